/*
 * Remote business interface of the connection-case service. Clients get it from
 * ConnectionCaseServiceHome.create() and call methods that read, search, create and update
 * installations, installers, customers, connection cases and their sub cases, con records and
 * rows, inspections, meter readings and time stamps. Because it extends EJBObject, every call may
 * cross a process boundary. Each argument and return type must therefore be serializable for RMI,
 * and every method can fail with RemoteException on transport problems as well as with
 * ApplicationException for business failures. ConnectionCaseServiceLocal declares the same
 * operations for callers in the same JVM.
 */
package com.lannezo.wms.installationchanges.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.installationchanges.web.action.CompositeConnectionServisVO;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseInstallationVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;

public interface ConnectionCaseService extends EJBObject {
    /**
     * Takes a bean data object as the lookup key and returns one InstallationBeanData.
     * getInstallationByInstallationId below takes the same type but returns a Vector, so it can
     * yield several matches.
     */
    public InstallationBeanData getInstallationByPK(InstallationBeanData installationBeanData) throws ApplicationException, RemoteException;

    public Vector getInstallationByInstallationId(InstallationBeanData installationBeanData) throws ApplicationException, RemoteException;

    /**
     * Search results in this interface come back as a raw Collection, Vector or Hashtable, so
     * callers must cast each element to the type they expect.
     */
    public Collection searchInstallationCustomer(InstallationBeanData installation) throws ApplicationException, RemoteException;

    /**
     * Takes the same CompositeInstallerVO criteria object as searchInstallerWithAddress, and both
     * return a raw Collection.
     */
    public Collection searchInstaller(CompositeInstallerVO compositeInstaller) throws ApplicationException, RemoteException;

    public InstallerBeanData checkInstallerAutohorityId(InstallerBeanData installerBeanData) throws ApplicationException, RemoteException;

    public Collection searchInstAddress(InstallationBeanData installationBeanData) throws ApplicationException, RemoteException;

    /**
     * getConCase and updateOrCreateSubConCase both take and return CaseBeanData. Under remote
     * pass-by-value semantics, changes the server makes to the argument do not reach the caller,
     * so after an update the caller should go on with the returned object.
     */
    public CaseBeanData getConCase(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CaseBeanData updateOrCreateSubConCase(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeCustomerVO getCustomerInSubCase(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customerBeanData) throws ApplicationException, RemoteException;

    public CompositeConCaseVO getCompositeConCase(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeConCaseVO getConCaseWithCustomerInstallationCases(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeConCaseVO addNewCustomerToSubCase(CaseBeanData caseBeanData) throws ApplicationException, RemoteException;

    public InstallationBeanData updateOrCreateInstallation(InstallationBeanData installationBeanData) throws ApplicationException, RemoteException;

    public Collection searchInstallerWithAddress(CompositeInstallerVO compositeInstaller) throws ApplicationException, RemoteException;

    public CompositeConCaseVO updateOrCreateOrderer(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    /**
     * CompositeConnectionServisVO comes from the web.action package, so that web-layer class must
     * be on the bean's classpath and be serializable for this remote signature to work.
     */
    public CompositeConnectionServisVO updateOrCreateConServis(CompositeConnectionServisVO compositeConnectionServisVO) throws ApplicationException, RemoteException;

    /**
     * There are two overloads: this one takes a case, and the next takes an institution code and
     * an installer authority id as Strings.
     */
    public CompositeInstallerVO getCompositeInstallerVO(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeInstallerVO getCompositeInstallerVO(String institutionCode, String installerAuthorityID) throws ApplicationException, RemoteException;

    public InstallerBeanData getInstaller(InstallerBeanData installerBeanData) throws ApplicationException, RemoteException;

    /**
     * Unlike most lookups here, this one identifies the case by a plain id String rather than by a
     * bean data object.
     */
    public CaseBeanData getCasePerformer(String caseid) throws ApplicationException, RemoteException;

    public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO compositeInstallerVO) throws ApplicationException, RemoteException;

    public ServisBeanData getServis(ServisBeanData servisBeanData) throws ApplicationException, RemoteException;

    public Collection searchServis(ServisBeanData servisBeanData) throws ApplicationException, RemoteException;

    public Collection searchRemarkCode(String remarkType) throws ApplicationException, RemoteException;

    /**
     * This is the only customer write that takes the owning case alongside the CompositeCustomerVO
     * to store.
     */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CaseBeanData caseBean, CompositeCustomerVO compositeCustomerVO) throws ApplicationException, RemoteException;

    public CompositeConCaseVO getConCaseBySubCaseId(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeConCaseVO updateOrCreateConCase(CompositeConCaseVO compositeConcase) throws ApplicationException, RemoteException;

    public CaseBeanData saveCaseInfo(CaseBeanData caseBeanData) throws ApplicationException, RemoteException;

    public CompositeConCaseVO createConnectionRequest(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeCustomerVO getOrderer(MainConnectionCase mainConnectionCase) throws ApplicationException, RemoteException;

    /**
     * performers is a raw Vector, so the signature does not fix its element type. Callers should
     * continue with the returned MainConnectionCase rather than with the argument they passed.
     */
    public MainConnectionCase createSubCases(MainConnectionCase mainConnectionCase, Vector performers) throws ApplicationException, RemoteException;

    public MainConnectionCase copyConCase(MainConnectionCase mainConnectionCase, InstallationBeanData installationBeanData, ServisBeanData servisBeanData) throws ApplicationException, RemoteException;

    public Collection searchConRecordsForCase(CaseBeanData caseBeanData) throws ApplicationException, RemoteException;

    /**
     * Returns a raw Hashtable for a connection case id String. The signature does not fix the key
     * or value types, so callers cast both.
     */
    public Hashtable getSubCaseIdTable(String connectionCaseId) throws ApplicationException, RemoteException;

    public CompositeConCaseVO addInstallerToCase(MainConnectionCase mainConnectionCase) throws ApplicationException, RemoteException;

    public ContactBeanData checkContactOrgNo(ContactBeanData contactBeanData) throws ApplicationException, RemoteException;

    /**
     * Returns nothing, so a caller learns of a failed removal only through ApplicationException or
     * RemoteException.
     */
    public void removeConRecord(ConRecordBeanData conRecordBeanData) throws ApplicationException, RemoteException;

    public Collection getCompositeCustomerVOByOrgNo(CustomerBeanData customer) throws ApplicationException, RemoteException;

    /**
     * Returns the meter list for a case id as a single String, not as a collection.
     */
    public String getMeterList(String caseId) throws ApplicationException, RemoteException;

    /**
     * getMeterReading starts from a case. getMeterInfo and getLatestMeterReading each take and
     * return a MeterReadingVO, so a caller can pass the result of one into the next.
     */
    public MeterReadingVO getMeterReading(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public MeterReadingVO getMeterInfo(MeterReadingVO meterreading) throws ApplicationException, RemoteException;

    public MeterReadingVO getLatestMeterReading(MeterReadingVO meterreading) throws ApplicationException, RemoteException;

    public CompositeAllInstCustomerVO getInstallationCustomerCase(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeServisVO getConServis(ConServisBeanData conServisBeanData) throws ApplicationException, RemoteException;

    public CompositeConCaseVO getCustomerInstallationCases(CaseBeanData casebeandata) throws ApplicationException, RemoteException;

    public CompositeConCaseVO endInstallation(CompositeConCaseVO compositeConCase) throws ApplicationException, RemoteException;

    public Vector getSealWatch() throws ApplicationException, RemoteException;

    public Vector getProtocolWatch() throws ApplicationException, RemoteException;

    /**
     * Each row operation takes the parent ConRecordBeanData and the ConRecordRowData to add,
     * update, renumber or remove, and returns the parent record. A remote caller should use that
     * returned record in place of its own copy.
     */
    public ConRecordBeanData addConRecordRow(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException, RemoteException;

    public ConRecordBeanData updateConRecordRow(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException, RemoteException;

    public ConRecordBeanData changeProtocolRowNr(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException, RemoteException;

    public ConRecordBeanData removeConRecordRow(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException, RemoteException;

    /**
     * connectionCaseId ties the installation write to a connection case given by its id String.
     */
    public CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO compositeInstallation, String connectionCaseId) throws ApplicationException, RemoteException;

    /**
     * newConInspection further down takes the same ConInspectionBeanData type as this
     * update-or-create variant.
     */
    public ConInspectionBeanData updateOrCreateConInspection(ConInspectionBeanData exConInspectionData) throws ApplicationException, RemoteException;

    public ConInspectionBeanData getConInspection(ConInspectionBeanData conInspectionBeanData) throws ApplicationException, RemoteException;

    /**
     * Like every other method here it declares RemoteException, as an EJB remote interface
     * method must.
     */
    public void updateServisZone(ServisBeanData servisBeanData) throws ApplicationException, RemoteException;

    /**
     * Returns a ConnectionCase from the case-handling data package rather than a bean data object,
     * and takes both a case-installation composite and an installation composite.
     */
    public ConnectionCase updateOrCreateCustomerInstallationCase(CompositeCaseInstallationVO compositeCaseInstallation, CompositeInstallationVO compositeInstallation)
            throws ApplicationException, RemoteException;

    /**
     * This is the only method here that also declares ObjectNotFoundException, so callers can tell
     * a missing con record apart from other ApplicationException failures.
     */
    public ConRecordBeanData getConRecord(ConRecordBeanData conRecordBeanData) throws ApplicationException, ObjectNotFoundException, RemoteException;

    /**
     * getConRecordRowsHash and getConRecordRows take the same record and return its rows as a raw
     * Hashtable or a raw Vector.
     */
    public Hashtable getConRecordRowsHash(ConRecordBeanData conRecordBeanData) throws ApplicationException, RemoteException;

    public Vector getConRecordRows(ConRecordBeanData conRecordBeanData) throws ApplicationException, RemoteException;

    /**
     * Takes a String argument named casebeandata and returns a CaseBeanData.
     */
    public CaseBeanData getCaseNotification(String casebeandata) throws ApplicationException, RemoteException;

    public ConInspectionBeanData newConInspection(ConInspectionBeanData exConInspectionData) throws ApplicationException, RemoteException;

    public MainConnectionCase createNewConCaseFromConnectionRequest(MainConnectionCase mainConnectionCase) throws ApplicationException, RemoteException;

    public PreInstallationNotificationBeanData savePreInstallationNotification(PreInstallationNotificationBeanData preInstallationNotification) throws ApplicationException, RemoteException;

    public PreInstallationNotificationBeanData getPreInstallationNotification(PreInstallationNotificationBeanData preInstallationNotification) throws ApplicationException, RemoteException;

    public ServisBeanData clearServisData(ServisBeanData servisBeanData) throws ApplicationException, RemoteException;

    public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStampBeanData) throws ApplicationException, RemoteException;

    /**
     * simpleTimeStampBeanDatas is a raw List, and the updated case comes back as SimpleCaseData.
     */
    public SimpleCaseData updateTimeStamp(SimpleCaseData caseBeanData, List simpleTimeStampBeanDatas) throws ApplicationException, RemoteException;

    /**
     * updateSubCaseTimeStamp writes one TimeStampBeanData for one case. The two updateAllSubCase
     * methods below take a BaseSearchCaseData search object in place of a single case.
     */
    public void updateSubCaseTimeStamp(CaseBeanData caseBeanData, TimeStampBeanData timeStampBeanData) throws ApplicationException, RemoteException;

    public void updateAllSubCaseTimeStamp(BaseSearchCaseData caseFindData, SimpleCaseData caseBeanData, List simpleTimeStampBeanDatas) throws ApplicationException,
            RemoteException;

    /**
     * change is a plain String. This method and updateAllSubCaseTimeStamp return void, so failures
     * surface only as exceptions.
     */
    public void updateAllSubCaseInstallation(BaseSearchCaseData caseFindData, String change) throws ApplicationException, RemoteException;

}
