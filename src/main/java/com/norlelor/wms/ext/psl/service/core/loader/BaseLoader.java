package com.norlelor.wms.ext.psl.service.core.loader;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.psl.model.ExtendedErrand;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Base implementation of Loader. loadAndConvert loads the additional data, lets it update the errand and
 * returns the converted result. By default nothing is loaded or converted.
 * 
 *
 * @param <LoadedDataType> Data loaded
 */
public abstract class BaseLoader <LoadedDataType> implements Loader {
	/**
	 * Shared by all loader subclasses; the message names the concrete subclass through getClass.
	 */
	private static final BaseLogHandler logger = BaseLogHandler.getInstance(BaseLoader.class);
	
	/**
	 * Returning null is allowed; both convert steps still run and receive null.
	 */
	protected LoadedDataType loadAdditionalData(FunctionDataComposite integrationComposite, ExtendedErrand errand) throws Exception {
		return null;
	}
	
	protected void convertLoadedData(LoadedDataType loadedData, ExtendedErrand errand) {
	}
	
	protected Object convertLoadedData(LoadedDataType loadedData, FunctionDataComposite integrationComposite) {
		return null;
	}

	/**
	 * Loads first, then lets the errand be updated, then returns the converted result; the errand
	 * update always happens before the result conversion.
	 */
	@Override
	public Object loadAndConvert(FunctionDataComposite integrationComposite, ExtendedErrand errand) throws LoadAdditionalDataException {
		LoadedDataType loadedData = null;
		try {
			loadedData = loadAdditionalData(integrationComposite, errand);
		} catch (Exception e) {
			// Any load failure is logged and wrapped, so neither convert step runs after it.
			logger.error("Unable to load additional data for loader " + getClass(), e);
			throw new LoadAdditionalDataException(e);
		}
		
		convertLoadedData(loadedData, errand);
		return convertLoadedData(loadedData, integrationComposite);
	}
	
	
}
