package com.lannezo.wms.casehandling.command;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.document.EmailDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.util.KSSUtil;

/**
 * 
 * Save received documents (e.g. e-mail attachments) as documents on case timestamps in the database.
 * 
 * Input parameters:
 * 		caseId - mandatory
 * 		attachments - mandatory
 * 		timestampId
 * 
 * Optional input parameters:
 * 		timestampData
 * 		mimeType
 * 		setTimestamp
 * 		signature
 * 
 * 
 * Supports WMS case types and other case types.
 */
public class SaveDocumentsOnTimestampCommand extends WMSEJBCommandBase {

	protected static final String IMPORT_DOCUMENTS_STORAGE = "Database";
	protected static final String IMPORT_DOCUMENTS_MIME_TYPE = "application/octet-stream";

    private String caseId = null;
    private EmailDocumentData[] attachments = null;
    private String timestampId = null;
    private String mimeType = null;
    private List infoList = new ArrayList();
    private List errorList = new ArrayList();
    private boolean setTimestamp = true;
    private String signature = null;
    private TimestampData timeStampData = null;
    /**
     * Never reset in myExecute, so ids accumulate if the same instance is executed more than once.
     */
    private Collection savedDocumentsIds = new ArrayList();

    /**
     * Sets the id of the timestamp type the documents are saved on.
     */
    public void setTimestampId(String timestampId) {
        this.timestampId = timestampId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
        // A new case id clears any timestamp set for a previous case, so setTimestampData must be
        // called after setCaseId.
        this.timeStampData = null;
    }

    public void setAttachments(EmailDocumentData[] attachments) {
        this.attachments = attachments;
    }

    public List getInfoList() {
        return infoList;
    }

    public List getErrorList() {
        return errorList;
    }

    /**
     * @return the collection of the ids of the saved documents, in the order the attachments were saved.
     */
    public Collection getSavedDocumentsIds() {
    	return savedDocumentsIds;
    }

    /**
     * Optional parameters (to pass into <i>this</i> command).
     */ 

    public SaveDocumentsOnTimestampCommand setMimeType(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	public void setSetTimestamp(boolean setTimestamp) {
		this.setTimestamp = setTimestamp;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public TimestampData getTimestampData() {
		return timeStampData;
	}

	public SaveDocumentsOnTimestampCommand setTimestampData(TimestampData timestampData) {
		this.timeStampData = timestampData;
		return this;
	}

    /**
     * After this call {@link #timeStampData} contains <i>updated</i> (by the service) {@link TimestampData}
     * (if <b>not</b> null).
     * @param caseHandlingService
     * @param caseData
     * @return timestamp data to process
     * @throws ApplicationException
     */
    private TimestampData handleTimestamp(CaseHandlingServiceLocal caseHandlingService, BaseCaseData caseData) throws ApplicationException {
    	// A timestamp given through setTimestampData is used as is and no lookup is done.
    	if(timeStampData == null) {
    		timeStampData = getTimestampToHandle(caseData, this.timestampId);
    	}
		// A timestamp that was not found becomes a new one with GUI, business logic and clearing
		// turned off, so documents still have a timestamp to go on.
		if(timeStampData == null) {
			// creating a new TimestampData object so that it is never null
			timeStampData = TimestampDataFactory.getInstance().getTimestampData(null);
        	timeStampData.setCaseId(caseData.getCaseId());
        	timeStampData.setEnabledBusinessLogic(false);
        	timeStampData.setEnabledClearTimestamp(false);
        	timeStampData.setEnabledGUI(false);
        	timeStampData.setEnabledSignatureChange(true);
        	timeStampData.setTimestampId(timestampId);
    	}
		if(setTimestamp){
			// Only an unset timestamp is set; one that already has a date is reused without
			// calling the service.
			if(timeStampData.getTimestampDate() == null){
				timeStampData.setHidden(false);
				timeStampData.setTimestampDate(new Date());
				// updated case returned.
				caseData = (BaseCaseData)caseHandlingService.setTimestamp(caseData, timeStampData);
				// caseTimestampId is still blank, so re-load the timestamps of the case to obtain the recently set timestamp.
				if(StringUtil.isBlank(timeStampData.getCaseTimestampId())){
					// The filter fetches only the timestamp list, which is enough to read back the
					// stored caseTimestampId.
					FocusGetCaseFilter filter = new FocusGetCaseFilter();
					filter.setGetNone();
					filter.setGetTimestampList(true);
					caseData = (BaseCaseData)caseHandlingService.getCaseData(caseData.getCaseId(), filter);
					// Picks the latest timestamp of this type, assumed to be the one just set; the
					// stored object replaces the local one.
					timeStampData = caseData.getLatestTimestamp(timestampId);
				}
			}
		}
    	return timeStampData;
	}

    /**
     * Uses the latest set timestamp of the type, or else the latest timestamp of the type in any state.
     * 
     * @param caseData
     * @return the timestamp to attach the documents to, or null
     */
    private TimestampData getTimestampToHandle(BaseCaseData caseData, String timestampId) {
    	
    	TimestampData timestampData = CaseUtil.getLatestSetTimestampOfType(caseData, timestampId);
    	// if no "set" timestamps were found, then get latest one (of any state)
    	if(timestampData == null) {
    		timestampData = caseData.getLatestTimestamp(timestampId); 
    	}
    		
    	return timestampData;
	}

    
	/*********************************** MAIN processing method (which does the job) ***********************************/

    @Override
    protected void myExecute() throws ApplicationException {
    	
    	CaseHandlingServiceLocal caseHandlingService = getCaseService();
    	
    	// Both values are required; an empty attachment array is allowed and is logged in
    	// errorList instead.
    	if ((caseId == null) || (attachments == null)) {
            throw new ClientException("Missing input parameters.");
        }
    	BaseCaseData caseData = null;
    	infoList = new ArrayList();
    	errorList = new ArrayList();

        caseData = caseHandlingService.getCaseDataAll(caseId);

    	if (attachments.length > 0) {
    		// Handled once, so all attachments share one timestamp.
    		TimestampData handledTimestamp = handleTimestamp(caseHandlingService, caseData);
            for (int j = 0; j < attachments.length; j++) {
                String attachmentName = attachments[j].getName();
                byte[] attachmentContent = attachments[j].getContent();
                // Empty attachments are skipped and no document id is added for them.
                if (attachmentContent.length > 0) {
                	if(WMSHandler.getInstance().isWMSCaseType(caseData.getCaseTypeId())){
                		/*
                		 * WMS cases.
                		 */
                		CaseTimestampDocumentData data = new CaseTimestampDocumentData();  
	            		data.setCaseId(caseId);
	                    data.setStorage(IMPORT_DOCUMENTS_STORAGE);
	                    data.setContentType(StringUtil.isBlank(mimeType) ? IMPORT_DOCUMENTS_MIME_TYPE : mimeType);
	                    // This id is blank when setTimestamp is false and the timestamp was newly
	                    // created, as it was never stored.
	                    data.setCaseTimestampId(handledTimestamp.getCaseTimestampId());
	                    data.setLinkName(attachmentName);
	                    data.setDocumentBytes(attachmentContent);
	                    data.setDocumentSize(attachmentContent.length);
	                    DocumentData savedData = caseHandlingService.updateOrCreateDocument(caseData, data);
	                    savedDocumentsIds.add(savedData.getDocumentId());
                	} else {
                		/*
                		 * Other case types.
                		 */
                		TimeStampBeanData timestampData = getCaseServiceOld().getTimeStamp(caseId);
                		Map timestamps = timestampData.getTimeStampMap();
	                    TimeStampVO timestamp = (TimeStampVO) timestamps.get(this.timestampId);
	                    timestamp.setStorage(IMPORT_DOCUMENTS_STORAGE);
	                    timestamp.setContentType(StringUtil.isBlank(mimeType) ? IMPORT_DOCUMENTS_MIME_TYPE : mimeType);
	                    timestamp.setLinkName(attachmentName);
	                    timestamp.setDocument(attachmentContent);
	                    timestamp.setFileSize(attachmentContent.length);
	                    
	                    // save the document on the timestamp
	                    timestamp = getCaseServiceOld().updateOrCreateTimeStampDocument(timestamp);
	                    savedDocumentsIds.add(timestamp.getDocumentId());
                	}

                    // The message starts with a date and time string so that log entries from
                    // successive runs can be told apart.
                    infoList.add(KSSUtil.getDateTimeAsString() + " Attachment '" + attachmentName + "' processed OK.");
                } else {
                    infoList.add(KSSUtil.getDateTimeAsString() + "Empty attachment '" + attachmentName + "' ignored.");
                }

            } // end for
            // only log OK when we actually have attachments.
            infoList.add(KSSUtil.getDateTimeAsString() + " Message with subject '" + caseId + "' processed OK.");
        } else {
            errorList.add(KSSUtil.getDateTimeAsString() + " Attachment not found, e-mail is ignored.");
        } // end if
    }
}
