/*
 * Declares a two-way converter between a source and a target type, with single-object and
 * collection methods.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

public interface Converter<SourceType, TargetType> {
	
    public TargetType convert(SourceType toConvert) throws ApplicationException; 

    public SourceType convertBack(TargetType toConvert) throws ApplicationException;
    
    public void convertCollection(Collection<SourceType> toConvertCollection, Collection<TargetType> targetCollection) throws ApplicationException; 

    /**
     * Note the parameter order: the first collection is filled with SourceType results, and the
     * second holds the TargetType items to convert back.
     */
    public void convertBackCollection(Collection<SourceType> targetCollection,  Collection<TargetType> toConvertCollection) throws ApplicationException; 
		
}
