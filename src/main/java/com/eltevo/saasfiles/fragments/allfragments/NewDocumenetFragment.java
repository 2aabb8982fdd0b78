/*
 * Lists document files in a RecyclerView, grouped by type into WORD, EXCEL, PPT, PDF and TXT.
 * findView attaches ExpandableItemAdapter to the still-empty mEntityArrayList. showView starts
 * CollectFilesInfoTask only while docData is empty. The task shows a non-cancelable progress
 * dialog, scans storage for eight suffixes in the background, and back on the main thread calls
 * dealData, which builds FileInfo entries, sorts them into the five TitleItem groups and gives
 * those groups to the adapter.
 */
package com.eltevo.saasfiles.fragments.allfragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.eltevo.saasfiles.R;
import com.eltevo.saasfiles.adapter.ExpandableItemAdapter;
import com.eltevo.saasfiles.base.BaseFragment;
import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.beans.TitleItem;
import com.eltevo.saasfiles.utils.SaasFilesUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * 按类型分组展示的文档文件
 */
public class NewDocumenetFragment extends BaseFragment {

    private RecyclerView recyclerView;

    /**
     * Built in findView; its contents arrive later, from dealData.
     */
    ExpandableItemAdapter mExpandableItemAdapter;
    /**
     * Top-level entries given to the adapter: one TitleItem per file type, each holding its files
     * as sub-items.
     */
    private ArrayList<MultiItemEntity> mEntityArrayList = new ArrayList<>();
    /**
     * Paths from the last scan; while it is empty, showView treats the data as not loaded.
     */
    private ArrayList<String> docData = new ArrayList<>();
    /**
     * Created in onPreExecute and closed in onPostExecute.
     */
    ProgressDialog progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_new_document;
    }

    @Override
    public void findView(View rootView) {
        Log.i("NewDocumenetFragment", "findView: "+"here");
        recyclerView = rootView.findViewById(R.id.fragment_new_document_ry);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mExpandableItemAdapter = new ExpandableItemAdapter(mEntityArrayList,false);
        recyclerView.setAdapter(mExpandableItemAdapter);

    }

    @Override
    public void showView() {
        Log.i("NewDocumenetFragment", "showView: +"+"here");
        // Stops the scan from running again each time the view is shown. If a scan found no files,
        // docData stays empty and the next showView scans again.
        if (docData.size() <= 0) {
            addData();
        }
    }

    @Override
    public void changeData(ArrayList<String> filePaths) {

    }

    private void addData() {

        // Both lists are cleared before the task starts, so a reload does not add its groups after
        // the old ones.
        fileInfos.clear();
        mEntityArrayList.clear();
        CollectFilesInfoTask task = new CollectFilesInfoTask();
        // The storage scan runs in doInBackground, so the main thread is not blocked.
        task.execute();
    }

    private void dealData() {
        Log.i("debugTest", "addData: " + System.currentTimeMillis());

        Log.i("debugTest", "addData: " + System.currentTimeMillis());
        // Builds one unchecked FileInfo per scanned path, keeping the scan order.
        fileInfos = getFileInfoFromFilePath(docData);
        Log.i("debugTest", "addData: " + System.currentTimeMillis());
        // All five groups are always added, even when empty, and they appear in this order.
        TitleItem wordItem = new TitleItem("WORD");
        TitleItem excelItem = new TitleItem("EXCEL");
        TitleItem pptItem = new TitleItem("PPT");
        TitleItem pdfItem = new TitleItem("PDF");
        TitleItem textItem = new TitleItem("TXT");

        // A file goes into the first group whose suffix matches it.
        for (int j = 0; j < fileInfos.size(); j++) {
            // 数据层面分类
            if (SaasFilesUtils.checkSuffix(fileInfos.get(j).getFileName(), new String[]{"doc", "docx", "dot"})) {
                wordItem.addSubItem(fileInfos.get(j));
            } else if (SaasFilesUtils.checkSuffix(fileInfos.get(j).getFileName(), new String[]{"xls", "xlsx"})) {
                excelItem.addSubItem(fileInfos.get(j));
            } else if (SaasFilesUtils.checkSuffix(fileInfos.get(j).getFileName(), new String[]{"ppt"})) {
                pptItem.addSubItem(fileInfos.get(j));
            } else if (SaasFilesUtils.checkSuffix(fileInfos.get(j).getFileName(), new String[]{"pdf"})) {
                pdfItem.addSubItem(fileInfos.get(j));
            } else if (SaasFilesUtils.checkSuffix(fileInfos.get(j).getFileName(), new String[]{"txt"})) {
                textItem.addSubItem(fileInfos.get(j));
            }
        }
        mEntityArrayList.add(wordItem);
        mEntityArrayList.add(excelItem);
        mEntityArrayList.add(pptItem);
        mEntityArrayList.add(pdfItem);
        mEntityArrayList.add(textItem);

        // Gives the adapter the rebuilt list of five groups and redraws it.
        mExpandableItemAdapter.setNewData(mEntityArrayList);
        mExpandableItemAdapter.notifyDataSetChanged();
    }

    class CollectFilesInfoTask extends AsyncTask<Void,Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user waits until the scan finishes.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("数据加载中");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(Void... voids) {

            // Also assigns docData rather than only returning it, so that dealData and later
            // showView calls see the result.
            docData = SaasFilesUtils.getSpecificTypeOfFile(getActivity(), new String[]{"doc", "docx", "dot", "xls", "xlsx", "txt", "pdf", "ppt"});

            return docData;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {

            // Runs on the main thread, which is why dealData, which touches the adapter, is called
            // from here.
            progressDialog.dismiss();
            progressDialog.hide();
            dealData();
        }
    }

    /**
     * Fills in the name, length and modification time (stored as the create time) when the entry
     * is built. dealData groups files by getFileName, so the name must be set here.
     */
    private ArrayList<FileInfo> getFileInfoFromFilePath(ArrayList<String> paths) {
        ArrayList<FileInfo> fileInfos = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File newFile = new File(paths.get(i));

            FileInfo fileInfo = new FileInfo();
            fileInfo.setFilePath(paths.get(i));
            fileInfo.setCheck(false);
            fileInfo.setFileName(newFile.getName());
            fileInfo.setFileLength(newFile.length());
            fileInfo.setFileCreateTime(newFile.lastModified());
            fileInfos.add(fileInfo);
        }
        return fileInfos;
    }

}
