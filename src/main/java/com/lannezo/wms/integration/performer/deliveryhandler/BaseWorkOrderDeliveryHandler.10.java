package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.util.CaseUtils;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.integration.command.FindMessagesCommand;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceHomeLocal;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import com.lannezo.wms.properties.WMSConfig;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHomeLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.ejb.SupportServices;
import se.melritix.support.ejb.SupportServicesHome;

/**
 * Shared base for work order delivery handlers: local EJB lookups plus default no-op hooks that
 * subclasses override.
 */
public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {

    /**
     * Each getter looks up the home and creates a new service reference on every call; any lookup
     * or create failure is wrapped in a ClientException.
     */
    protected CaseServiceLocal getCaseService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseServiceHomeLocal home = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
                    "java:comp/env/ejb/CaseServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CaseHandlingServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected ServisServiceLocal getServisService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ServisServiceHomeLocal home = (ServisServiceHomeLocal) hFact.lookUpLocalHome(ServisServiceHomeLocal.class,
                    "java:comp/env/ejb/ServisServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r ServisServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PropertyKeyServiceLocal getPropertyKeyService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PropertyKeyServiceHomeLocal home = (PropertyKeyServiceHomeLocal) hFact.lookUpLocalHome(PropertyKeyServiceHomeLocal.class,
                    "java:comp/env/ejb/PropertyKeyServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MeasurandServiceLocal getMeasurandService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class,
                    "java:comp/env/ejb/MeasurandServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MeasurandServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MessageHandlerServiceLocal getMessageHandlingService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MessageHandlerServiceHomeLocal home = (MessageHandlerServiceHomeLocal) hFact.lookUpLocalHome(MessageHandlerServiceHomeLocal.class,
                    "java:comp/env/ejb/MessageHandlerServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MeasurandServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PlanRollOutServiceLocal getPlanRollOutService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(PlanRollOutServiceHomeLocal.class,
                    "java:comp/env/ejb/PlanRollOutServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r PlanRollOutServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PropertyServiceLocal getPropertyServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PropertyServiceHomeLocal home = (PropertyServiceHomeLocal) hFact.lookUpLocalHome(PropertyServiceHomeLocal.class,
                    "java:comp/env/ejb/PropertyServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r PropertyServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected CustomerCommunicationServiceLocal getCustomerCommunicationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerCommunicationServiceHomeLocal home = (CustomerCommunicationServiceHomeLocal) hFact.lookUpLocalHome(CustomerCommunicationServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerCommunicationServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerCommunicationServiceHomeLocal skulle h\u00e4mtas", "", "",
                    "", e);
        }
    }

    protected CustomerServiceLocal getCustomerService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected ConnectionCaseServiceLocal getConnectionCaseService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ConnectionCaseServiceHomeLocal home = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(ConnectionCaseServiceHomeLocal.class,
                    "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r ConnectionCaseService skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected InstallationServiceLocal getInstallationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(InstallationServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r InstallationServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected PerformerServiceLocal getPerformerService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PerformerServiceHomeLocal home = (PerformerServiceHomeLocal) hFact.lookUpLocalHome(PerformerServiceHomeLocal.class,
                    "java:comp/env/ejb/PerformerServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r CustomerServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected EquipmentServiceLocal getEquipmentService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            EquipmentServiceHomeLocal home = (EquipmentServiceHomeLocal) hFact.lookUpLocalHome(EquipmentServiceHomeLocal.class,
                    "java:comp/env/ejb/EquipmentServicesBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r EquipmentServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    /**
     * Unlike the others, this uses a non-local home under a name without the java:comp/env prefix.
     */
    protected SupportServices getSupportService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((SupportServicesHome) hFact.lookUpHome(SupportServicesHome.class, "ejb/support/SupportServices"))
                    .create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r EquipmentServiceHomeLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected InstallationChangeServiceLocal getInstallationChangeServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) hFact.lookUpLocalHome(InstallationChangeServiceHomeLocal.class,
                    "java:comp/env/ejb/InstallationChangeServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r InstallationServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MaterialServiceLocal getMaterialService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MaterialServiceHomeLocal home = (MaterialServiceHomeLocal) hFact.lookUpLocalHome(MaterialServiceHomeLocal.class,
                    "java:comp/env/ejb/MaterialServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MaterialServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected FuseClassServiceLocal getFuseClassService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            FuseClassServiceHomeLocal home = (FuseClassServiceHomeLocal) hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class,
                    "java:comp/env/ejb/FuseClassServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r FuseClassServiceLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected MeterReadingServicesLocal getMeterReadingService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(MeterReadingServicesHomeLocal.class,
                    "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r MeterReadingServicesLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    /**
     * Returns the home itself, not a created bean, so callers make their own finder or create
     * calls.
     */
    protected InstMeterHomeLocal getInstMeter() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstMeterHomeLocal home = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class,
                    "java:comp/env/ejb/InstMeterBeanLocal");
            return home;
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r InstMeterLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    protected ImportsManagerLocal getImportsManager() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal importsManagerHome = (ImportsManagerHomeLocal) hFact.lookUpLocalHome(ImportsManagerHomeLocal.class,
                    "java:comp/env/ejb/ImportsManagerBeanLocal");
            return importsManagerHome.create();
        } catch (Exception e) {
            throw new ClientException("Fel n\u00e4r ImportsManagerLocal skulle h\u00e4mtas", "", "", "", e);
        }
    }

    /**
     * The validate hooks accept everything by default; subclasses throw to reject.
     */
    public void validateOnSend(BaseCaseData workorderCase) throws ApplicationException {
        
    }
    
    public void validateOnSendCancelation(BaseCaseData workorderCase) throws ApplicationException {
        
    }

    public void validateOnReceiveWorkorderReport(Object workorderReport) throws ApplicationException {
        
    }

    public void validateOnReceiveWorkorderRequest(Object workorderRequest) throws ApplicationException {
        
    }

    protected boolean populateNewFields(BaseCaseData caseData, String timestampType) {
        // True only when the latest timestamp of the given type exists and carries a date; an
        // undated latest entry counts as absent even if older ones have dates.
        TimestampData timetamp = caseData.getTimestampList().getLatestTimestampOfType(timestampType);
        if (timetamp != null && timetamp.getTimestampDate() != null)
            return true;
        else
            return false;
    }

    /**
     * Default never closes the main case; subclasses decide.
     */
    protected boolean closeMainCase(BaseCaseData mainCase) throws ApplicationException {
        return false;
    }

    protected TimestampInfo getTimestampInfo(
            com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, String timestampId) {
        // Returns null both when the work order has no timestamp list and when no entry has the
        // requested type id.
        if (workorder.getData().getTimestampList() != null) {
            Enumeration timestamps = workorder.getData().getTimestampList().enumerateTimestampInfo();
            while (timestamps.hasMoreElements()) {
                TimestampInfo timestampInfo = (TimestampInfo) timestamps.nextElement();
                // The timestamp id must be a numeric string; a non-numeric id throws
                // NumberFormatException on the first entry checked.
                if (timestampInfo.getTimestampTypeId() == Integer.parseInt(timestampId)) {
                    return timestampInfo;
                }
            }
        }

        return null;

    }
    
    protected void clearDependentTimestampsOnTimestamp(String timestampType, BaseCaseData caseData) throws ApplicationException {
        // A blank type or a case with no timestamp of that type is a no-op; the lookup is repeated
        // below to get the same latest entry.
        if(!StringUtil.isBlank(timestampType) && caseData.getTimestampList().getLatestTimestampOfType(timestampType) != null) {
            TimestampData mappedTimestamp = caseData.getTimestampList().getLatestTimestampOfType(timestampType);
            // Nothing is written when the latest timestamp of this type has no dependents, so
            // repeated calls cost no update.
            if(mappedTimestamp.getDependentTimestamps() != null && mappedTimestamp.getDependentTimestamps().length > 0) {
                // Replaces the dependent list with a single empty entry instead of null or an
                // empty array, then saves only this timestamp in its own transaction.
                mappedTimestamp.setDependentTimestamps(new String[] {""});
                getCaseHandlingService().updateTimestampInNewTX(caseData, mappedTimestamp);
            }
        }
    }
    
    /**
     * Default allows activation for every case.
     */
    protected boolean isActivationAllowed(BaseCaseData workorderCase) throws ApplicationException {
        return true;
    }
    
    protected boolean forceNewInstallationInfoPopulating(BaseCaseData caseData) {
        return false;
    }
    
    protected BaseCaseData getFirstNonWOSuberrand(BaseCaseData mainCase) throws ApplicationException {
        // Searches sub-cases of the same main case, excluding the main case itself and status "4",
        // and loads the full data of the first hit only; the order of hits comes from the search.
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        filter.setCaseTypeGroupId(String.valueOf(4));
        filter.setMainCaseId(mainCase.getMainCaseId());
        filter.setCaseIdNotIn(mainCase.getMainCaseId());
        filter.setCaseStatusNotIn("4");
        
        Collection defaultSubcases = getCaseHandlingService().searchCase(filter);
        
        // A null or empty search result gives null, so callers must handle a main case with no
        // matching sub-case.
        if(defaultSubcases!=null && defaultSubcases.size()>0) {
            BaseSearchCaseData firstNonWOSuberrand = (BaseSearchCaseData)defaultSubcases.iterator().next();
            return getCaseHandlingService().getCaseDataAll(firstNonWOSuberrand.getCaseId());
        } else {
            return null;
        }
    }
    
    /**
     * Default handles every timestamp for every case.
     */
    public boolean okToHandle(BaseCaseData caseData, String timestampId, TimestampList timestampList) {
        return true;
    }
    
    public void markCaseInProcess(BaseCaseData woCase) throws ApplicationException {
        try {
            // Adds misc info "46" and clears "63" before saving in a new transaction;
            // unmarkCaseInProcess clears both codes.
            CaseUtils.addCaseMiscInfoDataToCase(woCase, "46", false);
            CaseUtils.clearCaseMiscInfoDataOnCase(woCase, new String[]{"63"});
            getCaseHandlingService().updateOrCreateCaseInNewTX(woCase);
        } catch( RemoteException ex ) {
            throw new ApplicationException( ex );
        }
    }
    
    public void unmarkCaseInProcess(String caseId) {
        try {
            // Reloads the case by id with every part requested instead of using a caller's copy,
            // so the save below writes the current stored state.
            GetCaseDataCommand command = ((GetCaseDataCommand)WMSEJBCommandBase.getInstance(
                    GetCaseDataCommand.class, 3)).setCaseId(String.valueOf(caseId));
            FocusGetCaseFilter focusGetCaseFilter = FocusGetCaseFilter.getInstanceNone();
            focusGetCaseFilter.setGetAll();
            command.setFilter(focusGetCaseFilter);
            BaseCaseData workOrderCase = ((GetCaseDataCommand) command.execute()).getCaseData();
            CaseUtils.clearCaseMiscInfoDataOnCase(workOrderCase, new String[]{"46", "63"});
            // Item 20 is forced to 1 before the save, in the same update that clears the
            // in-process codes.
            workOrderCase.forceItem(20, 1);
            getCaseHandlingService().updateOrCreateCaseInNewTX(workOrderCase);
        } catch (Exception e) {
            BaseLogHandler.error(getClass(), "Error un-marking case in process: ", e);
        }
        
    }
    
    protected boolean isCorelatedMessageSent(String correlationId, String eventName, Date processingStartDate) throws ApplicationException {
        // Matches on both the correlation id and the event name; an empty result skips the loop
        // and returns false.
        FindMessagesCommand command = (FindMessagesCommand)((FindMessagesCommand)WMSEJBCommandBase.getInstance(FindMessagesCommand.class, 3)).setCorrelationId(correlationId).addEventName(eventName).execute();
        Collection<MessageLogData> foundMessages = command.getMessages();
        // A message counts only if it was logged at or after the processing start, compared at second precision
        for(MessageLogData message : foundMessages) {
            long messageTime = XDINUtil.formatStringToDateByPattern(message.getLogDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            long processStartTime = XDINUtil.formatStringToDateByPattern(XDINUtil.formatDateToDateTime(processingStartDate), "yyyy-MM-dd HH:mm:ss").getTime();
            if(messageTime >= processStartTime) {
                return true;
            } 
        }
        
        return false;
    }
    
    /**
     * Default passes the report through unchanged.
     */
    public Object convertToSpecificFormat(Object woReport) {
        return woReport;
    }
    /**
     * The handler is chosen only by the message's event name.
     */
    public EventHandler getEventHandler(Message message) throws ApplicationException{
        return EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
    }
    
    /**
     * Every subclass must define the meter error handling; the arguments are untyped so each
     * handler casts them to its own types.
     */
    public abstract void   isErrorOnMeter(Object context, Object changeCase);
    
    public String getCurrentWorkorderVersion() {
        return WMSConfig.getAmmProperty().getCurrentWorkOrderVersion();
    }

}
