/*
 * Holds icon-font glyph codes for back, close and home buttons in two icon sets, plus the string
 * values that name why a view was loaded: back, popup close, first time or unknown.
 */
package com.eltevo.saaswebview.awesome;

public class AwesomeFontConstant {

    public static final String BACK = "f060";//返回
    public static final String CLOSE = "f00d";//关闭

    //模仿电商箭头
    public static final String FCBACK = "e925";//返回
    public static final String FCCLOSE = "e919";//关闭
    public static final String FCHOME = "e932";//首页

    //  启动加载方式
    public static final String VIEWLOAD_BACK = "back";//返回加载
    public static final String VIEWLOAD_POP = "closePopup";//关闭二级加载
    public static final String VIEWLOAD_FIRST_TIME = "firstTime";//首次第一次加载
    public static final String VIEWLOAD_UNKHOWN = "unknown";//未知加载

}
