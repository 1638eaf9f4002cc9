/* Stand-in for the recommendation engine's JNI library: hands each native of com.norroro.engine.LiteEngineMapRule on to stubs.engine.MapRuleEngine. */
#include <jni.h>

#define ENGINE "stubs/engine/MapRuleEngine"
#define CB "Lcom/norroro/engine/combean/"
#define RB "Lcom/norroro/engine/rulebean/"
#define FORWARD(Type, name, sig, ...) \
    jclass k = (*env)->FindClass(env, ENGINE); \
    jmethodID m = k ? (*env)->GetStaticMethodID(env, k, name, sig) : NULL; \
    return m ? (*env)->CallStatic##Type##Method(env, k, m, __VA_ARGS__) : -1;

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_getRecogVersion(JNIEnv *env, jclass c, jobject version) {
    FORWARD(Int, "getRecogVersion", "(" CB "YYVersionBean;)I", version)
}

JNIEXPORT jlong JNICALL Java_com_norroro_engine_LiteEngineMapRule_initMapEngine(JNIEnv *env, jclass c, jobject param) {
    FORWARD(Long, "initMapEngine", "(" RB "MapInitParamBean;)J", param)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_unInitMapEngine(JNIEnv *env, jclass c, jlong handle) {
    FORWARD(Int, "unInitMapEngine", "(J)I", handle)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_setMapSkuPush(JNIEnv *env, jclass c, jlong handle, jobject sku) {
    FORWARD(Int, "setMapSkuPush", "(J" RB "SkuInfoBean;)I", handle, sku)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_updateMapSkuSync(JNIEnv *env, jclass c, jlong handle, jint type) {
    FORWARD(Int, "updateMapSkuSync", "(JI)I", handle, type)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_getMapGetSkuOutput(JNIEnv *env, jclass c, jlong handle,
        jobject output, jobject out) {
    FORWARD(Int, "getMapGetSkuOutput", "(J" CB "RecogOutputBean;" RB "MapSkuOutBean;)I", handle, output, out)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_updateMapSkuMark(JNIEnv *env, jclass c, jlong handle, jobject mark) {
    FORWARD(Int, "updateMapSkuMark", "(J" RB "MapMarkInfoBean;)I", handle, mark)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_setMapSkuManager(JNIEnv *env, jclass c, jlong handle, jobject info) {
    FORWARD(Int, "setMapSkuManager", "(J" RB "SkuManagerInfoBean;)I", handle, info)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_setMapSkuFeatManager(JNIEnv *env, jclass c, jlong handle,
        jobject output, jobject info) {
    FORWARD(Int, "setMapSkuFeatManager", "(J" CB "RecogOutputBean;" RB "MapSkuFeatManagerInfoBean;)I", handle, output, info)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_setMapDataManager(JNIEnv *env, jclass c, jlong handle, jobject lib) {
    FORWARD(Int, "setMapDataManager", "(J" RB "MapLibInfoBean;)I", handle, lib)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineMapRule_setMapSetParam(JNIEnv *env, jclass c, jlong handle, jobject param) {
    FORWARD(Int, "setMapSetParam", "(J" RB "MapExpandParamBean;)I", handle, param)
}
