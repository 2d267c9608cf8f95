/*
 * Holds one record as plain string and flag properties added to those inherited from Z0Bean.
 * Nothing here validates, parses or derives a value, so each getter returns what its setter last
 * stored. Each reading property comes as a previous/actual pair, and each pair exists twice: once
 * without a suffix and once with suffix 2. The two sets are kept in separate fields that never
 * affect each other. Callers fill the bean through setters after the no-argument constructor and
 * read it back through getters, in any order.
 */
package se.melritix.kss.ejb.service.elvira;

public class MsconsBean extends Z0Bean {

  /**
   * Every string property here starts as an empty string, so a getter called before its setter
   * returns "" rather than null. Passing null to a setter replaces that default, and the getter
   * then returns null.
   */
  private String contact_name = "";
  private String contact_tele = "";
  private String contact_email = "";
  private String reason_reading = "";
  /**
   * Two collector values are kept, one without a suffix and one with suffix 2, matching the two
   * reading sets below.
   */
  private String meter_data_collector = "";
  private String meter_data_collector2 = "";
  /**
   * The unsuffixed prev/act fields and the fields ending in 2 form two independent sets, so
   * setting prevCountType leaves prevCountType2 untouched, and the reverse.
   */
  private String prev_count_type = "";
  private String act_count_type = "";
  private String prev_count_type2 = "";
  private String act_count_type2 = "";
  /**
   * Dates, readings and method codes are stored as text with no format check. For example,
   * setPrevReadingDate accepts any string and getPrevReadingDate returns it unchanged.
   */
  private String prev_reading_date = "";
  private String act_reading_date = "";
  private String prev_reading_date2 = "";
  private String act_reading_date2 = "";
  private String prev_meter_reading = "";
  private String act_meter_reading = "";
  private String prev_meter_reading2 = "";
  private String act_meter_reading2 = "";
  private String prev_read_method = "";
  private String act_read_method = "";
  private String prev_read_method2 = "";
  private String act_read_method2 = "";
  private String period_cons = "";
  private String period_cons2 = "";
  /**
   * Starts false and changes only through setEndMsCons.
   */
  private boolean endMsCons = false;
  /**
   * Unlike the string fields above, this starts as null, so getIsCopy returns null until setIsCopy
   * is called. Any caller comparing its value must allow for that.
   */
  private String isCopy  = null;
  private String test;

  /**
   * Leaves all fields at their declared defaults: empty strings, false for the flag and null for
   * isCopy.
   */
  public MsconsBean () {}

  public void setContactName(final String value) { contact_name = value; }

  public String getContactName() { return contact_name; }

  public void setContactTele(final String value) { contact_tele = value; }

  public String getContactTele() { return contact_tele; }

  public void setContactEmail(final String value) { contact_email = value; }

  public String getContactEmail() { return contact_email; }

  public void setReasonReading(final String value) { reason_reading = value; }

  public String getReasonReading() { return reason_reading; }

  public String getMeterDataCollector() { return meter_data_collector; }

  public void setMeterDataCollector(final String value) {
    meter_data_collector = value;
  }

  public String getMeterDataCollector2() { return meter_data_collector2; }

  public void setMeterDataCollector2(final String value) {
    meter_data_collector2 = value;
  }

  public void setActCountType(final String value) { act_count_type = value; }

  public String getActCountType() { return act_count_type; }

  public void setPrevCountType2(final String value) { prev_count_type2 = value; }

  public String getPrevCountType2() { return prev_count_type2; }

  public void setActCountType2(final String value) { act_count_type2 = value; }

  public String getActCountType2() { return act_count_type2; }

  public void setPrevCountType(final String value) { prev_count_type = value; }

  public String getPrevCountType() { return prev_count_type; }

  public void setPeriodCons(final String value) { period_cons = value; }

  public String getPeriodCons() { return period_cons; }

  public void setPeriodCons2(final String value) { period_cons2 = value; }

  public String getPeriodCons2() { return period_cons2; }

  public void setPrevReadingDate(final String value) { prev_reading_date = value; }

  public String getPrevReadingDate() { return prev_reading_date; }

  public void setActReadingDate(final String value) { act_reading_date = value; }

  public String getActReadingDate() { return act_reading_date; }

  public void setPrevMeterReading(final String value) { prev_meter_reading = value; }

  public String getPrevMeterReading() { return prev_meter_reading; }

  public void setActMeterReading(final String value) { act_meter_reading = value; }

  public String getActMeterReading() { return act_meter_reading; }

  public void setPrevReadMethod(final String value) { prev_read_method = value; }

  public String getPrevReadMethod() { return prev_read_method; }

  public void setActReadMethod(final String value) { act_read_method = value; }

  public String getActReadMethod() { return act_read_method; }

  public void setPrevReadingDate2(final String value) { prev_reading_date2 = value; }

  public String getPrevReadingDate2() { return prev_reading_date2; }

  public void setActReadingDate2(final String value) { act_reading_date2 = value; }

  public String getActReadingDate2() { return act_reading_date2; }

  public void setPrevMeterReading2(final String value) { prev_meter_reading2 = value; }

  public String getPrevMeterReading2() { return prev_meter_reading2; }

  public void setActMeterReading2(final String value) { act_meter_reading2 = value; }

  public String getActMeterReading2() { return act_meter_reading2; }

  public void setPrevReadMethod2(final String value) { prev_read_method2 = value; }

  public String getPrevReadMethod2() { return prev_read_method2; }

  public void setActReadMethod2(final String value) { act_read_method2 = value; }

  public String getActReadMethod2() { return act_read_method2; }

  /**
   * Uses the get prefix rather than is for a boolean and returns the stored flag as it is.
   */
  public boolean getEndMsCons() { return endMsCons; }

  public void setEndMsCons(final boolean value) { endMsCons = value; }

  /**
   * Returns null, not an empty string, if setIsCopy has never been called.
   */
  public String getIsCopy() { return isCopy; }

  public void setIsCopy(final String value) { isCopy = value; }
}
