/*
 * Shows the all-files screen as four tabs (all, pictures, videos, documents), each a child
 * fragment held in a NoScrollViewPager through AllFilesAdapter. findView builds the pages and
 * titles in matching order and links the TabLayout to the pager. It then restyles the tab strip by
 * reflection and gives each tab a custom view whose selected state the tab listener keeps in step.
 * showView and changeData are empty here, so the selection messages handled by the base class
 * change nothing in this fragment.
 */
package com.eltevo.saasfiles.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.adapter.AllFilesAdapter;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.fragments.allfragments.ChooseAllFilesFragment;
import com.eltevo.saasfiles.fragments.allfragments.NewDocumenetFragment;
import com.eltevo.saasfiles.fragments.allfragments.PictureFilesFragment;
import com.eltevo.saasfiles.fragments.allfragments.VideoFilesFragment;
import com.eltevo.saasfiles.utils.UtilDimen;
import com.eltevo.saasfiles.view.NoScrollViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 全部文件
 */
public class AllFilesFragment extends BaseFragment {

    //TabLayout的选项卡
    private TabLayout tabLayout;
    //tab自定义视图的持有者
    private ViewHolder holder;

    //viewpaper展示
    private NoScrollViewPager viewPager;
    //tab的集合页面
    private ArrayList<Fragment> fragments;
    //tab标题
    private ArrayList<String> tabTitles;
    //适配器
    private AllFilesAdapter mAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_all_files;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void findView(View rootView) {
        viewPager = rootView.findViewById(R.id.fragmetn_all_files_nsvp);
        tabLayout = rootView.findViewById(R.id.fragment_all_file_tab);
        fragments = new ArrayList<>();
        // Only the first page gets this fragment's chooseFilePath list; the other three are built
        // with no arguments.
        fragments.add(ChooseAllFilesFragment.getInstance(chooseFilePath));
        fragments.add(new PictureFilesFragment());
        fragments.add(new VideoFilesFragment());
        fragments.add(new NewDocumenetFragment());

        // Titles must follow the same order as fragments, because the adapter and setTabView pair
        // them by index.
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("图片");
        tabTitles.add("视频");
        tabTitles.add("文档");


        mAdapter = new AllFilesAdapter(getChildFragmentManager(), fragments, tabTitles);
        // A limit of 4 covers the three pages beside any current one, so none of the four pages is
        // destroyed when swiping between them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter, so setTabLine and setTabView must
        // run after it to act on the final tabs.
        tabLayout.setupWithViewPager(viewPager);
        setTabLine(getActivity(), tabLayout, 20, 20);
        setTabView();

    }

    @Override
    public void showView() {

    }

    @Override
    public void changeData(ArrayList<String> chooseFilePaths) {

    }

    /**
     * 设置下划线
     * @param context
     * @param tab
     * @param leftDip
     * @param rightDip
     */
    @TargetApi(17)
    public void setTabLine(Context context, TabLayout tab, int leftDip, int rightDip) {

        try {
            // Reads the private field "slidingTabIndicator" (support library 28) by reflection. If
            // the field is missing, the exception is caught and logged and the tabs keep their
            // default layout.
            Field tabStrip = tab.getClass().getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = null;
            ll_tab = (LinearLayout) tabStrip.get(tab);

            // Each tab gets zero padding, zero width with weight 1 so the tabs share the row
            // evenly, and side margins converted from dp; with the 20 and 20 passed above, each
            // tab is inset 20dp on both sides.
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMarginStart((int) UtilDimen.dp2px(leftDip, context));
                params.setMarginEnd((int) UtilDimen.dp2px(rightDip, context));
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e("jerryTest", e.toString());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("jerryTest", e.toString());
        }

    }


    private void setTabView() {
        holder = null;
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Replaces the default tab look with saas_tab_item, whose text view the ViewHolder
            // reads.
            tab.setCustomView(R.layout.saas_tab_item);
            holder = new ViewHolder(tab.getCustomView());
            holder.tvTabName.setText(tabTitles.get(i));
            // The first tab starts selected at 16sp; the listener below changes only the selected
            // state, never the text size.
            if (i == 0) {
                holder.tvTabName.setSelected(true);
                holder.tvTabName.setTextSize(16);
            }
        }

        // Each selection change flips the selected state of the two affected custom views and
        // moves the pager to the chosen position.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // holder is a scratch reference rebuilt from the tab's custom view, which relies
                // on the loop above having given every tab one.
                holder = new ViewHolder(tab.getCustomView());
                holder.tvTabName.setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中的tab
                holder = new ViewHolder(tab.getCustomView());
                holder.tvTabName.setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //保持对象
    class ViewHolder {
        TextView tvTabName;

        public ViewHolder(View tabView) {
            tvTabName = tabView.findViewById(R.id.saas_tab_item_tv);
        }
    }


}
