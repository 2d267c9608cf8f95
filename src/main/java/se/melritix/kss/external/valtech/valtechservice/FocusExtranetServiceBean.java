package se.melritix.kss.external.valtech.valtechservice;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.exception.ParameterException;
import java.sql.Connection;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationPK;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocal;
import se.melritix.kss.ejb.entity.communication.itf.CommunicationLocalHome;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandlerFactory;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.util.CaseUtil;
import se.melritix.kss.ejb.dao.search.OracleSearchPropertyDAO;
import se.melritix.kss.ejb.dao.search.SearchPropertyDAO;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.util.WMSHandler;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.external.cab.exception.CABResponseException;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchContactDAO;
import se.melritix.kss.ejb.dao.search.SearchContactDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import com.lannezo.container.SimpleContainer;
import se.melritix.kss.ejb.dao.installation.OracleInstMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocal;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.administration.productpricelist.data.FuseClassCodeData;
import java.util.Hashtable;
import se.melritix.kss.ejb.dao.installation.OracleFuseClassDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstFuseClassDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstCustDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import com.lannezo.util.XDINLogger;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceLocal;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemPK;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocal;
import se.melritix.kss.ejb.entity.cases.casedamageditem.itf.CaseDamagedItemLocalHome;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocal;
import se.melritix.kss.ejb.entity.cases.casereparation.itf.CaseReparationLocalHome;
import com.lannezo.wms.casehandling.dao.casereparation.OracleCaseReparationDAO;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import se.melritix.kss.ejb.dao.cases.casedamageditem.OracleCaseDamagedItemDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.properties.WMSConfig;
import java.io.StringWriter;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.fuse.FusePK;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocal;
import se.melritix.kss.ejb.entity.fuse.itf.FuseLocalHome;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.entity.product.itf.ProductLocal;
import se.melritix.kss.ejb.service.cases.EmailBasisVO;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.ejb.entity.contactprefcomm.ContactPrefCommBeanData;
import se.melritix.kss.ejb.entity.instcontact.InstContactBeanData;
import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceHomeLocal;
import se.melritix.kss.ejb.service.notificationaddress.itf.NotificationAddressServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.external.valtech.ExistingCaseException;
import se.melritix.kss.util.ListBoxCacheManager;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceHomeLocal;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf.PreInstallationNotificationLocalHome;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import java.rmi.RemoteException;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;


/**
 * This is the bean class for the FocusExtranetServiceBean enterprise bean.
 *
 * Session bean that serves the external Focus extranet.
 *
 * Session bean that serves extranet case requests. Each method looks up its service homes on every
 * call, and turns any failure into an ApplicationException, which is what callers are declared to
 * receive.
 *
 * Bean implementation class for Enterprise Bean: FocusExtranetService
 *
 * Creates or updates data for focus installations that are viewed by external
 *
 * systems.
 */
public class FocusExtranetServiceBean implements SessionBean {

    // Objects and references.
    public SessionContext sessionCtx;
    private String SERVIS_OPERATION_UNCHANGED="UNCHANGED";
    private String SERVIS_OPERATION_CHANGED="CHANGED";
    private String SERVIS_OPERATION_OTHER="OTHER";
    private String SERVIS_OPERATION_NEW="NEW";
    private static final String APARTMENT_PRODUCT_ID = "2001";

    /**
     * Delegates the search to the case service and returns only its result list; application
     * exceptions pass through unchanged, while container failures are converted via
     * ExceptionParser.
     */
    public List searchCustomerInstallations(CustomerInstallationSearchVO searchCriteria) throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.searchCustomerInstallations");
        CustomerInstallationSearchVO searchVO = null;
        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            searchVO = caseService.searchCustomerInstallation(searchCriteria);
            return searchVO.getSearchResult();
        } catch (ApplicationException e) {
            throw e;
        } catch (CreateException e){
            // Creating the case service failed, so the client gets a resource-access error tagged
            // with this method and the FOCUS source.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
               "Applikationsfel", this.getClass().getName()+".searchCustomerInstallation()", "FOCUS", e);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
         }catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }

    /**
     * Lists the cases for one installer, enriching each with customer and orderer names, sub-case
     * count, latest timestamp and property contacts. An empty search result gives an empty list.
     */
    public List getCases(String contactId,boolean closed)throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getCases");
        CaseBeanData caseData = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;
        CaseBeanData       tmpCaseData  = null;
        ExtranetCaseVO     caseVO       = null;
        List               caseList     = new ArrayList();
        Vector             caseVec      = null;
        Vector             caseVecTmp   = new Vector();
        HashMap            subCaseTimeStampMap     = new HashMap();

        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            custHome = getCustomerHome();


            caseData.setInstallerNr(contactId);
            // The installer number is the only search key set on the criteria object; closed is
            // passed through to the case service unchanged, and the returned collection is cast to
            // Vector, so the service must return a Vector here.
            caseVec = (Vector)caseService.searchCaseByInstaller(caseData,closed);
            for (int i=0;i<caseVec.size();i++){
                caseVO = new ExtranetCaseVO();
                // caseData is reassigned to each found case, so the criteria object built above is
                // no longer referenced after the search.
                caseData = (CaseBeanData)caseVec.elementAt(i);
                caseVO.setCaseId(caseData.getCaseId());
                caseVO.setParentCaseId(caseData.getParentCaseId());
                caseVO.setCaseTypeName(caseData.getCaseTypeName());
                caseVO.setCaseTypeId(caseData.getCaseTypeId());
                caseVO.setRegDate(caseData.getCaseDate());
                caseVO.setStatusId(caseData.getStatusId());
                caseVO.setInstallationId(caseData.getIInstallationId());
                caseVO.setNetwork(caseData.getINetwork());
                caseVO.setCustomerId(caseData.getCCustomerId());
                caseVO.setParentCaseId(caseData.getParentCaseId());
                caseVO.setStatusName(caseData.getStatusName());

                caseVO.setInstallerNr(contactId);

                // Customer and orderer names are optional: a case whose customer row is gone keeps
                // its other fields and is still listed, because ObjectNotFoundException is
                // swallowed for each lookup separately.
                if ((caseData.getCCustomerId() != null) && !caseData.getCCustomerId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getCCustomerId()));
                        custData = custBean.getData();
                        caseVO.setCustomerFirstName(custData.getCFirstName());
                        caseVO.setCustomerLastName(custData.getCLastName());
                    } catch (ObjectNotFoundException oex1) {
                    }
                }
                if ((caseData.getOrdererId() != null) && !caseData.getOrdererId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getOrdererId()));
                        custData = custBean.getData();
                        caseVO.setOrdererFirstName(custData.getCFirstName());
                        caseVO.setOrdererLastName(custData.getCLastName());
                    } catch (ObjectNotFoundException oex2) {
                    }
                }
                // A case without an id gets an empty Vector, so the sub-case count below is 0
                // rather than a NullPointerException.
                if ((caseVO.getCaseId() != null) && !caseVO.getCaseId().equals("")){
                    tmpCaseData = new CaseBeanData();
                    tmpCaseData.setParentCaseId(caseVO.getCaseId());
                    caseVecTmp = (Vector)caseService.getSubCases(tmpCaseData);
                } else {
                    caseVecTmp = new Vector();
                }
                caseVO.setNoOfSubCase(caseVecTmp.size());

                TimeStampVO timeVO = getLatestTimeStampVO(caseVO.getCaseId());
                caseVO.setTimeStampVO(timeVO);

                // Timestamps for every sub-case are collected into subCaseTimeStampMap, keyed by
                // sub-case id, one extra lookup per sub-case; the map is shared across all cases
                // in the loop, so a duplicate sub-case id keeps the last value.
                if ((caseVecTmp != null) && (caseVecTmp.size() > 0)){
                    for (int ii=0;ii<caseVecTmp.size();ii++){
                        CaseBeanData tmpCase = (CaseBeanData)caseVecTmp.elementAt(ii);
                        timeVO = new TimeStampVO();
                        timeVO =getLatestTimeStampVO(tmpCase.getCaseId());
                        subCaseTimeStampMap.put(tmpCase.getCaseId(),timeVO);
                    }
                 }
                 // Contacts are fetched only when both installation id and network are non-empty,
                 // matching the guard in getInstallation, which otherwise returns an empty
                 // InstallationBeanData.
                 if ((caseVO.getInstallationId()!=null)&&(!caseVO.getInstallationId().equals("")) && (caseVO.getNetwork()!=null)&&(!caseVO.getNetwork().equals(""))){
                    InstallationBeanData installation = getInstallation(caseVO.getInstallationId(),caseVO.getNetwork());
                    if ((installation.getIPropertyNo()!=null)&& (!installation.getIPropertyNo().equals(""))){
                        // Role "6" selects which property contacts are attached to the case;
                        // getCase uses the same role.
                        caseVO.setContactList(getPropertyContactByPropertyNoAndRoleId(installation.getIPropertyNo(),"6"));
                    }
                }
                caseList.add(caseVO);
            }
        return caseList;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
                throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }


    /**
     * Loads one case with names, registration date, latest timestamp, sub-case count and property
     * contacts. A null or empty caseId returns an empty ExtranetCaseVO instead of throwing.
     */
    public ExtranetCaseVO getCase(String caseId) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getCase");
        ExtranetCaseVO caseVO = new ExtranetCaseVO();
        CaseBeanData caseData = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;

        try {
            custHome = getCustomerHome();
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();

            if ((caseId!=null)&&!caseId.equals("")){
                caseData.setCaseId(caseId);
                caseData = caseService.getCase(caseData);
                caseVO.setCaseId(caseData.getCaseId());
                caseVO.setParentCaseId(caseData.getParentCaseId());
                caseVO.setCaseTypeName(caseData.getCaseTypeName());
                caseVO.setCaseTypeId(caseData.getCaseTypeId());
                caseVO.setInstallationId(caseData.getIInstallationId());
                caseVO.setNetwork(caseData.getINetwork());
                caseVO.setCustomerId(caseData.getCCustomerId());
                caseVO.setStatusName(caseData.getStatusName());
                caseVO.setStatusId(caseData.getStatusId());
                caseVO.setInstallerNr(caseData.getInstallerNr());

                // Supervision case types can come back without a name, so the name is looked up
                // separately by type id.
                if ((caseVO.getCaseTypeName() == null) || caseVO.getCaseTypeName().equals("")){
                    caseVO.setCaseTypeName(getSuperviseCaseTypeName(caseData.getCaseTypeId()));
                }
                TimeStampBeanData  timeData = new TimeStampBeanData();
                timeData.setCaseId(caseData.getCaseId());
                timeData.setCaseTypeId(caseData.getCaseTypeId());
                timeData = caseService.getTimeStamp(timeData);
                // The registration date is the timestamp stored under key "1"; if the map has no
                // such entry, timeVO is null and the next line throws, which ends up as a
                // ClientException.
                TimeStampVO timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1");
                caseVO.setRegDate(timeVO.getTimeStampDate());

                timeVO = getLatestTimeStampVO(caseVO.getCaseId());
                caseVO.setTimeStampVO(timeVO);

                // Unlike getCases, a missing customer here is not caught: ObjectNotFoundException
                // falls through to the generic handler and the whole call fails. A missing orderer
                // is still tolerated below.
                if ((caseData.getCCustomerId() != null) && !caseData.getCCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getCCustomerId()));
                    custData = custBean.getData();
                    caseVO.setCustomerFirstName(custData.getCFirstName());
                    caseVO.setCustomerLastName(custData.getCLastName());
                }
                if ((caseData.getOrdererId() != null) && !caseData.getOrdererId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getOrdererId()));
                        custData = custBean.getData();
                        caseVO.setOrdererId(custData.getCCustomerId());
                        caseVO.setOrdererFirstName(custData.getCFirstName());
                        caseVO.setOrdererLastName(custData.getCLastName());
                    } catch (ObjectNotFoundException oex) {
                    }

                }
                if ((caseVO.getCaseId() != null) && !caseVO.getCaseId().equals("")){
                    CaseBeanData tmpCaseData = new CaseBeanData();
                    tmpCaseData.setParentCaseId(caseVO.getCaseId());
                    Vector caseVecTmp = (Vector)caseService.getSubCases(tmpCaseData);
                    caseVO.setNoOfSubCase(caseVecTmp.size());
                }
                if ((caseVO.getInstallationId()!=null)&&(!caseVO.getInstallationId().equals("")) && (caseVO.getNetwork()!=null)&&(!caseVO.getNetwork().equals(""))){
                    InstallationBeanData installation = getInstallation(caseVO.getInstallationId(),caseVO.getNetwork());
                    if ((installation.getIPropertyNo()!=null)&& (!installation.getIPropertyNo().equals(""))){
                        caseVO.setContactList(getPropertyContactByPropertyNoAndRoleId(installation.getIPropertyNo(),"6"));
                    }
                }
            }
        return caseVO;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }

    /**
     * Splits a move case into the customer moving out, taken from the main case, and the customer
     * moving in, taken from a sub-case. Either side stays an empty ExtranetCustomerVO when no
     * customer id is found.
     */
    public ExtranetCompositeMoveCaseVO getMoveCaseDetails(String caseId) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getCase");
        CaseBeanData caseData = new CaseBeanData();
        CaseBeanData caseDataOut = new CaseBeanData();
        CaseBeanData caseDataIn = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;
        CompositeCaseVO compCaseVO      = null;
        ExtranetCompositeMoveCaseVO compMoveCaseVO = new ExtranetCompositeMoveCaseVO();
        ExtranetCustomerVO custVOOut = new ExtranetCustomerVO();
        ExtranetCustomerVO custVOIn = new ExtranetCustomerVO();
        try {
            custHome = getCustomerHome();
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            if ((caseId!=null)&&!caseId.equals("")){

                caseDataOut.setCaseId(caseId);
                compCaseVO = caseService.getCompositeCaseVO(caseDataOut);
                if ((compCaseVO.getCaseBeanVector() != null)&&(compCaseVO.getCaseBeanVector().size()>0)){

                    // If several sub-cases match the moving-in types, the last one in the vector
                    // wins.
                    for (int i=0;i<compCaseVO.getCaseBeanVector().size();i++){
                        caseData = (CaseBeanData)compCaseVO.getCaseBeanVector().elementAt(i);
                        // case types 5 and 182 mark the moving-in part of the move
                        if ((caseData.getCaseTypeId() != null) && ((caseData.getCaseTypeId().equals(String.valueOf(5))) || (caseData.getCaseTypeId().equalsIgnoreCase(String.valueOf(182))))){
                            caseDataIn = (CaseBeanData)compCaseVO.getCaseBeanVector().elementAt(i);
                        }
                    }
                }
                // The main case data is read only after the loop because caseDataOut was first
                // used as the lookup criteria.
                caseDataOut = compCaseVO.getCaseBeanData();
                if ((caseDataOut.getCCustomerId() != null) && !caseDataOut.getCCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseDataOut.getCCustomerId()));
                    custData = custBean.getData();
                    // The customer is looked up by primary key first, so a missing customer fails
                    // the call before getCustomer is reached.
                    custVOOut = getCustomer(custData.getCCustomerId());
                }
                if ((caseDataIn.getCCustomerId() != null) && !caseDataIn.getCCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseDataIn.getCCustomerId()));
                    custData = custBean.getData();
                    custVOIn = getCustomer(custData.getCCustomerId());
                }
            }
            // caseId is set even when it was null or empty, so callers always get a composite with
            // both customer objects non-null.
            compMoveCaseVO.setCaseId(caseId);
            compMoveCaseVO.setCustomerMovingOut(custVOOut);
            compMoveCaseVO.setCustomerMovingIn(custVOIn);
            return compMoveCaseVO;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }

    }

    /**
     * Returns the sub-cases of a parent case as already-built ExtranetCaseVO objects, adding the
     * latest timestamp and names. The service result is cast to ArrayList, so it must return that
     * type.
     */
    public List getSubCases(String caseId) throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getSubCases");
        CaseBeanData caseData = new CaseBeanData();
        CustomerLocalHome  custHome     = null;
        CustomerLocal      custBean     = null;
        CustomerBeanData   custData     = null;
        ExtranetCaseVO     caseVO       = null;
        List               caseList     = new ArrayList();
        ArrayList          caseVec      = null;
        TimeStampVO        timeVO       = null;
        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            custHome = getCustomerHome();

            caseData.setParentCaseId(caseId);
            caseVec = (ArrayList)caseService.getSubCasesForExtranet(caseData);
            for (int i=0;i<caseVec.size();i++){
                caseVO = new ExtranetCaseVO();
                caseVO = (ExtranetCaseVO)caseVec.get(i);
                timeVO = getLatestTimeStampVO(caseVO.getCaseId());
                caseVO.setTimeStampVO(timeVO);

                // As in getCase, a missing customer aborts the call while a missing orderer is
                // ignored.
                if ((caseVO.getCustomerId() != null) && !caseVO.getCustomerId().equals("")){
                    custBean = custHome.findByPrimaryKey(new CustomerPK(caseVO.getCustomerId()));
                    custData = custBean.getData();
                    caseVO.setCustomerFirstName(custData.getCFirstName());
                    caseVO.setCustomerLastName(custData.getCLastName());
                }
                if ((caseVO.getOrdererId() != null) && !caseVO.getOrdererId().equals("")){
                    try {
                        custBean = custHome.findByPrimaryKey(new CustomerPK(caseVO.getOrdererId()));
                        custData = custBean.getData();
                        caseVO.setOrdererFirstName(custData.getCFirstName());
                        caseVO.setOrdererLastName(custData.getCLastName());
                    } catch(ObjectNotFoundException oex2) {
                    }

                }
                caseList.add(caseVO);
            }
        return caseList;

        } catch (ApplicationException ae) {
                throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }
    }

    /**
     * Returns the installation together with its district data; the second service call is fed the
     * result of the first. With a null or empty id or network, no lookup happens and an empty
     * InstallationBeanData is returned, so callers must null-check its fields.
     */
    public InstallationBeanData getInstallation(String installationId,String network)throws ApplicationException{
        InstallationServiceHomeLocal  iHome     = null;
        InstallationServiceLocal      iBean     = null;
        InstallationBeanData instData = new InstallationBeanData();

        try {
            if ((installationId != null)&& (!installationId.equals("")) && (network != null) && (!network.equals(""))){
                instData.setINetwork(network);
                instData.setIInstallationId(installationId);
                //hämta installationen.
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                iHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,"java:comp/env/ejb/InstallationServiceBeanLocal");
                iBean = iHome.create();
                instData = iBean.getInstallation(instData);
                instData = iBean.getDistrictByInstallation(instData);
            }
            return instData;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);

        }
    }

    /**
     * Returns the data of the first active meter found for the installation, or an empty
     * InstMeterBeanData when there is none or the keys are empty. Which meter counts as first
     * depends on the collection order from findActive.
     */
    private InstMeterBeanData getActiveInstMeter(String installationId,String network)throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true,"[EXT] " + KSSUtil.getDateTimeAsString()+" FocusExtranetServiceBean.getActiveInstMeter");
        InstMeterHomeLocal  iHome        = null;
        InstMeterLocal      iBean        = null;
        InstMeterBeanData   instMeterData = new InstMeterBeanData();
        Collection          activeMeters = null;
        Iterator            instIt       = null;
        try {
            if ((installationId != null)&& (!installationId.equals("")) && (network != null) && (!network.equals(""))){

                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                iHome = (InstMeterHomeLocal)hFact.lookUpLocalHome(InstMeterHomeLocal.class,"java:comp/env/ejb/InstMeterBeanLocal");
                activeMeters = iHome.findActive(installationId,network);
                if ((activeMeters != null)&&(activeMeters.size()>0)){
                    instIt = activeMeters.iterator();
                    iBean = (InstMeterLocal)instIt.next();
                    instMeterData = iBean.getData();
                }
            }
            return instMeterData;
        } catch (EJBException ejbe) {
                ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e){
            throw new ClientException("Ohanterat fel: "+e.getMessage(),"","","",e);
        }
    }

    /**
     * Gets a list of timestamp spec objects for the current casetype
     *
     * @param caseTypeId case type id
     * @return List with TimeStampOrderVO objects, or null if caseTypeId is null or empty
     * @throws ApplicationException for both internal and external errors
     */
    public List getTimeStampOrderVO(String caseTypeId) throws ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getTimeStampOrderVO");
        TimeStampDAO dao = null;
        Connection conn = null;
        try {
            dao = new OracleTimeStampDAO();
            // The connection is opened before the caseTypeId check, so even a call with an empty
            // id opens and closes a connection.
            conn = getConnection("ArendeDB");

            // A null or empty caseTypeId returns null without querying.
            if (caseTypeId != null && !caseTypeId.equals(""))
                return dao.getTimeStampOrder(caseTypeId, conn);

            return null;

        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            // EJBExceptions are translated into ApplicationExceptions by ExceptionParser;
            // ApplicationExceptions pass through unchanged, and anything else is wrapped in a
            // ClientException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
        finally {
            // Close failures are swallowed so they cannot hide the result or the original
            // exception.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {  }
        }
    }

    /**
     * Find InstTariffBeanData via installationId and network
     *
     * @param installationId
     * @param network
     * @return InstTariffBeanData (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    private InstTariffBeanData getInstTariff(String installationId,
                                             String network) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getInstTariff");
        // Starts as an empty bean, so blank input or an installation with no tariff returns an
        // empty InstTariffBeanData instead of null.
        InstTariffBeanData instData = new InstTariffBeanData();

        try {
            if (installationId != null && !installationId.equals("") &&
                    network != null && !network.equals("")) {
                instData.setItNetwork(network);
                instData.setItInstallationId(installationId);
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                ContractServiceLocal cService = ((
                        ContractServiceHomeLocal) hFact.lookUpLocalHome(
                        ContractServiceHomeLocal.class,
                        "java:comp/env/ejb/ContractServiceBeanLocal")).
                        create();
                // A missing tariff is not an error; instData then still holds only the network and
                // installation id set above.
                try {
                    instData =
                            cService.findInstTariffByData(instData);
                } catch (ObjectNotFoundException ignore) {
                }
            }
            return instData;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }

    }

    /**
     * Gets customer via installationId and network
     *
     * @param installationId
     * @param network
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO getActiveCustomer(String installationId,
                                                String network) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getActiveCustomer");
        CustomerLocalHome custHome = null;
        CustomerLocal custBean = null;
        CustomerBeanData custData = null;
        CommunicationLocalHome commHome = null;
        CommunicationLocal commBean = null;
        CommunicationBeanData commHomeData = null;
        CommunicationBeanData commMobileData = null;
        CommunicationBeanData commWorkData = null;
        CommunicationBeanData commEmailData = null;
        InstCustomerBeanData instCustData = null;
        AddressBeanData addressData = new AddressBeanData();
        ExtranetCustomerVO extraCustVO = new ExtranetCustomerVO();

        try {
            // A null or empty installationId or network returns an empty ExtranetCustomerVO rather
            // than throwing.
            if (installationId != null && !installationId.equals("") &&
                    network != null && !network.equals("")) {

                // The installation is resolved to its current customer first; the customer id from
                // that result keys every later lookup.
                instCustData = getContractService().
                        findInstCustomerByInstallationCurrentCust(
                                installationId, network);
                custHome = getCustomerHome();
                // A missing customer here is not caught locally; it ends in the generic
                // ClientException branch, unlike the communication lookups below.
                custBean = custHome.findByPrimaryKey(new CustomerPK(
                        instCustData.getIcCustomerId()));
                custData = custBean.getData();
                addressData.setAAddressType("HA");
                addressData.setACustomerId(custData.getCCustomerId());
                CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
                CustomerServiceLocal customerService = customerHome.create();
                addressData = customerService.getMainAddress(addressData);

                commHome = getCommunicationHome();
                // A missing communication row of a type is replaced by an empty bean, so the
                // matching field in the result comes from that bean's default value instead of
                // failing the call.
                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "HEM"));
                    commHomeData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commHomeData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "MOBIL"));
                    commMobileData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commMobileData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "ARBETE"));
                    commWorkData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commWorkData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "E-POST"));
                    commEmailData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commEmailData = new CommunicationBeanData();
                }

                extraCustVO.setCustomerId(custData.getCCustomerId());
                extraCustVO.setCustomerType(
                        custData.getCCustomerType());
                extraCustVO.setFirstName(custData.getCFirstName());
                extraCustVO.setLastName(custData.getCLastName());
                extraCustVO.setOrgNo(custData.getCOrgNo());
                extraCustVO.setStreet(addressData.getAStreet());
                extraCustVO.setStreetNo(
                        addressData.getAStreetNo());
                extraCustVO.setPostCode(
                        addressData.getAPostCode());
                extraCustVO.setPostAddress(
                        addressData.getAPostAddress());
                extraCustVO.setCountry(
                        addressData.getACountry());
                extraCustVO.setCo(addressData.getACo());
                extraCustVO.setCommHome(commHomeData.getCoCommunication());
                extraCustVO.setCommWork(commWorkData.getCoCommunication());
                extraCustVO.setCommCellPhone(commMobileData.getCoCommunication());
                extraCustVO.setCommEmail(commEmailData.getCoCommunication());

            }
            return extraCustVO;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }

    /**
     * Gets customer via customerId
     *
     * @param customerId
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO getCustomer(String customerId) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCustomer");
        CustomerLocalHome custHome = null;
        CustomerLocal custBean = null;
        CustomerBeanData custData = null;
        CommunicationLocalHome commHome = null;
        CommunicationLocal commBean = null;
        CommunicationBeanData commHomeData = null;
        CommunicationBeanData commMobileData = null;
        CommunicationBeanData commWorkData = null;
        CommunicationBeanData commEmailData = null;
        AddressBeanData addressData = new AddressBeanData();
        ExtranetCustomerVO extraCustVO = new ExtranetCustomerVO();

        try {
            // A null or empty customerId returns an empty ExtranetCustomerVO rather than throwing.
            if (customerId != null && !customerId.equals("")) {

                custHome = getCustomerHome();
                custBean = custHome.findByPrimaryKey(new CustomerPK(
                        customerId));

                custData = custBean.getData();
                // "HA" selects the address type whose main address is read; updateCustomer and
                // createCustomer use the same type.
                addressData.setAAddressType("HA");
                addressData.setACustomerId(custData.getCCustomerId());
                CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
                CustomerServiceLocal customerService = customerHome.create();
                addressData = customerService.getMainAddress(addressData);

                commHome = getCommunicationHome();
                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "HEM"));
                    commHomeData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commHomeData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "MOBIL"));
                    commMobileData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commMobileData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "ARBETE"));
                    commWorkData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commWorkData = new CommunicationBeanData();
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "E-POST"));
                    commEmailData = commBean.getData();
                } catch (ObjectNotFoundException oex) {
                    commEmailData = new CommunicationBeanData();
                }

                extraCustVO.setCustomerId(custData.getCCustomerId());
                extraCustVO.setCustomerType(
                        custData.getCCustomerType());
                extraCustVO.setFirstName(custData.getCFirstName());
                extraCustVO.setLastName(custData.getCLastName());
                extraCustVO.setOrgNo(custData.getCOrgNo());
                extraCustVO.setStreet(addressData.getAStreet());
                extraCustVO.setStreetNo(
                        addressData.getAStreetNo());
                extraCustVO.setPostCode(
                        addressData.getAPostCode());
                extraCustVO.setPostAddress(
                        addressData.getAPostAddress());
                extraCustVO.setCountry(
                        addressData.getACountry());
                extraCustVO.setCo(addressData.getACo());
                extraCustVO.setCommHome(commHomeData.getCoCommunication());
                extraCustVO.setCommWork(commWorkData.getCoCommunication());
                extraCustVO.setCommCellPhone(commMobileData.getCoCommunication());
                extraCustVO.setCommEmail(commEmailData.getCoCommunication());
            }
            return extraCustVO;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }


    /**
     * Updates an existing customer, its main address and its communication entries
     *
     * @param customerVO wrapper class with cutomer data (cannot be null)
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO updateCustomer(ExtranetCustomerVO customerVO) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.updateCustomer");
        CustomerLocalHome custHome = null;
        CustomerLocal custBean = null;
        CustomerBeanData custData = null;
        CommunicationLocalHome commHome = null;
        CommunicationLocal commBean = null;
        CommunicationBeanData commHomeData = null;
        CommunicationBeanData commMobileData = null;
        CommunicationBeanData commWorkData = null;
        CommunicationBeanData commEmailData = null;
        AddressBeanData addressData = new AddressBeanData();

        try {
            // A null or empty customer id skips every update and returns customerVO unchanged. A
            // null customerVO itself throws NullPointerException, which ends in the generic
            // ClientException branch.
            if (customerVO.getCustomerId() != null &&
                    !customerVO.getCustomerId().equals("")) {

                custHome = getCustomerHome();
                try {
                    custBean = custHome.findByPrimaryKey(new CustomerPK(
                            customerVO.
                            getCustomerId()));
                }
                catch (ObjectNotFoundException oex) {
                    // A missing customer becomes a ParameterException, which the
                    // ApplicationException handler below turns into a rollback; no address or
                    // communication row is touched for an unknown customer number.
                    throw new ParameterException(
                            "Det finns ingen kund med detta kundnr: " +
                            customerVO.getCustomerId());
                }

                custData = custBean.getData();
                custData.setCFirstName(customerVO.getFirstName());
                custData.setCLastName(customerVO.getLastName());
                custData.setCOrgNo(customerVO.getOrgNo());
                // The customer entity is written before the address and communication steps; a
                // later failure relies on the rollback in the catch blocks to undo it.
                custBean.setData(custData);
                addressData.setAAddressType("HA");
                addressData.setACustomerId(custData.getCCustomerId());
                CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
                CustomerServiceLocal customerService = customerHome.create();
                addressData = customerService.getMainAddress(addressData);

                addressData.setACo(customerVO.getCo());
                addressData.setACountry(customerVO.getCountry());
                // An empty or null country from the caller falls back to "SE" before the address
                // is saved.
                if (addressData.getACountry() == null ||
                        addressData.getACountry().equals("")) {
                    addressData.setACountry("SE");
                }
                addressData.setAStreet(customerVO.getStreet());
                addressData.setAStreetNo(customerVO.getStreetNo());
                addressData.setAPostCode(customerVO.getPostCode());
                addressData.setAPostAddress(customerVO.getPostAddress());
                customerService.updateOrCreateAddress(addressData);

                commHome = getCommunicationHome();
                // The same find-then-update-or-create pattern is repeated for HEM, MOBIL, ARBETE
                // and E-POST; each type is keyed by customer id plus type string, so the strings
                // must match those used in getCustomer and createCustomer.
                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "HEM"));
                    commHomeData = commBean.getData();
                    commHomeData.setCoCommunication(
                            customerVO.getCommHome());
                    commBean.setData(commHomeData);
                }
                catch (ObjectNotFoundException oex) {
                    // Only when no row of this type exists: a new row is created only for a
                    // non-empty value, so an empty field never produces an empty communication
                    // row. An existing row is instead overwritten above, even with null or an
                    // empty string.
                    commHomeData = new CommunicationBeanData();
                    if (customerVO.getCommHome() != null &&
                            !customerVO.getCommHome().equals("")) {
                        commHomeData.setCoCustomerId(custData.
                                getCCustomerId());
                        commHomeData.setCoCommunicationType("HEM");
                        commHomeData.setCoCommunication(customerVO.
                                getCommHome());
                        commHome.create(commHomeData);
                    }
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "MOBIL"));
                    commMobileData = commBean.getData();
                    commMobileData.setCoCommunication(customerVO.
                            getCommCellPhone());
                    commBean.setData(commMobileData);
                }
                catch (ObjectNotFoundException oex) {
                    commMobileData = new CommunicationBeanData();
                    if (customerVO.getCommCellPhone() != null &&
                            !customerVO.getCommCellPhone().equals("")) {
                        commMobileData.setCoCustomerId(custData.
                                getCCustomerId());
                        commMobileData.setCoCommunicationType(
                                "MOBIL");
                        commMobileData.setCoCommunication(customerVO.
                                getCommCellPhone());
                        commHome.create(commMobileData);
                    }
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "ARBETE"));
                    commWorkData = commBean.getData();
                    commWorkData.setCoCommunication(customerVO.
                            getCommWork());
                    commBean.setData(commWorkData);
                }
                catch (ObjectNotFoundException oex) {
                    commWorkData = new CommunicationBeanData();
                    if (customerVO.getCommWork() != null &&
                            !customerVO.getCommWork().equals("")) {
                        commWorkData.setCoCustomerId(custData.
                                getCCustomerId());
                        commWorkData.setCoCommunicationType("ARBETE");
                        commWorkData.setCoCommunication(customerVO.
                                getCommWork());
                        commHome.create(commWorkData);
                    }
                }

                try {
                    commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.
                            getCCustomerId(), "E-POST"));
                    commEmailData = commBean.getData();
                    commEmailData.setCoCommunication(customerVO.
                            getCommEmail());
                    commBean.setData(commEmailData);
                }
                catch (ObjectNotFoundException oex) {
                    commEmailData = new CommunicationBeanData();
                    if (customerVO.getCommEmail() != null &&
                            !customerVO.getCommEmail().equals("")) {
                        commEmailData.setCoCustomerId(custData.
                                getCCustomerId());
                        commEmailData.setCoCommunicationType("E-POST");
                        commEmailData.setCoCommunication(customerVO.
                                getCommEmail());
                        commHome.create(commEmailData);
                    }
                }

                // Re-reads the customer after all writes, so the caller receives the stored state
                // (address lookup result and communication values) rather than the values it sent
                // in.
                customerVO = getCustomer(customerVO.getCustomerId());

            }
            return customerVO;
        }
        catch (ApplicationException ae) {
            // Marks the container transaction for rollback so the customer name, address and any
            // communication rows already written in this call are undone together. The
            // EJBException branch below does not call setRollbackOnly.
            sessionCtx.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            sessionCtx.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }

    /**
     * Create new customer
     *
     * @param customerVO wrapper class with cutomer data (cannot be null)
     * @return ExtranetCustomerVO (may be empty)
     * @throws ApplicationException for both internal and external errors
     */
    public ExtranetCustomerVO createCustomer(ExtranetCustomerVO customerVO) throws
            ApplicationException {

        // Creates the customer, then its main "HA" address, then its communication entries, all
        // through the customer service; the new customer id from updateOrCreateCustomer is needed
        // by every later step.
        CustomerBeanData customer = new CustomerBeanData();
        AddressBeanData address = new AddressBeanData();
        CommunicationBeanData commData = new CommunicationBeanData();
        HashMap commMap = new HashMap();
        String ignoreDuplicateCustomerValidation = "false";

        try {
            CustomerServiceHomeLocal customerHome = getCustomerServiceHome();
            CustomerServiceLocal customerService = customerHome.create();

            customer.setCCustomerType(customerVO.getCustomerType());
            customer.setCFirstName(customerVO.getFirstName());
            customer.setCLastName(customerVO.getLastName());
            customer.setCOrgNo(customerVO.getOrgNo());

            // The string "false" is passed as the duplicate-validation flag, so the customer
            // service's duplicate check is not skipped here.
            customer = customerService.updateOrCreateCustomer(customer, ignoreDuplicateCustomerValidation);

            address.setACustomerId(customer.getCCustomerId());
            address.setAAddressType("HA");
            address.setAPostCode(customerVO.getPostCode());
            address.setAStreet(customerVO.getStreet());
            address.setACo(customerVO.getCo());
            address.setAStreetNo(customerVO.getStreetNo());
            // Unlike updateCustomer, the country from customerVO is ignored here. The post address
            // from customerVO is also never copied to the new address.
            address.setACountry("SE");  // country is always SE for new customers
            customerService.updateOrCreateAddress(address);

            // Only non-empty values go into the map, keyed by communication type; an all-empty
            // input passes an empty map to updateOrCreateCommunication.
            if (customerVO.getCommCellPhone() != null &&
                    !customerVO.getCommCellPhone().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommCellPhone());
                commData.setCoCommunicationType("MOBIL");
                commMap.put("MOBIL", commData);
            }
            if (customerVO.getCommWork() != null &&
                    !customerVO.getCommWork().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommWork());
                commData.setCoCommunicationType("ARBETE");
                commMap.put("ARBETE", commData);
            }
            if (customerVO.getCommEmail() != null &&
                    !customerVO.getCommEmail().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommEmail());
                commData.setCoCommunicationType("E-POST");
                commMap.put("E-POST", commData);
            }
            if (customerVO.getCommHome() != null &&
                    !customerVO.getCommHome().equals("")) {
                commData = new CommunicationBeanData();
                commData.setCoCommunication(customerVO.getCommHome());
                commData.setCoCommunicationType("HEM");
                commMap.put("HEM", commData);
            }

            customerService.updateOrCreateCommunication(commMap,
                    customer.getCCustomerId());

        }
        catch (ApplicationException ae) {
            sessionCtx.setRollbackOnly();
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            sessionCtx.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }

        // Runs outside the try block, so a failure while re-reading is not followed by
        // setRollbackOnly from this method.
        return getCustomer(customer.getCCustomerId());
    }

    /**
     * Gets service data via servisNo AND gisServerId. Servis no is not unique in itself!
     *
     * @param servisNo not null
     * @param gisServerId not null
     * @return ServisBeanData may be empty
     * @throws ApplicationException for both internal and external errors
     */
    public ServisBeanData getServis(String servisNo,
                                    String gisServerId) throws
            ApplicationException {

        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getServis");
        ServisLocalHome servisHome = null;
        ServisLocal servisBean = null;
        ServisBeanData servisData = new ServisBeanData();

        try {
            // Only servisNo is checked; gisServerId goes into the key as given, because servisNo
            // alone does not identify a row.
            if (servisNo != null && !servisNo.equals("")) {
                servisHome = getServisHome();
                try {
                    servisBean = servisHome.findByPrimaryKey(new ServisPK(servisNo, gisServerId));
                    servisData = servisBean.getData();
                }
                catch (ObjectNotFoundException oex) {
                }
            }
            return servisData;
        }
        catch (ApplicationException ae) {
            throw ae;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }

    }

	/**
	 * Gets a Customer List
	 * @param organizationId
	 */
	public List getCustomers(String organizationId) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCustomers");

		CustomerServiceHomeLocal customerHome = null;
		CustomerServiceLocal customerService = null;
		CustomerBeanData custData = new CustomerBeanData();
		AddressBeanData addressData = new AddressBeanData();
		CommunicationLocalHome commHome = null;
		CommunicationLocal commBean = null;
		CommunicationBeanData commHomeData = null;
		CommunicationBeanData commMobileData = null;
		CommunicationBeanData commWorkData = null;
		CommunicationBeanData commEmailData = null;
		ExtranetCustomerVO extraCustVO = null;
		List customerList = new ArrayList();

		try
		{
			customerHome = getCustomerServiceHome();
			customerService = customerHome.create();

			custData.setCOrgNo(organizationId);
			Vector custVec = (Vector)customerService.searchCustomer(custData);

			for(int i = 0; i < custVec.size(); i++)
			{
				custData = (CustomerBeanData)custVec.elementAt(i);

				addressData = new AddressBeanData();
				// Address type "HA" selects the address passed to getMainAddress.
				addressData.setAAddressType("HA");
				addressData.setACustomerId(custData.getCCustomerId());

				customerHome = getCustomerServiceHome();
				customerService = customerHome.create();
				addressData = customerService.getMainAddress(addressData);

				commHome = getCommunicationHome();

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "HEM"));
					commHomeData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					// A missing communication record is replaced by an empty one so the VO gets
					// whatever an empty record returns instead of the lookup failing.
					commHomeData = new CommunicationBeanData();
				}

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "MOBIL"));
					commMobileData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					commMobileData = new CommunicationBeanData();
				}

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "ARBETE"));
					commWorkData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					commWorkData = new CommunicationBeanData();
				}

				try
				{
					commBean = commHome.findByPrimaryKey(new CommunicationPK(custData.getCCustomerId(), "E-POST"));
					commEmailData = commBean.getData();
				}
				catch(ObjectNotFoundException oex)
				{
					commEmailData = new CommunicationBeanData();
				}

				extraCustVO = new ExtranetCustomerVO();
				extraCustVO.setCustomerId(custData.getCCustomerId());
				extraCustVO.setCustomerType(custData.getCCustomerType());
				extraCustVO.setFirstName(custData.getCFirstName());
  			extraCustVO.setLastName(custData.getCLastName());
  			extraCustVO.setOrgNo(custData.getCOrgNo());
  			extraCustVO.setStreet(addressData.getAStreet());
				extraCustVO.setStreetNo(addressData.getAStreetNo());
				extraCustVO.setPostCode(addressData.getAPostCode());
				extraCustVO.setPostAddress(addressData.getAPostAddress());
				extraCustVO.setCountry(addressData.getACountry());
				extraCustVO.setCo(addressData.getACo());
				extraCustVO.setCommHome(commHomeData.getCoCommunication());
				extraCustVO.setCommWork(commWorkData.getCoCommunication());
				extraCustVO.setCommCellPhone(commMobileData.getCoCommunication());
				extraCustVO.setCommEmail(commEmailData.getCoCommunication());


				customerList.add(extraCustVO);
			}

			return customerList;
		}
		catch(ApplicationException ae)
		{
			throw ae;
		}
		catch(EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch(Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}


	/**
	 * Creates a composite preinstallation case with its sub cases.
	 */
	public ExtranetCaseVO createPreInstallationNotification(ExtranetCompositePreInstallationVO preInstVO) throws ApplicationException
	{
		BaseLogHandler.debug(this.getClass().getName(), true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.createPreInstallationNotification");

		PreInstallationNotificationBeanData preInstData = null;
		CaseBeanData subCaseData = null;

		InstCustomerBeanData instCustData = null;


		String subCaseTypeId = null;
		MainConnectionCase newCase = null;
		try
		{
			// Creat the mainCase
			newCase = (MainConnectionCase) DataObjectConverter.getBaseCaseData(preInstVO.getMainCase(), preInstVO.getMainCase().getCaseTypeId());
			newCase.setCaseInstNotificationData(DataObjectConverter.getCaseInstNotificationData(preInstVO.getMainPreInstNotBeanData()));
			// A missing servis bean is replaced by an empty one so the converter always gets an
			// object.
			newCase.setCaseServisInfo(DataObjectConverter.getCaseServisInfoData((preInstVO.getConServisBeanData() != null)? preInstVO.getConServisBeanData() : new ConServisBeanData()));

			// Servis operation OTHER: take the servis info from the VO.
			if (StringUtil.equals(preInstVO.getMainPreInstNotBeanData().getServisOperation(), SERVIS_OPERATION_OTHER))
			{
				//Set new servis info
				if (newCase.getCaseTypeId().equals(String.valueOf(179) ) || newCase.getCaseTypeId().equals(String.valueOf(169)) || newCase.getCaseTypeId().equals(String.valueOf(159)))
				{
					newCase.getCaseServisInfo().setServisNo(newCase.getCaseServisInfo().getNewServisNo());
					newCase.getCaseServisInfo().setDistrict(newCase.getCaseServisInfo().getNewDistrict());
				}
				newCase.getCaseServisInfo().setGisServerId(preInstVO.getConServisBeanData().getGisServerId());
				newCase.getCaseServisInfo().setConnectionDate(preInstVO.getConServisBeanData().getConnectionDate());



			}

			newCase.forceItem(30);
			getCaseHandlingService().updateOrCreateCase(newCase);

			// For these case types no subCase is created
			if(!newCase.getCaseTypeId().equals(String.valueOf(179)) &&
				 !newCase.getCaseTypeId().equals(String.valueOf(169)) &&
				 !newCase.getCaseTypeId().equals(String.valueOf(159)))
			{

				// Create one subCase per entry in the sub case list
				for (int i = 0; i < preInstVO.getSubCaseList().size(); i++)
				{
					subCaseData = (CaseBeanData) preInstVO.getSubCaseList().get(i);
					// Throws IllegalArgumentException for any main type outside the mapping, which
					// falls into the generic catch below, marks the transaction for rollback and
					// is rethrown as a ClientException.
					subCaseTypeId = convertMainCaseTypeToSubCaseType(subCaseData.getCaseTypeId());
					subCaseData.setCaseTypeId(subCaseTypeId);

					// Creat the subCase
					ConnectionCase newSubCase = (ConnectionCase) DataObjectConverter.getBaseCaseData(subCaseData, subCaseTypeId);
					boolean fuseChanged = false;
					boolean installationInfoChanged = false;
					TimestampList tListSub = null;

					// If a preInstNotData object is specified for the case add it to the subCase
					preInstData = (PreInstallationNotificationBeanData) preInstVO.getSubPreInstNotBeanDataList().get(i);

					// Sub cases inherit main case id, type, district and installer number from the
					// saved main case, so the main case must be saved before this loop.
					newSubCase.setMainCaseId(newCase.getCaseId());
					newSubCase.setMainCaseTypeId(newCase.getCaseTypeId());
					newSubCase.setDistrictId(newCase.getDistrictId());
					newSubCase.setInstallerNr(newCase.getInstallerNr());
					if (preInstData != null)
					{
						CaseInstallationInfoData caseInstInfo = newSubCase.getCaseInstallationInfo("CHANGED");

						// Empty or null fields are skipped so they leave the installation info
						// untouched and do not count as a change.
						if(preInstData.getFuse() != null && !preInstData.getFuse().equals(""))
						{
							caseInstInfo.setFuse(preInstData.getFuse());
							installationInfoChanged = true;
							fuseChanged = true;
						}


						if(preInstData.getMeterPlacement() != null && !preInstData.getMeterPlacement().equals(""))
						{
							caseInstInfo.setMeterPlacement(preInstData.getMeterPlacement());
							installationInfoChanged = true;
						}

						if(preInstData.getMeterboard() != null && !preInstData.getMeterboard().equals(""))
						{
							caseInstInfo.setMeterBoard(preInstData.getMeterboard());
							installationInfoChanged = true;
						}

						if(preInstData.getPhaseNo() != null && !preInstData.getPhaseNo().equals(""))
						{
							caseInstInfo.setPhaseno(preInstData.getPhaseNo());
							installationInfoChanged = true;
						}
						caseInstInfo.setCaseId(newSubCase.getCaseId());
						newSubCase.setCaseInstallationInfo("CHANGED", caseInstInfo);

						newSubCase.forceItem(30);
						// The sub case is saved once here so it has a case id and timestamps, then
						// saved again after the customer is set.
						newSubCase =  (ConnectionCase)getCaseHandlingService().updateOrCreateCase(newSubCase);

						tListSub = newSubCase.getTimestampList();
						tListSub.getLatestTimestampOfType("208");

						if (installationInfoChanged)
						{
							// Reloads the whole case after saving so the timestamps written by the
							// save are read from the stored case rather than from the object in
							// memory.
							newSubCase = (ConnectionCase) getCaseHandlingService().getCaseDataAll(newSubCase.getCaseId());
							tListSub = newSubCase.getTimestampList();
							 // If the fuse has changed then timestamp 208 is set

							if(fuseChanged)
							{
								// Timestamp 208 is stamped only when a non-empty fuse was given;
								// the other fields only cause timestamp 458 to be stamped.
								TimestampData tData208 = tListSub.getLatestTimestampOfType("208");
								tData208.setTimestampDate(XDINUtil.getCurrentDate());
								tData208.setTimestampSignature("Extranet");
							  getCaseHandlingService().setTimestamp(newSubCase, tData208);
							}

							// Timestamp 458 is stamped when any of fuse, meter placement,
							// meterboard or phase number was non-empty.
							TimestampData tData458 = tListSub.getLatestTimestampOfType("458");
							tData458.setTimestampDate(XDINUtil.getCurrentDate());
							tData458.setTimestampSignature("Extranet");
							getCaseHandlingService().setTimestamp(newSubCase, tData458);
						}
					}

					// Case type 174 is the sub case type that convertMainCaseTypeToSubCaseType
					// gives for main type 173; only this type goes through handleContract and
					// takes its customer from the incoming sub case data instead of the
					// installation's current customer.
					if (!StringUtil.isBlank(newSubCase.getCaseTypeId()) && (newSubCase.getCaseTypeId().equals(String.valueOf(174))))
					{
						// Hantera avtalet vid återanslutning
						this.handleContract(newSubCase);

						// Sätt kunden till den som ska stå på avtaler så is slipper vi kontrollen mot curr_cust
						newSubCase.setCustomerId(subCaseData.getCCustomerId());
					}
					else
					{
						// For every other sub case type the customer is looked up from the
						// installation's current customer on the given network.
						instCustData = getContractService().findInstCustomerByInstallationCurrentCust(subCaseData.getIInstallationId(), subCaseData.getINetwork());

						// Put the current customer of the installation in the subcase
						newSubCase.setCustomerId(instCustData.getIcCustomerId());
					}

					newSubCase.forceItem(30);
					getCaseHandlingService().updateOrCreateCase(newSubCase);
				}
			}

			return  getCase(newCase.getCaseId());
		}
		catch(ApplicationException ae)
		{
			this.sessionCtx.setRollbackOnly();
			throw ae;
		}
		catch(EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch(Exception e)
		{
			this.sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}

	/**
	 * Behandlar kontraktet vid återanslutning.
	 * @param newCaseSub			ConnectionCase - Underärendet för återanslutningen.
	 * @throws ApplicationException
	 */
	private void handleContract(ConnectionCase newCaseSub) throws ApplicationException
	{
		InstallationBeanData instData = null;
		InstallationServiceLocal iBean = null;

		// Hämta anläggningen.
		instData = this.getInstallation(newCaseSub.getInstallationId(), newCaseSub.getNetwork());
		// Only an installation whose status compares equal to "Completed" may be reconnected; any
		// other status aborts with a ParameterException, which rolls back the whole composite
		// creation.
		if (!InstallationStatusLangComparator.compare(instData.getIStatus(), "Completed"))
		{
			throw new ParameterException("Den anläggning har ej status 'Avslutad' och kan därför ej återanslutas.");
		}

		// Skapa nytt avtal på anläggningen med aktivt kundnummer.
		ContractVO newContract = new ContractVO();
		newContract.setNetwork(newCaseSub.getNetwork());
		newContract.setInstallationId(newCaseSub.getInstallationId());
		newContract.setCustomerId(newCaseSub.getCustomerId());

		// The start date is today's date formatted in the short Swedish date style, so the
		// contract service receives a string, not a Date.
		DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
		newContract.setStartDate(f.format(new Date()));

		getContractService().createContractInstallationReconnection(newContract, true);

		// Sätt anläggningsstatusen till ansluter.
		instData.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));
		iBean.updateOrCreateInstallation(instData);
	}

	/**
	 * Converts a mainCaseTypeId to an subcase type id
	 * @param mainCaseTypeId
	 * @return SubCaseTypeId
	 */
	private String convertMainCaseTypeToSubCaseType(String mainCaseTypeId)
	{
		switch (Integer.parseInt(mainCaseTypeId))
		{
			case 161:
				return String.valueOf(162);

			case 165:
				return String.valueOf(166);

			case 167:
				return String.valueOf(168);

			case 171:
				return String.valueOf(172);

			case 173:
				return String.valueOf(174);

			case 208:
				return String.valueOf(209);

			default:
				throw new IllegalArgumentException("Cannot translate mainCaseTypeId " + mainCaseTypeId + " to a subCaseTypeId");
		}
	}


	/**
	 * Updates an existing composite case. Does nothing when the main case id is null or empty; no
	 * case is created here.
	 */
	public void updatePreInstallationNotification(ExtranetCompositePreInstallationVO preInstVO) throws ApplicationException
	{
		CaseInstallationLocalHome caseInstallationHome = null;
		CaseInstallationLocal caseInstallationBean = null;
		CaseInstallationBeanData caseInstData = null;
		CaseHandlingServiceLocal caseHandlingService = null;
		MainConnectionCase mainCaseFromDB = null;
		CaseBeanData subCaseData = null;
		try
		{
		  caseHandlingService = getCaseHandlingService();
			if((preInstVO.getMainCase().getCaseId() != null) && !(preInstVO.getMainCase().getCaseId().equals("")))
			{
				// The stored case is loaded and only the listed fields are overwritten, so fields
				// not copied here keep their stored values.
				mainCaseFromDB = (MainConnectionCase)caseHandlingService.getCaseDataAll(preInstVO.getMainCase().getCaseId());
				CaseInstNotificationData mainPreInstNotDataFromDB = mainCaseFromDB.getCaseInstNotificationData();
				PreInstallationNotificationBeanData preInstData = preInstVO.getMainPreInstNotBeanData();
				mainPreInstNotDataFromDB.setNoOfSubscription(preInstData.getNoOfSubscription());
				mainPreInstNotDataFromDB.setStreet(preInstData.getStreet());
				mainPreInstNotDataFromDB.setStreetNo(preInstData.getStreetNo());
				mainPreInstNotDataFromDB.setPostCode(preInstData.getPostCode());
				mainPreInstNotDataFromDB.setPostAddress(preInstData.getPostAddress());
				mainPreInstNotDataFromDB.setBlock(preInstData.getBlock());
				mainPreInstNotDataFromDB.setPlot(preInstData.getPlot());
				mainPreInstNotDataFromDB.setHeating(preInstData.getHeating());
				mainPreInstNotDataFromDB.setIllumination(preInstData.getIllumination());
				mainPreInstNotDataFromDB.setInstalledPower(preInstData.getInstalledPower());
				mainPreInstNotDataFromDB.setLargestEngine(preInstData.getLargestEngine());
				mainPreInstNotDataFromDB.setTotalEngine(preInstData.getTotalEngine());
				mainPreInstNotDataFromDB.setAnnualConsumption(preInstData.getAnnualConsumption());
				mainPreInstNotDataFromDB.setHeatingOption(preInstData.getHeatingOption());
				mainPreInstNotDataFromDB.setCustomerId(preInstData.getCustomerId());
				mainPreInstNotDataFromDB.setConsumerGroup(preInstData.getConsumerGroup());
				mainPreInstNotDataFromDB.setFuse(preInstData.getFuse());
				mainPreInstNotDataFromDB.setMeterPlacement(preInstData.getMeterPlacement());
				mainPreInstNotDataFromDB.setInformation(preInstData.getInformation());
				mainPreInstNotDataFromDB.setConnectionDate(preInstData.getConnectionDate());
				mainPreInstNotDataFromDB.setMeterboard(preInstData.getMeterboard());
				mainCaseFromDB.setCaseInstNotificationData(mainPreInstNotDataFromDB);

				CaseServisInfoData conServisDataFromDB = mainCaseFromDB.getCaseServisInfo();
				ConServisBeanData conServisBeanData = preInstVO.getConServisBeanData();
				conServisDataFromDB.setConnectionDate(conServisBeanData.getConnectionDate());
				conServisDataFromDB.setNewNoOfCables(conServisBeanData.getNewNoOfCables());
				conServisDataFromDB.setNewCableType(conServisBeanData.getNewCableType());
				conServisDataFromDB.setNewCableFuse(conServisBeanData.getNewCableFuse());
				conServisDataFromDB.setNewDistrict(conServisBeanData.getNewDistrict());
				conServisDataFromDB.setNewFuse(conServisBeanData.getNewFuse());
				// Both the new and the current servis number take the VO's servis number.
				conServisDataFromDB.setNewServisNo(conServisBeanData.getServisNo());
				conServisDataFromDB.setServisNo(conServisBeanData.getServisNo());

				mainCaseFromDB.setCaseServisInfo(conServisDataFromDB);

				mainCaseFromDB.forceItem(30);
				mainCaseFromDB = (MainConnectionCase)caseHandlingService.updateOrCreateCase(mainCaseFromDB);

				if(!mainCaseFromDB.getCaseTypeId().equals(String.valueOf(179)) &&
					 !mainCaseFromDB.getCaseTypeId().equals(String.valueOf(169)) &&
					 !mainCaseFromDB.getCaseTypeId().equals(String.valueOf(159)))
				{
					for (int i = 0; i < preInstVO.getSubCaseList().size(); i++)
					{
						subCaseData = (CaseBeanData)preInstVO.getSubCaseList().get(i);

						// find the right sub case to update
						ConnectionCase subCaseFromDB = null;
						// Sub cases are matched by case id; if several match, the last one wins,
						// and a sub case in the VO with no match is skipped silently.
						Iterator it = mainCaseFromDB.getSubCases().iterator();
						while (it.hasNext())
						{
							ConnectionCase tmpSubCase = (ConnectionCase)it.next();

							if (StringUtil.equals(tmpSubCase.getCaseId(), subCaseData.getCaseId()))
							{
								subCaseFromDB = tmpSubCase;
							}

						}

						if (subCaseFromDB != null)
						{
							subCaseFromDB.setMainCaseId(mainCaseFromDB.getCaseId());
							subCaseFromDB.setMainCaseTypeId(mainCaseFromDB.getCaseTypeId());
							subCaseFromDB.setDistrictId(mainCaseFromDB.getDistrictId());
							preInstData = (PreInstallationNotificationBeanData)preInstVO.getSubPreInstNotBeanDataList().get(i);

							// If a preInstNotData object is specified for the case add it to the subCase
							if(preInstData != null)
							{
								// Unlike creation, fields are copied even when null or empty, so
								// they overwrite what is stored, and the "NEW" installation info
								// is written rather than "CHANGED".
								CaseInstallationInfoData caseInstInfo = subCaseFromDB.getCaseInstallationInfo("NEW");
								caseInstInfo.setFuse(preInstData.getFuse());

								caseInstInfo.setMeterPlacement(preInstData.getMeterPlacement());
								caseInstInfo.setMeterBoard(preInstData.getMeterboard());
								caseInstInfo.setPhaseno(preInstData.getPhaseNo());
							}

							subCaseFromDB.forceItem(30);
							getCaseHandlingService().updateOrCreateCase(subCaseFromDB);
						}

          }
				}
				// The main case is stamped with timestamp 117 after every update, whether or not
				// any sub case matched.
				caseHandlingService.fastSetTimestamp(mainCaseFromDB.getCaseId(), mainCaseFromDB.getCaseTypeId(), "117", "Extranät", XDINUtil.getCurrentDate());

			}

		}
		catch(ApplicationException ae)
		{
			this.sessionCtx.setRollbackOnly();
			throw ae;
		}
		catch(EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch(Exception e)
		{
			this.sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}

	public ExtranetCompositePreInstallationVO getPreInstallationNotification(
			String caseId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getPreInstallationNotification");
		
		CaseBeanData mainCase = new CaseBeanData();
		CaseBeanData subcase = new CaseBeanData();
		PreInstallationNotificationBeanData preInstData = null;
		CaseBeanData subCase = null;
		CaseInstallationInfoData cii = null;

		ExtranetCompositePreInstallationVO extraPreInstVO = new ExtranetCompositePreInstallationVO();
		try {
			// Throws ClassCastException, reported as a ClientException below, when the case is not
			// a main connection case.
			MainConnectionCase mainConCase = (MainConnectionCase) getCaseHandlingService().getCaseDataAll(caseId);
			if (mainConCase.getCaseInstNotificationData() != null) {
				extraPreInstVO.setMainPreInstNotBeanData(DataObjectConverter.getPreInstallationNotificationBeanData(mainConCase.getCaseInstNotificationData()));
			}
			extraPreInstVO.setOrderer(getCustomer(mainConCase.getOrdererId()));
			// The customer is read from the main case's notification data, so a main case without
			// that data fails here with a NullPointerException.
			extraPreInstVO.setCustomer(getCustomer(extraPreInstVO.getMainPreInstNotBeanData().getCustomerId()));
			if (mainConCase.getCaseServisInfo() != null) {
				extraPreInstVO.setConServisBeanData(DataObjectConverter.getConServisBeanData(mainConCase.getCaseServisInfo()));
			}
			
			mainCase.setCaseId(caseId);
			CaseServiceLocal caseService = getCaseServiceHome().create();
			mainCase = caseService.getCase(mainCase);		

			extraPreInstVO.setMainCase(mainCase);
			// Sub-cases are looked up under the parent of the case read through CaseServiceLocal.
			// The requested case itself is skipped in the loop below.
			subcase.setCaseId(mainCase.getParentCaseId());
			Collection caseCol = caseService.getSubCases(subcase);
			Iterator subIter = caseCol.iterator();
			while (subIter.hasNext()) {
				subCase = (CaseBeanData) subIter.next();
				if (! StringUtil.equals(subCase.getCaseId(), caseId)) {
					BaseCaseData subCaseData = DataObjectConverter.getBaseCaseData(subCase, subCase.getCaseTypeId());
					// Only connection sub-cases are collected. For each one, a notification entry
					// is added at the same position in its list.
					if (subCaseData instanceof ConnectionCase) {
						extraPreInstVO.getSubCaseList().add(subCase);
						ConnectionCase connectionSubCase = (ConnectionCase) subCaseData;
						// Installation data marked "CHANGED" takes priority over "PRESENT" data.
						if (connectionSubCase.getCaseInstallationInfo("CHANGED") != null) {
							cii = connectionSubCase.getCaseInstallationInfo("CHANGED");
						} else {
							cii = connectionSubCase.getCaseInstallationInfo("PRESENT");
						}
						preInstData = new PreInstallationNotificationBeanData();
						preInstData.setFuse(cii.getFuse());
						preInstData.setMeterboard(cii.getMeterBoard());
						preInstData.setMeterPlacement(cii.getMeterPlacement());
						preInstData.setPhaseNo(cii.getPhaseno());
						extraPreInstVO.getSubPreInstNotBeanDataList().add(preInstData);
					}
				}
			}

			return extraPreInstVO;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}	

	public ExtranetCompositeCompletedInstallationNotificationVO getCompletedInstallationNotification(
			String caseId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCompletedInstallationNotification");
		
		ConServisBeanData conServisData = new ConServisBeanData();
		CaseInstallationLocalHome caseInstallationHome = null;
		CaseInstallationLocal caseInstallationBean = null;
		CaseInstallationBeanData caseInstData = new CaseInstallationBeanData();
		ExtranetCustomerVO customer = new ExtranetCustomerVO();
		InstallationBeanData installation = new InstallationBeanData();
		InstTariffBeanData instTariff = new InstTariffBeanData();
		ExtranetCompositeCompletedInstallationNotificationVO extraVO = new ExtranetCompositeCompletedInstallationNotificationVO();
		
		try {
			ExtranetCaseVO caseVO = getCase(caseId);
			
			// Empty or null ids leave the default empty objects in the result instead of failing
			// the lookup.
			if (caseVO.getCustomerId() != null && ! caseVO.getCustomerId().equals("")) {
				customer = getCustomer(caseVO.getCustomerId());
			}
			if (caseVO.getInstallationId() != null && ! caseVO.getInstallationId().equals("")) {
				installation = getInstallation(caseVO.getInstallationId(), caseVO.getNetwork());
				instTariff = getInstTariff(caseVO.getInstallationId(), caseVO.getNetwork());
			}
			
			extraVO.setInstTariffBeanData(instTariff);
			extraVO.setCaseVO(caseVO);
			extraVO.setCustomer(customer);
			extraVO.setInstallationBeanData(installation);
			
			caseInstallationHome = getCaseInstallationHome();
			// A case without stored installation data keeps the empty CaseInstallationBeanData.
			try {
				caseInstallationBean = caseInstallationHome.findByPrimaryKey(new CaseInstallationPK(caseVO.getCaseId()));
				caseInstData = caseInstallationBean.getData();
			} catch (ObjectNotFoundException oex) {
				// No installation stored for caseid
			}
			extraVO.setCaseInstallationBeanData(caseInstData);
			
			WMSCaseDatabaseHandler dbHandler = WMSCaseDatabaseHandlerFactory.getInstance().getCaseDatabaseHandler();
			// Servis data is read under the parent case id, not the requested case.
			CaseServisInfoData caseServisInfodata = dbHandler.getCaseServisInfo(caseVO.getParentCaseId());
			if (caseServisInfodata != null) {
				conServisData = DataObjectConverter.getConServisBeanData(caseServisInfodata);
			}
			
			extraVO.setConServisBeanData(conServisData);
			// Servis details are fetched only when both the servis number and the GIS server id
			// are non-empty, and a missing servis is tolerated.
			if (conServisData.getServisNo() != null && ! conServisData.getServisNo().equals("") && conServisData.getGisServerId() != null && ! conServisData.getGisServerId().equals("")) {
				try {
					ServisBeanData servisData = getServis(conServisData.getServisNo(), conServisData.getGisServerId());
					extraVO.setServisBeanData(servisData);					
				} catch (DataNotFoundException daoex) {
					// No data for servis
				}
			}
		
			return extraVO;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}	

	public List getRealEstates(String contactId, ExtranetRealEstateSearchVO searchVO) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getRealEstates");
		SearchPropertyDAO dao = null;
		Connection conn = null;
		try {
			dao = new OracleSearchPropertyDAO();
			conn = getConnection("InstallationDB");
			// With no contact id, the search runs only when property ids are given. With neither,
			// the result is null rather than an empty list.
			if (contactId != null && ! contactId.equals("")) {
				return (List) dao.searchProperty(contactId, searchVO, conn);
			} else if (searchVO != null && searchVO.getPropertyIds() != null) {
				// No contact given, search by property ids
				return (List) dao.searchProperty(contactId, searchVO, conn);
			}
			return null;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);			
		} finally {
		    try {
		        // The connection is always closed, and any failure while closing is ignored so the
		        // original result or exception is kept.
		        if (conn != null) conn.close(); 
		    } catch (Exception ignore) {}
		}		
	}

	/**
	 * Returns null for an empty or null case id. Every failure, including an ApplicationException,
	 * is wrapped as a ClientException.
	 */
	private TimeStampVO getLatestTimeStampVO(String caseId) throws ApplicationException {
		TimeStampDAO dao = null;
		Connection conn = null;
		try {
			dao = new OracleTimeStampDAO();
			conn = getConnection("ArendeDB");
			if (caseId != null && ! caseId.equals("")) {
				return dao.getLatestSetTimestamp(caseId, conn);
			}
			return null;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);			
		} finally {
		    try {
		        if (conn != null) conn.close(); 
		    } catch (Exception ignore) {}
		}		
	}

	public int getRealEstateCount(String contactId, ExtranetRealEstateSearchVO searchVO) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getRealEstateCount");
		SearchPropertyDAO dao = null;
		Connection conn = null;
		try {
			dao = new OracleSearchPropertyDAO();
			conn = getConnection("InstallationDB");
			// A count is made only for a non-empty contact id, otherwise 0, unlike getRealEstates,
			// which also accepts property ids.
			if (contactId != null && ! contactId.equals("")) {
				return dao.searchNoOfUsersProperty(contactId, searchVO, conn);
			}
			return 0;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);			
		} finally {
		    try {
		        if (conn != null) conn.close(); 
		    } catch (Exception ignore) {}
		}		
	}

	/**
	 * Shorthand for closing a contract with no meter reading, no forced reading and no annual
	 * consumption values.
	 */
	public ExtranetCaseVO closeContract(CompositeMoveManagementVO cmmVO) throws ApplicationException {
		return closeContract(cmmVO, null, false, null);
	}

	public ExtranetCaseVO closeContract(CompositeMoveManagementVO cmmVO,
			MeterReadingVO meterReading, boolean forceMeterReading, List annualConsumptionVOs) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.closeContract");

		CaseContractInfoData cMoveOut = null;
		MoveoutCase moveout = null;
		ExtranetCaseVO caseVO = null;
		try {
			CaseServiceLocal caseServiceOld = getCaseServiceHome().create();
			// Checks for an existing case of type 181 on this installation and network before
			// anything is created, the same type the move-out case is built from below.
			checkCaseExistence(caseServiceOld, String.valueOf(181), cmmVO.getInstallationId(), cmmVO.getNetwork());

			CaseHandlingServiceLocal caseService = getCaseHandlingService();
			ContractServiceLocal contractService = getContractService();

			// The case date is the day after the move start date, with the current time of day
			// added. For example a start date of 2020-03-31 would become 2020-04-01 at the time of
			// the call.
			String caseDateString = KSSUtil.rollDateString(cmmVO.getStartDate(), 1);
			Date caseDate = DateUtil.parseSimpleDate(caseDateString);
			caseDate = DateUtil.addCurrentTimeToDate( caseDate );

			// The customer on the move-out comes from the latest contract for the installation,
			// not from the caller's data.
			ContractVO contractMoveOut = contractService.getLatestContract(cmmVO.getInstallationId(), cmmVO.getNetwork());
	
			moveout = (MoveoutCase) CaseDataFactory.getInstance().getCaseData(181);
			cMoveOut = new CaseContractInfoData();
			cMoveOut.setCustomerId(contractMoveOut.getCustomerId());
			cMoveOut.setEndDate(cmmVO.getStartDate());
			moveout.setCaseContract(cMoveOut);
			moveout.setCustomerId(contractMoveOut.getCustomerId());
			moveout.setCaseDateTime(caseDate);
			moveout.setCaseInfo(cmmVO.getComment());
			moveout.setInstallationId(cmmVO.getInstallationId());
			moveout.setNetwork(cmmVO.getNetwork());
			moveout = (MoveoutCase) caseService.updateOrCreateCase(moveout);

			// The timestamps are read from the case returned by updateOrCreateCase, not the one
			// built above, so the lookups see whatever timestamps the stored case carries. Each is
			// written back separately through updateTimestamp.
			TimestampData ts1 = moveout.getTimestampList().getLatestTimestampOfType("1");
			ts1.setComment(cmmVO.getComment());
			caseService.updateTimestamp(moveout, ts1);
			TimestampData ts84 = moveout.getTimestampList().getLatestTimestampOfType("84");
			ts84.setTimestampDate(KSSUtil.getCurrentDate());
			ts84.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());
			caseService.updateTimestamp(moveout, ts84);

			TimestampData ts26 = moveout.getTimestampList().getLatestTimestampOfType("26");
			ts26.setTimestampDate(KSSUtil.getCurrentDate());
			ts26.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());
			caseService.updateTimestamp(moveout, ts26);
			
			// Only a disconnect gets timestamp type 76, and it takes the case date rather than the
			// current date.
			if (cmmVO.isDisconnect()) {
				TimestampData ts76 = moveout.getTimestampList().getLatestTimestampOfType("76");
				ts76.setTimestampDate(caseDate);
				ts76.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());
				caseService.updateTimestamp(moveout, ts76);
			}

			// A temporary address is stored only when at least one of the four after-move address
			// fields is non-empty.
			if ((cmmVO.getAfterMoveAddressCo() != null && ! cmmVO.getAfterMoveAddressCo().equals("")) ||
				(cmmVO.getAfterMoveAddressStreet() != null && ! cmmVO.getAfterMoveAddressStreet().equals("")) ||
				(cmmVO.getAfterMoveAddressPostCode() != null && ! cmmVO.getAfterMoveAddressPostCode().equals("")) ||
				(cmmVO.getAfterMoveAddressPostAddress() != null && ! cmmVO.getAfterMoveAddressPostAddress().equals(""))) {
				CustomerCaseServiceHomeLocal customerCaseHome = getCustomerCaseManagerHome();
				CustomerCaseServiceLocal customerCaseMgr = customerCaseHome.create();
				customerCaseMgr.storeOrCreateTemporaryCustomerAddress(new TemporaryCustomerAddressBeanData(moveout.getCaseId(),
					cmmVO.getCustIdAv(),
					cmmVO.getInstallationId(),
					cmmVO.getAfterMoveAddressCo(),
					cmmVO.getAfterMoveAddressStreet(),
					cmmVO.getAfterMoveAddressPostCode(),
					cmmVO.getAfterMoveAddressPostAddress()
					));
			}
			
			// Any failure in this block, including a missing contract or product, removes the
			// move-out case and is reported as a ClientException with its own message, not the
			// generic one below.
			try {
				ContractServiceInterface contractServiceExt = 
					ServiceLocator.getLocalService(ContractServiceInterface.class);
				
				ContractVO contract = getContractService().getLatestContract(moveout.getCaseContract().getCustomerId(), cmmVO.getInstallationId(), cmmVO.getNetwork());			
				ProductBeanData product = getProduct(contract.getProductId());
				
				contractServiceExt.changeProduct(moveout.getCaseId(), contract.getCustomerId(), contract.getInstallationId(), contract.getNetwork(), product.getPrProductCode(), contract.getStartDate(), cmmVO.getStartDate(), null, new HashMap());
				
			} catch (Exception e) {	
				// The move-out case is already stored by updateOrCreateCase, so it is removed here
				// when the product change fails. Without this a case would remain that was never
				// passed on through the contract service.
				caseService.removeCase(moveout);
				BaseLogHandler.error(getClass().getName(), "closeContract", "Error sending move out to CAB, rolled back");
				throw new ClientException("Error sending move out to CAB, rolled back", "", "", "", e);				
			}
			caseVO = new ExtranetCaseVO();
			caseVO.setCaseId(moveout.getCaseId());
			caseVO.setParentCaseId(moveout.getMainCaseId());
			caseVO.setCaseTypeName(CaseUtil.getCaseTypeName(moveout.getCaseTypeId()));
			caseVO.setInstallationId(moveout.getInstallationId());
			caseVO.setNetwork(moveout.getNetwork());
			caseVO.setStatusName(CaseUtil.getCaseStatusText(moveout.getStatusId()));
			caseVO.setRegDate(moveout.getCaseDate());
			caseVO.setStatusId(moveout.getStatusId());

			// Customer names are filled in only when the customer exists. A missing customer
			// leaves the case without customer id or names rather than failing.
			if (moveout.getCaseContract().getCustomerId() != null && ! moveout.getCaseContract().getCustomerId().equals("")) {
				CustomerLocalHome custHome = getCustomerHome();
				try {
					CustomerLocal custBean = custHome.findByPrimaryKey(new CustomerPK(moveout.getCaseContract().getCustomerId()));					
					caseVO.setCustomerId(moveout.getCaseContract().getCustomerId());
					caseVO.setCustomerFirstName(custBean.getCFirstName());
					caseVO.setCustomerLastName(custBean.getCLastName());
				} catch (ObjectNotFoundException oex) {
				}
			}
			
			// check if meter reading and annual consumption values are supplied and save
			if (meterReading != null) {
				addMeterReading(meterReading, forceMeterReading);
			}
			if (annualConsumptionVOs != null) {
				setAnnualConsumption(annualConsumptionVOs);
			}
			
			return caseVO;
		} catch (ApplicationException ae) {
			BaseLogHandler.error(getClass().getName(),"closeContract", "Error closing contract.");
			sessionCtx.setRollbackOnly();
			throw ae;
		} catch (EJBException ejbe) {
			BaseLogHandler.error(getClass().getName(),"closeContract", "Error closing contract.");
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			BaseLogHandler.error(getClass().getName(),"closeContract", "Error closing contract.");
			sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}		
	}	

	/**
	 * Shorthand for creating a contract with no meter reading, no forced reading and no annual
	 * consumption values.
	 */
	public ExtranetCaseVO createContract(CompositeMoveManagementVO cmmVO) throws ApplicationException {
		return createContract(cmmVO, null, false, null);
	}
     
    /** Creates a move-in (and, when needed, a move-out) for an installation and sends the contracts to CAB */
    public ExtranetCaseVO createContract(CompositeMoveManagementVO cmmVO, MeterReadingVO meterReading, boolean forceMeterReading, final List annualConsumptionVOs) throws ApplicationException{
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.createContract");
        
        CustomerCaseServiceLocal customerCaseMgr = null;
        CustomerCaseServiceHomeLocal customerCaseHome = null;
        ExtranetCaseVO caseVO = new ExtranetCaseVO();
        CaseBeanData caseData = new CaseBeanData();
        
        boolean closeContractInCAB = false;
 
        CaseContractInfoData cMoveOut = null;
        CaseContractInfoData cMoveIn = null;
       
        ContractCase movein = null;
        MoveoutCase moveout = null;
        
    	
    	try{
    		
    		CaseHandlingServiceLocal caseHandlerService= getCaseHandlingService();
    		
        	//get any existing case for installation and network
        	SimpleCaseData existingMoveout = null;
        	BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);         
        	searchData.setInstallationId(cmmVO.getInstallationId());
            searchData.setNetwork(cmmVO.getNetwork());
            searchData.setStatusId("1,2");
            searchData.setCaseTypeId(String.valueOf(181) + "," + String.valueOf(4));
            // Only the last matching case the search returns is kept; when several open move-out
            // or type-4 cases exist for the installation and network, earlier ones are ignored.
            Iterator caseIter = caseHandlerService.searchCase(searchData).iterator();         
            while (caseIter.hasNext()){
            	existingMoveout = (SimpleCaseData)caseIter.next();         	            	
            }
                     	
        	// Check for a move-in case on the installation
        	CaseServiceLocal caseService = getCaseServiceHome().create();
        	// Runs before anything is created, so a move-in case of type 182 already on the
        	// installation is checked for before any case is built.
        	checkCaseExistence(caseService, String.valueOf(182), cmmVO.getInstallationId(), cmmVO.getNetwork());
        	
        	
        	//no existing case, or existing case is a WMS case type - create the cases in WMS
        	if(existingMoveout == null || WMSHandler.getInstance().isWMSCaseType(existingMoveout.getCaseTypeId())){
        		BaseLogHandler.debug(this.getClass().getName(),"createContract", "Create new move-in case!");
        		
        		Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate()); 
       			// The start date carries no time of day, so the current time is added to give the
       			// case a full timestamp.
       			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
       			
       			movein = (ContractCase)CaseDataFactory.getInstance().getCaseData(182);
       			cMoveIn = new CaseContractInfoData();
       			cMoveIn.setCustomerId(cmmVO.getCustIdIn());
       			cMoveIn.setStartDate(cmmVO.getStartDate());
       			movein.setCaseContract(cMoveIn);
       			movein.setCaseDateTime(caseDate);
       			movein.setCustomerId(cmmVO.getCustIdIn());
       			movein.setInstallationId(cmmVO.getInstallationId());
       			movein.setNetwork(cmmVO.getNetwork());
       			movein.setCaseInfo(cmmVO.getComment());
       			
       			//a new product can be selected already at create time
       			if(!StringUtil.isBlank(cmmVO.getNewMoveInProductId())){
       				CaseContractInfoData contractData = new CaseContractInfoData();
           			contractData.setProductId(cmmVO.getNewMoveInProductId());
           			contractData.setStartDate(cmmVO.getStartDate());
           			contractData.setInstallationId(cmmVO.getInstallationId());
           			contractData.setNetwork(cmmVO.getNetwork());
           			contractData.setCustomerId(cmmVO.getCustIdIn());
           			movein.setCaseContract(contractData);
       			}
       			
       			
       			
        		//if a move-out case exists, add this new move-in to it
        		if(existingMoveout != null){
        			//Retrieve old moveout case and to be able to create a case update 
        			moveout = (MoveoutCase) caseHandlerService.getCaseDataAll(existingMoveout.getCaseId());
        		
        			
           		}else{
           			BaseLogHandler.debug(this.getClass().getName(),"createContract", "Create new move-out case");

           			//get old contract to roll data from
        			ContractServiceLocal contractService = getContractService();
        			// The customer of the latest contract becomes the move-out customer; the shown
        			// code does not handle a null result here.
        			ContractVO contractMoveOut = contractService.getLatestContract(cmmVO.getInstallationId(), cmmVO.getNetwork());
        			// The old contract ends the day before the new one starts, e.g. a start date
        			// of 2024-03-01 gives an end date of 2024-02-29.
        			String endDate = KSSUtil.rollDateString(cmmVO.getStartDate(), -1);
        			
        			moveout = (MoveoutCase)CaseDataFactory.getInstance().getCaseData(181);
           			cMoveOut = new CaseContractInfoData();
           			cMoveOut.setCustomerId(contractMoveOut.getCustomerId());
           			cMoveOut.setEndDate(endDate);
           			moveout.setCaseContract(cMoveOut);
           			moveout.setCustomerId(contractMoveOut.getCustomerId());
           			moveout.setCaseDateTime(caseDate);
           			moveout.setCaseInfo(cmmVO.getComment());
           			moveout.setInstallationId(cmmVO.getInstallationId());
           			moveout.setNetwork(cmmVO.getNetwork());
           			
           			// Only a move-out created in this call marks the old contract for closing in
           			// CAB and for removal if CAB fails; an existing move-out is left as it was.
           			closeContractInCAB = true;
                     
        		}
        		
        		// The move-in is saved through the move-out case, so both are stored by one
        		// updateOrCreateCase call.
        		moveout.setMoveinCase(movein);
           		// The returned case replaces the local one because the timestamps read below come
           		// from the saved case.
           		moveout = (MoveoutCase) caseHandlerService.updateOrCreateCase(moveout);
           		
           		//set comment on timestamp 2
       			TimestampData ts1 = moveout.getTimestampList().getLatestTimestampOfType("2");   
           		ts1.setComment(cmmVO.getComment());	        		                  		                      		
           		caseHandlerService.updateTimestamp(moveout, ts1);
           			
           		TimestampData ts84 = moveout.getTimestampList().getLatestTimestampOfType("84");   
           		//if timestamp 84 not given, stamp it with dates and registration for the created case
           		if (ts84.getTimestampDate() == null ) {
            		ts84.setTimestampDate(KSSUtil.getCurrentDate());
            		ts84.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());	        		                  		                      		
            		caseHandlerService.updateTimestamp(moveout, ts84);
            			
            		TimestampData ts26 = moveout.getTimestampList().getLatestTimestampOfType("26");   
            		ts26.setTimestampDate(KSSUtil.getCurrentDate());
            		ts26.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());	        		                  		                      		
            		caseHandlerService.updateTimestamp(moveout, ts26);
            			            			
               	}

    			// Timestamp 70 is stamped on every call, whatever the state of timestamp 84.
    			TimestampData ts70 = moveout.getTimestampList().getLatestTimestampOfType("70");   
        		ts70.setTimestampDate(KSSUtil.getCurrentDate());
        		ts70.setTimestampSignature(sessionCtx.getCallerPrincipal().getName());	        		                  		                      		
        		caseHandlerService.updateTimestamp(moveout, ts70);

        		//build return VO      			
   				caseVO = new ExtranetCaseVO();
    			caseVO.setCaseId(moveout.getCaseId());
    			caseVO.setParentCaseId(moveout.getMainCaseId());
    			caseVO.setCaseTypeName(CaseUtil.getCaseTypeName(moveout.getCaseTypeId()));
    			caseVO.setInstallationId(moveout.getInstallationId());
    			caseVO.setNetwork(moveout.getNetwork());
    			caseVO.setStatusName(CaseUtil.getCaseStatusText(moveout.getStatusId()));
    			caseVO.setRegDate(moveout.getCaseDate());
    			caseVO.setStatusId(moveout.getStatusId());        			

    			// Names are looked up only for a non-empty customer id; an unknown customer leaves
    			// the names unset and does not fail the call.
    			if( moveout.getCaseContract().getCustomerId() != null && ! moveout.getCaseContract().getCustomerId().equals("")) {        			    			
   		            CustomerLocalHome custHome = getCustomerHome();
                    try{
                    	CustomerLocal custBean = custHome.findByPrimaryKey(new CustomerPK(moveout.getCaseContract().getCustomerId()));        	        					
	       					caseVO.setCustomerId(moveout.getCaseContract().getCustomerId());
	       					caseVO.setCustomerFirstName(custBean.getCFirstName());
		      	        	caseVO.setCustomerLastName(custBean.getCLastName());
                    }catch (ObjectNotFoundException oex){}
   		        }  				
    			
    			
        	}else{
        		//existing case is not a WMS case type - old move-process
        		BaseLogHandler.debug(this.getClass().getName(),"createContract", "Gammal \u00e4rendetyp!");
        		
        		CompositeCustomerCaseVO ccvoAv = new CompositeCustomerCaseVO();
        		CompositeCustomerCaseVO ccvoIn = new CompositeCustomerCaseVO();

       			Date caseDate = DateUtil.parseSimpleDate(cmmVO.getStartDate()); 
       			caseDate = DateUtil.addCurrentTimeToDate(caseDate);
       				
     			ccvoAv.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
    			ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());

      			ccvoAv.getCaseBeanData().setINetwork(cmmVO.getNetwork());
    			ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());

    			ccvoAv.getCaseBeanData().setCaseTypeId(String.valueOf(181));
    			ccvoIn.getCaseBeanData().setCaseTypeId(String.valueOf(182));

    			ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
	        			
	        	ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getCustomerBeanData().setCCustomerId(cmmVO.getCustIdIn());

	   			//get the ejb-bean
	    		customerCaseHome = getCustomerCaseManagerHome();
	    		customerCaseMgr = customerCaseHome.create();
	    		/* Call load move management in order to load data from the transaction database */
	    		customerCaseMgr.loadMoveManagement(ccvoAv, ccvoIn);
	    		
	    		 // The move-out date is set only when the loaded case date is an empty string; a
	    		 // null date or any other value is left as loaded.
	    		 if (ccvoAv.getCaseBeanData().getCaseDate() != null && ccvoAv.getCaseBeanData().getCaseDate().equals("")) {	    		
		    		    //the move-out date depends on whether CAB is the active invoice system
		    		    if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
		    		        // With CAB as invoice system the move-out falls on the move-in date
		    		        // itself; otherwise it is rolled back one day.
		    		        ccvoAv.getCaseBeanData().setCaseDateTime(caseDate);
		    		    } else {
		                    ccvoAv.getCaseBeanData().setCaseDateTime(DateUtil.rollDays(caseDate,-1));
		    		    }
	    		  
	    		}
	        		        	
	        	// These fields are set again after loadMoveManagement, which may have replaced the
	        	// move-in data with values from the transaction database.
	        	ccvoIn.getCaseBeanData().setIInstallationId(cmmVO.getInstallationId());
	        	ccvoIn.getCaseBeanData().setINetwork(cmmVO.getNetwork());              		        		
	        	ccvoIn.getCaseBeanData().setCaseDateTime(caseDate);
	        	ccvoIn.getInstCustomerBeanData().setIcInstallationId( cmmVO.getInstallationId());
	        	ccvoIn.getInstCustomerBeanData().setIcNetwork(cmmVO.getNetwork());
	        	ccvoIn.getCaseBeanData().setCCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getCustomerBeanData().setCCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getInstCustomerBeanData().setIcCustomerId(cmmVO.getCustIdIn());
	        	ccvoIn.getAddressBeanData().setACustomerId(cmmVO.getCustIdIn());
	        	/* Set the case data */
	        	ccvoIn.getCaseBeanData().setCaseInfo(cmmVO.getComment());
                            	
	        	//Set that this case should add a new contract to the installation
	        	ccvoIn.setConfirmContractInflytt("Y");
	
	        	//Save the move in process
	        	HashMap moves = customerCaseMgr.saveMoveManagement(ccvoAv, ccvoIn, new MeterReadingVO());

	    		//get the ejb-bean
	    		CaseServiceHomeLocal caseHome = getCaseServiceHome();
				caseService = caseHome.create();
				
				// The saved versions replace the local objects, so case ids and timestamps below
				// come from the stored cases.
				ccvoAv = (CompositeCustomerCaseVO) moves.get("ccvoAv");
				ccvoIn = (CompositeCustomerCaseVO) moves.get("ccvoIn");
	            
	    		// The return VO is filled only when the save gave the move-out a case id;
	    		// otherwise an empty VO is returned.
	    		if(ccvoAv.getCaseBeanData().getCaseId() != null && ! ccvoAv.getCaseBeanData().getCaseId().equals("")){

	    			caseData.setCaseId(ccvoAv.getCaseBeanData().getCaseId());
	    			caseData = caseService.getCase(caseData);

	        	//build return VO      			
	    			caseVO.setCaseId(caseData.getCaseId());
	    			caseVO.setParentCaseId(caseData.getParentCaseId());
	    			caseVO.setCaseTypeName(caseData.getCaseTypeName());
	    			caseVO.setInstallationId(caseData.getIInstallationId());
	    			caseVO.setNetwork(caseData.getINetwork());
	    			caseVO.setCustomerId(caseData.getCCustomerId());
	    			caseVO.setStatusName(caseData.getStatusName());
	    			caseVO.setRegDate(caseData.getCaseDate());
	    			caseVO.setStatusId(caseData.getStatusId());        			

	    			
	    			if( caseData.getCCustomerId() != null && ! caseData.getCCustomerId().equals("")){
	        			
	            	//get customer bean
		    			CustomerLocalHome custHome = null;
		    			CustomerLocal custBean = null;
		    			CustomerBeanData custData = null;
		    		
			      	    custHome = getCustomerHome();
			      	    try{
			      	    	custBean = custHome.findByPrimaryKey(new CustomerPK(caseData.getCCustomerId()));		        
			      	    	custData = custBean.getData();
			      	    	caseVO.setCustomerFirstName(custData.getCFirstName());
		      	        	caseVO.setCustomerLastName(custData.getCLastName());
			      	    }catch (ObjectNotFoundException oex){}
	    			}  				
	    			
	    			
	    		}//end if caseId
	    		
	    		//updateTimestamp
	    		TimeStampBeanData tsbdAv = ccvoAv.getTimestamp();
	    		HashMap timestamp_vec = null;
	    		TimeStampVO vo = null;

	    		timestamp_vec = tsbdAv.getTimeStampMap();
	    		
	    		vo = (TimeStampVO) timestamp_vec.get("2");
	    		vo.setTimeStampComment(cmmVO.getComment());
	    		
	    		vo = (TimeStampVO) timestamp_vec.get("84");
	    		
	    		// The block runs only when timestamp 84 holds an empty string; a null date goes to
	    		// the else branch and only 70 and 114 are stamped.
	    		if ((vo.getTimeStampDate() != null && vo.getTimeStampDate().equals(""))) {//timestamps 84, 70, 114 and 26

	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		vo = (TimeStampVO) timestamp_vec.get("70");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		vo = (TimeStampVO) timestamp_vec.get("114");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		vo = (TimeStampVO) timestamp_vec.get("26");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	        		
	        		//surveillance
	        		ElegansController elegans = ElegansControllerFactory.getDefaultController(sessionCtx.getCallerPrincipal().getName());
	        		// Surveillance is handled only when 84 is stamped in this call.
	        		elegans.creDelSurveillance(ccvoAv.getCaseBeanData());
	    		}else{
	    			vo = (TimeStampVO) timestamp_vec.get("70");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	    			vo = (TimeStampVO) timestamp_vec.get("114");
	        		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	        		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	    		}
	      		caseService.updateTimeStamp(tsbdAv);
	      		
	      		//updateTimestamp
	      		TimeStampBeanData tsbdIn = ccvoIn.getTimestamp();
	      		HashMap timestamp_vec_in = null;
	      		timestamp_vec_in = tsbdIn.getTimeStampMap();

	      		// The move-in gets only timestamp 26, and it is stamped on every call.
	      		vo = (TimeStampVO) timestamp_vec_in.get("26");
	      		vo.setTimeStampDate(KSSUtil.getCurrentDateAsString());
	      		vo.setTimeStampSign(sessionCtx.getCallerPrincipal().getName());
	      		
	      		caseService.updateTimeStamp(tsbdIn);        		
	        	
        	}
        	
    	
    	
	    	//Either update or create in external system
	    	try {
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract", "Send move-in and eventually move-out to CAB");
	    		
	    		ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);

	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","cmmVO.getInstallationId() = " + cmmVO.getInstallationId());
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","cmmVO.getNetwork() = " + cmmVO.getNetwork());
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","cmmVO.getStartDate() = " + cmmVO.getStartDate());
	    		ContractVO contract;
	    		try {
	    			// The contract valid on the day before the start date is the outgoing one; its
	    			// product and dates feed both CAB calls below.
	    			contract = getContractService().getContractByDate(cmmVO.getInstallationId(), cmmVO.getNetwork(),
	    					KSSUtil.rollDateString(cmmVO.getStartDate(),-1));
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract","contract = " + contract);
	    		}catch(ObjectNotFoundException oe) {
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract", "Trying to get old CONTRACT: "+oe.getMessage(),oe);
	    			BaseLogHandler.error(this.getClass().getName(),"createContract",oe);
	    			// Without an outgoing contract nothing can be sent to CAB, so the call fails
	    			// and the outer handler marks the transaction for rollback.
	    			throw new ClientException("Could not find the contract for the movingout-customer , rolled back", "", "", "", oe);
	    		}

	    		if(closeContractInCAB){
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract","Close old contract in CAB ");
	    			ProductBeanData oldProduct = getProduct(contract.getProductId());
	    			// The old contract is closed in CAB with the day before the move-in as its end
	    			// date, and only when the move-out was created in this call.
	    			contractServiceExt.changeProduct(moveout.getCaseId(), contract.getCustomerId(), contract.getInstallationId(), contract.getNetwork(), 
		    				oldProduct.getPrProductCode(), contract.getStartDate(), KSSUtil.rollDateString(cmmVO.getStartDate(),-1), 
							null, new HashMap());
 	    		}
	    		
	    		BaseLogHandler.debug(this.getClass().getName(),"createContract","Create new contract in CAB ");
	    		ProductBeanData newProduct;
    			// The product chosen at create time wins; otherwise the new customer keeps the
    			// outgoing contract's product.
    			if(!StringUtil.isBlank(cmmVO.getNewMoveInProductId()))
        			newProduct = getProduct(cmmVO.getNewMoveInProductId());
        		else
        			newProduct = getProduct(contract.getProductId());
    			
    			// The new contract has no end date and uses the move-in customer's address.
    			contractServiceExt.changeProduct(moveout.getCaseId(), cmmVO.getCustIdIn(), contract.getInstallationId(), contract.getNetwork(), 
            				newProduct.getPrProductCode(), cmmVO.getStartDate(), "", 
            				getAddress(cmmVO.getCustIdIn()), new HashMap());
    			
	    		//send meter readings
	    		if(meterReading != null){
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract", "forceMeterReading= " + forceMeterReading);
	    			BaseLogHandler.debug(this.getClass().getName(),"createContract", "Add new meterReading: " + meterReading);
	    			// forceMeterReading is passed on to addMeterReading unchanged.
	    			addMeterReading(meterReading, forceMeterReading);
	    		}	
	            
	            //Add the annual consumption 
	            if(annualConsumptionVOs!=null){
	            	setAnnualConsumption(annualConsumptionVOs);
	            }                      
	        	
				BaseLogHandler.debug(this.getClass().getName(),"createContract", "DONE creating new contract!");
			} catch (Exception e) {					
				BaseLogHandler.debug(this.getClass().getName(),"createContract", "Updating data in CAB failed, changes rolled back",e);
				
				//only clear moveout if created in this try
				caseHandlerService.removeCase(moveout.getMoveinCase());
				if(closeContractInCAB)
					caseHandlerService.removeCase(moveout);
				       				
				String errorMessage = "Error sending move in to CAB, chnages rolled back";
				if(e instanceof CABResponseException)
					errorMessage += " Message from CAB: "+((CABResponseException)e).getCabErrorMessage();
				else
					errorMessage += e.getClass().getName() + " Message: "+e.getMessage();
				BaseLogHandler.error(this.getClass().getName(),"createContract","Error sending move in to CAB, rolled back: " + errorMessage);
				// The ClientException is caught by the outer handler, which marks the transaction
				// for rollback and rethrows it.
				throw new ClientException("Error sending move in to CAB, rolled back", "", "", "", e);

			}//end catch
    		
    	}catch(ApplicationException ae){
			// Every failure marks the container transaction for rollback before rethrowing, so no
			// case or timestamp change is committed.
			sessionCtx.setRollbackOnly();
			throw ae;    		
    	}catch (EJBException ejbe) {
    		sessionCtx.setRollbackOnly();
    		// EJB exceptions are turned into ApplicationException so callers see one exception
    		// type.
    		ApplicationException appe = ExceptionParser.parse(ejbe);
    		throw appe;
    	}catch (Exception e) {
			sessionCtx.setRollbackOnly();
			BaseLogHandler.error(this.getClass().getName(),"createContract","Ohanterat fel: " + e.getMessage());
			BaseLogHandler.error(this.getClass(),e);
		    throw new ClientException("Ohanterat fel: " + e.getMessage(),"", "", "", e);
    	}
    	
    	return(caseVO);
      	    	
    	
    }


	/**
	 * Returns the installations of a property, each carrying the same list of property contacts
	 * with role "6".
	 */
	public List getInstallationsInRealEstate(String iPropertyNo) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.getInstallationsInRealEstate");

		Connection anlConn = null;
		Connection custConn = null;
		Connection conn = null;
		InstallationLocalHome instHome = null;
		CustomerLocalHome custHome = null;
		InstallationLocal instBean = null;
		CustomerLocal custBean = null;
		InstallationBeanData instData = null;
		CustomerBeanData custData = null;
		InstCustomerBeanData instCustData = null;

		try
		{
			BaseLogHandler.debug(this.getClass().getName(), "getInstallationsInRealEstate", "Start");

			anlConn = getConnection("InstallationDB");

			//Först hämtas kontaktpersoner för fastigheten
			List contactList = getPropertyContactByPropertyNoAndRoleId(iPropertyNo, "6");

			//Sen hämtas installationer i fastigheten
			BaseSearchCustomerDAO dao = (BaseSearchCustomerDAO) (FocusDAOFactory.getInstance("SEARCH_CUSTOMER_DAO_FACTORY")).getDAO();
			// The customer database name comes from the DAO, so both connections must be open
			// before the DAO query that joins installation and customer data.
			custConn = getConnection(dao.getCustomerDBName());
			List instRealEstateList = dao.getInstallationsInRealEstate(iPropertyNo, anlConn, custConn);

			//Och här läggs kontaktpersonerna till, som ett attribut på varje ExtranetInstallationInRealEstateVO!
			Iterator it = instRealEstateList.iterator();
			while (it.hasNext())
			{
				ExtranetInstallationInRealEstateVO vo = (ExtranetInstallationInRealEstateVO) it.next();
				vo.setContactList(contactList);
			}
			return instRealEstateList;
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
		finally
		{
			try
			{
				if (anlConn != null)
				{
					anlConn.close();
				}
			}
			catch (Exception ignore)
			{}
			try
			{
				if (custConn != null)
				{
					custConn.close();
				}
			}
			catch (Exception ignore)
			{}
		}
	}


	/**
	 * Returns an empty MeterReadingVO, without calling the installation service, when the
	 * installation id or network is null or empty.
	 */
	public MeterReadingVO getMeterReadingBasis(String iInstallationId, String iNetwork) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.getMeterReadingBasis");
		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		InstallationBeanData instData = new InstallationBeanData();
		MeterReadingVO mrVO = new MeterReadingVO();
		try
		{
			if (iInstallationId != null && !iInstallationId.equals("") && iNetwork != null && !iNetwork.equals(""))
			{
				iHome = getInstallationServiceHome();
				iBean = iHome.create();
				instData.setIInstallationId(iInstallationId);
				instData.setINetwork(iNetwork);

				mrVO = iBean.getMeterReading(instData);
			}
			return mrVO;
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}


	/**
	 * Records a completion timestamp on a connection case, optionally stores the connection date
	 * on its main case, then sends the pre-order mail or SMS.
	 */
	public void createCompletedInstallationNotification(ExtranetCompletedInstallationNotificationVO completedNotificationVO) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.createCompletedInstallationNotification");
		CaseHandlingServiceLocal caseHandlingService;
		try
		{
			caseHandlingService = getCaseHandlingService();
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.doGetTimestampList();
			ConnectionCase caseData = (ConnectionCase) caseHandlingService.getCaseData(completedNotificationVO.getCaseId(), filter);

			DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

			// Timestamp "13" marks a preliminary notice and "14" the final notice; both are
			// stamped as coming from the extranet with the current date.
			if (!completedNotificationVO.isFinalNotice())
			{
				caseHandlingService.fastSetTimestamp(caseData.getCaseId(), caseData.getCaseTypeId(), "13", "Extran\u00e4t",
						KSSUtil.getCurrentDate(), completedNotificationVO.getInformation());
			}
			else if (completedNotificationVO.isFinalNotice())
			{
				caseHandlingService.fastSetTimestamp(caseData.getCaseId(), caseData.getCaseTypeId(), "14",
						"Extran\u00e4t", KSSUtil.getCurrentDate(), completedNotificationVO.getInformation());
			}

			//Spara ev. slutdatum på huvudärendet
			if (completedNotificationVO.getConnectionDate() != null && !completedNotificationVO.getConnectionDate().equals(""))
			{
				MainConnectionCase mainCaseData = (MainConnectionCase) caseHandlingService.getCaseDataAll(caseData.getMainCaseId());

				// The connection date is only stored when the main case already has service info;
				// no new service info is created here.
				if (mainCaseData.getCaseServisInfo() != null)
				{
					CaseServisInfoData caseServis = mainCaseData.getCaseServisInfo();
					caseServis.setConnectionDate(completedNotificationVO.getConnectionDate());

					caseHandlingService.updateOrCreateCase(mainCaseData);
				}

			}

			//Skicka mail till kontaktperson vid reservationsobjekt!
			sendMailOrSMSForPreOrder(caseData.getCaseId());

		}
		catch (ApplicationException ae)
		{
			sessionCtx.setRollbackOnly();
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
	}


	/**
	 * Builds the contact with its main address and communication channels, plus up to five related
	 * contacts carrying only name, org number, mobile and e-mail.
	 */
	public ExtranetContactVO getContact(String iContactId, String iRoleId) throws ApplicationException
	{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString()
				+ " FocusExtranetServiceBean.getContact");

		ContactLocalHome contactHome = null;
		ContactLocal contactBean = null;
		ContactBeanData contactData = null;

		ContactAddressLocalHome contactAddressHome = null;
		ContactAddressLocal contactAddressBean = null;
		ContactAddressBeanData contactAddressData = null;
		ContactCommunicationLocalHome contactCommunicationHome = null;

		ContactCommunicationLocal contactCommunicationBean = null;
		ContactCommunicationBeanData commHomeData = null;
		ContactCommunicationBeanData commMobileData = null;
		ContactCommunicationBeanData commWorkData = null;
		ContactCommunicationBeanData commEmailData = null;
		ContactCommunicationBeanData commFaxData = null;
		ContactCommunicationBeanData commSwitchData = null;

		List contactList = new ArrayList();
		ExtranetContactVO contactVO = new ExtranetContactVO();

		SearchContactDAO dao = null;
		Connection conn = null;

		try
		{
			//Kontakt
			contactHome = getContactHome();
			try
			{
				contactBean = contactHome.findByPrimaryKey(new ContactPK(iContactId));
				contactData = contactBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				contactData = new ContactBeanData();
			}
			//Kontaktadress
			contactAddressHome = getContactAddressHome();
			try
			{
				// Only the address keyed "HA" with sequence "1" is read; other addresses of the
				// contact are not returned.
				contactAddressBean = contactAddressHome.findByPrimaryKey(new ContactAddressPK(iContactId, "HA", "1"));
				contactAddressData = contactAddressBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				contactAddressData = new ContactAddressBeanData();
			}

			//Hem
			contactCommunicationHome = getContactCommunicationHome();
			try
			{
				// findByDataAndGetFirst returns one row per communication type, so when a contact
				// has several numbers of the same type only the first is used.
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "HEM");
				commHomeData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commHomeData = new ContactCommunicationBeanData();
			}
			//Mobil
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "MOBIL");
				commMobileData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commMobileData = new ContactCommunicationBeanData();
			}
			//Arbete
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "ARBETE");
				commWorkData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commWorkData = new ContactCommunicationBeanData();
			}
			//E-post
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "E-POST");
				commEmailData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commEmailData = new ContactCommunicationBeanData();
			}
			//Fax
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "FAX");
				commFaxData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commFaxData = new ContactCommunicationBeanData();
			}
			//Växel
			try
			{
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(iContactId, "V\u00c4XEL");
				commSwitchData = contactCommunicationBean.getData();
			}
			catch (javax.ejb.ObjectNotFoundException oex)
			{
				commSwitchData = new ContactCommunicationBeanData();
			}

			contactVO.setContactId(iContactId);
			contactVO.setRoleId(iRoleId);
			contactVO.setFirstName(contactData.getConFirstName());
			contactVO.setLastName(contactData.getConLastName());
			contactVO.setOrgNo(contactData.getConOrgNo());
			contactVO.setStreet(contactAddressData.getCaStreet());
			contactVO.setPostCode(contactAddressData.getCaPostCode());
			contactVO.setPostAddress(contactAddressData.getCaPostAddress());
			contactVO.setCo(contactAddressData.getCaCo());
			contactVO.setCommCellPhone(commMobileData.getCcCommunication());
			contactVO.setCommEmail(commEmailData.getCcCommunication());
			contactVO.setCommFax(commFaxData.getCcCommunication());
			contactVO.setCommWork(commWorkData.getCcCommunication());
			contactVO.setCommHome(commHomeData.getCcCommunication());
			contactVO.setCommSwitchBoard(commSwitchData.getCcCommunication());

			//Kontaktens relationer
			dao = new OracleSearchContactDAO();
			conn = getConnection("InstallationDB");
			ContactRelationBeanData conRelData = new ContactRelationBeanData();
			conRelData.setCrelContactIdMain(iContactId);
			conRelData.setCrelRoleIdMain(iRoleId);

			//Sätter vilken relaterad som ska hämtas beroende på inskickad roll
			if (iRoleId != null && iRoleId.equals("5"))
			{
				conRelData.setCrelRoleIdRelated("11");
			}
			else if (iRoleId != null && iRoleId.equals("6"))
			{
				conRelData.setCrelRoleIdRelated("7");
			}
			//Hämtar relater
			Vector contactVec = (Vector) dao.searchContactRelations(conRelData, conn);

			ExtranetContactVO contactDataTmp = null;
			int noOfCon = 0;
			//Vi begränsar antalet till fem personer
			if (contactVec.size() > 5)
			{
				noOfCon = 5;
			}
			else
			{
				noOfCon = contactVec.size();
			}
			for (int i = 0; i < noOfCon; i++)
			{
				contactDataTmp = new ExtranetContactVO();

				ContactRelationBeanData relData = (ContactRelationBeanData) contactVec.elementAt(i);
				contactDataTmp.setContactId(relData.getCrelContactIdRelated());

				//Hämtar kontaktinformationen till den relaterade kontakten!
				contactHome = getContactHome();
				try
				{
					contactBean = contactHome.findByPrimaryKey(new ContactPK(contactDataTmp.getContactId()));
					contactData = contactBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException oex)
				{
					contactData = new ContactBeanData();
				}
				//E-post
				try
				{
					contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(contactDataTmp.getContactId(), "E-POST");
					commEmailData = contactCommunicationBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException oex)
				{
					commEmailData = new ContactCommunicationBeanData();
				}
				//Mobil
				try
				{
					contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(contactDataTmp.getContactId(), "MOBIL");
					commMobileData = contactCommunicationBean.getData();
				}
				catch (javax.ejb.ObjectNotFoundException oex)
				{
					commMobileData = new ContactCommunicationBeanData();
				}

				//Sätter data
				contactDataTmp.setRoleId(conRelData.getCrelRoleIdRelated());
				contactDataTmp.setFirstName(contactData.getConFirstName());
				contactDataTmp.setLastName(contactData.getConLastName());
				contactDataTmp.setOrgNo(contactData.getConOrgNo());

				contactDataTmp.setCommCellPhone(commMobileData.getCcCommunication());
				contactDataTmp.setCommEmail(commEmailData.getCcCommunication());

				//Läggs in i listan
				contactList.add(contactDataTmp);
			}
			contactVO.setContactList(contactList);
		}
		catch (ApplicationException ae)
		{
			throw ae;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception e)
		{
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore)
			{}
		}
		return contactVO;
	}

	public void saveContact(ExtranetContactVO contact) throws ApplicationException{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.saveContact");
		
		ContactLocalHome contactHome = null;
		ContactLocal contactBean = null;
		
		ContactBeanData contactData = new ContactBeanData();	
		
		ContactAddressLocalHome contactAddressHome = null;
		ContactAddressLocal contactAddressBean = null;
		ContactAddressBeanData contactAddressData = new ContactAddressBeanData();
		
		ContactCommunicationLocalHome contactCommunicationHome = null;
		ContactCommunicationLocal contactCommunicationBean = null;
		ContactCommunicationBeanData commData = new ContactCommunicationBeanData();

		try{
			
			//#########################################################################################
			//Contact table
			//#########################################################################################
			contactData.setConContactId(contact.getContactId());
			
			contactHome = getContactHome();
			try{
				//Existing contact
				contactBean = contactHome.findByPrimaryKey(new ContactPK(contactData.getConContactId()));
				contactData = contactBean.getData();
				contactData.setConFirstName(contact.getFirstName());
				contactData.setConLastName(contact.getLastName());
				contactData.setConOrgNo(contact.getOrgNo());
				contactBean.setData(contactData);
			} catch (ObjectNotFoundException oex) {
				//New contact, insert
				contactData.setConFirstName(contact.getFirstName());
				contactData.setConLastName(contact.getLastName());
				contactData.setConOrgNo(contact.getOrgNo());
				contactHome.create(contactData);
			}
			
			//#########################################################################################
			//ContactAddress table
			//#########################################################################################			
			contactAddressData.setCaContactId(contactData.getConContactId());
			contactAddressData.setCaAddressSeq("1");
			contactAddressData.setCaAddressType("HA");
			
			
			contactAddressHome = getContactAddressHome();
			try {
				//If ContactAddress exist
				contactAddressBean = contactAddressHome.findByPrimaryKey(new ContactAddressPK(contactData.getConContactId(), "HA", "1"));
				contactAddressData = contactAddressBean.getData();
				contactAddressData.setCaStreet(contact.getStreet());
				contactAddressData.setCaPostCode(contact.getPostCode());
				contactAddressData.setCaPostAddress(contact.getPostAddress());
				contactAddressData.setCaCo(contact.getCo());
				contactAddressBean.setData(contactAddressData);
			} catch (ObjectNotFoundException oex) {
				//New insert
				contactAddressData.setCaStreet(contact.getStreet());
				contactAddressData.setCaPostCode(contact.getPostCode());
				contactAddressData.setCaPostAddress(contact.getPostAddress());
				contactAddressData.setCaCo(contact.getCo());
				contactAddressHome.create(contactAddressData);
			}
			
			//#########################################################################################
			//ContactCommunication table
			//#########################################################################################
			//Arbete number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("ARBETE");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommWork());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommWork() != null && !contact.getCommWork().equals("")){						
					commData.setCcCommunication(contact.getCommWork());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Hem number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("HEM");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommHome());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommHome() != null && !contact.getCommHome().equals("")){						
					commData.setCcCommunication(contact.getCommHome());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Mobil number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("MOBIL");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommCellPhone());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommCellPhone() != null && !contact.getCommCellPhone().equals("")){						
					commData.setCcCommunication(contact.getCommCellPhone());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Fax number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("FAX");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommFax());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommFax() != null && !contact.getCommFax().equals("")){						
					commData.setCcCommunication(contact.getCommFax());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Email
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("E-POST");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommEmail());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommEmail() != null && !contact.getCommEmail().equals("")){						
					commData.setCcCommunication(contact.getCommEmail());			
					contactCommunicationHome.create(commData);
				}
			}

			//Switchboard
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("VÄXEL");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommSwitchBoard());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommSwitchBoard() != null && !contact.getCommSwitchBoard().equals("")){						
					commData.setCcCommunication(contact.getCommSwitchBoard());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Related contacts: update, delete or insert each according to its operation
			if(contact.getContactList() != null  && contact.getContactList().size() > 0){
				ExtranetContactVO extraVO = new ExtranetContactVO();								
				ArrayList contactVec = (ArrayList) contact.getContactList();				
			
				for (int i = 0; i < contactVec.size(); i++) {					
					commData = new ContactCommunicationBeanData();
					contactData = new ContactBeanData();
					extraVO = (ExtranetContactVO)contactVec.get(i);

					if(extraVO.getOperation() != null && extraVO.getOperation().equals("UPDATE")){
						contactData.setConContactId(extraVO.getContactId());
						contactHome = getContactHome();
						try{
							//Exists
							contactBean = contactHome.findByPrimaryKey(new ContactPK(contactData.getConContactId()));
							contactData = contactBean.getData();
							contactData.setConFirstName(extraVO.getFirstName());
							contactData.setConLastName(extraVO.getLastName());
							contactData.setConOrgNo(extraVO.getOrgNo());
							contactBean.setData(contactData);
						} catch (ObjectNotFoundException oex) {				
						}
						
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("E-POST");
						
						contactCommunicationHome = getContactCommunicationHome();
						try{
							//Exists
							contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
							commData = contactCommunicationBean.getData();
							commData.setCcCommunication(extraVO.getCommEmail());
							contactCommunicationBean.setData(commData);
						} catch(ObjectNotFoundException oex){		
							//If the user has filled in the comm field and the communication does not exist then create
							if (extraVO.getCommEmail() != null && !extraVO.getCommEmail().equals("")){						
								commData.setCcCommunication(extraVO.getCommEmail());			
								contactCommunicationHome.create(commData);
							}
						}
					
						//Mobil number
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("MOBIL");
						
						contactCommunicationHome = getContactCommunicationHome();
						try{
							//Exists
							contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
							commData = contactCommunicationBean.getData();
							commData.setCcCommunication(extraVO.getCommCellPhone());
							contactCommunicationBean.setData(commData);
						} catch(ObjectNotFoundException oex){		
							//If the user has filled in the comm field and the communication does not exist then create
							if (extraVO.getCommCellPhone() != null && !extraVO.getCommCellPhone().equals("")){						
								commData.setCcCommunication(extraVO.getCommCellPhone());			
								contactCommunicationHome.create(commData);
							}
						}
					} else if(extraVO.getOperation() != null && extraVO.getOperation().equals("DELETE")){
						ContactRelationLocalHome contactRelationHome = null;
						ContactRelationLocal contactRelationBean = null;
						contactRelationHome = getContactRelationHome();										
						ContactRelationBeanData conRelData = new ContactRelationBeanData();										
							
						conRelData.setCrelContactIdMain(contact.getContactId());
						conRelData.setCrelContactIdRelated(extraVO.getContactId());
						conRelData.setCrelRoleIdMain(contact.getRoleId());
						conRelData.setCrelRoleIdRelated(extraVO.getRoleId());
									
						contactRelationBean = contactRelationHome.findByData(conRelData.getCrelContactIdMain(),
								conRelData.getCrelRoleIdMain(),conRelData.getCrelContactIdRelated(), conRelData.getCrelRoleIdRelated());													
						contactRelationBean.remove();
					} else if(extraVO.getOperation() != null && extraVO.getOperation().equals("INSERT")){	
						contactHome = getContactHome();
						contactData.setConFirstName(extraVO.getFirstName());
						contactData.setConLastName(extraVO.getLastName());
						contactData.setConOrgNo(extraVO.getOrgNo());	
						contactData.setConContactType("1");
						
						contactBean = contactHome.create(contactData);						
						contactData = contactBean.getData();
						
						//Mobil number
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("MOBIL");							
						contactCommunicationHome = getContactCommunicationHome();		
						if (extraVO.getCommCellPhone() != null && !extraVO.getCommCellPhone().equals("")){						
							commData.setCcCommunication(extraVO.getCommCellPhone());			
							contactCommunicationHome.create(commData);
						}
						
						//Email
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("E-POST");
						
						contactCommunicationHome = getContactCommunicationHome();		
						if (extraVO.getCommEmail() != null && !extraVO.getCommEmail().equals("")){						
							commData.setCcCommunication(extraVO.getCommEmail());			
							contactCommunicationHome.create(commData);
						}								
																	
						ContactRoleLocalHome contactRoleHome = null;
						contactRoleHome = getContactRoleHome();
						
						ContactRoleBeanData conRoleData = new ContactRoleBeanData();									
						conRoleData.setCroleContactId(contactData.getConContactId());
						conRoleData.setCroleRoleId(extraVO.getRoleId());
							
						contactRoleHome.create(conRoleData);
						
						ContactRelationLocalHome contactRelationHome = null;
						contactRelationHome = getContactRelationHome();
						
						ContactRelationBeanData conRelData = new ContactRelationBeanData();										
						conRelData.setCrelContactIdMain(contact.getContactId());
						conRelData.setCrelContactIdRelated(contactData.getConContactId());						
						conRelData.setCrelRoleIdMain(contact.getRoleId());
						conRelData.setCrelRoleIdRelated(extraVO.getRoleId());
						conRelData.setCrelRelationTypeId("1");
										
						contactRelationHome.create(conRelData);
					}
				}
			}
		} catch (ApplicationException ae) {				
			// Rollback the transaction and reThrow the exception to the caller
			sessionCtx.setRollbackOnly();
			throw ae;
		} catch (EJBException ejbe) {
			// Throw a corresponding ApplicationException to the caller
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			// Catch all other exceptions
			sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "",
					"", "", e);
		}
	}

	public ExtranetMeterReadingIntervalVO calculateMeterReadingInterval(MeterReadingVO mrVO)throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.calculateMeterReadingInterval");
		
		OracleInstMeasurandDAO instmeas_dao = null;
		Connection inst_conn = null;
		
		ExtranetMeterReadingIntervalVO readingIntervalVO = new ExtranetMeterReadingIntervalVO();
		MeterReadingEstimationVO estimateVO = new MeterReadingEstimationVO();
		
		FunctionCounterHomeLocal functionHome = null;
		FunctionCounterLocal functionBean = null;					
		
		try{
			MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
			measurandDAO.setUser(sessionCtx.getCallerPrincipal().getName());
			measurandDAO.setApplication("Extranet");
			
			instmeas_dao = new OracleInstMeasurandDAO();
			
			inst_conn = getConnection("InstallationDB");
			
			if(mrVO.getIdMeterReason() == null || mrVO.getIdMeterReason().equals("")){
				mrVO.setIdMeterReason("1");
			}
			
			mrVO.setSaveFlag("N");				
			
			estimateVO = measurandDAO.calculateMeterReading(mrVO);
			measurandDAO.getLatestMeterReading(mrVO);
			// Validate the negative consumption
			measurandDAO.validateNegativeConsumption(estimateVO, mrVO);
			String annualConsHL = (measurandDAO.getLatestAnnualConsumptionFull(mrVO.getMeasurandId())).getConsumption();
			readingIntervalVO.setAnnualConsumptionHL(annualConsHL);
			if(mrVO.getMeasurandIdLL()!= null  && !mrVO.getMeasurandIdLL().equalsIgnoreCase("")){
				String annualConsLL = (measurandDAO.getLatestAnnualConsumptionFull(mrVO.getMeasurandIdLL())).getConsumption();
				readingIntervalVO.setAnnualConsumptionLL(annualConsLL);
			}
							
			functionHome = getFunctionCounterHome();
			InstMeasurandBeanData instMeasData = null;
			Vector instMeasVec = null;
			FunctionCounterBeanData funcData =null;				
			if (mrVO.getMeasurandId() != null && !mrVO.getMeasurandId().equals("")) {
				instMeasData = new InstMeasurandBeanData();
				instMeasData.setImdMeasurandId(mrVO.getMeasurandId());
				instMeasVec = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData,inst_conn);				
				if (instMeasVec != null && instMeasVec.size() > 0) {
					instMeasData = (InstMeasurandBeanData) instMeasVec.elementAt(0);
					try{
	   					functionBean = functionHome.findByPrimaryKey(new FunctionCounterPK(instMeasData.getImdFunctionId(), instMeasData.getImdCounterNo()));
	   					funcData = functionBean.getData();
	   					readingIntervalVO.setCounterDescHL(funcData.getFcCounterNoDesc());
	   				} catch (ObjectNotFoundException oex) {
	   				}
				}
			}	
			
			if(mrVO.getMeasurandIdLL() != null && !mrVO.getMeasurandIdLL().equals("")){
				instMeasData = new InstMeasurandBeanData();
				instMeasData.setImdMeasurandId(mrVO.getMeasurandIdLL());
				instMeasVec = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData,inst_conn);				
				if (instMeasVec != null && instMeasVec.size() > 0) {
					instMeasData = (InstMeasurandBeanData) instMeasVec.elementAt(0);
					try{
	   					functionBean = functionHome.findByPrimaryKey(new FunctionCounterPK(instMeasData.getImdFunctionId(), instMeasData.getImdCounterNo()));
	   					
	   					funcData = functionBean.getData();
	   					readingIntervalVO.setCounterDescLL(funcData.getFcCounterNoDesc());
	   				} catch (ObjectNotFoundException oex) {
	   				}
				}
			}	
			
			readingIntervalVO.setMaxReadingHL(estimateVO.getReadingMaxValidValueHL());
			readingIntervalVO.setMaxReadingLL(estimateVO.getReadingMaxValidValueLL());
			readingIntervalVO.setMinReadingHL(estimateVO.getReadingMinValidValueHL());
			readingIntervalVO.setMinReadingLL(estimateVO.getReadingMinValidValueLL());			
			
			readingIntervalVO.setMeterReadingHL(estimateVO.getMeterReadingHL());
			readingIntervalVO.setMeterReadingLL(estimateVO.getMeterReadingLL());
			
			readingIntervalVO.setOuterMaxReadingHL(estimateVO.getReadingMaxValueHL());
			readingIntervalVO.setOuterMaxReadingLL(estimateVO.getReadingMaxValueLL());
			readingIntervalVO.setOuterMinReadingHL(estimateVO.getReadingMinValueHL());
			readingIntervalVO.setOuterMinReadingLL(estimateVO.getReadingMinValueLL());
			readingIntervalVO.setReadDt(mrVO.getReadDt());
			readingIntervalVO.setLatestMeterReadingHL(mrVO.getMeterReading());
			readingIntervalVO.setLatestMeterReadingLL(mrVO.getMeterReadingLL());
			
			return readingIntervalVO;			
		
		} catch (ApplicationException ae) {
			// Log and re-throw the exception to the caller
			BaseLogHandler.error(this.getClass(), ae);
			throw ae;

		} catch (EJBException ejbe) {
			BaseLogHandler.error(this.getClass(), ejbe);
			// throw a corresponding ApplicationException to the client
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass(), e);
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "",
					"", "", e);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

    /**
     * This method takes a <code>List</code> containing
     * <code>MeterReadingVO</code> and calculates the suggested
     * interval for the next meter reading of each entry.
     *
     * @param meterReadingBases This is a <code>List</code>with meter reading data.
     * @return This method returns a <code>List</code>
     * with <code>ExtranetMeterReadingIntervalVO</code>, one per supplied meter reading.
     */
    public List calculateMeterReadingIntervals(List meterReadingBases) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.calculateMeterReadingIntervals");
        List readingList = new ArrayList();
        MeterReadingVO meterReadingVO = null;
        ExtranetMeterReadingIntervalVO readingIntervalVO = null;
        try {
            // A null or empty input list yields an empty result list rather than an error.
            if (meterReadingBases != null && meterReadingBases.size() > 0) {
                for (Iterator i = meterReadingBases.iterator(); i.hasNext();) {
                    meterReadingVO = (MeterReadingVO) i.next();
                    // The output keeps the input order, with one interval entry per input reading.
                    readingIntervalVO = calculateMeterReadingInterval(meterReadingVO);
                    readingList.add(readingIntervalVO);
                }
            }
            return readingList;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            // Only unexpected exceptions mark the transaction for rollback here. EJBExceptions are
            // translated and rethrown without marking it.
            sessionCtx.setRollbackOnly();
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        }
    }

    /**
     * This method collects installation data and returns a
     * <code>ExtranetCompositeInstallationVO</code>. This method
     * returns relevant installation data including meter reading history.
     * Note that the history data is limited to the customer's most recent period
     * on the installation.
     *
     * @param instKey      String containing installation key of installation to retrieve.
     * @param networkKey   String containing network key of installation to retrieve.
     * @param customernumb String containing customer number of supporting customer.
     * @return This method returns an
     * <code>ExtranetCompositeInstallationVO</code> object.
     */
    public ExtranetCompositeInstallationVO getInstallationDetails(String instKey,
                                                                  String networkKey,
                                                                  String customernumb) throws ApplicationException {
        return getInstallationDetails(instKey, networkKey, customernumb, false);
    }

    /**
     * This method collects installation data and returns a
     * <code>ExtranetCompositeInstallationVO</code>. This method
     * returns relevant installation data including meter reading history.
     * Note that this history data is not limited to a customer period.
     *
     * @param instKey    String containing installation key of installation to retrieve.
     * @param networkKey String containing network key of installation to retrieve.
     * @return This method returns an
     * <code>ExtranetCompositeInstallationVO</code> object.
     */
    public ExtranetCompositeInstallationVO getInstallationDetails(String instKey,
                                                                  String networkKey) throws ApplicationException {
        return getInstallationDetails(instKey, networkKey, null, true);
    }


    // The implementation for the two public variants of the getInstallationDetails method.
    // Gathers installation details through the MeterReadingService.
    private ExtranetCompositeInstallationVO getInstallationDetails(String instKey,
                                                                   String networkKey,
                                                                   String customernumb,
                                                                   boolean useOldReadings) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getInstallationDetails");
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        ConnectionFactory connFty = null;
        Connection inst_conn = null;
        HashMap readingHistories = null;
        Collection sortedReadingHistory = null;
        try {

            MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
            MeterReadingServicesLocal readingService = readingHome.create();
            InstallationBeanData installation = this.getInstallation(instKey, networkKey);
            CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
            readingConfiguration.setInstBean(installation);

            connFty = ConnectionFactory.getFactory();
            inst_conn = connFty.getConnection("InstallationDB");

            ExtranetCompositeInstallationVO details = new ExtranetCompositeInstallationVO();

            try {
                readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
                // With useOldReadings the full history map is returned unsorted and with no
                // customer period applied. Otherwise a sorted collection is built and optionally
                // narrowed to the customer's period.
                if (useOldReadings) {
                    readingHistories = readingService.getMeterReadingHistory(readingConfiguration);
                    details.setMeterReadingHistories(readingHistories);
                } else {
                    // get history for the installation's meter
                    sortedReadingHistory = readingService.getMeterReadingHistoryForInstMeter(readingConfiguration);

                    // add the history of inactive meters
                    if (sortedReadingHistory != null) {
                        // The inactive-meter history is appended to the same collection that holds
                        // the active meter's history, so the active entries come first. If the
                        // active history is null, inactive history is not fetched at all.
                        sortedReadingHistory.addAll(readingService.getInactiveMeterReadingHistory(readingConfiguration.getInstBean().getIInstallationId(),
                                readingConfiguration.getInstBean().getINetwork()));
                    }
                    // The customer filter applies only when a non-empty customer number is given.
                    // The two-argument public variant passes null, but it also sets
                    // useOldReadings, so it never reaches this branch.
                    if ((customernumb != null) && (!(customernumb.equals("")))) {
                        //customer is referenced - get customer specific dates for the installation
                        OracleSearchInstCustDAO instCustDao = new OracleSearchInstCustDAO();
                        InstCustomerBeanData sortCustomer = null;
                        try {
                            sortCustomer = instCustDao.findMostRecentPeriodForInstCustomer(customernumb,
                                    readingConfiguration.getInstBean().getIInstallationId(),
                                    readingConfiguration.getInstBean().getINetwork(),
                                    inst_conn);
                        } catch (DataNotFoundException e) {
                            // A customer with no period on this installation is rethrown as a
                            // LogicException with the same message, instead of being left to the
                            // outer DataNotFoundException catch.
                            throw new LogicException(e.getMessage());
                        }
                        if (sortCustomer != null) {
                            details.setInstCustomerBeanData(sortCustomer);
                        }

                        if (sortCustomer != null && sortedReadingHistory != null) {
                            //keep only readings within the customer's period
                            ArrayList filteredReadings = new ArrayList(sortedReadingHistory.size() / 2);
                            String sortStart = sortCustomer.getIcStartDate();
                            String sortEnd = sortCustomer.getIcEndDate();
                            Date sortStartDt = KSSUtil.formatStringToDate(sortStart);
                            Date sortEndDt = null;
                            if (sortEnd != null && !sortEnd.equalsIgnoreCase("") && KSSUtil.isDate(sortEnd)) {
                                sortEndDt = KSSUtil.formatStringToDate(sortEnd);
                            }
                            for (Iterator iterator = sortedReadingHistory.iterator(); iterator.hasNext(); ) {
                                MeterReadingHistoryEntryVO entryVO = (MeterReadingHistoryEntryVO) iterator.next();

                                Date entryReadDate = KSSUtil.formatStringToDate(entryVO.getReadDate());

                                // Both bounds are inclusive: a reading dated exactly on the
                                // period's start or end date is kept. When the end date is
                                // missing, blank or not a valid date, sortEndDt stays null and the
                                // period is treated as open-ended, so every reading on or after
                                // the start date is kept.
                                if ((entryReadDate.compareTo(sortStartDt) >= 0)
                                        &&
                                        (sortEndDt == null || entryReadDate.compareTo(sortEndDt) <= 0)) {
                                    filteredReadings.add(entryVO);
                                }
                            }
                            // The filtered list replaces the full history only when a customer
                            // period was found. If sortCustomer is null, the unfiltered history
                            // (active plus inactive meters) is what gets returned.
                            sortedReadingHistory = filteredReadings;
                        }
                    }
                    details.setSortedMeterReadingHistory(sortedReadingHistory);
                }
            } catch (DataNotFoundException dex) {
                //missing reading data leaves the history unset
            }


            // The search DAO is tagged with the application name "Extranet" and the caller
            // principal's name before the actor lookup.
            OracleSearchInstallationDAO instDao = new OracleSearchInstallationDAO();
            instDao.setApplication("Extranet");
            instDao.setUser(sessionCtx.getCallerPrincipal().getName());
            CompositeHistoryVO actor = instDao.getActor(installation, inst_conn);

            //get tariff information
            ContractVO contractData = this.getContractService().getLatestContract(customernumb, instKey, networkKey);

            String productId = contractData.getProductId();
            iHome = this.getInstallationServiceHome();
            iBean = iHome.create();

            ProductBeanData productBeanData = iBean.getProduct(productId);

            //get fuse class
            OracleInstFuseClassDAO instFuseDAO = new OracleInstFuseClassDAO();
            OracleFuseClassDAO fuseDAO = new OracleFuseClassDAO();
            InstFuseClassBeanData instFuseClassData = null;
            String fuseClass = "";
            // A missing fuse class is not an error; instFuseClassData simply stays null.
            try {
                instFuseClassData = instFuseDAO.getLatestInstFuseClassForInstallation(instKey, networkKey, inst_conn);
            } catch (DataNotFoundException dne) {
            }
            if (instFuseClassData != null) {
                FuseClassCodeData codeKey = new FuseClassCodeData();
                codeKey.setFuseClassID(instFuseClassData.getIfcFuseClassId());
                // If several codes match the fuse class id, the last one returned wins. If none
                // match, or the installation has no fuse class, fuseClass stays the empty string.
                for (Iterator it = fuseDAO.getFuseClassCodeByKey(codeKey, inst_conn).iterator(); it.hasNext(); ) {
                    codeKey = (FuseClassCodeData) it.next();
                    fuseClass = codeKey.getFuseClassCode();
                }
            }

            ExtranetNotificationAddressVO enaVO = getNotificationAddress(new ExtranetNotificationAddressVO(instKey, networkKey));

            //transfer entity data to value object. Then transfer reading configuration data to the
            //Collection in the composite.
            details.setNotificationAddress(enaVO);

            details.setInstallationBeanData(installation);
            details.setTariff(productBeanData.getPrProductCode());
            details.setFuseClass(fuseClass);
            details.setInstallationId(readingConfiguration.getInstBean().getIInstallationId());
            details.setNetworkId(readingConfiguration.getInstBean().getINetwork());
            details.setMeterBoard(readingConfiguration.getInstBean().getIMeterboard());

            details.setInstMeterBean(readingConfiguration.getInstMeterBean());
            details.setCompMeterBean(readingConfiguration.getCompMeterBean());
            details.setFunctionCounters(readingConfiguration.getFunctionCounters());
            details.setFcAnnualConsumptionTable(readingConfiguration.getFcAnnualConsumptionTable());
            details.setFcFullAnnualConsumptionTable(readingConfiguration.getFcFullAnnualConsumptionTable());
            details.setInstallationActor(actor);

            // The installation is read again here, and the property number is taken from this
            // fresh copy rather than from the one loaded at the start.
            installation = getInstallation(instKey, networkKey);
            // Contacts are fetched only for a non-empty property number, with role id "6".
            // Otherwise the contact list is left unset.
            if (installation.getIPropertyNo() != null && !installation.getIPropertyNo().equals("")) {
                details.setContactList(
                        getPropertyContactByPropertyNoAndRoleId(installation.getIPropertyNo(), "6"));
            }

            return details;
        } catch (ApplicationException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            // A CreateException from any of the EJB homes used above is mapped to this client
            // error. ApplicationExceptions are rethrown unchanged by the catch above.
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallationDetails()", "FOCUS", e);
        } catch (ConnectionFactoryException e) {
            throw new ClientException("Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.", "Databas", this.getClass().getName() + ".getInstallationDetails()", "Anl\u00e4ggningsdatabasen", e);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage(), "", "", "", e);
        } finally {
            // Errors while closing the connection are swallowed so they cannot replace the
            // exception or result already produced by the try block.
            try {
                if (inst_conn != null) {
                    inst_conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * This method gathers meter reading data and returns a List of
     * <code>MeterReadingVO</code>s containing information needed
     * to handle meter readings for installations. The method can
     * handle an arbitrary number of requests at once but caution should
     * be taken when large datasets are passed to avoid memory overflow
     * in the application server.
     *
     * @param meterReadings of instances and networks for which informatiom
     *                      should be gathered
     * @return This method returns a <code>List</code> of
     * <code>MeterReadingVO</code>s based on the supplied installation ids and networks.
     */
    public List getMeterReadingBases(List meterReadings)
            throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getMeterReadingBases");
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        try {
            // meterReadings must not be null. A NullPointerException here is not caught by any of
            // the catch clauses below.
            ArrayList readingDataCollection = new ArrayList(meterReadings.size());
            MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
            // The measurand DAO is tagged with the same application name and caller before any
            // reading is fetched.
            measurandDAO.setApplication("Extranet");
            measurandDAO.setUser(sessionCtx.getCallerPrincipal().getName());
            for (Iterator instColIt = meterReadings.iterator(); instColIt.hasNext(); ) {
                MeterReadingVO installationData = (MeterReadingVO) instColIt.next();
                MeterReadingVO readingData = new MeterReadingVO();

                String installationId = installationData.getInstallationId();
                String networkId = installationData.getNetwork();

                // One entry without an installation id aborts the whole request, and no partial
                // results are returned.
                if (installationId == null || installationId.equals("")) {
                    throw new ParameterException("Anl\u00e4ggninsgid saknas.");
                }

                iHome = this.getInstallationServiceHome();
                iBean = iHome.create();

                readingData.setInstallationId(installationId);
                // getMeterInfo returns a new object, so the installation id set just before is set
                // again further down.
                readingData = iBean.getMeterInfo(readingData);

                MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
                MeterReadingServicesLocal readingService = readingHome.create();
                InstallationBeanData installation = new InstallationBeanData();
                installation.setIInstallationId(installationId);
                installation.setINetwork(networkId);

                CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
                readingConfiguration.setInstBean(installation);
                readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
                readingData.setInstallationId(installationData.getInstallationId());
                readingData.setNetwork(installationData.getNetwork());
                readingData.setMeterNo(readingConfiguration.getInstMeterBean().getImMeterNo());

                Hashtable instMeasurands = readingConfiguration.getInstMeasurands();

                // Measurand "1" is required; if it is absent, measurandHL is null and the call
                // below fails. Measurand "2" is optional.
                InstMeasurandBeanData measurandHL = (InstMeasurandBeanData) instMeasurands.get("1"); // High load measurand of measurand 1
                readingData.setMeasurandId(measurandHL.getImdMeasurandId());

                if (instMeasurands.get("2") != null) {
                    InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) instMeasurands.get("2"); // Measurand of low load 2
                    readingData.setMeasurandIdLL(measurandLL.getImdMeasurandId());
                }

                // The latest reading is written into readingData in place.
                measurandDAO.getLatestMeterReading(readingData);

                //latest full annual consumption
                String annualConsHL = measurandDAO.getLatestAnnualConsumptionFull(readingData.getMeasurandId()).getConsumption();
                readingData.setAnnualConsumption(annualConsHL);

                // The low-load annual consumption is looked up only when a low-load measurand id
                // was found above.
                if (readingData.getMeasurandIdLL() != null && !readingData.getMeasurandIdLL().equalsIgnoreCase("")) {
                    String annualConsLL = measurandDAO.getLatestAnnualConsumptionFull(readingData.getMeasurandIdLL()).getConsumption();
                    readingData.setAnnualConsumptionLL(annualConsLL);
                }

                readingDataCollection.add(readingData);
            }
            return readingDataCollection;
        } catch (ApplicationException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getMeterReadingInformationForInstallations()", "FOCUS", e);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
    }

    /**
     * This method attempts to insert a new manually entered meter
     * reading into the system. Remotely read installations do not accept
     * manually entered readings.
     *
     * @param meterReading The <code>MeterReadingVO</code> object containing the meter reading values for this measurand.
     * @param ignore       This boolean dictates whether the system should
     *                     ignore validation of the entered data or not. If set to <code>true</code>
     *                     validation is skipped.
     */
    public void addMeterReading(MeterReadingVO meterReading, boolean ignore)
            throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.addMeterReading");
        ImportsManagerLocal importsMgr = null;
        ImportsManagerHomeLocal importsHome = null;
        try {
            // The installation id check runs before any lookup, so an empty id never reaches
            // getInstallation.
            if (meterReading.getInstallationId() == null || meterReading.getInstallationId().equals("")) {
                throw new ParameterException("Anl\u00e4ggningsid saknas.");
            }

            //remotely read installations (AMM status 7, 9 or 10) do not accept manual readings
            InstallationBeanData instData = getInstallation(meterReading.getInstallationId(), meterReading.getNetwork());
            // A null AMM status counts as manually read and is allowed. Status values are compared
            // as exact strings.
            if (!(instData.getIAmmStatus() == null) &&
                    (instData.getIAmmStatus().equals("7") || instData.getIAmmStatus().equals("9") || instData.getIAmmStatus().equals("10"))) {
                throw new ParameterException("Anl\u00e4ggningen \u00e4r fj\u00e4rravsl\u00e4st och du kan d\u00e4rf\u00f6r inte ange en manuellt avl\u00e4st m\u00e4tarst\u00e4llning.");
            }
            // Manual readings are always stored with reading type "S" and meter reason "1",
            // whatever the caller supplied.
            meterReading.setIdReadingType("S");
            meterReading.setReadingType("S");

            meterReading.setIdMeterReason("1");
            // A blank reader sign or system name defaults to the caller principal's name;
            // non-blank values from the caller are kept.
            if (meterReading.getExternalReadBySign() == null || meterReading.getExternalReadBySign().equalsIgnoreCase("")) {
                meterReading.setExternalReadBySign(sessionCtx.getCallerPrincipal().getName());
            }
            if (meterReading.getExternalSystemName() == null || meterReading.getExternalSystemName().equalsIgnoreCase("")) {
                meterReading.setExternalSystemName(sessionCtx.getCallerPrincipal().getName());
            }
            // The boolean is passed on as the "Y"/"N" flag expected by the imports manager.
            if (!ignore) {
                meterReading.setIgnoreValidation("N");
            } else {
                meterReading.setIgnoreValidation("Y");
            }
            // Consumption is cleared so that any value sent by the caller is not stored with the
            // reading.
            meterReading.setConsumption("");

            importsHome = this.getImportsManagerHome();
            importsMgr = importsHome.create();
            importsMgr.saveMeterReading(meterReading, true);

            //remove references to EJB's in inst container
            importsMgr = null;
            importsHome = null;

        } catch (ApplicationException e) {
            throw e;
        } catch (javax.ejb.CreateException e) {
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addMeterReading()", "FOCUS", e);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } finally {
            //remove references to EJB's in inst container
            importsMgr = null;
            importsHome = null;
        }
    }

    /**
     * This method attempts to insert multiple new manually entered meter
     * readings into the system. Remotely read installations do not accept
     * manually entered readings. Logical errors for a reading are stored in
     * its error message instead of being thrown.
     *
     * @param readInstallations The <code>MeterReadingVO</code> objects containing the meter reading values.
     * @return The processed <code>MeterReadingVO</code> objects.
     */
    public List addMeterReadings(List readInstallations)
            throws ApplicationException,
            ConstraintException,
            LogicException,
            BackendException,
            ParameterException {
        BaseLogHandler.debug(this.getClass(), "addMeterReadings -start");
        ImportsManagerLocal importsMgr = null;
        ImportsManagerHomeLocal importsHome = null;
        List readInstRet = new ArrayList();
        try {
            importsHome = this.getImportsManagerHome();
            importsMgr = importsHome.create();

        } catch (javax.ejb.CreateException e) {
            BaseLogHandler.error(this.getClass(), "[EXT] method addMeterReadings e", e);
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".addMeterReadingsForInstallations()", "FOCUS", e);
        }

        // readInstallations must not be null. Readings are processed in order, and each one is
        // saved before the next one is examined.
        for (Iterator readingsIt = readInstallations.iterator(); readingsIt.hasNext(); ) {
            MeterReadingVO readingVO = (MeterReadingVO) readingsIt.next();
            //remotely read installations (AMM status 7, 9 or 10) do not accept manual readings
            InstallationBeanData instData = getInstallation(readingVO.getInstallationId(), readingVO.getNetwork());
            // This check is outside the try block below, so a remotely read installation ends the
            // whole call without setRollbackOnly. Readings saved earlier in the loop are not
            // undone here.
            if (!(instData.getIAmmStatus() == null) &&
                    (instData.getIAmmStatus().equals("7") || instData.getIAmmStatus().equals("9") || instData.getIAmmStatus().equals("10"))) {
                throw new ParameterException("Anl\u00e4ggningen \u00e4r fj\u00e4rravsl\u00e4st och du kan d\u00e4rf\u00f6r inte ange en manuellt avl\u00e4st m\u00e4tarst\u00e4llning.");
            }
            readingVO.setIdReadingType("S");
            readingVO.setIdMeterReason("1");
            readingVO.setReadingType("S");
            if (readingVO.getExternalReadBySign() == null || readingVO.getExternalReadBySign().equalsIgnoreCase("")) {
                readingVO.setExternalReadBySign(sessionCtx.getCallerPrincipal().getName());
            }
            if (readingVO.getExternalSystemName() == null || readingVO.getExternalSystemName().equalsIgnoreCase("")) {
                readingVO.setExternalSystemName(sessionCtx.getCallerPrincipal().getName());
            }
            readingVO.setConsumption("");

            try {
                // The error fields are cleared only after a successful save. On a LogicException
                // the message is stored in errorMsg and the loop continues with the next reading.
                importsMgr.saveMeterReadingWithoutRollback(readingVO);
                readingVO.setErrorCode("");
                readingVO.setErrorMsg("");
                readingVO.setErrorMsgLL("");
            } catch (ConstraintException e) {
                if (e instanceof LogicException) {
                    readingVO.setErrorMsg(e.getMessage());
                }
            } catch (ApplicationException ae) {
                BaseLogHandler.error(this.getClass(), "[EXT] method addMeterReadings ae", ae);
                sessionCtx.setRollbackOnly();
                throw ae;
            } catch (javax.ejb.EJBException ejbe) {
                BaseLogHandler.error(this.getClass(), "[EXT] method addMeterReadings ejbe", ejbe);
                sessionCtx.setRollbackOnly();
                ApplicationException appe = ExceptionParser.parse(ejbe);
                throw appe;
            }
            // Every reading that was not aborted is returned, whether it was saved or not. Callers
            // must read errorMsg to tell the two apart.
            readInstRet.add(readingVO);
        }

        return readInstRet;
    }

	/**
	 * Saves the given consumption value to the given measurandId.
	 *
	 * @param newAnnualConsumption The annual consumption data value object to insert.
	 * @throws ParameterException
	 * @throws LogicException
	 * @throws ApplicationException
	 */
	public void setAnnualConsumption(AnnualConsumptionVO newAnnualConsumption) throws ApplicationException, ParameterException, LogicException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.setAnnualConsumption");
		try {
			String measurandId = newAnnualConsumption.getMeasurandId();
			String consumption = newAnnualConsumption.getConsumption();
			String fromDate = newAnnualConsumption.getFromDate();
			MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
			dao.setUser(sessionCtx.getCallerPrincipal().getName());
			dao.setApplication("Extranet");
			// The caller principal and the fixed "Extranet" application name are set on the DAO
			// before the insert. The DAO is fetched per call from SimpleContainer, so these
			// settings apply to this insert only.
			dao.insertAnnualConsumptionForMeasurand(measurandId, fromDate, consumption);
		} catch (ApplicationException e) {
			// Only ApplicationException marks the container transaction rollback-only. Other
			// failures are wrapped as ClientException and leave the transaction as it was, so
			// partial DAO work could still commit.
			sessionCtx.setRollbackOnly(); 
			throw e;
		} catch (Exception e) {
			// The operation name in this message says insertAnnualConsumption, although the public
			// method is setAnnualConsumption.
			throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsf\u00f6rbrukning skulle sparas.", "Applikationsfel", this.getClass().getName() + ".insertAnnualConsumption()","FOCUS",e);
		}
	}

    /**
     * Saves a list of annual consumptions. Installation, network and date are taken from the last element.
     */
    public void setAnnualConsumption(List annualConsumptionList) throws ApplicationException, ParameterException, LogicException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.setAnnualConsumption");
        MeterReadingServicesLocal readingService = null;
        MeterReadingServicesHomeLocal readingHome = null;
        Vector annualConsVec = new Vector();
        Iterator i;
        ExtranetAnnualConsumptionVO extraAnnualConsumptionVO = null;
        AnnualConsumptionVO annualConsumptionVO = null;
        String installationId = null;
        String network = null;
        String annualConsDate = null;
        try {
            readingHome = getMeterReadingServicesHome();
            readingService = readingHome.create();
            if(annualConsumptionList != null && annualConsumptionList.size() > 0) {
                i = annualConsumptionList.iterator();
                while (i.hasNext()) {
                    // Every element must be an ExtranetAnnualConsumptionVO. Any other type throws
                    // ClassCastException, which the generic catch turns into a ClientException
                    // without marking the transaction for rollback.
                    extraAnnualConsumptionVO = (ExtranetAnnualConsumptionVO)i.next();
                    annualConsumptionVO = new AnnualConsumptionVO();
                    annualConsumptionVO.setConsumption(extraAnnualConsumptionVO.getConsumption());
                    annualConsumptionVO.setMeasurandId(extraAnnualConsumptionVO.getMeasurandId());
                    installationId = extraAnnualConsumptionVO.getInstallationId();
                    annualConsDate = extraAnnualConsumptionVO.getFromDate();
                    network = extraAnnualConsumptionVO.getNetwork();
                    annualConsVec.add(annualConsumptionVO);
                }
                // One call is made for all rows, and it takes installationId, network and
                // annualConsDate from the last element only. Rows for other installations or dates
                // are saved under the last row's values, so callers must send a single
                // installation per list. An empty or null list skips the call entirely.
                readingService.insertAnnualConsumption(installationId, network, annualConsDate, annualConsVec);
            }
        } catch (ApplicationException e) {
            sessionCtx.setRollbackOnly(); 
            throw e;
        } catch (Exception e) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod n\u00e4r \u00e5rsf\u00f6rbrukning skulle sparas.", "Applikationsfel", this.getClass().getName() + ".setAnnualConsumption()","FOCUS",e);
        }
    }
    
    
	/**
	 * Gets the organization number given the contact id
	 *
	 * @param contactId String contact id
	 *
	 * @return org.no String
	 * 
	 * @throws ApplicationException
	 */
	public String getOrganizationNoByContactId(String contactId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getOrganizationNoByContactId");
		ContactLocalHome contactHome = null;
		ContactLocal contactBean = null;
		ContactBeanData contactData = null;
		List resultList = new ArrayList();
		try {
			contactHome = getContactHome();
			try {
				contactBean = contactHome.findByPrimaryKey(new ContactPK(contactId));
				contactData = contactBean.getData();
			} catch (ObjectNotFoundException oex) {
				// An unknown contact is not an error. An empty ContactBeanData is used instead, so
				// the method returns whatever getConOrgNo gives for a fresh object rather than
				// throwing.
				contactData = new ContactBeanData();
			}
			// The return sits inside the outer try, so an exception from getData is mapped by the
			// catches below. EJBException becomes the ApplicationException produced by
			// ExceptionParser, and anything else becomes a generic ClientException.
			return contactData.getConOrgNo();
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}
	}
	
	/**
	 * Gets a list of corresponding customers given the contact id
	 *
	 * @param contactId String contact id
	 * 
	 * @return customerNumberList List
	 * 
	 * @throws ApplicationException
	 */
	public List getCustomerIdByContactId(String contactId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCustomerIdByContactId");
		CustomerServiceHomeLocal customerHome = null;
		CustomerServiceLocal customerService = null;
		CustomerBeanData customerData = new CustomerBeanData();
		List customerList = new ArrayList();
		Vector customerVec = null;
		String organizationId = null;
		int i = 0;
		try {
			customerHome = getCustomerServiceHome();
			customerService = customerHome.create();
			organizationId = getOrganizationNoByContactId(contactId);
			// Customers are found through the organization number, not directly by contact. A null
			// or empty org number, for example from an unknown contact, yields an empty list
			// rather than a search over all customers with a blank org number.
			if(organizationId != null && !organizationId.equals("")) {
				customerData.setCOrgNo(organizationId);
				// The search result is cast to Vector. A different Collection type from
				// searchCustomer would throw ClassCastException and surface as a ClientException.
				customerVec = (Vector)customerService.searchCustomer(customerData);
				if(customerVec != null && customerVec.size() > 0) {
					for(; i< customerVec.size(); i++) {
						customerData = (CustomerBeanData)customerVec.elementAt(i);
						// The result holds only customer ids in search order. Duplicates are kept
						// if the search returns the same customer twice.
						customerList.add(customerData.getCCustomerId());
					}
				}
			}
			return customerList;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}
	}
	
	/**
	 * Returns a list of active installations for a customer.
	 * 
	 * @param customerId String
	 *
	 * @return List of InstallationBeanData
	 * 
	 * @throws ApplicationException
	 */
	public List getInstallationsForCustomer(String customerId) throws ApplicationException {
		
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getInstallationsForCustomer");
		InstCustomerBeanData instCustomerData = new InstCustomerBeanData();
		Collection instCustList = null;
		InstallationBeanData instData = null;
		List instList = new ArrayList();
		Iterator i = null;
		Connection conn = null;
		OracleSearchInstCustDAO instCustDAO = new OracleSearchInstCustDAO();
		
		try {
			conn = getConnection("InstallationDB");
			instCustomerData.setIcCustomerId(customerId);
			// Only active installation-customer links are loaded, and they are read over an
			// InstallationDB connection this method owns. The finally block closes it on every
			// path, and a close failure is ignored so it never hides the real result or exception.
			instCustList = instCustDAO.loadActiveInstCustomerWithCustomerId(instCustomerData, conn);
			
			if(instCustList != null && instCustList.size() > 0) {
				i = instCustList.iterator();
				while (i.hasNext()) {
					instCustomerData = (InstCustomerBeanData)i.next();
					instData = new InstallationBeanData();
					// Each link leads to a separate getInstallation lookup, so N active links cost
					// N further lookups. This method has no catch for general Exception, so
					// runtime and checked failures other than ApplicationException and
					// EJBException propagate unwrapped.
					instData = this.getInstallation(instCustomerData.getIcInstallationId(), instCustomerData.getIcNetwork());
					instList.add(instData);
				}
			}
			return instList;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} finally {
			try {
				if(conn != null) { conn.close(); }
			} catch (Exception ignore) {}
		}
	}
	
	/**
	 * Gets a list of cases for a customer
	 * @param customerId String customerId
	 * @param archived boolean
	 * @param months int
	 * @return List
	 * 
	 * @throws ApplicationException
	 */
	public List getCasesForCustomer(String customerId, boolean archived, int months) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCasesForCustomer");
		CaseServiceHomeLocal caseHome = null;
		CaseServiceLocal caseService = null;
		CaseBeanData caseData = new CaseBeanData();
		CustomerLocalHome custHome = null;
		CustomerLocal custBean = null;
		CustomerBeanData custData = null;
		CustomerPK pk = null;
		ExtranetCustomerContactCaseVO caseVO = null;
		List caseList = new ArrayList();
		Vector caseVec = null;
		String caseTypeId = null;
		int i = 0;
		
		try {
			caseHome = getCaseServiceHome();
			caseService = caseHome.create();
			custHome = getCustomerHome();
			
			caseData.setCCustomerId(customerId);
			// The case type ids are passed as a single comma-separated string rather than a list.
			// Only cases of these types, together with their sub-cases, are returned.
			caseTypeId = "105, 108, 101, 102, 114, 160, 170, 168, 172, 166, 174, 13, 28, 25, 21, 23, 17";
			
			caseVec = (Vector)caseService.searchCaseAndSubCaseByCustomer(caseData, archived, months, caseTypeId);
			
			// caseVec is used without a null check, so a null result from the search throws
			// NullPointerException, which is reported as a ClientException.
			for(i=0; i < caseVec.size(); i++) {
				caseVO = new ExtranetCustomerContactCaseVO();
				caseData = (CaseBeanData)caseVec.elementAt(i);
				caseVO.setCaseId(caseData.getCaseId());
				caseVO.setCaseTypeName(caseData.getCaseTypeName());
				caseVO.setCaseTypeId(caseData.getCaseTypeId());
				caseVO.setRegDate(caseData.getCaseDate());
				caseVO.setStatusId(caseData.getStatusId());
				caseVO.setInstallationId(caseData.getIInstallationId());
				caseVO.setNetwork(caseData.getINetwork());
				caseVO.setCustomerId(caseData.getCCustomerId());
				caseVO.setStatusName(caseData.getStatusName());
				// Customer names are looked up per case. A case with no customer id, or with an id
				// that no longer exists, keeps empty name fields instead of failing the whole
				// list.
				if(caseData.getCCustomerId() != null && !caseData.getCCustomerId().equals("")) {
					try {
						pk = new CustomerPK(caseData.getCCustomerId());
						custBean = custHome.findByPrimaryKey(pk);
						custData = custBean.getData();
						caseVO.setCustomerFirstName(custData.getCFirstName());
						caseVO.setCustomerLastName(custData.getCLastName());
					} catch (ObjectNotFoundException oex1) {
						// do nothing
					}
				}				
				// A timestamp lookup is made for each case, so a list of N cases costs up to 2N
				// extra lookups when customer names are included.
				TimeStampVO timeVO = this.getLatestTimeStampVO(caseVO.getCaseId());
				caseVO.setTimeStampVO(timeVO);
				caseList.add(caseVO);
			}
			
			return caseList;
		} catch (ApplicationException ae) {
			throw ae;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}

	}
	
	/**
	 * Hämta senast inflyttningsärende för given installation
	 */
	public ExtranetMoveCaseVO getCurrentMoveCaseForInstallation(String installationId) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentMoveCaseForInstallation");
		Connection errandConn = null;
		Connection instConn = null;
		try {
			XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getCurrentMoveCaseForInstallation");	
			BaseLogHandler.log(logger, 10000, "getCurrentMoveCaseForInstallation: " + installationId);
			SearchInstallationDAO dao = new OracleSearchInstallationDAO();
			// Two connections are opened because the DAO joins data from ArendeDB and
			// InstallationDB. Both are closed independently in finally, so a failure closing one
			// still lets the other be closed.
			errandConn = getConnection("ArendeDB");
			instConn = getConnection("InstallationDB");
			ExtranetMoveCaseVO caseVO = dao.getCurrentMoveCasesForInstallation(installationId, errandConn, instConn);
			// caseVO is dereferenced without a check, so a null result from the DAO throws and is
			// rethrown as ApplicationException. A missing move-in customer is only logged, and the
			// case is still returned without names or org number.
			ExtranetCustomerVO moveInCustomer = getCustomer(caseVO.getMoveInCustomerId());
			if (moveInCustomer == null) {
				BaseLogHandler.log(logger, 10000, "getCurrentMoveCasesForInstallation: No customerId found for installation " + installationId + " and moveCase " + caseVO.getCaseId());
			} else {
				caseVO.setMoveInCustomerFirstName(moveInCustomer.getFirstName());
				caseVO.setMoveInCustomerLastName(moveInCustomer.getLastName());
				caseVO.setOrgNo(moveInCustomer.getOrgNo());
			}
			return caseVO;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ApplicationException(e);
		} finally {
			if (errandConn != null) try { errandConn.close(); } catch (Exception e) {}
			if (instConn != null) try { instConn.close(); } catch (Exception e) {}
		}		
	}

	/**
	 * Hämta senast inflyttningsärenden för de givna fastigheterna
	 * för en given kontakt
	 */
	public List getCurrentMoveCases(String contactId, Collection propertyIds) throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentMoveCases");
		List caseList = new ArrayList();
		List moveCases = null;
		Iterator moveIt = null;
		Connection conn = null;
		try {
			SearchInstallationDAO dao = new OracleSearchInstallationDAO();
			conn = getConnection("InstallationDB");
			XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getCurrentMoveCasesForPropertyOwner");	
			BaseLogHandler.log(logger, 10000, "getCurrentMoveCasesForPropertyOwner: " + propertyIds);
			// moveCases is iterated without a null check. A null from the DAO becomes a
			// NullPointerException that is logged and wrapped as ClientException.
			moveCases = dao.getCurrentMoveCasesForPropertyOwner(contactId, propertyIds, conn);
			moveIt = moveCases.iterator();
			while (moveIt.hasNext()) {
				ExtranetMoveCaseVO moveCase = (ExtranetMoveCaseVO)moveIt.next();
				ExtranetCustomerVO customerData = this.getCustomer(moveCase.getMoveInCustomerId());
				// A move case with no resolvable move-in customer is logged but still added to the
				// result with empty name and org number fields.
				if (customerData == null) {
					BaseLogHandler.log(logger, 10000, "getCurrentMoveCasesForPropertyOwner: No customerId found for property " + moveCase.getPropertyNo() + " and moveCase " + moveCase.getCaseId());
				} else {
					moveCase.setMoveInCustomerFirstName(customerData.getFirstName());
					moveCase.setMoveInCustomerLastName(customerData.getLastName());
					moveCase.setOrgNo(customerData.getOrgNo());
				}
				caseList.add(moveCase);
			}
			// The count logged here covers every case returned, including those without customer
			// data.
			BaseLogHandler.log(logger, 10000, "Found: " + caseList.size());
			return caseList;
		} catch (ApplicationException ae) {
			BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ae);
			throw ae;
		} catch (EJBException ejbe) {
			BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception e) {
			BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		} finally {
			try {
				if(conn != null) { conn.close(); }
			} catch (Exception ignore) {}
		}		
	}

    /**
     * Creates a new customer contact case for the ordered service
     *
     * @param extranetCusConDetailVO
     * @return the details of the ordered service
     * @throws ParameterException
     * @throws ClientException
     * @throws ApplicationException
     */

    public ExtranetCustomerContactCaseVO orderService(ExtranetCustomerContactCaseVO extranetCusConDetailVO) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true,
            "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.orderService");
        CustomerContactCase caseData = null;
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        InstallationBeanData instData = new InstallationBeanData();

        CaseReparationBeanData repData = null;
        CaseDamagedItemBeanData damagedData = null;
        ExtranetReparationVO reparationVO = null;
        ExtranetDamagedItemVO damItemVO = null;
        try {
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            // Create a new instance of case handler
            CaseHandlingServiceLocal caseHandling = getCaseHandlingService();

            if (extranetCusConDetailVO.getInstallationId() == null || extranetCusConDetailVO.getInstallationId().equals("")
                || extranetCusConDetailVO.getNetwork() == null || extranetCusConDetailVO.getNetwork().equals("")) {
                throw new ParameterException("Varken anläggningsid eller nätområde angavs!");
            }

            BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true,
                "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.orderService createInstallation");
            // Create a homefactory
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            // Create the bean
            iHome = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                "java:comp/env/ejb/InstallationServiceBeanLocal");
            iBean = iHome.create();
            // Call getInstallation to fetch the installation
            instData.setIInstallationId(extranetCusConDetailVO.getInstallationId());
            instData.setINetwork(extranetCusConDetailVO.getNetwork());
            instData = iBean.getInstallation(instData);

            // Call getDistrictByInstallation to find the district for the
            // installation

            instData = iBean.getDistrictByInstallation(instData);

            // Throw an exception if we have no district

            if (instData.getIDistrict() == null || instData.getIDistrict().equals(""))
                throw new ParameterException(
                    "Det finns inget distrikt kopplat till din anläggning. Var vänlig att kontakta Exempelnätets kundservice.");

            if (extranetCusConDetailVO.getCaseTypeId().equals("101")
                || extranetCusConDetailVO.getCaseTypeId().equals("105")
                || extranetCusConDetailVO.getCaseTypeId().equals("108")
                || extranetCusConDetailVO.getCaseTypeId().equals("114"))
				checkCaseExistence(caseService, extranetCusConDetailVO.getCaseTypeId(), extranetCusConDetailVO.getInstallationId(), extranetCusConDetailVO.getNetwork());

            if (extranetCusConDetailVO.getCaseTypeId().equals("114")) {
                InstMeasurandBeanData imData = new InstMeasurandBeanData();
                // Check that we have two cunters on the installation
                imData.setImdInstallationId(extranetCusConDetailVO.getInstallationId());
                imData.setImdNetwork(extranetCusConDetailVO.getNetwork());
                Collection coll = iBean.searchInstMeasurand(imData);
                Iterator it = coll.iterator();
                boolean counter1Exists = false;
                boolean counter2Exists = false;
                while (it.hasNext()) {
                    imData = (InstMeasurandBeanData) it.next();
                    if (imData.getImdCounterNo().equals("1")
                        && (imData.getImdEndDate().equals("") || (KSSUtil.compareDate(imData.getImdEndDate(), KSSUtil
                            .formatDate(new Date())))))
                        counter1Exists = true;
                    if (imData.getImdCounterNo().equals("2")
                        && (imData.getImdEndDate().equals("") || (KSSUtil.compareDate(imData.getImdEndDate(), KSSUtil
                            .formatDate(new Date())))))
                        counter2Exists = true;
                }
                if (!(counter1Exists && counter2Exists)) {
                    throw new ConstraintException("Anläggningen måste ha 2 mätare för att få lägga till ett klockfel");
                }
            }

            // Get a new case data instance
            caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(extranetCusConDetailVO.getCaseTypeId());

            caseData.setCustomerId(extranetCusConDetailVO.getCustomerId());
            caseData.setInstallationId(extranetCusConDetailVO.getInstallationId());
            caseData.setNetwork(extranetCusConDetailVO.getNetwork());
            caseData.setDistrictId(instData.getIDistrict());
            caseData.setCaseInfo(extranetCusConDetailVO.getInformation());
            Date caseDate = DateUtil.parseSimpleDate(extranetCusConDetailVO.getRegDate());
            caseDate = DateUtil.addCurrentTimeToDate(caseDate);
            caseData.setCaseDateTime(caseDate);
            caseData = (CustomerContactCase) caseHandling.updateOrCreateCase(caseData);
            boolean doSendCustomerCaseDirectlyToPerformer = false;
            if (caseData.getCaseTypeId() != null && !caseData.getCaseTypeId().equals("102"))
                doSendCustomerCaseDirectlyToPerformer = doSendCustomerCaseDirectlyToPerformer(instData.getIDistrict(),
                    caseData.getCaseTypeId(), hFact);

            // Does the case need a reparation?
            if (caseData.getCaseTypeId() != null
                && (caseData.getCaseTypeId().equals("102") || doSendCustomerCaseDirectlyToPerformer)) {
                boolean damageItemsSaved = false;
                if (!doSendCustomerCaseDirectlyToPerformer)
                    reparationVO = (ExtranetReparationVO) extranetCusConDetailVO;
                else
                    reparationVO = new ExtranetReparationVO();
                reparationVO.setCaseId(caseData.getCaseId());
                repData = setCaseReparationParam(reparationVO, new CaseReparationBeanData());

                // Get a CaseReparation specific home

                CaseReparationLocalHome caseRepHome = (CaseReparationLocalHome) hFact.lookUpLocalHome(
                    CaseReparationLocalHome.class, "java:comp/env/ejb/CaseReparationBeanLocal");
                CaseReparationLocal caseRepBean;
                try {
                    caseRepBean = caseRepHome.findByPrimaryKey(new CaseReparationPK(repData.getCaseId()));
                } catch (ObjectNotFoundException oex) {
                    repData.setExternalSystem("Extranet");
                    if (doSendCustomerCaseDirectlyToPerformer)
                        repData.setReplyToCustomer("Ärendet har gått till utförare, kund kommer att kontaktas");

                    caseRepBean = caseRepHome.create(repData);
                    repData = caseRepBean.getData();

                    // Check if we have some dammage items to insert

                    if (reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0) {
                        CaseDamagedItemLocalHome damagedHome = (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(
                            CaseDamagedItemLocalHome.class, "java:comp/env/ejb/CaseDamagedItemBeanLocal");
                        CaseDamagedItemLocal damagedBean;

                        for (int i = 0; i < reparationVO.getDamagedItems().size(); i++) {
                            damItemVO = (ExtranetDamagedItemVO) reparationVO.getDamagedItems().get(i);
                            damagedData = setCasedamagedItemParam(damItemVO, new CaseDamagedItemBeanData());
                            damagedData.setCaseId(caseData.getCaseId());
                            damagedBean = damagedHome.create(damagedData);
                            damagedData = damagedBean.getData();
                        }
                    }
                    damageItemsSaved = true; //Save action is done above
                }

                // Save the reparation and damage items

                try {
                    if (!damageItemsSaved) {
                        CustomerContactCaseServiceLocal service = getCustomerContactCaseService();
                        service.saveDamageItem(reparationVO);
                    }
                } catch (Exception e) {
                    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean",
                        true, "[EXT] " + KSSUtil.getDateTimeAsString()
                            + " FocusExtranetServiceBean.orderService Error in savind reparationData");
                }
            }
            extranetCusConDetailVO.setCaseId(caseData.getCaseId());
            return getOrderedServiceDetails(extranetCusConDetailVO.getCaseId());
        } catch (ApplicationException ae) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ae);
            sessionCtx.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            BaseLogHandler
                .error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
            throw new ClientException("Ohanterat fel: " + e.getClass().getName() + " "
                + e.getMessage());
        }
    }

    public void updateClaimReparation(ExtranetReparationVO reparationVO) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true,
            "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.updateClaimReparation");
        CustomerContactCase caseData = null;
        CaseReparationBeanData repData;
        ExtranetDamagedItemVO damItemVO = null;
        CaseReparationBeanData tmpRepData = null;
        TimeStampVO tVO = new TimeStampVO();
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal caseHome = getCaseServiceHome();
            CaseServiceLocal caseService = caseHome.create();
            // Create a new instance of case handler
            CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

            caseData = (CustomerContactCase) CaseDataFactory.getInstance().getCaseData(null);
            caseData.setCaseId(reparationVO.getCaseId());
            caseData = (CustomerContactCase) caseHandlingService.getCaseDataAll(caseData.getCaseId());
            caseData.setCaseInfo(reparationVO.getInformation());
            caseHandlingService.updateOrCreateCase(caseData);
            repData = setCaseReparationParam(reparationVO, new CaseReparationBeanData());
            CaseReparationLocalHome caseRepHome = (CaseReparationLocalHome) hFact.lookUpLocalHome(
                CaseReparationLocalHome.class, "java:comp/env/ejb/CaseReparationBeanLocal");
            CaseReparationLocal caseRepBean;
            try {
                caseRepBean = caseRepHome.findByPrimaryKey(new CaseReparationPK(repData.getCaseId()));
                tmpRepData = caseRepBean.getData();
                repData.setComplementaryInformation(tmpRepData.getComplementaryInformation());
                repData.setExternalSystem(tmpRepData.getExternalSystem());
                caseRepBean.setData(repData);
            } catch (ObjectNotFoundException oex) {
                throw new ParameterException("Det finns inget ärenden med detta ärendenummer.");
            }

            if (reparationVO.getDamagedItems() != null && reparationVO.getDamagedItems().size() > 0) {
                CaseDamagedItemLocalHome damagedHome = (CaseDamagedItemLocalHome) hFact.lookUpLocalHome(
                    CaseDamagedItemLocalHome.class, "java:comp/env/ejb/CaseDamagedItemBeanLocal");
                CaseDamagedItemLocal damagedBean;
                CaseDamagedItemBeanData damagedData;
                for (int i = 0; i < reparationVO.getDamagedItems().size(); i++) {
                    damItemVO = (ExtranetDamagedItemVO) reparationVO.getDamagedItems().get(i);
                    damagedData = setCasedamagedItemParam(damItemVO, new CaseDamagedItemBeanData());
                    damagedData.setCaseId(caseData.getCaseId());
                    try {
                        damagedBean = damagedHome.findByPrimaryKey(new CaseDamagedItemPK(repData.getCaseId(), damagedData
                            .getDamagedItemId()));
                        damagedBean.setData(damagedData);
                    } catch (ObjectNotFoundException oex) {
                        damagedBean = damagedHome.create(damagedData);
                    }
                }
            }

            DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv",
                "SE"));
            String sign = sessionCtx.getCallerPrincipal().getName();
            caseHandlingService.fastSetTimestamp(caseData.getCaseId(),
                caseData.getCaseTypeId(), "220", sign, KSSUtil.getCurrentDate());

        } catch (ApplicationException ae) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ae);
            sessionCtx.setRollbackOnly();
            throw ae;
        } catch (EJBException ejbe) {
            BaseLogHandler
                .error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
            throw new ClientException("Ohanterat fel: " + e.getClass().getName() + " "
                + e.getMessage());
        }
    }

  /**
   * Gets details on an order service.
   */
  public ExtranetCustomerContactCaseVO getOrderedServiceDetails(String aCaseId) throws ApplicationException{
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getOrderedServiceDetails");

    CustomerContactCase caseData = null;
    AcsUserBeanData acsData = new AcsUserBeanData();
    AcsUserBeanData perfAcsData = new AcsUserBeanData();
    TimeStampBeanData timeData = new TimeStampBeanData();
    
    CaseReparationData caseRepData = new CaseReparationData();
    OracleCaseDamagedItemDAO itemDAO = new OracleCaseDamagedItemDAO();
    OracleCaseReparationDAO caseRepDAO = new OracleCaseReparationDAO();
    
    java.sql.Connection conn = null;

    try {
      CaseServiceHomeLocal caseHome = this.getCaseServiceHome();
      CaseServiceLocal caseService = caseHome.create();
      
      CaseHandlingServiceLocal caseHandlingService = this.getCaseHandlingService();
      caseData = (CustomerContactCase)caseHandlingService.getCaseDataAll(aCaseId);

      //Fetch reparation case data
      List reps = null;
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      // This connection is only for the reparation lookup and is closed in the inner finally. The
      // reparation branch opens a new one later, and the outer finally closes whatever conn holds
      // last.
      conn = connFact.getConnection("ArendeDB");
      caseRepData.setCaseId(caseData.getCaseId());
      try {
        // A case with no reparation rows raises DataNotFoundException. That is expected, so it is
        // swallowed and reps stays null.
        reps = caseRepDAO.findCaseReparationsByData(caseRepData,conn);
      } catch (DataNotFoundException dnfe) {
        // no reparation data for this case
      } finally {
        if (conn != null) {
          try{conn.close();}catch (Exception ignore){}
        }
      }
      // Only the first reparation row is used. When there are none, caseRepData becomes null, and
      // every branch then leaves the decision and reparation fields unset.
      if (reps != null && reps.size() > 0){
        caseRepData = (CaseReparationData)reps.get(0);
      } else {
        caseRepData = null;
      }
      
      
      // Type "102" gets the reparation view, which carries the reparation fields and the damaged
      // items.
      if (caseData.getCaseTypeId() != null && caseData.getCaseTypeId().equals("102")) {
        ExtranetReparationVO extraCusCaseVO = new ExtranetReparationVO();

        
        if (caseRepData != null){
          extraCusCaseVO.setAccountNumber(caseRepData.getAccountNumber());
          extraCusCaseVO.setComplementaryInformation(caseRepData.getComplementaryInformation());
          extraCusCaseVO.setDamageDate(caseRepData.getDamageDate());
          extraCusCaseVO.setDamageDescription(caseRepData.getDamageDescription());
          extraCusCaseVO.setInsuranceCompany(caseRepData.getInsuranceCompany());
          extraCusCaseVO.setInsuranceNumber(caseRepData.getInsuranceNumber());
          extraCusCaseVO.setExternalSystem(caseRepData.getExternalSystem());
          extraCusCaseVO.setDecision(caseRepData.getReplyToCustomer());
        }
        
        extraCusCaseVO.setCaseId(caseData.getCaseId());
        extraCusCaseVO.setCaseTypeId(caseData.getCaseTypeId());
        extraCusCaseVO.setStatusId(caseData.getStatusId());
        extraCusCaseVO.setDistrictId(caseData.getDistrictId());
        extraCusCaseVO.setCustomerId(caseData.getCustomerId());
        extraCusCaseVO.setInstallationId(caseData.getInstallationId());
        extraCusCaseVO.setNetwork(caseData.getNetwork());
        extraCusCaseVO.setInformation(caseData.getCaseInfo());
        // The case type name is filled in only when the VO does not already have one. Any value
        // the VO sets itself takes precedence.
        if (extraCusCaseVO.getCaseTypeName() == null || extraCusCaseVO.getCaseTypeName().equals("")) {
          // make sure the case type name is set
          extraCusCaseVO.setCaseTypeName(this.getSuperviseCaseTypeName(caseData.getCaseTypeId()));
        }


        acsData = caseService.getHandlingOfficerForCase(caseData.getCaseId());
        // A name part may be empty. The trim drops the padding space, so "" + " " + "Berg" gives
        // "Berg".
        extraCusCaseVO.setHandlingOfficerName(acsData.getFirstName() + " " + acsData.getLastName()); 
        extraCusCaseVO.setHandlingOfficerName(extraCusCaseVO.getHandlingOfficerName().trim());
        extraCusCaseVO.setHandlingOfficerMail(acsData.getEmail());
        extraCusCaseVO.setHandlingOfficerPhone(acsData.getWorkPhone());

        perfAcsData = caseService.getPerformerForCase(caseData.getCaseId());
        // Performer fields are filled only when a performer user id exists. Otherwise they stay at
        // the VO defaults.
        if (perfAcsData.getUserId() != null && !perfAcsData.getUserId().equals("")) {
          extraCusCaseVO.setPerformerName(perfAcsData.getFirstName() + " " + perfAcsData.getLastName()); 
          extraCusCaseVO.setPerformerName(extraCusCaseVO.getPerformerName().trim());
          extraCusCaseVO.setPerformerMail(perfAcsData.getEmail());
          extraCusCaseVO.setPerformerPhone(perfAcsData.getWorkPhone()); 
        }

        // fetch damaged items
        conn = this.getConnection("ArendeDB");

        extraCusCaseVO.setDamagedItems((List) itemDAO.getDamagedItemForCaseId(caseData.getCaseId(),conn));
        
        // The latest time stamp and the registration date are two separate lookups. The
        // registration date comes from the map returned by getTimeStamp.
        TimeStampVO timeVO = this.getLatestTimeStampVO(extraCusCaseVO.getCaseId());
        extraCusCaseVO.setTimeStampVO(timeVO);
        
        timeData.setCaseId(caseData.getCaseId());
        timeData.setCaseTypeId(caseData.getCaseTypeId());
        timeData = caseService.getTimeStamp(timeData);
        timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1"); // get registration-date
        extraCusCaseVO.setRegDate(timeVO.getTimeStampDate());
        
        return extraCusCaseVO;
        
      } else if (caseData.getCaseTypeId() != null 
                  &&  (caseData.getCaseTypeId().equals("13")  || caseData.getCaseTypeId().equals(String.valueOf(180))
                    || caseData.getCaseTypeId().equals("21")  || caseData.getCaseTypeId().equals(String.valueOf(172))
                    || caseData.getCaseTypeId().equals("28")  || caseData.getCaseTypeId().equals(String.valueOf(170))
                    || caseData.getCaseTypeId().equals("25")  || caseData.getCaseTypeId().equals(String.valueOf(168)) || caseData.getCaseTypeId().equals(String.valueOf(209))
                    || caseData.getCaseTypeId().equals("23")  || caseData.getCaseTypeId().equals(String.valueOf(166))
                    || caseData.getCaseTypeId().equals("17")  || caseData.getCaseTypeId().equals(String.valueOf(174)))) {
        
        ExtranetConnectionCaseVO extraConnCaseVO = new ExtranetConnectionCaseVO();

        extraConnCaseVO.setCaseId(caseData.getCaseId());
        extraConnCaseVO.setCaseTypeId(caseData.getCaseTypeId());
        extraConnCaseVO.setStatusId(caseData.getStatusId());
        extraConnCaseVO.setDistrictId(caseData.getDistrictId());
        extraConnCaseVO.setCustomerId(caseData.getCustomerId());
        extraConnCaseVO.setInstallationId(caseData.getInstallationId());
        extraConnCaseVO.setNetwork(caseData.getNetwork());
        extraConnCaseVO.setInformation(caseData.getCaseInfo());
        // Unlike the other two branches, this one always takes the name from CaseUtil and never
        // falls back to the supervise lookup.
        extraConnCaseVO.setCaseTypeName(CaseUtil.getCaseTypeName(caseData.getCaseTypeId()));

        acsData = caseService.getHandlingOfficerForCase(caseData.getCaseId());
        extraConnCaseVO.setHandlingOfficerName(acsData.getFirstName() + " " + acsData.getLastName()); 
        extraConnCaseVO.setHandlingOfficerName(extraConnCaseVO.getHandlingOfficerName().trim());
        extraConnCaseVO.setHandlingOfficerMail(acsData.getEmail());
        extraConnCaseVO.setHandlingOfficerPhone(acsData.getWorkPhone());

        perfAcsData = caseService.getPerformerForCase(caseData.getCaseId());
        if (perfAcsData.getUserId() != null && !perfAcsData.getUserId().equals("")) {
          extraConnCaseVO.setPerformerName(perfAcsData.getFirstName() + " " + perfAcsData.getLastName()); 
          extraConnCaseVO.setPerformerName(extraConnCaseVO.getPerformerName().trim());
          extraConnCaseVO.setPerformerMail(perfAcsData.getEmail());
          extraConnCaseVO.setPerformerPhone(perfAcsData.getWorkPhone()); 
        }
        
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        
        if (caseRepData != null){
          extraConnCaseVO.setDecision(caseRepData.getReplyToCustomer());
        }

        // The local home comes from this JNDI name. The deployment descriptor must declare a
        // matching ejb-local-ref.
        ConnectionCaseServiceHomeLocal conCaseHome = (ConnectionCaseServiceHomeLocal) hFact.
          lookUpLocalHome(ConnectionCaseServiceHomeLocal.class, "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
        ConnectionCaseServiceLocal conCaseService = conCaseHome.create();

        //Installer information
        CaseBeanData parentCase = new CaseBeanData();
        // Installer details belong to the main case, so the lookup uses getMainCaseId rather than
        // this case's id.
        parentCase.setCaseId(caseData.getMainCaseId());
        CompositeInstallerVO compInstaller = conCaseService.getCompositeInstallerVO(parentCase);
        
        
        // The company name and the contact entries are read only when a contact firm exists. Each
        // communication type is optional, and a missing key leaves its field unset.
        if(compInstaller.getContactFirmBeanData() != null){
          extraConnCaseVO.setInstallerCompanyName(compInstaller.getContactFirmBeanData().getConLastName());
          if(compInstaller.getFirmCommunicationTypes() != null){
            ContactCommunicationBeanData ccData = compInstaller.getFirmCommunicationTypes().get("E-POST");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanyEmail(ccData.getCcCommunication());
            }
            ccData = compInstaller.getFirmCommunicationTypes().get("ARBETE");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanyDirectPhone(ccData.getCcCommunication());
            }
            ccData = compInstaller.getFirmCommunicationTypes().get("V\u00c4XEL");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanySwitchPhone(ccData.getCcCommunication());
            }
            ccData = compInstaller.getFirmCommunicationTypes().get("MOBIL");
            if(ccData != null){
              extraConnCaseVO.setInstallerCompanyMobilePhone(ccData.getCcCommunication());
            }

          }
        }
      
        TimeStampVO timeVO = this.getLatestTimeStampVO(extraConnCaseVO.getCaseId());
        extraConnCaseVO.setTimeStampVO(timeVO);
        
        timeData.setCaseId(caseData.getCaseId());
        timeData.setCaseTypeId(caseData.getCaseTypeId());
        timeData = caseService.getTimeStamp(timeData);
        timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1"); // get registration-date
        extraConnCaseVO.setRegDate(timeVO.getTimeStampDate());
        
        return extraConnCaseVO;
        
      } else {
        // Every other case type, including a null type id, gets the plain detail view, without
        // performer or installer data.
        ExtranetCustomerContactCaseDetailVO extraCusCaseVO = new ExtranetCustomerContactCaseDetailVO();

        extraCusCaseVO.setCaseId(caseData.getCaseId());
        extraCusCaseVO.setCaseTypeId(caseData.getCaseTypeId());
        extraCusCaseVO.setStatusId(caseData.getStatusId());
        extraCusCaseVO.setDistrictId(caseData.getDistrictId());
        extraCusCaseVO.setCustomerId(caseData.getCustomerId());
        extraCusCaseVO.setInstallationId(caseData.getInstallationId());
        extraCusCaseVO.setNetwork(caseData.getNetwork());
        extraCusCaseVO.setInformation(caseData.getCaseInfo());
        if (extraCusCaseVO.getCaseTypeName() == null || extraCusCaseVO.getCaseTypeName().equals("")) {
          // make sure the case type name is set
          extraCusCaseVO.setCaseTypeName(this.getSuperviseCaseTypeName(caseData.getCaseTypeId()));
        }

        
        acsData = caseService.getHandlingOfficerForCase(caseData.getCaseId());
        extraCusCaseVO.setHandlingOfficerName(acsData.getFirstName() + " " + acsData.getLastName()); 
        extraCusCaseVO.setHandlingOfficerName(extraCusCaseVO.getHandlingOfficerName().trim());
        extraCusCaseVO.setHandlingOfficerMail(acsData.getEmail());
        extraCusCaseVO.setHandlingOfficerPhone(acsData.getWorkPhone());
        
        if (caseRepData != null){
          extraCusCaseVO.setDecision(caseRepData.getReplyToCustomer());
        }
        
        TimeStampVO timeVO = this.getLatestTimeStampVO(extraCusCaseVO.getCaseId());
        extraCusCaseVO.setTimeStampVO(timeVO);
        
        timeData.setCaseId(caseData.getCaseId());
        timeData.setCaseTypeId(caseData.getCaseTypeId());
        timeData = caseService.getTimeStamp(timeData);
        timeVO = (TimeStampVO)timeData.getTimeStampMap().get("1"); // get registration-date
        extraCusCaseVO.setRegDate(timeVO.getTimeStampDate());

        return extraCusCaseVO;
      }

    } catch (ApplicationException ae) {
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException("Ohanterat fel: " + e.getMessage());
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
   * Abort an order service.
   */
  public void abortCase(String aCaseId) throws ApplicationException{
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.abortCase");

    BaseCaseData caseData = null;
    CustomerCaseServiceLocal customerCaseMgr = null;
    CustomerCaseServiceHomeLocal customerCaseHome = null;
    SuperviseCaseServiceLocal superCaseMgr = null;
    SuperviseCaseServiceHomeLocal superCaseHome = null;

    try {
      CaseServiceHomeLocal caseHome = this.getCaseServiceHome();
      // The created service instance is not kept. Only the handling service is used afterwards.
      caseHome.create();
      CaseHandlingServiceLocal caseHandlingService = this.getCaseHandlingService();
      caseData = caseHandlingService.getCaseDataAll(aCaseId);
      // Both groups call the same cancelCase. They are kept as two separate conditions, so an id
      // must be added to the correct list.
      if (caseData.getCaseTypeId() != null && (caseData.getCaseTypeId().equals("4") || caseData.getCaseTypeId().equals(String.valueOf(181)) ) ) {
        caseHandlingService.cancelCase(caseData);
      } else if (caseData.getCaseTypeId() != null 
              && (caseData.getCaseTypeId().equals("102")
                    || caseData.getCaseTypeId().equals("105")
                    || caseData.getCaseTypeId().equals("108")
                    || caseData.getCaseTypeId().equals("101")
                    || caseData.getCaseTypeId().equals("114"))) {
        caseHandlingService.cancelCase(caseData);
      } 
      
    } catch (ApplicationException ae) {
      sessionCtx.setRollbackOnly();
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException("Ohanterat fel: " + e.getMessage());
    }
  }
  
  /**
   * Save new timestampvalue for specific order service.
   */
  public void setTimeStampValue(TimeStampVO aVO) throws ApplicationException{
      
    try {
      CaseHandlingServiceLocal caseService = this.getCaseHandlingService();
        
      caseService.fastSetTimestamp(aVO.getCaseId(), 
                                   aVO.getCaseTypeId(), 
                                   aVO.getTimeStampId(), 
                                   aVO.getTimeStampSign(), 
                                   KSSUtil.formatStringToDate(aVO.getTimeStampDate()));  
    } catch (ApplicationException ae) {
      sessionCtx.setRollbackOnly();
      throw ae;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      throw new ClientException("Ohanterat fel: " + e.getMessage());
    }
  }


    /**
     *
     * Retrieves annual consumptions if available (should normally exist two
     * sets, one high load and one low load).
     *
     * @param installationId
     * @param network
     * @return
     */
    public List getAnnualConsumptionBasis(String installationId, String network) throws ApplicationException {
        // Looks up annual consumptions for one installation. Table key "1" becomes the high-load
        // entry (counter description set as HL) and key "2" the low-load entry (set as LL), so the
        // returned list holds 0, 1 or 2 items in that order.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getAnnualConsumptionBasis");
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        InstallationBeanData instData = new InstallationBeanData();
        Hashtable annualConsTable = new Hashtable();
        AnnualConsumptionVO annVO1 = new AnnualConsumptionVO();
        AnnualConsumptionVO annVO2 = new AnnualConsumptionVO();
        ExtranetAnnualConsumptionVO extraAnnVO1 = null, extraAnnVO2 = null;
        List annualList = new ArrayList();
        OracleInstMeasurandDAO instmeas_dao = null;
        Connection inst_conn = null;
        InstMeasurandBeanData instMeasData1 = new InstMeasurandBeanData(),
                              instMeasData2 = new InstMeasurandBeanData();
        try{
            MeterReadingServicesHomeLocal readingHome = getMeterReadingServicesHome();
            MeterReadingServicesLocal readingService = readingHome.create();
            instmeas_dao = new OracleInstMeasurandDAO();
            // One InstallationDB connection serves both measurand searches. The finally block
            // closes it whatever happens, and a failure while closing is ignored.
            inst_conn = getConnection("InstallationDB");

            instData.setIInstallationId(installationId);
            instData.setINetwork(network);

            // Setting up vo for retrieving annual consumptions
            readingConfiguration.setInstBean(instData);
             // Getting the meter reading configuration
            readingConfiguration = readingService.getMeterReadingConfiguration(readingConfiguration);
            // Retrieving the annual consumption VOs
            annualConsTable = readingService.getLatestAnnualConsumptionsFull(readingConfiguration);

            // A missing key "1" only drops that entry; the key "2" lookup still runs on its own.
            if (annualConsTable.get("1") != null) {
                extraAnnVO1 = new ExtranetAnnualConsumptionVO();

                annVO1 = (AnnualConsumptionVO) annualConsTable.get("1");
                extraAnnVO1 = setExtranetAnnualConsumptionVO(annVO1, extraAnnVO1);
                extraAnnVO1.setInstallationId(installationId);
                extraAnnVO1.setNetwork(network);

                // Setting the remaining data fields for the first annual consumption set by using functionCounterDesc to get a name of the measurand (e.g Energi HEL)
                instMeasData1.setImdInstallationId(installationId);
                instMeasData1.setImdNetwork(network);
                instMeasData1.setImdMeasurandId(extraAnnVO1.getMeasurandId());
                Vector instMeasVec1 = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData1, inst_conn);
                // An entry is added only when an active inst measurand was found. A consumption
                // with no active measurand is left out of the list entirely, not added with blank
                // meter data.
                if (instMeasVec1 != null && instMeasVec1.size() > 0) {
                    // When several active measurands match, only the first one returned by the DAO
                    // is used for the meter number and function counter.
                    instMeasData1 = (InstMeasurandBeanData) instMeasVec1.elementAt(0);
                    extraAnnVO1.setMeterNo(instMeasData1.getImdMeterNo());
                    // Retrieve the functioncounter to be able to send the comment for the function in External
                    FunctionCounterHomeLocal functionHome1 = null;
                    FunctionCounterLocal functionBean1 = null;
                    functionHome1 = getFunctionCounterHome();
                    // Unlike the tariff and fuse lookups in getCurrentTariffFuse, this finder is
                    // not wrapped. A missing function counter falls to the generic Exception
                    // handler and fails the whole call with "Ohanterat fel", even if the other
                    // entry was already built.
                    functionBean1 = functionHome1.findByPrimaryKey(new FunctionCounterPK(instMeasData1.getImdFunctionId(), instMeasData1.getImdCounterNo()));
                    FunctionCounterBeanData funcData1 = functionBean1.getData();
                    // Entry "1" fills only the HL description and entry "2" only the LL
                    // description, so each list item carries only one of the two fields.
                    extraAnnVO1.setCounterDescHL(funcData1.getFcCounterNoDesc());
                    annualList.add(extraAnnVO1);
                }
            }
            if (annualConsTable.get("2") != null) {
                extraAnnVO2 = new ExtranetAnnualConsumptionVO();

                annVO2 = (AnnualConsumptionVO) annualConsTable.get("2");
                extraAnnVO2 = setExtranetAnnualConsumptionVO(annVO2, extraAnnVO2);
                extraAnnVO2.setInstallationId(installationId);
                extraAnnVO2.setNetwork(network);

                // Setting the remaining data fields for the second annual consumption set by using functionCounterDesc to get a name of the measurand (e.g Energi SEL)
                instMeasData2.setImdInstallationId(installationId);
                instMeasData2.setImdNetwork(network);
                instMeasData2.setImdMeasurandId(extraAnnVO2.getMeasurandId());
                Vector instMeasVec2 = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData2, inst_conn);
                if (instMeasVec2 != null && instMeasVec2.size() > 0) {
                    instMeasData2 = (InstMeasurandBeanData) instMeasVec2.elementAt(0);
                    extraAnnVO2.setMeterNo(instMeasData2.getImdMeterNo());
                    // Retrieve the functioncounter to be able to send the comment for the function in External
                    FunctionCounterHomeLocal functionHome2 = null;
                    FunctionCounterLocal functionBean2 = null;
                    functionHome2 = getFunctionCounterHome();
                    functionBean2 = functionHome2.findByPrimaryKey(new FunctionCounterPK(instMeasData2.getImdFunctionId(), instMeasData2.getImdCounterNo()));
                    FunctionCounterBeanData funcData2 = functionBean2.getData();
                    extraAnnVO2.setCounterDescLL(funcData2.getFcCounterNoDesc());
                    annualList.add(extraAnnVO2);
                }
            }

            return annualList;

        } catch (ApplicationException e) {
            throw e;
        } catch (CreateException e) {
            // A CreateException can only come from creating the meter reading service here.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getInstallationDetails()", "FOCUS", e);
        } catch (EJBException ejbe) {
            // EJB-wrapped failures are turned back into an ApplicationException by
            // ExceptionParser, so callers see the same exception family as for direct application
            // errors.
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        } finally {
            try {
                if (inst_conn != null) {
                    inst_conn.close();
                }
            } catch (Exception eexc) {
            }
        }
    }

    /**
     * Builds the installation's current tariff and fuse for External. A blank tariff id or fuse,
     * or a product or fuse that does not exist, does not fail the call. The product is then left
     * as an empty ProductBeanData, while the fuse stays null, so callers must handle a null fuse.
     */
    public ExtranetCompositeTariffFuseVO getCurrentTariffFuse(String installationId, String network)
    throws ApplicationException{
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentTariffFuse");

    //Instancing local objects
    ProductHomeLocal tariffLocal = null;
    ProductLocal tariffBean = null;
    ProductBeanData tariffData = new ProductBeanData();
    FuseLocalHome fuseLocal = null;
    FuseLocal fuseBean = null;
    FuseBeanData fuseData = null;

    InstTariffBeanData instTariffData = new InstTariffBeanData();
    InstallationBeanData instData = new InstallationBeanData();
    ExtranetCompositeTariffFuseVO compTariffFuse = new ExtranetCompositeTariffFuseVO();

       try {
        instTariffData = getInstTariff(installationId, network);
        // Getting the product connected to the installation
        if (instTariffData.getItTariffId() != null && !instTariffData.getItTariffId().equals("")) {
            tariffLocal = getProductHome();
            try {
              // ObjectNotFoundException is swallowed so an unknown tariff id still returns the
              // empty ProductBeanData created above.
              tariffBean = tariffLocal.findByPrimaryKey(new ProductPK(instTariffData.getItTariffId()));
              tariffData = tariffBean.getData();
            } catch (javax.ejb.ObjectNotFoundException oex) {
            }
        }

        // Getting the fuse size connected to the installation
        instData = getInstallation(installationId, network);
        if (instData.getIFuse() != null && !instData.getIFuse().equals("")){
            fuseLocal = getFuseHome();
            try {
                // ObjectNotFoundException is swallowed here too, leaving fuseData null.
                fuseBean = fuseLocal.findByPrimaryKey(new FusePK(instData.getIFuse()));
                fuseData = fuseBean.getData();
            } catch (javax.ejb.ObjectNotFoundException oex){
            }
        }

        // Creating the composite object to send to External
        compTariffFuse.setInstTariffBeanData(instTariffData);
        compTariffFuse.setProductBeanData(tariffData);
        compTariffFuse.setFuseBeanData(fuseData);

        return compTariffFuse;

     } catch (ApplicationException e) {
        throw e;
    } catch (EJBException ejbe) {
        ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
        throw appe;
    } catch (Exception e) {
        throw new ClientException("Ohanterat fel: " + e.getMessage());
    }
}

    /**
     * Creates an InstallationChange-case for tariff change only.
     *
     * @param compVO
     * @return ExtranetCaseVO of the created case.
     * @throws ApplicationException
     */
    public ExtranetCaseVO setNewTariff(ExtranetCompositeTariffFuseVO compVO) throws ApplicationException{
        // Creates an installation change case carrying only the new tariff. Installation id,
        // network and tariff id all come from compVO's InstTariffBeanData, so that object must be
        // set; a null there ends as a ClientException through the generic handler.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCurrentTariffFuse");

        //Instancing local objects
        InstallationBeanData instData = null;
        InstCustomerBeanData instCustData = null;

        try {
            // Case type 199 is the installation change case
            InstallationChangeCase caseData = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(String.valueOf(199));
            // Setting installation Id
            caseData.setInstallationId(compVO.getInstTariffBeanData().getItInstallationId());
            // Setting network
            caseData.setNetwork(compVO.getInstTariffBeanData().getItNetwork());
            // Setting districtId
            instData = getInstallation(compVO.getInstTariffBeanData().getItInstallationId(), compVO.getInstTariffBeanData().getItNetwork());
            // District comes from the stored installation, not from compVO.
            caseData.setDistrictId(instData.getIDistrict());
            // Setting customerId
            instCustData = getContractService().findInstCustomerByInstallationCurrentCust(
                    compVO.getInstTariffBeanData().getItInstallationId(), compVO.getInstTariffBeanData().getItNetwork());
            // The case is tied to the installation's current customer as returned by the contract
            // service.
            caseData.setCustomerId(instCustData.getIcCustomerId());

            // Setting tariff
            CaseInstallationInfoData caseInstData = new CaseInstallationInfoData();
            caseInstData.setTariff(compVO.getInstTariffBeanData().getItTariffId());
            // The tariff is stored under the "NEW" installation info key, meaning the requested
            // state rather than the current one.
            caseData.setCaseInstallationInfo("NEW", caseInstData);

            CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
             /** Create or update the case. **/
            caseHandlingService.updateOrCreateCase(caseData);
            /** Returns vo for the created case*/
            return getCase(caseData.getCaseId());

        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        }
    }

    /**
     * Return a list of available products for an installation Id.
     *
     * @param installationId
     *            String for which installation type to get available products
     *            for.
     * @return List containing ListBoxBeanData objects.
     * @throws ApplicationException
     */
    public List getAvailableProducts(String installationId, String network) throws ApplicationException {
        // Returns only ListBoxBeanData items from the product service. Any other element is logged
        // and skipped instead of failing the call; a null collection gives an empty list.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getAvailableProducts");

        ProductServiceLocal productService = null;
        Collection coll = null;
        List products = new ArrayList();

        try {
            productService = getProductService();
            // The two false flags are passed through to the product service unchanged.
            coll = productService.getAvailableProducts(installationId, network, false, false);

            if (coll != null) {
                Iterator iterator = coll.iterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    if (o instanceof ListBoxBeanData) {
                        products.add(o);
                    } else {
                        BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", "getAvailableProducts", "Did not add the product since it's not of type ListBoxBeanData: " + o);
                    }
                }
            }

            return products;
        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        }
    }

    /**
     * Return a list of candidate installers based on concession area and case
     * type id.
     *
     * @return List of candidate installers
     * @throws ApplicationException
     */
    public List getCandidateInstallers(String concessionArea, String caseTypeId) throws ApplicationException {
        // Needs two connections, InstallationDB and ArendeDB, because the DAO search spans both.
        // Each is closed in its own try in finally, so a failure closing the first still lets the
        // second close.
        BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.getCandidateInstallers");

        SearchContactDAO dao = new OracleSearchContactDAO();
        ConnectionFactory connFty = null;
        Connection conn = null;
        Connection conn_case = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            conn_case = connFty.getConnection("ArendeDB");

            List contactIds = (List) dao.searchCandidateInstallers(concessionArea, caseTypeId, conn, conn_case);

            return contactIds;

        } catch (ApplicationException e) {
            throw e;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException("Ohanterat fel: " + e.getMessage());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
            try {
                if (conn_case != null) {
                    conn_case.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     *
     * Sends one e-mail addressed to all selected installers. E-mail contains
     * - Information regarding installation
     * - Information regarding customer
     * - Information for the work to be done
     *
     * @param installerWorkVO
     * @param contactList
     *            containing ExtranetContactVO objects to which the quotation should be sent.
     */
    public void requestInstallerQuotations(ExtranetInstallerWorkVO installerWorkVO, List contactList) throws ApplicationException {
    // Sends a single e-mail with every installer address joined by ",". When no contact has a
    // non-empty address, no mail is sent and no exception is raised.
    BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.requestInstallerQuotations");

    // Local objects
    ExtranetContactVO contactVO = new ExtranetContactVO();
    String emailListInstaller = null;
    int counter = 0;
    SendMailBean sendMail = new SendMailBean();
    CaseDAO dao = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    EmailBasisVO emailVO = null;
    InstallationBeanData instData = new InstallationBeanData();
    ExtranetCustomerVO custData = new ExtranetCustomerVO();
    StringWriter writer = new StringWriter();

    try {
        dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
        // Getting installation Data
        if (installerWorkVO.getInstallationId() != null && !installerWorkVO.getInstallationId().equals("")
                && installerWorkVO.getNetwork() != null && !installerWorkVO.getNetwork().equals("")) {
                instData = getInstallation(installerWorkVO.getInstallationId(), installerWorkVO.getNetwork());
        }
        // Getting customer data
        if (installerWorkVO.getCustomerId() != null && !installerWorkVO.getCustomerId().equals("")){
            custData = getCustomer(installerWorkVO.getCustomerId());
        }

        // Working in Velocity to get the information into the e-mail
        VelocityContext context = new VelocityContext();

        context.put( "installation" , instData);
        context.put( "customer" , custData );
        context.put( "installerWork" , installerWorkVO );

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("ArendeDB");

        // Looping installers an creating one list with all e-mail addresses dividable with ","
        if (contactList != null && contactList.size() > 0)
        {
            Iterator i = contactList.iterator();
            while (i.hasNext()){
                // Every element of contactList must be an ExtranetContactVO; any other type fails
                // the whole call with a ClientException.
                contactVO = (ExtranetContactVO)i.next();
                if (contactVO.getCommEmail() != null && !contactVO.getCommEmail().equals("")){
                    counter++;
                    // The counter decides only whether a separator is needed, so contacts without
                    // e-mail leave no empty entries. For example, addresses a, (blank), b give
                    // "a,b".
                    if (counter == 1){
                        emailListInstaller = contactVO.getCommEmail();
                    }
                    else{
                        emailListInstaller += "," + contactVO.getCommEmail();
                    }
                }
            }
            if (emailListInstaller != null && !emailListInstaller.equals("")){
            // Construct and send one e-mail to installers
                emailVO = dao.getEmailBasis( "EXTRANET_INSTALLER",conn);

                // Write the email into the writer...
                try {
                    // Velocity errors are only logged. The mail is still sent, with whatever the
                    // writer holds, which may be empty.
                    Velocity.init();
                    Velocity.evaluate( context, writer, "", emailVO.getText());
                }catch ( Exception e ) {
                    BaseLogHandler.error("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", false, e);
                }
                // The sender address comes from the WMS mail configuration, not from the e-mail
                // basis.
                sendMail.setFromAddress(WMSConfig.getMailProperty().getExtranetFromAddress());
                sendMail.setSubject(emailVO.getSubject());
                sendMail.setText(writer.toString());
                sendMail.setToAddress(emailListInstaller);
                sendMail(sendMail); // send the email
            }
            writer.close();
        }
    } catch (ApplicationException e) {
        throw e;
    } catch (EJBException ejbe) {
        ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
        throw appe;
    } catch (Exception e) {
        throw new ClientException("Ohanterat fel: " + e.getMessage());
    } finally {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (Exception e) {
        }
    }
}


    /**
     * Translates each VM address in the list to be presented for an external user.
     * An address that cannot be translated is returned as it was given.
     *
     * @param naInList
     * list of ExtranetNotificationAddressVO containing the VM-addresses including
     * station, district number and user identification.
     * @return List of ExtranetNotificationAddressVO containing the address fields to be
     * shown by External.
     */
    public List getNotificationAddress(List naInList) throws ApplicationException {
        // Keeps input order and size: each address is either replaced by its translation or, when
        // that is null or throws LogicException, kept as given. Other exceptions are not caught
        // and end the whole call. naInList must not be null.
        List outList = new ArrayList();
        Iterator it = naInList.iterator();
        while (it.hasNext()) {
            ExtranetNotificationAddressVO voIn = (ExtranetNotificationAddressVO) it.next();
            try {
                ExtranetNotificationAddressVO voOut = getNotificationAddress(voIn);
                if (voOut != null) {
                    outList.add(voOut);
                } else {
                    outList.add(voIn);
                }
            } catch (LogicException e) {
                outList.add(voIn);
            }
        }
        return outList;
    }

    /**
     * Builds the extranet view of an installation's notification address. If the stored
     * notification address has a contact id that is neither null nor empty, its contact address,
     * e-mail and preferred communication type are returned. Otherwise the customer's main address
     * ("HA") is used and the type is always LETTER. A LogicException is thrown when neither
     * address exists.
     */
    public ExtranetNotificationAddressVO getNotificationAddress(

                    ExtranetNotificationAddressVO naIn)
                    throws ApplicationException {


                    NotificationAddressServiceHomeLocal naHome = null;


                    NotificationAddressServiceLocal naBean = null;


                    try {


                                    naHome = getNotificationAddressHome();


                                    naBean = naHome.create();


                                    // The returned VO is dereferenced without a null check, so the
                                    // service must return an object even when no notification
                                    // address is stored.
                                    NotificationAddressVO naVO =
                                                                    naBean.getNotificationAddress(naIn.getInstallationId(),
                                                                                                  naIn.getNetwork());


                                                                                                  // Get the detailed information.


                                                                                                  if (naVO.getInstContactData() !=
                                                                                                      null &&
                                                                                                      naVO.getInstContactData().getIconContactId() !=
                                                                                                      null &&

                                                                                                      !naVO.getInstContactData().getIconContactId().equals("")) {


                                                                                                                                    // The presence of a contact id decides which branch
                                                                                                                                    // runs. A contact id that is null or the empty
                                                                                                                                    // string falls through to the customer main address
                                                                                                                                    // lookup below.
                                                                                                                                    ExtranetNotificationAddressVO enaVO =
                                                                                                                                                    new ExtranetNotificationAddressVO();


                                                                                                                                    // All nullpoint exceptions have to be avoided in this case.


                                                                                                                                    if (naVO.getContactAddressData() !=
                                                                                                                                        null) {


                                                                                                                                                    // Each part of the notification VO is optional, so
                                                                                                                                                    // each one is guarded separately. A missing part
                                                                                                                                                    // leaves the matching fields unset instead of
                                                                                                                                                    // failing the whole lookup.
                                                                                                                                                    enaVO.setCo(naVO.getContactAddressData().getCaCo());


                                                                                                                                                    enaVO.setPostAddress(naVO.getContactAddressData().getCaPostAddress());


                                                                                                                                                    enaVO.setPostCode(naVO.getContactAddressData().getCaPostCode());


                                                                                                                                                    enaVO.setStreet(naVO.getContactAddressData().getCaStreet());


                                                                                                                                    }


                                                                                                                                    if (naVO.getCommunicationData() !=
                                                                                                                                        null) {
                                                                                                                                        // Only the communication value is copied. Its type
                                                                                                                                        // is not checked here, so whatever the stored
                                                                                                                                        // communication holds is returned as the e-mail.
                                                                                                                                        enaVO.setEmail(naVO.getCommunicationData().getCcCommunication());

                                                                                                                                    }

                                                                                                                                    // Installation id and network come from the stored
                                                                                                                                    // contact link, not from the request. They normally
                                                                                                                                    // match because the lookup was made with the request
                                                                                                                                    // values.
                                                                                                                                    enaVO.setInstallationId(naVO.getInstContactData().getIconInstallationId());


                                                                                                                                    enaVO.setNetwork(naVO.getInstContactData().getIconNetwork());

                                                                                                                                    if (naVO.getContactPrefCommBeanData() !=
                                                                                                                                        null) {
                                                                                                                                        // Comm type "1" maps to EMAIL and "2" maps to
                                                                                                                                        // LETTER, the reverse of the mapping in
                                                                                                                                        // setNotificationAddress. Any other type id leaves
                                                                                                                                        // the notification type unset. getCpcCommTypeId() is
                                                                                                                                        // called without a null check, so a preference row
                                                                                                                                        // with a null type id raises a NullPointerException,
                                                                                                                                        // which ends up as a ClientException.
                                                                                                                                        if (naVO.getContactPrefCommBeanData()

                                                                                                                                                        .getCpcCommTypeId().equals("1")) {
                                                                                                                                                        enaVO.setNotificationType("EMAIL");

                                                                                                                                                        return enaVO;

                                                                                                                                        } else if (

                                                                                                                                                        naVO.getContactPrefCommBeanData()

                                                                                                                                                                        .getCpcCommTypeId().equals("2")) {
                                                                                                                                                        enaVO.setNotificationType("LETTER");

                                                                                                                                                        return enaVO;

                                                                                                                                        }


                                                                                                                                    }

                                                                                                                                    // This point is reached when there is no preference
                                                                                                                                    // or an unknown type id, and the VO is returned with
                                                                                                                                    // no notification type.
                                                                                                                                    return enaVO;


                                                                                                  } else {


                                                                                                                                    // Look up the customer details instead.


                                                                                                                                    InstCustomerBeanData instCustomer =
                                                                                                                                                    new InstCustomerBeanData();


                                                                                                                                    // A probe object carrying only the installation key
                                                                                                                                    // is used to look up the installation-customer link.
                                                                                                                                    instCustomer.setIcInstallationId(naIn.getInstallationId());


                                                                                                                                    instCustomer.setIcNetwork(naIn.getNetwork());


                                                                                                                                    // The result of getInstCustomer is dereferenced
                                                                                                                                    // directly. An installation with no customer link
                                                                                                                                    // therefore surfaces as the generic ClientException,
                                                                                                                                    // not a LogicException.
                                                                                                                                    String customerId =
                                                                                                                                                    getInstallationServiceHome().create().getInstCustomer(instCustomer).getIcCustomerId();


                                                                                                                                                    // Only addresses of type "HA" are requested, which
                                                                                                                                                    // is the same type that createCustomerBeanData
                                                                                                                                                    // writes as the main address.
                                                                                                                                                    Vector aList =
                                                                                                                                                                    getCustomerServiceHome().create().getAddresses(customerId,
                                                                                                                                                                                                                    "HA");


                                                                                                                                                                                                                    if (aList ==
                                                                                                                                                                                                                        null ||
                                                                                                                                                                                                                        aList.size() ==
                                                                                                                                                                                                                        0) {


                                                                                                                                                                                                                                        throw new LogicException("The installation lacks both notification address and customer main address");


                                                                                                                                                                                                                    }


                                                                                                                                                                                                                    // When several main addresses exist, the first one
                                                                                                                                                                                                                    // in the returned order is used.
                                                                                                                                                                                                                    AddressBeanData aData =
                                                                                                                                                                                                                                    (AddressBeanData)aList.get(0);


                                                                                                                                    ExtranetNotificationAddressVO enaVO =
                                                                                                                                                    new ExtranetNotificationAddressVO();


                                                                                                                                    enaVO.setCo(aData.getACo());


                                                                                                                                    enaVO.setPostAddress(aData.getAPostAddress());


                                                                                                                                    enaVO.setPostCode(aData.getAPostCode());


                                                                                                                                    enaVO.setStreet(aData.getAStreet());


                                                                                                                                    // The street number is appended after a single space
                                                                                                                                    // only when it is present. For example, street
                                                                                                                                    // "Storgatan" and number "12" become "Storgatan 12";
                                                                                                                                    // an empty number leaves "Storgatan".
                                                                                                                                    if (aData.getAStreetNo() !=
                                                                                                                                        null &&
                                                                                                                                        !aData.getAStreetNo().equals(""))
                                                                                                                                                    enaVO.setStreet(enaVO.getStreet() +
                                                                                                                                                                    " " +
                                                                                                                                                                    aData.getAStreetNo());


                                                                                                                                    // In this branch the installation key is echoed from
                                                                                                                                    // the request, because no notification contact row
                                                                                                                                    // exists to take it from.
                                                                                                                                    enaVO.setInstallationId(naIn.getInstallationId());


                                                                                                                                    enaVO.setNetwork(naIn.getNetwork());

                                                                                                                                    // Always send letter.

                                                                                                                                    enaVO.setNotificationType("LETTER");


                                                                                                                                    return enaVO;


                                  }


                    }


                    catch (ApplicationException ae) {

                                    // Application exceptions, including the LogicException above,
                                    // pass through unchanged so callers can tell them apart from
                                    // unexpected failures.
                                    throw ae;

                    }


                    catch (EJBException ejbe) {


                                    // Container EJB exceptions are converted to the application
                                    // exception type that ExceptionParser maps them to.
                                    ApplicationException appe =
                                                                    ExceptionParser.parse(ejbe);


                                                                    throw appe;


                    }


                    catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }


    }


    /**
     * Creates or updates the notification address of one installation from extranet data. The
     * contact name is filled with "N/A" placeholders, the country is fixed to "SE", and the
     * notification type is translated to a comm type id. Null or empty fields in the request are
     * passed on as they are.
     */
    public void setNotificationAddress(ExtranetNotificationAddressVO enaVO)
                    throws ApplicationException {


                    NotificationAddressServiceHomeLocal naHome = null;


                    NotificationAddressServiceLocal naBean = null;


                    try {


                                    naHome = getNotificationAddressHome();


                                    naBean = naHome.create();


                                    // The parts are collected separately and attached to the VO at
                                    // the end. A ParameterException for an invalid notification
                                    // type is therefore thrown before anything is sent to the
                                    // service.
                                    NotificationAddressVO naVo =
                                                                    new NotificationAddressVO();


                                    // Make a dataobject with only the required


                                    // details.


                                    // The customer name is of course not known by


                                    // the portal,


                                    // but mandatory.


                                    ContactBeanData cData =
                                                                    new ContactBeanData();


                                    // These placeholder values are stored as the contact's real
                                    // name whenever the service creates a new contact.
                                    cData.setConFirstName("N/A");


                                    cData.setConLastName("N/A");

                                    // We need the installationId,


                                    // for connection to the next entity.


                                    InstContactBeanData icData =
                                                                    new InstContactBeanData();


                                    // The installation id and network form the key that links the
                                    // contact to the installation. Nothing here checks that they
                                    // are non-blank.
                                    icData.setIconInstallationId(enaVO.getInstallationId());


                                    icData.setIconNetwork(enaVO.getNetwork());

                                    // The address data.


                                    ContactAddressBeanData caData =
                                                                    new ContactAddressBeanData();


                                    caData.setCaCo(enaVO.getCo());


                                    // Always SWEDEN.


                                    caData.setCaCountry("SE");


                                    caData.setCaPostAddress(enaVO.getPostAddress());


                                    caData.setCaPostCode(enaVO.getPostCode());


                                    // The whole street string, including any number, goes into the
                                    // street field. No split into street and number is made,
                                    // unlike the lookup path, which joins them.
                                    caData.setCaStreet(enaVO.getStreet());

                                    // A null or whitespace-only e-mail leaves the communication
                                    // part unset, so no e-mail is written for this request.
                                    if (enaVO.getEmail() != null &&
                                        !enaVO.getEmail().trim().equals("")) {


                                                                    // The e-mail is stored untrimmed. Trimming is used
                                                                    // only for the emptiness test.
                                                                    ContactCommunicationBeanData ccData =
                                                                                                    new ContactCommunicationBeanData();


                                                                                                    ccData.setCcCommunication(enaVO.getEmail());


                                                                                                    naVo.setCommunicationData(ccData);

                                    }


                                    if (enaVO.getNotificationType() != null &&
                                        !enaVO.getNotificationType().equals("")) {


                                                                    ContactPrefCommBeanData cpcData =
                                                                                                    new ContactPrefCommBeanData();


                                                                                                    // The match is case-sensitive: "email" or "Letter"
                                                                                                    // is rejected as not valid.
                                                                                                    if (enaVO.getNotificationType().equals("EMAIL")) {


                                                                                                                                    //EMAIL


                                                                                                                                    cpcData.setCpcCommTypeId("1");


                                                                                                    } else if (

                                                                                                                                    enaVO.getNotificationType().equals("LETTER")) {


                                                                                                                                                    //LETTER


                                                                                                                                                    cpcData.setCpcCommTypeId("2");


                                                                                                    } else {



                                                                                                                                                    //not valid.


                                                                                                                                                    throw new ParameterException("NOTIFICATION_TYPE: " +

                                                                                                                                                                                                    enaVO.getNotificationType() +

                                                                                                                                                                                                    " is not valid");


                                                                                                    }


                                                                                                    naVo.setContactPrefCommBeanData(cpcData);

                                    } else {

                                                    // An empty or null type explicitly clears the
                                                    // preference part of the request rather than
                                                    // defaulting to a type.
                                                    naVo.setContactPrefCommBeanData(null);

                                    }


                                    naVo.setContactData(cData);


                                    naVo.setInstContactData(icData);


                                    naVo.setContactAddressData(caData);


                                    // Rollback is not flagged here when this call throws, unlike
                                    // updateInstallationDetails. Whether an error undoes work
                                    // depends on the transaction settings of the called bean.
                                    naBean.createOrUpdateNotificationAddress(naVo);


    }


    catch (ApplicationException ae) {

                    // Application exceptions, including the ParameterException for an invalid
                    // type, pass through unchanged.
                    throw ae;

    }


    catch (EJBException ejbe) {


                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                    throw appe;


    }


    catch (Exception e) {


                    // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


}


    /**
     * Saves each entry of the list in order through the single-item method. The first failure
     * stops the loop, so later entries are not processed. Every element must be an
     * ExtranetNotificationAddressVO, or a ClassCastException is raised. A null list throws a
     * NullPointerException.
     */
    public void setNotificationAddress(List enaList)
                    throws ApplicationException {


                    // Set multiple notification addresses.


    Iterator it = enaList.iterator();


                    while (it.hasNext()) {


                                    setNotificationAddress((ExtranetNotificationAddressVO)it.next());


    }


    }


    /**
     * Reports whether the installation has an active case of the given type. checkCaseExistence
     * signals an existing case by throwing ExistingCaseException, so the answer is taken from
     * whether that exception occurs.
     */
    public boolean hasActiveCaseOfType(String caseTypeId, String installationId,

                                       String network)
                    throws ApplicationException {


                    try {


                                                    CaseServiceHomeLocal caseHome =
                                                                    getCaseServiceHome();


                                                    CaseServiceLocal caseService =
                                                                    caseHome.create();


                                                    // The inner try catches only ExistingCaseException.
                                                    // Other failures from the check go to the outer
                                                    // handlers and are not read as "no case".
                                                    try {


                                                                                                    // Check case existence, produces an exception when case exists.


                                                                                                    checkCaseExistence(caseService, caseTypeId,

                                                                                                                       installationId, network);


                                                                                                    // No active case of this type.


                                                                                                    return false;


                                                    } catch (ExistingCaseException e) {

                                                                                    // A found case is an expected result here, not an
                                                                                    // error, so it becomes true instead of being
                                                                                    // rethrown.
                                                                                    return true;

                                                    }


    } catch (ApplicationException ae) {

                    throw ae;

    } catch (EJBException ejbe) {


                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                    throw appe;


    } catch (Exception e) {


                    // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /**
     * Delegates straight to the shared cache singleton. An unknown cache type gives whatever the
     * cache manager returns for it.
     */
    public Object getListBoxCachedObject(String listBoxCacheType) {

                    // Easy take: just get the object from cache.

                    return

                                    ListBoxCacheManager.getInstance().getCachedObject(listBoxCacheType);

    }


    /**
     * Same lookup as getListBoxCachedObject, but in keyed form for lookups by id.
     */
    public HashMap getListBoxCachedObjectAsHash(String listBoxCacheType) {

                    // Easy take: just get the object from cache as a hash map.


                    return ListBoxCacheManager.getInstance().getCachedObjectAsHash(listBoxCacheType);


    }


    /**
     * Copies the annual consumption fields onto the given extranet VO and returns that same
     * instance. Any failure, such as a null source, becomes a ClientException.
     */
    private ExtranetAnnualConsumptionVO setExtranetAnnualConsumptionVO(


                    AnnualConsumptionVO annVO, ExtranetAnnualConsumptionVO extraAnnVO)
                    throws ClientException {


                    try {

                                    extraAnnVO.setConsumption(annVO.getConsumption());

                                    extraAnnVO.setCreatedBy(annVO.getCreatedBy());

                                    extraAnnVO.setCreatedDate(annVO.getCreatedDate());

                                    extraAnnVO.setFromDate(annVO.getFromDate());

                                    extraAnnVO.setMeasurandId(annVO.getMeasurandId());

                                    return extraAnnVO;

                    }

                    catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }

    }


    /**
     * Creates or updates the customer, then writes a main address ("HA", country "SE") and the
     * non-empty phone and e-mail entries. All three writes share this bean's transaction. An
     * ApplicationException marks the transaction for rollback, so a partly saved customer is not
     * kept.
     */
    private CustomerBeanData createCustomerBeanData(


                    ExtranetCustomerVO customerVO)
                    throws ApplicationException {

                    CustomerBeanData orderer = new CustomerBeanData();

                    AddressBeanData address = new AddressBeanData();

                    CommunicationBeanData commData = new CommunicationBeanData();

                    HashMap commMap = new HashMap();

                    // This value is passed on as text to the customer service. It tells the
                    // service to skip its duplicate-customer check, so repeated orders can reuse
                    // or create customers without being refused.
                    String ignoreDuplicateCustomerValidation = "true";

                    try {

                                    CustomerServiceHomeLocal customerHome =
                                                                    getCustomerServiceHome();


                                                                    CustomerServiceLocal customerService =
                                                                                                    customerHome.create();


                                                                                                    //Create the orderer-customer


                                                                                                    orderer.setCCustomerType(customerVO.getCustomerType());


                                                                                                    orderer.setCFirstName(customerVO.getFirstName());


                                                                                                    orderer.setCLastName(customerVO.getLastName());


                                                                                                    orderer.setCOrgNo(customerVO.getOrgNo());


                                                                                                    // The returned object replaces the input because it
                                                                                                    // carries the customer id that the address and
                                                                                                    // communication rows below need.
                                                                                                    orderer = customerService.updateOrCreateCustomer(orderer,

                                                                                                                                                                    ignoreDuplicateCustomerValidation);


                                                                                                                                                                    //Add an address for the Customer


                                                                                                                                                                    address.setACustomerId(orderer.getCCustomerId());


                                                                                                                                                                    // "HA" is the address type that
                                                                                                                                                                    // getNotificationAddress later looks up as the
                                                                                                                                                                    // customer main address.
                                                                                                                                                                    address.setAAddressType("HA");


                                                                                                                                                                    address.setAPostCode(customerVO.getPostCode());


                                                                                                                                                                    address.setAStreet(customerVO.getStreet());


                                                                                                                                                                    address.setAStreetNo(customerVO.getStreetNo());


                                                                                                                                                                    address.setACountry("SE");


                                                                                                                                                                    customerService.updateOrCreateAddress(address);


                                                                                                                                                                    //Add communication data for mobile phone if given


                                                                                                                                                                    if (customerVO.getCommCellPhone() != null &&


                                                                                                                                                                        !customerVO.getCommCellPhone().equals(""))


                                                                                                                                                    {


                                                                                                                                                                                                    // A fresh object is made for each communication
                                                                                                                                                                                                    // kind. Reusing commData would make every map entry
                                                                                                                                                                                                    // point to the last one filled.
                                                                                                                                                                                                    commData =


                                                                                                                                                                                                                                    new CommunicationBeanData();


                                                                                                                                                                                                                                    commData.setCoCommunication(customerVO.getCommCellPhone());


                                                                                                                                                                                                                                    commData.setCoCommunicationType("MOBIL");


                                                                                                                                                                                                                                    // The map is keyed by communication type, so each
                                                                                                                                                                                                                                    // type appears at most once per call. For example,
                                                                                                                                                                                                                                    // mobile and e-mail given produce two entries,
                                                                                                                                                                                                                                    // "MOBIL" and "E-POST".
                                                                                                                                                                                                                                    commMap.put("MOBIL",


                                                                                                                                                                                                                                                commData);

                                                                                                                                                    }

                                                                                                                                                    //Add communication data for work phone if given


                                                                                                                                                    if (customerVO.getCommWork() != null &&


                                                                                                                                                        !customerVO.getCommWork().equals(""))


                                                                                                                                    {


                                                                                                                                                                    commData =


                                                                                                                                                                                                    new CommunicationBeanData();


                                                                                                                                                                                                    commData.setCoCommunication(customerVO.getCommWork());


                                                                                                                                                                                                    commData.setCoCommunicationType("ARBETE");


                                                                                                                                                                                                    commMap.put("ARBETE",


                                                                                                                                                                                                                commData);

                                                                                                                                    }

                                                                                                                                    //Add communication data for email if given


                                                                                                                                    if (customerVO.getCommEmail() != null &&


                                                                                                                                        !customerVO.getCommEmail().equals(""))


                                                                                                    {


                                                                                                                                    commData =


                                                                                                                                                                    new CommunicationBeanData();


                                                                                                                                                                    commData.setCoCommunication(customerVO.getCommEmail());


                                                                                                                                                                    commData.setCoCommunicationType("E-POST");


                                                                                                                                                                    commMap.put("E-POST",


                                                                                                                                                                                commData);

                                                                                                    }

                                                                                                    //Add communication data for Home phone if given


                                                                                                    if (customerVO.getCommHome() != null &&


                                                                                                        !customerVO.getCommHome().equals(""))


                                                    {


                                                                                    commData =


                                                                                                                    new CommunicationBeanData();


                                                                                                                    commData.setCoCommunication(customerVO.getCommHome());


                                                                                                                    commData.setCoCommunicationType("HEM");


                                                                                                                    commMap.put("HEM",


                                                                                                                                commData);

                                                                                    }


                                                                                    // This is called even when the map is empty. What
                                                                                    // the service does with an empty map is up to it.
                                                                                    customerService.updateOrCreateCommunication(commMap,


                                                                                                                                orderer.getCCustomerId());

                                                                                    return orderer;


                    } catch (ApplicationException ae) {


                                    // Rollback transaction.


                                    sessionCtx.setRollbackOnly();


                                    // Propagate exception to outer EJB.


                                    throw ae;


                    } catch (EJBException ejbe) {


                                    // An EJB exception is converted without marking rollback,
                                    // unlike the ApplicationException path above.
                                    ApplicationException appe =


                                                                    ExceptionParser.parse(ejbe);


                                                                    throw appe;


                    } catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }


    }


    /**
     * Notifies the receivers of a pre-order case, first by mail and then by SMS. Each channel runs
     * only when its receiver list is non-empty. Send failures are swallowed so that a notification
     * problem does not abort the caller, but a failure to look up the receivers still throws.
     */
    private void sendMailOrSMSForPreOrder(String caseId)
                    throws ApplicationException {


                    EJBHomeFactory hFact = null;


                    SendMailServicesHomeLocal smHome = null;


                    SendMailServicesLocal smBean = null;


                    String maillist = null;


                    String smslist = null;


                    SendMailBean mailBean = new SendMailBean();


                    try {


                                    hFact =


                                                                    EJBHomeFactory.getFactory();
                                    // The mail service is looked up through its JNDI name instead
                                    // of a getter. This name must match the reference declared for
                                    // this bean.
                                    smHome =
                                                                    (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
                                                                                                                                    "java:comp/env/ejb/SendMailServicesBeanLocal");
                                    smBean = smHome.create();


                                    // Both lists are read before anything is sent, so a failure
                                    // while fetching the SMS list means no mail is sent either.
                                    maillist = smBean.getRecieversMailAddressListForPreOrder(caseId);


                                                                                    smslist =
                                                                                                                    smBean.getRecieversSMSPhoneNumberListForPreOrder(caseId);


                                                                                                                                    // First send mail

                                                                                                                                    if (maillist != null &&
                                                                                                                                        !maillist.equals("")) {
                                                                                                                                                        // The receiver list is passed as one string, in
                                                                                                                                                        // whatever address format the mail service returns.
                                                                                                                                                        mailBean.setToAddress(maillist);
                                                                                                                                                        mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                                                                                                                                                        mailBean.setSubject("F\u00e4rdiganm\u00e4lan inkommen");
                                                                                                                                                        mailBean.setText("\u00c4rendenr: " + caseId + " har uppdaterats i WMS");
                                                                                                                                                        try {

                                                                                                                                                                        smBean.send(mailBean);

                                                                                                                                    } catch (Exception ce) {

                                                                                                                                                                    // Send failures are ignored.

                                                                                                                                    }
                                                                                                                                    }

                                                                                                                                    // Second send sms

                                                                                                                                    if (smslist != null && !smslist.equals("")) {
                                                                                                                                     // The same mail bean is reused for SMS. Every field
                                                                                                                                     // that matters is overwritten here so nothing from
                                                                                                                                     // the mail step leaks over.
                                                                                                                                     mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                                                                                                                                    mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                                                                                                                                    // SMS goes out as mail to the gateway address, and
                                                                                                                                    // the recipient numbers are carried in the subject
                                                                                                                                    // line.
                                                                                                                                    mailBean.setSubject(smslist);
                                                                                                                                    mailBean.setText("F\u00e4rdiganm\u00e4lan inkommen. \u00c4rendenr: " + caseId + " har uppdaterats i WMS");
                                                                                                                                    try {

                                                                                                                                         smBean.send(mailBean);

                                                                                                                                    } catch (Exception ce) {

                                                                                                                                                            // Send failures are ignored.

                                                                                                                                    }
                                                                                                                                    }

                    }


                    catch (ApplicationException ae) {

                                    throw ae;

                    }


                    catch (Exception e) {


                                    // Unexpected error, add root cause to message.


                                    throw new ClientException("Ohanterat fel: " +
                                                              e.getMessage());


                    }


    }


    /**
     * Sends one prepared mail through the mail service. A send failure is ignored, but a failed
     * lookup or create throws a ClientException.
     */
    private void sendMail(SendMailBean mailBean)
                    throws ApplicationException {


                    EJBHomeFactory hFact = null;


                    SendMailServicesHomeLocal smHome = null;


                    SendMailServicesLocal smBean = null;


                    try {


                                    hFact =


                                                                    EJBHomeFactory.getFactory();
                                    smHome =
                                                                    (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
                                                                                                                                    "java:comp/env/ejb/SendMailServicesBeanLocal");
                                    smBean = smHome.create();

                                    // The inner catch makes send errors silent, so callers get no
                                    // signal that the mail was not sent.
                                    try {                                           smBean.send(mailBean);

                                                                                    } catch (Exception ce) {
                                          // Send failures are ignored.

                                                                                    }


                    }


    catch (Exception e) {


                    // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /**
     * Sends an SMS by mailing the prepared bean to the configured gateway. The bean's to-address
     * is overwritten, so callers must put the recipients somewhere the gateway reads, for example
     * the subject as in sendMailOrSMSForPreOrder.
     */
    private void sendSMS(SendMailBean mailBean)
                    throws ApplicationException {


                    EJBHomeFactory hFact = null;


                    SendMailServicesHomeLocal smHome = null;


                    SendMailServicesLocal smBean = null;


                    try {


                                    hFact =


                                                                    EJBHomeFactory.getFactory();
                                    smHome =
                                                                    (SendMailServicesHomeLocal)hFact.lookUpLocalHome(SendMailServicesHomeLocal.class,
                                                                                                                                    "java:comp/env/ejb/SendMailServicesBeanLocal");
                                    smBean = smHome.create();


                                                                                    // SMS messages are sent as mail to the SMS gateway address.


                                                                                    mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());


                                                                                                    // Send failures are swallowed exactly as in
                                                                                                    // sendMail.
                                                                                                    try {                                           smBean.send(mailBean);

                                                                    } catch (Exception ce) {

                                          // Send failures are ignored.

                                                                    }

 }


    catch (Exception e) {


 // Unexpected error, add root cause to message.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /** Posts a change on an extranet installation. */

    public void updateInstallationDetails(

                    ExtranetCompositeInstallationVO compInstallationVO)
                    throws ApplicationException {


                    InstallationServiceHomeLocal iHome = null;


                    InstallationServiceLocal iBean = null;


                    try {

                                    // When the installation data or its id or network is null or
                                    // blank, the method returns without doing anything and without
                                    // an error.
                                    if (compInstallationVO.getInstallationBeanData() != null &&


                                                                                                    !StringUtil.isBlank(compInstallationVO.getInstallationBeanData().getIInstallationId()) &&


                                                                                                                                    !StringUtil.isBlank(compInstallationVO.getInstallationBeanData().getINetwork())) {


                                                                                                                                                    iHome = getInstallationServiceHome();


                                                                                                                                                                    iBean = iHome.create();


                                                                                                                                                                                    InstallationBeanData instBeanData =


                                                                                                                                                                                                                    compInstallationVO.getInstallationBeanData();


                                                                                                                                                                                                                    // At least one of object number and invoice info
                                                                                                                                                                                                                    // must be present. When both are blank, the case is
                                                                                                                                                                                                                    // only logged and the caller is not told that
                                                                                                                                                                                                                    // nothing was saved.
                                                                                                                                                                                                                    if (StringUtil.isBlank(instBeanData.getIObjectNo()) &&


                                                                                                                                                                                                                        StringUtil.isBlank(instBeanData.getIInvoiceInfo())) {

                                                                                                                                                                                                                                        BaseLogHandler.error(this.getClass().getName(), "updateInstallationDetails",

                                                                                                                                                                                                                                                        "Both objectNo and invoiceInfo cannot be empty, update wasn\'t done!");

                                                                                                                                                                                                    }

                                                                                                                                                                                    else {

                                                                                                                                                                                                                                    iBean.updateOrCreateInstallation(instBeanData);

                                                                                                                                                                                                    }

                                    }



                    } catch (ApplicationException ae) {

                                    // Marks the shared transaction for rollback so that earlier
                                    // writes in the same call are undone along with this one.
                                    sessionCtx.setRollbackOnly();

                                    // Rethrow exception.


                                    throw ae;

                    }


    catch (EJBException ejbe) {


                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                    throw appe;


    }


    catch (Exception e) {


                    // Unexpected error.


                    throw new ClientException("Ohanterat fel: " +
                                              e.getMessage());


    }


    }


    /**
     * Moves the latest contract of an installation to the case's customer, but only while that
     * contract has status "Inkoppling". The method does nothing unless the installation id,
     * network and customer id are all non-empty.
     */
    private void updateInstCustomer(BaseCaseData caseData)


    throws ApplicationException {


                    try {
                                    if (caseData.getInstallationId() != null && !caseData.getInstallationId().equals("") &&

                                                    caseData.getNetwork() != null && !caseData.getNetwork().equals("") &&

                                                                    caseData.getCustomerId() != null && !caseData.getCustomerId().equals("")) {

                                                    ContractServiceLocal cService = getContractService();

                                                                    // Retrieve the latest contract.

                                                                    ContractVO contract = cService.getLatestContract(caseData.getInstallationId(), caseData.getNetwork());

                                                                                    // getLatestContract must return a contract. A null
                                                                                    // result throws a NullPointerException, which
                                                                                    // becomes a ClientException.
                                                                                    if (contract.getStatus() != null && contract.getStatus().equals("Inkoppling")) {


                                                                                                                                                    contract.setCustomerId(caseData.getCustomerId());

                                                                                                                                                                                                                  // The "2" argument is passed to updateContract
                                                                                                                                                                                                                  // unchanged. What it means is defined there.
                                                                                                                                                                                                                  cService.updateContract(contract, "2");

                                                                    }

                                    }
                    }

    catch (ApplicationException ae) {

                    // A failed contract update marks the transaction for rollback so that the case
                    // change and the contract stay consistent.
                    sessionCtx.setRollbackOnly();

                                    // Rethrow exception.

                                    throw ae;

                    }


                    catch (EJBException ejbe) {

                                    ApplicationException appe = ExceptionParser.parse(ejbe);

                                                                    throw appe;


                    }


                    catch (Exception e) {

                                                    // Unexpected error.

                                                    throw new ClientException("Ohanterat fel: " + e.getMessage());

                    }


    }


    /**
     * Returns the display name for a case type. Ids above 99 are looked up in the supervise case
     * type list, and null is returned when there is no match. Ids "41" and "199" return the fixed
     * name "Tariffbyte", and all others return null. Note that "199" is above 99, so the list
     * branch handles it and the fixed name is never reached for it.
     */
    private String getSuperviseCaseTypeName(String caseTypeId)


                    throws ApplicationException {


                    ListBoxBeanData lbbd = null;


                    try {


                                                    CaseServiceHomeLocal caseHome =


                                                                                    getCaseServiceHome();


                                                                    CaseServiceLocal caseService =


                                                                                                                    caseHome.create();

                                                                                                                    // If caseTypeId > 99 it is a supervise case type, then look up its name


                                                                                                                    if (Integer.parseInt(caseTypeId) > 99) {


                                                                                                                                    // The list is scanned linearly and the first entry
                                                                                                                                    // whose id equals caseTypeId as a string wins.
                                                                                                                                    Vector caseTypeList =


                                                                                                                                                                    (Vector)caseService.getSuperviseCaseTypeList();


                                                                                                                                                                                                    for (int i = 0; i < caseTypeList.size(); i++) {


                                                                                                                                                                                                                                    lbbd =


                                                                                                                                                                                                                                                                    (ListBoxBeanData)caseTypeList.elementAt(i);


                                                                                                                                                                                                                                                                    if (caseTypeId.equals(lbbd.getId()))


                                                                                                                                                                                                    {

                                                                                                                                                                                                                                                                                    //found hit--> return its name


                                                                                                                                                                                                                                                                                    return lbbd.getName();


                                                                                                                                                                                                    }


                                                                                                                                                    }


                                                                                                                                    return


                                                                                                                                                                    null;


                                                                                    }

                                                                    // Warning: hard coded! Dare we rely on ID and NAME in pick-lists, that are not fixed in database?
                                                                                    else if (caseTypeId.equals("41") || caseTypeId.equals(String.valueOf(199)))
                                                                                            return "Tariffbyte";
                                                                                                else return null;

                                    } catch (ApplicationException ae) {

                                                    // A failed lookup marks the surrounding transaction
                                                    // for rollback even though this method only reads.
                                                    sessionCtx.setRollbackOnly();

                                                    // re-throw exception


                                                    throw ae;


                    } catch (EJBException ejbe) {


                                    ApplicationException appe = ExceptionParser.parse(ejbe);


                                                    throw appe;


                    } catch (Exception e) {


                                                    // Unexpected error.


                                                    throw new ClientException("Ohanterat fel: " + e.getMessage());


                    }


    }


    /**
     * Copies the reparation fields onto the given bean and returns that same instance. Only a null
     * source would make this fail, which is reported as a ClientException.
     */
    private CaseReparationBeanData setCaseReparationParam(ExtranetReparationVO repVO, CaseReparationBeanData repData)


                    throws ApplicationException {


                    try {

                                    repData.setCaseId(repVO.getCaseId());

                                    repData.setAccountNumber(repVO.getAccountNumber());

                                    repData.setComplementaryInformation(repVO.getComplementaryInformation());

                                    repData.setDamageDate(repVO.getDamageDate());

                                    repData.setDamageDescription(repVO.getDamageDescription());

                                    repData.setInsuranceCompany(repVO.getInsuranceCompany());

                                    repData.setInsuranceNumber(repVO.getInsuranceNumber());

                                    return repData;


                    } catch (EJBException ejbe) {


                                                    ApplicationException appe = ExceptionParser.parse(ejbe);

                                                    throw appe;


                    } catch (Exception e) {


                                                    // Unexpected error.


                                                    throw new ClientException("Ohanterat fel: " + e.getMessage());


                    }


    }


	/**
	 * Kopierar värdena för ett skadat objekt från VO till data-objektet.
	 *
	 *@param  repVO                        Värdena som ska kopieras
	 *@param  repData                      Data-objektet som fylls i
	 *@return                              Det ifyllda data-objektet
	 *@throws  ApplicationException
	 */
	private CaseDamagedItemBeanData setCasedamagedItemParam(ExtranetDamagedItemVO repVO, CaseDamagedItemBeanData repData)
		throws ApplicationException {
		// The same repData instance is filled in and returned, so the caller's object is changed
		// in place. Only the seven damaged-item fields below are copied; any other field already
		// set on repData is left as it was.
		try {
			// Sätter parametrarna från VO till DATA
			repData.setDamagedItemId(repVO.getDamagedItemId());
			repData.setClaimedAmount(repVO.getClaimedAmount());
			repData.setDamageExtent(repVO.getDamageExtent());
			repData.setItemDescription(repVO.getItemDescription());
			repData.setNoOfItems(repVO.getNoOfItems());
			repData.setPurchasePrice(repVO.getPurchasePrice());
			repData.setPurchaseYear(repVO.getPurchaseYear());
			return repData;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			throw new ClientException("Ohanterat fel: " + e.getMessage());
		}

	}
	
	/**
	 * Looks up property contacts for a property number and role id in the database named
	 * "InstallationDB". A new connection is opened for each call and closed before the method
	 * returns.
	 */
	private List getPropertyContactByPropertyNoAndRoleId(String propertyNo, String roleId) throws ApplicationException {
	    SearchPropertyDAO dao = null;
	    Connection conn = null;
	    try {
	        dao = new OracleSearchPropertyDAO();
	        conn = this.getConnection("InstallationDB");
	        // The list is returned before the finally block closes the connection. The DAO must
	        // therefore return fully read results and must not hand back anything that still reads
	        // through conn.
	        return dao.getPropertyContactByPropertyNoAndRoleId(propertyNo, roleId, conn);
	    } catch (Exception e) {
	        throw new ClientException("Ohanterat fel: " + e.getMessage());
	    } finally {
	        // Close errors are swallowed so they cannot replace the returned list or the exception
	        // that is already on its way out. conn stays null if opening failed, hence the check.
	        try {
	            if (conn != null) conn.close();
	        } catch (Exception ignore) {
	        }
	    }
	}

	/**
	 * Skapar Home-objekt för entityt meter reading.
	 * @return   MeterReadingServicesHomeLocal
	 * @throws ClientException 
	 */
	private MeterReadingServicesHomeLocal getMeterReadingServicesHome()
		throws ClientException {
		try {
			// Each call performs a new lookup through the factory; nothing is cached in this bean.
			// The name under java:comp/env must match an EJB reference declared for this
			// component, otherwise the lookup fails here.
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			MeterReadingServicesHomeLocal readingHome =
				(MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(
					MeterReadingServicesHomeLocal.class,
					"java:comp/env/ejb/MeterReadingServiceBeanLocal");
			return readingHome;

		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getMeterReadingServicesHome()",
				"FOCUS",hfe);
		}
	}



	/**
	 * Skapar Home- objekt för ImportsManager-tjänsten.
	 *
	 * @return ImportsManagerHomeLocal
	 * @throws ClientException
	 */
	private ImportsManagerHomeLocal getImportsManagerHome() 	throws ClientException {
		// This method has the same lookup pattern as the other home getters: a fresh lookup on
		// every call, and the environment name must be declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ImportsManagerHomeLocal importsMgrHome =
				(ImportsManagerHomeLocal) hfty.lookUpLocalHome( ImportsManagerHomeLocal.class,"java:comp/env/ejb/ImportsManagerBeanLocal");
			return importsMgrHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getEquipmentServiceHome()",
				"KSS",hfe);
		}
	}

	/**Skapar Home-objekt för CaseService.
	 * @return CaseServiceHomeLocal
	 * @throws ClientException
	 * */
	private CaseServiceHomeLocal getCaseServiceHome() throws ClientException {
		// This method returns the home only; the caller must call create() to get a CaseService
		// instance.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal caseHome =
				(CaseServiceHomeLocal) hfty.lookUpLocalHome( CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal");
			return caseHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCaseServiceHome()",
				"KSS",hfe);
		}
	}

	/**Skapar Home-objekt för CustomerService.
	 * @return CustomerServiceHomeLocal
	 * @throws ClientException
	 * */
	private CustomerServiceHomeLocal getCustomerServiceHome() throws ClientException {
		// This method returns the home only; the caller creates the service object.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerServiceHomeLocal customerHome =
				(CustomerServiceHomeLocal) hfty.lookUpLocalHome( CustomerServiceHomeLocal.class,"java:comp/env/ejb/CustomerServiceBeanLocal");
			return customerHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCaseServiceHome()",
				"KSS",hfe);
		}
	}
	/**
	 * Skapar en koppling mot angiven databas.
	 *
	 *@param  database
	 *@returns Connection mot angiven databas.
	 *@throws  ClientException
	 */
	private Connection getConnection(String database)
		throws ClientException {

		try {
			ConnectionFactory connFact = ConnectionFactory.getFactory();
			return connFact.getConnection(database);
		} catch (ConnectionFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma en koppling mot databasen "
					+ database
					+ ".",
				"Applikationsfel",
				this.getClass().getName() + ".getConnection()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt installation.
	 *
	 *@return    InstallationLocalHome
	 */
	private InstallationLocalHome getInstallationHome()
		throws ClientException {
		// The entity home returned here is used by the caller to find or create installation
		// entities. A lookup failure is reported as a ClientException.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationLocalHome home =
				(InstallationLocalHome) hfty.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getInstallationHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt installationService.
	 *
	 *@return    InstallationServiceHomeLocal
	 */
	private
		InstallationServiceHomeLocal getInstallationServiceHome()
		throws ClientException {
		// This method returns the installation service home; the caller must still create the
		// service object.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home =
				(InstallationServiceHomeLocal) hfty.lookUpLocalHome(
					InstallationServiceHomeLocal.class,
					"java:comp/env/ejb/InstallationServiceBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".InstallationServiceHomeLocal()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt customer.
	 *
	 *@return    CustomerLocalHome
	 */
	private CustomerLocalHome getCustomerHome()
		throws ClientException {
		// The lookup name must match the customer entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerLocalHome home =
				(CustomerLocalHome) hfty.lookUpLocalHome(
					CustomerLocalHome.class,
					"java:comp/env/ejb/CustomerBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCustomerHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt servis.
	 *
	 *@return    ServisLocalHome
	 */
	private ServisLocalHome getServisHome()
		throws ClientException {
		// The lookup name must match the servis entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ServisLocalHome home =
				(ServisLocalHome) hfty.lookUpLocalHome(
					ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCustomerHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contact.
	 *
	 *@return    ContactLocalHome
	 */
	private ContactLocalHome getContactHome()
		throws ClientException {
		// The lookup name must match the contact entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactLocalHome home =
				(ContactLocalHome) hfty.lookUpLocalHome(
					ContactLocalHome.class,
					"java:comp/env/ejb/ContactBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactRelation.
	 *
	 *@return    ContactRelationLocalHome
	 */
	private ContactRelationLocalHome getContactRelationHome()
		throws ClientException {
		// The lookup name must match the contact relation entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRelationLocalHome home =
				(ContactRelationLocalHome) hfty.lookUpLocalHome(
					ContactRelationLocalHome.class,
					"java:comp/env/ejb/ContactRelationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactRole.
	 *
	 *@return    ContactRoleLocalHome
	 */
	private ContactRoleLocalHome getContactRoleHome()
		throws ClientException {
		// The lookup name must match the contact role entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactRoleLocalHome home =
				(ContactRoleLocalHome) hfty.lookUpLocalHome(
					ContactRoleLocalHome.class,
					"java:comp/env/ejb/ContactRoleBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactAddress.
	 *
	 *@return    ContactAddressLocalHome
	 */
	private ContactAddressLocalHome getContactAddressHome()
		throws ClientException {
		// The lookup name must match the contact address entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactAddressLocalHome home =
				(ContactAddressLocalHome) hfty.lookUpLocalHome(
					ContactAddressLocalHome.class,
					"java:comp/env/ejb/ContactAddressBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactAddressHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt contactCommunication.
	 *
	 *@return    ContactCommunicationLocalHome
	 */
	private ContactCommunicationLocalHome getContactCommunicationHome()
		throws ClientException {
		// The lookup name must match the contact communication entity reference declared for this
		// bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContactCommunicationLocalHome home =
				(
					ContactCommunicationLocalHome) hfty
					.lookUpLocalHome(
						ContactCommunicationLocalHome.class,
						"java:comp/env/ejb/ContactCommunicationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getContactAddressHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt communication.
	 *
	 *@return    CommunicationLocalHome
	 */
	private CommunicationLocalHome getCommunicationHome()
		throws ClientException {
		// The lookup name must match the communication entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CommunicationLocalHome home =
				(CommunicationLocalHome) hfty.lookUpLocalHome(
					CommunicationLocalHome.class,
					"java:comp/env/ejb/CommunicationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getCommunicationHome()",
				"Kss",hfe);
		}
	}
	/**
	 * Skapar Home-objekt för funktionsräknaren.
	 * @return FunctionCounterHomeLocal
	 *
	 */
	private FunctionCounterHomeLocal getFunctionCounterHome()
		throws ClientException {
		// This method returns the function counter home; the caller must find or create the
		// counter itself.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FunctionCounterHomeLocal home =
				(FunctionCounterHomeLocal) hfty.lookUpLocalHome(
					FunctionCounterHomeLocal.class,
					"java:comp/env/ejb/FunctionCounterBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getFunctionCounterHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt product.
	 *
	 *@return    ProductHomeLocal
	 */
	private ProductHomeLocal getProductHome()
		throws ClientException {
		// The lookup name must match the product entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductHomeLocal home =
				(ProductHomeLocal) hfty.lookUpLocalHome(
					ProductHomeLocal.class,
					"java:comp/env/ejb/ProductBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getProductHome()",
				"Kss",hfe);
		}
	}

	/**
	 *  Skapar Home-objekt för entityt fuse.
	 *
	 *@return    FuseLocalHome
	 */
	private FuseLocalHome getFuseHome()
		throws ClientException {
		// The lookup name must match the fuse entity reference declared for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			FuseLocalHome home =
				(FuseLocalHome) hfty.lookUpLocalHome(
					FuseLocalHome.class,
					"java:comp/env/ejb/FuseBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getFuseHome()",
				"Kss",hfe);
		}
	}

	/**
	 *@return    CaseInstallationLocalHome
	 *@throws  ClientException
	 */
	private CaseInstallationLocalHome getCaseInstallationHome()
		throws ClientException {
		// A lookup failure is tagged with the "FOCUS" system name rather than "Kss".
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseInstallationLocalHome home =
				(CaseInstallationLocalHome) hfty.lookUpLocalHome(
					CaseInstallationLocalHome.class,
					"java:comp/env/ejb/CaseInstallationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".CaseInstallationLocalHome()",
				"FOCUS",hfe);
		}
	}

	/**
	 *@return    PreInstallationNotificationLocalHome
	 *@throws  ClientException
	 */
	private PreInstallationNotificationLocalHome getPreInstallationNotificationHome()
		throws ClientException {
		// The lookup name must match the pre-installation notification entity reference declared
		// for this bean.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PreInstallationNotificationLocalHome home =
				(PreInstallationNotificationLocalHome) hfty.lookUpLocalHome(
					PreInstallationNotificationLocalHome.class,
					"java:comp/env/ejb/PreInstallationNotificationBeanLocal");
			return home;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				this.getClass().getName() + ".getPreInstallationNotificationHome()",
				"Kss",hfe);
		}
	}
	
	/**
	 * Skapar Home-objekt för customercasemanagerservice.
	 * 
	 * @return CustomerCaseServiceHomeLocal
	 * @throws ClientException
	 */
	private CustomerCaseServiceHomeLocal getCustomerCaseManagerHome() throws ClientException {
		// This method returns the customer case service home; the caller must call create() to get
		// the service.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerCaseServiceHomeLocal customerCaseServiceHome =
				(CustomerCaseServiceHomeLocal) hfty.lookUpLocalHome( 
				CustomerCaseServiceHomeLocal.class,
				"java:comp/env/ejb/CustomerCaseServiceBeanLocal");
			return customerCaseServiceHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getCustomerCaseManagerHome()",
			"KSS",hfe);
		}
	}

	/**
	 * Skapar Service-objekt för kontraktinformation.
	 * 
	 * @return ContractServiceLocal
	 * @throws ClientException
	 */
	private ContractServiceLocal getContractService() throws ClientException {
		// Unlike the home getters, this method calls create() and returns a ready service object,
		// so each call gives the caller a new local session reference.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal home = (ContractServiceHomeLocal) hfty.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			return home.create();
		} catch (Exception hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getContractService()", "KSS", hfe);
		}
	}

	/**
	 * Skapar Service-objekt för produktinformation.
	 * 
	 * @return ProductServiceLocal
	 * @throws ClientException
	 */
	private ProductServiceLocal getProductService() throws ClientException {
		// This method looks up the home and calls create() in one step, so callers get a ready
		// ProductServiceLocal rather than the ProductServiceHomeLocal that getProductHome-style
		// methods return.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductServiceHomeLocal home = (ProductServiceHomeLocal) hfty.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
			return home.create();
		} catch (Exception hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".getProductService()", "KSS", hfe);
		}
	}

	/**
	 * Skapar CustomerContactCase-objekt för ärendehanteringen.
	 * 
	 * @return CustomerContactCaseServiceLocal
	 * @throws ClientException
	 */
	private CustomerContactCaseServiceLocal getCustomerContactCaseService() throws ClientException {
		// This method returns a created session object, not a home. The home interface comes from
		// the com.lannezo.wms package instead of the kss packages used elsewhere in this class.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CustomerContactCaseServiceHomeLocal home = (CustomerContactCaseServiceHomeLocal) hfty.lookUpLocalHome(CustomerContactCaseServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerContactCaseServiceBeanLocal");
			return home.create();
		} catch (Exception hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + "getCustomerContactCaseService", "KSS", hfe);
		}
	}

	/**
	 * Skapar Home-objekt för superviseCaseService.
	 * 
	 * @return SuperviseCaseServiceHomeLocal
	 * @throws ClientException
	 */
	private SuperviseCaseServiceHomeLocal getSuperviseCaseHome() throws ClientException {
		// This method returns the supervise case service home; the caller creates the service
		// object.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			SuperviseCaseServiceHomeLocal superviseCaseServiceHome =
				(SuperviseCaseServiceHomeLocal) hfty.lookUpLocalHome( 
				SuperviseCaseServiceHomeLocal.class,
				"java:comp/env/ejb/SuperviseCaseServiceBeanLocal");
			return superviseCaseServiceHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getCustomerCaseManagerHome()",
			"KSS",hfe);
		}
	}

		/**
	 * Skapar Home-objekt för notificationAddressService.
	 *
	 * @return NotificationAddressServiceHomeLocal
	 * 
	 * @throws ClientException
	 */
	private NotificationAddressServiceHomeLocal getNotificationAddressHome() throws ClientException {
		// This method returns the notification address service home. A lookup failure is reported
		// with the "KSS" system tag.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			NotificationAddressServiceHomeLocal naHome =
				(NotificationAddressServiceHomeLocal) hfty.lookUpLocalHome( 
				NotificationAddressServiceHomeLocal.class,
				"java:comp/env/ejb/NotificationAddressServiceBeanLocal");
			return naHome;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
			"Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getNotificationAddressHome()",
			"KSS",hfe);
		}
	}

    /**
     * Checks the existence of cases with the same case data as the one
     * creating of of the same type (caseTypeId). If an open case of the same
     * type exists an ExistingCaseException is thrown
     *
     * @param caseService The case service to use
     * @param caseTypeId The id of the case type to use
     * @exception ApplicationException
     */
    private void checkCaseExistence(CaseServiceLocal caseService, String caseTypeId, String installationId, String network) throws ApplicationException {
        CaseBeanData searchCB = new CaseBeanData();
        searchCB.setCaseTypeId(caseTypeId);
        searchCB.setIInstallationId(installationId);
        searchCB.setINetwork(network);
        Collection coll = null;

        // Status ids 1 and 2 are searched, one query each; status 3 and above are never checked,
        // so a case in any other status does not block creation.
        for (int caseStatus = 1; caseStatus < 3; caseStatus++) {
            searchCB.setStatusId(String.valueOf(caseStatus));
            coll = caseService.searchCase(searchCB);
            // Stops at the first status that has a match, so a status-1 case is reported before
            // any status-2 case is searched.
            if (coll != null && coll.size() > 0) {
                // Throw an exception to indicate that an active case exists.
                CaseBeanData alreadyExisting = (CaseBeanData) (coll.iterator().next());
                // The existing case id is passed separately from the message so callers can read
                // it without parsing the text.
                throw new ExistingCaseException("Active case with type: " + caseTypeId + " already exists. Existing caseId: " + alreadyExisting.getCaseId(), alreadyExisting.getCaseId());
            }
        }
    }

    /**
     * Returns true if any performer group matching both district and case type has the
     * directly-to-performer flag set to "Y"; an empty or null search result gives false.
     */
    private boolean doSendCustomerCaseDirectlyToPerformer(String districtId, String caseTypeId, EJBHomeFactory hFact) throws HomeFactoryException, CreateException, ApplicationException {
        PerformerServiceHomeLocal psHome = null;
        PerformerServiceLocal psBean = null;
        PerformerGroupBeanData performerData = new PerformerGroupBeanData();
        performerData.setDistrictId(districtId);
        performerData.setCaseTypeId(caseTypeId);

        psHome = (PerformerServiceHomeLocal) hFact.lookUpLocalHome(PerformerServiceHomeLocal.class, "java:comp/env/ejb/PerformerServiceBeanLocal");
        psBean = psHome.create();

        Collection performerUnitVec = psBean.searchExistingPerformerGroups(performerData);

        if (performerUnitVec != null && performerUnitVec.size() > 0) {

            for (Iterator i = performerUnitVec.iterator(); i.hasNext();) {
                // Reuses the search template variable for each result; the template is no longer
                // needed once the search has run.
                performerData = (PerformerGroupBeanData) i.next();

                // The flag is compared case-sensitively, so "y" or "YES" count as false.
                if (performerData.getDirectlyToPerformer() != null && performerData.getDirectlyToPerformer().equals("Y")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the product with given id and returns it
     *
     * @param productId The id of the product
     * @exception HomeFactoryException
     * @exception CreateException
     * @exception ObjectNotFoundException
     * @exception ApplicationException
     */

    private ProductBeanData getProduct(String productId) throws HomeFactoryException, CreateException, ObjectNotFoundException, ApplicationException {
        // A fresh home lookup and bean creation happens on every call; nothing is cached in this
        // bean.
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        ProductServiceHomeLocal productService = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
        // Lookup or creation failures propagate as checked exceptions here, unlike
        // getCaseHandlingService, which wraps them.
        return productService.create().getProduct(productId);
    }

    /**
     * Looks up and returns the case handling service local interface.
     * Lookup and creation failures are wrapped in an EJBException.
     */
    private CaseHandlingServiceLocal getCaseHandlingService() {

        try {
            // Look-up the case handling service.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseHandlingServiceHomeLocal csHome =
                (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                                                                     "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
            CaseHandlingServiceLocal caseService = csHome.create();
            return caseService;
        }
        catch (HomeFactoryException hfe) {
            // Wrapping in EJBException turns the checked failures into a system exception, so the
            // method signature stays free of checked exceptions.
            throw new EJBException(hfe);
        }
        catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    public void ejbActivate() throws EJBException {}

    public void ejbPassivate() throws EJBException {}
    public void ejbRemove() throws EJBException {}

    public void setSessionContext(SessionContext sessionContext) throws EJBException {
        this.sessionCtx = sessionContext;
    }

    /**
     * Method for getting the main address ("HA") of the given customer
     * @param customerId id of the customer
     * @return Adress of corresponding customer, or an address with a blank
     *         street if the customer has none
     */
    public AddressBeanData getAddress(String customerId) throws HomeFactoryException, RemoteException, CreateException, ApplicationException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        CustomerServiceLocal custService = ((CustomerServiceHomeLocal)hFact.lookUpLocalHome(CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal")).create();
        // "HA" selects the main address type; only the first entry of the returned list is used,
        // even if several exist.
        Vector mainAddressList = custService.getAddresses(customerId, "HA");
        // Starts from an empty address so the method never returns null.
        AddressBeanData mainAddress = new AddressBeanData();
        if (mainAddressList != null && mainAddressList.size() > 0)
            mainAddress = (AddressBeanData) mainAddressList.get(0);
        else
            mainAddress.setAStreet(" ");
        return mainAddress;
    }
}
