/*
 * Root detection through three checks, tried in order until one succeeds: an executable su in
 * fixed system directories, an executable su in any PATH directory, and an installed package whose
 * name is on a fixed list. Each check returns false for a null context and catches its own errors,
 * so isRooted returns false instead of throwing.
 */
package velvovan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class RootChecker {

    public static boolean isRooted(Context context) {
        if (context == null) {
            return false;
        }

        try {
            // Short-circuits, so the package scan runs only when neither file check found su.
            return hasSuBinary(context) || hasSuInPath(context) || hasRootApp(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasSuBinary(Context context) {
        if (context == null) {
            return false;
        }

        String binPath = "/system/bin/";
        String xBinPath = "/system/xbin/";
        String sBinPath = "/system/sbin/";
        String binaryName = "su";

        // Names are joined by string concatenation, so each directory keeps its trailing slash;
        // e.g. "/system/xbin/" + "su" gives "/system/xbin/su".
        String[] strArray = {binPath, xBinPath, sBinPath, "/sbin/", "/vendor/bin/"};

        try {
            for (int i = 0; i < strArray.length; i++) {
                File f = new File(strArray[i] + binaryName);
                // A file that exists but is not executable by this process doesn't count.
                if (null != f && f.exists() && f.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }


        return false;
    }

    public static boolean hasSuInPath(Context context) {
        if (context == null) {
            return false;
        }
        // Null when PATH is unset, because split on a null value throws and getPathDirs catches
        // it.
        List<String> paths = getPathDirs();
        if (paths == null) {
            return false;
        }
        try {
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i), "su");
                if (null != file && file.exists() && file.canExecute()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }


    public static boolean hasRootApp(Context context) {
        if (context == null) {
            return false;
        }
        try {

            //Root management apps
            String[] packages = {
                    "com.qihoo.permmgr",
                    "com.noshufou.android.su",
                    "eu.chainfire.supersu",
                    "com.kingroot.kinguser", "com.kingouser.com",
                    "com.koushikdutta.superuser",
                    "com.dianxinos.superuser",
                    "com.lbe.security.shuame",
                    "com.geohot.towelroot",
                    "com.baidu.easyroot",
                    "com.shuame.rootgenius"};
            PackageManager pm = context.getPackageManager();
            // Includes packages that have been uninstalled but whose data was kept.
            List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo info : packageInfos) {
                String appName = info.packageName;
                for (int i = 0; i < packages.length; i++) {
                    if (packages[i].equalsIgnoreCase(appName)) {
                        return true;
                    }
                }
            }

            // Also looks up the first listed package directly; getPackageInfo throws
            // NameNotFoundException when the package is absent, and that is printed and treated as
            // not found.
            if (packages.length > 0) {
                PackageInfo superUserAppInfo = null;
                try {
                    superUserAppInfo = pm.getPackageInfo(packages[0], 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (superUserAppInfo != null) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static List<String> getPathDirs() {
        try {
            // Split on ':'; e.g. "/sbin:/system/bin" gives two entries, and an empty segment
            // between two colons stays as an empty string.
            return Arrays.asList(System.getenv("PATH").split(":"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
