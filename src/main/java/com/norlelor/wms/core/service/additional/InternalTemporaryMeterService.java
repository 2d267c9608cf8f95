/*
 * Local EJB contract to load and save an InternalTemporaryMeter by installation id; it declares no
 * checked exceptions.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;

import javax.ejb.Local;

@Local
public interface InternalTemporaryMeterService {

    InternalTemporaryMeter loadInternalTemporaryMeter(String installationId);

    void saveInternalTemporaryMeter(InternalTemporaryMeter subst);

}
