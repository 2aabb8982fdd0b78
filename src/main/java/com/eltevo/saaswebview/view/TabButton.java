/*
 * A tab item built from an icon and a label, with a default look and a selected look. Icon URLs
 * are stored by setDefaultImgUrl and setSelectImgUrl and loaded into the image view with Glide.
 * setSelect picks which stored URL to load and which of the two text colours to apply, then
 * records the state that getIsSelect reads back. setDefaultImgUrl shows its icon at once, but
 * setSelectImgUrl only stores its URL, so the selected icon first appears on setSelect(true). The
 * link URL is only held for callers.
 */
package com.eltevo.saaswebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.saaswebview.R;
import com.bumptech.glide.Glide;

public class TabButton extends LinearLayout {

    private ImageView ivIco;
    private TextView tvText;

    private int textColor;
    private int textSelectColor;


    private String selectImgUrl;
    private String defaultImgUrl;
    private boolean isSelected;

    private String linkUrl;

    private int icoID;
    private int icoSelectID;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 设置默认颜色
        textColor = getResources().getColor(android.R.color.darker_gray);

        textSelectColor = getResources().getColor(R.color.tab_button_hover);

        init(context);


    }

    public TabButton(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with this view as root, so the layout's views become children here and
        // findViewById below can find them.
        layoutInflater.inflate(R.layout.tab_button, this);

        ivIco = (ImageView) findViewById(R.id.tab_button_iv_ico);
        tvText = (TextView) findViewById(R.id.tab_button_tv_text);


    }


    // 设置颜色
    public void setTextColors(int color) {
        textColor = color;
    }



    // 设置选择颜色
    public void setTextSelectColor(int color) {
        textSelectColor = color;
    }



    // 设置选中状态
    public void setSelect(boolean isSelect) {
        // Colours and URLs are read at call time, so setTextColors, setTextSelectColor and
        // setSelectImgUrl change the look only at the next setSelect.
        if(isSelect) {

            Glide.with(getContext())
                    .load(selectImgUrl)
                    .into(ivIco);

            tvText.setTextColor(textSelectColor);
            isSelected = true;

        } else {

            Glide.with(getContext())
                    .load(defaultImgUrl)
                    .into(ivIco);

            tvText.setTextColor(textColor);
            isSelected = false;

        }
    }

    public boolean getIsSelect() {
        return isSelected;
    }


    // 设置文字内容
    public void setText(String text) {
        tvText.setText(text);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }


    // 设置图标
    public void setDefaultImgUrl(String defaultImgUrl) {
        this.defaultImgUrl = defaultImgUrl;
        Glide.with(getContext())
                .load(defaultImgUrl)
                .into(ivIco);

    }
    // 设置图标
    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }


}
