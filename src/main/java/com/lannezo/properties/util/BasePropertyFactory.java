/*
 * Maps type keys to class names and builds instances of those classes by reflection, optionally
 * keeping one instance per type. A subclass must call init with the type-to-class-name table
 * before getObject is used. getObject first checks the cache, then resolves the class through
 * getClass. It then calls either the constructor matching the arguments' runtime classes or the
 * no-argument one, and caches the result when caching is on.
 */
package com.lannezo.properties.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

public abstract class BasePropertyFactory {
	
	/**
	 * Keys are type strings and values are class names for Class.forName; it stays null until
	 * init, which getClass checks.
	 */
	protected Hashtable typeClassNameMap;
	
	private boolean useCache = false; 
	
	/**
	 * Created only when caching is enabled, so it is null otherwise; it holds at most one instance
	 * per type key.
	 */
	private Hashtable createdObjectsMap;	

	public BasePropertyFactory(boolean useCache) {
		this.useCache = useCache;
		
		if(useCache)
			createdObjectsMap = new Hashtable();
	} 
	
	public void init(Hashtable typeClassNameMap) {
		this.typeClassNameMap = typeClassNameMap;
	}
	
	protected Class getClass(String type) throws ApplicationException {
		if (typeClassNameMap == null)
			throw new IllegalStateException("The Factory class must be initialized before it can be used.");
		
		if (type == null)
			throw new ParameterException("To create an object type cannot be null");
		
		String className = (String) typeClassNameMap.get(type);
		
		if (className == null)
			throw new ApplicationException("Could not find a className for propertyNodeType '" + type + "'");
		
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new ApplicationException("Could not find class " + className + " due to: " + e.getMessage());
		}
	}
	
	protected Object getObject(String type, Object[] constructorParams) throws ApplicationException {
		
		Object obj;
		
		if(useCache) {
			// A cached hit returns the stored instance and ignores the constructorParams of this
			// call.
			obj = createdObjectsMap.get(type);
			
			if(obj != null)
				return obj;
		}	
			

		Class newClass = getClass(type);		

		try {
			Object newObj = null;
			
			if(constructorParams != null && constructorParams.length > 0) {
				// Call constructor
				Class[] parameterTypes = new Class[constructorParams.length];
				for (int i = 0; i < constructorParams.length; i++) {
					// Lookup uses exact runtime classes, so an Integer argument will not match a
					// constructor declared with int or Object, and a null element throws
					// NullPointerException here.
					parameterTypes[i] = constructorParams[i].getClass();
				}
				try {
					newObj = newClass.getConstructor(parameterTypes).newInstance(constructorParams);
				} catch (InvocationTargetException e) {
					throw new ApplicationException("Could not instantiate a " + newClass.getName() + ", with the following constructor params: " + constructorParams.toString() + ", due to: " + e.getMessage());
				} catch (NoSuchMethodException e) {
					throw new ApplicationException("Could not instantiate a " + newClass.getName() + ", with the following constructor params: " + constructorParams.toString() + ", due to: " + e.getMessage());
				}
			} else {
				// Both a null and an empty params array reach this no-argument path.
				newObj = newClass.newInstance();
			}
			
			if(useCache)
				createdObjectsMap.put(type, newObj);
				
			return newObj;
		} catch (InstantiationException e) {
			throw new ApplicationException("Could not instantiate a " + newClass.getName() + " due to: " + e.getMessage());
		} catch (IllegalAccessException e) {
			throw new ApplicationException("Could not create a " + newClass.getName() + " due to: " + e.getMessage());
		}
	}	

}
