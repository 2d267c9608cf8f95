/*
 * Stateless bean that manages Template entities, links templates to case types, and adds a
 * template to a CaseBuildComposite. CRUD calls and case-type queries go to a TemplateDAO. The add
 * method first reloads the template and attaches its timestamp connections and function bases. It
 * then hands the result to a TemplateTimestampHandling taken from CaseHandlingTemplateContainer.
 * The private getters choose each DAO per call: they ask the container first, and when the
 * container's class extends PersistenceBase they use the matching injected EJB field instead.
 */
package com.norlelor.wms.core.casehandling.service.impl;

import com.norlelor.wms.core.casehandling.service.TemplateTimestampServiceRemote;
import com.norlelor.wms.core.casehandling.service.handling.container.CaseHandlingTemplateContainer;
import com.norlelor.wms.core.casehandling.service.handling.template.TemplateTimestampHandling;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateCaseTypeConnectionDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateFunctionBaseDAO;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateTimestampConnectionDAO;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateFunctionBase;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.Collection;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

@Stateless(name="ejb3/TemplateTimestampServiceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class TemplateTimestampServiceImpl implements TemplateTimestampServiceRemote {

	/**
	 * These injected DAOs are returned only when the implementation registered in
	 * CaseHandlingTemplateContainer for the same interface is a PersistenceBase; otherwise they
	 * are not consulted.
	 */
	@EJB private TemplateDAO templateDAOEJB;
	@EJB private TemplateFunctionBaseDAO templateFunctionBaseDAOEJB;
	@EJB private TemplateTimestampConnectionDAO templateTimestampConnectionDAOEJB;
	@EJB private TemplateCaseTypeConnectionDAO templateCaseTypeConnectionDAOEJB;
	
	public Template find(Long id)
	{
		return getTemplateDAO().find(id);
	}
	public Template find(Template example)
	{
		return getTemplateDAO().find(example);
	}
	public Collection<Template> findCollection(Template example)
	{
		return getTemplateDAO().findCollection(example);
	}
	public Collection<Template> findAll()
	{
		return getTemplateDAO().findAll();
	}
	public Template create(Template entity)
	{
		return getTemplateDAO().create(entity);
	}
	public Template update(Template entity)
	{
		return getTemplateDAO().update(entity);		
	}
	public void remove(Template entity)
	{
		getTemplateDAO().remove(entity);
	}
	
	/**
	 * Only the id of the given template is read, because populateTemplateData reloads the stored
	 * template. Unsaved changes on the passed object are therefore not seen by the handler, and
	 * the handler's result is returned as is.
	 */
	public CaseBuildComposite add(Integer position, Template template, CaseBuildComposite caseBuildComposite)
	{
		template = populateTemplateData(template);
		TemplateTimestampHandling templateTimestampHandler = CaseHandlingTemplateContainer.get(TemplateTimestampHandling.class);
		return templateTimestampHandler.add(template, caseBuildComposite);
	}
	
	/**
	 * Builds the template the handler needs: the stored Template for the id, with its timestamp
	 * connections and function bases filled in by query-by-example. Both filter objects set only
	 * templateId before each lookup.
	 */
	private Template populateTemplateData(Template template)
	{
		template = getTemplateDAO().find(template.getId());

		// The lookups below use the reloaded entity's id, which matches the id passed in, so both
		// collections belong to the same stored template.
		TemplateTimestampConnection templateTimestampFilter = new TemplateTimestampConnection();
		templateTimestampFilter.setTemplateId(template.getId());
		Collection<TemplateTimestampConnection> timestamps = getTemplateTimestampConnectionDAO().findCollection(templateTimestampFilter);
		template.setTemplateTimestamps(timestamps);

		TemplateFunctionBase templateFunctionFilter = new TemplateFunctionBase();
		templateFunctionFilter.setTemplateId(template.getId());
		Collection<TemplateFunctionBase> templateOperations = getTemplateFunctionBaseDAO().findCollection(templateFunctionFilter);
		template.setTemplateFunctions(templateOperations);

		return template;
	}
	
public Collection<Template> findTemplatesForCaseType(String caseTypeId)
{
	return getTemplateDAO().findTemplatesForCaseType(caseTypeId);
}
        public Collection<CaseTypeData> findCaseTypesForTemplate(Long templateId) {
        return getTemplateDAO().findCaseTypesForTemplate(templateId);
    }
	/**
	 * Links are written through the separate case-type connection DAO, while the case-type reads
	 * above go through TemplateDAO.
	 */
	public void addTemplateToCaseType(Long templateId, String caseTypeId)
	{
		getTemplateCaseTypeConnectionDAO().addTemplateToCaseType(templateId, caseTypeId);
	}
	public void removeTemplateFromCaseType(Long templateId, String caseTypeId)
	{
		getTemplateCaseTypeConnectionDAO().removeTemplateFromCaseType(templateId, caseTypeId);
	}	
	
	/**
	 * Example: if the container returns a class extending PersistenceBase, this returns
	 * templateDAOEJB; if it returns any other implementation, that instance itself is returned.
	 * The other three getters apply the same rule to their own DAO type.
	 */
	private TemplateDAO getTemplateDAO()
	{
		TemplateDAO templateDAO = CaseHandlingTemplateContainer.get(TemplateDAO.class);
		if(isPersistentEJB(templateDAO.getClass()))
		{
			return templateDAOEJB;
		}
		return templateDAO;
	}		
	private TemplateFunctionBaseDAO getTemplateFunctionBaseDAO()
	{
		TemplateFunctionBaseDAO templateFunctionBaseDAO = CaseHandlingTemplateContainer.get(TemplateFunctionBaseDAO.class);
		if(isPersistentEJB(templateFunctionBaseDAO.getClass()))
		{
			return templateFunctionBaseDAOEJB;
		}
		return templateFunctionBaseDAO;
	}	
	private TemplateTimestampConnectionDAO getTemplateTimestampConnectionDAO()
	{
		TemplateTimestampConnectionDAO templateTimestampConnectionDAO = CaseHandlingTemplateContainer.get(TemplateTimestampConnectionDAO.class);
		if(isPersistentEJB(templateTimestampConnectionDAO.getClass()))
		{
			return templateTimestampConnectionDAOEJB;
		}
		return templateTimestampConnectionDAO;
	}	
	private TemplateCaseTypeConnectionDAO getTemplateCaseTypeConnectionDAO()
	{
		TemplateCaseTypeConnectionDAO templateCaseTypeConnectionDAO = CaseHandlingTemplateContainer.get(TemplateCaseTypeConnectionDAO.class);
		if(isPersistentEJB(templateCaseTypeConnectionDAO.getClass()))
		{
			return templateCaseTypeConnectionDAOEJB;
		}
		return templateCaseTypeConnectionDAO;
	}	

	/**
	 * True when aClass is PersistenceBase itself or any subclass or implementor of it.
	 */
	private boolean isPersistentEJB(Class aClass)
	{
		return PersistenceBase.class.isAssignableFrom(aClass);
	}	
	
}
