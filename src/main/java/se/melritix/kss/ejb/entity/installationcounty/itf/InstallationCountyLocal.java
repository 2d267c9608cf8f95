package se.melritix.kss.ejb.entity.installationcounty.itf;

/**
 * Local interface for InstallationCounty.
 */
public interface InstallationCountyLocal extends javax.ejb.EJBLocalObject {

	/**
	 * returns the dataholder class for this bean.
	 */
	public se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData getData();

	/**
	 * Local calls throw no RemoteException, and arguments and results pass by reference, not as
	 * copies.
	 */
	public String getIcoCountyName();

	/**
	 * The holder object itself is handed over, not a copy.
	 */
	public void setData(se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData dataHolder);

	public void setIcoCountyName(String icoCountyName);

}
