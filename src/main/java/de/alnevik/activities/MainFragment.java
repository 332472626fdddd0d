/*
 * Builds the app's start screen. Each time the view is created it runs the three startup steps and
 * shows the app version and player database status. It also raises dialogs for an outdated
 * version, an empty database and a rating prompt. The dialog buttons are handled by separate
 * listener classes that reach back through the package-visible context and settings fields, so
 * both are set here before any dialog is shown. viewPagerPosition survives recreation through the
 * saved instance state.
 */
package de.alnevik.activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import de.alnevik.R;
import de.alnevik.database.PlayerDao;
import de.alnevik.prefs.Preferences;
import de.alnevik.startup.StartupInitializer;
import de.alnevik.startup.StartupPreparer;
import de.alnevik.startup.StartupVerifier;
import de.alnevik.util.DateUtils;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;

public final class MainFragment extends SherlockFragment {

	public static MainFragment newInstance() {
		MainFragment f = new MainFragment();
		f.viewPagerPosition = 0;
		return f;
	}

	private View rootView;
	private int viewPagerPosition = 0;

	private PlayerDao database;
	Context context;
	Preferences settings;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the value written by onSaveInstanceState; without the key it stays 0.
		if (savedInstanceState != null && savedInstanceState.containsKey("viewPagerPosition")) {
			viewPagerPosition = savedInstanceState.getInt("viewPagerPosition");
		}
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// The context comes from the inflated view, and Preferences, PlayerDao and the startup
		// steps are all built from it, so inflation must come first.
		rootView = inflater.inflate(R.layout.activity_main, null);
		this.context = rootView.getContext();
		settings = new Preferences(context);

		this.database = new PlayerDao(
				context);
		StartupInitializer.init(
				context);
		StartupVerifier.init(
				context);
		StartupPreparer.init(
				context);

		String versionName = "";
		// A failure reading package info or finding the label is ignored, which leaves the version
		// label unset.
		try {
			final PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			final TextView tv = (TextView) rootView
					.findViewById(R.id.maintv_versioninfo);
			tv.setText("App Version: " + versionName);
		} catch (final Exception e) {
		}

		final TextView databaseStatus = (TextView) rootView
				.findViewById(R.id.maintv_dbstatus);
		int playerCount = database.countPlayers();
		// Each %s takes one value in order, e.g. 1500 players and 12 pro players give "…: 1500<br
		// />IF/TOTY/MOTM/TOTS: 12<br />Last Update: …".
		// Only isDirty adds the IF/TOTY/MOTM/TOTS count line.
		final String string = (settings.isDirty() ? String.format(
			getString(R.string.myteamactivity_players)
			+ ": %s"
			+ "<br />IF/TOTY/MOTM/TOTS: %s<br />Last Update: %s", "" + playerCount,
			database.countProPlayers(), DateUtils.formatDate(settings.getLastModifiedTradingInfo()))
			: String.format(getString(R.string.myteamactivity_players) + ": %s<br />Last Update: %s", "" + playerCount,
				DateUtils.formatDate(settings.getLastModifiedTradingInfo())));
		// Parsed as HTML so the <br /> tags become line breaks.
		databaseStatus.setText(Html.fromHtml(string));

		// check if extra message was supplied
		final Bundle b = getArguments();
		// Shows the optional extraMsg argument as a long toast near the bottom; a missing or empty
		// string shows nothing.
		if (b != null && b.getString("extraMsg") != null
				&& b.getString("extraMsg").length() > 0) {
			Toast toast = Toast.makeText(context, b.getString("extraMsg"),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 5, 195);
			toast.show();
		}

		// When isDirty is true, the free-version text and the upgrade button are hidden; otherwise
		// the button opens billing through OpenBillingListener.
		if (settings.isDirty()) {
			TextView tx1 = (TextView) rootView
					.findViewById(R.id.maintv_freeversiontext);
			tx1.setVisibility(View.GONE);
			Button btn = (Button) rootView.findViewById(R.id.maintv_btngetpro);
			btn.setVisibility(View.GONE);
		} else {
			Button btnGetFull = (Button) rootView
					.findViewById(R.id.maintv_btngetpro);
			btnGetFull.setOnClickListener(new OpenBillingListener(this));
		}

		// Stays 0 if the package lookup fails, and the check below needs a value above 0, so a
		// failed lookup never shows the outdated-version dialog.
		int outdatedVersion = 0;
		try {
			outdatedVersion = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Example: an installed versionCode of 41 with a store version of 42 shows the dialog; 42
		// and 42 does not.
		if (outdatedVersion > 0 && outdatedVersion < settings.getVersionNumberGooglePlay()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					context);
			builder.setTitle("Info");
			builder.setMessage(
					getString(R.string.mainactvitiy_versionoutdated))
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.ok),
							new OutdatedVersionClickListener(this));

			final AlertDialog alert = builder.create();
			alert.show();
		}
		
		// If either the player or the price table is empty, a reimport is prompted; the dialog
		// cannot be dismissed with back, so only OK closes it.
		if(database.countPlayers() == 0 || database.countPrices() == 0) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					context);
			builder.setTitle("Error");
			builder.setMessage(
					getString(R.string.mainactvitiy_performreimport))
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.ok),
							new ReimportClickListener(this));

			final AlertDialog alert = builder.create();
			alert.show();
		}

		

		final TextView welcomeText = (TextView) rootView
				.findViewById(R.id.maintv_welcomeonlinetext);
		String text = settings.getDisplayOnlineText();
		// Single quotes in the stored text are turned into double quotes before HTML parsing;
		// LinkMovementMethod makes the resulting links tappable.
		welcomeText.setText(Html.fromHtml(text.replace("\'", "\"")));
		welcomeText.setMovementMethod(LinkMovementMethod
				.getInstance());
		final TextView fb = (TextView) rootView.findViewById(R.id.maintv_fb);
		text = getString(R.string.mainactvitiy_fb);
		// The [FBPAGE] placeholder in the string resource is replaced with a bold link.
		text = text.replace("[FBPAGE]","<b><a href='http://www.squadbook.example/facebook'>Squadbook</a></b>");
		fb.setText(Html.fromHtml(text));
		fb.setMovementMethod(LinkMovementMethod
				.getInstance());
		
		// The prompt needs rating enabled, the app online and a startup counter divisible by 10:
		// 10, 20 and 30 qualify, 11 does not, and 0 does too. Never and Yes switch the prompt off;
		// Not now leaves it on.
		if (settings.shouldDisplayRateApp() == true &&settings.getStartupCounter() % 10 == 0 && !settings.isOffline()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					context);
			builder.setTitle("App Review");
			builder.setMessage(getString(R.string.mainactivity_rateit))
					.setCancelable(false)
					.setNegativeButton(getString(R.string.notnow),
							new NotNowClickListener(this))
					.setNeutralButton(R.string.never, new NeverRateClickListener(this))
					.setPositiveButton(getString(R.string.yes),
							new RateClickListener(this));

			final AlertDialog alert = builder.create();
			alert.show();
		}// end if

		// A clickable root consumes touches on empty areas instead of passing them on.
		rootView.setClickable(true);

		return rootView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Written so that onCreate can restore it.
	    outState.putInt("viewPagerPosition", viewPagerPosition);
	}
	
}
