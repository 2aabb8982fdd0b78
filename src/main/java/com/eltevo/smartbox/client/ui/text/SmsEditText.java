/*
 * Input box for message recipients, where each picked contact shows as an image of its name and
 * typed phone numbers are accepted alongside. addContact appends a one-space placeholder, covers
 * it with an ImageTagSpan carrying the Contact, and ends it with a semicolon. getContacts reads
 * those spans back, then splits the plain text on semicolons and commas to pick up digit-only
 * entries. Results go into a LinkedHashSet, so Contact.equals, which matches on uid or mobile,
 * merges a typed number with a picked contact having the same mobile.
 */
package com.eltevo.smartbox.client.ui.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Sms的输入框
 */
public class SmsEditText extends EditText {

    public SmsEditText(Context context) {
        super(context);
    }

    public SmsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 将联系人以图片形式添加到文本框末尾.
     *
     * @param contact
     */
    public void addContact(Contact contact) {
        Editable editabledText = getText();
        int start = editabledText.length();
        String addString = " ";
        int end = start + addString.length();
        // The space is the character the image replaces; the span must cover an existing range, so
        // the space is appended before setSpan.
        editabledText.append(addString);
        // Dividing the pixel text size by scaledDensity and multiplying it back in
        // StringToDrawable keeps the image at the field's own size: 48 px at density 3 becomes 16,
        // then 48 px again.
        ImageTagSpan imageTagSpan = new ImageTagSpan(
                StringToDrawable(contact.getName(),
                        getTextSize() / getResources().getDisplayMetrics().scaledDensity, Color.BLACK), ImageSpan.ALIGN_BOTTOM);
        imageTagSpan.setTag(contact);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the placeholder out of the
        // span.
        editabledText.setSpan(imageTagSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The semicolon separates this entry from the next and is one of the delimiters
        // getContacts splits on.
        editabledText.append(";");

    }

    /**
     * 将联系人集合批量添加到文本框内.
     *
     * @param contactSet
     */
    public void addContacts(Set<Contact> contactSet) {
        for (Contact c : contactSet) {
            addContact(c);
        }
    }

    /**
     * @return Contact的集合
     */
    public Set<Contact> getContacts() {
        ImageTagSpan[] imageTagSpans = getText().getSpans(0, getText().length(), ImageTagSpan.class);
        Set<Contact> set = new LinkedHashSet<Contact>();
        for (ImageTagSpan span : imageTagSpans) {
            set.add((Contact) span.getTag());
        }
        String text = this.getText().toString();
        // For " ;13800;" the split gives " " and "13800"; split drops the trailing empty piece.
        String[] ss = text.split(";|,");
        for (String s : ss) {
            if (s == null || s.equalsIgnoreCase("")) {
                continue;
            }
            try {
                // Each character must parse as a number by itself, so "13800" passes while the
                // space placeholder, "+86" or "138 00" is skipped.
                for (char c : s.toCharArray()) {
                    Short.parseShort(new String(new char[]{c}));
                }
            } catch (NumberFormatException e) {
                continue;
            }
            // A typed number becomes a contact whose name and mobile are both the number; if a
            // picked contact already has that mobile, the set keeps the earlier one.
            Contact contact = new Contact();
            contact.setMoblie(s);
            contact.setName(s);
            set.add(contact);
        }
        return set;
    }

    public static class Contact {
        private String name;
        private String uid;/* 对应后台服务器的用户id,如果从通讯录获取则uid为null,如果从后台服务器中获取则uid不能为null */
        private String mobile;

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the uid
         */
        public String getUid() {
            return uid;
        }

        /**
         * @param uid the uid to set
         */
        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMoblie() {
            return mobile;
        }

        public void setMoblie(String moblie) {
            this.mobile = moblie;
        }

        @Override
        public boolean equals(Object o) {
            // A match on either uid or mobile is enough; a contact with both null equals no
            // contact, itself included, so the set keeps every such entry.
            if (o instanceof Contact) {
                if (this.uid != null && this.uid.equals(((Contact) o).uid)) {
                    return true;
                }
                if (this.mobile != null && this.mobile.equals(((Contact) o).mobile)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // equals matches on uid or on mobile alone, so every contact shares one hash value.
            return 0;
        }
    }

    /**
     * The tag holds the Contact that getContacts casts back; as an inner class each span also
     * references its SmsEditText.
     */
    public class ImageTagSpan extends ImageSpan {

        private Object tag;

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public ImageTagSpan(Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
        }
    }

    /**
     * 把一段文字生成Drawable
     */
    private BitmapDrawable StringToDrawable(String text, float dpTextSize, int textColor) {
        float pxTextSize = dpTextSize * getResources().getDisplayMetrics().scaledDensity;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(pxTextSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Drawing at x = rect.left puts the ink from 2 * rect.left to the bitmap's right edge, so
        // the width adds rect.left twice.
        int width = rect.width() + rect.left * 2;
        // rect.top is negative, so with the baseline at rect.height() the ink sits between
        // rect.bottom and rect.height() + rect.bottom; with top -30 and bottom 8 the bitmap is 46
        // px tall and the ink spans 8 to 46.
        int height = rect.height() + rect.bottom;
        // An empty name gives a zero width, which createBitmap rejects with
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 生成一个bitmap

        Canvas canvas = new Canvas(bitmap);
        paint.setColor(textColor);
        canvas.drawText(text, rect.left, rect.height(), paint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // ImageSpan sizes and places the image from the drawable's bounds, so they must be set
        // here.
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
        return bitmapDrawable;
    }
}
