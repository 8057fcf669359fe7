package com.lanmera.common.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's login server: on 127.0.0.1 at a free port, it answers every request
 * with the body that it was started with and keeps the last request's path and raw query.
 */
public class LoginServerStub {

	private final HttpServer server;

	public volatile String lastPath;

	public volatile String lastQuery;

	public LoginServerStub(String body) throws IOException {
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				lastPath = exchange.getRequestURI().getPath();
				lastQuery = exchange.getRequestURI().getRawQuery();
				exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
	}

	/** The URL to put first in the verify message. */
	public String baseUrl(){
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop(){
		server.stop(0);
	}
}
