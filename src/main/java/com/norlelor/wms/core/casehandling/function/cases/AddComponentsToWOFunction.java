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

import se.melritix.kss.logging.BaseLogHandler;

/**
 * <h4>Description</h4> <p>Scans through the given comma delimited parameter containing the component codes whose should be added to the workorder on case. Component and quantity are separated by a # character e.g. COMPONENT_CODE#QUANTITY.
 *
 * - A default quantity of 1.0 is assumed if no valid quantity is found; this is logged.
 * - Only components of the work order group of the case type that have a valid price are added.
 * - No changes are made if not components are found.
 * - Added components are then persisted using CaseComponentServiceRemote.
 * Preconditions: none</p> <h4>Configuration items</h4>
 * <table border="1">
 * <tr>
 *     <th>Name</th>
 *     <th>Type</th>
 *     <th>Description</th>
 * </tr>
 * <tr>
 *     <td>COMPONENT_CODE#QUANTITY</td>
 *     <td>String</td>
 *     <td>List of component codes with quantities.
 *      Codes are separated by the comma sign e.g. C32#2,C14#4,H11#3.</td>
 * </tr>
 * </table>
 */
public class AddComponentsToWOFunction extends WMSBaseCaseFunction {

    private static final String PARAM_CODE_QUANTITY = "COMPONENT_CODE#QUANTITY";
    private static final String COMPONENT_SEPARATOR = ",";
    private static final String QUANTITY_SEPARATOR = "#";
    private static final double DEFAULT_QUANTITY = 1.00D;

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // A missing parameter gives a NullPointerException here. An entry without "#" keeps its
        // whole text as the code.
        final String[] codeQuantity = getParameter(PARAM_CODE_QUANTITY).split(COMPONENT_SEPARATOR);
        final Date caseDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
        final WorkOrderGroup woGroup = CaseUtil.getWOGroupByCaseTypeId(caseData.getCaseTypeId());
        final List<Component> defaultComponentList = woGroup.getComponents();
        final List<CaseComponent> caseComponentList = new ArrayList<>();

        for (String s : codeQuantity) {
            final int separatorIndex = s.indexOf(QUANTITY_SEPARATOR);
            // without a hash sign the whole param is the code
            String code = separatorIndex < 0 ? s : s.substring(0, separatorIndex);
            Double quantity;
            try {
                // Without "#", the index is -1, so substring(0) parses the whole entry, fails with
                // NumberFormatException and gets the default. "C32#" and "C32#x" also get 1.0.
                quantity = Double.valueOf(s.substring(separatorIndex + 1)); // transform after hash sign to quantity number
            } catch (IndexOutOfBoundsException e) {
                quantity = DEFAULT_QUANTITY;
                logMessage("Component quantity was set to default value: [" + DEFAULT_QUANTITY + "], " +
                        "because of IndexOutOfBoundsException in param: [" + s + "]!");
            } catch (NumberFormatException e) {
                quantity = DEFAULT_QUANTITY;
                logMessage("Component quantity was set to default value: [" + DEFAULT_QUANTITY + "], " +
                        "because of NumberFormatException in param: [" + s + "]!");
            }
            // Codes are matched case-insensitively, and every matching component in the group gets
            // its own entry.
            for (Component component : defaultComponentList) {
                if (code.equalsIgnoreCase(component.getCode())) {
                    final CaseComponent caseComponent = new CaseComponent();
                    try {
                        // District and performer ids must be numeric; a null or malformed value
                        // aborts the whole function.
                        caseComponent.setDistrictID(Long.valueOf(caseData.getDistrictId()));
                        caseComponent.setPerformerID(Long.valueOf(caseData.getPerformerUnitId()));
                    } catch (NumberFormatException e) {
                        throw new ApplicationException("District ID or Performer unit ID are in wrong format. " + getClass().getName());
                    }

                    //Check that price can be found for WO
                    //Otherwise we will not create a CaseComponent at all
                    caseComponent.loadDataFromComponent(component);
                    final ComponentServiceRemote componentService = ServiceLocator.getService(ComponentServiceRemote.class);
                    final ComponentPrice price = componentService.getValidPriceForComponent(
                            component, caseComponent.getPerformerID(), caseComponent.getDistrictID(), caseDate);
                    // A component with no price valid on the case date is skipped without any log
                    // entry.
                    if (price != null) {
                        caseComponent.setComponentPriceID(price.getId());
                        caseComponent.setPrice(price.getPrice());
                        caseComponent.setCaseID(caseData.getCaseId());
                        caseComponent.setSign(initiatedByTimestamp.getTimestampSignature());
                        caseComponent.setStatus(WorkOrderChange.Status.ADDED);
                        caseComponent.setQuantity(quantity);
                        caseComponent.setChangeDate(new Date());
                        caseComponentList.add(caseComponent);
                    }
                }
            }
        }
        // Nothing is saved when no component matched and had a price.
        if (!caseComponentList.isEmpty()) {
            final CaseComponentServiceRemote caseComponentService = ServiceLocator.getService(CaseComponentServiceRemote.class);
            caseComponentService.saveComponentsOnWO(caseComponentList, caseDate);
        }
    }

    private void logMessage(String msg) {
        BaseLogHandler.info(this.getClass().getName(), "logMessage()", msg);
    }
}
