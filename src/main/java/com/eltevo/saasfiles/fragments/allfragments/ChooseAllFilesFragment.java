/*
 * Lets the user browse external storage from its root folder and pick files, showing a breadcrumb
 * row of the folders opened. The pathStach stack holds one FileInfo per opened folder together
 * with its cached listing. Clicking a folder pushes a crumb and shows its listing; clicking a
 * crumb or pressing back pops crumbs and shows the cached listing of the new top.
 * notifyDataSetChangedPath redraws the breadcrumbs after each of these changes. Clicking a file
 * toggles its check mark within the maxChooseFilsnum limit, records the path in fileContext and
 * tells the host's listener.
 */
package com.eltevo.saasfiles.fragments.allfragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.adapter.LvCurrentFilesAdapter;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.ui.SaasFileActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

/**
 * select the all  can operate files and folder to choose
 */
public class ChooseAllFilesFragment extends BaseFragment {

    /**
     * Bundle key under which getInstance stores the preselected paths and onCreate reads them back
     * into chooseFilePath.
     */
    public static final String PATH_INFO = "path.info";
    private LinearLayout llPath;
    private SaasFileActivity mActivity;
    /**
     * Breadcrumb stack. Index 0 is the root crumb made by addInfoToStack, each later entry is a
     * folder opened from the list, and the top is the folder being shown.
     */
    private Stack<FileInfo> pathStach = new Stack<>();
    private HorizontalScrollView hscrollPath;
    private LvCurrentFilesAdapter mAdapter;
    /**
     * Number of chosen files, read from the shared selection on each file click and checked there
     * against BaseFragment's maxChooseFilsnum. Both are reset when back is pressed at the root.
     */
    private int isCheckNum = 0;
    private ListView mListView;
    private String rootPath =  Environment
            .getExternalStorageDirectory().getPath();
    /**
     * Path of the folder currently shown. changeData relists this path, so every navigation step
     * (folder click, crumb click, back) updates it.
     */
    private String folderId = rootPath;

    /**
     * Drops hidden entries; getCanReadFile then also drops entries that can't be read.
     */
    private FileFilter visibleFileFilter = new FileFilter() {
        public boolean accept(File file) {
            return !file.isHidden();
        }
    };

    /**
     * Use this instead of the constructor: onCreate calls getArguments() without a null check, so
     * a fragment created without these arguments would throw there.
     */
    public static ChooseAllFilesFragment getInstance(ArrayList<String> selectPaths) {
        ChooseAllFilesFragment filesFragment = new ChooseAllFilesFragment();
        Bundle     bundle    = new Bundle();
        bundle.putStringArrayList(PATH_INFO, selectPaths);
        filesFragment.setArguments(bundle);
        return filesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        chooseFilePath = getArguments().getStringArrayList(PATH_INFO);
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Both casts require the host activity to be a SaasFileActivity that implements
        // onChangeChooseFileListener, otherwise a ClassCastException is thrown on attach.
        mActivity = (SaasFileActivity) context;
        onChangeChooseFileListener = (onChangeChooseFileListener) context;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        Log.i("FileAty", "onStart: here");
        Log.i("FileAty", "onStart: "+fileInfos.size());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_file_chooser;
    }

    @Override
    public void findView(View view) {

        llPath = view.findViewById(R.id.fragment_all_file_ll_path);
        mListView = view.findViewById(R.id.fragment_all_file_lv);
        hscrollPath = view.findViewById(R.id.fragment_all_file_hz_scroll);
        // Must follow the findViewById calls, because it attaches the click listener to mListView
        // and draws the root crumb into llPath; it also fills fileInfos, which the adapter copies
        // next.
        addFileInfoData();
        // The adapter gets its own list: fileInfos is also the root crumb's cached listing.
        mAdapter = new LvCurrentFilesAdapter(getActivity(), new ArrayList<>(fileInfos));
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void showView() {

    }

    @Override
    public void changeData(ArrayList<String> filePaths) {

        //list all files
        Log.i("jerryTest", "changeData: 文件变化了"+filePaths.size());
        Log.i("jerryTest", "changeData: 刷新界面");

        // Reads the current folder from disk again instead of using the cached crumb listing, so
        // files added or removed since are shown.
        ArrayList<FileInfo> allFileInfos = getCanReadFile(folderId);

        // For each entry the inner loop sets the check on a path match and stops, and clears it on
        // every non-match, so an entry ends up checked only if its path is in filePaths; an empty
        // filePaths leaves the flags untouched.
        for (int i = 0; i < allFileInfos.size(); i++) {
            Iterator<String> iterator = filePaths.iterator();
            FileInfo fileInfo = allFileInfos.get(i);
            while(iterator.hasNext())
            {
                String selectFilePath = iterator.next();
                if (selectFilePath.equals(fileInfo.getFilePath())) {
                    fileInfo.setCheck(true);
                    break;
                }
                fileInfo.setCheck(false);
            }
        }
        mAdapter.clearItem();
        mAdapter.addItems(allFileInfos);
        mAdapter.notifyDataSetChanged();
    }

    private void addFileInfoData() {

        //list all files
         fileInfos = getCanReadFile(rootPath);
        addInfoToStack(fileInfos);
        addListener();
    }

    private void addListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("fileUploads", "onItemClick: "+isCheckNum+"  maxNum:"+maxChooseFilsnum);
                FileInfo fileInfo = (FileInfo)mAdapter.getItem(position);

                if (fileInfo.isCanRead()) {

                    // The new listing is cached on the clicked FileInfo so that a crumb click or
                    // back can show it again without reading the disk.
                    if (fileInfo.isFolder()) {
                        folderId = fileInfo.getFilePath();
                        ArrayList<FileInfo> lists = getCanReadFile(folderId);

                        //select the file of already pick from the current files
                        setAlreadySelectedState(lists);

                        fileInfo.setLastFileInfos(lists);
                        mAdapter.clearItem();
                        mAdapter.addItems(lists);
                        mAdapter.notifyDataSetChanged();
                        // Pushed after the listing is built so that the top of the stack always
                        // matches the folder on screen.
                        pathStach.push(fileInfo);
                        notifyDataSetChangedPath();
                    }
                    else
                    {
                        // Files chosen on the other tabs count too.
                        isCheckNum = fileContext.getChooseFileNum();
                        // Below the limit any toggle is allowed; at the limit only unchecking is
                        // allowed; above it only the toast is shown. Example with max 9: at count
                        // 9, clicking a checked file unchecks it (count 8), and clicking an
                        // unchecked file shows the toast.
                        if (isCheckNum < maxChooseFilsnum) {

                            if (fileInfo.isCheck()) {
                                fileInfo.setCheck(false);
                                isCheckNum--;
                            }
                            else {
                                fileInfo.setCheck(true);
                                isCheckNum++;
                            }

                            // The ++ and -- above only change this local copy; the next click
                            // rereads the count from fileContext, so the selection change made
                            // here is what counts.
                            selectOrCancelFile(fileInfo);
                            //choose or deselect the list
                            mAdapter.notifyDataSetChanged();
                        } else if (isCheckNum == maxChooseFilsnum) {

                            if (fileInfo.isCheck()) {
                                fileInfo.setCheck(false);
                                isCheckNum--;
                                selectOrCancelFile(fileInfo);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mActivity, "当前最大只能选择" + maxChooseFilsnum + "个文件", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mActivity, "当前最大只能选择" + maxChooseFilsnum + "个文件", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    Toast.makeText(mActivity,"没有权限访问", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adds or removes the path depending on whether fileContext already holds it, not on the
     * isCheck flag, then notifies the host with false and the path.
     */
    protected void selectOrCancelFile(FileInfo fileInfo){
        String filePath = fileInfo.getFilePath();
        if (fileContext.getSelectFilePaths().contains(filePath))
        {
            fileContext.removeChooseFilePaths(filePath);
        }
        else
        {
            fileContext.addChooseFilePaths(filePath);
        }
        onChangeChooseFileListener.onChangeFiles(false, fileInfo.getFilePath());
    }


    /**
     * Uses the same matching rule as changeData, but against chooseFilePath. The entries are
     * marked in place, so a cached crumb listing passed in keeps these flags.
     */
    private void setAlreadySelectedState(ArrayList<FileInfo> source){

        for (int i = 0; i < source.size(); i++) {
            Iterator<String> iterator = chooseFilePath.iterator();
            FileInfo fileInfo = source.get(i);
            Log.i("jerryTest", "filename: "+fileInfo.getFilePath());
            while(iterator.hasNext())
            {
                String value = iterator.next();
                Log.i("jerryTest", "value: "+value);
                if (fileInfo.getFilePath().equals( value)) {
                    fileInfo.setCheck(true);
                    break;
                }
                fileInfo.setCheck(false);
            }
        }
    }

    /**
     * Rebuilds every crumb TextView from the stack. The first crumb is shown as is, later ones get
     * a backslash prefix, and each view's tag holds its stack index.
     */
    private void notifyDataSetChangedPath()
    {
        llPath.removeAllViews();
        for (int i = 0; i < pathStach.size(); i++) {

            TextView tv = new TextView(getContext());
            FileInfo groupInfo = pathStach.get(i);
            if (i != 0) {
                tv.setText("\\" + groupInfo.getFileName());
            }
            else {
                tv.setText(groupInfo.getFileName());
            }

            tv.setTextColor(Color.BLACK);
            tv.setTextSize(18);
            tv.setPadding(2, 2, 2, 2);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTag(i);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the last crumb does nothing. Otherwise the stack is popped until
                    // that crumb is on top. Example: with size 4, clicking index 1 pops twice,
                    // leaving size 2.
                    int crumbIndex = (int) tv.getTag();
                    if (crumbIndex != pathStach.size() - 1) {
                        while (true) {
                            FileInfo tempGroup = pathStach.peek();
                            if (tempGroup != null) {
                                if (crumbIndex == pathStach.size() - 1) {
                                    break;
                                }
                                pathStach.pop();
                            }
                            else {
                                break;
                            }
                        }
                        FileInfo tempGroup = pathStach.peek();
                        if (tempGroup != null) {
                            folderId = tempGroup.getFilePath();
                            mAdapter.clearItem();
                            setAlreadySelectedState(tempGroup.getLastFileInfos());
                            mAdapter.addItems(tempGroup.getLastFileInfos());
                            mAdapter.notifyDataSetChanged();
                        }
                        // Scrolls the list back to its first item after jumping to a crumb.
                        mListView.setSelection(0);
                        notifyDataSetChangedPath();
                    }
                }
            });
            llPath.addView(tv);
            // Posting waits until layout has run, so the measured width includes the new crumbs;
            // scrolling by the width difference brings the rightmost crumb into view. One runnable
            // is posted per crumb, and each does the same scroll.
            hscrollPath.post(new Runnable() {
                @Override
                public void run()
                {
                    int off = llPath.getMeasuredWidth() - hscrollPath.getWidth();
                    hscrollPath.scrollTo(off, 0);
                }
            });
        }
    }

    /**
     * add  the can operate file data
     */
    private ArrayList<FileInfo> getCanReadFile(String pathName)
    {
        // Builds folders first and files second, each in listFiles order, and only files get a
        // modified time and length. An empty list is returned if the folder can't be listed.
        File file = new File(pathName);
        File[] files = file.listFiles(visibleFileFilter);
        ArrayList<FileInfo> allLists = new ArrayList<>();
        ArrayList<FileInfo> lists = new ArrayList<>();
        // listFiles returns null when the folder can't be listed
        if (files == null) {
            return allLists;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].canRead()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setFileName(files[i].getName());
                fileInfo.setFilePath(files[i].getPath());
                fileInfo.setCanRead(files[i].canRead());
                if (files[i].isDirectory()) {
                    fileInfo.setFileDescription("文件夹");
                    fileInfo.setFolder(true);
                    allLists.add(fileInfo);
                }
                else {
                    fileInfo.setFileDescription("文件");
                    fileInfo.setFolder(false);
                    fileInfo.setFileCreateTime(files[i].lastModified());
                    fileInfo.setFileLength(files[i].length());
                    lists.add(fileInfo);
                }
            }
        }
        // Appending the files after the folders puts all folders at the top of the list.
        allLists.addAll(lists);
        return allLists;
    }

    /**
     * Creates the root crumb, whose cached listing is the root folder's contents; it is the bottom
     * of the stack that back never removes.
     */
    private void addInfoToStack(ArrayList<FileInfo> lists)
    {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName("本地文件");
        fileInfo.setFilePath(rootPath);
        fileInfo.setLastFileInfos(lists);
        pathStach.add(fileInfo);
        notifyDataSetChangedPath();
    }
    @Override
    public boolean isInterupterBack()
    {
        // Returns true when back is used to go up one folder, and false at the root so the caller
        // handles it. At the root the check count and limit are reset. Example: stack [root, A, B]
        // becomes [root, A] and A's cached listing is shown.
        boolean handled = false;
        if (pathStach != null) {

            if (pathStach.size()==1) {
                isCheckNum = 0;
                maxChooseFilsnum = 99;
            }
            else {
                pathStach.remove(pathStach.size()-1);
                FileInfo fileInfo = pathStach.peek();

                // folderId is taken from the new top before the listing null check, so it changes
                // even if no cached listing is shown.
                folderId = fileInfo.getFilePath();
                if (fileInfo != null && fileInfo.getLastFileInfos() != null) {
                    ArrayList<FileInfo> files = fileInfo.getLastFileInfos();
                    setAlreadySelectedState(files);
                    mAdapter.clearItem();
                    mAdapter.addItems(files);
                    mAdapter.notifyDataSetChanged();
                    notifyDataSetChangedPath();
                }
                handled = true;
            }
        }
        return handled;
    }
}
