/*
 * Local home for the county entity, the in-process counterpart of the remote home; it creates from
 * a data holder and finds by key without RemoteException.
 */
package se.melritix.kss.ejb.entity.installationcounty.itf;

import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyPK;

/**
 * Local Home interface for InstallationCounty.
 */
public interface InstallationCountyLocalHome extends javax.ejb.EJBLocalHome {

	/**
	 * The names differ from the remote home's, so the local and remote homes are bound and looked
	 * up separately.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/InstallationCountyBeanLocal";   
	public static final String JNDI_NAME="ejb/entity/installationcounty/InstallationCountyLocal";

	/**
	 * Creates an instance of InstallationCounty from a data holder.
	 */
	public se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCountyLocal create(InstallationCountyBeanData dataHolder) 
		throws javax.ejb.CreateException;
   /**
    * Returns the local view, and a failed lookup is reported only as FinderException.
    */
   public se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCountyLocal findByPrimaryKey(InstallationCountyPK key)
    throws javax.ejb.FinderException;

}
