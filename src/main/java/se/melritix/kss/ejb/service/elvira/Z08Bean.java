/*
 * Adds one meter number string, empty by default, to the inherited Z0Bean properties.
 */
package se.melritix.kss.ejb.service.elvira;

public class Z08Bean extends Z0Bean {

  private String meter_no = "";

  public Z08Bean () {}

  public void setMeterNo(final String value) { meter_no = value; }

  public String getMeterNo() { return meter_no; }

}
