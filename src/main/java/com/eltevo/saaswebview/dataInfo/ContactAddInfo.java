/*
 * Wraps a single Long id, set only through the constructor and never read here.
 */
package com.eltevo.saaswebview.dataInfo;

public class ContactAddInfo {
    private Long id;

    public ContactAddInfo(Long id) {
        this.id = id;
    }
}
