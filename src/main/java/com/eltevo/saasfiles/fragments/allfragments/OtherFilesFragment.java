/*
 * Supplies layout id 0 and does nothing in findView, showView or changeData.
 */
package com.eltevo.saasfiles.fragments.allfragments;

import android.view.View;

import com.eltevo.saasfiles.base.BaseFragment;

import java.util.ArrayList;

/**
 * 其他文件
 */
public class OtherFilesFragment extends BaseFragment {
    @Override
    public int getLayoutResource() {
        return 0;
    }

    @Override
    public void findView(View rootView) {

    }

    @Override
    public void showView() {

    }

    @Override
    public void changeData(ArrayList<String> chooseFilePath) {

    }
}
