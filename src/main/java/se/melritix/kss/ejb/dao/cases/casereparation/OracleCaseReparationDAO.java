/*
 * Reads and writes rows of the arendeadm.CASE_REPARATION table, keyed by CASE_ID, for a caller
 * that supplies an open JDBC Connection and keeps ownership of it. Writes copy each string field
 * of a CaseReparationBeanData into a prepared statement and bind empty strings as SQL NULL.
 * loadCaseReparation maps NULL columns back to empty strings, so blanks survive a write followed
 * by a load. Damage dates are normalised through FormatDate before an insert or update and are
 * read back as year-month-day text. Each method closes only its own statement, and database and
 * other failures reach the caller as DAOException tagged ARENDEDB.
 */
package se.melritix.kss.ejb.dao.cases.casereparation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationBeanData;
import se.melritix.kss.ejb.entity.cases.casereparation.CaseReparationPK;

/**
 * Declares no fields of its own; each method prepares, runs and closes its own statement on the
 * connection passed in.
 */
public class OracleCaseReparationDAO extends BaseDAO {
	public OracleCaseReparationDAO() {
		
	}

	/**
	 * Checks that a row exists for the key's CASE_ID and returns the same key object unchanged. A
	 * null key gives ParameterException, a missing row gives DataNotFoundException, and any other
	 * failure gives DAOException.
	 */
	public CaseReparationPK findCaseReparationByPrimaryKey(CaseReparationPK key, Connection con) throws ParameterException, DataNotFoundException, DAOException {

		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();

		if(key == null || (key == null && key.getCaseId().equals("")))
			throw new ParameterException("ParameterException in " + getClass().getName() + ".findCaseReparationByPrimaryKey(), key= " + key);


		try {
			sql.append("select CASE_ID from arendeadm.CASE_REPARATION where CASE_ID = ? ");
			ps = con.prepareStatement(sql.toString());						
			ps.setString(1, key.getCaseId());
			rs = ps.executeQuery();

			// An empty result set means no reparation row exists for this case id.
			if (!rs.next()) { 
				throw new DataNotFoundException("Cannot find reparation with id: " + key.getCaseId());
			} 

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av ärende för skadeståndsanspråk med ärendenr = " + key.getCaseId(),
					sqlEx.getMessage(),
					getClass().getName() + ".findCaseReparationByPrimaryKey()",
					"ARENDEDB",
					sqlEx);		                                              
		} catch (Exception ex) {
			// The not-found exception thrown above lands in this general catch, so it is rethrown
			// as is rather than wrapped in DAOException.
			if (ex instanceof DataNotFoundException) { throw (DataNotFoundException) ex; }
			throw new DAOException("Ett databasfel uppstod vid uppläsning av ärende för skadeståndsanspråk med ärendenr= " + key.getCaseId(),
					ex.getMessage(),
					getClass().getName() + ".findCaseReparationByPrimaryKey()",
					"ARENDEDB",
					ex);
		} finally {
			try {
				// Close failures are swallowed so they cannot replace an exception already being
				// thrown; the connection itself stays open for the caller.
				if(ps != null) ps.close();
			} catch(Exception e) {}
		}
		// Reached only when a row was found; the result is the caller's own key, not a value read
		// back from the database.
		return key;
	}

	/**
	 * Updates every non-key column of the row whose CASE_ID matches the bean, writing NULL where
	 * the bean holds an empty string. The bean's damage date is replaced by its formatted form
	 * before the update, so the caller sees that change even if the update later fails.
	 */
	public void storeCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws DAOException, ConstraintException{
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer(); 
		int index = 0;
		FormatDate rD = new FormatDate();

		try{
			// A null field makes this and the later equals calls throw NullPointerException, which
			// the general catch turns into DAOException.
			if(!caseReparation.getDamageDate().equals(""))
			{
				caseReparation.setDamageDate(rD.formatDate(caseReparation.getDamageDate()));
				// A null from formatDate marks a date it could not handle; the ParameterException
				// raised here is caught below and reaches the caller wrapped in DAOException.
				if(caseReparation.getDamageDate() == null) 
					throw new ParameterException("Datumet är felaktigt ifyllt.");
			}

			sql.append("update arendeadm.CASE_REPARATION set INSURANCECOMPANY=?, INSURANCENUMBER=?, ");
			sql.append("ACCOUNTNUMBER=?, DAMAGEDATE=?, DAMAGEDESCRIPTION=?, COMPLEMENTARYINFORMATION= ?, ");
			sql.append("EXTERNALSYSTEM= ?, REPLYTOCUSTOMER=?, LINE=?, PRIORITY=?, LSP=?, HSP=?, ");
			sql.append("NETSTATION=?, INSTGROUP=?, REMINDER_IN_DAYS=? ");

			sql.append("where CASE_ID= ? ");
			ps = con.prepareStatement(sql.toString());						

			// The pre-incremented index binds placeholders 1 to 15 in the order of the SET list,
			// and CASE_ID ends up at 16. Adding or moving a column means changing the SQL and this
			// sequence together.
			if(!caseReparation.getInsuranceCompany().equals("")) ps.setString(++index, caseReparation.getInsuranceCompany());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getInsuranceNumber().equals("")) ps.setString(++index, caseReparation.getInsuranceNumber());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getAccountNumber().equals("")) ps.setString(++index, caseReparation.getAccountNumber());
			else ps.setNull(++index, Types.VARCHAR);
			// The date is bound as the string from FormatDate, leaving its conversion to the
			// database; an empty date is bound as a DATE-typed NULL.
			if(!caseReparation.getDamageDate().equals("")) ps.setString(++index, caseReparation.getDamageDate());
			else ps.setNull(++index, Types.DATE);
			if(!caseReparation.getDamageDescription().equals("")) ps.setString(++index, caseReparation.getDamageDescription());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getComplementaryInformation().equals("")) ps.setString(++index, caseReparation.getComplementaryInformation());
			else ps.setNull(++index, Types.VARCHAR);	
			if(!caseReparation.getExternalSystem().equals("")) ps.setString(++index, caseReparation.getExternalSystem());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getReplyToCustomer().equals("")) ps.setString(++index, caseReparation.getReplyToCustomer());
			else ps.setNull(++index, Types.VARCHAR);	
			if(!caseReparation.getLine().equals("")) ps.setString(++index, caseReparation.getLine());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getPriority().equals("")) ps.setString(++index, caseReparation.getPriority());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getLsp().equals("")) ps.setString(++index, caseReparation.getLsp());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getHsp().equals("")) ps.setString(++index, caseReparation.getHsp());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getNetStation().equals("")) ps.setString(++index, caseReparation.getNetStation());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getInstGroup().equals("")) ps.setString(++index, caseReparation.getInstGroup());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getReminderInDays().equals("")) ps.setString(++index, caseReparation.getReminderInDays());
			else ps.setNull(++index, Types.VARCHAR);

			// The key is bound as an int here, so a non-numeric case id throws
			// NumberFormatException, which is then wrapped in DAOException. For example, "123"
			// binds as 123, while "12a" fails.
			ps.setInt(++index, Integer.parseInt(caseReparation.getCaseId()));

			int status = ps.executeUpdate();
			// Exactly one row must change; a count of 0 means no row has this CASE_ID, and the
			// update is reported as a failure.
			if(status != 1)
				throw new DAOException("Ett databasfel uppstod vid sparande av skadeståndsanspråk med ärendenr= " + caseReparation.getCaseId(),
						"executeUpdate",
						getClass().getName() + ".storeCaseReparation()",
						"ARENDEDB");								
		} catch(SQLException sqlEx) {
			// Carries the driver's message, the failing method name and the ARENDEDB tag, and
			// keeps the SQLException as the cause.
			throw new DAOException("Ett databasfel uppstod vid sparande av skadeståndsanspråk med ärendenr= " + caseReparation.getCaseId(),
					sqlEx.getMessage(),
					getClass().getName() + ".storeCaseReparation()",
					"ARENDEDB",
					sqlEx);																	
		} catch(Exception e){
			// Catches the remaining failures from the try block, such as an unparseable date, a
			// null field or a non-numeric id.
			throw new DAOException("Ett databasfel uppstod vid sparande av skadeståndsanspråk med ärendenr=" + caseReparation.getCaseId(),
					e.getMessage(),
					getClass().getName() + ".storeCaseReparation()",
					"ARENDEDB",
					e);

		} finally {
			try {
				if(ps != null) ps.close();
			} catch(Exception e) {}
		}	
	}

	/**
	 * Inserts a new row with all sixteen columns, CASE_ID included, taken from the bean. Empty
	 * fields become NULL, and the damage date is normalised as in storeCaseReparation, which again
	 * changes the bean.
	 */
	public void createCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws DAOException, ConstraintException{
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer(); 
		int index = 0;
		FormatDate rD = new FormatDate();

		try{
			if(!caseReparation.getDamageDate().equals(""))
			{
				caseReparation.setDamageDate(rD.formatDate(caseReparation.getDamageDate()));
				if(caseReparation.getDamageDate() == null) 
					throw new ParameterException("Datumet är felaktigt ifyllt.");
			}		
			// The column list and the values list both hold 16 entries, and the binding sequence
			// below follows this order exactly.
			sql.append("insert into arendeadm.CASE_REPARATION (CASE_ID, INSURANCECOMPANY, ");
			sql.append("INSURANCENUMBER, ACCOUNTNUMBER, DAMAGEDATE, DAMAGEDESCRIPTION, ");
			sql.append("COMPLEMENTARYINFORMATION, EXTERNALSYSTEM, REPLYTOCUSTOMER, LINE, ");
			sql.append(" PRIORITY, LSP, HSP, NETSTATION, INSTGROUP, REMINDER_IN_DAYS) "); 
			sql.append("values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"); 		
			ps = con.prepareStatement(sql.toString());

			// Empty values are stored as null
			if(!caseReparation.getCaseId().equals("")) ps.setString(++index, caseReparation.getCaseId());
			else ps.setNull(++index, Types.NUMERIC);
			if(!caseReparation.getInsuranceCompany().equals("")) ps.setString(++index, caseReparation.getInsuranceCompany());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getInsuranceNumber().equals("")) ps.setString(++index, caseReparation.getInsuranceNumber());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getAccountNumber().equals("")) ps.setString(++index, caseReparation.getAccountNumber());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getDamageDate().equals("")) ps.setString(++index, caseReparation.getDamageDate());
			else ps.setNull(++index, Types.DATE);
			if(!caseReparation.getDamageDescription().equals("")) ps.setString(++index, caseReparation.getDamageDescription());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getComplementaryInformation().equals("")) ps.setString(++index, caseReparation.getComplementaryInformation());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getExternalSystem().equals("")) ps.setString(++index, caseReparation.getExternalSystem());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getReplyToCustomer().equals("")) ps.setString(++index, caseReparation.getReplyToCustomer());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getLine().equals("")) ps.setString(++index, caseReparation.getLine());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getPriority().equals("")) ps.setString(++index, caseReparation.getPriority());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getLsp().equals("")) ps.setString(++index, caseReparation.getLsp());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getHsp().equals("")) ps.setString(++index, caseReparation.getHsp());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getNetStation().equals("")) ps.setString(++index, caseReparation.getNetStation());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getInstGroup().equals("")) ps.setString(++index, caseReparation.getInstGroup());
			else ps.setNull(++index, Types.VARCHAR);
			if(!caseReparation.getReminderInDays().equals("")) ps.setString(++index, caseReparation.getReminderInDays());
			else ps.setNull(++index, Types.VARCHAR);

			// Any count other than one is treated as a failed insert and reported as DAOException.
			int status = ps.executeUpdate();
			if(status != 1)
				throw new DAOException("Ett databasfel uppstod vid skapande av skadeståndsanspråk med ärendenr=" + caseReparation.getCaseId(),
						"executeUpdate",
						getClass().getName() + ".createCaseReparation()",
						"ARENDEDB");								
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid skapande av skadeståndsanspråk med ärendenr=" + caseReparation.getCaseId(),
					sqlEx.getMessage(),
					getClass().getName() + ".createCaseReparation()",
					"ARENDEDB",
					sqlEx);																	
		} catch(Exception e){
			throw new DAOException("Ett databasfel uppstod vid skapande av skadeståndsanspråk med ärendenr=" + caseReparation.getCaseId(),
					e.getMessage(),
					getClass().getName() + ".createCaseReparation()",
					"ARENDEDB",
					e);

		} finally {
			try {
				if(ps != null) ps.close();
			} catch(Exception e) {}
		}	
	}

	/**
	 * Fills the given bean from the row whose case_id equals the bean's case id, overwriting
	 * fifteen fields and leaving the case id as it was. A missing row gives DAOException here, not
	 * DataNotFoundException as in findCaseReparationByPrimaryKey.
	 */
	public void loadCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws DAOException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		String tmpstr = null;
		// Column counter for the select list; it is advanced before each read, so reads start at
		// column 1.
		int i=0; 

		try {
			sql.append("select INSURANCECOMPANY, INSURANCENUMBER, ACCOUNTNUMBER, ");
			// to_char turns DAMAGEDATE into year-month-day text, because the bean carries the date
			// as a string.
			sql.append("to_char(DAMAGEDATE,'YYYY-MM-DD'), DAMAGEDESCRIPTION, COMPLEMENTARYINFORMATION, ");
			sql.append("EXTERNALSYSTEM, REPLYTOCUSTOMER, ");
			sql.append("LINE, PRIORITY, LSP, HSP, NETSTATION, INSTGROUP, REMINDER_IN_DAYS "); 
			sql.append("from arendeadm.CASE_REPARATION where case_id = ? ");      			
			ps = con.prepareStatement(sql.toString());
			ps.setString(1, caseReparation.getCaseId());                    
			rs = ps.executeQuery();

			if (!rs.next()) { 
				throw new DAOException("Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr=" + caseReparation.getCaseId(),
						"loadCaseReparation",
						getClass().getName() + ".loadCaseReparation()",
						"ARENDEDB");
			}

			// Columns are read in select-list order, and wasNull after getString maps SQL NULL to
			// an empty string, the inverse of the NULL binding used on writes. A new column must
			// go in at the same position in both the select list and this sequence.
			tmpstr = rs.getString(++i); caseReparation.setInsuranceCompany( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setInsuranceNumber( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setAccountNumber( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setDamageDate( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setDamageDescription( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setComplementaryInformation( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setExternalSystem( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setReplyToCustomer( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setLine( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setPriority( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setLsp( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setHsp( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setNetStation( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setInstGroup( rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(++i); caseReparation.setReminderInDays( rs.wasNull() ? "" : tmpstr);

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr="+ caseReparation.getCaseId(),
					sqlEx.getMessage(),
					getClass().getName() + ".loadCaseReparation()",
					"ARENDEDB",
					sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av skadeståndsanspråk med ärendenr="+ caseReparation.getCaseId(),
					e.getMessage(),
					getClass().getName() + ".loadCaseReparation()",
					"ARENDEDB",
					e);
		} finally {
			try {
				if(ps != null) ps.close();
			} catch(Exception e) {}
		}
	}

	/**
	 * Removes the row for the bean's case id. The number of deleted rows is not checked, so a case
	 * id with no row returns normally.
	 */
	public void deleteCaseReparation(CaseReparationBeanData caseReparation, Connection con) throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer();      
		try {
			sql.append("delete arendeadm.CASE_REPARATION where CASE_ID = ? ");
			ps = con.prepareStatement(sql.toString());                      
			ps.setString(1, caseReparation.getCaseId());
			ps.executeUpdate();
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid radering av skadeståndsanspråk med ärendenr= " + caseReparation.getCaseId(),
					sqlEx.getMessage(),
					getClass().getName() + ".deleteCaseReparation()",
					"ARENDEDB",
					sqlEx);
		} catch (Exception ex) {
			if (ex instanceof DataNotFoundException) { throw (DataNotFoundException) ex; }
			throw new DAOException("Ett databasfel uppstod vid radering av skadeståndsanspråk med ärendenr= " + caseReparation.getCaseId(),
					ex.getMessage(),
					getClass().getName() + ".deleteCaseReparation()",
					"ARENDEDB",
					ex);
		} finally {
			try {
				if(ps != null) ps.close();
			} catch(Exception e) {} 
		}	
	}
}
