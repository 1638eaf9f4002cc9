// Stand-in for the native activation library: this device's machine code, query and library version; it makes no activation key.
package cn.calmebex.scalesingle.jni;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.vallaria.yoyobase.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ActivateUtils {
    /** An MD5 of the device's identity: its build fields and its ANDROID_ID. */
    @SuppressLint("HardwareIds")
    public static String machinecode() {
        String identity = Build.MANUFACTURER + '|' + Build.MODEL + '|' + Build.BOARD + '|' + Build.HARDWARE + '|'
                + Build.FINGERPRINT + '|' + Settings.Secure.getString(App.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(identity.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query the library would send with an activation: machine code and library version. */
    public static String getquery() {
        return "mc=" + machinecode() + "&ver=" + activateversion();
    }

    public static String activateversion() {
        return "1.0.0-standin";
    }
}
