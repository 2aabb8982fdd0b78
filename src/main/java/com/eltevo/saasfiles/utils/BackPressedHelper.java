/*
 * Offers a back press to fragments taken from an activity's or a fragment's FragmentManager, or to
 * a ViewPager's current page; each path ends in isBackHandled, which asks a fragment only while it
 * is shown. Only the given manager's own fragments are searched, not their nested children.
 */
package com.eltevo.saasfiles.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.eltevo.saasfiles.interfaces.FragmentBackInterface;

import java.util.List;

/**
 * 返回键分发：交给当前显示的、实现了FragmentBackInterface的子Fragment处理
 */
public class BackPressedHelper {

    /**
     * @return true 表示某个Fragment处理了返回事件
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    public static boolean handleBackPress(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Only a FragmentPagerAdapter can name a page's fragment; a current index past the count
        // returns false instead of calling getItem.
        if (adapter instanceof FragmentPagerAdapter && viewPager.getCurrentItem() < adapter.getCount()) {
            return isBackHandled(((FragmentPagerAdapter) adapter).getItem(viewPager.getCurrentItem()));
        }
        return false;
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // 后加入的Fragment在上层，先交给它
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (isBackHandled(fragments.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBackHandled(Fragment fragment) {
        // The checks short-circuit, so onBackPressed runs only for a non-null, visible fragment
        // whose user-visible hint is set, and its return decides whether the press is consumed.
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()
                && fragment instanceof FragmentBackInterface
                && ((FragmentBackInterface) fragment).onBackPressed();
    }
}
