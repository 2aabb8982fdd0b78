/*
 * Turns contact icon bytes from a ContactService into Bitmaps, sharing one loader per service
 * object. loadBitmap decodes and returns whatever bytes the service hands back at once, and
 * registers a listener so that bytes pushed later are posted to a Handler, decoded on its thread
 * and given to the caller's ImageCallBack. Both paths decode through getPicFromBytes, which
 * returns null for null or undecodable input.
 */
package com.eltevo.smartbox.phone.contact;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eltevo.smartbox.aidl.ContactService;
import com.eltevo.smartbox.aidl.IconUpdateListener;

import java.util.HashMap;
import java.util.Map;

public class AsyncBitmapLoader {
	
	public static interface ImageCallBack {
		public void imageLoad(String iconCode, Bitmap bitmap);
	}
	
	private ContactService contactService;
	
	/**
	 * Keyed by service object; entries are only ever added, and every lookup or insert happens
	 * inside synchronized(contactServiceMap).
	 */
	private static Map<ContactService,AsyncBitmapLoader> contactServiceMap = new HashMap<ContactService,AsyncBitmapLoader>();
	
	public static AsyncBitmapLoader loadContactService(ContactService contactService) {
		synchronized(contactServiceMap) {
			AsyncBitmapLoader loader = contactServiceMap.get(contactService);
			if (loader == null) {
				loader = new AsyncBitmapLoader(contactService);
				contactServiceMap.put(contactService, loader);
			}
			return loader;
		}
	}
	
	private AsyncBitmapLoader(ContactService contactService) {
		this.contactService = contactService;
		
	}
	
	private static final int HANDLER_MESSAGE_WHAT_BITMAP = 1;
	
	
	public Bitmap loadBitmap(final String iconCode,
			final ImageCallBack imageCallBack) {
		// Handler() binds to the calling thread's Looper, so loadBitmap must run on a thread that
		// has one, and imageLoad is later called on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_MESSAGE_WHAT_BITMAP:
					Bitmap bitmap = getPicFromBytes((byte[])msg.obj);
					// Pushed data that is null or fails to decode is dropped without calling back.
					if (bitmap != null) {
						imageCallBack
								.imageLoad(iconCode, bitmap);
					}
					break;
				}
				
			}
		};
		
		byte [] iconBytes = null;
		try {
			iconBytes = contactService.asyncGetIcon(iconCode, new IconUpdateListener() {
				
				@Override
				public void onUpdate(int what, byte[] data) {
					Message message = Message.obtain();
					message.what = HANDLER_MESSAGE_WHAT_BITMAP;
					message.obj = data;
					handler.sendMessage(message);
					
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Null when the service had no bytes yet or threw; only a later onUpdate can then deliver
		// the image.
		if (iconBytes != null) {
			Bitmap bitmap = getPicFromBytes(iconBytes);
			return bitmap;
		}
		return null;
	}

	private Bitmap getPicFromBytes(byte[] bitmapBytes) {
		if(bitmapBytes == null)
			return null;
		try {
			return BitmapFactory.decodeByteArray(bitmapBytes, 0,
					bitmapBytes.length);
		} catch (Exception e) {
			Log.e("txc","error", e);
			return null;
		}
	}
}
