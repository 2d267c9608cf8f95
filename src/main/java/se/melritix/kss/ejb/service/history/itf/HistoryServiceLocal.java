/*
 * Declares the local client view of the history component, with the same methods as the remote
 * HistoryService but without RemoteException, because local EJB calls stay within one JVM. Clients
 * obtain it from HistoryServiceHomeLocal.create(). Failures therefore reach callers only as
 * ApplicationException or as unchecked exceptions. As in the remote view, most methods return a
 * raw Collection, getCustomerChangesHistory returns a HashMap, and getInstActorPendingChanges
 * returns a List of InstActorChangeComposite that rollbackActorChanges accepts back.
 */
package se.melritix.kss.ejb.service.history.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.history.CompositeCalcMeasureHistoryVO;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;

public interface HistoryServiceLocal extends EJBLocalObject {
    /**
     * Element types of the raw Collection results are not fixed by the signatures, so every caller
     * casts.
     */
    Collection getActorChangesHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException;

    CompositeHistoryVO getActorHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException;

    /**
     * Keyed by two strings, an id and a version, instead of a bean-data object.
     */
    CompositeCalcMeasureHistoryVO getCalcMeasuremethodHistory(String mCalcMeasuremethodId, String mVersion) throws ApplicationException;

    /**
     * The CaseBeanData second argument is named as a search value and accompanies the customer
     * key. The installation variant below takes the same pair.
     */
    Collection getCaseHistoryByCustomer(CustomerBeanData mCustomerBeanData, CaseBeanData mCaseSearch) throws ApplicationException;

    Collection getCaseHistoryByInstallation(InstallationBeanData mInstallationBeanData, CaseBeanData mCaseSearch) throws ApplicationException;

    Collection getClockChangesHistory(ClockBeanData mClockBeanData) throws ApplicationException;

    Collection getCurrentTransfChangesHistory(CurrentTransfBeanData mCurrentTransfBeanData) throws ApplicationException;

    Collection getCurrentTransfHistory(CurrentTransfBeanData mCurrentTransfBeanData) throws ApplicationException;

    /**
     * Returns a HashMap rather than a Collection, so both keys and values need casts at the call
     * site.
     */
    HashMap getCustomerChangesHistory(CustomerBeanData mCustomerBeanData) throws ApplicationException;

    Collection getCustomerHistory(CustomerBeanData mCustomerBeanData) throws ApplicationException;

    Collection getInstMeterHistory(InstMeterBeanData instMeterBeanData) throws ApplicationException;

    Collection getInstTariffHistory(InstTariffBeanData mInstTariffBeanData) throws ApplicationException;

    Collection getInstallationChangesHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException;

    Collection getInstallationHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException;

    Collection getMeterChangesHistory(MeterBeanData mMeterBeanData) throws ApplicationException;

    Collection getMeterHistory(MeterBeanData mMeterBeanData) throws ApplicationException;

    Collection getTerminalChangesHistory(TerminalBeanData mTerminalBeanData) throws ApplicationException;

    Collection getVoltageTransfChangesHistory(VoltageTransfBeanData mVoltageTransfBeanData) throws ApplicationException;

    Collection getVoltageTransfHistory(VoltageTransfBeanData mVoltageTransfBeanData) throws ApplicationException;

    /**
     * The remove, save and update row methods each take a single InstActorBeanData and return
     * nothing, so a failure is visible only as a thrown exception.
     */
    void removeActorHistoryRow(InstActorBeanData mInstActorBeanData) throws ApplicationException;

    void saveActorHistoryRow(InstActorBeanData mInstActorBeanData) throws ApplicationException;

    /**
     * A Collection comes back even for a single installation key, so callers should handle an
     * empty result or several results.
     */
    Collection searchInstallationById(InstallationBeanData installationKey) throws ApplicationException;

    void updateActorHistoryRow(InstActorBeanData mInstActorBeanData) throws ApplicationException;

    /**
     * The search argument is an InstActorBeanData, the same type the row methods above accept.
     */
    Collection getInstActors(InstActorBeanData mInstActorDataSearch) throws ApplicationException;

    /**
     * Return change data for an InstActor and (optionally) all its children (InstAlloc)
     *
     * @param instActor Input data
     * @param withChildren If true we gather data for InstAlloc beans as well.
     */
    List<InstActorChangeComposite> getInstActorPendingChanges(InstActorBeanData instActor, boolean withChildren) throws ApplicationException;

    /**
     * Remove from database tables all pending changes for an InstActor and all of its children.
     *
     * @param instActor Input data
     */
    void removeInstActorPendingChanges(InstActorBeanData instActor) throws ApplicationException;

    /**
     * Set a flag signifying that pending changes have been processed.
     * @param batchId Flag changes for a given batch ID
     */
    void markPendingChangesAsProcessed(final String batchId) throws ApplicationException;

    /**
     * Accepts an InstActorChangeComposite, for example one element of the list returned by
     * getInstActorPendingChanges.
     */
    void rollbackActorChanges(InstActorChangeComposite change) throws ApplicationException;

}
