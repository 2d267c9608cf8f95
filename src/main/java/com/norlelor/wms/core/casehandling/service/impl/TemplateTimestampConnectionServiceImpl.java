/*
 * Stateless bean that creates, reads, updates, removes and queries TemplateTimestampConnection
 * entities by example. It can also look up the connections for a given Template. Each public
 * method delegates to a TemplateTimestampConnectionDAO obtained from CaseHandlingTemplateContainer
 * at call time and returns the DAO's result untouched. Behaviour on null or unknown input is
 * therefore whatever that DAO does.
 */
package com.norlelor.wms.core.casehandling.service.impl;

import com.norlelor.wms.core.casehandling.service.TemplateTimestampConnectionServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateTimestampConnectionDAO;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;

import java.util.Collection;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * With SUPPORTS, create, update and remove run inside the caller's transaction when one is active,
 * and without a transaction otherwise.
 */
@Stateless(name="ejb3/TemplateTimestampConnectionServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class TemplateTimestampConnectionServiceImpl implements TemplateTimestampConnectionServiceRemote {

	public TemplateTimestampConnection find(Long id)
	{
		return getTemplateTimestampConnectionDAO().find(id);
	}
	public TemplateTimestampConnection find(TemplateTimestampConnection example)
	{
		return getTemplateTimestampConnectionDAO().find(example);
	}
	public Collection<TemplateTimestampConnection> findCollection(TemplateTimestampConnection example)
	{
		return getTemplateTimestampConnectionDAO().findCollection(example);
	}
	public Collection<TemplateTimestampConnection> findAll()
	{
		return getTemplateTimestampConnectionDAO().findAll();
	}	
	public TemplateTimestampConnection create(TemplateTimestampConnection entity)
	{
		return getTemplateTimestampConnectionDAO().create(entity);
	}
	public TemplateTimestampConnection update(TemplateTimestampConnection entity)
	{
		return getTemplateTimestampConnectionDAO().update(entity);		
	}	
	public void remove(TemplateTimestampConnection entity)
	{
		getTemplateTimestampConnectionDAO().remove(entity);
	}
	/**
	 * Takes a whole Template and leaves it to the DAO to decide which of its fields to match on.
	 */
	public Collection<TemplateTimestampConnection> findTimestampConnections(Template template)
	{
		return getTemplateTimestampConnectionDAO().findTimestampConnections(template);
	}
	
	/**
	 * The DAO is looked up on every call rather than held in a field, so the instance the
	 * container currently returns is always the one used.
	 */
	private TemplateTimestampConnectionDAO getTemplateTimestampConnectionDAO()
	{
		return CaseHandlingTemplateContainer.get(TemplateTimestampConnectionDAO.class);
	}
	
}
