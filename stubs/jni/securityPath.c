/* Stand-in for the app's native securityPath library (JNISecurityPath.getPath): it decodes
 * nothing and hands back the key it is given, so the stand-in server serves the community's
 * calls under their keys. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_cyvozo_community_am_base_datasource_JNISecurityPath_getPath(JNIEnv *env, jclass cls, jstring key)
{
    (void) env;
    (void) cls;
    return key;
}
