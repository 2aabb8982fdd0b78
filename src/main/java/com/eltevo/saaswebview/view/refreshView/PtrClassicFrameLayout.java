package com.eltevo.saaswebview.view.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * The pull-to-refresh frame with ultra-ptr's classic header (arrow, title, last update). A tap on
 * the header's title switches getIsClick, which lets a long press on the page open the debug
 * screen.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private PtrClassicDefaultHeader header;
    private boolean isClick = false;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
        getPullTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = !isClick;
            }
        });
    }

    public TextView getPullTitleView() {
        return (TextView) header.findViewById(in.srain.cube.views.ptr.R.id.ptr_classic_header_rotate_view_header_title);
    }

    public boolean getIsClick() {
        return isClick;
    }
}
