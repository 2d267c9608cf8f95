/*
 * Holds one timestamp entry of a case as a bean. Most properties are mapped to columns by the
 * @hibernate tags, while others, such as header, groupName and performerList, carry no mapping
 * tag. An id beginning with "-1" marks an entry not yet in the database, and isCreatedInDB,
 * isStoredInDB and getParentCaseTimestampId all read that marker. baseDataEquals compares the
 * business fields, using equalStringArrays and equalDates so that blank dependency lists and
 * sub-second date differences count as equal. The class is package-private, so callers outside the
 * package get instances from TimestampDataFactory.getTimestampData, which ignores its case type
 * id.
 */
package com.lannezo.wms.casehandling.data.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable, so any objects stored in documentInfoList or performerList must themselves be
 * serializable for an instance to serialize.
 */
class BaseTimestampDataImpl implements BaseTimestampData, Serializable, TimestampGUIData {

        /**
         * Primary key column CaseTimeStampID. A null id counts as created in isCreatedInDB but as
         * not stored in isStoredInDB.
         */
        protected String caseTimestampId;
	protected String caseId;
	protected String timestampId;
	protected int sequence;
	protected Date timestampDate;
	/**
	 * These string fields start as "" rather than null, so their getters return an empty string
	 * until a setter assigns another value, which may be null.
	 */
	protected String timestampSignature = "";
	protected int sortOrder;
	protected boolean hidden;
	protected boolean enabledBusinessLogic;	
	protected boolean enabledGUI;
	protected boolean enabledSignatureChange;
    protected boolean enabledClearTimestamp;
	protected boolean cleared;
	protected String comment = "";
	protected String commentId = "";
	/**
	 * Starts as an empty array. For this field getDependentTimestampIds returns "", and
	 * equalStringArrays treats it the same as null or a single blank or "0" entry.
	 */
	protected String dependentTimestamps[] = {};
	protected String header = "";
        protected List documentInfoList;
	protected String groupId = "";

        protected String groupName = "";

        protected String parentCaseTimestampId = "";
        protected String performerUnitId = "";
        protected String updateAllSubCases = "";
        protected Date scheduleDate;
        
        /**
         * False until set. Not part of baseDataEquals.
         */
        protected boolean workorderPlanned = false;


	/**
	 * No mapping tag and not compared in baseDataEquals. It is read through ignoreOperations(),
	 * which has no is/get prefix.
	 */
	protected boolean ignoreOperations;
        /**
         * Read by isRunOperationsInNewtransation. Its mapping tag sits on the setter rather than
         * the getter.
         */
        protected boolean runOperationsInNewtransation = false;
        /**
         * Read through updateTimestampInNewTransaction(), and not compared in baseDataEquals.
         */
        protected boolean updateTimestampInNewTransaction = false;
        /**
         * Starts empty and, unlike dependentTimestamps, is not compared in baseDataEquals.
         */
        protected String prohibitedDependentTimestamps[] = {};
	protected String extraHTML1 = "";
	protected String extraHTML2 = "";
	protected String extraHTML3 = "";
	protected Date targetDate;
    /**
     * These three start as null. Of them, only workOrderTypeId takes part in baseDataEquals, where
     * it is checked with a null-safe comparison.
     */
    protected List  performerList;
    protected Long workOrderTypeId;
    protected String multipleTimestamps;
    
    /**
     * No mapping tag here, and not part of baseDataEquals.
     */
    public String getMultipleTimestamps() {
		return multipleTimestamps;
	}

	public void setMultipleTimestamps(String multipleTimestamps) {
		this.multipleTimestamps = multipleTimestamps;
	}

	// -1 means the sort order is not overridden
        protected int overriddenSortOrder = -1;

        /**
         * Starts as "" and is mapped to column CreateCaseTypeId. Not compared in baseDataEquals.
         */
        protected String createCaseTypeId = "";
		
	/**
	 * @return
	 * @hibernate.id column="CaseTimeStampID"
	 *        generator-class="com.lannezo.wms.dao.hibernate.util.SequenceTransactionGenericBase"
	 */
	public String getCaseTimestampId() {
		return caseTimestampId;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setCaseTimestampId(java.lang.String)
	 */
        public void setCaseTimestampId(String caseTimestampID) {
		this.caseTimestampId = caseTimestampID;
	}
	
    /**
     * @hibernate.property
     *   column = "CaseID"
     */
	public String getCaseId() {
		return caseId;
	}
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#getTimestampId()
	 * @hibernate.property
	 *   column = "TimestampID"
	 *   nullable = "false"
	 */
	public String getTimestampId() {
		return timestampId;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setTimestampId(java.lang.String)
	 */
	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setCaseId(java.lang.String)
	 */
        public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	
	/**
	 * @return
	 * @hibernate.property
	 *   column = "Seq"
	 *   nullable = "false"
	 */
	public int getSequence() {
		return this.sequence;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setSequence(int)
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}	
	
	/**
	 * @hibernate.property column = "TimeStampDate"
	 * @see com.lannezo.casehandling.data.TimestampData#getTimestampDate()
	 */
	public Date getTimestampDate() {
		return timestampDate;
	}
	
	public void setTimestampDate(Date timestampDate) {
		this.timestampDate = timestampDate;
	}
	
	/**
	 * @hibernate.property column = "TimeStampSign"
	 * @see com.lannezo.casehandling.data.TimestampData#getTimestampSignature()
	 */
	public String getTimestampSignature() {
		return timestampSignature;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setTimestampSignature(java.lang.String)
	 */
	public void setTimestampSignature(String timestampSignature) {
		this.timestampSignature = timestampSignature;
	}
	
	/**
	 * @hibernate.property column = "SortOrder"
	 * @see com.lannezo.casehandling.data.TimestampData#getSortOrder()
	 */
	public int getSortOrder() {
		return sortOrder;
	}
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setSortOrder(int)
	 */
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	
	/**
	 * @hibernate.property column = "Hidden" not-null = "true"
        * @see com.lannezo.casehandling.data.TimestampData#isHidden()
	 */
	public boolean isHidden() {
		return hidden;
	}
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setHidden(boolean)
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	/**
	 * @hibernate.property column = "EBL"
	 * @see com.lannezo.casehandling.data.TimestampData#isEnabledBusinessLogic()
	 */
	public boolean isEnabledBusinessLogic() {
		return enabledBusinessLogic;
	}
	
	
	/**
	 * @see TimestampData#setEnabledBusinessLogic(boolean)
	 */
	public void setEnabledBusinessLogic(boolean enableBusinessLogic) {
		this.enabledBusinessLogic = enableBusinessLogic;
	}
	
	
	/**
	 * @hibernate.property column = "EnabledGUI"
	 */
	public boolean isEnabledGUI() {
		return enabledGUI;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setEnabledGUI(boolean)
	 */
        public void setEnabledGUI(boolean enableGUI) {
		this.enabledGUI = enableGUI;
	}
	
	/**
	 * @hibernate.property column = "EnableSignatureChange" not-null = "true"
         * @see com.lannezo.casehandling.data.TimestampData#isEnabledSignatureChange()
	 */
	public boolean isEnabledSignatureChange() {
		return enabledSignatureChange;
	}
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setEnabledSignatureChange(boolean)
	 */
	public void setEnabledSignatureChange(boolean enabledSignatureChange) {
		this.enabledSignatureChange = enabledSignatureChange;
	}

    /**
     * @see com.lannezo.casehandling.data.TimestampData#isEnabledClearTimestamp()
     * @hibernate.property column = "enableClearTimestamp" not-null = "true"
     */
    public boolean isEnabledClearTimestamp() {
        return enabledClearTimestamp;
    }

    /**
     * @see TimestampData#setEnabledClearTimestamp(boolean)
     */
    public void setEnabledClearTimestamp(boolean enabledClearTimestamp) {
        this.enabledClearTimestamp = enabledClearTimestamp;
    }

	/**
	 * @hibernate.property column = "IsCleared" not-null = "true"
	 * @see com.lannezo.casehandling.data.TimestampData#isCleared()
	 */
	public boolean isCleared() {
		return cleared;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setCleared(boolean)
	 */
	public void setCleared(boolean cleared) {
		this.cleared = cleared;
	}
	
	/**
	 * @hibernate.property column = "Comment"
	 * @see com.lannezo.casehandling.data.TimestampData#getComment()
	 */
	public String getComment() {
		return comment;
	}


	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setComment(java.lang.String)
	 */
        public void setComment(String comment) {
		this.comment = comment;
	}
	
	/**
	 * @hibernate.property column = "CommentId"
	 */
	public String getCommentId() {

		return commentId;
	}

	public void setCommentId(String commentId){
		this.commentId = commentId;
	}	
	
	/**
	 * @hibernate.property column = "DependentTimestamps"
	 * @see com.lannezo.casehandling.data.TimestampData#getDependentTimestamps()
	 */
	public String[] getDependentTimestamps() {
		return this.dependentTimestamps;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setDependentTimestamps(String[])
	 */
        public void setDependentTimestamps(String dependentTimestamps[]) {
		this.dependentTimestamps = dependentTimestamps;
	}	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#getDocumentInfoList()
	 */
	public List getDocumentInfoList() {
		return this.documentInfoList;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setDocumentInfoList(List docList)
	 */
	public void setDocumentInfoList(List docList) {
		this.documentInfoList = docList;
	}	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#getHeader()
	 */
	public String getHeader() {
		return header;
	}
	
	
	
	/**
	 * @see com.lannezo.casehandling.data.TimestampData#setHeader(java.lang.String)
	 */
	public void setHeader(String header) {
		this.header = header;
	}

    /**
     * @hibernate.property column = "GroupID"
     * @return
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupID) {
        this.groupId = groupID;
    }

    /**
     * @return
     */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String str) {
        groupName = str;
    }

    /**
     * @hibernate.property  column = "caseTimestampParentId"
     * @see com.lannezo.casehandling.data.TimestampData#getParentCaseTimestampId()
     */
    public String getParentCaseTimestampId() {
        // An entry not yet created in the database reports its own id as its parent. For example,
        // an id of "-100" starts with "-1" and returns "-100", while an id of "-2" counts as
        // created and returns the stored parentCaseTimestampId.
        if (!isCreatedInDB()) return caseTimestampId;
        return parentCaseTimestampId;
    }

    public void setParentCaseTimestampId(String id) {
        this.parentCaseTimestampId = id;
    }

	
    /**
     * @see com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData#getPerformerUnitId()
     * @hibernate.property  column = "PerformerUnitId"
     * @return
     */
    public String getPerformerUnitId() {
            return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
            this.performerUnitId = performerUnitId;
    }
    
    /**
     * @see com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData#getScheduleDate()
     * @hibernate.property column = "ScheduleDateTime"
     * @return
     */
    public Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Date date) {
        scheduleDate = date;
    }

    /**
     * @see com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData#getWorkorderPlanned()
     * @hibernate.property column = "workorderPlanned"
     * @return
     */
    public boolean getWorkorderPlanned() {
        return workorderPlanned;
    }

    public void setWorkorderPlanned(boolean softwareplanned) {
        workorderPlanned = softwareplanned;
    }

    /**
     * @see com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData#getUpdateAllSubCases()
     * @hibernate.property column = "UpdateAllSubCases"
     * 
     */
	public String getUpdateAllSubCases(){
		return updateAllSubCases;
	}
	
	/**
	 * @see com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData#setUpdateAllSubCases(String)
	 * 
	 */
	public void setUpdateAllSubCases(String str){
		updateAllSubCases = str;
	}
	
    public String toString() {
			// Strips the package from the class name, so output looks like
			// "BaseTimestampDataImpl{ctid: 5, cid: ..., set: true}". The "set" part is true only
			// when timestampDate is non-null.
			return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') +1)
				+ "{ctid: " + caseTimestampId
					+ ", cid: " + caseId
                    + ", tsid: " + timestampId
                    + ", name: " + header
					+ ", sequence: " + sequence
					+ ", set: " + (timestampDate != null)
					+ "}";
	}

    /**
     * Accessor without the usual is/get prefix.
     */
    public boolean ignoreOperations() {
        return ignoreOperations;
    }

    public void setIgnoreOperations(boolean ignoreOperations) {
        this.ignoreOperations = ignoreOperations;
    }

	/**
	* @hibernate.property column = "ExtraHTML1"
       * @see com.lannezo.wms.casehandling.data.timestamp.TimestampGUIData#getExtraHTML1()
        */
	public String getExtraHTML1() {
		return extraHTML1;
	}

	/**
		 * @see com.lannezo.wms.casehandling.data.timestamp.TimestampGUIData#setExtraHTML1(String)
	 */
	public void setExtraHTML1(String extraHTML1) {
		this.extraHTML1 = extraHTML1;
	}

	/**
	 * @hibernate.property column = "ExtraHTML2"
	 * @see com.lannezo.wms.casehandling.data.timestamp.TimestampGUIData#getExtraHTML2()
	 */
	public String getExtraHTML2() {
		return extraHTML2;
	}

	/**
             * @see com.lannezo.wms.casehandling.data.timestamp.TimestampGUIData#setExtraHTML2(String)
	 */
	public void setExtraHTML2(String extraHTML2) {
		this.extraHTML2 = extraHTML2;
	}

	/**
	 * @hibernate.property column = "ExtraHTML3"
	 * @see com.lannezo.wms.casehandling.data.timestamp.TimestampGUIData#getExtraHTML3()
	 */
	public String getExtraHTML3() {
		return extraHTML3;
	}

	/**
	     * @see com.lannezo.wms.casehandling.data.timestamp.TimestampGUIData#setExtraHTML3(String)
	 */
	public void setExtraHTML3(String extraHTML3) {
		this.extraHTML3 = extraHTML3;
	}

    /**
     * Target date and time.
     * @hibernate.property column = "TargetDateTime"
     * @return
     */
    public Date getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(Date date) {
        this.targetDate = date;
    }


	/**
	 * @return
	 * @hibernate.property column =  "OverriddenSortOrder"
	 * @see com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData#getOverriddenSortOrder()
	 */
	public int getOverriddenSortOrder() {
		return overriddenSortOrder;
	}

	/**
	 * @see com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData#setOverriddenSortOrder(int)
	 */
	public void setOverriddenSortOrder(int overriddenSortOrder) {
		this.overriddenSortOrder = overriddenSortOrder;
	}

 	/**
 	 * Compares the business fields of two entries. It leaves out caseTimestampId, timestampDate,
 	 * sortOrder, header, groupName, the extra HTML fields, targetDate, overriddenSortOrder,
 	 * createCaseTypeId, updateAllSubCases and workorderPlanned. Two rows can therefore match here
 	 * while holding different ids or dates.
 	 */
 	public boolean baseDataEquals(TimestampData o) {
		if (this == o) return true;
		// Requires the exact same runtime class, so an instance of a subclass never matches a base
		// instance, even with equal fields.
		if (o == null || getClass() != o.getClass()) return false;
	
		final BaseTimestampDataImpl that = (BaseTimestampDataImpl) o;
	
		// Boolean flags are checked first because they are cheapest. Any difference ends the
		// comparison at once.
		if (cleared != that.cleared) return false;
		if (enabledBusinessLogic != that.enabledBusinessLogic) return false;
        if (enabledClearTimestamp != that.enabledClearTimestamp) return false;
		if (enabledGUI != that.enabledGUI) return false;
		if (enabledSignatureChange != that.enabledSignatureChange) return false;
		if (hidden != that.hidden) return false;
        
        
		if (!StringUtil.equals(caseId, that.caseId)) return false;
		if (!StringUtil.equals(comment, that.comment)) return false;
		if (!StringUtil.equals(commentId, that.commentId)) return false;
		// Dependencies go through equalStringArrays, so null, an empty array and {""} all match
		// each other.
		if (!equalStringArrays(dependentTimestamps, that.dependentTimestamps)) return false;
		if (sequence != that.sequence) return false;
		if (!StringUtil.equals(timestampSignature, that.timestampSignature)) return false;
		if (!StringUtil.equals(timestampId, that.timestampId)) return false;

                if (!StringUtil.equals(groupId, that.groupId)) return false;
                if (!StringUtil.equals(parentCaseTimestampId, that.parentCaseTimestampId)) return false;
		if (!StringUtil.equals(performerUnitId, that.performerUnitId)) return false;

		// Schedule dates are compared at whole-second precision, and a null date counts as zero.
		if (!equalDates(scheduleDate, that.scheduleDate)) return false;
		// Matches when both ids are null, or when this id equals the other's. A null on only one
		// side gives false.
		if ((workOrderTypeId != null && !workOrderTypeId.equals(that.workOrderTypeId)) ||
			(workOrderTypeId == null && that.workOrderTypeId != null)
				) return false;
		return true;
	}

	/**
	 * Decides whether two dependency id arrays match, after normalising null and blank entries.
	 * This is done so that values read back from a database column compare equal to the values
	 * originally set.
	 */
	protected boolean equalStringArrays(String s1[], String s2[]) {
		// A null array is replaced by a one-element array holding "", which the length rule below
		// can then match against an empty array.
		if (s1 == null)
			s1 = new String[]{""};
		if (s2 == null)
			s2 = new String[]{""};

		// Arrays of different lengths match only when one is empty and the other holds a single
		// blank or "0" entry. For example, {} against {"0"} gives true, but {} against {"3"} gives
		// false.
		if (s1.length != s2.length) {
			if ((s1.length == 0 && s2.length == 1 && (StringUtil.isBlank(s2[0]) || s2[0].equals("0"))) ||
					(s1.length == 1 && s2.length == 0 && (StringUtil.isBlank(s1[0]) || s1[0].equals("0")))
				) {
				return true;
			} else {
				return false;
			}
		}

		// Equal-length arrays are compared position by position, with blank entries read as "0".
		// For example, {"", "4"} matches {"0", "4"}, but {"4", "5"} does not match {"5", "4"}.
		for (int i = 0; i < s1.length; i++) {
			String str1 = s1[i];
			String str2 = s2[i];
			if (StringUtil.isBlank(str1)) {
				str1 = "0";
			}
			if (StringUtil.isBlank(str2)) {
				str2 = "0";
			}
			if (!StringUtil.equals(str1, str2))
				return false;
		}
		return true;
	}

	/**
	 * Compares two dates by whole seconds, using integer division of their milliseconds. So
	 * 10:00:00.200 and 10:00:00.950 match, while 10:00:00.950 and 10:00:01.050 do not. A null date
	 * counts as 0, so it matches any date within the first second of the epoch.
	 */
	protected boolean equalDates(Date d1, Date d2) {
		long dl1 = 0, dl2 = 0;
		if (d1 != null) {
			dl1 = d1.getTime() / 1000L;
		}
		if (d2 != null) {
			dl2 = d2.getTime() / 1000L;
		}

		return dl1 == dl2;

	}

    /**
     * Getter for the flag whose mapping tag is on setRunOperationsInNewtransation below.
     */
    public boolean isRunOperationsInNewtransation() {
        return runOperationsInNewtransation;
    }

    /**
     * Will make this timestamp be run in its own transaction.
     * @hibernate.property  column = "RunOperationsInNewtransation"
     * @param runOperationsInNewTransaction
     */
    public void setRunOperationsInNewtransation(boolean runOperationsInNewTransaction){
        this.runOperationsInNewtransation = runOperationsInNewTransaction;
    }

    public String[] getProhibitedDependentTimestamps() {
		return prohibitedDependentTimestamps;
	}


    /**
     * @hibernate.property  column = "prohibitedDependentTimests"
     */
	public void setProhibitedDependentTimestamps(String[] prohibitedDependentTimestamps) {
		this.prohibitedDependentTimestamps = prohibitedDependentTimestamps;
	}

	/**
	 * Joins the dependency ids with commas and no spaces, so {"3", "7"} gives "3,7". It returns ""
	 * for null or an empty array.
	 */
	public String getDependentTimestampIds() {
        if (dependentTimestamps != null && dependentTimestamps.length > 0) {
            StringBuilder sb = new StringBuilder(dependentTimestamps[0]);
            for (int i = 1; i < dependentTimestamps.length; i++) {
                sb.append(",").append(dependentTimestamps[i]);
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Like getDependentTimestampIds, but maps each id through CaseUtil.getTimestampHeader before
     * joining with commas.
     */
    public String getDependentTimestampNames() {
        if (dependentTimestamps != null && dependentTimestamps.length > 0) {
            StringBuilder sb = new StringBuilder(CaseUtil.getTimestampHeader(dependentTimestamps[0]));
            for (int i = 1; i < dependentTimestamps.length; i++) {
                sb.append(",").append(CaseUtil.getTimestampHeader(dependentTimestamps[i]));
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * An id that begins with "-1" marks an entry not yet created, so "-1" and "-15" give false. A
     * null id, "-2" and "42" all give true.
     */
    public boolean isCreatedInDB(){
        if (caseTimestampId != null && caseTimestampId.startsWith("-1")) return false;
        return true;
    }

	/**
	 * @hibernate.property  column = "CreateCaseTypeId"
	 */
	public String getCreateCaseTypeId() {
		return createCaseTypeId;
	}

	public void setCreateCaseTypeId(String createCaseTypeId) {
		this.createCaseTypeId = createCaseTypeId;
	}

	public void setPerformerList(List performerList) {
		this.performerList = performerList;
		
	}

	/**
	 * Returns the list of performers.
	 */
	public List getPerformerList() {
		return performerList;
	}

	public void setWorkOrderTypeId(Long workOrderTypeId) {
		this.workOrderTypeId = workOrderTypeId;
    }

    public Long getWorkOrderTypeId() {
		return workOrderTypeId;
    }

    /**
     * Accessor without an is/get prefix for the new-transaction update flag.
     */
    public boolean updateTimestampInNewTransaction() {
		return updateTimestampInNewTransaction;
    }

	public void setUpdateTimestampInNewTransaction(boolean updateTimestampInNewTransaction) {
		this.updateTimestampInNewTransaction = updateTimestampInNewTransaction;
	}
	
	/**
	 * Uses the same "-1" prefix rule as isCreatedInDB but returns false for a null id, so the two
	 * methods differ only when caseTimestampId is null.
	 */
	public boolean isStoredInDB(){
    	if (caseTimestampId == null) return false;
    	return !caseTimestampId.startsWith("-1");
	}

	
}
