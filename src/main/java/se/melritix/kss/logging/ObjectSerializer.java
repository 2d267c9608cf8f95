/*
 * Renders a bean as text by reflection, calling every public no-argument method whose name starts
 * with get or is and writing name/value pairs. Three formats share that loop: a bordered
 * multi-line dump, a compact single-line form, and a padded CRLF-separated list of string
 * properties. A String passes through unchanged and null becomes an empty string. A getter that
 * fails is logged at debug and skipped, while any other exception stops the loop and is logged as
 * an error, but the text built so far is still returned.
 */
package se.melritix.kss.logging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectSerializer {

	/**
	 * Dump framed by START and END banner lines naming the class; non-string values print as
	 * <java.lang.Object> and nulls as the word null, so every matching getter appears, including
	 * getClass inherited from Object.
	 */
	public static String objectToString(Object o){
		if(o instanceof String){
			return (String)o;
		}
		
		if(o == null){
			return "";
		}
		
		Class beanClass = o.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null; 
		String valueString = "";

		beanString.append("********** " + o.getClass().getName() + " [ START ] **********\n");
 
		boolean append = false;
		
		try {
			beanMethods = beanClass.getMethods();
			for (int i=0; i < beanMethods.length; i++) {
				if(beanMethods[i].getName().startsWith("get") || beanMethods[i].getName().startsWith("is")){
					try {
						if(beanMethods[i].getParameterTypes().length == 0) {
							// Passing null as the argument array is accepted for a method with no
							// parameters.
							value = beanMethods[i].invoke(o, null);
							if(value instanceof String){
								valueString = (String)value;
							} else {
								if(value!=null){
									valueString = "<java.lang.Object>";
								}else{
									valueString = "null";
								}								
							}
							append = true;
							// Names starting with is are written whole, and get names lose their
							// three-letter prefix: getCaseId prints as CaseId, isValid as isValid.
							if(beanMethods[i].getName().startsWith("is")){
								beanString.append(beanMethods[i].getName());
							} else {
								beanString.append(beanMethods[i].getName().substring(3));
							}							
							// Padding is 30 minus the name length after its first three
							// characters, which lines up values for get names: getCaseId gives
							// CaseId and 24 spaces. A name longer than 33 characters gives a
							// negative count and no padding.
							beanString.append(":").append(getSpaces(30-beanMethods[i].getName().substring(3).length())).append(valueString).append("\n");
						}		
					} catch (IllegalAccessException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
					} catch (IllegalArgumentException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
					} catch (InvocationTargetException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
					}
				}				
			}
		} catch (Exception ex) {
				BaseLogHandler.error(ObjectSerializer.class.getName(),false,ex);
		}
		
		beanString.append("********** " + o.getClass().getName() + " [ END ] **********\n");
		return beanString.toString();	
	}	
	
	/**
	 * Single-line form such as ClassName {A= x,B= y}. Only string values are written, except ones
	 * equal to "null" or "<java.lang.Object>", each followed by a comma. For example,
	 * getCustomerId "12345" with a null getSign yields {CustomerId= 12345}.
	 */
	public static String objectToCompactString(Object o){
		if(o instanceof String){
			return (String)o;
		}
		
		if(o == null){
			return "";
		}
		
		Class beanClass = o.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null; 
		String valueString = "";

		beanString.append(o.getClass().getName() + " {");
 
		boolean append = false;
		
		try {
			beanMethods = beanClass.getMethods();
			for (int i=0; i < beanMethods.length; i++) {
				if(beanMethods[i].getName().startsWith("get") || beanMethods[i].getName().startsWith("is")){
					try {
						if(beanMethods[i].getParameterTypes().length == 0) {
							value = beanMethods[i].invoke(o, null);
							if(value instanceof String){
								valueString = (String)value;
							} else {
								if(value!=null){
									valueString = "<java.lang.Object>";
								}else{
									valueString = "null";
								}								
							}
							append = true;
							
							//Only log the values that are not null 
							if (valueString != null && 
								!valueString.equals("null") &&
								!valueString.equals("<java.lang.Object>")){
							
								if(beanMethods[i].getName().startsWith("is")){
									beanString.append(beanMethods[i].getName());
								} else {
									beanString.append(beanMethods[i].getName().substring(3));
								}
								beanString.append("= " +valueString).append(","); 
							}
						}	
					} catch (IllegalAccessException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
					} catch (IllegalArgumentException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
					} catch (InvocationTargetException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
					}
				}				
			}
		} catch (Exception ex) {
				BaseLogHandler.error(ObjectSerializer.class.getName(),false,ex);
		}	
		
		//Clean up last occurance of ,
		if (beanString != null && beanString.length() > 1 && beanString.charAt(beanString.length() - 1) == ',') {
			beanString = new StringBuffer(beanString.substring(0,beanString.length() - 1));
		}
		
		beanString.append("}");			
		
		return beanString.toString();	
	}		
	
	/**
	 * Only string-valued getters are written, one per line ending in CRLF, with no banner; null
	 * and non-string values are skipped, so a bean with no string properties yields an empty
	 * string.
	 */
	public static String objectToFormattedString(Object o){
		if(o instanceof String){
			return (String)o;
		}
		
		if(o == null){
			return "";
		}
		
		Class beanClass = o.getClass();
		StringBuffer beanString = new StringBuffer();
		Method[] beanMethods = null;
		Object value = null; 
		String valueString = "";

		boolean append = false;
		
		try {
			beanMethods = beanClass.getMethods();
			for (int i=0; i < beanMethods.length; i++) {
				if(beanMethods[i].getName().startsWith("get") || beanMethods[i].getName().startsWith("is")){
					try {
						if(beanMethods[i].getParameterTypes().length == 0) {
							value = beanMethods[i].invoke(o, null);
							if(value instanceof String){
								valueString = (String)value;
								append = true;
								if(beanMethods[i].getName().startsWith("is")){
									beanString.append(beanMethods[i].getName());
								} else {
									beanString.append(beanMethods[i].getName().substring(3));
								}							
								beanString.append(":").append(getSpaces(30-beanMethods[i].getName().substring(3).length())).append(valueString).append("\r\n");
							}
														
						}		
					} catch (IllegalAccessException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"IllegalAccessException: The method "+beanMethods[i]+" found. No permission to invoke it. Check access modifiers: "+e.getMessage());
					} catch (IllegalArgumentException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"IllegalArgumentException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
					} catch (InvocationTargetException e) {
						BaseLogHandler.debug(ObjectSerializer.class.getName(),true,"InvocationTargetException: The method "+beanMethods[i]+" threw an exception: "+e.getMessage());
					}
				}				
			}
		} catch (Exception ex) {
				BaseLogHandler.error(ObjectSerializer.class.getName(),false,ex);
		}
		
		return beanString.toString();	
	}	
	
	/**
	 * Returns an empty string for a zero or negative count, since the loop body never runs.
	 */
	private static String getSpaces(int spaces){
		String s = "";
		for (int i=0; i< spaces; i++) {
			s += " ";
		}
		return s;
	}
	
	
	
}
