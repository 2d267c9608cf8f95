package se.melritix.kss.ejb.entity.installationconcessionarea.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaPK;

/**
 * Local home with the same create and find contract as the remote home. It returns local
 * references and has its own COMP_NAME and JNDI_NAME.
 */
public interface InstallationConcessionAreaLocalHome extends EJBLocalHome {
	public final static String COMP_NAME = "java:comp/env/ejb/InstallationConcessionAreaBeanLocal";
    public final static String JNDI_NAME = "ejb/entity/installationconcessionarea/InstallationCountyLocal";

  /**
   * Creates a concession area
   * @return      ref to created object
   * @param 	value	data of the concession area to create
   * @exception   CreateException in the event of a data integrity error.
   */
	public InstallationConcessionAreaLocal create(InstallationConcessionAreaBeanData value)
			   throws CreateException;

  /**
   * Finds an InstallationConcessionAreaLocal Object
   * @return      ref to found object
   * @param 	key   PK for object to find
   * @exception	javax.ejb.FinderException
   */
	public InstallationConcessionAreaLocal findByPrimaryKey(InstallationConcessionAreaPK key)
						throws FinderException;

}
