/*
 * Key for cached meter lists, built either from a delivery point's first meter or from a site id
 * alone. Equality and hash use only the site id and meter number, so keys that differ only in
 * dates hit the same map entry; MeterInfoPlaceHolder reads the dates afterwards to filter the
 * stored list.
 */
package com.norlelor.wms.core.util.servicecache;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityMeter;

import java.util.Date;

public class MeterInfoCacheKey {

  private String deliverySiteId;
  private String meterNo;
  private Date startDate;
  private Date endDate;


  public MeterInfoCacheKey(ServiceDeliveryPoint<ElectricityMeter>meterBeanData) {
    this.deliverySiteId = meterBeanData.getDeliverySiteId();
    // With no meters, meterNo and both dates stay null, so this key equals the site-only key made
    // by the other constructor.
    if (meterBeanData.getMeters() != null && meterBeanData.getMeters().size() > 0) {
      this.meterNo = meterBeanData.getMeters().get(0).getMeterNo();
      this.startDate = meterBeanData.getMeters().get(0).getStartDate();
      this.endDate = meterBeanData.getMeters().get(0).getEndDate();
    }
  }

  /**
   * Site-only key, also built by MeterInfoPlaceHolder as a fallback lookup when a more specific
   * key finds nothing.
   */
  public MeterInfoCacheKey(String deliverySiteId) {
    this.deliverySiteId = deliverySiteId;
  }

  public String getDeliverySiteId() {
    return deliverySiteId;
  }

  public String getMeterNo() {
    return meterNo;
  }

  public Date getStartDate() {
    return startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MeterInfoCacheKey that = (MeterInfoCacheKey) o;

    // Two null site ids count as equal, as do two null meter numbers below.
    if (deliverySiteId != null ? !deliverySiteId.equals(that.deliverySiteId) : that.deliverySiteId != null)
      return false;
    if (meterNo != null ? !meterNo.equals(that.meterNo) : that.meterNo != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = deliverySiteId != null ? deliverySiteId.hashCode() : 0;
    result = 31 * result + (meterNo != null ? meterNo.hashCode() : 0);
    return result;
  }
}
