/*
 * Holds a position, a template id and a case build composite for a step that removes a template's
 * timestamps. Callers set the composite and template id, call execute, and read the composite
 * back. Execution changes none of the fields, so the getter returns the composite that was set.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.command.WMSEJBCommandBase;

public class RemoveTemplateTimestampFromCaseCommand extends WMSEJBCommandBase {

	private Integer position;
	private String templateId;
	private CaseBuildComposite caseBuildComposite;
	
	@Override
	protected void myExecute() throws ApplicationException {
				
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
