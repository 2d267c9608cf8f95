/*
 * Turns inbound work-order messages into installation, meter, customer, contract and case records,
 * and forwards outbound report messages unchanged. For the work-order event, processMessage walks
 * each Data item of the order. It derives a start date and a target date for the item, builds the
 * installation and meter setup when needed, and then creates, finds or updates cases according to
 * the item's task type id, setting timestamps on them. Checked exceptions from one item become
 * ResponseReason entries, and a single acknowledgement covering every item is sent after the loop.
 * The static svkFunctionMap and svkCounterMap, filled by the constructor, translate register svk
 * codes wherever measurands, counters and readings are built.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.command.contract.CreateContractCommand;
import com.lannezo.dsm.command.contract.GetContractInfoCommand;
import com.lannezo.dsm.command.customer.CreateOrUpdateCustomerCommand;
import com.lannezo.dsm.command.instactor.CreateOrUpdateInstActorCommand;
import com.lannezo.dsm.command.installation.CreateOrUpdateInstallationCommand;
import com.lannezo.dsm.command.installation.CreateOrUpdatePostCodeCommand;
import com.lannezo.dsm.command.installation.GetInstallationInfoCommand;
import com.lannezo.dsm.command.instcalc.CreateOrUpdateInstCalcMethodCommand;
import com.lannezo.dsm.command.instmeter.GetInstMeterInfoCommand;
import com.lannezo.dsm.command.measurand.ConnectMeasurandToInstallationCommand;
import com.lannezo.dsm.command.measurand.CreateOrUpdateExportMeasurandCommand;
import com.lannezo.dsm.command.measurand.CreateOrUpdateMeasurandCommand;
import com.lannezo.dsm.command.measurand.GetInstMeasurandsInfoCommand;
import com.lannezo.dsm.command.measurand.GetMeasurandInfoCommand;
import com.lannezo.dsm.command.measurand.StartMeasurandCommand;
import com.lannezo.dsm.command.meter.ConnectMeterToInstallationCommand;
import com.lannezo.dsm.command.meter.CreateMeterCommand;
import com.lannezo.dsm.command.meter.GetMeterInfoCommand;
import com.lannezo.dsm.command.meter.UpdateMeterCommand;
import com.lannezo.edms.integration.command.SaveForceMeterReadingCommand;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.data.ammregion.AmmRegionData;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.command.AddCaseRelationCommand;
import com.lannezo.wms.casehandling.command.CreateOrUpdateCaseCommand;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.command.SetTimestampCommand;
import com.lannezo.wms.casehandling.command.UpdateTimestampCommentOnCasesCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.GetNextMessageIdCommand;
import com.lannezo.wms.integration.command.SendStandardAcknowledgeCommand;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Acknowledgement;
import com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Header;
import com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Data;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.InitiationWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.Key;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.standard.initiationworkorder.types.ReadingCategoryType;
import com.lannezo.wms.planrollout.command.AddInstallationToAmmBatchMainCaseCommand;
import com.lannezo.wms.planrollout.command.CreateAmmBatchMainCaseCommand;
import com.lannezo.wms.planrollout.command.CreateAmmCaseInfoCommand;
import com.lannezo.wms.planrollout.command.SearchAmmBatchMainCaseCommand;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutService;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceHome;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * The handler keeps no per-message instance fields; each step receives what it needs through
 * parameters, and the only shared state is the two static svk lookup maps.
 */
public class EkeroInitiationWorkOrderEventHandler extends WMSEventHandler {

	/**
	 * Maps a register svk code to a function id string; the constructor fills it with keys "101",
	 * "201" and "202". Because it is static, every instance shares one map, and each construction
	 * puts the same three entries again. A lookup with any other code returns null.
	 */
	private static final HashMap svkFunctionMap = new HashMap();
	/**
	 * Maps a register svk code to a counter number; "101" and "201" both map to "1" and "202" maps
	 * to "2". Counter lookups on case data use this value, so the two codes that share "1" refer
	 * to the same counter on a meter.
	 */
	private static final HashMap svkCounterMap = new HashMap();

	/**
	 * Log object for this class
	 */
	private static final BaseLogHandler log = BaseLogHandler.getInstance(EkeroInitiationWorkOrderEventHandler.class);
	/**
	 * Compared with the configured event name in processMessage to select the inbound work-order
	 * branch.
	 */
	public static final String GET_INITIATION_WORKORDER_FROM_AMM = "GET_WORKORDER_EKERO";
	/** Eventname for the SEND_WORKORDER_REPORT_EKERO event */
	public static final String SEND_WORKORDER_REPORT_EKERO = "SEND_WORKORDER_REPORT_EKERO";

	/**
	 * The event configuration is stored before anything else, because processMessage reads the
	 * event name and endpoint from it. The static maps stay empty until the first instance has
	 * been constructed.
	 */
	public EkeroInitiationWorkOrderEventHandler(EventConfiguration config) {
		super();
		super.setEventConfiguration(config);
		svkFunctionMap.put("101", "1");
		svkFunctionMap.put("201", "26");
		svkFunctionMap.put("202", "26");
		
		
		svkCounterMap.put("101", "1");
		svkCounterMap.put("201", "1");
		svkCounterMap.put("202", "2");
	}

	/**
	 * Handle messages
	 * 
	 * @param message
	 *            The recieved message to handle.
	 * @throws ApplicationException
	 *             if something went really wrong while trying to handle this
	 *             event, such as trying to access non configured resources or
	 *             downstream receiver NAK:ed the message or such.
	 */
	@Override
	public void processMessage(Message message) throws ApplicationException {
		// The base class receives the message first; the branch taken below depends on the
		// configured event name, not on anything inside the message, so one handler instance
		// serves one event kind.
		super.processMessage(message);
		String eventName = this.getEventConfiguration().getEventName();
		com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration endpoint = this.getEventConfiguration().getEndpoint();

		log.debug("Processing message [" + message.getMessageId() + "]");

		if (eventName.equals(GET_INITIATION_WORKORDER_FROM_AMM)) {
			// For this event the message body must unmarshal to an InitiationWorkOrder; the cast
			// has no check, so any other type ends processing with a ClassCastException that is
			// not caught below.
			InitiationWorkOrder workOrder = (InitiationWorkOrder) message.getMessageAsObject();
			Data[] dataArray = workOrder.getData();
			// Holds one ResponseReason per failed Data item; its size later gives the error count
			// in the acknowledgement, so each failure must add exactly one entry.
			ArrayList responseReasons = new ArrayList();

			// The header message id is written onto every case created for this order, as misc
			// info type "37".
			String messageId = workOrder.getHeader().getMessageId();
			// The label lets the task 224 branch jump from inside its iterator loop straight to
			// the next Data item, so a date that already has a case creates nothing.
			dataLoop:
			for (int i = 0; i < dataArray.length; i++) {
				try {
					Data data = dataArray[i];
					// The delivery site EAN code serves as the installation id everywhere below.
					// It is also set on the message, so after a multi-item order the message
					// carries the id of the last item processed.
					String installationId = data.getDeliverySite().getDeliverySiteEANCode();
					// The start date is the earliest reading date among the item's current
					// registers, and the target date is the earliest target date among timestamps
					// of type 25; either is null when the item has no matching entries.
					String startDate = getStartDate(data);
					String targetDate = getTargetDate(data, "25");
					message.setInstallationId(installationId);
					
					// For task 225 the target date replaces the start date, so the customer,
					// contract, actor and delivery site updates in the 225 branch are all dated
					// from the target date rather than from the reading date.
					if (data.getTaskTypeId() == 225) {
						startDate = targetDate;
					}
					
					// Looked up by EAN code and grid area. Null means the installation is unknown,
					// which triggers the full setup only for task types 157 and 180; other task
					// types carry on with a null value.
					InstallationBeanData installationBeanData = getInstallationInfo(data);
					if (installationBeanData == null) {
						// Installation does not exists
						if (data.getTaskTypeId() == 157 || data.getTaskTypeId() == 180) {
							// Setup runs before any case is handled. Because the meter is created
							// here, the later updateOrCreateMeter call in the 157 branch finds it
							// and takes the update path instead of creating a second meter.
							initiateWMSWithNewInstallation(data, startDate);
							// For new installation create a customer and a contract.
							CompositeCustomerVO compCustomerVO = updateOrCreateCustomer(data);
							// The contract is built from the customer just saved; createContract
							// creates nothing when a contract already exists for this customer,
							// installation and network.
							createContract(data, compCustomerVO, startDate);
							
						}
					}

					BaseCaseData caseData = null;
					AMMBatchCase mainCaseData = null;
					// For task 157 the working case is of type 225, found while open or newly
					// created, whereas the once-only check below searches for cases of type 157 in
					// any status.
					if (data.getTaskTypeId() == 157) {
					
						// Check if case exists
						caseData = findOrCreateInitiateCase(installationId, messageId, data);
						// The message record is tagged with this item's case id; with several
						// items, the last one to set it wins.
						message.setCaseId(caseData.getCaseId());

						// Check if installation already was initiated with this case type once.
						Collection resultCases = checkIfCaseAlreadyExists(installationId, 157, false);

						// An empty result means no type 157 case exists for the installation in
						// any status, because closed cases are not excluded. The setup therefore
						// runs once per installation, and a null collection also skips it.
						if (resultCases != null && resultCases.size() == 0) {
							// The main batch case is looked up by the item's milestone area and
							// created when exactly one match is not found; the null passed in is
							// never read.
							mainCaseData = getOrCreateRemoteMeterMainCase(mainCaseData, data);

							// The returned meter carries the provider id that decides the path
							// below; populateMeterInfo sets it to "1" for meter ids of 16 or more
							// characters, and an existing meter may already carry it.
							MeterBeanData meterData = updateOrCreateMeter(data);								
							// is the meter AMM or remote meter
							if (meterData.getMMeterProviderId().equals("1")) {
								// Meters with provider id "1" go through the area status check in
								// handleInstallationWithAmmMeter, which may or may not add a sub
								// case; all other meters are added to a sub case directly.
								handleInstallationWithAmmMeter(mainCaseData, caseData, data);
							} else {
								createRemoteMeterSubCase(mainCaseData, data, caseData);
							}
							
							// No business logic so we must set timestamps manually.
							setTimestamp(caseData, "594");
							// Each call looks up the latest timestamp of that type on the caseData
							// fetched at the start of this branch, then sets it through
							// SetTimestampCommand; 594 is set before 595.
							setTimestamp(caseData, "595");
						}
					} else if (data.getTaskTypeId() == 224) {
						// Only cases outside statuses 4 and 3 are returned, so a closed case for
						// the same date does not stop a new one from being created.
						Collection resultCases = checkIfCaseAlreadyExists(installationId, 224, true);

						if (resultCases != null && resultCases.size() > 0) {
							for (Iterator occur = resultCases.iterator(); occur.hasNext();) {
								BaseSearchCaseData emrrCase = (BaseSearchCaseData) occur.next();
								// The case date string is compared with targetDate as formatted by
								// KSSUtil.formatDate; the two strings must share one format for a
								// match. When no case matches, the loop ends and a new case is
								// created.
								if (emrrCase.getCaseDate().equals(targetDate)){
									// A case for this date already exists, skip this data item.
									continue dataLoop;
								}
							}
						}

						// The new case is dated with the target date; createCase parses it through
						// XDINUtil.formatStringToDate.
						caseData = createCase(installationId, messageId, data, 224, targetDate);
						message.setCaseId(caseData.getCaseId());
						// A DataNotFoundException from the reading lookup or the timestamp update
						// is swallowed, so the item still counts as accepted and the new case
						// keeps its timestamps unchanged.
						try{
						// If a meter reading is saved for the case date, comment the scheduled
						// meter reading timestamp and set the closed timestamp.
						MeterReadingVO mrvo = getMeasurandService().getLastMeterReadingInInterval(caseData.getInstallationId(),
								caseData.getNetwork(), XDINUtil.rollDateYearString(KSSUtil.formatDate(targetDate), 0),
								KSSUtil.formatDate(targetDate));
						// A reading found in the interval that ends on the target date means the
						// scheduled reading timestamp gets a comment and the closed timestamp is
						// set.
						if (mrvo != null) {
							TimestampData schedMeterReadingTS = caseData.getTimestampList().getLatestTimestampOfType(
									"482");
							TimestampData closedTS = caseData.getTimestampList().getLatestTimestampOfType(
									"25");
							// The closed timestamp is set only when a scheduled reading timestamp
							// exists; a case with only a closed timestamp is left as it is.
							if (schedMeterReadingTS != null) {
								schedMeterReadingTS.setComment("Mätarställning fanns sparad på anläggning på ärendedatum.");
								getCaseHandlingService().updateTimestamp(caseData, schedMeterReadingTS);

								if (closedTS != null) {
									setTimestamp(caseData, closedTS);
								}
							}
						}} catch (DataNotFoundException e) {
							// continue
						}

					} else if (data.getTaskTypeId() == 160 ||
							data.getTaskTypeId() == 180 ||
							data.getTaskTypeId() == 166 ||
							data.getTaskTypeId() == 172 ||
							data.getTaskTypeId() == 198 ||
							data.getTaskTypeId() == 209
					) {
						// Tracks whether a timestamp of type 131 or 132 on the item took over
						// handling; when neither is present, a case of the task's own type is
						// created below.
						boolean case239Created = false;
						// Timestamps are scanned in message order, and the first one of type 131
						// or 132 decides the path and ends the scan; later ones are ignored.
						TimestampInfo[] tsInfo = data.getTimestampList().getTimestampInfo();
						for (int i_ts = 0; i_ts < tsInfo.length; i_ts++) {
							if (tsInfo[i_ts].getTimestampTypeId() == Integer.parseInt("131")) {
								// Type 131 creates a fresh type 239 case; createCase also stores
								// the task type id as misc info type "43" for this case type only.
								caseData = createCase(installationId, messageId, data, 239, targetDate);
								message.setCaseId(caseData.getCaseId());
								setTimestamp(caseData, "131");
								case239Created = true;
								break;
							}
							// Type 132 completes existing work: every open type 239 case for the
							// installation is reloaded, overlaid with this item's values, saved,
							// and given timestamp 132.
							if (tsInfo[i_ts].getTimestampTypeId() == Integer.parseInt("132")) {
								FindCaseCommand findCaseCommand = (FindCaseCommand) CommandUtil.getCommand(
										FindCaseCommand.class, 2, WMSConfig.getEdmsProperty()
												.getIntegrationUser());

								findCaseCommand.setInstallationId(installationId);
								findCaseCommand.setCaseTypeId(new Integer(239));
								// Statuses 4 and 3 are excluded, so only open type 239 cases are
								// updated.
								findCaseCommand.setCaseStatusNotIn("4,3");
								findCaseCommand = (FindCaseCommand) findCaseCommand.execute();
								// When several open cases match, each is updated in turn, and
								// caseData ends up referring to the last one.
								for (Iterator newCaseIt = findCaseCommand.getResultCases().iterator(); newCaseIt
										.hasNext();) {

									SimpleCaseData caseDataResult = (SimpleCaseData) newCaseIt.next();
									caseData = findCaseData(caseDataResult);
									// The cast requires type 239 cases to be
									// InstallationChangeCase objects; populateCaseData writes its
									// changes into that object's CHANGED sections.
									caseData = populateCaseData(data, (InstallationChangeCase) caseData);
									caseData = updateOrCreateCase(caseData);
									setTimestamp(caseData, "132");
								}
								// The flag is set even when no open type 239 case was found, so a
								// 132 timestamp never falls through to creating a case of the
								// task's own type.
								case239Created = true;
								break;
							}
						}
						if (!case239Created) {
							// Task 198 gets a case with performer unit "20" and timestamp 2 but is
							// not overlaid with installation changes; the other task types in this
							// group also run populateCaseData and a second save.
							if(data.getTaskTypeId() == 198){
								caseData = CaseDataFactory.getInstance().getCaseData(data.getTaskTypeId());
								caseData.setCaseTypeId(String.valueOf(data.getTaskTypeId()));
								caseData.setPerformerUnitId("20");
								caseData = this.createCase(caseData, messageId, installationId, data, targetDate);
								setTimestamp(caseData, "2");
							}else{
							// The case object comes from CaseDataFactory for the task type id; its
							// case type id is set explicitly because createCase passes the object
							// through as it stands.
							caseData = CaseDataFactory.getInstance().getCaseData(data.getTaskTypeId());
							caseData.setCaseTypeId(String.valueOf(data.getTaskTypeId()));
							// TODO Sätt rätt utförande enhet för samtliga ärenden
							caseData.setPerformerUnitId("20");
							// The case must be created first so it has an id; populateCaseData
							// then fills its CHANGED data, and updateOrCreateCase saves that.
							caseData = createCase(caseData, messageId, installationId, data,targetDate);
							caseData = populateCaseData(data, (InstallationChangeCase)caseData);
							caseData = updateOrCreateCase(caseData);
							setTimestamp(caseData, "2");
							}
							// Processing continues with the next Data item in the same work order.
							continue;
						}
					} else if (data.getTaskTypeId() == 204) {
						// Task 204 only creates a case dated on the target date; no timestamps or
						// installation data are touched.
						caseData = createCase(installationId, messageId, data, 204, targetDate);
						message.setCaseId(caseData.getCaseId());
					} else if (data.getTaskTypeId() == 225) {
						
						// Skapa/uppdatera kund.
						CompositeCustomerVO compCustomerVO = updateOrCreateCustomer(data);
						// Skapa/uppdatera avtal.
						createContract(data, compCustomerVO, startDate);
						// The actor row is keyed by the installation id and network of the
						// installation looked up at the top of the loop, not by values from the
						// message.
						createOrUpdateInstActor(data, installationBeanData.getIInstallationId(), installationBeanData.getINetwork(), startDate);
						
						// The delivery site is saved last, with its status date set to startDate,
						// which for task 225 is the target date.
						updateOrCreateDeliverySite(data, startDate);
					}

				} catch (ApplicationException e) {
					// A failure ends work on this item only: the error message is recorded with id
					// 999910000 and the loop moves on to the next item. Unchecked exceptions are
					// not caught here, so they end the whole loop and no acknowledgement is sent.
					ResponseReason errorReason = new ResponseReason();
					// TODO: Byt mot en relevant felkod.
					errorReason.setResponseReasonId(999910000);
					errorReason.setResponseReason(e.getMessage());
					responseReasons.add(errorReason);
				} catch (NotValidDateException e) {
					ResponseReason errorReason = new ResponseReason();
					errorReason.setResponseReasonId(999910000);
					errorReason.setResponseReason(e.getMessage());
					responseReasons.add(errorReason);
				} catch (ParseException e) {
					ResponseReason errorReason = new ResponseReason();
					errorReason.setResponseReasonId(999910000);
					errorReason.setResponseReason(e.getMessage());
					responseReasons.add(errorReason);
				} catch (RemoteException e) {
					ResponseReason errorReason = new ResponseReason();
					// TODO: Byt mot en relevant felkod.
					errorReason.setResponseReasonId(999910000);
					errorReason.setResponseReason(e.getMessage());
					responseReasons.add(errorReason);
				}
			}

			// One acknowledgement covers every item, including items skipped by continue, which
			// count as accepted; it is sent even when every item failed.
			sendAcknowledgement(workOrder, dataArray, responseReasons);
		} else if (eventName.equals(SEND_WORKORDER_REPORT_EKERO)) {
			// The report event passes the message on through the base class and then writes a copy
			// under the name WorkOrderReportFromWMStoEkero.
			super.sendMessage(message);
			logToFile(message, "WorkOrderReportFromWMStoEkero");
		} else {
			// Any other configured event name is a configuration error and fails the whole
			// message.
			throw new ApplicationException("No handler for event name: " + eventName);
		}

	}

	/**
	 * @param caseDataResult
	 * @throws ApplicationException
	 * @throws RemoteException
	 * @return BaseCaseData
	 */
	private BaseCaseData findCaseData(SimpleCaseData caseDataResult) throws ApplicationException,
			RemoteException {
		BaseCaseData caseData;
		GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class,
				2, WMSConfig.getEdmsProperty().getIntegrationUser());
		getCaseDataCommand.setCaseId(caseDataResult.getCaseId());
		caseData = (InstallationChangeCase) getCaseDataCommand.getCaseData();
		// The returned case comes from the case handling service's getCaseDataAll for the found
		// case id.
		caseData = getCaseHandlingService().getCaseDataAll(caseDataResult.getCaseId());
		return caseData;
	}

	/**
	 * @param caseData
	 * @throws ApplicationException
	 */
	private BaseCaseData updateOrCreateCase(BaseCaseData caseData) throws ApplicationException {
		// Saves the given case and returns the command's copy; callers replace their own reference
		// with the returned object so later steps work on the saved state.
		CreateOrUpdateCaseCommand createCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil.getCommand(
				CreateOrUpdateCaseCommand.class, 2, WMSConfig.getEdmsProperty()
						.getIntegrationUser());
		createCaseCommand.setCaseData(caseData);
		createCaseCommand = (CreateOrUpdateCaseCommand) createCaseCommand.execute();
		caseData = createCaseCommand.getCaseData();
		return caseData;
	}

	/**
	 * @param data
	 * @param startDate
	 * @throws ApplicationException
	 */
	private void initiateWMSWithNewInstallation(Data data, String startDate) throws ApplicationException {
		// Create/update deliverysite
		InstallationBeanData installationData = updateOrCreateDeliverySite(data, startDate);
		
		// The calc method row takes its calculation and measure methods from the installation just
		// saved, dated from startDate.
		createOrUpdateInstCalcMethod(startDate, installationData);
		
		createOrUpdateInstActor(data,installationData, startDate);
		
		MeterBeanData meterData = updateOrCreateMeter(data);
		// The link returned here carries the start date that populateInstMeasurandBeanData copies
		// onto every measurand link.
		InstMeterBeanData instMeterBeanData = connectMeter(installationData, meterData, startDate);
		// Returns either the measurands already linked to this meter or new ones built from the
		// current registers; both kinds are connected next.
		List createdMesurands = updateOrCreateMeasurand(data, meterData, startDate);
		connectMeasurands(createdMesurands, meterData, instMeterBeanData, data, startDate);
		// The meter is activated last because connectMeasurands does nothing for a meter whose
		// status already compares equal to ACTIVE.
		setMeterActive(meterData);
	}

	/**
	 * @param startDate
	 * @param installationData
	 * @throws ApplicationException
	 */
	private void createOrUpdateInstCalcMethod(String startDate, InstallationBeanData installationData)
			throws ApplicationException {
		// Builds the calc method row from the installation's keys and methods plus startDate, and
		// runs it through the default command manager.
		CreateOrUpdateInstCalcMethodCommand createOrUpdateInstCalcMethodCommand = (CreateOrUpdateInstCalcMethodCommand) WMSEJBCommandBase.getInstance(
				CreateOrUpdateInstCalcMethodCommand.class, 2, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
		InstCalcMethodBeanData instCalcMethodBeanData = new InstCalcMethodBeanData();
		instCalcMethodBeanData.setIcmStartDate(startDate);
		instCalcMethodBeanData.setIcmNetwork(installationData.getINetwork());
		instCalcMethodBeanData.setIcmInstallationId(installationData.getIInstallationId());
		instCalcMethodBeanData.setIcmCalculationMethod(installationData.getICalculationMethod());
		instCalcMethodBeanData.setIcmMeasureMethod(installationData.getIMeasureMethod());
		createOrUpdateInstCalcMethodCommand.setInstCalcMethodBeanData(instCalcMethodBeanData);
		createOrUpdateInstCalcMethodCommand = (CreateOrUpdateInstCalcMethodCommand) CommandManagerProvider.getDefaultCommandManager()
				.executeCommand(createOrUpdateInstCalcMethodCommand);
	}

	/**
	 * Description: 
	 * The installation contains a AMM meter. 
	 * If the installation is in a AMM area TS 536 set, otherwise in a Rollout area put it in a sub case.
	 * For use in the EKERO external system.
	 * @param mainCaseData
	 * @param caseData
	 * @param data
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	private void handleInstallationWithAmmMeter(AMMBatchCase mainCaseData, BaseCaseData caseData, Data data)
			throws ApplicationException, RemoteException {

		// The status comes from the main case timestamps: a dated 514 gives "AMM Area", otherwise
		// a dated 469 gives "Rollout pågår", and otherwise the default stays. Only "AMM Area"
		// changes the outcome; the other two statuses both take the sub-case path.
		String ammAreaStatus = "Rollout planering pågår";
		if (mainCaseData.getTimestampList().getFirstTimestampOfType("514").getTimestampDate() != null) {
			ammAreaStatus = "AMM Area";
		} else if (mainCaseData.getTimestampList().getFirstTimestampOfType("469").getTimestampDate() != null) {
			ammAreaStatus = "Rollout pågår";
		}

		if (ammAreaStatus.equals("AMM Area")) {
			// The latest 536 timestamp on the case is reused when present; only a missing one is
			// created, with business logic and GUI enabled, clearing disabled and not hidden,
			// before it is set.
			TimestampData tsData = caseData.getLatestTimestamp("536");
			if (tsData == null) {
				tsData = TimestampDataFactory.getInstance().getTimestampData(null);
				tsData.setCaseId(caseData.getCaseId());
				tsData.setEnabledBusinessLogic(true);
				tsData.setEnabledClearTimestamp(false);
				tsData.setEnabledGUI(true);
				tsData.setEnabledSignatureChange(true);
				tsData.setHidden(false);
				tsData.setTimestampId("536");
				tsData = createTimestamp(caseData, tsData);
			}
			setTimestamp(caseData, tsData);
		} else {
			// Add to a sub case. 
			createRemoteMeterSubCase(mainCaseData, data, caseData);

			// Installation is not located in a AMM-AREA.
			// Create TS 537 for every new EMMR.
			TimestampData tsData = caseData.getLatestTimestamp("537");
			// Same reuse rule for 537: created only when the case has none, then set. The lookup
			// reads the in-memory caseData, which the sub case step above does not refresh.
			if (tsData == null) {
				tsData = TimestampDataFactory.getInstance().getTimestampData(null);
				tsData.setCaseId(caseData.getCaseId());
				tsData.setEnabledBusinessLogic(true);
				tsData.setEnabledClearTimestamp(false);
				tsData.setEnabledGUI(true);
				tsData.setEnabledSignatureChange(true);
				tsData.setHidden(false);
				tsData.setTimestampId("537");
				tsData = createTimestamp(caseData, tsData);
			}
			setTimestamp(caseData, tsData);
		}
	}
	
	/**
	 * @param caseData
	 * @param timestampToSet
	 * @throws ApplicationException
	 */
	private void setTimestamp(BaseCaseData caseData, String timestampToSet) throws ApplicationException  {
		// Looks up the latest timestamp of the given type on the in-memory case; when the case has
		// none, null is passed on to the command.
		TimestampData ts = caseData.getLatestTimestamp(timestampToSet);
		setTimestamp(caseData, ts);
	}
	
	/**
	 * @param caseData
	 * @param timestampToSet
	 * @throws ApplicationException
	 */
	private void setTimestamp(BaseCaseData caseData, TimestampData timestampToSet) throws ApplicationException {
		// Runs as "xsysuser" rather than the integration user; the executed command's result is
		// not read.
		SetTimestampCommand setTimestampCommand = (SetTimestampCommand) CommandUtil.getCommand(SetTimestampCommand.class, 2, "xsysuser");
		setTimestampCommand.setCaseData(caseData);
		setTimestampCommand.addTimestampDataToSet(timestampToSet);
		setTimestampCommand = (SetTimestampCommand) setTimestampCommand.execute();
	}
	
	/**
	 * @param cases
	 * @param timestampToUpdate
	 * @param comment
	 * @throws ApplicationException
	 */
	private void updateTimestamp(Collection cases, String timestampToUpdate, String comment) throws ApplicationException {
		// Sets one comment on the given timestamp type across a whole collection of cases in a
		// single command.
		UpdateTimestampCommentOnCasesCommand updateTimestampCommentCommand = (UpdateTimestampCommentOnCasesCommand) CommandUtil.getCommand(SetTimestampCommand.class, 2, "xsysuser");
		updateTimestampCommentCommand.setCases(cases);
		updateTimestampCommentCommand.setTimestampId(timestampToUpdate);
		updateTimestampCommentCommand.setComment(comment);
		updateTimestampCommentCommand = (UpdateTimestampCommentOnCasesCommand) updateTimestampCommentCommand.execute();
	}

	/**
	 * @param caseData
	 * @param timestampToCreate
	 * @return
	 * @throws ApplicationException
	 */
	private TimestampData createTimestamp(BaseCaseData caseData, TimestampData timestampToCreate) throws ApplicationException {
		// The timestamp returned after execution is what callers pass to setTimestamp, so a new
		// timestamp is set with the values the command returns.
		CreateTimestampCommand createTimestampCommand = (CreateTimestampCommand) CommandUtil.getCommand(CreateTimestampCommand.class, 2, "xsysuser");
		createTimestampCommand.setCaseData(caseData);
		createTimestampCommand.setTimestampToCreate(timestampToCreate);
		createTimestampCommand = (CreateTimestampCommand) createTimestampCommand.execute();
		return createTimestampCommand.getTimestampToCreate();
	}

	/**
	 * @param data
	 * @return
	 * @throws ParseException
	 * @throws NotValidDateException
	 */
	private String getStartDate(Data data) throws ParseException, NotValidDateException {
		// Stays null until the first register; an item with no current registers yields null,
		// which then becomes the start date of every record the item creates.
		String startDate = null;

		// Väljer att ta det tidigaste datumet
		for (int i = 0; i < data.getCurrentRegisterList().getCurrentRegisterCount(); i++) {
			Date startDateCandidate = data.getCurrentRegisterList().getCurrentRegister(i).getMeterReading().getReadingDate();
			if (startDate == null) {
				startDate = KSSUtil.formatDate(startDateCandidate);
			} else {
				// The candidate replaces the kept date whenever KSSUtil.compareDate(kept,
				// candidate) returns true; both sides go through KSSUtil.formatDate so they share
				// one format.
				if (KSSUtil.compareDate(startDate, KSSUtil.formatDate(startDateCandidate))) {
					startDate = KSSUtil.formatDate(startDateCandidate);
				}
			}
		}

		return startDate;
	}

	/**
	 * @param data
	 * @return
	 * @throws ParseException
	 * @throws NotValidDateException
	 */
	private String getTargetDate(Data data, String timestampTypeId) throws ParseException, NotValidDateException {
		// Only timestamps of type "25" are considered, whatever timestampTypeId is passed in; with
		// none present the result is null.
		String targetDate = null;

		// Väljer att ta det tidigaste datumet
		for (int i = 0; i < data.getTimestampList().getTimestampInfoCount(); i++) {
			TimestampInfo timestampInfo = data.getTimestampList().getTimestampInfo(i);
			Date targetDateCandidate = null;
			// Type ids are compared as strings, so the int id 25 matches "25".
			if (String.valueOf(timestampInfo.getTimestampTypeId()).equals("25")) {
				targetDateCandidate = timestampInfo.getTargetDate().toDate();

				if (targetDate == null) {
					targetDate = KSSUtil.formatDate(targetDateCandidate);
				} else {
					if (KSSUtil.compareDate(targetDate, KSSUtil.formatDate(targetDateCandidate))) {
						targetDate = KSSUtil.formatDate(targetDateCandidate);
					}
				}
			}

		}

		return targetDate;
	}

	/**
	 * @param installationId
	 * @param caseTypeId
	 * @return
	 * @throws ApplicationException
	 */
	private Collection checkIfCaseAlreadyExists(String installationId, int caseTypeId, boolean controlStatusNotIn)
			throws ApplicationException {
		// With controlStatusNotIn false, cases in every status are returned; with true, statuses 4
		// and 3 are excluded.
		Collection resultCases;
		FindCaseCommand findCaseCommand = (FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class,
				2, WMSConfig.getEdmsProperty().getIntegrationUser());
		findCaseCommand.setInstallationId(installationId);
		findCaseCommand.setCaseTypeId(new Integer(caseTypeId));

		if (controlStatusNotIn) {
			findCaseCommand.setCaseStatusNotIn("4,3");
		}
		findCaseCommand = (FindCaseCommand) findCaseCommand.execute();

		resultCases = findCaseCommand.getResultCases();
		return resultCases;

	}

	/**
	 * @param workOrder
	 * @param dataArray
	 * @param responseReasons
	 * @throws ApplicationException
	 */
	private void sendAcknowledgement(InitiationWorkOrder workOrder, Data[] dataArray, ArrayList responseReasons)
			throws ApplicationException {
		// Builds the acknowledgement from the counts of the work loop and sends it under the event
		// name SEND_ACKNOWLEDGEMENT_EKERO.
		SendStandardAcknowledgeCommand sendAckCommand = (SendStandardAcknowledgeCommand) WMSEJBCommandBase.getInstance(
				SendStandardAcknowledgeCommand.class, 2, 3, WMSConfig
						.getEdmsProperty().getIntegrationUser());

		Acknowledgement acknowledgement = new Acknowledgement();
		Header header = createAcknowledgmentHeader(workOrder);
		acknowledgement.setHeader(header);
		com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data data = new com.lannezo.wms.integration.messagehandler.data.standard.acknowledgement.Data();
		// Accepted is total minus errors; for example 5 items with 2 recorded failures give
		// accepted 3, errors 2, total 5.
		data.setNumberAccepted(dataArray.length - responseReasons.size());
		data.setNumberOfErrors(responseReasons.size());
		data.setTotalNumber(dataArray.length);

		ResponseReasonList responseReasonList = new ResponseReasonList();

		// Set the response reasons. A single reason with id 0 means OK.
		if (responseReasons.size() != 0) {
			for (int i = 0; i < responseReasons.size(); i++) {
				ResponseReason responseReason = (ResponseReason) responseReasons.get(i);
				responseReasonList.addResponseReason(responseReason);

			}
		} else {
			ResponseReason responseReason = new ResponseReason();
			responseReason.setResponseReason("OK");
			responseReason.setResponseReasonId(0);
			responseReasonList.addResponseReason(responseReason);
		}
		data.setResponseReasonList(responseReasonList);

		acknowledgement.setData(data);

		sendAckCommand.setCorrelationId(header.getCorrelationId());
		sendAckCommand.setMessageId(header.getMessageId());
		// The command-level id starts at "0" and takes the first non-zero reason id found; since
		// every error uses 999910000, any failure makes it "999910000".
		sendAckCommand.setResponseReasonId("0");
		ResponseReason responseReason;
		if (data.getResponseReasonList().getResponseReasonCount() > 0) {
			for (Enumeration enumerator = data.getResponseReasonList().enumerateResponseReason(); enumerator
					.hasMoreElements();) {
				responseReason = (ResponseReason) enumerator.nextElement();
				if (responseReason.getResponseReasonId() != 0) {
					sendAckCommand.setResponseReasonId(String.valueOf(responseReason.getResponseReasonId()));
					break; // Sätter responsereasonid vid upptäckt av responsereason som EJ är OK.
				}				
			}
		}
		sendAckCommand.setAcknowledgement(acknowledgement);
		sendAckCommand.setEventName("SEND_ACKNOWLEDGEMENT_EKERO");

		CommandManagerProvider.getDefaultCommandManager().executeCommand(sendAckCommand);
	}

	/**
	 * Creates a standa acknowledgment header. Used when the integration need to
	 * send a an acknowledge back to EKERO
	 * 
	 * @param workOrder
	 * @return
	 * @throws ApplicationException
	 */
	private Header createAcknowledgmentHeader(InitiationWorkOrder workOrder) throws ApplicationException {
		// The correlation id ties the reply to the received work order, and the message id comes
		// from the shared sequence command. The record count is always 1, whatever the number of
		// items.
		Header header = new Header();
		// Correlation id is the id of our recieved work order, the one we
		// are answering for
		header.setCorrelationId(workOrder.getHeader().getMessageId());
		// Fetch nextMessage id to get virtually unique resent id
		header.setMessageId(getNextMessageId());
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageName("Acknowledgement");
		header.setMessageType("Acknowledgement");
		header.setRecordCount(1);
		header.setRequestingSystem("WMS");
		header.setRequestingUser(WMSConfig.getEdmsProperty().getIntegrationUser());
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		// The received timestamp is copied from the incoming header, so the reply reports when the
		// original order arrived.
		header.setMessageReceivedTimestamp(workOrder.getHeader().getMessageReceivedTimestamp());
		header.setMessageVersion("2.0");

		return header;
	}

	/**
	 * Fetch a valid next message id.
	 * 
	 * @return
	 * @throws ApplicationException
	 */
	private String getNextMessageId() throws ApplicationException {
		// Runs GetNextMessageIdCommand through the default command manager and returns the id it
		// produced.
		GetNextMessageIdCommand getNextMessageIdCommand = (GetNextMessageIdCommand) WMSEJBCommandBase.getInstance(
				GetNextMessageIdCommand.class, 2, 3, WMSConfig.getEdmsProperty()
						.getIntegrationUser());
		getNextMessageIdCommand = (GetNextMessageIdCommand) CommandManagerProvider.getDefaultCommandManager()
				.executeCommand(getNextMessageIdCommand);
		String nextMessageId = getNextMessageIdCommand.getNextMessageId();
		return nextMessageId;
	}

	/**
	 * @param createdMesurands
	 * @param data
	 * @param meterData
	 * @throws ApplicationException
	 */
	private void saveCurrentMeterReadings(List createdMesurands, Data data, MeterBeanData meterData)
			throws ApplicationException {
		// Saves one forced reading for each measurand in list order; each reading is taken from
		// the register whose svk code matches the measurand.
		for (int j = 0; j < createdMesurands.size(); j++) {
			EquipMeasurandVO equipMeasurandVO = (EquipMeasurandVO) createdMesurands.get(j);
			// Save readings for the given measurands.
			saveMeterReading(equipMeasurandVO, data, meterData);
		}
	}

	/**
	 * @param mainCaseData
	 * @param data
	 * @param iwoCaseData
	 * @throws ApplicationException
	 */
	private void createRemoteMeterSubCase(AMMBatchCase mainCaseData, Data data, BaseCaseData iwoCaseData)
			throws ApplicationException {

		// Create a EMMR case within the batch case
		AddInstallationToAmmBatchMainCaseCommand addInstallationToAmmBatchMainCaseCommand = (AddInstallationToAmmBatchMainCaseCommand) WMSEJBCommandBase
				.getInstance(AddInstallationToAmmBatchMainCaseCommand.class, 2, 2,
						WMSConfig.getEdmsProperty().getIntegrationUser());
		// Adds the installation to the batch main case with district "98", using the item's
		// reading area and its grid area as network.
		addInstallationToAmmBatchMainCaseCommand.setInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
		addInstallationToAmmBatchMainCaseCommand.setMainCaseId(mainCaseData.getCaseId());
		addInstallationToAmmBatchMainCaseCommand.setDistirictId("98");
		addInstallationToAmmBatchMainCaseCommand.setReadingAreaId(data.getDeliverySite().getReadingArea());
		addInstallationToAmmBatchMainCaseCommand.setNetwork(data.getDeliverySite().getGridArea());
		addInstallationToAmmBatchMainCaseCommand = (AddInstallationToAmmBatchMainCaseCommand) CommandManagerProvider
				.getDefaultCommandManager().executeCommand(addInstallationToAmmBatchMainCaseCommand);

		// Find the case of type 157 within the main case
		FindCaseCommand findCaseCommand = (FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class,
				2, WMSConfig.getEdmsProperty().getIntegrationUser());
		// Searches for the type 157 case under this main case for the installation; when several
		// exist, the first one from the iterator is used.
		findCaseCommand.setInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
		findCaseCommand.setCaseTypeId(new Integer(157));
		findCaseCommand.setMainCaseId(mainCaseData.getCaseId());
		findCaseCommand = (FindCaseCommand) findCaseCommand.execute();
		
		BaseCaseData caseData = null;
		InstallationChangeCase installationChangeCase = null;
		if (!findCaseCommand.getResultCases().isEmpty()) {
			BaseSearchCaseData baseSearchCaseData = (BaseSearchCaseData) findCaseCommand.getResultCases().iterator().next();
			
			// Fetch the case data
			GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class,2,
					WMSConfig.getEdmsProperty().getIntegrationUser());
			getCaseDataCommand.setCaseId(baseSearchCaseData.getCaseId());
			getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
			installationChangeCase = (InstallationChangeCase) getCaseDataCommand.getCaseData();
		}

		// Create relation to the new case 157
		AddCaseRelationCommand addCaseRelationCommand = (AddCaseRelationCommand) WMSEJBCommandBase.getInstance(AddCaseRelationCommand.class,
				2, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
		CaseTimestampRelationData caseTimestampRelationData = new CaseTimestampRelationData();
		// The relation of type "8" links the 157 case found under the main case to the work order
		// case passed in as iwoCaseData.
		caseTimestampRelationData.setCaseId1(installationChangeCase.getCaseId());
		caseTimestampRelationData.setCaseId2(iwoCaseData.getCaseId());
		caseTimestampRelationData.setCaseRelationTypeId("8"); // EMMR
		addCaseRelationCommand.setCaseTimestampRelationData(caseTimestampRelationData);
		addCaseRelationCommand = (AddCaseRelationCommand) CommandManagerProvider.getDefaultCommandManager()
				.executeCommand(addCaseRelationCommand);
		caseTimestampRelationData = addCaseRelationCommand.getCaseTimestampRelationData();

	}

	/**
	 * @param mainCaseData
	 * @param data
	 * @return
	 * @throws ApplicationException
	 */
	private AMMBatchCase getOrCreateRemoteMeterMainCase(AMMBatchCase mainCaseData, Data data)
			throws ApplicationException {

		// The incoming mainCaseData is replaced on both paths, so callers must use the returned
		// value.
		boolean mainCaseFound = false;
		SearchAmmBatchMainCaseCommand searchAmmBatchMainCaseCommand = (SearchAmmBatchMainCaseCommand) CommandUtil
				.getCommand(SearchAmmBatchMainCaseCommand.class, 2, WMSConfig.getEdmsProperty()
						.getIntegrationUser());
		PlanRollOutListData planRollOutListData = new PlanRollOutListData();
		planRollOutListData.setAmmArea(data.getMilestoneAreaId());
		searchAmmBatchMainCaseCommand.setPlanRollOutListData(planRollOutListData);
		searchAmmBatchMainCaseCommand = (SearchAmmBatchMainCaseCommand) searchAmmBatchMainCaseCommand.execute();
		Collection searchResult = searchAmmBatchMainCaseCommand.getResultCollection();

		// Only exactly one match is reused; zero matches or two or more both lead to creating a
		// new main case. For example, two batch cases in one milestone area produce a third.
		if (searchResult != null && searchResult.size() == 1) {
			PlanRollOutSearchResultData resultData = (PlanRollOutSearchResultData) searchResult.iterator().next();

			GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class,
					2, WMSConfig.getEdmsProperty().getIntegrationUser());
			getCaseDataCommand.setCaseId(resultData.getCaseId());
			getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
			mainCaseData = (AMMBatchCase) getCaseDataCommand.getCaseData();
			mainCaseFound = true;
		}

		// Ärende skapas om det inte finns ett i systemet.
		if (!mainCaseFound) {
			AmmRegionData ammRegionData = null;
			planRollOutListData = null;
			// A fresh search object carries the full area description: milestone area, concession
			// area, grid area as network and as region, and reading area, each list holding a
			// single entry.
			planRollOutListData = new PlanRollOutListData();
			planRollOutListData.setAmmArea(data.getMilestoneAreaId());
			planRollOutListData.setConcessionArea(data.getDeliverySite().getConcessionCode());
			planRollOutListData.setNetwork(data.getDeliverySite().getGridArea());
			planRollOutListData.setReadingArea(data.getDeliverySite().getReadingArea());
			planRollOutListData.setRegion(data.getDeliverySite().getGridArea());

			ArrayList readingAreaCollection = new ArrayList();
			readingAreaCollection.add(data.getDeliverySite().getReadingArea());
			planRollOutListData.setReadingAreas(readingAreaCollection);

			ArrayList networkCollection = new ArrayList();
			networkCollection.add(data.getDeliverySite().getGridArea());
			planRollOutListData.setNetWorks(networkCollection);

			// The AMM case info is created first because its returned id is needed before the
			// batch main case is created.
			CreateAmmCaseInfoCommand createAmmCaseInfoCommand = (CreateAmmCaseInfoCommand) WMSEJBCommandBase
					.getInstance(CreateAmmCaseInfoCommand.class, 2, 2,
							WMSConfig.getEdmsProperty().getIntegrationUser());
			createAmmCaseInfoCommand.setPlanRollOutListData(planRollOutListData);
			createAmmCaseInfoCommand = (CreateAmmCaseInfoCommand) CommandManagerProvider.getDefaultCommandManager()
					.executeCommand(createAmmCaseInfoCommand);
			planRollOutListData = createAmmCaseInfoCommand.getPlanRollOutListData();

			// Create new case
			AMMBatchCase mainCase = (AMMBatchCase) CaseDataFactory.getInstance().getCaseData(
					String.valueOf(156));
			mainCase.setCaseDateTime(null);
			mainCase.setUpdateSubCases(false);
			mainCase.setCaseAMMInfoId(planRollOutListData.getCaseAmmInfoId());
			mainCase.setSATDate(WMSConfig.getAmmProperty().getStaticSATDate());

			// Fudge a case name.
			mainCase.setCaseName(data.getDeliverySite().getGridArea() + " " + data.getMilestoneAreaId());

			// The static SAT date from the AMM configuration goes onto the list data that the
			// creation command receives.
			planRollOutListData.setSATDate(WMSConfig.getAmmProperty().getStaticSATDate());

			CreateAmmBatchMainCaseCommand createAmmBatchMainCaseCommand = (CreateAmmBatchMainCaseCommand) WMSEJBCommandBase
					.getInstance(CreateAmmBatchMainCaseCommand.class, 2, 2,
							WMSConfig.getEdmsProperty().getIntegrationUser());
			createAmmBatchMainCaseCommand.setPlanRollOutListData(planRollOutListData);
			createAmmBatchMainCaseCommand = (CreateAmmBatchMainCaseCommand) CommandManagerProvider
					.getDefaultCommandManager().executeCommand(createAmmBatchMainCaseCommand);
			// After creation, the WMS_MILESTONE_AREA_WITH_BATCH list box cache is reloaded so that
			// it includes the new main case.
			mainCaseData = createAmmBatchMainCaseCommand.getMainCase();

			// Lagra infon i listboxcachen
			ListBoxCacheManager.getInstance().reloadCacheInstance(
					"WMS_MILESTONE_AREA_WITH_BATCH");
		}
		return mainCaseData;
	}

	/**
	 * @param data
	 * @param installationData
	 * @throws ApplicationException
	 */
	private void createOrUpdateInstActor(Data data,InstallationBeanData installationData, String startDate) throws ApplicationException {
		// Unpacks the installation id and network from the installation bean and delegates to the
		// keyed overload.
		createOrUpdateInstActor(data,installationData.getIInstallationId(), installationData.getINetwork(), startDate);
	}
	private void createOrUpdateInstActor(Data data,String installationId, String network, String startDate) throws ApplicationException {
		CreateOrUpdateInstActorCommand createOrUpdateInstActorCommand = (CreateOrUpdateInstActorCommand) CommandUtil.getCommand(
				CreateOrUpdateInstActorCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
		InstActorBeanData instActorBeanData = new InstActorBeanData();
		// Actor ids come from the item's current actor configuration when present; otherwise the
		// fixed ids "40900", "17210" and "17200" are used. Role ids are fixed: balance "2",
		// supplier "3", net owner "1".
		if (data.getCurrentActorConfiguration() != null) {
			instActorBeanData.setIaActorIdBal(data.getCurrentActorConfiguration().getBalanceResponsible().getEdielId());
			instActorBeanData.setIaActorIdDel(data.getCurrentActorConfiguration().getPowerSupplier().getEdielId());
			instActorBeanData.setIaActorIdNet(data.getCurrentActorConfiguration().getNetOwner().getEdielId());
		}else{
			instActorBeanData.setIaActorIdBal("40900");
			instActorBeanData.setIaActorIdDel("17210");
			instActorBeanData.setIaActorIdNet("17200");
		}		
		instActorBeanData.setIaInstallationId(installationId);
		instActorBeanData.setIaNetwork(network);
		instActorBeanData.setIaStartDate(startDate);
		instActorBeanData.setIaRoleIdBal("2");
		instActorBeanData.setIaRoleIdDel("3");
		instActorBeanData.setIaRoleIdNet("1");
		createOrUpdateInstActorCommand.setInstActorBeanData(instActorBeanData);
		createOrUpdateInstActorCommand = (CreateOrUpdateInstActorCommand) createOrUpdateInstActorCommand.execute();
	}

	/**
	 * @param data
	 * @param compositeCustomerVO
	 * @param startDate
	 * @throws ApplicationException
	 */
	private void createContract(Data data, CompositeCustomerVO compositeCustomerVO, String startDate)
			throws ApplicationException {

		// Looks up an existing contract by the message customer id, installation and grid area; a
		// contract is only created when none is found, so repeated items do not add contracts.
		GetContractInfoCommand getContractInfoCommand = (GetContractInfoCommand) CommandUtil.getCommand(
				GetContractInfoCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
		getContractInfoCommand.setCustomerId(data.getCustomerData().getCustomerId());
		getContractInfoCommand.setInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
		getContractInfoCommand.setNetworkId(data.getDeliverySite().getGridArea());
		getContractInfoCommand = (GetContractInfoCommand) getContractInfoCommand.execute();
		ContractVO contractVO = getContractInfoCommand.getContractVO();

		if (contractVO == null) {

			InstCustomerBeanData instCustomerBeanData = new InstCustomerBeanData();
			instCustomerBeanData.setIcInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
			instCustomerBeanData.setIcNetwork(data.getDeliverySite().getGridArea());
			// Address sequence and type come from the composite customer, whose type
			// updateOrCreateCustomer has already converted through CABConverter.
			instCustomerBeanData.setIcAddressSeq(compositeCustomerVO.getMainAddressBeanData().getAAddressSeq());
			instCustomerBeanData.setIcAddressType(compositeCustomerVO.getMainAddressBeanData().getAAddressType());
			instCustomerBeanData.setIcCustomerId(compositeCustomerVO.getCustomerBeanData().getCCustomerId());

			contractVO = new ContractVO();
			contractVO.setInstCustomerData(instCustomerBeanData);
			contractVO.setCustomerId(data.getCustomerData().getCustomerId());
			contractVO.setInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
			contractVO.setNetwork(data.getDeliverySite().getGridArea());
			contractVO.setStartDate(startDate);
			// TODO, hårdkodad productID
			contractVO.setProductId("9999");

			CreateContractCommand createContractCommand = (CreateContractCommand) CommandUtil.getCommand(
					CreateContractCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
			// Created as contract type 1 with validation off, left open, and with product id
			// "9999".
			createContractCommand.setContractType(1);
			createContractCommand.setContractVO(contractVO);
			createContractCommand.setValidate(false);
			createContractCommand.setOpenContract(true);
			createContractCommand = (CreateContractCommand) createContractCommand.execute();
			contractVO = createContractCommand.getContractVO();
		}
	}

	/**
	 * @return
	 * @throws ApplicationException
	 */
	@Override
	public Message recieveMessage() throws ApplicationException {
		// Delegates to the base class unchanged.
		return super.recieveMessage();
	}

	/**
	 * @param createdMesurands
	 * @param meterData
	 * @param instMeterBeanData
	 * @param data
	 * @throws ApplicationException
	 */
	private void connectMeasurands(List createdMesurands, MeterBeanData meterData, InstMeterBeanData instMeterBeanData,
			Data data, String startDate) throws ApplicationException {
		// Nothing is connected or started for a meter whose status already compares equal to
		// ACTIVE; this is why setMeterActive must run after this method.
		if (!(MeterStatusLangComparator.compare(meterData.getMStatus(), MeterStatus.ACTIVE))) {
			for (int i = 0; i < createdMesurands.size(); i++) {
				EquipMeasurandVO equipMeasurandVO = (EquipMeasurandVO) createdMesurands.get(i);
				ConnectMeasurandToInstallationCommand connectMeasurandToInstallationCommand = (ConnectMeasurandToInstallationCommand) CommandUtil
						.getCommand(ConnectMeasurandToInstallationCommand.class, 2, WMSConfig
								.getEdmsProperty().getIntegrationUser());
				// The link row takes counter number and function id from the static maps by the
				// measurand's svk code.
				connectMeasurandToInstallationCommand.setInstMeasurandBeanData(populateInstMeasurandBeanData(
						equipMeasurandVO, meterData, instMeterBeanData));
				connectMeasurandToInstallationCommand = (ConnectMeasurandToInstallationCommand) connectMeasurandToInstallationCommand
						.execute();

				StartMeasurandCommand startMeasurandCommand = (StartMeasurandCommand) CommandUtil.getCommand(
						StartMeasurandCommand.class, 2, WMSConfig.getEdmsProperty()
								.getIntegrationUser());
				startMeasurandCommand.setMeasurandId(equipMeasurandVO.getMeasurandId());
				// The start values come from the first register whose svk code matches the
				// measurand. If none matches, the start command runs with only the measurand id
				// set.
				for (int j = 0; j < data.getCurrentRegisterList().getCurrentRegisterCount(); j++) {
					if (data.getCurrentRegisterList().getCurrentRegister(j).getSvkCode().equals(
							equipMeasurandVO.getSvkCode())) {
						if(!StringUtil.isBlank(data.getCurrentRegisterList().getCurrentRegister(j).getConsumption())){
						// The consumption is truncated to an int before it is sent, so "12.7"
						// becomes "12"; a blank value leaves consumption unset.
						startMeasurandCommand.setConsumption(String.valueOf((int) Double.parseDouble(data.getCurrentRegisterList().getCurrentRegister(j).getConsumption())));
						}
						startMeasurandCommand.setStartDate(startDate);
						// The reading is truncated the same way, so 1234.9 becomes "1234".
						startMeasurandCommand.setStartReading(String.valueOf((int) data.getCurrentRegisterList().getCurrentRegister(j)
								.getMeterReading().getReading()));
						break;
					}
				}
				startMeasurandCommand.execute();
			}
		}
	}

	/**
	 * Description: Translate info data to bean data
	 * 
	 * @param equipMeasurandVO
	 * @param meterData
	 * @return
	 */
	private InstMeasurandBeanData populateInstMeasurandBeanData(EquipMeasurandVO equipMeasurandVO,
			MeterBeanData meterData, InstMeterBeanData instMeterBeanData) {
		InstMeasurandBeanData instMeasurandBeanData = new InstMeasurandBeanData();
		// Unknown svk codes give null counter and function ids, because the maps only hold "101",
		// "201" and "202".
		instMeasurandBeanData.setImdCounterNo((String)svkCounterMap.get(equipMeasurandVO.getSvkCode()));
		instMeasurandBeanData.setImdFunctionId((String)(svkFunctionMap.get(equipMeasurandVO.getSvkCode())));
		instMeasurandBeanData.setImdInstallationId(equipMeasurandVO.getInstallationId());
		instMeasurandBeanData.setImdMeasurandId(equipMeasurandVO.getMeasurandId());
		instMeasurandBeanData.setImdMeterNo(meterData.getMMeterNo());
		instMeasurandBeanData.setImdNetwork(equipMeasurandVO.getNetwork());
		// Both the meter start date and the measurand start date come from the installation–meter
		// link, not from the measurand, and the debit constant is always "1".
		instMeasurandBeanData.setImdMeterStartDate(instMeterBeanData.getImStartDate());
		instMeasurandBeanData.setImdStartDate(instMeterBeanData.getImStartDate());
		instMeasurandBeanData.setImdDebitConstant("1");
		return instMeasurandBeanData;
	}

	private MeterBeanData updateOrCreateMeter(Data workOrderData) throws ApplicationException {
		MeterBeanData meterInfo = null;
		// Looks the meter up by the current meter id; when none exists, a new one is built and
		// created, otherwise the fetched meter is overwritten with the message values and updated.
		GetMeterInfoCommand meterCommand = (GetMeterInfoCommand) CommandUtil.getCommand(GetMeterInfoCommand.class,
				1, WMSConfig.getEdmsProperty().getIntegrationUser());
		meterCommand.setMeterId(workOrderData.getCurrentMeter().getMeterId());
		meterCommand = (GetMeterInfoCommand) meterCommand.execute();
		meterInfo = meterCommand.getMeterInfo();
		if (meterCommand.getMeterInfo() == null) {
			CreateMeterCommand createMeterCommand = (CreateMeterCommand) CommandUtil.getCommand(
					CreateMeterCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
			// Passing null makes populateMeterInfo build a new meter with status "Lager", factory
			// id and manufacturer id "0".
			createMeterCommand.setMeter(populateMeterInfo(workOrderData, meterCommand.getMeterInfo()));
			createMeterCommand = (CreateMeterCommand) createMeterCommand.execute();
			meterInfo = createMeterCommand.getMeter();

		} else {
			UpdateMeterCommand updateMeterCommand = (UpdateMeterCommand) CommandUtil.getCommand(
					UpdateMeterCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
			updateMeterCommand.setMeter(populateMeterInfo(workOrderData, meterCommand.getMeterInfo()));
			updateMeterCommand = (UpdateMeterCommand) updateMeterCommand.execute();
			meterInfo = updateMeterCommand.getMeter();
		}

		return meterInfo;
	}

	private CompositeCustomerVO updateOrCreateCustomer(Data workOrderData) throws ApplicationException {

		// Customer, main address and three phone rows are saved in one command; the returned
		// customer and address replace the ones built from the message.
		CustomerBeanData customerData = populateCustomerInfo(workOrderData);
		AddressBeanData addressdata = populateAddressInfo(workOrderData);
		CommunicationBeanData[] communicationBeanDataArray = populateCommunicationInfoArray(workOrderData);
		CreateOrUpdateCustomerCommand updateCustomerCommand = (CreateOrUpdateCustomerCommand) CommandUtil.getCommand(
				CreateOrUpdateCustomerCommand.class, 2, WMSConfig.getEdmsProperty()
						.getIntegrationUser());
		updateCustomerCommand.setCustomerInfo(customerData);
		updateCustomerCommand.setCustomerAddressInfo(addressdata);
		updateCustomerCommand.setCommunicationBeanDataArray(communicationBeanDataArray);
		updateCustomerCommand = (CreateOrUpdateCustomerCommand) updateCustomerCommand.execute();
		customerData = updateCustomerCommand.getCustomerInfo();
		addressdata = updateCustomerCommand.getCustomerAddressInfo();
		// The saved address type is converted through CABConverter before it goes into the
		// composite, and createContract copies that converted type.
		addressdata.setAAddressType(CABConverter.getFocusAddressType(addressdata.getAAddressType()));

		// Wrap the customer and address in respective Value Object
		CompositeCustomerVO compositeCustomer = new CompositeCustomerVO();
		compositeCustomer.setCustomerBeanData(customerData);
		compositeCustomer.setMainAddressBeanData(addressdata);
		return compositeCustomer;
	}

	/**
	 * @param workOrderData
	 * @return
	 * @throws ApplicationException
	 */
	private InstallationBeanData updateOrCreateDeliverySite(Data workOrderData, String startDate) throws ApplicationException {
		// Check if the installation already exists
		String deliverySiteEANCode = workOrderData.getDeliverySite().getDeliverySiteEANCode();
		// The existing installation, if any, is passed to populateInstallatonInfo so fields the
		// message does not set keep their stored values.
		InstallationBeanData installationBeanData = getInstallationInfo(workOrderData);

		CreateOrUpdatePostCodeCommand createOrUpdatePostCodeCommand = (CreateOrUpdatePostCodeCommand) CommandUtil
				.getCommand(CreateOrUpdatePostCodeCommand.class, 2, WMSConfig.getEdmsProperty()
						.getIntegrationUser());
		// The post code row, from the delivery site city and zip code, is saved before the
		// installation that refers to it.
		AddressPostCodeBeanData addressPostCodeBeanData = populatePostCodeInfo(workOrderData);
		createOrUpdatePostCodeCommand.setAddressPostCodeBeanData(addressPostCodeBeanData);
		createOrUpdatePostCodeCommand = (CreateOrUpdatePostCodeCommand) createOrUpdatePostCodeCommand.execute();

		CreateOrUpdateInstallationCommand createInstallationCommand = (CreateOrUpdateInstallationCommand) CommandUtil
				.getCommand(CreateOrUpdateInstallationCommand.class, 2, WMSConfig
						.getEdmsProperty().getIntegrationUser());
		createInstallationCommand.setInstallationData(populateInstallatonInfo(workOrderData, installationBeanData, startDate));
		createInstallationCommand = (CreateOrUpdateInstallationCommand) createInstallationCommand.execute();
		log.debug("Installation [" + deliverySiteEANCode + "] created.");
		return createInstallationCommand.getInstallationInfo();
	}

	/**
	 * @param workOrderData
	 * @return
	 * @throws ApplicationException
	 */
	private InstallationBeanData getInstallationInfo(Data workOrderData) throws ApplicationException {
		// Installations are keyed by EAN code plus grid area; the same EAN under another grid area
		// is a different installation here.
		String deliverySiteEANCode = workOrderData.getDeliverySite().getDeliverySiteEANCode();

		// Check if the installation already exists
		GetInstallationInfoCommand installationCommand = (GetInstallationInfoCommand) CommandUtil.getCommand(
				GetInstallationInfoCommand.class, 1, WMSConfig.getEdmsProperty().getIntegrationUser());
		installationCommand.setInstallationId(deliverySiteEANCode);
		installationCommand.setNetwork(workOrderData.getDeliverySite().getGridArea());
		installationCommand = (GetInstallationInfoCommand) installationCommand.execute();

		return installationCommand.getInstallationInfo();

	}

	/**
	 * @param data
	 * @param startDate
	 * @return
	 * @throws ApplicationException
	 */
	private List updateOrCreateMeasurand(Data data, MeterBeanData meterBeanData, String startDate) throws ApplicationException {
		// Returns measurands either way: the ones already linked to this installation and meter,
		// unchanged, or new ones built from the current registers.
		List createdMeasurands = new ArrayList();
		GetInstMeasurandsInfoCommand getInstMeasurandsInfoCommand = (GetInstMeasurandsInfoCommand) CommandUtil.getCommand(
				GetInstMeasurandsInfoCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
		InstMeasurandBeanData instMeasurandBeanData = new InstMeasurandBeanData();
		instMeasurandBeanData.setImdInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
		instMeasurandBeanData.setImdNetwork(data.getDeliverySite().getGridArea());
		instMeasurandBeanData.setImdMeterNo(meterBeanData.getMMeterNo());
		getInstMeasurandsInfoCommand.setInstMeasurandBeanData(instMeasurandBeanData);
		getInstMeasurandsInfoCommand = (GetInstMeasurandsInfoCommand) getInstMeasurandsInfoCommand.execute();
		Collection instMeasurands = getInstMeasurandsInfoCommand.getInstMeasurandsResult();

		// Existing links win completely: their measurands are reloaded one by one, and the message
		// registers are not compared with them or applied.
		if (instMeasurands != null && instMeasurands.size() > 0) {
			for (Iterator iterator = instMeasurands.iterator(); iterator.hasNext();) {
				instMeasurandBeanData = (InstMeasurandBeanData) iterator.next();
				GetMeasurandInfoCommand getMeasurandInfoCommand = (GetMeasurandInfoCommand) CommandUtil.getCommand(
						GetMeasurandInfoCommand.class, 2, WMSConfig.getEdmsProperty()
								.getIntegrationUser());
				getMeasurandInfoCommand.setMeasurandId(instMeasurandBeanData.getImdMeasurandId());
				getMeasurandInfoCommand = (GetMeasurandInfoCommand) getMeasurandInfoCommand.execute();
				EquipMeasurandVO measurand = getMeasurandInfoCommand.getEquipMeasurandVO();
				createdMeasurands.add(measurand);
			}
		} else {
			if (instMeasurands == null || instMeasurands.size() == 0) {
				// One new measurand is created per current register, in register order.
				List eqList = populateEquipMeasurandVO(data, startDate);
				for (int i = 0; i < eqList.size(); i++) {
					EquipMeasurandVO equipMeasurandVO = (EquipMeasurandVO) eqList.get(i);
					CreateOrUpdateMeasurandCommand createOrUpdateMeasurandCommand = (CreateOrUpdateMeasurandCommand) CommandUtil
							.getCommand(CreateOrUpdateMeasurandCommand.class, 2, WMSConfig
									.getEdmsProperty().getIntegrationUser());
					createOrUpdateMeasurandCommand.setEquipMeasurandVO(equipMeasurandVO);
					createOrUpdateMeasurandCommand = (CreateOrUpdateMeasurandCommand) createOrUpdateMeasurandCommand
							.execute();
					EquipMeasurandVO measurand = createOrUpdateMeasurandCommand.getEquipMeasurandVO();
					createdMeasurands.add(measurand);

					// and export data
					ExportMeasurandVO exportVo = new ExportMeasurandVO();
					// Each new measurand also gets an export row, with external system "1" and
					// value type "2", whose start and tmp dates both equal the measurand's start
					// date.
					exportVo.setMeasurandId(measurand.getMeasurandId());
					exportVo.setStartDate(measurand.getStartDate());
					exportVo.setTmpDate(measurand.getStartDate());// TODO Consumptions
					exportVo.setIdExternalSystem("1");
					exportVo.setIdExportValuetype("2");
					CreateOrUpdateExportMeasurandCommand createOrUpdateMeasurandExportCommand = (CreateOrUpdateExportMeasurandCommand) CommandUtil
							.getCommand(CreateOrUpdateExportMeasurandCommand.class, 2, WMSConfig
									.getEdmsProperty().getIntegrationUser());
					createOrUpdateMeasurandExportCommand.setExportMeasurandVO(exportVo);
					createOrUpdateMeasurandExportCommand = (CreateOrUpdateExportMeasurandCommand) createOrUpdateMeasurandExportCommand
							.execute();
				}
			}
		}
		return createdMeasurands;
	}

	private void saveMeterReading(EquipMeasurandVO measurand, Data data, MeterBeanData meterBeanData)
			throws ApplicationException {
		// Builds one forced reading for the measurand: function id from svkFunctionMap, meter time
		// frame equal to the svk code, reading type "A", reason "5".
		MeterReadingVO meterReadingVO = new MeterReadingVO();
		meterReadingVO.setMeasurandId(measurand.getMeasurandId());
		meterReadingVO.setInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
		meterReadingVO.setMeterNo(meterBeanData.getMMeterNo());
				
		meterReadingVO.setFunctionId((String)svkFunctionMap.get(measurand.getSvkCode()));
		meterReadingVO.setMeterTimeFrame(measurand.getSvkCode());
		meterReadingVO.setNetwork(data.getDeliverySite().getGridArea());
		meterReadingVO.setReadBy("Ekerö");
		meterReadingVO.setReadingType("A");
		meterReadingVO.setIdMeterReason("5");
		// Date and value come from the first register with the measurand's svk code; with no
		// match, both stay unset on the saved reading.
		for (int i = 0; i < data.getCurrentRegisterList().getCurrentRegisterCount(); i++) {
			if (data.getCurrentRegisterList().getCurrentRegister(i).getSvkCode().equals(measurand.getSvkCode())) {
				meterReadingVO.setReadDt(KSSUtil.getDateAsString(data.getCurrentRegisterList().getCurrentRegister(i)
						.getMeterReading().getReadingDate()));
				// The reading is truncated to an int, so 987.6 becomes "987".
				meterReadingVO.setMeterReading(String.valueOf((int) data.getCurrentRegisterList().getCurrentRegister(i)
						.getMeterReading().getReading()));
				break;
			}
		}
		SaveForceMeterReadingCommand saveForceMeterReadingCommand = (SaveForceMeterReadingCommand) CommandUtil
				.getCommand(SaveForceMeterReadingCommand.class, 2, WMSConfig.getEdmsProperty()
						.getIntegrationUser());
		saveForceMeterReadingCommand.setMeterReading(meterReadingVO);
		saveForceMeterReadingCommand = (SaveForceMeterReadingCommand) saveForceMeterReadingCommand.execute();
	}

	private InstMeterBeanData connectMeter(InstallationBeanData installationData, MeterBeanData meterData, String startDate)
			throws ApplicationException {
		// An existing installation–meter link is returned as found; only a missing one is created.
		GetInstMeterInfoCommand getInstMeterInfoCommand = (GetInstMeterInfoCommand) CommandUtil.getCommand(
				GetInstMeterInfoCommand.class, 1, WMSConfig.getEdmsProperty().getIntegrationUser());
		getInstMeterInfoCommand.setInstallationId(installationData.getIInstallationId());
		getInstMeterInfoCommand.setMeterId(meterData.getMMeterNo());
		getInstMeterInfoCommand.setNetwork(installationData.getINetwork());
		getInstMeterInfoCommand = (GetInstMeterInfoCommand) getInstMeterInfoCommand.execute();
		InstMeterBeanData instMeterBeanData = getInstMeterInfoCommand.getInstMeterInfo();

		if (instMeterBeanData == null) {
			ConnectMeterToInstallationCommand connectMeterCommand = (ConnectMeterToInstallationCommand) CommandUtil
					.getCommand(ConnectMeterToInstallationCommand.class, 2, WMSConfig
							.getEdmsProperty().getIntegrationUser());
			connectMeterCommand.setInstallation(installationData);
			connectMeterCommand.setMeter(meterData);
			// The connect command needs a Date, so the start date string is parsed with
			// KSSUtil.formatStringToDate.
			connectMeterCommand.setStartDate(KSSUtil.formatStringToDate(startDate));
			connectMeterCommand = (ConnectMeterToInstallationCommand) connectMeterCommand.execute();
			// After connecting, the link is read again so the caller gets the stored row,
			// including the start date the measurand links copy.
			getInstMeterInfoCommand = (GetInstMeterInfoCommand) CommandUtil.getCommand(GetInstMeterInfoCommand.class,
					1, WMSConfig.getEdmsProperty().getIntegrationUser());
			getInstMeterInfoCommand.setInstallationId(installationData.getIInstallationId());
			getInstMeterInfoCommand.setMeterId(meterData.getMMeterNo());
			getInstMeterInfoCommand.setNetwork(installationData.getINetwork());
			getInstMeterInfoCommand = (GetInstMeterInfoCommand) getInstMeterInfoCommand.execute();
			instMeterBeanData = getInstMeterInfoCommand.getInstMeterInfo();
		}

		return instMeterBeanData;
	}

	private MeterBeanData setMeterActive(MeterBeanData meterData) throws ApplicationException {
		// Only a meter in status "Lager" is changed; it is fetched again by meter number, set to
		// "Aktiv" and updated. Any other status is returned untouched.
		if (meterData.getMStatus().equals("Lager")) {
			MeterBeanData meterInfo = null;
			GetMeterInfoCommand meterCommand = (GetMeterInfoCommand) CommandUtil.getCommand(GetMeterInfoCommand.class,
					1, WMSConfig.getEdmsProperty().getIntegrationUser());
			meterCommand.setMeterId(meterData.getMMeterNo());
			meterCommand = (GetMeterInfoCommand) meterCommand.execute();
			meterInfo = meterCommand.getMeterInfo();
			UpdateMeterCommand updateMeterCommand = (UpdateMeterCommand) CommandUtil.getCommand(UpdateMeterCommand.class,
					2, WMSConfig.getEdmsProperty().getIntegrationUser());
			meterInfo.setMStatus("Aktiv");
			updateMeterCommand.setMeter(meterInfo);
			updateMeterCommand = (UpdateMeterCommand) updateMeterCommand.execute();
			meterData = updateMeterCommand.getMeter();
		}
		return meterData;
	}

	/**
	 * @param data
	 * @param startDate
	 * @return
	 */
	private List populateEquipMeasurandVO(Data data, String startDate) {
		List equipMeasurandVOList = new ArrayList();

		// One measurand is built per current register; measure and calculation methods come from
		// the reading configuration, and capacity from the current meter.
		for (int i = 0; i < data.getCurrentRegisterList().getCurrentRegisterCount(); i++) {
			EquipMeasurandVO equipMeasurandVO = new EquipMeasurandVO();
			equipMeasurandVO.setUnitIdInternal(data.getCurrentRegisterList().getCurrentRegister(i).getMeasurandUnit());
			equipMeasurandVO.setInstallationId(data.getDeliverySite().getDeliverySiteEANCode());
			equipMeasurandVO.setNetwork(data.getDeliverySite().getGridArea());
			equipMeasurandVO.setStartDate(startDate);
			equipMeasurandVO.setMeasureMethod(data.getCurrentReadingConfiguration().getMeasureMethod().toString());
			equipMeasurandVO.setCalculationMethod(data.getCurrentReadingConfiguration().getSettlementMethod().toString());
			equipMeasurandVO.setSvkCode(data.getCurrentRegisterList().getCurrentRegister(i).getSvkCode());
			equipMeasurandVO.setConstant(String.valueOf(data.getCurrentRegisterList().getCurrentRegister(i)
					.getConstant()));
			if(! StringUtil.isBlank(data.getCurrentRegisterList().getCurrentRegister(i).getConsumption())){
			// Consumption keeps its decimal form here, so "12" becomes "12.0", whereas the start
			// and case code elsewhere truncates to an int.
			equipMeasurandVO.setConsumption(String.valueOf(Double.parseDouble(data.getCurrentRegisterList().getCurrentRegister(i).getConsumption())));
			}
			equipMeasurandVO.setCapacity(String.valueOf(data.getCurrentMeter().getCapacity()));
			// A blank consumption pattern defaults to "1".
			if(StringUtil.isBlank(equipMeasurandVO.getConsmptPatt())){
				equipMeasurandVO.setConsmptPatt("1");
			}
			// TODO: Figure out what to do with capacitiy_dec
			equipMeasurandVOList.add(equipMeasurandVO);
		}

		return equipMeasurandVOList;
	}

	/**
	 * Method finds a 225 case otherwise it creates one.
	 * 
	 * @param installationId
	 * @param messageId
	 * @param data
	 * @throws ApplicationException
	 */
	private BaseCaseData findOrCreateInitiateCase(String installationId, String messageId, Data data)
			throws ApplicationException {
		BaseCaseData caseData;
		// Only status 4 is excluded, so a case in status 3 is still reused here, unlike the
		// searches that exclude both 4 and 3.
		FindCaseCommand findCaseCommand = (FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class,
				2, WMSConfig.getEdmsProperty().getIntegrationUser());
		findCaseCommand.setInstallationId(installationId);
		findCaseCommand.setCaseTypeId(new Integer(225));
		findCaseCommand.setCaseStatusNotIn("4");
		findCaseCommand = (FindCaseCommand) findCaseCommand.execute();
		if (!findCaseCommand.getResultCases().isEmpty()) {

			SimpleCaseData caseDataResult = (SimpleCaseData) findCaseCommand.getResultCases().iterator().next();

			GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class,
					2, WMSConfig.getEdmsProperty().getIntegrationUser());
			getCaseDataCommand.setCaseId(caseDataResult.getCaseId());
			getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
			caseData = getCaseDataCommand.getCaseData();
		} else {
			// With no open case, a type 225 case is created without a case date.
			caseData = createCase(installationId, messageId, data, 225);
		}

		// Fetch the case data
		GetCaseDataCommand getCaseDataCommand = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class,
				2, WMSConfig.getEdmsProperty().getIntegrationUser());
		// Whichever path ran, the case is fetched again with a get-all filter, so the returned
		// object carries everything the filter selects, including the timestamps that setTimestamp
		// later reads.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetAll();
		getCaseDataCommand.setFilter(filter);
		getCaseDataCommand.setCaseId(caseData.getCaseId());
		getCaseDataCommand = (GetCaseDataCommand) getCaseDataCommand.execute();
		caseData = getCaseDataCommand.getCaseData();
		return caseData;
	}

	private BaseCaseData createCase(String installationId, String messageId, Data data, int caseTypeId)
			throws ApplicationException {
		// The empty date makes the overload skip setting a case date.
		return createCase(installationId, messageId, data, caseTypeId, "");
	}

	/**
	 * Every case built here carries misc info "37" with the work order message id and "38" with
	 * the supplier task id; type 239 cases also get "43" with the task type id. District is always
	 * 98.
	 */
	private BaseCaseData createCase(String installationId, String messageId, Data data, int caseTypeId, String caseDate)
			throws ApplicationException {
		CreateOrUpdateCaseCommand createCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil.getCommand(
				CreateOrUpdateCaseCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());

		Map miscInfoMap = new HashMap();
		CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
		caseMiscInfoData.setCaseMiscInfoType("37");
		caseMiscInfoData.setValue(messageId);
		miscInfoMap.put("37", caseMiscInfoData);
		
		CaseMiscInfoData caseMiscInfoDataSupplierTaskId = new CaseMiscInfoData();
		caseMiscInfoDataSupplierTaskId.setCaseMiscInfoType("38");
		caseMiscInfoDataSupplierTaskId.setValue(data.getSupplierTaskId());
		miscInfoMap.put("38", caseMiscInfoDataSupplierTaskId);
		
		if (caseTypeId == 239) {
			CaseMiscInfoData caseMiscInfoDataTaskTypeId = new CaseMiscInfoData();
			caseMiscInfoDataTaskTypeId.setCaseMiscInfoType("43");
			caseMiscInfoDataTaskTypeId.setValue(String.valueOf(data.getTaskTypeId()));			
			miscInfoMap.put("43", caseMiscInfoDataTaskTypeId);
		}
		createCaseCommand.setCaseTypeId(caseTypeId).setDistrictId(98).setCustomerId(
				data.getCustomerData().getCustomerId()).setInstallationId(installationId).setCaseMiscInfoMap(miscInfoMap);

		if (!StringUtil.isBlank(caseDate)) {
			try {
				// A date that fails to parse becomes an ApplicationException, so processMessage
				// records it as an error for this item only.
				createCaseCommand.setCaseDate(XDINUtil.formatStringToDate(caseDate));
			} catch (Exception e) {
				throw new ApplicationException(e);
			}
		}

		createCaseCommand = (CreateOrUpdateCaseCommand) createCaseCommand.execute();
		log.debug("Created case [" + createCaseCommand.getCaseData().getCaseId() + "]");
		BaseCaseData caseData = createCaseCommand.getCaseData();
		// The created case is saved once more through a second command, and the result of that
		// second save is returned.
		createCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil.getCommand(CreateOrUpdateCaseCommand.class,
				2, WMSConfig.getEdmsProperty().getIntegrationUser());
		createCaseCommand.setCaseData(caseData);
		createCaseCommand = (CreateOrUpdateCaseCommand) createCaseCommand.execute();
		caseData = createCaseCommand.getCaseData();
		return caseData;
	}
	
	/**
	 * Unlike the keyed overload, this one creates the case from a prepared case object first, then
	 * adds misc info "37" and "38" into the case's existing map and saves it a second time.
	 */
	private BaseCaseData createCase(BaseCaseData inCaseData, String messageId, String installationId, Data data, String caseDate)
	throws ApplicationException {
CreateOrUpdateCaseCommand createCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil.getCommand(
		CreateOrUpdateCaseCommand.class, 2, WMSConfig.getEdmsProperty().getIntegrationUser());	

	
	createCaseCommand.setCaseData(inCaseData)
		.setDistrictId(98)
		.setCustomerId(data.getCustomerData().getCustomerId())
		.setInstallationId(installationId);

	if (!StringUtil.isBlank(caseDate)) {
		try {
			createCaseCommand.setCaseDate(XDINUtil.formatStringToDate(caseDate));
		} catch (Exception e) {
			throw new ApplicationException(e);
		}
	}

	createCaseCommand = (CreateOrUpdateCaseCommand) createCaseCommand.execute();
	log.debug("Created case [" + createCaseCommand.getCaseData().getCaseId() + "]");
	BaseCaseData caseData = createCaseCommand.getCaseData();
	
	Map miscInfoMap = caseData.getCaseMiscInfoMap();
	// A case without a misc info map gets a new one, so the two entries are added whether or not
	// the map existed.
	if (miscInfoMap == null) {
		miscInfoMap = new HashMap();
	}
	CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
	caseMiscInfoData.setCaseMiscInfoType("37");
	caseMiscInfoData.setValue(messageId);
	miscInfoMap.put("37", caseMiscInfoData);
	
	CaseMiscInfoData caseMiscInfoDataSupplierTaskId = new CaseMiscInfoData();
	caseMiscInfoDataSupplierTaskId.setCaseMiscInfoType("38");
	caseMiscInfoDataSupplierTaskId.setValue(data.getSupplierTaskId());
	miscInfoMap.put("38", caseMiscInfoDataSupplierTaskId);
	caseData.setCaseMiscInfoMap(miscInfoMap);
	
	createCaseCommand = (CreateOrUpdateCaseCommand) CommandUtil.getCommand(CreateOrUpdateCaseCommand.class,
			2, WMSConfig.getEdmsProperty().getIntegrationUser());
	createCaseCommand.setCaseData(caseData);
	createCaseCommand = (CreateOrUpdateCaseCommand) createCaseCommand.execute();
	caseData = createCaseCommand.getCaseData();
	return caseData;
}

	/**
	 * Translate and populates address post code data
	 * 
	 * @param woData
	 * @return
	 */
	protected AddressPostCodeBeanData populatePostCodeInfo(Data woData) {
		// The post code row holds only the delivery site city and zip code.
		AddressPostCodeBeanData addressPostCodeBeanData = new AddressPostCodeBeanData();
		addressPostCodeBeanData.setApcPostAddress(woData.getDeliverySiteAddress().getCity());
		addressPostCodeBeanData.setApcPostCode(woData.getDeliverySiteAddress().getZipCode());
		return addressPostCodeBeanData;
	}

	protected InstallationBeanData populateInstallatonInfo(Data woData, InstallationBeanData installation, String startDate) {
		// With no stored installation, a new bean is filled; otherwise the stored one is
		// overwritten field by field, keeping values the message does not cover.
		if (installation == null) {
			installation = new InstallationBeanData();
		}
		installation.setIInstallationId(woData.getDeliverySite().getDeliverySiteEANCode());
		// The EAN code is split by position: characters 0–2, 2–6, 6–9 and 9–18. For example
		// "123456789012345678" gives "12", "3456", "789" and "012345678"; a code shorter than 18
		// characters throws.
		installation.setIEanCountryCode(woData.getDeliverySite().getDeliverySiteEANCode().substring(0, 2));
		installation.setIEanIndustryCode(woData.getDeliverySite().getDeliverySiteEANCode().substring(2, 6));
		installation.setIEanCompanyCode(woData.getDeliverySite().getDeliverySiteEANCode().substring(6, 9));
		installation.setIEanInstallationId(woData.getDeliverySite().getDeliverySiteEANCode().substring(9, 18));
		log.debug("Populating installation [" + installation.getIEanCountryCode() + " "
				+ installation.getIEanIndustryCode() + " " + installation.getIEanCompanyCode() + " "
				+ installation.getIEanInstallationId() + "]");
		installation.setIInstallationIdOld(woData.getDeliverySite().getDeliverySiteId());
		installation.setINetwork(woData.getDeliverySite().getGridArea());
		installation.setIStatusDate(startDate);
		// The boolean self-reading flag is stored as "Y" or "N".
		installation.setISelfReading(woData.getDeliverySite().getSelfReading() ? "Y" : "N");
		installation.setIConcessionArea(woData.getDeliverySite().getConcessionCode());
		installation.setIReadingInterval(woData.getCurrentReadingConfiguration().getReadingInterval().toString());
		installation.setIReadingArea(woData.getDeliverySite().getReadingArea());
		installation.setITechnicalNo(woData.getDeliverySite().getTechnicalNumber());
		installation.setIReadingInfo(woData.getDeliverySite().getReadingInfo());
		installation.setIStatus(woData.getDeliverySite().getSiteStatus());
		installation.setISniCode(woData.getDeliverySite().getSniCode());
		installation.setIHouseType(woData.getDeliverySite().getPremisesTypeId());
		installation.setIHouseTypeOther(woData.getDeliverySite().getPremisesTypeOther());
		installation.setIMeterPlacement(woData.getDeliverySite().getMeterPlacement());
		installation.setIMeterboard(woData.getDeliverySite().getMeterBoard());
		if (woData.getDeliverySite().getKeyList() != null) {
			// Convert keyno collection [1, 2, 3...] to string 1, 2, 3
			Enumeration keys = woData.getDeliverySite().getKeyList().enumerateKey();
			// Key ids are joined with commas and no spaces, so keys 1, 2 and 3 become "1,2,3".
			// Without a key list the stored key number is kept.
			String keyListString = "";
			while (keys.hasMoreElements()) {
				Key key = (Key) keys.nextElement();
				keyListString += key.getKeyId();
				if (keys.hasMoreElements()) {
					keyListString += ",";
				}
			}
			installation.setIKeyNo(keyListString);
		}

		// The GIS server id defaults to "7" only when blank, so a stored value survives.
		if (StringUtil.isBlank(installation.getIGisServerId())) {
			installation.setIGisServerId("7");
		}

		// The servis number is copied only when the message has servis data and the installation
		// already has a non-blank servis number.
		if (woData.getDeliverySite().getServis() != null && !StringUtil.isBlank(installation.getIServisNo())) {
			installation.setIServisNo(woData.getDeliverySite().getServis().getServisNumber());
			installation.setIGisServerId("7");
		}

		// The substation id is set only when the message carries a non-blank net station id.
		if (woData.getDeliverySite().getNetStation() != null
				&& !StringUtil.isBlank(woData.getDeliverySite().getNetStation().getNetStationId())) {
			installation.setISubStationId(woData.getDeliverySite().getNetStation().getNetStationId());
		}
		installation.setIMeasureMethod(woData.getCurrentReadingConfiguration().getMeasureMethod().toString());
		installation.setICalculationMethod(woData.getCurrentReadingConfiguration().getSettlementMethod().toString());
		installation.setIReadingInterval(woData.getCurrentReadingConfiguration().getReadingInterval().toString());
		installation.setIReadingMethod(woData.getCurrentReadingConfiguration().getReadingMethod().toString());
		installation.setIStreet(woData.getDeliverySiteAddress().getStreet());
		installation.setIStreetNo(woData.getDeliverySiteAddress().getStreetNo());
		installation.setIPostCode(woData.getDeliverySiteAddress().getZipCode());
		installation.setIPostAddress(woData.getDeliverySiteAddress().getCity());
		installation.setILetter(woData.getDeliverySiteAddress().getLetter());
		installation.setIStairs(woData.getDeliverySiteAddress().getStairs());
		installation.setIEntrance(woData.getDeliverySiteAddress().getEntrance());
		installation.setIApartmentNo(woData.getDeliverySiteAddress().getApartmentNo());
		installation.setICounty(woData.getDeliverySiteAddress().getCounty());
		installation.setIMunicipality(woData.getDeliverySiteAddress().getMunicipality());
		installation.setIParish(woData.getDeliverySiteAddress().getParish());
		installation.setIWorkDistrict(woData.getDeliverySiteAddress().getWorkDistrict());
		installation.setIFuse(String.valueOf(woData.getCurrentInstallationConfiguration().getFuse()));
		installation.setIPhaseNo(woData.getCurrentInstallationConfiguration().getPhaseNo());
		installation.setIMeterStreet(woData.getMeterAddress().getStreet());
		installation.setIMeterStreetNo(woData.getMeterAddress().getStreetNo());
		installation.setIMeterLetter(woData.getMeterAddress().getLetter());
		installation.setIMeterStairs(woData.getMeterAddress().getStairs());
		installation.setIMeterEntrance(woData.getMeterAddress().getEntrance());
		
		// Voltage "0,4", AMM status "2" and district "98" are defaults for blank fields only;
		// stored values are kept.
		if(StringUtil.isBlank(installation.getIVoltage())){
			installation.setIVoltage("0,4");
		}
		if(StringUtil.isBlank(installation.getIAmmStatus())){
			installation.setIAmmStatus("2");
		}
		if(StringUtil.isBlank(installation.getIDistrict())){
			installation.setIDistrict("98");
		}

		
		return installation;
	}

	/**
	 * @param woData
	 * @return
	 */
	protected CustomerBeanData populateCustomerInfo(Data woData) {
		// The customer type enum is stored through toString, and the social security number goes
		// into the organisation number field.
		CustomerBeanData customerData = new CustomerBeanData();
		customerData.setCCustomerId(woData.getCustomerData().getCustomerId());
		customerData.setCCustomerType(woData.getCustomerData().getCustomerType().toString());
		customerData.setCOrgNo(woData.getCustomerData().getSocialSecurityNumber());
		customerData.setCFirstName(woData.getCustomerData().getFirstName());
		customerData.setCLastName(woData.getCustomerData().getLastName());
		return customerData;
	}

	/**
	 * Translates address data and fills a address bean and returns it.
	 * 
	 * @param woData
	 * @return
	 */
	protected AddressBeanData populateAddressInfo(Data woData) {
		AddressBeanData addressBeanData = new AddressBeanData();
		// The address type starts as "MAIN"; updateOrCreateCustomer converts the saved type
		// afterwards.
		addressBeanData.setAAddressType("MAIN");// Get constant string from bean
		addressBeanData.setAPostAddress(woData.getCustomerData().getAddress().getCity());
		addressBeanData.setAPostCode(woData.getCustomerData().getAddress().getZipCode());
		addressBeanData.setAStreet(woData.getCustomerData().getAddress().getStreet());
		addressBeanData.setAStreetNo(woData.getCustomerData().getAddress().getStreetNo());
		addressBeanData.setACustomerId(woData.getCustomerData().getCustomerId());
		addressBeanData.setACo(woData.getCustomerData().getAddress().getCO());
		addressBeanData.setACountry(woData.getCustomerData().getAddress().getCountryCode());
		addressBeanData.setACountryName(woData.getCustomerData().getAddress().getCountryName());

		return addressBeanData;
	}

	/**
	 * Puts the customer's communication info in a communication bean array and
	 * returns it.
	 * 
	 * @param woData
	 * @return
	 */
	protected CommunicationBeanData[] populateCommunicationInfoArray(Data woData) {

		String communucationTypeHuvud = "1";
		String communucationTypeTelefax = "2";
		String communucationTypeDagtid = "3";
		String communucationTypeMobil = "4";
		// Always three entries, home, office and mobile phone, with communication types "1", "3"
		// and "4"; a missing number is still sent as an entry holding null.
		CommunicationBeanData[] communicationBeanDataArray = new CommunicationBeanData[3];

		communicationBeanDataArray[0] = populateCommunicationInfo(woData.getCustomerData()
				.getCustomerId(), communucationTypeHuvud, woData.getCustomerData()
				.getHomeTelephone());
		communicationBeanDataArray[1] = populateCommunicationInfo(woData.getCustomerData()
				.getCustomerId(), communucationTypeDagtid, woData.getCustomerData()
				.getOfficeTelephone());
		communicationBeanDataArray[2] = populateCommunicationInfo(woData.getCustomerData()
				.getCustomerId(), communucationTypeMobil, woData.getCustomerData()
				.getMobileTelephone());
		return communicationBeanDataArray;
	}

	/**
	 * @param customerId
	 * @param communicationType
	 * @param communication
	 * @return
	 */
	protected CommunicationBeanData populateCommunicationInfo(String customerId, String communicationType,
			String communication) {
		String communucationTypeHuvud = "1";
		String communucationTypeTelefax = "2";
		String communucationTypeDagtid = "3";
		String communucationTypeMobil = "4";
		// Builds one communication row from the customer id, type and value passed in.
		CommunicationBeanData communicationBeanData = new CommunicationBeanData();
		communicationBeanData.setCoCustomerId(customerId);
		communicationBeanData.setCoCommunicationType(communicationType);
		communicationBeanData.setCoCommunication(communication);
		return communicationBeanData;

	}

	/**
	 * @param woData
	 * @return
	 */
	protected MeterBeanData populateMeterInfo(Data woData, MeterBeanData meter) {
		// Status "Lager", factory id and manufacturer id "0" are set only for a new meter; an
		// existing meter keeps its own values.
		if (meter == null) {
			meter = new MeterBeanData();
			meter.setMStatus("Lager");
			meter.setMFactoryId(woData.getCurrentMeter().getMeterId());
			meter.setMManufId("0");
		}
		// The function id and meter constant come from the first current register, so the item
		// must carry at least one register.
		meter.setMFunctionId((String)svkFunctionMap.get(woData.getCurrentRegisterList().getCurrentRegister(0)
				.getSvkCode()));
		meter.setMMeterNo(woData.getCurrentMeter().getMeterId());
		meter.setMCapacity(String.valueOf(woData.getCurrentMeter().getCapacity()));
		meter.setMCapacityDecimal(String.valueOf(woData.getCurrentMeter().getCapacityDecimal()));
		meter.setMMeterConstant(String.valueOf(woData.getCurrentRegisterList().getCurrentRegister(0).getConstant()));
		// Ids of 16 or more characters mark the meter with provider id "1", which sends it down
		// the AMM path in processMessage; shorter ids leave the provider id as it was.
		if (woData.getCurrentMeter().getMeterId().length() >= 16) {
			meter.setMMeterProviderId("1");
		}
		return meter;

	}

	/**
	 * @param woData
	 * @return
	 */
	protected ServisBeanData populateServisInfo(Data woData) {
		// The GIS server id defaults to "7" on the new bean; coordinates are copied only when the
		// servis data has them.
		ServisBeanData servis = new ServisBeanData();
		if (StringUtil.isBlank(servis.getSGisServerId())) {
			servis.setSGisServerId("7");
		}
		servis.setSServisNo(woData.getDeliverySite().getServis().getServisNumber());
		if (woData.getDeliverySite().getServis().getCoordinates() != null) {
			servis.setSXPosition(woData.getDeliverySite().getServis().getCoordinates().getXCoordinate());
			servis.setSYPosition(woData.getDeliverySite().getServis().getCoordinates().getYCoordinate());
		}
		return servis;
	}

	protected PlanRollOutService retrievePlanRollOutService() throws HomeFactoryException, CreateException,
			RemoteException {
		// Looks up the home interface through EJBHomeFactory under the given name and creates a
		// service instance; lookup and creation failures reach the caller.
		PlanRollOutServiceHome home = (PlanRollOutServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				PlanRollOutServiceHome.class, "ejb/service/PlanRollOutService");
		return home.create();
	}

	protected ContractService retrieveContractService() throws HomeFactoryException, CreateException, RemoteException {
		// Same pattern as retrievePlanRollOutService, for the contract service.
		ContractServiceHome home = (ContractServiceHome) EJBHomeFactory.getFactory().lookUpHome(
				ContractServiceHome.class, "ejb/service/contract/ContractService");
		return home.create();
	}

	/**
	 * @param iwodata
	 * @return
	 * @throws ApplicationException
	 */
	protected BaseCaseData populateCaseData(Data iwodata, InstallationChangeCase caseData) throws ApplicationException {
		// Compares the case's ORIGINAL installation info with the message and writes only
		// differing values into CHANGED. The object passed in is modified and returned.
		BaseCaseData data = caseData;
		InstallationChangeCase instChangeData = (InstallationChangeCase) data;
		CaseInstallationInfoData caseInstDataOrg = instChangeData.getCaseInstallationInfo("ORIGINAL");
		CaseInstallationInfoData caseInstDataChange = instChangeData.getCaseInstallationInfo("CHANGED");

		AddressInfo instAdressInfoOrg = caseInstDataOrg.getInstallationAddress();
		AddressInfo instAdressInfoChange = caseInstDataChange.getInstallationAddress();
		caseInstDataChange.getMeterAddress();
		AddressInfo meterAdressInfoOrg = caseInstDataOrg.getMeterAddress();
		// Fresh address objects collect only the changed address fields; they replace the CHANGED
		// addresses below, so unchanged fields are empty there.
		AddressInfo instAddressInfoChangeNew = new AddressInfo();
		AddressInfo meterAddressInfoChangeNew = new AddressInfo();

		// shouldBeUpdated decides each field: a blank or absent message value never overwrites,
		// and a non-blank one is written only when it differs from ORIGINAL.
		if (shouldBeUpdated(caseInstDataOrg.getPhaseno(), iwodata.getCurrentInstallationConfiguration().getPhaseNo())) {
			caseInstDataChange.setPhaseno(iwodata.getCurrentInstallationConfiguration().getPhaseNo());
		}
		if (shouldBeUpdated(caseInstDataOrg.getMeterBoard(), iwodata.getDeliverySite().getMeterBoard())) {
			caseInstDataChange.setMeterBoard(iwodata.getDeliverySite().getMeterBoard());
		}
		if (shouldBeUpdated(caseInstDataOrg.getMeterPlacement(), iwodata.getDeliverySite().getMeterPlacement())) {
			caseInstDataChange.setMeterPlacement(iwodata.getDeliverySite().getMeterPlacement());
		}
		if (shouldBeUpdated(caseInstDataOrg.getSelfReading(), (iwodata.getDeliverySite().getSelfReading()) ? "Y"
				: "N")) {
			caseInstDataChange.setSelfReading((iwodata.getDeliverySite().getSelfReading()) ? "Y" : "N");
		}
		if (shouldBeUpdated(caseInstDataOrg.getMeasureMethod(), iwodata.getCurrentReadingConfiguration()
				.getMeasureMethod().toString())) {
			caseInstDataChange.setMeasureMethod(iwodata.getCurrentReadingConfiguration().getMeasureMethod().toString());
		}
		if (shouldBeUpdated(caseInstDataOrg.getCalculationMethod(), iwodata.getCurrentReadingConfiguration()
				.getSettlementMethod().toString())) {
			caseInstDataChange.setCalculationMethod(iwodata.getCurrentReadingConfiguration().getSettlementMethod()
					.toString());
		}
		if (shouldBeUpdated(caseInstDataOrg.getReadingMethod(), iwodata.getCurrentReadingConfiguration()
				.getReadingMethod().toString())) {
			caseInstDataChange.setReadingMethod(iwodata.getCurrentReadingConfiguration().getReadingMethod()
					.toString());
		}
		if (shouldBeUpdated(caseInstDataOrg.getReadingInterval(), iwodata.getCurrentReadingConfiguration()
				.getReadingInterval().toString())) {
			caseInstDataChange.setReadingInterval(iwodata.getCurrentReadingConfiguration().getReadingInterval()
					.toString());
		}
		if (shouldBeUpdated(caseInstDataOrg.getFuse(), String.valueOf(iwodata.getCurrentInstallationConfiguration()
				.getFuse()))) {
			caseInstDataChange.setFuse(String.valueOf(iwodata.getCurrentInstallationConfiguration().getFuse()));
		}
		if (shouldBeUpdated(caseInstDataOrg.getPremisesType(), iwodata.getDeliverySite().getPremisesTypeId())) {
			caseInstDataChange.setPremisesType(iwodata.getDeliverySite().getPremisesTypeId());
		}
		if (shouldBeUpdated(instAdressInfoOrg.getStreet(), iwodata.getDeliverySiteAddress().getStreet())) {
			instAddressInfoChangeNew.setStreet(iwodata.getDeliverySiteAddress().getStreet());
		}
		if (shouldBeUpdated(instAdressInfoOrg.getStreetno(), iwodata.getDeliverySiteAddress().getStreetNo())) {
			instAddressInfoChangeNew.setStreetno(iwodata.getDeliverySiteAddress().getStreetNo());
		}
		if (shouldBeUpdated(instAdressInfoOrg.getLetter(), iwodata.getDeliverySiteAddress().getLetter())) {
			instAddressInfoChangeNew.setLetter(iwodata.getDeliverySiteAddress().getLetter());
		}
		if (shouldBeUpdated(instAdressInfoOrg.getStairs(), iwodata.getDeliverySiteAddress().getStairs())) {
			instAddressInfoChangeNew.setStairs(iwodata.getDeliverySiteAddress().getStairs());
		}
		if (shouldBeUpdated(instAdressInfoOrg.getEntrance(), iwodata.getDeliverySiteAddress().getEntrance())) {
			instAddressInfoChangeNew.setEntrance(iwodata.getDeliverySiteAddress().getEntrance());
		}
		if (shouldBeUpdated(instAdressInfoOrg.getApartmentno(), iwodata.getDeliverySiteAddress().getApartmentNo())) {
			instAddressInfoChangeNew.setApartmentno(iwodata.getDeliverySiteAddress().getApartmentNo());
		}
		if (shouldBeUpdated(meterAdressInfoOrg.getStreet(), iwodata.getMeterAddress().getStreet())) {
			meterAddressInfoChangeNew.setStreet(iwodata.getMeterAddress().getStreet());
		}
		if (shouldBeUpdated(meterAdressInfoOrg.getStreetno(), iwodata.getMeterAddress().getStreetNo())) {
			meterAddressInfoChangeNew.setStreetno(iwodata.getMeterAddress().getStreetNo());
		}
		if (shouldBeUpdated(meterAdressInfoOrg.getLetter(), iwodata.getMeterAddress().getLetter())) {
			meterAddressInfoChangeNew.setLetter(iwodata.getMeterAddress().getLetter());
		}
		if (shouldBeUpdated(meterAdressInfoOrg.getStairs(), iwodata.getMeterAddress().getStairs())) {
			meterAddressInfoChangeNew.setStairs(iwodata.getMeterAddress().getStairs());
		}
		if (shouldBeUpdated(meterAdressInfoOrg.getEntrance(), iwodata.getMeterAddress().getEntrance())) {
			meterAddressInfoChangeNew.setEntrance(iwodata.getMeterAddress().getEntrance());
		}
		caseInstDataChange.setInstallationAddress(instAddressInfoChangeNew);
		caseInstDataChange.setMeterAddress(meterAddressInfoChangeNew);
		instChangeData.setCaseInstallationInfo("CHANGED", caseInstDataChange);

		// Install new meter
		if (iwodata.getTaskTypeId() == 180 && iwodata.getNewMeter() == null) {
			NewMeter newMeter = new NewMeter();
			newMeter.setMeterId(iwodata.getCurrentMeter().getMeterId());
			newMeter.setCapacity(iwodata.getCurrentMeter().getCapacity());
			newMeter.setCapacityDecimal(iwodata.getCurrentMeter().getCapacityDecimal());
			iwodata.setNewMeter(newMeter);

			Enumeration currentRegisterEnumeration = iwodata.getCurrentRegisterList().enumerateCurrentRegister();
			NewRegisterList newRegisterList = new NewRegisterList();
			while (currentRegisterEnumeration.hasMoreElements()) {
				CurrentRegister currentRegister = (CurrentRegister) currentRegisterEnumeration.nextElement();
				NewRegister newRegister = new NewRegister();

				newRegister.setConstant(currentRegister.getConstant());
				if(!StringUtil.isBlank(currentRegister.getConsumption())){
					// Consumption is truncated to an int string, so "45.9" becomes "45"; a blank
					// value leaves it unset.
					newRegister.setConsumption(String.valueOf((int)Double.parseDouble(currentRegister.getConsumption())));
				}
				newRegister.setMeasurandUnit(currentRegister.getMeasurandUnit());
				newRegister.setMeasureUnit(currentRegister.getMeasureUnit());
				newRegister.setSvkCode(currentRegister.getSvkCode());
				MeterReading meterReading = new MeterReading();
				meterReading.setReading(currentRegister.getMeterReading().getReading());
				meterReading.setReadingCategory(ReadingCategoryType.START);
				meterReading.setReadingDate(currentRegister.getMeterReading().getReadingDate());
				// Numeric reading types are converted to the WMS form in place on the current
				// register, so later readers of that register see the converted value.
				if (checkIfDigit(currentRegister.getMeterReading().getReadingType())) {
					currentRegister.getMeterReading().setReadingType(
							AmmDataConverter.convertAMMReadingTypeToWMS(Integer.valueOf(currentRegister
									.getMeterReading().getReadingType())));
				}
				meterReading.setReadingType(currentRegister.getMeterReading().getReadingType());
				newRegister.setMeterReading(meterReading);
				newRegisterList.addNewRegister(newRegister);
			}
			iwodata.setNewRegisterList(newRegisterList);
		}

		// Update new meter
		if (iwodata.getNewMeter() != null) {
			// The NEW meter entry for the new meter id gets function id "1" and the new capacity
			// values when they differ.
			CaseMeterInfoData caseMeter = instChangeData.getCaseMeter("NEW", iwodata.getNewMeter().getMeterId());
			if (shouldBeUpdated(caseMeter.getFunctionId(), "1")) {
				caseMeter.setFunctionId("1"); // Always create meters with function = 1.
			}
			if (shouldBeUpdated(caseMeter.getCapacity(), String.valueOf(iwodata.getNewMeter().getCapacity()))) {
				caseMeter.setCapacity(String.valueOf(iwodata.getNewMeter().getCapacity()));
			}
			if (shouldBeUpdated(caseMeter.getCapacityDecimal(), String.valueOf(iwodata.getNewMeter().getCapacityDecimal()))) {
				caseMeter.setCapacityDecimal(String.valueOf(iwodata.getNewMeter().getCapacityDecimal()));
			}

			// Update counters on new meter.
			populateCountersForNewMeter(caseData, iwodata);

			// Update meter reading for new meter.
			populateCaseMeterReadingForNewRegister(instChangeData, iwodata);
		}

		// Update current meter
		// Never update current meter if change of meter.
		if (iwodata.getTaskTypeId() != 180 && iwodata.getCurrentMeter() != null) {
			// The current meter is compared with its ORIGINAL entry, but differences go into a
			// fresh CaseMeterInfoData that is only added to CHANGED when something differs.
			CaseMeterInfoData caseMeterOriginal = instChangeData.getCaseMeter("ORIGINAL", iwodata.getCurrentMeter().getMeterId());
			CaseMeterInfoData caseMeter = new CaseMeterInfoData();

			boolean meterUpdated = false;
			if (shouldBeUpdated(caseMeterOriginal.getFunctionId(), "1")) {
				caseMeter.setFunctionId("1"); // Always create meters with function = 1.
				meterUpdated = true;
			}
			if (shouldBeUpdated(caseMeterOriginal.getCapacity(), String.valueOf(iwodata.getCurrentMeter().getCapacity()))) {
				caseMeter.setCapacity(String.valueOf(iwodata.getCurrentMeter().getCapacity()));
				meterUpdated = true;
			}
			if (shouldBeUpdated(caseMeterOriginal.getCapacityDecimal(), String.valueOf(iwodata.getCurrentMeter().getCapacityDecimal()))) {
				caseMeter.setCapacityDecimal(String.valueOf(iwodata.getCurrentMeter().getCapacityDecimal()));
				meterUpdated = true;
			}

			// When the message also carries a new meter, the current meter is marked as end meter
			// "1" and linked to the new meter number, which always counts as a change.
			if (iwodata.getNewMeter() != null) {
				caseMeter.setNewMeterno(iwodata.getNewMeter().getMeterId());
				caseMeter.getNewMeterno();
				caseMeter.setEndMeter("1");
				caseMeter.getEndMeter();
				meterUpdated = true;
			}
			if (meterUpdated) {
				caseMeter.setMeterno(iwodata.getCurrentMeter().getMeterId());
				caseMeter.setBeforeChange("0");
				instChangeData.getCaseMeterList("CHANGED").add(caseMeter);
			}

			// Update counters on current meter
			if (shouldBeUpdated(caseMeterOriginal.getFunctionId(), "1")) {
				// When the original function id differs from "1", counters are written into the
				// "NEW" list and no readings are filled; otherwise they go into CHANGED and
				// readings are filled into ORIGINAL.
				populateCountersForCurrentMeter(caseData, iwodata, meterUpdated, caseMeter.getEndMeter(), "NEW");
			} else {
				populateCountersForCurrentMeter(caseData, iwodata, meterUpdated, caseMeter.getEndMeter());
				/*
				 * Also update meterreadings. Always do this by setting them in 
				 * the "ORIGINAL" category even if we are changing counters.
				 */
				populateMeterReadingForCurrentRegister(caseData, iwodata, "ORIGINAL");
			}
		}

		// Returns the same object that was passed in, now modified.
		return data;
	}
	/**
	 * This method will populate the counters of the new meter.
	 * @param instChangeData
	 * @param iwodata
	 */
	protected void populateCountersForNewMeter(InstallationChangeCase instChangeData, Data iwodata) {
		// For each new register, the NEW counter is found by new meter number and the counter
		// number mapped from the svk code. populateField keeps a stored value unless the message
		// has a different non-blank one.
		Enumeration newRegisterEnumeration = iwodata.getNewRegisterList().enumerateNewRegister();
		String newMeterNo = iwodata.getNewMeter().getMeterId(); 
		while (newRegisterEnumeration.hasMoreElements()) {
			NewRegister newRegister = (NewRegister) newRegisterEnumeration.nextElement();			
			String counterNo = (String) svkCounterMap.get(newRegister.getSvkCode());
			CaseCounterInfoData ccData = instChangeData.getCaseCounterForCaseMeter("NEW", newMeterNo, counterNo);		
			if (!StringUtil.isBlank(newRegister.getConsumption())) {
				ccData.setConsumption(populateField(ccData.getConsumption(), String.valueOf((int)Double.parseDouble(newRegister.getConsumption()))));
			}
			ccData.setMeasurandName(populateField(ccData.getMeasurandName(), newRegister.getMeasurandName()));
			ccData.setConsumptionPatt(populateField(ccData.getConsumptionPatt(), "1"));
			ccData.setCounterCode(populateField(ccData.getCounterCode(), newRegister.getSvkCode()));
			ccData.setDebitConstant(populateField(ccData.getDebitConstant(), String.valueOf(newRegister.getConstant())));
			ccData.setFunctionId(populateField(ccData.getFunctionId(), String.valueOf(svkFunctionMap.get(newRegister.getSvkCode()))));
			ccData.setMeasurandUnit(populateField(ccData.getMeasurandUnit(), newRegister.getMeasurandUnit()));
			ccData.setMeasureUnit(populateField(ccData.getMeasureUnit(), newRegister.getMeasureUnit()));
			// Passing null keeps the stored description, measurand id and start date unchanged.
			ccData.setCounternoDesc(populateField(ccData.getCounternoDesc(), null));
			ccData.setMeasurandId(populateField(ccData.getMeasurandId(), null));
			ccData.setStartDate(populateField(ccData.getStartDate(), null));
		}
	}

	private void populateCaseMeterReadingForNewRegister(InstallationChangeCase instChangeData, Data iwodata) throws ApplicationException {
		// Each new register gets a reading row: the row already tied to its counter when there is
		// one, otherwise a new row appended to the case's reading list.
		Enumeration newRegisterEnumeration = iwodata.getNewRegisterList().enumerateNewRegister();
		String newMeterNo = iwodata.getNewMeter().getMeterId();
		
		while (newRegisterEnumeration.hasMoreElements()) {			
			NewRegister newRegister = (NewRegister) newRegisterEnumeration.nextElement();
			String counterNo = (String) svkCounterMap.get(newRegister.getSvkCode());
			CaseCounterInfoData ccData = instChangeData.getCaseCounterForCaseMeter("NEW", newMeterNo, counterNo);
			CaseMeterReadingInfoData meterReadingdataC = null;
			
			if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals("")) {
				meterReadingdataC = instChangeData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
			}
			if (meterReadingdataC == null) {
				meterReadingdataC = new CaseMeterReadingInfoData();				
				meterReadingdataC.setCaseId(instChangeData.getCaseId());
				meterReadingdataC.setCaseCounterInfoId("");
				
				instChangeData.getCaseMeterReadingList().add(meterReadingdataC);
			}
			// Case id and counter info id are then taken from the counter, so a new row ends up
			// with the counter's id even though it started blank.
			meterReadingdataC.setCaseId(ccData.getCaseId());
			meterReadingdataC.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
			meterReadingdataC.setMeterno(newMeterNo);
			// The reading is truncated to an int, so 300.7 becomes "300".
			meterReadingdataC.setMeterReading(String.valueOf((int) newRegister.getMeterReading().getReading()));
			meterReadingdataC.setCounterno(ccData.getCounterNo());
			if (checkIfDigit(newRegister.getMeterReading().getReadingType())) {
				newRegister.getMeterReading().setReadingType(
						AmmDataConverter.convertAMMReadingTypeToWMS(Integer.valueOf(newRegister
								.getMeterReading().getReadingType())));
			}
			meterReadingdataC.setReadingType(newRegister.getMeterReading().getReadingType());
			meterReadingdataC.setMeasurandId(ccData.getMeasurandId());
		}
	}

	/**
	 * Updates caseCounters on the current meter at de case.
	 * @param instChangeData
	 * @param iwodata
	 * @param endMeter 
	 */
	protected void populateCountersForCurrentMeter(InstallationChangeCase instChangeData, Data iwodata,
			boolean meterUpdated, String endMeter) {
		// Defaults the target list to CHANGED.
		populateCountersForCurrentMeter(instChangeData, iwodata, meterUpdated, endMeter, "CHANGED");
	}
	/**
	 * Updates caseCounters on the current meter at de case.
	 * @param instChangeData
	 * @param iwodata
	 * @param endMeter 
	 * @param type
	 */
	protected void populateCountersForCurrentMeter(InstallationChangeCase instChangeData, Data iwodata,
			boolean meterUpdated, String endMeter, String type) {
		// For each current register a fresh counter is built holding only values that differ from
		// the ORIGINAL counter, matched by current meter number and the mapped counter number.
		Enumeration currentRegisterEnumeration = iwodata.getCurrentRegisterList().enumerateCurrentRegister();
		String currentMeterNo = iwodata.getCurrentMeter().getMeterId();
		while (currentRegisterEnumeration.hasMoreElements()) {			
			CurrentRegister currentRegister = (CurrentRegister) currentRegisterEnumeration.nextElement();			
			String counterNo = (String) svkCounterMap.get(currentRegister.getSvkCode());
			CaseCounterInfoData ccData = new CaseCounterInfoData();
			CaseCounterInfoData ccDataOriginal = instChangeData.getCaseCounterForCaseMeter("ORIGINAL", currentMeterNo, counterNo);
			boolean caseCounterUpdated = false;
			if (!StringUtil.isBlank(currentRegister.getConsumption())
					&& shouldBeUpdated(ccDataOriginal.getConsumption(), String
							.valueOf((int) Double.parseDouble(currentRegister.getConsumption())))) {
				ccData.setConsumption(String.valueOf((int) Double.parseDouble(currentRegister.getConsumption())));
				caseCounterUpdated = true;
			}
			if (shouldBeUpdated(ccDataOriginal.getMeasurandName(), currentRegister.getMeasurandName())) {
				ccData.setMeasurandName(currentRegister.getMeasurandName());
				caseCounterUpdated = true;
			}
			if (shouldBeUpdated(ccDataOriginal.getConsumptionPatt(), "1")) {
				ccData.setConsumptionPatt("1");
				caseCounterUpdated = true;
			}
			if (shouldBeUpdated(ccDataOriginal.getCounterCode(), currentRegister.getSvkCode())) {
				ccData.setCounterCode(currentRegister.getSvkCode());
				caseCounterUpdated = true;
			}
			if (shouldBeUpdated(ccDataOriginal.getDebitConstant(), String.valueOf(currentRegister.getConstant()))) {
				ccData.setDebitConstant(String.valueOf(currentRegister.getConstant()));
				caseCounterUpdated = true;
			}
			// The function id is written whenever the meter or any earlier counter field changed,
			// even when the function id itself matches the original.
			if (meterUpdated || caseCounterUpdated || shouldBeUpdated(ccDataOriginal.getFunctionId(), String.valueOf(svkFunctionMap.get(currentRegister.getSvkCode())))) {
				ccData.setFunctionId(String.valueOf(svkFunctionMap.get(currentRegister.getSvkCode())));
				caseCounterUpdated = true;
			}
			if (shouldBeUpdated(ccDataOriginal.getMeasurandUnit(), currentRegister.getMeasurandUnit())) {
				ccData.setMeasurandUnit(currentRegister.getMeasurandUnit());
				caseCounterUpdated = true;
			}
			if (shouldBeUpdated(ccDataOriginal.getMeasureUnit(), currentRegister.getMeasureUnit())) {
				ccData.setMeasureUnit(currentRegister.getMeasureUnit());
				caseCounterUpdated = true;
			}
			// The counter is added only when something changed. Its end counter is "0" unless an
			// end meter marker is passed, so an endMeter of "1" gives "1".
			if (caseCounterUpdated || meterUpdated) {
                ccData.setCaseId(instChangeData.getCaseId());
                ccData.setMeterNo(currentMeterNo);
				ccData.setCounterNo(counterNo);
				
				// Mark the counter with a possible end meter
				if (KSSUtil.isBlank(endMeter)) {
					ccData.setEndCounter("0");
				} else {
					ccData.setEndCounter(endMeter);
				}
				ccData.setBeforeChange("0");

                // The meter info id comes from the first meter of the target type, falling back to
                // the CHANGED entry for the current meter number; with neither, it stays unset.
                CaseMeterInfoData caseMeterInfoData = instChangeData.getCaseMeter(type);
                if (caseMeterInfoData == null) {
                    caseMeterInfoData = instChangeData.getCaseMeter("CHANGED", currentMeterNo);
                }
                if (caseMeterInfoData != null) {
                    ccData.setCaseMeterInfoId(caseMeterInfoData.getCaseMeterInfoId());
                }

				instChangeData.getCaseCounterList(type).add(ccData);
			}
		}
	}
	
	private void populateMeterReadingForCurrentRegister(InstallationChangeCase instChangeData, Data iwodata, String TYPE) throws ApplicationException{
		// Writes a reading row per current register onto the counter of the given type, reusing
		// the row tied to that counter or appending a new one.
		Enumeration currentRegisterEnumeration = iwodata.getCurrentRegisterList().enumerateCurrentRegister();
		String currentMeterNo = iwodata.getCurrentMeter().getMeterId();
		while (currentRegisterEnumeration.hasMoreElements()) {			
			CurrentRegister currentRegister = (CurrentRegister) currentRegisterEnumeration.nextElement();			
			String counterNo = (String) svkCounterMap.get(currentRegister.getSvkCode());
			CaseCounterInfoData ccData = instChangeData.getCaseCounterForCaseMeter(TYPE, currentMeterNo, counterNo);
			boolean caseCounterUpdated = false;
			CaseMeterReadingInfoData meterReadingdataC = null;
			if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals("")) {
				meterReadingdataC = instChangeData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
			}
			if (meterReadingdataC == null) {
				meterReadingdataC = new CaseMeterReadingInfoData();				
				meterReadingdataC.setCaseId(instChangeData.getCaseId());
				meterReadingdataC.setCaseCounterInfoId("");
				
				instChangeData.getCaseMeterReadingList().add(meterReadingdataC);
			}
			meterReadingdataC.setCaseId(ccData.getCaseId());
			meterReadingdataC.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
			meterReadingdataC.setMeterno(currentMeterNo);
			// The reading is truncated to an int before it is stored.
			meterReadingdataC.setMeterReading(String.valueOf((int) currentRegister.getMeterReading().getReading()));
			meterReadingdataC.setCounterno(ccData.getCounterNo());
			if (checkIfDigit(currentRegister.getMeterReading().getReadingType())) {
				currentRegister.getMeterReading().setReadingType(
						AmmDataConverter.convertAMMReadingTypeToWMS(Integer.valueOf(currentRegister
								.getMeterReading().getReadingType())));
			}
			meterReadingdataC.setReadingType(currentRegister.getMeterReading().getReadingType());
			meterReadingdataC.setMeasurandId(ccData.getMeasurandId());
		}
	}



	private boolean checkIfDigit(String readingType) {
		// The flag is overwritten on every character, so only the last one decides: "12" and "A1"
		// give true, "1A" gives false, and an empty string gives false.
		boolean isDigit = false;
		char[] chars = readingType.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char car = chars[i];
			isDigit = Character.isDigit(car);
		}
		return isDigit;		
	}

	protected boolean shouldBeUpdated(String oldCaseValue, String newIwoValue) {
		// Both null gives false; a blank old value with a non-blank new one gives true; otherwise
		// only a non-blank new value that differs gives true. For example ("2","3") and ("","3")
		// are true, while ("2","") and ("3","3") are false.
		boolean shouldBeUpdated = false;
		if (oldCaseValue == null && newIwoValue == null) {
			shouldBeUpdated = false;
		} else if (KSSUtil.isBlank(oldCaseValue) && !KSSUtil.isBlank(newIwoValue)) {
			shouldBeUpdated = true;
		} else if (!KSSUtil.isBlank(newIwoValue) && !oldCaseValue.equals(newIwoValue)) {
			shouldBeUpdated = true;
		}
		return shouldBeUpdated;
	}

	protected String populateField(String oldCaseValue, String newIwoValue) {
		// Returns the new value when it is non-blank and differs, otherwise the old one; ("A","B")
		// gives "B" and ("A",null) gives "A".
		if (!KSSUtil.isBlank(newIwoValue) && !oldCaseValue.equals(newIwoValue)) {			
			return newIwoValue;
		}else{
			return oldCaseValue;
		}
	}

}
