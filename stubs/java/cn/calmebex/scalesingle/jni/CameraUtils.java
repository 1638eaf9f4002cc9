// Stand-in for the UVC camera driver: one camera whose frames are the JPEG files in the folder named by the system property yoyo.camera.dir.
package cn.calmebex.scalesingle.jni;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The current frame is the newest JPEG file of the folder (by modification time, then name), so a run or
 * a test shows the camera a picture by writing a file there. With no JPEG file there is no camera.
 */
public final class CameraUtils {
    /** System property: the folder whose JPEG files are the camera's frames. */
    public static final String DIR_PROPERTY = "yoyo.camera.dir";

    private static final int UVC_ERROR_NO_DEVICE = -4;

    /** Stream limits per camera mode: width, height, frames per second. */
    public static int[][] camera_mode = {{1920, 1080, 30}, {1280, 720, 30}, {640, 480, 30}};

    private static int[] limit = camera_mode[0];
    private static short bus = 1;
    private static short addr = 1;
    private static boolean running;

    private static File frameFile() {
        String dir = System.getProperty(DIR_PROPERTY);
        File[] files = dir == null ? null
                : new File(dir).listFiles((d, name) -> name.toLowerCase(Locale.ROOT).matches(".*\\.jpe?g"));
        File newest = null;
        for (File f : files == null ? new File[0] : files) {
            if (newest == null || f.lastModified() > newest.lastModified()
                    || f.lastModified() == newest.lastModified() && f.getName().compareTo(newest.getName()) > 0) {
                newest = f;
            }
        }
        return newest;
    }

    private static byte[] frame() {
        File file = frameFile();
        try {
            return file == null ? null : Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Width and height from the JPEG's start-of-frame segment, or null when there is none. */
    private static int[] jpegSize(byte[] d) {
        for (int i = 2; i + 8 < d.length && (d[i] & 0xff) == 0xff; ) {
            int marker = d[i + 1] & 0xff;
            if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                return new int[]{(d[i + 7] & 0xff) << 8 | d[i + 8] & 0xff, (d[i + 5] & 0xff) << 8 | d[i + 6] & 0xff};
            }
            i += 2 + ((d[i + 2] & 0xff) << 8 | d[i + 3] & 0xff);
        }
        return null;
    }

    public static synchronized int GetUvcNumber() {
        return frameFile() == null ? 0 : 1;
    }

    public static String Version() {
        return "jpeg-folder-camera 1.0";
    }

    /** "bus/addr id name serial", as the driver names a camera; null for an index it does not have. */
    public static synchronized String GetUvcName(int index) {
        return index == 0 && frameFile() != null ? bus + "/" + addr + " 0000:0000 JPEG Folder Camera 0" : null;
    }

    public static synchronized void SetUvcDevice(short bus, short addr) {
        CameraUtils.bus = bus;
        CameraUtils.addr = addr;
    }

    public static synchronized void SetStreamMaxLimit(int width, int height, int fps) {
        limit = new int[]{width, height, fps};
    }

    public static synchronized int RunUvc() {
        running = frameFile() != null;
        return running ? 0 : UVC_ERROR_NO_DEVICE;
    }

    public static int RunUvcFd(int fd) {
        return RunUvc();
    }

    /** "WxH@fps": the size of the current frame (the limit when it has none) at the limit's rate. */
    public static synchronized String GetStreamInfo() {
        byte[] frame = frame();
        int[] size = frame == null ? null : jpegSize(frame);
        if (size == null) {
            size = limit;
        }
        return size[0] + "x" + size[1] + "@" + limit[2];
    }

    public static synchronized byte[] ShotUvc() {
        return running ? frame() : null;
    }

    public static synchronized void StopUvc() {
        running = false;
    }
}
