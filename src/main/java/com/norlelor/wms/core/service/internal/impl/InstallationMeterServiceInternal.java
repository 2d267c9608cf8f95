/*
 * Answers questions about meters tied to an installation and network (current, latest active or
 * inactive, by meter number, history, counter count) and loads or saves an installation's internal
 * temporary meter, by passing each request to another implementation of the same interface. One
 * operation, recording a new meter on an errand, goes through a new external service object
 * instead. The class holds no fields, so calls share no state here and may come in any order.
 */
package com.norlelor.wms.core.service.internal.impl;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.external.impl.InstallationMeterServiceExternal;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Every method here but saveNewMeterOnErrandInfo looks up the local InstallationMeterService through ServiceLocator on each
 * call and hands the arguments over unchanged, so results, nulls and ApplicationException come
 * straight from that service. The lookup is not cached in a field, so each call sees whatever the
 * locator returns at that moment.
 */
public class InstallationMeterServiceInternal implements InstallationMeterService
{

	/**
	 * The date string is passed on as text, so its format and any parsing rules belong to the
	 * looked-up service; no check is made here.
	 */
	public List<CompositeMeter> getInstMeters(String installationId, String network, String date) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getInstMeters(installationId, network, date);
	}
	
	/**
	 * Takes installationId, network and meterNo in that order; swapping the network and meter
	 * number strings would still compile, since all three are String.
	 */
	public CompositeMeter getInstMeter(String installationId, String network, String meterNo) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getInstMeter(installationId, network, meterNo);		
	}
	
	public CompositeMeter getLatestInstMeter(String installationId,	String network) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getLatestInstMeter(installationId, network);
	}
	
	public CompositeMeter getInstMeterByMeterNo(String meterNo)	throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getInstMeterByMeterNo(meterNo);
	}
	
	/**
	 * The boolean comes straight from the delegate, so what an unknown meter number yields, false
	 * or an exception, is decided there.
	 */
	public boolean isVolumeMeter(String meterNo) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.isVolumeMeter(meterNo);
	}

	public InternalTemporaryMeter loadInternalTemporaryMeter(String installationId) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.loadInternalTemporaryMeter(installationId);
	}
	
	/**
	 * Returns nothing; any failure to store reaches the caller only as the ApplicationException
	 * raised by the delegate.
	 */
	public void saveInternalTemporaryMeter(InternalTemporaryMeter internalTemporaryMeter) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		instMeterService.saveInternalTemporaryMeter(internalTemporaryMeter);		
	}

	
	/**
	 * Keyed on a whole InstMeterBeanData rather than on ids, so the caller must already hold that
	 * bean before asking for history.
	 */
	public Collection<CompositeHistoryVO> getInstMeterHistory(InstMeterBeanData instData) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getInstMeterHistory(instData);
	}

	public CompositeMeter getMeter(String installationId, String meterNo) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getMeter(installationId, meterNo);
	}

	
	/**
	 * Takes the case data rather than an installation id, so which installation's counters are
	 * counted is worked out by the delegate from that case.
	 */
	public int getNumOfCounters(BaseCaseData caseData) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getNumOfCounters(caseData);
	}

	/**
	 * The new meter on the errand is put on as with external resources (InstallationMeterServiceExternal): the
	 * meter is found in the meter storage that ServiceContainer holds, here the internal one.
	 */
	public void saveNewMeterOnErrandInfo(ErrandInfo errand, String oldMeterNo, String newMeterNo, String function, String functionOld) throws ApplicationException
	{
		// A new InstallationMeterServiceExternal is built on each call and dropped afterwards, so
		// nothing it holds lasts between calls; this is the one method that skips ServiceLocator.
		new InstallationMeterServiceExternal().saveNewMeterOnErrandInfo(errand, oldMeterNo, newMeterNo, function, functionOld);
	}

	/**
	 * Pairs with getLatestInstMeter: same arguments, but asks for the latest inactive meter rather
	 * than the latest one.
	 */
	public CompositeMeter getLatestInActiveInstMeter(String installationId, String network) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getLatestInActiveInstMeter(installationId, network);
	}
	
	/**
	 * Same query as getLatestInstMeter, but the delegate returns a MeterBeanData instead of a
	 * CompositeMeter, for callers that need the bean form.
	 */
	public MeterBeanData getLatestInstMeterAsMeterBeanData(String  installationId, String network) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getLatestInstMeterAsMeterBeanData(installationId, network);
	}
	
	/**
	 * Bean-form twin of getLatestInActiveInstMeter, taking the same installationId and network
	 * arguments.
	 */
	public MeterBeanData getLatestInActiveInstMeterAsMeterBeanData(String  installationId, String network) throws ApplicationException
	{
		InstallationMeterService instMeterService = ServiceLocator.getLocalService(InstallationMeterService.class);
		return instMeterService.getLatestInActiveInstMeterAsMeterBeanData(installationId, network);
	}

}
