/*
 * Lets the user browse readable, non-hidden entries of external storage and pick files for upload,
 * up to a limit passed in the starting intent. A stack of FileInfo records the folders opened so
 * far. Each entry keeps the listing it produced, so Back and breadcrumb taps redisplay that
 * listing without reading the disk again. Whenever a listing is shown, its check marks are rebuilt
 * from the inherited selectFilePaths by setAlreadySelectedState. onActivityResult takes the paths
 * kept on another selection screen, passes every dropped path to addOrRemoveUploadFile, then
 * relists the current folder.
 */
package com.eltevo.saaswebview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.dataInfo.FileInfo;
import com.eltevo.saaswebview.filesAdapter.ContentListViewAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

/**
 * Relies on inherited state: maxChooseFilsnum is the selection cap, isCheckNum goes up when a file
 * is checked and down when it is unchecked, and selectFilePaths supplies the chosen paths and the
 * count shown on the operate button.
 */
public class ViewLocalDataActivity extends BaseUploadFileActivity {

    public static final String MULMODE = "mulmode";
    /**
     * Handed to the adapter by the cancel button.
     */
    public static final String NOMALMODE = "nomalmode";
    /**
     * Request code that onActivityResult accepts only together with result code 100.
     */
    public static final int SELECT_FILE=2;
    private TextView mTvCancel,mTvOperate;
    private Context context;
    private HorizontalScrollView svContact;
    private LinearLayout mLlPath,mLlBottom;
    private ListView mLvContent;
    private ContentListViewAdapter adapter;
    ArrayList<FileInfo> lists;
    /**
     * The bottom entry is the root placeholder built in initData, and each entry above it is a
     * folder the user opened. Its lastFileInfos is the listing read when that folder was entered.
     */
    private Stack<FileInfo> pathStach = new Stack<>();//当前路径栈
    /**
     * Read once, when the activity is constructed.
     */
    private String rootPath=Environment.getExternalStorageDirectory().getPath();
    /**
     * Path of the folder now on screen. onActivityResult lists this path again from disk.
     */
    private String folderId = rootPath;

    /**
     * Drops hidden entries. On Android's Unix-style file systems these are names starting with a
     * dot.
     */
    private FileFilter ff= new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if(!pathname.isHidden()){
                return true;
            }else{
                return false;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_local_data_aty);
        setTitleText("上传文件");
        getIntentData();
        showBackButton("back");
        context=this;
        initView();
        // The root listing is not matched against selectFilePaths at this point.
        lists=getCanReadFile(rootPath);
        // Must come after initView, because notifyDataSetChangedPath draws into mLlPath and posts
        // to svContact.
        initData(lists);
        initClickEvent();
        // The adapter gets the same list instance that initData cached in the root stack entry.
        adapter=new ContentListViewAdapter(lists, context);
        mLvContent.setAdapter(adapter);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra gives 99, and an explicit 0 is also turned into 99, so a zero cap never
        // reaches the click logic.
        maxChooseFilsnum = intent.getIntExtra("fileNum", 99);
        if (maxChooseFilsnum == 0) {
            maxChooseFilsnum = 99;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        isAlbum=false;

        svContact=(HorizontalScrollView)findViewById(R.id.svContactUG);
        mLlPath=(LinearLayout)findViewById(R.id.llContactUGPath);
        mLvContent=(ListView)findViewById(R.id.lvContactGroupList);
        mLlBottom= (LinearLayout) findViewById(R.id.llbottom);
        mTvCancel=(TextView) findViewById(R.id.main_tv_cancel);
        mTvOperate=(TextView) findViewById(R.id.main_tv_operate);

    }

    /**
     * 初始化数据
     */
    private void initData(ArrayList<FileInfo> lists) {
        // Root placeholder: its name becomes the first breadcrumb and its path is rootPath.
        FileInfo fileInfo=new FileInfo();
        fileInfo.setName("本地文件");
        fileInfo.setPathName(rootPath);
        fileInfo.setLastFileInfos(lists);
        pathStach.add(fileInfo);
        notifyDataSetChangedPath();
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvent() {
        mTvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        /**
         * 取消按钮状态弹起 ,点击取消调到正常状态
         */
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the adapter mode and the bottom bar change; selected paths and isCheckNum
                // are left as they are.
                adapter.setMode(NOMALMODE);
                adapter.notifyDataSetChanged();
                mLlBottom.setVisibility(View.VISIBLE);
            }
        });

        /**
         * 点击选择文件或进入文件夹
         */
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("fileUploads", "onItemClicksssss: "+isCheckNum+"  maxNum:"+maxChooseFilsnum);
                FileInfo fileInfo=(FileInfo)adapter.getItem(position);
                if(fileInfo.isCanRead()){
                    if(fileInfo.isFolder()){
                        // folderId is set before the listing is read, so a later onActivityResult
                        // relists this folder. The fresh listing is cached on the tapped FileInfo
                        // before it is pushed, so Back can restore it.
                        folderId=fileInfo.getPathName();
                        ArrayList<FileInfo> cnRdFil=getCanReadFile(folderId);
                        setAlreadySelectedState(cnRdFil);
                        fileInfo.setLastFileInfos(cnRdFil);
                        adapter.clearItem();
                        adapter.addItems(cnRdFil);
                        adapter.notifyDataSetChanged();
                        pathStach.push(fileInfo);
                        notifyDataSetChangedPath();
                    }else{
                        // Example with a cap of 3. At count 2, tapping an unchecked file checks it
                        // and the count becomes 3. At 3, the next branch still lets a checked file
                        // be unchecked, but an unchecked one only shows the limit toast.
                        if(isCheckNum<maxChooseFilsnum){
                            if(fileInfo.isCheck()){
                                fileInfo.setCheck(false);
                                isCheckNum--;
                            }else{
                                fileInfo.setCheck(true);
                                isCheckNum++;
                            }
                            // The path is passed in both directions, checked or unchecked. The
                            // label then shows selectFilePaths.size() as it stands after the call.
                            addOrRemoveUploadFile(fileInfo.getPathName());
                            adapter.notifyDataSetChanged();
                            mTvOperate.setText("编辑(" + selectFilePaths.size() + ")");
                        }else if(isCheckNum==maxChooseFilsnum){
                            if(fileInfo.isCheck()){
                                fileInfo.setCheck(false);
                                isCheckNum--;
                                addOrRemoveUploadFile(fileInfo.getPathName());
                                adapter.notifyDataSetChanged();
                                mTvOperate.setText("编辑(" + selectFilePaths.size() + ")");
                            }else{
                                Toast.makeText(context, "当前最大只能选择"+maxChooseFilsnum+"个文件", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Reached only when the count is above the cap; every tap then just
                            // shows the toast.
                            Toast.makeText(context, "当前最大只能选择"+maxChooseFilsnum+"个文件", Toast.LENGTH_SHORT).show();

                        }
                    }
                }else{
                    Toast.makeText(context, "没有权限访问", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 获取某个路径下所有可读的文件夹目录
     * @param pathName
     * @return
     */
    private ArrayList<FileInfo> getCanReadFile(String pathName) {
        // listFiles returns null when the path is not a directory or cannot be listed. The loop
        // guard then yields an empty list.
        File file=new File(pathName);
        File[] files=file.listFiles(ff);
        ArrayList<FileInfo> allLists=new ArrayList<>();
        ArrayList<FileInfo> lists=new ArrayList<>();
        for(int i=0;files!=null&&i<files.length;i++){
            // Unreadable entries are dropped completely, so every returned FileInfo has canRead
            // true.
            if(files[i].canRead()){
                FileInfo fileInfo=new FileInfo();
                fileInfo.setName(files[i].getName());
                fileInfo.setPathName(files[i].getPath());
                fileInfo.setCanRead(files[i].canRead());
                fileInfo.setFileSelf(files[i]);
                if(files[i].isDirectory()){
                    fileInfo.setDescription("文件夹");
                    fileInfo.setFolder(true);
                    allLists.add(fileInfo);
                }else{
                    fileInfo.setDescription("文件");
                    fileInfo.setFolder(false);
                    lists.add(fileInfo);
                }
            }
        }
        // Folders come first, then files, and each group keeps listFiles order. For example,
        // a.txt, Docs, b.png gives Docs, a.txt, b.png.
        allLists.addAll(lists);
        return allLists;
    }

    @Override
    public void onBackPressed() {
        if(null != pathStach) {
            // Only the root entry is left, so Back leaves the screen and the inherited counter and
            // cap are reset.
            if(pathStach.size() == 1) {
                super.onBackPressed();
                isCheckNum=0;
                maxChooseFilsnum=99;
            } else {
                // Drops the current folder and shows the parent's cached listing. The listing is
                // re-marked because selections may have changed while deeper.
                pathStach.remove(pathStach.size() - 1);
                FileInfo fileInfo = pathStach.peek();
                folderId = fileInfo.getPathName();

                if(null != fileInfo && null != fileInfo.getLastFileInfos()) {
                    ArrayList<FileInfo> files = fileInfo.getLastFileInfos();
                    setAlreadySelectedState(files);
                    adapter.clearItem();
                    adapter.addItems(files);
                    adapter.notifyDataSetChanged();
                    notifyDataSetChangedPath();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // The "SelectFileActivity" extra lists the paths still kept. For example, selected
            // {a,b,c} with [a,c] returned passes only b to addOrRemoveUploadFile.
            if(requestCode==SELECT_FILE&& resultCode==100){
                selectCheckPaths =data.getStringArrayListExtra("SelectFileActivity");
                Log.i("fileUploads", "onActivityResult:view界面得到的数据 "+selectCheckPaths.size());
                // The loop walks a copy, so any change addOrRemoveUploadFile makes to
                // selectFilePaths cannot disturb the iteration.
                ArrayList<String> st= new ArrayList<>(selectFilePaths);
                if(selectCheckPaths!=null){
                    for (int j = 0; j <st.size() ; j++) {
                        String value=st.get(j);
                        if(!selectCheckPaths.contains(value)){
                            addOrRemoveUploadFile(value);
                        }
                    }
                    // Reads the current folder from disk again rather than using the cached stack
                    // listing.
                    ArrayList<FileInfo> list = getCanReadFile(folderId);
                    setAlreadySelectedState(list);
                    adapter.clearItem();
                    adapter.addItems(list);
                    adapter.notifyDataSetChanged();
                }
            }
    }

    /**
     * 动态绘制 地址
     */
    private void notifyDataSetChangedPath() {
        // Rebuilds the breadcrumb with one TextView per stack entry. Every entry after the first
        // is prefixed with a backslash, and each view's tag holds its stack index.
        mLlPath.removeAllViews();
        for(int i=0;i<pathStach.size();i++) {
            final TextView tv = new TextView(this);
            FileInfo groupInfo = pathStach.get(i);
            if(i!=0) {
                tv.setText("\\"+groupInfo.getName());
            }else{
                tv.setText(groupInfo.getName());
            }
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(18);
            tv.setPadding(2, 2, 2, 2);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int temp=(int)tv.getTag();
                    // Tapping the last crumb does nothing. Otherwise entries are popped until the
                    // tapped index is on top. For example, with [root, A, B, C], tapping A (tag 1)
                    // pops C and B, then shows A's cached listing.
                    if(temp!=pathStach.size()-1) {
                        while(true) {
                            FileInfo tempGroup = pathStach.peek();
                            if(null == tempGroup) {
                                break;
                            } else if(temp == pathStach.size() - 1) {
                                folderId = tempGroup.getPathName();
                                setAlreadySelectedState(tempGroup.getLastFileInfos());
                                adapter.clearItem();
                                adapter.addItems(tempGroup.getLastFileInfos());
                                adapter.notifyDataSetChanged();
                                break;
                            } else {
                                pathStach.pop();
                            }
                        }
                        mLvContent.setSelection(0);
                        notifyDataSetChangedPath();
                    }
                }
            });
            mLlPath.addView(tv);
            // Posted so it runs after layout, when the measured width is known. It scrolls fully
            // right so the deepest crumb stays visible; one post is queued per crumb.
            svContact.post(new Runnable() {

                @Override
                public void run() {
                    int off=mLlPath.getMeasuredWidth()-svContact.getWidth();
                    svContact.scrollTo(off,0);
                }
            });
        }
    }


    /**
     * 设置已经被勾选的文件的状态
     * @param source
     */
    private void setAlreadySelectedState(ArrayList<FileInfo> source) {
        // For each item, the selected paths are scanned. A match sets the item checked and stops
        // the scan; each non-matching path before it sets it unchecked. When selectFilePaths is
        // empty the inner loop never runs, so the item's flag is left unchanged.
        for(int i=0;i<source.size();i++){
            Iterator<String> iterator=selectFilePaths.iterator();
            FileInfo fileInfo=source.get(i);
            Log.i("zptest", "filename: "+fileInfo.getPathName());
            while (iterator.hasNext()){
                String  value=iterator.next();
                Log.i("zptest", "value: "+value);
                if(fileInfo.getPathName().equals(value)){
                    fileInfo.setCheck(true);
                    break;
                }else{
                    fileInfo.setCheck(false);
                }
            }
        }
    }

    //获取本次已选择的文件
    protected ArrayList<FileInfo> getAllSelectedFile(){
        // The folders that hold the selected paths are listed, so files picked inside subfolders
        // are returned as well as those directly under rootPath.
        HashSet<String> folders=new HashSet<>();
        // Several selected files in one folder add that folder once. For example, /s/a/x.jpg and
        // /s/a/y.jpg lead to a single listing of /s/a.
        for(String path:selectFilePaths){
            folders.add(new File(path).getParent());
        }
        ArrayList<FileInfo> allFileInfo=new ArrayList<>();
        for(String folder:folders){
            allFileInfo.addAll(getCanReadFile(folder));
        }
        ArrayList<FileInfo> selectedFile= new ArrayList<>();
        // A selected path is returned only if its file still exists and is readable. The order
        // follows the folder set's iteration, not the selection order.
        for(int i=0;i<allFileInfo.size();i++){
            Iterator<String> iterator=selectFilePaths.iterator();
            while (iterator.hasNext()){
                if(allFileInfo.get(i).getPathName().equals(iterator.next())){
                    selectedFile.add(allFileInfo.get(i));
                }
            }
        }
        Log.i("ViewLocalDataActivity", ""+selectedFile.size());
        return selectedFile;
    }

    @Override
    public void getAllCheck() {
        super.getAllCheck();
        // Checks every item the adapter holds and passes that whole list to addUploadFiles.
        adapter.setLvAllCheck();
        addUploadFiles(adapter.getItems());
    }

    @Override
    public void getAllRemove() {
        super.getAllRemove();
        // Mirror of getAllCheck: every adapter item is unchecked and passed to removeUploadFiles.
        adapter.setLvCancelAllCheck();
        removeUploadFiles(adapter.getItems());
    }
}
