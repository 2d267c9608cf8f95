/*
 * Local EJB contract that creates a reclamation errand from case data and string parameters, and
 * finds an open reclamation case by installation id and type.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Map;

import javax.ejb.Local;

@Local
public interface ReclamationService {
    
    public void createReclamationErrand(BaseCaseData baseData, Map<String, String> params) throws Exception;
    
    public String getOpenReclamationCase(String installationId, String erType) throws Exception;
    
}
