/*
 * Filters lists of file paths by extension into images, videos, or both. Each method lowercases
 * every path, keeps those ending in one of its fixed extensions in their original spelling and
 * order, and shows a Toast with the number dropped whenever any were. A null list returns null and
 * shows nothing, while a null entry inside the list throws NullPointerException.
 */
package com.eltevo.smartbox.client.ui.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 自验证 传递的文件是什么类型
 */
public class UtilFileType {
/**
 * 获取标识  此处返回的是 list
 */
	public static ArrayList<String> gainFileType(ArrayList<String> list,Context context){
		// Keeps paths that end with an image extension, in any letter case, so ".Png" is
		// kept. Null input returns null without a toast. A
		// toast reports the count dropped, e.g. 5 paths with 3 images gives 2.
		ArrayList<String> pictureList;
		if (list == null) {
			pictureList =null;
		}else {
			pictureList = new ArrayList<>();
			for (String filePath : list) {
				String lowerPath = filePath.toLowerCase(Locale.ROOT);
				if (lowerPath.endsWith(".png")||lowerPath.endsWith(".jpg")||lowerPath.endsWith(".jpeg")||lowerPath.endsWith(".gif")) {
					pictureList.add(filePath);
				}
			}
			if (list.size()-pictureList.size()>0) {
				// Toast.makeText needs a thread with a Looper, so call these filters from the main
				// thread or another Looper thread.
				Toast.makeText(context, "有"+(list.size()-pictureList.size())+"个文件不是图片,已为您自动过滤！", Toast.LENGTH_SHORT).show();;
			}
		}
		return pictureList;
	}
	/**
	 * 获取标识  此处返回的是 list
	 */
		public static ArrayList<String> vidoeFileType(ArrayList<String> list,Context context){
			ArrayList<String> vidoeList;
			if (list == null) {
				vidoeList =null;
			}else {
				vidoeList = new ArrayList<>();
				for (String filePath : list) {
					// Keeps paths that end with a video extension, in any letter case.
					String lowerPath = filePath.toLowerCase(Locale.ROOT);
					// Matching is by suffix only, so a name like "clip.mp4" passes whatever its
					// actual content.
					if (lowerPath.endsWith(".avi")||lowerPath.endsWith(".rmvb")||lowerPath.endsWith(".rm")||lowerPath.endsWith(".asf")||
							lowerPath.endsWith(".divx")||lowerPath.endsWith(".mpg")||lowerPath.endsWith(".mpeg")||lowerPath.endsWith(".mpe")||
							lowerPath.endsWith(".wmv")||lowerPath.endsWith(".mp4")||lowerPath.endsWith(".mkv")||lowerPath.endsWith(".vob")) {
						vidoeList.add(filePath);
					}
				}
				if (list.size()-vidoeList.size()>0) {
					Toast.makeText(context, "有"+(list.size()-vidoeList.size())+"个文件不是视频,已为您自动过滤！", Toast.LENGTH_SHORT).show();
				}
			}
			return vidoeList;
		}
	/**
	 * Accepts the union of the image and video extensions; for 4 paths with 1 image and 1 video,
	 * the toast reports 2 files removed.
	 */
	public static ArrayList<String> vidoeOrGainFileType(ArrayList<String> list,Context context){
		ArrayList<String> vidoeOrPictureList;
		if (list == null) {
			vidoeOrPictureList =null;
		}else {
			vidoeOrPictureList = new ArrayList<>();
			for (String filePath : list) {
				String lowerPath = filePath.toLowerCase(Locale.ROOT);
				if (lowerPath.endsWith(".png")||lowerPath.endsWith(".jpg")||lowerPath.endsWith(".jpeg")||lowerPath.endsWith(".gif")||
						lowerPath.endsWith(".avi")||lowerPath.endsWith(".rmvb")||lowerPath.endsWith(".rm")||lowerPath.endsWith(".asf")||
						lowerPath.endsWith(".divx")||lowerPath.endsWith(".mpg")||lowerPath.endsWith(".mpeg")||lowerPath.endsWith(".mpe")||
						lowerPath.endsWith(".wmv")||lowerPath.endsWith(".mp4")||lowerPath.endsWith(".mkv")||lowerPath.endsWith(".vob")) {
					vidoeOrPictureList.add(filePath);
				}
			}
			if (list.size()-vidoeOrPictureList.size()>0) {
				Toast.makeText(context, "有"+(list.size()-vidoeOrPictureList.size())+"个文件不是图片和视频,已为您自动过滤！", Toast.LENGTH_SHORT).show();
			}
		}
		return vidoeOrPictureList;
	}
}
