/*
 * Hosts a sliding menu layout, with a MainMenuFragment in the menu frame and a swappable content
 * fragment in the content frame. onCreate configures the SlidingMenu and restores the content
 * fragment saved under "mContent", or else creates a MainFragment that carries the launching
 * intent's extraMsg. It then may start RegisterActivity or PreferencesActivity, depending on
 * stored preferences. switchContent replaces the content and pushes it on the back stack under the
 * same tag. onBackPressed first lets a WebViewFragment step back through its history, then pops
 * the back stack, and asks before finishing only at the root.
 */
package de.alnevik.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.slidingmenu.lib.SlidingMenu;

import de.alnevik.R;
import de.alnevik.prefs.Preferences;
import de.alnevik.util.RegistrationManager;

public class MainContainerActivity extends com.slidingmenu.lib.a.c {	
	protected SherlockListFragment menuFragment;

	private Fragment	   contentFragment;
	private int selectedIndex = -1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// customize the SlidingMenu
		SlidingMenu sm = a();
		sm.j();
		sm.b(R.drawable.shadow);
		sm.i();
		sm.a(0.35f);
		sm.a(1);		
		sm.setBackgroundColor(Color.parseColor("#1f1f1f"));				

		
		sm.f();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// set the Above View
		if (savedInstanceState != null)
			contentFragment = getSupportFragmentManager().getFragment(
					savedInstanceState, "mContent");
		// A fresh MainFragment is built only when nothing was restored; a restored fragment keeps
		// its own arguments.
		if (contentFragment == null) {			
			Bundle extras = new Bundle();					
			contentFragment = new MainFragment();
			// A missing extraMsg is stored as null, and any exception here is ignored, so the
			// fragment is used even without arguments.
			try {				
				extras.putString("extraMsg", getIntent().getStringExtra("extraMsg"));
				contentFragment.setArguments(extras);
			} catch (Exception e) { }
		}

		// set the Behind View
		menuFragment = new MainMenuFragment();

		// Inflates the layouts that hold R.id.menu_frame and R.id.content_frame, which the two
		// transactions below fill.
		setBehindContentView(getLayoutInflater().inflate(R.layout.frame_menu, null));
		setContentView(R.layout.frame_content);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.menu_frame, menuFragment);
		transaction.commit();
		
		// The initial content is added with no tag and no back stack entry. onBackPressed
		// therefore cannot find it under "mContent", and the back stack count stays 0 until
		// switchContent runs.
		getSupportFragmentManager().beginTransaction().replace(
				(R.id.content_frame), contentFragment).commit();

		Preferences prefs = new Preferences(this);
		// RegisterActivity opens only when the status is not 23, no email is stored, the app is
		// not offline and loadRegistration returns 0.
		if (prefs.getRegisterStatus() != 23) {
			if (prefs.getEmail().length() == 0 && !(prefs.isOffline())) {
				RegistrationManager regManager = new RegistrationManager();
				if (regManager.loadRegistration(this) == 0) {
					Intent intent = new Intent(this, RegisterActivity.class);
					startActivity(intent);
				}				
			}
		}
		Preferences platPrefs = new Preferences(this);
		String platformIndex = platPrefs.getPlatform();
		// A platform value of "0" opens PreferencesActivity. This check runs whatever the
		// registration branch did, so both activities can be started in one onCreate.
		if (platformIndex.equals("0")) {
			startActivity(new Intent(this, PreferencesActivity.class));			
		}

	}

	/**
	 * Keeps contentFragment in step with the shown fragment so onSaveInstanceState stores the
	 * current one. The "mContent" tag is what onBackPressed looks up, and the back stack entry
	 * lets Back return to the previous content before a().e() is called.
	 */
	public final void switchContent(Fragment fragment) {
		contentFragment = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "mContent").addToBackStack("mContent").commit();
		a().e();
	}	

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getSupportMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		return true;
	}	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			b(); // <- wird für haus icon benötigt
			return true;
		case R.id.menu_settings:
			Intent intent = new Intent(this, PreferencesActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}	

	public final void setSelectedIndex(int idx) {
		selectedIndex = idx;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Any exception while saving, including from putFragment, is only logged, and the state
		// may then lack the content fragment.
		try {
			super.onSaveInstanceState(outState);		
			getSupportFragmentManager().putFragment(outState, "mContent",
					contentFragment);
		} catch (Exception e) {
			Log.w("exception would appear", "checken was happened by trycatch");
		}
	}
	
	// Handle when the back button is pressed	
	@Override
	public void onBackPressed() {
		
		Fragment content = getSupportFragmentManager().findFragmentByTag("mContent");
		// A WebViewFragment with history goes back one page first; the back stack is popped only
		// once the page cannot go back.
		if (content != null && content instanceof WebViewFragment && ((WebViewFragment) content).webView != null &&
			((WebViewFragment) content).webView.canGoBack()) {
			((WebViewFragment) content).webView.goBack();
		} else if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
			getSupportFragmentManager().popBackStack();
		} else {		
			// Reached only at the root with an empty back stack. Yes hands off to
			// FinishActivityListener, while no just dismisses the dialog.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					MainContainerActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(android.R.string.cancel)
					.setMessage(R.string.dialog_exit)
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes,
							new FinishActivityListener(this));
	
			alertDialogBuilder.show();			
		}	
	}	


}
