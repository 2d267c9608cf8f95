/*
 * Processes a mass delivery-site update by wrapping each ExtendedErrand of the list in its own
 * ExtendedErrandJMSEvent and passing it to a DeliverySiteServisChangesResponseHandler. The
 * acknowledgement each call returns is collected in list order. A missing acknowledgement or any
 * Throwable yields a FAILED, SEVERE acknowledgement instead, so the result holds one entry per
 * errand. The list is returned as an INSTALLATION_IMPORT_UPDATE_MASS_RESPONSE event from WMS
 * through ResponseUtil.createAck, even when the payload is null and the list is therefore empty.
 * handleError returns null.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementListJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ErrandListJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MassUpdateDeliverySiteDeliveryHandler implements PSLCallbackResponseHandler<ErrandListJMSEvent> {

    /**
     * One delegate per handler instance, shared by all errands this instance handles.
     */
    private DeliverySiteServisChangesResponseHandler deliverySiteServisChangesResponseHandler = new DeliverySiteServisChangesResponseHandler();

    @Override
    public ResponseEvent handleEvent(ErrandListJMSEvent event) throws ApplicationException {

        AcknowledgementListJMSEvent acknowledgementListJMSEvent = new AcknowledgementListJMSEvent();
        ArrayList<Acknowledgement> acknowledgementList = new ArrayList<Acknowledgement>();

        if (event.getPayLoad() != null) {

            List<ExtendedErrand> errands =  event.getPayLoad();
            for (ExtendedErrand errand : errands) {
                ExtendedErrandJMSEvent BaseCaseInfoJMSEvent = new ExtendedErrandJMSEvent();
                // A new EventType is built from the list event's type for each errand, and source
                // system and user are copied over, so every errand event carries the same origin
                // as the list.
                BaseCaseInfoJMSEvent.setEventType(new EventType(event.getEventType()));
                BaseCaseInfoJMSEvent.setPayLoad(errand);
                BaseCaseInfoJMSEvent.setSourceExternalSystem(event.getSourceExternalSystem());
                BaseCaseInfoJMSEvent.setSourceExternalUser(event.getSourceExternalUser());
                // The installation id is set only when the errand is non-null and has an original
                // ElectricityServiceDeliveryPoint with a non-blank delivery site id; otherwise it
                // stays unset and the errand is still passed on.
                if (errand != null && errand.getOriginalData(ElectricityServiceDeliveryPoint.class) != null
                    && !StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) {
                    BaseCaseInfoJMSEvent.setInstallationId(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
                }
                try {

                    ResponseEvent<AcknowledgementJMSEvent> responseEvent =  deliverySiteServisChangesResponseHandler.handleEvent(BaseCaseInfoJMSEvent);
                    AcknowledgementJMSEvent ackEvent = responseEvent.getPayLoad();
                    // The acknowledgement is taken only when both the acknowledgement event and
                    // its payload are present; a null response event would throw on the line above
                    // and land in the catch below.
                    if (ackEvent != null && ackEvent.getPayLoad() != null) {
                        acknowledgementList.add(ackEvent.getAcknowledgement());
                    } else {
                        acknowledgementList.add(createNegativeAck("Error - unable to create errand!!!", errand));
                    }
                } catch (Throwable t) {
                    // The exception message, which may be null, becomes the status text, and
                    // processing continues with the next errand.
                    acknowledgementList.add(createNegativeAck(t.getMessage(), errand));
                }
            }
        }

        EventType responseEventType = new EventType("INSTALLATION_IMPORT_UPDATE_MASS_RESPONSE");
        responseEventType.setExternalSystem("WMS");
        acknowledgementListJMSEvent.setEventType(responseEventType);
        acknowledgementListJMSEvent.setPayLoad(acknowledgementList);
        return ResponseUtil.createAck(acknowledgementListJMSEvent);
    }

    /**
     * A null errand is replaced with an empty BaseCaseInfo, so the failed acknowledgement always
     * has a payload.
     */
    private Acknowledgement<BaseCaseInfo>  createNegativeAck(String statusText, BaseCaseInfo errand) {

        Acknowledgement<BaseCaseInfo>  acknowledgement = new Acknowledgement<BaseCaseInfo>();
        acknowledgement.setStatus(AcknowledgementStatus.FAILED);
        acknowledgement.setErrorType(ErrorType.SEVERE);
        acknowledgement.setStatusText(statusText);
        if (errand == null) {
            errand = new BaseCaseInfo();
        }
        acknowledgement.setPayLoad(errand);
        return acknowledgement;
    }

    /**
     * Error responses produce no reply event.
     */
    @Override
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        return null;
    }
}
