/*
 * Gives callers one entry point to four per-lifetime caches: meter readings, yearly consumptions,
 * meter info and meter equipment. Each get and add builds the matching cache key from its
 * arguments and hands it to the right service. Failures are caught and logged: reads then return
 * an empty CacheValueReturn, the same shape as a miss, and adds are dropped. beginCacheLifeCycle
 * starts the lifetime and endCacheLifeCycle ends it, each acting on all four services in the same
 * order.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

public class ShortLivedCacheHandler {

	private static final WMSCoreLogger					logger	= WMSCoreLogger
															.getInstance(ShortLivedCacheHandler.class);
	
	/**
	 * Each handler creates its own service instances. The yearly consumption service keeps its
	 * data in a static thread-local, so that cache is shared by all handlers on the same thread.
	 */
	private MeterReadingCacheService					meterReadingCacheService = new MeterReadingCacheService();
	private YearlyConsumptionCacheService				yearlyConsumptionCacheService = new YearlyConsumptionCacheService();
	private MeterInfoCacheService						meterInfoCacheService = new MeterInfoCacheService();
	private MeterEquipmentCacheService					meterEquipmentCacheService = new MeterEquipmentCacheService();

	
	

	// --------------------------------------------------------//
	// --------------------------------------------------------//
	// ---------- meter values cache
	// --------------------------------------------------------//
	// --------------------------------------------------------//
	public CacheValueReturn<MeterReadingVO> getCachedMeterValues(
			MeterReadingVO key) {
		// Throwable is caught here, so even an error thrown while building the key ends as an
		// empty result instead of reaching the caller.
		try {
			return meterReadingCacheService
					.getValues(new MeterReadingCacheKey(key));
		} catch (Throwable e) {
			logger.error("Unmanaged error in getCachedMeterValues(MeterReadingVO)",
					e);
			return new CacheValueReturn<MeterReadingVO>();
		}
	}
	
	public CacheValueReturn<MeterReadingVO> getCachedLatestMeterValues(
			MeterReadingVO key) {
		try {
			// MeterReadingCacheKey is given the LATEST_VALUE type here;
			// MeterValuePlaceHolder.getValueForKey answers keys of that type by latestValue alone,
			// before any date check.
			return meterReadingCacheService
					.getValues(new MeterReadingCacheKey(key, MeterReadingCacheKey.CacheValueType.LATEST_VALUE));
		} catch (Throwable e) {
			logger.error("Unmanaged error in getCachedMeterValues(MeterReadingVO)",
					e);
			return new CacheValueReturn<MeterReadingVO>();
		}
	}

	public CacheValueReturn<MeterReadingVO> getCachedMeterValues(
			MeterReadingVO key, String startInterval, String endInterval) {
		try {

			// The interval strings go into the key as they are; any turning of them into dates
			// happens in MeterReadingCacheKey.
			return meterReadingCacheService.getValues(new MeterReadingCacheKey(
					key, startInterval, endInterval));
		} catch (Throwable e) {
			logger.error(
					"Unmanaged error in getCachedMeterValues(MeterReadingVO, String, String)",
					e);
			return new CacheValueReturn<MeterReadingVO>();
		}
	}

	public void addCachedMeterValues(MeterReadingVO key,
			List<MeterReadingVO> meterReadings) {
		// Adds catch only Exception, unlike the Throwable caught by the meter value reads above,
		// so an Error raised while adding propagates.
		try {
			meterReadingCacheService.addValuesToCache(new MeterReadingCacheKey(
					key), meterReadings);
		} catch (Exception e) {
			logger.error(
					"Unmanaged error in addCachedMeterValues(MeterReadingVO, List)", e);
		}
	}
	
	public void addCachedLatestMeterValues(MeterReadingVO key,
			MeterReadingVO reading) {
		try {
			// A single reading is passed rather than a list, under the same key type that
			// getCachedLatestMeterValues reads with.
			meterReadingCacheService.addValueToCache(new MeterReadingCacheKey(key, MeterReadingCacheKey.CacheValueType.LATEST_VALUE), reading);
		} catch (Exception e) {
			logger.error(
					"Unmanaged error in addCachedMeterValues(MeterReadingVO, List)", e);
		}
		
	}

	public void addCachedMeterValues(MeterReadingVO key, String startInterval,
			String endInterval, List<MeterReadingVO> meterReadings) {
		try {
			meterReadingCacheService.addValuesToCache(new MeterReadingCacheKey(
					key, startInterval, endInterval), meterReadings);
		} catch (Exception e) {
			logger.error(
					"Unmanaged error in addCachedMeterValues(MeterReadingVO, String, String, List)",
					e);
		}
	}

	// --------------------------------------------------------//
	// --------------------------------------------------------//
	// ---------- yearly consumptions cache
	// --------------------------------------------------------//
	// --------------------------------------------------------//

	public CacheValueReturn<AnnualConsumptionVO> getCachedYearlyConsumption(
			String installationId, String fromDate) {
		try {
			// Returns the stored list when a prior add in the current lifetime used an equal
			// installation id and from-date key; otherwise the result is empty.
			return yearlyConsumptionCacheService
					.getValues(new YearlyConsumptionCacheKey(installationId,
							fromDate));
		} catch (Exception e) {
			logger.error(
					"Unmanaged error in getCachedYearlyConsumption(String, String)",
					e);
			return new CacheValueReturn<AnnualConsumptionVO>();
		}
	}

	public void addCachedYearlyConsumption(String installationId,
			String fromDate, Collection<AnnualConsumptionVO> consumptions) {
		try {
			// The service copies the collection before storing it, so a null collection fails
			// there and is logged here.
			yearlyConsumptionCacheService
					.addValuesToCache(new YearlyConsumptionCacheKey(
							installationId, fromDate), consumptions);
		} catch (Exception e) {
			logger.error(
					"Unmanaged error in addCachedYearlyConsumption(MeterReadingVO)", e);
		}
	}

	// --------------------------------------------------------//
	// --------------------------------------------------------//
	// ---------- meter info cache
	// --------------------------------------------------------//
	// --------------------------------------------------------//
	public CacheValueReturn<CompositeMeter> getCachedMeterInfo(
			ServiceDeliveryPoint deliverySite) {
		try {
			return meterInfoCacheService.getValues(new MeterInfoCacheKey(deliverySite));
		} catch (Exception e) {
			logger
					.error(
							"Unmanaged error in getCachedMeterInfo(DeliverySite)",
							e);
			return new CacheValueReturn<CompositeMeter>();
		}
	}
	
	public void addCachedMeterInfo(ServiceDeliveryPoint deliverySite, List<CompositeMeter> foundmeters) {
		try {
			meterInfoCacheService.addValues(new MeterInfoCacheKey(deliverySite), foundmeters);
		} catch (Exception e) {
			logger
					.error(
							"Unmanaged error in addCachedMeterInfo(DeliverySite)",
							e);
		}
		
	}

	// --------------------------------------------------------//
	// --------------------------------------------------------//
	// ---------- meter equipment cache
	// --------------------------------------------------------//
	// --------------------------------------------------------//
	public CacheValueReturn<CompositeMeter> getCachedMeterEquipment(
			String installationId, Date date) {
		try {
			return meterEquipmentCacheService
					.getValues(new MeterEquipmentCacheKey(
							installationId, date));
		} catch (Exception e) {
			logger.error(
					"Unmanaged error in addCachedYearlyConsumption(MeterReadingVO)", e);
			return new CacheValueReturn<CompositeMeter>();
		}
	}

	public void addCachedMeterEquipment(String installationId,
			Date date, CompositeMeter foundmeter) {
		try {
			meterEquipmentCacheService
					.addValues(new MeterEquipmentCacheKey(
							installationId, date), foundmeter);
		} catch (Exception e) {
			logger.error(
					"Unmanaged error in addCachedYearlyConsumption(MeterReadingVO)", e);
		}
	}
	
	// --------------------------------------------------------//
	// --------------------------------------------------------//
	// ---------- cache life cycle
	// --------------------------------------------------------//
	// --------------------------------------------------------//
	public void beginCacheLifeCycle() {
		// Calling this again replaces the yearly consumption holder on this thread, which discards
		// what that holder stored.
		meterReadingCacheService.begin();
		yearlyConsumptionCacheService.begin();
		meterInfoCacheService.begin();
		meterEquipmentCacheService.begin();
	}

	public void endCacheLifeCycle() {
		// After this, yearly consumption reads on this thread return empty results and its adds
		// are ignored until the next begin.
		meterReadingCacheService.end();
		yearlyConsumptionCacheService.end();
		meterInfoCacheService.end();
		meterEquipmentCacheService.end();
	}

	public boolean hasLifeCycleBegun() {
		// Only the meter reading service is checked; begin and end here always act on all four
		// together, so through this class they start and stop as one.
		return meterReadingCacheService.isInitialized();
	}
}
