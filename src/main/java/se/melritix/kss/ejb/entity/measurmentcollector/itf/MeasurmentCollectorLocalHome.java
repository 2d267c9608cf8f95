/*
 * Local home for MeasurmentCollector entities, mirroring the remote home without RemoteException:
 * create takes a MeasurmentCollectorBeanData holder, findByPrimaryKey a MeasurmentCollectorPK, and
 * both return MeasurmentCollectorLocal. Its COMP_NAME and JNDI_NAME differ from the remote home's
 * by a Local suffix.
 */
package se.melritix.kss.ejb.entity.measurmentcollector.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorPK;

public interface MeasurmentCollectorLocalHome extends EJBLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/MeasurmentCollectorBeanLocal";
  public static final String JNDI_NAME = "ejb/entity/measurmentcollector/MeasurmentCollectorLocal";


  public MeasurmentCollectorLocal create(MeasurmentCollectorBeanData dataHolder) throws CreateException;



  public MeasurmentCollectorLocal findByPrimaryKey(MeasurmentCollectorPK primaryKey) throws FinderException;

}
