/*
 * Local contract for adding components to a WO from either of two case representations,
 * BaseCaseData or ErrandInfo. Both forms return the resulting component list.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ErrandComponentService {
    List<CaseComponent> addComponentsToWO(BaseCaseData baseCase, List<CaseComponent> compList) throws ApplicationException;

    /**
     * Same operation as the overload above, taking an ErrandInfo instead of BaseCaseData.
     */
    List<CaseComponent> addComponentsToWO(ErrandInfo errand, List<CaseComponent> compList) throws ApplicationException;
}
