/*
 * Builds the update reminder entirely in code. The Builder collects the title, content text, two
 * button texts and two click listeners; create then sets the title and lays out a padded vertical
 * LinearLayout with the content above a row of two equal-width buttons. The constructor is
 * private, so the Builder is the only way to get a dialog. Clicks run only the given listeners,
 * and nothing here dismisses the dialog when a button is pressed.
 */
package com.eltevo.saaswebview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.saaswebview.utiletool.viewUtils.UtilDimen;

/**
 * The update reminder: a title, a text, and a left and a right button with their own actions.
 */
public class MustUpdateDialog extends Dialog {

    private MustUpdateDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the Builder for chaining; a text left unset stays null, which a TextView
     * shows as empty.
     */
    public static class Builder {
        private final Context context;
        private String titleText;
        private String contentText;
        private String leftText;
        private String rightText;
        private View.OnClickListener leftOnClick;
        private View.OnClickListener rightOnClick;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftOnClick(View.OnClickListener leftOnClick) {
            this.leftOnClick = leftOnClick;
            return this;
        }

        public Builder setRightOnClick(View.OnClickListener rightOnClick) {
            this.rightOnClick = rightOnClick;
            return this;
        }

        public MustUpdateDialog create() {
            // Each call makes a new dialog with fresh views, so one Builder can create several.
            MustUpdateDialog dialog = new MustUpdateDialog(context);
            dialog.setTitle(titleText);
            // 16dp padding on every side, e.g. 48px at density 3.
            int padding = (int) UtilDimen.dp2px(16, context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            TextView content = new TextView(context);
            content.setText(contentText);
            layout.addView(content);
            LinearLayout buttons = new LinearLayout(context);
            // Width 0 with weight 1 on both buttons splits the row in half; -2 is WRAP_CONTENT for
            // the height.
            buttons.addView(button(leftText, leftOnClick), new LinearLayout.LayoutParams(0, -2, 1));
            buttons.addView(button(rightText, rightOnClick), new LinearLayout.LayoutParams(0, -2, 1));
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * A null listener leaves the button doing nothing when pressed.
         */
        private Button button(String text, View.OnClickListener onClick) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(onClick);
            return button;
        }
    }
}
