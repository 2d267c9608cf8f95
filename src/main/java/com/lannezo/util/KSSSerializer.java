/*
 * Gives any subclass a toString() that lists, by reflection, the values of its public no-argument
 * get and is methods between START and END marker lines. setMehodMapping can narrow the listing to
 * chosen getter names, and objectToString renders each value. A failure in one getter is logged at
 * debug level and skipped, so the dump still completes.
 */
package com.lannezo.util;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class KSSSerializer implements java.io.Serializable {
	/**
	 * Names of the getter methods, without their three first characters
	 * (e.g. "OoKSSSerializer" for getOoKSSSerializer), to include in toString().
	 * If null, all getters are used.
	 */
	private Vector patternVec = null;

	/**
	 * Keeps the given Vector itself, so later changes to it alter later output; null brings back
	 * the full listing.
	 */
	public void setMehodMapping(Vector myMapping) {
		patternVec = myMapping;
	}

	public String toString() {
		Class bean = this.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null;
		String valueString = "";
		beanString.append("********** " + this.getClass().getName()
				+ " [ START ] **********\n");
		boolean append = false;

		try {
			// getMethods includes inherited public methods, so the dump contains a Class line from
			// getClass(), and the order of the methods is not specified.
			beanMethods = bean.getMethods();
			for (int i = 0; i < beanMethods.length; i++) {
				if (beanMethods[i].getName().startsWith("get")
						|| beanMethods[i].getName().startsWith("is")) {

					// The filter compares the name with its first three characters removed, so a
					// getter getAmount must be listed as Amount.
					if (patternVec==null || patternVec!=null && patternVec.contains(beanMethods[i].getName().substring(3))) {
						try {
							if (beanMethods[i].getParameterTypes().length == 0) {
								// A null argument array invokes the method with no arguments.
								value = beanMethods[i].invoke(this, null);

								valueString = "" + objectToString(value);

								append = true;

								if (beanMethods[i].getName().startsWith("is")) {
									beanString.append(beanMethods[i].getName());
								} else {
									// Getters are shown without the get prefix and is methods with
									// their full name, followed by two tabs and the value.
									beanString.append(beanMethods[i].getName().substring(3));
								}
								beanString.append("\t\t").append(valueString).append("\n");
							}
						} catch (IllegalAccessException e) {

							XDINCommonLogHandler.debug(KSSSerializer.class
									.getName(), true,
									"IllegalAccessException: The method "
											+ beanMethods[i]
											+ " found. No permission to invoke it. Check access modifiers: "
											+ e.getMessage());

						} catch (IllegalArgumentException e) {

							XDINCommonLogHandler.debug(KSSSerializer.class
									.getName(), true,
									"IllegalArgumentException: The method "
											+ beanMethods[i]
											+ " threw an exception: "
											+ e.getMessage());

						} catch (InvocationTargetException e) {

							XDINCommonLogHandler.debug(KSSSerializer.class
									.getName(), true,
									"InvocationTargetException: The method "
											+ beanMethods[i]
											+ " threw an exception: "
											+ e.getMessage());

						}
					}
				}
			}
		} catch (Exception ex) {
			XDINCommonLogHandler
					.debug(KSSSerializer.class.getName(), true,
							"Exception in " + this.getClass().getName()
									+ ".getBeanInfo() " + ex.getMessage());
		}

		beanString.append("********** " + this.getClass().getName()
				+ " [ END ] **********\n");
		return (beanString.toString());
	}

	private String objectToString(Object object) {
		String returnString = "";

		try {
			if (object instanceof String) {
				returnString = (String) object;
			} else if (object instanceof String[]) {
				String[] array = (String[]) object;
				StringBuffer buff = new StringBuffer();
				buff.append("{");
				for (int i = 0; i < array.length; i++) {
					if (i == array.length - 1) {
						buff.append(array[i]).append("");
					} else {
						buff.append(array[i]).append(", ");
					}
				}
				buff.append("}");
				returnString = buff.toString();
			} else if (object instanceof Class) {
				returnString = object.toString();
			} else if (object instanceof byte[]) {
				byte[] tmp = (byte[]) object;
				// Arrays under 2048 bytes are decoded with the platform charset; longer ones print
				// only the array's default identity string.
				if (tmp != null && tmp.length < 2048) {
					returnString = new String(tmp);
				} else {
					returnString = object.toString();
				}
			} else {
				// Other values start on a new line, so a nested dump begins on its own line; a
				// null value prints as null.
				returnString = "\n" + object;
			}

		} catch (Exception ex) {
			XDINCommonLogHandler
					.debug(KSSSerializer.class.getName(), true,
							"Exception in " + this.getClass().getName()
									+ ".objectToString() " + ex.getMessage());
		}

		return returnString;

	}

}
