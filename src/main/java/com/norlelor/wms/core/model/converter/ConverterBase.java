/*
 * Implements both collection conversions by looping over single-object conversions, leaving those
 * to subclasses.
 */
package com.norlelor.wms.core.model.converter;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

public abstract class ConverterBase<SourceType, TargetType> implements Converter<SourceType, TargetType>
{
    
    
    public void convertCollection(Collection<SourceType> sourceCollection, Collection<TargetType> targetCollection)
            throws ApplicationException
    {
        // Results are appended without clearing targetCollection; an exception stops the loop with
        // earlier results already added.
        for (SourceType source : sourceCollection)
        {
            targetCollection.add(convert(source));
        }
    }

    
    public void convertBackCollection(Collection<SourceType> sourceCollection, 
                                      Collection<TargetType> targetCollection) throws ApplicationException
    {
        // Reads from targetCollection and appends into sourceCollection.
        for (TargetType target : targetCollection)
        {
            sourceCollection.add(convertBack(target));
        }
    }
}
