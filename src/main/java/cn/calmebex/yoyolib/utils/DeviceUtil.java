/*
 * Reads identifiers and hardware facts of the device running the SDK, each as a string or number
 * that is never null. The hardware serial is looked up first, and its MD5 hex digest is derived
 * from it. Platform detection and free external storage come straight from the Build fields and
 * StatFs.
 */
package cn.calmebex.yoyolib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.yanzhenjie.andserver.util.DigestUtils;

import java.nio.charset.StandardCharsets;

public class DeviceUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // ANDROID_ID can come back null, so it is mapped to an empty string for callers that
        // concatenate or compare it.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 设备序列号
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialId() {
        String serial = null;
        // Build.getSerial exists only from API 26 and needs the phone-state permission. Without it
        // a SecurityException is thrown, caught here, and the code falls through to the old field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Falls back to the deprecated Build.SERIAL when the newer call gave nothing or the
        // placeholder Build.UNKNOWN.
        if (TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial)) {
            serial = Build.SERIAL;
        }
        return serial == null ? "" : serial;
    }

    /**
     * 序列号的md5, used as the device id towards the server
     */
    public static String getSerialIdToMd5(Context context) {
        // Hashes the same string getSerialId returns, so every caller gets a fixed-length hex
        // digest whatever the raw serial looks like.
        return DigestUtils.md5DigestAsHex(getSerialId().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 主板平台: "3568" on an RK3568 board, otherwise the hardware name
     */
    public static String getSystem() {
        // The three fields are joined with spaces, so a "3568" in any one of hardware, board or
        // product name selects the short result.
        String platform = Build.HARDWARE + " " + Build.BOARD + " " + Build.PRODUCT;
        if (platform.contains("3568")) {
            return "3568";
        }
        return Build.HARDWARE;
    }

    /**
     * 外部存储可用空间, in MB
     */
    public static long getAvailableStorageMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division truncates: 1.9 MiB free reports as 1.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }
}
