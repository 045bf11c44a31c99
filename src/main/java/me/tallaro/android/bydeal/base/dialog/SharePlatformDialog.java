/*
 * The static entry points create the fragment, set its fields directly and show it on the
 * activity's support fragment manager, so the caller must be a FragmentActivity. doShareWithType
 * first fetches share data from the repository and then calls share. A platform button runs
 * shareTo, which builds picture or web-page parameters, wraps the caller's listener and starts the
 * share. It closes the sheet at once; the outcome arrives later through the wrapped listener.
 */
package me.tallaro.android.bydeal.base.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import io.reactivex.disposables.Disposable;
import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.biz.ShareDataEntity;
import me.tallaro.android.bydeal.base.network.RxSubscribe;
import me.tallaro.android.bydeal.base.repo.RepoProvider;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

/**
 * The share sheet: a link (title, text, page and picture) or a picture file goes to WeChat, WeChat
 * Moments or QQ through ShareSDK, or the link is copied. The outcome of a share goes to the
 * caller's listener; a failure is also shown as a toast.
 */
public class SharePlatformDialog extends DialogFragment {

    /** ShareSDK's platform names. */
    private static final String PLATFORM_WECHAT = "Wechat";
    private static final String PLATFORM_MOMENTS = "WechatMoments";
    private static final String PLATFORM_QQ = "QQ";

    /**
     * Set only by the static entry points before show; title, text, url and imageUrl are used only
     * when imagePath is empty.
     */
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    /**
     * May be null; outcomes then reach no caller, though a failure still shows a toast.
     */
    private PlatformActionListener listener;

    /**
     * What is shared, as the share service knows it: the tag goes with the id of the thing shared
     * to get its share link.
     */
    public enum ShareType {
        GOODS("goods"),
        APP_SHARE("app"),
        COUPON_DISCOUNT("coupon_discount"),
        COUPON_REDUCTION("coupon_reduction"),
        PERSON_SHARE("person"),
        MERCHANT_SHARE("merchant");

        private final String shareTag;

        ShareType(String shareTag) {
            this.shareTag = shareTag;
        }

        public String getShareTag() {
            return shareTag;
        }
    }

    /** Opens the sheet for sharing the page at url. */
    public static void share(Activity activity, String title, String text, String url, String imageUrl,
                             PlatformActionListener listener) {
        SharePlatformDialog dialog = new SharePlatformDialog();
        dialog.title = title;
        dialog.text = text;
        dialog.url = url;
        dialog.imageUrl = imageUrl;
        dialog.listener = listener;
        // The cast throws ClassCastException when activity is not a FragmentActivity.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), SharePlatformDialog.class.getSimpleName());
    }

    /**
     * Asks the share service for the link of type (such as the app's own) and opens the sheet
     * for it.
     */
    public static void doShareWithType(final Activity activity, ShareType type, final PlatformActionListener listener) {
        // Asynchronous: the sheet opens only when the answer arrives in _onNext; on an error, the
        // message is shown as a toast and no sheet opens.
        RepoProvider.getInstance().getBizRepo().getShareUrl(type.getShareTag(), null, null)
                .subscribe(new RxSubscribe<ShareDataEntity>() {
                    @Override
                    protected void _onNext(ShareDataEntity data) {
                        // An empty title from the service is replaced by the app's name.
                        String shareTitle = TextUtils.isEmpty(data.getShareTitle())
                                ? activity.getString(R.string.app_name) : data.getShareTitle();
                        share(activity, shareTitle, data.getShareExplain(), data.getShareUrl(), data.getSharePic(), listener);
                    }

                    @Override
                    protected void _onError(String error, String message) {
                        ToastUtils.show(activity, message);
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /** Opens the sheet for sharing the picture file at imagePath. */
    public static void doShareImage(Context context, String imagePath, PlatformActionListener listener) {
        SharePlatformDialog dialog = new SharePlatformDialog();
        dialog.imagePath = imagePath;
        dialog.listener = listener;
        // Same cast as in share: context must be a FragmentActivity.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), SharePlatformDialog.class.getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_dialog_share, container, false);
        view.findViewById(R.id.tv_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(PLATFORM_WECHAT);
            }
        });
        view.findViewById(R.id.tv_share_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(PLATFORM_MOMENTS);
            }
        });
        view.findViewById(R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(PLATFORM_QQ);
            }
        });
        View tvLink = view.findViewById(R.id.tv_share_link);
        // A picture has no link to copy.
        tvLink.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip is labelled with the title. When there is no clipboard service nothing
                // is copied, but the sheet still closes.
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
                    ToastUtils.show(getContext(), R.string.widget_share_link_copied);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        CmChooseDialogFragment.fitBottom(getDialog());
    }

    private void shareTo(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        // A picture path wins: when both a path and a url are set, a picture is shared and the
        // link fields are ignored.
        if (!TextUtils.isEmpty(imagePath)) {
            params.setShareType(Platform.SHARE_IMAGE);
            params.setImagePath(imagePath);
        } else {
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(title);
            // The same url serves as both the title link and the page link.
            params.setTitleUrl(url);
            params.setText(text);
            params.setUrl(url);
            params.setImageUrl(imageUrl);
        }
        // The application context and a main-looper Handler are captured because the sheet is
        // dismissed right after share, and callbacks can come later and off the main thread.
        final Context appContext = getContext().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (listener != null) {
                    listener.onComplete(platform, action, res);
                }
            }

            @Override
            public void onError(Platform platform, int action, final Throwable t) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the main looper, since the error callback may run on another
                        // thread and a toast must be shown from the main thread.
                        ToastUtils.show(appContext, appContext.getString(R.string.widget_share_failed, t.getMessage()));
                    }
                });
                if (listener != null) {
                    listener.onError(platform, action, t);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (listener != null) {
                    listener.onCancel(platform, action);
                }
            }
        });
        platform.share(params);
        // Closes the sheet without waiting for the share to finish; the wrapped listener holds no
        // reference to the sheet's views.
        dismiss();
    }
}
