/*
 * Manages which timestamps are connected to which case types, keeping them in the in-memory XML
 * case configuration rather than in database rows. Create, update and remove each follow the same
 * path: fetch the current configuration, locate the case type and timestamp through XmlConfigUtil,
 * change the model, save the configuration to XML, then pass the input data to the sync handler
 * with an ADD, CHANGE or REMOVE type. Searching reads the same configuration, converts matching
 * timestamps to connection data and sorts them by timestamp order. Lookup by primary key and the
 * template query throw UnsupportedOperationException.
 */
package com.norlelor.wms.core.service.internal.dao.configuration;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.norlelor.wms.core.casehandling.service.handling.config.CaseTimestampSyncHandler;
import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestampList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.util.CaseTimestampConnectionDataConverter;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.util.WMSCoreLogger;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "ejb3/XmlCaseTimestampConnectionDAO")
public class XmlCaseTimestampConnectionDAO extends BaseXmlConfigDAO implements CaseTimestampConnectionDAO
{
	/**
	 * Static logger shared by all bean instances; only logMessage writes to it.
	 */
	private static final WMSCoreLogger logger = WMSCoreLogger.getInstance(XmlCaseTimestampConnectionDAO.class);

	/**
	 * If the case type has no configuration yet, a new CaseType with that id is added before the
	 * duplicate check. A timestamp id already present on the case type raises
	 * BusinessLogicException before the timestamp list is touched.
	 */
	@Override
	public CaseTimestampConnectionData createCaseTimestampConnection(CaseTimestampConnectionData data)
			throws DAOException, LogicException
	{
		WMSCaseConfiguration config = getCurrentConfig();

		CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, data.getCaseTypeId());

		if (caseType == null) {
			caseType = new CaseType();
			caseType.setId(data.getCaseTypeId());

			config.getCaseConfiguration().addCaseType(caseType);
		}

		CaseTimestamp timestampToAdd = XmlConfigUtil.findTimestampForCasetype(caseType, data.getTimestampId());

		if (timestampToAdd != null)
			throw new BusinessLogicException(
					"Cannot create case timestamp connection - timestamp id = {0} is already connected"
							+ " to case type id {1}", data.getTimestampId(), data.getCaseTypeId());

		timestampToAdd = CaseTimestampConnectionDataConverter.convertFrom(data);

		// A case type with no timestamp list, including one just created above, gets an empty list
		// so the add below has something to append to.
		if (caseType.getCaseTimestampList() == null)
			caseType.setCaseTimestampList(new CaseTimestampList());

		// Any operations carried by the converted object are replaced by an empty list, so a new
		// connection always starts with no event operations.
		timestampToAdd.setCaseEventOperationList(new CaseEventOperationList());
		timestampToAdd.setStatus("Added");

		caseType.getCaseTimestampList().addCaseTimestamp(timestampToAdd);

		// The XML is saved before syncing, and the sync gets the caller's data object, not the
		// converted CaseTimestamp.
		CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
		CaseConfigHandler.getSyncHandler().syncTimestamp(data, CaseTimestampSyncHandler.SyncType.ADD);

		this.logMessage("Added new timestamp", caseType.getId(), timestampToAdd);

		// Returns the caller's object as passed in; the stored CaseTimestamp is not returned.
		return data;
	}

	/**
	 * Unlike create, a missing case type is an error here and is never added. The timestamp is
	 * logged before and after the changes so the log shows both old and new values.
	 */
	@Override
	public CaseTimestampConnectionData updateCaseTimestampConnection(CaseTimestampConnectionData data)
			throws DAOException, LogicException
	{
		WMSCaseConfiguration config = getCurrentConfig();

		CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, data.getCaseTypeId());

		if (caseType != null) {
			CaseTimestamp timestampToUpdate = XmlConfigUtil.findTimestampForCasetype(caseType, data.getTimestampId());

			if (timestampToUpdate == null)
				throw new BusinessLogicException("Cannot update case timestamp connection - timestamp id"
						+ " = {0} not found on case type id {1}", data.getTimestampId(), data.getCaseTypeId());

			this.logMessage("Updating timestamp", caseType.getId(), timestampToUpdate);

			// Every listed field is overwritten from the data, nulls included; the timestamp id
			// and the event operation list are left as they were.
			timestampToUpdate.setControlNull(data.getControlNull());
			timestampToUpdate.setDependentTimestamp(data.getDependentTimestamp());
			timestampToUpdate.setDynamic(data.getTimestampDynamic());
			timestampToUpdate.setDynamicCreate(data.getDynamicCreate());
			timestampToUpdate.setEnableBusinessLogic(data.getEnableBusinessLogic());
			timestampToUpdate.setEnableChangesAfterClosed(data.getEnableChangesAfterClosed());
			timestampToUpdate.setEnableClear(data.getEnableClear());
			timestampToUpdate.setEnableGUI(data.getEnableGui());
			timestampToUpdate.setEnableSignatureChange(data.getEnableSignatureChange());
			timestampToUpdate.setHidden(data.getTimestampHidden());
			timestampToUpdate.setLastTimestamp(data.getLastTimestamp());
			timestampToUpdate.setProhibitedDependentTimestamp(data.getProhibitedDependentTimestamp());
			timestampToUpdate.setReadOnly(data.getTimestampReadonly());
			timestampToUpdate.setRunOperationsInNewTx(data.getRunOperationsInNewtransation());
			timestampToUpdate.setUpdateTimestampInNewTx(data.getUpdateTimestampInNewTx());
			timestampToUpdate.setSortOrder(data.getTimestampOrder());
			timestampToUpdate.setTimestampChange(data.getTimestampChange());
			timestampToUpdate.setTimestampGroupId(data.getCaseTimestampGroupId());
			timestampToUpdate.setStatus("Changed");

			CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
			CaseConfigHandler.getSyncHandler().syncTimestamp(data, CaseTimestampSyncHandler.SyncType.CHANGE);

			this.logMessage("Timestamp updated - new values", caseType.getId(), timestampToUpdate);

			return data;
		} else {
			throw new BusinessLogicException("Cannot update case timestamp connection - no configuration found"
					+ " for case type id {0}", data.getCaseTypeId());
		}
	}

	/**
	 * Throws at runtime; callers must search with findCaseTimestampConnectionsByData instead.
	 */
	@Override
	public CaseTimestampConnectionData findCaseTimestampConnectionByPrimaryKey(String id) throws ParameterException,
			DAOException, DataNotFoundException
	{
		throw new UnsupportedOperationException("Search for case timestamp connection by id is not supported!");
	}

	@Override
	public List<CaseTimestampConnectionData> findCaseTimestampConnectionsByData(CaseTimestampConnectionData data)
			throws ParameterException, DAOException, DataNotFoundException
	{
		WMSCaseConfiguration config = getCurrentConfig();

		// With no data or a blank case type id, every timestamp of every case type is returned
		// from the helper without the sort below.
		if (data == null || StringUtil.isBlank(data.getCaseTypeId())) {
			return XmlConfigUtil.getAllTimestampsFromConfigConverted(config);
		} else {
			CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, data.getCaseTypeId());
			List<CaseTimestampConnectionData> result = new ArrayList<CaseTimestampConnectionData>();

			// An unknown case type gives an empty list rather than DataNotFoundException.
			if (caseType != null) {
				if (caseType.getCaseTimestampList() == null
						|| caseType.getCaseTimestampList().getCaseTimestamp() == null)
					return result;

				for (CaseTimestamp timestamp : caseType.getCaseTimestampList().getCaseTimestamp()) {
					// A blank timestamp id means every timestamp of the case type; otherwise only
					// exact, case-sensitive id matches are kept, so "TS1" skips "ts1".
					if (!StringUtil.isBlank(data.getTimestampId())) {
						if (data.getTimestampId().equals(timestamp.getTimestampId()))
							result.add(CaseTimestampConnectionDataConverter.convertTo(timestamp, caseType.getId()));
					} else
						result.add(CaseTimestampConnectionDataConverter.convertTo(timestamp, caseType.getId()));
				}
			}

			// Sort by timestamp order
			Collections.sort(result, new Comparator<CaseTimestampConnectionData>()
			{
				// Ascending by timestamp order: orders 3, 1, 2 come back as 1, 2, 3.
				// Collections.sort is stable, so equal orders keep their configuration order.
				@Override
				public int compare(CaseTimestampConnectionData o1, CaseTimestampConnectionData o2)
				{
					return Integer.valueOf(o1.getTimestampOrder()).compareTo(Integer.valueOf(o2.getTimestampOrder()));
				}
			});

			return result;
		}
	}

	/**
	 * If the case type or the timestamp is not found, the method returns quietly, with nothing
	 * saved, synced or logged.
	 */
	@Override
	public void removeCaseTimestampConnection(CaseTimestampConnectionData data) throws ParameterException,
			DAOException, DataNotFoundException
	{
		WMSCaseConfiguration config = getCurrentConfig();

		CaseType caseType = XmlConfigUtil.findConfigForCasetype(config, data.getCaseTypeId());
		if (caseType != null) {
			CaseTimestamp timestampToRemove = XmlConfigUtil.findTimestampForCasetype(caseType,
					data.getTimestampId());
			if (timestampToRemove != null) {
				caseType.getCaseTimestampList().removeCaseTimestamp(timestampToRemove);
				CaseConfigHandler.getConfigFileHandler().saveWMSConfigToXML(false);
				CaseConfigHandler.getSyncHandler().syncTimestamp(data, CaseTimestampSyncHandler.SyncType.REMOVE);

				this.logMessage("Timestamp removed", caseType.getId(), timestampToRemove);
			}
		}
	}

	/**
	 * Always throws; callers must not rely on this query.
	 */
	@Override
	public Collection<String> getCaseTypesWithTemplate(String templateId) throws DAOException
	{
		throw new UnsupportedOperationException(
				"CaseTimestampConnectionDAO.getCaseTypesWithTemplate() is not needed anymore, we don't update templates on case types");
	}

	/**
	 * Placeholders {0} to {15} match the sixteen arguments in order, from case type id through
	 * read-only. The user from getUser is joined straight into the format text instead of being
	 * passed as an argument.
	 */
	private void logMessage(String message, String caseTypeId, CaseTimestamp timestamp)
	{
		logger.info(message + " - case type: {0}, timestamp id: {1}, order: {2}, group id: {3}, dep. TS: {4},"
				+ " proh. dep. TS: {5}, dynamic: {6}, enable BL:{7}," + " hidden: {8}, gui: {9}, null: {10},"
				+ " dyn. create: {11}, changes after closed: {12}, clear: {13}, sig. chng.: {14}, read only: {15}, user:"
				+ getUser(), caseTypeId, timestamp.getTimestampId(), timestamp.getSortOrder(),
				timestamp.getTimestampGroupId(), timestamp.getDependentTimestamp(),
				timestamp.getProhibitedDependentTimestamp(), timestamp.getDynamic(), timestamp.getEnableBusinessLogic(),
				timestamp.getHidden(), timestamp.getEnableGUI(), timestamp.getControlNull(),
				timestamp.getDynamicCreate(), timestamp.getEnableChangesAfterClosed(), timestamp.getEnableClear(),
				timestamp.getEnableSignatureChange(), timestamp.getReadOnly());
	}
}
