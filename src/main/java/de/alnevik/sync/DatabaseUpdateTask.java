/*
 * Runs a planned database update off the UI thread and reports progress as text. runUpdate walks
 * the UpdateItem list in order and imports player data or prices through ZipJsonImporter for each
 * recognised type. It records the item's version in Preferences only when the import returned a
 * positive count. Every progress line goes to the Handler supplied by the caller. When the work
 * ends, onPostExecute stores the log text and opens the main screen with a success or failure
 * message chosen by the failed flag.
 */
package de.alnevik.sync;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import de.alnevik.R;
import de.alnevik.activities.MainContainerActivity;
import de.alnevik.activities.UpdateActivity;
import de.alnevik.colors.IndexValues;
import de.alnevik.prefs.Preferences;
import de.alnevik.uihelper.LogTextBox;
import de.alnevik.util.Stopwatch;

import java.util.List;

public final class DatabaseUpdateTask extends AsyncTask
{
    private UpdateActivity activity;
    private Handler handler;
    private List<UpdateItem> updateItems;
    private Preferences prefs;
    private Context context;
    /**
     * Set by either import helper when it gets zero records; it is never reset, so one empty
     * import marks the whole run as failed.
     */
    private boolean failed;

    public DatabaseUpdateTask(UpdateActivity activity, Context context, Handler handler, List<UpdateItem> updateItems)
    {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.updateItems = updateItems;
    }

    @Override
    protected final Object doInBackground(Object... arg0)
    {
        return runUpdate();
    }

    private String runUpdate()
    {
        try
        {
            // The version line is optional: a missing package entry is ignored and the rest of the
            // log still runs.
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            String version = pInfo.versionName;
            publishMessage("Fut 14 App Version " + version);

        }
        catch (PackageManager.NameNotFoundException e1)
        {
        }
        publishMessage(context.getString(R.string.updatedb_newversionavailable));
        publishMessage(context.getString(R.string.updatedb_startdownload));
        publishMessage(context.getString(R.string.updatedb_warning));
        publishMessage(" ");
        // prefs is first assigned here, so onPostExecute depends on runUpdate having run before
        // it.
        prefs = new Preferences(context);

        Stopwatch sw = new Stopwatch();
        publishMessage(context.getString(R.string.updatedb_offlinesupport));
        publishMessage(" ");
        if (prefs.isDirty() == false)
        {
            publishMessage(context.getString(R.string.updatedb_ifavailableinpro));
        }

        publishMessage(" ");

        // Each item is tested against every type separately, so an item whose type matches none of
        // these is skipped without a message.
        for (UpdateItem item : updateItems)
        {
            if (item.type == IndexValues.playerBasic)
            {
                publishMessage(context.getString(R.string.updatedb_updateinterval));
                publishMessage(" ");
                publishMessage("Start Import Player Infos (without prices)");
                publishMessage(context.getString(R.string.updatedb_importplayerdatainfo));
                sw.start();
                int playerAmount = importPlayerData(item.url, item.type);
                // A zero count leaves the stored version unchanged, so the next partial plan,
                // which compares these versions, includes this item again.
                if (playerAmount > 0)
                {
                    prefs.setLastModifiedPlayerBase(item.version);
                }
                publishMessage(playerAmount + " Players imported " + sw.stop());
                publishMessage(" ");
            }
            if (item.type == IndexValues.playerPro)
            {
                publishMessage("Start Import Player Infos IF/TOTS/MOTM");
                sw.start();
                int playerAmount = importPlayerData(item.url, item.type);
                if (playerAmount > 0)
                {
                    prefs.setLastModifiedPlayerBaseIf(item.version);
                }
                publishMessage(playerAmount + " IF/TOTS/MOTM imported " + sw.stop());
                publishMessage(" ");
            }
            // Free and pro prices share one importer and take their URL from the item; only the
            // preference that records the version differs.
            if (item.type == IndexValues.tradingInfoFree || item.type == IndexValues.tradingInfoPro)
            {
                publishMessage("Start Import Prices");
                sw.start();
                int pricesAmount = importPlayerPrices(item.url);
                if (pricesAmount > 0)
                {
                    if (item.type == IndexValues.tradingInfoPro)
                    {
                        prefs.setLastModifiedTradingInfoPro(item.version);
                    }
                    if (item.type == IndexValues.tradingInfoFree)
                    {
                        prefs.setLastModifiedTradingInfoFree(item.version);
                    }
                }
                publishMessage(pricesAmount + " Playerprices imported " + sw.stop());
                publishMessage(" ");
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String textLog = "";
        try
        {
            // If the view is missing or is not a LogTextBox, the exception is swallowed and an
            // empty string is stored as the performance text.
            LogTextBox tv = (LogTextBox) activity.findViewById(R.id.logtext);
            textLog = tv.getLogText().toString();
        }
        catch (Exception e)
        {
        }

        prefs.setPerformance(textLog);
        Intent lIntent = new Intent(context, MainContainerActivity.class);
        // For example, players importing 500 records and prices returning 0 still gives the
        // failure message, because failed is set for the whole run.
        lIntent.putExtra("extraMsg", context.getString(failed ? R.string.updatedb_updatefailed : R.string.updatedb_updatesuccess));
        activity.startActivity(lIntent);
    }

    private void publishMessage(String s)
    {
        // Only obj is set, so the receiving Handler gets the text with the default what value of
        // 0.
        Message msg = new Message();
        msg.obj = s;
        handler.sendMessage(msg);
    }

    private int importPlayerData(String url, int queryType)
    {
        int amount = 0;
        try
        {
            // Any exception from the importer is swallowed and treated the same as zero records
            // imported.
            amount = ZipJsonImporter.importPlayers(url, context, queryType);
        }
        catch (Exception e)
        {
        }
        if (amount == 0)
        {
            failed = true;
        }

        return amount;
    }

    private int importPlayerPrices(String url)
    {
        int amount = 0;
        try
        {
            amount = ZipJsonImporter.importPrices(url, context);
        }
        catch (Exception e)
        {
        }
        if (amount == 0)
        {
            failed = true;
        }

        return amount;
    }
}
