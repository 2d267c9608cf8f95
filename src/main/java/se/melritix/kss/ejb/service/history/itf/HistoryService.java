/*
 * Declares the remote client view of the history component, which clients obtain through
 * HistoryServiceHome.create(). Each method takes bean-data objects or identifier strings as its
 * key. Each also declares RemoteException beside ApplicationException, as remote EJB interfaces
 * require, so a caller must handle transport failures as well as application ones. Most methods
 * return an untyped Collection, while getCustomerChangesHistory returns a HashMap and
 * getInstActorPendingChanges returns the one generic List. That list holds
 * InstActorChangeComposite items, the type rollbackActorChanges takes, so a change fetched there
 * can be handed back for rollback.
 */
package se.melritix.kss.ejb.service.history.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBObject;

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

public interface HistoryService extends EJBObject {
    /**
     * The raw Collection leaves the element type to the implementation, so callers must cast each
     * element. The same holds for the other Collection-returning methods below.
     */
    Collection getActorChangesHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException, RemoteException;

    /**
     * Returns one CompositeHistoryVO for the installation instead of a collection of rows.
     */
    CompositeHistoryVO getActorHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException, RemoteException;

    /**
     * This is the only method keyed by plain strings, an id and a version, rather than by a
     * bean-data object.
     */
    CompositeCalcMeasureHistoryVO getCalcMeasuremethodHistory(String mCalcMeasuremethodId, String mVersion) throws ApplicationException, RemoteException;

    /**
     * Besides the customer key, this takes a CaseBeanData named as a search value.
     * getCaseHistoryByInstallation takes the same pair with an installation key in place of the
     * customer.
     */
    Collection getCaseHistoryByCustomer(CustomerBeanData mCustomerBeanData, CaseBeanData mCaseSearch) throws ApplicationException, RemoteException;

    Collection getCaseHistoryByInstallation(InstallationBeanData mInstallationBeanData, CaseBeanData mCaseSearch) throws ApplicationException, RemoteException;

    Collection getClockChangesHistory(ClockBeanData mClockBeanData) throws ApplicationException, RemoteException;

    Collection getCurrentTransfChangesHistory(CurrentTransfBeanData mCurrentTransfBeanData) throws ApplicationException, RemoteException;

    Collection getCurrentTransfHistory(CurrentTransfBeanData mCurrentTransfBeanData) throws ApplicationException, RemoteException;

    /**
     * Unlike its neighbours, this returns a HashMap, so callers must cast both its keys and its
     * values.
     */
    HashMap getCustomerChangesHistory(CustomerBeanData mCustomerBeanData) throws ApplicationException, RemoteException;

    Collection getCustomerHistory(CustomerBeanData mCustomerBeanData) throws ApplicationException, RemoteException;

    Collection getInstMeterHistory(InstMeterBeanData instMeterBeanData) throws ApplicationException, RemoteException;

    Collection getInstTariffHistory(InstTariffBeanData mInstTariffBeanData) throws ApplicationException, RemoteException;

    Collection getInstallationChangesHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException, RemoteException;

    Collection getInstallationHistory(InstallationBeanData mInstallationBeanData) throws ApplicationException, RemoteException;

    Collection getMeterChangesHistory(MeterBeanData mMeterBeanData) throws ApplicationException, RemoteException;

    Collection getMeterHistory(MeterBeanData mMeterBeanData) throws ApplicationException, RemoteException;

    Collection getTerminalChangesHistory(TerminalBeanData mTerminalBeanData) throws ApplicationException, RemoteException;

    Collection getVoltageTransfChangesHistory(VoltageTransfBeanData mVoltageTransfBeanData) throws ApplicationException, RemoteException;

    Collection getVoltageTransfHistory(VoltageTransfBeanData mVoltageTransfBeanData) throws ApplicationException, RemoteException;

    /**
     * The remove, save and update actor-row methods each take one InstActorBeanData and return
     * nothing, so a failure reaches the caller only as an exception.
     */
    void removeActorHistoryRow(InstActorBeanData mInstActorBeanData) throws ApplicationException, RemoteException;

    void saveActorHistoryRow(InstActorBeanData mInstActorBeanData) throws ApplicationException, RemoteException;

    /**
     * Returns a Collection even though one installation key is passed, so a caller must be ready
     * for zero, one or several elements.
     */
    Collection searchInstallationById(InstallationBeanData installationKey) throws ApplicationException, RemoteException;

    void updateActorHistoryRow(InstActorBeanData mInstActorBeanData) throws ApplicationException, RemoteException;

    /**
     * Takes an InstActorBeanData named as search input, the same type the actor-row methods take.
     */
    Collection getInstActors(InstActorBeanData mInstActorDataSearch) throws ApplicationException, RemoteException;

    /**
     * Return change data for an InstActor and (optionally) all its children (InstAlloc)
     *
     * @param instActor Input data
     * @param withChildren If true we gather data for InstAlloc beans as well.
     */
    List<InstActorChangeComposite> getInstActorPendingChanges(InstActorBeanData instActor, boolean withChildren) throws ApplicationException, RemoteException;

    /**
     * Remove from database tables all pending changes for an InstActor and all of its children.
     *
     * @param instActor Input data
     */
    void removeInstActorPendingChanges(InstActorBeanData instActor) throws ApplicationException, RemoteException;

    /**
     * Set a flag signifying that pending changes have been processed.
     * @param batchId Flag changes for a given batch ID
     */
    void markPendingChangesAsProcessed(final String batchId) throws ApplicationException, RemoteException;

    /**
     * Takes one InstActorChangeComposite, such as an element of the list from
     * getInstActorPendingChanges. It returns nothing, so a failure shows only as an exception.
     */
    void rollbackActorChanges(InstActorChangeComposite change) throws ApplicationException, RemoteException;

}
