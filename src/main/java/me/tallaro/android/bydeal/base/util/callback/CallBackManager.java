/*
 * Keeps per-type callback lists in one shared instance: register appends, unregister removes, and
 * execute calls every callback listed under the type with the type and argument.
 */
package me.tallaro.android.bydeal.base.util.callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按类型登记全局回调，并在该类型发生时通知已登记的回调
 */
public class CallBackManager {

    private static CallBackManager instance;

    /**
     * Lists stay in the map even after they are emptied.
     */
    private final Map<Enum, List<IGlobalCallBack>> callBacks = new HashMap<>();

    private CallBackManager() {
    }

    public static CallBackManager getInstance() {
        if (instance == null) {
            instance = new CallBackManager();
        }
        return instance;
    }

    public void register(Enum type, IGlobalCallBack callBack) {
        List<IGlobalCallBack> list = callBacks.get(type);
        if (list == null) {
            list = new ArrayList<>();
            callBacks.put(type, list);
        }
        // Duplicates are kept, so a callback registered twice runs twice, and one unregister
        // removes only one entry.
        list.add(callBack);
    }

    /**
     * 注销登记在 type 下的回调
     */
    public void unregister(Enum type, IGlobalCallBack callBack) {
        List<IGlobalCallBack> list = callBacks.get(type);
        if (list != null) {
            list.remove(callBack);
        }
    }

    /**
     * 通知登记在 type 下的所有回调
     */
    public void execute(Enum type, Object arg) {
        List<IGlobalCallBack> list = callBacks.get(type);
        if (list == null) {
            return;
        }
        // Loops over a copy so callbacks can register or unregister while being notified.
        for (IGlobalCallBack callBack : new ArrayList<>(list)) {
            callBack.executeCallback(type, arg);
        }
    }
}
