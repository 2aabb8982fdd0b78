/*
 * Keeps process-wide picker settings and the current selection in one eagerly created singleton.
 * init sets the context, title and text colors and starting path; the maximum choice count
 * defaults to 99. The selected paths are changed through synchronized add, remove, count and clear
 * methods, and add skips duplicates so each path is listed once. getSelectFilePaths returns the
 * live list, so anyone holding it sees later changes.
 */
package com.eltevo.saasfiles.context;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * 应用程序上下文环境
 */

public class FileContext {

    private Context context;

    //上下文环境
    private static FileContext instance = new FileContext();
    //存放上下文的标题颜色
    private String titleColor;
    //存放文本颜色
    private String textColor;
    //最大选择数量
    private int maxChooseFilsnum = 99;
    //当前选择的路径
    private String currenFilePath;

    /**
     * 私有化构造函数
     */
    private FileContext() {

    }

    /**
     * 获取单例
     *
     * @return
     */
    public static FileContext getInstance() {
        // Built at class load, so every caller gets the same instance, even before init runs.
        return instance;

    }

    /**
     * 初始化函数
     *
     * @param context
     * @param titleColor
     * @param textColor
     */
    public void init(Context context, String titleColor, String textColor, String currenFilePath) {
        Log.i("fileContext", "init: 添加进上下文");
        // The Context is held for the singleton's lifetime; init leaves maxChooseFilsnum
        // unchanged.
        this.context = context;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.currenFilePath = currenFilePath;
    }

    /**
     * 获取标题颜色
     *
     * @return
     */
    public String getTitleColor() {
        return titleColor;
    }

    /**
     * 获取文本颜色
     *
     * @return
     */
    public String getTextColor() {
        return textColor;
    }

    //已经选择的文件的路径的集合
    private ArrayList<String> selectFilePaths = new ArrayList<>();

    /**
     * 获取已经选择的文件路径
     */
    public ArrayList<String> getSelectFilePaths() {
        // Returns the list itself and is not synchronized, so reads through it bypass the locks
        // used by the methods below.
        return selectFilePaths;
    }

    /**
     * @return 当前路径
     */
    public String getCurrenFilePath() {
        return currenFilePath;
    }

    /**
     * @return 获取最大选择数量
     */
    public int getMaxChooseFilsnum() {
        return maxChooseFilsnum;
    }

    /**
     * @param maxChooseFilsnum 设置最大选择数量
     */
    public void setMaxChooseFilsnum(int maxChooseFilsnum) {
        this.maxChooseFilsnum = maxChooseFilsnum;
    }

    /**
     * 增加文件信息
     *
     * @param path
     */
    public synchronized void addChooseFilePaths(String path) {
        // Keeps each path at most once, so adding "a" twice leaves a count of 1; it does not check
        // the count against maxChooseFilsnum.
        if (!selectFilePaths.contains(path)) {
            selectFilePaths.add(path);
        }
    }

    /**
     * 移除文件信息
     *
     * @param path
     */
    public synchronized void removeChooseFilePaths(String path) {
        // remove(Object) deletes only the first match, which is the only one given the duplicate
        // check in add.
        if (selectFilePaths.contains(path)) {
            selectFilePaths.remove(path);
        }
    }

    /**
     * 获取已选择文件的数量
     */
    public synchronized int getChooseFileNum() {
        return selectFilePaths.size();
    }

    /**
     * 清除所有选择的文件信息
     */
    public synchronized void clearSelectFileInfo() {
        selectFilePaths.clear();
    }


}
