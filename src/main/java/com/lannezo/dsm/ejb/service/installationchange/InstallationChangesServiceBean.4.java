package com.lannezo.dsm.ejb.service.installationchange;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.integration.services.EdifactService;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

/**
 * Session bean applying installation change cases, among them measurand,
 * clock, current transformer and voltage transformer changes.
 */
public class InstallationChangesServiceBean implements SessionBean {

	public SessionContext objCtxt;

	/**
	 * Applies the changed counter values to the measurand linked to the original counter. When the
	 * debit constant or capacity changes, it also performs a meter change with a reading on the
	 * case date. Empty strings in the changed data mean "unchanged".
	 */
	public void performMeasurandChanges(final InstallationChangeCase caseData, final CaseMeterInfoData originalCaseMeter, final CaseCounterInfoData ccDataOrg) throws ApplicationException {
		String ignoreValidation = "";
		// The original counter is marked as handled first, so it counts as handled even if a
		// forced-case query is thrown later.
		ccDataOrg.setAlreadyHandled(true);

		if (ignoreReadingValidation(caseData)) {
			ignoreValidation = "S";
		}

		final CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		final CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED", originalCaseMeter.getMeterno());
		final InstMeasurandBeanData imdData = getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), originalCaseMeter.getStartDate(), originalCaseMeter.getMeterno(),
				ccDataOrg.getFunctionId(), ccDataOrg.getCounterNo(), ccDataOrg.getStartDate());
		final MeasurandServiceLocal measurandService = getMeasurandService();

		final EquipMeasurandVO emvo = measurandService.getMeasurand(imdData.getImdMeasurandId());
		final CaseCounterInfoData ccDataChange = caseData.getCaseCounterForCaseMeter("CHANGED", originalCaseMeter.getMeterno(), ccDataOrg.getCounterNo());

		// A missing counter code is derived from the changed meter's function and the counter
		// number, so the empty checks below do not see null.
		if (ccDataChange.getCounterCode() == null || ccDataChange.getCounterCode().equals("")) {
			ccDataChange.setCounterCode(getCounterCode(changedCaseMeter.getFunctionId(), ccDataChange.getCounterNo()));
		}
		if (!ccDataChange.getConsumptionPatt().equals("") && !ccDataChange.getConsumptionPatt().equals(emvo.getConsmptPatt())) {
			emvo.setConsmptPatt(ccDataChange.getConsumptionPatt());
		}
		if (!ccDataChange.getCounterCode().equals("") && !ccDataChange.getCounterCode().equals(emvo.getSvkCode())) {
			emvo.setSvkCode(ccDataChange.getCounterCode());
		}
		if (!ccDataChange.getMeasurandUnit().equals("") && !ccDataChange.getMeasurandUnit().equals(emvo.getUnitIdInternal())) {
			emvo.setUnitIdInternal(ccDataChange.getMeasurandUnit());
		}
		if (!ccDataChange.getMeasurandName().equals("") && !ccDataChange.getMeasurandName().equals(emvo.getMeasurandName())) {
			emvo.setMeasurandName(ccDataChange.getMeasurandName());
		}
		if (changedInst != null) {
			if (!changedInst.getMeasureMethod().equals("") && !changedInst.getMeasureMethod().equals(emvo.getMeasureMethod())) {
				emvo.setMeasureMethod(changedInst.getMeasureMethod());
			}
			if (!changedInst.getCalculationMethod().equals("") && !changedInst.getCalculationMethod().equals(emvo.getCalculationMethod())) {
				emvo.setCalculationMethod(changedInst.getCalculationMethod());
			}
		}
		// Functions 30 and 31 are calculated aggregate measurands
		if (ccDataChange.getFunctionId().equals("30") || ccDataChange.getFunctionId().equals("31")) {
			// Only functions 30 and 31 set the aggregate flag. Other functions set calculated to
			// "N" but leave the aggregate flag as it is.
			emvo.setCalculated("Y");
			emvo.setIsAggrFacility("Y");
		} else if (!ccDataChange.getFunctionId().equals("")) {
			emvo.setCalculated("N");
		}
		// The constant is written into the measurand before the update only when the measurand
		// starts on the case date; otherwise the new constant is handled by the meter change
		// below, which splits the measurand at the case date.
		if (!ccDataChange.getDebitConstant().equals("") && !ccDataChange.getDebitConstant().equals(emvo.getConstant()) && emvo.getStartDate().equals(caseData.getCaseDate())) {
			emvo.setConstant(ccDataChange.getDebitConstant());
		}

		measurandService.updateMeasurand(emvo);

		boolean callMeterChange = false;
		// This comparison runs after updateMeasurand, so when the constant was already set above
		// it matches and does not by itself trigger a meter change.
		if (!ccDataChange.getDebitConstant().equals("") && !ccDataChange.getDebitConstant().equals(emvo.getConstant())) {
			emvo.setConstant(ccDataChange.getDebitConstant());
			callMeterChange = true;
		}
		if (!changedCaseMeter.getCapacity().equals("") && !changedCaseMeter.getCapacity().equals(emvo.getCapacity())) {
			emvo.setCapacity(changedCaseMeter.getCapacity());
			callMeterChange = true;
		}

		if (callMeterChange) {

			// A non-null message means a reading is required on the case date; the user is asked
			// through a forced-case query of type 3 before any reading is estimated.
			final String message = meterReadingExcist(caseData);
			// Forced type 3 set to 2 means the user agreed to calculate a new reading
			if (message != null && caseData.getForcedType(3) != 2) {
				// Throwing here aborts the whole change so the caller can ask the user, and then
				// rerun the case with forced type 3 set to 2.
				throw new QueryForceCaseException(Lang.getText("Change of debit constant or meter capacity requires a reading on date {0}. Would you like to calculate a new reading?",
						new Object[] { caseData.getCaseDate() }), 3);
			} else if (message != null && caseData.getForcedType(3) == 2) {

				// The estimate is requested with save flag "N" so that only its value is used and
				// the reading itself is not stored here.
				final MeterReadingVO mrvo = new MeterReadingVO();
				mrvo.setMeasurandId(emvo.getMeasurandId());
				mrvo.setReadDateTime(caseData.getCaseDateTime());
				mrvo.setIdMeterReason("1");
				mrvo.setSaveFlag("N");

				final MeterReadingEstimationVO calcMeterReading = measurandService.calculateMeterReading(mrvo);

				// The end reading of the old period and the start reading of the new period both
				// get the same estimated value, so consumption across the change is zero. The
				// reading type is "E".
				emvo.setEndReading(calcMeterReading.getMeterReadingHL());
				emvo.setStartReading(calcMeterReading.getMeterReadingHL());
				emvo.setReadingTypeId("E");

				measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo
						.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);

				if (caseData instanceof InstallationChangeCase) {
					// Case readings are only created when the original counter has none yet, so
					// rerunning the case does not add duplicates.
					if (caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId()) == null) {
						final List<CaseMeterReadingInfoData> caseReadings = new ArrayList<CaseMeterReadingInfoData>();

						if (caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId()) == null) {
							final CaseMeterReadingInfoData cmrDataEnd = new CaseMeterReadingInfoData();
							cmrDataEnd.setCaseId(caseData.getCaseId());
							cmrDataEnd.setCaseCounterInfoId(ccDataOrg.getCaseCounterInfoId());
							cmrDataEnd.setMeterno(ccDataOrg.getMeterNo());
							cmrDataEnd.setMeasurandId(ccDataOrg.getMeasurandId());
							cmrDataEnd.setCounterno(ccDataOrg.getCounterCode());
							cmrDataEnd.setMeterReading(emvo.getEndReading());
							cmrDataEnd.setStartDateTime(caseData.getCaseDateTime());
							cmrDataEnd.setReadingType("B");
							caseReadings.add(cmrDataEnd);
						}
						// The start reading is keyed on the changed counter's case counter id,
						// while the end reading uses the original counter's id.
						if (caseData.getCaseMeterReadingForCounter(ccDataChange.getCaseCounterInfoId()) == null) {
							final CaseMeterReadingInfoData cmrDataStart = new CaseMeterReadingInfoData();
							cmrDataStart.setCaseId(caseData.getCaseId());
							cmrDataStart.setCaseCounterInfoId(ccDataChange.getCaseCounterInfoId());
							cmrDataStart.setMeterno(ccDataChange.getMeterNo());
							cmrDataStart.setMeasurandId(ccDataChange.getMeasurandId());
							cmrDataStart.setCounterno(ccDataChange.getCounterCode());
							cmrDataStart.setMeterReading(emvo.getStartReading());
							cmrDataStart.setStartDateTime(caseData.getCaseDateTime());
							cmrDataStart.setReadingType("B");
							caseReadings.add(cmrDataStart);
						}
						// This replaces the case's reading list with only the readings built here.
						caseData.setCaseMeterReadingList(caseReadings);

						if (!caseReadings.isEmpty()) {
							final TimestampData tsData = caseData.getLatestTimestamp("225");
							// The timestamp is set only when it has neither a signature nor a
							// date, so a timestamp that was already set is not overwritten.
							if (tsData != null && StringUtil.isBlank(tsData.getTimestampSignature()) && tsData.getTimestampDate() == null) {
								getCaseHandlingService().setTimestamp(caseData, tsData);
							}
							for (final CaseMeterReadingInfoData caseReading : caseReadings) {
								// Each reading is written through the case database handler under
								// the caller's principal name.
								final CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData, objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
								((WMSCaseDatabaseHandler) handler.getDbHandler()).createCaseMeterReading(caseReading);
							}
						}
					}
				}
			} else {
				// When no reading is required, a reading already on the case is preferred, first
				// for the original counter and then for the changed one. ObjectNotFoundException
				// is thrown only to reach the fallback.
				try {
					CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccDataOrg.getCaseCounterInfoId());
					if (cmrData == null || cmrData.getCaseCounterInfoId() == null || cmrData.getCaseCounterInfoId().equals("")) {
						cmrData = caseData.getCaseMeterReadingForCounter(ccDataChange.getCaseCounterInfoId());
					}
					if (cmrData == null || cmrData.getCaseCounterInfoId() == null || cmrData.getCaseCounterInfoId().equals("")) {
						throw new ObjectNotFoundException();
					}
					emvo.setEndReading(cmrData.getMeterReading());
					emvo.setStartReading(cmrData.getMeterReading());
					emvo.setReadingTypeId(cmrData.getReadingType());
					// The case reading is marked as handled so that it is not processed again as a
					// separate reading.
					cmrData.setAlreadyHandled(true);
					emvo.setIgnoreValidation(ignoreValidation);
				} catch (final ObjectNotFoundException onfe) {
					// No case reading found, fall back to the latest stored reading
					final MeterReadingVO mrvo = measurandService.getLatestMeterReading(emvo.getMeasurandId());
					emvo.setEndReading(mrvo.getMeterReading());
					emvo.setStartReading(mrvo.getMeterReading());
					emvo.setReadingTypeId("E");
					// The latest stored reading is reused as an estimate, so validation is skipped
					// with "S".
					emvo.setIgnoreValidation("S");
				}

				measurandService.meterChange(emvo.getMeasurandId(), emvo.getSvkCode(), emvo.getEndReading(), emvo.getStartReading(), emvo.getConstant(), emvo.getCapacity(), caseData.getCaseDate(), emvo
						.getIgnoreValidation(), emvo.getReadingTypeId(), "", null, null);
			}
			EdifactService ediService = SimpleContainer.getObject(EdifactService.class);

			// Old and new readings are both built from the original counter for the case date.
			// They differ only in the reason code, "4" or "5", and both are passed to the EDIFACT
			// service.
			MeterReadingVO mrVOOld = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "4");
			MeterReadingVO mrVONew = convertToReading(ccDataOrg, caseData.getInstallationId(), caseData.getCaseDate(), "5");
			ediService.handleMeterReading(mrVOOld, true);
			ediService.handleMeterReading(mrVONew, true);
		}

		// Tariff and measure method fall back to the original installation info when the changed
		// info is absent or empty.
		String tariff = changedInst != null ? changedInst.getTariff() : null;
		String measureMethod = changedInst != null ? changedInst.getMeasureMethod() : null;

		if (tariff == null || tariff.equals("")) {
			tariff = caseData.getCaseInstallationInfo("ORIGINAL").getTariff();
		}
		if (measureMethod == null || measureMethod.equals("")) {
			measureMethod = caseData.getCaseInstallationInfo("ORIGINAL").getMeasureMethod();
		}

		saveMeasurandExport(ccDataOrg.getMeasurandId(), tariff, measureMethod, ccDataChange.getMeasureUnit(), ccDataChange.getFunctionId(), caseData.getCaseDate());

		// The installation measurand keeps its own copy of the debit constant and is always
		// updated, even when nothing changed.
		if (!ccDataChange.getDebitConstant().equals("") && !imdData.getImdDebitConstant().equals(ccDataChange.getDebitConstant())) {
			imdData.setImdDebitConstant(ccDataChange.getDebitConstant());
		}
		updateInstMeasurand(imdData);
	}

	/**
	 * Exactly one branch runs. The order matters: a new clock together with an ended old clock is
	 * a replacement. A new clock alone is an addition. An ended clock alone is a removal.
	 * Otherwise only a function change is applied.
	 */
	public void performClockChanges(final com.lannezo.wms.casehandling.data.cases.InstallationChangeCase caseData) throws ApplicationException {

		final CaseClockInfoData orgCaseClock = caseData.getCaseClockInfo("ORIGINAL");
		final CaseClockInfoData changedCaseClock = caseData.getCaseClockInfo("CHANGED");
		final CaseClockInfoData newCaseClock = caseData.getCaseClockInfo("NEW");

		if (newCaseClock.getCaseClockInfoId() != null && !newCaseClock.getCaseClockInfoId().equals("") && "1".equals(changedCaseClock.getEndClock())) {
			checkCaseClockFunction(caseData, newCaseClock); // Kollar att aktiv funktionsklocka
			// på installationen har samma
			// funktion som den nya
			// klockan.
			final InstClockBeanData instClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), orgCaseClock.getStartDate());
			// The old clock ends on the case date, which is also the start date of the new clock,
			// so the periods do not overlap.
			instClock.setIclEndDate(caseData.getCaseDate()); // Enligt
			// ändringsdatum
			// alltså
			// startdatum
			// för nya
			// klockan.
			updateInstClock(instClock); // Ändrar bortfallsdatum på den nu
			// bortfallande klockan.

			ClockBeanData cbd = getClock(orgCaseClock.getClockId());
			// The removed clock is given the status "Lager" before the new clock is set to
			// "Aktiv".
			cbd.setClStatus("Lager");
			updateClock(cbd);

			// create new clock bean
			createInstClock(new InstClockBeanData(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate(), newCaseClock.getClockId(), ""));

			cbd = getClock(newCaseClock.getClockId());
			cbd.setClStatus("Aktiv");
			// The function id is only overwritten when the case supplies one; otherwise the clock
			// keeps its stored function.
			if (newCaseClock.getFunctionId() != null && !newCaseClock.getFunctionId().equals("")) {
				cbd.setClFunctionId(newCaseClock.getFunctionId());
			}
			updateClock(cbd);

		} else if (newCaseClock.getCaseClockInfoId() != null && !newCaseClock.getCaseClockInfoId().equals("")) {

			checkCaseClockFunction(caseData, newCaseClock);

			// create new clock bean
			createInstClock(new InstClockBeanData(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate(), newCaseClock.getClockId(), ""));

			ClockBeanData cbd = getClock(newCaseClock.getClockId());
			cbd.setClStatus("Aktiv");
			if (newCaseClock.getFunctionId() != null && !newCaseClock.getFunctionId().equals("")) {
				cbd.setClFunctionId(newCaseClock.getFunctionId());
			}
			updateClock(cbd);

		} else if ("1".equals(changedCaseClock.getEndClock())) {

			final InstClockBeanData instClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), orgCaseClock.getStartDate());
			instClock.setIclEndDate(caseData.getCaseDate()); // Enligt andringsdatum alltsa startdatum for nya klockan.
			updateInstClock(instClock);

			ClockBeanData cbd = getClock(orgCaseClock.getClockId());
			cbd.setClStatus("Lager");
			updateClock(cbd);

		} else if (changedCaseClock.getCaseClockInfoId() != null && !changedCaseClock.getCaseClockInfoId().equals("")) {

			checkCaseClockFunction(caseData, changedCaseClock);

			ClockBeanData cbd = getClock(orgCaseClock.getClockId());
			if (changedCaseClock.getFunctionId() != null && !changedCaseClock.getFunctionId().equals("")) {
				cbd.setClFunctionId(changedCaseClock.getFunctionId());
			}
			updateClock(cbd);
		}
	}

	public void performCurrentTransfChanges(final com.lannezo.wms.casehandling.data.cases.InstallationChangeCase caseData) throws ApplicationException {
		// Changed and new entries are handled in one pass. Only the entries in the new list create
		// links, so changed entries without an end flag are only validated.
		final List list = new ArrayList(caseData.getCaseCurrentTransfInfoList("CHANGED"));
		list.addAll(caseData.getCaseCurrentTransfInfoList("NEW"));
		final Iterator cctIter = list.iterator();

		while (cctIter.hasNext()) {
			final CaseCurrentTransfInfoData cctData = (CaseCurrentTransfInfoData) cctIter.next();

			if (cctData.getCaseCurrentTransfInfoId() != null && !cctData.getCaseCurrentTransfInfoId().equals("")) {

				// Each entry must match the installation's debit constant unless the user has
				// confirmed forced type 7 with value 2. A mismatch aborts the whole loop, possibly
				// after earlier entries have already been applied.
				if (!cctData.getMeasureConstant().equals(getDebitConstant(caseData.getInstallationId(), caseData.getNetwork())) && caseData.getForcedType(7) != 2) {
					throw new QueryForceCaseException("Str\u00ef\u00bf\u00bdmtrafo har inte samma debiteringskonstant som m\u00ef\u00bf\u00bdtpunken. Vill du forts\u00ef\u00bf\u00bdtta?", 7);
				}

				if ("1".equals(cctData.getEndCurrentTransf())) {
					// If current transf is ended, end it on the case date
					final CaseCurrentTransfInfoData cctDataOrg = caseData.getCaseCurrentTransfInfoData("ORIGINAL", cctData.getMeterNo(), cctData.getCurrentTransfId());
					// The link to end is found by the start date of the original entry, so an
					// ORIGINAL entry must exist for the same meter and transformer.
					final MeterCurrentTransfBeanData mctData = getMeterCurrentTransf(cctData.getMeterNo(), cctData.getCurrentTransfId(), cctDataOrg.getStartDate());
					mctData.setMctEndDate(caseData.getCaseDate());
					updateMeterCurrentTransf(mctData);
					final CurrentTransfBeanData ctData = getCurrentTransf(mctData.getMctCurrentTransfId());
					ctData.setCtStatus("Lager");
					updateCurrentTransf(ctData);
				} else {
					if (caseData.getCaseCurrentTransfInfoList("NEW").contains(cctData)) {
						final MeterCurrentTransfBeanData data = new MeterCurrentTransfBeanData();
						// If the meter is being replaced, the new transformer is linked to the new
						// meter number; otherwise it stays on the entry's meter.
						final CaseMeterInfoData cmDataChange = caseData.getCaseMeter("CHANGED", cctData.getMeterNo(), false);
						if (cmDataChange != null) {
							if ("1".equals(cmDataChange.getEndMeter())) {
								data.setMctMeterNo(cmDataChange.getNewMeterno());
							} else {
								data.setMctMeterNo(cctData.getMeterNo());
							}
						} else {
							data.setMctMeterNo(cctData.getMeterNo());
						}
						data.setMctCurrentTransfId(cctData.getCurrentTransfId());
						data.setMctStartDate(caseData.getCaseDate());
						createMeterCurrentTransf(data);
						final CurrentTransfBeanData ctData = getCurrentTransf(data.getMctCurrentTransfId());
						ctData.setCtStatus("Aktiv");
						updateCurrentTransf(ctData);
					}
				}
			}
		}
	}

	/**
	 * Mirrors the current transformer handling, but has no debit constant check.
	 */
	public void performVoltageTransfChanges(final com.lannezo.wms.casehandling.data.cases.InstallationChangeCase caseData) throws ApplicationException {
		final List list = new ArrayList(caseData.getCaseVoltageTransfInfoList("CHANGED"));
		list.addAll(caseData.getCaseVoltageTransfInfoList("NEW"));
		final Iterator cctIter = list.iterator();

		while (cctIter.hasNext()) {
			final CaseVoltageTransfInfoData cvtData = (CaseVoltageTransfInfoData) cctIter.next();
			if (cvtData.getCaseVoltageTransInfoId() != null && !cvtData.getCaseVoltageTransInfoId().equals("")) {
				if ("1".equals(cvtData.getEndVoltageTransf())) {
					// If voltage transf is ended, end it on the case date
					final CaseVoltageTransfInfoData cvtDataOrg = caseData.getCaseVoltageTransfInfoData("ORIGINAL", cvtData.getMeterno(), cvtData.getVoltageTransfId());
					final MeterVoltageTransfBeanData mctData = getMeterVoltageTransf(cvtData.getMeterno(), cvtData.getVoltageTransfId(), cvtDataOrg.getStartDate());
					mctData.setMvtEndDate(caseData.getCaseDate());
					updateMeterVoltageTransf(mctData);
					final VoltageTransfBeanData ctData = getVoltageTransf(mctData.getMvtVoltageTransfId());
					ctData.setVtStatus("Lager");
					updateVoltageTransf(ctData);
				} else {
					// Only entries in the new list create a link starting on the case date. For
					// the replaced meter, the link goes to the new meter number.
					if (caseData.getCaseVoltageTransfInfoList("NEW").contains(cvtData)) {
						final MeterVoltageTransfBeanData data = new MeterVoltageTransfBeanData();
						final CaseMeterInfoData cmDataChange = caseData.getCaseMeter("CHANGED", cvtData.getMeterno(), false);
						if (cmDataChange != null) {
							if ("1".equals(cmDataChange.getEndMeter())) {
								data.setMvtMeterNo(cmDataChange.getNewMeterno());
							} else {
								data.setMvtMeterNo(cvtData.getMeterno());
							}
						} else {
							data.setMvtMeterNo(cvtData.getMeterno());
						}
						data.setMvtVoltageTransfId(cvtData.getVoltageTransfId());
						data.setMvtStartDate(caseData.getCaseDate());
						createMeterVoltageTransf(data);
						final VoltageTransfBeanData ctData = getVoltageTransf(data.getMvtVoltageTransfId());
						ctData.setVtStatus("Aktiv");
						updateVoltageTransf(ctData);
					}
				}
			}
		}
	}

}
