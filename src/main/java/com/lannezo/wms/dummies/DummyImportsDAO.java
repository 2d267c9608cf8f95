/*
 * Implements ImportsDAO without touching any of the connections passed in. Readings, filestores,
 * executions, files and cases come back as newly constructed value objects or empty collections,
 * and the accessors return empty strings. The create and update methods return fresh objects
 * rather than their arguments. The control-reading statement methods hold no statement, so they
 * may be called in any order or not at all.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.imports.ImportsDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.ImportExecutionVO;
import se.melritix.kss.ejb.service.imports.ImportFileVO;
import se.melritix.kss.ejb.service.imports.ImportFilestoreVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class DummyImportsDAO implements ImportsDAO {

	public DummyImportsDAO() {

	}

	/**
	 * The value is not kept, so getApplication and getUser return an empty string regardless.
	 */
	public void setApplication(String Application) {
	}

	public void setUser(String User) {
	}

	public String getApplication() {
		return "";
	}

	public String getUser() {
		return "";
	}

	public MeterReadingVO getMeterReadingByDate(MeterReadingVO meterReading,
			Connection instConn) throws DAOException {
		return new MeterReadingVO();
	}

	public Vector getCaseImportReading(String installationId,
			Connection arendeConn, Connection installationConn)
			throws DAOException {
		return new Vector();
	}

	public MeterReadingVO getInstMeasurandImportReading(
			MeterReadingVO lastImport, Connection installationConn)
			throws DAOException {
		return new MeterReadingVO();
	}

	public ArrayList searchExportImportCasesByInstallationId(
			MeterReadingVO mrvoSearch, Connection arendeConn)
			throws DAOException, LogicException {
		return new ArrayList();
	}

	/**
	 * The result is a new object, not importFilestoreVO, so nothing from the argument is carried
	 * into it; the create and get variants below behave the same way.
	 */
	public ImportFilestoreVO updateImportFilestore(
			ImportFilestoreVO importFilestoreVO, Connection inst_conn)
			throws DAOException, ConstraintException {
		return new ImportFilestoreVO();
	}

	public ImportFilestoreVO createImportFilestore(
			ImportFilestoreVO importFilestoreVO, Connection inst_conn)
			throws DAOException, ConstraintException {
		return new ImportFilestoreVO();
	}

	public ArrayList getCompositeImportExecutions(
			ImportExecutionVO importExecutionVO, Connection inst_conn)
			throws DAOException, ConstraintException {
		return new ArrayList();
	}

	public ImportFilestoreVO getImportFilestore(
			ImportFilestoreVO importFilestoreVO, Connection inst_conn)
			throws DAOException, ConstraintException {
		return new ImportFilestoreVO();
	}

	public ImportExecutionVO createImportExecution(
			ImportExecutionVO importExecutionVO, Connection inst_conn)
			throws DAOException, ConstraintException {
		return new ImportExecutionVO();
	}

	public ImportFileVO createImportFile(ImportFileVO ifvData,
			Connection inst_conn) throws DAOException, ConstraintException {
		return new ImportFileVO();
	}

	public ImportExecutionVO updateImportExecution(ImportExecutionVO queueEntry,
			Connection inst_conn) throws DAOException, ConstraintException {
		return new ImportExecutionVO();
	}

	/**
	 * No statement is prepared on arendeConn, so closeControlReadingCaseCheckStatement has nothing
	 * to release, and calling it first or twice has no effect.
	 */
	public void initializeControlReadingCaseCheckStatement(Connection arendeConn) throws DAOException {
	
	}

	public void closeControlReadingCaseCheckStatement() {
		
	}

	/**
	 * Returns an empty string rather than null for every installationId.
	 */
	public String getControlReadingCaseIdIfExistsCaseWithTimestamp26(String installationId) throws DAOException {
		return "";
	}
	
	/**
	 * Gives a newly constructed CaseBeanData, never null, so callers receive an object even though
	 * no case is looked up.
	 */
	public CaseBeanData getLatestReadingCaseForInstallationId(Connection arendeConn, String installationId) throws DAOException {
		return new CaseBeanData();
	}
}
