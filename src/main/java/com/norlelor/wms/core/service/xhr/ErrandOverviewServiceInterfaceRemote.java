/*
 * Remote EJB view that mirrors the local errand overview operations (forcing, receiving and
 * resending cases, timestamps, documents, performers and cached lists). Its receiveSelectedCases
 * returns only a String, because this view has no method that returns the received cases as a
 * list. Most methods declare ApplicationException; getCacheList and handleErrand do not.
 */
package com.norlelor.wms.core.service.xhr;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;

import java.util.Collection;
import java.util.List;

import javax.ejb.Remote;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Remote
public interface ErrandOverviewServiceInterfaceRemote {
    String forceErrands(String[] caseId, String userId) throws ApplicationException;

    String receiveSelectedCases(String[] caseIdList, String userId, String userName) throws ApplicationException;

    String resendBlockedErrands(String[] caseId, String userId) throws ApplicationException;

    Collection showAttachedDocuments(String errandId, String guiPageName) throws ApplicationException;

    Collection getCaseOverview(CaseOverviewQueryFilter filter) throws ApplicationException;

    /**
     * Takes a case id and a GUI id; the overload below takes case data and a TimestampData that
     * the caller has prepared.
     */
    SimpleCaseData setTimestamp(String caseId, String guiID, String guiName) throws ApplicationException;

    SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestamp, String guiName) throws ApplicationException;

    void setCaseTimestamp(String caseId, String guiID, String guiName) throws ApplicationException;

    SimpleCaseData updateOrCreateCase(SimpleCaseData caseData, String userId) throws ApplicationException;

    List<ListBoxBeanData> getCacheList(String requestString);

    /**
     * Applies one performer name to every case id in the array.
     */
    void updateWorkorderPerformerName(String[] caseId, String performerName) throws ApplicationException;

    Collection<CompositePerformerVO> getPerformerGroupUsersForGroup(String type) throws ApplicationException;

    /**
     * Passes the document as raw bytes, with its file name and a flag that says whether it is
     * signed.
     */
    void saveDocumentOnTimestamp(String caseId, String timestampId, byte[] fileData, String fileName, boolean signDocument, String guiName) throws ApplicationException;

    void handleErrand(ErrandInfo errandInfo);
}
