/*
 * Implements MeterStorageService without any container lookup. Only findMeter does any work: it
 * marks the given meter as in stock and returns the same object. Every other method throws
 * UnsupportedOperationException at once, so code running against this class must not call them.
 */
package com.norlelor.wms.core.service.standalone;

import com.norlelor.utility.model.MeterStatus;
import com.norlelor.utility.model.asset.Meter;
import com.norlelor.wms.core.service.additional.MeterStorageService;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

public class MeterStorageServiceStandalone implements MeterStorageService {
	/**
	 * Throws UnsupportedOperationException without reading the argument. None of the checked
	 * exceptions in the throws clause is ever raised here, and the same holds for each of the
	 * other throwing methods below.
	 */
	public CompositeMeterVO getMeter(CompositeMeterVO composite) throws ApplicationException, CreateException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeter() - implement me please!");
	}

	public Vector<CompositeMeterVO> searchMeter(MeterBeanData criteria) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.searchMeter() - implement me please!");
	}

	public Vector searchMeterManuf(MeterManufBeanData criteria) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.searchMeterManuf() - implement me please!");
	}

	public Collection getMeterHistory(MeterBeanData instData) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeterHistory() - implement me please!");
	}

	public Collection getMeterChangesHistory(MeterBeanData data) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeterChangesHistory() - implement me please!");
	}

	public CompositeMeterVO getMeterManuf(CompositeMeterVO composite) throws ApplicationException, CreateException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeterManuf() - implement me please!");
	}

	/**
	 * Like the other throwing methods, this one fails before anything is touched, so a caller
	 * never sees a partial deletion.
	 */
	public void deleteMeter(CompositeMeterVO composite) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.deleteMeter() - implement me please!");
	}

	public CompositeMeterVO createMultiMeter(CompositeMeterVO composite) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.createMultiMeter() - implement me please!");
	}

	public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO composite) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.updateOrCreateMeter() - implement me please!");
	}

	public Hashtable getFunctionCounters(String functionId) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.getFunctionCounters() - implement me please!");
	}

	public MeterManufCodeBeanData getMeterManufCode(MeterManufCodeBeanData data) throws ApplicationException {
		throw new UnsupportedOperationException("MeterStorageServiceExternal.getMeterManufCode() - implement me please!");
	}

	/**
	 * Changes the argument in place rather than copying it. It sets the status to
	 * MeterStatus.STOCKS whatever the status was before, and returns that same instance. No stored
	 * meter is consulted, and a null meter causes a NullPointerException.
	 */
	public Meter findMeter(Meter meter) throws ApplicationException {
		meter.setStatus(MeterStatus.STOCKS);
		return meter;
	}
}
