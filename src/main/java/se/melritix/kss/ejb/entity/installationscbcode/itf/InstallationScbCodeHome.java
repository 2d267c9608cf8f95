/*
 * Remote home for the installation code entity. Once looked up by name, it creates an entity from
 * a data object, or finds one by primary key or by data, and returns remote component references.
 */
package se.melritix.kss.ejb.entity.installationscbcode.itf;

public interface InstallationScbCodeHome extends javax.ejb.EJBHome {
	/**
	 * This name is resolved in the component's own environment context, while JNDI_NAME is the
	 * global binding used for the same home.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/InstallationScbCodeBean";
	public static final String JNDI_NAME = "ejb/entity/installationscbcode/InstallationScbCode";

	public se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCode create(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data)
		throws javax.ejb.CreateException, java.rmi.RemoteException;
	public se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCode findByPrimaryKey(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodePK key)
		throws javax.ejb.FinderException, java.rmi.RemoteException;

	public se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCode findByData(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data)
		throws java.rmi.RemoteException, javax.ejb.FinderException;
}
