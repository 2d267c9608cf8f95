/*
 * Maps the three slots of FocusDAOFactory to three address DAOs: CAB to OracleCABAddressDAO,
 * Elegans to OracleAddressDAO, and internal to OracleWMSAddressDAO. Each call builds a new
 * instance.
 */
package se.melritix.kss.ejb.dao.customer;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.FocusDAOFactory;

public class AddressDAOFactory extends FocusDAOFactory {


   @Override
   protected BaseDAOItf getCABDAO() {
     return (BaseDAOItf)new OracleCABAddressDAO();
   }

   @Override
   protected BaseDAOItf getElegansDAO() {
     return (BaseDAOItf)new OracleAddressDAO();
   }
   
   @Override
   protected BaseDAOItf getInternalDAO() {
     return (BaseDAOItf)new OracleWMSAddressDAO();
   }

}
