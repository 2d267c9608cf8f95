/*
 * Thread-scoped cache of CompositeMeter lists keyed by MeterInfoCacheKey, active between begin and
 * end. getValues has three outcomes: a hit with date-filtered meters, an empty hit when the exact
 * key is stored but filtering leaves nothing, and a miss when no placeholder is set or nothing is
 * stored.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

public class MeterInfoCacheService {

  private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(MeterInfoCacheService.class);
  private static InheritableThreadLocal<MeterInfoPlaceHolder> threadLocal = new InheritableThreadLocal<MeterInfoPlaceHolder>();

  public MeterInfoCacheService() {
  }

  public CacheValueReturn<CompositeMeter> getValues(MeterInfoCacheKey meterInfoCacheKey) {

    MeterInfoPlaceHolder placeHolder = threadLocal.get();
    if (placeHolder != null) {
      List<CompositeMeter> meters = placeHolder.getMeter(meterInfoCacheKey);
      if (meters != null) {
        return new CacheValueReturn<CompositeMeter>(meters);
      }
      else if (placeHolder.hasMeter(meterInfoCacheKey)) {  // key is cached but no meter matches - return an empty hit
        return new CacheValueReturn<CompositeMeter>(new ArrayList<CompositeMeter>());
      }
    }
    return new CacheValueReturn<CompositeMeter>();
  }

  public void addValues(MeterInfoCacheKey meterInfoCacheKey, List<CompositeMeter> foundmeters) {
    MeterInfoPlaceHolder placeHolder = threadLocal.get();
    if (placeHolder != null) {
      List<CompositeMeter> meters = placeHolder.getMeter(meterInfoCacheKey);
      // Stores only when getMeter yields nothing, which includes an existing entry whose meters
      // all filter out for this key; that entry is then overwritten with the new list.
      if (meters == null) {
        placeHolder.addMeter(meterInfoCacheKey, foundmeters);
      }
    }
  }

  protected void begin() {

    // Each begin discards any earlier placeholder for this thread.
    threadLocal.set(new MeterInfoPlaceHolder());
  }

  protected void end() {
    threadLocal.remove();

  }
}
