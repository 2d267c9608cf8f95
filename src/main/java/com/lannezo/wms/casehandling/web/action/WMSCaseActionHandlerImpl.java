/*
 * Turns a posted case form into case objects for the case handling web layer, saves them through
 * CaseHandlingService, and prepares request attributes and the forward name for the result page.
 * populateCaseData is the entry point. It copies request parameters into a map, stripping an
 * optional prefix. getCase then loads or creates the case, getCaseData lays the map over the case
 * and its type-specific parts, and a final loop updates timestamp rows and manual approval. Saving
 * goes through updateOrCreateCase, which applies force items kept in the session, calls the
 * service and then stores one uploaded timestamp file. The forwardTo field and the "casePrefix"
 * request attribute are shared between these calls, and handleException and getForward use them to
 * choose the page to show.
 */
package com.lannezo.wms.casehandling.web.action;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.servlet.action.handler.CaseActionHandler;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.lang.util.formatter.Formatter;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CaseForceData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.cases.ServisCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.data.document.CaseDocumentData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.web.data.TimestampGUIMemory;
import com.lannezo.wms.lang.WMSRequestDateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Default CaseActionHandler used by the case pages. getCaseData, populateField and
 * populateCountersForMeter are protected so a subclass can reuse or replace them. The instance
 * keeps state in forwardTo, so its methods read and write that field across calls.
 */
class WMSCaseActionHandlerImpl implements CaseActionHandler {

	/**
	 * Name of the page to forward to. It is set from the "forwardTo" parameter at the start of a
	 * top-level populateCaseData, replaced by "globalErrorPage" in handleException, read by
	 * isCallFromSuspendInstallationGUI, and filled in from the case type in getForward when still
	 * empty.
	 */
	protected String forwardTo;
	
	/**
	 * Top-level form of populateCaseData. The null prefix means every request parameter belongs to
	 * this case, and it also lets forwardTo be read from the request.
	 */
	public SimpleCaseData populateCaseData(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form) throws ApplicationException, ServletException{		
		return populateCaseData(null, caseData,request, response, form);
	}
	
	
	/**
	 * Does nothing here. Stored documents are added by createDocument and removed or moved by
	 * handleDocuments.
	 */
	public void updateDocuments(ExtendedCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form) throws ApplicationException{
		
	}
	
	/**
	 * Builds the case for this post. The caseData argument is not read: the case is rebuilt from
	 * the request through getCaseData and getCase. After that, the per-timestamp fields, the
	 * manual approval flag and the session's timestamp expand state are applied to it. For case
	 * type 181 the method calls itself with the "moveinCase_" prefix to fill the move-in case.
	 * Date and time errors raise ConstraintException, and any other failure in getCaseData arrives
	 * wrapped as ConstraintException.
	 */
	@SuppressWarnings("unchecked")
	public SimpleCaseData populateCaseData(String prefix, SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form) throws ApplicationException, ServletException{
		BaseLogHandler.debug(this.getClass().getName(),"populateCaseData","Start");
		// Only the top-level call reads forwardTo, so the nested move-in call does not overwrite
		// the page chosen for the outer case.
		if (prefix==null) {
			forwardTo = request.getParameter("forwardTo");
		}
		// Collects the parameters that belong to this case into a map keyed by unprefixed name.
		// getCaseData and populateField look values up in this map.
		Enumeration paramNames = request.getParameterNames();
		
		Map paramMap = new HashMap();
		while(paramNames.hasMoreElements()){
			String paramName = (String)paramNames.nextElement();			
			// With prefix "moveinCase_", the parameter "moveinCase_caseId" is kept under key
			// "caseId" and "caseId" itself is skipped. With no prefix, every parameter is kept
			// under its own name.
			if ((prefix!=null && paramName.startsWith(prefix)) || prefix==null) {
				String value = request.getParameter(paramName);
				if (prefix!=null) {
					paramName = paramName.substring(prefix.length());
				}				
				// A null value is stored as the "###NULL###" marker, so the key still counts as
				// posted. populateField turns the marker into an empty string instead of keeping
				// the old value.
				if (value == null) {
					paramMap.put(paramName, "###NULL###");
				} else {
					paramMap.put(paramName, value);
				}
			}
		}		

		// From here on, prefix is concatenated into parameter names, so an empty string gives the
		// plain names.
		if (prefix==null) {
			prefix ="";
		}
		
		// Key lookups use the unprefixed map, so this reads "caseDate" or, in the nested call,
		// "moveinCase_caseDate".
		String caseDate = (String) paramMap.get( "caseDate");		
		
		if(!StringUtil.isBlank (caseDate)){
			try{		
				
				// The posted date is normalised to the string form that populateFieldDate later
				// parses with DateUtil.parseSimpleDate. A posted time is appended to it.
				String cDate = WMSRequestUtil.parseToString(Date.class, caseDate);
				paramMap.put("caseDate", cDate);
				String caseTime = (String) paramMap.get( "caseTime");
				if(!StringUtil.isBlank (caseTime)){
					// The time must pass DateUtil.validateTime before it is joined to the date.
					// Otherwise the user gets a message naming the bad time.
					if (!DateUtil.validateTime(caseTime)) {
						throw new ConstraintException("Cannot format {0} as time. Valid format is HH:MM:SS ",
								caseTime);
					}
					// With time "08:30:00" both keys become "<date> 08:30:00". caseDate becomes
					// the case date-time, and bookingTime is stored in getCaseData as misc info of
					// type "64".
					paramMap.put("caseDate", cDate+" "+caseTime);
					paramMap.put("bookingTime", cDate+" "+caseTime);
				}
								
			} catch (ConstraintException ce) {
				// Rethrown unchanged so the time error is not replaced by the generic date message
				// in the catch below.
				throw ce;
			} catch(Exception e){
				// Any other parse failure, including an unparseable date, reports the posted date
				// text.
				throw new ConstraintException("Cannot format {0} as date.",caseDate);
			}
		}
		// The case is loaded or created and then overlaid with the map. From here on the timestamp
		// loop and the move-in step work on this object.
		SimpleCaseData data = getCaseData(prefix, request, response, paramMap);
		
		// Tags later log lines of this request with the case id.
		BaseLogHandler.setMDC("caseId", data.getCaseId());
		
		// The first enumeration is used up, so it is fetched again for the second pass over all
		// parameter names.
		paramNames = request.getParameterNames();	

		// TimestampLeft menu/ graphics expand/collapse, 
		HttpSession session = request.getSession();
		// The expand state in the session belongs to a head case: normally the case itself, and
		// for type 151 its main case.
		String headCaseId = data.getCaseId();
		// head case for case type 151 is the main case
		if(((BaseCaseData)data).getCaseTypeId().equals("151")){
			headCaseId = ((BaseCaseData)data).getMainCaseId();
		}
		TimestampGUIMemory timestampGUIMemory;
		
		// The first case shown in a session creates the memory object that holds the expand and
		// collapse state.
		if(session.getAttribute("TimestampGUIMemory") == null){
			
			// If session attribute dont yet exist, create it
			
			timestampGUIMemory = new TimestampGUIMemory();
			timestampGUIMemory.setHeadCaseId(headCaseId);
			session.setAttribute("TimestampGUIMemory", timestampGUIMemory);
		}else{
			
			// If session attribute already exist, check to see if head case is the case that 
			// is showed up, if it's not, remove that attribute
			
			timestampGUIMemory = (TimestampGUIMemory)session.getAttribute("TimestampGUIMemory");
			// Viewing case 10 and then case 20 replaces the memory, so groups expanded for case 10
			// do not carry over. A type 151 sub case of main case 10 keeps it. An empty head case
			// id never resets it.
			if(!timestampGUIMemory.getHeadCaseId().equals(headCaseId) && !headCaseId.equals("")){
				session.removeAttribute("TimestampGUIMemory");
				timestampGUIMemory = new TimestampGUIMemory();
				timestampGUIMemory.setHeadCaseId(headCaseId);
				session.setAttribute("TimestampGUIMemory", timestampGUIMemory);
			}
		}
		
		// isPopulingManualApproval records that the form had manual approval fields at all, and
		// isManualApprovalSet records that one of them had a non-blank value. Both are needed so a
		// form without the fields leaves the flag untouched.
		boolean isManualApprovalSet = false;
		boolean isPopulingManualApproval = false;
		
		while(paramNames.hasMoreElements()){
			String paramName = (String)paramNames.nextElement();
			
			// Set timestampGroupExpand
			
			if(paramName.startsWith("timestampGroupExpand")){
				timestampGUIMemory.getTimestampGroupExpandHM().put(paramName, request.getParameter(paramName));
			}
			
			
			// Any parameter named "manualApproval..." counts. A single non-blank one is enough to
			// set approval.
			if (data!=null && paramName.startsWith("manualApproval")) {				
				isPopulingManualApproval = true;								
				if (data instanceof BaseCaseData) {					
					String manualApprove = request.getParameter(paramName);
					if(!StringUtil.isBlank(manualApprove)) {
						isManualApprovalSet = true;
					}
				}					
			}
			
			// One "caseTimestampId" parameter is posted per editable timestamp row. Its value is
			// the row id, and it is the suffix of that row's other field names, such as
			// "comment<id>" and "timestampDate<id>".
			if (paramName.startsWith(prefix+"caseTimestampId") &&  data != null) {
				String caseTimestampId = request.getParameter(paramName);
				// The id is looked up among the loaded case's timestamps. An id the case no longer
				// has stops the whole post with a ConstraintException that asks the user to reload
				// the page.
				BaseTimestampData tsData = (BaseTimestampData)((BaseCaseData)data).getTimestampList().getTimestamp(caseTimestampId);
				
				if(tsData == null){
					throw new ConstraintException("Tidsläge " + caseTimestampId + " kunde inte sättas, detta kan vara ett temporärt fel. Prova att ladda om sidan och försökt igen.");
				}
								
				tsData.setCaseId(data.getCaseId());
				// Checkbox rule: only the value "1" marks the row cleared. A missing parameter
				// clears the flag.
				tsData.setCleared("1".equals(request.getParameter(prefix+"cleared"+caseTimestampId)));
				// Map keys have no prefix but request.getParameter calls add it. Both forms refer
				// to the same posted field.
				tsData.setComment(populateField(tsData.getComment(), "comment"+caseTimestampId, paramMap));
				tsData.setCommentId(populateField(tsData.getCommentId(), "commentId"+caseTimestampId, paramMap));
				tsData.setUpdateAllSubCases(populateField(tsData.getUpdateAllSubCases(), "updateAllSubCases"+caseTimestampId, paramMap));
				tsData.setPerformerUnitId(populateField(tsData.getPerformerUnitId(), "timestampPerformerUnitId"+caseTimestampId, paramMap));
				tsData.setCreateCaseTypeId(populateField(tsData.getCreateCaseTypeId(), "timestampCreateCaseTypeId"+caseTimestampId, paramMap));
				// Only "Y" marks the work order as planned. Anything else, including absence, sets
				// false.
				tsData.setWorkorderPlanned("Y".equals(request.getParameter(prefix+"timestampPlannedWorkOrder"+caseTimestampId)));
				
				// The work order type is changed only when the field was posted and is non-blank.
				// Long.valueOf throws NumberFormatException on non-digit input, and the caller
				// sees that exception.
				if (paramMap.get("timestampWOTypeId"+caseTimestampId)!=null &&
						!StringUtil.isBlank(request.getParameter(prefix+"timestampWOTypeId"+caseTimestampId))) {
					tsData.setWorkOrderTypeId(Long.valueOf(request.getParameter(prefix+"timestampWOTypeId"+caseTimestampId)));
				}
				
				// The date and signature are only touched when the row posted a date field.
				if (paramMap.get("timestampDate"+caseTimestampId) != null) {
					
					String dateString = request.getParameter(prefix+"timestampDate"+caseTimestampId);

					// A blank posted date is skipped, so the stored timestamp date stays as it
					// was.
					if ((dateString != null)&&(!dateString.trim().equals("")) ) {
						if (dateString != null && !dateString.trim().equals("") ) {
                             Date newDate = null;
                            try {
                                // The full pattern is tried first, for example "2020-01-31
                                // 14:05:00". A null result is turned into an exception so that the
                                // fallback below runs.
                                newDate = KSSUtil.formatStringToDateByPattern(dateString, "yyyy'-'MM'-'dd HH':'mm':'ss");
                                if(newDate == null){
                                    throw new Exception("");
                                }
                            } catch (Exception e) {
                                try {
                                    // Fallback for other formats that WMSRequestUtil accepts as a
                                    // date. If this also fails, the user sees ConstraintException
                                    // with the posted text.
                                    newDate = (Date) WMSRequestUtil.parse(Formatter.DATE_CLASS, dateString);
                                } catch (Exception aex) {
                                    throw new ConstraintException("Cannot format {0} as date.", dateString);
                                }
                            }
                            tsData.setTimestampDate(newDate);
						} else {
							tsData.setTimestampDate(null);
						}
					}
					// The signature is only updated together with a posted date field. If the
					// signature key is absent, the old signature is kept.
					tsData.setTimestampSignature(populateField(tsData.getTimestampSignature(), "timestampSignature"+caseTimestampId, paramMap));															
				}
				
				// The schedule date is handled independently of the timestamp date.
				if (paramMap.get("timestampScheduleDate"+caseTimestampId)!=null) {
					try {
						String scheduleDateParam = paramMap.get("timestampScheduleDate"+caseTimestampId).toString();	
						Date scheduleDateObject = null;
						// A blank value clears the schedule date to null. Otherwise it must parse
						// as a date-time.
						if (!StringUtil.isBlank(scheduleDateParam.trim())) {
							scheduleDateObject = (Date)WMSRequestUtil.parse(Formatter.DATETIME_CLASS, scheduleDateParam);
						}
						tsData.setScheduleDate(scheduleDateObject);
					}catch(Exception e) {
						// Every parse problem is reported as LogicException "Wrong date format.",
						// without the posted value.
						throw new LogicException("Wrong date format.");
					}
				}
			} 
		}
		
		// Manual approval is written only when the form carried the fields: "1" if any was filled,
		// "0" if all were blank.
		if (isPopulingManualApproval) {			
			if (isManualApprovalSet) {
				((BaseCaseData) data).setManualApproval("1");
			} else {
				((BaseCaseData) data).setManualApproval("0"); 
			}
			
		}		
		
		
		// Case type 181 is handled as a MoveoutCase that carries a move-in case posted under the
		// "moveinCase_" prefix.
		if (data.getCaseTypeId()!=null && data.getCaseTypeId().equals(String.valueOf(181))) {
			MoveoutCase moveoutCase = (MoveoutCase)data;
			// getCase reads this attribute as its prefix, so the nested call loads the move-in
			// case from the prefixed parameters.
			request.setAttribute("casePrefix","moveinCase_");
			SimpleCaseData moveinCase = moveoutCase.getMoveinCase();
			
			if (moveinCase==null) {
				moveinCase = CaseDataFactory.getInstance().getCaseData(182);
			}
			// The recursion fills the move-in case with the same rules. Because the prefix is not
			// null, forwardTo stays unchanged.
			moveinCase = populateCaseData("moveinCase_", moveinCase, request, response, form);
			
			// The result is attached only when it is a ContractCase. Otherwise the moveout case
			// keeps its previous move-in case.
			if (moveinCase!=null && moveinCase instanceof ContractCase) {
				moveoutCase.setMoveinCase((ContractCase)moveinCase);		
			}	
			
			// Reset so later getCase calls in this request, such as in handleException, read
			// unprefixed parameters again.
			request.setAttribute("casePrefix","");
		}
				
		BaseLogHandler.debug(this.getClass().getName(),"populateCaseData","Finish");
		return data;
	}
	
	
	/**
	 * Saves the first uploaded file found for a timestamp of the case as a timestamp document.
	 * @param caseData
	 * @param request
	 * @param form
	 * @throws ApplicationException
	 */
	public void createDocument(ExtendedCaseData caseData, HttpServletRequest request, ActionForm form) throws ApplicationException {
		// Needs a multipart form. Posts without an upload handler, or cases without timestamps, do
		// nothing.
		if (caseData!=null && caseData.getTimestampList()!=null && form!=null && form.getMultipartRequestHandler()!=null) {
			Iterator it = caseData.getTimestampList().iterator();
			while(it.hasNext()) {
				TimestampData tsData = (TimestampData)it.next();
				if (tsData.getCaseTimestampId()!=null) {
					// Each timestamp row may upload one file under
					// "addTimestampFile<caseTimestampId>". Rows are checked in timestamp list
					// order.
					Hashtable ht = form.getMultipartRequestHandler().getFileElements();
					FormFile formFile = (FormFile)ht.get("addTimestampFile" + tsData.getCaseTimestampId());
					if (formFile != null) {
						// A selected file with zero bytes is rejected, so no empty document is
						// created.
						if (formFile.getFileSize()==0) {
							throw new LogicException("Cannot save empty document!");
						}
						
						try {
							BaseLogHandler.debug(this.getClass().getName(),"populateCaseData","Found document to add: " + formFile.getFileName() + " on timestamp: " + tsData);
							// The document is bound to the case and the timestamp row, and keeps
							// the upload's content type, bytes, size and file name as link name.
							CaseTimestampDocumentData docData = new CaseTimestampDocumentData();
							docData.setCaseId(caseData.getCaseId());
							docData.setCaseTimestampId(tsData.getCaseTimestampId());
							docData.setContentType(formFile.getContentType());
							docData.setDocumentBytes(formFile.getFileData());
							docData.setDocumentSize(formFile.getFileSize());
							docData.setLinkName(formFile.getFileName());
							CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);
							// The service's returned object is kept, so the document added to the
							// list below is the stored version.
							docData = (CaseTimestampDocumentData)service.updateOrCreateDocument(caseData, docData);
							// saved once: the case is stored twice on one post (CaseHandlingAction.updateOrCreateCase)
							ht.remove("addTimestampFile" + tsData.getCaseTimestampId());
							// Rows without documents have a null list, which is created on demand
							// before the new document is added so the page shows it straight away.
							if (tsData.getDocumentInfoList()==null) {
								tsData.setDocumentInfoList(new ArrayList());
							}
							tsData.getDocumentInfoList().add(docData);
							// Only the first uploaded file found is saved per call. Files on later
							// rows are left in the handler.
							return;
						} catch(IOException e) {
							// Reading the upload bytes can throw IOException, which is reported as
							// ClientException naming the timestamp.
							throw new ClientException("Ett fel uppstod när dokument skull läsas in och sparas på tidsläge: " + tsData,"","","",e);
						}
					}
				}
			}
		}
	}	
	
	/**
	 * Removes or moves the documents of the first timestamp row that posted a
	 * "handleCaseTimestampId<id>" field, then returns. Removals and moves are stored through the
	 * service at once, and the in-memory lists are updated to match.
	 */
	public void handleDocuments(ExtendedCaseData caseData, HttpServletRequest request, ActionForm form) throws ApplicationException {
		if (caseData!=null && caseData.getTimestampList()!=null && form!=null && form.getMultipartRequestHandler()!=null) {
			Iterator it = caseData.getTimestampList().iterator();
			// Text elements of a multipart post are String arrays. Only the first value of each is
			// read.
			Hashtable ht = form.getMultipartRequestHandler().getTextElements();
		
			while(it.hasNext()) {
				TimestampData tsData = (TimestampData)it.next();
				String[] handleCaseTimestampId = (String[])ht.get("handleCaseTimestampId" + tsData.getCaseTimestampId());
				// A present but empty marker means the row was not chosen.
				if ( handleCaseTimestampId!=null && !handleCaseTimestampId[0].equals("")) {
					BaseLogHandler.debug(this.getClass().getName(),"populateCaseData","Found timestamp to hadle: " + tsData.getTimestampId());
					// The chosen row must already have a document list. The iterator runs over the
					// original list while removals happen on the copy.
					Iterator itDoc = tsData.getDocumentInfoList().iterator();
					// We are going to remove some rows from the list so we need clone it so we dont get any ConcurrentModification exceptions..
					ArrayList tmpDocumentInfoList = (ArrayList)((ArrayList)tsData.getDocumentInfoList()).clone();
					
					CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);
				
					while (itDoc.hasNext()) {
						CaseTimestampDocumentData docData = (CaseTimestampDocumentData)itDoc.next();					
						// "removeDocument<documentId>" = "true" deletes the document and drops it
						// from the row.
						String[] removeDocument = (String[])ht.get("removeDocument" + docData.getDocumentId());
						if (removeDocument!=null && removeDocument[0].equals("true")) {
							service.removeDocument(caseData, docData);						
							tmpDocumentInfoList.remove(docData);
						} else {
							// Otherwise a non-empty "moveDocument<documentId>" names the target
							// caseTimestampId, and the document is saved with that new timestamp
							// id.
							String[] newCaseTimestamp = (String[])ht.get("moveDocument" + docData.getDocumentId()); 
							if (newCaseTimestamp!=null && !newCaseTimestamp[0].equals("")) {
								docData.setNewCaseTimestampId(newCaseTimestamp[0]);
								service.updateOrCreateDocument(caseData, docData);
								
								tmpDocumentInfoList.remove(docData);
							
								
								// The moved document is also added to the target row's list in
								// memory, creating that list if needed, so the page shows it
								// without a reload.
								Iterator itTs = caseData.getTimestampList().iterator();
								
								while (itTs.hasNext()) {
									TimestampData tmpTsData = (TimestampData)itTs.next();
									if (tmpTsData.getCaseTimestampId().equals(newCaseTimestamp[0])) {
										if (tmpTsData.getDocumentInfoList()==null) {
											tmpTsData.setDocumentInfoList(new ArrayList());
										}
										tmpTsData.getDocumentInfoList().add(docData);	
									}
								}
								
							}
						}
					}
					// Set the new DocumentInfoList
					tsData.setDocumentInfoList(tmpDocumentInfoList);
					// Only one row is handled per post.
					return;
				}
			}
		}
	}
	
	/**
	 * Lays the parameter map over the case returned by getCase: first the common case fields, then
	 * parts for installation change, servis, main connection, dismantle, contract, customer
	 * contact and meter reading cases, each chosen by type. Every field is read with
	 * populateField, so a field that was not posted keeps its loaded value. Any exception inside
	 * is logged and rethrown as ConstraintException with the original message.
	 */
	protected SimpleCaseData getCaseData(String prefix, HttpServletRequest request, HttpServletResponse response, Map paramMap) throws ApplicationException{
		
		// getCase returns a BaseCaseData from the factory or the service, and all the code below
		// relies on that.
		BaseCaseData data = (BaseCaseData)getCase(request, response);	
		
		try {
			// The agreed date is passed through WMSRequestDateConverter, like the other date
			// fields below.
			data.setAgreedCaseDate(WMSRequestDateConverter.parseDateToString(populateField(data.getAgreedCaseDate(), "agreedCaseDate", paramMap)));
			data.setCaseId(populateField(data.getCaseId(), "caseId", paramMap));
			// caseDate holds the normalised date, with the time appended when one was given in
			// populateCaseData. An empty value sets null.
			data.setCaseDateTime(populateFieldDate(data.getCaseDateTime(), "caseDate", paramMap));
			
			// A missing misc info map is replaced by a new one. It is stored on the case only when
			// a booking time is added.
			Map<String,CaseMiscInfoData> caseMiscInfo = data.getCaseMiscInfoMap();
			if (caseMiscInfo == null) {
				caseMiscInfo = new HashMap<String, CaseMiscInfoData>();
			}
			// bookingTime exists only when populateCaseData combined a date with a time. It
			// replaces any earlier entry of type "64".
			if(paramMap.get("bookingTime")!=null) {
				CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
				caseMiscInfoData.setCaseMiscInfoType("64");
				caseMiscInfoData.setValue((String)paramMap.get("bookingTime"));
				caseMiscInfo.put("64", caseMiscInfoData);
				data.setCaseMiscInfoMap(caseMiscInfo);
			}

			data.setCaseInfo(populateField(data.getCaseInfo(), "caseInfo", paramMap));
			data.setCaseName(populateField(data.getCaseName(), "caseName", paramMap));
			data.setCaseReasonId(populateField(data.getCaseReasonId(), "caseReasonId", paramMap));
			data.setCaseTimeConsumption(populateField(data.getCaseTimeConsumption(), "caseTimeConsumption", paramMap));
			data.setCaseTypeGroupId(populateField(data.getCaseTypeGroupId(), "caseTypeGroupId", paramMap));
			// The posted case type replaces the one from getCase, and later type checks such as
			// case type 181 see this value.
			data.setCaseTypeId(populateField(data.getCaseTypeId(), "caseTypeId", paramMap));
			data.setCustomerId(populateField(data.getCustomerId(), "customerId", paramMap));
			data.setDistrictId(populateField(data.getDistrictId(), "districtId", paramMap));
			data.setInstallationId(populateField(data.getInstallationId(), "installationId", paramMap));
			data.setNetwork(populateField(data.getNetwork(), "network", paramMap));

			// Always set MainCaseId
			data.setMainCaseId(populateField(data.getMainCaseId(), "mainCaseId", paramMap));
			
			// Main case typeId for MainCase is equal to caseTypeId
			if (data.getCaseId().equals(data.getMainCaseId())) {
				data.setMainCaseTypeId(data.getCaseTypeId());
			// Main CaseTypeId is only be set in a subcase
			} else {
				// Only set if not already set
				if (StringUtil.isBlank(data.getMainCaseTypeId())) {
					data.setMainCaseTypeId(populateField(data.getMainCaseTypeId(), "mainCaseTypeId", paramMap));
				}
			}

			// Only set if never set before
			if (data.getCreatedByCaseId() == null || data.getCreatedByCaseId().equals( "")) {
				data.setCreatedByCaseId(populateField(data.getCreatedByCaseId(), "createdByCaseId", paramMap));
			}
			
			data.setPerformerUnitId(populateField(data.getPerformerUnitId(), "performerUnitId", paramMap));
			data.setRegionId(populateField(data.getRegionId(), "regionId", paramMap));
			// Checkbox rule: only "1" requests a mail or SMS at creation. The parameter is read
			// without prefix.
			data.setSendSMSorMailAtCreation("1".equals(request.getParameter("sendMailSmsAtCreation")));
			data.setProjectNo(populateField(data.getProjectNo(), "projectNo", paramMap));
			data.setProjectName(populateField(data.getProjectName(), "projectName", paramMap));
			data.setConcessionArea(populateField(data.getConcessionArea(), "concessionArea", paramMap));

			// A non-blank "caseStatusReason" must be numeric and replaces the reason. A blank or
			// missing one keeps the current reason, which may be null.
			data.setStatusReason(!StringUtil.isBlank(request.getParameter("caseStatusReason"))?Long.valueOf(request.getParameter("caseStatusReason")):
					data.getStatusReason() != null?data.getStatusReason():null);
			
			// Fill in InstallationChangeCase with data
			if(data.isActiveInstallationChangeCase()){
				// Fills the "CHANGED" installation info, the NEW, CHANGED and ORIGINAL meters with
				// their counters, the new meter reading, clocks and current and voltage
				// transformers. Each part is driven by parameters with the suffix N, C or O.
				InstallationChangeCase instChangeData = (InstallationChangeCase)data;
				CaseInstallationInfoData caseInstDataChange = instChangeData.getCaseInstallationInfo("CHANGED");
				AddressInfo instAdressInfoChange = caseInstDataChange.getInstallationAddress();
				AddressInfo meterAdressInfoChange = caseInstDataChange.getMeterAddress();
				InstallationTypeData instTypeDataChange = caseInstDataChange.getInstallationType();
				InstServiceInfo instServiceInfoChange = caseInstDataChange.getInstServiceInfo();

				// Address, type and service info are rebuilt as new objects. Only the fields
				// listed below reach them, each taken from the old object unless posted.
				AddressInfo instAddressInfoChangeNew = new AddressInfo();
				AddressInfo meterAddressInfoChangeNew = new AddressInfo();
				InstallationTypeData instTypeDataChangeNew = new InstallationTypeData();
				InstServiceInfo instServiceInfoChangeNew = new InstServiceInfo();

				caseInstDataChange.setPhaseno(populateField(caseInstDataChange.getPhaseno(), "phaseno", paramMap));
				caseInstDataChange.setMeterBoard(populateField(caseInstDataChange.getMeterBoard(), "meterBoard", paramMap));
				caseInstDataChange.setMeterPlacement(populateField(caseInstDataChange.getMeterPlacement(), "meterPlacement", paramMap));
				caseInstDataChange.setApartmentExemption(populateField(caseInstDataChange.getApartmentExemption(), "apartmentExemption", paramMap));
				caseInstDataChange.setApartmentFuseExemption(populateField(caseInstDataChange.getApartmentFuseExemption(), "apartmentFuseExemption", paramMap));
				caseInstDataChange.setSelfReading(populateField(caseInstDataChange.getSelfReading(), "selfReading", paramMap));
				caseInstDataChange.setMeasureMethod(populateField(caseInstDataChange.getMeasureMethod(), "measureMethod", paramMap));
				caseInstDataChange.setCalculationMethod(populateField(caseInstDataChange.getCalculationMethod(), "calculationMethod", paramMap));
				caseInstDataChange.setReadingMethod(populateField(caseInstDataChange.getReadingMethod(), "readingMethod", paramMap));
				caseInstDataChange.setReadingInterval(populateField(caseInstDataChange.getReadingInterval(), "readingInterval", paramMap));
				caseInstDataChange.setFuse(populateField(caseInstDataChange.getFuse(), "fuse", paramMap));
				caseInstDataChange.setFuseClass(populateField(caseInstDataChange.getFuseClass(), "fuseClass", paramMap));
				caseInstDataChange.setTariff(populateField(caseInstDataChange.getTariff(), "tariff", paramMap));
				caseInstDataChange.setThread(populateField(caseInstDataChange.getThread(), "thread", paramMap));
				caseInstDataChange.setKeyNumber(populateField(caseInstDataChange.getKeyNumber(), "keyNumber", paramMap));
				
				caseInstDataChange.setPremisesType(populateField(caseInstDataChange.getPremisesType(), "premisesType", paramMap));
				caseInstDataChange.setCategoryCode(populateField(caseInstDataChange.getCategoryCode(), "categoryCodeId", paramMap));
				caseInstDataChange.setHeatedMeterPlacement(populateField(caseInstDataChange.getHeatedMeterPlacement(), "heatedMeterPlacement", paramMap));
				
				// Installation address fields use plain names ("street"), while meter address
				// fields use the "meter" prefix ("meterStreet").
				instAddressInfoChangeNew.setStreet(populateField(instAdressInfoChange.getStreet(), "street", paramMap));
				instAddressInfoChangeNew.setStreetno(populateField(instAdressInfoChange.getStreetno(), "streetno", paramMap));
				instAddressInfoChangeNew.setLetter(populateField(instAdressInfoChange.getLetter(), "letter", paramMap));
				instAddressInfoChangeNew.setStairs(populateField(instAdressInfoChange.getStairs(), "stairs", paramMap));
				instAddressInfoChangeNew.setEntrance(populateField(instAdressInfoChange.getEntrance(), "entrance", paramMap));
				instAddressInfoChangeNew.setApartmentno(populateField(instAdressInfoChange.getApartmentno(), "apartmentno", paramMap));
				instAddressInfoChangeNew.setObjectNo(populateField(instAdressInfoChange.getObjectNo(), "objectNo", paramMap));

				meterAddressInfoChangeNew.setStreet(populateField(meterAdressInfoChange.getStreet(), "meterStreet", paramMap));
				meterAddressInfoChangeNew.setStreetno(populateField(meterAdressInfoChange.getStreetno(), "meterStreetno", paramMap));
				meterAddressInfoChangeNew.setLetter(populateField(meterAdressInfoChange.getLetter(), "meterLetter", paramMap));
				meterAddressInfoChangeNew.setStairs(populateField(meterAdressInfoChange.getStairs(), "meterStairs", paramMap));
				meterAddressInfoChangeNew.setEntrance(populateField(meterAdressInfoChange.getEntrance(), "meterEntrance", paramMap));
				
				instTypeDataChangeNew.setInstallationType(populateField(instTypeDataChange.getInstallationType(), "installationType", paramMap));
				instTypeDataChangeNew.setInstallationSubType(populateField(instTypeDataChange.getInstallationSubType(), "installationSubType", paramMap));
				// The service info's activated flag is read from the "localIFace" parameter.
				instServiceInfoChangeNew.setActivated(populateField(instServiceInfoChange.getActivated(), "localIFace", paramMap));
				
				caseInstDataChange.setInstallationAddress(instAddressInfoChangeNew);
				caseInstDataChange.setMeterAddress(meterAddressInfoChangeNew);
				caseInstDataChange.setInstallationType(instTypeDataChangeNew);
				caseInstDataChange.setInstServiceInfo(instServiceInfoChangeNew);				

				// The updated info object is written back under the same "CHANGED" key.
				instChangeData.setCaseInstallationInfo("CHANGED",caseInstDataChange);
				
				// Meter numbers default to empty, so a meter section is skipped when its number
				// was not posted.
				String meterNoOriginal = request.getParameter(prefix+"meterNoO") != null?request.getParameter(prefix+"meterNoO"):"";
				String meterNoChange = request.getParameter(prefix+"meterNoC") != null?request.getParameter(prefix+"meterNoC"):"";
				String meterNoNew= request.getParameter(prefix+"meterNoN") != null?request.getParameter(prefix+"meterNoN") :"";

				// The NEW meter: status, function, meter information, capacity and counters with
				// suffix N.
				if(!StringUtil.isBlank(meterNoNew)){
					CaseMeterInfoData caseMeter = instChangeData.getCaseMeter("NEW", meterNoNew);
					caseMeter.setStatus(populateField(caseMeter.getStatus(), "statusN", paramMap));
					caseMeter.setFunctionId(populateField(caseMeter.getFunctionId(), "functionIdN", paramMap));
					// The meter information map is rebuilt with the keys ANTENNA, LOAD_CONTROL and
					// ROLBAS only. Any other keys of the old map are not carried over.
					Map oldMeterInfo = caseMeter.getMeterInformation();
					Map updatedMeterInfo = new HashMap();
					updatedMeterInfo.put("ANTENNA", populateField((String)oldMeterInfo.get("ANTENNA"), "antenna", paramMap));
					updatedMeterInfo.put("LOAD_CONTROL", populateField((String)oldMeterInfo.get("LOAD_CONTROL"), "loadControl", paramMap));
					updatedMeterInfo.put("ROLBAS", populateField((String)oldMeterInfo.get("ROLBAS"), "rolbas", paramMap));
					caseMeter.setMeterInformation(updatedMeterInfo);
					
					
					// "12¤3" gives capacity "12" and decimal "3". A value without the "¤"
					// separator makes the second nextToken throw NoSuchElementException, which the
					// outer catch reports as ConstraintException.
					String capacityAndDecimal = request.getParameter(prefix+"capacityAndDecimalN");
					if (capacityAndDecimal!=null && !capacityAndDecimal.equals("")) {
						StringTokenizer st = new StringTokenizer(capacityAndDecimal,"¤");
						caseMeter.setCapacity(st.nextToken());
						caseMeter.setCapacityDecimal(st.nextToken());
					}
					String counterSizeStr = request.getParameter(prefix+"counterSizeN");
					if (counterSizeStr!=null && !counterSizeStr.equals("")) {
						// The counter count must be an integer. It sets how many indexed counter
						// rows populateCountersForMeter reads.
						int counterSize = Integer.parseInt(counterSizeStr);
						populateCountersForMeter(prefix, instChangeData, caseMeter.getMeterno(), "NEW", counterSize, "N", paramMap, request);
					}
				}
				
				
				
				// The CHANGED meter: replacement number, end flag, alignment, meter information,
				// function, capacity and counters with suffix C.
				if(!StringUtil.isBlank(meterNoChange)){
					CaseMeterInfoData caseMeter = instChangeData.getCaseMeter("CHANGED", meterNoChange);			
					// The replacement number is read from the NEW meter's "meterNoN" field.
					caseMeter.setNewMeterno(populateField(caseMeter.getNewMeterno(),"meterNoN", paramMap));
					caseMeter.setEndMeter(populateField(caseMeter.getEndMeter(), "endMeterC", paramMap));
					caseMeter.setPrimaryAligned(populateField(caseMeter.getPrimaryAligned(), "primaryAlignedC", paramMap));
					Map oldMeterInfo = caseMeter.getMeterInformation();
					Map updatedMeterInfo = new HashMap();
					updatedMeterInfo.put("ANTENNA", populateField((String)oldMeterInfo.get("ANTENNA"), "antenna", paramMap));
					updatedMeterInfo.put("LOAD_CONTROL", populateField((String)oldMeterInfo.get("LOAD_CONTROL"), "loadControl", paramMap));
					updatedMeterInfo.put("ROLBAS", populateField((String)oldMeterInfo.get("ROLBAS"), "rolbas", paramMap));
					caseMeter.setMeterInformation(updatedMeterInfo);
					caseMeter.setFunctionId(populateField(caseMeter.getFunctionId(), "functionIdC", paramMap));

					String capacityAndDecimal = request.getParameter(prefix+"capacityAndDecimalC");
					if (capacityAndDecimal!=null && !capacityAndDecimal.equals("")) {
						StringTokenizer st = new StringTokenizer(capacityAndDecimal,"¤");
						caseMeter.setCapacity(st.nextToken());
						caseMeter.setCapacityDecimal(st.nextToken());
					}
					
					String counterSizeStr = request.getParameter(prefix+"counterSizeC");
					if (counterSizeStr!=null && !counterSizeStr.equals("")) {
						int counterSize = Integer.parseInt(counterSizeStr);
						// For operation "changeMeasurand" the C counters stay on the CHANGED
						// meter. Otherwise they are filed under NEW for this meter number.
						if ( "changeMeasurand".equals(request.getParameter(prefix+"operation")) ) {
							populateCountersForMeter(prefix, instChangeData, caseMeter.getMeterno(), "CHANGED", counterSize, "C", paramMap, request);
						}
						else{
							populateCountersForMeter(prefix, instChangeData, caseMeter.getMeterno(), "NEW", counterSize, "C", paramMap, request);
						}
					}
				}
				
				
				
				// Only counters and their readings are taken for the ORIGINAL meter. Its other
				// fields are not posted.
				if(!StringUtil.isBlank(meterNoOriginal)){
					CaseMeterInfoData caseMeter = instChangeData.getCaseMeter("ORIGINAL", meterNoOriginal);
					
					String counterSizeStr = request.getParameter(prefix+"counterSizeO");
					if (counterSizeStr!=null && !counterSizeStr.equals("")) {
						int counterSize = Integer.parseInt(counterSizeStr);
						populateCountersForMeter(prefix, instChangeData, caseMeter.getMeterno(), "ORIGINAL", counterSize, "O", paramMap, request);
					} 
				}
				
				// New meterreading 
				String newReadingDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, prefix + "newMeterReading.readDt", request);
				if (newReadingDate!=null && !newReadingDate.trim().equals("")) {				
					MeterReadingVO mvoNew = new MeterReadingVO();
					mvoNew.setReadDateTime(DateUtil.parseSimpleDate(newReadingDate));
					mvoNew.setIdReadingType(request.getParameter(prefix + "newMeterReading.idReadingType"));
					mvoNew.setMeterReading(request.getParameter(prefix + "newMeterReading.meterReading"));
					mvoNew.setMeterReadingLL(request.getParameter(prefix + "newMeterReading.meterReadingLL"));
					// Measurand ids come from the case's latest meter reading, so that reading
					// must be loaded on the case.
					mvoNew.setMeasurandId(data.getLatestMeterReading().getMeasurandId());
					mvoNew.setMeasurandIdLL(data.getLatestMeterReading().getMeasurandIdLL());
					mvoNew.setInstallationId(data.getInstallationInfo().getIInstallationId());
					mvoNew.setNetwork(data.getInstallationInfo().getINetwork());					
					data.setNewMeterReading(mvoNew);
				}		
				
				// A new clock id fills the NEW clock and ends the current CHANGED clock when that
				// clock has an id.
				String newClockId = request.getParameter(prefix+"clockIdN");
				if(newClockId != null && !newClockId.equals("")){
					
					// New clock
					CaseClockInfoData newClock = instChangeData.getCaseClockInfo("NEW");
					newClock.setClockId(newClockId);
					newClock.setFunctionId(populateField(newClock.getFunctionId(), "clockFunctionIdN",paramMap));
					
					// Old clock
					CaseClockInfoData oldClock = instChangeData.getCaseClockInfo("CHANGED");
					if(oldClock.getClockId() != null && !oldClock.getClockId().equals("")){
						// End old clock
						oldClock.setEndClock("1");
					}
				}
				
				// A posted changed clock id updates the CHANGED clock, including its end flag from
				// "clockEndC".
				String changedClockId = request.getParameter(prefix+"clockIdC");
				if(changedClockId != null && !changedClockId.equals("")){
					
					// Changed clock
					CaseClockInfoData changedClock = instChangeData.getCaseClockInfo("CHANGED");
					changedClock.setClockId(changedClockId);
					changedClock.setFunctionId(populateField(changedClock.getFunctionId(), "clockFunctionIdC",paramMap));
					changedClock.setEndClock(populateField(changedClock.getEndClock(), "clockEndC" ,paramMap));
				}
				
				//current trafos
				
				String noOfCurrentTrafos = request.getParameter(prefix+"currentTrafoCountN");
				// "currentTrafoCountN" is the number of indexed rows. With "2", rows 0 and 1 are
				// read.
				if(noOfCurrentTrafos != null && !noOfCurrentTrafos.equals("")){
					for (int i = 0 ; i < Integer.parseInt(noOfCurrentTrafos) ; i++){
						String currentTrafoId = request.getParameter(prefix+"currentTransfIdN"+i);
						String meterNo = request.getParameter(prefix+"currentTransfMeterNoN"+i);
						// Rows need both a transformer id and a meter number. Incomplete rows are
						// skipped without error.
						if(currentTrafoId != null && !currentTrafoId.equals("") &&
								meterNo != null && !meterNo.equals("")){
							
							// New
							CaseCurrentTransfInfoData ctData = instChangeData.getCaseCurrentTransfInfoData("NEW", meterNo, currentTrafoId);
							ctData.setPrimaryCurrent(populateField(ctData.getPrimaryCurrent(),"currentTransfPrimaryCurrentN"+i, paramMap));
							ctData.setMeasureConstant(populateField(ctData.getMeasureConstant(),"currentTransfMeasureConstantN"+i, paramMap));
							// The status field name has no N suffix ("currentTransfStatus<i>"),
							// unlike the other fields of the row.
							ctData.setStatus(populateField(ctData.getStatus(),"currentTransfStatus"+i,paramMap));
							ctData.setRemoveFromCase("1".equals(request.getParameter(prefix+"currentTransfRemoveN"+i)));
						}
					}
				}
				
				// CHANGED rows only carry the end flag. The same counter and skip rules apply.
				noOfCurrentTrafos = request.getParameter(prefix+"currentTrafoCountC");
				if(noOfCurrentTrafos != null && !noOfCurrentTrafos.equals("")){
					for (int i = 0 ; i < Integer.parseInt(noOfCurrentTrafos) ; i++){
						String currentTrafoId = request.getParameter(prefix+"currentTransfIdC"+i);
						String meterNo = request.getParameter(prefix+"currentTransfMeterNoC"+i);
						if(currentTrafoId != null && !currentTrafoId.equals("") &&
								meterNo != null && !meterNo.equals("")){
							
							// Changed
							CaseCurrentTransfInfoData ctData = instChangeData.getCaseCurrentTransfInfoData("CHANGED", meterNo, currentTrafoId);
							// The checkbox becomes "1" when posted as "1", otherwise "0".
							ctData.setEndCurrentTransf("1".equals(request.getParameter(prefix+"currentTransfEndC"+i))?"1":"0");
						}
					}
				}
				
				
				//voltage trafos
				
				String noOfVoltageTrafos = request.getParameter(prefix+"voltageTrafoCountN");
				// Voltage transformers follow the same indexed pattern as current transformers,
				// with primary voltage in place of current and measure constant.
				if(noOfVoltageTrafos != null && !noOfVoltageTrafos.equals("")){
					for (int i = 0 ; i < Integer.parseInt(noOfVoltageTrafos) ; i++){
						String voltageTrafoId = request.getParameter(prefix+"voltageTransfIdN"+i);
						String meterNo = request.getParameter(prefix+"voltageTransfMeterNoN"+i);
						if(voltageTrafoId != null && !voltageTrafoId.equals("") &&
								meterNo != null && !meterNo.equals("")){
							
							// New
							CaseVoltageTransfInfoData ctData = instChangeData.getCaseVoltageTransfInfoData("NEW", meterNo, voltageTrafoId);
							ctData.setPrimaryVoltage(populateField(ctData.getPrimaryVoltage(),"voltageTransfPrimaryVoltageN"+i, paramMap));
							ctData.setStatus(populateField(ctData.getStatus(),"voltageTransfStatus"+i,paramMap));
							ctData.setRemoveFromCase("1".equals(request.getParameter(prefix+"voltageTransfRemoveN"+i)));
						}
					}
				}
				
				noOfVoltageTrafos = request.getParameter(prefix+"voltageTrafoCountC");
				if(noOfVoltageTrafos != null && !noOfVoltageTrafos.equals("")){
					for (int i = 0 ; i < Integer.parseInt(noOfVoltageTrafos) ; i++){
						String voltageTrafoId = request.getParameter(prefix+"voltageTransfIdC"+i);
						String meterNo = request.getParameter(prefix+"voltageTransfMeterNoC"+i);
						if(voltageTrafoId != null && !voltageTrafoId.equals("") &&
								meterNo != null && !meterNo.equals("")){
							
							// Changed
							CaseVoltageTransfInfoData ctData = instChangeData.getCaseVoltageTransfInfoData("CHANGED", meterNo, voltageTrafoId);
							ctData.setEndVoltageTransf("1".equals(request.getParameter(prefix+"voltageTransfEndC"+i))?"1":"0");
						}
					}
				}
				
			}
			
			//servis data
			
			if (data instanceof ServisCase) {
				ServisCase servisCase = (ServisCase)data;
				String servisNo = request.getParameter(prefix+"servisNo");
				String newServisNo = request.getParameter(prefix+"newServisNo");
				if((servisNo != null && !servisNo.equals("")) || (newServisNo != null && !newServisNo.equals(""))){
					CaseServisInfoData servisData = servisCase.getCaseServisInfo();
					if(servisData == null){
						servisData = new CaseServisInfoData();
						servisCase.setCaseServisInfo(servisData);
					}
					servisData.setServisNo(populateField(servisData.getServisNo(), "servisNo",paramMap));
					servisData.setNewCableFuse(populateField(servisData.getNewCableFuse(), "newCableFuse",paramMap));
					servisData.setNewCableType(populateField(servisData.getNewCableType(), "newCableType",paramMap));
					servisData.setNewConnectionCapacity(populateField(servisData.getNewConnectionCapacity(), "newConnectionCapacity",paramMap));
					servisData.setNewConnectionPoint(populateField(servisData.getNewConnectionPoint(), "newConnectionPoint",paramMap));
					servisData.setNewDistrict(populateField(servisData.getNewDistrict(), "newDistrict",paramMap));
					servisData.setNewFuse(populateField(servisData.getNewFuse(), "newFuse",paramMap));
					servisData.setNewGisServerId(populateField(servisData.getNewGisServerId(), "newGisServerId",paramMap));
					servisData.setNewMaxSCC(populateField(servisData.getNewMaxSCC(), "newMaxSCC",paramMap));
					// Each date field is normalised by WMSRequestDateConverter after populateField
					// has chosen between the posted and the old value.
					servisData.setNewMaxSCCDate(WMSRequestDateConverter.parseDateToString(populateField(servisData.getNewMaxSCCDate(), "newMaxSCCDate",paramMap)));
					servisData.setNewNoOfCables(populateField(servisData.getNewNoOfCables(), "newNoOfCables",paramMap));
					servisData.setNewPostAddress(populateField(servisData.getNewPostAddress(), "newPostAddress",paramMap));
					servisData.setNewReplacementFor(populateField(servisData.getNewReplacementFor(), "newReplacementFor",paramMap));
					servisData.setNewSCImp(populateField(servisData.getNewSCImp(), "newSCImp",paramMap));
					servisData.setNewSCImpDate(WMSRequestDateConverter.parseDateToString(populateField(servisData.getNewSCImpDate(), "newSCImpDate",paramMap)));
					servisData.setNewServisNo(populateField(servisData.getNewServisNo(), "newServisNo",paramMap));
					servisData.setNewServisType(populateField(servisData.getNewServisType(), "newServisType",paramMap));
					servisData.setNewStreet(populateField(servisData.getNewStreet(), "newStreet",paramMap));
					servisData.setNewTotalLength(populateField(servisData.getNewTotalLength(), "newTotalLength",paramMap));
					servisData.setVoltageDate(WMSRequestDateConverter.parseDateToString(populateField(servisData.getVoltageDate(), "voltageDate",paramMap)));
					servisData.setServisResp(populateField(servisData.getServisResp(), "servisResp",paramMap));
					servisData.setConnectionDate(WMSRequestDateConverter.parseDateToString(populateField(servisData.getConnectionDate(), "connectionDate",paramMap)));
					servisData.setNewZone(populateField(servisData.getNewZone(), "newZone",paramMap));
				}
			}
			
			
			// MainConnectionCase
			if(data instanceof MainConnectionCase){
				
				// A main connection case takes performer, installer contact and project fields.
				// The project name is read from the "project" parameter.
				MainConnectionCase mainConnCase = (MainConnectionCase)data;
				mainConnCase.setPerformerServis(populateField(mainConnCase.getPerformerServis(), "performerServis",paramMap));
				mainConnCase.setPerformerMeter(populateField(mainConnCase.getPerformerMeter(), "performerMeter",paramMap));
				mainConnCase.setAuthorizingInstallerMobile(populateField(mainConnCase.getAuthorizingInstallerMobile(), "authorizingInstallerMobile",paramMap));
				mainConnCase.setAuthorizingInstallerPhone(populateField(mainConnCase.getAuthorizingInstallerPhone(), "authorizingInstallerPhone",paramMap));
				mainConnCase.setProjectName(populateField(mainConnCase.getProjectName(), "project",paramMap));
				mainConnCase.setCustomerRefAddress(populateField(mainConnCase.getCustomerRefAddress(), "custRefAddress",paramMap));
				
				// The servis info is created on demand because the fields below write into it
				// without any further null check.
				if(mainConnCase.getCaseServisInfo() == null){
					mainConnCase.setCaseServisInfo(new CaseServisInfoData());
				}
				
				mainConnCase.getCaseServisInfo().setIAddress(populateField(mainConnCase.getCaseServisInfo().getIAddress(), "IAddress",paramMap));
				mainConnCase.getCaseServisInfo().setIPropertyNo(populateField(mainConnCase.getCaseServisInfo().getIPropertyNo(), "IPropertyNo",paramMap));
				mainConnCase.getCaseServisInfo().setInitialCost(populateField(mainConnCase.getCaseServisInfo().getInitialCost(), "initialCost",paramMap));
				mainConnCase.getCaseServisInfo().setConnectionCostWithoutVat(populateField(mainConnCase.getCaseServisInfo().getConnectionCostWithoutVat(), "connectionCostWithoutVat",paramMap));
				mainConnCase.getCaseServisInfo().setConnectionCostWithVat(populateField(mainConnCase.getCaseServisInfo().getConnectionCostWithVat(), "connectionCostWithVat",paramMap));
				mainConnCase.getCaseServisInfo().setVatId(populateField(mainConnCase.getCaseServisInfo().getVatId(), "vatId",paramMap));
				mainConnCase.getCaseServisInfo().setCustomerCategory(populateField(mainConnCase.getCaseServisInfo().getCustomerCategory(), "customerCategory",paramMap));
				mainConnCase.getCaseServisInfo().setNewCableType(populateField(mainConnCase.getCaseServisInfo().getNewCableType(), "newCableType",paramMap));
				mainConnCase.getCaseServisInfo().setNewFuse(populateField(mainConnCase.getCaseServisInfo().getNewFuse(), "newFuse",paramMap));
				mainConnCase.getCaseServisInfo().setMeterFuse(populateField(mainConnCase.getCaseServisInfo().getMeterFuse(), "meterFuse",paramMap));
				mainConnCase.getCaseServisInfo().setIMeterPlacement(populateField(mainConnCase.getCaseServisInfo().getIMeterPlacement(), "IMeterPlacement",paramMap));
				mainConnCase.getCaseServisInfo().setServisResp(populateField(mainConnCase.getCaseServisInfo().getServisResp(), "servisResp",paramMap));
				mainConnCase.getCaseServisInfo().setConnectionDate(WMSRequestDateConverter.parseDateToString(populateField(mainConnCase.getCaseServisInfo().getConnectionDate(), "connectionDate",paramMap)));
				mainConnCase.getCaseServisInfo().setNewZone(populateField(mainConnCase.getCaseServisInfo().getNewZone(), "newZone",paramMap));

				// The notification data is also created on demand, and only its complementary
				// information is filled.
				CaseInstNotificationData caseInstNotData = mainConnCase.getCaseInstNotificationData();
				if(caseInstNotData == null){
					caseInstNotData = new CaseInstNotificationData();
					mainConnCase.setCaseInstNotificationData(caseInstNotData);
				}
				caseInstNotData.setComplementaryInformation(populateField(caseInstNotData.getComplementaryInformation(), "complementaryInformation",paramMap));
			}
			
			if (data instanceof DismantleMainCase) {
				DismantleMainCase dismantleMainCase = (DismantleMainCase)data;

				// Both dismantle dates are normalised in the same way as the other date fields.
				dismantleMainCase.setPreferredDismantleDate(WMSRequestDateConverter.parseDateToString(populateField(dismantleMainCase.getPreferredDismantleDate(), "preferredDismantleDate",paramMap)));
				dismantleMainCase.setDismantleDate(WMSRequestDateConverter.parseDateToString(populateField(dismantleMainCase.getDismantleDate(), "dismantleDate",paramMap)));
			}
			
			// Add new meterreading to case
			
			String meterReadingReadDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, prefix + "saveNewMeterReading_readDt", request);
			if (meterReadingReadDate!=null && !meterReadingReadDate.equals("")) {
				MeterReadingVO mrvo = new MeterReadingVO();
				mrvo.setIdReadingType(request.getParameter(prefix + "saveNewMeterReading_idReadingType"));
				mrvo.setMeterReading(request.getParameter(prefix + "saveNewMeterReading_meterReading"));
				mrvo.setMeterReadingLL(request.getParameter(prefix + "saveNewMeterReading_meterReadingLL"));

				// The AMM override is kept only when "true" was posted and AmmUtil treats the
				// case's installation as AMM. Otherwise it is false.
				mrvo.setMeterReadingDirectlyFromAMM("true".equals(request.getParameter(prefix + "saveNewMeterReading_override_AMM")) && AmmUtil.isAmmInstallation(data.getInstallationInfo()));
				// The force and ignore values are only set when posted, so the MeterReadingVO
				// defaults apply otherwise.
				if (request.getParameter(prefix + "saveNewMeterReading_force")!=null) {
					mrvo.setForceMeterReading(request.getParameter(prefix + "saveNewMeterReading_force"));
				}
				if (request.getParameter(prefix + "saveNewMeterReading_ignore")!=null) {
					mrvo.setIgnoreValidation(request.getParameter(prefix + "saveNewMeterReading_ignore"));
				}
				mrvo.setReadDateTime(DateUtil.parseSimpleDate(meterReadingReadDate));
				data.setNewMeterReading(mrvo);
			}
			
			// Fill in contract date			
			if (data instanceof ContractCase) {				 
				
				// Both contract dates are read as normalised date strings. A blank or missing date
				// gives null or empty.
				String contractEndDate = WMSRequestUtil.parse(Formatter.DATE_CLASS, prefix + "caseContract_endDate", request);
				String contractStartDate =  WMSRequestUtil.parse(Formatter.DATE_CLASS, prefix + "caseContract_startDate", request);
				
				ContractCase contractCase = (ContractCase)data;
					// The contract's other fields are only applied when at least one contract date
					// was posted. Each date is written only when it is non-blank.
					if ((contractEndDate!=null && !contractEndDate.equals("")) || (contractStartDate!=null && !contractStartDate.equals(""))) {					
						CaseContractInfoData caseContract = contractCase.getCaseContract();
						if (contractEndDate!=null && !contractEndDate.equals("")) {
							caseContract.setEndDate(contractEndDate);
						}
					
						if (contractStartDate!=null && !contractStartDate.equals("")) {
							caseContract.setStartDate(contractStartDate);
						}					
						caseContract.setAddressSeq(populateField(caseContract.getAddressSeq(),"caseContract_addressSeq",paramMap));
						caseContract.setAddressType(populateField(caseContract.getAddressType(),"caseContract_addressType",paramMap));
						caseContract.setCaseContractInfoId(populateField(caseContract.getCaseContractInfoId(),"caseContract_caseContractInfoId",paramMap));
						caseContract.setContractId(populateField(caseContract.getContractId(),"caseContract_contractId",paramMap));
						caseContract.setCustomerId(populateField(caseContract.getCustomerId(),"caseContract_customerId",paramMap));
						caseContract.setInstallationId(populateField(caseContract.getInstallationId(),"caseContract_installationId",paramMap));
						caseContract.setNetwork(populateField(caseContract.getNetwork(),"caseContract_network",paramMap));
						caseContract.setProductId(populateField(caseContract.getProductId(),"caseContract_productId",paramMap));
						caseContract.setReasonCode(populateField(caseContract.getReasonCode(),"caseContract_reasonCode",paramMap));
					}					
			
				// The remaining contract case fields are applied on every post of a contract case.
				contractCase.setCustomerDebt(populateField(contractCase.getCustomerDebt(),"customerDebt",paramMap));				
				// Multiple "deliveryAddresses" values are joined: "1" and "3" give "1,3", and no
				// values give "".
				contractCase.setLetterToAdressTypeArray((request.getParameterValues("deliveryAddresses") == null) ? "" : StringUtils.join(request.getParameterValues("deliveryAddresses"),","));
				contractCase.setDayOfInformation(WMSRequestDateConverter.parseDateToString(populateField(contractCase.getDayOfInformation(), "dayOfInformation",paramMap)));
				FormatDate formatDate = new FormatDate();				
				// A non-blank day of information is formatted again. A null result means the date
				// was invalid and raises ParameterException, which the catch below reports as
				// ConstraintException.
				if (!StringUtil.isBlank(contractCase.getDayOfInformation())) {
					contractCase.setDayOfInformation(formatDate.formatDate(contractCase.getDayOfInformation()));				
					if (contractCase.getDayOfInformation()==null) {
						throw new ParameterException("Datumet är felaktigt ifyllt.");
					}				
				}
			}		
				
			if (data instanceof CustomerContactCase) {
				// Customer contact cases take terminal, severity, incident reference and contact
				// fields, plus the reparation block below.
				CustomerContactCase customerContactCase = (CustomerContactCase)data;
				customerContactCase.setTerminalOwner(populateField(customerContactCase.getTerminalOwner(), "terminalOwner", paramMap));
				customerContactCase.setTerminalPhoneOwner(populateField(customerContactCase.getTerminalPhoneOwner(), "terminalPhoneOwner", paramMap));
				customerContactCase.setCopyCaseId(populateField(customerContactCase.getCopyCaseId(), "copyCaseId", paramMap));
				customerContactCase.setSeverityId(populateField(customerContactCase.getSeverityId(), "severityId", paramMap));
				customerContactCase.setAmmIncidentReferenceNumber(populateField(customerContactCase.getAmmIncidentReferenceNumber(), "ammIncidentReferenceNumber", paramMap));
				customerContactCase.setContactPerson(populateField(customerContactCase.getContactPerson(), "contactPerson", paramMap));
				
				// reparation case
				CaseReparationData reparationData = customerContactCase.getReparationData();
				
				// Reparation data is created when missing, so its fields can be filled on every
				// customer contact post.
				if(reparationData == null) {
					reparationData = new CaseReparationData();
					customerContactCase.setReparationData(reparationData);

				}
				reparationData.setAccountNumber(populateField(reparationData.getAccountNumber(), "accountNumber", paramMap));
				// The reparation's case id comes from the same "caseId" field as the case.
				reparationData.setCaseId(populateField(reparationData.getCaseId(), "caseId", paramMap));
				reparationData.setComplementaryInformation(populateField(reparationData.getComplementaryInformation(), "complementaryInformation", paramMap));
				reparationData.setDamageDate(WMSRequestDateConverter.parseDateToString(populateField(reparationData.getDamageDate(), "damageDate", paramMap)));
				reparationData.setDamageDescription(populateField(reparationData.getDamageDescription(), "damageDescription", paramMap));
				reparationData.setExternalSystem(populateField(reparationData.getExternalSystem(), "externalSystem", paramMap));
				reparationData.setHsp(populateField(reparationData.getHsp(), "hsp", paramMap));
				reparationData.setInstGroup(populateField(reparationData.getInstGroup(), "instGroup", paramMap));
				reparationData.setInsuranceCompany(populateField(reparationData.getInsuranceCompany(), "insuranceCompany", paramMap));
				reparationData.setInsuranceNumber(populateField(reparationData.getInsuranceNumber(), "insuranceNumber", paramMap));
				reparationData.setLine(populateField(reparationData.getLine(), "line", paramMap));
				reparationData.setLsp(populateField(reparationData.getLsp(), "lsp", paramMap));
				reparationData.setNetStation(populateField(reparationData.getNetStation(), "netStation", paramMap));
				reparationData.setPriority(populateField(reparationData.getPriority(), "priority", paramMap));
				reparationData.setReminderInDays(populateField(reparationData.getReminderInDays(), "reminderInDays", paramMap));
				reparationData.setReplyToCustomer(populateField(reparationData.getReplyToCustomer(), "replyToCustomer", paramMap));  
			}

			// InitCase Meterreading change
			if(data instanceof MeterReadingCase) {
				// Compares each current reading with the posted value and, where it differs,
				// updates it or adds a corrected copy through updateCaseMeterReading.
				MeterReadingCase meterCase = (MeterReadingCase) data;
				Iterator i = meterCase.getMeterReadingsCurrent().iterator();
				while( i.hasNext() ) {
					CompactCaseMeterReadingData meterReading = (CompactCaseMeterReadingData)i.next();

					// Field names are keyed by reading id. For id 7 they are "meterReading[7]",
					// "meterReading[7]type" and "meterReading[7]NumberOfLaps", read without
					// prefix.
					String newValue = request.getParameter("meterReading[" + meterReading.getCompactCaseMeterReadingId() + "]");
					String newValueType = request.getParameter("meterReading[" + meterReading.getCompactCaseMeterReadingId() +"]type");
					String newValueLaps = request.getParameter("meterReading[" + meterReading.getCompactCaseMeterReadingId() +"]NumberOfLaps");
					// A missing laps value counts as "" and a blank type counts as "E", so the
					// comparison does not fail on null.
					newValueLaps = newValueLaps == null ? "" : newValueLaps; 
					newValueType = StringUtil.isBlank(newValueType)?"E": newValueType;
							
					// Update the reading if a new value was entered and it differs from the current one
					if(!StringUtil.isBlank(newValue) && meterReading.isChangable() &&
							isMeterReadingChanged(meterReading, newValue, newValueType,
									newValueLaps)) {
						// Changeable readings are updated when the value, type or laps differ.
						updateCaseMeterReading(meterCase, meterReading, newValue,
								newValueType, newValueLaps);
					}
					else if(!StringUtil.isBlank(newValue) && meterReading.getMeterReason().equals("4") && isMeterReadingChanged(meterReading, newValue, newValueType,newValueLaps)){
						// Readings with meter reason "4" are updated on the same change test even
						// when they are not marked changeable.
						updateCaseMeterReading(meterCase, meterReading, newValue, newValueType, newValueLaps);
						
						}
					else if("0".equals(meterReading.getBeforeChange()) && "".equals(newValue)) {
					}
				}
			}		
			return data;
		} catch(Exception e) {
			// Any failure, including NumberFormatException and NullPointerException from the code
			// above, is logged and turned into ConstraintException with the original message.
			BaseLogHandler.error(this.getClass(),"Error when populating case from request!",e);
			throw new ConstraintException("Exception thrown when populating objects with data from request. " + e.getMessage());
		}
	}
	
	/**
	 * True when value, type or laps differ. Current "100", "E", "" against posted "100", "E", ""
	 * gives false, and posted "105" gives true.
	 */
	private boolean isMeterReadingChanged(CompactCaseMeterReadingData meterReading,String newValue,String newValueType,String newValueLaps) {
		return (!meterReading.getMeterReading().equals(newValue) || !newValueType.equals(meterReading.getReadingType()) || !newValueLaps.equals(meterReading.getNumberOfLaps())) ;
	}
	
	/**
	 * A reading marked as before-change is left as it is: a copy with the new value and type,
	 * marked "0", is appended to the case's reading list. Any other reading is edited in place.
	 */
	private void updateCaseMeterReading(MeterReadingCase meterCase,
			CompactCaseMeterReadingData meterReading, String newValue,
			String newValueType,String newValueLaps) {
		if(meterReading.isBeforeChange()) {
			CompactCaseMeterReadingData tc = new CompactCaseMeterReadingData(meterReading,newValue,newValueType);
			tc.setBeforeChange("0");
			tc.setNumberOfLaps(newValueLaps);
			meterCase.getMeterReadingList().add(tc);
		} else {
			meterReading.setMeterReading(newValue);
			meterReading.setReadingType(newValueType);
			meterReading.setNumberOfLaps(newValueLaps);
		}
	}	

	
	/**
	 * Reads counterSize indexed counter rows for one meter into the case's counter and meter
	 * reading data. Field names end in the suffix and the index, so for suffix "N" and row 0 they
	 * are "counterNoN0", "consumptionN0" and so on. Any failure becomes ApplicationException with
	 * the original message.
	 */
	protected void populateCountersForMeter(String prefix, InstallationChangeCase instChangeData, String meterNo, String counterType, int counterSize, String fieldSuffix, Map paramMap, HttpServletRequest request) throws ApplicationException{
		try {
			for (int i = 0 ; i < counterSize ; i++){
				// A missing counter number is passed as "", and getCaseCounterForCaseMeter
				// resolves the counter by counter type, meter number and counter number.
				String counterNo = request.getParameter(prefix+"counterNo"+fieldSuffix+i) != null?request.getParameter(prefix+"counterNo"+fieldSuffix+i):"";
				CaseCounterInfoData ccData = instChangeData.getCaseCounterForCaseMeter(counterType, meterNo, counterNo);
				// Original counter doesnt have the fields..
				if(!counterType.equals("ORIGINAL")){
					// Only NEW and CHANGED counters take these fields. ORIGINAL counters only
					// provide the link to their reading.
					ccData.setConsumption(populateField(ccData.getConsumption(),"consumption"+fieldSuffix+i,paramMap));
					ccData.setMeasurandName(populateField(ccData.getMeasurandName(),"measurandName"+fieldSuffix+i,paramMap));
					ccData.setConsumptionPatt(populateField(ccData.getConsumptionPatt(),"consmptPatt"+fieldSuffix+i,paramMap));
					ccData.setCounterCode(populateField(ccData.getCounterCode(),"counterCode"+fieldSuffix+i,paramMap));
					ccData.setDebitConstant(populateField(ccData.getDebitConstant(),"debitConstant"+fieldSuffix+i,paramMap));
					ccData.setFunctionId(populateField(ccData.getFunctionId(),"functionId"+fieldSuffix+i,paramMap));
					ccData.setCaseCounterInfoId(populateField(ccData.getCaseCounterInfoId(),"caseCounterInfoId"+fieldSuffix+i,paramMap));
					ccData.setMeasurandUnit(populateField(ccData.getMeasurandUnit(),"measurandUnit"+fieldSuffix+i,paramMap));
					ccData.setMeasureUnit(populateField(ccData.getMeasureUnit(),"measureUnit"+fieldSuffix+i,paramMap));
					ccData.setCounternoDesc(populateField(ccData.getCounternoDesc(),"counterNoDesc"+fieldSuffix+i,paramMap));
					ccData.setMeasurandId(populateField(ccData.getMeasurandId(),"measurandId"+fieldSuffix+i,paramMap));
					
					// The start date is normalised like the case's other date fields.
					ccData.setStartDate(WMSRequestDateConverter.parseDateToString(populateField(ccData.getStartDate(),"startDate"+fieldSuffix+i, paramMap)));
				}
				
				CaseMeterReadingInfoData meterReadingdataC = null; 

				// Look up the case meter reading by the counter id
				if (ccData.getCaseCounterInfoId()!=null && !ccData.getCaseCounterInfoId().equals("")) {
					meterReadingdataC = instChangeData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
				}
				
				// Without a reading for this counter, a new one is created with an empty counter
				// id and registered in the case list before its fields are set.
				if(meterReadingdataC == null) {
					meterReadingdataC = new CaseMeterReadingInfoData();
					meterReadingdataC.setCaseId(instChangeData.getCaseId());
					meterReadingdataC.setCaseCounterInfoId("");
					instChangeData.getCaseMeterReadingList().add(meterReadingdataC);
				}
				
				// Reading fields use the same suffix and index as the counter row. The meter
				// number field ("meterNoN") has no index because it is shared by all rows of the
				// meter.
				meterReadingdataC.setCaseId(populateField(meterReadingdataC.getCaseId(),"caseId",paramMap));
				meterReadingdataC.setCaseCounterInfoId(populateField(meterReadingdataC.getCaseCounterInfoId(),"caseCounterInfoId"+fieldSuffix+i,paramMap));
				meterReadingdataC.setMeterno(populateField(meterReadingdataC.getMeterno(),"meterNo"+fieldSuffix,paramMap));
				meterReadingdataC.setMeterReading(populateField(meterReadingdataC.getMeterReading(),"startReading"+fieldSuffix+i,paramMap));
				meterReadingdataC.setCounterno(populateField(meterReadingdataC.getCounterno(),"counterNo"+fieldSuffix+i,paramMap));
				meterReadingdataC.setCaseMeterReadingInfoId(populateField(meterReadingdataC.getCaseMeterReadingInfoId(), "caseMeterReadingInfoId"+fieldSuffix+i,paramMap));
				meterReadingdataC.setNumberOfLaps(populateField(meterReadingdataC.getNumberOfLaps(), "numberOfLaps"+fieldSuffix+i,paramMap));
				meterReadingdataC.setMeterReading(populateField(meterReadingdataC.getMeterReading(), "endMeterReading"+fieldSuffix+i,paramMap));
				meterReadingdataC.setReadingType(populateField(meterReadingdataC.getReadingType(), "readingType"+fieldSuffix+i,paramMap));
				// The measurand comes from the counter just filled, and the reading's start time
				// is the case date-time.
				meterReadingdataC.setMeasurandId(ccData.getMeasurandId());
				meterReadingdataC.setStartDateTime(instChangeData.getCaseDateTime());
				// Only "1" marks the reading for removal. A missing flag never clears an earlier
				// removal mark.
				if("1".equals(request.getParameter(prefix+"removeReadingFromCase"+fieldSuffix+i))){
					meterReadingdataC.setRemoveFromCase(true);
				}
			}
		} catch(Exception e) {
			throw new ApplicationException("Exception thrown when populating objects with data from request. " + e.getMessage());
		}
	}
	
	/**
	 * Merge rule for one field. An absent key keeps oldValue, the "###NULL###" marker gives "",
	 * and any other value, even "", replaces it. For example, with map {name="A"}, name gives "A"
	 * and a missing key returns oldValue.
	 */
	protected String populateField(String oldValue, String fieldName, Map paramMap) {
		String value = (String)paramMap.get(fieldName);
		if (value!=null) {
			if (value.equals("###NULL###")){
				return "";	
			}
			return value;	
		} else {
			return oldValue;
		}	
	}
	
	/**
	 * Used to populate checkbox which does not have
	 * a value and does not have fieldName in paramMap
	 * if checkbox is not checked.
	 */
	protected String populateCheckBox(String oldValue, String fieldName, Map paramMap) {

		String value = (String)paramMap.get(fieldName);

		// Unlike populateField, an absent key gives "false" rather than the old value, because an
		// unchecked box posts nothing.
		if (value!=null) {
			if (value.equals("###NULL###")){
				return "";	
			}
		return value;	
		} else {
			return "false";
		}
	}
	
	/**
	 * Date merge. An absent key keeps oldValue, "" gives null, and anything else is parsed with
	 * DateUtil.parseSimpleDate.
	 */
	protected Date populateFieldDate(Date oldValue, String fieldName, Map paramMap) {
		String value = (String)paramMap.get(fieldName);
		
		if (value!=null) {
			if (value.equals(""))
				return null;	
			return DateUtil.parseSimpleDate(value);
		} else {
			return oldValue;
		}			
	}
	
	/**
	 * Copies view flags, the back URL and the case into request attributes for the page. It then
	 * adds the property owner and, where it applies, errand info. The timestampList argument is
	 * not read.
	 */
	public void populateRequest(SimpleCaseData caseData, TimestampList timestampList, HttpServletRequest request, HttpServletResponse response) throws ApplicationException{
		if (request.getParameter("viewPage")!=null) {
			request.setAttribute("viewPage", request.getParameter("viewPage"));
		}
		if (request.getParameter("viewLeftPanel")!=null) {
			request.setAttribute("viewLeftPanel", request.getParameter("viewLeftPanel"));
		}
		// backUrl and showCloseButton are set even when absent, so the attribute is then null.
		request.setAttribute("backUrl", request.getParameter("backUrl"));
		request.setAttribute("showCloseButton", request.getParameter("showCloseButton"));
		request.setAttribute("caseData", caseData);
		populatePropertyOwner(request);
		populateErrandInfo(caseData, request);
	}

	/**
	 * Only saved cases of types that CaseUtil.isCaseHandling5CaseType accepts get errand data, and
	 * the case id must be numeric.
	 */
	private void populateErrandInfo(SimpleCaseData caseData, HttpServletRequest request) {
		if (caseData != null && !StringUtil.isBlank(caseData.getCaseId()) && CaseUtil.isCaseHandling5CaseType(caseData.getCaseTypeId())) {
			ErrandInfo errandInfo = CaseHandlingServiceLocator.getService().getErrand(Long.valueOf(caseData.getCaseId()));
			request.setAttribute("errandInfo", errandInfo);
			// Cases in type group "6" also get the parent errand, and the errand's information
			// text is replaced by the posted "caseInfo", so the page shows the unsaved text.
			if (((BaseCaseData) caseData).getCaseTypeGroupId().equals(String.valueOf(6))) {
				ErrandInfo parentErrandInfo = CaseHandlingServiceLocator.getService().getErrand(errandInfo.getParentId());
				request.setAttribute("parentErrandInfo", parentErrandInfo);
				errandInfo.setErrandInformation(request.getParameter("caseInfo"));
			}
		}
	}

	/**
	 * Builds the property owner contact and the supervisor info from the request
	 * and sets them as request attributes.
	 *
	 * @param r
	 */
	private void populatePropertyOwner(HttpServletRequest r){
		ContactVO contactVO = new ContactVO();
		ContactBeanData contactBeanData = new ContactBeanData();
		ContactAddressBeanData contactAddressBeanData = new ContactAddressBeanData();
		ContactCommunicationBeanData contactCommunicationBeanDataPhone = new ContactCommunicationBeanData();
		ContactCommunicationBeanData contactCommunicationBeanDataMobile = new ContactCommunicationBeanData();
		// Missing parameters become "", so the page can render the owner fields without null
		// checks.
		contactBeanData.setConFirstName(r.getParameter("contactFirstName")!= null?r.getParameter("contactFirstName"):"");
		contactBeanData.setConLastName(r.getParameter("contactLastName")!= null?r.getParameter("contactLastName"):"");
		contactBeanData.setConOrgNo(r.getParameter("contactConOrgNo")!= null?r.getParameter("contactConOrgNo"):"");
		contactAddressBeanData.setCaStreet(r.getParameter("contactCaStreet")!= null?r.getParameter("contactCaStreet"):"");
		contactAddressBeanData.setCaPostCode(r.getParameter("contactCaPostCode")!= null?r.getParameter("contactCaPostCode"):"");
		contactAddressBeanData.setCaPostAddress(r.getParameter("contactCaPostAddress")!= null?r.getParameter("contactCaPostAddress"):"");
		contactCommunicationBeanDataPhone.setCcCommunication(r.getParameter("contactPhoneCcCommunication") != null?r.getParameter("contactPhoneCcCommunication"):"");
		contactCommunicationBeanDataMobile.setCcCommunication(r.getParameter("contactMobileCcCommunication") != null?r.getParameter("contactMobileCcCommunication"):"");
		
		contactVO.setContactBeanData(contactBeanData);
		contactVO.setContactAddressBeanData(contactAddressBeanData);
		contactVO.setContactCommunicationBeanDataPhone(contactCommunicationBeanDataPhone);
		contactVO.setContactCommunicationBeanDataMobile(contactCommunicationBeanDataMobile);
		r.setAttribute("propertyOwner", contactVO);
		
		// The supervisor info is passed on as posted, or as "" when absent.
		String supervisorInfo = r.getParameter("supervisorInfo") != null?r.getParameter("supervisorInfo"):"";
		r.setAttribute("supervisorInfo", supervisorInfo);
	}

	/**
	 * Order matters: force items go onto the case before saving, and the upload is stored after
	 * saving. That way the document uses the case id and timestamps returned by the service.
	 */
	public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form ) throws ApplicationException{		
		
		handleForceParameters((BaseCaseData)caseData,request);

		caseData = callUpdateOrCreateCase(caseData, request, response, form);
		
		createDocument((ExtendedCaseData)caseData, request, form);
		return caseData;		
		
	}
	
	/**
	 * Same order as updateOrCreateCase, but the save also stores the case info through the
	 * service.
	 */
	public SimpleCaseData updateOrCreateCaseAndCaseInfo(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form ) throws ApplicationException{		
		
		handleForceParameters((BaseCaseData)caseData,request);

		caseData = callUpdateOrCreateCaseAndCaseInfo(caseData, request, response, form);
		
		createDocument((ExtendedCaseData)caseData, request, form);
		return caseData;		
		
	}	

	/**
	 * Overridable hook that does the service call. The request, response and form are not used
	 * here.
	 */
	public SimpleCaseData callUpdateOrCreateCaseAndCaseInfo(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form) throws ApplicationException{
		CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);
		return service.updateOrCreateCaseAndCaseInfo(caseData);
	}
	
	
	/**
	 * Overridable hook for the plain save. It returns the case as the service gives it back.
	 */
	public SimpleCaseData callUpdateOrCreateCase(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response, ActionForm form) throws ApplicationException{
		CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);
		return service.updateOrCreateCase(caseData);
	}
	
	
	/**
	 * Always returns null in this handler.
	 */
	public Collection searchCase(HttpServletRequest request,
			HttpServletResponse response) throws ApplicationException {
		return null;
	}
	
	/**
	 * Loads the case named by "caseId", or creates an empty case of the posted "caseTypeId". It
	 * then sets installation, network and customer when posted, and lets the service complete it
	 * with getNewCaseData. Parameter names carry the prefix from the "casePrefix" request
	 * attribute.
	 */
	public SimpleCaseData  getCase(HttpServletRequest request, HttpServletResponse response) throws ApplicationException{
		CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);	

		// The attribute is only set during the move-in pass of populateCaseData. Otherwise it is
		// null or "".
		String prefix = (String)request.getAttribute("casePrefix");
		Enumeration paramNames = request.getParameterNames();		
		Map paramMap = new HashMap();
		while(paramNames.hasMoreElements()){
			String paramName = (String)paramNames.nextElement();			
			if ((prefix!=null && paramName.startsWith(prefix)) || prefix==null) {
				String value = request.getParameter(paramName);
				if (prefix!=null) {
					paramName = paramName.substring(prefix.length());
				}				
				if (value == null) {
					paramMap.put(paramName, "###NULL###");
				} else {
					paramMap.put(paramName, value);
				}
			}
		}

		if (prefix==null) {
			prefix ="";
		}
		String caseId = request.getParameter(prefix+"caseId");
		String installationId = request.getParameter(prefix+"installationId");;
		String network = request.getParameter(prefix+"network");;
		String customerId = request.getParameter(prefix+"customerId");
		// The factory result is used only for a new case, and its case type is set explicitly. For
		// an existing case it is replaced by the stored data.
		BaseCaseData caseData =  CaseDataFactory.getInstance().getCaseData(request.getParameter(prefix+"caseTypeId"));
		if (caseId==null || caseId.equals("")) {
			caseData.setCaseTypeId(request.getParameter(prefix+"caseTypeId"));
		} else {
			caseData = (BaseCaseData)service.getSimpleCaseData(caseId);
		}
		// Posted installation, network and customer values override the loaded ones. Blank values
		// keep them.
		if (installationId!=null && !installationId.equals("")) {
			caseData.setInstallationId(installationId);
		}
		if (network!=null  && !network.equals("")) {
			caseData.setNetwork(network);
		}
		if (customerId!=null  && !customerId.equals("")) {		
			caseData.setCustomerId(customerId);	
		}
		return service.getNewCaseData(caseData);
	}
	
	// Compare two strings for equality including if they are null or empty
	protected boolean compareStrings(String s1, String s2){
		
		if(!(s1 == null || s1.equals("")) || !(s2 == null || s2.equals(""))){
			s1 += "";
			s2 += "";
			return s1.equals(s2);
		}
		
		return true;		
	}	
	
	/**
	 * Always returns null in this handler.
	 */
	public TimestampList getTimestampList(HttpServletRequest request, HttpServletResponse response) throws ApplicationException{
		return null;
	}
	
	/**
	 * Does nothing in this handler.
	 */
	public void setTimestampList(TimestampList timestampList) throws ApplicationException{
		
	}
	
	/**
	 * Sets one timestamp of a fully loaded case and stores it through the service. The row is
	 * chosen by "setCaseTimestampId", or else by the latest timestamp of type "setTimestampId".
	 * The posted signature and date are applied, together with any force item.
	 */
	public SimpleCaseData setTimestamp(HttpServletRequest request, HttpServletResponse response) throws ApplicationException{
		String caseId = request.getParameter("caseId");
		request.getParameter("caseTypeId");
		CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);	
		BaseCaseData subCase = service.getCaseDataAll(caseId);
			
		String timestampId = request.getParameter("setTimestampId");
		String caseTimestampId = request.getParameter("setCaseTimestampId");
		String caseTimstampDate = request.getParameter("setCaseTimestampDate") != null?request.getParameter("setCaseTimestampDate"):"";
		String caseTimstampSign = request.getParameter("setCaseTimestampSign");
		TimestampData tsData = null;
		// The lookup assumes the row exists, because tsData is used below without a null check.
		if (caseTimestampId!=null && !caseTimestampId.equals("")) {
			tsData = subCase.getTimestampList().getTimestamp(caseTimestampId);
		} else {
			tsData = subCase.getTimestampList().getLatestTimestampOfType(timestampId);
		}
		// The signature is always overwritten, including with null when the parameter is missing.
		tsData.setTimestampSignature(caseTimstampSign);
		// A date must match "yyyy-MM-dd HH:mm:ss". An empty or missing date keeps the current
		// timestamp date.
		if(!caseTimstampDate.equals("")){
			tsData.setTimestampDate(KSSUtil.formatStringToDateByPattern(caseTimstampDate, "yyyy-MM-dd HH:mm:ss"));
		}
		
		handleForceParameters(subCase,request);
		
		// For installation change cases that CaseUtil treats as hourly, "498" is removed from the
		// dependents of the latest timestamp of type "25" before saving.
		if(subCase instanceof InstallationChangeCase && CaseUtil.isInstallationHourly(subCase)){
			TimestampData ts = subCase.getTimestampList().getLatestTimestampOfType("25");
			if(ts.getDependentTimestampIds().indexOf("498") != -1){
				// The dependents array is copied into a mutable list, so one entry can be removed
				// and the rest written back as an array.
				List data = new ArrayList(Arrays.asList(ts.getDependentTimestamps()));
				data.remove("498");
				ts.setDependentTimestamps((String[])data.toArray(new String[0]));
			}
		}
		
		// The service result replaces the local case and is returned to the caller.
		subCase = (BaseCaseData)service.setTimestamp(subCase,tsData);
		
		return subCase;
	}

	/**
	 * Adds one posted force item to a map kept in the session per case and attaches that map to
	 * the case. Items therefore build up over several posts for the same case. Only cases that
	 * implement CaseForceData and posts with a non-empty "addForceItem" are affected.
	 */
	public void handleForceParameters(BaseCaseData caseData,HttpServletRequest request) throws ApplicationException {
		
		if(caseData instanceof CaseForceData && request.getParameter("addForceItem") != null && !request.getParameter("addForceItem").equals("")){

			HttpSession session = request.getSession(true);
			// The session key is "cf" plus the case id, for example "cf123" for case 123.
			Map caseForceMap = (Map)session.getAttribute("cf"+caseData.getCaseId());

			if(caseForceMap == null){
				caseForceMap = new HashMap();
				session.setAttribute("cf"+caseData.getCaseId(), caseForceMap);
			} 
			String forceItem = request.getParameter("addForceItem");
			String forceType = request.getParameter("forceType");
			
			// The item maps to its "forceType". Posting the same item again replaces its type.
			caseForceMap.put(forceItem, forceType);
			((CaseForceData)caseData).setForcedMap(caseForceMap);
		}
	}
	
	/**
	 * Puts the failed case back on the request and sorts the exception by type.
	 * ConstraintException keeps the current page and shows the message there. Backend, application
	 * and other errors switch forwardTo to "globalErrorPage". The exception is always logged at
	 * the end.
	 */
	public void handleException(Throwable e, SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		try {
			try {
				// Without a case, one is loaded from the request. Failures are ignored, so the
				// original exception is still handled.
				if (caseData == null) {
					caseData = getCase(request, response);
				}
			} catch (Exception ignored) {}
			populateRequest(caseData, null, request, response);
			// Rethrown only so the catch clauses below can sort it by type. The order of the
			// clauses decides where an exception that matches several of them goes.
			throw e;
		} catch (ConstraintException appe){
			// An unreasonable meter reading from one of the suspend pages gets its own attribute,
			// which lets those pages react to it. Other constraint errors go to "exception".
			if (appe instanceof UnreasonableMeterReadingException && isCallFromSuspendInstallationGUI()) {
				request.setAttribute("meterReadingFailedLogicException", appe);
			}
			else{
				request.setAttribute("exception",appe);
			}
		} catch (BackendException backend){
			request.setAttribute("javax.servlet.jsp.jspException",backend);
			forwardTo = "globalErrorPage";
		} catch (ApplicationException appe) {
			request.setAttribute("javax.servlet.jsp.jspException",appe);
			forwardTo = "globalErrorPage";
		}catch (Throwable t) {
			BaseLogHandler.log(this.getClass().getName(),"handleException","Ett tekniskt fel har uppstått",t);
			ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod", "Oväntat fel", (this.getClass().getName()+"newConcase()"), "KSS", (Exception)e);
			request.setAttribute("javax.servlet.jsp.jspException",exWrap);
			forwardTo = "globalErrorPage";
		}
		BaseLogHandler.log(this.getClass().getName(),"handleException","Exception",e);
	}

	/**
	 * Based on forwardTo as set by populateCaseData, so this check works only after that method
	 * has run for the request.
	 */
	private boolean isCallFromSuspendInstallationGUI() {
		return "suspendInstallation".equals(forwardTo) || "suspendFreeInstallation".equals(forwardTo) || "suspendInstallationCreditControl".equals(forwardTo);
	}
	
	/**
	 * Priority: a forwardTo already set, then the "forwardTo" parameter, then the page registered
	 * for the case type.
	 */
	public String getForward(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response) { 
		if(forwardTo == null){
			forwardTo = request.getParameter("forwardTo");
		}
		
		if(forwardTo == null || forwardTo.equals("")) {
	    	// The "CASE_TYPE_URL_LIST" cache maps case type ids to entries whose name is the
	    	// forward. An unknown case type has no entry here.
	    	HashMap ctMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_URL_LIST");
			ListBoxBeanData lbbd = (ListBoxBeanData)ctMap.get(caseData.getCaseTypeId());
			forwardTo = lbbd.getName();
		}
		return forwardTo;
	}
	
	/**
	 * Fetches a document by id only. No case is passed to the service, and the document object
	 * carries nothing but the id.
	 */
	public DocumentData getDocument(String documentId, HttpServletRequest request, HttpServletResponse response) throws ApplicationException {			
		CaseHandlingService service = ServiceLocator.getLocalService(CaseHandlingService.class);
		DocumentData docData = new CaseDocumentData();	
		docData.setDocumentId(documentId);
		return service.getDocument(null, docData);
	}	
}
