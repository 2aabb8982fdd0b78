/*
 * Shows image paths in a grid, either the newest images from the media store or the images inside
 * one folder. The "which.file" extra picks which, and the path comes from "picture_path". Ticks go
 * through PictureGridAdapter, and onSelectPic redraws the count from the shared FileContext
 * selection. The way the screen closes tells the first screen what to do: confirm, or a 9001
 * result from the chosen-files screen, sets 9002; the back key sets 404; the title back icon sets
 * no code but notifies "File_function_file_info" first. A new path delivered through onNewIntent
 * reloads the grid in place.
 */
package com.eltevo.saasfiles.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
 * desc:图片选择的GridView界面
 */

public class SaasGridPicActivity extends BaseActivity implements PictureGridAdapter.OnChoosePicListener {

    /** 接收该Activity的Extra name */
    public static final String PIC_PATH = "picture_path";

    /**
     * CURRENT_FILE loads recent images and OTHER_FILE loads the folder named by PIC_PATH.
     * getIntentData falls back to CURRENT_FILE.
     */
    public static final String WITCH_FILE = "which.file";

    // 传送过来的是 最近照片
    public static final int CURRENT_FILE = 101;
    // 传送过来的是 其他文件
    public static final int OTHER_FILE = 102;

    private GridView gvMain;

    /** 数据显示适配器. */
    private PictureGridAdapter mAdapter;

    private FileContext fileContext = FileContext.getInstance();

    /**
     * Read once when the activity is constructed, so a limit set later in FileContext is not seen
     * here.
     */
    private int maxChooseNum = fileContext.getMaxChooseFilsnum();

    /** 当前所显示的图片文件夹所在的路径. */
    private String currentPath;
    /** 当前所显示的图片文件夹的所应该显示的数据集合 */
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
        String path = intent.getStringExtra(PIC_PATH);
        // A null path loads nothing. A path equal to the one already shown is skipped, so a
        // repeated onNewIntent keeps the grid and its ticks.
        if (path != null && !path.equals(currentPath)) {
            currentPath = path;
            int code = intent.getIntExtra(WITCH_FILE, CURRENT_FILE);
            updateView(code, currentPath);
        }
    }

    // 初始化view
    private void initView() {
        gvMain = findViewById(R.id.activity_saas_grid_gv);
        // The adapter wraps the datas list itself, so updateView refills that list in place and
        // then only has to notify.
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
                Intent intent = new Intent(SaasGridPicActivity.this, SaasShowChoosenFilesActivity.class);
                // 9006 is not checked by request code. onActivityResult acts on result code 9001
                // alone.
                startActivityForResult(intent, 9006);
            }
        });

        // 确定按钮
        buttomBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 9002 makes SaasFileActivity return the FileContext selection to its caller.
                SaasGridPicActivity.this.setResult(9002);
                SaasGridPicActivity.this.finish();
            }
        });

        //返回的内容第二个还是返回的第一个 标题
        titleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here sets no result code that SaasFileActivity matches, so the notify
                // is what makes it reread the selection and redraw.
                ObservableManager.newInstance().notify("File_function_file_info", true);
                SaasGridPicActivity.this.finish();
            }
        });

    }

    // 从已选文件页面回传数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 means the chosen-files screen confirmed. Passing it on as 9002 lets the first
        // screen return the data.
        if (resultCode == 9001) {
            this.setResult(9002);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first because getIntentData reads getIntent().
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
        // Clears the data and the ticks and notifies before loading, so no tick stays on a
        // position that will hold another image.
        datas.clear();
        mAdapter.clearSelectionMap();
        mAdapter.notifyDataSetChanged();

        if (code == OTHER_FILE) {
            // The title is the last path segment: "/a/b/Camera" gives "Camera".
            int pos = picPath.lastIndexOf(File.separator);
            String folderName = picPath.substring(pos + 1);
            titleTvContent.setText(folderName);
            ArrayList<String> folderPaths = getAllImagePathsByFolder(picPath);
            if (folderPaths != null) {
                datas.addAll(folderPaths);
            }
        } else if (code == CURRENT_FILE) {
            // 默认为最近图片
            titleTvContent.setText("最近照片");
            // 获取系统中所有到图片路径
            ArrayList<String> currentPaths = getCurrentPicInfo(100);
            if (currentPaths != null) {
                datas.addAll(currentPaths);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Scrolls back to the top only when there is something to show.
        if (datas.size() > 0) {
            gvMain.smoothScrollToPosition(0);
        }
    }

    /**
     * 获取最近图片的集合
     * @param maxNum 指定最近图片的最大个数
     * @return 指定个数的图片的具体地址
     */
    private ArrayList<String> getCurrentPicInfo(int maxNum) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String key_MIME_TYPE = MediaStore.Images.Media.MIME_TYPE;
        String key_DATA = MediaStore.Images.Media.DATA;
        // 由于只是其中的一部分文件的操作，所以需要使用内容提供者进行操作
        ContentResolver mContentResolver = getApplicationContext().getContentResolver();
        // Only rows whose MIME type equals one of these three values match.
        String[] type = { "image/jpg", "image/jpeg", "image/png" };
        // The sort order gives no direction, so it is ascending and the newest rows come last.
        Cursor cursor = mContentResolver.query(mImageUri, new String[] { key_DATA },
                key_MIME_TYPE + "=? or " + key_MIME_TYPE + "=? or " + key_MIME_TYPE + "=?",
                type, MediaStore.Images.Media.DATE_MODIFIED);

        // A null cursor returns null. An empty result also returns null, because resPaths is
        // created only when moveToLast succeeds.
        if (cursor == null) {
            return null;
        }
        ArrayList<String> resPaths = null;
        // 获取最后一条数据
        if (cursor.moveToLast()) {
            resPaths = new ArrayList<>();
            // 从最后一条往前读取
            do {
                String path = cursor.getString(0);
                resPaths.add(path);
            } while (resPaths.size() < maxNum && cursor.moveToPrevious());
        }
        cursor.close();

        return resPaths;
    }

    /**
     * 获取指定文件夹下所有图片的url.
     *
     * @param folderPath 指定的文件夹的全路径.
     * @return 若指定文件夹下含有图片则返回所有图片的url字符串列表，否则返回null.
     */
    private ArrayList<String> getAllImagePathsByFolder(String folderPath) {
        File folder = new File(folderPath);
        ArrayList<String> imageFilePaths = null;
        // list() gives null when the path is not a readable directory. That case and an empty
        // folder both return null, which updateView treats as no images.
        String[] allFileNames = folder.list();
        if (allFileNames == null || allFileNames.length == 0) {
            return null;
        }
        imageFilePaths = new ArrayList<String>();
        // 倒序遍历文件名
        for (int i = allFileNames.length - 1; i >= 0; i--) {
            if (SaasFilesUtils.isImage(allFileNames[i])) {
                imageFilePaths.add(folderPath + File.separator + allFileNames[i]);
            }
        }

        return imageFilePaths;
    }

    /**
     * 获取已选择的图片url集合.
     */
    private ArrayList<String> getSelectImagePaths() {
        // Returns null when the map is empty. Otherwise it returns the path at each position
        // marked true, in grid order, and positions missing from the map read as false.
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
