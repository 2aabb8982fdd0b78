/*
 * Loads images as Drawables from URIs, choosing a source by scheme. Package URIs read a resource
 * from an installed package, http URIs are downloaded and cached on disk, and server URIs fetch
 * bytes through the SBClient's application service. The HTTP cache stores files in a SmartBoxIcon
 * directory and records each file's Last-Modified time in shared preferences keyed by file name. A
 * later request reuses the local copy when the server reports the same time. asyncGetImage runs
 * the same lookup on a new thread and calls the listener there.
 */
package com.eltevo.smartbox.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.eltevo.smartbox.service.SBClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceManager
{
	private SBClient client;
	private Context context;
	private File icoFile;
	
	public interface OnGetDrawableListener
	{
		public void onGetDrawable(Uri uri, Drawable drawable);
	}
	
	public ResourceManager(SBClient client, Context context)
	{
		this.client = client;
		this.context = context;
		// The cache directory goes on external storage when it is mounted, otherwise under the
		// app's private data path; mkdir creates only the last directory level, not missing
		// parents.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			icoFile = new File(Environment.getExternalStorageDirectory().getPath()+"/SmartBoxIcon/");
        }else{
        	icoFile = new File("/data/data/"+context.getPackageName()+"/SmartBoxIcon/");
        }
		Log.i("img","ico path:"+icoFile.getPath());
        if (!icoFile.exists())
		{
        	 icoFile.mkdir(); 
        }
	}
	
	public void asyncGetImage(final Uri uri, final OnGetDrawableListener onGetDrawableListener)
	{
		// Each call starts its own thread, and the listener runs on that worker thread only when a
		// drawable was found; exceptions are swallowed, so a failure produces no callback.
		new Thread(){

			@Override
			public void run()
			{
				try
				{
					Drawable drawable = getImage(uri);
					if(drawable != null)
					{
						onGetDrawableListener.onGetDrawable(uri, drawable);
					}
				}
				catch (Exception e)
				{
				}
			}
			
		}.start();
	}
	
	public Drawable getImage(Uri uri)
	{
		// Scheme comparison ignores case; a null or unrecognised scheme returns null.
		String scheme = uri.getScheme();
		Drawable drawable = null;
		if(scheme != null)
		{
			if(scheme.equalsIgnoreCase("package"))
			{
				String name = null;
				if(uri.getPathSegments().size() > 0)
				{
					name = uri.getPathSegments().get(0);
				}
				drawable = getImageByPackage(uri.getHost(), name);
			}
			else if(scheme.equalsIgnoreCase("image"))
			{
			}
			else if(scheme.equalsIgnoreCase("http"))
			{
				// The last path segment names the cache file, so two URLs ending in the same
				// segment share one cached file and one Last-Modified record.
				drawable = getImageByHttp(uri.toString(),uri.getLastPathSegment());
			}
			else if(scheme.equalsIgnoreCase("server"))
			{				
				drawable = getImageByServer(uri.toString());
			}
		}
		return drawable;
	}
	
	private Bitmap getPicFromBytes(byte[] bytes, 

			BitmapFactory.Options opts) { 

		// Returns null for null bytes; decodeByteArray itself also returns null when the bytes
		// cannot be decoded as an image.
		if (bytes != null) 

			if (opts != null) { 

				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, 

						opts); 

			} else { 

				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length); 

			} 

		return null; 

		} 
	
	private Drawable getImageByServer(String uri)
	{
		
		Drawable drawable = null;
		// Any failure, including a remote call error, leaves the result null.
		try
		{
			
			byte[] data = client.getApplicationService().getImage(uri);
			
			Bitmap bitmap = getPicFromBytes(data,null);
			if(bitmap != null)
			{
				drawable = new BitmapDrawable(bitmap);
			}
		}
		catch (Exception e)
		{
		}
		return drawable;
	}

	
	private Drawable getImageByHttp(String uri,String fileName)
	{
		Drawable drawable = null;
		Log.i("img",fileName+":getImageByHttp!");
		// A stored time means the file was downloaded before; without one, the first-download path
		// is taken directly.
		if(getLocalImageLastModified(fileName) != -1)//存在lastModify
		{
			Log.i("img",fileName+":有lastmodify");
			try
			{
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setRequestMethod("GET");
				conn.connect();
				// Compares the server's Last-Modified header (0 when missing) with the stored
				// time. Equal means the cached file is reused, or downloaded again if it was
				// deleted; otherwise the open connection's body replaces the file and the new time
				// is saved.
				if(conn.getLastModified() == getLocalImageLastModified(fileName)){//lastModify信息相同
					Log.i("img",fileName+":相同lastmodify");
					conn.disconnect();
					if(isFileExist(fileName)){//文件存在
						Log.i("img",fileName+":文件存在");
						drawable = getImageByLocal(fileName);
					}else{//文件不存在
						Log.i("img",fileName+":文件不存在");
						drawable = firstGetImageByHttp(uri,fileName);
					}
				}else{//lastModify信息不同
					Log.i("img",fileName+":不同lastmodify");
					InputStream buff = conn.getInputStream();
					saveImageInLocal(buff, fileName);
					saveLocalImageLastModified(fileName, conn.getLastModified());
					drawable = getImageByLocal(fileName);
				}
			}
			catch (Exception e)
			{
				Log.e("img","", e);
			}
		}else{//第一次获取该图片
			Log.i("img",fileName+":无lastmodify");
			drawable = firstGetImageByHttp(uri,fileName);
		}
		return drawable;
	}
	
	
	/**
	 * Downloads unconditionally, saves the body and its Last-Modified time, then decodes from the
	 * saved file, because saving consumes the stream.
	 */
	private Drawable firstGetImageByHttp(String uri,String fileName)
	{
		Drawable drawable = null;
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setRequestMethod("GET");
			conn.connect();
			InputStream buff = conn.getInputStream();
			saveImageInLocal(buff, fileName);
			saveLocalImageLastModified(fileName, conn.getLastModified());
			drawable = getImageByLocal(fileName);
		}
		catch (Exception e)
		{
			Log.e("img","", e);
		}
		return drawable;
	}
	
	/**
	 * Resolves the name inside the cache directory and rejects any name whose canonical path
	 * leaves it, such as "../x"; every file read, write and existence check in this class goes
	 * through here.
	 */
	private File getLocalImageFile(String fileName) throws IOException
	{
		File file = new File(icoFile.getPath()+"/"+fileName);
		String basePath = icoFile.getCanonicalPath();
		if (!file.getCanonicalPath().startsWith(basePath + File.separator))
		{
			throw new IOException("Invalid image file name: " + fileName);
		}
		return file;
	}
	
	private Drawable getImageByLocal(String fileName){
		Drawable d = null;
		FileInputStream buff = null;
		try
		{ 
			File file = getLocalImageFile(fileName);
			buff = new FileInputStream(file);
			Log.i("img","本地获取图片:"+fileName);
			// A decoding or path error is logged and gives null; the stream is closed in finally
			// either way.
			d = Drawable.createFromStream(buff, "");
			
		}catch (Exception e){
			Log.e("img","", e);
			
		}finally
		{
			try
			{
				if (buff != null)
				{
					buff.close();
				}
			}
			catch (IOException e)
			{
			}
		}
		return d;
	}
	
	private Drawable getImageByPackage(String pkg, String name)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
			// The package context is created with its code included so that its R$drawable class
			// can be loaded by reflection; an unknown package or field throws, and the method
			// returns null.
			Context theContext = this.context.createPackageContext(info.packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			Integer id =null;
			if(name == null || name.equals(""))
			{
				id = info.applicationInfo.icon;
			}
			else
			{
				Class rDrawableClass = theContext.getClassLoader().loadClass(info.packageName + ".R$drawable");
				Field f = rDrawableClass.getField(name);
				id = (Integer)f.get(rDrawableClass);
			}
			
			return theContext.getResources().getDrawable(id);
		}
		catch (Exception e)
		{
			Log.e("img","", e);
			return null;
		}
	}
	
	private void saveImageInLocal(InputStream input,String fileName){
		FileOutputStream fo = null;
		try{
			File file = getLocalImageFile(fileName);
			fo = new FileOutputStream(file);
			byte[] buff = new byte[1024];
			int size = 0;

			// Copies in 1 KB chunks until read returns no more bytes; the input stream is closed
			// in finally as well, so callers must not reuse it.
			while ((size = input.read(buff)) > 0)
			{
				fo.write(buff, 0, size);
			}
			Log.i("img","存入图片:"+fileName);
		}catch(IOException ioe){
			Log.e("img","", ioe);
		}finally{
			try
			{
				if (fo != null)
				{
					fo.close();
				}
			}
			catch (IOException e)
			{
			}
			try
			{
				input.close();
			}
			catch (IOException e)
			{
			}
		}
	}
	
	/**
	 * 保存图片的lastModified信息。
	 */
	private void saveLocalImageLastModified(String fileName, long time)
	{
		SharedPreferences preferences = context.getSharedPreferences("LocalImageLastModified", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(fileName, time);
		// commit blocks until the value has been written.
		editor.commit();
	}
	
	/**
	 * 读取图片的lastModified信息。如果返回-1，则文件第一次下载。
	 * @param fileName
	 * @return
	 */
	private long getLocalImageLastModified(String fileName){
		SharedPreferences preferences = context.getSharedPreferences("LocalImageLastModified", Context.MODE_PRIVATE);
		// The default of -1 marks a file that has never been downloaded.
		return preferences.getLong(fileName, -1);
	}
	
	/**
	 * 判断文件是否存在
	 * @param fileName
	 * @return
	 */
	private boolean isFileExist(String fileName){
		try
		{
			File file = getLocalImageFile(fileName);
			return file.exists();
		}
		catch (IOException e)
		{
			Log.e("img","", e);
			return false;
		}
		
	}
	
}
