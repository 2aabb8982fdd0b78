package com.eltevo.smartbox.client.ui.pad.selectcontact.group;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 公共选组联系人组ListView的条目视图控件.
 */
class PtContactViewHolder {

    /** 文本. */
    TextView text;

    /** 图标. */
    ImageView icon;
}
