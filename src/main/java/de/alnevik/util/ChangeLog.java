/*
 * Builds an HTML changelog page from the app's XML resource named "changes". Each release element
 * becomes a line with its version and date, then its summary, then a bullet list of its change
 * elements. Inline bracket tags in the summary and change text are turned into HTML.
 * getChangeLogHtml finds the resource, buildChangeLogHtml walks the parser, and parseRelease
 * handles one release at a time.
 */
package de.alnevik.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ChangeLog 
{
	public static String getChangeLogHtml(final Context context) 
	{
		String content = "";
		try 
		{
			// Fetch resources
			final String packageName = context.getPackageName();
			final Resources res = context.getPackageManager().getResourcesForApplication(packageName);
			// getIdentifier yields 0 when no such resource exists. getXml then throws, which lands
			// in the catch below and returns the error text instead of HTML.
			final int resourceId = res.getIdentifier("changes", "xml", packageName);
			content = buildChangeLogHtml(resourceId, res);
		} 
		catch (Exception e) 
		{
			// And report any errors
			content = "Error: " + e.getMessage();
		}
		return content;
	}                                       

	private static String convertMarkup(String value)
	{
		if( value == null )
		{
			value = "";
		}
		else if( value.contains( "[" ) )
		{
			// The order of these replacements pairs up a link: "[url]x[/url]See[/UrlDescEnd]"
			// becomes "<a href='x'>See</a>". Text without "[" is returned unchanged, and all
			// matches are case-sensitive.
			value = value.replace( "[url]", "<a href='" )
					.replace( "[/url]", "'>" )
					.replace( "[/UrlDescEnd]", "</a>" )
					.replace( "[BR]", "<br />" )
					.replace( "[B]", "<strong>" )
					.replace( "[/B]", "</strong>" )
					.replace( "[FBPAGE]", "<a href='http://facebook.com/examplepage'>App FB-Page</a>" )
					.replace( "[APPWEBSITE]", "<a href='http://website.example'>website.example</a>" )
					.replace("[EMAIL]", "<a href='mailto:support@website.example'>e mail</a>")
					.replace("[AMAZONDE]", "<a href='http://website.example/amazon/amazonDE.html'>Pro Version ohne Kreditkarte kaufen!</a>")
					.replace("[AMAZONEN]", "<a href='http://website.example/amazon/amazonEN.html'>Get the pro version without a credit card!</a>");

		}
		return value;
	}

	private static String parseRelease( final XmlResourceParser xml ) throws IOException, XmlPullParserException
	{
		String content = "<span style='font-size:15px; font-weight:bold;'>Release: " + 
				xml.getAttributeValue( null, "version" ) + 
				"</span> <span style='font-size:10px;'>(" + 
				xml.getAttributeValue( null, "releasedate" ) + ")</span><br /> " +
				convertMarkup( xml.getAttributeValue( null, "summary" ) ) +
				"<ul>";
		// Must be entered while the parser is on the release START_TAG, since its attributes are
		// read above. The loop stops at the first end tag not named change, normally the release's
		// own, and leaves the parser there for the caller's next().
		while( xml.getEventType() != XmlResourceParser.END_TAG || xml.getName().equals("change") ) 
		{           
			if( xml.getEventType() == XmlResourceParser.START_TAG && xml.getName().equals("change") )
			{
				xml.next(); // Skip to the child text node
				// An empty change element puts the parser on its END_TAG, whose text is null, so
				// convertMarkup renders it as an empty item.
				content += "<li>" + convertMarkup(xml.getText()) + "</li>";
			}
			xml.next();
		}   

		content += "</ul>";        

		return content;
	}

	private static String buildChangeLogHtml( final int id, final Resources res ) 
	{
		String changeLog = "<html><head>" +
				"<style type=\"text/css\">" +
				"h1 { margin-left: 0px; font-size: 12pt; }" +
				"li { margin-left: 0px; font-size: 9pt;}" +
				"ul { padding-left: 30px;}" +
				"</style></head><body>";
		XmlResourceParser xml = res.getXml(id);
		try 
		{
			int eventType = xml.getEventType();
			while( eventType != XmlResourceParser.END_DOCUMENT )
			{
				if( eventType == XmlResourceParser.START_TAG && xml.getName().equals("release")) 
				{
					changeLog += parseRelease( xml );
				}
				eventType = xml.next();
			}
		} 
		catch (XmlPullParserException e) 
		{
			// Parse errors keep the releases built so far, and the page is still closed below.
			Log.e("ChangeLogDialog", e.getMessage(), e);
		} 
		catch (IOException e) 
		{
			Log.e("ChangeLogDialog", e.getMessage(), e);
		} 
		finally 
		{
			xml.close();
		}
		changeLog += "</body></html>";

		return changeLog;
	}

}
