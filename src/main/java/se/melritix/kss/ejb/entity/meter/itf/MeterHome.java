/*
 * Declares the remote home of the Meter bean. create makes a new meter from a MeterBeanData and
 * findByPrimaryKey looks one up by its MeterPK, and both return the remote Meter view.
 */
package se.melritix.kss.ejb.entity.meter.itf;

/**
 * Home Interface for Enterprise Bean: Meter
 **/

public interface MeterHome extends javax.ejb.EJBHome
{
  public final static String COMP_NAME = "java:comp/env/ejb/MeterBean";
  public final static String JNDI_NAME = "ejb/entity/meter/Meter";

  public se.melritix.kss.ejb.entity.meter.itf.Meter create(se.melritix.kss.ejb.entity.meter.MeterBeanData data)
      throws javax.ejb.EJBException, java.rmi.RemoteException, javax.ejb.CreateException;

  public se.melritix.kss.ejb.entity.meter.itf.Meter findByPrimaryKey(se.melritix.kss.ejb.entity.meter.MeterPK key)
      throws java.rmi.RemoteException, javax.ejb.FinderException;
}
