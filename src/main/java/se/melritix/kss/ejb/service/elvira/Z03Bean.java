/*
 * Adds a system id string, empty by default, and a force flag, false by default, to the inherited
 * Z0Bean properties, and stores and returns both unchanged.
 */
package se.melritix.kss.ejb.service.elvira;

public class Z03Bean extends Z0Bean {

  private String system_id = "";
  private boolean force = false;

  public Z03Bean () {}

  public void setSystemId(final String value) { system_id = value; }

  public String getSystemId() { return system_id; }

  public void setForce(final boolean value) { force = value; }

  public boolean getForce() { return force; }

}
