/*
 * Answers a request for real estates from an external system by querying the extranet service and
 * returning the matches in an acknowledgement. handleEvent builds a search object from the event
 * payload and calls the service with the payload's contact id. It then copies five fields of each
 * result into a RealEstates payload. Any exception raised along the way becomes a nack with an
 * empty message instead of propagating, while handleError only logs and hands the error event back
 * unchanged.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.fortum;

import com.norlelor.wms.ext.psl.service.responsehandling.general.TimestampSettingByMappingResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.module.eventplattform.util.ResponseUtil;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.RealEstatesJMSEvent;
import com.norlelor.wms.psl.model.RealEstate;
import com.norlelor.wms.psl.model.RealEstates;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.util.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.external.valtech.valtechservice.ExtranetRealEstateSearchVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetRealEstateVO;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetService;
import se.melritix.kss.logging.BaseLogHandler;

public class GetRealEstatesResponseHandler implements PSLCallbackResponseHandler<RealEstatesJMSEvent> {
	
    /** The logger. */
    private static BaseLogHandler logger =
        BaseLogHandler.getInstance(TimestampSettingByMappingResponseHandler.class);
    
    protected static final String EVENT_TYPE = "GET_REAL_ESTATES_RESPONSE";

    public ResponseEvent<AcknowledgementJMSEvent> handleEvent(RealEstatesJMSEvent event) throws ApplicationException {
    	//look up the service using the service locator
		try {
			FocusExtranetService focusExtranetService = 
				ServiceLocator.getService(FocusExtranetService.class);
			
			ExtranetRealEstateSearchVO eres = new ExtranetRealEstateSearchVO();
			
			eres.setFirstBlockLetter(event.getPayLoad().getFirstBlockLetter());
			eres.setInstallationPostAddress(event.getPayLoad().getInstallationPostAddress());
			List<String> propsIds = null;
			// A null or empty property list leaves propsIds null, so the search receives null
			// rather than an empty list; a non-empty one is copied into a new ArrayList.
			if(event.getPayLoad().getProperties() != null 
					&& ! event.getPayLoad().getProperties().isEmpty()) {
				propsIds = new ArrayList<String>();
				for (String id : event.getPayLoad().getProperties()) {
					propsIds.add(id);
				}
			}
			eres.setPropertyIds(propsIds);
			List<ExtranetRealEstateVO> result = focusExtranetService.getRealEstates(
					event.getPayLoad().getContactId(), eres);
			
			RealEstates realEstates = new RealEstates();
			
			
			// Results keep the service's order; a null result list throws here, and the catch
			// below turns that into a nack.
			for (ExtranetRealEstateVO holder : result) {
				RealEstate estate = new RealEstate();
				estate.setPropertyNo(holder.getPropertyNo());
				estate.setPlot(holder.getPlot());
				estate.setBlock(holder.getBlock());
				estate.setPostAddress(holder.getPostAddress());
				estate.setInstallationStatusesCount(holder.getInstallationStatusesCount());
				realEstates.getRealEstates().add(estate);
			}
			
			return ResponseUtil.createAck(EVENT_TYPE, realEstates);
		} catch (Exception e) {
			// Only the exception is logged; control then falls through to the nack after the try,
			// so the caller never sees the exception itself.
			logger.error(e);
		}
        // Return a nack
        return ResponseUtil.createNack(ResponseUtil.getAcknowledgementEvent(EVENT_TYPE), EVENT_TYPE, "");
    }

    public ResponseEvent handleError(ErrorResponseEvent event)
        throws ApplicationException {
        logger.info("Error occurred when real estates information is requested from external system.");
    	return event;
    }


}
