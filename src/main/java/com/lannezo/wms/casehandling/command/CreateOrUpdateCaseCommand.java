/*
 * Creates or updates a case through the case service, loading an optional main case first and
 * attaching misc info. The case object must exist before most delegating setters run: either
 * setCaseTypeId builds it from the case type, or setCaseData supplies it. After execution caseData
 * holds the object the service returned.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Date;
import java.util.Map;

/**
 * This command is used for creating a new case and also for updating a already
 * existing case
 * 
 */
public class CreateOrUpdateCaseCommand extends WMSEJBCommandBase
{
	/**
	 * Stays null until setCaseTypeId or setCaseData is called. Until then every delegating getter
	 * and setter throws NullPointerException.
	 */
	protected BaseCaseData caseData = null;
		
	/**
	 * This case will be the main-case to the created case
	 */
	protected BaseCaseData mainCaseData;
	protected BaseCaseData createdByCaseData;
	protected TimestampData initiatedByTimestamp;

	
	//non beans properties
	/**
	 * Optional misc-info that will be used for the case.
	 */
	protected Map miscInfoMap;
	
	/**
	 * This methods will start the call to the service bean to create the case.
	 */
	@Override
	protected void myExecute() throws ApplicationException
	{
		//Check mandatory input data
		if(getCaseTypeId() <= 0) 
		{
			// getCaseTypeId parses the stored id, so a case that is missing or has a non-numeric
			// type id fails before this check with a runtime exception rather than
			// ParameterException.
			throw new ParameterException("Case type id ["+ getCaseTypeId() + "] must be specified when creating a new case.");
		}	    
		
		//Get the mainCaseData if specified
		if(getMainCaseData() != null)
		{
			// With a creating case, the main case is loaded with that case as context, and the new
			// case's main case id is not set here.
			if(getCreatedByCaseData() != null)
			{
				setMainCaseData(getCaseService().getCaseDataAll(getMainCaseData().getCaseId(), getCreatedByCaseData()));
			} else
			{
				setMainCaseData(getCaseService().getCaseDataAll(getMainCaseData().getCaseId()));
				// Only in this branch is the main case id copied onto the case being saved.
				caseData.setMainCaseId(getMainCaseData().getCaseId());
			}
		}
		
		// A given misc-info map replaces the case's map just before the save. When none is given,
		// the case keeps its own map.
		if(miscInfoMap != null)
        	caseData.setCaseMiscInfoMap(miscInfoMap);
		
		//Create or update the case and update the caseData object with the result
		setCaseData((BaseCaseData)getCaseService().updateOrCreateCase(caseData));
	}

	public BaseCaseData getCaseData()
	{
		return caseData;
	}

	public CreateOrUpdateCaseCommand setCaseData(BaseCaseData caseData)
	{
		this.caseData = caseData;
		return this;
	}
	
	public BaseCaseData getMainCaseData()
	{
		return mainCaseData;
	}

	public CreateOrUpdateCaseCommand setMainCaseData(BaseCaseData mainCaseData)
	{
		this.mainCaseData = mainCaseData;
		return this;
	}

	public BaseCaseData getCreatedByCaseData()
	{
		return createdByCaseData;
	}

	public CreateOrUpdateCaseCommand setCreatedByCaseData(BaseCaseData createdByCaseData)
	{
		this.createdByCaseData = createdByCaseData;
		return this;
	}

	public TimestampData getInitiatedByTimestamp()
	{
		return initiatedByTimestamp;
	}

	public CreateOrUpdateCaseCommand setInitiatedByTimestamp(TimestampData initiatedByTimestamp)
	{
		this.initiatedByTimestamp = initiatedByTimestamp;
		return this;
	}

	/** Delegates */
	public int getCaseTypeId()
	{
		// Integer.valueOf is unboxed, so a null or non-numeric case type id throws
		// NumberFormatException.
		return Integer.valueOf(caseData.getCaseTypeId());
	}
	
	public CreateOrUpdateCaseCommand setCaseTypeId(int caseTypeId)
	{
		// Only one case can be built per command, so calling this after setCaseData or a previous
		// setCaseTypeId throws IllegalAccessError.
		if(caseData != null)
			throw new IllegalAccessError("CaseData can not exist when calling this method, always use setCaseTypeId or setCaseData first");
	    caseData = CaseDataFactory.getInstance().getCaseData(caseTypeId);
		caseData.setCaseTypeId(String.valueOf(caseTypeId));
		return this;
	}
	
	public Date getCaseDate() throws ParameterException
	{
		// Converts the stored date string back to a Date, and can throw ParameterException if
		// XDINUtil cannot parse it.
		return XDINUtil.formatStringToDate(caseData.getCaseDate());
	}
	
	public CreateOrUpdateCaseCommand setCaseDate(Date caseDate)
	{
		caseData.setCaseDateTime(caseDate);
		return this;
	}
	
	public String getCaseName()
	{
		return caseData.getCaseName();
	}
	
	public CreateOrUpdateCaseCommand setCaseName(String caseName)
	{
		caseData.setCaseName(caseName);
		return this;
	}
	
	public String getCustomerId()
	{
		return caseData.getCustomerId();
	}
	
	public CreateOrUpdateCaseCommand setCustomerId(String customerId)
	{
		caseData.setCustomerId(customerId);
		return this;
	}
	
	public String getInstallationId()
	{
		return caseData.getInstallationId();
	}
	
	public CreateOrUpdateCaseCommand setInstallationId(String installationId)
	{
		caseData.setInstallationId(installationId);
		return this;
	}
	
	public int getDistrictId()
	{
		// A null or non-numeric district id throws NumberFormatException here.
		return Integer.valueOf(caseData.getDistrictId());
	}
	
	public CreateOrUpdateCaseCommand setDistrictId(int districtId)
	{
		caseData.setDistrictId(String.valueOf(districtId));
		return this;
	}
	
	/** Non beans properties */
	
	public CreateOrUpdateCaseCommand setCaseMiscInfoMap(Map miscInfoMap)
	{
		// The map is kept on the command and copied onto the case only during execution.
		this.miscInfoMap = miscInfoMap;
		return this;
	}
	
	public Map getCaseMiscInfoMap()
	{
		return miscInfoMap;
	}

}
