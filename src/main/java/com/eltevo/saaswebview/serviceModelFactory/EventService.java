/*
 * Lets the page subscribe to native events (back button, view load, before-back, keyboard show and
 * hide, and custom names) and receive them later on the callback id of the add call. add stores
 * the callback id and event name in the shared info field. Through asyncDealEvent it also sets the
 * activity's subscription flags and installs listeners that reply through asyncSend or
 * asyncSendEventNameAndParameter. remove clears those flags, and fire stores an event name and
 * data on the BaseActivity.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.util.Log;

import com.eltevo.saaswebview.activity.BaseActivity;
import com.eltevo.saaswebview.activity.TitleActivity;
import com.eltevo.saaswebview.boadcastReceiver.UserDefinedInfo;
import com.eltevo.saaswebview.boadcastReceiver.ViewLoadInfo;
import com.eltevo.saaswebview.dataInfo.CateEventInfo;
import com.eltevo.saaswebview.dataInfo.EventServiceViewloadInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventService extends Service {

    /**
     * Shared by every subscription made through this instance. Each add overwrites its callback id
     * and event name, and listeners read both only when they fire, so replies go to the callback
     * id of the latest add.
     */
    private CateEventInfo info;

    public void add(String data) {

        Log.i("eventTest", "EventService add: " + data + "callbackId" + getCallbackId());

        JSONObject jsonObject = null;
        String eventName = null;

        try {
            jsonObject = new JSONObject(data);

            if (!jsonObject.isNull("eventName")) {
                eventName = jsonObject.getString("eventName");
            }

            // A request without eventName ends here silently, with no reply and no listener
            // installed.
            if (eventName == null) {
                return;
            }

            // Listeners are installed before info is filled in. This works because they read info
            // only when the event happens later.
            asyncDealEvent(eventName);

            if (info == null) {
                info = new CateEventInfo();
            }

            info.setCallBackId(getCallbackId());
            info.setEventName(eventName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ServiceResult remove(String data) {

        Log.i("eventTest", "remove: " + data);

        String eventName = null;

        try {
            eventName = GetStringParameter("eventName");

            // Flags are cleared only for a TitleActivity context. keyboardShow and keyboardHide
            // both reset the same isSubscribeKeyBoard flag, and any other name clears the
            // custom-event flag and removes that name from the activity's list.
            if (getContext() instanceof TitleActivity) {
                if (eventName.equals("backbutton")) {
                    Log.i("eventTest", "remove2: backbutton");
                    ((TitleActivity) getContext()).isInterceptNative = false;
                    ((TitleActivity) getContext()).isSubscribeOnBackPressed = false;
                } else if (eventName.equals("viewload")) {
                    ((BaseActivity) getContext()).isSubscribeViewLoad = false;
                } else if (eventName.equals("viewBeforeBack")) {
                    ((TitleActivity) getContext()).isInterceptNative = false;
                    ((TitleActivity) getContext()).isSubscribeViewBeforeBack = false;
                } else if (eventName.equals("keyboardShow")) {
                    ((TitleActivity) getContext()).isSubscribeKeyBoard = false;
                } else if (eventName.equals("keyboardHide")) {
                    ((TitleActivity) getContext()).isSubscribeKeyBoard = false;
                } else {
                    ((BaseActivity) getContext()).isSubscribeUesrDefined = false;
                    ((BaseActivity) getContext()).removeUserDefinedEvent(eventName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event name is echoed back synchronously, or null if reading it failed.
        return Content(eventName);
    }

    /**
     * Only records the name and data on the BaseActivity for the activity to use, and returns
     * null. The cast has no type check, so the context must be a BaseActivity; only JSONException
     * is caught.
     */
    public ServiceResult fire(String data) {
        Log.i("eventTest", "fire: " + data);

        String eventName = "";
        String data1 = "";
        String range = "";

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(data);

            if (!jsonObject.isNull("eventName")) {
                eventName = jsonObject.getString("eventName");
            }
            if (!jsonObject.isNull("data")) {
                data1 = jsonObject.getString("data");
            }
            if (!jsonObject.isNull("range")) {
                range = jsonObject.getString("range");
            }

            if (((BaseActivity) getContext()).isSubscribeUesrDefined) {
                Log.i("eventTest", "fire: ");
            }

            ((BaseActivity) getContext()).userCurrentDefinedEventName = eventName;
            ((BaseActivity) getContext()).userCurrentDefinedEventData = data1;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps each built-in name to its activity flags and listener, and treats any other name as a
     * custom event. Each branch acts only when the context has the activity type it needs;
     * otherwise the subscription is skipped without notice.
     */
    private void asyncDealEvent(String eventName) {

        if (eventName.equals("backbutton")) {

            if (getContext() instanceof TitleActivity) {
                Log.i("eventTest", "asyncDealEvent: backbutton");

                ((TitleActivity) getContext()).isInterceptNative = true;
                ((TitleActivity) getContext()).isSubscribeOnBackPressed = true;

                ((TitleActivity) getContext()).setTouchBackData(new TitleActivity.getTouchBackListener() {
                    @Override
                    public void touchBack(boolean data) {
                        Log.i("eventTest", "touchBack: " + data);
                        // A reply is sent only when the activity reports true.
                        if (data) {
                            asyncSend("backbutton");
                        }
                    }
                });
            }

        } else if (eventName.equals("viewload")) {

            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).isSubscribeViewLoad = true;
                ((BaseActivity) getContext()).onEventViewLoad = new ViewLoadInfo.ListenerInfo() {
                    @Override
                    public void isViewLoad(String info) {
                        Log.i("eventTest", "close: 333");
                        // The string the activity passes in is sent back as data.pattern under the
                        // name viewload.
                        asyncSendEventNameAndParameter("viewload", info);
                    }
                };
                Log.i("eventTest", "asyncDealEvent: " + ((BaseActivity) getContext()).onEventViewLoad);
                ((BaseActivity) getContext()).setOnEventViewLoad(((BaseActivity) getContext()).onEventViewLoad);
            }
        } else if (eventName.equals("viewBeforeBack")) {

            if (getContext() instanceof TitleActivity) {

                ((TitleActivity) getContext()).isInterceptNative = true;
                ((TitleActivity) getContext()).isSubscribeViewBeforeBack = true;

                ((TitleActivity) getContext()).setEventViewBefoeBack(new TitleActivity.OnEventViewBeforeBack() {
                    @Override
                    public void isSubscribeViewBeforeBack(boolean data) {
                        if (data) {
                            asyncSend("viewBeforeBack");
                        }
                    }
                });
            }
        } else if (eventName.equals("keyboardShow")) {

            if (getContext() instanceof TitleActivity) {

                ((TitleActivity) getContext()).isSubscribeKeyBoard = true;
                ((TitleActivity) getContext()).addKeyboardListener();
                ((TitleActivity) getContext()).setOnEventkeyBoardShowListener(new TitleActivity.OnEventkeyBoardShowListener() {
                    @Override
                    public void isSubscribeKeyBoardShow() {
                        asyncSend("keyboardShow");
                    }
                });
            }
        } else if (eventName.equals("keyboardHide")) {
            if (getContext() instanceof TitleActivity) {

                ((TitleActivity) getContext()).isSubscribeKeyBoard = true;
                ((TitleActivity) getContext()).addKeyboardListener();

                ((TitleActivity) getContext()).setOnEventKeyBoardHideListener(new TitleActivity.OnEventKeyBoardHideListener() {
                    @Override
                    public void isSubscribeKeyBoardHide() {
                        asyncSend("keyboardHide");
                    }
                });
            }
        } else {

            // One listener serves every custom name. It replies with the event name and data given
            // to it, not with info's eventName, and each add replaces the previous listener.
            if (getContext() instanceof BaseActivity) {
                ((BaseActivity) getContext()).isSubscribeUesrDefined = true;
                // 将自定义的eventName加入自定义事件列表
                ((BaseActivity) getContext()).addUserDefinedEvent(eventName);
                // 自定义事件监听情况
                ((BaseActivity) getContext()).onUserDefinedInfoListener = new UserDefinedInfo.UserDefinedInfoListener() {
                    @Override
                    public void onUserDefinedListener(String data, String data1, String data2) {
                        Log.i("eventTest", "onUserDefinedListener: 333" + data + "  " + data1 + "  " + data2);
                        asyncSendEventNameAndParameter(data, data1);
                    }
                };
                ((BaseActivity) getContext()).setOnEventUserDefinedListener(((BaseActivity) getContext()).onUserDefinedInfoListener);
            }
        }
    }

    /**
     * The argument is only logged. The name sent to the page is info's eventName, which is the
     * name of the most recent add.
     */
    private void asyncSend(String data) {
        Log.i("eventTest", "asyncSend: 发送了" + data);

        AsyncServiceResult asyncServiceResult = new AsyncServiceResult();
        asyncServiceResult.setContext(getContext());
        asyncServiceResult.setWebView(getWebView());
        asyncServiceResult.setCallbackID(info.getCallBackId());

        //传递给H5
        HashMap<String, String> serche = new HashMap<>();

        serche.put("eventName", info.getEventName());

        asyncServiceResult.setData(serche);
        asyncServiceResult.execute(false);
    }

    /**
     * Wraps the event name and its parameter as eventName plus data.pattern, and sends it on the
     * latest add's callback id.
     */
    private void asyncSendEventNameAndParameter(String data, String data2) {
        Log.i("eventTest", "asyncSend: 发送了" + data + "参数" + data2 + "calllBackId" + info.getCallBackId());

        AsyncServiceResult asyncServiceResult = new AsyncServiceResult();
        asyncServiceResult.setContext(getContext());
        asyncServiceResult.setWebView(getWebView());
        asyncServiceResult.setCallbackID(info.getCallBackId());

        EventServiceViewloadInfo.DataBean dataBean = new EventServiceViewloadInfo.DataBean();
        dataBean.setPattern(data2);

        EventServiceViewloadInfo eventServiceViewloadInfo = new EventServiceViewloadInfo();
        eventServiceViewloadInfo.setEventName(data);
        eventServiceViewloadInfo.setData(dataBean);
        asyncServiceResult.setData(eventServiceViewloadInfo);
        asyncServiceResult.execute(false);
    }
}
