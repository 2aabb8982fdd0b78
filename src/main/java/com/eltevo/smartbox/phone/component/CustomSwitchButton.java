package com.eltevo.smartbox.phone.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * On/off switch of the settings rows. Its owner toggles it in its click listener with setOn; the
 * switch shows its state as a word on a green (on) or grey (off) face.
 */
public class CustomSwitchButton extends TextView {
    private boolean on;

    public CustomSwitchButton(Context context) {
        this(context, null);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOn(false);
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        setText(on ? "开" : "关");
        setBackgroundColor(on ? 0xFF4CAF50 : 0xFF9E9E9E);
    }
}
