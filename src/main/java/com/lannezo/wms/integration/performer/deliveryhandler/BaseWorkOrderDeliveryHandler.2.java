package com.lannezo.wms.integration.performer.deliveryhandler;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.cases.SetCaseResponsibleFunction;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Shared base logic for work order delivery handlers: creating and handling timestamps,
 * error handling for activation, mandatory timestamp checks, and meter/counter preparation.
 */
public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {

    protected BaseWorkOrderDataUtil dataUtil = new BaseWorkOrderDataUtil();

    protected BaseTimestampData createTimestampOnWO(BaseCaseData caseData, String timestampTypeId, CaseHandlingServiceLocal caseService) throws ApplicationException{
        CaseOperationInfo coInfo = new CaseOperationInfo();
        coInfo.setParameters("TIMESTAMP_ID="+timestampTypeId);
        CaseFunction func = caseService.getCaseFunction(CreateTimestampFunction.class); //NOSONAR
        func.setCaseOperationInfo(coInfo);
        caseService.runOperationInNewTransaction(caseData,(CaseOperation)func);
        
        return (BaseTimestampData)caseData.getLatestTimestamp(timestampTypeId);
    }


/**
 * Marks activation as failed: the work order's type "25" timestamp is closed with an error
 * comment, and the comment is copied to the linked timestamps on the main case and the case above
 * it. Throws if the work order has no type "25" timestamp.
 */
protected void handleSystemException1(BaseCaseData woCase, BaseCaseData mainCase, Exception e) throws Exception{
        
    	// Items 12 and 14 are forced to value 2 before any timestamp is written.
    	mainCase.forceItem(12,2);
    	mainCase.forceItem(14,2);
    	BaseTimestampData closedTS = (BaseTimestampData)woCase.getTimestampList().getLatestTimestampOfType("25");
	    closedTS.setComment(getErrorCommentForClosedTimestamp("WMS-fel uppstod vid aktivering av AMM-arbetsorder: "+e.getLocalizedMessage(), closedTS.getComment()));
	    closedTS.setCommentId("1501");
	    // Only fills in date and signature if the timestamp is not already set, so an existing
	    // closing time is kept.
	    if(closedTS.getTimestampDate()==null){
    		closedTS.setTimestampDate(new Date());
    		closedTS.setTimestampSignature("WMS");
    	}
		String createdOnCaseTimestampId = woCase.getCreatedOnCaseTimestamp();
	   
	    if(mainCase == null){
	    	mainCase = getCaseHandlingService().getCaseDataAll(woCase.getMainCaseId());
	    }
	    // Looks up the type "108" timestamp whose parent is the timestamp the work order was
	    // created on; if the main case has none, the case that created the work order is searched
	    // instead.
	    BaseTimestampData tsToSet = (BaseTimestampData)mainCase.getTimestampList().getLatestTimestampOfTypeAndParent("108",createdOnCaseTimestampId);
	    if(tsToSet==null){
	    	mainCase = getCaseHandlingService().getCaseDataAll(woCase.getCreatedByCaseId());
	    }
	    // Repeated after the possible reload so the lookup always runs against the case now held
	    // in mainCase; if neither case has a match, tsToSet is null and the next line throws.
	    tsToSet = (BaseTimestampData)mainCase.getTimestampList().getLatestTimestampOfTypeAndParent("108",createdOnCaseTimestampId);
	    
	    tsToSet.setComment(closedTS.getComment());
	    tsToSet.setCommentId(closedTS.getCommentId());
	    getCaseHandlingService().updateTimestampInNewTX(woCase,closedTS);
	    // Prefers the related-case copy held by the work order over the one just loaded; otherwise
	    // the main case is reloaded, so the update below goes to the work order's main case even
	    // when tsToSet came from the creating case.
	    if(woCase.getRelatedCase(mainCase.getCaseId())!=null){
		    	mainCase = (BaseCaseData)woCase.getRelatedCase(mainCase.getCaseId());
		    }else{
			        mainCase = getCaseHandlingService().getCaseDataAll(woCase.getMainCaseId());
			    }
	    getCaseHandlingService().updateTimestampInNewTX(mainCase,tsToSet);
	    // The comment id was set to "1501" above, so this branch always runs; it copies the error
	    // onto the closed timestamp of this case and the "108" timestamp one level further up.
	    if(closedTS.getCommentId() != null && !"".equals(closedTS.getCommentId())){
	    	
	    	BaseTimestampData tsClosed2ndLevel = (BaseTimestampData)mainCase.getTimestampList().getLatestTimestampOfType("25");
	    	if(tsClosed2ndLevel != null){
		    	tsClosed2ndLevel.setComment(closedTS.getComment());
		    	tsClosed2ndLevel.setCommentId(closedTS.getCommentId());
			    getCaseHandlingService().updateTimestampInNewTX(mainCase,tsClosed2ndLevel);
	    	}
	    	BaseCaseData mainCase2ndLevel = getCaseHandlingService().getCaseDataAll(mainCase.getMainCaseId());
	    	BaseTimestampData tsWOClosed2ndLevel = (BaseTimestampData)mainCase2ndLevel.getTimestampList().getLatestTimestampOfType("108");
	    	if(tsWOClosed2ndLevel != null){
	    		tsWOClosed2ndLevel.setComment(closedTS.getComment());
	    		tsWOClosed2ndLevel.setCommentId(closedTS.getCommentId());
	    		getCaseHandlingService().updateTimestampInNewTX(mainCase2ndLevel,tsWOClosed2ndLevel);
	    	}
	    }
	    // A type "515" timestamp is only set again if one already exists on the work order; none
	    // is created here.
	    BaseTimestampData errorInWMSTS = (BaseTimestampData)woCase.getTimestampList().getLatestTimestampOfType("515");
	    if(errorInWMSTS != null){
	    	getCaseHandlingService().setTimestampInNewTransaction(woCase, errorInWMSTS);
	    }
	    //reassign the case to case responsible 1
    	CaseOperationInfo coInfo = new CaseOperationInfo();
    	coInfo.setParameters("CASE_RESPONSIBLE_ID=1");
        getCaseHandlingService().runOperationByClassNameInNewTx(mainCase, SetCaseResponsibleFunction.class.getName(), coInfo); 
        // The responsible id is also written directly to the case row, in addition to the
        // operation.
        getCaseHandlingService().updateCaseFieldInDB(mainCase,"case_responsible_id",mainCase.getCaseResponsibleId());
	}

	/**
	 * Hook for subclasses; this base version drops the earlier comment and returns only the new
	 * error text.
	 */
	protected String getErrorCommentForClosedTimestamp(String errorMessage, String originalMessage) {
		return errorMessage;
	}

/**
 * Reloads both cases, then clears tsToUpdate and records the error on it, so the activity shows as
 * not done with a comment id that depends on the exception type.
 */
protected void handleSystemException2(BaseCaseData woCase, BaseCaseData mainCase, BaseTimestampData tsToUpdate, Exception e) throws ApplicationException{
        
        woCase = getCaseHandlingService().getCaseDataAll(woCase.getCaseId());
        mainCase = getCaseHandlingService().getCaseDataAll(mainCase.getCaseId());
        
        // If the timestamp is not yet stored on its owning case, its id becomes "-1" followed by
        // the timestamp type id. For example, type "42" becomes "-142".
        if(woCase.getCaseId().equals(tsToUpdate.getCaseId())){
        	TimestampData timestampData = woCase.getTimestampList().getTimestamp(tsToUpdate.getCaseTimestampId());
			if(timestampData == null){
            	tsToUpdate.setCaseTimestampId("-1"+tsToUpdate.getTimestampId());
	        }
        }else if(mainCase.getCaseId().equals(tsToUpdate.getCaseId())){
        	TimestampData timestampData = mainCase.getTimestampList().getTimestamp(tsToUpdate.getCaseTimestampId());
			if(timestampData == null){
            	tsToUpdate.setCaseTimestampId("-1"+tsToUpdate.getTimestampId());
	        }
        }
    	mainCase.forceItem(12,2);
    	mainCase.forceItem(14,2);
    	tsToUpdate.setTimestampDate(null);
    	tsToUpdate.setTimestampSignature("");
    	// LogicException gets "1501", ParameterException "1502", and any other exception "1500".
    	if(e instanceof LogicException)		tsToUpdate.setCommentId("1501");
    	else if(e instanceof ParameterException) tsToUpdate.setCommentId("1502");
    	else									tsToUpdate.setCommentId("1500");
    	
    	tsToUpdate.setComment(getErrorCommentForClosedTimestamp("Ett fel uppstod vid aktivering: "+e.getLocalizedMessage(), tsToUpdate.getComment()));
    	BaseLogHandler.error(this.getClass().getName(),"handleSystemException2",e);
	    
    	// Always written through mainCase, even when the timestamp belongs to the work order case.
    	getCaseHandlingService().updateTimestampInNewTX(mainCase, tsToUpdate);
	    BaseTimestampData errorInWMSTS = (BaseTimestampData)woCase.getTimestampList().getLatestTimestampOfType("515");
	    if(errorInWMSTS != null){
	    	getCaseHandlingService().setTimestampInNewTransaction(woCase, errorInWMSTS);
	    }
		//reassign the case to case responsible 1
    	CaseOperationInfo coInfo = new CaseOperationInfo();
    	coInfo.setParameters("CASE_RESPONSIBLE_ID=1");
        getCaseHandlingService().runOperationByClassNameInNewTx(mainCase, SetCaseResponsibleFunction.class.getName(), coInfo); 
        getCaseHandlingService().updateCaseFieldInDB(mainCase,"case_responsible_id",mainCase.getCaseResponsibleId());
	}

	/**
	 * A control timestamp is required if it is mandatory to activate, or mandatory-if-exists and
	 * already present on the work order. It passes if either the performer's report or the work
	 * order has it set. The first failure throws.
	 */
	protected void checkMandatoryTimestampsToActivate(Collection<CasePerformerTimestampData> controlTSList, TimestampList timestampsFromPerformer, BaseCaseData woCase) throws InvalidWorkorderException {
        for(CasePerformerTimestampData controlTSToCheck : controlTSList){
        	BaseTimestampData woTS = (BaseTimestampData)woCase.getTimestampList().getFirstTimestampOfType(controlTSToCheck.getTimestampId());
        	if("1".equals(controlTSToCheck.getMandatoryToActivate()) || ("1".equals(controlTSToCheck.getMandatoryIfExists()) && woTS != null)){
                BaseTimestampData reportedTimestamp = (BaseTimestampData)timestampsFromPerformer.getFirstTimestampOfType(controlTSToCheck.getTimestampId());
                if(!CaseUtil.isTimestampSet(reportedTimestamp) && !CaseUtil.isTimestampSet(woTS)){
                	throw new InvalidWorkorderException(999910000, "Activity {0} is mandatory.", CaseUtil.getTimestampHeader(controlTSToCheck.getTimestampId()));
                }
           } 
        }
	}

	/**
	 * A blank or null version falls back to the current work order version.
	 */
	public Collection getCasePerformerTimestamps(String caseTypeId, String version,boolean orderBySortOrder) throws ApplicationException {
		if(StringUtil.isBlank(version)){
			version = getCurrentWorkorderVersion();
		}
		return dataUtil.getCasePerformerTimestamps(caseTypeId,version, orderBySortOrder, getPerformerUnitGroupId());
	}

	/**
	 * Subclasses override this to look up timestamps for another performer unit group.
	 */
	public String getPerformerUnitGroupId(){
		return "0";
	}

    protected void saveMessageOnTimestamp(BaseCaseData caseData, StringWriter xmlWriter) throws Exception{
    	// "hh" is the 12-hour clock without an AM/PM marker, so 09:30 and 21:30 give the same link
    	// name.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd_hhmm");
		    String todaysDate = dateFormat.format(new Date(System.currentTimeMillis())); 
        if(caseData != null){
	        if(caseData.getTimestampList() != null){
		        // The XML is only stored when the case has a type "511" timestamp; otherwise the
		        // method does nothing.
		        BaseTimestampData tsData = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType("511");
		        if(tsData != null){
			        CaseTimestampDocumentData docData = new CaseTimestampDocumentData();
			        docData.setCaseId(caseData.getCaseId());
			        docData.setCaseTimestampId(tsData.getCaseTimestampId());
			        docData.setContentType("text/xml");
			        // Stored as UTF-8 bytes, and the size is the byte count rather than the
			        // character count.
			        docData.setDocumentBytes(xmlWriter.toString().getBytes("UTF-8"));
			        docData.setDocumentSize(docData.getDocumentBytes().length);
					docData.setLinkName("workorderxml_"+todaysDate);
					
			        getCaseHandlingService().updateOrCreateDocument(caseData, docData);
		        }
	        }
        }     
    }

    /**
     * Empty hooks; subclasses override them to reject readings or devices by throwing
     * InvalidWorkorderException.
     */
    protected void validateEndReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException, InvalidWorkorderException{
    }

	protected void validateNewReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException, InvalidWorkorderException{
    }    

	protected void validateStartReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws ApplicationException, InvalidWorkorderException{
    }

	protected void validateNewMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws InvalidWorkorderException {
	}

	protected void validateNewClock(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder) throws InvalidWorkorderException {
	}

    public abstract byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException;

    public Object getWorkOrder(String workorderCaseId) throws ApplicationException {
    	// Runs first, so a type 175 work order reads a main case that already has a meter and a
    	// counter.
    	handleMissingCaseMeterInformation(workorderCaseId);
		return _getWorkorder(workorderCaseId, null,null,null);
	}

	// For case type 175, adds a new meter and counter to the main case when none exist yet
	private void handleMissingCaseMeterInformation(String workorderCaseId) throws ApplicationException {
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
    	boolean updated = false;
		BaseCaseData caseData = (BaseCaseData)caseService.getCaseData(workorderCaseId,FocusGetCaseFilter.getInstanceNone());
		// Compared as a string because the case type id is a String.
		if(caseData.getCaseTypeId().equals(String.valueOf(175))){
	      	CaseMeterInfoData caseMeter = null;
	      	// Assumes the main case of a type 175 work order is an InstallationChangeCase; any
	      	// other type gives a ClassCastException.
	      	InstallationChangeCase mainCaseData = (InstallationChangeCase)caseService.getCaseDataAll(caseData.getMainCaseId());
			List meterList = mainCaseData.getCaseMeterList("NEW");
			if(meterList.isEmpty()){
				// The "true" argument lets the call create a meter; it is then added to the list
				// and the list is stored back on the case.
				caseMeter = mainCaseData.getCaseMeter("NEW", "TEMP", true);
				caseMeter.setFunctionId("1");
				meterList.add(caseMeter);
				mainCaseData.setCaseMeterList("NEW",meterList);
				updated = true;
			}
			List counterList = mainCaseData.getCaseCounterList("NEW");
			if(counterList.isEmpty()){
				// If a meter already existed, the "TEMP" meter is fetched without the flag and may
				// be null, which would fail at getMeterno.
				if(caseMeter == null){
					caseMeter = mainCaseData.getCaseMeter("NEW", "TEMP");
				}
				CaseCounterInfoData ccData = mainCaseData.getCaseCounterForCaseMeter("NEW",caseMeter.getMeterno(),"1",true);
				ccData.setConsumption("5000");
				ccData.setConsumptionPatt("1");
				ccData.setCounterCode("101");
				ccData.setFunctionId("1");
				counterList.add(ccData);
				updated = true; 
			}
			// The case is saved only if a meter or counter was added, which avoids a write on
			// every call.
			if(updated){
				caseService.updateOrCreateCase(mainCaseData);
			}
		}
	}
	
}
