package se.melritix.kss.ejb.entity.serviscabletype.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData;

/**
 * Remote component interface. Every call may cross RMI, so each method declares RemoteException.
 * getData and setData move all fields in one holder instead of one remote call per field.
 */
public interface ServisCableType extends EJBObject {

      public void setData(ServisCableTypeBeanData dataHolder)
	  throws RemoteException;

      public ServisCableTypeBeanData getData()
		 throws RemoteException;

      /**
       * Accessor method for sctCableType
       *
       */
      public String getSctCableType()
        throws RemoteException;

      /**
       * Set accessor method for sctCableType
       *
       */
      public void setSctCableType(String value)
        throws RemoteException;

      /**
       * Accessor method for dummy
       *
       */
      public String getDummy()
        throws RemoteException;

      /**
       * Set accessor method for dummy
       *
       */
      public void setDummy(String value)
        throws RemoteException;

}
