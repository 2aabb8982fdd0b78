/*
 * Opens a native image viewer for a page request: the JSON is parsed with Gson, the image list is
 * split into parallel URL and title lists, the start index is reset when out of range, and
 * ShowPicActivity is started only when the web view reports touch coordinates and the context is a
 * BaseActivity.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.activity.ShowPicActivity;
import com.eltevo.saaswebview.dataInfo.ImageViewServiceItem;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ImageViewService extends Service {

  public void show(String args) {
    Log.i("jerryTest", "show: " + args);


    Gson gson = new Gson();
    ImageViewServiceItem item = gson.fromJson(args, ImageViewServiceItem.class);
    ImageViewServiceItem imageViewServiceItem = gson.fromJson(args, ImageViewServiceItem.class);
    int position = item.getCurrentIndex();
    // An index at or past the list size resets to 0; index 5 with 3 images shows the first. A
    // negative index is left as is.
    if (position >= item.getImageList().size()){
      position = 0;
    }
    Context context = getContext();
    ArrayList<String> picUrl = new ArrayList<>();
    ArrayList<String> title = new ArrayList<>();
    for (int i = 0; i < item.getImageList().size(); i++) {
      picUrl.add((item.getImageList().get(i)).getUrl());
      title.add((item.getImageList().get(i)).getTitle());
    }
    // The touch coordinates recorded by the web view are passed to the viewer; when the list is
    // empty no viewer is opened.
    ArrayList<Integer> coordinate=getWebView().getDispatchTouchEvent();
    if(coordinate.size()>0){
      Intent intent = new Intent(context, ShowPicActivity.class);
      intent.putStringArrayListExtra("picUrl", picUrl);
      intent.putExtra("position", position);
      intent.putExtra("title", title);
      intent.putExtra("coordinate",coordinate);
      if(context instanceof BaseActivity){
        BaseActivity baseActivity=(BaseActivity) getContext();
          context.startActivity(intent);
      }
    }
  }
}
