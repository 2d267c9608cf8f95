/*
 * Local counterpart of the remote cable type home: callers in the same container create or find
 * CableTypeLocal objects without RemoteException, looking this home up under the COMP_NAME or
 * JNDI_NAME declared here.
 */
package se.melritix.kss.ejb.entity.cabletype.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.cabletype.CableTypePK;

public interface CableTypeHomeLocal
   extends EJBLocalHome
{
   public static final String COMP_NAME = "java:comp/env/ejb/CableTypeBeanLocal";
   public static final String JNDI_NAME = "ejb/entity/cabletype/CableTypeLocal";
   
   public CableTypeLocal create(String cableTypeInfo)
      throws CreateException;

   public CableTypeLocal findByPrimaryKey(CableTypePK objPk)
      throws FinderException;
}
