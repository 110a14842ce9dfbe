/*
 * native-lib: the values behind APIController.getSvaluue(int).
 * 0 the service's base URL (a build setting, BASE_URL), 1 the auth value every request sends,
 * 2 the CryptoHelper key, 3 to 17, 20 and 21 the SharedPreferences key names.
 */
#include <jni.h>

#ifndef BASE_URL
#define BASE_URL "http://127.0.0.1:8089/grievance"
#endif

static const char *const values[] = {
    BASE_URL,          /* 0 */
    "mgr-app-7d41c9",  /* 1 auth */
    "mgrKey#2026q4x!", /* 2 crypto key */
    "loggedIn",        /* 3 */
    "loginId",         /* 4 */
    "name",            /* 5 */
    "gender",          /* 6 */
    "email",           /* 7 */
    "address1",        /* 8 */
    "address2",        /* 9 */
    "address3",        /* 10 */
    "country",         /* 11 */
    "state",           /* 12 */
    "district",        /* 13 */
    "pinCode",         /* 14 */
    "loginTime",       /* 15 */
    "userCode",        /* 16 */
    "sessionId",       /* 17 */
    "",                /* 18 unused */
    "",                /* 19 unused */
    "sid",             /* 20 */
    "salt",            /* 21 */
};

JNIEXPORT jstring JNICALL
Java_com_selteza_mygrievance_Model_APIController_getSvaluue(JNIEnv *env, jobject thiz, jint index) {
    (void) thiz;
    if (index < 0 || index >= (jint) (sizeof(values) / sizeof(values[0]))) {
        return (*env)->NewStringUTF(env, "");
    }
    return (*env)->NewStringUTF(env, values[index]);
}
