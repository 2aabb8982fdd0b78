package com.eltevo.smartbox.pushservice.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide static state shared by the push service; the constants name the SharedPreferences
 * file and the keys stored in it.
 */
public class DataContainer {

    public static HashMap<String, Boolean> appMap = new HashMap<String, Boolean>();////Save the plug-in after registration whether to accept notice ，key: appcode domain: plug-in switch state
    public static List<String> keyList = new ArrayList<String>();//Outgoing key
    public static final String SPNOTISPKEY = "notification";//Configuration file name
    public static final String SPTOKENKEY = "token";//token save to SharedPreferences key
    public static final String SPAPPCODEKEY = "appCode";//appcode keys save to SharedPreferences
}
