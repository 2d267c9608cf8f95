/*
 * Finds cases that match a configurable filter and sets timestamps, either on the cases it finds
 * or on the triggering case itself. process reads all settings from function parameters and builds
 * a BaseSearchCaseData filter from them and from the current case's installation, ids and dates.
 * It then searches and loads each hit, after an optional sibling date and status check. For each
 * comma-separated timestamp id, it either runs SetTimestampOnCasesCommand over the hits or sets
 * the unset timestamp of that type on the current case. On the current case, the timestamp is set
 * either when matches exist or, if configured, only when none do. Failures are logged and rethrown
 * with the class name as a prefix.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.installationchanges.command.SetTimestampOnCasesCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SearchExistingCaseByTypeAndSetTimestampFunction extends
		WMSBaseCaseFunction implements CaseFunction {

	private static final BaseLogHandler logger = BaseLogHandler
			.getInstance(SearchExistingCaseByTypeAndSetTimestampFunction.class);

	public SearchExistingCaseByTypeAndSetTimestampFunction() {
		super();
	}

	public SearchExistingCaseByTypeAndSetTimestampFunction(
			CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	/**
	 * Names of the function parameters read in process; "true" flags are matched
	 * case-insensitively, and any other value or absence counts as false.
	 */
	private static final String PARAM_SEARCH_CASE_TYPE = "SEARCH_CASE_TYPE";
	private static final String PARAM_SEARCH_CASE_STATUS = "SEARCH_CASE_STATUS";
	private static final String PARAM_EXCLUDE_SEARCH_CASE_STATUS = "EXCLUDE_SEARCH_CASE_STATUS";
	private static final String PARAM_TIMESTAMP_ID = "TIMESTAMP_ID";
	private static final String PARAM_TIMESTAMP_COMMENT = "TIMESTAMP_COMMENT";
	private static final String PARAM_CASE_DATE_ADDITION = "CASE_DATE_ADDITION";
	private static final String MANDATORY_TIMESTAMP_SET_ON_SEARCHED_CASE = "MANDATORY_TIMESTAMP_SET_ON_SEARCHED_CASE";
	private static final String PARAM_FILTER_ON_MAIN_CASE = "FILTER_ON_MAIN_CASE";
	private static final String PARAM_SET_ON_SELF = "SET_ON_SELF";
	private static final String PARAM_ONLY_LAST_CASE = "ONLY_LAST_CASE";
	private static final String PARAM_SET_WHEN_CASE_DOES_NOT_EXIST = "SET_WHEN_CASE_DOES_NOT_EXIST";
	private static final String PARAM_ONLY_CASES_IN_FUTURE = "ONLY_CASES_IN_FUTURE";
	private static final String PARAM_ONLY_CASES_IN_PAST = "ONLY_CASES_IN_PAST";
	private static final String PARAM_USE_CASE_DATE = "USE_CASE_DATE";
	private static final String PARAM_CASE_DATE_NOT_INCLUDED = "CASE_DATE_NOT_INCLUDED";
	private static final String PARAM_USE_CREATED_BY_CASE_ID = "USE_CREATED_BY_CASE_ID";
	private static final String PARAM_USE_INSTALLATION_ID = "USE_INSTALLATION_ID";
	private static final String PARAM_USE_MAIN_CASE_ID = "USE_MAIN_CASE_ID";
	private static final String PARAM_CHECK_SIBLING_DATE_IS_OLDER = "CHECK_SIBLING_DATE_IS_OLDER";
	private static final String PARAM_NEW_TRANSACTION = "NEW_TRANSACTION";
	private static final String PARAM_AFTER_TS_DATE = "AFTER_TS_DATE";
	private static final String PARAM_IGNORE_OPERATIONS = "IGNORE_OPERATIONS";

	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		logger.info("SearchExistingCaseByTypeAndSetTimestampFunction started at "
				+ se.melritix.kss.util.KSSUtil.getDateTimeAsString());

		// läs ut parametrar

		if (StringUtil.isBlank(caseData.getInstallationId())) {
			// Without an installation there is nothing to match on, so the function returns before
			// reading any parameters.
			return;
		}

		String caseTypeIds = getParameter(PARAM_SEARCH_CASE_TYPE);
		String caseStatusIds = getParameter(PARAM_SEARCH_CASE_STATUS);
		String excludeCaseStatusIds = getParameter(PARAM_EXCLUDE_SEARCH_CASE_STATUS);
		String timestampId = getParameter(PARAM_TIMESTAMP_ID);
		String timestampComment = getParameter(PARAM_TIMESTAMP_COMMENT);
		String caseDateAddition = getParameter(PARAM_CASE_DATE_ADDITION);
		boolean filterOnMainCase = "true"
				.equalsIgnoreCase(getParameter(PARAM_FILTER_ON_MAIN_CASE));
		boolean setOnSelf = "true".equalsIgnoreCase(getParameter(PARAM_SET_ON_SELF));
		boolean onlyLastCase = "true"
				.equalsIgnoreCase(getParameter(PARAM_ONLY_LAST_CASE));
		boolean setIfCaseDoesNotExist = "true"
				.equalsIgnoreCase(getParameter(PARAM_SET_WHEN_CASE_DOES_NOT_EXIST));
		boolean onlyFutureCases = "true"
				.equalsIgnoreCase(getParameter(PARAM_ONLY_CASES_IN_FUTURE));
		boolean onlyOlderCases = "true"
				.equalsIgnoreCase(getParameter(PARAM_ONLY_CASES_IN_PAST));
		boolean useCaseDate = "true"
				.equalsIgnoreCase(getParameter(PARAM_USE_CASE_DATE));
		boolean useCreatedByCaseId = "true"
				.equalsIgnoreCase(getParameter(PARAM_USE_CREATED_BY_CASE_ID));
		// This flag is inverted compared to the others: it defaults to true, so it is only off
		// when the parameter is exactly "false" in any case.
		boolean useInstallationId = !"false"
				.equalsIgnoreCase(getParameter(PARAM_USE_INSTALLATION_ID));
		boolean useMainCaseId = "true"
				.equalsIgnoreCase(getParameter(PARAM_USE_MAIN_CASE_ID));
		
		boolean afterTimestampDate = "true"
			.equalsIgnoreCase(getParameter(PARAM_AFTER_TS_DATE));
		
		boolean newTransaction = "true"
			.equalsIgnoreCase(getParameter(PARAM_NEW_TRANSACTION));
		
		boolean caseDateNotIncluded = "true"
				.equalsIgnoreCase(getParameter(PARAM_CASE_DATE_NOT_INCLUDED));
		boolean checkDateIsOlder = "true"
				.equalsIgnoreCase(getParameter(PARAM_CHECK_SIBLING_DATE_IS_OLDER));		
		
		// tag fram sökfilter

		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		// The type and status parameters are passed through as they are, so comma-separated id
		// lists are left for the search to interpret.
		caseFilter.setCaseTypeId(caseTypeIds);
		caseFilter.setStatus(caseStatusIds);
		caseFilter.setCaseStatusNotIn(excludeCaseStatusIds);
		// From here on, caseData is the main case, so the installation, ids and dates below come
		// from it, and self-set timestamps land on the main case.
		if (filterOnMainCase) {
			caseData = getCaseService().getCaseDataAll(
					caseData.getMainCaseId());
		}
		if (useInstallationId) {
			caseFilter.setInstallationId(caseData.getInstallationId());
		}
		if (useMainCaseId) {
			// This uses the current case's own id, which limits hits to cases whose main case is
			// this one.
			caseFilter.setMainCaseId(caseData.getCaseId());
		}

		// Hits must have the configured timestamp as their latest one already set.
		if (!StringUtil.isBlank(getParameter(MANDATORY_TIMESTAMP_SET_ON_SEARCHED_CASE))) {
			TimestampSearchData tsFilter = TimestampDataFactory.getInstance().getTimestampSearchData(null);
			tsFilter.setTimestampId(getParameter(MANDATORY_TIMESTAMP_SET_ON_SEARCHED_CASE));
			tsFilter.setLatestTimestampMustBeSet(true);
			caseFilter.addTimestampSearchData(tsFilter);
		}


		// The descending case id order lets the loop below stop at the first accepted hit, which
		// is the one with the highest id. Hits must also have a case date before the current
		// case's date.
		if (onlyLastCase) {
			caseFilter.setOrderBySQL(" case_id desc ");
			// The second argument is true unless CASE_DATE_NOT_INCLUDED is "true"; the same rule
			// applies to every date bound below.
			caseFilter.setCaseDateBefore(caseData.getCaseDate(), !caseDateNotIncluded );
		}		
		
		if (afterTimestampDate) {
			// This bound uses the triggering timestamp's date, so initiatedByTimestamp must be
			// non-null when AFTER_TS_DATE is set.
			caseFilter.setCaseDateAfter(
					DateUtil.formatDate(initiatedByTimestamp.getTimestampDate()), 
					!caseDateNotIncluded );
		}
		
		String filterDate;

		if (!StringUtil.isBlank(caseDateAddition)) {
			// CASE_DATE_ADDITION shifts the reference date by whole days; for example, 3 moves it
			// three days after the case date. A non-numeric value throws NumberFormatException
			// before any search runs.
			filterDate = DateUtil.addDaysToStringDate(caseData.getCaseDate(),
					Integer.parseInt(caseDateAddition)); 
		}
		else
		{
			filterDate = caseData.getCaseDate();
		}

		// When both past and future flags are set, the filter gets both bounds around the same
		// filter date.
		if (onlyFutureCases) {
			caseFilter.setCaseDateAfter(filterDate, !caseDateNotIncluded );
		}

		if (onlyOlderCases) {
			caseFilter.setCaseDateBefore(filterDate,!caseDateNotIncluded );
		}
		
		if( useCaseDate )
		{
			caseFilter.setCaseDateTime(caseData.getCaseDateTime());
		}
		
		if( useCreatedByCaseId )
		{
			caseFilter.setCreatedByCaseId( caseData.getCaseId() );
		}

		// sök
		Collection<BaseSearchCaseData> baseSearchCaseDataCollection = getCaseService()
				.searchCase(caseFilter);

		// kör behandling på ärende

		Collection<BaseCaseData> cases = new ArrayList<BaseCaseData>();

		try {
			// Any exception from loading or from setting timestamps is caught below and rewrapped.
			for (BaseSearchCaseData data : baseSearchCaseDataCollection) {

				// With the sibling check on, hits that are not older or not in status "2" are
				// dropped before they are loaded.
				if (checkDateIsOlder && !checkDateAndStatus(caseData, data)) {
					continue;
				}
				// Each hit is reloaded as full case data, since the search results only carry
				// search fields.
				cases.add(getCaseDataAll(data.getCaseId(), caseData));
				if (onlyLastCase) {
					break;
				}
			}

			// generera alla timestamps
			StringTokenizer st = new StringTokenizer(timestampId, ",");
			// Each comma-separated id in TIMESTAMP_ID is handled on its own; an empty value gives
			// no tokens, so nothing is set.
			while (st.hasMoreElements()) {
				String tsId = (String) st.nextElement();

				// Found cases get the timestamp only when neither SET_ON_SELF nor
				// FILTER_ON_MAIN_CASE is set; otherwise the found cases only decide whether the
				// current case gets it.
				if (!setOnSelf && !filterOnMainCase) {
					// sätt datum
					SetTimestampOnCasesCommand sCommand = (SetTimestampOnCasesCommand) getCommand(SetTimestampOnCasesCommand.class);
					sCommand.setCases(cases);
					sCommand.setSetTimestampInNewTransaction(newTransaction);
					sCommand.setTimestampId(tsId);
					sCommand.setTimestampComment(timestampComment);
					// kör
					sCommand = (SetTimestampOnCasesCommand) sCommand.execute();
					
					// kontrollera resultatet
					if (sCommand.getActivationExceptions() != null && !sCommand.getActivationExceptions().isEmpty()) {
		                // Only the first activation exception is examined, and only if it is an
		                // Exception; anything else lets processing continue to the next timestamp
		                // id.
		                final Object mostCertainlyException  = sCommand.getActivationExceptions().iterator().next();
		                if (mostCertainlyException instanceof Exception )
		                {
		        			String messageText = ((Exception)mostCertainlyException).getMessage();
		                	
		                    // With exactly one target case, the message names it, e.g. "During
		                    // handling of errand 500 of type 10 exception was thrown: <message>".
		                    if ( cases != null && cases.size() == 1)
		                    {
		                    	BaseCaseData onlyCase = cases.iterator().next();
		                    	messageText = 
		                    		"During handling of errand " +
		                    		onlyCase.getCaseId() + 
		                    		" of type " +
		                    		onlyCase.getCaseTypeId() + 
		                    		" exception was thrown: " +
		                    		messageText;
		                    		
		                    }
				            // Throwing here stops all remaining timestamp ids, and the catch below
				            // adds the class name in front of the message.
				            throw new LogicException( messageText );
		                }
					}
				} else {
					// In the default mode, the current case is stamped only when at least one
					// matching case exists.
					if( !setIfCaseDoesNotExist && cases.size() > 0)
					{
						// Only an existing timestamp of this type that has no date yet is set, so
						// running again does not overwrite a date already set.
						TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(tsId);
						if ( timestamp != null && timestamp.getTimestampDate() == null) {
							timestamp.setComment(timestampComment);
							// IGNORE_OPERATIONS sets the timestamp without running its operations,
							// and stops them from being scheduled in a new transaction.
							if ("true".equalsIgnoreCase(getParameter(PARAM_IGNORE_OPERATIONS)) ) {
								timestamp.setIgnoreOperations(true);
								timestamp.setRunOperationsInNewtransation(false);
							}
							getCaseService().setTimestamp(caseData, timestamp);
						}
					}
					else if( setIfCaseDoesNotExist && cases.size() == 0)
					{
						// In this mode the check is inverted: the current case is stamped only
						// when the search found no matching case.
						TimestampData timestamp = caseData.getTimestampList().getLatestTimestampOfType(tsId);
						if ( timestamp != null && timestamp.getTimestampDate() == null) {
							timestamp.setComment(timestampComment);
							if ("true".equalsIgnoreCase(getParameter(PARAM_IGNORE_OPERATIONS)) ) {
								timestamp.setIgnoreOperations(true);
								timestamp.setRunOperationsInNewtransation(false);
							}
							getCaseService().setTimestamp(caseData, timestamp);
						}
					}
				}
			}

		} catch (LogicException e) {
			logger.error("SearchExistingCaseByTypeAndSetTimestampFunction "
					+ e.getMessage());
			// A LogicException is rethrown as a new LogicException with the class name in front,
			// so its cause and stack trace are not kept.
			throw new LogicException("SearchExistingCaseByTypeAndSetTimestampFunction "
					+ e.getMessage());
		} catch (Exception e) {
			logger.error("SearchExistingCaseByTypeAndSetTimestampFunction "
					+ e.getMessage());
			// Every other failure, including runtime exceptions from the command, becomes an
			// ApplicationException with the same prefixed message.
			throw new ApplicationException(
					"SearchExistingCaseByTypeAndSetTimestampFunction "
							+ e.getMessage());
		}

		logger.info("SearchExistingCaseByTypeAndSetTimestampFunction finished at "
				+ se.melritix.kss.util.KSSUtil.getDateTimeAsString());

			
	}
	
	/**
	 * Accepts a sibling case when its date, after DateUtil.nullTime, is strictly earlier than the
	 * current case's date and its status is "2". A sibling with an equal value is rejected because
	 * the comparison is strict.
	 */
	private boolean checkDateAndStatus (BaseCaseData caseData, BaseSearchCaseData siblingCaseData) {
		Date caseDataDate = DateUtil.nullTime(DateUtil.parseSimpleDate(caseData.getCaseDate()));
		Date siblingCaseDataDate = DateUtil.nullTime(DateUtil.parseSimpleDate(siblingCaseData.getCaseDate())); 
		// Both case dates must parse, and the sibling's status must be non-null, or this call
		// throws and process wraps the error.
		return siblingCaseDataDate.getTime() < caseDataDate.getTime() && siblingCaseData.getStatus().equals("2");
	}

}
