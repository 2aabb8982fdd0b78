package com.eltevo.saaswebview.dataInfo;

public class ContactAddInfo {
    private long id;

    public ContactAddInfo(long id) {
        this.id = id;
    }
}
