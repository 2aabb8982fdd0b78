/*
 * Pager adapter that serves fragments from the given list by index.
 */
package com.eltevo.saasfiles.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 文件管理首页的页面适配器（本地文件或全部文件）
 */
public class ChooseNativeOrAllAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public ChooseNativeOrAllAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment does not exist in the
        // FragmentManager yet, and then keeps it there.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
