/*
 * Measures wall-clock intervals in milliseconds using System.currentTimeMillis. start records the
 * start, mark or end records the end, and -1 in either field means unset. Reading a duration first
 * fills any unset time with the current moment and then subtracts. saveResult stores a copy of the
 * current times under a name in a map created on first use, and reset keeps that map unless told
 * to clear it. main runs a two-lap demonstration.
 */
package com.lannezo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 *
 * StopWatch - type class. Uses system clock to measure time.
 *
 *
 */
public class StopWatch implements Cloneable {

  private long startTime = -1L;
  private long endTime = -1L;
  private long duration;
  private HashMap results = null;
  private static final SimpleDateFormat DATE_TIME_FORMAT = new
      SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public StopWatch() {}

  /**
   * Constructor used by the clone method.
   * @param startTime Start time
   * @param endTime End time
   */
  public StopWatch(long startTime, long endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.duration = endTime - startTime;
  }

  public void start() {
    this.startTime = System.currentTimeMillis();
  }

  public void mark() {
    this.endTime = System.currentTimeMillis();
  }

  public void end() {
    this.endTime = System.currentTimeMillis();
  }

  public void markAndSave(String resultName) {
    this.endTime = System.currentTimeMillis();
    saveResult(resultName);
  }

  /**
   * Reading fills in unset times, so it changes state. If the watch started at 1000 with no mark
   * and is read at 1500, endTime becomes 1500, and this read and every later read give 500.
   */
  public long getDurationInMillis() {
    ensureNotNullResult();

    duration = endTime - startTime;

    return duration;
  }

  public long getStartTimeInMillis() {
    return startTime;
  }

  public long getEndTimeInMillis() {
    return endTime;
  }

  private void ensureNotNullResult() {
    if (startTime < 0) {
      startTime = System.currentTimeMillis();
    }
    if (endTime < 0) {
      endTime = System.currentTimeMillis();
    }
  }

  public double getDurationInSeconds() {
    return getDurationInMillis() / 1000d;
  }

  public double getDurationInMinutes() {
    return getDurationInMillis() / 1000d / 60d;
  }

  /**
   * An unset time of -1 formats as one millisecond before the epoch. The fallback text appears
   * only if formatting throws.
   */
  public String getStartDateTime() {
    try {
      return DATE_TIME_FORMAT.format(new Date(startTime));
    } catch (Exception e) {
      return "No valid time set.";
    }
  }

  public String getEndDateTime() {
    try {
      return DATE_TIME_FORMAT.format(new Date(endTime));
    } catch (Exception e) {
      return "No valid time set.";
    }
  }

  /**
   * Resets the timer to zero, optionally clearing the saved results.
   */
  public void reset(boolean resetResults) {
    // Resets to -1, the unset marker, so a duration read before start or mark is measured from now.
    this.startTime = -1L;
    this.endTime = -1L;
    this.duration = 0L;

    if (resetResults) {
      results = null;
    }
  }

  public void resetAndStart() {
    reset();
    start();
  }

  /**
   * Resets the timer to zero, keeping the saved results.
   */
  public void reset() {
    reset(false);
  }

  /**
   * The snapshot is a clone, so later start, mark or reset calls leave the saved times unchanged.
   * Saving again under the same name replaces the earlier snapshot.
   */
  public void saveResult(String resultName) {
    if (results == null) {
      results = new HashMap(4);
    }

    results.put(resultName, this.clone());
  }

  /**
   * Saving before resetting keeps the finished lap's times in the snapshot.
   */
  public void saveResultAndReset(String resultName) {
    saveResult(resultName);
    reset();
  }

  /**
   * Call this only after some saveResult, because before that results is null and the lookup
   * throws NullPointerException. An unknown name returns null.
   */
  public StopWatch getSavedResult(String resultName) {
    return (StopWatch) results.get(resultName);
  }

  @Override
  public Object clone() {
    // Copies only the two times, so saved results are not carried into the copy.
    return new StopWatch(this.startTime, this.endTime);
  }

  public static void main(String[] args) {
    StopWatch st = new StopWatch();

    st.start();
    sleep(3450);
    st.mark();
    // Lap A of about 3450 ms is saved and the times are cleared, so the second lap measures about
    // 2000 ms on its own.
    st.saveResultAndReset("A");
    st.start();
    sleep(2000);
    st.mark();

    printTestInfo(st);
    printTestInfo(st.getSavedResult("A"));
  }

  private static void sleep(long napTime) {
    try {
      Thread.sleep(napTime);
    } catch (InterruptedException e) {
      XDINCommonLogHandler.error("com.lannezo.util.StopWatch", false, e);
    }
  }

  private static void printTestInfo(StopWatch st) {
    // Test the values
    XDINCommonLogHandler.debug("com.lannezo.util.StopWatch", true, "st.getDurationInSeconds() = " + st.getDurationInSeconds() );
    XDINCommonLogHandler.debug("com.lannezo.util.StopWatch", true, "st.getStartDateTime() = " + st.getStartDateTime() );
    XDINCommonLogHandler.debug("com.lannezo.util.StopWatch", true, "st.getEndDateTime() = " + st.getEndDateTime() );
    XDINCommonLogHandler.debug("com.lannezo.util.StopWatch", true, "st.getDurationInMillis() = " + st.getDurationInMillis() );
  }

}
