/*
 * Binds the flat item list to rows, casting each item to PluginInfo whatever T is. A group title
 * bar shows only on the first row of each group, and the pinned header is filled the same way. A
 * group name picks one of four mipmap icons. An item's icon comes from an app name that Gson
 * parses out of the item's location-keys JSON. Scroll callbacks from the base adapter are passed
 * on to an optional OnPinnedLVClickListener.
 */
package com.eltevo.smartbox.phone.activity.view.navigatorView.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevo.mbgl.notice.PluginInfo;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.activity.beans.WebInfoBeans;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;

public class PinnedHeaderListViewAdapter<T> extends BasePinnedHeaderAdapter<T> {
    /**
     * Only receives scroll events; it may be null.
     */
    private OnPinnedLVClickListener onPinnedLVClickListener;
    /**
     * Recreated for each bound row that has location keys.
     */
    private Gson gson;

    public void setOnPinnedLVClickListener(OnPinnedLVClickListener onPinnedLVClickListener) {
        this.onPinnedLVClickListener = onPinnedLVClickListener;
    }

    public PinnedHeaderListViewAdapter(Context context, List<String> groups,
                                       List<Integer> groupsPostions, List<T> allDatas) {
        super(context, groups, groupsPostions, allDatas);
        // The inner listener reads onPinnedLVClickListener on every call, so a listener set after
        // construction still gets scroll events.
        setScrollListViewListener(new ScrollListViewListener() {

            @Override
            public void onScroll(int firstVisibleItem,boolean isScroll) {
                if(onPinnedLVClickListener != null){
                    onPinnedLVClickListener.onItemScroll(firstVisibleItem,isScroll);
                }
            }
        });
    }

    @Override
    protected View getListView(int position, View convertView,
                               ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows inflate the layout once and cache their child views in a ViewHolder tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.main_list_view_item,
                    null);
            viewHolder.titleLL = (LinearLayout) convertView.findViewById(R.id.listView_title_ll);
            viewHolder.titleName = (TextView) convertView.findViewById(R.id.listView_title_tv);
            viewHolder.titleMessageNum = (TextView) convertView.findViewById(R.id.listView_title_num);
            viewHolder.titleIv = (ImageView) convertView.findViewById(R.id.listView_title_iv);

            viewHolder.contentName = (TextView) convertView.findViewById(R.id.listview_content_name);
            viewHolder.contentMessage = (TextView) convertView.findViewById(R.id.listView_content_message);
            viewHolder.haveMessageIv = (ImageView) convertView.findViewById(R.id.listview_content_have_message_iv);
            viewHolder.contentTime = (TextView) convertView.findViewById(R.id.listview_content_time);
            viewHolder.contentIv = (ImageView) convertView.findViewById(R.id.listview_content_icon_iv);
            // Keeps the layout's own icon so each bind can reset to it first. Otherwise a recycled
            // row would keep the previous item's parsed app icon.
            viewHolder.defaultContentIcon = viewHolder.contentIv.getDrawable();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.app_listview_item_bg);
        //处理数据
        if (allDatas != null) {
            //  当前条目所属的组
            int section = getSectionForPosition(position);
            // getItem gives null for an empty list, and then no row content is bound.
            PluginInfo bean = (PluginInfo) getItem(position);

            // The title bar shows when the group's start equals position. Example: with starts [0,
            // 3], row 3 shows it and row 4 hides it.
            if (bean != null) {
                SmartBoxLog.i("jerryTest", "getListView: " + bean.getAppCode() + "][" + bean.getLocationKeys() + "][" + bean.getMsgContent() + "][" + bean.getParentAppCode() + "][" + bean.getSubTitle() + "][" + bean.getHasIsRead());

                //这里的bean对象作为判断，防止系统死儿
                if (getPositionForSection(section) == position) {
                    //如果当前项为组的第一项则将组名（用来做组的标识）进行显示，并将这个linearlayout进行显示
                    viewHolder.titleLL.setVisibility(View.VISIBLE);
                    //进行组名的设定
                    viewHolder.titleName.setText(groups.get(section));


                    SmartBoxLog.i("jerryTest", "getListView名字: " + groups.get(section));

                    viewHolder.titleLL.setBackgroundColor(context.getResources().getColor(R.color.pinned_header_bg));
                    //显示该组首项在列表中的位置
                    viewHolder.titleMessageNum.setText(""+groupsPositons.get(section) + "");
                    //根据不同的组名来选择图片！
                    viewHolder.titleIv.setImageResource(choosePic(groups.get(section)));
                } else {
                    //如果不是第一个就直接让这个view隐藏
                    viewHolder.titleLL.setVisibility(View.GONE);
                }
                //至此将组的内容的填充完成，接下来填充Item的内容
                String contentName = bean.getAppCode();
                // Item fields are bound only when the app code is non-null, although the name text
                // comes from getTitle.
                if (contentName != null) {
                    viewHolder.contentName.setText(bean.getTitle());
                    viewHolder.contentIv.setImageDrawable(viewHolder.defaultContentIcon);
                    //解析locationKeys中的应用名来选择应用图标
                    if (bean.getLocationKeys() != null) {
                        gson = new Gson();
                        // locationKeys is parsed as JSON into WebInfoBeans; its app name, when
                        // present, picks the icon through the same mapping as group names.
                        WebInfoBeans info = gson.fromJson(bean.getLocationKeys(), WebInfoBeans.class);
                        if(info.getAppName() !=null){
                            viewHolder.contentIv.setImageResource(choosePic(info.getAppName()));
                        }
                    }
                    // isRead 0 shows the unread marker; any other value hides it but keeps its
                    // space.
                    if (bean.getIsRead() == 0) {
                        viewHolder.haveMessageIv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.haveMessageIv.setVisibility(View.INVISIBLE);
                    }
                    // The check is on msgContent, while the text shown is the subtitle.
                    if (bean.getMsgContent() != null) {
                        viewHolder.contentMessage.setText(bean.getSubTitle());
                    }
                    // Shows the push date as two-digit month and day, e.g. 03-05.
                    viewHolder.contentTime.setText("" + new SimpleDateFormat("MM-dd").format(bean.getPushDate().getTime()));
                }
            }


        }

        return convertView;
    }

    @Override
    protected void setHeaderContent(View header, String s, int section) {
        // The header view must contain the same title ids as the row layout.
        TextView titleName = (TextView) header.findViewById(R.id.listView_title_tv);
        TextView titleNum = (TextView) header.findViewById(R.id.listView_title_num);
        ImageView titleIv = (ImageView) header.findViewById(R.id.listView_title_iv);
        //将头布局进行赋值操作
        titleName.setText(s);
        //根据s进行判断来选择不同的图片来放到头布局中
        titleIv.setImageResource(choosePic(s));
        //显示该组首项在列表中的位置

        titleNum.setText("" + groupsPositons.get(section));

        SmartBoxLog.i("sort", "setHeaderContent: " + groupsPositons.get(section));
    }

    /**
     * The three fixed group names each have their own icon; every other string, including any app
     * name, gets home_dctz. s must not be null.
     */
    private int choosePic(String s) {
        //选择放入哪一幅图片
        if (s.equals("专项督查")) {
            return R.mipmap.home_zxdc;
        } else if (s.equals("区府目标")) {
            return R.mipmap.home_qfmb;
        } else if (s.equals("区委重点")) {
            return R.mipmap.home_qwzd;
        } else {
            return R.mipmap.home_dctz;
        }

    }

    /**
     * Child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        private LinearLayout titleLL;

        private TextView titleName;

        private TextView titleMessageNum;

        private ImageView titleIv;

        private TextView contentName;

        private ImageView contentIv;

        /**
         * The icon the layout was inflated with, used to reset contentIv on each bind.
         */
        private Drawable defaultContentIcon;

        private TextView contentMessage;
        private ImageView haveMessageIv;

        private TextView contentTime;

    }

    /**
     * Only carries scroll events: the first visible position and whether the list is not idle.
     */
    public interface OnPinnedLVClickListener {

        void onItemScroll(int firstVisibleItem,boolean isScroll);
    }
}
