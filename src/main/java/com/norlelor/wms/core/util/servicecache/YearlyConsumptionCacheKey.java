package com.norlelor.wms.core.util.servicecache;

/**
 * Key of the yearly consumption cache: an installation and the from date (as text) the
 * consumptions are asked for.
 */
public class YearlyConsumptionCacheKey {

  private String installationId;
  /**
   * Compared as text, so the same day written in two formats gives two different keys and two
   * cache entries.
   */
  private String fromDate;

  public YearlyConsumptionCacheKey(String installationId, String fromDate) {
    this.installationId = installationId;
    this.fromDate = fromDate;
  }

  public String getInstallationId() {
    return installationId;
  }

  public String getFromDate() {
    return fromDate;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    YearlyConsumptionCacheKey that = (YearlyConsumptionCacheKey) o;

    if (installationId != null ? !installationId.equals(that.installationId) : that.installationId != null)
      return false;
    // A null from date equals only another null from date.
    if (fromDate != null ? !fromDate.equals(that.fromDate) : that.fromDate != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    int result = installationId != null ? installationId.hashCode() : 0;
    // A null part hashes to 0; the two hashes are combined with factor 31, as in
    // MeterEquipmentCacheKey.
    result = 31 * result + (fromDate != null ? fromDate.hashCode() : 0);
    return result;
  }
}
