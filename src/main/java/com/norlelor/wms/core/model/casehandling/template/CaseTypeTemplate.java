/*
 * Groups one case type with the templates attached to it, which start with the one given to the
 * constructor and grow through addTemplate.
 */
package com.norlelor.wms.core.model.casehandling.template;

import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class contains a CaseType and its Templates
 */
public class CaseTypeTemplate
{
	private CaseTypeData caseType;
	private Collection<Template> templates;

	public CaseTypeTemplate(CaseTypeData caseType, Template template)
	{
		this.caseType = caseType;
		templates = new ArrayList<Template>();
		templates.add(template);
	}

	public void addTemplate(Template template)
	{
		templates.add(template);
	}

	public CaseTypeData getCaseType()
	{
		return caseType;
	}

	/**
	 * Returns the live list, so changes made by callers alter this object.
	 */
	public Collection<Template> getTemplates()
	{
		return templates;
	}
}
