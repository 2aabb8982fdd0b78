package com.eltevo.smartbox.client.ui.util;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 自验证 传递的文件是什么类型
 */
public class UtilFileType {
/**
 * 获取标识  此处返回的是 list
 */
	public static ArrayList<String> gainFileType(ArrayList<String> list,Context context){
		// Keeps paths that contain an image extension anywhere in the path. Only all-lower or
		// all-upper case matches, so ".Png" is dropped. Null input returns null without a toast. A
		// toast reports the count dropped, e.g. 5 paths with 3 images gives 2.
		ArrayList<String> pictureList;
		if (list == null) {
			pictureList =null;
		}else {
			pictureList = new ArrayList<>();
			for (String filePath : list) {
				if (filePath.contains(".png")||filePath.contains(".jpg")||filePath.contains(".jpeg")||filePath.contains(".gif")||
						filePath.contains(".PNG")||filePath.contains(".JPG")||filePath.contains(".JPEG")||filePath.contains(".GIF")) {
					pictureList.add(filePath);
				}
			}
			if (list.size()-pictureList.size()>0) {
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
					// Substring matching means ".rm" also covers ".rmvb" and ".mpe" covers
					// ".mpeg". Only lowercase video extensions match.
					if (filePath.contains(".avi")||filePath.contains(".rmvb")||filePath.contains(".rm")||filePath.contains(".asf")||
							filePath.contains(".divx")||filePath.contains(".mpg")||filePath.contains(".mpeg")||filePath.contains(".mpe")||
							filePath.contains(".wmv")||filePath.contains(".mp4")||filePath.contains(".mkv")||filePath.contains(".vob")) {
						vidoeList.add(filePath);
					}
				}
				if (list.size()-vidoeList.size()>0) {
					Toast.makeText(context, "有"+(list.size()-vidoeList.size())+"个文件不是视频,已为您自动过滤！", Toast.LENGTH_SHORT).show();
				}
			}
			return vidoeList;
		}
	public static ArrayList<String> vidoeOrGainFileType(ArrayList<String> list,Context context){
		ArrayList<String> vidoeOrPictureList;
		if (list == null) {
			vidoeOrPictureList =null;
		}else {
			vidoeOrPictureList = new ArrayList<>();
			for (String filePath : list) {
				// Union of the image and video rules above, with the same null and toast
				// behaviour.
				if (filePath.contains(".png")||filePath.contains(".jpg")||filePath.contains(".jpeg")||filePath.contains(".gif")||
						filePath.contains(".PNG")||filePath.contains(".JPG")||filePath.contains(".JPEG")||filePath.contains(".GIF")||
						filePath.contains(".avi")||filePath.contains(".rmvb")||filePath.contains(".rm")||filePath.contains(".asf")||
						filePath.contains(".divx")||filePath.contains(".mpg")||filePath.contains(".mpeg")||filePath.contains(".mpe")||
						filePath.contains(".wmv")||filePath.contains(".mp4")||filePath.contains(".mkv")||filePath.contains(".vob")) {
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
