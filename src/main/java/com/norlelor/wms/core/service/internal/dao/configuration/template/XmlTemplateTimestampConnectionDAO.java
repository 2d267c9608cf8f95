/*
 * Edits the links between templates and timestamps inside the XML case configuration. Each of
 * create, update and remove first finds the castor template by its id in the current
 * configuration, then the timestamp on that template. It then changes that tree, saves it to XML,
 * logs the timestamp's settings and asks the sync handler to pass the change on as ADD, CHANGE or
 * REMOVE. The private logMessage formats those settings for each of the three writes.
 */
package com.norlelor.wms.core.service.internal.dao.configuration.template;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseTimestampSyncHandler;
import com.norlelor.wms.core.casehandling.service.internal.dao.template.TemplateTimestampConnectionDAO;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestampList;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.TemplateTimestampConnectionDataConverter;
import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.dao.configuration.BaseXmlConfigDAO;
import com.norlelor.wms.core.service.internal.dao.configuration.XmlConfigUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;

import java.util.Collection;

public class XmlTemplateTimestampConnectionDAO extends BaseXmlConfigDAO implements TemplateTimestampConnectionDAO {

	/**
	 * Shared by every instance and used only by logMessage.
	 */
	private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(XmlTemplateTimestampConnectionDAO.class);

	@Override
	public TemplateTimestampConnection find(Long templateId, Long timestampId, String timestampOrder) {

		throw new UnsupportedOperationException("XmlTemplateTimestampConnectionDAO.find(Long templateId, Long timestampId, String timestampOrder) is not implemented");
	}

	@Override
	public Collection<TemplateTimestampConnection> findTimestampConnections(Template template) {

		throw new UnsupportedOperationException("XmlTemplateTimestampConnectionDAO.findTimestampConnections(Template) is not implemented");
	}

	@Override
	public TemplateTimestampConnection find(Long id) {

		throw new UnsupportedOperationException("XmlTemplateTimestampConnectionDAO.find(Long) is not implemented");
	}

	@Override
	public TemplateTimestampConnection find(TemplateTimestampConnection example) {

		throw new UnsupportedOperationException("XmlTemplateTimestampConnectionDAO.find(TemplateTimestampConnection) is not implemented");
	}

	@Override
	public Collection<TemplateTimestampConnection> findCollection(TemplateTimestampConnection example) {

		throw new UnsupportedOperationException("XmlTemplateTimestampConnectionDAO.findCollection(TemplateTimestampConnection) is not implemented");
	}

	@Override
	public Collection<TemplateTimestampConnection> findAll() {

		throw new UnsupportedOperationException("XmlTemplateTimestampConnectionDAO.findAll() is not implemented");
	}

	@Override
	public TemplateTimestampConnection create(TemplateTimestampConnection entity) {

		WMSCaseConfiguration config = getCurrentConfig();

		// The castor Template is written fully qualified so that it is not confused with the
		// imported model Template, and the numeric id is turned into a string to look it up in the
		// XML configuration.
		com.norlelor.wms.core.model.casehandling.config.castor.Template template = XmlConfigUtil.getTemplateById(config, String.valueOf(entity.getTemplateId()));

		if(template!=null){

			// A template read from XML may have no timestamp list at all, so an empty one is
			// created here to give addCaseTimestamp something to append to.
			if(template.getCaseTimestampList()==null){
				template.setCaseTimestampList(new CaseTimestampList());
			}

			CaseTimestamp timestamp = XmlConfigUtil.getTimestampOnTemplate(template, entity.getTimestampId());
			// A timestamp id may appear only once per template: connecting timestamp 7 to template
			// 3 a second time throws here, before anything is changed or saved.
			if(timestamp!=null){
				throw new BusinessLogicException("Cannot connect timestamp to template - timestamp id {0} is already connected to template id {1}", 
						entity.getTimestampId(), entity.getTemplateId());
			}
			else{
				// The converter builds the XML timestamp from the connection, and it then gets an
				// empty operation list and the status "Added".
				CaseTimestamp caseTimestamp = TemplateTimestampConnectionDataConverter.convertFrom(entity);
				caseTimestamp.setCaseEventOperationList(new CaseEventOperationList());
				caseTimestamp.setStatus("Added");

				template.getCaseTimestampList().addCaseTimestamp(caseTimestamp);

				// The file is written before logging and syncing, so if the save throws, neither
				// the log line nor the sync happens.
				CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);

				logMessage("Added new timestamp to template", template.getId(), caseTimestamp);

				CaseConfigHandler.getSyncHandler().syncTemplate(entity, CaseTimestampSyncHandler.SyncType.ADD);
				// Returns the same object that was passed in, and nothing from the XML is copied
				// back into it.
				return entity;
			}
		}
		else{
			throw new BusinessLogicException("Cannot connect timestamp to template - template id {0} doesn't exist", entity.getTemplateId());
		}
	}

	@Override
	public TemplateTimestampConnection update(TemplateTimestampConnection data) {

		WMSCaseConfiguration config = getCurrentConfig();

		com.norlelor.wms.core.model.casehandling.config.castor.Template template = XmlConfigUtil.getTemplateById(config, String.valueOf(data.getTemplateId()));

		if(template!=null){

			// Update needs both the template and the timestamp already connected to it, and it
			// throws a BusinessLogicException if either is missing.
			CaseTimestamp timestamp = XmlConfigUtil.getTimestampOnTemplate(template, data.getTimestampId());
			if(timestamp==null){
				throw new BusinessLogicException("Cannot update timestamp in template - timestamp id {0} not found in template id {1}", 
						data.getTimestampId(), data.getTemplateId());
			}
			else{
				// Logged before the fields change, so this line records the old values and the
				// later log line records the new ones.
				logMessage("Updating timestamp in template", template.getId(), timestamp);
				
				// Values are copied one by one onto the timestamp object held in the
				// configuration, changing it in place; any setting not assigned below keeps its
				// old XML value.
				timestamp.setControlNull(data.getControlNull());
				timestamp.setDependentTimestamp(data.getDependentTimestamp());
				timestamp.setDynamic(data.getTimestampDynamic());
				timestamp.setDynamicCreate(data.getDynamicCreate());
				timestamp.setEnableBusinessLogic(data.getEnableBusinessLogic());
				timestamp.setEnableChangesAfterClosed(data.getEnableChangesAfterClosed());
				timestamp.setEnableClear(data.getEnableClear());
				timestamp.setEnableGUI(data.getEnableGui());
				timestamp.setEnableSignatureChange(data.getEnableSignatureChange());
				timestamp.setHidden(data.getTimestampHidden());
				timestamp.setLastTimestamp(data.getLastTimestamp());
				timestamp.setProhibitedDependentTimestamp(data.getProhibitedDependentTimestamp());
				timestamp.setReadOnly(data.getTimestampReadonly());
				timestamp.setRunOperationsInNewTx(data.getRunOperationsInNewtransation());
				timestamp.setUpdateTimestampInNewTx(data.getUpdateTimestampInNewTx());
				timestamp.setSortOrder(data.getTimestampOrder());
				timestamp.setTimestampChange(data.getTimestampChange());
				timestamp.setTimestampGroupId(data.getCaseTimestampGroupId());
				// Marks the entry as edited, in the same way that create marks new entries
				// "Added".
				timestamp.setStatus("Changed");

				CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);

				logMessage("Timestamp in template updated - new values", template.getId(), timestamp);

				CaseConfigHandler.getSyncHandler().syncTemplate(data, CaseTimestampSyncHandler.SyncType.CHANGE);
				return data;
			}
		}
		else{
			throw new BusinessLogicException("Cannot update timestamp in template - template id {0} doesn't exist", data.getTemplateId());
		}
	}

	@Override
	public void remove(TemplateTimestampConnection data) {

		WMSCaseConfiguration config = getCurrentConfig();

		com.norlelor.wms.core.model.casehandling.config.castor.Template template = XmlConfigUtil.getTemplateById(config, String.valueOf(data.getTemplateId()));

		if(template!=null){

			// Unlike create and update, remove does not throw when something is missing.
			CaseTimestamp timestampToRemove = XmlConfigUtil.getTimestampOnTemplate(template, data.getTimestampId());
			
			// If the template or the timestamp is absent, the method returns quietly without
			// saving, logging or syncing.
			if(timestampToRemove!=null){
				template.getCaseTimestampList().removeCaseTimestamp(timestampToRemove);

				CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);

				// The removed object still holds its values, so the log shows what was taken out.
				logMessage("Removed timestamp from template", template.getId(), timestampToRemove);

				CaseConfigHandler.getSyncHandler().syncTemplate(data, CaseTimestampSyncHandler.SyncType.REMOVE);
			}
		}
	}
	
	/**
	 * Writes one info line with the template id and sixteen timestamp settings, followed by the
	 * current user.
	 */
	private void logMessage(String message, String templateId, CaseTimestamp timestamp){
		
		// Placeholders {0} to {15} are filled from the sixteen arguments by position, so adding a
		// setting means adding a placeholder and an argument at the same index; the user is joined
		// into the text directly rather than passed as an argument.
		logger.info(message + " - template id: {0}, timestamp id: {1}, order: {2}, group id: {3}, dep. TS: {4}, proh. dep. TS: {5}, dynamic: {6}, enable BL:{7},"
				+ " hidden: {8}, gui: {9}, null: {10}, dyn. create: {11}, changes after closed: {12}, clear: {13}, sig. chng.: {14}, read only: {15}, user:" + getUser(), 
						templateId,
						timestamp.getTimestampId(),
						timestamp.getSortOrder(),
						timestamp.getTimestampGroupId(),
						timestamp.getDependentTimestamp(),
						timestamp.getProhibitedDependentTimestamp(),
						timestamp.getDynamic(),
						timestamp.getEnableBusinessLogic(),
						timestamp.getHidden(),
						timestamp.getEnableGUI(),
						timestamp.getControlNull(),
						timestamp.getDynamicCreate(),
						timestamp.getEnableChangesAfterClosed(),
						timestamp.getEnableClear(),
						timestamp.getEnableSignatureChange(),
						timestamp.getReadOnly());
	}

}
