/*
 * Maps each yearly consumption key to its list in a plain HashMap. A lookup hits only when the key
 * equals one stored earlier, and storing under an equal key replaces the earlier list.
 */
package com.norlelor.wms.core.util.servicecache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

public class YearlyConsumptionPlaceHolder {

	private Map<YearlyConsumptionCacheKey, List<AnnualConsumptionVO>>
	consumptionMap =	new HashMap<YearlyConsumptionCacheKey, List<AnnualConsumptionVO>>();

	public YearlyConsumptionPlaceHolder() {

	}

	public List<AnnualConsumptionVO> getConsumptions(
			YearlyConsumptionCacheKey yearlyConsumptionCacheKey) {
			// Returns the stored list itself, or null when the key is absent, which the service
			// turns into an empty result.
			return consumptionMap.get(yearlyConsumptionCacheKey);
	}

	public void addConsumptions(
			YearlyConsumptionCacheKey yearlyConsumptionCacheKey,
			List<AnnualConsumptionVO> consumptions) {
		consumptionMap.put(yearlyConsumptionCacheKey, consumptions);
	}

}
