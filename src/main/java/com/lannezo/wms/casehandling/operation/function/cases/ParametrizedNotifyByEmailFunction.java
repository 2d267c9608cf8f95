/*
 * Builds e-mail recipients, subject, sender and body by expanding placeholders written as ${name}
 * or ?{name} in the function's configured texts. The mail getters pass each configured text to one
 * of two expansion routines. The routines resolve each placeholder through getParameterValue,
 * which dispatches by name to helpers that read the case, its installation, meters, counters,
 * readings, handler user or the initiating timestamp. Unknown names or failing lookups become
 * empty text and are logged. Only the body variant receives the initiating timestamp and turns a
 * ", " after a placeholder into a line break.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Extension to NotifyByEmailFunction. Introduces advanced parameters (in task
 * and timestamp functions)
 * 
 */
public class ParametrizedNotifyByEmailFunction extends
		NotifyByEmailFunction {

	private static final BaseLogHandler log = BaseLogHandler
		.getInstance(ParametrizedNotifyByEmailFunction.class);

	/**
	 * Placeholder names; the errand, installation and timestamp names are compared
	 * case-insensitively and must match exactly.
	 */
	private static final String ERRAND_ID = "errand.id";
	private static final String MAIN_ERRAND_ID = "main.errand.id";
	private static final String ERRAND_NAME = "errand.name";
	private static final String ERRAND_TYPE = "errand.type";
	private static final String ERRAND_HANDLER = "errand.handler";
	private static final String ERRAND_DATE = "errand.date";
	private static final String ERRAND_REASON = "errand.reason";
	private static final String ERRAND_LATEST_METER_READING_VALUE = "errand.latestMeterReading.value";

	/**
	 * The meter, counter and reading names below (and installation.meter) also act as prefixes, so
	 * a placeholder such as meter.capacity.ORIGINAL picks the meter state from its suffix, as
	 * parsed by getParameterType.
	 */
	private static final String METER_NO = "meter.no";
	private static final String METER_FUNCTION = "meter.function";
	private static final String METER_CAPACITY = "meter.capacity";
	private static final String COUNTER_CONSTANT = "counter.constant";
	private static final String COUNTER_CODE = "counter.code";
	private static final String READING = "reading.value";

	private static final String INSTALLATION_ID = "installation.id";
	private static final String INSTALLATION_ADDRESS = "installation.address";
	private static final String CONNECTED_INSTALLATIONS = "connectedInstallations";
	private static final String FIRST_SUBCASE_INSTALLATION_ADDRESS = "firstSubCaseInstallation.address";
	private static final String INSTALLATION_TYPE = "installation.type";
	private static final String INSTALLATION_SUBTYPE = "installation.subtype";
	private static final String INSTALLATION_TARIFF = "installation.tariff";
	private static final String INSTALLATION_METER = "installation.meter";

	private static final String TIMESTAMP_DATE = "timestamp.date";
	private static final String TIMESTAMP_COMMENT = "timestamp.comment";
	private static final String TIMESTAMP_FIXEDCOMMENT = "timestamp.fixedComment";

	@Override
	protected String getMailTo(final BaseCaseData caseData) throws ApplicationException {
		// Expanded without a timestamp, so any timestamp.* placeholder here fails inside the
		// lookup and is replaced by empty text.
		return replaceParameters(getParameter("MAILTO"), caseData);
	}

	@Override
	protected String getMailToCC(final BaseCaseData caseData) throws ApplicationException {
		return replaceParameters(getParameter("MAILTOCC"), caseData);
	}

	@Override
	protected String getSubject(final BaseCaseData caseData) throws ApplicationException {
		return replaceParameters(getParameter("SUBJECT"), caseData);
	}

	@Override
	protected String getBody(final BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The body is the only text expanded with the initiating timestamp, so timestamp.*
		// placeholders resolve only here.
		return replaceParametersBody(getParameter("BODY"), caseData, initiatedByTimestamp);
	}

	@Override
	protected String getMailFromAddress(BaseCaseData caseData) throws ApplicationException {
		String mailFrom = replaceParameters(getParameter("ADDRESSFROM"), caseData);
		// A blank result, including a missing or blank ADDRESSFROM parameter, falls back to the
		// superclass sender.
		if (StringUtil.isBlank(mailFrom)) {
			return super.getMailFromAddress(caseData);
		} else {
			return mailFrom;
		}
	}
	
	/**
	 * Turns every lookup failure, including the RuntimeException for unknown names and null
	 * dereferences inside helpers, into a logged error and an empty value, so one bad placeholder
	 * never aborts building the mail.
	 */
	private String getParameterValueWithoutException(String parameter, BaseCaseData caseData, TimestampData initiatedByTimestamp) {
		try {
			return getParameterValue(parameter, caseData, initiatedByTimestamp);
		} catch (Exception ex) {
			log.error("An error occured when retrieving value for parameter: " + parameter, ex);
			return "";
		}
	}
	
	/**
	 * Get the value for a specific parameter from a casedata.
	 * Exception is thrown if the parameter is unknown.
	 * 
	 * @param parameter
	 * @param caseData
	 * @param initiatedByTimestamp
	 * @return the parameter value
	 * @throws ApplicationException
	 */
	protected String getParameterValue(String parameter, BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Exact names are tested before the prefix forms, so installation.meter alone uses the
		// METER_TYPE parameter, while installation.meter.NEW reaches the prefix branch below;
		// prefix tests use case-sensitive startsWith, unlike the exact tests.
		if (INSTALLATION_ADDRESS.equalsIgnoreCase(parameter)) {
			return getInstallationAddressString(caseData);
		} else if (ERRAND_HANDLER.equalsIgnoreCase(parameter)) {
			return getHandlerInfoString(caseData);
		} else if (ERRAND_ID.equalsIgnoreCase(parameter)) {
			return caseData.getCaseId();
		} else if (ERRAND_TYPE.equalsIgnoreCase(parameter)) {
			return caseData.getCaseTypeId();
		} else if (MAIN_ERRAND_ID.equalsIgnoreCase(parameter)) {
			return caseData.getMainCaseId();
		} else if (ERRAND_NAME.equalsIgnoreCase(parameter)) {
			return Lang.getText(CaseUtil
				.getCaseTypeName(caseData.getCaseTypeId()));
		} else if (FIRST_SUBCASE_INSTALLATION_ADDRESS
			.equalsIgnoreCase(parameter)) {
			return getFirstSubInstallationAddressString(caseData);
		} else if (ERRAND_DATE.equalsIgnoreCase(parameter)) {
			return caseData.getCaseDate();
		} else if (ERRAND_REASON.equalsIgnoreCase(parameter)) {
			return CaseUtil.getCaseReasonName((caseData.getCaseReasonId()));
		} else if (INSTALLATION_ID.equalsIgnoreCase(parameter)) {
			return caseData.getInstallationId();
		} else if (METER_NO.equalsIgnoreCase(parameter)) {
			return getCurrentMeter(caseData);
		} else if (ERRAND_LATEST_METER_READING_VALUE.equalsIgnoreCase(parameter)) {
			// Dereferences the latest meter reading directly; a case without one throws, which the
			// caller turns into an empty value.
			return caseData.getLatestMeterReading().getMeterReading();
		} else if (TIMESTAMP_DATE.equalsIgnoreCase(parameter)) {
			return DateUtil.formatDate(initiatedByTimestamp.getTimestampDate());
		} else if (TIMESTAMP_COMMENT.equalsIgnoreCase(parameter)) {
			return initiatedByTimestamp.getComment();
		} else if (TIMESTAMP_FIXEDCOMMENT.equalsIgnoreCase(parameter)) {
			// Assumes the initiating timestamp is a BaseTimestampData; with a null timestamp
			// (subject, recipients, sender) this throws and the placeholder becomes empty.
			return getFixedComment(((BaseTimestampData) initiatedByTimestamp)
				.getCommentId());
		} else if (INSTALLATION_TYPE.equalsIgnoreCase(parameter)) {
			return getInstallationType(caseData);
		} else if (INSTALLATION_SUBTYPE.equalsIgnoreCase(parameter)) {
			return getInstallationSubtype(caseData);
		} else if (INSTALLATION_TARIFF.equalsIgnoreCase(parameter)) {
			return getInstallationTariff(caseData);
		} else if (INSTALLATION_METER.equalsIgnoreCase(parameter)) {
			return getInstallationMeter(caseData, getParameter("METER_TYPE"));
		} else if (parameter != null
			&& parameter.startsWith(INSTALLATION_METER)) {
			String meterType = getParameterType(INSTALLATION_METER, parameter);
			return getInstallationMeter(caseData, meterType);
		} else if (parameter != null && parameter.startsWith(METER_FUNCTION)) {
			String meterType = getParameterType(METER_FUNCTION, parameter);
			return getMeterFunction(caseData, meterType);
		} else if (parameter != null && parameter.startsWith(METER_CAPACITY)) {
			String meterType = getParameterType(METER_CAPACITY, parameter);
			return getMeterCapacity(caseData, meterType);
		} else if (parameter != null && parameter.startsWith(COUNTER_CONSTANT)) {
			String meterType = getParameterType(COUNTER_CONSTANT, parameter);
			return getCounterConstants(caseData, meterType);
		} else if (parameter != null && parameter.startsWith(COUNTER_CODE)) {
			String meterType = getParameterType(COUNTER_CODE, parameter);
			return getCounterCodes(caseData, meterType);
		} else if (parameter != null && parameter.startsWith(READING)) {
			String meterType = getParameterType(READING, parameter);
			return getMeterReadingValues(caseData, meterType);
		} else if (CONNECTED_INSTALLATIONS.equalsIgnoreCase(parameter)) {
			return getConnectedInstallations(caseData);
		} else {
			// Unchecked, so it passes through the throws clause; getParameterValueWithoutException
			// catches it.
			throw new RuntimeException("Unknown parameter: " + parameter);
		}
	}
	
	/**
	 * Asks the installation service for a composite view of the case installation and joins its
	 * connected installation ids with commas, e.g. ids A and B give "A,B"; a missing composite,
	 * type or id array, or an ApplicationException, gives empty text.
	 */
	private String getConnectedInstallations(BaseCaseData caseData) {
		InstallationBeanData installation = caseData.getInstallationInfo();
		try {
			InstallationServiceLocal installationService = getInstallationService();
			CompositeSimpleInstallationVO compositeInstallation = installationService.changeInstallationType(installation);
			if (compositeInstallation == null || compositeInstallation.getInstType() == null) {
				return "";
			}
			InstallationTypeData installationTypeData = compositeInstallation.getInstType();
			String[] connectedInstallationsArray = installationTypeData.getConnectedInstallations();
			if (connectedInstallationsArray == null) { 
				return "";
			}
			StringBuilder installationListBuilder = new StringBuilder();
			for (String installationId : connectedInstallationsArray) {
				// A comma goes in before every id except the first, so no trailing separator
				// appears.
				if (installationListBuilder.length() > 0) {
					installationListBuilder.append(",");
				}
				installationListBuilder.append(installationId);
			}
			return installationListBuilder.toString();
		} catch (ApplicationException aex) {
			log.error("Unable to load installations connected to " + installation.getIInstallationId(), aex);
			return "";
		}
	}

	/**
	 * Returns the uppercased text after the prefix and one separator character, e.g. prefix
	 * "meter.capacity" with "meter.capacity.new" gives "NEW"; the separator character itself is
	 * not checked.
	 */
	private String getParameterType(String parameterName,
		String parameter) {
		// A parameter equal to the prefix, or one character longer, has no suffix and falls back
		// to the configured METER_TYPE parameter.
		if (parameter.length() > parameterName.length() + 1) {
			return parameter.substring(parameterName.length() + 1)
				.toUpperCase();
		} else {
			return getParameter("METER_TYPE");
		}

	}

	private String getFixedComment(String commentId) {
		// A blank comment id means the timestamp has no fixed comment, so the lookup is skipped.
		if (StringUtil.isBlank(commentId)) {
			return "";
		}
		try {
			return CaseUtil.getFixedComment(commentId);
		} catch (IllegalAccessError iae) {
			log.error("Unable to load fixed comment. ", iae);
			return "";
		}
	}

	private String replaceParameters(String string, BaseCaseData caseData, TimestampData initiatedByTimestamp)
		throws ApplicationException {
		if (StringUtil.isBlank(string)) {
			return string;
		}
		// Non-greedy match of either marker, so "${a}${b}" yields two placeholders rather than one
		// spanning both.
		String regex = "(\\$\\{.*?\\})|(\\?\\{.*?\\})";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(string);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			// Strips the two-character opener and the closing brace, so "${errand.id}" gives
			// "errand.id".
			String parameter = string.substring(start + 2, end - 1);
			String parameterValue = getParameterValueWithoutException(parameter, caseData, initiatedByTimestamp);
			string = string.substring(0, start)
				+ (parameterValue!=null?parameterValue:"")
				+ string.substring(end,
					string.length());
			// The matcher is rebuilt on the changed string and scanning starts again from its
			// beginning, so a placeholder that appears inside a substituted value is expanded as
			// well.
			matcher = pattern.matcher(string);
		}
		return string;
	}

	private String replaceParametersBody(String string, BaseCaseData caseData, TimestampData initiatedByTimestamp)
	throws ApplicationException {
		if (StringUtil.isBlank(string)) {
			return string;
		}
		String regex = "(\\$\\{.*?\\})|(\\?\\{.*?\\})";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(string);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			String parameter = string.substring(start + 2, end - 1);
			String parameterValue = getParameterValueWithoutException(parameter,
				caseData, initiatedByTimestamp);
			String prepared = string.substring(0, start)
				+ (parameterValue!=null?parameterValue:"");
			// Strict comparison: a ", " that ends the text is kept. For "${errand.id},
			// ${errand.name}" with id 42 the result so far becomes "42", a line separator, then
			// "${errand.name}".
			if ((end + 2) < string.length()
				&& string.substring(end, end + 2).compareTo(", ") == 0) {
				// %n yields the platform line separator, not always a single newline character.
				prepared += String.format("%n")
					+ string.substring(end + 2, string.length());
			} else {
				prepared += string.substring(end, string.length());
			}
			string = prepared;
			matcher = pattern.matcher(string);
			// Scanning resumes right after the inserted value, so unlike replaceParameters,
			// placeholder-like text inside a substituted value is left as is; a null value counts
			// as length 0, matching the empty text inserted.
			matcher.region(start + (parameterValue!=null?parameterValue.length():0), string.length());
		}
		return string;
	}

	protected String replaceParameters(String string, BaseCaseData caseData)
	throws ApplicationException {
		// Expansion without a timestamp, used for recipients, subject and sender.
		return replaceParameters(string, caseData, null);
	}

	/**
	 * Get the acs_user information for the caseData user handler
	 * into a string: firstname lastname, email, work phone number
	 * 
	 * @param caseData
	 * @return the information as a string
	 * @throws ApplicationException
	 */
	private String getHandlerInfoString(BaseCaseData caseData)
	throws ApplicationException {
		// The lookup goes by the case handler's user id set as user name; when no user is found
		// the result is empty text.
		AcsUserBeanData searchData = new AcsUserBeanData();
		searchData.setUserName(caseData.getHandlerUserId());
		AcsUserBeanData foundData = getAcsUserServices()
			.getAcsUserByUserName(searchData);
		StringBuilder handlerString = new StringBuilder();
		if (foundData != null) {
			// Blank parts are dropped along with their separator; first name blank, last name
			// Smith and e-mail set gives " Smith, " followed by the e-mail, with the leading space
			// kept.
			handlerString.append(StringUtil.isBlank(foundData.getFirstName())
				? ""
				: foundData.getFirstName());
			handlerString
				.append(StringUtil.isBlank(foundData.getLastName())
					? ""
					: " " + foundData.getLastName());
			handlerString
				.append(StringUtil.isBlank(foundData.getEmail())
					? ""
					: ", " + foundData.getEmail());
			handlerString
				.append(StringUtil.isBlank(foundData.getWorkPhone())
					? ""
					: ", " + foundData.getWorkPhone());
		}
		return handlerString.toString();
	}

	/**
	 * Get the installation information for the caseData installation handler
	 * into a string: street, streetno, postcode, postaddress
	 * 
	 * @param caseData
	 * @return the information as a string
	 */
	private String getInstallationAddressString(BaseCaseData caseData) {

		// Formats as "street number, postcode town", skipping blank parts and their separators; a
		// case without installation info gives empty text.
		StringBuilder addressString = new StringBuilder();
		InstallationBeanData installationBeanData = caseData
			.getInstallationInfo();
		if (installationBeanData != null) {
			addressString.append(StringUtil.isBlank(installationBeanData
				.getIStreet()) ? "" : installationBeanData.getIStreet());
			addressString
				.append(StringUtil.isBlank(installationBeanData.getIStreetNo())
					? ""
					: " " + installationBeanData.getIStreetNo());
			addressString
				.append(StringUtil
					.isBlank(installationBeanData.getIPostCode()) ? ""
					: ", " + installationBeanData.getIPostCode());
			addressString.append(StringUtil.isBlank(installationBeanData
				.getIPostAddress()) ? "" : " "
				+ installationBeanData.getIPostAddress());
		}
		return addressString.toString();

	}

	/**
	 * Get the installation information for the first subcase under caseData
	 * main case
	 * 
	 * @param caseData
	 * @return the information as a string
	 * @throws ApplicationException
	 */
	private String getFirstSubInstallationAddressString(BaseCaseData caseData)
	throws ApplicationException {

		// Search template created from a fixed type code; the filter restricts the search to
		// subcases of the same main case that are not the main case itself and are not cancelled.
		BaseSearchCaseData filter = CaseDataFactory
			.getInstance()
			.getCaseSearchCaseData(
				String.valueOf(160));
		// Search only in same case group as main
		filter.setCaseTypeGroupId(String.valueOf(4));
		filter.setMainCaseId(caseData.getMainCaseId());
		filter.setCaseIdNotIn(caseData.getMainCaseId());
		filter.setCaseStatusNotIn(CaseStatus.CANCELLED.getStatusIdAsString());

		// Do search
		Collection subcases = getCaseService().searchCase(filter);

		// Only the first result the collection's iterator returns is used; that case is reloaded
		// with a filter asking for installation info only, so its address can be formatted.
		if (subcases != null && subcases.size() > 0) {
			FocusGetCaseFilter caseFilter = FocusGetCaseFilter
				.getInstanceNone();
			caseFilter.setGetInstallationInfo(true);
			BaseSearchCaseData subcase = (BaseSearchCaseData) subcases
				.iterator().next();
			return getInstallationAddressString((BaseCaseData) getCaseService()
				.getCaseData(subcase.getCaseId(), caseFilter));
		}
		return "";
	}

	/**
	 * Get the installation subtype for the caseData installation handler
	 * 
	 * @param caseData
	 * @return the installation subtype as a string
	 */
	private String getInstallationSubtype(BaseCaseData caseData) {
		// Returns "name(code)" from the cached installation subtype list, e.g. code X named Y
		// gives "Y(X)"; null when the case has no installation info, which the expansion turns
		// into empty text.
		String installationSubtype = null;
		InstallationBeanData installationBeanData = caseData
			.getInstallationInfo();
		if (installationBeanData != null) {
			installationSubtype = installationBeanData
				.getIInstallationSubType();
			// A code missing from the cache gives a null entry, and the dereference below then
			// throws and is caught by the caller.
			ListBoxBeanData installationSubTypeData = (ListBoxBeanData) ListBoxCacheManager
				.getInstance()
				.getCachedObjectAsHash("INSTALLATION_SUB_TYPE_LIST")
				.get(installationSubtype);
			installationSubtype = installationSubTypeData.getName() + "("
				+ installationSubtype + ")";
		}
		return installationSubtype;
	}

	/**
	 * Get the installation type for the caseData installation handler
	 * 
	 * @param caseData
	 * @return the installation type as a string
	 */
	private String getInstallationType(BaseCaseData caseData) {
		// Same scheme as the subtype, but from the cached installation type list: "name(code)", or
		// null without installation info.
		String installationType = null;
		InstallationBeanData installationBeanData = caseData
			.getInstallationInfo();
		if (installationBeanData != null) {
			installationType = installationBeanData.getIInstallationType();
			ListBoxBeanData installationTypeData = (ListBoxBeanData) ListBoxCacheManager
				.getInstance().getCachedObjectAsHash("INSTALLATION_TYPE_LIST")
				.get(installationType);
			installationType = installationTypeData.getName() + "("
				+ installationType + ")";
		}
		return installationType;
	}

	/**
	 * Get the product code of the latest contract on the case installation.
	 */
	private String getInstallationTariff(BaseCaseData caseData)
	throws ApplicationException {
		// The cast requires an InstallationChangeCase; any other case type throws here and the
		// placeholder becomes empty.
		InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
		ContractVO contractVO = installationChangeCase
			.getCompositeInstallation().getLatestContract();
		ProductBeanData productBeanData;
		try {
			productBeanData = getProductService().getProduct(
				contractVO.getProductId());
		} catch (ObjectNotFoundException eo) {
			productBeanData = new ProductBeanData();
		}
		return productBeanData.getPrProductCode();
	}

	/**
	 * Get correct meter. Valid meter states are ORIGINAL, NEW, CHANGED
	 * If meterType = NEW, first NEW then CHANGED is tried.
	 * Once a change or add meter timestamp is signed, the NEW meter is
	 * returned unless ORIGINAL is requested.
	 * 
	 * @param caseData
	 *            the main case.
	 * @param meterType
	 *            the state of the meter to be returned
	 * @return the meter of the correct state.
	 */
	private CaseMeterInfoData getCaseMeterOfType(BaseCaseData caseData,
		String meterType) {
		// Null when the case has no timestamp list or the requested state is not recognised.
		CaseMeterInfoData meter = null;
		if (caseData.getTimestampList() != null) {
			TimestampData tsChangeMeter = caseData
				.getLatestTimestamp("202");
			TimestampData tsAddMeter = caseData
				.getLatestTimestamp("459");
			// A timestamp counts as set only when it exists, has a date and carries a non-blank
			// signature.
			boolean changeMeterSet = (tsChangeMeter != null)
				&& (tsChangeMeter.getTimestampDate() != null)
				&& (!StringUtil.isBlank(tsChangeMeter.getTimestampSignature()));
			boolean addMeterSet = (tsAddMeter != null)
				&& (tsAddMeter.getTimestampDate() != null) && (!StringUtil
					.isBlank(tsAddMeter.getTimestampSignature()));
			// Before either meter timestamp is set, or whenever ORIGINAL is asked for (in any
			// case), the requested state is used; after that, NEW is returned for every other
			// request.
			if ((!changeMeterSet && !addMeterSet) || "ORIGINAL".equalsIgnoreCase(meterType)) {
				// These checks are case-sensitive, so "original" passes the test above but matches
				// none of these and gives null.
				if ((!StringUtil.isBlank(meterType)) && ((meterType.equals("ORIGINAL"))
					|| (meterType.equals("NEW")) || (meterType.equals("CHANGED")))) {
					InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
					if ("ORIGINAL".equals(meterType)) {
						meter = installationChangeCase.getCaseMeter("ORIGINAL");
					} else {
						// NEW and CHANGED both read the NEW meter first and use CHANGED only when
						// there is none.
						meter = installationChangeCase.getCaseMeter("NEW");
						if (meter == null) {
							meter = installationChangeCase.getCaseMeter("CHANGED");
						}
					}
				}
			}
			else {
				InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
				meter = installationChangeCase.getCaseMeter("NEW");
			}
		}
		return meter;
	}

	/**
	 * Get meter no from a case.
	 * 
	 * @return meterno
	 */
	private String getInstallationMeter(BaseCaseData caseData,
		String meterType) {
		CaseMeterInfoData meter = getCaseMeterOfType(caseData,
			meterType);
		// A null meter throws here; through getParameterValueWithoutException the placeholder then
		// becomes empty.
		return meter.getMeterno();
	}
	
	/**
	 * Get reading value for a case and meter (get all counters for this
	 * meter and return all readings as a string).
	 * 
	 * @param caseData
	 * @param counterType
	 * @return a string with reading values, separated by '/'
	 */
	private String getMeterReadingValues(BaseCaseData caseData, String counterType) {
		// Joins one reading per counter with "/" and writes "-" for a counter without a reading,
		// e.g. 100, none, 250 gives "100/-/250".
		List<CaseCounterInfoData> counterList = getCountersOfType(caseData,
			counterType);
		String readingValues = "";

		for (CaseCounterInfoData counter : counterList){
			// Readings are looked up by counter info id on the case, which must be an
			// InstallationChangeCase.
			CaseMeterReadingInfoData reading = ((InstallationChangeCase) caseData)
				.getCaseMeterReadingForCounter(counter.getCaseCounterInfoId());
			if (!readingValues.equals("")){
				readingValues += "/";
			}
			if (reading == null) {
				readingValues += "-";
			} else {
				readingValues += reading.getMeterReading();
			}
		} 
		return readingValues;
	}

	/**
	 * Get counter codes for a case and meter.
	 * 
	 * @param caseData
	 * @param counterType
	 * @return a string with counter codes, separated by '/'
	 */
	private String getCounterCodes(BaseCaseData caseData, String counterType) {
		// Counter codes joined with "/", with "-" for a null list entry, e.g. codes A and B give
		// "A/B".
		List<CaseCounterInfoData> counterList = getCountersOfType(caseData,
			counterType);
		String counterCodes = "";

		for (CaseCounterInfoData counter : counterList){
			if (!counterCodes.equals("")){
				counterCodes += "/";
			}
			if (counter == null) {
				counterCodes += "-";
			} else {
				counterCodes += counter.getCounterCode();
			}
		} 
		return counterCodes;
	}

	/**
	 * Get counter constants for a case and meter.
	 * 
	 * @param caseData
	 * @param counterType
	 * @return a string with counter constants, separated by '/'
	 */
	private String getCounterConstants(BaseCaseData caseData, String counterType) {
		// Debit constants joined with "/" in counter order, with "-" for a null list entry.
		List<CaseCounterInfoData> counterList = getCountersOfType(caseData,
			counterType);
		String counterConstants = "";

		for (CaseCounterInfoData counter : counterList){
			if (!counterConstants.equals("")){
				counterConstants += "/";
			}
			if (counter == null) {
				counterConstants += "-";
			} else {
				counterConstants += counter.getDebitConstant();
			}
		}
		return counterConstants;
	}

	/**
	 * Get the counters of the requested state. For anything but ORIGINAL,
	 * first NEW then CHANGED counters are tried.
	 */
	private List<CaseCounterInfoData> getCountersOfType(BaseCaseData caseData,
		String counterType) {
		// Only the exact value ORIGINAL selects original counters; every other value, including
		// null, reads NEW and falls back to CHANGED when NEW is null or empty.
		List<CaseCounterInfoData> counterList = null;
		if ("ORIGINAL".equals(counterType)) {
			counterList = ((InstallationChangeCase) caseData)
				.getCaseCounterList("ORIGINAL");
		} else {
			counterList = ((InstallationChangeCase) caseData)
				.getCaseCounterList("NEW");
			if (counterList == null || counterList.isEmpty()) {
				counterList = ((InstallationChangeCase) caseData)
					.getCaseCounterList("CHANGED");
			}
		}
		return counterList;
	}

	/**
	 * Joins whole and decimal capacity with a comma, e.g. 2 and 5 give "2,5".
	 */
	private String getMeterCapacity(BaseCaseData caseData, String meterType) {
		CaseMeterInfoData meter = getCaseMeterOfType(caseData,
			meterType);
		return meter.getCapacity() + "," + meter.getCapacityDecimal();
	}

	private String getMeterFunction(BaseCaseData caseData, String meterType) {
		// Looks up the selected meter's function id in the cached function list and returns
		// "name(id)"; a missing meter or cache entry throws and the placeholder becomes empty.
		ListBoxBeanData functionData = (ListBoxBeanData) ListBoxCacheManager
			.getInstance().getCachedObjectAsHash("FUNCTIONS_LISTBOX_LIST")
			.get(getCaseMeterOfType(caseData,
				meterType).getFunctionId());

		return functionData.getName() + "(" + functionData.getId() + ")";
	}

	/**
	 * Get the current meter for a connection case.
	 * if a new meter is set, this is returned
	 * if a changed meter is set, this is returned
	 * otherwise the original meter is returned
	 * 
	 * @param caseData
	 *            the case
	 * @return meter no
	 */
	private String getCurrentMeter(BaseCaseData caseData) {
		// Requires a ConnectionCase; checks NEW, then CHANGED, then ORIGINAL and returns the first
		// meter found, or null, which expansion turns into empty text.
		ConnectionCase installationChangeCase = (ConnectionCase) caseData;
		CaseMeterInfoData meter = installationChangeCase.getCaseMeter("NEW");
		if (meter != null) {
			return meter.getMeterno();
		} else {
			meter = installationChangeCase.getCaseMeter("CHANGED");
			if (meter != null) {
				return meter.getMeterno();					
			} else {
				meter = installationChangeCase.getCaseMeter("ORIGINAL");
				if (meter != null) {
					return meter.getMeterno();
				}
			}
		}
		return null;
	}

}
