/*
 * Shows the plugin apps in two tabs, installed and not installed, and fills one shared
 * PluginItemAdapter from paged QueryInstallAppRequest queries. A tab tap or onResume calls
 * switchTab, which shows the matching list and then, through freshList, empties the adapter and
 * requests page 1. Replies arrive in onReceive, which passes them to onInstallAppReceive; that
 * appends the page and decides whether pull-to-load-more stays on. The isLoading flag keeps a
 * second query from starting while one is pending, and tempApplicationList holds the rows of the
 * last received page. The one-tap install and uninstall buttons act on that list.
 */
package com.eltevo.smartbox.phone.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.aidl.DownloadTaskCallback;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.client.ResourceManager;
import com.eltevo.smartbox.client.ui.Title2Activity;
import com.eltevo.smartbox.common.AppEnable;
import com.eltevo.smartbox.common.android.InstallApp;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.component.RefreshListView;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.request.android.QueryInstallAppRequest;
import com.eltevo.smartbox.response.FailureResponse;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.android.QueryInstallAppResponse;
import com.eltevo.smartbox.service.SBClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginInfoActivity extends Title2Activity {
    private ListView lvPlugininstall;// 查询出已安装应用的列表

    private RefreshListView lvPluginUnInstall;// 查询出未安装应用的列表

    private TextView tvEmpty, tvbtnUnInstall, tvbtnInstalled;

    private Button btnXpressInstall;

    private Button btnTouchCleaner;

    private Button btnInstall;

    private View selectRect;

    private Animation animLeft2Right;

    private Animation animRight2Left;

    private PluginItemAdapter mAdapter;

    private ResourceManager resourceManager;

    private Context context;

    private SBClient sbClient;

    /**
     * Starts at 1. freshList resets it to 1, onLoadMore adds 1, and a failed reply takes 1 back
     * off when it is above 1.
     */
    private int pageIndex = 1;// 控制翻页的变量

    private RefreshListView.IListViewListener myListener = new MyListener();

    /**
     * Set true when a query is sent. Cleared when a reply arrives or when switchTab moves to a
     * different tab, so refresh and load-more do nothing while a query is pending.
     */
    private boolean isLoading = false;

    /**
     * Only used to seed the adapter in init, and it is still empty then, so the adapter starts
     * with no rows.
     */
    private List<InstallApp> applicationList = new ArrayList<InstallApp>();

    /**
     * Each successful reply replaces this with that page's rows, so it holds at most pageSize
     * items from the latest page, not the whole list.
     */
    private List<InstallApp> tempApplicationList = new ArrayList<InstallApp>();

    // 当前显示的Tab
    private int currentTab = 102;

    private static final int INSTALLED = 101;

    private static final int UNINSTALL = 102;

    /**
     * The same instance is passed to the adapter, which gives it to each PluginItemHolder;
     * backOrSave reports a change whenever it is not empty.
     */
    private Map<String, AppEnable> changedPluginMap;
    /**
     * Rows requested per page; a reply with fewer rows than this turns off pull-to-load-more.
     */
    private int pageSize = 10;

    /**
     * Chooses which tab label getTextColor highlights.
     */
    private boolean isInstall = false;

    /**
     * 点击tab切换列表
     *
     * @param code
     */
    private void switchTab(int code) {
        // Clearing the flag on a real tab change lets freshList send a query for the new tab even
        // if the old tab's query is still pending; on a same-tab call such as onResume, a pending
        // load makes the refresh do nothing.
        if (code != currentTab) {
            isLoading = false;
        }
        displayListView(code);// 显示不同的listview
        // Must come after displayListView, because initReq takes its search type from currentTab,
        // which displayListView has just set.
        freshList();// 刷新请求列表数据
    }

    /**
     * 显示不同的列表
     *
     * @param code
     */
    private void displayListView(int code) {
        switch (code) {
            case INSTALLED:// 已安装的插件列表
                // Both lists share mAdapter, and only the visible one shows it.
                lvPlugininstall.setAdapter(mAdapter);
                lvPlugininstall.setVisibility(View.VISIBLE);
                lvPluginUnInstall.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);

                // currentTab still holds the previous tab here, so the indicator slides only on a
                // real change.
                if (code != currentTab) {
                    selectRect.startAnimation(animLeft2Right);
                }
                currentTab = INSTALLED;

                break;
            case UNINSTALL:// 未安装的插件列表
                lvPlugininstall.setVisibility(View.GONE);
                lvPluginUnInstall.setVisibility(View.VISIBLE);
                lvPluginUnInstall.setAdapter(mAdapter);
                // Only the not-installed list gets refresh and load-more callbacks.
                lvPluginUnInstall.setXListViewListener(myListener);

                /**当列表是空时，显示的页面*/
                if(mAdapter.getCount() == 0) {
                    // Once tvEmpty is registered as the empty view, the ListView shows or hides it
                    // as the adapter count changes; the installed branch hides it explicitly.
                    tvEmpty.setVisibility(View.VISIBLE);
                    lvPluginUnInstall.setEmptyView(tvEmpty);}
                if (code != currentTab)
                    selectRect.startAnimation(animRight2Left);
                currentTab = UNINSTALL;
                break;
            default:
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs first; sbClient is only needed later by installing.
        init();
        sbClient = PhoneApplication.getInstance().getClient();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化查询请求实体类
     *
     * @param pageIndex
     */
    private void initReq(int pageIndex) {
        //创建QueryInstallAppRequest请求对象
        QueryInstallAppRequest queryInstallAppRequest = new QueryInstallAppRequest();
        //设置请求对象的页码
        queryInstallAppRequest.setPageNo(pageIndex);
        //设置请求对象的页面大小
        queryInstallAppRequest.setPageSize(pageSize);
        //设置搜索类型
        queryInstallAppRequest.setSearchType(currentTab == INSTALLED ? "INSTALL" : "UNINSTALL");
        //发送请求
        asyncSendReq(queryInstallAppRequest, null);

    }

    /**
     * 下载安装插件
     */
    private void installing() {

        // For each row of the current page, fetches the download task by app code, starts it, then
        // attaches the progress callback. An exception on one row resets the button text and shows
        // a toast, but the loop goes on to the next row.
        btnXpressInstall.setText("安装中");
        for (int k = 0; k < tempApplicationList.size(); k++) {
            DownloadTask downloadTask;
            try {
                downloadTask = sbClient.getDownloadService().getTask(tempApplicationList.get(k).getAppCode());

                downloadTask.start();
                // 下载监听回调
                downloadTask.setDownloadTaskCallback(new DownloadTaskCallback() {
                    @Override
                    public void onStateChange(int stateCode) {
                        // 状态变更
                    }

                    @Override
                    public void onProgress(final int progress) {

                        // Only a progress of 100 acts. Any single task reaching 100 switches every
                        // row in the adapter to the "安装中" state, on the UI thread (progress comes
                        // from the download's thread).
                        if (progress == 100) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new PluginItemHolder(context, resourceManager, changedPluginMap);
                                    // getView reads this flag for every row, so after the redraw
                                    // each row shows a busy install button that cannot be clicked.
                                    mAdapter.setDownload(true);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                btnXpressInstall.setText("一键安装");
                Toast.makeText(PluginInfoActivity.this, "安装失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when there is no active network or when its type is neither of the two checked
     * values.
     */
    public void isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            int i = networkInfo.getType();
            // 1 is ConnectivityManager.TYPE_WIFI, so installation starts without asking.
            if (1 == i) {
                installing();
            } else if (i == 0) {
                // 0 is ConnectivityManager.TYPE_MOBILE, so the user confirms before installing
                // over mobile data.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("当前为3G/4G网络是否继续？");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        installing();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * 一键安装
     */
    public void xPInstall() {

        // An empty last page shows a toast. Otherwise the user confirms, and then isOpenNetwork
        // checks the connection type before installing.
        if(tempApplicationList.size() == 0) {
            Toast.makeText(this,"没有未安装插件",Toast.LENGTH_LONG).show();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否安装全部插件？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    isOpenNetwork();                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();

        }
    }

    /**
     * 获取布局对象
     */
    private void init() {
        setTitle("插件管理");

        resourceManager = PhoneApplication.getInstance().getResourceManager();
        // Created before the adapter so the adapter and the activity share this one map.
        changedPluginMap = new HashMap<String, AppEnable>();

        setContentView(R.layout.activity_plugin_info);
        lvPluginUnInstall = (RefreshListView) findViewById(R.id.plugin_info_lv_plugins_uninstall);
        lvPlugininstall = (ListView) findViewById(R.id.plugin_info_lv_plugins_install);
        tvbtnUnInstall = (TextView) findViewById(R.id.plugin_info_tvbtn_uninstall);
        tvbtnInstalled = (TextView) findViewById(R.id.plugin_info_tvbtn_installed);
        selectRect = findViewById(R.id.plugin_info_selectRect);
        tvEmpty = (TextView)findViewById(R.id.text_view);
        btnXpressInstall = (Button) findViewById(R.id.xpress_install);
        btnTouchCleaner = (Button) findViewById(R.id.touch_cleaner);
        tvbtnUnInstall.setTextColor(Color.parseColor("#6699ff"));
        btnInstall = (Button) findViewById(R.id.plugin_info_item_btn_install);

        btnXpressInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xPInstall();

            }
        });

        //一键卸载
        btnTouchCleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, an ACTION_DELETE intent is launched for each row of the current
                // page, so the system uninstall screen opens once per package. The list is only
                // redrawn here; onResume's switchTab queries it again when the user returns.
                AlertDialog.Builder builder = new AlertDialog.Builder(PluginInfoActivity.this);
                builder.setTitle("提示");
                builder.setMessage("是否卸载所有插件");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    /**
                     * 卸载当前列表里的全部应用
                     * @param dialogInterface
                     * @param i
                     */
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        btnTouchCleaner.setText("卸载中");
                        for (int k = 0; k < tempApplicationList.size(); k++) {
                            String code = tempApplicationList.get(k).getAppCode();
                            Log.d("code",code);

                            // Uri.fromParts builds a "package:" URI with the app's package name,
                            // which is the form ACTION_DELETE expects.
                            Uri uri = Uri.fromParts("package", PackageHelper.getPackageApp(tempApplicationList.get(k).getAppCode()).getPackageName(), null);
                            Intent it = new Intent(Intent.ACTION_DELETE, uri);
                            startActivity(it);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });


        tvbtnUnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isInstall must be set before getTextColor, which reads it to pick the
                // highlighted label.
                isInstall = false;

                getTextColor();
                switchTab(UNINSTALL);

                // The not-installed tab offers one-tap install; the installed tab offers one-tap
                // uninstall instead.
                btnXpressInstall.setVisibility(View.VISIBLE);

                btnTouchCleaner.setVisibility(View.GONE);
            }




        });
        tvbtnInstalled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isInstall = true;
                getTextColor();

                switchTab(INSTALLED);
                btnXpressInstall.setVisibility(View.GONE);
                btnTouchCleaner.setVisibility(View.VISIBLE);

            }



        });

        // Loaded here because displayListView uses them on the first tab change.
        animLeft2Right = AnimationUtils.loadAnimation(this, R.anim.select_left2right);
        animRight2Left = AnimationUtils.loadAnimation(this, R.anim.select_right2left);

        // 新建adapter 并装载数据
        mAdapter = new PluginItemAdapter(applicationList, this, resourceManager, changedPluginMap);


    }


    @Override
    public void onBackPressed() {
        backOrSave();
    }

    /**
     * If any plugin state was recorded, it returns RESULT_CANCELED with a "changed" extra set to
     * true; otherwise it finishes without setting a result.
     */
    public void backOrSave() {
        if (changedPluginMap.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("changed", true);  //放一个标示
            setResult(RESULT_CANCELED, intent);

            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, so the initial page-1 load for the default not-installed tab
        // happens here.
        switchTab(currentTab);
    }

    @Override
    protected void onReceive(Request req, Response resq, Object tag) {
        super.onReceive(req, resq, tag);
        if (req instanceof QueryInstallAppRequest) {
            onInstallAppReceive(req, resq, tag);
        }
    }

    /**
     * 处理插件查询结果
     *
     * @param requst
     * @param response
     * @param param
     */
    private void onInstallAppReceive(Request requst, Response response, Object param) {

        if (response instanceof FailureResponse) {
            // Moving back one page means the next load-more asks for the same page again; page 1
            // stays at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            lvPluginUnInstall.stopRefresh();
            lvPluginUnInstall.stopLoadMore();
            // Load-more stays off after a failure until a later successful reply turns it back on.
            lvPluginUnInstall.setPullLoadEnable(false);

            isLoading = false;
        } else if (response instanceof QueryInstallAppResponse) {

            QueryInstallAppRequest queryInstallAppRequest = (QueryInstallAppRequest) requst;
            tempApplicationList.clear();
            QueryInstallAppResponse queryInstallAppResponse = (QueryInstallAppResponse) response;
            InstallApp[] installApps = queryInstallAppResponse.getInstallApp();

            tempApplicationList = new ArrayList<InstallApp>(Arrays.asList(installApps));
            String type = currentTab == INSTALLED ? "INSTALL" : "UNINSTALL";

            // A reply for a tab that is no longer shown is not added to the adapter. For example,
            // an UNINSTALL query is sent and the user then taps the installed tab: the reply still
            // replaces tempApplicationList, but its rows are dropped.
            if (type.equals(queryInstallAppRequest.getSearchType())) {

                boolean isInstall = queryInstallAppRequest.getSearchType().equals(
                        "INSTALL") ? true : false;
                mAdapter.addItem(tempApplicationList, isInstall);
            }

            // Page 1 goes through displayListView again so the adapter is reattached and the empty
            // view is checked; later pages only need a redraw.
            if (pageIndex == 1) {
                displayListView(currentTab);
            } else {
                mAdapter.notifyDataSetChanged();
            }

            if(tempApplicationList.size() == 0) {
                btnXpressInstall.setText("一键安装");
            }

            onLoad();
            isLoading = false;//清除正在读取数据标识

            // With pageSize 10, a reply of 10 rows keeps load-more on, and a reply of 7 rows turns
            // it off because no further page is expected.
            if (tempApplicationList.size() < pageSize) {
                lvPluginUnInstall.setPullLoadEnable(false);
            } else {
                lvPluginUnInstall.setPullLoadEnable(true);
            }

        }
    }


    /**
     * 设置刷新时间
     */
    private void onLoad() {
        lvPluginUnInstall.stopRefresh();
        lvPluginUnInstall.stopLoadMore();
        // Shows the time of the last load as month-day hour:minute:second.
        SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd HH:mm:ss ");
        String date = dateformat.format(new Date());

        lvPluginUnInstall.setRefreshTime(date);

    }

    /**
     * 刷新列表数据
     */
    private void freshList() {
        // Does nothing while a query is pending. Otherwise it turns off load-more, resets to page
        // 1, sends the query, empties the adapter and marks loading.
        if (!isLoading) {
            lvPluginUnInstall.setPullLoadEnable(false);//关闭翻页功能
            pageIndex = 1;
            initReq(pageIndex);//初始化查询请求实体
            mAdapter.removeAllItem();//删除列表中所有数据
            mAdapter.notifyDataSetChanged();
            isLoading = true;
        }
    }


    /**
     * Puts the highlight colour on the selected tab label and black on the other one.
     */
    private void getTextColor() {
        if(isInstall) {
            tvbtnInstalled.setTextColor(Color.parseColor("#6699ff"));
            tvbtnUnInstall.setTextColor(Color.BLACK);
        }
        else {
            tvbtnInstalled.setTextColor(Color.BLACK);
            tvbtnUnInstall.setTextColor(Color.parseColor("#6699ff"));

        }

    }



    /**
     * Wired only to the not-installed list. Pull-down reloads from page 1; load-more asks for the
     * next page. For example, pageIndex goes from 2 to 3, and a failed reply brings it back to 2.
     */
    class MyListener implements RefreshListView.IListViewListener {

        @Override
        public void onRefresh() {
            freshList();
        }

        @Override
        public void onLoadMore() {

            if (!isLoading) {
                pageIndex++;
                initReq(pageIndex);
                isLoading = true;
            }
        }

    }
}
