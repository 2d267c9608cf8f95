/*
 * Mutable bean carrying a case's Amm info: ids, area, region and postcode strings, a period, date,
 * week and month values, and raw-typed lists, maps and sorted collections. Most string fields
 * start as empty strings and the collection fields start empty, so their getters return non-null
 * values until a setter passes null. months and manuallyEdited start null. Setters store the
 * reference they are given, and getters return the stored object itself, so changes a caller makes
 * to a returned collection or array change this instance. The class extends KSSSerializer and
 * implements Serializable.
 */
package com.lannezo.wms.casehandling.data.caseamminfo;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsReportData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class CaseAmmInfoData extends KSSSerializer implements Serializable {

	private String caseAmmInfoId = "";
	private String caseId = "";
	private String ammArea="";
	private String region = "";
	private boolean regionNew = false;
	private String systemId="";
	private String periodFrom = "";
	private String periodTo = "";
	private String selectedDate = "";
	private String week = "";
	private String month = "";
	/**
	 * Unlike the string fields, months starts null, so getMonths returns null until setMonths is
	 * called.
	 */
	private String [] months=null;
	private String serviceTypeId = "";
	private String workorderType = "";
	private String caseType = "";
	/**
	 * Primitive int, so it starts at 0 rather than empty and has no unset state.
	 */
	private int bookingId;
	
	/**
	 * Each instance gets its own empty list or map; callers usually add to the returned object
	 * rather than replacing it.
	 */
	private List awaitingResponse = new ArrayList();
	private List alreadyReported = new ArrayList();
	private List categoryList = new ArrayList();
	private Map categoryMap = new HashMap();
	private Map caseMaterialMap = new HashMap();
	private WorkorderStatisticsReportData workorderReport = new WorkorderStatisticsReportData() ;
	/**
	 * TreeSet keeps elements sorted and drops duplicates, and its elements must be mutually
	 * comparable, or adding throws ClassCastException.
	 */
	private Collection networks = new TreeSet();
	private Collection readingAreas = new TreeSet();
	private Collection postcodes = new TreeSet();
	private Collection predefinedInstallations = new TreeSet();
	
	/**
	 * Three states: null means never set, which is distinct from an explicit false.
	 */
	private Boolean manuallyEdited= null;
	private String InfoLetterSchduleDate = "";
	private String concessionArea = "";
	private String postcode = "";
	private String readingArea= "";
	private String serviceOpertion = "";
	
	public String getServiceOpertion() {
		return serviceOpertion;
	}

	public void setServiceOpertion(String serviceOpertion) {
		this.serviceOpertion = serviceOpertion;
	}

	public Collection getNetworks() {
		return networks;
	}

	/**
	 * Replaces the reference outright; passing a non-sorted collection loses the ordering and
	 * duplicate removal the TreeSet default gives.
	 */
	public void setNetworks(Collection networks) {
		this.networks = networks;
	}

	public Collection getReadingAreas() {
		return readingAreas;
	}

	public void setReadingAreas(Collection readingAreas) {
		this.readingAreas = readingAreas;
	}

	/**
	 * @return Returns the systemId.
	 */
	public String getSystemId() {
		return systemId;
	}
	/**
	 * @param systemId The systemId to set.
	 */
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}
	
	/**
	 * @return Returns the serviceTypeId.
	 */
	public String getServiceTypeId() {
		return serviceTypeId;
	}
	/**
	 * @param serviceTypeId The serviceTypeId to set.
	 */
	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}
	/**
	 * @return Returns the postcodes.
	 */
	public Collection getPostcodes() {
		return postcodes;
	}
	/**
	 * @param postcodes The postcodes to set.
	 */
	public void setPostcodes(Collection postcodes) {
		this.postcodes = postcodes;
	}
	
	public String getAmmArea() {
		return ammArea;
	}
	public void setAmmArea(String ammArea) {
		this.ammArea = ammArea;
	}
	/**
	 * @return Returns the selectedDate.
	 */
	public String getSelectedDate() {
		return selectedDate;
	}
	/**
	 * @param selectedDate The selectedDate to set.
	 */
	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}
	/**
	 * @return Returns the week.
	 */
	public String getWeek() {
		return week;
	}
	/**
	 * @param week The week to set.
	 */
	public void setWeek(String week) {
		this.week = week;
	}
	/**
	 * @return Returns the region.
	 */
	public String getRegion() {
		return region;
	}
	/**
	 * @param region The region to set.
	 */
	public void setRegion(String region) {
		this.region = region;
	}	

	public String getCaseAmmInfoId() {
		return caseAmmInfoId;
	}
	public void setCaseAmmInfoId(String caseAmmInfoId) {
		this.caseAmmInfoId = caseAmmInfoId;
	}
	public String getCaseId() {
		return caseId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
			
	public String getConcessionArea() {
		return concessionArea;
	}
	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getReadingArea() {
		return readingArea;
	}
	public void setReadingArea(String readingArea) {
		this.readingArea = readingArea;
	}
	/**
	 * @return the month
	 */
	public String getMonth() {
		return month;
	}
	/**
	 * @param month the month to set
	 */
	public void setMonth(String month) {
		this.month = month;
	}
	/**
	 * @return the months
	 */
	public String[] getMonths() {
		// Returns the stored array, so element changes by the caller show up in this object.
		return months;
	}
	/**
	 * @param months the months to set
	 */
	public void setMonths(String[] months) {
		this.months = months;
	}	
	/**
	 * Maps the unset null state to false, so a new instance returns false, and this method cannot
	 * tell unset apart from false.
	 */
	public boolean isManuallyEdited() {
		
		if (manuallyEdited==null){
			return false;
		}
		return manuallyEdited.booleanValue();
	}
	
	/**
	 * Primitive overload: wraps the value, so the flag always leaves its null state.
	 */
	public void setManuallyEdited(boolean manuallyEdited) {
		this.manuallyEdited = new Boolean(manuallyEdited);
	}

	
    /**
     * Non-bean method to get Boolean version of manuallyEdited field.
     */
    public Boolean getManuallyEditedBoolean() {
        return this.manuallyEdited;
    }
	public String getInfoLetterSchduleDate() {
		return InfoLetterSchduleDate;
	}
	public void setInfoLetterSchduleDate(String infoLetterSchduleDate) {
		// Assigns the capitalized field directly; the parameter differs only in case, so no this
		// qualifier is needed.
		InfoLetterSchduleDate = infoLetterSchduleDate;
	}
	/**
	 * @return the workorderType
	 */
	public String getWorkorderType() {
		return workorderType;
	}
	/**
	 * @param workorderType the workorderType to set
	 */
	public void setWorkorderType(String workorderType) {
		this.workorderType = workorderType;
	}
	
	public String getCaseType() {
		return caseType;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	
	
	public String getPeriodFrom() {
		return periodFrom;
	}
	public void setPeriodFrom(String periodFrom) {
		this.periodFrom = periodFrom;
	}
	public String getPeriodTo() {
		return periodTo;
	}
	public void setPeriodTo(String periodTo) {
		this.periodTo = periodTo;
	}
	public List getAwaitingResponse() {
		return awaitingResponse;
	}
	public void setAwaitingResponse(List awaitingResponse) {
		this.awaitingResponse = awaitingResponse;
	}
	public List getAlreadyReported() {
		return alreadyReported;
	}
	public void setAlreadyReported(List alreadyReported) {
		this.alreadyReported = alreadyReported;
	}
	
	public List getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(List categoryList) {
		this.categoryList = categoryList;
	}
	public Map getCategoryMap() {
		return categoryMap;
	}
	public void setCategoryMap(Map categoryMap) {
		this.categoryMap = categoryMap;
	}
	/**
	 * Returns the same reference as getManuallyEditedBoolean, including null when the flag was
	 * never set.
	 */
	public Boolean getManuallyEdited() {
		return manuallyEdited;
	}
	/**
	 * Unlike the boolean overload, this one accepts null and so can reset the flag to unset, after
	 * which isManuallyEdited reports false.
	 */
	public void setManuallyEdited(Boolean manuallyEdited) {
		this.manuallyEdited = manuallyEdited;
	}
	public int getBookingId() {
		return bookingId;
	}
	public void setBookingId(int bookingId) {
		this.bookingId = bookingId;
	}
	/**
	 * Returns the stored collection, a TreeSet unless a setter replaced it.
	 */
	public Collection getPredefinedInstallations() {
		return predefinedInstallations;
	}
	public void setPredefinedInstallations(Collection predefinedInstallations) {
		this.predefinedInstallations = predefinedInstallations;
	}
	public boolean isRegionNew() {
		return regionNew;
	}
	public void setRegionNew(boolean regionNew) {
		this.regionNew = regionNew;
	}
	public Map getCaseMaterialMap() {
		return caseMaterialMap;
	}
	public void setCaseMaterialMap(Map caseMaterialMap) {
		this.caseMaterialMap = caseMaterialMap;
	}
	/**
	 * @return the workorderReport
	 */
	public WorkorderStatisticsReportData getWorkorderReport() {
		return workorderReport;
	}
	/**
	 * @param workorderReport the workorderReport to set
	 */
	public void setWorkorderReport(WorkorderStatisticsReportData workorderReport) {
		// Stores the given reference; passing null makes getWorkorderReport return null instead of
		// the empty report created at construction.
		this.workorderReport = workorderReport;
	}

}
