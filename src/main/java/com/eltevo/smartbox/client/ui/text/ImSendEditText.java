/*
 * Lets a host intercept the cut, copy and paste items of this input's context menu.
 * onCreateContextMenu lets the base class build the menu, then attaches one shared click listener
 * to those three items. That listener forwards each click to the callback set through
 * setMenuClickListener, whose boolean decides whether the click is consumed or the framework's own
 * action still runs.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Im发送消息的内容输入框.
 */
public class ImSendEditText extends EditText {

    private static final int MENU_ITEM_COPY_ID = android.R.id.copy;//复制菜单项的id
    private static final int MENU_ITEM_CUT_ID = android.R.id.cut;//剪切菜单项的id
    private static final int MENU_ITEM_PASTE_ID = android.R.id.paste;//粘贴菜单项的id
    /**
     * May stay null; clicks then fall through to the default menu behaviour.
     */
    private ImSendEditTextMenuClickListener menuClickListener;

    public ImSendEditText(Context context) {
        super(context);
    }

    public ImSendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImSendEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置菜单点击监听器.
     *
     * @param listener
     */
    public void setMenuClickListener(ImSendEditTextMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        // The base call must run first, since it creates the items that the loop then looks up by
        // id.
        super.onCreateContextMenu(menu);
        // Items with any other id keep their own handling; only cut, copy and paste get the shared
        // listener.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            switch (mi.getItemId()) {
                case MENU_ITEM_CUT_ID: {
                    mi.setOnMenuItemClickListener(menuItemClickListener);
                    break;
                }
                case MENU_ITEM_COPY_ID: {
                    mi.setOnMenuItemClickListener(menuItemClickListener);
                    break;
                }
                case MENU_ITEM_PASTE_ID: {
                    mi.setOnMenuItemClickListener(menuItemClickListener);
                    break;
                }
            }
        }
    }

    /**
     * Returning true consumes the click so the standard text action is skipped; returning false,
     * as happens with no callback set or an unknown id, lets the standard cut, copy or paste go
     * ahead.
     */
    private MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (menuClickListener != null) {
                boolean result;
                switch (item.getItemId()) {
                    case MENU_ITEM_CUT_ID:
                        result = menuClickListener.onCutMenuClick();
                        return result;
                    case MENU_ITEM_COPY_ID:
                        result = menuClickListener.onCopyMenuClick();
                        return result;
                    case MENU_ITEM_PASTE_ID:
                        result = menuClickListener.onPasteMenuClick();
                        return result;
                    default:
                        return false;
                }
            }
            return false;
        }
    };
}
