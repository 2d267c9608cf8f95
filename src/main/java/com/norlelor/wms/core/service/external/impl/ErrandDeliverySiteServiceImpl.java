/*
 * Stateless EJB that opens a delivery-site connection errand from a composite installation VO and
 * can later record a ready-for-inspection date on an open main errand.
 * createNewDeliverySiteProcess checks and resolves the customer by organisation number, then gets
 * an existing main connection case or builds a new one. It then finds or registers the service
 * cable ("servis"), saves the installation with its fuse class and installation type, and finally
 * saves the sub case taken from the VO. The injected home interfaces are turned into local service
 * objects with create() inside each method that uses them, so no service instance is kept between
 * calls.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.additional.ErrandDeliverySiteService;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseTypeCacheLoader;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.ServisCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.installationchanges.web.action.CompositeConnectionServisVO;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;

/**
 * Delivery site errand/case service.
 */
@Stateless(name = "ejb3/ErrandDeliverySiteService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ErrandDeliverySiteServiceImpl implements ErrandDeliverySiteService {

    /**
     * Injected home interface; methods call create() on it per invocation instead of holding a
     * local service object in a field.
     */
    @EJB
    private CaseHandlingServiceHomeLocal caseHandlingService;

    /**
     * Connect and Change servis
     */
    @EJB
    ConnectionCaseServiceHomeLocal connectionCaseServis;

    /**
     * Customer service.
     */
    @EJB
    CustomerServiceHomeLocal customerServiceHomeLocal;

    /**
     * Connect and Change installation
     */
    @EJB
    InstallationChangeServiceHomeLocal instChangesService;

    /**
     * Fuse class home
     */
    @EJB
    FuseClassServiceHomeLocal fuseClassService;

    /**
     * Installation home
     */
    @EJB
    InstallationServiceHomeLocal installationService;

    /**
     * {@inheritDoc}
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public BaseCaseData createNewDeliverySiteProcess(
            CompositeInstallationVO installationVO) throws ApplicationException,
            CreateException {
        // The local services are created before any input is checked, so a failing create()
        // surfaces as CreateException even for input that validation would reject.
        CaseHandlingServiceLocal caseHandlingServiceLocal = caseHandlingService.create();
        ConnectionCaseServiceLocal connectionCaseServiceLocal = connectionCaseServis.create();
        CustomerServiceLocal customerServiceLocal = customerServiceHomeLocal.create();

        // Precondition: the VO must carry customer data with a non-blank org. no.; otherwise a
        // BusinessLogicException is thrown before any lookup or write.
        if (installationVO.getCustomerBeanData() == null
                || StringUtil.isBlank(installationVO.getCustomerBeanData()
                        .getCOrgNo())) {
            throw new BusinessLogicException(
                    "Customer org. no. is not set in CompositeInstallationVO#CustomerBeanData !");
        }

        // The lookup uses the caller's customer bean; a null result, or one without customer data,
        // stops the process with the org. no. as the message argument.
        CompositeCustomerVO customerVO = customerServiceLocal.getCustomerByOrgNo(installationVO.getCustomerBeanData());
        if (customerVO == null || customerVO.getCustomerBeanData() == null) {
            throw new BusinessLogicException(
                    "Customer with org. no. = {0} not found.", installationVO
                            .getCustomerBeanData().getCOrgNo());
        }

        // The installation-customer link is always replaced by a fresh object, so any values the
        // caller put there are dropped; only address seq/type and customer ID are filled in below.
        installationVO.setInstCustBeanData(new InstCustomerBeanData());
        // The address collection is untyped and its first element by iteration order is cast to
        // AddressBeanData, so an element of another type would throw ClassCastException.
        if (customerVO.getAddresses() != null
                && !customerVO.getAddresses().isEmpty()) {
            // the first address of the customer is used
            AddressBeanData address = ((AddressBeanData) customerVO
                    .getAddresses().iterator().next());
            installationVO.getInstCustBeanData().setIcAddressSeq(
                    address.getAAddressSeq());
            installationVO.getInstCustBeanData().setIcAddressType(
                    address.getAAddressType());
        }

        // Set regardless of addresses, so an errand for a customer without addresses still links
        // the customer ID with empty address fields.
        installationVO.getInstCustBeanData().setIcCustomerId(
                customerVO.getCustomerBeanData().getCCustomerId());

        // (screen/)input from user
        MainConnectionCase connectionCaseMain = null;
        // The sub case must be present on the VO, since it is dereferenced right away; its main
        // case ID decides between building a new main case and loading a stored one.
        InstallationChangeCase connectionCaseSub = installationVO
                .getCaseBeanData();

        // if main is blank => then is created as new, else db query
        if (StringUtil.isBlank(connectionCaseSub.getMainCaseId())) {
            // add customer info from search party VO
            CaseTypeData caseTypeData = (CaseTypeData) Cache.getInstance()
                    .getCachedItem(CaseTypeCacheLoader.class,
                            connectionCaseSub.getCaseTypeId());
            // The main case type is the parent type of the sub case's cached type; the object is
            // built in memory here and is saved in this method only on the existing-servis path
            // below.
            connectionCaseMain = (MainConnectionCase) CaseDataFactory
                    .getInstance().getCaseData(
                            caseTypeData.getParentCaseTypeId());
            // set search customer VO as customer info
            connectionCaseMain.setCustomerInfo(installationVO
                    .getCustomerBeanData());
            // set external user if exist
            if (!StringUtil.isBlank(connectionCaseSub.getExternalUser()))
                connectionCaseMain.setExternalUser(connectionCaseSub
                        .getExternalUser());
        } else {
            // get case data in same way as same object
            BaseCaseData mainCase = caseHandlingServiceLocal
                    .getCaseDataAll(connectionCaseSub.getMainCaseId());
            // A stored case of any other type is rejected rather than cast.
            if (mainCase instanceof MainConnectionCase) {
                connectionCaseMain = (MainConnectionCase) mainCase;
            } else {
                // This situation should never happen.
                throw new BusinessLogicException(
                        "Main case is not instance of MainConnectionCase");
            }
        }
        // test servis, if is error is write to case, else is assigned to
        if (installationVO.getServisBeanData() != null) {
            // The search result is an untyped collection; null or empty means no existing service
            // cable matches the supplied servis data.
            Collection foundServiceCables = connectionCaseServiceLocal
                    .searchServis(installationVO.getServisBeanData());
            // The composite pairs the servis with the main case so both go to
            // updateOrCreateConServis in one call.
            CompositeConnectionServisVO servisComposite = new CompositeConnectionServisVO();
            if (foundServiceCables == null || foundServiceCables.isEmpty()) {
                servisComposite.setServisBean(installationVO.getServisBeanData());
                // The validation flag is written onto the caller's own servis bean before it is
                // saved.
                servisComposite.getServisBean().setValidation("N");

                // Only a main case built in this call gets an empty servis info; a loaded main
                // case keeps the servis info it already has.
                if (StringUtil.isBlank(connectionCaseSub.getMainCaseId())) {
                    connectionCaseMain.setCaseServisInfo(new CaseServisInfoData());
                }
                servisComposite.setMainConnectionCase(connectionCaseMain);

                // The returned composite replaces the local one, and its servis bean becomes the
                // VO's servis, so the installation fields set later come from the saved record.
                servisComposite = connectionCaseServiceLocal
                        .updateOrCreateConServis(servisComposite);
                installationVO.setServisBeanData(servisComposite
                        .getServisBean());
            } else {
                // When several cables match, the first by iteration order is used and the rest are
                // ignored.
                ServisBeanData servisData = (ServisBeanData) foundServiceCables
                        .iterator().next();
                installationVO.setServisBeanData(servisData);

                // Only a newly built main case is given the servis number and GIS server ID and
                // saved here; the saved result is reassigned so the case ID read below is the
                // stored one.
                if (StringUtil.isBlank(connectionCaseSub.getMainCaseId())) {
                    CaseServisInfoData caseServisData = new CaseServisInfoData();
                    caseServisData.setServisNo(servisData.getSServisNo());
                    caseServisData.setGisServerId(servisData.getSGisServerId());
                    connectionCaseMain.setCaseServisInfo(caseServisData);
                    connectionCaseMain = (MainConnectionCase) caseHandlingServiceLocal
                            .updateOrCreateCase(connectionCaseMain);
                }
            }
            // Links the sub case to its main case using the ID held in connectionCaseMain; when
            // the VO has no servis data this link and the save of a new main case are both
            // skipped.
            connectionCaseSub.setMainCaseId(connectionCaseMain.getCaseId());
        }

        // The installation bean must be present; its status is overwritten with the converted
        // "Connecting" value whatever the caller supplied.
        InstallationBeanData installationData = installationVO.getInstallationBeanData();
        installationData.setIStatus(InstallationStatusConstantsUtil
                .convertInstStatusLanguage("Connecting"));

        // Servis number and GIS server ID follow the servis chosen above, whether found, newly
        // saved or, without servis data, left unchanged.
        if (installationVO.getServisBeanData() != null) {
            installationData.setIServisNo(installationVO.getServisBeanData()
                    .getSServisNo());
            installationData.setIGisServerId(installationVO.getServisBeanData()
                    .getSGisServerId());
        }

        // Guarantees a tariff object exists so the installation save receives a non-null tariff
        // part.
        if (installationVO.getInstTariffBeanData() == null) {
            installationVO.setInstTariffBeanData(new InstTariffBeanData());
        }

        // read before installationVO is replaced by the saved one
        String fuseClassId = installationVO.getFuseClassId();

        // Save installation (connect)
        installationVO = connectionCaseServiceLocal
                .updateOrCreateAllInstallation(installationVO,
                        connectionCaseSub.getCaseTypeId());

        // Uses the fuse class ID read before the VO was replaced by the saved one, and passes the
        // sub case's date string as the errand start date.
        saveFuseClass(installationVO, fuseClassId,
                connectionCaseSub.getCaseDate());

        // saved INSTALLATION_TYPE (subtype)
        saveInstallationType(installationVO);

        // add installationBeanData to caseData before updating
        connectionCaseSub.setInstallationInfo(installationVO
                .getInstallationBeanData());
        // Installation, customer and district are copied from the saved VO, so the sub case
        // records the values as stored rather than as submitted.
        connectionCaseSub.setCustomerInfo(installationVO.getCustomerBeanData());
        connectionCaseSub.setDistrictId(installationVO.getInstallationBeanData()
                .getIDistrict());

        // save temporary meter to case
        instChangesService.create().loadTemporaryCaseMeterAndSetCase(
                connectionCaseSub, "1");

        // create or update the sub case
        return (BaseCaseData) caseHandlingServiceLocal
                    .updateOrCreateCase(connectionCaseSub);
    }

    /**
     * Saves Fuse class.
     * 
     * @param installationVO
     *            installation VO.
     * @param fuseClassId
     *            fuse class ID.
     * @param errandStartDate
     *            started date.
     * @throws ApplicationException
     *             Application exception.
     * @throws CreateException
     *             create exception.
     */
    private void saveFuseClass(CompositeInstallationVO installationVO,
            String fuseClassId, String errandStartDate)
            throws ApplicationException, CreateException {
        // A fuse class is saved only when the VO has product data and a non-blank fuse class ID;
        // otherwise this step does nothing.
        if (installationVO.getProductBeanData() != null
                && !StringUtil.isBlank(fuseClassId)) {
            fuseClassService.create().updateOrCreateFuseClass(
                    installationVO.getInstallationBeanData(), fuseClassId,
                    errandStartDate,
                    installationVO.getProductBeanData().getPrProductId(),
                    true, false, false);
        }
    }

    /**
     * Saves Installation type.
     * 
     * @param installationVO
     *            installation VO
     * @throws ApplicationException
     *             Application exception.
     * @throws CreateException
     *             create exception.
     */
    private void saveInstallationType(CompositeInstallationVO installationVO)
            throws ApplicationException, CreateException {
        // Wraps the saved installation together with its type and subtype in the shape
        // saveInstallationType expects.
        CompositeSimpleInstallationVO data = new CompositeSimpleInstallationVO();
        data.setInst(installationVO.getInstallationBeanData());

        InstallationTypeData installationTypeData = new InstallationTypeData();
        installationTypeData.setInstallationType(installationVO
                .getInstallationBeanData().getIInstallationType());
        installationTypeData.setInstallationSubType(installationVO
                .getInstallationBeanData().getIInstallationSubType());
        data.setInstType(installationTypeData);

        installationService.create().saveInstallationType(data);
    }

    /**
     * @param installationVO
     *            composite installationVO
     * @throws ApplicationException
     *             upper throws
     * @throws CreateException
     *             upper throws
     * @return always null.
     */
    @Override
    public BaseCaseData updateNewDeliverySiteProcess(
            CompositeInstallationVO installationVO)
            throws ApplicationException, CreateException {
        return null;
    }

    /** {@inheritDoc} */
    public BaseCaseData setOrUpdateReadyForInspectionDate(String caseId,String readyForInspection,String userName)
        throws ApplicationException, CreateException {
        // Loads the full case data; the result is dereferenced without a null check, so the case
        // ID must exist.
        CaseHandlingServiceLocal caseHandlingServiceLocal = caseHandlingService.create();
        BaseCaseData caseData = caseHandlingServiceLocal.getCaseDataAll(caseId);
        
        // Only a main case (its ID equals its main case ID) in a status other than the two listed
        // is changed; any other case is returned as loaded.
        if(caseData.getCaseId().equals(caseData.getMainCaseId()) && 
                !"3".equals(caseData.getStatus()) && !"4".equals(caseData.getStatus())){ //containing STATUS_COMPLETED_OK/FAILED status IDs
            
            // When parsing yields null, the case is left untouched and returned as loaded.
            Date readyForInspectionDate = DateUtil.parseSimpleDate(readyForInspection);
            
            if (readyForInspectionDate != null) {
                // The timestamp must already exist on the case; this method only updates the
                // latest one of that type and never creates it.
                TimestampData readyForInspectionTimestamp =
                    caseData.getTimestampList().getLatestTimestampOfType("14"); //ready for inspection timestamp
                if(readyForInspectionTimestamp != null){
                    // Only servis cases qualify, and type "161" is excluded by string comparison
                    // of the case type ID.
                    if(caseData instanceof ServisCase && !caseData.getCaseTypeId().equals(String.valueOf(161))){
                        ServisCase connCase = (ServisCase)caseData;
                        if(connCase.getCaseServisInfo() != null) {
                            // The screen field keeps the caller's original date string, while the
                            // timestamp below gets the current time, not the parsed date.
                            connCase.getCaseServisInfo().setReportedFinishDate(readyForInspection); //date to screen 
                        }
                        readyForInspectionTimestamp.setTimestampDate(new Date()); //date to timestamp log
                        readyForInspectionTimestamp.setTimestampSignature(userName);
                        // The timestamp change is written through setTimestamp before the case
                        // itself is saved by updateOrCreateCase.
                        caseHandlingServiceLocal.setTimestamp(caseData, readyForInspectionTimestamp);
                        // For case type 222 the case date/time also takes the parsed
                        // ready-for-inspection date.
                        if(connCase.isCaseType(222)) {
                            connCase.setCaseDateTime(readyForInspectionDate);
                        }	
                        // Only this path returns the saved case; every other path returns the case
                        // exactly as it was loaded.
                        caseData = (BaseCaseData) caseHandlingServiceLocal.updateOrCreateCase(connCase);
                    }
                }
            } 
        }
        return caseData;
    }
}
