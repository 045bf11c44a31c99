/*
 * Application entry that starts the app's services in onCreate: user manager, push channel, API
 * environment, sharing, Realm, load views, routing, the IM core and fragment navigation. The IM
 * login runs on TaskExecutor, and after a disconnect the connection listener logs out and then
 * runs it again. Push registration binds the account only once registration succeeds. The static
 * app field and the lazily built Realm configuration give other code the instance and the database
 * settings.
 */
package me.tallaro.android.bydeal;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.wxlib.util.SysUtil;
import com.orhanobut.logger.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.biz.im.IMInitializer;
import me.tallaro.android.bydeal.base.biz.im.IMManager;
import me.tallaro.android.bydeal.base.biz.um.UMApplication;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.biz.user.UserStateNotifier;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.Env;
import me.tallaro.android.bydeal.base.util.PrefUtils;
import me.tallaro.android.bydeal.base.util.task.TaskExecutor;
import me.tallaro.base.loadview.LoadViewHelper;
import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class BydealApplication extends UMApplication {

    /**
     * Set in onCreate; it is null before that runs.
     */
    static BydealApplication app;
    static RealmConfiguration configuration;
    /**
     * Built on the first call and then reused. With deleteRealmIfMigrationNeeded, a schema change
     * deletes the local database instead of migrating it. Realm.init, done in onCreate, must come
     * before the first call because the builder needs it.
     */
    public static RealmConfiguration getRealmConfiguration() {
        if (configuration == null) {
            configuration = new RealmConfiguration.Builder()
                    .deleteRealmIfMigrationNeeded().build();
        }
        return configuration;
    }

    public static BydealApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate so getApp works for everything started below.
        app = this;
        // User state is loaded before the push registration and the guest check further down, both
        // of which read it.
        UserMgrImpl.getInstance().init(this);
        initCloudChannel(this);
        // environment fixed by the build; "debug" reads the chosen index from preferences
        int env;
        // With this literal, case "release" is always taken, so env is 2 and the final else
        // selects Env.ONLINE.
        switch ("release") {
            case "formal":
                env = 1;
                break;
            case "release":
                env = 2;
                break;
            case "debug":
                // Falls back to index 0, which maps to Env.DEV, when no preference is saved.
                env = (Integer) PrefUtils.get(this, "app_env_index", 0);
                break;
            default:
                env = 0;
        }
        // Index map: 0 is DEV, 1 is TEST, and any other value, such as 2 or a saved 5, is ONLINE.
        if (env == 0) {
            ApiService.getInstance().init(this).switchEnv(Env.DEV);
        } else if (env == 1) {
            ApiService.getInstance().init(this).switchEnv(Env.TEST);
        } else {
            ApiService.getInstance().init(this).switchEnv(Env.ONLINE);
        }

        ShareSDK.initSDK(this);
        Realm.init(this);
        LoadViewHelper.init(this);

        ARouter.init(this);

        // A failing IM core init is logged, and the rest of onCreate still runs.
        try {
            initOpenIm();
        } catch (Exception e) {
            Logger.e("can init open im core with exception " + e.getMessage());
        }

        // Guests get no IM login; imLogin itself also stops when no IM user id is stored.
        if (!UserMgrImpl.getInstance().isGuest()) {
            imLogin();
        }

        // Exceptions reported by the fragment library are only printed to the stack trace.
        Fragmentation.builder()
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .install();

        AliUploadManager.init(getApplicationContext());
    }

    /**
     * Registered in imLogin along with the tribe and connection listeners.
     */
    public IYWP2PPushListener p2pPushListener = new IYWP2PPushListener() {
        @Override
        public void onPushMessage(IYWContact iywContact, List<YWMessage> list) {

        }
    };
    public IYWTribePushListener tribePushListener = new IYWTribePushListener() {
        @Override
        public void onPushMessage(YWTribe ywTribe, List<YWMessage> list) {

        }
    };
    public IYWConnectionListener connectionListener = new IYWConnectionListener() {
        // On a drop, this logs out and logs in again on TaskExecutor. imLogin then queues its own
        // task, so the relogin runs two tasks deep.
        @Override
        public void onDisconnect(int i, final String s) {
            Logger.d("onDisconnect i=" + i + ", s=" + s);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    IMManager.getInstance().logout(null);
                    imLogin();
                }
            });

        }

        @Override
        public void onReConnecting() {
            Logger.d("onReConnecting");
        }

        @Override
        public void onReConnected() {
            Logger.d("onReConnected");
        }
    };

    /**
     * Works on TaskExecutor. It reads the IM user id and returns quietly when the id is empty.
     * Otherwise it initialises the manager with that id, registers the three listeners and logs in
     * with the stored password. Success notifies UserStateNotifier; a login error or any exception
     * is only logged.
     */
    public void imLogin() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    IMManager manager = IMManager.getInstance();
                    String userId = UserMgrImpl.getInstance().getImUserId();
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }

                    manager.init(userId, "YOUR_OPENIM_APP_KEY");
                    manager.setP2PPushListener(p2pPushListener)
                            .setTribePushListener(tribePushListener)
                            .setConnectionListener(connectionListener)
                            .login(userId, UserMgrImpl.getInstance().getImPwd(), new IWxCallback() {
                                @Override
                                public void onSuccess(Object... objects) {
                                    Logger.d("im login success~");
                                    UserStateNotifier.getInstance().notifyImLogin();
                                }

                                @Override
                                public void onError(int i, String s) {
                                    Logger.d("im login fail~");
                                }

                                @Override
                                public void onProgress(int i) {

                                }
                            });

                } catch (Exception e) {
                    Logger.e("login im with error " + e.getMessage());
                }
            }
        });

    }

    //仅仅初始化openIm 核心模块
    private void initOpenIm() {
        if (SysUtil.isTCMSServiceProcess(getApplicationContext())) {
            //不需要初始化Service进程
            return;
        }
        IMInitializer.init(this);
    }

    /**
     * Initialises the push factory before fetching its service, registers the MiPush and HuaWei
     * channels, then registers the device. The account is bound only from the success callback,
     * once registration is done.
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(applicationContext);
        Logger.d("deviceId: " + cloudPushService.getDeviceId());
        cloudPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d("init cloudchannel success");
                bindAccount(cloudPushService);
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger.d("init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
            }
        });

    }

    /**
     * Ids of zero or less are skipped; otherwise the id is bound as its decimal string, so 42
     * becomes "42".
     */
    public void bindAccount(CloudPushService cloudPushService) {
        final long userId = UserMgrImpl.getInstance().getId();
        if (userId <= 0) {
            return;
        }
        cloudPushService.bindAccount(String.valueOf(userId), new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.d("bind account " + userId + " success");
            }

            @Override
            public void onFailed(String s, String s1) {
                Logger.d("bind account fail with: " + s);
            }
        });
    }
}
