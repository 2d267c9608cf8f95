/*
 * Copies Cocoon request parameters onto a JavaBean by reflection, calling a setter whose name is
 * built from each parameter name. For each parameter it tries a String, a String[] and then an int
 * setter. Parameters without a usable setter are silently skipped. Any failure inside a setter
 * call is rethrown as a plain Exception, which stops the remaining parameters.
 */
package se.melritix.kss.xml.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import org.apache.cocoon.environment.Request;

import se.melritix.kss.logging.BaseLogHandler;

public class XMLUtil
{

    /**
     * Populate the JavaBean's properties with the provided parameters. This 
     * method assumes the following about the request parameters: 
     * <ul> 
     * <li>They are named after the properties they represent 
     * <li>The corresponding JavaBean property has a setter starting with "set" 
     *     followed by the name of the request parameter 
     * <li>The setter takes a String, a String[] or an int as argument 
     * </ul> 
     * @param request The cocoon Request 
     * @param bean The JavaBean to populate 
     * @throws Exception if the population fails 
     */ 
    public static void populate(Object bean, Request request) throws Exception { 
        Enumeration names = request.getParameterNames(); 
        BaseLogHandler.debug(XMLUtil.class.getName(), true, "XMLUtil.populate() 1 ");
        Method method = null; 
        String methodName = ""; 
        while (names.hasMoreElements()) { 
            method = null;
            String parameterName = (String) names.nextElement(); 
            String[] value = request.getParameterValues(parameterName); 
	        Object[] arguments = new Object[1];
	        // The first letter is upper-cased and "set" is prefixed, so "userName" becomes
	        // "setUserName"; charAt(0) needs a non-empty parameter name.
	        methodName = "set" +  Character.toUpperCase(parameterName.charAt(0)) + parameterName.substring(1);
            BaseLogHandler.debug(XMLUtil.class.getName(), true, "methodName=-" + methodName + "-");
		    // A single value is logged as its text, while several values log only the array
		    // reference.
		    if (value instanceof String[]  &&  value.length == 1) {
		    	BaseLogHandler.debug(XMLUtil.class.getName(), true, "value " + value[0]);
            }
		    else {
		    	BaseLogHandler.debug(XMLUtil.class.getName(), true, "value " + value);
		    }

            // A String setter wins even when a String[] or int setter also exists; only the first
            // request value is passed to it.
            try { 
            	// First try a setter taking a String, then String[], then int.
                method = bean.getClass().getMethod(methodName, new Class[] {String.class}); 
		        arguments[0] = value[0];
            } catch (Exception e) { 
                try{ 
               		method = bean.getClass().getMethod(methodName, new Class[] {String[].class});
			        arguments[0] = value;
                } catch (NoSuchMethodException e2) { 
                    try{ 
                   		// If the int setter exists but the value does not parse, for example
                   		// "abc", the NumberFormatException is caught below and the parameter is
                   		// skipped. A value of "42" is unboxed into the int argument by invoke.
                   		method = bean.getClass().getMethod(methodName, new Class[] {int.class});
			        	arguments[0] = new Integer(value[0]);
                    } catch (Exception e3) {
                        method = null;
			        	// No matching setter; the parameter is skipped without an exception.
                    }
                } 
            } 
     		// Wrapping keeps only the message text, and the first failing setter aborts the whole
     		// population.
     		if(method != null) {
		        try {
		        	method.invoke(bean, arguments);
		        } catch (IllegalAccessException e) {
                   	throw(new Exception("The method " + method +
	                        " found. No permission to invoke it. Check access modifiers: " +
	                        e.getMessage ()));
		        } catch (InvocationTargetException e) {
		              throw (new Exception("The method " + method +
						   " threw an exception: " + e.getMessage ()));
		        } catch (Exception e) {
		              throw (new Exception("Exception when invoking " + method +
						   ": " + e.getMessage ()));
		        }
     		}
        } 
    }
}
