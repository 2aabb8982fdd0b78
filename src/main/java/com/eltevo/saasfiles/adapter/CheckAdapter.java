/*
 * Backs a list view of selectable files, one row per FileInfo. Each row shows the name, the
 * description, a type icon and a check box that mirrors the item's check flag. The adapter keeps
 * the caller's list rather than a copy. Bulk check or uncheck therefore changes the shared
 * FileInfo objects and then asks the view to redraw.
 */
package com.eltevo.saasfiles.adapter;

import android.content.Context;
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

import java.util.ArrayList;

public class CheckAdapter extends BaseAdapter {
    private ArrayList<FileInfo> mListFiles;
    private Context mContext;

    public CheckAdapter(ArrayList<FileInfo> listFiles, Context context) {
        mContext = context;
        mListFiles = listFiles;
    }
    @Override
    public int getCount() {
        return mListFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return mListFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sets rather than reads: marks every item checked, then refreshes all rows so the check boxes
     * match.
     */
    public void getAllCheck() {
        for (FileInfo fileInfo : mListFiles) {
            fileInfo.setCheck(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every item's check flag and refreshes, the opposite of getAllCheck.
     */
    public void getRemCheck() {
        for (FileInfo fileInfo : mListFiles) {
            fileInfo.setCheck(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A row is inflated only when there is none to recycle, and its views are cached in a
        // ViewHolder tag. Recycled rows reuse the holder and only rebind data.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater
                    .from(mContext)
                    .inflate(
                            R.layout.activity_saas_select_upload_lv_item,
                            null);

            viewHolder.ivIcon = convertView
                    .findViewById(R.id.item_listview_check_iv_pic);
            viewHolder.tvContent = convertView
                    .findViewById(R.id.item_listview_check_tv_content);
            viewHolder.tvTiltle = convertView
                    .findViewById(R.id.item_listview_check_tv_title);

            viewHolder.cbDelete = convertView
                    .findViewById(R.id.item_listview_check_iv_shanchu);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTiltle.setText(mListFiles.get(position).getFileName());
        viewHolder.tvContent.setText(mListFiles.get(position).getFileDescription());

        //通过文件名称判断图片进行设置
        FileType fileType = new FileType(mListFiles.get(position).getFileName());
        // FileType picks the icon from the file name alone, so an item's icon follows its
        // extension.
        viewHolder.ivIcon.setImageResource(fileType.getIcoResId());


        // Both branches set the check box explicitly, because a recycled row may still show the
        // previous item's state.
        if (mListFiles.get(position).isCheck()) {
            viewHolder.cbDelete.setChecked(true);
        } else {
            viewHolder.cbDelete.setChecked(false);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvTiltle;
        private TextView tvContent;
        private CheckBox cbDelete;
    }

}
