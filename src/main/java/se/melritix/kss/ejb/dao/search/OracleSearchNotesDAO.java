/*
 * Reads notes from the INFO_NOTES table, and the lookup lists of note channels and note types,
 * using a JDBC Connection that the caller supplies and keeps open. The two note searches build
 * their SQL on a 'where 1 = 1' base so that each criterion can be appended as ' and ...'. They
 * collect bind values through inherited helpers, then map every row to a NotesBeanData with nulls
 * turned into empty strings. The note searches report failures as DAOException, while the two list
 * methods log errors and return whatever they read. Each method closes its own ResultSet and
 * Statement but never the Connection.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.notes.NotesBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Inherits from BaseDAO the helpers used to append criteria and bind their values.
 */
public class OracleSearchNotesDAO extends BaseDAO implements SearchNotesDAO {

	/**
	 * Returns notes for one installation, optionally narrowed by network, newest recdate first. A
	 * null or empty installationId is rejected, and the resulting ParameterException is caught
	 * below and rethrown wrapped in a DAOException.
	 */
	public Collection getNotesByInstallation(String installationId,String network, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);

		Vector notes = new Vector();

		try {
			// Holds the bind values gathered while criteria are appended; their order must follow
			// the order of the ? placeholders in buff.
			Vector fields = new Vector(2);

			buff.append("select id,customer_id,installation_id,network,case_id,subject,note,channel,note_type,recdate,user_id ");
			buff.append("from anladm.INFO_NOTES ");
			buff.append("where 1 = 1");

			// Add fields to sql if they are given
			addStringFieldToSql(buff, fields, " and installation_Id= ? ", installationId);
			addStringFieldToSql(buff, fields, " and network= ? ", network);
			// Sorting on id as a second key gives notes that share a recdate a fixed order,
			// highest id first.
			buff.append(" order by recdate desc, id desc ");

			// This check runs after the SQL is built but before any statement is prepared, so a
			// rejected call leaves nothing open to close.
			if(installationId==null||installationId.equalsIgnoreCase("")){
				BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchNotesDAO",true,"[SEARCHERROR] User:"+getUser()+" tried a search for NOTES without installation id being set."+" OracleSearchNotesDAO.getNotesByInstallation");
				throw new ParameterException("Det går inte att hämta anläggningsnotering utan att ange ett anläggningsnummer!");
			}


			stmt = conn.prepareStatement(buff.toString());
			addAllValuesToSql(stmt, fields);
			rset = stmt.executeQuery();

			rset = stmt.executeQuery();

			while (rset.next()) {
				NotesBeanData note = new NotesBeanData();
				// Columns are read by position: ++i moves i to 1 for id and up to 11 for user_id,
				// and the second getString(i) rereads that same column. These lines must therefore
				// stay in select-list order, and a SQL null becomes an empty string.
				int i = 0;
				note.setNNotesId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNCustomerId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNSubject(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNNote(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNChannel(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNNoteType(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNRecDate(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				notes.add(note);
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter noteringar skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".getNotes()", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter noteringar skulle utföras.", e.getMessage(), getClass().getName() + ".getNotes()", "ANLDB", e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception ign) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ign) {
			}
		}
		return notes;
	}

	/**
	 * Runs the same query and row mapping as getNotesByInstallation but filters on customer_id
	 * alone. If fields is still empty after customerId is offered, the call fails with a
	 * ParameterException, which is wrapped in a DAOException below.
	 */
	public Collection getNotesByCustomer(String customerId, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);

		Vector notes = new Vector();

		try {

			Vector fields = new Vector(2);

			buff.append("select id,customer_id,installation_id,network,case_id,subject,note,channel,note_type,recdate,user_id ");
			buff.append("from anladm.INFO_NOTES ");
			buff.append("where 1 = 1");

			addStringFieldToSql(buff, fields, " and customer_id= ? ", customerId);
			buff.append(" order by recdate desc, id desc ");

			if (fields.isEmpty())
                throw new ParameterException("Kund saknas!");

			stmt = conn.prepareStatement(buff.toString());

			addAllValuesToSql(stmt, fields);
			rset = stmt.executeQuery();

			rset = stmt.executeQuery();

			while (rset.next()) {
				NotesBeanData note = new NotesBeanData();
				int i = 0;
				note.setNNotesId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNCustomerId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNSubject(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNNote(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNChannel(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNNoteType(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNRecDate(rset.getString(++i) != null ? rset.getString(i) : "");
				note.setNUserId(rset.getString(++i) != null ? rset.getString(i) : "");

				notes.add(note);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter noteringar skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".getNotes()", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter noteringar skulle utföras.", e.getMessage(), getClass().getName() + ".getNotes()", "ANLDB", e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception ign) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ign) {
			}
		}
		return notes;
	}

	/**
	 * Gets the notesChannels attribute of the OracleSearchNotesDAO object
	 */
	public Collection getNotesChannelsList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector list = new Vector();

		try {
			buff.append(" select channel_type, channel_type_desc ");
			buff.append(" from anladm.LIST_NOTE_CHANNELS");
			buff.append(" order by channel_type");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				// wasNull reports on the getString directly before it, so each check must
				// immediately follow its read; a null column becomes an empty string.
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);

				list.add(data);
			}
		} catch (Exception e) {
			// Errors are logged and not rethrown, so a caller cannot tell a failed query from an
			// empty table.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchNotesDAO",true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchNotesDAO",true, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ign) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ign) {
			}
		}

		return list;
	}

	/**
	 * Gets the notesTypes attribute of the OracleSearchNotesDAO object
	 */
	public Collection getNotesTypesList(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector list = new Vector();

		try {
			buff.append(" select note_type, note_type_desc ");
			buff.append(" from anladm.LIST_NOTE_TYPES");
			buff.append(" order by note_type");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff.toString());
			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				// As with channels, each wasNull check must directly follow its getString, turning
				// a null id or name into an empty string.
				data.setId(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);

				list.add(data);
			}
		} catch (Exception e) {
			// Logs both the message and the full exception and then falls through, returning the
			// possibly partial list.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchNotesDAO",true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchNotesDAO",true, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ign) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ign) {
			}
		}

		return list;
	}

}
