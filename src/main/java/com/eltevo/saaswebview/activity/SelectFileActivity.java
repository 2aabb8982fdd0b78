/*
 * Shows the files already chosen for upload, taken as a path list from the launching intent, and
 * lets the user uncheck or recheck them before going back. The "isAlbum" extra picks the display:
 * either a list driven by CheckAdapter or a grid driven by the inner adapter. Each toggle passes
 * the path to addOrRemoveUploadFile and edits the chackPaths list. In list mode the static
 * counters in BaseUploadFileExtractActivity cap how many items may be checked. The select-all and
 * clear-all hooks from the base class rebuild chackPaths in bulk, and on back press the edited
 * list is sent back as the result.
 */
package com.eltevo.saaswebview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.dataInfo.FileInfo;
import com.eltevo.saaswebview.filesAdapter.CheckAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class SelectFileActivity extends BaseUploadFileActivity {


    private ListView lvlistCheck;
    /**
     * Rows backing list mode; initView replaces this with one entry per incoming path, each
     * starting checked.
     */
    private ArrayList<FileInfo> fileInfos=new ArrayList<>();
    private CheckAdapter checkAdapter;
    private Context context;
    /**
     * Path list read from the intent. It is edited in place on every toggle and is the very object
     * returned in onBackPressed, so it must stay in step with the visible check marks.
     */
    private ArrayList<String> chackPaths;
    /**
     * Set as a side effect of getCheckFiles, so it only holds the intent's value after that method
     * has run.
     */
    private boolean isAlbum;
    /**
     * Rows backing grid mode; a separate list from fileInfos, built by a second call to
     * getCheckFiles.
     */
    private ArrayList<FileInfo> chackFiles;
    private GridView gvAlbumCheck;
    private UploadAlbumCheckAdapter1 albumCheckAdapter;
    /**
     * Result code passed to setResult when leaving through the back button.
     */
    public static  final int SELECK_OK = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_upload_listview_files);
        context=this;
        setTitleText("已选择文件");
        showBackButton("back");
        initView();
    }

    private void initView() {
        // This call must come before the isAlbum test below, because getCheckFiles is what reads
        // isAlbum and chackPaths from the intent.
        fileInfos=getCheckFiles();
        lvlistCheck = (ListView) findViewById(R.id.select_upload_list_check);
        gvAlbumCheck=(GridView)findViewById(R.id.select_upload_album_gvPic);
        if(isAlbum){
            chackFiles=getCheckFiles();
            lvlistCheck.setVisibility(View.GONE);
            gvAlbumCheck.setVisibility(View.VISIBLE);
            albumCheckAdapter=new UploadAlbumCheckAdapter1(chackFiles,context);
            // Every incoming path starts out selected, so all grid positions are marked checked
            // before the grid is shown.
            albumCheckAdapter.allCheck();
            gvAlbumCheck.setAdapter(albumCheckAdapter);


        }else {
            lvlistCheck.setVisibility(View.VISIBLE);
            gvAlbumCheck.setVisibility(View.GONE);
            checkAdapter=new CheckAdapter(fileInfos,context);
            lvlistCheck.setAdapter(checkAdapter);
            lvlistCheck.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FileInfo item = (FileInfo)checkAdapter.getItem(position);
                    //切换所点击文件的选中状态
                    Log.i("fileUploads", "点击前的onItemClick: "+ BaseUploadFileExtractActivity.isCheckNum+"  点击前maxNum:"+BaseUploadFileExtractActivity.maxChooseFilsnum+"chackPath大小"+chackPaths.size());

                        // Below the limit any item may be toggled. For example, with
                        // maxChooseFilsnum 9 and isCheckNum 4, checking one more item moves the
                        // count to 5 and adds its path.
                        if (BaseUploadFileExtractActivity.isCheckNum<BaseUploadFileExtractActivity.maxChooseFilsnum){
                            if (item.isCheck()){
                                item.setCheck(false);
                                chackPaths.remove(item.getPathName());
                                BaseUploadFileExtractActivity.isCheckNum--;
                            }else {
                                item.setCheck(true);
                                chackPaths.add(item.getPathName());
                                BaseUploadFileExtractActivity.isCheckNum++;
                            }
                            addOrRemoveUploadFile(item.getPathName());
                            checkAdapter.notifyDataSetChanged();
                        }else if (BaseUploadFileExtractActivity.isCheckNum==BaseUploadFileExtractActivity.maxChooseFilsnum){
                            if (item.isCheck()){
                                item.setCheck(false);
                                BaseUploadFileExtractActivity.isCheckNum--;
                                chackPaths.remove(item.getPathName());
                                addOrRemoveUploadFile(item.getPathName());
                                checkAdapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(context,"当前最大只能选择"+BaseUploadFileExtractActivity.maxChooseFilsnum+"个文件",Toast.LENGTH_SHORT).show();
                            }
                        }
                        Log.i("fileUploads", "点击完后的onItemClick: "+ BaseUploadFileExtractActivity.isCheckNum+"  点击后的maxNum:"+BaseUploadFileExtractActivity.maxChooseFilsnum+"chackPath大小"+chackPaths.size());
                    }
            });
        }

    }


    /**
     * 获取所选择文件
     * @return 返回所选择的文件
     */
    private ArrayList<FileInfo> getCheckFiles(){
        // Besides building the rows, this stores chackPaths and isAlbum in fields, so each call
        // replaces the list that onBackPressed will return. The "fileInfos" extra must be present,
        // since the loop iterates it directly.
        Intent intent = getIntent();
        chackPaths=intent.getStringArrayListExtra("fileInfos");
        isAlbum = intent.getBooleanExtra("isAlbum", false);
        ArrayList<FileInfo> files=new ArrayList<>();
        for (String filePath:
       chackPaths  ) {
           // 添加当前已选择的文件
            addOrRemoveUploadFile(filePath);
            File uploadFile=new File(filePath);
            FileInfo fileInfo=new FileInfo();
            fileInfo.setName(uploadFile.getName());
            fileInfo.setDescription("文件");
            fileInfo.setPathName(uploadFile.getPath());
            fileInfo.setCanRead(uploadFile.canRead());
            fileInfo.setFileSelf(uploadFile);
            // Rows start checked because every incoming path is already selected.
            fileInfo.setCheck(true);
            files.add(fileInfo);
        }
        return files;
    }

    /**
     *通过所选择的文件得到文件的路径
     * @param chackFiles 所选择的文件
     * @return 返回集合
     */
    private ArrayList<String> selectFilePaths(ArrayList<FileInfo> chackFiles){
        // A null argument yields an empty list rather than null, so callers can pass the result
        // straight to addAll.
        ArrayList<String> filePaths=new ArrayList<>();
        if (chackFiles != null) {
            for (FileInfo fileInfo:
                    chackFiles) {
                filePaths.add(fileInfo.getPathName());

            }
        }

        return filePaths;
    }


    @Override
    public void onBackPressed() {
        Log.i("fileUploads", "onBackPressed: ");
        Intent intent = new Intent();
        // The same chackPaths object that the click handlers edited is sent back, under the key
        // "SelectFileActivity".
        intent.putStringArrayListExtra("SelectFileActivity", chackPaths);
        setResult(SELECK_OK, intent);
        Log.i("fileUploads", "onActivityResult:select发送的数据 "+chackPaths.size());
        super.onBackPressed();
    }

    @Override
    public void getAllCheck() {
        super.getAllCheck();
        // In grid mode the adapter marks every position and chackPaths is rebuilt from chackFiles.
        // In list mode the rows go through addUploadFiles, chackPaths is rebuilt from fileInfos
        // and CheckAdapter marks its rows. Clearing the list first keeps any path from appearing
        // twice.
        if (isAlbum){
            albumCheckAdapter.allCheck();
            chackPaths.clear();
            chackPaths.addAll(selectFilePaths(chackFiles));
        }else {
            addUploadFiles(fileInfos);
            chackPaths.clear();
            for (FileInfo info:
                    fileInfos) {
                chackPaths.add(info.getPathName());
            }
            checkAdapter.getAllCheck();
        }
    }

    @Override
    public void getAllRemove() {
        super.getAllRemove();

        // Clear-all empties chackPaths in both modes. Grid rows are handed to
        // addOrRemoveUploadFile through the adapter's cancel, while list rows go through
        // removeUploadFiles.
        if (isAlbum){
            albumCheckAdapter.cancel();
            chackPaths.clear();
        }else {
            removeUploadFiles(fileInfos);
            chackPaths.clear();
            checkAdapter.getRemCheck();

        }
    }

    /**
     * Grid adapter for album mode. It tracks checked cells by index in checkPositions rather than
     * on each FileInfo, so those indices must match positions in mListFiles.
     */
    class UploadAlbumCheckAdapter1 extends BaseAdapter
    {

        private Context mContext;
        private ArrayList<FileInfo> mListFiles;
        /**
         * A set, so adding an index that is already present has no effect.
         */
        public HashSet<Integer> checkPositions=new HashSet<>();

        /**
         * 有参构造函数
         * @param mListFiles  文件集合
         * @param context  上下文
         */
        public UploadAlbumCheckAdapter1(ArrayList<FileInfo> mListFiles, Context context)
        {
            super();
            this.mContext = context;
            this.mListFiles = mListFiles;
        }

        /**
         * Toggles one index and redraws the grid.
         */
        public void setCheck(int i)
        {
            if (checkPositions.contains(i))
                checkPositions.remove(i);
            else
                checkPositions.add(i);
            notifyDataSetChanged();
        }

        /**
         * 得到GridView中item的数量
         */
        @Override
        public int getCount()
        {
            return (mListFiles == null) ? 0 : mListFiles.size();
        }

        /**
         * 取消全选
         * 对已选位置上的文件切换上传状态,
         * 然后清空位置集合,
         * 最后刷新界面
         */
        public void cancel()
        {
            // Walks checkPositions before clearing it, so the path of each previously checked cell
            // is passed once to addOrRemoveUploadFile.
            for (Integer i : checkPositions)
            {
               addOrRemoveUploadFile(mListFiles.get(i).getPathName());
            }
            checkPositions.clear();
            notifyDataSetChanged();
        }

        /**
         * 点击全选
         * 首先，对已选位置上的文件切换上传状态并清空位置集合
         * 然后将所有位置放入集合并切换对应文件的上传状态
         * 最后刷新界面
         */
        public void allCheck()
        {
            for (Integer i : checkPositions)
            {
                addOrRemoveUploadFile(mListFiles.get(i).getPathName());
            }
            checkPositions.clear();
            // Then every index from 0 to getCount()-1 is added and each path is passed once more.
            // With 3 files of which 1 is checked, that makes 1 call in the first loop and 3 in the
            // second.
            for (int i = 0; i < getCount(); i++)
            {
                checkPositions.add(i);
                addOrRemoveUploadFile(mListFiles.get(i).getPathName());
            }
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder vh;
            // Recycled cells reuse the ViewHolder stored as the tag, so the findViewById lookups
            // only happen when a cell is first inflated.
            if (convertView != null)
            {
                vh = (ViewHolder) convertView.getTag();
            }
            else
            {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.select_upload_gridview_item, null);
                vh.ivIcon = (ImageView) convertView
                        .findViewById(R.id.upload_album_item_iv_ico);
                vh.cbCheck = (CheckBox) convertView
                        .findViewById(R.id.upload_album_item_cb_check);
                convertView.setTag(vh);
            }
            if (vh.ivIcon == null)
                Log.i("xlftest", "vh.ivIco null");
            final File icoFile = new File(mListFiles.get(position).getPathName());
            // Clears any drawable left from a recycled cell.
            vh.ivIcon.setImageDrawable(null);

            // The check mark is set from checkPositions every time, because a recycled cell may
            // still carry the state of another position.
            if (checkPositions.contains(position))
                vh.cbCheck.setChecked(true);
            else
                vh.cbCheck.setChecked(false);
            // Final copies let the click listener reach this cell's checkbox, file and position.
            final CheckBox cb = vh.cbCheck;
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    addOrRemoveUploadFile( icoFile.toString());
                    cb.setChecked(!cb.isChecked());
                    // Keeps checkPositions and chackPaths in step: an index not yet present adds
                    // its path, and an index already present removes it.
                    if (!checkPositions.contains(position))
                    {
                        chackPaths.add(mListFiles.get(position).getPathName());
                        checkPositions.add(position);
                    } else
                    {
                        checkPositions.remove(position);
                        chackPaths.remove(mListFiles.get(position).getPathName());
                    }
                }
            });
            // The checkbox is made non-clickable so that taps reach the cell's listener, which is
            // the only code here that updates checkPositions on a tap.
            cb.setClickable(false);
            return convertView;
        }

        class ViewHolder
        {
            private ImageView ivIcon;
            CheckBox cbCheck;
        }
    }

}
