/*
 * Local home for the installation code entity, mirroring the remote home: create, key lookup and
 * data lookup return local references and declare only the EJB create and finder exceptions.
 */
package se.melritix.kss.ejb.entity.installationscbcode.itf;

public interface InstallationScbCodeLocalHome extends javax.ejb.EJBLocalHome {
	/**
	 * Both names carry a Local suffix so they stay apart from the remote home's lookup names.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InstallationScbCodeBeanLocal";
	public static final String JNDI_NAME = "ejb/entity/installationscbcode/InstallationScbCodeLocal";

	public se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCodeLocal create(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data)
		throws javax.ejb.CreateException;
	public se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCodeLocal findByPrimaryKey(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodePK key)
		throws javax.ejb.FinderException;

	public se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCodeLocal findByData(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data)
		throws javax.ejb.FinderException;
}
