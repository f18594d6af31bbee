/*
 * Stand-in for the native expression parser (libExpressionParserJNIImpl): each native method of
 * com.brirelio.apicore.parserjni.ExpressionParserNativeInterface hands its call, with the calling
 * object first, to the static method of the same name in the Java stand-in
 * com.brirelio.stubs.parser.ExpressionParserStandIn. An exception thrown there stays pending and reaches the
 * Java caller unchanged.
 */
#include <jni.h>

#define STAND_IN "com/brirelio/stubs/parser/ExpressionParserStandIn"
#define SELF "Lcom/brirelio/apicore/parserjni/ExpressionParserNativeInterface;"
#define STR "Ljava/lang/String;"
#define FUNC(name) Java_com_brirelio_apicore_parserjni_ExpressionParserNativeInterface_##name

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

JNIEXPORT void JNICALL FUNC(addDataSource)(JNIEnv *env, jobject self, jstring dataSourceName, jboolean isEventStore)
{
	jmethodID m = method(env, "addDataSource", "(" SELF STR "Z)V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, dataSourceName, isEventStore);
}

JNIEXPORT void JNICALL FUNC(removeDataSource)(JNIEnv *env, jobject self, jstring dataSourceName, jboolean isEventStore)
{
	jmethodID m = method(env, "removeDataSource", "(" SELF STR "Z)V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, dataSourceName, isEventStore);
}

JNIEXPORT void JNICALL FUNC(addDataSourceVariable)(JNIEnv *env, jobject self, jstring dataSourceName,
	jstring variableName, jboolean isKey, jboolean isMandatory, jstring typeName, jstring typeSpecifier)
{
	jmethodID m = method(env, "addDataSourceVariable", "(" SELF STR STR "ZZ" STR STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, dataSourceName, variableName, isKey, isMandatory,
			typeName, typeSpecifier);
}

JNIEXPORT void JNICALL FUNC(addCustomerVariable)(JNIEnv *env, jobject self, jstring name, jstring typeName, jstring typeSpecifier)
{
	jmethodID m = method(env, "addCustomerVariable", "(" SELF STR STR STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, name, typeName, typeSpecifier);
}

JNIEXPORT void JNICALL FUNC(addGlobalVariable)(JNIEnv *env, jobject self, jstring name, jstring typeName, jstring typeSpecifier)
{
	jmethodID m = method(env, "addGlobalVariable", "(" SELF STR STR STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, name, typeName, typeSpecifier);
}

JNIEXPORT void JNICALL FUNC(removeDataSourceVariable)(JNIEnv *env, jobject self, jstring dataSourceName, jstring variableName)
{
	jmethodID m = method(env, "removeDataSourceVariable", "(" SELF STR STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, dataSourceName, variableName);
}

JNIEXPORT void JNICALL FUNC(removeCustomerVariable)(JNIEnv *env, jobject self, jstring name)
{
	jmethodID m = method(env, "removeCustomerVariable", "(" SELF STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, name);
}

JNIEXPORT void JNICALL FUNC(setCustomerPrimaryKey)(JNIEnv *env, jobject self, jstring keyFieldName)
{
	jmethodID m = method(env, "setCustomerPrimaryKey", "(" SELF STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, keyFieldName);
}

JNIEXPORT void JNICALL FUNC(removeGlobalVariable)(JNIEnv *env, jobject self, jstring name)
{
	jmethodID m = method(env, "removeGlobalVariable", "(" SELF STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, name);
}

JNIEXPORT void JNICALL FUNC(updateDataSourceVariable)(JNIEnv *env, jobject self, jstring dataSourceName,
	jstring variableName, jstring typeName, jstring typeSpecifier)
{
	jmethodID m = method(env, "updateDataSourceVariable", "(" SELF STR STR STR STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, dataSourceName, variableName, typeName, typeSpecifier);
}

JNIEXPORT void JNICALL FUNC(updateCustomerVariable)(JNIEnv *env, jobject self, jstring name, jstring typeName, jstring typeSpecifier)
{
	jmethodID m = method(env, "updateCustomerVariable", "(" SELF STR STR STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, name, typeName, typeSpecifier);
}

JNIEXPORT void JNICALL FUNC(updateGlobalVariable)(JNIEnv *env, jobject self, jstring name, jstring typeName, jstring typeSpecifier)
{
	jmethodID m = method(env, "updateGlobalVariable", "(" SELF STR STR STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, name, typeName, typeSpecifier);
}

JNIEXPORT void JNICALL FUNC(addState)(JNIEnv *env, jobject self, jstring stateName)
{
	jmethodID m = method(env, "addState", "(" SELF STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, stateName);
}

JNIEXPORT void JNICALL FUNC(removeState)(JNIEnv *env, jobject self, jstring stateName)
{
	jmethodID m = method(env, "removeState", "(" SELF STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, stateName);
}

JNIEXPORT void JNICALL FUNC(addFunction)(JNIEnv *env, jobject self, jstring functionName, jstring functionDefinition, jint objectTypeCode)
{
	jmethodID m = method(env, "addFunction", "(" SELF STR STR "I)V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, functionName, functionDefinition, objectTypeCode);
}

JNIEXPORT void JNICALL FUNC(removeFunction)(JNIEnv *env, jobject self, jstring functionName)
{
	jmethodID m = method(env, "removeFunction", "(" SELF STR ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, functionName);
}

JNIEXPORT void JNICALL FUNC(updateFunction)(JNIEnv *env, jobject self, jstring functionName, jstring functionDefinition, jint objectTypeCode)
{
	jmethodID m = method(env, "updateFunction", "(" SELF STR STR "I)V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self, functionName, functionDefinition, objectTypeCode);
}

JNIEXPORT jobject JNICALL FUNC(validateFunction)(JNIEnv *env, jobject self, jstring functionName, jint objectTypeCode)
{
	jmethodID m = method(env, "validateFunction", "(" SELF STR "I)Lcom/brirelio/apicore/parserjni/ParseResult;");
	return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, standIn, m, self, functionName, objectTypeCode);
}

JNIEXPORT jobject JNICALL FUNC(validateExpression)(JNIEnv *env, jobject self, jstring expression, jint objectTypeCode, jstring returnType)
{
	jmethodID m = method(env, "validateExpression", "(" SELF STR "I" STR ")Lcom/brirelio/apicore/parserjni/ParseResult;");
	return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, standIn, m, self, expression, objectTypeCode, returnType);
}

JNIEXPORT jobject JNICALL FUNC(parse)(JNIEnv *env, jobject self, jstring expression, jstring returnType)
{
	jmethodID m = method(env, "parse", "(" SELF STR STR ")Lcom/brirelio/apicore/parserjni/ParseTree;");
	return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, standIn, m, self, expression, returnType);
}

JNIEXPORT void JNICALL FUNC(reset)(JNIEnv *env, jobject self)
{
	jmethodID m = method(env, "reset", "(" SELF ")V");
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, standIn, m, self);
}

JNIEXPORT jboolean JNICALL FUNC(isReserved)(JNIEnv *env, jobject self, jstring name)
{
	jmethodID m = method(env, "isReserved", "(" SELF STR ")Z");
	return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, standIn, m, self, name);
}

JNIEXPORT jint JNICALL FUNC(GetTypeSize)(JNIEnv *env, jobject self, jint typeClass, jint userTypeId,
	jstring typeName, jint length, jstring typeSpecifier)
{
	jmethodID m = method(env, "GetTypeSize", "(" SELF "II" STR "I" STR ")I");
	return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, standIn, m, self, typeClass, userTypeId, typeName,
		length, typeSpecifier);
}
