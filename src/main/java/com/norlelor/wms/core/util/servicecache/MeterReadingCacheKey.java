package com.norlelor.wms.core.util.servicecache;

import com.norlelor.wms.core.util.DateUtil;

import java.util.Date;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MeterReadingCacheKey {

  public enum CacheValueType {
    /**
     * REGULAR is the default unless a constructor sets another type.
     */
    REGULAR, // regular kind of cache behaviour, hit if key found, miss otherwise
    LATEST_VALUE, // behaves like a hit if at least one key is found, should be used when multiple keys are wanted. Returns a hit on all found keys, i.e. one or more
    ALL; // set when neither a meter number nor any date is given for the key
  }

  private String deliverySiteId = null;
  private String meterNumber = null;
  private Date fromDate = null;
  private Date toDate = null;
  private Date onDate = null;
  private CacheValueType cacheValueType = CacheValueType.REGULAR;

  /**
   * Constructor for MeterReadingCacheKey.
   * The reading date of the key, if given, is used as the onDate.
   * If neither a meter number nor a reading date is given, the cache value type is set to ALL.
   *
   * @param key values used for the cache key are deliverySiteId, meterNumber/serialNumber and reading date.
   *
   */
  public MeterReadingCacheKey(MeterReadingVO key) {
    // Empty strings become null so that "" and a missing value behave alike. Whitespace-only
    // strings are kept as they are.
    this.deliverySiteId = nullNotEmpty(key.getInstallationId());
    this.meterNumber = nullNotEmpty(key.getMeterNo());
    String dateStr = nullNotEmpty(key.getReadDt());
    if (dateStr != null) {
      this.onDate = DateUtil.parseSimpleDate(dateStr);
    }
    else {
      // onDate is always null here, so ALL depends only on the meter number being absent.
      if (this.meterNumber == null && this.onDate == null) {
        this.cacheValueType = CacheValueType.ALL;
      }
    }
  }

  /**
   * Constructor for MeterReadingCacheKey with an explicit cache value type.
   * The reading date of the key, if given, is used as the onDate.
   *
   * @param key values used for the cache key are deliverySiteId, meterNumber/serialNumber and reading date.
   * @param cacheValueType the cache value type of the key
   *
   */
  public MeterReadingCacheKey(MeterReadingVO key, CacheValueType cacheValueType) {
    this.deliverySiteId = nullNotEmpty(key.getInstallationId());
    this.meterNumber = nullNotEmpty(key.getMeterNo());
    String dateStr = nullNotEmpty(key.getReadDt());
    if (dateStr != null) {
      this.onDate = DateUtil.parseSimpleDate(dateStr);
    }
    // The given type is used as is, including null, with no ALL detection.
    this.cacheValueType = cacheValueType;
  }

  /**
   * Constructor for MeterReadingCacheKey.
   * It is important to note that the toDate and/or fromDate can be null as in the case when we
   * call get with a toDate but no fromDate. Null means to us that there is no limit to range.
   * This means that if fromDate and toDate are null we get all values.
   * If only fromDate is filled we get all values to the current date.
   * If only toDate is filled we get all values before this date to the beginning of wanted meterreading type.
   * If both are filled we get all values within that range.
   *
   * @param key values used for the cache key are deliverySiteId and meterNumber/serialNumber.
   * @param startInterval the fromDate of the key
   * @param endInterval the toDate of the key
   *
   */
  public MeterReadingCacheKey(MeterReadingVO key, String startInterval, String endInterval) {
    this.deliverySiteId = nullNotEmpty(key.getInstallationId());
    this.meterNumber = nullNotEmpty(key.getMeterNo());
    String startIntervalStr = nullNotEmpty(startInterval);
    if (startIntervalStr != null) {
      this.fromDate = DateUtil.parseSimpleDate(startIntervalStr);
    }
    String endIntervalStr = nullNotEmpty(endInterval);
    if (endIntervalStr != null) {
      this.toDate = DateUtil.parseSimpleDate(endIntervalStr);
    }
    else {
      // ALL is checked only when the end interval is missing. A key with only a toDate and no
      // meter number stays REGULAR, since toDate is set in the other branch.
      if (this.meterNumber == null && this.fromDate == null && this.toDate == null) {
        this.cacheValueType = CacheValueType.ALL;
      }
    }
  }

  public String getDeliverySiteId() {
    return deliverySiteId;
  }

  public String getMeterNumber() {
    return meterNumber;
  }

  public Date getFromDate() {
    return fromDate;
  }

  public Date getToDate() {
    return toDate;
  }

  public Date getOnDate() {
    return onDate;
  }

  public CacheValueType getCacheValueType() {
    return cacheValueType;
  }

  /**
   * Only the empty string is mapped to null; null input passes through unchanged.
   */
  private String nullNotEmpty(String string) {
    return "".equals(string) ? null : string;
  }
}
