/*
 * Helpers that classify installations from their bean or case data: status names to numeric ids
 * and status checks, hourly-read and district-heating tests, and detecting changes between the
 * ORIGINAL and CHANGED views of an installation change case. Label lookups go through cached list
 * boxes in ListBoxCacheManager, keyed by list names such as SCB_LIST, INST_HOUSE_TYPE_LIST and
 * CATEGORY_CODE_LIST. It also builds the reporting frequency list box and picks the selected
 * frequency from calculation method and reading interval. All methods are static and keep no
 * state.
 */
package com.lannezo.wms.casehandling.util;

import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.FieldValue;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.util.ListBoxCacheManager;

public class InstallationUtil {

	/**
	 * Checks if an installation is remotely read (reading method "2").
	 * 
	 * @param installationData
	 * @return true if the installation is remotely read
	 */
	public static boolean isRemotelyRead(InstallationBeanData installationData) {
		return "2".equals(installationData.getIReadingMethod());
	}
	
	/**
	 * Maps a status name to an id from 1 to 7, testing the names in a fixed order through
	 * InstallationStatusLangComparator rather than plain equals. A status that matches none of the
	 * seven throws ParameterException instead of returning a default id.
	 */
	public static int getInstallationStatusId (String status) throws ParameterException
	{
		if (InstallationStatusLangComparator.compare(status, "Active")) {
			return 1;
		} else if (InstallationStatusLangComparator.compare(status, "Connecting")) {
			return 2;
		} else if (InstallationStatusLangComparator.compare(status, "Completed")) {
			return 3;
		} else if (InstallationStatusLangComparator.compare(status, "Discon. Contract less")) {
			return 4;
		} else if (InstallationStatusLangComparator.compare(status, "Discon. Contractual breach")) {
			return 5;
		} else if (InstallationStatusLangComparator.compare(status, "Discon. Optional")) {
			return 6;
		} else if (InstallationStatusLangComparator.compare(status, "Dis.cred.control")) {
			return 7;
		} else {
			throw new ParameterException(
					"Error - unknown installation status " + status);
		}
	}
	
	public static boolean installationStatusEquals(String statusConstant, InstallationBeanData installation) {
		// A null installation or a blank status returns false before the comparator is called, so
		// the comparator never sees a missing status from here.
		if (installation == null || StringUtil.isBlank(installation.getIStatus())) {
			return false;
		}
		return InstallationStatusLangComparator.compare(installation.getIStatus(), statusConstant);
	}
	
	public static boolean isDisconnected(InstallationBeanData installation) {
		// The four statuses tested here are the ones getInstallationStatusId maps to ids 4 to 7.
		return installationStatusEquals("Discon. Contract less", installation) || installationStatusEquals("Discon. Optional", installation) || installationStatusEquals("Discon. Contractual breach", installation) || installationStatusEquals("Dis.cred.control", installation);		
	}
	
	/**
	 * Mutates the bean in place: it fills in the SCB code only when the code is blank and the
	 * category code has a non-blank name in the SCB_LIST cache. The category code itself becomes
	 * the SCB code, not the looked-up name.
	 */
	public static void scbCodeFixer(InstallationBeanData installationBean) {
		if (StringUtil.isBlank(installationBean.getIScbCode())) {
			String name = ListBoxCacheManager.getSelectedNameFromCachList("SCB_LIST", installationBean.getICategoryCode());
			if (!StringUtil.isBlank(name)) {
				installationBean.setIScbCode(installationBean.getICategoryCode());
			}
		}
	}
	
	public static boolean isDeliverySiteDistrictHeatingDS (InstallationBeanData installationBeanData) {
		// Calling equals on the constant means a null utility type gives false.
		if(UtilityType.DISTRICT_HEATING.equals(installationBeanData.getiUtilityType())) {
			return true;
		}
		
		return false;
	}

	/**
	 * Only InstallationChangeCase instances are examined; any other case type returns false. Every
	 * key in the CHANGED field map must also be present in the ORIGINAL map, because the original
	 * value is dereferenced for each key.
	 */
	public static boolean isHourlyInstallationChanged(BaseCaseData caseData) throws ApplicationException {
		boolean changed = false;
		if(caseData instanceof InstallationChangeCase) {
			CaseInstallationInfoData originalInstallation = ((InstallationChangeCase) caseData).getCaseInstallationInfo("ORIGINAL");
			CaseInstallationInfoData changedInstallation = ((InstallationChangeCase) caseData).getCaseInstallationInfo("CHANGED");
			// Merged view of the installation: each field takes its changed value or falls back to
			// the original one.
			CaseInstallationInfoData changedInstallationToCheck = new CaseInstallationInfoData();
			
			for(Object key : changedInstallation.getFieldMap().keySet()){
				Object changedValue = ((FieldValue) changedInstallation.getFieldMap().get(key)).getValue();
				Object originalValue = ((FieldValue) originalInstallation.getFieldMap().get(key)).getValue();
				
				// A changed value is kept only if it is non-null, is not a blank String, and
				// differs from the original. For example, a changed reading interval of "" with an
				// original of "2" keeps "2", so a cleared field does not count as a change.
				if( ((!(changedValue instanceof String) && changedValue != null) || (changedValue != null && !StringUtil.isBlank(changedValue.toString()))) && !changedValue.equals(originalValue)){
						((FieldValue) changedInstallationToCheck.getFieldMap().get(key)).setValue(((FieldValue) changedInstallation.getFieldMap().get(key)).getValue());
				} else {
						((FieldValue) changedInstallationToCheck.getFieldMap().get(key)).setValue(((FieldValue) originalInstallation.getFieldMap().get(key)).getValue());						
				}
			}

			// This is an exclusive-or: the result is true only when the hourly-read classification
			// flips between the original and the merged view, in either direction.
			if(!isHourlyRead(originalInstallation) && isHourlyRead(changedInstallationToCheck) || isHourlyRead(originalInstallation) && !isHourlyRead(changedInstallationToCheck) ) {
					changed = true;
				}
		}
		return changed;
	}
	
	/**
	 * Holds the same four-field rule as the InstallationBeanData overload below, so both must be
	 * kept in step. All four codes are compared with equals on the literal, so null fields simply
	 * fail the test.
	 */
	public static boolean isHourlyRead(CaseInstallationInfoData installationInfo) throws ApplicationException {
		String oldMeasureMethod = installationInfo.getMeasureMethod();
		String oldCalcMethod = installationInfo.getCalculationMethod();
		String oldReadingMethod = installationInfo.getReadingMethod();
		String oldReadingInterval = installationInfo.getReadingInterval();
	
		if ("Z02".equals(oldMeasureMethod) && !"Z31".equals(oldCalcMethod) && "2".equals(oldReadingMethod) && "2".equals(oldReadingInterval) ) {
			return true;
		}
		return false;	
	}
	
	public static boolean isHourlyRead(InstallationBeanData installation) throws ApplicationException {
		String oldMeasureMethod = installation.getIMeasureMethod();
		String oldCalcMethod = installation.getICalculationMethod();
		String oldReadingMethod = installation.getIReadingMethod();
		String oldReadingInterval = installation.getIReadingInterval();
	
		if ("Z02".equals(oldMeasureMethod) && !"Z31".equals(oldCalcMethod) && "2".equals(oldReadingMethod) && "2".equals(oldReadingInterval) ) {
			return true;
		}
		return false;
	}
	
	/**
	 * Call this to get name of house type
	 */
	public static String getInstallationHouseTypeName(String houseTypeId) {
		// A blank id returns the empty string without touching the cache.
		String name = "";
		if (!StringUtil.isBlank(houseTypeId)) {
			name = ListBoxCacheManager.getSelectedNameFromCachList("INST_HOUSE_TYPE_LIST", houseTypeId);
		}
		return name;
	}
	
	/**
	 * Call this to get description of category code
	 */
	public static String getInstallationCategoryCodeDesc(String categoryCode){
		String name = "";
		if (!StringUtil.isBlank(categoryCode)) {
			name = ListBoxCacheManager.getSelectedNameFromCachList("CATEGORY_CODE_LIST", categoryCode);
		}
		return name;
	}
	
	/**
     * 
     * @return the valid communication types as an SQL value list
     */
    public static String getValidCommunicationTypesToSQL() {
         
        // Fixed literal already wrapped in parentheses, so it can be appended directly after IN in
        // a query.
        return "(1, 2, 3, 4, 6, 7, 10)";
    }
    
    /**
     * Each constant carries the id stored for the frequency and the label shown in list boxes.
     */
    public enum ReportingFrequency{
    	
    	DYGN("1", "Dygn"), MANAD("2", "Månad"), RAPPORTERRAS_EJ("3", "Rapporteras ej");
    	
    	private String id;
    	private String name;
    	
    	private ReportingFrequency(String id, String name){
    		this.id = id;
    		this.name = name;
    		
    	}
    	
    	public String getName(){
    		return name;
    	}
    	
    	public String getId(){
    		return id;
    	}
    };
    
    public static List<ListBoxBeanData> getReportFrequencyList(){
    	
    	// Builds one list-box entry per constant, in declaration order: ids "1", "2", "3".
    	List<ListBoxBeanData> rappFrequencyList = new ArrayList<ListBoxBeanData>();
    	
    	ReportingFrequency[] r = ReportingFrequency.values();
    	
    	for (int i = 0; i < r.length ; i++) {
    		ReportingFrequency frequency = r[i];
    		rappFrequencyList.add(new ListBoxBeanData(frequency.getId(), frequency.getName()));
			
		}
    	
		return rappFrequencyList;
    	
    }
    
    public static String getSelectedReportingFrequency(String iCalculationMethod, String iReadingInterval){
		
		// The checks run in priority order, so the reading interval wins over the calculation
		// method. For example, interval "3" with calculation method "0" gives "2", not "3".
		// iReadingInterval must be non-null, and iCalculationMethod is only read when the interval
		// is neither "4" nor "3".
		if (iReadingInterval.equals("4"))
			return String.valueOf(ReportingFrequency.DYGN.getId());
		else if (iReadingInterval.equals("3"))
			return String.valueOf(ReportingFrequency.MANAD.getId());
		else if (iCalculationMethod.equals("0"))
			return String.valueOf(ReportingFrequency.RAPPORTERRAS_EJ.getId());
		// "0" matches no ReportingFrequency id.
		return "0";
	}
    
    public static boolean isHarleyMeasureAndCalculationMethod(InstallationBeanData installation){
    	// True only when the measure method is "Z02" and the calculation method is "Z32" or "0".
    	if(!"Z02".equals(installation.getIMeasureMethod())){
    		return false;
    	}
    	if("Z32".equals(installation.getICalculationMethod()) || "0".equals(installation.getICalculationMethod())){
    		return true;
    	}
    	return false;
    }
    
    public static boolean isInstallationChanged (InstallationChangeCase caseData) {
    	// Looks only at the per-field isChanged flags of the CHANGED info, not at value
    	// differences. A null case, missing CHANGED info or a null field list all give false.
    	if(caseData != null && caseData.getCaseInstallationInfo("CHANGED") != null && caseData.getCaseInstallationInfo("CHANGED").getFieldList() != null) {
    		List<FieldValue> fieldList = caseData.getCaseInstallationInfo("CHANGED").getFieldList();
    		for(FieldValue fieldValue : fieldList) {
    			if(fieldValue.isChanged())
    				return true;
    		}
    	}
    	return false;
    }
}
