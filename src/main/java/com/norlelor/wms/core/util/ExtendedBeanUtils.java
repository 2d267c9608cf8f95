package com.norlelor.wms.core.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.FatalBeanException;

/**
 * Spring's BeanUtils (copyProperties(source, target, ignoreProperties) and the rest) with a merge
 * of a changed object into its original.
 */
public abstract class ExtendedBeanUtils extends BeanUtils {

	/**
	 * Merges without ignoring any property.
	 */
	public static <T> T mergePropertiesIntoNewTargetObject(T changeData, T originalData) {
		return mergePropertiesIntoNewTargetObject(changeData, originalData, null);
	}

	/**
	 * Returns a new object of the original's class (the change's class when there is no
	 * original) holding the original's property values overwritten by every non-null value of the
	 * change, so the change wins wherever it has a value. Neither argument is modified. The
	 * ignored properties are copied from neither object; their names match regardless of case, so
	 * "Address" and "address" both name getAddress. Values are copied as references (a shallow
	 * merge). Returns null when both objects are null.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T mergePropertiesIntoNewTargetObject(T changeData, T originalData,
			String[] ignoredProperties) {
		// The original's runtime class wins over the change's, so a change of a narrower class
		// still yields an object of the original's class.
		T template = originalData != null ? originalData : changeData;
		if (template == null) {
			return null;
		}
		// Needs an accessible no-argument constructor; otherwise Spring throws
		// BeanInstantiationException.
		T target = (T) instantiate(template.getClass());
		if (originalData != null) {
			// The original is copied first, nulls included, and then the change without its nulls,
			// so the change overrides only where it has a value.
			copy(originalData, target, ignoredProperties, false);
		}
		if (changeData != null) {
			copy(changeData, target, ignoredProperties, true);
		}
		return target;
	}

	private static void copy(Object source, Object target, String[] ignoredProperties, boolean skipNullValues) {
		PropertyDescriptor[] targetDescriptors = getPropertyDescriptors(target.getClass());
		for (int i = 0; i < targetDescriptors.length; i++) {
			PropertyDescriptor targetPd = targetDescriptors[i];
			Method writeMethod = targetPd.getWriteMethod();
			if (writeMethod == null || isIgnored(targetPd.getName(), ignoredProperties)) {
				continue;
			}
			// Only properties the target class has are visited; a property that exists only on the
			// source is never copied.
			PropertyDescriptor sourcePd = getPropertyDescriptor(source.getClass(), targetPd.getName());
			if (sourcePd == null || sourcePd.getReadMethod() == null) {
				continue;
			}
			Method readMethod = sourcePd.getReadMethod();
			// The getter's type must be assignable to the setter's, so an int getter against an
			// Integer setter is skipped. A primitive getter never yields null, so a change's 0 or
			// false always overwrites.
			if (!writeMethod.getParameterTypes()[0].isAssignableFrom(readMethod.getReturnType())) {
				continue;
			}
			try {
				readMethod.setAccessible(true);
				Object value = readMethod.invoke(source);
				if (value == null && skipNullValues) {
					continue;
				}
				writeMethod.setAccessible(true);
				writeMethod.invoke(target, value);
			} catch (Throwable ex) {
				// Any failure aborts the whole merge, and the half-filled target is never
				// returned.
				throw new FatalBeanException("Could not merge property '" + targetPd.getName() + "'", ex);
			}
		}
	}

	private static boolean isIgnored(String propertyName, String[] ignoredProperties) {
		if (ignoredProperties == null) {
			return false;
		}
		for (int i = 0; i < ignoredProperties.length; i++) {
			if (propertyName.equalsIgnoreCase(ignoredProperties[i])) {
				return true;
			}
		}
		return false;
	}
}
