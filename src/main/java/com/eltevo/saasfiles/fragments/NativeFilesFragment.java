/*
 * A placeholder page for local files: it supplies fragment_natvie_files as its layout and leaves
 * findView, showView and changeData empty, so it only gets BaseFragment's view caching, lazy
 * loading and observer registration.
 */
package com.eltevo.saasfiles.fragments;

import android.view.View;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.base.BaseFragment;

import java.util.ArrayList;

/**
 * 本地文件界面
 */
public class NativeFilesFragment extends BaseFragment {
    /**
     * 获取加载资源
     *
     * @return 资源id
     */
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_natvie_files;
    }

    /**
     * 初始化view
     *
     * @param rootView
     */
    @Override
    public void findView(View rootView) {

    }

    /**
     * 数据初始化，更新UI
     */
    @Override
    public void showView() {

    }

    /**
     * 特殊处理，用于关闭界面的特殊处理
     *
     * @param chooseFilePaths
     */
    @Override
    public void changeData(ArrayList<String> chooseFilePaths) {

    }
}
