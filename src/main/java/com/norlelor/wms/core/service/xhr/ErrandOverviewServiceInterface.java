/*
 * Local EJB view for the errand overview, used to force, receive and resend cases, to set
 * timestamps, to save and list documents, to update performers, and to read cached pick lists.
 * Most methods take case ids as string arrays or strings together with the acting user id, and
 * declare ApplicationException; getCacheList and handleErrand do not.
 */
package com.norlelor.wms.core.service.xhr;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

@Local
public interface ErrandOverviewServiceInterface {
    String forceErrands(String[] caseId, String userId) throws ApplicationException;

    /**
     * Takes the same arguments as receiveCases but reports the result as a single String.
     */
    String receiveSelectedCases(String[] caseIdList, String userId, String userName) throws ApplicationException;

    /**
     * Returns the received cases as BaseCaseData; the remote view has no counterpart to this
     * method.
     */
    List<BaseCaseData> receiveCases(String[] caseIdList, String userId, String userName) throws ApplicationException;

    String resendBlockedErrands(String[] caseId, String userId) throws ApplicationException;

    Collection showAttachedDocuments(String errandId, String guiPageName) throws ApplicationException;

    Collection getCaseOverview(CaseOverviewQueryFilter filter) throws ApplicationException;

    /**
     * Works from a case id and a GUI id, whereas the overload below takes case data and a
     * TimestampData that the caller has already built.
     */
    SimpleCaseData setTimestamp(String caseId, String guiID, String guiName) throws ApplicationException;

    SimpleCaseData setTimestamp(SimpleCaseData caseData, TimestampData timestamp, String guiName) throws ApplicationException;

    void setCaseTimestamp(String caseId, String guiID, String guiName) throws ApplicationException;

    SimpleCaseData updateOrCreateCase(SimpleCaseData caseData, String userId) throws ApplicationException;

    /**
     * The cached list is chosen by a request string and comes back as ListBoxBeanData.
     */
    List<ListBoxBeanData> getCacheList(String requestString);

    void updateWorkorderPerformerName(String[] caseId, String performerName) throws ApplicationException;

    Collection<CompositePerformerVO> getPerformerGroupUsersForGroup(String type) throws ApplicationException;

    /**
     * The file comes in as raw bytes with its name, and the boolean flag says whether the document
     * is signed.
     */
    void saveDocumentOnTimestamp(String caseId, String timestampId, byte[] fileData, String fileName, boolean signDocument, String guiName) throws ApplicationException;

    void handleErrand(ErrandInfo errandInfo);
}
