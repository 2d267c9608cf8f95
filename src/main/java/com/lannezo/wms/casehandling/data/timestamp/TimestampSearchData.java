/*
 * Declares the criteria a timestamp search carries. These are exact values for a timestamp's own
 * fields, before and after bounds on the timestamp date and the schedule date, and flags about
 * whether the latest timestamp, or any timestamp, is set.
 * TimestampDataFactory.getTimestampSearchData returns a new TimestampSearchDataImpl regardless of
 * the case type id given.
 */
package com.lannezo.wms.casehandling.data.timestamp;

import java.util.Date;

public interface TimestampSearchData {

	/**
	 * Must-be-set and must-not-be-set are separate booleans, and nothing in this interface stops
	 * both from being true at once.
	 */
	public void setLatestTimestampMustBeSet(boolean latestTimestampMustBeSet);
	public void setLatestTimestampMustNotBeSet(boolean latestTimestampMustNotBeSet);	
	public boolean isLatestTimestampMustBeSet();
	public boolean isLatestTimestampMustNotBeSet();


	public void setAnyTimestampMustBeSet(boolean anyTimestampMustBeSet);
	public void setAnyTimestampMustNotBeSet(boolean anyTimestampMustNotBeSet);
	public boolean isAnyTimestampMustBeSet();
	public boolean isAnyTimestampMustNotBeSet();



    public void setCaseTimestampId(String caseTimestampId);

	public void setCaseId(String caseId);

	public void setTimestampId(String timestampId);

	public void setSequence(int sequence);

	public void setTimestampDate(Date timestampDate);

	/**
	 * Each bound is set together with its include-when-equal flag in a single call. It is read
	 * back through a getter plus the matching is...IncludedInSearch method.
	 */
	public void setTimestampDateBefore(Date timestampDateBefore, boolean includeWhenEqual);
	public void setTimestampDateAfter(Date timestampDateAfter, boolean includeWhenEqual);
	public Date getTimestampDateBefore();
	public Date getTimestampDateAfter();
	public boolean isTimestampDateBeforeIncludedInSearch();
	public boolean isTimestampDateAfterIncludedInSearch();

	/**
	 * Sets an exact schedule date. The before and after bounds below are set separately, each with
	 * its own inclusion flag.
	 */
	public void setScheduleDate(Date date); 

	public Date getScheduleDateBefore();
	public Date getScheduleDateAfter();
	public Date getScheduleDate();

	public void setScheduleDateBefore(Date scheduleDateBefore, boolean included);
	public void setScheduleDateAfter(Date scheduleDateAfter, boolean included);
    public boolean isScheduleDateBeforeIncludedInSearch();
    public boolean isScheduleDateAfterIncludedInSearch();

	public void setTimestampSignature(String timestampSignature);

	public void setComment(String comment);

    public void setCommentId(String commentId);

	public void setGroupId(String groupId);

	public void setGroupName(String str);
	
	public void setParentCaseTimestampId(String id);

	public void setPerformerUnitId(String performerUnitId);

	public String getCaseTimestampId();

	public String getCaseId();

	public String getTimestampId();

	public int getSequence();

	public Date getTimestampDate();

	public String getTimestampSignature();

	public String getComment();

    public String getCommentId();

	public String getGroupId();

	public String getGroupName();

	public String getParentCaseTimestampId();

	public String getPerformerUnitId();

    /**
     * The work order type id is a Long, so it can be null, unlike the int sequence.
     */
    public Long getWorkOrderTypeId();
    
    public void setWorkOrderTypeId(Long workOrderType); 

}
