/*
 * Local contract that resolves performer choices from case data, a case type id and a performer
 * unit id. It returns either the raw list of performer units or the default performer id, and
 * passes the isFromByGroup flag through to both.
 */
package com.norlelor.wms.core.service.workorder;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WOPerformerRuleMasterInterface {
	List getPerformerUnitsList( BaseCaseData caseData, String caseTypeId, String performerUnitId, boolean isFromByGroup ) throws ApplicationException;
	String getDefaultPerformerId( BaseCaseData simpleCaseData, String caseTypeId, String performerUnitId, boolean isFromByGroup ) throws ApplicationException;
}
