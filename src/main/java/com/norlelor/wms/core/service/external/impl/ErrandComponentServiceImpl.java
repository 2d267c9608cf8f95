/*
 * A stateless EJB that attaches components to a work order, given either as BaseCaseData or as
 * ErrandInfo. Each overload fills every new CaseComponent from the component catalogue through
 * populateComponent. It then appends the components already stored for the same case and hands the
 * combined list, with the work order's date, to saveComponentsOnWO. Either overload returns null,
 * and saves nothing, when the work order or the list is null. SUPPORTS lets both run inside a
 * caller's transaction or without one.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.service.additional.ErrandComponentService;
import com.norlelor.wms.core.service.internal.additional.CaseComponentService;
import com.norlelor.wms.core.service.internal.additional.ComponentService;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name = "ejb3/ErrandComponentService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ErrandComponentServiceImpl implements ErrandComponentService {
    @EJB
    private ComponentService componentService;

    @EJB
    private CaseComponentService caseComponentService;

    /*
     * (non-Javadoc)
     * @see
     * com.norlelor.wms.core.service.additional.ErrandComponentService#
     * addComponentsToWO
     * (com.lannezo.wms.casehandling.data.cases.BaseCaseData, java.util.List)
     */
    @Override
    public List<CaseComponent> addComponentsToWO(final BaseCaseData workOrder, final List<CaseComponent> componentsToAdd)
            throws ApplicationException {

        // Defaults to the work order's own performer unit; the misc info check below may replace
        // it.
        Long originalPerformerUnitId;
        CaseMiscInfoData origPerfUnitInfoData;
        if (componentsToAdd != null && workOrder != null) {
            originalPerformerUnitId = Long.valueOf(workOrder.getPerformerUnitId());
            // Misc info "53" holds the original performer unit, which takes precedence
            if (workOrder.getCaseMiscInfoMap() != null && !workOrder.getCaseMiscInfoMap().isEmpty()) {
                if (workOrder.getCaseMiscInfoMap().get("53") != null) {
                    origPerfUnitInfoData = workOrder.getCaseMiscInfoMap().get("53");
                    // Only a non-blank value overrides. For example, a value of "1207" makes 1207
                    // the performer unit set on every new component; a value that is not a number
                    // makes Long.parseLong throw NumberFormatException.
                    if (origPerfUnitInfoData != null && !StringUtil.isBlank(origPerfUnitInfoData.getValue())) {
                        originalPerformerUnitId = Long.parseLong(origPerfUnitInfoData.getValue());
                    }
                }
            }
            // Populate the new components with component and errand data
            for (final CaseComponent caseComponent : componentsToAdd) {
                // New components are filled in before the stored ones are appended, so stored
                // components keep their own names, performer and dates.
                populateComponent(workOrder.getCaseId(), workOrder.getDistrictId(), caseComponent, originalPerformerUnitId);
            }

            final CaseComponent filter = new CaseComponent();
            // A filter with only the case id set selects the components already stored on this
            // case.
            filter.setCaseID(workOrder.getCaseId());

            final Collection<CaseComponent> existingComponents = caseComponentService.findCollection(filter);
            if (existingComponents != null) {
                // The caller's list is extended in place, so after the call it also holds the
                // stored components.
                componentsToAdd.addAll(existingComponents);
            }
            // The case date string is parsed by DateUtil.parseSimpleDate before saving; the saved
            // collection is returned through a raw cast to List.
            return (List) caseComponentService.saveComponentsOnWO(componentsToAdd,
                    DateUtil.parseSimpleDate(workOrder.getCaseDate()));
        }

        return null;
    }

    @Override
    public List<CaseComponent> addComponentsToWO(final ErrandInfo workOrder, final List<CaseComponent> componentsToAdd)
            throws ApplicationException {

        Long performerUnitId;
        if (componentsToAdd != null && workOrder != null) {
            // This overload has no misc info override: the errand's own performer unit is used
            // directly.
            performerUnitId = workOrder.getPerformerUnitId();

            // Populate the new components with component and errand data
            for (final CaseComponent caseComponent : componentsToAdd) {
                // A null district id is passed as null rather than the text "null", so it is
                // treated as blank and left unset.
                populateComponent(String.valueOf(workOrder.getId()),
                        workOrder.getDistrictId() == null ? null : String.valueOf(workOrder.getDistrictId()),
                        caseComponent, performerUnitId);
            }

            final CaseComponent filter = new CaseComponent();
            filter.setCaseID(String.valueOf(workOrder.getId()));

            final Collection<CaseComponent> existingComponents = caseComponentService.findCollection(filter);
            if (existingComponents != null) {
                componentsToAdd.addAll(existingComponents);
            }
            // The errand date is passed as is, since ErrandInfo already supplies it without a date
            // string to parse.
            return (List) caseComponentService.saveComponentsOnWO(componentsToAdd, workOrder.getErrandDate());
        }

        return null;
    }

    /**
     * Populates component with component data.
     * @param caseId
     *            Errand or workOrder ID
     * @param districtId
     *            District ID, ignored when blank.
     * @param caseComponent
     *            CaseComponent VO.
     * @param originalPerformerUnitId
     *            Performer unit to set on the component.
     */
    private CaseComponent populateComponent(final String caseId, final String districtId, final CaseComponent caseComponent,
            final Long originalPerformerUnitId) {

        // Looks the catalogue component up by the id the caller set on the CaseComponent; a
        // missing entry ends in BusinessLogicException below.
        final Component component = componentService.find(caseComponent.getComponentID());
        if (component != null) {
            caseComponent.setCaseID(caseId);
            caseComponent.setComponentName(component.getName());
            caseComponent.setComponentCode(component.getCode());
            caseComponent.setEntity(component.getEntity());

            // If differ from performer, the performer should not be changed but
            // the original
            caseComponent.setPerformerID(originalPerformerUnitId);
            if (!StringUtil.isBlank(districtId)) {
                // A blank district id leaves the component's existing district untouched; a
                // non-numeric one makes Long.valueOf throw NumberFormatException.
                caseComponent.setDistrictID(Long.valueOf(districtId));
            }
            // The change date is stamped with the current time on every population.
            caseComponent.setChangeDate(new Date());
            if (StringUtil.isBlank(caseComponent.getSign())) {
                // A sign the caller already set is kept; the default is applied only when it is
                // blank.
                caseComponent.setSign("WMS/articleService");
            }
        } else {
            // Thrown partway through the caller's loop: components earlier in the list are already
            // changed in place, but nothing has been saved.
            throw new BusinessLogicException("Cannot find component with id = {0}", caseComponent.getComponentID());
        }
        return caseComponent;
    }
}
