/*
 * Adapts a list of HomeApp entries for an adapter view. The count and items come straight from the
 * list, and each row view is built by a fresh NewLaunchItemHolder that inflates its layout and
 * binds the app. The list is kept by reference, so changes to it appear once the view is told to
 * refresh.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltevo.smartbox.client.ResourceManager;
import com.eltevo.smartbox.common.android.HomeApp;
import com.eltevo.smartbox.phone.common.SmartBoxLog;

import java.util.ArrayList;

public class NewLaunchItemAdapter extends BaseAdapter {
    private ArrayList<HomeApp> data;
    private Context context;
    private ResourceManager rm;
    private  int installAppsNum=0;

    public NewLaunchItemAdapter(ArrayList<HomeApp> data, Context context, ResourceManager rm) {
        SmartBoxLog.i("jerryTest","adapter已启动"+data.size());
        this.data = data;
        this.context = context;
        this.rm = rm;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an app when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeApp app = this.data.get(position);
        View view = null;
        if(this.data.size()==0){
            SmartBoxLog.i("jerryTest","查询到的是空的");
        }else {
            NewLaunchItemHolder holder = new NewLaunchItemHolder(context, rm);
             view = holder.getView();
            holder.setHomeApp(app);
        }
        return view;
    }
}
