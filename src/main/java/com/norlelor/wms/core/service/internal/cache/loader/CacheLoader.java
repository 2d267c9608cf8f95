/*
 * Declares the lookups a cache loader must supply. Each returns a collection of ListBoxBeanData
 * entries for a list box, and ApplicationException is the only checked exception it may throw. Two
 * implementations sit beside it in sibling packages, and the contract sets no shared state and no
 * required call order.
 */
package com.norlelor.wms.core.service.internal.cache.loader;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

public interface CacheLoader {

    /**
     * Its value matches the last segment of the sibling package that holds the standard
     * implementation.
     */
    public static final String STANDARD_PACKAGE_NAME = "standard";
    
    Collection<ListBoxBeanData> getReadingMethodList() throws ApplicationException;
    Collection<ListBoxBeanData> getSniCodeList() throws ApplicationException;
    Collection<ListBoxBeanData> getHouseTypeList() throws ApplicationException;
    Collection<ListBoxBeanData> getMeterPlacementList() throws ApplicationException;
    Collection<ListBoxBeanData> getGridAreaList() throws ApplicationException;
    Collection<ListBoxBeanData> getPostCodeList() throws ApplicationException;
    Collection<ListBoxBeanData> getSCBCodeList() throws ApplicationException;
    Collection<ListBoxBeanData> getReadingIntervalList() throws ApplicationException;
    Collection<ListBoxBeanData> getTemperatureAreaList() throws ApplicationException;
    Collection<ListBoxBeanData> getConsumptionTypeList() throws ApplicationException;
    Collection<ListBoxBeanData> getTariffList() throws ApplicationException;
    Collection<ListBoxBeanData> getCriticalForDH() throws ApplicationException;
    Collection<ListBoxBeanData> getOrderedPowerTariffList() throws ApplicationException;
    Collection<ListBoxBeanData> getCountryCodeList() throws ApplicationException;

}
