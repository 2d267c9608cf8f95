/*
 * Declares local EJB persistence for internal temporary meters, adding a load keyed by a GSRN
 * string and a dedicated save beside the generic operations.
 */
package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.norlelor.wms.core.service.internal.PersistenceService;

import javax.ejb.Local;

/**
 * InternalTemporaryMeterDAO
 */
@Local 
public interface InternalTemporaryMeterDAO extends PersistenceService<InternalTemporaryMeter> {

	InternalTemporaryMeter loadInternalTemporaryMeter(String gsrn);
	void saveInternalTemporaryMeter(InternalTemporaryMeter tempMeter);

}
