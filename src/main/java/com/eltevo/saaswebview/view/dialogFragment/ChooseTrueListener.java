package com.eltevo.saaswebview.view.dialogFragment;

/**
 * Called when the user confirms a dialog.
 */
public interface ChooseTrueListener {
    void chooseTrue(Object result);
}
