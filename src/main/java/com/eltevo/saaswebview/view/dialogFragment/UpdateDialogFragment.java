/*
 * Shows a confirm dialog whose title, message and button text come from the arguments Bundle that
 * Builder fills under the TITLE, MESSAGE and RIGHT_TEXT keys and onCreateView reads back. The view
 * is built in code. Pressing the button swaps it for a horizontal progress bar and then calls the
 * ChooseTrueListener; after that, the caller moves the bar through setPbProgress.
 */
package com.eltevo.saaswebview.view.dialogFragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltevo.saaswebview.utiletool.viewUtils.UtilDimen;

/**
 * The update dialog: title, message and one confirm button; once confirmed, the button gives way
 * to a progress bar that the download moves (setPbProgress).
 */
public class UpdateDialogFragment extends DialogFragment {
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String RIGHT_TEXT = "rightText";
    /**
     * Optional; a confirm with no listener only swaps the button for the progress bar.
     */
    private ChooseTrueListener chooseTrueListener;
    /**
     * Created in onCreateView, so getPb and setPbProgress need the view to exist first; before
     * that pb is null.
     */
    private ProgressBar pb;

    public static Builder newConfirmBuilder() {
        return new Builder();
    }

    public UpdateDialogFragment setChooseTrueListener(ChooseTrueListener listener) {
        chooseTrueListener = listener;
        return this;
    }

    public View getPb() {
        return pb;
    }

    /**
     * Progress is on the 0 to 100 scale set by setMax, so 40 fills two fifths of the bar;
     * ProgressBar clamps values outside that range.
     */
    public void setPbProgress(int progress) {
        pb.setProgress(progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null only when the fragment is shown as a dialog, so this fragment has
        // to be shown that way rather than added as a plain view.
        getDialog().setTitle(getArguments().getString(TITLE));
        int padding = (int) UtilDimen.dp2px(16, getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getActivity());
        message.setText(getArguments().getString(MESSAGE));
        layout.addView(message);
        pb = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        pb.setMax(100);
        pb.setVisibility(View.GONE);
        layout.addView(pb);
        final Button confirm = new Button(getActivity());
        confirm.setText(getArguments().getString(RIGHT_TEXT));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button before the callback takes it out of reach, so a second press
                // cannot call the listener again.
                confirm.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                if (chooseTrueListener != null) {
                    chooseTrueListener.chooseTrue(null);
                }
            }
        });
        layout.addView(confirm);
        return layout;
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder setTitle(String title) {
            args.putString(TITLE, title);
            return this;
        }

        public Builder setMessage(String message) {
            args.putString(MESSAGE, message);
            return this;
        }

        public Builder setRightText(String rightText) {
            args.putString(RIGHT_TEXT, rightText);
            return this;
        }

        /**
         * Each call makes a new fragment carrying the arguments this builder has been given so
         * far.
         */
        public UpdateDialogFragment build() {
            UpdateDialogFragment fragment = new UpdateDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
