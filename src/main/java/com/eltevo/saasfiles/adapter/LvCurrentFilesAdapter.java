/*
 * Adapts a mutable list of FileInfo for a file browser. Folders show only an icon and a name,
 * while files also show a date, a size and a check box. The adapter works on the caller's list
 * directly. addItems and clearItem change that list without refreshing, so callers must call
 * notifyDataSetChanged themselves, while the bulk check methods refresh on their own.
 * getCheckNumber counts checked items across the whole list, folders included.
 */
package com.eltevo.saasfiles.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.utils.FileType;
import com.eltevo.saasfiles.utils.SaasFilesUtils;

import java.util.ArrayList;

public class LvCurrentFilesAdapter extends BaseAdapter {
    private ArrayList<FileInfo> data;
    private Context mContext;

    /**
     * Scans the full list on each call. For three items with two checked, it returns 2.
     */
    public int getCheckNumber() {
        int num = 0;

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                num++;
            }
        }

        return num;
    }

    /**
     * Marks every entry, folders included, even though folder rows hide their check box. Such
     * folders then count in getCheckNumber.
     */
    public void setLvAllCheck() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void setLvCancelAllCheck() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the same list the caller passed to the constructor, so that list grows too. No
     * redraw is triggered here.
     */
    public void addItems(ArrayList<FileInfo> data) {
        this.data.addAll(data);
    }

    /**
     * Empties the shared list without notifying the view. The caller must refresh before the list
     * view asks for rows.
     */
    public void clearItem() {
        data.clear();
    }

    /**
     * Returns the live list, not a copy. Changes made through it affect what the adapter shows.
     */
    public ArrayList<FileInfo> getItems() {
        return data;
    }

    public LvCurrentFilesAdapter(Context context, ArrayList<FileInfo> items) {
        mContext = context;
        data = items;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with the parent and false applies the row's layout params without
            // attaching the row. The list view attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_current_files, parent, false);

            viewHolder.cb = convertView.findViewById(R.id.item_lv_cbselect);
            viewHolder.ivIcon = convertView
                    .findViewById(R.id.item_lv_iv_pic);
            viewHolder.tvName = convertView
                    .findViewById(R.id.item_lv_tv_name);
            viewHolder.tvTime = convertView
                    .findViewById(R.id.item_lv_tv_time);
            viewHolder.tvSize = convertView
                    .findViewById(R.id.item_lv_tv_size);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets the visibility of every optional view, because a recycled row may come
        // from the other kind of item.
        if (data.get(position).isFolder()) {
            viewHolder.ivIcon.setImageResource(R.mipmap.file_folder);
            viewHolder.tvName.setText(data.get(position).getFileName());
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.tvSize.setVisibility(View.GONE);
            viewHolder.cb.setVisibility(View.GONE);
        } else {
            FileType fileType = new FileType(data.get(position).getFileName());
            viewHolder.ivIcon.setImageResource(fileType.getIcoResId());
            viewHolder.tvName.setText(data.get(position).getFileName());
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvSize.setVisibility(View.VISIBLE);

            Log.i("AllFilestime", "getView: "+data.get(position).getFileCreateTime());
            Log.i("AllFilestime", "getView: "+ SaasFilesUtils.getFileTime(data.get(position).getFileCreateTime()));
            // getFileTime and FormetFileSize turn the raw create time and length into display
            // text.
            viewHolder.tvTime.setText(SaasFilesUtils.getFileTime(data.get(position).getFileCreateTime()));
            viewHolder.tvSize.setText(SaasFilesUtils.FormetFileSize(data.get(position).getFileLength()));
            viewHolder.cb.setVisibility(View.VISIBLE);
            // The check box is rebound from the item flag each time, so a recycled row never keeps
            // another item's check.
            viewHolder.cb.setChecked(data.get(position).isCheck());
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private CheckBox cb;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvSize;
    }


}
