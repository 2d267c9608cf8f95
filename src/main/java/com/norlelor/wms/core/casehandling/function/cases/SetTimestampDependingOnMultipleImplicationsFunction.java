package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Arrays;
import java.util.List;

/**
    SetTimestampDependingOnMultipleImplicationsFunction sets one of two timestamps (TIMESTAMP_ID_TRUE or TIMESTAMP_ID_FALSE), depending on implications structure of timestamp sets.
    An implication is true unless its IF premise is true and its SHOULD BE premise is false; only then is the implication false.
    The implications are constructed from lists specified in parameters (these lists are separated by LIST_SEPARATOR):
    lists: IF_SET_LIST, IF_SET_Q_LIST, SHOULD_BE_SET_LIST, SHOULD_BE_SET_Q_LIST.
    Every implication is predefined using the same index. So: first elements in these four lists forms the first implication,
    second forms the second and so on.
    Element of IF_SET_LIST and SHOULD_BE_SET_LIST is an ITEM_SEPARATOR delimited list of timestamp ids.
    A premise is true if its timestamps fulfil the verification specified in the adequate quantificator.
    Element of IF_SET_Q_LIST and SHOULD_BE_SET_Q_LIST forms the quantificator: 'ONE', 'ALL' or 'NONE'.
    With operator AND (default) the result is true iff all implications are true, with operator OR iff at least one is true.
    TIMESTAMP_ID_TRUE or TIMESTAMP_ID_FALSE is the id of timestamp to set; it is only set if it is not set yet.
    OPERATOR contains type of operator in final implications calculation. 
 */
public class SetTimestampDependingOnMultipleImplicationsFunction extends WMSBaseCaseFunction
					implements CaseFunction {
	protected static final String AT_LEAST_ONE = "ONE";
	protected static final String ALL = "ALL";
	protected static final String NONE = "NONE";
	protected static final String LIST_SEPARATOR = "#";
	protected static final String ITEM_SEPARATOR = ",";
	protected static final String OPERATOR_AND = "AND";
	protected static final String OPERATOR_OR = "OR";


	protected static final String PARAM_IF_SET_LIST = "IF_SET_LIST";
	protected static final String PARAM_IF_SET_QUANTIFICATOR_LIST = "IF_SET_Q_LIST";
	protected static final String PARAM_SHOULD_BE_SET_LIST = "SHOULD_BE_SET_LIST";
	protected static final String PARAM_SHOULD_BE_SET_QUANTIFICATOR_LIST = "SHOULD_BE_SET_Q_LIST";
	protected static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
	protected static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
	protected static final String PARAM_OPERATOR = "OPERATOR";

	/**
	 * Default constructor
	 */
	public SetTimestampDependingOnMultipleImplicationsFunction() {}

	public SetTimestampDependingOnMultipleImplicationsFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}


	/**
	 * Sets the timestamp depending of implications truth value of specified sets of timestamp
	 * @throws com.lannezo.exception.ApplicationException
	 *
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
		throws ApplicationException {
		String paramIfSetList = getParameter(PARAM_IF_SET_LIST);
		String paramIfSetQuantificatorList = getParameter(PARAM_IF_SET_QUANTIFICATOR_LIST);
		String paramShouldBeSetList = getParameter(PARAM_SHOULD_BE_SET_LIST);
		String paramShouldBeSetQuantificatorList = getParameter(PARAM_SHOULD_BE_SET_QUANTIFICATOR_LIST);
		String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
		String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
		// Any OPERATOR value other than AND or OR makes result stay false, and the loop never
		// breaks early.
		String operator = StringUtil.isBlank(getParameter(PARAM_OPERATOR)) ? OPERATOR_AND : getParameter(PARAM_OPERATOR);
		boolean result = false;

		// The four lists are mandatory, and at least one of the two target timestamp ids must be
		// given.
		if (StringUtil.isBlank(paramIfSetList) ||
				StringUtil.isBlank(paramIfSetQuantificatorList) ||
				StringUtil.isBlank(paramShouldBeSetList) ||
				StringUtil.isBlank(paramShouldBeSetQuantificatorList) ||
				(StringUtil.isBlank(timestampIdTrue) && StringUtil.isBlank(timestampIdFalse)))
			throw new LogicException("Not enough parameters specified");
		
		String[] ifSetList = paramIfSetList.split(LIST_SEPARATOR);
		String[] ifSetQList = paramIfSetQuantificatorList.split(LIST_SEPARATOR);
		String[] shouldBeSetList = paramShouldBeSetList.split(LIST_SEPARATOR);
		String[] shouldBeSetQList = paramShouldBeSetQuantificatorList.split(LIST_SEPARATOR);
		boolean implicationResult;

		// Lengths are compared after split, which drops trailing empty items. So "A#B#" and "X#Y"
		// both count as length 2.
		int listLength = ifSetList.length;
		// Checking if the parameter lists have the same lenght
		if (ifSetQList.length != listLength || shouldBeSetList.length != listLength ||
				shouldBeSetQList.length != listLength)
			throw new LogicException("Parameter lists have different lenghts");

		// Seeds the fold: AND starts true and falls to false on the first false implication. OR
		// starts false and rises to true on the first true one.
		result = operator.equals(OPERATOR_AND);
		for (int i = 0; i < listLength; i++) {
			implicationResult = getImplicationResult(
					parseItemStringToList(ifSetList[i]), ifSetQList[i],
					parseItemStringToList(shouldBeSetList[i]), shouldBeSetQList[i], caseData);

			// Short-circuits, so later implications are not evaluated. An unknown quantificator in
			// a skipped implication therefore raises no error.
			if (operator.equals(OPERATOR_AND) && !implicationResult) {
				result = false;
				break;
			} else
			if (operator.equals(OPERATOR_OR) && implicationResult) {
				result = true;
				break;
			}
		}

		String tsToSetId = null;
		// When the result's matching id is blank, nothing is set, even if the other id is given.
		if (result && !StringUtil.isBlank(timestampIdTrue))
			tsToSetId = timestampIdTrue;
		else
		if (!result && !StringUtil.isBlank(timestampIdFalse))
			tsToSetId = timestampIdFalse;

		if (!StringUtil.isBlank(tsToSetId)) {
			BaseTimestampData tsToSet = (BaseTimestampData)caseData.getTimestampList().getLatestTimestampOfType(tsToSetId);
			// The timestamp is set only if it has no date yet, so an existing date is never
			// overwritten.
			if (tsToSet != null && tsToSet.getTimestampDate() == null)
				getCaseService().setTimestamp(caseData, tsToSet);
		}
	}
	
	/**
	 * Returns the result of implication of two premises based on list of timestamps and quantificators
	 * @param timestampListLeft left site timestamp set
	 * @param quantificatorLeft left site quantificator string
	 * @param timestampListRight right site timestamp set
	 * @param quantificatorRight right site quantificator string
	 * @param caseData BaseCaseData which holds timestamp sets
	 * @return boolean result
	 */
	protected boolean getImplicationResult(List<String> timestampListLeft, String quantificatorLeft,
			List<String> timestampListRight, String quantificatorRight, BaseCaseData caseData) throws LogicException {
		// Material implication: false only when the IF premise holds and the SHOULD BE premise
		// does not. For example, IF ALL of {A} with A set, and SHOULD BE ONE of {B,C} with neither
		// set, gives false.
		return !(fitsCondition(timestampListLeft, quantificatorLeft, caseData) && !fitsCondition(timestampListRight, quantificatorRight, caseData));
	}

	/**
	 * Checks if list of timestamps is set or not according to quantificator
	 * @param timestampList List of timestamp ids to be searched
	 * @param quantificator 'ONE', 'ALL' or 'NONE'
	 * @param caseData BaseCaseData
	 * @return boolean result
	 */
	protected boolean fitsCondition(List<String> timestampList, String quantificator, BaseCaseData caseData) throws LogicException {
		// A timestamp id with no timestamp on the case counts as not set. For ALL an empty list is
		// true, and for ONE it is false.
		BaseTimestampData ts;
		
		if (AT_LEAST_ONE.equals(quantificator)) {
			for (String tsId : timestampList) {
				ts = (BaseTimestampData)caseData.getLatestTimestamp(tsId);
				if (ts != null && ts.getTimestampDate() != null)
					return true;
			}
			return false;
		} else 
		if (ALL.equals(quantificator)) { 
			for (String tsId : timestampList) {
				ts = (BaseTimestampData)caseData.getLatestTimestamp(tsId);
				if (ts == null || ts.getTimestampDate() == null)
					return false;
			}
		} else 
		if (NONE.equals(quantificator)) {
			for (String tsId: timestampList) {
				ts = (BaseTimestampData)caseData.getLatestTimestamp(tsId);
				if (ts != null && ts.getTimestampDate() != null)
					return false;
			}
		}	else
			throw new LogicException("Unknown quantificator {0}", quantificator);

		return true;
	}

	/**
	 * Parses the string item list delimited by item separator to regular Strings list
	 * @param itemString string for parsing delimited by ITEM_SEPARATOR
	 * @return List of the separated string items 
	 */
	protected List<String> parseItemStringToList(String itemString) {
		// Items are not trimmed, so "A, B" looks up " B" with the leading space.
		String[] itemArray = itemString.split(ITEM_SEPARATOR);
		return Arrays.asList(itemArray);
	}
}
