package com.eltevo.smartbox.client.ui.pad.selectcontact.contact;

import android.content.Context;

/**
 * The Abstract select contact view.
 */
public abstract class AbstractSelectContactView {
    protected final String TAG = "View";
    protected final String POINT = "........................";
    /** The select contact. */
    protected SelectContactMainView selectContactView = null;
    /** The context. */
    protected Context context = null;

    /**
     * Instantiates a new abstract select contact view.
     *
     * @param selectContactMainView
     *            the select contact main view
     */
    protected AbstractSelectContactView(SelectContactMainView selectContactMainView) {
        // The context comes from the main view, so a null main view throws here, and subclasses
        // share the main view's context.
        context = selectContactMainView.context;
        selectContactView = selectContactMainView;
    }
}
