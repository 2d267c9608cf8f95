/*
 * Remote home for the ServisCableType entity. Clients look it up under JNDI_NAME or COMP_NAME,
 * then create an entity from a ServisCableTypeBeanData holder or find one by its
 * ServisCableTypePK. Each call can raise RemoteException as well as its create or finder error.
 */
package se.melritix.kss.ejb.entity.serviscabletype.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData;
import se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypePK;

public interface ServisCableTypeHome extends EJBHome {
   public static final String COMP_NAME =
      "java:comp/env/ejb/ServisCableTypeBean";
   public static final String JNDI_NAME =
      "ejb/entity/serviscabletype/ServisCableType";
   public ServisCableType create(ServisCableTypeBeanData dataHolder)  
      throws RemoteException, CreateException;
   public ServisCableType findByPrimaryKey(ServisCableTypePK primaryKey)  
      throws RemoteException, FinderException;
}
