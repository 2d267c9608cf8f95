package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

/**
 * Sets one of two timestamps depending on whether the timestamps of a work order
 * (identified by the parent case timestamp of the initiating timestamp) meet the configured criteria.
 * The script expects the following parameters to be configured:
 * -TIMESTAMP_ID_TRUE - timestamp to be set if all  mandatory and no prohibited timestamps are set
 * -TIMESTAMP_ID_FALSE - timestamp to be set if any of mandatory is not set or if prohibited timestamp is set
 * -TIMESTAMP_GROUP - the group to check for
 * -MANDATORY_TS_LIST - list of timestamps that have to be set
 * -PROHIBITED_TS_LIST - timestamps that cannot be set
 * -ONLY_IF_SERVICE_TYPE_IN - list of service types the work order must be of
 */
public class HandleClosedWOsFunction extends WMSBaseCaseFunction implements CaseFunction {
	private static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	private static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	private static final String PARAM_TIMESTAMP_GROUP = "TIMESTAMP_GROUP";
	private static final String PARAM_MANDATORY_TIMESTAMP_LIST = "MANDATORY_TS_LIST";
	private static final String PARAM_PROHIBITED_TIMESTAMP_LIST = "PROHIBITED_TS_LIST";
	/** allows to take into account a timestamp only if the case service type matches the list of given values */
	private static final String PARAM_ONLY_IF_SERVICE_TYPE_IN = "ONLY_IF_SERVICE_TYPE_IN";

	private static final String LIST_DELIMITER = ",";
	
	/**
	 * Default constructor
	 */
	public HandleClosedWOsFunction() {
	}
	
	/**
	 * Constructor with arguments
	 *
	 * @param caseServiceHandler case service handler
	 * @param coInfo information about case operation
	 */
	public HandleClosedWOsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}
	
	/** {@inheritDoc} */
	@Override
	public void process(BaseCaseData caseData,
	                    TimestampData initiatedByTimestamp)
			throws ApplicationException {
		String setIfTrue = this.getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String setIfFalse = this.getParameter(PARAM_TIMESTAMP_ID_FALSE);
		String groupToCheck = this.getParameter(PARAM_TIMESTAMP_GROUP);
		String mandatoryTSList = this.getParameter(PARAM_MANDATORY_TIMESTAMP_LIST);
		String prohibitedTSList = this.getParameter(PARAM_PROHIBITED_TIMESTAMP_LIST);
		String serviceListParam = this.getParameter(PARAM_ONLY_IF_SERVICE_TYPE_IN);
		
		boolean allMandatorySet = true;
		boolean noProhibitedSet = true;
		
		if ((StringUtil.isBlank(setIfTrue) && StringUtil.isBlank(setIfFalse)) 
				|| (StringUtil.isBlank(mandatoryTSList) && StringUtil.isBlank(prohibitedTSList) && StringUtil.isBlank(serviceListParam))) {
			throw new LogicException("TIMESTAMP_ID_TRUE or TIMESTAMP_ID_FALSE must be specified, "
					+ "MANDATORY_TS_LIST or PROHIBITED_TS_LIST or ONLY_IF_SERVICE_TYPE_IN must be also specified.");
		}
		
		boolean isInServiceList = true;
		if (!StringUtil.isBlank(serviceListParam)) {
			String[] serviceArray = serviceListParam.split(LIST_DELIMITER);
			// The work order is the relation created on the parent case timestamp of the
			// initiating timestamp; if none matches, the type stays "" and the service check
			// fails.
			String createdByTS = initiatedByTimestamp.getParentCaseTimestampId();
			Collection<CaseTimestampRelationData>  relations = caseData.getRelations();
			String woCaseType = "";
			for (CaseTimestampRelationData relation : relations) {
				// This throws a NullPointerException if the initiating timestamp has no parent
				// case timestamp.
				if (createdByTS.equals(relation.getCreatedOnCaseTimestamp())) {
					woCaseType = relation.getCaseTypeId2(); 
					break;
				}
			}
			boolean found = false;
			for (String serviceId : serviceArray) {
				if (woCaseType.equals(serviceId)) {
					found = true;
					break;
				}
			}
			isInServiceList = found;
		}
		
		String[] timestampsToBeSet = !StringUtil.isBlank(mandatoryTSList) ? mandatoryTSList.split(LIST_DELIMITER) : new String[0];
		String[] timestampsNotToBeSet = !StringUtil.isBlank(prohibitedTSList) ? prohibitedTSList.split(LIST_DELIMITER) : new String[0];
		String parentTSId = initiatedByTimestamp.getParentCaseTimestampId();

		// If a group is configured and does not match the initiating timestamp's group, nothing is
		// set.
		if (StringUtil.isBlank(groupToCheck) || groupToCheck.equals(initiatedByTimestamp.getGroupId())) { 
			for (String timestampId : timestampsToBeSet) {
				// Stops at the first missing mandatory timestamp; an empty list leaves
				// allMandatorySet true.
				allMandatorySet = hasTimestampSet(caseData, timestampId, parentTSId);
				if (!allMandatorySet) {
					break;
				}
			}
			
			for (String timestampId : timestampsNotToBeSet) {
				noProhibitedSet = !hasTimestampSet(caseData, timestampId, parentTSId);
				if (!noProhibitedSet) {
					break;
				}
			}
			
			boolean passedCriteria = allMandatorySet && noProhibitedSet && isInServiceList; //all mandatory are set && no prohibited is set && service matches
			// If the selected timestamp ID is blank or not on the case, the lookup gives null and
			// nothing is set.
			BaseTimestampData tsToSet = (BaseTimestampData)caseData.getLatestTimestamp(passedCriteria ? setIfTrue : setIfFalse);
			// An already-dated timestamp is never overwritten, so repeated runs keep the first
			// date.
			if (tsToSet != null && tsToSet.getTimestampDate() == null) {
				// if the timestamp we're setting has not yet been set
				tsToSet.setTimestampDate(initiatedByTimestamp.getTimestampDate());
				tsToSet.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
				getCaseService().setTimestamp(caseData, tsToSet);
			}
		}
	}

	/**
	 * Check that the timestamp of the specified ID is set under the given parent case timestamp
	 * @param caseData the case data to check
	 * @param timestampId the timestamp ID to check. Can't be blank
	 * @param parentCaseTsId the parent case timestamp ID to check in
	 * @return true if the timestamp is set under the parent case timestamp
	 */
	private boolean hasTimestampSet(BaseCaseData caseData, String timestampId, String parentCaseTsId) {
		Collection<BaseTimestampData> timestampList = caseData.getTimestampList().getList();
		for (BaseTimestampData tsData : timestampList) {
			// Only dated timestamps under the same parent case timestamp count; a null ID or null
			// parent ID throws.
			if (tsData.getTimestampId().equals(timestampId) && tsData.getParentCaseTimestampId().equals(parentCaseTsId) && tsData.getTimestampDate() != null) {
				return true;
			}
		}
		return false;
	}
}
