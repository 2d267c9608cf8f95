/*
 * Local home for the installation entity: it creates an InstallationLocal from an
 * InstallationBeanData holder, finds one by InstallationPK, or returns Collections of them by
 * data, by id or by old id.
 */
package se.melritix.kss.ejb.entity.installation.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;

public interface InstallationLocalHome extends EJBLocalHome{
	/**
	 * COMP_NAME lies under java:comp/env, the caller's own component environment, while JNDI_NAME
	 * is a plain name outside it.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InstallationBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/installation/InstallationLocal";

    public InstallationLocal create(InstallationBeanData data)
            throws CreateException;

    public InstallationLocal findByPrimaryKey(InstallationPK key)
            throws FinderException;

    public Collection findByData(InstallationBeanData data) throws FinderException;
    
    public Collection findByIInstallationId(String iInstallationId) throws FinderException;
    
    public Collection findByIInstallationIdOld(String iInstallationIdOld) throws FinderException;
}
