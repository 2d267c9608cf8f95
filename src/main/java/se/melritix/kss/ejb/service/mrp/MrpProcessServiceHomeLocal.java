package se.melritix.kss.ejb.service.mrp;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home; it is bound under names separate from the remote home, and create() throws no
 * RemoteException.
 */
public interface MrpProcessServiceHomeLocal extends EJBLocalHome
{
	/** JNDI name of the session bean. */
	public static final String JNDI_NAME = "ejb/service/mrpprocess/MrpProcessServiceLocal";

	/** Name of the session bean. */
	public static final String COMP_NAME = "java:comp/env/ejb/MrpProcessServiceBeanLocal";

	/**
	 * Creates and returns the comp object.
	 *
	 * @return  The newly created comp object.
	 * @throws  javax.ejb.CreateException      Session bean instantiation failed.
	 */
    public MrpProcessServiceLocal create()
        throws CreateException;

}
