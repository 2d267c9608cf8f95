/*
 * Adds a template's timestamps to one case type at a given position and saves the result. A caller
 * sets position, templateId and caseBuildComposite, calls execute, and then reads the updated
 * composite back through its getter.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice.command;

import com.norlelor.wms.core.casehandling.service.TemplateTimestampServiceRemote;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf.CaseBuildServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;

public class AddTemplateTimestampToCaseCommand extends WMSEJBCommandBase {

	private Integer position;
	private String templateId;
	private CaseBuildComposite caseBuildComposite;
	
	@Override
	protected void myExecute() throws ApplicationException {
		// Only the id is set on the template. Long.parseLong throws NumberFormatException when
		// templateId is null or not a decimal number.
		Template template = new Template();
		template.setId(Long.parseLong(templateId));
		TemplateTimestampServiceRemote templateTimestampServiceRemote = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
		// The field is replaced by the composite that the remote service returns, so the getter
		// afterwards yields that object. The value returned by updateOrCreateCaseType below is not
		// kept.
		caseBuildComposite = templateTimestampServiceRemote.add(position, template, caseBuildComposite);
		CaseBuildServiceLocal caseBuildService = getCaseBuildService();
		caseBuildService.updateOrCreateCaseType(caseBuildComposite);
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public CaseBuildComposite getCaseBuildComposite() {
		return caseBuildComposite;
	}

	public void setCaseBuildComposite(CaseBuildComposite caseBuildComposite) {
		this.caseBuildComposite = caseBuildComposite;
	}
	
	

}
