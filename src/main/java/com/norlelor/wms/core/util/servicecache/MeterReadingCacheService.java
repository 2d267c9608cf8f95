/*
 * Thread-scoped cache of MeterReadingVO values that hands storage and lookup rules to
 * MeterValuePlaceHolder. begin installs a fresh placeholder for the current thread and any threads
 * it later starts, end removes it, and isInitialized reports whether one is set. Outside that
 * window lookups return a miss, logged through MeterValuePlaceHolder.logCacheMiss, and additions
 * are ignored.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterReadingCacheService {

  private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(MeterReadingCacheService.class);
  private static InheritableThreadLocal<MeterValuePlaceHolder> threadLocal = new InheritableThreadLocal<MeterValuePlaceHolder>();

  protected CacheValueReturn<MeterReadingVO> getValues(MeterReadingCacheKey meterReadingCacheKey) {
    MeterValuePlaceHolder meterValuePlaceHolder = threadLocal.get();
    if (meterValuePlaceHolder == null) {
      MeterValuePlaceHolder.logCacheMiss(meterReadingCacheKey);
      return new CacheValueReturn<MeterReadingVO>();
    }
    // Whether this is a hit and which readings come back is decided by
    // MeterValuePlaceHolder.getValueForKey.
    return meterValuePlaceHolder.getValueForKey(meterReadingCacheKey);
  }

  /**
   * Will append meter readings to cache if cache is activated for this call.
   * @param meterReadingCacheKey
   * @param meterReadings
   */
  protected void addValuesToCache(MeterReadingCacheKey meterReadingCacheKey, List<MeterReadingVO> meterReadings) {
    MeterValuePlaceHolder meterValuePlaceHolder = threadLocal.get();
    if (meterValuePlaceHolder == null) {
      return;
    }
    meterValuePlaceHolder.addValuesForCache(meterReadingCacheKey, meterReadings);
  }

  /**
   * Will append a single reading to the cache if cache is activated for this call.
   * @param meterReadingCacheKey
   * @param reading
   */

  public void addValueToCache(MeterReadingCacheKey meterReadingCacheKey, MeterReadingVO reading) {
    MeterValuePlaceHolder meterValuePlaceHolder = threadLocal.get();
    if (meterValuePlaceHolder == null) {
      return;
    }

    // The single reading goes into a new one-element list so it takes the same addValuesForCache
    // path as a batch.
    List<MeterReadingVO> meterReadings = new ArrayList<MeterReadingVO>();
    meterReadings.add(reading);
    meterValuePlaceHolder.addValuesForCache(meterReadingCacheKey, meterReadings);
  }

  protected void begin() {
    threadLocal.set(new MeterValuePlaceHolder());
  }

  protected void end() {
    threadLocal.remove();
  }

  /**
   * True after begin on this thread, or on a parent before this thread was created, until end
   * runs.
   */
  protected boolean isInitialized() {
    return threadLocal.get() != null;
  }
}
