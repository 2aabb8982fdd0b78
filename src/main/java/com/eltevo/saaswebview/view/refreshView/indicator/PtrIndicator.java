package com.eltevo.saaswebview.view.refreshView.indicator;

/**
 * The pull position that PtrUIHandler is told of: ultra-ptr's (in.srain.cube:ultra-ptr).
 */
public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
