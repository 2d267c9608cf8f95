package com.norlelor.wms.core.util.file.xml;

import com.norlelor.wms.core.util.file.FileHandlingUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.exolab.castor.xml.Unmarshaller;

/**
 * Reads XML documents into objects of Castor-generated classes. Failures are thrown as
 * IllegalStateException naming the document.
 */
public class XMLtoClassReaderUtil {

	private static final String ENCODING = "UTF-8";

	/**
	 * Reads the XML file at the given path into an object of the class.
	 */
	public static <T> T readContentIntoClass(Class<T> clazz, String filePath) {
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			// IOException is caught first so that file errors keep the shorter message; parse and
			// mapping errors also name the target class.
			return unmarshal(clazz, in);
		} catch (IOException e) {
			throw new IllegalStateException("Could not read " + filePath + ": " + e.getMessage(), e);
		} catch (Exception e) {
			throw new IllegalStateException("Could not read " + filePath + " into " + clazz.getName() + ": " + e.getMessage(), e);
		} finally {
			// Closed even when unmarshalling fails. Closing the stream is enough because the
			// reader only wraps it.
			close(in);
		}
	}

	/**
	 * Reads the XML class path resource (the name may start with "classpath:" and "/") into an
	 * object of the class.
	 */
	public static <T> T readResourceContentIntoClass(Class<T> clazz, String resourceName) {
		InputStream in = null;
		try {
			in = FileHandlingUtil.openResource(resourceName);
			return unmarshal(clazz, in);
		} catch (IOException e) {
			throw new IllegalStateException("Could not read " + resourceName + ": " + e.getMessage(), e);
		} catch (Exception e) {
			throw new IllegalStateException("Could not read " + resourceName + " into " + clazz.getName() + ": " + e.getMessage(), e);
		} finally {
			close(in);
		}
	}

	private static <T> T unmarshal(Class<T> clazz, InputStream in) throws Exception {
		// Castor gets characters, not bytes, so the document is always decoded as UTF-8, whatever
		// its XML declaration says.
		Reader reader = new InputStreamReader(in, ENCODING);
		Unmarshaller unmarshaller = new Unmarshaller(clazz);
		// If the root element maps to another class, the cast fails and is reported like a parse
		// error.
		return clazz.cast(unmarshaller.unmarshal(reader));
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ignore) {
			}
		}
	}
}
