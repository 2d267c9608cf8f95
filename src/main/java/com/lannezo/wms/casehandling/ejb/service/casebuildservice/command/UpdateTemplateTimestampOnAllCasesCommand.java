/*
 * Re-applies a template's timestamps to every case type that uses it. A find command supplies the
 * cases. For each case the template's offset inside it is worked out, then a remove command and an
 * add command run in that order, and the add step receives the composite the remove step hands
 * back. The offset is read before the remove step, so it reflects the case as it was found.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice.command;

import com.norlelor.wms.core.casehandling.service.TemplateTimestampServiceRemote;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casebuilder.CaseTimestampConnectionComposite;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;

public class UpdateTemplateTimestampOnAllCasesCommand extends WMSEJBCommandBase {

	private String templateId;

	@Override
	protected void myExecute() throws ApplicationException {
		FindCasesWithTemplateCommand findCommand = (FindCasesWithTemplateCommand)getCommand(FindCasesWithTemplateCommand.class);
		findCommand.setTemplateId(templateId);
		findCommand.execute();
		// The template's lowest order is the same for every case, so it is fetched once, before
		// the loop.
		Integer templatePosition = getTempletePosition();
		for(CaseBuildComposite caseBuildComposite : findCommand.getCases()) {
			Integer position = getPosition(caseBuildComposite, templatePosition);
			RemoveTemplateTimestampFromCaseCommand removeCommand = (RemoveTemplateTimestampFromCaseCommand)getCommand(RemoveTemplateTimestampFromCaseCommand.class);
			removeCommand.setCaseBuildComposite(caseBuildComposite);
			removeCommand.setTemplateId(templateId);
			removeCommand.execute();
			caseBuildComposite = removeCommand.getCaseBuildComposite();
			
			AddTemplateTimestampToCaseCommand addCommand = (AddTemplateTimestampToCaseCommand)getCommand(AddTemplateTimestampToCaseCommand.class);
			addCommand.setPosition(position);
			addCommand.setCaseBuildComposite(caseBuildComposite);
			addCommand.setTemplateId(templateId);
			addCommand.execute();
		}
	}
	
	/**
	 * Returns the lowest timestampOrder among the case's connections for this template, minus the
	 * template's own lowest order. For example, case orders 5, 6, 7 and template orders 1, 2, 3
	 * give 5 - 1 = 4. With no matching connection it returns null, and with a null template order
	 * it returns the raw minimum.
	 */
	private Integer getPosition(CaseBuildComposite caseBuildComposite, Integer templatePosition) {
		Integer position = null;
		for(CaseTimestampConnectionComposite caseTimestamp : (Collection<CaseTimestampConnectionComposite>) caseBuildComposite.getCaseTimestampConnections()) {
			// Ids are compared as text, so a templateId with leading zeros never matches.
			if(templateId.equals(String.valueOf(caseTimestamp.getCtcData().getTemplateId()))) {
				Integer actualPosition = Integer.valueOf(caseTimestamp.getCtcData().getTimestampOrder());
				if(position == null ) {
					position = actualPosition;
				} else if(position > actualPosition) {
					position = actualPosition;
				} 
			}
		}
		if(position != null && templatePosition != null) {
			return position - templatePosition;
		}
		return position;
	}
	
	/**
	 * Returns the lowest timestampOrder among the template's timestamps, or null when it has none.
	 * Long.valueOf throws NumberFormatException for a non-numeric templateId.
	 */
	private Integer getTempletePosition() {
		TemplateTimestampServiceRemote templateService = ServiceLocator.getService(TemplateTimestampServiceRemote.class);
		Template template = templateService.find(Long.valueOf(templateId));
		Integer position = null;
		for(TemplateTimestampConnection timestampConnection : template.getTemplateTimestamps()) {
			Integer actualPosition = Integer.valueOf(timestampConnection.getTimestampOrder());
			if(position == null ) {
				position = actualPosition;
			} else if(position > actualPosition) {
				position = actualPosition;
			} 
		}
		return position;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
}
