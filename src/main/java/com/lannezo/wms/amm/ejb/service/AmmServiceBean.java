package com.lannezo.wms.amm.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import javax.ejb.SessionBean;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.TaskStatusType;
import com.lannezo.wms.integration.performer.deliveryhandler.amm.populator.AmmWorkOrderPopulator;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.properties.WMSConfig;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import javax.ejb.FinderException;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Address;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.ElectricianInformation;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwner;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.PropertyOwnerList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingIntervalType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.SettlementMethodType;
import com.lannezo.wms.util.FuseUtil;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import com.norlelor.wms.core.model.meterreading.MeterReadingForHourlyMeasured;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.amm.command.ammservice.UpdateAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.constants.TimestampConstants;
import com.lannezo.wms.casehandling.data.constants.TimestampConstantsImpl;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Service;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.ServiceList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.IncidentWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport.IncidentWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Material;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MaterialList;
import com.lannezo.wms.material.data.CaseMaterialData;
import com.lannezo.wms.material.data.MaterialData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.command.UpdateTimestampCommentOnCasesCommand;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.AmmWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import java.io.IOException;
import java.io.StringWriter;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.integration.messagehandler.util.MeterPlacementUtil;
import com.norlelor.wms.core.model.meterreading.WorkOrderMeterReadingVO;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import java.sql.Connection;
import java.text.ParseException;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.wms.casehandling.command.CreateCaseCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import java.util.Vector;
import org.exolab.castor.xml.Marshaller;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceLocal;
import com.lannezo.wms.casehandling.dao.caseperformertimestamp.OracleCasePerformerTimestampDAO;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.integration.command.GetDispatchIdCommand;
import com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.CancelWorkOrder;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.ejb.EJBException;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.dsm.ejb.service.searchpropertycontact.itf.SearchPropertyContactServiceHomeLocal;
import com.lannezo.dsm.ejb.service.searchpropertycontact.itf.SearchPropertyContactServiceLocal;
import com.lannezo.exception.DuplicateDataException;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceHomeLocal;
import com.lannezo.wms.customercommunication.ejb.service.itf.CustomerCommunicationServiceLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHomeLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceLocal;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceHomeLocal;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHomeLocal;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHomeLocal;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHomeLocal;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceLocal;
import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.norlelor.wms.core.service.additional.MeterReadingForHourlyMeasuredService;
import com.norlelor.wms.core.service.internal.additional.WorkorderResultListDAOService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.ext.utils.DeliverySiteUtils;
import com.lannezo.wms.amm.util.ResultCodeListConverter;
import com.lannezo.wms.integration.command.FindMessagesCommand;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.ResultCodeList;


/**
 * Session bean that stores the materials reported on a work order against a case, and maps work
 * order messages between the plain and the incident formats.
 *
 * Imports AMM work order reports into their work order and master cases and answers each report
 * with an acknowledgement.
 *
 * Populates installation change case data (key numbers, premises type, meter
 * readings, new meters and new registers) from a work order report.
 *
 * Copies an AMM work order report into an active installation change case. Placement and board
 * also update the installation directly for other case types.
 *
 * Session bean that applies AMM work order reports and acknowledgements to WMS cases.
 *
 * Session bean that turns AMM work order requests into work order messages and sends acknowledges
 * back through the delivery handler.
 *
 * Session bean that builds AMM work order messages and sends them through event handlers. Its only
 * state is the session context, which is used for the caller name and for command lookup.
 */
public class AmmServiceBean implements SessionBean {
    private final static int METER_READING_LIST_SIZE = 1;
    private final static String DEFAULT_DEBIT_CONSTANT = "1";
    private final static String DEFAULT_CONSUMPTION_PATTERN = "1";

    // Fetches an AMM work order by case id only, without case data.
    public WorkOrder _getAmmWorkorder(String workorderCaseId, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        // Passing null for both case objects lets the full overload load the work order case and
        // resolve its main case itself, so callers only need the case id.
        return _getAmmWorkorder(workorderCaseId, null, null, delHandler);
    }

	
	/**
	 * Set by setSessionContext. The bean reads the caller principal name from it for message
	 * headers, case handlers and DAO users, marks transactions for rollback through it, and passes
	 * it to command lookups, so every method here assumes the container has already set it.
	 */
	public SessionContext objCtxt;

	/**
	 * Builds an AMM work order from a case and its installation data, filling in
	 * header, task, customer, meter and register details.
	 */
	public WorkOrder _getAmmWorkorder(String workorderCaseId, BaseCaseData caseData, BaseCaseData workorderCase, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

		CaseHandlingServiceLocal caseService = this.getCaseService();
		// The work order case passed in is always replaced by a fresh full load of
		// workorderCaseId, so callers may pass null here. Only the caseData argument is used as
		// given.
		workorderCase = caseService.getCaseDataAll(workorderCaseId);

		// Load caseData if it is not set
		if (caseData == null) {

			// Prefers the main case already attached as a related case of the work order, which
			// avoids a second service round trip. The main case is loaded by id only when that
			// lookup yields null.
			caseData = (BaseCaseData) workorderCase.getRelatedCase(workorderCase.getMainCaseId());
			if (caseData == null) {
				caseData = caseService.getCaseDataAll(workorderCase.getMainCaseId());
			}
		}
		
		// Without installation info, setInstInfo copies it from an open sub case, but only for
		// work orders of case type 152. For other types instData below can stay null, and every
		// installation-dependent part of the message is then skipped.
		if(caseData.getInstallationInfo() == null) {
			this.setInstInfo(workorderCase, caseData);
		}

		InstallationBeanData instData = caseData.getInstallationInfo();
		ServisBeanData servisData = null;

		// A servis is looked up only when the installation carries a non-empty servis number. The
		// filter combines that number with the installation's GIS server id.
		if (instData != null && (instData.getIServisNo() != null) && !instData.getIServisNo().equals("")) {
			ServisBeanData servisFilter = new ServisBeanData();
			servisFilter.setSServisNo(instData.getIServisNo());

			servisFilter.setSGisServerId(instData.getIGisServerId());
			servisData = getServisService().getServis(servisFilter);

			// The servis service can return an object without a servis number instead of null.
			// Such a result is treated as not found, so getDeliverySite leaves the servis
			// coordinates out.
			if (servisData.getSServisNo() == null || servisData.getSServisNo().equals("")) {
				servisData = null;
			}
		}

		WorkOrder wo = new WorkOrder();
		wo.setData(new Data());

		// header
		Header header = new Header();

		// These header values are the same for every outgoing work order. The message id comes
		// from a database sequence through getWorkorderMessageId, so each call uses up one
		// sequence value even if the message is never sent.
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageId(getWorkorderMessageId());
		BaseLogHandler.info(this.getClass().getName(), "_getAmmWorkorder", "Creating workorder - Message ID: " + header.getMessageId());

		header.setMessageType("Workorder");
		header.setRecordCount(1);

		header.setRequestingSystem("WMS");

		// The requesting user is the container's caller principal, so this method needs a session
		// context with a caller.
		header.setRequestingUser(this.objCtxt.getCallerPrincipal().getName());

		// The message version is read from configuration on each call, so a configuration change
		// affects the next work order without redeploying the bean.
		header.setMessageVersion(this.getLatestWorkorderVersion());
		wo.setHeader(header);

		// task
		wo.getData().setBatchId(caseData.getMainCaseId());
		// utf2xml returns its argument unchanged, so the task name is the work order case name as
		// stored.
		wo.getData().setTaskName(utf2xml(workorderCase.getCaseName()));
		// Prefix the task info with the old installation id
		String taskInfo = "";
		try{
			// Task info is built as "Old InstallationId = <id>. " followed by the case info, then
			// cut to 2000 characters. For example, a 30-character prefix plus 1990 characters of
			// case info loses its last 20 characters. If instData is null the first concatenation
			// throws; the exception is only logged and taskInfo stays empty.
			String oldInstallationIdInfo = "";
			oldInstallationIdInfo = "Old InstallationId = "+instData.getIInstallationIdOld()+". ";
			if (oldInstallationIdInfo != null) {
				taskInfo = oldInstallationIdInfo;
			}
			taskInfo += utf2xml(workorderCase.getCaseInfo());
			if (taskInfo != null && taskInfo.length() > 2000) { // task info is limited to 2000 characters
				taskInfo = taskInfo.substring(0, 2000);
			}
		}catch(Exception e){
			BaseLogHandler.log(this.getClass().getName(), "_getAmmWorkorder",
					"Exception adding the old installationId to TaskInfo in WorkOrder", e);
		}
		wo.getData().setTaskInfo(taskInfo);
		// The status id must be a value TaskStatusType knows, because it is converted by name from
		// the work order case's status id.
		wo.getData().setStatusDate(null);
		wo.getData().setStatusId(TaskStatusType.valueOf(workorderCase.getStatusId()));
		wo.getData().setStatusText(utf2xml(CaseUtil.getCaseStatusText(workorderCase)));
		wo.getData().setServiceTypeId(workorderCase.getServiceId());

		// Customer contact cases add an AMM incident reference as supplier task id, append the
		// contact person to the task info, and supply their own severity. The contact person is
		// appended after the 2000-character cut above, so that text is not part of the limit.
		if (caseData instanceof CustomerContactCase) {
			CustomerContactCase cusConCase = (CustomerContactCase) caseData;

			if (cusConCase.getAmmIncidentReferenceNumber() != null && !cusConCase.getAmmIncidentReferenceNumber().equals("")) {
				wo.getData().setSupplierTaskId(cusConCase.getAmmIncidentReferenceNumber());
			}
			if(cusConCase.getContactPerson() != null && !cusConCase.getContactPerson().equals("")) {
				wo.getData().setTaskInfo(wo.getData().getTaskInfo() + " Contact person: " + cusConCase.getContactPerson());
			}
			// A blank severity on the customer contact case, and every other case type, falls back
			// to the severity named for id "3".
			if(cusConCase.getSeverityId() != null && !cusConCase.getSeverityId().equals("")) {
				wo.getData().setSeverity(CaseUtil.getSeverityName(cusConCase.getSeverityId()));
			}
			else {
				wo.getData().setSeverity(CaseUtil.getSeverityName("3"));
			}
		}
		else {
			wo.getData().setSeverity(CaseUtil.getSeverityName("3"));
		}

		//fetch milestoneAreaId from planrollout
		CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
		// For case type 157 the milestone area comes from the plan roll-out AMM info stored for
		// the main case. It is set only when exactly one entry exists; zero or several entries
		// leave it unset.
		if (caseData.getCaseTypeId().equals(String.valueOf(157))
				|| caseData.getCaseTypeId().equals(String.valueOf(157))) {

			caseAmmInfo.setCaseId(caseData.getMainCaseId());
			Collection collectiontOfAmmInfo=getPlanRollOutService().loadCaseAmmInfo(caseAmmInfo, false);
			if(collectiontOfAmmInfo.size()==1){
				Iterator it=collectiontOfAmmInfo.iterator();
				PlanRollOutListData  planRollOutListData=(PlanRollOutListData)it.next();
				wo.getData().setMilestoneAreaId(planRollOutListData.getAmmArea());
			}
		}else{
			// Other case types ask the plan roll-out service for the MSA matching the case's
			// network, reading area and post code, passing the case's own MSA id along. This
			// branch reads the installation info directly, so it relies on the case having
			// installation info.
			String msaId = caseData.getMSAId();
			
			msaId = this.getPlanRollOutService().getMSAForDeliverySite(caseData.getNetwork(), caseData.getInstallationInfo().getIReadingArea(), caseData.getInstallationInfo().getIPostCode(), msaId);					
			
			// Case type 211 does not send MilestoneAreaId.
			if(msaId!=null && !"".equalsIgnoreCase(msaId) && !workorderCase.getCaseTypeId().equalsIgnoreCase(String.valueOf(211))){
				wo.getData().setMilestoneAreaId(msaId);
			}
		}
		wo.getData().setTaskId(workorderCase.getCaseId());
		wo.getData().setTaskTypeId(workorderCase.getCaseTypeId());

		// The populator receives the caller's delivery handler and builds the timestamp list from
		// both the main case and the work order case.
		AmmWorkOrderPopulator ammWorkOrderPopulator = new AmmWorkOrderPopulator(delHandler);

		wo.getData().setTimestampList(ammWorkOrderPopulator.populateTimestampList(caseData, workorderCase));

		// deliverySite

		if (instData != null) {
			// The delivery site is created only when installation data exists. Later steps that
			// write into it (keys, key order id, property owners, installer data) therefore depend
			// on this line having run.
			wo.getData().setDeliverySite(this.getDeliverySite(instData, servisData));

			// A FinderException from the property key or misc-info lookups is swallowed. The work
			// order is still built, just without keys or a key order id.
			try {
				// With the key-service property switch on, each property key of the installation's
				// property becomes one Key. With no property keys a single Key carries the
				// installation's own key number. For example, two property keys give two Key
				// entries, and none gives one Key holding the installation key.
				if (WMSConfig.isKeyservicePropertyActive()) {
					PropertyKeyVO pkVO = null;
					String keys = null;
					PropertyKeyServiceLocal propertyKeyService = this.getPropertyKeyService();
					Collection keysC = propertyKeyService.getPropertyKeys(instData.getIPropertyNo());
					Iterator keyIter = keysC.iterator();
					KeyList keyList = null;
					if (!keyIter.hasNext()) {
						keyList = new KeyList();
						Key key = new Key();
						key.setKeyNumber(instData.getIKeyNo());
						keyList.addKey(key);
					}

					else {
						keyList = new KeyList();

						while (keyIter.hasNext()) {
							pkVO = (PropertyKeyVO)keyIter.next();

							Key key = new Key();
							key.setKeyNumber(pkVO.getCustomerKeyBeanData().getCkeKeyNumber());
							keyList.addKey(key);
						}
					}

					if (keyList != null) {
						wo.getData().getDeliverySite().setKeyList(keyList);
					}

					//get order id
					BaseCaseData tmpCase = CaseDataFactory.getInstance().getCaseData(null);
					tmpCase.setCaseId(caseData.getMainCaseId());
					Map miscMap = this.getCaseService().getCaseMiscInfoMap(tmpCase);

					if(miscMap != null && miscMap.get("4") != null) {
						CaseMiscInfoData cmiData = (CaseMiscInfoData)miscMap.get("4");
						if(cmiData.getValue() != null) {
							wo.getData().getDeliverySite().setKeyOrderId(cmiData.getValue());
						}
					}
				}
			} catch (FinderException fe) {
			}
		}

		// Start installation change
		InstallationChangeCase fakeIcCase = null;

		// Every later configuration and register step works on an installation change case. An
		// active installation change case is used as is. Any other case is wrapped in a case type
		// 157 data object that has an empty case id and the installation copied in as its ORIGINAL
		// data; nothing is saved. The empty case id matters later, because
		// addMeterReadingToHourlyMeasured then uses the case's own timestamps instead of reloading
		// them.
		if (caseData.isActiveInstallationChangeCase()) {
			fakeIcCase = (InstallationChangeCase) caseData;
		} else {
			fakeIcCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(Integer.parseInt("157"));
			CaseServiceHandler handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,
					objCtxt.getCallerPrincipal().getName(), "Focus", objCtxt);
			fakeIcCase.setBaseCaseData(caseData);
			fakeIcCase.setCaseId("");
			if (instData != null) {
				// A composite installation is kept as the same object so compInst below can read
				// its latest contract. Other installation data is converted by the case handler.
				if (caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
					fakeIcCase.setInstallationInfo(caseData.getInstallationInfo());
				} else {
					((WMSCaseServiceHandler) handler).populateInstallationInfo(fakeIcCase, caseData
							.getInstallationInfo());
				}
				// Copies the installation's meters, counters and settings into the wrapper's
				// ORIGINAL lists, which getCurrentMeter, getCurrentRegisterList and the
				// configuration builders read.
				MoveInstallationDataToCaseFunction mo = new MoveInstallationDataToCaseFunction(handler, null);
				mo.moveInstallationDataToCase(fakeIcCase, "ORIGINAL");
			}
		}
		// End installation change

		//Composite installation
		CompositeInstallationVO compInst = null;
		if (fakeIcCase.getInstallationInfo() instanceof CompositeInstallationVO) {
			compInst = (CompositeInstallationVO)fakeIcCase.getInstallationInfo();
		}

		if (instData != null) {

			// Main case types 180, 160 and 170, and type 174 when the work order is type 235, get
			// the new installation and reading configuration, with original values filling any
			// gaps. Type 471 gets only the new reading configuration. All other types get the
			// current configurations read from ORIGINAL.
			if (caseData.isCaseType(Integer.parseInt("180")) || caseData.isCaseType(Integer.parseInt("160"))
					|| caseData.isCaseType(Integer.parseInt("170"))
					|| (caseData.isCaseType(Integer.parseInt("174")) && workorderCase.isCaseType(Integer
							.parseInt("235")))) {
				wo.getData().setNewInstallationConfiguration(this.getNewInstallationConfiguration(fakeIcCase, true));
				wo.getData().setNewReadingConfiguration(this.getNewReadingConfiguration(fakeIcCase, workorderCase,
						true));
			} else if (caseData.isCaseType(Integer.parseInt("471"))) {
				wo.getData().setNewReadingConfiguration(this.getNewReadingConfiguration(fakeIcCase, workorderCase,
						true));
			} else {
				// The current configurations describe the installation as it is, read from the
				// wrapper's ORIGINAL installation info.
				wo.getData().setCurrentInstallationConfiguration(this.getCurrentInstallationConfiguration(fakeIcCase));
				wo.getData().setCurrentReadingConfiguration(this.getCurrentReadingConfiguration(fakeIcCase));
			}

			wo.getData().setDeliverySiteAddress(this.getDeliverySiteAddress(instData));
			wo.getData().setMeterAddress(this.getMeterAddress(instData));

			CaseMeterInfoData meterToChange = null;
			// Chooses which meter list holds the meter being worked on. It is ORIGINAL unless the
			// work order is type 203: then main case type 157 uses PRESENT and type 471 uses NEW.
			// For example, a type 203 work order on a type 471 main case takes its meter from the
			// NEW list.
			String caseMeterListType = "ORIGINAL";

			if (workorderCase.isCaseType(Integer.parseInt("203"))) {
				if (caseData.isCaseType(Integer.parseInt("157"))) {
					caseMeterListType = "PRESENT";
				} else if (caseData.isCaseType(Integer.parseInt("471"))) {
					caseMeterListType = "NEW";
				}
			}

			// Only the first meter of the chosen list is used. An empty list means no current
			// meter, no reading estimate and no current registers in the message.
			if(fakeIcCase.getCaseMeterList(caseMeterListType).size() > 0) {
				meterToChange = (CaseMeterInfoData)fakeIcCase.getCaseMeterList(caseMeterListType).get(0);
			}

			//Add the current meter to the work order.
			if (meterToChange != null) {
				wo.getData().setCurrentMeter(this.getCurrentMeter(meterToChange));
			}

			MeterReadingEstimationVO estimationVO = null;

			if(meterToChange != null) {
				// The reading filter date is the main case date, else the work order case date,
				// else today. Meter reason "1" is always used for the estimate request.
				MeterReadingVO mrVOFilter = new MeterReadingVO();

				if ((caseData.getCaseDate() != null) && !caseData.getCaseDate().equals("")) {
					mrVOFilter.setReadDt(caseData.getCaseDate());
				} else if ((workorderCase.getCaseDate() != null) && !workorderCase.getCaseDate().equals("")) {
					mrVOFilter.setReadDt(workorderCase.getCaseDate());
				} else {
					mrVOFilter.setReadDt(KSSUtil.getCurrentDateAsString());
				}

				mrVOFilter.setInstallationId(caseData.getInstallationId());
				mrVOFilter.setNetwork(caseData.getNetwork());

				mrVOFilter.setIdMeterReason("1");

				// Assumes the meter has at least one counter in the chosen list. Counter number
				// "1" fills the HL measurand and any other number fills the LL measurand; with
				// exactly two counters the second fills the other slot. For example, counters 1
				// and 2 set both measurand ids, while a single counter 2 sets only the LL id.
				CaseCounterInfoData ccData1 = (CaseCounterInfoData) fakeIcCase.getCaseCountersForCaseMeter(
						caseMeterListType, meterToChange.getMeterno()).get(0);
				if (ccData1.getCounterNo().equals("1")) {
					mrVOFilter.setMeasurandId(ccData1.getMeasurandId());
				} else
					mrVOFilter.setMeasurandIdLL(ccData1.getMeasurandId());

				// If there are two counters, set the measurand id from the second counter as well
				if (fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).size() == 2) {
					CaseCounterInfoData ccData2 = (CaseCounterInfoData) fakeIcCase.getCaseCountersForCaseMeter(
							caseMeterListType, meterToChange.getMeterno()).get(1);
					if (ccData2.getCounterNo().equals("1")) {
						mrVOFilter.setMeasurandId(ccData2.getMeasurandId());
					} else
						mrVOFilter.setMeasurandIdLL(ccData2.getMeasurandId());
				}

				//Look for old readings in MeterReadingVO to estimate meterReadings correct
				Collection meterReadings = this.getMeterReadingService().getMeterReadingsByInstallation(fakeIcCase.getInstallationId(),meterToChange.getMeterno(),null,null);
				// The first reading returned for the installation and meter becomes the estimate,
				// the minimum and the maximum at once, so the lower and upper limits built in
				// getCurrentRegisterList equal that reading. Only with no stored reading does the
				// measurand service calculate an estimate from the filter built above.
				MeterReadingVO lastReading = null;
				if (meterReadings.size()>0){
					lastReading = (MeterReadingVO)meterReadings.iterator().next();
				}
				if(lastReading != null){
					estimationVO = new MeterReadingEstimationVO();
					estimationVO.setMeterReadingHL(lastReading.getMeterReading());
					estimationVO.setMeterReadingLL(lastReading.getMeterReadingLL());
					estimationVO.setReadingMaxValueHL(lastReading.getMeterReading());
					estimationVO.setReadingMaxValueLL(lastReading.getMeterReadingLL());
					estimationVO.setReadingMinValueHL(lastReading.getMeterReading());
					estimationVO.setReadingMinValueLL(lastReading.getMeterReadingLL());
				}
				else{
					estimationVO = this.getMeasurandService().calculateMeterReading(mrVOFilter);

				}
			}

			// The estimate computed above is passed on; getCurrentRegisterList can overwrite its
			// values with readings stored on the case.
			if(meterToChange != null) {
				wo.getData().setCurrentRegisterList(
						this.getCurrentRegisterList(fakeIcCase, meterToChange, estimationVO, caseMeterListType, caseData.getTimestampList()));
			}

		// A type 206 work order on an active installation change case whose timestamp 336 is set
		// replaces the current registers with the new registers converted to current form. The
		// message then reports the new counters' data as current.
		if ( workorderCase.getCaseTypeId().equals(String.valueOf(206)) && caseData.isActiveInstallationChangeCase() && meterToChange != null)
				{
			if (caseData.getLatestTimestamp(String.valueOf(336))!=null && CaseUtil.isTimestampSet(caseData.getLatestTimestamp(String.valueOf(336))))
			{
				wo.getData().setCurrentRegisterList(
						this.convertNewRegisterToCurrentRegister(this.getNewRegisterList(fakeIcCase, meterToChange)));
					}

				}
		}

		//Installer data for the case is added to the work order
		if(workorderCase.isCaseType(Integer.parseInt("175"))
				|| workorderCase.isCaseType(Integer.parseInt("176"))
				|| workorderCase.isCaseType(Integer.parseInt("177"))) {
			// Installer and electrician details are added only for work order types 175, 176 and
			// 177.
			populateInstallerData(caseData, wo);
		}

		CompositeCustomerVO  compositeCustomer = null;
        // The customer is the main case's customer unless a composite installation has a latest
        // contract, whose customer then takes precedence.
        String customerId =caseData.getCustomerId();
		//Composite installation
        if(compInst!=null && compInst.getLatestContract() != null){
        	customerId = compInst.getLatestContract().getCustomerId();
        }

		// Customer addresses are fetched only for a non-blank customer id. Without them no
		// customer data is added, unless the terminated-customer branch below creates it.
		if ((customerId!= null) && !customerId.equals("")) {
			CustomerBeanData filter = new CustomerBeanData();
			filter.setCCustomerId(customerId);

			BaseLogHandler.debug(this.getClass().getName(), "getCustomerData", "Start");
			compositeCustomer = this.getCustomerService().getCustomerAddresses(filter);
			BaseLogHandler.debug(this.getClass().getName(), "getCustomerData", "Finish");
		}

		if(compositeCustomer != null) {
			wo.getData().setCustomerData(this.getCustomerData(caseData, compositeCustomer));
		}

		boolean isCommunicationTypeSet = false;
		//If the installation customer is terminated, the communication category
		//is set from the installation's self-reading flag.
		InstCustomerBeanData filter = new InstCustomerBeanData();
		// The installation customer is looked up only with installation data, because the network
		// comes from it.
		filter.setIcInstallationId(caseData.getInstallationId());
		InstCustomerBeanData icData = null;
		if (instData != null) {
			filter.setIcNetwork(instData.getINetwork());
			icData=this.getInstallationService().getInstCustomer(filter);
		}
		// For an installation customer in status "Uppsagd", property owners are added when a
		// property number exists. A self-reading flag of "Y" or "N" replaces any customer data
		// built above with an empty CustomerData whose category is "15" or empty. The flag
		// isCommunicationTypeSet then skips the service call below. Other flag values keep the
		// earlier customer data.
		if (icData != null && "Uppsagd".equals(icData.getIcStatus())){
			if(!StringUtil.isBlank(instData.getIPropertyNo())){
			 populatePropertyOwnerInformation(instData.getIPropertyNo(), wo);
			 }
			if(instData.getISelfReading().equals("Y")){
			  wo.getData().setCustomerData(new CustomerData());
			  wo.getData().getCustomerData().setCommunicationCategoryId("15");
			  isCommunicationTypeSet = true;
			}
			else if(instData.getISelfReading().equals("N")){
			  wo.getData().setCustomerData(new CustomerData());
			  wo.getData().getCustomerData().setCommunicationCategoryId("");
			  isCommunicationTypeSet = true;
			}

		}

		// For all other cases that have customer data, the communication category comes from the
		// customer communication service. It is given the installation id from instData when
		// present, else the case's own installation id.
		if (wo.getData().getCustomerData() != null && !isCommunicationTypeSet) {
			BaseLogHandler.debug(this.getClass().getName(), "getCustomerCommunicationType", "Start");
			String customerCommunicationType = this.getCustomerCommunicationService().getCustomerCommunicationType(compositeCustomer,
					instData != null ? instData.getIInstallationId() : caseData.getInstallationId());

			wo.getData().getCustomerData().setCommunicationCategoryId(customerCommunicationType);
			BaseLogHandler.debug(this.getClass().getName(), "getCustomerCommunicationType", "Finish");
		}

		// The timestamp checks in this block use getLatestTimestamp(...) != null, so they test
		// whether the timestamp exists on the work order case, not whether it has a date.
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
			CaseMeterInfoData newMeter = null;
			if(icCase.getCaseMeterList("NEW").size() > 0) {
				newMeter = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
			}
			//add new/change meter
			if ((workorderCase.getLatestTimestamp(String.valueOf(202)) != null) || (workorderCase.getLatestTimestamp(String.valueOf(459)) != null)
					|| (workorderCase.getLatestTimestamp(String.valueOf(222)) != null) ||
					String.valueOf(180).equals(caseData.getCaseTypeId())) {
				// A new meter is added when timestamps 202, 459 or 222 exist on the work order, or
				// the main case is type 180. getNewMeter returns null for a meter numbered "TEMP",
				// leaving the field empty.
				if(icCase.getCaseMeterList("NEW").size() > 0) {
					wo.getData().setNewMeter(this.getNewMeter((CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0)));
				}
			}

			//add register list
			if ((workorderCase.getLatestTimestamp(String.valueOf(202)) != null)
					|| (workorderCase.getLatestTimestamp(String.valueOf(459)) != null)
					|| (workorderCase.getLatestTimestamp(String.valueOf(204)) != null)) {

				// New registers come from the new meter when there is one, otherwise from the
				// first CHANGED meter, and only when timestamps 202, 459 or 204 exist.
				if(newMeter != null) {
					wo.getData().setNewRegisterList(this.getNewRegisterList(icCase, newMeter));
				}
				else if(icCase.getCaseMeterList("CHANGED").size() > 0){
					CaseMeterInfoData changedMeter = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
					wo.getData().setNewRegisterList(this.getNewRegisterList(icCase, changedMeter));
				}
			}

			//inst config
			boolean changeMeter = workorderCase.getLatestTimestamp(String.valueOf(202)) != null;
			// When timestamp 202 or 459 exists, original values fill the gaps in the new
			// configurations below.
			boolean addNewMeter = workorderCase.getLatestTimestamp(String.valueOf(459)) != null;

			// Work orders of type 203 never carry a new installation configuration from this
			// block.
			if(!workorderCase.isCaseType(Integer.parseInt("203"))) {
				wo.getData().setNewInstallationConfiguration(
						this.getNewInstallationConfiguration(icCase, changeMeter || addNewMeter));
			}

			//reading config
			if (workorderCase.isCaseType(Integer.parseInt("203"))) {
				// A type 203 work order gets a new reading configuration only when the main case
				// is not type 471. Original values fill the gaps only when timestamp 498 exists.
				if (!icCase.isCaseType(Integer.parseInt("471"))){

					wo.getData().setNewReadingConfiguration(
							this.getNewReadingConfiguration(icCase, workorderCase, workorderCase.getLatestTimestamp(String.valueOf(498)) != null));
				}
			}
			else {
				wo.getData().setNewReadingConfiguration(
						this.getNewReadingConfiguration(icCase, workorderCase, changeMeter || addNewMeter));
			}

			//other timestamps and their data
			if (workorderCase.isCaseType(Integer.parseInt("234"))) {

				// For type 234 with timestamp 799 the new meter is presented as the current meter
				// and the current sections are cleared.
				if (workorderCase.getLatestTimestamp(String.valueOf(799)) != null) {
					this.handleExternalInitiateForNewProvider(wo, newMeter);
				}
			}

			if (workorderCase.isCaseType(Integer.parseInt("235"))) {
				// result code list
				this.handleResultCodeList(wo, workorderCase.getMainCaseId());

				if(newMeter != null) {
					wo.getData().setNewRegisterList(this.getNewRegisterList(icCase, newMeter));
					wo.getData().setNewMeter(this.getNewMeter(newMeter));
				}
				else if(
						icCase.getCaseMeterList("CHANGED").size() > 0){
					CaseMeterInfoData changedMeter = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
					CaseMeterInfoData originalMeter = icCase.getCaseMeter("ORIGINAL");

					// A changed meter without a new one contributes registers only when its
					// function id is non-blank and differs from the ORIGINAL meter's function id.
					boolean functionChange = !StringUtil.isBlank(changedMeter.getFunctionId()) &&
					!changedMeter.getFunctionId().equals(originalMeter.getFunctionId());
					if (functionChange) {wo.getData().setNewRegisterList(
							this.getNewRegisterList(icCase, changedMeter));
					}

				}

				//add timestamp data
				if (workorderCase.getLatestTimestamp(String.valueOf(800)) != null) {
					// When both timestamps exist both handlers run, in this order: the first keeps
					// timestamps 25 and 201, the second keeps 25 and 459 of what remains. Only
					// type 25 survives, and both the new and current meter sections end up
					// cleared.
					this.handleExternalUpdateForOldProvider(workorderCase, wo);
				}
				if (workorderCase.getLatestTimestamp(String.valueOf(799)) != null) {
					this.handleExternalUpdateForNewProvider(wo);
				}

				// Use the case date on all timestamps except types 25 and 527
				Enumeration en = wo.getData().getTimestampList().enumerateTimestampInfo();
				// The date overwrite runs after the filtering above, so it touches only the
				// timestamps that remain in the list.
				while(en.hasMoreElements()) {
					TimestampInfo ts = (TimestampInfo)en.nextElement();
					if(ts.getTimestampTypeId() != Integer.parseInt("25") && ts.getTimestampTypeId() != Integer.parseInt("527")) {
						ts.setTimestampDate(caseData.getCaseDateTime());
					}
				}
			}
		}

//CaseReasonName
		String caseReasonName = "";
  String parentTaskTypeId = "";
  String parentTaskTypeName = "";

		// A blank case reason gives an empty case reason name rather than no element.
		if(!StringUtil.isBlank(caseData.getCaseReasonId())) {
			caseReasonName = CaseUtil.getCaseReasonName(caseData.getCaseReasonId());
		}
		wo.getData().setCaseReasonName(caseReasonName);
//End CaseReasonName
//ParentTaskTypeName
		if(!StringUtil.isBlank(caseData.getCaseTypeId())) {
			// The parent task is the main case's own type, unless the misc-info override below
			// applies.
			parentTaskTypeId = caseData.getCaseTypeId();
			parentTaskTypeName = CaseUtil.getCaseTypeName(caseData.getCaseTypeId());

			//For case type 239 the parent task type is taken from the case misc info.
			if(parentTaskTypeId.equals(String.valueOf(Integer.parseInt("239"))) && caseData.getCaseMiscInfoMap() != null) {
				// When the main case is type 239 but has no misc-info entry "43", type 239 and its
				// name are kept.
				CaseMiscInfoData caseMiscInfoDataTaskTypeId = caseData.getCaseMiscInfoMap().get("43");

				if(caseMiscInfoDataTaskTypeId != null) {
						parentTaskTypeId = caseMiscInfoDataTaskTypeId.getValue();
						parentTaskTypeName = CaseUtil.getCaseTypeName(parentTaskTypeId);
				}
			}

			wo.getData().setParentTaskTypeId(parentTaskTypeId);
			wo.getData().setParentTaskTypeName(parentTaskTypeName);
		}

//End ParentTaskTypeName
		wo.getHeader().setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		// The returned work order has not been marshalled or sent; callers set correlation data
		// and send it themselves.
		return wo;

	}

	/**
	 * Copies each new register's constant, consumption, measurand name and units, meter reading
	 * and counter code into a current register. Null input gives null, while a list without
	 * registers gives an empty CurrentRegisterList, so callers get different results for the two
	 * cases.
	 */
	private CurrentRegisterList convertNewRegisterToCurrentRegister(NewRegisterList newRegisterList)
	{
		if (newRegisterList == null) return null;

		CurrentRegisterList currentRegisterList = new CurrentRegisterList();
		if (newRegisterList.getNewRegister() != null && newRegisterList.getNewRegisterCount() != 0)
		{
			NewRegister newRegisters[] = newRegisterList.getNewRegister();
			for (NewRegister newRegister : newRegisters) {
				CurrentRegister currentRegister = new CurrentRegister();
				currentRegister.setConstant(newRegister.getConstant());
				currentRegister.setConsumption(newRegister.getConsumption());
				currentRegister.setMeasurandName(newRegister.getMeasurandName());
				currentRegister.setMeasurandUnit(newRegister.getMeasurandUnit());
				currentRegister.setMeasureUnit(newRegister.getMeasureUnit());
				currentRegister.setMeterReading(newRegister.getMeterReading());
				currentRegister.setSvkCode(newRegister.getSvkCode());
				currentRegisterList.addCurrentRegister(currentRegister);
			}
			return currentRegisterList;
		}
		else
		{
			return currentRegisterList;
		}
	}

	/**
	 * Used for work order type 234 when timestamp 799 exists. It drops the current installation,
	 * register and reading sections and presents the new meter as the current meter. Without a new
	 * meter the work order is left unchanged.
	 */
	private void handleExternalInitiateForNewProvider(WorkOrder wo, CaseMeterInfoData newMeter)
	{
		if (newMeter != null)
		{
			wo.getData().setCurrentInstallationConfiguration(null);
			wo.getData().setCurrentRegisterList(null);
			wo.getData().setCurrentReadingConfiguration(null);
			wo.getData().setCurrentMeter(getCurrentMeter(newMeter));
		}
	}

	/**
	 * Clears every current-meter section and keeps only timestamps of type 25 and 459. For
	 * example, a list holding 25, 201 and 459 becomes 25 and 459.
	 */
	private void handleExternalUpdateForNewProvider(WorkOrder wo)
	{
		wo.getData().setCurrentInstallationConfiguration(null);
		wo.getData().setCurrentRegisterList(null);
		wo.getData().setCurrentMeter(null);
		wo.getData().setCurrentReadingConfiguration(null);

		// Keep only the timestamps of type 25 and 459
		TimestampList newTimestampList = new TimestampList();
		for (Enumeration en = wo.getData().getTimestampList().enumerateTimestampInfo(); en.hasMoreElements();)
		{
			TimestampInfo ts = (TimestampInfo) en.nextElement();
			if (Integer.parseInt("25") == ts.getTimestampTypeId()
					|| Integer.parseInt("459") == ts.getTimestampTypeId()) {
				newTimestampList.addTimestampInfo(ts);
			}
		}
		wo.getData().setTimestampList(newTimestampList);
	}

	/**
	 * Clears every new-meter section and keeps only timestamps of type 25 and 201. For example, a
	 * list holding 25, 201 and 459 becomes 25 and 201.
	 */
	private void handleExternalUpdateForOldProvider(BaseCaseData workorderCase, WorkOrder wo)
	{
		wo.getData().setNewInstallationConfiguration(null);
		wo.getData().setNewRegisterList(null);
		wo.getData().setNewMeter(null);
		wo.getData().setNewReadingConfiguration(null);

		// Keep only the timestamps of type 25 and 201
		TimestampList newTimestampList = new TimestampList();
		for (Enumeration en = wo.getData().getTimestampList().enumerateTimestampInfo(); en.hasMoreElements();)
		{
			TimestampInfo ts = (TimestampInfo) en.nextElement();
			if (Integer.parseInt("25") == ts.getTimestampTypeId()
					|| Integer.parseInt("201") == ts.getTimestampTypeId()) {
				newTimestampList.addTimestampInfo(ts);
			}
		}
		wo.getData().setTimestampList(newTimestampList);
	}

	/**
	 * Adds property owner details only when the key-service property switch is on and the property
	 * number is non-blank. Only the first contact owner is read, because a single if, not a loop,
	 * takes the first element. If that contact is null an empty owner list is still set. The
	 * caller must have set the delivery site first.
	 */
	private void populatePropertyOwnerInformation(String propertyNo, WorkOrder workOrder) throws ApplicationException
	{
		if (!WMSConfig.isKeyservicePropertyActive()) return;
		if (!StringUtil.isBlank(propertyNo))
		{
			PropertyVO propertyVO = getPropertyServiceLocal().getPropertyVO(propertyNo, false);

			if (propertyVO != null)
			{
				if (propertyVO.getContactOwner() != null)
				{
					if (!propertyVO.getContactOwner().isEmpty())
					{
						Iterator it = propertyVO.getContactOwner().iterator();
						PropertyOwnerList propertyOwnerList = new PropertyOwnerList();
						if (it.hasNext())
						{
							PropertyOwner propertyOwner = new PropertyOwner();
							ContactVO contactVO = (ContactVO) it.next();
							if (contactVO != null)
							{
								ContactBeanData contactBeanData = contactVO.getContactBeanData();
								if (contactBeanData != null)
								{
									// Name, phone, mobile and address are each copied only when
									// their part of the contact exists, so an owner can be sent
									// with only some fields filled.
									propertyOwner.setPropertyOwnerFirstName(contactBeanData.getConFirstName());
									propertyOwner.setPropertyOwnerLastName(contactBeanData.getConLastName());
								}
								ContactCommunicationBeanData phoneData = contactVO
										.getContactCommunicationBeanDataPhone();
								if (phoneData != null)
								{
									propertyOwner.setPropertyOwnerPhone1(phoneData.getCcCommunication());
								}
								ContactCommunicationBeanData mobileData = contactVO
										.getContactCommunicationBeanDataMobile();
								if (mobileData != null)
								{
									propertyOwner.setPropertyOwnerPhone2(mobileData.getCcCommunication());
								}

								ContactAddressBeanData contactAddressBeanData = contactVO.getContactAddressBeanData();
								if (contactAddressBeanData != null)
								{
									Address address = new Address();
									address.setStreet(contactAddressBeanData.getCaStreet());
									address.setCO(contactAddressBeanData.getCaCo());
									address.setZipCode(contactAddressBeanData.getCaPostCode());
									address.setCity(contactAddressBeanData.getCaPostAddress());
									address.setCountryCode("SE");
									address.setCountryName("Sverige");
									propertyOwner.setAddress(address);
								}
								propertyOwnerList.addPropertyOwner(propertyOwner);
							}
						}
						workOrder.getData().getDeliverySite().setPropertyOwnerList(propertyOwnerList);
					}
				}
			}
		}
	}

	/**
	 * Reloads the main case and acts only when it is a main connection case. The installer phone
	 * is the first non-blank number in the order INSTTELE3, INSTTELE1, INSTTELE2, INSTTELE4; for
	 * example, a blank INSTTELE3 and a filled INSTTELE1 give INSTTELE1. The caller must have set
	 * the delivery site first.
	 */
	private void populateInstallerData(BaseCaseData caseData, WorkOrder workOrder) throws ApplicationException
	{
		BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
		String[] communicationTypesPriority =
		{ "INSTTELE3", "INSTTELE1", "INSTTELE2", "INSTTELE4" };

		if (mainCase instanceof MainConnectionCase)
		{
			MainConnectionCase mainConnCase = (MainConnectionCase) mainCase;
			CompositeInstallerVO compInstaller = getConnectionCaseService().getCompositeInstallerVO(
					mainConnCase.getInstallerNr(), mainConnCase.getFirmContactId());
			if (compInstaller != null)
			{
				String installerFirstName = null;
				String installerLastName = null;
				String installerCompanyName = null;
				String installerPhoneNumber = null;

				if (compInstaller.getContactInstallerBeanData() != null)
				{
					installerFirstName = (compInstaller.getContactInstallerBeanData()).getConFirstName();
					installerLastName = (compInstaller.getContactInstallerBeanData()).getConLastName();
				}
				if (compInstaller.getContactFirmBeanData() != null)
				{
					// The company name is taken from the firm contact's last name field.
					installerCompanyName = (compInstaller.getContactFirmBeanData()).getConLastName();
				}

				if (compInstaller.getInstallerCommunicationTypes() != null)
				{
					for (int i = 0; i < communicationTypesPriority.length; i++)
					{
						ContactCommunicationBeanData contactCommunicationBeanData = (ContactCommunicationBeanData) compInstaller
								.getInstallerCommunicationTypes().get(communicationTypesPriority[i]);
						if (contactCommunicationBeanData != null)
						{
							if (!StringUtil.isBlank(contactCommunicationBeanData.getCcCommunication()))
							{
								installerPhoneNumber = contactCommunicationBeanData.getCcCommunication();
								break;
							}
						}
					}
				}

				ElectricianInformation electricianInformation = new ElectricianInformation();
				electricianInformation.setInstallerName(installerFirstName + " " + installerLastName);
				electricianInformation.setCompanyName(installerCompanyName);
				electricianInformation.setInstallerPhoneNumber(installerPhoneNumber);

				// The electrician fields come from the main connection case's authorizing
				// installer and are set whether or not they are filled.
				String electricianName = mainConnCase.getAuthorizingInstaller();
				String electricianCellPhoneNumber = mainConnCase.getAuthorizingInstallerMobile();
				String electricianWorkPhoneNumber = mainConnCase.getAuthorizingInstallerPhone();

				electricianInformation.setName(electricianName);
				electricianInformation.setCellPhoneNumber(electricianCellPhoneNumber);
				electricianInformation.setWorkPhoneNumber(electricianWorkPhoneNumber);

				workOrder.getData().getDeliverySite().setElectricianInformation(electricianInformation);

			}
		}
	}

	/**
	 * Builds AMM customer data from the composite customer: id, names, the home address and four
	 * communication entries. The case argument is not read by this method.
	 */
	private CustomerData getCustomerData(BaseCaseData icCase, CompositeCustomerVO cust)
			throws ApplicationException
	{
		CustomerData out = new CustomerData();

		out.setCustomerId(cust.getCustomerBeanData().getCCustomerId());
		out.setFirstName(utf2xml(cust.getCustomerBeanData().getCFirstName()));
		out.setLastName(utf2xml(cust.getCustomerBeanData().getCLastName()));

		AddressBeanData abd = null;
		// Picks the first address of type "HA"; the labelled break ends the search at that match.
		// Without one the address stays unset.
		outer: if (cust.getAddresses() != null)
		{
			for (Iterator it = cust.getAddresses().iterator(); it.hasNext();)
			{
				AddressBeanData tmp = (AddressBeanData) it.next();
				if (tmp.getAAddressType().equals("HA"))
				{
					abd = tmp;
					break outer;
				}
			}
		}

		if (abd != null)
		{
			Address addrOut = out.getAddress();
			if (addrOut == null)
			{
				addrOut = new Address();
				out.setAddress(addrOut);
			}
			addrOut.setCO(utf2xml(abd.getACo()));
			addrOut.setCity(utf2xml(abd.getAPostAddress()));
			addrOut.setZipCode(abd.getAPostCode());
			addrOut.setStreet(utf2xml(abd.getAStreet()));
			// A non-blank street number is appended after a space; for example, street "Storgatan"
			// and number "12" give "Storgatan 12".
			if (abd.getAStreetNo() != null && !abd.getAStreetNo().trim().equals(""))
			{
				addrOut.setStreet(addrOut.getStreet() + " " + abd.getAStreetNo());
			}
			addrOut.setCountryCode(abd.getACountry());
			addrOut.setCountryName(abd.getACountryName());
		}

		// The communication map is keyed by type code; each missing entry simply leaves its phone
		// or e-mail field unset.
		CommunicationBeanData mobile = cust.getCommunicationTypes().get("MOBIL");
		CommunicationBeanData home = cust.getCommunicationTypes().get("HEM");
		CommunicationBeanData work = cust.getCommunicationTypes().get("ARBETE");
		CommunicationBeanData email = cust.getCommunicationTypes().get("E-POST");
		if (mobile != null) out.setMobileTelephone(mobile.getCoCommunication());
		if (home != null) out.setHomeTelephone(home.getCoCommunication());
		if (work != null) out.setOfficeTelephone(work.getCoCommunication());
		if (email != null) out.setEmailAddress(email.getCoCommunication());

		return out;
	}

	private MeterAddress getMeterAddress(InstallationBeanData instData)
	{
		// Copies the meter location parts of the installation as they are, with no blank checks.
		MeterAddress out = new MeterAddress();
		out.setEntrance(utf2xml(instData.getIMeterEntrance()));
		out.setLetter(utf2xml(instData.getIMeterLetter()));
		out.setStairs(utf2xml(instData.getIMeterStairs()));
		out.setStreet(utf2xml(instData.getIMeterStreet()));
		out.setStreetNo(utf2xml(instData.getIMeterStreetNo()));
		return out;
	}

	private DeliverySiteAddress getDeliverySiteAddress(InstallationBeanData instData)
	{
		// Copies the delivery site address from the installation, with country code and name fixed
		// to Sweden.
		DeliverySiteAddress out = new DeliverySiteAddress();
		out.setApartmentNo(instData.getIApartmentNo());
		out.setEntrance(instData.getIEntrance());
		out.setLetter(utf2xml(instData.getILetter()));
		out.setCity(utf2xml(instData.getIPostAddress()));
		out.setZipCode(instData.getIPostCode());
		out.setStairs(utf2xml(instData.getIStairs()));
		out.setStreet(utf2xml(instData.getIStreet()));
		out.setStreetNo(instData.getIStreetNo());
		out.setCountryCode("SE");
		out.setCountryName("Sverige");
		return out;
	}

	/**
	 * Builds the new reading configuration from the CHANGED installation info. When
	 * addOriginalDataIfNoNewExisits is true, the installation's current values fill any field that
	 * has no changed value. Returns null when no field qualifies.
	 */
	private NewReadingConfiguration getNewReadingConfiguration(InstallationChangeCase icCase,
			BaseCaseData workorderCase, boolean addOriginalDataIfNoNewExisits)
	{
		NewReadingConfiguration out = null;

		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();

		// Measure method and settlement method are considered only for work orders that are not
		// type 203; reading method and interval are always considered.
		if (!workorderCase.isCaseType(203))
		{
			// A field is skipped when its changed value is "" and no original may or can fill it.
			// For example, changed "" with the fallback off is skipped, while changed "" with the
			// fallback on and a filled original uses the original. The test compares with "" only,
			// so a null changed value always creates the object, which can then stay empty for
			// that field.
			if ("".equals(instChanged.getMeasureMethod())
					&& (!addOriginalDataIfNoNewExisits || inst.getIMeasureMethod() == null || inst.getIMeasureMethod()
							.equals("")))
			{
			}
			else
			{
				if (out == null) out = new NewReadingConfiguration();
				if (instChanged.getMeasureMethod() != null && !instChanged.getMeasureMethod().equals(""))
				{
					// A changed value always wins over the original; the enum conversion by name
					// requires the stored text to match a known MeasureMethodType.
					out.setMeasureMethod(MeasureMethodType.valueOf(instChanged.getMeasureMethod()));
				}
				else if (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null
						&& !inst.getIMeasureMethod().equals(""))
				{
					out.setMeasureMethod(MeasureMethodType.valueOf(inst.getIMeasureMethod()));
				}
			}

			if ("".equals(instChanged.getCalculationMethod())
					&& (!addOriginalDataIfNoNewExisits || inst.getICalculationMethod() == null || inst
							.getICalculationMethod().equals("")))
			{
			}
			else
			{
				if (out == null) out = new NewReadingConfiguration();
				if (instChanged.getCalculationMethod() != null && !instChanged.getCalculationMethod().equals(""))
				{
					// The installation's calculation method is sent as the AMM settlement method.
					out.setSettlementMethod(SettlementMethodType.valueOf(instChanged.getCalculationMethod()));
				}
				else if (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null
						&& !inst.getICalculationMethod().equals(""))
				{
					out.setSettlementMethod(SettlementMethodType.valueOf(inst.getICalculationMethod()));
				}
			}
		}
		if ("".equals(instChanged.getReadingMethod())
				&& (!addOriginalDataIfNoNewExisits || inst.getIReadingMethod() == null || inst.getIReadingMethod()
						.equals("")))
		{
		}
		else
		{
			if (out == null) out = new NewReadingConfiguration();
			if (instChanged.getReadingMethod() != null && !instChanged.getReadingMethod().equals(""))
			{
				// The same changed-then-original rule applies to the reading method.
				out.setReadingMethod(ReadingMethodType.valueOf(instChanged.getReadingMethod()));
			}
			else if (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null
					&& !inst.getIReadingMethod().equals(""))
			{
				out.setReadingMethod(ReadingMethodType.valueOf(inst.getIReadingMethod()));
			}
		}

		if ("".equals(instChanged.getReadingInterval())
				&& (!addOriginalDataIfNoNewExisits || inst.getIReadingInterval() == null || inst.getIReadingInterval()
						.equals("")))
		{
		}
		else
		{
			if (out == null) out = new NewReadingConfiguration();
			if (instChanged.getReadingInterval() != null && !instChanged.getReadingInterval().equals(""))
			{
				// The same rule applies to the reading interval.
				out.setReadingInterval(ReadingIntervalType.valueOf(instChanged.getReadingInterval()));
			}
			else if (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null
					&& !inst.getIReadingInterval().equals(""))
			{
				out.setReadingInterval(ReadingIntervalType.valueOf(inst.getIReadingInterval()));
			}
		}
		return out;
	}

	private CurrentReadingConfiguration getCurrentReadingConfiguration(InstallationChangeCase icCase)
	{
		// Reads the ORIGINAL installation info. Measure method is guarded with isBlank, while the
		// other three fields are compared only with "".
		CurrentReadingConfiguration out = new CurrentReadingConfiguration();

		CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");

		if (!StringUtil.isBlank(inst.getMeasureMethod()))
		{
			out.setMeasureMethod(MeasureMethodType.valueOf(inst.getMeasureMethod()));
		}
		if (!"".equals(inst.getReadingInterval()))
		{
			out.setReadingInterval(ReadingIntervalType.valueOf(inst.getReadingInterval()));
		}
		if (!"".equals(inst.getReadingMethod()))
		{
			out.setReadingMethod(ReadingMethodType.valueOf(inst.getReadingMethod()));
		}
		if (!"".equals(inst.getCalculationMethod()))
		{
			out.setSettlementMethod(SettlementMethodType.valueOf(inst.getCalculationMethod()));
		}

		return out;
	}

	private CurrentInstallationConfiguration getCurrentInstallationConfiguration(InstallationChangeCase icCase)
	{
		// The ORIGINAL fuse is converted by FuseUtil and then parsed as an integer, so FuseUtil
		// must return digits for any non-blank fuse. Phase number is copied as is.
		CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();

		CaseInstallationInfoData inst = icCase.getCaseInstallationInfo("ORIGINAL");
		if (inst.getFuse() != null && !inst.getFuse().equals(""))
		{
			out.setFuse(Integer.parseInt(FuseUtil.getFuseSize(inst.getFuse())));
		}
		out.setPhaseNo(inst.getPhaseno());

		return out;
	}

	/**
	 * Returns null when there is no changed fuse, no changed phase and the fallback is off. A
	 * changed fuse goes through FuseUtil, while an original fuse is parsed as stored. For example,
	 * with the fallback on, no changed fuse and an original fuse "16", the fuse is 16.
	 */
	private NewInstallationConfiguration getNewInstallationConfiguration(InstallationChangeCase icCase,
			boolean addOriginalDataIfNoNewExists)
	{
		NewInstallationConfiguration out = null;

		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();

		if ((instChanged.getFuse() != null && !instChanged.getFuse().equals("")) || addOriginalDataIfNoNewExists)
		{
			if (out == null) out = new NewInstallationConfiguration();
			if (instChanged.getFuse() != null && !instChanged.getFuse().equals(""))
			{
				out.setFuse(Integer.parseInt(FuseUtil.getFuseSize(instChanged.getFuse())));
			}
			else if (inst.getIFuse() != null && !inst.getIFuse().equals(""))
			{
				out.setFuse(Integer.parseInt(inst.getIFuse()));
			}
		}

		if ((instChanged.getPhaseno() != null && !instChanged.getPhaseno().equals(""))
				|| addOriginalDataIfNoNewExists)
		{
			if (out == null) out = new NewInstallationConfiguration();
			if (instChanged.getPhaseno() != null && !instChanged.getPhaseno().equals(""))
			{
				out.setPhaseNo(instChanged.getPhaseno());
			}
			else if (inst.getIPhaseNo() != null && !inst.getIPhaseNo().equals(""))
			{
				out.setPhaseNo(inst.getIPhaseNo());
			}
		}

		return out;
	}

	/**
	 * Creates a NewRegisterList object if there are registers to be installed
	 * on this connection case.
	 * 
	 * @param icCase
	 *            InstallationChangeCase that contains the mapping data for new
	 *            registers
	 * @param newMeter
	 *            the new meter.
	 * @return NewRegisterList, or null if there are no registers.
	 * @throws ApplicationException
	 */

	private NewRegisterList getNewRegisterList(InstallationChangeCase icCase, CaseMeterInfoData newMeter) throws ApplicationException
	{
		// Counters for the meter are taken from NEW, else from CHANGED, else from ORIGINAL. For
		// example, a meter with only original counters reports those as new registers.
		NewRegisterList list = new NewRegisterList();
		Collection coll = icCase.getCaseCountersForCaseMeter("NEW", newMeter.getMeterno());
		if (coll.size() == 0)
		{
			// If no new counter is found, take the changed ones.
			coll = icCase.getCaseCountersForCaseMeter("CHANGED", newMeter.getMeterno());
		}
		if (coll.size() == 0)
		{
			// If no changed counter is found, take the original ones.
			coll = icCase.getCaseCountersForCaseMeter("ORIGINAL", newMeter.getMeterno());
		}
		
		Iterator it = coll.iterator();
		while (it.hasNext())
		{
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			NewRegister out = new NewRegister();
			// Constant and consumption are set only when non-blank, and must then be whole numbers
			// for parseInt.
			if (ccData.getDebitConstant() != null && !ccData.getDebitConstant().equals(""))
				out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
			if (ccData.getConsumption() != null && !ccData.getConsumption().equals(""))
				out.setConsumption(Integer.parseInt(ccData.getConsumption()));
			out.setMeasurandName(utf2xml(ccData.getMeasurandName()));
			out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
			out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));

			// Get meter reading data.
			CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());

			// The counter code is sent as the register's SVK code.
			String counterCode = ccData.getCounterCode();
			out.setSvkCode(counterCode);
			if (cmrData != null)
			{
				MeterReading mrOut = new MeterReading();
				// The case reading is parsed before the hourly check, so it must be numeric even
				// when the hourly value is sent instead.
				double meterReading = Double.parseDouble(cmrData.getMeterReading());
				Date readingDate = cmrData.getStartDateTime();
				if (readingDate == null)
					readingDate = icCase.getCaseDateTime();

				// Hourly-measured data is used only when the search returns exactly one row.
				// Otherwise a START reading is built from the case reading, dated by its start
				// time or, if that is missing, by the case date.
				List<MeterReadingForHourlyMeasured> meterReadingObjList = addMeterReadingToHourlyMeasured(cmrData.getMeterno(), counterCode, readingDate, icCase, null);

				if (meterReadingObjList != null && meterReadingObjList.size() == 1)
				{
					out.setMeterReading(createHourlyMeterReading(meterReadingObjList, ReadingCategoryType.START));
				}
				else
				{
					mrOut.setReading(meterReading);
					mrOut.setReadingDate(readingDate);
					mrOut.setReadingCategory(ReadingCategoryType.START);
					if (cmrData.getReadingType() != null && !cmrData.getReadingType().equals(""))
						mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType())));
					out.setMeterReading(mrOut);
				}
			}

			list.addNewRegister(out);
		}

		// No registers at all gives null, so callers leave the element out instead of sending an
		// empty list.
		if (list.getNewRegisterCount() == 0)
			return null;
		return list;
	}

	/**
	 * @param timestampList list to check
	 * @return true if any of the change current meter timestamps is set. False otherwise.
	 */
	private boolean currentMeterChanges(com.lannezo.casehandling.data.TimestampList timestampList) {
		// Checks every timestamp id declared in the CHANGE_CURRENT_METER constants interface and
		// returns on the first one that is set.
		Collection<String> timestamps = TimestampConstantsImpl.getTimestampsInInterface(TimestampConstants.INSTALLATION_CHANGE.CHANGE_CURRENT_METER.class);
		for (String timestampId : timestamps) {
			if (timestampList.getLatestTimestampOfType(timestampId) != null && CaseUtil.isTimestampSet(timestampList.getLatestTimestampOfType(timestampId))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param icCase
	 *            InstallationChangeCase that contains the mapping data for
	 *            current registers.
	 * @param meterToChange
	 *            CaseMeterInfoData object with the current meter for this call.
	 * @param estimationVO
	 *            Estimation data for the meter.
	 * @param caseMeterListType
	 *            Type of the current meter for this call.
	 * @param timestamps 
	 * 			 the timestamps of the case.
	 * @return List with CurrentRegister objects. If the case has no counters
	 *         of the given type return null.
	 * @throws ApplicationException
	 */
	private CurrentRegisterList getCurrentRegisterList(InstallationChangeCase icCase, CaseMeterInfoData meterToChange, MeterReadingEstimationVO estimationVO, String caseMeterListType, com.lannezo.casehandling.data.TimestampList timestamps) throws ApplicationException
	{
		// Check if there is any data connected to the case.
		if (icCase.getCaseCounterList(caseMeterListType).size() == 0)
			return null;

		// Returns null before this point only when the whole counter list of the given type is
		// empty; a list with counters for other meters yields an empty register list instead.
		CurrentRegisterList list = new CurrentRegisterList();

		Iterator it = icCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).iterator();
		while (it.hasNext())
		{
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			CurrentRegister out = new CurrentRegister();

			// Unlike getNewRegisterList, constant and consumption are parsed with no blank check,
			// so every counter here must carry both as whole numbers.
			out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
			out.setConsumption(Integer.parseInt(ccData.getConsumption()));
            Collection meterReadings = new ArrayList();
            // When a change-current-meter timestamp is set, the measurand service supplies the
            // last valid reading at the case date, tagged with this counter's measurand id in
            // memory only. Otherwise all stored readings of the installation and meter are
            // fetched. Either way only the first one found is used.
            if (currentMeterChanges(timestamps)) {
                // Only when the current meter changes the last valid reading is calculated
                MeterReadingVO meterReading = getMeasurandService().getMeterReading(ccData.getMeasurandId(), icCase.getCaseDate());
                // Set the measurand id on the reading without saving it.
                if (meterReading != null) {
                    meterReading.setMeasurandId(ccData.getMeasurandId());
                    meterReadings.add(meterReading);
                }
            }
            else {
                // Otherwise the meter readings of the installation are used.
                meterReadings = getMeterReadingService().getMeterReadingsByInstallation(icCase.getInstallationId(), meterToChange.getMeterno(), null, null);
            }
            MeterReadingVO lastReading = null;
            if (meterReadings.size() > 0) {
                lastReading = (MeterReadingVO)meterReadings.iterator().next();
            }
            // If no meter reading exists in the database, then look in the case.
			if (lastReading != null && ccData.getMeterNo().equals(meterToChange.getMeterno()))
			{
				MeterReading mrOut = new MeterReading();
				// A stored reading is used when one exists and the counter belongs to the meter;
				// otherwise the reading stored on the case is used.
				Date readingDate = lastReading.getReadDateTime();
                ReadingCategoryType readingCategory;
                // Meter reason "4" marks the stored reading as an END reading; any other reason
                // gives LATEST.
                if ("4".equals(lastReading.getIdMeterReason())) {
                    readingCategory = ReadingCategoryType.END;
                }
                else {
                    readingCategory = ReadingCategoryType.LATEST;
                }
				List<MeterReadingForHourlyMeasured> meterReadingObjList = addMeterReadingToHourlyMeasured(ccData.getMeterNo(), ccData.getCounterNo(), readingDate, icCase, timestamps);

				if (meterReadingObjList != null && meterReadingObjList.size() == 1)
				{
					out.setMeterReading(createHourlyMeterReading(meterReadingObjList, readingCategory));
				}
				else
				{
					// With the same measurand, counter "2" takes the LL value when it is filled
					// and otherwise the HL value. With a different measurand, counter "1" takes HL
					// and any other counter takes LL. For example, counter 2 with the same
					// measurand and an LL of 500 reports 500.
					if (ccData.getMeasurandId().equals(lastReading.getMeasurandId()))
					{
						// Check if it's low tariff.
						if ("2".equals(ccData.getCounterNo()) && !StringUtil.isBlank(lastReading.getMeterReadingLL()))
						{
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
						} else {
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
						}
						
					}
					else
					{
						// Change reading between HL and LL.
						if ("1".equals(ccData.getCounterNo()))
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
						else
							mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
					}
                    mrOut.setReadingCategory(readingCategory);
					mrOut.setReadingDate(readingDate);
					mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(lastReading.getIdReadingType())));
					out.setMeterReading(mrOut);
				}
			}
			else
			{
				// Falls back to the reading stored on the case for this counter; without one, no
				// reading is sent for the register.
				CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
				if (cmrData != null)
				{
					Date readingDate = cmrData.getStartDateTime();
					if (readingDate == null) {
						readingDate = icCase.getCaseDateTime();
					}
					List<MeterReadingForHourlyMeasured> meterReadingObjList = addMeterReadingToHourlyMeasured(ccData.getMeterNo(), ccData.getCounterNo(), readingDate, icCase, timestamps);
					if (meterReadingObjList != null && meterReadingObjList.size() == 1)
					{
						out.setMeterReading(createHourlyMeterReading(meterReadingObjList, ReadingCategoryType.LATEST));
					}
					else 
					{
						MeterReading mrOut = new MeterReading();
						mrOut.setReading(Double.parseDouble(cmrData.getMeterReading()));
						mrOut.setReadingDate(readingDate);
						mrOut.setReadingCategory(ReadingCategoryType.LATEST);
						if (cmrData.getReadingType() != null && !cmrData.getReadingType().equals(""))
							mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType())));
						out.setMeterReading(mrOut);
					}
					
                    // Estimation data for AMM.
					if (cmrData.getCounterno().equals("1"))
					{
						// A case reading also replaces the estimate, minimum and maximum for its
						// tariff (counter "1" is HL, "2" is LL), which are written into
						// estimationVO. This path needs the caller to pass a non-null
						// estimationVO.
						estimationVO.setMeterReadingHL(cmrData.getMeterReading());
						estimationVO.setReadingMaxValueHL(cmrData.getMeterReading());
						estimationVO.setReadingMinValueHL(cmrData.getMeterReading());
					}
					else if (cmrData.getCounterno().equals("2"))
					{
						estimationVO.setMeterReadingLL(cmrData.getMeterReading());
						estimationVO.setReadingMaxValueLL(cmrData.getMeterReading());
						estimationVO.setReadingMinValueLL(cmrData.getMeterReading());
					}
				}
			}

            // Set value data for meter changes in AMM.
			if (ccData.getCounterNo().equals("1"))
			{
				// Limits are truncated to whole numbers; for example, a minimum of "1234.9" gives
				// a lower limit of 1234.
				if (!StringUtil.isBlank(estimationVO.getReadingMinValueHL()))
				{
                    out.setLowerLimits(Double.valueOf(estimationVO.getReadingMinValueHL()).intValue());
				}
			}
			else
			{
				if (!StringUtil.isBlank(estimationVO.getReadingMinValueLL()))
				{
                    out.setLowerLimits(Double.valueOf(estimationVO.getReadingMinValueLL()).intValue());
				}
			}

			out.setMeasurandName(utf2xml(ccData.getMeasurandName()));
			out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));
			out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
			out.setSvkCode(ccData.getCounterCode());
			// The upper limit and estimated reading are set only when the matching maximum is
			// non-blank.
			if (ccData.getCounterNo().equals("1"))
			{
				if (!StringUtil.isBlank(estimationVO.getReadingMaxValueHL()))
				{
                    out.setUpperLimits(Double.valueOf(estimationVO.getReadingMaxValueHL()).intValue());
					out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingHL()));
				}
			}
			else
			{
				if (!StringUtil.isBlank(estimationVO.getReadingMaxValueLL()))
				{
                    out.setUpperLimits(Double.valueOf(estimationVO.getReadingMaxValueLL()).intValue());
					out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingLL()));
				}
			}

			list.addCurrentRegister(out);
		}

		return list;

	}

	/**
	 * @param meterReadingObjList
	 *            list with reading information.
	 * @param readingCategory
	 *            Reading category.
	 * @return the hourly measured reading object.
	 */
	private MeterReading createHourlyMeterReading(List<MeterReadingForHourlyMeasured> meterReadingObjList, ReadingCategoryType readingCategory)
	{
		// Only the first hourly row is used; a blank reading value leaves the reading unset while
		// the date, category and type are still copied.
		MeterReadingForHourlyMeasured mReading = meterReadingObjList.iterator().next();
		MeterReading mrOutHourly = new MeterReading();
		String meterReadingValue = mReading.getMeterReading();
		if (!StringUtil.isBlank(meterReadingValue))
			mrOutHourly.setReading(Double.parseDouble(meterReadingValue));
		mrOutHourly.setReadingDate(mReading.getReadingDate());
		mrOutHourly.setReadingCategory(readingCategory);
		mrOutHourly.setReadingType(mReading.getReadingType());
		return mrOutHourly;
	}

	/**
	 * @param currMeter
	 *            the CaseMeterInfoData containing the current meter attributes.
	 * @return a populated CurrentMeter Web Service object.
	 */
	private CurrentMeter getCurrentMeter(CaseMeterInfoData currMeter)
	{
		CurrentMeter out = new CurrentMeter();
		// Capacity and capacity decimal must both be numeric strings, or parseInt throws.
		out.setCapacity(Integer.parseInt(currMeter.getCapacity()));
		out.setCapacityDecimal(Integer.parseInt(currMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(currMeter.getMeterno()));
		currMeter.getMeterInformation();
		return out;
	}

	/**
	 * Returns null when the meter number is "TEMP", otherwise a populated
	 * NewMeter object.
	 * 
	 * @param newMeter
	 *            the new meter.
	 * @return a populated NewMeter Web Service object.
	 */
	private NewMeter getNewMeter(CaseMeterInfoData newMeter)
	{
		// A meter numbered "TEMP" gives null, so no new meter is sent for it.
		if (newMeter.getMeterno().equals("TEMP"))
		{
			return null;
		}
		NewMeter out = new NewMeter();
		out.setCapacity(Integer.parseInt(newMeter.getCapacity()));
		out.setCapacityDecimal(Integer.parseInt(newMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(newMeter.getMeterno()));

		// Optional meter information is sent only when non-blank. An antenna of "Ingen" or "NONE",
		// in any letter case, is left out.
		Map map = newMeter.getMeterInformation();
		if (!StringUtil.isBlank((String)map.get("ANTENNA")))
		{
			String antenna = (String)map.get("ANTENNA");
			if (!"Ingen".equalsIgnoreCase(antenna) && !"NONE".equalsIgnoreCase(antenna))
			{
				out.setAntenna(antenna);
			}
		}
		if (!StringUtil.isBlank((String)map.get("LOAD_CONTROL")))
		{
			out.setLoadControl((String)map.get("LOAD_CONTROL"));
		}
		if (!StringUtil.isBlank((String)map.get("ROLBAS")))
		{
			out.setRolbas((String)map.get("ROLBAS"));
		}

		return out;
	}

	/**
	 * @param instData
	 *            the Installation to get the data from.
     * @param servisData
     *            the servis to get the data from.
     *
	 * @return a populated DeliverySite Web Service object.
	 */
	private DeliverySite getDeliverySite(InstallationBeanData instData, ServisBeanData servisData)
			throws ApplicationException
	{
		// Maps installation fields onto the delivery site. The key order id and main switch
		// position start as null; the caller can fill the key order id later.
		DeliverySite out = new DeliverySite();
		out.setConcessionCode(instData.getIConcessionArea());
		// The EAN code is the four installation EAN parts joined with no separator; for example,
		// parts 1, 22, 333 and 4444 give 1223334444.
		out.setDeliverySiteId(instData.getIInstallationId());
		// Concatenate the EAN data.
		out.setDeliverySiteEANCode(instData.getIEanCountryCode() + instData.getIEanIndustryCode() + instData.getIEanCompanyCode() + instData.getIEanInstallationId());
		out.setGridArea(instData.getINetwork());
		out.setKeyOrderId(null);
		out.setMainSwitchPosition(null);
		out.setMeterBoard(instData.getIMeterboard());
		out.setMeterPlacement(utf2xml(instData.getIMeterPlacement()));
		// Premises type is set only when non-empty; the "other" text is always copied.
		if (instData.getIHouseType() != null && !instData.getIHouseType().equals(""))
			out.setPremisesTypeId(instData.getIHouseType());

		out.setPremisesTypeOther(instData.getIHouseTypeOther());
		out.setReadingArea(instData.getIReadingArea());
		out.setReadingInfo(utf2xml(instData.getIReadingInfo()));
		out.setRealEstateCode(instData.getIPropertyNo());
		// The real estate name is the block, followed by a space and the plot when both exist; for
		// example, block "Kvarnen" and plot "3" give "Kvarnen 3". A plot without a block is
		// ignored.
		if (instData.getIBlock() != null && !instData.getIBlock().equals(""))
		{
			out.setRealEstateName(utf2xml(instData.getIBlock()));
			if (instData.getIPlot() != null && !instData.getIPlot().equals(""))
				out.setRealEstateName(out.getRealEstateName() + " " + instData.getIPlot());
		}

		// Only the exact value "Y" counts as self-reading.
		out.setSelfReading("Y".equals(instData.getISelfReading()));
		Servis servis = new Servis();
        Coordinates servisCoords = new Coordinates();

		servis.setServisNumber(instData.getIServisNo());
		
		// Servis coordinates are added only when both positions are non-empty; the servis number
		// is always sent.
		if (servisData != null && servisData.getSXPosition() != null && !"".equals(servisData.getSXPosition())  
                && servisData.getSYPosition() != null && !"".equals(servisData.getSYPosition())) {
            servisCoords.setXCoordinate(servisData.getSXPosition());
            servisCoords.setYCoordinate(servisData.getSYPosition());
    		servis.setCoordinates(servisCoords);
        }
		
		out.setServis(servis);


        // Net station coordinates and id are always sent, converted with String.valueOf.
        NetStation netStation = new NetStation();
        Coordinates netStationCoordinates = new Coordinates();

        netStationCoordinates.setXCoordinate(String.valueOf(instData.getISubStationXPosition()));
        netStationCoordinates.setYCoordinate(String.valueOf(instData.getISubStationYPosition()));
        netStation.setCoordinates(netStationCoordinates);
        netStation.setNetStationId(instData.getISubStationId());
        out.setNetStation(netStation);
        
		out.setSiteStatus(utf2xml(instData.getIStatus()));
		// The AMM status id is derived from the WMS installation status through AmmDataConverter.
		out.setSiteStatusId(InstallationStatusType.valueOf(AmmDataConverter.convertWMSInstallationStatusToAMM(instData.getIStatus())));
		out.setTechnicalNumber(instData.getITechnicalNo());

		// The property's information supervisor text becomes the real estate comment. Any failure
		// in this lookup is wrapped in a ClientException, which fails the whole work order build.
		if (!StringUtil.isBlank(instData.getIPropertyNo())) {
			try {
				PropertyVO propertyVO = ServiceProvider.getPropertyService().getPropertyVO(instData.getIPropertyNo(), false);
				if (propertyVO != null && propertyVO.getPropertyBeanData() != null && !StringUtil.isBlank(propertyVO.getPropertyBeanData().getPInformationSupervisor())) {
					out.setRealEstateComment(propertyVO.getPropertyBeanData().getPInformationSupervisor());
				}
			} catch (Exception e) {
				throw new ClientException("Cannot get the property with property number '" + instData.getIPropertyNo() + "'.", "", "", "", e);
			}
		}

		return out;
	}

	/**
	 * Returns the given String unchanged.
	 * 
	 * @param s
	 *            the String.
	 * @return the same String.
	 */
	private String utf2xml(String s)
	{
		// Returns its argument unchanged, null included, so every utf2xml call in this class
		// passes the value through as stored.
		return s;
	}

	/**
	 * Collects the services the report marks as available for the case's installation and network.
	 */
	public void handleServiceList(WorkOrderReport workorder, BaseCaseData caseData) throws ApplicationException {
        ArrayList<AmmAvailableServiceData> avaialbleServices = new ArrayList<AmmAvailableServiceData>();
        ServiceList serviceList = workorder.getData().getServiceList();
        // Without a service list, or with an empty one, no command runs and nothing is updated. A
        // list with entries of which none is available runs the command with an empty list.
        if (serviceList != null && serviceList.getServiceCount() > 0) {
            for (int i = 0; i < serviceList.getServiceCount(); i++) {
                Service service = serviceList.getService(i);
                if (service.getServiceAvailable()) {
                    AmmAvailableServiceData ammAvailableServiceData = new AmmAvailableServiceData();
                    ammAvailableServiceData.setAmmServiceId(service.getServiceId());
                    ammAvailableServiceData.setInstallationId(caseData.getInstallationId());
                    ammAvailableServiceData.setNetwork(caseData.getNetwork());
                    avaialbleServices.add(ammAvailableServiceData);
                }
            }
            // The command receives the available services and the installation id and runs through
            // the WMS command manager within the caller's call.
            UpdateAvailableAmmServicesForInstallationCommand command =
                    (UpdateAvailableAmmServicesForInstallationCommand)WMSEJBCommandBase.getInstance(
                            UpdateAvailableAmmServicesForInstallationCommand.class, objCtxt);
            command.setAvailableServices(avaialbleServices);
            command.setInstallationId(caseData.getInstallationId());
            WMSCommandManager.getInstance().executeCommand(command);
        }
	}


/**
 * Stores each material on the report as a case material of caseData. Does nothing when either
 * argument or the material list is null.
 */
public void handleMaterialList(WorkOrderReport workorder, BaseCaseData caseData) throws ApplicationException {
		// component variables
		CaseMaterialData caseModel;
	    
		// make sure the parameter does contain anything
	    if(((workorder != null) && (caseData != null))) {
	    	// get materiallist from wo
	    	MaterialList listmaterial = workorder.getMaterialList();
	    	// get materials from list
	    	if (listmaterial != null) {
	    		// Each material gets a fresh CaseMaterialData holding its code, quantity and case
	    		// id.
	    		Enumeration enumerationMaterial = listmaterial.enumerateMaterial(); 
				// Loop through all casematerial on the workorder    
				while (enumerationMaterial.hasMoreElements()) {
					// initialize the CaseMaterial object
		    	    caseModel = new CaseMaterialData();
				    // An ApplicationException for one material is logged and the loop continues,
				    // so one bad material does not stop the others from being saved.
				    try {
						// Load the Material
						Material nowmaterial = (Material)enumerationMaterial.nextElement();
							// Set Material Code
							caseModel.setMaterialCode(nowmaterial.getMaterialCode());
							caseModel.setMaterialQuantity(nowmaterial.getMaterialQuantity());
							caseModel.setCaseId(caseData.getCaseId());

							// 1. lets see if we know about this material
							MaterialData materialData = new MaterialData();
							materialData.setMaterialCode(nowmaterial.getMaterialCode());

							// 1. lets get the material id from WMS_MATERIAL_INFO trough service 
							List list = getMaterialService().findMaterialsByData(materialData);
							// The material id comes from the first catalogue match for the code.
							// An unknown code is logged, and the case material is still created
							// without a material id.
							if (!list.isEmpty()){
							     materialData = (MaterialData)list.get(0);
							     // set material id in casemodel 
							     caseModel.setMaterialId(materialData.getMaterialId());
							} else {
							    //material not found lets log this 
								BaseLogHandler.info(this.getClass().getName(), "handleMaterialList", "Felaktig material kod: " + caseModel.getMaterialCode() + "finns inte i WMS_MATERIAL_INFO");
							}

							// finally we create the CaseMaterial and store it in the database
							getMaterialService().createCaseMaterial(caseModel);    				

							// log that the casematerial was added to database
							BaseLogHandler.debug(this.getClass().getName(), "handleMaterialList", "CaseMaterial added. CaseId: " + caseModel.getCaseId() + " MaterialCode:" + caseModel.getMaterialCode());

				    } catch(ApplicationException ae) {
				    // log message if CaseMaterial could not be saved
				    BaseLogHandler.error(this.getClass().getName(), "handleMaterialList", "Kan inte sparar i DB, material.id: " + caseModel.getCaseMaterialId() + " case:" + caseModel.getCaseId());
				    }
				 }  // End of while loop        	
	    	}
	    }
	}
	
// Maps an incident work order report onto a plain work order report
public WorkOrderReport convertIncidentWorkOrderReport(IncidentWorkOrderReport iwor) throws ApplicationException{
		
			// Builds a plain work order report from an incident report so that _handleWorkorder
			// can process both formats the same way.
			WorkOrderReport wor = new WorkOrderReport();
			
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header();
			header.setMessageId(iwor.getHeader().getMessageId());
			header.setMessageType(iwor.getHeader().getMessageType());
			header.setMessageCreatedTimestamp(iwor.getHeader().getMessageCreatedTimestamp());
			// Optional header fields are copied only when present, so unset fields stay at the new
			// header's defaults.
			if(iwor.getHeader().getCorrelationId()!=null)
				header.setCorrelationId(iwor.getHeader().getCorrelationId());
			
			if(iwor.getHeader().getCountryCode()!=null)
				header.setCountryCode(iwor.getHeader().getCountryCode());
			if(iwor.getHeader().getErrorCode()!=null)
				header.setErrorCode(iwor.getHeader().getErrorCode());
			if(iwor.getHeader().getErrorMessage()!=null)
				header.setErrorMessage(iwor.getHeader().getErrorMessage());

			if(iwor.getHeader().getLanguageCode()!=null)
				header.setLanguageCode(iwor.getHeader().getLanguageCode());

			if(iwor.getHeader().getMessageName()!=null)
				header.setMessageName(iwor.getHeader().getMessageName());
	
			if(iwor.getHeader().getMessageReceivedTimestamp()!=null)
				header.setMessageReceivedTimestamp(iwor.getHeader().getMessageReceivedTimestamp());
	

			if(iwor.getHeader().getMessageVersion()!=null)
				header.setMessageVersion(iwor.getHeader().getMessageVersion());

			// The record count is copied only when the incident header says it was set.
			if(iwor.getHeader().hasRecordCount())
				header.setRecordCount(iwor.getHeader().getRecordCount());

			if(iwor.getHeader().getRequestingSystem()!=null)
				header.setRequestingSystem(iwor.getHeader().getRequestingSystem());

			if(iwor.getHeader().getRequestingUser()!=null)
				header.setRequestingUser(iwor.getHeader().getRequestingUser());

			wor.setHeader(header);
			
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data();
			// Numeric task id and task type id become strings in the plain format.
			data.setTaskId(String.valueOf(iwor.getData().getTaskId()));
			data.setTaskTypeId(String.valueOf(iwor.getData().getTaskTypeId()));
			// The status is converted by its text, so the incident status name must also exist in
			// the report's TaskStatusType.
			data.setStatusId(com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.TaskStatusType.valueOf(iwor.getData().getStatusId().toString()));			
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampList tsList = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampList();
			
			// Timestamps are copied one by one; their Castor date values are turned into
			// java.util.Date.
			for(int i=0;i<iwor.getData().getTimestampList().getTimestampInfoCount();i++){
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo tsInfo = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo();
				tsInfo.setTimestampTypeId(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampTypeId());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).hasTimestampId())
					tsInfo.setTimestampId(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampId());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampName()!=null)
					tsInfo.setTimestampName(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampName());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate()!=null)
					tsInfo.setTimestampDate(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate().toDate());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()!=null)
					tsInfo.setTargetDate(iwor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()!=null ? iwor.getData().getTimestampList().getTimestampInfo(i).getTargetDate().toDate() : null);
					
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser()!=null)
					tsInfo.setTimestampUser(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment()!=null)
					tsInfo.setTimestampComment(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment());
				
				if(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment()!=null)
					tsInfo.setTimestampFixedComment(iwor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment());
				
				
				tsList.addTimestampInfo(tsInfo);
			}
			data.setTimestampList(tsList);
			
			// Only id, EAN code, grid area and technical number of the delivery site are carried
			// over.
			if(iwor.getData().getDeliverySite()!=null){
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite deliverySite = new com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite();
				deliverySite.setDeliverySiteId(iwor.getData().getDeliverySite().getDeliverySiteId());
				deliverySite.setDeliverySiteEANCode(iwor.getData().getDeliverySite().getDeliverySiteEANCode());
				if(iwor.getData().getDeliverySite().getGridArea()!=null)
					deliverySite.setGridArea(iwor.getData().getDeliverySite().getGridArea());
				if(iwor.getData().getDeliverySite().getTechnicalNumber()!=null)
					deliverySite.setTechnicalNumber(iwor.getData().getDeliverySite().getTechnicalNumber());	
				data.setDeliverySite(deliverySite);
			}
			
			
			// The numeric batch id is copied as text only when the incident report flags it as
			// present.
			if(iwor.getData().hasBatchId())
				data.setBatchId(String.valueOf(iwor.getData().getBatchId()));
			
			if(iwor.getData().getTaskName()!=null && !iwor.getData().getTaskName().equals(""))
				data.setTaskName(iwor.getData().getTaskName());
			if(iwor.getData().getTaskInfo()!=null && !iwor.getData().getTaskInfo().equals(""))
				data.setTaskInfo(iwor.getData().getTaskInfo());
			if(iwor.getData().getStatusDate()!=null)
				data.setStatusDate(iwor.getData().getStatusDate());
			
			if(iwor.getData().getSeverity()!=null && !iwor.getData().getSeverity().equals(""))
				data.setSeverity(iwor.getData().getSeverity());
			
			if(iwor.getData().getStatusText()!=null && !iwor.getData().getStatusText().equals(""))
				data.setStatusText(iwor.getData().getStatusText());
			
			if(iwor.getData().getSupplierTaskId()!=null && !iwor.getData().getSupplierTaskId().equals(""))
				data.setSupplierTaskId(iwor.getData().getSupplierTaskId());
			
			wor.setData(data);
			
			return wor;
	}

// Maps a plain work order onto an incident work order
public IncidentWorkOrder convertToIncidentWorkOrder(WorkOrder wor) throws ApplicationException{
	
		// Builds an incident work order from a plain work order by copying the header, task data,
		// timestamps and a subset of the delivery site.
		IncidentWorkOrder iwor = new IncidentWorkOrder();
		
		com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Header();
		header.setMessageId(wor.getHeader().getMessageId());
		// The message type is always "IncidentWorkorder", whatever the source header says.
		header.setMessageType("IncidentWorkorder");
		header.setMessageCreatedTimestamp(wor.getHeader().getMessageCreatedTimestamp());
		if(wor.getHeader().getCorrelationId()!=null)
			header.setCorrelationId(wor.getHeader().getCorrelationId());
		
		if(wor.getHeader().getCountryCode()!=null)
			header.setCountryCode(wor.getHeader().getCountryCode());
		if(wor.getHeader().getErrorCode()!=null)
			header.setErrorCode(wor.getHeader().getErrorCode());
		if(wor.getHeader().getErrorMessage()!=null)
			header.setErrorMessage(wor.getHeader().getErrorMessage());

		if(wor.getHeader().getLanguageCode()!=null)
			header.setLanguageCode(wor.getHeader().getLanguageCode());

		if(wor.getHeader().getMessageName()!=null)
			header.setMessageName(wor.getHeader().getMessageName());

		if(wor.getHeader().getMessageReceivedTimestamp()!=null)
			header.setMessageReceivedTimestamp(wor.getHeader().getMessageReceivedTimestamp());


		if(wor.getHeader().getMessageVersion()!=null)
			header.setMessageVersion(wor.getHeader().getMessageVersion());

		if(wor.getHeader().hasRecordCount())
			header.setRecordCount(wor.getHeader().getRecordCount());

		if(wor.getHeader().getRequestingSystem()!=null)
			header.setRequestingSystem(wor.getHeader().getRequestingSystem());

		if(wor.getHeader().getRequestingUser()!=null)
			header.setRequestingUser(wor.getHeader().getRequestingUser());

		iwor.setHeader(header);
		
		com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.Data();
		// Task id and task type id must be numeric text, or parseInt throws; the same applies to a
		// non-blank batch id and supplier task id below.
		data.setTaskId(Integer.parseInt(wor.getData().getTaskId()));
		data.setTaskTypeId(Integer.parseInt(wor.getData().getTaskTypeId()));
		// The status is converted by its text, so the source status name must exist in the
		// incident TaskStatusType.
		data.setStatusId(com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.types.TaskStatusType.valueOf(wor.getData().getStatusId().toString()));			
		com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampList tsList = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampList();
		
		for(int i=0;i<wor.getData().getTimestampList().getTimestampInfoCount();i++){
			com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampInfo tsInfo = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.TimestampInfo();
			tsInfo.setTimestampTypeId(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampTypeId());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).hasTimestampId())
				tsInfo.setTimestampId(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampId());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampName()!=null)
				tsInfo.setTimestampName(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampName());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate()!=null)
				tsInfo.setTimestampDate(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampDate());
			
			// Target dates are wrapped in Castor's date type; timestamp dates are passed as they
			// are.
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()!=null)
				tsInfo.setTargetDate(new org.exolab.castor.types.Date(wor.getData().getTimestampList().getTimestampInfo(i).getTargetDate()));
				
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser()!=null)
				tsInfo.setTimestampUser(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampUser());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment()!=null)
				tsInfo.setTimestampComment(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampComment());
			
			if(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment()!=null)
				tsInfo.setTimestampFixedComment(wor.getData().getTimestampList().getTimestampInfo(i).getTimestampFixedComment());
			
			
			tsList.addTimestampInfo(tsInfo);
		}
		data.setTimestampList(tsList);
		
		if(wor.getData().getDeliverySite()!=null){
			com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.DeliverySite deliverySite = new com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorder.DeliverySite();
			deliverySite.setDeliverySiteId(wor.getData().getDeliverySite().getDeliverySiteId());
			deliverySite.setDeliverySiteEANCode(wor.getData().getDeliverySite().getDeliverySiteEANCode());
			if(wor.getData().getDeliverySite().getGridArea()!=null)
				deliverySite.setGridArea(wor.getData().getDeliverySite().getGridArea());
			if(wor.getData().getDeliverySite().getTechnicalNumber()!=null)
				deliverySite.setTechnicalNumber(wor.getData().getDeliverySite().getTechnicalNumber());	
			data.setDeliverySite(deliverySite);
		}
		
		// A blank batch id is left unset instead of being parsed.
		if(!StringUtil.isBlank(wor.getData().getBatchId()))
			data.setBatchId(Integer.parseInt(wor.getData().getBatchId()));
		
		if(wor.getData().getTaskName()!=null && !wor.getData().getTaskName().equals(""))
			data.setTaskName(wor.getData().getTaskName());
		if(wor.getData().getTaskInfo()!=null && !wor.getData().getTaskInfo().equals(""))
			data.setTaskInfo(wor.getData().getTaskInfo());
		if(wor.getData().getServiceTypeId()!=null && !wor.getData().getServiceTypeId().equals(""))
			data.setServiceTypeId(wor.getData().getServiceTypeId());
		if(wor.getData().getStatusDate()!=null)
			data.setStatusDate(wor.getData().getStatusDate());
		
		if(wor.getData().getSeverity()!=null && !wor.getData().getSeverity().equals(""))
			data.setSeverity(wor.getData().getSeverity());
		
		if(wor.getData().getStatusText()!=null && !wor.getData().getStatusText().equals(""))
			data.setStatusText(wor.getData().getStatusText());
		
		// The supplier task id is parsed to a number for the incident format.
		if(wor.getData().getSupplierTaskId()!=null && !wor.getData().getSupplierTaskId().equals(""))
			data.setSupplierTaskId(Integer.parseInt(wor.getData().getSupplierTaskId()));
		
		iwor.setData(data);
		
		return iwor;
		
	}

	/**
	 * Delivery handler used by isErrorOnMeter. It starts as an AmmWorkOrderDeliveryHandler and
	 * _handleWorkorder replaces it with the caller's handler, so the populate methods check errors
	 * with the handler of the latest _handleWorkorder call on this bean instance.
	 */
	private WorkOrderDeliveryHandler delHandler = new AmmWorkOrderDeliveryHandler();

	protected void populateAndSavePhase(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		// Only active installation change cases are changed. The reported phase number goes into
		// the CHANGED installation info; a report without a new installation configuration leaves
		// it as it is.
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;

            com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewInstallationConfiguration newInstConf = workorder.getData().getNewInstallationConfiguration();
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");

			if (newInstConf != null) {
				changedInst.setPhaseno(newInstConf.getPhaseNo());
			}

		}
	}

	protected void populateAndSaveFuse(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		// The counters stay 0 when their fuse text is empty, which keeps them out of the
		// comparisons below.
		int numChngFuse = 0;
		int numAmmFuse = 0;
		int numOrgFuse = 0;
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewInstallationConfiguration newInstConf = workorder.getData().getNewInstallationConfiguration();

			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");

			if (newInstConf != null) {
				// The reported fuse is an int, so its text is never blank; "0" is what marks a
				// fuse as not reported, and such a report is ignored.
				String ammFuse = String.valueOf(newInstConf.getFuse());
				if(!StringUtil.isBlank(ammFuse) && !"0".equals(ammFuse)) {
					CaseInstallationInfoData orgInst = icCase.getCaseInstallationInfo("ORIGINAL");
					if (!changedInst.getFuse().equals("")){
							numChngFuse = Integer.parseInt(changedInst.getFuse());
					}
					if (!orgInst.getFuse().equals("")){
						numOrgFuse = Integer.parseInt(orgInst.getFuse());
					}
					numAmmFuse = Integer.parseInt(ammFuse);
					// numChngFuse is parsed whenever a changed fuse is set and stays 0 otherwise.
					// With original "16", changed "25" and AMM "16", item 20 is not forced.
					if ((!changedInst.getFuse().equals("") && (numAmmFuse > numChngFuse)) ||
					 (!orgInst.getFuse().equals("")  && (numAmmFuse > numOrgFuse))){
						// Item 20 is forced when the reported fuse is larger than a filled changed
						// fuse or a filled original fuse; both branches then store the reported
						// fuse. For example, original "25", changed empty and reported 35 forces
						// the item, while reported 20 only stores "20".
						caseData.forceItem(20);
						changedInst.setFuse(ammFuse);
					}else{
						changedInst.setFuse(ammFuse);
					}
				}
			}
		}
	}
	/*
	 * Copies the self-reading flag from the AMM delivery site to the changed installation info.
	 */
	protected void populateAndSaveSelfRead(WorkOrderReport workOrder, BaseCaseData caseData) {
		// The cast assumes an installation change case; other case types throw ClassCastException
		// here.
		InstallationChangeCase icCase = (InstallationChangeCase) caseData;
		CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");

		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite newDeliverySiteConf = workOrder.getData().getDeliverySite();

		if (newDeliverySiteConf != null) {
			// The boolean is stored as the text "true" or "false".
			String isSelfRead = Boolean.toString(newDeliverySiteConf.getSelfReading());
			changedInst.setSelfReading(isSelfRead);
		}
	}

	/**
	 * Processes one AMM work order report within the caller's transaction. Type 235 reports close
	 * the work order right away; all other reports are validated, copied into the main case and
	 * the work order case, and acknowledged. Each exit path checks isCorelatedMessageSent so at
	 * most one acknowledge is logged from here per report.
	 */
	public void _handleWorkorder(WorkOrderReport workorder, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
		// Replaces the bean-wide handler so the populate methods called below, through
		// isErrorOnMeter, use the same handler as this report.
		this.delHandler = delHandler;
		BaseCaseData mainCase = null;
		CaseHandlingServiceLocal caseService = null;
		// Marks when processing began; isCorelatedMessageSent only counts acknowledges logged at
		// or after this second.
		Date processingStartTime = new Date();
		try {
			caseService = getCaseService();

			//Handle close cases first
			if (235 == Integer.parseInt(workorder.getData().getTaskTypeId())) {
				// Type 235 skips validation: the close timestamp 25 of the work order is set in a
				// new transaction and the report is acknowledged.
				BaseCaseData wo = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
				TimestampData close = wo.getTimestampList().getLatestTimestampOfType("25");
				try {
					caseService.setTimestampInNewTransaction(wo, close);
				} catch (Exception e) {
					// If setting the close timestamp fails, the case is reloaded and the error is
					// written as a comment on timestamp 25 through a command.
					Collection cases = new ArrayList();
					wo = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
					cases.add(wo);
					UpdateTimestampCommentOnCasesCommand commentCommand =
							(UpdateTimestampCommentOnCasesCommand) WMSEJBCommandBase.getInstance(UpdateTimestampCommentOnCasesCommand.class, 1, "WMS");
					commentCommand.setCases(cases);
					commentCommand.setTimestampId("25");
					commentCommand.setComment("Error while trying to close the case: " + e.getMessage());
					commentCommand.execute();
					//Save the close timestamp without its operations and detached from its parent
					BaseTimestampData closedTS = (BaseTimestampData) wo.getTimestampList().getLatestTimestampOfType("25");
					// The close timestamp is then saved without running its operations and without
					// a parent link, the case status is set to "3" and saved, and the report is
					// still acknowledged.
					closedTS.setIgnoreOperations(true);
					closedTS.setParentCaseTimestampId("");
					caseService.setTimestamp(wo, closedTS);
					wo.setStatus("3");
					caseService.updateOrCreateCase(wo);

					// The acknowledge is sent through the local interface in a method of its own,
					// and only if none was logged since processing began.
					if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
							"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
						getAmmService()._sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, null, delHandler);
					return;
				}
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
					getAmmService()._sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, null, delHandler);
				return;
			}

			// Validation collects every problem at once. Each one is logged, and a single negative
			// acknowledge listing them all is sent directly through the delivery handler; the
			// cases are not touched.
			ArrayList validationExceptions = validateWorkOrderReport(workorder);
			if (validationExceptions != null && validationExceptions.size() != 0) {
				for (Iterator it = validationExceptions.iterator(); it.hasNext();) {
					Throwable t = (Throwable) it.next();
					BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Validation exception", t);
				}
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)) {
					AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(workorder, validationExceptions, delHandler);
					delHandler.sendWorkOrderAcknowledge(ack,3);
				}
				return;
			}

			// The work order case is found by the report's task id and the main case by its main
			// case id. They are linked to each other so populate steps on one can reach the other.
			BaseCaseData woCase = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
			//Master should always exist

			mainCase = caseService.getCaseDataAll(woCase.getMainCaseId());
			mainCase.addRelatedCase(woCase);
			woCase.addRelatedCase(mainCase);

			String woVersion = null;
			// The performer's timestamps are read from the report by the delivery handler, and
			// read again after the cases are populated.
			com.lannezo.casehandling.data.TimestampList timestampsFromPerfomer = delHandler.getTimestampListFromWorkorderReport(workorder);

			// A missing or empty message version is treated as "1.0" when choosing the performer
			// timestamps.
			woVersion = workorder.getHeader().getMessageVersion();
			if (woVersion == null || woVersion.equals(""))
				woVersion = "1.0";

			PerformerUnitGroupData pugData = (PerformerUnitGroupData)Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, woCase.getPerformerUnitId());

			// The performer timestamps for this work order type and version drive both
			// _populateAndSaveCase calls that follow, main case first, then work order case. Both
			// calls go through the bean's local interface, so the container handles them rather
			// than a direct call on this instance.
			Collection performerTimestamps = delHandler.getCasePerformerTimestamps(woCase.getCaseTypeId(), woVersion, false);

			//Master
			getAmmService()._populateAndSaveCase(workorder, "AMM/" + workorder.getHeader().getRequestingUser(), mainCase, performerTimestamps);
			//Work order
			getAmmService()._populateAndSaveCase(workorder, "AMM/" + workorder.getHeader().getRequestingUser(), woCase, performerTimestamps);

			// The reported timestamps are then applied to both cases by the delivery handler.
			timestampsFromPerfomer = delHandler.getTimestampListFromWorkorderReport(workorder);
			delHandler.handlePerformerTimestamps(mainCase, woCase, timestampsFromPerfomer, woVersion);

			// On success the positive acknowledge goes out on the current call when none was
			// logged yet.
			if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
					"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
				_sendAcknowledgeWorkOrderReportToAmmQueue(workorder, null, delHandler);

		} catch (InvalidWorkorderException e) {
			// An invalid report rolls back all case changes, sends a negative acknowledge carrying
			// the exception's response code, and is rethrown to the caller.
			objCtxt.setRollbackOnly();
			if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
					"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
				getAmmService()._sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, e, delHandler);
			throw e;
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();

			// Other application errors also roll back. The report is marshalled to text only for
			// the error log; if that fails the log gets an empty string.
			String woString = "";
			try {
				StringWriter writer = new StringWriter();
				workorder.marshal(writer);
				woString = writer.toString();
			} catch (Exception e2) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Couldnt generate string from XML to write to errorlog: " + woString, e2);
			}

			BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error handling workorder: " + woString, e);
			try {
				// Support case creation only logs a debug line (see _createSupportCase); its
				// failures are logged and do not stop the negative acknowledge.
				getAmmService()._createSupportCase("Fel vid import av AMM-arbetsorder", XDINUtil.getStackTrace(e), workorder);
			} catch (Exception e3) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Error trying to create support case workorder: " + woString, e3);
			}
			try {
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
					getAmmService()._sendAcknowledgeWorkOrderToAmmQueueInNewTx(workorder, e, delHandler);
			} catch (IOException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (ValidationException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (MarshalException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			}
			throw e;
		} catch (Exception e) {
			// Any other exception takes the same rollback, log and negative-acknowledge path, and
			// is rethrown wrapped in a ClientException.
			objCtxt.setRollbackOnly();
			String woString = "";
			try {
				StringWriter writer = new StringWriter();
				workorder.marshal(writer);
				woString = writer.toString();
			} catch (Exception e2) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Couldnt generate string from XML to write to errorlog: " + woString, e2);
			}
			BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error handling workorder: " + woString, e);
			try {
				getAmmService()._createSupportCase("Fel vid import av AMM-arbetsorder", XDINUtil.getStackTrace(e), workorder);
			} catch (Exception e3) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Error trying to create support case workorder: " + woString, e3);
			}

			try {
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
					getAmmService()._sendAcknowledgeWorkOrderToAmmQueueInNewTx(workorder, e, delHandler);
			} catch (IOException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (ValidationException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (MarshalException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			}

			// The Swedish message is what the caller receives as the ClientException text.
			throw new ClientException("Fel uppstod när AMM-arbetsorder skulle aktiveras", "", "", "", e);
		} finally {
			// Runs on every exit, including the early returns. It sends a positive acknowledge
			// only when no acknowledge for this report was logged since processing began, so paths
			// that already answered send nothing more.
			if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
					"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
				_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, null, delHandler);
		}
	}

	public void _handleWorkorder(IncidentWorkOrderReport workorder, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

		// Converts the incident report and processes it like a plain report.
		// validateWorkOrderReport skips the installation check for it, because the converted
		// header keeps the incident message type.
		_handleWorkorder(convertIncidentWorkOrderReport(workorder), delHandler);

	}

	/**
	 * Records a failed activation on the work order: the close timestamp 25 gets an error comment
	 * with comment id "1501" and is dated now and signed "WMS" if still open. The matching
	 * timestamp 108 on the main case, found by the work order's created-on-case timestamp, gets
	 * the same comment.
	 */
	private void handleSystemExceptionOnActivateTimestamp1(WorkOrderReport workorder, BaseCaseData woCase, BaseCaseData mainCase, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS, Exception e) throws Exception {
		BaseTimestampData closedTS = (BaseTimestampData) woCase.getTimestampList().getLatestTimestampOfType("25");
		closedTS.setComment("Fel uppstod vid hantering av AMM-arbetsorder när aktivitet: " + ammTS.getTimestampName() + " skulle sparas.\n" + e.getMessage());
		closedTS.setCommentId("1501");
		//if not finished we finish it here
		if (closedTS.getTimestampDate() == null) {
			closedTS.setTimestampDate(new Date());
			closedTS.setTimestampSignature("WMS");
		}

		// The main case is loaded only when the caller did not pass one.
		String createdOnCaseTimestampId = woCase.getCreatedOnCaseTimestamp();
		if (mainCase == null) {
			mainCase = getCaseService().getCaseDataAll(woCase.getMainCaseId());
		}
		BaseTimestampData tsToSet = (BaseTimestampData) mainCase.getTimestampList().getLatestTimestampOfTypeAndParent("108", createdOnCaseTimestampId);
		tsToSet.setComment(closedTS.getComment());
		tsToSet.setCommentId(closedTS.getCommentId());
		// Both timestamps are saved in new transactions, so the error notes are kept even if the
		// caller's transaction rolls back.
		getCaseService().updateTimestampInNewTX(woCase, closedTS);
		getCaseService().updateTimestampInNewTX(mainCase, tsToSet);

		//Activate the error-in-WMS timestamp if the case has one
		BaseTimestampData errorInWMSTS = (BaseTimestampData) woCase.getTimestampList().getLatestTimestampOfType("515");
		// Timestamp 515 is set on the work order only when the case type has one.
		if (errorInWMSTS != null) {
			getCaseService().setTimestampInNewTransaction(woCase, errorInWMSTS);
		}
	}

	/**
	 * Undoes a failed timestamp activation: the timestamp loses its date and signature and gets
	 * comment id "1501" for a LogicException, "1502" for a ParameterException and "1500"
	 * otherwise, plus the error text. It is saved in a new transaction, and timestamp 515 is set
	 * on the work order when present.
	 */
	private void handleSystemExceptionOnActivateTimestamp2(BaseCaseData caseToSet, BaseCaseData woCase, BaseTimestampData tsToSet, Exception e) throws ApplicationException {
		tsToSet.setTimestampDate(null);
		tsToSet.setTimestampSignature("");
		if (e instanceof LogicException) {
			tsToSet.setCommentId("1501");
		} else if (e instanceof ParameterException) {
			tsToSet.setCommentId("1502");
		} else {
			tsToSet.setCommentId("1500");
		}
		tsToSet.setComment("Ett fel uppstod vid aktivering: " + e.getMessage());

		getCaseService().updateTimestampInNewTX(caseToSet, tsToSet);

		//Activate the error-in-WMS timestamp if the case has one
		BaseTimestampData errorInWMSTS = (BaseTimestampData) woCase.getTimestampList().getLatestTimestampOfType("515");
		if (errorInWMSTS != null) {
			getCaseService().setTimestampInNewTransaction(woCase, errorInWMSTS);
		}

	}

	private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo getTimestampOnAMMWorkorder(WorkOrderReport workorder, String timestampTypeId) throws ApplicationException {
		// Returns the first reported timestamp whose type equals the given id, or null when the
		// report has no timestamp list or no match.
		if (workorder.getData().getTimestampList() == null) return null;

		Enumeration en = workorder.getData().getTimestampList().enumerateTimestampInfo();
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo tmp = null;
		while (en.hasMoreElements()) {
			tmp = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo) en.nextElement();
			if (tmp.getTimestampTypeId() == Integer.parseInt(timestampTypeId)) {
				return tmp;
			}
		}
		return null;
	}

	
	/**
	 * Joins the reported key ids with ", "; for example, keys K1, K2 and K3 become "K1, K2, K3". A
	 * delivery site without a key list stores an empty string. The cast assumes an installation
	 * change case.
	 */
	protected void populateAndSaveKeyNumber(WorkOrderReport workOrder, BaseCaseData caseData) {
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite newDeliverySiteConf = workOrder.getData().getDeliverySite();
		if(newDeliverySiteConf != null) {
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.KeyList keyNumbers = newDeliverySiteConf.getKeyList();
			String keyNumber = "";
			int i=0;
			while((keyNumbers != null) && (i<keyNumbers.getKeyCount())) {
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key key = keyNumbers.getKey(i);
				keyNumber += key.getKeyId();
				i++;
				if(i < keyNumbers.getKeyCount()) {
					keyNumber += ", ";
				}
			}
			changedInst.setKeyNumber(keyNumber);
		}
	}
	
	/**
	 * The premises type is stored only when reported; a report without a delivery site leaves the
	 * case unchanged.
	 */
	protected void populateAndSavePremisesType(WorkOrderReport workOrder, BaseCaseData caseData) {
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite newDeliverySiteConf = workOrder.getData().getDeliverySite();
		if(newDeliverySiteConf != null) {
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
			if(newDeliverySiteConf.getPremisesTypeId() != null) {
				changedInst.setPremisesType(newDeliverySiteConf.getPremisesTypeId());
			}
		}
	}
	
	protected void populateAndSaveEndReading(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException {
		// Only active installation change cases take end readings.
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		CaseMeterInfoData oldMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);

		//Add and set reading to all registers that has an endreading
		Enumeration en = workorder.getData().getCurrentRegisterList().enumerateCurrentRegister();
		// Every current register is checked, but only those carrying an END-type reading (category
		// type 2) store a value.
		while(en.hasMoreElements()) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister currRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister)en.nextElement();
			// Lets the delivery handler check the register's reading type for meter errors before
			// anything is stored.
			isErrorOnMeter(currRegister, workorder);
			// Maps the register's SVK code to a counter number through the cache, then finds that
			// counter on the first ORIGINAL meter; the counter must exist for the code.
			String counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(currRegister.getSvkCode());
			CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("ORIGINAL",
				oldMeter.getMeterno(), counterNo);
			CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
			if((currRegister.getMeterReading() != null) && (currRegister.getMeterReading().getReadingCategory() != null) 
			&& (currRegister.getMeterReading().getReadingCategory().getType() == 2)) {
				// The reading is rounded to a whole number; for example, 1234.5 is stored as
				// "1235".
				String mr= String.valueOf(Math.round(currRegister.getMeterReading().getReading()));
				Date startDateTime = currRegister.getMeterReading().getReadingDate();
				// Without an existing case reading for the counter, a new one is created and added
				// to the case's reading list before its value is set.
				if(cmrData == null) {
					cmrData = new CaseMeterReadingInfoData();
					cmrData.setMeterno(oldMeter.getMeterno());
					cmrData.setCounterno(ccData.getCounterNo());
					cmrData.setCaseId(icCase.getCaseId());
					cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
					cmrData.setCounterno(ccData.getCounterNo());
					icCase.getCaseMeterReadingList().add(cmrData);
				}
				cmrData.setMeterReading(mr);
				cmrData.setStartDateTime(startDateTime);
			}
		}
	}

	private void isErrorOnMeter(Object checkedObject, WorkOrderReport workorder) 
		throws ApplicationException {
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister currRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister) checkedObject;
		
		if ((null != currRegister)&&(null != currRegister.getMeterReading())){
		}
		// Only registers that have a reading with a reading type are passed to the delivery
		// handler's check.
		if ((null != currRegister)&&(null != currRegister.getMeterReading())&&(null !=currRegister.getMeterReading().getReadingType())){
			delHandler.isErrorOnMeter(currRegister.getMeterReading().getReadingType().toString(), workorder);
		}
	}
		
	protected void populateEndCurrentMeter(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException {
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		CaseMeterInfoData oldMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
		// Marks the CHANGED entry of the first ORIGINAL meter as ended and records the first NEW
		// meter's number on it. This must run after the new meter is numbered, which is why the
		// callers put it last.
		CaseMeterInfoData oldMeterChanged = icCase.getCaseMeter("CHANGED", oldMeter.getMeterno());

		//Set end meter
		oldMeterChanged.setEndMeter("1");
		if(icCase.getCaseMeterList("NEW").size() > 0) {
			CaseMeterInfoData caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
			oldMeterChanged.setNewMeterno(caseMeterNew.getMeterno());
		}
	}
	
	/**
	 * Applies the reported new meter to the NEW meter list of an active installation change case.
	 */
	protected void populateAndSaveNewMeter(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException, ObjectNotFoundException{
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		if(workorder.getData().getNewMeter() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter newMeter = workorder.getData().getNewMeter();
			CaseMeterInfoData caseMeterNew = null;
			if(newMeter != null && newMeter.getMeterId() != null && ! newMeter.getMeterId().equals("")) {
	
				//Set new meter if this is not only the same
				boolean newMeterAdded = false;
				// A meter counts as new when the case has no original meter or the reported id
				// differs from the original meter's number; the same id changes nothing.
				if(icCase.getCaseMeterList("ORIGINAL").size() == 0) {
					//Create the new meter if there is no original meter
					newMeterAdded = true;
				} else {
					CaseMeterInfoData orgMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
					if(! orgMeter.getMeterno().equals(newMeter.getMeterId())) {
						newMeterAdded = true;
					}
				}
				
				if(newMeterAdded) {
					// The first NEW meter is reused when one exists; otherwise the case supplies a
					// NEW entry for the reported id.
					if(icCase.getCaseMeterList("NEW").size() == 0) {
						caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
					} else {
						caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
					}
				
					//Set new meter data
					
					if(caseMeterNew.getMeterno().equals("TEMP")) {
						// Counters still keyed to a "TEMP" meter are re-keyed to the reported id.
						// This runs before the meter number is replaced below, because the check
						// reads "TEMP" from that number.
						Iterator it = icCase.getCaseCounterList("NEW").iterator();
						while(it.hasNext()) {
							CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
							if(ccData.getMeterNo().equals("TEMP")) {
								ccData.setMeterNo(newMeter.getMeterId());
							}
						}
					}
					// A reported capacity of 0 counts as missing, and capacity and decimal are
					// then read from the meter registry.
					if (newMeter.getCapacity()!=0){
						caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
						caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
					} else {
						MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
						caseMeterNew.setCapacity(meterBeanData.getMCapacity());
						caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
					}
					caseMeterNew.setMeterno(newMeter.getMeterId());
				}
			}
		}
	}
	
	protected void populateAndSaveNewRegisterList(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException, ObjectNotFoundException{
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		if (workorder.getData().getNewRegisterList()!=null){
			// Repeats the new-meter step of populateAndSaveNewMeter before the registers are
			// stored, so they attach to the right meter.
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter newMeter = workorder.getData().getNewMeter();
			CaseMeterInfoData caseMeterNew = null;
			if(newMeter != null && newMeter.getMeterId() != null && ! newMeter.getMeterId().equals("")) {
	
				//Set new meter if this is not only the same
				boolean newMeterAdded = false;
				if(icCase.getCaseMeterList("ORIGINAL").size() == 0) {
					//Create the new meter if there is no original meter
					newMeterAdded = true;
				} else {
					CaseMeterInfoData orgMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
					if(! orgMeter.getMeterno().equals(newMeter.getMeterId())) {
						newMeterAdded = true;
					}
				}
				
				if(newMeterAdded) {
					if(icCase.getCaseMeterList("NEW").size() == 0) {
						caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
					} else {
						caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
					}
				
					//Set new meter data
					
					if(caseMeterNew.getMeterno().equals("TEMP")) {
						Iterator it = icCase.getCaseCounterList("NEW").iterator();
						while(it.hasNext()) {
							CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
							if(ccData.getMeterNo().equals("TEMP")) {
								ccData.setMeterNo(newMeter.getMeterId());
							}
						}
					}
					if (newMeter.getCapacity()!=0){
						caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
						caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
					} else {
						MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
						caseMeterNew.setCapacity(meterBeanData.getMCapacity());
						caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
					}
					caseMeterNew.setMeterno(newMeter.getMeterId());
				}
			}
			
			//Needed info
			CaseMeterInfoData caseMeterChange = null;
			// The first CHANGED meter, if any, is the fallback when no new meter was set.
			if(icCase.getCaseMeterList("CHANGED").size() != 0) {
				caseMeterChange = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
			}

            CaseMeterInfoData caseMeterOrg = null;
            // The original meter supplies the function id when the SVK code has none.
            if(icCase.getCaseMeterList("ORIGINAL").size() > 0){
                caseMeterOrg = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
            }

			//Set counter data and start reading for all new registers
			Enumeration en = workorder.getData().getNewRegisterList().enumerateNewRegister();
			while(en.hasMoreElements()) {
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister)en.nextElement();
				// SVK code to counter number mapping; validateWorkOrderReport rejects codes
				// missing from this map.
				String counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
		
				// Registers attach to the new meter, else the first CHANGED meter, else the first
				// ORIGINAL meter.
				CaseMeterInfoData caseMeter = caseMeterNew;
				
				if(caseMeter == null) caseMeter = caseMeterChange;
				if(caseMeter == null) caseMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
				
				CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW",
					caseMeter.getMeterno(), counterNo);

				// A reported constant of 0 is stored as "1"; for example, constant 0 gives "1" and
				// constant 2 gives "2".
				ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
				if(ccData.getDebitConstant().equals("0")) {
					ccData.setDebitConstant("1");
				} 					
				// Consumption is stored only when reported and non-zero, rounded to a whole
				// number.
				if (newRegister.hasConsumption() && newRegister.getConsumption()!=0)
					ccData.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
				if(!KSSUtil.isBlank(newRegister.getMeasurandName())) {
					ccData.setMeasurandName(newRegister.getMeasurandName());
				}
				if(!KSSUtil.isBlank(newRegister.getMeasurandUnit())) {
					ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
				}
				if(!KSSUtil.isBlank(newRegister.getMeasureUnit())) {
					ccData.setMeasureUnit(newRegister.getMeasureUnit());
						}
		
				ccData.setCounterCode(newRegister.getSvkCode());
				// The meter's function id is reset on each register from that register's SVK code,
				// so the last register decides the meter's final value.
				caseMeter.setFunctionId(getFirstFunctionId(newRegister.getSvkCode()));

                //Set functionId
				if(caseMeter.getFunctionId()!=null && !caseMeter.getFunctionId().equals(""))
					ccData.setFunctionId(caseMeter.getFunctionId());
                else
					ccData.setFunctionId(caseMeterOrg.getFunctionId());
	
				// Stores the register's start reading as well, through the shared helper.
				populateAndSaveStartMeterReading(icCase, newRegister, caseMeter, ccData);
			}
		}
	}
	
	private void populateAndSaveStartMeterReading(InstallationChangeCase icCase, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister, 
		CaseMeterInfoData caseMeter, CaseCounterInfoData ccData) 
	throws ApplicationException {
		// Reuses the case reading for the counter when the counter already has an id; otherwise a
		// new reading is created and added to the case's reading list.
		CaseMeterReadingInfoData cmrData = null;
		{
			if(ccData.getCaseCounterInfoId() != null && ! ccData.getCaseCounterInfoId().equals("")) {
				cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
		}
			if(cmrData == null) {
				cmrData = new CaseMeterReadingInfoData();
				cmrData.setMeterno(caseMeter.getMeterno());
				cmrData.setCounterno(ccData.getCounterNo());
			cmrData.setCaseId(icCase.getCaseId());
				cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
			cmrData.setCounterno(ccData.getCounterNo());
			
			cmrData.setMeterno(caseMeter.getMeterno());
				
			
			icCase.getCaseMeterReadingList().add(cmrData);
			}
			// Only a START-type reading (category type 0) sets the value, rounded to a whole
			// number, and a reading type converted from AMM to WMS. The reading row is still
			// created without one.
			if((newRegister.getMeterReading() != null) && (newRegister.getMeterReading().getReadingCategory() != null) 
					&& (newRegister.getMeterReading().getReadingCategory().getType() == 0)) {
				cmrData.setMeterReading(
						String.valueOf(Math.round(newRegister.getMeterReading().getReading())));
				if(newRegister.getMeterReading().getReadingType() != null) {
					cmrData.setReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(
					Integer.parseInt(newRegister.getMeterReading().getReadingType().toString())));
				}
			}
		}
	}

	protected void populateAndSaveNewFunction(WorkOrderReport workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException{
		
		// Handles a change of meter function on an active installation change case. It follows the
		// same new-meter and counter steps as populateAndSaveNewRegisterList, and also fills
		// capacity, annual consumption, constant and consumption pattern from the original data.
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			// Lägg till eventuell ny mätare. 
			if(workorder.getData().getNewRegisterList() != null){
				//	Ev ny mätare tillagd?
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter newMeter = workorder.getData().getNewMeter();
				CaseMeterInfoData caseMeterNew = null;
				// The new-meter step runs only when the report carries a meter id.
				if (newMeter != null && newMeter.getMeterId() != null && !newMeter.getMeterId().equals("")) {
					boolean newMeterAdded = false;
					// Ingen org mätare finns?
					if (icCase.getCaseMeterList("ORIGINAL").size() == 0) {
						newMeterAdded = true;
					}else{
						CaseMeterInfoData orgMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
						if(orgMeter.getMeterno().equals(newMeter.getMeterId())){
							newMeterAdded=false;
						}else{
							newMeterAdded=true;
						}	
					}
					if(newMeterAdded){
						// NEW account has no meter added yet.
						if (icCase.getCaseMeterList("NEW").size() == 0) {
							caseMeterNew = icCase.getCaseMeter("NEW",newMeter.getMeterId());
						} else {
							caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
						}
						
						// CaseMeter is initialized with meter "TEMP" (unknown meterno), need to re-key counters
						if (caseMeterNew.getMeterno().equals("TEMP")) {
							Iterator<CaseCounterInfoData> it = icCase.getCaseCounterList("NEW").iterator();
							while(it.hasNext()){
								CaseCounterInfoData ccData = it.next();
								if(ccData.getMeterNo().equals("TEMP"))
									ccData.setMeterNo(newMeter.getMeterId());
							}
						}
						//Set meter capacity on case-meter
						if(newMeter.getCapacity() != 0){
							// A reported capacity of 0 counts as missing, and the registry values
							// are used instead.
							caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
							caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
						}else{//If no capacity defined in meter, get capacity of the actual moved meter.
							MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
							caseMeterNew.setCapacity(meterBeanData.getMCapacity());
							caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
						}
						// Set the new meter number (from TEMP)
						caseMeterNew.setMeterno(newMeter.getMeterId());
					}
				}
				// Hämta ändrad mätare om det inte är ny mätare
				// Ev ändrad mätare?
				// Used to get the used meter when updating counters.
				CaseMeterInfoData caseMeterChange = null;
				if(icCase.getCaseMeterList("CHANGED").size() != 0){
					caseMeterChange = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
					// A changed meter with blank capacity or decimal gets them from the original
					// meter.
					populateNewMeterCapacity(icCase, caseMeterChange);
				}
				// Set the original meter, used to get the function ID for the counter.
				CaseMeterInfoData caseMeterOrg = null;
				if(icCase.getCaseMeterList("ORIGINAL").size() > 0){
					caseMeterOrg = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
				}
				// Get CaseCounter NEW to update.
				for (Enumeration en = workorder.getData().getNewRegisterList().enumerateNewRegister(); en.hasMoreElements();) {
					com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister) en.nextElement();
					//Map SVK counter code to SVK counterNo
					String counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
					// Counters attach to the new meter, else the first CHANGED meter, else the
					// first ORIGINAL meter.
					CaseMeterInfoData caseMeter=caseMeterNew;
					if(caseMeter == null){
						caseMeter = caseMeterChange;
					}
					if(caseMeter == null){
						caseMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
					}
					// Get the counter for the active case meter.
					CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW", caseMeter.getMeterno(), counterNo);
							
					//Populate counter fields
					ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
					// A constant of 0 is stored as "1" before the helpers run.
					if(ccData.getDebitConstant().equals("0")){
						ccData.setDebitConstant("1");
					}
					// Consumption, constant and consumption pattern are filled in this order, each
					// from the register when reported, else from the original counters.
					populateNewAnnualConsumption(icCase,ccData,newRegister);
					populateNewConstant(icCase,ccData,newRegister);
					populateNewConsumptionPattern(icCase,ccData,newRegister);
					// Update counter values
					if (!KSSUtil.isBlank(newRegister.getMeasurandName())) {
						ccData.setMeasurandName(newRegister.getMeasurandName());
					}
					if (!KSSUtil.isBlank(newRegister.getMeasurandUnit())) {
						ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
					}
					if (!KSSUtil.isBlank(newRegister.getMeasureUnit())) {
						ccData.setMeasureUnit(newRegister.getMeasureUnit());
					}
					ccData.setCounterCode(newRegister.getSvkCode());
					//Set function ID
					caseMeter.setFunctionId(getFirstFunctionId(newRegister.getSvkCode()));
					// A blank function id for the SVK code falls back to the original meter's
					// function id; that path needs an original meter.
					if (caseMeter.getFunctionId() == null || caseMeter.getFunctionId().equals("")) {
						ccData.setFunctionId(caseMeterOrg.getFunctionId());
					}else{
						ccData.setFunctionId(caseMeter.getFunctionId());
					}
					// Update or create the new reading
					populateAndSaveStartMeterReading(icCase,newRegister,caseMeter,ccData);
				}
			}
		}
	}
	/**
	 * 	Set annual consumption on the new counter, from the register or from the original counters.
	 */
	private void populateNewAnnualConsumption(InstallationChangeCase icCase, CaseCounterInfoData newCounter, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister) {
		// A reported consumption is rounded and used as is.
		if(newRegister.getConsumption() != 0d){//Consumption on new register set, use this
			newCounter.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
		}else{//Consumption not set on new register.
			//More original counters than new ones: sum the consumption of all original counters
			if(icCase.getCaseCounterList("ORIGINAL").size() > icCase.getCaseCounterList("NEW").size()){
				// With more original counters than new ones, the new counter gets the sum of all
				// filled original consumptions. For example, original counters with 1000, blank
				// and 500 beside two new counters give 1500. A sum of 0 leaves the counter
				// unchanged.
				int consumptionSum = 0;
				Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
				while(counterIterator.hasNext()){
					CaseCounterInfoData oldCounter = counterIterator.next();
					if(!StringUtil.isBlank(oldCounter.getConsumption())){
						consumptionSum += Integer.parseInt(oldCounter.getConsumption());
					}
				}
				if(consumptionSum != 0)
					newCounter.setConsumption(String.valueOf(consumptionSum));
			}else{//Take the consumption from the original counter with the same counter number
				// Otherwise the consumption of the first original counter with the same counter
				// number is copied, even when that value is blank.
				Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
				while(counterIterator.hasNext()){
					CaseCounterInfoData oldCounter = counterIterator.next();
					if(oldCounter.getCounterNo() != null && oldCounter.getCounterNo().equals(newCounter.getCounterNo())){
						newCounter.setConsumption(oldCounter.getConsumption());
						break;
					}
				}
			}
		}
	}
	
	private void populateNewConstant(InstallationChangeCase icCase, CaseCounterInfoData newCounter, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister) {
		// Acts only when the counter has no debit constant yet; a filled constant is kept.
		if(StringUtil.isBlank(newCounter.getDebitConstant())){
			if(newRegister.getConstant() == 0){
				//Take the constant from old counter with same ID, or old counter with another ID if the ID is new.
				String debitConstant = "";
				// Takes the first filled constant of an original counter with the same number.
				// Without a match the value from the last original counter scanned remains: for
				// example, originals 1 with "2" and 2 with "5" give "5" to a new counter 3. A
				// blank result becomes "1".
				Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
				while(counterIterator.hasNext()){
					CaseCounterInfoData oldCounter = counterIterator.next();
					debitConstant = oldCounter.getDebitConstant();
					if(oldCounter.getCounterNo() != null && oldCounter.getCounterNo().equals(newCounter.getCounterNo()) && !StringUtil.isBlank(debitConstant)){
						break;
					}
				}
				// An empty original list also ends with "1".
				newCounter.setDebitConstant(StringUtil.isBlank(debitConstant) ? "1" : debitConstant);
			}else{
				newCounter.setDebitConstant(String.valueOf(newRegister.getConstant()));
			}
		}
	}
	
	private void populateNewConsumptionPattern(InstallationChangeCase icCase, CaseCounterInfoData newCounter, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister) {
		// Acts only when the counter has no consumption pattern. It uses the same search as
		// populateNewConstant: a matching counter number with a filled pattern wins, otherwise the
		// last scanned value remains, and a blank result becomes "1".
		if(StringUtil.isBlank(newCounter.getConsumptionPatt())){
			String consumptionPattern = "";
			Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
			while(counterIterator.hasNext()){
				CaseCounterInfoData oldCounter = counterIterator.next();
				consumptionPattern = oldCounter.getConsumptionPatt();
				if(oldCounter.getCounterNo() != null && oldCounter.getCounterNo().equals(newCounter.getCounterNo()) && !StringUtil.isBlank(consumptionPattern)){
					break;
				}
			}
			newCounter.setConsumptionPatt(StringUtil.isBlank(consumptionPattern) ? "1" : consumptionPattern);
		}
	}
	/**
	 * 	Fill in missing capacity of the changed meter from the original meter
	 * @param icCase
	 * @param newMeter
	 */
	private void populateNewMeterCapacity(InstallationChangeCase icCase, CaseMeterInfoData newMeter){
		// Nothing changes when both capacity fields are filled; otherwise each blank field is
		// copied from the original meter.
		if(!StringUtil.isBlank(newMeter.getCapacity()) && !StringUtil.isBlank(newMeter.getCapacityDecimal())){
			return;
		}
		CaseMeterInfoData originalMeter = icCase.getCaseMeter("ORIGINAL");
		if(StringUtil.isBlank(newMeter.getCapacity())){
			newMeter.setCapacity(originalMeter.getCapacity());
		}
		if(StringUtil.isBlank(newMeter.getCapacityDecimal())){
			newMeter.setCapacityDecimal(originalMeter.getCapacityDecimal());
		}
	}

	protected void populateAndSaveServis(WorkOrderReport workorder, BaseCaseData caseData) {
		
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			icCase.getCaseInstallationInfo("CHANGED");
			workorder.getData().getDeliverySite();
		}
	}

	protected void populateAndSaveNewReadingConfiguration(WorkOrderReport workorder, BaseCaseData caseData) {
		
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewReadingConfiguration newReadingConf = workorder.getData().getNewReadingConfiguration();
			// Only reported fields are copied, stored as the text of the AMM enum values; absent
			// fields keep their changed values.
			if(newReadingConf != null){
				if(newReadingConf.getMeasureMethod() != null)
					changedInst.setMeasureMethod(newReadingConf.getMeasureMethod().toString());
				if(newReadingConf.getReadingInterval() != null)
					changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
				if(newReadingConf.getReadingMethod() != null)
					changedInst.setReadingMethod(newReadingConf.getReadingMethod().toString());
				if(newReadingConf.getSettlementMethod() != null)
					changedInst.setCalculationMethod(newReadingConf.getSettlementMethod().toString());
			}
		}
	}

	protected void populateAndSaveNewReadingInterval(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		
		if (caseData.isActiveInstallationChangeCase()) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewReadingConfiguration newReadingConf = workorder.getData().getNewReadingConfiguration();
			// Timestamp 498 requires a reported reading interval. Its absence is an invalid report
			// with response code 999920000, which rolls back the whole report in _handleWorkorder.
			if(newReadingConf == null || newReadingConf.getReadingInterval() == null){
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("498") + " 'Activate AMM service' is " +
						"set but there is no new reading interval in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
			// The interval is stored as the text of the AMM enum value.
			changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
		}
	}

	protected void populateInstallationAddress(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		
		if (caseData.isActiveInstallationChangeCase()) {
			// Timestamp 235 requires a delivery site address in the report, or the report is
			// rejected with code 999920000.
			if(workorder.getData().getDeliverySiteAddress() == null){
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("235") + " 'Change delivery site address' is " +
						"set but there is no new delivery site address in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
			// All six address parts are replaced, including null ones; post code and city are not
			// taken from the report.
			AddressInfo aInfo = new AddressInfo();
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySiteAddress dsAddress = workorder.getData().getDeliverySiteAddress();
			// apartmentno, entrance, letter, stairs, street and streetno
			aInfo.setApartmentno(dsAddress.getApartmentNo());
			aInfo.setEntrance(dsAddress.getEntrance());
			aInfo.setLetter(dsAddress.getLetter());
			aInfo.setStairs(dsAddress.getStairs());
			aInfo.setStreet(dsAddress.getStreet());
			aInfo.setStreetno(dsAddress.getStreetNo());
			ciData.setInstallationAddress(aInfo);
		}
	}

	protected void populateMeterAddress(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		
		if (caseData.isActiveInstallationChangeCase()) {
			// Timestamp 236 requires a meter address, or the report is rejected with code
			// 999920000. Five address parts are replaced in the same way.
			if(workorder.getData().getMeterAddress() == null){
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("236") + " 'Change meter address' is " +
						"set but there is no new meter address in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
			AddressInfo aInfo = new AddressInfo();
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterAddress mAddress = workorder.getData().getMeterAddress();
			// entrance, letter, stairs, street and streetno
			aInfo.setEntrance(mAddress.getEntrance());
			aInfo.setLetter(mAddress.getLetter());
			aInfo.setStairs(mAddress.getStairs());
			aInfo.setStreet(mAddress.getStreet());
			aInfo.setStreetno(mAddress.getStreetNo());
			ciData.setMeterAddress(aInfo);
		}
	}

	protected void populateMeterPlacement(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException, ApplicationException {
		// A missing or blank meter placement rejects the report with code 999920000, whatever the
		// case type.
		if (workorder.getData().getDeliverySite() == null || StringUtil.isBlank(workorder.getData().getDeliverySite().getMeterPlacement())) {
			InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("229") + " 'Change meter placement' is " +
					"set but there is no new meter placement in the work order report.");
			iex.setResponseErrorCode(999920000);
			throw iex;			
		} else {
			// Active installation change cases store the checked placement in CHANGED.
			if (caseData.isActiveInstallationChangeCase()) {
				InstallationChangeCase icCase = (InstallationChangeCase)caseData;
				CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
				ciData.setMeterPlacement(MeterPlacementUtil
						.verifyAndChangeFaultyMeterPlacement(workorder.getData()
								.getDeliverySite().getMeterPlacement()));
			} else if (workorder.getData().getDeliverySite() != null
					&& workorder.getData().getDeliverySite().getMeterPlacement() != null) {
				// Other case types update the installation record directly, and only when the
				// reported placement differs from the stored one.
				if (!workorder.getData().getDeliverySite().getMeterPlacement().equals(caseData.getInstallationInfo().getIMeterPlacement())) {
					String meterPlacementStr = MeterPlacementUtil
						.verifyAndChangeFaultyMeterPlacement(workorder.getData()
								.getDeliverySite().getMeterPlacement());
					caseData.getInstallationInfo().setIMeterPlacement(meterPlacementStr);
					getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo());
				}
			}
		}
	}

	
	protected void populateMeterBoard(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException, ApplicationException {
		// A missing or blank meter board rejects the report with code 999920000, whatever the case
		// type.
		if (workorder.getData().getDeliverySite() == null || StringUtil.isBlank(workorder.getData().getDeliverySite().getMeterBoard())) {
			InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("228") + " 'Change meter board' is " +
					"set but there is no new meter board in the work order report.");
			iex.setResponseErrorCode(999920000);
			throw iex;			
		} else {
			if (caseData.isActiveInstallationChangeCase()) {
				InstallationChangeCase icCase = (InstallationChangeCase)caseData;
				CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
				ciData.setMeterBoard(workorder.getData().getDeliverySite().getMeterBoard());
			} else if (workorder.getData().getDeliverySite() != null
					&& workorder.getData().getDeliverySite().getMeterBoard() != null) {
				// Other case types update the installation record directly, and only when the
				// reported board differs from the stored one.
				if (!caseData.getInstallationInfo().getIMeterboard().equals(workorder.getData().getDeliverySite().getMeterBoard())) {
					caseData.getInstallationInfo().setIMeterboard(workorder.getData().getDeliverySite().getMeterBoard());
					getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo());
				}
			}
		}
	}
	
	protected void populateMeterCapacityChange (WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException, ApplicationException {
		// A dated meter change (202) or new meter (459) already carries the capacity with the new
		// meter, so this method returns without changes in those cases.
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo changeMeterTS = getTimestampOnAMMWorkorder(workorder, "202");
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo newMeterTS = getTimestampOnAMMWorkorder(workorder, "459");
		if(changeMeterTS != null && changeMeterTS.getTimestampDate() != null){
			return;
		}
		if(newMeterTS != null && newMeterTS.getTimestampDate() != null){
			return;
		}
		// With no new meter in the report there is no capacity to apply.
		if(workorder.getData().getNewMeter() == null){
			return;
		}
		// A zero capacity rejects the report with code 999920000.
		if (caseData.isActiveInstallationChangeCase()) {
			if (workorder.getData().getNewMeter() == null || workorder.getData().getNewMeter().getCapacity() == 0) {
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("222") + " 'Change meter capacity' is " +
						"set but there is no new meter capacity or zero capacity in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;			
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			Collection<CaseMeterInfoData> orgMeterList = icCase.getCaseMeterList("ORIGINAL");
			// The capacity can be changed only on an installation with exactly one original meter;
			// any other count raises a LogicException with the count in its text.
			if (orgMeterList.size() != 1) {
				throw new LogicException("Kan ej byta kapacitet p\u00e5 anl\u00e4ggning med " + orgMeterList.size() + " m\u00e4tare");
			}
			
			CaseMeterInfoData orgMeter = orgMeterList.iterator().next();
			CaseMeterInfoData meterChange = icCase.getCaseMeter("CHANGED", orgMeter.getMeterno());
			
			// The reported capacity and decimal are written onto the CHANGED copy of that meter.
			int newCapacity = workorder.getData().getNewMeter().getCapacity();
			int newCapacityDecimal = workorder.getData().getNewMeter().getCapacityDecimal();
			
			if (newCapacity != 0) {
				meterChange.setCapacity(String.valueOf(newCapacity));
			}
			if (newCapacity != 0) {
				meterChange.setCapacityDecimal(String.valueOf(newCapacityDecimal));
			}
		}
	}

    protected void validateNewMeter(WorkOrderReport woReport, BaseCaseData caseData) throws InvalidWorkorderException {
        // Requires a non-empty new meter id; otherwise the report is rejected with code 999920000.
        if (woReport.getData().getNewMeter() == null
            || woReport.getData().getNewMeter().getMeterId() == null
            || woReport.getData().getNewMeter().getMeterId().equals("")) {
            InvalidWorkorderException iex = new InvalidWorkorderException(
                                                                          "Timestamp 202 'Meter changed' is set but there is no new meter information in the work order report.");
            iex.setResponseErrorCode(999920000);
            throw iex;
        }
    }

    protected void populateAndSaveCustomerInfo(WorkOrderReport woReport, BaseCaseData caseData)
        throws InvalidWorkorderException, ApplicationException {
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CustomerData woCustData = woReport.getData().getCustomerData();
        // Timestamp 462 requires customer data in the report, or the report is rejected with code
        // 999920000.
        if (woCustData == null) {
            InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + "462"
                                                                          + " 'Change customer data' is "
                                                                          + "set but there is no new customer data in the work order report.");
            iex.setResponseErrorCode(999920000);
            throw iex;
        }
        // get, change, save, and commit.
        CustomerBeanData filter = new CustomerBeanData();
        filter.setCCustomerId(woCustData.getCustomerId());
        // Loads the customer named in the report, not the case's customer.
        CompositeCustomerVO cust = this.getCustomerService().getCustomerAddresses(filter);

        CommunicationBeanData mobile = cust.getCommunicationTypes().get("MOBIL");
        CommunicationBeanData home = cust.getCommunicationTypes().get("HEM");
        CommunicationBeanData work = cust.getCommunicationTypes().get("ARBETE");
        CommunicationBeanData email = cust.getCommunicationTypes().get("E-POST");

        // Each non-blank reported value overwrites its communication entry and creates the entry
        // when missing. Blank values leave stored entries untouched.
        if (!StringUtil.isBlank(woCustData.getMobileTelephone())) {
            if (mobile == null) {
                mobile = new CommunicationBeanData(woCustData.getCustomerId(), "MOBIL", "");
                cust.getCommunicationTypes().put("MOBIL", mobile);
            }
            mobile.setCoCommunication(woCustData.getMobileTelephone());
        }
        if (!StringUtil.isBlank(woCustData.getHomeTelephone())) {
            if (home == null) {
                home = new CommunicationBeanData(woCustData.getCustomerId(), "HEM", "");
                cust.getCommunicationTypes().put("HEM", home);
            }
            home.setCoCommunication(woCustData.getHomeTelephone());
        }
        if (!StringUtil.isBlank(woCustData.getOfficeTelephone())) {
            if (work == null) {
                work = new CommunicationBeanData(woCustData.getCustomerId(), "ARBETE", "");
                cust.getCommunicationTypes().put("ARBETE", work);
            }
            work.setCoCommunication(woCustData.getOfficeTelephone());
        }
        if (!StringUtil.isBlank(woCustData.getEmailAddress())) {
            if (email == null) {
                email = new CommunicationBeanData(woCustData.getCustomerId(), "E-POST", "");
                cust.getCommunicationTypes().put("E-POST", email);
            }
            email.setCoCommunication(woCustData.getEmailAddress());
        }

        // All communication entries of the customer, changed or not, are passed back for saving.
        this.getCustomerService().updateOrCreateCommunication(cust.getCommunicationTypes(), woCustData.getCustomerId());
    }

    /**
     * Applies one report to one case and saves it. Callers run it for the main case and the work
     * order case with the same performer timestamps. Any exception marks the transaction for
     * rollback and is rethrown.
     */
    public void _populateAndSaveCase(WorkOrderReport workorder, String ammUser, BaseCaseData caseData, Collection performerTimestamps)
        throws Exception {
        try {
            Date performedDate = null;
            // Cases outside case type group 6 route every performer timestamp through
            // handleWorkorderTimestamp.
            if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                // handle each performer timestamp of the report and collect the performed date
                Iterator it = performerTimestamps.iterator();
                while (it.hasNext()) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();
                    handleWorkorderTimestamp(workorder, ammUser, caseData, perfTS, performerTimestamps);
                    // The performed date is the date of the last timestamp, in iteration order,
                    // that closes the work order with a positive answer.
                    Date tmp = getPerformedDate(perfTS, workorder);
                    if (tmp != null) {
                        performedDate = tmp;
                    }
                }
            }
            else {
                // Case type group 6 only takes the performed date, then stores the report's
                // materials and available services.
                Iterator it = performerTimestamps.iterator();
                while (it.hasNext()) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();
                    com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS = getTimestampOnAMMWorkorder(workorder,
                                                                                                                                      perfTS.getTimestampId());
                    if (ammTS != null && ammTS.getTimestampDate() != null && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ammTS.getTimestampFixedComment())
                        && perfTS.getCloseWorkorder().equals("1") == true) {
                        performedDate = ammTS.getTimestampDate();
                    }
                }
                handleMaterialList(workorder, caseData);
                handleServiceList(workorder, caseData);
            }

            // Active installation change cases take the performed date as case date, unless
            // activation timestamp 336 is already dated.
            if (caseData.isActiveInstallationChangeCase()) {
                TimestampData activateTS = caseData.getTimestampList().getLatestTimestampOfType("336");
                if ((activateTS == null || activateTS.getTimestampDate() == null) && performedDate != null) {
                    caseData.setCaseDateTime(performedDate);
                }

                // add meter reading when the first register holds a new reading
                if (workorder.getData().getCurrentRegisterList() != null
                    && workorder.getData().getCurrentRegisterList().getCurrentRegisterCount() > 0
                    && workorder.getData().getCurrentRegisterList().getCurrentRegister()[0].getMeterReading() != null
                    && workorder.getData().getCurrentRegisterList().getCurrentRegister()[0].getMeterReading().getReadingCategory() != null
                    && workorder.getData().getCurrentRegisterList().getCurrentRegister()[0].getMeterReading().getReadingCategory().getType() == ReadingCategoryType.NEW.getType()) {

                    // also add ordinary meter reading
                    TimestampData timestamp = caseData.getLatestTimestamp("225");

                    // When the first current register carries a NEW-category reading, the reading
                    // is stored as an ordinary meter reading. Timestamp 225 is then set in a new
                    // transaction, and created first through a command when the case lacks it.
                    saveOrdinaryMeterReading(caseData, workorder);

                    if (timestamp != null) {
                        getCaseService().setTimestampInNewTransaction(caseData, timestamp);
                    }
                    else {
                        // The created timestamp is read back from the command before it is set, so
                        // the set call uses the saved version.
                        CreateTimestampCommand command = (CreateTimestampCommand) CreateTimestampCommand.getInstance(CreateTimestampCommand.class,
                                                                                                                     3);
                        command.setCaseData(caseData);
                        timestamp = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
                        timestamp.setTimestampId("225");
                        command.setCaseServiceHandler(WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,
                                                                                                         this.objCtxt.getCallerPrincipal().getName(),
                                                                                                         "WMS",
                                                                                                         this.objCtxt));
                        command.setTimestampToCreate(timestamp);
                        CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
                        timestamp = command.getTimestampToCreate();
                        getCaseService().setTimestampInNewTransaction(caseData, timestamp);
                    }
                }

                // Force items
                forceItems((InstallationChangeCase) caseData);

            }
            else {
                // Other cases take the performed date as case date when their case type belongs to
                // group 6 or they are disconnection cases.
                if (performedDate != null
                    && CaseUtil.getCaseTypeGroupId(caseData.getCaseTypeId()).equals(String.valueOf(6))) {
                    caseData.setCaseDateTime(performedDate);
                }

                if (performedDate != null && caseData.isDisconnectionCase()) {
                    caseData.setCaseDateTime(performedDate);
                }

                // Cases outside group 6 store the first register's reading as an ordinary meter
                // reading.
                if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                    saveOrdinaryMeterReading(caseData, workorder);
                }
            }

            // The external user is set to "AMM/<requesting user>" before the save.
            caseData.setExternalUser(ammUser);
            // save the handled case
            caseData = (BaseCaseData) getCaseService().updateOrCreateCase(caseData);
        }
        catch (Exception e) {
            // The rollback mark stays even though the exception is rethrown, so the caller's
            // transaction cannot commit.
            objCtxt.setRollbackOnly();
            throw e;
        }
    }

    private void saveOrdinaryMeterReading(BaseCaseData caseData, WorkOrderReport workorder) throws ApplicationException,
                                                                                                   NotValidDateException, ParseException {
        // Uses only the first two current registers: the first supplies the HL reading and its
        // date and type, the second the LL reading.
        if (workorder.getData().getCurrentRegisterList() != null
            && workorder.getData().getCurrentRegisterList().getCurrentRegisterCount() > 0) {
            com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister reg1 = workorder.getData().getCurrentRegisterList().getCurrentRegister()[0];
            if (reg1.getMeterReading() != null) {
                if (reg1.getMeterReading().getReadingDate() != null) {

                    String meterReadingLL = ""; // default is no LL;
                    // Without a second register, or without a reading on it, the LL value stays
                    // empty.
                    if (workorder.getData().getCurrentRegisterList().getCurrentRegisterCount() > 1) {
                        // found second register on wo. check if contains  meter
                        // reading
                        if (workorder.getData().getCurrentRegisterList().getCurrentRegister()[1].getMeterReading() != null) {
                            meterReadingLL = String.valueOf(Math.round(workorder.getData().getCurrentRegisterList().getCurrentRegister()[1].getMeterReading().getReading()));
                        }
                    }

                    // Readings are rounded to whole numbers; for example, HL 1234.4 and LL 567.6
                    // become "1234" and "568".
                    addMeterReadingToCase(caseData,
                                          reg1.getMeterReading().getReadingDate(),
                                          String.valueOf(Math.round(reg1.getMeterReading().getReading())),
                                          meterReadingLL,
                                          reg1.getMeterReading().getReadingType() != null ? reg1.getMeterReading().getReadingType().toString()
                                                                                          : "");
                }
            }
        }
    }

    private void resetAndSaveFuse(BaseCaseData caseData) {
        // reset and save fuse
        if (caseData.isActiveInstallationChangeCase()) {
            // Clearing the changed fuse also forces item 23.
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            caseData.forceItem(23);
            changedInst.setFuse("");
        }
    }

    private void resetAndSavePhase(BaseCaseData caseData) {
        // reset and save phase
        if (caseData.isActiveInstallationChangeCase()) {
            // Clears the changed phase number without forcing any item.
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            changedInst.setPhaseno("");
        }
    }

    private void validateEndReading(WorkOrderReport workorder,
                                    String ammUser,
                                    BaseCaseData caseData,
                                    Collection performerTimestamps) throws ApplicationException, InvalidWorkorderException {
        InvalidWorkorderException exception = null;
        // End-reading timestamp 502 must be dated in the report; otherwise the report is rejected.
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ts = getTimestampOnAMMWorkorder(workorder,
                                                                                                                        "502");
        if (ts != null && ts.getTimestampDate() != null) {
            // The next section is only for active installation change cases
            if (caseData.isActiveInstallationChangeCase()) {

                InstallationChangeCase icCase = (InstallationChangeCase) caseData;
                // validate current registers on current meter in work order
                if (workorder.getData().getCurrentRegisterList() == null) {
                    // For active installation change cases the report must list current registers,
                    // each with an END-type reading (category type 2); otherwise the code is
                    // 999920010. The first register lacking one stops the check.
                    exception = new InvalidWorkorderException("Register(s) are missing for current meter");
                    exception.setResponseErrorCode(999920010);
                    throw exception;
                }
                Enumeration en = workorder.getData().getCurrentRegisterList().enumerateCurrentRegister();
                while (en.hasMoreElements()) {
                    com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister currRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister) en.nextElement();
                    if (currRegister.getMeterReading() == null || currRegister.getMeterReading().getReadingCategory() == null
                        || (currRegister.getMeterReading().getReadingCategory().getType() != 2)) {
                        exception = new InvalidWorkorderException("End reading(s) for current register(s) are missing");
                        exception.setResponseErrorCode(999920010);
                        throw exception;
                    }
                }

            }

        }
        else {
            // This InvalidWorkorderException gets no explicit response code, so
            // createAcknowledgeWorkOrder later replaces its default -1 with 999910000.
            throw new InvalidWorkorderException("Timestamp <L\u00e4s av slutm\u00e4tarst\u00e4llning> (502) must be set in order to activate this work order");
        }
    }

    private void addMeterReadingToCase(BaseCaseData caseData, Date readingDate, String meterReading, String meterReadingLL,
                                       String readingType) throws NotValidDateException, ApplicationException, ParseException {
        // only add the reading when its date passes the comparison with the latest meter reading
        if (readingDate == null || meterReading == null || meterReading.equals("") || readingType == null || readingType.equals("")
            || KSSUtil.compareDate(KSSUtil.formatDate(readingDate), caseData.getLatestMeterReading().getReadDt()) == false) {
        }
        else {
            // A reading is added only with a date, value and reading type, and only when
            // KSSUtil.compareDate accepts the reading date against the case's latest meter reading
            // date. The new reading reuses the latest reading's measurand ids and is not saved
            // here; the case save stores it.
            MeterReadingVO mvoNew = new WorkOrderMeterReadingVO();
            mvoNew.setReadDateTime(readingDate);
            mvoNew.setIdReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(readingType)));
            mvoNew.setMeterReading(meterReading);
            mvoNew.setMeterReadingLL(meterReadingLL);
            mvoNew.setMeasurandId(caseData.getLatestMeterReading().getMeasurandId());
            mvoNew.setMeasurandIdLL(caseData.getLatestMeterReading().getMeasurandIdLL());
            mvoNew.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
            mvoNew.setNetwork(caseData.getInstallationInfo().getINetwork());
            // Marked to skip validation and tagged with external system "AMM".
            mvoNew.setIgnoreValidation("Y");
            mvoNew.setExternalSystemName("AMM");
            caseData.setNewMeterReading(mvoNew);
        }
    }

    /**
     * Force items in case data.
     * 
     * @param icCase case to force items in
     */
    protected void forceItems(InstallationChangeCase icCase) {
        // Forces fixed items with the levels passed as second argument. This runs for every active
        // installation change case after each report.
        icCase.forceItem(2, 1);
        icCase.forceItem(5, 2);
        icCase.forceItem(10, 2);
        icCase.forceItem(1, 2);
        icCase.forceItem(22, 2);
    }

    /**
     * Creation of support cases is disabled; only logs that fact.
     * 
     * @param message XML of current message
     * @param errorMessage error that has ocurred
     * @param workOrderReport the work order report
     */
    public void _createSupportCase(String message, String errorMessage, WorkOrderReport workOrderReport) {
        // Support case creation is switched off; callers in _handleWorkorder still call it and
        // only a debug line is written.
        BaseLogHandler.debug(this.getClass(), "Creation of support case is disabled.");
    }

    /**
     * Gets the first function id for a counter code.
     * 
     * @param counterCode counter code
     * @return first function id
     * @throws ApplicationException in case of error
     */
    private String getFirstFunctionId(String counterCode) throws ApplicationException, ObjectNotFoundException {
        // Opens its own InstallationDB connection on each call and closes it in finally, so it can
        // be called once per register without holding connections.
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setApplication("Focus");
            // The DAO records the caller principal as user and "Focus" as application.
            dao.setUser(this.objCtxt.getCallerPrincipal().getName());
            return dao.getFirstFunctionId(counterCode, conn);
        }
        catch (ConnectionFactoryException e) {
            throw new ClientException("Ett resursfel uppstod n\u00e4r functionsID skulle h\u00e4mtas", "", "", "", e);
        }
        finally {
            try {
                conn.close();
            }
            catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Applies an AMM acknowledge to the work order case named by its task id. Every response
     * reason is handled in turn, and any exception is only logged at debug level, so the caller
     * never sees a failure.
     */
    public void _recieveAcknowledgeWorkOrderFromAmmQueue(AcknowledgeWorkOrder ack) throws ApplicationException {
        try {
            com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data data = ack.getData();
            if (data != null) {
                if (!StringUtil.isBlank(data.getBatchId())) {
                    BaseLogHandler.debug(this.getClass().getName(),
                                         "receiveAcknowledgeWorkOrderFromAmmQueue",
                                         "Acknowledge received for batchId= '" + data.getBatchId() + "'. Messageid '"
                                             + ack.getHeader().getMessageId() + "'.");
                }
                else {
                    BaseLogHandler.debug(this.getClass().getName(),
                                         "receiveAcknowledgeWorkOrderFromAmmQueue",
                                         "Acknowledge received for taskId= '" + data.getTaskId() + "'. Messageid '"
                                             + ack.getHeader().getMessageId() + "'.");
                }

                // Tells a work order acknowledge apart from a cancel acknowledge by looking up the
                // message the correlation id refers to.
                boolean isWoAck = getIsWorkorderAcknowledge(ack);
                ResponseReasonList responseReasonList = data.getResponseReasonList();
                // The response reason list is read without a null check; a missing list ends in
                // the catch below.
                ResponseReason[] responseReasons = responseReasonList.getResponseReason();
                for (int k = 0; k < responseReasons.length; k++) {

                    ResponseReason responseReason = responseReasons[k];
                    BaseLogHandler.debug(this.getClass().getName(),
                                         "receiveAcknowledgeWorkOrderFromAmmQueue",
                                         "Acknowledge received for taskId= '" + data.getTaskId() + "'. ResponseId="
                                             + responseReason.getResponseReasonId() + ". Response = "
                                             + responseReason.getResponseReason());

                    String taskId = data.getTaskId();
                    CaseHandlingServiceLocal service = this.getCaseService();
                    // A blank task id raises a LogicException, which the catch below only logs.
                    if (StringUtil.isBlank(taskId)) {
                        throw new LogicException("ID f\u00f6r arbetsorder saknas");
                    }
                    BaseCaseData caseData = service.getCaseDataAll(taskId);

                    // Reason id 0 means accepted; any other id is a rejection.
                    if (responseReason.getResponseReasonId() == 0) {
                        handleAcknowledge(isWoAck, caseData, service);
                    }
                    else {
                        handleNack(isWoAck, caseData, responseReason, ack, service);
                    }
                }
            }
        }
        catch (Exception ex) {
            BaseLogHandler.debug(this.getClass().getName(),
                                 "receiveAcknowledgeWorkOrderFromAmmQueue",
                                 "Exception for message'" + ack.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }

    /**
     * Check if the last message sent for this message header Correlation id was
     * a work order or a cancel message
     * 
     * @param ack - message with correlation id
     * @return false if the correlated message is a cancel message, otherwise true
     * @throws ApplicationException
     */
    private boolean getIsWorkorderAcknowledge(AcknowledgeWorkOrder ack) throws ApplicationException {
        // Defaults to a work order acknowledge. Only when the first logged message with the
        // correlation id was a cancel work order does it return false.
        boolean isWoAck = true;
        String correlationId = ack.getHeader().getCorrelationId();
        MessageLogData mlData = new MessageLogData();
        mlData.setMessageId(correlationId);
        MessageLogData messages = this.getMessageHandlerService().searchMessageLog(mlData);
        if (messages.getResultTable() != null && messages.getResultTable().size() != 0) {
            mlData = (MessageLogData) messages.getResultTable().iterator().next();
            if (mlData.getEventName().equals("SEND_CANCEL_WORKORDER_FROM_WMS")) {
                isWoAck = false;
            }
        }
        return isWoAck;
    }

    /**
     * Records a rejection from AMM on the case. A work order rejection dates and signs the open
     * timestamp 529 with the reason code and text. A cancel rejection does the same on timestamp
     * 823 and, when recall timestamp 470 exists, opens a follow-up case and notes on the recall
     * that it was not accepted.
     */
    public void handleNack(boolean woAck, BaseCaseData caseData, ResponseReason responseReason, AcknowledgeWorkOrder ack, CaseHandlingServiceLocal service) throws ApplicationException {
        if (woAck) {
            // Already dated timestamps are left as they are, so a repeated rejection does not
            // overwrite the first one.
            TimestampData notRecTS = caseData.getLatestTimestamp("529");
            if (notRecTS != null) {
                if (notRecTS.getTimestampDate() == null) {
                    notRecTS.setComment("Nack från AMM med kod:" + responseReason.getResponseReasonId() + ", meddelande: " + responseReason.getResponseReason());
                    notRecTS.setTimestampSignature("AMM/"+ack.getHeader().getRequestingUser());
                    notRecTS.setTimestampDate(new Date());
                    getCaseService().setTimestamp(caseData, notRecTS);
                }
            }
        }
        else {
            TimestampData nackRecTS = caseData.getLatestTimestamp("823");
            if (nackRecTS != null) {
                if (nackRecTS.getTimestampDate() == null) {
                    nackRecTS.setComment("Nack från AMM med kod:" + responseReason.getResponseReasonId() + ", meddelande: " + responseReason.getResponseReason());
                    nackRecTS.setTimestampSignature("AMM/"+ack.getHeader().getRequestingUser());
                    nackRecTS.setTimestampDate(new Date());
                    getCaseService().setTimestamp(caseData, nackRecTS);
                }
            }
            CaseServiceHandler handler = null;
			BaseTimestampData recallTS = (BaseTimestampData)caseData.getLatestTimestamp("470");
			if(recallTS!=null){
				handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,objCtxt.getCallerPrincipal().getName(),"Focus",objCtxt);
	            CreateCaseCommand command = (CreateCaseCommand)CreateCaseCommand.getInstance(CreateCaseCommand.class, objCtxt);
	    		// The follow-up case is type 220 for the same customer, district and network, with
	    		// a text naming the installation, case id and case type.
	    		BaseCaseData jiraCase = CaseDataFactory.getInstance().getCaseData(String.valueOf(220));
	    		jiraCase.setCaseTypeId(String.valueOf(220));
	    		jiraCase.setCustomerId(caseData.getCustomerId());
	    		jiraCase.setCaseDateTime(DateUtil.getNow());
	    		command.setCaseData(jiraCase);
	    		command.setCaseInfo("AMM SP answered with a NACK on installation "+caseData.getInstallationId()+" " +
	    				"when recalling workorder on errand "+caseData.getCaseId()+", case type "+caseData.getCaseTypeId());
	            command.setDistrict(caseData.getDistrictId());
	            command.setNetwork(caseData.getNetwork());
	            command.setCaseServiceHandler(handler);
	            command.setCaseTypeId(String.valueOf(220));
	            // After the new case is created, the original case is saved through its handler
	            // before the recall timestamp comment (id "1503") is updated.
	            command = (CreateCaseCommand)WMSCommandManager.getInstance().executeCommand(command);
	            handler._updateOrCreateCase(caseData);
	            recallTS.setComment("Återkallning godkändes ej av AMM-leverantör");
	            recallTS.setCommentId("1503");
	            service.updateTimestamp(caseData, recallTS);
			}
        }
    }

    /**
     * Records an acceptance: a work order acknowledge signs and sets timestamp 2 only while it is
     * undated, and assumes the case has that timestamp. A cancel acknowledge signs and sets
     * timestamp 456 whenever it exists.
     */
    private void handleAcknowledge(boolean woAck, BaseCaseData caseData, CaseHandlingServiceLocal service) throws ApplicationException {
        if (woAck) {
            com.lannezo.casehandling.data.TimestampList tList = caseData.getTimestampList();
            TimestampData ts2 = tList.getLatestTimestampOfType("2");
            if (ts2.getTimestampDate() == null) {
                ts2.setTimestampSignature("telenor");
                service.setTimestamp(caseData, ts2);
            }
        } else {
            TimestampData cancelTS = caseData.getLatestTimestamp("456");
            if (cancelTS != null) {
                cancelTS.setTimestampSignature("telenor");
                service.setTimestamp(caseData, cancelTS);
            }
        }
    }

    /**
     * Answers an AMM work order request. It picks the requested work orders by batch id, by task
     * id, or by creating a new case for task type 177, then sends each allowed one with a positive
     * acknowledge, or a negative one for a refused one. Exceptions are answered with a negative
     * acknowledge and logged, never rethrown.
     */
    public void _recieveWorkOrderRequest(WorkOrderRequest workOrderRequest, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        CaseHandlingServiceLocal service = null;
        AMMBatchCase mainCase = null;
        BaseTimestampData tsData = null;
        // Acknowledges are sent only when none was logged for the request's message id since this
        // moment.
        Date processingStartTime = new Date();
        try {
            service = getCaseService();

            String taskId = String.valueOf(workOrderRequest.getData().getTaskId());
            int taskTypeId = workOrderRequest.getData().getTaskTypeId();
            String installationEanId = workOrderRequest.getData().getDeliverySiteEANCode();

            Collection subCases = null;
            ArrayList workOrders = new ArrayList();

            // With a batch id, every type 157 sub case of the batch contributes its first work
            // order of the requested task type.
            if (workOrderRequest.getData().hasBatchId()) {
                int batchId = workOrderRequest.getData().getBatchId();
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                filter.setGetSubCases(true);
                BaseSearchCaseData subCaseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(String.valueOf(157));
            	subCaseFilter.setMainCaseId(String.valueOf(batchId));
            	subCaseFilter.setCaseTypeId(String.valueOf(157));
				Iterator subCasesIter = service.searchCase(subCaseFilter).iterator();
				while (subCasesIter.hasNext()) {
					BaseSearchCaseData baseSearchCaseData = (BaseSearchCaseData) subCasesIter.next();
					BaseCaseData subCase = service.getCaseDataAll(baseSearchCaseData.getCaseId());
					Collection workOrderList = subCase.getWorkorderList();
					Iterator iterator1 = workOrderList.iterator();
					while (iterator1.hasNext()) {
						BaseCaseData workOrder = (BaseCaseData) iterator1.next();
						if(workOrder.getCaseTypeId().equals(String.valueOf(workOrderRequest.getData().getTaskTypeId()))){
							workOrders.add(workOrder);
							break;
						}
					}
				}
            } else {
                // Without a batch id, a task id other than blank or "0" selects that one work
                // order.
                if (taskId != null && !"".equals(taskId) && !"0".equals(taskId)) {
                	BaseCaseData workOrder = service.getCaseDataAll(taskId); 
                    workOrders.add(workOrder);
                } else if (taskTypeId != 0 && installationEanId != null && !installationEanId.equals("") && taskTypeId == 177) {
                	CaseDataFactory caseDataFactory = CaseDataFactory.getInstance();
                	BaseCaseData fieldCase = caseDataFactory.getCaseData(205);
       			// An EAN of at least 12 characters is split: the last 9 characters are the
       			// installation id part and the 3 before them the company code. For example, an
       			// 18-character EAN gives characters 10-18 and 7-9.
       			if (installationEanId != null && installationEanId.length() >= 12) {
                    InstallationBeanData instFilter = new InstallationBeanData();
                    instFilter.setIEanInstallationId(installationEanId.substring(installationEanId.length()-9));
                    instFilter.setIEanCompanyCode(installationEanId.substring(installationEanId.length()-12,installationEanId.length()-9));
                    // Both parts must be digits; a NumberFormatException here is caught below and
                    // answered with a negative acknowledge.
                    Long.parseLong(instFilter.getIEanInstallationId());
                    Long.parseLong(instFilter.getIEanCompanyCode());

					// The EAN must match an installation, and that installation id must match
					// exactly one record; otherwise a LogicException is raised.
					String installationId = getInstallationService().searchInstallationIdByEanCode(instFilter);
                    if(installationId == null)
						throw new LogicException("Anläggning hittades ej för EAN: " + installationEanId);
                    
    				instFilter = new InstallationBeanData();
    				instFilter.setIInstallationId(installationId);
    				Vector instVec = getInstallationService().searchInstallations(instFilter);
    				if(instVec.size() != 1)
    					throw new LogicException("Ingen entydig anläggning kunde hittas för anläggningsID: " + installationId);
    				InstallationBeanData instData = (InstallationBeanData)instVec.get(0);
                	
                    fieldCase.setInstallationId(installationId);
                    fieldCase.setNetwork(instData.getINetwork());
                    fieldCase.setCaseDateTime(KSSUtil.getCurrentDate());
                    // The new case gets performer unit "20", today's date, the requesting user as
                    // external user and the request's reference task id.
                    fieldCase.setPerformerUnitId("20");
                    fieldCase.setExternalUser(workOrderRequest.getHeader().getRequestingUser());
                    fieldCase.setReferenceTaskId(String.valueOf(workOrderRequest.getData().getReferenceTaskId()));
                    if(workOrderRequest.getData().getReasonForRequest() != null)	
                    	fieldCase.setCaseInfo(workOrderRequest.getData().getReasonForRequest());
                    

                    fieldCase = (BaseCaseData)getCaseService().updateOrCreateCase(fieldCase);
                    // The handler user is cleared both in memory and directly in the database
                    // after the save.
                    fieldCase.setHandlerUserId("");
                    service.updateCaseFieldInDB(fieldCase, "handler_user", "");
                    
                   
                    // Dating timestamp 101 is expected to create the work order, since the first
                    // work order of the returned case is taken as the one to send.
                    TimestampData woTS = fieldCase.getLatestTimestamp("101");
                    woTS.setTimestampSignature(workOrderRequest.getHeader().getRequestingUser());
                    woTS.setTimestampDate(new Date());
                    fieldCase = (BaseCaseData)getCaseService().setTimestamp(fieldCase, woTS);
                    workOrders.add(fieldCase.getWorkorderList().iterator().next());
                } else {
                	// A short or missing EAN, or a request matching none of the paths, is answered
                	// with a negative acknowledge through the catch below.
                	throw new ParameterException("Felaktig EAN-kod mottagen ("+installationEanId+"), kan ej hämta anläggning");
                }
            }
            }

            Iterator i = workOrders.iterator();
            while (i.hasNext()) {
                BaseCaseData workOrderCaseData = (BaseCaseData) i.next();
                //Workorder is not allowed to be requested if it or its sub case is cancelled, or if the sub case is in the excluded list
                BaseCaseData subcase = service.getCaseDataAll(workOrderCaseData.getMainCaseId());
                // A work order is refused when it or its sub case has status "4", or the sub case
                // has reason "74"; it gets a negative acknowledge with code 999910000.
                if ("4".equals(workOrderCaseData.getStatusId())
                        || "4".equals(subcase.getStatusId())
                        || "74".equals(subcase.getCaseReasonId())) {
                    String nackMessage = "Workorder cannot be requested. It either has status cancelled, or the corresponding sub case is cancelled, or the sub case is on the excluded list";
                    InvalidWorkorderException iwoe = new InvalidWorkorderException(nackMessage, 999910000);
                    iwoe.setResponseErrorCode(999910000);
                    // Each refused work order checks the same correlation id, so after the first
                    // answer later ones send nothing.
                    if(!isCorelatedMessageSent(workOrderRequest.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)){
                        AcknowledgeWorkOrder nack = createAcknowledgeWorkOrder(workOrderRequest, iwoe, delHandler);
                        delHandler.sendWorkOrderAcknowledge(nack, 2);
                    }
                } else {
                    // Timestamp work order as ready for work
                    BaseTimestampData tsReadyForWorkData = (BaseTimestampData) workOrderCaseData.getTimestampList().getLatestTimestampOfType("469");
                    // Timestamp 469 is set before the work order is built, so the outgoing message
                    // already shows that state.
                    service.setTimestamp(workOrderCaseData, tsReadyForWorkData);
                    // The work order is rebuilt from the case, and its correlation id is the
                    // request's message id.
                    WorkOrder workOrder = _getAmmWorkorder(workOrderCaseData.getCaseId(), null, workOrderCaseData, delHandler);
                    workOrder.getHeader().setCorrelationId(workOrderRequest.getHeader().getMessageId());
                    StringWriter xmlWriter = new java.io.StringWriter();
                    // Castor marshals it as UTF-8 without xsi:type attributes.
                    Marshaller marshaller = new Marshaller(xmlWriter);
                    marshaller.setEncoding("UTF-8");
                    marshaller.setSuppressXSIType(true);
                    marshaller.marshal(workOrder);

                    // The positive acknowledge goes out before the work order itself is handed to
                    // the event handler.
                    if(!isCorelatedMessageSent(workOrderRequest.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)){
                        _sendAcknowledgeWorkOrderRequestToAmmQueue(workOrderRequest, null, delHandler);
                    }

                    BaseLogHandler.debug(this.getClass().getName(), "recieveWorkOrderRequest", "Start adding requested workorder with id'" + workOrder.getData().getTaskId() + "' to message queue.");
                    // The work order travels as event SEND_WORKORDERS_FROM_WMS, tagged with its
                    // message id, case, installation and correlation id.
                    EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_WORKORDERS_FROM_WMS");
                	Message message = new Message(xmlWriter.toString(), "SEND_WORKORDERS_FROM_WMS");
                	message.setMessageId(workOrder.getHeader().getMessageId());
                	message.setCaseId(String.valueOf(workOrder.getData().getTaskId()));
                	message.setInstallationId(workOrder.getData().getDeliverySite().getDeliverySiteId());
                    message.setCorrelationId(workOrder.getHeader().getCorrelationId());                    
            		eventHandler.processMessage(message);
      
                    // Optional delay configured for the AMM simulator
                    if(System.getProperty("AMM_SIMULATOR_DEBUG_DELAY")!=null){
                    	// When the system property AMM_SIMULATOR_DEBUG_DELAY is set, the thread
                    	// sleeps that many milliseconds after each work order; an unparsable value
                    	// is only logged.
                    	try {
                        	BaseLogHandler.debug(this.getClass().getName(), "_recieveWorkOrderRequest", "Sleeping "+System.getProperty("AMM_SIMULATOR_DEBUG_DELAY") + " ms due to AMM simulator bug");
                    		Thread.sleep(Long.parseLong(System.getProperty("AMM_SIMULATOR_DEBUG_DELAY")));
                    	} catch (Exception e) {
                    		BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Exception when trying to delay",e);
                    	}
                    }
                    
                    BaseLogHandler.debug(this.getClass().getName(), "_recieveWorkOrderRequest", "Finnished adding requested workorder with id'" + workOrder.getData().getTaskId() + "' to message queue.");


                }
            }
        } catch (Exception ex) {
            try{
                // Any failure, including refused EANs and missing installations, is answered with
                // a negative acknowledge in a separate call through the local interface. Failures
                // to send it are only logged.
                if(!isCorelatedMessageSent(workOrderRequest.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)){
                	getAmmService()._sendAcknowledgeWorkOrderToAmmQueueInNewTx(workOrderRequest, ex, delHandler);
                }

            } catch(IOException e){
                BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Error trying to send nack!", ex);
            } catch(ValidationException e){
                BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Error trying to send nack!", ex);
            } catch(MarshalException e){
                BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Error trying to send nack!", ex);
            }

            BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Exception for message'" + workOrderRequest.getHeader().getMessageId() + "'. Exception=" + ex.getMessage(), ex);
        }
    }

    /**
     * Builds and sends the acknowledge for a work order request; every failure is logged at debug
     * level and swallowed.
     */
    public void _sendAcknowledgeWorkOrderRequestToAmmQueue(WorkOrderRequest wor, InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException{
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Start createing acknwoledge for WorkOrderRequest for message with messageId'" + wor.getHeader().getMessageId() + "'.");
        try{
            AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wor, iwoe, delHandler);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
            // Delivery mode 1 is passed to the handler here.
            delHandler.sendWorkOrderAcknowledge(ack, 1);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        }catch(Exception ex){
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Exception for message'" + wor.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }

    /**
     * Builds and sends the acknowledge for a work order report on the caller's call; every failure
     * is logged at debug level and swallowed.
     */
    public void _sendAcknowledgeWorkOrderReportToAmmQueue(WorkOrderReport wo, InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderReportToAmmQueue", "Start createing ack for message with messageId'" + wo.getHeader().getMessageId() + "'.");
        try{
            AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wo, iwoe, delHandler);
            BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderReportToAmmQueue", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
            delHandler.sendWorkOrderAcknowledge(ack, 1);
            BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderToAmmQueue", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        }catch(Exception ex){
            BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderReportToAmmQueue", "Exception for message'" + wo.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }

    /**
     * Same as the method above but passes 3 where that one passes 1. It is called through the
     * local interface and also swallows every failure.
     */
    public void _sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(WorkOrderReport wo, InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Start createing ack for message with messageId'" + wo.getHeader().getMessageId() + "'.");
        try{
            AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wo, iwoe, delHandler);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
            // Delivery mode 3 is passed to the handler here.
            delHandler.sendWorkOrderAcknowledge(ack, 3);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        }catch(Exception ex){
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Exception for message'" + wo.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }


	/**
	 * Unlike the variants above, this one lets marshalling, validation, I/O and application errors
	 * reach the caller, which is why the callers wrap it in their own catch blocks.
	 */
	public void _sendAcknowledgeWorkOrderToAmmQueueInNewTx(Object wo, Exception e, BaseWorkOrderDeliveryHandler delHandler) throws java.io.IOException, ValidationException, MarshalException, ApplicationException{
        AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wo, e, delHandler);
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderToAmmQueueInNewTx", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        delHandler.sendWorkOrderAcknowledge(ack, 3);
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderToAmmQueueInNewTx", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
	}

  /**
   * Creates a AcknowledgeWorkOrder message according to the variables
   * provided.
   *
   * @param wo   WorkOrderRequest or WorkOrderReport message
   * @param re   An exception keeping the reason for the failure of the
   *             work order processing.
   * @param delHandler The handler business logic for working with this
   *                   message
   * @return an AcknowledgeWorkOrder message
   * @throws ApplicationException
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object wo,
      Exception re, BaseWorkOrderDeliveryHandler delHandler)
      throws ApplicationException {
    // A null exception gives an empty list, which createAcknowledgeWorkOrder turns into a positive
    // acknowledge.
    ArrayList exceptions = new ArrayList();
    if (re != null) {
      exceptions.add(re);
    }
    return createAcknowledgeWorkOrder(wo, exceptions, delHandler);
  }

  /**
   * Creates a AcknowledgeWorkOrder message according to the variables
   * provided.
   *
   * @param wo   WorkOrderRequest or WorkOrderReport message
   * @param iwoe  An exception keeping the reason for work order rejected
   * @param delHandler The handler business logic for working with this
   *                   message
   * @return an AcknowledgeWorkOrder message
   * @throws ApplicationException
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object wo,
      InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler)
      throws ApplicationException {
    // Same wrapping as the overload above, typed for invalid work order exceptions.
    ArrayList exceptions = new ArrayList();
    if (iwoe != null) {
      exceptions.add(iwoe);
    }
    return createAcknowledgeWorkOrder(wo, exceptions, delHandler);
  }

  /**
   * Creates a AcknowledgeWorkOrder message according to the variables
   * provided.
   *
   * @param o  WorkOrderRequest or WorkOrderReport message
   * @param exceptions  An arraylist of exceptions (e.g. InvalidWorkorderException)
   *             keeping the reason for work order rejected
   * @param delHandler The handler business logic for working with this
   *                   message
   * @return an AcknowledgeWorkOrder message
   * @throws ApplicationException
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object o,
      ArrayList exceptions, BaseWorkOrderDeliveryHandler delHandler)
      throws ApplicationException {
    // Builds the acknowledge from a work order report or work order request. Any other object type
    // leaves the identifying fields null. The correlation id is the incoming message id, so the
    // sender can match the answer to its message.
    AcknowledgeWorkOrder ack = new AcknowledgeWorkOrder();

    String correlationId = null;
    String taskId = null;
    String batchId = "";
    String deliverySiteId = null;
    boolean supplierTaskIdExists = false;
    String supplierTaskId = null;
    String gridArea = null;
    String eanCode = null;
    String dispatchId = "";
    Date messageReceived = null;

    // Reports supply the dispatch id from their header as is, together with task, batch, delivery
    // site, supplier task, grid area and EAN.
    if (o instanceof WorkOrderReport) {
      WorkOrderReport workOrderReport = (WorkOrderReport) o;
      correlationId = workOrderReport.getHeader().getMessageId();
      // pick dispatch id from work order report
      dispatchId = workOrderReport.getHeader().getDispatchId();
      messageReceived = workOrderReport.getHeader().
          getMessageReceivedTimestamp();

      taskId = workOrderReport.getData().getTaskId();
      batchId = workOrderReport.getData().getBatchId();

      if (workOrderReport.getData().getDeliverySite() != null) {
        deliverySiteId = workOrderReport.getData().getDeliverySite().
            getDeliverySiteId();
      }
      supplierTaskIdExists = (workOrderReport.getData().getSupplierTaskId()
          != null && !workOrderReport.getData().getSupplierTaskId().equals(
          ""));
      if (supplierTaskIdExists) {
        supplierTaskId = workOrderReport.getData().getSupplierTaskId();
      }

      if (workOrderReport.getData().getDeliverySite() != null) {
        gridArea = workOrderReport.getData().getDeliverySite().getGridArea();
        eanCode = workOrderReport.getData().getDeliverySite().
            getDeliverySiteEANCode();
      }
    }
    else if (o instanceof WorkOrderRequest) {
      // Requests have no dispatch id, so it turns from "" into null. Task and batch ids are copied
      // only when flagged as present, and a blank batch id becomes null.
      WorkOrderRequest workOrderRequest = (WorkOrderRequest) o;
      correlationId = workOrderRequest.getHeader().getMessageId();
      messageReceived = workOrderRequest.getHeader().
          getMessageReceivedTimestamp();

      if (workOrderRequest.getData().hasTaskId()) {
        taskId = String.valueOf(workOrderRequest.getData().getTaskId());
      }
      if (workOrderRequest.getData().hasBatchId()) {
        batchId = String.valueOf(workOrderRequest.getData().getBatchId());
      }
      batchId = StringUtil.isBlank(batchId) ? null : batchId;
      dispatchId = StringUtil.isBlank(dispatchId) ? null : dispatchId;

      deliverySiteId = workOrderRequest.getData().getDeliverySiteId();
      supplierTaskIdExists = workOrderRequest.getData().hasSupplierTaskId();
      if (supplierTaskIdExists) {
        supplierTaskId = String.valueOf(workOrderRequest.getData().
                                        getSupplierTaskId());
      }
      gridArea = workOrderRequest.getData().getGridArea();
      eanCode = workOrderRequest.getData().getDeliverySiteEANCode();
    }

    // A new message id is drawn from the sequence for every acknowledge, as for work orders.
    com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header();
    header.setCorrelationId(correlationId);
    header.setMessageId(getWorkorderMessageId());
    header.setCountryCode("SE");
    header.setLanguageCode("sv_SE");
    header.setMessageName("AcknowledgeWorkOrder");
    header.setMessageType("AcknowledgeWorkOrder");
    header.setRecordCount(1);
    header.setRequestingSystem("WMS");
    header.setRequestingUser(objCtxt.getCallerPrincipal().getName());
    header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
    header.setMessageReceivedTimestamp(messageReceived);
    header.setMessageVersion(getLatestWorkorderVersion());
    header.setDispatchId(dispatchId);

    com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data();
    // a task id is preferred, otherwise the batch id identifies the order
    if(!StringUtil.isBlank(taskId)) {
      // A non-blank task id is sent; otherwise the batch id identifies the order.
      data.setTaskId(taskId);
    } else {
      data.setBatchId(batchId);
    }
    data.setDeliverySiteId(deliverySiteId);
    if (supplierTaskIdExists) {
      data.setSupplierTaskId(supplierTaskId);
    }
    data.setGridArea(gridArea);
    data.setDeliverySiteEANCode(eanCode);

    // create Error messages in Response Reason list
    ResponseReasonList responseReasonList = new ResponseReasonList();
    // With no exceptions the list holds one reason, id 0 with text "OK".
    if (exceptions == null || exceptions.size() == 0) {
      // no error, set OK message
      responseReasonList.addResponseReason(this.createACK(0, "OK"));
    }
    else {
      for (int i = 0; i < exceptions.size(); i++) {
        // extract response reason message and ID
        String responseReasonMessage = null;
        int responseReasonId = -1;

        // An invalid work order exception sends its own text and code, and a missing code (-1)
        // becomes 999910000.
        if (exceptions.get(i) instanceof InvalidWorkorderException) {
          InvalidWorkorderException invalidWorkorderException = (
              InvalidWorkorderException)
              exceptions.get(i);
          responseReasonMessage = invalidWorkorderException.getMessage();
          if (invalidWorkorderException.getResponseErrorCode() == -1) {
            // no code set, use the unknown reason code
            invalidWorkorderException.setResponseErrorCode(999910000);
          }
          responseReasonId = invalidWorkorderException.getResponseErrorCode();
        }
        else if (exceptions.get(i) instanceof LogicException) {
          // LogicException and DAOException are answered as accepted (id 0, "OK"), so AMM does not
          // see them as rejections.
          responseReasonMessage = "OK";
          responseReasonId = 0;
        }
        else if (exceptions.get(i) instanceof DAOException) {
          responseReasonMessage = "OK";
          responseReasonId = 0;
        }
        else if (exceptions.get(i) instanceof Exception) {
          // unexpected exception
          Exception exception = (Exception) exceptions.get(i);
          // Any other exception is answered with code 999930000 and its message in the text.
          responseReasonMessage = "Unknown system exception. Message from system: '" +
              exception.getMessage() + "'.";
          responseReasonId = 999930000;
        }

        // create the Response reason 
        ResponseReason responseReason = new ResponseReason();
        // Each exception adds one reason, built by createACK with the final id and text.
        responseReason.setResponseReason(responseReasonMessage);
        if (responseReasonId == -1) {
          // no reason id found, use the unknown reason code
          responseReasonId = 999910000;
        }
        responseReason.setResponseReasonId(responseReasonId);
        // add responseReason to responseReasonList
        responseReasonList.addResponseReason(this.createACK(responseReasonId,
            responseReasonMessage));
      }
    }
    data.setResponseReasonList(responseReasonList);

    ack.setData(data);
    ack.setHeader(header);

    return ack;
  }

  /**
   * Sends a CancelWorkOrder message for the given work order id
   *
   * @param workOrderId
   * @param delHandler
   * @throws ApplicationException
   */
  public void _sendCancelWorkOrderToAmmQueue(String workOrderId,
      BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

    BaseLogHandler.debug(this.getClass().getName(),
        "sendCancelWorkOrderToAmmQueue", "Start");
    CaseHandlingServiceLocal service = null;
    BaseCaseData workOrder = null;

    try {
      service = getCaseService();
      // Loads the case and hands it to the other overload. EJB exceptions are turned back into
      // application exceptions, and anything else is wrapped in an EJBException.
      workOrder = service.getCaseDataAll(workOrderId);

      _sendCancelWorkOrderToAmmQueue(workOrder, delHandler);
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {}
    BaseLogHandler.debug(this.getClass().getName(),
        "sendCancelWorkOrderToAmmQueue", "Finnished");
  }

  /**
   * Sends a CancelWorkOrder message for the given work order
   *
   * @param workOrderData
   * @param delHandler
   * @throws ApplicationException
   */
  public void _sendCancelWorkOrderToAmmQueue(BaseCaseData workOrderData,
      BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

    BaseLogHandler.debug(this.getClass().getName(),
        "sendCancelWorkOrderToAmmQueue", "Start");
    ConnectionFactory connFty = null;
    Connection conn = null;
    CaseHandlingServiceLocal service = null;
    BaseTimestampData tsData = null;
    EventHandler eventHandler = null;
    StringWriter xmlWriter = new StringWriter();

    try {
      // Builds and sends a cancel work order message for the case, using the same fixed header
      // values as work orders.
      CancelWorkOrder cancelWorkorder = new CancelWorkOrder();
      com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Header();
      com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Data();

      header.setCountryCode("SE");
      header.setLanguageCode("sv_SE");
      header.setMessageId(getWorkorderMessageId());
      header.setMessageType("CancelWorkOrder");
      header.setMessageName("CancelWorkOrder");
      header.setMessageCreatedTimestamp(new Date());
      header.setRecordCount(1);
      header.setRequestingSystem("WMS");
      header.setMessageVersion(getLatestWorkorderVersion());

      header.setRequestingUser(objCtxt.getCallerPrincipal().getName());
      // The EAN code is built from the four installation EAN parts joined with no separator, as in
      // getDeliverySite.
      data.setDeliverySiteId(workOrderData.getInstallationId());
      data.setDeliverySiteEANCode(workOrderData.getInstallationInfo().
                                  getIEanCountryCode()
                                  + workOrderData.getInstallationInfo().
                                  getIEanIndustryCode()
                                  + workOrderData.getInstallationInfo().
                                  getIEanCompanyCode()
                                  + workOrderData.getInstallationInfo().
                                  getIEanInstallationId());
      data.setGridArea(workOrderData.getNetwork());
      data.setStatusDate(KSSUtil.getCurrentDate());
      // The status is converted by name, so the case status id must exist in the cancel
      // TaskStatusType.
      data.setStatusId(com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.
          types.TaskStatusType.
          valueOf(workOrderData.getStatusId()));
      data.setStatusText(workOrderData.getStatus());
      data.setTaskId(workOrderData.getCaseId());
      data.setTaskTypeId(workOrderData.getCaseTypeId());

      cancelWorkorder.setHeader(header);
      cancelWorkorder.setData(data);

      // The dispatch id is looked up for the delivery site before marshalling, so it is part of
      // the XML.
      setDispatchId(cancelWorkorder);

      // map xml Document
      Marshaller marshaller = new Marshaller(xmlWriter);
      // Marshalled as UTF-8 without xsi:type attributes and sent as UTF-8 bytes.
      marshaller.setEncoding("UTF-8");
      marshaller.setSuppressXSIType(true);
      marshaller.marshal(cancelWorkorder);

      BaseLogHandler.debug(this.getClass().getName(),
                           "sendCancelWorkOrderToAmmQueue",
                           "Start adding message with messageId'"
                           + cancelWorkorder.getHeader().getMessageId()
                           + "' to message queue.");
      // Sent as event SEND_CANCEL_WORKORDER_FROM_WMS; getIsWorkorderAcknowledge later looks for
      // this event name to recognise acknowledges of cancels.
      eventHandler = EventHandlerFactory.getInstance().getEventHandler(
          "SEND_CANCEL_WORKORDER_FROM_WMS");
      Message message = new Message(xmlWriter.toString().getBytes("UTF-8"),
                                    "SEND_CANCEL_WORKORDER_FROM_WMS");
      message.setMessageId(cancelWorkorder.getHeader().getMessageId());
      message.setCaseId(String.valueOf(cancelWorkorder.getData().getTaskId()));
      message.setInstallationId(cancelWorkorder.getData().getDeliverySiteId());
      // The header's correlation id is never set in this method, so the message carries whatever
      // the header returns by default.
      message.setCorrelationId(header.getCorrelationId());
      eventHandler.processMessage(message);
      BaseLogHandler.debug(this.getClass().getName(),
                           "sendCancelWorkOrderToAmmQueue", "Finish");

    }
    catch (DataNotFoundException daoex) {
      // DataNotFoundException passes through unchanged; other exceptions are translated as in the
      // overload above.
      throw daoex;
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    // Rensar upp och städar
    finally {
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception closeex) {
      }
    }
  }

  // Looks up the dispatch id for the delivery site; a failure is only logged.
  private void setDispatchId(CancelWorkOrder cancelWorkOrder) {
    // Fills the cancel header's dispatch id from the installation. A lookup failure is only
    // logged, and the message is then sent without one.
    try {
      GetDispatchIdCommand dispatchIdCommand = (GetDispatchIdCommand)
          WMSEJBCommandBase.getInstance(GetDispatchIdCommand.class, objCtxt);
      dispatchIdCommand.setInstallationId(cancelWorkOrder.getData().
                                          getDeliverySiteId());
      dispatchIdCommand = (GetDispatchIdCommand) WMSCommandManager.
          getInstance().executeCommand(dispatchIdCommand);

      cancelWorkOrder.getHeader().setDispatchId(dispatchIdCommand.
          getDispatchId());
    }
    catch (ApplicationException e) {
      BaseLogHandler.error(this.getClass(),
                           "Error when finding dispatchId for CancelWorkorder! " +
                           cancelWorkOrder);
    }
  }

  /**
   * Returnerar workordertypens utförartidslägen
   *
   * @param caseTypeId String
   * @param orderBySortorder boolean
   * @return Collection
   * @throws ApplicationException
   */
  public Collection _getCasePerformerTimestamps(String caseTypeId,
      boolean orderBySortorder) throws ApplicationException {
    // Returns the performer timestamps of a case type from ArendeDB, in sort order or in execution
    // order.
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
      CasePerformerTimestampData filter = new CasePerformerTimestampData();
      filter.setCaseTypeId(caseTypeId);
      // The flag only chooses the ORDER BY clause passed to the DAO.
      if (orderBySortorder) {
        return new OracleCasePerformerTimestampDAO().
            findCasePerformerTimestampsByData(filter, "order by sort_order",
                                              conn);
      }
      else {
        return new OracleCasePerformerTimestampDAO().
            findCasePerformerTimestampsByData(filter, "order by execution_order",
                                              conn);
      }

    }
    catch (ApplicationException e) {
      throw e;
    }
    catch (Exception e) {
      // Non-application errors are wrapped in a ClientException; the connection is closed in
      // finally and close errors are ignored.
      throw new ClientException("Fel uppstod när tidslägen för utförare skulle hämtas",
                                "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Returnerar ett meddelande som WMS ska hantera
   *
   * @return
   * @throws ApplicationException
   */
  public String _getNextMessageFromQueue() throws ApplicationException {
    // Reads one message from the event handler's queue and returns its text.
    Message message = null;
    try {
      EventHandler eventHandler = EventHandlerFactory.getInstance().
          getEventHandler("GET_NEXT_MESSAGE_ON_QUEUE");
      message = eventHandler.recieveMessage();
      // An empty receive raises DataNotFoundException, which the catch blocks below then handle
      // like any other failure.
      if (!message.hasMessage()) {
        throw new DataNotFoundException();
      }
      return message.getMessageAsString();
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
  }

  /**
   * Draws the next value of the work order message id sequence and prefixes it with the configured
   * prefix and "_"; for example, prefix P and value 42 give "P_42".
   */
  private String getWorkorderMessageId() throws ApplicationException {
    Connection conn = null;
    Statement stat = null;
    ResultSet rs = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
      stat = conn.createStatement();
      // Every call uses up one sequence value, whether or not the message is later sent.
      rs = stat.executeQuery("select arendeadm.WMS_WORKORDER_MESSAGE_ID.NEXTVAL FROM DUAL");
      rs.next();
      return WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" +
          rs.getString(1);
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod när messageID skulle hämtas från sekvens",
                                "", "", "", e);
    }
    finally {
      try {
        rs.close();
      }
      catch (Exception e) {
      }
      try {
        stat.close();
      }
      catch (Exception e) {
      }
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }

  }

  /**
   * The bean holds no resources across calls, so the lifecycle callbacks do nothing.
   */
  public void ejbActivate() throws EJBException, java.rmi.RemoteException {}

  public void ejbPassivate() throws EJBException, java.rmi.RemoteException {}

  public void ejbRemove() throws EJBException, java.rmi.RemoteException {}

  /**
   *
   * @param sessionContext SessionContext
   * @throws EJBException
   * @throws RemoteException
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException,
      RemoteException {
    // The stored context is what objCtxt gives every other method.
    this.objCtxt = sessionContext;
  }

  protected CaseHandlingServiceLocal getCaseService() throws ApplicationException {
    try {
      // Each service getter does a JNDI local-home lookup and creates a new local reference on
      // every call; a failure becomes a ClientException with a Swedish message.
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.
          lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                          "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas",
                                "", "", "", e);
    }
  }

  protected AmmServiceLocal getAmmService() throws ApplicationException {
    try {
      // Calls through this local reference go through the container rather than straight to this
      // instance, which is how _handleWorkorder and _recieveWorkOrderRequest call
      // _populateAndSaveCase and the *InNewTx senders.
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      AmmServiceHomeLocal home = (AmmServiceHomeLocal) hFact.lookUpLocalHome(
          AmmServiceHomeLocal.class, "java:comp/env/ejb/AmmServiceBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när AmmServiceLocal skulle hämtas",
                                "", "", "", e);
    }
  }

  protected MessageHandlerServiceLocal getMessageHandlerService() throws
      ApplicationException {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      MessageHandlerServiceHomeLocal home =
          (MessageHandlerServiceHomeLocal) hFact.
          lookUpLocalHome(MessageHandlerServiceHomeLocal.class,
                          "java:comp/env/ejb/MessageHandlerServiceBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när MessageHandlerServiceHomeLocal skulle hämtas",
                                "",
                                "", "", e);
    }
  }

  protected EquipmentServiceLocal getEquipmentService() throws
      ApplicationException {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      EquipmentServiceHomeLocal home =
          (EquipmentServiceHomeLocal) hFact.
          lookUpLocalHome(EquipmentServiceHomeLocal.class,
                          "java:comp/env/ejb/EquipmentServicesBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när EquipmentServiceHomeLocal skulle hämtas",
                                "",
                                "", "", e);
    }
  }


	protected CustomerCommunicationServiceLocal getCustomerCommunicationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            CustomerCommunicationServiceHomeLocal home = (CustomerCommunicationServiceHomeLocal) hFact
                    .lookUpLocalHome(CustomerCommunicationServiceHomeLocal.class,
                            "java:comp/env/ejb/CustomerCommunicationServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerCommunicationServiceHomeLocal skulle hämtas", "", "", "", e);
        }
    }

    protected PlanRollOutServiceLocal getPlanRollOutService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            PlanRollOutServiceHomeLocal home = (PlanRollOutServiceHomeLocal) hFact.lookUpLocalHome(
                    PlanRollOutServiceHomeLocal.class,
                    "java:comp/env/ejb/PlanRollOutServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när PlanRollOutServiceHomeLocal skulle hämtas", "", "", "", e);
        }
    }

    /**
     * Skapar en instans av InstallationServiceLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected InstallationServiceLocal getInstallationService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpLocalHome(
                        InstallationServiceHomeLocal.class,
                        "java:comp/env/ejb/InstallationServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när InstallationServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Hämtar InstMeterHomeLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected InstMeterHomeLocal getInstMeter() throws ApplicationException {
        // Returns the local home itself rather than a created bean, since callers use its finder
        // methods.
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            InstMeterHomeLocal home = (InstMeterHomeLocal) hFact.lookUpLocalHome(
                        InstMeterHomeLocal.class,
                        "java:comp/env/ejb/InstMeterBeanLocal");

            return home;
        } catch (Exception e) {
            throw new ClientException("Fel när InstMeterLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Skapar en instans av InstallationChangeServiceLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected InstallationChangeServiceLocal getInstallationChangeServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) hFact.lookUpLocalHome(
            		InstallationChangeServiceHomeLocal.class,
                        "java:comp/env/ejb/InstallationChangeServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när InstallationServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar tjänsten för fastigheter
     * 
     * @return
     * @throws ApplicationException
     */
    protected PropertyServiceLocal getPropertyServiceLocal() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PropertyServiceHomeLocal home = (PropertyServiceHomeLocal) hFact.lookUpLocalHome(
                        PropertyServiceHomeLocal.class,
                        "java:comp/env/ejb/PropertyServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när PropertyServiceHomeLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av ServisServiceLocal
     * 
     * @return
     * @throws ApplicationException
     */
    protected ServisServiceLocal getServisService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ServisServiceHomeLocal home = (ServisServiceHomeLocal) hFact.lookUpLocalHome(
            		ServisServiceHomeLocal.class,
                    "java:comp/env/ejb/ServisServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när ServisServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av MeasurandService.
     * 
     * @return
     * @throws ApplicationException
     */
    protected MeasurandServiceLocal getMeasurandService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(
                        MeasurandServiceHomeLocal.class,
                        "java:comp/env/ejb/MeasurandServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MeasurandServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av MeterReadingServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    protected MeterReadingServicesLocal getMeterReadingService() throws ApplicationException {
        try {
        	 EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        	 MeterReadingServicesHomeLocal home = (MeterReadingServicesHomeLocal) hFact.lookUpLocalHome(
                     MeterReadingServicesHomeLocal.class,
            		 "java:comp/env/ejb/MeterReadingServiceBeanLocal");

         return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MeasurandServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av CustomerServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    protected CustomerServiceLocal getCustomerService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(
            		CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    /**
     * Skapar en instans av PropertyKeyServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    protected PropertyKeyServiceLocal getPropertyKeyService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            PropertyKeyServiceHomeLocal home = (PropertyKeyServiceHomeLocal) hFact.lookUpLocalHome(
            		PropertyKeyServiceHomeLocal.class,
                    "java:comp/env/ejb/PropertyKeyServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    protected MaterialServiceLocal getMaterialService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            MaterialServiceHomeLocal home = (MaterialServiceHomeLocal) hFact.lookUpLocalHome(
            		MaterialServiceHomeLocal.class,
                        "java:comp/env/ejb/MaterialServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MaterialServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av ConnectionCaseServiceSessionBean
     * @return
     * @throws ApplicationException
     */
    protected ConnectionCaseServiceLocal getConnectionCaseService() throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            ConnectionCaseServiceHomeLocal home = (ConnectionCaseServiceHomeLocal) hFact.lookUpLocalHome(
            		ConnectionCaseServiceHomeLocal.class,
                        "java:comp/env/ejb/ConnectionCaseServiceBeanLocal");

            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när ConnectionCaseService skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Skapar en instans av SearchPropertyContactServiceBean.
     * 
     * @return
     * @throws ApplicationException
     */
    private SearchPropertyContactServiceLocal getSearchPropertyContactService() throws ApplicationException {
        try {
        	 EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        	 SearchPropertyContactServiceHomeLocal home = (SearchPropertyContactServiceHomeLocal) hFact.lookUpLocalHome(
        			 SearchPropertyContactServiceHomeLocal.class,
        			 "java:comp/env/ejb/SearchPropertyContactServiceBeanLocal");

         return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när SearchPropertyContactServiceLocal skulle hämtas", "", "", "", e);
        }
    }
    
    
    /**
     * Validates workOrderReports.
     * 
     * @param workOrderReport
     * @throws ApplicationException
     */
    
    public ArrayList validateWorkOrderReport(WorkOrderReport workOrderReport) throws ApplicationException {
    		
    	// Collects every validation problem instead of stopping at the first, so one acknowledge
    	// can list them all. An empty list means the report is valid.
    	ArrayList exceptions = new ArrayList();
    		
    		CaseHandlingServiceLocal caseService = null;
    		// Service references are looked up once and reused for all checks.
    		caseService = getCaseService();
            InstallationServiceLocal installationService = getInstallationService();
            
            // 1.1 Validate installation id
            if (!"IncidentWorkOrderReport".equals(workOrderReport.getHeader().getMessageType())) {
            	
            	// The installation check is skipped for reports of message type
            	// "IncidentWorkOrderReport"; other reports must name an installation that exists
            	// (code 999920004).
            	InstallationBeanData ibd = new InstallationBeanData();
            	ibd.setIInstallationId(workOrderReport.getData().getDeliverySite().getDeliverySiteId());
            	
            	Collection installations = installationService.searchInstallationById(ibd);
            	
            	if (installations == null || installations.size() == 0) {
            		InvalidWorkorderException iex = new InvalidWorkorderException("Unknown InstallationId(DeliverySiteId). InstallationId '" + String.valueOf(workOrderReport.getData().getDeliverySite().getDeliverySiteId()) + "' doesn't exist in WMS.");
            		iex.setResponseErrorCode(999920004);
            		exceptions.add(iex);
            	}
            	
            	
            }
    		
            // 1.2 Validate TaskId (CaseId)
            BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            // The task id must match an existing case (code 999920001).
            searchData.setCaseId(String.valueOf(workOrderReport.getData().getTaskId()));
            Collection cases = caseService.searchCase(searchData);
            
            if (cases == null || cases.size() == 0) {
            	InvalidWorkorderException iex = new InvalidWorkorderException("Unknown TaskId. Taskid '" + String.valueOf(workOrderReport.getData().getTaskId()) + "' doesn't exist in WMS.");
            	iex.setResponseErrorCode(999920001);
            	exceptions.add(iex);
    		}
            
    		// 1.3 Validate NewMeter-tag
    		if (workOrderReport.getData().getNewMeter() != null) {
    			
    			// For task type 203 the NewMeter-tag is not validated.
    			if (203 == Integer.parseInt(workOrderReport.getData().getTaskTypeId())) {
    				
    			} else {
    			
    			// New meters are not checked for task type 203. Otherwise the meter must exist
    			// (code 999920003).
    			EquipmentServiceLocal equipmentService = getEquipmentService();
    			
    			MeterBeanData meterBeanData = new MeterBeanData();
            	meterBeanData.setMMeterNo(workOrderReport.getData().getNewMeter().getMeterId());
    			
    			Vector meters = equipmentService.searchMeter(meterBeanData);
    			
            	if (meters == null || meters.size() == 0) {
            		InvalidWorkorderException iex = new InvalidWorkorderException("Unknown meter. MeterId '" + workOrderReport.getData().getNewMeter().getMeterId() + "' doesn't exist in WMS.");
            		iex.setResponseErrorCode(999920003);
            		exceptions.add(iex);
            		
            	}else {
            		
            		
            		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo changeMeterTS = getTimestampOnAMMWorkorder(workOrderReport, "202");
                    com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo newMeterTS = getTimestampOnAMMWorkorder(workOrderReport, "459");

                    // If the meter was changed or installed, it must be in stock.
            		if ((changeMeterTS != null && changeMeterTS.getTimestampDate() != null) || (newMeterTS != null && newMeterTS.getTimestampDate() != null)) {

            			// When the report dates a meter change (202) or a new meter (459), the
            			// meter must be in stock status. Otherwise its installation link decides
            			// the code.
            			CompositeMeterVO mvo = (CompositeMeterVO)meters.get(0);
            			if (!MeterStatusLangComparator.compare(mvo.getMeterBeanData().getMStatus(), MeterStatus.STOCK)) {
            				InvalidWorkorderException iex = null;
            				// Finns mätaren i systemet ansluten till en anläggning?
                            InstMeterHomeLocal imHome = getInstMeter();
                           try {
                                // A meter linked to this installation gives 999920012, a link to
                                // another installation gives 999920011.
                                Collection imColl = imHome.findByMeterNo(meterBeanData.getMMeterNo());
                                if (imColl == null || imColl.size() == 0) {
                                    throw new DataNotFoundException("The meter " + meterBeanData.getMMeterNo() + " is not connected to an installation.");
                                }
                                if (imColl.size() > 1) {
                                    throw new DuplicateDataException("The meter " + meterBeanData.getMMeterNo() + " is connected to more than one installations.");
                                }

                                InstMeterLocal imBean = (InstMeterLocal) imColl.iterator().next();
                                InstMeterBeanData insMeterBeanData = imBean.getData();
                                if (workOrderReport.getData().getDeliverySite().getDeliverySiteId().equals(insMeterBeanData.getImInstallationId())) {
                                   
                                	iex = new InvalidWorkorderException("Meter is already connected to this installation id.");
                            		iex.setResponseErrorCode(999920012);
                                    
                                } else {
                                    iex = new InvalidWorkorderException("Meter is already connected to " + insMeterBeanData.getImInstallationId() + ".");
                                    iex.setResponseErrorCode(999920011);
                                }
                            } catch (Exception e) {
                                // Any lookup failure, including no link or more than one link,
                                // gives 999930000 with the system message.
                                iex = new InvalidWorkorderException("Unknown system exception. Message from system: " + e.getMessage() + ".");
                                iex.setResponseErrorCode(999930000);
                            } finally {
            				// The finally adds the result for every meter that is not in stock.
            				exceptions.add(iex);
                            }
            			}
                	
            		}
            		
            	}
    		  }
            }


    			// 1.4 Validate NewRegisterList-tag. Svk koder
    		if (workOrderReport.getData().getNewRegisterList() != null) {
    			
    			// Every new register's SVK code must be in the counter mapping cache (code
    			// 999920002), since populate methods map codes to counters through it.
    			for (int i = 0; i < workOrderReport.getData().getNewRegisterList().getNewRegisterCount(); i++ ) {
            	
            		if (!SVKCounterMappingCache.getInstance().getSVKCounterMap().containsKey(workOrderReport.getData().getNewRegisterList().getNewRegister(i).getSvkCode())) {
            			
            			InvalidWorkorderException iex = new InvalidWorkorderException("Unkwon SvK code. SvK code '" + workOrderReport.getData().getNewRegisterList().getNewRegister(i).getSvkCode()  + "' doesn't exist.");
            			iex.setResponseErrorCode(999920002);
            			exceptions.add(iex);
            			
            		}
            		
            	}
            	
            }
    		
    		return exceptions;
    }
    
    /**
     * 
     * @return status of ammRollout area - "Rollout planering pågår", "Rollout pågår", "AMM Area"
     * @throws ApplicationException
     */
    public String getAMMAreaStatus(String caseId) throws ApplicationException{
    	
    	// Returns one of the Swedish status texts. It starts from the planning status and moves on
    	// when the first matching AMM area's roll-out case has the dated timestamps checked below.
    	String ammAreaStatus = "Rollout planering pågår";    	
    	BaseCaseData theCase = null;    	
    	
    	CaseHandlingServiceLocal service = getCaseService();
    	InstallationServiceLocal instService = getInstallationService();    	
    	
    	// Loads only the case's installation info first, to keep the lookup light.
    	FocusGetCaseFilter filter = new FocusGetCaseFilter();
    	filter.setGetNone();
    	filter.setGetInstallationInfo(true);
    	filter.setGetCustomerInfo(false);
    	filter.setGetRelations(false);
    	
		theCase = (BaseCaseData) service.getCaseData(caseId, filter);
		// A case without an installation uses the first sub case of its main case instead, or
		// returns "Anläggning saknas" when there is none.
		if (theCase.getInstallationId() == null || theCase.getInstallationId().equals("")) {
	    	// use the first sub case instead
	    	filter.setGetRelations(true);
	    	Collection subCases = (List) service.getSubCasesWithoutWorkOrder(theCase.getMainCaseId(), filter);
			if (!subCases.iterator().hasNext()) {
				return "Anläggning saknas";
			}
			theCase = (BaseCaseData) subCases.iterator().next();	    		    	
	    }
		// > if the case has installation
    	if (theCase.getInstallationId() != null && !theCase.getInstallationId().equals("")) {
        	// Looks up the installation and finds the AMM areas for its network, reading area and
        	// post code.
        	InstallationBeanData instData = instService.getInstallation(theCase.getInstallationId(), theCase.getNetwork());
        	
        	//Get suitable ammAreas 
        	Collection suitableAmmAreas = getPlanRollOutService().findAmmAreas(instData.getINetwork(), instData.getIReadingArea(), instData.getIPostCode());
        	// > if there are ammAreas
        	if (suitableAmmAreas != null && suitableAmmAreas.size() != 0) {
	        	//use the first ammarea
	        	CaseAmmInfoData caiData = (CaseAmmInfoData) suitableAmmAreas.iterator().next();
	    		// Only the first matching area's roll-out case is read.
	    		BaseCaseData rolloutCase = service.getCaseDataAll(caiData.getCaseId());
	    		
	    		// A dated timestamp 514 gives "AMM Area", else a dated 469 gives "Rollout pågår",
	    		// else the planning text stays. Both timestamps are read without null checks.
	    		if (rolloutCase.getTimestampList().getFirstTimestampOfType("514").getTimestampDate() != null) {
	    			ammAreaStatus = "AMM Area";
	    		} else if (rolloutCase.getTimestampList().getFirstTimestampOfType("469").getTimestampDate() != null) {
	    			ammAreaStatus = "Rollout pågår";
	    		}
        	} else {
        		// No matching AMM area means planning has not started.
        		ammAreaStatus = "Rollout planering ej påbörjad";
        	}
    	} else {
    		ammAreaStatus = "Anläggning saknas";
    	}
    	
    	return ammAreaStatus;
	}
    
    /**
     * 
     * @return latest WorkorderVersion.
     */
    private String getLatestWorkorderVersion() {

        // Reads the current work order version from the AMM configuration; work orders,
        // acknowledges and cancels all use it.
        return WMSConfig.getAmmProperty().getCurrentWorkOrderVersion();
    }


    // Copies the installation info, case date and customer of the open subcase
    // of the main case into the case data
    private void setInstInfo(BaseCaseData woCaseData, BaseCaseData caseData) throws ApplicationException {
        // Only for case type 152
        if (!woCaseData.getCaseTypeId().equals(Integer.toString(152)))
            return;

        // Acts only for work orders of case type 152. It takes the first sub case of group 4 under
        // the same main case whose status is neither "4" nor "3".
        InstallationBeanData fakeIBeanData = null;
        // Get the subcase belonging to the main case that is not in status 4 or 3
        BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(
                Integer.toString(160));
        filter.setCaseTypeGroupId(Integer.toString(4));
        filter.setMainCaseId(woCaseData.getMainCaseId());
        filter.setCaseStatusNotIn("4, 3");
        Collection subcases = getCaseService().searchCase(filter);
        if (subcases != null && subcases.size() > 0) {
            BaseSearchCaseData subcase = (BaseSearchCaseData) subcases.iterator().next();
            fakeIBeanData = getCaseService().getCaseDataAll(subcase.getCaseId()).getInstallationInfo();
            // Set also the installation date
            // Set the customer
            caseData.setCaseDateTime(subcase.getCaseDateTime());
            caseData.setCustomerId(subcase.getCustomerId());
            caseData.setInstallationInfo(fakeIBeanData);
        }
    }

    /**
     * Populates and saves case data according to the AMM timestamp that matches the performer timestamp.
     * @param workorder the reported workorder
     * @param ammUser the AMM user
     * @param caseData the case data to update
     * @param perfTS the performer timestamp
     * @param performerTimestamps all performer timestamps
     * @throws ApplicationException
     * @throws ObjectNotFoundException
     */
    public void handleWorkorderTimestamp(WorkOrderReport workorder, String ammUser, BaseCaseData caseData, CasePerformerTimestampData perfTS,
            Collection performerTimestamps
    ) throws ApplicationException, ObjectNotFoundException {

        //Only a dated, positive timestamp populates data; a dated negative one resets phase or fuse.
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS = getTimestampOnAMMWorkorder(workorder, perfTS.getTimestampId());
        // Only a reported timestamp that is dated and has a positive fixed comment triggers the
        // steps below. A dated negative answer resets the phase for 500 and the fuse for 208 or
        // 501; undated or missing timestamps change nothing.
        if (ammTS == null || ammTS.getTimestampDate() == null || !OperationWorkOrderUtil.isRecievedFixedCommentPositive(ammTS.getTimestampFixedComment())) {
            if (ammTS != null && ammTS.getTimestampDate() != null) {
                // reset data if the request is negative
                if (perfTS.getWmsOkTimestampId().equals("500")) {
                    resetAndSavePhase(caseData);
                }
                if (perfTS.getWmsOkTimestampId().equals("208")
                        || perfTS.getWmsOkTimestampId().equals("501")) {
                    resetAndSaveFuse(caseData);
                }
            }
            return;
        }

        // For task type 151, validate the new meter on timestamp 202
        if (Integer.parseInt(workorder.getData().getTaskTypeId()) == 151) {
            // Task type 151 requires new meter data when timestamp 202 is reported.
            if (perfTS.getTimestampId().equals("202")) {
                validateNewMeter(workorder, caseData);
            }
        }

        // Each WMS OK timestamp id calls its populate step. Several steps can match the same id
        // and then run in this order.
        if (perfTS.getWmsOkTimestampId().equals("235")) {
            populateInstallationAddress(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("236")) {
            populateMeterAddress(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("222")) {
            populateMeterCapacityChange(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("229")) {
            populateMeterPlacement(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("228")) {
            populateMeterBoard(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("462")) {
            populateAndSaveCustomerInfo(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("500")) {
            populateAndSavePhase(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("208")) {
            populateAndSaveFuse(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("501")) {
            populateAndSaveFuse(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("208")) {
            populateAndSaveFuse(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("562")) {
            populateAndSaveKeyNumber(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("234")) {
            populateAndSaveSelfRead(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("563")) {
            populateAndSavePremisesType(workorder, caseData);
        }

        //Operations done on the structure in AMM.
        if (perfTS.getWmsOkTimestampId().equals("204")) { //Change of function

            // A function change requires valid end readings before the new function is stored.
            validateEndReading(workorder, ammUser, caseData, performerTimestamps);

            populateAndSaveNewFunction(workorder, caseData);

        }
        if (perfTS.getWmsOkTimestampId().equals("498")) { //Change reading interval
            populateAndSaveNewReadingInterval(workorder, caseData);
        }
        if (perfTS.getWmsOkTimestampId().equals("201")) {

            // The end-meter mark comes before the end readings; both need an original meter.
            populateEndCurrentMeter(workorder, caseData);

            populateAndSaveEndReading(workorder, caseData);

        }
        if (perfTS.getWmsOkTimestampId().equals("526")) { //Service
            populateAndSaveServis(workorder, caseData);
        }

        // A meter change validates the end readings, then stores the new meter, reading
        // configuration and registers, and marks the old meter as ended last, so the new meter
        // number exists when it is copied.
        if (perfTS.getWmsOkTimestampId().equals("202")) {
            validateEndReading(workorder, ammUser, caseData, performerTimestamps);
            populateAndSaveNewMeter(workorder, caseData);
            populateAndSaveNewReadingConfiguration(workorder, caseData);
            populateAndSaveNewRegisterList(workorder, caseData);

            populateEndCurrentMeter(workorder, caseData);

        }
        // Same as 202 but without end-reading validation, and with end readings stored first.
        if (perfTS.getWmsOkTimestampId().equals("528")) {
            populateAndSaveEndReading(workorder, caseData);
            populateAndSaveNewMeter(workorder, caseData);
            populateAndSaveNewReadingConfiguration(workorder, caseData);
            populateAndSaveNewRegisterList(workorder, caseData);

            populateEndCurrentMeter(workorder, caseData);
        }

        // End readings are validated before they are stored.
        if (perfTS.getWmsOkTimestampId().equals("502")) {
            validateEndReading(workorder, ammUser, caseData, performerTimestamps);

            //Save the end reading from the AMM workorder data.
            populateAndSaveEndReading(workorder, caseData);
        }

        // Adding a meter stores the new meter, reading configuration and registers without ending
        // any current meter.
        if (perfTS.getWmsOkTimestampId().equals("459")) {
            populateAndSaveNewMeter(workorder, caseData);
            populateAndSaveNewReadingConfiguration(workorder, caseData);
            populateAndSaveNewRegisterList(workorder, caseData);
        }
    }

    private Date getPerformedDate(CasePerformerTimestampData perfTS, WorkOrderReport workOrderReport) throws ApplicationException {
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS = getTimestampOnAMMWorkorder(workOrderReport, perfTS.getTimestampId());
        // Only a dated, positively answered timestamp whose performer setting closes the work
        // order gives a performed date.
        if (ammTS != null && ammTS.getTimestampDate() != null
                && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ammTS.getTimestampFixedComment())
                && perfTS.getCloseWorkorder().equals("1"))
        {
            return ammTS.getTimestampDate();
        }
        return null;
    }

    private boolean isCorelatedMessageSent(String correlationId, String eventName, Date processingStartDate) throws ApplicationException {
        // find whether a message with this correlation id and event was logged since the processing start
        FindMessagesCommand command = (FindMessagesCommand) ((FindMessagesCommand) WMSEJBCommandBase.getInstance(FindMessagesCommand.class, 3)).setCorrelationId(correlationId).addEventName(eventName).execute();
        // Searches the message log by correlation id and event name; each logged message is
        // checked against the processing start.
        Collection<MessageLogData> foundMessages = command.getMessages();
        for (MessageLogData message : foundMessages) {
            // Both times are compared at whole-second precision. For example, a start at
            // 10:15:30.700 counts as 10:15:30, so a message logged at 10:15:30 counts as already
            // sent.
            long messageTime = XDINUtil.formatStringToDateByPattern(message.getLogDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            long processStartTime = XDINUtil.formatStringToDateByPattern(XDINUtil.formatDateToDateTime(processingStartDate), "yyyy-MM-dd HH:mm:ss").getTime();
            // The first message logged at or after the start returns true; older messages of the
            // same correlation id are ignored.
            if (messageTime >= processStartTime) {
                return true;
            }
        }
        return false;
    }

    private List<MeterReadingForHourlyMeasured> addMeterReadingToHourlyMeasured(String meterId, String counterNo, Date readingDate, BaseCaseData caseData, com.lannezo.casehandling.data.TimestampList timestamps) throws ApplicationException {
        // A blank case id, as on the wrapper built in _getAmmWorkorder, uses the passed timestamps
        // when the case has none. Otherwise the timestamp list is reloaded from the database into
        // the case.
        String caseId = caseData.getCaseId();

        //Without a case id use the given timestamps, otherwise load the timestamp list from the DB.
        if (StringUtil.isBlank(caseId)) {
            if (caseData.getTimestampList() == null) {
                caseData.setTimestampList(timestamps);
            }
        } else {
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetTimestampList(true);
            caseData = (BaseCaseData) getCaseService().getCaseData(caseId, filter, caseData);
        }

        // Hourly readings are looked up only when DeliverySiteUtils.isTSeven accepts the case;
        // otherwise null is returned and callers fall back to ordinary readings.
        if (DeliverySiteUtils.isTSeven(caseData)) {
            MeterReadingForHourlyMeasuredService meterReadingForHourlyMeasuredService = ServiceProvider.getMeterReadingForHourlyMeasuredService();
            MeterReadingForHourlyMeasured meterReading = new MeterReadingForHourlyMeasured();
            if (caseData != null) {
                meterReading.setCaseId(caseId);
            }
            meterReading.setMeterId(meterId);
            meterReading.setCounterNo(counterNo);
            meterReading.setReadingDate(readingDate);
            List<MeterReadingForHourlyMeasured> meterReadingObjList = null;
            try {
                // Searches by case id, meter, counter and reading date. A connection failure
                // becomes an ApplicationException without the original cause.
                meterReadingObjList = meterReadingForHourlyMeasuredService.search(meterReading);
            } catch (ConnectionFactoryException e) {
                throw new ApplicationException("Connection exception occurs in MeterReadingForHourlyMeasuredService");
            }
            return meterReadingObjList;

        }
        return null;

    }

    /**
     * Collects the result list items of every work order under the main case and sets them on the
     * outgoing work order. With no items at all the work order is left unchanged.
     */
    private void handleResultCodeList(WorkOrder wo, String mainCaseId) throws ApplicationException {
        CaseHandlingServiceLocal caseService = getCaseService();
        BaseCaseData caseData = caseService.getCaseDataAll(mainCaseId);
        Collection<BaseCaseData> wos = caseData.getWorkorderList();
        Collection<WorkorderResultListItem> allItems = new ArrayList<WorkorderResultListItem>();

        // Work orders without items are skipped, so one empty work order does not hide the others'
        // items.
        for (BaseCaseData workOrder : wos) {
            Collection<WorkorderResultListItem> items = findResultCodeLists(workOrder.getCaseId());
            if (items == null || items.isEmpty()) { //no items found for this workorder
                continue;
            }
            allItems.addAll(items);
        }

        ResultCodeList resultCodeList = new ResultCodeList();
        if (allItems == null || allItems.isEmpty()) {//no items from any workorder
            return;
        } else {
            for (WorkorderResultListItem item : allItems) {
                resultCodeList.addResultCodeListItem(ResultCodeListConverter.convertWorkorderResultListItemToResultListItem(item));
            }
        }

        // The list is set only when at least one item was converted.
        if (resultCodeList != null && resultCodeList.getResultCodeListItem() != null && resultCodeList.getResultCodeListItem().length > 0) {
            wo.getData().setResultCodeList(resultCodeList);
        }
    }

    private Collection<WorkorderResultListItem> findResultCodeLists(String caseId) throws ApplicationException {
        WorkorderResultListDAOService woResultListService = ServiceLocator.getLocalService(WorkorderResultListDAOService.class);
        // The case id must be numeric, since it is parsed as a long for the lookup.
        Collection<WorkorderResultListItem> items = woResultListService.findByCaseId(Long.parseLong(caseId));
        return items;
    }

    /**
     * Builds one response reason; createAcknowledgeWorkOrder uses it for both the "OK" reason and
     * each error reason.
     */
    private ResponseReason createACK(int responseReasonId, String responseReasonText) {
        ResponseReason responseReason = new ResponseReason();
        responseReason.setResponseReason(responseReasonText);
        responseReason.setResponseReasonId(responseReasonId);
        return responseReason;
    }
}
