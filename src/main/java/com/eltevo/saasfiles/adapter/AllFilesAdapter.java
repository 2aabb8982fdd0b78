/*
 * Pager adapter that adds a tab title to each page by index.
 */
package com.eltevo.saasfiles.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 全部文件各个选项卡的页面适配器，标题与页面按下标对应
 */
public class AllFilesAdapter extends ChooseNativeOrAllAdapter {
    private ArrayList<String> titles;

    public AllFilesAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have an entry for every fragment index, since getCount comes from the
        // fragment list.
        return titles.get(position);
    }
}
