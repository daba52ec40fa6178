/*
 * Stand-in for the app's native library "native-lib": built for the host with gcc during the build.
 * stringFromJNI returns the frame server's base URL, taken from the FRAME_SERVER_URL environment
 * variable, or this machine's frame server stand-in on its default port.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_bramerel_frame_editor_gridcollage_activity_MainActivity_stringFromJNI(JNIEnv *env, jclass clazz) {
    const char *url = getenv("FRAME_SERVER_URL");
    return (*env)->NewStringUTF(env, url != NULL && url[0] != '\0' ? url : "http://127.0.0.1:8089/");
}
