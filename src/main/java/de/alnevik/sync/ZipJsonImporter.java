/*
 * Downloads a zipped JSON array over HTTP and writes its records into the player database inside a
 * single transaction. importPlayers first deletes the pro or non-pro players that match the query
 * type, and importPrices first deletes all prices. Each then streams the array one object at a
 * time with Gson and inserts it. Both return the number of inserted records, and 0 on any network,
 * archive or parse failure, which callers treat as a failed import.
 */
package de.alnevik.sync;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import de.alnevik.colors.IndexValues;
import de.alnevik.database.PlayerDao;
import de.alnevik.model.PlayerExtra;
import de.alnevik.model.PlayerRecord;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ZipJsonImporter
{
    public static int importPlayers(String url, Context context, int queryType)
    {
        int counter = 0;
        try
        {

            HttpClient httpclient = new DefaultHttpClient();
            HttpGet request = new HttpGet();

            URI website = new URI(url);
            request.setURI(website);
            HttpResponse response = httpclient.execute(request);

            InputStream instream = response.getEntity().getContent();

            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(instream));

            // the archive holds a single JSON entry
            zis.getNextEntry();
            InputStream in = new BufferedInputStream(zis, 32000);

            Gson json = new Gson();
            // Gson reads one object at a time from this stream, so the whole array is never held
            // in memory.
            JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            PlayerRecord player;

            PlayerDao dao = new PlayerDao(context);
            try
            {
                // beginArray runs before the delete, so a body that is not a JSON array leaves the
                // table untouched.
                reader.beginArray();
                dao.beginTransaction();
                // A query type that matches neither constant deletes nothing before inserting.
                if (queryType == IndexValues.playerBasic)
                {
                    dao.deleteNonProPlayers();
                }
                if (queryType == IndexValues.playerPro)
                {
                    dao.deleteProPlayers();
                }
                dao.initPlayerInserter();
                while (reader.hasNext())
                {
                    player = json.fromJson(reader, PlayerRecord.class);
                    try
                    {
                        // A failing insert is skipped without counting, so the count can be lower
                        // than the array length while the transaction still commits.
                        dao.insertPlayer(player);
                        counter++;
                    }
                    catch (Exception e)
                    {
                        // skip records that cannot be inserted
                    }
                }
                dao.setTransactionSuccessful();
                reader.endArray();
            }
            catch (Exception e)
            {
                // parse error: the transaction rolls back, so nothing was imported
                counter = 0;
            }
            finally
            {
                dao.endTransaction();
                reader.close();
            }
        }
        catch (Exception e)
        {
            // URI, network and archive errors land here and also yield 0.
            counter = 0;
        }

        return counter;
    }

    public static int importPrices(String url, Context context)
    {
        int counter = 0;
        try
        {

            HttpClient httpclient = new DefaultHttpClient();
            HttpGet request = new HttpGet();

            URI website = new URI(url);
            request.setURI(website);
            HttpResponse response = httpclient.execute(request);

            InputStream instream = response.getEntity().getContent();

            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(instream));

            // the archive holds a single JSON entry
            zis.getNextEntry();
            InputStream in = new BufferedInputStream(zis, 32000);

            Gson json = new Gson();
            JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            PlayerExtra playerInfo;

            PlayerDao dao = new PlayerDao(context);
            try
            {
                reader.beginArray();

                dao.beginTransaction();
                // All prices are removed, not only one tier, so each price archive replaces the
                // whole price table.
                dao.deleteAllPrices();
                dao.initPriceInserter();
                while (reader.hasNext())
                {
                    playerInfo = json.fromJson(reader, PlayerExtra.class);
                    try
                    {
                        dao.insertPrice(playerInfo);
                        counter++;
                    }
                    catch (Exception e)
                    {
                        // skip records that cannot be inserted
                    }
                }

                dao.setTransactionSuccessful();
                reader.endArray();
            }
            catch (Exception e)
            {
                // Unlike importPlayers, the parse failure is logged here before the count is
                // reset.
                Log.w("error json parse", e.getMessage());
                counter = 0;
            }
            finally
            {
                dao.endTransaction();
                reader.close();
            }
        }
        catch (Exception e)
        {
            counter = 0;
        }

        return counter;
    }
}
