package com.norlelor.wms.core.util.servicecache;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used as return value from cache.
 * Takes a type for the list of cached values.
 * Keeps track of whether or not the check for cached values was a miss or hit
 * Holds the list of cached values (could be a single value or empty if no hit)
 */
public class CacheValueReturn<T> {
  /**
   * Enum used to track in the invokee whether a cache check was a hit or a miss
   */
  public enum CacheHitType {
    MISS, HIT;
  }

  private CacheHitType cacheHitType;
  private List<T> values;

  /**
   * Used to create a return for when you have a list of values to be returned
   * @param values the list of values that the method should return
   */
  public CacheValueReturn(List<T> values) {
    // Stores the caller's list reference, so later changes to that list show through this result.
    this.cacheHitType = CacheHitType.HIT;
    this.values = values;
  }

  /**
   * Used to create a return for when you have a single value
   * When a single value is received a list is created and the given value is placed in it.
   * @param value the single value that the method should return, may be null
   */
  public CacheValueReturn(T value) {
    this.cacheHitType = CacheHitType.HIT;
    this.values = new ArrayList<T>();
    // A null value still gives a HIT, with an empty list, not a MISS.
    if (value != null) {
      values.add(value);
    }
  }

  /**
   * Used to create a miss return
   */
  public CacheValueReturn() {
    // A miss always carries an empty list, never null, so callers can iterate without a null
    // check.
    this.cacheHitType = CacheHitType.MISS;
    this.values = new ArrayList<T>();;
  }

  public CacheHitType getCacheHitType() {
    return cacheHitType;
  }

  /**
   * Gets the list of values regardless of whether the CacheType is set to HIT or MISS
   * @return the list of values in the cache result
   */
  public List<T> getValues() {
    return this.values;
  }

  /**
   * Gets the singular value in the "values" list
   * @return the first and only value in the list if it is of size 1, otherwise null
   */
  public T getValue() {
    // Returns null both for an empty list and for a list of two or more values, so null does not
    // tell a miss from a multi-value hit; check getCacheHitType() and getValues() for that.
    if (this.values != null && this.values.size() == 1) {
      return this.values.get(0);
    }
    return null;
  }

}
