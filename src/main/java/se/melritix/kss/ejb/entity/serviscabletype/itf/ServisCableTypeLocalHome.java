/*
 * Local home for the same entity, for callers in the same container. It is looked up under its own
 * COMP_NAME or JNDI_NAME, returns ServisCableTypeLocal objects, and throws only create and finder
 * errors, never RemoteException.
 */
package se.melritix.kss.ejb.entity.serviscabletype.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData;
import se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypePK;

public interface ServisCableTypeLocalHome extends EJBLocalHome {
   public static final String COMP_NAME =
      "java:comp/env/ejb/ServisCableTypeBeanLocal";
   public static final String JNDI_NAME =
      "ejb/entity/serviscabletype/ServisCableTypeLocal";
   public ServisCableTypeLocal create(ServisCableTypeBeanData dataHolder)
      throws CreateException;
   public ServisCableTypeLocal findByPrimaryKey(ServisCableTypePK primaryKey)
      throws FinderException;
}
