/*
 * An ImageView that shows a contact icon by its code. It takes a cached bitmap from
 * AsyncBitmapLoader at once, or applies the bitmap once the loader's callback delivers it.
 */
package com.eltevo.smartbox.phone.contact;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltevo.smartbox.client.ClientManager;
import com.eltevo.smartbox.client.IClientManager;

/**
 * 加载联系人头像
 */
public class ContactImageView extends ImageView {
    private String imageCode;

    public ContactImageView(Context context) {
        super(context);
    }

    public ContactImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
        IClientManager clientManager = ClientManager.fromContext(getContext());
        AsyncBitmapLoader asyncBitmapLoader = AsyncBitmapLoader.loadContactService(clientManager.getClient().getContactService());
        Bitmap cacheBitmap = asyncBitmapLoader.loadBitmap(imageCode, new AsyncBitmapLoader.ImageCallBack() {
            @Override
            public void imageLoad(String imageCode, Bitmap bitmap) {
				// Compares references. The callback applies only while this view still holds the
				// same String instance, so a view reused for another code keeps its own image.
				if (ContactImageView.this.imageCode == imageCode) {
					setImageBitmap(bitmap);
				}
            }
        });
        // On a cache miss, the view keeps its current image until the callback arrives.
        if (cacheBitmap != null) {
            setImageBitmap(cacheBitmap);
        }
    }
}
