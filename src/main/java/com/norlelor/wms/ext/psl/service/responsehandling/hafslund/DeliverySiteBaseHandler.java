/*
 * Abstract base for handlers of extended-errand JMS events about delivery sites, giving subclasses
 * shared steps rather than a fixed flow. It diffs an original and a changed delivery point and
 * writes only changed, non-null values into the case's "CHANGED" installation info. It merges
 * installation bean data and persists it. It finds or creates voltage and current transformers
 * from the errand's device assets and appends the new ones to the sub case's "NEW" lists. Smaller
 * helpers set article data, process timestamps, acknowledgement warnings, the ready-for-inspection
 * date and the supplier actor parameter.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.hafslund;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.CurrentTransformer;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.asset.VoltageTransformer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.installation.InstallationMiscParameter;
import com.norlelor.wms.core.service.additional.ErrandDeliverySiteService;
import com.norlelor.wms.core.service.integration.EquipmentStorageServiceInterface;
import com.norlelor.wms.core.service.internal.additional.installation.InstallationMiscParameterService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.converter.CompositeCurrentTransfVOToCaseCurrentTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CompositeVoltageTransfVOToCaseVoltageTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentTransformerToCompositeCurrentTransfVO;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageTransformerToCompositeVoltageTransfVOConverter;
import com.norlelor.wms.ext.psl.service.responsehandling.general.ArticleSettingResponseHandler;
import com.norlelor.wms.ext.psl.service.responsehandling.general.TimestampSettingByMappingResponseHandler;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeException;
import com.norlelor.wms.module.eventplattform.inner.error.WarningCode;
import com.norlelor.wms.module.eventplattform.inner.service.PSLCallbackResponseHandler;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.AcknowledgementJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.ExtendedErrandJMSEvent;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.ErrorType;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.ErrorResponseEvent;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.ResponseEvent;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.BeanUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.logging.BaseLogHandler;

public abstract class DeliverySiteBaseHandler implements PSLCallbackResponseHandler<ExtendedErrandJMSEvent> {

	/**
	 * Logger used by handleError; this class does not assign it, so it holds whatever a subclass
	 * puts there.
	 */
	protected BaseLogHandler logger;
	/**
	 * Event type string resolved once from the installation import update response type.
	 */
	protected static final String EVENT_TYPE = EventTypes.Installation.INSTALLATION_IMPORT_UPDATE_RESPONSE.getEventType();
	/**
	 * Properties that the bean merge in updateDeliverySiteDataOutOfTheErrand skips, so the
	 * original's status and installation id are kept. The four position and flag fields are merged
	 * by hand afterwards, each only when its "set" flag is true.
	 */
	protected static final String[] ignoredFieldsWhenMergingInstallationData = { "iStatus", "iInstallationId", "iSubStationXPosition", "iSubStationYPosition", "officialAddress", "unclearLocation" };

	/**
	 * Written into beforeChange of transformer rows attached to the "NEW" list whose beforeChange
	 * is blank.
	 */
	private static final String BEFORE_CHANGE_NEW = "0";
	
	/**
	 * Converters are per-handler instances reused by findOrCreateVoltageTrafo and
	 * findOrCreateCurrentTrafo.
	 */
	private VoltageTransformerToCompositeVoltageTransfVOConverter voltageConverter = new VoltageTransformerToCompositeVoltageTransfVOConverter();
	private CurrentTransformerToCompositeCurrentTransfVO currentConverter = new CurrentTransformerToCompositeCurrentTransfVO();
	
	/**
	 * Adds the changes to the given case.
	 * 
	 * @param caseData
	 *            - the case data where changes will be added to
	 * @param originalDeliverySite
	 *            - the original delivery site data
	 * @param changedDeliverySite
	 *            - the delivery site with changed information
	 * @throws Exception
	 */
	protected void addChangesToCase(InstallationChangeCase caseData, ServiceDeliveryPoint originalDeliverySite, ServiceDeliveryPoint changedDeliverySite) throws Exception {


		// All differences land in the case's "CHANGED" installation info. Each field goes through
		// valueChanged, so a null value in the changed point never clears anything. For example,
		// an original phase number 1 with a changed value of 3 is written, while a changed value
		// of null is skipped.
		CaseInstallationInfoData delSiteInfo = caseData.getCaseInstallationInfo("CHANGED");
		
		if (valueChanged(originalDeliverySite.getPhaseNo(), changedDeliverySite.getPhaseNo())) {
			delSiteInfo.setPhaseno(changedDeliverySite.getPhaseNo());
		}
		if (valueChanged(originalDeliverySite.getKeyNo(), changedDeliverySite.getKeyNo())) {
			delSiteInfo.setKeyNumber(changedDeliverySite.getKeyNo());
		}
		if (valueChanged(originalDeliverySite.getCategoryCode(), changedDeliverySite.getCategoryCode())) {
			delSiteInfo.setCategoryCode(changedDeliverySite.getCategoryCode());
		}
		if (valueChanged(originalDeliverySite.getMeterBoard(), changedDeliverySite.getMeterBoard())) {
			delSiteInfo.setMeterBoard(changedDeliverySite.getMeterBoard());
		}
		if (valueChanged(originalDeliverySite.getMeterPlacement(), changedDeliverySite.getMeterPlacement())) {
			delSiteInfo.setMeterPlacement(changedDeliverySite.getMeterPlacement());
		}
		if (valueChanged(originalDeliverySite.getPremisesTypeId(), changedDeliverySite.getPremisesTypeId())) {
			// Premises type id is stored as its string form.
			delSiteInfo.setPremisesType(StringUtil.valueOf(changedDeliverySite.getPremisesTypeId()));
		}
		if (valueChanged(originalDeliverySite.getSiteType(), changedDeliverySite.getSiteType())) {
			// InstallationTypeData is created on demand, and site type and subtype share it, so
			// the second check reuses an object made by the first.
			if (delSiteInfo.getInstallationType() == null) {
				delSiteInfo.setInstallationType(new InstallationTypeData());
			}
			delSiteInfo.getInstallationType().setInstallationType(changedDeliverySite.getSiteType());
		}
		if (valueChanged(originalDeliverySite.getSubSiteType(), changedDeliverySite.getSubSiteType())) {
			if (delSiteInfo.getInstallationType() == null) {
				delSiteInfo.setInstallationType(new InstallationTypeData());
			}
			delSiteInfo.getInstallationType().setInstallationSubType(changedDeliverySite.getSubSiteType());
		}
		if (changedDeliverySite.getSettlementMethod() != null && valueChanged(originalDeliverySite.getSettlementMethod(), changedDeliverySite.getSettlementMethod())) {
			// What gets stored is the settlement method's getValue() result, not the object, so a
			// non-null method is required before it is dereferenced.
			delSiteInfo.setCalculationMethod(changedDeliverySite.getSettlementMethod().getValue());
		}
		if (changedDeliverySite.getMeasureMethod() != null && valueChanged(originalDeliverySite.getMeasureMethod(), changedDeliverySite.getMeasureMethod())) {
			delSiteInfo.setMeasureMethod(changedDeliverySite.getMeasureMethod().getValue());
		}
		if (valueChanged(originalDeliverySite.getReadingMethod(), changedDeliverySite.getReadingMethod())) {
			delSiteInfo.setReadingMethod(changedDeliverySite.getReadingMethod());
		}
		if (valueChanged(originalDeliverySite.getReadingInterval(), changedDeliverySite.getReadingInterval())) {
			delSiteInfo.setReadingInterval(changedDeliverySite.getReadingInterval());
		}
		if (valueChanged(originalDeliverySite.getFuse(), changedDeliverySite.getFuse())) {
			delSiteInfo.setFuse(StringUtil.valueOf(changedDeliverySite.getFuse()));
		}

		// fuse class
		String originalFuseClassId;
		try {
			// The original fuse class is not taken from originalDeliverySite. It is the latest
			// installation fuse class looked up by the case's installation id and network, and any
			// lookup failure is rethrown with the installation id.
			originalFuseClassId = ServiceProvider.getFuseClassService().getLatestInstFuseClass(caseData.getInstallationId(), caseData.getNetwork()).getIfcFuseClassId();
		} catch (Exception e) {
			throw new Exception("Unable to load original fuse class for installation:" + caseData.getInstallationId(), e);
		}
		// Stays null when the changed fuse-class code is blank, so valueChanged returns false and
		// the fuse class is left alone. Otherwise the code is turned into a fuse class id so that
		// ids, not codes, are compared.
		String changedFuseClassId = null;
		if (!StringUtil.isBlank(changedDeliverySite.getFuseClass())) {
			try {
				changedFuseClassId = ServiceProvider.getFuseClassService().getFuseClassFromCode(changedDeliverySite.getFuseClass()).getFclFuseClassId();
			} catch (Exception e) {
				throw new Exception("Unable to find fuse class for value: " + changedDeliverySite.getFuseClass(), e);
			}
		}
		if (valueChanged(originalFuseClassId, changedFuseClassId)) {
			delSiteInfo.setFuseClass(changedFuseClassId);
		} 

		if (valueChanged(originalDeliverySite.getProductCode(), changedDeliverySite.getProductCode())) {
			delSiteInfo.setTariff(changedDeliverySite.getProductCode());
		}
		if (valueChanged(originalDeliverySite.getThread(), changedDeliverySite.getThread())) {
			delSiteInfo.setThread(changedDeliverySite.getThread());
		}
		// The Boolean self-reading flag is stored as "Y" or "N"; a null flag writes nothing.
		if (valueChanged(originalDeliverySite.isSelfReading(), changedDeliverySite.isSelfReading()) && changedDeliverySite.isSelfReading() != null) {
			if (changedDeliverySite.isSelfReading()) {
				delSiteInfo.setSelfReading("Y");
			} else {
				delSiteInfo.setSelfReading("N");
			}
		}

		// The address is replaced as a whole new AddressInfo when any of the compared parts
		// differ. Only apartment, entrance, stairs, street, letter and street number are copied
		// into it, although the check also compares city, country, county, floor, municipality,
		// parish and zip code.
		if (isDelSiteAddressChanged(originalDeliverySite, changedDeliverySite)) {
			AddressInfo addressInfo = new AddressInfo();
			addressInfo.setApartmentno(changedDeliverySite.getAddress().getApartmentNo());
			addressInfo.setEntrance(changedDeliverySite.getAddress().getEntrance());
			addressInfo.setStairs(changedDeliverySite.getAddress().getStairs());
			addressInfo.setStreet(changedDeliverySite.getAddress().getStreet());
			addressInfo.setLetter(changedDeliverySite.getAddress().getStreetLetter());
			addressInfo.setStreetno(changedDeliverySite.getAddress().getStreetNo());
			delSiteInfo.setInstallationAddress(addressInfo);
		}

		// Meter address parts live directly on the delivery point; the same five parts are
		// compared and copied.
		if (isMeterAddressChanged(originalDeliverySite, changedDeliverySite)) {
			AddressInfo addressInfo = new AddressInfo();
			addressInfo.setEntrance(changedDeliverySite.getMeterEntrance());
			addressInfo.setLetter(changedDeliverySite.getMeterLetter());
			addressInfo.setStairs(changedDeliverySite.getMeterStairs());
			addressInfo.setStreet(changedDeliverySite.getMeterStreet());
			addressInfo.setStreetno(changedDeliverySite.getMeterStreetNo());
			delSiteInfo.setMeterAddress(addressInfo);
		}
	}

	/**
	 * Rules: a null new value means "no change"; a String original is compared with
	 * StringUtil.equals; otherwise a null original with a non-null new value is a change, and
	 * anything else uses equals. For example, ("A","A") gives false, (null,"A") gives true and
	 * ("A",null) gives false.
	 */
	private <T> boolean valueChanged(T originalValue, T newValue) {

		if (newValue == null) {
			return false;
		}

		if (originalValue instanceof String) {
			return !StringUtil.equals((String) originalValue, (String) newValue);
		}

		if (originalValue == null) {
			return true;
		}

		return !originalValue.equals(newValue);
	}

	/**
	 * Checks if the address of the delivery site is changed
	 * 
	 * @param originalDelSite
	 * @param changedDelSite
	 * @return
	 */
	private boolean isDelSiteAddressChanged(ServiceDeliveryPoint originalDelSite, ServiceDeliveryPoint changedDelSite) {
		// Returns false when either point or either address is null, so a missing address never
		// produces an address change, even if the other side has one.
		return originalDelSite != null
				&& changedDelSite != null
				&& originalDelSite.getAddress() != null
				&& changedDelSite.getAddress() != null
				&& (!StringUtil.equals(originalDelSite.getAddress().getApartmentNo(), changedDelSite.getAddress().getApartmentNo())
						|| !StringUtil.equals(originalDelSite.getAddress().getCity(), changedDelSite.getAddress().getCity())
						|| !StringUtil.equals(originalDelSite.getAddress().getCountry(), changedDelSite.getAddress().getCountry())
						|| !StringUtil.equals(originalDelSite.getAddress().getCounty(), changedDelSite.getAddress().getCounty())
						|| !StringUtil.equals(originalDelSite.getAddress().getEntrance(), changedDelSite.getAddress().getEntrance())
						|| !StringUtil.equals(originalDelSite.getAddress().getFloorNo(), changedDelSite.getAddress().getFloorNo())
						|| !StringUtil.equals(originalDelSite.getAddress().getMunicipality(), changedDelSite.getAddress().getMunicipality())
						|| !StringUtil.equals(originalDelSite.getAddress().getParish(), changedDelSite.getAddress().getParish())
						|| !StringUtil.equals(originalDelSite.getAddress().getStairs(), changedDelSite.getAddress().getStairs())
						|| !StringUtil.equals(originalDelSite.getAddress().getStreet(), changedDelSite.getAddress().getStreet())
						|| !StringUtil.equals(originalDelSite.getAddress().getStreetLetter(), changedDelSite.getAddress().getStreetLetter()) 
						|| !StringUtil.equals(originalDelSite.getAddress().getStreetNo(), changedDelSite.getAddress().getStreetNo()) 
						|| !StringUtil.equals(originalDelSite.getAddress().getZipCode(), changedDelSite.getAddress().getZipCode()));
	}

	/**
	 * Unlike the site address, only the two points must be non-null; meter parts are compared with
	 * StringUtil.equals, which takes null parts as they are.
	 */
	private boolean isMeterAddressChanged(ServiceDeliveryPoint originalDelSite, ServiceDeliveryPoint changedDelSite) {
		return originalDelSite != null
				&& changedDelSite != null
				&& (!StringUtil.equals(originalDelSite.getMeterEntrance(), changedDelSite.getMeterEntrance())
						|| !StringUtil.equals(originalDelSite.getMeterLetter(), changedDelSite.getMeterLetter())
						|| !StringUtil.equals(originalDelSite.getMeterStairs(), changedDelSite.getMeterStairs())
						|| !StringUtil.equals(originalDelSite.getMeterStreet(), changedDelSite.getMeterStreet()) || !StringUtil.equals(originalDelSite.getMeterStreetNo(),
						changedDelSite.getMeterStreetNo()));

	}

	/**
	 * Skips silently when there is no case, the case id is empty or the errand has no children.
	 * The errand itself must be non-null because its children are read before any other check.
	 */
	protected void handleArticles(final BaseCaseData caseData, final ExtendedErrand errand, final String userName) throws Exception {
		if ((caseData == null) || StringUtils.isEmpty(caseData.getCaseId()) || (errand.getChildren() == null)) {
			return;
		}

		final ArticleSettingResponseHandler settingResponseHandler = new ArticleSettingResponseHandler();
		// A fresh ArticleSettingResponseHandler per call processes the errand against this case
		// id.
		settingResponseHandler.processErrand(errand, caseData.getCaseId(), userName);
	}

	/**
	 * Each process event info on the errand is passed, in list order, to one timestamp handler for
	 * this user; a null list does nothing.
	 */
	protected void handleGeneralProcessEvents(final ExtendedErrand errand, String userName) throws Exception {
		TimestampSettingByMappingResponseHandler mappingResponseHandler = new TimestampSettingByMappingResponseHandler();

		if (errand.getProcessEventInfoList() != null) {
			for (GeneralProcessInfo generalProcessInfo : errand.getProcessEventInfoList()) {
				mappingResponseHandler.setTimestamps(generalProcessInfo, userName);
			}
		}
	}

	/**
	 * Turns a null result into an exception so that the catch below reports lookup failures and a
	 * missing installation with the same "unable to find" message carrying the id.
	 */
	protected InstallationBeanData loadInstallationFromDB(String installationId) throws Exception {
		try {
			InstallationBeanData data = ServiceProvider.getInstallationService().getInstallation(installationId, null);
			if (data == null) {
				throw new Exception();
			}
			return data;
		} catch (Exception e) {
			throw new Exception("Unable to find delivery site with id: " + installationId, e);
		}
	}

	
	/**
	 * Updates the delivery site data
	 * 
	 * @param originalData
	 *            - original delivery site data
	 * @param changedData
	 *            - contains changed values
	 */
	protected void updateDeliverySiteDataOutOfTheErrand(InstallationBeanData originalData, InstallationBeanData changedData) throws Exception {
		try {
			// originalData is the object that is finally saved, so values from changedData are
			// merged into it, skipping ignoredFieldsWhenMergingInstallationData.
			BeanUtil.copyProperties(originalData, changedData, ignoredFieldsWhenMergingInstallationData, true, true);

			// set values of primitive data type that are not included in the comparisons
			if (changedData.isSubStationXPositionSet() && originalData.getISubStationXPosition() != changedData.getISubStationXPosition()) {
				originalData.setISubStationXPosition(changedData.getISubStationXPosition());
			}
			if (changedData.isSubStationYPositionSet() && originalData.getISubStationYPosition() != changedData.getISubStationYPosition()) {
				originalData.setISubStationYPosition(changedData.getISubStationYPosition());
			}
			if (changedData.isOfficialAddressSet() && originalData.isOfficialAddress() != changedData.isOfficialAddress()) {
				originalData.setOfficialAddress(changedData.isOfficialAddress());
			}
			if (changedData.isUnclearLocationSet() && originalData.isUnclearLocation() != changedData.isUnclearLocation()) {
				originalData.setUnclearLocation(changedData.isUnclearLocation());
			}
			// Persists the merged originalData, not changedData.
			ServiceProvider.getInstallationService().updateOrCreateInstallation(originalData);
		} catch (final Throwable t) {
			// Any Throwable from the merge or the save surfaces as an ErrorCodeException with the
			// update-fields-out-of-errand code.
			throw new ErrorCodeException(t, ErrorCodeConstants.ERROR_UPDATE_FIELDS_OUT_OF_ERRAND);
		}
	}

	/**
	 * Searches servis records by servis number and returns true when at least one matches.
	 */
	protected boolean servisExists(String servisId) throws ApplicationException {
		ServisBeanData filter = new ServisBeanData();
		filter.setSServisNo(servisId);

		try {
			Collection servises = ServiceProvider.getConnectionCaseService().searchServis(filter);
			return servises != null && !servises.isEmpty();
		} catch (RemoteException e) {
			// Only RemoteException is converted; other failures of the search propagate unchanged.
			throw new ApplicationException("Error occured when searching the entrance cable with number " + servisId);
		}
	}

	@Override
	public ResponseEvent handleError(ErrorResponseEvent event) throws ApplicationException {
		logger.info("Error occurred when handling delivery site from an external system in handler: " + this.getClass());
		return event;
	}

	/**
	 * Marks the acknowledgement as INFO with WARNING status, even when the collection is empty,
	 * which leaves both texts empty.
	 */
	protected void handleWarnings(Collection<WarningCode> warnings, ResponseEvent<AcknowledgementJMSEvent> acknowledgement) {
		Acknowledgement ack = acknowledgement.getPayLoad().getAcknowledgement();
		ack.setErrorType(ErrorType.INFO);
		ack.setStatus(AcknowledgementStatus.WARNING);
		StringBuffer statusCode = new StringBuffer();
		StringBuffer statusText = new StringBuffer();

		boolean first = true;
		// Joins codes and names with ";" in iteration order, with no separator before the first.
		// For warnings (W1,"A") and (W2,"B") the result is code "W1;W2" and text "A;B".
		for (WarningCode warningCode : warnings) {
			if (first) {
				first = false;
			} else {
				statusCode.append(";");
				statusText.append(";");
			}
			statusCode.append(warningCode.getCodeId());
			statusText.append(warningCode.getCodeName());
		}

		ack.setStatusText(statusText.toString());
		ack.setStatusCode(statusCode.toString());
	}

	/**
	 * Sets or updates the ready for inspection date of the given main errand.
	 * 
	 * @param mainErrandId
	 * @param readyForInspectionDate
	 * @return Return the case for which the ready for inspection is set or updated.
	 * @throws CreateException
	 * @throws ApplicationException
	 */
	protected BaseCaseData handleReadyForInspectionDate(String mainErrandId, String readyForInspectionDate, String userName) throws CreateException, ApplicationException {
		// Delegates to the local ErrandDeliverySiteService, which returns the case it set or
		// updated.
		ErrandDeliverySiteService service = ServiceLocator.getLocalService(ErrandDeliverySiteService.class);
		return service.setOrUpdateReadyForInspectionDate(mainErrandId, readyForInspectionDate, userName);
	}

	/**
	 * Will return the first subErrand of the given errand
	 * 
	 * @param errand
	 *            to get the subErrand from
	 * @return the id of the first subErrand or null if no subErrand exists
	 * @throws ApplicationException
	 * @throws java.rmi.RemoteException 
	 */
	protected String getFirstSubErrandId(BaseCaseInfo errand) throws ApplicationException, RemoteException {

		// Searches for cases of the errand's own type whose main case is the errand's parent. Both
		// the errand type id and the parent id must be non-null because toString is called on
		// them.
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(errand.getErrandTypeId().toString());
		filter.setMainCaseId(errand.getParentId().toString());
		filter.setCaseTypeId(errand.getErrandTypeId().toString());

		Collection<BaseSearchCaseData> subCases = ServiceProvider.getCaseHandlingService().searchCase(filter);

		if ((subCases != null) && !subCases.isEmpty()) {
			// Returns the case id of whichever result the collection iterates first.
			return subCases.iterator().next().getCaseId();
		}

		return null;
	}

	/**
	 * Returns true only when new rows were appended to the sub case's voltage or current "NEW"
	 * list. This method changes connectionSubCase in memory and does not save it. Voltage
	 * transformers are handled first, then current transformers, in two parallel passes.
	 */
	protected boolean handleMeterEquipment(ExtendedErrand errand, InstallationChangeCase connectionSubCase) throws ApplicationException, CreateException {
		// create and update the voltage transformator.
		boolean callUpdate = false;

		// With no DeviceAsset change data on the errand, both passes are skipped and false is
		// returned.
		if ((errand.getChangeDataList(DeviceAsset.class) != null) && !errand.getChangeDataList(DeviceAsset.class).isEmpty()) {
			// Filters voltage transformers from the device assets, then finds each in equipment
			// storage or creates it there, so the stored records exist before they are linked to
			// the case.
			List<CompositeVoltageTransfVO> foundCompositeVoltageTransformerColl = findOrCreateVoltageTrafo(getVoltageTrafos(errand.getChangeDataList(DeviceAsset.class)));

			if (!foundCompositeVoltageTransformerColl.isEmpty()) {
				List<CompositeVoltageTransfVO> compositeVoltageTransfVOForConvertingColl = new ArrayList<CompositeVoltageTransfVO> ();
				List<CaseVoltageTransfInfoData> connectedCaseVoltageTransfInfoDataColl = connectionSubCase.getCaseVoltageTransfInfoList("NEW");
				List<CaseVoltageTransfInfoData> forAddingCompositeVoltageTransformerColl = new ArrayList<CaseVoltageTransfInfoData>();

				boolean addToCollection = true;
				// Drops found transformers whose id is already in the case's "NEW" list, so
				// re-sending an errand does not duplicate rows. For example, found ids [10, 11]
				// against a "NEW" list holding 10 leaves only 11 to add.
				if (connectedCaseVoltageTransfInfoDataColl != null && !connectedCaseVoltageTransfInfoDataColl.isEmpty()) {
					for (CompositeVoltageTransfVO compositeVoltageTransfVO : foundCompositeVoltageTransformerColl) {
						addToCollection = true;
						for (CaseVoltageTransfInfoData caseVoltageTransfInfoData : connectedCaseVoltageTransfInfoDataColl) {
							VoltageTransfBeanData voltageTransfBeanData = compositeVoltageTransfVO.getVoltageTransfBeanData();
							// A found entry without bean data never matches, so it stays marked
							// for adding.
							if (voltageTransfBeanData != null) {
								String foundCompositeVoltageId = voltageTransfBeanData.getVtVoltageTransfId();
								String connectedVoltageId = caseVoltageTransfInfoData.getVoltageTransfId();
								if (foundCompositeVoltageId.equals(connectedVoltageId)) {
									addToCollection = false;
								}
							}
						}
						if (addToCollection) {
							compositeVoltageTransfVOForConvertingColl.add(compositeVoltageTransfVO);
						}
					}
				} else {
					// With an empty or missing "NEW" list, every found transformer is converted.
					compositeVoltageTransfVOForConvertingColl = foundCompositeVoltageTransformerColl;
				}
			
				CompositeVoltageTransfVOToCaseVoltageTransfInfoDataConverter voltageTrafoConverterCaseConverter = new CompositeVoltageTransfVOToCaseVoltageTransfInfoDataConverter();
				forAddingCompositeVoltageTransformerColl.addAll(voltageTrafoConverterCaseConverter.convertCollection(compositeVoltageTransfVOForConvertingColl));
				
				// Each new row is tied to the sub case, and a blank beforeChange becomes
				// BEFORE_CHANGE_NEW.
				for (CaseVoltageTransfInfoData caseVoltageTransfInfoData : forAddingCompositeVoltageTransformerColl) {
					caseVoltageTransfInfoData.setCaseId(connectionSubCase.getCaseId());
					if(StringUtil.isBlank(caseVoltageTransfInfoData.getBeforeChange())) {
						caseVoltageTransfInfoData.setBeforeChange(BEFORE_CHANGE_NEW);
					}
				}
				
				if (!forAddingCompositeVoltageTransformerColl.isEmpty()) {
					// A missing list is created and set back on the case, so the appended rows are
					// kept under "NEW".
					if (connectedCaseVoltageTransfInfoDataColl == null) {
						connectedCaseVoltageTransfInfoDataColl = new ArrayList<CaseVoltageTransfInfoData>();
					}
					connectedCaseVoltageTransfInfoDataColl.addAll(forAddingCompositeVoltageTransformerColl);
					connectionSubCase.setCaseVoltageTransfInfoList("NEW", connectedCaseVoltageTransfInfoDataColl);
					callUpdate = true;
				}
			}

			// create and update the current transformator.
			List<CompositeCurrentTransfVO> foundCompositeCurrentTransformerColl = findOrCreateCurrentTrafo(getCurrentTrafos(errand.getChangeDataList(DeviceAsset.class)));

			if (!foundCompositeCurrentTransformerColl.isEmpty()) {
				List<CompositeCurrentTransfVO> compositeCurrentTransfVOForConvertingColl = new ArrayList<CompositeCurrentTransfVO> ();
				List<CaseCurrentTransfInfoData> connectedCaseCurrentTransfInfoDataColl = connectionSubCase.getCaseCurrentTransfInfoList("NEW");
				List<CaseCurrentTransfInfoData> forAddingCompositeCurrentTransformerColl = new ArrayList<CaseCurrentTransfInfoData>();
				
				boolean addToCollection = true;
				// Skips current transformers whose id is already among the case's "NEW"
				// current-transformer rows; with no existing rows every found one is converted.
				if (connectedCaseCurrentTransfInfoDataColl != null && !connectedCaseCurrentTransfInfoDataColl.isEmpty()) {
					for (CompositeCurrentTransfVO compositeCurrentTransfVO : foundCompositeCurrentTransformerColl) {
						addToCollection = true;
						for (CaseCurrentTransfInfoData caseCurrentTransfInfoData : connectedCaseCurrentTransfInfoDataColl) {
							CurrentTransfBeanData currentTransfBeanData = compositeCurrentTransfVO.getCurrentTransfBeanData();
							if (currentTransfBeanData != null) {
								String foundCompositeCurrentId = currentTransfBeanData.getCtCurrentTransfId(); 
								String connectedCurrentId = caseCurrentTransfInfoData.getCurrentTransfId(); 
								if (foundCompositeCurrentId.equals(connectedCurrentId)) {
									addToCollection = false;
								}
							}
						}
						if (addToCollection) {
							compositeCurrentTransfVOForConvertingColl.add(compositeCurrentTransfVO);
						}
					}
				} else {
					compositeCurrentTransfVOForConvertingColl = foundCompositeCurrentTransformerColl;
				}
				
				CompositeCurrentTransfVOToCaseCurrentTransfInfoDataConverter currentTrafoConverterCaseConverter = new CompositeCurrentTransfVOToCaseCurrentTransfInfoDataConverter();
				forAddingCompositeCurrentTransformerColl.addAll(currentTrafoConverterCaseConverter.convertCollection(compositeCurrentTransfVOForConvertingColl));
				
				// Stamps the sub case id and, where blank, BEFORE_CHANGE_NEW on each new
				// current-transformer row.
				for (CaseCurrentTransfInfoData caseCurrentTransfInfoData : forAddingCompositeCurrentTransformerColl) {
					caseCurrentTransfInfoData.setCaseId(connectionSubCase.getCaseId());
					if(StringUtil.isBlank(caseCurrentTransfInfoData.getBeforeChange())) {
						caseCurrentTransfInfoData.setBeforeChange(BEFORE_CHANGE_NEW);
					}
				}
				
				if (!forAddingCompositeCurrentTransformerColl.isEmpty()) {
					// Creates the list when the case has none, appends the new rows and stores the
					// list back under "NEW".
					if (connectedCaseCurrentTransfInfoDataColl == null) {
						connectedCaseCurrentTransfInfoDataColl = new ArrayList<CaseCurrentTransfInfoData>();
					}
					connectedCaseCurrentTransfInfoDataColl.addAll(forAddingCompositeCurrentTransformerColl);
					connectionSubCase.setCaseCurrentTransfInfoList("NEW", connectedCaseCurrentTransfInfoDataColl);
					callUpdate = true;
				}
			}
		}
		return callUpdate;
	}

	/**
	 * Finds the existing current transformers, creating the ones that don't exist yet
	 * 
	 * @param currentTrafoCollection
	 */
	private List<CompositeCurrentTransfVO> findOrCreateCurrentTrafo(final List<CurrentTransformer> currentTrafoCollection) throws ApplicationException {

		// Returns an empty list for null or empty input. Otherwise each converted transformer is
		// looked up in equipment storage. All matches are added, so one input can yield several
		// entries, and only when nothing matches is a new transformer created and added.
		List<CompositeCurrentTransfVO> currentTransormers = new ArrayList<CompositeCurrentTransfVO>();

		if ((currentTrafoCollection != null) && !currentTrafoCollection.isEmpty()) {
			List<CompositeCurrentTransfVO> compositeCurrentTransfVOCollection = currentConverter.convertCollection(currentTrafoCollection);
			
			if ((compositeCurrentTransfVOCollection != null) && !compositeCurrentTransfVOCollection.isEmpty()) {
				EquipmentStorageServiceInterface equipmentService;
				equipmentService = ServiceLocator.getLocalService(EquipmentStorageServiceInterface.class);
				
				for (CompositeCurrentTransfVO compositeCurrentTransfVO : compositeCurrentTransfVOCollection) {
					List<CompositeCurrentTransfVO> existingCurrentTransformer = equipmentService.findCurrentTransformer(compositeCurrentTransfVO);
					if ((existingCurrentTransformer != null) && !existingCurrentTransformer.isEmpty()) {
						currentTransormers.addAll(existingCurrentTransformer);
					} else {
						currentTransormers.add(equipmentService.createCurrentTransformer(compositeCurrentTransfVO));
					}
				}
			}
		} 
		return currentTransormers;
	}

	/**
	 * Finds the existing voltage transformers, creating the ones that don't exist yet
	 * 
	 * @param voltageTrafoCollection
	 * @return 
	 */
	private List<CompositeVoltageTransfVO> findOrCreateVoltageTrafo(final List<VoltageTransformer> voltageTrafoCollection) throws ApplicationException {

		// Mirrors findOrCreateCurrentTrafo for voltage transformers: every match found in
		// equipment storage is added, otherwise one is created, and null or empty input gives an
		// empty list.
		List<CompositeVoltageTransfVO> voltageTransformers = new ArrayList<CompositeVoltageTransfVO>();
		if ((voltageTrafoCollection != null) && !voltageTrafoCollection.isEmpty()) {
			List<CompositeVoltageTransfVO> compositeVoltageTransfVOCollection = voltageConverter.convertCollection(voltageTrafoCollection);
			
			if ((compositeVoltageTransfVOCollection != null) && !compositeVoltageTransfVOCollection.isEmpty()) {
				EquipmentStorageServiceInterface equipmentService;
				equipmentService = ServiceLocator.getLocalService(EquipmentStorageServiceInterface.class);
				for (CompositeVoltageTransfVO compositeVoltageTransfVO : compositeVoltageTransfVOCollection) {
					List<CompositeVoltageTransfVO> existingVoltageTransformer = equipmentService.findVoltageTransformer(compositeVoltageTransfVO);
					if ((existingVoltageTransformer != null) && !existingVoltageTransformer.isEmpty()) {
						voltageTransformers.addAll(existingVoltageTransformer);
					} else {
						voltageTransformers.add(equipmentService.createVoltageTransformer(compositeVoltageTransfVO));
					}
				}
			}
		} 
		return voltageTransformers;
	}

	protected void updateActorInformation(BaseCaseInfo errand) {

		// Acts only when the errand carries original electricity delivery point data with a
		// supplier; otherwise nothing is written or deleted.
		if ((errand.getOriginalData(ElectricityServiceDeliveryPoint.class) != null) && (errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getSupplier() != null)) {

			InstallationMiscParameter actorSupplierParameter = new InstallationMiscParameter();
			actorSupplierParameter.setParameterType(InstallationMiscParameter.ParameterType.ACTOR_SUPPLIER_INFO);
			// The parameter is keyed by the original delivery site id and the ACTOR_SUPPLIER_INFO
			// type.
			actorSupplierParameter.setInstallationId(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId());

			// A non-blank supplier actor id is created or updated as the parameter value. A blank
			// one deletes the parameter instead, so a supplier without an actor id clears earlier
			// info.
			if (!StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getSupplier().getActorId())) {
				actorSupplierParameter.setValue(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getSupplier().getActorId());

				ServiceLocator.getLocalService(InstallationMiscParameterService.class).updateOrCreate(actorSupplierParameter);

			} else {
				ServiceLocator.getLocalService(InstallationMiscParameterService.class).deleteParameter(actorSupplierParameter);
			}
		}
	}

	/**
	 * Get the current transformators from the asset list
	 * 
	 * @param assetList
	 * @return
	 */
	private List<CurrentTransformer> getCurrentTrafos(List<DeviceAsset> assetList) {

		// Keeps assets whose device type is CURRENT_TRANSFORMER and casts them, so an asset with
		// that type must be a CurrentTransformer instance. Null or empty input gives an empty
		// list.
		ArrayList<CurrentTransformer> result = new ArrayList<CurrentTransformer>();
		if ((assetList != null) && !assetList.isEmpty()) {
			for (DeviceAsset meterEquipment : assetList) {
				if (UtilityObjectType.DeviceType.CURRENT_TRANSFORMER.equals(meterEquipment.getDeviceType())) {
					result.add((CurrentTransformer) meterEquipment);
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * Get the voltage transformators from the asset list
	 * 
	 * @param assetList
	 * @return
	 */
	private List<VoltageTransformer> getVoltageTrafos(List<DeviceAsset> assetList) {

		// Keeps assets whose device type is VOLTAGE_TRANSFORMER and casts them to
		// VoltageTransformer; null or empty input gives an empty list.
		ArrayList<VoltageTransformer> result = new ArrayList<VoltageTransformer>();
		if ((assetList != null) && !assetList.isEmpty()) {
			for (DeviceAsset meterEquipment : assetList) {
				if (UtilityObjectType.DeviceType.VOLTAGE_TRANSFORMER.equals(meterEquipment.getDeviceType())) {
					result.add((VoltageTransformer) meterEquipment);
				}
			}
			return result;
		}
		return result;
	}
	
}
