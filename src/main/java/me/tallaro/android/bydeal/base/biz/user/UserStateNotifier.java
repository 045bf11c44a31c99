/*
 * Broadcasts user login, logout, IM login and IM logout events to registered UserStateChange
 * listeners. Each listener is held through a WeakReference, so registering it does not keep it
 * from being garbage-collected. The list is static and shared through the singleton from
 * getInstance. Each notify method walks the list in order of registration and skips references
 * whose listener has already been collected.
 */
package me.tallaro.android.bydeal.base.biz.user;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.tallaro.android.bydeal.base.entity.profile.UserEntity;

/**
 * 用户 状态变更通知器
 *
 */

public class UserStateNotifier {

    private static UserStateNotifier instance;
    private UserStateNotifier(){

    }

    /**
     * Static list shared by every caller; a collected listener stays here as a cleared reference
     * until removeListener drops it.
     */
    static List<WeakReference<UserStateChange>> listeners = new ArrayList<>();

    public static UserStateNotifier getInstance() {
        if (instance==null){
            instance=new UserStateNotifier();
        }
        return instance;
    }

    public void addListener(UserStateChange change){
        // Adding the same listener twice makes it receive every event twice.
        listeners.add(new WeakReference<>(change));
    }

    public void notifyLogin(UserEntity user){
        if (listeners.size()>0){
            // Cleared references give null and are skipped; for example, with A and B registered
            // and A collected, only B gets onLogin.
            for (WeakReference<UserStateChange> ref :listeners){
                UserStateChange change=ref.get();
                if (change!=null){
                    change.onLogin(user);
                }
            }
        }
    }


    public void notifyImLogin(){
        if (listeners.size()>0){
            for (WeakReference<UserStateChange> ref :listeners){
                UserStateChange change=ref.get();
                if (change!=null){
                    change.onIMLogin();
                }
            }
        }
    }

    public void notifyLogout(){
        if (listeners.size()>0){
            for (WeakReference<UserStateChange> ref :listeners){
                UserStateChange change=ref.get();
                if (change!=null){
                    change.onLogout();
                }
            }
        }
    }

    public void notifyImLogout(){
        if (listeners.size()>0){
            for (WeakReference<UserStateChange> ref :listeners){
                UserStateChange change=ref.get();
                if (change!=null){
                    change.onImLogout();
                }
            }
        }
    }


    public void removeListener(UserStateChange change){
        // The iterator is used so that entries can be removed while walking the list; a for-each
        // loop calling listeners.remove would throw ConcurrentModificationException.
        Iterator<WeakReference<UserStateChange>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<UserStateChange> ref = iterator.next();
            // Removes every entry for this listener, including duplicates, and also any reference
            // that has been enqueued.
            if (ref.isEnqueued() || ref.get()==change){
                iterator.remove();
            }
        }
    }


}
