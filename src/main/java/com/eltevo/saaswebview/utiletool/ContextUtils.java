/*
 * Holds one process-wide Context and one SaasStorage so code with no Context of its own can reach
 * them; until init runs, getContext throws and getSharePerfenceUtils returns null.
 */
package com.eltevo.saaswebview.utiletool;

import android.annotation.SuppressLint;
import android.content.Context;

import com.eltevo.saaswebview.storage.SaasStorage;

/*
 * 上下文获取静态类，方便引用上下文，主要用以适用某些无 context 的场景
 * 本类引用了静态的 sharePerfenceUtils
 */
public class ContextUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context _context;
    private static SaasStorage sharePerfenceUtils;
    private ContextUtils(){}

    /**
     * Each call replaces the stored context and builds a fresh SaasStorage.
     */
    public static void init(Context context){
        _context = context;
        sharePerfenceUtils = new SaasStorage();
    }

    public static Context getContext(){
        if (_context==null) throw new NullPointerException("请先添加上下文，谢谢");
        return _context;
    }
    //获取全局静态 SPerfence
    public static SaasStorage getSharePerfenceUtils(){
        return sharePerfenceUtils;
    }
}
