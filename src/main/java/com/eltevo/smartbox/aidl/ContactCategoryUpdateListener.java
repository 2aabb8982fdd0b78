/*
 * Receives a category count together with the updated contact categories.
 */
package com.eltevo.smartbox.aidl;

public interface ContactCategoryUpdateListener {
    void onUpdate(int categoryCount, ContactCategory[] categories);
}
