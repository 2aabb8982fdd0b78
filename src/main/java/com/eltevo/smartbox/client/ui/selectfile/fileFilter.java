/*
 * Queries the MediaStore external files table for paths ending in any of the given extensions and
 * returns them as File objects, newest modified first, or null when the query yields no cursor.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class fileFilter {   
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static List<File> getSpecificTypeOfFile(Context context, String[] extension){
		Uri fileUri = MediaStore.Files.getContentUri("external");  
	    String [] projection=new String[]{ 
	        MediaStore.Files.FileColumns.DATA, 
	        MediaStore.Files.FileColumns.TITLE
	    };
		String selection="";
	    for(int i=0;i<extension.length;i++){
	    	if(i!=0){
	    		selection=selection+" OR ";
	    	}
	    	// One LIKE clause per extension, joined by OR; {".mp3"} gives _data LIKE '%.mp3'.
	    	selection=selection+MediaStore.Files.FileColumns.DATA + " LIKE '%" + extension[i] + "'";;
	    }    
	    String sortOrder=MediaStore.Files.FileColumns.DATE_MODIFIED; 
	    ContentResolver cr=context.getContentResolver(); 
	    Cursor cursor=cr.query(fileUri,projection,selection,null,sortOrder);
	    List<File> listFiles=null;
	    if(cursor != null){
	    	listFiles=new ArrayList<File>();
	    	// The sort is by DATE_MODIFIED ascending, so walking from the last row backwards puts
	    	// the most recently modified file first.
	    	if(cursor.moveToLast()){
	    		do{
	                String data=cursor.getString(0);               
	                File file=new File(data);
	                listFiles.add(file);
	                Log.d("tag", data);
	            }while (cursor.moveToPrevious());              	                       
	    	}   	    	
	        // The cursor is closed after its rows have been copied into the list.
	        cursor.close();
	    }
	    return listFiles;
	}
}
