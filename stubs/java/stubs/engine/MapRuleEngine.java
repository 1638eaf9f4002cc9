// Stand-in for the recommendation engine behind libliteenginemaprule.so and libmaprule.so: the Java side its JNI stand-in hands each call to.
package stubs.engine;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.norroro.engine.combean.RecogFeatBean;
import com.norroro.engine.combean.RecogOutputBean;
import com.norroro.engine.combean.RecogYcAttriBean;
import com.norroro.engine.combean.YYVersionBean;
import com.norroro.engine.enums.ExistType;
import com.norroro.engine.enums.LockType;
import com.norroro.engine.enums.MapDataProcessModeType;
import com.norroro.engine.enums.MapExpandParamType;
import com.norroro.engine.enums.MapMarkModeType;
import com.norroro.engine.enums.MapSkuFeatSpaceProcessModeType;
import com.norroro.engine.enums.MapSkuManagerModeType;
import com.norroro.engine.enums.MapSkuSyncModeType;
import com.norroro.engine.enums.SaleType;
import com.norroro.engine.rulebean.MapExpandParamBean;
import com.norroro.engine.rulebean.MapInitParamBean;
import com.norroro.engine.rulebean.MapLibInfoBean;
import com.norroro.engine.rulebean.MapMarkInfoBean;
import com.norroro.engine.rulebean.MapSkuFeatInfo;
import com.norroro.engine.rulebean.MapSkuFeatManagerInfoBean;
import com.norroro.engine.rulebean.MapSkuOutBean;
import com.norroro.engine.rulebean.Sku;
import com.norroro.engine.rulebean.SkuInfoBean;
import com.norroro.engine.rulebean.SkuManagerInfoBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the SKUs pushed to it and, per SKU, the recognitions marked as that SKU (their attribute codes and
 * features). For a recognition output it recommends the pushed SKUs, on sale and not locked, that have a
 * learnt recognition sharing one of its attribute codes, the most often learnt first. The learnt data lives
 * in the store file yoyo_sku.map_dict of the work path.
 */
public final class MapRuleEngine {
    private static final int OK = 0;
    private static final int FAILED = -1;
    private static final String STORE_FILE = "yoyo_sku.map_dict";
    private static final int KEPT_OUTPUTS = 256;
    private static final Gson GSON = new Gson();

    /** A recognition: its id, attribute codes and features. */
    private static final class Sample {
        long recogId;
        List<String> codes = new ArrayList<>();
        List<float[]> feats = new ArrayList<>();
    }

    /** A pushed SKU and its tags. */
    private static final class SkuState {
        String name;
        int sale;
        int lock;
    }

    private static long lastHandle;
    private static long handle;
    private static File workDir;
    private static boolean liveUpdate = true;
    private static final Map<String, SkuState> SKUS = new LinkedHashMap<>();
    /** Pushed since the last sync. */
    private static final Map<String, SkuState> PUSHED = new LinkedHashMap<>();
    private static Map<String, List<Sample>> learnt = new LinkedHashMap<>();
    /** The outputs asked about lately, by recognition id: a mark names one of them. */
    private static final Map<Long, Sample> SEEN = new LinkedHashMap<Long, Sample>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Sample> eldest) {
            return size() > KEPT_OUTPUTS;
        }
    };

    public static int getRecogVersion(YYVersionBean version) {
        version.setMajor(1);
        version.setMinor(0);
        version.setRevision(0);
        version.setBuild(1);
        version.setExt("maprule-standin");
        return OK;
    }

    public static synchronized long initMapEngine(MapInitParamBean param) {
        String path = param.getWorkPath() == null ? "" : param.getWorkPath();
        // A relative path starts at the root directory, as on the device, where "sdcard" is the external storage.
        workDir = !new File(path).isAbsolute() && path.startsWith("sdcard/")
                ? new File(Environment.getExternalStorageDirectory(), path.substring("sdcard/".length()))
                : new File(path);
        Map<String, List<Sample>> stored = read(new File(workDir, STORE_FILE));
        learnt = stored != null ? stored : new LinkedHashMap<>();
        SKUS.clear();
        PUSHED.clear();
        SEEN.clear();
        liveUpdate = true;
        handle = ++lastHandle;
        return handle;
    }

    public static synchronized int unInitMapEngine(long h) {
        if (!valid(h)) {
            return FAILED;
        }
        handle = 0;
        SKUS.clear();
        PUSHED.clear();
        SEEN.clear();
        learnt = new LinkedHashMap<>();
        return OK;
    }

    public static synchronized int setMapSkuPush(long h, SkuInfoBean info) {
        if (!valid(h) || info.getSku() == null || info.getSku().getSkuCode() == null) {
            return FAILED;
        }
        SkuState state = new SkuState();
        state.name = info.getSku().getSkuName();
        state.sale = info.getSaleTag();
        state.lock = info.getLockTag();
        PUSHED.put(info.getSku().getSkuCode(), state);
        return OK;
    }

    /** The pushed SKUs become the engine's SKUs; DROP leaves it with none. */
    public static synchronized int updateMapSkuSync(long h, int type) {
        if (!valid(h)) {
            return FAILED;
        }
        SKUS.clear();
        if (type != MapSkuSyncModeType.DROP.getType()) {
            SKUS.putAll(PUSHED);
        }
        PUSHED.clear();
        return OK;
    }

    public static synchronized int getMapGetSkuOutput(long h, RecogOutputBean output, MapSkuOutBean out) {
        if (!valid(h)) {
            return FAILED;
        }
        Sample sample = sample(output);
        if (sample.recogId > 0) {
            SEEN.put(sample.recogId, sample);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>();
        for (Map.Entry<String, SkuState> sku : SKUS.entrySet()) {
            SkuState state = sku.getValue();
            if (state.sale == SaleType.INOUT_UNSALE.getType() || state.lock == LockType.INOUT_LOCK.getType()) {
                continue;
            }
            int n = 0;
            for (Sample learntSample : learnt.getOrDefault(sku.getKey(), Collections.emptyList())) {
                n += Collections.disjoint(learntSample.codes, sample.codes) ? 0 : 1;
            }
            if (n > 0) {
                ranked.add(new AbstractMap.SimpleEntry<>(sku.getKey(), n));
            }
        }
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        Sku[] list = new Sku[ranked.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = new Sku();
            list[i].setSkuCode(ranked.get(i).getKey());
            list[i].setSkuName(SKUS.get(ranked.get(i).getKey()).name);
        }
        out.setSkuList(list);
        out.setSkuListSize(list.length);
        return OK;
    }

    /** Learns the marked recognition as the SKU in learning mode, and in normal mode while live update is on. */
    public static synchronized int updateMapSkuMark(long h, MapMarkInfoBean mark) {
        Sample sample = SEEN.get(mark.getRecogId());
        if (!valid(h) || sample == null || !SKUS.containsKey(mark.getSkuCode())) {
            return FAILED;
        }
        if (mark.getMode() == MapMarkModeType.LEARNING_MODE.getType() || liveUpdate) {
            learn(mark.getSkuCode(), sample);
        }
        return OK;
    }

    /** Updates the given tags (an ignored tag stays), deletes SKUs, and writes the engine's tags back into each entry. */
    public static synchronized int setMapSkuManager(long h, SkuManagerInfoBean info) {
        int mode = info.getMode();
        boolean update = mode == MapSkuManagerModeType.UPTATE_SKU_STATUS.getType();
        boolean delete = mode == MapSkuManagerModeType.DELETE_SKU.getType();
        if (!valid(h) || !update && !delete && mode != MapSkuManagerModeType.GET_SKU_STATUS.getType()) {
            return FAILED;
        }
        for (SkuInfoBean bean : info.getSkuList() == null ? new SkuInfoBean[0] : info.getSkuList()) {
            String code = bean.getSku() == null ? null : bean.getSku().getSkuCode();
            SkuState state = SKUS.get(code);
            if (delete) {
                SKUS.remove(code);
                learnt.remove(code);
                state = null;
            } else if (update && state != null) {
                state.sale = bean.getSaleTag() == SaleType.IN_IGNORE_SALE.getType() ? state.sale : bean.getSaleTag();
                state.lock = bean.getLockTag() == LockType.IN_IGNORE_LOCK.getType() ? state.lock : bean.getLockTag();
            }
            bean.setSaleTag(state == null ? SaleType.OUT_NOT_EXIST_SALE.getType() : state.sale);
            bean.setLockTag(state == null ? LockType.OUT_NOT_EXIST_LOCK.getType() : state.lock);
            bean.setExistTag(state == null ? ExistType.OUT_LEARN_TAG_NOT_EXIST.getType()
                    : learnt.containsKey(code) ? ExistType.OUT_LEARN.getType() : ExistType.OUT_UNLEARN.getType());
        }
        return OK;
    }

    /**
     * DELETE removes the SKUs' learnt recognitions that share an attribute code with the output (all of them
     * for an output without attributes); UPDATE learns the output as the SKUs; QUERY gives the number learnt.
     */
    public static synchronized int setMapSkuFeatManager(long h, RecogOutputBean output, MapSkuFeatManagerInfoBean info) {
        if (!valid(h)) {
            return FAILED;
        }
        Sample sample = sample(output);
        for (MapSkuFeatInfo feat : info.getSkuList() == null ? new MapSkuFeatInfo[0] : info.getSkuList()) {
            String code = feat.getSku() == null ? null : feat.getSku().getSkuCode();
            List<Sample> list = learnt.get(code);
            if (info.getMode() == MapSkuFeatSpaceProcessModeType.DELETE_SKU_FEATURE.getType()) {
                if (list != null) {
                    list.removeIf(s -> sample.codes.isEmpty() || !Collections.disjoint(s.codes, sample.codes));
                    if (list.isEmpty()) {
                        learnt.remove(code);
                    }
                }
            } else if (info.getMode() == MapSkuFeatSpaceProcessModeType.UPDATE_SKU_FEATURE.getType()) {
                if (!SKUS.containsKey(code) || sample.codes.isEmpty()) {
                    return FAILED;
                }
                learn(code, sample);
            } else if (info.getMode() == MapSkuFeatSpaceProcessModeType.QUERY_SKU_FEATURE_LENGTH.getType()) {
                feat.setFeatLength(list == null ? 0 : list.size());
            } else {
                return FAILED;
            }
        }
        return OK;
    }

    /**
     * SAVE writes the store into the work path, EXPORT into the given path; MERGER adds, and REPLACE swaps in,
     * the stores found under the given path, then saves; CLEAR forgets everything learnt.
     */
    public static synchronized int setMapDataManager(long h, MapLibInfoBean lib) {
        int mode = lib.getMode();
        if (!valid(h)) {
            return FAILED;
        }
        try {
            if (mode == MapDataProcessModeType.SAVE.getType()) {
                write(new File(workDir, STORE_FILE));
            } else if (mode == MapDataProcessModeType.EXPORT.getType()) {
                write(new File(lib.getPath(), STORE_FILE));
            } else if (mode == MapDataProcessModeType.CLEAR.getType()) {
                learnt = new LinkedHashMap<>();
            } else if (mode == MapDataProcessModeType.MERGER.getType() || mode == MapDataProcessModeType.REPLACE.getType()) {
                List<Map<String, List<Sample>>> stores = new ArrayList<>();
                collect(new File(lib.getPath() == null ? "" : lib.getPath()), stores);
                if (stores.isEmpty()) {
                    return FAILED;
                }
                if (mode == MapDataProcessModeType.REPLACE.getType()) {
                    learnt = new LinkedHashMap<>();
                }
                for (Map<String, List<Sample>> store : stores) {
                    store.forEach((sku, samples) -> samples.forEach(s -> learn(sku, s)));
                }
                write(new File(workDir, STORE_FILE));
            } else {
                return FAILED;
            }
            return OK;
        } catch (IOException e) {
            return FAILED;
        }
    }

    public static synchronized int setMapSetParam(long h, MapExpandParamBean param) {
        if (!valid(h) || param.getIndex() != MapExpandParamType.LIVE_UPDATE.getType()) {
            return FAILED;
        }
        liveUpdate = param.getValParam() != 0;
        return OK;
    }

    private static boolean valid(long h) {
        return h > 0 && h == handle;
    }

    private static void learn(String sku, Sample sample) {
        List<Sample> list = learnt.computeIfAbsent(sku, k -> new ArrayList<>());
        for (Sample s : list) {
            if (s.recogId == sample.recogId && s.codes.equals(sample.codes)) {
                return;
            }
        }
        list.add(sample);
    }

    private static Sample sample(RecogOutputBean output) {
        Sample sample = new Sample();
        sample.recogId = output.getRecogID();
        for (RecogYcAttriBean yc : output.getVecYcAttri() == null ? new RecogYcAttriBean[0] : output.getVecYcAttri()) {
            if (yc != null && yc.getYcCode() != null) {
                sample.codes.add(yc.getYcCode());
            }
        }
        for (RecogFeatBean feat : output.getVecFeat() == null ? new RecogFeatBean[0] : output.getVecFeat()) {
            if (feat != null && feat.getData() != null) {
                sample.feats.add(feat.getData());
            }
        }
        return sample;
    }

    private static void write(File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(learnt, writer);
        }
    }

    /** The stores in a folder tree: the .map_dict files, each plain or a zip holding one. */
    private static void collect(File file, List<Map<String, List<Sample>>> stores) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child, stores);
            }
        } else if (file.getName().endsWith(".map_dict")) {
            Map<String, List<Sample>> store = read(file);
            if (store != null) {
                stores.add(store);
            }
        }
    }

    /** The store in a file, or null when it is missing or unreadable. */
    private static Map<String, List<Sample>> read(File file) {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            byte[] data = readAll(in);
            if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                    data = null;
                    for (ZipEntry entry; data == null && (entry = zip.getNextEntry()) != null; ) {
                        data = entry.getName().endsWith(".map_dict") ? readAll(zip) : null;
                    }
                }
            }
            return data == null ? null : GSON.fromJson(new String(data, StandardCharsets.UTF_8),
                    new TypeToken<LinkedHashMap<String, List<Sample>>>() { }.getType());
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
