package com.lannezo.wms.casehandling.util;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;

public class BeanUtilsImpl {
	// Copies the properties of the first argument into the second one
	public static void copyProperties ( Object orig, Object dest )  throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// When either side is null nothing is copied and no exception is thrown.
		if (orig != null && dest !=null)
			PropertyUtils.copyProperties(dest, orig);

		else
			return;

		return;
	}

}
