package com.norlelor.wms.core.util.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileHandlingUtil {

	/**
	 * Writes the class path resource to the file filePath + fileName (the path is expected to end
	 * with a separator), replacing a file already there and creating missing directories. The
	 * resource name may start with "classpath:" and with "/".
	 */
	public static void dropFileToPath(String resourceName, String fileName, String filePath) throws IOException {
		// The resource is opened before anything is created, so a missing resource leaves the file
		// system untouched.
		InputStream in = openResource(resourceName);
		OutputStream out = null;
		try {
			// Plain concatenation: "out" and "a.txt" give "outa.txt", not "out/a.txt".
			File file = new File(filePath + fileName);
			File directory = file.getAbsoluteFile().getParentFile();
			// exists is checked first because mkdirs returns false for a directory that is already
			// there.
			if (directory != null && !directory.exists() && !directory.mkdirs()) {
				throw new IOException("Could not create directory " + directory);
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			// A failure closing the input is ignored, while one closing the output propagates,
			// since written data may not have reached the file.
			try {
				in.close();
			} catch (IOException ignore) {
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Opens a class path resource through the context class loader; throws IOException when
	 * there is no such resource.
	 */
	public static InputStream openResource(String resourceName) throws IOException {
		String name = resourceName;
		// Prefixes are stripped in this order, so "classpath:/a.xml" becomes "a.xml"; class loader
		// names take no leading slash.
		if (name.startsWith("classpath:")) {
			name = name.substring("classpath:".length());
		}
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = FileHandlingUtil.class.getClassLoader();
		}
		InputStream in = loader.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("Resource " + resourceName + " was not found on the class path");
		}
		return in;
	}
}
