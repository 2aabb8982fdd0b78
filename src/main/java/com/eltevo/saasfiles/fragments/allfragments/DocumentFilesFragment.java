/*
 * Shows the document files found on storage in an expandable list with three groups (DOC, PPT,
 * EXCEL), and lets the user check or uncheck files up to a selection limit. findView first fills
 * datas through addFileInfoData, then attaches the adapter and the click listener. Every lookup
 * goes through currentTitleItem[position] into datas, so group order follows that array and not
 * the map's order. A child click flips the row's FileInfo flag, updates the selection held by
 * fileContext, tells the host's listener which path changed and redraws. The initial selection
 * arrives in the arguments bundle built by getInstance and is read in onCreate.
 */
package com.eltevo.saasfiles.fragments.allfragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.utils.FileType;
import com.eltevo.saasfiles.utils.SaasFilesUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文档文件
 */
@Deprecated
public class DocumentFilesFragment extends BaseFragment {
    /**
     * Gets its adapter in findView only after datas has been filled.
     */
    private ExpandableListView mListView;

    /**
     * Keys must be exactly the strings in currentTitleItem, because the adapter and the click
     * handler find a group with datas.get(currentTitleItem[groupPosition]).
     */
    private Map<String,List<FileInfo>> datas = new HashMap<>();

    /**
     * Display order of the groups: list group i is currentTitleItem[i], so DOC is 0, PPT is 1 and
     * EXCEL is 2.
     */
    private String[] currentTitleItem = new String[]{"DOC","PPT","EXCEL"};

    /**
     * Replaced wholesale in addFileInfoData, where each list is also stored in datas under its
     * title.
     */
    private ArrayList<FileInfo> docChilds = new ArrayList<>();
    private ArrayList<FileInfo> pptChilds = new ArrayList<>();
    private ArrayList<FileInfo> excelChilds = new ArrayList<>();
    /**
     * Reloaded from fileContext at the start of every click and then adjusted for that click, so
     * it never carries a stale count from an earlier click.
     */
    private int isCheckNum;

    private MyExpandableListViewAdapter mAdapter;

    /**
     * Puts the selected paths under the key "path.info", which onCreate reads back. Fragment
     * arguments survive when the framework recreates the fragment.
     */
    public static DocumentFilesFragment getInstance(ArrayList<String> selectPaths){
        DocumentFilesFragment filesFragment = new DocumentFilesFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("path.info",selectPaths);
        filesFragment.setArguments(bundle);
        return filesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through getInstance; a fragment made any other way has no
        // arguments bundle here.
        chooseFilePath = getArguments().getStringArrayList("path.info");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, or this cast throws
        // ClassCastException when the fragment attaches.
        onChangeChooseFileListener = (BaseFragment.onChangeChooseFileListener) context;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fargment_doc_files;
    }

    @Override
    public void findView(View rootView) {
        mListView = rootView.findViewById(R.id.fragment_doc_files_lv);

        // Data must be loaded before the adapter is set, since the list asks the adapter for group
        // and child counts as soon as it is attached.
        addFileInfoData();
        mAdapter = new MyExpandableListViewAdapter();
        mListView.setAdapter(mAdapter);

        addListener();

    }

    /**
     * 为文档文件添加监听
     */
    private void addListener() {
        // Example with a limit of 9: with 3 selected, any tap toggles its row; with 9 selected,
        // tapping a checked row unchecks it (count 8) and tapping an unchecked row only shows the
        // toast.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Taken from the shared selection, so files chosen from other screens count toward
                // the limit.
                isCheckNum = fileContext.getSelectFilePaths().size();

                // groupPosition picks the title and childPosition indexes that group's list, using
                // the same lookup as getChildView.
                FileInfo tempInfo = datas.get(currentTitleItem[groupPosition]).get(childPosition);
                Log.i("debugTest",""+tempInfo.getFilePath());
                // Below the limit, both checking and unchecking are allowed.
                if (isCheckNum < maxChooseFilsnum) {
                        if (tempInfo.isCheck()) {
                            tempInfo.setCheck(false);
                            fileContext.removeChooseFilePaths(tempInfo.getFilePath());
                            isCheckNum--;
                        } else {
                            tempInfo.setCheck(true);
                            fileContext.addChooseFilePaths(tempInfo.getFilePath());
                            isCheckNum++;
                        }

                        // Passes true in both the check and the uncheck case, so the listener gets
                        // the path but not the direction of the change.
                        onChangeChooseFileListener.onChangeFiles(true, tempInfo.getFilePath());
                        // Redraw needed because getChildView sets each checkbox from isCheck().
                        mAdapter.notifyDataSetChanged();
                    // 已选文件数达到最大值时只允许取消选择
                } else if (isCheckNum == maxChooseFilsnum) {
                    if (tempInfo.isCheck()) {
                        tempInfo.setCheck(false);
                        isCheckNum--;
                        fileContext.removeChooseFilePaths(tempInfo.getFilePath());

                        onChangeChooseFileListener.onChangeFiles(true, tempInfo.getFilePath());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), "当前最大只能选择" + maxChooseFilsnum + "个文件", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "当前最大只能选择" + maxChooseFilsnum + "个文件", Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }


    @Override
    public void showView() {

    }

    /**
     * Ignores the passed paths; check flags here come from fileContext at load time and from
     * clicks.
     */
    @Override
    public void changeData(ArrayList<String> chooseFilePaths) {
    }

    /**
     * 初始化文件数据
     */
    public void addFileInfoData(){
        // Runs on the calling thread from findView, so the storage scans delay the first draw.
        ArrayList<String> docPaths = SaasFilesUtils.getSpecificTypeOfFile(getActivity(), new String[]{"doc", "docx", "dot"});
        // Each call scans storage again, once per group, for that group's suffixes.
        ArrayList<String> pptPaths = SaasFilesUtils.getSpecificTypeOfFile(getActivity(), new String[]{"ppt"});
        ArrayList<String> excelPaths = SaasFilesUtils.getSpecificTypeOfFile(getActivity(), new String[]{"xls", "xlsx"});

        docChilds = getFileInfoFromFilePath(docPaths);
        pptChilds = getFileInfoFromFilePath(pptPaths);
        excelChilds = getFileInfoFromFilePath(excelPaths);

        // Indexing into currentTitleItem keeps the map keys identical to the strings the adapter
        // looks up.
        datas.put(currentTitleItem[0],docChilds);
        datas.put(currentTitleItem[1],pptChilds);
        datas.put(currentTitleItem[2],excelChilds);

    }

    /**
     * One FileInfo per path, in input order, checked when the path is already selected. An empty
     * list gives an empty result.
     */
    private ArrayList<FileInfo> getFileInfoFromFilePath(ArrayList<String> paths) {
        ArrayList<FileInfo> fileInfos = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFilePath(paths.get(i));
            // The flag reflects the selection at load time; later changes reach a row only through
            // clicks in this fragment.
            fileInfo.setCheck(fileContext.getSelectFilePaths().contains(paths.get(i)));
            fileInfos.add(fileInfo);
        }
        return fileInfos;
    }

    /**
     * Reads the fragment's datas and currentTitleItem directly, without copying them, so changing
     * a FileInfo and calling notifyDataSetChanged is enough to refresh a row.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            // Gives 3 once addFileInfoData has run, which matches the three titles that the
            // positions index.
            return datas==null ? 0:datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return datas.get(currentTitleItem[groupPosition]).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return datas.get(currentTitleItem[groupPosition]);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids repeat across groups, and hasStableIds returns false.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            ViewHolder vh;

            // Inflates a header only when no recycled view is given; the holder in the tag saves
            // repeated findViewById calls.
            if (convertView==null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header,parent,false);

                vh = new ViewHolder();
                vh.tvTitleName = convertView.findViewById(R.id.item_header_tv_name);
                convertView.setTag(vh);
            }else{
                vh =  (ViewHolder)convertView.getTag();
            }

            vh.tvTitleName.setText(currentTitleItem[groupPosition]);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            // Same recycling pattern as the header, with one holder per row keeping all five child
            // views.
            if (convertView==null){
                childViewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_current_files,parent,false);
                childViewHolder.tvName = convertView.findViewById(R.id.item_lv_tv_name);
                childViewHolder.tvTime = convertView.findViewById(R.id.item_lv_tv_time);
                childViewHolder.ivIcon = convertView.findViewById(R.id.item_lv_iv_pic);
                childViewHolder.tvLength = convertView.findViewById(R.id.item_lv_tv_size);
                childViewHolder.checkBox = convertView.findViewById(R.id.item_lv_cbselect);

                convertView.setTag(childViewHolder);
            } else{
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            FileInfo tempInfo = datas.get(currentTitleItem[groupPosition]).get(childPosition);
            // Name, date, size and icon are read from the file on disk at every bind and are not
            // stored in FileInfo.
            File tempFile = new File(tempInfo.getFilePath());

            childViewHolder.tvName.setText(tempFile.getName());
            // Formats the modification time as four-digit year, two-digit month and two-digit day,
            // separated by hyphens, in the device's time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String time = format.format(new Date(tempFile.lastModified()));
            childViewHolder.tvTime.setText(time);
            childViewHolder.tvLength.setText(SaasFilesUtils.FormetFileSize(tempFile.length()));
            // The icon is chosen from the file name.
            FileType fileType = new FileType(tempFile.getName());
            childViewHolder.ivIcon.setImageResource(fileType.getIcoResId());
            // Set on every bind, because a recycled row still shows the check state of the file it
            // showed before.
            childViewHolder.checkBox.setChecked(tempInfo.isCheck());

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must return true; otherwise ExpandableListView does not deliver child clicks to the
            // listener from addListener.
            return true;
        }

        /**
         * Holder for a group header row.
         */
        private class ViewHolder{
            TextView tvTitleName;
        }

        private class ChildViewHolder{
            TextView tvName;           // 文件名
            TextView tvTime;           // 文件修改时间
            TextView tvLength;         // 文件大小
            ImageView ivIcon;          // 文件图标
            CheckBox checkBox;         // 是否check
        }
    }



}
