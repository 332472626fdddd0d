/*
 * Robolectric test of the help list reached from the main menu: it checks the five row titles at
 * their HelpMenuIds positions, then clicks rows and inspects what they start: a mail intent
 * wrapped under EXTRA_INTENT, a view intent for the Facebook page, and the change-log HTML, which
 * it then loads into WebViewActivity.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.colors.HelpMenuIds;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.prefs.Preferences;

@RunWith(AppTestRunner.class)
public class HelpTest {
	private MainContainerActivity activity;

	@Test
	public void helpRowsSendMailOpenFacebookAndShowTheChangeLog() {
		activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		// The stored performance text must open the body of the performance-data mail.
		new Preferences(activity).setPerformance("step 1: 2 s");
		FragmentManager fragments = activity.getSupportFragmentManager();
		// The menu fragment is found by its frame id; after the click, the help list is the
		// content tagged "mContent".
		click((ListFragment) fragments.findFragmentById(R.id.menu_frame), MainMenuIds.help);
		ListFragment help = (ListFragment) fragments.findFragmentByTag("mContent");
		int[] rows = { HelpMenuIds.feedback, HelpMenuIds.facebook, HelpMenuIds.reimport, HelpMenuIds.performanceData, HelpMenuIds.changelog };
		int[] titles = { R.string.helpactivity_email, R.string.helpactivity_fb, R.string.helpactivity_reimport,
				R.string.helpactivity_perfdata, R.string.helpactivity_changelog };
		assertEquals(5, help.getListAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// Each row view is built straight from the adapter at its id's position, so an id out
			// of order fails the title check.
			TextView title = (TextView) help.getListAdapter().getView(rows[i], null, help.getListView()).findViewById(R.id.text1);
			assertEquals(activity.getString(titles[i]), title.getText().toString());
		}

		// The mail itself sits inside the started intent under EXTRA_INTENT.
		Intent mail = click(help, HelpMenuIds.feedback).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("[Fut14 App] Feedback (Version 1.4.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent facebook = click(help, HelpMenuIds.facebook);
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("http://www.facebook.com/examplepage", facebook.getDataString());
		mail = click(help, HelpMenuIds.performanceData).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("step 1: 2 s\n"));

		Intent changeLog = click(help, HelpMenuIds.changelog);
		String html = changeLog.getStringExtra("contentHTML");
		// Checks the newest release header, one entry, and the news link inside the change log.
		assertTrue(html.contains("Release: 1.4.2</span> <span style='font-size:10px;'>(2013-11-20)"));
		assertTrue(html.contains("<li><strong>My Team</strong> shows its total value</li>"));
		assertTrue(html.contains("<br />News on <a href='http://facebook.com/examplepage'>"));
		// The index comparisons fix the order: entries of the newer release come before the older
		// release header, and that release's entries follow it.
		assertTrue(html.indexOf("<li>Platform choice") < html.indexOf("Release: 1.4.1"));
		assertTrue(html.indexOf("Release: 1.4.1") < html.indexOf("<li>Player search and advanced search</li>"));
		// The web page must load the intent's HTML unchanged through loadDataWithBaseURL.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, changeLog).setup().get();
		assertEquals(html, shadowOf((WebView) page.findViewById(R.id.webkit)).getLastLoadDataWithBaseURL().data);
	}

	/** Clicks a row as the user would and returns the intent it started. */
	private Intent click(ListFragment list, int position) {
		// Drains earlier intents so the one returned belongs to this click; the condition does all
		// the work, so the body stays empty.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		// Passing the row view makes the click reach the list's item listener, with the position
		// also used as the id.
		list.getListView().performItemClick(list.getListAdapter().getView(position, null, list.getListView()), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		// Null if the row started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}
}
