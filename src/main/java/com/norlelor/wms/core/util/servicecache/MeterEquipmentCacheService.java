/*
 * Caches one CompositeMeter per MeterEquipmentCacheKey for the current thread, but only between
 * begin, which installs a fresh MeterEquipmentPlaceHolder, and end, which removes it. Outside that
 * window getValues always returns a miss and addValues drops what it is given.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.wms.core.util.WMSCoreLogger;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

public class MeterEquipmentCacheService {
  private static final WMSCoreLogger LOGGER = WMSCoreLogger.getInstance(MeterEquipmentCacheService.class);
  /**
   * Being inheritable, threads started while a placeholder is set see the same placeholder object
   * and so share its map.
   */
  private static InheritableThreadLocal<MeterEquipmentPlaceHolder> threadLocal = new InheritableThreadLocal<MeterEquipmentPlaceHolder>();

  public CacheValueReturn<CompositeMeter> getValues(MeterEquipmentCacheKey meterEquipmentCacheKey) {

    MeterEquipmentPlaceHolder placeHolder = threadLocal.get();
    if (placeHolder != null) {
      CompositeMeter meter = placeHolder.findEquipment(meterEquipmentCacheKey);
      if (meter != null) {
        // Wrapped as a one-element list marked HIT; a null meter falls through to the miss below.
        return new CacheValueReturn<CompositeMeter>(meter);
      }
    }
    return new CacheValueReturn<CompositeMeter>();
  }

  public void addValues(MeterEquipmentCacheKey meterEquipmentCacheKey, CompositeMeter foundmeter) {
    MeterEquipmentPlaceHolder placeHolder = threadLocal.get();

    if (placeHolder != null) {
      placeHolder.addEquipment(meterEquipmentCacheKey,foundmeter);
    }
  }

  protected void begin() {
    threadLocal.set(new MeterEquipmentPlaceHolder());
  }

  protected void end() {
    threadLocal.remove();

  }
}
