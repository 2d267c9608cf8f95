/*
 * Declares two-way conversion between a source and a target type, for single objects and for
 * collections, with every method able to throw ApplicationException.
 */
package com.norlelor.wms.core.model.converter;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

public interface Converter<SourceType, TargetType>
{
    public TargetType convert(SourceType source) throws ApplicationException;
    
    /**
     * Overload that also takes an existing target object.
     */
    public TargetType convert(SourceType source, TargetType target) throws ApplicationException;
    
    public SourceType convertBack(TargetType target) throws ApplicationException;
    
    public SourceType convertBack(TargetType target, SourceType source) throws ApplicationException;
    
    public void convertCollection(Collection<SourceType> sourceCollection, 
                                  Collection<TargetType> targetCollection) throws ApplicationException;
    
    /**
     * Keeps the source-then-target parameter order of convertCollection although conversion runs
     * from target to source.
     */
    public void convertBackCollection(Collection<SourceType> sourceCollection, 
                                      Collection<TargetType> targetCollection) throws ApplicationException;
}
