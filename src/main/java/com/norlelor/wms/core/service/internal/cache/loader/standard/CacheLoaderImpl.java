/*
 * Supplies the list-box lookups from three kinds of source. The ServiceProvider management service
 * covers reading methods and country codes, and ServiceDeliveryPointCacheManagerService from
 * ServiceLocator.getService covers eight delivery-point lists. Four lookups it does not source
 * return fresh empty lists. RemoteException from the management service is wrapped in
 * ApplicationException, and with no fields, each call looks its service up again.
 */
package com.norlelor.wms.core.service.internal.cache.loader.standard;

import com.norlelor.wms.core.service.internal.cache.loader.CacheLoader;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ServiceDeliveryPointCacheManagerService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ListBoxBeanData;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;

public class CacheLoaderImpl implements CacheLoader {

    @Override
    public Collection<ListBoxBeanData> getReadingMethodList() throws ApplicationException {
        try {
            return ServiceProvider.getManagementService().getReadingMethodList();
        } catch (RemoteException e) {
            // The wrapping is required because the interface lets only ApplicationException
            // escape, and an override cannot add the checked RemoteException.
            throw new ApplicationException(e);
        }
    }

    @Override
    public Collection<ListBoxBeanData> getSniCodeList() throws ApplicationException {
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getSNICodeList();
    }

    @Override
    public Collection<ListBoxBeanData> getHouseTypeList() throws ApplicationException {
        // The house-type lookup maps to getInstHouseTypeList on the cache manager.
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getInstHouseTypeList();
    }

    @Override
    public Collection<ListBoxBeanData> getMeterPlacementList() throws ApplicationException {
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getMeterPlacementList();
    }

    @Override
    public Collection<ListBoxBeanData> getGridAreaList() throws ApplicationException {
        // Grid areas are served from getInstallationNetworkList, so here the two names refer to
        // the same list.
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getInstallationNetworkList();
    }

    @Override
    public Collection<ListBoxBeanData> getPostCodeList() throws ApplicationException {
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getPostCodeList();
    }

    @Override
    public Collection<ListBoxBeanData> getSCBCodeList() throws ApplicationException {
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getSCBCodeList();
    }

    @Override
    public Collection<ListBoxBeanData> getReadingIntervalList() throws ApplicationException {
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getReadingIntervalList();
    }

    @Override
    public Collection<ListBoxBeanData> getTemperatureAreaList() throws ApplicationException {
        // This lookup is empty here, while the other loader fetches it from the external service;
        // each call returns a new list.
        return new ArrayList<ListBoxBeanData>();
    }

    @Override
    public Collection<ListBoxBeanData> getConsumptionTypeList() throws ApplicationException {
        return new ArrayList<ListBoxBeanData>();
    }

    @Override
    public Collection<ListBoxBeanData> getTariffList() throws ApplicationException {
        return ServiceLocator.getService(ServiceDeliveryPointCacheManagerService.class).getTariffList();
    }

    @Override
    public Collection<ListBoxBeanData> getCriticalForDH() throws ApplicationException {
        return new ArrayList<ListBoxBeanData>();
    }

    @Override
    public Collection<ListBoxBeanData> getOrderedPowerTariffList() throws ApplicationException {
        return new ArrayList<ListBoxBeanData>();
    }

    @Override
    public Collection<ListBoxBeanData> getCountryCodeList() throws ApplicationException {
        try {
            Collection<ListBoxBeanData> values = new ArrayList<ListBoxBeanData>();
            // The argument is a freshly constructed bean with no fields set by this code.
            Collection<AddressCountryCodeBeanData> coll = ServiceProvider.getManagementService().getCountryCodeList(new AddressCountryCodeBeanData());
            for (AddressCountryCodeBeanData accbd : coll) {
                ListBoxBeanData lbbd = new ListBoxBeanData();
                // Id and display name are both the country code, so a bean with code SE yields an
                // entry with id SE and name SE.
                lbbd.setId(accbd.getAccCountryCode());
                lbbd.setName(accbd.getAccCountryCode());
                values.add(lbbd);
            }
            // Entries keep the iteration order of the returned collection, and an empty result
            // gives an empty list.
            return values;
        } catch (RemoteException e) {
            throw new ApplicationException(e);
        }
    }

}
