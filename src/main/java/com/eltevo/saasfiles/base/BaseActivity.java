/*
 * Wraps every screen in a shared shell: onCreate inflates a base layout with a title bar, a
 * content area and a bottom confirm bar, looks those views up, and colors the title from the
 * FileContext singleton. Both setContentView overrides add the subclass layout into the content
 * area instead of replacing the shell, so a subclass must call super.onCreate before setting its
 * own content. Helpers let subclasses hide the title or bottom bar and show the number of chosen
 * files on the confirm button.
 */
package com.eltevo.saasfiles.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.context.FileContext;

import java.util.ArrayList;

/**
 * 基类
 */
public class BaseActivity extends AppCompatActivity {
    //展示文件信息的函数
    public static final String FUNCTION_FILE_INFO = "File_function_file_info";
    /**
     * Every screen reads the same singleton, so colors and selection state are shared across
     * activities.
     */
    protected FileContext fileContext = FileContext.getInstance();
    //与整个项目交互有关系，不能为空，这样能显示那些文件是选择的
    protected ArrayList<String> hasChooseFilePaths = new ArrayList<>();
    //顶部标题
    private RelativeLayout rlTitle;
    //内容区域
    private LinearLayout llContent;
    //标题文字
    protected TextView titleTvContent;
    //左侧图片
    protected ImageView titleIvLeft;
    //右侧文字
    protected TextView titleTvRight;

    //底部确认按钮
    protected TextView buttomBtnConfirm;
    //已经选择的文件
    protected LinearLayout buttomllHasChoose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Log.i("jerryTest", "onCreate: " + this);
        super.onCreate(savedInstanceState);
        // Calls super directly because the overrides below add into llContent, which only exists
        // once this base layout is set.
        super.setContentView(R.layout.activity_saas_base_activity);
        // Must follow the base layout, since every lookup in initView reads views from it.
        initView();
    }

    /**
     * 初始化顶部的View
     */
    private void initView() {
        rlTitle = findViewById(R.id.file_title_rl);
        llContent = findViewById(R.id.base_activity_ll_content);
        titleTvContent = findViewById(R.id.file_title_name_tv);
        titleIvLeft = findViewById(R.id.file_title_left_iv);
        titleTvRight = findViewById(R.id.file_title_right_tv);
        buttomBtnConfirm = findViewById(R.id.saas_file_buttom_btn_ok);
        buttomllHasChoose = findViewById(R.id.saas_file_buttom_choose_ll);
        setTitleBGAndTextColor();

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's own layout params; the next call supplies
        // MATCH_PARENT in both directions.
        View view = View.inflate(this, layoutResID, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Appends rather than replaces, so each call adds one more child to the content area.
        llContent.addView(view, layoutParams);
    }

    /**
     * 设置标题变色
     */
    private void setTitleBGAndTextColor() {
        if ((FileContext.getInstance().getTitleColor() != null)) {
            rlTitle.setBackgroundColor(Color.parseColor(FileContext.getInstance().getTitleColor()));
        } else {
            new Exception("Please use FileContext init() function");
        }
        // The text color is parsed with no null check, so FileContext.init must have supplied a
        // color string before this activity starts.
        titleTvContent.setTextColor(Color.parseColor(FileContext.getInstance().getTextColor()));
        titleTvRight.setTextColor(Color.parseColor(FileContext.getInstance().getTextColor()));
    }

    /**
     * 设置顶部是否显示
     * @param isShow
     */
    protected void setRlTitleVisable(boolean isShow) {
        if (isShow) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部是否显示
     * @param isShow
     */
    protected void setButtomVisable(boolean isShow) {
        // Toggles the whole parent of the confirm button, not just the button.
        if (isShow) {
            ((View) buttomBtnConfirm.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) buttomBtnConfirm.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 改变选择文件数量
     */
    protected void setChangeNum(int num) {
        // Three cases: 0 shows a grey, unselected style with plain "确认"; up to 99, for example 5,
        // shows "确认(5)" in white; above 99, for example 150, caps the label at "确认(99+)". A
        // negative num falls into the middle branch.
        if (num == 0) {
            buttomBtnConfirm.setText("确认");
            buttomBtnConfirm.setTextColor(Color.parseColor("#bcbcbc"));
            buttomBtnConfirm.setBackgroundResource(R.drawable.saas_buttom_confirm_no_choose_bg);
        } else if (num <= 99) {
            buttomBtnConfirm.setText("确认(" + num + ")");
            buttomBtnConfirm.setTextColor(Color.parseColor("#ffffff"));
            buttomBtnConfirm.setBackgroundResource(R.drawable.saas_buttom_confirm_bg);
        } else {
            buttomBtnConfirm.setText("确认(99+)");
            buttomBtnConfirm.setTextColor(Color.parseColor("#ffffff"));
            buttomBtnConfirm.setBackgroundResource(R.drawable.saas_buttom_confirm_bg);
        }
    }
}
