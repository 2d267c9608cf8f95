package com.norlelor.wms.ext.psl.service.core.converter;

import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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

	/**
	 * Converts each element into a new list, in the order of the given list.
	 */
	public List<TargetType> convertCollection(List<SourceType> toConvertList) throws ApplicationException {
		List<TargetType> result = new ArrayList<TargetType>();
		convertCollection(toConvertList, result);
		return result;
	}

	/**
	 * Converts each element back into a new list, in the order of the given list.
	 */
	public List<SourceType> convertBackCollection(List<TargetType> toConvertList) throws ApplicationException {
		List<SourceType> result = new ArrayList<SourceType>();
		convertBackCollection(result, toConvertList);
		return result;
	}

	/**
	 * Merges the data to add into an existing target. Converters that merge field by field
	 * override this; here the converted data simply takes the place of the existing target.
	 */
	public TargetType merge(SourceType dataToAdd, TargetType existing) throws ApplicationException {
		return convert(dataToAdd);
	}
	
}
