package com.lannezo.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies bean properties from one object to another by their getters and setters. A property is
 * named after its getter with the first letter in lower case, so getBatchId gives "batchId" and
 * getISubStationXPosition gives "iSubStationXPosition"; those are the names to give as ignored
 * properties. A property is copied when orig has a public getter (getX or isX) and dest a public
 * setter setX whose parameter accepts the value; properties the two classes do not share are left
 * alone, so objects of different classes with partly the same properties can be copied.
 */
public class BeanUtil {

	/**
	 * Copies every shared property from orig to dest.
	 */
	public static void copyProperties(Object dest, Object orig) {
		copyProperties(dest, orig, null, false, false);
	}

	/**
	 * Copies every shared property; with ignoreNullValues a null value in orig leaves the dest
	 * value unchanged.
	 */
	public static void copyProperties(Object dest, Object orig, boolean ignoreNullValues) {
		copyProperties(dest, orig, null, ignoreNullValues, false);
	}

	/**
	 * Copies every shared property except the ignored ones.
	 */
	public static void copyProperties(Object dest, Object orig, String[] ignoredProperties) {
		copyProperties(dest, orig, ignoredProperties, false, false);
	}

	/**
	 * As copyProperties(dest, orig, ignoredProperties); with ignoreNullValues a null value in orig
	 * leaves the dest value unchanged.
	 */
	public static void copyProperties(Object dest, Object orig, String[] ignoredProperties, boolean ignoreNullValues) {
		copyProperties(dest, orig, ignoredProperties, ignoreNullValues, false);
	}

	/**
	 * As copyProperties(dest, orig, ignoredProperties, ignoreNullValues); with ignorePrimitives the
	 * properties of primitive type (int, boolean, ...) are not copied either, since an unset
	 * primitive cannot be told from a set one.
	 */
	public static void copyProperties(Object dest, Object orig, String[] ignoredProperties, boolean ignoreNullValues,
			boolean ignorePrimitives) {
		if (dest == null || orig == null) {
			throw new IllegalArgumentException("Both dest and orig must be given (dest=" + dest + ", orig=" + orig + ")");
		}
		List ignored = ignoredProperties != null ? Arrays.asList(ignoredProperties) : null;
		// Setters are gathered once from dest. Getters are orig's public methods, inherited ones
		// included.
		Map setters = getSetters(dest.getClass());
		Method[] methods = orig.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method getter = methods[i];
			String property = getPropertyName(getter);
			// Ignored names are compared exactly and case-sensitively with the derived property
			// names.
			if (property == null || (ignored != null && ignored.contains(property))) {
				continue;
			}
			Class type = getter.getReturnType();
			if (ignorePrimitives && type.isPrimitive()) {
				continue;
			}
			// A property that orig can read but dest cannot set with a fitting type is skipped
			// without error.
			Method setter = findSetter((List) setters.get(property), type);
			if (setter == null) {
				continue;
			}
			try {
				Object value = getter.invoke(orig, new Object[0]);
				// A null cannot go to a primitive parameter without invoke throwing. So an Integer
				// null from getCount is skipped for setCount(int) even without ignoreNullValues.
				if (value == null && (ignoreNullValues || setter.getParameterTypes()[0].isPrimitive())) {
					continue;
				}
				setter.invoke(dest, new Object[] { value });
			} catch (Exception e) {
				// Any failure ends the copy, and properties already copied stay set in dest.
				throw new IllegalStateException("Could not copy property '" + property + "' from "
						+ orig.getClass().getName() + " to " + dest.getClass().getName() + ": " + e, e);
			}
		}
	}

	/**
	 * The property of a public getter, or null when the method is not one.
	 */
	private static String getPropertyName(Method method) {
		// Object's own methods are excluded, so getClass never yields a property "class".
		if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
				|| method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
			return null;
		}
		String name = method.getName();
		String suffix;
		if (name.startsWith("get") && name.length() > 3) {
			suffix = name.substring(3);
		} else if (name.startsWith("is") && name.length() > 2
				&& (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
			suffix = name.substring(2);
		} else {
			return null;
		}
		// Only the first letter is lowered, so getURL gives "uRL".
		return Character.toLowerCase(suffix.charAt(0)) + suffix.substring(1);
	}

	/**
	 * Public one-argument setX methods by property name (one name may have overloads).
	 */
	private static Map getSetters(Class clazz) {
		Map setters = new HashMap();
		Method[] methods = clazz.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			String name = method.getName();
			if (!Modifier.isStatic(method.getModifiers()) && name.startsWith("set") && name.length() > 3
					&& method.getParameterTypes().length == 1) {
				// This uses the same naming rule as getPropertyName, so setBatchId pairs with
				// getBatchId as "batchId".
				String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
				List list = (List) setters.get(property);
				if (list == null) {
					list = new java.util.ArrayList();
					setters.put(property, list);
				}
				list.add(method);
			}
		}
		return setters;
	}

	private static Method findSetter(List candidates, Class valueType) {
		if (candidates == null) {
			return null;
		}
		for (int i = 0; i < candidates.size(); i++) {
			Method setter = (Method) candidates.get(i);
			Class paramType = setter.getParameterTypes()[0];
			// A setter fits an exact or super type, or a primitive and its wrapper either way: an
			// int getter feeds setX(Integer). There is no widening, so an int getter does not feed
			// setX(long). The first fitting overload wins.
			if (paramType.isAssignableFrom(valueType) || wrapper(paramType) == wrapper(valueType)) {
				return setter;
			}
		}
		return null;
	}

	private static Class wrapper(Class type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == double.class) return Double.class;
		if (type == float.class) return Float.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == char.class) return Character.class;
		return type;
	}
}
