/*
 * Builds SubmitAgreementRequest_doc messages from a case for three meter events: ending a meter,
 * reconnecting or changing one, and connecting one. Each public method fills a header with message
 * id "1.0" and a valid-from date, then the installation id as the measure point.
 * setReceiverAndSenderId picks a sender/receiver id pair from the reading and calculation methods.
 * The request then gets an array of commodity entries, each holding one transaction filled by
 * populateTrans. The calculation method and the meter's function id decide how many entries are
 * built and which product codes they carry. getReconnectMeter and getConnectMeter share one
 * private builder that differs only in how the valid-from date is formatted.
 */
package com.lannezo.wms.integration.mdms.webservice.converter;

import com.lannezo.exception.ParameterException;
import com.lannezo.integration.mdms.data.SubmitAgreementRequest_doc;
import com.lannezo.integration.mdms.data.SubmitAgreementRequest_docAgreement;
import com.lannezo.integration.mdms.data.SubmitAgreementRequest_docAgreementCommoditiesCommodity;
import com.lannezo.integration.mdms.data.SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.text.ParseException;
import java.util.Calendar;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.util.KSSUtil;

public class SubmitAgreementConverter extends ConverterBase {

	/**
	 * Sender and receiver ids, always set in matching pairs by setReceiverAndSenderId, an IMPORT
	 * sender with its CAB receiver (for example IMPORTTIM with CABTIM).
	 */
	private static String IMPORTSCHMAN = "IMPORTSCHMAN";
	private static String IMPORTSCHAUT = "IMPORTSCHAUT";
	private static String IMPORTTIM = "IMPORTTIM";
	private static String CABSCHMAN = "CABSCHMAN";
	private static String CABSCHAUT = "CABSCHAUT";
	private static String CABTIM = "CABTIM";
	/**
	 * Connect-type markers for the private builder; only CONNECT_METER, together with case type
	 * 186, 187 or 188, switches the valid-from date to the connect-date format.
	 */
	private static final String CONNECT_METER ="CONNECT";
	private static final String CHANGE_METER ="CHANGE_CONNECT";

	/**
	 * Builds the end-of-meter agreement; the reading argument is not used. The array has two
	 * slots, and slot 1 stays null when only one commodity is built.
	 */
	public static SubmitAgreementRequest_doc getEndMeter(BaseCaseData wordorderData,MeterReadingVO reading) throws Exception {
		SubmitAgreementRequest_doc req = new SubmitAgreementRequest_doc();
		SubmitAgreementRequest_docAgreement agreement = new SubmitAgreementRequest_docAgreement();
		SubmitAgreementRequest_docAgreementCommoditiesCommodity[] coms = new SubmitAgreementRequest_docAgreementCommoditiesCommodity[2];
		SubmitAgreementRequest_docAgreementCommoditiesCommodity com1 = new SubmitAgreementRequest_docAgreementCommoditiesCommodity();
		SubmitAgreementRequest_docAgreementCommoditiesCommodity com2=null;
		SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans = new SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans();
		String readingMethod = "";
		String calcMethod = "";
		String functionId = null;


		// Message Header data
		req.setMessageID("1.0");
		req.setValidFrom(getExternalDisconnectDate(wordorderData.getCaseDate()));
		// agreement id
		agreement.setMeasurePointID(wordorderData.getInstallationId());
		// agreement trans 1

		calcMethod = wordorderData.getInstallationInfo().getICalculationMethod();
		readingMethod = wordorderData.getInstallationInfo().getIReadingMethod();
		setReceiverAndSenderId(agreement, readingMethod, calcMethod);


		// Only an InstallationChangeCase supplies a function id, taken from its ORIGINAL meter;
		// for any other case functionId stays null and no product code is set.
		if(wordorderData instanceof InstallationChangeCase){
			InstallationChangeCase caseData=(InstallationChangeCase) wordorderData;
			CaseMeterInfoData meter = caseData.getCaseMeter("ORIGINAL");
			functionId = meter == null ? null : meter.getFunctionId();
		}


		// The first transaction starts at the case date rolled 100 years ahead with interval
		// NEVER, which getExternalValueInterval passes through unchanged, and keeps the
		// installation's own calculation method.
		populateTrans(getExternalDayDateLong(KSSUtil.rollDateYearString(wordorderData.getCaseDate(), 100)), "NEVER", trans, calcMethod);


		// calcMethod must be non-null here. Z31 sends a single commodity; any other method adds a
		// second Z31 transaction and gives the first an HOURLY export interval.
		if (calcMethod.equals("Z31")) {
			if("1".equals(functionId)){
				trans.setProductCode("40130");	
			}
		} else {
			SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans2 = new  SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans();
			com2 = new SubmitAgreementRequest_docAgreementCommoditiesCommodity();
			// Unlike the first transaction, this start date is formatted with getExternalDateLong
			// instead of getExternalDayDateLong.
			populateTrans(getExternalDateLong(KSSUtil.rollDateYearString(wordorderData.getCaseDate(), 100)), "NEVER", trans2, "Z31");
			com2.setCommodityTrans(trans2);

			trans.setExportInterval("HOURLY");

			if("1".equals(functionId)){
				trans.setProductCode("40100");
				trans2.setProductCode("40130");
			}
		}

		com1.setCommodityTrans(trans);
		coms[0] = com1;
		if (com2 != null){
			coms[1] = com2;
		}
		// For case type 183 the whole commodity list is dropped, so the agreement is sent with
		// null commodities.
		if(wordorderData.getCaseTypeId().equals(String.valueOf(183))){
			coms=null;
		}
		agreement.setCommodities(coms);
		req.setAgreement(agreement);
		return req;
	}

	/**
	 * Fills the three fields every transaction shares; readingInterval goes through
	 * getExternalValueInterval and so must be non-null.
	 */
	private static void populateTrans(String valuesFrom, String readingInterval, SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans,
			String calcMethod) throws ParseException, ParameterException {
		// agreement trans
		trans.setMeasurementMethod(calcMethod);
		trans.setValueInterval(getExternalValueInterval(readingInterval));
		trans.setValuesFrom(valuesFrom);
	}


	/**
	 * Maps an internal reading-interval code to its external name: 2 gives HOURLY, 6 gives DAILY,
	 * and 3, 5 and MONTHLY give MONTHLY. NEVER maps to itself, and any other non-null value, such
	 * as 4, falls back to DAILY. The builders depend on MONTHLY and NEVER mapping to themselves
	 * when they pass those values in directly.
	 */
	public static String getExternalValueInterval(String readInterval){
		String externalInterval = "";
		if (readInterval.equals("2")) {
			return "HOURLY";
		} else if (readInterval.equals("6")) {
			return "DAILY";
		} else if (readInterval.equals("3")) {
			return "MONTHLY";
		} else if (readInterval.equals("5")) {
			return "MONTHLY";
		} else if (readInterval.equals("NEVER")) {
			return "NEVER";
		} else if (readInterval.equals("MONTHLY")) {
			return "MONTHLY";
		} else {
			externalInterval = "DAILY";
		}
		return externalInterval;
	}

	/**
	 * Reconnect or meter change; the CHANGE_METER type means the valid-from date always uses the
	 * long date format.
	 */
	public static SubmitAgreementRequest_doc getReconnectMeter(BaseCaseData wordorderData, MeterReadingVO meaterData) throws ParameterException,
	ParseException {
		return getReconnectMeter(wordorderData, meaterData, CHANGE_METER);
	}
	/**
	 * Shared builder with four slots, where unused ones stay null. com3 and com4 are only built
	 * together with com2, so the filled slots always run contiguously from index 0.
	 */
	private static SubmitAgreementRequest_doc getReconnectMeter(BaseCaseData wordorderData, MeterReadingVO meaterData,String connectType) throws ParseException,
	ParameterException {

		SubmitAgreementRequest_doc req = new SubmitAgreementRequest_doc();
		SubmitAgreementRequest_docAgreement agreement = new SubmitAgreementRequest_docAgreement();
		SubmitAgreementRequest_docAgreementCommoditiesCommodity[] coms = new SubmitAgreementRequest_docAgreementCommoditiesCommodity[4];
		SubmitAgreementRequest_docAgreementCommoditiesCommodity com1 = new SubmitAgreementRequest_docAgreementCommoditiesCommodity();
		SubmitAgreementRequest_docAgreementCommoditiesCommodity com2=null;
		SubmitAgreementRequest_docAgreementCommoditiesCommodity com3=null;
		SubmitAgreementRequest_docAgreementCommoditiesCommodity com4=null;
		SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans = new SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans();
		String calcMethod=null;
		String readingMethod=null;
		String functionId = null;
		String meterChangeDate = null;

		// For a change case, each value comes first from the CHANGED installation info, then from
		// ORIGINAL, then from the installation itself, and each step applies only when the
		// previous value is blank.
		if(wordorderData instanceof InstallationChangeCase){
			InstallationChangeCase caseData=(InstallationChangeCase) wordorderData;
			calcMethod = caseData.getCaseInstallationInfo("CHANGED").getCalculationMethod();
			readingMethod = caseData.getCaseInstallationInfo("CHANGED").getReadingMethod();
			// A NEW meter makes meterChangeDate, the case date rolled by one, the start date of
			// the measured-value transactions instead of meterDate. Without a NEW meter the
			// CHANGED meter is used and meterChangeDate stays null.
			CaseMeterInfoData meter = caseData.getCaseMeter("NEW");
			if(meter == null){
				meter = caseData.getCaseMeter("CHANGED");
			}else{
				meterChangeDate = getExternalDayDateLong(KSSUtil.rollDateString(wordorderData.getCaseDate(), 1));
			}
			// A missing meter yields an empty function id, which the blank check then redirects to
			// the ORIGINAL meter.
			functionId = meter == null ? "" : meter.getFunctionId();
			if(StringUtil.isBlank(functionId)){
				meter = caseData.getCaseMeter("ORIGINAL");
				functionId = meter == null ? "" : meter.getFunctionId();
			}

			if(StringUtil.isBlank(calcMethod)){
				calcMethod = caseData.getCaseInstallationInfo("ORIGINAL").getCalculationMethod();
			}
			if(StringUtil.isBlank(calcMethod) ){
				calcMethod = wordorderData.getInstallationInfo().getICalculationMethod();
			}
			if(StringUtil.isBlank(readingMethod)){
				readingMethod = caseData.getCaseInstallationInfo("ORIGINAL").getReadingMethod();
			}
			if(StringUtil.isBlank(readingMethod)){
				readingMethod = wordorderData.getInstallationInfo().getIReadingMethod();
			}
		}else{
			calcMethod = wordorderData.getInstallationInfo().getICalculationMethod();
			readingMethod = wordorderData.getInstallationInfo().getIReadingMethod();
		}


		// Message Header data
		req.setMessageID("1.0");
		// The valid-from date is the case date plus two hours, so a case at 23:00 becomes 01:00 on
		// the next day before formatting. A parse failure is rethrown unchecked.
		Calendar date = Calendar.getInstance();
		try {
			date.setTime(KSSUtil.formatStringToDate(wordorderData.getCaseDate()));
			date.add(Calendar.HOUR_OF_DAY, 2);
		} catch (ParameterException e) {
			throw new RuntimeException(e);
		}
		String meterDate = null;
		// Connect requests for case types 186, 187 and 188 use the connect-date format; every
		// other combination, including every reconnect, uses the long date format.
		if(CONNECT_METER.equals(connectType) && (wordorderData.getCaseTypeId().equals("186") ||
				wordorderData.getCaseTypeId().equals("187")|| 
				wordorderData.getCaseTypeId().equals("188"))){
			meterDate = getExternalConnectDate(KSSUtil.getDateAsString(date.getTime()));
		}else{
			meterDate = getExternalDateLong(KSSUtil.getDateAsString(date.getTime()));
		}
		req.setValidFrom(meterDate);
		// agreement id
		agreement.setMeasurePointID(wordorderData.getInstallationId());
		setReceiverAndSenderId(agreement, readingMethod, calcMethod);
		// Z31 sends one transaction at the meter's own reading interval, or two for function id 4,
		// where the second carries product 40131 and the first gets no product code.
		if (calcMethod.equals("Z31")) {
			populateTrans(meterChangeDate != null ? meterChangeDate:meterDate, meaterData.getReadingInterval(), trans, calcMethod);
			if ("1".equals(functionId)) {
				trans.setProductCode("40130");
			}else if ("4".equals(functionId)) {
				SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans2 = new  SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans();
				com2 = new SubmitAgreementRequest_docAgreementCommoditiesCommodity();
				populateTrans(meterChangeDate != null ? meterChangeDate:meterDate, meaterData.getReadingInterval(), trans2, calcMethod);
				trans2.setProductCode("40131");
				com2.setCommodityTrans(trans2);
			}
		} else {
			// Other methods send a monthly Z31 transaction from the meter date, plus the main
			// transaction that starts 100 years ahead with interval NEVER and hourly export.
			SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans2 = new  SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans();
			com2 = new SubmitAgreementRequest_docAgreementCommoditiesCommodity();
			populateTrans(meterChangeDate != null ? meterChangeDate:meterDate, "MONTHLY", trans2, "Z31");
			com2.setCommodityTrans(trans2);

			populateTrans(getExternalDayDateLong(KSSUtil.rollDateYearString(wordorderData.getCaseDate(), 100)), "NEVER", trans, calcMethod);
			trans.setExportInterval("HOURLY");

			if ("1".equals(functionId)) {
				trans.setProductCode("40100");
				trans2.setProductCode("40130");
			}else if ("4".equals(functionId)) {
				SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans3 = new  SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans();
				SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans trans4 = new  SubmitAgreementRequest_docAgreementCommoditiesCommodityCommodityTrans();
				com3 = new SubmitAgreementRequest_docAgreementCommoditiesCommodity();
				com4 = new SubmitAgreementRequest_docAgreementCommoditiesCommodity();
				populateTrans(meterChangeDate != null ? meterChangeDate:meterDate, "MONTHLY", trans3, "Z31");
				populateTrans(getExternalDayDateLong(KSSUtil.rollDateYearString(wordorderData.getCaseDate(), 100)), "NEVER", trans4, "Z32");
				trans4.setExportInterval("HOURLY");
				
				trans.setProductCode("40100");
				trans2.setProductCode("40130");
				trans3.setProductCode("40131");
				trans4.setProductCode("40101");
				com3.setCommodityTrans(trans3);
				com4.setCommodityTrans(trans4);
			}
			
			
		}
		com1.setCommodityTrans(trans);
		coms[0] = com1;
		if (com2 != null) {
			coms[1] = com2;
		}
		if (com3 != null) {
			coms[2] = com3;
		}
		if (com4 != null) {
			coms[3] = com4;
		}
		agreement.setCommodities(coms);
		req.setAgreement(agreement);
		return req;
	}

	/**
	 * Uses the same builder as reconnect, but with CONNECT_METER, which only changes the
	 * valid-from format for case types 186, 187 and 188.
	 */
	public static SubmitAgreementRequest_doc getConnectMeter(BaseCaseData wordorderData, MeterReadingVO meaterData)
	throws ParseException, ParameterException {
		return getReconnectMeter(wordorderData, meaterData, CONNECT_METER);
	}

	/**
	 * Picks the id pair with case-insensitive comparison. Blank input, or reading method 1 with
	 * Z31, gives the SCHMAN pair, and Z32 with reading method 1 or 2 gives the TIM pair. Reading
	 * method 2 with Z31 gives the SCHAUT pair, and any other combination, such as reading method
	 * 3, leaves both ids unset.
	 */
	private static void setReceiverAndSenderId(SubmitAgreementRequest_docAgreement agreement, String readingMethod, String calcMethod) {
		if (StringUtil.isBlank(readingMethod) || StringUtil.isBlank(calcMethod)) {
			agreement.setSenderID(IMPORTSCHMAN);
			agreement.setReceiverID(CABSCHMAN);
		} else if (readingMethod.equalsIgnoreCase("2")) {
			if (calcMethod.equalsIgnoreCase("Z32")) {
				agreement.setSenderID(IMPORTTIM);
				agreement.setReceiverID(CABTIM);
			} else if (calcMethod.equalsIgnoreCase("Z31")) {
				agreement.setSenderID(IMPORTSCHAUT);
				agreement.setReceiverID(CABSCHAUT);
			}
		} else if (readingMethod.equalsIgnoreCase("1")) {
			if (calcMethod.equalsIgnoreCase("Z31")) {
				agreement.setSenderID(IMPORTSCHMAN);
				agreement.setReceiverID(CABSCHMAN);
			} else if (calcMethod.equalsIgnoreCase("Z32")) {
				agreement.setSenderID(IMPORTTIM);
				agreement.setReceiverID(CABTIM);

			}
		}
	}
}
