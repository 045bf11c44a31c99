/*
 * Reads the installed app's version code once, in check, and keeps it with the server's version
 * record; shouldUpdate then compares the two codes.
 */
package me.tallaro.android.bydeal.base.util.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import me.tallaro.android.bydeal.base.entity.GetVersionDTO;

/**
 * 比较服务端的最新版本与已安装版本
 */
public class UpdateChecker {

    private final GetVersionDTO version;
    private final int installedVersionCode;

    private UpdateChecker(GetVersionDTO version, int installedVersionCode) {
        this.version = version;
        this.installedVersionCode = installedVersionCode;
    }

    /**
     * If the package lookup fails, installed stays 0, so any server code above 0 asks for an
     * update.
     */
    public static UpdateChecker check(Context context, GetVersionDTO version) {
        int installed = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            installed = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new UpdateChecker(version, installed);
    }

    /**
     * 服务端版本号大于已安装的版本号时需要更新
     */
    public boolean shouldUpdate() {
        // A null record never asks for an update, and neither do equal codes: server 12 against
        // installed 12 gives false.
        return version != null && version.getVersionCode() > installedVersionCode;
    }
}
