/*
 * Reads and writes components through ComponentDAO and picks the prices that apply to a date,
 * performer and district. A price counts as valid when the date lies between validFrom and
 * validTo, or, when validTo is null, when the date is not before validFrom. Several finders
 * replace a component's price list in memory with only the matching prices before returning it.
 * Callers of those finders therefore get a filtered list rather than the full stored one.
 */
package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.additional.ComponentServiceRemote;
import com.norlelor.wms.core.service.internal.PersistenceServiceBase;
import com.norlelor.wms.core.service.internal.additional.ComponentService;
import com.norlelor.wms.core.service.internal.dao.additional.ComponentDAO;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderGroupServiceRemote;
import com.norlelor.wms.core.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/ComponentServiceRemote")
public class ComponentServiceImpl extends PersistenceServiceBase<Component> implements ComponentService, ComponentServiceRemote {

	@EJB
	private ComponentDAO componentDAO;

	@Override
	public Component find(Long id) {
		return componentDAO.find(id);
	}

	@Override
	public Component find(Component example) {
		return componentDAO.find(example);
	}

	@Override
	public Collection<Component> findCollection(Component example) {
		return componentDAO.findCollection(example);
	}

	@Override
	public Collection<Component> findAll() {
		return componentDAO.findAll();
	}
	
	/**
	 * Valid here means having at least one price; dates, performer and district are not checked.
	 */
	@Override
	public Collection<Component> findAllValid() {
		Collection<Component> allComponents = componentDAO.findAll();
		Collection<Component> validComponents = new ArrayList<Component>();
		for (Component component : allComponents) {
			if (component.getComponentPrices()==null || component.getComponentPrices().isEmpty()) {
			} else {
				validComponents.add(component);
			}
		}
		return validComponents;
	}
	
	@Override
	public Collection<Component> findAllValid(Long caseTypeID, Long performerID, Long districtID, Date date) {
		Collection<Component> validComponents = new ArrayList<Component>();

		// Candidate components come from the work order group bound to the case type, not from all
		// stored components. With no such group the result is empty.
		WorkOrderGroupServiceRemote woGroupService = ServiceLocator.getService(WorkOrderGroupServiceRemote.class);
		WorkOrderGroup woGroup = woGroupService.getWorkorderGroupByCasetypeId(caseTypeID.intValue());
		if (woGroup==null) {
			return validComponents;
		}
		Collection<Component> allComponents = woGroup.getComponents();

		for (Component component : allComponents) {
			// A component with no matching price is dropped. One that matches gets a new
			// one-element price list holding only that price.
			ComponentPrice validPrice = getValidPriceForComponent(component, performerID, districtID, date);
			if (validPrice!=null) {
				List<ComponentPrice> validPrices = new ArrayList<ComponentPrice>(); 
				validPrices.add(validPrice);
				component.setComponentPrices(validPrices);
				validComponents.add(component);
			}
		}
		
		return validComponents;
	}
	
	@Override
	public Collection<Component> findValidForDate(Component comp, Date date) {
		Collection<Component> validComponents = new ArrayList<Component>();

		Collection<Component> allComponents = componentDAO.findCollection(comp);
		for (Component component : allComponents) {
			List<ComponentPrice> validPrices = getValidPricesForDate(component, date);
			if (!validPrices.isEmpty()) {
				component.setComponentPrices(validPrices);
				validComponents.add(component);
			}
		}
		
		return validComponents;
	}
	
	@Override
	public List<ComponentPrice> getValidPricesForDate(Component comp, Date date) {
		List<ComponentPrice> validPrices = new ArrayList<ComponentPrice>();
		// Unlike getValidPriceForComponent, this ignores performer and district and returns every
		// price valid on date, in the component's stored order. A null date is not replaced with
		// the current time here.
		for (ComponentPrice cp : comp.getComponentPrices()) {
			if (cp.getValidTo()!=null) {
				if (DateUtil.isBetween(date, cp.getValidFrom(), cp.getValidTo())) {
					validPrices.add(cp);
				}
			} else {
				// For an open-ended price, a date equal to validFrom counts as valid.
				if (!date.before(cp.getValidFrom())) {
					validPrices.add(cp);
				}
			}
		}
		return validPrices;
	}

	@Override
	public ComponentPrice getValidPriceForComponent(Long componentID, Long performerID, Long districtID, Date date) {
		Component comp = find(componentID);
		return getValidPriceForComponent(comp, performerID, districtID, date);
	}

	@Override
	public ComponentPrice getValidPriceForComponent(Component comp, Long performerID, Long districtID, Date date) {
		// Returns null when there are no prices or when performer or district is missing. A null
		// date is replaced with the current time.
		if (comp.getComponentPrices()==null || comp.getComponentPrices().size()<=0) {
			return null;
		}
		if (performerID==null || districtID==null) {
			return null;
		}
		if (date==null)
			date = new Date();
		for (ComponentPrice price : comp.getComponentPrices()) {
			// The first price whose district and performer match and whose range covers the date
			// is returned; later matches are not examined.
			if (price.getDistrictId().longValue()==districtID.longValue() && price.getPerformerId().longValue()==performerID.longValue()) {
				if (price.getValidTo()!=null) {
					if (DateUtil.isBetween(date, price.getValidFrom(), price.getValidTo())) {
						return price;
					}
				} else {
					if (!date.before(price.getValidFrom())) {
						return price;
					}
				}
			}
		}
		return null; //no valid price
	}
	
	@Override
	public Component create(Component entity) {
		return componentDAO.create(entity);
	}

	@Override
	public Component update(Component entity) {
		return componentDAO.update(entity);
	}

	@Override
	public void remove(Component entity) {
		componentDAO.remove(entity);
	}

	@Override
	public void removeWorkorderGroupFromComponent(Component entity, Long workorderGroupId) {
		componentDAO.removeWorkorderGroupFromComponent(entity, workorderGroupId);
	}

	@Override
	public void saveWorkorderGroupToComponent(Component entity, Long workorderGroupId) {
		componentDAO.saveWorkorderGroupToComponent(entity, workorderGroupId);
	}
}
