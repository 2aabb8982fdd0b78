/*
 * A TextView that fires a custom long-press callback once a finger stays down for 5000 ms without
 * drifting more than TOUCH_SLOP pixels. dispatchTouchEvent schedules mLongPressRunnable on down
 * and removes it on up, on cancel or on a large move. When the runnable runs, it clears the
 * pressed state and sends a message to handler, which calls the listener set through
 * setTOnLongClickListener.
 */
package com.eltevo.saaswebview.view.x5;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LongClickTextView extends TextView {

    /**
     * Largest drift in pixels on either axis still counted as holding. For example, a down at
     * (100,100) followed by a move to (125,131) cancels the hold, because 31 > 30.
     */
    private static final int TOUCH_SLOP = 30;

    private int mLastMotionX;
    private int mLastMotionY;
    /**
     * Set once a move exceeds TOUCH_SLOP, so later moves skip the distance check until the next
     * down.
     */
    private boolean isMoved;

    private onLongClickListener onLongClickListener;


    public LongClickTextView(Context context) {
        super(context);
        init(context);
    }

    public LongClickTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LongClickTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    public LongClickTextView.onLongClickListener getOnLongClickListener_2() {
        return onLongClickListener;
    }

    public void setTOnLongClickListener(LongClickTextView.onLongClickListener tOnLongClickListener) {
        this.onLongClickListener = tOnLongClickListener;
    }

    // 定义一个回调接口供外部处理长按事件
    public interface onLongClickListener {
        void onLongClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                // The 5000 ms hold is cancelled on ACTION_UP, ACTION_CANCEL or on a move beyond TOUCH_SLOP.
                postDelayed(mLongPressRunnable, 5000);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMoved) {
                    break;
                }
                // Distance is measured from the down point and not from the previous move, so a
                // slow drift adds up.
                if (Math.abs(mLastMotionX - x) > TOUCH_SLOP ||
                        Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
                    // 移动超过阈值，则表示移动了
                    isMoved = true;
                    removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                break;
            default:
                break;
        }
        // Every event also reaches the TextView's own handling (a tap is a click), and every event
        // is consumed, so the up that ends a hold always arrives here.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Handler() binds to the looper of the thread that creates the view, so the listener runs
     * there. It checks the listener again because the listener may be cleared after the message
     * was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onLongClickListener != null) {
                onLongClickListener.onLongClick();
            }
        }
    };

    /**
     * With no listener set, the runnable does nothing and leaves the pressed state untouched.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        public void run() {
            if (onLongClickListener != null) {
                // Released, so the up that ends the hold is no tap as well.
                setPressed(false);
                Message message = new Message();
                handler.sendMessage(message);
            }
        }
    };
}
