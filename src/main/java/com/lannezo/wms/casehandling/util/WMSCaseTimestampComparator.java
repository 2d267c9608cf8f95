/*
 * Orders case timestamps for display, applying a chain of rules where the first rule that decides
 * wins. The rules, in order, are: overridden sort orders, timestamp ids "456" and "25" placed
 * last, timestamp-group members last, hidden entries first, parents before children, and siblings
 * under one parent. Only then does it fall back to the per-case-type timestamp order from
 * CaseConfigHandler. The inherited tsList, set through setTsList, is used to resolve parent
 * timestamps, and equals identifies timestamps by case timestamp id or by id and sequence.
 */
package com.lannezo.wms.casehandling.util;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.lannezo.casehandling.data.CaseTimestampComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.constants.CaseTimestampGroupConstants;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.util.Map;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class WMSCaseTimestampComparator extends CaseTimestampComparator {

	protected String caseTypeId;
	
	/**
	 * Transient, so it is null after deserialization; getCaseConfigHandler then builds a fresh
	 * handler on every call without storing it.
	 */
	protected transient CaseConfigHandler caseConfigHandler;
	
	public WMSCaseTimestampComparator (String caseTypeId, CaseConfigHandler caseConfigHandler){
		this.caseTypeId = caseTypeId;
		this.caseConfigHandler = caseConfigHandler;
	}
	
	public WMSCaseTimestampComparator (String caseTypeId){
		
		this.caseTypeId = caseTypeId;
		this.caseConfigHandler = new CaseConfigHandler();
		
	}
	
	public void setTsList(TimestampList tsList) {
		this.tsList = tsList;
	}
	
	public int compare(TimestampData o1, TimestampData o2) {
		
		// Both arguments must be BaseTimestampData; any other TimestampData fails this cast.
		BaseTimestampData t1 = (BaseTimestampData)o1;
		BaseTimestampData t2 = (BaseTimestampData)o2;
		
		if (o1 == o2) {
			return 0;
		}	
		
		// Applies only when both sides carry an overridden order; if only one does, the remaining
		// rules decide.
		if (t1.getOverriddenSortOrder() != -1 && t2.getOverriddenSortOrder() != -1){
			return t1.getOverriddenSortOrder() - t2.getOverriddenSortOrder();
		}
		
		String timestampId1 = t1.getTimestampId();
		String timestampId2 = t2.getTimestampId();

		// A visible "456" sorts after everything else, even after "25", because this check runs
		// first. Two "456" entries fall through to later rules.
		if (!t1.isHidden()) {
			if (timestampId1.equals("456") && !timestampId2.equals("456")) {
				return 1;
			}
		}
		
		if (!t2.isHidden()) {
			if (timestampId2.equals("456") && !timestampId1.equals("456")) {
				return -1;
			}
		}

		if (timestampId1.equals("25") 	&& !timestampId2.equals("25")) {
			return 1;
		} else if (timestampId2.equals("25")	&& !timestampId1.equals("25")) {
			return -1;
		}

		if (CaseTimestampGroupConstants.isTimestampTimestampGroup(t1.getGroupId())
				&& !CaseTimestampGroupConstants.isTimestampTimestampGroup(t2.getGroupId())) {
			return 1;
		} else if (!CaseTimestampGroupConstants.isTimestampTimestampGroup(t1.getGroupId())&& CaseTimestampGroupConstants.isTimestampTimestampGroup(t2.getGroupId())) {
			return -1;
		}

		// Inside the same timestamp group, when t1 is its own parent, ids sort in descending
		// numeric order. For example, ids 10 and 12 give 12 - 10 = 2, so 10 goes after 12.
		if (CaseTimestampGroupConstants.isTimestampTimestampGroup(t1.getGroupId()) && t1.getGroupId().equals(t2.getGroupId())&& t1.getParentCaseTimestampId().equals(t1.getCaseTimestampId())) {
			return Integer.parseInt(timestampId2) - Integer.parseInt(timestampId1);
		}

		//Show hidden timestamps first.		
		if (t1.isHidden() && !t2.isHidden()) {
			return -1;
		} else if (t2.isHidden() && !t1.isHidden()) {
			return 1;
		}
		
		//Show hidden timestamps by tsId
		if (t1.isHidden() && t2.isHidden()) { 
			// Two hidden entries with the same timestamp id but different sequences fall through,
			// so sequence can decide them later.
			if(!t1.getTimestampId().equals(t2.getTimestampId()) || t1.getSequence() == t2.getSequence()) {
				return Integer.parseInt(timestampId1) - Integer.parseInt(timestampId2);
			}
		}
		
		//if one is the parent case timestamp of the other, have the parent first
		if (((BaseTimestampData) o1).getParentCaseTimestampId().equals(((BaseTimestampData) o2).getCaseTimestampId())) {
			return 1;
		} else if (((BaseTimestampData) o2).getParentCaseTimestampId().equals(((BaseTimestampData) o1).getCaseTimestampId())) {
			return -1;
		}
		
		// A child is replaced by its parent, one level only, so it sorts where its parent would.
		// This is skipped when both share the same parent or when tsList does not hold that
		// parent.
		if (!KSSUtil.isEmpty(t1.getParentCaseTimestampId()) 
				&& !t1.getParentCaseTimestampId().equals(t1.getCaseTimestampId()) 
				&& !t2.getParentCaseTimestampId().equals(t1.getParentCaseTimestampId())) {
			
			BaseTimestampData parentTS = (BaseTimestampData) tsList.getTimestamp(t1.getParentCaseTimestampId());
			
			if (parentTS != null) {
				//replace t1 with its parentTS to go further
				t1 = parentTS;
			}
		}
		
		if (!KSSUtil.isEmpty(t2.getParentCaseTimestampId()) 
				&& !t2.getParentCaseTimestampId().equals(t2.getCaseTimestampId())
				&& !t1.getParentCaseTimestampId().equals(t2.getParentCaseTimestampId())) {
			
			BaseTimestampData parentTS = (BaseTimestampData) tsList.getTimestamp(t2.getParentCaseTimestampId());
			
			if (parentTS != null) {
				//replace t2 with its parentTS to go further
				t2 = parentTS;
			}
		}
		
		//if o1 and o2 are sub-timestamps related to same parent case timestamp, order by groupId
		if (t1.getParentCaseTimestampId().equals(t2.getParentCaseTimestampId())
		&& !KSSUtil.isEmpty(t1.getParentCaseTimestampId()) && !KSSUtil.isEmpty(t2.getParentCaseTimestampId())) {
			
			// Siblings: the one in the parent's group comes first; otherwise they sort by
			// ascending numeric case timestamp id.
			TimestampData parentTS = tsList.getTimestamp(t1.getParentCaseTimestampId());
			if (parentTS != null) {
				if (t1.getGroupId() != null && t1.getGroupId().equals(parentTS.getGroupId()) && !t2.getGroupId().equals(parentTS.getGroupId())) {
					return -1;
				} else if (t2.getGroupId() != null && t2.getGroupId().equals(parentTS.getGroupId()) && !t1.getGroupId().equals(parentTS.getGroupId())) {
					return 1;
				}
			}
			
			return Integer.parseInt(t1.getCaseTimestampId()) - Integer.parseInt(t2.getCaseTimestampId());
		}
		
		try {
			
			Map<String, CaseTimestampConnectionData> ctcMap = getCaseConfigHandler().getCaseTimestamps(caseTypeId);

			CaseTimestampConnectionData ctcData1 = ctcMap.get(t1.getTimestampId());
			CaseTimestampConnectionData ctcData2 = ctcMap.get(t2.getTimestampId());
			
			// The connection data come from the possibly replaced t1 and t2, while timestampId1
			// and timestampId2 still hold the original ids used for the fallback order and the
			// tie-break.
			int sortOrder1 = getSortOrder(ctcData1, timestampId1, ctcMap);
			int sortOrder2 = getSortOrder(ctcData2, timestampId2, ctcMap);

			if (t1.getTimestampId().equals(t2.getTimestampId())) {
				// Equal id and sequence compare as equal.
				if(t1.getSequence() == t2.getSequence()) {
					return 0;
				} else {
					return t1.getSequence() - t2.getSequence();
				}
			} else { 
				if(sortOrder1 == sortOrder2) {
					return Integer.parseInt(timestampId1) - Integer.parseInt(timestampId2);
				} else {
					return sortOrder1 - sortOrder2;
				}
			}
		} catch (ApplicationException e) {
			// A configuration failure is only logged, and the method then returns -1.
			BaseLogHandler.log(this.getClass().getName(), "compare", "Error occured while comparing 2 timestamps for sort order", e);
		}
		
		return -1;
	}

	private CaseConfigHandler getCaseConfigHandler() {
		if(caseConfigHandler != null) {
			return caseConfigHandler;
		} else {
			return new CaseConfigHandler();
		}
	}

	private int getSortOrder(CaseTimestampConnectionData ctcData, String timestampId, Map ctcMap) {
		// Default when there is no usable configured order: 999 times the id, so id 12 gives 11988
		// and unconfigured ids keep numeric order after configured ones.
		int sortOrder = 999 * Integer.parseInt(timestampId);
		
		try {
			// A missing connection or an unparsable order lands in the catch and uses the
			// fallbacks below.
			sortOrder = Integer.parseInt(ctcData.getTimestampOrder());
		} catch (Exception e) {
			if (timestampId.equals("533")) {
				return 3;
			}
			
			// for case type group 6, place it just before timestamp 515, or else 444
			if(CaseUtil.getCaseTypeGroupId(caseTypeId).equals(String.valueOf(6))) {
				
				ctcData = (CaseTimestampConnectionData) ctcMap.get("515");
				
				if (ctcData != null) {
					return Integer.parseInt(ctcData.getTimestampOrder()) - 1;
				} else {
					ctcData = (CaseTimestampConnectionData) ctcMap.get("444");
					if (ctcData != null) {
						return Integer.parseInt(ctcData.getTimestampOrder()) - 1;
					}
				}
				
			}
		}
		
		return sortOrder;
	}
		
	@Override
	public boolean equals(Object obj) {
		// Builds the identity key: the case timestamp id, or "timestampId#sequence" when that id
		// is empty or starts with "-1". For example, id "-1", timestamp "25" and sequence 2 give
		// "25#2".
		TimestampData t1 = (TimestampData)this;
		TimestampData t2 = (TimestampData)obj;
		
		String id1 = t1.getCaseTimestampId();
		String id2 = t2.getCaseTimestampId();
		
		if (KSSUtil.isEmpty(id1) || id1.startsWith("-1")) {
			id1 = t1.getTimestampId() + "#" + t1.getSequence(); 
		}
		if (KSSUtil.isEmpty(id2) || id2.startsWith("-1")) {
			id2 = t2.getTimestampId() + "#" + t2.getSequence(); 
		}
		
		return id1.equals(id2);
	}

}
