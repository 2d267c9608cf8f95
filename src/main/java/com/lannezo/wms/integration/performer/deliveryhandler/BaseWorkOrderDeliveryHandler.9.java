package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.model.meterreading.WorkOrderMeterReadingVO;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Material;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MaterialList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.eventhandler.DefaultEventHandler;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceLocal;
import java.sql.Connection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
    protected SessionContext objCtxt	= null;






    protected void populateAndSaveServis(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder , BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            icCase.getCaseInstallationInfo("CHANGED");
            workorder.getData().getDeliverySite();

        }
    }

    /**
     * Only non-null settings from the new reading configuration overwrite the CHANGED installation
     * info; the settlement method is stored as the calculation method.
     */
    protected void populateAndSaveNewReadingConfiguration(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            if(workorder.getData().getDeliverySite().getCurrentMeter()!=null){
                NewReadingConfiguration newReadingConf = workorder.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration();
                if(newReadingConf!=null){
                    if(newReadingConf.getMeasureMethod()!=null){
                        changedInst.setMeasureMethod(newReadingConf.getMeasureMethod().toString());
                    }
                    if(newReadingConf.getReadingInterval()!=null){
                        changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
                    }
                    if(newReadingConf.getReadingMethod()!=null){
                        changedInst.setReadingMethod(newReadingConf.getReadingMethod().toString());
                    }
                    if(newReadingConf.getSettlementMethod()!=null){
                        changedInst.setCalculationMethod(newReadingConf.getSettlementMethod().toString());
                    }
                }
            }
        }
    }




    /**
     * Unlike populateAndSaveNewReadingConfiguration, this does not check for a current meter, so a
     * missing meter throws NullPointerException.
     */
    protected void populateAndSaveNewReadingInterval(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            NewReadingConfiguration newReadingConf = workorder.getData().getDeliverySite().getCurrentMeter().getNewReadingConfiguration();
            if(newReadingConf!=null && newReadingConf.getReadingInterval()!=null) {
                changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
            }
        }
    }

    /**
     * Copies the non-empty phone numbers from the work order customer onto the customer's MOBIL,
     * HEM and ARBETE communication entries, creating missing ones, then saves all communication
     * types. Empty or null numbers leave existing entries untouched.
     */
    protected void populateAndSaveCustomerInfo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException {
        Customer woCustData = workorder.getData().getCustomer();
        if(woCustData!=null){
            CustomerBeanData filter = new CustomerBeanData();
            filter.setCCustomerId(woCustData.getCustomerId());
            CompositeCustomerVO cust = getCustomerService().getCustomerAddresses(filter);
            CommunicationBeanData mobile = (CommunicationBeanData)cust.getCommunicationTypes().get("MOBIL");
            CommunicationBeanData home = (CommunicationBeanData)cust.getCommunicationTypes().get("HEM");
            CommunicationBeanData work = (CommunicationBeanData)cust.getCommunicationTypes().get("ARBETE");
            if(woCustData.getMobileTelephone()!=null && !woCustData.getMobileTelephone().equals("")){
                if(mobile==null){
                    mobile = new CommunicationBeanData(woCustData.getCustomerId(), "MOBIL", "");
                    cust.getCommunicationTypes().put("MOBIL",mobile);
                }
                mobile.setCoCommunication(woCustData.getMobileTelephone());
            }
            if(woCustData.getHomeTelephone()!=null && !woCustData.getHomeTelephone().equals("")){
                if(home==null){
                    home = new CommunicationBeanData(woCustData.getCustomerId(), "HEM", "");
                    cust.getCommunicationTypes().put("HEM",home);
                }
                home.setCoCommunication(woCustData.getHomeTelephone());
            }
            if(woCustData.getOfficeTelephone()!=null && !woCustData.getOfficeTelephone().equals("")){
                if(work==null){
                    work = new CommunicationBeanData(woCustData.getCustomerId(), "ARBETE", "");
                    cust.getCommunicationTypes().put("ARBETE",work);
                }
                work.setCoCommunication(woCustData.getOfficeTelephone());
            }
            // Runs whenever a customer is present, even if no number changed, and then rewrites
            // the unchanged map.
            getCustomerService().updateOrCreateCommunication(cust.getCommunicationTypes(),woCustData.getCustomerId());
        }
    }

    /**
     * Sets the NEW clock's id from the work order; a function id of 0 means unset and keeps the
     * existing function id.
     */
    protected void populateAndSaveNewClock(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;

            if(workorder.getData().getDeliverySite().getNewClock()!=null){
                    CaseClockInfoData newClock = icCase.getCaseClockInfo("NEW");
                    newClock.setClockId(workorder.getData().getDeliverySite().getNewClock().getClockId());
                    if(workorder.getData().getDeliverySite().getNewClock().getFunctionId()!=0){
                        newClock.setFunctionId(String.valueOf(workorder.getData().getDeliverySite().getNewClock().getFunctionId()));
                    }
                 }
        }
    }

    protected void populateAndSaveServisConnection(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData, TimestampInfo timestampInfo) throws ApplicationException, NotValidDateException {
        if(caseData instanceof MainConnectionCase) {
            CaseServisInfoData caseServisInfoData = ((MainConnectionCase)caseData).getCaseServisInfo();
            if(timestampInfo.getTimestampDate()!=null) {
                caseServisInfoData.setVoltageDate(XDINUtil.formatDate(timestampInfo.getTimestampDate()));
            }
        }
    }

    protected void populateAndSaveDismantelDate(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData, TimestampInfo timestampInfo) throws NotValidDateException, ApplicationException {
        if(caseData instanceof DismantleMainCase) {
            if(timestampInfo.getTimestampDate()!=null) {
                ((DismantleMainCase)caseData).setDismantleDate(XDINUtil.formatDate(timestampInfo.getTimestampDate()));
            }
        }
    }

    /**
     * Selfreading is always written as "Y" or "N" for an active installation change case; there is
     * no "leave unchanged" case.
     */
    private void populateAndSaveSelfReading(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            if((workorder.getData().getDeliverySite().getSelfReading())){
                icCase.getCaseInstallationInfo("CHANGED").setSelfReading("Y");
            } else {
                icCase.getCaseInstallationInfo("CHANGED").setSelfReading("N");
            }
        }
    }

    private void populateThread(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase)caseData;
            // A blank thread keeps the existing value on the CHANGED installation info.
            if(!StringUtil.isBlank(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getThread())){
                icCase.getCaseInstallationInfo("CHANGED").setThread(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getThread());
            }
        }
    }


    /**
     * Loads only the timestamp list of the case and stamps the latest timestamp of the given type
     * with the current date and user, but only when it has no signature yet, so an already signed
     * timestamp is never overwritten.
     */
    protected void setTimestampIfNotAlreadySet(String caseId, String timestampToSet, String user) throws ApplicationException  {
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        filter.setGetTimestampList(true);

        CaseHandlingServiceLocal caseService = this.getCaseHandlingService();
        BaseCaseData caseData = (BaseCaseData)caseService.getCaseData(caseId,filter);
        TimestampData ts2 = caseData.getLatestTimestamp(timestampToSet);
        // A null or empty signature counts as "not set"; the date alone is not checked.
        if(ts2.getTimestampSignature()==null || ts2.getTimestampSignature().equals("")){
            ts2.setTimestampDate(KSSUtil.getCurrentDate());
            ts2.setTimestampSignature(user);
            // Saved in its own transaction, so the stamp survives even if the caller's transaction
            // later rolls back.
            caseService.setTimestampInNewTransaction(caseData, ts2);
        }

    }

    protected String getFunctionId(String counterCode, String functionId, String counterNo) throws ApplicationException, ObjectNotFoundException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setApplication("Focus");
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            // The short-circuit order matters: getCounterCode is only queried when both functionId
            // and counterNo are non-blank.
            if(StringUtil.isBlank(functionId) || StringUtil.isBlank(counterNo) || !counterCode.equals(dao.getCounterCode(functionId,counterNo,conn))) {
                return dao.getFirstFunctionId(counterCode, conn);
            } else return functionId;
        }catch(ConnectionFactoryException e) {
            throw new ClientException("Ett resursfel uppstod när functionsID skulle hämtas","","","",e);
        } finally {
            // If getConnection throws, conn is still null and close() throws a
            // NullPointerException, which the empty catch swallows so the original exception keeps
            // propagating.
            try { conn.close(); } catch(Exception ef) {}
        }
    }


    /**
     * Returns the first timestamp on the work order whose type id equals timestampTypeId, or null
     * when the order has no timestamp list or none matches.
     */
    protected TimestampInfo getTimestampOnWorkorder(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, String timestampTypeId) {
        if(workorder.getData().getTimestampList()==null) {
            return null;
        }
        Enumeration en = workorder.getData().getTimestampList().enumerateTimestampInfo();
        while(en.hasMoreElements()) {
            TimestampInfo tmp = (TimestampInfo)en.nextElement();
            // timestampTypeId must be a numeric string; a non-numeric value throws
            // NumberFormatException here, and only when the list has at least one entry.
            if(tmp.getTimestampTypeId()== Integer.parseInt(timestampTypeId))
                return tmp;
        }
        return null;
    }

    /**
     * @see com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler#getTimestampListFromWorkorderReport(Object)
     */
    public TimestampList getTimestampListFromWorkorderReport(Object woReport) throws ApplicationException {
       com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder report = (com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder)woReport;

        TimestampList tsList = new TimestampList(new WMSCaseTimestampComparator(String.valueOf(report.getData().getTaskTypeId())));
        if(report.getData().getTimestampList()==null) {
            return tsList;
        }
        Enumeration en = report.getData().getTimestampList().enumerateTimestampInfo();
        Collection timestamps = new ArrayList();
        // step through list of timestamps and add them to list

        while (en.hasMoreElements()){
            TimestampInfo ammTS =
                    (TimestampInfo) en.nextElement();
            // A new timestamp object is created per entry, typed by the task type, so every entry
            // gets its own instance.
            BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(String.valueOf(report.getData().getTaskTypeId()));
            // case Id
            tsData.setCaseId(String.valueOf(report.getData().getTaskId()));
            // comment
            tsData.setComment(ammTS.getTimestampComment());
            //commentId
            tsData.setCommentId(ammTS.getTimestampFixedComment());
            // timestampDate
            if(ammTS.getTimestampDate()!=null){
                // A missing date is left unset rather than overwritten with null.
                tsData.setTimestampDate(ammTS.getTimestampDate());
            }
            // timestampId
            tsData.setTimestampId(String.valueOf(ammTS.getTimestampTypeId()));
            // timestampSignature
            tsData.setTimestampSignature(ammTS.getTimestampUser());
            // caseTimestampId
            tsData.setCaseTimestampId(String.valueOf(ammTS.getTimestampTypeId()));
            timestamps.add(tsData);
        }
        tsList.setTimestampList(timestamps);
        return tsList;
    }

    /**
     * Creates one case material row per material on the work order. Lookup failures are only
     * logged, and a save failure for one material is logged and skipped so the rest are still
     * processed.
     */
    private void handleMaterialList(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException {
        Material material = new Material();
        MaterialData materialData = new MaterialData();
        MaterialServiceLocal materialService = this.getMaterialService();


        if(workorder != null && caseData != null){
            MaterialServiceLocal casematerialservice = this.getMaterialService();
            MaterialList materialList = workorder.getMaterialList();
            if(materialList != null){
                Enumeration enumerationMaterial = materialList.enumerateMaterial();
                CaseMaterialData caseMaterialData = new CaseMaterialData();
                while(enumerationMaterial.hasMoreElements()){
                    caseMaterialData = new CaseMaterialData();
                    try{
                        material = (Material)enumerationMaterial.nextElement();
                        caseMaterialData.setMaterialCode(material.getMaterialCode());
                        caseMaterialData.setMaterialQuantity(material.getMaterialQuantity());
                        caseMaterialData.setCaseId(caseData.getCaseId());

                        // Set material id according to material code
                        materialData.setMaterialCode(material.getMaterialCode());
                        List foundMaterials = materialService.findMaterialsByData(materialData);
                        if(!foundMaterials.isEmpty()){
                            // When several materials share the code, the first one found is used.
                            caseMaterialData.setMaterialId(((MaterialData)foundMaterials.get(0)).getMaterialId());
                        }
                        else{
                            // An unknown code is logged but the case material is still created,
                            // without a material id.
                            BaseLogHandler.info(getClass().getName(), "handleMaterialList", "Felaktig material kod: " + caseMaterialData.getMaterialCode() + "finns inte i WMS_MATERIAL_INFO");
                        }
                        casematerialservice.createCaseMaterial(caseMaterialData);
                        BaseLogHandler.info(getClass().getName(), "handleMaterialList", "CaseMaterial added. CaseId: " + caseMaterialData.getCaseId() +" MaterialCode:" +caseMaterialData.getMaterialCode());

                    } catch (ApplicationException se){
                        // The case material id logged here is normally still unset, because the
                        // row failed to save.
                        BaseLogHandler.error(getClass().getName(), "handleMaterialList", "Kan inte sparar i DB, material.id: " + caseMaterialData.getCaseMaterialId() + " case:" + caseMaterialData.getCaseId());
                    }
                }//while

            } else {
                BaseLogHandler.info(getClass().getName(), "handleMaterialList", "materialList is null");
            }

        } else {
            if(workorder == null){
                BaseLogHandler.error(getClass().getName(), "handleMaterialList", "Workorder is null");
            }
            if(caseData == null){
                BaseLogHandler.error(getClass().getName(), "handleMaterialList", "CaseData is null");
            }
        }
    }


    /**
     * Forces a fixed set of items on the case; the first argument is an item number and the second
     * a force value, as passed to forceItem.
     */
    public void forceItems(BaseCaseData icCase) {
        icCase.forceItem(2,1);
        icCase.forceItem(5,2);
        icCase.forceItem(10,2);
        icCase.forceItem(1,2);
        icCase.forceItem(22,2);
        icCase.forceItem(7,2);
        icCase.forceItem(8,2);
    }

    /**
    *  Lägger till aktuellt mätarställningsobjekt på caseData
    * @param caseData
    * @param readingDate
    * @param meterReading
    * @param meterReadingLL
    * @param readingType
    * @throws NotValidDateException
    * @throws ApplicationException
     * @throws ParseException
    */
    protected void addMeterReadingToCase(BaseCaseData caseData,Date readingDate, String meterReading, String meterReadingLL, String readingType) throws NotValidDateException, ApplicationException, ParseException {
        if(readingDate!=null && meterReading!=null && !meterReading.equals("") && readingType!=null && !readingType.equals("")) {
            if(KSSUtil.compareDate(KSSUtil.formatDate(readingDate),caseData.getLatestMeterReading().getReadDt())) {
                MeterReadingVO mvoNew = new WorkOrderMeterReadingVO();
                mvoNew.setReadDt(KSSUtil.formatDate(readingDate));
                // readingType must be numeric; it is converted from the AMM reading type code to
                // the WMS one.
                mvoNew.setIdReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(readingType)));
                mvoNew.setMeterReading(meterReading);
                mvoNew.setMeterReadingLL(meterReadingLL);
                // Measurand ids are copied from the latest reading, so the case must already have
                // a latest meter reading; this is also required by the date comparison above.
                mvoNew.setMeasurandId(caseData.getLatestMeterReading().getMeasurandId());
                mvoNew.setMeasurandIdLL(caseData.getLatestMeterReading().getMeasurandIdLL());
                mvoNew.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
                mvoNew.setNetwork(caseData.getInstallationInfo().getINetwork());
                // Validation is switched off and the source is marked as AMM for readings
                // delivered from the work order.
                mvoNew.setIgnoreValidation("Y");
                mvoNew.setExternalSystemName("AMM");
                caseData.setNewMeterReading(mvoNew);
            }
        }
    }

    protected void populateAndSaveServisDetails(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) {
        if(caseData instanceof MainConnectionCase) {
            // The delivery site is checked for null, but the new installation configuration is
            // not, so a missing configuration throws NullPointerException.
            if((workorder.getData().getDeliverySite() != null) &&
               (workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis() != null) &&
               (!StringUtil.isBlank(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getServisAddress()))) {
                CaseServisInfoData caseServisInfoData = ((MainConnectionCase)caseData).getCaseServisInfo();
                // A case without servis info is silently skipped.
                if(caseServisInfoData == null) {
                    return;
                }
                caseServisInfoData.setNewStreet(workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().getServisAddress());
            }
        }
    }

    /**
     * When queue handling is disabled the case is cancelled at once; otherwise a cancellation is
     * sent to the performer. The case is reloaded in full first, so the passed object only
     * supplies the id.
     */
    public void sendCancelWorkorder(BaseCaseData woCase) throws ApplicationException{
            CaseHandlingServiceLocal service = this.getCaseHandlingService();
            BaseCaseData workOrder = service.getCaseDataAll(woCase.getCaseId());
            // Om Kö-hantering är avstängd
            if(DefaultEventHandler.enqueueDisabled()) {
                this.cancelCase(workOrder);
            } else {
                this.sendWorkOrderCancellation(workOrder);
            }
    }

    public void cancelWorkOrder(String workOrderId) throws ApplicationException{
            CaseHandlingServiceLocal service = this.getCaseHandlingService();
            BaseCaseData workOrder = service.getCaseDataAll(workOrderId);
            this.cancelCase(workOrder);
    }

    /**
     * Cancels by setting the latest timestamp of type "456" with an explanatory comment; if the
     * case has no such timestamp nothing happens.
     */
    protected void cancelCase(BaseCaseData workOrder) throws ApplicationException {
            TimestampData cancelTS = workOrder.getLatestTimestamp("456");
            if(cancelTS!=null){
                cancelTS.setComment("Köhantering är avstängd. Arbetsorder makuleras direkt");
                this.getCaseHandlingService().setTimestamp(workOrder, cancelTS);
            }
    }

    /**
     * Every call does a fresh JNDI lookup and create; any failure is wrapped in ClientException.
     */
    protected PerformerIntegrationServiceLocal getPerformerIntegrationService() throws ApplicationException{
        try{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal)hFact.lookUpLocalHome(PerformerIntegrationServiceHomeLocal.class, "java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");
            return(PerformerIntegrationServiceLocal)home.create();
        }catch(Exception e){
            throw new ClientException("Fel när PerformerIntegrationServiceLocal skulle hämtas", "", "", "", e);
        }
    }

    /**
     * Every call does a fresh JNDI lookup and create, so callers that hold the returned reference
     * avoid repeated lookups.
     */
    protected CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException{
    try{
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
        return(CaseHandlingServiceLocal)home.create();
    }catch(Exception e){
        throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas", "", "", "", e);
    }
    }

}
