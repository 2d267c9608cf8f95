package com.norlelor.wms.core.service.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Stream helpers for files held in the database as UTF-8 text (the case configuration XML).
 */
public class FileStreamUtil {

	private static final String UTF8 = "UTF-8";

	/**
	 * Returns the text of the file, read as UTF-8, as UTF-8 bytes. Read failures are thrown as
	 * IllegalStateException.
	 */
	public static byte[] getAsByteArrayUTF8(File file) {
		Reader in = null;
		try {
			in = new InputStreamReader(new FileInputStream(file), UTF8);
			// Decoding and then encoding again means malformed UTF-8 bytes in the file come back
			// as U+FFFD replacement characters, not as the bytes read.
			StringBuffer text = new StringBuffer();
			char[] buffer = new char[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				text.append(buffer, 0, read);
			}
			return text.toString().getBytes(UTF8);
		} catch (IOException e) {
			throw new IllegalStateException("Could not read file " + file + ": " + e.getMessage(), e);
		} finally {
			close(in);
		}
	}

	/**
	 * Writes the text as UTF-8 to a new temporary file whose name starts with the prefix. The file
	 * is deleted when the virtual machine exits.
	 */
	public static File writeStringToTempFile(String text, String prefix) throws IOException {
		File file = File.createTempFile(prefix, ".xml");
		// The file stays on disk until the virtual machine exits, so many calls in a long-running
		// process add up.
		file.deleteOnExit();
		Writer out = new OutputStreamWriter(new FileOutputStream(file), UTF8);
		try {
			// Null text leaves an empty file.
			if (text != null) {
				out.write(text);
			}
		} finally {
			// Closing flushes the writer, and it runs even when the write fails.
			out.close();
		}
		return file;
	}

	/**
	 * A failure to close is ignored, so it cannot replace the bytes read or the read exception.
	 */
	private static void close(Reader in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ignore) {
			}
		}
	}
}
