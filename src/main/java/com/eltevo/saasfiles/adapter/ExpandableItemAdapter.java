/*
 * Renders a grouped file list, where TitleItem headers expand or collapse the FileInfo rows
 * beneath them. Each content row shows the name, the formatted size, the creation date and a type
 * icon loaded through Glide. Tapping a row toggles its check flag and records or removes its path
 * in the shared FileContext selection. It then posts a notification under the
 * File_function_file_info key.
 */
package com.eltevo.saasfiles.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.beans.TitleItem;
import com.eltevo.saasfiles.context.FileContext;
import com.eltevo.saasfiles.interfaces.ObservableManager;
import com.eltevo.saasfiles.utils.FileType;
import com.eltevo.saasfiles.utils.SaasFilesUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type ids. The constructor maps each one to its layout, and each must match the type
     * that the data items report.
     */
    public static final int HEAD = 0;
    public static final int CONTENT = 1;
    private boolean isPhoto=false;

    public ExpandableItemAdapter(List<MultiItemEntity> data,boolean isPhotoPage) {
        super(data);
        this.isPhoto=isPhotoPage;
        addItemType(HEAD, R.layout.item_header);
        addItemType(CONTENT, R.layout.item_current_files);
    }

    @Override
    protected void convert(BaseViewHolder helper,  MultiItemEntity item) {
        // Dispatches on the item's view type. Items must be TitleItem for HEAD and FileInfo for
        // CONTENT, or the casts fail.
        switch (helper.getItemViewType()) {
            case HEAD:
                final TitleItem titleItem = (TitleItem) item;
                helper.setText(R.id.item_header_tv_name,""+titleItem.getTitle());
                // The arrow icon reflects the expanded state at bind time and is redrawn when
                // expand or collapse rebinds the header.
                helper.setImageResource(R.id.item_header_icon,titleItem.isExpanded()?R.drawable.saas_up:R.drawable.saas_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing earlier groups shifts it.
                        int pos = helper.getAdapterPosition();
                        if (titleItem.isExpanded()) {
                            collapse(pos);
                        }else {
                            expand(pos);
                        }
                    }
                });
                break;
            case CONTENT:
                final FileInfo fileInfo=(FileInfo)item;
                Log.i("docFileTIme", "convert: "+fileInfo.getFileCreateTime());
                // The create time is treated as epoch milliseconds. For example, 0 formats as
                // 1970-01-01 in the device time zone.
                String time2= new SimpleDateFormat("yyyy-MM-dd").format(new Date(fileInfo.getFileCreateTime()));
                Log.i("docFileTIme", "convert: "+time2);
                helper.setText(R.id.item_lv_tv_name,""+fileInfo.getFileName())
                        .setText(R.id.item_lv_tv_size,""+ SaasFilesUtils.FormetFileSize(fileInfo.getFileLength()))
                        .setText(R.id.item_lv_tv_time,time2);
                ((CheckBox) helper.getView(R.id.item_lv_cbselect)).setChecked(fileInfo.isCheck());

                FileType fileType = new FileType(fileInfo.getFileName());
                Glide.with(mContext).load(Integer.valueOf(fileType.getIcoResId())).fitCenter().into((ImageView) helper.getView(R.id.item_lv_iv_pic));

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first and the code then branches on the new value.
                        // The FileContext selection and the check box both follow the item's
                        // state.
                        boolean isCheck= fileInfo.isCheck();
                        fileInfo.setCheck(!isCheck);

                        if (fileInfo.isCheck()) {
                            FileContext.getInstance().addChooseFilePaths(fileInfo.getFilePath());
                            // Both branches post the same notification, so observers refresh on
                            // any change to the selection.
                            ObservableManager.newInstance().notify("File_function_file_info",true);
                            ((CheckBox) helper.getView(R.id.item_lv_cbselect)).setChecked(true);

                        } else {
                            FileContext.getInstance().removeChooseFilePaths(fileInfo.getFilePath());
                            ObservableManager.newInstance().notify("File_function_file_info",true);
                            ((CheckBox) helper.getView(R.id.item_lv_cbselect)).setChecked(false);
                        }
                    }
                });

                break;
        }
    }
}
