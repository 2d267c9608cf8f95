/*
 * Remote home that creates HourlyMeasurementsServices stubs. COMP_NAME is the component
 * environment reference name and JNDI_NAME is the global binding name.
 */
package se.melritix.kss.ejb.service.hourlymeasurements.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HourlyMeasurementsServicesHome
	extends EJBHome
{
	public static final String COMP_NAME="java:comp/env/ejb/HourlyMeasurementsServicesBean";
	public static final String JNDI_NAME="ejb/service/hourlymeasurements/HourlyMeasurementsServices";

	public HourlyMeasurementsServices create()
		throws CreateException, RemoteException;

}
