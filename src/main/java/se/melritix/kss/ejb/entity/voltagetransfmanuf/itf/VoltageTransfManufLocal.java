package se.melritix.kss.ejb.entity.voltagetransfmanuf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;

/**
 * <p>
 * This interface is the local interface for the VoltageTransfManuf bean.
 * </p>
 */
public interface VoltageTransfManufLocal extends EJBLocalObject {
	/**
	 * Local view with the same operations as the remote interface but no RemoteException, so
	 * callers must run in the same JVM.
	 */
	public VoltageTransfManufBeanData getData();
	public String getVtmManufCode();
	public String getVtmTypeName();
	public void setData(VoltageTransfManufBeanData dataHolder);
	public void setVtmManufCode(String vtmManufCode);
	public void setVtmTypeName(String vtmTypeName);
}//VoltageTransfManufLocal
