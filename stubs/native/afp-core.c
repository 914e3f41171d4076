/* Stand-in for the game engine's native library afp-core (not in this project): NativeLibLoader
 * loads it after avs2-core and before Solution; no Java method is bound to it, so it holds nothing. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) { return JNI_VERSION_1_6; }
