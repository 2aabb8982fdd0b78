/*
 * Builds a fixed list of fourteen PluginInfo messages, groups adjacent entries by app code, and
 * shows them in a two-page ViewFlipper driven by a bar of index tabs. Construction runs onConnect,
 * whose steps must stay in order: the views and the empty list first, then the entries, then the
 * grouping with the pinned-header list and the tabs, then the plain list's adapter. Tab 0 shows
 * flipper child 0. Tab k shows child 1 and scrolls the pinned list to group k-1. Tapping an item
 * in either list launches an activity chosen by the item's app code.
 */
package com.eltevo.smartbox.phone.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.eltevo.mbgl.notice.PluginInfo;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.client.SmartBoxClientEx;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.view.IndexBarView;
import com.eltevo.smartbox.phone.activity.view.navigatorView.adapters.PinnedHeaderListViewAdapter;
import com.eltevo.smartbox.phone.activity.view.navigatorView.ui.PinnedHeaderListView;
import com.eltevo.smartbox.phone.common.SmartBoxLog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 主页里面的demo  假数据
 */

public class FakeDataHomePageView extends TitleBaseView {

    private static final int QUERY_ALL_MESSAGE = 201;//查询全部信息
    private static final int QUERY_DIFFERENT_LIST_MESSAGE = 202;//查询不同列表信息
    /**
     * Kept for inflating the pinned header and for startActivity in onOpenApk.
     */
    private Context context;
    private ArrayList<PluginInfo> pluginInfos;
    private PluginInfo pluginBean;
    private SmartBoxClientEx sbClient;

    private LinearLayout llIndexBar;
    private ViewFlipper viewFlipper;
    private ListView lvMain;

    private PinnedHeaderListView pinnedHeaderListView;

    public FakeDataHomePageView(Context context) {
        this(context,null);
    }

    public FakeDataHomePageView(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        onConnect();
    }



    /**
     * The adapter over groups, groupsPosition and pluginInfos; it also serves as the pinned list's
     * scroll listener.
     */
    private PinnedHeaderListViewAdapter<PluginInfo> sectionsAdapter;
    /**
     * Parallel lists filled in initData: groups.get(k) is a group's app code, and
     * groupsPosition.get(k) is the index of that group's first entry in pluginInfos. For this data
     * there are four codes, starting at 0, 3, 6 and 10.
     */
    private ArrayList<String> groups;
    private ArrayList<Integer> groupsPosition;

    public void onConnect() {
        initView();
        magicData();
        initData();
        initLogic();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Hides the title each time the view is reported visible again.
        setTitleVisible(false);
    }

    private void initView() {
        setContentView(inflate(getContext(), R.layout.fragment_homepage, null));
        llIndexBar = (LinearLayout) findViewById(R.id.fragment_homepage_index_bar);
        viewFlipper = (ViewFlipper) findViewById(R.id.fragment_homepage_viewflipper);
        lvMain = (ListView) findViewById(R.id.fragment_homepage_lv_main);
        pinnedHeaderListView = (PinnedHeaderListView) findViewById(R.id.pinnedheader_listview);
        // Inflated against the list so it gets layout params, but with attachToRoot false so it is
        // not added to the list as a child.
        pinnedHeaderListView.setPinnedHeaderView(LayoutInflater.from(context).inflate(
                R.layout.pinnedheaderlistview_header_layout, pinnedHeaderListView, false));
        // Created here because magicData appends to it right after.
        pluginInfos = new ArrayList<>();
    }

    /**
     * 添加测试用的假数据
     */
    private void magicData() {
        // Adds four runs of 3, 3, 4 and 4 entries, each run sharing one app code; only the last
        // run is marked unread. Grouping in initData depends on entries with the same code sitting
        // next to each other.
        for (int i = 0; i < 3; i++) {
            PluginInfo pluginBeantemp = new PluginInfo();
            pluginBeantemp.setAppCode("邮件");
            pluginBeantemp.setHasIsRead(true);
            pluginBeantemp.setTitle("端午放假");
            pluginBeantemp.setSubTitle("批准人：devTest");
            pluginBeantemp.setMsgContent("hahah");
            // LocationKeys holds a one-field JSON object naming the app code, and the plain list's
            // adapter shows this string in the time field.
            pluginBeantemp.setLocationKeys("{\"AppName\":\"" + pluginBeantemp.getAppCode() + "\"}");
            pluginBeantemp.setPushDate(Calendar.getInstance());
            pluginInfos.add(pluginBeantemp);
        }
        for (int i = 0; i < 3; i++) {
            PluginInfo pluginBeantemp = new PluginInfo();
            pluginBeantemp.setAppCode("会议");
            pluginBeantemp.setHasIsRead(true);
            pluginBeantemp.setTitle("端午放假请示");
            pluginBeantemp.setSubTitle("批准人：devTest");
            pluginBeantemp.setMsgContent("呵呵");
            pluginBeantemp.setLocationKeys("{\"AppName\":\"" + pluginBeantemp.getAppCode() + "\"}");
            pluginBeantemp.setPushDate(Calendar.getInstance());
            pluginInfos.add(pluginBeantemp);
        }
        for (int i = 0; i < 4; i++) {
            PluginInfo pluginBeantemp = new PluginInfo();
            pluginBeantemp.setAppCode("天气");
            pluginBeantemp.setHasIsRead(true);
            pluginBeantemp.setTitle("国企放假");
            pluginBeantemp.setSubTitle("批准人：devTest");
            pluginBeantemp.setMsgContent("呵呵");
            pluginBeantemp.setLocationKeys("{\"AppName\":\"" + pluginBeantemp.getAppCode() + "\"}");
            pluginBeantemp.setPushDate(Calendar.getInstance());
            pluginInfos.add(pluginBeantemp);
        }
        for (int i = 0; i < 4; i++) {
            PluginInfo pluginBeantemp = new PluginInfo();
            pluginBeantemp.setAppCode("日报");
            pluginBeantemp.setHasIsRead(false);
            pluginBeantemp.setTitle("国企放假");
            pluginBeantemp.setSubTitle("批准人：devTest");
            pluginBeantemp.setMsgContent("呵呵");
            pluginBeantemp.setLocationKeys("{\"AppName\":\"" + pluginBeantemp.getAppCode() + "\"}");
            pluginBeantemp.setPushDate(Calendar.getInstance());
            pluginInfos.add(pluginBeantemp);
        }
    }

    /**
     * 打开插件
     */
    private void onOpenApk(PluginInfo pluginInfo) {
        int appBeanId;
        Intent intent=new Intent();
        // The launch action comes from the app code, and the intent carries only that action and
        // the item id under "id". If no activity handles the action, startActivity throws, and
        // nothing in this method catches it.
        String action = PackageHelper.getLaunchAction(pluginInfo.getAppCode());
        appBeanId = pluginInfo.getID();
        //开启插件中要显示哪条通知的信息
        intent.setAction(action);
        intent.putExtra("id",appBeanId);
        context.startActivity(intent);
    }

    /**
     * 处理数据添加标题和定位
     */
    private void initData() {
        SmartBoxLog.i("devTest", "initData: here");
        // Any exception during setup is printed and swallowed, which can leave the index bar or
        // the list partly set up.
        try {

            groups = new ArrayList<>();
            groupsPosition = new ArrayList<>();
            SmartBoxLog.i("devTest", "数据长度" + pluginInfos.size());

            String tempString = "";
            for (int i = 0; i < pluginInfos.size(); i++) {
                Log.i("devTest", "需要判断的数据: " + pluginInfos.get(i).getAppCode() + "APPCOde" + tempString);
                // A new group opens whenever an app code differs from the previous one, so only
                // adjacent entries merge: codes A, A, B, A give three groups, starting at 0, 2 and
                // 3.
                if (!tempString.equals(pluginInfos.get(i).getAppCode())) {
                    tempString = pluginInfos.get(i).getAppCode();
                    groups.add(tempString);
                    Log.i("devTest", "标题栏的位置: " + i);
                    groupsPosition.add(i);
                    Log.i("devTest", "initData: " + tempString);
                }
            }

            //传递参数   这是要适配的数据
            sectionsAdapter = new PinnedHeaderListViewAdapter<>(getContext(), groups, groupsPosition, pluginInfos);
            //设置滚动监听事件
            pinnedHeaderListView.setOnScrollListener(sectionsAdapter);
            //设置垂直条下滚动条不可视
            pinnedHeaderListView.setVerticalScrollBarEnabled(false);
            pinnedHeaderListView.setFastScrollEnabled(false);

            // When the adapter reports a row at a group start, this highlights tab i+1, since tab
            // 0 is the all tab. Passing isActive false avoids scrolling the list again. For
            // example, position 6 matches i=2 and selects tab 3.
            sectionsAdapter.setOnPinnedLVClickListener(new PinnedHeaderListViewAdapter.OnPinnedLVClickListener() {
                @Override
                public void onItemScroll(int position, boolean isScroll) {
                    for (int i = 0; i < groupsPosition.size(); i++) {
                        if (position==groupsPosition.get(i)) {
                            setIndexBar(i + 1, false);
                        }
                    }
                }
            });

            //设置组点击事件
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)   //点击事件跳转
                {
                    PluginInfo pluginBean;
                    pluginBean = (PluginInfo) parent.getItemAtPosition(position);
                    // Only entries with an app code launch an activity; the tab update below runs
                    // either way.
                    if (pluginBean.getAppCode()!= null) {
                       onOpenApk(pluginBean);
                    }

                    // Finds the group whose range holds the tapped position. Ranges include the
                    // next group's start, so a later match overrides an earlier one: position 3
                    // matches i=0 and then i=1, leaving tab 2 selected. The last group has no
                    // upper bound.
                    for (int i = 0; i < groupsPosition.size(); i++) {
                        if (i==groupsPosition.size()-1) {
                            if (groupsPosition.get(i)<=position ) {
                                setIndexBar(i+1,false);
                            }
                        }else {
                            int positionMin=groupsPosition.get(i);
                            int positionMax=groupsPosition.get(i+1);
                            if (positionMin<=position&&positionMax>=position) {
                                setIndexBar(i + 1, false);
                            }
                        }
                    }


                }
            });


            pinnedHeaderListView.setAdapter(sectionsAdapter);

            // One leading tab at index 0, which selects flipper child 0.
            String[] data = new String[1];
            data[0] = "全部";

            //向索引栏添加信息
            for (int i = 0; i < data.length; i++) {
                IndexBarView indexbarView = new IndexBarView(getContext());
                indexbarView.setText(data[i]);
                final int finalI = i;
                // Clicking it calls setIndexBar with index 0, which only switches the flipper and
                // the selection, without scrolling.
                indexbarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //传递索引，为三级索引（也再次判断）
                        setIndexBar(finalI,true);
                    }
                });

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 20 is not scaled by screen density.
                layoutParams.setMargins(0, 20, 0, 20);
                llIndexBar.addView(indexbarView, layoutParams);
            }

            // Group tabs follow the all tab, so a tab's index is its group index plus one,
            // matching the child index that setIndexBar compares against.
            for (int i = 0; i < groups.size(); i++) {
                IndexBarView indexbarView = new IndexBarView(getContext());
                indexbarView.setText(groups.get(i));
                final int finalI = i;
                indexbarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //传递索引，为三级索引（也再次判断）
                        setIndexBar(finalI+1,true);
                    }
                });

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 20, 0, 20);
                llIndexBar.addView(indexbarView, layoutParams);
            }
            // Starts on tab 0; the pinned list is not scrolled because indexNum is 0.
            setIndexBar(0,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 修改索引栏选中状态并切换显示的列表
     */
    private void setIndexBar(int indexNum,boolean isActive) {
        // Selects only the tab whose child index equals indexNum and switches the flipper; these
        // steps repeat for each tab, and with no tabs nothing changes. Every child of llIndexBar
        // must be an IndexBarView, and indexNum must not exceed groups.size().
        for (int j = 0; j < llIndexBar.getChildCount(); j++) {
            IndexBarView indexBarView = (IndexBarView) llIndexBar.getChildAt(j);
            if (indexNum == j) {
                indexBarView.setSelectIndex(true);
            } else {
                indexBarView.setSelectIndex(false);
            }
            if (indexNum == 0) {
                viewFlipper.setDisplayedChild(0);
            } else {
                viewFlipper.setDisplayedChild(1);
                if (isActive) {
                    // Scrolls to the group's first row: indexNum 4 reads groupsPosition.get(3),
                    // which is 10 here.
                    pinnedHeaderListView.setSelection(groupsPosition.get(indexNum - 1));
                }
            }
        }
    }




    /**
     * 初始化三级Listview数据
     */
    private void initLogic() {
        // The plain list uses the same pluginInfos list, showing all fourteen entries ungrouped.
        SmartBoxLog.i("devTest", "initLogic: +here");

        //自定义的适配器
        HomeListViewAdapter lvadapter = new HomeListViewAdapter(getContext(), pluginInfos);

        //设置垂直条下滚动条不可视
        lvMain.setVerticalScrollBarEnabled(false);
        lvMain.setFastScrollEnabled(false);

        lvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)   //点击事件跳转
            {
                PluginInfo pluginBean;
                pluginBean = (PluginInfo) parent.getItemAtPosition(position);
                if (pluginBean.getAppCode()!= null) {
                    onOpenApk(pluginBean);
                }
                // Shows the title even when the app code is null and nothing was launched.
                Toast.makeText(getContext(), pluginBean.getTitle(), Toast.LENGTH_SHORT).show();
            }
        });


        lvMain.setAdapter(lvadapter);

    }

    //数据处理
    class HomeListViewAdapter extends BaseAdapter {

        private Context context;
        /**
         * Holds the list that was passed in, not a copy, and getCount and getItem read it on each
         * call.
         */
        private ArrayList<PluginInfo> datas;

        public HomeListViewAdapter(Context context, ArrayList<PluginInfo> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MyViewHolder vh;
            // Inflates a row only when no recycled view is offered, and caches its child views in
            // the tag so recycled rows skip findViewById.
            if (convertView == null) {      //如果会话缓存里面没有contentview
                convertView = LayoutInflater.from(context).inflate(R.layout.fragment_homepage_lv_item, parent, false);
                vh = new MyViewHolder();
                vh.ivIcon = (ImageView) convertView.findViewById(R.id.fragment_home_iv_icon);
                vh.tvName = (TextView) convertView.findViewById(R.id.fragment_home_tv_name);  //标题
                vh.tvNum = (TextView) convertView.findViewById(R.id.fragment_home_tv_num);    //是否是新  没用到
                vh.tvTime = (TextView) convertView.findViewById(R.id.fragment_home_tv_time);   //时间栏
                vh.tvContent = (TextView) convertView.findViewById(R.id.fragment_home_tv_content);  //显示消息栏
                convertView.setTag(vh);
            } else {
                vh = (MyViewHolder) convertView.getTag();
            }

            PluginInfo pluginBean = datas.get(position);

            //图标
            vh.ivIcon.setImageResource(chooseImg(pluginBean.getAppCode()));
            vh.tvName.setText(pluginBean.getTitle());

            if(!pluginBean.getHasIsRead())
                vh.tvNum.setVisibility(View.VISIBLE);

            // The time field shows the LocationKeys string, not the push date.
            vh.tvTime.setText(pluginBean.getLocationKeys());
            vh.tvNum.setVisibility(View.GONE);
            vh.tvContent.setText(pluginBean.getMsgContent());
            return convertView;
        }

        //选择图片
        private int chooseImg(String appcode) {
            if (appcode.equals(""))
                return R.mipmap.test1;
            else if (appcode.equals("")) {
                return R.mipmap.test2;
            } else
                return R.mipmap.test2;
        }

        /**
         * Caches one row's child views so getView can bind data without looking them up again.
         */
        class MyViewHolder {
            ImageView ivIcon;              //图标
            TextView tvName;            //标题
            TextView tvNum;             //提示，是否看过了
            TextView tvTime;             //时间
            TextView tvContent;         //内容
        }
    }
}
