package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.norlelor.wms.core.model.casehandling.casetype.CaseTypeMiscParameter;
import com.norlelor.wms.core.service.internal.additional.CaseTypeMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.WMSCalendarUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Case function that sets or clears the schedule date of one timestamp, on this case or on a case
 * picked by CHANGE_ON_CASE, after optional SMR, mandatory-list and not-if-set checks.
 */
public class SetScheduleTimestampFunction extends WMSBaseCaseFunction
		implements CaseFunction {

	private static final String USE_CURRENT_CASEDATE = "USE_CURRENT_CASEDATE";
	private static final String HIDDEN = "HIDDEN";
	protected static final String CURRENT_CASE = "SELF";
	protected static final String PARENT_CASE = "PARENT";
	protected static final String CREATED_BY_CASE = "CREATED_BY";

	/**
	 * Modes for testIfTimestampsAreSet, chosen from TIMESTAMPS_IN_LIST_SET; only the value "any"
	 * (any case) selects ANY, anything else means ALL.
	 */
	private final int ALL_TIMESTAMPS_MUSTBE_SET = 0;
	private final int ANY_TIMESTAMP_MUSTBE_SET = 1;

	protected static final String PLUS_SIGN = "+";
	protected static final String MINUS_SIGN = "-";
	protected static final String AT_SIGN = "@";
	protected static final String STAR_SIGN = "*";

	public SetScheduleTimestampFunction() {
		// Default constructor
	}

	public SetScheduleTimestampFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	/**
	 * First parameter signifies which timestamp/task that will receive the
	 * schedule date. The second parameter signifies the schedule date. It
	 * starts with one of the date types (today), (now), (caseDate),
	 * (mainCaseDate), i.e. the case date of the parent case,
	 * (preferredDismantleDate), i.e. the preferred dismantle date of the parent
	 * case, or (timestampDate), i.e. the date of the initiating timestamp. It
	 * may be followed by (+3), i.e. three (3) days after that date, or (-5),
	 * i.e. five (5) days prior to that date. The value (clear) removes the
	 * schedule date. <valid signatures for CHANGE_ON_CASE parameter> - SELF |
	 * the schedule date is set on the timestamp of current case <valid
	 * signatures for CHANGE_ON_CASE parameter> - PARENT | the schedule date is
	 * set on the timestamp of parent case <valid signatures for CHANGE_ON_CASE
	 * parameter> - CREATED_BY | the schedule date is set on the timestamp of
	 * the case that created this case <valid signatures for CHANGE_ON_CASE
	 * parameter> - any caseTypeId | The latest case of the casetypeId on the
	 * same installation is fetched and the schedule date is set on the
	 * timestamp of resulting case.
	 */
	@Override
	public void process(BaseCaseData caseData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		// The SMR check runs before any parsing, so a disallowed installation returns silently
		// even when the parameters are misconfigured.
		String checkIfSmrAllowed = getParameter("CHECK_IF_SMR_ALLOWED");
		if ("true".equals(checkIfSmrAllowed)) {
			if (!isScheduleMRAllowed(caseData, checkIfSmrAllowed)) {
				return;
			}
		}

		// The target case is resolved before the parameters are checked, so a lookup of a parent
		// or another case happens even when the configuration then turns out to be invalid.
		BaseCaseData caseToSchedule = getTargetCase(caseData);

		String params = this.coInfo.getParameters();

		if (params == null || params.equals("")) {
			throw new LogicException("Ärendetyp " + caseData.getCaseTypeId()
					+ " är felkonfigurerat. Tom parameter skickades in"
					+ " i SetScheduleTimestampFunction");
		}

		// Parameters are split on ":"; only the first two tokens are used, e.g. "482:today+3"
		// gives timestampId "482" and format "today+3". Any later tokens are ignored.
		StringTokenizer st = new StringTokenizer(params, ":");
		if (st.countTokens() < 2) {
			throw new LogicException("Ärendetyp " + caseData.getCaseTypeId()
					+ " är felkonfigurerat. Två parametrar måste skickas in"
					+ " i SetScheduleTimestampFunction, timestampId och scheduleDateFormat");
		}
		String timestampId = (String) st.nextElement();

		String scheduleFormat = (String) st.nextElement();

		// Both lists are tested against caseData, not against the target case, even when
		// CHANGE_ON_CASE points elsewhere.
		String mandatoryTimestamps = getParameter("MANDATORY_LIST");
		String preventingTimestamps = getParameter("NOT_IF_SET");

		String settingModStr = getParameter("TIMESTAMPS_IN_LIST_SET");

		int settingMod;
		if (StringUtil.isBlank(settingModStr)
				|| !settingModStr.equalsIgnoreCase("any")) {
			// All is the default value
			settingMod = ALL_TIMESTAMPS_MUSTBE_SET;
		} else {
			settingMod = ANY_TIMESTAMP_MUSTBE_SET;
		}

		super.getParameter("main");
		String isDynamicTimestamp = super.getParameter("dynamicTS");

		// A mandatory list that is not satisfied stops the function without an error; a blank list
		// makes the test return false and so also stops it.
		if (mandatoryTimestamps != null) {
			if (!testIfTimestampsAreSet(caseData, mandatoryTimestamps,
					settingMod)) {
				return;
			}
		}
		// Any preventing timestamp that is set, in the same all/any mode, stops the function.
		if (preventingTimestamps != null) {
			if (testIfTimestampsAreSet(caseData, preventingTimestamps,
					settingMod)) {
				return;
			}
		}

		BaseTimestampData tsData = (BaseTimestampData) caseToSchedule
				.getTimestampList().getLatestTimestampOfType(timestampId);

		// A missing timestamp is created only when dynamicTS is given; an
		// already signed and dated timestamp is created anew.
		if ((!StringUtil.isBlank(isDynamicTimestamp) && tsData == null)
				|| (tsData != null
						&& !StringUtil.isBlank(tsData.getTimestampSignature()) && tsData
						.getTimestampDate() != null)) {

			// CreateTimestampFunction is run on caseToSchedule, from which the timestamp is then
			// read back.
			CreateTimestampFunction tsFunc = (CreateTimestampFunction) getCaseService()
					.getCaseFunction(CreateTimestampFunction.class);

			BaseLogHandler.debug(this.getClass().getName(), "process",
					"Process scheduling of timestamp");

			CaseOperationInfo coInfo = new CaseOperationInfo();

			coInfo.setParameters("TIMESTAMP_ID=" + timestampId);
			tsFunc.setCaseOperationInfo(coInfo);
			tsFunc.process(caseToSchedule, null);

			tsData = (BaseTimestampData) caseToSchedule.getTimestampList()
					.getLatestTimestampOfType(timestampId);
		}

		if (tsData != null) {
			Date scheduleDate = null;

			// "clear" (any case) leaves scheduleDate null, which removes the schedule date.
			if (!scheduleFormat.equalsIgnoreCase("clear")) {
				// USE_CURRENT_CASEDATE makes date types such as caseDate resolve against the
				// current case instead of the target case.
				if ("true".equals(getParameter(USE_CURRENT_CASEDATE))) {
					scheduleDate = getScheduleDate(caseData, scheduleFormat,
							initiatedByTimestamp);
				} else {
					scheduleDate = getScheduleDate(caseToSchedule,
							scheduleFormat, initiatedByTimestamp);
				}
			}
			tsData.setScheduleDate(scheduleDate);

			// Only timestamp types 76 and 921 get the "Scheduled by" comment; the signer of the
			// initiating timestamp is preferred over the logged-in user.
			if (timestampId.equals("76") || timestampId.equals("921")) {
				String user = null;
				if (initiatedByTimestamp != null
						&& !com.norlelor.wms.core.util.StringUtil.isBlank(initiatedByTimestamp
								.getTimestampSignature())) {
					user = initiatedByTimestamp.getTimestampSignature();
				} else {
					user = this.caseServiceHandler.getUser();
				}
				tsData.setComment("#" + Lang.getText("Scheduled by") + " "
						+ user + " to " + DateUtil.formatDate(scheduleDate)
						+ "#");
			}
			// HIDDEN is applied only when given; "1" hides, any other non-blank value unhides.
			if (!StringUtil.isBlank(getParameter(HIDDEN))) {
				tsData.setHidden("1".equals(getParameter(HIDDEN)));
			}
			getCaseService().updateTimestamp(caseToSchedule, tsData);
		}
	}

	/**
	 * Resolves CHANGE_ON_CASE: blank or SELF gives caseData, PARENT the main case, CREATED_BY the
	 * creating case, any other value is taken as a case type id. If no case of that type is found,
	 * caseData is returned.
	 */
	protected BaseCaseData getTargetCase(BaseCaseData caseData)
			throws ApplicationException {
		BaseCaseData targetCaseData = caseData;
		String caseToChange = getParameter("CHANGE_ON_CASE");

		if (StringUtil.isBlank(caseToChange)
				|| caseToChange.equalsIgnoreCase(CURRENT_CASE)) {
			targetCaseData = caseData;
		} else if (caseToChange.equalsIgnoreCase(PARENT_CASE)) {
			targetCaseData = getCaseDataAll(caseData.getMainCaseId(), caseData);
		} else if (caseToChange.equalsIgnoreCase(CREATED_BY_CASE)) {
			targetCaseData = getCaseDataAll(caseData.getCreatedByCaseId(),
					caseData);
		} else {
			// Latest case of the given case type on the same installation
			BaseSearchCaseData caseFilter = CaseDataFactory.getInstance()
					.getCaseSearchCaseData("");
			caseFilter.setCaseTypeId(caseToChange);
			caseFilter.setInstallationId(targetCaseData.getInstallationId());
			// Newest case date first, case id breaking ties, so the first search result is the
			// latest case.
			caseFilter.setOrderBySQL("case_date DESC, case_id DESC");

			final Collection<BaseSearchCaseData> resultCol = getCaseService()
					.searchCase(caseFilter);
			if (resultCol != null && !resultCol.isEmpty()) {
				targetCaseData = getCaseService().getCaseDataAll(
						resultCol.iterator().next().getCaseId());
			}
		}
		return targetCaseData;
	}

	/**
	 * Date part as "yyyy-MM-dd" and time of day as "HHmm"; midnight unless a time is given.
	 */
	private static class ScheduleTime {
		String dateString;
		String timeOfDay = "0000";
	}

	/**
	 * Resolves a date type name, ignoring case, to a date and time. An unknown name leaves
	 * dateString null. Only "now" carries a time of day.
	 */
	private ScheduleTime getScheduleTime(String typeOfDate, BaseCaseData bData,
			TimestampData initiatedByTimestamp) throws ApplicationException {

		ScheduleTime result = new ScheduleTime();

		if (typeOfDate.equalsIgnoreCase("today")) {
			result.dateString = KSSUtil.formatDateToStringByPattern(
					new Date(), "yyyy-MM-dd");
		} else if (typeOfDate
				.equalsIgnoreCase("caseDate")) {
			result.dateString = bData.getCaseDate();
		} else if (typeOfDate
				.equalsIgnoreCase("mainCaseDate")) {
			BaseCaseData mainCase = getCaseDataAll(bData.getMainCaseId(),
					bData);
			result.dateString = mainCase.getCaseDate();
		} else if (typeOfDate
				.equalsIgnoreCase("preferredDismantleDate")) {
			DismantleMainCase dismantleCase = (DismantleMainCase) getCaseDataAll(
					bData.getMainCaseId(), bData);
			result.dateString = dismantleCase.getPreferredDismantleDate();
		} else if (typeOfDate.equalsIgnoreCase("now")) {
			Date nowDate = new Date();
			result.dateString = KSSUtil.formatDateToStringByPattern(nowDate,
					"yyyy-MM-dd");
			result.timeOfDay = KSSUtil.formatDateToStringByPattern(nowDate,
					"HHmm");
		} else if (typeOfDate.equalsIgnoreCase("timestampDate")) {
			try {
				result.dateString = XDINUtil.formatDate(initiatedByTimestamp
						.getTimestampDate());
			} catch (NotValidDateException e) {
				throw new LogicException("Wrong date format on the timestamp.");
			}
		}
		return result;
	}

	/**
	 * Parses formats such as "caseDate+3", "today-5@1430" (date minus 5 days at 14:30) or "now*02"
	 * (now plus two hours). A format containing "WDAY" is handed to the working-day calendar
	 * instead. An empty format gives the current time.
	 */
	private Date getScheduleDate(BaseCaseData bData, String scheduleDateFormat,
			TimestampData initiatedByTimestamp) throws ApplicationException {
		if (scheduleDateFormat == null || scheduleDateFormat.equals("")) {
			return new Date();
		}

		Date resultDate = null;
		String typeOfDate = null;
		String days = null;
		int sign = 1;
		String addTime = null;
		int atPos = scheduleDateFormat.indexOf(AT_SIGN);
		// Only the first occurrence of each sign is found, and "+" is checked before "-"; a format
		// holding both is split at the "+".
		int plusSignPos = scheduleDateFormat.indexOf(PLUS_SIGN);
		int minusSignPos = scheduleDateFormat.indexOf(MINUS_SIGN);
		int starSignPos = scheduleDateFormat.indexOf(STAR_SIGN);
		boolean isWMSCalendarExpression = scheduleDateFormat.toUpperCase()
				.contains("WDAY");

		ScheduleTime scheduleTime = new ScheduleTime();

		if (!isWMSCalendarExpression) {
			// Divide the format string up
			// scheduleDateFormat string is in format
			// (typeOfDate + '+'/'-'days) or (typeOfDate + time)

			// Example: typeOfDate = today, caseDate or mainCaseDate
			// days = ('+',numOfDays) or (-numOfDays), number of days added to
			// the typeOfDate
			// time = delimiter (@) + time of day in format (HHmm), or
			// delimiter (*) + hours in format (HH) added to the datetime
			if (plusSignPos != -1) { // If there is a '+' sign in the
				// scheduleDateFormat
				typeOfDate = scheduleDateFormat.substring(0, plusSignPos);
				if (atPos != -1) {
					days = scheduleDateFormat.substring(plusSignPos + 1, atPos);
					scheduleTime.timeOfDay = scheduleDateFormat.substring(atPos + 1);
				} else if (starSignPos != -1) {
					days = scheduleDateFormat.substring(plusSignPos + 1,
							starSignPos);
					addTime = scheduleDateFormat.substring(starSignPos + 1);
				} else {
					days = scheduleDateFormat.substring(plusSignPos + 1);
				}
			} else if (minusSignPos != -1) { // If there is a '-' sign in the
				// scheduleDateFormat
				sign = -1;
				typeOfDate = scheduleDateFormat.substring(0, minusSignPos);
				if (atPos != -1) {
					days = scheduleDateFormat.substring(minusSignPos + 1, atPos);
					scheduleTime.timeOfDay = scheduleDateFormat.substring(atPos + 1);
				} else if (starSignPos != -1) {
					days = scheduleDateFormat.substring(minusSignPos + 1,
							starSignPos);
					addTime = scheduleDateFormat.substring(starSignPos + 1);
				} else {
					days = scheduleDateFormat.substring(minusSignPos + 1);
				}
			} else if (atPos != -1) {
				typeOfDate = scheduleDateFormat.substring(0, atPos);
				scheduleTime.timeOfDay = scheduleDateFormat.substring(atPos + 1);
			} else if (starSignPos != -1) {
				// plusSignPos is -1 here, so the substring starts at 0.
				typeOfDate = scheduleDateFormat.substring(plusSignPos + 1,
						starSignPos);
				addTime = scheduleDateFormat.substring(starSignPos + 1);
			} else {
				typeOfDate = scheduleDateFormat;
			}

			if (typeOfDate
					.equalsIgnoreCase("today")
					|| typeOfDate
							.equalsIgnoreCase("caseDate")
					|| typeOfDate
							.equalsIgnoreCase("mainCaseDate")
					|| typeOfDate
							.equalsIgnoreCase("preferredDismantleDate")
					|| typeOfDate.equalsIgnoreCase("now")
					|| typeOfDate.equalsIgnoreCase("timestampDate")) {
				// This call replaces scheduleTime; a time given with "@" is then put back, otherwise
				// the type's own time ("0000", or the current time for "now") is used. For an
				// unknown type the @ time is kept, but dateString stays null.
				String givenTimeOfDay = scheduleTime.timeOfDay;
				scheduleTime = getScheduleTime(typeOfDate, bData,
						initiatedByTimestamp);
				if (atPos != -1) {
					scheduleTime.timeOfDay = givenTimeOfDay;
				}
			}
			// Example: "caseDate+3" with case date 2020-01-30 rolls to 2020-02-02.
			if (days != null) {
				try {
					scheduleTime.dateString = KSSUtil.rollDateString(
							scheduleTime.dateString, sign
									* Integer.parseInt(days));
				} catch (NumberFormatException nfe) {
					CaseTypeMiscParameterService caseTypeMiscParameterService = ServiceLocator
							.getLocalService(CaseTypeMiscParameterService.class);
					CaseTypeMiscParameter offsetParam = caseTypeMiscParameterService
							.findParameterForCaseType(Integer.valueOf(bData.getCaseTypeId()),
									CaseTypeMiscParameter.ParameterType
											.valueOf(days));
					if (offsetParam == null
							|| StringUtil.isBlank(offsetParam.getValue())) {
						throw nfe;
					}
					String offsetValue = offsetParam.getValue();
					if (offsetValue.startsWith(PLUS_SIGN)) {
						sign = 1;
						offsetValue = offsetValue.substring(1);
					} else if (offsetValue.startsWith(MINUS_SIGN)) {
						sign = -1;
						offsetValue = offsetValue.substring(1);
					}
					scheduleTime.dateString = KSSUtil.rollDateString(
							scheduleTime.dateString, sign
									* Integer.parseInt(offsetValue));
				}
			}
			resultDate = KSSUtil.formatStringToDateByPattern(scheduleTime.dateString
					+ scheduleTime.timeOfDay, "yyyy-MM-ddHHmm");
			if (addTime != null) {
				// The added hours must be exactly two digits, e.g. "*05"; zero adds nothing.
				if (addTime.length() != 2) {
					throw new ParameterException(
							"Parameter schduleDateFormat is in wrong format! Added time have to be in format HH.");
				}
				int hours = Integer.parseInt(addTime.substring(0));
				if (hours > 0) {
					resultDate = DateUtil.rollHours(resultDate, hours);
				}
			}
		} else {
			Date date = new Date();
			// The first word is the date type and the rest, e.g. "+3WDAY", is passed to
			// rollWorkingDays. Without a match, the whole format is rolled from now.
			Pattern p = Pattern.compile("(\\w+)(.+)");
			Matcher m = p.matcher(scheduleDateFormat);
			if (m.matches()) {
				typeOfDate = m.group(1);
				scheduleDateFormat = m.group(2);
				scheduleTime = getScheduleTime(typeOfDate, bData,
						initiatedByTimestamp);
				if (scheduleTime.dateString != null) {
					date = KSSUtil.formatStringToDateByPattern(
							scheduleTime.dateString + scheduleTime.timeOfDay,
							"yyyy-MM-ddHHmm");
				} else {
					date = new Date();
				}
			}

			resultDate = WMSCalendarUtil
					.rollWorkingDays(date, scheduleDateFormat);
		}

		return resultDate;
	}

	/**
	 * Test whether any or all timestamps in a list are set depending on the
	 * testType.
	 * 
	 * @param caseData
	 *            The CaseData for the case in question.
	 * @param timestamps
	 *            The timestamps that should be tested (nonempty list of
	 *            timestamps separated by ",").
	 * @param testType
	 *            The testtype can have one of two values; either all or any,
	 *            meaning either that we will test if all or any of the
	 *            timestamps in the list are set, respectively.
	 * @return <tt>true</tt> if any Timestamp/Timestamps depending on testType
	 *         are set on the case.
	 */

	private boolean testIfTimestampsAreSet(BaseCaseData caseData,
			String timestamps, int testType) {
		// Default reaction is that we will not go on (all or any will not set)
		boolean allTimestampsSet = false;

		if (!StringUtil.isBlank(timestamps)) {
			// Create a string tokenizer for the list of TimestampId:s
			StringTokenizer tokenizer = new StringTokenizer(timestamps, ",");
			boolean oneTimestampsSet = false;

			// 0: All timestamps will be set and meaning that allTimestampSet
			// will be true
			if (testType == ALL_TIMESTAMPS_MUSTBE_SET) {
				allTimestampsSet = true;
			}
			// 1: Any timestamps will be set and meaning that allTimestampSet
			// will be false
			if (testType == ANY_TIMESTAMP_MUSTBE_SET) {
				allTimestampsSet = false;
			}

			while (tokenizer.hasMoreTokens()) {
				oneTimestampsSet = false;
				String timestampId = (String) tokenizer.nextElement();

				if (!StringUtil.isBlank(timestampId) && caseData != null
						&& caseData.getTimestampList() != null) {
					TimestampData tsData = caseData.getTimestampList()
							.getLatestTimestampOfType(timestampId);

					if (tsData != null
							&& tsData.getTimestampDate() != null) {
						oneTimestampsSet = true;
					} else {
						oneTimestampsSet = false;
					}
				}
				if (testType == ALL_TIMESTAMPS_MUSTBE_SET)
					allTimestampsSet = allTimestampsSet && oneTimestampsSet;

				if (testType == ANY_TIMESTAMP_MUSTBE_SET)
					allTimestampsSet = allTimestampsSet || oneTimestampsSet;
			}
		}
		return allTimestampsSet;
	}

	private boolean isScheduleMRAllowed(BaseCaseData caseData,
			String checkIfSmrAllowed) {
		if (caseData.getInstallationInfo() == null) {
			return false;
		}

		boolean isHourlyMeasured = "Z32"
				.equals(caseData.getInstallationInfo().getICalculationMethod());

		// No SMR for hourly measured.
		if (isHourlyMeasured) {
			return false;
		}

		if ("true".equals(checkIfSmrAllowed)) {
			return AmmUtil.isSMRAllowed(caseData.getInstallationInfo()
					.getIAmmStatus(), caseData.getInstallationInfo().getIStatus());
		}

		return true;
	}

}
