/*
 * Client for a navigation content provider that holds directories, each with its own item list,
 * addressed by URIs built from the format constants: the dir list, one dir by code, a dir's item
 * list, and one item by dir and item code. Passing a null dirCode to the item methods targets the
 * directory level instead. NavigationItem carries the five provider columns and stores its image
 * as PNG bytes. The constructor observes the dir list, queryAllDirs observes each returned dir's
 * item list, and observer callbacks become onDirChange or onItemChange on the single listener.
 */
package com.eltevo.smartbox.client.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class NavigationContentClient
{
	/**
	 * Each %s is filled with a code, for example dirCode "tv" and item "news" give
	 * .../dir/tv/item/news.
	 */
	private static final String DIR_LIST_MESSAGE_FORMAT = "content://eltevo.smartbox.content.navigation/dir";
	private static final String DIR_SPECIFIC_MESSAGE_FORMAT = "content://eltevo.smartbox.content.navigation/dir/%s";
	private static final String ITEM_LIST_MESSAGE_FORMAT = "content://eltevo.smartbox.content.navigation/dir/%s/item";
	private static final String ITEM_SPECIFIC_MESSAGE_FORMAT = "content://eltevo.smartbox.content.navigation/dir/%s/item/%s";
	private static final String NAVIGATION_AUTHORITY_STRING = "eltevo.smartbox.content.navigation";

	private NavigationListener navigationListener;
	/**
	 * Created with the no-argument constructor, so the client must be built on a thread with a
	 * Looper; observer callbacks run on that thread.
	 */
	private Handler handler = new Handler();
	private Context context;
	private ContentResolver contentResolver;
	private ContentObserver contentObserver;
	/**
	 * Observers on each dir's item list, replaced as a whole on every queryAllDirs call.
	 */
	private Set<ContentObserver> itemContentObservers = new HashSet<ContentObserver>();
	
	/**
	 * Keeps the image as encoded bytes; getBitmap and getDrawable decode a new object on each
	 * call.
	 */
	public static class NavigationItem
	{
		public static final String NAVIGATION_ITEM_CODE_KEY = "CODE";
		public static final String NAVIGATION_ITEM_DISPLAYNAME_KEY = "DISPLAYNAME";
		public static final String NAVIGATION_ITEM_IMAGE_KEY = "IMAGE";
		public static final String NAVIGATION_ITEM_ACTION_KEY = "ACTION";
		public static final String NAVIGATION_ITEM_TAG_KEY = "TAG";
		private String code;
		private String displayName;
		private byte[] image;
		private String action;
		private String tag;
		
		public NavigationItem(String code, String displayName, Bitmap image, String action, String tag)
		{
			this.code = code;
			this.displayName = displayName;
			this.image = fromBitmap(image);
			this.action = action;
			this.tag = tag;
		}
		public NavigationItem(String code, String displayName, Drawable image, String action, String tag)
		{
			this.code = code;
			this.displayName = displayName;
			this.image = fromDrawable(image);
			this.action = action;
			this.tag = tag;
		}
		/**
		 * Used for cursor rows, so blob bytes are stored without re-encoding.
		 */
		private NavigationItem(String code, String displayName, byte[] image, String action, String tag)
		{
			this.code = code;
			this.displayName = displayName;
			this.image = image;
			this.action = action;
			this.tag = tag;
		}
		
		private byte[] fromBitmap(Bitmap bmp)
		{
			if (bmp == null)
			{
				return null;
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			return stream.toByteArray();
		}
		
		private byte[] fromDrawable(Drawable photo)
		{
			if (photo == null)
			{
				return null;
			}
			// Renders at intrinsic size, keeping alpha with ARGB_8888 unless the drawable is
			// opaque; a 48x48 opaque drawable becomes a 48x48 RGB_565 bitmap. A drawable without
			// positive intrinsic width and height makes createBitmap throw.
			Bitmap bmp = Bitmap.createBitmap(photo.getIntrinsicWidth(),
			    photo.getIntrinsicHeight(),
			    photo.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bmp);
			photo.setBounds(0, 0, photo.getIntrinsicWidth(), photo.getIntrinsicHeight());
			photo.draw(canvas);
			return fromBitmap(bmp);
		}
		
		private Bitmap toBitmap(byte[] image)
		{
			// An empty array counts as no image, the same as null.
			if (image == null || image.length == 0)
			{
				return null;
			}
			return BitmapFactory.decodeByteArray(image, 0, image.length);
		}
		
		private Drawable toDrawable(byte[] image)
		{
			if (image == null || image.length == 0)
			{
				return null;
			}
			return new BitmapDrawable(toBitmap(image));
		}
		
		public String getAction()
		{
			return this.action;
		}
		
		public Bitmap getBitmap()
		{
			return this.toBitmap(this.image);
		}
		
		public String getCode()
		{
			return this.code;
		}
		
		public String getDisplayName()
		{
			return this.displayName;
		}
		
		public Drawable getDrawable()
		{
			return this.toDrawable(this.image);
		}
		
		public byte[] getImage()
		{
			return this.image;
		}
		
		public String getTag()
		{
			return this.tag;
		}
	}
	
	/**
	 * onDirChange reports changes to the dir list, and onItemChange reports changes to one dir's
	 * item list, passing that dir's code.
	 */
	public static interface NavigationListener
	{
		public void onDirChange();
		
		public void onItemChange(String code);
	}
	
	/**
	 * With notifyForDescendants false, only notifications on exactly the dir list URI reach this
	 * observer, not ones on .../dir/<code>.
	 */
	public NavigationContentClient(Context context)
	{
		this.context = context;
		this.contentResolver = this.context.getContentResolver();
		this.contentObserver = new MyContentObserver(null, this.handler);
		this.contentResolver.registerContentObserver(Uri.parse(DIR_LIST_MESSAGE_FORMAT), false,
		    this.contentObserver);
	}
	
	/**
	 * A null dirCode marks the dir-list observer; other observers carry their dir's code.
	 */
	private void onChange(String dirCode)
	{
		if (this.navigationListener != null)
		{
			if (dirCode == null)
			{
				this.navigationListener.onDirChange();
			}
			else
			{
				this.navigationListener.onItemChange(dirCode);
			}
		}
	}
	
	public void addDir(NavigationItem dir)
	{
		this.addItem(null, dir);
	}
	
	/**
	 * Stops at the first null element, so [A, null, B] adds only A; the other batch methods behave
	 * the same way.
	 */
	public void addDirs(Iterable<NavigationItem> dirs)
	{
		for (NavigationItem item : dirs)
		{
			if (item == null)
			{
				return;
			}
			this.addDir(item);
		}
	}
	
	/**
	 * All five values are sent, nulls included; a null dirCode inserts into the dir list rather
	 * than into a dir's items.
	 */
	public void addItem(String dirCode, NavigationItem item)
	{
		Uri uri = dirCode == null ? Uri.parse(DIR_LIST_MESSAGE_FORMAT)
		    : Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT, dirCode));
		ContentValues data = new ContentValues();
		data.put(NavigationItem.NAVIGATION_ITEM_CODE_KEY, item.code);
		data.put(NavigationItem.NAVIGATION_ITEM_DISPLAYNAME_KEY, item.displayName);
		data.put(NavigationItem.NAVIGATION_ITEM_IMAGE_KEY, item.image);
		data.put(NavigationItem.NAVIGATION_ITEM_ACTION_KEY, item.action);
		data.put(NavigationItem.NAVIGATION_ITEM_TAG_KEY, item.tag);
		this.contentResolver.insert(uri, data);
	}
	
	public void addItems(String dirCode, Iterable<NavigationItem> items)
	{
		for (NavigationItem item : items)
		{
			if (item == null)
			{
				return;
			}
			this.addItem(dirCode, item);
		}
	}
	
	public void modifyDir(NavigationItem dir)
	{
		this.modifyItem(null, dir);
	}
	
	public void modifyDirs(Iterable<NavigationItem> dirs)
	{
		for (NavigationItem item : dirs)
		{
			if (item == null)
			{
				return;
			}
			this.modifyDir(item);
		}
	}
	
	/**
	 * Only the code and the non-null fields are sent, so a null field keeps the stored value and a
	 * field cannot be cleared to null this way.
	 */
	public void modifyItem(String dirCode, NavigationItem item)
	{
		Uri uri = dirCode == null ? Uri.parse(String.format(DIR_SPECIFIC_MESSAGE_FORMAT, item.code))
		    : Uri.parse(String.format(ITEM_SPECIFIC_MESSAGE_FORMAT, dirCode, item.code));
		ContentValues data = new ContentValues();
		data.put(NavigationItem.NAVIGATION_ITEM_CODE_KEY, item.code);
		if (item.displayName != null)
		{
			data.put(NavigationItem.NAVIGATION_ITEM_DISPLAYNAME_KEY, item.displayName);
		}
		if (item.image != null)
		{
			data.put(NavigationItem.NAVIGATION_ITEM_IMAGE_KEY, item.image);
		}
		if (item.action != null)
		{
			data.put(NavigationItem.NAVIGATION_ITEM_ACTION_KEY, item.action);
		}
		if (item.tag != null)
		{
			data.put(NavigationItem.NAVIGATION_ITEM_TAG_KEY, item.tag);
		}
		this.contentResolver.update(uri, data, null, null);
	}
	
	public void modifyItems(String dirCode, Iterable<NavigationItem> items)
	{
		for (NavigationItem item : items)
		{
			if (item == null)
			{
				return;
			}
			this.modifyItem(dirCode, item);
		}
	}
	
	/**
	 * Old item observers are unregistered first so repeated queries do not stack observers; a dir
	 * missing from the new result loses its observer.
	 */
	public List<NavigationItem> queryAllDirs()
	{
		Cursor cursor = this.contentResolver.query(Uri.parse(DIR_LIST_MESSAGE_FORMAT), null, null, null, null);
		try
		{
			List<NavigationItem> dirs = new LinkedList<NavigationItem>();
			for (ContentObserver contentObserver : itemContentObservers)
			{
				contentResolver.unregisterContentObserver(contentObserver);
			}
			itemContentObservers.clear();
			while (cursor.moveToNext())
			{
				// Expects the columns in order code, display name, image bytes, action, tag.
				NavigationItem navigationItem = new NavigationItem(cursor.getString(0),
				    cursor.getString(1), cursor.isNull(2) ? null : cursor.getBlob(2),
				    cursor.getString(3), cursor.getString(4));
				dirs.add(navigationItem);
				// The observer carries the dir code, so a change to .../dir/<code>/item reaches
				// onItemChange with that code.
				ContentObserver contentObserver = new MyContentObserver(navigationItem.code, this.handler);
				this.contentResolver.registerContentObserver(
				    Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT, navigationItem.code)),
				    false, contentObserver);
				itemContentObservers.add(contentObserver);
			}
			return dirs;
		}
		finally
		{
			// Runs even if registering an observer throws, so the cursor is always released.
			cursor.close();
		}
	}
	
	/**
	 * Registers no observers; item change notices depend on an earlier queryAllDirs covering this
	 * dir.
	 */
	public List<NavigationItem> queryItems(String dirCode)
	{
		Cursor cursor = this.contentResolver.query(Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT, dirCode)),
		    null, null, null, null);
		try
		{
			List<NavigationItem> items = new LinkedList<NavigationItem>();
			while (cursor.moveToNext())
			{
				NavigationItem navigationItem = new NavigationItem(cursor.getString(0),
				    cursor.getString(1), cursor.isNull(2) ? null : cursor.getBlob(2),
				    cursor.getString(3), cursor.getString(4));
				items.add(navigationItem);
			}
			return items;
		}
		finally
		{
			cursor.close();
		}
	}
	
	public void removeAllDirs()
	{
		this.removeAllItems(null);
	}
	
	/**
	 * A null dirCode targets the dir list URI instead of one dir's item list.
	 */
	public void removeAllItems(String dirCode)
	{
		Uri uri = dirCode == null ? Uri.parse(DIR_LIST_MESSAGE_FORMAT)
		    : Uri.parse(String.format(ITEM_LIST_MESSAGE_FORMAT, dirCode));
		this.contentResolver.delete(uri, null, null);
	}
	
	public void removeDir(String code)
	{
		this.removeItem(null, code);
	}
	
	public void removeDirs(Iterable<String> codes)
	{
		for (String code : codes)
		{
			if (code == null)
			{
				return;
			}
			this.removeDir(code);
		}
	}
	
	/**
	 * A null dirCode removes the dir with this code; otherwise it removes one item inside dirCode.
	 */
	public void removeItem(String dirCode, String code)
	{
		Uri uri = dirCode == null ? Uri.parse(String.format(DIR_SPECIFIC_MESSAGE_FORMAT, code))
		    : Uri.parse(String.format(ITEM_SPECIFIC_MESSAGE_FORMAT, dirCode, code));
		this.contentResolver.delete(uri, null, null);
	}
	
	public void removeItems(String dirCode, Iterable<String> codes)
	{
		for (String code : codes)
		{
			if (code == null)
			{
				return;
			}
			this.removeItem(dirCode, code);
		}
	}
	
	/**
	 * Holds one listener; setting another replaces it, and null silences notifications because
	 * onChange checks for it.
	 */
	public void setNavigationListener(NavigationListener listener)
	{
		if (this.navigationListener != listener)
		{
			this.navigationListener = listener;
		}
	}
	
	private class MyContentObserver extends ContentObserver
	{
		public String dirCode = null;
		
		public MyContentObserver(String dirCode, Handler handler)
		{
			super(handler);
			this.dirCode = dirCode;
		}
		
		@Override
		public boolean deliverSelfNotifications()
		{
			return super.deliverSelfNotifications();
		}
		
		/**
		 * Ignores selfChange and forwards this observer's dir code to the outer class on the
		 * handler's thread.
		 */
		@Override
		public void onChange(boolean selfChange)
		{
			NavigationContentClient.this.onChange(this.dirCode);
		}
	}
}
