/*
 * Local view of VoltageTransfManufCode with the same four accessors as the remote interface,
 * called in-process, so none declares RemoteException.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;

public interface VoltageTransfManufCodeLocal extends EJBLocalObject {
	public VoltageTransfManufCodeBeanData getData();

	public String getVtmcManufName();

	public void setData(VoltageTransfManufCodeBeanData data);

	public void setVtmcManufName(String vtmcManufName);
}
