/*
 * Local EJB contract for case components that extends the generic PersistenceService for
 * CaseComponent. It adds batch creation, saving components on a work order for an installation
 * date, and comparing old and new component lists into a WorkOrderChange.Status. It also updates
 * case data from the components and checks a component set.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.Local;

@Local
public interface CaseComponentService extends PersistenceService<CaseComponent>
{
    public List<CaseComponent> create( List<CaseComponent> components );
    /**
     * This two-argument overload leaves out the meterIsChanged flag that the next overload takes.
     */
    public Collection<CaseComponent> saveComponentsOnWO( List<CaseComponent> caseComponents, Date installationDate ) throws ApplicationException;
    public Collection<CaseComponent> saveComponentsOnWO( List<CaseComponent> caseComponents, Date installationDate, boolean meterIsChanged ) throws ApplicationException;
    public void setComponentsOnWOToUnchanged( String caseId ) throws ApplicationException;
    /**
     * Both lists are passed in whole, and the result is a single status rather than a list of
     * differences.
     */
    public WorkOrderChange.Status getComponentsChanged( List<CaseComponent> oldWorkOrderComponents, List<CaseComponent> newWorkOrderComponents ) throws ApplicationException;
    /**
     * Declares CreateException as well as ApplicationException, so callers must handle both.
     */
    public BaseCaseData setTsComponentsUpdatedByHandler( BaseCaseData caseData, List<CaseComponent> components ) throws ApplicationException, CreateException;
    public boolean hasOnlyWarrantComponents(Collection<CaseComponent> components);
}
