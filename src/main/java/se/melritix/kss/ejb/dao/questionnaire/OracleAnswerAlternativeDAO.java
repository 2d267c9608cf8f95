/*
 * Reads and writes rows of the arendeadm.q_answer_alternative table through a Connection supplied
 * by the caller, with one prepared statement per call. Lookups either confirm that an id exists or
 * list the ids belonging to a question; store and create write the question id, alternative text
 * and importance for one id, and load copies a stored row back into a data holder. Database and
 * unexpected failures leave as DAOException, while DataNotFoundException passes through the
 * lookups unwrapped. Each method closes its statement in a finally block, which under JDBC also
 * closes the result set it produced.
 */
package se.melritix.kss.ejb.dao.questionnaire;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativeBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answeralternative.AnswerAlternativePK;

/**
 * Holds no fields, so one instance can serve any number of calls; all state lives in the arguments
 * and the connection.
 */
public class OracleAnswerAlternativeDAO extends BaseDAO {

	
	

	/**
	 * Confirms that the key's id exists and returns the same key object unchanged; nothing from
	 * the row is copied into it.
	 */
	public AnswerAlternativePK findAnswerAlternativeByPrimaryKey(AnswerAlternativePK key, Connection conn)
		throws ParameterException, DataNotFoundException, DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		String buff = null;
		try {
			// A null or empty id fails at once with DataNotFoundException, before any query runs,
			// giving the same outcome as an id that has no row.
			if ((key.getQaaAnswerAlternativeId() == null) || (key.getQaaAnswerAlternativeId().equals(""))) {
				throw new DataNotFoundException("Cannot find case with id: " + key.getQaaAnswerAlternativeId());
			}
			
			//SQL statement
			stmt = conn.prepareStatement("select answer_alternative_id from arendeadm.q_answer_alternative where answer_alternative_id = ? ");
			stmt.setString(1,key.getQaaAnswerAlternativeId());
			rset = stmt.executeQuery();
			// Only the presence of a row matters; its column is never read.
			if (rset.next()) {
			}
			else {
				throw new DataNotFoundException("Cannot find case with id: " + key.getQaaAnswerAlternativeId());
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getQaaAnswerAlternativeId(), sqlEx.getMessage(), this.getClass().getName() + ".findAnswerAlternativeByPrimaryKey()", "ARENDEDB", sqlEx);
		}
		catch (Exception ex) {
            // The DataNotFoundException thrown inside the try lands in this generic handler, so it
            // is rethrown as is; without this check a missing row would surface to the caller as a
            // DAOException.
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException)ex;
            }
            throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getQaaAnswerAlternativeId(), ex.getMessage(), this.getClass().getName() + ".findAnswerAlternativeByPrimaryKey()", "ARENDEDB", ex);
        }
        finally {
            // Closing the statement also closes its result set under JDBC, so rset needs no
            // separate close.
            try {if (stmt != null) {stmt.close();}} catch (Exception ex) {}
        }
        return key;
    }


	/**
	 * Returns a Vector with one key per row matching the question id; a question with no rows
	 * yields an empty collection rather than DataNotFoundException, unlike the single-key lookup.
	 */
	public Collection findAnswerAlternativeByQuestionId(String questionId, Connection conn)
		throws ParameterException, DataNotFoundException, DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		Collection coll = new Vector();
		AnswerAlternativePK key = null;
		try {
			if ((questionId == null) || (questionId.equals(""))) {
				throw new DataNotFoundException("Cannot find answer alternativs for question with id: " + questionId);
			}
			
			//SQL statement
			stmt = conn.prepareStatement("select answer_alternative_id from arendeadm.q_answer_alternative where question_id = ? ");
			stmt.setString(1,questionId);
			rset = stmt.executeQuery();
			while (rset.next()) {
				// A fresh key per row keeps the elements distinct; reusing one object would fill
				// the collection with the same reference holding only the last id.
				key = new AnswerAlternativePK();
				key.setQaaAnswerAlternativeId(rset.getString(1));
				coll.add(key);
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av svarasalternativ med questionId= " + questionId, sqlEx.getMessage(), this.getClass().getName() + ".findAnswerAlternativeByQuestionId()", "ARENDEDB", sqlEx);
		}
		catch (Exception ex) {
            if (ex instanceof DataNotFoundException) {
                throw (DataNotFoundException)ex;
            }
            throw new DAOException("Ett databasfel uppstod vid uppläsning av svarasalternativ med questionId= " + questionId, ex.getMessage(), this.getClass().getName() + ".findAnswerAlternativeByQuestionId()", "ARENDEDB", ex);
        }
        finally {
            try {if (stmt != null) {stmt.close();}} catch (Exception ex) {}
        }
        return coll;
    }


	/**
	 * Rewrites question id, alternative and importance for the row whose id the data holder
	 * carries; the id column itself is never changed by this update.
	 */
	public void storeAnswerAlternative(AnswerAlternativeBeanData data, Connection conn)
		throws DAOException, ConstraintException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		StringBuffer buff = new StringBuffer();
		FormatDate dateFormater = new FormatDate();
		try {

			//SQL statement
			buff.append("update arendeadm.q_answer_alternative set question_id= ?, alternative= ?, importance= ? ");
			buff.append("where answer_alternative_id= ? ");
			// Any row count other than exactly 1 is turned into a DAOException.
			stmt = conn.prepareStatement(buff.toString());
			// The counter advances before each bind, giving indexes 1 to 4 in placeholder order:
			// question id 1, alternative 2, importance 3 and the row id 4 for the where clause;
			// reordering these calls would write values into the wrong columns.
			int col = 0;
			stmt.setString(++col, data.getQaaQuestionId());
			stmt.setString(++col, data.getQaaAlternative());
			stmt.setString(++col, data.getQaaImportance());
			stmt.setString(++col, data.getQaaAnswerAlternativeId());
			int rowcount = stmt.executeUpdate();
			if (rowcount != 1) {
				throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getQaaAnswerAlternativeId(), "executeUpdate", this.getClass().getName() + ".storeAnswerAlternative()", "ARENDEDB");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getQaaAnswerAlternativeId(), sqlEx.getMessage(), this.getClass().getName() + ".storeAnswerAlternative()", "ARENDEDB", sqlEx);
		}
		catch (Exception e) {
            // A DAOException from the row count check is caught here as well, so callers receive
            // it wrapped in a further DAOException.
            throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID=" + data.getQaaAnswerAlternativeId(), e.getMessage(), this.getClass().getName() + ".storeAnswerAlternative()", "ARENDEDB", e);
        }
        finally {
            try {if (stmt != null) {stmt.close();}} catch (Exception ex) {}
        }
    }


	/**
	 * Inserts one row built from the four values of the data holder; a rejection by the database
	 * arrives as SQLException and leaves as DAOException.
	 */
	public void createAnswerAlternative(AnswerAlternativeBeanData data, Connection conn)
		throws DAOException, ConstraintException {

		PreparedStatement stmt = null;
		ResultSet rs = null;

		StringBuffer buff = new StringBuffer();
		try {

			//SQL statement
			// The id is the one the data holder carries; the bean takes its key from it.
			buff.append("insert into arendeadm.q_answer_alternative(answer_alternative_id, question_id, alternative, importance) ");
			buff.append("values(?,?,?,?)");
			stmt = conn.prepareStatement(buff.toString());
			// Bind order follows the column list of the insert: id, question id, alternative,
			// importance.
			int col = 0;
			stmt.setString(++col, data.getQaaAnswerAlternativeId());
			stmt.setString(++col, data.getQaaQuestionId());
			stmt.setString(++col, data.getQaaAlternative());
			stmt.setString(++col, data.getQaaImportance());
			int rowcount = stmt.executeUpdate();
			if (rowcount != 1) {
				throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getQaaAnswerAlternativeId(), "executeUpdate", this.getClass().getName() + ".createAnswerAlternative()", "ARENDEDB");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getQaaAnswerAlternativeId(), sqlEx.getMessage(), this.getClass().getName() + ".storeAnswerAlternative()", "ARENDEDB", sqlEx);
		}
		catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getQaaAnswerAlternativeId(), e.getMessage(), this.getClass().getName() + ".storeAnswerAlternative()", "ARENDEDB", e);
        }
        finally {
            try {if (stmt != null) {stmt.close();}} catch (Exception ex) {}
        }
    }

	//-------------------------------------------------------------------------
	//	loadAnswerAlternative()
	//
	//	Synkronisera KSS med arendeDB
	//
	//-------------------------------------------------------------------------

	public void loadAnswerAlternative(AnswerAlternativeBeanData data, Connection conn)
		throws DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;

		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		try {

			//SQL statement
			buff.append("select answer_alternative_id, question_id,alternative,importance ");
			buff.append("from arendeadm.q_answer_alternative where answer_alternative_id = ? ");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1,data.getQaaAnswerAlternativeId());
			rset = stmt.executeQuery();
			// Fills every field of the data holder from the matched row, and a SQL NULL in any
			// column becomes an empty string; for example, a row with no importance leaves
			// importance as "" rather than null.
			if (rset.next()) {
				tmpstr = rset.getString(1);
				data.setQaaAnswerAlternativeId(rset.wasNull() ? "" : tmpstr);
				tmpstr = rset.getString(2);
				data.setQaaQuestionId(rset.wasNull() ? "" : tmpstr);
				tmpstr = rset.getString(3);
				data.setQaaAlternative(rset.wasNull() ? "" : tmpstr);
				tmpstr = rset.getString(4);
				data.setQaaImportance(rset.wasNull() ? "" : tmpstr);
			}
			else {
				// A missing row is an error here, unlike the question lookup, and because no
				// setter has run yet the data holder keeps all its earlier values.
				throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getQaaAnswerAlternativeId(), "loadAnswerAlternative", this.getClass().getName() + ".loadAnswerAlternative()", "ARENDEDB");
			}
		}
		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getQaaAnswerAlternativeId(), sqlEx.getMessage(), this.getClass().getName() + ".loadAnswerAlternative()", "ARENDEDB", sqlEx);
		}
		catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getQaaAnswerAlternativeId(), e.getMessage(), this.getClass().getName() + ".loadAnswerAlternative()", "ARENDEDB", e);
        }
        finally {
            try {if (stmt != null) {stmt.close();}} catch (Exception ex) {}
        }
    }
}
