/*
 * Collects the case build composites of every case type linked to a template. The DAO supplies the
 * case type ids for templateId, and each id is loaded through the local case build service.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice.command;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf.CaseBuildServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collection;

public class FindCasesWithTemplateCommand extends WMSEJBCommandBase {

	private String templateId;
	private Collection<CaseBuildComposite> cases;
	
	@Override
	protected void myExecute() throws ApplicationException {
		CaseTimestampConnectionDAO caseTimestampConnectionDAO = SimpleContainer.getObject(CaseTimestampConnectionDAO.class);
		Collection<String> caseTyepIds = caseTimestampConnectionDAO.getCaseTypesWithTemplate(templateId);
		CaseBuildServiceLocal caseBuildService = getCaseBuildService();
		// A new list is made on each run, so repeated executions do not pile up results. No
		// matching ids give an empty list, while getCases returns null before any execution.
		cases = new ArrayList<CaseBuildComposite>();
		for(String caseTypeId : caseTyepIds) {
			cases.add(caseBuildService.getCaseBuildComposite(caseTypeId));
		}
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public Collection<CaseBuildComposite> getCases() {
		return cases;
	}

}
