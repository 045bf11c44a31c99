/*
 * Receives WeChat SDK intents, logs them, and sends payment results to every listener in a static
 * list. Callers register a WxPayResult with addCallback before starting a payment and remove it
 * with removeCallback. init handles the launching intent, and onNewIntent handles later intents
 * sent to a reused instance. The activity finishes after each response.
 */
package me.tallaro.android.bydeal.merchant.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.bydeal.base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Static, so registrations outlive any one activity instance and are shared by all of them; a
     * listener stays in the list until it is removed.
     */
    static List<WxPayResult> callbacks = new ArrayList<>();

    public static void removeCallback(WxPayResult callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public static void addCallback(WxPayResult callback) {
        // Duplicates are skipped, so a listener added twice is still told only once per result.
        if (callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent consistent with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        com.orhanobut.logger.Logger.d(req.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        com.orhanobut.logger.Logger.d(resp.toString());

        // 5: pay by WeChat
        if (resp.getType() == 5) {
            // Code 0 calls success, -2 calls cancel, and -1 and any other code call fail with
            // errStr.
            switch (resp.errCode) {
                case 0:
                    if (callbacks != null) {
                        for (WxPayResult callback : callbacks) {
                            callback.success();
                        }
                    }
                    break;
                case -1:
                    if (callbacks != null) {
                        for (WxPayResult callback : callbacks) {
                            callback.fail(resp.errStr);
                        }
                    }
                    break;
                case -2:
                    if (callbacks != null) {
                        for (WxPayResult callback : callbacks) {
                            callback.cancel();
                        }
                    }
                    break;
                default:
                    if (callbacks != null) {
                        for (WxPayResult callback : callbacks) {
                            callback.fail(resp.errStr);
                        }
                    }
                    break;
            }
        }
        // The activity finishes after every response, including non-payment ones, which are only
        // logged.
        finish();
    }

    public interface WxPayResult {
        void success();

        void fail(String msg);

        void cancel();
    }
}
