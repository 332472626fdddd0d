/*
 * Turns the remote configuration and the locally stored versions into an UpdatePlan. The pro flag
 * is read once from prefs.isDirty in the constructor and decides which archives belong in a plan.
 * A full plan always lists the basic player archive, then either the pro player and pro price
 * archives or the free price archive. A partial plan keeps only those archives whose stored
 * version is lower than the configured one.
 */
package de.alnevik.sync;

import de.alnevik.colors.IndexValues;
import de.alnevik.model.AppConfig;
import de.alnevik.prefs.Preferences;

import java.util.ArrayList;

public final class UpdatePlanner
{
    private String playerBasicUrl = "http://www.appdata.example/app/PlayerBasic14.zip";
    private String playerProUrl = "http://www.appdata.example/app/PlayerPro14.zip";
    private String tiFreeUrl = "http://www.appdata.example/app/Ti14Free.zip";
    private String tiProUrl = "http://www.appdata.example/app/Ti14Pro.zip";
    private boolean isPro = false;
    private AppConfig settings;
    private Preferences prefs;

    public UpdatePlanner(AppConfig settings, Preferences prefs)
    {
        this.settings = settings;
        // The flag is copied here, so later preference changes do not affect an existing planner.
        this.isPro = prefs.isDirty();
        this.prefs = prefs;
    }

    public final UpdatePlan planFullUpdate()
    {
        UpdatePlan plan = new UpdatePlan(this);
        plan.items = new ArrayList<UpdateItem>();
        plan.items.add(new UpdateItem(this, IndexValues.playerBasic, playerBasicUrl, settings.playerBasicVersion));

        if (isPro)
        {
            plan.items.add(new UpdateItem(this, IndexValues.playerPro, playerProUrl, settings.playerProVersion));
            // Pro prices are versioned by the config timestamp rather than by a separate version
            // field, here and in the partial plan.
            plan.items.add(new UpdateItem(this, IndexValues.tradingInfoPro, tiProUrl, settings.timestamp));
        }
        else
        {
            plan.items.add(new UpdateItem(this, IndexValues.tradingInfoFree, tiFreeUrl, settings.tiFreeVersion));
        }

        return plan;
    }

    public final UpdatePlan planPartialUpdate()
    {

        UpdatePlan plan = new UpdatePlan(this);
        plan.items = new ArrayList<UpdateItem>();

        // Example: stored 5 and configured 6 adds the basic item; an equal or higher stored
        // version adds nothing, so a partial plan can be empty.
        if (prefs.getLastModifiedPlayerBase() < settings.playerBasicVersion)
        {
            plan.items.add(new UpdateItem(this, IndexValues.playerBasic, playerBasicUrl, settings.playerBasicVersion));
        }
        if (isPro)
        {
            if (prefs.getLastModifiedPlayerBaseIf() < settings.playerProVersion)
            {
                plan.items.add(new UpdateItem(this, IndexValues.playerPro, playerProUrl, settings.playerProVersion));
            }
            if (prefs.getLastModifiedTradingInfoPro() < settings.timestamp)
            {
                plan.items.add(new UpdateItem(this, IndexValues.tradingInfoPro, tiProUrl, settings.timestamp));
            }
        }

        if (!isPro)
        {
            if (prefs.getLastModifiedTradingInfoFree() < settings.tiFreeVersion)
            {
                plan.items.add(new UpdateItem(this, IndexValues.tradingInfoFree, tiFreeUrl, settings.tiFreeVersion));
            }
        }

        return plan;
    }
}
