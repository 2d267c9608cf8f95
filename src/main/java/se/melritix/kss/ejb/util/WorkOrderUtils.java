/*
 * Decides whether a reading case should get a PRIO1 or PRIO2 sub-case, and offers lookups for
 * performer unit groups, delivery methods and manual approval.
 * controllCreateWorkOrderCaseForReadingCase runs the rule predicates against the case, its
 * installation and a timestamp map keyed by string ids. It then fetches the existing master
 * sub-case through the case performer service, and either creates a new one or upgrades the
 * existing one. The rule predicates share small helpers that test status, reason and whether a
 * timestamp carries a date, a sign and a given comment id. The performer helpers build a key from
 * case fields and read the shared Cache singleton.
 */
package se.melritix.kss.ejb.util;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheItem;
import com.lannezo.wms.integration.performer.deliveryhandler.cache.PerformerGroupCacheLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.CaseServiceBean;

public class WorkOrderUtils {
	private static String[] prio2_network_array = { "STH", "TBY", "LDG" };
	private static String[] nytt_or_pagaende_array = { "1", "2" };
	/**
	 * Case type ids for which isWorkorderNonPerformer returns true.
	 */
	private static int [] nonPerformerWorkOrders = { 234, 235, 203, 206 }; 
	
	/**
	 * Fixed-size List views over the arrays above, so that contains() can be used; it compares
	 * with equals, so a null network or status never matches.
	 */
	private static List prio2_networks = Arrays.asList(prio2_network_array);
	private static List nytt_or_pagaende = Arrays.asList(nytt_or_pagaende_array);
																			
	public static void controllCreateWorkOrderCaseForReadingCase(CaseServiceBean caseService, CaseBeanData caseData, TimeStampBeanData data, InstallationBeanData instData) throws ApplicationException {
		// Both rules are evaluated up front; if both hold, PRIO1 wins because the branch below
		// tests prio1 first.
		boolean prio1 = isPRIO1(caseService, caseData, data, instData);
		boolean prio2 = isPRIO2(caseService, caseData, data, instData);
		if (prio1 || prio2) {
			CasePerformerServiceLocal cpService = caseService.getCasePerformerService();
			// A probe case with only the parent ids set is passed to getMasterSubCase, and its
			// result replaces the probe; a null result skips every create or update below.
			CaseBeanData readingCase = new CaseBeanData();
			readingCase.setParentCaseId(caseData.getCaseId());
			readingCase.setParentCaseTypeId(caseData.getParentCaseTypeId());
			readingCase = cpService.getMasterSubCase(readingCase);

			// The new sub-case starts as a copy of the reading case, routed to performer unit "1"
			// and then tagged with the priority info and reason.
			CaseBeanData wo = new CaseBeanData(caseData);
			wo.setPerformerUnitId("1");
			if (prio1) {
				wo.setCaseInfo("PRIO1");
				wo.setCaseReasonId("40");
				// A new sub-case is created only when the found case has an empty id or status
				// "4"; the created case's id is then given responsible "3".
				if (readingCase != null && ("".equals(readingCase.getCaseId()) || readingCase.getStatusId().equals("4"))) {
					wo = cpService.createMasterSubCase(wo);
					caseService.updateCaseResponsible(wo.getCaseId(), "3", null, null, null);
				} else if (readingCase != null && ("".equals(readingCase.getCaseId()) || readingCase.getCaseReasonId().equals("41"))) {
					readingCase.setCaseInfo("PRIO1"); 
					readingCase.setCaseReasonId("40");
					caseService.updateOrCreateCase(readingCase);
				}
			} else if (prio2) {
				wo.setCaseInfo("PRIO2");
				wo.setCaseReasonId("41");
				// PRIO2 only ever creates; it never rewrites an existing sub-case.
				if (readingCase != null && ("".equals(readingCase.getCaseId()) || readingCase.getStatusId().equals("4"))) {
					wo = cpService.createMasterSubCase(wo);
					caseService.updateCaseResponsible(wo.getCaseId(), "3", null, null, null);
				}
			}
		}
	}

	private static boolean isPRIO2(CaseServiceBean caseService, CaseBeanData caseData, TimeStampBeanData data, InstallationBeanData instData) {
		// The three PRIO2 rules are OR-ed with short-circuiting, so a later rule runs only when
		// every earlier one is false.
		boolean isPRIO2 = isPRIO2_1(caseService, caseData, data, instData) || isPRIO2_2(caseService, caseData, data, instData) || isPRIO2_3(caseService, caseData, data, instData);
		return isPRIO2;
	}

	private static boolean isPRIO2_1(CaseServiceBean caseService, CaseBeanData caseData, TimeStampBeanData data, InstallationBeanData instData) {
		HashMap timeStampMap = data.getTimeStampMap();
		TimeStampVO inkommit = (TimeStampVO) timeStampMap.get("1");
		TimeStampVO mottaget = (TimeStampVO) timeStampMap.get("2");
		// Keys 309, 310 and 311 are converted to strings because the map is keyed by string ids,
		// as with "1" and "2" above.
		TimeStampVO telefonsamtal_1 = (TimeStampVO) timeStampMap.get(String.valueOf(309));
		TimeStampVO telefonsamtal_2 = (TimeStampVO) timeStampMap.get(String.valueOf(310));
		TimeStampVO telefonsamtal_3 = (TimeStampVO) timeStampMap.get(String.valueOf(311));
		// Example: status "2", timestamps "1" and "2" both dated and signed, and timestamp 310
		// dated and signed with comment "18" gives true, whatever 309 and 311 hold.
		return
				isCaseNyttOrPagaende(caseData) &&
				isTimestampSet(inkommit) &&
				isTimestampSet(mottaget) &&
				( ( isTimestampSet(telefonsamtal_1) && ( isTimestampCommentSet(telefonsamtal_1, "27") || isTimestampCommentSet(telefonsamtal_1, "18") ) ) || 
				  ( isTimestampSet(telefonsamtal_2) && ( isTimestampCommentSet(telefonsamtal_2, "27") || isTimestampCommentSet(telefonsamtal_2, "18") ) ) ||
				  ( isTimestampSet(telefonsamtal_3) && ( isTimestampCommentSet(telefonsamtal_3, "27") || isTimestampCommentSet(telefonsamtal_3, "18") ) ) ) ;
	}
	
	private static boolean isPRIO2_2(CaseServiceBean caseService, CaseBeanData caseData, TimeStampBeanData data, InstallationBeanData instData) {
		HashMap timeStampMap = data.getTimeStampMap();
		TimeStampVO inkommit = (TimeStampVO) timeStampMap.get("1");
		TimeStampVO mottaget = (TimeStampVO) timeStampMap.get("2");
		TimeStampVO telefonsamtal_1 = (TimeStampVO) timeStampMap.get(String.valueOf(309));
		TimeStampVO telefonsamtal_2 = (TimeStampVO) timeStampMap.get(String.valueOf(310));
		TimeStampVO telefonsamtal_3 = (TimeStampVO) timeStampMap.get(String.valueOf(311));
		// This rule also needs self reading and reason "33". It passes if all three timestamps are
		// set with neither comment "27" nor "18", or if any of them has comment "25" or "26". The
		// second branch does not require that timestamp to be dated, only non-null.
		return
				isSelfReading(instData) &&
				isControllReading(caseData) &&
				isCaseNyttOrPagaende(caseData) &&
				isTimestampSet(inkommit) &&
				isTimestampSet(mottaget) &&
				 ( ( (
						(
								isTimestampSet(telefonsamtal_1) && ( !isTimestampCommentSet(telefonsamtal_1, "27") && !isTimestampCommentSet(telefonsamtal_1, "18") ) &&
								isTimestampSet(telefonsamtal_2) && ( !isTimestampCommentSet(telefonsamtal_2, "27") && !isTimestampCommentSet(telefonsamtal_2, "18") ) &&
								isTimestampSet(telefonsamtal_3) && ( !isTimestampCommentSet(telefonsamtal_3, "27") && !isTimestampCommentSet(telefonsamtal_3, "18") )
						 ) 
				  	) )
				  	|| isTimestampCommentSet(telefonsamtal_1, "25") || isTimestampCommentSet(telefonsamtal_1, "26")
				  		|| isTimestampCommentSet(telefonsamtal_2, "25") || isTimestampCommentSet(telefonsamtal_2, "26")
				  		|| isTimestampCommentSet(telefonsamtal_3, "25") || isTimestampCommentSet(telefonsamtal_3, "26")  );
	}
	
	private static boolean isPRIO2_3(CaseServiceBean caseService, CaseBeanData caseData, TimeStampBeanData data, InstallationBeanData instData) {
		HashMap timeStampMap = data.getTimeStampMap();
		TimeStampVO inkommit = (TimeStampVO) timeStampMap.get("1");

		return
				isSelfReading(instData) &&
				isControllReading(caseData) &&
				isCaseNyttOrPagaende(caseData) &&
				!prio2_networks.contains(caseData.getINetwork()) &&
				isTimestampSet(inkommit) &&
				isTimestampCommentSetAllowNullOrEmpty(inkommit, "46"); 
	}
	
	private static boolean isPRIO1(CaseServiceBean caseService, CaseBeanData caseData, TimeStampBeanData data, InstallationBeanData instData) {
		HashMap timeStampMap = data.getTimeStampMap();
		TimeStampVO inkommit = (TimeStampVO) timeStampMap.get("1");
		TimeStampVO mottaget = (TimeStampVO) timeStampMap.get("2");

		// Timestamp "1" only needs comment "45", not a date or sign, while timestamp "2" must be
		// fully set.
		return
				isControllReading(caseData) &&
				isCaseNyttOrPagaende(caseData) &&
				isTimestampCommentSet(inkommit, "45") &&
				isTimestampSet(mottaget); 
	}
		
	private static boolean isSelfReading(InstallationBeanData instData) {
		// Case-sensitive match on "Y"; any other value, such as "y" or "N", counts as not self
		// reading.
		boolean isSelfReading = instData.getISelfReading().equals("Y");
		return isSelfReading;
	}
	
	private static boolean isControllReading(CaseBeanData caseData) {
		// Literal-first equals, so a null reason id yields false rather than throwing.
		boolean isControlReading = "33".equals(caseData.getCaseReasonId());
		return isControlReading;
	}

	private static boolean isCaseNyttOrPagaende(CaseBeanData caseData) {
		boolean isNyttOrPagaende = nytt_or_pagaende.contains(caseData.getStatusId());
		return isNyttOrPagaende;
	}

	private static boolean isTimestampCommentSet(TimeStampVO tsvo1, String timestamp_comment_id) {
		// An empty comment id never matches, even when the requested id is itself empty.
		boolean t = (tsvo1 != null && !"".equals(tsvo1.getTimeStampCommentId()) && timestamp_comment_id.equals(tsvo1.getTimeStampCommentId()));
		return t;
	}

	private static boolean isTimestampCommentSetAllowNullOrEmpty(TimeStampVO tsvo1, String timestamp_comment_id) {
		// Null timestamps and empty comment ids are accepted; otherwise the comment must equal the
		// requested id.
		boolean t = (tsvo1 == null || "".equals(tsvo1.getTimeStampCommentId()) || isTimestampCommentSet(tsvo1, timestamp_comment_id));
		return t;
	}

	private static boolean isTimestampSet(TimeStampVO tsvo1) {
		// A timestamp counts as set only if it is non-null and has both a non-empty date and a
		// non-empty sign; a dated but unsigned timestamp is not set.
		boolean t = (tsvo1 != null && tsvo1.getTimeStampDate() != null && !tsvo1.getTimeStampDate().equals(""));
		t = t && (tsvo1.getTimeStampSign() != null && !tsvo1.getTimeStampSign().equals(""));
		return t;
	}
	
	public static boolean checkForPerformerUnitGroup(String performerUnitId, String performerGroup)
	        throws ApplicationException
    {
	    // Blank ids return false before the cache is touched.
	    if(StringUtil.isBlank(performerUnitId)){
	        return false;
	    }
        	    
        PerformerUnitGroupData pugData = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, performerUnitId);
        // A cache miss, or a group id different from performerGroup, gives false.
        if(pugData != null && pugData.getPerformerUnitGroupId().equals(performerGroup)){
            return true;
        }
        return false;
   }
	
	public static boolean checkPerformerDeliveryMethod(BaseCaseData caseData, String performerDeliveryMethod)
            throws ApplicationException
    {
        
	    if(StringUtil.isBlank(performerDeliveryMethod) || caseData == null){
	        return false;
	    }
	    
	    
	    // The lookup key combines the case's performer unit, district and main case type; the
	    // cache id is derived from this item rather than built by hand.
	    PerformerGroupBeanData pgbd = new PerformerGroupBeanData();
        pgbd.setPerformerUnitId(caseData.getPerformerUnitId());
        pgbd.setDistrictId(caseData.getDistrictId());
        pgbd.setCaseTypeId(caseData.getMainCaseTypeId());
        
	   
        PerformerGroupCacheItem pgci = new PerformerGroupCacheItem(pgbd);
        // The cached item replaces the probe item, so a null here means no performer group is
        // configured for that combination.
        pgci = (PerformerGroupCacheItem) Cache.getInstance().getCachedItem(PerformerGroupCacheLoader.class, pgci.getCacheId());
        if(pgci == null){
            return false;
        }
	    
        // True only when the cached group's delivery method id equals the requested one exactly.
        if(pgci.getPerformerGroupBeanData() != null && performerDeliveryMethod.equals(pgci.getPerformerGroupBeanData().getPerformerDeliveryMethodId())){
            return true;
        }
        return false;
   }
	
	/**
	 * Builds the same key as checkPerformerDeliveryMethod, except that the performer unit comes
	 * from performerId instead of from the case.
	 */
	public static String getPerformerDeliveryMethod(BaseCaseData caseData, String performerId) throws ApplicationException{
	    PerformerGroupBeanData pgbd = new PerformerGroupBeanData();
        pgbd.setPerformerUnitId(performerId);
        pgbd.setDistrictId(caseData.getDistrictId());
        pgbd.setCaseTypeId(caseData.getMainCaseTypeId());
        PerformerGroupCacheItem pgci = new PerformerGroupCacheItem(pgbd);
        pgci = (PerformerGroupCacheItem) Cache.getInstance().getCachedItem(PerformerGroupCacheLoader.class, pgci.getCacheId());
        // Returns null both when the cache has no item and when the item has no group data.
        if(pgci != null && pgci.getPerformerGroupBeanData() != null){
            String devM = pgci.getPerformerGroupBeanData().getPerformerDeliveryMethodId();
            return devM;
        }
        return null;
	}

    public static boolean isWorkorderNonPerformer(int caseTypeId) {
    	// Linear scan over the constant id array; any id not listed returns false.
    	for(int woTypeId : nonPerformerWorkOrders) {
    		if(woTypeId == caseTypeId) return true;
    	}
    	return false;
	}

	public static boolean checkRequiresManualApprovalCheck(String mainCaseTypeId, String workOrderTypeId) throws ApplicationException {
        CaseTypeMiscParameterService service = ServiceLocator
                .getLocalService(CaseTypeMiscParameterService.class);
        // Both ids must be numeric strings, since Integer.valueOf throws NumberFormatException
        // otherwise; the work order type is passed first and the main case type second.
        CaseTypeMiscParameter data  = service.findParameterForRelatedCaseType(Integer.valueOf(workOrderTypeId),
				Integer.valueOf(mainCaseTypeId), CaseTypeMiscParameter.ParameterType.REQUIRES_MANUAL_APPROVAL);
	    // Only a stored value of "ON", in any letter case, means manual approval is required; a
	    // missing row or blank value gives false.
	    if(data != null && !StringUtil.isBlank(data.getValue()) && data.getValue().equalsIgnoreCase("ON")) {
	    	return true;
	    }
		return false;
	}
}
