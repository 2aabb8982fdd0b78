/*
 * Connects the application's shared SBClient to one screen-level listener. The constructor takes
 * the client from PhoneApplication. startInit registers a receive listener that forwards
 * responses, timeouts and unknown XML to the GetSbClientListener, and stopInit removes it.
 * Requests go out through querySbClientData and their results come back only through that
 * listener, so the listener must be set and startInit called before sending, or the results are
 * dropped.
 */
package com.eltevo.smartbox.phone;

import android.content.Context;

import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.service.SBClient;

public class InitMainManager {

    private Context context;
    public SBClient sbClient;

    private GetSbClientListener getSbClientListener;

    public InitMainManager(Context context){

        this.context = context;

        init();

    }

    public void init(){

        sbClient = PhoneApplication.getInstance().getClient();

    }

    public void startInit(){

        sbClient.addReceiveListener(receiveListener);

    }

    /**
     * Removes the receive listener from the client currently held, so it should pair with a prior
     * startInit on that same client.
     */
    public void stopInit(){

        sbClient.removeReceiveListener(receiveListener);

    }

    public SBClient getSbClient(){
        return sbClient;
    }

    /**
     * Each callback is dropped when no GetSbClientListener is set.
     */
    private SBClient.ReceiveListener receiveListener = new SBClient.ReceiveListener(){

        @Override
        public void onUnknowXml(String contextMli) {
            if (getSbClientListener != null)
                getSbClientListener.onUnkownXml(contextMli);
        }

        @Override
        public void onTimeout(Request request, Object reqData) {
            SmartBoxLog.i("jerryTest", "MainAty请求超时");
            if (getSbClientListener != null){
                getSbClientListener.onTimeOut(request, reqData);
            }
        }

        @Override
        public void onReceive(Request request, Response response, Object reqData) {

            SmartBoxLog.i("jerryTest", "MainAty请求回来的数据: " + response);
            if (getSbClientListener != null){
                getSbClientListener.onRequerstData(request, response, reqData);
            }

        }

    };

    /**
     * Sends without blocking. A send exception is printed and swallowed, so the caller learns the
     * outcome only through onRequerstData or onTimeOut.
     */
    public void querySbClientData(Request request){
        try {
            sbClient.asyncSendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface GetSbClientListener {

        void onRequerstData(Request request, Response response, Object reqData);

        void onTimeOut(Request request, Object reqData);

        void onUnkownXml(String s);

    }

    public void setGetSbClientListener(GetSbClientListener getSbClientListener) {
        this.getSbClientListener = getSbClientListener;
    }
}
