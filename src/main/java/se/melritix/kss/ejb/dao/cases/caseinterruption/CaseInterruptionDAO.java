/*
 * Declares the persistence operations for case-interruption records: a key-based lookup, create,
 * update, loading into a data object and delete, plus a paginated search, address and CAB exports,
 * imports, limit lookups for compensation and base amount, and lists of reasons and payment
 * states. Every method takes a JDBC Connection from the caller, so the caller picks the connection
 * and the transaction each call runs in.
 */
package se.melritix.kss.ejb.dao.cases.caseinterruption;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBean;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionBeanData;
import se.melritix.kss.ejb.entity.cases.caseinterruption.CaseInterruptionPK;
import se.melritix.kss.ejb.service.cases.caseinterruption.CaseInterruptionLimitsVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;

public interface CaseInterruptionDAO
{

/**
 * Returns a CaseInterruptionPK and can report a missing record through DataNotFoundException,
 * which keeps a not-found result apart from a database failure (DAOException).
 */
public CaseInterruptionPK findCaseInterruptionByPrimaryKey(CaseInterruptionPK primaryKey,Connection conn)   throws ParameterException, DAOException, DataNotFoundException;
public CaseInterruptionPK newCaseInterruption(CaseInterruptionBeanData data,Connection conn)  throws  DAOException, ParameterException;
public void updateCaseInterruption(CaseInterruptionBean entity,Connection conn)  throws  DAOException,ParameterException;
/**
 * Returns nothing, so whatever this operation reads can only come back by being placed in the
 * passed entityData object.
 */
public void getCaseInterruption(CaseInterruptionBeanData entityData,Connection conn) throws  DAOException;
public void deleteCaseInterruption(CaseInterruptionPK primaryKey,Connection conn) throws DAOException ;

/**
 * The only operation that declares no checked exceptions.
 */
Collection getPaymentStateList(Connection conn);
public Paginator searchCaseInterruption(CompositeCaseInterruption compositeCaseInterruption,Connection con) throws DAOException, ApplicationException ;
public Collection exportCaseInterruptionAdress(CompositeCaseInterruption compositeInterruption,Connection connection) throws DAOException ;

/**
* Importera avbrottsärenden.
*/
public List importCaseInterruption(Connection connection) throws DAOException,ParameterException;
/**
 * Overload of the import above that limits the import to a range between fromDate and toDate.
 */
public List importCaseInterruption(java.util.Date fromDate, java.util.Date toDate,Connection connection) throws DAOException,ParameterException;
public void updateSuccelDrift(CompositeCaseInterruption interruption, Connection connection) throws DAOException;
/**
 * Hämta data för export av avbrottsärenden enligt collection med CASE_ID.
 * @param caseIdColl Collection med case interruption id:n.
 * @exception DAOException Om det uppstår fel vid kommunikation med databasen.
 */
public Collection getCaseInterruptionDataForExport(Collection caseIdColl,Connection conn) throws DAOException;

public Collection exportCaseInterruptionCAB(CompositeCaseInterruption interruption,Connection conn) throws DAOException ;

/**
 * Both limit lookups take a CaseInterruptionLimitsVO and return one of the same type.
 */
public CaseInterruptionLimitsVO getInterruptionCompensationInPercent(CaseInterruptionLimitsVO limitsVO, Connection connection)throws DAOException ;

public CaseInterruptionLimitsVO getInterruptionBaseAmount(CaseInterruptionLimitsVO limitsVO, Connection connection)throws DAOException;
public int getImportInterruptionParameterSize(Connection conn) throws DAOException;
public Collection getCaseInterruptionReasons(Connection connection) throws DAOException;
}
