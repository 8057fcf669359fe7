/*
 * Receives HttpGetVisitor's result on the main thread: body or failure.
 */
package com.lanmera.common.utils;

public interface HttpVisitorListener {

	void onResponse(String response);

	void onCancelled();
}
