/*
 * Contract for deriving a value from case data for one piece of equipment, identified by its
 * number and type.
 */
package com.norlelor.wms.ext.psl.service.core.converter.fieldConverter;

import com.lannezo.exception.ApplicationException;

public interface ConverterCumulative<SourceType, TargetType> {

	public TargetType convert(SourceType caseData, String equipmentNumber, String equipmentType)
			throws ApplicationException;

}
