package com.norlelor.wms.core.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reflection helpers.
 */
public class ReflectionUtils {

	/**
	 * Finds the top-level classes of the package and of its sub packages on the class path of the
	 * context class loader, in directories as well as in jar files. Classes that cannot be loaded
	 * are left out.
	 */
	public static List<Class> findClasses(Package pkg) {
		String packageName = pkg.getName();
		String path = packageName.replace('.', '/');
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = ReflectionUtils.class.getClassLoader();
		}
		List<String> classNames = new ArrayList<String>();
		try {
			Enumeration<URL> resources = loader.getResources(path);
			while (resources.hasMoreElements()) {
				URL resource = resources.nextElement();
				if ("file".equals(resource.getProtocol())) {
					addClassNames(classNames, packageName, new File(URLDecoder.decode(resource.getFile(), "UTF-8")));
				} else {
					URLConnection connection = resource.openConnection();
					if (connection instanceof JarURLConnection) {
						JarFile jar = ((JarURLConnection) connection).getJarFile();
						Enumeration<JarEntry> entries = jar.entries();
						while (entries.hasMoreElements()) {
							String name = entries.nextElement().getName();
							int slash = name.lastIndexOf('/');
							if (name.startsWith(path + "/")) {
								addClassName(classNames, name.substring(0, slash).replace('/', '.'), name.substring(slash + 1));
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Could not read the classes of package " + packageName + ": " + e.getMessage(), e);
		}

		List<Class> classes = new ArrayList<Class>();
		for (String className : classNames) {
			try {
				classes.add(Class.forName(className, false, loader));
			} catch (Throwable ignore) {
				// A class that cannot be loaded (missing dependency) cannot be used anyway.
			}
		}
		return classes;
	}

	private static void addClassNames(List<String> classNames, String packageName, File directory) {
		File[] files = directory.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					addClassNames(classNames, packageName + "." + files[i].getName(), files[i]);
				} else {
					addClassName(classNames, packageName, files[i].getName());
				}
			}
		}
	}

	private static void addClassName(List<String> classNames, String packageName, String fileName) {
		if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
			String className = packageName + "." + fileName.substring(0, fileName.length() - ".class".length());
			if (!classNames.contains(className)) {
				classNames.add(className);
			}
		}
	}
}
