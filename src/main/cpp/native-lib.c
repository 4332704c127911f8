/*
 * native-lib: the 3DES key that app.crypto.des.CipherUtil shares with the app's server
 * (stubs/server/StubServer.java holds the same 24 bytes).
 */
#include <jni.h>

static const char THREE_DES_KEY[24] = "asmr-3des-shared-key-024";

static jbyteArray key_array(JNIEnv *env) {
    jbyteArray key = (*env)->NewByteArray(env, sizeof THREE_DES_KEY);
    (*env)->SetByteArrayRegion(env, key, 0, sizeof THREE_DES_KEY, (const jbyte *) THREE_DES_KEY);
    return key;
}

JNIEXPORT jbyteArray JNICALL
Java_com_privevia_assemble_jni_Native_getThreeDesKey(JNIEnv *env, jclass clazz, jobject context) {
    return key_array(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_privevia_assemble_jni_Native_getThreeDesKeyOfBluCloud(JNIEnv *env, jclass clazz) {
    return key_array(env);
}
