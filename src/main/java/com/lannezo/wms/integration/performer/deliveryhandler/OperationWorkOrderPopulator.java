/*
 * Builds one OperationWorkOrder message object for a single work order case. The constructor loads
 * the work order, the case it belongs to (or a fallback subcase), that case's main case, and an
 * installation-change view of the case. It stores them in fields that every builder method reads.
 * getOperationWorkorder is the only public entry point. It calls the private builders in a fixed
 * sequence: header, task data, action list from timestamps, delivery site block, servis
 * configuration, electrician data, components and documents. It stamps the creation time last.
 * Lookups go through the delivery handler passed in, service locators, commands bound to the
 * session context, or the shared listbox cache.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;
import com.norlelor.wms.core.service.additional.AmmAvailableService;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.handling.status.CaseStatus;
import com.norlelor.wms.core.service.integration.CustomerServiceInterface;
import com.norlelor.wms.core.service.internal.additional.WorkorderResultListDAOService;
import com.norlelor.wms.core.service.internal.dao.verification.VerificationDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.PerformerWorkOrderGroupServiceRemote;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.dsm.data.installation.CompositeSimpleInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.GetCaseDocumentsCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MoveoutCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.constants.TimestampConstants;
import com.lannezo.wms.casehandling.data.constants.TimestampConstantsImpl;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ActionList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Address;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CommunicationInformationList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ConnectedDeliverySiteList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ConnectedDeliverySiteListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentServisConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CurrentTrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.CustomerData;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteInfoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DeliverySiteList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.DocumentListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ElectricianInformation;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.InternalUnit;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.Key;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.KeyList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingHistoryList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterReadingList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.MeterType;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NetStation;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewDeliverySiteConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewMeterConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewReadingConfiguration;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.NewServisConfig;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.OperationWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PerformerUnit;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PropertyOwner;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.PropertyOwnerList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.RegisterListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCode;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ResultCodeList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.ServiceListItem;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.TrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.VoltageTrafoList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.WorkOrderComponentList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.converter.WorkorderConverter;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.FuseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceLocal;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.ejb.service.property.PropertyVO;
import se.melritix.kss.ejb.util.WorkOrderUtils;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * Populator class for creating OperationWorkorder XML content.
 */

public class OperationWorkOrderPopulator {
	/**
	 * Fixed header values: every message built here names the same requesting system and message
	 * type and reports exactly one record.
	 */
	private final static String REQUESTING_SYSTEM = "WMS";
	private final static String MESSAGE_TYPE = "OperationWorkorder";
	private final static int RECORD_COUNT = 1;
	/**
	 * Concession area sent when neither the installation nor the case supplies a non-blank one.
	 */
	private final static String EMPTY_CONCESSION_CODE = "99";
	/**
	 * Country and language values written into the header and into owner and delivery-site
	 * addresses; they are instance fields, but nothing in this class assigns them after
	 * construction.
	 */
	private String countryCode = "SE";
	private String languageCode = "sv_SE";
	private String countryName = "Sverige";
	/**
	 * The case loaded from the id given to the constructor. Its id, type, status, performer unit,
	 * info text and timestamps feed the header, task data, action list and components.
	 */
	private BaseCaseData workorderData;
	/**
	 * The main case of caseData. It is the same object as caseData when that case is its own main
	 * case; project data, servis data, installer data and the move-out contract come from here.
	 */
	private BaseCaseData mainCaseData;
	/**
	 * The case the message describes. It is the work order's main case, or a first non-work-order
	 * subcase when that case has no installation; installation, district, reason and parent task
	 * fields come from it.
	 */
	private BaseCaseData caseData;
	/**
	 * Either caseData cast to InstallationChangeCase, or a substitute the delivery handler builds
	 * from it. All meter, counter, transformer and ORIGINAL/CHANGED/NEW installation lists are
	 * read from this object, so those getters work for any case type.
	 */
	private InstallationChangeCase installationChangeCaseData;
	private BaseWorkOrderDeliveryHandler deliveryHandler;
	/**
	 * Used to obtain commands bound to this session and to read the caller principal name for the
	 * header.
	 */
	private SessionContext context;
	/**
	 * Value of a timestamp's multiple-timestamps flag that makes getActionInfo take date and user
	 * from the timestamp passed in rather than from the latest timestamp of that type on the case.
	 */
	private final static String IS_MULTIPLE_TIMESTAMP = "1";
   

	/**
	 * OperationWorkOrder populator constructor.
	 * @param workOrderId Work Order id that need to create.
	 * @param deliveryHandler Reference to delivery handler.
	 * @param context Session context
	 * @throws ApplicationException
	 */
	public OperationWorkOrderPopulator(	String workOrderId,
										BaseWorkOrderDeliveryHandler deliveryHandler,
										SessionContext context) throws ApplicationException {
		// Store message and case data in object variables
		this.context = context;
		this.deliveryHandler = deliveryHandler;
		// The loads run in a fixed order because each one needs an id read from the previous
		// result: work order, then its main case, then possibly a subcase, then the main case of
		// whatever caseData ends up as.
		workorderData = loadCaseData(workOrderId);

		// The work order's main case id names the case whose installation, type and timestamps the
		// message describes.
		caseData = loadCaseData(workorderData.getMainCaseId());

		// If the linked case has no installation, use the first non-workorder subcase if one exists
		if (caseData.getInstallationInfo() == null) {
			// When no such subcase exists, caseData keeps the case without installation. Builders
			// that need an installation then skip their work or return null, for example
			// getDeliverySite.
			BaseCaseData firstSubcase =	deliveryHandler.getFirstNonWOSuberrand(workorderData);
			if (firstSubcase != null) {
				caseData = firstSubcase;
			}
		}
		
		// If the executed is the main case, use the same variable
		if (!caseData.getMainCaseId().equals(caseData.getCaseId())) {
			mainCaseData = loadCaseData(caseData.getMainCaseId());
		} else {
			mainCaseData = caseData;
		}
		
		// Only an active installation change case can be used directly. The cast relies on
		// isActiveInstallationChangeCase being true only for InstallationChangeCase instances.
		if (caseData.isActiveInstallationChangeCase()) {
			installationChangeCaseData = (InstallationChangeCase) caseData;
		} else {
			// Other case types get a substitute installation change case built from caseData and
			// its installation. Later code can then ask any case for meter, counter and
			// installation lists.
			installationChangeCaseData = deliveryHandler.getFakedInstallationChangeCase(
					caseData,
					caseData.getInstallationInfo());
		}
	}

	/**
	 * Loads the case with all its data.
	 */
	private BaseCaseData loadCaseData(String caseId) throws ApplicationException {
		// The filter starts with nothing selected and setGetAll then widens it, so the case comes
		// back with all its sub-data for the builders below.
		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetAll();

		// A fresh command is taken for every load and bound to the session context kept in this
		// object.
		GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) CommandUtil
				.getCommand(
						GetCaseDataCommand.class,
						context);

		getCaseDataCommand.setFilter(filter);

		// execute returns the command itself, and getCaseData on it yields the loaded case.
		getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.setCaseId(caseId).execute();

		return getCaseDataCommand.getCaseData();
	}

	/**
	 * Fill header information for work order that will be sent.
	 * @return Fill Header instance.
	 * @throws ApplicationException
	 */
	private Header getOperationWorkOrderHeader() throws ApplicationException {
		// Set header fields for operation work order
		Header header = new Header();

		header.setCountryCode(countryCode);
		header.setLanguageCode(languageCode);
		// Message id and version come from the delivery handler, so repeated builds for the same
		// handler share its current values.
		header.setMessageId(deliveryHandler.getWorkorderMessageId());
		header.setMessageType(MESSAGE_TYPE);
		header.setRecordCount(RECORD_COUNT);
		header.setRequestingSystem(REQUESTING_SYSTEM);
		// The requesting user is the name of the caller principal of the session context given to
		// the constructor.
		header.setRequestingUser(context.getCallerPrincipal().getName());
		// The dispatch id set next is the work order's performer unit id, copied as is, even when
		// null or empty.
		header.setMessageVersion(deliveryHandler.getCurrentWorkorderVersion());
		//set dispatch id
    	header.setDispatchId(workorderData.getPerformerUnitId());
	
		return header;
	}

	/**
	 * Fill Data information from Work order case.
	 * @return Fill data instance.
	 * @throws ApplicationException 
	 */
	private Data getWorkorderCaseData() throws ApplicationException {
		// Task data mixes three sources. Type, status, id and performer unit come from the work
		// order. Reason, parent task and installation fields come from caseData. Project fields
		// come from mainCaseData.
		Data data = new Data();
		// A batch id is sent only when the main case's main case id differs from the id of
		// installationChangeCaseData. For example, when caseData is its own main case and is also
		// the active installation change case, both ids match and no batch id is sent.
		if (!mainCaseData.getMainCaseId().equals(installationChangeCaseData.getCaseId())) {
			data.setBatchId(mainCaseData.getMainCaseId());
		}
		// Task name and task type code are both derived from the work order's case type id, not
		// from caseData's type.
		data.setTaskName(CaseUtil.getCaseTypeName(workorderData.getCaseTypeId()));
		data.setTaskTypeName(CaseUtil.getWorkOrderCode(workorderData.getCaseTypeId()));
		// Group id, group name and internal unit are filled only when a work order group with a
		// non-null id exists for the work order type. Otherwise all three stay unset.
		WorkOrderGroup wog = CaseUtil.getWOGroupByCaseTypeId(workorderData.getCaseTypeId());
		if (wog != null && wog.getId() != null) {
			data.setWorkOrderGroupId(String.valueOf(wog.getId()));
			data.setWorkOrderGroupName(wog.getName());
			data.setInternalUnit(getInternalUnit(wog.getId()));
		}
		data.setProjectId(mainCaseData.getProjectNo());
		data.setProjectName(mainCaseData.getProjectName());
		// The task info set here may be extended below for customer contact cases.
		data.setTaskInfo(getTaskInfo());
		data.setPerformerUnit(getPerformerUnit());
		// The status date is always sent empty; only status id and status text carry the work
		// order status.
		data.setStatusDate(null);
		data.setStatusId(workorderData.getStatusId());
		data.setStatusText(CaseUtil.getCaseStatusText(workorderData));
		data.setServiceTypeId(workorderData.getServiceId());
		// Severity name for the key "3" is the default. Only customer contact cases can replace it
		// below.
		data.setSeverity(CaseUtil.getSeverityName("3"));		
		if(caseData instanceof CustomerContactCase){
			CustomerContactCase cusConCase = (CustomerContactCase)caseData;
			// The supplier task id is set only for a non-null, non-empty reference number;
			// otherwise it stays unset.
			if(cusConCase.getAmmIncidentReferenceNumber() != null && !cusConCase.getAmmIncidentReferenceNumber().equals("")){
				data.setSupplierTaskId(cusConCase.getAmmIncidentReferenceNumber());
			}
			if(cusConCase.getContactPerson() != null && !cusConCase.getContactPerson().equals("")){
				// The contact person is appended after getTaskInfo has applied its 2000-character
				// cut. The task info sent can therefore be longer than 2000 characters.
				data.setTaskInfo(data.getTaskInfo()+" Contact person: "+cusConCase.getContactPerson());
			}
			// A customer contact case with its own severity id uses it. An empty or null id gives
			// the name for "3" again, the same as the default.
			if(cusConCase.getSeverityId() != null && !cusConCase.getSeverityId().equals("")){
				data.setSeverity(CaseUtil.getSeverityName(cusConCase.getSeverityId()));
			}else{
				data.setSeverity(CaseUtil.getSeverityName("3"));
			}
		}

		// Concession area rule: with an installation, only the installation's area can replace the
		// default. The case's own area is used only when there is no installation. For example, an
		// installation with a blank area gives "99" even if the case has an area.
		String concessionArea = EMPTY_CONCESSION_CODE;
		if (caseData.getInstallationInfo() != null) {
			// The milestone area is computed only here, with an installation present, because
			// getMilestoneAreaId reads installation fields for most case types.
			data.setMilestoneAreaId(getMilestoneAreaId());
			InstallationBeanData instData = caseData.getInstallationInfo();

			if (!StringUtil.isBlank(instData.getIConcessionArea())) {
				concessionArea = instData.getIConcessionArea();
			}
		}
		else if (!StringUtil.isBlank(caseData.getConcessionArea())) {
			concessionArea = caseData.getConcessionArea();
		}
        
		data.setConcessionArea(concessionArea);
		data.setTaskId(workorderData.getCaseId());
		data.setTaskTypeId(workorderData.getCaseTypeId());
		//add Performer List only if the workorder is to perform
		if (!WorkOrderUtils.isWorkorderNonPerformer(Integer.parseInt(workorderData.getCaseTypeId()))) {
			// Performers are listed only when WorkOrderUtils does not class the work order type as
			// non-performer. The type id goes through Integer.parseInt, so a non-numeric type id
			// throws NumberFormatException here.
			data.setPerformerList(getPerformerList());
		}
		// Reason name and parent task type fields default to empty strings rather than null when
		// caseData has no reason or type.
		String caseReasonName = "";
		String parentTaskTypeId = "";
		String parentTaskTypeName = "";
		if (!StringUtil.isBlank(caseData.getCaseReasonId())) {
			caseReasonName = CaseUtil.getCaseReasonName(caseData.getCaseReasonId());
		}
		data.setCaseReasonName(caseReasonName);

		if (!StringUtil.isBlank(caseData.getCaseTypeId())) {
			parentTaskTypeId = caseData.getCaseTypeId();
			parentTaskTypeName = CaseUtil.getCaseTypeName(caseData.getCaseTypeId());
		}
		// The parent task is caseData, which can be the fallback subcase chosen in the constructor
		// rather than the work order's own main case.
		data.setParentTaskId(caseData.getCaseId());
		data.setParentTaskTypeId(parentTaskTypeId);
		data.setParentTaskTypeName(parentTaskTypeName);

		return data;
	}

	/**
	 * Looks up the performer work-order group by caseData's case type and the given group id. Note
	 * that caseData is used, not the work order type used to find the group. Returns null when
	 * none is found, so Data gets no internal unit.
	 */
	private InternalUnit getInternalUnit(Long woGroupId){
		PerformerWorkOrderGroupServiceRemote pwogService = ServiceLocator
															.getService(PerformerWorkOrderGroupServiceRemote.class);
        
		PerformerWorkOrderGroup pwog = pwogService.getWorkOrderGroupByCaseTypeIdAndWOGroupId(caseData.getCaseTypeId(),
																		String.valueOf(woGroupId));
		InternalUnit internalUnit= null;
		if(pwog != null){
			internalUnit = new InternalUnit();
			internalUnit.setInternalUnitId(pwog.getInternalUnitId());
			internalUnit.setInternalUnitName(pwog.getInternalUnitName());
			internalUnit.setInternalUnitReferenceName(pwog.getInternalUnitReferenceName());
		}
		
		return internalUnit;
	}
	
	/**
	 * @return MilestoneAreaId String
	 */
	private String getMilestoneAreaId() throws ApplicationException {
		// For case type 157, the area comes from the AMM info rows of the main case. Only when
		// exactly one row loads is its ammArea returned; zero or several rows fall through to the
		// empty string.
		CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
		//for AMM case we use ammArea
		if(caseData.isCaseType(157)){
			caseAmmInfo.setCaseId(caseData.getMainCaseId());
			Collection collectionOfAmmInfo = deliveryHandler.getPlanRollOutService().loadCaseAmmInfo(caseAmmInfo, false);
			if (collectionOfAmmInfo.size() == 1) {
				Iterator it = collectionOfAmmInfo.iterator();
				PlanRollOutListData planRollOutListData = (PlanRollOutListData)it.next();
				return planRollOutListData.getAmmArea();
			}
		}else{
			// MSA id of the delivery site; not sent for case type 211
			String msaId = caseData.getMSAId();
			// Other case types ask the plan rollout service for an MSA id from network, reading
			// area, post code and the case's own MSA id. The installation is read without a null
			// check, so callers must only call this when caseData has an installation.
			msaId = deliveryHandler.getPlanRollOutService().getMSAForDeliverySite(caseData.getNetwork(), 
												  caseData.getInstallationInfo().getIReadingArea(), 
												  caseData.getInstallationInfo().getIPostCode(), msaId);
		
			// The resolved id is dropped, and "" returned, when it is null or empty, or when the
			// work order (not caseData) is of type 211.
			if(msaId != null && !"".equalsIgnoreCase(msaId) && !workorderData.isCaseType(211)){			
				return msaId;
			}
		}
		
		return "";
	}

								
	/**
	 * 
	 * @return
	 */
	private PerformerUnit getPerformerUnit() {
		// Returns null for a null or empty performer unit id, which leaves PerformerUnit out of
		// Data. The unit name is looked up in the cached PERFORMER_UNIT_LIST listbox.
		if (workorderData.getPerformerUnitId() != null && 
				!workorderData.getPerformerUnitId().equals("")) {
			PerformerUnit performerUnit = new PerformerUnit();
			performerUnit.setPerformerUnitId(workorderData.getPerformerUnitId());
			performerUnit.setPerformerUnitName(ListBoxCacheManager.getSelectedNameFromCachList("PERFORMER_UNIT_LIST",
																							   workorderData.getPerformerUnitId()));
			return performerUnit;
		}
		return null;
	}
	
	/**
	 * 
	 * @return
	 */
	private String getTaskInfo() {
		// Joins up to three parts: the old installation id sentence, the work order's info, and,
		// for disconnection or reconnection cases, caseData's info. Example: old id "123" and work
		// order info "x" give "Old InstallationId = 123. x". With no old id the result is " x",
		// with a leading space.
		String taskInfo = "";
		if (caseData.getInstallationInfo() != null && 
				!StringUtil.isBlank(caseData.getInstallationInfo().getIInstallationIdOld())) {
            taskInfo = "Old InstallationId = " + caseData.getInstallationInfo().getIInstallationIdOld() + ".";
		}
		if (!StringUtil.isBlank(workorderData.getCaseInfo())) {
			taskInfo += " " + workorderData.getCaseInfo();
		}
		
		// The contains check keeps caseData's info from appearing twice when the text already
		// holds it, for example when the work order info equals the case info.
		if((caseData.isDisconnectionCase() || caseData.isReconnectionCase()) && caseData.getCaseInfo() != null && !taskInfo.contains(caseData.getCaseInfo())){
			taskInfo += " " + caseData.getCaseInfo();
		}
		
		// The text is cut to its first 2000 characters; shorter text is returned unchanged.
		if (taskInfo.length() > 2000) {
			taskInfo = taskInfo.substring(0, 2000);
		}
		return taskInfo;
	}

	/**
	 * 
	 * @return
	 * @throws ApplicationException
	 */
	private ActionList getActionList() 
		throws ApplicationException {
			// The configured work order version is passed to every timestamp lookup below, so it
			// decides which mandatory and optional timestamps the delivery handler returns.
			String version = WMSConfig.getMasterInterfaceProperty().getCurrentWorkOrderVersion();
			ActionList actionList = new ActionList();
	
			// Every work order type except 501 takes the simple path: caseData's timestamps for
			// this work order. Dates and users are read from the work order itself.
			if (!CaseUtil.caseTypeEquals(workorderData, new int[] { 501 })) {
				
				actionList = addTSToActionList(actionList, caseData, workorderData, workorderData, version);
			}
			else {		
				// Get TS for Work order and for Info Update 
				boolean isErrandCancel = false;
				// For type 501, two sources are merged. The "general" source is the work order
				// returned by getLatestNonAmmWorkOrder for this work order. The "info update"
				// source is the 501 work order itself.
				BaseCaseData woDataGeneralForPerformer = BaseWorkOrderDataUtil.getLatestNonAmmWorkOrder(workorderData);
				BaseCaseData woDataGeneralForActionInfo = woDataGeneralForPerformer;

				// Without such a work order, the 501 work order stands in as the general performer
				// source and caseData supplies general dates and users. Cancellation is then
				// judged by caseData's status instead of that work order's status.
				if (woDataGeneralForPerformer == null) {
					woDataGeneralForPerformer = workorderData;
					woDataGeneralForActionInfo = caseData;
					if(CaseUtil.caseStatusEquals(caseData, CaseStatus.CANCELLED)){
						isErrandCancel = true;
					}
				}else if(CaseUtil.caseStatusEquals(woDataGeneralForPerformer, CaseStatus.CANCELLED)){
					isErrandCancel = true;
				}
				
				
				
				// Both info-update roles use the 501 work order itself: it selects which
				// timestamps apply and supplies their dates and users.
				BaseCaseData woDataInfoUpdateForPerformer = workorderData;
				BaseCaseData woDataInfoUpdateForActionInfo = workorderData;
				
				// Not cancelled: general timestamps are added before info-update ones, mandatory
				// before optional. An info-update timestamp is skipped when the first entry of the
				// same type already has a date and a user. Otherwise a second entry of that type
				// is appended.
				if(!isErrandCancel){
					// Get mandatory TS Collections for Work order and for Info Update 
					Collection<BaseTimestampData> mandatoryTSListGeneral = deliveryHandler.getMandatoryTimestampsForWorkorder(caseData, woDataGeneralForPerformer, version);
					Collection<BaseTimestampData> mandatoryTSListInfoUpdate = deliveryHandler.getMandatoryTimestampsForWorkorder(caseData, woDataInfoUpdateForPerformer, version);
					// Add  mandatory TS Collection for Work order to action list 
					actionList = addTimestampsToActionListInfoUpdate(actionList, mandatoryTSListGeneral, woDataGeneralForActionInfo, true);
					// Add mandatory TS Collection for Info Update to action list 
					actionList = addTimestampsToActionListInfoUpdate(actionList, mandatoryTSListInfoUpdate, woDataInfoUpdateForActionInfo, true);
					
					// Optional timestamps are added only when the master interface configuration
					// enables them. This flag is checked separately in addTSToActionList too.
					if (WMSConfig.getMasterInterfaceProperty().isSendOptionalTimetsamps()){
						// Get optional TS Collections for Work order and for Info Update 
						Collection<BaseTimestampData> optionalTSListGeneral = deliveryHandler.getOptionalTimestampsForWorkorder(caseData, woDataGeneralForPerformer, version);
						Collection<BaseTimestampData> optionalTSListInfoUpdate = deliveryHandler.getOptionalTimestampsForWorkorder(caseData, woDataInfoUpdateForPerformer, version);
						// Add  optional TS Collection for Work order to action list 
						actionList = addTimestampsToActionListInfoUpdate(actionList, optionalTSListGeneral, woDataGeneralForActionInfo, false);
						// Add optional TS Collection for Info Update to action list 
						actionList = addTimestampsToActionListInfoUpdate(actionList, optionalTSListInfoUpdate, woDataInfoUpdateForActionInfo, false);
					}
				}else{
					// Get mandatory TS Collections for Info Update 
					Collection<BaseTimestampData> mandatoryTSListInfoUpdate = deliveryHandler.getMandatoryTimestampsForWorkorder(caseData, woDataInfoUpdateForPerformer, version);
					
					// Get optional TS Collections for Info Update 
					Collection<BaseTimestampData> optionalTSListInfoUpdate = deliveryHandler.getOptionalTimestampsForWorkorder(caseData, woDataInfoUpdateForPerformer, version);
					
					// Cancelled case: only the info-update timestamps are used. The optional ones
					// are merged into the mandatory collection, so the loop below sees them all,
					// and every entry it adds is marked mandatory.
					if (optionalTSListInfoUpdate != null && !optionalTSListInfoUpdate.isEmpty()) {
						mandatoryTSListInfoUpdate.addAll(optionalTSListInfoUpdate);
					}
					
					// Only timestamp ids 1011, 25 and 910 produce entries in the cancelled case;
					// every other id in the merged collection is ignored.
					for (BaseTimestampData ts : mandatoryTSListInfoUpdate) {
						
						if("1011".equals(ts.getTimestampId())) {
							actionList.addActionInfo(getActionInfo(
									woDataInfoUpdateForActionInfo,
									ts,
									true ,
									isMultipleTimestamp(ts)));
						}
						// For 25, the date and signature on ts are replaced with those of
						// caseData's latest 456 timestamp when one exists. getActionInfo reads ts
						// itself only when its multiple-timestamps flag is "1"; otherwise it reads
						// the latest 25 on the work order.
						if("25".equals(ts.getTimestampId())) {
							//if exists then send cancel 456 timestamp's date & user
							TimestampData tsCancel = caseData.getTimestampList().getLatestTimestampOfType("456");
							if(tsCancel != null){
								ts.setTimestampDate(tsCancel.getTimestampDate());
								ts.setTimestampSignature(tsCancel.getTimestampSignature());
							}
                    		
							actionList.addActionInfo(getActionInfo(
									woDataInfoUpdateForActionInfo,
									ts,
									true ,
									isMultipleTimestamp(ts)));
						}
						if("910".equals(ts.getTimestampId())) {
							// For 910, the date on ts comes from the latest 910 on the general
							// source, or from caseData's date-time when that is missing or has no
							// date. The signature on ts is left unchanged.
							BaseTimestampData tsWorkEndedFromGeneral = (BaseTimestampData) woDataGeneralForActionInfo.getLatestTimestamp("910");
							if (tsWorkEndedFromGeneral != null && tsWorkEndedFromGeneral.getTimestampDate() != null){
								ts.setTimestampDate(tsWorkEndedFromGeneral.getTimestampDate());
					
							} else {
								ts.setTimestampDate(caseData.getCaseDateTime());
							}
							
							actionList.addActionInfo(getActionInfo(
									woDataInfoUpdateForActionInfo,
									ts,
									true ,
									isMultipleTimestamp(ts)));
						}
					}
				}
		}
	
		return actionList;
		}
	
	
	/**
	 * Method adds mandatory and optional timestamps to actionInfo List
	 *
	 * @param actionList ActionInfoList 
	 * @param caseData BaseCaseData the timestamps are taken for
	 * @param woDataForPerformer BaseCaseData for performer
	 * @param woDataForActionInfo BaseCaseData for action list info (date, user, etc)
	 * @param version of message
	 * @return ActionList
	 * @throws ApplicationException
	 */
	
	private ActionList addTSToActionList(ActionList actionList, BaseCaseData caseData, BaseCaseData woDataForPerformer, BaseCaseData woDataForActionInfo,String version) throws ApplicationException{
		
			// Mandatory timestamps come first, then optional ones when configured. Unlike
			// addTimestampsToActionListInfoUpdate, there is no check against entries already in
			// the list. Note that the caseData parameter here shadows the field of the same name.
			Collection<BaseTimestampData> mandatoryTSList = deliveryHandler.getMandatoryTimestampsForWorkorder(caseData, woDataForPerformer, version);
			actionList = addTimestampsToActionList(actionList, mandatoryTSList, woDataForActionInfo, true);
			
			if (WMSConfig.getMasterInterfaceProperty().isSendOptionalTimetsamps()){
				Collection<BaseTimestampData> optionalTSList = deliveryHandler.getOptionalTimestampsForWorkorder(caseData, woDataForPerformer, version);
				actionList = addTimestampsToActionList(actionList, optionalTSList, woDataForActionInfo, false);
			}
		
		return actionList;
	}
	
	/**
	 * Method adds timestamps to actionInfo List
	 *
	 * @param actionList ActionInfoList 
	 * @param tsList Collection of timestamp data
	 * @param woDataForActionInfo BaseCaseData
	 * @param isMandatory, boolean
	 * @return ActionList
	 * @throws ApplicationException
	 */
	private ActionList addTimestampsToActionList(ActionList actionList, Collection<BaseTimestampData> tsList, BaseCaseData woDataForActionInfo, boolean isMandatory) throws ApplicationException {
		// One ActionInfo per timestamp, in collection order. An empty collection leaves the list
		// as it was, and a null collection throws NullPointerException in the for-each loop.
		for (BaseTimestampData ts : tsList) {
			actionList.addActionInfo(getActionInfo(
					woDataForActionInfo,
					ts,
					isMandatory ,
					isMultipleTimestamp(ts)));
			
		}
		return actionList;
	}
	
	
	/**
	 * Method adds all timestamps ID to actionInfo List excluding timestamp already
	 * set with specific ID
	 * 
	 * @param actionList
	 * @param tsList
	 * @param woDataForActionInfo
	 * @param isMandatory
	 * @return ActionList
	 * @throws ApplicationException
	 */
	private ActionList addTimestampsToActionListInfoUpdate(
			ActionList actionList,
			Collection<BaseTimestampData> tsList,
			BaseCaseData woDataForActionInfo,
			boolean isMandatory) throws ApplicationException {
		for (BaseTimestampData ts : tsList) {

				// Duplicate check by timestamp type id against what earlier calls have already
				// added to the same list.
				boolean isTSSetInActionList = isTSSetInActionInfo(actionList, ts
						.getTimestampId());
	
				if (!isTSSetInActionList) {
					actionList.addActionInfo(getActionInfo(woDataForActionInfo, ts,
							isMandatory, isMultipleTimestamp(ts)));
				}
		}
		return actionList;
	}
	
	/**
	 * True only when the timestamp's multiple-timestamps flag equals "1".
	 */
	private boolean isMultipleTimestamp(BaseTimestampData ts){
		return StringUtil.equals(ts.getMultipleTimestamps(), IS_MULTIPLE_TIMESTAMP);
	}
    /**
     * Tells if the timestamp is set in action info
     *
     * @param actionList the action list
     * @param ts the timestamp id
     * 
     * @return boolean true if the timestamp is set
     */
	private boolean isTSSetInActionInfo(ActionList actionList, String ts) {

		// Only the first entry with a matching action type id is examined. The result is whether
		// that entry has a date and a non-blank user; later entries of the same type are never
		// looked at.
		for (ActionInfo actionInfo : actionList.getActionInfo()) {
			// Type ids are compared as text after String.valueOf on the int id. For example, 910
			// matches "910" but not "0910".
			if (StringUtil.equals(String.valueOf(actionInfo.getActionTypeId()), ts)) {
				return (actionInfo.getActionDate() != null && !StringUtil
						.isBlank(actionInfo.getActionUser()));
			}
		}
		return false;
	}

	private ActionInfo getActionInfo(
			BaseCaseData workorderData,
			BaseTimestampData in,
			boolean isTimestampMandatory,
			boolean isMultipleTimestamps) throws ApplicationException {
		ActionInfo out = new ActionInfo();

		out.setActionComment(in.getComment());
		// Fixed comment rule: for a timestamp that is set, a null, blank or "1000" comment id
		// (after trimming) gives "1000". Any other id is copied, as checked next. A timestamp that
		// is not set gets no fixed comment. Example: id " 1000 " gives "1000", and id "12" gives
		// "12".
		if ((in.getCommentId() == null || in.getCommentId().trim().equals("") || in
				.getCommentId().trim().equals("1000"))
				&& CaseUtil.isTimestampSet(in)) {
			out.setActionFixedComment("1000");
		}

		// Reached with a fixed comment still null only when the id is non-null, not blank after
		// trimming and not "1000", or when the timestamp is not set; in the latter case nothing is
		// set.
		if (out.getActionFixedComment() == null
				&& in.getCommentId() != null
				&& !in.getCommentId().equals("1000")
				&& CaseUtil.isTimestampSet(in)) {
			out.setActionFixedComment(in.getCommentId());
		}
		
		// Both ids are parsed with Integer.parseInt, so a non-numeric case timestamp id or
		// timestamp id throws NumberFormatException and the whole message build fails.
		out.setActionId(Integer.parseInt(in.getCaseTimestampId()));
		out.setActionName(in.getHeader());
		out.setActionTypeId(Integer.parseInt(in.getTimestampId()));
		
		// Only the first prohibited dependent timestamp id is sent; the array must be non-null,
		// and an empty array sends nothing.
		if (in.getProhibitedDependentTimestamps().length > 0){
			out.setActionMandatoryToSetWithActionTypeId(in.getProhibitedDependentTimestamps()[0]);
		}
		
		out.setActionMandatoryToSet(isTimestampMandatory);
		
		// The target date comes from the field caseData, not from the work order passed in. It is
		// set only for mandatory entries whose case date is not blank.
		if(isTimestampMandatory && !StringUtil.isBlank(caseData.getCaseDate())){
			out.setActionTargetDate(caseData.getCaseDateTime());
		}
		BaseTimestampData timestamp = null;
		// A multiple timestamp keeps its own date and user. Otherwise date and user come from the
		// latest timestamp of the same type on the given work order, and both stay unset when
		// there is none.
		if(isMultipleTimestamps){
			timestamp = in;
		}else{
			timestamp = (BaseTimestampData) workorderData.getLatestTimestamp(in.getTimestampId());
		}
				
		if (timestamp != null) {
			out.setActionDate(timestamp.getTimestampDate());
			out.setActionUser(timestamp.getTimestampSignature());
		}
		
		return out;
	}

	private DeliverySiteInfoList getDeliverySite() throws ApplicationException {
		InstallationBeanData instData = caseData.getInstallationInfo();
		DeliverySiteInfoList out = null;
		BaseCaseData woData = workorderData;
		// Same 501 substitution as in getActionList: work order fields below (result codes,
		// configurations, meter list type, timestamps) are read from the latest non-AMM work order
		// when one exists.
		if (CaseUtil.caseTypeEquals(workorderData, new int[] { 501 })) {
			// if the case is 501, get the latest corresponding perf work order case
			woData = BaseWorkOrderDataUtil.getLatestNonAmmWorkOrder(workorderData);
			// if not found, use the AMM workorder case (could be cancelled)
			if (woData == null) {
				woData = workorderData;
			}
		}

		// Without an installation nothing is built and null is returned. getOperationWorkorder
		// then adds no delivery site list at all.
		if (instData != null) {
			out = new DeliverySiteInfoList();
			out.setConcessionCode(instData.getIConcessionArea());
			out.setDeliverySiteId(instData.getIInstallationId());
			// The EAN code is the plain concatenation of country, industry, company and
			// installation parts, in that order, with no separator.
			out.setDeliverySiteEANCode(
					instData.getIEanCountryCode() 
					+ instData.getIEanIndustryCode()
					+ instData.getIEanCompanyCode() 
					+ instData.getIEanInstallationId());
			out.setGridArea(instData.getINetwork());
			out.setCustomerContractExpiryDate(getCustomerContractExpiryDate());
			out.setKeyOrderId(getKeyOrderId());
			out.setKeyList(getKeys());
			out.setRealEstateName(instData.getIBlock());
			out.setRealEstateCode(instData.getIPlot()); 

			// Net station coordinates are the substation positions turned into text with
			// String.valueOf, and the coordinate type is always sent as an empty string.
			NetStation netStation = new NetStation();
			Coordinates netStationCoordinates = new Coordinates();
			netStationCoordinates.setCoordinateType("");
			netStationCoordinates.setXCoordinate(String.valueOf(instData.getISubStationXPosition()));
			netStationCoordinates.setYCoordinate(String.valueOf(instData.getISubStationYPosition()));
			netStation.setCoordinates(netStationCoordinates);
			netStation.setNetStationId(instData.getISubStationId());
			out.setNetStation(netStation);
			out.setSiteStatus(instData.getIStatus());
			out.setDeliverySiteTypeId(instData.getIInstallationType());
			out.setDeliverySiteType(getListBoxValue("INSTALLATION_TYPE_LIST",
					instData.getIInstallationType()));
			out.setDeliverySiteSubTypeId(instData.getIInstallationSubType());
			out.setDeliverySiteSubType(getListBoxValue("INSTALLATION_SUB_TYPE_LIST",
					instData.getIInstallationSubType()));

			// Verification status, its listbox name and its date are sent only when a last
			// verification exists for the installation id and network.
			VerificationBeanData verificationData = getLastVerification(instData
					.getIInstallationId(), instData.getINetwork());
			if (verificationData != null) {
				out.setDeliverySiteVerificationStatusId(verificationData.getVerStatus());
				out.setDeliverySiteVerificationStatus(getListBoxValue("VERIFICATION_STATUS_LIST",
						verificationData.getVerStatus()));
				out.setLatestDeliverySiteVerificationStatusDate(
						DateUtil.parseSimpleDate(verificationData.getVerVerificationDate()));
			}

			// Result codes are read for woData, which for a 501 work order can be a different work
			// order than the one the message is about.
			out.setResultCodeList(getResultCodeList(woData));

			out.setConnectedDeliverySiteList(getConnectedDeliverySiteList());

			out.setDistrict(instData.getIDistrict());
			out.setSiteStatusId(AmmDataConverter.convertWMSInstallationStatusToAMM(instData
					.getIStatus()));

			// For case types 180, 160, 170 and 174, new configurations are sent with fallback to
			// current installation values forced on. All other types send the current
			// configurations from the ORIGINAL installation info.
			if (OperationWorkOrderUtil.checkCaseType(caseData, 180, 160, 170, 174)) {
				out.setNewDeliverySiteConfig(getNewInstallationConfiguration(woData, true));
				out.setNewReadingConfiguration(getNewReadingConfiguration(true));
			}
			else {
				out.setCurrentDeliverySiteConfig(getCurrentInstallationConfiguration(woData));
				out.setCurrentReadingConfiguration(getCurrentReadingConfiguration());
			}

			CaseMeterInfoData meterToChange = null;
			// Meter list type is "ORIGINAL" unless the work order is of type 203 and caseData of
			// type 157, which selects "PRESENT". The same type is used for current meter and
			// reading history.
			String caseMeterListType = "ORIGINAL";

			if( woData.isCaseType(203) && caseData.isCaseType(157)) {
				caseMeterListType = "PRESENT";
			}

			// Only the first meter of the selected list is considered. Without one, neither
			// current meter config nor reading history is sent.
			List meterList = installationChangeCaseData.getCaseMeterList(caseMeterListType);
			if (meterList != null && meterList.size() > 0) {
				meterToChange = (CaseMeterInfoData) meterList.get(0);
			}

			// getCurrentMeter takes the same first meter again from the same list, so both calls
			// refer to the same meter.
			if( meterToChange != null ) {
				out.setCurrentMeterConfig((CurrentMeterConfig) getCurrentMeter(caseMeterListType, woData));
				out.setMeterReadingHistoryList(populateMeterReadings(meterToChange.getMeterno(), caseMeterListType));
			}
			
			// New meter data is added only for an active installation change case, since
			// getNewMeter and the casts below require caseData to be an InstallationChangeCase.
			if (caseData.isActiveInstallationChangeCase()) {
				out.setNewMeterConfig(getNewMeter());
				InstallationChangeCase icCase = (InstallationChangeCase)caseData;
				CaseMeterInfoData newMeter = 
					(icCase.getCaseMeterList("NEW").size() > 0 ?
							(CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0) :
								null);
				// The register list comes from the first NEW meter when there is one and
				// getNewMeter produced a config. Otherwise it comes from the first CHANGED meter,
				// except for case type 162.
				if (newMeter != null && out.getNewMeterConfig() != null) {
					out.getNewMeterConfig().setRegisterList(getNewRegisterList(newMeter));
				}
				else if (icCase.getCaseMeterList("CHANGED").size() > 0
						&& !CaseUtil.caseTypeEquals(caseData, 
								new int[] { 162 })) {
					CaseMeterInfoData changedMeter = 
							(CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
					if (changedMeter != null) {
						// If getNewMeter returned null, a bare NewMeterConfig holding only the
						// CHANGED meter's number is created before its register list is set.
						if (out.getNewMeterConfig() == null) {
							out.setNewMeterConfig(new NewMeterConfig());
							out.getNewMeterConfig().setMeterId(changedMeter.getMeterno());
						}
						out.getNewMeterConfig().setRegisterList(getNewRegisterList(changedMeter));
					}
				}
				// Timestamps 202 and 459 on woData decide below whether new configurations fall
				// back to current installation values.
				boolean changeMeter = (woData.getLatestTimestamp("202") != null ? true : false);
				boolean addNewMeter = (woData.getLatestTimestamp("459") != null ? true : false);

				// For work orders not of type 203, new site and reading configurations are filled
				// only if the branch for types 180/160/170/174 left them null. For type 203 the
				// reading configuration is always replaced, and its fallback depends on timestamp
				// 498.
				if (!woData.isCaseType(203)){
					if (out.getNewDeliverySiteConfig() == null) { // If installation change timestamps are not set, still create a blank DS Config if meter was 
						// changed
						out.setNewDeliverySiteConfig(getNewInstallationConfiguration(woData, changeMeter || addNewMeter));
					}
					if (out.getNewReadingConfiguration() == null) { // If installation change timestamps are not set, still create a blank reading
						// config if meter was changed
						out.setNewReadingConfiguration(getNewReadingConfiguration(changeMeter || addNewMeter));
					}
				}
				else{
					out.setNewReadingConfiguration(
							getNewReadingConfiguration(woData.getLatestTimestamp("498") != null ? true : false));
				}
			}

			// Customer and property owner data are added for every delivery site. Both methods may
			// return null, which leaves the element out.
			out.setCustomerData(getCustomerData());
			out.setPropertyOwnerList(getPropertyOwnerInformation());
		}

		return out;
	}

	
	/**
	 * Method gets Endcustomer contract expiry date from case
	 * @return
	 */
	private Date getCustomerContractExpiryDate() throws ApplicationException{
		// Only case type 184 has an expiry date. The main case is then cast to MoveoutCase and its
		// contract end date parsed; other types return null.
		if(OperationWorkOrderUtil.checkCaseType(caseData, 184)){
			return DateUtil.parseSimpleDate(((MoveoutCase)mainCaseData).getCaseContract().getEndDate());	
			}
		return null;
	}

	private MeterReadingHistoryList populateMeterReadings(String meterNo,
			String meterListType) throws ApplicationException {
		// One reading-service query per counter of the meter in the given list, each called with
		// the argument 5. The results of all counters are concatenated in counter order.
		MeterReadingHistoryList meterReadingHistoryList = new MeterReadingHistoryList();
		Collection meterReadings = new ArrayList();
		Collection counters = installationChangeCaseData.getCaseCountersForCaseMeter(meterListType,
				meterNo);
		if (counters != null) {
			Iterator i = counters.iterator();
			MeterReadingService readingService = ServiceContainer.get(MeterReadingService.class);

			while (i.hasNext()) {
				CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) i.next();
				// only existing counters
				MeterReadingVO filter = new MeterReadingVO();
				filter.setMeasurandId(caseCounterInfoData.getMeasurandId());
				filter.setMeterNo(meterNo);
				// The installation id comes from caseData, while the counters come from
				// installationChangeCaseData.
				filter.setInstallationId(caseData.getInstallationId());
				filter.setMeterTimeFrame(caseCounterInfoData.getCounterCode());

				meterReadings.addAll(readingService.getMeterReadings(filter, 5));
			}
		}

		// Every reading becomes one history entry marked LATEST, regardless of how many each
		// counter returned.
		Iterator meterReadingsIterator = meterReadings.iterator();
		while (meterReadingsIterator.hasNext()) {
			MeterReadingVO origMeterReading = (MeterReadingVO) meterReadingsIterator.next();
			MeterReadingList destMeterReading = new MeterReadingList();
			destMeterReading.setMeterId(origMeterReading.getMeterNo());
			destMeterReading.setSvkCode(origMeterReading.getSVKDesc());
			destMeterReading.setReadingCategory(ReadingCategoryType.LATEST);
			// The reading text goes through Double.valueOf, so a non-numeric reading throws
			// NumberFormatException.
			destMeterReading.setReading(Double.valueOf(origMeterReading.getMeterReading()));
			
			destMeterReading.setReadingDate(origMeterReading.getReadDateTime());
			destMeterReading.setReadingReason(origMeterReading.getIdMeterReason());
			destMeterReading.setReadingType(origMeterReading.getReadingType());
			meterReadingHistoryList.addMeterReadingList(destMeterReading);
		}

		return meterReadingHistoryList;
	}

	/**
	 * 
	 * @return New Meter Information to send to client. Can be null if no new
	 *         counters exist.
	 */
	private RegisterList getNewRegisterList(CaseMeterInfoData newMeter)
																			throws ApplicationException {
		// Counter lookup tries the NEW list first, then CHANGED, then ORIGINAL, for the same meter
		// number; the first non-empty list is used.
		RegisterList list = new RegisterList();
		
		// First, try to find NEW counters
		Collection coll = installationChangeCaseData
				.getCaseCountersForCaseMeter("NEW", newMeter
						.getMeterno());
		
		// if no NEW counters found, try to find CHANGED counters, and finally ORIGINAL
		// this should never occur, but added to be safe.
		if (coll.size() == 0) {
			coll = installationChangeCaseData.getCaseCountersForCaseMeter(
					"CHANGED",
					newMeter.getMeterno());
		}
		if (coll.size() == 0) {
			coll = installationChangeCaseData.getCaseCountersForCaseMeter(
					"ORIGINAL",
					newMeter.getMeterno());
		}

		Iterator it = coll.iterator();
		while (it.hasNext()) {
			CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
			RegisterListItem out = new RegisterListItem();

			// Constant and consumption are parsed only when not blank. The counter number further
			// down is always parsed, so a blank counter number throws NumberFormatException.
			if (!StringUtil.isBlank(ccData.getDebitConstant())) {
				out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
			}
			if (!StringUtil.isBlank(ccData.getConsumption())) {
				out.setConsumption(Double.parseDouble(ccData.getConsumption()));
			}
			out.setMeasurandName(ccData.getMeasurandName());
			out.setMeasurandUnit(ccData.getMeasurandUnit());
			out.setMeasureUnit(ccData.getMeasureUnit());

			// A counter with a case meter reading gets it as a START reading, dated with the
			// installation change case's date-time. The reading type is converted only when not
			// empty.
			CaseMeterReadingInfoData cmrData = 
				installationChangeCaseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
			
			if (cmrData != null) {
				MeterReading mrOut = new MeterReading();
				mrOut.setReading(Double.parseDouble(cmrData.getMeterReading()));
				mrOut.setReadingDate(installationChangeCaseData.getCaseDateTime());
				mrOut.setReadingCategory(ReadingCategoryType.START);
				if( cmrData.getReadingType() != null && !cmrData.getReadingType().equals("") ) {
					mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType())));
				}
				
				out.setMeterReading(mrOut);
			}

			out.setSvkCode(ccData.getCounterCode());
			out.setMeterFunctionId(ccData.getFunctionId());
			// Function text is the name from the cached FUNCTIONS_LISTBOX_LIST for the counter's
			// function id, or null when no entry matches.
			out.setMeterFunctionText(getListBoxValue("FUNCTIONS_LISTBOX_LIST",
					ccData.getFunctionId()));
			out.setCounterDesc(ccData.getCounternoDesc());
			out.setCounterNumber(Integer.parseInt(ccData.getCounterNo()));

			list.addRegisterListItem(out);
		}

		// An empty result returns null, so the caller leaves the new meter's register list unset.
		if (list.getRegisterListItemCount() == 0) {
			return null;
		}

		return list;
	}

	/**
	 * 
	 * @return New Meter Information to send to client. Can be null if no new
	 *         meter exist.
	 */
	private NewMeterConfig getNewMeter() throws ApplicationException {
		// The local variable shadows the field and casts it. Callers reach this only for active
		// installation change cases, where the cast holds.
		InstallationChangeCase caseData = (InstallationChangeCase) this.caseData;
		CaseMeterInfoData meter = null;

		// First, check if there's a NEW meter created
		if (caseData.getCaseMeterList(
				"NEW").size() > 0) {
			meter = (CaseMeterInfoData) caseData.getCaseMeterList(
					"NEW").get(0);
		}
		// if not, check if an old meter is changed and a new meter added
		else if (!CaseUtil.caseTypeEquals(caseData,
				new int[] { 162 })
				&& caseData.getCaseMeterList(
						"CHANGED").size() > 0) {
			meter = (CaseMeterInfoData) caseData.getCaseMeterList(
					"CHANGED").get(0);
		}
		// if still nothing, check if the installation was moved and the old
		// meter is valid
		else if (InstallationUtil.isInstallationChanged(caseData)
				&& caseData.getCaseMeterList(
						"ORIGINAL").size() > 0) {
			meter = (CaseMeterInfoData) caseData.getCaseMeterList(
					"ORIGINAL").get(0);
		}
		else { // neither a new meter (existing or non-existing), return nothing
			return null;
		}

		// The first meter of the chosen list is used. Its number is always set, even for the TEMP
		// case below.
		NewMeterConfig out = new NewMeterConfig();

		out.setMeterId(meter.getMeterno());
		// A meter numbered "TEMP" is sent with its number only: no capacity, address or meter
		// information.
		if (meter.getMeterno().equals("TEMP")) {
			return out;
		}
		// Capacity and decimal part are parsed only when not blank, unlike getCurrentMeter, which
		// parses them unconditionally.
		if (!StringUtil.isBlank(meter.getCapacity())) {
			out.setCapacity(Integer.parseInt(meter.getCapacity()));
		}
		if (!StringUtil.isBlank(meter.getCapacityDecimal())) {
			out.setCapacityDecimal(Integer.parseInt(meter.getCapacityDecimal()));
		}
		// The address comes from the CHANGED installation info and is null when that has no meter
		// address.
		out.setMeterAddress(getNewMeterAddress());

		Map map = meter.getMeterInformation();

		// Antenna values "Ingen" or "NONE", in any letter case, are treated as no antenna and left
		// unset.
		if (!StringUtil.isBlank((String) map.get("ANTENNA"))) {
			String antenna = (String) map.get("ANTENNA");
			if (!"Ingen".equalsIgnoreCase(antenna) && !"NONE".equalsIgnoreCase(antenna)) {
				out.setAntenna(antenna);
			}
		}

		if (!StringUtil.isBlank((String) map.get("LOAD_CONTROL"))) {
			out.setLoadControl((String) map.get("LOAD_CONTROL"));
		}

		if (!StringUtil.isBlank((String) map.get("ROLBAS"))) {
			out.setRolbas((String) map.get("ROLBAS"));
		}

		return out;
	}

	private MeterAddress getNewMeterAddress() {
		// Requires caseData to be an InstallationChangeCase with a CHANGED installation info. Only
		// a meter address on that info produces a result.
		InstallationChangeCase icCase = ((InstallationChangeCase) caseData);
		CaseInstallationInfoData instChanged = icCase
				.getCaseInstallationInfo("CHANGED");
		AddressInfo changedAddress = instChanged.getMeterAddress();

		if (changedAddress != null) {
			MeterAddress out = new MeterAddress();
			out.setEntrance(changedAddress.getEntrance());
			out.setLetter(changedAddress.getLetter());
			out.setStairs(changedAddress.getStairs());
			out.setStreet(changedAddress.getStreet());
			out.setStreetNo(changedAddress.getStreetno());

			return out;
		}

		return null;
	}

	/**
	 * Get information about the first owner of the property
	 * of the installation
	 * 
	 * @return Property owner information, null if the key service property is not active
	 * @throws ApplicationException
	 */
	private PropertyOwnerList getPropertyOwnerInformation()
																				throws ApplicationException {
		// When the key service property is inactive, null is returned and no owner element is
		// sent. Otherwise a list is returned, possibly empty.
		if (!WMSConfig.isKeyservicePropertyActive()) {
			return null;
		}
		PropertyOwnerList propertyOwnerList = new PropertyOwnerList();
		String propertyNo = null;

		if (caseData.getInstallationInfo() != null) {
			propertyNo = caseData.getInstallationInfo().getIPropertyNo();
		}

		// Without a property number on the installation, the list stays empty.
		if (!StringUtil.isBlank(propertyNo)) {
			PropertyVO propertyVO = deliveryHandler.getPropertyServiceLocal()
					.getPropertyVO(propertyNo, false);
			if (propertyVO != null && propertyVO.getContactOwner() != null
					&& !propertyVO.getContactOwner().isEmpty()) {
				Iterator it = propertyVO.getContactOwner().iterator();

				// Only the first owner contact is used; if (not while) stops after one, even when
				// the property has several owners.
				if (it.hasNext()) {
					PropertyOwner propertyOwner = new PropertyOwner();
					ContactVO contactVO = (ContactVO) it.next();
					// A null first contact leaves the list empty. A contact without name, phone or
					// address data still adds an owner with those parts unset.
					if (contactVO != null) {
						ContactBeanData contactBeanData = contactVO
								.getContactBeanData();
						if (contactBeanData != null) {
							propertyOwner.setPropertyOwnerFirstName(contactBeanData
									.getConFirstName());
							propertyOwner.setPropertyOwnerLastName(contactBeanData
									.getConLastName());
						}
						ContactCommunicationBeanData phoneData = contactVO
								.getContactCommunicationBeanDataPhone();
						if (phoneData != null) {
							propertyOwner.setPropertyOwnerPhone1(phoneData
									.getCcCommunication());
						}
						ContactCommunicationBeanData mobileData = contactVO
								.getContactCommunicationBeanDataMobile();
						if (mobileData != null) {
							propertyOwner.setPropertyOwnerPhone2(mobileData
									.getCcCommunication());
						}

						ContactAddressBeanData contactAddressBeanData = contactVO
								.getContactAddressBeanData();
						if (contactAddressBeanData != null) {
							Address address = new Address();
							address.setStreet(contactAddressBeanData.getCaStreet());
							address.setCO(contactAddressBeanData.getCaCo());
							address.setZipCode(contactAddressBeanData.getCaPostCode());
							address.setCity(contactAddressBeanData.getCaPostAddress());
							// Country code and name come from this object's fields, not from the
							// contact's address.
							address.setCountryCode(countryCode);
							address.setCountryName(countryName);

							propertyOwner.setAddress(address);
						}
						propertyOwnerList.addPropertyOwner(propertyOwner);
					}
				}
			}
		}

		return propertyOwnerList;
	}

	/**
	 * 
	 * @return
	 */
	private CustomerData getCustomerData() throws ApplicationException {
		// A composite installation on caseData lets the customer of its latest contract replace
		// the installation change case's customer id.
		CompositeInstallationVO compInst = null;
		if (caseData.getInstallationInfo() instanceof CompositeInstallationVO) {
			compInst = (CompositeInstallationVO) installationChangeCaseData
					.getInstallationInfo();
		}

		CompositeCustomerVO compositeCustomer = null;
		String customerId = installationChangeCaseData.getCustomerId();

		if (compInst != null && compInst.getLatestContract() != null) {
			customerId = compInst.getLatestContract().getCustomerId();
		}

		// A null or empty customer id skips the lookup, so no CustomerData is built and null is
		// returned.
		if (customerId != null && !customerId.equals("")) {
			CustomerBeanData filter = new CustomerBeanData();
			filter.setCCustomerId(customerId);

			BaseLogHandler.debug(getClass().getName(),"getCustomerData", "Start");
			
			compositeCustomer = deliveryHandler.getCustomerService()
					.getCustomerAddresses(filter);
			
			BaseLogHandler.debug(getClass().getName(),"getCustomerData", "Finish");
		}

		CustomerData customerData = null;
        
		if (compositeCustomer != null) {
			customerData = fillCustomerData(compositeCustomer);
		}
		
			InstCustomerBeanData filter = new InstCustomerBeanData();
			filter.setIcInstallationId(installationChangeCaseData.getInstallationId());

			// The communication category is looked up only when a customer was found, using the
			// installation id of installationChangeCaseData's installation.
			InstallationBeanData instData = installationChangeCaseData.getInstallationInfo();
			//If Customer was found then also get customer communication type to send to AMM 
			if (customerData != null) {
				BaseLogHandler.debug(getClass().getName(),"getCustomerCommunicationType", "Start");
					// Customer communication type filtering
					String customerCommunicationType = deliveryHandler.getCustomerCommunicationService()
														.getCustomerCommunicationType(compositeCustomer,instData.getIInstallationId());
					customerData.setCommunicationCategoryId(customerCommunicationType);
				BaseLogHandler.debug(getClass().getName(),"getCustomerCommunicationType", "Finish");
			}


		return customerData;
	}


	/**
	 * 
	 * @param compositeCustomerVO
	 * @return
	 */
	private CustomerData fillCustomerData(CompositeCustomerVO compositeCustomerVO)
																									throws ApplicationException {
		CustomerData out = new CustomerData();

		// Id and names come from the customer bean inside the composite; the rest is filled from
		// addresses, communication types and contacts below.
		out.setCustomerId(compositeCustomerVO.getCustomerBeanData().getCCustomerId());
		out.setFirstName(compositeCustomerVO.getCustomerBeanData().getCFirstName());
		out.setLastName(compositeCustomerVO.getCustomerBeanData().getCLastName());

		AddressBeanData addressBeanData = null;
		// The first address of type "HA" is used and the loop stops there. Without one, the
		// address element stays as CustomerData created it.
		if (compositeCustomerVO.getAddresses() != null) {
			Vector<AddressBeanData> addresses = compositeCustomerVO.getAddresses();
			for (Iterator addressIterator = addresses.iterator(); addressIterator.hasNext();) {
				AddressBeanData addressBeanDataLocal = (AddressBeanData) addressIterator.next();
				if (addressBeanDataLocal.getAAddressType().equals("HA")) { // Home address
					addressBeanData = addressBeanDataLocal;
					break;
				}
			}
		}

		if (addressBeanData != null) {
			Address addressOut = out.getAddress();
			if (addressOut == null) {
				addressOut = new Address();
				out.setAddress(addressOut);
			}

			addressOut.setCO(addressBeanData.getACo());
			addressOut.setCity(addressBeanData.getAPostAddress());
			addressOut.setZipCode(addressBeanData.getAPostCode());
			addressOut.setStreet(addressBeanData.getAStreet());
			// A non-blank street number is appended after a space. For example, street "Main St"
			// and number "12" give "Main St 12".
			if (addressBeanData.getAStreetNo() != null
					&& !addressBeanData.getAStreetNo().trim().equals("")) {
				addressOut.setStreet(addressOut.getStreet() + " "
						+ addressBeanData.getAStreetNo());
			}
			addressOut.setCountryCode(addressBeanData.getACountry());
			addressOut.setCountryName(addressBeanData.getACountryName());
		}

		// Mobile, home and work phones come from communication types MOBIL, HEM and ARBETE. A
		// missing type leaves that phone unset.
		CommunicationBeanData mobile = compositeCustomerVO
				.getCommunicationTypes().get("MOBIL");
		CommunicationBeanData home = compositeCustomerVO
				.getCommunicationTypes().get("HEM");
		CommunicationBeanData work = compositeCustomerVO
				.getCommunicationTypes().get("ARBETE");

		if (mobile != null) {
			out.setMobileTelephone(mobile.getCoCommunication());
		}
		if (home != null) {
			out.setHomeTelephone(home.getCoCommunication());
		}
		if (work != null) {
			out.setOfficeTelephone(work.getCoCommunication());
		}
    
		List<CommunicationBeanData> contactList = null;
		// A failure in the contact lookup is logged and swallowed. The customer data is still
		// returned, without communication list or email.
		try {
			// Getting customer contacts through PSL
			CustomerServiceInterface service = ServiceLocator.getLocalService(CustomerServiceInterface.class);
			CustomerBeanData customer = new CustomerBeanData();
			customer.setCCustomerId(compositeCustomerVO.getCustomerBeanData()
					.getCCustomerId());
			contactList = service.getCustomerContacts(customer);
		}
		catch (Exception e) {
			BaseLogHandler.error(getClass(), "Getting customer contacts through PSL failed!");
		}
		if (contactList != null && !contactList.isEmpty()) {
			CommunicationInformationList outContactList = new CommunicationInformationList();
			String mail = null;
			// OTHER and FAX contacts go into the communication list. The email address is the last
			// E-POST contact in list order.
			for (CommunicationBeanData contact : contactList) {
				if ("OTHER".equals(contact.getCoCommunicationType())
						|| "FAX".equals(contact.getCoCommunicationType())) {
          
					outContactList.addCommunicationInformation(contact.getCoCommunication());
				}
				if ("E-POST".equals(contact.getCoCommunicationType())) {
					mail = contact.getCoCommunication();
				}
			}
			// The communication list is set whenever contacts exist, even if none of them is OTHER
			// or FAX, which sends an empty list.
			out.setCommunicationInformationList(outContactList);
			out.setEmailAddress(mail);
		}
		return out;
	}

	/**
	 * Method gets the servis id from case or direct installation.
	 * 
	 * @throws ApplicationException
	 */
	private CurrentServisConfig getCurrentServisData() throws ApplicationException {
		// The servis lookup filter comes from one of two sources. A MainConnectionCase main case
		// supplies it from its servis info. Any other case supplies it from caseData's
		// installation.
		CurrentServisConfig servisConfig = new CurrentServisConfig();
		CaseServisInfoData caseServisInfoData = null;
		ServisBeanData filter = new ServisBeanData();
		String projectNo = null;
      
		// Start - Pick up filter for servis
		// It depends on whether this is servis case or not
		if (mainCaseData instanceof MainConnectionCase) { // Servis case exist
			// For a connection main case, missing servis info or a null or empty servis number
			// returns null, and no current servis element is sent.
			caseServisInfoData = ((MainConnectionCase) mainCaseData).getCaseServisInfo();
			if (caseServisInfoData == null || caseServisInfoData.getServisNo() == null
					|| caseServisInfoData.getServisNo().equals("")) {
				return null;
			}
			filter.setSServisNo(caseServisInfoData.getServisNo());
			filter.setSGisServerId(caseServisInfoData.getGisServerId());
			projectNo = mainCaseData.getProjectNo();
		}
		else { // There are no servis case, servis id will be taken from
			// installation data
			if (caseData.getInstallationInfo() == null) {
				return null;
			}
			// Without an installation there is nothing to look up, and null is returned.
			filter.setSServisNo(caseData.getInstallationInfo().getIServisNo());
			filter.setSGisServerId(caseData.getInstallationInfo().getIGisServerId());
		}
		// End - Pick up filter for servis
		ServisBeanData servisBeanData = deliveryHandler.getServisService().getServis(filter);
		// When the service finds no record, or one with a blank number, the empty config created
		// above is returned, not null.
		if (servisBeanData != null && !StringUtil.isBlank(servisBeanData.getSServisNo())) {
			// Now fill in fields of current servis config element
			servisConfig.setServisNumber(servisBeanData.getSServisNo());
			if (servisConfig.getCoordinates() == null) {
				servisConfig.setCoordinates(new Coordinates());
			}
			servisConfig.getCoordinates().setCoordinateType("");
			servisConfig.getCoordinates().setXCoordinate(servisBeanData.getSXPosition());
			servisConfig.getCoordinates().setYCoordinate(servisBeanData.getSYPosition());
			servisConfig.setServisAddress(servisBeanData.getSStreet());
			servisConfig.setServisNumber(servisBeanData.getSServisNo());
			servisConfig.setNumberOfCables(servisBeanData.getSNoOfCables());
			servisConfig.setCableType(servisBeanData.getSCableType());
			servisConfig.setCableArea(servisBeanData.getSCableArea());
			servisConfig.setCableFuse(servisBeanData.getSCableFuse());
			servisConfig.setMeterFuse(servisBeanData.getSFuse());
			servisConfig.setMeasurementPoint(servisBeanData.getSConnectionPoint());

			// if caseServisInfoData is null or servisNo is not set then don't
			// assign caseServisInfo's fields which got from app tables.
			if (caseServisInfoData != null
					&& !StringUtil.isBlank(caseServisInfoData.getServisNo())) {
				// The project number is filled only on the connection-case path, since projectNo
				// stays null otherwise.
				if (projectNo != null) {
					servisConfig.setPcsNo(projectNo);
				}
				servisConfig.setWorkingInstructions(caseServisInfoData.getNote());
				if (!StringUtil.isBlank(caseServisInfoData.getConnectionDate())) {
					// Connection and ready-for-inspection dates are parsed with XDINUtil and
					// wrapped in the Castor date type. A blank date leaves the element unset.
					servisConfig.setConnectionDate(new org.exolab.castor.types.Date(XDINUtil.formatStringToDate(caseServisInfoData.getConnectionDate())));
				}
				if (!StringUtil.isBlank(caseServisInfoData.getReportedFinishDate())) {
						servisConfig.setReadyForInspection(new org.exolab.castor.types.Date(XDINUtil.formatStringToDate(caseServisInfoData.getReportedFinishDate())));
				}
			}
		}
		return servisConfig;
	}

	/**
	 * Method gets the new servis data from the servis case.
	 * 
	 * @throws ApplicationException
	 */
	private NewServisConfig getNewServisData() throws ApplicationException {
                
		// Called only when the main case is a MainConnectionCase. The method returns null when
		// that case has no servis info or servis number.
		CaseServisInfoData caseServisInfoData = ((MainConnectionCase) mainCaseData).getCaseServisInfo();
            
		if (caseServisInfoData == null || caseServisInfoData.getServisNo() == null
				|| caseServisInfoData.getServisNo().equals("")) {
			return null;
		}
		ServisBeanData filter = new ServisBeanData();
		filter.setSServisNo(caseServisInfoData.getServisNo());
		filter.setSGisServerId(caseServisInfoData.getGisServerId());
		ServisBeanData servisBeanData = deliveryHandler.getServisService().getServis(filter);
        
		NewServisConfig servisConfig = new NewServisConfig();

		// Values come from the case's new servis fields, while coordinates come from the existing
		// servis record. When that record is missing, the empty config is returned.
		if (!StringUtil.isBlank(caseServisInfoData.getServisNo()) && servisBeanData != null
				&& !StringUtil.isBlank(servisBeanData.getSServisNo())) {
			servisConfig.setServisAddress(caseServisInfoData.getNewStreet()); // new servis address
			// A new servis number replaces the current one only when it is not blank.
			if (!StringUtil.isBlank(caseServisInfoData.getNewServisNo())) {
				servisConfig.setServisNumber(caseServisInfoData.getNewServisNo());
			}
			else {
				servisConfig.setServisNumber(caseServisInfoData.getServisNo());
			}
			if (servisConfig.getCoordinates() == null) {
				servisConfig.setCoordinates(new Coordinates());
			}
			servisConfig.getCoordinates().setCoordinateType("");
			servisConfig.getCoordinates().setXCoordinate(servisBeanData.getSXPosition());
			servisConfig.getCoordinates().setYCoordinate(servisBeanData.getSYPosition());
			servisConfig.setNumberOfCables(caseServisInfoData.getNewNoOfCables());
			servisConfig.setCableType(caseServisInfoData.getNewCableType());
			servisConfig.setCableArea(caseServisInfoData.getNewCableArea());
			servisConfig.setCableFuse(caseServisInfoData.getNewCableFuse());
			servisConfig.setMeterFuse(caseServisInfoData.getNewFuse());
			servisConfig.setMeasurementPoint(caseServisInfoData.getNewConnectionPoint());
		}
		return servisConfig;
	}

	/**
	 * 
	 * @param workorderData
	 * @return
	 * @throws ApplicationException
	 */
	private MeterReadingEstimationVO getLatestMeterReading(	String caseMeterListType,
			BaseCaseData workorderData) throws ApplicationException {
		// Returns null when the list type has no meter. Otherwise it returns the last stored
		// reading as value and as both limits, or a calculated estimate.
		MeterReadingEstimationVO estimationVO = null;
		// we only need to send latest reading so below we find
		// latest reading and send it to AMM.
		List meterList = installationChangeCaseData.getCaseMeterList(caseMeterListType);

		CaseMeterInfoData meterToChange = null;
		if (meterList != null && meterList.size() > 0) {
			meterToChange = (CaseMeterInfoData) meterList.get(0);
		}

		if (meterToChange != null) {
			// Read date preference: the main case's date when the installation change case has a
			// date, else the work order's date, else today's date from KSSUtil.
			MeterReadingVO mrVOFilter = new MeterReadingVO();
                    // set reading date
			if (installationChangeCaseData.getCaseDate() != null
					&& !installationChangeCaseData.getCaseDate().equals("")) {
				mrVOFilter.setReadDt(mainCaseData.getCaseDate());
			}
			else if (workorderData.getCaseDate() != null
					&& !workorderData.getCaseDate().equals("")) {
				mrVOFilter.setReadDt(workorderData.getCaseDate());
			}
			else {
				mrVOFilter.setReadDt(KSSUtil.getCurrentDateAsString());
			}
			mrVOFilter.setInstallationId(installationChangeCaseData.getInstallationId());
			mrVOFilter.setNetwork(installationChangeCaseData.getNetwork());
			// Meter reason "1" and the measurands set below go into the filter used only by the
			// calculation path.
			mrVOFilter.setIdMeterReason("1");
			mrVOFilter.setMeterNo(meterToChange.getMeterno());
			// The first counter must exist, or get(0) throws. Counter number "1" fills the
			// measurand id, and any other number fills the LL measurand id.
			CaseCounterInfoData ccData1 = (CaseCounterInfoData) installationChangeCaseData
					.getCaseCountersForCaseMeter(caseMeterListType,
							meterToChange.getMeterno()).get(0);
			if( ccData1.getCounterNo().equals("1") )
                mrVOFilter.setMeasurandId(ccData1.getMeasurandId());
            else
    			mrVOFilter.setMeasurandIdLL(ccData1.getMeasurandId());
			// A second counter is handled the same way, but only when there are exactly two. It
			// can overwrite a value set by the first counter, for example when both are numbered
			// "1".
			if (installationChangeCaseData.getCaseCountersForCaseMeter(
					caseMeterListType, meterToChange.getMeterno()).size() == 2) {
                CaseCounterInfoData ccData2 = (CaseCounterInfoData) installationChangeCaseData.getCaseCountersForCaseMeter(
                    caseMeterListType,
                    meterToChange.getMeterno()).get(1);
                if( ccData2.getCounterNo().equals("1") )
			        mrVOFilter.setMeasurandId(ccData2.getMeasurandId());
                else
                    mrVOFilter.setMeasurandIdLL(ccData2.getMeasurandId());
			}


			// Get last meter readings 
			Collection meterReadings = deliveryHandler.getMeterReadingService()
						  .getMeterReadingsByInstallation(
										installationChangeCaseData.getInstallationId(), 
										meterToChange.getMeterno(), 
										null, 
										null);
			// The first reading the service returns for the installation and meter is taken as the
			// last one.
			MeterReadingVO lastReading = null;
			if (meterReadings.size() > 0){
				lastReading = (MeterReadingVO)meterReadings.iterator().next();
			}
			
			
				// With a stored reading, its HL and LL values serve as estimate, maximum and
				// minimum all at once. This makes the register limits below equal the reading.
				if(lastReading != null){
					//Fill max value from last reading
					estimationVO = new MeterReadingEstimationVO();
					estimationVO.setMeterReadingHL(lastReading.getMeterReading());
					estimationVO.setMeterReadingLL(lastReading.getMeterReadingLL());
					estimationVO.setReadingMaxValueHL(lastReading.getMeterReading());
					estimationVO.setReadingMaxValueLL(lastReading.getMeterReadingLL());
					estimationVO.setReadingMinValueHL(lastReading.getMeterReading());
					estimationVO.setReadingMinValueLL(lastReading.getMeterReadingLL());
				}else{
					// Without a stored reading, the estimate is calculated from the filter. Any
					// Throwable is logged and swallowed, leaving the result null.
					try {
		            	// calculation of meter readings
						estimationVO = deliveryHandler.getMeasurandService().calculateMeterReading(mrVOFilter);
					}
					catch (Throwable t) {
						BaseLogHandler.error(getClass(), "Calculation of meter readings failed");
					}
				}			
		}
		

		return estimationVO;
	}

	/**
	 * 
	 * @param workorderData
	 * @return
	 * @throws ApplicationException
	 */
	private MeterType getCurrentMeter(String meterType, BaseCaseData workorderData)
																													throws ApplicationException {
		// Uses the first meter of the list type; the caller only calls this when that list has a
		// meter. Capacity and decimal part are parsed unconditionally, so blank values throw
		// NumberFormatException.
		CaseMeterInfoData meter = (CaseMeterInfoData) installationChangeCaseData
				.getCaseMeterList(meterType).get(0);

		MeterType out = new CurrentMeterConfig();
		out.setCapacity(Integer.parseInt(meter.getCapacity()));
		out.setCapacityDecimal(Integer.parseInt(meter.getCapacityDecimal()));
		out.setMeterId(meter.getMeterno());
		out.setMeterAddress(getCurrentMeterAddress());

		Map map = meter.getMeterInformation();

		if (!StringUtil.isBlank((String) map.get("ANTENNA"))) {
			String antenna = (String) map.get("ANTENNA");
			// Antenna values "Ingen" or "NONE", in any letter case, mean no antenna, as in
			// getNewMeter.
			if (!"Ingen".equalsIgnoreCase(antenna) && !"NONE".equalsIgnoreCase(antenna)) {
				out.setAntenna(antenna);
			}
		}

		if (!StringUtil.isBlank((String) map.get("LOAD_CONTROL"))) {
			out.setLoadControl((String) map.get("LOAD_CONTROL"));
		}
		if (!StringUtil.isBlank((String) map.get("ROLBAS"))) {
			out.setRolbas((String) map.get("ROLBAS"));
		}

		RegisterList currentRegisterList = getCurrentRegisterList(meterType, meter, workorderData);
		out.setRegisterList(currentRegisterList);
		// The terminal id comes from the installation change case's installation.
		out.setTerminalId(installationChangeCaseData.getInstallationInfo().getITerminalId());
		
		return out;
	}


	private boolean currentMeterChanges(InstallationChangeCase icCase) {

		// True when any timestamp id in the CHANGE_CURRENT_METER group is set on caseData.
		// getCurrentRegisterList uses it to choose where register readings come from.
		Collection<String> timestamps =
			TimestampConstantsImpl.getTimestampsInInterface(
				TimestampConstants.INSTALLATION_CHANGE.CHANGE_CURRENT_METER.class);

		for (String timestampId : timestamps) {
			// Note that we look in the caseData, not in the workorder (which could be the metering one)
			if (caseData.getLatestTimestamp(timestampId) != null
				&& CaseUtil.isTimestampSet(caseData.getLatestTimestamp(timestampId))) {
				return true;
			}
		}
		return false;
	} 

	/**
	 * 
	 * @param caseMeterListType
	 * @param meterToChange
	 * @param workorderData
	 * @return
	 * @throws ApplicationException
	 */
	private RegisterList getCurrentRegisterList(String caseMeterListType,
												CaseMeterInfoData meterToChange,
												BaseCaseData workorderData) throws ApplicationException {
		// Null is returned when the list type has no counters at all. The check uses the whole
		// counter list, not just the counters of this meter.
		if (installationChangeCaseData.getCaseCounterList(caseMeterListType).size() == 0) {
			return null;
		}

		RegisterList list = new RegisterList();
		Iterator it = installationChangeCaseData.getCaseCountersForCaseMeter(caseMeterListType,
				meterToChange.getMeterno()).iterator();
		// The estimate is fetched once for the meter. The loop then overwrites its HL or LL values
		// with case readings counter by counter, so one counter's limits depend on earlier
		// counters.
		MeterReadingEstimationVO estimationVO = getLatestMeterReading(caseMeterListType,
				workorderData);
		
		while (it.hasNext()) {
			CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
			RegisterListItem out = new RegisterListItem();

			if (!StringUtil.isBlank(ccData.getDebitConstant())) {
				out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
			}
			if (!StringUtil.isBlank(ccData.getConsumption())) {
				out.setConsumption(Double.parseDouble(ccData.getConsumption()));
			}
			// Counter numbers are parsed with Integer.parseInt, so a blank or non-numeric counter
			// number throws NumberFormatException.
			out.setCounterNumber(Integer.parseInt(ccData.getCounterNo()));


			Collection meterReadings = new ArrayList();
			
			// When the current meter changes, each counter gets the complete reading for its
			// measurand and time frame at the case date. Otherwise each counter re-reads all
			// readings of the meter by installation.
			if (currentMeterChanges(installationChangeCaseData)) {
				MeterReadingService meterReadingService = 
									ServiceContainer.get(MeterReadingService.class);
				MeterReadingVO filter = new MeterReadingVO();
				filter.setMeasurandId(ccData.getMeasurandId());
				filter.setMeterNo(ccData.getMeterNo());
				filter.setInstallationId(caseData.getInstallationId());
				filter.setMeterTimeFrame(ccData.getCounterCode());
				filter.setReadDt(installationChangeCaseData.getCaseDate());
				
				MeterReadingVO meterReading = meterReadingService.getCompleteMeterReading(filter);
                if (meterReading != null) {
                    meterReading.setMeasurandId(ccData.getMeasurandId());
                    meterReadings.add(meterReading);
                }
			}
			else {
				// Get last meter readings 
				meterReadings = deliveryHandler.getMeterReadingService()
							  .getMeterReadingsByInstallation(
											installationChangeCaseData.getInstallationId(), 
											meterToChange.getMeterno(), 
											null, 
											null);
			}
			
			MeterReadingVO lastReading = null;
			if (meterReadings.size() > 0){
				lastReading = (MeterReadingVO)meterReadings.iterator().next();
			}
			// Use the last meter reading if there is one for this meter
			if(lastReading != null && ccData.getMeterNo().equals(meterToChange.getMeterno())){
				MeterReading mrOut = new MeterReading();
				// Value choice: with matching measurand, counter "2" takes the LL reading when
				// non-blank. With a different measurand, counter "1" or a blank LL takes the main
				// reading. Example: measurand differs, counter "2", LL "345" gives 345.
				if(ccData.getMeasurandId().equals(lastReading.getMeasurandId())){
					if("2".equals(ccData.getCounterNo()) && (!StringUtil.isBlank(lastReading.getMeterReadingLL()))){
						mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
					}else{
						mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
					}
				}else{
					if("1".equals(ccData.getCounterNo()) || (StringUtil.isBlank(lastReading.getMeterReadingLL()))){
						mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
					}else{
						mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
					}
				}
				
				//set reading category
				if ("4".equals(lastReading.getIdMeterReason())){
					mrOut.setReadingCategory(ReadingCategoryType.END);
				}else{
					mrOut.setReadingCategory(ReadingCategoryType.LATEST);
				}
				
				// Reading date is parsed from the reading's date text, and the reading type is
				// converted to the AMM value.
				mrOut.setReadingDate(KSSUtil.formatStringToDate(lastReading.getReadDt()));
				mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(lastReading.getIdReadingType())));
				out.setMeterReading(mrOut);
			} else {
				// Case meter readings are dated with the installation change case's date-time and
				// always marked LATEST. Unlike getNewRegisterList, these are not marked START.
				CaseMeterReadingInfoData cmrData = 
					installationChangeCaseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
				if (cmrData != null) {
					MeterReading mrOut = new MeterReading();
					mrOut.setReading(Double.parseDouble(cmrData.getMeterReading()));
					mrOut.setReadingDate(installationChangeCaseData.getCaseDateTime());
					mrOut.setReadingCategory(ReadingCategoryType.LATEST);
					if( cmrData.getReadingType() != null && !cmrData.getReadingType().equals("") ) {
						mrOut.setReadingType(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType())));
					}
					out.setMeterReading(mrOut);
					// Counter "1" copies the case reading into the HL estimate values and counter
					// "2" into the LL ones, so the limits set next match that reading.
					if( cmrData.getCounterno().equals( "1" ) && estimationVO != null ) {
						estimationVO.setMeterReadingHL(cmrData.getMeterReading());	
						estimationVO.setReadingMaxValueHL(cmrData.getMeterReading());
						estimationVO.setReadingMinValueHL(cmrData.getMeterReading());
					}
					else if( cmrData.getCounterno().equals( "2" ) && estimationVO != null ) {
						estimationVO.setMeterReadingLL(cmrData.getMeterReading());	
						estimationVO.setReadingMaxValueLL(cmrData.getMeterReading());
						estimationVO.setReadingMinValueLL(cmrData.getMeterReading());
					}
				}
			}
			// Lower limit: counter "1" uses the HL minimum and every other counter the LL minimum.
			// The value is truncated by intValue, for example "1234.9" gives 1234. Nothing is set
			// without an estimate or with a blank minimum.
			if( ccData.getCounterNo().equals("1") && estimationVO != null ){
				if (!StringUtil.isBlank(estimationVO.getReadingMinValueHL())) {
	                out.setLowerLimits(Double.valueOf(estimationVO.getReadingMinValueHL()).intValue());
				}
			}
			else{
				if (estimationVO != null && !StringUtil.isBlank(estimationVO.getReadingMinValueLL())) {
					out.setLowerLimits(Double.valueOf(estimationVO.getReadingMinValueLL()).intValue());
				}
			}
			out.setMeasurandName(ccData.getMeasurandName());
			out.setMeasureUnit(ccData.getMeasureUnit());
			out.setMeasurandUnit(ccData.getMeasurandUnit());
			out.setSvkCode(ccData.getCounterCode());
			// Upper limit and estimated reading follow the same HL/LL split as the lower limit.
			// Both are set only when the matching maximum is not blank.
			if( ccData.getCounterNo().equals("1") && estimationVO != null ) {
				if (!StringUtil.isBlank(estimationVO.getReadingMaxValueHL())) {
					out.setUpperLimits(Double.valueOf(estimationVO.getReadingMaxValueHL()).intValue());
					out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingHL()));
				}
			} else if( estimationVO != null ) {
				if (!StringUtil.isBlank(estimationVO.getReadingMaxValueLL())) {
					out.setUpperLimits(Double.valueOf(estimationVO.getReadingMaxValueLL()).intValue());
					out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingLL()));
				} 
			}
			list.addRegisterListItem(out);
		}

		return list;
	}

	/**
	 * Get the current meter address
	 * 
	 * @return the meter address of the installation
	 */
	private MeterAddress getCurrentMeterAddress() {
		// The meter address is taken from the installation's meter address fields, with no CHANGED
		// override.
		InstallationBeanData instData = installationChangeCaseData.getInstallationInfo();
		MeterAddress out = new MeterAddress();

		out.setEntrance(instData.getIMeterEntrance());
		out.setLetter(instData.getIMeterLetter());
		out.setStairs(instData.getIMeterStairs());
		out.setStreet(instData.getIMeterStreet());
		out.setStreetNo(instData.getIMeterStreetNo());

		return out;
	}

	/**
	 * 
	 * @return
	 */
	private CurrentReadingConfiguration getCurrentReadingConfiguration() {
		// Reading configuration comes from the ORIGINAL installation info. Its calculation method
		// is sent as the settlement method.
		CurrentReadingConfiguration out = new CurrentReadingConfiguration();
		CaseInstallationInfoData inst = installationChangeCaseData
				.getCaseInstallationInfo("ORIGINAL");

		out.setMeasureMethod(inst.getMeasureMethod());
		out.setReadingInterval(inst.getReadingInterval());
		out.setReadingMethod(inst.getReadingMethod());
		out.setSettlementMethod(inst.getCalculationMethod());

		return out;
	}

	/**
	 * 
	 * @param woData
	 * @return
	 */
	private CurrentDeliverySiteConfig getCurrentInstallationConfiguration(BaseCaseData woData)
																															throws ApplicationException {
		CurrentDeliverySiteConfig out = new CurrentDeliverySiteConfig();

		InstallationBeanData instData = installationChangeCaseData.getInstallationInfo();
		CaseInstallationInfoData inst = installationChangeCaseData
				.getCaseInstallationInfo("ORIGINAL");
		CaseMeterInfoData instMeterData = installationChangeCaseData
				.getCaseMeter("ORIGINAL");

		// The fuse text is converted by FuseUtil and then parsed as an int; an empty or null fuse
		// leaves it unset.
		if (inst.getFuse() != null && !inst.getFuse().equals("")) {
			out.setFuse(Integer.parseInt(FuseUtil.getFuseSize(inst.getFuse())));
		}
		out.setPhaseNo(inst.getPhaseno());
		out.setMeterBoard(inst.getMeterBoard());
		out.setMeterPlacement(inst.getMeterPlacement());
		out.setTechnicalNumber(instData.getITechnicalNo());
		out.setReadingArea(instData.getIReadingArea());
		// Self reading and similar flags are true only for the exact value "Y"; anything else,
		// null included, gives false.
		out.setSelfReading("Y".equals(inst.getSelfReading()));
		if (!StringUtil.isBlank(instData.getIPropertyNo())) {
			// Reading info joins the property's supervisor information and general information
			// with ";". For example, only information "B" gives ";B". Empty parts leave reading
			// info unset.
			try {
				PropertyVO propertyVO = ServiceProvider.getPropertyService().getPropertyVO(
						instData.getIPropertyNo(), false);
				if (propertyVO != null && propertyVO.getPropertyBeanData() != null) {
					String readingInfo = "";
					if (!StringUtil.isBlank(propertyVO.getPropertyBeanData()
							.getPInformationSupervisor())) {
						readingInfo = readingInfo
								+ propertyVO.getPropertyBeanData().getPInformationSupervisor();
					}
					if (!StringUtil.isBlank(propertyVO.getPropertyBeanData().getPInformation())) {

						readingInfo = readingInfo + ";"
								+ propertyVO.getPropertyBeanData().getPInformation();
					}
					if (!StringUtil.isBlank(readingInfo)) {
						out.setReadingInfo(readingInfo);
					}
				}
			}
			catch (Exception e) {
				// Any failure in the property lookup is rethrown as a ClientException naming the
				// property number, which stops the whole message build.
				throw new ClientException("Cannot get the property with property number '"
						+ instData.getIPropertyNo() + "'.", "", "", "", e);
			}
		}

		out.setPremisesTypeOther(instData.getIHouseTypeOther());
		// Main switch position and LCC code are always sent empty.
		out.setMainSwitchPosition(null);
		out.setLccCode(null);
		// Both transformer lists read the ORIGINAL type. When timestamp 1018 or 1019 is set on
		// woData, this means the disconnected CHANGED transformers.
		out.setCurrentTrafoList(getCurrentTrafoList(woData,
				"ORIGINAL"));
		out.setVoltageTrafoList(getVoltageTrafoList(woData,
				"ORIGINAL"));

		if (inst.getPremisesType() != null && !inst.getPremisesType().equals("")) {
			out.setPremisesTypeId(inst.getPremisesType());
		}

		// A null new address keeps every field from the installation.
		out.setDeliverySiteAddress(getDeliverySiteAddress(null));

		out.setThread(instData.getIThread());

		// set service list
		out.setServiceList(populateServiceList(instData));
		
		out.setDeliverySiteCategoryId(inst.getCategoryLevel());
		out.setDeliverySiteCategoryText(getListBoxValue("INST_CATEGORY_LEVEL_LIST",inst.getCategoryLevel()));
		
		// Primary adapted category is set only when an ORIGINAL case meter exists.
		if (instMeterData != null) {
			out.setPrimaryAdaptedCategory("Y".equals(instMeterData.getPrimaryAligned()));
		}

		out.setHeatedMeterPlacement("Y".equals(instData.getHeatedMeterPlacement()));

		return out;
	}

	/**
	 * Populate service list for the installation
	 *
	 * @param installationData
	 * @return
	 */
	private ServiceList populateServiceList(InstallationBeanData installationData) throws ApplicationException
	{
		AmmAvailableServiceData filterAASD = new AmmAvailableServiceData();
		filterAASD.setInstallationId(installationData.getIInstallationId());
		filterAASD.setNetwork(installationData.getINetwork());
		
		AmmAvailableService aaService = ServiceLocator.getLocalService(AmmAvailableService.class);
		List<AmmAvailableServiceData> availableServices = aaService.getAllAmmAvailableServices(filterAASD);

		ServiceList serviceList = new ServiceList();
		for (AmmAvailableServiceData availableServiceData : availableServices)
		{
			ServiceListItem serviceListItem = new ServiceListItem();
			// Service ids are parsed with Integer.parseInt, so a non-numeric id throws
			// NumberFormatException.
			serviceListItem.setServiceId(Integer.parseInt(availableServiceData.getAmmServiceId()));
			// A null active flag is sent as not activated.
			if (availableServiceData.getActive() !=null)
				serviceListItem.setActivated(availableServiceData.getActive());
			else
				serviceListItem.setActivated(false);
			// A service counts as available when its row has a non-blank installation id.
			serviceListItem.setServiceAvailable(!StringUtil.isBlank(availableServiceData.getInstallationId()));
			serviceListItem.setServiceName(availableServiceData.getAmmServiceName());
			serviceList.addServiceListItem(serviceListItem);
		}

		return serviceList;
	}

	private DeliverySiteAddress getDeliverySiteAddress(AddressInfo newAddress) {
		InstallationBeanData instData = installationChangeCaseData.getInstallationInfo();
		DeliverySiteAddress out = new DeliverySiteAddress();

		// Fields start from the installation. Country fields come from this object's country code
		// and name.
		out.setApartmentNo(instData.getIApartmentNo());
		out.setObjectNo(instData.getIObjectNo());
		out.setEntrance(instData.getIEntrance());
		out.setLetter(instData.getILetter());
		out.setCity(instData.getIPostAddress());
		out.setZipCode(instData.getIPostCode());
		out.setStairs(instData.getIStairs());
		out.setStreet(instData.getIStreet());
		out.setStreetNo(instData.getIStreetNo());
		out.setCountryCode(countryCode);
		out.setCountryName(countryName);

		// Non-blank fields of the new address replace street, number, letter, stairs, entrance and
		// apartment. City and zip code are never replaced.
		if (newAddress != null) {
			if (!StringUtil.isBlank(newAddress.getStreet())) {
				out.setStreet(newAddress.getStreet());
			}
			if (!StringUtil.isBlank(newAddress.getStreetno())) {
				out.setStreetNo(newAddress.getStreetno());
			}
			if (!StringUtil.isBlank(newAddress.getLetter())) {
				out.setLetter(newAddress.getLetter());
			}
			if (!StringUtil.isBlank(newAddress.getStairs())) {
				out.setStairs(newAddress.getStairs());
			}
			if (!StringUtil.isBlank(newAddress.getEntrance())) {
				out.setEntrance(newAddress.getEntrance());
			}
			if (!StringUtil.isBlank(newAddress.getApartmentno())) {
				out.setApartmentNo(newAddress.getApartmentno());
			}
		}
		return out;
	}

	/**
	 * 
	 * @param addOriginalDataIfNoNewExisits
	 * @return
	 */
	private NewReadingConfiguration getNewReadingConfiguration(boolean addOriginalDataIfNoNewExisits) {
		// Each of the four fields is handled the same way. Its block runs when the CHANGED value
		// is not "" (a null value also passes), or when fallback is allowed and the installation
		// has a non-empty value. out is created lazily on the first such block.
		NewReadingConfiguration out = null;
		CaseInstallationInfoData instChanged = installationChangeCaseData
				.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = installationChangeCaseData.getInstallationInfo();

		// Inside each block, a non-empty CHANGED value wins. With fallback allowed, the
		// installation's value is the second choice. Example: CHANGED null, installation "M",
		// fallback true gives "M". The same with fallback false creates out but leaves the field
		// unset.
		if (!"".equals(instChanged.getMeasureMethod()) || (addOriginalDataIfNoNewExisits
				&& inst.getIMeasureMethod() != null && !inst.getIMeasureMethod().equals(""))) {
				if (out == null) { out = new NewReadingConfiguration(); }
			if (instChanged.getMeasureMethod() != null && !instChanged.getMeasureMethod().equals("")) {
				out.setMeasureMethod(instChanged.getMeasureMethod());
			}
			else if (addOriginalDataIfNoNewExisits && inst.getIMeasureMethod() != null
					&& !inst.getIMeasureMethod().equals("")) {
				out.setMeasureMethod(inst.getIMeasureMethod());
			}
		}

		if (!"".equals(instChanged.getReadingMethod()) || (addOriginalDataIfNoNewExisits
				&& inst.getIReadingMethod() != null && !inst.getIReadingMethod().equals(""))) {
				if (out == null) { out = new NewReadingConfiguration(); }
			if (instChanged.getReadingMethod() != null && !instChanged.getReadingMethod().equals("")) {
				out.setReadingMethod(instChanged.getReadingMethod());
			}
			else if (addOriginalDataIfNoNewExisits && inst.getIReadingMethod() != null
					&& !inst.getIReadingMethod().equals("")) {
				out.setReadingMethod(inst.getIReadingMethod());
			}
		}

		// The CHANGED or installation calculation method is written as the settlement method.
		if (!"".equals(instChanged.getCalculationMethod()) || (addOriginalDataIfNoNewExisits
				&& inst.getICalculationMethod() != null && !inst.getICalculationMethod().equals(""))) {
				if (out == null) { out = new NewReadingConfiguration(); }
			if (instChanged.getCalculationMethod() != null
					&& !instChanged.getCalculationMethod().equals("")) {
				out.setSettlementMethod(instChanged.getCalculationMethod());
			}
			else if (addOriginalDataIfNoNewExisits && inst.getICalculationMethod() != null
					&& !inst.getICalculationMethod().equals("")) {
				out.setSettlementMethod(inst.getICalculationMethod());
			}
		}

		// null is returned only when all four CHANGED values equal "" and no fallback applies.
		if (!"".equals(instChanged.getReadingInterval()) || (addOriginalDataIfNoNewExisits
				&& inst.getIReadingInterval() != null && !inst.getIReadingInterval().equals(""))) {
				if (out == null) { out = new NewReadingConfiguration(); }
			if (instChanged.getReadingInterval() != null
					&& !instChanged.getReadingInterval().equals("")) {
				out.setReadingInterval(instChanged.getReadingInterval());
			}
			else if (addOriginalDataIfNoNewExisits && inst.getIReadingInterval() != null
					&& !inst.getIReadingInterval().equals("")) {
				out.setReadingInterval(inst.getIReadingInterval());
			}
		}

		return out;
	}

	/**
	 * 
	 * @return
	 */
	private NewDeliverySiteConfig getNewInstallationConfiguration(
			BaseCaseData woData,
			boolean addOriginalDataIfNoNewExists) throws ApplicationException {
		// Each field block runs when its CHANGED value is not blank or fallback is allowed. With
		// fallback true, an object is always created, even if no value exists anywhere. With
		// fallback false and no changes, null is returned.
		NewDeliverySiteConfig out = null;
		CaseInstallationInfoData instChanged = installationChangeCaseData
				.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = installationChangeCaseData.getInstallationInfo();

		CaseInstallationInfoData instOriginal = installationChangeCaseData
				.getCaseInstallationInfo("ORIGINAL");

		CaseMeterInfoData changedMeterData = installationChangeCaseData
				.getCaseMeter("CHANGED");

		CaseMeterInfoData originalMeterData = installationChangeCaseData
				.getCaseMeter("ORIGINAL");

		// Inside each block, a non-empty CHANGED value wins, else the installation's value.
		// Example: CHANGED fuse blank, installation fuse set, fallback true gives the installation
		// fuse converted by FuseUtil.
		if (!StringUtil.isBlank(instChanged.getFuse()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (instChanged.getFuse() != null && !instChanged.getFuse().equals("")) {
				out.setFuse(Integer.parseInt(FuseUtil.getFuseSize(instChanged.getFuse())));
			}
			else if (inst.getIFuse() != null && !inst.getIFuse().equals("")) {
				out.setFuse(Integer.parseInt(FuseUtil.getFuseSize(inst.getIFuse())));
			}
		}

		if (!StringUtil.isBlank(instChanged.getPhaseno()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (instChanged.getPhaseno() != null && !instChanged.getPhaseno().equals("")) {
				out.setPhaseNo(instChanged.getPhaseno());
			}
			else if (inst.getIPhaseNo() != null && !inst.getIPhaseNo().equals("")) {
				out.setPhaseNo(inst.getIPhaseNo());
			}
		}

		// The CHANGED premises type falls back to the installation's house type, not to a
		// premises-type field.
		if (!StringUtil.isBlank(instChanged.getPremisesType()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getPremisesType())) {
				out.setPremisesTypeId(instChanged.getPremisesType());
			}
			else if (!StringUtil.isBlank(inst.getIHouseType())) {
				out.setPremisesTypeId(inst.getIHouseType());
			}
		}

		if (!StringUtil.isBlank(instChanged.getMeterBoard()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getMeterBoard())) {
				out.setMeterBoard(instChanged.getMeterBoard());
			}
			else if (!StringUtil.isBlank(inst.getIMeterboard())) {
				out.setMeterBoard(inst.getIMeterboard());
			}
		}

		if (!StringUtil.isBlank(instChanged.getMeterPlacement()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getMeterPlacement())) {
				out.setMeterPlacement(instChanged.getMeterPlacement());
			}
			else if (!StringUtil.isBlank(inst
																				.getIMeterPlacement())) {
				out.setMeterPlacement(inst.getIMeterPlacement());
			}
		}

		if (!StringUtil.isBlank(instChanged.getThread()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getThread())) {
				out.setThread(instChanged.getThread());
			}
			else if (!StringUtil.isBlank(inst.getIThread())) {
				out.setThread(inst.getIThread());
			}
		}

		if (!StringUtil.isBlank(instChanged.getSelfReading()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getSelfReading())) {
				out.setSelfReading("Y".equals(instChanged.getSelfReading()));
			}
			else if (!StringUtil.isBlank(inst.getISelfReading())) {
				out.setSelfReading("Y".equals(inst.getISelfReading()));
			}
		}

		if (!StringUtil.isBlank(instChanged.getTechnicalNo()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getTechnicalNo())) {
				out.setTechnicalNumber(instChanged.getTechnicalNo());
			}
			else if (!StringUtil.isBlank(inst.getITechnicalNo())) {
				out.setTechnicalNumber(inst.getITechnicalNo());
			}
		}

		if (!StringUtil.isBlank(instChanged.getReadingArea()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getReadingArea())) {
				out.setReadingArea(instChanged.getReadingArea());
			}
			else if (!StringUtil.isBlank(inst.getIReadingArea())) {
				out.setReadingArea(inst.getIReadingArea());
			}
		}

		if (!StringUtil.isBlank(instChanged.getReadingInfo()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getReadingInfo())) {
				out.setReadingInfo(instChanged.getReadingInfo());
			}
			else if (!StringUtil.isBlank(inst.getIReadingInfo())) {
				out.setReadingInfo(inst.getIReadingInfo());
			}
		}

		if (!StringUtil.isBlank(instChanged.getHouseTypeOther()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getHouseTypeOther())) {
				out.setPremisesTypeOther(instChanged.getHouseTypeOther());
			}
			else if (!StringUtil.isBlank(inst.getIHouseTypeOther())) {
				out.setPremisesTypeOther(inst.getIHouseTypeOther());
			}
		}

		// Primary adapted category needs a CHANGED case meter. Without one this field is skipped
		// even with fallback, and its second choice reads the ORIGINAL meter.
		if (changedMeterData != null && 
			(!StringUtil.isBlank(changedMeterData.getPrimaryAligned()) || addOriginalDataIfNoNewExists)) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(changedMeterData.getPrimaryAligned())) {
				out.setPrimaryAdaptedCategory("Y".equals(changedMeterData.getPrimaryAligned()));
			}
			else if (!StringUtil.isBlank(originalMeterData.getPrimaryAligned())) {
				out.setPrimaryAdaptedCategory("Y".equals(originalMeterData.getPrimaryAligned()));
			}
		}

			

		// Category level falls back to the ORIGINAL installation info, not the installation bean.
		// The listbox name is looked up for whichever id is used.
		if (!StringUtil.isBlank(instChanged.getCategoryLevel()) || addOriginalDataIfNoNewExists) {
	        if (out == null) { out = new NewDeliverySiteConfig(); }
	        if (!StringUtil.isBlank(instChanged.getCategoryLevel())) {
				out.setDeliverySiteCategoryId(instChanged.getCategoryLevel());
				out.setDeliverySiteCategoryText(getListBoxValue("INST_CATEGORY_LEVEL_LIST",instChanged.getCategoryLevel()));
			}

			else if (!StringUtil.isBlank(instOriginal.getCategoryLevel())) {
				out.setDeliverySiteCategoryId(instOriginal.getCategoryLevel());
				out.setDeliverySiteCategoryText(getListBoxValue("INST_CATEGORY_LEVEL_LIST",instOriginal.getCategoryLevel()));
			}
		}

		if (!StringUtil.isBlank(instChanged.getHeatedMeterPlacement()) || addOriginalDataIfNoNewExists) {
				if (out == null) { out = new NewDeliverySiteConfig(); }
				if (!StringUtil.isBlank(instChanged.getHeatedMeterPlacement())) {
				out.setHeatedMeterPlacement("Y".equals(instChanged.getHeatedMeterPlacement()));
			}
			else if (!StringUtil.isBlank(inst.getHeatedMeterPlacement())) {
				out.setHeatedMeterPlacement("Y".equals(inst.getHeatedMeterPlacement()));
			}
		}
		
		// add current transformers and voltage transformers to list
		if (out != null) {
			// Transformer lists, address and services are added only when at least one field block
			// created the object. Transformers try CHANGED, then NEW.
			out.setCurrentTrafoList(
					getCurrentTrafoList(
							woData,
							"CHANGED",
							"NEW"));
			out.setVoltageTrafoList(
					getVoltageTrafoList(
							woData,
							"CHANGED",
							"NEW"));

			// The address starts from the installation and takes non-blank overrides from the
			// CHANGED installation address.
			out.setDeliverySiteAddress(getDeliverySiteAddress(instChanged.getInstallationAddress()));
			// set service list
			out.setServiceList(populateServiceList(inst));
		}
		return out;
	}

	/**
	 * 
	 * @param woData
	 * @param listType
	 * @return
	 */
	private CurrentTrafoList getCurrentTrafoList(BaseCaseData woData, String... listType) {
		// List types are tried in the order given. A type is looked up only while the list found
		// so far is empty, so the first non-empty result wins.
		List<CaseCurrentTransfInfoData> currentTransfList = new ArrayList();

	    // With timestamp 1018 set on the work order, "ORIGINAL" means the ended CHANGED
	    // transformers and "CHANGED" the still connected ones. "NEW" always reads the plain NEW
	    // list.
	    boolean isTS1018 = CaseUtil.isTimestampSet("1018", woData);

	    for (String type : listType) {
	    	if (currentTransfList.isEmpty()) {
			    if (isTS1018 && "ORIGINAL".equals(type)) {
			    	currentTransfList = getConnectedOrDisconnectedCurrentTransf(false);
			    }
			    else if (isTS1018 && "CHANGED".equals(type)){
			    	currentTransfList = getConnectedOrDisconnectedCurrentTransf(true);
			    }
			    else {
			    	currentTransfList = installationChangeCaseData.getCaseCurrentTransfInfoList(type);
			    }
	    	}
	    }

	    // null is returned when no type yielded transformers, so the element is left out.
	    if (currentTransfList == null || currentTransfList.size() == 0) {
	    	return null;
	    }

	    CurrentTrafoList trafoList = new CurrentTrafoList();
	    for (CaseCurrentTransfInfoData transfInfoData : currentTransfList) {
	    	TrafoList trafo = new TrafoList();
	    	// Only transformer ids are sent.
	    	trafo.setTrafoId(transfInfoData.getCurrentTransfId());
	    	trafoList.addTrafoList(trafo);
	    }

	    return trafoList;
	}

	/**
	 * 
	 * @param woData
	 * @param listType
	 * @return
	 */
	private VoltageTrafoList getVoltageTrafoList(BaseCaseData woData,
			String... listType) {
		List<CaseVoltageTransfInfoData> voltageTransfList = new ArrayList();
		// Same lookup order as getCurrentTrafoList, with timestamp 1019 selecting connected or
		// ended CHANGED voltage transformers.
		boolean isTS1019 = CaseUtil.isTimestampSet("1019", woData);

		for (String type : listType) {
			if (voltageTransfList.isEmpty()) {
				if (isTS1019 && "ORIGINAL".equals(type)) {
					voltageTransfList = getConnectedOrDisconnectedVoltageTransf(false);
				}
				else if (isTS1019 && "CHANGED".equals(type)) {
					voltageTransfList = getConnectedOrDisconnectedVoltageTransf(true);
				}
				else {
					voltageTransfList = installationChangeCaseData.getCaseVoltageTransfInfoList(type);
				}
			}
		}

		// null is returned when no type yielded voltage transformers.
		if (voltageTransfList == null || voltageTransfList.size() == 0) {
			return null;
		}

		VoltageTrafoList trafoList = new VoltageTrafoList();

		for (CaseVoltageTransfInfoData transfInfoData : voltageTransfList) {
			TrafoList trafo = new TrafoList();
			trafo.setTrafoId(transfInfoData.getVoltageTransfId());
			trafoList.addTrafoList(trafo);
		}

		return trafoList;
	}

    /**
     * method returns connected or disconnected current transformer list
     * @param returnConnected true if connected transformers, false disconnected
     * @return current transformer list
     */
	private List<CaseCurrentTransfInfoData> getConnectedOrDisconnectedCurrentTransf(boolean returnConnected) {

		// A transformer counts as ended when its end flag is "1"; any other value, null included,
		// counts as connected. Both variants read only the CHANGED list.
		final String END_CURRENT_TRAFO = "1";
		List<CaseCurrentTransfInfoData> changeTransfList =
			installationChangeCaseData.getCaseCurrentTransfInfoList(
					"CHANGED");

		List<CaseCurrentTransfInfoData> currentTransfList = new ArrayList<CaseCurrentTransfInfoData>();

		for (CaseCurrentTransfInfoData trafo : changeTransfList) {
			if (returnConnected) {
				// CurrentTransfList is connected
				if (!END_CURRENT_TRAFO.equals(trafo.getEndCurrentTransf())) {
					currentTransfList.add(trafo);
				}
			}
			else { // CurrentTransfList is disconnected
				if (END_CURRENT_TRAFO.equals(trafo.getEndCurrentTransf())) {
					currentTransfList.add(trafo);
				}
			}
		}
		return currentTransfList;
	}

/**
 * method returns connected or disconnected voltage transformer list
 * @param returnConnected true if connected transformers, false disconnected
 * @return voltage transformer list
 */
	private List<CaseVoltageTransfInfoData> getConnectedOrDisconnectedVoltageTransf(boolean returnConnected) {

		// Same split as for current transformers, using the voltage transformer end flag.
		final String END_VOLTAGE_TRAFO = "1";
		List<CaseVoltageTransfInfoData> changeTransfList =
			installationChangeCaseData.getCaseVoltageTransfInfoList(
					"CHANGED");

		List<CaseVoltageTransfInfoData> voltageTransfList = new ArrayList<CaseVoltageTransfInfoData>();

		for (CaseVoltageTransfInfoData trafo : changeTransfList) {
			if (returnConnected) {
				// voltageTransfList is connected
				if (!END_VOLTAGE_TRAFO.equals(trafo.getEndVoltageTransf())) {
					voltageTransfList.add(trafo);
				}
			}
			else { // voltageTransfList is disconnected
				if (END_VOLTAGE_TRAFO.equals(trafo.getEndVoltageTransf())) {
					voltageTransfList.add(trafo);
				}
			}
		}
		return voltageTransfList;
	}


	/**
	 * 
	 * @return
	 */
	private KeyList getKeys() throws ApplicationException {
		// An empty list is returned when the key service property is inactive, so the element is
		// still sent, with no keys.
		KeyList keyList = new KeyList();
		InstallationBeanData instData = caseData.getInstallationInfo();

		try  {
			if (!WMSConfig.isKeyservicePropertyActive()) {
				return keyList;
			}
			PropertyKeyVO pkVO = null;
			String keys = null;
            
			PropertyKeyServiceLocal propertyKeyService = deliveryHandler.getPropertyKeyService();
			// Keys are looked up by the installation's property number.
			Iterator keyIter = propertyKeyService.getPropertyKeys(instData.getIPropertyNo())
												 .iterator();
			// When the property has no customer keys, one key carrying the installation's own key
			// number is sent instead.
			if(!keyIter.hasNext()) { // NO customer keys found
				Key key = new Key();
				key.setKeyNumber(instData.getIKeyNo());
                           
				keyList.addKey(key);
			}
			else { // Customer keys found create new KeyList
				// Otherwise every customer key of the property becomes one key, in the order the
				// service returns them.
				keyList = new KeyList();
				while(keyIter.hasNext()) {
					pkVO = (PropertyKeyVO) keyIter.next();
					Key key = new Key();
					key.setKeyNumber(pkVO.getCustomerKeyBeanData().getCkeKeyNumber());
					keyList.addKey(key);
				}
			} 

			if (keyList == null) { // No customer keys found
				return keyList;	
			}
			return keyList;
		}
		catch(FinderException fe) { // NO customer keys found
			// A FinderException from the key service returns the list built so far, normally
			// empty.
			return keyList;
		}
	}

	private String getKeyOrderId() throws ApplicationException {
		// A blank case carrying only the main case id is enough for loading the misc info map of
		// the main case.
		BaseCaseData tmpCase = CaseDataFactory.getInstance().getCaseData(null);
		tmpCase.setCaseId(caseData.getMainCaseId());

		Map miscMap = deliveryHandler.getCaseHandlingService().getCaseMiscInfoMap(tmpCase);
		// The key order id is the value stored under misc info key "4"; a missing entry or value
		// gives an empty string.
		if (miscMap != null && miscMap.get("4") != null) {

			CaseMiscInfoData cmiData = (CaseMiscInfoData) miscMap.get("4");
			if (cmiData.getValue() != null) {
				return cmiData.getValue();
			}
		}
		return "";
	}

	/**
	 * Populates {@link OperationWorkOrder} object.
	 * 
	 * @return {@link OperationWorkOrder}
	 * @throws ApplicationException
	 */
	public OperationWorkOrder getOperationWorkorder() 										throws ApplicationException {
		// Builders run in a fixed order. Header and task data come first, and the action list is
		// attached to that Data. Delivery site, servis, electrician, components and documents
		// follow. The creation timestamp is set last.
		OperationWorkOrder wo = new OperationWorkOrder();

		// The empty Data set here is replaced two lines below by the fully built one.
		wo.setData(new Data());
		wo.setHeader(getOperationWorkOrderHeader());
		wo.setData(getWorkorderCaseData());

		// The action list lives inside Data, so it must be set after getWorkorderCaseData has
		// replaced the placeholder.
		wo.getData().setActionList(getActionList());

		DeliverySiteInfoList deliverySiteInfoList = getDeliverySite();
		// A null result from getDeliverySite, meaning no installation, leaves the delivery site
		// list out entirely.
		if (deliverySiteInfoList != null) {
			wo.getData().setDeliverySiteList(new DeliverySiteList());
			wo.getData().getDeliverySiteList().addDeliverySiteInfoList(deliverySiteInfoList);
		}

		// The current servis element can be null, an empty config or a filled config; see
		// getCurrentServisData.
		wo.getData().setCurrentServisConfig(getCurrentServisData());

		// New servis and electrician data are sent only when the main case is a
		// MainConnectionCase, which both builders require.
		if (mainCaseData instanceof MainConnectionCase) {  // new servis and electrician information
			wo.getData().setNewServisConfig(getNewServisData());
			wo.getData().setElectricianInformation(getInstallerData());	
		}
		

		// Components are those registered for the work order itself, not for caseData.
		wo.getData().setWorkOrderComponentList(getComponentsForWorkorder(workorderData.getCaseId()));
        
		wo.getData().setDocumentList(getDocuments());
        // The creation time is taken at the end of the build, after all lookups.
        wo.getHeader().setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		
		return wo;
	}
	
	 
	/* component list registered for the workorder */
	private WorkOrderComponentList getComponentsForWorkorder(String workorderId) throws ApplicationException {
		// Components are found by the work order id. Without any, an empty list is returned rather
		// than null.
		CaseComponent filter = new CaseComponent();
		filter.setCaseID(workorderId);
        
		Collection<CaseComponent> foundComponents = 
									ServiceLocator.getService(CaseComponentServiceRemote.class)
									.findCollection(filter);
		WorkOrderComponentList  componentList = new WorkOrderComponentList();
		if (foundComponents != null && foundComponents.size() > 0) {
			WorkorderConverter workorderConverter = new WorkorderConverter();
	    
			// The converter fills a throwaway OperationWorkOrder, from which only the component
			// list is kept.
			OperationWorkOrder workOrder = workorderConverter
					.populateWorkorder(foundComponents, new OperationWorkOrder(), false);

			componentList = workOrder.getData().getWorkOrderComponentList();
		}
		return  componentList;
    }
	
	/* electrician information */
	private ElectricianInformation getInstallerData() throws ApplicationException {
		// Installer phone numbers are tried in this order, and the first non-blank one is used:
		// INSTTELE3, INSTTELE1, INSTTELE2, INSTTELE4.
		String [] communicationTypesPriority = { "INSTTELE3", 
												"INSTTELE1",
												"INSTTELE2",
												"INSTTELE4"};
		if (mainCaseData instanceof MainConnectionCase){
			MainConnectionCase mainConnCase = (MainConnectionCase)mainCaseData;
			CompositeInstallerVO compInstaller = deliveryHandler.getConnectionCaseService().getCompositeInstallerVO(mainConnCase.getInstallerNr() ,
																				mainConnCase.getFirmContactId());
        
			if (compInstaller!= null) {
				String installerFirstName = null;
				String installerLastName = null;
				String installerCompanyName = null;
				String installerPhoneNumber = null;
                     
				
				if (compInstaller.getContactInstallerBeanData() != null) {
					installerFirstName = compInstaller.getContactInstallerBeanData().getConFirstName();
					installerLastName = compInstaller.getContactInstallerBeanData().getConLastName();
				}
				if (compInstaller.getContactFirmBeanData() != null) {
					// The company name is the last name field of the firm contact.
					installerCompanyName = compInstaller.getContactFirmBeanData().getConLastName();
				}
				if (compInstaller.getInstallerCommunicationTypes() != null) {
					for (int i=0; i<communicationTypesPriority.length; i++) {
						ContactCommunicationBeanData contactCommunicationBeanData = 
												(ContactCommunicationBeanData)compInstaller
												.getInstallerCommunicationTypes().get(communicationTypesPriority[i]);
												if (contactCommunicationBeanData != null) {
													if (!StringUtil.isBlank(contactCommunicationBeanData.getCcCommunication())) {
														installerPhoneNumber = contactCommunicationBeanData.getCcCommunication();
														break;		
													}
												}
												
					}
					
				}
				


				ElectricianInformation electricianInformation = new ElectricianInformation();
				// Name rule: first and last name joined with a space, or the last name alone when
				// the first is blank. For example, "Ann" and "Lee" give "Ann Lee". A blank result
				// leaves the installer name unset.
				String installerName = installerFirstName;
				installerName = StringUtil.isBlank(installerName) ? installerLastName :
						installerName + " "+ installerLastName;
				if (!StringUtil.isBlank(installerName))
					electricianInformation.setInstallerName(installerName);
				electricianInformation.setCompanyName(installerCompanyName);
				electricianInformation.setInstallerPhoneNumber(installerPhoneNumber);
				
				
				// authorizing installer information
				String electricianName = mainConnCase.getAuthorizingInstaller();
				String electricianCellPhoneNumber = mainConnCase.getAuthorizingInstallerMobile();
				String electricianWorkPhoneNumber = mainConnCase.getAuthorizingInstallerPhone();
				
				electricianInformation.setName(electricianName);
				electricianInformation.setCellPhoneNumber(electricianCellPhoneNumber);
				electricianInformation.setWorkPhoneNumber(electricianWorkPhoneNumber);
				
				return electricianInformation;
			}
			
		}
		return null;
		
		
	}
	

	// documents of the errand, the case and the main case
	private DocumentList getDocuments() throws ApplicationException {
		Collection mainCaseDocuments = null;
		
		// Documents are gathered from up to three cases in turn: the work order, caseData, and the
		// main case when caseData is not its own main case. Document contents are not loaded, only
		// their metadata.
		GetCaseDocumentsCommand documentsCommand = null;
		// errand documents
		documentsCommand = (GetCaseDocumentsCommand) CommandUtil.getCommand(GetCaseDocumentsCommand.class, context);
		documentsCommand = (GetCaseDocumentsCommand) documentsCommand.setErrandId(workorderData
                				.getCaseId())
							  .setLoadDocuments(false)
							  .execute();        
		Collection caseDocuments = documentsCommand.getDocumentList();
        
		
		// case documents
		documentsCommand = (GetCaseDocumentsCommand) CommandUtil.getCommand(GetCaseDocumentsCommand.class, context);
		documentsCommand = (GetCaseDocumentsCommand) documentsCommand.setErrandId(caseData
                				.getCaseId())
							  .setLoadDocuments(false)
							  .execute();        
		// Later lists are appended into the collection returned by the first command, so the order
		// is work order, case, main case.
		caseDocuments.addAll(documentsCommand.getDocumentList());
		
		// When caseData is its own main case, its documents are already included and no third
		// lookup is done.
		if (!caseData.getCaseId().equals(caseData.getMainCaseId())) {
			documentsCommand = (GetCaseDocumentsCommand) CommandUtil.getCommand(GetCaseDocumentsCommand.class);
			documentsCommand = (GetCaseDocumentsCommand) documentsCommand.setErrandId(caseData.getMainCaseId())
										  .setLoadDocuments(false)
										  .execute();
			mainCaseDocuments = documentsCommand.getDocumentList();
		}
		
		if (mainCaseDocuments != null) {
			caseDocuments.addAll(mainCaseDocuments);
			}
        
		Iterator i = caseDocuments.iterator();
		DocumentList documentList = new DocumentList();
    
		while (i.hasNext()) {
			// Each element is cast to CaseTimestampDocumentData, so the commands must return that
			// type.
			CaseTimestampDocumentData documentData = (CaseTimestampDocumentData) i.next();
			DocumentListItem document = new DocumentListItem();
			document.setDocId(documentData.getDocumentId());
			document.setName(documentData.getLinkName());
			document.setMimeType(documentData.getContentType());
			document.setSize(documentData.getDocumentSize());
            // The link name serves as both name and description.
            document.setDescription(documentData.getLinkName());
			documentList.addDocumentListItem(document);
		}
    
		return documentList;
	}

	/**
	 * Get performers
	 * Get performer list from the performer unit of the workorder,
	 * the district and the main case type
	 */
	private PerformerList getPerformerList() throws ApplicationException {
		PerformerList performerList = new PerformerList();
    
		// Performers are the users of the group for the work order's performer unit, caseData's
		// district and caseData's main case type. Only user names are sent.
		Iterator performers = deliveryHandler.getPerformerService().getPerformerGroupUsersForGroup(
				workorderData.getPerformerUnitId(),
				caseData.getDistrictId(),
				caseData.getMainCaseTypeId()).iterator();
		while (performers.hasNext()) {
			CompositePerformerVO origPerformer = (CompositePerformerVO) performers.next();
			PerformerListItem performer = new PerformerListItem();
			performer.setPerformerSign(origPerformer.getUserName());
			performerList.addPerformerListItem(performer);
		}
		return performerList;
	}
	
	/**
	 *  Method fills connected delivery site information
	 *  If site have connected delivery sites
	 *  then it should be send them
	 * @return connected delivery site list
	 */
	private ConnectedDeliverySiteList getConnectedDeliverySiteList() throws ApplicationException {
		ConnectedDeliverySiteList connectedDeliverySiteList =
			new ConnectedDeliverySiteList();

		InstallationBeanData installationBeanData = caseData.getInstallationInfo();

		// The installation service turns the installation into a composite whose installation type
		// lists the ids of connected installations.
		InstallationServiceLocal installationService = getInstallationService();
		CompositeSimpleInstallationVO compositeInstallation =
			installationService.changeInstallationType(installationBeanData);

		if (compositeInstallation !=null) {
		InstallationTypeData installationTypeData = compositeInstallation.getInstType();

		if (installationTypeData !=null) {
			String [] connectedInstallationsArray =
				installationTypeData.getConnectedInstallations();

			if (connectedInstallationsArray !=null) {
				ConnectedDeliverySiteListItem item;
				for (String installationId : connectedInstallationsArray ) {
					// Each connected id costs a separate installation lookup and a verification
					// lookup in getDeliverySiteListItem.
					item = getDeliverySiteListItem(installationId);
					connectedDeliverySiteList.addConnectedDeliverySiteListItem(item);
				}
			}
		}
		}
		// null is returned when no connected installations were found, so the element is left out.
		if (connectedDeliverySiteList.getConnectedDeliverySiteListItemCount() ==0)
			return null;
		else
			return connectedDeliverySiteList;
	}

	
	/**
	 *  Method gets all information from connected delivery sites and
	 *  fills ConnectedDeliverySiteListItem object which is member 
	 *  of ConnectedDeliverySiteList.
	 *  
	 * @param installationId String which represents installation id of connected installation
	 * @return connectedDeliverySiteListItem object
	 * @throws ApplicationException
	 */
	private ConnectedDeliverySiteListItem getDeliverySiteListItem(String installationId)
			throws ApplicationException {
		// The connected installation is fetched by id, with null passed as the second argument.
		InstallationBeanData instData = getInstallationService().
		getInstallation(installationId, null);

		ConnectedDeliverySiteListItem out = new ConnectedDeliverySiteListItem();
		// The EAN code is built the same way as for the main delivery site.
		out.setDeliverySiteEANCode(
				instData.getIEanCountryCode() +
				instData.getIEanIndustryCode() +
				instData.getIEanCompanyCode() +
				instData.getIEanInstallationId());
		out.setSiteStatus(instData.getIStatus());
		out.setDeliverySiteTypeId(instData.getIInstallationType());
		out.setDeliverySiteType(
				getListBoxValue(
						"INSTALLATION_TYPE_LIST", instData.getIInstallationType()));
		out.setDeliverySiteSubTypeId(instData.getIInstallationSubType());
		out.setDeliverySiteSubType(
				getListBoxValue("INSTALLATION_SUB_TYPE_LIST",
						instData.getIInstallationSubType()));
		VerificationBeanData verificationData = getLastVerification(
				instData.getIInstallationId(), instData.getINetwork());
		// Only the verification status id is sent for a connected site; its name and date are not
		// sent.
		if (verificationData != null) {
			out.setDeliverySiteVerificatoinStatusId(verificationData.getVerStatus());
		}
		return out;
	}
	private InstallationServiceLocal getInstallationService() throws ApplicationException {
		try {
			// A new local home lookup and create happen on every call. Any failure is rethrown as
			// a ClientException.
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			return instHome.create();
		} catch (Exception e) {
			throw new ClientException("Getting InstallationServiceFailed", "", "", "", e);
		}
	}

	private ResultCodeList getResultCodeList(BaseCaseData workorderData) {
		// Result codes are read for the given work order's id, which is parsed with
		// Long.parseLong, so a non-numeric id throws NumberFormatException.
		ResultCodeList resultCodeList = new ResultCodeList();

		WorkorderResultListDAOService woResultListService =
			ServiceLocator.
			getLocalService(WorkorderResultListDAOService.class);
	    Collection<WorkorderResultListItem> workorderResultListItems =
	    	woResultListService.findByCaseId(Long.parseLong(workorderData.getCaseId()));

		// One result code per stored item, in the order the service returns them.
		for (WorkorderResultListItem workorderResultItem : workorderResultListItems) {
			ResultCode resultCode = new ResultCode();
			resultCode.setResultCode(workorderResultItem.getResultCode());
			resultCode.setResultCodeDesc(workorderResultItem.getResultCodeDesc());
			resultCodeList.addResultCode(resultCode);
    }
    return resultCodeList;
	}

	/******************************************************************
	 * Methods used internally only
	 ******************************************************************/

	/**
	 * 
	 * @param listName
	 * @param id
	 * @return
	 */
	private String getListBoxValue(String listName, String id) {
		// The named list comes from the shared listbox cache and is cast to a list of
		// ListBoxBeanData.
		List<ListBoxBeanData> list =
			(List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject(listName);

		// A linear scan returns the name of the first item whose id equals the given id, or null
		// when none does.
		for (ListBoxBeanData item : list) {
			if (item.getId().equals(id)) {
				return item.getName();
			}
		}
		return null;
	}

	private VerificationBeanData getLastVerification(String installation,String network)
			throws ApplicationException {
		// Returns the latest verification for the installation id and network, as given by the
		// verification DAO.
		VerificationDAO verificationDAO =
			ServiceLocator.getLocalService(VerificationDAO.class);

		return verificationDAO.getLastVerificationForInstallation(installation, network);
	}
}
