package se.melritix.kss.ejb.dao.measurand;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * DAO reading meter readings from the "MDMSMeterDB" connection; installation-to-meter lookups go
 * through a caller-supplied installation connection instead.
 */
public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO {

	/**
	 * Holds the meter id, counter number and installation id that the reading view is filtered on
	 * for one measurand.
	 */
	class MeasurandInfo {
		String meterId = null;
		String counterNo = null;
		String instId = null;
	}

	/**
	 * Method getMeterReadingsByInstallationAndDate. Returns the meterreading
	 * for a specific installationdate
	 * 
	 * @return MeterReadingVO
	 * @param mrvo
	 */
	@Override
	public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO mrvo) throws ParameterException,
			LogicException, DAOException, DataNotFoundException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		MeterReadingVO mr = new MeterReadingVO();
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			String selectSQL = " SELECT  m.meter_read_dt as read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading, "
					+ "m.annual_cons, m.counter_no,  m.meter_id  FROM METER_reading_vw m WHERE upper(m.id_facility) = ? AND m.id_net_area = ? "
					+ "AND m.meter_read_dt <= ? aND m.is_exported = 'Y'  ORDER BY read_dt DESC";

			stmt = conn
					.prepareStatement(" SELECT  m.meter_read_dt as read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading, "
							+ "m.annual_cons, m.counter_no,  m.meter_id "
							+ " FROM METER_reading_vw m "
							+ "WHERE upper(m.id_facility) = ? AND m.id_net_area = ? AND m.meter_read_dt <= ? " + "aND m.is_exported = 'Y'  ORDER BY read_dt DESC");

			stmt.setString(1, mrvo.getInstallationId());
			stmt.setString(2, mrvo.getNetwork());
			stmt.setString(3, mrvo.getReadDt());
			rs = stmt.executeQuery();

			// Rows come newest first, so the first row is the latest reading on or before the
			// given date. With no row, the empty MeterReadingVO created above is returned rather
			// than an exception being thrown.
			if (rs.next()) {
				mr = new MeterReadingVO();

				String tmpstr = rs.getString(1);
				mr.setReadDt(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				// A null reading type is reported as "A", while every other null column becomes an
				// empty string.
				mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
				tmpstr = rs.getString(3);
				mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(4);
				mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(5);
				mr.setConsumption(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(6);
				mr.setCounterNo(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(7);
				mr.setMeterNo(rs.wasNull() ? "" : tmpstr);

			}

			// check for second measurand
			if (rs.next()) {
				// add second consumption and meterReading for last date
				String dateRow2 = rs.getString(1);

				// A second row is treated as the second measurand only when it has the same read
				// date as the first. An older reading of the same meter is ignored. When no first
				// row was read, getReadDt() of the empty value object is compared instead.
				if (dateRow2 != null && dateRow2.equals(mr.getReadDt())) {
					String tmpstr = rs.getString(4);
					mr.setMeterReadingLL(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(5);
					mr.setConsumptionLL(rs.wasNull() ? "" : tmpstr);

				}

			}

		}

		catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {

			// Runs on every path, so the connection taken from the factory is released even when a
			// DAOException is thrown.
			closeSocket(rs, stmt, conn);
		}

		return mr;

	}

	/**
	 * Returns the newest exported reading between fromDate and toDate for the installation's open
	 * measurands. instConn is only borrowed and is never closed here.
	 */
	@Override
	public MeterReadingVO getLastMeterReadingInInterval(String installationId, String network, String fromDate, String toDate,
			Connection instConn) throws ParameterException, LogicException, DAOException, DataNotFoundException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			// fetch meterId and counterNo from anl for the given
			// installationId
			StringBuffer sql = new StringBuffer();
			sql.append("select meterno, counterno from anladm.info_inst_measurand iim ");
			sql.append("where ");
			sql.append("end_date is null ");
			sql.append("and installation_id=? and network=? ");
			// Ordering by counterno makes measurand1 the lowest counter number. Only the first two
			// rows are used, so any further counters are ignored.
			sql.append("order by counterno ");
			stmt = instConn.prepareStatement(sql.toString());
			stmt.setString(1, installationId);
			stmt.setString(2, network);
			rs = stmt.executeQuery();
			// An installation with no open measurand (end_date null) fails with
			// DataNotFoundException before the reading database is queried.
			if (!rs.next()) {
				throw new DataNotFoundException("Det finns inga mätpunkter för anläggning: " + installationId + ".", "Data not found",
						this.getClass().getName() + ".getMeterReading()", "Anläggningsdatabasen", new Object[0]);
			}

			MeasurandInfo measurand1 = new MeasurandInfo();
			MeasurandInfo measurand2 = new MeasurandInfo();
			measurand1.meterId = rs.getString("meterno");
			measurand1.counterNo = rs.getString("counterno");
			measurand1.instId = installationId;
			if (rs.next()) {
				measurand2.meterId = rs.getString("meterno");
				measurand2.counterNo = rs.getString("counterno");
				measurand2.instId = installationId;
			}

			// Closed here because both variables are reused for the second query. The finally
			// block only closes the last statement and result set assigned.
			rs.close();
			stmt.close();

			sql = new StringBuffer();
			sql.append("select m.IS_START_READING, m.meter_read_dt as read_dt, ");
			sql.append(" m.id_reading_type, ");
			sql.append(" m.id_meter_reason, ");
			sql.append(" m.meter_reading, ");
			sql.append(" m.meter_id, ");
			sql.append(" m.counter_no, ");
			sql.append(" 'wms' as created_by ");
			sql.append("from METER_reading_vw m ");
			// The second measurand contributes only its counter number. Both counters are matched
			// against measurand1's meter id.
			sql.append("where ( m.is_exported = 'Y' and upper(m.id_facility) = ? and upper(m.meter_id) = ? and (m.counter_no = ? ");

			// The optional placeholder and its bind below must stay in step. Both test
			// measurand2.meterId, so the SQL and the parameter count match.
			if (measurand2.meterId != null) {
				sql.append("or m.counter_no = ?)) ");
			} else {
				sql.append(")) ");
			}

			sql.append("and m.meter_read_dt between ? and ? ");
			// Sorting by date and then counter_no puts the two counters of the latest date next to
			// each other, with the lower counter first.
			sql.append(" order by read_dt desc, m.counter_no");

			TimerUtil.getInstance().startTimer("getLastMeterReadingInInterval sql");
			stmt = conn.prepareStatement(sql.toString());
			TimerUtil.getInstance().endTimer("getLastMeterReadingInInterval sql");

			int index = 1;

			stmt.setString(index++, measurand1.instId);
			stmt.setString(index++, measurand1.meterId);
			stmt.setString(index++, measurand1.counterNo);

			if (measurand2.meterId != null) {
				stmt.setString(index++, measurand2.counterNo);
			}

			stmt.setString(index++, fromDate);
			stmt.setString(index++, toDate);

			rs = stmt.executeQuery();
			String readDate = null;

			if (!rs.next()) {
				throw new DataNotFoundException("Det finns inget data för anläggning " + installationId + ".", "Data not found", this
						.getClass().getName()
						+ ".getMeterReading()", "Anläggningsdatabasen", new Object[0]);
			}

			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setInstallationId(installationId);
			mrvo.setNetwork(network);
			mrvo.setReadDt(NVL(rs.getString("read_dt")));
			readDate = mrvo.getReadDt();
			mrvo.setIdReadingType(NVL(rs.getString("id_reading_type")));
			// A blank or missing reading type defaults to "A", the same default used in the other
			// lookups.
			if (StringUtil.isBlank(mrvo.getIdReadingType())) {
				mrvo.setIdReadingType("A");
			}
			mrvo.setIdMeterReason(NVL(rs.getString("id_meter_reason")));
			mrvo.setMeterReading(NVL(rs.getString("meter_reading")));
			mrvo.setMeasurandId(getMeasurandId(measurand1.instId, measurand1.meterId, measurand1.counterNo));
			mrvo.setCreatedBy(rs.getString("created_by"));

			if (measurand2.meterId != null) {

				if (rs.next()) { // second measurand

					// The second row counts only if it shares the first row's date. A null read_dt
					// in that row would throw a NullPointerException, which is not caught here.
					if (rs.getString("read_dt").equals(readDate)) {

						mrvo.setMeterReadingLL(NVL(rs.getString("meter_reading")));
						mrvo.setMeasurandIdLL(getMeasurandId(measurand2.instId, measurand2.meterId, measurand2.counterNo));
					}

				}

			}

			return mrvo;

		}

		catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när datan för anläggning med id " + installationId
					+ "skulle hämtas från databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getMeterReading()",
					"Anläggningsdatabasen", sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}

	}

	/**
	 * Returns true only when a matching row exists at the latest exported date within
	 * fromDate..toDate for reading types A, S or '?'.
	 */
	@Override
	public boolean isMeasurandReadInTimeSpan(String measurandId, String fromDate, String toDate) throws DAOException {

		String selectSql = " SELECT mr.ID_READING_TYPE, mr.METER_READING,mr.meter_read_dt FROM METER_reading_vw mr WHERE "
				+ " upper(mr.id_facility) = ? and upper(mr.meter_id) = ? and mr.counter_no = ? AND (id_reading_type = 'A' OR id_reading_type = 'S' OR id_reading_type = '?')"
				+ " AND mr.meter_READ_DT = (SELECT MAX(meter_read_dt) FROM  METER_reading_vw WHERE "
				+ " upper(mr.id_facility) = ? and upper(meter_id) = ? and counter_no = ? AND is_exported = 'Y'"
				+ " AND (id_reading_type = 'A' OR id_reading_type = 'S' OR id_reading_type = '?') AND meter_read_dt <= ?"
				+ " AND meter_read_dt >= ?) " + " AND is_exported = 'Y' ";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			stmt = conn.prepareStatement(selectSql);

			// The measurand id is split into installation, meter and counter. The same three
			// values are bound twice, once for the outer query and once for the MAX subquery.
			MeasurandInfo info = getMeasurandInfo(measurandId);
			stmt.setString(1, info.instId);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, info.instId);
			stmt.setString(5, info.meterId);
			stmt.setString(6, info.counterNo);
			// The subquery lists the upper bound (<=) before the lower bound (>=), so toDate is
			// bound before fromDate.
			stmt.setString(7, toDate);
			stmt.setString(8, fromDate);

			TimerUtil.getInstance().startTimer("isMeasurandReadInTimeSpan sql");
			rs = stmt.executeQuery();
			TimerUtil.getInstance().endTimer("isMeasurandReadInTimeSpan sql");
			return rs.next();
		}

		catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod när avläsning som beräknad avl beräknats på skulle hämtas. ",
					e.getMessage(), this.getClass().getName() + ".isMeasurandReadInTimeSpan()", "MATDB", e);
		}

		catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".isMeasurandReadInTimeSpan", e.getClass()
					.getName(), e.getMessage(), "MATDB", e);
		}

		finally {

			closeSocket(rs, stmt, conn);

		}

	}

	/**
	 * anlConn is borrowed and left open; only the statement and result set are closed.
	 */
	@Override
	public String getMeasurandDescription(String measurandId, String counterNo, Connection anlConn) throws DAOException {

		PreparedStatement stat = null;
		ResultSet rs = null;

		try {

			StringBuffer sql = new StringBuffer("select counterno_desc from anladm.info_function_counter fc ");

			sql.append("inner join anladm.info_inst_measurand im  ");
			sql.append("on fc.function_id=im.function_id and fc.counterno=im.counterno  ");
			sql.append("where measurand_id=? ");

			stat = anlConn.prepareStatement(sql.toString());

			stat.setString(1, measurandId);

			rs = stat.executeQuery();

			if (rs.next()) {

				return rs.getString(1);
			}

			// With no description row, a fallback text is built from counterNo alone, e.g.
			// "Räkneverk 2" for counter number 2.
			return "Räkneverk " + counterNo;

		}

		catch (Exception e) {
			throw new DAOException("Fel uppstod när beskrivning för räkneverk: " + measurandId + " skulle hämtas", "", "", "",
					e);
		}

		finally {
			// Each close has its own try block, so a failure closing one resource does not stop
			// the other close. A null resource (prepare failed) is skipped silently.
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stat.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Method getCompleteMeterReadingForSpecificDate. Gets the complete
	 * meterreading for a specific date
	 */
	@Override
	public MeterReadingVO getCompleteMeterReadingForSpecificDate(MeterReadingVO mrvo) throws DAOException {
		PreparedStatement pstmt = null;
		PreparedStatement detailstmt = null;
		PreparedStatement pstmt2 = null;
		PreparedStatement pstmt3 = null;

		ResultSet rs = null;
		ResultSet detailrs = null;
		ResultSet rs2 = null;
		ResultSet rs3 = null;

		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			String selectSQL = " SELECT meter_reading, annual_cons, id_meter_reason, meter_reading_prev,"
					+ "meter_read_dt_prev,  id_meter_time_frame, id_reading_type, id_reading_type_prev, is_start_reading "
					+ "FROM METER_reading_with_prev_vw "
					+ "WHERE upper(id_facility) = ? and upper(meter_id) = ? and counter_no = ? AND "
					+ "METER_READ_DT = ? AND is_exported = 'Y' ";

			// Reason and reading narrow the match only when they are non-empty. Null and "" are
			// treated alike.
			if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
				selectSQL += " AND id_meter_reason = ? ";
			}

			if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
				selectSQL += " AND meter_reading = ? ";
			}

			pstmt = conn.prepareStatement(selectSQL);

			MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
			pstmt.setString(1, info.instId);
			pstmt.setString(2, info.meterId);
			pstmt.setString(3, info.counterNo);
			pstmt.setString(4, mrvo.getReadDt());

			// The three branches below bind index 5 (and 6) to match the clauses added above. With
			// only one filter it takes index 5; with both, reason comes before reading, matching
			// the order the clauses were appended.
			if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")
					&& (mrvo.getMeterReading() == null || mrvo.getMeterReading().equals(""))) {
				pstmt.setString(5, mrvo.getIdMeterReason());
			}

			if (mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")
					&& (mrvo.getIdMeterReason() == null || mrvo.getIdMeterReason().equals(""))) {
				pstmt.setString(5, mrvo.getMeterReading());
			}

			if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("") && mrvo.getMeterReading() != null
					&& !mrvo.getMeterReading().equals("")) {
				pstmt.setString(5, mrvo.getIdMeterReason());
				pstmt.setString(6, mrvo.getMeterReading());
			}

			rs = pstmt.executeQuery();

			if (rs.next()) {
				String tmpstr = rs.getString(1);
				// Missing reading, consumption and previous reading default to "0"; text fields
				// default to "".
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
				
				// This uses the same column-7 value as the line above. A null reading type yields
				// "" for the reading type but "A" for the id reading type.
				mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);

				tmpstr = rs.getString(8);
				mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(9);
				mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);

				String selectDetailsSql = " SELECT md.meter_const, md.no_of_digits FROM METER_reading_vw md"
						+ " WHERE md.is_exported = 'Y' and upper(md.meter_id) = ? AND "
						+ "md.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw"
						+ " WHERE  is_exported = 'Y' AND md.measurand_id = measurand_id";

				// Meter reason "4" looks strictly before the read date for meter details; any
				// other reason includes the read date itself.
				if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")
						&& mrvo.getIdMeterReason().equals("4")) {

					selectDetailsSql += " AND meter_read_dt < ? )";
				}

				else {

					selectDetailsSql += " AND meter_read_dt <= ? )";
				}

				detailstmt = conn.prepareStatement(selectDetailsSql);

				// Details are keyed on the meter number already held in mrvo, not on the row just
				// read, so meterNo must be set by the caller.
				detailstmt.setString(1, mrvo.getMeterNo());
				detailstmt.setString(2, mrvo.getReadDt());

				TimerUtil.getInstance().startTimer("getCompleteMeterReadingForSpecificDate sql");
				detailrs = detailstmt.executeQuery();
				TimerUtil.getInstance().endTimer("getCompleteMeterReadingForSpecificDate sql");

				if (detailrs.next()) {
					tmpstr = detailrs.getString(1);
					mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);

					tmpstr = detailrs.getString(2);
					mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);

				}

				// Closed early because the remaining lookups use new statements. They are closed
				// again in closeSocket at the end.
				pstmt.close();
				rs.close();

				// get the annual consumption of the latest reading up to the
				// read date
				String selectSQL2 = " SELECT ac.annual_cons FROM METER_reading_vw ac "
						+ " WHERE upper(ac.meter_id) = ? " + "   AND ac.is_exported = 'Y' " + " AND ac.meter_read_dt = (SELECT max(meter_read_dt)"
						+ " FROM METER_reading_vw WHERE is_exported = 'Y' AND measurand_id =  ac.measurand_id "
						+ " AND to_date(meter_read_dt,'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD')+1  )";

				pstmt2 = conn.prepareStatement(selectSQL2);
				pstmt2.setString(1, mrvo.getMeterNo());
				pstmt2.setString(2, mrvo.getReadDt());

				rs2 = pstmt2.executeQuery();

				if (rs2.next()) {
					tmpstr = rs2.getString(1);
					mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
				}

				// For reading type "B", the previous reading is replaced with the newest earlier
				// reading whose type is not "B". If none exists, the previous values read above
				// are kept.
				if (mrvo.getIdReadingType() != null && !mrvo.getIdReadingType().equals("") && mrvo.getIdReadingType().equals("B")) {
					// get last reading that isn't calculated
					String selectNextReadingNotCalcSQL = " SELECT mrvw.METER_READING,  mrvw.meter_read_dt, mrvw.ID_READING_TYPE FROM METER_reading_vw mrvw WHERE upper(mrvw.meter_id) = ?  AND"
							+ " mrvw.meter_read_dt < ?  AND mrvw.ID_READING_TYPE != 'B' and mrvw.is_exported = 'Y'  ORDER BY mrvw.meter_read_dt DESC";

					pstmt3 = conn.prepareStatement(selectNextReadingNotCalcSQL);

					pstmt3.setString(1, mrvo.getMeterNo());
					pstmt3.setString(2, mrvo.getReadDt());

					rs3 = pstmt3.executeQuery();

					if (rs3.next()) {
						tmpstr = rs3.getString(1);
						mrvo.setOldMeterReading(rs3.wasNull() ? "0" : tmpstr);

						tmpstr = rs3.getString(2);
						mrvo.setOldReadDt(rs3.wasNull() ? "" : tmpstr);

						tmpstr = rs3.getString(3);
						mrvo.setOldReadingType(rs3.wasNull() ? "A" : tmpstr);

					}

				}

			}

		}

		catch (SQLException sqlEx) {
			BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + sqlEx.getMessage());
			throw new DAOException("Ett databasfel uppstod när ställning för mätpunkten med id " + mrvo.getMeasurandId()
					+ " skulle hämtas från databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getCompleteMeterVO()",
					"Mätvärdesdatabasen", sqlEx);
		}

		catch (Exception Ex) {
			BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
			throw new DAOException("Ett databasfel uppstod när ställning för mätpunkten med id " + mrvo.getMeasurandId()
					+ " skulle hämtas från databasen.", Ex.getMessage(), this.getClass().getName() + ".getCompleteMeterVO()",
					"Mätvärdesdatabasen", Ex);
		} finally {

			closeSocket(rs, detailrs, rs2, rs3, pstmt, detailstmt, pstmt2, pstmt3, conn);

		}

		return mrvo;
	}

}
