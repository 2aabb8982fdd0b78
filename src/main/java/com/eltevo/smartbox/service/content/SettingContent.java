/*
 * Serves read-only key/value settings through a content provider. Each query reads the
 * "setting.properties" asset line by line, turns it into a key-to-value map, and copies entries
 * into a two-column MatrixCursor with the columns "key" and "value". The URI matcher decides
 * between listing every entry for ".../setting" and returning a single key for
 * ".../setting/<key>". The asset is read again on every query, so nothing is cached between calls.
 * Insert, update and delete change no data.
 */
package com.eltevo.smartbox.service.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SettingContent extends ContentProvider {
	private static final String SETTING_AUTHORITY_STRING = "eltevo.smartbox.content.Setting";
	private static final String ALL_MESSAGE_FORMAT = "content://"
			+ SETTING_AUTHORITY_STRING + "/setting";
	private static final String SPECIFIC_MESSAGE_FORMAT = "content://"
			+ SETTING_AUTHORITY_STRING + "/setting" + "/*";

	private static final int ALL_MESSAGE = 1;
	private static final int SPECIFIC_MESSAGE = 2;
    private static final String PROPERTY_IS_ADD_FRIEND="isadd.friend";
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);
    private Properties settingProperties = new Properties();
	static {
		// Registers "setting" as ALL_MESSAGE and "setting/<one segment>" as SPECIFIC_MESSAGE under
		// the authority; every other path matches NO_MATCH.
		URI_MATCHER.addURI(SETTING_AUTHORITY_STRING, "setting", ALL_MESSAGE);
		URI_MATCHER.addURI(SETTING_AUTHORITY_STRING, "setting/*",
				SPECIFIC_MESSAGE);

	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Log.i("zptest", settingProperties.getProperty(PROPERTY_IS_ADD_FRIEND, ""));

		return 0;
	}
    /**
     * Skips null lines, blank lines, lines starting with "#" after trimming, and lines with no
     * "=". Every other line is split at its first "=" only, so "a=b=c" gives key "a" and value
     * "b=c". Keys and values keep their surrounding spaces here and callers trim them. A repeated
     * key keeps the value from the last line read.
     */
    private HashMap<String, String> slipSettingValue(ArrayList<String> sourceSettings) {
        HashMap<String, String> settings = new HashMap<String, String>();
        for(int i=0;i<sourceSettings.size();i++){
            String temp=sourceSettings.get(i);
            if(temp==null||temp.trim().equals("")||temp.trim().startsWith("#")||!temp.contains("="))
                continue;             
            String[] appSetting = temp.split("=", 2);
            settings.put(appSetting[0], appSetting[1]);
        }
        return settings;
    }
	public boolean onCreate() {
        return false;
	}
    /**
     * Returns the asset's lines without line terminators. On any exception it prints the stack
     * trace and returns null instead of a list. The reader is closed in both cases.
     */
    public ArrayList<String> getFromAssets(String fileName) { 
		BufferedReader bufReader = null;
		try {
	           InputStreamReader inputReader = new InputStreamReader( getContext().getResources().getAssets().open(fileName) );
	           bufReader = new BufferedReader(inputReader);
	           String line="";
	           ArrayList<String> Result=new ArrayList<String>();
	           while((line = bufReader.readLine()) != null)
	           {
	               Result.add(line);
	           }
	           return Result;
        } catch (Exception e) {
        	e.printStackTrace(); 
        } finally {
        	if (bufReader != null) {
        		try {
        			bufReader.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }    
      return null;
    }
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor queryCursor = null;

		// A URI that matches neither pattern falls to the default branch and returns a null
		// cursor.
		switch (URI_MATCHER.match(uri)) {
		case ALL_MESSAGE:
			Log.i("zptest", uri.toString());

			queryCursor = queryAll(1);
			break;
		case SPECIFIC_MESSAGE:
			// The key is the last path segment, so ".../setting/volume" looks up "volume".
			queryCursor = queryItem(getDirCode(uri));
			break;
		default:
		}
		return queryCursor;

	}

	private Cursor queryItem(String key) {
		String[] columns = { "key", "value" };
		MatrixCursor itemCursor = new MatrixCursor(columns);

		// A null or empty key returns an empty cursor without reading the asset.
		if (key == null || key.equals(""))
			return itemCursor;
		
		ArrayList<String> appSettings = getFromAssets("setting.properties");		
		HashMap<String, String> appCaches = slipSettingValue(appSettings);
		Iterator<Map.Entry<String, String>> entries = appCaches.entrySet().iterator();
		
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			// Keys are compared after trimming, so the line " name =x" matches the key "name". The
			// map is scanned entry by entry because stored keys may still carry spaces.
			if (key.equals(entry.getKey().trim())) {
				itemCursor.addRow(new Object[] { entry.getKey().trim(),
						entry.getValue().trim() });
			}
		}

		return itemCursor;

	}

	private Cursor queryAll(int domainId) {

		ArrayList<String> appSettings = getFromAssets("setting.properties");		
		HashMap<String, String> appCaches = slipSettingValue(appSettings);
				
		// Rows come out in HashMap iteration order, not in the order the lines appear in the
		// asset.
		Iterator<Map.Entry<String, String>> entries = appCaches.entrySet()
				.iterator();

		String[] columns = { "key", "value" };
		MatrixCursor allCursor = new MatrixCursor(columns);

		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			allCursor.addRow(new Object[] { entry.getKey().trim(),
					entry.getValue().trim() });
		}
		return allCursor;

	}

	private String getDirCode(Uri uri) {
		final List<String> segStr = uri.getPathSegments();
		// For SPECIFIC_MESSAGE the path has exactly two segments, "setting" and then the key.
		return segStr.get(1);
	}

	public String getType(Uri uri) {
		String returnType = null;
		// The returned type is the matching content URI pattern string itself.
		switch (URI_MATCHER.match(uri)) {
		case ALL_MESSAGE:
			returnType = ALL_MESSAGE_FORMAT;
			break;
		case SPECIFIC_MESSAGE:
			returnType = SPECIFIC_MESSAGE_FORMAT;
			break;

		default:
		}
		return returnType;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

}
