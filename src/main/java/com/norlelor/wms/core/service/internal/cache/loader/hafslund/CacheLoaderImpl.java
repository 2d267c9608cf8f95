/*
 * Supplies the list-box lookups by delegating each call except getReadingMethodList to
 * ExternalListBoxDataService, fetched afresh from ServiceLocator.getLocalService every time. The
 * class has no fields, so results are whatever the service returns at call time and nothing is
 * cached here. Unlike the standard loader, it gets the temperature-area, consumption-type,
 * critical-for-DH, ordered-power-tariff and country-code lists from that service.
 */
package com.norlelor.wms.core.service.internal.cache.loader.hafslund;

import com.norlelor.wms.core.service.additional.ExternalListBoxDataService;
import com.norlelor.wms.core.service.internal.cache.loader.CacheLoader;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.ArrayList;
import java.util.Collection;

public class CacheLoaderImpl implements CacheLoader {

    @Override
    public Collection<ListBoxBeanData> getReadingMethodList() throws ApplicationException {
        // A new empty ArrayList is returned on each call, so callers get a mutable, non-null list
        // that shares nothing with other calls.
        return new ArrayList<ListBoxBeanData>();
    }

    @Override
    public Collection<ListBoxBeanData> getSniCodeList() throws ApplicationException {
        // The service reference is not kept between calls, and with no try block here, anything
        // thrown by the lookup or the service passes straight to the caller.
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getSniCodeList();
    }

    @Override
    public Collection<ListBoxBeanData> getHouseTypeList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getHouseTypeList();
    }

    @Override
    public Collection<ListBoxBeanData> getMeterPlacementList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getMeterPlacementList();
    }

    @Override
    public Collection<ListBoxBeanData> getGridAreaList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getGridAreaList();
    }

    @Override
    public Collection<ListBoxBeanData> getPostCodeList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getPostCodeList();
    }

    @Override
    public Collection<ListBoxBeanData> getSCBCodeList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getSCBCodeList();
    }

    @Override
    public Collection<ListBoxBeanData> getReadingIntervalList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getReadingIntervalList();
    }

    @Override
    public Collection<ListBoxBeanData> getTemperatureAreaList() throws ApplicationException {
        // This lookup is delegated here, whereas the standard loader returns an empty list for it.
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getTemperatureAreaList();
    }

    @Override
    public Collection<ListBoxBeanData> getConsumptionTypeList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getConsumptionTypeList();
    }

    @Override
    public Collection<ListBoxBeanData> getTariffList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getTariffList();
    }

    @Override
    public Collection<ListBoxBeanData> getCriticalForDH() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getCriticalForDH();
    }

    @Override
    public Collection<ListBoxBeanData> getOrderedPowerTariffList() throws ApplicationException {
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getOrderedPowerTariffList();
    }

    @Override
    public Collection<ListBoxBeanData> getCountryCodeList() throws ApplicationException {
        // The service's collection is returned as is, with no mapping of entries; the standard
        // loader instead builds each entry from a country-code bean.
        return ServiceLocator.getLocalService(ExternalListBoxDataService.class).getCountryCodeList();
    }

}
