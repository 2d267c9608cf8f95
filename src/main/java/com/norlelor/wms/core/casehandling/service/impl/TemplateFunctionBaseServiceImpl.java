/*
 * Stateless bean that creates, reads, updates, removes and queries TemplateFunctionBase entities
 * by example. Each public method forwards its arguments unchanged to a TemplateFunctionBaseDAO and
 * returns the DAO's result. The DAO is fetched from CaseHandlingTemplateContainer on every call,
 * and the bean keeps no state between calls.
 */
package com.norlelor.wms.core.casehandling.service.impl;

import com.norlelor.wms.core.casehandling.service.TemplateFunctionBaseServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateFunctionBaseDAO;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;

import java.util.Collection;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * With SUPPORTS, each method joins the caller's transaction when one is active and otherwise runs
 * without a transaction.
 */
@Stateless(name="ejb3/TemplateFunctionBaseServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class TemplateFunctionBaseServiceImpl implements TemplateFunctionBaseServiceRemote {

	public TemplateFunctionBase find(Long id)
	{
		return getTemplateFunctionBaseDAO().find(id);
	}
	public TemplateFunctionBase find(TemplateFunctionBase example)
	{
		return getTemplateFunctionBaseDAO().find(example);
	}
	public Collection<TemplateFunctionBase> findCollection(TemplateFunctionBase example)
	{
		return getTemplateFunctionBaseDAO().findCollection(example);
	}
	public Collection<TemplateFunctionBase> findAll()
	{
		return getTemplateFunctionBaseDAO().findAll();
	}
	
	public TemplateFunctionBase create(TemplateFunctionBase entity)
	{
		return getTemplateFunctionBaseDAO().create(entity);
	}
	public TemplateFunctionBase update(TemplateFunctionBase entity)
	{
		return getTemplateFunctionBaseDAO().update(entity);		
	}
	
	public void remove(TemplateFunctionBase entity)
	{
		getTemplateFunctionBaseDAO().remove(entity);
	}	
	/**
	 * The DAO implementation comes from CaseHandlingTemplateContainer, keyed on the interface
	 * type, not from injection. The container's mapping therefore decides which DAO all seven
	 * public methods use.
	 */
	private TemplateFunctionBaseDAO getTemplateFunctionBaseDAO()
	{
		return CaseHandlingTemplateContainer.get(TemplateFunctionBaseDAO.class);
	}	
}
