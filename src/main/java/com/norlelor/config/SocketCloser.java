package com.norlelor.config;

import java.io.Closeable;

/**
 * Closes streams, readers and writers in finally blocks: null is allowed and a failure to close
 * is ignored, so closing never hides the outcome of the work before it.
 */
public class SocketCloser {

	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				// Only Exception is caught, so an Error while closing still propagates.
				closeable.close();
			} catch (Exception ignore) {
			}
		}
	}
}
