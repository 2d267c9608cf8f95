package se.melritix.kss.ejb.entity.cabletype.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cabletype.CableTypeBeanData;

/**
 * This is the CableType ejb remote interface.
 */
public interface CableType
   extends EJBObject
{
   /**
    * Gets the cable type data object for this cable type.
    * @return Cable type data object for this object
    * @throws RemoteException if remote communication fail
    */
   public CableTypeBeanData getData()
      throws RemoteException;

   /**
    * Sets the cable type data object for this cable type.
    * @param dataHolder Cable type data object for this or <code>null</code>.
    * @throws RemoteException if remote communication fail.
    */
   public void setData(CableTypeBeanData dataHolder)
      throws RemoteException;

}
