/*
 * Shows the video files of one folder in a grid, reusing the picture layout, PictureGridAdapter
 * and the same extra names, with file names filtered by SaasFilesUtils.isVideo. The "which.file"
 * code decides whether the folder is read, and only OTHER_FILE fills the grid. Ticks go through
 * the adapter, and onSelectPic redraws the count from FileContext. Closing matches the picture
 * grid: confirm or a 9001 result from the chosen-files screen sets 9002, the back key sets 404,
 * and the title back icon notifies "File_function_file_info" before finishing.
 */
package com.eltevo.saasfiles.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.GridView;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.adapter.PictureGridAdapter;
import com.eltevo.saasfiles.base.BaseActivity;
import com.eltevo.saasfiles.context.FileContext;
import com.eltevo.saasfiles.interfaces.ObservableManager;
import com.eltevo.saasfiles.utils.SaasFilesUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * desc:视频选择的GridView界面
 */

public class SaasGridVideActivity extends BaseActivity implements PictureGridAdapter.OnChoosePicListener {

    /** 接收该Activity的Extra name */
    public static final String VIDEO_PATH = "picture_path";

    /**
     * updateView loads data only for OTHER_FILE. The fallback CURRENT_FILE shows an empty grid
     * with the title unchanged.
     */
    public static final String WITCH_FILE = "which.file";

    // 传送过来的是 最近文件
    public static final int CURRENT_FILE = 101;
    // 传送过来的是 其他文件
    public static final int OTHER_FILE = 102;

    private GridView gvMain;
    /** 数据显示适配器. */
    private PictureGridAdapter mAdapter;

    private FileContext fileContext = FileContext.getInstance();

    /**
     * Read once at construction from FileContext.
     */
    private int maxChooseNum = fileContext.getMaxChooseFilsnum();

    /** 当前所显示的视频文件夹所在的路径. */
    private String currentPath;
    /** 当前所显示的视频文件夹的所应该显示的数据集合 */
    private ArrayList<String> datas = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saas_grid_pic);
        initView();
        getIntentData();
        changeButtonNum();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //  获取启动时传入的intent数据
    private void getIntentData() {
        Intent intent = getIntent();
        String path = intent.getStringExtra(VIDEO_PATH);
        // A null path loads nothing. The same path as before is skipped, so the current grid and
        // ticks stay.
        if (path != null && !path.equals(currentPath)) {
            currentPath = path;
            int code = intent.getIntExtra(WITCH_FILE, CURRENT_FILE);
            updateView(code, currentPath);
        }
    }

    // 初始化view
    private void initView() {
        gvMain = findViewById(R.id.activity_saas_grid_gv);
        // The adapter shares the datas list, so refilling it and notifying is enough to redraw.
        mAdapter = new PictureGridAdapter(this, datas);
        gvMain.setAdapter(mAdapter);
        titleIvLeft.setVisibility(View.VISIBLE);
        titleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        titleTvRight.setVisibility(View.GONE);
        // 已选择文件个数布局
        buttomllHasChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SaasGridVideActivity.this, SaasShowChoosenFilesActivity.class);
                // The request code is not checked; only result 9001 is acted on.
                startActivityForResult(intent, 9006);
            }
        });

        // 确定按钮
        buttomBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 9002 makes SaasFileActivity return the shared selection to its caller.
                SaasGridVideActivity.this.setResult(9002);
                SaasGridVideActivity.this.finish();
            }
        });

        //返回的内容第二个还是返回的第一个 标题
        titleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This exit sets no matched result code, so the notify is what makes the first
                // screen reread the selection.
                ObservableManager.newInstance().notify("File_function_file_info", true);
                SaasGridVideActivity.this.finish();
            }
        });

    }

    // 从已选文件页面回传数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the chosen-files screen's confirm as 9002 so the first screen returns the data.
        if (resultCode == 9001) {
            this.setResult(9002);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntentData reads getIntent(), so the new intent must be stored first.
        setIntent(intent);
        getIntentData();
    }

    // 修改顶部按钮的选中个数
    private void changeButtonNum() {
        setChangeNum(fileContext.getChooseFileNum());
    }

    /**
     * 更新文件显示的详细内容.
     *
     * @param code 表示该文件的类别
     * @param picPath 点击的文件夹所有的地址
     */
    private void updateView(int code, String picPath) {
        // Empties the data and the ticks before loading, so old ticks do not land on new files.
        datas.clear();
        mAdapter.clearSelectionMap();
        mAdapter.notifyDataSetChanged();

        if (code == OTHER_FILE) {
            // The title is the last path segment: "/a/b/Movies" gives "Movies".
            int pos = picPath.lastIndexOf(File.separator);
            String folderName = picPath.substring(pos + 1);
            titleTvContent.setText(folderName);
            ArrayList<String> folderPaths = getAllImagePathsByFolder(picPath);
            if (folderPaths != null) {
                datas.addAll(folderPaths);
            }
        }
        // The second notify shows the new list, and the scroll runs only when it is not empty.
        mAdapter.notifyDataSetChanged();
        if (datas.size() > 0) {
            gvMain.smoothScrollToPosition(0);
        }

    }

    /**
     * 获取指定文件夹下所有视频的url.
     *
     * @param folderPath 指定的文件夹的全路径.
     * @return 若指定文件夹下含有视频则返回所有视频的url字符串列表，否则返回null.
     */
    private ArrayList<String> getAllImagePathsByFolder(String folderPath) {
        File folder = new File(folderPath);
        ArrayList<String> imageFilePaths = null;
        // A null listing (not a readable directory) or an empty folder returns null, which
        // updateView treats as no videos.
        String[] allFileNames = folder.list();
        if (allFileNames == null || allFileNames.length == 0) {
            return null;
        }
        imageFilePaths = new ArrayList<String>();
        // Names [x, y, z], where x and z pass isVideo, give [folder/z, folder/x]. The list() order
        // itself is unsorted.
        for (int i = allFileNames.length - 1; i >= 0; i--) {
            // 倒序遍历文件名
            if (SaasFilesUtils.isVideo(allFileNames[i])) {
                imageFilePaths.add(folderPath + File.separator + allFileNames[i]);
            }
        }

        return imageFilePaths;
    }

    /**
     * 获取已选择的图片url集合.
     */
    private ArrayList<String> getSelectImagePaths() {
        // Null when nothing is ticked. Otherwise it returns the paths at positions marked true, in
        // grid order.
        SparseBooleanArray map = mAdapter.getSelectionMap();
        ArrayList<String> selectedImageList = null;
        if (map.size() == 0) {
            return null;
        }
        if (selectedImageList == null) {
            selectedImageList = new ArrayList<String>();
        }
        for (int i = 0; i < datas.size(); i++) {
            if (map.get(i)) {
                selectedImageList.add(datas.get(i));
            }
        }
        return selectedImageList;
    }

    @Override
    public void onBackPressed() {
        Log.i("fileTest", "跳转回去 通知刷新下界面");
        // 直接返回
        this.setResult(404);
        super.onBackPressed();
    }

    @Override
    public void onSelectPic() {
        Log.i("fileTest", "onSelectPic: 点击了 相应要变化的数据");
        setChangeNum(fileContext.getChooseFileNum());
    }

}
