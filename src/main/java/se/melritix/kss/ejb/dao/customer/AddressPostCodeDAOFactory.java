/*
 * Fills the three slots of FocusDAOFactory. CAB gets OracleCABAddressPostCodeDAO, Elegans gets
 * OracleAddressPostCodeDAO, and internal gets OracleWMSAddressPostCodeDAO, each newly created per
 * call.
 */
package se.melritix.kss.ejb.dao.customer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class AddressPostCodeDAOFactory extends FocusDAOFactory {

   @Override
   protected BaseDAOItf getCABDAO() {
     return (BaseDAOItf)new OracleCABAddressPostCodeDAO();
   }

   @Override
   protected BaseDAOItf getElegansDAO() {
	   return (BaseDAOItf)new OracleAddressPostCodeDAO();
   }

   @Override
   protected BaseDAOItf getInternalDAO() {
	   return (BaseDAOItf)new OracleWMSAddressPostCodeDAO();
   }

}
