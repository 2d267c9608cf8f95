/*
 * Holds the criteria for a timestamp search: the record fields inherited from
 * BaseTimestampDataImpl, plus before/after bounds for the timestamp date and the schedule date,
 * and four set/not-set flags. Setters write straight into the protected base fields and getters
 * read them back, so one object carries both record values and range bounds to whatever reads it
 * through the TimestampSearchData interface. Each bound is stored together with its include flag
 * in a single call. Every field starts out false or null until a setter changes it.
 */
package com.lannezo.wms.casehandling.data.timestamp;

import java.util.Date;

public class TimestampSearchDataImpl extends BaseTimestampDataImpl implements TimestampSearchData {
	
	/**
	 * Each must-be-set flag and its must-not-be-set partner are two separate booleans, each
	 * changed only by its own setter, so the code that reads them decides what it means when both
	 * are true.
	 */
	protected boolean latestTimestampMustBeSet = false;
	
	protected boolean latestTimestampMustNotBeSet = false;
	
	protected boolean anyTimestampMustBeSet = false;
	
	protected boolean anyTimestampMustNotBeSet = false;
	
	/**
	 * Each include flag belongs to the date bound of the same name and is written only by that
	 * bound's two-argument setter.
	 */
	protected boolean includeTimestampDateBefore = false;
	
	protected boolean includeTimestampDateAfter = false;
	
	/**
	 * Null means no bound was given; the matching include flag can still be true if the setter was
	 * called with a null date and true.
	 */
	protected Date timestampDateBefore = null;
	
	protected Date timestampDateAfter = null;
	
	protected boolean includeScheduleDateBefore = false;
	
	protected boolean includeScheduleDateAfter = false;
	
	protected Date scheduleDateBefore = null;
	
	protected Date scheduleDateAfter = null;
	

	public TimestampSearchDataImpl() {
	}
	
	/**
	 * Writes the inherited protected field directly, so the base class and the getters below see
	 * the new value at once.
	 */
	@Override
	public void setCaseTimestampId(String caseTimestampId) {
		super.caseTimestampId = caseTimestampId;
	}

    @Override
    public void setCaseId(String caseId) {
        super.caseId = caseId;
    }

    @Override
    public void setTimestampId(String timestampId) {
        super.timestampId = timestampId;
    }

	@Override
	public void setSequence(int sequence) {
		super.sequence = sequence;
	}
	
    @Override
    public void setTimestampDate(Date timestampDate) {
        super.timestampDate = timestampDate;
    }
    
    
    /**
     * Replaces the bound and its flag together. Example: setTimestampDateBefore(d, true) makes
     * getTimestampDateBefore() return d and isTimestampDateBeforeIncludedInSearch() return true; a
     * later call with (null, false) clears both.
     */
    public void setTimestampDateBefore(Date timestampDate, boolean includeDate) {
    	this.timestampDateBefore = timestampDate;
    	this.includeTimestampDateBefore = includeDate;
    }
    

    public void setTimestampDateAfter(Date timestampDate, boolean includeDate) {
    	this.timestampDateAfter = timestampDate;
    	this.includeTimestampDateAfter = includeDate;
    }
    
    
	public Date getTimestampDateBefore() {
		return this.timestampDateBefore;
	}

	
	public Date getTimestampDateAfter() {
		return this.timestampDateAfter;
	}

	
	public boolean isTimestampDateBeforeIncludedInSearch() {
		return this.includeTimestampDateBefore;
	}

	
	public boolean isTimestampDateAfterIncludedInSearch() {
		return this.includeTimestampDateAfter;
	}
	
    
    /**
     * The schedule date itself lives in the base class; only its before/after bounds are kept in
     * this class.
     */
    @Override
    public void setScheduleDate(Date scheduleDate) {
    	super.scheduleDate = scheduleDate;
    }
    
    @Override
    public Date getScheduleDate() {
    	return super.scheduleDate;
    }
    
    
    /**
     * Same pairing as the timestamp bounds: the date and its include flag are overwritten in one
     * call, and the two schedule bounds are independent of the two timestamp bounds.
     */
    public void setScheduleDateBefore(Date scheduleDate, boolean includeDate) {
    	this.scheduleDateBefore = scheduleDate;
    	this.includeScheduleDateBefore = includeDate;
    }
    

    public void setScheduleDateAfter(Date scheduleDate, boolean includeDate) {
    	this.scheduleDateAfter = scheduleDate;
    	this.includeScheduleDateAfter = includeDate;
    }
    
	
	public boolean isScheduleDateBeforeIncludedInSearch() {
		return this.includeScheduleDateBefore;
	}

	
	public boolean isScheduleDateAfterIncludedInSearch() {
		return this.includeScheduleDateAfter;
	}
	
	
	public Date getScheduleDateBefore() {
		return this.scheduleDateBefore;
	}

	
	public Date getScheduleDateAfter() {
		return this.scheduleDateAfter;
	}

	
    @Override
    public void setTimestampSignature(String timestampSignature) {
        super.timestampSignature = timestampSignature;
    }

    @Override
    public void setComment(String comment) {
        super.comment = comment;
    }

    @Override
    public void setCommentId(String commentId) {
        super.commentId = commentId;
    }

    @Override
    public void setGroupId(String groupId) {
        super.groupId = groupId;
    }

    @Override
    public void setGroupName(String groupName) {
        super.groupName = groupName;
    }

    @Override
    public void setParentCaseTimestampId(String parentCaseTimestampId) {
        super.parentCaseTimestampId = parentCaseTimestampId;
    }

    @Override
    public void setPerformerUnitId(String performerUnitId) {
        super.performerUnitId = performerUnitId;
    }

    /**
     * Despite its name, stores the given case timestamp id.
     */
    public void getCaseTimestampId(String caseTimestampId) {
        super.caseTimestampId = caseTimestampId;
    }

    /**
     * Despite its name, stores the given case id.
     */
    public void getCaseId(String caseId) {
        super.caseId = caseId;
     }

    /**
     * Getters return the stored references without copying; Date is mutable, so changing a
     * returned date changes the criteria held here.
     */
    @Override
    public String getTimestampId() {
        return super.timestampId;
    }
	@Override
	public int getSequence() {
		return super.sequence;
	}

    @Override
    public Date getTimestampDate() {
        return super.timestampDate;
    }

    @Override
    public String getTimestampSignature() {
        return super.timestampSignature;
    }

    @Override
    public String getComment() {
        return super.comment;
    }

    @Override
    public String getCommentId() {
        return super.commentId;
    }

    @Override
    public String getGroupId() {
        return super.groupId;
    }

    @Override
    public String getGroupName() {
        return super.groupName;
    }

    @Override
    public String getParentCaseTimestampId() {
        return super.parentCaseTimestampId;
    }

    @Override
    public String getPerformerUnitId() {
        return super.performerUnitId;
        
    }

	public void setLatestTimestampMustBeSet(boolean mustBeSet) {
		this.latestTimestampMustBeSet = mustBeSet;
	}

	
	public void setLatestTimestampMustNotBeSet(boolean mustNotBeSet) {
		this.latestTimestampMustNotBeSet = mustNotBeSet;
	}

	
	public boolean isLatestTimestampMustBeSet() {
		return this.latestTimestampMustBeSet;
	}

	
	public boolean isLatestTimestampMustNotBeSet() {
		return this.latestTimestampMustNotBeSet;
	}

	public void setAnyTimestampMustBeSet(boolean mustBeSet) {
		this.anyTimestampMustBeSet = mustBeSet;
	}

	
	public void setAnyTimestampMustNotBeSet(boolean mustNotBeSet) {
		this.anyTimestampMustNotBeSet = mustNotBeSet;
	}

	
	public boolean isAnyTimestampMustBeSet() {
		return this.anyTimestampMustBeSet;
	}

	
	public boolean isAnyTimestampMustNotBeSet() {
		return this.anyTimestampMustNotBeSet;
	}

	
	
}
