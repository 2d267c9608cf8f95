/*
 * Remote lookup and factory interface for the entity. create builds one from a data holder, and
 * findByPrimaryKey returns one remote reference for a three-part key. findByMeterNo returns a
 * collection for a meter number, which findByMeterNoAndDate narrows by start date.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfPK;

public interface MeterCurrentTransfHome extends EJBHome
{
   /**
    * COMP_NAME is the lookup name in the component environment, and JNDI_NAME is the global
    * binding name; callers pick one by context.
    */
   public static final String COMP_NAME="java:comp/env/ejb/MeterCurrentTransfBean";
   public static final String JNDI_NAME="ejb/entity/metercurrenttransf/MeterCurrentTransf";
   public Collection findByMeterNo(String mctMeterNo)
      throws RemoteException, FinderException;
   public Collection findByMeterNoAndDate(String mctMeterNo, String mctStartDate)
      throws RemoteException, FinderException;
   public MeterCurrentTransf create(MeterCurrentTransfBeanData dataHolder)
      throws RemoteException, CreateException;
   public MeterCurrentTransf findByPrimaryKey(MeterCurrentTransfPK primaryKey)
      throws RemoteException, FinderException;
}
