/*
 * Home activity that loads MainFragment as its root, listens on the default EventBus for
 * LoginEvent and checks for an app update at startup. A login event pops back to MainFragment and
 * starts LoginFragment. The version request shows a loading view, and a returned version that
 * UpdateChecker says should be installed opens the update dialog.
 */
package me.tallaro.android.bydeal;

import android.os.Bundle;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.bydeal.base.BaseActivity;
import me.tallaro.android.bydeal.base.LayoutRes;
import me.tallaro.android.bydeal.base.event.LoginEvent;
import me.tallaro.android.bydeal.base.entity.GetVersionDTO;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.util.update.UpdateChecker;
import me.tallaro.android.bydeal.base.util.update.UpdateDialogFragment;
import me.tallaro.android.bydeal.module.login.frag.LoginFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@LayoutRes(resId = R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        loadRootFragment(R.id.fl_content, new MainFragment());
        // Registered before the version request, so login events fired from then on reach
        // onSubscribe.
        EventBus.getDefault().register(this);
        getVersionData();
    }

    @Subscribe
    public void onSubscribe(LoginEvent event) {
        if (event == null) {
            return;
        }
        // false keeps MainFragment itself on the stack; LoginFragment is started from the
        // Runnable, only after the pop finishes.
        popTo(MainFragment.class, false, new Runnable() {
            @Override
            public void run() {
                MainActivity.this.start(LoginFragment.newInstance(), 2);
            }
        });
    }

    private void getVersionData() {
        // Loading is shown here and dismissed in _onComplete; the subscription is handed to
        // addSubscription as soon as it starts.
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .androidAppVersion()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleVersion((GetVersionDTO) data);
                    }

                    @Override
                    protected void _onError(String error, String code) {

                    }

                    @Override
                    protected void _onComplete() {
                        MainActivity.this.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        MainActivity.this.addSubscription(d);
                    }

                    protected void handleVersion(GetVersionDTO version) {
                        // A null version or a false shouldUpdate leaves the screen as it is;
                        // otherwise the dialog is shown under the tag "UpdateDialogFragment".
                        if (version == null) {
                            return;
                        }
                        UpdateChecker checker = UpdateChecker.check(MainActivity.this, version);
                        if (!checker.shouldUpdate()) {
                            return;
                        }
                        UpdateDialogFragment.newInstance(version, false).show(MainActivity.this.getSupportFragmentManager(), "UpdateDialogFragment");
                    }
                });
    }

}
