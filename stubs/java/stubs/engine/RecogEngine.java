// Stand-in for the recognition engine behind libliteenginecommon.so (and its MNN/RKNN runtime): the Java side its JNI stand-in hands each call to.
package stubs.engine;

import cn.calmebex.scalesingle.jni.CameraUtils;

import com.norroro.engine.combean.RecogFeatBean;
import com.norroro.engine.combean.RecogImageBean;
import com.norroro.engine.combean.RecogInitParamBean;
import com.norroro.engine.combean.RecogMatBean;
import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.RecogRegionCropBean;
import com.norroro.engine.combean.RecogYcAttriBean;
import com.norroro.engine.combean.YYVersionBean;
import com.norroro.engine.enums.RecogFeatureModeType;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Recognises the camera's current frame: its attribute code is a digest of the frame and its feature a
 * histogram of it, so the same picture always gives the same code. The frames of the last recognitions
 * are kept for recogGetImage.
 */
public final class RecogEngine {
    /** The status for "no usable image", on which LiteInstanceCommon retries. */
    private static final int NO_IMAGE = -1;
    private static final int BAD_HANDLE = -2;
    private static final int KEPT_IMAGES = 64;

    private static final Map<Long, byte[]> IMAGES = new LinkedHashMap<Long, byte[]>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, byte[]> eldest) {
            return size() > KEPT_IMAGES;
        }
    };
    private static long lastId;

    public static int recogVersion(YYVersionBean version) {
        version.setMajor(1);
        version.setMinor(0);
        version.setRevision(0);
        version.setBuild(1);
        version.setExt("recog-standin");
        return 0;
    }

    /** The licence check on the authorisation code: the stand-in holds no licence, so it refuses every code. */
    public static long recogEngineInit(RecogInitParamBean param) {
        return 0;
    }

    public static synchronized int recogEngineUninit(long handle) {
        IMAGES.clear();
        return handle > 0 ? 0 : BAD_HANDLE;
    }

    public static int recogSetParam(long handle, int cmd) {
        return 0;
    }

    public static synchronized int recogProcess(long handle, RecogMatBean mat, RecogRegionCropBean crop,
                                                RecogOutputBean out, RecogYcAttriBean[] yc, RecogFeatBean[] feat) {
        if (handle <= 0) {
            return BAD_HANDLE;
        }
        byte[] image = CameraUtils.ShotUvc();
        if (image == null || image.length == 0) {
            return NO_IMAGE;
        }
        long id = Math.max(lastId + 1, System.currentTimeMillis());
        lastId = id;
        IMAGES.put(id, image);

        RecogYcAttriBean attribute = new RecogYcAttriBean();
        attribute.setYcCode(code(image));
        attribute.setScore(1f);
        attribute.setRefScore(1f);
        yc[0] = attribute;
        RecogFeatBean feature = new RecogFeatBean();
        feature.setFeatMode(RecogFeatureModeType.GENERAL.getType());
        feature.setData(histogram(image));
        feature.setDataSize(feature.getData().length);
        feat[0] = feature;

        out.setRecogID(id);
        out.setCallTime(System.currentTimeMillis());
        out.setYcAttriSize(1);
        out.setFeatSize(1);
        return 0;
    }

    public static synchronized int recogGetImage(long handle, long id, RecogImageBean image) {
        if (handle <= 0) {
            return BAD_HANDLE;
        }
        byte[] data = IMAGES.get(id);
        if (data == null) {
            return NO_IMAGE;
        }
        image.setData(data);
        image.setDataSize(data.length);
        return 0;
    }

    /** The first 8 bytes of the image's SHA-256, in hex. */
    private static String code(byte[] image) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(image);
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 32-bin histogram of the image's bytes, scaled to unit length. */
    private static float[] histogram(byte[] image) {
        float[] bins = new float[32];
        for (byte b : image) {
            bins[(b & 0xff) >>> 3]++;
        }
        double norm = 0;
        for (float v : bins) {
            norm += v * v;
        }
        for (int i = 0; i < bins.length; i++) {
            bins[i] /= (float) Math.sqrt(norm);
        }
        return bins;
    }
}
