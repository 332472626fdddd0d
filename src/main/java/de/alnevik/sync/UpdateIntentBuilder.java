/*
 * Decides where the app goes after loading the remote configuration. Without a config it sets
 * offline mode and returns an intent to the main screen. Otherwise it stores a price and a
 * language-specific online text in Preferences. It then asks UpdatePlanner for a full plan when
 * the local player table is empty, or a partial plan when it is not. The result is either the main
 * screen with a status message or UpdateActivity carrying the plan as JSON.
 */
package de.alnevik.sync;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import de.alnevik.R;
import de.alnevik.activities.MainContainerActivity;
import de.alnevik.activities.UpdateActivity;
import de.alnevik.database.PlayerDao;
import de.alnevik.model.AppConfig;
import de.alnevik.prefs.Preferences;
import de.alnevik.util.DateUtils;

import java.util.Locale;

public final class UpdateIntentBuilder
{
    private Context context = null;

    public UpdateIntentBuilder(Context context)
    {
        this.context = context;
    }

    public final Intent buildUpdateIntent()
    {
        Intent i = null;

        Preferences prefs = new Preferences(context);

        // A null result from load is what selects offline mode below.
        AppConfig config = new AppConfig().load();

        boolean showQuestionDialog = true;

        if (config == null)
        {
            // no configuration available: continue in offline mode
            i = new Intent(context, MainContainerActivity.class);
            i.putExtra("extraMsg", "Offlinemodus");
            prefs.setOffline(true);
        }
        else
        {
            // Only German gets the de texts and price; every other language falls back to the en
            // values.
            String language = Locale.getDefault().getLanguage();

            prefs.setOffline(false);
            // This price is overwritten by the language-specific price further down.
            prefs.setPrice(config.defaultPrice);

            UpdatePlan plan = null;

            if (config.proFlag.equals("1"))
            {

            }
            if (!prefs.isDirty())
            {
                if (language.equals("de"))
                {
                    prefs.setDisplayOnlineText(config.onlineTextDeFree);
                }
                else
                {
                    prefs.setDisplayOnlineText(config.onlineTextEnFree);
                }
            }
            else
            {
                if (language.equals("de"))
                {
                    prefs.setDisplayOnlineText(config.onlineTextDePro);
                }
                else
                {
                    prefs.setDisplayOnlineText(config.onlineTextEnPro);
                }
            }
            if (language.equals("de"))
            {
                prefs.setPrice(config.priceDe);
            }
            else
            {
                prefs.setPrice(config.priceEn);
            }
            PlayerDao dao = new PlayerDao(context);

            // An empty player table gets a full plan and clears showQuestionDialog; a non-empty
            // one gets only outdated parts and keeps the flag true.
            if (dao.countPlayers() > 0)
            {
                UpdatePlanner planner = new UpdatePlanner(config, prefs);
                plan = planner.planPartialUpdate();
            }
            else
            {
                UpdatePlanner planner = new UpdatePlanner(config, prefs);
                plan = planner.planFullUpdate();
                showQuestionDialog = false;
            }

            // An empty plan means no archive is newer than its stored version; the message depends
            // on isDirty, and the false case adds the formatted config timestamp.
            if (plan.items.size() == 0)
            {
                i = new Intent(context, MainContainerActivity.class);
                if (prefs.isDirty())
                {
                    i.putExtra("extraMsg", context.getString(R.string.updateprocess_dbuptodate));
                }
                if (!prefs.isDirty())
                {
                    i.putExtra("extraMsg", context.getString(R.string.updateprocess_updateinpro) + "\n"
                            + DateUtils.formatDate(config.timestamp));
                }
            }
            else
            {
                i = new Intent(context, UpdateActivity.class);
                i.putExtra("showquestiondialog", showQuestionDialog);
                Gson gson = new Gson();
                // Gson leaves out the transient planner fields of UpdatePlan and UpdateItem, so
                // only the items with their type, url and version are serialized.
                i.putExtra("workitems", gson.toJson(plan));
            }
        }

        return i;
    }
}
