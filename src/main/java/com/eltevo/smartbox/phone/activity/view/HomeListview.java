/*
 * A ListView subclass with the two standard constructors and no added behaviour; the one-argument
 * form passes null attributes.
 */
package com.eltevo.smartbox.phone.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HomeListview extends ListView{
        /**
         * 在代码中直接创建该控件时调用此构造方法
         */
        public HomeListview(Context context) {
            this(context, null);
        }

        public HomeListview(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
}
