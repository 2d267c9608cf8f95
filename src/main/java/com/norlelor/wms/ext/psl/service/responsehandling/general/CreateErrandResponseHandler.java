/*
 * Creates a case from an incoming create-errand event and answers with an acknowledgement event.
 * handleEvent looks up the response type from the incoming type and builds an OK acknowledgement
 * first. It then validates the payload and copies errand fields into case data chosen by the
 * errand type. It saves the case through ErrandService and converts the saved case back into an
 * errand for the acknowledgement. For the article-carrying event types it then passes the errand's
 * children to ArticleSettingResponseHandler, and a failure there gives a warning rather than a
 * nack. handleError hands the error event back unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.psl.service.core.converter.ErrandToBaseCaseDataConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.CreateErrandValidationService;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Response handler for the Create Errand EventType.
 */
public class CreateErrandResponseHandler implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {
    private static BaseLogHandler logger = BaseLogHandler.getInstance(CreateErrandResponseHandler.class);
    
    /**
     * Default validator; the second constructor replaces it after the event-type map has been
     * filled.
     */
    private CreateErrandValidationService validationService = new CreateErrandValidationService();
    private ErrandToBaseCaseDataConverter errandToBaseCaseDataConverter = new ErrandToBaseCaseDataConverter();
    /**
     * Maps each incoming event type name to the response event type sent back. It is filled only
     * in the no-argument constructor.
     */
    private Map<String, EventType> eventsMap = new HashMap<String, EventType>();

    /**
     * Registers three request/response pairs. An incoming type not listed here has no entry, so
     * the lookup in handleEvent returns null for it.
     */
    public CreateErrandResponseHandler() throws ApplicationException{
        eventsMap.put("CREATE_ERRAND_ARTICLES", new EventType("CREATE_ERRAND_ARTICLES_RESPONSE"));
        eventsMap.put("CREATE_ERRAND", new EventType("CREATE_ERRAND_RESPONSE"));
        eventsMap.put("RECEIVE_CREATE_HMV_FIELD_ERRAND_REQUEST", new EventType("RECEIVE_CREATE_HMV_FIELD_ERRAND_RESPONSE"));
    }

    /**
     * Runs this() first so the three event-type mappings still exist, then swaps in the caller's
     * validator.
     */
    public CreateErrandResponseHandler(CreateErrandValidationService validationService) throws ApplicationException{
        this();
        this.validationService = validationService;
    }

    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
        // Response event type
        logger.debug("Create errand handling started");
        String incomingEventType = event.getEventType().getEventType();
        // For example, "CREATE_ERRAND" resolves to the type "CREATE_ERRAND_RESPONSE", and that
        // type is used on both the inner acknowledgement and the outer response.
        EventType responseEventType = eventsMap.get(incomingEventType);
        AcknowledgementJMSEvent responseEvent = new AcknowledgementJMSEvent();
        responseEvent.setAcknowledgement(new Acknowledgement());
        responseEvent.setEventType(responseEventType);
        // Status is set to OK up front. The failing paths below return separately built nack or
        // warning events, so this object is returned only when case creation gets through.
        responseEvent.getAcknowledgement().setStatus(AcknowledgementStatus.OK);
        ResponseEvent<AcknowledgementJMSEvent>  response = new ResponseEvent<AcknowledgementJMSEvent>();
        response.setEventType(responseEventType);
        response.setPayLoad(responseEvent);

        // Validate incoming event
        try{
            // A ValidationException ends handling with a nack that carries it. Any other exception
            // is only logged, and processing carries on as if validation had passed.
            validationService.validate(event.getPayLoad());
        }catch (ValidationException e){
            return ResponseUtil.createNack(responseEventType.getEventType(), event.getPayLoad(), e);
        }catch (Exception e){
            logger.error("Validation failed in an unexpected way!",e);
        }

        // Get base case data
        ExtendedErrand errandObj = event.getPayLoad();

        // create case
        BaseCaseData baseCaseData = CaseDataFactory.getInstance().getCaseData(String.valueOf(errandObj.getErrandTypeId()));
        // baseCaseData comes from the factory keyed on the errand type id as a string, and these
        // setters give it the errand's date, text, external reference and name.
        baseCaseData.setCaseDateTime(errandObj.getErrandDate());
        baseCaseData.setCaseInfo(errandObj.getErrandInformation());
        baseCaseData.setExtWorkOrderRefNumber(errandObj.getExternalErrandId());
        baseCaseData.setCaseName(errandObj.getErrandNaming());
        try {
            // The core-module ApplicationException is rethrown as the ApplicationException that
            // handleEvent declares, keeping only its message.
            baseCaseData.setExternalUser(EventUtil.getUserFromEvent(event));
        } catch (com.norlelor.wms.core.module.common.exception.ApplicationException e) {
            throw new ApplicationException(e.getMessage());
        }

        // Installation id and customer id are filled only when the errand carries changed
        // electricity delivery point data. Otherwise they stay as the factory created them.
        ServiceDeliveryPoint changedDeliverySite = (ServiceDeliveryPoint) errandObj.getChangeData(ElectricityServiceDeliveryPoint.class);
        if (changedDeliverySite != null) {
            baseCaseData.setInstallationId(changedDeliverySite.getDeliverySiteId());
            Customer customer = changedDeliverySite.getCustomer();
            // A changed delivery point without a customer still sets the installation id.
            if (customer != null) {
            	baseCaseData.setCustomerId(customer.getCustomerId());
            }
        }

        BaseCaseData createdCase = null;
        logger.debug("Creating errand");
        try {
            // Any failure, whether locating the service or in updateOrCreateCase, becomes a nack
            // with ERROR_CREATE_ERRAND and the exception message.
            ErrandService errandService = ServiceLocator.getLocalService(ErrandService.class);
            createdCase = errandService.updateOrCreateCase(baseCaseData);
        } catch (Exception e) {
        	logger.error(e);
        	return ResponseUtil.createNack(responseEventType.getEventType(), event.getPayLoad(), ErrorCodeConstants.ERROR_CREATE_ERRAND, e.getMessage());
        }
        logger.debug("Errand created");
        
        // set the created errand as acknowledgement payload
        ExtendedErrand responsePayload = null;
        // If the service returns null, the response stays OK but carries no errand payload,
        // installation id or case id.
        if (createdCase != null){
            responsePayload = this.errandToBaseCaseDataConverter.convertBack(createdCase);
            responseEvent.getAcknowledgement().setPayLoad(responsePayload);
            response.setInstallationId(createdCase.getInstallationId());
            // The case id is held as a String and is parsed to Long here.
            response.setCaseId(Long.valueOf(createdCase.getCaseId()));
        }

        // Handle articles
        if (incomingEventType.equals("CREATE_ERRAND_ARTICLES") || 
        		incomingEventType.equals("RECEIVE_CREATE_HMV_FIELD_ERRAND_REQUEST")) {
            // Reached only for CREATE_ERRAND_ARTICLES and RECEIVE_CREATE_HMV_FIELD_ERRAND_REQUEST.
            // The user name is read from the event the same way as for the case above.
            ExtendedErrand errand = event.getPayLoad();
            String userName = null;
            try {
                userName = EventUtil.getUserFromEvent(event);
            } catch (com.norlelor.wms.core.module.common.exception.ApplicationException e) {
                throw new ApplicationException(e.getMessage());
            }
            
            // Articles are processed only when a case came back with a non-empty id and the errand
            // has children.
            if (createdCase != null && !StringUtils.isEmpty(createdCase.getCaseId()) && errand.getChildren() != null) {
            	try{
                    ArticleSettingResponseHandler articleSettingHandler = new ArticleSettingResponseHandler();
                    articleSettingHandler.processErrand(errand, createdCase.getCaseId(), userName);
                }catch (Exception e){
                    logger.error(e);
                    // On an article failure a warning with the converted errand replaces the
                    // prepared response. Nothing here undoes the case already created.
                    return ResponseUtil.createWarning(responseEventType.getEventType(), responsePayload, new WarningCode[]{WarningCodeConstants.WARNING_HANDLING_OF_ARTICLES});
                }
            }
        }
        logger.debug("Create errand handling ended");
        return response;
    }

    /**
     * Returns the received error event itself as the response.
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        logger.info("Error occurred when creating delivery site is requested from external system");
        return event;
    }
}
