package se.melritix.kss.ejb.entity.pricelist.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;

/**
 * Local view of the same entity as PriceList, for callers in the same container. There is no
 * RemoteException, and arguments and results are passed by reference. A dataholder given to
 * setData or returned by getData is therefore shared with the caller, not copied.
 */
public interface PriceListLocal extends EJBLocalObject {
	/**
	 * Updates the data in the underlying datastorage with the data contained in
	 * the dataholder if this EJB instance has been modified.
	 * 
	 * @param dataHolder
	 *            dataholder containing the data the underlying datastorage will
	 *            be updated with
	 */
	public void setData(PriceListBeanData dataHolder);

	/**
	 * Stores the data in this bean in a dataholder.
	 * 
	 * @return a dataholder containing the data in this bean
	 */
	public PriceListBeanData getData();

	/**
	 * Keep these accessors matching PriceList, since both views expose the same fields, all as
	 * Strings.
	 */
	public java.lang.String getPlEndDate();

	public java.lang.String getPlFixedChargeTypeId();

	public java.lang.String getPlMaxFuseExistingConnect();

	public java.lang.String getPlMaxFuseNewConnect();

	public java.lang.String getPlMaxFusePermanentConnect();

	public java.lang.String getPlNoOfCounters();

	public java.lang.String getPlParentPriceListId();

	public java.lang.String getPlParentTypeId();

	public java.lang.String getPlPriceListCode();

	public java.lang.String getPlPriceListId();

	public java.lang.String getPlPriceListNameId();

	public java.lang.String getPlPriceListNameInternal();

	public java.lang.String getPlShowOnExtranet();

	public java.lang.String getPlStartDate();

	/**
	 * Each setter changes one field. setData applies a whole dataholder in one call.
	 */
	public void setPlEndDate(java.lang.String newPl_end_date);

	public void setPlFixedChargeTypeId(
			java.lang.String newPl_fixed_charge_type_id);

	public void setPlMaxFuseExistingConnect(
			java.lang.String newPl_max_fuse_existing_connect);

	public void setPlMaxFuseNewConnect(java.lang.String newPl_max_fuse_new_connect);

	public void setPlMaxFusePermanentConnect(
			java.lang.String newPl_max_fuse_permanent_connect);

	public void setPlNoOfCounters(java.lang.String newPl_no_of_counters);

	public void setPlParentPriceListId(
			java.lang.String newPl_parent_price_list_id);

	public void setPlParentTypeId(java.lang.String newPl_parent_type_id);

	public void setPlPriceListCode(java.lang.String newPl_price_list_code);

	public void setPlPriceListId(java.lang.String newPl_price_list_id);

	public void setPlPriceListNameId(java.lang.String newPl_price_list_name_id);

	public void setPlPriceListNameInternal(
			java.lang.String newPl_price_list_name_internal);

	public void setPlShowOnExtranet(java.lang.String newPl_show_on_extranet);

	public void setPlStartDate(java.lang.String newPl_start_date);
}
