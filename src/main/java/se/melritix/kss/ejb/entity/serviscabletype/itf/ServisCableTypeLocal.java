package se.melritix.kss.ejb.entity.serviscabletype.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.serviscabletype.ServisCableTypeBeanData;

/**
 * Local counterpart of ServisCableType for callers in the same container. It has the same
 * operations without RemoteException, and arguments are passed by reference.
 */
public interface ServisCableTypeLocal extends EJBLocalObject {

      public void setData(ServisCableTypeBeanData dataHolder);

      public ServisCableTypeBeanData getData();

      /**
       * Accessor method for sctCableType
       *
       */
      public String getSctCableType();

      /**
       * Set accessor method for sctCableType
       *
       */
      public void setSctCableType(String value);

      /**
       * Accessor method for dummy
       *
       */
      public String getDummy();

      /**
       * Set accessor method for dummy
       *
       */
      public void setDummy(String value);

}
