package com.norlelor.wms.core.service.internal.additional.impl;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.service.additional.CaseComponentServiceRemote;
import com.norlelor.wms.core.service.internal.PersistenceServiceBase;
import com.norlelor.wms.core.service.internal.additional.CaseComponentService;
import com.norlelor.wms.core.service.internal.additional.ComponentService;
import com.norlelor.wms.core.service.internal.dao.additional.CaseComponentDAO;
import com.norlelor.wms.core.util.cache.Cache;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * CaseComponent Service Impl
 */
@Stateless(name="ejb3/CaseComponentServiceRemote")
public class CaseComponentServiceImpl
extends PersistenceServiceBase<CaseComponent>
implements CaseComponentService, CaseComponentServiceRemote{

	@EJB
	private CaseComponentDAO caseComponentDAO;

	@EJB
	private ComponentService componentService;

	@EJB
	private CaseHandlingServiceHomeLocal caseHandlingService;

	/**
	 * Find CaseComponent by id.
	 *
	 * @param id
	 *            the id of CaseComponent to find
	 * @return the CaseComponent if exists; null otherwise
	 */
	@Override
	public CaseComponent find(Long id) {
		return caseComponentDAO.find(id);
	}

	/**
	 * Find CaseComponent by example.<br>
	 * Only attributes with values are applied to query.
	 *
	 * @param example
	 *            the example CaseComponent to look by
	 * @return the first found CaseComponent matching the example
	 */
	@Override
	public CaseComponent find(CaseComponent example) {
		return caseComponentDAO.find(example);
	}

	/**
	 * Find CaseComponents by example.<br>
	 * Only attributes with values are applied to query.
	 *
	 * @param example
	 *            the example CaseComponent to look by
	 * @return the collection of CaseComponent matching the example, empty list
	 */
	@Override
	public Collection<CaseComponent> findCollection(CaseComponent example) {
		return caseComponentDAO.findCollection(example);
	}

	/**
	 * Get all CaseComponent's.
	 *
	 * @return the collection of CaseComponents
	 */
	@Override
	public Collection<CaseComponent> findAll() {
		return caseComponentDAO.findAll();
	}

	/**
	 * Create a CaseComponent
	 * @param entity the CaseComponent entity to persist
	 *
	 * @return the persisted CaseComponent with new generated id or Exception
	 */
	@Override
	public CaseComponent create(CaseComponent entity) {
		return caseComponentDAO.create(entity);
	}

	/**
	 * Persists each CaseComponent of the list.
	 *
	 * @param entityList the CaseComponents to persist
	 * @return the persisted CaseComponents
	 * @see #create(CaseComponent entity)
	 */
	public List<CaseComponent> create(List<CaseComponent> entityList) {
		List<CaseComponent> resultList = new ArrayList<CaseComponent>();
		for(CaseComponent cc : entityList) {
			resultList.add(caseComponentDAO.create(cc));
		}
		return resultList;
	}

	/**
	 * Update a CaseComponent
	 *
	 * @return the persisted CaseComponent or Exception
	 */
	@Override
	public CaseComponent update(CaseComponent entity) {
		return caseComponentDAO.update(entity);
	}

	/**
	 * Remove a CaseComponent. The given entity MUST exist in persistence store.
	 *
	 * @param entity the CaseComponent entity to remove
	 *
	 */
	public void remove(CaseComponent entity) {
		caseComponentDAO.remove(entity);
	}

	/**
	 * Find All CompomentsOnWO
	 * @return
	 */
	public Collection<CaseComponent> loadComponentsOnWO(String caseID) {
		CaseComponent filter = new CaseComponent();
		filter.setCaseID(caseID);
		return caseComponentDAO.findCollection(filter);
	}

	/**
	 * Saves the component list
	 *
	 * @param caseComponents
	 */
	public Collection<CaseComponent> saveComponentsOnWO(List<CaseComponent> caseComponents, Date caseDate) throws ApplicationException {
		return saveComponentsOnWO(caseComponents, caseDate, true);
	}

	/**
	 * Merges the given components with those on the work order. When doSave is false nothing is persisted
	 * and the new and updated components are returned.
	 */
	public Collection<CaseComponent> saveComponentsOnWO(List<CaseComponent> caseComponents, Date caseDate, boolean doSave) throws ApplicationException {

		if (caseComponents != null && !caseComponents.isEmpty()) {
			// The case ID is taken from the first component only, so every component in the list
			// is expected to belong to the same work order.
			String caseID = (caseComponents.iterator().next()).getCaseID();

			Collection<CaseComponent> allComponentsOnWO = loadComponentsOnWO(caseID);
			List<CaseComponent> newCaseComponents = new ArrayList<CaseComponent>();
			List<CaseComponent> updatedCaseComponents = new ArrayList<CaseComponent>();

			// If no components on workorder, all new will be added
			if (allComponentsOnWO.isEmpty()) {
				// The caller's list itself becomes the new list, so saveNewComponents sets status
				// and price on the caller's objects.
				newCaseComponents = caseComponents;
			}
			else {
				for (CaseComponent newCc : caseComponents) {
					// A component that is already on the work order goes into the updated list
					// with its status reconciled, and is never inserted again.
					boolean found = findAndAddChangesOrRemovals(allComponentsOnWO, updatedCaseComponents, newCc);

					// component is not on the work order yet, so it is new
					if (!found) {
						newCaseComponents.add(newCc);
					}
				}
			}
			// This runs after matching, so stored rows whose component ID is missing from the
			// given list are marked REMOVED and added to the updated list. It runs even when
			// doSave is false, and it changes the loaded objects in memory.
			findDeletedComponents(allComponentsOnWO, updatedCaseComponents, caseComponents);

			if (doSave) {
				saveNewComponents(newCaseComponents, caseDate);
				updateExistingComponents(updatedCaseComponents);
				// The work order is reloaded after saving, so the caller gets persisted state
				// rather than the objects passed in.
				return loadComponentsOnWO(caseID);
			}
			else {
				// In preview mode new rows come first and updated rows follow, including those
				// marked REMOVED, and nothing is written.
				newCaseComponents.addAll(updatedCaseComponents);
				return newCaseComponents;
			}
		}
		else {
			return new ArrayList<CaseComponent>();
		}
	}
	
	private boolean findAndAddChangesOrRemovals(Collection<CaseComponent> allComponentsOnWO, List<CaseComponent> updatedCaseComponents, CaseComponent newCc )
			throws ApplicationException{
		// The map is rebuilt for every incoming component. If two stored rows share a component
		// ID, the later one wins.
		Map<Long, CaseComponent> allComponentsOnWOMap = new HashMap<Long, CaseComponent>();
		for (CaseComponent cc : allComponentsOnWO) {
			allComponentsOnWOMap.put(cc.getComponentID(), cc);
		}
		if (allComponentsOnWOMap.containsKey(newCc.getComponentID())) {
			CaseComponent currComponent = allComponentsOnWOMap.get(newCc.getComponentID());
			// This compares the stored row with the incoming row. The result decides whether the
			// incoming status is kept, reconciled with the stored row, or forced to REMOVED.
			WorkOrderChange.Status componentStatus = currComponent.getChangeStatus(newCc);

			// When new component row has status "changed", do not modify it, just add it with proper status
			if (componentStatus.equals(WorkOrderChange.Status.CHANGED)) {
				newCc.setStatus(WorkOrderChange.Status.CHANGED);
			}
			// When rows are unchanged, status and sign are reconciled with the stored row
			else if (componentStatus.equals(WorkOrderChange.Status.UNCHANGED)) {
				// Old: CHANGED   New: ADDED
				if (newCc.getStatus().equals(WorkOrderChange.Status.ADDED) && (currComponent.getStatus().equals(WorkOrderChange.Status.CHANGED))) {
					newCc.setStatus(WorkOrderChange.Status.UNCHANGED);
					newCc.setSign(currComponent.getSign());
				}
				// Old: CHANGED
				// New: UNCHANGED
				else if (newCc.getStatus().equals(WorkOrderChange.Status.UNCHANGED) && (currComponent.getStatus().equals(WorkOrderChange.Status.CHANGED))) {
					// Setting to unchanged should ignore change
					newCc.setStatus(WorkOrderChange.Status.UNCHANGED);
					newCc.setSign(currComponent.getSign());
				}
				// Old: ADDED   New: UNCHANGED
				else if (newCc.getStatus().equals(WorkOrderChange.Status.UNCHANGED) && (currComponent.getStatus().equals(WorkOrderChange.Status.ADDED))) {
					// Setting to unchanged should ignore change
					newCc.setStatus(WorkOrderChange.Status.UNCHANGED);
					newCc.setSign(currComponent.getSign());
				}
				// Old: UNCHANGED   New: ADDED
				else if (newCc.getStatus().equals(WorkOrderChange.Status.ADDED) && (currComponent.getStatus().equals(WorkOrderChange.Status.UNCHANGED))) {
					newCc.setStatus(WorkOrderChange.Status.UNCHANGED);
					newCc.setSign(currComponent.getSign());
				}
				// Old: REMOVED   New: ADDED
				else if (newCc.getStatus().equals(WorkOrderChange.Status.ADDED) && (currComponent.getStatus().equals(WorkOrderChange.Status.REMOVED))) {
					// Setting to changed is correct.
					newCc.setStatus(WorkOrderChange.Status.CHANGED);
				}
				// Old: CHANGED   New: CHANGED
				else if (newCc.getStatus().equals(WorkOrderChange.Status.CHANGED) && (currComponent.getStatus().equals(WorkOrderChange.Status.CHANGED))) {
					// Setting to unchanged should ignore change
					if (!currComponent.getSign().equals(newCc.getSign())) {
						newCc.setStatus(WorkOrderChange.Status.UNCHANGED);
						newCc.setSign(currComponent.getSign());
					}
					// same sign: the row stays changed
					else {
						newCc.setStatus(WorkOrderChange.Status.CHANGED);
					}
				}
				// Old: ADDED New: ADDED
				else if (newCc.getStatus().equals(WorkOrderChange.Status.ADDED) && (currComponent.getStatus().equals(WorkOrderChange.Status.ADDED))) {
					if (currComponent.getSign().equals(newCc.getSign())) {
						newCc.setStatus(WorkOrderChange.Status.ADDED);
					}
					// Old: ADDED but sign is changed compared to new
					else {
						newCc.setStatus(WorkOrderChange.Status.UNCHANGED);
						newCc.setSign(currComponent.getSign());
					}
				}
				else {
					// Any other combination keeps the incoming status but takes the stored sign.
					newCc.setSign(currComponent.getSign());
				}
			}
			else {
				// When newCc status is changed to removed, quantity is set to old one from database and then it is suitable for update
				newCc.setStatus(WorkOrderChange.Status.REMOVED);
				// Taking the stored quantity and sign lets the update mark the row removed without
				// also changing its amounts.
				newCc.setQuantity(currComponent.getQuantity());
				newCc.setSign(currComponent.getSign());
			}

			// This copies the stored id so the update hits the existing row instead of inserting a
			// new one.
			loadMissingParams(newCc, currComponent);
			updatedCaseComponents.add(newCc);
			return true;
		}
		return false;
	}


	private void findDeletedComponents(Collection<CaseComponent> allComponentsOnWO, List<CaseComponent> updatedCaseComponents, Collection<CaseComponent> caseComponents) {
		Map<Long, CaseComponent> newCaseComponentMap = new HashMap<Long, CaseComponent>();
		for (CaseComponent newCc : caseComponents) {
			newCaseComponentMap.put(newCc.getComponentID(), newCc);
		}

		for (CaseComponent cc : allComponentsOnWO) {
			// Component has been removed
			if (!newCaseComponentMap.containsKey(cc.getComponentID())) {
				cc.setStatus(WorkOrderChange.Status.REMOVED);
				// The removal date is the current time and not the case date.
				cc.setChangeDate(new Date());
				updatedCaseComponents.add(cc);
			}
		}
	}
	
	private void saveNewComponents(List<CaseComponent> compList, Date caseDate) throws ApplicationException{
		for (CaseComponent component : compList) {
			// ADDED is set before the price lookup, so a LogicException can leave earlier
			// components already created while this one keeps the ADDED status in memory.
			component.setStatus(WorkOrderChange.Status.ADDED);

			// When caseDate is not set, the current date is used
			if (caseDate == null) {
				// This is fixed at the first component, so all components in one call are priced
				// for the same date.
				caseDate = new Date();
			}

			ComponentPrice compPrice = this.componentService.getValidPriceForComponent(component.getComponentID(), component.getPerformerID(), component.getDistrictID(), caseDate);

			Component loadedComponent = Cache.getInstance().getItem(Component.class, component.getComponentID());

			if (loadedComponent == null) {
				// A component missing from the cache stops the whole save. Components created
				// earlier in this loop are already persisted.
				throw new LogicException("Cache is empty!");
			}

			if (loadedComponent.getIsWarrant() == true) {
				// For warranty components a price given by the caller is kept, and only the price
				// ID is filled in. Without a given price, the stored price must exist and be
				// non-null.
				if (component.getPrice() == null) {
					// if price does not exist for component price combination, throw error message
					if (compPrice != null && compPrice.getPrice() != null) {
						component.setComponentPriceID(compPrice.getId());
						component.setPrice(compPrice.getPrice());
						caseComponentDAO.create(component);
					}
					else {
						throw new LogicException("No price found for component {0}, performer {1}, district {2}, date {3}", component.getComponentCode(), component.getPerformerID(), component.getDistrictID(), caseDate);
					}
				}
				else {
					// price is given, only the price id is set
					if (compPrice != null) {
						component.setComponentPriceID(compPrice.getId());
						caseComponentDAO.create(component);
					}
					else {
						throw new LogicException("No price found for component {0}, performer {1}, district {2}, date {3}", component.getComponentCode(), component.getPerformerID(), component.getDistrictID(), caseDate);
					}
				}
				// if the component is not warranty then get default price and priceid
			}
			else {
				// A non-warranty component always takes the stored price, even if a price was
				// given, and that price may be null.
				if (compPrice != null) {
					component.setComponentPriceID(compPrice.getId());
					component.setPrice(compPrice.getPrice());
					caseComponentDAO.create(component);
				}
				else {
					throw new LogicException("No price found for component {0}, performer {1}, district {2}, date {3}", component.getComponentCode(), component.getPerformerID(), component.getDistrictID(), caseDate);
				}
			}
		}
	}

	private void updateExistingComponents(List<CaseComponent> compList) throws ApplicationException {

		for (CaseComponent component : compList) {
			Component loadedComponent = Cache.getInstance().getItem(Component.class, component.getComponentID());
			// The cache result is not null-checked here, unlike in saveNewComponents.
			if (loadedComponent.getIsWarrant() == true) {
				// if component price is null, we'll use the same price with old component
				if (component.getPrice() == null) {
					// Find Original price from database
					CaseComponent origComponent = this.caseComponentDAO.find(component.getId());

					// Get Default price for component
					ComponentPrice defaultPrice = null;
					// If several prices share the ID, the last match wins. The ID is the one
					// copied from the stored row by loadMissingParams.
					for (ComponentPrice price : componentService.find(component.getComponentID()).getComponentPrices()) {
						if (price.getId().equals(component.getComponentPriceID())) {
							defaultPrice = price;
						}
					}
					// Setting here price from origComponent if price is already defined for component
					if (origComponent.getPrice() != null) {
						component.setPrice(origComponent.getPrice());
					}
					else {
						// if price does not exist for component price combination, throw error message
						if (defaultPrice != null && defaultPrice.getPrice() != null) {
							component.setPrice(defaultPrice.getPrice());
						}
						else {
							throw new ApplicationException("No price found for component " + component.getComponentCode() + ", performer " + component.getPerformerID() + ", district " + component.getDistrictID());
						}
					}
				}
				caseComponentDAO.update(component);
			}
			else {
				caseComponentDAO.update(component);
			}
		}
	}

	/*
	 * For existing components, the componentPriceId and price were not transfered so we need to move them from current to new object that will pass to the update method
	 */
	private void loadMissingParams(CaseComponent newCc, CaseComponent currCc) {
		newCc.setId(currCc.getId());
		newCc.setComponentPriceID(currCc.getComponentPriceID());
		Component loadedComponent = Cache.getInstance().getItem(Component.class, newCc.getComponentID());
		// Price is only carried over for components that are not warranty components
		if (loadedComponent.getIsWarrant() != true) {
			newCc.setPrice(currCc.getPrice());
		}
	}
	
	
	public void setComponentsOnWOToUnchanged(String caseID) throws ApplicationException {
		Collection<CaseComponent> currComps = loadComponentsOnWO(caseID);
		for (CaseComponent cc : currComps) {
			// unchanged is set to all that are not removed
			if (cc.getStatus() != WorkOrderChange.Status.REMOVED) {
				cc.setStatus(WorkOrderChange.Status.UNCHANGED);
			}
		}
		if (currComps != null && !currComps.isEmpty() ) {
			// The cast assumes the DAO returns a List, otherwise a ClassCastException follows.
			updateExistingComponents((List<CaseComponent>) currComps);
		}
	}


	/*
	 * Check if the components match for two case objects. If any component differs, CHANGED is returned.
	 */
	public WorkOrderChange.Status getComponentsChanged(List<CaseComponent> before, List<CaseComponent> after) throws ApplicationException {
		if (before == null && after == null) {
			return WorkOrderChange.Status.UNCHANGED;
		}
		else if (before == null || after == null) {
			return WorkOrderChange.Status.CHANGED;
		}
		else if (before.size() != after.size()) {
			// Equal sizes together with every after ID found in before means the two sets match,
			// unless IDs repeat within one list.
			return WorkOrderChange.Status.CHANGED;
		}
		else {

			// Create a hashmap of before components
			Map<Long, CaseComponent> beforeMap = new HashMap<Long, CaseComponent>();
			for (CaseComponent cc : before) {
				beforeMap.put(cc.getComponentID(), cc);
			}

			// Every after component must exist unchanged in before
			for (CaseComponent afterCc : after) {
				CaseComponent found = beforeMap.get(afterCc.getComponentID());
				if (found != null) {
					if (found.getChangeStatus(afterCc) != WorkOrderChange.Status.UNCHANGED) {
						return WorkOrderChange.Status.CHANGED;
					}
				}
				else {
					return WorkOrderChange.Status.CHANGED;
				}
			}
			return WorkOrderChange.Status.UNCHANGED;
		}
	}

	
	public BaseCaseData setTsComponentsUpdatedByHandler(BaseCaseData baseCaseData, List<CaseComponent> caseComponents) throws ApplicationException, CreateException {
		CaseComponent filter = new CaseComponent();
		filter.setCaseID(baseCaseData.getCaseId());
		List<CaseComponent> currentCaseComponents = (List<CaseComponent>) findCollection(filter);

		// When the components differ from the stored ones, a timestamp is set on the case
		WorkOrderChange.Status componentStatus = getComponentsChanged(currentCaseComponents, caseComponents);
		// Any result other than UNCHANGED leads to a timestamp of type "817" being created on the
		// case.
		if (!componentStatus.equals(WorkOrderChange.Status.UNCHANGED)) {
			TimestampData timestampData = caseHandlingService.create().createDynamicTimestamp(baseCaseData, "817");
			// If no timestamp is created, the case is returned unchanged.
			if(timestampData  != null) {
				baseCaseData = (BaseCaseData) caseHandlingService.create().setTimestamp(baseCaseData, timestampData);
			}
		}
		return baseCaseData;
	}
	
	
	/**
	 * Updates or creates the case, clones the timestamp when needed and sets the timestamp on the main case
	 * for the sub case relation.
	 * @param caseData
	 * @return
	 * @throws ApplicationException
	 * @throws CreateException
	 */
	public BaseCaseData handleAlterationOfComponentsAndSendWO(BaseCaseData caseData) throws ApplicationException, CreateException  {
		CaseHandlingServiceLocal caseHandlingServiceLocal = caseHandlingService.create();
		// The case returned by the call replaces the given one, so later steps use the persisted
		// status and IDs.
		caseData = (BaseCaseData) caseHandlingServiceLocal.updateOrCreateCase(caseData);

		if (caseData.getStatusId().equals("9")) {
			TimestampData timestampToClone = caseData.getLatestTimestamp("2");
			if (CaseUtil.isTimestampSet( timestampToClone )) {
				caseHandlingServiceLocal.cloneTimestamp(caseData, timestampToClone);
			}
		}

		FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
		filter.setGetTimestampList(true);
		filter.setGetRelations(true);
		BaseCaseData mainCaseData = (BaseCaseData) caseHandlingServiceLocal.getCaseData(caseData.getMainCaseId(), filter);
		// Only the first relation of type "2" that points to this case is used.
		for (CaseTimestampRelationData relData : mainCaseData.getRelations() ){
			if(  caseData.getCaseId().equals(relData.getCaseId2()) &&
					"2".equals(relData.getCaseRelationTypeId()) ){
				// set the latest timestamp created under the relation's timestamp on the main case
				TimestampData timestamp = mainCaseData.getTimestampList().getLatestTimestampOfTypeAndParent("511", relData.getCreatedOnCaseTimestamp());
				// The timestamp is passed on as found, even when no match exists.
				caseHandlingServiceLocal.setTimestamp(mainCaseData, timestamp);
				break;
			}
		}

		// The case is loaded again in full, so timestamps set above are included.
		return caseHandlingServiceLocal.getCaseDataAll(caseData.getCaseId());
	}
	
	
	/**
	 *
	 * @param caseComponents
	 * @return
	 */
	public boolean hasOnlyWarrantComponents(Collection<CaseComponent> caseComponents) {
		// An empty collection, or one where every row is REMOVED, returns true.
		for(CaseComponent cc : caseComponents) {
			// handled work order is not removed
			if(!WorkOrderChange.Status.REMOVED.equals(cc.getStatus())) {
				// retrieve component from cache
				Component cachedComponent = Cache.getInstance().getItem(Component.class, cc.getComponentID() );
				// check warranty
				if(cachedComponent != null) {
					if(!cachedComponent.getIsWarrant()) {
						return false;
					}
				}
				else {
					// warranty is false for null value of cache
					return false;
				}
			}
		}
		return true;
	}
}
