/*
 * Answers a request for errand types with a list built from the cached case types. Only entries
 * whose type-of-case text parses to 3 are kept, each copied into an ErrandType with name, id and
 * type. The list sits inside an ErrandTypes payload on an ErrandTypesJMSEvent, and that event is
 * the payload of the returned ResponseEvent. handleError only logs and hands the error event back.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.general;

import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ErrandTypesJMSEvent;
import com.norlelor.wms.psl.model.ErrandType;
import com.norlelor.wms.psl.model.ErrandTypes;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class handle errand types
 */
public class GetErrandTypesResponseHandler implements PSLCallbackResponseHandler<ErrandTypesJMSEvent> {

    private static BaseLogHandler logger = BaseLogHandler.getInstance(GetErrandTypesResponseHandler.class);

    /**
     * @see PSLCallbackResponseHandler#handleEvent(EspEvent) : ErrandTypesJMSEvent
     */
    public ResponseEvent handleEvent(ErrandTypesJMSEvent event) throws ApplicationException {

        // The empty list is attached to the payload before the try block, so a failure inside it
        // still yields a complete response holding whatever entries were added up to that point,
        // or none.
        ErrandTypesJMSEvent responseEvent = new ErrandTypesJMSEvent();
        responseEvent.setEventType(new EventType("GET_ERRAND_TYPES_RESPONSE"));
        ErrandTypes payload = new ErrandTypes();
        Collection<ErrandType> errandTypes = new ArrayList<ErrandType>();
        payload.setErrandTypes(errandTypes);
        responseEvent.setPayLoad(payload);

        try {
            //get errands
            Collection<CaseTypeData> caseTypeDataList = (Collection<CaseTypeData>) Cache.getInstance().getCacheList(CaseTypeCacheLoader.class);
            if(caseTypeDataList != null) {
                for(CaseTypeData caseTypeData : caseTypeDataList) {
                    if(!StringUtil.isBlank(caseTypeData.getTypeOfCase())) {
                        // A non-numeric type-of-case makes parseInt throw, which is caught below
                        // and ends the whole loop. For example, with types "3", "x", "3" in that
                        // order, only the first entry reaches the response.
                        int typeOfCase = Integer.parseInt(caseTypeData.getTypeOfCase());
                        // only case types of the errand group (3)
                        if(typeOfCase == 3) {
                            ErrandType errandType = new ErrandType();
                            errandType.setName(caseTypeData.getName());
                            errandType.setId(caseTypeData.getCaseTypeId());
                            errandType.setType(typeOfCase);
                            errandTypes.add(errandType);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The failure is logged at info level and the response is built as usual.
            logger.info("Error occurred when errand types are requested from external system", e);
        }

        // The outer event carries the same event type as the inner one and wraps it as its
        // payload.
        ResponseEvent<ErrandTypesJMSEvent> response = new ResponseEvent<ErrandTypesJMSEvent>();
        response.setEventType(new EventType("GET_ERRAND_TYPES_RESPONSE"));
        response.setPayLoad(responseEvent);

        return response;
    }

    /**
     * @see PSLCallbackResponseHandler#handleError(ErrorResponseEvent)
     */
    public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
        logger.info("Error occurred when errand types are requested from external system");
        // The incoming error event itself is returned as the response.
        return event;
    }
}
