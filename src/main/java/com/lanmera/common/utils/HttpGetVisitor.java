package com.lanmera.common.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a GET off the main thread and answers the listener on the main thread: onResponse with
 * the body, or onCancelled when the request fails or the server answers an error status.
 */
public class HttpGetVisitor {

	public HttpGetVisitor(Context context){
	}

	public void doGet(final HttpVisitorListener listener, final String url){
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						// getInputStream throws for an error status.
						InputStream in = connection.getInputStream();
						return new String(in.readAllBytes(), StandardCharsets.UTF_8);
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					FileUtils.prints("GET " + url + " failed: " + e);
					cancel(false);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String response) {
				listener.onResponse(response);
			}

			@Override
			protected void onCancelled() {
				listener.onCancelled();
			}
		}.execute();
	}
}
