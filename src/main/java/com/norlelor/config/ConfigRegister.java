package com.norlelor.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.util.Properties;

/**
 * Fills the static ConfigItem fields of a configuration class from properties files: first the
 * default file, then a custom file whose values override the defaults. A path starting with
 * "classpath:" is read from the class path, any other path from the file system.
 */
public class ConfigRegister {

	private static final String CLASSPATH_PREFIX = "classpath:";

	/**
	 * Reads the files and sets every static ConfigItem of the config's class. customPropertyPath
	 * may be null. A file that cannot be read, or a value that does not convert to its item's
	 * type, throws ParseException.
	 */
	public static synchronized void registerConfig(ConfigBase config, String propertyPath, String customPropertyPath)
			throws ParseException {
		Properties properties = new Properties();
		// The custom file is loaded into the same Properties after the defaults. Its keys replace
		// theirs, and keys it lacks keep the default value.
		load(properties, propertyPath);
		if (customPropertyPath != null && customPropertyPath.trim().length() > 0) {
			load(properties, customPropertyPath);
		}

		// Only fields declared in the config's own class are read, so items declared in a
		// superclass are not set.
		Field[] fields = config.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if (!Modifier.isStatic(field.getModifiers()) || !ConfigItem.class.isAssignableFrom(field.getType())) {
				continue;
			}
			try {
				field.setAccessible(true);
				// The field is static, so no instance is needed. A field still holding null is
				// skipped.
				ConfigItem<?> item = (ConfigItem<?>) field.get(null);
				if (item != null) {
					// A key missing from both files sets the item to null, clearing any earlier
					// value. A value that fails to convert stops the loop: earlier items stay set
					// and later ones keep their old value.
					item.setValueFromString(properties.getProperty(item.getKey()));
				}
			} catch (IllegalAccessException e) {
				throw new ParseException("Could not set configuration item " + field.getName() + ": " + e.getMessage(), 0);
			}
		}
	}

	private static void load(Properties properties, String path) throws ParseException {
		InputStream in = null;
		try {
			if (path.startsWith(CLASSPATH_PREFIX)) {
				String resource = path.substring(CLASSPATH_PREFIX.length());
				// ClassLoader resource names have no leading slash, so "classpath:/app.properties"
				// and "classpath:app.properties" find the same resource.
				if (resource.startsWith("/")) {
					resource = resource.substring(1);
				}
				// The context class loader can be null; the loader of this class is then used.
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				if (loader == null) {
					loader = ConfigRegister.class.getClassLoader();
				}
				in = loader.getResourceAsStream(resource);
				if (in == null) {
					throw new ParseException("Configuration file " + path + " was not found on the class path", 0);
				}
			} else {
				in = new FileInputStream(path);
			}
			properties.load(in);
		} catch (IOException e) {
			throw new ParseException("Could not read configuration file " + path + ": " + e.getMessage(), 0);
		} finally {
			// This also runs when loading failed; in is null when no stream was opened.
			SocketCloser.close(in);
		}
	}
}
