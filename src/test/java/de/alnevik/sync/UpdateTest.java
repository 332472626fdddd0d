/*
 * Runs the database update end to end. UpdateIntentBuilder compares the versions stored in
 * Preferences with the loaded AppConfig to decide whether an update is due. UpdateActivity then
 * imports the planned archives and writes its log, and the Intent it finally starts shows where
 * the user lands and with which message. The tests share one database, so most of them empty it
 * first; they check PlayerDao counts, saved versions and the log.
 */
package de.alnevik.sync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.StartApp;
import de.alnevik.activities.BillingActivity;
import de.alnevik.activities.MainContainerActivity;
import de.alnevik.activities.UpdateActivity;
import de.alnevik.colors.IndexValues;
import de.alnevik.database.PlayerDao;
import de.alnevik.model.AppConfig;
import de.alnevik.prefs.Preferences;
import de.alnevik.uihelper.LogTextBox;
import net.robotmedia.billing.a_2;

@RunWith(AppTestRunner.class)
public class UpdateTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final Preferences prefs = new Preferences(app);
	/**
	 * The versions the update is expected to store are read from this config.
	 */
	private final AppConfig config = new AppConfig().load();

	/** Empties the database the process shares, as on a first start. */
	private PlayerDao emptyDatabase() {
		PlayerDao dao = new PlayerDao(app);
		dao.deleteNonProPlayers();
		dao.deleteProPlayers();
		dao.deleteAllPrices();
		return dao;
	}

	static String log(UpdateActivity activity) {
		// The update's progress text, which the tests search for the import lines.
		return ((LogTextBox) activity.findViewById(R.id.logtext)).getLogText().toString();
	}

	private void assertSucceeded(Intent main) {
		assertEquals(MainContainerActivity.class.getName(), main.getComponent().getClassName());
		// A successful update ends on the main screen, with the update-success message as
		// extraMsg.
		assertEquals(app.getString(R.string.updatedb_updatesuccess), main.getStringExtra("extraMsg"));
	}

	@Test
	public void firstStartImportsTheFullPlanWithoutAsking() throws Exception {
		PlayerDao dao = emptyDatabase();
		Intent update = new UpdateIntentBuilder(app).buildUpdateIntent();
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
		// With an empty database no dialog appears, and the update starts without asking.
		assertNull(ShadowDialog.getLatestDialog());
		Intent main = StartApp.awaitNextActivity(activity);
		String log = log(activity);
		// The free plan imports 12 players without prices, then 23 prices.
		assertTrue(log, log.contains("Start Import Player Infos (without prices)\n") && log.contains("\n12 Players imported ")
				&& log.contains("\nStart Import Prices\n23 Playerprices imported "));
		// Without a pro purchase, no IF/TOTS/MOTM set is imported.
		assertFalse(log, log.contains("IF/TOTS/MOTM"));
		assertEquals(12, dao.countPlayers());
		assertEquals(23, dao.countPrices());
		assertEquals(config.playerBasicVersion, prefs.getLastModifiedPlayerBase());
		assertEquals(config.tiFreeVersion, prefs.getLastModifiedTradingInfoFree());
		// The whole log is kept as the performance record.
		assertEquals(log, prefs.getPerformance());
		assertSucceeded(main);
	}

	@Test
	public void newerSetsAreAskedForAndOnlyTheyAreFetched() throws Exception {
		PlayerDao dao = emptyDatabase();
		ZipJsonImporter.importPlayers("http://www.appdata.example/app/PlayerBasic14.zip", app, IndexValues.playerBasic);
		// Players are current and the free prices are one version behind, so the update asks first
		// and plans only the prices.
		prefs.setLastModifiedPlayerBase(config.playerBasicVersion);
		prefs.setLastModifiedTradingInfoFree(config.tiFreeVersion - 1);
		Intent update = new UpdateIntentBuilder(app).buildUpdateIntent();

		UpdateActivity refused = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.updatedb_shoulddownloadnow), shadowOf(question).getMessage());
		// Declining leaves the prices untouched and moves on with a hint about the next start.
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent main = StartApp.awaitNextActivity(refused);
		assertEquals(app.getString(R.string.updatedb_hintnexstart), main.getStringExtra("extraMsg"));
		assertEquals(0, dao.countPrices());

		// The same intent is started again, and this time the question is confirmed.
		UpdateActivity accepted = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		main = StartApp.awaitNextActivity(accepted);
		// The log has no players import line, so the players archive was not fetched again.
		assertFalse(log(accepted), log(accepted).contains("Players imported"));
		assertEquals(23, dao.countPrices());
		assertEquals(config.tiFreeVersion, prefs.getLastModifiedTradingInfoFree());
		assertSucceeded(main);
	}

	@Test
	public void withoutAPlanTheMainScreenSaysWhy() throws Exception {
		ZipJsonImporter.importPlayers("http://www.appdata.example/app/PlayerBasic14.zip", app, IndexValues.playerBasic);
		prefs.setLastModifiedPlayerBase(config.playerBasicVersion);
		prefs.setLastModifiedTradingInfoFree(config.tiFreeVersion);
		// With both versions current, no update is planned: the builder returns the main screen's
		// intent directly, its message starting with the update-in-progress text and a line break.
		Intent main = new UpdateIntentBuilder(app).buildUpdateIntent();
		assertEquals(MainContainerActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getStringExtra("extraMsg").startsWith(app.getString(R.string.updateprocess_updateinpro) + "\n"));
		assertFalse(prefs.isOffline());

		// Without the stopping of the server the others use: the wait for the config is cut off.
		Thread.currentThread().interrupt();
		main = new UpdateIntentBuilder(app).buildUpdateIntent();
		// The flag is no longer set after the call, so the interrupt does not reach later code on
		// this thread.
		assertFalse(Thread.interrupted());
		assertEquals(MainContainerActivity.class.getName(), main.getComponent().getClassName());
		// A config wait that is cut off ends in offline mode, which is also stored in the
		// preferences.
		assertEquals("Offlinemodus", main.getStringExtra("extraMsg"));
		assertTrue(prefs.isOffline());
	}

	@Test
	public void proPlanAddsTheSpecialCardsAndAllPrices() throws Exception {
		PlayerDao dao = emptyDatabase();
		// The stub billing controller records the pro purchase, so the next Intent BillingActivity
		// starts is the update.
		a_2.recordPurchase(app, "proversion");
		BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
		Intent update = shadowOf(billing).getNextStartedActivity();
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
		Intent main = StartApp.awaitNextActivity(activity);
		assertTrue(log(activity), log(activity).contains("\n4 IF/TOTS/MOTM imported "));
		// 16 is the 12 base players plus 4 pro cards; the pro plan brings 31 prices against the
		// free plan's 23.
		assertEquals(16, dao.countPlayers());
		assertEquals(4, dao.countProPlayers());
		assertEquals(31, dao.countPrices());
		assertEquals(config.playerProVersion, prefs.getLastModifiedPlayerBaseIf());
		// The pro trading info is stamped with the config's timestamp rather than a version
		// number.
		assertEquals(config.timestamp, prefs.getLastModifiedTradingInfoPro());
		assertSucceeded(main);
	}

	@Test
	public void aDownloadBrokenOffKeepsTheDataAndTheUpdateSaysItFailed() throws Exception {
		PlayerDao dao = emptyDatabase();
		ZipJsonImporter.importPlayers("http://www.appdata.example/app/PlayerBasic14.zip", app, IndexValues.playerBasic);
		ZipJsonImporter.importPrices("http://www.appdata.example/app/Ti14Free.zip", app);
		// serves each archive of the data server with its JSON broken off half-way
		HttpServer half = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		half.createContext("/", exchange -> {
			// Each request fetches the real archive at the same path and reads the JSON of its
			// first entry.
			ZipInputStream in = new ZipInputStream(new URL("http://www.appdata.example" + exchange.getRequestURI()).openStream());
			in.getNextEntry();
			byte[] json = in.readAllBytes();
			ByteArrayOutputStream zip = new ByteArrayOutputStream();
			try (ZipOutputStream out = new ZipOutputStream(zip)) {
				out.putNextEntry(new ZipEntry("half.json"));
				// Only the first half is written, for example 1,000 bytes of a 2,000-byte file,
				// which leaves the JSON unfinished.
				out.write(json, 0, json.length / 2);
			}
			exchange.sendResponseHeaders(200, zip.size());
			zip.writeTo(exchange.getResponseBody());
			exchange.close();
		});
		half.start();
		Intent update = new UpdateIntentBuilder(app).buildUpdateIntent();
		// Pointing the planned work items at the local server sends each download through the
		// halving handler.
		update.putExtra("workitems", update.getStringExtra("workitems")
				.replace("http://www.appdata.example", "http://127.0.0.1:" + half.getAddress().getPort()));

		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, update).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent main = StartApp.awaitNextActivity(activity);
		half.stop(0);
		// The data imported before the update stays: 12 players and 23 prices.
		assertEquals(12, dao.countPlayers());
		assertEquals(23, dao.countPrices());
		assertTrue(log(activity), log(activity).contains("\n0 Players imported ") && log(activity).contains("\n0 Playerprices imported "));
		// Neither version is recorded after the failed imports.
		assertEquals(0, prefs.getLastModifiedPlayerBase());
		assertEquals(0, prefs.getLastModifiedTradingInfoFree());
		assertEquals(app.getString(R.string.updatedb_updatefailed), main.getStringExtra("extraMsg"));
	}
}
