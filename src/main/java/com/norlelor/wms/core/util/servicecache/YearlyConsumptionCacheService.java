/*
 * Keeps yearly consumption lists for the current thread between begin and end, in a fresh
 * YearlyConsumptionPlaceHolder for each lifetime. Outside that window there is no holder, so reads
 * come back empty and adds are ignored.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

public class YearlyConsumptionCacheService {

	private static final WMSCoreLogger	logger	= WMSCoreLogger
														.getInstance(YearlyConsumptionCacheService.class);
	/**
	 * Being static, one holder is shared by every instance on a thread. Being inheritable, threads
	 * started after begin receive the parent's holder reference and share its map.
	 */
	private static InheritableThreadLocal<YearlyConsumptionPlaceHolder> threadLocal = new InheritableThreadLocal<YearlyConsumptionPlaceHolder>();

	public YearlyConsumptionCacheService() {

	}

	public CacheValueReturn<AnnualConsumptionVO> getValues(
			YearlyConsumptionCacheKey yearlyConsumptionCacheKey) {
		YearlyConsumptionPlaceHolder holder = threadLocal.get();
		if (holder != null) {
			List<AnnualConsumptionVO> consumptions = holder
					.getConsumptions(yearlyConsumptionCacheKey);
			if (consumptions != null) {
				return new CacheValueReturn<AnnualConsumptionVO>(consumptions);
			} else {
				return new CacheValueReturn<AnnualConsumptionVO>();
			}
		} else {
			return new CacheValueReturn<AnnualConsumptionVO>();
		}
	}

	public void addValuesToCache(
			YearlyConsumptionCacheKey yearlyConsumptionCacheKey,
			Collection<AnnualConsumptionVO> consumptions) {
		YearlyConsumptionPlaceHolder holder = threadLocal.get();
		if (holder != null) {
			// The copy keeps later changes to the caller's collection out of the cache; a null
			// collection throws here.
			holder.addConsumptions(yearlyConsumptionCacheKey, new ArrayList<AnnualConsumptionVO>(
					consumptions));
		}
	}

	protected void begin() {
		threadLocal.set(new YearlyConsumptionPlaceHolder());
	}

	protected void end() {
		// Clearing the slot drops the holder, so a reused thread does not carry old data into its
		// next lifetime.
		threadLocal.remove();
	}

}
