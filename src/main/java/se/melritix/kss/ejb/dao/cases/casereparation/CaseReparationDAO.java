/*
 * Declares the create, store, find, load and delete operations for case reparation records; every
 * method works on a JDBC Connection passed in by the caller rather than obtaining one itself.
 */
package se.melritix.kss.ejb.dao.cases.casereparation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;

import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;

public interface CaseReparationDAO {
	public void createCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws DAOException, ConstraintException;
	public void storeCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws DAOException, ConstraintException;	
	/**
	 * Takes and returns a primary key, and its declared exceptions separate a bad key, an absent
	 * record and other database failures.
	 */
	public CaseReparationPK findCaseReparationByPrimaryKey(CaseReparationPK key, Connection con) throws ParameterException, DataNotFoundException, DAOException;
	public void loadCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws DAOException;
	public void eleteCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws ParameterException, DataNotFoundException, DAOException;
}
