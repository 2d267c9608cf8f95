package com.norlelor.wms.core.service.util.jndi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the EJB name of a service: the name of its @Stateless (or @Stateful) annotation, or the
 * bean's simple class name when the annotation has no name. For an interface the name of the bean
 * that implements it is returned; the beans are found by scanning the class path of the
 * application packages once, on the first lookup of an interface.
 */
public class WMSEJB3Scanner {

    /**
     * Only classes under these package roots are scanned; a bean elsewhere is not found by an
     * interface lookup.
     */
    private static final String[] BASE_PACKAGES = { "com.norlelor", "com.lannezo" };

    /**
     * Marks of the EJB annotations in a class file, to load only the classes that carry one.
     */
    private static final String[] ANNOTATION_MARKS = { "Ljavax/ejb/Stateless;", "Ljavax/ejb/Stateful;" };

    /**
     * Null until the first interface lookup, then filled once and never refreshed. Beans that
     * appear on the class path later are not seen.
     */
    private Map<Class, String> ejbNames = null;

    public WMSEJB3Scanner() {
    }

    /**
     * @throws IllegalStateException when no bean implements the given interface
     */
    public synchronized String getEJBName(Class serviceClass) {
        // A bean class is named from its own annotation, with no scan.
        if (EJBAnnotationUtil.hasEJBServiceAnnotation(serviceClass)) {
            return getBeanName(serviceClass);
        }
        if (ejbNames == null) {
            ejbNames = scan();
        }
        String name = ejbNames.get(serviceClass);
        if (name == null) {
            throw new IllegalStateException("No EJB found that implements " + serviceClass.getName());
        }
        return name;
    }

    private static String getBeanName(Class beanClass) {
        String name = EJBAnnotationUtil.getEJBServiceAnnotationName(beanClass);
        if (name == null || name.length() == 0) {
            return beanClass.getSimpleName();
        }
        return name;
    }

    /**
     * Maps every interface of every bean found (with its super interfaces) to the bean's name. When
     * several beans implement an interface, the first one found keeps it.
     */
    private Map<Class, String> scan() {
        // The context class loader sees the application classes inside a container. This class's
        // own loader is used when no context loader is set.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = WMSEJB3Scanner.class.getClassLoader();
        }
        Map<Class, String> names = new HashMap<Class, String>();
        for (int i = 0; i < BASE_PACKAGES.length; i++) {
            for (String className : findBeanClassNames(loader, BASE_PACKAGES[i])) {
                Class beanClass;
                try {
                    // Loading without initializing keeps static initializers from running just
                    // because a class was scanned.
                    beanClass = Class.forName(className, false, loader);
                } catch (Throwable e) {
                    // a bean that cannot be loaded cannot be looked up either
                    continue;
                }
                // The byte mark is only a hint, since the text can occur in a class that merely
                // refers to the annotation. The annotation is checked on the loaded class.
                if (!EJBAnnotationUtil.hasEJBServiceAnnotation(beanClass)) {
                    continue;
                }
                String name = getBeanName(beanClass);
                // Superclasses are walked so that interfaces a base class implements also map to
                // the bean.
                for (Class type = beanClass; type != null; type = type.getSuperclass()) {
                    addInterfaces(names, type.getInterfaces(), name);
                }
            }
        }
        return names;
    }

    private static void addInterfaces(Map<Class, String> names, Class[] interfaces, String name) {
        for (int i = 0; i < interfaces.length; i++) {
            // The first bean found keeps an interface. Which one that is follows the order of the
            // class path resources and directory listings.
            if (!names.containsKey(interfaces[i])) {
                names.put(interfaces[i], name);
            }
            // Super interfaces are followed even when the interface was already mapped, so those
            // reached only through it are still added.
            addInterfaces(names, interfaces[i].getInterfaces(), name);
        }
    }

    /**
     * Names of the classes under the package (and its sub packages), in directories and jar files,
     * whose class file mentions an EJB annotation.
     */
    private static List<String> findBeanClassNames(ClassLoader loader, String packageName) {
        String path = packageName.replace('.', '/');
        List<String> classNames = new ArrayList<String>();
        try {
            Enumeration<URL> resources = loader.getResources(path);
            while (resources.hasMoreElements()) {
                URL resource = resources.nextElement();
                if ("file".equals(resource.getProtocol())) {
                    // The URL path is percent-encoded (a space is %20), so it is decoded to get
                    // the real directory.
                    File directory = new File(URLDecoder.decode(resource.getFile(), "UTF-8"));
                    scanDirectory(directory, packageName, classNames);
                } else {
                    URLConnection connection = resource.openConnection();
                    if (connection instanceof JarURLConnection) {
                        scanJar(((JarURLConnection) connection).getJarFile(), path, classNames);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not scan package " + packageName + " for EJBs: " + e.getMessage(), e);
        }
        return classNames;
    }

    private static void scanDirectory(File directory, String packageName, List<String> classNames) throws IOException {
        File[] files = directory.listFiles();
        // listFiles gives null when the path is not a readable directory; that entry adds nothing.
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            if (files[i].isDirectory()) {
                scanDirectory(files[i], packageName + "." + fileName, classNames);
            } else if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
                InputStream in = new FileInputStream(files[i]);
                try {
                    if (hasEJBAnnotationMark(in)) {
                        addClassName(classNames, packageName + "." + fileName.substring(0, fileName.length() - ".class".length()));
                    }
                } finally {
                    in.close();
                }
            }
        }
    }

    private static void scanJar(JarFile jar, String path, List<String> classNames) throws IOException {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            JarEntry entry = entries.nextElement();
            String name = entry.getName();
            // The trailing "/" keeps com/norlelor from also matching a sibling package such as
            // com/norlelorx.
            if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('$') < 0) {
                InputStream in = jar.getInputStream(entry);
                try {
                    if (hasEJBAnnotationMark(in)) {
                        addClassName(classNames, name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                    }
                } finally {
                    in.close();
                }
            }
        }
    }

    private static void addClassName(List<String> classNames, String className) {
        // The same class can appear in several class path entries; it is listed once.
        if (!classNames.contains(className)) {
            classNames.add(className);
        }
    }

    private static boolean hasEJBAnnotationMark(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // class file constants are modified UTF-8; the marks are plain ASCII
        String content = new String(out.toByteArray(), "ISO-8859-1");
        for (int i = 0; i < ANNOTATION_MARKS.length; i++) {
            if (content.indexOf(ANNOTATION_MARKS[i]) >= 0) {
                return true;
            }
        }
        return false;
    }
}
