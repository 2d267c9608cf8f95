package com.norlelor.wms.ext.psl.service.core.loader;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.psl.model.ExtendedErrand;

/**
 * Interface for extended interface data loading in the general services implementations 
 * specific to customer.
 */
public interface Loader {
	
	/**
	 * This function loads additional data and converts the loaded data into the final data format.
	 * 
	 * @param composite
	 * @param errand
	 */
	public Object loadAndConvert(FunctionDataComposite composite, ExtendedErrand errand) throws LoadAdditionalDataException;
}
