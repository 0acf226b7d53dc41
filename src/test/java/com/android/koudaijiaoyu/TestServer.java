package com.android.koudaijiaoyu;

import server.StandInServer;

/**
 * Starts the stand-in for the school's servers once a Robolectric sandbox and points the HTTP proxy setting
 * at it, so that the app's requests for its hosts reach this machine alone.
 */
public final class TestServer {
	private static StandInServer server;

	public static synchronized StandInServer get() throws Exception {
		if (server == null) {
			server = StandInServer.start(0);
		}
		// Set on each call: a test in another Robolectric sandbox may have pointed it at its own server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		return server;
	}
}
