/*
 * Turns case data into PSL events and sends them over JMS through the PSLJMSErrandIntegrator
 * client bean. The public methods pick an event type string. Errand events then go through the
 * same steps: convert the case with ErrandToBaseCaseDataConverter, borrow a missing external
 * errand id from the main case, add extra misc or equipment data, set the case and installation
 * ids, stamp the caller's name, and send. External errand letters and SMS messages build their own
 * events. All instances share the injected SessionContext for the caller name. Most send failures
 * reach the caller wrapped in PSLIntegrationException.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ErrandMiscData;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.casehandling.function.cases.constants.CaseUpdateType;
import com.norlelor.wms.core.service.integration.EquipmentStorageServiceInterface;
import com.norlelor.wms.core.service.integration.ErrandServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentTransformerToCompositeCurrentTransfVO;
import com.norlelor.wms.ext.psl.service.core.converter.ErrandToBaseCaseDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.InstallerToACSUserBeanDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageTransformerToCompositeVoltageTransfVOConverter;
import com.norlelor.wms.ext.utils.CaseUtils;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExternalErrandJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ShortTextMessageJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrandMiscInfoConstant;
import com.norlelor.wms.psl.model.ErrandParameter;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.ExternalErrand;
import com.norlelor.wms.psl.model.ShortTextMessage;
import com.norlelor.wms.psl.model.event.EventType;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * ErrandServiceInterfaceImpl(E := PSL-Errand) communicates with PSL errand module.
 */
@Stateless(name = "ejb3/ErrandServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ErrandServiceInterfaceImpl implements ErrandServiceInterface {

	/**
	 * Injected by the EJB container and read only for the caller principal's name, which is
	 * stamped on every outgoing event as the user name.
	 */
	@Resource
	private SessionContext context;

	/**
	 * Used by populateErrandUpdate to turn current transformers found in equipment storage into
	 * DeviceAsset entries; created once per bean instance.
	 */
	private CurrentTransformerToCompositeCurrentTransfVO currentTransformerConverter =
			new CurrentTransformerToCompositeCurrentTransfVO();

	/**
	 * Voltage-transformer counterpart of currentTransformerConverter, also used only by
	 * populateErrandUpdate.
	 */
	private VoltageTransformerToCompositeVoltageTransfVOConverter voltageTransformerConverter =
			new VoltageTransformerToCompositeVoltageTransfVOConverter();

	/**
	 * Turns the ACS user found for a case into the errand's installer when the update covers
	 * installers.
	 */
	private InstallerToACSUserBeanDataConverter installerConverter =
			new InstallerToACSUserBeanDataConverter();

	// Send errand information to PSL
	public void sendErrandInformation(BaseCaseData caseData,
									  ErrandServiceInterface.ErrandActionType actionType, List<CaseUpdateType> caseUpdateTypes) throws ApplicationException {
		// Any Throwable other than PSLIntegrationException is logged and wrapped in
		// ApplicationException, so callers only ever see these two kinds of failure.
		try {
			// A null action type raises an Error that the catch (Throwable) below logs and wraps
			// in ApplicationException.
			if (actionType == null)
				throw new IllegalAccessError("ErrandActionType must be set");

			// Mapping: CLOSED gives CLOSE_ERRAND, CREATED gives CREATE_ERRAND, and UPDATED gives
			// UPDATE_ERRAND or UPDATE_WORKORDER. Any other action type sends nothing. Every branch
			// passes true, so a case with no external errand id is skipped rather than sent.
			if (ErrandServiceInterface.ErrandActionType.CLOSED == actionType) {
				sendErrandInfo(caseData, "CLOSE_ERRAND", caseUpdateTypes, true);
			} else if (ErrandServiceInterface.ErrandActionType.UPDATED == actionType) {
				// For UPDATED the update-type list must be non-null, because contains is called on
				// it directly. A status change takes priority over a missing meter, but both give
				// the same event type.
				if (caseUpdateTypes.contains(CaseUpdateType.STATUS)) {
					sendErrandInfo(caseData, "UPDATE_ERRAND", caseUpdateTypes, true);
				} else if (caseUpdateTypes.contains(CaseUpdateType.MISSING_METER)) {
					// The MISSING_METER entry also makes sendErrandInfo attach a METER_STATUS misc
					// entry to the UPDATE_ERRAND event.
					sendErrandInfo(caseData, "UPDATE_ERRAND", caseUpdateTypes, true);
				} else {
					// UPDATE_WORKORDER is the only event type for which sendErrandInfo adds
					// installer and transformer details through populateErrandUpdate.
					sendErrandInfo(caseData, "UPDATE_WORKORDER", caseUpdateTypes, true);
				}
			} else if (ErrandServiceInterface.ErrandActionType.CREATED == actionType) {
				// A null update list means neither populateErrandUpdate nor the missing-meter
				// entry applies to a new errand.
				sendErrandInfo(caseData, "CREATE_ERRAND", null, true);
			}
		} catch (PSLIntegrationException psle) {
			// Rethrown unchanged so an integration failure is not logged and wrapped a second
			// time.
			throw psle;
		} catch (Throwable e) {
			WMSCoreLogger.getInstance(getClass()).error(e);
			throw new ApplicationException(e);
		}
	}

	// Send errand final status to PSL
	//
	// TODO: eliminate code duplication if possible in this and sendErrandInformation
	//
	public void sendErrandFinalStatus(BaseCaseData caseData, String finalStatus, TimestampData timestamp)
			throws PSLIntegrationException {
		try {
			ExtendedErrandJMSEvent extendedErrandEvent = new ExtendedErrandJMSEvent();
			extendedErrandEvent.setPayLoad(new ErrandToBaseCaseDataConverter().convertBack(caseData));

			// A sub-case (case id differs from main case id) with no external errand id takes the
			// main case's external work order reference. Example: sub-case 42 under main case 17
			// is sent with case 17's reference. Unlike sendErrandInfo, the event is still sent if
			// the id stays blank.
			if (StringUtil.isBlank(extendedErrandEvent.getPayLoad().getExternalErrandId()) &&
					!caseData.getCaseId().equals(caseData.getMainCaseId())) {
				// Only getExtWorkOrderRefNumber is read from the fetched main case.
				FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
				BaseCaseData data = (BaseCaseData) ServiceProvider.getCaseHandlingService().getCaseData(caseData.getMainCaseId(),
						filter);

				extendedErrandEvent.getPayLoad().setExternalErrandId(data.getExtWorkOrderRefNumber());
			}

			// The final status is sent as errand information
			if (!StringUtil.isBlank(finalStatus)) {
				// A blank final status leaves whatever errand information the converter already
				// set.
				extendedErrandEvent.getPayLoad().setErrandInformation(finalStatus);
			}

			// Free-text and fixed timestamp comments are sent as misc data
			if (timestamp != null) {
				// The timestamp must be a BaseTimestampData; any other type throws
				// ClassCastException, which ends up wrapped in PSLIntegrationException.
				BaseTimestampData timestampData = (BaseTimestampData) timestamp;

				if (!StringUtil.isBlank(timestampData.getComment())) {
					ErrandMiscData miscInfo = new ErrandMiscData();

					// Type 1001 carries the free-text comment. When the timestamp also has a fixed
					// comment id, a second misc entry of type 1002 is set below.
					miscInfo.setType("1001");
					miscInfo.setTypeId(1001L);
					miscInfo.setValue(timestampData.getComment());

					extendedErrandEvent.getPayLoad().setMiscData(miscInfo);
				}

				if (!StringUtil.isBlank(timestampData.getCommentId())) {
					// The comment id is looked up in the cached TIMESTAMP_COMMENT_LIST, and the
					// entry's name is sent instead of the id. An unknown id returns null and adds
					// nothing.
					ListBoxBeanData fixedCommentData = (ListBoxBeanData) ListBoxCacheManager.getInstance().getCachedObjectAsHash("TIMESTAMP_COMMENT_LIST").get(timestampData.getCommentId());

					if (fixedCommentData != null) {
						ErrandMiscData miscInfo = new ErrandMiscData();

						miscInfo.setType("1002");
						miscInfo.setTypeId(1002L);
						miscInfo.setValue(fixedCommentData.getName());

						extendedErrandEvent.getPayLoad().setMiscData(miscInfo);
					}
				}
			}

			// Unlike sendErrandInfo, no external system is set on this event type.
			EventType eventType = new EventType("ERRAND_FINAL_STATUS");
			eventType.setUserName(context.getCallerPrincipal().getName());

			extendedErrandEvent.setEventType(eventType);

			// Case and installation ids are only set when the converted payload has an id. The
			// installation id comes from the original delivery point's site id, or from the
			// changed delivery point when the original one is blank.
			if (extendedErrandEvent.getPayLoad() != null && extendedErrandEvent.getPayLoad().getId() != null) {

				extendedErrandEvent.setCaseId(extendedErrandEvent.getPayLoad().getId());

				if (extendedErrandEvent.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class) != null
						&& !StringUtil.isBlank(
						extendedErrandEvent.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) {
					extendedErrandEvent.setInstallationId(
							extendedErrandEvent.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
				}

				if (StringUtil.isBlank(extendedErrandEvent.getInstallationId())
						&& extendedErrandEvent.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class) != null
						&& !StringUtil.isBlank(
						extendedErrandEvent.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) {
					extendedErrandEvent.setInstallationId(
							extendedErrandEvent.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
				}

			}

			// The reply from the client is ignored.
			getClient().sendRequest(extendedErrandEvent);
		} catch (PSLException e) {
			// Both checked PSL failures and any other exception become PSLIntegrationException.
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	public void cancelSupplierChange(BaseCaseData caseData)
			throws ApplicationException {
		// Passes false, so the regret is sent even when no external errand id can be found. It
		// carries no update types, so no equipment or misc data is added.
		sendErrandInfo(caseData, "REGRET_SUPPLIER_CHANGE", null, false);

	}

	/**
	 * Send errand information to PSL
	 *
	 * @param onlyIfExternalErrandIdExists skip sending when the errand has no external errand id
	 * @throws PSLIntegrationException
	 */
	private void sendErrandInfo(BaseCaseData caseData, String eventTypeStr,
								List<CaseUpdateType> caseUpdateTypes, boolean onlyIfExternalErrandIdExists)
			throws PSLIntegrationException {
		try {
			ExtendedErrandJMSEvent extendedErrandEvent = new ExtendedErrandJMSEvent();
			extendedErrandEvent.setPayLoad(new ErrandToBaseCaseDataConverter().convertBack(caseData));

			// Same sub-case rule as in sendErrandFinalStatus: a blank external errand id is filled
			// from the main case's external work order reference.
			if (StringUtil.isBlank(extendedErrandEvent.getPayLoad().getExternalErrandId()) &&
					!caseData.getCaseId().equals(caseData.getMainCaseId())) {
				FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
				BaseCaseData data = (BaseCaseData) ServiceProvider.getCaseHandlingService().getCaseData(caseData.getMainCaseId(),
						filter);

				extendedErrandEvent.getPayLoad().setExternalErrandId(data.getExtWorkOrderRefNumber());
			}

			// When the id is still blank and the caller asked for it, the event is dropped with
			// only a debug log entry. Nothing is thrown, so the caller cannot tell that nothing
			// was sent.
			if (StringUtil.isBlank(extendedErrandEvent.getPayLoad().getExternalErrandId()) &&
					onlyIfExternalErrandIdExists) {
				String message = new StringBuilder()
						.append("Case: [")
						.append(caseData.getCaseId())
						.append("] of type [")
						.append(caseData.getCaseTypeId())
						.append("] ")
						.append("does not have ExternalErrandId! Errand info will not be sent out!")
						.toString();
				BaseLogHandler.debug(this.getClass().getName(), true, message);
				return;
			}

			// The null-safe comparison matters because eventTypeStr comes straight from callers.
			if (eventTypeStr != null && eventTypeStr.equals("UPDATE_WORKORDER")) {
				// For UPDATE_WORKORDER the update-type list must be non-null, because
				// populateErrandUpdate calls contains on it directly.
				populateErrandUpdate(extendedErrandEvent.getPayLoad(), caseData, caseUpdateTypes);
			}

			// A null update list (create, regret) skips this check.
			if (caseUpdateTypes != null && caseUpdateTypes.contains(CaseUpdateType.MISSING_METER)) {
				ErrandMiscData miscInfo = new ErrandMiscData();

				// Only the type id is set here, whereas the final-status comment entries set both
				// type and type id.
				miscInfo.setTypeId(ErrandMiscInfoConstant.METER_STATUS.getId());
				miscInfo.setValue("MISSING_METER");
				extendedErrandEvent.getPayLoad().setMiscData(miscInfo);
			}

			EventType eventType = new EventType(eventTypeStr);
			eventType.setExternalSystem("WMS");
			eventType.setUserName(context.getCallerPrincipal().getName());

			extendedErrandEvent.setEventType(eventType);

			// Same id handling as in sendErrandFinalStatus: the case id is the payload id, and the
			// installation id is the original delivery site id, falling back to the changed one.
			if (extendedErrandEvent.getPayLoad() != null && extendedErrandEvent.getPayLoad().getId() != null) {

				extendedErrandEvent.setCaseId(extendedErrandEvent.getPayLoad().getId());

				if (extendedErrandEvent.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class) != null
						&& !StringUtil.isBlank(
						extendedErrandEvent.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) {
					extendedErrandEvent.setInstallationId(
							extendedErrandEvent.getPayLoad().getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
				}

				if (StringUtil.isBlank(extendedErrandEvent.getInstallationId())
						&& extendedErrandEvent.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class) != null
						&& !StringUtil.isBlank(
						extendedErrandEvent.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) {
					extendedErrandEvent.setInstallationId(
							extendedErrandEvent.getPayLoad().getChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());
				}

			}

			getClient().sendRequest(extendedErrandEvent);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	private void populateErrandUpdate(ExtendedErrand errand,
									  BaseCaseData caseData, List<CaseUpdateType> caseUpdateTypes)
			throws ApplicationException, RemoteException {

		// ALL covers every detail. Without ALL, INSTALLER and TRANSFORMERS each control one part
		// independently.
		if (caseUpdateTypes.contains(CaseUpdateType.ALL) || caseUpdateTypes
				.contains(CaseUpdateType.INSTALLER)) {
			AcsUserBeanData acsUser = CaseUtils.findACSUser(caseData);
			errand.setInstaller(installerConverter.convertBack(acsUser));
		}

		// Looked up on every call, even when the update does not cover transformers.
		EquipmentStorageServiceInterface equipmentStorageService = ServiceLocator
				.getLocalService(EquipmentStorageServiceInterface.class);

		// The case must be an InstallationChangeCase here. Other case types throw
		// ClassCastException, which sendErrandInfo wraps in PSLIntegrationException.
		if (caseUpdateTypes.contains(CaseUpdateType.ALL) || caseUpdateTypes.contains(CaseUpdateType.TRANSFORMERS)) {

			List<DeviceAsset> meterEquipment = new ArrayList<DeviceAsset>();

			// Only transformer rows marked "NEW" are sent. A null list skips current transformers
			// but still processes voltage ones.
			List<CaseCurrentTransfInfoData> caseCurrentTransfInfoList = ((InstallationChangeCase) caseData)
					.getCaseCurrentTransfInfoList("NEW");
			if (caseCurrentTransfInfoList != null) {
				List<CompositeCurrentTransfVO> trafoList = new ArrayList<CompositeCurrentTransfVO>();
				for (CaseCurrentTransfInfoData caseCurrentTransfInfoData : caseCurrentTransfInfoList) {
					// Builds a query object whose only set field is the transformer id. Each id
					// can add zero or more matches from equipment storage to trafoList.
					CompositeCurrentTransfVO compositeCurrentTransfVO = new CompositeCurrentTransfVO();
					compositeCurrentTransfVO.setCurrentTransfBeanData(new CurrentTransfBeanData());
					compositeCurrentTransfVO.getCurrentTransfBeanData()
							.setCtCurrentTransfId(caseCurrentTransfInfoData.getCurrentTransfId());
					trafoList.addAll(equipmentStorageService.findCurrentTransformer(compositeCurrentTransfVO));
				}

				// Converted in one batch after all lookups, then merged with the voltage
				// transformers into one DeviceAsset list.
				meterEquipment.addAll(currentTransformerConverter.convertBackCollection(trafoList));
			}

			List<CaseVoltageTransfInfoData> caseVoltageTransfInfoList = ((InstallationChangeCase) caseData)
					.getCaseVoltageTransfInfoList("NEW");
			if (caseVoltageTransfInfoList != null) {
				List<CompositeVoltageTransfVO> trafoList = new ArrayList<CompositeVoltageTransfVO>();
				for (CaseVoltageTransfInfoData caseVoltageTransfInfoData : caseVoltageTransfInfoList) {
					CompositeVoltageTransfVO compositeVoltageTransfVO = new CompositeVoltageTransfVO();
					compositeVoltageTransfVO.setVoltageTransfBeanData(new VoltageTransfBeanData());
					compositeVoltageTransfVO.getVoltageTransfBeanData()
							.setVtVoltageTransfId(caseVoltageTransfInfoData.getVoltageTransfId());
					trafoList.addAll(equipmentStorageService.findVoltageTransformer(compositeVoltageTransfVO));
				}

				meterEquipment.addAll(voltageTransformerConverter.convertBackCollection(trafoList));
			}
			// Example: two new current-transformer ids and one new voltage-transformer id, each
			// matching one stored device, add three DeviceAsset entries to the errand's change
			// data.
			errand.getChangeDataList(DeviceAsset.class).addAll(meterEquipment);
		}
	}

	public void createExternalErrand(BaseCaseData caseData,
									 String errandType, Map<String, String> errandParameters,
									 Map<String, String> errandAttributes)
			throws ApplicationException {
		// The errand type is checked before any conversion, so a blank value fails fast with
		// ParameterException.
		if (StringUtil.isBlank(errandType)) {
			throw new ParameterException(
					"Error when creating errand letter - the letter type is mandatory");
		}
		BaseCaseInfo errand = new ErrandToBaseCaseDataConverter().convertBack(caseData);
		ExternalErrandJMSEvent errandLetterJMSEvent = new ExternalErrandJMSEvent();

		errandLetterJMSEvent.setEventType(new EventType("CREATE_EXTERNAL_ERRAND"));
		errandLetterJMSEvent.getEventType().setExternalSystem("WMS");
		errandLetterJMSEvent.getEventType().setUserName(context.getCallerPrincipal().getName());
		// Everything up to the send runs outside the try block, so failures in conversion or id
		// handling reach the caller unwrapped.
		errandLetterJMSEvent.setCaseId(Long.valueOf(caseData.getCaseId()));
		errandLetterJMSEvent.setInstallationId(caseData.getInstallationId());

		ExternalErrand errandLetter = new ExternalErrand();
		errandLetter.setErrand(errand);
		// Attributes are passed through as given, null included, while the parameter map is
		// flattened into code/value pairs below.
		errandLetter.setErrandAttributes(errandAttributes);
		errandLetter.setLetterType(errandType);

		// A null or empty parameter map leaves the letter's parameter list unset rather than
		// empty.
		if (errandParameters != null && !errandParameters.isEmpty()) {
			ArrayList<ErrandParameter> errandLetterParameters = new ArrayList<ErrandParameter>();
			Set<String> stringSet = errandParameters.keySet();
			// Parameters keep the iteration order of the map's key set.
			for (String paramCode : stringSet) {
				ErrandParameter errandLetterParameter = new ErrandParameter();
				errandLetterParameter.setCode(paramCode);
				errandLetterParameter.setValue(errandParameters.get(paramCode));
				errandLetterParameters.add(errandLetterParameter);
			}
			errandLetter.setErrandParameters(errandLetterParameters);
		}

		errandLetterJMSEvent.setPayLoad(errandLetter);

		try {
			getClient().sendRequest(errandLetterJMSEvent);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	private PSLJMSClient getClient() {
		// The client is fetched from the Spring context by bean name on every call instead of
		// being kept in a field.
		return (PSLJMSClient) PSLSpringContextHolder.getBean("PSLJMSErrandIntegrator");
	}

	public void sendSms(BaseCaseData caseData, String phoneNumberFrom, String phoneNumberTo,
						String message) throws ApplicationException {
		// If sender, recipient or text is blank, nothing is sent and no error is raised.
		if (!StringUtil.isBlank(phoneNumberFrom) && !StringUtil.isBlank(phoneNumberTo)
				&& !StringUtil.isBlank(message)) {
			ShortTextMessageJMSEvent sendTextMessageEvent = new ShortTextMessageJMSEvent();
			ShortTextMessage shortTextMessage = new ShortTextMessage();
			shortTextMessage.setContent(message);
			shortTextMessage.setFromNumber(phoneNumberFrom);
			shortTextMessage.setToNumber(phoneNumberTo);
			sendTextMessageEvent.setPayLoad(shortTextMessage);
			sendTextMessageEvent.setCaseId(Long.valueOf(caseData.getCaseId()));
			// The installation id is optional for SMS, unlike errand events where it comes from
			// the delivery point.
			if (caseData.getInstallationId() != null) {
				sendTextMessageEvent.setInstallationId(caseData.getInstallationId());
			}
			EventType eventType = new EventType("SEND_SHORT_TEXT_MESSAGE");
			eventType.setExternalSystem("WMS");
			eventType.setUserName(context.getCallerPrincipal().getName());
			sendTextMessageEvent.setEventType(eventType);
			// The caller's name is set both as the event user and as the requesting user.
			sendTextMessageEvent.setRequestingUser(context.getCallerPrincipal().getName());
			PSLJMSClient client = getClient();
			Acknowledgement response = null;
			try {
				// Only this method reads the client's reply, which it casts to Acknowledgement.
				response = (Acknowledgement) client.sendRequest(sendTextMessageEvent);
			} catch (DataNotFoundException e) {
				// A missing-data failure becomes a plain ApplicationException, unlike the other
				// send failures, which become PSLIntegrationException.
				throw new ApplicationException(e);
			} catch (PSLException e) {
				throw new PSLIntegrationException(e);
			} catch (Throwable t) {
				throw new PSLIntegrationException(t);
			}
			// A null acknowledgement counts as success. A FAILED status throws with the error
			// type, status code and status text joined by spaces.
			if (response != null) {
				if (response.getStatus() == AcknowledgementStatus.FAILED) {
					throw new ApplicationException(response.getErrorType() + " "
							+ response.getStatusCode() + " " + response.getStatusText());
				}
			}
		}
	}

}
