/*
 * Gives the file-picker fragments a shared base that caches the inflated root view, loads data
 * lazily and listens for selection changes. onCreate registers the fragment with ObservableManager
 * under BASE_FRAGMENT_FUNCTION_FILE_INFO. When a message arrives there, function reloads the
 * selected paths from FileContext and passes them to the subclass's changeData. Subclasses supply
 * the layout, the view lookup and showView; showView runs at most once per instance, from
 * whichever of onActivityCreated or setUserVisibleHint first sees the fragment both visible and
 * with a view. Back presses ask isInterupterBack first, then BackPressedHelper.
 */
package com.eltevo.saasfiles.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.context.FileContext;
import com.eltevo.saasfiles.interfaces.FragmentBackInterface;
import com.eltevo.saasfiles.interfaces.Function;
import com.eltevo.saasfiles.interfaces.ObservableManager;
import com.eltevo.saasfiles.utils.BackPressedHelper;

import java.util.ArrayList;

/**
 * Fragment 基类，用于拦截
 * 
 */
public abstract class BaseFragment extends Fragment implements FragmentBackInterface, Function {

    //fragment文件选择改变接口
    protected onChangeChooseFileListener onChangeChooseFileListener;

    //展示得到选择文件的基类
    public static final String BASE_FRAGMENT_FUNCTION_FILE_INFO = "base_fragment_function_file_info";
    public static final String PATH_INFO = "path.info";
    //存放选择路径的信息
    protected ArrayList<String> chooseFilePath = new ArrayList<>();
    //最大的选择数量
    protected int maxChooseFilsnum = FileContext.getInstance().getMaxChooseFilsnum();
    //存放文件信息
    protected ArrayList<FileInfo> fileInfos = new ArrayList<>();
    //存放上下文的单例
    protected FileContext fileContext = FileContext.getInstance();


    /**
     * Registers under BASE_FRAGMENT_FUNCTION_FILE_INFO so that messages on that key reach
     * function(Object) below, until onDestroy removes it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //这里得到函数传过来的所有所对应的消息
        ObservableManager.newInstance().registerObserver(BASE_FRAGMENT_FUNCTION_FILE_INFO, this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment whose hint is already true when created, such as one outside a
        // ViewPager, where setUserVisibleHint may not be called again after the view exists.
        if (getUserVisibleHint() && !isDataCompleted) {
            isDataCompleted = true;
            loadData();
        }
    }

    protected View rootView;
    private boolean isViewCreated;// view是否已经加载
    private boolean isDataCompleted;// 数据是否已经加载

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; later calls return the same rootView, so findView runs once per
        // instance and the fields it sets stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResource(), container, false);
            findView(rootView);
        }
        isViewCreated = true;
        return rootView;
    }

    /**
     * Fragment数据的加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("BaseFragment", "setUserVisibleHint: " + isVisibleToUser);
        // Loads only when visible and after the view exists; the flag stops a later swipe back to
        // this page from loading again.
        if (isVisibleToUser && isViewCreated && !isDataCompleted) {
            isDataCompleted = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            // 将rootView从父布局中移除，以便再次创建时复用
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the observer manager stops calling a
        // destroyed fragment.
        ObservableManager.newInstance().removeObserver(BASE_FRAGMENT_FUNCTION_FILE_INFO, this);
    }

    /**
     * 获取加载资源
     *
     * @return 资源id
     */
    public abstract int getLayoutResource();

    /**
     * 初始化view
     *
     * @param rootView
     */
    public abstract void findView(View rootView);

    /**
     * 加载数据，更新UI
     */
    private void loadData() {
        Log.i("BaseFragment", "loadData: 加载数据");
        showView();
    }

    /**
     * 数据初始化，更新UI
     */
    public abstract void showView();

    /**
     * 再这里调用子类的方法
     *
     * @return
     */
    @Override
    public final boolean onBackPressed() {
        // If a subclass returns true here, the back press is consumed before any other handling.
        if (isInterupterBack()) {
            return true;
        }
        // The base getBackHandleViewPager always returns null, so only a subclass override reaches
        // the ViewPager branch.
        if (getBackHandleViewPager() == null) {
            return BackPressedHelper.handleBackPress(this);
        } else {
            return BackPressedHelper.handleBackPress(getBackHandleViewPager());
        }
    }

    /**
     * 子类调用该方法就能拦截事件，而不执行关闭事件
     *
     * @return
     */
    public boolean isInterupterBack() {
        return false;
    }


    /**
     * 这个方法已经不用了
     *
     * @return
     */
    @Deprecated
    public ViewPager getBackHandleViewPager() {
        return null;
    }

    @Override
    public Object function(Object data) {
        // The data argument is ignored; chooseFilePath now refers to the shared FileContext list
        // itself, so later selection changes show through it.
        chooseFilePath = fileContext.getSelectFilePaths();
        changeData(chooseFilePath);
        return true;
    }

    /**
     * 特殊处理，用于关闭界面的特殊处理
     *
     */
    @Deprecated
    public abstract void changeData(ArrayList<String> chooseFilePaths);

    /**
     * 文件改变事件的接口
     */
    public interface onChangeChooseFileListener {
        void onChangeFiles(boolean isChoose, String filePath);
    }

}
