/*
 * Abstract base for case functions that decides, from its configured parameters, whether a case
 * should be handled at all. The public process(SimpleCaseData, TimestampData) logs the call, then
 * runs a fixed chain of guards: a RUN_IF expression, performer units, main case type, parent
 * performer unit, force types, AMM status, hourly installation, initiating comment id, timestamp
 * presence on the case and on its parent, and self-reading. The first guard that fails returns
 * silently or with a debug line, and only a case passing all of them reaches the abstract
 * process(BaseCaseData, TimestampData) that subclasses implement. Guard parameters come from
 * getParameter in the superclass, and parent cases are looked up by main case id through a freshly
 * created case service. The many protected getters each perform a JNDI lookup of a local EJB home
 * and create a new service per call, while getCaseDataAll links fetched cases into the
 * related-case graph of the caller's case.
 */
package com.lannezo.wms.casehandling.operation.function;

import com.norlelor.wms.core.casehandling.function.generic.Expression;
import com.norlelor.wms.core.casehandling.function.generic.ExpressionParser;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.BaseCaseFunction;
import com.lannezo.command.CommandUtil;
import com.lannezo.command.ContainerCommandBase;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceHomeLocal;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceLocal;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.itf.InstFuseClassHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.incomecase.verification.itf.VerificationServiceLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.readingcases.itf.ReadingCasesServiceLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceHomeLocal;
import se.melritix.kss.ejb.service.notes.itf.NotesServiceLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Base class for WMS case functions
 */

public abstract class WMSBaseCaseFunction extends BaseCaseFunction {

	/**
	 * Separator made available to subclasses for their own parameter values; the list parameters
	 * parsed in this class are split on '#' instead.
	 */
	protected static final String PARAM_SEPARATOR = ":";

	/**
	 * Parameter name for an optional boolean expression; when it is non-blank, process parses it
	 * against the case and skips the function if it evaluates to false.
	 */
	public static final String PARAM_RUN_IF = "RUN_IF";
	
	/**
	 * Passes no handler to the superclass, so getDatabaseHandler and getDBHandler rely on
	 * caseServiceHandler having been set on the superclass before they are called.
	 */
	public WMSBaseCaseFunction() {
	}
	
	protected WMSBaseCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	/**
	 * Casts the superclass handler's DB handler to the WMS subtype; a handler of any other type
	 * raises ClassCastException here.
	 */
	protected WMSCaseDatabaseHandler getDatabaseHandler(){
		return (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();
	}		

	/**
	 * Same body as getDatabaseHandler; both names resolve to the same handler.
	 */
	protected WMSCaseDatabaseHandler getDBHandler(){
		return (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();
	}		
	
	/**
	 * Delegates to CommandUtil with transaction scope 0 and a third argument of 1, while the
	 * overload below takes the scope from the caller and passes 3.
	 */
	protected ContainerCommandBase getCommand(Class clazz) throws ApplicationException {
		return CommandUtil.getCommand(clazz, 0, 1);
	}
	
	protected ContainerCommandBase getCommand(Class clazz, int transactionScope ) throws ApplicationException {
		return CommandUtil.getCommand(clazz, transactionScope, 3);
	}
	
	/**
	 * Each call looks up the local home by its JNDI name and creates a new bean; any failure
	 * (lookup, cast or create) is wrapped in a ClientException, so callers only need to handle
	 * ApplicationException. process may call this up to three times for one case.
	 */
	protected CaseHandlingServiceLocal getCaseService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(
					CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr FocusCaseServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Same lookup-and-create pattern as getCaseService, used by getInstallationInfo when the
	 * case's cached installation does not match.
	 */
	protected InstallationServiceLocal getInstallationService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal instHome =
				(InstallationServiceHomeLocal) hFact.lookUpLocalHome(
						InstallationServiceHomeLocal.class,
						"java:comp/env/ejb/InstallationServiceBeanLocal");
			return instHome.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr InstallationService skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern; every failure is wrapped in a ClientException.
	 */
	protected AmmServiceLocal getAmmService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				AmmServiceHomeLocal home = (AmmServiceHomeLocal) hFact.lookUpLocalHome(
						AmmServiceHomeLocal.class, "java:comp/env/ejb/AmmServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr AmmServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "",
					"", e);
		}
	}
	
	/**
	 * Chains the factory call directly instead of keeping it in a local; failures are wrapped the
	 * same way.
	 */
	protected PropertyServiceLocal getPropertyService() throws ApplicationException {
		try{
			PropertyServiceHomeLocal home = (PropertyServiceHomeLocal) EJBHomeFactory.getFactory().lookUpLocalHome(
				PropertyServiceHomeLocal.class, "java:comp/env/ejb/PropertyServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr getPropertyService skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Entry point for the case engine. The guards run in a fixed order and the first one that
	 * fails returns without calling the subclass; guards whose parameters are null or blank are
	 * skipped. Lookups of the parent case happen only when a parent-related parameter is set.
	 * Example: with only ONLY_IF_PERFORMER_UNIT=P1 configured and a case whose performer is P2,
	 * the function logs one debug line and returns before any service is created.
	 */
	public void process(SimpleCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// Requires the incoming case to be a BaseCaseData; any other subtype raises
		// ClassCastException here, before anything is logged.
		BaseCaseData caseData = (BaseCaseData) inCaseData;

		// Logging comes before every guard, so each invocation is recorded even when a guard later
		// skips it.
		logRunningFunction(caseData, initiatedByTimestamp);
		
		// The expression is parsed against this case on every call; when it evaluates to false the
		// function returns without a debug line.
		if (!StringUtil.isBlank(getParameter(PARAM_RUN_IF))) {
			ExpressionParser parser = new ExpressionParser();
			Expression expression = parser.parse(getParameter(PARAM_RUN_IF), caseData);
			if (!expression.evaluate()) {
				return;
			}
		}
		
		// Check if this case function must be run only in AMM or 
		// not in AMM cases
		boolean onlyIfAMM = "true".equalsIgnoreCase(getParameter("ONLY_IF_AMM"));
		// Boolean flags are true only for the text "true" in any letter case; null or any other
		// value leaves them false, because equalsIgnoreCase is called on the literal.
		boolean onlyIfNotAMM = "true".equalsIgnoreCase(getParameter("ONLY_IF_NOT_AMM"));
		// The string parameters below disable their check when null or blank; a non-blank value
		// turns the check on.
		String onlyForPerformerUnit = getParameter("ONLY_IF_PERFORMER_UNIT");
		String onlyForOtherThanPerformerUnit = getParameter("ONLY_IF_NOT_PERFORMER_UNIT");
		String mandatoryTimestampSet = getParameter("MANDATORY_TIMESTAMP_SET");
		String mandatoryTimestampNotSet = getParameter("MANDATORY_TIMESTAMP_NOT_SET");
		String latestMandatorySetTimestamp = getParameter("LATEST_MANDATORY_SET_TIMESTAMP");
		String latestMandatoryNotSetTimestamp = getParameter("LATEST_MANDATORY_NOT_SET_TIMESTAMP");
		String mandatoryTimestampSetOnParentCase = getParameter("MANDATORY_TIMESTAMP_SET_ON_PARENT_CASE");
		String atLeastOneMandatoryTSListOnParentCase = getParameter("AT_LEAST_ONE_MANDATORY_TS_LIST_ON_PARENT_CASE");
		String mandatoryTimestampNotSetOnParentCase = getParameter("MANDATORY_TIMESTAMP_NOT_SET_ON_PARENT_CASE");
		String latestMandatorySetTimestampOnParentCase = getParameter("LATEST_MANDATORY_SET_TIMESTAMP_ON_PARENT_CASE");
		String latestMandatoryNotSetTimestampOnParentCase = getParameter("LATEST_MANDATORY_NOT_SET_TIMESTAMP_ON_PARENT_CASE");
		boolean onlyIfNotHourly = "true".equalsIgnoreCase(getParameter("ONLY_IF_NOT_HOURLY"));
		String onlyForParentPerformerUnit = getParameter("ONLY_IF_PARENT_PERFORMER_UNIT");
		String onlyForOtherThanParentPerformerUnit = getParameter("ONLY_IF_NOT_PARENT_PERFORMER_UNIT");
		String mainCaseTypeToCheck = getParameter("MAINCASE_TYPE_TO_CHECK");
		boolean onlyIfSelfReadable = "true".equalsIgnoreCase(getParameter("ONLY_IF_SELF_READABLE"));
		boolean onlyIfNotSelfReadable = "true".equalsIgnoreCase(getParameter("ONLY_IF_NOT_SELF_READABLE"));
		
		// Force-type parameters must parse as integers when non-blank, otherwise checkForceTypes
		// throws NumberFormatException from Integer.valueOf.
		String mandatoryForceType = getParameter("ONLY_IF_FORCE_TYPE_SET");
		String prohibitedForceType = getParameter("ONLY_IF_FORCE_TYPE_NOT_SET");

		// Exact, case-sensitive comparison with the case's own performer unit; a case with no
		// performer unit fails this check whenever the parameter is set.
		if (onlyForPerformerUnit != null && !onlyForPerformerUnit.equals("")) {
			if (!onlyForPerformerUnit.equals(caseData.getPerformerUnitId())) {
				BaseLogHandler.debug(this.getClass().getName(), "process",
						"Performer is " + caseData.getPerformerUnitId()
								+ " and ONLY_IF_PERFORMER_UNIT="
								+ onlyForPerformerUnit + ", aborting");
				return;
			}
		}

		// Inverse of the check above: the function is skipped only when the performer unit equals
		// the configured value.
		if (onlyForOtherThanPerformerUnit != null
				&& !onlyForOtherThanPerformerUnit.equals("")) {
			if (onlyForOtherThanPerformerUnit.equals(caseData
					.getPerformerUnitId())) {
				BaseLogHandler.debug(this.getClass().getName(), "process",
						"Performer is " + caseData.getPerformerUnitId()
								+ " and ONLY_IF_NOT_PERFORMER_UNIT="
								+ onlyForOtherThanPerformerUnit + ", aborting");
				return;
			}
		}
		
		// Compares the configured type with the main case type of this case, not with its own case
		// type.
		if(!com.lannezo.util.StringUtil.isBlank(mainCaseTypeToCheck)) {
			if(!mainCaseTypeToCheck.equals(caseData.getMainCaseTypeId())) {
				BaseLogHandler.debug(this.getClass().getName(), "process", "Main Case is not of type "+mainCaseTypeToCheck+", aborting");
				return;
			}
		}
		
		// The parent case is fetched once here and shared by both parent performer checks; the
		// filter passed has setGetNone() applied, unlike the getCaseDataAll fetches further down.
		if (!com.lannezo.util.StringUtil.isBlank(onlyForParentPerformerUnit) || !com.lannezo.util.StringUtil.isBlank(onlyForOtherThanParentPerformerUnit)) {
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			// The parent is the case whose id is this case's main case id.
			BaseCaseData parentCase = (BaseCaseData) getCaseService().getCaseData(caseData.getMainCaseId(), filter);
			if (!com.lannezo.util.StringUtil.isBlank(onlyForParentPerformerUnit)) {
				if (!onlyForParentPerformerUnit.equals(parentCase.getPerformerUnitId())) {
					BaseLogHandler.debug(this.getClass().getName(), "process",
							"Performer on parent case is " + parentCase.getPerformerUnitId()
									+ " and ONLY_IF_PARENT_PERFORMER_UNIT="
									+ onlyForParentPerformerUnit + ", aborting");
					return;
				}
			}
			if (!com.lannezo.util.StringUtil.isBlank(onlyForOtherThanParentPerformerUnit)) {
				if (onlyForOtherThanParentPerformerUnit.equals(parentCase.getPerformerUnitId())) {
					BaseLogHandler.debug(this.getClass().getName(), "process",
							"Performer is " + caseData.getPerformerUnitId()
									+ " and ONLY_IF_NOT_PARENT_PERFORMER_UNIT="
									+ onlyForOtherThanParentPerformerUnit + ", aborting");
					return;
				}
			}
		}
		// Checked before the AMM and hourly guards; see checkForceTypes for the rule.
		if(!checkForceTypes(caseData, mandatoryForceType, prohibitedForceType)) {
			return;
		}
		
		// When ONLY_IF_AMM is true, a case without installation info counts as not AMM and is
		// skipped.
		if( onlyIfAMM && onlyIfAMM) {
			if (!isAMM(caseData)) {
				BaseLogHandler.debug(this.getClass().getName(), "process", 
						"Installation is not AMM and ONLY_IF_AMM=true, aborting");
				return;
			}
			
		}
		// When ONLY_IF_NOT_AMM is true, a case without installation info passes this guard.
		if (onlyIfNotAMM && onlyIfNotAMM) {
			if (isAMM(caseData)) {
				BaseLogHandler.debug(this.getClass().getName(), "process", 
						"Installation is AMM and ONLY_IF_NOT_AMM=true, aborting");
				return;
			}
			
		}
		
		// Skips hourly installations, as judged by CaseUtil, without writing a debug line.
		if (onlyIfNotHourly && CaseUtil.isInstallationHourly(caseData)) {
			return;
		}
		
		// The comment-id guards inspect the timestamp that triggered this run, so they depend on
		// initiatedByTimestamp being a BaseTimestampData whenever their parameters are set.
		if (!checkIfCommentId(initiatedByTimestamp)) {
			return;
		}
		
		if (!checkIfNotCommentId(initiatedByTimestamp)) {
			return;
		}
		
		// Only the latest occurrence of the given timestamp type is tested, and CaseUtil decides
		// whether it counts as set.
		if (!com.lannezo.util.StringUtil.isBlank(mandatoryTimestampSet)) {
			if (!CaseUtil.isTimestampSet(caseData.getLatestTimestamp(mandatoryTimestampSet))) {
				BaseLogHandler.debug(this.getClass().getName(), "process", 
						"Ignoring operation, timestamp: "+mandatoryTimestampSet+" is not set");
				return;
			}
		} 
		// Inverse of the check above: a set latest occurrence of this type skips the function.
		if (!com.lannezo.util.StringUtil.isBlank(mandatoryTimestampNotSet)) {
			if (CaseUtil.isTimestampSet(caseData.getLatestTimestamp(mandatoryTimestampNotSet))) {
				BaseLogHandler.debug(this.getClass().getName(), "process", 
						"Ignoring function - Timestamp ["+mandatoryTimestampNotSet+"] is set. Operation should not continue.");
				return;
			}
		}
		
		// The full parent case is fetched when any of these three parameters is set. If the parent
		// has no timestamp list, all three checks are passed over and processing continues.
		if (!com.lannezo.util.StringUtil.isBlank(mandatoryTimestampSetOnParentCase)
				|| !com.lannezo.util.StringUtil.isBlank(mandatoryTimestampNotSetOnParentCase)
				|| !com.lannezo.util.StringUtil.isBlank(atLeastOneMandatoryTSListOnParentCase)) {
			BaseCaseData parentCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
			if (parentCase.getTimestampList() != null) {
				if (!com.lannezo.util.StringUtil.isBlank(mandatoryTimestampSetOnParentCase)) {
					// Here "set" means the latest occurrence exists and carries a date; both are
					// tested directly instead of through CaseUtil.
					if (parentCase.getLatestTimestamp(mandatoryTimestampSetOnParentCase) == null
							|| parentCase.getLatestTimestamp(mandatoryTimestampSetOnParentCase).getTimestampDate() == null) {
						BaseLogHandler.debug(this.getClass().getName(), "process", 
								"Ignoring function - Timestamp ["+mandatoryTimestampSetOnParentCase+"] is not set on parent case");
						return;
					}
				}
				if (!com.lannezo.util.StringUtil.isBlank(mandatoryTimestampNotSetOnParentCase)) {
					// Uses CaseUtil.isTimestampSet on the parent's latest occurrence, the same
					// test used for this case above.
					if (CaseUtil.isTimestampSet(parentCase.getLatestTimestamp(mandatoryTimestampNotSetOnParentCase))) {
						BaseLogHandler.debug(this.getClass().getName(), "process", 
								"Ignoring function - Timestamp ["+mandatoryTimestampNotSetOnParentCase+" is set on parent case.");
						return;
					}
				}
				if (!com.lannezo.util.StringUtil.isBlank(atLeastOneMandatoryTSListOnParentCase)) {
					// Passes when at least one '#'-separated timestamp type has a dated latest
					// occurrence on the parent; see checkAtLeastOneIsMandatoryList.
					if (!checkAtLeastOneIsMandatoryList(atLeastOneMandatoryTSListOnParentCase, parentCase)) { 
						BaseLogHandler.debug(this.getClass().getName(), "process", 
								"Ignoring function - One of timestamps ["+atLeastOneMandatoryTSListOnParentCase+"] is set on parent case.");
							return ;
					}
				}
			}
		}
		
		// Every type in the '#' list needs some set occurrence, not just a set latest one.
		// Example: "A#B" with A set and B never set gives false, so the function is skipped.
		if (!com.lannezo.util.StringUtil.isBlank(latestMandatorySetTimestamp)) {
			if (!allTimestampsAreSetAtLeastOnce(caseData, latestMandatorySetTimestamp)) {
				BaseLogHandler.debug(this.getClass().getName(), "process", 
						"Ignoring function - One of the timestamp from the list ["
						+latestMandatorySetTimestamp+"] is not set.");
				return;
			}
		}
		
		if (!com.lannezo.util.StringUtil.isBlank(latestMandatoryNotSetTimestamp)) {
			// Any type in the list with a set occurrence skips the function; for "A#B" with only B
			// set, noTimestampOccurrenceIsSet returns false.
			if (!noTimestampOccurrenceIsSet(caseData, latestMandatoryNotSetTimestamp)) {
				BaseLogHandler.debug(this.getClass().getName(), "process", 
						"Ignoring function - One of the timestamp from the list ["
						+latestMandatoryNotSetTimestamp+"] is set.");
				return;
			}		
		}
		
		// The parent case is fetched again here, separately from the fetch above, whenever either
		// of these two parameters is set.
		if (!com.lannezo.util.StringUtil.isBlank(latestMandatorySetTimestampOnParentCase) 
				|| !com.lannezo.util.StringUtil.isBlank(latestMandatoryNotSetTimestampOnParentCase)) {
			BaseCaseData parentCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
			if (!com.lannezo.util.StringUtil.isBlank(latestMandatorySetTimestampOnParentCase)) {
				// Requires a set occurrence of the type somewhere on the parent, judged through
				// CaseUtil.
				if (!CaseUtil.isTimestampSet(CaseUtil.getLatestSetTimestampOfType(parentCase, latestMandatorySetTimestampOnParentCase))) {
					BaseLogHandler.debug(this.getClass().getName(), "process", 
							"Ignoring function - Timestamp ["+latestMandatorySetTimestampOnParentCase+"] is not set on parent case.");
					return;
				}
			}
			if (!com.lannezo.util.StringUtil.isBlank(latestMandatoryNotSetTimestampOnParentCase)) {
				// Any occurrence of the type that CaseUtil reports as set on the parent skips the
				// function.
				if (CaseUtil.getLatestSetTimestampOfType(parentCase, latestMandatoryNotSetTimestampOnParentCase) != null) {
					BaseLogHandler.debug(this.getClass().getName(), "process", 
							"Ignoring function - Timestamp ["+latestMandatoryNotSetTimestampOnParentCase+"] is set on parent case.");
					return;
				}
			}
		}
		
		// The two self-reading flags form an if/else, so when ONLY_IF_SELF_READABLE is true,
		// ONLY_IF_NOT_SELF_READABLE is not consulted.
		if(onlyIfSelfReadable) {
			if(!isSelfReadable(caseData)) {
				BaseLogHandler.debug(this.getClass().getName(), "process", "Installation is not self readable and ONLY_IF_SELF_READABLE=true, aborting");
				return;
			}
		} else if(onlyIfNotSelfReadable) {
			if(isSelfReadable(caseData)) {
				BaseLogHandler.debug(this.getClass().getName(), "process", "Installation is self readable and ONLY_IF_NOT_SELF_READABLE=true, aborting");
				return;
			}
		}
	
		// Because caseData has the static type BaseCaseData, overload resolution picks the
		// abstract process(BaseCaseData, TimestampData), so the call goes to the subclass and not
		// back into this method.
		if (caseData instanceof BaseCaseData) {
			process(caseData, initiatedByTimestamp);
		} else {
			process(getCaseDataAll(caseData.getCaseId(), caseData), initiatedByTimestamp);
		}
	}

	/**
	 * True only when installation info exists and its self-reading flag is exactly "Y"; a null
	 * flag gives false because equals is called on the literal.
	 */
	private boolean isSelfReadable(BaseCaseData caseData ) {
		if (caseData.getInstallationInfo()!=null) {
			return "Y".equals(caseData.getInstallationInfo().getISelfReading());
		}
		return false;
	}

	/**
	 * An installation counts as AMM when its AMM status string is one of three fixed codes;
	 * without installation info the result is false. When installation info is present, its AMM
	 * status must be non-null for these comparisons to run.
	 */
	protected boolean isAMM(BaseCaseData caseData ) throws ApplicationException {		
		if (caseData.getInstallationInfo()!=null) {
			return 	caseData.getInstallationInfo().getIAmmStatus().equals("10") ||
					caseData.getInstallationInfo().getIAmmStatus().equals("9") ||	
					caseData.getInstallationInfo().getIAmmStatus().equals("7");
		}
		else return false;
	}
	
	/**
	 * Splits IF_COMMENT_ID on '#' and passes when the triggering timestamp's comment id equals any
	 * token; an unset parameter always passes. Example: "C1#C2" with comment id C2 gives true,
	 * with C3 gives false. StringTokenizer drops empty tokens, so "C1##C2" still yields two ids.
	 */
	protected boolean checkIfCommentId(TimestampData initiatedByTimestamp) throws ApplicationException{
		
		// The literal-first equalsIgnoreCase copes with null, and the null check then rules it
		// out, so the filter applies only to a non-empty value.
		boolean ifCommentId = !"".equalsIgnoreCase(getParameter("IF_COMMENT_ID")) && null != getParameter("IF_COMMENT_ID");
		if (ifCommentId) {
			BaseTimestampData timeData = (BaseTimestampData) initiatedByTimestamp;
			String commentString = getParameter("IF_COMMENT_ID"); 
			
			StringTokenizer st = new StringTokenizer(commentString, "#");
			while (st.hasMoreElements()){
				String commentId = (String)st.nextElement();
				if(timeData.getCommentId().equals(commentId)) {
					return true;
				}
			}
			return false;
		}
		return true;
		
	}
	
	/**
	 * Inverse of checkIfCommentId: fails as soon as the triggering comment id matches any
	 * '#'-separated token, and passes when the parameter is unset or nothing matches.
	 */
	protected boolean checkIfNotCommentId(TimestampData initiatedByTimestamp) throws ApplicationException{
		
		boolean ifNotCommentId = !"".equalsIgnoreCase(getParameter("IF_NOT_COMMENT_ID")) && null != getParameter("IF_NOT_COMMENT_ID");
		if (ifNotCommentId) {
			BaseTimestampData timeData = (BaseTimestampData) initiatedByTimestamp;
			String commentString = getParameter("IF_NOT_COMMENT_ID"); 
			
			StringTokenizer st = new StringTokenizer(commentString, "#");
			boolean commentFlag = true;
			
			while (st.hasMoreElements()){
				String commentId = (String)st.nextElement();
				if(timeData.getCommentId().equals(commentId)) {
					return false;
				}
			}
		}
		return true;
		
	}

	/**
	 * Subclass hook that does the actual work; it is reached only after every guard in the public
	 * process has passed.
	 */
	public abstract void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException;

	/**
	 * Finds the work order created from a given timestamp by scanning this case's relations for
	 * one whose created-on timestamp id matches woTs's case timestamp id, ignoring case; the first
	 * match's second case id is used. Example: a relation created on timestamp T7 pointing to case
	 * W1, looked up with a woTs whose case timestamp id is t7, yields W1.
	 */
	protected BaseCaseData getWorkOrder(BaseCaseData sCase, TimestampData woTs) throws ApplicationException {

		String woCaseId = null;
		Iterator relations = sCase.getRelations().iterator();

		while (relations.hasNext()) {
			CaseTimestampRelationData rel = (CaseTimestampRelationData) relations.next();
			if (rel.getCreatedOnCaseTimestamp().equalsIgnoreCase(woTs.getCaseTimestampId())) {
				woCaseId = rel.getCaseId2();
				break;
			}
		}

		// No matching relation means no work order; DataNotFoundException signals this so that
		// getInternalWorkOrder can turn it into null.
		if (woCaseId == null) {
			throw new DataNotFoundException("Arbetsorder till \u00ef\u00bf\u00bdrende " + sCase.getCaseId() + " hittades ej.");
		}

		// Loading through getCaseDataAll reuses an already linked case and links the work order to
		// sCase in both directions.
		return getCaseDataAll(woCaseId, sCase);
	}

	/**
	 * Returns null instead of throwing when no work order relation exists; other
	 * ApplicationExceptions, including failures while loading the case, still propagate.
	 */
	public BaseCaseData getInternalWorkOrder(BaseCaseData caseData, TimestampData createWOTS) throws ApplicationException {
		BaseCaseData workOrder = null;
		try {
			workOrder = getWorkOrder(caseData, createWOTS);
		} catch (DataNotFoundException e) {
			// no work order exists, null is returned
		}
		return workOrder;
	}

	/**
	 * Resolves a case by id through the related-case graph of caseData before going to the
	 * service, and always leaves the two cases linked in both directions.
	 */
	protected BaseCaseData getCaseDataAll(String caseId, SimpleCaseData caseData) throws ApplicationException {

		SimpleCaseData tmp = caseData.getRelatedCase(caseId);

		// A related case held only as a SimpleCaseData is not reused; it is fetched in full below
		// and linked again.
		if (tmp != null && tmp instanceof BaseCaseData) {
			tmp.addRelatedCase(caseData);
			caseData.addRelatedCase(tmp);
			return (BaseCaseData)tmp;
		}

		// A new full fetch is made when no usable related case is cached; the links are added so
		// that a later call with the same id finds it on caseData.
		BaseCaseData cData = getCaseService().getCaseDataAll(caseId);
		caseData.addRelatedCase(cData);
		cData.addRelatedCase(caseData);

		return cData;
	}
	
	
	/**
	 * Reuses the case's loaded installation when its id equals installationId; the network is not
	 * compared for that reuse. Otherwise a new installation service is created and queried with
	 * both id and network.
	 */
	protected InstallationBeanData getInstallationInfo(String installationId, String network, BaseCaseData caseData) throws ApplicationException {
		if(caseData.getInstallationInfo() != null 
				&& caseData.getInstallationInfo().getIInstallationId().equals(installationId)) {
			return caseData.getInstallationInfo();
		}
		
		return getInstallationService().getInstallation(installationId,network);
	}

	/**
	 * Same lookup-and-create pattern, with failures wrapped in a ClientException.
	 */
	protected InstallationChangeServiceLocal getInstallationChangeService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) hFact.lookUpLocalHome(
				InstallationChangeServiceHomeLocal.class, "java:comp/env/ejb/InstallationChangeServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr InstallationChangeServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Unlike the getters that throw ClientException, this one declares nothing: lookup and create
	 * failures are rethrown as unchecked EJBException, and other runtime errors such as a failed
	 * cast propagate as they are.
	 */
	protected FuseClassServiceLocal getFuseClassService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Lookup the home interface and cast the returned object to the Home interface
			FuseClassServiceHomeLocal fuseHome =
				(FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,
						"java:comp/env/ejb/FuseClassServiceBeanLocal");
			return fuseHome.create();
		}
		catch(HomeFactoryException hfe){
			throw new EJBException(hfe);
		}
		catch(CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}	
	
	/**
	 * Same unchecked EJBException wrapping as getFuseClassService.
	 */
	protected ProductServiceLocal getProductService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Lookup the home interface and cast the returned object to the Home interface
			ProductServiceHomeLocal productHome =
				(ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, 
				"java:comp/env/ejb/ProductServiceBeanLocal");
			return productHome.create();
		}
		catch(HomeFactoryException hfe){
			throw new EJBException(hfe);
		}
		catch(CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Same unchecked EJBException wrapping as getFuseClassService.
	 */
	protected SendMailServicesLocal getSendMailServices() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Lookup the home interface and cast the returned object to the Home interface
			SendMailServicesHomeLocal sendMailHome = (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, 
				"java:comp/env/ejb/SendMailServicesBeanLocal");
			return sendMailHome.create();
		}
		catch(HomeFactoryException hfe){
			throw new EJBException(hfe);
		}
		catch(CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Same unchecked EJBException wrapping as getFuseClassService.
	 */
	protected MeasurandServiceLocal getMeasurandService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Lookup the home interface and cast the returned object to the Home interface
			MeasurandServiceHomeLocal measurandHome =
				(MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class, 
				"java:comp/env/ejb/MeasurandServiceBeanLocal");
			return measurandHome.create();
		}
		catch(HomeFactoryException hfe){
			throw new EJBException(hfe);
		}
		catch(CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected ContractServiceLocal getContractService()  throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal home = (ContractServiceHomeLocal) hFact.lookUpLocalHome(
				ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr ContractServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected CustomerServiceLocal getCustomerService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(
				CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr CustomerService skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected ImportsManagerLocal getImportsManager() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal home = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(
					ImportsManagerHomeLocal.class,"java:comp/env/ejb/ImportsManagerBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr ImportsManagerLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected EdmsIntegrationServiceLocal getEdmsIntegrationService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			EdmsIntegrationServiceHomeLocal home = (EdmsIntegrationServiceHomeLocal) hFact.lookUpLocalHome(
					EdmsIntegrationServiceHomeLocal.class,"java:comp/env/ejb/EdmsIntegrationServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr EdmsIntegrationServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern; its JNDI name ends in ServiceBeanLocal while the interface
	 * is named Services.
	 */
	protected MeterReadingServicesLocal getMeterReadingService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(
					MeterReadingServicesHomeLocal.class,"java:comp/env/ejb/MeterReadingServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr MeterReadingServicesLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected CustomerCaseServiceLocal getCustomerCaseService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CustomerCaseServiceHomeLocal home = (CustomerCaseServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerCaseServiceHomeLocal.class,"java:comp/env/ejb/CustomerCaseServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr CustomerCaseServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected PlanRollOutServiceLocal getPlanRollOutService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(
					PlanRollOutServiceHomeLocal.class,"java:comp/env/ejb/PlanRollOutServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr PlanRollOutServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected PerformerServiceLocal getPerformerService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			PerformerServiceHomeLocal home = (PerformerServiceHomeLocal) hFact.lookUpLocalHome(
					PerformerServiceHomeLocal.class,"java:comp/env/ejb/PerformerServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr PerformerServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected PerformerIntegrationServiceLocal getPerformerIntegrationService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal) hFact.lookUpLocalHome(
					PerformerIntegrationServiceHomeLocal.class,"java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr PerformerIntegrationServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern, wrapping every failure in a ClientException.
	 */
	protected ReadingCasesServiceLocal getReadingCasesService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ReadingCasesServiceHomeLocal home = (ReadingCasesServiceHomeLocal) hFact.lookUpLocalHome(
					ReadingCasesServiceHomeLocal.class,"java:comp/env/ejb/ReadingCasesServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr ReadingCasesServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern, with a fixed message that does not name the service.
	 */
	protected HourlyMeasurandServiceLocal getHourlyMeasurandService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			HourlyMeasurandServiceHomeLocal home = (HourlyMeasurandServiceHomeLocal) hFact.lookUpLocalHome(
					HourlyMeasurandServiceHomeLocal.class,"java:comp/env/ejb/HourlyMeasurandServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Allvarligt fel", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup-and-create pattern and the same fixed message as getHourlyMeasurandService.
	 */
	protected NotesServiceLocal getNotesServiceService() throws ApplicationException {
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			NotesServiceHomeLocal home = (NotesServiceHomeLocal) hFact.lookUpLocalHome(
					NotesServiceHomeLocal.class,"java:comp/env/ejb/NotesServiceBeanLocal");
			return home.create();
		}
		catch(Exception e){
			throw new ClientException("Allvarligt fel", "", "", "", e);
		}
	}

	/**
	 * Same unchecked EJBException wrapping as getFuseClassService.
	 */
	protected AcsUserServicesLocal getAcsUserServices() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Lookup the home interface and cast the returned object to the Home interface
			AcsUserServicesHomeLocal acsUserHome =
			(AcsUserServicesHomeLocal) hFact.lookUpLocalHome(
							AcsUserServicesHomeLocal.class,
							"java:comp/env/ejb/AcsUserServicesBeanLocal");
			return acsUserHome.create();
		}
		catch(HomeFactoryException hfe){
			throw new EJBException(hfe);
		}
		catch(CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}	

	/**
	 * Declares the narrower ClientException, which is the only checked exception it throws.
	 */
	protected VerificationServiceLocal getVerificationService() throws ClientException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Lookup the home interface and cast the returned object to the Home interface
				VerificationServiceHomeLocal verHome =
					(VerificationServiceHomeLocal) hFact.lookUpLocalHome(
							VerificationServiceHomeLocal.class,
							"java:comp/env/ejb/VerificationServiceBeanLocal");
				return verHome.create();
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr VerificationService skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}
	
	/**
	 * Returns false for a case without an installation id, without running the command. Otherwise
	 * it fetches the installation's available services: a blank serviceId returns true if at least
	 * one service exists, and a non-blank one needs an exact id match. Example: services S1 and S2
	 * with serviceId S2 gives true; an empty service collection gives false even for a blank
	 * serviceId.
	 */
	protected boolean hasServiceAvailable(BaseCaseData caseData, String serviceId) throws ApplicationException {
		if(caseData.getInstallationId() == null || caseData.getInstallationId().length() == 0) {
			return false;
		}
		
		GetAvailableAmmServicesForInstallationCommand command = (GetAvailableAmmServicesForInstallationCommand)getCommand(GetAvailableAmmServicesForInstallationCommand.class);
		command.setInstallationId(caseData.getInstallationId());
		command = (GetAvailableAmmServicesForInstallationCommand)command.execute();
		Collection services = command.getAvailableServices();
		Iterator it = services.iterator();
		while(it.hasNext()) { 
			AmmAvailableServiceData serviceData = (AmmAvailableServiceData)it.next();
			if(serviceId == null || serviceId.length() == 0) {
				return true;
			} else {
				if(serviceData.getAmmServiceId().equals(serviceId)) {
					return true;
				}
			}
		}			
		return false;
	}
		
	/**
	 * Checks the case against a '#'-separated list of type ids, using the main case type when
	 * checkMainCase is true and the case's own type otherwise. The literal text "null" and an
	 * empty string both give false. Every token is compared even after a match, but one match is
	 * enough. Example: "T1#T2" with case type T2 gives true.
	 */
	protected boolean checkCaseType(BaseCaseData caseData, String caseTypeList, boolean checkMainCase) {
		
		boolean validCaseType=false ;
		if(caseTypeList != null || ! com.lannezo.util.StringUtil.isBlank(caseTypeList) ){
			if(caseTypeList.equals("null"))
			{
				return false;
			}
			StringTokenizer st = new StringTokenizer(caseTypeList, "#");
			while (st.hasMoreElements()){
				String caseType = (String)st.nextElement();
				if(checkMainCase){
					if(caseData.getMainCaseTypeId().equals(caseType)){
						validCaseType=true;
					}
				}
				else{
					if(caseData.getCaseTypeId().equals(caseType)){
						validCaseType=true;
					}
				}
			}
		
		}
		return	validCaseType;
	}
	
	/**
	 * Holds three string fields with no behaviour; as an inner, non-static class, each instance
	 * needs an enclosing function instance.
	 */
	class DynamicValidation{
		String attributePath;
		String attributeEvualation;
		String action;
	}
	
	/**
	 * Each non-blank parameter is parsed as an integer index into the case's forced types. The
	 * mandatory one requires getForcedType to return 2 and the prohibited one requires any other
	 * value; blank parameters pass. Example: mandatory "3" with getForcedType(3) returning 1 gives
	 * false. Non-numeric text throws NumberFormatException.
	 */
	protected boolean checkForceTypes( BaseCaseData caseData, String mandatoryForceType, String prohibitedForceType) {
		
		if(!com.lannezo.util.StringUtil.isBlank(mandatoryForceType)) {
			Integer forceTypeInt = Integer.valueOf(mandatoryForceType);
			if(forceTypeInt != null) {
				int forcedType = caseData.getForcedType(forceTypeInt.intValue());
				if(forcedType != 2) {
					return false;
				}
			}
		}
		
		if(!com.lannezo.util.StringUtil.isBlank(prohibitedForceType)) {
			Integer forceTypeInt = Integer.valueOf(prohibitedForceType);
			if(forceTypeInt != null) {
				int forcedType = caseData.getForcedType(forceTypeInt.intValue());
				if(forcedType == 2) {
					return false;
				}
			}
			
		}
		return true;
	}
	
	/**
	 * Returns the home interface itself rather than a created bean, so callers must use the home's
	 * own methods; failures are wrapped in a ClientException.
	 */
	protected InstFuseClassHomeLocal getInstFuseClassServiceHome() throws ClientException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Lookup the home interface and cast the returned object to the Home interface
			InstFuseClassHomeLocal ifcHome =
				(InstFuseClassHomeLocal) hFact.lookUpLocalHome(
								InstFuseClassHomeLocal.class,
								"java:comp/env/ejb/InstFuseClassBeanLocal");
			return ifcHome;
		}
		catch(Exception e){
			throw new ClientException("Fel n\u00ef\u00bf\u00bdr InstFuseClassService skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
		}
	}

	/**
	 * True when no type in the '#' list has a set occurrence according to CaseUtil, and also true
	 * for a blank list. String.split keeps interior empty entries, so "A##B" also checks an empty
	 * type id.
	 */
	protected boolean noTimestampOccurrenceIsSet(BaseCaseData caseData, String tsList) {
		if (!com.lannezo.util.StringUtil.isBlank(tsList)) {
			String[] timestampIds = tsList.split("#");
			for (String timestampId : timestampIds) {
				if (CaseUtil.getLatestSetTimestampOfType(caseData, timestampId) != null) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * True only when every type in the '#' list has some set occurrence according to CaseUtil; a
	 * blank list passes. Example: "A#B" with only A set returns false at B.
	 */
	protected boolean allTimestampsAreSetAtLeastOnce(BaseCaseData caseData, String tsList) {
		if (!com.lannezo.util.StringUtil.isBlank(tsList)) {
			String[] timestampIds = tsList.split("#");
			for (String timestampId : timestampIds) {
				if (CaseUtil.getLatestSetTimestampOfType(caseData, timestampId) == null) {
					return false;
				}
			}
		}
		return true;
	}
	
	
	/**
	 * With a blank list it passes. The literal text "null" gives false; otherwise it is true as
	 * soon as one '#'-separated type has a latest occurrence with a date, and false when none
	 * does. Example: "A#B" with B dated on the parent gives true.
	 */
	private boolean checkAtLeastOneIsMandatoryList(String atLeastOneIsMandatoryTSList, BaseCaseData caseData) {

		if (!com.lannezo.util.StringUtil.isBlank(atLeastOneIsMandatoryTSList)) {
			if (atLeastOneIsMandatoryTSList.equals("null")) {
				return false;
			}
			StringTokenizer st = new StringTokenizer(atLeastOneIsMandatoryTSList, "#");
			while (st.hasMoreElements()) {
				String mandatoryTS = (String) st.nextElement();
				if (caseData.getLatestTimestamp(mandatoryTS) != null && caseData.getLatestTimestamp(mandatoryTS).getTimestampDate() != null){
					return true;
				}
			}
			return false;
		}
		return true;

	}
	
	/**
	 * Builds one debug line per call. Fields default to empty text when the case or timestamp is
	 * null, so the message can always be formatted.
	 */
	private void logRunningFunction(BaseCaseData caseData, TimestampData initiatedByTimestamp) {
		String caseId = "";
		String statusId = "";
		String caseTypeId = "";
		String installationId = "";
		String timestampId = "";
		
		if (caseData != null) {
			caseId = caseData.getCaseId();
			statusId = caseData.getStatusId();
			caseTypeId = caseData.getCaseTypeId(); 
			installationId = caseData.getInstallationId();
		}
		
		if (initiatedByTimestamp != null) {
			timestampId = initiatedByTimestamp.getTimestampId();
		}
		
		// MessageFormat fills the slots by index, so the installation id goes into slot {0} ahead
		// of the case id; any change to the argument order must keep the pattern indexes in step.
		String msg = MessageFormat.format(
				"Running function - Del. site [{0}], errand [{1}], status [{2}], errand type [{3}], timestamp [{4}]", installationId, 
				caseId, statusId, caseTypeId, timestampId);
		BaseLogHandler.debug(this.getClass().getName(), "process", msg);
		
	}

	
}
