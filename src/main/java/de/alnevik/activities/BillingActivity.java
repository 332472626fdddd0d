/*
 * Shows a purchase screen that loads a web page chosen by the device language and wires a buy
 * button. Once the purchase list holds any entry marked PURCHASED, it checks registration, marks
 * preferences dirty and starts an update activity. onCreate passes listener objects to a_2 before
 * building the UI, and afterwards passes billingHelper and the activity itself. onDestroy hands
 * the same billingHelper to a_2.b. unlockPurchasedFeatures is reached from onCreate,
 * onBillingSupported and refreshPurchases, and the upgradePending flag limits its update step to
 * one run per activity instance.
 */
package de.alnevik.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import de.alnevik.R;
import de.alnevik.prefs.Preferences;
import de.alnevik.sync.UpdateIntentBuilder;
import de.alnevik.util.RegistrationManager;
import de.alnevik.util.ResourceReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.robotmedia.billing.a_2;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.app.Dialog;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.Toast;

public class BillingActivity extends SherlockActivity {
	Context appContext;
	private net.robotmedia.billing.a.a billingHelper;
	private Button buyButton;
	/**
	 * Starts true and is cleared at the first update step in unlockPurchasedFeatures, so later
	 * calls in the same instance only collect purchases and repeat the registration check.
	 */
	private boolean upgradePending = true;	

	Dialog dialog;

	@Override
	protected android.app.Dialog onCreateDialog(int id) {
		// Only id 2 builds a dialog; any other id falls through and returns null.
		AlertDialog alertDialog = null;
		String title = null;
		String message = null;
		switch (id) {
		case 2:
			title = "not supported title";
			message = "not supported message";
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title).setMessage(message).setCancelable(false)
					.setPositiveButton(android.R.string.ok, null);
			alertDialog = builder.create();
			break;
		}
		return alertDialog;
	}

	/**
	 * buyButton is enabled only on the supported path, after the check and unlock run again;
	 * otherwise dialog id 2 from onCreateDialog is shown.
	 */
	public final void onBillingSupported(boolean supported) {
		if (supported) {
			checkBillingSupported();
			unlockPurchasedFeatures();
			buyButton.setEnabled(true);
		} else {
			showDialog(2);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		a_2.a(new BillingListener(this));
		billingHelper = new BillingCallbacks(this, this);

		setContentView(R.layout.activity_billing);
		buyButton = (Button) findViewById(R.id.buy_button);
		
		String content = ResourceReader.readRawResource(R.raw.billingtext,
				appContext);
		Preferences prefs = new Preferences(appContext);
		content = content.replace("[PRICE]", prefs.getPrice());

		
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewLoadingClient(this));
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		String lang = Locale.getDefault().getLanguage();
		Log.w("lang=", lang);
		// The language code is lowercased and appended as the lang query parameter, e.g. a German
		// default locale gives lang=de.
		webView.loadUrl("http://proapp.example/GetThePro/?lang=" + lang.toLowerCase());
	
		buyButton.setOnClickListener(new ProVersionClickListener(this));
		
		a_2.a(billingHelper); // Register
		a_2.a(this);

		// Any exception from the check or the unlock is swallowed, so onCreate still completes and
		// the screen is shown.
		try {
			checkBillingSupported();
			unlockPurchasedFeatures();
		} catch (Exception e) {}
			
		
	}

	@Override
	protected void onDestroy() {
		// Passes the same billingHelper instance that onCreate gave to a_2.a, pairing the two
		// calls over the activity lifetime.
		a_2.b(billingHelper);
		super.onDestroy();
	}

	public final void refreshPurchases() {
		unlockPurchasedFeatures();
	}

	public static void noOp() {}

	public static void noOpAlt() {
	}

	private void checkBillingSupported() {
		if (!billingHelper.e()) {
			a_2.c(this);
		}
	}

	/**
	 * If the user has purchased a feature, enable it in the UI.
	 */
	private void unlockPurchasedFeatures() {
		List<net.robotmedia.billing.b.c> purchases = new ArrayList<net.robotmedia.billing.b.c>();
		// The freshly built list is discarded at once; only entries from a_2.b whose f equals
		// PURCHASED contribute their e value below.
		purchases = a_2.b(appContext);
		List<String> unlockedFeatures = new ArrayList<String>();

		for (net.robotmedia.billing.b.c purchase : purchases) {
			if (purchase.f == net.robotmedia.billing.b.d.PURCHASED) {
				unlockedFeatures.add(purchase.e);
			}
		}

		// With no purchased entry nothing else happens. Otherwise the registration check runs on
		// every call and shows a long toast when the user is not registered, independent of the
		// update step.
		if (unlockedFeatures.size() > 0) {
			boolean isLiveDBActive = new RegistrationManager()
					.isUserRegistered(appContext);
			if (!isLiveDBActive) {
				Toast.makeText(appContext, "proapp.example upgrade failed. Please contact me for unlock LiveDB feature!", Toast.LENGTH_LONG).show();
			}

			if (upgradePending) {
				Preferences prefs = new Preferences(appContext);
				// The dirty flag is set and upgradePending cleared before the try, so the update
				// is not retried in this instance even if resetLastModified or starting the intent
				// throws; the error text then appears in a short toast.
				prefs.setDirty(true);
				upgradePending = false;
				
				try {
				prefs.resetLastModified();
				UpdateIntentBuilder updSave = new UpdateIntentBuilder(this);
				startActivity(updSave.buildUpdateIntent());
				} catch (Exception e) {
					Toast.makeText(appContext, "Unknown error: "+ e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}

		return false;
	}	

}
