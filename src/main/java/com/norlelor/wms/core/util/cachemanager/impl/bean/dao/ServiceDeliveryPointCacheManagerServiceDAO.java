/*
 * Declares the local EJB view of a read-only lookup service. Each method takes no arguments and
 * returns one lookup table as a list of ListBoxBeanData entries, each with an id, a name and a
 * description for list boxes. The methods share no state, so callers may invoke them in any order.
 * In the implementation below, each call runs a new query rather than returning a stored copy.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.lannezo.util.ListBoxBeanData;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ServiceDeliveryPointCacheManagerServiceDAO {

    List<ListBoxBeanData> getFuseList();
    List<ListBoxBeanData> getThreadList();
    List<ListBoxBeanData> getPhaseNoList();
    List<ListBoxBeanData> getSCBCodeList();
    List<ListBoxBeanData> getSNICodeList();
    List<ListBoxBeanData> getAllFuseClasses();

    List<ListBoxBeanData> getReadingIntervalList();
    List<ListBoxBeanData> getReadingMethodList();

    List<ListBoxBeanData> getInstHouseTypeList();
    List<ListBoxBeanData> getMeterPlacementList();
    List<ListBoxBeanData> getPostCodeList();
    List<ListBoxBeanData> getFunctionsList();
    List<ListBoxBeanData> getProductionTypeList();
    List<ListBoxBeanData> getProductionSubTypeList();
    List<ListBoxBeanData> getCategoryCodeList();
    
    List<ListBoxBeanData> getMeterProviderList();
    List<ListBoxBeanData> getTariffList();
    List<ListBoxBeanData> getAmmStatusList();
    List<ListBoxBeanData> getMeterCapacityList();
    List<ListBoxBeanData> getDebitConstantList();
    
    List<ListBoxBeanData> getAntennaList();

    List<ListBoxBeanData> getInfoVoltageList();

    List<ListBoxBeanData> getInfoHouseTypeList();
    List<ListBoxBeanData> getInstallationNetworkList();

}
