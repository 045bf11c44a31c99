package me.tallaro.android.bydeal.base;

import android.app.Dialog;
import android.os.Bundle;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's activities: the content view comes from the class's @LayoutRes (an
 * activity without one sets none), then init runs. It shows a loading dialog on request and
 * disposes the requests it was handed, and leaves EventBus, when it is destroyed.
 */
public abstract class BaseActivity extends SupportActivity {

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutRes layoutRes = getClass().getAnnotation(LayoutRes.class);
        if (layoutRes != null) {
            setContentView(layoutRes.resId());
        }
        init(savedInstanceState);
    }

    protected abstract void init(Bundle savedInstanceState);

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this, R.style.BaseLoadingDialog);
            mLoadingDialog.setContentView(R.layout.base_dialog_loading);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void addSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        mDisposables.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
