/*
 * Stateless bean that forwards both meter lookup calls to an injected DAO and returns its results
 * unchanged, keeping nothing between calls.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.norlelor.wms.core.util.cachemanager.impl.bean.dao.MeterCacheManagerServiceDAO;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless( name = "ejb3/MeterCacheManagerService" )
@TransactionAttribute( TransactionAttributeType.SUPPORTS )
public class MeterCacheManagerServiceBean implements MeterCacheManagerService
{
	@EJB
	private MeterCacheManagerServiceDAO serviceDAO;

	@Override
	public List<ListBoxBeanData> getMeterReadingTypeList() {
		return serviceDAO.getMeterReadingTypeList();
	}

	@Override
	public Collection<ListBoxBeanData> getConsumptionPatternList() {
		return serviceDAO.getConsumptionPatternList();
	}
}
