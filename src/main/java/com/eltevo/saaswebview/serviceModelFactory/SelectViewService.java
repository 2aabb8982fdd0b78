/*
 * Drives a multi-select toolbar on a TitleActivity from the page and reports the user's actions
 * back over one long-lived callback. The page first calls registerEventHandler, whose callback id
 * is kept. show then adds the select view, wires the toolbar buttons and, if a handler is
 * registered, sends ready. Button taps and close send allSelected, allUnselected or closed events
 * on that id, setTotalCount and setSelectedCount update the view, and unRegisterEventHandler ends
 * the channel. The limit, direction, callback id and registration flag are static, so they persist
 * across instances of the class.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.util.Log;
import android.view.View;

import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.dataInfo.SelectViewCallBackCloseInfo;
import com.eltevo.saaswebview.dataInfo.SelectViewCallBackIdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectViewService extends Service {


    /**
     * 全选中
     */
    private static final String ALL_SELECTED = "allSelected";
    /**
     * 全取消选中
     */
    private static final String ALL_UNSELECTED = "allUnselected";
    /**
     * 准备
     */
    private static final String READY = "ready";
    /**
     * 关闭
     */
    private static final String CLOSED = "closed";
    /**
     * 确定
     */
    private static final String OK = "ok";
    /**
     * 取消
     */
    private static final String CANCEL = "cancel";
    /**
     * Stays -1 until a page supplies totalCount or count, and is passed to addSelectView as the
     * limit.
     */
    private static int mMaxCount = -1;
    /**
     * Side of the select-all control; only "left" makes the left toolbar text toggle selection.
     */
    private static String sDirection = "left";
    private AsyncServiceResult mResult;
    /**
     * Callback id of the registered handler; every event this class sends, including the close
     * event, uses it rather than the id of the current call.
     */
    private static String callBackiD;
    /**
     * True between registerEventHandler and unRegisterEventHandler; only show reads it, to decide
     * whether to send ready.
     */
    private static boolean openTunnel;


    public void show(String args) {
        try {
            Log.i("selectView", "show: " + args);
            JSONObject argsJson = new JSONObject(args);
            // Missing fields keep the values from earlier calls because both are static, so a
            // second show without direction reuses the previous one.
            if (!argsJson.isNull("totalCount")) {
                mMaxCount = argsJson.getInt("totalCount");
            }
            if (!argsJson.isNull("direction")) {
                sDirection = argsJson.getString("direction");
            }
            if (getContext() instanceof TitleActivity) {
                final TitleActivity activity = (TitleActivity) getContext();
                activity.addSelectView(mMaxCount, sDirection);
                // The right toolbar text confirms: it reports closed with code ok and empty data,
                // then removes the select view, just as close does with code ok.
                activity.getNewToolBarView().getRightTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        asyncRegisterCloseEvents(callBackiD, false, CLOSED, OK, "");
                        activity.removeSelectView();
                    }
                });
                activity.getNewToolBarView().getLeftTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the left direction toggles, and the label itself holds the state:
                        // 全选 switches to 取消全选 and sends allSelected, while any other label
                        // switches back to 全选 and sends allUnselected.
                        if (sDirection.equals("left")) {
                            //点击全选按钮
                            if (activity.getNewToolBarView().getLeftTextView().getText().equals("全选")) {
                                activity.getNewToolBarView().getLeftTextView().setText("取消全选");
                                asyncRegisterEvents(callBackiD, false, ALL_SELECTED);
                            } else {
                                activity.getNewToolBarView().getLeftTextView().setText("全选");
                                asyncRegisterEvents(callBackiD, false, ALL_UNSELECTED);
                            }
                        }
                    }
                });

            }
            // ready is sent only when a handler was registered before show; a handler registered
            // later receives no ready.
            if (openTunnel) {
                asyncRegisterEvents(callBackiD, false, READY);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the select view with the new count and the stored direction; unlike show, it does
     * not check the context, which must be a TitleActivity.
     */
    public void setTotalCount(String args) {
        Log.i("selectView", "setTotalCount: " + args);
        try {
            JSONObject argsJson = new JSONObject(args);
            if (!argsJson.isNull("count")) {
                mMaxCount = argsJson.getInt("count");
                TitleActivity activity = (TitleActivity) getContext();
                activity.addSelectView(mMaxCount, sDirection);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the selected count in the toolbar title; count is read as an int, so a non-numeric
     * value throws JSONException, which is only printed.
     */
    public void setSelectedCount(String args) {
        Log.i("selectView", "setSelectedCount: " + args);
        try {
            JSONObject argssJson = new JSONObject(args);
            if (!argssJson.isNull("count")) {
                if (argssJson.getInt("count") == mMaxCount) {
                }
                TitleActivity activity = (TitleActivity) getContext();
                activity.getNewToolBarView().setTitleText(argssJson.getInt("count"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty result, so nothing is answered now and later events travel on the stored
     * id.
     */
    public ServiceResult registerEventHandler(String args) {
        Log.i("selectView", "registerEventHandler: " + args);
        callBackiD = getCallbackId();
        openTunnel = true;
        return End();
    }

    /**
     * Sends a final reply with no data and breakTunnel true on the stored id, the only send in
     * this class with true, then forgets the id.
     */
    public void unRegisterEventHandler(String args) {
        Log.i("selectView", "unRegisterEventHandler: " + args);
        AsyncServiceResult result = new AsyncServiceResult();
        result.setCallbackID(callBackiD);
        result.setContext(getContext());
        result.setWebView(getWebView());
        result.execute(true);
        openTunnel = false;
        callBackiD = null;
    }

    /**
     * Code ok removes the select view and cancel leaves it; any other or missing code sends an
     * empty code. For example, {"code":"cancel","data":"x"} sends closed with code cancel and data
     * x while the view stays shown.
     */
    public void close(String args) {
        Log.i("selectView", "close: " + args);
        try {
            String code = "";
            String data = "";
            JSONObject argsJson = new JSONObject(args);
            if (!argsJson.isNull("code")) {
                String codeStr = argsJson.getString("code");
                switch (codeStr) {
                    case OK:
                        code = OK;
                        TitleActivity activity = (TitleActivity) getContext();
                        activity.removeSelectView();
                        break;
                    case CANCEL:
                        code = CANCEL;
                        break;
                }
            }

            if (!argsJson.isNull("data")) {
                data = argsJson.getString("data");
            }
            asyncRegisterCloseEvents(callBackiD, false, CLOSED, code, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Event with a name and no data; the result replaces mResult and is sent on the given id.
     */
    private void asyncRegisterEvents(String Callbackid, boolean breakTunnel, String name) {
        SelectViewCallBackIdInfo callBackIdInfo = new SelectViewCallBackIdInfo();
        callBackIdInfo.setData(null);
        callBackIdInfo.setName(name);
        mResult = new AsyncServiceResult();
        mResult.setCallbackID(Callbackid);
        mResult.setContext(getContext());
        mResult.setWebView(getWebView());
        mResult.setData(callBackIdInfo);
        mResult.execute(breakTunnel);
    }

    /**
     * Close event: the name plus a nested pair of code and data.
     */
    private void asyncRegisterCloseEvents(String callbackId, boolean breakTunnel, String name, String code, String date) {
        Log.i("jerryTest", "asyncRegisterCloseEvents: " + name + "    " + code + "    " + date);
        SelectViewCallBackCloseInfo info = new SelectViewCallBackCloseInfo();
        info.setName(name);
        SelectViewCallBackCloseInfo.DataBean bean = new SelectViewCallBackCloseInfo.DataBean();
        bean.setCode(code);
        bean.setData(date);
        info.setData(bean);
        mResult = new AsyncServiceResult();
        mResult.setCallbackID(callbackId);
        mResult.setContext(getContext());
        mResult.setWebView(getWebView());
        mResult.setData(info);
        mResult.execute(breakTunnel);
    }
}
