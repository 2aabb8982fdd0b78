/*
 * Hosts the file picker. It reads the launch extras to set the title colours, the storage root,
 * the selection limit and which single tab the pager shows (local or all files), then hands the
 * paths gathered in FileContext back to the caller. Selection changes arrive three ways: through
 * the fragments' change listener, as the Function registered with ObservableManager under
 * "File_function_file_info", and as result codes from the grid and chosen-files screens. A refresh
 * rereads FileContext, updates the shown count and notifies "base_fragment_function_file_info" so
 * the fragments redraw. Destroying the activity unregisters it and clears the shared selection.
 */
package com.eltevo.saasfiles.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.adapter.ChooseNativeOrAllAdapter;
import com.eltevo.saasfiles.base.BaseActivity;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.context.FileContext;
import com.eltevo.saasfiles.fragments.AllFilesFragment;
import com.eltevo.saasfiles.fragments.NativeFilesFragment;
import com.eltevo.saasfiles.interfaces.Function;
import com.eltevo.saasfiles.interfaces.ObservableManager;
import com.eltevo.saasfiles.utils.BackPressedHelper;
import com.eltevo.saasfiles.view.CustomViewPager;

import java.util.ArrayList;

/**
 * desc:管理多媒体文件的最初界面的activity
 */

public class SaasFileActivity extends BaseActivity implements BaseFragment.onChangeChooseFileListener, Function {
    private CustomViewPager customViewPager;

    private ArrayList<Fragment> fragments;
    private ChooseNativeOrAllAdapter mAdapter;  //  fragment适配器

    public static final String COME_IN_MODE = "come.in.mode";  //  其他页面的传过来的模式信息
    public static final int NATIVE_FILE_MODE = 0;  //  来自本地文件模式
    public static final int ALL_FILE_MODE = 1;  // 来自所有的文件
    public static final String MAX_CHOOSE_FILE_NUM = "maxChooseNum";  // 最大可选文件个数key
    public static final String TITLE_COLOR = "titleColor";  // 标题栏颜色key
    public static final String TEXT_COLOR = "textColor";  // 标题文字颜色key

    /**
     * Shared singleton that holds the colours, root path, limit and selected paths. The grid
     * screens get the same instance, which is how their ticks reach this screen.
     */
    private FileContext fileContext = FileContext.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivity colours the title bar from FileContext, so the caller's colours go in
        // first; without them the title keeps the layout's colour and the text is white. The
        // current path is the storage root that the all-files tab browses.
        Intent mIntent = getIntent();
        String textColor = mIntent.getStringExtra(TEXT_COLOR);
        // Only the text colour gets a fallback. A missing title colour is passed on as null.
        fileContext.init(this, mIntent.getStringExtra(TITLE_COLOR), textColor != null ? textColor : "#ffffff",
                Environment.getExternalStorageDirectory().getPath());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saas_files);
        // Registers under the key that the grid screens notify from their title back icon.
        // onDestroy removes the registration again.
        ObservableManager.newInstance().registerObserver("File_function_file_info", this);

        // initView must run before getIntentData, because getIntentData adds the tab to the list
        // that initView creates.
        initView();
        addListener();
        getIntentData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Removes this observer from every key, then empties the shared selection so the next
        // launch starts with nothing chosen.
        ObservableManager.newInstance().removeObserver(this);
        fileContext.clearSelectFileInfo();

        super.onDestroy();
    }

    // 初始化view的操作
    private void initView() {
        customViewPager = findViewById(R.id.saas_activity_file_nsvp);
        fragments = new ArrayList<>();
    }

    // 添加监听事件
    private void addListener() {
        // 已选择文件个数布局
        buttomllHasChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check covers a click before any path list has been read from
                // FileContext.
                if (hasChooseFilePaths != null && hasChooseFilePaths.size() >= 1) {
                    Intent intent = new Intent(SaasFileActivity.this, SaasShowChoosenFilesActivity.class);
                    // onActivityResult matches 9000: result 9001 from the chosen-files screen
                    // returns the selection.
                    startActivityForResult(intent, 9000);
                } else {
                    Toast.makeText(SaasFileActivity.this, "当前还没选择文件", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 取消按钮
        titleTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 确定按钮
        buttomBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing chosen, confirm only closes, so the caller gets no 8999 result and
                // no data.
                if (hasChooseFilePaths != null && hasChooseFilePaths.size() >= 1) {
                    Log.i("fileTest", "onClick:回传数据 ");
                    returnSelectDataToAty();
                } else {
                    Log.i("fileTest", "onClick: 不选择任何文件关闭");
                    finish();
                }
            }
        });

    }

    // 返回选中的数据
    private void returnSelectDataToAty() {
        // Rereads FileContext instead of trusting the field, so a return triggered straight from
        // another screen still carries the current selection. The caller finds the paths under
        // "files" with result code 8999.
        hasChooseFilePaths = fileContext.getSelectFilePaths();
        Intent intent = new Intent();
        intent.putExtra("files", hasChooseFilePaths);
        setResult(8999, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("fileTest", "onActivityResult: " + requestCode + "  resultCode:" + resultCode);
        // 判断来自页面so依次按照 请求码 和回传码去判断
        if (requestCode == 9000 && resultCode == 9001) {
            // 文件界面回传数据
            returnSelectDataToAty();
        } else if (requestCode == 9005 && resultCode == 9002) {
            // 图片界面回传数据
            Log.i("fileTest", "onActivityResult: 图片界面回传数据");
            returnSelectDataToAty();
        } else if (requestCode == 9005 && resultCode == 404) {
            // 通知刷新数据
            onChangeFiles(true, null);
        }
    }

    // 获取启动时传入的intent数据
    private void getIntentData() {
        Intent mIntent = getIntent();
        int comeInMode = mIntent.getIntExtra(COME_IN_MODE, NATIVE_FILE_MODE);  // 当前管理器针对那种文件模式的操作类型 -- 0 表示本地文件
        // 99为缺省值
        int chooseFileNum = mIntent.getIntExtra(MAX_CHOOSE_FILE_NUM, 99);
        fileContext.setMaxChooseFilsnum(chooseFileNum);

        // A mode other than 0 or 1 adds no fragment, which leaves the pager with no pages.
        switch (comeInMode) {
            case NATIVE_FILE_MODE:
                // 暂时先加本地的界面
                titleTvContent.setText("本地文件");
                fragments.add(new NativeFilesFragment());
                break;
            case ALL_FILE_MODE:
                titleTvContent.setText("全部文件");
                fragments.add(new AllFilesFragment());
                break;
        }
        // 默认是不显示左侧的布局
        titleIvLeft.setVisibility(View.GONE);
        titleTvRight.setText("取消");

        // The adapter is built only after the list holds its fragment. Item 0 is that fragment,
        // shown without a scroll animation.
        mAdapter = new ChooseNativeOrAllAdapter(getSupportFragmentManager(), fragments);
        customViewPager.setAdapter(mAdapter);
        customViewPager.setCurrentItem(0, false);
    }

    @Override
    public void onBackPressed() {
        Log.i("fileTest", "onBackPressed: here");
        // 先判断fragment中的fragment栈中还有没有fragment，如果有就显示上一个fragment，如果没有就关闭activity
        if (!BackPressedHelper.handleBackPress(this)) {
            Log.i("fileTest", "onBackPressed: 1");
            super.onBackPressed();
        }
        Log.i("fileTest", "onBackPressed: 2");
    }

    @Override
    public void onChangeFiles(boolean isAdd, String filePath) {
        // The count comes from the whole selection in FileContext, not from the single path passed
        // in, so it stays right after any mix of adds and removes.
        hasChooseFilePaths = fileContext.getSelectFilePaths();
        // 通知刚进去的Fragment！！！
        ObservableManager.newInstance().notify("base_fragment_function_file_info", true);
        setChangeNum(hasChooseFilePaths.size());

    }

    @Override
    public Object function(Object param) {
        Log.i("fileTest", "function: 收到通知刷新消息");
        hasChooseFilePaths = fileContext.getSelectFilePaths();
        setChangeNum(hasChooseFilePaths.size());

        // 通知刚进去的Fragment！！！
        ObservableManager.newInstance().notify("base_fragment_function_file_info", true);


        return true;
    }


}
