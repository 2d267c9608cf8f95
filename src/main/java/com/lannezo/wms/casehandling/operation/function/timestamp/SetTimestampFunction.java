/*
 * Sets one configured timestamp on a case (the case itself, its parent or the case that created
 * it), but only after a chain of parameter-driven checks all pass. process reads the operation
 * parameters and runs each check through the helper methods. The checks cover mandatory and
 * prohibited timestamps on the case, its sub-cases, its work orders and its creating case, as well
 * as meter readings, installation methods, performers and work-order processing flags. Only when
 * every check is true does it look up or create the timestamp on the target case, fill it from the
 * initiating timestamp and save it through setTimestamp.
 */
package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Case function driven entirely by operation parameters read with getParameter; the public and
 * protected methods (target case, date, signature, performer and hourly-site checks, setTimestamp)
 * are the points a subclass can override.
 */
public class SetTimestampFunction extends WMSBaseCaseFunction implements CaseFunction
{
//	Can be used to ignore case operations for this timestamp
	protected static final String PARAM_IGNORE_OPERATIONS = "IGNORE_OPERATIONS";
	
//	Can be used to control if timestamp should be set depending on whether the work orders
//	of the case are processing (IF_PROCESSING) or not (IF_NOT_PROCESSING).
//  If used WORK_ORDER_PROCESSING_CASE_TYPE can be used to filter on workorders.
	protected static final String PARAM_WORK_ORDER_PROCESSING = "WORK_ORDER_PROCESSING";
	protected static final String PARAM_WORK_ORDER_PROCESSING_CASE_TYPE = "WORK_ORDER_PROCESSING_CASE_TYPE";
	
	/**
	 * Accepted values of the CHANGE_ON_CASE parameter, compared ignoring case in getTargetCase;
	 * any other value leaves the current case as target.
	 */
	protected static final String CURRENT_CASE = "SELF";
	protected static final String PARENT_CASE = "PARENT";
	protected static final String CREATED_BY_CASE = "CREATED_BY";
	
	/**
	 * Values of WORK_ORDER_PROCESSING; process tests only for IF_PROCESSING, so any other
	 * non-blank value behaves as IF_NOT_PROCESSING.
	 */
	protected static final String IF_PROCESSING = "IF_PROCESSING";
	protected static final String IF_NOT_PROCESSING = "IF_NOT_PROCESSING";
	
	/**
	 * Value that the work order misc info entry keyed "46" must hold for that work order to count
	 * as processing.
	 */
	protected static final String SET_VALUE = "1";
	
	
	/**
	 * Special MANDATORY_METER_READING value meaning the case date is used instead of a literal
	 * date.
	 */
	protected static final String CASE_DATE = "CASE_DATE";
	/**
	 * When this parameter is exactly "true", setTimestamp saves in a new transaction.
	 */
	protected static final String SET_IN_NEW_TRANSACTION = "SET_IN_NEW_TX";
	protected static final String COPY_COMMENT = "COPY_COMMENT";
	
	/**
	 * Names a timestamp type on the main case whose latest set timestamp supplies the comment; it
	 * is applied after COPY_COMMENT, so it wins when both apply.
	 */
	protected static final String COPY_COMMENT_FROM_LATEST_SET_TS_ON_PARENT_CASE = "COPY_COMMENT_FROM_LATEST_SET_TS_ON_PARENT_CASE";
	/**
	 * Timestamp type on the creating case; if it is set there under the timestamp this case was
	 * created on, process returns without changing anything.
	 */
	private static final String PARAM_MANDATORY_CASE_WORKORDER_TIMESTAMP_NOT_SET = "MANDATORY_CASE_WORKORDER_TIMESTAMP_NOT_SET";
	
	/**
	 * Work order group id; sub-cases in that group must have the MANDATORY_TS_ON_SUBCASE_LIST
	 * timestamps set.
	 */
	private static final String WO_GROUP_FOR_WOS_CHECK = "WO_GROUP_FOR_WOS_CHECK";
	
	/**
	 * '#'-separated Strategy names, for example "ALL_SUBCASES#SKIP_ENDED_CASES"; only
	 * checkMandatoryTimestampsOnSubCase reads them.
	 */
	private static final String PARAM_STRATEGIES = "STRATEGIES";

	// performer unit to set on the timestamp
	private static final String PARAM_SET_PERFORMER_UNIT_ID_TO = "SET_PERFORMER_UNIT_ID_TO";
	
	// work order type to set on the timestamp
	private static final String PARAM_SET_SERVICE_ID_TO = "SET_SERVICE_ID_TO";

	/**
	 * ALL_SUBCASES keeps scanning sub-cases after the first one that passes; SKIP_ENDED_CASES
	 * ignores sub-cases with status "3" or "4".
	 */
	private interface Strategy
	{
		String ALL_SUBCASES = "ALL_SUBCASES";
		String SKIP_ENDED_CASES = "SKIP_ENDED_CASES";
	}
	

	public SetTimestampFunction()
	{
		super();
	}

	public SetTimestampFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	/**
	 * Sets the configured timestamp on the target case when all configured conditions are met.
	 */
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		// TIMESTAMP_ID is the only required parameter; a null or empty value ends in the
		// LogicException below.
		String tsToSet = getParameter("TIMESTAMP_ID");
		// The target may be another case, but all checks below still run against caseData; only
		// the lookup and saving of the timestamp use the target.
		BaseCaseData targetCaseData = getTargetCase(caseData);
		String timestampCommentId = getParameter("TIMESTAMP_COMMENT_ID");
		String initTimestampGroup = getParameter("IF_INIT_TIMESTAMP_IN_GROUP");
		Set<String> strategies = new HashSet<>();
		if (!StringUtil.isBlank(getParameter(PARAM_STRATEGIES)))
		{
			strategies.addAll(Arrays.asList(getParameter(PARAM_STRATEGIES).split("#")));
		}
		
		// Stays true when IF_INIT_TIMESTAMP_IN_GROUP is blank; otherwise the initiating
		// timestamp's group id must equal it exactly. A mismatch does not return early, so the
		// remaining checks still run and can still throw.
		boolean isInTSGroup = true;
		if (!StringUtil.isBlank(initTimestampGroup))
		{
			if (!initiatedByTimestamp.getGroupId().equals(initTimestampGroup))
			{
				isInTSGroup = false;
			}
		}

		if (tsToSet == null || tsToSet.equals(""))
		{
			throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() + " är felkonfigurerat. Tom parameter skickades in i SetTimestampFunction");
		}
		else if (caseData.isForced(30) && tsToSet.equals("2"))
		{
			return;
		}
		else
		{
			// IF_NOT_PERFORMER_UNIT: nothing is done when the case's performer unit equals this
			// value.
			String ifNotPerformerUnit = this.getParameter("IF_NOT_PERFORMER_UNIT");
			if (!StringUtil.isBlank(ifNotPerformerUnit) && caseData.getPerformerUnitId().equals(ifNotPerformerUnit))
			{
				return;
			}

			String mandatoryCaseWorkorderTsNotSet = getParameter(PARAM_MANDATORY_CASE_WORKORDER_TIMESTAMP_NOT_SET);
			if (!StringUtil.isBlank(mandatoryCaseWorkorderTsNotSet))
			{
				if (caseWorkorderTimestampIsSet(caseData, mandatoryCaseWorkorderTsNotSet))
				{
					return;
				}
			}
			
			// Every optional parameter is read once here; a blank value makes its check pass,
			// while the literal "null" makes most list checks fail.
			String mandatoryTsList = getParameter("MANDATORY_TS_LIST");
			String mandatoryTsListErrorMsg = getParameter("MANDATORY_TS_LIST_ERROR_MSG");
			String atLeastOneIsMandatoryTSList = getParameter("AT_LEAST_ONE_MANDATORY_TS_LIST");
			boolean findByParentTS = "true".equalsIgnoreCase(getParameter("FIND_BY_PARENT_TS"));
			boolean dynamicWO = "true".equalsIgnoreCase(getParameter("IS_DYNAMIC_WO"));
			String caseTimestampGroup = getParameter("CASE_TIMESTAMP_GROUP");
			String mandatoryTsOnSubCaseList = getParameter("MANDATORY_TS_ON_SUBCASE_LIST");
			String mandatoryTsOnCreatedByCaseList = getParameter("MANDATORY_TS_ON_CREATEDBYCASE_LIST");
			String subCaseTypeToCheck = getParameter("SUBCASE_TYPE_TO_CHECK");
			String meterReadingDate = getParameter("MANDATORY_METER_READING");
			String prohibitedTsList = getParameter("PROHIBITED_TS_LIST");
			String prohibitedTsOnWOList = getParameter("PROHIBITED_TS_ON_WO_LIST");
			boolean checkAllSubWOs = "true".equalsIgnoreCase(getParameter("CHECK_PROHIBITED_TS_ON_ALL_WOS"));
			String checkPerformersOn = getParameter("ONLY_IF_SAME_PERFORMER_AS");
			boolean useWOGroup = "true".equalsIgnoreCase(getParameter("USE_WO_GROUP"));
			String calculationMethod = getParameter("CALCULATION_METHOD");
			String onlyHourlySite = getParameter("ONLY_HOURLY_SITE");
			String woGroup = getParameter(WO_GROUP_FOR_WOS_CHECK);
			String copyCommentFromTsOnParentCase = getParameter(COPY_COMMENT_FROM_LATEST_SET_TS_ON_PARENT_CASE);
			
			// All checks are evaluated before the combined test, so an exception from one of them
			// aborts process even when another check would already have failed.
			boolean hasSamePerformer = checkPerformersOnWOsOfType(caseData, checkPerformersOn, useWOGroup, calculationMethod);

			// Unlike the other checks, this one throws a ParameterException with the configured
			// message instead of returning false.
			checkMandatoryTimestampsWithErrorMsg(mandatoryTsListErrorMsg, caseData);
			boolean atLeastOneOK = checkAtLeastOneIsMandatoryList(atLeastOneIsMandatoryTSList, caseData);
			boolean mandatoryOK = checkMandatoryTimestamps(mandatoryTsList, caseData);
			boolean mandatoryCreatedByCaseOK = checkMandatoryTimestampsOnCreatdByCase(
					mandatoryTsOnCreatedByCaseList, caseData);
			boolean mandatorySubCaseOK = checkMandatoryTimestampsOnSubCase(mandatoryTsOnSubCaseList,
					subCaseTypeToCheck,
					caseData, strategies);
			boolean mandatoryWOSpecificPerformerGroupOK = timestampIsSetOnWOsFromSpecificPerformerGroup(caseData, woGroup,
					mandatoryTsOnSubCaseList);
			boolean mandatoryReadingOK = checkMandatoryMeterReading(caseData, meterReadingDate);
			boolean hourlySiteOK = checkHourlySite(caseData, onlyHourlySite);
			boolean noProhibitedTsIsSet = checkNoProhibitedTimestampIsSet(prohibitedTsList, caseData);
			
			// Work order cases are loaded only when PROHIBITED_TS_ON_WO_LIST is given.
			boolean noProhibitedTsOnWOIsSet = true;
			if(!StringUtil.isBlank(prohibitedTsOnWOList))
			{
				noProhibitedTsOnWOIsSet = checkProhibitedTsOnWOCase(prohibitedTsOnWOList, caseData, 
						initiatedByTimestamp, checkAllSubWOs);
			}
			String workOrderProcessing = getParameter(PARAM_WORK_ORDER_PROCESSING);
			boolean workOrderProcessingOk = true;
			if(!StringUtil.isBlank(workOrderProcessing))
			{
				
				// Searches cases whose main case is this case and whose status is not "3",
				// narrowed to WORK_ORDER_PROCESSING_CASE_TYPE when that parameter is set.
				BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				
				caseFilter.setInstallationId(caseData.getInstallationId());
				caseFilter.setMainCaseId(caseData.getCaseId());
				caseFilter.setCaseStatusNotIn("3");

				String woCaseType = getParameter(PARAM_WORK_ORDER_PROCESSING_CASE_TYPE);
				if(!StringUtil.isBlank(woCaseType))
				{
					caseFilter.setCaseTypeId(woCaseType);
				}
				
				Collection<BaseSearchCaseData> woCol = getCaseService().searchCase(caseFilter);

				if (woCol  != null && !woCol.isEmpty())
				{
					// IF_PROCESSING: passes as soon as one fully loaded work order is flagged; if
					// none are flagged, the last iteration leaves false.
					if (workOrderProcessing.equals(IF_PROCESSING))
					{
						for (BaseSearchCaseData cd :woCol)
						{
							BaseCaseData wo = getCaseService().getCaseDataAll(cd.getCaseId());
							CaseMiscInfoData processing = wo.getCaseMiscInfoMap().get("46");
							
							if (processing != null &&
								SET_VALUE.equals(processing.getValue()))
							{
								workOrderProcessingOk = true;
								break;
							}
							else
							{
								workOrderProcessingOk = false;
							}
						}
					}
					else
					{
						// IF_NOT_PROCESSING: any flagged work order fails the check; when none are
						// flagged it stays true.
						for (BaseSearchCaseData cd :woCol)
						{
							BaseCaseData wo = getCaseService().getCaseDataAll(cd.getCaseId());
							CaseMiscInfoData processing = wo.getCaseMiscInfoMap().get("46");
							
							if (processing != null &&
								SET_VALUE.equals(processing.getValue()))
							{
								workOrderProcessingOk = false;
								break;
							}
						}
					}
				}
				else if ((woCol  == null ||  woCol.isEmpty()) && workOrderProcessing.equals(IF_PROCESSING))
				{
					workOrderProcessingOk = false;
				}
			}
			
			
			// All twelve conditions must hold; otherwise process ends and the target case is not
			// touched.
			if (mandatoryOK &&
				atLeastOneOK &&
				mandatorySubCaseOK &&
				mandatoryReadingOK &&
				noProhibitedTsIsSet &&
				noProhibitedTsOnWOIsSet &&
				mandatoryCreatedByCaseOK &&
				isInTSGroup &&
				hasSamePerformer &&
				workOrderProcessingOk &&
				mandatoryWOSpecificPerformerGroupOK &&
				hourlySiteOK)
			{
				TimestampData timestampToSet = null;

				// FIND_BY_PARENT_TS picks the latest timestamp of the type that has the same
				// parent case timestamp as the initiating timestamp.
				if (findByParentTS)
				{
					timestampToSet = targetCaseData.getTimestampList().getLatestTimestampOfTypeAndParent(
							tsToSet,
							initiatedByTimestamp.getParentCaseTimestampId());
				}
				else
				{
					// IS_DYNAMIC_WO creates the timestamp through the handler when the target has
					// none of that type, using CASE_TIMESTAMP_GROUP when it is given; otherwise
					// the latest existing one is used.
					if (dynamicWO && targetCaseData.getTimestampList().getLatestTimestampOfType(tsToSet) == null)
					{
						timestampToSet = TimestampDataFactory.getInstance().getTimestampData(null);
						timestampToSet.setCaseId(targetCaseData.getCaseId());
						timestampToSet.setEnabledBusinessLogic(true);
						timestampToSet.setEnabledClearTimestamp(false);
						timestampToSet.setEnabledGUI(true);
						timestampToSet.setEnabledSignatureChange(false);
						if (!StringUtil.isBlank(caseTimestampGroup))
						{
							timestampToSet.setGroupId(caseTimestampGroup);
						}
						timestampToSet.setTimestampId(tsToSet);
						timestampToSet = this.caseServiceHandler._createNewTimestamp(targetCaseData, timestampToSet);
					}
					else
					{
						timestampToSet = targetCaseData.getLatestTimestamp(tsToSet);
					}
				}

				// Only a found timestamp without a date is filled: an already dated timestamp is
				// never overwritten, and a missing one is skipped.
				if (timestampToSet != null && timestampToSet.getTimestampDate() == null)
				{
					// The base getTimestampDate ignores its case argument, so both calls give the
					// initiating timestamp's date; an override receives caseData for the check and
					// the target for the value.
					if (getTimestampDate(caseData,  initiatedByTimestamp) != null)
					{
						timestampToSet.setTimestampDate(getTimestampDate(targetCaseData, initiatedByTimestamp));
						timestampToSet.setTimestampSignature(getTimestampSignature(targetCaseData, initiatedByTimestamp));

						// IGNORE_OPERATIONS "true" marks the timestamp so that its own operations
						// are skipped and are not run in a new transaction.
						if ("true".equalsIgnoreCase(getParameter(PARAM_IGNORE_OPERATIONS)))
						{
							timestampToSet.setIgnoreOperations(true);
							timestampToSet.setRunOperationsInNewtransation(false);
						}
			
						// The comment is copied for one fixed combination of sub-case type,
						// timestamp and sub-case list parameters, or whenever COPY_COMMENT is
						// exactly "true".
						if ( ("206".equals(subCaseTypeToCheck) && "763".equals(tsToSet) &&
							"444".equals(mandatoryTsOnSubCaseList))
							|| "true".equals(getParameter(COPY_COMMENT)))
						{
							timestampToSet.setComment(initiatedByTimestamp.getComment());
						}
						
						// The main case used here is caseData's main case, not the target; its
						// comment replaces any comment copied above, but only when that timestamp
						// is set.
						if (!StringUtil.isBlank(copyCommentFromTsOnParentCase))
						{
							BaseCaseData parentCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
							if (parentCase != null)
							{
								TimestampData tsData = CaseUtil.getLatestSetTimestampOfType(parentCase, copyCommentFromTsOnParentCase);
								if (CaseUtil.isTimestampSet(tsData))
								{
									timestampToSet.setComment(tsData.getComment());
								}
							}						
						}

						// The setters for comment id, performer unit and work order type are on
						// BaseTimestampData, so the timestamp must be of that class.
						BaseTimestampData baseTimestampData = (BaseTimestampData)timestampToSet;
						
						if (timestampCommentId != null && !timestampCommentId.equals(""))
						{
							baseTimestampData.setCommentId(timestampCommentId);
						}

						if ( ! StringUtil.isBlank(getParameter(PARAM_SET_PERFORMER_UNIT_ID_TO)) )
						{
							String performerUnitId = getParameter(PARAM_SET_PERFORMER_UNIT_ID_TO);
							baseTimestampData.setPerformerUnitId(performerUnitId);
						}

						if ( ! StringUtil.isBlank(getParameter(PARAM_SET_SERVICE_ID_TO)) )
						{
							try {
								// For example, "12" becomes 12L; "abc" fails to parse and is
								// rethrown as an ApplicationException naming the initiating
								// timestamp and the operation's run order.
								Long serviceId = Long.parseLong(getParameter(PARAM_SET_SERVICE_ID_TO));
								baseTimestampData.setWorkOrderTypeId(serviceId);
							} catch (Exception nex) {
								throw new ApplicationException("SetTimestampFunction, timestamp: " + 
										(initiatedByTimestamp != null ? initiatedByTimestamp.getTimestampId() : "") +
										", order:" + this.getCaseOperationInfo().getRunOrder() +
										" - Wrong format, cannot parse " + PARAM_SET_SERVICE_ID_TO + " to Long.");
							}
						}
						
						setTimestamp(targetCaseData, baseTimestampData);
					}
				}
			}
		}
	}

	/**
	 * Passes when ONLY_HOURLY_SITE is blank; any non-blank value requires the installation's
	 * calculation method "Z32" and measure method "Z02".
	 */
	protected boolean checkHourlySite(BaseCaseData caseData, String onlyHourlySite)
	{
		if (StringUtil.isBlank(onlyHourlySite))
		{
			return true;
		}
		else
		{
			InstallationBeanData instInfo = caseData.getInstallationInfo();
			return instInfo.getICalculationMethod().equals("Z32") && instInfo.getIMeasureMethod().equals("Z02");
		}
	}

	protected void setTimestamp(BaseCaseData targetCaseData, TimestampData baseTimestampData) throws ApplicationException
	{
		// Only the exact, case-sensitive value "true" selects the new-transaction call; anything
		// else saves in the current transaction.
		if (!StringUtil.isBlank(getParameter(SET_IN_NEW_TRANSACTION)) && "true".equals(getParameter(SET_IN_NEW_TRANSACTION)))
		{
			getCaseService().setTimestampInNewTransaction(targetCaseData, baseTimestampData);
		}
		else
		{
			getCaseService().setTimestamp(targetCaseData, baseTimestampData);
		}
	}

	/**
	 * Returns true when both parameters are blank. Otherwise it collects work orders from
	 * caseData, or from its main case when caseData's type group is "6", and also from that case's
	 * own main case when it is not its own main case. Only the first work order in the list
	 * decides: with ONLY_IF_SAME_PERFORMER_AS "10#20", a first work order of type 20 with the same
	 * performer unit and a matching calculation method gives true. An empty list gives false.
	 */
	protected boolean checkPerformersOnWOsOfType(BaseCaseData caseData, String checkPerformersOn, boolean useWOGroup, String calculationMethod) throws ApplicationException
	{
		if (StringUtil.isBlank(checkPerformersOn) && StringUtil.isBlank(calculationMethod))
		{
			return true;
		}
		BaseCaseData subCase = (String.valueOf(6).equals(caseData.getCaseTypeGroupId())) ?
				getCaseService().getCaseDataAll(caseData.getMainCaseId()) : caseData; 
		
		BaseCaseData mainCase = null;
		if (!subCase.getCaseId().equals(subCase.getMainCaseId()))
		{
			mainCase = getCaseService().getCaseDataAll(subCase.getMainCaseId());
		}

		Collection<BaseCaseData> workOrderList = subCase.getWorkorderList();
		
		if (mainCase != null)
		{
			workOrderList.addAll(mainCase.getWorkorderList());
		}
		
		boolean hasCorrectCalcMethod = true;
		if (!StringUtil.isBlank(calculationMethod))
		{
			// CALCULATION_METHOD is compared with the installation of caseData, not with each work
			// order's installation.
			hasCorrectCalcMethod = caseData.getInstallationInfo().getICalculationMethod().equals(calculationMethod);
		}

		for (BaseCaseData woCaseData : workOrderList)
		{
			woCaseData = getCaseService().getCaseDataAll(woCaseData.getCaseId());
			boolean performerControlOK = true;
			if (!StringUtil.isBlank(checkPerformersOn))
			{
				if (woCaseData.getPerformerUnitId().equals(caseData.getPerformerUnitId()))
				{
					performerControlOK = true;
				}
				else
				{
					performerControlOK = false;
				}
				
				List<String> serviceList = Arrays.asList(checkPerformersOn.split("#")) ;
				for (String serviceType : serviceList) 
				{
					String caseTypeId = woCaseData.getCaseTypeId();
					if (useWOGroup)
					{
						// With USE_WO_GROUP, the configured ids are matched against the work order
						// group of the case type instead of the case type itself.
						caseTypeId = CaseUtil.getWorkorderGroupByCaseType(caseTypeId);
					}
					if (serviceType.equals(caseTypeId) && hasCorrectCalcMethod && performerControlOK)
					{
						return true;
					}
				}
				return false;
			}
			else
			{
				return hasCorrectCalcMethod;
			}
		}
		return false;
	}

	/**
	 * Passes when MANDATORY_METER_READING is blank, or when it is CASE_DATE and the case has no
	 * date. Otherwise it asks the meter reading service for a reading on that installation and
	 * network, and passes only when the returned reading's date equals the request's getReadDt.
	 */
	private boolean checkMandatoryMeterReading(BaseCaseData caseData, String meterReadingDate) throws ApplicationException
	{
		if (StringUtil.isBlank(meterReadingDate))
		{
			return true;
		}

		MeterReadingVO mrvo = new MeterReadingVO();
		mrvo.setInstallationId(caseData.getInstallationId());
		mrvo.setNetwork(caseData.getNetwork());
		
		// Parameter value is CASE_DATE or a date
		if (meterReadingDate.equalsIgnoreCase(CASE_DATE))
		{
			if (caseData.getCaseDateTime() == null)
				return true;
			mrvo.setReadDateTime(caseData.getCaseDateTime());
		}
		else
		{
			try
			{
				// A literal date is first reformatted by XDINUtil and then parsed; an unparseable
				// value becomes an ApplicationException that quotes it.
				mrvo.setReadDateTime(DateUtil.parseSimpleDate(XDINUtil.formatDate(meterReadingDate)));
			}
			catch (NotValidDateException e)
			{
				throw new ApplicationException("Error in SetTimestamp function - wrong date format passed in MANDATORY_METER_READING parameter " + meterReadingDate);
			}
		}
		
		MeterReadingVO result = getMeterReadingService().getMeterReadingsByInstallationAndDate(mrvo);
		
		if (result != null && 
			 result.getReadDt()!=null &&
			 result.getReadDt().equals(mrvo.getReadDt()))
				 return true;
		
		return false;
	}
	
	/**
	 * Blank or SELF keeps caseData; PARENT loads the main case and CREATED_BY loads the creating
	 * case, both through getCaseDataAll with caseData as second argument; any other value also
	 * keeps caseData.
	 */
	protected BaseCaseData getTargetCase(BaseCaseData caseData) throws ApplicationException
	{
		BaseCaseData targetCaseData = caseData;

		String caseToChange = getParameter("CHANGE_ON_CASE");
		if (!StringUtil.isBlank(caseToChange) && !caseToChange.equalsIgnoreCase(CURRENT_CASE))
		{
			if (caseToChange.equalsIgnoreCase(PARENT_CASE))
			{
				targetCaseData = getCaseDataAll(caseData.getMainCaseId(), caseData);
			}
			else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE))
			{
				targetCaseData = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
			}
		}
		else
		{
			targetCaseData = caseData;
		}
		return targetCaseData;
	}

	/**
	 * Blank passes and the literal "null" fails. Otherwise it passes as soon as one listed type
	 * has a latest timestamp with a date; for example, "5#7" passes when only 7 is dated.
	 */
	private boolean checkAtLeastOneIsMandatoryList(String atLeastOneIsMandatoryTSList, BaseCaseData caseData)
	{
		if (!StringUtil.isBlank(atLeastOneIsMandatoryTSList))
		{
			if (atLeastOneIsMandatoryTSList.equals("null"))
				return false;
			
			StringTokenizer st = new StringTokenizer(atLeastOneIsMandatoryTSList, "#");
			while (st.hasMoreElements())
			{
				String mandatoryTS = (String) st.nextElement();

				if (caseData.getLatestTimestamp(mandatoryTS) != null
						&& caseData.getLatestTimestamp(mandatoryTS).getTimestampDate() != null)
				{
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Entries have the form "tsId|message", separated by '#', and each must contain a '|'. The
	 * first listed type whose latest timestamp is missing or undated throws its message. Blank
	 * input or "null" throws nothing.
	 */
	private void checkMandatoryTimestampsWithErrorMsg(String mandatoryTsListErrorMsg, BaseCaseData caseData)
			throws ParameterException
	{
		if (mandatoryTsListErrorMsg != null || !StringUtil.isBlank(mandatoryTsListErrorMsg))
		{
			if (mandatoryTsListErrorMsg.equals("null"))
				return;
			
			StringTokenizer st = new StringTokenizer(mandatoryTsListErrorMsg, "#");
			while (st.hasMoreElements())
			{
				String tsErrorMsg = (String) st.nextElement();
				StringTokenizer st2 = new StringTokenizer(tsErrorMsg, "|");
				String mandatoryTS = (String) st2.nextElement();
				String errorMsg = (String) st2.nextElement();

				if (caseData.getLatestTimestamp(mandatoryTS) == null
						|| caseData.getLatestTimestamp(mandatoryTS).getTimestampDate() == null)
				{
					throw new ParameterException(errorMsg);
				}
			}
		}
	}

	/**
	 * Every '#'-separated type must have a dated latest timestamp. Null or empty input yields no
	 * tokens and passes, while the literal "null" fails.
	 */
	private boolean checkMandatoryTimestamps(String mandatoryTsList, BaseCaseData caseData)
	{
		if (mandatoryTsList != null || !StringUtil.isBlank(mandatoryTsList))
		{
			if (mandatoryTsList.equals("null"))
				return false;
			
			StringTokenizer st = new StringTokenizer(mandatoryTsList, "#");
			while (st.hasMoreElements())
			{
				String mandatoryTS = (String) st.nextElement();
				
				if (caseData.getLatestTimestamp(mandatoryTS) == null
						|| caseData.getLatestTimestamp(mandatoryTS).getTimestampDate() == null)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Runs only when both the list and SUBCASE_TYPE_TO_CHECK are non-blank, reloading sub-cases
	 * for each listed timestamp. A sub-case of the checked type without the timestamp fails at
	 * once. Without ALL_SUBCASES, the first matching sub-case that has it passes at once, so later
	 * list entries go unchecked. With ALL_SUBCASES, the result is what the last non-skipped
	 * sub-case left: true if it matched, false if it had another type.
	 */
	private boolean checkMandatoryTimestampsOnSubCase(String mandatoryTsOnSubCaseList, String subCaseTypeToCheck,
			BaseCaseData caseData, Set<String> strategies) throws ApplicationException
	{
		boolean mandatoryTSIsSet = true;
		if (!StringUtil.isBlank(mandatoryTsOnSubCaseList) && !StringUtil.isBlank(subCaseTypeToCheck))
		{
			if (mandatoryTsOnSubCaseList.equals("null"))
				return false;
			
			StringTokenizer st = new StringTokenizer(mandatoryTsOnSubCaseList, "#");
			while (st.hasMoreElements())
			{
				String mandatorySubCaseTS = (String) st.nextElement();

				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				filter.setGetNone();
				filter.setGetSubCases(true);
				filter.setGetTimestampList(true);

				Collection<BaseCaseData> subCases = getCaseService().getSubCases(caseData.getCaseId(), filter);
				if (subCases == null)
				{
					return false;
				}
				
				for (BaseCaseData subCase : subCases)
				{
					if (strategies.contains(Strategy.SKIP_ENDED_CASES)
							&& ("4".equals(subCase.getStatusId())
									|| "3".equals(subCase.getStatusId())))
					{
						continue;
					}
					if (subCaseTypeToCheck.equals(subCase.getCaseTypeId()))
					{
						if (!CaseUtil.isTimestampSet(subCase.getLatestTimestamp(mandatorySubCaseTS)))
						{
							return false;
						}
						else if (strategies.contains(Strategy.ALL_SUBCASES))
						{
							mandatoryTSIsSet = true;
						} 
						else
						{
							return true;
						}
					}
					else
					{
						mandatoryTSIsSet = false;
					}
				}
			}
		}
		return mandatoryTSIsSet;
	}

	/**
	 * Blank passes and the literal "null" fails. The check applies only when the creating case id
	 * is non-empty and differs from the case's own id; when it applies, every listed type's latest
	 * timestamp on the creating case must be dated.
	 */
	private boolean checkMandatoryTimestampsOnCreatdByCase(String mandatoryTsOnCreatedByCaseList,
			BaseCaseData caseData) throws ApplicationException
	{
		if (!StringUtil.isBlank(mandatoryTsOnCreatedByCaseList))
		{
			if (mandatoryTsOnCreatedByCaseList.equals("null"))
				return false;
				
			
			if (caseData.getCreatedByCaseId() != null
					&& !caseData.getCreatedByCaseId().equals("")
					&& !caseData.getCreatedByCaseId().equals(caseData.getCaseId()))
			{
				BaseCaseData createdByCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);

				StringTokenizer st = new StringTokenizer(mandatoryTsOnCreatedByCaseList, "#");
				while (st.hasMoreElements())
				{
					String mandatorySubCaseTS = (String) st.nextElement();
					TimestampData tsData = createdByCase.getTimestampList()
							.getLatestTimestampOfType(mandatorySubCaseTS);
					if (tsData == null || tsData.getTimestampDate() == null)
					{
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Takes the date only from the initiating timestamp, so process needs a non-null initiating
	 * timestamp; subclasses can override it to derive the date from the case.
	 */
	public Date getTimestampDate(BaseCaseData caseData, TimestampData initiatedByTimestamp)
	{
		return initiatedByTimestamp.getTimestampDate();
	}

	/**
	 * Uses the initiating timestamp's signature, falling back to the handler's user when there is
	 * no initiating timestamp or the signature is null or empty.
	 */
	public String getTimestampSignature(BaseCaseData caseData, TimestampData initiatedByTimestamp)
	{
		if (initiatedByTimestamp != null)
		{
			String tss =  initiatedByTimestamp.getTimestampSignature();
			if(tss == null || tss.equals(""))
				return caseServiceHandler.getUser();
			else
				return 	 initiatedByTimestamp.getTimestampSignature();
		}
		else
			return caseServiceHandler.getUser();
	}

	/**
	 * Fails when any listed type has a dated latest timestamp or when the list is the literal
	 * "null"; blank passes. It is reused per work order case by checkProhibitedTsOnWOCase.
	 */
	private boolean checkNoProhibitedTimestampIsSet(String prohibitedTsList, BaseCaseData caseData)
	{
		if (!StringUtil.isBlank(prohibitedTsList))
		{
			if (prohibitedTsList.equals("null"))
				return false;
			
			
			StringTokenizer st = new StringTokenizer(prohibitedTsList, "#");
			while (st.hasMoreElements())
			{
				String prohibitedTS = (String) st.nextElement();
				if (caseData.getLatestTimestamp(prohibitedTS) != null
						&& caseData.getLatestTimestamp(prohibitedTS).getTimestampDate() != null)
				{
					return false;
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * Loads every related case id from getSubCaseIds and fails at the first one carrying a
	 * prohibited timestamp; with no related ids it passes.
	 */
	private boolean checkProhibitedTsOnWOCase(String prohibitedTsList, BaseCaseData caseData,
			TimestampData initiatedByTs, boolean checkAllSubWOs) throws ApplicationException
	{
		Set<String> subCaseIdsToCheck = getSubCaseIds(caseData, initiatedByTs, checkAllSubWOs);
		
		for (String subCaseId : subCaseIdsToCheck)
		{
			try
			{
				BaseCaseData woCase = null;
				woCase = getCaseDataAll(subCaseId, caseData);
				
				if(checkNoProhibitedTimestampIsSet(prohibitedTsList, woCase))
				{
					continue; // still on the safe side
				}
				return false;
			}
			catch (ApplicationException e)
			{
				// The rethrown exception keeps only the message of the original
				// ApplicationException.
				throw new ApplicationException(e.getMessage());
			}
		}

		return true;
	}

	/**
	 * Reads the case's timestamp relations and collects caseId2 values into a set, so duplicates
	 * collapse. With checkAllSubWOs every relation counts; otherwise only relations created on the
	 * initiating timestamp's parent case timestamp count, and a null initiating timestamp gives an
	 * empty set.
	 */
	private Set<String> getSubCaseIds(BaseCaseData caseData, TimestampData initiatedByTs, boolean checkAllSubWOs)
	{
		Collection<CaseTimestampRelationData> caseRelations = caseData.getRelations();
		
		Set<String> caseIds = new HashSet<>();
		
		for (CaseTimestampRelationData tsRelation : caseRelations)
		{
			if (checkAllSubWOs)
			{
				caseIds.add(tsRelation.getCaseId2());
			}
			else
			{
				if (initiatedByTs != null)
				{
					if (tsRelation.getCreatedOnCaseTimestamp().equals(initiatedByTs.getParentCaseTimestampId()))
					{
						caseIds.add(tsRelation.getCaseId2());
					}
				}
			}
		}
		return caseIds;
	}
	
	/**
	 * Looks on the creating case for the latest set timestamp of the given type whose parent is
	 * the timestamp this case was created on, and reports whether it is set.
	 */
	private boolean caseWorkorderTimestampIsSet(BaseCaseData caseData, String caseWorkorderTimestamp) throws ApplicationException
	{
		BaseCaseData parentCase = getCaseDataAll(caseData.getCreatedByCaseId(), caseData);
		String createdOnCaseTimestampId = caseData.getCreatedOnCaseTimestamp();
		
		BaseTimestampData caseWorkorderTimestampData =  (BaseTimestampData)parentCase.getTimestampList().getLatestSetTimestampOfTypeAndParent(
				caseWorkorderTimestamp,
				createdOnCaseTimestampId);
		
		if(caseWorkorderTimestampData != null && CaseUtil.isTimestampSet(caseWorkorderTimestampData))
			return true;
		else
			return false;
		
	}

	/**
	 * Blank group passes and no sub-cases fails. For each sub-case whose work order group id
	 * equals the parameter, result is overwritten by each list entry, with blank entries counting
	 * as true, so the last entry decides. For example, "5#7" with only 5 set gives false, while
	 * "7#5" gives true. A sub-case in the group is required for true.
	 */
	private boolean timestampIsSetOnWOsFromSpecificPerformerGroup(BaseCaseData caseData, String woGroupToCheck, String mandatoryTsOnSubCaseList) throws ApplicationException
	{
		if(StringUtil.isBlank(woGroupToCheck))
			return true;
		
		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetWorkorders(true);
		filter.setGetTimestampList(true);
		Collection<BaseCaseData> subcaseList = getCaseService().getSubCases(caseData.getCaseId(), filter);
		WorkOrderGroup subCaseWOGroup;
		boolean result = false;
		
		if(subcaseList == null || subcaseList.size() == 0)
			return false;
		
		String[] mandatoryTimestampsOnSubCase = mandatoryTsOnSubCaseList.split("#");
		
		for(BaseCaseData subCase : subcaseList)
		{
			subCaseWOGroup = CaseUtil.getWOGroupByCaseTypeId(subCase.getCaseTypeId());
			
			if(woGroupToCheck.equals(String.valueOf(subCaseWOGroup.getId()))) // found subcase that represent wo from the specified group
			{
				for(String mandatoryTimestampId : mandatoryTimestampsOnSubCase) // check mandatory timestamps on the subcase
				{
					if(StringUtil.isBlank(mandatoryTimestampId))
					{
						result = true;
						continue;
					}
					
					if(CaseUtil.isTimestampSet(subCase.getLatestTimestamp(mandatoryTimestampId)))
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
			}
		}
		
		return result;
	}

}
