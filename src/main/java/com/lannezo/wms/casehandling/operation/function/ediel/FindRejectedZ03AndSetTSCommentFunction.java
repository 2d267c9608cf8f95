/*
 * Looks for a rejected PRODAT Z03 message for the case's installation and network within a window
 * around the case date. The message must have APERAK status NEG and reason Z23. If such a message
 * is found and the case's latest timestamp 758 is not set, its customer id, customer name and
 * sender are written into that timestamp's comment. The Ediel service is fetched from the
 * container on each call, and the updated timestamp is saved through the case service.
 */
package com.lannezo.wms.casehandling.operation.function.ediel;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.ediel.EdielGenericServiceI;
import com.lannezo.wms.integration.ediel.prodat.BaseProdatData;
import com.lannezo.wms.integration.ediel.prodat.ProdatSearchData;
import com.lannezo.wms.util.ioc.WMSContainer;

import java.util.Iterator;
import java.util.List;

public class FindRejectedZ03AndSetTSCommentFunction extends WMSBaseCaseFunction {

    /**
     * Half-width of the search window: the case date is rolled by -20 and by +20 with
     * XDINUtil.rollDateString to give the start and stop of the interval.
     */
    private static final int SEARCH_INTERVAL = 20;

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        //  get service
        EdielGenericServiceI edielService = (EdielGenericServiceI) WMSContainer.getNewObject(EdielGenericServiceI.class);

        //  create filter
        ProdatSearchData searchData = new ProdatSearchData();
        searchData.setInstallationId(caseData.getInstallationId());
        searchData.setNetwork(caseData.getNetwork());
        searchData.setAperakStatus("NEG");
        searchData.setMessageType("PRODAT");
        searchData.setMessageName("Z03");
        searchData.setMessageReason("Z23");
        searchData.setIntervalDateType("1");
        searchData.setIntervalStartDate(XDINUtil.rollDateString(caseData.getCaseDate(), -SEARCH_INTERVAL));
        searchData.setIntervalStopDate(XDINUtil.rollDateString(caseData.getCaseDate(), SEARCH_INTERVAL));
             
        //  search
        List prodatMessages = edielService.getProdatBaseData(searchData);
        Iterator it = prodatMessages.iterator();
        BaseProdatData prodatMessage = null;
        // Only the first message returned is used; an empty result leaves prodatMessage null, and
        // then nothing is changed.
        if (it.hasNext()) prodatMessage = (BaseProdatData) it.next();

        //  make sure we have a prodat message
        if (prodatMessage != null) {

            //  get latest timestamp of type 758
            TimestampData timestampData = caseData.getTimestampList().getLatestTimestampOfType("758");

            //  check timestamp 
            if (!CaseUtil.isTimestampSet(timestampData)) {

                String socialNr = prodatMessage.getCustomerId();
                String name = prodatMessage.getCustomerName();
                String sender = prodatMessage.getSenderName();
                
                //  set comment
                timestampData.setComment("customer id: " + socialNr + ", name: " + name + ", sender: " + sender);

                //  update timestamp
                getCaseService().setTimestamp(caseData, timestampData);
            }
        }
    }
}
