/*
 * Copies values by name onto the fields declared in the target object's own class, taking them
 * either from HTTP request parameters or from another object's getters. Each string value is
 * passed, together with the field name and the target, to the Formatter that findFormatter picks
 * for the field's type. Inherited fields are not visited, and reflection and formatter exceptions
 * propagate to the caller.
 */
package com.lannezo.util;

import com.lannezo.util.formatter.Formatter;
import com.lannezo.util.reflection.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;

public class XdinRequestUtils {
	public static void populate(Object to, HttpServletRequest request) throws InvocationTargetException, IllegalAccessException, ParseException, NoSuchMethodException {
        Field[] props = to.getClass().getDeclaredFields();
		for (int i = 0; i < props.length; i++) {
            Field field = props[i];
			String value = request.getParameter(field.getName());
			// Parameters that StringUtil.isBlank accepts, including missing ones, are skipped, so
			// the field keeps its current value.
			if (!StringUtil.isBlank(value)) {
                Formatter format = Formatter.findFormatter(field.getType());
				format.updateObject(field.getName(), value, to);
			}
		}
	}
    
    public static void populate(Object from, Object to) throws InvocationTargetException, IllegalAccessException, ParseException, NoSuchMethodException {
        Field[] props = to.getClass().getDeclaredFields();
        for (int i = 0; i < props.length; i++) {
            Field field = props[i];
            // The getter result is cast to String, so a getter returning another type throws
            // ClassCastException; only null is skipped, so an empty string still reaches the
            // formatter.
            String value = (String) ReflectUtil.getInstance().invokeGetter(from, field.getName());
            if (value != null) {
                Formatter format = Formatter.findFormatter(field.getType());
                format.updateObject(field.getName(), value, to);
            }
        }
    }
}
