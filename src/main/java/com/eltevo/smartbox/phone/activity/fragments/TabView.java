/*
 * One bottom-tab button: an icon, a label and a count badge inflated from tabbutton_view. Its icon
 * source is fixed at init. A non-null white picture URL makes it load URLs through Glide for both
 * states; otherwise resource ids are used. TabViewGroup assigns its position and calls setCheck,
 * which swaps the icon and label color between the white (unchecked) and black (checked) variants.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.beans.TabViewInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 功能：初始化界面，修改界面状态
 *
 */
public class TabView extends FrameLayout {

    private TextView tvText;
    private TextView tvNum;
    private ImageView ivIcon;
    private View view;
    /**
     * Stays -1 until TabViewGroup assigns the index through setTabPosition.
     */
    private int mTabViewPosition = -1;
    private String unCheckedTextColor;
    private String checkedTextColor;
    private TabViewInfo info;
    /**
     * Set once in init; setCheck reads it to choose URL or resource-id icons, so the black variant
     * is always taken from the same kind of source as the white one.
     */
    private boolean useWebPic = false;

    public TabView(Context context, TabViewInfo info) {
        this(context, null, info);
    }

    public TabView(Context context, AttributeSet attrs, TabViewInfo info) {
        super(context, attrs);
        this.info = info;

        init(context, info);
    }

    public void init(Context context, TabViewInfo info) {
        // Attaches the layout directly to this FrameLayout, so the returned view is this tab
        // itself.
        view = LayoutInflater.from(context).inflate(R.layout.tabbutton_view, this, true);
        tvText = (TextView) view.findViewById(R.id.bottom_tab_text_tv);
        ivIcon = (ImageView) view.findViewById(R.id.bottom_tab_icon_iv);
        tvNum = (TextView) view.findViewById(R.id.buttom_tab_text_num);
        tvText.setText(info.getText());
        if (info.getWhitePicUrl() != null) {
            Glide.with(context.getApplicationContext()).load(info.getWhitePicUrl()).dontAnimate().centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);
            useWebPic = true;
        } else {
            ivIcon.setImageResource(info.getWhitePicId());
        }
        checkedTextColor = info.getTextBlackColorId();
        unCheckedTextColor = info.getTextWhiteColorId();
        // Tabs start unchecked; the first one is checked later by setTabPosition(0).
        setTextColor(unCheckedTextColor);
    }

    public void setCheck(Boolean ischecked) {
        if (ischecked) {
            if (useWebPic) {
                setImageResource(info.getBlackPicUrl());
            } else {
                setImageResource(info.getBlackPicId());
            }
            setTextColor(checkedTextColor);
        } else {
            if (useWebPic) {
                setImageResource(info.getWhitePicUrl());
            } else {
                setImageResource(info.getWhitePicId());
            }
            setTextColor(unCheckedTextColor);
        }
    }

    /**
     * Zero or negative counts hide the badge; a count of 3 shows "3".
     */
    public void setTvNum(int num) {
        if (num > 0) {
            tvNum.setVisibility(VISIBLE);
            tvNum.setText(num + "");
        } else {
            tvNum.setVisibility(GONE);
        }

    }

    public void setText(String text) {
        tvText.setText(text);
    }

    /**
     * The color is a string such as "#FF0000"; Color.parseColor throws IllegalArgumentException
     * for text it cannot parse.
     */
    public void setTextColor(String resId) {
        tvText.setTextColor(Color.parseColor(resId));
    }

    public String getText() {
        return tvText.getText().toString();
    }

    public void setImageResource(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setImageResource(String url) {
        Glide.with(getContext()).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                .into(ivIcon);
    }

    /**
     * Index 0 is checked at once, so the first tab added to a group starts selected, matching the
     * group's initial current position of 0.
     */
    public void setTabPosition(int position) {
        this.mTabViewPosition = position;
        if (position == 0) {
            setCheck(true);
        }
    }

    public int getTabPosition() {
        return mTabViewPosition;
    }

    public TabViewInfo getInfo() {
        return info;
    }

}
