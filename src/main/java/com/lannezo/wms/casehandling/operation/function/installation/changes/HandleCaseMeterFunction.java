/*
 * Saves the meter-related data of an installation change case and keeps the case's timestamps in
 * step with what was saved. The data covers changed, new and terminated meters, their counters,
 * current and voltage transformers, meter readings and clock records. Records are grouped in the
 * case under the keys ORIGINAL, CHANGED and NEW, and process runs the handlers in a fixed order,
 * meters first and clocks last. Most handlers find the latest timestamp of one type and create or
 * update records depending on whether their info id is blank. They delete records flagged
 * removeFromCase, set the timestamp when something was saved and it is unset, and clear it with
 * ignoreOperations when nothing was saved and it is set. Some steps throw LogicException when a
 * function change is combined with another kind of change.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * Sub function which handles changes of case's meter. 
 */
public class HandleCaseMeterFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * Default constructor.
	 */
	public HandleCaseMeterFunction() {
	}
	
	/**
	 * Constructor, pass through.
	 * 
	 * @param caseServiceHandler The case service handler.
	 * @param coInfo The case operation info.
	 */
	public HandleCaseMeterFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
    	super(caseServiceHandler, coInfo);
	}
	
	/**
	 * The order matters. Meter steps come first because saveCaseCounters copies caseMeterInfoId
	 * from the meters they write. handleMeterReadings follows the counter step because it resolves
	 * counter ids and deletes readings that handleCountersForMeter flagged for removal.
	 * removeCancelledCaseClocks runs before the clock handlers so that a removed CHANGED or NEW
	 * clock is null when they check it.
	 */
	@Override
    public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The cast throws ClassCastException for any other case type, so this function only
		// accepts installation change cases.
		InstallationChangeCase caseData = (InstallationChangeCase)inCaseData;
		
		// checkMeterChange and checkAddMeter both walk the NEW meters. The first handles those
		// linked to a CHANGED meter through newMeterno, and the second handles the rest as plain
		// additions.
		checkMeterParamChanges(caseData);
		checkMeterChange(caseData);
		checkAddMeter(caseData);
		checkRemoveMeter(caseData);
		// Runs only when a timestamp of type 461 exists on the case; otherwise counters are not
		// written here.
		saveCaseCounters(caseData);
		handleCurrentTransf(caseData);
		handleVoltageTransf(caseData);
		handleMeterReadings(caseData);
		removeCancelledCaseClocks(caseData);
		handleClockFunctionChange(caseData);
		handleClockChange(caseData);
		handleAddClock(caseData);
		handleEndClock(caseData);
    }
	
	/**
	 * Deletes the CHANGED and NEW clock records that are flagged for removal and already have a
	 * stored id, then sets the case entry to null. A flagged clock without an id is left in the
	 * case untouched. Both lookups are used without a null check, so the case is expected to hold
	 * a CHANGED and a NEW clock entry.
	 */
	protected void removeCancelledCaseClocks(InstallationChangeCase caseData) throws ApplicationException
	{
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
		CaseClockInfoData caseClock = caseData.getCaseClockInfo("CHANGED");
		if (caseClock.isRemoveFromCase() && caseClock.getCaseClockInfoId() != null && !caseClock.getCaseClockInfoId().equals(""))
		{
			fdbHandler.removeCaseClock(caseClock);
			// Setting the entry to null is what lets the later clock handlers see no clock and
			// clear their timestamps.
			caseData.setCaseClockInfo("CHANGED", null);
		}
		caseClock = caseData.getCaseClockInfo("NEW");
		if (caseClock.isRemoveFromCase() && caseClock.getCaseClockInfoId() != null && !caseClock.getCaseClockInfoId().equals(""))
		{
			fdbHandler.removeCaseClock(caseClock);
			caseData.setCaseClockInfo("NEW", null);
		}
	}
	
	/**
	 * Saves a clock end when timestamp 221 exists. The CHANGED clock must carry the same clockId
	 * as the ORIGINAL clock and have endClock "1". For example, ORIGINAL clockId "K1" and CHANGED
	 * clockId "K1" with endClock "1" count as a change, while CHANGED clockId "K2" does not.
	 */
	protected void handleEndClock(InstallationChangeCase caseData) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("221");
		if (tsData != null)
		{
			// Update clock
			WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
			CaseClockInfoData caseClockOrg = caseData.getCaseClockInfo("ORIGINAL");
			CaseClockInfoData caseClockEnd = caseData.getCaseClockInfo("CHANGED");
			boolean change = false;
			if (caseClockOrg != null && caseClockEnd != null && caseClockEnd.getClockId() != null
					&& caseClockEnd.getClockId().equals(caseClockOrg.getClockId())
					&& caseClockEnd.getEndClock().equals("1"))
			{
				// Do update
				change = true;
				if (caseClockEnd.getCaseClockInfoId() != null && !caseClockEnd.getCaseClockInfoId().equals(""))
				{
					fdbHandler.updateCaseClock(caseClockEnd);
				}
				else
				{
					fdbHandler.createCaseClock(caseClockEnd);
				}
			}
			// An already-set timestamp keeps its original date when a change is saved again. A set
			// timestamp is cleared only when this run found no change. ignoreOperations is set
			// before clearing, and the same pattern repeats in every handler below.
			if (change && tsData.getTimestampDate() == null)
			{
				setTimestamp(caseData, tsData);
			}
			else if (!change && tsData.getTimestampDate() != null)
			{
				tsData.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, tsData);
			}
		}
	}
	
	/**
	 * Saves an added clock under timestamp 209. It applies only when the case has no ORIGINAL
	 * clock and the NEW clock has a non-blank clockId.
	 */
	protected void handleAddClock(InstallationChangeCase caseData) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("209");
		if (tsData != null)
		{
			// Update clock
			WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
			CaseClockInfoData caseClockOrg = caseData.getCaseClockInfo("ORIGINAL");
			CaseClockInfoData caseClockNew = caseData.getCaseClockInfo("NEW");
			boolean change = false;
			// This test is the mirror of handleClockChange, which requires an ORIGINAL clock. For
			// one NEW clock, at most one of timestamps 209 and 210 counts as changed.
			if (caseClockOrg == null && caseClockNew != null && caseClockNew.getClockId() != null && !caseClockNew.getClockId().equals(""))
			{
				// Do update
				change = true;
				if (caseClockNew.getCaseClockInfoId() != null && !caseClockNew.getCaseClockInfoId().equals(""))
				{
					fdbHandler.updateCaseClock(caseClockNew);
				}
				else
				{
					fdbHandler.createCaseClock(caseClockNew);
				}
			}
			if (change && tsData.getTimestampDate() == null)
			{
				setTimestamp(caseData, tsData);
			}
			else if (!change && tsData.getTimestampDate() != null)
			{
				tsData.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, tsData);
			}
		}
	}
	
	/**
	 * Saves a replacement clock under timestamp 210. It applies when an ORIGINAL clock exists and
	 * the NEW clock has a non-blank clockId; the NEW clock id is not compared with the ORIGINAL
	 * one.
	 */
	protected void handleClockChange(InstallationChangeCase caseData) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("210");
		if (tsData != null)
		{
			// Update clock
			WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
			CaseClockInfoData caseClockOrg = caseData.getCaseClockInfo("ORIGINAL");
			CaseClockInfoData caseClockNew = caseData.getCaseClockInfo("NEW");
			boolean change = false;
			if (caseClockOrg != null && caseClockNew != null && caseClockNew.getClockId() != null && !caseClockNew.getClockId().equals(""))
			{
				// Do update
				change = true;
				if (caseClockNew.getCaseClockInfoId() != null && !caseClockNew.getCaseClockInfoId().equals(""))
				{
					fdbHandler.updateCaseClock(caseClockNew);
				}
				else
				{
					fdbHandler.createCaseClock(caseClockNew);
				}
			}
			if (change && tsData.getTimestampDate() == null)
			{
				setTimestamp(caseData, tsData);
			}
			else if (!change && tsData.getTimestampDate() != null)
			{
				tsData.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, tsData);
			}
		}
	}
	
	/**
	 * Saves a clock function change under timestamp 205 by creating or updating the CHANGED clock
	 * record.
	 */
	protected void handleClockFunctionChange(InstallationChangeCase caseData) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("205");
		if (tsData != null)
		{
			WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
			CaseClockInfoData caseClockOrg = caseData.getCaseClockInfo("ORIGINAL");
			CaseClockInfoData caseClockChanged = caseData.getCaseClockInfo("CHANGED");
			boolean change = false;
			// A function change on a clock requires a different, non-empty function id on the same
			// clock. This assumes a present CHANGED clock has its clock id set.
			if (caseClockOrg != null && caseClockChanged != null && caseClockChanged.getClockId().equals(caseClockOrg.getClockId()) && caseClockChanged.getFunctionId() != null
				&& !caseClockChanged.getFunctionId().equals(caseClockOrg.getFunctionId()) && !caseClockChanged.getFunctionId().equals(""))
			{
				// Do update
				change = true;
				// A blank caseClockInfoId means the record has never been stored, so it is
				// created; otherwise it is updated.
				if (caseClockChanged.getCaseClockInfoId() != null && !caseClockChanged.getCaseClockInfoId().equals(""))
				{
					fdbHandler.updateCaseClock(caseClockChanged);
				}
				else
				{
					fdbHandler.createCaseClock(caseClockChanged);
				}
			}
			if (change && tsData.getTimestampDate() == null)
			{
				setTimestamp(caseData, tsData);
			}
			else if (!change && tsData.getTimestampDate() != null)
			{
				tsData.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, tsData);
			}
		}	
	}
	
	/**
	 * Writes every meter reading in the case and sets or clears timestamp 225. Readings flagged
	 * for removal that have a stored id are deleted from the database and the case. Readings with
	 * a blank value are skipped. The others get a counter id resolved if missing and a default
	 * reading type, and are then created or updated.
	 */
	protected void handleMeterReadings(InstallationChangeCase caseData) throws ApplicationException
	{
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
		// The loop runs over a copy, so removing a reading from the case's own list inside it does
		// not disturb the iterator.
		List list = new ArrayList(caseData.getCaseMeterReadingList());
		Iterator it = list.iterator();
		boolean changes = false;
		while (it.hasNext())
		{
			CaseMeterReadingInfoData data = (CaseMeterReadingInfoData)it.next();
			// A flagged reading without a stored id is not removed here. It falls through to the
			// checks below like any other reading.
			if (data.isRemoveFromCase() && data.getCaseMeterReadingInfoId() != null && !data.getCaseMeterReadingInfoId().equals(""))
			{
				fdbHandler.removeCaseMeterReading(data);
				caseData.getCaseMeterReadingList().remove(data);
				continue;
			}
			// A reading with no value is neither stored nor counted as a change.
			if (data.getMeterReading() == null || data.getMeterReading().equals(""))
				continue;
			// The counter id is resolved from the meter and counter numbers. beforeChange "1"
			// looks among the ORIGINAL counters and any other value among the NEW counters. The
			// returned counter is used without a null check, so a matching counter is expected to
			// exist.
			if (data.getCaseCounterInfoId() == null || data.getCaseCounterInfoId().equals(""))
			{
				if (data.getMeterno() != null && !data.getMeterno().equals(""))
				{
					CaseCounterInfoData counter = null;
					if ("1".equals(data.getBeforeChange()))
					{
						caseData.getCaseCounterList("ORIGINAL");
						counter = caseData.getCaseCounterForCaseMeter("ORIGINAL", data.getMeterno(), data.getCounterno());
						data.setCaseCounterInfoId(counter.getCaseCounterInfoId());
					}
					else
					{
						caseData.getCaseCounterList("NEW");
						counter = caseData.getCaseCounterForCaseMeter("NEW", data.getMeterno(), data.getCounterno());
						data.setCaseCounterInfoId(counter.getCaseCounterInfoId());
					}
				}
			}
			// A blank reading type defaults to "A".
			if (data.getReadingType() == null || data.getReadingType().equals(""))
			{
				data.setReadingType("A");
			}
			// Any reading with a value counts as a change, even one that still has no counter id
			// and so is neither created nor updated below.
			changes = true;
			if ((data.getCaseMeterReadingInfoId() == null || data.getCaseMeterReadingInfoId().equals("")) && data.getCaseCounterInfoId() != null && !data.getCaseCounterInfoId().equals(""))
			{
				fdbHandler.createCaseMeterReading(data);
			}
			else if (data.getCaseCounterInfoId() != null && !data.getCaseCounterInfoId().equals(""))
			{
				fdbHandler.updateCaseMeterReading(data);
			}
		}
		// Timestamp 225 is cleared only if no reading was counted and the case has no readings
		// left. A case holding only blank readings therefore keeps a set 225.
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("225");
		if (tsData != null)
		{
			if (changes && tsData.getTimestampDate() == null)
			{
				setTimestamp(caseData, tsData);
			}
			else if (!changes && tsData.getTimestampDate() != null 
					&& (caseData.getCaseMeterReadingList() == null || caseData.getCaseMeterReadingList().size() == 0))
			{
				tsData.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, tsData);
			}
		}
	}
	
	/**
	 * Saves current transformers under timestamp 213, first the CHANGED list and then the NEW
	 * list. Flagged entries are passed to removeCaseCurrentTransf whether or not they have a
	 * stored id, and are dropped from the case. Every remaining entry counts as a change.
	 */
	protected void handleCurrentTransf(InstallationChangeCase caseData) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("213");
		if (tsData != null)
		{
			// Update current transformer
			WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
			// Iterating a copy lets the loop remove entries from the live CHANGED list.
			List list = new ArrayList(caseData.getCaseCurrentTransfInfoList("CHANGED"));
			Iterator it = list.iterator();
			boolean changes = false;
			while (it.hasNext())
			{
				CaseCurrentTransfInfoData data = (CaseCurrentTransfInfoData)it.next();
				if (data.isRemoveFromCase())
				{
					fdbHandler.removeCaseCurrentTransf(data);
					caseData.getCaseCurrentTransfInfoList("CHANGED").remove(data);
					continue;
				}
				changes = true;
				if (data.getCaseCurrentTransfInfoId() != null && !data.getCaseCurrentTransfInfoId().equals(""))
				{
					fdbHandler.updateCaseCurrentTransf(data);
				}
				else
				{
					fdbHandler.createCaseCurrentTransf(data);
				}
			}
			list = new ArrayList(caseData.getCaseCurrentTransfInfoList("NEW"));
			it = list.iterator();
			while (it.hasNext())
			{
				CaseCurrentTransfInfoData data = (CaseCurrentTransfInfoData)it.next();
				if (data.isRemoveFromCase())
				{
					fdbHandler.removeCaseCurrentTransf(data);
					caseData.getCaseCurrentTransfInfoList("NEW").remove(data);
					continue;
				}
				// A NEW transformer whose meter number is "TEMP" takes the number of the first NEW
				// meter, or "" when the case has none. This happens before the record is written.
				if ("TEMP".equals(data.getMeterNo()))
				{
					data.setMeterNo(getRealMeterNo(caseData));
				}
				changes = true;
				if (data.getCaseCurrentTransfInfoId() != null && !data.getCaseCurrentTransfInfoId().equals(""))
				{
					fdbHandler.updateCaseCurrentTransf(data);
				}
				else
				{
					fdbHandler.createCaseCurrentTransf(data);
				}
			}
			// As in the other handlers, timestamp 213 is stamped once: setting it stores the case
			// again, which runs this handler again.
			if (changes && tsData.getTimestampDate() == null)
			{
				setTimestamp(caseData, tsData);
			}
			else if (!changes && tsData.getTimestampDate() != null)
			{
				tsData.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, tsData);
			}
		}	
	}
	
	/**
	 * Saves voltage transformers under timestamp 212 with the same steps as handleCurrentTransf.
	 * Flagged entries are removed without an id check, and "TEMP" meter numbers on NEW entries are
	 * replaced through getRealMeterNo.
	 */
	protected void handleVoltageTransf(InstallationChangeCase caseData) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("212");
		if (tsData != null)
		{
			// Update voltage transformer
			WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
			List list = new ArrayList(caseData.getCaseVoltageTransfInfoList("CHANGED"));
			Iterator it = list.iterator();
			boolean changes = false;
			while (it.hasNext())
			{
				CaseVoltageTransfInfoData data = (CaseVoltageTransfInfoData)it.next();
				// Removed entries do not count as changes. If every entry is flagged, changes
				// stays false and a set 212 is cleared.
				if (data.isRemoveFromCase())
				{
					fdbHandler.removeCaseVoltageTransf(data);
					caseData.getCaseVoltageTransfInfoList("CHANGED").remove(data);
					continue;
				}
				changes = true;
				if (data.getCaseVoltageTransInfoId() != null && !data.getCaseVoltageTransInfoId().equals(""))
				{
					fdbHandler.updateCaseVoltageTransf(data);
				}
				else
				{
					fdbHandler.createCaseVoltageTransf(data);
				}
			}
			list = new ArrayList(caseData.getCaseVoltageTransfInfoList("NEW"));
			it = list.iterator();
			while (it.hasNext())
			{
				CaseVoltageTransfInfoData data = (CaseVoltageTransfInfoData)it.next();
				if (data.isRemoveFromCase())
				{
					fdbHandler.removeCaseVoltageTransf(data);
					caseData.getCaseVoltageTransfInfoList("NEW").remove(data);
					continue;
				}
				if ("TEMP".equals(data.getMeterno()))
				{
					data.setMeterno(getRealMeterNo(caseData));
				}
				changes = true;
				if (data.getCaseVoltageTransInfoId() != null && !data.getCaseVoltageTransInfoId().equals(""))
				{
					fdbHandler.updateCaseVoltageTransf(data);
				}
				else
				{
					fdbHandler.createCaseVoltageTransf(data);
				}
			}
			if (changes && tsData.getTimestampDate() == null)
			{
				setTimestamp(caseData, tsData);
			}
			else if (!changes && tsData.getTimestampDate() != null)
			{
				tsData.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, tsData);
			}
		}	
	}

	/**
	 * Saves CHANGED and NEW counters when timestamp 461 exists. It then looks at the CHANGED
	 * counters for a set debit constant, consumption pattern or measurand name. If any is found,
	 * and timestamp 204 is not set, 461 and the matching sub-timestamps 211, 226 and 224 are set.
	 * Otherwise 461 is cleared, the stored CHANGED counters are deleted from the database and the
	 * three sub-timestamps are cleared.
	 */
	protected void saveCaseCounters(InstallationChangeCase caseData) throws ApplicationException 
	{
		TimestampData parentTS = caseData.getTimestampList().getLatestTimestampOfType("461");
		if (parentTS != null)
		{
			TimestampData functionChangeTS = caseData.getTimestampList().getLatestTimestampOfType("204");
			WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
			// Update or create changed records
			List list = new ArrayList(caseData.getCaseCounterList("CHANGED"));
			// The check only throws when the message id prefix from WMSConfig is not "WMSEK". With
			// that prefix, counters may change on a case whose 204 timestamp is set.
			if (list.size() > 0 && functionChangeTS != null && functionChangeTS.getTimestampDate() != null 
					&& !WMSConfig.getMessageHandlingProperty().getMessageIdPrefix().equals("WMSEK"))
			{
				throw new LogicException("Otillåtet att ändra mätpunkt på samma ärende som funktionsbyte");
			}
			Iterator it = list.iterator();
			while (it.hasNext())
			{
				CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
				/* Set case meter information id */
				CaseMeterInfoData caseMeter = caseData.getCaseMeter("CHANGED", ccData.getMeterNo());
				if (caseMeter.getCaseMeterInfoId() != null && caseMeter.getCaseMeterInfoId().length() > 0)
				{
					ccData.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());
				}
				if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals(""))
				{
					fdbHandler.updateCaseCounter(ccData);
				}
				else
				{
					fdbHandler.createCaseCounter(ccData);
				}
			}
			// Insert new records
			list = new ArrayList(caseData.getCaseCounterList("NEW"));
			it = list.iterator();
			while (it.hasNext())
			{
				CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
				if (StringUtil.isBlank(ccData.getCaseId()))
				{
					ccData.setCaseId(caseData.getCaseId());
				}
				if (ccData.getCaseMeterInfoId() == null || ccData.getCaseMeterInfoId().equals(""))
				{
					CaseMeterInfoData cmData = caseData.getCaseMeter("NEW", ccData.getMeterNo(), false);
					if (cmData == null) // was not changed, so take the old one
					{
						cmData = caseData.getCaseMeter("CHANGED", ccData.getMeterNo(), false);
					}
					ccData.setCaseMeterInfoId(cmData.getCaseMeterInfoId());
				}
				if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals(""))
				{
					fdbHandler.updateCaseCounter(ccData);
				}
				else
				{
					fdbHandler.createCaseCounter(ccData);
				}
			}
			// Check for change of debit constant/measurand/consumption patt.
			it = caseData.getCaseCounterList("CHANGED").iterator();
			boolean counterChangesMade = false;
			boolean constantChange = false;
			boolean consumpPattChange = false;
			boolean measurandNameChange = false;
			while (it.hasNext())
			{
				CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
				
				// Every CHANGED counter that has any of the three fields set adds to which
				// sub-timestamps are set.
				if (isSet(ccData.getDebitConstant()) || isSet(ccData.getConsumptionPatt()) || isSet(ccData.getMeasurandName()))
				{
					// A field change is refused when the counter's meter exists both as CHANGED
					// and ORIGINAL and the CHANGED meter has endMeter "1".
					CaseMeterInfoData caseMeter = caseData.getCaseMeter("CHANGED", ccData.getMeterNo());
					CaseMeterInfoData orgCaseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
					if (caseMeter != null && orgCaseMeter != null && "1".equals(caseMeter.getEndMeter()))
					{
						throw new LogicException("Ej tillåtet att göra mätpunktsförändringar på en mätare som ska avslutas");
					}
					// The flags accumulate across counters. For example, one counter with only
					// debitConstant set and another with only measurandName set give
					// constantChange and measurandNameChange true, and consumpPattChange false.
					constantChange = constantChange || isSet(ccData.getDebitConstant());
					consumpPattChange = consumpPattChange || isSet(ccData.getConsumptionPatt());
					measurandNameChange = measurandNameChange || isSet(ccData.getMeasurandName());
					
					counterChangesMade = true;
				}
			}

			// Counter field changes are stamped only while 204 is unset or undated. If 461 already
			// has a date, only the sub-timestamps are added.
			if (counterChangesMade && (functionChangeTS == null || functionChangeTS.getTimestampDate() == null)) 
			{
				// Make sure parent timestamp is set
				if (parentTS.getTimestampDate() == null)
				{
					setTimestamp(caseData, parentTS);
				}
				// Set subtimestamps depending on type of change
				if (constantChange)
				{
					setSubTimestamp(caseData, parentTS, "211");	
				}
				if (consumpPattChange)
				{
					setSubTimestamp(caseData, parentTS, "226");	
				}
				if (measurandNameChange)
				{
					setSubTimestamp(caseData, parentTS, "224");	
				}
				// Returning here skips the clearing below. A sub-timestamp set in an earlier run
				// stays set even if its field is now blank.
				return;
			}
			else if (counterChangesMade && functionChangeTS != null && functionChangeTS.getTimestampDate() != null 
					&& !WMSConfig.getMessageHandlingProperty().getMessageIdPrefix().equals("WMSEK"))
				throw new LogicException("Otillåtet att ändra mätpunkt på samma ärende som funktionsbyte");
			// If no counter changes are made remove the new records from database (if there are any)
			if (parentTS.getTimestampDate() != null)
			{
				// The CHANGED counters are deleted from the database but stay in the case's list,
				// with their meter id refreshed from the CHANGED meter.
				parentTS.setIgnoreOperations(true);
				getCaseService().clearTimestamp(caseData, parentTS);
				list = new ArrayList(caseData.getCaseCounterList("CHANGED"));
				it = list.iterator();
				while (it.hasNext())
				{
					CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
					CaseMeterInfoData caseMeter = caseData.getCaseMeter("CHANGED", ccData.getMeterNo());
					ccData.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());
					if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals(""))
					{
						fdbHandler.removeCaseCounter(ccData);
					}
				}
			}
			// These clears run whether or not 461 had a date. clearSubTimestamp only acts on
			// sub-timestamps of 461 that are set.
			clearSubTimestamp(caseData, parentTS, "211");
			clearSubTimestamp(caseData, parentTS, "226");
			clearSubTimestamp(caseData, parentTS, "224");
		}
	}
	 
	/**
	 * Stamps the timestamp with the current time and the handler's user, then stores it through
	 * the case service. Several methods below repeat these three steps inline instead of calling
	 * this one.
	 */
	protected void setTimestamp(SimpleCaseData caseData, TimestampData ts) throws ApplicationException
	{
		ts.setTimestampDate(new Date());
		ts.setTimestampSignature(caseServiceHandler.getUser());
		getCaseService().setTimestamp(caseData, ts);
	}
	
	/**
	 * True for any non-null, non-empty string; a string of spaces counts as set.
	 */
	protected boolean isSet(String s)
	{
		return s != null && !s.equals("");
	}

	/**
	 * Handles CHANGED meters marked for termination without a replacement, meaning newMeterno is
	 * blank and endMeter is "1". Such a meter may not also change function. A flagged meter is
	 * deleted and dropped from the case, and 201 is cleared once the CHANGED list is empty. Any
	 * other meter is saved and 201 is set if unset. If no terminated meter was saved, a set 201 is
	 * cleared at the end.
	 */
	protected void checkRemoveMeter(InstallationChangeCase caseData) throws ApplicationException
	{
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
		List caseMeterList = caseData.getCaseMeterList("CHANGED");
		Iterator caseMeterIt = new ArrayList(caseMeterList).iterator();
		boolean noRemovedMeters = true; 
		TimestampData parentCaseTimestamp = caseData.getTimestampList().getLatestTimestampOfType("201");
		
		while (caseMeterIt.hasNext())
		{	
			CaseMeterInfoData changedMeter = (CaseMeterInfoData)caseMeterIt.next();
			CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", changedMeter.getMeterno());
			// A CHANGED meter that names a newMeterno is a replacement, which checkMeterChange
			// handles, so it is skipped here.
			if (StringUtil.isBlank(changedMeter.getNewMeterno()) && "1".equals(changedMeter.getEndMeter()))
			{
				boolean functionChange = (changedMeter.getFunctionId() != null && !changedMeter.getFunctionId().equals("") 
						 && !changedMeter.getFunctionId().equals(originalMeter.getFunctionId()));
				
				if (functionChange)
				{
					throw new LogicException("Det går ej avsluta mätare och funktion på samma ärende");
				}
				
				// The meter is passed to removeCaseMeter without an id check and removed from the
				// live list, which is safe to change because the loop walks a copy.
				if (changedMeter.isRemoveFromCase())
				{
					fdbHandler.removeCaseMeter(changedMeter);
					caseMeterList.remove(changedMeter);
					if (caseMeterList.size() == 0)
					{
						parentCaseTimestamp.setIgnoreOperations(true);
						getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
					}
					continue;
				}
				// Once a terminated meter is saved, noRemovedMeters is false, which keeps 201 from
				// being cleared after the loop.
				noRemovedMeters = false;
				if (changedMeter.getCaseMeterInfoId() != null && !changedMeter.getCaseMeterInfoId().equals(""))
				{
					fdbHandler.updateCaseMeter(changedMeter);
				}
				else
				{
					fdbHandler.createCaseMeter(changedMeter);
				}
				if (parentCaseTimestamp.getTimestampDate() == null)
				{
					parentCaseTimestamp.setTimestampDate(new Date());
					parentCaseTimestamp.setTimestampSignature(caseServiceHandler.getUser());
					getCaseService().setTimestamp(caseData, parentCaseTimestamp);
				}
				
			}
		}
		if (noRemovedMeters && parentCaseTimestamp != null && parentCaseTimestamp.getTimestampDate() != null)
		{
			parentCaseTimestamp.setIgnoreOperations(true);
			getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
		}
	}
	
	/**
	 * Saves NEW meters that are plain additions, meaning no CHANGED meter points at them through
	 * newMeterno. Timestamp 459 is set when such a meter is saved and cleared when removals empty
	 * the NEW list. Every null check on 459 lets the method run when that timestamp is absent.
	 */
	protected void checkAddMeter(InstallationChangeCase caseData) throws ApplicationException
	{
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
		List caseMeterList = caseData.getCaseMeterList("NEW");
		Iterator caseMeterIt = new ArrayList(caseMeterList).iterator();
		
		while (caseMeterIt.hasNext())
		{	
			CaseMeterInfoData newCaseMeter = (CaseMeterInfoData)caseMeterIt.next();
			
			// A NEW meter with a linked CHANGED meter belongs to checkMeterChange, which runs
			// earlier in process.
			CaseMeterInfoData changedMeter = getChangedCaseMeter(caseData, newCaseMeter);
			
			if (changedMeter != null)
			{
				// Meter change handled in another function
			}
			else
			{	
				TimestampData parentCaseTimestamp = caseData.getTimestampList().getLatestTimestampOfType("459");
				// A NEW meter with no meter number is neither saved nor removed.
				if (StringUtil.isBlank(newCaseMeter.getMeterno()))
				{
					// Do nothing, no meter number set
				}
				else
				{
					if (StringUtil.isBlank(newCaseMeter.getCaseId()))
					{
						newCaseMeter.setCaseId(caseData.getCaseId());
					}
					// A flagged meter's counters and readings are deleted before the meter itself.
					if (newCaseMeter.isRemoveFromCase())
					{
						removeCaseCountersForCaseMeter(caseData, newCaseMeter);
						fdbHandler.removeCaseMeter(newCaseMeter);
						caseMeterList.remove(newCaseMeter);
						if (caseMeterList.size() == 0 && parentCaseTimestamp != null)
						{
							parentCaseTimestamp.setIgnoreOperations(true);
							getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
						}
						continue;
					}
					if (newCaseMeter.getCaseMeterInfoId() != null && !newCaseMeter.getCaseMeterInfoId().equals(""))
					{
						fdbHandler.updateCaseMeter(newCaseMeter);
					}
					else
					{
						fdbHandler.createCaseMeter(newCaseMeter);
					}
					// CaseUtil.isTimestampSet decides whether 459 still needs a date; the date and
					// user are stamped inline.
					if (parentCaseTimestamp != null && !CaseUtil.isTimestampSet(parentCaseTimestamp))
					{
						parentCaseTimestamp.setTimestampDate(new Date());
						parentCaseTimestamp.setTimestampSignature(caseServiceHandler.getUser());
						getCaseService().setTimestamp(caseData, parentCaseTimestamp);
					}
				
					// Creates NEW counters for the meter, or rebuilds them if their function id no
					// longer matches the meter's.
					handleCountersForMeter(caseData, newCaseMeter);
				}
			}
		}
		
	}
	
	/**
	 * Saves meter replacements, where a CHANGED meter's newMeterno matches a NEW meter's number.
	 * The old meter may not change function and must have endMeter "1", or a LogicException is
	 * thrown. Removing the NEW meter also undoes the link on the old meter. Saving writes both
	 * meters, sets the meter-change timestamp and syncs the new meter's counters.
	 */
	protected void checkMeterChange(InstallationChangeCase caseData) throws ApplicationException {
		WMSCaseDatabaseHandler caseDbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
		List<CaseMeterInfoData> newCaseMeters = caseData.getCaseMeterList("NEW");
		Iterator<CaseMeterInfoData> newCaseMeterIterator = new ArrayList<CaseMeterInfoData>(newCaseMeters).iterator();
		
		while (newCaseMeterIterator.hasNext()) {	
			CaseMeterInfoData newCaseMeter = newCaseMeterIterator.next();
			
			CaseMeterInfoData changedMeter = getChangedCaseMeter(caseData, newCaseMeter);
			
			// The function and termination checks run for every linked pair, even when the new
			// meter number is blank and nothing is saved.
			if (changedMeter != null) {
				// The ORIGINAL meter is looked up by the old meter's number and used without a
				// null check.
				CaseMeterInfoData originalCaseMeter = caseData.getCaseMeter("ORIGINAL", changedMeter.getMeterno());

				boolean functionChange = (!StringUtil.isBlank(changedMeter.getFunctionId())
						&& !changedMeter.getFunctionId().equals(originalCaseMeter.getFunctionId()));
				if (functionChange) {
					throw new LogicException("It is not possible to change meter and function in the same errand");
				}

				if (!"1".equals(changedMeter.getEndMeter())) {
					throw new LogicException("The old meter has to be marked for termination before new meter is connected");
				}

				if (!StringUtil.isBlank(newCaseMeter.getMeterno())) {
					TimestampData changeMeterTimestamp = getTimestampIndicatingMeterChange(caseData);
					if (newCaseMeter.isRemoveFromCase()) {
						removeCaseCountersForCaseMeter(caseData, newCaseMeter);
						caseDbHandler.removeCaseMeter(newCaseMeter);
						newCaseMeters.remove(newCaseMeter);
						// Resetting endMeter to "0" and clearing newMeterno turns the old meter
						// back into an untouched meter, and it is stored again right away.
						changedMeter.setEndMeter("0");
						changedMeter.setNewMeterno("");
						caseDbHandler.updateCaseMeter(changedMeter);
						continue;
					}
					// Both meters are written, new first and then old, each created when its
					// caseMeterInfoId is blank.
					if (StringUtil.isBlank(newCaseMeter.getCaseMeterInfoId())) {
						caseDbHandler.createCaseMeter(newCaseMeter);
					} else {
						caseDbHandler.updateCaseMeter(newCaseMeter);
					}

					if (StringUtil.isBlank(changedMeter.getCaseMeterInfoId())) {
						caseDbHandler.createCaseMeter(changedMeter);
					} else {
						caseDbHandler.updateCaseMeter(changedMeter);
					}
					
					// The timestamp comes from getTimestampIndicatingMeterChange and is only dated
					// if it is not already set.
					if (!CaseUtil.isTimestampSet(changeMeterTimestamp)) {
						changeMeterTimestamp.setTimestampDate(new Date());
						changeMeterTimestamp.setTimestampSignature(caseServiceHandler.getUser());
						getCaseService().setTimestamp(caseData, changeMeterTimestamp);
					}

					handleCountersForMeter(caseData, newCaseMeter);
				}
			}
		}
	}

	/**
	 * Prefers the latest timestamp of type 202 and falls back to type 291. It returns null when
	 * the case has neither.
	 */
	private TimestampData getTimestampIndicatingMeterChange(InstallationChangeCase caseData) {
		TimestampData changeMeterTimestamp = caseData.getTimestampList().getLatestTimestampOfType("202");

		if (changeMeterTimestamp == null) {
			changeMeterTimestamp = caseData.getTimestampList().getLatestTimestampOfType("291");
		}
		return changeMeterTimestamp;
	}
	
	/**
	 * Returns the first CHANGED meter whose newMeterno equals the given meter's number, or null if
	 * none matches. For example, a CHANGED meter with newMeterno "M2" links to the NEW meter "M2".
	 * A null meter number on the NEW meter never matches, because equals on a non-null string is
	 * false for null.
	 */
	protected CaseMeterInfoData getChangedCaseMeter(InstallationChangeCase caseData, CaseMeterInfoData newCaseMeter) throws ApplicationException {

		List<CaseMeterInfoData> changeCaseMeters = caseData.getCaseMeterList("CHANGED");
		
		for (CaseMeterInfoData changeCaseMeter : changeCaseMeters) {
			
			if (changeCaseMeter.getNewMeterno() != null && changeCaseMeter.getNewMeterno().equals(newCaseMeter.getMeterno())) {
				
				return changeCaseMeter;
			}
		}

		return null;
	}
	
	/**
	 * Compares each CHANGED meter with the ORIGINAL meter of the same number for function,
	 * capacity and primaryAligned changes. A function change is refused when the meter is ending
	 * or when 461 is dated. When timestamp 460 exists, the meter is either removed along with its
	 * counters or saved with synced counters. Timestamp 460 and its sub-timestamps 204 and 222 are
	 * then set or cleared to match the changes found.
	 */
	protected void checkMeterParamChanges(InstallationChangeCase caseData) throws ApplicationException
	{
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
		// Missing NEW or CHANGED meter readings are filled from the ORIGINAL readings before any
		// meter is compared or saved.
		caseData = fillMissingMeterReading(caseData);
		List caseMeterList = caseData.getCaseMeterList("CHANGED");
		Iterator caseMeterIt = new ArrayList(caseMeterList).iterator();
		
		while (caseMeterIt.hasNext())
		{	
			CaseMeterInfoData caseMeter = (CaseMeterInfoData)caseMeterIt.next();
			CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno());
			// A blank function id or capacity on the CHANGED meter means no change. Capacity
			// counts as changed if either capacity or capacityDecimal differs.
			boolean functionChange = (caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("") 
					 && !caseMeter.getFunctionId().equals(originalMeter.getFunctionId()));
			boolean capacityChange = ((caseMeter.getCapacity() != null && !caseMeter.getCapacity().equals("") 
					 && !caseMeter.getCapacity().equals(originalMeter.getCapacity())) ||
					 (caseMeter.getCapacityDecimal() != null && !caseMeter.getCapacityDecimal().equals("") 
					 && !caseMeter.getCapacityDecimal().equals(originalMeter.getCapacityDecimal())));
			// EqualsBuilder compares with equals and treats two nulls as equal. A null on one side
			// only therefore counts as a primaryAligned change.
			boolean primaryAlignedChange = !new EqualsBuilder().append(caseMeter.getPrimaryAligned(), originalMeter.getPrimaryAligned()).isEquals();
			
			
			// The ORIGINAL meter is used without a null check, so each CHANGED meter is expected
			// to have an ORIGINAL meter with the same number.
			if (functionChange && "1".equals(caseMeter.getEndMeter()))
			{
				throw new LogicException("Ej tillåtet att byta funktion på en mätare som ska avslutas");
			}
			if (functionChange && caseData.getTimestampList().getLatestTimestampOfType("461").getTimestampDate() != null)
			{
				throw new LogicException("Ej tillåtet att byta funktion på samma ärende som mätpunktsförändringar");
			}
			
			// Without a 460 timestamp the meter is only validated, not saved.
			TimestampData parentCaseTimestamp = caseData.getTimestampList().getLatestTimestampOfType("460");
			if (parentCaseTimestamp != null)
			{
				// 460 is dated on the first change found and keeps that date on later runs.
				if ((functionChange || capacityChange || primaryAlignedChange) && parentCaseTimestamp.getTimestampDate() == null)
				{
					parentCaseTimestamp.setTimestampDate(new Date());
					parentCaseTimestamp.setTimestampSignature(caseServiceHandler.getUser());
					getCaseService().setTimestamp(caseData, parentCaseTimestamp);
				}
				// Removing a CHANGED meter that is not ending clears 460 with its sub-timestamps
				// 204 and 222. It also deletes the meter's NEW and CHANGED counters and drops the
				// meter from the live list. The change flags are then reset so that 204 and 222
				// are not set again below.
				if (caseMeter.isRemoveFromCase() && !"1".equals(caseMeter.getEndMeter()))
				{
					parentCaseTimestamp.setIgnoreOperations(true);
					getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
					clearSubTimestamp(caseData, parentCaseTimestamp, "204");
					clearSubTimestamp(caseData, parentCaseTimestamp, "222");
					removeCaseCountersForCaseMeter(caseData, caseMeter);
					if (!StringUtil.isBlank(caseMeter.getCaseMeterInfoId()))
					{
						fdbHandler.removeCaseMeter(caseMeter);
					}
					caseMeterList.remove(caseMeter);
					functionChange = false;
					capacityChange = false;
				}
				else
				{
					// The meter always takes the case id before it is written.
					caseMeter.setCaseId(caseData.getCaseId());
					if (caseMeter.getCaseMeterInfoId() != null && !caseMeter.getCaseMeterInfoId().equals(""))
					{
						fdbHandler.updateCaseMeter(caseMeter);
					}
					else
					{
						fdbHandler.createCaseMeter(caseMeter);
					}
					handleCountersForMeter(caseData, caseMeter);
				}
				// When the function no longer changes but 204 was dated, 204 is cleared. For a
				// meter that is not ending, the counters created for the function change are
				// deleted too.
				if (functionChange)
				{ 
					setSubTimestamp(caseData, parentCaseTimestamp, "204");
				}
				else if (caseData.getTimestampList().getLatestTimestampOfType("204") != null && caseData.getTimestampList().getLatestTimestampOfType("204").getTimestampDate() != null)
				{
					clearSubTimestamp(caseData, parentCaseTimestamp, "204");
					if (!"1".equals(caseMeter.getEndMeter()))
					{
						removeCaseCountersForCaseMeter(caseData, caseMeter);
					}
				}
				// Clears 460 when this meter shows none of the three changes. The test runs once
				// per CHANGED meter, so with several meters the last one decides.
				if (!functionChange && !capacityChange && !primaryAlignedChange && parentCaseTimestamp.getTimestampDate() != null)
				{
					parentCaseTimestamp.setIgnoreOperations(true);
					getCaseService().clearTimestamp(caseData, parentCaseTimestamp);
				}
				// Sub-timestamp 222 follows capacityChange on every pass, set when it changed and
				// cleared otherwise.
				if (capacityChange)
				{
					setSubTimestamp(caseData, parentCaseTimestamp, "222");
				}
				else
				{
					clearSubTimestamp(caseData, parentCaseTimestamp, "222");
				}
			}
		}
	}
	
	/**
	 * Keeps the NEW counters of a meter matched to the meter's function. With no counters, new
	 * ones are populated and created. If any counter's function id differs from the meter's, all
	 * of that meter's NEW counters are deleted and dropped from the case, their readings are
	 * flagged for removal, and fresh counters are populated.
	 */
	protected void handleCountersForMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeter) throws ApplicationException
	{
		List<CaseCounterInfoData> oldCaseCounters = caseData.getCaseCountersForCaseMeter("NEW", caseMeter.getMeterno());
		
		// A null or empty counter list both lead to counters being created for the meter.
		if (oldCaseCounters == null || oldCaseCounters.size() == 0)
		{
			// If there are no existing CaseCounterInfoData records, create a new one
			createNewCaseCounterForCaseMeter(caseData, caseMeter, null, "NEW");
		}
		else
		{
			// See if function has changed
			boolean changed = false;
			for (CaseCounterInfoData ccData : oldCaseCounters)
			{
				// Each counter's function id is used without a null check, so counters are
				// expected to carry one.
				if (!ccData.getFunctionId().equals(caseMeter.getFunctionId()))
				{
					changed = true;
					break;
				}
			}
			if (changed)
			{
				// Counters are deleted from the database here without an id check.
				for (CaseCounterInfoData ccData : oldCaseCounters)
				{
					// Remove CaseCounterInfoData and mark its CaseMeterReadingInfoData to be removed
					((WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler()).removeCaseCounter(ccData);
					caseData.getCaseCounterList("NEW").remove(ccData);
					// The reading is found by the deleted counter's id. Flagging it lets
					// handleMeterReadings, which runs later in process, delete it.
					CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
					if (cmrData != null)
					{
						cmrData.setRemoveFromCase(true);
					}
				}
				// Create new CaseCounterInfoData record for the CaseMeterInfoData object
				createNewCaseCounterForCaseMeter(caseData, caseMeter, oldCaseCounters, "NEW");
			}
		}

	}
	
	/**
	 * Deletes all counters of a meter under NEW and CHANGED, along with the stored meter readings
	 * of the NEW counters. Only counters and readings with a stored id go to the database, but
	 * every counter found is dropped from the case's list.
	 */
	protected void removeCaseCountersForCaseMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeter) throws ApplicationException
	{
		WMSCaseDatabaseHandler fdbHandler = (WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler();
		// Counters are found by meter number, so any NEW counter with that number is affected
		// regardless of which meter record owns it.
		Iterator it = caseData.getCaseCountersForCaseMeter("NEW", caseMeter.getMeterno()).iterator();
		while (it.hasNext())
		{
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals(""))
			{
				CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
				if (cmrData != null && cmrData.getCaseMeterReadingInfoId() != null && !cmrData.getCaseMeterReadingInfoId().equals(""))
				{
					fdbHandler.removeCaseMeterReading(cmrData);
					caseData.getCaseMeterReadingList().remove(cmrData);
				}
				fdbHandler.removeCaseCounter(ccData);
			}
			caseData.getCaseCounterList("NEW").remove(ccData);
		}
		// CHANGED counters have no meter readings deleted here, only the counters themselves.
		it = caseData.getCaseCountersForCaseMeter("CHANGED", caseMeter.getMeterno()).iterator();
		while (it.hasNext())
		{
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals(""))
			{
				fdbHandler.removeCaseCounter(ccData);
			}
			caseData.getCaseCounterList("CHANGED").remove(ccData);
		}
	}
	
	/**
	 * Dates a sub-timestamp of the given parent, creating it first if the case has none of that
	 * type. The lookup goes by type alone, while clearSubTimestamp looks up by type and parent.
	 */
	protected void setSubTimestamp(InstallationChangeCase caseData, TimestampData parentCaseTimestamp, String timestampId) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
		if (tsData == null)
		{
			// A new sub-timestamp is built for the case type and placed in the parent's group with
			// the parent's id. It is enabled for business logic and clearing, disabled for the GUI
			// and signature change, and not hidden. It is created through the case service
			// handler, and the returned object replaces the local one.
			tsData = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
			
			tsData.setCaseId(caseData.getCaseId());
			tsData.setEnabledBusinessLogic(true);
			tsData.setEnabledClearTimestamp(true);
			tsData.setEnabledGUI(false);
			tsData.setEnabledSignatureChange(false);
			tsData.setGroupId(parentCaseTimestamp.getGroupId());
			tsData.setHidden(false);
			tsData.setParentCaseTimestampId(parentCaseTimestamp.getCaseTimestampId());
			tsData.setTimestampId(timestampId);
			
			tsData = caseServiceHandler._createNewTimestamp(caseData, tsData);
		}
		// Dating goes through caseServiceHandler._setTimestamp directly rather than through
		// getCaseService as in setTimestamp. An already-dated sub-timestamp is left as it is.
		if (tsData.getTimestampDate() == null)
		{
			tsData.setTimestampDate(new Date());
			tsData.setTimestampSignature(caseServiceHandler.getUser());
			caseServiceHandler._setTimestamp(caseData, tsData);
		}
	}
	
	/**
	 * Clears the latest timestamp of the given type under this parent, if it exists and is dated.
	 * A sub-timestamp of the same type under another parent is left alone.
	 */
	protected void clearSubTimestamp(InstallationChangeCase caseData, TimestampData parentCaseTimestamp, String timestampId) throws ApplicationException
	{
		TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfTypeAndParent(timestampId, parentCaseTimestamp.getCaseTimestampId());
		if (tsData != null && tsData.getTimestampDate() != null)
		{
			tsData.setIgnoreOperations(true);
			getCaseService().clearTimestamp(caseData, tsData);
		}
	}
	
	/**
	 * Has the installation change service populate the case's counters for the meter under the
	 * given key, then creates every counter found for that meter and key in the database.
	 */
	protected void createNewCaseCounterForCaseMeter(InstallationChangeCase caseData, CaseMeterInfoData caseMeter, List<CaseCounterInfoData> oldCaseCounters, String type) throws ApplicationException
	{
		
		 getInstallationChangeService().populateCaseCounters(caseData, caseMeter, type, false);
		
		 // Every counter the case now holds for that meter and key is created, so this is meant to
		 // run after the old counters have been removed from the case.
		 for (CaseCounterInfoData ccData : (List<CaseCounterInfoData>)caseData.getCaseCountersForCaseMeter(type, caseMeter.getMeterno()))
		 {
			 // Insert new record into database
			 ((WMSCaseDatabaseHandler)caseServiceHandler.getDbHandler()).createCaseCounter(ccData);
		 }
	}
	 
	 /**
	  * Proxy factory method for retrieving Installation Change Service ejb.
	  * 
	  * @return InstallationChangeServiceLocal
	  * @throws ApplicationException on failure to create service.
	  */
	@Override
     protected InstallationChangeServiceLocal getInstallationChangeService() throws ApplicationException {
	        // A new lookup of the local home and a create call happen on each call. Any exception
	        // is wrapped in a ClientException with the cause attached.
	        try {
	        	/* Init factory */
	        	EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                /* Lookup for home interface */
	        	InstallationChangeServiceHomeLocal home =
                    (InstallationChangeServiceHomeLocal)hFact.lookUpLocalHome(InstallationChangeServiceHomeLocal.class, "java:comp/env/ejb/InstallationChangeServiceBeanLocal");
	        	/* Get local interface */
	            return home.create();
	        } catch (Exception e) {
	        	/* Failure to retrieve InstallationChangeService */
	            throw new ClientException("Fel när InstallationChangeServiceLocal skulle hämtas", "", "", "", e);
	        }
	}
	 
	/**
	 * Returns the meter number of the first NEW meter, or "" when the case has no NEW meters.
	 */
	private String getRealMeterNo(InstallationChangeCase caseData)
	{
		List caseMeterList = caseData.getCaseMeterList("NEW");
		Iterator caseMeterIt = new ArrayList(caseMeterList).iterator();
		if (caseMeterIt.hasNext())
		{	
			CaseMeterInfoData cmData = (CaseMeterInfoData)caseMeterIt.next();
			return cmData.getMeterno();
		}
		return "";
	}
	
	/**
	 * 
	 * Handles exception due to MeterReading of CaseCounterInfoData is 
	 * null and causes CaseData to be saved
	 * by using the values of origin.
	 * 
	 *  Compares CaseMeterInfoData of origin with CaseMeterInfoData
	 *  in new and changed and sets value of meter reading to
	 *  value of origin. 
	 * 
	 * @param caseData
	 * @return InstallationChangeCase
	 */
	private InstallationChangeCase fillMissingMeterReading(InstallationChangeCase caseData)
	{
		// These single-argument lookups pick one ORIGINAL and one CHANGED meter, and nothing is
		// filled unless both exist. Readings are filled only when the CHANGED meter keeps the
		// ORIGINAL function. A blank CHANGED function id counts as no change. The ORIGINAL
		// function id is used without a null check.
		CaseMeterInfoData caseMeterOrigin = caseData.getCaseMeter("ORIGINAL");
		CaseMeterInfoData caseMeterChanged = caseData.getCaseMeter("CHANGED");
		
		if (caseMeterChanged != null && caseMeterOrigin != null){
			boolean functionChange = (caseMeterChanged.getFunctionId() != null && !caseMeterChanged.getFunctionId().equals("") 
					&& !caseMeterOrigin.getFunctionId().equals(caseMeterChanged.getFunctionId()));
			if (!functionChange){
				
				List<CaseCounterInfoData> ccOrigin = caseData.getCaseCountersForCaseMeter("ORIGINAL",caseMeterOrigin.getMeterno());
				List<CaseCounterInfoData> ccChanged = caseData.getCaseCountersForCaseMeter("CHANGED", caseMeterOrigin.getMeterno());
				List<CaseCounterInfoData> ccNew = caseData.getCaseCountersForCaseMeter("NEW", caseMeterOrigin.getMeterno());
				// The NEW counters are the target whenever that list is non-null, even if it is
				// empty, in which case nothing is filled. The CHANGED counters are used only when
				// NEW is null. All lookups go by the ORIGINAL meter's number.
				caseData = ccNew != null ? fillMeterReading(caseData,ccNew,ccOrigin):fillMeterReading(caseData,ccChanged,ccOrigin);
				}
					
		}	
		return caseData;
	}
	
	
	/**
	 * Copies the meter reading and the Ll reading from ORIGINAL counters into the target counters'
	 * readings. Each target counter is checked against every ORIGINAL counter, both must have a
	 * reading record, and values are copied only between readings with equal counter numbers.
	 * Returns the same case object.
	 */
	private InstallationChangeCase fillMeterReading(InstallationChangeCase caseData,
			List<CaseCounterInfoData> caseCounters, List<CaseCounterInfoData> caseOriginCounters)
	{
		for (CaseCounterInfoData ccData : caseCounters)
		{
			CaseMeterReadingInfoData cmridChanged = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
			
			for (CaseCounterInfoData ccOriginData : caseOriginCounters)
			{
				CaseMeterReadingInfoData cmridOrigin = caseData.getCaseMeterReadingForCounter(ccOriginData.getCaseCounterInfoId());
				
				if (cmridOrigin != null && cmridChanged != null)
				{
					// A target reading is filled when it is null, or empty while the origin
					// reading has a value. For example, a target with counterno "1" and reading ""
					// takes "1234" from an origin with counterno "1" and reading "1234". A null
					// target takes the origin value even if that value is null.
					if(cmridChanged.getMeterReading() == null || (cmridChanged.getMeterReading().isEmpty() && cmridOrigin.getMeterReading() != null && !cmridOrigin.getMeterReading().isEmpty()))
						if (cmridOrigin.getCounterno() != null && (cmridChanged.getCounterno().equals(cmridOrigin.getCounterno()) 
								&& caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()) != null))
							caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()).setMeterReading(cmridOrigin.getMeterReading());
					
					// The Ll reading is copied only when the target's Ll reading is null or empty
					// and the origin's has a value. Otherwise this origin counter is skipped for
					// Ll.
					if (!(cmridChanged.getMeterReadingLl() == null || (cmridChanged.getMeterReadingLl().isEmpty())) || (cmridOrigin.getMeterReadingLl() == null || (cmridOrigin.getMeterReadingLl().isEmpty())))
						continue;
					if (cmridOrigin.getCounterno() != null && (cmridChanged.getCounterno().equals(cmridOrigin.getCounterno()) 
							&& caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()) != null))
						caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()).setMeterReadingLl(cmridOrigin.getMeterReadingLl());
				}
			}
		}
		return caseData;
	}
}
