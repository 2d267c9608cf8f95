package com.norlelor.wms.ext.psl.service.core.converter;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

/**
 * Gives the collection helpers by calling convert or convertBack once per element.
 */
public abstract class ConverterBase<SourceType, TargetType> implements Converter<SourceType, TargetType>{

	@Override
	public void convertCollection(Collection<SourceType> storageCollection,
			Collection<TargetType> targetCollection) throws ApplicationException {
		// Results are appended to the caller's collection in iteration order; a null source
		// collection throws.
		for(SourceType toConvert : storageCollection) {
			targetCollection.add(convert(toConvert));
		}
	}

	@Override
	public void convertBackCollection(Collection<SourceType> targetCollection,
			Collection<TargetType> toConvertCollection) throws ApplicationException {
		// Reads from the second argument and appends to the first.
		for(TargetType toConvert : toConvertCollection) {
			targetCollection.add(convertBack(toConvert));
		}
	}
	
}
