package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;

/**
 * KSS - Measurand Dao (Oracle implementation).
 * 
 * DAO implementation.
 * Implements interface {@link se.melritix.kss.ejb.dao.measurand.MeasurandDAO MeasurandDAO}.
 *  
 * @see se.melritix.kss.ejb.dao.measurand.MeasurandDAO
 */

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {
		
	
	/** Method to get all meter readings.
	 */
	public Vector getAllMeterReadings(String measurandId, String installationID, String network, String fromDate, String measToDate, Connection caseConn) throws DAOException {
		PreparedStatement stmt = null;

		PreparedStatement pstmt = null;
		PreparedStatement invoiceTsPstmt = null;
		PreparedStatement deActivatePstmt = null;
		
		ResultSet rs		 = null;
		ResultSet rs2		 = null;
		ResultSet invoiceTsRs = null;
		ResultSet deActivateRs = null;
		
		Vector meterReadings = new Vector();
		
		ConnectionFactory connFty = null;

		Connection meterConn = null;
		
		try {
			connFty		  = ConnectionFactory.getFactory();
			meterConn = connFty.getConnection("MeterDB");

			String selectSQL;
			
			// Takes the measurand detail valid on the reading's day: the latest from_dt not after
			// trunc(read_dt), since NOT EXISTS rules out any later row that still starts on or
			// before that day. Annual consumption follows the same rule. Rows come newest first,
			// and at equal times the start reading comes first.
			selectSQL = " SELECT TO_CHAR(mr.read_dt,'YYYY-MM-DD HH24:MI:SS') reading," +
							" mr.id_reading_type, mr.meter_reading, mr.consumption," + 
				   		"        mr.id_meter_reason, md.METER_CONST, TO_CHAR(mr.created,'YYYY-MM-DD HH24:MI:SS') createdDate, mr.read_by, mr.created_by, mr.is_start_reading," +
				   		"        (SELECT consumption" +
				   		"        FROM matvadm.annual_cons_vw" +
				   		" \t   WHERE id_measurand = mr.id_measurand" +
				   		" \t     AND from_dt=(SELECT max(from_dt)" +
				   		" \t\t                FROM matvadm.annual_cons_vw" +
				   		" \t\t\t\t\t   WHERE id_measurand = mr.id_measurand" + 
				   		"                          AND from_dt <= trunc(mr.read_dt))" +
				   		"       ) annual_consumption, md.NO_OF_DIGITS capacity, mr.elegans_status, mr.FORCED" +
				   		"    FROM matvadm.meter_reading_vw mr," +
				   		" \t   matvadm.measurand_detail_vw md" +
				   		"  WHERE mr.id_measurand = ? " +
				   		" and trunc(mr.read_dt) >= " + "TO_DATE(?,'YYYY-MM-DD')" + " AND " + 
				   		"       md.id_measurand = mr.id_measurand " +
				   		"       AND " +
				   		"       md.from_dt <= trunc(mr.read_dt) " +
				   		"       AND" +
				   		"       NOT EXISTS (SELECT 'x'" +
				   		"                   FROM matvadm.measurand_detail_vw md2" +
				   		"                   WHERE md2.id_measurand = mr.id_measurand" +
				   		"                         AND" +
				   		"                         md2.from_dt >md.from_dt" +
				   		"                         AND" +
				   		"                         md2.from_dt <= trunc(mr.read_dt))      " +
					" ORDER BY mr.read_dt DESC, mr.is_start_reading DESC";

			stmt = meterConn.prepareStatement(selectSQL);
			stmt.setString(1, measurandId);
			stmt.setString(2, fromDate);
			rs = stmt.executeQuery();

			// Only the first row is read, so when several cases match, the lowest case_type_id
			// wins. Parameters are installation, network and the reading day as YYYY-MM-DD.
			String caseInfoMeterReasonSql = 
					" select ct.name casetypename, cinfo.case_id, cinfo.case_type_id "+
					" from arendeadm.case_type ct, arendeadm.case_info cinfo "+
					" where cinfo.installation_id = ? AND cinfo.network = ?" +
					" AND trunc(cinfo.case_date) = " + "TO_DATE(?,'YYYY-MM-DD')" +
					" AND ct.CASE_TYPE_ID = cinfo.CASE_TYPE_ID AND cinfo.CASE_TYPE_ID NOT IN (8,121,189,190)" +
					" AND cinfo.CASE_TYPE_ID NOT IN (select case_type_id from arendeadm.case_type where type_of_case = 6) " +
					" AND ((cinfo.CASE_TYPE_ID IN (123,181,182,184) AND NOT cinfo.STATUS_ID=4)" +
					"        OR cinfo.STATUS_ID = 3 ) and NOT (cinfo.CASE_TYPE_ID = 123 and (cinfo.case_reason_id = 23  OR cinfo.case_reason_id = 25))" +
					" and NOT (cinfo.CASE_TYPE_ID = 36 and cinfo.case_reason_id = 35) " +
					" order by cinfo.case_type_id ";

			String invoicePayedTstampSql = " select case_id from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where"+
			" timestamp_id = 111 and timestamp_sign is null"+
			" and case_id = ?";

			String nodeactivateSql = " select case_id from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where"+
			" timestamp_id = 42 and timestamp_sign is null"+
			" and case_id = ?";

			String tmpstr;
			Date readDate, createdDate;

			MeterReadingHistoryEntryVO readingVO, newerReading = null;

			while (rs.next()) {
				readingVO = new MeterReadingHistoryEntryVO();

				tmpstr = rs.getString(1);
				readDate = com.norlelor.wms.core.util.StringUtil.isBlank(tmpstr) ? null : DateUtil.parseSimpleDate(tmpstr);
				readingVO.setReadDateTime(readDate);
				tmpstr = rs.getString(2);
				readingVO.setReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				readingVO.setMeterReading(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(4);
				readingVO.setConsumption(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(5);
				readingVO.setMeterReason(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(6);
				readingVO.setConstant(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(7);
				createdDate = com.norlelor.wms.core.util.StringUtil.isBlank(tmpstr) ? null : DateUtil.parseSimpleDate(tmpstr);
				readingVO.setCreatedDateTime(createdDate);
				tmpstr = rs.getString(8);
				readingVO.setReadBy(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(9);
				readingVO.setCreatedBy(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(10);
				readingVO.setStartReading(rs.wasNull() ? "" : tmpstr);				
				tmpstr = rs.getString(11);
				readingVO.setAnnualConsumption(rs.wasNull() ? "" : tmpstr);				
				tmpstr = rs.getString(12);
				readingVO.setCapacity(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(13);
				readingVO.setElegansTransferStatus(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(14);
				readingVO.setForced(rs.wasNull() ? "" : tmpstr);				
				
				// Prepared once on caseConn on first use and reused for every reading row;
				// clearParameters drops the previous row's values.
				if (pstmt == null)
					pstmt = caseConn.prepareStatement(caseInfoMeterReasonSql);
				else
					pstmt.clearParameters();

				pstmt.setString(1, installationID );
				pstmt.setString(2, network );
				pstmt.setString(3, readingVO.getReadDate());
				rs2 = pstmt.executeQuery();

				// With no matching case, the case name, id and type are never set on this entry.
				if (rs2.next()){
					tmpstr = rs2.getString(1);
					readingVO.setCaseInfoNameReason(rs2.wasNull() ? "" : tmpstr);
					tmpstr = rs2.getString(2);
					readingVO.setReadingCaseId(rs2.wasNull() ? "" : tmpstr);
					tmpstr = rs2.getString(3);
					readingVO.setReadingCaseTypeId(rs2.wasNull() ? "" : tmpstr);

					// If this is a invoice
					if (readingVO.getReadingCaseTypeId().equalsIgnoreCase("6")){
						// Check the invoice timestamp (index 111);
						// if it is not signed, clear the case link
						if (invoiceTsPstmt == null)
							invoiceTsPstmt = caseConn.prepareStatement(invoicePayedTstampSql);
						else
							invoiceTsPstmt.clearParameters();

						// The case id must parse as an integer here. An empty id from a null
						// column makes parseInt throw NumberFormatException, which none of the
						// catch blocks below handle.
						invoiceTsPstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
						invoiceTsRs = invoiceTsPstmt.executeQuery();

						// A row means timestamp 111 exists but has no sign, so the case link is
						// cleared.
						if (invoiceTsRs.next()) {
							readingVO.setCaseInfoNameReason("");
							readingVO.setReadingCaseId("");
							readingVO.setReadingCaseTypeId("");
						}

						invoiceTsRs.close();
					} else if (readingVO.getReadingCaseTypeId().equalsIgnoreCase("15")){
						if (deActivatePstmt == null)
							deActivatePstmt = caseConn.prepareStatement(nodeactivateSql);
						else
							deActivatePstmt.clearParameters();

						deActivatePstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
						deActivateRs = deActivatePstmt.executeQuery();

						if (deActivateRs.next()) {
							// Timestamp 42 not signed: clear the case link
							readingVO.setCaseInfoNameReason("");
							readingVO.setReadingCaseId("");
							readingVO.setReadingCaseTypeId("");
						}

						deActivateRs.close();
					}

				}
				// Set after the case lookup. The caller's measurandId is stored, not a value read
				// from the row.
				readingVO.setMeasurandId(measurandId);
				rs2.close();

				// A newer reading with meter reason 4 takes the meter constant
				// and capacity of the reading before it.
				if ((newerReading != null) && newerReading.getMeterReason().equalsIgnoreCase("4")) {
					newerReading.setConstant(readingVO.getConstant());
					newerReading.setCapacity(readingVO.getCapacity());				
				}
				// Keep this row so the next, older row can feed it if this row has meter reason 4.
				newerReading = readingVO;
				
				// Whether the entry is added to meterReadings is decided inside this call, using
				// the from and to dates.
				hideMeterReadingsBelongingToDifferentMeter(fromDate, measToDate, readingVO, meterReadings);
			}
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när mätarställningarna för mätpunkten med id " +
							measurandId + " skulle hämtas från databasen.", sqlEx.getMessage(), 
							getClass().getName() + ".getAllMeterReadings()", "Mätvärdesdatabasen", sqlEx);
		} catch (ParameterException e) {
			// Thrown when a date string fails to parse through DateUtil.
			throw new DAOException("Ett paremeterfel uppstod när mätarställningarna för mätpunkten med id " +
					measurandId + " skulle hämtas från databasen.", e.getMessage(), 
					getClass().getName() + ".getAllMeterReadings()", "FOCUS", e);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			// Runs on both success and failure and releases the listed statements, result sets and
			// meterConn. caseConn belongs to the caller and is not closed here.
			closeSocket(rs, rs2, invoiceTsRs, stmt, pstmt, invoiceTsPstmt, meterConn);
		}
		return (meterReadings);
	}
	
	/** Method to get complete meter reading from DB.
	 */
	public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo)
			throws DAOException {
		PreparedStatement stmt = null;
		PreparedStatement stmt2 = null;
		
		ResultSet rs		 = null;
		ResultSet rs2		 = null;
		
		ConnectionFactory connFty = null;
		Connection conn = null;
		String tmpstr;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			
			String selectSQL = " select m.meter_reading, m.meter_cons, m.Id_meter_reason, m.meter_reading_prev, " +
											" to_char(m.meter_read_dt_prev,'YYYY-MM-DD HH24:MI:SS'), m.id_meter_time_frame, "+
											" md.meter_const, md.no_of_digits, "+ 
											" m.id_reading_type, " +
											" m.ID_READING_TYPE_PREV, " +
											" to_char(m.METER_READ_DT,'YYYY-MM-DD HH24:MI:SS'), " +
											" is_start_reading, " +
											" to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') as registration_date"+
											" from matvadm.measurand_detail_vw md, matvadm.METER_READING_WITH_PREV_VW m " +
											" where md.ID_MEASURAND = ? "+
											" and m.ID_MEASURAND = md.ID_MEASURAND "+ 
											" and md.FROM_DT = (Select max(FROM_DT) from "+
											" matvadm.measurand_detail_vw "+
											" where m.id_measurand = id_measurand "+
											" and FROM_DT <= to_date(?,'YYYY-MM-DD')) "+
											" and m.METER_READ_DT = (Select max(METER_READ_DT) from matvadm.METER_READING_WITH_PREV_VW "+		
											" where m.id_measurand = id_measurand "+
											" and to_date(METER_READ_DT,'YYYY-MM-DD')<=to_date(?,'YYYY-MM-DD')) ";
			
			// Appends a fourth placeholder. The test at the bind below must match this one, or the
			// parameter count will not fit the SQL.
			if (!StringUtil.isBlank(mrvo.getStartReading()))
				selectSQL = selectSQL + " and is_start_reading = ? ";

			// Sorts on the third column, id_meter_reason, highest first.
			selectSQL = selectSQL + " order by 3 desc ";
			stmt = conn.prepareStatement(selectSQL);
			
			// The measurand id must be numeric, or parseInt throws before the query runs. Both
			// date parameters take the same YYYY-MM-DD read date.
			stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));			
			stmt.setString(2, mrvo.getReadDt());
			stmt.setString(3, mrvo.getReadDt());
			if (!StringUtil.isBlank(mrvo.getStartReading()))
				stmt.setString(4, mrvo.getStartReading());
			
			rs = stmt.executeQuery();

			List<MeterReadingVO> foundReadings = new ArrayList<MeterReadingVO>();
			while (rs.next()){
				MeterReadingVO result = new MeterReadingVO();

				tmpstr = rs.getString(1); 
				// A null reading, consumption or previous reading becomes "0". Other null columns
				// become "".
				result.setMeterReading(rs.wasNull() ? "0" : tmpstr);    
				tmpstr = rs.getString(2); 
				result.setConsumption(rs.wasNull() ? "0" : tmpstr);    
				tmpstr = rs.getString(3); 
				result.setIdMeterReason(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(4); 
				result.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);    
				tmpstr = rs.getString(5); 
				result.setOldReadDt(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(6); 
				result.setSVKDesc(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(7); 
				result.setConstant(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(8); 
				result.setCapacity(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(9); 
				result.setReadingType(rs.wasNull() ? "" : tmpstr);    
	         // Reading type and id reading type get the same column 9 value.
	         result.setIdReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(10); 
				result.setOldReadingType(rs.wasNull() ? "" : tmpstr);    
				tmpstr = rs.getString(11); 
				result.setReadDt(rs.wasNull() ? "" : tmpstr);
				// Read by column label, so the aliases in the SQL must stay unchanged.
				result.setStartReading(NVL(rs.getString("is_start_reading")));
				result.setRegistrationDate(NVL(rs.getString("registration_date")));	
				
				foundReadings.add(result);			
			}
			
			// With no rows, mrvo keeps its incoming values except for annual consumption below.
			if (foundReadings.size() != 0){
				
				MeterReadingVO result = foundReadings.get(0);
				// With several rows and a reading given by the caller, the row with an equal
				// reading string is used; if more than one matches, the last one wins. Otherwise
				// the first row in reason order is used.
				if (foundReadings.size() > 1 && !StringUtil.isBlank(mrvo.getMeterReading()))
				{
					for (MeterReadingVO reading : foundReadings){
						if (mrvo.getMeterReading().equals(reading.getMeterReading()))
							result = reading;
					}
				}

				mrvo.setMeterReading(result.getMeterReading());
				mrvo.setConsumption(result.getConsumption());
				mrvo.setIdMeterReason(result.getIdMeterReason());
				mrvo.setOldMeterReading(result.getOldMeterReading());
				mrvo.setOldReadDt(result.getOldReadDt());
				mrvo.setSVKDesc(result.getSVKDesc());
				mrvo.setConstant(result.getConstant());
				mrvo.setCapacity(result.getCapacity());
				mrvo.setReadingType(result.getReadingType());   
				mrvo.setIdReadingType(result.getIdReadingType());
				mrvo.setOldReadingType(result.getOldReadingType());
				mrvo.setReadDateTime(result.getReadDateTime());
				mrvo.setStartReading(result.getStartReading());
				mrvo.setRegistrationDate(result.getRegistrationDate());
			}
			
			// Takes the annual consumption with the latest FROM_DT for the measurand, whatever the
			// read date.
			String selectSQL2 =
				" select ac.consumption " + 
				"    FROM matvadm.annual_cons_vw ac " +
				"   WHERE (     ( ac.id_measurand = ? )" +
				" \tAND( ac.FROM_DT = (SELECT max(FROM_DT) " +
				" \t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand " +
				" ))    )";        	

			stmt2 = conn.prepareStatement(selectSQL2);
			stmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
			rs2 = stmt2.executeQuery();

			// With no annual consumption row, mrvo keeps its current value. Only a null value
			// becomes "0".
			if (rs2.next()){
				tmpstr = rs2.getString(1); 
				mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);    
			}
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, rs2, stmt, stmt2, conn);
		}

		return mrvo;
	}
	
/**
 * Same purpose for the Elegans flow. It matches readings on the whole read day, not the latest
 * reading up to that day.
 */
public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo)
		throws DAOException {
	PreparedStatement stmt = null;
	PreparedStatement detailstmt = null;
	PreparedStatement stmt2 = null;

	ResultSet rs = null;
	ResultSet detailrs = null;
	ResultSet rs2 = null;

	ConnectionFactory connFty = null;
	Connection conn = null;
	String tmpstr;
	try {
		connFty = ConnectionFactory.getFactory();
		conn = connFty.getConnection("MeterDB");

		// trunc matches any reading time on the given day. Only the first row returned is used.
		String selectSQL =
				"  SELECT meter_reading, meter_cons, id_meter_reason, meter_reading_prev,"
						+ "         to_char(meter_read_dt_prev, 'YYYY-MM-DD HH24:MI:SS'), id_meter_time_frame,         id_reading_type, id_reading_type_prev,"
						+ "          is_start_reading    FROM matvadm.meter_reading_prev_elegans_vw"
						+ "   where ID_MEASURAND = ?"
						+ "     and trunc(METER_READ_DT) = to_date(?, 'YYYY-MM-DD')";

		String selectDetailsSql =
				" select md.meter_const, md.no_of_digits "+
				" from matvadm.measurand_detail_vw md"+
				" where md.ID_MEASURAND = ?"+
				" and md.FROM_DT = (Select max(md2.FROM_DT) "+
				" from  matvadm.measurand_detail_vw md2 where  md.id_measurand = md2.id_measurand and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";

		stmt = conn.prepareStatement(selectSQL);

		stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
		stmt.setString(2, mrvo.getReadDt());

		rs = stmt.executeQuery();

		rs = stmt.executeQuery();
		// With no reading that day, mrvo is left unchanged, and constant and capacity are not
		// looked up either.
		if (rs.next()) {
			tmpstr = rs.getString(1);
			mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);    
			tmpstr = rs.getString(2);
			mrvo.setConsumption(rs.wasNull() ? "0" : tmpstr);    
			tmpstr = rs.getString(3);
			mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);    
			tmpstr = rs.getString(4); 
			mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);    
			tmpstr = rs.getString(5);
			mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);    
			tmpstr = rs.getString(6); 
			mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);    
			tmpstr = rs.getString(7); 
			mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);    
			// Both reading type fields get the column 7 value.
			mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(8); 
			mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
			tmpstr = rs.getString(9);
			mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);

			// Detail lookup is separate and uses the detail version valid on the read date: the
			// greatest FROM_DT not after it.
			detailstmt = conn.prepareStatement(selectDetailsSql);
			detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
			detailstmt.setString(2, mrvo.getReadDt());
			
			detailrs = detailstmt.executeQuery();
			if (detailrs.next()){
				tmpstr = detailrs.getString(1);
				mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);
				tmpstr = detailrs.getString(2);
				mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);
			}
		}

		String selectSQL2 =
			" select ac.consumption " + 
			"    FROM matvadm.annual_cons_vw ac " +
			"   WHERE (     ( ac.id_measurand = ? )" +
			" \tAND( ac.FROM_DT = (SELECT max(FROM_DT) " +
			" \t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand and FROM_DT<to_date(?,'YYYY-MM-DD')+1 " +
			" ))    )";  

		stmt2 = conn.prepareStatement(selectSQL2);
		stmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));   
		stmt2.setString(2, mrvo.getReadDt());
		rs2 = stmt2.executeQuery();
		
		if (rs2.next()){
			tmpstr = rs2.getString(1); 
			mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);    
		}
	} catch (SQLException sqlEx) {
		throw new DAOException(sqlEx);
	} catch (Exception Ex) {
		throw new DAOException(Ex);
	} finally {
		closeSocket(rs, rs2, detailrs, stmt, stmt2, detailstmt, conn);
	}

	return mrvo;
}
	
}
