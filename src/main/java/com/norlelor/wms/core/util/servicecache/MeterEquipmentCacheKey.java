package com.norlelor.wms.core.util.servicecache;

import java.util.Date;

/**
 * Key of the meter equipment cache: an installation and the date the equipment is asked for.
 */
public class MeterEquipmentCacheKey {

  private String installationId;
  /**
   * The Date is kept as given. Changing it after the key is in a cache changes its hash, and the
   * entry can no longer be found.
   */
  private Date date;

  public MeterEquipmentCacheKey(String installationId, Date date) {
    this.installationId = installationId;
    this.date = date;
  }

  public String getInstallationId() {
    return installationId;
  }

  public Date getDate() {
    return date;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MeterEquipmentCacheKey that = (MeterEquipmentCacheKey) o;

    if (installationId != null ? !installationId.equals(that.installationId) : that.installationId != null)
      return false;
    // Dates compare to the millisecond, so two times on the same day are different keys.
    if (date != null ? !date.equals(that.date) : that.date != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = installationId != null ? installationId.hashCode() : 0;
    // A null part hashes to 0 and equals only null.
    result = 31 * result + (date != null ? date.hashCode() : 0);
    return result;
  }
}
