/*
 * Local contract that supplies option lists as ListBoxBeanData collections, one method per list.
 * None of the methods takes arguments or declares checked exceptions, so any filtering happens
 * outside this interface.
 */
package com.norlelor.wms.core.service.additional;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface ExternalListBoxDataService {

    Collection<ListBoxBeanData> getSniCodeList();

    Collection<ListBoxBeanData> getHouseTypeList();

    Collection<ListBoxBeanData> getMeterPlacementList();

    Collection<ListBoxBeanData> getGridAreaList();

    Collection<ListBoxBeanData> getPostCodeList();

    Collection<ListBoxBeanData> getSCBCodeList();

    Collection<ListBoxBeanData> getReadingIntervalList();

    Collection<ListBoxBeanData> getTemperatureAreaList();

    Collection<ListBoxBeanData> getConsumptionTypeList();

    Collection<ListBoxBeanData> getTariffList();

    /**
     * Returns the same ListBoxBeanData collection type as the list methods around it, though its
     * name has no List suffix.
     */
    Collection<ListBoxBeanData> getCriticalForDH();

    Collection<ListBoxBeanData> getOrderedPowerTariffList();

    Collection<ListBoxBeanData> getCountryCodeList();
}
