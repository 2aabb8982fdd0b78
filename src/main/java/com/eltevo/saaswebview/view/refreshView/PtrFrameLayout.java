/*
 * Lets callers register this package's PtrHandler with the library frame by wrapping it in the
 * library's own handler type.
 */
package com.eltevo.saaswebview.view.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh frame: ultra-ptr's (in.srain.cube:ultra-ptr), taking this package's PtrHandler.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each library callback is forwarded with PtrFrameLayout.this in place of the library frame;
     * ptrHandler has to be non-null, as it is first used inside a callback.
     */
    public void setPtrHandler(final PtrHandler ptrHandler) {
        super.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return ptrHandler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                ptrHandler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }
}
