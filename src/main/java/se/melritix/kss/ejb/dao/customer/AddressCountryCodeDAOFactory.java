/*
 * Fills the three slots of FocusDAOFactory. The CAB and internal slots both get a new
 * OracleCABAddressCountryCodeDAO, and the Elegans slot gets an OracleAddressCountryCodeDAO. A
 * fresh instance is created on every call.
 */
package se.melritix.kss.ejb.dao.customer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class AddressCountryCodeDAOFactory extends FocusDAOFactory {

  @Override
  protected BaseDAOItf getCABDAO() {
     return (BaseDAOItf)new OracleCABAddressCountryCodeDAO();
  }

  @Override
  protected BaseDAOItf getElegansDAO() {
	  return (BaseDAOItf)new OracleAddressCountryCodeDAO();
  }

  @Override
  protected BaseDAOItf getInternalDAO() {
	  return (BaseDAOItf)new OracleCABAddressCountryCodeDAO();
  }

}
