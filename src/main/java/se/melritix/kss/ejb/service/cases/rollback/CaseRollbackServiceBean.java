/*
 * Reverses a completed case by undoing each recorded case step and then reopening the case.
 * rollbackCase loads the case and its timestamp map, rejects unfinished cases, and walks every
 * timestamp entry. For each completed step id it calls a private helper that restores
 * installation, meter, clock, transformer, contract or reading entities, then clears that
 * timestamp's date. Flags gathered during the walk trigger the follow-up passes undoMeterChange,
 * updateMeasurand and updateMeasurandExport once every step is undone. The case's debit system
 * rows are then removed, done flags are cleared, the case and its parent get status "2", and an
 * event is enqueued; any failure marks the SessionContext rollback-only so the container discards
 * the partial changes.
 */
package se.melritix.kss.ejb.service.cases.rollback;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.command.CommandUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.integration.command.EdielEnqueueWMSEventCommand;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.histinstallation.HistInstallationDAO;
import se.melritix.kss.ejb.dao.installation.histinstallation.HistInstallationData;
import se.melritix.kss.ejb.dao.installation.histinstallation.OracleHistInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocal;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.itf.CaseCurrentTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.itf.CaseDebitSystemLocal;
import se.melritix.kss.ejb.entity.cases.casedebitsystem.itf.CaseDebitSystemLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocal;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf.CaseVoltageTransfLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.entity.counters.CountersPK;
import se.melritix.kss.ejb.entity.counters.itf.CountersHomeLocal;
import se.melritix.kss.ejb.entity.counters.itf.CountersLocal;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfPK;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.currenttransf.itf.CurrentTransfLocal;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodPK;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocal;
import se.melritix.kss.ejb.entity.instcalcmethod.itf.InstCalcMethodLocalHome;
import se.melritix.kss.ejb.entity.instclock.InstClockPK;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal;
import se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandPK;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.meter.MeterPK;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocal;
import se.melritix.kss.ejb.entity.meter.itf.MeterLocalHome;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfPK;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.metervoltagetransf.itf.MeterVoltageTransfLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalPK;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalHomeLocal;
import se.melritix.kss.ejb.entity.terminal.itf.TerminalLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputHomeLocal;
import se.melritix.kss.ejb.entity.terminalinput.itf.TerminalInputLocal;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfPK;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfHomeLocal;
import se.melritix.kss.ejb.entity.voltagetransf.itf.VoltageTransfLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Session bean whose only instance state is the SessionContext. Every helper looks up its own
 * local homes and services through EJBHomeFactory on each call, so helpers share no cached
 * references. Each helper turns an EJBException into an ApplicationException through
 * ExceptionParser and wraps any other exception in a new EJBException. All helpers run inside the
 * transaction begun by rollbackCase, so a failure late in the sequence also discards entity
 * changes made by earlier helpers.
 */
public class CaseRollbackServiceBean implements SessionBean {
    private static final String ELEGANS = "1";
    private static final String POMAX = "0";
    private static final String SCHABLON = "Z01";
    private static final String TIM = "Z02";
    /**
     * Set by the container in setSessionContext. rollbackCase uses it to mark the transaction
     * rollback-only and to check that flag before enqueueing the event. rollbackMeterReading reads
     * the caller principal name from it.
     */
    public SessionContext objCtxt;

    /**
     * Convenience entry point that passes initiatedFromCAB as false. rollbackTariff will then
     * notify the external contract service whenever CABControllerFactory reports CAB as the active
     * invoice system.
     */
    public void rollbackCase(String caseId) throws ApplicationException {
        this.rollbackCase(caseId, false);
    }

    /**
     * Main rollback routine. Pass initiatedFromCAB as true when the request comes from the CAB
     * side: rollbackTariff then skips its regretChangeProduct and changeProduct calls to the
     * external contract service. The method returns normally only when every step and follow-up
     * pass succeeds. Otherwise the transaction is marked rollback-only and the exception is
     * rethrown: as is for ConstraintException, parsed for EJBException, and wrapped for anything
     * else.
     */
    public void rollbackCase(String caseId, boolean initiatedFromCAB) throws ApplicationException {
        CaseServiceLocal service = null;
        CaseBeanData cdata = null;
        CaseDebitSystemLocal cdsLocal = null;
        CaseDebitSystemLocalHome cdsHome = null;
        TimeStampBeanData tsdata = null;
        HashMap timestampmap = null;
        TimeStampVO tsvo = null;
        boolean callUpdateMeasurand = false;
        boolean callUpdateMeasurandExport = false;
        boolean debitConstantChanged = false;
        boolean functionChange = false;
        Iterator cdsIter = null;

        try {
            // The factory instance is reused further down for the fuse class service lookup that
            // runs when CAB is active.
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            // Only an empty id is rejected here with a LogicException. A null caseId throws
            // NullPointerException on equals; the catch (Exception) block then marks rollback-only
            // and wraps it in an EJBException.
            if (caseId.equals("")) {
                throw new LogicException("Det finns inget ärende att makulera.");
            }

            // The case service reads the case and its timestamps, writes back cleared timestamps
            // and saves the case status. The CaseDebitSystem home is used near the end to delete
            // the case's debit system rows.
            service = ((CaseServiceHomeLocal)hfty.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal")).create();
            cdsHome = (CaseDebitSystemLocalHome)hfty.lookUpLocalHome(CaseDebitSystemLocalHome.class, "java:comp/env/ejb/CaseDebitSystemBeanLocal");
            cdata = service.getCase(caseId);
            // The timestamp query is keyed by case id and case type id. The service returns the
            // bean filled in with a map from timestamp id strings to TimeStampVO entries.
            tsdata = new TimeStampBeanData();
            tsdata.setCaseId(cdata.getCaseId());
            tsdata.setCaseTypeId(cdata.getCaseTypeId());
            tsdata = service.getTimeStamp(tsdata);
            timestampmap = tsdata.getTimeStampMap();
            // Entry "336" is taken out ahead of the loop. It feeds the finished check below and is
            // cleared again after undoneCase, when the rest of the rollback has already run.
            if (timestampmap.get("336") != null) {
                tsvo = (TimeStampVO)timestampmap.get("336");
            }

            // Refusal rule: a non-empty status other than "3" is accepted only when timestamp
            // "336" carries a date. Example: status "1" with a blank "336" date throws a
            // LogicException. Status "3", or an empty status, passes whatever "336" holds. The
            // exception then goes through the catch blocks at the end, which mark the transaction
            // rollback-only.
            if (!cdata.getStatusId().equals("") && !cdata.getStatusId().equals("3") && (tsvo.getTimeStampDate() == null || tsvo.getTimeStampDate().equals(""))) {
                throw new LogicException("Ett ej avslutat ärende kan ej ångras.");
            }

            // Because the entry set comes from a HashMap, the loop visits entries in no fixed
            // order. Each step therefore has to be undoable on its own, without relying on another
            // step having run first.
            Set map = timestampmap.entrySet();

            // Undo every completed step of the case, dispatched on the timestamp id
            Iterator i = map.iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry)i.next();
                tsvo = (TimeStampVO)entry.getValue();
                // Each timestamp is stamped with the case id so that setTimeStampValue writes the
                // cleared value back to this case's row.
                tsvo.setCaseId(cdata.getCaseId());
                // This flag is declared inside the loop, so it is false again for every entry. It
                // only stops the 227 branch from calling rollbackInstCalcMethod a second time
                // within the same entry.
                boolean instCalcMethodRolledBacked = false;
                // Every branch of this chain needs two things: a matching id (String.valueOf(203)
                // is simply "203") and a non-blank date. A blank date means the step was never
                // completed and the entry is skipped. The pattern is always: run the helper, blank
                // the date, persist. If the helper throws, the date is never cleared and the whole
                // transaction is rolled back.
                if (tsvo.getTimeStampId().equals(String.valueOf(203)) && !tsvo.getTimeStampDate().equals("")) {
                    // The tariff rollback may put a different product, and so a different debit
                    // system, on the installation. That is why the export measurand pass is
                    // scheduled.
                    this.rollbackTariff(cdata.getCaseId(), initiatedFromCAB);
                    callUpdateMeasurandExport = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(202)) && !tsvo.getTimeStampDate().equals("")) {
                    // Meter swaps change which measurands exist, so the export settings are
                    // rebuilt afterwards by updateMeasurandExport.
                    this.rollbackChangeMeter(cdata.getCaseId());
                    callUpdateMeasurandExport = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(208)) && !tsvo.getTimeStampDate().equals("")) {
                    // For this step the timestamp comment holds the previous fuse value.
                    // rollbackFuse writes that string straight back onto the installation.
                    this.rollbackFuse(cdata.getCaseDate(), cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(338)) && !tsvo.getTimeStampDate().equals("")) {
                    // Unlike the other steps, fuse class rollback also blanks the prepared field
                    // of the timestamp.
                    this.rollbackFuseClass(cdata.getCaseId(), cdata.getCaseDate(), cdata.getIInstallationId(), cdata.getINetwork());
                    tsvo.setTimeStampDate("");
                    tsvo.setTimeStampPrepared("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(340)) && !tsvo.getTimeStampDate().equals("")) {
                    // Steps 340 and 343 restore the exemption strings stored in the timestamp
                    // comment.
                    this.rollbackApartmentExemption(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(343)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackApartmentFuseExemption(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(206)) && !tsvo.getTimeStampDate().equals("")) {
                    // Step 206 first restores the calculation method from the comment. It then
                    // removes the InstCalcMethod row starting on the case date and reopens the
                    // previous row. Both measurand passes are scheduled because the calculation
                    // method is copied into every measurand by updateMeasurand.
                    this.rollbackCalculationMethod(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    this.rollbackInstCalcMethod(cdata.getIInstallationId(), cdata.getINetwork(), cdata.getCaseDate());
                    instCalcMethodRolledBacked = true;
                    callUpdateMeasurand = true;
                    callUpdateMeasurandExport = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(227)) && !tsvo.getTimeStampDate().equals("")) {
                    // Step 227 restores the measure method and, unless this entry already did so,
                    // removes and reopens the InstCalcMethod rows. Only updateMeasurand is
                    // scheduled, which copies the restored measure method into the measurands.
                    this.rollbackMeasureMethod(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    if (!instCalcMethodRolledBacked) {
                        this.rollbackInstCalcMethod(cdata.getIInstallationId(), cdata.getINetwork(), cdata.getCaseDate());
                        instCalcMethodRolledBacked = true;
                    }

                    callUpdateMeasurand = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(231)) && !tsvo.getTimeStampDate().equals("")) {
                    // Steps 231, 223, 228, 229, 230, 234 and 240 each write the timestamp comment
                    // back verbatim into one installation column.
                    this.rollbackReadingMethod(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(223)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackReadingInterval(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(228)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackMeterboard(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(229)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackMeterPlacement(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(230)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackThread(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(234)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackSelfReading(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(240)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackPhaseNo(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(236)) && !tsvo.getTimeStampDate().equals("")) {
                    // Steps 236 and 235 keep a pipe-separated address in the comment; the helpers
                    // split it into five parts.
                    this.rollbackMeterAddress(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(235)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackInstallationAddress(cdata.getIInstallationId(), cdata.getINetwork(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(209)) && !tsvo.getTimeStampDate().equals("")) {
                    // For the clock steps 209, 210, 221 and 205, the timestamp comment carries a
                    // clock id that the helper uses as a key.
                    this.rollbackNewClock(cdata.getCaseId(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(210)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackChangeClock(cdata.getCaseId(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(221)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackRemoveClock(cdata.getCaseId(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(205)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackClockFunction(cdata.getCaseId(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(20)) && !tsvo.getTimeStampDate().equals("")) {
                    // For the meter steps 20 and 201, the comment carries the meter number the
                    // step worked on.
                    this.rollbackNewMeter(cdata.getCaseId(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(201)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackRemoveMeter(cdata.getCaseId(), tsvo.getTimeStampComment());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(204)) && !tsvo.getTimeStampDate().equals("")) {
                    // Undoing a function change deletes and restarts measurands. functionChange
                    // blocks the undoMeterChange pass below, so that pass never runs on top of
                    // this rework in the same rollback.
                    this.rollbackMeterFunction(cdata.getCaseId(), tsvo.getTimeStampComment());
                    callUpdateMeasurand = true;
                    callUpdateMeasurandExport = true;
                    functionChange = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(222)) && !tsvo.getTimeStampDate().equals("")) {
                    // The comment holds capacity and decimal joined by a separator. The capacity
                    // change counts as a debit constant change, so undoMeterChange runs later
                    // unless a function change was also undone.
                    this.rollbackMeterCapacity(cdata.getCaseId(), tsvo.getTimeStampComment());
                    callUpdateMeasurand = true;
                    debitConstantChanged = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(211)) && !tsvo.getTimeStampDate().equals("")) {
                    // The comment holds the debit constant that replaces the value recorded on the
                    // case counters.
                    this.rollbackDebitConstant(cdata.getCaseId(), tsvo.getTimeStampComment());
                    debitConstantChanged = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(225)) && !tsvo.getTimeStampDate().equals("")) {
                    // Step 225 deletes the readings the case registered, both locally and through
                    // the controller from ElegansControllerFactory.
                    this.rollbackMeterReading(cdata.getCaseId());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(212)) && !tsvo.getTimeStampDate().equals("")) {
                    // Transformer steps rely on the case's own transformer rows rather than on the
                    // timestamp comment.
                    this.rollbackVoltageTransf(cdata.getCaseId());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(213)) && !tsvo.getTimeStampDate().equals("")) {
                    this.rollbackCurrentTransf(cdata.getCaseId());
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals(String.valueOf(224)) && !tsvo.getTimeStampDate().equals("")) {
                    ;
                }

                // This second block is separate from the chain above, so ids 226 and "25" are
                // handled here. Step 226 only schedules updateMeasurand. Step "25" blanks both its
                // date and its sign.
                if (tsvo.getTimeStampId().equals(String.valueOf(226)) && !tsvo.getTimeStampDate().equals("")) {
                    callUpdateMeasurand = true;
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                } else if (tsvo.getTimeStampId().equals("25") && !tsvo.getTimeStampDate().equals("")) {
                    tsvo.setTimeStampDate("");
                    tsvo.setTimeStampSign("");
                    service.setTimeStampValue(tsvo);
                }
            }

            // Runs when a debit constant or capacity step was undone but no meter function step
            // was. Example: steps 211 and 222 undone, with 204 not completed, leads to
            // undoMeterChange. If 204 was also completed, it is skipped.
            if (debitConstantChanged && !functionChange) {
                this.undoMeterChange(caseId);
            }

            // The measurand passes run once, after every step helper. This way they read the
            // installation, meter and contract values already restored by the helpers, whatever
            // order the map gave.
            if (callUpdateMeasurand) {
                this.updateMeasurand(caseId);
            }

            if (callUpdateMeasurandExport) {
                this.updateMeasurandExport(caseId);
            }

            // When CAB is the active invoice system and the case has an installation, the
            // installation is reloaded with its restored values. It is then handed to the fuse
            // class service, which recomputes the valid fuse class.
            if (CABControllerFactory.cabIsActiveInvoiceSystem() && cdata.getIInstallationId() != null && !cdata.getIInstallationId().equals("")) {
                InstallationBeanData ibd = ((InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal")).findByPrimaryKey(new InstallationPK(cdata.getIInstallationId(), cdata.getINetwork())).getData();
                ((FuseClassServiceHomeLocal)hfty.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create().updateValidFuseClass(ibd);
            }

            // Deletes every CaseDebitSystem row of the case. The loop removes entities while
            // iterating over the finder's result collection.
            cdsIter = cdsHome.findByCaseId(caseId).iterator();

            while(cdsIter.hasNext()) {
                cdsLocal = (CaseDebitSystemLocal)cdsIter.next();
                cdsLocal.remove();
            }

            // Clears the done flags on the case detail rows so the steps can be carried out again.
            this.undoneCase(caseId);
            // Timestamp "336" is blanked only after all other work has succeeded. It is only
            // written when its date is actually set.
            if (timestampmap.get("336") != null) {
                tsvo = (TimeStampVO)timestampmap.get("336");
                if (tsvo.getTimeStampDate() != null && !tsvo.getTimeStampDate().equals("")) {
                    tsvo.setTimeStampDate("");
                    service.setTimeStampValue(tsvo);
                }
            }

            // The case status is set to "2" and saved through the case service.
            cdata.setStatusId("2");
            service.updateOrCreateCase(cdata);
            // A case whose parent id differs from its own id is a sub-case. Its parent is
            // reloaded, set to status "2" as well, and gets its "25" timestamp date and sign
            // blanked. A case that is its own parent skips this block.
            if (!cdata.getCaseId().equals(cdata.getParentCaseId())) {
                CaseBeanData mainData = new CaseBeanData();
                mainData.setCaseId(cdata.getParentCaseId());
                mainData = service.getCase(mainData);
                mainData.setStatusId("2");
                service.updateOrCreateCase(mainData);
                tsdata = new TimeStampBeanData();
                tsdata.setCaseId(mainData.getCaseId());
                tsdata.setCaseTypeId(mainData.getCaseTypeId());
                tsdata = service.getTimeStamp(tsdata);
                timestampmap = tsdata.getTimeStampMap();
                tsvo = (TimeStampVO)timestampmap.get("25");
                if (tsvo.getTimeStampDate() != null && !tsvo.getTimeStampDate().equals("")) {
                    tsvo.setTimeStampDate("");
                    tsvo.setTimeStampSign("");
                    tsvo.setCaseId(mainData.getCaseId());
                    service.setTimeStampValue(tsvo);
                }
            }

            if (!this.objCtxt.getRollbackOnly()) {
                // The event is enqueued only if nothing has marked the transaction rollback-only.
                // A rolled-back case therefore produces no event. The case bean and event code "5"
                // are handed to the command before execute.
                EdielEnqueueWMSEventCommand command = (EdielEnqueueWMSEventCommand)CommandUtil.getCommand(EdielEnqueueWMSEventCommand.class, 0, 1);
                command.setCaseEvent(cdata, "5");
                command.execute();
            }

        } catch (ConstraintException ce) {
            this.objCtxt.setRollbackOnly();
            throw ce;
        } catch (EJBException ejbe) {
            this.objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            this.objCtxt.setRollbackOnly();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.rollback.CaseRollbackServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Public tariff rollback, which also serves as step 203 of rollbackCase. It removes the
     * contract valid on the case date, then reopens the latest contract left for the same
     * customer, installation and network. When the request did not come from CAB and CAB is
     * active, the external ContractServiceInterface is told to drop the undone product and to
     * apply the reopened contract's product.
     */
    public void rollbackTariff(String caseId, boolean initiatedFromCAB) throws ApplicationException {
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        CaseInstallationLocalHome ciHome = null;
        CaseInstallationLocal ciLocal = null;
        ElegansController elegans = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            ciHome = (CaseInstallationLocalHome)hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            // The case installation is looked up but only read to ensure it exists. A missing row
            // makes findByPrimaryKey throw, which ends up wrapped in an EJBException, so tariff
            // rollback needs a CaseInstallation row for the case.
            ciLocal = ciHome.findByPrimaryKey(new CaseInstallationPK(caseId));
            ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            // The contract to undo is picked by customer, installation, network and the case date.
            // Its product, start date and end date are needed both for the external call and for
            // the removal.
            ContractVO contractToRemove = cService.getContract(cLocal.getCCustomerId(), cLocal.getIInstallationId(), cLocal.getINetwork(), cLocal.getCaseDate());
            // The external regret call is made before the local removal, while contractToRemove
            // still describes the undone contract.
            if (!initiatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {
                ProductBeanData product = this.getProduct(contractToRemove.getProductId());
                ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                contractServiceExt.regretChangeProduct(cLocal.getCCustomerId(), cLocal.getIInstallationId(), cLocal.getINetwork(), product.getPrProductCode(), contractToRemove.getStartDate(), contractToRemove.getEndDate());
            }

            // The removal comes before getLatestContract, so the latest contract found is the one
            // in force before the case. openContract is then applied to that earlier contract.
            cService.removeContract(contractToRemove);
            ContractVO contract = cService.getLatestContract(cLocal.getCCustomerId(), cLocal.getIInstallationId(), cLocal.getINetwork());
            contract = cService.openContract(contract);
            // The external changeProduct call registers the reopened contract's product code and
            // start date under this case id. It passes an empty string, null and an empty map for
            // its remaining arguments.
            if (!initiatedFromCAB && CABControllerFactory.cabIsActiveInvoiceSystem()) {
                ProductBeanData product = this.getProduct(contract.getProductId());
                ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
                contractServiceExt.changeProduct(caseId, contract.getCustomerId(), contract.getInstallationId(), contract.getNetwork(), product.getPrProductCode(), contract.getStartDate(), "", null, new HashMap());
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // The new EJBException carries only e.toString() as its message; the original
            // exception is not attached as a cause.
            throw new EJBException(e.toString());
        }
    }

    /**
     * Undoes a meter swap for every case meter row with a non-empty new meter number. The new
     * meter's measurands and transformer links created on the case date are removed, and its
     * InstMeter is deleted. The new meter goes back to STOCK. The old meter's measurands,
     * transformer links and InstMeter are reopened, and the old meter is set ACTIVE. Measurand
     * history is then handled by one of two routes, depending on whether old and new meters have
     * the same number of counters.
     */
    private void rollbackChangeMeter(String caseId) throws ApplicationException {
        InstMeasurandLocal imdLocal = null;
        InstMeasurandBeanData imdData = null;
        // These vectors collect measurand ids per swapped meter. They and both counters are reset
        // at the top of each iteration, so values never carry over from one meter to the next.
        Vector measurandIdNewVect = new Vector<>();
        Vector measurandIdOldVect = new Vector<>();
        Collection voltageTransfColl = null;
        Collection currentTransfColl = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterLocal ccLocal = null;
        CaseCounterBeanData ccData = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal cmLocal = null;
        Iterator cmIter = null;
        Iterator ccIter = null;
        int numOfCounters = 0;
        int numOfCountersNew = 0;
        MeterReadingVO mrvo = null;
        MeterReadingServicesLocal meterReadingService = null;
        String measuraundId = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            MeasurandServiceLocal measService = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            meterReadingService = ((MeterReadingServicesHomeLocal)hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            InstMeterHomeLocal imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            MeterLocalHome mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            cmIter = cmHome.findByCaseId(caseId).iterator();

            while(cmIter.hasNext()) {
                cmLocal = (CaseMeterLocal)cmIter.next();
                if (!cmLocal.getNewMeterNo().equals("")) {
                    measurandIdNewVect.clear();
                    measurandIdOldVect.clear();
                    numOfCounters = 0;
                    numOfCountersNew = 0;
                    // The old meter's InstMeter is keyed by its own start date stored on the case
                    // meter row. The new meter's InstMeter is keyed by the case date, the day the
                    // swap took effect.
                    InstMeterLocal imLocal = imHome.findByPrimaryKey(new InstMeterPK(cLocal.getIInstallationId(), cLocal.getINetwork(), cmLocal.getMeterNo(), cmLocal.getStartDate()));
                    InstMeterLocal imLocalNew = imHome.findByPrimaryKey(new InstMeterPK(cLocal.getIInstallationId(), cLocal.getINetwork(), cmLocal.getNewMeterNo(), cLocal.getCaseDate()));
                    MeterLocal mLocal = mHome.findByPrimaryKey(new MeterPK(imLocalNew.getImMeterNo()));
                    ccData = new CaseCounterBeanData();
                    ccData.setCaseId(cmLocal.getCaseId());
                    ccData.setMeterNo(cmLocal.getNewMeterNo());
                    // Case counters are selected by case, new meter number and the new meter's
                    // current function id. Only counters recorded for that function are undone.
                    ccData.setFunctionId(mLocal.getMFunctionId());
                    ccIter = ccHome.findByData(ccData).iterator();

                    while(ccIter.hasNext()) {
                        ccLocal = (CaseCounterLocal)ccIter.next();
                        // The new meter's measurands all start on the case date. Each is found,
                        // its id saved for the later service calls, and the entity removed.
                        imdLocal = imdHome.findByPrimaryKey(new InstMeasurandPK(imLocalNew.getImInstallationId(), imLocalNew.getImNetwork(), imLocalNew.getImStartDate(), mLocal.getMMeterNo(), mLocal.getMFunctionId(), ccLocal.getCounterNo(), cLocal.getCaseDate()));
                        measurandIdNewVect.add(imdLocal.getImdMeasurandId());
                        imdLocal.remove();
                        ++numOfCountersNew;
                    }

                    // An ObjectNotFoundException from the transformer finder is swallowed: a meter
                    // without voltage transformers is valid. Only links whose start date equals
                    // the case date are removed; older links stay.
                    try {
                        MeterVoltageTransfHomeLocal mvtHome = (MeterVoltageTransfHomeLocal)hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
                        voltageTransfColl = mvtHome.findByMeterNo(mLocal.getMMeterNo());
                        Iterator mvtIter = voltageTransfColl.iterator();

                        while(mvtIter.hasNext()) {
                            MeterVoltageTransfLocal mvtb = (MeterVoltageTransfLocal)mvtIter.next();
                            if (mvtb.getMvtStartDate().equals(cLocal.getCaseDate())) {
                                mvtb.remove();
                            }
                        }
                    } catch (ObjectNotFoundException objexp) {
                    }

                    // Current transformer links are treated the same way as voltage links: only
                    // those starting on the case date are removed, and a missing link is not an
                    // error.
                    try {
                        MeterCurrentTransfHomeLocal mctHome = (MeterCurrentTransfHomeLocal)hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
                        currentTransfColl = mctHome.findByMeterNo(mLocal.getMMeterNo());
                        Iterator mctIter = currentTransfColl.iterator();

                        while(mctIter.hasNext()) {
                            MeterCurrentTransfLocal mctb = (MeterCurrentTransfLocal)mctIter.next();
                            if (mctb.getMctStartDate().equals(cLocal.getCaseDate())) {
                                mctb.remove();
                            }
                        }
                    } catch (ObjectNotFoundException objexp) {
                    }

                    imLocalNew.remove();
                    // The new meter is set to STOCK before mLocal is reassigned. After the next
                    // line, mLocal refers to the old meter, and the counter search uses that
                    // meter's function id.
                    mLocal.setMStatus(MeterStatus.STOCK.getRawStatus());
                    mLocal = mHome.findByPrimaryKey(new MeterPK(imLocal.getImMeterNo()));
                    ccData = new CaseCounterBeanData();
                    ccData.setCaseId(cmLocal.getCaseId());
                    ccData.setMeterNo(cmLocal.getMeterNo());
                    ccData.setFunctionId(mLocal.getMFunctionId());
                    ccIter = ccHome.findByData(ccData).iterator();

                    while(ccIter.hasNext()) {
                        ccLocal = (CaseCounterLocal)ccIter.next();
                        // The counter's own start date identifies which old measurand to reopen.
                        // When it is blank, a warning is logged and the old InstMeter's start date
                        // is used instead.
                        String imdDate = ccLocal.getStartDate();
                        if (imdDate == null || imdDate.equals("")) {
                            BaseLogHandler.info(this.getClass().getName(), "rollbackChangeMeter", "Varning ! hittade inte startdatum i CaseCounterInfo på den measurand som ska återaktiveras, använder mätarens startdatum som i värsta fall kan medföra att fel measurand aktiveras");
                            imdDate = imLocal.getImStartDate();
                        }

                        // Reopening means clearing the measurand's end date through a
                        // read-modify-write of its data bean. Each reopened id is collected for
                        // the restart path below.
                        imdLocal = imdHome.findByPrimaryKey(new InstMeasurandPK(imLocal.getImInstallationId(), imLocal.getImNetwork(), imLocal.getImStartDate(), mLocal.getMMeterNo(), mLocal.getMFunctionId(), ccLocal.getCounterNo(), imdDate));
                        imdData = imdLocal.getData();
                        imdData.setImdEndDate("");
                        imdLocal.setData(imdData);
                        measurandIdOldVect.add(imdLocal.getImdMeasurandId());
                        ++numOfCounters;
                    }

                    // Old-meter links closed on the case date get their end date cleared. Links
                    // closed on any other date stay closed.
                    try {
                        MeterVoltageTransfHomeLocal mvtHome = (MeterVoltageTransfHomeLocal)hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
                        voltageTransfColl = mvtHome.findByMeterNo(mLocal.getMMeterNo());
                        Iterator mvtIter = voltageTransfColl.iterator();

                        while(mvtIter.hasNext()) {
                            MeterVoltageTransfLocal mvtb = (MeterVoltageTransfLocal)mvtIter.next();
                            if (mvtb.getMvtEndDate().equals(cLocal.getCaseDate())) {
                                mvtb.setMvtEndDate("");
                            }
                        }
                    } catch (ObjectNotFoundException objexp) {
                    }

                    try {
                        MeterCurrentTransfHomeLocal mctHome = (MeterCurrentTransfHomeLocal)hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
                        currentTransfColl = mctHome.findByMeterNo(mLocal.getMMeterNo());
                        Iterator mctIter = currentTransfColl.iterator();

                        while(mctIter.hasNext()) {
                            MeterCurrentTransfLocal mctb = (MeterCurrentTransfLocal)mctIter.next();
                            if (mctb.getMctEndDate().equals(cLocal.getCaseDate())) {
                                mctb.setMctEndDate("");
                            }
                        }
                    } catch (ObjectNotFoundException objexp) {
                    }

                    // The old InstMeter's end date is cleared, the same as its measurands and
                    // links, and the meter is set back to ACTIVE.
                    imLocal.setImEndDate("");
                    imLocal.setData(imLocal.getData());
                    mLocal.setMStatus(MeterStatus.ACTIVE.getRawStatus());
                    // Each vector received exactly one id per counter it counted, so elementAt(i)
                    // is in range for i below the matching count. Example: old meter with 2
                    // counters and new meter with 3 gives 2 and 3. The 2 old ids are restarted and
                    // their case-date readings deleted, and the 3 new measurands are deleted.
                    if (numOfCountersNew != numOfCounters) {
                        // Counter layout differs: restart the old measurands and drop the new ones
                        for(int i = 0; i < numOfCounters; ++i) {
                            measuraundId = (String)measurandIdOldVect.elementAt(i);
                            measService.restartMeasurand(measuraundId);
                            // The reading to delete is described by measurand id, the case date
                            // parsed as a simple date, reading type "A" and start reading "N".
                            mrvo = new MeterReadingVO();
                            mrvo.setMeasurandId(measuraundId);
                            mrvo.setReadDateTime(DateUtil.parseSimpleDate(cLocal.getCaseDate()));
                            mrvo.setIdReadingType("A");
                            mrvo.setStartReading("N");
                            meterReadingService.deleteMeterReading(mrvo);
                        }

                        for(int i = 0; i < numOfCountersNew; ++i) {
                            measService.deleteMeasurand((String)measurandIdNewVect.elementAt(i));
                        }
                        // continue skips the undoMeterChange loop below, which only applies when
                        // both meters have the same number of counters.
                        continue;
                    }

                    // With matching counts, for example 2 and 2, the new measurand ids are handed
                    // to the measurand service's undoMeterChange instead of being deleted.
                    for(int i = 0; i < numOfCountersNew; ++i) {
                        measService.undoMeterChange((String)measurandIdNewVect.elementAt(i));
                    }
                }
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Writes the fuse string from the timestamp comment onto the installation, empty strings
     * included.
     */
    private void rollbackFuse(String caseDate, String installationId, String network, String fuse) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIFuse(fuse);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Asks the fuse class service to regret the installation's latest fuse class change from the
     * case date, passing true as the last argument. It then blanks the fuse class on the case
     * installation row. The latest class id is read before the regret call, so the id passed in is
     * the one the case set.
     */
    private void rollbackFuseClass(String caseId, String caseDate, String installationId, String network) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            CaseInstallationLocal ciLocal = ((CaseInstallationLocalHome)hfty.lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal")).findByPrimaryKey(new CaseInstallationPK(caseId));
            CaseInstallationBeanData ciData = ciLocal.getData();
            FuseClassServiceLocal fuseClassService = this.getFuseClassService();
            String fuseClassId = fuseClassService.getLatestInstFuseClass(installationId, network).getIfcFuseClassId();
            fuseClassService.regretFuseClassChange(installationId, network, fuseClassId, caseDate, true);
            ciData.setFuseClass("");
            ciLocal.setData(ciData);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Removes the calculation method row that starts on the given date, then clears the end date
     * (to null) on the row that findByData returns for the installation and network.
     * ObjectNotFoundException from either finder ends the method silently. If no row starts on
     * that date, nothing changes. If the removal succeeded but findByData finds nothing, the
     * removal still stands.
     */
    private void rollbackInstCalcMethod(String installationId, String network, String startDate) throws ApplicationException {
        InstCalcMethodLocalHome icmHome = null;
        InstCalcMethodLocal icmLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            icmHome = (InstCalcMethodLocalHome)hfty.lookUpLocalHome(InstCalcMethodLocalHome.class, "java:comp/env/ejb/InstCalcMethodBeanLocal");
            icmLocal = icmHome.findByPrimaryKey(new InstCalcMethodPK(installationId, network, startDate));
            icmLocal.remove();
            InstCalcMethodBeanData tmpData = new InstCalcMethodBeanData();
            tmpData.setIcmInstallationId(installationId);
            tmpData.setIcmNetwork(network);
            icmLocal = icmHome.findByData(tmpData);
            icmLocal.setIcmEndDate(null);
        } catch (ObjectNotFoundException onfe) {
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Writes the calculation method from the timestamp comment onto the installation.
     * updateMeasurand later copies it into each measurand when it is non-empty.
     */
    private void rollbackCalculationMethod(String installationId, String network, String calculationMethod) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setICalculationMethod(calculationMethod);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Writes the measure method from the comment back onto the installation. updateMeasurand and
     * updateMeasurandExport both read this value.
     */
    private void rollbackMeasureMethod(String installationId, String network, String measureMethod) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIMeasureMethod(measureMethod);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Writes the reading method from the comment; an empty comment blanks the column.
     */
    private void rollbackReadingMethod(String installationId, String network, String readingMethod) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIReadingMethod(readingMethod);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Writes the reading interval from the comment without any parsing or checks.
     */
    private void rollbackReadingInterval(String installationId, String network, String readingInterval) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIReadingInterval(readingInterval);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Writes the meterboard value from the comment onto the installation as is.
     */
    private void rollbackMeterboard(String installationId, String network, String meterboard) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIMeterboard(meterboard);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Restores the meter placement text from the comment.
     */
    private void rollbackMeterPlacement(String installationId, String network, String meterPlacement) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIMeterPlacement(meterPlacement);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Restores the installation's thread value from the comment.
     */
    private void rollbackThread(String installationId, String network, String thread) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIThread(thread);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Restores the self-reading value from the comment string.
     */
    private void rollbackSelfReading(String installationId, String network, String selfReading) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setISelfReading(selfReading);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Restores the apartment exemption value from the comment.
     */
    private void rollbackApartmentExemption(String installationId, String network, String apartmentExemption) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIApartmentExemption(apartmentExemption);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Restores the apartment fuse exemption value from the comment.
     */
    private void rollbackApartmentFuseExemption(String installationId, String network, String apartmentFuseExemption) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIApartmentFuseExemption(apartmentFuseExemption);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Restores the phase number from the comment; the value is stored as a string, with no numeric
     * check.
     */
    private void rollbackPhaseNo(String installationId, String network, String phaseNo) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            iLocal.setIPhaseNo(phaseNo);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Splits the comment on "|" into street, street number, letter, stairs and entrance, in that
     * order. StringTokenizer never returns empty tokens, so each part must be non-empty. Fewer
     * than five tokens makes nextToken throw NoSuchElementException, which ends as an
     * EJBException. Example: "Main St|5| |B|2" sets letter to "" after trim, and the other parts
     * to "Main St", "5", "B", "2".
     */
    private void rollbackMeterAddress(String installationId, String network, String meterAddress) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        StringTokenizer token = null;
        String tmpStr = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            token = new StringTokenizer(meterAddress, "|");
            tmpStr = token.nextToken();
            // The equals("") test never matches a StringTokenizer token. A blank part written as
            // spaces is trimmed and stored as an empty string.
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIMeterStreet(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIMeterStreetNo(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIMeterLetter(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIMeterStairs(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIMeterEntrance(tmpStr.trim());
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Same five-part "|" format as the meter address, written to the installation's own street,
     * number, letter, stairs and entrance columns. The same rules apply: every part must be
     * present and non-empty, or the method fails.
     */
    private void rollbackInstallationAddress(String installationId, String network, String installationAddress) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        StringTokenizer token = null;
        String tmpStr = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            iLocal = iHome.findByPrimaryKey(new InstallationPK(installationId, network));
            token = new StringTokenizer(installationAddress, "|");
            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIStreet(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIStreetNo(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setILetter(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIStairs(tmpStr.trim());
            }

            tmpStr = token.nextToken();
            if (tmpStr != null && !tmpStr.equals("")) {
                iLocal.setIEntrance(tmpStr.trim());
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Removes the installation's clock link that starts on the case date, then sets the clock
     * named in the comment to status "Lager". The link is looked up from the case, not from the
     * clock id, so it is removed whichever clock it points to.
     */
    private void rollbackNewClock(String caseId, String clockId) throws ApplicationException {
        InstClockHomeLocal icHome = null;
        InstClockLocal icLocal = null;
        ClockHomeLocal clHome = null;
        ClockLocal clLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            icHome = (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            icLocal = icHome.findByPrimaryKey(new InstClockPK(cLocal.getIInstallationId(), cLocal.getINetwork(), cLocal.getCaseDate()));
            icLocal.remove();
            clLocal = clHome.findByPrimaryKey(new ClockPK(clockId));
            clLocal.setClStatus("Lager");
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Undoes a clock swap. The CaseClock row for this case and clock id supplies the start date of
     * the previous link. The link starting on the case date is removed and its clock set to
     * "Lager". The previous link's end date is then cleared and its clock set to "Aktiv".
     */
    private void rollbackChangeClock(String caseId, String clockId) throws ApplicationException {
        InstClockHomeLocal icHome = null;
        InstClockLocal icLocal = null;
        ClockHomeLocal clHome = null;
        ClockLocal clLocal = null;
        CaseClockLocalHome ccHome = null;
        CaseClockLocal ccLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            icHome = (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");
            clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
            ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(caseId, clockId));
            icLocal = icHome.findByPrimaryKey(new InstClockPK(cLocal.getIInstallationId(), cLocal.getINetwork(), cLocal.getCaseDate()));
            // The clock id is read from the link before the link is removed, because it can no
            // longer be read once the entity is gone.
            clLocal = clHome.findByPrimaryKey(new ClockPK(icLocal.getIclClockId()));
            icLocal.remove();
            clLocal.setClStatus("Lager");
            icLocal = icHome.findByPrimaryKey(new InstClockPK(cLocal.getIInstallationId(), cLocal.getINetwork(), ccLocal.getStartDate()));
            icLocal.setIclEndDate("");
            clLocal = clHome.findByPrimaryKey(new ClockPK(icLocal.getIclClockId()));
            clLocal.setClStatus("Aktiv");
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Reopens the clock link that the case closed: the CaseClock row gives its start date, its end
     * date is cleared, and the linked clock is set to "Aktiv".
     */
    private void rollbackRemoveClock(String caseId, String clockId) throws ApplicationException {
        InstClockHomeLocal icHome = null;
        InstClockLocal icLocal = null;
        CaseClockLocalHome ccHome = null;
        CaseClockLocal ccLocal = null;
        ClockHomeLocal clHome = null;
        ClockLocal clLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            icHome = (InstClockHomeLocal)hfty.lookUpLocalHome(InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");
            clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(caseId, clockId));
            icLocal = icHome.findByPrimaryKey(new InstClockPK(cLocal.getIInstallationId(), cLocal.getINetwork(), ccLocal.getStartDate()));
            icLocal.setIclEndDate("");
            clLocal = clHome.findByPrimaryKey(new ClockPK(icLocal.getIclClockId()));
            clLocal.setClStatus("Aktiv");
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Puts back the clock's function id as stored on the CaseClock row for this case and clock.
     */
    private void rollbackClockFunction(String caseId, String clockId) throws ApplicationException {
        CaseClockLocalHome ccHome = null;
        CaseClockLocal ccLocal = null;
        ClockHomeLocal clHome = null;
        ClockLocal clLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            clHome = (ClockHomeLocal)hfty.lookUpLocalHome(ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
            ccHome = (CaseClockLocalHome)hfty.lookUpLocalHome(CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(caseId, clockId));
            clLocal = clHome.findByPrimaryKey(new ClockPK(clockId));
            clLocal.setClFunctionId(ccLocal.getFunctionId());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Undoes installing a new meter. Its case-created measurands and their export measurands are
     * deleted, its InstMeter removed and the meter set to STOCK. When the case date is also the
     * installation's active date and its status compares equal to "Active", the installation is
     * reverted to the converted "Connecting" status. In that case the latest contract is rolled
     * back as well.
     */
    private void rollbackNewMeter(String caseId, String meterNo) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstallationBeanData iData = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imLocal = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        InstCustomerBeanData icData = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterLocal ccLocal = null;
        CaseCounterBeanData ccData = null;
        Iterator ccIter = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        MeasurandServiceLocal msdLocal = null;
        HistInstallationDAO histInstDao = null;
        Connection conn = null;
        HistInstallationData hiData = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            // The connection factory supplies a JDBC connection for the history DAO. That
            // connection is opened only in the activation branch and closed in the finally block.
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            ccData = new CaseCounterBeanData();
            ccData.setCaseId(caseId);
            ccData.setMeterNo(meterNo);

            ExportMeasurandVO exportMeasurand;
            // The remove() in the for-loop update clause runs after each body. Each measurand
            // entity is deleted only after the service calls for it have run.
            for(ccIter = ccHome.findByData(ccData).iterator(); ccIter.hasNext(); imdLocal.remove()) {
                ccLocal = (CaseCounterLocal)ccIter.next();
                // The measurand key uses the case date twice: once as the InstMeter start date,
                // because the meter was installed on the case date, and once as the measurand
                // start date.
                imdLocal = imdHome.findByPrimaryKey(new InstMeasurandPK(cLocal.getIInstallationId(), cLocal.getINetwork(), cLocal.getCaseDate(), ccLocal.getMeterNo(), ccLocal.getFunctionId(), ccLocal.getCounterNo(), cLocal.getCaseDate()));
                // The export measurand is read before deleteMeasurand, while the measurand can
                // still be fetched. It is then deleted separately when it exists and has a
                // non-empty id.
                exportMeasurand = msdLocal.getMeasurand(imdLocal.getImdMeasurandId()).getExportMeasurand();
                msdLocal.deleteMeasurand(imdLocal.getImdMeasurandId());
                if (exportMeasurand != null && !exportMeasurand.getIdExportMeasurand().equals("")) {
                    msdLocal.deleteExportMeasurand(exportMeasurand);
                }
            }

            imLocal = imHome.findByPrimaryKey(new InstMeterPK(cLocal.getIInstallationId(), cLocal.getINetwork(), meterNo, cLocal.getCaseDate()));
            imLocal.remove();
            mLocal = mHome.findByPrimaryKey(new MeterPK(meterNo));
            mLocal.setMStatus(MeterStatus.STOCK.getRawStatus());
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cLocal.getIInstallationId(), cLocal.getINetwork()));
            if (cLocal.getCaseDate().equals(iLocal.getIActiveDate()) && InstallationStatusLangComparator.compare(iLocal.getIStatus(), "Active")) {
                histInstDao = new OracleHistInstallationDAO();
                conn = connFact.getConnection("InstallationDB");

                try {
                    // The latest history row for "Statusdatum" supplies the earlier status date.
                    // If its old value is empty, the installation's current status date is used.
                    // DataNotFoundException from this lookup becomes a LogicException.
                    hiData = histInstDao.findLatestHistInstallation(cLocal.getIInstallationId(), cLocal.getINetwork(), "Statusdatum", conn);
                    String iStatusDate = !hiData.getOldValue().equals("") ? hiData.getOldValue() : iLocal.getIStatusDate();
                    ContractVO contract = cService.getLatestContract(cLocal.getIInstallationId(), cLocal.getINetwork());
                    // The contract is rolled back before the installation's status changes. Then
                    // the active date is cleared and the status is set to the converted
                    // "Connecting" value with "2" and the earlier status date.
                    contract = cService.rollbackContractFromActiveToNewInstallation(contract, iStatusDate);
                    iLocal.setIActiveDate("");
                    iLocal.updateInstallationStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"), "2", iStatusDate);
                } catch (DataNotFoundException onfe) {
                    throw new LogicException("Anläggningen kunde inte ändra status till Inkoppling.");
                }
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }

        }
    }

    /**
     * Undoes a meter removal. If the installation status compares equal to "Completed", its
     * earlier status, status date, contract, multi-meter flag and terminal are restored from
     * history. Then either every latest active InstMeter, or only the case's meter, is reopened
     * with its measurands restarted and its closing readings deleted.
     */
    private void rollbackRemoveMeter(String caseId, String meterNo) throws ApplicationException {
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;
        InstMeterHomeLocal imHome = null;
        InstMeterLocal imLocal = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal cmLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        TerminalHomeLocal tHome = null;
        TerminalInputHomeLocal tiHome = null;
        TerminalLocal tLocal = null;
        TerminalInputLocal tiLocal = null;
        HistInstallationDAO histInstDao = null;
        Connection conn = null;
        HistInstallationData hiData = null;
        String iMultiMeter = "";
        Iterator imIter = null;
        Iterator imdIter = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        MeasurandServiceLocal msdLocal = null;
        MeterReadingServicesLocal mrsLocal = null;
        MeterReadingVO mrvo = null;
        InstCustomerBeanData icData = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            imHome = (InstMeterHomeLocal)hfty.lookUpLocalHome(InstMeterHomeLocal.class, "java:comp/env/ejb/InstMeterBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            mrsLocal = ((MeterReadingServicesHomeLocal)hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cLocal.getIInstallationId(), cLocal.getINetwork()));
            cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseId, meterNo));
            Iterator tiIter;
            // iMultiMeter stays "" unless this branch reads it from history. For installations not
            // marked completed, control always falls to the single-meter path below.
            if (InstallationStatusLangComparator.compare(iLocal.getIStatus(), "Completed")) {
                histInstDao = new OracleHistInstallationDAO();
                conn = connFact.getConnection("InstallationDB");

                try {
                    // The previous status and status date are the old values on the latest history
                    // rows. The latest contract for the case's customer is reopened. Any missing
                    // history row becomes a LogicException.
                    hiData = histInstDao.findLatestHistInstallation(cLocal.getIInstallationId(), cLocal.getINetwork(), "Anläggningsstatus", conn);
                    String iStatus = hiData.getOldValue();
                    hiData = histInstDao.findLatestHistInstallation(cLocal.getIInstallationId(), cLocal.getINetwork(), "Statusdatum", conn);
                    String iStatusDate = hiData.getOldValue();
                    iLocal.updateInstallationStatus(iStatus, "2", iStatusDate);
                    ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                    ContractVO contract = cService.getLatestContract(cLocal.getCCustomerId(), cLocal.getIInstallationId(), cLocal.getINetwork());
                    contract = cService.openContract(contract);
                    hiData = histInstDao.findLatestHistInstallation(cLocal.getIInstallationId(), cLocal.getINetwork(), "Anlal mätare på anläggningen", conn);
                    iMultiMeter = hiData.getOldValue();
                } catch (DataNotFoundException onfe) {
                    throw new LogicException("Anläggningen kunde inte återaktiveras.");
                }

                try {
                    // Terminal restore: the previous terminal id is read from history. The
                    // terminal is set back to "Aktiv" with a blank end date unless it already is
                    // "Aktiv". An ObjectNotFoundException from the terminal lookups is ignored.
                    hiData = histInstDao.findLatestHistInstallation(cLocal.getIInstallationId(), cLocal.getINetwork(), "Terminalnr", conn);
                    String iTerminalId = hiData.getOldValue();
                    tHome = (TerminalHomeLocal)hfty.lookUpLocalHome(TerminalHomeLocal.class, "java:comp/env/ejb/TerminalBeanLocal");
                    tLocal = tHome.findByPrimaryKey(new TerminalPK(iTerminalId));
                    if (!tLocal.getTStatus().equals("Aktiv")) {
                        tLocal.setTEndDate("");
                        tLocal.setTStatus("Aktiv");
                    }

                    tiHome = (TerminalInputHomeLocal)hfty.lookUpLocalHome(TerminalInputHomeLocal.class, "java:comp/env/ejb/TerminalInputBeanLocal");
                    tiIter = tiHome.findByTerminalId(iTerminalId).iterator();

                    while(tiIter.hasNext()) {
                        tiLocal = (TerminalInputLocal)tiIter.next();
                        // Only terminal inputs of this installation that ended on the case date
                        // are reopened. Each reopened input also points the installation back at
                        // this terminal.
                        if (tiLocal.getTiInstallationId().equals(cLocal.getIInstallationId()) && tiLocal.getTiEndDate().equals(cLocal.getCaseDate())) {
                            tiLocal.setTiEndDate("");
                            iLocal.setITerminalId(tLocal.getTTerminalId());
                        }
                    }
                } catch (ObjectNotFoundException onfe) {
                }
            }

            // "Y" reopens every InstMeter returned by findLatestActive. An empty flag or "N"
            // reopens only the case meter. Any other value reopens nothing.
            if (!iMultiMeter.equals("") && !iMultiMeter.equals("N")) {
                if (iMultiMeter.equals("Y")) {
                    imIter = imHome.findLatestActive(cLocal.getIInstallationId(), cLocal.getINetwork()).iterator();

                    while(imIter.hasNext()) {
                        imLocal = (InstMeterLocal)imIter.next();
                        imLocal.setImEndDate("");
                        // findByDate with the InstMeter's start date returns that meter's
                        // measurands. Each one gets its end date cleared and is restarted.
                        imdIter = imdHome.findByDate(imLocal.getImInstallationId(), imLocal.getImNetwork(), imLocal.getImMeterNo(), imLocal.getImStartDate()).iterator();

                        while(imdIter.hasNext()) {
                            imdLocal = (InstMeasurandLocal)imdIter.next();
                            imdLocal.setImdEndDate("");
                            msdLocal.restartMeasurand(imdLocal.getImdMeasurandId());
                            // The measurand's latest reading is taken as the closing reading of
                            // the removal. It is marked with start reading "N" and deleted.
                            mrvo = msdLocal.getLatestMeterReading(imdLocal.getImdMeasurandId());
                            mrvo.setStartReading("N");
                            mrsLocal.deleteMeterReading(mrvo);

                            // A ConstraintException from deleting the "M" volume reading on the
                            // case date is swallowed, so a missing volume reading does not stop
                            // the rollback.
                            try {
                                msdLocal.deleteVolumeReading(mrvo.getMeasurandId(), "M", cLocal.getCaseDate());
                            } catch (ConstraintException e) {
                            }
                        }

                        mLocal = mHome.findByPrimaryKey(new MeterPK(imLocal.getImMeterNo()));
                        mLocal.setMStatus(MeterStatus.ACTIVE.getRawStatus());
                    }
                }
            } else {
                // Single-meter path: the InstMeter is keyed by the case meter's own meter number
                // and start date. Its measurands go through the same restart and reading deletion
                // as in the multi-meter path.
                imLocal = imHome.findByPrimaryKey(new InstMeterPK(cLocal.getIInstallationId(), cLocal.getINetwork(), cmLocal.getMeterNo(), cmLocal.getStartDate()));
                imLocal.setImEndDate("");
                imdIter = imdHome.findByDate(imLocal.getImInstallationId(), imLocal.getImNetwork(), imLocal.getImMeterNo(), imLocal.getImStartDate()).iterator();

                while(imdIter.hasNext()) {
                    imdLocal = (InstMeasurandLocal)imdIter.next();
                    imdLocal.setImdEndDate("");
                    msdLocal.restartMeasurand(imdLocal.getImdMeasurandId());
                    mrvo = msdLocal.getLatestMeterReading(imdLocal.getImdMeasurandId());
                    mrvo.setStartReading("N");
                    mrsLocal.deleteMeterReading(mrvo);

                    try {
                        msdLocal.deleteVolumeReading(mrvo.getMeasurandId(), "M", cLocal.getCaseDate());
                    } catch (ConstraintException e) {
                    }
                }

                mLocal = mHome.findByPrimaryKey(new MeterPK(imLocal.getImMeterNo()));
                mLocal.setMStatus(MeterStatus.ACTIVE.getRawStatus());
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }

        }
    }

    /**
     * Undoes a meter function change on the case meter flagged present "Y". The measurands that
     * findByDate returns for the case date are deleted through the service and removed. A second
     * query with the same arguments then reopens, restarts and clears the case-date type "A"
     * reading of whatever it returns. Finally the meter's function id is set back to the comment
     * value.
     */
    private void rollbackMeterFunction(String caseId, String functionId) throws ApplicationException {
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal cmLocal = null;
        InstMeasurandHomeLocal imdHome = null;
        InstMeasurandLocal imdLocal = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        Collection imdColl = null;
        Iterator imdIter = null;
        InstMeasurandBeanData imdData = null;
        new Vector<>();
        new Vector<>();
        MeasurandServiceLocal msdLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            MeterReadingServicesLocal meterReadingService = ((MeterReadingServicesHomeLocal)hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            // findByCaseIdAndPresent returns one CaseMeter row. This method and
            // rollbackMeterCapacity both need the present meter to be found, otherwise the
            // finder's exception ends them.
            cmLocal = cmHome.findByCaseIdAndPresent(caseId, "Y");
            imdColl = imdHome.findByDate(cLocal.getIInstallationId(), cLocal.getINetwork(), cmLocal.getMeterNo(), cLocal.getCaseDate());
            imdIter = imdColl.iterator();
            imdColl.size();

            while(imdIter.hasNext()) {
                imdLocal = (InstMeasurandLocal)imdIter.next();
                // The measurand is deleted through the service first, then the InstMeasurand
                // entity that points to it is removed.
                msdLocal.deleteMeasurand(imdLocal.getImdMeasurandId());
                imdLocal.remove();
            }

            imdColl = imdHome.findByDate(cLocal.getIInstallationId(), cLocal.getINetwork(), cmLocal.getMeterNo(), cLocal.getCaseDate());
            imdIter = imdColl.iterator();

            while(imdIter.hasNext()) {
                imdLocal = (InstMeasurandLocal)imdIter.next();
                imdLocal.setImdEndDate("");
                imdLocal.setData(imdLocal.getData());
                msdLocal.restartMeasurand(imdLocal.getImdMeasurandId());
                // The deleted reading is identified by measurand id, case date, type "A" and start
                // reading "N", the same form rollbackChangeMeter uses.
                MeterReadingVO mrvo = new MeterReadingVO();
                mrvo.setMeasurandId(imdLocal.getImdMeasurandId());
                mrvo.setReadDateTime(DateUtil.parseSimpleDate(cLocal.getCaseDate()));
                mrvo.setIdReadingType("A");
                mrvo.setStartReading("N");
                meterReadingService.deleteMeterReading(mrvo);
            }

            mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));
            mLocal.setMFunctionId(functionId);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Restores capacity and capacity decimal on the present case meter. The comment must hold two
     * non-empty parts joined by "¤". Example: "100¤1" sets capacity "100" and decimal "1". A
     * comment without the separator makes the second nextToken throw, which ends as an
     * EJBException.
     */
    private void rollbackMeterCapacity(String caseId, String capacityWithDecimal) throws ApplicationException {
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal cmLocal = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        StringTokenizer token = null;
        String capacity = null;
        String decimal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            cmLocal = cmHome.findByCaseIdAndPresent(caseId, "Y");
            mLocal = mHome.findByPrimaryKey(new MeterPK(cmLocal.getMeterNo()));
            token = new StringTokenizer(capacityWithDecimal, "¤");
            capacity = token.nextToken();
            decimal = token.nextToken();
            if (capacity != null && !capacity.equals("")) {
                mLocal.setMCapacity(capacity);
            }

            if (decimal != null && !decimal.equals("")) {
                mLocal.setMCapacityDecimal(decimal);
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Sets the installation's measurands back to the debit constant in the comment. A measurand is
     * changed only when it matches a case counter by measurand id and its current constant equals
     * the constant stored on that counter. Example: counter constant "2", measurand "2", comment
     * "1" gives "1". A measurand holding "3" is left alone.
     */
    private void rollbackDebitConstant(String caseId, String debitConstant) throws ApplicationException {
        InstMeasurandHomeLocal imdHome = null;
        MeasurandServiceLocal msdLocal = null;
        Collection imdColl = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterLocal ccLocal = null;
        Iterator ccIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            imdColl = imdHome.findByInstallation(cLocal.getIInstallationId(), cLocal.getINetwork());

            Iterator imdIter = imdColl.iterator();
            while(imdIter.hasNext()) {
                InstMeasurandLocal imdLocal = (InstMeasurandLocal)imdIter.next();
                // The case counters are fetched again for each measurand, so the number of finder
                // calls grows with the installation's measurand count.
                ccIter = ccHome.findByCaseId(caseId).iterator();

                while(ccIter.hasNext()) {
                    ccLocal = (CaseCounterLocal)ccIter.next();
                    if (imdLocal.getImdMeasurandId().equals(ccLocal.getMeasurandId()) && imdLocal.getImdDebitConstant().equals(ccLocal.getDebitConstant())) {
                        imdLocal.setImdDebitConstant(debitConstant);
                        imdLocal.setData(imdLocal.getData());
                    }
                }
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * For every reading the case recorded, the reading is deleted locally and then through the
     * controller from ElegansControllerFactory. The deletion is keyed by measurand, case date,
     * reading type and the recorded reading as start reading.
     */
    private void rollbackMeterReading(String caseId) throws ApplicationException {
        MeterReadingServicesLocal meterReadingService = null;
        Collection meterReadings = null;
        MeterReadingVO mrvo = null;
        CaseMeterReadingLocalHome cmrHome = null;
        CaseMeterReadingLocal cmrLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        ElegansController elegans = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            cmrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class, "java:comp/env/ejb/CaseMeterReadingBeanLocal");
            meterReadingService = ((MeterReadingServicesHomeLocal)hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal")).create();
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            meterReadings = cmrHome.findByCaseId(caseId);
            Iterator meterReadingIter = meterReadings.iterator();

            while(meterReadingIter.hasNext()) {
                cmrLocal = (CaseMeterReadingLocal)meterReadingIter.next();
                mrvo = new MeterReadingVO();
                mrvo.setMeasurandId(cmrLocal.getMeasurandId());
                mrvo.setReadDateTime(DateUtil.parseSimpleDate(cLocal.getCaseDate()));
                mrvo.setIdReadingType(cmrLocal.getReadingType());
                mrvo.setStartReading(cmrLocal.getMeterReading());
                meterReadingService.deleteMeterReading(mrvo);
                // The controller is obtained for the calling principal's name. Installation id and
                // network are added to the same VO before the external delete, after the local
                // delete has already used it.
                elegans = ElegansControllerFactory.getDefaultController(this.objCtxt.getCallerPrincipal().getName());
                mrvo.setInstallationId(cLocal.getIInstallationId());
                mrvo.setNetwork(cLocal.getINetwork());
                elegans.deleteMeterReading(mrvo);
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Undoes voltage transformer changes row by row. Rows flagged "Y" in getEndVoltageTransf
     * reopen the link that started on the row's start date and set the transformer to "Aktiv".
     * Other rows remove the link created on the case date and set the transformer to "Lager".
     */
    private void rollbackVoltageTransf(String caseId) throws ApplicationException {
        Collection transfColl = null;
        CaseVoltageTransfLocalHome cvtHome = null;
        CaseVoltageTransfLocal cvtLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        MeterVoltageTransfHomeLocal mvtHome = null;
        MeterVoltageTransfLocal mvtLocal = null;
        VoltageTransfHomeLocal vtHome = null;
        VoltageTransfLocal vtLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            cvtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            mvtHome = (MeterVoltageTransfHomeLocal)hfty.lookUpLocalHome(MeterVoltageTransfHomeLocal.class, "java:comp/env/ejb/MeterVoltageTransfBeanLocal");
            vtHome = (VoltageTransfHomeLocal)hfty.lookUpLocalHome(VoltageTransfHomeLocal.class, "java:comp/env/ejb/VoltageTransfBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            transfColl = cvtHome.findByCaseId(caseId);

            Iterator transfIter = transfColl.iterator();
            while(transfIter.hasNext()) {
                cvtLocal = (CaseVoltageTransfLocal)transfIter.next();
                if (cvtLocal.getEndVoltageTransf().equals("Y")) {
                    mvtLocal = mvtHome.findByPrimaryKey(new MeterVoltageTransfPK(cvtLocal.getMeterNo(), cvtLocal.getVoltageTransfId(), cvtLocal.getStartDate()));
                    mvtLocal.setMvtEndDate("");
                    vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(cvtLocal.getVoltageTransfId()));
                    vtLocal.setVtStatus("Aktiv");
                } else {
                    mvtLocal = mvtHome.findByPrimaryKey(new MeterVoltageTransfPK(cvtLocal.getMeterNo(), cvtLocal.getVoltageTransfId(), cLocal.getCaseDate()));
                    mvtLocal.remove();
                    vtLocal = vtHome.findByPrimaryKey(new VoltageTransfPK(cvtLocal.getVoltageTransfId()));
                    vtLocal.setVtStatus("Lager");
                }
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Same logic as rollbackVoltageTransf, applied to current transformers. A "Y" in
     * getEndCurrentTransf reopens the link from the row's start date with status "Aktiv".
     * Otherwise the case-date link is removed and status set to "Lager".
     */
    private void rollbackCurrentTransf(String caseId) throws ApplicationException {
        Collection transfColl = null;
        CaseCurrentTransfLocalHome cctHome = null;
        CaseCurrentTransfLocal cctLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        MeterCurrentTransfHomeLocal mctHome = null;
        MeterCurrentTransfLocal mctLocal = null;
        CurrentTransfHomeLocal ctHome = null;
        CurrentTransfLocal ctLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            cctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            mctHome = (MeterCurrentTransfHomeLocal)hfty.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
            ctHome = (CurrentTransfHomeLocal)hfty.lookUpLocalHome(CurrentTransfHomeLocal.class, "java:comp/env/ejb/CurrentTransfBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            transfColl = cctHome.findByCaseId(caseId);

            Iterator transfIter = transfColl.iterator();
            while(transfIter.hasNext()) {
                cctLocal = (CaseCurrentTransfLocal)transfIter.next();
                if (cctLocal.getEndCurrentTransf().equals("Y")) {
                    mctLocal = mctHome.findByPrimaryKey(new MeterCurrentTransfPK(cctLocal.getMeterNo(), cctLocal.getCurrentTransfId(), cctLocal.getStartDate()));
                    mctLocal.setMctEndDate("");
                    ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(cctLocal.getCurrentTransfId()));
                    ctLocal.setCtStatus("Aktiv");
                } else {
                    mctLocal = mctHome.findByPrimaryKey(new MeterCurrentTransfPK(cctLocal.getMeterNo(), cctLocal.getCurrentTransfId(), cLocal.getCaseDate()));
                    mctLocal.remove();
                    ctLocal = ctHome.findByPrimaryKey(new CurrentTransfPK(cctLocal.getCurrentTransfId()));
                    ctLocal.setCtStatus("Lager");
                }
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Copies the installation and meter values restored by the step helpers into every measurand
     * of the installation, then saves each one. Measure and calculation methods come from the
     * installation, the consumption pattern and constant from the case counters, and capacity from
     * the meter. Empty source values never overwrite the measurand.
     */
    private void updateMeasurand(String caseId) throws ApplicationException {
        InstMeasurandHomeLocal imdHome = null;
        MeasurandServiceLocal msdLocal = null;
        Collection imdColl = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterLocal ccLocal = null;
        MeterLocalHome mHome = null;
        MeterLocal mLocal = null;
        Iterator ccIter = null;
        InstallationLocalHome iHome = null;
        InstallationLocal iLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            mHome = (MeterLocalHome)hfty.lookUpLocalHome(MeterLocalHome.class, "java:comp/env/ejb/MeterBeanLocal");
            iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            iLocal = iHome.findByPrimaryKey(new InstallationPK(cLocal.getIInstallationId(), cLocal.getINetwork()));
            imdColl = imdHome.findByInstallation(cLocal.getIInstallationId(), cLocal.getINetwork());

            Iterator imdIter = imdColl.iterator();
            while(imdIter.hasNext()) {
                InstMeasurandLocal imdLocal = (InstMeasurandLocal)imdIter.next();
                EquipMeasurandVO emvo = msdLocal.getMeasurand(imdLocal.getImdMeasurandId());
                if (!iLocal.getIMeasureMethod().equals("") && !iLocal.getIMeasureMethod().equals(emvo.getMeasureMethod())) {
                    emvo.setMeasureMethod(iLocal.getIMeasureMethod());
                }

                if (!iLocal.getICalculationMethod().equals("") && !iLocal.getICalculationMethod().equals(emvo.getCalculationMethod())) {
                    emvo.setCalculationMethod(iLocal.getICalculationMethod());
                }

                // Counters are matched by measurand id. When one matches, the constant is always
                // set from the measurand's debit constant, while the consumption pattern is copied
                // only if non-empty and different. An ObjectNotFoundException from the finder
                // skips this part.
                try {
                    ccIter = ccHome.findByCaseId(caseId).iterator();

                    while(ccIter.hasNext()) {
                        ccLocal = (CaseCounterLocal)ccIter.next();
                        if (imdLocal.getImdMeasurandId().equals(ccLocal.getMeasurandId())) {
                            if (!ccLocal.getConsmptPatt().equals("") && !ccLocal.getConsmptPatt().equals(emvo.getConsmptPatt())) {
                                emvo.setConsmptPatt(ccLocal.getConsmptPatt());
                            }

                            emvo.setConstant(imdLocal.getImdDebitConstant());
                        }
                    }
                } catch (ObjectNotFoundException onfe) {
                }

                // If the measurand's meter no longer exists, the capacity is left unchanged and
                // the measurand is still updated.
                try {
                    mLocal = mHome.findByPrimaryKey(new MeterPK(imdLocal.getImdMeterNo()));
                    if (!mLocal.getMCapacity().equals("") && !mLocal.getMCapacity().equals(emvo.getCapacity())) {
                        emvo.setCapacity(mLocal.getMCapacity());
                    }
                } catch (ObjectNotFoundException onfe) {
                }

                msdLocal.updateMeasurand(emvo);
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Rebuilds each installation measurand's export record from the installation tariff's product,
     * the measurand's measure method and its counter's measure unit. The export start date is the
     * case date and the external system is the product's debit system id. The outer while(true)
     * returns after one pass of the inner loop, so the measurands are processed exactly once.
     */
    private void updateMeasurandExport(String caseId) throws ApplicationException {
        InstMeasurandHomeLocal imdHome = null;
        MeasurandServiceLocal msdLocal = null;
        CountersHomeLocal couHome = null;
        Collection imdColl = null;
        FunctionCounterHomeLocal fcHome = null;
        FunctionCounterLocal fcLocal = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        ExportMeasurandVO exportVo = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            fcHome = (FunctionCounterHomeLocal)hfty.lookUpLocalHome(FunctionCounterHomeLocal.class, "java:comp/env/ejb/FunctionCounterBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            couHome = (CountersHomeLocal)hfty.lookUpLocalHome(CountersHomeLocal.class, "java:comp/env/ejb/CountersBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            ContractServiceLocal cService = ((ContractServiceHomeLocal)hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
            // The tariff is found by installation and network, with the other three criteria left
            // empty. Its tariff id is used as the product id for every measurand.
            InstTariffBeanData itData = cService.findInstTariffByData(new InstTariffBeanData(cLocal.getIInstallationId(), cLocal.getINetwork(), "", "", ""));
            imdColl = imdHome.findByInstallation(cLocal.getIInstallationId(), cLocal.getINetwork());
            Iterator imdIter = imdColl.iterator();

            while(true) {
                while(imdIter.hasNext()) {
                    InstMeasurandLocal imdLocal = (InstMeasurandLocal)imdIter.next();
                    EquipMeasurandVO emvo = msdLocal.getMeasurand(imdLocal.getImdMeasurandId());
                    // The measure unit is reached through function and counter number, then the
                    // counter id. These lookups are outside the inner try, so a missing function
                    // counter or counter fails the whole pass.
                    fcLocal = fcHome.findByPrimaryKey(new FunctionCounterPK(imdLocal.getImdFunctionId(), imdLocal.getImdCounterNo()));
                    CountersLocal couLocal = couHome.findByPrimaryKey(new CountersPK(fcLocal.getFcCounterId()));

                    try {
                        ProductBeanData product = this.getProduct(itData.getItTariffId());
                        exportVo = new ExportMeasurandVO();
                        exportVo.setMeasurandId(emvo.getMeasurandId());
                        exportVo.setStartDate(cLocal.getCaseDate());
                        exportVo.setTmpDate(cLocal.getCaseDate());
                        exportVo.setIdExternalSystem(product.getPrDebitSystemId());
                        // Value types with debit system "1": method "Z02" and unit "Volym" gives
                        // "4". "Z02" or "Z01" with "Ställning" gives "2". Otherwise function "27"
                        // gives "3". Example: "1", "Z01", "Ställning" fails the outer test and
                        // falls to the second else-if, giving "2". With another debit system, no
                        // type is set.
                        if (!product.getPrDebitSystemId().equals("1") || !emvo.getMeasureMethod().equals("Z02") || !couLocal.getCouMeasureUnit().equals("Volym")) {
                            if (product.getPrDebitSystemId().equals("1") && emvo.getMeasureMethod().equals("Z02") && couLocal.getCouMeasureUnit().equals("Ställning")) {
                                exportVo.setIdExportValuetype("2");
                            } else if (product.getPrDebitSystemId().equals("1") && emvo.getMeasureMethod().equals("Z01") && couLocal.getCouMeasureUnit().equals("Ställning")) {
                                exportVo.setIdExportValuetype("2");
                            } else if (product.getPrDebitSystemId().equals("1") && imdLocal.getImdFunctionId().equals("27")) {
                                exportVo.setIdExportValuetype("3");
                            }
                        } else {
                            exportVo.setIdExportValuetype("4");
                        }

                        // The export measurand is created or updated only when
                        // getIdExportValuetype() is non-empty. A missing product
                        // (ObjectNotFoundException) skips that measurand.
                        if (!exportVo.getIdExportValuetype().equals("")) {
                            msdLocal.updateOrCreateExportMeasurand(exportVo);
                        }
                    } catch (ObjectNotFoundException oe) {
                    }
                }

                return;
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Calls the measurand service's undoMeterChange for installation measurands whose case counter
     * still holds the case's debit constant, or whose capacity equals the case meter's capacity.
     * The CaseMeter lookup is outside the inner try, so a measurand on a meter that is not in the
     * case ends the pass with an EJBException.
     */
    private void undoMeterChange(String caseId) throws ApplicationException {
        InstMeasurandHomeLocal imdHome = null;
        MeasurandServiceLocal msdLocal = null;
        Collection imdColl = null;
        CaseLocalHome cHome = null;
        CaseLocal cLocal = null;
        CaseCounterLocalHome ccHome = null;
        CaseCounterLocal ccLocal = null;
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal cmLocal = null;
        Iterator ccIter = null;
        EquipMeasurandVO emvo = null;
        MeterReadingServicesLocal meterReadingService = null;
        // The flag is declared once for the whole method, not per measurand. After the first call
        // from the counter loop, the capacity-only fallback below no longer runs for later
        // measurands.
        boolean undoMeterChangeCalled = false;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            msdLocal = ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create();
            imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
            cHome = (CaseLocalHome)hfty.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
            ccHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            cLocal = cHome.findByPrimaryKey(new CasePK(caseId));
            imdColl = imdHome.findByInstallation(cLocal.getIInstallationId(), cLocal.getINetwork());
            Iterator imdIter = imdColl.iterator();

            while(imdIter.hasNext()) {
                InstMeasurandLocal imdLocal = (InstMeasurandLocal)imdIter.next();
                cmLocal = cmHome.findByPrimaryKey(new CaseMeterPK(caseId, imdLocal.getImdMeterNo()));
                emvo = msdLocal.getMeasurand(imdLocal.getImdMeasurandId());

                try {
                    ccIter = ccHome.findByCaseId(caseId).iterator();

                    while(ccIter.hasNext()) {
                        ccLocal = (CaseCounterLocal)ccIter.next();
                        // A measurand can match several counter rows. undoMeterChange is called
                        // once per matching row.
                        if (imdLocal.getImdMeasurandId().equals(ccLocal.getMeasurandId()) && (emvo.getConstant().equals(ccLocal.getDebitConstant()) || emvo.getCapacity().equals(cmLocal.getCapacity()))) {
                            msdLocal.undoMeterChange(imdLocal.getImdMeasurandId());
                            undoMeterChangeCalled = true;
                        }
                    }
                } catch (ObjectNotFoundException oe) {
                }

                // Fallback for a measurand without a matching counter: capacity equality alone
                // triggers undoMeterChange.
                if (!undoMeterChangeCalled && emvo.getCapacity().equals(cmLocal.getCapacity())) {
                    msdLocal.undoMeterChange(imdLocal.getImdMeasurandId());
                }
            }
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Clears the done flag on the case's meter readings, counters, meters, current transformers
     * and voltage transformers, so the case can be carried out again. Only the reading and counter
     * finders are allowed to find nothing.
     */
    private void undoneCase(String caseId) throws ApplicationException {
        CaseMeterLocalHome cmHome = null;
        CaseMeterLocal cmLocal = null;
        Iterator cmIter = null;
        CaseCounterLocalHome couHome = null;
        CaseCounterLocal couLocal = null;
        Iterator couIter = null;
        CaseCurrentTransfLocalHome ctHome = null;
        CaseCurrentTransfLocal ctLocal = null;
        Iterator ctIter = null;
        CaseVoltageTransfLocalHome vtHome = null;
        CaseVoltageTransfLocal vtLocal = null;
        Iterator vtIter = null;
        CaseMeterReadingLocalHome mrHome = null;
        CaseMeterReadingLocal mrLocal = null;
        Iterator mrIter = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ctHome = (CaseCurrentTransfLocalHome)hfty.lookUpLocalHome(CaseCurrentTransfLocalHome.class, "java:comp/env/ejb/CaseCurrentTransfBeanLocal");
            vtHome = (CaseVoltageTransfLocalHome)hfty.lookUpLocalHome(CaseVoltageTransfLocalHome.class, "java:comp/env/ejb/CaseVoltageTransfBeanLocal");
            couHome = (CaseCounterLocalHome)hfty.lookUpLocalHome(CaseCounterLocalHome.class, "java:comp/env/ejb/CaseCounterBeanLocal");
            cmHome = (CaseMeterLocalHome)hfty.lookUpLocalHome(CaseMeterLocalHome.class, "java:comp/env/ejb/CaseMeterBeanLocal");
            mrHome = (CaseMeterReadingLocalHome)hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class, "java:comp/env/ejb/CaseMeterReadingBeanLocal");

            try {
                mrIter = mrHome.findByCaseId(caseId).iterator();

                while(mrIter.hasNext()) {
                    mrLocal = (CaseMeterReadingLocal)mrIter.next();
                    mrLocal.setDone("");
                }
            } catch (ObjectNotFoundException oe) {
            }

            try {
                couIter = couHome.findByCaseId(caseId).iterator();

                while(couIter.hasNext()) {
                    couLocal = (CaseCounterLocal)couIter.next();
                    couLocal.setDone("");
                }
            } catch (ObjectNotFoundException oe) {
            }

            // setDone("") in the for-loop update clause runs after each fetch, clearing every row
            // the finder returned.
            for(cmIter = cmHome.findByCaseId(caseId).iterator(); cmIter.hasNext(); cmLocal.setDone("")) {
                cmLocal = (CaseMeterLocal)cmIter.next();
            }

            for(ctIter = ctHome.findByCaseId(caseId).iterator(); ctIter.hasNext(); ctLocal.setDone("")) {
                ctLocal = (CaseCurrentTransfLocal)ctIter.next();
            }

            for(vtIter = vtHome.findByCaseId(caseId).iterator(); vtIter.hasNext(); vtLocal.setDone("")) {
                vtLocal = (CaseVoltageTransfLocal)vtIter.next();
            }

        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new EJBException(e.toString());
        }
    }

    /**
     * Looks up the product service and returns the product for the id. Callers pass either a
     * contract's product id or a tariff id. Lookup, create and not-found failures go to the
     * caller.
     */
    private ProductBeanData getProduct(String productId) throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        return ((ProductServiceHomeLocal)hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create().getProduct(productId);
    }

    /**
     * Returns a new fuse class service. Lookup and create failures are wrapped in EJBException, so
     * rollbackFuseClass's handler turns them into an ApplicationException.
     */
    private FuseClassServiceLocal getFuseClassService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Activation, passivation and removal need no work because the bean holds no resources between
     * calls.
     */
    public void ejbActivate() throws RemoteException {
    }

    public void ejbPassivate() throws EJBException, RemoteException {
    }

    public void ejbRemove() throws EJBException, RemoteException {
    }

    /**
     * Stores the container's context. rollbackCase depends on it to mark and query rollback-only,
     * and rollbackMeterReading depends on it for the caller principal.
     */
    public void setSessionContext(SessionContext objCtxt) throws EJBException, RemoteException {
        this.objCtxt = objCtxt;
    }
}
