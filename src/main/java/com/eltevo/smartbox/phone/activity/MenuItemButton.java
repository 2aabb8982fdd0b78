/*
 * Builds a clickable, focusable vertical bar of the given width and full parent height that
 * centers one 32 by 32 pixel image and forwards clicks to the supplied listener.
 */
package com.eltevo.smartbox.phone.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MenuItemButton extends LinearLayout {

    private ImageView mButtonImage = null;

    public MenuItemButton(Context context, int imageID, int width,
                          View.OnClickListener listener) {
        super(context);
        setPadding(0, 0, 0, 0);
        setLayoutParams(new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.FILL_PARENT));
        mButtonImage = new ImageView(context);
        // Must come after the ImageView is created, since setImageResource writes to it; calling
        // it later swaps the icon in place.
        setImageResource(imageID);
        mButtonImage.setPadding(0, 1, 0, 0);
        mButtonImage.setLayoutParams(new LinearLayout.LayoutParams(32, 32));
        setClickable(true);
        setFocusable(true);
        setOrientation(LinearLayout.VERTICAL);
        setOnClickListener(listener);
        addView(mButtonImage);
        setGravity(Gravity.CENTER);
    }

    public void setImageResource(int imageID) {
        mButtonImage.setImageResource(imageID);
    }
}
