/*
 * Implements meter storage by sending meter JMS events to an external system through a client bean
 * looked up from a Spring context. Lookups send FIND_METER events and updates send UPDATE_METER,
 * each stamped with the caller's principal name. MeterBeanData inputs are converted to Meter
 * payloads by a shared converter, and replies are converted back into MeterBeanData or wrapped in
 * CompositeMeterVO. Transport failures become PSLIntegrationException. A meter-number search that
 * returns more than one meter throws DuplicateDataException. The single-result lookups delegate to
 * the list lookups and keep only the first element.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.wms.core.service.integration.MeterStorageServiceInterface;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.MeterToMeterBeanDataConverter;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.Acknowledgement;
import com.norlelor.wms.psl.model.AcknowledgementStatus;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DuplicateDataException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

@Stateless(name = "ejb3/MeterStorageServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterStorageServiceInterfaceImpl implements MeterStorageServiceInterface {

	/**
	 * One converter instance serves every call on this bean.
	 */
	MeterToMeterBeanDataConverter converter = new MeterToMeterBeanDataConverter();

	@Resource
	private SessionContext sessionContext;

	@Override
	public MeterBeanData findMeter(String meterNo) throws ApplicationException {
		// A blank meter number returns null without contacting the external system. Because the
		// list lookup rejects more than one hit for a filled-in number, a non-null result here
		// comes from exactly one match.
		if (!StringUtil.isBlank(meterNo)) {
			MeterBeanData meterBeanData = new MeterBeanData();
			meterBeanData.setMMeterNo(meterNo);
			List<MeterBeanData> result = findMeter(meterBeanData);
			if (!result.isEmpty()) {
				return result.get(0);
			}
		}
		return null;
	}

	@Override
	public Meter findMeter(Meter meter) throws ApplicationException {
		PSLJMSClient client = getClient();

		MeterJMSEvent meterEvent = new MeterJMSEvent();
		// Unlike the other lookups, a missing meter or meter number is rejected with an exception
		// rather than an empty result.
		if ((meter == null) || StringUtil.isBlank(meter.getMeterNo())) {
			throw new ApplicationException(
					"Error when searching for the meter - meter number must be filled in");
		}

		meterEvent.setPayLoad(meter);
		meterEvent.setEventType(EventTypes.Meter.FIND_METER);
		meterEvent.setRequestingUser(this.sessionContext.getCallerPrincipal()
				.getName());

		try {
			@SuppressWarnings("rawtypes")
			ArrayList responseList = (ArrayList) client.sendRequest((JMSEvent) meterEvent);
			if ((responseList == null) || (responseList.isEmpty())) {
				return null;
			}

			// Only the first reply element is returned; no duplicate check is made in this
			// variant.
			return (Meter) responseList.iterator().next();
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Throwable t) {
			throw new PSLIntegrationException(t);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<MeterBeanData> findMeter(MeterBeanData meterBeanData) throws ApplicationException {
		// A null filter yields an empty list, never null.
		if (meterBeanData == null) {
			return new ArrayList<MeterBeanData>();
		}

		PSLJMSClient client = getClient();

		Meter meter = converter.convertBack(meterBeanData);

		MeterJMSEvent meterEvent = new MeterJMSEvent();
		meterEvent.setPayLoad(meter);
		meterEvent.setEventType(EventTypes.Meter.FIND_METER);
		meterEvent.setRequestingUser(this.sessionContext.getCallerPrincipal()
				.getName());

		List<ElectricityMeter> responseList;
		try {
			responseList = (ArrayList<ElectricityMeter>) client
					.sendRequest((JMSEvent) meterEvent);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Throwable t) {
			throw new PSLIntegrationException(t);
		}

		if ((responseList == null) || (responseList.isEmpty())) {
			return new ArrayList<MeterBeanData>();
		}

		// The duplicate check applies only when a meter number was given. Example: number filled
		// in and 2 meters returned throws DuplicateDataException; no number and 2 meters returns
		// both converted. The check sits outside the try, so the exception reaches the caller
		// unwrapped.
		if (!StringUtil.isBlank(meterBeanData.getMMeterNo())
				&& responseList.size() > 1) {
			throw new DuplicateDataException(
					"There are multiple meters with the same meter number: {0}",
					new Object[] { meterBeanData.getMMeterNo() });
		}

		return converter.convertCollection(responseList);
	}

	@Override
	public CompositeMeterVO findMeterAsCompositeMeterVO(String meterNo)
			throws ApplicationException {
		if (!StringUtil.isBlank(meterNo)) {
			List<CompositeMeterVO> result = findMeterAsCompositeMeterVOList(meterNo);
			if (!result.isEmpty()) {
				return result.get(0);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CompositeMeterVO> findMeterAsCompositeMeterVOList(String meterNo)
			throws ApplicationException {

		List<CompositeMeterVO> result = new ArrayList<CompositeMeterVO>();

		// Only null is short-circuited; a blank but non-null number is still sent, and then the
		// duplicate check below is skipped.
		if (meterNo == null) {
			return result;
		}

		PSLJMSClient client = getClient();

		MeterBeanData meterBeanData = new MeterBeanData();
		meterBeanData.setMMeterNo(meterNo);

		MeterJMSEvent meterEvent = new MeterJMSEvent();
		Meter meter = converter.convertBack(meterBeanData);
		meterEvent.setPayLoad(meter);
		meterEvent.setEventType(EventTypes.Meter.FIND_METER);
		meterEvent.setRequestingUser(this.sessionContext.getCallerPrincipal()
				.getName());

		try {
			List<ElectricityMeter> responseList = (List<ElectricityMeter>) client
					.sendRequest((JMSEvent) meterEvent);
			if ((responseList == null) || (responseList.isEmpty())) {
				return result;
			}

			if (!StringUtil.isBlank(meterBeanData.getMMeterNo())
					&& responseList.size() > 1) {
				throw new DuplicateDataException(
						"There are multiple meters with the same meter number: {0}",
						new Object[] { meterBeanData.getMMeterNo() });
			}

			List<MeterBeanData> meterBeanDataList = converter
					.convertCollection(responseList);
			if (meterBeanDataList != null) {
				// Pairs each converted bean with the reply element at the same index, relying on
				// the converted list following the order of the reply.
				for (int i = 0; i < meterBeanDataList.size(); i++) {
					CompositeMeterVO compositeMeterVO = new CompositeMeterVO();
					compositeMeterVO.setMeterBeanData(meterBeanDataList
							.get(i));

					Meter meterdetails = (Meter) responseList.get(i);
					// Meters without registers are added with only their bean data and no
					// measurand table.
					if ((meterdetails.getRegisters() != null)
							&& (!meterdetails.getRegisters().isEmpty())) {
						Hashtable<String, EquipMeasurandVO> measurandTable = compositeMeterVO
								.getMeasurandTable();
						if (measurandTable == null) {
							measurandTable = new Hashtable<String, EquipMeasurandVO>();
							compositeMeterVO.setMeasurandTable(measurandTable);
						}
						// Only the first register is read. Its constant goes into the measurand
						// table under key "1", and its capacity values are copied into the bean as
						// strings.
						Register register = meterdetails
								.getRegisters().get(0);

						if (meterdetails.getRegisters().get(0)
								.getConstant() != null) {
							EquipMeasurandVO equipMeasurandVO = new EquipMeasurandVO();
							// The measurand object is put in the table before its constant is set;
							// the table keeps the same object, so it still sees the constant.
							measurandTable.put("1", equipMeasurandVO);
							equipMeasurandVO.setConstant(meterdetails
									.getRegisters().get(0).getConstant()
									.toString());

						}

						if (register.getCapacity() != null) {
							compositeMeterVO.getMeterBeanData().setMCapacity(
									register.getCapacity().toString());
						}
						if (register.getCapacityDecimal() != null) {
							compositeMeterVO.getMeterBeanData()
									.setMCapacityDecimal(
											register.getCapacityDecimal()
													.toString());
						}

					}

					result.add(compositeMeterVO);
				}
			}
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (DuplicateDataException e) {
			throw e;
		} catch (Throwable t) {
			throw new PSLIntegrationException(t);
		}

		return result;
	}

	/**
	 * A null input returns null without contacting the external system.
	 */
	@Override
	public MeterBeanData updateMeter(MeterBeanData meterBeanData) throws ApplicationException {
		if (meterBeanData == null) {
			return null;
		}

		PSLJMSClient client = getClient();
		Meter meter = converter.convertBack(meterBeanData);
		MeterJMSEvent meterEvent = new MeterJMSEvent();
		meterEvent.setPayLoad(meter);
		meterEvent.setEventType(EventTypes.Meter.UPDATE_METER);
		meterEvent.setRequestingUser(this.sessionContext.getCallerPrincipal()
				.getName());

		Acknowledgement acknowledgement = null;
		try {
			acknowledgement = (Acknowledgement) client.sendRequest((JMSEvent) meterEvent);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Throwable t) {
			throw new PSLIntegrationException(t);
		}

		// Success needs a non-null acknowledgement with status OK, and then the input bean is
		// returned unchanged. Any other status, or no acknowledgement at all, throws
		// ApplicationException.
		if (acknowledgement != null) {
			if (acknowledgement.getStatus() == AcknowledgementStatus.OK) {
				return meterBeanData;
			}
			throw new ApplicationException(
					"MeterStorageServiceInterfaceImpl.updateMeter() error! Status: "
							+ acknowledgement.getStatus() + " Text: "
							+ acknowledgement.getStatusText());
		}
		throw new ApplicationException(
				"MeterStorageServiceInterfaceImpl.updateMeter() error! Response status is not provided");
	}

	/**
	 * Meter lookups and updates use this Spring bean, which differs from the one used for
	 * delivery-site events.
	 */
	private PSLJMSClient getClient() {
		return (PSLJMSClient) PSLSpringContextHolder
				.getBean("pslJMSMeterEquipmentIntegrator");
	}
}
