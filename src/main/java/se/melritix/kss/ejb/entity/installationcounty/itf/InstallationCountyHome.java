/*
 * Remote home for the county entity: it creates one from a filled data holder and finds one by its
 * InstallationCountyPK.
 */
package se.melritix.kss.ejb.entity.installationcounty.itf;

import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyPK;

/**
 * Home interface for InstallationCounty.
 */
public interface InstallationCountyHome extends javax.ejb.EJBHome {
   
  /**
   * COMP_NAME is for lookups in the caller's own java:comp/env environment, and JNDI_NAME is the
   * global binding of this home.
   */
  public static final String COMP_NAME="java:comp/env/ejb/InstallationCountyBean";   
  public static final String JNDI_NAME="ejb/entity/installationcounty/InstallationCounty";

	/**
	 * Creates an instance of InstallationCounty from a data holder.
	 */
	public se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCounty create(InstallationCountyBeanData dataHolder) 
		throws java.rmi.RemoteException, javax.ejb.CreateException;
/**
 * Lookup failures surface as FinderException, and transport failures as RemoteException.
 */
public se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCounty findByPrimaryKey(InstallationCountyPK key) throws java.rmi.RemoteException, javax.ejb.FinderException;
}
