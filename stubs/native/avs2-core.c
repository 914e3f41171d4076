/* Stand-in for the game engine's native library avs2-core (not in this project): NativeLibLoader
 * loads it before afp-core and Solution; no Java method is bound to it, so it holds nothing. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
