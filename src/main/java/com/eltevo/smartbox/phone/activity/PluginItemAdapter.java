/*
 * Backs both plugin lists with its own LinkedList of InstallApp rows, which addItem fills page by
 * page and removeAllItem empties. getView builds a fresh PluginItemHolder for each row. Two
 * adapter-wide flags apply to every row: isInstalled, taken from the last addItem call, and
 * isDownload, which puts each row's install button into a busy state that cannot be clicked.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eltevo.smartbox.client.ResourceManager;
import com.eltevo.smartbox.common.AppEnable;
import com.eltevo.smartbox.common.android.InstallApp;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PluginItemAdapter extends BaseAdapter{


    private List<InstallApp> list = new LinkedList<InstallApp>();
    private Context context;
    private ResourceManager rm;
    private Map<String, AppEnable> changedPluginMap;
    private boolean isInstalled;
    private boolean isDownload = false;

    public PluginItemAdapter(List<InstallApp> list, Context context,
                             ResourceManager rm, Map<String, AppEnable> changedPluginMap) {
        // Copies the elements, so later changes to the caller's list do not change this adapter.
        for (InstallApp app : list) {
            this.list.add(app);
        }
        this.context = context;
        this.rm = rm;
        this.changedPluginMap = changedPluginMap;
    }

    public void removeAllItem() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    public void addItem(List<InstallApp> installApp, boolean isInstalled) {
        for (InstallApp app : installApp) {
            this.list.add(app);
        }
        // Overwritten by each batch, so all rows use the kind of the most recent page.
        this.isInstalled = isInstalled;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {

        this.isDownload = isDownload;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstallApp app = list.get(position);
        PluginItemHolder plItem = new PluginItemHolder(context, rm, changedPluginMap);
        View view = plItem.getView();

        plItem.setInstallApp(app, isInstalled);
        // Reads the adapter-wide flag, so every row shows the same button state.
        if (isDownload) {
            plItem.btnInstall.setText("安装中");
            plItem.btnInstall.setClickable(false);
        }
        else {
            plItem.btnInstall.setText("安装");
            plItem.btnInstall.setClickable(true);
        }
        plItem.setInstallApp(app, isInstalled);

        return view;
    }


}
