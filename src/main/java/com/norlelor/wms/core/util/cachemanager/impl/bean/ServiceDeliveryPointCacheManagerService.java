/*
 * Remote EJB contract for the lookup lists used with service delivery points, such as tariffs,
 * fuses, meter data and codes. Every method takes no arguments and returns a List of list-box
 * entries, so callers get index access and whatever order the implementation supplies.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.lannezo.util.ListBoxBeanData;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ServiceDeliveryPointCacheManagerService 
{
	List<ListBoxBeanData> getMeterProviderList();

	List<ListBoxBeanData> getTariffList();

	List<ListBoxBeanData> getAmmStatusList();

	List<ListBoxBeanData> getReadingMethodList();

	List<ListBoxBeanData> getReadingIntervalList();
	
	/**
	 * Named unlike its neighbours but shaped the same; nothing in the contract links it to
	 * getFuseList.
	 */
	List<ListBoxBeanData> getAllFuseClasses();
	
	List<ListBoxBeanData> getPostCodeList();

	List<ListBoxBeanData> getProductionSubTypeList();

	List<ListBoxBeanData> getCategoryCodeList();

	List<ListBoxBeanData> getFuseList();

	List<ListBoxBeanData> getThreadList();

	List<ListBoxBeanData> getProductionTypeList();

	List<ListBoxBeanData> getPhaseNoList();

	List<ListBoxBeanData> getSCBCodeList();

	List<ListBoxBeanData> getSNICodeList();

	List<ListBoxBeanData> getInstHouseTypeList();

	List<ListBoxBeanData> getMeterPlacementList();

	List<ListBoxBeanData> getFunctionsList();

	List<ListBoxBeanData> getMeterCapacityList();

	List<ListBoxBeanData> getDebitConstantList();

	List<ListBoxBeanData> getAntennaList();

	List<ListBoxBeanData> getInfoVoltageList();

	List<ListBoxBeanData> getInfoHouseTypeList();

	List<ListBoxBeanData> getInstallationNetworkList();
}
