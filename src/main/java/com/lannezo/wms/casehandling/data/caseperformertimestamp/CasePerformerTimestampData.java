/*
 * Carries one record's string-valued ids and flags, identified by casePerformerTimestampId and
 * grouped by case type, performer unit group and version, in a form that can be serialized and
 * kept in a filtered cache. The cache works through three hooks. getCacheFilters names the single
 * BASIC_FILTER, getCacheFilterKey builds the grouping key from caseTypeId, performerUnitGroupId
 * and version, and getCacheFilterComparator supplies the sort-order comparator, while getCacheId
 * gives the primary key. Two comparators order records by sortOrder or executionOrder, numerically
 * when both values parse as integers and as plain strings otherwise.
 */
package com.lannezo.wms.casehandling.data.caseperformertimestamp;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.FilteredCacheItem;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CasePerformerTimestampData extends KSSSerializer implements Serializable, FilteredCacheItem
{
	/**
	 * Each string field starts as the empty string, so its getter returns "" rather than null
	 * until a setter stores another value; the setters accept null without any check.
	 */
	private String casePerformerTimestampId = "";
	
	private String caseTypeId = "";

	private String performerUnitGroupId = "";

	private String version = "";

	private String timestampId = "";
	
	private String timestampName = "";
		
	private String ammTimestampName = "";
	
	private String wmsOkTimestampId = "";

	private String wmsNokTimestampId = "";

	private String mandatoryTimestampOnMc = "";

	private String activateErrorHandling = "";
	
	private String targetDateOffset = "";
	
	private String mandatoryToActivate = "";
	
	private String mandatoryIfExists = "";
	
	private String activationTimestamp = "";
	
	private String closeWorkorder = "";
	
	private String closeMainCase = "";
	
	private String sortOrder = "";
	
	private String executionOrder = "";

	private String sendOnlyIfExists = "";
	
	private String multipleTimestamps = "";
	
	private String sendOnlyIfSet = "";

	private String mandatoryToBeSet = "";

	private String canNotBeUpdatedAfter = "";

	public String getMandatoryToBeSet() {
		return mandatoryToBeSet;
	}

	public void setMandatoryToBeSet(String mandatoryToBeSet) {
		this.mandatoryToBeSet = mandatoryToBeSet;
	}

	public String getSendOnlyIfSet() {
		return sendOnlyIfSet;
	}

	public void setSendOnlyIfSet(String sendOnlyIfSet) {
		this.sendOnlyIfSet = sendOnlyIfSet;
	}

	/**
	 * These accessors, spelled Mutliple, are the only getter and setter for the multipleTimestamps
	 * field.
	 */
	public String getMutlipleTimestamps() {
		return multipleTimestamps;
	}

	public void setMutlipleTimestamps(String mutlipleTimestamps) {
		this.multipleTimestamps = mutlipleTimestamps;
	}

	public String getCasePerformerTimestampId()
	{
		return casePerformerTimestampId;
	}

	public void setCasePerformerTimestampId(String casePerformerTimestampId)
	{
		this.casePerformerTimestampId = casePerformerTimestampId;
	}

	/**
	 * Builds the name on every call by passing the current timestampId to
	 * CaseUtil.getTimestampHeader, so the result follows timestampId and no stored name is
	 * returned.
	 */
	public String getTimestampName() {
		return CaseUtil.getTimestampHeader(this.timestampId);
	}

	public String getCaseTypeId()
	{
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId)
	{
		this.caseTypeId = caseTypeId;
	}

	public String getPerformerUnitGroupId()
	{
		return performerUnitGroupId;
	}

	public void setPerformerUnitGroupId(String performerUnitGroupId)
	{
		this.performerUnitGroupId = performerUnitGroupId;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getTimestampId()
	{
		return timestampId;
	}

	public void setTimestampId(String timestampId)
	{
		this.timestampId = timestampId;
	}

	public String getAmmTimestampName()
	{
		return ammTimestampName;
	}

	public void setAmmTimestampName(String ammTimestampName)
	{
		this.ammTimestampName = ammTimestampName;
	}

	public String getWmsOkTimestampId()
	{
		return wmsOkTimestampId;
	}

	public void setWmsOkTimestampId(String wmsOkTimestampId)
	{
		this.wmsOkTimestampId = wmsOkTimestampId;
	}

	public String getWmsNokTimestampId()
	{
		return wmsNokTimestampId;
	}

	public void setWmsNokTimestampId(String wmsNokTimestampId)
	{
		this.wmsNokTimestampId = wmsNokTimestampId;
	}

	public String getMandatoryTimestampOnMc() 
	{
		return mandatoryTimestampOnMc;
	}
	
	public void setMandatoryTimestampOnMc(String mandatoryTimestampOnMc) 
	{
		this.mandatoryTimestampOnMc = mandatoryTimestampOnMc;
	}
	
	public String getActivateErrorHandling()
	{
		return activateErrorHandling;
	}

	public void setActivateErrorHandling(String activateErrorHandling)
	{
		this.activateErrorHandling = activateErrorHandling;
	}

	public String getTargetDateOffset() {
		return targetDateOffset;
	}

	public void setTargetDateOffset(String targetDateOffset) {
		this.targetDateOffset = targetDateOffset;
	}		
	
	public String getMandatoryToActivate() {
		return mandatoryToActivate;
	}

	public void setMandatoryToActivate(String mandatoryToActivate) {
		this.mandatoryToActivate = mandatoryToActivate;
	}	
	
	public String getMandatoryIfExists() {
		return mandatoryIfExists;
	}

	public void setMandatoryIfExists(String mandatoryIfExists) {
		this.mandatoryIfExists = mandatoryIfExists;
	}	

	public String getActivationTimestamp() {
		return activationTimestamp;
	}

	public void setActivationTimestamp(String activationTimestamp) {
		this.activationTimestamp = activationTimestamp;
	}
	
	public String getCloseWorkorder() {
		return closeWorkorder;
	}

	public void setCloseWorkorder(String closeWorkorder) {
		this.closeWorkorder = closeWorkorder;
	}
	
	public String getCloseMainCase() {
		return closeMainCase;
	}

	public void setCloseMainCase(String closeMainCase) {
		this.closeMainCase = closeMainCase;
	}
	
	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

    /** This method will return the value of the executionOrder property
	*/	 	
	public String getExecutionOrder() {
		return executionOrder;
	}
	/** This method will set the value in executionOrder property
	 */		
	public void setExecutionOrder(String executionOrder) {
		this.executionOrder = executionOrder;
	}

	public String getSendOnlyIfExists() {
		return sendOnlyIfExists;
	}

	public void setSendOnlyIfExists(String sendOnlyIfExists) {
		this.sendOnlyIfExists = sendOnlyIfExists;
	}

	public String getCanNotBeUpdatedAfter() {
		return canNotBeUpdatedAfter;
	}

	public void setCanNotBeUpdatedAfter(String canNotBeUpdatedAfter) {
		this.canNotBeUpdatedAfter = canNotBeUpdatedAfter;
	}

    /**
     * Orders records by sortOrder and is the comparator handed out for cache filters; being
     * private, other code reaches it only through getCacheFilterComparator.
     */
    private static final Comparator<CasePerformerTimestampData> SORT_ORDER_COMPARATOR = new Comparator<CasePerformerTimestampData>()
	{
		public int compare(CasePerformerTimestampData o1, CasePerformerTimestampData o2)
		{
			// A null record or a null sortOrder on the left returns 1 when the right side has a
			// value, which puts it after that record, and 0 when neither side has one.
			if (o1 == null || o1.getSortOrder() == null)
			{
				return (o2 != null && o2.getSortOrder() != null) ? 1 : 0;
			}
			else
			{
				try
				{
					// Compares as integers when both values parse, so "9" comes before "10", an
					// order that a string comparison would reverse.
					return Integer.valueOf(o1.getSortOrder()).compareTo(Integer.valueOf(o2.getSortOrder()));
				}
				catch (NumberFormatException e)
				{
					// When either value is not an integer, including the default "", it falls back
					// to String.compareTo: "" against "5" gives a negative result, and "10"
					// against "A" compares '1' with 'A' and also gives a negative result.
					return (o1.getSortOrder().compareTo(o2.getSortOrder()));
				}
			}
		}
	};
	
	/**
	 * Uses the same null, numeric and string-fallback rules as SORT_ORDER_COMPARATOR, applied to
	 * executionOrder; unlike that comparator it is public.
	 */
	public static final Comparator<CasePerformerTimestampData> EXECUTION_ORDER_COMPARATOR = new Comparator<CasePerformerTimestampData>() {
		public int compare(CasePerformerTimestampData p1, CasePerformerTimestampData p2) {
			if (p1 == null || p1.getExecutionOrder() == null) {
				return (p2 != null && p2.getExecutionOrder() != null) ? 1 : 0;
			} else {
				try {
					return Integer.valueOf(p1.getExecutionOrder()).compareTo(
							Integer.valueOf(p2.getExecutionOrder()));
				} catch (NumberFormatException e) {
					return (p1.getExecutionOrder()
							.compareTo(p2.getExecutionOrder()));
				}
			}
		}
	};
    
	/** This interface contains the names of the cache filters. */
	public interface CacheFilters {

		/** The value: BASIC_FILTER. */
		static final String BASIC_FILTER = "BASIC_FILTER";
	}

	/** The list of cache filters. */
	private static final List<String> CACHE_FILTERS = new ArrayList<String>();

    static {
        // The list holds exactly this one name and is filled once, when the class loads.
        CACHE_FILTERS.add(CacheFilters.BASIC_FILTER);
    }

	/**
	 * {@inheritDoc}
	 */
	public List<String> getCacheFilters() {
		// Returns the same static list instance to every caller and for every object.
		return CACHE_FILTERS;
	}

    /**
	 * {@inheritDoc}
	 */
	public String getCacheFilterKey(String cacheFilterName) {
		if (CacheFilters.BASIC_FILTER.equals(cacheFilterName)) {
            // Joins the three fields with '#', so caseTypeId "CT1", group "G7" and version "2"
            // give "CT1#G7#2", and records sharing all three values yield the same key; empty
            // fields still keep their separators, as in "##".
            return this.caseTypeId + "#" + this.performerUnitGroupId + "#" + this.version;
		}
		// Any other filter name, or null, yields null.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public Comparator getCacheFilterComparator(String cacheFilterName) {
		// Returns the sortOrder comparator whatever filter name is passed.
		return SORT_ORDER_COMPARATOR;
	}

    /**
	 * {@inheritDoc}
	 * Returns the primary key in this case, this is casePerformerTimestampId
	 */
	public String getCacheId() {
		// The cache id is casePerformerTimestampId, which stays "" until it is set.
		return casePerformerTimestampId;
	}
    

}
