/*
 * Saves, lists, reads and removes documents attached to errand timestamps, as a stateless EJB
 * whose methods run under a REQUIRED transaction. Saving first loads the case through the CH4
 * service and then routes by case type. A CH5 case attaches the document to its parent errand's
 * latest timestamp with the same id, through the timestamp document service. Any other case runs a
 * SaveDocumentsOnTimestampCommand against the matching timestamp on the main case. The remaining
 * operations go straight to the CH5 timestamp document service. Each CH5 section is bracketed by
 * initCH5 and by finalizeCH5 in a finally block, which sets up and then clears the thread cache
 * and config.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.casehandling.ErrandTimestampDocumentList;
import com.norlelor.wms.casehandling.model.Document;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampDocument;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.config.TimestampInfo;
import com.norlelor.wms.casehandling.service.CaseHandlingTimestampDocumentService;
import com.norlelor.wms.casehandling.service.cache.CaseHandlingCache;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.xhr.ErrandDocumentService;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.command.SaveDocumentsOnTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.EmailDocumentData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.hrodberaht.inject.spi.ThreadConfigHolder;

@Stateless(name = "ejb3/ErrandDocumentService")
@TransactionAttribute(TransactionAttributeType.REQUIRED)
public class ErrandDocumentServiceImpl implements ErrandDocumentService {
    @Override
    public void saveDocumentToTimestamp(final Long errandId, final ErrandTimestampDocument documentInfo, final byte[] documentData) throws ApplicationException {
        // The filter starts from none and enables only the timestamp list, which the CH4 branch
        // needs on the main case.
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        filter.setGetTimestampList(true);

        CaseHandlingService ch4Service = getCaseHandling4Service();

        BaseCaseData caseData = (BaseCaseData) ch4Service.getCaseData(String.valueOf(errandId), filter);
        // When the case is not found, or the document carries no timestamp or timestamp id, the
        // method returns without saving and without an error.
        if (caseData != null && documentInfo.getTimestampInfo() != null && documentInfo.getTimestampInfo().getTimestampId() != null) {
            if (isCH5CaseType(caseData)) {
                //CH5
                try {
                    initCH5();

                    // The CH5 branch writes only to the parent case. A blank main case id, a
                    // missing parent or no matching timestamp means nothing is saved.
                    if (!StringUtil.isBlank(caseData.getMainCaseId())) {
                        ErrandInfo parentErrand = getCaseHandling5Service().getErrand(Long.valueOf(caseData.getMainCaseId()));
                        if (parentErrand != null) {
                            // The latest parent timestamp with the requested id replaces the
                            // document's own timestamp info, so the stored document points at the
                            // parent's timestamp.
                            ErrandTimestampInfo parentErrandTimestamp = parentErrand.getLatestTimestamp(documentInfo.getTimestampInfo().getTimestampId());
                            // setTimestampInfo needs a TimestampInfo, so other ErrandTimestampInfo
                            // types are skipped, and so is null, because instanceof is false for
                            // null.
                            if (parentErrandTimestamp != null && parentErrandTimestamp instanceof TimestampInfo) {
                                documentInfo.setTimestampInfo((TimestampInfo) parentErrandTimestamp);
                                CaseHandlingTimestampDocumentService documentService = CaseHandlingServiceLocator.getService(CaseHandlingTimestampDocumentService.class);
                                documentService.saveDocumentToTimestamp(documentInfo, documentData);
                            }
                        }
                    }
                } finally {
                    // Runs even when the lookup or the save throws, so the thread state is cleared
                    // on every exit.
                    finalizeCH5();
                }
            } else {

                //CH4
                BaseCaseData mainCaseData = (BaseCaseData) ch4Service.getCaseData(caseData.getMainCaseId(), filter);

                // The id is turned into a string for the CH4 timestamp API. The search is limited
                // to timestamps whose parent is the timestamp the child case was created on.
                String timestampId = String.valueOf(documentInfo.getTimestampInfo().getTimestampId());
                TimestampData parentTimestamp = mainCaseData.getTimestampList().getLatestTimestampOfTypeAndParent(timestampId, caseData.getCreatedOnCaseTimestamp());

                // The document is sent as a single email attachment built from its name and raw
                // bytes.
                EmailDocumentData data = new EmailDocumentData();

                data.setName(documentInfo.getDocumentName());
                data.setContent(documentData);

                EmailDocumentData[] attachments = {data};

                // The command is built for the document's user, and that user name is also used as
                // the signature. The command targets the main case and the parent timestamp found
                // above.
                SaveDocumentsOnTimestampCommand command = (SaveDocumentsOnTimestampCommand) CommandUtil.getCommand(SaveDocumentsOnTimestampCommand.class, documentInfo.getUserName());
                command.setCaseId(mainCaseData.getCaseId());
                command.setSetTimestamp(false);
                command.setAttachments(attachments);
                command.setTimestampData(parentTimestamp);
                command.setSignature(documentInfo.getUserName());
                command.setMimeType(documentInfo.getMimeType());
                command.execute();
            }
        }
    }

    /**
     * Returns the CH5 service from CaseHandlingServiceLocator, which is a different type from the
     * CH4 CaseHandlingService.
     */
    public com.norlelor.wms.casehandling.CaseHandlingService getCaseHandling5Service() {
        return CaseHandlingServiceLocator.getService();
    }

    /**
     * Uses the same CaseUtil test on the case type id that decides the CH5 path elsewhere.
     */
    public boolean isCH5CaseType(BaseCaseData caseData) {
        return CaseUtil.isCaseHandling5CaseType(caseData.getCaseTypeId());
    }


    @Override
    public Document getDocumentData(ErrandTimestampDocument errandTimestampDocument)  {
        try {
            // A missing document or file id is rejected before initCH5. The finally still calls
            // finalizeCH5, which then clears thread state that was never set here.
            if(errandTimestampDocument == null || errandTimestampDocument.getFileId() == null) {
                throw new BusinessLogicException("It's mandatory to set FileId when getting document data!");
            }
            initCH5();
            CaseHandlingTimestampDocumentService documentService = CaseHandlingServiceLocator.getService(CaseHandlingTimestampDocumentService.class);
            return documentService.getDocumentData(errandTimestampDocument);
        } finally {
            finalizeCH5();
        }
    }

    @Override
    public List<ErrandTimestampDocument> getTimestampDocuments(Long caseId, List<Integer> timeStampIds) {
        try {
            initCH5();

            CaseHandlingTimestampDocumentService documentService = CaseHandlingServiceLocator.getService(CaseHandlingTimestampDocumentService.class);
            // A new ErrandInfo carrying only the case id is the key for the lookup.
            ErrandInfo  errandInfo = new ErrandInfo();
            errandInfo.setId(caseId);
            ErrandTimestampDocumentList result = documentService.getTimestampDocuments(errandInfo);
            ArrayList<ErrandTimestampDocument> resultDocuments = new ArrayList<ErrandTimestampDocument>();
            // A null or empty result returns a new empty list, never null.
            if (result == null || result.getTimestampDocuments() == null || result.getTimestampDocuments().isEmpty()) {
                return resultDocuments;
            }
            // With no ids given, the service's own list is returned unfiltered.
            if (timeStampIds == null || timeStampIds.isEmpty()) {
                return result.getTimestampDocuments();
            }
            // Results are grouped by the order of the requested ids, and a repeated id adds the
            // same documents again. For example, ids [3, 1] with documents on timestamps 1, 3, 3
            // give the two timestamp-3 documents and then the one timestamp-1 document.
            for (Integer timestampId : timeStampIds) {
                List<ErrandTimestampDocument> timestampDocuments = result.getTimestampDocuments();

                for (ErrandTimestampDocument documentInfo : timestampDocuments) {
                    if (documentInfo.getTimestampInfo() != null && timestampId.equals(documentInfo.getTimestampInfo().getTimestampId())) {
                        resultDocuments.add(documentInfo);
                    }
                }
            }
            return resultDocuments;
        } finally {
            finalizeCH5();
        }
    }

    @Override
    public void removeDocument(Long documentId) {
        try {
            initCH5();
            CaseHandlingTimestampDocumentService documentService = CaseHandlingServiceLocator.getService(CaseHandlingTimestampDocumentService.class);
            // A new document carrying only the file id serves as the delete key.
            ErrandTimestampDocument errandTimestampDocument = new ErrandTimestampDocument();
            errandTimestampDocument.setFileId(documentId);
            documentService.deleteTimestampDocument(errandTimestampDocument);
        } finally {
            finalizeCH5();
        }
    }

    /**
     * Must be called on the same thread that called initCH5, so that the cache and config set
     * there are removed.
     */
    public void finalizeCH5() {
        CaseHandlingCache.destroyThreadCache();
        ThreadConfigHolder.remove();
    }

    /**
     * The CH4 service comes from the local ServiceLocator, separate from the CH5 locator.
     */
    public CaseHandlingService getCaseHandling4Service() {
        return ServiceLocator.getLocalService(CaseHandlingService.class);
    }

    /**
     * Must run before any CH5 service call on this thread, and each call needs a matching
     * finalizeCH5.
     */
    public void initCH5() {
        CaseHandlingCache.initThreadCache();
        ThreadConfigHolder.set(CaseHandlingServiceLocator.getConfig());
    }

}
