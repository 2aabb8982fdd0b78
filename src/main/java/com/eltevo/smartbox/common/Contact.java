package com.eltevo.smartbox.common;

/**
 * The contact of the common namespace (GetContactsByContactCodesResponse). It has the same fields
 * as the address book contact, so it takes them from there.
 */
public class Contact extends com.eltevo.smartbox.xtbg.Contact {
}
