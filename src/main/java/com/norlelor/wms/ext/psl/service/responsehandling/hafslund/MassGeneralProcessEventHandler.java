/*
 * Splits a mass general-process response into one event per GeneralProcessInfo and passes each to
 * a TimestampSettingByMappingResponseHandler. handleEvent copies the list event's event type,
 * source system and source user onto every single event. It uses the item's delivery site id as
 * installation id and its errand id, parsed as a long, as case id. Items are handled one at a time
 * in list order. An item with a blank errand id, or one whose handling throws, is only logged, and
 * the remaining items are still processed; handleError does nothing.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.wms.ext.psl.service.responsehandling.general.TimestampSettingByMappingResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLResponseEventHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementListJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.GeneralProcessJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.GeneralProcessListJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class MassGeneralProcessEventHandler implements PSLResponseEventHandler<GeneralProcessListJMSEvent> {

    private static BaseLogHandler logger = BaseLogHandler.getInstance(CreateDeliverySiteResponseHandler.class);

    /**
     * Created once per handler instance and reused for every item of every list event this
     * instance handles.
     */
    TimestampSettingByMappingResponseHandler timestampSettingResponseHandler = new TimestampSettingByMappingResponseHandler();

    @Override
    public void handleEvent(GeneralProcessListJMSEvent event)
            throws ApplicationException {
        List<GeneralProcessInfo> infoList = event.getPayLoad();
        AcknowledgementListJMSEvent acknowledgementListJMSEvent = new AcknowledgementListJMSEvent();
        List<Acknowledgement> acknowledgementList = new ArrayList<Acknowledgement>();
        EventType eventType = new EventType("GENERAL_PROCESS_MASS_RESPONSE");
        eventType.setExternalSystem("WMS");
        acknowledgementListJMSEvent.setEventType(eventType);
        acknowledgementListJMSEvent.setPayLoad(acknowledgementList);


        // A null payload list throws NullPointerException here, before any item is handled.
        for (GeneralProcessInfo generalProcessInfo : infoList) {
            if (!StringUtil.isBlank(generalProcessInfo.getErrandId())) {
                try {
                    GeneralProcessJMSEvent generalProcessJMSEvent = new GeneralProcessJMSEvent();
                    generalProcessJMSEvent.setPayLoad(generalProcessInfo);
                    generalProcessJMSEvent.setInstallationId(generalProcessInfo.getDeliverySiteId());
                    // Long.parseLong throws NumberFormatException for a non-numeric id such as
                    // "12a"; the catch below takes it, so that item is skipped and the loop goes
                    // on.
                    generalProcessJMSEvent.setCaseId(Long.parseLong(generalProcessInfo.getErrandId()));
                    generalProcessJMSEvent.setEventType(event.getEventType());
                    generalProcessJMSEvent.setSourceExternalSystem(event.getSourceExternalSystem());
                    generalProcessJMSEvent.setSourceExternalUser(event.getSourceExternalUser());
                    timestampSettingResponseHandler.handleEvent(generalProcessJMSEvent);
                } catch (Throwable t) {
                    logger.error("Error when processing general process event mass event" + t.getMessage());
                }
            } else {
                logger.error("Error when processing general process event mass event - no case id provided");
           }
        }
    }

    /**
     * Builds a FAILED acknowledgement of SEVERE error type carrying the given status text; a null
     * info is replaced with a new empty GeneralProcessInfo, so the payload set is never null.
     */
    private Acknowledgement<GeneralProcessInfo>  createNegativeAck(String statusText, GeneralProcessInfo generalProcessInfo) {

        Acknowledgement<GeneralProcessInfo>  acknowledgement = new Acknowledgement<GeneralProcessInfo> ();
        acknowledgement.setStatus(AcknowledgementStatus.FAILED);
        acknowledgement.setErrorType(ErrorType.SEVERE);
        acknowledgement.setStatusText(statusText);

        if (generalProcessInfo ==null) {
            generalProcessInfo = new GeneralProcessInfo();
        }

        acknowledgement.setPayLoad(generalProcessInfo);
        return acknowledgement;
    }

    /**
     * Error responses for this event type are ignored.
     */
    @Override
    public void handleError(ErrorResponseEvent event) throws ApplicationException {
    }
}
