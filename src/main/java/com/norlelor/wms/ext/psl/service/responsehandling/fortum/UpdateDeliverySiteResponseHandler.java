/*
 * Handles an incoming errand event that creates or updates a delivery-site change errand (an
 * installation change case under a main connection case) and answers with an ack, a warning or a
 * nack. handleEvent validates the delivery site, checks the minimal data and reduces customer and
 * orderer to stored ids. It then calls createOrUpdateCase, which loads the installation, writes
 * direct installation changes, builds or loads the main and sub cases, records the differences and
 * saves both. Failures in articles, general process events or the ready-for-inspection date only
 * add warnings, while other failures become a nack with an error code. The converters live on the
 * handler instance, and createOrUpdateCase switches flags on the shared installation converter
 * during each call.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.service.CallcenterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToCaseInstallationInfoConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToInstallationChangeCaseConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallationChangeCaseToErrandConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.service.ValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.ApartmentNoValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.service.impl.DeliverySiteValidationService;
import com.norlelor.wms.ext.psl.service.responsehandling.util.CaseDataPopulator;
import com.norlelor.wms.ext.psl.service.responsehandling.util.defaultpopulator.DefaultValuesPopulator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCodeConstants;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * The logger, EVENT_TYPE and the delivery-site helpers used below (getFirstSubErrandId,
 * loadInstallationFromDB, addChangesToCase and others) are inherited rather than declared here.
 */
public class UpdateDeliverySiteResponseHandler extends DeliverySiteBaseHandler {

    /**
     * Converts between an incoming delivery site and InstallationBeanData in both directions;
     * createOrUpdateCase changes its conversion flags on every call, so later conversions depend
     * on the state it left behind.
     */
    private DeliverySiteToInstallationBeanDataConverter instBeanDataConverter;
    private DeliverySiteToInstallationChangeCaseConverter instChangeCaseConverter;

    /**
     * Turns the saved sub case back into an ExtendedErrand for the response.
     */
    private InstallationChangeCaseToErrandConverter installationChangeCaseToErrandConverter;
    private DefaultValuesPopulator<BaseCaseInfo> defaultValuesPopulator;

    /**
     * Rebuilds a delivery site from the sub case's "CHANGED" installation info, giving the
     * comparison baseline when the errand already exists.
     */
    private DeliverySiteToCaseInstallationInfoConverter deliverySiteToCaseInstallationInfoConverter;
    private ValidationService<ServiceDeliveryPoint> deliverySiteValidationService;
    private ApartmentNoValidationService apartmentNoValidationService;

    public UpdateDeliverySiteResponseHandler() {
        logger = BaseLogHandler.getInstance(UpdateDeliverySiteResponseHandler.class);
        instBeanDataConverter = new DeliverySiteToInstallationBeanDataConverter();
        instChangeCaseConverter = new DeliverySiteToInstallationChangeCaseConverter();
        installationChangeCaseToErrandConverter = new InstallationChangeCaseToErrandConverter();
        deliverySiteToCaseInstallationInfoConverter = new DeliverySiteToCaseInstallationInfoConverter();
        deliverySiteValidationService = new DeliverySiteValidationService();
        apartmentNoValidationService = new ApartmentNoValidationService();
    }

    /**
     * REQUIRED propagation makes this join a running transaction or start one, so the customer,
     * installation and case writes below commit or roll back together. Every outcome, including
     * failures, is returned as a response event instead of being thrown.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
        // Collects non-fatal problems; if any are present the response is a warning instead of an
        // ack.
        Collection<WarningCode> warnings = new ArrayList<WarningCode>();
        // Stays false until an errand id is known; the generic error branch uses it to choose the
        // create or the update error code.
        boolean errandExists = false;
        try {            
            String userName = EventUtil.getUserFromEvent(event);
            ExtendedErrand errand = event.getPayLoad();
            // Kept as read at the start; the sub-errand lookup and the customer step test this
            // reference for null.
            ServiceDeliveryPoint originalDeliverySite = errand.getOriginalData(ElectricityServiceDeliveryPoint.class);
            
            // Validation runs before anything is written, so an invalid delivery site ends in a
            // nack without touching customers or cases.
            deliverySiteValidationService.validate(errand.getOriginalData(ElectricityServiceDeliveryPoint.class));
            // The apartment number is checked only when the delivery site has an address and the
            // installation property enables that check.
            if(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getAddress()!=null &&         
            		WMSConfig.getInstallationProperty().isValidationOfApartmentNoEnabled())
            	apartmentNoValidationService.validate(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getAddress());
            
            // This populator serves the customer and orderer steps; createOrUpdateCase builds its
            // own instance.
            CaseDataPopulator caseDataPopulator = new CaseDataPopulator();
           
            /* If we do not have Errand Type Id in request then the minimal data has not been provided */
            if (errand.getErrandTypeId() == null) {
                // A plain Exception reaches the final catch branches; errandExists is still false
                // here, so the nack carries the create error code.
                throw new Exception("Request does not contain minimal data: Errand Type ID id must be filled in!");
            }

            /* Look for a sub errand that may have been created before the main errand */
            if (errand.getId() == null && errand.getParentId() != null &&
                    (originalDeliverySite == null || StringUtil.isBlank(originalDeliverySite.getDeliverySiteId()))) {
                // A sub errand may exist before its main errand is filled in: with no errand id, a
                // parent id and no delivery site id, the first sub errand under the parent is
                // adopted, which turns the request into an update.
                String firstSubErrandId = getFirstSubErrandId(errand);
                if (!StringUtil.isBlank(firstSubErrandId)) {
                    errand.setId(Long.valueOf(firstSubErrandId));
                }
            }

            /* Without both errand id and delivery site id the minimal data is missing */
            if (errand.getId() == null && (errand.getOriginalData(ElectricityServiceDeliveryPoint.class) == null ||
                    StringUtils.isEmpty(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId()))) {
                // For example, a request with no errand id and a delivery site whose id is empty
                // fails here, because nothing identifies the errand or the installation.
                throw new Exception("Request does not contain minimal data: Errand id or/and delivery site id must be filled in!");
            }
            // A known id marks the errand as existing; a new errand must also carry a reason, or
            // the request is rejected with a validation error.
            if (errand.getId() != null) {
                errandExists = true;
            } else if (errand.getReason() == null) {
                throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "The errand reason is missing!");
            }

            try{
                // Stores or updates the delivery-site customer and replaces it with a Customer
                // holding only the stored customer id and organisation number, so the later steps
                // work from the stored record. Any failure becomes ERROR_UPDATE_CUSTOMER.
                if(originalDeliverySite != null && errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer() != null) {
                    CompositeCustomerVO customerVO = caseDataPopulator.updateOrCreateCompositeCustomerVO(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer(), "CUSTOMER", false);
                    errand.getOriginalData(ElectricityServiceDeliveryPoint.class).setCustomer(new Customer());
                    errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer().setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
                    errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer().setOrganizationNo(customerVO.getCustomerBeanData().getCOrgNo());
                }
            } catch (Throwable t) {
                logger.error(t.getMessage());
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_CUSTOMER);
             }

            /* Update or Create Orderer */
            updateOrCreateOrderer(errand, caseDataPopulator);

            // Saves the main and sub cases; its error codes pass straight up to the catch branches
            // below.
            InstallationChangeCase caseData = createOrUpdateCase(errand, userName);

            try {
                // Runs after the cases are saved, so an article failure only adds a warning and
                // keeps the saved errand.
                handleArticles(caseData, errand, userName);
            } catch (Throwable t) {
                logger.error(t.getMessage());
                warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_ARTICLES);
            }

            // Puts the id of the saved sub case on the errand, so a newly created errand is
            // referred to by its new id in the later steps and in the response.
            errand.setId(Long.valueOf(caseData.getCaseId()));

            handleGeneralProcessEvents(warnings, userName, errand);
            String mainErrandId;
            // With no parent in the request the main id comes from the saved case; otherwise the
            // given parent id is used as is.
            if (errand.getParentId() == null) {
                mainErrandId = caseData.getMainCaseId();
            } else {
                mainErrandId = errand.getParentId().toString();
            }
            boolean readyForInspectionSet = handleReadyForInspection(warnings, userName, errand, mainErrandId);
            // The response is built from the saved case, not from the request.
            ExtendedErrand returnErrand = installationChangeCaseToErrandConverter.convert(caseData);

            if (readyForInspectionSet) {
                returnErrand.setReadyForInspectionDate(errand.getReadyForInspectionDate());
            }

            // The response's original delivery-site list is replaced by its change data, so both
            // hold the delivery site as it looks after the change.
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(
                returnErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
            if(warnings.isEmpty()) {
                return ResponseUtil.createAck(EVENT_TYPE, returnErrand);
            }
            return ResponseUtil.createWarning(EVENT_TYPE, returnErrand, warnings);
        } catch (Throwable e) {
            if (e instanceof ValidationException) {
                logger.error(((ValidationException) e).getErrorMessage(), e);
                return ResponseUtil.createNack(EVENT_TYPE, ((ValidationException) e).getErrorCode().getCodeId(),
                    ((ValidationException) e).getErrorCode().getCodeName() + " - " + ((ValidationException) e).getErrorMessage(),
                    event.getPayLoad());
            }
            if (e instanceof ErrorCodeException) {
                logger.error(((ErrorCodeException) e).getErrorCode().getCodeName(), e);
                return ResponseUtil.createNack(EVENT_TYPE, ((ErrorCodeException) e).getErrorCode().getCodeId(),
                        ((ErrorCodeException) e).getErrorCode().getCodeName(), event.getPayLoad());
            }
            // For example, a failure while creating a new errand with the message "x" gives the
            // ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND code with "<code name> x" as text.
            if (!errandExists) {
                logger.error("It was not possible to create installation changes errand.", e);
                return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeId(),
                    ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
            } else {
                logger.error("It was not possible to update installation changes errand.", e);
                return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeId(),
                    ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
            }
        }
    }

    /**
     * Returns true only when the date is actually passed on, which tells handleEvent to copy it
     * into the response. Non-termination errands with a date and a non-blank main errand id get
     * the formatted date set on the main errand; a termination errand that carries a date only
     * gets a warning. Relies on handleEvent having rejected a null errand type id.
     */
    protected boolean handleReadyForInspection(Collection<WarningCode> warnings, String userName, ExtendedErrand errand, String mainErrandId) throws CreateException, ApplicationException {
        boolean readyForInspectionSet = false;
        if (!errand.getErrandTypeId().equals(BaseDeliverySiteChangesResponseHandler.ERRAND_TYPE_TERMINATION)) {
            if (errand.getReadyForInspectionDate() != null && !StringUtil.isBlank(mainErrandId)) {
                String readyForInspectionDate = DateUtil.formatDate(errand.getReadyForInspectionDate());
                handleReadyForInspectionDate(mainErrandId, readyForInspectionDate, userName);
                readyForInspectionSet = true;
            }
        } else {
            if (errand.getReadyForInspectionDate() != null) {
                warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_READY_FOR_INSPECTION_DATE);
            }
        }
        return readyForInspectionSet;
    }

    /**
     * Wraps the inherited general-process-event handling so that any failure is logged and turned
     * into a warning instead of failing the request.
     */
    protected void handleGeneralProcessEvents(Collection<WarningCode> warnings, String userName, ExtendedErrand errand) {
        try {
            handleGeneralProcessEvents(errand, userName);
        } catch (Throwable t) {
            logger.error(t.getMessage());
            warnings.add(WarningCodeConstants.WARNING_HANDLING_OF_GENERAL_PROCESS_EVENTS);
        }

    }

    /**
     * Same pattern as for the customer: the orderer is stored or updated and replaced by a
     * Customer carrying only its id and organisation number; any failure becomes
     * ERROR_UPDATE_ORDERER.
     */
    protected void updateOrCreateOrderer(ExtendedErrand errand, CaseDataPopulator caseDataPopulator) throws
            ErrorCodeException {
        try {
            if (errand.getOrderer() != null) {
                CompositeCustomerVO customerVO = caseDataPopulator.updateOrCreateCompositeCustomerVO(errand.getOrderer(), "ORDERER", false);
                errand.setOrderer(new Customer());
                errand.getOrderer().setCustomerId(customerVO.getCustomerBeanData().getCCustomerId());
                errand.getOrderer().setOrganizationNo(customerVO.getCustomerBeanData().getCOrgNo());
            }
        } catch (Throwable t) {
            logger.error(t.getMessage());
            throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_ORDERER);
        }
    }

    /**
     * Builds both cases and saves them in a fixed order: the direct installation update first,
     * then the main case, the sub case, the recorded changes and the duplicate check, and then the
     * saves. Returns the sub case as last passed to the errand service's updateOrCreateCase.
     */
    private InstallationChangeCase createOrUpdateCase(ExtendedErrand errand, String userName) throws Exception {
        InstallationChangeCase connectionCaseSub = null;
        CaseDataPopulator caseDataPopulator = new CaseDataPopulator();
        ElectricityServiceDeliveryPoint originalIncomingDeliverySite = errand.getOriginalData(
            ElectricityServiceDeliveryPoint.class);
        InstallationBeanData data;
        // The installation comes from the delivery site id in the request for a new errand, and
        // from the installation id on the stored sub case for an existing one.
        if (errand.getId() == null) {
            if (originalIncomingDeliverySite == null) {
                throw new Exception("Request does not contain minimal data: Errand ID and/or delivery site be filled in!");
            } else {
                data = loadInstallationFromDB(originalIncomingDeliverySite.getDeliverySiteId());
            }
        } else {
            connectionCaseSub = (InstallationChangeCase)
                ServiceProvider.getCaseHandlingService().getCaseDataAll(errand.getId().toString());
            data = loadInstallationFromDB(connectionCaseSub.getInstallationId());
        }

        // The first conversion takes only fields that change the installation directly, with the
        // address handled as errand-only data, and writes them to the loaded installation. The
        // non-errand flag is then reset so that the later convertBack works on all fields; the
        // address flag stays set.
        instBeanDataConverter.setConvertOnlyNonErrandFields(true);
        instBeanDataConverter.setConvertAddressAsErrandOnly(true);

        boolean errandExisted;
        MainConnectionCase connectionCaseMain;
        ServiceDeliveryPoint originalDelSite;
        if (originalIncomingDeliverySite != null) {
            InstallationBeanData dataForDBChanges = instBeanDataConverter.convert(originalIncomingDeliverySite);
            updateDeliverySiteDataOutOfTheErrand(data, dataForDBChanges);
        }
        instBeanDataConverter.setConvertOnlyNonErrandFields(false);

        // For a new errand the main case is either the existing parent case or a fresh empty main
        // case of the parent case type; only a fresh one gets the external user set here.
        if (errand.getId() == null) {
            errandExisted = false;
            if (errand.getParentId() != null) {
                try {
                    connectionCaseMain = (MainConnectionCase) ServiceProvider.getCaseHandlingService()
                        .getCaseDataAll(errand.getParentId().toString());
                } catch (Exception e) {
                    throw new Exception("Unable to find main case with id: " + errand.getParentId(), e);
                }
                caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
            } else {
                try {
                    connectionCaseMain = (MainConnectionCase) createEmptyMainCase(Long.valueOf(errand.getErrandTypeId().intValue()));
                } catch (Exception e) {
                    throw new ErrorCodeException(e, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND);
                }
                caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
                connectionCaseMain.setExternalUser(userName);
            }

            // The comparison baseline for a new errand is the installation as loaded and then
            // updated above.
            originalDelSite = instBeanDataConverter.convertBack(data);
            connectionCaseSub = instChangeCaseConverter.convert(errand);
            connectionCaseSub.setExternalUser(userName);
        } else {
            // For an existing errand the sub case loaded earlier is reused, its main case is
            // fetched by id, and the baseline is the sub case's "CHANGED" installation info.
            errandExisted = true;
            try {
                if (connectionCaseSub == null) {
                    connectionCaseSub = (InstallationChangeCase)
                        ServiceProvider.getCaseHandlingService().getCaseDataAll(errand.getId().toString());
                }
                connectionCaseMain = (MainConnectionCase) ServiceProvider.getCaseHandlingService().
                    getCaseDataAll(connectionCaseSub.getMainCaseId());
            } catch (Exception e) {
                throw new Exception("Unable to find errand with id: " + errand.getId(), e);
            }
            caseDataPopulator.populateChangedMainConnectionCase(connectionCaseMain, errand);
            originalDelSite = deliverySiteToCaseInstallationInfoConverter.
                convertBack(connectionCaseSub.getCaseInstallationInfo("CHANGED"));
        }

        // Applied to both new and existing sub cases before the differences are added.
        caseDataPopulator.populateSubCase(connectionCaseSub, errand);

        if (originalIncomingDeliverySite != null) {
            // Records on the sub case how the incoming delivery site differs from the baseline;
            // with no incoming delivery site there is nothing to compare.
            addChangesToCase(connectionCaseSub, originalDelSite, originalIncomingDeliverySite);
        }

        // Only a new errand is checked, so updating an existing one is not blocked by itself.
        if (!errandExisted) {
            checkDuplicateErrandExistence(connectionCaseSub);
        }

        // The main case is saved first so the timestamp, servis and orderer steps work on the
        // stored case, and it is saved again after them. The sub case is saved last because it
        // needs the main case id, which a new main case only gets on saving.
        try {
            try {
                connectionCaseMain = (MainConnectionCase)
                    ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseMain);
            } catch (Throwable t) {
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
            }
            // Signs the creation timestamp only for new errands; see
            // setTimestampIndicatingCreationFromExternalSystem.
            setTimestampIndicatingCreationFromExternalSystem(connectionCaseMain, errandExisted, userName);
            try {
                // Servis data is filled in only when the incoming delivery site names a connection
                // point.
                if (originalIncomingDeliverySite != null && originalIncomingDeliverySite.getConnectionPoint() != null) {
                    caseDataPopulator.populateServis(connectionCaseMain, originalIncomingDeliverySite, false, false);
                }
            } catch (Throwable t) {
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_SERVIS);
            }
            populateOrdererToMainCase(errand, connectionCaseMain, caseDataPopulator);
            try{
            handleMeterEquipment(errand, connectionCaseSub);
            }catch (Throwable t) {
                 throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UNABLE_TO_UPDATE_METER_EQUIPMENT);
             }

            try {
                connectionCaseMain = (MainConnectionCase)
                        ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseMain);
             } catch (Throwable t) {
                throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
             }   
            CallcenterService callcenterService;
            InstallationBeanData installationBeanData;
            // A sub case without customer info takes its customer from the installation search,
            // but only when exactly one installation matches; zero or several matches leave it
            // unset.
            if (null != connectionCaseSub && null == connectionCaseSub.getCustomerInfo()
                    && !StringUtil.isBlank(connectionCaseSub.getInstallationId())) {
                callcenterService = ServiceLocator.getLocalService(CallcenterService.class);
                installationBeanData = new InstallationBeanData();
                installationBeanData.setIInstallationId(connectionCaseSub.getInstallationId());
                Collection installationCol = callcenterService.searchInstallationById(installationBeanData);
                if (null != installationCol && 1 == installationCol.size()) {
                    CompositeCallcenterVO compCallVO = (CompositeCallcenterVO) installationCol.iterator().next();
                    CustomerBeanData customerBeanData = compCallVO.getCustomerData();
                    if (customerBeanData != null) {
                        connectionCaseSub.setCustomerInfo(customerBeanData);
                        connectionCaseSub.setCustomerId(customerBeanData.getCCustomerId());
                    }
                }
            }
            // Links the sub case to the main case as saved, which holds the new id when the main
            // case was just created.
            connectionCaseSub.setMainCaseId(connectionCaseMain.getCaseId());
            try {
                ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseSub);
            } catch (Throwable t) {
                if (errandExisted) {
                    throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND);
                } else {
                    throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND);
                }
            }
        } catch (ErrorCodeException ece) {
            throw ece;
        } catch (Exception e) {
            throw new Exception("Cannot update or create case with case type id: " + connectionCaseSub.getCaseTypeId() + ".", e);
        }

        return connectionCaseSub;
    }

    /**
     * Updates the main case's orderer only when the request has an orderer with a non-empty
     * organisation number and the main case either has no orderer or has one whose stored
     * organisation number differs. For example, a stored number "A" and an incoming "B" update it,
     * while an orderer without customer bean data or without a stored number is left alone.
     */
    protected void populateOrdererToMainCase(ExtendedErrand errand, MainConnectionCase connectionCaseMain, CaseDataPopulator caseDataPopulator) throws ErrorCodeException {

        try{
        if (errand.getOrderer() != null && !StringUtils.isEmpty(errand.getOrderer().getOrganizationNo())
                && ((connectionCaseMain.getOrderer() != null && connectionCaseMain.getOrderer().getCustomerBeanData() != null &&
                connectionCaseMain.getOrderer().getCustomerBeanData().getCOrgNo() != null &&
                !connectionCaseMain.getOrderer().getCustomerBeanData().getCOrgNo().equals(errand.getOrderer().getOrganizationNo()))
                || (connectionCaseMain.getOrderer() == null))) {
            caseDataPopulator.updateOrderer(connectionCaseMain, errand);
        }
        }catch (Throwable t){
            throw new ErrorCodeException(t,ErrorCodeConstants.ERROR_UPDATE_ORDERER);
            }
    
    }

    /**
     * Looks for active cases of the same case type on the same installation, meaning any whose
     * status is not 4 or 3. If one is found, the first hit's id goes into a duplicate-errand
     * validation error, which handleEvent returns as a nack with that code.
     */
    private void checkDuplicateErrandExistence(BaseCaseData caseData) throws ApplicationException, CreateException, ErrorCodeException {
        BaseSearchCaseData baseSearchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(caseData.getCaseTypeId());
        baseSearchCaseData.setCaseTypeId(caseData.getCaseTypeId());
        baseSearchCaseData.setInstallationId(caseData.getInstallationId());
        baseSearchCaseData.setCaseStatusNotIn("4,3");
        Collection<BaseSearchCaseData> activeCases = ServiceProvider.getErrandService().searchCase(baseSearchCaseData);
        if (!activeCases.isEmpty()) {
            throw new ValidationException(ErrorCodeConstants.ERROR_DUPLICATE_ACTIVE_ERRAND, " errand id " +
                activeCases.iterator().next().getCaseId());
        }
    }

    /**
     * Reads the case type of the given errand type from the cache and returns an empty case of its
     * parent case type, which handleEvent uses as the main case.
     */
    private BaseCaseData createEmptyMainCase(Long errandTypeId) throws ApplicationException {
        CaseTypeData caseTypeData = (CaseTypeData)
           Cache.getInstance().getCachedItem(CaseTypeCacheLoader.class, String.valueOf(errandTypeId));
        return CaseDataFactory.getInstance().getCaseData(caseTypeData.getParentCaseTypeId());
    }

    /**
     * For a new errand only, signs the latest timestamp of type "140" on the saved main case with
     * the user name and stores it; if no such timestamp exists nothing changes. Any failure is
     * reported as ERROR_UPDATE_MAIN_ERRAND.
     */
    protected void setTimestampIndicatingCreationFromExternalSystem(MainConnectionCase connectionCaseMain, boolean errandExisted
            , String userName) throws ErrorCodeException {
        try {
            if (!errandExisted) {
                TimestampData timestamp = connectionCaseMain.getTimestampList().getLatestTimestampOfType("140");
                if (timestamp != null) {
                    timestamp.setTimestampSignature(userName);
                    ServiceProvider.getErrandService().setTimestamp(connectionCaseMain, timestamp);
                }
            }
        } catch (Throwable t) {
            throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
        }

    }
}
