/*
 * Builds a new case from a configured case type or from a supplied case object, copies
 * installation, customer and date details from an optional originating case, and saves it through
 * the case service. When an originating case is set, the new case can become its sub-case or
 * related case. The originating case's relations are then reloaded, and a case–timestamp relation
 * is created if a relation type is set. Both steps go through the handler, so
 * setCaseServiceHandler must be called first whenever an originating case is given.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Calendar;

public class CreateCaseCommand extends WMSEJBCommandBase
{
	private BaseCaseData caseData, newCaseData;
	private TimestampData initiatedByTimestamp = null;
	private CaseServiceHandler caseServiceHandler;
	private String caseTypeId, caseInfo, district, network;
	/**
	 * These flags count as on only when they equal "TRUE", ignoring case. With the defaults, the
	 * new case gets no relation, is not a sub-case and does not take the originating case's date.
	 */
	private String mainCaseReasonId = null, noRelation = "TRUE", isSubCase = "FALSE",
		useCaseDate = "FALSE", caseDateAddition = null, performerId = null, caseReasonId = null;
	private String relationType = null;

	@Override
	protected void myExecute() throws ApplicationException
	{
		//If CaseData has been configured with mainCaseId and a
		//mainCaseReasonId is configured, the case is only created
		//when the caseReasonId of the main case matches it
		if(caseData != null && !StringUtil.isBlank(caseData.getMainCaseId()))
		{
			// The main case is loaded for the reason check below. When mainCaseReasonId is blank
			// the load still happens but does not change the outcome.
			BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId(), caseData);
			// Returning here creates nothing and raises no error. For example, mainCaseReasonId
			// "7" against a main case with reason "3" is a silent skip.
			if(!StringUtil.isBlank(mainCaseReasonId) && !mainCaseReasonId.equals(mainCase.getCaseReasonId()))
				return;
		}
		
		// A case type is required only when no prebuilt case was given through setNewCaseData.
		if(StringUtil.isBlank(caseTypeId) && newCaseData == null)
			throw new LogicException("Ärendet är felkonfigurerat, CASE_TYPE_ID saknas på operation: " + getClass().getName());
		
		BaseCaseData newCase;
		if(newCaseData == null)
		{
			newCase = CaseDataFactory.getInstance().getCaseData(caseTypeId);
			newCase.setCaseTypeId(caseTypeId);	
		} else
		{
			// The supplied object is used as the new case and is changed in place by the following
			// steps, while caseTypeId is ignored.
			newCase = newCaseData;
		}
		
		// Data is copied from the originating case first, so a configured district or network set
		// below overrides the copied values.
		addDataToCase(caseData, newCase, initiatedByTimestamp);
		//Set optional properties
		if(!StringUtil.isBlank(caseInfo))
			newCase.setCaseInfo(caseInfo);
		if(!StringUtil.isBlank(district))
			newCase.setDistrictId(district);
		if(!StringUtil.isBlank(network))
			newCase.setNetwork(network);
		
		if (!StringUtil.isBlank(performerId)){
			newCase.setPerformerUnitId(performerId);		
		}
		if (!StringUtil.isBlank(caseReasonId)){
			newCase.setCaseReasonId(caseReasonId);
		}
		
		// Stays empty unless there is an originating case, because the new id is needed only to
		// build the timestamp relation in that branch.
		String newCaseId = "";
		if(caseData != null)
		{
			if("TRUE".equalsIgnoreCase(isSubCase))
				newCase.setMainCaseId(caseData.getCaseId());
			// Unless noRelation is "TRUE", the new case records the originating case as its
			// creator and as a related case.
			if(!"TRUE".equalsIgnoreCase(noRelation))
			{
				newCase.setCreatedByCaseId(caseData.getCaseId());
				newCase.addRelatedCase(caseData);
			}
			//All needed data has now been added to the new case
			newCaseId = getCaseService().updateOrCreateCaseWOReturn(newCase);
			// After the save, the originating case's relations are read again through the
			// handler's database handler and replace the ones it held.
			caseData.setRelations(getDBHandler().getSubRelationsForCase(caseData, false));
			
			if(!StringUtil.isBlank(relationType))
			{
				CaseTimestampRelationData ctrData = new CaseTimestampRelationData();
				ctrData.setCaseId1(caseData.getCaseId());
				ctrData.setCaseId2(newCaseId);
				// initiatedByTimestamp must be set whenever relationType is set, because its id is
				// read here without a null check.
				ctrData.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
				ctrData.setCaseRelationTypeId(relationType);
				ctrData.setCaseTypeId1(caseData.getCaseTypeId());
				ctrData.setCaseTypeId2(newCase.getCaseTypeId());
				
				caseServiceHandler._createCaseTimestampRelation(ctrData, newCase, initiatedByTimestamp);
			}
		} else
		{
			// Without an originating case there is no sub-case link and no relation, and the
			// returned id is not used.
			getCaseService().updateOrCreateCaseWOReturn(newCase);
		}
		
	}
	
	private WMSCaseDatabaseHandler getDBHandler() {
		return (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
	}

	/**
	 * Sets the case date: the originating case's date when useCaseDate is "TRUE", otherwise the
	 * initiating timestamp's date if there is one, otherwise the date is left as it is. It then
	 * names the case after its type name and installation number, and applies caseDateAddition, so
	 * the result also depends on this command's fields.
	 */
	public void addDataToCase(BaseCaseData createdByCase, BaseCaseData newCase, TimestampData initiatedByTimestamp) throws ApplicationException
  	{
  		//If the createdByCase parameter is null, we don't have any case data to use, probably an unrelated case. Use default values from new case
  		if(createdByCase != null)
  		{
  			if("TRUE".equalsIgnoreCase(useCaseDate))
  				newCase.setCaseDateTime(createdByCase.getCaseDateTime());
  			else if(initiatedByTimestamp != null)
  				newCase.setCaseDateTime(initiatedByTimestamp.getTimestampDate());
  			
	  		// The name uses the originating case's installation id. It is set before installation
	  		// id is copied, so the new case's own value is not used here.
	  		newCase.setCaseName(CaseUtil.getCaseTypeName(newCase) + " InstNr: " + createdByCase.getInstallationId());
	        newCase.setCustomerId(createdByCase.getCustomerId());
	        newCase.setInstallationId(createdByCase.getInstallationId());
	        newCase.setNetwork(createdByCase.getNetwork());
	        newCase.setDistrictId(createdByCase.getDistrictId());
	        newCase.setOrdererId(createdByCase.getOrdererId());
  		} else
  			newCase.setCaseName(CaseUtil.getCaseTypeName(newCase) + " InstNr: " + newCase.getInstallationId());
  		
  		// This records the initiating timestamp's id on the new case, whether or not an
  		// originating case exists.
  		if(initiatedByTimestamp != null)
			newCase.setCreatedOnCaseTimestamp(initiatedByTimestamp.getCaseTimestampId());
  		
  		// caseDateAddition is a whole number of days read with Integer.parseInt, so text that is
  		// not a number throws NumberFormatException. For example, "-2" moves the case date back
  		// two days.
  		if(caseDateAddition != null)
  		{
  			Calendar cal = Calendar.getInstance();
  			// If the case has no date yet, the days are added to the current time.
  			if(newCase.getCaseDateTime() != null)
  				cal.setTime(newCase.getCaseDateTime());
  			cal.add(Calendar.DATE, Integer.parseInt(caseDateAddition));
  			newCase.setCaseDateTime(cal.getTime());
  		}
  		
  	}
	
	/**
	 * A case given here is used as the new case in place of one built from caseTypeId.
	 */
	public CreateCaseCommand setNewCaseData(BaseCaseData caseData)
	{
		newCaseData = caseData;
		return this;
	}
	
	/**
	 * The handler supplies the database handler for reloading relations and creates the timestamp
	 * relation, so it is needed whenever an originating case is set.
	 */
	public void setCaseServiceHandler(CaseServiceHandler caseServiceHandler) 
	{
		this.caseServiceHandler = caseServiceHandler;
	}
	
	public BaseCaseData getCaseData()
	{
		return caseData;
	}
	
	public BaseCaseData getNewCaseData()
	{
		return newCaseData;
	}

	public void setCaseData(BaseCaseData caseData)
	{
		this.caseData = caseData;
	}

	public String getCaseTypeId()
	{
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId)
	{
		this.caseTypeId = caseTypeId;
	}

	public String getCaseInfo()
	{
		return caseInfo;
	}
	
	public void setCaseInfo(String caseInfo)
	{
		this.caseInfo = caseInfo;
	}

	public String getDistrict()
	{
		return district;
	}
	
	public void setDistrict(String district)
	{
		this.district = district;
	}

	public String getMainCaseReasonId()
	{
		return mainCaseReasonId;
	}

	public String getNetwork()
	{
		return network;
	}

	public void setNetwork(String network)
	{
		this.network = network;
	}

	public void setMainCaseReasonId(String mainCaseReasonId)
	{
		this.mainCaseReasonId = mainCaseReasonId;
	}

	public String getNoRelation()
	{
		return noRelation;
	}

	public void setNoRelation(String noRelation)
	{
		this.noRelation = noRelation;
	}

	public String getIsSubCase()
	{
		return isSubCase;
	}

	public void setIsSubCase(String isSubCase)
	{
		this.isSubCase = isSubCase;
	}

	public String getUseCaseDate()
	{
		return useCaseDate;
	}

	public void setUseCaseDate(String useCaseDate)
	{
		this.useCaseDate = useCaseDate;
	}

	public String getCaseDateAddition()
	{
		return caseDateAddition;
	}

	public void setCaseDateAddition(String caseDateAddition)
	{
		this.caseDateAddition = caseDateAddition;
	}

	public TimestampData getInitiatedByTimestamp()
	{
		return initiatedByTimestamp;
	}

	public void setInitiatedByTimestamp(TimestampData initiatedByTimestamp)
	{
		this.initiatedByTimestamp = initiatedByTimestamp;
	}

	public String getPerformerId()
	{
		return performerId;
	}

	public void setPerformerId(String performerId)
	{
		this.performerId = performerId;
	}

	public String getCaseReasonId()
	{
		return caseReasonId;
	}

	public void setCaseReasonId(String caseReasonId)
	{
		this.caseReasonId = caseReasonId;
	}
	
	public void setRelationType(String relationType)
	{
		this.relationType = relationType;
	}
}
