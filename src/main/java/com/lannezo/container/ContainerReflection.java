/*
 * Turns class names or Class objects into instances by reflection, and wraps reflection failures
 * in an IllegalStateError that names the class. createObject calls the public constructor whose
 * parameter types match a type array, passing an argument array; clazz and object build the
 * matching one-element arrays from a single argument. create(String) resolves the name and hands
 * off to create(Class), which uses the no-argument constructor, while findClass only resolves the
 * name. SimpleContainer uses create(String), findClass and create(Class) for its singleton and
 * per-call instances.
 */
package com.lannezo.container;

import com.lannezo.exception.IllegalStateError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Hjälpmetoder vid reflection-baserad instansiering
 */
public class ContainerReflection {
  /**
   * The constructor is matched on exact parameter types, so a types array built from runtime
   * classes misses a constructor declared with a supertype. An exception thrown inside the
   * constructor arrives as InvocationTargetException and gets the same message.
   */
  protected static Object createObject(String clazz, Class[] types, Object[] arglist) {
    try {
      Class implClass = Class.forName(clazz);
      Constructor constructor = implClass.getConstructor(types);
      return constructor.newInstance(arglist);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
    } catch (SecurityException e) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
    } catch (IllegalArgumentException e) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
    } catch (InstantiationException e) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
    } catch (IllegalAccessException e) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
    } catch (InvocationTargetException e) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", e);
    }
  }

  /**
   * Catches every Exception and Error, including ExceptionInInitializerError from static
   * initialisers and the IllegalStateError thrown by create(Class), which is wrapped a second
   * time.
   */
  protected static Object create(String clazz) {
    try {
      Class implClass = Class.forName(clazz);
      return create(implClass);
    } catch (Exception ex) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", ex);
    } catch (Error er) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", er);
    }

  }

  /**
   * Only ClassNotFoundException is wrapped; errors from linking or initialising the class
   * propagate unchanged.
   */
  protected static Class findClass(String clazz) {
    try {
      Class implClass = Class.forName(clazz);
      return implClass;
    } catch (ClassNotFoundException cnfe) {
      throw new IllegalStateError("Implementation Class for " + clazz + " not properly setup", cnfe);
    }
  }

  /**
   * Needs an accessible no-argument constructor; Class.newInstance rethrows exceptions from that
   * constructor unwrapped.
   */
  protected static Object create(Class clazz) {
    try {
      return clazz.newInstance();
    } catch (InstantiationException ie) {
      throw new IllegalStateError("Implementation Class for " + clazz.getName() + " not properly setup", ie);
    } catch (IllegalAccessException iae) {
      throw new IllegalStateError("Implementation Class for " + clazz.getName() + " not properly setup", iae);
    }
  }

  /**
   * obj must be non-null. Passing an ArrayList yields {ArrayList.class}, which does not match a
   * constructor taking List.
   */
  protected static Class[] clazz(Object obj) {
    return new Class[] { obj.getClass() };
  }

  protected static Object[] object(Object obj) {
    return new Object[] { obj };
  }
}
