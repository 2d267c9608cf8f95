/*
 * Remote client view of a price list entity bean. Callers can read or change its fields one at a
 * time through String getters and setters. They can also change all fields at once by passing a
 * PriceListBeanData holder to setData, and read them all back through getData. Every method
 * declares RemoteException because each call crosses an RMI boundary into the bean's container.
 */
package se.melritix.kss.ejb.entity.pricelist.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;

/**
 * Obtained from PriceListHome through create or findByPrimaryKey. Callers in the same container
 * get the same operations without RemoteException through PriceListLocal.
 */
public interface PriceList extends EJBObject {
	/**
	 * Updates the data in the underlying datastorage with the data contained in
	 * the dataholder if this EJB instance has been modified.
	 * 
	 * @param dataHolder
	 *            dataholder containing the data the underlying datastorage will
	 *            be updated with
	 */
	public void setData(PriceListBeanData dataHolder) throws RemoteException;

	/**
	 * Stores the data in this bean in a dataholder.
	 * 
	 * @return a dataholder containing the data in this bean
	 */
	public PriceListBeanData getData() throws RemoteException;

	/**
	 * Every field value travels as a String, including the start and end dates, so any parsing or
	 * formatting is left to the caller.
	 */
	public java.lang.String getPlEndDate() throws RemoteException;

	public java.lang.String getPlFixedChargeTypeId() throws RemoteException;

	public java.lang.String getPlMaxFuseExistingConnect()
			throws RemoteException;

	public java.lang.String getPlMaxFuseNewConnect() throws RemoteException;

	public java.lang.String getPlMaxFusePermanentConnect()
			throws RemoteException;

	public java.lang.String getPlNoOfCounters() throws RemoteException;

	public java.lang.String getPlParentPriceListId() throws RemoteException;

	public java.lang.String getPlParentTypeId() throws RemoteException;

	public java.lang.String getPlPriceListCode() throws RemoteException;

	public java.lang.String getPlPriceListId() throws RemoteException;

	public java.lang.String getPlPriceListNameId() throws RemoteException;

	public java.lang.String getPlPriceListNameInternal()
			throws RemoteException;

	public java.lang.String getPlShowOnExtranet() throws RemoteException;

	public java.lang.String getPlStartDate() throws RemoteException;

	/**
	 * Each setter is a separate remote invocation, so changing several fields this way costs one
	 * round trip per field. setData carries all of them in a single call.
	 */
	public void setPlEndDate(java.lang.String newPl_end_date)
			throws RemoteException;

	public void setPlFixedChargeTypeId(
			java.lang.String newPl_fixed_charge_type_id) throws RemoteException;

	public void setPlMaxFuseExistingConnect(
			java.lang.String newPl_max_fuse_existing_connect)
			throws RemoteException;

	public void setPlMaxFuseNewConnect(java.lang.String newPl_max_fuse_new_connect)
			throws RemoteException;

	public void setPlMaxFusePermanentConnect(
			java.lang.String newPl_max_fuse_permanent_connect)
			throws RemoteException;

	public void setPlNoOfCounters(java.lang.String newPl_no_of_counters)
			throws RemoteException;

	public void setPlParentPriceListId(
			java.lang.String newPl_parent_price_list_id) throws RemoteException;

	public void setPlParentTypeId(java.lang.String newPl_parent_type_id)
			throws RemoteException;

	public void setPlPriceListCode(java.lang.String newPl_price_list_code)
			throws RemoteException;

	public void setPlPriceListId(java.lang.String newPl_price_list_id)
			throws RemoteException;

	public void setPlPriceListNameId(java.lang.String newPl_price_list_name_id)
			throws RemoteException;

	public void setPlPriceListNameInternal(
			java.lang.String newPl_price_list_name_internal)
			throws RemoteException;

	public void setPlShowOnExtranet(java.lang.String newPl_show_on_extranet)
			throws RemoteException;

	public void setPlStartDate(java.lang.String newPl_start_date)
			throws RemoteException;
}
