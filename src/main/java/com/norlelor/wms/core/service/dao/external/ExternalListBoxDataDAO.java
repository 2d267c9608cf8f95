/*
 * Local EJB interface of parameterless lookups that each return a collection of ListBoxBeanData id
 * and name pairs. ExternalListBoxDataDAOImpl fills each collection from one query on a view,
 * taking id and name from the selected columns.
 */
package com.norlelor.wms.core.service.dao.external;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface ExternalListBoxDataDAO {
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
	Collection<ListBoxBeanData> getCriticalForDH();
	Collection<ListBoxBeanData> getOrderedPowerTariffList();
	Collection<ListBoxBeanData> getCountryCodeList();
}
