/*
 * Adds negative-consumption components to the work order of a case, but only when timestamp type
 * "824" is set. From the work order group of the case type, every component whose entity is
 * NEGATIVE becomes a case component with quantity 1, provided a valid price exists for the case's
 * performer unit, district and case date. All collected components are saved together in one call,
 * and nothing is saved when none qualifies.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.additional.ComponentServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddNegativeComponentsToWOFunction extends WMSBaseCaseFunction {


    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // When "824" is not set, the method does nothing.
        final TimestampData negativeConsumption = caseData.getLatestTimestamp("824");
        if (CaseUtil.isTimestampSet(negativeConsumption)) {
            final WorkOrderGroup woGroup = CaseUtil.getWOGroupByCaseTypeId(caseData.getCaseTypeId());
            final List<Component> componentsList = woGroup.getComponents();
            final List<CaseComponent> negativeComponents = new ArrayList<>();
            final Date caseDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
            for (Component component : componentsList) {
                // The entity is matched ignoring case, so "negative" also qualifies.
                if ("NEGATIVE".equalsIgnoreCase(component.getEntity())) {
                    final CaseComponent caseComponent = new CaseComponent();
                    try {
                        // District and performer unit ids are parsed for each matching component.
                        // If either is not numeric, the whole run stops before anything is saved.
                        caseComponent.setDistrictID(Long.valueOf(caseData.getDistrictId()));
                        caseComponent.setPerformerID(Long.valueOf(caseData.getPerformerUnitId()));
                    } catch (NumberFormatException e) {
                        throw new ApplicationException("District ID or Performer unit ID are in wrong format. " + this.getClass().getName());
                    }

                    //Check that price can be found for WO
                    //Otherwise we will not create a CaseComponent at all
                    caseComponent.loadDataFromComponent(component);
                    // The price is looked up per component with the ids just parsed and the case
                    // date, after the component data has been loaded.
                    final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
                    final ComponentPrice price = componentService.getValidPriceForComponent(
                            component, caseComponent.getPerformerID(), caseComponent.getDistrictID(), caseDate);
                    // Components without a valid price are skipped rather than failing the run.
                    if (price != null) {
                        caseComponent.setComponentPriceID(price.getId());
                        caseComponent.setPrice(price.getPrice());
                        caseComponent.setCaseID(caseData.getCaseId());
                        // The signature comes from the timestamp that started the operation.
                        caseComponent.setSign(initiatedByTimestamp.getTimestampSignature());
                        caseComponent.setStatus(WorkOrderChange.Status.ADDED);
                        // The quantity is always 1, regardless of the component.
                        caseComponent.setQuantity(Double.valueOf(1.0));
                        caseComponent.setChangeDate(new Date());
                        negativeComponents.add(caseComponent);
                    }
                }
            }
            // Saving happens once, after the loop, together with the case date, so a parse failure
            // earlier leaves nothing partly saved.
            if (!negativeComponents.isEmpty()) {
                final CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
                caseComponentService.saveComponentsOnWO(negativeComponents, caseDate);
            }
        }
    }
}
