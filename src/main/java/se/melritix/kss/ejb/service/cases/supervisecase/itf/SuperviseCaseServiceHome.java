package se.melritix.kss.ejb.service.cases.supervisecase.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home through which clients obtain SuperviseCaseService instances.
 */
public interface SuperviseCaseServiceHome extends EJBHome {
	/**
	 * COMP_NAME is resolved in the caller's java:comp/env environment, while JNDI_NAME is the
	 * global binding.
	 */
	public final static String COMP_NAME = "java:comp/env/ejb/SuperviseCaseServiceBean";
	public final static String JNDI_NAME = "ejb/service/cases/supervisecase/SuperviseCaseService";

	public SuperviseCaseService create() throws CreateException, RemoteException;
}
