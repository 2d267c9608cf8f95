/*
 * Turns an extended errand into work orders under an existing main case and returns the id of a
 * resulting work order case. For each child that has an errand type id, a work order is created
 * from a creating timestamp prepared by WorkOrderTimestampService. Every child then searches the
 * main case's open work orders, attaches the child's component articles to the matches and, for a
 * newly created work order, sets the "511" timestamp linked to its creating timestamp. Any failure
 * inside the loop records a "872" timestamp carrying the error message on the main case and
 * rethrows. The case service is obtained through an EJB home lookup.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.service.additional.ErrandComponentService;
import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.WorkOrderTimestampService;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Handler for article setting requests.
 */
public class ArticleSettingResponseHandler
        extends BaseArticleSettingResponseHandler<BaseCaseData>
        implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent>, ArticleSettingResponseHandlerInterface {

    /**
     * caseId is the main case. The result is the latest matching work order id from the last child
     * whose search found anything, and null if no search found one.
     */
    public String processErrand(ExtendedErrand errandObj, String caseId, String userName) throws Exception {

        String createdWOId = null;
        // Get case for work order
        CaseHandlingService caseHandlingServiceBean = getCaseHandlingService();
        // Loaded before the try so the catch can use caseData; a failure here propagates without a
        // "872" timestamp.
        BaseCaseData caseData = caseHandlingServiceBean.getCaseDataAll(caseId);
        try {
            // Remove articles and work orders that should not be on this case (Work order) type
            errandObj = removeArticlesOfOtherCaseTypes(caseData.getCaseTypeId(), errandObj);

            // Check if any work orders or articles remain
            if (errandObj.getChildren() == null || errandObj.getChildren().isEmpty()) {
                // Thrown inside the try, so this case also gets the "872" timestamp before the
                // exception reaches the caller.
                throw new Exception("Unable to process articles - no suitable configuration found.");
            }

            // build search data for later
            BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData("");
            baseSearchCaseData.setMainCaseId(caseData.getCaseId());
            baseSearchCaseData.setCaseStatusNotIn("3,4,14");
            baseSearchCaseData.setOrderBySQL("case_id DESC");
            // work order case type group
            baseSearchCaseData.setCaseTypeGroupId(String.valueOf(6));

            for (ExtendedErrand workOrder : errandObj.getChildren()) {

                ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);

                // Create Work Order
                boolean woCreated = false;
                // A child without an errand type id creates nothing, but it still searches and
                // receives components on existing work orders.
                Integer workOrderTypeId = workOrder.getErrandTypeId();
                if (workOrder.getErrandTypeId() != null) {
                    WorkOrderTimestampService workOrderTimestampService =
                            ServiceLocator
                                    .getLocalService(WorkOrderTimestampService.class);

                    BaseTimestampData timestampData = (BaseTimestampData) workOrderTimestampService.getWorkOrderCreatingTimestamp(caseData,
                            String.valueOf(workOrderTypeId));

                    timestampData.setPerformerUnitId(workOrder.getPerformerUnitId().toString());
                    // The Integer type id is widened to long through its int value.
                    timestampData.setWorkOrderTypeId((long) workOrderTypeId.intValue());
                    timestampData.setTimestampSignature(userName);

                    // User is set explicitly on the case for createWorkOrder
                    caseData.setExternalUser(userName);

                    // Set case date from the errand date if it is missing
                    if (StringUtil.isBlank(caseData.getCaseDate())) {
                        // The errand date only fills a blank case date, and a null errand date
                        // leaves it blank.
                        Date errandDate = errandObj.getErrandDate();
                        if (errandDate != null) {
                            caseData.setCaseDateTime(errandDate);
                        }
                    }

                    // Set the forced flag so that the system will not handle errand validation failures.
                    caseData.forceItem(51);

                    errandService.createWorkOrder(caseData, timestampData);

                    // This narrows the search to the type just created, and later children keep
                    // that value.
                    baseSearchCaseData.setCaseTypeId(workOrderTypeId.toString());

                    woCreated = true;
                }

                // search for new WO or component articles (for components the work order still exists)
                Collection<BaseSearchCaseData> baseSearchCaseDataList =
                        caseHandlingServiceBean.searchCase(baseSearchCaseData);

                // When the search finds nothing, no components are added and nothing is sent for
                // this child.
                if (!baseSearchCaseDataList.isEmpty()) {
                    // Latest matching work order (ordered by case_id DESC)
                    createdWOId = baseSearchCaseDataList.iterator().next().getCaseId();

                    // add components to WO
                    List<CaseComponent> caseComponentsList = populateComponentConfObj(
                            workOrder.getComponentConfObjList(), userName);

                    // With components, every matching work order receives them unless one was
                    // created in this iteration; then only the first (newest) one is updated and
                    // sent.
                    if (!caseComponentsList.isEmpty()) {
                        for (BaseSearchCaseData aBaseSearchCaseDataList : baseSearchCaseDataList) {
                            BaseCaseData data =
                                    caseHandlingServiceBean.getCaseDataAll(aBaseSearchCaseDataList.getCaseId());

                            ServiceLocator.getLocalService(ErrandComponentService.class)
                                    .addComponentsToWO(data, caseComponentsList);

                            if (woCreated) {
                                sendWO(caseData, data);
                                // Break so we don't go into a loop sending the case as many times as there
                                // are articles
                                break;
                            }
                        }
                    } else if (woCreated) {
                        // Without components, only a newly created work order is sent, reloaded by
                        // its id.
                        sendWO(caseData, caseHandlingServiceBean.getCaseDataAll(createdWOId));
                    }
                }
            }

            return createdWOId;

        } catch (Exception t) {

            // Error path: a "872" timestamp for the main case's type is filled in by
            // CreateTimestampCommand, saved on the case, and then the original exception is
            // rethrown. If any of these steps throws, that exception replaces the original.
            TimestampData timestamp = (TimestampData) TimestampDataFactory.getInstance()
                    .getTimestampData(caseData.getCaseTypeId());

            timestamp.setTimestampId("872");
            timestamp.setCaseId(caseData.getCaseId());
            timestamp.setComment(t.getLocalizedMessage());

            CreateTimestampCommand command =
                    (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class,
                            2, 2);

            command.setCaseData(caseData);

            command.setTimestampToCreate(timestamp);

            command = (CreateTimestampCommand) CommandUtil.execute(command);

            // The command's returned timestamp is the one saved, not the object built above.
            timestamp = command.getTimestampToCreate();

            caseHandlingServiceBean.setTimestamp(caseData, timestamp);

            throw t;
        }

    }

    /**
     * Does nothing for a null work order or one without a creating-timestamp id. Otherwise it
     * finds that creating timestamp on the main case and sets the latest "511" timestamp whose
     * parent is it, if there is one.
     */
    private void sendWO(BaseCaseData caseData, BaseCaseData woData) throws ApplicationException {
        if (null == woData) {
            return;
        }

        String caseTimestampId = woData.getCreatedOnCaseTimestamp();

        if (!StringUtil.isBlank(caseTimestampId)) {
            TimestampData creatingTimestamp = caseData.getTimestampList().getTimestamp(caseTimestampId);

            TimestampData sendingTS = caseData.getTimestampList()
                    .getLatestTimestampOfTypeAndParent(
                            "511",
                            creatingTimestamp.getCaseTimestampId());

            try {
                if (sendingTS != null) {
                    ServiceProvider.getCaseHandlingService().setTimestamp(caseData, sendingTS);
                }
            } catch (RemoteException e) {
                throw new ApplicationException(e);
            }
        }
    }

    /**
     * Looks up the case handling EJB home by its JNDI name and creates a bean on every call. Any
     * failure becomes a ClientException, and the protected access lets a subclass supply another
     * service.
     */
    protected CaseHandlingService getCaseHandlingService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(
                    CaseHandlingServiceHome.class,
                    "ejb/service/caseservice/CaseHandlingService");
            return (home.create());
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CaseHandlingServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }
}
