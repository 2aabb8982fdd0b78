package com.eltevo.smartbox.phone.contact.select;

import com.eltevo.smartbox.phone.activity.WebApplicationActivity;

/**
 * Declares no members and behaves exactly as WebApplicationActivity.
 */
public class SelectContactWebActivity extends WebApplicationActivity {
}
