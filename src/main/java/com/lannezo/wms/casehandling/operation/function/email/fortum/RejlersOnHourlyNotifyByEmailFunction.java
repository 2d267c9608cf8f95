/*
 * The parent's parametrized email is sent only when the installation is or was hourly read, or
 * when timestamp "213" or "212" is set; otherwise a debug line is logged and nothing is sent. Two
 * extra template keys, "meter.info" and "trafo.info", are rendered as text blocks built from the
 * NEW and ORIGINAL meter, counter and transformer lists of an InstallationChangeCase. Any other
 * key is passed on to the parent. The sender address is always read from WMSConfig, whatever the
 * case.
 */
package com.lannezo.wms.casehandling.operation.function.email.fortum;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.operation.function.cases.ParametrizedNotifyByEmailFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class RejlersOnHourlyNotifyByEmailFunction extends ParametrizedNotifyByEmailFunction {

	private static final BaseLogHandler log = BaseLogHandler.getInstance(RejlersOnHourlyNotifyByEmailFunction.class);

	/**
	 * Both keys are compared with equalsIgnoreCase, so a template may write them in any letter
	 * case.
	 */
	private static final String METER_INFO = "meter.info";
	private static final String TRANSF_INFO = "trafo.info";

	@Override public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		// Either condition alone is enough to send: an hourly installation with no transformer
		// timestamps still gets the email.
		if (!isInstallationHourly(caseData) && !trafoChanged(caseData)) {
			log.debug("No mail will be sent to Rejlers - installation is/was not hourly read and no trafos has been changed.");
		} else {
			super.process(caseData, initiatedByTimestamp);
		}
	}

	/**
	 * This functions needs to return true if the timestamps has been set.
	 */
	private boolean trafoChanged(BaseCaseData caseData) {

		// Returns true as soon as either of the two timestamps is set according to
		// CaseUtil.isTimestampSet.
		if (!CaseUtil.isTimestampSet("213", caseData) && !CaseUtil.isTimestampSet("212", caseData)) {
			return false;
		}

		return true;
	}

	@Override
	protected String getMailFromAddress(BaseCaseData caseData) throws ApplicationException {
		return WMSConfig.getMailProperty().getMailFromAddress();
	}

	@Override
	protected String getParameterValue(String parameter, BaseCaseData caseData, TimestampData initiatedByTimestamp)
			throws ApplicationException {
		// A null parameter matches neither key, because equalsIgnoreCase(null) is false, and goes
		// on to the parent.
		if (METER_INFO.equalsIgnoreCase(parameter)) {
			return getMeterInfo(caseData);
		} else if (TRANSF_INFO.equalsIgnoreCase(parameter)) {
			return getTransfInfo(caseData);
		}

		return super.getParameterValue(parameter, caseData, initiatedByTimestamp);
	}

	private String getMeterInfo(BaseCaseData caseData) throws ApplicationException {
		StringBuffer meterInfoString = new StringBuffer();
		// The NEW block comes first and then ORIGINAL, each followed by a newline. A case that is
		// not an InstallationChangeCase renders as "\n\n".
		meterInfoString.append(getMeterInfoByType(caseData, "NEW") + "\n");
		meterInfoString.append(getMeterInfoByType(caseData, "ORIGINAL") + "\n");
		return meterInfoString.toString();
	}

	private String getMeterInfoByType(BaseCaseData caseData, String type) {
		StringBuffer meterInfoString = new StringBuffer();

		if (caseData instanceof InstallationChangeCase) {
			InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
			List<CaseMeterInfoData> meterList = installationChangeCase.getCaseMeterList(type);
			List<CaseCounterInfoData> counterList = installationChangeCase.getCaseCounterList(type);

			// Counters are matched to meters by meter number. For meter M1 with counters C1 and C2
			// the text is the M1 heading followed by two counter blocks, each with number, code
			// and debit constant. A meter with no matching counter gets only its heading. The
			// reading line is added only when a reading exists for that counter id.
			if (counterList != null) {
				for (CaseMeterInfoData meterInfoData : meterList) {
					meterInfoString.append("\n" + type + " mätarnummer: " + meterInfoData.getMeterno());
					for (CaseCounterInfoData counterInfoData : counterList) {
						if (meterInfoData.getMeterno().equals(counterInfoData.getMeterNo())) {
							String caseCounterInfoId = counterInfoData.getCaseCounterInfoId();
							CaseMeterReadingInfoData readingData = installationChangeCase
									.getCaseMeterReadingForCounter(caseCounterInfoId);

							meterInfoString.append("\n * räkneverk: " + counterInfoData.getCounterNo());
							meterInfoString.append("\n * räkneverkskod: " + counterInfoData.getCounterCode());
							meterInfoString.append("\n * debiteringskonstant: " + counterInfoData.getDebitConstant());

							if (readingData != null) {
								meterInfoString.append("\n * reading: " + readingData.getMeterReading());
							}
						}
					}
				}
			}
		}
		return meterInfoString.toString();
	}

	private String getTransfInfo(BaseCaseData caseData) throws ApplicationException {
		StringBuffer meterInfoString = new StringBuffer();
		meterInfoString.append(getCurrentTransfInfoByType(caseData, "NEW") + "\n");
		meterInfoString.append(getCurrentTransfInfoByType(caseData, "ORIGINAL") + "\n");
		// The blocks come in this order: current NEW, current ORIGINAL, voltage NEW, voltage
		// ORIGINAL. Each block ends in a newline even when it is empty.
		meterInfoString.append(getVoltageTransfInfoByType(caseData, "NEW") + "\n");
		meterInfoString.append(getVoltageTransfInfoByType(caseData, "ORIGINAL") + "\n");
		return meterInfoString.toString();
	}

	private String getCurrentTransfInfoByType(BaseCaseData caseData, String type) {

		StringBuffer transfInfoString = new StringBuffer();
		if (caseData instanceof InstallationChangeCase) {
			InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;

			List<CaseCurrentTransfInfoData> currentTransfList = installationChangeCase
					.getCaseCurrentTransfInfoList(type);
			// A null list, or a case that is not an InstallationChangeCase, gives an empty block.
			if (currentTransfList != null) {
				for (CaseCurrentTransfInfoData transfBeanData : currentTransfList) {
					transfInfoString
							.append("\n" + type + " strömtransformatornr: " + transfBeanData.getCurrentTransfId());
					transfInfoString.append("\n * Primär omsättning: " + transfBeanData.getPrimaryCurrent());
					transfInfoString.append("\n * Konstant: " + transfBeanData.getMeasureConstant());
				}
			}
		}

		return transfInfoString.toString();
	}

	private String getVoltageTransfInfoByType(BaseCaseData caseData, String type) {

		StringBuffer transfInfoString = new StringBuffer();
		if (caseData instanceof InstallationChangeCase) {
			InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;

			List<CaseVoltageTransfInfoData> voltageTransfList = installationChangeCase
					.getCaseVoltageTransfInfoList(type);
			if (voltageTransfList != null) {
				for (CaseVoltageTransfInfoData transfBeanData : voltageTransfList) {
					transfInfoString
							.append("\n" + type + " spänningstransformatornr: " + transfBeanData.getVoltageTransfId());
					transfInfoString.append("\n * Primär omsättning: " + transfBeanData.getPrimaryVoltage());
				}
			}
		}

		return transfInfoString.toString();
	}

	private boolean isInstallationHourly(BaseCaseData caseData) {

		// The CaseUtil check is tried first. If it fails, an InstallationChangeCase whose ORIGINAL
		// installation info has measure method "Z02" also counts, so a case whose installation was
		// hourly before the change still qualifies.
		if (CaseUtil.isInstallationHourly(caseData)) {
			return true;
		}

		if (caseData instanceof InstallationChangeCase) {
			InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
			if ("Z02".equals(installationChangeCase.getCaseInstallationInfo("ORIGINAL").getMeasureMethod())) {
				return true;
			}
		}
		return false;
	}
}
