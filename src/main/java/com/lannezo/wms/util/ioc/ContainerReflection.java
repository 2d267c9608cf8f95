/*
 * Static reflection helpers that load a class by name and instantiate it, either through its
 * public no-argument constructor or through a public constructor chosen by parameter types. Every
 * reflective failure is rethrown as an IllegalStateError that carries the class name and the
 * original cause, so callers see one failure type for a bad setup. clazz and object build the
 * one-element type and argument arrays that createObject expects for a single-argument
 * constructor.
 */
package com.lannezo.wms.util.ioc;

import com.lannezo.exception.IllegalStateError;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ContainerReflection {

  /**
   * getConstructor matches the exact declared parameter types, so types must line up one for one
   * with the constructor signature, and arglist must have the same length and order.
   */
  protected static Object createObject(final String clazz, final Class[] types,
      final Object[] arglist) {
    try {
      final Class implClass = Class.forName(clazz);
      final Constructor ct = implClass.getConstructor(types);
      // An exception thrown by the constructor itself arrives wrapped in InvocationTargetException
      // and is rewrapped below, the same way as the lookup failures.
      return ct.newInstance(arglist);
    }
    catch (final ClassNotFoundException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
    catch (final SecurityException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
    catch (final NoSuchMethodException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
    catch (final IllegalArgumentException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
    catch (final InstantiationException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
    catch (final IllegalAccessException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
    catch (final InvocationTargetException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
  }

  protected static Object create(final String clazz) {
    try {
      final Class implClass = Class.forName(clazz);
      // Loading and instantiating both happen inside this try, so any Exception or Error from
      // either step is wrapped with this message and its cause.
      return create(implClass);
    }
    catch (final Exception e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
    catch (final Error e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
  }

  protected static Class findClass(final String clazz) {
    try {
      return Class.forName(clazz);
    }
    catch (final ClassNotFoundException e) {
      throw new IllegalStateError("Implementation Class for " + clazz
          + " not properly setup", e);
    }
  }

  protected static Object create(final Class clazz) {
    try {
      // Class.newInstance needs an accessible no-argument constructor: a missing one or an
      // abstract class ends in InstantiationException, and an inaccessible one ends in
      // IllegalAccessException.
      return clazz.newInstance();
    }
    catch (final InstantiationException e) {
      throw new IllegalStateError("Implementation Class for "
          + clazz.getName() + " not properly setup", e);
    }
    catch (final IllegalAccessException e) {
      throw new IllegalStateError("Implementation Class for "
          + clazz.getName() + " not properly setup", e);
    }
  }

  protected static Class[] clazz(final Object o) {
    // Uses the runtime class of o, so with createObject the constructor must declare exactly that
    // class and not a supertype or interface. A null o throws NullPointerException.
    return new Class[] { o.getClass() };
  }

  protected static Object[] object(final Object o) {
    return new Object[] { o };
  }
}
