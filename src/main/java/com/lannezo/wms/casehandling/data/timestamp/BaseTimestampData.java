package com.lannezo.wms.casehandling.data.timestamp;

import com.lannezo.casehandling.data.TimestampData;

import java.util.Date;
import java.util.List;

/**
 * Base interface for case timestamp data.
 */

public interface BaseTimestampData extends TimestampData {

        public String getUpdateAllSubCases();

        public void setUpdateAllSubCases(String updateAllSubCases);


    public String getCommentId();

    public void setCommentId(String commentId);

    /**
     * Returns unit id for performer unit.
     */
    public String getPerformerUnitId();

    public void setPerformerUnitId(String performerUnitId);

        /**
         * Returns case type id for create case type timestamp
         */
        public String getCreateCaseTypeId();

        public void setCreateCaseTypeId(String createCaseTypeId);

        /**
         * This field can be used for entering scheduled date and time.
         * @hibernate.property column = "ScheduleDateTime"
         * @return
         */
        public Date getScheduleDate();

        public void setScheduleDate(Date date);
    

        /**
         * This field can be used for entering target date and time.
         * @hibernate.property column = "TargetDateTime"
         * @return
         */
        public Date getTargetDate();

        public void setTargetDate(Date date);

        /**
         * Whether the record has a real database id, not a temporary one starting with "-1".
         */
        public boolean isCreatedInDB();

        /**
         * -1 means the sort order is not overridden; any other value replaces the timestamp's sort
         * order.
         */
        public int getOverriddenSortOrder();

        /**
     * Default -1 which means not used, otherwise it overrides the sortOrder of timestamp.
     *@hibernate.property column =  "OverriddenSortOrder"
     *
     */
        public void setOverriddenSortOrder(int overriddenSortOrder);

    public void setPerformerList(List performerList);

    /**
     * Returns the list of performers.
     */
    public List getPerformerList();

    public void setWorkOrderTypeId(Long workOrderTypeId);
    
    public Long getWorkOrderTypeId();

    public String getMultipleTimestamps();
    
    public void setMultipleTimestamps(String multipleTimestamps); 

    /** Whether a work order is planned for this timestamp.
     * @hibernate.property
     * @return
     */
    public boolean getWorkorderPlanned();
    
    /**
     * The parameter name differs from the property; it sets workorderPlanned.
     */
    public void setWorkorderPlanned(boolean softwareplanned);

}
