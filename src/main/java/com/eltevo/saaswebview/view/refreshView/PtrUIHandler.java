/*
 * Hooks through which UI pieces follow a pull-to-refresh layout: reset, preparing, each position
 * change with touch state, status and indicator, refresh start, and completion.
 */
package com.eltevo.saaswebview.view.refreshView;

import com.eltevo.saaswebview.view.refreshView.indicator.PtrIndicator;

public interface PtrUIHandler {
    void onUIReset(PtrFrameLayout ptrFrameLayout);

    void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout);

    void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

    void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout);

    void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout);
}
