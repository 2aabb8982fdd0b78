/*
 * Lists local media files of one kind (video, audio or images, chosen by the "type" intent extra)
 * from the MediaStore, so the user can tick files into the selectFilePaths collection that the
 * base class keeps. Each onResume queries the list again, ticks the rows whose paths are already
 * selected, and seeds pathStach with a single root entry. pathStach holds one FileInfo per level,
 * each carrying the list to show for it, so the path bar, the back key and the result from
 * SelectFileActivity can put a level back on screen. Tapping a file flips its tick and updates the
 * 编辑(n) counter, while select-all acts only when the adapter is in MULMODE.
 */
package com.eltevo.smartbox.client.ui.selectfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.smartbox.client.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ViewLocalDataActivity extends BaseSelectFileActivity {

    /**
     * 开启页面接收返回结果
     */
    public static final int SELECT_FILE = 2;

    /**
     * 普通模式
     */
    public static final String NOMALMODE = "nomalmode";
    /**
     * 多选模式
     */
    public static final String MULMODE = "mulmode";
    /**
     * Result of the most recent MediaStore query made by getCanReadFile, turned into an array
     * there.
     */
    private List<File> fileList;
    ArrayList<FileInfo> lists;
    private String type;
    private LinearLayout mLlBottom;
    private TextView mTvCancel;
    private TextView mTvOperate;

    private HorizontalScrollView svContact;//整个滑动布局
    private ListView mLvContent;//内容布局
    private LinearLayout mLlPath;//路径布局
    private TextView mSeletedAll;/**全选按钮*/

    private ContentListViewAdapter adapter;

	/** 返回键堆栈*/
    private Stack<FileInfo> pathStach = new Stack<FileInfo>();
    private Context context;

    /**
     * External storage root, used as the root entry's path, the starting folderId and the path for
     * the top-level query.
     */
    private String rootPath = Environment.getExternalStorageDirectory().getPath();
    /** 文件父id*/
    private String folderId = rootPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_localdata);
        setTitle("本地目录");

        // Picks the extension set in getCanReadFile: "mp4" gives .mp4/.3gp/.mov, "mp3" gives .mp3
        // and "jpg" gives .jpg/.png/.jpeg.
        type = getIntent().getStringExtra("type");
        context=this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, not only once in onCreate, so the list is queried again each
        // time the page returns to the foreground, with the rows already chosen ticked.
        initView();
        /** 获取最顶层的文件*/
        lists = getCanReadFile(rootPath);
        // Ticks are applied before initData stores this same list as the root's lastFileInfos, so
        // going back to the root shows them.
        setAlreadySelectedState(lists);
        /** 初始化集合*/
        initData(lists);
        /** 初始化点击事件*/
        initClickEvent();
        adapter = new ContentListViewAdapter(lists, context);
        mLvContent.setAdapter(adapter);
    }

    private void initView() {
        isAlbum=false;
        getBackText().setVisibility(View.GONE);
        getRightImageView().setVisibility(View.VISIBLE);

        svContact = (HorizontalScrollView)findViewById(R.id.svContactUG);/**整个*/
        mSeletedAll = (TextView)findViewById(R.id.tvContactUGSelectAll);/**全选按钮*/
        mLlPath = (LinearLayout)findViewById(R.id.llContactUGPath);/**路径*/
        mLvContent = (ListView) findViewById(R.id.lvContactGroupList);/** 内容*/

        mLlBottom= (LinearLayout) findViewById(R.id.llbottom);
        mTvCancel = (TextView) findViewById(R.id.main_tv_cancel);
        mTvOperate = (TextView) findViewById(R.id.main_tv_operate);
    }

    /**
     * Makes the root entry the only one on pathStach. Its lastFileInfos is the list that the path
     * bar and the back key restore for the root.
     */
    private void initData(ArrayList<FileInfo> lists) {

        // onResume calls this every time, so without the clear the levels from an earlier visit
        // would stay under the new root.
        pathStach.clear();
        FileInfo fileInfo = new FileInfo();

        fileInfo.setName("我的网盘");
        fileInfo.setPathName(rootPath);
        fileInfo.setLastFileInfos(lists);

        pathStach.add(fileInfo);

        /** 刷新路径栏*/
        notifyDataSetChangedPath();
    }

    private void initClickEvent() {
        mTvOperate.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
            }
        });


        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves multi-select: the adapter redraws its rows in normal mode and the bottom
                // bar is shown.
                adapter.setMode(NOMALMODE);
                adapter.notifyDataSetChanged();
                mLlBottom.setVisibility(View.VISIBLE);
            }
        });

        /** listView内容的点击事件*/
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FileInfo fileInfo = (FileInfo) adapter.getItem(position);
                // Unreadable entries only give a toast; readable folders open a level and readable
                // files flip their tick.
                if (fileInfo.isCanRead()) {
					/** 显示下一页内容 */
                    if (fileInfo.isFolder()) {
						/** 进入下级文件夹  */
                        folderId =fileInfo.getPathName();
                        // 重新读取文件列表
                        ArrayList<FileInfo> lists = getCanReadFile(folderId);
                        // 设置已选择的文件选中状态
                        setAlreadySelectedState(lists);
						/** 设置父节点*/
                        fileInfo.setLastFileInfos(lists);
						/** 刷新Listview*/
                        adapter.clearItem();
                        // The list saved on fileInfo just above is what the path bar and back key
                        // restore when this entry is again on top of pathStach.
                        adapter.addItems(lists);
                        adapter.notifyDataSetChanged();

						/** 添加记录一级路径*/
                        pathStach.push(fileInfo);
						/** 刷新路径栏*/
                        notifyDataSetChangedPath();
                    } else {
						/** 勾选该文件  */
						/** 改变勾选状态*/
                        if(fileInfo.isCheck()){
                            // Flipping the flag first lets addOrRemoveUploadFile and the redraw
                            // below see the new state.
                            fileInfo.setCheck(false);
                        }else{
                            fileInfo.setCheck(true);
                        }

                        addOrRemoveUploadFile(fileInfo.getPathName());
                        adapter.notifyDataSetChanged();
                        // The counter reads selectFilePaths.size() after the call above, so with
                        // three paths chosen it shows 编辑(3).
                        mTvOperate.setText("编辑("+selectFilePaths.size()+")");

                    }
                }else{
                    Toast.makeText(context,"没有权限访问",Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSeletedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.getMode().equals(MULMODE)){
                    // The button's own label decides the direction: 全选 ticks all visible rows and
                    // adds their paths, and 全不选 does the reverse.
                    if (mSeletedAll.getText().toString().equals("全选")){
                        adapter.setLvAllCheck();
                        mSeletedAll.setText("全不选");
                        addUploadFiles(adapter.getItems());
                    } else {
                        adapter.setLvCancelAllCheck();
                        mSeletedAll.setText("全选");
                        removeUploadFiles(adapter.getItems());
                    }
                    mTvOperate.setText("编辑("+selectFilePaths.size()+")");
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(context,"该模式下不能进行全选",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the list from the MediaStore query picked by type and wraps each readable result as a
     * FileInfo marked as a plain file, so every entry returned has setFolder(false).
     */
    private ArrayList<FileInfo> getCanReadFile(String pathName) {
        if(!TextUtils.isEmpty(type)&&type.equals("mp4")){
			 fileList=fileFilter.getSpecificTypeOfFile(this,new String[]{".mp4",".3gp",".mov"});
		}else if(!TextUtils.isEmpty(type)&&type.equals("mp3")){
			 fileList=fileFilter.getSpecificTypeOfFile(this,new String[]{".mp3"});
		}else if(!TextUtils.isEmpty(type)&&type.equals("jpg")){
			 fileList=fileFilter.getSpecificTypeOfFile(this,new String[]{".jpg",".png",".jpeg"});
		}
        // Copied into an array so the loop below can index it.
        File[] files=new File[fileList.size()];
        fileList.toArray(files);
        // 储存所有可读的文件集合
        ArrayList<FileInfo> allLists = new ArrayList<FileInfo>();
        // 储存该文件夹下可读或者是可进入的文件
        ArrayList<FileInfo> lists = new ArrayList<FileInfo>();

        /** 遍历子文件*/
        for (int i = 0; i < files.length; i++) {
            // Entries the app cannot read are dropped here, so only readable files reach the list.
            if (files[i].canRead()) {
                FileInfo fileInfo = new FileInfo();
                // 文件名称
                fileInfo.setName(files[i].getName());
                // 文件路径
                fileInfo.setPathName(files[i].getPath());

                // 是否可读
                fileInfo.setCanRead(files[i].canRead());
                // file类
                fileInfo.setFileSelf(files[i]);
                // 设置是什么类型文件
                fileInfo.setDescription("文件");
                // 设置文件或者文件夹
                fileInfo.setFolder(false);
                // 添加可访问的文件
                lists.add(fileInfo);
            }
        }
        allLists.addAll(lists);
        return allLists;
    }

    @Override
    public void onBackPressed() {
        if (pathStach != null) {
            // With only the root on the stack the default back action runs; otherwise the top
            // level is removed and the level under it is shown again.
            if (pathStach.size() == 1) {
                super.onBackPressed();
            } else {
                FileInfo fileInfo;
                // 弹出栈顶
                pathStach.remove(pathStach.size() - 1);
                fileInfo = pathStach.peek();

                // folderId follows the level now on top, so a later onActivityResult reloads that
                // folder.
                folderId=fileInfo.getPathName();

                if (fileInfo != null && fileInfo.getLastFileInfos() != null) {
                    ArrayList<FileInfo> files = fileInfo.getLastFileInfos();
                    // Ticks are applied again because the selection may have changed while a
                    // deeper level was shown.
                    setAlreadySelectedState(files);
                    adapter.clearItem();
                    adapter.addItems(files);
                    adapter.notifyDataSetChanged();
                    notifyDataSetChangedPath();
                }
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FILE && resultCode == SelectFileActivity.SELECK_OK) {
            selectCheckPaths = data.getStringArrayListExtra("SelectFileActivity");

            // A copy is iterated so the loop can call addOrRemoveUploadFile without walking the
            // collection that call works on.
            ArrayList<String> selectedPaths = new ArrayList<String>(selectFilePaths);
            // 如果返回不为空，则取消掉之前当前文件夹下选中的文件
            if (selectCheckPaths != null) {
                // 取消掉当前选中文件的选中状态
                for (int i = 0; i < selectedPaths.size(); i++) {
                    String value = selectedPaths.get(i);
                    // Paths chosen here but missing from the returned list are passed on: with
                    // {a,b,c} selected and [a,c] returned, only b is passed.
                    if (!selectCheckPaths.contains(value)) {
                        addOrRemoveUploadFile(value);
                    }
                }
                // 更新当前文件夹的文件，重新进行状态设置
                ArrayList<FileInfo> list = getCanReadFile(folderId);
                setAlreadySelectedState(list);
                adapter.clearItem();
                adapter.addItems(list);
                adapter.notifyDataSetChanged();

            }
        }
    }

	/**
	 *刷新路径布局
	 */
	private void notifyDataSetChangedPath(){

		// Rebuilt from scratch: one TextView for each stack entry, from the root at index 0 to the
		// current level.
		mLlPath.removeAllViews();

		for (int i = 0; i < pathStach.size(); i++) {

			final TextView tv = new TextView(this);
			FileInfo groupInfo = pathStach.get(i);

			if (i != 0) {
				// Levels after the root get a backslash prefix, so a stack of root, A, B reads as
				// root\A\B.
				tv.setText("\\" + groupInfo.getName());
			} else {
				tv.setText(groupInfo.getName());
			}
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(18);
			tv.setPadding(2, 2, 2, 2);
			tv.setGravity(Gravity.CENTER_VERTICAL);

			// The tag keeps the index so the listener knows which level was tapped.
			tv.setTag(i);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					int temp = (Integer) tv.getTag();
					// Tapping the current level does nothing; tapping an earlier one pops entries
					// until it is on top, e.g. index 0 on a stack of three pops two entries.
					if (temp != pathStach.size() - 1) {
						while (true) {
							FileInfo tempGroup = pathStach.peek();

							if (tempGroup == null) {
								break;
							}

							if (temp == pathStach.size() - 1) {
								adapter.clearItem();
								// The level now on top shows its saved lastFileInfos, so no new
								// query runs.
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

			//移动滚动条至最右
			svContact.post(new Runnable() {
				@Override
				public void run() {
					// Posted so it runs after layout, when the measured widths are known; the
					// offset is the path row's width minus the visible width, which scrolls to the
					// newest level.
					int off = mLlPath.getMeasuredWidth() - svContact.getWidth();
                    svContact.scrollTo(off, 0);
				}
			});
		}
    }

    /**
     * Each entry ends up ticked when its path equals one in selectFilePaths and unticked
     * otherwise; if selectFilePaths is empty the inner loop never runs and existing flags stay as
     * they are.
     */
    private void setAlreadySelectedState(ArrayList<FileInfo> source) {
        for (int i = 0; i < source.size(); i++) {
            Iterator iter = selectFilePaths.iterator();
            FileInfo fileInfo = source.get(i);
            Log.i("zptest", "filename: " + fileInfo.getPathName());
            while (iter.hasNext()) {
                String value = (String) iter.next();
                Log.i("zptest", "value: " + value);
                if (fileInfo.getPathName().equals(value)) {
                    fileInfo.setCheck(true);
                    // Breaking on a match keeps later non-matching paths from clearing the tick
                    // again.
                    break;
                } else {
                    fileInfo.setCheck(false);
                }
            }
        }
    }

    /**
     * Queries the root list again and keeps the entries whose path equals a selected path,
     * comparing every entry with every path.
     */
    protected ArrayList<FileInfo> getAllSelectedFile() {
        ArrayList<FileInfo> allFileInfo = getCanReadFile(rootPath);
        ArrayList<FileInfo> selectedFile = new ArrayList<FileInfo>();
        for (int i = 0; i < allFileInfo.size(); i++) {
            Iterator<String> iter = selectFilePaths.iterator();
            while (iter.hasNext()) {
                if (allFileInfo.get(i).getPathName().equals(iter.next())) {
                    selectedFile.add(allFileInfo.get(i));
                }
            }
        }
        Log.i("ViewLocalDataActivity", "" + selectedFile.size());
        return selectedFile;
    }
    
    /**
     * Besides the base handling, ticks every row in the adapter and adds all their paths to the
     * selection.
     */
    @Override
    public void getAllCheck() {
    	super.getAllCheck();
    	adapter.setLvAllCheck();
        addUploadFiles(adapter.getItems());
    }
    
    /**
     * Besides the base handling, unticks every row in the adapter and removes all their paths from
     * the selection.
     */
    @Override
    public void getAllRemove() {
    	super.getAllRemove();
    	adapter.setLvCancelAllCheck();
        removeUploadFiles(adapter.getItems());
    }
}
