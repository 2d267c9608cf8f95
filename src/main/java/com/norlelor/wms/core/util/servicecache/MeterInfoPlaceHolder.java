/*
 * Stores meter lists per key and answers lookups by narrowing a stored list to the requested key's
 * meter number and date window. getMeter tries the exact key, then the site-only key, then
 * filters; an empty filter result is returned as null, the same as a missing entry.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

public class MeterInfoPlaceHolder {

  private Map<MeterInfoCacheKey,List<CompositeMeter>> hashMap;

  public MeterInfoPlaceHolder() {
    hashMap = new HashMap<MeterInfoCacheKey,List<CompositeMeter>>();
  }

  public List<CompositeMeter> getMeter(MeterInfoCacheKey meterInfoCacheKey) {
    List<CompositeMeter> meters = hashMap.get(meterInfoCacheKey);
    if (meters == null) {
      // Fallback lets a list cached under the site alone serve a more specific request. Example: a
      // list stored under site S1 with no meter number; a request for S1 and meter M7 misses the
      // exact key, finds that list, and filtering keeps only meters numbered M7.
      meters = hashMap.get(new MeterInfoCacheKey(meterInfoCacheKey.getDeliverySiteId()));
    }
    if (meters != null) {
      List<CompositeMeter> filteredMeters = filterWithinDates(meterInfoCacheKey, meters);
      if (filteredMeters.size() == 0) {
        return null;
      }
      return filteredMeters;
    }
    return null;
  }

  /**
   * First keeps meters whose number equals the key's meter number, if one is given. With both key
   * dates, keeps meters whose first counter lies inside the key window; with only a start date,
   * keeps meters whose counter period covers that start. With no start date the
   * meter-number-narrowed list is returned unchanged. Meters without counters are dropped in both
   * date branches.
   */
  private List<CompositeMeter> filterWithinDates(MeterInfoCacheKey meterInfoCacheKey, List<CompositeMeter> meters) {
     List<CompositeMeter> compositeMeters = new ArrayList<CompositeMeter>();
    try {
      if (!StringUtil.isBlank(meterInfoCacheKey.getMeterNo())) {
        List<CompositeMeter> metersTmp = new ArrayList<CompositeMeter>();
        for(CompositeMeter meter : meters) {
          if (meterInfoCacheKey.getMeterNo().equals(meter.getMeterBeanData().getMMeterNo())) {
            metersTmp.add(meter);
          }
        }
        // Reassigned so the date branches and the returns below all work on the narrowed list.
        meters = metersTmp;
      }
      if (meterInfoCacheKey.getStartDate() != null && meterInfoCacheKey.getEndDate() != null) {
        for (CompositeMeter meter : meters) {
          CompositeCounter counter = null;
          if (meter.getCounterMap().size() > 0) {
            // Only the first counter the map's values iterator yields decides whether the meter is
            // kept.
            counter = meter.getCounterMap().values().iterator().next();
            Date counterStartDate = DateUtil.parseSimpleDate(counter.getInstMeasurandBean().getImdStartDate());
            if (counter.getInstMeasurandBean().getImdEndDate() != null) {
              Date counterEndDate = DateUtil.parseSimpleDate(counter.getInstMeasurandBean().getImdEndDate());
              // Both counter ends must fall inside the key window: with a window of days 1 to 31,
              // a counter from day 5 to day 20 is kept, one from day 5 to day 40 is dropped.
              if (DateUtil.isInInterval(meterInfoCacheKey.getStartDate(), meterInfoCacheKey.getEndDate(), counterStartDate)
                  && DateUtil.isInInterval(meterInfoCacheKey.getStartDate(), meterInfoCacheKey.getEndDate(), counterEndDate)) {
                compositeMeters.add(meter);
              }
            } else {
              // An open-ended counter is kept when its start lies inside the key window.
              if (DateUtil.isInInterval(meterInfoCacheKey.getStartDate(), meterInfoCacheKey.getEndDate(), counterStartDate)
                  ) {
                compositeMeters.add(meter);
              }
            }
          }
        }
        return compositeMeters;
      } else if (meterInfoCacheKey.getStartDate() != null && meterInfoCacheKey.getEndDate() == null) {
        for (CompositeMeter meter : meters) {
          CompositeCounter counter = null;
          if (meter.getCounterMap().size() > 0) {
            counter = meter.getCounterMap().values().iterator().next();
            Date counterStartDate = DateUtil.parseSimpleDate(counter.getInstMeasurandBean().getImdStartDate());
            // This branch treats a blank end string as open-ended, whereas the two-date branch
            // only checks for null.
            if (!StringUtil.isBlank(counter.getInstMeasurandBean().getImdEndDate())) {
              Date counterEndDate = DateUtil.parseSimpleDate(counter.getInstMeasurandBean().getImdEndDate());
              if (DateUtil.isInInterval(counterStartDate, counterEndDate, meterInfoCacheKey.getStartDate())) {
                compositeMeters.add(meter);
              }
            } else {
              // An open-ended counter covers the key start when it began on or before it.
              if (counterStartDate.equals(meterInfoCacheKey.getStartDate())
                  || counterStartDate.before(meterInfoCacheKey.getStartDate())) {
                compositeMeters.add(meter);
              }
            }
          }
        }
        return compositeMeters;
      }
    } catch(NullPointerException e) {
      // Returns the list as it stands when the exception hit, narrowed by meter number if that
      // step finished, with no date filtering and any partial date result discarded.
      return meters;
    }
    return meters;
  }

  public void addMeter(MeterInfoCacheKey meterInfoCacheKey,List<CompositeMeter> foundmeters) {
    // Replaces any list under an equal key, meaning the same site id and meter number.
    hashMap.put(meterInfoCacheKey,foundmeters);
  }

  public  boolean hasMeter(MeterInfoCacheKey key) {
    // Exact-key check with no site-only fallback and no filtering.
    return hashMap.containsKey(key);
  }

}
