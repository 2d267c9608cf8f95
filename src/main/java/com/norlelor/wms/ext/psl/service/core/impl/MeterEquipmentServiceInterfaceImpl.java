/*
 * Sends meter equipment changes and lookups to an external system as JMS events through
 * PSLJMSClient, and reads back acknowledgements or equipment data. Installation change cases are
 * converted into a BaseCaseInfo errand. Their NEW, CHANGED and ORIGINAL transformer lists become
 * the errand's add and remove lists, and the errand is sent as the payload of a case event.
 * Equipment lookups first try a ShortLivedCacheHandler keyed on installation id and date. On a
 * miss they send a search, then one detail request per returned asset, and split the results into
 * current and voltage transformer lists on a CompositeMeter. The errand client is kept in a field
 * once obtained, while the equipment client is fetched from the Spring context on every use.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.DeviceStatus;
import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.CurrentTransformer;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.utility.model.asset.VoltageTransformer;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.equipment.Equipment;
import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.norlelor.wms.core.util.servicecache.CacheValueReturn;
import com.norlelor.wms.core.util.servicecache.ShortLivedCacheHandler;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentCancelledTransformerToCaseCurrentTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentTransformerToCaseCurrentTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.CurrentTransformerToCompositeCurrentTransfVO;
import com.norlelor.wms.ext.psl.service.core.converter.InstallationChangeCaseToErrandConverter;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageCancelledTransformerToCaseVoltageTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageTransformerToCaseVoltageTransfInfoDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.VoltageTransformerToCompositeVoltageTransfVOConverter;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseInfoJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterEquipmentJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterEquipmentSearchJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.BeanUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

import org.springframework.beans.BeanUtils;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

/**
 * Stateless session bean registered under the given EJB name; all state it holds is the converter
 * instances, the injected session context and the lazily filled errand client.
 */
@Stateless(name = "ejb3/MeterEquipmentServiceInterface")
public class MeterEquipmentServiceInterfaceImpl implements
		MeterEquipmentServiceInterface {

	private static final WMSCoreLogger LOGGER = WMSCoreLogger
			.getInstance(MeterEquipmentServiceInterfaceImpl.class);

	/**
	 * Converter instances are created once per bean instance and shared by every method.
	 * iccConverter turns an InstallationChangeCase into the errand sent to the errand integrator.
	 */
	InstallationChangeCaseToErrandConverter iccConverter = new InstallationChangeCaseToErrandConverter();
	/**
	 * These two converters turn case transformer data back into DeviceAsset subclasses for the NEW
	 * and ORIGINAL lists of a case.
	 */
	CurrentTransformerToCaseCurrentTransfInfoDataConverter currentTrafoConverterCaseConverter = new CurrentTransformerToCaseCurrentTransfInfoDataConverter();
	VoltageTransformerToCaseVoltageTransfInfoDataConverter voltageTrafoConverterCaseConverter = new VoltageTransformerToCaseVoltageTransfInfoDataConverter();
	/**
	 * Used only on the lookup path, to turn detailed transformer assets into the composite value
	 * objects stored on a CompositeMeter.
	 */
	CurrentTransformerToCompositeCurrentTransfVO currentTransformerToCompositeCurrentTransfVO = new CurrentTransformerToCompositeCurrentTransfVO();
	VoltageTransformerToCompositeVoltageTransfVOConverter voltageTransformerToCompositeVoltageTransfVO = new VoltageTransformerToCompositeVoltageTransfVOConverter();

	/**
	 * The cancelled-transformer converters handle the CHANGED lists, whose results go to the
	 * errand's remove-original list.
	 */
	CurrentCancelledTransformerToCaseCurrentTransfInfoDataConverter currentCancelledTrafoConverterCaseConverter = new CurrentCancelledTransformerToCaseCurrentTransfInfoDataConverter();
	VoltageCancelledTransformerToCaseVoltageTransfInfoDataConverter voltageCancelledTrafoConverterCaseConverter = new VoltageCancelledTransformerToCaseVoltageTransfInfoDataConverter();

	@Resource
	private SessionContext sessionContext;

	/**
	 * Stays null until setErrandIntegratorClient is called or getErrandIntegrator first runs;
	 * after that the same client is reused.
	 */
	private PSLJMSClient errandIntegratorClient;

	/**
	 * Fills the errand in a set order: NEW transformers into the add list, the changed delivery
	 * point into the original list, CHANGED transformers into the remove list, and then the
	 * preserved originals. handlePreservedTrafos must run last because it checks asset numbers
	 * against the add and remove lists filled before it. A FAILED acknowledgement throws an
	 * ApplicationException inside the try, so the generic catch passes it to the caller wrapped in
	 * a PSLIntegrationException.
	 */
	public void connectMeterEquipment(InstallationChangeCase instCaseData)
			throws ApplicationException {

		PSLJMSClient client = getErrandIntegrator();

		// Conversion happens before the try, so an exception from the converter reaches the caller
		// unwrapped.
		BaseCaseInfo errand = iccConverter.convert(instCaseData);
		try {

			// add new equipment to errand
			List<? extends DeviceAsset> currentTrafos = currentTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseCurrentTransfInfoList("NEW"));
			// Current transformers go into the add list first and voltage transformers are
			// appended after them.
			errand.getAddChangeDataList(DeviceAsset.class).addAll(currentTrafos);

			List<? extends DeviceAsset> voltageTrafos = voltageTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseVoltageTransfInfoList("NEW"));
			errand.getAddChangeDataList(DeviceAsset.class).addAll(voltageTrafos);

			// The delivery point from the change data is added to the original list, and the
			// installation id on the event below is read back through getOriginalData.
			errand.getOriginalDataList(ElectricityServiceDeliveryPoint.class)
					.add(
							errand
									.getChangeData(ElectricityServiceDeliveryPoint.class));
			// remove old cancelled equipment from errand
			List<CurrentTransformer> cancelledCurrentTrafos = currentCancelledTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseCurrentTransfInfoList("CHANGED"));

			// Empty or null CHANGED results leave the remove list untouched.
			if (cancelledCurrentTrafos != null
					&& cancelledCurrentTrafos.size() > 0) {
				errand.getRemoveOriginalDataList(DeviceAsset.class).addAll(
						cancelledCurrentTrafos);
			}

			List<? extends DeviceAsset> cancelledVoltageTrafos = voltageCancelledTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseVoltageTransfInfoList("CHANGED"));

			if (cancelledVoltageTrafos != null
					&& cancelledVoltageTrafos.size() > 0) {
				errand.getRemoveOriginalDataList(DeviceAsset.class).addAll(
						cancelledVoltageTrafos);
			}

			// original trafos that were neither added nor removed are
			// preserved in the same way as NEW ones
			handlePreservedTrafos(errand, instCaseData);

			// The raw cast gives a typed JMSEvent view of the concrete event class so that the
			// errand can be set as the payload.
			JMSEvent<BaseCaseInfo> event = (JMSEvent) new BaseCaseInfoJMSEvent();
			event.setEventType(new EventType("CONNECT_EQUIPMENT"));
			event.setPayLoad(errand);
			event.setCaseId(errand.getId());
			event.setInstallationId(errand
					.getOriginalData(ElectricityServiceDeliveryPoint.class)
					.getDeliverySiteId());

			// The response is cast to Acknowledgement; any other response type raises a
			// ClassCastException, which the generic catch also wraps.
			Acknowledgement acknowledgement = (Acknowledgement) client
					.sendRequest(event);
			// The exception message joins error type, status code and status text with single
			// spaces.
			if (acknowledgement.getStatus() == AcknowledgementStatus.FAILED) {
				throw new ApplicationException(acknowledgement.getErrorType()
						+ " " + acknowledgement.getStatusCode() + " "
						+ acknowledgement.getStatusText());
			}
		} catch (PSLException e) {
			// Both catch branches wrap the cause the same way, so callers only ever see
			// PSLIntegrationException from inside this block.
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Compares each ORIGINAL transformer against the errand's remove and add lists by asset
	 * number. One that appears in neither list is added again as a fresh copy and removed as the
	 * cancelled original. Example: ORIGINAL holds A and B and NEW holds B. A is copied into the
	 * add list and A itself is marked cancelled and put in the remove list, while B is left alone.
	 * The loops run over the converted ORIGINAL lists, not the lists they add to, so adding during
	 * iteration is allowed.
	 */
	private void handlePreservedTrafos(BaseCaseInfo errand,
			InstallationChangeCase installationChangeCase)
			throws ApplicationException {

		List<? extends DeviceAsset> originalCurrentTrafos = currentTrafoConverterCaseConverter
				.convertBackCollection(installationChangeCase
						.getCaseCurrentTransfInfoList("ORIGINAL"));
		List<? extends DeviceAsset> originalVoltageTrafos = voltageTrafoConverterCaseConverter
				.convertBackCollection(installationChangeCase
						.getCaseVoltageTransfInfoList("ORIGINAL"));

		// Both loops add to these same list objects. An asset handled by the first loop is
		// therefore already present when the second loop checks, and a duplicate asset number
		// within ORIGINAL is handled only once.
		List<DeviceAsset> removedTrafos = errand
				.getRemoveOriginalDataList(DeviceAsset.class);
		List<DeviceAsset> addedTrafos = errand
				.getAddChangeDataList(DeviceAsset.class);

		for (DeviceAsset trafo : originalCurrentTrafos) {
			// if it has been neither removed nor added, it is intended
			// to be preserved in WMS
			if (!isTrafoIntheList(trafo, removedTrafos)
					&& !isTrafoIntheList(trafo, addedTrafos)) {
				// The copy is made before setCancelled(true), so the added copy keeps the
				// original's flag and only the instance placed in the remove list is cancelled.
				// Spring's copyProperties copies readable properties onto matching writable ones
				// of the new object.
				CurrentTransformer currentTransformer = new CurrentTransformer();
				BeanUtils.copyProperties(trafo, currentTransformer);
				// add it as new
				addedTrafos.add(currentTransformer);

				// cancel it in removedTrafos
				trafo.setCancelled(true);
				removedTrafos.add(trafo);
			}

		}

		// Same rule as the current transformer loop, but copies into a VoltageTransformer.
		for (DeviceAsset trafo : originalVoltageTrafos) {
			// if it has been neither removed nor added, it is intended
			// to be preserved in WMS
			if (!isTrafoIntheList(trafo, removedTrafos)
					&& !isTrafoIntheList(trafo, addedTrafos)) {
				VoltageTransformer voltageTransformer = new VoltageTransformer();
				BeanUtils.copyProperties(trafo, voltageTransformer);
				// add it as new
				addedTrafos.add(voltageTransformer);

				// cancel it in removedTrafos
				trafo.setCancelled(true);
				removedTrafos.add(trafo);
			}

		}

	}

	/**
	 * Linear scan that matches on asset number only. An empty list returns false, and a null asset
	 * number on the probed transformer throws a NullPointerException.
	 */
	private boolean isTrafoIntheList(DeviceAsset trafo, List<DeviceAsset> list) {

		for (DeviceAsset deviceAsset : list) {
			if (trafo.getAssetNo().equals(deviceAsset.getAssetNo())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * On a cache miss this costs one search request plus one detail request per returned asset.
	 * For example, three assets mean four requests. The search uses the installation id as a
	 * service-delivery-point parent. A null search response returns null and caches nothing.
	 */
	@SuppressWarnings("unchecked")
	public CompositeMeter getEquipmentForMeter(String meterNo,
			String installationId, String date) throws ApplicationException {

		PSLJMSClient client = getMeterEquipmentIntegrator();

		// The event is built before the cache is checked, so on a hit it is thrown away unsent.
		JMSEvent<DeviceAsset> event = (JMSEvent) new MeterEquipmentSearchJMSEvent();
		event.setEventType(EventTypes.Meter.GET_DEVICE_INFO);
		event.setInstallationId(installationId);
		DeviceAsset searchObject = new DeviceAsset();
		searchObject.setParentType(UtilityObjectType.DeviceType.SERVICE_DELIVERY_POINT);
		searchObject.setParentCode(installationId);
		// A null date leaves the start date unset, so the search carries no date.
		if (date != null) {
			searchObject.setStartDate(DateUtil.parseSimpleDate(date));
		}
		event.setPayLoad(searchObject);

		// try cache
		ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
		// The same date is parsed again for the cache key; a null date gives a null key date.
		Date cacheDate = date == null ? null : DateUtil.parseSimpleDate(date);
		CacheValueReturn<CompositeMeter> valueReturn = shortLivedCacheHandler
				.getCachedMeterEquipment(installationId, cacheDate);
		// A hit returns the cached CompositeMeter without any request.
		if (valueReturn.getCacheHitType() == CacheValueReturn.CacheHitType.HIT) {
			LOGGER.debug(
					"getEquipmentForMeter(String, String, String) CACHE:HIT {0} - {1}",
					installationId, date);
			return valueReturn.getValue();
		}

		Collection<DeviceAsset> meterEquipmentCollection;
		try {

			// Unchecked cast: the response is assumed to be a collection of DeviceAsset.
			meterEquipmentCollection = (Collection<DeviceAsset>) client
					.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

		if (meterEquipmentCollection != null) {

			List<CompositeVoltageTransfVO> voltageTrafos = new ArrayList<CompositeVoltageTransfVO>();
			List<CompositeCurrentTransfVO> currentTrafos = new ArrayList<CompositeCurrentTransfVO>();

			// Each asset is fetched again by asset number to get its full data and subtype.
			for (DeviceAsset deviceAsset : meterEquipmentCollection) {

				// get detailed data
				DeviceAsset detailedEquipmentData = getEquipmentDetailedData(deviceAsset
						.getAssetNo());

				// Assets that are neither current nor voltage transformers are dropped, and a null
				// detail response throws a NullPointerException here.
				if (detailedEquipmentData.getDeviceType() == UtilityObjectType.DeviceType.CURRENT_TRANSFORMER) {

					currentTrafos
							.add(currentTransformerToCompositeCurrentTransfVO
									.convert((CurrentTransformer) detailedEquipmentData));

				} else if (detailedEquipmentData.getDeviceType() == UtilityObjectType.DeviceType.VOLTAGE_TRANSFORMER) {

					voltageTrafos
							.add(voltageTransformerToCompositeVoltageTransfVO
									.convert((VoltageTransformer) detailedEquipmentData));
				}

			}

			// An empty search result still produces a CompositeMeter with two empty lists, and
			// that empty result is cached.
			CompositeMeter compositeMeter = new CompositeMeter();
			compositeMeter.setCompositeCurrentTransf(currentTrafos);
			compositeMeter.setCompositeVoltageTransf(voltageTrafos);

			// Both CompositeMeter lookups write and read the cache through the same method with
			// the same key, so a result cached by one is returned by the other for the same
			// installation and date.
			shortLivedCacheHandler.addCachedMeterEquipment(installationId, cacheDate,
					compositeMeter);
			LOGGER.debug(
					"getEquipmentForMeter(String, String, String) CACHE:MISS {0} - {1}",
					installationId, date);

			return compositeMeter;
		}

		return null;
	}

	/**
	 * Same lookup as the three-argument getEquipmentForMeter, except that equipmentId only appears
	 * in the log lines. Here the search event is built through getMeterEquipmentSearchEvent, which
	 * checks the installation id for blankness before the cache is consulted.
	 */
	public CompositeMeter getEquipmentForInstallation(String equipmentId,
			String installationId, String date) throws ApplicationException {

		getMeterEquipmentIntegrator();
		JMSEvent<DeviceAsset> event = getMeterEquipmentSearchEvent(
				UtilityObjectType.DeviceType.SERVICE_DELIVERY_POINT,
				installationId, date);

		// try cache
		ShortLivedCacheHandler shortLivedCacheHandler = new ShortLivedCacheHandler();
		Date cacheDate = date == null ? null : DateUtil.parseSimpleDate(date);
		CacheValueReturn<CompositeMeter> valueReturn = shortLivedCacheHandler
				.getCachedMeterEquipment(installationId, cacheDate);
		if (valueReturn.getCacheHitType() == CacheValueReturn.CacheHitType.HIT) {
			LOGGER.debug(
					"getEquipmentForInstallation(String, String, String) CACHE:HIT {0}:{1} - {2}",
					equipmentId, installationId, date);
			return valueReturn.getValue();
		}

		// The collection is raw, and each element is cast to DeviceAsset in the loop.
		Collection meterEquipmentCollection = sendEquipmentSearchEvent(event);

		if (meterEquipmentCollection != null) {

			List<CompositeVoltageTransfVO> voltageTrafos = new ArrayList<CompositeVoltageTransfVO>();
			List<CompositeCurrentTransfVO> currentTrafos = new ArrayList<CompositeCurrentTransfVO>();

			for (Object object : meterEquipmentCollection) {
				DeviceAsset deviceAsset = (DeviceAsset) object;

				// get detailed data
				DeviceAsset detailedEquipmentData = getEquipmentDetailedData(deviceAsset
						.getAssetNo());

				if (detailedEquipmentData.getDeviceType() == UtilityObjectType.DeviceType.CURRENT_TRANSFORMER) {

					currentTrafos
							.add(currentTransformerToCompositeCurrentTransfVO
									.convert((CurrentTransformer) detailedEquipmentData));

				} else if (detailedEquipmentData.getDeviceType() == UtilityObjectType.DeviceType.VOLTAGE_TRANSFORMER) {

					voltageTrafos
							.add(voltageTransformerToCompositeVoltageTransfVO
									.convert((VoltageTransformer) detailedEquipmentData));

				}

			}

			CompositeMeter compositeMeter = new CompositeMeter();
			compositeMeter.setCompositeCurrentTransf(currentTrafos);
			compositeMeter.setCompositeVoltageTransf(voltageTrafos);

			shortLivedCacheHandler.addCachedMeterEquipment(installationId, cacheDate,
					compositeMeter);
			LOGGER.debug(
					"getEquipmentForInstallation(String, String, String) CACHE:MISS {0}:{1} - {2}",
					equipmentId, installationId, date);

			return compositeMeter;
		}

		return null;
	}

	/**
	 * Returns the raw search result as received, with no cache and no per-asset detail requests.
	 */
	public Collection<DeviceAsset> getEquipmentForInstallation(
			String installationId, String date) throws ApplicationException {

		JMSEvent<DeviceAsset> event = getMeterEquipmentSearchEvent(
				UtilityObjectType.DeviceType.SERVICE_DELIVERY_POINT,
				installationId, date);

		return sendEquipmentSearchEvent(event);
	}

	/**
	 * Gets a fresh equipment client from the Spring context, sends the event and casts the result
	 * unchecked. A null response is returned as null.
	 */
	private Collection<DeviceAsset> sendEquipmentSearchEvent(
			JMSEvent<DeviceAsset> event) throws PSLIntegrationException {

		PSLJMSClient client = getMeterEquipmentIntegrator();
		try {
			return (Collection<DeviceAsset>) client.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Searches with the meter number as the parent code and METER as the parent type.
	 */
	@SuppressWarnings("unchecked")
	public Collection<DeviceAsset> getEquipmentForMeter(String meterNumber,
			String date) throws ApplicationException {

		JMSEvent<DeviceAsset> event = getMeterEquipmentSearchEvent(
				UtilityObjectType.DeviceType.METER, meterNumber, date);

		return sendEquipmentSearchEvent(event);
	}

	/**
	 * Builds the GET_DEVICE_INFO search event used by the lookups. A blank parent code throws an
	 * ApplicationException whose message names the installation id, even when the parent is a
	 * meter. The parent code is also set as the event's installation id, whatever the parent type.
	 */
	public JMSEvent<DeviceAsset> getMeterEquipmentSearchEvent(
			UtilityObjectType.DeviceType parentType, String parentCode, String date)
			throws ApplicationException {

		if (StringUtil.isBlank(parentCode)) {
			throw new ApplicationException(
					"Error when searching for an equipment - installation id must be filled in");
		}

		JMSEvent<DeviceAsset> event = (JMSEvent) new MeterEquipmentSearchJMSEvent();
		event.setInstallationId(parentCode);
		event.setEventType(EventTypes.Meter.GET_DEVICE_INFO);
		DeviceAsset searchObject = new DeviceAsset();
		// The parsed date goes on searchObject, which is the same object sent as the payload
		// through searchDeviceAsset, so the date reaches the request.
		if (date != null) {
			searchObject.setStartDate(DateUtil.parseSimpleDate(date));
		}

		DeviceAsset searchDeviceAsset = searchObject;
		searchDeviceAsset.setParentType(parentType);
		searchDeviceAsset.setParentCode(parentCode);
		event.setPayLoad(searchDeviceAsset);

		return event;
	}

	/**
	 * Asks for one asset's full data by asset number through a GET_DEVICE_DATA event. A response
	 * that is not a DeviceAsset fails the cast and reaches the caller as a
	 * PSLIntegrationException.
	 */
	private DeviceAsset getEquipmentDetailedData(String equipmentId)
			throws ApplicationException {

		PSLJMSClient client = getMeterEquipmentIntegrator();
		JMSEvent<DeviceAsset> event = (JMSEvent) new MeterEquipmentJMSEvent();
		event.setEventType(new EventType("GET_DEVICE_DATA"));
		DeviceAsset searchDeviceAsset = new DeviceAsset();
		searchDeviceAsset.setAssetNo(equipmentId);
		event.setPayLoad(searchDeviceAsset);

		try {
			Object response = client.sendRequest(event);
			return (DeviceAsset) response;
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

	}

	/**
	 * Sends one RESERVE_EQUIPMENT request per item, in list order, each carrying the case id and
	 * installation id. The first FAILED acknowledgement stops the loop; requests already sent are
	 * not undone here. An empty list sends nothing, although the client is still looked up.
	 */
	public void reserveMeterEquipment(BaseCaseData caseData,
			List<Equipment> equipment) throws ApplicationException {

		PSLJMSClient client = getMeterEquipmentIntegrator();

		try {

			// for all equipment
			for (Equipment equipmentDAO : equipment) {
				DeviceAsset meterEquipment = new DeviceAsset();
				meterEquipment.setFactoryId(equipmentDAO.getFactoryId());
				// Every reserved asset is sent with status STORAGE and only its factory id and
				// device type.
				meterEquipment.setStatus(DeviceStatus.STORAGE);
				// Any equipment type other than CURRENT_TRANSF is sent as a voltage transformer. A
				// null type throws here and is wrapped by the catch below.
				if (equipmentDAO.getEquipmentType().equals(
						Equipment.Type.CURRENT_TRANSF)) {
					meterEquipment
							.setDeviceType(UtilityObjectType.DeviceType.CURRENT_TRANSFORMER);
				} else {
					meterEquipment
							.setDeviceType(UtilityObjectType.DeviceType.VOLTAGE_TRANSFORMER);
				}

				JMSEvent<DeviceAsset> meterEquipmentJMSEvent = (JMSEvent) new MeterEquipmentJMSEvent();
				meterEquipmentJMSEvent.setCaseId(caseData.getCaseId());
				meterEquipmentJMSEvent
						.setInstallationId(caseData.getInstallationId());
				meterEquipmentJMSEvent
						.setEventType(EventTypes.Meter.RESERVE_EQUIPMENT);
				meterEquipmentJMSEvent.setPayLoad(meterEquipment);

				Acknowledgement acknowledgement = (Acknowledgement) client
						.sendRequest(meterEquipmentJMSEvent);

				if (acknowledgement.getStatus() == AcknowledgementStatus.FAILED) {
					throw new ApplicationException(acknowledgement
							.getErrorType()
							+ " "
							+ acknowledgement.getStatusCode()
							+ " "
							+ acknowledgement.getStatusText());
				}
			}

		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

	}

	/**
	 * Builds the errand like connectMeterEquipment but sends ROLLBACK_METER_EQUIPMENT and skips
	 * the preserved-transformer step. The payload is the errand object itself, and its lists are
	 * filled after the payload is set but before the event is sent. A FAILED acknowledgement is
	 * wrapped in PSLIntegrationException by the generic catch.
	 */
	public void rollBackMeterEquipment(InstallationChangeCase instCaseData)
			throws ApplicationException {

		PSLJMSClient client = getErrandIntegrator();

		BaseCaseInfo errand = iccConverter.convert(instCaseData);

		try {

			JMSEvent<BaseCaseInfo> event = (JMSEvent) new BaseCaseInfoJMSEvent();
			event.setEventType(new EventType("ROLLBACK_METER_EQUIPMENT"));
			event.setPayLoad(errand);
			event.setCaseId(errand.getId());

			errand.getOriginalDataList(ElectricityServiceDeliveryPoint.class)
					.add(
							errand
									.getChangeData(ElectricityServiceDeliveryPoint.class));
			ElectricityServiceDeliveryPoint esdpOriginal = errand
					.getOriginalData(ElectricityServiceDeliveryPoint.class);
			if (esdpOriginal == null) {
				esdpOriginal = errand
						.getAddChangeData(ElectricityServiceDeliveryPoint.class);
			}

			// add new(original) equipment to errand
			List<CurrentTransformer> currentTrafos = currentTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseCurrentTransfInfoList("NEW"));
			event.setInstallationId(esdpOriginal.getDeliverySiteId());

			errand.getAddChangeDataList(DeviceAsset.class).addAll(currentTrafos);

			List<? extends DeviceAsset> voltageTrafos = voltageTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseVoltageTransfInfoList("NEW"));
			errand.getAddChangeDataList(DeviceAsset.class).addAll(voltageTrafos);

			// remove old cancelled equipment from errand
			List<CurrentTransformer> cancelledCurrentTrafos = currentCancelledTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseCurrentTransfInfoList("CHANGED"));

			if (cancelledCurrentTrafos != null
					&& cancelledCurrentTrafos.size() > 0) {
				errand.getRemoveOriginalDataList(DeviceAsset.class).addAll(
						cancelledCurrentTrafos);
			}

			List<VoltageTransformer> cancelledVoltageTrafos = voltageCancelledTrafoConverterCaseConverter
					.convertBackCollection(instCaseData
							.getCaseVoltageTransfInfoList("CHANGED"));

			if (cancelledVoltageTrafos != null
					&& cancelledVoltageTrafos.size() > 0) {
				errand.getRemoveOriginalDataList(DeviceAsset.class).addAll(
						cancelledVoltageTrafos);
			}

			Acknowledgement acknowledgement = (Acknowledgement) client
					.sendRequest(event);

			if (acknowledgement.getStatus() == AcknowledgementStatus.FAILED) {
				throw new ApplicationException(acknowledgement.getErrorType()
						+ " " + acknowledgement.getStatusCode() + " "
						+ acknowledgement.getStatusText());
			}
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Delegates to the four-argument getEquipmentForInstallation with the transformer id as the
	 * equipment id and a null installation id and date. It returns only the current transformer
	 * list, through a raw cast.
	 */
	public List<CompositeCurrentTransfVO> findCurrentTransformer(
			CompositeCurrentTransfVO compositeCurrentTransfVO)
			throws ApplicationException {

		CompositeMeter compositeMeter = this.getEquipmentForInstallation(
				compositeCurrentTransfVO.getCurrentTransfBeanData()
						.getCtCurrentTransfId(), null, null);
		return (List) compositeMeter.getCompositeCurrentTransf();

	}

	/**
	 * Voltage counterpart of findCurrentTransformer; it returns only the voltage transformer list
	 * from the CompositeMeter.
	 */
	public List<CompositeVoltageTransfVO> findVoltageTransformer(
			CompositeVoltageTransfVO compositeVoltageTransfVO)
			throws ApplicationException {
		CompositeMeter compositeMeter = this.getEquipmentForInstallation(
				compositeVoltageTransfVO.getVoltageTransfBeanData()
						.getVtVoltageTransfId(), null, null);
		return (List) compositeMeter.getCompositeVoltageTransf();

	}

	/**
	 * Every call throws UnsupportedOperationException; no request is made.
	 */
	public CompositeCurrentTransfVO updateCurrentTransformer(
			CompositeCurrentTransfVO compositeCurrentTransfVO)
			throws ApplicationException {
		throw new UnsupportedOperationException(
				"MeterEquipmentServiceInterfaceImpl.updateCurrentTransformer() - not implemented!");
	}

	public CompositeVoltageTransfVO updateVoltageTransformer(
			CompositeVoltageTransfVO compositeVoltageTransfVO)
			throws ApplicationException {

		throw new UnsupportedOperationException(
				"MeterEquipmentServiceInterfaceImpl.updateVoltageTransformer() - not implemented!");
	}

	/**
	 * Prepares the remove lists on errandInfo first, then builds the errand via clean(), so
	 * clean() works from the updated remove data. Unlike the other senders, this one waits for all
	 * responses and neither reads nor checks an acknowledgement.
	 */
	public void activateEquipmentChanges(ErrandInfo errandInfo)
			throws ApplicationException {

		PSLJMSClient client = getErrandIntegrator();
		BaseCaseInfo errand;

		handleAssetsToRemove(errandInfo);
		try {
			// A failure in clean() is wrapped as a plain ApplicationException, not as a
			// PSLIntegrationException.
			errand = errandInfo.clean();

		} catch (Exception e1) {
			throw new ApplicationException(e1);
		}
		DistrictHeatingServiceDeliveryPoint originalDHSDP = errand
				.getOriginalData(DistrictHeatingServiceDeliveryPoint.class);
		if (originalDHSDP == null
				|| StringUtil.isBlank(originalDHSDP.getDeliverySiteId())) {
			originalDHSDP = errand
					.getAddChangeData(DistrictHeatingServiceDeliveryPoint.class);
		}

		JMSEvent<BaseCaseInfo> event = (JMSEvent) new BaseCaseInfoJMSEvent();
		event.setEventType(new EventType("CONNECT_EQUIPMENT"));
		event.setPayLoad(errand);
		event.setCaseId(errand.getId());
		event.setInstallationId(originalDHSDP.getDeliverySiteId());

		try {
			client.sendRequestAndWaitForAllResponses(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

	}

	/**
	 * Supplying a client here means getErrandIntegrator never looks one up in the Spring context.
	 */
	public void setErrandIntegratorClient(PSLJMSClient errandIntegratorClient) {
		this.errandIntegratorClient = errandIntegratorClient;
	}

	/**
	 * Copies the data of each asset to remove onto its matching original asset
	 * (matched by correlation id) and adds the assets to remove to the removed
	 * original data of the errand.
	 */
	private void handleAssetsToRemove(ErrandInfo errandInfo)
			throws ApplicationException {

		List<ErrandDeviceAssetInfo> assetToRemove = errandInfo
				.getRemoveChangeDataList(ErrandDeviceAssetInfo.class);
		List<ErrandDeviceAssetInfo> allAssets = errandInfo
				.getOriginalDataList(ErrandDeviceAssetInfo.class);

		// For each item, the first original whose id equals the item's correlation id receives its
		// properties, and the break stops the scan there. id, manipulationType and correlationId
		// are excluded from the copy, so the original keeps its identity. A null correlation id
		// throws a NullPointerException.
		for (ErrandDeviceAssetInfo item : assetToRemove) {
			for (ErrandDeviceAssetInfo originalAsset : allAssets) {
				if (item.getCorrelationId().equals(originalAsset.getId())) {
					try {
						BeanUtil.copyProperties(item, originalAsset,
								new String[] { "id", "manipulationType",
										"correlationId" }, false);
					} catch (Exception e) {
						throw new ApplicationException(e);
					}
					break;
				}
			}
		}
		// Every item to remove is added, including those that matched no original, and none of
		// them is removed from the remove-change list.
		errandInfo.getRemoveOriginalDataList(ErrandDeviceAssetInfo.class)
				.addAll(
						errandInfo
								.getRemoveChangeDataList(ErrandDeviceAssetInfo.class));

	}

	/**
	 * Looks up the errand integrator bean on first use and keeps it for later calls on this
	 * instance.
	 */
	private PSLJMSClient getErrandIntegrator() {
		if (this.errandIntegratorClient == null) {
			this.errandIntegratorClient = (PSLJMSClient) PSLSpringContextHolder
					.getBean("PSLJMSErrandIntegrator");
		}
		return this.errandIntegratorClient;
	}

	/**
	 * Unlike the errand client, the equipment client is fetched from the Spring context on every
	 * call and never stored.
	 */
	private PSLJMSClient getMeterEquipmentIntegrator() {
		return (PSLJMSClient) PSLSpringContextHolder
				.getBean("pslJMSMeterEquipmentIntegrator");
	}
}
