/*
 * Grid of image or video paths in which each cell shows the file through Glide and a checkbox. The
 * selection is kept in the shared FileContext, so the checkbox reflects choices made on any page.
 * A click removes a chosen path, or adds one while the count is below the maximum; otherwise a
 * toast is shown. After each change the grid redraws and the listener is told. selectionMap
 * additionally records the clicks made on this page, keyed by position.
 */
package com.eltevo.saasfiles.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.context.FileContext;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片（视频）网格适配器：点击格子选中或取消，已选文件记在FileContext中，不超过最大选择数量
 */
public class PictureGridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> paths;
    private OnChoosePicListener listener;
    //按位置记录本页面的选中状态
    private SparseBooleanArray selectionMap = new SparseBooleanArray();
    private FileContext fileContext = FileContext.getInstance();

    /**
     * @param context 同时是选择变化的监听者
     */
    public PictureGridAdapter(Context context, ArrayList<String> paths) {
        this.mContext = context;
        this.paths = paths;
        // The context must implement OnChoosePicListener, otherwise this cast throws
        // ClassCastException.
        this.listener = (OnChoosePicListener) context;
    }

    public void clearSelectionMap() {
        selectionMap.clear();
    }

    public SparseBooleanArray getSelectionMap() {
        return selectionMap;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.saas_grid_pic_item, parent, false);
        }
        final String path = paths.get(position);
        ImageView ivPic = convertView.findViewById(R.id.saas_grid_pic_item_iv);
        CheckBox cbSelect = convertView.findViewById(R.id.saas_grid_pic_item_cb);
        // A placeholder shows until the file loads, so a recycled cell does not keep its old image
        // in view.
        Glide.with(mContext).load(new File(path)).placeholder(R.mipmap.file_picture).centerCrop().into(ivPic);
        // The check state comes from FileContext, not selectionMap, so paths chosen elsewhere also
        // show as checked.
        cbSelect.setChecked(fileContext.getSelectFilePaths().contains(path));
        // The listener is set on each bind because convertView is reused, and it must capture this
        // position's path.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fileContext.getSelectFilePaths().contains(path)) {
                    fileContext.removeChooseFilePaths(path);
                    selectionMap.put(position, false);
                } else if (fileContext.getChooseFileNum() < fileContext.getMaxChooseFilsnum()) {
                    fileContext.addChooseFilePaths(path);
                    selectionMap.put(position, true);
                } else {
                    Toast.makeText(mContext, "当前最大只能选择" + fileContext.getMaxChooseFilsnum() + "个文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Redraws all cells so their checkboxes match FileContext, then tells the listener
                // about the change.
                notifyDataSetChanged();
                listener.onSelectPic();
            }
        });
        return convertView;
    }

    /**
     * 选择变化的监听
     */
    public interface OnChoosePicListener {
        void onSelectPic();
    }
}
