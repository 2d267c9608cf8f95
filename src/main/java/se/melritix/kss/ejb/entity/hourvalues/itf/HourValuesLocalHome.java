/*
 * Local home for HourValues: it creates an entity from an HourValuesBeanData or finds one by
 * HourValuesPK, and returns the HourValuesLocal view. Neither method declares RemoteException.
 */
package se.melritix.kss.ejb.entity.hourvalues.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.hourvalues.HourValuesBeanData;
import se.melritix.kss.ejb.entity.hourvalues.HourValuesPK;

/**
 * Local home interface for HourValues.
 */
public interface HourValuesLocalHome
   extends EJBLocalHome
{
   /**
    * Lookup names for the local view, kept separate from the remote home's names.
    */
   static final String COMP_NAME="java:comp/env/ejb/HourValuesBeanLocal";
   static final String JNDI_NAME="ejb/entity/hourvalues/HourValuesLocal";

   HourValuesLocal create(HourValuesBeanData dataHolder)
      throws CreateException;

   HourValuesLocal findByPrimaryKey(HourValuesPK primaryKey)
      throws FinderException;
}
