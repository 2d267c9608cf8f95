/*
 * Turns the article children of an incoming errand into work orders on an existing case and
 * attaches their components. processErrand loads the case and drops articles not configured for
 * its errand type. For each remaining child that has a work-order type, it stamps the creating
 * timestamp with the performer unit, the type and the user, and then asks ErrandService to create
 * the work order. It then reloads the case's child errands, adds the child's components to the
 * matching work order, and sends one that was newly created. Any failure records a fixed error
 * timestamp on the case before the exception is rethrown.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.standalone;

import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.config.util.TimestampDataFactory;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.service.additional.ErrandComponentService;
import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.WorkOrderTimestampService;
import com.norlelor.wms.ext.psl.service.responsehandling.general.ArticleSettingResponseHandlerInterface;
import com.norlelor.wms.ext.psl.service.responsehandling.general.BaseArticleSettingResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class ArticleSettingResponseHandler extends BaseArticleSettingResponseHandler implements
    PSLCallbackResponseHandler<ExtendedErrandJMSEvent>, ArticleSettingResponseHandlerInterface {

    @Override
    public String processErrand(ExtendedErrand errandObj, String caseId, String userName) throws Exception {
        // Overwritten for each child, so the result is the id from the last child that matched a
        // work order; it stays null when none matched.
        String createdWOId = null;
        CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
        ErrandInfo errandInfo = caseHandlingService.getErrand(Long.valueOf(caseId));
        try {

            // keep only the articles configured for this errand type
            errandObj = removeArticlesOfOtherCaseTypes(String.valueOf(errandInfo.getErrandTypeId()),
                errandObj);

            // An empty list after filtering means no article fits this case type; the exception
            // goes through the catch below, so the error timestamp is still recorded.
            if (errandObj.getChildren() == null || errandObj.getChildren().isEmpty())
                throw new Exception("Unable to process articles - no suitable configuration found.");

            for (ExtendedErrand workOrder : errandObj.getChildren() ) {

                ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);
                boolean woCreated = false;
                Integer workOrderTypeId = workOrder.getErrandTypeId();

                // Children without a work-order type create nothing, and since no child errand's
                // type equals null, they also get no components.
                if (workOrderTypeId != null) {                    
                    WorkOrderTimestampService workOrderTimestampService =
                        ServiceLocator.getLocalService(WorkOrderTimestampService.class);

                    // The timestamp id depends on both the case's errand type and the work-order
                    // type.
                    Integer timestampId =
                        workOrderTimestampService.getWorkOrderCreatingTimestamp(String.valueOf(errandInfo.getErrandTypeId()),
                            String.valueOf(workOrderTypeId));

                    // The case's latest timestamp with that id is reused as the creation data for
                    // the work order.
                    ErrandTimestampInfo timestampData = (ErrandTimestampInfo) errandInfo.getLatestTimestamp(timestampId);

                    timestampData.setPerformerUnitId(workOrder.getPerformerUnitId().toString());
                    timestampData.setWorkOrderTypeId(workOrderTypeId);
                    timestampData.setTimestampSignature(userName);
                    errandInfo.setExternalUser(userName);
                    // The payload's errand date is used only when the case has none; an existing
                    // date is never overwritten.
                    if (errandInfo.getErrandDate() == null) {
                        Date errandDate = errandObj.getErrandDate();
                        if (errandDate != null) {
                            errandInfo.setErrandDate(errandDate);
                        }
                    }

                    errandService.createWorkOrder(errandInfo, (TimestampInfo) timestampData);
                    woCreated = true;
                }

                // Children are re-read after creation so that a newly created work order is among
                // them.
                Collection<ErrandInfo> woList = caseHandlingService.getChildErrands(errandInfo.getId());
                ErrandInfo createdWO = null;
                // There is no break, so with several work orders of the same type the last one in
                // iteration order wins.
                for (ErrandInfo workOrderOnErrand : woList) {
                    if (workOrderOnErrand.getErrandTypeId().equals(workOrderTypeId)) {
                        createdWO = workOrderOnErrand;
                    }
                }

                // With no child errands at all, no components are added and createdWOId keeps its
                // previous value.
                if (!woList.isEmpty()) {

                    if (createdWO != null && createdWO.getId() != null) {
                        createdWOId = String.valueOf(createdWO.getId());
                    }

                    List<CaseComponent> caseComponentsList = populateComponentConfObj(workOrder.getComponentConfObjList(), userName);

                    if (!caseComponentsList.isEmpty()) {
                        for (ErrandInfo workOrderOnErrand : woList) {
                            // The == test compares identity, which works because createdWO was
                            // taken from this same woList.
                            if (workOrderOnErrand.getErrandTypeId().equals(workOrderTypeId)
                                && (!woCreated || workOrderOnErrand == createdWO)) {
                                
                                ErrandComponentService errandComponentService =
                                    ServiceLocator.getLocalService(ErrandComponentService.class);
                                errandComponentService.addComponentsToWO(workOrderOnErrand, caseComponentsList);
                                
                                // A work order created in this call is the only one that gets the
                                // components and is sent; otherwise matching ones just get them.
                                if (woCreated) {
                                    sendWO(workOrderOnErrand);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception t) {
            /* there was error, timestamp that informs about it will be set */
            Integer timestampId = 872;
            // A blank timestamp from the factory gets the fixed id 872, is appended to the case's
            // timestamps, and is then created and set through the case-handling service.
            TimestampInfo timestampData = CaseHandlingServiceLocator.getService(TimestampDataFactory.class)
                .getTimestampData(null);
            timestampData.setTimestampId(timestampId);

            errandInfo.getTimestamps().add(timestampData);
            CaseHandlingServiceLocator.getService()
                .createNewTimestamp(errandInfo, timestampData);
            caseHandlingService.setTimestamp(errandInfo, timestampData);

            // Rethrown so that the caller still sees the failure after the error timestamp has
            // been recorded.
            throw t;
        }
        return createdWOId;
    }

    /**
     * Sets the work order's latest timestamp with id 511 through the case-handling service; a null
     * work order is ignored and any failure is wrapped in ApplicationException.
     */
    private void sendWO(ErrandInfo woData) throws ApplicationException {
        if (woData == null)
            return;
        try {
            CaseHandlingServiceLocator.getService()
                .setTimestamp(woData, woData.getLatestTimestamp(Integer.valueOf("511")));
        }
        catch (Exception e) {
            throw new ApplicationException(e);
        }
    }
}
