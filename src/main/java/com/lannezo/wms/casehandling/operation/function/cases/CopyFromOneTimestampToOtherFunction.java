/*
 * Copies a configured set of fields from the latest timestamp of one type on a case to a
 * destination timestamp on the same case, then saves the destination. process reads the operation
 * parameters and finds the source and destination timestamps. It then splits the field list on '#'
 * and, for each name, reads the value with getParameter(timestamp, name) and writes it with
 * setParameter. Both helpers match on the same name constants, ignoring case. A missing id, a
 * missing timestamp or a null source field aborts with LogicException, and the destination is
 * saved only after every listed field has been copied.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class CopyFromOneTimestampToOtherFunction  extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Keys of the operation's own configuration: the source and destination timestamp type ids and
     * the '#'-separated list of field names to copy.
     */
    private final static String PARAM_TIMESTAMP_ID_SRC = "TIMESTAMP_ID_SRC";
    protected final static String PARAM_TIMESTAMP_ID_DEST = "TIMESTAMP_ID_DEST";
    protected final static String PARAM_PARAMETERS = "PARAMETERS";

    /**
     * Field names that may appear in the PARAMETERS list, each mapped to one getter and setter
     * pair in the two helpers below.
     */
    protected final static String TIMESTAMP_PARAMETERS_COMMENT = "COMMENT";
    protected final static String TIMESTAMP_PARAMETERS_COMMENT_ID = "COMMENT_ID";
    protected final static String TIMESTAMP_PARAMETERS_PERFORMER_UNIT_ID = "PERFORMER_UNIT_ID";
    protected final static String TIMESTAMP_PARAMETERS_WORKORDER_TYPE_ID = "WORKORDER_TYPE_ID";
    protected final static String TIMESTAMP_PARAMETERS_OVERRIDDEN_SORT_ORDER = "OVERRIDDEN_SORT_ORDER";
    protected final static String TIMESTAMP_PARAMETERS_PERFORMER_LIST = "PERFORMER_LIST";
    protected final static String TIMESTAMP_PARAMETERS_SCHEDULE_DATE = "SCHEDULE_DATE";
    protected final static String TIMESTAMP_PARAMETERS_TARGET_DATE = "TARGET_DATE";
    
	protected final static String TIMESTAMP_PARAMETERS_UPDATE_ALL_SUBCASES = "UPDATE_ALL_SUBCASES";
	protected final static String TIMESTAMP_PARAMETERS_WORK_ORDER_PLANNED = "WORK_ORDER_PLANNED";
	protected final static String TIMESTAMP_PARAMETERS_DEPENDENT_TIMESTAMPS = "DEPENDENT_TIMESTAMPS";
	protected final static String TIMESTAMP_PARAMETERS_DOCUMENT_INFO_LIST = "DOCUMENT_INFO_LIST";
	protected final static String TIMESTAMP_PARAMETERS_GROUP_ID = "GROUP_ID";
	protected final static String TIMESTAMP_PARAMETERS_GROUP_NAME = "GROUP_NAME";
	protected final static String TIMESTAMP_PARAMETERS_HEADER = "HEADER";
	protected final static String TIMESTAMP_PARAMETERS_PROHIBITED_DEPENDENT_TIMESTAMPS = "PROHIBITED_DEPENDENT_TIMESTAMPS";
	protected final static String TIMESTAMP_PARAMETERS_SEQUENCE = "SEQUENCE";
	protected final static String TIMESTAMP_PARAMETERS_SORT_ORDER = "SORT_ORDER";
	protected final static String TIMESTAMP_PARAMETERS_TIMESTAMP_DATE = "TIMESTAMP_DATE";
	protected final static String TIMESTAMP_PARAMETERS_TIMESTAMP_SIGNATURE = "TIMESTAMP_SIGNATURE";
	
	
	/**
	 * APPEND_COMMENT switches COMMENT from replace to append, and PARENT_TIMESTAMP_ID switches the
	 * destination lookup away from TIMESTAMP_ID_DEST.
	 */
	private final static String PARAM_APPEND_COMMENT = "APPEND_COMMENT";
	private final static String PARAM_PARENT_TIMESTAMP_ID = "PARENT_TIMESTAMP_ID";
    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
       
    	String timestampIdSrc = getParameter(PARAM_TIMESTAMP_ID_SRC);
        String timestampIdDest = getParameter(PARAM_TIMESTAMP_ID_DEST);
        String timestampParameters = getParameter(PARAM_PARAMETERS);
        // Both ids are checked before any lookup, so a misconfigured operation fails with a
        // message that names which id is missing.
        if (!StringUtil.isBlank(timestampIdSrc)){
        	if (!StringUtil.isBlank(timestampIdDest)){
        		TimestampData tempSource = caseData.getLatestTimestamp(timestampIdSrc);
        		BaseTimestampData timestampSrc = (BaseTimestampData)tempSource;
            	if (timestampSrc == null) {
                    throw new LogicException("No source timestamp found!");
                }
        		

            	TimestampData tempDestination;
            	BaseTimestampData timestampDest;
            	// With PARENT_TIMESTAMP_ID set, the destination comes from the case's timestamp
            	// list, using that value and the case's created-on-case timestamp.
            	// TIMESTAMP_ID_DEST must still be non-blank to reach this point, but it is not
            	// used for the lookup.
            	if(getParameter(PARAM_PARENT_TIMESTAMP_ID) != null){
            		String createdOnCaseTimestampId = caseData.getCreatedOnCaseTimestamp();
			    	tempDestination = caseData.getTimestampList().getLatestSetTimestampOfTypeAndParent(getParameter(PARAM_PARENT_TIMESTAMP_ID), createdOnCaseTimestampId);
			    	timestampDest = (BaseTimestampData)tempDestination;
            	}
            	else{
            		tempDestination = caseData.getLatestTimestamp(timestampIdDest);
	            	timestampDest = (BaseTimestampData)tempDestination;
            	}
            	
	            if (timestampDest == null) {
	                throw new LogicException("No destination timestamp found!");
	            }
	            
	            // A blank field list copies nothing and skips the save, so the destination is left
	            // unchanged.
	            if(!StringUtil.isBlank(timestampParameters)){
	            	// For example, "COMMENT_ID#SCHEDULE_DATE" yields two tokens: the comment id
	            	// and then the schedule date are copied in that order. StringTokenizer drops
	            	// empty tokens, so "A##B" gives only A and B.
	            	StringTokenizer st = new StringTokenizer(timestampParameters, "#"); //$NON-NLS-1$
	            	while (st.hasMoreElements()) {
	                	String param = (String)st.nextElement();  // Example: COMMENT_ID
	            		
	                	//Get source value and set destination value
	                	Object sourceValue = getParameter(timestampSrc, param);
	            		// A failure on a later token leaves the earlier fields set on the
	            		// in-memory destination, but the exception skips updateTimestamp, so
	            		// nothing is saved.
	            		setParameter(timestampDest, param, sourceValue);
	            	}
	            	getCaseService().updateTimestamp(caseData, timestampDest);
	            }
        	}
        	else{
        		throw new LogicException("No destination timestamp id is set for operation CopyFromOneTimestampToOther");
        	}
        }
        else{
        	throw new LogicException("No source timestamp id is set for operation CopyFromOneTimestampToOther");
        }
    }
    
	/**
	 * Writes one value to the field matching name. Each branch casts param to that setter's type,
	 * so a value of another type throws ClassCastException. A name that matches no constant
	 * changes nothing.
	 */
	protected void setParameter(BaseTimestampData timestamp, String name, Object param)
			throws ApplicationException {
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_COMMENT)){
			// If APPEND_COMMENT is absent, the comment is replaced. If it is "1", the source text
			// is appended after a space, so "done" plus "ok" gives "done ok". Any other value
			// leaves the comment unchanged.
			if (getParameter(PARAM_APPEND_COMMENT) != null){
				if(getParameter(PARAM_APPEND_COMMENT).equalsIgnoreCase("1")){
					String comment_new = timestamp.getComment() + " " + param;
			        timestamp.setComment(comment_new);
				}
			}
			else{
				timestamp.setComment((String)param);
			}
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_COMMENT_ID)){
				timestamp.setCommentId((String)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_PERFORMER_UNIT_ID)){
			timestamp.setPerformerUnitId((String)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_WORKORDER_TYPE_ID)){
			// Values come from the matching getter in getParameter, so the casts hold when both
			// helpers stay paired for each name.
			timestamp.setWorkOrderTypeId((Long)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_OVERRIDDEN_SORT_ORDER)){
			timestamp.setOverriddenSortOrder((Integer)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_PERFORMER_LIST)){
			timestamp.setPerformerList((List)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_SCHEDULE_DATE)){
			timestamp.setScheduleDate((Date)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_TARGET_DATE)){
			timestamp.setTargetDate((Date)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_UPDATE_ALL_SUBCASES)){
			timestamp.setUpdateAllSubCases((String)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_WORK_ORDER_PLANNED)){
			timestamp.setWorkorderPlanned((Boolean)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_DEPENDENT_TIMESTAMPS)){
			// Array and list values are passed on as references, so source and destination may
			// share the same instance.
			timestamp.setDependentTimestamps((String[])param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_DOCUMENT_INFO_LIST)){
			timestamp.setDocumentInfoList((List)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_GROUP_ID)){
			timestamp.setGroupId((String)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_GROUP_NAME)){
			timestamp.setGroupName((String)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_HEADER)){
			timestamp.setHeader((String)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_PROHIBITED_DEPENDENT_TIMESTAMPS)){
			timestamp.setProhibitedDependentTimestamps((String[])param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_SEQUENCE)){
			timestamp.setSequence((Integer)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_SORT_ORDER)){
			timestamp.setSortOrder((Integer)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_TIMESTAMP_DATE)){
			timestamp.setTimestampDate((Date)param);
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_TIMESTAMP_SIGNATURE)){
			timestamp.setTimestampSignature((String)param);
		}

    }
    
	/**
	 * Reads the field matching name from the timestamp, ignoring case. Because param starts as
	 * null and only a matching branch sets it, both an unknown name and a field with no value end
	 * in the LogicException below.
	 */
	protected Object getParameter(BaseTimestampData timestamp, String name)
			throws ApplicationException {
		Object param = null;
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_COMMENT)){
			param = (Object)timestamp.getComment();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_COMMENT_ID)){
			param = (Object)timestamp.getCommentId();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_PERFORMER_UNIT_ID)){
			param = (Object)timestamp.getPerformerUnitId();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_WORKORDER_TYPE_ID)){
			param = (Object)timestamp.getWorkOrderTypeId();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_OVERRIDDEN_SORT_ORDER)){
			param = (Object)timestamp.getOverriddenSortOrder();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_PERFORMER_LIST)){
			param = (Object)timestamp.getPerformerList();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_SCHEDULE_DATE)){
			param = (Object)timestamp.getScheduleDate();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_TARGET_DATE)){
			param = (Object)timestamp.getTargetDate();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_UPDATE_ALL_SUBCASES)){
			param = (Object)timestamp.getUpdateAllSubCases();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_WORK_ORDER_PLANNED)){
			param = (Object)timestamp.getWorkorderPlanned();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_DEPENDENT_TIMESTAMPS)){
			param = (Object)timestamp.getDependentTimestamps();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_DOCUMENT_INFO_LIST)){
			param = (Object)timestamp.getDocumentInfoList();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_GROUP_ID)){
			param = (Object)timestamp.getGroupId();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_GROUP_NAME)){
			param = (Object)timestamp.getGroupName();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_HEADER)){
			param = (Object)timestamp.getHeader();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_PROHIBITED_DEPENDENT_TIMESTAMPS)){
			param = (Object)timestamp.getProhibitedDependentTimestamps();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_SEQUENCE)){
			param = (Object)timestamp.getSequence();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_SORT_ORDER)){
			param = (Object)timestamp.getSortOrder();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_TIMESTAMP_DATE)){
			param = (Object)timestamp.getTimestampDate();
		}
		if(name.equalsIgnoreCase(TIMESTAMP_PARAMETERS_TIMESTAMP_SIGNATURE)){
			param = (Object)timestamp.getTimestampSignature();
		}
		// A null value is never copied. Leaving a destination field unset requires removing that
		// name from PARAMETERS rather than leaving the source field empty.
		if(param == null){
			throw new LogicException("Parameter "+name+" on timestamp " + timestamp.getTimestampId()
                    + " is null; CopyFromOneTimestampToOtherFunction");
		}
				
		return param;
	}

	
}
