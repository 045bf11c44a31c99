/*
 * Builds the update prompt from a version record passed in the fragment arguments; the positive
 * button opens the record's download address through openDownload. In forced mode the dialog can't
 * be cancelled, and its positive button leaves the dialog showing after each tap.
 */
package me.tallaro.android.bydeal.base.util.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import me.tallaro.android.bydeal.base.R;
import me.tallaro.android.bydeal.base.entity.GetVersionDTO;

/**
 * 新版本提示：显示版本说明，“立即更新”打开下载地址；强制更新时不能取消
 */
public class UpdateDialogFragment extends DialogFragment {

    private static final String KEY_VERSION = "version";
    private static final String KEY_FORCE = "force";

    public static UpdateDialogFragment newInstance(GetVersionDTO version, boolean force) {
        Bundle args = new Bundle();
        // The record travels as a JSON string in the arguments, which the fragment keeps across
        // recreation; onCreateDialog parses it back.
        args.putString(KEY_VERSION, new Gson().toJson(version));
        args.putBoolean(KEY_FORCE, force);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final GetVersionDTO version = new Gson().fromJson(getArguments().getString(KEY_VERSION), GetVersionDTO.class);
        boolean force = getArguments().getBoolean(KEY_FORCE);
        // With force true, back and taps outside the dialog don't dismiss it.
        setCancelable(!force);

        // A null version name becomes "" so the title doesn't show the word null.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.update_title, version.getVersionName() == null ? "" : version.getVersionName()))
                .setMessage(version.getContent())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDownload(version.getDownloadUrl());
                    }
                });
        // Not forced: the default button handling dismisses the dialog after the download opens,
        // and the later button only dismisses it.
        if (!force) {
            builder.setNegativeButton(R.string.update_later, null);
            return builder.create();
        }
        // 强制更新：点“立即更新”后对话框仍然保留
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDownload(version.getDownloadUrl());
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * 用浏览器打开下载地址
     */
    private void openDownload(String url) {
        // A null or empty address does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The view starts only when some app can handle the address, so a missing handler doesn't
        // throw.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
