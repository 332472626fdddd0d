/*
 * Shows one of three contents in a WebView, checked in order. A "url" extra is loaded directly;
 * otherwise a non-zero "content" raw resource id is read as HTML; otherwise a "contentHTML" string
 * is loaded. The action bar's up button closes the activity.
 */
package de.alnevik.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import de.alnevik.R;
import de.alnevik.util.ResourceReader;

public class WebViewActivity extends SherlockFragmentActivity {
    private int viewPagerPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String url = "";
        // Any exception while reading the extras is swallowed, and url stays empty. Control then
        // falls through to the other two sources.
        try {
            url = getIntent().getExtras().getString("url");
        } catch (Exception e) {
        }

        if (url != null && url.length() > 0) {
            WebView wv = (WebView) findViewById(R.id.webkit);
            wv.loadUrl(url);
        } else {

            // getInt returns 0 for a missing key, so 0 means no resource id was given.
            int contentId = getIntent().getExtras().getInt("content");
            if (contentId != 0) {
                String out = ResourceReader.readRawResource(contentId, this);
                loadHtml(out);
            }
            else {
                String contentHtml;
                try {
                contentHtml = getIntent().getExtras().getString("contentHTML");
                } catch (Exception e) {
                    contentHtml = "Error: " + e.getMessage();
                }
                // Empty HTML loads nothing, and the WebView stays blank.
                if (contentHtml.length() > 0) {
                    loadHtml(contentHtml);
                }
            }

        }

    }

    private void loadHtml(String str) {
        WebView wv = (WebView) findViewById(R.id.webkit);
        // With a null base URL the string is loaded as UTF-8 HTML, with no base address for
        // relative links.
        wv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores viewPagerPosition under its own name so that the value is kept in the saved
        // state.
        outState.putInt("viewPagerPosition", viewPagerPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;

        switch (item.getItemId()) {
        // Up finishes this activity and returns to whatever started it. Other items return false,
        // so they go on to default handling.
        case android.R.id.home:
            finish();
            retVal = true;
            break;

        default:
            retVal = false;
            break;
        }

        return retVal;
    }
}
