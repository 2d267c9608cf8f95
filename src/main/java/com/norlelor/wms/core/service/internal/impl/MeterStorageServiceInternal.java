/*
 * Delegates every meter storage operation to a MeterStorageService obtained from
 * ServiceLocator.getLocalService, and does no work beyond that lookup. Each call performs a fresh
 * lookup, so nothing is cached or shared between calls. The locator's name provider must already
 * be configured. Lookup failures surface as RuntimeException from the locator, while exceptions
 * from the delegate pass through unchanged, except in getMeter.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

public class MeterStorageServiceInternal implements MeterStorageService {
	/**
	 * CreateException from the delegate is wrapped in an unchecked EJBException, which lets this
	 * method leave CreateException out of its throws clause; ApplicationException still propagates
	 * as is.
	 */
	public CompositeMeterVO getMeter(CompositeMeterVO composite) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		try {
			return meterStorageService.getMeter(composite);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Returns the Vector the delegate builds from the criteria. The raw Vector, Collection and
	 * Hashtable returns of the other methods declare no element type, so callers must cast the
	 * elements themselves.
	 */
	public Vector<CompositeMeterVO> searchMeter(MeterBeanData criteria) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.searchMeter(criteria);
	}

	public Vector searchMeterManuf(MeterManufBeanData criteria) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.searchMeterManuf(criteria);
	}

	public Collection getMeterHistory(MeterBeanData instData) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.getMeterHistory(instData);
	}

	public Collection getMeterChangesHistory(MeterBeanData data) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.getMeterChangesHistory(data);
	}

	/**
	 * Unlike getMeter, this method declares CreateException and lets it propagate to the caller
	 * instead of wrapping it.
	 */
	public CompositeMeterVO getMeterManuf(CompositeMeterVO composite) throws ApplicationException, CreateException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.getMeterManuf(composite);
	}

	public void deleteMeter(CompositeMeterVO composite) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		meterStorageService.deleteMeter(composite);
	}

	public CompositeMeterVO createMultiMeter(CompositeMeterVO composite) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.createMultiMeter(composite);
	}

	public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO composite) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.updateOrCreateMeter(composite);
	}

	/**
	 * Returns the delegate's Hashtable unchanged; its key and value types are not declared here.
	 */
	public Hashtable getFunctionCounters(String functionId) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.getFunctionCounters(functionId);
	}

	public MeterManufCodeBeanData getMeterManufCode(MeterManufCodeBeanData data) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.getMeterManufCode(data);
	}

	/**
	 * Delegates like the other methods. The standalone implementation answers this same call
	 * locally, without any lookup.
	 */
	public Meter findMeter(Meter meter) throws ApplicationException {
		MeterStorageService meterStorageService = ServiceLocator.getLocalService(MeterStorageService.class);
		return meterStorageService.findMeter(meter);
	}
}
