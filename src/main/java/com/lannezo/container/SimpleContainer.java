package com.lannezo.container;

import com.lannezo.exception.IllegalStateError;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Static registry that maps an interface Class to an implementation class name, with separate
 * caches for singleton instances and for per-call implementation classes.
 */
public class SimpleContainer
{
  /**
   * getSingleton is synchronized so each singleton is built once; the class cache of getObject is a
   * synchronized map, so concurrent first calls for the same key may each resolve the class, and
   * the last put wins.
   */
  private static Map singletonCacheList = new HashMap();
  private static Map objectImplCacheList = Collections.synchronizedMap(new HashMap());
  private static Map implementationMap = new HashMap();

  /**Fyller implementationMap med Class-objekt
   * @param properties filnamnet att läsa in egenskaper ifrån
   */
  public static void loadProperties(String properties) {
   ResourceBundle cproperties = ResourceBundle.getBundle(properties);
    loadProperties(cproperties);
  }

  /** Fyller implementationMap med Class-objekt
   * @param bundle den fil-bundle att läsa in egenskaper ifrån
   */
  private static void loadProperties(ResourceBundle bundle) {
    Enumeration keys = bundle.getKeys();

    // Clearing all three maps together keeps caches from holding instances built from a previous
    // mapping.
    implementationMap.clear();
    singletonCacheList.clear();
    objectImplCacheList.clear();

    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      String value = bundle.getString(key);
      // A JVM system property with the same key overrides the bundle value, e.g.
      // -Dcom.x.Service=com.x.TestService.
      if (System.getProperty(key) != null) {
        value = System.getProperty(key);
      }
      try {
        // Only verifies the implementation class loads; the map keeps the name, and an entry with
        // an unloadable class is skipped after the message.
        Class.forName(value);
        // Keys must be fully qualified class names because lookups use Class objects, not strings.
        implementationMap.put(Class.forName(key),value);
      } catch (ClassNotFoundException cne) {
        System.err.print("Could not find the Class for SimpleContainer mapping: " + key + "=" + value);
      } catch (Throwable e) {
        System.err.println("Could create Class for SimpleContainer mapping: " + key + "=" + value);
        e.printStackTrace(System.err);
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * @param theClass klassen som man eftersöker värdet för
   * @return en singleton-instans av den klass som anges
   */
  public static synchronized <T> T getSingleton(Class<T> theClass) {
    // The first call creates and caches the instance; later calls return that same object until
    // loadProperties runs again.
    if (singletonCacheList.containsKey(theClass)) {
      return (T) singletonCacheList.get(theClass);
    } else {
      createAndPrepareSingleton(theClass);
      return (T) singletonCacheList.get(theClass);
    }
  }

  /**
   * @param theClass klassen som man skickar in för att få ett objekt
   * @return ett objekt av den klass som anges (utan singleton logic, ger ett nytt objekt varje gång)
   */
  public static <T> T getObject(Class<T> theClass) {
    // Only the implementation Class is cached; each call still builds a new instance.
    if (objectImplCacheList.containsKey(theClass)) {
      Class impl = (Class) objectImplCacheList.get(theClass);
      return (T) ContainerReflection.create(impl);
    } else {
      createAndPrepareObject(theClass);
      Class impl = (Class) objectImplCacheList.get(theClass);
      return (T) ContainerReflection.create(impl);
    }
  }

  private static void createAndPrepareObject(Class theClass) {
    String className = (String) implementationMap.get(theClass);
    // A type with no mapping fails here on every call, because nothing is cached for it.
    if (className == null) {
      throw new IllegalStateError("No implementation for '" + theClass.getName() + "' defined");
    }
    objectImplCacheList.put(theClass, ContainerReflection.findClass(className));
  }

  private static void createAndPrepareSingleton(Class theClass) {
    String className = (String) implementationMap.get(theClass);
    if (className == null) {
      throw new IllegalStateError("No implementation for '" + theClass.getName() + "' defined");
    }
    singletonCacheList.put(theClass, ContainerReflection.create(className));
  }

  //Aviktigt att alla properties är definierade med Class-objekt, varefter ovan getSingleton(...) enbart anropas med Class-objekt, dvs, namnet inte används direkt

}
