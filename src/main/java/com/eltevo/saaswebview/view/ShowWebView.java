/*
 * Wraps a pull-to-refresh container and forwards page loading, JavaScript callbacks and title and
 * toolbar queries to the SaasWebView inside it. Construction inflates the container and adds it as
 * the only child. When the host context is a TitleActivity, construction also clears that
 * activity's right-side text toolbar. Every public method except getPullSaasWebview goes through
 * pullToRefreshView.getSaasWebView(), so all callers reach the same web view.
 */
package com.eltevo.saaswebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.component.JsExecNativeFunction;
import com.eltevo.saaswebview.dataInfo.RightToolBarInfo;
import com.eltevo.saaswebview.view.pullable.PullToRefreshView;

import java.util.ArrayList;
import java.util.Set;

public class ShowWebView extends LinearLayout {
    private Context context;
    private PullToRefreshView pullToRefreshView;

    public ShowWebView(Context context) {
        this(context, null);
    }

    public ShowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with a null root, so the layout's own root must be a PullToRefreshView for the
        // cast to hold, and addView gives it default LinearLayout params.
        pullToRefreshView = (PullToRefreshView) inflate(getContext(), R.layout.show_webview_view, null);
        addView(pullToRefreshView);
        delAllToolBar();
    }

    private void delAllToolBar() {
        // Only a context that is itself a TitleActivity gets its toolbar cleared; with any other
        // context this does nothing.
        if (getContext() instanceof TitleActivity) {
            Log.i("jerryTest", "delAllToolBar: 删除右边toolbar再加载");
            JsExecNativeFunction.delAllTextToolbar((TitleActivity) getContext());
        }
    }

    public void loadUrl(String url) {
        Log.i("jerryTest", "ShowWebview+loadUrl: " + url);
        pullToRefreshView.getSaasWebView().loadUrl(url);
    }

    /**
     * Loads the entry at position; an index outside the list throws IndexOutOfBoundsException from
     * ArrayList.get.
     */
    public void loadUrl(int position, ArrayList<String> url) {
        Log.i("jerryTest", "loadUrl: " + url.get(position));
        pullToRefreshView.getSaasWebView().loadUrl(url.get(position));
    }

    public void doCallBack(String callBackid, String resultStr, boolean judge) {
        pullToRefreshView.getSaasWebView().doCallBack(callBackid, resultStr, judge);
    }

    public String getTitle() {
        return pullToRefreshView.getSaasWebView().getCurrentTitle();
    }

    public boolean getHaveRightToolBar() {
        return pullToRefreshView.getSaasWebView().getHaveRightBar();
    }

    public Set<RightToolBarInfo> getRightToolBars() {
        return pullToRefreshView.getSaasWebView().getRightToolBars();
    }

    public SaasWebView getSaasWebView() {
        return pullToRefreshView.getSaasWebView();
    }

    public PullToRefreshView getPullSaasWebview() {
        return pullToRefreshView;
    }
}
