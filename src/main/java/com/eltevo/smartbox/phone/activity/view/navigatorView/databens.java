/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.eltevo.smartbox.phone.activity.view.navigatorView;

public class databens {
}
