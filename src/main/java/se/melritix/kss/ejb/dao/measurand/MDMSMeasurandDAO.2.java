package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Measurand DAO that reads meter readings and annual consumption from the "MDMSMeterDB" connection
 * and case data from a caller-supplied connection. Correcting meter readings is not supported
 * here.
 */
public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO
{
	/**
	 * Finds the case only if its timestamp 111 exists and is unsigned. A hit clears the case link
	 * from a reading tied to a type 6 case.
	 */
	protected final String invoicePayedTstampSql = new StringBuilder().append(" select case_id from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" where").append(" timestamp_id = 111 and timestamp_sign is null").append(" and case_id = ?").toString();

	/**
	 * Finds the case only if its timestamp 42 exists and is unsigned. A hit clears the case link
	 * from a reading tied to a type 15 case.
	 */
	protected final String nodeactivateSql = new StringBuilder().append(" select case_id from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" where").append(" timestamp_id = 42 and timestamp_sign is null").append(" and case_id = ?").toString();

	/**
	 * Meter id, counter number and installation id that identify a measurand's readings in the
	 * meter views.
	 */
	class MeasurandInfo
	{
		String	meterId	= null;
		String	counterNo = null;
		String instId = null;
	}

	/**
	 * Returns exported readings from fromDate onward, newest first, each linked to a matching case
	 * if one exists. Readings after measToDate are dropped when measToDate is non-blank. The
	 * caseConn is used but not closed here; only the meter connection is closed.
	 */
	@Override
	public Vector getAllMeterReadings(String measurandId, String installationID, String network, String fromDate, String measToDate, Connection caseConn) throws DAOException
	{
		PreparedStatement stmt = null;
		PreparedStatement pstmt = null;
		PreparedStatement invoiceTsPstmt = null;
		PreparedStatement deActivatePstmt = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		ResultSet invoiceTsRs = null;
		ResultSet deActivateRs = null;
		Vector meterReadings = new Vector();
		ConnectionFactory connFty = null;
		Connection meterConn = null;
		try
		{
			connFty = ConnectionFactory.getFactory();
			meterConn = connFty.getConnection("MDMSMeterDB");
			final MeasurandInfo info = getMeasurandInfo(measurandId, installationID );
			// Rows are ordered newest first, and at equal dates start readings come first. The
			// backward walk below relies on this order.
			final String selectSQL = new StringBuilder().append(" SELECT mr.meter_read_dt as reading, mr.id_reading_type, mr.meter_reading,") .append(      "  mr.id_meter_reason, mr.METER_CONST, mr.meter_read_dt as createdDate, mr.is_start_reading, ") .append(" mr.annual_cons, mr.NO_OF_DIGITS capacity, id_utility ") .append(" FROM METER_reading_vw mr WHERE upper(mr.id_facility) = ? ") .append(" and upper(mr.meter_id) = ? ") .append(" and mr.counter_no = ? ") .append(" and mr.meter_read_dt >= ? ") .append(" and mr.is_exported = 'Y'") .append(" ORDER BY reading DESC, mr.is_start_reading DESC").toString();
			stmt = meterConn.prepareStatement(selectSQL);
			// The installation id is bound as given while the column is upper-cased, so a
			// lower-case id matches no rows.
			stmt.setString(1, installationID);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, fromDate);
			rs = stmt.executeQuery();
			MeterReadingHistoryEntryVO newerReading = null;
			while (rs.next())
			{
				final MeterReadingHistoryEntryVO readingVO = new MeterReadingHistoryEntryVO();
				String tmpstr = rs.getString(1);
				readingVO.setReadDate(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
				readingVO.setReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				readingVO.setMeterReading(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(4);
				readingVO.setMeterReason(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(5);
				readingVO.setConstant(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(6);
				readingVO.setCreatedDate(rs.wasNull() ?	"" : tmpstr);
				tmpstr = rs.getString(7);
				readingVO.setStartReading(rs.wasNull() ? "" : tmpstr);
				final String idUtility = rs.getString("id_utility");
				// kVArh and VArh readings always get annual consumption 0
				if ("kVArh".equalsIgnoreCase(idUtility)
						|| "VArh".equalsIgnoreCase(idUtility)) {
					readingVO.setAnnualConsumption("0");
				}
				else {
					tmpstr = rs.getString(8);
					readingVO.setAnnualConsumption(rs.wasNull() ? "" : tmpstr);
				}
				tmpstr = rs.getString(9);
				readingVO.setCapacity(rs.wasNull() ? "" : tmpstr);
				readingVO.setConsumption("");
				readingVO.setReadBy("");
				readingVO.setCreatedBy("");
				readingVO.setElegansTransferStatus("");
				readingVO.setForced("");
				// Each case statement is prepared once, on first use, and reused for later rows
				// with cleared parameters.
				if (pstmt == null)
				{
					pstmt = caseConn.prepareStatement(caseInfoMeterReasonSql);
				}
				else
				{
					pstmt.clearParameters();
				}
				pstmt.setString(1, installationID);
				pstmt.setString(2, network);
				// Cases are matched on the read date as a string, so it must be in the form the
				// case SQL expects.
				pstmt.setString(3, readingVO.getReadDate());
				try
				{
					rs2 = pstmt.executeQuery();
					if (rs2.next())
					{
						tmpstr = rs2.getString(1);
						readingVO.setCaseInfoNameReason(rs2.wasNull() ? "" : tmpstr);
						tmpstr = rs2.getString(2);
						readingVO.setReadingCaseId(rs2.wasNull() ? "" : tmpstr);
						tmpstr = rs2.getString(3);
						readingVO.setReadingCaseTypeId(rs2.wasNull() ? "" : tmpstr);
						// Case ids for types 6 and 15 are parsed as int. A non-numeric case id
						// throws NumberFormatException, which is not wrapped in DAOException.
						if (readingVO.getReadingCaseTypeId().equalsIgnoreCase("6"))
						{
							if (invoiceTsPstmt == null)
							{
								invoiceTsPstmt = caseConn.prepareStatement(invoicePayedTstampSql);
							}
							else
							{
								invoiceTsPstmt.clearParameters();
							}
							invoiceTsPstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
							try
							{
								invoiceTsRs = invoiceTsPstmt.executeQuery();
								if (invoiceTsRs.next())
								{
									readingVO.setCaseInfoNameReason("");
									readingVO.setReadingCaseId("");
									readingVO.setReadingCaseTypeId("");
								}
							}
							finally
							{
								invoiceTsRs.close();
							}
						}
						else if (readingVO.getReadingCaseTypeId().equalsIgnoreCase("15"))
						{
							if (deActivatePstmt == null)
							{
								deActivatePstmt = caseConn.prepareStatement(nodeactivateSql);
							}
							else
							{
								deActivatePstmt.clearParameters();
							}
							deActivatePstmt.setInt(1, Integer.parseInt(readingVO.getReadingCaseId()));
							try
							{
								deActivateRs = deActivatePstmt.executeQuery();

								if (deActivateRs.next())
								{
									readingVO.setCaseInfoNameReason("");
									readingVO.setReadingCaseId("");
									readingVO.setReadingCaseTypeId("");
								}
							}
							finally
							{
								deActivateRs.close();
							}
						}
					}
					readingVO.setMeasurandId(measurandId);
				} finally {
					rs2.close();
				}
				// Because rows run newest first, the previous row is the newer one. A newer reason
				// "4" reading takes its constant and capacity from the next older reading. This
				// happens even after it was added to the result, since the same object is shared.
				if ((newerReading != null) && newerReading.getMeterReason().equalsIgnoreCase("4"))
				{
					newerReading.setConstant(readingVO.getConstant());
					newerReading.setCapacity(readingVO.getCapacity());
				}
				// Kept before the filters below, so a reading that is filtered out still passes
				// its values to the one before it.
				newerReading = readingVO;
				// A reason "4" reading on exactly fromDate and a reason "5" reading on exactly
				// measToDate are left out. Both checks are plain string equality on the date text.
				if (readingVO.getReadDate().equalsIgnoreCase(fromDate) && readingVO.getMeterReason().equalsIgnoreCase("4"))
				{
					BaseLogHandler.info(this.getClass(), "Reading not added 1 " + readingVO.getReadDate());
				}
				else if (readingVO.getReadDate().equalsIgnoreCase(measToDate) && readingVO.getMeterReason().equalsIgnoreCase("5"))
				{
					BaseLogHandler.info(this.getClass(), "Reading not added 2 " + readingVO.getReadDate());
				}
				else if ((measToDate != null) && (!measToDate.equalsIgnoreCase("")))
				{
					// Readings on measToDate are kept; only strictly later ones are dropped. An
					// unparseable date raises ParameterException, which is wrapped in
					// DAOException.
					if (!KSSUtil.formatStringToDate(readingVO.getReadDate()).after(KSSUtil.formatStringToDate(measToDate)))
					{
						meterReadings.add(readingVO);
					}
					else
					{
						BaseLogHandler.info(this.getClass(), "Reading not added 3 " + readingVO.getReadDate());
					}
				}
				else
				{
					meterReadings.add(readingVO);
				}
			}
		}
		catch (final SQLException sqlEx)
		{
			throw new DAOException(sqlEx);
		}
		catch (final ParameterException e)
		{
			throw new DAOException(e);
		}
		catch (final ConnectionFactoryException e)
		{
			throw new DAOException(e);
		} finally {
			// deActivatePstmt and deActivateRs are not in this list.
			closeSocket(rs, rs2, invoiceTsRs, stmt, pstmt, invoiceTsPstmt, meterConn);
		}
		return meterReadings;
	}

	/**
	 * Method getAnnualConsumptionForMeasurandIdAndDate.
	 * @param measurandId measurand id
	 * @param fromDate from date
	 * @return the consumption
	 * @throws DAOException thrown if something goes wrong
	 */
	@Override
	public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate(String measurandId, String fromDate) throws DAOException, DataNotFoundException, ParameterException {
		Vector errvec = new Vector(2);

		if (measurandId == null || measurandId.equals("")) {
			errvec.add("Ingen m\u00e4tpunkt angavs f\u00f6r att h\u00e4mta \u00e5rsf\u00f6rbrukning!");
		}

		if (fromDate == null || fromDate.equals("")) {
			errvec.add("Inget fr\u00e5ndatum angavs f\u00f6r att h\u00e4mta \u00e5rsf\u00f6rbrukning!");
		} else {
			try {
				KSSUtil.formatStringToDate(fromDate);
			} catch (ParameterException pe) {
				errvec.add("Fr\u00e5ndatumet " + fromDate + " \u00e4r inget datum.");
			}
		}

		if (!errvec.isEmpty()) {
			throw new ParameterException(errvec);
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Takes the annual consumption of the latest exported reading on or before fromDate for
		// the same facility, meter and counter.
		String selectSQL2 = "SELECT m1.annual_cons FROM METER_reading_vw m1 WHERE upper(m1.id_facility) = ? " +
				" and upper(m1.meter_id) = ? " +
				" and m1.counter_no = ? " +
				" AND m1.meter_read_dt=(SELECT max(m2.meter_read_dt) FROM METER_reading_vw m2 WHERE " +
				" upper(m2.id_facility) =  upper(m1.id_facility)  and upper(m2.meter_id) = upper(m1.meter_id) " +
				" AND m2.counter_no = m1.counter_no " +
				" AND m2.meter_read_dt <= ? " +
				" AND m2.is_exported = 'Y') AND m1.is_exported = 'Y'";
		ConnectionFactory connFty = null;
		Connection meterConn = null;
		try {
			// The measurand is looked up before the connection is opened, so a lookup failure
			// opens no connection.
			MeasurandInfo info = getMeasurandInfo(measurandId);

			connFty = ConnectionFactory.getFactory();
			meterConn = connFty.getConnection("MDMSMeterDB");
			stmt = meterConn.prepareStatement(selectSQL2);
			stmt.setString(1, info.instId);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, fromDate);
			rs = stmt.executeQuery();

			// Only the first row is used. Several exported rows on the same latest date would give
			// an arbitrary one.
			if (rs.next()) {
				String tmpstr = rs.getString(1);
				AnnualConsumptionVO consumption = new AnnualConsumptionVO();
				// Any decimal part is cut off, not rounded. For example, "1234.9" gives "1234". A
				// null value gives "0".
				consumption.setConsumption(rs.wasNull() ? "0" : tmpstr.split("\\.")[0]);
				consumption.setMeasurandId(measurandId);
				consumption.setFromDate(fromDate);
				return consumption;
			} else {
				// No row at all on or before fromDate is reported as missing data, not as a zero
				// consumption.
				throw new DataNotFoundException("Det finns ingen \u00e5rsf\u00f6rbrukning f\u00f6r m\u00e4tpunkten med id "
						+ measurandId + " p\u00e5 datumet " + fromDate + ".", "Nyckelfel", getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()", "M\u00e4tv\u00e4rdesdatabasen", new Object[0]);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, meterConn);
		}

	}
	
	/**
	 * Fills in the latest meter reading at or before the read date of mrvo with the meter reason of mrvo,
	 * its consumption and the latest annual consumption.
	 * @param mrvo the meter reading to look up and fill in
	 * @return MeterReadingVO
	 * @throws DAOException Thrown in the case of a Oracle exception or data retrieval fails for some reason
	 */
	@Override
	public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(
			MeterReadingVO mrvo) throws DAOException {
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			StringBuffer selectSQL = new StringBuffer();

			selectSQL.append(" select m.meter_reading, m.id_meter_reason, m.meter_reading_prev, ");
			selectSQL.append("m.meter_read_dt_prev, m.id_meter_time_frame, ");
			selectSQL.append(" m.meter_const, m.no_of_digits, m.id_reading_type, m.ID_READING_TYPE_PREV, m.meter_read_dt, TO_CHAR(m.registration_time, 'YYYY-MM-DD HH24:MI:SS') ");
			selectSQL.append(" from METER_READING_WITH_PREV_VW m ");	
			selectSQL.append(" where upper(m.meter_id) = ? and m.counter_no = ? ");
			selectSQL.append(" and m.METER_READ_DT <= ? ");
			selectSQL.append(" and upper(m.id_facility) = ?  ");
			selectSQL.append(" and id_meter_reason = ? ");
			selectSQL.append(" and is_exported = 'Y' ");
			// Uses the latest exported reading with the given reason on or before mrvo's read
			// date. If none exists, mrvo keeps its fields and gets no consumption.
			selectSQL.append(" ORDER BY m.METER_READ_DT DESC, m.id_meter_reason DESC ");
			pstmt = conn.prepareStatement(selectSQL.toString());
			// The SQL is prepared before info is known, and the annual query below reuses info.
			MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
			pstmt.setString(1, info.meterId);
			pstmt.setString(2, info.counterNo);
			pstmt.setString(3, mrvo.getReadDt());
			pstmt.setString(4, info.instId);
			pstmt.setString(5, mrvo.getIdMeterReason());
			BaseLogHandler.info(getClass(),selectSQL.toString());
			TimerUtil.getInstance().startTimer("getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason");

			rs = pstmt.executeQuery();
			TimerUtil.getInstance().endTimer("getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason");
			if (rs.next()) {
				String tmpstr = rs.getString(1);
				// The reading and previous reading are cut to whole numbers, so
				// calculateConsumption works on integers. A missing previous reading becomes "0",
				// which makes the consumption 0.
				mrvo.setMeterReading(rs.wasNull() ? "0" : handleCapacityDigits(tmpstr));
				tmpstr = rs.getString(2);
				mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				mrvo.setOldMeterReading(StringUtil.isBlank(tmpstr) ? "0" : handleCapacityDigits(tmpstr));
				tmpstr = rs.getString(4);
				mrvo.setOldReadDt(rs.wasNull() ? "" :
						KSSUtil.formatDate(tmpstr));
				tmpstr = rs.getString(5);
				mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(6);
				mrvo.setConstant(rs.wasNull() ? "" :
					tmpstr);
				tmpstr = rs.getString(7);
				// A null capacity stays blank through handleCapacityDigits. That blank value is
				// parsed only in the rollover case below.
				mrvo.setCapacity(handleCapacityDigits(tmpstr));
				tmpstr = rs.getString(8);
				// A null reading type defaults to "A" for both reading type fields. wasNull still
				// refers to column 8 on the second call.
				mrvo.setReadingType(rs.wasNull() ? "A" : tmpstr);
				mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
				tmpstr = rs.getString(9);
				mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(10); 
				mrvo.setReadDt(rs.wasNull() ? "" : KSSUtil.formatDate(tmpstr));
				tmpstr = rs.getString(11);
				mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
				
				// Consumption is calculated only when a reading row was found.
				calculateConsumption(mrvo);
			}
			StringBuffer selectSQL2 = new StringBuffer();			
			selectSQL2.append(" select ac.annual_cons ");
			selectSQL2.append(" FROM METER_READING_VW ac");
			selectSQL2.append(" WHERE upper(ac.meter_id) = ? and ac.counter_no = ?");
			selectSQL2.append(" AND upper(ac.id_facility) = ? and ac.is_exported = 'Y'");
			// Annual consumption comes from the latest exported reading overall, not the one at
			// mrvo's read date.
			selectSQL2.append(" AND ac.meter_read_DT = (SELECT max(meter_read_dt) ");
			selectSQL2.append(" FROM METER_READING_VW "); 
			selectSQL2.append(" where upper(ac.meter_id) = upper(meter_id) and ac.counter_no = counter_no  and upper(id_facility) = upper(ac.id_facility) and is_exported = 'Y') ");
			pstmt2 = conn.prepareStatement(selectSQL2.toString());
			pstmt2.setString(1, info.meterId);
			pstmt2.setString(2, info.counterNo);
			pstmt2.setString(3, info.instId);
			TimerUtil.getInstance()
					.startTimer("getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason annual");
			rs2 = pstmt2.executeQuery();
			TimerUtil.getInstance().endTimer("getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason annual");
			if (rs2.next()) {
				String tmpstr = rs2.getString(1);
				// The decimal part is cut off. A null value gives "0". If there is no row, the
				// annual consumption is left unchanged.
				mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : handleCapacityDigits(tmpstr));
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r uppst\u00e4llning f\u00f6r m\u00e4tpunkten med id " +
					mrvo.getMeasurandId() + " skulle h\u00e4mtas fr\u00e5n databasen.", sqlEx.getMessage(), getClass().getName()
					+ ".getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason()",
					"M\u00e4tv\u00e4rdesdatabasen", sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (NotValidDateException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, rs2, pstmt, pstmt2, conn);
		}

		return mrvo;
	}
	/**
	 * Calculate consumption
	 * @param mrvo MeterReadingVO
	 */
	protected void calculateConsumption(MeterReadingVO mrvo) {
		if (StringUtil.isBlank(mrvo.getOldMeterReading())) {
			mrvo.setConsumption("0");
			return;
		} else {
			double prevValue = Double.parseDouble(mrvo.getOldMeterReading());
			if (prevValue != 0) {
				double value = Double.parseDouble(mrvo.getMeterReading());
				mrvo.setConsumption(String.valueOf(Math.round(value - prevValue)));
				// For example, with 5 digits, a previous reading of 99990 and a current reading of
				// 15 give 100015 - 99990 = 25. A blank or non-numeric capacity throws
				// NumberFormatException.
				if (value < prevValue) {
					// the meter has rolled over its number of digits
					double capacity = Double.parseDouble(mrvo.getCapacity());
					// The power of ten is cast to int, so a capacity of 10 or more gives
					// Integer.MAX_VALUE.
					value += (int) Math.pow(10, capacity);
					mrvo.setConsumption(String.valueOf(Math.round(value - prevValue)));
				}
			}
		}
		if (StringUtil.isBlank(mrvo.getConsumption())) {
			mrvo.setConsumption("0");
		}
	}
	/**
	 * Returns the part of the string before the decimal point, or "" for a blank string
	 * @param tmpstr the string to process
	 */
	protected String handleCapacityDigits(String tmpstr) {
		if (!StringUtil.isBlank(tmpstr) && tmpstr.contains(".")) {
			String[] digits = tmpstr.split("\\.");
			return digits[0];
		}
		return StringUtil.isBlank(tmpstr) ? "" : tmpstr;
	}
	@Override
	public void correctMeterReading(MeterReadingVO reading) throws DAOException, LogicException, ParameterException {
		throw new LogicException("Not supported in MDMS version");
	}
	@Override
	public void correctMeterReading(MeterReadingVO reading, String reagingTypeBeforeChange) throws DAOException,
			LogicException, ParameterException {
		throw new LogicException("Not supported in MDMS version");
	}
}
