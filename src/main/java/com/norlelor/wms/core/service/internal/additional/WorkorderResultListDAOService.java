/*
 * Local EJB contract for work order result list items: create, find by id, by example or by case
 * id, list all, and remove one item or all of a case's items.
 */
package com.norlelor.wms.core.service.internal.additional;

import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface WorkorderResultListDAOService {

	public WorkorderResultListItem createWOR( WorkorderResultListItem wor );

	public Collection<WorkorderResultListItem> findByCaseId( Long caseId );

	public WorkorderResultListItem find( WorkorderResultListItem wor );

	public Collection<WorkorderResultListItem> findAll();

	public WorkorderResultListItem find( Long id );

	public void remove( WorkorderResultListItem wor );

	/**
	 * Returns an int, unlike the void remove for a single item.
	 */
	public int removeByCaseId( Long caseId );

}
