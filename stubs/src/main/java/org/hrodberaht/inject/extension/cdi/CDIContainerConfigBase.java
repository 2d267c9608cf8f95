/*
 * Stand-in for org.hrodberaht.inject.extension.cdi.CDIContainerConfigBase of hrodberaht inject's
 * CDI extension, which the package registry does not serve; not the vendor's code. Only the
 * members the application calls, built on the served hrodberaht inject 1.2.0:
 * - createAutoScanContainerManuallyRunAfterBeanDiscovery scans the given packages into an inject
 *   container whose beans also get javax.annotation.Resource fields filled from the resources
 *   added here (by the annotation's name, else mappedName, else the field name) and have
 *   javax.annotation.PostConstruct methods run. The resources come from the configuration held by
 *   ThreadConfigHolder for the current thread, else from the configuration that made the
 *   container.
 * - runAfterBeanDiscovery runs the AfterBeanDiscovery observers of the CDI extensions
 *   (META-INF/services/javax.enterprise.inject.spi.Extension) that lie in the scanned packages.
 *   The event they get supports none of its methods.
 */
package org.hrodberaht.inject.extension.cdi;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.ServiceLoader;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.enterprise.event.Observes;
import javax.enterprise.inject.spi.AfterBeanDiscovery;
import javax.enterprise.inject.spi.Extension;
import javax.sql.DataSource;

import org.hrodberaht.inject.InjectContainer;
import org.hrodberaht.inject.InjectionRegisterScan;
import org.hrodberaht.inject.extension.cdi.inner.JEEResourceCreator;
import org.hrodberaht.inject.internal.annotation.DefaultInjectionPointFinder;
import org.hrodberaht.inject.spi.InjectionPointFinder;
import org.hrodberaht.inject.spi.ThreadConfigHolder;

public abstract class CDIContainerConfigBase {

    private final JEEResourceCreator resourceCreator;
    private final Map<String, DataSource> resources = new HashMap<String, DataSource>();
    private String[] scannedPackages = new String[0];

    protected CDIContainerConfigBase(JEEResourceCreator resourceCreator) {
        this.resourceCreator = resourceCreator;
    }

    public abstract InjectContainer createContainer();

    protected DataSource createDataSource(String name) {
        return resourceCreator.createDataSource(name);
    }

    /** Makes the data source injectable as @Resource of the given name. */
    protected void addResource(String name, DataSource dataSource) {
        resources.put(name, dataSource);
    }

    /**
     * Scans the packages into a new container; the extensions' AfterBeanDiscovery observers wait
     * for runAfterBeanDiscovery.
     */
    protected InjectContainer createAutoScanContainerManuallyRunAfterBeanDiscovery(String... packages) {
        InjectionPointFinder.setInjectionFinder(new ResourceInjectionFinder(this));
        InjectionRegisterScan register = new InjectionRegisterScan();
        Thread thread = Thread.currentThread();
        final ClassLoader loader = thread.getContextClassLoader();
        // A package found twice (target/classes and the deployed war) is scanned once: a folder
        // whose class names were all seen already is left out.
        thread.setContextClassLoader(new ClassLoader(loader) {
            public Enumeration<URL> getResources(String name) throws IOException {
                List<URL> urls = new ArrayList<URL>();
                Set<String> classNames = new HashSet<String>();
                for (URL url : Collections.list(loader.getResources(name))) {
                    String[] files = new File(url.getFile()).list();
                    if (files == null || classNames.addAll(Arrays.asList(files))) {
                        urls.add(url);
                    }
                }
                return Collections.enumeration(urls);
            }
        });
        try {
            for (int i = 0; i < packages.length; i++) {
                register.registerBasePackageScan(packages[i]);
            }
        } finally {
            thread.setContextClassLoader(loader);
        }
        scannedPackages = packages.clone();
        return register.getInjectContainer();
    }

    /** Runs the AfterBeanDiscovery observers of the extensions in the scanned packages. */
    protected void runAfterBeanDiscovery() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = CDIContainerConfigBase.class.getClassLoader();
        }
        AfterBeanDiscovery event = (AfterBeanDiscovery) Proxy.newProxyInstance(loader,
                new Class<?>[] { AfterBeanDiscovery.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        throw new UnsupportedOperationException("AfterBeanDiscovery." + method.getName()
                                + " is not supported by this container");
                    }
                });
        for (Iterator<Extension> it = ServiceLoader.load(Extension.class, loader).iterator(); it.hasNext();) {
            Extension extension = it.next();
            if (!inScannedPackages(extension.getClass())) {
                continue;
            }
            Method[] methods = extension.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                if (observesAfterBeanDiscovery(methods[i])) {
                    try {
                        methods[i].invoke(extension, new Object[] { event });
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(extension.getClass().getName() + "." + methods[i].getName()
                                + " failed", e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private boolean inScannedPackages(Class<?> type) {
        for (int i = 0; i < scannedPackages.length; i++) {
            if (type.getName().startsWith(scannedPackages[i] + ".")) {
                return true;
            }
        }
        return false;
    }

    private static boolean observesAfterBeanDiscovery(Method method) {
        Class<?>[] types = method.getParameterTypes();
        if (types.length != 1 || !AfterBeanDiscovery.class.equals(types[0])) {
            return false;
        }
        Annotation[] annotations = method.getParameterAnnotations()[0];
        for (int i = 0; i < annotations.length; i++) {
            if (annotations[i] instanceof Observes) {
                return true;
            }
        }
        return false;
    }

    /** Fills @Resource fields and accepts javax.annotation.PostConstruct. */
    private static class ResourceInjectionFinder extends DefaultInjectionPointFinder {

        private final CDIContainerConfigBase owner;

        ResourceInjectionFinder(CDIContainerConfigBase owner) {
            this.owner = owner;
        }

        @Override
        protected boolean hasPostConstructAnnotation(Method method) {
            return super.hasPostConstructAnnotation(method) || method.isAnnotationPresent(PostConstruct.class);
        }

        @Override
        public void extendedInjection(Object instance) {
            CDIContainerConfigBase config = ThreadConfigHolder.get() != null ? ThreadConfigHolder.get() : owner;
            for (Class<?> type = instance.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                Field[] fields = type.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    Resource resource = fields[i].getAnnotation(Resource.class);
                    if (resource == null) {
                        continue;
                    }
                    String name = resource.name().length() > 0 ? resource.name()
                            : resource.mappedName().length() > 0 ? resource.mappedName() : fields[i].getName();
                    DataSource value = config.resources.get(name);
                    if (value != null && fields[i].getType().isInstance(value)) {
                        try {
                            fields[i].setAccessible(true);
                            fields[i].set(instance, value);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException("Cannot inject " + name + " into " + fields[i], e);
                        }
                    }
                }
            }
        }
    }
}
