/*
 * Declares the local home of the Meter bean. create builds a new meter from a MeterBeanData and
 * findByPrimaryKey looks one up by MeterPK, both returning the local MeterLocal view without
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.meter.itf;

/**
* Local Home Interface for Enterprise Bean: MeterLocal
 **/
public interface MeterLocalHome extends javax.ejb.EJBLocalHome
{
  public final static String COMP_NAME = "java:comp/env/ejb/MeterBeanLocal";
  public final static String JNDI_NAME = "ejb/entity/meter/MeterLocal";

	public se.melritix.kss.ejb.entity.meter.itf.MeterLocal create(se.melritix.kss.ejb.entity.meter.MeterBeanData data)
	throws javax.ejb.EJBException,
	javax.ejb.CreateException;

	public se.melritix.kss.ejb.entity.meter.itf.MeterLocal findByPrimaryKey(se.melritix.kss.ejb.entity.meter.MeterPK key)
	throws javax.ejb.FinderException;

}
