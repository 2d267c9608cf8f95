package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseDocumentData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this function to copy documents from the main case to the sub case. Its idea is to 
 * copy documents on the creation of the sub case.
 *
 */
public class CopyTimestampDocumentFunction extends WMSBaseCaseFunction implements CaseFunction {


	public CopyTimestampDocumentFunction() {
		super();
	}
	
	/**
	 * Constructor enabling setting the case service handler and operation info.
	 * 
	 * @param csh				the case service handler to be set
	 * @param coInfo			the case operation info to be set
	 */
	public CopyTimestampDocumentFunction(CaseServiceHandler csh, CaseOperationInfo coInfo) {
		super(csh, coInfo);
	}

	
	/**
	 * The case handling function to be implemented.
	 * 
	 * @param caseData 						the case data object for the case
	 * @param initiatedByTimestamp 			the timestampt that initiated the function
	 * 
	 * @throws ApplicationException
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		List<CaseTimestampDocumentData> documentList = new ArrayList<CaseTimestampDocumentData>();
		
		// The main case is loaded in full so its timestamps include their document lists.
		BaseCaseData mainCase = getCaseDataAll(caseData.getMainCaseId(), caseData);
		for (TimestampData tsData : mainCase.getTimestampList().getList()) {
			if (tsData.getDocumentInfoList() != null) {
				// Documents on timestamps of type 511 are not copied.
				if (!"511".equals(tsData.getTimestampId())) {
					documentList.addAll(tsData.getDocumentInfoList());
				}
			}
		}
		
		// Every document is copied into a new record on the triggering timestamp of this case, so
		// running the function twice copies the documents again.
		for (CaseTimestampDocumentData srcDoc : documentList) {
			// Create a new record in timestamp_document
			CaseTimestampDocumentData docData = new CaseTimestampDocumentData();
			
			docData.setCaseId(caseData.getCaseId());
			docData.setCaseTimestampId(initiatedByTimestamp.getCaseTimestampId());
			docData.setContentType(srcDoc.getContentType());
			
			// Get the document
			DocumentData documentData = new CaseDocumentData();
			documentData.setDocumentId(srcDoc.getDocumentId());
	
			// The document bytes are read from the main case, because the list entries only carry
			// ids.
			documentData = getCaseService().getDocument(mainCase, documentData);
			docData.setDocumentBytes(documentData.getDocumentBytes());
			// Size is taken from the bytes just loaded, not from the source record.
			docData.setDocumentSize(documentData.getDocumentBytes().length);
			docData.setLinkName(documentData.getLinkName());
			
			//Store the document
			getCaseService().updateOrCreateDocument(caseData, docData);
		}
	}
}
