/*
 * Static helpers for batch jobs that find a case by a correlation value and fetch a document
 * attached to a case timestamp. getCaseBeanDataByQMNUM turns the value into exactly one case id
 * through the custom remote search and loads that case with its timestamp list.
 * getTimestampDocument loads a case's timestamps and documents, takes the latest timestamp of the
 * given type and returns its document. When that timestamp holds several documents,
 * getLatestDocumentId chooses which one.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.customer.eon.CustomCaseHandlingServiceRemote;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseDocumentData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.Collection;

public class JobUtil {

    public static BaseCaseData getCaseBeanDataByQMNUM(String _QMNUM, CaseHandlingService service) throws Exception {
        CustomCaseHandlingServiceRemote handlingServiceRemote = ServiceLocator.getService(CustomCaseHandlingServiceRemote.class);
        // The value is searched under miscellaneous-data key "39". The caller must expect
        // IllegalArgumentException when zero or several case ids match, because only a single hit
        // continues.
        Collection<Integer> caseIds = handlingServiceRemote.searchCaseByMiscData("39", _QMNUM);
        if (caseIds.size() != 1) {
            if (caseIds.size() == 0) {
                throw new IllegalArgumentException("Did not find any open case, exiting handling of correlation id " + _QMNUM);
            } else {
                throw new IllegalArgumentException("Found several open cases, exiting handling of correlation id " + _QMNUM);
            }
        }
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // setGetNone followed by setGetTimestampList(true) requests the timestamp list on top of
        // the none setting.
        filter.setGetNone();
        filter.setGetTimestampList(true);

        // The search returns Integer ids, while getCaseData takes the id as a String.
        BaseCaseData caseData = (BaseCaseData) service.getCaseData(caseIds.iterator().next().toString(), filter);
        return caseData;
    }

    public static DocumentData getTimestampDocument(String caseId, String timestampId, CaseHandlingServiceLocal service) throws Exception {
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetTimestampList(true);
        filter.setGetCaseDocuments(true);

        BaseCaseData caseData = (BaseCaseData) service.getCaseData(caseId, filter);
        TimestampData lastTimestamp = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
        // A null document list is reported as an ApplicationException naming the timestamp and the
        // case.
        if (lastTimestamp.getDocumentInfoList() == null) {
            throw new ApplicationException("Timestamp " + timestampId + " on case " + caseId + " has no documents");
        }

        if (lastTimestamp.getDocumentInfoList().size() == 1) {
            CaseTimestampDocumentData docData = (CaseTimestampDocumentData) lastTimestamp.getDocumentInfoList().get(0);
            // The document is fetched through a CaseDocumentData that carries only the document
            // id, together with the case it belongs to.
            DocumentData documentData = new CaseDocumentData();
            documentData.setDocumentId(docData.getDocumentId());
            return service.getDocument(caseData, documentData);
        } else {
            CaseTimestampDocumentData docData = getLatestDocumentId(lastTimestamp);
            DocumentData documentData = new CaseDocumentData();
            documentData.setDocumentId(docData.getDocumentId());
            return service.getDocument(caseData, documentData);
        }
    }

    /**
     * Returns the entry whose document id sorts highest by compareTo. The first entry seeds the
     * search, and on equal ids the earlier entry is kept; an empty list gives null. Example: for
     * ids ordered a < c < b, visiting a, b, c returns b.
     */
    public static CaseTimestampDocumentData getLatestDocumentId(TimestampData lastTimestamp) {
        Collection<CaseTimestampDocumentData> collection = lastTimestamp.getDocumentInfoList();
        CaseTimestampDocumentData prevData = null;

        for (CaseTimestampDocumentData data : collection) {
            if (prevData == null) {
                prevData = data;
                continue;
            }

            if (data.getDocumentId().compareTo(prevData.getDocumentId()) > 0) {
                prevData = data;
            }
        }

        return prevData;
    }

}
