package se.melritix.kss.ejb.service.cases.supervisecase.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home that hands out SuperviseCaseServiceLocal for callers in the same JVM.
 */
public interface SuperviseCaseServiceHomeLocal extends EJBLocalHome {
	/**
	 * The java:comp/env name for components that declare a local reference; JNDI_NAME below is the
	 * global local binding.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/SuperviseCaseServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/cases/supervisecase/SuperviseCaseServiceLocal";

	/**
	 * Throws only CreateException because local calls never cross RMI.
	 */
	public SuperviseCaseServiceLocal create() throws CreateException;

}
