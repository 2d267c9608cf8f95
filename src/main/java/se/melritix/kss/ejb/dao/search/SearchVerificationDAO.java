/*
 * Declares the verification search and the code lists it relies on. searchVerification works on
 * two caller-supplied connections, conn and connCSP. The three int-returning methods take a
 * CompositeVerificationVO and a PreparedStatement instead of a Connection, so the caller must
 * prepare the statement before calling them. The signatures do not fix what the int result means.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;

/**
 * Extends BaseDAOItf, as SearchInstallationDAO does.
 */
public interface SearchVerificationDAO extends BaseDAOItf
{
    public Collection searchVerification(final CompositeVerificationVO compositeVerificationVO, Connection conn, Connection connCSP)
            throws DAOException, ParameterException;

    public int getInstallation(final CompositeVerificationVO compositeVerificationVO, final PreparedStatement ps)
            throws DAOException;

    public int getMeasurand(final CompositeVerificationVO compositeVerificationVO, final PreparedStatement ps)
            throws DAOException;

    public int getCase(final CompositeVerificationVO compositeVerificationVO, final PreparedStatement ps)
            throws DAOException;

	/**
	 * Unlike the code-list getters in the other interfaces, these three declare DAOException.
	 */
	public Collection getVerificationStatusTypeList( Connection conn ) throws DAOException;
    public Collection getVerificationContractorList( Connection conn ) throws DAOException;    
    public Collection getVerificationBiconductorAreaList( Connection conn ) throws DAOException;    
}
