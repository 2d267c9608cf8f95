package com.norlelor.wms.core.service.integration;

import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataCompositeCH5;
import com.lannezo.exception.ApplicationException;

import javax.ejb.Local;

/**
 * Interface for general integration services.
 * 
 * 
 */
@Local
public interface GeneralServiceInterface {
    /**
     * Calls a specified external system with XDINTransfer. Client should add specific transformed content for a specified
     * data type, using {@link com.norlelor.wms.core.model.casehandling.OutboundContentAdder}
     * 
     * @param data with transaction information extended with JDOM enabled outbound content {@link OutboundJDOMContent}.
     * @throws ApplicationException If the operation fails.
     */
    public void callExternalSystem(FunctionDataComposite data) throws ApplicationException;
    
    /**
     * Calls a specified external system with XDINTransfer. Client should add specific transformed content for a specified
     * data type, using {@link com.norlelor.wms.core.model.casehandling.OutboundContentAdder}.
     * @param data with transaction information extended with d object outbound content 
	 * {@link OutboundObjectContent}.
     * @throws ApplicationException If the operation fails.
     */
    public void callExternalSystem(FunctionDataCompositeCH5 data) throws ApplicationException;
}
