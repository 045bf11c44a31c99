/*
 * Builds the account screen. It shows the signed-in user's avatar and nickname, the current
 * notification state and the cache size. Each menu row tap goes to a sub-screen, a share dialog,
 * the system notification settings or a cache-clearing flow. The labels refresh every time the
 * fragment becomes visible, and the profile request runs only for non-guest users or right after
 * login. A Realm instance is opened in init and closed in onDestroyView. The clear-cache flow uses
 * that Realm on the main thread from a one-second timer, whose disposable is held in mDis so
 * teardown can stop it.
 */
package me.tallaro.android.bydeal.module.mine.frags;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

import me.tallaro.android.bydeal.BydealApplication;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.BaseFragment;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SharePlatformDialog;
import me.tallaro.android.bydeal.base.entity.mine.MineInfoEntity;
import me.tallaro.android.bydeal.base.entity.mine.VoiceEntity;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.network.ApiService;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.CacheManager;
import me.tallaro.android.bydeal.base.util.ImageLoader;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.base.widget.ToastUtils;
import me.tallaro.android.bydeal.module.message.frags.BlockContactFragment;
import me.tallaro.android.bydeal.webview.H5Fragment;
import me.yokeyword.fragmentation.ISupportFragment;

@LayoutRes(resId = R.layout.fragment_mine_main)
public class MineMainFragment extends BaseFragment {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.item_clear_cache)
    ItemFunctionInputCompt itemClearCache;
    @BindView(R.id.item_push)
    ItemFunctionInputCompt itemPush;

    /**
     * Disposable of the clear-cache timer. It is set when that timer is subscribed, and disposed
     * either once clearing finishes or in onDestroyView.
     */
    private Disposable mDis = null;
    /**
     * Realm opened on the main thread in init and closed in onDestroyView. Every query and
     * transaction in the clear-cache flow runs on the main thread, because a Realm instance may
     * only be used on the thread that opened it.
     */
    private Realm mRealm = null;


    @Override
    protected String getTitle() {
        // Returns null, so this screen gives the base fragment no title text.
        return null;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // This must run before any clear-cache tick, since getVoiceFromRealm dereferences mRealm.
        mRealm = Realm.getInstance(BydealApplication.getRealmConfiguration());
    }

    @Override
    public void onDestroyView() {
        // Stops a clear-cache timer that may still be ticking, so no later tick touches the
        // unbound views or the closed Realm.
        if (mDis != null) {
            mDis.dispose();
        }
        // Nulling after close makes a second onDestroyView skip closing again.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-read on every visibility change, so the label reflects a change the user made in
        // system settings before returning here.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(_mActivity).areNotificationsEnabled();
        itemPush.setValueRight(areNotificationsEnabled ? "已开启" : "已关闭");
        itemClearCache.setValueRight(CacheManager.getInstance(getContext()).getCacheSize());
        // Guests skip the profile request; for them the request runs from onLogin instead.
        if (!UserMgrImpl.getInstance().isGuest()) {
            getMineData();
        }
    }

    @Override
    public void onLogin(UserEntity user) {
        super.onLogin(user);
        // Loads profile data right after login, since the visibility check may have skipped it
        // while the user was still a guest.
        getMineData();
    }

    private void getMineData() {
        // The subscription is registered with the base fragment through addSubscription. An error
        // shows the server message as a toast, and completion does nothing.
        RepoProvider.getInstance()
                .getProfileRepo()
                .getMineInfo()
                .subscribe(new RxSubscribe<MineInfoEntity>() {
                    @Override
                    protected void _onNext(MineInfoEntity mineInfoEntity) {
                        handleMineInfo(mineInfoEntity);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // The response is only used as a non-null gate. The avatar and nickname come
                    // from the user cached in UserMgrImpl, with ic_my_default_white passed to
                    // ImageLoader as the default image.
                    protected void handleMineInfo(MineInfoEntity mineInfoEntity) {
                        if (mineInfoEntity == null) {
                            return;
                        }
                        UserEntity entity = UserMgrImpl.getInstance().getUser();
                        if (entity != null) {
                            UserEntity.UserBean user = entity.getUser();
                            if (user != null) {
                                ImageLoader.display(ivHead, user.getUserImageSource(), R.mipmap.ic_my_default_white);
                                tvName.setText(user.getNickName());
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {

                    }
                });
    }

    /**
     * Each of the twelve bound views lands here. Most push a new screen onto the parent fragment's
     * stack, which needs the parent to implement ISupportFragment or the cast throws
     * ClassCastException.
     */
    @OnClick({R.id.item_recommend, R.id.ll_head, R.id.item_account_safe, R.id.item_clear_cache, R.id.item_sign_setting, R.id.item_feedback, R.id.item_black, R.id.item_about, R.id.item_push, R.id.item_cooperation, R.id.item_help_center, R.id.item_my_merchant})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(EditPersonFragment.newInstance());
                break;
            case R.id.item_my_merchant:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(new MyMerchantFragment());
                break;
            case R.id.item_recommend:
                SharePlatformDialog.doShareWithType(_mActivity, SharePlatformDialog.ShareType.APP_SHARE, null);
                break;
            case R.id.item_account_safe:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(AccountAndSafeFragment.newInstance());
                break;
            case R.id.item_clear_cache:
                dialogCache();
                break;
            case R.id.item_sign_setting:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(SignatureSettingFragment.newInstance());
                break;
            // The help page URL is the configured H5 base URL with "HelpCenterB" appended, opened
            // in an H5Fragment.
            case R.id.item_help_center:
                ((ISupportFragment) getParentFragment()).getSupportDelegate()
                        .start(H5Fragment.newInstance(ApiService.getInstance().getBaseH5Url() + "HelpCenterB",true));
                break;
            case R.id.item_push:
                startPushActivity();
                break;
            case R.id.item_feedback:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(FeedbackFragment.newInstance());
                break;
            case R.id.item_black:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(BlockContactFragment.newInstance());
                break;
            case R.id.item_about:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(AboutUsFragment.newInstance());
                break;
            case R.id.item_cooperation:
                ((ISupportFragment) getParentFragment()).getSupportDelegate().start(new BusinessCooperationFrag());
                break;
        }
    }

    /**
     * Opens the nearest system screen for this app's notification settings, chosen by API level.
     * For example, API 26 and up passes EXTRA_APP_PACKAGE, and API 21 to 25 passes the
     * "app_package" and "app_uid" extras. API 19 opens the app details page, and API 20 falls to
     * the last branch, where being at least 9 also opens app details.
     */
    private void startPushActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, _mActivity.getPackageName());
            // This branch launches from the activity, while the other branches use the fragment's
            // own startActivity.
            _mActivity.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", _mActivity.getPackageName());
            intent.putExtra("app_uid", _mActivity.getApplicationInfo().uid);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + _mActivity.getPackageName()));
            startActivity(intent);
        } else {
            // Below API 19, and on API 20, the intent gets FLAG_ACTIVITY_NEW_TASK. API 8 and lower
            // target the Settings InstalledAppDetails component directly instead of the details
            // action.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", _mActivity.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", _mActivity.getPackageName());
            }
            startActivity(intent);
        }
    }

    /**
     * Clearing starts only from the dialog's primary-button callback.
     */
    private void dialogCache() {
        CmDialogFragment.getInstance("确定要清除所有缓存数据吗？")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        clearCache();

                    }
                })
                .show(getChildFragmentManager(), null);
    }

    /**
     * Runs a fresh query on each call, so a count taken after a delete reflects the current table.
     * It needs mRealm to be open.
     */
    private RealmResults<VoiceEntity> getVoiceFromRealm() {
        return mRealm.where(VoiceEntity.class).findAll();
    }

    /**
     * Repeats the clearing every second until the file cache reports "0M" and no VoiceEntity rows
     * remain, then stops itself. The first tick fires after one second, and the loading indicator
     * stays up until the stop condition is met.
     */
    private void clearCache() {
        showLoading();
        Observable.interval(1, 1, TimeUnit.SECONDS)//每秒执行一次
                .subscribeOn(Schedulers.io())//在哪个线程执行这个呢
                .observeOn(AndroidSchedulers.mainThread())//获取结果哪个线程
                /*
                观察者模式中，
                观察者onNext接收到主体传递过来的信息
                * */
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs during the subscribe call, so mDis is already set when
                        // it is passed to addSubscription below.
                        mDis = d;

                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleTick(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Example: if a tick still reads a size other than "0M", the finish check
                    // fails and the next tick, a second later, clears again. Once the size string
                    // is "0M" and the voice table is empty, loading is dismissed, a success toast
                    // shows, the label is refreshed and the timer is disposed.
                    public void handleTick(Long aLong) {
                        CacheManager.getInstance(getContext()).clearCache();
                        // The transaction is skipped when the table is already empty, so no write
                        // happens for nothing.
                        if (getVoiceFromRealm().size() > 0) {
                            mRealm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    getVoiceFromRealm().deleteAllFromRealm();
                                }
                            });
                        }
                        // The finish test compares getCacheSize's formatted string with "0M"
                        // exactly, and also requires the voice table to be empty.
                        if (CacheManager.getInstance(getContext()).getCacheSize().equals("0M") && getVoiceFromRealm().size() == 0) {
                            dismissLoading();
                            ToastUtils.show(MineMainFragment.this.getContext(), "清除缓存成功");
                            itemClearCache.setValueRight(CacheManager.getInstance(getContext()).getCacheSize());

                            // Disposing here stops further ticks; the later dispose in
                            // onDestroyView is then a no-op.
                            mDis.dispose();
                        }
                    }
                });
        addSubscription(mDis);

    }
}
