/*
 * Stand-in for the native library SuccelBridge2 that the Succel bridge (SuccelBridge) loads; not
 * the vendor's code. Each native method of SuccelBridge hands its request and response to the
 * Java stand-in standin.succel.SuccelNative, which calls the Succel server named in the request.
 * Built by the package phase into target/native/libSuccelBridge2.so (pom.xml).
 */
#include <jni.h>

static void forward(JNIEnv *env, const char *function, jobject req, jobject res) {
    jclass native = (*env)->FindClass(env, "standin/succel/SuccelNative");
    if (native == NULL) {
        return;
    }
    jmethodID call = (*env)->GetStaticMethodID(env, native, "call", "(Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;)V");
    if (call == NULL) {
        return;
    }
    jstring name = (*env)->NewStringUTF(env, function);
    (*env)->CallStaticVoidMethod(env, native, call, name, req, res);
}

#define BRIDGE(function) \
    JNIEXPORT void JNICALL Java_se_melritix_kss_external_succel_bridge_SuccelBridge_##function(JNIEnv *env, jobject self, jobject req, jobject res) { \
        forward(env, #function, req, res); \
    }

BRIDGE(ping)
BRIDGE(failureStatus)
BRIDGE(customerHistory)
BRIDGE(interruptionHistory)
BRIDGE(announcements)
BRIDGE(searchCustomer)
BRIDGE(registrateFailure)
