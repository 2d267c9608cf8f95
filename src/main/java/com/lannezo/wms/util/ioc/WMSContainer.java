/*
 * A small static registry that maps an interface class to the name of its implementation class and
 * hands out instances by reflection. getObject returns one shared instance per interface, created
 * on the first request. getNewObject caches only the resolved implementation Class and builds a
 * fresh instance on each call. Both caches are filled lazily from implementationMap, so
 * registerService must run before the first lookup of an interface for its mapping to take effect
 * there.
 */
package com.lannezo.wms.util.ioc;

import com.lannezo.exception.IllegalStateError;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.integration.ediel.EdielIntegrationServiceI;
import com.lannezo.wms.integration.ediel.impl.EdielGenericServiceImpl;
import com.lannezo.wms.integration.ediel.impl.MockEdielIntegrationService;

import java.util.HashMap;
import java.util.Map;

public class WMSContainer {

  /**
   * Interface to the shared instance returned by getObject. Entries are never removed.
   */
  private static Map singletonCacheList = new HashMap();

  /**
   * Interface to the implementation Class that getNewObject instantiates on every call.
   */
  private static Map objectImplCacheList = new HashMap();

  /**
   * Interface to the implementation class name. Both caches are built from this map.
   */
  private static Map implementationMap = new HashMap();

  static {
    // Defaults are registered at class load. The integration interface resolves to the real
    // implementation when that class is on the classpath, and to the mock otherwise.
    implementationMap.put(EdielIntegrationServiceI.class,
        getEdielIntegrationImplementation());
    implementationMap.put(EdielGenericServiceI.class,
        getEdielServicesImplementation());
  }

  public static void registerService(final Class anInterface,
      final Class aService) {
    // Overwrites any earlier mapping, but an interface already present in either cache keeps its
    // cached entry.
    implementationMap.put(anInterface, aService.getName());
  }

  private static String getEdielIntegrationImplementation() {
    try {
      // Class.forName only probes whether the class is available here. The name string is
      // returned, and the class is loaded again at the first lookup.
      Class.forName("se.fortum.distribution.ediel.integration.wms.EdielIntegrationServiceImpl");
      return "se.fortum.distribution.ediel.integration.wms.EdielIntegrationServiceImpl";
    }
    catch (final ClassNotFoundException e) {
      return MockEdielIntegrationService.class.getName();
    }
  }

  private static String getEdielServicesImplementation() {
    return EdielGenericServiceImpl.class.getName();
  }

  public static Object getObject(final Class theClass) {

    // An interface with no mapping makes createAndPrepareSingleton throw IllegalStateError and
    // caches nothing, so the next call tries again.
    if (singletonCacheList.containsKey(theClass)) {
      return singletonCacheList.get(theClass);
    }
    createAndPrepareSingleton(theClass);
    return singletonCacheList.get(theClass);
  }

  public static Object getNewObject(final Class theClass) {
    if (objectImplCacheList.containsKey(theClass)) {
      final Class impl = (Class) objectImplCacheList.get(theClass);
      return ContainerReflection.create(impl);
    }
    createAndPrepareObject(theClass);
    final Class impl = (Class) objectImplCacheList.get(theClass);
    return ContainerReflection.create(impl);
  }

  private static void createAndPrepareObject(final Class theClass) {
    final String className = (String) implementationMap.get(theClass);
    if (className == null) {
      throw new IllegalStateError("No implementation for '" + theClass.getName()
          + "' defined");
    }
    objectImplCacheList.put(theClass, ContainerReflection.findClass(className));
  }

  private static void createAndPrepareSingleton(final Class theClass) {
    final String className = (String) implementationMap.get(theClass);
    if (className == null) {
      throw new IllegalStateError("No implementation for '" + theClass.getName()
          + "' defined");
    }
    singletonCacheList.put(theClass, ContainerReflection.create(className));
  }

}
