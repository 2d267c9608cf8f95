package com.lannezo.wms.integration.performer.deliveryhandler.ch5;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.ConnectionPoint;
import com.norlelor.utility.model.Contact;
import com.norlelor.utility.model.Reading;
import com.norlelor.utility.model.ReadingReason;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.ServiceDeliveryPointStatus;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.casehandling.CaseHandlingService;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.core.casehandling.CaseHandlingServiceLocator;
import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.integration.messagehandler.data.converter.WorkorderConverter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Data;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.District;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Header;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NetStation;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.PerformerUnit;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.ReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.InstallationStatusType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.MeasureMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.SettlementMethodType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.TaskStatusType;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.performer.cache.PerformedWorkorderRulesCacheLoader;
import com.lannezo.wms.integration.performer.data.performedworkorderrules.PerformedWorkorderRulesData;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.ch5.receiver.WorkOrderReceiver;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.workorder.util.ManualWorkOrderThread;

import java.io.IOException;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Delivery handler typed on ErrandInfo; each instance keeps its own session context and one
 * BaseWorkOrderDataUtil that every build, marshal and timestamp-configuration call goes through.
 */
public class ManualCH5DeliveryHandler implements WorkOrderDeliveryHandler<ErrandInfo> {
	private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(ManualCH5DeliveryHandler.class);
	/**
	 * Null until setSessionContext is called; while null, or when the caller principal or its name
	 * is blank, the header's requesting user falls back to the requesting system name "WMS".
	 */
	private SessionContext objCtx = null;
	/**
	 * Event name used by sendWorkorder when composing and logging an outgoing work order.
	 */
	public static final String MANUAL_CH5_WORKORDER = "MANUAL_CH5_WORKORDER";
	/**
	 * Event name whose handler saveToMessageLog uses to log an incoming report under manual
	 * handling.
	 */
	public static final String MANUAL_CH5_WORKORDER_REPORT = "MANUAL_CH5_WORKORDER_REPORT";
	/**
	 * Written into the header and into every address built here, regardless of the country name
	 * taken from the source address.
	 */
	private static final String countryCode = "SE";
	private static final String languageCode = "sv_SE";
	private static final String messageType = "Workorder";
	private static final String requestor = "WMS";
	/**
	 * Serves as the header message version, as the version passed to the timestamp configuration
	 * lookups in populateTimestamps, and as the value of getCurrentWorkorderVersion.
	 */
	public static final String WO_VERSION = "1.0";
	/**
	 * Written into the report header's message type by saveToMessageLog before the report is
	 * marshalled and logged.
	 */
	private static final String namespace = "http://schemas.fortum.com/general/WorkOrder";

	/**
	 * Shared helper for message ids, Castor marshallers, event handlers, timestamp conversion and
	 * performer timestamp configuration.
	 */
	private BaseWorkOrderDataUtil baseWorkOrderDataUtil = new BaseWorkOrderDataUtil();

	/**
	 * Loads the errand by id through the case handling service and, when it has a parent, loads
	 * that parent as the main errand; otherwise the errand serves as its own main errand. The id
	 * is parsed with Long.valueOf, so non-numeric text throws NumberFormatException. An errand
	 * that is not found reaches the builder as null for both arguments.
	 */
	public Object getWorkOrder(String workOrderId) throws ApplicationException {
		CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
		ErrandInfo workOrderErrand = caseHandlingService.getErrand(Long.valueOf(workOrderId));
		ErrandInfo errandInfo = workOrderErrand;
		// Only one parent level is followed; the main errand's own parent id is later used only
		// for the batch id and the main task id.
		if (workOrderErrand != null && workOrderErrand.getParentId() != null) {
			errandInfo = caseHandlingService.getErrand(workOrderErrand.getParentId());
		}
		return getWorkOrder(workOrderErrand, errandInfo);
	}

	/**
	 * Same resolution as the id-based overload, but it starts from an already loaded errand, so
	 * only the parent needs a service call.
	 */
	public Object getWorkOrder(ErrandInfo workOrderErrand) throws ApplicationException {
		CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
		ErrandInfo errandInfo = workOrderErrand;
		if (workOrderErrand != null && workOrderErrand.getParentId() != null) {
			errandInfo = caseHandlingService.getErrand(workOrderErrand.getParentId());
		}
		return getWorkOrder(workOrderErrand, errandInfo);
	}

	/**
	 * Assembles the outgoing WorkOrder from the work order errand and its parent (main) errand.
	 * errandInfo must not be null, because its reason, ids and type are read without checks. Both
	 * public overloads pass the work order errand itself when it has no parent.
	 */
	private Object getWorkOrder(ErrandInfo workOrderErrand, ErrandInfo errandInfo) throws ApplicationException {
		// A fresh Data block is attached first because every later step writes through
		// wo.getData().
		WorkOrder wo = new WorkOrder();

		wo.setData(new Data());

		// Header
		Header header = new Header();
		header.setCountryCode(countryCode);
		header.setLanguageCode(languageCode);
		// Creation time is the moment of building, not the errand date.
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		// The message id comes from the shared helper and is logged, so a built message can be
		// matched to the server log.
		header.setMessageId(baseWorkOrderDataUtil.getWorkorderMessageId());
		LOGGER.info("Creating work order with message ID: " + header.getMessageId());

		header.setMessageType(messageType);
		// One Data block is built per message, matching the fixed record count of 1.
		header.setRecordCount(1);
		header.setRequestingSystem(requestor);

		// Get requesting user
		if (objCtx != null && objCtx.getCallerPrincipal() != null
				&& !StringUtil.isBlank(objCtx.getCallerPrincipal().getName())) {
			// The container principal of the calling EJB session identifies the user; each guard
			// above avoids dereferencing a missing context, principal or name.
			header.setRequestingUser(objCtx.getCallerPrincipal().getName());
		} else {
			header.setRequestingUser(requestor);
		}

		header.setMessageVersion(WO_VERSION);
		wo.setHeader(header);

		// case reason
		if (StringUtil.isBlank(errandInfo.getReason()) == false) {
			// The main errand's reason is copied only when non-blank, so a blank reason leaves the
			// field unset instead of empty.
			wo.getData().setCaseReasonName(errandInfo.getReason());
		}

		// batchId is set only if the main case has a parent other than itself
		if (errandInfo.getParentId() != null && errandInfo.getParentId().equals(errandInfo.getId()) == false) {
			// Example: main errand id 100 with parent 50 gives batch id 50, while a parent id
			// equal to 100, or no parent, leaves the batch id unset. Ids are narrowed from Long to
			// int.
			wo.getData().setBatchId(errandInfo.getParentId().intValue());
		}

		// Task id and task type id come from the work order errand. populateComponents later reads
		// this task id back as its search key, so it must be set before that call.
		wo.getData().setTaskId(workOrderErrand.getId().intValue());
		wo.getData().setTaskTypeId(workOrderErrand.getErrandTypeId());
		// The task type name comes from the main errand's type, while the task name below uses the
		// work order errand's type, so the two differ when the errands have different types.
		wo.getData().setTaskTypeName(CaseUtil.getCaseTypeName(String.valueOf(errandInfo.getErrandTypeId())));
		// Example: main errand 100 without a parent gives main task id 100; with parent 50 it
		// gives 50.
		wo.getData().setMainTaskId(errandInfo.getParentId() == null ? errandInfo.getId().intValue()
				: errandInfo.getParentId().intValue());
		wo.getData().setTaskName(CaseUtil.getCaseTypeName(String.valueOf(workOrderErrand.getErrandTypeId())));
		// información de la tarea
		String taskInfo = "";

		// Replaces the initial empty string, so a main errand without information yields null task
		// info rather than an empty string.
		taskInfo = errandInfo.getErrandInformation();

		wo.getData().setTaskInfo(taskInfo);
		// Parent task fields describe the main errand, which is the work order errand itself when
		// it has no parent.
		wo.getData().setParentTaskId(errandInfo.getId().intValue());
		wo.getData().setParentTaskTypeId(errandInfo.getErrandTypeId());

		if (workOrderErrand.getErrandDate() == null) {
			// Changes the caller's errand: a missing work order date inherits the main errand's
			// date. This must come before populateTimestamps, whose target dates are rolled from
			// the work order errand's date.
			workOrderErrand.setErrandDate(errandInfo.getErrandDate());
		}

		// task date (errand date)
		if (workOrderErrand.getErrandDate() != null) {
			wo.getData().setTaskDate(workOrderErrand.getErrandDate());
		}

		// The raw status string of the work order errand is mapped to the TaskStatusType
		// enumeration and also turned into a display text by CaseUtil.
		wo.getData().setStatusId(TaskStatusType.valueOf(workOrderErrand.getStatus()));
		wo.getData().setStatusText(CaseUtil.getCaseStatusText(workOrderErrand.getStatus()));

		if (workOrderErrand.getPerformerUnitId() != null && !workOrderErrand.getPerformerUnitId().equals("")) {
			PerformerUnit performerUnit = new PerformerUnit();
			// The name is looked up in the PERFORMER_UNIT_LIST list box cache by the same id
			// string.
			performerUnit.setPerformerUnitId(String.valueOf(workOrderErrand.getPerformerUnitId()));
			// Called for its side effect only; the returned instance is not kept, and the name
			// lookup below goes through a static method.
			ListBoxCacheManager.getInstance();
			performerUnit.setPerformerUnitName(ListBoxCacheManager
					.getSelectedNameFromCachList("PERFORMER_UNIT_LIST",
							String.valueOf(workOrderErrand.getPerformerUnitId())));

			wo.getData().setPerformerUnit(performerUnit);
		}

		// Timestamps are filled before any delivery site data, whether or not a delivery site
		// exists.
		populateTimestamps(workOrderErrand, errandInfo, wo);

		// Uses the same lookup as getDeliverySite: the original side of the main errand's delivery
		// point change, else its added delivery point data.
		ErrandServiceDeliveryPoint deliverySite = getErrandServiceDeliverypoint(errandInfo);
		// with a delivery site everything is populated, otherwise only the district
		if (deliverySite != null) {
			// populateDeliverySite must run before populateMeters, which writes the meters into
			// the delivery site object that populateDeliverySite creates.
			populateDeliverySite(errandInfo, wo);
			populateCustomer(errandInfo, wo);
			populateMeters(errandInfo, wo);
			populateDevices(errandInfo, wo); // not supported
			populateComponents(errandInfo, wo);
		} else {
			// Without a delivery site, the output still carries an empty DeliverySite holding only
			// a District, whose id is set only when the main errand has one.
			District districtNew = new District();
			wo.getData().setDeliverySite(new DeliverySite());
			wo.getData().getDeliverySite().setDistrict(districtNew);
			Integer districtId = errandInfo.getDistrictId();
			if (districtId != null) {
				wo.getData().getDeliverySite().getDistrict().setDistrictId(String.valueOf(districtId));
			}
		}
		return wo;
	}

	/**
	 * Finds case components whose case id equals the task id already set on the work order. It
	 * converts them with WorkorderConverter into a throwaway WorkOrder and copies only that
	 * order's component list across; when nothing is found, the list stays unset.
	 */
	private void populateComponents(ErrandInfo errandInfo, WorkOrder wo) throws ApplicationException {
		CaseComponent filter = new CaseComponent();
		filter.setCaseID(String.valueOf(wo.getData().getTaskId()));
		Collection<CaseComponent> foundComponents = ServiceLocator
				.getService(CaseComponentServiceRemote.class).findCollection(filter);

		if ((foundComponents != null) && !foundComponents.isEmpty()) {

			WorkorderConverter workorderConverter = new WorkorderConverter();
			WorkOrder workOrder = workorderConverter.populateWorkorder(foundComponents, new WorkOrder());

			wo.getData().setWorkOrderComponentList(workOrder.getData().getWorkOrderComponentList());
		}
	}

	private void populateDevices(ErrandInfo errandInfo, WorkOrder wo) {
	}

	/**
	 * Fills the current and new meter on the delivery site in a fixed order, where later steps
	 * overwrite earlier ones. The meter change sets the current meter (from side) and the new
	 * meter (to side), each added meter then replaces the new meter, and each removed original
	 * meter then replaces the current meter. With several added or removed meters, the last one in
	 * list order wins.
	 */
	private void populateMeters(ErrandInfo errandInfo, WorkOrder wo) throws LogicException {
		ChangeSet<ChangeItem<ErrandMeter>> changeList = errandInfo.getChangeList(ErrandMeter.class);
		if (changeList != null) {
			// Example: a change set with two meter changes throws LogicException, one change is
			// mapped, and an empty set skips the loop.
			if (changeList.size() > 1) {
				throw new LogicException("Multiple meters are not supported when populating the WO!");
			}

			for (ChangeItem<ErrandMeter> changeItem : changeList) {
				// set current meter
				Meter currMeter = changeItem.getFrom();
				// The from side is used as a plain Meter, so getMeter works on the shared Meter
				// type and also serves the removed ErrandMeter entries below.
				CurrentMeter currentMeterInfo = getMeter(currMeter, errandInfo);

				wo.getData().getDeliverySite().setCurrentMeter(currentMeterInfo);

				// set new meter if new data available
				ErrandMeter changedMeter = changeItem.getTo();
				// A change without a to side leaves the new meter unset at this point; an added
				// meter below may still supply one.
				if (changedMeter != null) {
					NewMeter changedMeterInfo = getNewMeter(changedMeter);
					wo.getData().getDeliverySite().setNewMeter(changedMeterInfo);
				}
			}
		}

		// add new meter if it's a new meter install
		List<ErrandMeter> addDataList = errandInfo.getAddDataList(ErrandMeter.class);
		if ((addDataList != null) && !addDataList.isEmpty()) {
			for (ErrandMeter errandMeter : addDataList) {
				NewMeter changedMeterInfo = getNewMeter(errandMeter);
				wo.getData().getDeliverySite().setNewMeter(changedMeterInfo);
			}
		}

		// if there is a meter to remove, add it as current meter
		List<ErrandMeter> removeOriginalDataList = errandInfo.getRemoveOriginalDataList(ErrandMeter.class);
		if ((removeOriginalDataList != null) && !removeOriginalDataList.isEmpty()) {
			for (ErrandMeter errandMeter : removeOriginalDataList) {
				CurrentMeter currentMeter = getMeter(errandMeter, errandInfo);
				wo.getData().getDeliverySite().setCurrentMeter(currentMeter);
			}
		}
	}

	/**
	 * Builds the current meter from its number and function, a reading configuration from the
	 * meter's own service delivery point (which must be non-null), and the full register list.
	 * Capacity comes from the first register only. The new reading configuration depends on the
	 * main errand rather than on the meter.
	 */
	private CurrentMeter getMeter(Meter currMeter, ErrandInfo errandInfo) {
		CurrentMeter meter = new CurrentMeter();
		meter.setMeterId(currMeter.getMeterNo());
		meter.setFunctionId(currMeter.getMeterFunctionId());
		meter.setReadingConfiguration(getReadingConfiguration(currMeter.getServiceDeliveryPoint()));
		meter.setRegisterConfigurationList(getRegisterList(currMeter));
		if ((currMeter.getRegisters() != null) && !currMeter.getRegisters().isEmpty()) {
			// Only the first register supplies capacity: with registers [A, B], B's capacity is
			// ignored, and a null capacity on A leaves the field unset.
			Register register = currMeter.getRegisters().get(0);
			if (register.getCapacity() != null) {
				meter.setCapacity(register.getCapacity());
			}
			if (register.getCapacityDecimal() != null) {
				meter.setCapacityDecimal(register.getCapacityDecimal());
			}
		}
		// Null unless the main errand changes at least one reading setting of its service delivery
		// point.
		meter.setNewReadingConfiguration(getNewReadingConfiguration(errandInfo));

		return meter;
	}

	/**
	 * Builds the new meter from the same fields as getMeter, except the new reading configuration,
	 * which only the current meter carries.
	 */
	private NewMeter getNewMeter(Meter newMeter) {
		NewMeter meter = new NewMeter();
		meter.setMeterId(newMeter.getMeterNo());
		meter.setFunctionId(newMeter.getMeterFunctionId());
		meter.setReadingConfiguration(getReadingConfiguration(newMeter.getServiceDeliveryPoint()));

		if ((newMeter.getRegisters() != null) && !newMeter.getRegisters().isEmpty()) {
			Register register = newMeter.getRegisters().get(0);
			if (register.getCapacity() != null) {
				meter.setCapacity(register.getCapacity());
			}
			if (register.getCapacityDecimal() != null) {
				meter.setCapacityDecimal(register.getCapacityDecimal());
			}
		}

		meter.setRegisterConfigurationList(getRegisterList(newMeter));

		return meter;
	}

	/**
	 * Maps the measure method, reading method and settlement method of the service delivery point
	 * to the message enumerations through valueOf; null methods stay unset. The reading interval
	 * is copied as is, null included. The point must not be null.
	 */
	private ReadingConfiguration getReadingConfiguration(ServiceDeliveryPoint serviceDeliveryPoint) {
		ReadingConfiguration out = new ReadingConfiguration();
		if (serviceDeliveryPoint.getMeasureMethod() != null) {
			out.setMeasureMethod(MeasureMethodType.valueOf(serviceDeliveryPoint.getMeasureMethod().getValue()));
		}
		out.setReadingInterval(serviceDeliveryPoint.getReadingInterval());
		if (serviceDeliveryPoint.getReadingMethod() != null) {
			out.setReadingMethod(ReadingMethodType.valueOf(serviceDeliveryPoint.getReadingMethod()));
		}
		if (serviceDeliveryPoint.getSettlementMethod() != null) {
			out.setSettlementMethod(SettlementMethodType.valueOf(serviceDeliveryPoint.getSettlementMethod().getValue()));
		}
		return out;
	}

	/**
	 * Compares the to side of the main errand's service delivery point change with its from side,
	 * and returns only the fields that differ and are present on the to side. The result is
	 * created lazily, so null means there is nothing to report. Example: the same measure method
	 * on both sides, and a reading interval changing from "1" to "2", yields an object with only
	 * the reading interval set.
	 */
	private NewReadingConfiguration getNewReadingConfiguration(ErrandInfo errandInfo) {
		NewReadingConfiguration out = null;
		ChangeItem<ErrandServiceDeliveryPoint> change = errandInfo
				.getChange(ErrandServiceDeliveryPoint.class);
		if ((change != null) && (change.getTo() != null)) {
			ErrandServiceDeliveryPoint originalDelSite = change.getFrom();
			ErrandServiceDeliveryPoint changedDelSite = change.getTo();
			if ((changedDelSite.getMeasureMethod() != null)
					&& !changedDelSite.getMeasureMethod().equals(originalDelSite.getMeasureMethod())) {
				if (out == null) {
					out = new NewReadingConfiguration();
				}
				out.setMeasureMethod(MeasureMethodType.valueOf(changedDelSite.getMeasureMethod().getValue()));
			}
			// Reading method and interval are strings tested with isBlank, so an empty value on
			// the to side counts as no change; the other two are objects and are only
			// null-checked.
			if (!StringUtil.isBlank(changedDelSite.getReadingMethod())
					&& !changedDelSite.getReadingMethod().equals(originalDelSite.getReadingMethod())) {
				if (out == null) {
					out = new NewReadingConfiguration();
				}
				out.setReadingMethod(ReadingMethodType.valueOf(changedDelSite.getReadingMethod()));
			}
			if (changedDelSite.getSettlementMethod() != null
					&& !changedDelSite.getSettlementMethod().equals(originalDelSite.getSettlementMethod())) {
				if (out == null) {
					out = new NewReadingConfiguration();
				}
				out.setSettlementMethod(SettlementMethodType.valueOf(changedDelSite.getSettlementMethod().getValue()));
			}
			if (!StringUtil.isBlank(changedDelSite.getReadingInterval())
					&& !changedDelSite.getReadingInterval().equals(originalDelSite.getReadingInterval())) {
				if (out == null) {
					out = new NewReadingConfiguration();
				}
				out.setReadingInterval(changedDelSite.getReadingInterval());
			}
		}
		return out;
	}

	/**
	 * Returns null, not an empty list, when the meter has no registers. Each register maps one to
	 * one: the counter type code fills both the measurand name and the svk code, and the metering
	 * unit fills both unit fields.
	 */
	private RegisterConfigurationList getRegisterList(Meter meter) {
		List<Register> registers = meter.getRegisters();
		if ((registers == null) || registers.isEmpty()) {
			return null;
		}

		RegisterConfigurationList list = new RegisterConfigurationList();
		for (Register register : registers) {
			// Fully qualified because the message model has its own Register class besides the
			// utility model Register imported above.
			com.lannezo.wms.integration.messagehandler.data.general.workorder.Register out = new com.lannezo.wms.integration.messagehandler.data.general.workorder.Register();
			if (register.getConstant() != null) {
				out.setConstant(register.getConstant());
			}
			if (register.getAnnualConsumption() != null) {
				out.setConsumption(register.getAnnualConsumption());
			}
			if (register.getCounterNumber() != null) {
				out.setCounterNumber(String.valueOf(register.getCounterNumber()));
			}
			// Null when the register has no usable reading.
			out.setMeterReading(getMeterReading(register));
			out.setMeasurandName(register.getCounterTypeCode());
			out.setMeasureUnit(register.getMeteringUnit());
			out.setMeasurandUnit(register.getMeteringUnit()); // same as measure unit
			out.setSvkCode(register.getCounterTypeCode());
			out.setConsumptionPattern(register.getConsumptionPatternId());
			list.addRegister(out);
		}

		return list;
	}

	/**
	 * Takes the first reading of the register, after isReadingMissing has checked that list index
	 * 0 exists and has a value; for a List, iterator().next() returns that same first element.
	 */
	private MeterReading getMeterReading(Register register) {
		if (isReadingMissing(register)) {
			return null;
		}
		Reading reading = register.getMeterValues().iterator().next();

		MeterReading meterReading = new MeterReading();
		meterReading.setReading(reading.getReadingValue());
		// The category is derived from the reading reason by getReadingCategory.
		meterReading.setReadingCategory(getReadingCategory(reading));
		meterReading.setReadingDate(reading.getReadingDate());
		meterReading.setReadingReason(meterReading.getReadingReason());
		return meterReading;
	}

	/**
	 * True when the register has no readings or the first reading has no value; later readings are
	 * never inspected.
	 */
	private boolean isReadingMissing(Register register) {
		return (register.getMeterValues() == null) || register.getMeterValues().isEmpty()
				|| (register.getMeterValues().get(0).getReadingValue() == null);
	}

	/**
	 * Maps END_READING to END, START_READING to START and ORDINARY_READING to NEW; a null reason
	 * or any other reason falls back to LATEST.
	 */
	private ReadingCategoryType getReadingCategory(Reading reading) {
		if (reading.getReadingReason() == null) {
			return ReadingCategoryType.LATEST;
		}
		if (reading.getReadingReason().equals(ReadingReason.END_READING)) {
			return ReadingCategoryType.END;
		}
		if (reading.getReadingReason().equals(ReadingReason.START_READING)) {
			return ReadingCategoryType.START;
		}
		if (reading.getReadingReason().equals(ReadingReason.ORDINARY_READING)) {
			return ReadingCategoryType.NEW;
		}
		return ReadingCategoryType.LATEST;
	}

	/**
	 * Uses the customer from the original side of the main errand's customer change, falling back
	 * to added customer data; with neither, no customer is set. getChange must return a ChangeItem
	 * even when nothing changed, because its from side is read directly.
	 */
	private void populateCustomer(ErrandInfo errandInfo, WorkOrder wo) {
		ErrandCustomerInfo customerInfo = errandInfo
				.getChange(ErrandCustomerInfo.class).getFrom();
		if (customerInfo == null) {
			customerInfo = errandInfo.getAddData(ErrandCustomerInfo.class);
		}
		if (customerInfo != null) {
			wo.getData().setCustomer(getCustomerData(customerInfo));
		}
	}

	/**
	 * Copies the id and names, the first address of type MAIN (any others are ignored), and phone
	 * contacts by type. When there are several contacts of one type, the last one wins; other
	 * contact types are dropped.
	 */
	private Customer getCustomerData(ErrandCustomerInfo customerInfo) {
		Customer out = new Customer();

		out.setCustomerId(customerInfo.getCustomerId());
		out.setFirstName(customerInfo.getFirstName());
		out.setLastName(customerInfo.getLastName());

		Address mainAddress = null;
		if (customerInfo.getAddresses() != null) {
			Iterator addressIterator = customerInfo.getAddresses().iterator();
			while (addressIterator.hasNext()) {
				Address address = (Address) addressIterator.next();
				if (Address.AddressType.MAIN.equals(address.getAddressType())) {
					mainAddress = address;
					break;
				}
			}
		}

		if (mainAddress != null) {
			com.lannezo.wms.integration.messagehandler.data.general.workorder.Address addressOut = out.getAddress();
			if (addressOut == null) {
				addressOut = new com.lannezo.wms.integration.messagehandler.data.general.workorder.Address();
			}
			addressOut.setCO(mainAddress.getCo());
			addressOut.setCity(mainAddress.getCity());
			addressOut.setZipCode(mainAddress.getZipCode());
			addressOut.setStreet(mainAddress.getStreet());
			// The street number is appended with a space, so street "Main Road" and number "12"
			// give "Main Road 12"; a blank number leaves the street alone.
			if (StringUtil.isBlank(mainAddress.getStreetNo()) == false) {
				addressOut.setStreet(addressOut.getStreet() + " " + mainAddress.getStreetNo());
			}
			// The country code is the fixed constant, while the country name comes from the
			// address.
			addressOut.setCountryCode(countryCode);
			addressOut.setCountryName(mainAddress.getCountry());
			out.setAddress(addressOut);
		}

		if (customerInfo.getContacts() != null) {
			for (Contact contact : customerInfo.getContacts()) {
				if (Contact.ContactInfoType.MOBILE.equals(contact.getContactInfoType())) {
					out.setMobileTelephone(contact.getContactInfo());
				} else if (Contact.ContactInfoType.PHONE_HOME.equals(contact.getContactInfoType())) {
					out.setHomeTelephone(contact.getContactInfo());
				} else if (Contact.ContactInfoType.PHONE_WORK.equals(contact.getContactInfoType())) {
					out.setOfficeTelephone(contact.getContactInfo());
				}
			}
		}

		return out;
	}

	/**
	 * Sets the delivery site, which may be null, and attaches the current and new installation
	 * configurations only when a site exists.
	 */
	private void populateDeliverySite(ErrandInfo errandInfo, WorkOrder wo) {
		wo.getData().setDeliverySite(getDeliverySite(errandInfo));
		if (wo.getData().getDeliverySite() == null) { // no delivery site, nothing more to populate
			return;
		}
		wo.getData().getDeliverySite().setCurrentInstallationConfiguration(getCurrentInstallationConfiguration(errandInfo));
		wo.getData().getDeliverySite().setNewInstallationConfiguration(getNewInstallationConfiguration(errandInfo));
	}

	/**
	 * Builds the target installation configuration from the to side of the main errand's delivery
	 * point change, or from added delivery point data for a new site. It returns null when neither
	 * exists, so a site without a pending change reports only its current configuration.
	 */
	private NewInstallationConfiguration getNewInstallationConfiguration(ErrandInfo errandInfo) {
		NewInstallationConfiguration out = null;
		ErrandServiceDeliveryPoint changedDeliverySite = errandInfo
				.getChange(ErrandServiceDeliveryPoint.class).getTo();

		if (changedDeliverySite == null) {
			changedDeliverySite = errandInfo.getAddData(ErrandServiceDeliveryPoint.class);
		}

		if (changedDeliverySite != null) {
			out = new NewInstallationConfiguration();
			if (changedDeliverySite.getFuse() != null) {
				out.setFuse(String.valueOf(changedDeliverySite.getFuse()));
			}
			out.setPhaseNo(changedDeliverySite.getPhaseNo());
			out.setMeterBoard(changedDeliverySite.getMeterBoard());
			out.setMeterPlacement(changedDeliverySite.getMeterPlacement());
			if (changedDeliverySite.getPremisesTypeId() != null) {
				// The numeric premises type id is turned into text and resolved through
				// PremisesType.valueOf.
				out.setPremisesType(PremisesType.valueOf(String.valueOf(changedDeliverySite.getPremisesTypeId())));
			}
			out.setThread(changedDeliverySite.getThread());
			out.setPremisesTypeOther(changedDeliverySite.getPremisesTypeOther());
			out.setVoltage(changedDeliverySite.getVoltage());

			// servis
			ConnectionPoint connectionPoint = changedDeliverySite.getConnectionPoint();
			if (connectionPoint != null) {
				Servis servis = new Servis();
				Coordinates servisCoords = new Coordinates();

				servis.setServisNumber(connectionPoint.getConnectionPointNumber());
				// Coordinates are copied only as a pair; if either is blank, the Servis still
				// carries an empty Coordinates object.
				if (!(StringUtil.isBlank(connectionPoint.getXCoordinate()))
						&& !(StringUtil.isBlank(connectionPoint.getYCoordinate()))) {
					servisCoords.setXCoordinate(connectionPoint.getXCoordinate());
					servisCoords.setYCoordinate(connectionPoint.getYCoordinate());
				}
				servis.setCoordinates(servisCoords);
				out.setServis(servis);
			}

			// delivery site address
			Address address = changedDeliverySite.getAddress();
			if (address != null) {
				DeliverySiteAddress deliverySiteAddress = new DeliverySiteAddress();
				deliverySiteAddress.setApartmentNo(address.getApartmentNo());
				deliverySiteAddress.setEntrance(address.getEntrance());
				deliverySiteAddress.setLetter(address.getStreetLetter());
				// A blank city or zip code becomes an empty string, so these two fields are always
				// present in the output, unlike the other address parts, which may be null.
				if (StringUtil.isBlank(address.getCity())) {
					deliverySiteAddress.setCity("");
				} else {
					deliverySiteAddress.setCity(address.getCity());
				}
				if (StringUtil.isBlank(address.getZipCode())) {
					deliverySiteAddress.setZipCode("");
				} else {
					deliverySiteAddress.setZipCode(address.getZipCode());
				}
				deliverySiteAddress.setStairs(address.getStairs());
				deliverySiteAddress.setStreet(address.getStreet());
				deliverySiteAddress.setStreetNo(address.getStreetNo());
				deliverySiteAddress.setCountryCode(countryCode);
				deliverySiteAddress.setCountryName(address.getCountry());
				out.setDeliverySiteAddress(deliverySiteAddress);
			}

			// meteraddress
			MeterAddress meterAddress = new MeterAddress();
			// A MeterAddress is always attached once a target site exists, even when every meter
			// address field is null. It is attached before being filled, which works because the
			// same object is referenced.
			out.setMeterAddress(meterAddress);
			meterAddress.setEntrance(changedDeliverySite.getMeterEntrance());
			meterAddress.setLetter(changedDeliverySite.getMeterLetter());
			meterAddress.setStairs(changedDeliverySite.getMeterStairs());
			meterAddress.setStreet(changedDeliverySite.getMeterStreet());
			meterAddress.setStreetNo(changedDeliverySite.getMeterStreetNo());
			// The end of meter address
		}
		return out;
	}

	/**
	 * Mirrors getNewInstallationConfiguration for the original side of the change, with one
	 * difference: it always returns an object, which is empty when there is no original side, as
	 * for a newly added site.
	 */
	private CurrentInstallationConfiguration getCurrentInstallationConfiguration(ErrandInfo errandInfo) {
		CurrentInstallationConfiguration out = new CurrentInstallationConfiguration();
		ErrandServiceDeliveryPoint originalDeliverySite = errandInfo
				.getChange(ErrandServiceDeliveryPoint.class).getFrom();
		if (originalDeliverySite != null) {
			if (originalDeliverySite.getFuse() != null) {
				out.setFuse(String.valueOf(originalDeliverySite.getFuse()));
			}
			out.setPhaseNo(originalDeliverySite.getPhaseNo());
			out.setMeterBoard(originalDeliverySite.getMeterBoard());
			out.setMeterPlacement(originalDeliverySite.getMeterPlacement());
			if (originalDeliverySite.getPremisesTypeId() != null) {
				out.setPremisesType(PremisesType.valueOf(String.valueOf(originalDeliverySite.getPremisesTypeId())));
			}
			out.setPremisesTypeOther(originalDeliverySite.getPremisesTypeOther());
			out.setVoltage(originalDeliverySite.getVoltage());
			out.setThread(originalDeliverySite.getThread());

			// servis
			ConnectionPoint connectionPoint = originalDeliverySite.getConnectionPoint();
			if (connectionPoint != null) {
				Servis servis = new Servis();
				Coordinates servisCoords = new Coordinates();

				servis.setServisNumber(connectionPoint.getConnectionPointNumber());
				if (!(StringUtil.isBlank(connectionPoint.getXCoordinate()))
						&& !(StringUtil.isBlank(connectionPoint.getYCoordinate()))) {
					servisCoords.setXCoordinate(connectionPoint.getXCoordinate());
					servisCoords.setYCoordinate(connectionPoint.getYCoordinate());
				}
				servis.setCoordinates(servisCoords);
				out.setServis(servis);
			}

			// delivery site address
			Address address = originalDeliverySite.getAddress();
			if (address != null) {
				DeliverySiteAddress deliverySiteAddress = new DeliverySiteAddress();
				deliverySiteAddress.setApartmentNo(address.getApartmentNo());
				deliverySiteAddress.setEntrance(address.getEntrance());
				deliverySiteAddress.setLetter(address.getStreetLetter());
				if (StringUtil.isBlank(address.getCity())) {
					deliverySiteAddress.setCity("");
				} else {
					deliverySiteAddress.setCity(address.getCity());
				}
				if (StringUtil.isBlank(address.getZipCode())) {
					deliverySiteAddress.setZipCode("");
				} else {
					deliverySiteAddress.setZipCode(address.getZipCode());
				}
				deliverySiteAddress.setStairs(address.getStairs());
				deliverySiteAddress.setStreet(address.getStreet());
				deliverySiteAddress.setStreetNo(address.getStreetNo());
				deliverySiteAddress.setCountryCode(countryCode);
				deliverySiteAddress.setCountryName(address.getCountry());
				out.setDeliverySiteAddress(deliverySiteAddress);
			}

			// meteraddress
			MeterAddress meterAddress = new MeterAddress();
			out.setMeterAddress(meterAddress);
			meterAddress.setEntrance(originalDeliverySite.getMeterEntrance());
			meterAddress.setLetter(originalDeliverySite.getMeterLetter());
			meterAddress.setStairs(originalDeliverySite.getMeterStairs());
			meterAddress.setStreet(originalDeliverySite.getMeterStreet());
			meterAddress.setStreetNo(originalDeliverySite.getMeterStreetNo());
			// The end of meter address
		}
		return out;
	}

	/**
	 * Builds the delivery site only when a site exists and its delivery site id is non-blank;
	 * otherwise it returns null. The same id fills both the site id and the EAN code field.
	 */
	private DeliverySite getDeliverySite(ErrandInfo errandInfo) {
		ErrandServiceDeliveryPoint deliverySite = getErrandServiceDeliverypoint(errandInfo);
		DeliverySite out = new DeliverySite();
		if ((deliverySite != null) && !StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
			out.setConcessionCode(deliverySite.getConsessionNo());
			out.setDeliverySiteId(deliverySite.getDeliverySiteId());
			out.setDeliverySiteEANCode(deliverySite.getDeliverySiteId());
			out.setGridArea(deliverySite.getGridArea());
			out.setMainSwitchPosition(deliverySite.getMainSwitchPosition());
			out.setReadingArea(deliverySite.getReadingArea());
			out.setReadingInfo(deliverySite.getReadingInfo());
			if (deliverySite.getSelfReading() != null) {
				out.setSelfReading(deliverySite.getSelfReading());
			}

			// net station
			NetStation netStation = new NetStation();
			netStation.setNetStationId(deliverySite.getNetStationId());
			out.setNetStation(netStation);

			// A site without a status gets the id for ACTIVE but no status text; with a status,
			// the text is the enum constant's name.
			if (deliverySite.getStatus() != null) {
				out.setSiteStatus(deliverySite.getStatus().name());
				out.setSiteStatusId(getInstallationStatusType(deliverySite.getStatus()));
			} else {
				out.setSiteStatusId(getInstallationStatusType(ServiceDeliveryPointStatus.ACTIVE));
			}
			out.setTechnicalNumber(deliverySite.getTechnicalNo());
			out.setConcessionCode("");

			District district = new District();

			// The district comes from the site's own district, else from the main errand's
			// district id, else stays an empty District.
			if ((deliverySite != null) && !StringUtil.isBlank(deliverySite.getDistrict())) {
				district.setDistrictId(deliverySite.getDistrict());
			} else if (errandInfo.getDistrictId() != null) {
				district.setDistrictId(String.valueOf(errandInfo.getDistrictId()));
			}

			out.setDistrict(district);
			// district ends.

			return out;
		}
		return null;
	}

	/**
	 * Prefers the original side of the main errand's delivery point change and falls back to added
	 * delivery point data; it returns null when neither exists.
	 */
	private ErrandServiceDeliveryPoint getErrandServiceDeliverypoint(ErrandInfo errandInfo) {
		ErrandServiceDeliveryPoint deliverySite = errandInfo
				.getChange(ErrandServiceDeliveryPoint.class).getFrom();
		if (deliverySite == null) {
			deliverySite = errandInfo.getAddData(ErrandServiceDeliveryPoint.class);
		}
		return deliverySite;
	}

	/**
	 * Maps the site status to an installation status id: ACTIVE "1", CONNECTING "2", CLOSED "3",
	 * DISCONNECTED_NO_CUSTOMER "4", DISCONNECTED_CONTRACT_BREACH and DISCONNECTED_CREDIT_CONTROL
	 * both "5", DISCONNECTED_VOLOUNTARY "6". Any other status, or null, yields null.
	 */
	private InstallationStatusType getInstallationStatusType(ServiceDeliveryPointStatus status) {
		if (status != null) {
			String statusId = "";
			if (ServiceDeliveryPointStatus.ACTIVE.equals(status)) {
				statusId = "1";
			}
			if (ServiceDeliveryPointStatus.CONNECTING.equals(status)) {
				statusId = "2";
			}
			if (ServiceDeliveryPointStatus.CLOSED.equals(status)) {
				statusId = "3";
			}
			if (ServiceDeliveryPointStatus.DISCONNECTED_NO_CUSTOMER.equals(status)) {
				statusId = "4";
			}
			if (ServiceDeliveryPointStatus.DISCONNECTED_CONTRACT_BREACH.equals(status)) {
				statusId = "5";
			}
			if (ServiceDeliveryPointStatus.DISCONNECTED_CREDIT_CONTROL.equals(status)) {
				statusId = "5";
			}
			if (ServiceDeliveryPointStatus.DISCONNECTED_VOLOUNTARY.equals(status)) {
				statusId = "6";
			}
			if (!StringUtil.isBlank(statusId)) {
				return InstallationStatusType.valueOf(statusId);
			}
			return null;
		}
		return null;
	}

	/**
	 * Fills the timestamp list with the mandatory set first and the optional set second, each
	 * sorted on its own, so sort order applies only within each group. Both sets come from the
	 * performer timestamp configuration for the work order errand's type and WO_VERSION, and the
	 * mandatory flag on each entry records its group.
	 */
	private void populateTimestamps(ErrandInfo workOrderErrand, ErrandInfo errandInfo, WorkOrder wo)
			throws ApplicationException {
		Collection<BaseTimestampData> mandatoryTSList = getMandatoryTimestampsForWorkorder(errandInfo, workOrderErrand,
				WO_VERSION);

		TimestampList ammTimestampList = new TimestampList();
		wo.getData().setTimestampList(ammTimestampList);

		for (BaseTimestampData mandatoryTS : mandatoryTSList) {
			TimestampInfo timestampInfo = baseWorkOrderDataUtil.getTimestamp(mandatoryTS);
			timestampInfo.setMandatory(true);
			ammTimestampList.addTimestampInfo(timestampInfo);
		}

		Collection<BaseTimestampData> optionalTSList = getOptionalTimestampsForWorkorder(errandInfo, workOrderErrand,
				WO_VERSION);

		for (BaseTimestampData optionalTS : optionalTSList) {
			TimestampInfo timestampInfo = baseWorkOrderDataUtil.getTimestamp(optionalTS);
			timestampInfo.setMandatory(false);
			ammTimestampList.addTimestampInfo(timestampInfo);
		}

	}

	/**
	 * Entry point for an incoming report, which must be a WorkOrder or the cast throws
	 * ClassCastException. The report is logged first and then handled, so a logging failure stops
	 * handling because its ApplicationException propagates.
	 */
	public void receiveWorkorderReport(Object workOrderReportObject) throws ApplicationException {
		WorkOrder generalWorkOrder = (WorkOrder) workOrderReportObject;
		saveToMessageLog(generalWorkOrder);
		handleWorkorderReport(generalWorkOrder);
	}

	private void handleWorkorderReport(WorkOrder workOrderReport) throws ApplicationException {
		// A new receiver is created for each report and given this handler.
		WorkOrderReceiver workOrderReceiver = new WorkOrderReceiver(this);
		workOrderReceiver.handleWorkOrderReport(workOrderReport);
	}

	/**
	 * Logs the report as XML only when ManualWorkOrderThread reports manual handling; otherwise it
	 * does nothing. The report header is changed in place before marshalling, so afterwards the
	 * caller's object carries the new message id, message type and creation time.
	 */
	private void saveToMessageLog(WorkOrder woReport) throws ApplicationException {
		if (ManualWorkOrderThread.isManualHandling()) {
			try {
				EventHandler eventHandler = EventHandlerFactory.getInstance()
						.getEventHandler(MANUAL_CH5_WORKORDER_REPORT);
				woReport.getHeader().setMessageId(baseWorkOrderDataUtil.getWorkorderMessageId());
				woReport.getHeader()
						.setMessageType(namespace);
				woReport.getHeader().setMessageCreatedTimestamp(new Date());
				StringWriter xmlWriter = new StringWriter();
				Marshaller marshaller = baseWorkOrderDataUtil.getMarshaller(xmlWriter);
				// We do not want a validation on the stringwriter so we turn
				// this off
				marshaller.setValidation(false);
				// XSI type attributes are left out of the generated XML.
				marshaller.setSuppressXSIType(true);
				marshaller.marshal(woReport);
				String delSite = "";
				try {
					// A missing delivery site is only logged, and the message is then logged with
					// an empty delivery site id.
					delSite = woReport.getData().getDeliverySite().getDeliverySiteId();
				} catch (Exception e) {
					LOGGER.error("Couldnt find deliverySiteId!", e);
				}
				// The message carries the XML, the event name, the new message id, the task id,
				// the delivery site id and the batch id, with task id and batch id turned into
				// text by String.valueOf.
				Message message = new Message(xmlWriter.toString(), eventHandler.getEventName(), woReport
						.getHeader().getMessageId(),
						String.valueOf(woReport.getData().getTaskId()),
						delSite, String
								.valueOf(woReport.getData().getBatchId()),
						null);
				eventHandler.logMessage(message);

			} catch (ApplicationException e) {
				// Each checked failure is logged and wrapped in a new ApplicationException,
				// including one that already is an ApplicationException.
				LOGGER.error("saveToMessageLog", e);
				throw new ApplicationException(e);
			} catch (MarshalException e) {
				LOGGER.error("saveToMessageLog", e);
				throw new ApplicationException(e);
			} catch (ValidationException e) {
				LOGGER.error("saveToMessageLog", e);
				throw new ApplicationException(e);
			} catch (IOException e) {
				LOGGER.error("saveToMessageLog", e);
				throw new ApplicationException(e);

			}
		}
	}

	/**
	 * Collects the timestamps that must be reported, using the sort-ordered performer timestamp
	 * configuration for the work order errand's type, the given version and performer unit group
	 * "4". A configured timestamp is mandatory when includeTimestampToTimestampList holds for it.
	 */
	public Collection<BaseTimestampData> getMandatoryTimestampsForWorkorder(ErrandInfo caseData, ErrandInfo woCase,
			String latestWorkorderVersion) throws ApplicationException {
		BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder", "woCase.caseId = '"
				+ woCase.getId() + "' woCase.caseTypeId = '" + woCase.getErrandTypeId()
				+ "' woCase.performerUnitId = '" + woCase.getPerformerUnitId() + "' latestWorkorderVersion = "
				+ latestWorkorderVersion);

		BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
				"pugData.performerUnitGroupId = '4' pugData.performerUnitId = '"
						+ woCase.getPerformerUnitId());

		Collection controlTSList = baseWorkOrderDataUtil.getCasePerformerTimestamps(String
				.valueOf(woCase.getErrandTypeId()), latestWorkorderVersion, true, "4");

		BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder", "controlTSList = '"
				+ controlTSList.size() + "'");

		Iterator it = controlTSList.iterator();
		List<BaseTimestampData> timestamps = new ArrayList();
		while (it.hasNext()) {
			CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();

			// The multiple flag must be non-null, because equals is called on it; only "1" counts
			// as multiple.
			boolean multipleTimestamps = controlTS.getMutlipleTimestamps().equals("1");

			if (multipleTimestamps) {
				ErrandTimestampInfo woTS = woCase

				.getLatestTimestamp(Integer.valueOf(controlTS.getTimestampId()));
				// Multiple kind with no timestamp on the case: one dateless entry is added only
				// when the entry is mandatory to activate (mandatory-if-exists cannot hold without
				// a timestamp) and both send-only flags are "0".
				if (woTS == null) {
					if (includeTimestampToTimestampList(controlTS, woTS)) {
						if ((controlTS.getSendOnlyIfExists().equals("0")) && (controlTS.getSendOnlyIfSet().equals("0"))) {
							BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
							timestamps.add(tsData);
						}
					}
				} else {
					// Multiple kind with timestamps on the case: one entry is added per case
					// timestamp whose id matches, each tested separately. The Integer id is
					// compared to the configured id as text.
					List<com.norlelor.wms.casehandling.model.config.TimestampInfo> timeStampsData = woCase.getTimestamps();
					for (com.norlelor.wms.casehandling.model.config.TimestampInfo tsd : timeStampsData) {
						if ((tsd.getTimestampId().toString().equals(controlTS.getTimestampId()))
								&& (includeTimestampToTimestampList(controlTS, tsd))) {

							BaseTimestampData tsData = getTimestampData(woCase, controlTS, tsd);
							timestamps.add(tsData);
							BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
									"tsData = '" + tsData.getTimestampId() + "'");
						}
					}
				}
			} else {
				// Single kind: only the latest case timestamp of that id counts, and it may be
				// null, which gives an entry without a date.
				ErrandTimestampInfo woTS = woCase

				.getLatestTimestamp(Integer.valueOf(controlTS.getTimestampId()));
				if (includeTimestampToTimestampList(controlTS, woTS)) {
					BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
					timestamps.add(tsData);
					BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
							"tsData = '" + tsData.getTimestampId() + "'");
				}
			}
		}

		// Sorted by the comparator for the work order errand's type; before sorting, the order is
		// the configuration order.
		Collections.sort(timestamps, new WMSCaseTimestampComparator(woCase.getErrandTypeId().toString()));

		return timestamps;
	}

	/**
	 * Collects the timestamps that may be reported: those for which
	 * includeTimestampToTimestampList is false, filtered by the send-only flags. Example for a
	 * single-kind entry with both mandatory flags "0": with SendOnlyIfExists "1" and no case
	 * timestamp, it is left out. With an unset case timestamp and SendOnlyIfSet "1", it is also
	 * left out. With both send-only flags "0", it is added, dateless if no timestamp exists.
	 */
	public Collection<BaseTimestampData> getOptionalTimestampsForWorkorder(ErrandInfo caseData, ErrandInfo woCase,
			String latestWorkorderVersion) throws ApplicationException {
		Collection controlTSList = baseWorkOrderDataUtil.getCasePerformerTimestamps(String
				.valueOf(woCase.getErrandTypeId()), latestWorkorderVersion, true, "4");

		BaseLogHandler.debug(getClass().getName(), "getOptionalTimestampsForWorkorder", "controlTSList = '"
				+ controlTSList.size() + "'");

		Iterator it = controlTSList.iterator();
		List<BaseTimestampData> timestamps = new ArrayList();
		while (it.hasNext()) {
			CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();

			boolean multipleTimestamps = controlTS.getMutlipleTimestamps().equals("1");

			ErrandTimestampInfo woTS = woCase

			.getLatestTimestamp(Integer.valueOf(controlTS.getTimestampId()));
			if (multipleTimestamps) {
				// Multiple kind with no case timestamp: added once, without a date, when the entry
				// is not mandatory to activate and both send-only flags are "0".
				if ((woTS == null)) {
					if (!includeTimestampToTimestampList(controlTS, woTS)) {
						if ((controlTS.getSendOnlyIfExists().equals("0")) && (controlTS.getSendOnlyIfSet().equals("0"))) {
							BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
							timestamps.add(tsData);
						}
					}
				} else {
					// Multiple kind with case timestamps: each matching timestamp is added when
					// not mandatory; if SendOnlyIfSet is "1", it is added only when set.
					// SendOnlyIfExists is already satisfied in this branch.
					for (com.norlelor.wms.casehandling.model.config.TimestampInfo tsd : woCase
							.getTimestamps()) {
						if ((tsd.getTimestampId().toString().equals(controlTS.getTimestampId()))
								&& (!includeTimestampToTimestampList(controlTS, tsd))
								&& ((!(controlTS.getSendOnlyIfSet().equals("1"))) || (CaseUtil.isTimestampSet(tsd)))) {
							BaseTimestampData tsData = getTimestampData(woCase, controlTS, tsd);
							timestamps.add(tsData);
						}
					}
				}
			} else if ((!(includeTimestampToTimestampList(controlTS, woTS)))
					&& ((!(controlTS.getSendOnlyIfExists().equals("1"))) || (woTS != null))
					&& ((!(controlTS.getSendOnlyIfSet().equals("1"))) || (CaseUtil.isTimestampSet(woTS)))) {
				BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
				timestamps.add(tsData);
			}
		}

		Collections.sort(timestamps, new WMSCaseTimestampComparator(woCase.getErrandTypeId().toString()));

		return timestamps;
	}

	/**
	 * Converts one configuration entry and an optional case timestamp into the exchange format.
	 * Date, signature, comment and case timestamp id come from the case timestamp when it exists
	 * and has an id; otherwise the configured timestamp id is used as the case timestamp id.
	 */
	private BaseTimestampData getTimestampData(

	ErrandInfo woCase, CasePerformerTimestampData controlTS, ErrandTimestampInfo woTS) throws ParameterException {
		BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(null);
		tsData.setCaseId(woCase.getId().toString());

		if ((woTS != null) && (woTS.getTimestampDate() != null)) {
			tsData.setTimestampDate(woTS.getTimestampDate());
		}
		tsData.setTimestampId(controlTS.getTimestampId());
		if ((woTS != null) && (woTS.getId() != null)) {
			tsData.setTimestampSignature(woTS.getTimestampSignature());
			tsData.setCaseTimestampId(woTS.getId().toString());
			tsData.setComment(woTS.getComment());
			tsData.setCommentId(woTS.getTimestampCommentId());
		} else {
			tsData.setCaseTimestampId(controlTS.getTimestampId());
		}

		// The configured sort order must be numeric, or Integer.parseInt throws
		// NumberFormatException.
		tsData.setOverriddenSortOrder(Integer.parseInt(controlTS.getSortOrder()));

		// There is no target date unless an offset is configured and the work order errand has a
		// date. The date is formatted to text, rolled by the parsed offset through KSSUtil, and
		// parsed back.
		if (StringUtil.isBlank(controlTS.getTargetDateOffset()) || (woCase.getErrandDate() == null)) {

			tsData.setTargetDate(null);
		} else {
			tsData.setTargetDate(KSSUtil.formatStringToDate(KSSUtil.rollDateString(DateUtil.formatDate(woCase
					.getErrandDate()), Integer.parseInt(controlTS.getTargetDateOffset()))));
		}
		// the AMM timestamp name is used as header when configured
		if ((controlTS.getAmmTimestampName() != null) && (!controlTS.getAmmTimestampName().equals(""))) {
			tsData.setHeader(controlTS.getAmmTimestampName());
		} else {
			// The fallback header is computed from tsData as filled so far, including the
			// timestamp id set above.
			tsData.setHeader(CaseUtil.getTimestampHeader(tsData));
		}
		// The multiple flag is copied only when it is "1"; otherwise it stays at its default.
		if ((controlTS.getMutlipleTimestamps() != null) && (controlTS.getMutlipleTimestamps().equals("1"))) {
			tsData.setMultipleTimestamps(controlTS.getMutlipleTimestamps());
		}
		return tsData;
	}

	/**
	 * Decides whether a configured timestamp counts as mandatory: always when MandatoryToActivate
	 * is "1", and, when MandatoryIfExists is "1", only if the case has that timestamp. Example:
	 * MandatoryToActivate "0" with MandatoryIfExists "1" is mandatory for a case that has the
	 * timestamp and optional for one that lacks it.
	 */
	protected boolean includeTimestampToTimestampList(CasePerformerTimestampData controlTS, ErrandTimestampInfo woTS) {
		return ("1".equals(controlTS.getMandatoryToActivate()))
				|| ((woTS != null) && ("1".equals(controlTS.getMandatoryIfExists())));
	}

	/**
	 * Always requests sort-ordered configuration for performer unit group "4", whatever
	 * orderBySortorder holds.
	 */
	@SuppressWarnings("unchecked")
	public Collection<CasePerformerTimestampData> getCasePerformerTimestamps(String caseTypeId, String version,
			boolean orderBySortorder) throws ApplicationException {
		return baseWorkOrderDataUtil.getCasePerformerTimestamps(caseTypeId, version, true, "4");
	}

	public void cancelWorkOrder(String workOrderId) throws ApplicationException {
	}

	/**
	 * Applies performer-reported timestamps in configuration order, calling handleTimestamp for
	 * each configured timestamp; a false result stops the loop, so later configured timestamps are
	 * not applied. Multiple-kind entries use one reported timestamp: the only one if it has a
	 * date, or the latest one when several were reported. Single-kind entries use the latest
	 * reported timestamp of that id, which may be null.
	 */
	public void handlePerformerTimestamps(ErrandInfo caseData, ErrandInfo woCase,
			com.lannezo.casehandling.data.TimestampList timestampsFromPerformer, String workOrderVersion)
			throws ApplicationException {
		Collection<CasePerformerTimestampData> controlsTSList = getCasePerformerTimestamps(String
				.valueOf(woCase.getErrandTypeId()), workOrderVersion, false);
		TimestampData timestampData;
		for (CasePerformerTimestampData casePerformerTimestampData : controlsTSList) {
			if (casePerformerTimestampData.getMutlipleTimestamps().equals("1")) {
				List<TimestampData> timestamps = timestampsFromPerformer
						.getTimestampsById(casePerformerTimestampData.getTimestampId());
				// A single reported timestamp without a date is skipped.
				if (timestamps.size() == 1) {
					timestampData = timestamps.get(0);
					if ((timestampData.getTimestampDate() != null)
							&& (!(handleTimestamp(caseData, woCase, timestampsFromPerformer,
									casePerformerTimestampData, (BaseTimestampData) timestampData, controlsTSList))))
						break;
				} else if (timestamps.size() > 1) {
					// Example: reports at times 10, 30 and 20 select the one at 30; if any of them
					// has no date, the whole entry is skipped.
					BaseTimestampData latestTimestampData = null;
					for (Iterator<TimestampData> timestampIterator = timestamps.iterator(); timestampIterator.hasNext();) {
						timestampData = timestampIterator.next();
						if (timestampData.getTimestampDate() == null) {
							latestTimestampData = null;
							break;
						}
						if ((latestTimestampData == null)
								|| (timestampData.getTimestampDate().after(latestTimestampData.getTimestampDate()))) {
							latestTimestampData = (BaseTimestampData) timestampData;
						}
					}

					if ((latestTimestampData != null)
							&& (!(handleTimestamp(caseData, woCase, timestampsFromPerformer, casePerformerTimestampData, latestTimestampData, controlsTSList))))
						break;
				}

			} else {
				// Reported timestamps are cast to BaseTimestampData, so the report list must hold
				// that type.
				BaseTimestampData performerTimestamp = (BaseTimestampData) timestampsFromPerformer

				.getLatestTimestampOfType(casePerformerTimestampData.getTimestampId());
				if (!(handleTimestamp(caseData, woCase, timestampsFromPerformer, casePerformerTimestampData,
						performerTimestamp, controlsTSList))) {
					break;
				}
			}
		}
	}

	public void populateAndSaveCase(Object workorder, BaseCaseData caseData) throws ApplicationException {
	}

	/**
	 * Applies one reported timestamp to the work order errand and, depending on the configuration
	 * flags, to the main errand. It returns true to let handlePerformerTimestamps continue and
	 * false to stop it. False is returned only after a failed close or a configured activation
	 * error, while rule violations throw InvalidWorkorderException.
	 */
	protected boolean handleTimestamp(ErrandInfo caseData, ErrandInfo woCase,
			com.lannezo.casehandling.data.TimestampList timestampsFromPerformer, CasePerformerTimestampData controlTS,
			BaseTimestampData perfTS, Collection<CasePerformerTimestampData> controlTSList) throws ApplicationException {
		// && binds tighter than ||, so the report is skipped with true when it is null, when it is
		// unset and has no comment, or when okToHandle refuses it.
		if ((perfTS == null) || (!(CaseUtil.isTimestampSet(perfTS))) && (StringUtil.isBlank(perfTS.getComment()))
				|| (!(okToHandle(woCase, String.valueOf(perfTS.getTimestampId()), timestampsFromPerformer)))) {
			return true;
		}

		Integer wmsWOTimestampId;
		String commentId = perfTS.getCommentId();

		// The result decides below between the OK and NOK target timestamp, and whether activation
		// and closing of the main case may happen.
		boolean hasErrorComment = hasErrorComment(woCase, perfTS);

		// Each flag is true when its configured value is non-blank and not "0"; the activation
		// value also names the timestamp id to set on the main errand.
		boolean activationTimestamp = (controlTS.getActivationTimestamp() != null)
				&& (!(controlTS.getActivationTimestamp().equals(""))) && (!(controlTS.getActivationTimestamp().equals("0")));
		boolean closeWOTimestamp = (controlTS.getCloseWorkorder() != null)
				&& (!(controlTS.getCloseWorkorder().equals(""))) && (!(controlTS.getCloseWorkorder().equals("0")));
		boolean closeMainCaseTimestamp = (controlTS.getCloseMainCase() != null)
				&& (!(controlTS.getCloseMainCase().equals(""))) && (!(controlTS.getCloseMainCase().equals("0")));

		boolean woInAlteration = woCase.getStatus().equals("9");

		// Without a comment id, or with a comment that is not an error, the configured OK
		// timestamp is targeted; otherwise the NOK one is. Both ids must be numeric and at least
		// 1.
		if ((StringUtil.isBlank(commentId)) || (!(hasErrorComment))) {
			wmsWOTimestampId = Integer.valueOf(controlTS.getWmsOkTimestampId());
		} else {
			wmsWOTimestampId = Integer.valueOf(controlTS.getWmsNokTimestampId());
		}

		if (wmsWOTimestampId.intValue() < 1) {
			throw new InvalidWorkorderException(

			"Wrong work order configuration. Performer timestamp WMS_OK_TIMESTAMP_ID or WMS_NOK_TIMESTAMP_ID has value ["
					+ wmsWOTimestampId + "]");
		}

		// The target is the latest timestamp of that id on the work order errand; when missing, it
		// is created on the errand and through the service.
		ErrandTimestampInfo tsToSet = woCase

		.getLatestTimestamp(wmsWOTimestampId);
		if (tsToSet == null) {
			tsToSet = createTimestampOnCase(woCase, wmsWOTimestampId);
		}

		// The performer's signature becomes the external user on both errands before any timestamp
		// is saved.
		caseData.setExternalUser(perfTS.getTimestampSignature());
		woCase.setExternalUser(perfTS.getTimestampSignature());

		CaseHandlingService caseService = CaseHandlingServiceLocator.getService();

		// An already set target keeps its date and signature. When the report has a comment id or
		// a comment, both are copied onto the object, with no setTimestamp call in this branch,
		// and processing continues.
		if (CaseUtil.isTimestampSet(tsToSet)) {
			if ((StringUtil.isBlank(perfTS.getCommentId())) && (StringUtil.isBlank(perfTS.getComment()))) {
				return true;
			}
			tsToSet.setTimestampCommentId(commentId);
			tsToSet.setComment(perfTS.getComment());
			return true;
		}

		// Every timestamp listed in MandatoryToBeSet must already be set on the work order errand;
		// otherwise an InvalidWorkorderException stops processing here.
		checkMandatoryToBeSetAttribute(woCase, controlTS);

		// When a main-case timestamp is configured and the report carries no error, an already set
		// main-case timestamp of that id rejects the report.
		if ((controlTS.getMandatoryTimestampOnMc() != null) && (!(controlTS.getMandatoryTimestampOnMc().equals("")))
				&& (!(controlTS.getMandatoryTimestampOnMc().equals("0"))) && (!(hasErrorComment))) {
			ErrandTimestampInfo mandatoryTSOnMainCase = caseData

			.getLatestTimestamp(Integer.valueOf(controlTS.getMandatoryTimestampOnMc()));
			if ((mandatoryTSOnMainCase != null) && (CaseUtil.isTimestampSet(mandatoryTSOnMainCase))) {
				throw new InvalidWorkorderException(

				"Aktivitet: " + controlTS.getTimestampId()
						+ " f\u00ef\u00bf\u00bdr inte s\u00ef\u00bf\u00bdttas d\u00ef\u00bf\u00bd motsvarande data inte skickats med i arbetsorder");
			}

		}
		// Closing timestamps do not write the OK/NOK target; they set a close timestamp instead.
		// This is "444" when the report carries an error or is itself "444", and that close is
		// refused for work order status "4" or "3". Otherwise it is "25", set after all mandatory
		// timestamps are confirmed.
		if (closeWOTimestamp) {
			ErrandTimestampInfo closeWoTS = null;
			if ((hasErrorComment) || (perfTS.getTimestampId().equals("444"))) {
				if ((woCase.getStatus().equals("4")) || (woCase.getStatus().equals("3"))) {
					throw new InvalidWorkorderException("Unable to close WO with timestamp "
							+ controlTS.getTimestampId() + ", WO has the wrong status");
				}
				closeWoTS = woCase

				.getLatestTimestamp(Integer.valueOf("444"));
			} else {
				checkMandatoryTimestampsToActivate(controlTSList, timestampsFromPerformer, woCase);
				closeWoTS = woCase

				.getLatestTimestamp(Integer.valueOf("25"));
			}
			// Only an existing, unset close timestamp is written; a failed save marks it with
			// comment id "1501" and the error text, then returns false.
			if ((closeWoTS != null) && (!(CaseUtil.isTimestampSet(closeWoTS)))) {
				closeWoTS.setTimestampSignature(perfTS.getTimestampSignature());
				closeWoTS.setTimestampDate(perfTS.getTimestampDate());
				closeWoTS.setTimestampCommentId(commentId);
				closeWoTS.setComment(perfTS.getComment());
				try {
					caseService.setTimestamp(woCase, closeWoTS);
				} catch (Exception e) {

					closeWoTS.setComment("Error when closing the WO: " + e.getMessage());
					closeWoTS.setTimestampCommentId("1501");
					return false;
				}
			}
		} else {
			// For non-closing timestamps, an activation timestamp first requires all mandatory
			// timestamps; then the target gets the reported date, signature, comment and comment
			// id and is saved.
			if ((activationTimestamp) && (!(hasErrorComment))) {
				checkMandatoryTimestampsToActivate(controlTSList, timestampsFromPerformer, woCase);
			}
			tsToSet.setTimestampDate(perfTS.getTimestampDate());
			tsToSet.setTimestampSignature(perfTS.getTimestampSignature());
			tsToSet.setComment(perfTS.getComment());
			tsToSet.setTimestampCommentId(perfTS.getCommentId());

			try {
				caseService.setTimestamp(woCase, tsToSet);
				try {
					// Plain timestamps (neither activation nor closing) are also set on the main
					// errand; any failure there is only logged, so the work order save stands.
					if ((!(activationTimestamp)) && (!(closeMainCaseTimestamp)) && (!(closeWOTimestamp))) {
						// set the timestamp on the main case as well
						createAndSetTimestampOnCase(caseData, perfTS);
					}
				} catch (Throwable e) {
					LOGGER.error("Error occured when setting TS " + perfTS.getTimestampId() + " on case "
							+ caseData.getId());
				}
			} catch (Exception e) {

				// A failed save on the work order errand is wrapped and thrown, ending
				// handlePerformerTimestamps with an exception rather than a false result.
				throw new ApplicationException(e);
			}
		}

		// Activation sets the main errand timestamp named by the activation value, after
		// rechecking the mandatory timestamps; if the main errand lacks a timestamp of that id, it
		// is not created.
		if ((activationTimestamp) && (!(hasErrorComment))) {
			checkMandatoryTimestampsToActivate(controlTSList, timestampsFromPerformer, woCase);
			ErrandTimestampInfo actTS = caseData

			.getLatestTimestamp(Integer.valueOf(controlTS.getActivationTimestamp()));
			if (actTS != null) {
				try {
					actTS.setTimestampSignature(perfTS.getTimestampSignature());
					actTS.setTimestampDate(perfTS.getTimestampDate());

					if ((!(StringUtil.isBlank(commentId))) && (commentId.equals("1000")) && (commentId.equals("0"))
							&& (!(StringUtil.isBlank(actTS.getTimestampCommentId())))) {
						actTS.setTimestampCommentId(commentId);
					}

					caseService.setTimestamp(caseData, actTS);
				} catch (Exception e) {

					// ActivateErrorHandling "1" marks the failure and stops the loop, and "2"
					// marks it and continues; any other value leaves the failure unmarked and
					// carries on.
					if ("1".equals(controlTS.getActivateErrorHandling())) {
						actTS.setComment("Error when closing the WO: " + e.getMessage());
						actTS.setTimestampCommentId("1501");
						return false;
					}
					if ("2".equals(controlTS.getActivateErrorHandling())) {
						actTS.setComment("Error when closing the WO: " + e.getMessage());
						actTS.setTimestampCommentId("1501");
						return true;
					}
				}
			}
		}
		// Closing the main case is skipped while the work order is in alteration (status "9") or
		// the report has an error comment. A main case without a "25" timestamp is skipped
		// silently.
		if ((closeMainCaseTimestamp) && (!(hasErrorComment)) && (!(woInAlteration))) {
			// Closing the main case also requires all mandatory timestamps and writes the main
			// errand's "25" timestamp; a failed save marks it with comment id "1501" and returns
			// false.
			checkMandatoryTimestampsToActivate(controlTSList, timestampsFromPerformer, woCase);
			ErrandTimestampInfo closeCaseTS = caseData

			.getLatestTimestamp(Integer.valueOf("25"));
			if (closeCaseTS == null) {
				return true;
			}

			closeCaseTS.setTimestampSignature(perfTS.getTimestampSignature());
			closeCaseTS.setTimestampDate(perfTS.getTimestampDate());
			closeCaseTS.setTimestampCommentId(commentId);
			closeCaseTS.setComment(perfTS.getComment());

			try {
				caseService.setTimestamp(caseData, closeCaseTS);
			} catch (Exception e) {

				closeCaseTS.setComment("Error when closing the WO: " + e.getMessage());
				closeCaseTS.setTimestampCommentId("1501");

				return false;
			}

		}
		return true;
	}

	/**
	 * Sets a reported timestamp on an errand: the latest timestamp of the reported id is reused or
	 * created, overwritten with date, signature, comment and comment id, and saved. Failures
	 * propagate as Exception to the caller's catch.
	 */
	private void createAndSetTimestampOnCase(ErrandInfo errandInfo, BaseTimestampData timestampData) throws Exception {
		CaseHandlingService caseHandlingService = CaseHandlingServiceLocator.getService();
		ErrandTimestampInfo latestTimestamp = errandInfo.getLatestTimestamp(Integer.valueOf(timestampData
				.getTimestampId()));
		if (latestTimestamp == null) {
			latestTimestamp = createTimestampOnCase(errandInfo, Integer.valueOf(timestampData.getTimestampId()));

		}

		latestTimestamp.setTimestampDate(timestampData.getTimestampDate());
		latestTimestamp.setTimestampSignature(timestampData.getTimestampSignature());
		latestTimestamp.setComment(timestampData.getComment());
		latestTimestamp.setTimestampCommentId(timestampData.getCommentId());

		caseHandlingService.setTimestamp(errandInfo, latestTimestamp);
	}

	/**
	 * MandatoryToBeSet is a comma-separated list of timestamp ids, and a blank value or "0" means
	 * no prerequisite. Example: " 12, ,15" checks 12 and 15 after trimming and skips the empty
	 * entry. The first id whose latest timestamp on the work order errand is unset throws with
	 * error code 999910000, and non-numeric entries throw NumberFormatException.
	 */
	private void checkMandatoryToBeSetAttribute(ErrandInfo woCase, CasePerformerTimestampData controlTS)
			throws InvalidWorkorderException {
		if ((StringUtil.isBlank(controlTS.getMandatoryToBeSet()))
				|| ("0".equals(controlTS.getMandatoryToBeSet()))) {
			return;
		}

		String[] mandatoryTimestamps = controlTS.getMandatoryToBeSet().split(",");
		for (String mandatoryTimestamp : mandatoryTimestamps) {
			mandatoryTimestamp = mandatoryTimestamp.trim();
			if ((!(StringUtil.isBlank(mandatoryTimestamp)))
					&& (!(CaseUtil.isTimestampSet(woCase

					.getLatestTimestamp(Integer.valueOf(mandatoryTimestamp)))))) {
				int errorCode = 999910000;
				throw new InvalidWorkorderException(errorCode, "Activity '{0}' must be set before activity '{1}'.",
						CaseUtil.getTimestampHeader(mandatoryTimestamp), CaseUtil.getTimestampHeader(controlTS
								.getTimestampId()));
			}

		}
	}

	/**
	 * A comment id that is null, empty, "1000" or "0" is never an error. Any other comment id is
	 * an error unless the cached performed-workorder rules for this case type and timestamp
	 * contain that comment id with AllowPerformed "1"; with no cached rules, it counts as an
	 * error.
	 */
	private boolean hasErrorComment(ErrandInfo woCase, BaseTimestampData timestampInfo) throws ApplicationException {
		if ((timestampInfo.getCommentId() == null) || (timestampInfo.getCommentId().equals(""))
				|| (timestampInfo.getCommentId().equals("1000")) || (timestampInfo.getCommentId().equals("0"))) {
			return false;
		}

		PerformedWorkorderRulesData filter = new PerformedWorkorderRulesData();
		filter.setCaseTypeId(String.valueOf(woCase.getErrandTypeId()));
		filter.setTimestampId(String.valueOf(timestampInfo.getTimestampId()));

		Collection<PerformedWorkorderRulesData> exceptions = (Collection) Cache.getInstance().getCachedItem(
				PerformedWorkorderRulesCacheLoader.class, filter.getCacheId());
		if (exceptions != null) {
			for (PerformedWorkorderRulesData exception : exceptions) {
				if ((exception.getCommentId().equals(timestampInfo.getCommentId()))
						&& (exception.getAllowPerformed().equals("1"))) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Appends a new timestamp with the given id to the errand's list, creates it through the case
	 * handling service, and returns whatever getLatestTimestamp then yields for that id.
	 */
	private com.norlelor.wms.casehandling.model.config.TimestampInfo createTimestampOnCase(ErrandInfo errandInfo,
			Integer timestampId) throws ApplicationException {
		com.norlelor.wms.casehandling.model.config.TimestampInfo timestampData =

		CaseHandlingServiceLocator
				.getService(com.norlelor.wms.casehandling.service.config.util.TimestampDataFactory.class)
				.getTimestampData(null);
		timestampData.setTimestampId(timestampId);
		errandInfo.getTimestamps().add(timestampData);
		CaseHandlingServiceLocator.getService().createNewTimestamp(errandInfo, timestampData);
		return errandInfo

		.getLatestTimestamp(timestampId);
	}

	/**
	 * Gatekeeper for reported timestamps: "25", "905", "807" and "784" always pass. Any timestamp
	 * also passes while the work order status is "2" or "10", or when the report holds a set
	 * timestamp of type "2". Example: timestamp "100" on status "5", without a set "2" in the
	 * report, is refused, and handleTimestamp then skips it with true.
	 */
	public boolean okToHandle(ErrandInfo workOrderCase, String timestampId,
			com.lannezo.casehandling.data.TimestampList timestampList) {
		if (("25".equals(timestampId)) || ("905".equals(timestampId))) {
			return true;
		}
		if ((workOrderCase.getStatus().equals("2")) || (workOrderCase.getStatus().equals("10"))) {
			return true;
		}

		if ("807".equals(timestampId)) {
			return true;
		}

		if (timestampList != null) {
			TimestampData timestampData = timestampList.getLatestTimestampOfType("2");

			if ((timestampData != null) && (CaseUtil.isTimestampSet(timestampData))) {
				return true;
			}
		}

		if ("784".equals(timestampId)) {
			return true;
		}

		return false;
	}

	/**
	 * Throws InvalidWorkorderException with code 999910000 for the first configured timestamp that
	 * is mandatory to activate yet neither reported nor set on the work order errand. Entries that
	 * qualify only through MandatoryIfExists already have a set timestamp on the work order
	 * errand, so they always pass.
	 */
	private void checkMandatoryTimestampsToActivate(Collection<CasePerformerTimestampData> controlTSList,
			com.lannezo.casehandling.data.TimestampList timestampsFromPerformer, ErrandInfo woCase)
			throws ApplicationException {
		for (CasePerformerTimestampData controlTSToCheck : controlTSList) {
			com.norlelor.wms.casehandling.model.config.TimestampInfo woTS = getFirstSetTimestamp(woCase,
					Integer.valueOf(controlTSToCheck.getTimestampId()));
			if ((!("1".equals(controlTSToCheck.getMandatoryToActivate())))
					&& ((!("1".equals(controlTSToCheck.getMandatoryIfExists()))) || (woTS == null))) {
				continue;
			}

			BaseTimestampData reportedTimestamp = (BaseTimestampData) timestampsFromPerformer

			.getFirstTimestampOfType(controlTSToCheck.getTimestampId());

			if ((!(CaseUtil.isTimestampSet(reportedTimestamp))) && (!(CaseUtil.isTimestampSet(woTS)))) {
				throw new InvalidWorkorderException(999910000, "Activity {0} is mandatory.",
						CaseUtil.getTimestampHeader(controlTSToCheck.getTimestampId()));
			}
		}
	}

	/**
	 * Returns the first set timestamp with this id in list order, not the latest; null when none
	 * is set.
	 */
	public com.norlelor.wms.casehandling.model.config.TimestampInfo getFirstSetTimestamp(ErrandInfo errandInfo,
			Integer timestampId) {
		List<com.norlelor.wms.casehandling.model.config.TimestampInfo> timestamps = errandInfo
				.getTimestamps();
		for (com.norlelor.wms.casehandling.model.config.TimestampInfo timestampInfo : timestamps) {
			if ((timestampInfo.getTimestampId().equals(timestampId)) && (CaseUtil.isTimestampSet(timestampInfo))) {
				return timestampInfo;
			}
		}
		return null;
	}

	/**
	 * Builds the work order from the id and marshals it to bytes with the shared helper. A
	 * marshalling failure is logged and rethrown as ClientException, while errors from building
	 * propagate unchanged.
	 */
	public byte[] getWorkOrderAsXML(String workOrderCaseId) throws ApplicationException {
		Object workOrder = getWorkOrder(workOrderCaseId);

		try {
			byte[] resultXML = baseWorkOrderDataUtil.marshal(workOrder);
			return resultXML;
		} catch (Exception e) {
			BaseLogHandler.log(getClass().getName(), "getWorkOrderAsXML", "Error trying to Marshal xml object", e);
			throw new ClientException("Error when trying to marshall the WO object. ", "", "", "", e);
		}
	}

	/**
	 * Builds the work order and marshals it with XSI types suppressed; the installation id is the
	 * delivery site id when a delivery site exists. ApplicationException is logged and rethrown as
	 * is, while Castor and IO failures become ClientException.
	 */
	public Message composeMessage(ErrandInfo workOrderErrand, String eventName) throws ApplicationException {
		try {
			String installationId = null;
			WorkOrder workOrder = (WorkOrder) getWorkOrder(workOrderErrand);
			if (workOrder.getData().getDeliverySite() != null) {
				installationId = workOrder.getData().getDeliverySite().getDeliverySiteId();
			}

			StringWriter xmlWriter = new StringWriter();
			Marshaller marshaller = baseWorkOrderDataUtil.getMarshaller(xmlWriter);
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(workOrder);
			return new Message(xmlWriter.toString(), eventName, workOrder.getHeader()
					.getMessageId(), String.valueOf(workOrder.getData().getTaskId()),

					installationId, String.valueOf(workOrder.getData().getBatchId()),
					null);

		} catch (ApplicationException e) {
			LOGGER.error("composeWorkorder", e);
			throw e;
		} catch (MarshalException me) {
			LOGGER.error("composeWorkorder", me);
			throw new ClientException("Unable to compose workorder. ", "", "", "", me);
		} catch (ValidationException ve) {
			LOGGER.error("composeWorkorder", ve);
			throw new ClientException("Unable to compose workorder. ", "", "", "", ve);
		} catch (IOException e) {
			LOGGER.error("composeWorkorder", e);
			throw new ClientException("Unable to compose workorder. ", "", "", "", e);
		}
	}

	/**
	 * Stores the container context that the builder reads for the requesting user.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		objCtx = sessionContext;
	}

	/**
	 * Composes the message under MANUAL_CH5_WORKORDER and logs it through the event handler the
	 * helper selects for it. ApplicationException passes through, and any other exception becomes
	 * ClientException.
	 */
	public void sendWorkorder(ErrandInfo woCase) throws ApplicationException {
		try {
			Message message = composeMessage(woCase, MANUAL_CH5_WORKORDER);
			baseWorkOrderDataUtil.getEventHandler(message).logMessage(message);
			LOGGER.debug("CH5 WO sent");
		} catch (ApplicationException e) {
			BaseLogHandler.log(getClass().getName(), "sendWorkorder", "Exception", e);
			throw e;
		} catch (Exception ve) {
			BaseLogHandler.log(getClass().getName(), "sendWorkorder", "Exception", ve);
			throw new ClientException("Unable to send workorder. ", "", "", "", ve);
		}
	}

	public void sendCancelWorkorder(BaseCaseData woCase) throws ApplicationException {
		// UNSUPPORTED
	}

	public void receiveWorkorderAcknowledge(Object acknowledgeObject) throws ApplicationException {
		// no particular handling necessary for manual handling
	}

	public void receiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException {
		// UNSUPPORTED
	}

	/**
	 * Always returns null.
	 */
	public WorkorderData getWorkorderDataFromReport(Object worData) throws ApplicationException {
		return null;
	}

	public void sendWorkOrderCancellation(BaseCaseData workOrderData) throws ApplicationException {
		// not supported
	}

	public void validateOnSend(ErrandInfo woCase) throws ApplicationException {
		// not supported
	}

	public void validateOnSendCancelation(BaseCaseData woCase) throws ApplicationException {
		// not supported
	}

	public void validateOnReceiveWorkorderReport(Object workOrderReportObject) throws ApplicationException {
		// no particular validation from received data
	}

	public void validateOnReceiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException {
		// not supported
	}

	public Collection<com.norlelor.wms.core.model.casehandling.workorder.WorkOrder> findWorkorderMessagesListForWorkorder(
			String caseId) throws ApplicationException {
		return null;
	}

	/**
	 * No conversion: the report object is returned as received.
	 */
	public Object convertToSpecificFormat(Object workOrderReportObject) {
		return workOrderReportObject;
	}

	/**
	 * Reports false for closing a work order when it is reported manually.
	 */
	public boolean closeWorkorderWhenReportedManually() {
		return false;
	}

	public void sendWorkOrderAcknowledge(Object ackObject, int TRANSACTION_TYPE) throws ApplicationException {
		// not supported
	}

	public String getCurrentWorkorderVersion() {
		return ManualCH5DeliveryHandler.WO_VERSION;
	}

	/**
	 * Fixed group id "0"; the timestamp configuration lookups in this class pass "4" instead.
	 */
	public String getPerformerUnitGroupId() {
		return "0";
	}

	public void isErrorOnMeter(Object checkedObject, Object workorder) {

	}

}
