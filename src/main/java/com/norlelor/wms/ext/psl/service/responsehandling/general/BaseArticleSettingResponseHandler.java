/*
 * Turns an incoming extended-errand event into an article-update acknowledgement: handleEvent
 * reads the errand, case id and requesting user, hands them to the subclass's processErrand, and
 * reports either OK with the returned id or FAILED with the error text. populateComponentConfObj
 * and removeArticlesOfOtherCaseTypes are helpers for processErrand implementations, one turning
 * component configurations into newly added case components and one trimming an errand's children
 * down to a single case type. handleError only logs the failed event and returns it unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ComponentConfObj;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Handler for article setting requests.
 */
public abstract class BaseArticleSettingResponseHandler<CaseClass> implements ArticleSettingResponseHandlerInterface {

    protected static BaseLogHandler logger = BaseLogHandler.getInstance(ArticleSettingResponseHandler.class);

    /**
     * Set component conf obj using the data form componentConfObjList
     *
     * @param componentConfObjList list of componentConfObj
     * @param userName             user name
     * @return list of assigned CaseComponent objects
     */
    public List<CaseComponent> populateComponentConfObj(Collection componentConfObjList, String userName) {
        // A null input yields an empty list rather than null, and null elements are skipped, so
        // callers can iterate the result directly.
        List<CaseComponent> caseComponentsList = new ArrayList<CaseComponent>();
        if (componentConfObjList != null) {
            for (Object aComponentConfObjList : componentConfObjList) {
                // The collection is raw, so any element that is not a ComponentConfObj throws
                // ClassCastException here.
                ComponentConfObj componentConfObj = (ComponentConfObj) aComponentConfObjList;
                if (componentConfObj != null) {
                    CaseComponent caseComponent = new CaseComponent();
                    caseComponent.setStatus(WorkOrderChange.Status.ADDED);
                    caseComponent.setSign(userName);
                    Long componentId = componentConfObj.getComponentId();
                    if (componentId != null) {
                        caseComponent.setComponentID(componentId);
                    }
                    Long quantity = componentConfObj.getQuantity();
                    if (quantity != null) {
                        // The whole-number quantity is widened to double, for example 3 becomes
                        // 3.0.
                        caseComponent.setQuantity(quantity.doubleValue());
                    }
                    // set caseComponent to list
                    caseComponentsList.add(caseComponent);
                }
            }
        }
        return caseComponentsList;
    }

    /**
     * {@inheritDoc}
     */
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {

        ExtendedErrand errandObj = event.getPayLoad();

        // The incoming case id must be non-null here, because it is converted to the string form
        // that processErrand expects.
        String caseId = event.getCaseId().toString();

        AcknowledgementJMSEvent responseEvent = new AcknowledgementJMSEvent();
        responseEvent.setAcknowledgement(new Acknowledgement());

        BaseCaseInfo errand = new BaseCaseInfo();
        // The empty BaseCaseInfo is attached first and filled in later, so an acknowledgement
        // always carries a payload, even when processing fails.
        responseEvent.getAcknowledgement().setPayLoad(errand);

        responseEvent.setEventType(EventTypes.Errand.ARTICLE_UPDATE_RESPONSE);
        responseEvent.setCaseId(event.getCaseId());
        // The status starts as OK and is changed only by the catch block below.
        responseEvent.getAcknowledgement().setStatus(AcknowledgementStatus.OK);

        String userName = null;
        try {
            userName = EventUtil.getUserFromEvent(event);
        } catch (com.norlelor.wms.core.module.common.exception.ApplicationException ae) {
            // A failure to resolve the user is thrown out of this method rather than being
            // reported as a FAILED acknowledgement.
            throw new ApplicationException(ae.getMessage());
        }

        try {

            String createdWOId = processErrand(errandObj, caseId, userName);

            if (!StringUtil.isBlank(createdWOId)) {
                // A blank result leaves the payload id unset, and a non-numeric result throws
                // inside the try, so it ends up as a FAILED acknowledgement.
                errand.setId(Long.valueOf(createdWOId));
            }
        } catch (Exception t) {
            // Any exception from processErrand or the id conversion is turned into a SEVERE
            // failure with the exception message as the status text, so the caller always gets a
            // response.
            Acknowledgement acknowledgement = responseEvent.getAcknowledgement();
            acknowledgement.setStatus(AcknowledgementStatus.FAILED);
            responseEvent.getAcknowledgement().setStatusText(t.getMessage());
            responseEvent.getAcknowledgement().setErrorType(ErrorType.SEVERE);
        }
        ResponseEvent<AcknowledgementJMSEvent> response = new ResponseEvent<AcknowledgementJMSEvent>();
        response.setEventType(EventTypes.Errand.ARTICLE_UPDATE_RESPONSE);
        response.setPayLoad(responseEvent);

        return response;
    }

    /**
     * removes articles for case types that does not match the case type declared in argument caseTypeId
     *
     * @param caseTypeId Declared case type it, will be compared for selection
     * @param errandObj Errand object
     * @return errand object with correct articles
     */
    public ExtendedErrand removeArticlesOfOtherCaseTypes(String caseTypeId, ExtendedErrand errandObj) {

        Collection<ExtendedErrand> workorders = errandObj.getChildren();
        ExtendedErrand componentsWithoutWorkOrder = null;

        // Example with caseTypeId "7" and children whose parent types are 7, 8 and null: only the
        // type-7 child stays, and the null-type child is held aside for the component check below.
        if (workorders != null && !workorders.isEmpty()) {
            List<ExtendedErrand> selectedWOsList = new ArrayList<ExtendedErrand>();
            for (ExtendedErrand workOrder : workorders) {
                if (workOrder.getParentTypeId() == null) {
                    // If several children have no parent type, each one overwrites the previous,
                    // so only the last one is kept.
                    componentsWithoutWorkOrder = workOrder;
                    continue;
                } else if (String.valueOf(workOrder.getParentTypeId()).equals(caseTypeId)) {
                    selectedWOsList.add(workOrder);
                }
            }
            // The errand is modified in place; the returned object is the same instance that was
            // passed in.
            errandObj.setChildren(selectedWOsList);
        }

        // This block runs only when a child without a parent type was found above, which requires
        // a non-empty child list.
        if (componentsWithoutWorkOrder != null
                &&componentsWithoutWorkOrder.getComponentConfObjList() != null
                 && !componentsWithoutWorkOrder.getComponentConfObjList().isEmpty()) {
            List<ComponentConfObj> selectedComponents = new ArrayList<ComponentConfObj>();
            for (ComponentConfObj component: componentsWithoutWorkOrder.getComponentConfObjList()) {
                // Components with no parent case type are dropped; for example, components of
                // types 7 and 9 with caseTypeId "7" keep only the type-7 one.
                if (component.getParentCaseTypeId() != null &&
                        String.valueOf(component.getParentCaseTypeId()).equals(caseTypeId)) {
                    selectedComponents.add(component);
                }
            }
            // If no component matches, the child without a parent type is not added back, so it
            // disappears from the errand entirely.
            if (!selectedComponents.isEmpty()) {
                componentsWithoutWorkOrder.setComponentConfObjList(selectedComponents);
                errandObj.getChildren().add(componentsWithoutWorkOrder);
            }
        }

        return errandObj;
    }

    /**
     * {@inheritDoc}
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {

        logger.info("Registering event failed. Event case id: " + event.getCaseId());

        return event;
    }

}
