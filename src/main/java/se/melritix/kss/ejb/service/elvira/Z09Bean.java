/*
 * Adds a single force flag, false until setForce is called, to the inherited Z0Bean properties.
 */
package se.melritix.kss.ejb.service.elvira;

public class Z09Bean extends Z0Bean {

  private boolean force = false;

  public Z09Bean () {}

  public void setForce(final boolean value) { force = value; }

  public boolean getForce() { return force; }

}
