package com.lanmera.common.jni;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game engine's side of PlatformJni: keeps what the engine received.
 */
@Implements(PlatformJni.class)
public class ShadowPlatformJni {

	public static final List<String> verifyResults = new ArrayList<String>();

	public static int exitCount = 0;

	@Implementation
	protected static void nativeExitXGame(){
		exitCount++;
	}

	@Implementation
	protected static void nativePostLoginVerify(String ... msg){
		verifyResults.addAll(Arrays.asList(msg));
	}
}
