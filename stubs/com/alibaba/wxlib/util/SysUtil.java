/*
 * Plain stand-in for the OpenIM SDK's process helper (see com.alibaba.mobileim.YWIMKit).
 */
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class SysUtil {

    /** The name suffix of the process in which the IM SDK runs its channel service. */
    private static final String TCMS_PROCESS_SUFFIX = ":TcmsService";

    /** True when called in the IM channel-service process rather than the app's main process. */
    public static boolean isTCMSServiceProcess(Context context) {
        String name = currentProcessName(context);
        return name != null && name.endsWith(TCMS_PROCESS_SUFFIX);
    }

    private static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
