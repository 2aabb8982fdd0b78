/*
 * Keeps one shared registry mapping a string key to the functions registered under it. Every
 * method that reads or changes the map synchronizes on the instance; notify copies the key's set
 * under that lock and calls the functions after releasing it.
 */
package com.eltevo.saasfiles.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * desc:观察者管理，全局共用一个实例；按key注册函数，通知时逐个调用
 */
public class ObservableManager implements ObservableInterface<Function, Object, Object> {

    /**
     * Created eagerly with the class, so newInstance returns this same object every time.
     */
    private static final ObservableManager instance = new ObservableManager();

    /**
     * A LinkedHashSet per key calls observers in registration order and ignores a second
     * registration of the same function.
     */
    private final Map<String, Set<Function>> observers = new HashMap<>();

    private ObservableManager() {
    }

    public static ObservableManager newInstance() {
        return instance;
    }

    @Override
    public synchronized void registerObserver(String key, Function observer) {
        Set<Function> set = observers.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            observers.put(key, set);
        }
        set.add(observer);
    }

    @Override
    public synchronized void removeObserver(String key) {
        observers.remove(key);
    }

    @Override
    public synchronized void removeObserver(String key, Function observer) {
        Set<Function> set = observers.get(key);
        if (set != null) {
            set.remove(observer);
        }
    }

    @Override
    public synchronized void removeObserver(Function observer) {
        // Removes the function under every key; keys left with empty sets stay in the map.
        for (Set<Function> set : observers.values()) {
            set.remove(observer);
        }
    }

    @Override
    public synchronized void clear() {
        observers.clear();
    }

    @Override
    public synchronized Set<Function> getObserver(String key) {
        // Returns the live set, not a copy, or null for a key never registered.
        return observers.get(key);
    }

    /**
     * 通知该key的所有观察者，返回最后一个观察者的结果；通知中注册或移除观察者不影响本次通知
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object notify(String key, Object obj) {
        ArrayList<Function> targets;
        synchronized (this) {
            Set<Function> set = observers.get(key);
            targets = set == null ? new ArrayList<Function>() : new ArrayList<>(set);
        }
        Object result = null;
        for (Function function : targets) {
            // Each call overwrites result: with observers returning "a" then null, notify returns
            // null; with no observers it returns null.
            result = function.function(obj);
        }
        return result;
    }
}
