/*
 * Implements SearchVerificationDAO without running any query. The search and list methods return a
 * new empty Vector on each call, the three count-style lookups return zero, and the application
 * and user accessors store nothing, so their getters return an empty string.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Vector;

import se.melritix.kss.ejb.dao.search.SearchVerificationDAO;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;

public class DummySearchVerificationDAO implements SearchVerificationDAO{

	public DummySearchVerificationDAO() {
		super();
	}

	/**
	 * Neither connection is used, so the result is empty even when both are null.
	 */
	public java.util.Collection searchVerification(CompositeVerificationVO data, Connection inst_conn, Connection case_conn) throws DAOException, ParameterException{
		return new Vector();
	}

	/**
	 * The PreparedStatement is neither bound nor executed, so a statement the caller prepares is
	 * left untouched and the result is always 0.
	 */
	public int getInstallation(CompositeVerificationVO data,PreparedStatement ps) throws DAOException {
		return 0;
	}

	public int getMeasurand(CompositeVerificationVO data,PreparedStatement ps) throws DAOException {
		return 0;
	}

	public int getCase(CompositeVerificationVO data,PreparedStatement ps) throws DAOException {
		return 0;
	}

	public java.util.Collection getVerificationStatusTypeList(Connection conn) throws DAOException {
		return new Vector();
	}

	public java.util.Collection getVerificationContractorList(Connection conn) throws DAOException {
		return new Vector();
	}

	public java.util.Collection getVerificationBiconductorAreaList(Connection conn) throws DAOException {
		return new Vector();
	}

	public void setApplication(String Application) {
	}

	public void setUser(String User) {
	}

	public java.lang.String getApplication() {
		return "";
	}

	public java.lang.String getUser() {
		return "";
	}
}
