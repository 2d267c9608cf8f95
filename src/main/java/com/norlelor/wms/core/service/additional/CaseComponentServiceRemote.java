/*
 * Extends the generic PersistenceService for CaseComponent as a remote EJB interface. On top of
 * it, the interface adds list-based creation, saving components on a WO with a change timestamp,
 * and comparing old and new component lists into a WorkOrderChange.Status. It also adds methods
 * that apply component changes to a BaseCaseData and hand back the resulting case.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Remote;

@Remote
public interface CaseComponentServiceRemote extends PersistenceService<CaseComponent> {
    List<CaseComponent> create(List<CaseComponent> componentList);

    Collection<CaseComponent> saveComponentsOnWO(List<CaseComponent> components, Date changeRegistered) throws ApplicationException;

    /**
     * Same as the overload above, plus a comeFromProportion flag that callers set when the save
     * comes from that path.
     */
    Collection<CaseComponent> saveComponentsOnWO(List<CaseComponent> components, Date changeRegistered, boolean comeFromProportion) throws ApplicationException;

    void setComponentsOnWOToUnchanged(String woId) throws ApplicationException;

    /**
     * Takes both lists, new first and old second; swapping them changes which side is treated as
     * current.
     */
    WorkOrderChange.Status getComponentsChanged(List<CaseComponent> newCaseComponents, List<CaseComponent> oldCaseComponents) throws ApplicationException;

    /**
     * Declares javax.ejb.CreateException as well as ApplicationException and returns a
     * BaseCaseData, so callers should use the returned case.
     */
    BaseCaseData setTsComponentsUpdatedByHandler(BaseCaseData baseCase, List<CaseComponent> newCaseComponents) throws ApplicationException, CreateException;

    BaseCaseData handleAlterationOfComponentsAndSendWO(BaseCaseData baseCase) throws ApplicationException, CreateException;

    /**
     * Declares no checked exceptions and answers from the given collection alone.
     */
    boolean hasOnlyWarrantComponents(Collection<CaseComponent> componentList);
}
