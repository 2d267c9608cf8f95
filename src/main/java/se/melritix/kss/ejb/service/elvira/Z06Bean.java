/*
 * Holds the inherited Z0Bean properties plus nine string properties, all empty by default and
 * stored without checks. These are a first reading, a tariff code, an installation status, a
 * priority, a read frequency, and separate old number and old constant values for slots 1 and 2.
 * Unlike Z04Bean and Z05Bean, it has no method to copy values from a Z03Bean, so each property is
 * filled only through its own setter.
 */
package se.melritix.kss.ejb.service.elvira;

public class Z06Bean extends Z0Bean {

  private String first_reading = "";
  private String tariff_code = "";
  private String inst_status = "";
  private String prio = "";
  private String read_freq = "";
  /**
   * Slot 1 and slot 2 old values are separate fields, so setting numberOld1 leaves numberOld2
   * unchanged.
   */
  private String numberOld1 = "";
  private String numberOld2 = "";
  private String constantOld1 = "";
  private String constantOld2 = "";

   public Z06Bean () {}

  public void setFirstReading(final String value) { first_reading = value; }

  public String getFirstReading() { return first_reading; }

  public void setTariffCode(final String value) { tariff_code = value; }

  public String getTariffCode() { return tariff_code; }

  public void setInstStatus(final String value) { inst_status = value; }

  public String getInstStatus() { return inst_status; }

  public void setPrio(final String value) { prio = value; }

  public String getPrio() { return prio; }

  public void setReadFreq(final String value) { read_freq = value; }

  public String getReadFreq() { return read_freq; }

  public void setNumberOld1(final String value) { numberOld1 = value; }

  public String getNumberOld1() { return numberOld1; }

  public void setNumberOld2(final String value) { numberOld2 = value; }

  public String getNumberOld2() { return numberOld2; }

  public void setConstantOld1(final String value) { constantOld1 = value; }

  public String getConstantOld1() { return constantOld1; }

  public void setConstantOld2(final String value) { constantOld2 = value; }

  public String getConstantOld2() { return constantOld2; }
}
