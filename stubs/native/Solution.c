/* Stand-in for the game engine's native library Solution (the engine is not in this project).
 * It implements every Java-to-native method that the game's Java files declare by recording the
 * call: one line, "name(arg, ...)", appended to the file named by the system property
 * engine.record (read at each call; no property, no record). Strings are quoted with \ " \n \r
 * escaped, an object is written as its class name, null as null. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void put_string(JNIEnv *env, FILE *out, jstring s) {
    if (s == NULL) { fputs("null", out); return; }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    fputc('"', out);
    for (const char *p = c; *p; p++) {
        if (*p == '\n') fputs("\\n", out);
        else if (*p == '\r') fputs("\\r", out);
        else { if (*p == '"' || *p == '\\') fputc('\\', out); fputc(*p, out); }
    }
    fputc('"', out);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void put_class_name(JNIEnv *env, FILE *out, jobject o) {
    if (o == NULL) { fputs("null", out); return; }
    jclass cls = (*env)->GetObjectClass(env, o);
    jclass clsClass = (*env)->GetObjectClass(env, cls);
    jmethodID getName = (*env)->GetMethodID(env, clsClass, "getName", "()Ljava/lang/String;");
    jstring name = (*env)->CallObjectMethod(env, cls, getName);
    const char *c = (*env)->GetStringUTFChars(env, name, NULL);
    fputs(c, out);
    (*env)->ReleaseStringUTFChars(env, name, c);
}

/* types: s String, o object, i int, j long, z boolean */
static void record(JNIEnv *env, const char *name, const char *types, ...) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring path = (*env)->CallStaticObjectMethod(env, sys, getProperty,
            (*env)->NewStringUTF(env, "engine.record"));
    if (path == NULL) return;

    char *line = NULL;
    size_t length = 0;
    FILE *out = open_memstream(&line, &length);
    va_list args;
    va_start(args, types);
    fprintf(out, "%s(", name);
    for (const char *t = types; *t; t++) {
        if (t != types) fputs(", ", out);
        switch (*t) {
            case 's': put_string(env, out, va_arg(args, jstring)); break;
            case 'o': put_class_name(env, out, va_arg(args, jobject)); break;
            case 'i': fprintf(out, "%d", va_arg(args, int)); break;
            case 'j': fprintf(out, "%lld", (long long) va_arg(args, jlong)); break;
            case 'z': fputs(va_arg(args, int) ? "true" : "false", out); break;
        }
    }
    va_end(args);
    fputs(")\n", out);
    fclose(out);

    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(file, "a");
    if (f != NULL) {
        fwrite(line, 1, length, f);
        fclose(f);
    }
    (*env)->ReleaseStringUTFChars(env, path, file);
    free(line);
}

JNIEXPORT void JNICALL Java_jp_obririx_NativeLibLoader_nativeShowFlag(JNIEnv *env, jclass c, jstring stage) {
    record(env, "nativeShowFlag", "s", stage);
}
JNIEXPORT void JNICALL Java_jp_obririx_NativeLibLoader_nativeSetContext(JNIEnv *env, jobject self, jobject context) {
    record(env, "nativeSetContext", "o", context);
}
JNIEXPORT void JNICALL Java_jp_obririx_NativeLibLoader_nativeSetRootPath(JNIEnv *env, jobject self, jstring path) {
    record(env, "nativeSetRootPath", "s", path);
}
JNIEXPORT void JNICALL Java_jp_obririx_GameHelperManager_nativeLoginCallback(JNIEnv *env, jobject self,
        jint loginType, jint result, jstring uid, jstring deviceId, jstring token) {
    record(env, "nativeLoginCallback", "iisss", loginType, result, uid, deviceId, token);
}
JNIEXPORT void JNICALL Java_jp_obririx_android_common_NetworkCallback_nativeOnLost(JNIEnv *env, jobject self) {
    record(env, "nativeOnLost", "");
}
JNIEXPORT void JNICALL Java_jp_obririx_android_common_NetworkCallback_nativeOnLosing(JNIEnv *env, jobject self) {
    record(env, "nativeOnLosing", "");
}
JNIEXPORT void JNICALL Java_jp_obririx_android_common_KWebDialog_callbackOnClickingUrl(JNIEnv *env, jclass c, jstring url) {
    record(env, "callbackOnClickingUrl", "s", url);
}
JNIEXPORT void JNICALL Java_com_netease_betastudio_NtDownload_nativeGetText(JNIEnv *env, jclass c,
        jint requestId, jstring url, jint code, jstring ret) {
    record(env, "nativeGetText", "isis", requestId, url, code, ret);
}
JNIEXPORT void JNICALL Java_com_netease_betastudio_NtSimpleDialog_nativeOnClickItemCallBack(JNIEnv *env, jobject self,
        jint idx, jstring name) {
    record(env, "nativeOnClickItemCallBack", "is", idx, name);
}
JNIEXPORT void JNICALL Java_com_netease_betastudio_NtServerListDialog_nativeOnClickItemCallBack(JNIEnv *env, jobject self,
        jint idx, jstring name) {
    record(env, "nativeOnClickItemCallBack", "is", idx, name);
}
JNIEXPORT void JNICALL Java_com_netease_betastudio_NtPatchDownloadMgr_nativeOnDownloadServerContent(JNIEnv *env, jobject self,
        jstring url, jint code, jstring ret) {
    record(env, "nativeOnDownloadServerContent", "sis", url, code, ret);
}
JNIEXPORT void JNICALL Java_com_netease_betastudio_NtPatchDownloadMgr_nativeOnDownloadFile(JNIEnv *env, jobject self,
        jstring fileName, jboolean success) {
    record(env, "nativeOnDownloadFile", "sz", fileName, success);
}
JNIEXPORT void JNICALL Java_com_netease_betastudio_NtPatchDownloadMgr_nativeOnDownloadProgress(JNIEnv *env, jobject self,
        jstring fileName, jlong hasDowndLen, jlong totalLen) {
    record(env, "nativeOnDownloadProgress", "sjj", fileName, hasDowndLen, totalLen);
}
JNIEXPORT void JNICALL Java_com_netease_betastudio_NtPatchDownloadMgr_nativeOnDownloadError(JNIEnv *env, jobject self,
        jstring fileName, jint errorCode) {
    record(env, "nativeOnDownloadError", "si", fileName, errorCode);
}
