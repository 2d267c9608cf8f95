package se.melritix.kss.ejb.dao.measurand;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;
import com.lannezo.wms.integration.mdms.webservice.MdmsServiceWrapper;
import com.lannezo.wms.integration.mdms.webservice.ServiceResponse;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class MDMSMeasurandDAO extends OracleMeasurandDAO implements
		MeasurandDAO {

	private static final BaseLogHandler LOG = BaseLogHandler
			.getInstance(MDMSMeasurandDAO.class);

	private static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);

	/**
	 * Resolved once when the class loads; every case query below is prefixed with this schema
	 * name.
	 */
	private static final String errandSchema = jdbcUtils.getSchemaName("ArendeDB");

	/**
	 * Meter, counter and installation ids of a measurand.
	 */
	class MeasurandInfo {

		String meterId = null;
		String counterNo = null;
		String instId = null;
	}

	protected final String caseInfoMeterReasonSql = new StringBuilder()
			.append(" select ct.name casetypename, cinfo.case_id, cinfo.case_type_id")
			.append("    from ").append(errandSchema).append("case_type ct, ")
			.append(errandSchema).append("case_info cinfo ")
			.append("  where cinfo.installation_id = ? ")
			.append("    AND cinfo.network = ?")
			.append("    AND To_Char(cinfo.case_date, 'yyyy-MM-dd') = ?")
			.append("    AND ct.CASE_TYPE_ID = cinfo.CASE_TYPE_ID")
			.append("    AND cinfo.CASE_TYPE_ID NOT IN (8,121,189,190)")
			.append(" AND cinfo.CASE_TYPE_ID NOT IN (select case_type_id from ")
			.append(errandSchema).append(
					"case_type where type_of_case = 6) ").append(
					" AND ((cinfo.CASE_TYPE_ID IN (123,181,182,184)")
			.append(" AND NOT cinfo.STATUS_ID=4) ").append(
					"       OR cinfo.STATUS_ID = 3 )").append(
					" and NOT (cinfo.CASE_TYPE_ID = 123 and (")
			.append("cinfo.case_reason_id = 23 ")
			.append(" OR cinfo.case_reason_id = 25").append(
					")) and NOT (cinfo.CASE_TYPE_ID = 36").append(
					" and cinfo.case_reason_id = 35) ").append(
					" order by cinfo.case_type_id ").toString();

	protected final String invoicePayedTstampSql = new StringBuilder()
			.append(" select case_id from ")
			.append(
					WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()).append(" where")
			.append(" timestamp_id = 111 and timestamp_sign is null")
			.append(" and case_id = ?").toString();

	protected final String nodeactivateSql = new StringBuilder()
			.append(" select case_id from ")
			.append(
					WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()).append(" where")
			.append(" timestamp_id = 42 and timestamp_sign is null").append(
					" and case_id = ?").toString();

	/**
	 * Gets the complete meter reading for the supplied MeterReadingVO.
	 * 
	 * @return MeterReadingVO containing the reading
	 * @throws ParameterException Invalid parameters passed in
	 * @throws LogicException All data was not supplied.
	 * @throws DAOException DB Error.
	 * @throws DataNotFoundException Measurement points where not found
	 * @see com.lannezo.exception.DataNotFoundException
	 */
	@Override
	public MeterReadingVO getMeterReading(MeterReadingVO mrvo)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		return getCompleteMeterReading(mrvo);
	}

	/**
	 * Same as newMeterReading(MeterReadingVO, Connection); the capacity decimal is not used.
	 * 
	 * @throws UnreasonableMeterReadingException If MDMS complains about the registered value
	 * 
	 * @see com.lannezo.exception.ConstraintException
	 * @see com.lannezo.exception.LogicException
	 * @see com.lannezo.exception.DAOException
	 * 
	 * @param mrvo MeterReadingVO containing the reading information to store in MDMS
	 * @param capacityDecimal Capacity Decimal
	 * @param anlConn Database Connection
	 * 
	 */
	@Override
	public void newMeterReading(MeterReadingVO mrvo,
			Integer capacityDecimal, Connection anlConn)
			throws ConstraintException, LogicException,
			UnreasonableMeterReadingException, DAOException, Exception {
		this.newMeterReading(mrvo, anlConn);
	}

	/**
	 * Creates a MeterReading for the chosen measurand at MDMS, and one for
	 * the LL measurand when it has another time frame.
	 * 
	 * @throws UnreasonableMeterReadingException If MDMS complains about the registered value
	 * 
	 * @see com.lannezo.exception.ConstraintException
	 * @see com.lannezo.exception.LogicException
	 * @see com.lannezo.exception.DAOException
	 * 
	 * @param mrvo MeterReadingVO containing the reading information to store in MDMS
	 * @param anlConn Database Connection
	 * 
	 */
	@Override
	public void newMeterReading(MeterReadingVO mrvo, Connection anlConn)
			throws ConstraintException, LogicException,
			UnreasonableMeterReadingException, DAOException, Exception {

		validateMeterValue(mrvo);

		// The meter number is looked up only when blank, so a caller-supplied number is sent to
		// MDMS unchanged.
		if (StringUtil.isBlank(mrvo.getMeterNo())) {
			mrvo.setMeterNo(this.getMeterNumber(mrvo.getInstallationId(), mrvo.getMeasurandId()));
		}

		// The time frame must be set before the LL comparison below, which compares against it.
		mrvo.setMeterTimeFrame(super.getActiveMeasurandCounterCode(mrvo
				.getInstallationId(), mrvo.getMeasurandId(), anlConn));
		mrvo.setRecordType(getRecordType(mrvo.getMeasurandId()));
		MeterReadingVO mrvoLL = null;

		// getMeterTimeFrame() is called on the value just set from getActiveMeasurandCounterCode,
		// so a null time frame there gives a NullPointerException once an LL measurand id is set.
		if (!StringUtil.isBlank(mrvo.getMeasurandIdLL())
				&& !mrvo.getMeterTimeFrame().equals(
						mrvo.getMeterTimeFrameLL())) {
			// The LL reading is a clone of the main reading with its own counter, reading, time
			// frame and record type; it is only built when the LL measurand has another time frame
			// than the main one, otherwise a single save covers both.
			mrvoLL = (MeterReadingVO) mrvo.clone();
			mrvoLL.setCounterNo(mrvo.getCounterNoLL());
			mrvoLL.setMeterReading(mrvo.getMeterReadingLL());
			mrvoLL.setMeterTimeFrame(super.getActiveMeasurandCounterCode(mrvo
					.getInstallationId(), mrvo.getMeasurandIdLL(), anlConn));
			mrvoLL.setRecordType(this.getRecordType(mrvo.getMeasurandIdLL()));
		}

		// An ignore-validation value of "S" makes the save use the "FORCE" flag; only the main
		// reading gets it, because the LL clone was taken before this step.
		if ("S".equals(mrvo.getIgnoreValidation())) {
			mrvo.setSaveFlag("FORCE");
		}

		MdmsServiceWrapper mdmsServiceWrapper = getMdmsSyncServiceWrapper();

		// Save the readings through the synchronous MDMS service
		validateReturnResult(mrvo, mdmsServiceWrapper.saveMeterReading(mrvo));

		if (mrvoLL != null) {
			validateReturnResult(mrvoLL, mdmsServiceWrapper
					.saveMeterReading(mrvoLL));
		}
	}

	@Override
	public void createExportMeasurand(ExportMeasurandVO emvo)
			throws ParameterException, LogicException, DAOException {
		// Nothing to do in the MDMS version
	}

	/**
	 * Get latest volume reading date. Returns the latest exported read date
	 * as given by METER_reading_vw.
	 *
	 * @param measurandId
	 *            The measurandId
	 * @return String The read date or "" if it is null
	 * @throws ParameterException
	 *             Invalid parameters
	 * @throws DAOException
	 *             Database error
	 * @throws LogicException
	 *             No data for measurandId
	 */
	@Override
	public String getLatestVolumeReadingdate(String measurandId)
			throws ParameterException, DAOException, LogicException {

		String readDate;
		String tmpStr = "";
		// The same measurand id is bound twice, once for the outer and once for the inner
		// max(meter_read_dt) select.
		String selectSQL = new StringBuilder()
				.append(" SELECT vr.meter_read_dt AS latest_read_date")
				.append(" FROM METER_reading_vw vr ")
				.append(" WHERE vr.measurand_id = ?")
				.append(" AND vr.meter_read_dt = ")
				.append(" (SELECT MAX(meter_read_dt) ").append(" FROM METER_reading_vw ")
				.append(" WHERE measurand_id = ?")
				.append("")
				.append("   AND is_exported = 'Y')")
				.append(" AND vr.is_exported = 'Y'").toString();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			stmt = conn.prepareStatement(selectSQL);
			stmt.setString(1, measurandId);
			stmt.setString(2, measurandId);
			rs = stmt.executeQuery();

			// No exported reading for the measurand is a LogicException, not an empty result; a
			// matching row with a null date returns "".
			if (!rs.next()) {
				Vector v = new Vector(1);
				v.add("Det finns inga avläsningar för mätpunkten med id "
						+ measurandId + ".");
				throw new LogicException(v);
			}

			tmpStr = rs.getString(1);
			readDate = rs.wasNull() ? "" : tmpStr;

			return readDate;
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}
	}

	/**
	 * Not supported in MDMS version
	 * @param measurandId Id of the measurand to be deleted
	 * @throws LogicException Always.
	 */
	@Override
	public void deleteLatestVolumeReading(String measurandId)
			throws ParameterException, DAOException, LogicException {
		throw new LogicException("Not supported in MDMS version");		
	}

	/**
	 * Does nothing in the MDMS version.
	 * 
	 * @param mrvo		MeterReadingVO
	 * @param conn		Database Connection
	 */
	@Override
	public void endMeterReading(MeterReadingVO mrvo, Connection conn)
			throws ParameterException, LogicException, DAOException {		
		// Nothing to do in the MDMS version
	}

	/**
	 * Not supported in MDMS version
	 * @throws LogicException Always.
	 */
	@Override
	public void endMeterReading(EquipMeasurandVO emvo, Connection conn)
		throws ParameterException, LogicException, DAOException {
		throw new LogicException("Not supported in MDMS version");
	}

	/**
	 * Does nothing in the MDMS version.
	 *
	 * @param mrvo MeterReadingVO
	 * @param fromDate From date
	 */
	@Override
	public void calculateBeforeLast(MeterReadingVO mrvo, String fromDate)
		throws ParameterException, LogicException, DAOException {
	}

	/**
	 * Does nothing in the MDMS version.
	 */
	@Override
	public void meterChange(String measurandId, String counterCode,
			String oldMeterReading, String newMeterReading, String meterContant,
			String capacity, String createDate, String ignoreValidation,
			String readingTypeId, String oldNumberOfLaps, Date startDate,
			Date stopDate, Integer capacityDecimalOld,
			Integer capacityDecimalNew) throws DAOException {
	}

	private void handleServiceResponse(ServiceResponse serviceResponse) throws DAOException {
		// Any status other than 1 is treated as a failure.
		if (serviceResponse.getStatus() != 1) {
			throw new DAOException("Unknown exception using MDMS service");
		}
	}

	/**
	 * Creates the measurand as OracleMeasurandDAO does.
	 * @param emvo EquipMeasurandVO containing data for the new measurand
	 * 
	 * @throws ParameterException Invalid method parameters
	 * @throws DAOException DB Error.
	 * @throws LogicException All data was not supplied.
	 */
	@Override
	public void newMeasurand(EquipMeasurandVO emvo) throws ParameterException,
			LogicException, DAOException {
		super.newMeasurand(emvo);
	}

	/**
	 * Does nothing in the MDMS version.
	 * @param emvo 
	 */
	@Override
	public void newStartMeterReading(EquipMeasurandVO emvo)
			throws ParameterException, LogicException, DAOException {
		// Nothing to do in the MDMS version
	}

	/**
	 * Does nothing in the MDMS version.
	 */
	@Override
	public void newStartMeterReading(EquipMeasurandVO emvo,
			Integer capacityDecimal) throws ParameterException,
			LogicException, DAOException {
		// Nothing to do in the MDMS version
	}

	/*
	 * @return MdmsServiceWrapper to be used for synchronous MDMS communication
	 */
	private MdmsServiceWrapper getMdmsSyncServiceWrapper() {
		// The service address is the plain concatenation of server URL, sync port and service
		// path, so separators such as ":" and "/" must be part of the configured values.
		String serverUrl = WMSConfig.getEdmsProperty().getEdmsServerUrl();
		String port = WMSConfig.getEdmsProperty().getEdmsPortSync();
		String serviceUrl = WMSConfig.getEdmsProperty().getSyncWebService();

		MdmsServiceWrapper mdmsServiceWrapper = new MdmsServiceWrapper(serverUrl
				+ port + serviceUrl);
		return mdmsServiceWrapper;
	}

	/*
	 * @return MdmsServiceWrapper to be used for asynchronous MDMS communication
	 */
	private MdmsServiceWrapper getMdmsASyncServiceWrapper() {
		String serverUrl = WMSConfig.getEdmsProperty().getEdmsServerUrl();
		String port = WMSConfig.getEdmsProperty().getEdmsPortASync();
		String serviceUrl = WMSConfig.getEdmsProperty()
				.getMessageUpdateService();

		MdmsServiceWrapper mdmsServiceWrapper = new MdmsServiceWrapper(serverUrl
				+ port + serviceUrl);
		return mdmsServiceWrapper;
	}

	/**
	 * Gets the latest exported metering information stored at MDMS and stores it in the supplied MeterReadingVO,
	 * including the LL reading when an LL measurand is set.
	 * 
	 * @param mrvo MeterReadingVO with the VO of interest set.
	 * @return MeterReadingVO containing the Last Reading
	 * 
	 * @throws DAOException DB Error.
	 *  
	 */
	@Override
	public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		PreparedStatement stmt2 = null;
		ResultSet rs2 = null;
		String buff;
		String tmpstr;
		ConnectionFactory connFty = null;
		int i = 0;
		Connection conn = null;
		
		try {

		MeasurandInfo info;
		ListBoxBeanData readingtype;

		// With neither measurand nor counter there is nothing to query, and the VO is returned as
		// given.
		if (KSSUtil.isBlank(mrvo.getMeasurandId()) && KSSUtil.isBlank(mrvo.getCounterNo())) {
			// Nothing to look up
			return mrvo;
		}

		// Counter, meter and installation are all replaced from the measurand lookup whenever
		// counter or installation is missing, even if a meter number was supplied.
		if (KSSUtil.isBlank(mrvo.getCounterNo())
				|| KSSUtil.isBlank(mrvo.getInstallationId())) {
			// Look up counter, meter and installation of the measurand
			if (StringUtil.isBlank(mrvo.getInstallationId())) {
				info = (MeasurandInfo) getMeasurandInfo(mrvo.getMeasurandId());
			} else {
				info = (MeasurandInfo) getMeasurandInfo(
						mrvo.getMeasurandId(), mrvo.getInstallationId());
			}

			mrvo.setCounterNo(info.counterNo);
			mrvo.setMeterNo(info.meterId);
			mrvo.setInstallationId(info.instId);
		}

			StringBuffer buffer = new StringBuffer(150);
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			
			// The inner select picks the newest exported read date for the same facility, meter
			// and counter; facility and meter are compared upper-cased on the view side only, so
			// the bound values must already be upper case to match.
			buff = buffer
					.append(
						  "select m.IS_START_READING,  m.meter_read_dt,  m.id_reading_type,  m.id_meter_reason,  m.meter_reading,")
					.append("  m.METER_CONST,  m.NO_OF_DIGITS, m.annual_cons, m.id_utility ")
					.append("  from METER_reading_vw m ").append(
							" where upper(m.id_facility) = ? ").append(
							"   and upper(m.meter_id) = ? ").append(
							"   and m.counter_no = ? ").append(
							"   and m.meter_read_dt = ").append(
							"                        (select max(m2.meter_read_dt) ").append(
							"                           from METER_reading_vw m2")
					.append("                          WHERE upper(m2.id_facility) = ? ").append(
							"                            and upper(m2.meter_id) = ? ").append(
							"                            and m2.counter_no = ? ").append(
							"                            and m2.is_exported = 'Y' ) ").append(
							"   and m.is_exported = 'Y' ").toString();

			stmt = conn.prepareStatement(buff);
			// Bind values 1-3 and 4-6 are the same triple, once for the outer and once for the
			// inner select.
			stmt.setString(1, mrvo.getInstallationId());
			stmt.setString(2, mrvo.getMeterNo());
			stmt.setString(3, mrvo.getCounterNo());
			stmt.setString(4, mrvo.getInstallationId());
			stmt.setString(5, mrvo.getMeterNo());
			stmt.setString(6, mrvo.getCounterNo());

			TimerUtil.getInstance().startTimer("getLatestMeterReading");
			rs = stmt.executeQuery();
			long time = TimerUtil.getInstance().endTimer(
					"getLatestMeterReading");
			this.infoLogg(time, buff, mrvo.getInstallationId(), mrvo
					.getMeterNo(), mrvo.getCounterNo(), null);

			while (rs.next()) {
				// The first row always fills the VO; later rows overwrite it only when
				// IS_START_READING is "Y", so with several exported rows on the latest date the
				// last start reading among them wins over the first row.
				if ((i == 0) || (rs.getString(1).equals("Y"))) {
					tmpstr = rs.getString(2);
					mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(3);
					mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
					if (!StringUtil.isBlank(tmpstr)) {
						// A reading type code missing from the cached READING_TYPE_LIST gives a
						// null entry, and getName() then throws.
						readingtype = (ListBoxBeanData) ListBoxCacheManager
								.getInstance().getCachedObjectAsHash(
										"READING_TYPE_LIST").get(tmpstr);
						mrvo.setReadingType(readingtype.getName());
					}
					tmpstr = rs.getString(4);
					mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(5);
					mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);

					tmpstr = rs.getString(6);
					mrvo.setConstant(rs.wasNull() ? "" : tmpstr);

					tmpstr = rs.getString(7);
					mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);

					String idUtility = rs.getString("id_utility");
					// Annual consumption is only reported for non-reactive units; for kVArh and
					// VArh it is shown as "0".
					if (!"kVArh".equalsIgnoreCase(idUtility)
							&& !"VArh".equalsIgnoreCase(idUtility)) {
						tmpstr = rs.getString(8);
						mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
					} else {
						// do not show Annual consumption for kVArh or VArh
						mrvo.setConsumption("0");
					}
				}
				i++;
			}

			// No reading found... do nothing.
			if (i == 0)	return mrvo;

			if ((mrvo.getMeasurandIdLL() != null)
					&& (!mrvo.getMeasurandIdLL().equals(""))) {
				if(KSSUtil.isBlank(mrvo.getCounterNoLL())) {
					// Look up the counter of the LL measurand
					info = (MeasurandInfo) getMeasurandInfo(mrvo.getMeasurandIdLL());
					mrvo.setCounterNoLL(info.counterNo);
				}

				// The LL lookup reuses the same SQL with the LL counter, on the same meter and
				// installation as the main reading.
				stmt2 = conn.prepareStatement(buff);
				stmt2.setString(1, mrvo.getInstallationId());
				stmt2.setString(2, mrvo.getMeterNo());
				stmt2.setString(3, mrvo.getCounterNoLL());
				stmt2.setString(4, mrvo.getInstallationId());
				stmt2.setString(5, mrvo.getMeterNo());
				stmt2.setString(6, mrvo.getCounterNoLL());
				
				rs2 = stmt2.executeQuery();

				i = 0;
				while (rs2.next()) {

					// Same row rule as for the main reading: first row, then any later start
					// reading.
					if ((i == 0) || (rs2.getString(1).equals("Y"))) {

						tmpstr = rs2.getString(5);
						mrvo.setMeterReadingLL(rs2.wasNull() ? "" : tmpstr);

						String idUtility = rs2.getString("id_utility");

						if (!"kVArh".equalsIgnoreCase(idUtility)
								&& !"VArh".equalsIgnoreCase(idUtility)) {
							tmpstr = rs2.getString(8);
							mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr);
						} else {
							mrvo.setConsumptionLL("0");
						}
					}

					i++;
				}
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, rs2, stmt, stmt2, conn);
		}

		return mrvo; // returning the same VO with new data
	}

	protected void infoLogg(long time, String sql, String installationId, String meterNo, String counterNo, String readdate) {
		// Fill in the bind values to log the complete sql-query
		sql = sql.replaceFirst("\\?", installationId);
		sql = sql.replaceFirst("\\?", meterNo);
		sql = sql.replaceFirst("\\?", counterNo);
		sql = sql.replaceFirst("\\?", installationId);
		sql = sql.replaceFirst("\\?", meterNo);
		sql = sql.replaceFirst("\\?", counterNo);
		
		LOG.info("TIMER: " + time + " sql:"+ sql);
		System.out.println("TIMER: " + time + " sql:"+ sql);
		
	}
	
	/**
	 * Gets the exported meter reading of a measurand at the given date.
	 * @param measurandId Id of the measurand to fetch information for.
	 * @param date The date to fetch information for.
	 * 
	 * @return MeterReadingVO containg the metering information which was found
	 * @throws DAOException DB Error.
	 * @throws DataNotFoundException Couldn't match the given data against anything	 
	 */
	@Override
	public MeterReadingVO getMeterReading(String measurandId, String date)
			throws ParameterException, LogicException, DAOException,
			DataNotFoundException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String buff;
		MeterReadingVO mrvo = null;
		String tmpstr;
		ConnectionFactory connFty = null;
		Connection conn = null;
		int i = 0;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			buff = "select m.IS_START_READING, "
					+ "m.meter_read_dt, m.id_reading_type, "
					+ "m.id_meter_reason, m.meter_reading "
					+ "from METER_reading_vw m "
					+ "where upper(m.meter_id) = ? "
					+ " AND upper(m.id_facility) = ? "
					+ " and m.counter_no = ? "
					+ " AND m.is_exported = 'Y' "
					+ " and m.meter_read_dt = ? ";

			// getMeasurandInfo is asked for the measurand's meter, installation and counter; a
			// null result is reported as DataNotFoundException before any query runs.
			MeasurandInfo info = getMeasurandInfo(measurandId);

			stmt = conn.prepareStatement(buff);
			if(info != null){
				stmt.setString(1, info.meterId);
				stmt.setString(2, info.instId);
				stmt.setString(3, info.counterNo);
			}else{
				throw new DataNotFoundException("measurandId=" + measurandId);
			}
			// The date is bound as a string against meter_read_dt, so it must be in a form the
			// database converts to that column's value exactly.
			stmt.setString(4, date);

			rs = stmt.executeQuery();
			

			if (rs.next()) {

				mrvo = new MeterReadingVO();
				mrvo.setMeasurandId(measurandId);

				// i is always 0 here, since only the first row is read; the condition therefore
				// always holds.
				if ((i == 0) || (rs.getString(1).equals("Y"))) {
					tmpstr = rs.getString(2);
					mrvo.setReadDt(rs.wasNull() ? "" : KSSUtil
							.formatDate(tmpstr));
					tmpstr = rs.getString(3);
					mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
					tmpstr = rs.getString(4);
					mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(5);
					mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
				}

				i++;

			}else{
				throw new DataNotFoundException("meterno:" + info.meterId +" measurandId=" + measurandId + " date=" + date);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (NotValidDateException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}

		return mrvo;

	}

	/**
	 * Not supported in MDMS version
	 * @param measurandId Id for the measurand to delete
	 * @throws LogicException Always.
	 */
	@Override
	public void deleteLatestMeterReading(String measurandId)
			throws ParameterException, DAOException, LogicException {

		
		throw new LogicException("Not supported in MDMS version");
	}

	/**
	 * Not supported in MDMS version
	 * @param measurandId Id of the measurand that is set to be deleted
	 * @param fromDate From date
	 */
	@Override
	public void deleteAnnualConsumptionForMeasurand(String measurandId,
			String fromDate) throws DAOException, ConstraintException, ParameterException {
		
		// Declared throws do not list LogicException, so it must be unchecked for this to compile.
		throw new LogicException("Not supported in MDMS version");
	}
}
