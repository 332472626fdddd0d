/*
 * Tests RegisterActivity's form: the e-mail field from a device account, the validation toasts, a
 * registration at the server, and the later refusal of another password for the same address.
 * submit fills the three fields and clicks the button. The register status preference reads 1
 * after a rejected submit and 23 after a success, and the e-mail is stored only on success.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.StartApp;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.database.PlayerDao;
import de.alnevik.prefs.Preferences;

@RunWith(AppTestRunner.class)
public class RegisterTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final Preferences prefs = new Preferences(app);
	/**
	 * nanoTime makes each test's address new to the server, which keeps accounts between requests.
	 */
	private final String email = "reg" + System.nanoTime() + "@mail.example";

	static RegisterActivity register() {
		return Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	static void submit(RegisterActivity activity, String email, String password, String confirmation) {
		((EditText) activity.findViewById(R.id.reg_email)).setText(email);
		((EditText) activity.findViewById(R.id.reg_pw)).setText(password);
		((EditText) activity.findViewById(R.id.reg_pwwdh)).setText(confirmation);
		activity.findViewById(R.id.reg_submit).performClick();
	}

	@Test
	public void emailIsPrefilledAndLockedOnlyFromAGoogleAccount() {
		EditText open = (EditText) register().findViewById(R.id.reg_email);
		assertTrue(open.isEnabled());
		assertEquals("", open.getText().toString());

		// An account of type com.google fills the field with its name and disables it.
		shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
		EditText locked = (EditText) register().findViewById(R.id.reg_email);
		assertFalse(locked.isEnabled());
		assertEquals(email, locked.getText().toString());
	}

	@Test
	public void eachFaultInTheFormToastsAndStops() {
		RegisterActivity activity = register();
		// Each submit fixes one fault and has the next: no dot in the domain, a 3-character
		// password under the 4 minimum, then a confirmation differing only in case.
		submit(activity, "reg@mail", "secret", "secret");
		assertEquals("Invalid e mail address", ShadowToast.getTextOfLatestToast());
		submit(activity, email, "abc", "abc");
		assertEquals("Min length of the password: 4 characters", ShadowToast.getTextOfLatestToast());
		submit(activity, email, "abcd", "abcD");
		assertEquals("Password an confirm password are not equal", ShadowToast.getTextOfLatestToast());
		// No activity starts and nothing is stored for an invalid form.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, prefs.getRegisterStatus());
		assertEquals("", prefs.getEmail());
	}

	@Test
	public void validInputRegistersAtTheServerThenHandsOnToTheUpdateCheck() throws Exception {
		PlayerDao dao = new PlayerDao(app);
		dao.deleteNonProPlayers();
		dao.deleteProPlayers();
		RegisterActivity activity = register();
		submit(activity, email, "secret", "secret");
		assertEquals("Registration success! Have fun", ShadowToast.getTextOfLatestToast());
		assertEquals(23, prefs.getRegisterStatus());
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		// The update is started without its question dialog.
		assertFalse(update.getBooleanExtra("showquestiondialog", true));
		assertEquals(email, prefs.getEmail());

		// the next start's update check keeps the e-mail, and the LiveDB page gets it
		assertNotNull(StartApp.awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get()));
		assertEquals(email, prefs.getEmail());
		// Reuses MainMenuTest.clickRow by setting its activity field directly.
		MainMenuTest menu = new MainMenuTest();
		menu.activity = MainScreenTest.main();
		assertEquals("http://livedb.example/?email=" + email, menu.clickRow(MainMenuIds.liveDb).getArguments().getString("url"));

		// the server keeps the account: another password for it fails
		activity = register();
		submit(activity, email, "other", "other");
		assertEquals("Registration failed. Please try again or contact me!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, prefs.getRegisterStatus());
		// A server refusal still starts an activity, unlike an invalid form.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}
}
