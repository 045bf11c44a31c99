/*
 * Shows a landscape screen where the user draws a signature, saves it as a PNG in the app's image
 * directory and uploads it through AliUploadManager. On success it returns the URL to the caller
 * under SIGN_URL with RESULT_OK. onCreate asks for write-storage permission through
 * EasyPermissions and builds a per-launch file path from the current time and the user id. It also
 * wires the clear, back and save actions. Saving requires a drawn signature, and the save text
 * stays disabled until the upload reports completion.
 */
package me.tallaro.android.bydeal.module.deal.acts;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.alibaba.AliUploadManager;
import me.tallaro.android.bydeal.base.alibaba.AliSingleCallback;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.android.bydeal.base.constant.StorageConstants;
import me.tallaro.android.bydeal.base.util.FileUtils;
import me.tallaro.android.bydeal.base.widget.CmTitleBar;
import me.tallaro.android.bydeal.base.widget.GestureSignatureView;
import me.tallaro.android.bydeal.base.widget.ToastUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignatureActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    /**
     * Result extra key that carries the uploaded signature URL back to the caller.
     */
    public static final String SIGN_URL = "sign_url";
    /**
     * Intent extra key for the int type; when it equals HEAD_SIGN the uploaded URL is not passed
     * to the gallery.
     */
    public static final String TYPE = "type_key";
    /**
     * 标题头签名
     */
    public static final int HEAD_SIGN = 1;
    private GestureSignatureView mMSignature;
    private CmTitleBar cmTitlebar;
    /**
     * This field is static, so every instance shares it and each onCreate overwrites it; the
     * upload success callback deletes the file found at this path, not the one it was given.
     */
    public static String signaturePath;
    /**
     * Defaults to 0, which differs from HEAD_SIGN, so without the extra a successful upload also
     * calls addToGallery.
     */
    private int type = 0;
    private static final int WRITE_PERMISSION_CODE = 1;
    private static final String[] WRITE_PERMISSION_PARAMS =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String WRITE_PERMISSION_TIP = "为了正常使用，请允许读写权限!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.active_signature);
        // The permission request is asynchronous, and setup continues whether or not it is
        // granted.
        checkWritePermission();
        mMSignature = (GestureSignatureView) findViewById(R.id.gsv_signature);
        // Combining the millisecond time with the user id gives each launch its own file name, for
        // example signature_<millis>_<id>.png.
        signaturePath = StorageConstants.getImageDir(getApplicationContext())
                + File.separator + "signature_" + System.currentTimeMillis() + "_"
                + UserMgrImpl.getInstance().getId() + ".png";
        if (getIntent().hasExtra(TYPE)) {
            type = getIntent().getIntExtra(TYPE, 0);
        }

        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMSignature.clear();
            }
        });
        cmTitlebar = (CmTitleBar) findViewById(R.id.cm_title_bar);
        cmTitlebar.setRightText("保存");
        cmTitlebar.setOnBackClickListener(new CmTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        cmTitlebar.setOnRightTextListener(new CmTitleBar.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                // getTouched reports whether anything was drawn; an untouched pad shows a toast
                // instead of saving.
                if (mMSignature.getTouched()) {
                    try {
                        // The upload starts only after the file is written; an IOException skips
                        // the upload and shows a failure toast.
                        mMSignature.save(signaturePath);
                        uploadImage(signaturePath);//上传阿里云
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show(getApplicationContext(), "签名保存失败");
                    }
                } else {
                    ToastUtils.show(getApplicationContext(), "签名不可为空");
                }
            }
        });

    }

    private void uploadImage(String path) {
        // Disabling the save text blocks a second upload while one is running; onComplete enables
        // it again.
        cmTitlebar.getRightText().setEnabled(false);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(path);
        // The number 1 is passed as the media type to the picture library's LocalMedia.
        localMedia.setMimeType(1);
        AliUploadManager.getInstance().upload(localMedia, new AliSingleCallback() {
            @Override
            public void onSuccess(String url) {
                // The local PNG is removed once the upload has succeeded.
                File file = new File(signaturePath);
                if (file.exists()) {
                    file.delete();
                }
                if (type != HEAD_SIGN) {
                    FileUtils.addToGallery(getApplicationContext(), url);
                }
                Intent intent = new Intent();
                intent.putExtra(SIGN_URL, url);
                // The caller receives the URL through onActivityResult; pressing back instead
                // finishes without setting a result.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail(String e) {
                // On failure the activity stays open with the signature still drawn, so the user
                // can save again.
                ToastUtils.show(SignatureActivity.this,e);
            }

            @Override
            public void onComplete() {
                cmTitlebar.getRightText().setEnabled(true);
            }
        });
    }

    private void checkWritePermission() {
        // A request is made only when some permission in the list is missing; when all are held,
        // nothing is shown.
        if (!checkPermission(this, WRITE_PERMISSION_PARAMS)) {
            requestPermission(WRITE_PERMISSION_TIP, WRITE_PERMISSION_CODE, WRITE_PERMISSION_PARAMS);
        }
    }

    /**
     * 检测权限
     *
     * @param permissions 要检测的权限组
     * @return 用户是否具有权限组列表的所有权限
     */
    protected boolean checkPermission(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /**
     * 请求权限
     *
     * @param requestCode 请求码
     * @param permissions 权限列表
     */
    protected void requestPermission(String rationale, int requestCode, String[] permissions) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the platform result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.show(this, "用户授权成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show(this, "用户授权失败");
        // When the user chose never to be asked again, only the app settings screen can grant the
        // permission, so that dialog is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
