/*
 * Downloads a JSON document over HTTP on its own thread and parses it with Gson into an AppConfig,
 * which getResult then returns. result is written only inside run, so the caller starts the thread
 * and should join it before calling getResult. Any failure in the request, the reading or the
 * parsing sets result to null, so null means either not yet run or failed.
 */
package de.alnevik.model;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.google.gson.Gson;

final class AppInfoLoader extends Thread {

	final AppConfig info;
	private AppConfig result;
	
	public AppInfoLoader(AppConfig info) {
		super();
		this.info = info;
	}
	
	public final AppConfig getResult() {
		return result;
	}
	
	@Override
    public final void run() {
		
        try {
        	final HttpClient client = new DefaultHttpClient();
			final HttpGet getRequest = new HttpGet();
		    getRequest.setURI(new URI("https://app-data.example/data/AppInfo.json"));
		    final HttpResponse getResponse = client.execute(getRequest);
		    final InputStream content = getResponse.getEntity().getContent();
		    final BufferedReader reader = new BufferedReader(
		            new InputStreamReader(content, "UTF-8"), 8);
		    final StringBuilder sb = new StringBuilder();

		    String line = null;
		    while ((line = reader.readLine()) != null) {
		        // readLine strips each line terminator, so a newline is appended back; JSON treats
		        // it as whitespace between tokens.
		        sb.append(line + "\n");
		    }
		    content.close();
		    final String resultString = sb.toString();
			result = new Gson().fromJson(resultString, AppConfig.class);
        } catch (Exception e) {
        	result = null;
		}
		
	}

}
