/*
 * Collects the value of every public field of an interface, and then of its public member types,
 * into one list by reflection.
 */
package com.lannezo.wms.casehandling.data.constants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

public class TimestampConstantsImpl implements TimestampConstants{
    
    /**
     * Return a collection of all timestamp strings in the given interface
     * @param mainNode
     * @return
     */
    public static Collection<String> getTimestampsInInterface(Class mainNode){
		Collection<String> timestampValues = new ArrayList<String>();
		
		// getFields returns public fields, including inherited ones. Interface constants are
		// static, so the argument passed to field.get is ignored.
		Field[] fields = mainNode.getFields();
		for (int i =0;i< fields.length;i++){
			try {
				Field field = fields[i];
				
				String fieldValue = (String) field.get(mainNode);
				// Each value is cast to String. An access failure in the catches below silently
				// skips that field.
				timestampValues.add(fieldValue);
				
			} catch (SecurityException e) {
			} catch (IllegalAccessException e) {
			}
			
		}
		
		// Recurses into public member classes and interfaces, so nested constant groups are
		// appended after the outer fields.
		Class[] innerClasses = mainNode.getClasses();
		if (innerClasses.length > 0){
			for (int i =0;i< innerClasses.length;i++){
				timestampValues.addAll( getTimestampsInInterface(innerClasses[i]));
			}
		}
			
		return timestampValues;
	}


}
