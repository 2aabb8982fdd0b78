/*
 * Callbacks that a pull-to-refresh layout uses to ask whether a refresh may start and to report
 * that it began.
 */
package com.eltevo.saaswebview.view.refreshView;

import android.view.View;

public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout ptrFrameLayout);

    boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header);

}
