package se.melritix.kss.ejb.service.mrp;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home. Lookups must use JNDI_NAME or COMP_NAME exactly as the deployment binds them.
 */
public interface MrpProcessServiceHome extends EJBHome
{
	/** JNDI name of the session bean. */
	public static final String JNDI_NAME = "ejb/service/mrpprocess/MrpProcessService";

	/** Name of the session bean. */
	public static final String COMP_NAME = "java:comp/env/ejb/MrpProcessServiceBean";

	/**
	 * Creates and returns the comp object.
	 *
	 * @return  The newly created comp object.
	 * @throws  java.rmi.RemoteException  RMI protocol failed.
	 * @throws  javax.ejb.CreateException  Session bean instantiation failed.
	 */
    public MrpProcessService create()
        throws CreateException, RemoteException;

}
