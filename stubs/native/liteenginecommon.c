/* Stand-in for the recognition engine's JNI library: hands each native of com.norroro.engine.LiteEngineCommon on to stubs.engine.RecogEngine. */
#include <jni.h>

#define ENGINE "stubs/engine/RecogEngine"
#define CB "Lcom/norroro/engine/combean/"
#define FORWARD(Type, name, sig, ...) \
    jclass k = (*env)->FindClass(env, ENGINE); \
    jmethodID m = k ? (*env)->GetStaticMethodID(env, k, name, sig) : NULL; \
    return m ? (*env)->CallStatic##Type##Method(env, k, m, __VA_ARGS__) : -1;

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineCommon_recogVersion(JNIEnv *env, jclass c, jobject version) {
    FORWARD(Int, "recogVersion", "(" CB "YYVersionBean;)I", version)
}

JNIEXPORT jlong JNICALL Java_com_norroro_engine_LiteEngineCommon_recogEngineInit(JNIEnv *env, jclass c, jobject param) {
    FORWARD(Long, "recogEngineInit", "(" CB "RecogInitParamBean;)J", param)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineCommon_recogEngineUninit(JNIEnv *env, jclass c, jlong handle) {
    FORWARD(Int, "recogEngineUninit", "(J)I", handle)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineCommon_recogProcess(JNIEnv *env, jclass c, jlong handle,
        jobject mat, jobject crop, jobject out, jobjectArray yc, jobjectArray feat) {
    FORWARD(Int, "recogProcess", "(J" CB "RecogMatBean;" CB "RecogRegionCropBean;" CB "RecogOutputBean;["
            CB "RecogYcAttriBean;[" CB "RecogFeatBean;)I", handle, mat, crop, out, yc, feat)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineCommon_recogGetImage(JNIEnv *env, jclass c, jlong handle,
        jlong id, jobject image) {
    FORWARD(Int, "recogGetImage", "(JJ" CB "RecogImageBean;)I", handle, id, image)
}

JNIEXPORT jint JNICALL Java_com_norroro_engine_LiteEngineCommon_recogSetParam(JNIEnv *env, jclass c, jlong handle, jint cmd) {
    FORWARD(Int, "recogSetParam", "(JI)I", handle, cmd)
}
