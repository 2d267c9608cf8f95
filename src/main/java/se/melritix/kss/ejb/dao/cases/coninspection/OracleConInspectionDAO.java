/*
 * Reads and writes the inspection row of a case in arendeadm.CON_INSPECTION, keyed by CASE_ID,
 * over a JDBC Connection that the caller supplies and that this code never closes or commits.
 * createConInspection and storeConInspection first pass six date fields through FormatDate and
 * then bind them into to_date(?,'YYYY-MM-DD'). loadConInspection turns the same columns back into
 * 'YYYY-MM-DD' text with TO_CHAR, so dates move between bean and database as strings in that one
 * format. On the bean side an empty string stands for SQL NULL: most writes bind NULL for "", and
 * reads turn NULL into "". The two watch queries return small data objects for rows whose date has
 * passed, and each method closes its statement in finally.
 */
package se.melritix.kss.ejb.dao.cases.coninspection;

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
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBean;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;

/**
 * Oracle-flavoured implementation of ConInspectionDAO, judging by its to_date, TO_CHAR and sysdate
 * calls. It has no fields, so every call works only on the connection and arguments passed in.
 */
public class OracleConInspectionDAO implements ConInspectionDAO {

    /**
     * This method checks that the ConInspectionBean identified by key exists in the Database.
     * @param key The primary key which identifies the ConInspectionBean.
     * @return The primary key for the found ConInspectionBean.
     * @throws ParameterException Is thrown if the key is null.
     * @throws DataNotFoundException Is thrown if the ConInspectionBean is not found.
     * @throws DAOException Is thrown if other database errors occurs.
     */
    public ConInspectionPK findConInspectionByPrimaryKey
	(ConInspectionPK key, Connection conn)
    	throws ParameterException, DataNotFoundException, DAOException {

	PreparedStatement stmt = null;
	ResultSet rset = null;
	StringBuffer buff = new StringBuffer();

	// A null key is rejected before any SQL runs. A non-null key with an empty case id passes this
	// test, reaches the query and ends in DataNotFoundException.
	if (key == null || (key == null && key.getCaseId().equals(""))) {
		throw new ParameterException("ParameterException in " + getClass().getName() +
							 ".findConInspectionByPrimaryKey(), key= " + key);
	}

	try {
		// Only the existence of a row matters, so just CASE_ID is selected, and on success the
		// same key object that came in is returned.
		buff.append("select CASE_ID from arendeadm.CON_INSPECTION where CASE_ID = ? ");
		stmt = conn.prepareStatement(buff.toString());
		stmt.setString(1, key.getCaseId());
		rset = stmt.executeQuery();

		// This exception is thrown inside the try, so the catch blocks below must let it pass
		// unchanged.
		if (!rset.next()) {
			throw new DataNotFoundException("Cannot find case with id: " + key.getCaseId());
		}

	}catch(SQLException sqlEx){
		throw new DAOException( "Ett databasfel uppstod vid uppläsning av besiktning med caseid= " + key.getCaseId(),
								sqlEx.getMessage(),
								    getClass().getName()+".findConInspectionByPrimaryKey()",
								"ARENDEDB",
								sqlEx);
	}catch(Exception ex){
		// Without this test the catch-all would turn the DataNotFoundException from above into a
		// DAOException. Rethrowing it as is keeps a missing row apart from a database failure.
		if (ex instanceof DataNotFoundException) {
			throw (DataNotFoundException)ex;
		}else {
			throw new DAOException("Ett databasfel uppstod vid uppläsning av besiktning med caseid= " + key.getCaseId(),
								   ex.getMessage(),
									getClass().getName()+".findConInspectionByPrimaryKey()",
								   "ARENDEDB",
								   ex);
		}
	}finally {
		// Under JDBC, closing the statement also closes its open ResultSet. Errors from close are
		// ignored so they cannot replace the return value or an exception already in flight.
		try { if (stmt != null) { stmt.close(); }} catch (Exception e) {}
    	}
    	return key;
    }


	/**
	 * Updates the existing row for data's case id and never inserts one. Date fields are rewritten
	 * in place on data before the SQL runs, so the caller's bean keeps the formatted dates even if
	 * the update fails later.
	 */
	public void storeConInspection(ConInspectionBean data, Connection conn)
		throws DAOException, ConstraintException {

		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		FormatDate formatDate = new FormatDate();

		try {
			// Each date check skips null and "", then replaces the value with FormatDate's output,
			// and a null result counts as an invalid date. That output must match the 'YYYY-MM-DD'
			// mask used by to_date in the SQL, or the update fails with SQLException.
			if (data.getInspectionDate() != null && !data.getInspectionDate().equals("")) {
				data.setInspectionDate(formatDate.formatDate(data.getInspectionDate()));
				if (data.getInspectionDate() == null) {
					// ParameterException is thrown inside the try and is not in the throws clause.
					// The catch-all below catches it, so it reaches the caller as a DAOException
					// with this message as its detail.
					throw new ParameterException("'Besiktningsdatum' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getReminder() != null && !data.getReminder().equals("")) {
				data.setReminder(formatDate.formatDate(data.getReminder()));
				if (data.getReminder() == null) {
					throw new ParameterException("'Påminnelse' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getLastDeliveryDate() != null && !data.getLastDeliveryDate().equals("")) {
				data.setLastDeliveryDate(formatDate.formatDate(data.getLastDeliveryDate()));
				if (data.getLastDeliveryDate() == null) {
					throw new ParameterException("'Åter senast' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getSealBreak() != null && !data.getSealBreak().equals("")) {
				data.setSealBreak(formatDate.formatDate(data.getSealBreak()));
				if (data.getSealBreak() == null) {
					throw new ParameterException("'Plombbryt' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getSealWatch() != null && !data.getSealWatch().equals("")) {
				data.setSealWatch(formatDate.formatDate(data.getSealWatch()));
				if (data.getSealWatch() == null) {
					throw new ParameterException("'Plombbevakning' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getRecordDelivered() != null && !data.getRecordDelivered().equals("")) {
				data.setRecordDelivered(formatDate.formatDate(data.getRecordDelivered()));
				if (data.getRecordDelivered() == null) {
					throw new ParameterException("'Protokoll inkommit' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
				
			// There are 19 placeholders: ten integer counters, note, inspectiondate,
			// inspectionresp, five more dates and case_id last. The set calls below must use
			// exactly these indexes.
			buff.append("update arendeadm.con_inspection set inspected= ?, uninspected= ?, ");
			buff.append("unapproved= ?, placedmeter= ?, sealedmeter= ?, ");
			buff.append("collectedmeter= ?, securitycontrol= ?, reservedmeterjob= ?, ");
			buff.append("inspectedservis= ?, postinspection= ?, note= ?, inspectiondate=to_date(?,'YYYY-MM-DD'), ");
			buff.append("inspectionresp= ?, ");
			buff.append("reminder = to_date(?,'YYYY-MM-DD'), lastdeliverydate = to_date(?,'YYYY-MM-DD'), ");
			buff.append("sealbreak = to_date(?,'YYYY-MM-DD'), sealwatch = to_date(?,'YYYY-MM-DD'), RECORDDELIVERED = to_date(?,'YYYY-MM-DD') ");
			buff.append("where case_id= ? ");
			
			stmt = conn.prepareStatement(buff.toString());

			// For each counter, "" binds SQL NULL and any other text must parse as an int, e.g.
			// "3" binds 3. Text such as "x" throws NumberFormatException, and a null field throws
			// NullPointerException; the catch-all wraps both as DAOException.
			if (!data.getInspected().equals("")) {
				stmt.setInt(1, Integer.parseInt(data.getInspected()));
			} else {
				stmt.setNull(1, Types.INTEGER);
			}

			if (!data.getUnInspected().equals("")) {
				stmt.setInt(2, Integer.parseInt(data.getUnInspected()));
			} else {
				stmt.setNull(2, Types.INTEGER);
			}

			if (!data.getUnApproved().equals("")) {
				stmt.setInt(3, Integer.parseInt(data.getUnApproved()));
			} else {
				stmt.setNull(3, Types.INTEGER);
			}

			if (!data.getPlacedMeter().equals("")) {
				stmt.setInt(4, Integer.parseInt(data.getPlacedMeter()));
			} else {
				stmt.setNull(4, Types.INTEGER);
			}

			if (!data.getSealedMeter().equals("")) {
				stmt.setInt(5, Integer.parseInt(data.getSealedMeter()));
			} else {
				stmt.setNull(5, Types.INTEGER);
			}

			if (!data.getCollectedMeter().equals("")) {
				stmt.setInt(6, Integer.parseInt(data.getCollectedMeter()));
			} else {
				stmt.setNull(6, Types.INTEGER);
			}

			if (!data.getSecurityControl().equals("")) {
				stmt.setInt(7, Integer.parseInt(data.getSecurityControl()));
			} else {
				stmt.setNull(7, Types.INTEGER);
			}

			if (!data.getReservedMeterJob().equals("")) {
				stmt.setInt(8, Integer.parseInt(data.getReservedMeterJob()));
			} else {
				stmt.setNull(8, Types.INTEGER);
			}

			if (!data.getInspectedServis().equals("")) {
				stmt.setInt(9, Integer.parseInt(data.getInspectedServis()));
			} else {
				stmt.setNull(9, Types.INTEGER);
			}

			if (!data.getPostInspection().equals("")) {
				stmt.setInt(10, Integer.parseInt(data.getPostInspection()));
			} else {
				stmt.setNull(10, Types.INTEGER);
			}

			// Unlike the other columns, the note is bound as is, so "" is sent as an empty string
			// rather than through setNull.
			stmt.setString(11, data.getNote());

			// The field now holds FormatDate output. "" binds NULL, which to_date passes through
			// as NULL, so an empty date clears the stored column.
			if (!data.getInspectionDate().equals("")) {
				stmt.setString(12, data.getInspectionDate());
			} else {
				stmt.setNull(12, Types.VARCHAR);
			}

			if (!data.getInspectionResp().equals("")) {
				stmt.setString(13, data.getInspectionResp());
			} else {
				stmt.setNull(13, Types.VARCHAR);
			}

			if (!data.getReminder().equals("")) {
				stmt.setString(14, data.getReminder());
			} else {
				stmt.setNull(14, Types.VARCHAR);
			}
			
			if (!data.getLastDeliveryDate().equals("")) {
				stmt.setString(15, data.getLastDeliveryDate());
			} else {
				stmt.setNull(15, Types.VARCHAR);
			}
			
			if (!data.getSealBreak().equals("")) {
				stmt.setString(16, data.getSealBreak());
			} else {
				stmt.setNull(16, Types.VARCHAR);
			}
			
			if (!data.getSealWatch().equals("")) {
				stmt.setString(17, data.getSealWatch());
			} else {
				stmt.setNull(17, Types.VARCHAR);
			}
			
			if (!data.getRecordDelivered().equals("")) {
				stmt.setString(18, data.getRecordDelivered());
			} else {
				stmt.setNull(18, Types.VARCHAR);
			}

			// The case id is bound as a number here, while the other methods bind it as text. A
			// non-numeric id therefore fails in parseInt and ends as DAOException.
			stmt.setInt(19, Integer.parseInt(data.getCaseId()));

			int rowCount = stmt.executeUpdate();
			// executeUpdate returns the matched row count. Zero means no inspection row exists yet
			// for this case, and any count other than one is reported with "executeUpdate" as the
			// detail text.
			if (rowCount != 1) {
				throw new DAOException("Ett databasfel uppstod vid sparande av besiktningen med caseID= " + data.getCaseId(),
									   "executeUpdate",
									   getClass().getName() + ".storeConInspection()",
									   "ARENDEDB");
			}

		}catch(SQLException sqlEx){
			throw new DAOException( "Ett databasfel uppstod vid sparande av besiktningen med caseID= " + data.getCaseId(),
									sqlEx.getMessage(),
									getClass().getName()+".storeConInspection()",
									"ARENDEDB",
									sqlEx);
		} catch (ConstraintException ce) {
			// Rethrown unchanged so the catch-all below does not wrap it in a DAOException.
			throw ce;
		}catch(Exception e){
			throw new DAOException( "Ett databasfel uppstod vid skapande av besiktning med caseid=" + data.getCaseId(),
									e.getMessage(),
									getClass().getName()+".storeConInspection()",
									"ARENDEDB",
									e);
		}finally {
			try { if (stmt != null) { stmt.close(); }} catch (Exception e) {}
    		}
    	}

	/**
	 * Inserts a new row after the same in-place date normalization as storeConInspection. Unlike
	 * the update, every value, counters and case id included, is bound as a string or as VARCHAR
	 * NULL, so turning text into numbers and dates is left to the database. A non-numeric counter
	 * therefore fails there, as SQLException, not in Java.
	 */
	public void createConInspection(ConInspectionBean data, Connection conn)
	throws DAOException, ConstraintException {

		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		FormatDate formatDate = new FormatDate();

		try {
			if (data.getInspectionDate() != null && !data.getInspectionDate().equals("")) {
				data.setInspectionDate(formatDate.formatDate(data.getInspectionDate()));
				if (data.getInspectionDate() == null) {
					throw new ParameterException("'Besiktningsdatum' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getReminder() != null && !data.getReminder().equals("")) {
				data.setReminder(formatDate.formatDate(data.getReminder()));
				if (data.getReminder() == null) {
					throw new ParameterException("'Påminnelse' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getLastDeliveryDate() != null && !data.getLastDeliveryDate().equals("")) {
				data.setLastDeliveryDate(formatDate.formatDate(data.getLastDeliveryDate()));
				if (data.getLastDeliveryDate() == null) {
					throw new ParameterException("'Åter senast' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getSealBreak() != null && !data.getSealBreak().equals("")) {
				data.setSealBreak(formatDate.formatDate(data.getSealBreak()));
				if (data.getSealBreak() == null) {
					throw new ParameterException("'Plombbryt' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getSealWatch() != null && !data.getSealWatch().equals("")) {
				data.setSealWatch(formatDate.formatDate(data.getSealWatch()));
				if (data.getSealWatch() == null) {
					throw new ParameterException("'Plombbevakning' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			if (data.getRecordDelivered() != null && !data.getRecordDelivered().equals("")) {
				data.setRecordDelivered(formatDate.formatDate(data.getRecordDelivered()));
				if (data.getRecordDelivered() == null) {
					throw new ParameterException("'Protokoll inkommit' är felaktigt ifyllt. Ska vara ett datum.");
				}
			}
			
			buff.append("insert into arendeadm.con_inspection(case_id, inspected, uninspected, ");
			buff.append("unapproved, placedmeter, sealedmeter, ");
			buff.append("collectedmeter, securitycontrol, reservedmeterjob, ");
			buff.append("inspectedservis, postinspection, note, inspectiondate, inspectionresp,  ");
			buff.append("reminder, lastdeliverydate, sealbreak, sealwatch, RECORDDELIVERED ) ");
			buff.append("values(?,?,?,?,?,?,?,?,?,?,?,?,");
			// The 19 placeholders pair one to one with the 19 entries of values below. Here
			// case_id comes first, so the first to_date is parameter 13 (inspectiondate),
			// parameter 14 is inspectionresp, and parameters 15 to 19 are the remaining dates.
			buff.append("to_date(?,'YYYY-MM-DD'),?,to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'),");
			buff.append("to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'))");
			stmt = conn.prepareStatement(buff.toString());

			// Array position idx binds parameter idx + 1. For example, values[0], the case id,
			// fills placeholder 1, and values[12], the inspection date, fills the first to_date.
			// Every getter must return non-null, since equals on a null entry throws and the
			// insert then ends as DAOException.
			String[] values = { data.getCaseId(), data.getInspected(), data.getUnInspected(),
					data.getUnApproved(), data.getPlacedMeter(), data.getSealedMeter(),
					data.getCollectedMeter(), data.getSecurityControl(), data.getReservedMeterJob(),
					data.getInspectedServis(), data.getPostInspection(), data.getNote(),
					data.getInspectionDate(), data.getInspectionResp(), data.getReminder(),
					data.getLastDeliveryDate(), data.getSealBreak(), data.getSealWatch(),
					data.getRecordDelivered() };
			// Empty values are stored as null
			for (int idx = 0; idx < values.length; idx++) {
				if (values[idx].equals("")) {
					stmt.setNull(idx + 1, Types.VARCHAR);
				} else {
					stmt.setString(idx + 1, values[idx]);
				}
			}
			
			int rowCount = stmt.executeUpdate();
			// Any count other than one is reported as a failure with "executeUpdate" as the detail
			// text.
			if (rowCount != 1) {
				throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid="+data.getCaseId(),
									   "executeUpdate",
									   getClass().getName()+".createConInspection()",
					   "ARENDEDB");
			}

		}catch(SQLException sqlEx){
			throw new DAOException( "Ett databasfel uppstod vid skapande av besiktning med caseid=" + data.getCaseId(),
									sqlEx.getMessage(),
									getClass().getName()+".storeConInspection()",
									"ARENDEDB",
									sqlEx);
		} catch (ConstraintException ce) {
			throw ce;
		}catch(Exception e){
			throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=" + data.getCaseId(),
								   e.getMessage(),
									getClass().getName()+".storeConInspection()",
								   "ARENDEDB",
								   e);
		}finally {
			try { if (stmt != null) { stmt.close(); }} catch (Exception e) {}
	    	}

	}

	/**
	 * Fills data in place from the row for data.getCaseId(), so only the case id needs to be set
	 * beforehand. Select column i feeds the i-th setter in order. Every value is read as text, so
	 * counters come back in string form and dates as 'YYYY-MM-DD'.
	 */
	public void loadConInspection(ConInspectionBeanData data, Connection conn) throws DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;

		try {
			buff.append("select INSPECTED, UNINSPECTED, UNAPPROVED, ");
			buff.append("PLACEDMETER, SEALEDMETER, COLLECTEDMETER, ");
			buff.append("SECURITYCONTROL, RESERVEDMETERJOB, INSPECTEDSERVIS, ");
			buff.append("POSTINSPECTION, NOTE, TO_CHAR(INSPECTIONDATE, 'YYYY-MM-DD'), INSPECTIONRESP, ");
			buff.append("TO_CHAR(REMINDER, 'YYYY-MM-DD'), TO_CHAR(LASTDELIVERYDATE, 'YYYY-MM-DD'), ");
			buff.append("TO_CHAR(SEALBREAK, 'YYYY-MM-DD'), TO_CHAR(SEALWATCH, 'YYYY-MM-DD'), TO_CHAR(RECORDDELIVERED, 'YYYY-MM-DD') ");
			buff.append("from arendeadm.CON_INSPECTION where CASE_ID = ? ");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getCaseId());
			rset = stmt.executeQuery();

			if (rset.next()) {
				// wasNull refers to the column read last, so each value is held in tmpstr and
				// checked right after its own getString. NULL becomes "", which store and create
				// then turn back into NULL.
				tmpstr = rset.getString(1);
				data.setInspected((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(2);
				data.setUnInspected((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(3);
				data.setUnApproved((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(4);
				data.setPlacedMeter((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(5);
				data.setSealedMeter((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(6);
				data.setCollectedMeter((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(7);
				data.setSecurityControl((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(8);
				data.setReservedMeterJob((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(9);
				data.setInspectedServis((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(10);
				data.setPostInspection((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(11);
				data.setNote((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(12);
				data.setInspectionDate((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(13);
				data.setInspectionResp((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(14);
				data.setReminder((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(15);
				data.setLastDeliveryDate((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(16);
				data.setSealBreak((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(17);
				data.setSealWatch((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(18);
				data.setRecordDelivered((rset.wasNull())?"":tmpstr);
			} else {
				// A missing row is reported here as DAOException, not as DataNotFoundException as
				// in findConInspectionByPrimaryKey. The catch-all below wraps it again, so the
				// caller gets a DAOException whose cause is this one.
				throw new DAOException("Ett databasfel uppstod vid upläsning av besiktning med caseid="+data.getCaseId(),
									   "loadConInspection",
									   getClass().getName()+".loadConInspection()",
									   "ARENDEDB");
			}

		}catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=" + data.getCaseId(),
								   sqlEx.getMessage(),
									getClass().getName()+".loadConInspection()",
								   "ARENDEDB",
								   sqlEx);
		}catch(Exception e){
			throw new DAOException("Ett databasfel uppstod vid skapande av besiktning med caseid=" + data.getCaseId(),
								   e.getMessage(),
									getClass().getName()+".loadConInspection()",
								   "ARENDEDB",
								   e);
		}finally {
			try { if (stmt != null) { stmt.close(); }} catch (Exception e) {}
		}
	}
	
	/**
	 * Deletes by case id without checking the row count, so deleting a case that has no inspection
	 * row completes without error. Every exception raised while the statement runs is reported as
	 * DAOException.
	 */
	public void deleteConInspection(ConInspectionPK key, Connection conn) throws DAOException {

		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement("delete from arendeadm.CON_INSPECTION where CASE_ID = ? ");
			stmt.setString(1, key.getCaseId());
			stmt.executeUpdate();
		}catch(Exception e){
			throw new DAOException("Ett databasfel uppstod vid borttagning av besiktning med caseid=" + key.getCaseId(),
								   e.getMessage(),
									getClass().getName()+".deleteConInspection()",
								   "ARENDEDB",
								   e);
		}finally {
			try { if (stmt != null) { stmt.close(); }} catch (Exception e) {}
		}
	}
	
	/**
	 * Lists each row whose sealwatch lies before the database's current time. Each entry is a new
	 * ConInspectionBeanData with only the case id and sealwatch set. Rows with NULL sealwatch are
	 * left out, because a comparison with NULL is never true in SQL. No match yields an empty
	 * Vector, not null.
	 */
	public Collection getSealWatch(Connection conn) throws DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ConInspectionBeanData iData = null;
		Vector sealWatchCol = null;

		try {
			sealWatchCol = new Vector();
			buff.append("select case_id, TO_CHAR(sealwatch, 'YYYY-MM-DD') ");
			// Dates written by this class through to_date carry a time of midnight, while sysdate
			// includes the clock time. A sealwatch set to the current day therefore already counts
			// as passed once that day has begun.
			buff.append("from arendeadm.CON_INSPECTION where sysdate > sealwatch ");
			stmt = conn.prepareStatement(buff.toString());
			rset = stmt.executeQuery();
			
			while (rset.next()) {
				iData = new ConInspectionBeanData();
				tmpstr = rset.getString(1);
				iData.setCaseId((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(2);
				iData.setSealWatch((rset.wasNull())?"":tmpstr);
				sealWatchCol.add(iData);
			} 

		}catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod vid sökning av plombbevakning",
								   sqlEx.getMessage(),
									getClass().getName()+".getSealWatch()",
								   "ARENDEDB",
								   sqlEx);
		}catch(Exception e){
			throw new DAOException("Ett databasfel uppstod vid sökning av plombbevakning",
								   e.getMessage(),
									getClass().getName()+".getSealWatch()",
								   "ARENDEDB",
								   e);
		}finally {
			try { if (stmt != null) { stmt.close(); }} catch (Exception e) {}
		}
		return sealWatchCol;
	}
	
	/**
	 * Same pattern as getSealWatch, applied to lastdeliverydate. Each entry carries the case id
	 * and the passed lastDeliveryDate, and rows with a NULL date are left out.
	 */
	public Collection getProtocolWatch(Connection conn) throws DAOException {

		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		String tmpstr = null;
		ConInspectionBeanData iData = null;
		Vector sealWatchCol = null;

		try {
			sealWatchCol = new Vector();
			buff.append("select case_id, TO_CHAR(lastdeliverydate, 'YYYY-MM-DD') ");
			// sysdate includes the time of day, so a delivery date set to the current day already
			// matches during that day, just as in the seal watch query.
			buff.append("from arendeadm.CON_INSPECTION where sysdate > lastdeliverydate ");
			stmt = conn.prepareStatement(buff.toString());
			rset = stmt.executeQuery();
			
			while (rset.next()) {
				iData = new ConInspectionBeanData();
				tmpstr = rset.getString(1);
				iData.setCaseId((rset.wasNull())?"":tmpstr);
				tmpstr = rset.getString(2);
				iData.setLastDeliveryDate((rset.wasNull())?"":tmpstr);
				sealWatchCol.add(iData);
			} 

		}catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod vid sökning av protokolbevakning",
								   sqlEx.getMessage(),
									getClass().getName()+".getSealWatch()",
								   "ARENDEDB",
								   sqlEx);
		}catch(Exception e){
			throw new DAOException("Ett databasfel uppstod vid sökning av protokolbevakning",
								   e.getMessage(),
									getClass().getName()+".getSealWatch()",
								   "ARENDEDB",
								   e);
		}finally {
			try { if (stmt != null) { stmt.close(); }} catch (Exception e) {}
		}
		return sealWatchCol;
	}
}
