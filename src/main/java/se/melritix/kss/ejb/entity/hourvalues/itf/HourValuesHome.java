/*
 * Remote home for HourValues: it creates an entity from an HourValuesBeanData or finds one by
 * HourValuesPK, and returns the remote HourValues view.
 */
package se.melritix.kss.ejb.entity.hourvalues.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.hourvalues.HourValuesBeanData;
import se.melritix.kss.ejb.entity.hourvalues.HourValuesPK;

/**
 * Home interface for HourValues.
 */
public interface HourValuesHome
   extends EJBHome
{
   /**
    * COMP_NAME is the component-environment reference and JNDI_NAME is the global lookup name.
    */
   static final String COMP_NAME="java:comp/env/ejb/HourValuesBean";
   static final String JNDI_NAME="ejb/entity/hourvalues/HourValues";

   HourValues create(HourValuesBeanData dataHolder)
      throws RemoteException, CreateException;

   HourValues findByPrimaryKey(HourValuesPK primaryKey)
      throws RemoteException, FinderException;
}
