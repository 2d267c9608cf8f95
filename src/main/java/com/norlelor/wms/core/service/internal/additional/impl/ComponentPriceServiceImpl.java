/*
 * Persists component prices through ComponentPriceDAO, closing any open-ended price for the same
 * component, performer and district when a new one is created. Lookups, updates and removal go
 * straight to the DAO. create first closes any open price for the same triple and then inserts the
 * new one. findValidPrice leaves all date matching to the DAO.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.additional.ComponentPriceServiceRemote;
import com.norlelor.wms.core.service.internal.PersistenceServiceBase;
import com.norlelor.wms.core.service.internal.additional.ComponentPriceService;
import com.norlelor.wms.core.service.internal.dao.additional.ComponentPriceDAO;
import com.norlelor.wms.core.util.DateUtil;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/ComponentPriceServiceRemote")
public class ComponentPriceServiceImpl extends PersistenceServiceBase<ComponentPrice> implements ComponentPriceService, ComponentPriceServiceRemote {

	@EJB
	private ComponentPriceDAO componentPriceDAO;
	
	@Override
	public ComponentPrice find(Long id) {
		
		return componentPriceDAO.find(id);
	}

	@Override
	public ComponentPrice find(ComponentPrice example) {
		
		return componentPriceDAO.find(example);
	}

	@Override
	public Collection<ComponentPrice> findCollection(ComponentPrice example) {
		
		return componentPriceDAO.findCollection(example);
	}

	@Override
	public Collection<ComponentPrice> findAll() {
		
		return componentPriceDAO.findAll();
	}

	@Override
	public ComponentPrice create(ComponentPrice entity) {
		// The filter uses only district, performer and component, so every stored price for that
		// triple is found whatever its dates.
		ComponentPrice filter = new ComponentPrice();
		filter.setDistrictId( entity.getDistrictId());
		filter.setPerformerId( entity.getPerformerId());
		filter.setComponent( entity.getComponent());
		Collection<ComponentPrice> prices = componentPriceDAO.findCollection(filter);
		for (ComponentPrice price : prices) {
			// Only prices without an end date are closed, and each ends the day before the new
			// price starts: a new price valid from day D sets validTo to D-1. Prices that already
			// have an end date are left unchanged.
			if (price.getValidTo()==null) {
				Date newValidTo = DateUtil.rollDays(entity.getValidFrom(), -1);
				price.setValidTo(newValidTo);
				update(price);
			}
		}
		// The insert runs after the search and the closing loop, so the new price is not among
		// those closed above.
		return componentPriceDAO.create(entity);
	}

	@Override
	public ComponentPrice update(ComponentPrice entity) {
		return componentPriceDAO.update(entity);
	}

	@Override
	public void remove(ComponentPrice entity) {
		componentPriceDAO.remove(entity);
	}

	public ComponentPrice findValidPrice(Long componentID, Date date, Long performerID, Long districtID) {
		return componentPriceDAO.findValidPrice(componentID, date, performerID, districtID);
	}
}
