package me.tallaro.android.bydeal.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.base.biz.user.UserStateChange;
import me.tallaro.android.bydeal.base.biz.user.UserStateNotifier;
import me.tallaro.android.bydeal.base.entity.profile.UserEntity;
import me.tallaro.android.bydeal.base.widget.CmTitleBar;
import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the app's screens. The layout comes from the class's @LayoutRes or getLayoutRes();
 * a screen whose getTitle() is not null gets a CmTitleBar above it, wired to the back,
 * right-text, right-icon (and, for screens that listen, close) hooks below. The views are
 * bound with ButterKnife, then init runs. The screen hears of logins and logouts, keeps the
 * requests it is handed and disposes them, and leaves EventBus, when it is destroyed.
 */
public abstract class BaseFragment extends SwipeBackFragment implements UserStateChange,
        CmTitleBar.OnBackClickListener, CmTitleBar.OnRightTextClickListener,
        CmTitleBar.OnRightIconClickListener {

    protected Context mContext;
    private CmTitleBar mTitleBar;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The title bar's title; null for a screen without the title bar.
     */
    protected abstract String getTitle();

    protected abstract void init(View view, Bundle savedInstanceState);

    protected int getLayoutRes() {
        return getClass().getAnnotation(LayoutRes.class).resId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserStateNotifier.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutRes(), container, false);
        String title = getTitle();
        if (title != null) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.base_page_bg));
            mTitleBar = new CmTitleBar(mContext);
            mTitleBar.setTitle(title);
            mTitleBar.setOnBackClickListener(this);
            mTitleBar.setOnRightTextListener(this);
            mTitleBar.setOnRightIconListener(this);
            if (this instanceof CmTitleBar.OnCloseClickListener) {
                mTitleBar.setOnCloseClickListener((CmTitleBar.OnCloseClickListener) this);
            }
            layout.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.base_title_bar_height)));
            layout.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            root = layout;
        }
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view, savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!getCustomStatusBarUtil() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar takes the colour of the title bar, with dark icons.
            Window window = _mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.base_title_bar_bg));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * A screen that sets the status bar itself does it here and returns true.
     */
    public boolean getCustomStatusBarUtil() {
        return false;
    }

    @Override
    public void onDestroy() {
        UserStateNotifier.getInstance().removeListener(this);
        mDisposables.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public CmTitleBar getTitleBar() {
        return mTitleBar;
    }

    protected void setCmTitle(String title) {
        mTitleBar.setTitle(title);
    }

    protected void setCmTitle(int resId) {
        setCmTitle(getString(resId));
    }

    protected void setCmTitleRightText(String text) {
        mTitleBar.setRightText(text);
    }

    protected void setCmTitleRightText(int resId) {
        mTitleBar.setRightText(resId);
    }

    protected void setCmTitleRightIcon(int resId) {
        mTitleBar.setRightIcon(resId);
    }

    protected void setLeftText(String text) {
        mTitleBar.setLeftText(text);
    }

    protected void needTitleBarBackIcon(boolean need) {
        mTitleBar.needBackIcon(need);
    }

    protected void setTitleLineVisible(boolean visible) {
        mTitleBar.setLineVisible(visible);
    }

    /**
     * The title bar's back icon (or left text): the screen closes unless onBackClickHandled
     * took the click.
     */
    @Override
    public void onBackClick() {
        if (!onBackClickHandled()) {
            pop();
        }
    }

    protected boolean onBackClickHandled() {
        return false;
    }

    @Override
    public void onRightTextClick() {
        onTitleRightTextClick();
    }

    /**
     * The title bar's right text was tapped; screens with a right text act on it here or in
     * onRightTextClick.
     */
    public void onTitleRightTextClick() {
    }

    /**
     * The title bar's right icon was tapped; screens with a right icon act on it here.
     */
    @Override
    public void onRightIconClick() {
    }

    /**
     * Login state hooks, called by UserStateNotifier; screens that show user data reload it.
     */
    public void onLogin(UserEntity user) {
    }

    public void onLogout() {
    }

    public void onIMLogin() {
    }

    public void onImLogout() {
    }

    public void showLoading() {
        getBaseActivity().showLoading();
    }

    public void dismissLoading() {
        getBaseActivity().dismissLoading();
    }

    public void addSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Subscribes this screen's @Subscribe methods; they are unsubscribed in onDestroy.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean checkPermission(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    protected void requestPermission(String rationale, int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
    }

    /**
     * Hands the answer to EasyPermissions, which runs the screen's @AfterPermissionGranted
     * method once everything asked for is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) _mActivity;
    }

    public BaseFragment getBaseFragment() {
        return this;
    }
}
