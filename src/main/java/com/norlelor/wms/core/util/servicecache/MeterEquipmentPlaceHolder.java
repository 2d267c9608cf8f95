/*
 * Holds the per-thread map that MeterEquipmentCacheService reads and writes, one meter per key.
 */
package com.norlelor.wms.core.util.servicecache;

import java.util.HashMap;
import java.util.Map;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

public class MeterEquipmentPlaceHolder {

    private Map<MeterEquipmentCacheKey,CompositeMeter> consumptionMap;

  public MeterEquipmentPlaceHolder() {
    consumptionMap = new HashMap<MeterEquipmentCacheKey,CompositeMeter>();
  }

  public CompositeMeter findEquipment(MeterEquipmentCacheKey meterEquipmentCacheKey) {
    // Null means the key is absent or null was stored; the service treats both as a miss.
    return consumptionMap.get(meterEquipmentCacheKey);
  }

   public void addEquipment(MeterEquipmentCacheKey meterEquipmentCacheKey, CompositeMeter foundmeter) {
    // A later put under an equal key replaces the earlier meter.
    consumptionMap.put(meterEquipmentCacheKey,foundmeter);
  }
}
