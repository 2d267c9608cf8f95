/*
 * Local view of the InstPostCode entity, with the same state accessors as the remote interface but
 * for callers in the same JVM and without RemoteException.
 */
package se.melritix.kss.ejb.entity.instpostcode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;

public interface InstPostCodeLocal extends EJBLocalObject {
    public InstPostCodeBeanData getData();
    public void setData(InstPostCodeBeanData data);
    public String getIpcPostCode();
    public void setIpcPostCode(String ipcPostCode);
    public String getIpcPostAddress();
    public void setIpcPostAddress(String ipcPostAddress);
}
