package com.lanmera.common.jni;

/**
 * Answers to the native game engine, which implements these methods.
 */
public class PlatformJni {

	public static native void nativeExitXGame();

	public static native void nativePostLoginVerify(String ... msg);
}
