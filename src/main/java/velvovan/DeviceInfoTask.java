/*
 * Fills device flags on a GameApiClient from whatever thread runs it: root and emulator status as
 * "1" or "0" strings, plus a hardware value when the client has none. Any exception is printed and
 * the remaining steps are skipped.
 */
package velvovan;

import android.content.Context;
import android.text.TextUtils;

public class DeviceInfoTask implements Runnable {
    public final GameApiClient client;
    public final Context context;

    public DeviceInfoTask(GameApiClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            GameApiClient.setRootFlag(this.client, RootChecker.isRooted(this.context) ? "1" : "0");
            // The callback passed here ignores whatever string it receives.
            boolean isVirtual = EmulatorDetector.isEmulator(this.context, new EmptyStringCallback(this));
            GameApiClient.setSimulatorFlag(this.client, isVirtual ? "1" : "0");
            // fall back to a locally read value when none is set yet
            if (TextUtils.isEmpty(GameApiClient.getHardware(this.client))) {
                GameApiClient.setHardware(this.client, EmulatorDetector.readHardware());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
