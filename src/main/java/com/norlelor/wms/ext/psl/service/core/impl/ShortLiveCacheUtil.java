/*
 * Wraps one ShortLivedCacheHandler so callers can store and look up meter readings without
 * building the handler's key objects themselves. Latest-value calls build a MeterReadingVO key
 * from only the installation id and meter number. Filtered calls pass the caller's own
 * MeterReadingVO straight through, optionally with a start and end date.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.wms.core.util.servicecache.CacheValueReturn;
import com.norlelor.wms.core.util.servicecache.ShortLivedCacheHandler;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class ShortLiveCacheUtil {
	/**
	 * Created per instance and exposed by getHandler, so these methods and any caller of
	 * getHandler share the same cache state.
	 */
	ShortLivedCacheHandler handler = new ShortLivedCacheHandler();

	public ShortLivedCacheHandler getHandler() {
		return handler;
	}

	public CacheValueReturn<MeterReadingVO> searchLatest(String installationId, String meterNo) {
		// Only these two fields are set, matching how addCachedLatestMeterValue builds its key, so
		// a value stored there is looked up here with the same two strings.
		MeterReadingVO meterReadingVO = new MeterReadingVO();
		meterReadingVO.setInstallationId(installationId);
		meterReadingVO.setMeterNo(meterNo);

		return handler.getCachedLatestMeterValues(meterReadingVO);
	}


	public CacheValueReturn<MeterReadingVO> searchFilter(MeterReadingVO meterReadingVO) {
		return handler.getCachedMeterValues(meterReadingVO);
	}


	public CacheValueReturn<MeterReadingVO> searchFilter(MeterReadingVO meterReadingVO, String startDate, String endDate) {
		return handler.getCachedMeterValues(meterReadingVO, startDate, endDate);
	}

	/**
	 * adds a single result to the cache <br>
	 * 
	 * @param installationId
	 * @param meterNo
	 * @param result
	 */
	public void addCachedLatestMeterValue(String installationId, String meterNo, MeterReadingVO result) {
		MeterReadingVO meterReadingVO = new MeterReadingVO();
		meterReadingVO.setInstallationId(installationId);
		meterReadingVO.setMeterNo(meterNo);

		handler.addCachedLatestMeterValues(meterReadingVO, result);
	}

	/**
	 * adds a single result to the cache <br>
	 * 
	 * @param noLatest
	 * @param result
	 */
	public void addCachedMeterValue(MeterReadingVO noLatest, MeterReadingVO result) {
		// The handler takes a list under the filter key, so the single reading is wrapped in a
		// one-element list.
		ArrayList<MeterReadingVO> list = new ArrayList<MeterReadingVO>();
		list.add(result);
		handler.addCachedMeterValues(noLatest, list);
	}

	public void addCachedMeterValues(MeterReadingVO noLatest, List<MeterReadingVO> result) {
		handler.addCachedMeterValues(noLatest, result);
	}

	/**
	 * The date strings are passed on unchanged, so the matching lookup is searchFilter with the
	 * same filter object and the same dates.
	 */
	public void addCachedMeterValues(MeterReadingVO noLatest, String startDate, String endDate, List<MeterReadingVO> result) {
		handler.addCachedMeterValues(noLatest, startDate, endDate, result);
	}
}
