/*
 * Base view that places subclass content under a title bar inflated from title_base_view.
 * Subclasses add content with setContentView or addViewToContent and call setTitle. setTitle
 * remembers the text and, only while isShowing is true, sends it either to a hosting TitleActivity
 * or to the view's own bar. onVisible applies the remembered title again, so a title set while the
 * view was hidden appears once it is shown.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;

public class TitleBaseView extends BasicView {

    private LinearLayout topSearch;
    private LinearLayout wholelLayout;

    private ImageView ivAdd;
    private ImageView ivBack;
    private RelativeLayout titleMainViewLayout;
    private ImageView ivSearch;

    private TextView tvTitleText;

    private TextView tvLeftTitle;

    private String defaultTitle; // 默认标题

    private Context context;

    public TitleBaseView(Context context) {
        this(context, null);
    }

    public TitleBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The context must be a ShowMainActivity, or this cast throws ClassCastException during
        // construction.
        activity = (ShowMainActivity) context;
        init();
    }

    protected ShowMainActivity activity;

    private void init() {
        View view = inflate(context, R.layout.title_base_view, this);
        wholelLayout = view.findViewById(R.id.title_base_content_view_ll);
        ivBack = view.findViewById(R.id.title_base_main_view_back_id);
        ivAdd = view.findViewById(R.id.title_base_main_view_left_iv);
        ivSearch = findViewById(R.id.title_base_main_view_search_id);
        titleMainViewLayout = view.findViewById(R.id.title_base_main_view_rl);
        // The built-in bar starts hidden; setTitle, setTvLeftTitle or setTitleVisible(true) reveal
        // it.
        titleMainViewLayout.setVisibility(GONE);
        topSearch = findViewById(R.id.topSearch);
        tvTitleText = view.findViewById(R.id.title_base_main_view_text_id);
        tvLeftTitle = view.findViewById(R.id.title_base_main_view_backText_id);
    }

    public void setTvLeftTitle(String title) {
        titleMainViewLayout.setVisibility(VISIBLE);
        tvLeftTitle.setVisibility(VISIBLE);
        tvLeftTitle.setText(title);
    }

    public void setContentView(View view) {
        wholelLayout.addView(view);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvAdd() {
        return ivAdd;
    }

    public ImageView getivSearch() {
        return ivSearch;
    }

    public void setIvBack(int id) {
        ivBack.setImageDrawable(getResources().getDrawable(id));
    }

    public LinearLayout getTopSearch() {
        return topSearch;
    }

    public void setTitle(String text) {
        // Text that is null, blank, or contains "http", "/" or "." is ignored and the previous
        // title is kept. For example, "v1.2" and "page/1" are rejected, while "设置" is stored.
        if (text != null && !text.contains("http") && !text.contains("/") && !text.trim().equals("")
                && !text.contains(".")) {
            this.defaultTitle = text;

            /** 仅在显示时更新标题栏 **/
            if (this.isShowing()) {
                // A hosting TitleActivity shows the text in its own title; otherwise the local bar
                // is made visible and updated.
                if (context instanceof TitleActivity) {
                    ((TitleActivity) context).setTitleText(text);
                } else {
                    titleMainViewLayout.setVisibility(VISIBLE);
                    tvTitleText.setText(text);
                }
            }
        }
    }

    public void resetTitle() {
        // Only sends the stored title again; if no title was ever accepted, defaultTitle is null
        // and setTitle ignores it.
        if (this.isShowing()) {
            setTitle(defaultTitle);
        }
    }

    public void setTitleVisible(boolean isVisible) {
        if (context instanceof TitleActivity) {
            ((TitleActivity) context).setTitleVisble(isVisible);
        } else {
            if (isVisible) {
                titleMainViewLayout.setVisibility(VISIBLE);
            } else {
                titleMainViewLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Unlike setContentView, which uses the content layout's default params, this makes the child
     * fill the content area.
     */
    public void addViewToContent(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        wholelLayout.addView(view, layoutParams);
    }

    @Override
    public void onVisible() {
        super.onVisible();

        /** 置前的时候需要更新title **/
        if (this.isShowing()) {
            setTitle(defaultTitle);
        }
    }

}
