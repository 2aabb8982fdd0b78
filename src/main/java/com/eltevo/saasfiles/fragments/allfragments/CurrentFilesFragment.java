/*
 * Shows the files in FileContext's current folder grouped by age under four headers in an
 * expandable RecyclerView list. showView calls addData, which builds a FileInfo from each path
 * using its length, name and last-modified time. It then puts each file under one header chosen by
 * SaasFilesUtils.checkTime. changeData does nothing here.
 */
package com.eltevo.saasfiles.fragments.allfragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.adapter.ExpandableItemAdapter;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.beans.TitleItem;
import com.eltevo.saasfiles.context.FileContext;
import com.eltevo.saasfiles.utils.SaasFilesUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CurrentFilesFragment extends BaseFragment
{

    /**
     * Backing list for the adapter; addData clears it, refills it and passes the same list to
     * setNewData.
     */
    private ArrayList<MultiItemEntity> mEntityArrayList = new ArrayList<>();
    private RecyclerView               recyclerView;
    private ExpandableItemAdapter      expandableItemAdapter;

    protected ArrayList<FileInfo> fileInfos = new ArrayList<>();

    @Override
    public int getLayoutResource()
    {
        return R.layout.fragment_current_files;
    }

    @Override
    public void findView(View view)
    {
        recyclerView = view.findViewById(R.id.fragment_current_files_ry);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // addData uses the adapter created here, so findView must run before showView.
        expandableItemAdapter = new ExpandableItemAdapter(mEntityArrayList, false);
        recyclerView.setAdapter(expandableItemAdapter);
    }

    @Override
    public void showView()
    {
        addData();
    }

    @Override
    public void changeData(ArrayList<String> chooseFilePaths)
    {

    }

    private void addData()
    {
        fileInfos.clear();
        mEntityArrayList.clear();
        // Lists paths through SaasFilesUtils from FileContext's current path, then turns them into
        // unchecked FileInfo objects.
        ArrayList<String>                 filePaths = SaasFilesUtils.getFilesFromFolder(
                FileContext.getInstance()
                           .getCurrenFilePath());
        //get File Info come from file path
        fileInfos = getFileInfoFromFilePath(filePaths);

        TitleItem yestodayItem = new TitleItem("昨天");
        TitleItem oneWeekItem = new TitleItem("一周前");
        TitleItem oneMonthItem = new TitleItem("一个月前");
        TitleItem twoMonthTextItem = new TitleItem("两个月前");

        for(int j = 0; j < fileInfos.size();j++)
        {
            Log.i("jerryTest", fileInfos.get(j).getFileCreateTime()+"");
            Calendar cal=Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            cal.setTimeInMillis(fileInfos.get(j).getFileCreateTime());
            Log.i("jerryTest", "addData: "+formatter.format(cal.getTime()));
            // Called with one day in milliseconds. Results 0 to 3 pick the four headers in the
            // order they are created; any other result leaves the file out of the list.
            switch (SaasFilesUtils.checkTime(fileInfos.get(j).getFileCreateTime(),86400000L))
            {
                case 0:
                    yestodayItem.addSubItem(fileInfos.get(j));
                    break;

                case 1:
                    oneWeekItem.addSubItem(fileInfos.get(j));
                    break;

                case 2:
                    oneMonthItem.addSubItem(fileInfos.get(j));
                    break;

                case 3:
                    twoMonthTextItem.addSubItem(fileInfos.get(j));
                    break;
                default:
                    break;
            }
        }

        // All four headers are added even when a group has no files, so the list always shows four
        // sections in this order.
        mEntityArrayList.add(yestodayItem);
        mEntityArrayList.add(oneWeekItem);
        mEntityArrayList.add(oneMonthItem);
        mEntityArrayList.add(twoMonthTextItem);
        expandableItemAdapter.setNewData(mEntityArrayList);
        expandableItemAdapter.notifyDataSetChanged();
    }

    /**
     * The paths are not checked for existence; for a missing file, File.length and lastModified
     * return 0, so it gets a zero size and time.
     */
    private ArrayList<FileInfo> getFileInfoFromFilePath(ArrayList<String> paths)
    {
        ArrayList<FileInfo> fileInfos = new ArrayList<>();

        for (int i = 0; i < paths.size(); i++) {
            File newFile = new File(paths.get(i));
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFilePath(paths.get(i));
            fileInfo.setCheck(false);
            fileInfo.setFileLength(newFile.length());
            fileInfo.setFileName(newFile.getName());
            fileInfo.setFileCreateTime(newFile.lastModified());
            fileInfos.add(fileInfo);
        }
        return fileInfos;

    }
}
