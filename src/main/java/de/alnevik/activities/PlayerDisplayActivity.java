/*
 * Builds a player detail screen entirely in code and drives its options menu. onCreateView reads
 * the "resId" argument and loads the matching record through PlayerDao. It derives display values
 * with PlayerUtils and stacks rows made by the private create* helpers into a ScrollView. The
 * inMyTeam and inWishlist flags are read at creation and changed by menu actions; they decide
 * which add or remove items onPrepareOptionsMenu shows, so each change is followed by a menu
 * invalidation. The package-visible fields context, settings, playerDetails and textColor are read
 * by the click listeners this fragment creates.
 */
package de.alnevik.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import de.alnevik.R;
import de.alnevik.colors.ColorValues;
import de.alnevik.database.MyTeamDao;
import de.alnevik.database.PlayerDao;
import de.alnevik.database.WishlistDao;
import de.alnevik.model.PlayerDetails;
import de.alnevik.model.PlayerRecord;
import de.alnevik.prefs.Preferences;
import de.alnevik.util.PlayerUtils;

import org.holoeverywhere.widget.LinearLayout;
import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;

public class PlayerDisplayActivity extends SherlockFragment {

    /**
     * Display values derived from the loaded record. OldPriceClickListener and the e-mail and list
     * menu actions read them, so they need onCreateView to have run first.
     */
    PlayerDetails playerDetails;
    /**
     * Taken from the inflater in onCreateView. Every helper and listener builds its views with it,
     * so none of them may run before that.
     */
    Context context;
    private View rootView;
    Preferences settings;
    /**
     * Whether the player is stored through MyTeamDao; onPrepareOptionsMenu shows the add item when
     * this is false and the remove item when it is true.
     */
    private boolean inMyTeam = false;
    /**
     * The same as inMyTeam, for WishlistDao and the two wishlist menu items.
     */
    private boolean inWishlist = false;
    /**
     * Foreground colour used by every row helper. It must be set before the first create* call.
     */
    int textColor;
    /**
     * Id from the "resId" argument. It is used in the record query and in the trading-info
     * address.
     */
    long resId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle getArguments() returns null, and this line throws.
        resId = getArguments().getLong("resId");
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called.
        setHasOptionsMenu(true);
        context = inflater.getContext();
        // Only the first match is used. If the returned array is empty, index 0 throws
        // ArrayIndexOutOfBoundsException.
        PlayerRecord playerRecord = new PlayerDao(context).querySql("where plr.ResourceId = " + resId)[0];

        // Labels, texts and price fields shown below come from this object rather than from the
        // raw record.
        playerDetails = PlayerUtils.buildPlayerView(playerRecord, context);

        // Membership is read once here. Afterwards only the menu handlers change the two flags,
        // and they keep them in step with the DAOs.
        inMyTeam = new MyTeamDao(context).contains(playerDetails.id);

        inWishlist = new WishlistDao(context).contains(playerDetails.id);
        // settings must be ready before OldPriceClickListener, the price caption or the menu
        // handlers read it.
        settings = new Preferences(context);

        // The two tier values serve as row backgrounds, and the rows below switch between bgValue0
        // and bgValue1 so that neighbouring rows differ.
        int bgValue0 = playerRecord.getTierValue(0),
                bgValue1 = playerRecord.getTierValue(1);
        // Set here, before any row is built, because every create* helper reads textColor.
        textColor = playerRecord.getBaseValue();

        ScrollView scroller = new ScrollView(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TableLayout infotable = new TableLayout(context);
        // Padding order is left, top, right, bottom, so the table keeps 45 pixels clear at the
        // top.
        infotable.setPadding(15, 45, 15, 15);
        infotable.setStretchAllColumns(true);
        // Header with the last name on bgValue1, coloured with the record's first tier value.
        infotable.addView(createHeaderRow(playerRecord.lastName, bgValue1, playerRecord.getFirstTierValue()));

        // A positive defensiveWork adds a second header, so a value of 5 reads " TOTW 5"; zero or
        // below adds nothing.
        if (playerRecord.defensiveWork > 0) {
            infotable.addView(createHeaderRow(" TOTW " + playerRecord.defensiveWork, bgValue1, playerRecord.getFirstTierValue()));
        }

        infotable.addView(createTextRow("Nation: ", playerDetails.nation, bgValue0));
        infotable.addView(createTextRow(playerDetails.club, playerDetails.league, bgValue1));
        infotable.addView(createTextRow("Position:", playerDetails.position, bgValue0));
        infotable.addView(createTextRow(getString(R.string.playerdisplay_age) + ": ", "" + playerDetails.age, bgValue1));
        infotable.addView(createTextRow(getString(R.string.playerdisplay_foot) + ": " + playerDetails.foot,
                getString(R.string.playerdisplay_height) + ": " + playerDetails.height + " cm", bgValue0));
        // attackingWork is drawn as filled stars out of five, and the next row does the same for
        // balance; see createRatingRow.
        infotable.addView(createRatingRow(getString(R.string.playerdisplay_skillmoves) + ":", playerRecord.attackingWork, bgValue1));

        infotable.addView(createRatingRow(getString(R.string.playerdisplay_weakfoot) + ":", playerRecord.balance, bgValue0));

        String workRatesTxt = getString(R.string.playerdisplay_workrates) + ":";
        // bonusOne and bonusTwo choose trend icons, where 0 is down, 1 is medium and 2 is up;
        // createTrendIcon leaves any other value without an image.
        int offenseIcon = playerRecord.bonusOne;
        int defenseIcon = playerRecord.bonusTwo;
        // This row is built inline because its right cell holds two icons, while createViewRow
        // only accepts a TextView there.
        TableRow row = new TableRow(context);
        row.setBackgroundColor(bgValue1);
        TextView tv0 = new TextView(context);
        tv0.setText(workRatesTxt);
        tv0.setPadding(15, 0, 0, 0);
        tv0.setTextColor(textColor);
        row.addView(tv0);
        LinearLayout workratelayout = new LinearLayout(context);
        workratelayout.addView(createTrendIcon(offenseIcon, getString(R.string.playerdisplay_workrates_off)));
        workratelayout.addView(createTrendIcon(defenseIcon, getString(R.string.playerdisplay_workrates_def)));
        row.addView(workratelayout);
        infotable.addView(row);
        TableLayout skilltable = new TableLayout(context);
        skilltable.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT));
        skilltable.setStretchAllColumns(true);
        // The two gravity flags use separate bits, so adding them gives the same value as
        // combining them, namely Gravity.CENTER.
        skilltable.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);

        // Empty rows with colour 0, which is fully transparent, act as spacers above and below the
        // skill block.
        skilltable.addView(createTextRow("", "", 0));
        skilltable.addView(createHeaderRow("Basicskills", bgValue1, playerRecord.getFirstTierValue()));
        // Each cell joins a label from playerDetails with a number from playerRecord. The result
        // is three rows of two cells, parsed as HTML.
        skilltable.addView(createTwoColumnRow(playerDetails.statLabel0 + " " + playerRecord.shooting, playerDetails.statLabel3 + " "
                + playerRecord.defending, bgValue0));
        skilltable.addView(createTwoColumnRow(playerDetails.statLabel1 + " " + playerRecord.passing, playerDetails.statLabel4 + " "
                + playerRecord.physical, bgValue1));
        skilltable.addView(createTwoColumnRow(playerDetails.statLabel2 + " " + playerRecord.dribbling, playerDetails.statLabel5 + " "
                + playerRecord.weakFoot, bgValue0));
        skilltable.addView(createTextRow("", "", 0));
        infotable.addView(skilltable);
        // The link is a plain TextView made to look like a link: underlined bold HTML text in
        // blue.
        TextView priceinfolink = new TextView(context);
        priceinfolink.setPadding(0, 15, 0, 0); // (leftpadding top rightpadding
        // bottompadding)
        priceinfolink.setText(Html.fromHtml("<u><b>" + getString(R.string.playerdisplay_understandingprices) + "</b></u>"));
        priceinfolink.setGravity(Gravity.CENTER_HORIZONTAL);
        priceinfolink.setTextColor(Color.BLUE);
        // A tap hands control to PriceInfoClickListener, which is given this fragment.
        priceinfolink.setOnClickListener(new PriceInfoClickListener(this));

        infotable.addView(priceinfolink);

        TableLayout pricetable = new TableLayout(context);
        pricetable.setStretchAllColumns(true);
        pricetable.addView(createHeaderRow(getString(R.string.playerdisplay_priceinfo), bgValue1, playerRecord.getFirstTierValue()));
        // The caption embeds the raw platform preference, so with no platform chosen it ends in
        // "(0):".
        String caption = getString(R.string.playerdisplay_price) + " (" + settings.getPlatform() + "):";

        TextView tv = new TextView(context);
        // With an old price the value is underlined in the accent colour, and a tap explains the
        // price age through OldPriceClickListener. Otherwise it only gets the normal text colour.
        if (playerDetails.hasOldPrice) {
            tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv.setTextColor(ColorValues.accent);
            tv.setText(Html.fromHtml("" + playerDetails.priceText));
            tv.setOnClickListener(new OldPriceClickListener(this));
        } else {
            tv.setTextColor(textColor);
        }

        tv.setText(Html.fromHtml(playerDetails.priceText));
        tv.setTypeface(null, Typeface.BOLD);
        row = createViewRow(caption, tv, bgValue0);
        pricetable.addView(row);
        // The update time, auction count and price details are added only for a positive price. A
        // price of zero or below shows just the price row.
        if (playerDetails.price > 0) {
            pricetable.addView(createTextRow("Last update:", playerDetails.lastUpdate, bgValue1));
            pricetable.addView(createColoredText(getString(R.string.playerdisplay_minbin) + " (" + getString(R.string.of) + " "
                    + playerDetails.auctionCount + " " + getString(R.string.playerdisplay_auctions) + ")", bgValue0));
            pricetable.addView(createColoredText(playerDetails.priceInfo, bgValue1));
        }
        // The price table is nested inside infotable, so it shares the outer padding.
        infotable.addView(pricetable);
        linearLayout.addView(infotable);

        // Platform "0" means none has been chosen. The banner is added after the tables, so it
        // appears below the price section.
        if (settings.getPlatform().equals("0")) {
            // noplatform warn
            TextView warning = new TextView(context);
            warning.setBackgroundResource(R.color.background_red);
            warning.setTextColor(Color.WHITE);
            warning.setText(R.string.playerdisplay_noplatformselected);
            linearLayout.addView(warning);
        }
        // alternate versions
        LinearLayout altversions = createOtherVersionsLayout(playerRecord);
        // createOtherVersionsLayout returns null when there are no other versions, and then
        // nothing is added.
        if (altversions != null) linearLayout.addView(altversions);
        // The hint about other versions is shown only while isDirty() is false.
        if (!new Preferences(context).isDirty()) {
            TextView otherVersionsText = new TextView(context);
            otherVersionsText.setPadding(15, 0, 0, 0);
            otherVersionsText.setText(getString(R.string.playerdisplay_otherversionstext));
            linearLayout.addView(otherVersionsText);
        }
        scroller.addView(linearLayout);

        // The scroller is the single view returned; every other view built above hangs beneath it.
        rootView = scroller;
        // Hands this fragment to an InvalidateMenuRunnable on the UI thread, after both flags have
        // been read.
        getSherlockActivity().runOnUiThread(new InvalidateMenuRunnable(this));
        return rootView;
    }

    /**
     * Lists the records from getOtherVersions as tappable rows under a title. It returns null for
     * a null or empty result, so the caller adds nothing.
     */
    private LinearLayout createOtherVersionsLayout(PlayerRecord playerRecord) {
        LinearLayout oaLayout = new LinearLayout(context);
        oaLayout.setOrientation(LinearLayout.VERTICAL);
        PlayerDao pdao = new PlayerDao(context);
        PlayerRecord[] alternates = pdao.getOtherVersions(playerRecord);

        PlayerRecord item;
        int lastBG = 0;
        TextView tv;
        if (alternates == null || alternates.length == 0) return null;
        else {
            tv = new TextView(context);
            tv.setText(getString(R.string.playerdisplay_otherversions));
            tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 15, 0, 5);
            oaLayout.addView(tv);
        }

        // il holds the array length so that it is read once.
        for (int i = 0, il = alternates.length; i < il; i++) {
            item = alternates[i];

            tv = new TextView(context);
            android.widget.LinearLayout.LayoutParams lparams = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.FILL_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams.setMargins(0, 0, 0, 0);
            tv.setLayoutParams(lparams);
            tv.setPadding(0, 15, 0, 15);
            tv.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            tv.setGravity(Gravity.CENTER);
            // Starts empty so that only records with a positive defensiveWork get the " TOTW n"
            // suffix.
            String totwText = "";
            if (item.defensiveWork > 0) {
                totwText = totwText + " TOTW " + item.defensiveWork;
            }
            tv.setText(Html.fromHtml("<u>" + item.lastName + totwText + " </u>"));
            tv.setTextColor(textColor);
            tv.setTextColor(item.getFirstTierValue());
            // The background alternates: a row that follows this item's tier value 1 gets tier
            // value 0, otherwise tier value 1. Starting from 0, three items sharing colours A and
            // B get B, A, B. Each item is compared with its own tier values, so records with
            // different tiers need not alternate.
            lastBG = lastBG == item.getTierValue(1) ? item.getTierValue(0) : item.getTierValue(1);
            tv.setBackgroundColor(lastBG);
            // The tag carries playerId, which PlayerClickListener parses as a long and opens as
            // the next resId.
            tv.setTag(item.playerId);
            tv.setOnClickListener(new PlayerClickListener(this));
            oaLayout.addView(tv);
        }

        return oaLayout;
    }

    /**
     * Adds or removes the player through MyTeamDao according to inMyTeam and shows a short toast
     * near the top right. It leaves inMyTeam unchanged, so the menu handlers set the flag after
     * calling it.
     */
    private void toggleMyTeam() {
        Toast toast;

        if (inMyTeam) {
            new MyTeamDao(context).remove(playerDetails.id);
            toast = Toast.makeText(context, R.string.playerdisplay_notification_playerremoved, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 100, 100);
            toast.show();
        }
        else {
            new MyTeamDao(context).add(playerDetails.id);
            toast = Toast.makeText(context, R.string.playerdisplay_notification_playeradded, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.RIGHT, 100, 100);
            toast.show();

        }
    }

    /**
     * Maps 0, 1 and 2 to the down, medium and up images, and any other value leaves the image
     * empty. A tap shows itemTitle through ToastClickListener.
     */
    private View createTrendIcon(int trendvalue, String itemTitle) {
        ImageView img = new ImageView(context);
        if (trendvalue == 0) img.setImageResource(R.drawable.down);
        if (trendvalue == 1) img.setImageResource(R.drawable.medium);
        if (trendvalue == 2) img.setImageResource(R.drawable.up);
        img.setOnClickListener(new ToastClickListener(this, itemTitle));
        android.widget.LinearLayout.LayoutParams lparams = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(lparams);

        return img;
    }

    /**
     * Always draws five stars, with the first ratingValue filled and the rest white. For example,
     * 3 gives three filled and two white; 0 or below gives all white, and 5 or above gives all
     * filled.
     */
    private TableRow createRatingRow(String caption, int ratingValue, int backgroundColor) {
        TableRow row = new TableRow(context);
        row.setBackgroundColor(backgroundColor);
        TextView tv0 = new TextView(context);
        tv0.setText(caption);
        tv0.setTextColor(textColor);
        tv0.setPadding(15, 0, 0, 0);
        row.addView(tv0);
        LinearLayout rowLayout = new LinearLayout(context);

        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            android.widget.LinearLayout.LayoutParams lparams = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            star.setLayoutParams(lparams);

            if (i < ratingValue) {
                star.setImageResource(R.drawable.star);
            }
            else {
                star.setImageResource(R.drawable.star_white);
            }

            rowLayout.addView(star);
        }

        row.addView(rowLayout);
        return row;
    }

    /**
     * Wraps text in a TextView with the shared text colour. createViewRow then supplies the
     * caption cell, so both caption and text are parsed as HTML.
     */
    private TableRow createTextRow(String caption, String text, int backgroundColor) {
        TextView tv = new TextView(context);
        tv.setText(Html.fromHtml(text));
        tv.setTextColor(textColor);
        return createViewRow(caption, tv, backgroundColor);
    }

    /**
     * Two centred cells on one background, each parsed as HTML; used for the skill grid.
     */
    private TableRow createTwoColumnRow(String str1, String str2, int backgroundColor) {
        TableRow row = new TableRow(context);
        row.setBackgroundColor(backgroundColor);

        TextView tv0 = new TextView(context);
        tv0.setPadding(15, 0, 0, 0);
        tv0.setTextColor(textColor);
        tv0.setText(Html.fromHtml(str1));

        TextView tv1 = new TextView(context);
        tv1.setPadding(15, 0, 0, 0);
        tv1.setText(Html.fromHtml(str2));
        tv1.setTextColor(textColor);
        tv0.setGravity(Gravity.CENTER);
        tv1.setGravity(Gravity.CENTER);
        row.addView(tv0);
        row.addView(tv1);
        return row;
    }

    /**
     * The left cell is the caption in small text at full width. The right cell is whatever view
     * the caller passes, such as the bold price view.
     */
    private TableRow createViewRow(String caption, TextView rightView, int backgroundColor) {
        TableRow.LayoutParams params0 = new TableRow.LayoutParams();
        params0.width = TableRow.LayoutParams.MATCH_PARENT;
        TableRow row = new TableRow(context);
        row.setBackgroundColor(backgroundColor);
        TextView tv0 = new TextView(context);
        tv0.setLayoutParams(params0);
        tv0.setTextAppearance(context, android.R.style.TextAppearance_Holo_Small);

        tv0.setPadding(15, 0, 0, 0);
        tv0.setText(Html.fromHtml(caption));
        tv0.setTextColor(textColor);
        row.addView(tv0);
        row.addView(rightView);
        return row;
    }

    /**
     * Returns a bare TextView rather than a TableRow, so inside a TableLayout it spans the full
     * width. Its text is set plain, not parsed as HTML.
     */
    private TextView createColoredText(String str1, int bgcolor) {

        TextView tv0 = new TextView(context);
        tv0.setPadding(15, 0, 0, 0);
        tv0.setBackgroundColor(bgcolor);
        tv0.setText(str1);
        tv0.setTextColor(textColor);
        return tv0;
    }

    /**
     * The header spans both table columns and is centred. Its text colour ends up as
     * headerTextColor.
     */
    private TableRow createHeaderRow(String text, int backgroundColor, int headerTextColor) {
        TableRow row = new TableRow(context);
        TableRow.LayoutParams params0 = new TableRow.LayoutParams();
        params0.width = TableRow.LayoutParams.MATCH_PARENT;
        params0.span = 2;
        TextView tv0 = new TextView(context);
        tv0.setPadding(15, 0, 0, 0);
        tv0.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        tv0.setGravity(Gravity.CENTER);
        tv0.setText(text);
        tv0.setTextColor(textColor);
        tv0.setTextColor(headerTextColor);
        tv0.setLayoutParams(params0);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(backgroundColor);
        row.addView(tv0);
        return row;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.playerdisplay, menu);
    }

    /**
     * Exactly one item of each add/remove pair is visible, chosen by the flags. This runs again
     * after each supportInvalidateOptionsMenu call below.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.w("onpreparemenu", "now");
        // All four ids must exist in the playerdisplay menu; a missing one comes back null, and
        // its setVisible call then throws.
        MenuItem add2wishlist = menu.findItem(R.id.menu_wishlist_add);
        MenuItem add2myTeam = menu.findItem(R.id.menu_myteam_add);
        MenuItem removefromwishlist = menu.findItem(R.id.menu_wishlist_remove);
        MenuItem removefromMyTeam = menu.findItem(R.id.menu_myteam_remove);

        add2myTeam.setVisible(!inMyTeam);
        removefromMyTeam.setVisible(inMyTeam);
        add2wishlist.setVisible(!inWishlist);
        removefromwishlist.setVisible(inWishlist);
    }

    /**
     * Returns true for each handled id, including home, which does nothing here. Any other id
     * returns false, so the item is handled elsewhere.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;

        switch (item.getItemId()) {
        case android.R.id.home:
            retVal = true;
            break;
        case R.id.menu_sendplayererror:
            retVal = true;
            // Builds a report e-mail whose subject carries the player name. The body ends with the
            // id, edition flag, price, price age and platform.
            Intent playererror = EmailIntentFactory.createEmailChooser(
                "[Fut 14 App Playererror] " + playerDetails.name,
                getString(R.string.emailtext_playererror) + "\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "\n" +
                        "Developer Info:"
                        + "\nID: " + playerDetails.id
                        + "\nPro Version? " + settings.isDirty()
                        + "\nPrice: " + playerDetails.price
                        + "\nPrice age: " + playerDetails.priceAgeDays + " days"
                        + "\nPlatform: " + settings.getPlatform());
            startActivity(playererror);

            break;
        case R.id.menu_liveDB:
            retVal = true;
            Fragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            // The page gets the e-mail (encoded with "@" left as is), the platform and resId as
            // query parameters. It opens in a WebViewFragment that the host activity swaps in.
            bundle.putString("url",
                    "http://app-service.example/TradingInfo/?email=" + Uri.encode(settings.getEmail(), "@") + "&platform="
                            + settings.getPlatform() + "&id=" + this.resId);
            webViewFragment.setArguments(bundle);
            ((MainContainerActivity) getActivity()).switchContent(webViewFragment);

            break;
        case R.id.menu_myteam_add:
            retVal = true;
            // toggleMyTeam reads inMyTeam to choose between add and remove, so the flag must be
            // changed only after the call.
            toggleMyTeam();

            inMyTeam = true;
            // Invalidating makes onPrepareOptionsMenu swap the visible add/remove pair to match
            // the new flag.
            getSherlockActivity().supportInvalidateOptionsMenu();
            break;
        case R.id.menu_myteam_remove:
            retVal = true;
            toggleMyTeam();
            inMyTeam = false;
            getSherlockActivity().supportInvalidateOptionsMenu();
            break;
        case R.id.menu_wishlist_add:
            retVal = true;
            // Wishlist changes call WishlistDao directly instead of going through a toggle helper,
            // so the flag can be set first.
            inWishlist = true;
            new WishlistDao(context).add(playerDetails.id);
            Toast t = Toast.makeText(context,
                    getString(R.string.playerdisplay_notification_playeraddedtowishlist), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.TOP | Gravity.RIGHT, 100, 100);
            t.show();
            getSherlockActivity().supportInvalidateOptionsMenu();
            break;
        case R.id.menu_wishlist_remove:
            retVal = true;
            inWishlist = false;
            new WishlistDao(context).remove(playerDetails.id);
            Toast t2 = Toast.makeText(context,
                    getString(R.string.playerdisplay_notification_playerremovedfromwishlist), Toast.LENGTH_SHORT);
            t2.setGravity(Gravity.TOP | Gravity.RIGHT, 100, 100);
            t2.show();
            getSherlockActivity().supportInvalidateOptionsMenu();
            break;

        default:
            break;
        }

        return retVal;
    }
}
