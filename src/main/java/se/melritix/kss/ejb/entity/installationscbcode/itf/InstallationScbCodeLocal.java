/*
 * Local counterpart of the remote installation code interface, with the same data object and
 * description methods, callable in-process and without RemoteException.
 */
package se.melritix.kss.ejb.entity.installationscbcode.itf;

public interface InstallationScbCodeLocal extends javax.ejb.EJBLocalObject {
	public void setData(se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data);

	public se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodePK ejbFindByData(
		se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData data);
	public se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData getData();
	public String getIscbScbDesc();
	public void setIscbScbDesc(String iscbScbDesc);
}
