/*
 * Serves work-order operations for a work-order case as a stateless EJB. For each call it resolves
 * a WorkOrderDeliveryHandler from the case's main case type, performer unit and district, and
 * delegates the call to that handler. Message-log search and message-id generation go straight to
 * MessageHandlerDAO instead. The handler is looked up again on every call, and nothing is kept
 * between calls apart from the container-injected references.
 */
package com.norlelor.wms.ext.service.workorder.impl;

import com.norlelor.wms.core.casehandling.service.CaseHandlingService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.service.PerformerIntegrationService;
import com.norlelor.wms.ext.service.PerformerIntegrationServiceRemote;
import com.norlelor.wms.ext.service.dao.MessageHandlerDAO;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.ejb.service.itf.CommandServiceHomeLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHomeLocal;
import se.melritix.kss.ejb.service.performer.itf.PerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHomeLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHomeLocal;
import se.melritix.support.ejb.SupportServicesHomeLocal;

@Stateless(name = "ejb3/" + "PerformerIntegrationService")
public class PerformerIntegrationServiceImpl implements PerformerIntegrationService, PerformerIntegrationServiceRemote {

    /**
     * This session context is injected by the container and passed unchanged into every handler
     * lookup.
     */
    @Resource
    private SessionContext sessionContext;
    /**
     * The container-injected DAO that backs the message-log search and message-id methods.
     */
    @EJB
    private MessageHandlerDAO messageHandlerDAO;

    /**
     * Local home references are injected by the container by bean name, and each one is bound
     * under an "ejb/" name in this bean's environment.
     */
    @EJB(beanName = "CaseHandlingServiceBean", name = "ejb/" + "CaseHandlingServiceBeanLocal", beanInterface = CaseHandlingServiceHomeLocal.class)
	CaseHandlingServiceHomeLocal caseHandlingServiceHome;
    @EJB(beanName = "InstallationChangeServiceBean", name = "ejb/" + "InstallationChangeServiceBeanLocal", beanInterface = InstallationChangeServiceHomeLocal.class)
    InstallationChangeServiceHomeLocal installationChangeServiceHome;
    @EJB(beanName = "ServisServiceBean", name = "ejb/" + "ServisServiceBeanLocal", beanInterface = ServisServiceHomeLocal.class)
	ServisServiceHomeLocal servisServiceHome;
    @EJB(beanName = "CustomerServiceBean", name = "ejb/" + "CustomerServiceBeanLocal", beanInterface = CustomerServiceHomeLocal.class)
	CustomerServiceHomeLocal customerServiceHome;
    @EJB(beanName = "PerformerIntegrationServiceBean", name = "ejb/" + "PerformerIntegrationServiceBeanLocal", beanInterface = PerformerIntegrationServiceHomeLocal.class)
	PerformerIntegrationServiceHomeLocal performerIntegrationServiceHome;
    @EJB(beanName = "CaseServiceBean", name = "ejb/" + "CaseServiceBeanLocal", beanInterface = CaseServiceHomeLocal.class)
	CaseServiceHomeLocal caseServiceHome;
    @EJB(beanName = "PropertyKeyServiceBean", name = "ejb/" + "PropertyKeyServiceBeanLocal", beanInterface = PropertyKeyServiceHomeLocal.class)
	PropertyKeyServiceHomeLocal propertyKeyServiceHome;
    @EJB(beanName = "MeasurandServiceBean", name = "ejb/" + "MeasurandServiceBeanLocal", beanInterface = MeasurandServiceHomeLocal.class)
	MeasurandServiceHomeLocal measurandServiceHome;
    @EJB(beanName = "MessageHandlerServiceBean", name = "ejb/" + "MessageHandlerServiceBeanLocal", beanInterface = MessageHandlerServiceHomeLocal.class)
	MessageHandlerServiceHomeLocal messageHandlerServiceHomeLocal;
    @EJB(beanName = "PlanRollOutServiceBean", name = "ejb/" + "PlanRollOutServiceBeanLocal", beanInterface = PlanRollOutServiceHomeLocal.class)
	PlanRollOutServiceHomeLocal planRollOutServiceHomeLocal;
    @EJB(beanName = "PropertyServiceBean", name = "ejb/" + "PropertyServiceBeanLocal", beanInterface = PropertyServiceHomeLocal.class)
    PropertyServiceHomeLocal propertyServiceHomeLocal;
    @EJB(beanName = "CustomerCommunicationServiceBean", name = "ejb/" + "CustomerCommunicationServiceBeanLocal", beanInterface = CustomerCommunicationServiceHomeLocal.class)
    CustomerCommunicationServiceHomeLocal customerCommunicationServiceHomeLocal;
    @EJB(beanName = "ConnectionCaseServiceBean", name = "ejb/" + "ConnectionCaseServiceBeanLocal", beanInterface = ConnectionCaseServiceHomeLocal.class)
    ConnectionCaseServiceHomeLocal connectionCaseServiceHome;
    @EJB(beanName = "InstallationServiceBean", name = "ejb/" + "InstallationServiceBeanLocal", beanInterface = InstallationServiceHomeLocal.class)
    InstallationServiceHomeLocal installationServiceHome;
    @EJB(beanName = "PerformerServiceBean", name = "ejb/" + "PerformerServiceBeanLocal", beanInterface = PerformerServiceHomeLocal.class)
    PerformerServiceHomeLocal performerServiceHomeLocal;
    @EJB(beanName = "EquipmentServicesBean", name = "ejb/" + "EquipmentServicesBeanLocal", beanInterface = EquipmentServiceHomeLocal.class)
    EquipmentServiceHomeLocal equipmentServiceHome;
    @EJB(beanName = "SupportServicesBean", name = "ejb/" + "SupportServicesBeanLocal", beanInterface = SupportServicesHomeLocal.class)
    SupportServicesHomeLocal supportServicesHomeLocal;
    @EJB(beanName = "MaterialServiceBean", name = "ejb/" + "MaterialServiceBeanLocal", beanInterface = MaterialServiceHomeLocal.class)
    MaterialServiceHomeLocal materialServiceHomeLocal;
    @EJB(beanName = "FuseClassServiceBean", name = "ejb/" + "FuseClassServiceBeanLocal", beanInterface = FuseClassServiceHomeLocal.class)
    FuseClassServiceHomeLocal fuseClassServiceHome;
    @EJB(beanName = "MeterReadingServiceBean", name = "ejb/" + "MeterReadingServiceBeanLocal", beanInterface = MeterReadingServicesHomeLocal.class)
    MeterReadingServicesHomeLocal meterReadingServicesHome;
    @EJB(beanName = "InstMeterBean", name = "ejb/" + "InstMeterBeanLocal", beanInterface = InstMeterHomeLocal.class)
    InstMeterHomeLocal instMeterHomeLocal;
    @EJB(beanName = "ImportsManagerBean", name = "ejb/" + "ImportsManagerBeanLocal", beanInterface = ImportsManagerHomeLocal.class)
    ImportsManagerHomeLocal importsManagerHome;
	@EJB(beanName = "CommandServiceBean", name = "ejb/" + "CommandServiceBeanLocal", beanInterface = CommandServiceHomeLocal.class)
	CommandServiceHomeLocal commandServiceHome;
    
    /**
     * The result is an Object because its concrete type is decided by whichever delivery handler
     * the case resolves to.
     */
    @Override
    public Object getWorkOrder(String workOrderCaseId) throws ApplicationException {
        return getWorkOrderDeliveryHandler(workOrderCaseId).getWorkOrder(workOrderCaseId);
    }

    /**
     * The case id is used twice: first to pick the handler, then as the work order the handler
     * renders.
     */
    @Override
    public byte[] getWorkOrderAsXML(String workOrderCaseId) throws ApplicationException {
        WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(workOrderCaseId);
        return handler.getWorkOrderAsXML(workOrderCaseId);
    }

    /**
     * The search data is passed through unchanged, and the DAO's result is returned as is.
     */
    @Override
    public MessageLogData searchMessageLog(MessageLogData data) throws ApplicationException {
        return messageHandlerDAO.searchMessageLog(data);
    }

    @Override
    public String getMessageId() {
        return messageHandlerDAO.getMessageId();
    }

    /**
     * REQUIRED makes the call join the caller's transaction or start a new one, so the conversion,
     * validation and receive steps all run in a single transaction.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void receiveWorkorderReport(Object workOrderReportObject, String workOrderCaseId) throws ApplicationException {
        WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(workOrderCaseId);
        // convert the object to the WO format we expect and validate it
        Object woReport = handler.convertToSpecificFormat(workOrderReportObject);
        // Validation runs on the converted report, so it checks the handler's own format. If it
        // throws an ApplicationException, receiveWorkorderReport is never reached.
        handler.validateOnReceiveWorkorderReport(woReport);
        handler.receiveWorkorderReport(woReport);
    }

    /**
     * This asks the handler for this case whether a manually reported work order should also be
     * closed; the answer depends on the handler type, not on the case itself.
     */
    public boolean getCloseWorkOrderWhenReportedManually(String caseId) throws ApplicationException {
        WorkOrderDeliveryHandler handler = getWorkOrderDeliveryHandler(caseId);
        return handler.closeWorkorderWhenReportedManually();
    }

    /**
     * The handler is resolved in four steps: load the case with a minimal filter, default the
     * district for one group of case types, convert the three selector ids to strings, and ask
     * BaseWorkOrderDataUtil for the matching handler.
     */
    private WorkOrderDeliveryHandler getWorkOrderDeliveryHandler(String workOrderCaseId) throws ApplicationException {

    	FocusGetCaseFilter filter = new FocusGetCaseFilter();
        // The filter asks for no related data, because only the case's own type, performer unit
        // and district fields are read below.
        filter.setGetNone();
        // The cast assumes every work-order case id returns a BaseCaseData.
        BaseCaseData woCase = (BaseCaseData) ServiceLocator.getLocalService(CaseHandlingService.class).getCaseData(workOrderCaseId, filter); 
        
        // For a case-handling-5 type with a blank district, "0" is used, so the lookup gets a real
        // district key. For example, a district of "" becomes "0". Other case types keep a blank
        // district as it is, and a null district would reach the lookup as the text "null".
        if (CaseUtil.isCaseHandling5CaseType(woCase.getCaseTypeId()) && StringUtil.isBlank(woCase.getDistrictId())) {
        	woCase.setDistrictId("0");
        }
        BaseWorkOrderDataUtil workOrderDataUtil = new BaseWorkOrderDataUtil();

        // Each selector is passed as text. String.valueOf turns a numeric id such as 12 into "12",
        // and together with the session context these three strings decide which handler
        // implementation is returned.
        WorkOrderDeliveryHandler handler = workOrderDataUtil.getWorkorderDeliveryHandler(
            String.valueOf(woCase.getMainCaseTypeId()),
            String.valueOf(woCase.getPerformerUnitId()),
            String.valueOf(woCase.getDistrictId()),
            sessionContext);

        return handler;
    }

}
