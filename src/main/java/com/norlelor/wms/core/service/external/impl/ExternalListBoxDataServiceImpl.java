/*
 * Stateless EJB that serves list-box option collections by passing each call straight to an
 * injected ExternalListBoxDataDAO. No caching, filtering or transformation happens here; each
 * method returns exactly what the DAO returns.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.ExternalListBoxDataService;
import com.norlelor.wms.core.service.dao.external.ExternalListBoxDataDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/ExternalListBoxDataService")
public class ExternalListBoxDataServiceImpl implements ExternalListBoxDataService {


	/**
	 * Injected by the container. The bean holds no other state, so any pooled instance can serve
	 * any call.
	 */
	@EJB
	private ExternalListBoxDataDAO dao;
	
	public Collection<ListBoxBeanData> getSniCodeList() {
		return dao.getSniCodeList();
	}

	public Collection<ListBoxBeanData> getHouseTypeList() {
		return dao.getHouseTypeList();
	}

	public Collection<ListBoxBeanData> getMeterPlacementList() {
		return dao.getMeterPlacementList();
	}

	public Collection<ListBoxBeanData> getGridAreaList() {
		return dao.getGridAreaList();
	}
	
	public Collection<ListBoxBeanData> getPostCodeList() {
		return dao.getPostCodeList();
	}
	
	public Collection<ListBoxBeanData> getSCBCodeList() {
		return dao.getSCBCodeList();
	}
	
	public Collection<ListBoxBeanData> getReadingIntervalList() {
		return dao.getReadingIntervalList();
	}
	
	public Collection<ListBoxBeanData> getTemperatureAreaList() {
		return dao.getTemperatureAreaList();
	}
	
	public Collection<ListBoxBeanData> getConsumptionTypeList() {
		return dao.getConsumptionTypeList();
	}
	
	public Collection<ListBoxBeanData> getTariffList() {
		return dao.getTariffList();
	}	
	
	public Collection<ListBoxBeanData> getCriticalForDH() {
		return dao.getCriticalForDH();
	}
	
	public Collection<ListBoxBeanData> getOrderedPowerTariffList() {
		return dao.getOrderedPowerTariffList();
	}	
	

	public Collection<ListBoxBeanData> getCountryCodeList() {
		return dao.getCountryCodeList();
	}	
}
