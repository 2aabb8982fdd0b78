package com.eltevo.framework.util;

/**
 * the day type.
 */
public enum DayType {
    /**
     * self define weekDay list.
     */
    SELF_WEEKDAY,
    /**
     * self define weekEnd list.
     */
    SELF_WEEKEND,
    /**
     * today.
     */
    TODAY,
    /**
     * not in self weekday list.
     */
    NOT_SELF_WEEKDAY,
    /**
     * not in self weekend list.
     */
    NOT_SELF_WEEKEND,
}
