/*
 * Lets the user choose a tile colour from a grid and an opacity from a seek bar, previewing the
 * result on six sample views drawn over the current home background. Tapping a colour saves its
 * index to the "config_setting" preferences at once and resets opacity to 100. The combined ARGB
 * colour and the seek bar value are saved only in finish(). The title bar's OK button opens the
 * picture picker, and its result refreshes the preview background. The bottom menu can be slid
 * down so that only a 30dp strip stays in view, and slid back up.
 */
package com.eltevo.smartbox.phone.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.UtilDimen;

import java.util.ArrayList;

/**
 * 选择颜色设置
 */
public class SelectColorSettingActivity extends Title2Activity
{
    private GridView gvColorList;               // 颜色背景块列表
    private SeekBar sbAlpha;                    // 透明度
    private View vColor;                        // 展示的颜色
    private LinearLayout llPre;                 // 展示整个Linearlayout
    private View vPre1;                         // 预览颜色1
    private View vPre2;                         // 预览颜色2
    private View vPre3;                         // 预览颜色3
    private View vPre4;                         // 预览颜色4
    private View vPre5;                         // 预览颜色5
    private View vPre6;                         // 预览颜色6
    private ImageView ivExpand;                 // 展开按钮
    private LinearLayout llMenu;                // 菜单
    private Button btnSelectBg;                 // 选择背景按钮

    private Adapter adapter;                    // Adapter
    /**
     * Filled in onCreate after the adapter is created; that works because the grid only asks for
     * rows after onCreate returns. The order here is what the saved index refers to.
     */
    private ArrayList<ColorValue> colorValues = new ArrayList<ColorValue>();

    /**
     * Starts true because the menu is laid out fully shown.
     */
    private boolean isExpand = true;            // 展开或隐藏标识
    /**
     * Both rotations use fillAfter, so the arrow stays turned 180 degrees after collapsing and
     * returns to 360 after expanding.
     */
    private RotateAnimation rotateAnimation1;   // 展开旋转的动画
    private RotateAnimation rotateAnimation2;   // 隐藏旋转的动画

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("主界面背景");
        setContentView(R.layout.activity_setting_selectcolor);
        setImageButtonBackIsBackspace(true);
        gvColorList = (GridView) findViewById(R.id.setting_selectcolor_gv);
        sbAlpha = (SeekBar) findViewById(R.id.setting_selectcolor_sb);
        vColor = findViewById(R.id.setting_selectcolor_v_color);
        llPre = (LinearLayout) findViewById(R.id.setting_selectcolor_ll_preview);
        vPre1 = findViewById(R.id.setting_selectcolor_v_preview1);
        vPre2 = findViewById(R.id.setting_selectcolor_v_preview2);
        vPre3 = findViewById(R.id.setting_selectcolor_v_preview3);
        vPre4 = findViewById(R.id.setting_selectcolor_v_preview4);
        vPre5 = findViewById(R.id.setting_selectcolor_v_preview5);
        vPre6 = findViewById(R.id.setting_selectcolor_v_preview6);
        ivExpand = (ImageView) findViewById(R.id.setting_selectcolor_iv_expand);
        llMenu = (LinearLayout) findViewById(R.id.setting_selectcolor_ll_menu);
        btnSelectBg = (Button) findViewById(R.id.setting_selectcolor_btn_select);
        getBtnOk().setVisibility(View.VISIBLE);
        getBtnOk().setText("选择背景");
        getBtnOk().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(SelectColorSettingActivity.this,SelectPicSettingActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        // 展开旋转的动画
        rotateAnimation1 = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setDuration(300);
        rotateAnimation1.setFillAfter(true);

        // 隐藏旋转的动画
        rotateAnimation2 = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(300);
        rotateAnimation2.setFillAfter(true);

        // 展开按钮监听
        ivExpand.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The menu moves down by its height minus 30dp, leaving that strip in view; e.g. a
                // 200px menu at density 3 (90px) moves 110px.
                final int moveHeight = llMenu.getHeight() - UtilDimen.dp2px(30);
                if (isExpand)
                {
                    // 当前为展开，执行的操作为隐藏
                    TranslateAnimation animationDown = new TranslateAnimation(0, 0, 0, moveHeight);
                    animationDown.setDuration(300);
                    llMenu.startAnimation(animationDown);
                    ivExpand.startAnimation(rotateAnimation1);

                    animationDown.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // A negative bottom margin of moveHeight pushes the menu below the
                            // parent's bottom edge, matching where the animation ended.
                            layoutParams.setMargins(0, 0, 0, -moveHeight);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            llMenu.setLayoutParams(layoutParams);
                        }
                    });

                    // Set right away, before the animation ends, so a quick second tap starts
                    // expanding.
                    isExpand = false;
                }
                else
                {
                    // 当前为隐藏，执行的操作为展开
                    ivExpand.startAnimation(rotateAnimation2);
                    // Runs from the collapsed offset back to zero while the margin is reset below.
                    // The view is then laid out in its final place and animated up into it.
                    TranslateAnimation animationUp = new TranslateAnimation(0, 0, moveHeight, 0);
                    animationUp.setDuration(300);
                    animationUp.setFillAfter(true);
                    llMenu.startAnimation(animationUp);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    llMenu.setLayoutParams(layoutParams);

                    isExpand = true;
                }
            }
        });

        // The saved index picks the checked cell, defaulting to 0, the first colour.
        adapter = new Adapter(getRectBgColorSelectIndex());
        gvColorList.setAdapter(adapter);
        // Setting progress before the change listener is attached keeps this from overwriting the
        // preview colour set just below.
        sbAlpha.setProgress(getAlphaProcess());

        // The preview background is the current home drawable from the setting manager; it is
        // refreshed again when the picture picker reports a change.
        llPre.setBackgroundDrawable(PhoneApplication.getInstance().getSettingManager().getHomeDrawable());

        // 设置预览图
        setPreColor(PhoneApplication.getInstance().getSettingManager().getHomeItemBackgroundColor());

        colorValues.add(new ColorValue(R.color.black));
        colorValues.add(new ColorValue(R.color.rect_bg_skyblue));
        colorValues.add(new ColorValue(R.color.rect_bg_gray));

        colorValues.add(new ColorValue(R.color.rect_bg_green));
        colorValues.add(new ColorValue(R.color.rect_bg_gray));
        colorValues.add(new ColorValue(R.color.rect_bg_deepRed));

        colorValues.add(new ColorValue(R.color.rect_bg_red));
        colorValues.add(new ColorValue(R.color.rect_bg_oringe));
        colorValues.add(new ColorValue(R.color.rect_bg_darkGreen));

        colorValues.add(new ColorValue(R.color.rect_bg_green));
        colorValues.add(new ColorValue(R.color.rect_bg_inbule));
        colorValues.add(new ColorValue(R.color.rect_bg_brown));

        colorValues.add(new ColorValue(R.color.rect_bg_purple));
        colorValues.add(new ColorValue(R.color.rect_bg_brown));
        colorValues.add(new ColorValue(R.color.rect_bg_golden));

        colorValues.add(new ColorValue(R.color.rect_bg_whileYellow));
        colorValues.add(new ColorValue(R.color.rect_bg_oringeYellow));
        colorValues.add(new ColorValue(R.color.rect_bg_whiteInbule));

        colorValues.add(new ColorValue(R.color.rect_bg_grayBlue));
        colorValues.add(new ColorValue(R.color.rect_bg_whilePurple));

        gvColorList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Moves the check mark, saves the index and shows the colour at opacity 100.
                adapter.setPosition(position);
                PhoneApplication.getInstance();
                ColorValue color = colorValues.get(position);
                saveRectBgColorSelectIndex(position);
                setPreColor(color.getAlphaColor(100));
                // Resetting to 100 fires onProgressChanged only if the value actually changed, and
                // that recomputes the same colour.
                sbAlpha.setProgress(100);
            }
        });

        sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Opacity always applies to the checked grid colour; the current preview colour
                // plays no part.
                setPreColor(adapter.getCheckColorValue().getAlphaColor(progress));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker may return without data, and a refresh happens only when it reports isChanged
        // true.
        if (data != null)
        {
            boolean isChange = data.getBooleanExtra("isChanged", false);
            if (isChange)
            {
                llPre.setBackgroundDrawable(PhoneApplication.getInstance().getSettingManager().getHomeDrawable());
            }
        }
    }

    /**
     * 读取已选择的背景颜色序号
     */
    public int getRectBgColorSelectIndex()
    {
        SharedPreferences sp = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        // The index is stored separately from the colour value, so it stays valid only while the
        // list above keeps its order.
        return sp.getInt("rectIndex", 0);
    }

    public void saveRectBgColorSelectIndex(int position)
    {
        SharedPreferences sp = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("rectIndex", position);
        // commit() writes the value to disk before it returns.
        edit.commit();
    }

    private void saveAlphaProcess(int progress)
    {
        SharedPreferences sp = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("alpha", progress);
        edit.commit();
    }

    private int getAlphaProcess()
    {
        SharedPreferences sp = getSharedPreferences("config_setting", Context.MODE_PRIVATE);
        // Defaults to 100, the same value a colour tap sets.
        return sp.getInt("alpha", 100);
    }

    @Override
    public void finish()
    {
        // Every path that calls finish() saves the tile colour and opacity, so no separate save
        // action exists.
        super.finish();
        PhoneApplication app = PhoneApplication.getInstance();
        ColorValue selectColorValue = adapter.getCheckColorValue();
        int alpha = sbAlpha.getProgress();
        // The stored colour is the checked grid colour with the seek bar value as its alpha
        // channel.
        app.getSettingManager().setHomeItemBackgroundColor(selectColorValue.getAlphaColor(alpha));
        saveAlphaProcess(sbAlpha.getProgress());
    }

    private void setPreColor(int color)
    {
        // All six preview tiles always show the same colour.
        vPre1.setBackgroundColor(color);
        vPre2.setBackgroundColor(color);
        vPre3.setBackgroundColor(color);
        vPre4.setBackgroundColor(color);
        vPre5.setBackgroundColor(color);
        vPre6.setBackgroundColor(color);
    }

    private class Adapter extends BaseAdapter
    {
        /**
         * Index into colorValues; it is set from preferences and changed only through setPosition.
         */
        private int checkPosition = 0;

        public Adapter(int checkPosition)
        {
            this.checkPosition = checkPosition;
        }

        public ColorValue getCheckColorValue()
        {
            return colorValues.get(checkPosition);
        }

        public void setPosition(int position)
        {
            checkPosition = position;
            // Redraws the grid so the check mark moves to the new cell.
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return colorValues.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ColorValue colorValue = colorValues.get(position);

            ViewHolder vh = null;
            if (convertView != null)
            {
                vh = (ViewHolder) convertView.getTag();
            }
            else
            {
                vh = new ViewHolder();
                convertView = View.inflate(SelectColorSettingActivity.this, R.layout.setting_selectcolor_item, null);
                vh.color = convertView.findViewById(R.id.setting_selectcolor_v_color);
                vh.ivCheck = (ImageView) convertView.findViewById(R.id.setting_selectcolor_iv_check);

                convertView.setTag(vh);
            }

            // The grid cell shows the resource colour itself, not the alpha-adjusted one.
            vh.color.setBackgroundColor(colorValue.getColor());

            // Visibility is set in both branches because a recycled cell may still show an old
            // check.
            if (position == checkPosition)
            {
                vh.ivCheck.setVisibility(View.VISIBLE);
            }
            else
            {
                // INVISIBLE keeps the check's space, so cells do not shift when it moves.
                vh.ivCheck.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    private class ViewHolder
    {
        View color;
        ImageView ivCheck;
    }

    private class ColorValue
    {
        String colorName;
        int colorValueId;
        int color;

        /**
         * The colour is stored as given, and no resource id is set.
         */
        public ColorValue(String colorName, int color)
        {
            this.colorName = colorName;
            this.color = color;
        }

        public ColorValue(int colorValueId)
        {
            this.colorName = "";
            this.colorValueId = colorValueId;
            // The resource id is resolved to an ARGB int once, when the value is built.
            this.color = getResources().getColor(colorValueId);
        }

        public int getColor()
        {
            return color;
        }

        public int getAlphaColor(int alpha)
        {
            // The source alpha byte is dropped; only the RGB bytes are kept.
            int blue = color & 0xff;

            int green = (color >> 8) & 0xff;
            int red = (color >> 16) & 0xff;
            // The argument becomes the alpha byte on its 0..255 scale, e.g. colour 0xFF336699 with
            // alpha 100 gives 0x64336699.
            return Color.argb(alpha, red, green, blue);
        }
    }
}
