/*
 * Undoes the installation, meter, clock, meter reading and transformer changes held on an
 * installation change case when one of its change timestamps is cleared. process rejects any
 * initiating timestamp that still has a date, then uses the timestamp type of its parent to pick
 * one cancel method. Most cancel methods only flag NEW or CHANGED case items for removal or blank
 * individual fields, and the counter removal also deletes stored rows through the database
 * handler. After the chosen cancel method, process always runs HandleCaseInstallationFunction and
 * then HandleCaseMeterFunction on the same case data.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.FieldValue;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Iterator;
import java.util.List;

/**
 * Will cancel all installation/metering/clock changes depending on what timestamp is cancelled on the parent timestamp
 */

public class CancelInstallationChangeTimestamp extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * No-argument constructor that does nothing, leaving the service handler and operation info
	 * unset.
	 */
	public CancelInstallationChangeTimestamp() {
	}

	/**
	 * Constructor
	 * 
	 * @param caseServiceHandler
	 *            CaseServiceHandler
	 * @param coInfo
	 *            CaseOperationInfo
	 */
	public CancelInstallationChangeTimestamp(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	/**
	 * Works only on an InstallationChangeCase, and any other case type fails the cast below with a
	 * ClassCastException.
	 */
	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		InstallationChangeCase caseData = (InstallationChangeCase) inCaseData;

		// Cancelling is allowed only when the initiating timestamp is being emptied, so one that
		// still carries a date is rejected with a LogicException.
		if (initiatedByTimestamp.getTimestampDate() != null) {
			throw new LogicException(
					"Ärendet är felkonfigurerat ångra änläggningsförändringar är endast tillåtet vid tömning av tidsläge");
		}
		// The branch is chosen from the parent's timestamp type, not from the cleared timestamp
		// itself, which is passed on so each cancel method can tell a cleared parent from a
		// cleared sub timestamp.
		TimestampData parentTS = caseData.getTimestampList().getTimestamp(
				initiatedByTimestamp.getParentCaseTimestampId());
		// These are separate ifs rather than else-ifs, but the parent has one type id, so at most
		// one cancel method runs; types 202 and 291 share cancelChangeMeter.
		if (parentTS.getTimestampId().equals("458")) {
			cancelInstallationChanges(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("459")) {
			cancelAddNewMeter(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("201")) {
			cancelRemoveMeter(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("202")||parentTS.getTimestampId().equals("291")) {
			cancelChangeMeter(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("460")) {
			cancelChangeCurrentMeter(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("461")) {
			cancelChangeCurrentMeasurand(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("209")) {
			cancelAddNewClock(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("221")) {
			cancelRemoveClock(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("210")) {
			cancelChangeClock(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("205")) {
			cancelChangeCurrentClock(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("225")) {
			cancelSaveMeterReadings(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("212")) {
			cancelChangeVoltageTransf(caseData, initiatedByTimestamp);
		}
		if (parentTS.getTimestampId().equals("213")) {
			cancelChangeCurrentTransf(caseData, initiatedByTimestamp);
		}
		// Both follow-up functions get null operation info and run after every call, even when no
		// branch above matched.
		new HandleCaseInstallationFunction(caseServiceHandler, null).process(caseData, initiatedByTimestamp);
		new HandleCaseMeterFunction(caseServiceHandler, null).process(caseData, initiatedByTimestamp);
	}

	/**
	 * 
	 * Clears changed fields (remains same values) CASE INFO
	 * 
	 * @param caseData
	 * @param tsData
	 * @throws ApplicationException
	 */
	protected void cancelInstallationChanges(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// A cleared sub timestamp resets only the CHANGED field keyed by its own timestamp id; for
		// example, clearing sub timestamp X reads fieldMap.get(X) and leaves every other field
		// alone.
		if (!tsData.getTimestampId().equals("458")) {
			FieldValue value = (FieldValue) caseData.getCaseInstallationInfo("CHANGED")
					.getFieldMap().get(tsData.getTimestampId());
			// Reset rule: an AddressInfo becomes a new empty AddressInfo, an InstallationTypeData
			// gets blank type and subtype, and any other value becomes the empty string.
			if (value.getValue() instanceof AddressInfo) {
				value.setValue(new AddressInfo());
			} else if (value.getValue() instanceof InstallationTypeData) {
				// The type data is cloned and the clone is blanked and stored, so the object that
				// was in the field is not changed itself.
				InstallationTypeData installationTypeData = (InstallationTypeData) ((InstallationTypeData) value
						.getValue()).clone();
				installationTypeData.setInstallationType("");
				installationTypeData.setInstallationSubType("");

				value.setValue(installationTypeData);
			} else {
				value.setValue("");
			}
			// After one field is reset, the latest 458 timestamp is cleared as well, but only if
			// none of its sub timestamps still has a date; with three subs where one is still
			// dated, the parent stays.
			TimestampData parentCaseTimestamp = caseData.getTimestampList().getLatestTimestampOfType("458");
			List subTSList = caseData.getTimestampList().getSubTimestamps(parentCaseTimestamp);
			Iterator it = subTSList.iterator();
			boolean clearParent = true;
			while (it.hasNext()) {
				TimestampData subTS = (TimestampData) it.next();
				if (subTS.getTimestampDate() != null) {
					clearParent = false;
					break;
				}
			}
			if (clearParent) {
				// The parent is marked to ignore operations before the case service clears it.
				parentCaseTimestamp.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
			}
			return;
		}
		// When the cleared timestamp is 458 itself, every field in the CHANGED installation info
		// is reset by the same rule, and no parent check is made.
		Iterator it = caseData.getCaseInstallationInfo("CHANGED").getFieldList().iterator();
		while (it.hasNext()) {
			FieldValue value = (FieldValue) it.next();
			if (value.getValue() instanceof AddressInfo) {
				value.setValue(new AddressInfo());
			} else if (value.getValue() instanceof InstallationTypeData) {
				InstallationTypeData installationTypeData = (InstallationTypeData) ((InstallationTypeData) value
						.getValue()).clone();
				installationTypeData.setInstallationType("");
				installationTypeData.setInstallationSubType("");

				value.setValue(installationTypeData);
			} else {
				value.setValue("");
			}
		}
	}

	/**
	 * 
	 * Removes new meter from case CASE METER INFO
	 * 
	 * @param caseData
	 * @param tsData
	 * @throws ApplicationException
	 */
	protected void cancelAddNewMeter(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Every NEW meter is only flagged for removal here and is not deleted directly.
		Iterator it = caseData.getCaseMeterList("NEW").iterator();
		while (it.hasNext()) {
			((CaseMeterInfoData) it.next()).setRemoveFromCase(true);
		}
	}

	protected void cancelRemoveMeter(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Only CHANGED meters that are ended (end meter "1") with a null or empty new meter number
		// are flagged; ended meters that name a replacement are handled by cancelChangeMeter.
		Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
		while (it.hasNext()) {
			CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
			if ("1".equals(caseMeter.getEndMeter())
					&& (caseMeter.getNewMeterno() == null || caseMeter.getNewMeterno().equals(""))) {
				caseMeter.setRemoveFromCase(true);
			}
		}
	}

	/**
	 * For each ended CHANGED meter that names a new meter number, the NEW meter with that number
	 * is flagged for removal, while the CHANGED meter itself keeps its data.
	 */
	protected void cancelChangeMeter(InstallationChangeCase caseData, TimestampData timestamp)
			throws ApplicationException {
		List<CaseMeterInfoData> caseMeters = caseData.getCaseMeterList("CHANGED");
		for (CaseMeterInfoData caseMeter : caseMeters) {
			if ("1".equals(caseMeter.getEndMeter()) && !StringUtil.isBlank(caseMeter.getNewMeterno())) {
				CaseMeterInfoData newMeter = caseData.getCaseMeter("NEW",
						caseMeter.getNewMeterno());
				newMeter.setRemoveFromCase(true);
			}
		}
	}

	protected void cancelChangeCurrentMeter(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Clearing the 460 parent blanks function id and both capacity fields on every CHANGED
		// meter that is not ended (end meter other than "1").
		if (tsData.getTimestampId().equals("460")) {
			Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
			while (it.hasNext()) {
				CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
				if (!"1".equals(caseMeter.getEndMeter())) {
					caseMeter.setFunctionId("");
					caseMeter.setCapacity("");
					caseMeter.setCapacityDecimal("");
				}
			}
		} else {
			Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
			while (it.hasNext()) {
				CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
				if (!"1".equals(caseMeter.getEndMeter())) {
					// When a sub timestamp is cleared, 204 blanks the function id and removes the
					// meter's counters, 222 blanks both capacity fields, and any other id changes
					// nothing.
					if (tsData.getTimestampId().equals("204")) {
						caseMeter.setFunctionId("");
						// Counters and their meter readings are removed through the DB handler
						removeCaseCountersForCaseMeter(caseData, caseMeter);
					} else if (tsData.getTimestampId().equals("222")) {
						caseMeter.setCapacityDecimal("");
						caseMeter.setCapacity("");
					}
				}
			}
		}
	}

	/**
	 * @param caseData
	 * @param caseMeter
	 * @throws ApplicationException
	 */
	protected void removeCaseCountersForCaseMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeter)
			throws ApplicationException {
		// The handler is cast to WMSCaseDatabaseHandler because the removal calls below need its
		// counter and meter reading methods.
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler) caseServiceHandler.getDbHandler();
		{
			CaseCounterInfoData ccData;
			Iterator it;
			it = caseData.getCaseCountersForCaseMeter("NEW", caseMeter.getMeterno())
					.iterator();
			while (it.hasNext()) {
				ccData = (CaseCounterInfoData) it.next();
				// Counters with a null or empty id are dropped only from the case list, with no
				// database call; stored ones are deleted from the database.
				if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals("")) {
					CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData
							.getCaseCounterInfoId());
					if (cmrData != null && cmrData.getCaseMeterReadingInfoId() != null
							&& !cmrData.getCaseMeterReadingInfoId().equals("")) {
						// A stored counter's meter reading is removed from the database and the
						// case reading list before the counter itself is deleted.
						fdbHandler.removeCaseMeterReading(cmrData);
						caseData.getCaseMeterReadingList().remove(cmrData);
					}
					fdbHandler.removeCaseCounter(ccData);
				}
				// Every NEW counter of the meter leaves the NEW counter list, whether or not it
				// had a stored id.
				caseData.getCaseCounterList("NEW").remove(ccData);
			}
		}

		{
			CaseCounterInfoData ccData;
			Iterator it;
			// CHANGED counters of the meter are deleted from the database when they have an id and
			// taken out of the CHANGED list, without looking up meter readings.
			it = caseData.getCaseCountersForCaseMeter("CHANGED", caseMeter.getMeterno())
					.iterator();
			while (it.hasNext()) {
				ccData = (CaseCounterInfoData) it.next();
				if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals("")) {
					fdbHandler.removeCaseCounter(ccData);
				}
				caseData.getCaseCounterList("CHANGED").remove(ccData);
			}
		}
	}

	protected void cancelChangeCurrentMeasurand(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Clearing the 461 parent blanks debit constant, consumption pattern and measurand name on
		// the CHANGED counters of every CHANGED meter that is not ended.
		if (tsData.getTimestampId().equals("461")) {
			Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
			while (it.hasNext()) {
				CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
				if (!"1".equals(caseMeter.getEndMeter())) {
					Iterator ccIt = caseData.getCaseCountersForCaseMeter("CHANGED",
							caseMeter.getMeterno()).iterator();
					while (ccIt.hasNext()) {
						CaseCounterInfoData ccData = (CaseCounterInfoData) ccIt.next();
						ccData.setDebitConstant("");
						ccData.setConsumptionPatt("");
						ccData.setMeasurandName("");
					}
				}
			}
		} else {
			Iterator it = caseData.getCaseMeterList("CHANGED").iterator();
			while (it.hasNext()) {
				CaseMeterInfoData caseMeter = (CaseMeterInfoData) it.next();
				if (!"1".equals(caseMeter.getEndMeter())) {
					Iterator ccIt = caseData.getCaseCountersForCaseMeter("CHANGED",
							caseMeter.getMeterno()).iterator();
					while (ccIt.hasNext()) {
						CaseCounterInfoData ccData = (CaseCounterInfoData) ccIt.next();
						// For a cleared sub timestamp, each id blanks one field: 211 the debit
						// constant, 226 the consumption pattern and 224 the measurand name; other
						// ids change nothing.
						if (tsData.getTimestampId().equals("211")) {
							ccData.setDebitConstant("");
						}
						if (tsData.getTimestampId().equals("226")) {
							ccData.setConsumptionPatt("");
						}
						if (tsData.getTimestampId().equals("224")) {
							ccData.setMeasurandName("");
						}
					}
				}
			}
		}
	}

	protected void cancelAddNewClock(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Only the NEW clock is flagged for removal.
		caseData.getCaseClockInfo("NEW").setRemoveFromCase(true);
	}

	protected void cancelRemoveClock(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Only the CHANGED clock is flagged for removal.
		caseData.getCaseClockInfo("CHANGED").setRemoveFromCase(true);
	}

	protected void cancelChangeClock(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// A clock change involves both a NEW and a CHANGED clock, so both are flagged for removal.
		caseData.getCaseClockInfo("NEW").setRemoveFromCase(true);
		caseData.getCaseClockInfo("CHANGED").setRemoveFromCase(true);
	}

	protected void cancelChangeCurrentClock(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Like cancelRemoveClock, only the CHANGED clock is flagged for removal.
		caseData.getCaseClockInfo("CHANGED").setRemoveFromCase(true);
	}

	protected void cancelSaveMeterReadings(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Every meter reading on the case is flagged, not only those of one meter.
		Iterator it = caseData.getCaseMeterReadingList().iterator();
		while (it.hasNext()) {
			CaseMeterReadingInfoData mData = (CaseMeterReadingInfoData) it.next();
			mData.setRemoveFromCase(true);
		}
	}

	protected void cancelChangeVoltageTransf(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Both CHANGED and NEW voltage transformers are flagged for removal, so nothing is left of
		// the change.
		Iterator it = caseData.getCaseVoltageTransfInfoList("CHANGED").iterator();
		while (it.hasNext()) {
			CaseVoltageTransfInfoData caseVoltageTransfInfoData = (CaseVoltageTransfInfoData) it.next();
			caseVoltageTransfInfoData.setRemoveFromCase(true);
		}
		it = caseData.getCaseVoltageTransfInfoList("NEW").iterator();
		while (it.hasNext()) {
			CaseVoltageTransfInfoData caseVoltageTransfInfoData = (CaseVoltageTransfInfoData) it.next();
			caseVoltageTransfInfoData.setRemoveFromCase(true);
		}
	}

	protected void cancelChangeCurrentTransf(InstallationChangeCase caseData, TimestampData tsData)
			throws ApplicationException {
		// Like the voltage transformer case, both CHANGED and NEW current transformers are flagged
		// for removal.
		Iterator it = caseData.getCaseCurrentTransfInfoList("CHANGED").iterator();
		while (it.hasNext()) {
			CaseCurrentTransfInfoData caseCurrentTransf = (CaseCurrentTransfInfoData) it.next();
			caseCurrentTransf.setRemoveFromCase(true);
		}
		it = caseData.getCaseCurrentTransfInfoList("NEW").iterator();
		while (it.hasNext()) {
			CaseCurrentTransfInfoData caseCurrentTransf = (CaseCurrentTransfInfoData) it.next();
			caseCurrentTransf.setRemoveFromCase(true);
		}
	}
}
