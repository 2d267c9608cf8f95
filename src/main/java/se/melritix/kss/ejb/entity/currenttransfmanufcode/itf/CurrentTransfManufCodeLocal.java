package se.melritix.kss.ejb.entity.currenttransfmanufcode.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;

/**
 * This is the local interface for CurrentTransfManufCode entity bean.
 * This interface extends javax.ejb.EJBLocalObject.
 */

public interface CurrentTransfManufCodeLocal extends EJBLocalObject {

	
	public java.lang.String getCtmcManufName();

	
	/**
	 * Local setter for the manufacturer name; the code is the primary key and has no setter here.
	 */
	public void setCtmcManufName(java.lang.String ctmcManufNameNew);

	
	public CurrentTransfManufCodeBeanData getData();

	
	/**
	 * Replaces the bean state from a data object in one local call.
	 */
	public void setData(CurrentTransfManufCodeBeanData data);

}
