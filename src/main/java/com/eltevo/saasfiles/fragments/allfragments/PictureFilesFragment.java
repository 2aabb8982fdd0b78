/*
 * Shows media in two lists: a ListView of folders built from one MediaStore query, and a
 * RecyclerView of time groups holding the files from that same query. showView drives both: it
 * clears them, calls getFolderInfos, whose getMediaFolders query also fills mMediaPaths as a side
 * effect, and then addTimeGroups turns mMediaPaths into grouped rows. Tapping a folder row makes
 * the host activity start the grid screen from getGridIntent. getFolderInfos and getGridIntent are
 * the hooks a subclass replaces to show another media type.
 */
package com.eltevo.saasfiles.fragments.allfragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltevo.saasfiles.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltevo.saasfiles.adapter.ExpandableItemAdapter;
import com.eltevo.saasfiles.adapter.LvCurrentFilesAdapter;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.beans.TitleItem;
import com.eltevo.saasfiles.ui.SaasGridPicActivity;
import com.eltevo.saasfiles.utils.SaasFilesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 图片：最近照片和含有图片的文件夹，点击后打开图片网格选择；其下按时间分组列出图片文件
 */
public class PictureFilesFragment extends BaseFragment {

    private ListView mListView;
    private LvCurrentFilesAdapter mAdapter;
    private ExpandableItemAdapter mTimeAdapter;
    /**
     * The four header rows handed to mTimeAdapter; addTimeGroups refills this same list each time.
     */
    private ArrayList<MultiItemEntity> mTimeGroups = new ArrayList<>();
    /** 媒体库中的文件路径，getMediaFolders查询时收集 */
    private ArrayList<String> mMediaPaths = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.saas_fragment_media_folders;
    }

    @Override
    public void findView(View rootView) {
        mListView = rootView.findViewById(R.id.saas_fragment_media_folders_lv);
        mAdapter = new LvCurrentFilesAdapter(getActivity(), fileInfos);
        mListView.setAdapter(mAdapter);
        RecyclerView recyclerView = rootView.findViewById(R.id.saas_fragment_media_files_ry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTimeAdapter = new ExpandableItemAdapter(mTimeGroups, true);
        recyclerView.setAdapter(mTimeAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 由Activity发起，SaasFileActivity按请求码9005接收网格界面的结果
                getActivity().startActivityForResult(getGridIntent(position, (FileInfo) mAdapter.getItem(position)), 9005);
            }
        });
    }

    @Override
    public void showView() {
        mAdapter.clearItem();
        // mMediaPaths only grows inside getMediaFolders, so without this clear each showView would
        // list every file again in the time groups.
        mMediaPaths.clear();
        mAdapter.addItems(getFolderInfos());
        mAdapter.notifyDataSetChanged();
        // Must run after getFolderInfos, because the paths it groups are gathered during that
        // media query.
        addTimeGroups();
    }

    /**
     * 与CurrentFilesFragment相同的分组：SaasFilesUtils.checkTime为0到3的文件放入对应分组，更早的不列出
     */
    private void addTimeGroups() {
        // The order matches checkTime's results 0 to 3, so a result indexes straight into the
        // array; fresh headers each time drop the last round's children.
        TitleItem[] groups = {new TitleItem("昨天"), new TitleItem("一周前"), new TitleItem("一个月前"), new TitleItem("两个月前")};
        for (String path : mMediaPaths) {
            File file = new File(path);
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFilePath(path);
            fileInfo.setFileName(file.getName());
            fileInfo.setFileLength(file.length());
            fileInfo.setFileCreateTime(file.lastModified());
            // A file already chosen in the shared selection shows as checked.
            fileInfo.setCheck(fileContext.getSelectFilePaths().contains(path));
            // 86400000 ms is one day; a file changed 3 days ago gives passed over 1 day and within
            // 7, so group 1, 一周前. A result of -1, over 60 days, is dropped.
            int group = SaasFilesUtils.checkTime(file.lastModified(), 86400000L);
            if (group >= 0) {
                groups[group].addSubItem(fileInfo);
            }
        }
        mTimeGroups.clear();
        for (TitleItem group : groups) {
            mTimeGroups.add(group);
        }
        mTimeAdapter.setNewData(mTimeGroups);
        mTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeData(ArrayList<String> chooseFilePaths) {

    }

    /**
     * 第一行为最近照片，其后为媒体库中含有图片的文件夹
     */
    protected ArrayList<FileInfo> getFolderInfos() {
        ArrayList<FileInfo> folders = new ArrayList<>();
        // The first row points at the external storage root; getGridIntent tells it apart only by
        // its position 0.
        folders.add(newFolderInfo("最近照片", Environment.getExternalStorageDirectory().getPath()));
        folders.addAll(getMediaFolders(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        return folders;
    }

    protected Intent getGridIntent(int position, FileInfo folder) {
        Intent intent = new Intent(getActivity(), SaasGridPicActivity.class);
        intent.putExtra(SaasGridPicActivity.PIC_PATH, folder.getFilePath());
        // Position 0, the recent-photos row, opens the grid as CURRENT_FILE; every folder row uses
        // OTHER_FILE.
        intent.putExtra(SaasGridPicActivity.WITCH_FILE, position == 0 ? SaasGridPicActivity.CURRENT_FILE : SaasGridPicActivity.OTHER_FILE);
        return intent;
    }

    /**
     * 媒体库中文件所在的文件夹，按最近修改的文件排序
     */
    protected ArrayList<FileInfo> getMediaFolders(Uri uri) {
        // Rows arrive newest first and a LinkedHashMap keeps each folder's first insertion, so
        // folders come out once each, ordered by their newest file.
        LinkedHashMap<String, FileInfo> folders = new LinkedHashMap<>();
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Every row's path is recorded, also for folders already seen, so addTimeGroups
                // gets the whole list.
                mMediaPaths.add(cursor.getString(0));
                File folder = new File(cursor.getString(0)).getParentFile();
                // A path with no parent gets no folder row, though its path was still recorded
                // above.
                if (folder != null && !folders.containsKey(folder.getPath())) {
                    folders.put(folder.getPath(), newFolderInfo(folder.getName(), folder.getPath()));
                }
            }
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }

    /**
     * Builds a row marked as a readable folder with the description 文件夹.
     */
    private FileInfo newFolderInfo(String name, String path) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(name);
        fileInfo.setFilePath(path);
        fileInfo.setFileDescription("文件夹");
        fileInfo.setFolder(true);
        fileInfo.setCanRead(true);
        return fileInfo;
    }
}
