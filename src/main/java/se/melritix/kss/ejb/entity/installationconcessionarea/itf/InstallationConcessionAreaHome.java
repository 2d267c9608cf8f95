package se.melritix.kss.ejb.entity.installationconcessionarea.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaPK;

/**
 * Remote home. COMP_NAME is the component-environment reference and JNDI_NAME the global name, so
 * a lookup must use the one that matches its context.
 */
public interface InstallationConcessionAreaHome extends EJBHome {

	public final static String COMP_NAME = "java:comp/env/ejb/InstallationConcessionAreaBean";
	public final static String JNDI_NAME = "ejb/entity/installationconcessionarea/InstallationCounty";

  /**
   * Creates a concession area
   * @return      ref to created object
   * @param 	value	data of the concession area to create
   * @exception   RemoteException in the event of a networking error.
   * @exception   CreateException in the event of a data integrity error.
   */
  public InstallationConcessionArea create(InstallationConcessionAreaBeanData value)
			   throws RemoteException, CreateException;

  /**
   * Finds an InstallationConcessionArea Object
   * @return      ref to found object
   * @param 	key   PK for object to find
   * @exception	java.rmi.RemoteException
   * @exception	javax.ejb.FinderException
   */
	public InstallationConcessionArea findByPrimaryKey(InstallationConcessionAreaPK key)
						throws RemoteException,
							   FinderException;

}
