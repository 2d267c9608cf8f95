/*
 * In-container view of a manufacturer-code entity, with the same accessors as the remote interface
 * but without RemoteException.
 */
package se.melritix.kss.ejb.entity.metermanufcode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;

public interface MeterManufCodeLocal extends EJBLocalObject {

	public MeterManufCodeBeanData getData();

	public void setData(MeterManufCodeBeanData data);

	public String getMmcManufName();

	public void setMmcManufName(String mmcManufName);


}
