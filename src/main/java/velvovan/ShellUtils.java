/*
 * Shell and system-property helpers, available as one shared instance from getInstance or as new
 * objects. getSystemProperty reads an Android system property through reflection and returns null
 * on any failure. execShell runs a command through sh and gathers its output with readStream.
 */
package velvovan;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ShellUtils {

    public String getSystemProperty(String key) {

        // Stays null when the class or method can't be found or the invoke fails.
        String ret = null;

        try {
            // Reached by reflection because android.os.SystemProperties is not part of the public
            // SDK.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");//Find SystemProperties class

            //Find the method  of : public static String get(String key)
            Method get = SystemProperties.getMethod("get", new Class<?>[]{String.class});

            //Invoke this static method
            Object value = get.invoke(null, new Object[]{key});
            if (value != null) {
                // For an unset key the platform returns an empty string, not null.
                ret = (String) value;
            }

        } catch (Throwable t) {

        }
        return ret;
    }

    /**
     * The holder class is initialised only when getInstance first touches it, and class
     * initialisation runs once, so concurrent first calls share one instance.
     */
    private static class Holder {
        /**
         * Passes null for the marker; that constructor only delegates to the no-argument one.
         */
        public static final ShellUtils INSTANCE = new ShellUtils(null);

        public static ShellUtils getInstance() {
            return INSTANCE;
        }
    }

    public ShellUtils(ConstructorMarker constructorMarker) {
        this();
    }

    public ShellUtils() {
    }

    public final static ShellUtils getInstance() {
        return Holder.getInstance();
    }

    /**
     * Writes the command to an sh process, then closes stdin so the shell exits. Returns the
     * output, stderr included, read whole before waiting for the process, or null on any failure.
     */
    public String execShell(String cmd) {
        Process process = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // Only sh is started and the command goes in through stdin, so shell syntax such as
            // pipes works.
            process = new ProcessBuilder("sh").redirectErrorStream(true).start();
            bufferedOutputStream = new BufferedOutputStream(process.getOutputStream());
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            bufferedOutputStream.write(cmd.getBytes());
            bufferedOutputStream.write('\n');
            bufferedOutputStream.flush();
            // This close must come before readStream, which reads until the end of the stream.
            bufferedOutputStream.close();
            String output = readStream(bufferedInputStream);
            // Waiting only after the read, so the process is never blocked on a full output pipe
            // while we wait.
            process.waitFor();
            return output;
        } catch (Exception e) {
        } finally {
            // On the success path the stream is already closed; an IOException from the second
            // close is caught and printed.
            if (null != bufferedOutputStream) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (null != bufferedInputStream) {
                    bufferedInputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != process) {
                // destroy runs after a normal exit as well, and ends a shell still running after
                // an error.
                process.destroy();
            }
        }
        return null;
    }

    /**
     * Reads in 512-byte chunks to the end of the stream. Bytes use the platform charset.
     */
    public static String readStream(BufferedInputStream is) {
        // Null input gives an empty string, not null.
        if (null == is) {
            return "";
        }

        final int size = 512;
        byte[] buffer = new byte[size];
        StringBuilder sb = new StringBuilder();
        try {
            int len = -1;
            while ((len = is.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, len));
            }
        } catch (Exception e) {
            // A read error keeps the text already read.
            e.printStackTrace();
        }
        return sb.toString();
    }

}
