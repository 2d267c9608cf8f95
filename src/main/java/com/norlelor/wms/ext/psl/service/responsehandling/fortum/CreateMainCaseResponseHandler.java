/*
 * Handles an incoming extended-errand event by creating a new main connection case when the errand
 * has no id, or by loading and updating the existing one. It then persists the case through the
 * errand service and writes the resulting case id back into the errand. After that it runs the
 * general process events, the creation timestamp step, ready-for-inspection handling and servis
 * population, and converts the stored case back into an errand for the reply. Warnings collected
 * along the way turn the ack into a warning response. Any throwable marks the transaction
 * rollback-only and yields a nack whose code depends on the exception type and on whether the
 * errand already existed.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.ErrandToBaseCaseDataConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.util.CaseDataPopulator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.util.EventUtil;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Creates or updates a main connection case in WMS from an extended errand sent by an external system.
 */
@Stateless(name = "ejb3/CreateMainCaseResponseHandlerRemote")
public class CreateMainCaseResponseHandler extends UpdateDeliverySiteResponseHandler
        implements CreateMainCaseResponseHandlerRemote<ExtendedErrandJMSEvent> {

    /**
     * Container-injected context, used here only to mark the transaction rollback-only when
     * handling fails.
     */
    @Resource
    SessionContext objCtxt;
    /**
     * Connection point number written into the delivery point of a new case when the incoming one
     * has no number.
     */
    public static final String DEFAULT_SERVIS_NUMBER = "dummy";

    /**
     * Entry point for incoming main case events. Creates or updates the main case in WMS and returns a
     * ResponseEvent informing of the result of the event handling.
     *
     * @param event the incoming event carrying the extended errand
     * @return ResponseEvent informing of the result of the event handling
     * @throws ApplicationException
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(ExtendedErrandJMSEvent event) throws ApplicationException {
        // Filled by the process-event and ready-for-inspection steps; whether it is empty at the
        // end decides between an ack and a warning response.
        Collection<WarningCode> warnings = new ArrayList<>();
        // Declared outside the try so the catch can choose between the create and update error
        // codes. It stays false if a failure happens before the id check, such as in reading the
        // user or the orderer, so such failures are reported as create errors.
        boolean errandExists = false;
        try {
            String userName = EventUtil.getUserFromEvent(event);

            CaseDataPopulator caseDataPopulator = new CaseDataPopulator();
            ExtendedErrand errand = event.getPayLoad();
            // May be null; both the default-number step and populateServis check for that.
            ElectricityServiceDeliveryPoint deliverySite = errand.getOriginalData(ElectricityServiceDeliveryPoint.class);

            updateOrCreateOrderer(errand, caseDataPopulator);
            // Captured before updateOrCreateMainCase writes the new case id into the errand, so it
            // still says whether the case existed on arrival.
            errandExists = errand.getId() != null;
            // update existing or create new Main Case
            MainConnectionCase connectionCaseMain = updateOrCreateMainCase(errandExists, userName, caseDataPopulator, errand, deliverySite);


            handleGeneralProcessEvents(warnings, userName, errand);
            setTimestampIndicatingCreationFromExternalSystem(connectionCaseMain, errandExists, userName);
            // Needs the case id, so it can only run after the case has been persisted above.
            boolean readyForInspectionSet = handleReadyForInspection(warnings, userName, errand, connectionCaseMain.getCaseId());

            populateServis(caseDataPopulator, deliverySite, connectionCaseMain);

            // convert to WS errand and return
            ErrandToBaseCaseDataConverter errandConverter = new ErrandToBaseCaseDataConverter();
            // Converts the persisted case rather than the incoming errand, so the reply carries
            // the stored state including a newly assigned id.
            ExtendedErrand returnErrand = errandConverter.convertBack(connectionCaseMain);
            // The incoming ready-for-inspection date is copied to the reply only when the handling
            // step reported that it was set.
            if (readyForInspectionSet) {
                returnErrand.setReadyForInspectionDate(errand.getReadyForInspectionDate());
            }

            // Empties the original delivery point list and refills it with the change data, so the
            // reply's original data holds exactly that one entry.
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
            returnErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(returnErrand.getChangeData(ElectricityServiceDeliveryPoint.class));
            if (warnings.isEmpty()) {
                return ResponseUtil.createAck(EVENT_TYPE, returnErrand);
            } else {
                return ResponseUtil.createWarning(EVENT_TYPE, returnErrand, warnings);
            }
        } catch (Throwable e) {
            // Marked before the nack is built, so nothing written for this event is committed even
            // though a response is returned instead of rethrown.
            objCtxt.setRollbackOnly();
            if (e instanceof ValidationException) {
                logger.error(((ValidationException) e).getErrorMessage(), e);
                // The nack text joins code name and message, for example "NAME - message".
                return ResponseUtil.createNack(EVENT_TYPE, ((ValidationException) e).getErrorCode().getCodeId(),
                        ((ValidationException) e).getErrorCode().getCodeName() + " - " + ((ValidationException) e).getErrorMessage(), event.getPayLoad());

            } else if (e instanceof ErrorCodeException) {
                logger.error(((ErrorCodeException) e).getErrorCode().getCodeName(), e);
                return ResponseUtil.createNack(EVENT_TYPE, ((ErrorCodeException) e).getErrorCode().getCodeId(),
                        ((ErrorCodeException) e).getErrorCode().getCodeName(), event.getPayLoad());

            } else {
                // Reached by any other throwable, such as the plain Exception raised when an
                // existing case cannot be loaded; with errandExists true that becomes the update
                // error code.
                if (!errandExists) {
                    logger.error("It was not possible to create a main errand.", e);
                    return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeId(),
                            ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
                } else {
                    logger.error("It was not possible to update the main errand.", e);
                    return ResponseUtil.createNack(EVENT_TYPE, ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeId(),
                            ErrorCodeConstants.ERROR_UPDATE_DELIVERY_SITE_CHANGES_ERRAND.getCodeName() + " " + e.getMessage(), event.getPayLoad());
                }
            }
        }
    }

    /**
     * Both paths populate the case from the errand, but only a new case gets the default
     * connection point number and the external user. Persistence failures are wrapped as
     * ERROR_UPDATE_MAIN_ERRAND, and the persisted case id is written back into the errand before
     * the case is returned.
     */
    private MainConnectionCase updateOrCreateMainCase(boolean errandExists, String userName,
                                                      CaseDataPopulator caseDataPopulator, ExtendedErrand errand, ElectricityServiceDeliveryPoint deliverySite) throws Exception {
        MainConnectionCase connectionCaseMain;
        if (errandExists) {
            try {
                connectionCaseMain = (MainConnectionCase) ServiceProvider.getCaseHandlingService()
                        .getCaseDataAll(errand.getId().toString());
            } catch (Exception e) {
                // Thrown as a plain Exception, so handleEvent reports it with its generic
                // update-error branch.
                throw new Exception("Unable to find main case with id: " + errand.getId(), e);
            }
            caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
        } else {
            // Runs only for new cases, before the case is populated from the errand.
            populateDefaultServisNumber(deliverySite);
            try {
                // The factory picks the case data by errand type id; a failure here becomes a
                // create error.
                connectionCaseMain = (MainConnectionCase) CaseDataFactory.getInstance()
                        .getCaseData(errand.getErrandTypeId().toString());
            } catch (Exception e) {
                throw new ErrorCodeException(e, ErrorCodeConstants.ERROR_CREATE_DELIVERY_SITE_CHANGES_ERRAND);
            }
            caseDataPopulator.populateNewMainConnectionCase(connectionCaseMain, errand);
            connectionCaseMain.setExternalUser(userName);
        }
        // Runs on both paths, after the case has been populated from the errand and before it is
        // persisted.
        populateOrdererToMainCase(errand, connectionCaseMain, caseDataPopulator);
        try {
            // The returned case replaces the local one because it carries the id assigned on save.
            connectionCaseMain = (MainConnectionCase) ServiceProvider.getErrandService().updateOrCreateCase(connectionCaseMain);
        } catch (Throwable t) {
            throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_MAIN_ERRAND);
        }

        // update id
        errand.setId(Long.valueOf(connectionCaseMain.getCaseId()));
        return connectionCaseMain;
    }

    /**
     * Does nothing when the delivery point or its connection point is null; any failure inside is
     * wrapped as ERROR_UPDATE_SERVIS.
     */
    private void populateServis(CaseDataPopulator caseDataPopulator,
                                ElectricityServiceDeliveryPoint deliverySite, MainConnectionCase connectionCaseMain) throws ErrorCodeException {
        try {
            if (deliverySite != null && deliverySite.getConnectionPoint() != null) {
                caseDataPopulator.populateServis(connectionCaseMain, deliverySite, false, false);
            }
        } catch (Throwable t) {
            throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_SERVIS);
        }
    }

    /**
     * A null delivery point is left alone, and a non-blank number is kept. A missing connection
     * point is created, and a missing or blank number, for example "  ", is replaced with
     * DEFAULT_SERVIS_NUMBER.
     */
    private void populateDefaultServisNumber(ServiceDeliveryPoint deliverySite) throws ApplicationException {
        if (deliverySite == null) {
            return;
        } else if (deliverySite.getConnectionPoint() == null ||
                (StringUtil.isBlank(deliverySite.getConnectionPoint().getConnectionPointNumber()))) {
            if (deliverySite.getConnectionPoint() == null) {
                deliverySite.setConnectionPoint(new ConnectionPoint());
            }
            deliverySite.getConnectionPoint().setConnectionPointNumber(DEFAULT_SERVIS_NUMBER);
        }
    }
}
