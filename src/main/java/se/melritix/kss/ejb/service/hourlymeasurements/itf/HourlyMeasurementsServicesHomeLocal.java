/*
 * Local home for callers in the same server. Its create returns the local interface and throws no
 * RemoteException.
 */
package se.melritix.kss.ejb.service.hourlymeasurements.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface HourlyMeasurementsServicesHomeLocal extends EJBLocalHome 
{
	public static final String COMP_NAME="java:comp/env/ejb/HourlyMeasurementsServicesBeanLocal";
	public static final String JNDI_NAME="ejb/service/hourlymeasurements/HourlyMeasurementsServicesLocal";

	public HourlyMeasurementsServicesLocal create()
		throws CreateException;

}
