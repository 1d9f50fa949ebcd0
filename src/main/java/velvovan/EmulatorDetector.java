package velvovan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * Tells an emulator from a device by its build fields and system properties.
 */
public class EmulatorDetector {

    /**
     * True when the build fields or the hardware name are those of an emulator. The callback
     * receives the evidence that was checked.
     */
    public static boolean isEmulator(Context context, StringCallback callback) {
        String hardware = readHardware();
        String qemu = ShellUtils.getInstance().getSystemProperty("ro.kernel.qemu");
        String evidence = Build.FINGERPRINT + "|" + Build.MODEL + "|" + Build.PRODUCT + "|" + hardware + "|" + qemu;
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk")
                || "1".equals(qemu)
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || hardware.contains("vbox");
        if (callback != null) {
            callback.onResult(evidence);
        }
        return emulator;
    }

    /**
     * The hardware name from the ro.hardware property, else Build.HARDWARE; never null.
     */
    public static String readHardware() {
        String hardware = ShellUtils.getInstance().getSystemProperty("ro.hardware");
        if (TextUtils.isEmpty(hardware)) {
            hardware = Build.HARDWARE;
        }
        return hardware == null ? "" : hardware;
    }
}
