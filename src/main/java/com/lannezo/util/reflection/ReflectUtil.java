/*
 * Provides reflective helpers built around JavaBean accessor naming: an attribute name such as
 * "status" becomes getStatus or setStatus and is looked up among the target's public methods.
 * Getter lookups return null instead of throwing when the method is missing, and
 * findAttributeValue chains them along a dotted path. Other helpers create objects by class name,
 * call no-argument methods, test modifiers and copy declared fields between objects. One shared
 * instance is handed out by getInstance.
 */
package com.lannezo.util.reflection;

import com.lannezo.logging.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ReflectUtil
{
  private static final Logger log = Logger.getInstance(ReflectUtil.class);

  private static ReflectUtil DEFAULT;

  public static void main(String[] args) 
  {
	  
	}

  /**
   * Creates the shared instance on the first call and returns that same instance on later calls.
   */
  public static ReflectUtil getInstance()
  {
    if (DEFAULT == null)
    {
      DEFAULT = new ReflectUtil();
    }

    return DEFAULT;
  }

  private ReflectUtil()
  {
  }

  public Object newInstance(String classPath)
    throws ClassNotFoundException, InstantiationException,
           IllegalAccessException
  {
    Class theClass = Class.forName(classPath);
    // Needs a no-argument constructor the caller may access.
    return theClass.newInstance();
  }

  public Object invokeGetter(Object obj, String attr)
    throws IllegalAccessException, InvocationTargetException
  {
    Method method = findGetMethod(obj, attr);
    // A missing getter and a getter that returns null both give null, so the caller cannot tell
    // them apart.
    if (method == null) return null;
    return method.invoke(obj);
  }
  
  public Object invokeGetter(Object obj, Class clazz, String attr)
  throws IllegalAccessException, InvocationTargetException
{
  // The getter is resolved on the given class rather than on obj's runtime class, so obj must be
  // an instance of clazz or invoke throws.
  Method method = findGetMethod(clazz, attr);
  if (method == null) return null;
  return method.invoke(obj);
}
  
  public void invokeSetter(Object obj, String attr, Object inparam)
    throws IllegalAccessException, InvocationTargetException
  {
    // A missing setter is skipped silently, leaving obj unchanged.
    Method method = findSetMethod(obj, attr, inparam);
    if (method != null)
    {
      method.invoke(obj, inparam);
    }
  }

  public Method findGetMethod(Object innerObj, String attr)
  {
    return findGetMethod(innerObj.getClass(), attr);
  }

  public Method findGetMethod(Class innerObj, String attr)
  {
    try
    {
      // getMethod sees only public methods, inherited ones included; the null array means the
      // getter takes no parameters.
      return innerObj.getMethod(getMethodGetString(attr), (Class[])null);
    }
    catch (NoSuchMethodException e)
    {
      log.debug("findGetMethod - no such attribute:" + attr +
                " with getter in object "
                + innerObj.getName());
      return null;
    }

  }

  public Method findSetMethod(Object innerObj, String attr, Object inparam)
  {
    try
    {
      // The setter must take exactly inparam's runtime class, so a setter declared with a
      // supertype or a primitive is not found; a null inparam throws a NullPointerException here.
      return innerObj.getClass().getMethod(getMethodSetString(attr),
                                           new Class[] {inparam.getClass()
                                           });
    }
    catch (NoSuchMethodException e)
    {
      log.debug("findGetMethod - no such attribute:" + attr +
                " with getter in object "
                + innerObj.getClass().getName());
      return null;
    }

  }

  public Object findAttributeValue(Object data, String attribute)
  throws InvocationTargetException, IllegalAccessException
  {
    // For "order.customer.name" this calls getOrder() on data, getCustomer() on that result, then
    // getName(), returning the last value; a null at any step throws IllegalArgumentException
    // naming that segment.
    String[] myattributes = attribute.split("\\.");
    Object foundData = data;
    for (int i = 0; i < myattributes.length; i ++)
    {
      String attr = myattributes[i];
      Class invClass = findFastInvokeClass(attr);
      if (invClass == null)
      {
        foundData = invokeGetter(foundData, attr);
      }
      else
      {
        foundData = invokeGetter(foundData, invClass, attr);
      }
      
      if (foundData == null)
      {
        throw new IllegalArgumentException("Bad attribute:" + attribute +
                " when finding:" + attr);
      }
      // last found?
      if (i == myattributes.length -1)
      {
        return foundData;
      }
      
      

    }
    // Reached only when the split yields no segments, for example for the path ".".
    return null;
  }
  
  /** 
   * Returns the class on which the getter for the given attribute is looked up
   * directly, or null if the getter is looked up on the object's own class.
   */
  private Class findFastInvokeClass(String attribute)
  {
    // Only the segment installationInfo is mapped; its getter is then resolved on the class named
    // here, and if that class cannot be loaded the lookup fails with an unchecked exception.
    if ("installationInfo".equals(attribute))
    {
      try
      {
        return Class.forName("com.lannezo.wms.casehandling.data.cases.BaseCaseData");
      }
      catch (ClassNotFoundException e)
      {
        throw new RuntimeException(e);
      }
    }
    return null;
  }

  private String getMethodGetString(String in)
  {
    // "fooBar" becomes "getFooBar"; an empty name makes substring throw
    // StringIndexOutOfBoundsException.
    return "get" + in.substring(0, 1).toUpperCase() + in.substring(1);
  }

  private String getMethodSetString(String in)
  {
    return "set" + in.substring(0, 1).toUpperCase() + in.substring(1);
  }

  public Object invokeStaticMethod(String clazzName, String methodName)
    throws ClassNotFoundException, NoSuchMethodException,
           IllegalAccessException, InvocationTargetException
  {
    Class className = Class.forName(clazzName);
    Method method = className.getMethod(methodName, (Class[])null);
    // The target is null because the method must be static and public with no parameters.
    return method.invoke(null);

  }

  public Object invokeMethod(Object object, String methodName)
    throws NoSuchMethodException, IllegalAccessException,
           InvocationTargetException
  {
    Method method = object.getClass().getMethod(methodName, (Class[])null);
    return method.invoke(object);
  }

  public boolean isStatic(Member member)
  {
    return Modifier.isStatic(member.getModifiers());
  }

  public boolean isFinal(Member member)
  {
    return Modifier.isFinal(member.getModifiers());
  }

  public void copyAttributes(Object from, Object to)
  {
    try
    {
      // Only fields declared on from's own class are copied, not inherited ones; to must be of
      // that class or field.set throws IllegalArgumentException.
      Field[] props = from.getClass().getDeclaredFields();
      for (Field field : props)
      {
        // Final and static fields are skipped so that only per-instance, writable state is copied.
        if (isFinal(field) || isStatic(field))
        {
          continue;
        }
        boolean accessable = field.isAccessible();
        try
        {
          if (!accessable)
          {
            field.setAccessible(true);
          }
          Object value = field.get(from);
          field.set(to, value);
        }
        finally
        {
          // Restores the original accessibility flag even when get or set throws.
          if (!accessable)
          {
            field.setAccessible(false);
          }
        }
      }
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }

}
