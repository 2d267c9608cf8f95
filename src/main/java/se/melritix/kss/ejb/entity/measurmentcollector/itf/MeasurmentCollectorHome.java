/*
 * Remote home for MeasurmentCollector entities: create builds a new entity from a
 * MeasurmentCollectorBeanData holder and findByPrimaryKey looks one up by MeasurmentCollectorPK,
 * both returning the remote interface. COMP_NAME is the component-environment lookup name and
 * JNDI_NAME the plain JNDI name.
 */
package se.melritix.kss.ejb.entity.measurmentcollector.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorPK;

public interface MeasurmentCollectorHome extends EJBHome {
  public static final String COMP_NAME = "java:comp/env/ejb/MeasurmentCollectorBean";
  public static final String JNDI_NAME = "ejb/entity/measurmentcollector/MeasurmentCollector";



  public MeasurmentCollector create(MeasurmentCollectorBeanData dataHolder) throws RemoteException, CreateException;



  public MeasurmentCollector findByPrimaryKey(MeasurmentCollectorPK primaryKey) throws RemoteException, FinderException;

}
