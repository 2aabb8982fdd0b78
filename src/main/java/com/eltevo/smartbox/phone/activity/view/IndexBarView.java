/*
 * A compound view that inflates a layout holding one TextView into itself and switches it between
 * selected and unselected looks. Selected means white text on a highlighted background; unselected
 * means gray text on a plain one. The state is kept for getSelectStatus. All constructors chain to
 * the three-argument one, so tvIndex is bound before any setter can run.
 */
package com.eltevo.smartbox.phone.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.SmartBoxLog;

/**
 * 下标控件
 *
 */
public class IndexBarView extends LinearLayout {

    private TextView tvIndex;
    /**
     * False until setSelectIndex is first called, whatever the inflated layout initially shows.
     */
    private boolean isSelected;

    /**
     * 使用Java代码直接创建控件时使用此方法
     *
     * @param context
     */
    public IndexBarView(Context context) {
        this(context, null);
    }

    /**
     * 使用layout文件加载时使用此方法
     *
     * @param context
     * @param attrs
     */
    public IndexBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 创建带style属性的IndexBarView时使用此方法
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public IndexBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化view 初始化控件
     */
    private void initView() {
        SmartBoxLog.i("jerryTest", "initView: 初始化");
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The layout is attached as children of this view, which is why the findViewById call
        // below can find the TextView.
        layoutInflater.inflate(R.layout.index_bar_view, this);// 加载自定义的布局作为子控件
        tvIndex = (TextView) findViewById(R.id.index_bar_view);// 获取TextView
    }

    /**
     * Each branch sets the text colour, background and flag together, so the flag always matches
     * the look.
     */
    public void setSelectIndex(boolean isSelect) {
        if (isSelect) {
            tvIndex.setTextColor(Color.WHITE);
            tvIndex.setBackgroundResource(R.drawable.index_bar_text_bg);
            isSelected = true;
        } else {
            tvIndex.setTextColor(Color.GRAY);
            tvIndex.setBackgroundResource(R.drawable.index_bar_text_no_bg);
            isSelected = false;
        }
    }

    public boolean getSelectStatus() {
        return isSelected;
    }

    /**
     * Only changes the label; the selected state and colours are left as they were.
     */
    public void setText(String index) {
        SmartBoxLog.i("jerryTest", "setText: " + index);
        tvIndex.setText(index);

    }
}
