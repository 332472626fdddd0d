/*
 * Help screen with five fixed entries: feedback email, Facebook page, data reimport, performance
 * data email and changelog. onActivityCreated builds the rows through HelpAdapter, and
 * onListItemClick maps the clicked position onto HelpMenuIds constants to start the matching
 * action. Both email entries use EmailIntentFactory's chooser, and the changelog opens
 * WebViewActivity with ready-made HTML.
 */
package de.alnevik.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import de.alnevik.R;
import de.alnevik.colors.HelpMenuIds;
import de.alnevik.prefs.Preferences;
import de.alnevik.util.ChangeLog;
import de.alnevik.util.ReimportDialog;

/**
 * Help menu
 */
public final class HelpFragment extends SherlockListFragment {

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Clicks are matched by row position against HelpMenuIds constants, so this array order
		// and those constants must stay in step when entries are added or moved.
		final HelpItem[] items = {
				new HelpItem(this, this.getString(R.string.helpactivity_email), this.getString(R.string.helpactivity_email_summary)),
				new HelpItem(this, this.getString(R.string.helpactivity_fb), this.getString(R.string.helpactivity_fb_summary)),
				new HelpItem(this, this.getString(R.string.helpactivity_reimport), this.getString(R.string.helpactivity_reimport_summary)),
				new HelpItem(this, this.getString(R.string.helpactivity_perfdata), this.getString(R.string.helpactivity_perfdata_summary)),
				new HelpItem(this, this.getString(R.string.helpactivity_changelog), this.getString(R.string.helpactivity_changelog_summary)) };
		final HelpAdapter adapter = new HelpAdapter(this, this.getActivity(), items);
		this.setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(final ListView list, final View view, final int position, final long id) {
		if (position == HelpMenuIds.reimport) {

			// Building the dialog is the whole action.
			new ReimportDialog(this.getActivity());
		}

		if (position == HelpMenuIds.performanceData) {
			final Preferences prefs = new Preferences(this.getActivity());
			// The stored performance text from Preferences becomes the email body, ahead of the
			// device model and Android release.
			final Intent intent = EmailIntentFactory.createEmailChooser("[Fut13 App] Performancedata", prefs.getPerformance());
			this.startActivity(intent);
		}

		if (position == HelpMenuIds.feedback) {
			// get version
			String versionCode = "";
			try {
				versionCode = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
			} catch (final Exception e) {
				// suppressed
			}

			final Intent intent = EmailIntentFactory.createEmailChooser("[Fut14 App] Feedback (Version " + versionCode + ")", "");
			this.startActivity(intent);
		}

		if (position == HelpMenuIds.facebook) {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplepage"));
			this.startActivity(intent);
		}

		if (position == HelpMenuIds.changelog) {
			// The changelog HTML is built here and passed under the "contentHTML" extra for
			// WebViewActivity to display.
			final Intent intent = new Intent(this.getActivity(), WebViewActivity.class);
			final String changeLog = ChangeLog.getChangeLogHtml(this.getActivity());

			intent.putExtra("contentHTML", changeLog);
			this.startActivity(intent);
		}

	}
}
