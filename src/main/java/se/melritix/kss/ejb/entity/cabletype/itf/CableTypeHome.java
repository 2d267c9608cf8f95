/*
 * Remote home interface through which clients create a CableType from a cable type info string or
 * find one by CableTypePK; COMP_NAME and JNDI_NAME give the names this home is looked up under.
 */
package se.melritix.kss.ejb.entity.cabletype.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cabletype.CableTypePK;

public interface CableTypeHome
   extends EJBHome
{
   public static final String COMP_NAME = "java:comp/env/ejb/CableTypeBean";
   public static final String JNDI_NAME = "ejb/entity/cable/CableType";
   
   public CableType create(String cableTypeInfo)
      throws RemoteException, CreateException;

   public CableType findByPrimaryKey(CableTypePK objPk)
      throws RemoteException, FinderException;
}
