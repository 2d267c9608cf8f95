/*
 * Local business interface of the connection-case service for callers in the same JVM. It is
 * obtained from ConnectionCaseServiceHomeLocal.create() and declares the same operations as the
 * remote ConnectionCaseService, but as an EJBLocalObject none of its methods throws
 * RemoteException. Under EJB local-call semantics, arguments and results are passed by reference,
 * so the bean and the caller share the objects they exchange and a change one side makes is
 * visible to the other. Business failures still arrive as ApplicationException.
 */
package com.lannezo.wms.installationchanges.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.installationchanges.web.action.CompositeConnectionServisVO;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBLocalObject;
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

public interface ConnectionCaseServiceLocal extends EJBLocalObject {

    /**
     * Takes an InstallationBeanData as the key and returns one InstallationBeanData.
     * getInstallationByInstallationId takes the same argument type but returns a raw Vector of
     * matches.
     */
    public InstallationBeanData getInstallationByPK(InstallationBeanData installationBeanData) throws ApplicationException;

    public Vector getInstallationByInstallationId(InstallationBeanData installationBeanData) throws ApplicationException;

    /**
     * Collections returned here and by the other search methods are raw types, so the caller must
     * cast each element.
     */
    public Collection searchInstallationCustomer(InstallationBeanData installation) throws ApplicationException;

    public Collection searchInstaller(CompositeInstallerVO compositeInstaller) throws ApplicationException;

    public InstallerBeanData checkInstallerAutohorityId(InstallerBeanData installerBeanData) throws ApplicationException;

    public Collection searchInstAddress(InstallationBeanData installationBeanData) throws ApplicationException;

    public CaseBeanData getConCase(CaseBeanData casebeandata) throws ApplicationException;

    /**
     * Because local calls share objects, the CaseBeanData passed in and the one returned may be
     * the same instance. The signature does not say which, so callers should use the return value.
     */
    public CaseBeanData updateOrCreateSubConCase(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeCustomerVO getCustomerInSubCase(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customerBeanData) throws ApplicationException;

    public CompositeConCaseVO getCompositeConCase(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeConCaseVO getConCaseWithCustomerInstallationCases(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeConCaseVO addNewCustomerToSubCase(CaseBeanData caseBeanData) throws ApplicationException;

    public InstallationBeanData updateOrCreateInstallation(InstallationBeanData installationBeanData) throws ApplicationException;

    public Collection searchInstallerWithAddress(CompositeInstallerVO compositeInstaller) throws ApplicationException;

    public CompositeConCaseVO updateOrCreateOrderer(CaseBeanData casebeandata) throws ApplicationException;

    /**
     * This signature ties the service to CompositeConnectionServisVO from the web.action package.
     */
    public CompositeConnectionServisVO updateOrCreateConServis(CompositeConnectionServisVO compositeConnectionServisVO) throws ApplicationException;

    /**
     * There are two overloads: a case-based form, and a form keyed by institution code and
     * installer authority id Strings.
     */
    public CompositeInstallerVO getCompositeInstallerVO(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeInstallerVO getCompositeInstallerVO(String institutionCode, String installerAuthorityID) throws ApplicationException;

    public InstallerBeanData getInstaller(InstallerBeanData installerBeanData) throws ApplicationException;

    /**
     * Here the case is identified by a plain id String.
     */
    public CaseBeanData getCasePerformer(String caseid) throws ApplicationException;

    public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO compositeInstallerVO) throws ApplicationException;

    public ServisBeanData getServis(ServisBeanData servisBeanData) throws ApplicationException;

    public Collection searchServis(ServisBeanData servisBeanData) throws ApplicationException;

    public Collection searchRemarkCode(String remarkType) throws ApplicationException;

    /**
     * Takes the case that owns the customer together with the CompositeCustomerVO to write.
     */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CaseBeanData caseBean, CompositeCustomerVO compositeCustomerVO) throws ApplicationException;

    public CompositeConCaseVO getConCaseBySubCaseId(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeConCaseVO updateOrCreateConCase(CompositeConCaseVO compositeConcase) throws ApplicationException;

    public CaseBeanData saveCaseInfo(CaseBeanData caseBeanData) throws ApplicationException;

    public CompositeConCaseVO createConnectionRequest(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeCustomerVO getOrderer(MainConnectionCase mainConnectionCase) throws ApplicationException;

    /**
     * performers is a raw Vector, so the signature does not fix its element type.
     */
    public MainConnectionCase createSubCases(MainConnectionCase mainConnectionCase, Vector performers) throws ApplicationException;

    public MainConnectionCase copyConCase(MainConnectionCase mainConnectionCase, InstallationBeanData installationBeanData, ServisBeanData servisBeanData) throws ApplicationException;

    public Collection searchConRecordsForCase(CaseBeanData caseBeanData) throws ApplicationException;

    /**
     * Returns a raw Hashtable for a connection case id, so both keys and values need casts.
     */
    public Hashtable getSubCaseIdTable(String connectionCaseId) throws ApplicationException;

    public CompositeConCaseVO addInstallerToCase(MainConnectionCase mainConnectionCase) throws ApplicationException;

    public ContactBeanData checkContactOrgNo(ContactBeanData contactBeanData) throws ApplicationException;

    /**
     * Returns void, so a failed removal is reported only by ApplicationException.
     */
    public void removeConRecord(ConRecordBeanData conRecordBeanData) throws ApplicationException;

    public Collection getCompositeCustomerVOByOrgNo(CustomerBeanData customer) throws ApplicationException;

    /**
     * Returns the meter list for a case id as one String.
     */
    public String getMeterList(String caseId) throws ApplicationException;

    /**
     * getMeterReading starts from a case. getMeterInfo and getLatestMeterReading both take and
     * return a MeterReadingVO, so the result of one can be passed to the other.
     */
    public MeterReadingVO getMeterReading(CaseBeanData casebeandata) throws ApplicationException;

    public MeterReadingVO getMeterInfo(MeterReadingVO meterreading) throws ApplicationException;

    public MeterReadingVO getLatestMeterReading(MeterReadingVO meterreading) throws ApplicationException;

    public CompositeAllInstCustomerVO getInstallationCustomerCase(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeServisVO getConServis(ConServisBeanData conServisBeanData) throws ApplicationException;

    public CompositeConCaseVO getCustomerInstallationCases(CaseBeanData casebeandata) throws ApplicationException;

    public CompositeConCaseVO endInstallation(CompositeConCaseVO compositeConCase) throws ApplicationException;

    /**
     * Both watch reads take no arguments and return raw Vectors.
     */
    public Vector getSealWatch() throws ApplicationException;

    public Vector getProtocolWatch() throws ApplicationException;

    /**
     * Each row operation takes the owning ConRecordBeanData and one ConRecordRowData, and returns
     * a ConRecordBeanData.
     */
    public ConRecordBeanData addConRecordRow(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException;

    public ConRecordBeanData updateConRecordRow(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException;

    public ConRecordBeanData changeProtocolRowNr(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException;

    public ConRecordBeanData removeConRecordRow(ConRecordBeanData conRecordBeanData, ConRecordRowData conRecordRowData) throws ApplicationException;

    /**
     * connectionCaseId links the installation write to a connection case by its id.
     */
    public CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO compositeInstallation, String connectionCaseId) throws ApplicationException;

    public ConInspectionBeanData updateOrCreateConInspection(ConInspectionBeanData exConInspectionData) throws ApplicationException;

    public ConInspectionBeanData getConInspection(ConInspectionBeanData conInspectionBeanData) throws ApplicationException;

    /**
     * Unlike its remote counterpart, this method declares only ApplicationException.
     */
    public void updateServisZone(ServisBeanData servisBeanData) throws ApplicationException;

    /**
     * Returns a ConnectionCase from the case-handling data package and takes two composites: the
     * case-installation composite and the installation composite.
     */
    public ConnectionCase updateOrCreateCustomerInstallationCase(CompositeCaseInstallationVO compositeCaseInstallation, CompositeInstallationVO compositeInstallation)
            throws ApplicationException;

    /**
     * This is the only method here that declares ObjectNotFoundException, which separates a
     * missing con record from other failures.
     */
    public ConRecordBeanData getConRecord(ConRecordBeanData conRecordBeanData) throws ApplicationException, ObjectNotFoundException;

    /**
     * Takes the same input as getConRecordRows, but this one returns a raw Hashtable and the other
     * a raw Vector.
     */
    public Hashtable getConRecordRowsHash(ConRecordBeanData conRecordBeanData) throws ApplicationException;

    public Vector getConRecordRows(ConRecordBeanData conRecordBeanData) throws ApplicationException;

    /**
     * Takes a String named casebeandata and returns a CaseBeanData.
     */
    public CaseBeanData getCaseNotification(String casebeandata) throws ApplicationException;

    /**
     * newConInspection and updateOrCreateConInspection share the ConInspectionBeanData argument
     * type.
     */
    public ConInspectionBeanData newConInspection(ConInspectionBeanData exConInspectionData) throws ApplicationException;

    public MainConnectionCase createNewConCaseFromConnectionRequest(MainConnectionCase mainConnectionCase) throws ApplicationException;

    /**
     * ApplicationException is spelled fully qualified here, but it is the same
     * com.lannezo.exception type imported above.
     */
    public PreInstallationNotificationBeanData savePreInstallationNotification(PreInstallationNotificationBeanData preInstallationNotification)
            throws com.lannezo.exception.ApplicationException;

    public PreInstallationNotificationBeanData getPreInstallationNotification(PreInstallationNotificationBeanData preInstallationNotification)
            throws com.lannezo.exception.ApplicationException;

    public ServisBeanData clearServisData(ServisBeanData servisBeanData) throws ApplicationException;

    public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStampBeanData) throws ApplicationException;

    /**
     * simpleTimeStampBeanDatas is a raw List, and the result is a SimpleCaseData.
     */
    public SimpleCaseData updateTimeStamp(SimpleCaseData caseBeanData, List simpleTimeStampBeanDatas) throws ApplicationException;

    public void updateSubCaseTimeStamp(CaseBeanData caseBeanData, TimeStampBeanData timeStampBeanData) throws ApplicationException;

    /**
     * Takes a BaseSearchCaseData in place of a single case, unlike updateSubCaseTimeStamp.
     */
    public void updateAllSubCaseTimeStamp(BaseSearchCaseData caseFindData, SimpleCaseData caseBeanData, List simpleTimeStampBeanDatas) throws ApplicationException;

    /**
     * change is a plain String and nothing is returned, so failures show only as
     * ApplicationException.
     */
    public void updateAllSubCaseInstallation(BaseSearchCaseData caseFindData, String change) throws ApplicationException;

}
