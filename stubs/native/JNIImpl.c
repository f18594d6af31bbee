/*
 * Stand-in for the native engine library libJNIImpl: the four native methods of
 * com.brirelio.apicore.enginejni.EngineNativeInterface and QueueExceptionListener.onException
 * hand their call on to the static method of the same name in the Java stand-in
 * com.brirelio.stubs.engine.EngineStandIn. An exception thrown there stays pending and reaches the
 * Java caller unchanged.
 */
#include <jni.h>

#define STAND_IN "com/brirelio/stubs/engine/EngineStandIn"
#define STR "Ljava/lang/String;"
#define FUNC(name) Java_com_brirelio_apicore_enginejni_EngineNativeInterface_##name

static jclass standIn = NULL;

/* Finds the stand-in's static method; on failure an exception is pending and NULL returned. */
static jmethodID method(JNIEnv *env, const char *name, const char *signature)
{
	if (standIn == NULL) {
		jclass local = (*env)->FindClass(env, STAND_IN);
		if (local == NULL)
			return NULL;
		standIn = (jclass)(*env)->NewGlobalRef(env, local);
		(*env)->DeleteLocalRef(env, local);
	}
	return (*env)->GetStaticMethodID(env, standIn, name, signature);
}

JNIEXPORT jstring JNICALL FUNC(submitCommand)(JNIEnv *env, jobject self, jstring name, jstring handle, jstring payload)
{
	jmethodID m = method(env, "submitCommand", "(" STR STR STR ")" STR);
	if (m == NULL)
		return NULL;
	return (jstring)(*env)->CallStaticObjectMethod(env, standIn, m, name, handle, payload);
}

JNIEXPORT void JNICALL FUNC(shutdown)(JNIEnv *env, jobject self)
{
	jmethodID m = method(env, "shutdown", "()V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m);
}

JNIEXPORT jboolean JNICALL FUNC(timeEvalIsProcessing)(JNIEnv *env, jobject self)
{
	jmethodID m = method(env, "timeEvalIsProcessing", "()Z");
	if (m == NULL)
		return JNI_FALSE;
	return (*env)->CallStaticBooleanMethod(env, standIn, m);
}

JNIEXPORT void JNICALL FUNC(waitForTimeEvals)(JNIEnv *env, jobject self)
{
	jmethodID m = method(env, "waitForTimeEvals", "()V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m);
}

JNIEXPORT void JNICALL Java_com_brirelio_apicore_enginejni_QueueExceptionListener_onException(JNIEnv *env, jobject self, jobject exception)
{
	jmethodID m = method(env, "onException", "(Ljavax/jms/JMSException;)V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, exception);
}
