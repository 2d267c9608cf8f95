/*
 * Stores and loads work-management cases and the records attached to them: timestamps and their
 * documents, case relations, and per-case detail rows such as meters, clocks, transformers,
 * inspection, contract and repair data. Most public methods open a connection with
 * getCaseConnection, pass it to one or a few DAO calls and close it in a finally block, so no
 * connection is held between calls. DAOs are made per call by the protected factory methods, which
 * copy this object's user and application onto them. Other methods turn whole tables into nested
 * maps for caches, or build operation objects by reflection from configured class names.
 */
package com.lannezo.wms.casehandling.dao;

import com.norlelor.wms.core.casehandling.service.handling.config.CaseConfigHandler;
import com.lannezo.casehandling.data.CaseTimestampRelationData;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampDocumentData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.casehandling.cache.CaseEventOperationCache;
import com.lannezo.wms.casehandling.cache.CaseOperationCacheLoader;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseammservice.CaseAmmServiceDAO;
import com.lannezo.wms.casehandling.dao.caseammservice.OracleCaseAmmServiceDAO;
import com.lannezo.wms.casehandling.dao.caseclockinfo.CaseClockInfoDAO;
import com.lannezo.wms.casehandling.dao.caseclockinfo.OracleCaseClockInfoDAO;
import com.lannezo.wms.casehandling.dao.casecontractinfo.CaseContractInfoDAO;
import com.lannezo.wms.casehandling.dao.casecounterinfo.CaseCounterInfoDAO;
import com.lannezo.wms.casehandling.dao.casecounterinfo.OracleCaseCounterInfoDAO;
import com.lannezo.wms.casehandling.dao.casecurrenttransfinfo.CaseCurrentTransfInfoDAO;
import com.lannezo.wms.casehandling.dao.casecurrenttransfinfo.OracleCaseCurrentTransfInfoDAO;
import com.lannezo.wms.casehandling.dao.caseinspectioninfo.CaseInspectionInfoDAO;
import com.lannezo.wms.casehandling.dao.caseinspectioninfo.OracleCaseInspectionInfoDAO;
import com.lannezo.wms.casehandling.dao.caseinstallationinfo.CaseInstallationInfoDAO;
import com.lannezo.wms.casehandling.dao.caseinstallationinfo.OracleCaseInstallationInfoDAO;
import com.lannezo.wms.casehandling.dao.caseinstnotification.CaseInstNotificationDAO;
import com.lannezo.wms.casehandling.dao.caseinstnotification.OracleCaseInstNotificationDAO;
import com.lannezo.wms.casehandling.dao.casemeterinfo.CaseMeterInfoDAO;
import com.lannezo.wms.casehandling.dao.casemeterinfo.OracleCaseMeterInfoDAO;
import com.lannezo.wms.casehandling.dao.casemeterreadinginfo.CaseMeterReadingInfoDAO;
import com.lannezo.wms.casehandling.dao.casemeterreadinginfo.OracleCaseMeterReadingInfoDAO;
import com.lannezo.wms.casehandling.dao.casemiscinfo.CaseMiscInfoDAO;
import com.lannezo.wms.casehandling.dao.casemiscinfo.OracleCaseMiscInfoDAO;
import com.lannezo.wms.casehandling.dao.casereparation.CaseReparationDAO;
import com.lannezo.wms.casehandling.dao.casereparation.OracleCaseReparationDAO;
import com.lannezo.wms.casehandling.dao.cases.FocusCaseDAO;
import com.lannezo.wms.casehandling.dao.cases.OracleCaseData;
import com.lannezo.wms.casehandling.dao.caseservisinfo.CaseServisInfoDAO;
import com.lannezo.wms.casehandling.dao.caseservisinfo.OracleCaseServisInfoDAO;
import com.lannezo.wms.casehandling.dao.casetimestampconnection.CaseTimestampConnectionDAO;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.CaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.dao.casetimestamprelation.OracleCaseTimestampRelationDAO;
import com.lannezo.wms.casehandling.dao.casevoltagetransfinfo.CaseVoltageTransfInfoDAO;
import com.lannezo.wms.casehandling.dao.casevoltagetransfinfo.OracleCaseVoltageTransfInfoDAO;
import com.lannezo.wms.casehandling.dao.compactcasemeterreading.CompactCaseMeterReadingDAO;
import com.lannezo.wms.casehandling.dao.compactcasemeterreading.OracleCompactCaseMeterReadingDAO;
import com.lannezo.wms.casehandling.dao.operation.CaseEventOperationDAO;
import com.lannezo.wms.casehandling.dao.operation.CaseOperationDAO;
import com.lannezo.wms.casehandling.dao.operation.CustomCaseOperationDAO;
import com.lannezo.wms.casehandling.dao.operation.OracleCaseOperationDAO;
import com.lannezo.wms.casehandling.dao.timestamp.CaseTimestampDAO;
import com.lannezo.wms.casehandling.dao.timestamp.CaseTimestampData;
import com.lannezo.wms.casehandling.dao.timestampdefaultoperation.OracleTimestampDefaultOperationDAO;
import com.lannezo.wms.casehandling.dao.timestampdefaultoperation.TimestampDefaultOperationDAO;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.caseammservice.CaseAmmServiceData;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseeventoperation.CaseEventOperationData;
import com.lannezo.wms.casehandling.data.caseinspectioninfo.CaseInspectionInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.AMMServiceCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.cases.ServisCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestampdefaultoperation.TimestampDefaultOperationData;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.dao.cases.casetyperelation.OracleCaseTypeRelationDAO;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;

/**
 * The only state is user and application. Every DAO factory reads both each time it runs, so
 * changing either field affects all later calls, including calls already in use elsewhere on the
 * same instance. Each method otherwise works only on its arguments and on the rows it reads.
 */
public class WMSCaseDatabaseHandlerImpl implements WMSCaseDatabaseHandler {

	/**
	 * Copied onto every DAO the factories create. If setUser is never called, each DAO receives
	 * null.
	 */
	protected String user;
	/**
	 * Passed to every DAO together with user. It is set only through setApplication.
	 */
	protected String application;
	
	/**
	 * Writes the case row only when it differs from what is stored. Before comparing, any
	 * non-blank agreed date is normalised. The same caseData instance is returned.
	 */
	public BaseCaseData updateCase(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			FormatDate formatDate = new FormatDate();
			// A blank agreed date is left untouched and is not validated. Only a non-blank value
			// goes through FormatDate and is replaced by its formatted form.
			if (!StringUtil.isBlank(caseData.getAgreedCaseDate())) {
				caseData.setAgreedCaseDate(formatDate.formatDate(caseData
						.getAgreedCaseDate()));

				// A null after formatting means FormatDate could not read the entered text.
				// Throwing here stops the method before any read or write reaches the case table.
				if (caseData.getAgreedCaseDate() == null) {
					throw new ParameterException(
							"The date is incorrectly entered");
				}

			}

			// Conversion runs after date normalisation, so the OracleCaseData carries the
			// formatted date rather than the raw input.
			OracleCaseData newData = DataObjectConverter.getOracleCaseData(caseData);

			// The stored row is read on the same connection and compared with equalsForUpdate.
			// updateCase is issued only when they differ, so saving an unchanged case costs one
			// read and no write.
			if (!newData.equalsForUpdate(getFocusCaseDAO()
					.getBaseCaseData(caseData.getCaseId(), caseConn))) {
				getFocusCaseDAO().updateCase(newData, caseConn);
			}

			// The caller's own object is returned, with its agreed date replaced by the formatted
			// value when one was given.
			return caseData;
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Passes the document to the timestamp DAO and returns whatever the DAO returns, unchanged.
	 */
	public TimestampDocumentData updateCaseTimestampDocument(TimestampDocumentData docData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseTimestampDAO().updateCaseTimestampDocument(docData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Removes one timestamp document through the DAO on a connection opened only for this call.
	 * The DAO's returned object is passed back to the caller.
	 */
	public TimestampDocumentData removeCaseTimestampDocument(TimestampDocumentData docData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseTimestampDAO().removeCaseTimestampDocument(docData,caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Deletes at most one stored timestamp. It chooses between two lookup keys, takes the first
	 * match and removes it. The caseData argument is not read.
	 */
	public void deleteTimestamp(BaseCaseData caseData, TimestampData timestampData) throws ApplicationException {
		Connection caseConn = getCaseConnection();		
		// The filter is built before the try block. Only its fields chosen below are set, so every
		// other field leaves the search unrestricted.
		CaseTimestampData filter = new CaseTimestampData();
		try {
			// An id that is null, empty or starts with "-1" (for example "-1" or "-12") is treated
			// as missing. The row is then found by case id, timestamp id and sequence. Any other
			// id is looked up directly by caseTimestampId.
			if((timestampData.getCaseTimestampId()==null)||(timestampData.getCaseTimestampId().equals(""))||(timestampData.getCaseTimestampId().startsWith("-1"))){
				filter.setCaseId(timestampData.getCaseId());
				filter.setTimestampId(timestampData.getTimestampId());
				// getSequence's value is turned into a string with String.valueOf, because the
				// filter stores sequence as text.
				filter.setSequence(String.valueOf(timestampData.getSequence()));
			}else{
				filter.setCaseTimestampId(timestampData.getCaseTimestampId());
			}
			// Only the first match is used. If the composite key matches several rows, the rest
			// stay in the table.
			List resultList = getCaseTimestampDAO().findCaseTimestampByData(filter,caseConn);
			// No match makes the call a silent no-op rather than an error.
			if (resultList.isEmpty())
				return;
			CaseTimestampData caseTimestampData = (CaseTimestampData) resultList.get(0);

			// Also covers a list whose first element is null, which likewise ends without a
			// delete.
			if (caseTimestampData == null) {
				return;
			}
			getCaseTimestampDAO().removeCaseTimestamp(caseTimestampData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Inserts a new case through FocusCaseDAO and returns the caller's object after refreshing it
	 * from the created record.
	 */
	public BaseCaseData createCase(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			OracleCaseData ocd = DataObjectConverter.getOracleCaseData(caseData);		
			// The record returned by create is copied back into caseData, so whatever the DAO sets
			// on the stored row also appears on the caller's object.
			DataObjectConverter.populateFocusCaseData(caseData, getFocusCaseDAO().create(ocd, caseConn));
			return caseData;
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Deletes the case row by id through FocusCaseDAO on a connection opened for this call only.
	 */
	public void deleteCase(String caseId) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getFocusCaseDAO().deleteCase(caseId, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Loads a case by id into a fresh BaseCaseData.
	 */
	public BaseCaseData getBaseCaseData(String caseId)
			throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			// The factory is called with null before any row is read, so the object's class cannot
			// depend on the stored case type. Only its fields are filled from the row.
			BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(null);
			DataObjectConverter.populateFocusCaseData(caseData, getFocusCaseDAO().getBaseCaseData(caseId, caseConn));
			
			return caseData;
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Writes only the fields the case object has recorded as changed, then empties that record.
	 */
	public void updateChangedCaseData(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			// The changed-field collection is passed as is, so the DAO decides which columns it
			// maps to.
			getFocusCaseDAO().updateChangedCaseData(caseData.getChangedFields(), caseData.getCaseId(),caseConn);
			// The clear runs only after the DAO call returns normally. A second call therefore
			// writes nothing, and if the DAO throws the fields stay pending for a retry.
			caseData.getChangedFields().clear();
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Updates one stored timestamp. timestampData must be a BaseTimestampData, or the cast throws
	 * ClassCastException. The input object is returned as given, not reloaded from the database.
	 */
	public TimestampData updateTimestamp(String caseTypeId, TimestampData timestampData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			// Conversion uses the timestamp connections configured for caseTypeId, read through a
			// new CaseConfigHandler bound to this handler.
			getCaseTimestampDAO().updateCaseTimestamp(DataObjectConverter.getCaseTimestampData((BaseTimestampData)timestampData, new CaseConfigHandler(this).getCaseTimestamps(caseTypeId)), caseConn);
			return timestampData;
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Passes the list straight to the DAO, which writes the sort order of each element. No checks
	 * are made here, and an empty list is handed on as is.
	 */
	@SuppressWarnings("unchecked")
	public void updateTimestampSortOrder(List listToUpdate) throws ApplicationException{
		Connection caseConn = getCaseConnection();
		try {
			getCaseTimestampDAO().updateCaseTimestampSortOrder(listToUpdate, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Inserts a timestamp and returns a new TimestampData built from the stored record, not the
	 * object passed in.
	 */
	public TimestampData createTimestamp(BaseCaseData caseData, TimestampData timestampData) throws ApplicationException{
		Connection caseConn = getCaseConnection();
		try {
			// One connection map, resolved from the case, is used both for converting the input
			// and for converting the DAO's result back. This keeps both conversions on the same
			// configuration.
			Map<String, CaseTimestampConnectionData> connectionDataMap = new CaseConfigHandler(this).getCaseTimestamps(caseData); 
			return DataObjectConverter.getTimestampData((getCaseTimestampDAO().createCaseTimestamp(DataObjectConverter.getCaseTimestampData((BaseTimestampData)timestampData, connectionDataMap), caseConn)), connectionDataMap);
		} finally {
			closeConnection(caseConn);
		}	
	}

	/**
	 * Stores a new timestamp document. docData must be a CaseTimestampDocumentData, otherwise the
	 * cast throws ClassCastException before the DAO is reached.
	 */
	public TimestampDocumentData createCaseTimestampDocument(TimestampDocumentData docData)
			throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {						
			return getCaseTimestampDAO().createCaseTimestampDocument((CaseTimestampDocumentData)docData, caseConn);			
		} finally {
			closeConnection(caseConn);
		}
	}	

	public void deleteTimestamp(TimestampData timestampData) throws ApplicationException{
		
	}

	/**
	 * Hands the case id to the DAO, which deletes that case's timestamps in one call.
	 */
	public void deleteAllTimestampsOnCase(String caseId) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {			
			getCaseTimestampDAO().deleteAllTimestampsOnCase(caseId,caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}	
	
	public BaseCaseData updateCaseStatus(BaseCaseData caseData) throws ApplicationException{
		return null;
	}
	
	/**
	 * Returns the document rows for a single case timestamp id. The list comes from the DAO
	 * unchanged.
	 */
	@SuppressWarnings("unchecked")
	public List<CaseTimestampDocumentData> getCaseTimestampDocumentInfo(String caseTimestampId) throws ApplicationException {		
		Connection caseConn = getCaseConnection();
		try {				
			return getCaseTimestampDAO().getCaseTimestampDocumentInfo(caseTimestampId,caseConn);			
		} finally {
			closeConnection(caseConn);
		}
	}
	
	public TimestampData getTimestamp(String caseId, String timestampId, String sequence, boolean includeDocumentInfo) throws ApplicationException {
		return null;
	}

	/**
	 * Looks up one stored timestamp with the same key choice as deleteTimestamp and converts it
	 * with the case's timestamp connections. Document rows are attached on request.
	 */
	public TimestampData getTimestamp(BaseCaseData caseData, TimestampData timestampData, boolean includeDocumentInfo) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseTimestampData filter = new CaseTimestampData();
			// Same rule as in deleteTimestamp. A null, empty or "-1"-prefixed caseTimestampId
			// falls back to case id, timestamp id and sequence.
			if((timestampData.getCaseTimestampId()==null)||(timestampData.getCaseTimestampId().equals(""))||(timestampData.getCaseTimestampId().startsWith("-1"))){
				filter.setCaseId(timestampData.getCaseId());
				filter.setTimestampId(timestampData.getTimestampId());
				filter.setSequence(String.valueOf(timestampData.getSequence()));
			}else{
				filter.setCaseTimestampId(timestampData.getCaseTimestampId());
			}
			List resultList = getCaseTimestampDAO().findCaseTimestampByData(filter,caseConn);
			// No stored row gives null, so callers must handle null rather than an empty object.
			if (resultList.size() == 0)
				return null;
			CaseTimestampData ctd = (CaseTimestampData)resultList.get(0);

			if (ctd == null) {
				return null;
			}
			
			// The connection configuration is resolved only after a match is found, so a miss
			// avoids the config lookup.
			Map<String, CaseTimestampConnectionData> connectionDataMap = new CaseConfigHandler(this).getCaseTimestamps(caseData);
			TimestampData result = DataObjectConverter.getTimestampData(ctd, connectionDataMap);
			
			// Documents are fetched by the converted result's caseTimestampId, a second query on
			// the same connection.
			if(includeDocumentInfo){
				result.setDocumentInfoList(getCaseTimestampDAO().getCaseTimestampDocumentInfo(result.getCaseTimestampId(), caseConn));
			}				

			return result;
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Loads the timestamp for a case and timestamp id without giving a sequence, converts it with
	 * the connections of caseTypeId, and can attach its documents.
	 */
	public TimestampData getTimestampWithHighestSeq(String caseId, String caseTypeId, String timestampId, boolean includeDocumentInfo) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseTimestampData filter = new CaseTimestampData();
			filter.setCaseId(caseId);
			filter.setTimestampId(timestampId);
			filter.setSequence(null);

			Map<String, CaseTimestampConnectionData> connectionDataMap = new CaseConfigHandler(this).getCaseTimestamps(caseTypeId);
			// A null sequence is passed to the primary-key lookup. Which sequence comes back is
			// decided by the DAO.
			TimestampData result = DataObjectConverter.getTimestampData(getCaseTimestampDAO().findCaseTimestampByPrimaryKey(caseId,timestampId,null,caseConn), connectionDataMap);
			
			if(includeDocumentInfo){
				// Documents are read with the id of the converted result. This works only when the
				// lookup produced a timestamp.
				result.setDocumentInfoList(getCaseTimestampDAO().getCaseTimestampDocumentInfo(result.getCaseTimestampId(), caseConn));
			}				

			return result;
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Builds the full timestamp list of a case. It reads all stored rows, converts them with the
	 * case's connection map and can attach every document in one batch query.
	 */
	public TimestampList getTimestampList(BaseCaseData caseData, boolean includeDocumentInfo) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseTimestampDAO dao = getCaseTimestampDAO();
			CaseTimestampData filter = new CaseTimestampData();
			filter.setCaseId(caseData.getCaseId());
			// All stored timestamps of the case are read before the configuration check, so this
			// query runs even when the list will come back empty.
			List ctList = dao.findCaseTimestampByData(filter,caseConn);
			Map<String, CaseTimestampConnectionData> connectionDataMap = new CaseConfigHandler(this).getCaseTimestamps(caseData);

			// A case type with no configured connections yields an empty list even if rows exist.
			// For example, three stored timestamps plus an empty map still return zero entries.
			// That list is built without the comparator used below.
			if (connectionDataMap.size() == 0){
				return new TimestampList();
			}
			// Goes through the protected overload, which converts each row and attaches the
			// case-type comparator.
			TimestampList resultList = getTimestampList(ctList, connectionDataMap, caseData.getCaseTypeId());
			if(includeDocumentInfo){
				// One query fetches documents for every timestamp in the list, instead of one
				// query per timestamp.
				List docList = dao.getCaseTimestampDocumentInfo(resultList, caseConn);
				
				if(docList != null){
					Iterator it = docList.iterator();
					while(it.hasNext()){
						CaseTimestampDocumentData docData = (CaseTimestampDocumentData)it.next();
						// Each document is matched to its timestamp by caseTimestampId. A document
						// whose id is not in the list is skipped.
						TimestampData tsData = resultList.getTimestamp(docData.getCaseTimestampId());
						if(tsData != null){
							// The list is created only when the first document arrives, so a
							// timestamp with no documents keeps a null document list rather than
							// an empty one.
							if(tsData.getDocumentInfoList() == null){
								tsData.setDocumentInfoList(new ArrayList<CaseTimestampDocumentData>());
							}
							tsData.getDocumentInfoList().add(docData);
						}
					}
				}
			}
			return resultList;
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Creates the stored timestamps for a new case from the case type's configured timestamp
	 * connections, then returns them as a converted list without documents.
	 */
	public TimestampList createTimestampsForNewCase(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			// The returned rows are the case type's templates. They are filled in below and then
			// inserted as this case's timestamps.
			List<CaseTimestampData> tsConns = getCaseTimestampDAO().getCaseTimestampConnections(caseData.getCaseTypeId(), caseConn);
			Iterator it = tsConns.iterator();
			while(it.hasNext()) {
				CaseTimestampData data = (CaseTimestampData)it.next();
				// Every template gets this case's id, sequence "0" and "-1" for each flag below,
				// and timestampHidden is cleared. Template values for these fields are therefore
				// never carried over.
				data.setCaseId(caseData.getCaseId());
				data.setSequence("0");
				data.setDependentTimestamp("-1");
				data.setEnabledBusinessLogic("-1");
				data.setEnabledGui("-1");
				data.setEnableClear("-1");
				data.setEnableSignatureChange("-1");
				data.setTimestampHidden(null);
			}
			// All prepared rows are inserted in one DAO call on this method's connection.
			getCaseTimestampDAO().createCaseTimestampList(tsConns, caseConn);
			// The list is reread through the public getTimestampList, which opens a second
			// connection while this one is still open. It returns what is stored after the insert,
			// without document info.
			return getTimestampList(caseData, false);
		} finally {
			closeConnection(caseConn);
		}
	}

	@SuppressWarnings("unchecked")
	protected TimestampList getTimestampList(List<CaseTimestampData> caseTimestampList, Map ctcMap, String caseTypeId) throws ApplicationException{
		Iterator<CaseTimestampData> it = caseTimestampList.iterator();
		TimestampList tsList = new TimestampList(new WMSCaseTimestampComparator(caseTypeId, new CaseConfigHandler(this)));
		// The result list is sized to the input, so converting n rows never grows it.
		List<TimestampData> list = new ArrayList<TimestampData>(caseTimestampList.size());
		while(it.hasNext()){
			list.add(DataObjectConverter.getTimestampData(it.next(), ctcMap));
		}
		tsList.setTimestampList(list);
		return tsList;
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseEventOperationData> getCaseEventOperationList() throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseEventOperationData filter = new CaseEventOperationData();
			return getCaseEventOperationDAO().findCaseEventOperationsByData(filter);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseOperationData> getCaseOperationList() throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseOperationData filter = new CaseOperationData();
			return getCaseOperationDAO().findCaseOperationsByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseTypeRelationBeanData> getCaseTypeRelationList() throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseTypeRelationDAO().findAll(caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Loads one document by id through the timestamp DAO.
	 */
	public DocumentData getDocument(String documentId) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseTimestampDAO().getDocument(documentId, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public Collection<BaseCaseData> getSubCasesByRelation(String createdByCaseId, String caseRelationTypeId) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return DataObjectConverter.getFocusCaseData(getFocusCaseDAO().getBaseCaseDataByRelation(createdByCaseId, caseRelationTypeId, caseConn));
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Builds a map from case type id to event name to the list of operations run for that event.
	 * It joins event-operation rows with two operation definition lists, a standard one and a
	 * custom one.
	 */
	public Map<String, Map<String, List<CaseOperationInfo>>> getCaseEventOperationCache() throws ApplicationException {
		List<CaseOperationData> coList = getCaseOperationList();
		List<CaseOperationData> ccoList = getCustomCaseOperationList();
		List<CaseEventOperationData> ceoList = getCaseEventOperationList();
		Map<String, CaseOperationData> coMap = new HashMap<String, CaseOperationData>();
		Map<String, CaseOperationData> ccoMap = new HashMap<String, CaseOperationData>();
		Map<String, Map<String, List<CaseOperationInfo>>> newCache = new HashMap<String, Map<String,List<CaseOperationInfo>>>();
		
		// Index of standard operations by id. If two rows share an id, the later one wins.
		for(CaseOperationData coData : coList) {
			coMap.put(coData.getCaseOperationId(), coData);
		}

		// Index of custom operations by id, built the same way.
		for(CaseOperationData coData : ccoList) {
			ccoMap.put(coData.getCaseOperationId(), coData);
		}
		
		// Each event-operation row adds one entry. The inner map and list are created the first
		// time a case type or event is seen. Entries keep the order of ceoList, because no sorting
		// happens here.
		for(CaseEventOperationData data : ceoList) {
			Map<String, List<CaseOperationInfo>> opsForCT = newCache.get(data.getCaseTypeId());
			if(opsForCT == null) {
				opsForCT = new HashMap<String, List<CaseOperationInfo>>();
				newCache.put(data.getCaseTypeId(), opsForCT);
			}
			
			List<CaseOperationInfo> opsForCTAndEvent = opsForCT.get(data.getEventName());
			if(opsForCTAndEvent == null) {
				opsForCTAndEvent = new ArrayList<CaseOperationInfo>();
				opsForCT.put(data.getEventName(), opsForCTAndEvent);
			}
			// The standard definition is tried first. The custom map is used only when the id is
			// above 1000000. For example, "1000005" missing from the standard map is looked up in
			// the custom map, while "500" missing from it goes straight to the exception.
			CaseOperationData coData = coMap.get(data.getCaseOperationId());
			// The id is parsed even when a standard definition was already found, so every
			// event-operation id must be numeric or NumberFormatException is thrown.
			int caseOperationId = Integer.parseInt(data.getCaseOperationId());
			if(coData == null && caseOperationId > 1000000) {				
				coData = ccoMap.get(data.getCaseOperationId());
			}
			// A row with no definition in either map stops the whole build, so no partial map is
			// returned.
			if(coData == null) {
				throw new ApplicationException("Operation with id: " + data.getCaseOperationId() + " not found. Check if it's defined properly in DB.");
			}
			CaseOperationInfo coInfo = new CaseOperationInfo();			
			coInfo.setCaseOperationId(data.getCaseOperationId());
			coInfo.setCaseTypeId(data.getCaseTypeId());
			// Only the exact text "1" sets these flags. "0", "true", null or any other value count
			// as false.
			coInfo.setFailOnError("1".equals(data.getFailOnError()));
			coInfo.setErrorHandler("1".equals(data.getErrorHandler()));
			coInfo.setImplementation(coData.getImplementation());
			// Localised names, descriptions and error messages are left null in the cached
			// entries.
			coInfo.setLocalizedDescriptions(null);
			coInfo.setLocalizedErrorMessages(null);
			coInfo.setLocalizedNames(null);
			coInfo.setParameters(data.getParameters());
			coInfo.setRunOnEvent(data.getEventName());
			// executionOrder must parse as an int. The value is stored as run order, but the list
			// itself is not reordered by it.
			coInfo.setRunOrder(Integer.parseInt(data.getExecutionOrder()));
			coInfo.setValidation("1".equals(coData.getValidation()));
			
			opsForCTAndEvent.add(coInfo);
		}
		
		return newCache;
	}
	
	/**
	 * Builds a map from a composite string key to case type relation rows. A null list from the
	 * DAO gives an empty map.
	 */
	public Map getCaseTypeRelationCache() throws ApplicationException {
		List list = getCaseTypeRelationList();
		Map newCache = new HashMap();
		
		if(list == null) {
			return newCache;
		}
		
		Iterator it = list.iterator();
		
		while(it.hasNext()) {
			CaseTypeRelationBeanData ctrData = (CaseTypeRelationBeanData)it.next();
			StringBuffer key = new StringBuffer();
			
			// The key is caseTypeId1#caseTypeId2#createOnTimestamp#caseRelationTypeId. A null or
			// empty createOnTimestamp is written as "1". For example, types 10 and 20 with no
			// timestamp and relation 3 give "10#20#1#3".
			key.append(ctrData.getCaseTypeId1());
			key.append("#");
			key.append(ctrData.getCaseTypeId2());
			key.append("#");
			if (ctrData.getCreateOnTimestamp()!=null && !ctrData.getCreateOnTimestamp().equalsIgnoreCase(""))
				key.append(ctrData.getCreateOnTimestamp());
			else 
				key.append("1");
			key.append("#");
			key.append(ctrData.getCaseRelationTypeId());
			
			// Rows producing the same key overwrite each other, so only the last such row stays in
			// the map.
			newCache.put(key.toString(), ctrData);
		}
		return newCache;
	}
	
	@SuppressWarnings("unchecked")
	public  Map<String, Map<String, CaseTimestampConnectionData>> getCaseTimestampConnectionCache() throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			Map<String, Map<String, CaseTimestampConnectionData>> result = new HashMap<String, Map<String,CaseTimestampConnectionData>>();
			// This DAO call takes no connection argument, so the lookup does not use the
			// connection opened above.
			List<CaseTimestampConnectionData> tsConns = getCaseTimestampConnectionDAO().findCaseTimestampConnectionsByData(new CaseTimestampConnectionData());
			
			for(CaseTimestampConnectionData ctcData : tsConns) {
				Map<String, CaseTimestampConnectionData> ctMap = result.get(ctcData.getCaseTypeId());
				
				if(ctMap == null) {
					ctMap = new HashMap<String, CaseTimestampConnectionData>();
					result.put(ctcData.getCaseTypeId(), ctMap);
				}
				
				// A second row with the same case type and timestamp id replaces the first.
				ctMap.put(ctcData.getTimestampId(), ctcData);
			}

			return result;
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public Collection<CaseOperation> getDefaultOperationListForTimestamp(BaseCaseData caseData, TimestampData timestamp, boolean clear) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			Collection<CaseOperation> result = new ArrayList<CaseOperation>();
			TimestampDefaultOperationData filter = new TimestampDefaultOperationData();
			filter.setTimestampId(timestamp.getTimestampId());
			// onClear is "1" when clearing and "0" when setting, so the two sets of default
			// operations never mix.
			if(clear){
				filter.setOnClear("1");
			}else{
				filter.setOnClear("0");
			}
			List<TimestampDefaultOperationData> list = getTimestampDefaultOperationDAO().findTimestampDefaultOperationsByData(filter, caseConn);

			// A null list from the DAO gives null, while an empty list gives an empty collection,
			// so callers must check both.
			if(list == null) {
				return null;
			}
			
			for(TimestampDefaultOperationData tdoData : list) {
				CaseOperationInfo coInfo = new CaseOperationInfo();
				// The operation definition comes from the shared cache keyed by operation id, not
				// from this connection. It supplies the implementation name and the validation
				// flag.
				CaseOperationData coData = (CaseOperationData)Cache.getInstance().getCachedItem(CaseOperationCacheLoader.class, tdoData.getCaseOperationId());

				coInfo.setCaseOperationId(tdoData.getCaseOperationId());
				// The case type comes from the case argument, because the default-operation row is
				// tied to a timestamp, not a case type.
				coInfo.setCaseTypeId(caseData.getCaseTypeId());
				coInfo.setFailOnError("1".equals(tdoData.getFailOnError()));
				coInfo.setImplementation(coData.getImplementation());
				coInfo.setLocalizedDescriptions(null);
				coInfo.setLocalizedErrorMessages(null);
				coInfo.setLocalizedNames(null);
				coInfo.setParameters(tdoData.getParameters());
				// The event name is "TSC:" plus the timestamp id when clearing and "TSS:" plus the
				// id when setting. For timestamp 42 that gives "TSC:42" or "TSS:42".
				if(clear){
					coInfo.setRunOnEvent("TSC:" + timestamp.getTimestampId());
				}else{
					coInfo.setRunOnEvent("TSS:" + timestamp.getTimestampId());
				}
				coInfo.setRunOrder(Integer.parseInt(tdoData.getExecutionOrder()));
				coInfo.setValidation("1".equals(coData.getValidation()));
			
				
				try {
					// The class name is everything after the first ':' in the implementation text,
					// so "prefix:pkg.MyOperation" loads pkg.MyOperation. Text without ':' gives
					// indexOf -1, and the +1 makes that the whole string.
					Class c = Class.forName(coInfo.getImplementation().substring(coInfo.getImplementation().indexOf(':')+1));
					// The class needs an accessible no-argument constructor and must implement
					// CaseOperation. Otherwise the exception handler below is reached.
					CaseOperation caseOp = (CaseOperation)c.newInstance();
					caseOp.setCaseOperationInfo(coInfo);
					result.add(caseOp);
				} catch (Exception e) {
					// Any loading, construction or cast failure is rethrown as ClientException
					// carrying the implementation text and the cause, and the rest of the list is
					// abandoned.
					throw new ClientException("Kunde inte ladda operation: " + coInfo.getImplementation(),"","","",e);
				}				
			}
			return result;
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public Collection<CaseOperation> getCaseOperationsForMethod(BaseCaseData caseData, String event) throws ApplicationException {
		return new CaseConfigHandler(this).getCaseOperationsForMethod(caseData, event);
	}

	@SuppressWarnings("unchecked")
	public Collection<CaseOperation> getCaseOperationsForTimestamp(BaseCaseData caseData, TimestampData timestamp) throws ApplicationException {
		return new CaseConfigHandler(this).getCaseOperations(caseData, timestamp);
	}
	
	@SuppressWarnings("unchecked")
	public Collection<CaseOperation> getCaseTypeOperations(BaseCaseData caseData, TimestampData timestamp) throws ApplicationException {
		if(new CaseConfigHandler().checkNotExistsInTemplate(caseData,timestamp)){
			return getDefaultOperationListForTimestamp(caseData, timestamp, false);
		}else{
			return CaseEventOperationCache.getInstance(this).getCaseOperationsForTimestampSet(caseData, timestamp);
		}
	}

	@SuppressWarnings("unchecked")
	public Collection<CaseOperation> getCaseOperationsForTimestampClear(BaseCaseData caseData, TimestampData timestamp) throws ApplicationException {
		if(new CaseConfigHandler().checkNotExistsInTemplate(caseData,timestamp)){
			return getDefaultOperationListForTimestamp(caseData, timestamp, true);
		}else{
			return new CaseConfigHandler(this).getCaseOperationsForClear(caseData, timestamp);
		}
	}
	
	/**
	 * ctrData must be the WMS CaseTimestampRelationData subtype, or the cast throws
	 * ClassCastException.
	 */
	public CaseTimestampRelationData createCaseTimestampRelation(CaseTimestampRelationData ctrData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseTimestampRelationDAO().createCaseTimestampRelation((com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData)ctrData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	@SuppressWarnings("unchecked")
	public List getCaseTimestampRelations(com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData filter) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseTimestampRelationDAO().findCaseTimestampRelationsByData(filter,true,caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Takes a new case id from FocusCaseDAO on its own connection.
	 */
	public String getNewCaseId() throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getFocusCaseDAO().getNewCaseId(caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public Collection<com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData> getSubRelationsForCase(
			BaseCaseData caseData, boolean getMainCaseRelations) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData filter = new com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData();
			filter.setCaseId1(caseData.getCaseId());
			return getCaseTimestampRelationDAO().findCaseTimestampRelationsByData(filter, getMainCaseRelations, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public Collection<com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData> getSubRelationsForCase(
			BaseCaseData caseData, boolean getMainCaseRelations, int maxResult) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData filter = new com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData();
			filter.setCaseId1(caseData.getCaseId());
			return getCaseTimestampRelationDAO().findCaseTimestampRelationsByData(filter, getMainCaseRelations, maxResult, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseInstallationInfoData> getCaseInstallationList(InstallationChangeCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseInstallationInfoData filter = new CaseInstallationInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseInstallationInfoDAO().findCaseInstallationInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseInstallationInfoData createCaseInstallation(CaseInstallationInfoData ciData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseInstallationInfoDAO().createCaseInstallationInfo(ciData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseInstallationInfoData updateCaseInstallation(CaseInstallationInfoData ciData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseInstallationInfoDAO().updateCaseInstallationInfo(ciData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseInstallation(CaseInstallationInfoData ciData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseInstallationInfoDAO().removeCaseInstallationInfo(ciData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseMeterInfoData> getCaseMeterList(InstallationChangeCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseMeterInfoData filter = new CaseMeterInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseMeterInfoDAO().findCaseMeterInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseMeterInfoData createCaseMeter(CaseMeterInfoData cmData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseMeterInfoDAO().createCaseMeterInfo(cmData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseMeterInfoData updateCaseMeter(CaseMeterInfoData cmData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseMeterInfoDAO().updateCaseMeterInfo(cmData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseMeter(CaseMeterInfoData cmData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseMeterInfoDAO().removeCaseMeterInfo(cmData, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CompactCaseMeterReadingData> getCompactCaseMeterList(MeterReadingCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CompactCaseMeterReadingData filter = new CompactCaseMeterReadingData();
			filter.setCaseId(caseData.getCaseId());
			return getCompactCaseMeterReadingDAO().findCompactCaseMeterReadingsByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Replaces the whole set of compact meter readings for the case: all stored rows are removed,
	 * then each item in the case's list is inserted.
	 */
	public void updateCompactCaseMeterList(MeterReadingCase caseData) throws ApplicationException{
		Connection caseConn = getCaseConnection();
		// The DAO is made before the try block, so a failure here still lets getCaseConnection's
		// connection leave through the exception without reaching the finally block.
		CompactCaseMeterReadingDAO dao = getCompactCaseMeterReadingDAO();
		try {
			// Removal comes first, so a null or empty reading list leaves the case with no stored
			// readings.
			dao.removeCompactCaseMeterInfoForCase(caseData.getCaseId(), caseConn);
			if(caseData.getMeterReadingList() != null){
				Iterator it = caseData.getMeterReadingList().iterator();
				while(it.hasNext()){
					CompactCaseMeterReadingData ccmrData = (CompactCaseMeterReadingData)it.next();
					// Each item is given the case's id before insert, whatever id it carried.
					ccmrData.setCaseId(caseData.getCaseId());
					dao.createCompactCaseMeterReading(ccmrData, caseConn);
				}
			}
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseAmmServiceData> getCaseAmmServiceList(AMMServiceCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseAmmServiceData filter = new CaseAmmServiceData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseAmmServiceDAO().findCaseAmmServicesByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Replaces the AMM service rows of the case: delete all, then insert every element of
	 * getCaseAmmServiceListAll with the case id set.
	 */
	public void updateCaseAmmServiceList(AMMServiceCase caseData) throws ApplicationException{
		Connection caseConn = getCaseConnection();
		CaseAmmServiceDAO dao = getCaseAmmServiceDAO();
		try {
			// As with compact readings, a null service list still removes every stored row for the
			// case.
			dao.removeCaseAmmServiceForCase(caseData.getCaseId(), caseConn);
			if(caseData.getCaseAmmServiceListAll() != null){
				Iterator it = caseData.getCaseAmmServiceListAll().iterator();
				while(it.hasNext()){
					CaseAmmServiceData data = (CaseAmmServiceData)it.next();
					data.setCaseId(caseData.getCaseId());
					dao.createCaseAmmService(data, caseConn);
				}
			}
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseClockInfoData> getCaseClockList(InstallationChangeCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseClockInfoData filter = new CaseClockInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseClockInfoDAO().findCaseClockInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	public CaseClockInfoData createCaseClock(CaseClockInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseClockInfoDAO().createCaseClockInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseClockInfoData updateCaseClock(CaseClockInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseClockInfoDAO().updateCaseClockInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseClock(CaseClockInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseClockInfoDAO().removeCaseClockInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Removes one AMM info row by id. Only the id is set on the data object handed to the DAO.
	 */
	public void removeCaseAMMInfo(String caseAmmInfoId) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseAmmInfoData data = new CaseAmmInfoData();
			data.setCaseAmmInfoId(caseAmmInfoId);
			getCaseAmmInfoDAO().removeCaseAmmInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseCounterInfoData> getCaseCounterList(InstallationChangeCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseCounterInfoData filter = new CaseCounterInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseCounterInfoDAO().findCaseCounterInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Create-if-absent: the given data is used as a search filter, and the first existing match is
	 * returned instead of inserting a duplicate.
	 */
	public CaseCounterInfoData createCaseCounter(CaseCounterInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseCounterInfoDAO ccidao = getCaseCounterInfoDAO();
			List list= ccidao.findCaseCounterInfosByData(data, caseConn);
			
			// When several rows match, only the first is returned. A null or empty result leads to
			// the insert.
			if(list != null && list.size() > 0) {
				return (CaseCounterInfoData)list.get(0);
			} else {
				return ccidao.createCaseCounterInfo(data, caseConn);
			}
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseCounterInfoData updateCaseCounter(CaseCounterInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseCounterInfoDAO().updateCaseCounterInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseCounter(CaseCounterInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseCounterInfoDAO().removeCaseCounterInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseCurrentTransfInfoData> getCaseCurrentTransfList(InstallationChangeCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseCurrentTransfInfoData filter = new CaseCurrentTransfInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseCurrentTransfInfoDAO().findCaseCurrentTransfInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseCurrentTransfInfoData createCaseCurrentTransf(CaseCurrentTransfInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseCurrentTransfInfoDAO().createCaseCurrentTransfInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseCurrentTransfInfoData updateCaseCurrentTransf(CaseCurrentTransfInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseCurrentTransfInfoDAO().updateCaseCurrentTransfInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseCurrentTransf(CaseCurrentTransfInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseCurrentTransfInfoDAO().removeCaseCurrentTransfInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseVoltageTransfInfoData> getCaseVoltageTransfList(InstallationChangeCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseVoltageTransfInfoData filter = new CaseVoltageTransfInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseVoltageTransfInfoDAO().findCaseVoltageTransfInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseVoltageTransfInfoData createCaseVoltageTransf(CaseVoltageTransfInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseVoltageTransfInfoDAO().createCaseVoltageTransfInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseVoltageTransfInfoData updateCaseVoltageTransf(CaseVoltageTransfInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseVoltageTransfInfoDAO().updateCaseVoltageTransfInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseVoltageTransf(CaseVoltageTransfInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseVoltageTransfInfoDAO().removeCaseVoltageTransfInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<CaseMeterReadingInfoData> getCaseMeterReadingList(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseMeterReadingInfoData filter = new CaseMeterReadingInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseMeterReadingInfoDAO().findCaseMeterReadingInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseMeterReadingInfoData createCaseMeterReading(CaseMeterReadingInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseMeterReadingInfoDAO().createCaseMeterReadingInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseMeterReadingInfoData updateCaseMeterReading(CaseMeterReadingInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseMeterReadingInfoDAO().updateCaseMeterReadingInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseMeterReading(CaseMeterReadingInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseMeterReadingInfoDAO().removeCaseMeterReadingInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	@SuppressWarnings("unchecked")
	public List<CaseMeterReadingInfoData> getOldCaseMeterReadingList(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseMeterReadingInfoData filter = new CaseMeterReadingInfoData();
			filter.setCaseId(caseData.getCaseId());
			return getCaseMeterReadingInfoDAO().findOldCaseMeterReadingInfosByData(filter, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseMeterReadingInfoData createOldCaseMeterReading(CaseMeterReadingInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseMeterReadingInfoDAO().createOldCaseMeterReadingInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseMeterReadingInfoData updateOldCaseMeterReading(CaseMeterReadingInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseMeterReadingInfoDAO().updateOldCaseMeterReadingInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public Collection<BaseSearchCaseData> searchCase(BaseSearchCaseData caseData, String searchType) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getFocusCaseDAO().searchCase(caseData, searchType, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Counts the cases the same search would match, using the same arguments as searchCase.
	 */
	public int countCasesBySearch(BaseSearchCaseData caseData, String searchType) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getFocusCaseDAO().countCaseBySearch(caseData, searchType, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	@SuppressWarnings("unchecked")
	public CaseInspectionInfoData getCaseInspectionInfo(MainConnectionCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseInspectionInfoData filter = new CaseInspectionInfoData();
			filter.setCaseId(caseData.getCaseId());
			List list = getCaseInspectionInfoDAO().findCaseInspectionInfosByData(filter, caseConn);
			
			if(list == null || list.size() == 0) {
				return null;
			} else {
				return (CaseInspectionInfoData)list.get(0);
			}
		} finally {
			closeConnection(caseConn);
		}
	}
	
	public CaseInspectionInfoData createCaseInspectionInfo(CaseInspectionInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseInspectionInfoDAO().createCaseInspectionInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	public CaseInspectionInfoData updateCaseInspectionInfo(CaseInspectionInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseInspectionInfoDAO().updateCaseInspectionInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseInspectionInfo(CaseInspectionInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseInspectionInfoDAO().removeCaseInspectionInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Uses the main case id of the servis case, not its own case id, so servis info is read from
	 * the main case.
	 */
	public CaseServisInfoData getCaseServisInfo(ServisCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseServisInfoData filter = new CaseServisInfoData();
			filter.setCaseId(caseData.getMainCaseId());
			List list = getCaseServisInfoDAO().findCaseServisInfosByData(filter, caseConn);

			if(list == null || list.size() == 0) {
				return null;
			} else {
				return (CaseServisInfoData)list.get(0);
			}
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Same lookup keyed directly by a case id. It returns the first row or null.
	 */
	public CaseServisInfoData getCaseServisInfo(String caseId) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseServisInfoData filter = new CaseServisInfoData();
			filter.setCaseId(caseId);
			List list = getCaseServisInfoDAO().findCaseServisInfosByData(filter, caseConn);

			if(list == null || list.size() == 0) {
				return null;
			} else {
				return (CaseServisInfoData)list.get(0);
			}
		} finally {
			closeConnection(caseConn);
		}
	}
	
	public CaseServisInfoData createCaseServisInfo(CaseServisInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseServisInfoDAO().createCaseServisInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Loads the stored row by primary key and compares it with data field by field. When nothing
	 * differs, the stored row is returned and no update is issued.
	 */
	public CaseServisInfoData updateCaseServisInfo(CaseServisInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
				CaseServisInfoData originalServisData = getCaseServisInfoDAO().findCaseServisInfoByPrimaryKey(data.getCaseServisInfoId(),caseConn);
				// A missing stored row makes isServisChanged throw NullPointerException, so the id
				// must refer to an existing row.
				if(!isServisChanged(originalServisData, data)) {
					return originalServisData;
				} else {
					return getCaseServisInfoDAO().updateCaseServisInfo(data, caseConn);
				}
			} finally {
				closeConnection(caseConn);
			}
	}

	public void removeCaseServisInfo(CaseServisInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseServisInfoDAO().removeCaseServisInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Returns the first installation notification for the case, or null.
	 */
	public CaseInstNotificationData getCaseInstNotification(MainConnectionCase caseData) throws ApplicationException{
		Connection caseConn = getCaseConnection();;
		try {
			CaseInstNotificationData filter = new CaseInstNotificationData();
			filter.setCaseId(caseData.getCaseId());
			
			List list = getCaseInstNotificationDAO().findCaseInstNotificationsByData(filter, caseConn);
			
			if(list == null || list.size() == 0) {
				return null;
			} else {
				return (CaseInstNotificationData)list.get(0);
			}
		} finally {
			closeConnection(caseConn);
		}
	}
	
	public CaseInstNotificationData createCaseInstNotification(CaseInstNotificationData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseInstNotificationDAO().createCaseInstNotification(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Updates only when isInstNotificationChanged finds a difference from the stored row.
	 * Otherwise it returns that stored row unchanged.
	 */
	public CaseInstNotificationData updateCaseInstNotification(CaseInstNotificationData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseInstNotificationData originalData = getCaseInstNotificationDAO().findCaseInstNotificationByPrimaryKey(data.getCaseInstNotificationId(), caseConn);
			if(!isInstNotificationChanged(originalData, data)) {
				return originalData;
			} else {
				return getCaseInstNotificationDAO().updateCaseInstNotification(data, caseConn);
			}
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseInstNotification(CaseInstNotificationData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseInstNotificationDAO().removeCaseInstNotification(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	@SuppressWarnings("unchecked")
	public CaseContractInfoData getCaseContractInfo(ContractCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseContractInfoData filter = new CaseContractInfoData();
			filter.setCaseId(caseData.getCaseId());

			List list = getCaseContractInfoDAO().findCaseContractInfosByData(filter, caseConn);

			if (list == null || list.size() == 0) {
				return null;
			} else {
				return (CaseContractInfoData) list.get(0);
			}
		} finally {
			closeConnection(caseConn);
		}
	}
	
	public CaseContractInfoData createCaseContractInfo(CaseContractInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseContractInfoDAO().createCaseContractInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Compares with the stored row through isContractChanged and skips the write when every
	 * compared field is equal.
	 */
	public CaseContractInfoData updateCaseContractInfo(CaseContractInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseContractInfoData originalData = getCaseContractInfoDAO().findCaseContractInfoByPrimaryKey(data.getCaseContractInfoId(), caseConn);
			if(!isContractChanged(originalData, data)) {
				return originalData;
			} else {
				return getCaseContractInfoDAO().updateCaseContractInfo(data, caseConn);
			}
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseContractInfo(CaseContractInfoData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseContractInfoDAO().removeCaseContractInfo(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Writes one value to one named case column through FocusCaseDAO. The column name is passed to
	 * the DAO unchanged.
	 */
	public void updateCaseFieldInDB(String caseId, String dbFieldName, String value) throws ApplicationException {
		Connection caseConn = getCaseConnection();;
		try {
			getFocusCaseDAO().updateCaseFieldInDB(caseId, dbFieldName, value, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	/**
	 * Returns the case's misc info rows keyed by their type. When there are none it returns null,
	 * not an empty map.
	 */
	public Map<String, CaseMiscInfoData> getCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseMiscInfoData filter = new CaseMiscInfoData();
			filter.setCaseId(caseData.getCaseId());
			List list = getCaseMiscInfoDAO().findCaseMiscInfosByData(filter,caseConn);
			
			if(list == null || list.size() == 0) {
				return null;
			} else {
				Iterator it = list.iterator();
				Map<String, CaseMiscInfoData> result = new HashMap<String,CaseMiscInfoData>();
				
				while(it.hasNext()) {
					CaseMiscInfoData data = (CaseMiscInfoData)it.next();
					// Two rows of the same type overwrite each other, so only the last one read is
					// kept.
					result.put(data.getCaseMiscInfoType(), data);
				}
				return result;
			}
		} finally {
			closeConnection(caseConn);
		}
	}

	@SuppressWarnings("unchecked")
	public Map updateCaseMiscInfoMap(BaseCaseData caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			return getCaseMiscInfoDAO().bulkCreateUpdate(caseData.getCaseMiscInfoMap(), caseData.getCaseId(), caseConn); 
		} finally {
			closeConnection(caseConn);
		}
	}

	@SuppressWarnings("unchecked")
	public void deleteCaseData(BaseCaseData caseData, List sqlList) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getFocusCaseDAO().deleteCaseData(caseData.getCaseId(), sqlList, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	@SuppressWarnings("unchecked")
	public CaseReparationData getCaseReparation(CustomerContactCase caseData) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			CaseReparationData filter = new CaseReparationData();
			filter.setCaseId(caseData.getCaseId());
			List list = getCaseReparationDAO().findCaseReparationsByData(filter, caseConn);
			
			if(list == null || list.size() == 0) {
				return null;
			} else {
				// Ids are compared as integers, not as text. "3", "12" and "7" sort as 3, 7, 12,
				// so the row with id 12 is returned, whereas text order would put "7" last. A
				// non-numeric id throws NumberFormatException.
				Collections.sort(list, new Comparator<CaseReparationData>() {
					public int compare(CaseReparationData o, CaseReparationData o1) {
						return Integer.valueOf(o.getCaseReparationId()).compareTo(Integer.valueOf(o1.getCaseReparationId()));
					}			
				});
				return (CaseReparationData)list.get(list.size()-1);
			}
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseReparationData createCaseReparation(CaseReparationData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();;
		try {
			return getCaseReparationDAO().createCaseReparation(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public CaseReparationData updateCaseReparation(CaseReparationData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();;
		try {
			return getCaseReparationDAO().updateCaseReparation(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}

	public void removeCaseReparation(CaseReparationData data) throws ApplicationException {
		Connection caseConn = getCaseConnection();
		try {
			getCaseReparationDAO().removeCaseReparation(data, caseConn);
		} finally {
			closeConnection(caseConn);
		}
	}
	
	/**
	 * Each DAO factory gives a DAO with this handler's application and user set. This one and the
	 * FocusCase, CaseTimestamp, connection, event-operation and custom-operation factories take
	 * their DAO from SimpleContainer, while the others create a new Oracle DAO.
	 */
	protected CaseContractInfoDAO getCaseContractInfoDAO(){
		CaseContractInfoDAO dao = SimpleContainer.getObject(CaseContractInfoDAO.class);
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	/**
	 * A new DAO instance is made on every call, so no DAO state carries over between calls.
	 */
	protected CaseInstNotificationDAO getCaseInstNotificationDAO(){
		OracleCaseInstNotificationDAO dao = new OracleCaseInstNotificationDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseMiscInfoDAO getCaseMiscInfoDAO() {
		OracleCaseMiscInfoDAO dao = new OracleCaseMiscInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseInspectionInfoDAO getCaseInspectionInfoDAO() {
		OracleCaseInspectionInfoDAO dao = new OracleCaseInspectionInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseServisInfoDAO getCaseServisInfoDAO() {
		OracleCaseServisInfoDAO dao = new OracleCaseServisInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseCounterInfoDAO getCaseCounterInfoDAO() {
		OracleCaseCounterInfoDAO dao = new OracleCaseCounterInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	protected CaseVoltageTransfInfoDAO getCaseVoltageTransfInfoDAO() {
		OracleCaseVoltageTransfInfoDAO dao = new OracleCaseVoltageTransfInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseMeterReadingInfoDAO getCaseMeterReadingInfoDAO() {
		OracleCaseMeterReadingInfoDAO dao = new OracleCaseMeterReadingInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	protected CaseCurrentTransfInfoDAO getCaseCurrentTransfInfoDAO() {
		OracleCaseCurrentTransfInfoDAO dao = new OracleCaseCurrentTransfInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	protected CaseClockInfoDAO getCaseClockInfoDAO() {
		OracleCaseClockInfoDAO dao = new OracleCaseClockInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	protected CaseAmmInfoDAO getCaseAmmInfoDAO() {
		OracleCaseAmmInfoDAO dao = new OracleCaseAmmInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseMeterInfoDAO getCaseMeterInfoDAO() {
		OracleCaseMeterInfoDAO dao = new OracleCaseMeterInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	protected CompactCaseMeterReadingDAO getCompactCaseMeterReadingDAO() {
		OracleCompactCaseMeterReadingDAO dao = new OracleCompactCaseMeterReadingDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	protected CaseAmmServiceDAO getCaseAmmServiceDAO() {
		OracleCaseAmmServiceDAO dao = new OracleCaseAmmServiceDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseInstallationInfoDAO getCaseInstallationInfoDAO() {
		OracleCaseInstallationInfoDAO dao = new OracleCaseInstallationInfoDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseOperationDAO getCaseOperationDAO() {
		OracleCaseOperationDAO dao = new OracleCaseOperationDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	protected CaseTimestampRelationDAO getCaseTimestampRelationDAO() {
		OracleCaseTimestampRelationDAO dao = new OracleCaseTimestampRelationDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	/**
	 * The return type is the concrete OracleCaseTypeRelationDAO, not an interface.
	 */
	protected OracleCaseTypeRelationDAO getCaseTypeRelationDAO() {
		OracleCaseTypeRelationDAO dao = new OracleCaseTypeRelationDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	/**
	 * Obtained from SimpleContainer. User and application are set on each call.
	 */
	protected CaseEventOperationDAO getCaseEventOperationDAO() {
		CaseEventOperationDAO dao =  SimpleContainer.getObject(CaseEventOperationDAO.class);
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CustomCaseOperationDAO getCustomCaseOperationDAO() {
		CustomCaseOperationDAO dao =  SimpleContainer.getObject(CustomCaseOperationDAO.class);
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	/**
	 * The case table DAO, taken from SimpleContainer and stamped with user and application each
	 * time.
	 */
	protected FocusCaseDAO getFocusCaseDAO() {
		FocusCaseDAO dao = SimpleContainer.getObject(FocusCaseDAO.class);
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	/**
	 * The timestamp DAO also handles timestamp documents and the template connection rows read by
	 * createTimestampsForNewCase.
	 */
	protected CaseTimestampDAO getCaseTimestampDAO() {
		CaseTimestampDAO dao =  SimpleContainer.getObject(CaseTimestampDAO.class);
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseTimestampConnectionDAO getCaseTimestampConnectionDAO() {
		CaseTimestampConnectionDAO dao =  SimpleContainer.getObject(CaseTimestampConnectionDAO.class);
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected TimestampDefaultOperationDAO getTimestampDefaultOperationDAO() {
		OracleTimestampDefaultOperationDAO dao =  new OracleTimestampDefaultOperationDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}
	
	protected CaseReparationDAO getCaseReparationDAO(){
		OracleCaseReparationDAO dao = new OracleCaseReparationDAO();
		dao.setApplication(application);
		dao.setUser(user);
		return dao;
	}

	/**
	 * Every data method gets its connection here, from the connection factory entry with this
	 * fixed name. A ConnectionFactoryException is rethrown as BackendException, so callers see
	 * only ApplicationException subtypes.
	 */
	protected Connection getCaseConnection() throws ApplicationException {
		try {
			return ConnectionFactory.getFactory().getConnection("ArendeDB");
		} catch (ConnectionFactoryException e) {
			throw new BackendException("Kunde inte h\u00e4mta koppling till \u00e4rendedatabasen","","","FocusCaseDAODatabaseHandler.getCaseConnection()",e);
		}
	}
	
	/**
	 * Returns true as soon as one compared field differs, checking the fields in order and
	 * stopping at the first difference. Every compared field of originalData must be non-null
	 * because equals is called on it. A null field in changedData counts as a change.
	 */
	protected boolean isContractChanged(CaseContractInfoData originalData, CaseContractInfoData changedData) {
		boolean isChanged = false;
		
		// The ids are compared as well, so passing a row with a different id always counts as
		// changed.
		if(!originalData.getCaseContractInfoId().equals(changedData.getCaseContractInfoId())) {
			isChanged = true;
		} else if(!originalData.getCaseId().equals(changedData.getCaseId())) {
			isChanged = true;
		} else if(!originalData.getContractId().equals(changedData.getContractId())) {
			isChanged = true;
		} else if(!originalData.getCustomerId().equals(changedData.getCustomerId())) {
			isChanged = true;
		} else if(!originalData.getAddressSeq().equals(changedData.getAddressSeq())) {
			isChanged = true;
		} else if(!originalData.getAddressType().equals(changedData.getAddressType())) {
			isChanged = true;
		} else if(!originalData.getEndDate().equals(changedData.getEndDate())) {
			isChanged = true;
		} else if(!originalData.getInstallationId().equals(changedData.getInstallationId())) {
			isChanged = true;
		} else if(!originalData.getNetwork().equals(changedData.getNetwork())) {
			isChanged = true;
		} else if(!originalData.getProductId().equals(changedData.getProductId())) {
			isChanged = true;
		} else if(!originalData.getReasonCode().equals(changedData.getReasonCode())) {
			isChanged = true;
		} else if(!originalData.getStartDate().equals(changedData.getStartDate())) {
			isChanged = true;
		}
		
		return isChanged;
	}

	/**
	 * Same first-difference check over the servis fields, with the same non-null rule for
	 * originalData. Adding a field to the servis data needs a new branch here, or edits to that
	 * field alone will not be written.
	 */
	protected boolean isServisChanged(CaseServisInfoData originalData, CaseServisInfoData changedData) {
		boolean isChanged = false;
		
		if(!originalData.getCaseServisInfoId().equals(changedData.getCaseServisInfoId())) {
			isChanged = true;
		} else if(!originalData.getCaseId().equals(changedData.getCaseId())) {
			isChanged = true;
		} else if(!originalData.getAddingCost().equals(changedData.getAddingCost())) {
			isChanged = true;
		} else if(!originalData.getAssembler().equals(changedData.getAssembler())) {
			isChanged = true;
		} else if(!originalData.getConnectionCostWithoutVat().equals(changedData.getConnectionCostWithoutVat())) {
			isChanged = true;
		} else if(!originalData.getConnectionCostWithVat().equals(changedData.getConnectionCostWithVat())) {
			isChanged = true;
		} else if(!originalData.getConnectionDate().equals(changedData.getConnectionDate())) {
			isChanged = true;
		} else if(!originalData.getContractorCost().equals(changedData.getContractorCost())) {
			isChanged = true;
		} else if(!originalData.getContractorId().equals(changedData.getContractorId())) {
			isChanged = true;
		} else if(!originalData.getCustomerCategory().equals(changedData.getCustomerCategory())) {
			isChanged = true;
		} else if(!originalData.getDistrict().equals(changedData.getDistrict())) {
			isChanged = true;
		} else if(!originalData.getEndDate().equals(changedData.getEndDate())) {
			isChanged = true;
		} else if(!originalData.getGisServerId().equals(changedData.getGisServerId())) {
			isChanged = true;
		} else if(!originalData.getIAddress().equals(changedData.getIAddress())) {
			isChanged = true;
		} else if(!originalData.getIMeterPlacement().equals(changedData.getIMeterPlacement())) {
			isChanged = true;
		} else if(!originalData.getInitialCost().equals(changedData.getInitialCost())) {
			isChanged = true;
		} else if(!originalData.getInstallationStarted().equals(changedData.getInstallationStarted())) {
			isChanged = true;
		} else if(!originalData.getInvoicePayed().equals(changedData.getInvoicePayed())) {
			isChanged = true;
		} else if(!originalData.getIPropertyNo().equals(changedData.getIPropertyNo())) {
			isChanged = true;
		} else if(!originalData.getMeterFuse().equals(changedData.getMeterFuse())) {
			isChanged = true;
		} else if(!originalData.getNewCableArea().equals(changedData.getNewCableArea())) {
			isChanged = true;
		} else if(!originalData.getNewCableFuse().equals(changedData.getNewCableFuse())) {
			isChanged = true;
		} else if(!originalData.getNewCableType().equals(changedData.getNewCableType())) {
			isChanged = true;
		} else if(!originalData.getNewConnectionCapacity().equals(changedData.getNewConnectionCapacity())) {
			isChanged = true;
		} else if(!originalData.getNewConnectionPoint().equals(changedData.getNewConnectionPoint())) {
			isChanged = true;
		} else if(!originalData.getNewDistrict().equals(changedData.getNewDistrict())) {
			isChanged = true;
		} else if(!originalData.getNewFuse().equals(changedData.getNewFuse())) {
			isChanged = true;
		} else if(!originalData.getNewGCC().equals(changedData.getNewGCC())) {
			isChanged = true;
		} else if(!originalData.getNewGCCDate().equals(changedData.getNewGCCDate())) {
			isChanged = true;
		} else if(!originalData.getNewGCImp().equals(changedData.getNewGCImp())) {
			isChanged = true;
		} else if(!originalData.getNewGCImpDate().equals(changedData.getNewGCImpDate())) {
			isChanged = true;
		} else if(!originalData.getNewGisServerId().equals(changedData.getNewGisServerId())) {
			isChanged = true;
		} else if(!originalData.getNewMaxSCC().equals(changedData.getNewMaxSCC())) {
			isChanged = true;
		} else if(!originalData.getNewMaxSCCDate().equals(changedData.getNewMaxSCCDate())) {
			isChanged = true;
		} else if(!originalData.getNewNoOfCables().equals(changedData.getNewNoOfCables())) {
			isChanged = true;
		} else if(!originalData.getNewPostAddress().equals(changedData.getNewPostAddress())) {
			isChanged = true;
		} else if(!originalData.getNewReplacementFor().equals(changedData.getNewReplacementFor())) {
			isChanged = true;
		} else if(!originalData.getNewSCImp().equals(changedData.getNewSCImp())) {
			isChanged = true;
		} else if(!originalData.getNewSCImpDate().equals(changedData.getNewSCImpDate())) {
			isChanged = true;
		} else if(!originalData.getNewServisNo().equals(changedData.getNewServisNo())) {
			isChanged = true;
		} else if(!originalData.getNewServisType().equals(changedData.getNewServisType())) {
			isChanged = true;
		} else if(!originalData.getNewStreet().equals(changedData.getNewStreet())) {
			isChanged = true;
		} else if(!originalData.getNewSystem().equals(changedData.getNewSystem())) {
			isChanged = true;
		} else if(!originalData.getNewTotalLength().equals(changedData.getNewTotalLength())) {
			isChanged = true;
		} else if(!originalData.getNewZone().equals(changedData.getNewZone())) {
			isChanged = true;
		} else if(!originalData.getNote().equals(changedData.getNote())) {
			isChanged = true;
		} else if(!originalData.getOrderNr().equals(changedData.getOrderNr())) {
			isChanged = true;
		} else if(!originalData.getPGPlan().equals(changedData.getPGPlan())) {
			isChanged = true;
		} else if(!originalData.getReplaceServis().equals(changedData.getReplaceServis())) {
			isChanged = true;
		} else if(!originalData.getReportedFinishDate().equals(changedData.getReportedFinishDate())) {
			isChanged = true;
		} else if(!originalData.getSchemaNr().equals(changedData.getSchemaNr())) {
			isChanged = true;
		} else if(!originalData.getServisNo().equals(changedData.getServisNo())) {
			isChanged = true;
		} else if(!originalData.getServisResp().equals(changedData.getServisResp())) {
			isChanged = true;
		} else if(!originalData.getServisType().equals(changedData.getServisType())) {
			isChanged = true;
		} else if(!originalData.getStartDate().equals(changedData.getStartDate())) {
			isChanged = true;
		} else if(!originalData.getTechnicalNo().equals(changedData.getTechnicalNo())) {
			isChanged = true;
		} else if(!originalData.getUtlContractor().equals(changedData.getUtlContractor())) {
			isChanged = true;
		} else if(!originalData.getVatId().equals(changedData.getVatId())) {
			isChanged = true;
		} else if(!originalData.getVoltageDate().equals(changedData.getVoltageDate())) {
			isChanged = true;
		} else if(!originalData.getWorkDirector().equals(changedData.getWorkDirector())) {
			isChanged = true;
		}
		
		return isChanged;
	}
	
	/**
	 * Same pattern for installation notifications. Here the case id and notification id are
	 * compared among the data fields rather than first.
	 */
	protected boolean isInstNotificationChanged(CaseInstNotificationData originalData, CaseInstNotificationData changedData) {
		boolean isChanged = false;
		
		if(!originalData.getAnnualConsumption().equals(changedData.getAnnualConsumption())) {
			isChanged = true;
		} else if(!originalData.getApartmentNo().equals(changedData.getApartmentNo())) {
			isChanged = true;
		} else if(!originalData.getBlock().equals(changedData.getBlock())) {
			isChanged = true;
		} else if(!originalData.getCaseId().equals(changedData.getCaseId())) {
			isChanged = true;
		} else if(!originalData.getCaseInstNotificationId().equals(changedData.getCaseInstNotificationId())) {
			isChanged = true;
		} else if(!originalData.getComplementaryInformation().equals(changedData.getComplementaryInformation())) {
			isChanged = true;
		} else if(!originalData.getConcessionArea().equals(changedData.getConcessionArea())) {
			isChanged = true;
		} else if(!originalData.getConnectionDate().equals(changedData.getConnectionDate())) {
			isChanged = true;
		} else if(!originalData.getConsumerGroup().equals(changedData.getConsumerGroup())) {
			isChanged = true;
		} else if(!originalData.getCustomerId().equals(changedData.getCustomerId())) {
			isChanged = true;
		} else if(!originalData.getFuse().equals(changedData.getFuse())) {
			isChanged = true;
		} else if(!originalData.getHeating().equals(changedData.getHeating())) {
			isChanged = true;
		} else if(!originalData.getHeatingOption().equals(changedData.getHeatingOption())) {
			isChanged = true;
		} else if(!originalData.getIllumination().equals(changedData.getIllumination())) {
			isChanged = true;
		} else if(!originalData.getInformation().equals(changedData.getInformation())) {
			isChanged = true;
		} else if(!originalData.getInstalledPower().equals(changedData.getInstalledPower())) {
			isChanged = true;
		} else if(!originalData.getLargestEngine().equals(changedData.getLargestEngine())) {
			isChanged = true;
		} else if(!originalData.getLetter().equals(changedData.getLetter())) {
			isChanged = true;
		} else if(!originalData.getMeterboard().equals(changedData.getMeterboard())) {
			isChanged = true;
		} else if(!originalData.getMeterPlacement().equals(changedData.getMeterPlacement())) {
			isChanged = true;
		} else if(!originalData.getNetwork().equals(changedData.getNetwork())) {
			isChanged = true;
		} else if(!originalData.getNoOfSubscription().equals(changedData.getNoOfSubscription())) {
			isChanged = true;
		} else if(!originalData.getPlot().equals(changedData.getPlot())) {
			isChanged = true;
		} else if(!originalData.getPostAddress().equals(changedData.getPostAddress())) {
			isChanged = true;
		} else if(!originalData.getPostCode().equals(changedData.getPostCode())) {
			isChanged = true;
		} else if(!originalData.getServisOperation().equals(changedData.getServisOperation())) {
			isChanged = true;
		} else if(!originalData.getStairs().equals(changedData.getStairs())) {
			isChanged = true;
		} else if(!originalData.getStreet().equals(changedData.getStreet())) {
			isChanged = true;
		} else if(!originalData.getStreetNo().equals(changedData.getStreetNo())) {
			isChanged = true;
		} else if(!originalData.getTotalEngine().equals(changedData.getTotalEngine())) {
			isChanged = true;
		}
		
		
		return isChanged;
	}
	
	/**
	 * Any exception from close is discarded, so closing in a finally block never replaces the
	 * method's result or its own exception.
	 */
	protected void closeConnection(Connection c) {
		try {
			c.close();
		} catch (Exception e) {
		}
	}


	/**
	 * Sets the user copied onto every DAO made after this call. Call it before any data method.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Sets the application copied onto every DAO made after this call.
	 */
	public void setApplication(String application) {
		this.application = application;
	}

	@SuppressWarnings("rawtypes")
	public List<CaseOperationData> getCustomCaseOperationList() {
		return getCustomCaseOperationDAO().getCaseOperations();
	}

}
