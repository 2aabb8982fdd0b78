package com.eltevo.smartbox.client.ui.text;

/**
 * 输入框菜单点击监听器.
 * @ClassName: ImSendEditTextMenuClickListener
 */
public interface ImSendEditTextMenuClickListener {
    /**
     * cut菜单点击事件.
     *
     * @return
     */
    boolean onCutMenuClick();

    /**
     * copy菜单点击事件.
     *
     * @return
     */
    boolean onCopyMenuClick();

    /**
     * paste菜单点击事件.
     *
     * @return
     */
    boolean onPasteMenuClick();
}
