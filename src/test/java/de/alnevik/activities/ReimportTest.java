/*
 * Tests the reimport row of the help screen. clickReimport builds the main activity, swaps in
 * HelpFragment, drains the activities startup launched and clicks the row. With the config
 * reachable a question dialog shows: no only closes it, yes starts UpdateActivity with an update
 * plan as JSON. For the offline case the test thread is interrupted before the click, which cuts
 * the config wait short and leads to an offline toast.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.colors.HelpMenuIds;
import de.alnevik.colors.IndexValues;
import de.alnevik.model.AppConfig;
import de.alnevik.prefs.Preferences;
import de.alnevik.sync.UpdatePlan;
import de.alnevik.sync.ZipJsonImporter;

@RunWith(AppTestRunner.class)
public class ReimportTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Opens Help on the main screen, forgets what the start opened, and clicks the reimport row;
	 * without config: the wait for it is cut off, so the shared server keeps running for the others.
	 */
	static MainContainerActivity clickReimport(boolean withoutConfig) {
		MainContainerActivity activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		HelpFragment help = new HelpFragment();
		activity.switchContent(help);
		shadowOf(Looper.getMainLooper()).idle();
		// The empty body is intended: each call removes one queued intent, so the loop drains them
		// all.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		ListView rows = help.getListView();
		if (withoutConfig) {
			// The interrupt flag is set on the thread that runs the click, so the config wait
			// inside it ends early.
			Thread.currentThread().interrupt();
		}
		// The row position is passed as both position and id.
		rows.performItemClick(rows.getChildAt(HelpMenuIds.reimport), HelpMenuIds.reimport, HelpMenuIds.reimport);
		return activity;
	}

	@Test
	public void reimportAsksAndYesStartsTheFullUpdate() {
		// data present and up to date: only a full plan fetches anything
		ZipJsonImporter.importPlayers("http://www.appdata.example/app/PlayerBasic14.zip", app, IndexValues.playerBasic);
		AppConfig config = new AppConfig().load();
		Preferences prefs = new Preferences(app);
		// Marks the config's versions as imported, so the two plan items can come only from the
		// full reimport.
		prefs.setLastModifiedPlayerBase(config.playerBasicVersion);
		prefs.setLastModifiedTradingInfoFree(config.tiFreeVersion);

		MainContainerActivity activity = clickReimport(false);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.helpactivity_startreimport), shadowOf(question).getMessage());
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
		// Declining starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = clickReimport(false);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		assertFalse(update.getBooleanExtra("showquestiondialog", true));
		// The plan travels as JSON under "workitems"; its items list the basic players archive
		// first, then the free prices.
		UpdatePlan plan = new Gson().fromJson(update.getStringExtra("workitems"), UpdatePlan.class);
		assertEquals(2, plan.items.size());
		assertEquals("http://www.appdata.example/app/PlayerBasic14.zip", plan.items.get(0).url);
		assertEquals("http://www.appdata.example/app/Ti14Free.zip", plan.items.get(1).url);
	}

	@Test
	public void reimportWithoutConfigSaysOffline() {
		MainContainerActivity activity = clickReimport(true);
		// Thread.interrupted reads and clears the flag; false shows the click consumed it, so
		// later tests on this thread run uninterrupted.
		assertFalse(Thread.interrupted());
		assertEquals("Offline ;-(", ShadowToast.getTextOfLatestToast());
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Passes if no alert shows or the latest is not the reimport question.
		assertTrue(latest == null || !app.getString(R.string.helpactivity_startreimport).equals(shadowOf(latest).getMessage()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
