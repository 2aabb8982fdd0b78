package com.eltevo.saasfiles.interfaces;

import java.util.Set;

/**
 * desc:可观察者接口
 */

public interface ObservableInterface<T, P, R> {

    // 注册 需要通知的对象
    void registerObserver(String key, T observer);

    // 移除关注类型的对象
    void removeObserver(String key);

    // 移除该类型对象的指定对象
    void removeObserver(String key, T observer);

    // 移除该对象
    void removeObserver(T observer);

    // 清空该对象
    void clear();

    // 取得该类型的观察者
    Set<T> getObserver(String key);

    // 通知该类型的观察者 同通知其执行对应的方法
    R notify(String key, P obj);
}
