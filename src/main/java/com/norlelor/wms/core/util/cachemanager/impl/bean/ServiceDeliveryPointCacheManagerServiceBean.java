/*
 * Stateless session bean that implements the service delivery point lookup contract by forwarding
 * each call to the DAO method of the same name and returning the result unchanged. It keeps no
 * cached lists or other state, so every call reaches the DAO again, and any null, empty or failing
 * result comes straight from it. Under SUPPORTS a call runs inside the caller's transaction if one
 * exists and without one otherwise.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.norlelor.wms.core.util.cachemanager.impl.bean.dao.ServiceDeliveryPointCacheManagerServiceDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless( name = "ejb3/ServiceDeliveryPointCacheManagerService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class ServiceDeliveryPointCacheManagerServiceBean implements ServiceDeliveryPointCacheManagerService
{
	@EJB
	private ServiceDeliveryPointCacheManagerServiceDAO serviceDAO;

	@Override
	public List<ListBoxBeanData> getMeterProviderList() {
		return serviceDAO.getMeterProviderList();
	}

	@Override
	public List<ListBoxBeanData> getTariffList() {
		return serviceDAO.getTariffList();
	}

	@Override
	public List<ListBoxBeanData> getAmmStatusList() {
		return serviceDAO.getAmmStatusList();
	}

	public List<ListBoxBeanData> getReadingMethodList() {
		return serviceDAO.getReadingMethodList();
	}

	@Override
	public List<ListBoxBeanData> getReadingIntervalList() {
		return serviceDAO.getReadingIntervalList();
	}

	/**
	 * Forwards to getAllFuseClasses on the DAO, a separate call from getFuseList below; the two
	 * results are not combined here.
	 */
	@Override
	public List<ListBoxBeanData> getAllFuseClasses() {
		return serviceDAO.getAllFuseClasses();
	}

	@Override
	public List<ListBoxBeanData> getPostCodeList() {
		return serviceDAO.getPostCodeList();
	}

	@Override
	public List<ListBoxBeanData> getProductionSubTypeList() {
		return serviceDAO.getProductionSubTypeList();
	}

	@Override
	public List<ListBoxBeanData> getCategoryCodeList() {
		return serviceDAO.getCategoryCodeList();
	}

	@Override
	public List<ListBoxBeanData> getFuseList() {
		return serviceDAO.getFuseList();
	}

	@Override
	public List<ListBoxBeanData> getThreadList() {
		return serviceDAO.getThreadList();
	}

	@Override
	public List<ListBoxBeanData> getProductionTypeList() {
		return serviceDAO.getProductionTypeList();
	}

	@Override
	public List<ListBoxBeanData> getPhaseNoList() {
		return serviceDAO.getPhaseNoList();
	}

	@Override
	public List<ListBoxBeanData> getSCBCodeList() {
		return serviceDAO.getSCBCodeList();
	}

	@Override
	public List<ListBoxBeanData> getSNICodeList() {
		return serviceDAO.getSNICodeList();
	}

	@Override
	public List<ListBoxBeanData> getInstHouseTypeList() {
		return serviceDAO.getInstHouseTypeList();
	}

	@Override
	public List<ListBoxBeanData> getMeterPlacementList() {
		return serviceDAO.getMeterPlacementList();
	}

	@Override
	public List<ListBoxBeanData> getFunctionsList() {
		return serviceDAO.getFunctionsList();
	}

	@Override
	public List<ListBoxBeanData> getMeterCapacityList() {
		return serviceDAO.getMeterCapacityList();
	}

	@Override
	public List<ListBoxBeanData> getDebitConstantList() {
		return serviceDAO.getDebitConstantList();
	}

	@Override
	public List<ListBoxBeanData> getAntennaList() {
		return serviceDAO.getAntennaList();
	}

	@Override
	public List<ListBoxBeanData> getInfoVoltageList() {
		return serviceDAO.getInfoVoltageList();
	}

	@Override
	public List<ListBoxBeanData> getInfoHouseTypeList() {
		return serviceDAO.getInfoHouseTypeList();
	}

	@Override
	public List<ListBoxBeanData> getInstallationNetworkList() {
		return serviceDAO.getInstallationNetworkList();
	}
}
