/*
 * StringCallback that ignores its result; DeviceInfoTask passes it to the emulator check.
 */
package velvovan;

public class EmptyStringCallback implements StringCallback {
    public final DeviceInfoTask task;

    public EmptyStringCallback(DeviceInfoTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String result) {
    }
}
