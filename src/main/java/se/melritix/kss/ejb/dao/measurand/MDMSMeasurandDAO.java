/*
 * Gives the measurand data-access contract an implementation backed by MDMS. Readings, start
 * readings and annual consumption are read from meter views on the "MDMSMeterDB" connection. New
 * readings and annual consumption are written by building an MdmsServiceWrapper from configuration
 * and checking the status of its response. Before most queries, getMeasurandInfo turns a measurand
 * id into meter number, counter number and installation id by a lookup on "InstallationDB", and
 * those values are bound into a view query that keeps exported rows and maps SQL NULL to "", "0"
 * or reading type "A"; getMeasurandId maps rows back to ids. Each public method opens and closes
 * its own connections, while connections passed in by callers are used but not closed, and many
 * interface operations here are empty or throw LogicException.
 */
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
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import se.melritix.kss.ejb.service.measurand.MeasurandVO;
import java.util.Collection;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import com.lannezo.util.FormatDate;
import se.melritix.kss.ejb.service.installation.meterreading.RemovedMeterReadingVO;
import java.sql.DriverManager;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;
import com.lannezo.wms.integration.data.ConsumptionPrognosisMeterReading;


/**
 * Measurand DAO that reads meter readings and annual consumption from the "MDMSMeterDB" connection
 * and case data from a caller-supplied connection. Correcting meter readings is not supported
 * here.
 *
 * Measurand DAO that reads meter data from the MDMSMeterDB views and saves annual consumption
 * through the MDMS web service wrapper.
 *
 * Measurand DAO that reads from the "MDMSMeterDB" connection; every query filters on is_exported =
 * 'Y', so rows not marked exported are never visible through this class. Copy and delete-export
 * operations throw LogicException; delete and stop do nothing.
 *
 * Measurand data access against the MDMS meter database ("MDMSMeterDB"). Only readings with
 * is_exported = 'Y' are read, deletes do nothing, and in-between calculation is not supported.
 *
 * DAO reading meter readings from the "MDMSMeterDB" connection; installation-to-meter lookups go
 * through a caller-supplied installation connection instead.
 */
public class MDMSMeasurandDAO extends OracleMeasurandDAO implements
		MeasurandDAO {

	/**
	 * Instance logger for this class; only infoLogg writes through it, while the other methods
	 * call BaseLogHandler's static methods.
	 */
	private static final BaseLogHandler LOG = BaseLogHandler
			.getInstance(MDMSMeasurandDAO.class);

	/**
	 * Fetched from PersistentContainer when the class is initialised. Static initializers run in
	 * textual order, so it is already set when errandSchema below calls getSchemaName on it.
	 */
	private static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);

	/**
	 * Schema prefix for the case tables, resolved once per class load from the "ArendeDB" name. It
	 * is appended directly in front of table names such as case_type with nothing added in
	 * between, so any separator between schema and table must already be part of the returned
	 * value.
	 */
	private static final String errandSchema = jdbcUtils.getSchemaName("ArendeDB");


	 /**
	  * Carries the meter number, counter number and installation id of one measurand from
	  * getMeasurandInfo to the view queries. It is a non-static inner class, so each instance
	  * belongs to a DAO instance; getLastMeterReadingInInterval also builds instances by hand from
	  * installation rows.
	  */
	 class MeasurandInfo {
		 /**
		  * All three fields start as null; getLastMeterReadingInInterval uses a null meterId to
		  * tell that no second measurand was found.
		  */
		 String meterId = null;
		 String counterNo = null;
		 String instId = null;
	 }

	/**
	 * Finds the case that explains a reading, bound with installation id, network and a date
	 * string compared against the case date formatted as yyyy-MM-dd. It leaves out the listed case
	 * types and every type whose type_of_case is 6. It keeps types 123, 181, 182 and 184 unless
	 * their status is 4, and otherwise only cases with status 3. It then drops type 123 with
	 * reason 23 or 25 and type 36 with reason 35. Rows are ordered by case type id, and
	 * getAllMeterReadings reads only the first.
	 */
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

	/**
	 * Returns the case id when timestamp 111 exists on the case without a signature; the table
	 * name comes from the case-handling configuration. getAllMeterReadings runs it for case type 6
	 * and clears the case link when a row comes back.
	 */
	protected final String invoicePayedTstampSql = new StringBuilder().append(" select case_id from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" where").append(" timestamp_id = 111 and timestamp_sign is null").append(" and case_id = ?").toString();

	/**
	 * Same shape as invoicePayedTstampSql but for timestamp 42; getAllMeterReadings runs it for
	 * case type 15.
	 */
	protected final String nodeactivateSql = new StringBuilder().append(" select case_id from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" where").append(" timestamp_id = 42 and timestamp_sign is null").append(" and case_id = ?").toString();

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

		// Delegates to getCompleteMeterReading, which throws only DAOException and hands mrvo back
		// unchanged when the measurand is unknown in InstallationDB.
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
		// The capacity decimal is dropped; saving goes through the two-argument overload.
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

		// Runs first, so a missing measurand id or a reading that does not parse as an int is
		// rejected before any lookup or service call. It also normalises the read date, may set
		// the user name, and sets save flag FORCE when ignoreValidation is "Y".
		validateMeterValue(mrvo);

		// A meter number supplied by the caller is kept; otherwise the active meter for the
		// installation and measurand is read from InstallationDB, which gives null when no active
		// meter matches.
		if (StringUtil.isBlank(mrvo.getMeterNo())) {
			mrvo.setMeterNo(this.getMeterNumber(mrvo.getInstallationId(), mrvo.getMeasurandId()));
		}

		// Called through super because this class overrides getActiveMeasurandCounterCode to
		// return "", so an unqualified call would give every reading an empty time frame.
		mrvo.setMeterTimeFrame(super.getActiveMeasurandCounterCode(mrvo
				.getInstallationId(), mrvo.getMeasurandId(), anlConn));
		// getRecordType gives NORMAL for a kWh counter or a measurand with no unit row, and HOURLY
		// for any other unit.
		mrvo.setRecordType(getRecordType(mrvo.getMeasurandId()));
		MeterReadingVO mrvoLL = null;

		// A second reading is built only when an LL measurand id is present and the main time
		// frame differs from the LL time frame already on mrvo. When the two are equal, only mrvo
		// is sent.
		if (!StringUtil.isBlank(mrvo.getMeasurandIdLL())
				&& !mrvo.getMeterTimeFrame().equals(
						mrvo.getMeterTimeFrameLL())) {
			// The LL copy starts from mrvo and then gets the LL counter, the LL reading, its own
			// time frame from the superclass lookup and its own record type. It is made before the
			// "S" check below, so that check sets the save flag on mrvo only.
			mrvoLL = (MeterReadingVO) mrvo.clone();
			mrvoLL.setCounterNo(mrvo.getCounterNoLL());
			mrvoLL.setMeterReading(mrvo.getMeterReadingLL());
			mrvoLL.setMeterTimeFrame(super.getActiveMeasurandCounterCode(mrvo
					.getInstallationId(), mrvo.getMeasurandIdLL(), anlConn));
			mrvoLL.setRecordType(this.getRecordType(mrvo.getMeasurandIdLL()));
		}

		// "S" forces the save of the main reading; "Y" was already turned into FORCE by
		// validateMeterValue.
		if ("S".equals(mrvo.getIgnoreValidation())) {
			mrvo.setSaveFlag("FORCE");
		}

		// A new synchronous wrapper is built on each call from the current configuration.
		MdmsServiceWrapper mdmsServiceWrapper = getMdmsSyncServiceWrapper();

		// Save the readings through the synchronous MDMS service
		validateReturnResult(mrvo, mdmsServiceWrapper.saveMeterReading(mrvo));

		// The LL reading is sent only after the main save succeeded. If the main save fails,
		// validateReturnResult throws and nothing is sent for LL. A failed LL save leaves the main
		// reading already stored.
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
		// The subquery finds the newest exported read date for the measurand id and the outer
		// query returns that date. The view is filtered on its own measurand_id column, with no
		// InstallationDB lookup, so the same id is bound at positions 1 and 2.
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

			// When there is no exported reading at all, the method throws LogicException rather
			// than returning an empty result.
			if (!rs.next()) {
				Vector v = new Vector(1);
				v.add("Det finns inga avläsningar för mätpunkten med id "
						+ measurandId + ".");
				throw new LogicException(v);
			}

			tmpStr = rs.getString(1);
			// A NULL date comes back as "", so callers get either a date string or "".
			readDate = rs.wasNull() ? "" : tmpStr;

			return readDate;
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			// Helper from a supertype that releases result set, statement and connection; it also
			// runs after the LogicException above.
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
		// Status 1 is the only success value. Any other status ends in a DAOException whose text
		// leaves out the service result. Annual consumption saves use this check, while reading
		// saves use validateReturnResult, which passes the service text on.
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
		// The endpoint is the plain concatenation of server URL, synchronous port and service
		// path, so the configured values must already contain separators such as ':' and '/'.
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
		// Uses the same server as the synchronous wrapper, but with the asynchronous port and the
		// message update service path. Annual consumption saves and calculateMeterReading use it.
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

		// With neither a measurand id nor a counter number there is nothing to query, and mrvo
		// comes back untouched.
		if (KSSUtil.isBlank(mrvo.getMeasurandId()) && KSSUtil.isBlank(mrvo.getCounterNo())) {
			// Nothing to look up
			return mrvo;
		}

		// The lookup runs only when the counter or the installation is missing. When the caller
		// gave an installation id, the InstallationDB lookup is restricted to it, which picks the
		// right row for a measurand linked to several installations.
		if (KSSUtil.isBlank(mrvo.getCounterNo())
				|| KSSUtil.isBlank(mrvo.getInstallationId())) {
			// Look up counter, meter and installation of the measurand
			if (StringUtil.isBlank(mrvo.getInstallationId())) {
				info = getMeasurandInfo(mrvo.getMeasurandId());
			} else {
				info = getMeasurandInfo(
						mrvo.getMeasurandId(), mrvo.getInstallationId());
			}

			// These values overwrite whatever the caller set for counter, meter and installation,
			// including a meter number that was already present.
			mrvo.setCounterNo(info.counterNo);
			mrvo.setMeterNo(info.meterId);
			mrvo.setInstallationId(info.instId);
		}

			StringBuffer buffer = new StringBuffer(150);
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			
			// Selects every exported row for the facility, meter and counter whose read date
			// equals the newest exported read date of that counter. Facility and meter are
			// compared as upper(column) = ?, so only bound values already in upper case can match;
			// the counter number is compared exactly.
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
			// Six binds: positions 1–3 feed the outer query and 4–6 repeat the same values for the
			// subquery. infoLogg relies on this exact order.
			stmt.setString(1, mrvo.getInstallationId());
			stmt.setString(2, mrvo.getMeterNo());
			stmt.setString(3, mrvo.getCounterNo());
			stmt.setString(4, mrvo.getInstallationId());
			stmt.setString(5, mrvo.getMeterNo());
			stmt.setString(6, mrvo.getCounterNo());

			// The timer covers only executeQuery; its elapsed time and the query with values
			// filled in are logged.
			TimerUtil.getInstance().startTimer("getLatestMeterReading");
			rs = stmt.executeQuery();
			long time = TimerUtil.getInstance().endTimer(
					"getLatestMeterReading");
			this.infoLogg(time, buff, mrvo.getInstallationId(), mrvo
					.getMeterNo(), mrvo.getCounterNo(), null);

			// Several rows can share the newest date. The first row is always copied, and later
			// rows overwrite it only when IS_START_READING is "Y". Example: rows N then Y end with
			// the Y row's values; rows Y then N keep the Y row.
			while (rs.next()) {
				if ((i == 0) || (rs.getString(1).equals("Y"))) {
					tmpstr = rs.getString(2);
					mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(3);
					// A NULL reading type becomes "A" on the VO, but tmpstr stays null, so the
					// name lookup below is skipped in that case.
					mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
					if (!StringUtil.isBlank(tmpstr)) {
						// The cached READING_TYPE_LIST map is keyed by reading type id; the name
						// of the matching entry becomes the displayed reading type.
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
					// Reactive energy counters (kVArh or VArh, in any case) report consumption "0"
					// instead of the annual consumption column.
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

			// The LL reading is looked up with the same SQL and the same installation and meter
			// number as the main reading; only the counter number changes.
			if ((mrvo.getMeasurandIdLL() != null)
					&& (!mrvo.getMeasurandIdLL().equals(""))) {
				// Only the counter number is taken from the LL lookup; meter and installation keep
				// the main measurand's values.
				if(KSSUtil.isBlank(mrvo.getCounterNoLL())) {
					// Look up the counter of the LL measurand
					info = getMeasurandInfo(mrvo.getMeasurandIdLL());
					mrvo.setCounterNoLL(info.counterNo);
				}

				stmt2 = conn.prepareStatement(buff);
				stmt2.setString(1, mrvo.getInstallationId());
				stmt2.setString(2, mrvo.getMeterNo());
				stmt2.setString(3, mrvo.getCounterNoLL());
				stmt2.setString(4, mrvo.getInstallationId());
				stmt2.setString(5, mrvo.getMeterNo());
				stmt2.setString(6, mrvo.getCounterNoLL());
				
				rs2 = stmt2.executeQuery();

				// Reset so the first LL row is copied, under the same start-reading rule as above.
				i = 0;
				while (rs2.next()) {

					if ((i == 0) || (rs2.getString(1).equals("Y"))) {

						// Only the reading and the consumption are copied for LL; date, type,
						// constant and capacity stay those of the main counter.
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
			// The variadic helper closes both result sets, both statements and then the
			// connection; entries are still null when the LL query was skipped.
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
		
		// Written both to the logger and to standard output.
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

			// The read date is compared with meter_read_dt by string equality, so the date
			// argument must use the same format as the view column.
			buff = "select m.IS_START_READING, "
					+ "m.meter_read_dt, m.id_reading_type, "
					+ "m.id_meter_reason, m.meter_reading "
					+ "from METER_reading_vw m "
					+ "where upper(m.meter_id) = ? "
					+ " AND upper(m.id_facility) = ? "
					+ " and m.counter_no = ? "
					+ " AND m.is_exported = 'Y' "
					+ " and m.meter_read_dt = ? ";

			// Looked up after the connection is opened. An unknown measurand leads to
			// DataNotFoundException below, and the connection is still closed in finally.
			MeasurandInfo info = getMeasurandInfo(measurandId);

			stmt = conn.prepareStatement(buff);
			if(info != null){
				stmt.setString(1, info.meterId);
				stmt.setString(2, info.instId);
				stmt.setString(3, info.counterNo);
			}else{
				throw new DataNotFoundException("measurandId=" + measurandId);
			}
			stmt.setString(4, date);

			rs = stmt.executeQuery();
			

			// Only the first matching row is read; i is still 0 here, so the copy block runs for
			// that row.
			if (rs.next()) {

				mrvo = new MeterReadingVO();
				mrvo.setMeasurandId(measurandId);

				if ((i == 0) || (rs.getString(1).equals("Y"))) {
					tmpstr = rs.getString(2);
					// The read date is reformatted. An invalid date from the view raises
					// NotValidDateException, which is caught below and wrapped as DAOException.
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
				// When no exported reading exists on exactly that date, a DataNotFoundException is
				// thrown carrying the meter number, measurand id and date.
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
		
		throw new LogicException("Not supported in MDMS version");
	}

	/**
	 * Builds the reading history of one measurand from fromDate onward, newest first. Each view
	 * row becomes a MeterReadingHistoryEntryVO, is matched to a case from caseConn by
	 * installation, network and date, and is then filtered by date and meter reason. caseConn
	 * belongs to the caller and is not closed; the three case statements are prepared lazily and
	 * closed in finally.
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
			// The lookup is restricted to the given installation. Its meter and counter are bound
			// below, while the facility filter uses installationID as passed.
			final MeasurandInfo info = getMeasurandInfo(measurandId, installationID );
			// Rows are sorted by date descending, then by is_start_reading descending within a
			// date. meter_read_dt is selected twice, so read date and created date get the same
			// value.
			final String selectSQL = new StringBuilder().append(" SELECT mr.meter_read_dt as reading, mr.id_reading_type, mr.meter_reading,") .append(      "  mr.id_meter_reason, mr.METER_CONST, mr.meter_read_dt as createdDate, mr.is_start_reading, ") .append(" mr.annual_cons, mr.NO_OF_DIGITS capacity, id_utility ") .append(" FROM METER_reading_vw mr WHERE upper(mr.id_facility) = ? ") .append(" and upper(mr.meter_id) = ? ") .append(" and mr.counter_no = ? ") .append(" and mr.meter_read_dt >= ? ") .append(" and mr.is_exported = 'Y'") .append(" ORDER BY reading DESC, mr.is_start_reading DESC").toString();
			stmt = meterConn.prepareStatement(selectSQL);
			stmt.setString(1, installationID);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, fromDate);
			rs = stmt.executeQuery();
			// Holds the previous row of this loop, which is the next later reading because rows
			// arrive newest first.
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
				// Reactive counters (kVArh, VArh) get annual consumption "0" whatever the view
				// holds.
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
				// The view has no columns for these fields, so they are set to "" rather than left
				// null.
				readingVO.setConsumption("");
				readingVO.setReadBy("");
				readingVO.setCreatedBy("");
				readingVO.setElegansTransferStatus("");
				readingVO.setForced("");
				// The case statement is prepared on the first row and reused after that;
				// clearParameters drops the previous row's binds before rebinding.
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
				// The date string from the view is compared with the case date formatted
				// yyyy-MM-dd, so a case is found only when the view returns dates in that form.
				pstmt.setString(3, readingVO.getReadDate());
				try
				{
					rs2 = pstmt.executeQuery();
					// Only the first case is used, which is the one with the lowest case type id
					// because of the ORDER BY.
					if (rs2.next())
					{
						tmpstr = rs2.getString(1);
						readingVO.setCaseInfoNameReason(rs2.wasNull() ? "" : tmpstr);
						tmpstr = rs2.getString(2);
						readingVO.setReadingCaseId(rs2.wasNull() ? "" : tmpstr);
						tmpstr = rs2.getString(3);
						readingVO.setReadingCaseTypeId(rs2.wasNull() ? "" : tmpstr);
						// For case type 6 the case link is removed again when invoice timestamp
						// 111 exists unsigned. The case id goes through Integer.parseInt, so a
						// non-numeric id throws NumberFormatException, which is not wrapped here.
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
							// For case type 15 the link is cleared in the same way when timestamp
							// 42 exists unsigned.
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
					// Closed for each row, so only one case result set is open at a time.
					rs2.close();
				}
				// When the later reading has meter reason "4", it takes this older reading's
				// constant and capacity. Example: rows D3 with reason 4 and then D2 give D3 the
				// constant and capacity of D2. This runs before the filters below, so it also
				// applies to readings those filters then leave out.
				if ((newerReading != null) && newerReading.getMeterReason().equalsIgnoreCase("4"))
				{
					newerReading.setConstant(readingVO.getConstant());
					newerReading.setCapacity(readingVO.getCapacity());
				}
				newerReading = readingVO;
				// A reading with reason "4" on fromDate and one with reason "5" on measToDate are
				// left out. When measToDate is set, readings after it are dropped too; otherwise
				// every remaining row is added.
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
					// formatStringToDate throws ParameterException for a bad date; the catch below
					// wraps it as DAOException.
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
			closeSocket(rs, rs2, invoiceTsRs, deActivateRs, stmt, pstmt, invoiceTsPstmt, deActivatePstmt, meterConn);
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
		// All problems are gathered before throwing, so a call with both arguments blank gets one
		// ParameterException holding two messages.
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
		// Returns the annual consumption of the newest exported reading on or before fromDate for
		// the facility, meter and counter. The subquery applies upper() to both sides, while the
		// outer filters need upper-case bound values.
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
			MeasurandInfo info = getMeasurandInfo(measurandId);

			connFty = ConnectionFactory.getFactory();
			meterConn = connFty.getConnection("MDMSMeterDB");
			stmt = meterConn.prepareStatement(selectSQL2);
			stmt.setString(1, info.instId);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, fromDate);
			rs = stmt.executeQuery();

			if (rs.next()) {
				String tmpstr = rs.getString(1);
				AnnualConsumptionVO consumption = new AnnualConsumptionVO();
				// NULL becomes "0". Otherwise everything after the first '.' is dropped without
				// rounding, so "1234.56" becomes "1234".
				consumption.setConsumption(rs.wasNull() ? "0" : tmpstr.split("\\.")[0]);
				consumption.setMeasurandId(measurandId);
				consumption.setFromDate(fromDate);
				return consumption;
			} else {
				// When no reading exists on or before the date, the method throws
				// DataNotFoundException rather than returning zero.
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
			// Reads from the view that carries each reading's previous reading. It keeps exported
			// rows at or before the read date that have the given meter reason, sorted newest
			// first, and only the first row is read.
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
			selectSQL.append(" ORDER BY m.METER_READ_DT DESC, m.id_meter_reason DESC ");
			pstmt = conn.prepareStatement(selectSQL.toString());
			// Looked up after the statement is prepared. Meter, counter and installation come from
			// InstallationDB; date and meter reason come from mrvo.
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
				// handleCapacityDigits drops any decimal part, so "1500.0" is stored as "1500";
				// NULL becomes "0".
				mrvo.setMeterReading(rs.wasNull() ? "0" : handleCapacityDigits(tmpstr));
				tmpstr = rs.getString(2);
				mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);
				// Uses isBlank rather than wasNull, so an empty previous reading also becomes "0",
				// which makes calculateConsumption report "0".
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
				// There is no NULL default here; handleCapacityDigits turns NULL into "".
				mrvo.setCapacity(handleCapacityDigits(tmpstr));
				tmpstr = rs.getString(8);
				// The same value fills both fields, and NULL gives "A" in both.
				mrvo.setReadingType(rs.wasNull() ? "A" : tmpstr);
				mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
				tmpstr = rs.getString(9);
				mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(10); 
				// readDt is replaced by the date actually found, which can be earlier than the
				// requested date.
				mrvo.setReadDt(rs.wasNull() ? "" : KSSUtil.formatDate(tmpstr));
				tmpstr = rs.getString(11);
				mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
				
				// Needs the meter reading, previous reading and capacity set just above, and is
				// reached only when a row was found.
				calculateConsumption(mrvo);
			}
			// Gets the annual consumption of the newest exported reading of this counter with no
			// date limit, so it can be later than the reading returned above. It runs even when
			// the first query found nothing.
			StringBuffer selectSQL2 = new StringBuffer();			
			selectSQL2.append(" select ac.annual_cons ");
			selectSQL2.append(" FROM METER_READING_VW ac");
			selectSQL2.append(" WHERE upper(ac.meter_id) = ? and ac.counter_no = ?");
			selectSQL2.append(" AND upper(ac.id_facility) = ? and ac.is_exported = 'Y'");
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
			// NULL becomes "0"; otherwise the decimal part is cut off.
			if (rs2.next()) {
				String tmpstr = rs2.getString(1);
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
		// With a blank previous reading no consumption can be derived, so "0" is set and the
		// method returns.
		if (StringUtil.isBlank(mrvo.getOldMeterReading())) {
			mrvo.setConsumption("0");
			return;
		} else {
			// parseDouble throws NumberFormatException for non-numeric text, and it is not caught
			// here.
			double prevValue = Double.parseDouble(mrvo.getOldMeterReading());
			// With a previous reading of 0, the consumption already on mrvo is kept, and only a
			// blank value is replaced with "0" at the end.
			if (prevValue != 0) {
				double value = Double.parseDouble(mrvo.getMeterReading());
				mrvo.setConsumption(String.valueOf(Math.round(value - prevValue)));
				// A new reading below the previous one is treated as a roll-over of a meter with
				// capacity digits. Example: previous 9990, new 20 and capacity 4 give -9970 first;
				// then 20 + 10^4 = 10020, and 10020 - 9990 gives "30".
				if (value < prevValue) {
					// the meter has rolled over its number of digits
					double capacity = Double.parseDouble(mrvo.getCapacity());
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
		// Keeps the integer part of a decimal string: "12.50" gives "12", and "7" stays "7".
		if (!StringUtil.isBlank(tmpstr) && tmpstr.contains(".")) {
			String[] digits = tmpstr.split("\\.");
			return digits[0];
		}
		// Null or blank input gives "", never null.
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
	
	/** Hämtar senaste exporterade startmätarställning för mätpunkten */
	@Override
	public MeterReadingVO getStartMeterReading(String measurandId) throws DAOException {
		Connection conn = null;
		PreparedStatement stmt=null;
		ResultSet rs=null;
		// Returned as a fresh, empty VO when no start reading exists.
		MeterReadingVO readingVO=new MeterReadingVO();
		try{
		
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			MeasurandInfo info = getMeasurandInfo(measurandId);
			
			// The subquery takes the newest exported start-reading date for the measurand_id
			// column and the counter. The outer query matches that date on meter and counter, so
			// measurandId is bound along with the looked-up meter and counter.
			String selectSQL = new StringBuilder()
			.append("SELECT")
			.append(" mr.is_start_reading, mr.meter_read_dt AS reading, mr.id_reading_type, mr.meter_reading, mr.id_meter_reason, mr.METER_CONST, mr.annual_cons,")
			.append(" mr.no_of_digits, mr.ID_METER_TIME_FRAME, mr.measurand_id")
			.append(" FROM")
			.append(" METER_reading_vw mr")
			.append(" WHERE")
			.append(" upper(mr.meter_id) = ? ")
			.append(" AND mr.counter_no = ?")
			.append(" AND mr.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw WHERE measurand_id = ?")
			.append(" AND counter_no = ? AND is_start_reading = 'Y' AND is_exported = 'Y' )")
			.append("AND mr.is_start_reading = 'Y'")
			.append("AND mr.is_exported = 'Y'")
			.toString();
			
			stmt = conn.prepareStatement(selectSQL);
			stmt.setString(1, info.meterId);
			stmt.setString(2, info.counterNo);
			stmt.setString(3, measurandId);
			stmt.setString(4, info.counterNo);
			rs=stmt.executeQuery();
	 
			// Only the first matching row is copied.
			if(rs.next()){
				String tmpstr;
				tmpstr=rs.getString(2);
				readingVO.setReadDt(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(3);
				readingVO.setReadingType(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(4);
				readingVO.setMeterReading(rs.wasNull()?"":tmpstr);
				
				// The annual consumption column fills both the consumption and the annual
				// consumption fields.
				tmpstr=rs.getString(7);
				readingVO.setConsumption(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				readingVO.setMeterReason(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(6);
				readingVO.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				readingVO.setAnnualConsumption(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(8);
				readingVO.setCapacity(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(9);
				readingVO.setSVKDesc(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(10);
				readingVO.setMeasurandId(rs.wasNull()?"":tmpstr);
			}
		
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
        } catch(ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt, conn);
		}

		return readingVO;
	}
	
	@Override
	public String getLatestAnnualConsumption(String measurandId) throws DAOException, LogicException, ParameterException, DataNotFoundException {
		// Returns only the consumption string of the full lookup, which is "0" for reactive
		// counters and for counter "2" with no readings.
		return getLatestAnnualConsumptionFull(measurandId).getConsumption();
	}

    @Override
    public void insertAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption) throws DAOException, ConstraintException, ParameterException {
    	// An insert is handled as an update: the value goes out through the same asynchronous
    	// service call.
    	updateAnnualConsumptionForMeasurand(measurandId, fromDate, annualConsumption);
    }

	@Override
	public MeterReadingVO getOldMeterReadings(MeterReadingVO mrvo) throws DAOException {
		MeterReadingVO readingVO=new MeterReadingVO();
		PreparedStatement stmt=null;
		ResultSet rs=null;
		Connection conn=null;
		try{
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");

			// Binding order: installation, meter and read date for the outer row, then
			// installation, meter and read date again for the subquery.
			String selectSQL =
			" SELECT m2.annual_cons, m2.meter_reading, m2.meter_const, m2.id_meter_reason, "
			+" m2.meter_reading_prev, m2.meter_read_dt_prev, m2.id_meter_time_frame, "
			+" m2.meter_const, m2.no_of_digits, m2.id_reading_type"
			+" FROM METER_READING_WITH_PREV_VW m2"
			+" WHERE upper(m2.id_facility) = ? "
			+" and upper(m2.meter_id) = ?"
			+" and m2.is_exported = 'Y'  "
			+" AND m2.id_meter_reason = 4 "
			+" AND m2.METER_READ_DT = ?"
			+" AND m2.meter_read_dt="
			+"(SELECT MAX(meter_read_dt)"
			+" FROM METER_READING_WITH_PREV_VW "
			+" WHERE upper(id_facility) = ?"
			+" and ? = upper(meter_id)"
			+" AND "
			+" meter_read_dt < ? "
			+" AND is_exported = 'Y' )";

			stmt = conn.prepareStatement(selectSQL);
			
			stmt.setString(1, mrvo.getInstallationId());
			stmt.setString(2, mrvo.getMeterNo());
			stmt.setString(3, mrvo.getReadDt());

			stmt.setString(4, mrvo.getInstallationId());
			stmt.setString(5, mrvo.getMeterNo());
			stmt.setString(6, mrvo.getReadDt());

			rs=stmt.executeQuery();
	 
			// Results are written into mrvo; NULL numeric columns become "0" and NULL text columns
			// "".
			if(rs.next()){
				String tmpstr;
				tmpstr=rs.getString(1);
				mrvo.setAnnualConsumption(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(2);
				mrvo.setMeterReading(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(3);
				mrvo.setConsumption(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(4);
				mrvo.setIdMeterReason(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				mrvo.setOldMeterReading(rs.wasNull()?"0":tmpstr);
				
				tmpstr=rs.getString(6);
				mrvo.setOldReadDt(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				mrvo.setSVKDesc(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(8);
				mrvo.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(9);
				mrvo.setCapacity(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(10);
				mrvo.setReadingType(rs.wasNull()?"":tmpstr);
			}
		
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
        } catch(ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt, conn);
		}
		return mrvo;
	}
	
    @Override
    public void updateAnnualConsumptionForMeasurand(String measurandId, String fromDate, String annualConsumption) throws DAOException, ConstraintException, ParameterException {
    	
		// Annual consumption goes through the asynchronous port, with a new wrapper built on each
		// call.
		MdmsServiceWrapper mdmsServiceWrapper = getMdmsASyncServiceWrapper();
		try
		{
			MeasurandInfo info = getMeasurandInfo(measurandId);
			MeterReadingVO mrvo = new MeterReadingVO();
			mrvo.setMeterNo(info.meterId);
			mrvo.setCounterNo(info.counterNo);
			mrvo.setAnnualConsumption(annualConsumption);
			mrvo.setInstallationId(info.instId);
			// The network sent is fixed to "UMA" regardless of the measurand.
			mrvo.setNetwork("UMA");
			mrvo.setReadDt(fromDate);
			handleServiceResponse(mdmsServiceWrapper.saveAnnualConsuption(mrvo));
		}
		catch(Exception e)
		{
			// Every failure, including the DAOException from handleServiceResponse, is wrapped in
			// a new DAOException, so the declared ConstraintException and ParameterException are
			// not thrown from here.
			throw new DAOException(e);    	
        }

    }

    @Override
    public void updateMeasurand(se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
    	//Anrop till MDMS WS saknas, metoden gör ingenting
    }

    @Override
    public void updateMeasurandToHourly(se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
    	//Anrop till MDMS WS saknas
    	throw new LogicException("Not supported in MDMS version");
    }

	/**
	 * Reads measurand details from the meter view in two steps: first the exported start reading
	 * of the meter and counter, then, if there is none, any exported row of the meter. Which
	 * fields get filled depends on the step that matched.
	 */
	@Override
	public EquipMeasurandVO getMeasurand(String measurandId) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		EquipMeasurandVO emvo=new EquipMeasurandVO();
		String tmpstr;
		Connection conn=null;
		
		try{
		
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			MeasurandInfo info = getMeasurandInfo(measurandId);
    		
    		// Start-reading row for the meter and counter; it supplies consumption, start reading
    		// and start date.
    		String selectSQL =
    		"   SELECT measurand_id," 
    		+"id_facility," 
    		+"         id_net_area," 
    		+"id_meter_time_frame," 
    		+"annual_cons," 
    		+"meter_reading," 
    		+"meter_read_dt"
    		+"  FROM METER_reading_with_prev_vw"
    		+" where upper(meter_id) = ? "
    		+" AND counter_no = ? "
    		+" and is_start_reading='Y' "
    		+" and is_exported = 'Y' ";
    		
    		pstmt = conn.prepareStatement(selectSQL);
    		pstmt.setString(1,info.meterId);
    		pstmt.setString(2,info.counterNo);
    		rs=pstmt.executeQuery();
	
    		// Only the first row is used.
    		if(rs.next()){
				tmpstr=rs.getString(1);
				emvo.setMeasurandId(rs.wasNull()?"":tmpstr);

				tmpstr=rs.getString(2);
				emvo.setInstallationId(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(3);
				emvo.setNetwork(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(4);
				emvo.setSvkCode(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				emvo.setConsumption(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(6);
				emvo.setStartReading(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				emvo.setStartDate(rs.wasNull()?"":tmpstr);
			}else{
				// The first statement and result set are closed by hand before the variables are
				// reused, so finally only has to close the second pair.
				rs.close();
				pstmt.close();
				// Fallback filtered on the meter alone, without the counter, so the first row
				// returned can belong to any counter of that meter.
				String hourlySQL =
				" SELECT measurand_id, "
				+" id_facility, "
				+" id_net_area, "
				+" id_meter_time_frame, "
				+" meter_const, no_of_digits,"
				+" id_utility"
				+" FROM METER_reading_vw"
				+" WHERE upper(meter_id) = ?"
				+"    AND is_exported = 'Y' ";
				
				pstmt = conn.prepareStatement(hourlySQL);
	    		pstmt.setString(1,info.meterId);
	    		rs=pstmt.executeQuery();
	    		
	    		// When neither query finds a row, the measurand is unknown to the meter view and
	    		// DataNotFoundException is thrown.
	    		if(!rs.next()){
	    		  throw new DataNotFoundException("Det finns ingen mätpunkt med id "+measurandId+".","Nyckelfel",this.getClass().getName()+".getMeasurand()","Mätvärdesdatabasen",new Object[0]);	
	    		}
				tmpstr=rs.getString(1);
				emvo.setMeasurandId(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(2);
				emvo.setInstallationId(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(3);
				emvo.setNetwork(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(4);
				emvo.setSvkCode(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(5);
				emvo.setCapacity(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(6);
				emvo.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString(7);
				emvo.setIdUtility(rs.wasNull()?"":tmpstr);
			}
		
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
        } catch(ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			closeSocket(rs, pstmt,conn);
		}
		return emvo;
	}
	
	/**
	 * Tells whether the installation on the network has any exported reading on or after
	 * readAfterDate, optionally leaving out some reading types. A count above zero gives true.
	 */
	@Override
	public boolean isReadAfterDate(String installationId, String network, String readAfterDate, String createDateToExclude,String[] readingTypesToExclude) throws ParameterException, LogicException, DAOException, DataNotFoundException {
		
		PreparedStatement stmt=null;
		ResultSet rs=null;
		MeterReadingVO readingVO=new MeterReadingVO();
		
		boolean isReadAfterDate=false;
		
		Connection conn = null;
        try{
                ConnectionFactory connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("MDMSMeterDB");
			
			StringBuffer buff = new StringBuffer(200);
		buff.append(" select count(*) ");
		buff.append(" from METER_reading_vw mr where");
		buff.append(" upper(mr.id_facility) = ? ");
		buff.append(" and mr.id_net_area = ? ");
		buff.append(" and mr.meter_read_dt >= ? ");
		buff.append(" and mr.is_exported = 'Y' ");
		
		// Excluded types are written into the SQL as quoted literals rather than placeholders, so
		// bind positions 1–3 below stay fixed. Example: {"B","S"} adds "not in ('B','S')", and a
		// null element becomes the text 'null'.
		if(readingTypesToExclude != null){
			buff.append(" and mr.ID_READING_TYPE not in (");
			for(int i=0; i<readingTypesToExclude.length; i++){
				// Enkla citattecken dubbleras så att värdet stannar inom SQL-strängen
				String s = readingTypesToExclude[i] == null ? null : readingTypesToExclude[i].replace("'", "''");
				buff.append("'").append(s).append("'");
				if(i!=readingTypesToExclude.length-1){
					buff.append(",");
				}
			}
			buff.append(") ");
		}
		
		buff.append(" order by  mr.meter_read_dt desc ");

        stmt = conn.prepareStatement(buff.toString());

			stmt.setString(1,installationId);
			stmt.setString(2,network);
			stmt.setString(3,readAfterDate);
			if(createDateToExclude!= null && ! createDateToExclude.equals("")){
				stmt.setString(4,createDateToExclude);
			}

			rs=stmt.executeQuery();
	 
			// count(*) returns one row, so true means at least one matching reading exists.
			if(rs.next()){
				int nr = rs.getInt(1);
				if(nr!=0){
					isReadAfterDate=true;
				}
			}
			
		
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+installationId+ "skulle hämtas från databasen.",sqlEx.getMessage(),this.getClass().getName()+".getMeterReadingsByInstallation()","Mätvärdesdatabasen",sqlEx);
		} catch(ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt, conn);
		}

		return isReadAfterDate;
	}
	
	/**
	 * Hämtar installationId, network, idUtility, svkCode, constant, capacity
	 */
	@Override
	public EquipMeasurandVO getMeasurand(EquipMeasurandVO emvo) throws DAOException {
		PreparedStatement stmt=null;
		ResultSet rs=null;
		Connection conn=null;
		try{	
			ConnectionFactory connFty=ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			
			// tar bort "-RADERAD" ur id_facility
			String sql = 
			"SELECT meter_id, " 
			  + " counter_no, "
			  + " replace(id_facility,'-RADERAD') id_facility, "
			  + " id_net_area, " +
			  		" id_utility, " 
			  + " id_meter_time_frame, "
			  + "meter_const, "
			  + " no_of_digits"
			  + "  FROM meter_reading_vw "
			  + " where upper(meter_id) = ? "
			  + " and counter_no = ? "
			  + " and upper(id_facility) like ? "
			  + " and is_exported = 'Y' "
			  + " and METER_READ_DT = (select max(METER_READ_DT) "
			  + " from meter_reading_vw m2 "
			  + " where upper(m2.meter_id) = ? "
			  + " and m2.counter_no = ? "
			  + " and m2.is_exported = 'Y' "
			  + " and upper(m2.id_facility) like ? "
			  +" ) ";

			// The installation id is matched with LIKE and a trailing %, so rows whose facility
			// only starts with it also match, such as one ending in "-RADERAD"; that suffix is
			// removed from the returned id_facility. The newest exported date among the matches is
			// chosen.
			MeasurandInfo info = getMeasurandInfo(emvo.getMeasurandId());
	    
			stmt=conn.prepareStatement(sql);
			stmt.setString(1, info.meterId);
			stmt.setString(2, info.counterNo);
			// Binds meter, counter and pattern for the outer query, then the same three for the
			// subquery.
			stmt.setString(3, info.instId + "%");
			stmt.setString(4, info.meterId);
			stmt.setString(5, info.counterNo);
			stmt.setString(6, info.instId + "%");
		
			rs=stmt.executeQuery();
	 
			String tmpstr;
			int i=0;
			// Only the first row is used; with no row, emvo comes back without changes.
			if(rs.next()){
				tmpstr=rs.getString("id_facility");
				emvo.setInstallationId(rs.wasNull()?"":tmpstr);

				tmpstr=rs.getString("id_net_area");
				emvo.setNetwork(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString("id_utility");
				emvo.setIdUtility(rs.wasNull()?"":tmpstr);
			
				tmpstr=rs.getString("id_meter_time_frame");
				emvo.setSvkCode(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString("meter_const");
				emvo.setConstant(rs.wasNull()?"":tmpstr);
				
				tmpstr=rs.getString("no_of_digits");
				// handleCapacityDigits cuts the decimal part and turns NULL into "".
				emvo.setCapacity(handleCapacityDigits(tmpstr));
			}
	
			
		} catch(SQLException sqlEx) {
			throw new DAOException(sqlEx);
			} catch(ConnectionFactoryException e) {
				throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt, conn);
		}

		return emvo;
	}
	
	@Override
	public HashMap getMeasurandConstantAndCapacity(String measurandId) throws DAOException, ParameterException {
		PreparedStatement stmt=null;
		ResultSet rs=null;
		HashMap retHash=new HashMap();
		Connection conn=null;
		ConnectionFactory connFty=null;

        try {
			// The measurand is resolved before the connection to MDMSMeterDB is opened.
			MeasurandInfo info = getMeasurandInfo(measurandId);
                connFty =  ConnectionFactory.getFactory();
                conn = connFty.getConnection("MDMSMeterDB");
	
    		    // There is no ORDER BY, so when several exported readings exist, constant and
    		    // capacity come from whichever row the database returns first.
    		    stmt=conn.prepareStatement(" select meter_const, no_of_digits from METER_reading_vw where upper(meter_id) = ? and counter_no = ? and is_exported = 'Y' ");
    		    stmt.setString(1,info.meterId);
			stmt.setString(2, info.counterNo);
    		    rs=stmt.executeQuery();
    
    		    // The map uses the keys "constant" and "capacity"; NULL columns become "".
    		    if(rs.next()){
    		    	String tmpstr = rs.getString(1);
    		    	retHash.put("constant",rs.wasNull()?"":tmpstr);
    
    		    	tmpstr = rs.getString(2);
    		    	retHash.put("capacity",rs.wasNull()?"":tmpstr);
    		    } else{
    		    	// Missing data is reported here as DAOException rather than
    		    	// DataNotFoundException.
    		    	throw new DAOException("Det finns ingen kapacitet och konstant på mätpunken "+ measurandId +".","Data not found", this.getClass().getName()+".getMeasurandConstantAndCapacity()","Mätvärdesdatabasen");
    		    }
		
		} catch(SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "+measurandId+ "skulle hämtas från databasen.",sqlEx.getMessage(),this.getClass().getName()+".getMeasurandConstantAndCapacity()","Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
                throw new DAOException(e);
		} finally{
			closeSocket(rs, stmt,conn);
		}

		return retHash;
	}

    /**
     * Fills reading type, previous reading, constant, capacity, previous date, annual consumption,
     * time frame and counter from the newest exported reading of the measurand, plus LL fields
     * when a row for the LL counter appears. Returns null when the measurand is unknown in
     * InstallationDB.
     */
    @Override
    public MeterReadingVO getMeasurand(MeterReadingVO meterReadingVO) throws DAOException {

        PreparedStatement stmt_mea = null;
        ResultSet rs = null;
        StringBuffer buff_mea = new StringBuffer(800);
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            // The connection is already open when this early return happens, and finally still
            // closes it.
            if (StringUtil.isBlank(meterReadingVO.getMeasurandId())) {
                return meterReadingVO;
            }
            // The subquery picks the newest exported date for the row's own meter, counter and
            // facility, so only rows on that date pass. The filters then narrow the rows to the
            // measurand's counter, meter and facility.
            buff_mea.append(" SELECT m.is_start_reading, m.id_reading_type, m.meter_reading, m.meter_const, m.no_of_digits, m.meter_read_dt mreaddt, m.annual_cons, m.id_meter_time_frame, m.counter_no ");
            buff_mea.append(" FROM meter_reading_vw m ");
            buff_mea.append(" WHERE m.meter_read_dt = (select max(meter_read_dt) from METER_reading_vw");
            buff_mea.append(" where upper(meter_id) = upper(m.meter_id) and counter_no = m.counter_no and upper(id_facility) = upper(m.id_facility) and is_exported = 'Y' ) ");
            buff_mea.append(" and m.counter_no = ? ");
            buff_mea.append(" and upper(m.meter_id) = ? ");
            buff_mea.append(" AND upper(m.id_facility) = ? ");
            buff_mea.append(" AND m.is_exported = 'Y' ");

            MeasurandInfo measurand = getMeasurandInfo(meterReadingVO.getMeasurandId());
            // A null LL id gives a null MeasurandInfo, which switches the LL branch off.
            MeasurandInfo measurandLL = getMeasurandInfo(meterReadingVO.getMeasurandIdLL());
            if (measurand != null) {
                stmt_mea = conn.prepareStatement(buff_mea.toString());
                stmt_mea.setString(1, measurand.counterNo);
                stmt_mea.setString(2, measurand.meterId);
                stmt_mea.setString(3, measurand.instId);
                TimerUtil.getInstance().startTimer("getMeasurand");
                rs = stmt_mea.executeQuery();
                TimerUtil.getInstance().endTimer("getMeasurand");
                while(rs.next()){
                    // A row is copied when it is a start reading or when the caller gave no
                    // counter number. The copy sets the counter number, so after the first copy
                    // only start-reading rows are copied. Example with a blank counter: rows N
                    // then Y end with the Y values.
                    if (measurand.counterNo.equals(rs.getString("counter_no")) && ("Y".equals(rs.getString("is_start_reading")) || StringUtil.isBlank(meterReadingVO.getCounterNo()))) {
                        meterReadingVO.setReadingType(rs.getString("id_reading_type"));
                        meterReadingVO.setOldMeterReading(rs.getString("meter_reading"));
                        meterReadingVO.setConstant(rs.getString("meter_const"));
                        meterReadingVO.setCapacity(rs.getString("no_of_digits"));
                        meterReadingVO.setOldReadDt(rs.getString("mreaddt"));
                        meterReadingVO.setAnnualConsumption(rs.getString("annual_cons"));
                        meterReadingVO.setSVKDesc(rs.getString("id_meter_time_frame"));
                        meterReadingVO.setCounterNo(rs.getString("counter_no"));
                    }
                    // The same rule applies for LL, keyed on the LL counter number.
                    if (measurandLL != null && measurandLL.counterNo.equals(rs.getString("counter_no")) && ("Y".equals(rs.getString("is_start_reading")) || StringUtil.isBlank(meterReadingVO.getCounterNoLL()))) {
                        meterReadingVO.setOldMeterReadingLL(rs.getString("meter_reading"));
                        meterReadingVO.setAnnualConsumptionLL(rs.getString("annual_cons"));
                        meterReadingVO.setSVKDescLL(rs.getString("id_meter_time_frame"));
                        meterReadingVO.setCounterNoLL(rs.getString("counter_no"));
                    }
                }
            } else {
                // An unknown measurand gives null, not the input VO.
                return null;
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när info om en " + "mätpunkt skulle hämtas.", sqlEx.getMessage(), this.getClass().getName() + ".getImportReading()", "ANLDB", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt_mea, conn);
        }

        return meterReadingVO;
    }

    @Override
    public boolean meterReadingExcist(String measurandId, String readDt) throws DAOException, ParameterException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            // Counts exported readings for the counter on exactly readDt; any count above zero
            // gives true.
            MeasurandInfo info = getMeasurandInfo(measurandId);
            stmt = conn.prepareStatement(" select count(*) from METER_reading_vw  where upper(meter_id) = ?  and upper(id_facility) = ?   and counter_no = ?  and meter_read_dt = ?  and is_exported = 'Y' ");
            stmt.setString(1, info.meterId);
            stmt.setString(2, info.instId);
            stmt.setString(3, info.counterNo);
            stmt.setString(4, readDt);

            rs = stmt.executeQuery();
            int count = 0;
            if (rs.next()) {
                count = rs.getInt(1);
            }
            if (count <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    @Override
    public void copyMeterReading(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException {
        throw new LogicException("Not supported in MDMS version");
    }

    /**
     * Lists measurands from the meter view for the optional filters installation, network and
     * measurand; results are added to the VO's own measurand collection.
     */
    @Override
    public MeasurandVO searchMeasurand(MeasurandVO mvo) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ConnectionFactory connFty = null;
        Connection conn = null;
        List<String> params = new ArrayList<String>();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            buff.append("SELECT measurand_id,id_facility,id_net_area,id_utility ");
            // "1 = 1" lets each optional filter be appended with "and" whether or not an earlier
            // filter was added.
            buff.append("FROM METER_READING_VW WHERE 1 = 1 AND is_exported = 'Y' ");
            if (mvo.getInstallationId() != null && !mvo.getInstallationId().equals("")) {
                buff.append(" and upper(id_facility) = ?");
                params.add(mvo.getInstallationId());
            }
            if (mvo.getNetwork() != null && !mvo.getNetwork().equals("")) {
                buff.append(" and id_net_area = ?");
                params.add(mvo.getNetwork());
            }
            if (mvo.getMeasurandId() != null && !mvo.getMeasurandId().equals("")) {
                MeasurandInfo info = getMeasurandInfo(mvo.getMeasurandId());
                buff.append(" and upper(meter_id) = ?");
                params.add(info.meterId);
                buff.append(" and counter_no = ?");
                params.add(info.counterNo);
            }

            stmt = conn.prepareStatement(buff.toString());
            // params holds the values in the order their placeholders were appended, so position p
            // + 1 matches each one.
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, params.get(p));
            }
            rset = stmt.executeQuery();
            MeasurandVO data = null;
            // The view has one row per exported reading and the query has no DISTINCT, so a
            // measurand appears once for each of its exported readings.
            while (rset.next()) {
                int i = 0;
                data = new MeasurandVO();
                i++;
                String tempstr = rset.getString(i);
                data.setMeasurandId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                data.setInstallationId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                data.setNetwork(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                data.setUtilityId(rset.wasNull() ? "" : tempstr);

                // Rows are appended to the caller's collection, which is not cleared first.
                mvo.getMeasurands().add(data);
            }

        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return mvo;
    }

    @Override
    public MeasurandVO getMeasurand(MeasurandVO mvo) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            // The measurand id on mvo is replaced below by the value from the first view row for
            // that meter and counter.
            MeasurandInfo info = getMeasurandInfo(mvo.getMeasurandId());

            buff.append("SELECT measurand_id,id_facility,id_net_area,id_utility");
            buff.append(" FROM METER_reading_vw WHERE upper(meter_id) = ? and counter_no = ? and is_exported = 'Y'");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, info.meterId);
            stmt.setString(2, info.counterNo);
            rset = stmt.executeQuery();

            if (rset.next()) {
                int i = 0;
                i++;
                String tempstr = rset.getString(i);
                mvo.setMeasurandId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                mvo.setInstallationId(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                mvo.setNetwork(rset.wasNull() ? "" : tempstr);
                i++;
                tempstr = rset.getString(i);
                mvo.setUtilityId(rset.wasNull() ? "" : tempstr);

            }

        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset, stmt, conn);
        }

        return mvo;
    }

    @Override
    public void deleteExportMeasurand(ExportMeasurandVO emvo) throws ParameterException, LogicException, DAOException {
        throw new LogicException("Not supported in MDMS version");
    }

    /**
     * Nothing is deleted, and callers get no error.
     */
    @Override
    public void deleteMeasurand(String measurandId) throws DAOException, LogicException, ParameterException {
    }

    @Override
    public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps) throws ParameterException, LogicException, DAOException {
    }

    @Override
    public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps, Integer capacityDecimal) throws ParameterException, LogicException, DAOException {
    }

    /**
     * These accessors work on fields inherited from the superclass; validateMeterValue calls
     * setUser with the external system name.
     */
    @Override
    public void setApplication(String App) {
        Application = App;
    }

    @Override
    public void setUser(String Usr) {
        User = Usr;
    }

    @Override
    public String getApplication() {
        return Application;
    }

    @Override
    public String getUser() {
        return User;
    }

    /**
     * Fills the VO from the exported reading on its read date for its installation and meter. The
     * counter number is not part of the filter, so the first row returned can belong to any
     * counter of the meter.
     */
    @Override
    public MeterReadingVO searchMeasurand(MeterReadingVO meterReadingVO) throws DAOException {
        PreparedStatement stmt_mea = null;
        ResultSet rset_mea = null;
        StringBuffer buff_mea = new StringBuffer(800);
        int i = 0;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            if (meterReadingVO.getMeasurandId() != null && !meterReadingVO.getMeasurandId().equals("")) {
                buff_mea.append(" SELECT m.id_reading_type, m.meter_reading,");
                buff_mea.append(" m.meter_const, m.no_of_digits, m.meter_read_dt mreaddt, m.ID_METER_REASON ");
                buff_mea.append(" FROM METER_reading_vw m");
                buff_mea.append(" WHERE m.meter_read_dt = ? ");
                buff_mea.append(" and upper(m.id_facility) = ?");
                buff_mea.append(" and upper(m.meter_id) = ? ");
                buff_mea.append(" and m.is_exported = 'Y' ");

                stmt_mea = conn.prepareStatement(buff_mea.toString());
                stmt_mea.setString(1, meterReadingVO.getReadDt());
                stmt_mea.setString(2, meterReadingVO.getInstallationId());
                stmt_mea.setString(3, meterReadingVO.getMeterNo());

                rset_mea = stmt_mea.executeQuery();

                if (rset_mea.next()) {
                    i = 0;
                    i++;
                    meterReadingVO.setReadingType(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setMeterReading(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setConstant(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setCapacity(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setReadDt(rset_mea.getString(i));
                    i++;
                    meterReadingVO.setIdMeterReason(rset_mea.getString(i));
                }
            }

            // The first result set and statement are closed before the variables are reused for
            // the LL query; finally closes the second pair.
            if (rset_mea != null) {
                rset_mea.close();
            }
            if (stmt_mea != null) {
                stmt_mea.close();
            }
            buff_mea = new StringBuffer(800);
            // The LL query uses the same date, installation and meter filters and copies the
            // reading of the first row as the LL reading.
            if (meterReadingVO.getMeasurandIdLL() != null && !meterReadingVO.getMeasurandIdLL().equals("")) {
                buff_mea.append(" SELECT m.meter_reading ");
                buff_mea.append(" FROM METER_reading_vw m ");
                buff_mea.append(" WHERE  m.meter_read_dt = ? ");
                buff_mea.append(" and upper(m.id_facility) = ?");
                buff_mea.append(" and upper(m.meter_id) = ? ");
                buff_mea.append(" and m.is_exported = 'Y' ");

                stmt_mea = conn.prepareStatement(buff_mea.toString());
                stmt_mea.setString(1, meterReadingVO.getReadDt());
                stmt_mea.setString(2, meterReadingVO.getInstallationId());
                stmt_mea.setString(3, meterReadingVO.getMeterNo());

                rset_mea = stmt_mea.executeQuery();

                if (rset_mea.next()) {
                    i = 0;
                    i++;
                    meterReadingVO.setMeterReadingLL(rset_mea.getString(i));
                }
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset_mea, stmt_mea, conn);
        }
        return meterReadingVO;
    }

    @Override
    public MeterReadingVO getStartMeterReadingByInstallationId(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");
            // Filters only on facility and read date, so the first exported row on that date is
            // taken whatever its start flag or counter.
            String sql = "select meter_id, counter_no, meter_read_dt, id_reading_type, meter_reading " + "from METER_reading_vw where upper(id_facility) = ? and meter_read_dt = ?" + " and is_exported = 'Y' ";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getReadDt());
            rs = stmt.executeQuery();
            if (rs.next()) {
                // The measurand id is found by mapping installation, meter and counter back
                // through InstallationDB, and is null when no measurand matches.
                mrvo.setMeasurandId(getMeasurandId(mrvo.getInstallationId(), rs.getString(1), rs.getString(2)));
                String tmpstr = rs.getString(3);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return mrvo;
    }

    @Override
    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");

            // Exact-date row from the view with previous-reading columns; is_start_reading is read
            // by name below.
            String selectSQL = " select m.meter_reading, m.Id_meter_reason, m.meter_reading_prev," + " m.meter_read_dt_prev, m.id_meter_time_frame, " + " m.meter_const, m.no_of_digits, " + " m.id_reading_type, " + " m.ID_READING_TYPE_PREV, " + " m.METER_READ_DT, " +
                    " m.is_start_reading, " + " to_char(m.registration_time, 'YYYY-MM-DD HH24:MI:SS') " +
                    " from METER_READING_WITH_PREV_VW m " + " where upper(m.id_facility) = ? " + " and upper(m.meter_id) = ? " + " and m.counter_no = ? " + " and m.METER_READ_DT = ? " + " and m.is_exported = 'Y' ";
            stmt = conn.prepareStatement(selectSQL);
            MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
            // For an unknown measurand, mrvo comes back unchanged, and the statement already
            // prepared is closed in finally.
            if (info == null) {
                return mrvo;
            }
            stmt.setString(1, info.instId);
            stmt.setString(2, info.meterId);
            // The counter number comes from mrvo rather than from the lookup, so the caller must
            // set it.
            stmt.setString(3, mrvo.getCounterNo());
            stmt.setString(4, mrvo.getReadDt());

            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
                tmpstr = rs.getString(9);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
                mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(12);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                // NVL comes from a supertype; the start flag is read by column name.
                mrvo.setStartReading(NVL(rs.getString("is_start_reading")));
            }

            // Annual consumption at the same date; NULL gives "0" and decimals are cut off.
            String selectSQL2 = " select m.annual_cons " + "    FROM METER_reading_vw m " + "   WHERE upper(m.id_facility) = ? " + " and upper(m.meter_id) = ? " + " and m.counter_no = ? " + " and m.METER_READ_DT = ? " + " and m.is_exported = 'Y' ";
            stmt2 = conn.prepareStatement(selectSQL2);

            stmt2.setString(1, info.instId);
            stmt2.setString(2, info.meterId);
            stmt2.setString(3, mrvo.getCounterNo());
            stmt2.setString(4, mrvo.getReadDt());

            rs2 = stmt2.executeQuery();
            if (rs2.next()) {
                String tmpstr = rs2.getString(1);
                mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : handleCapacityDigits(tmpstr));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, rs2, stmt, stmt2, conn);
        }
        return mrvo;
    }

	/**
	 * Reads the reading on the exact read date using meter and counter from mrvo, with no
	 * InstallationDB lookup and no facility filter. It then reads constant and capacity from the
	 * newest exported reading on or before that date.
	 */
	@Override
	public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo) throws DAOException {
	  PreparedStatement stmt = null;
	  PreparedStatement detailstmt = null;
	  PreparedStatement stmt2 = null;
	  ResultSet rs = null;
	  ResultSet detailrs = null;
      ResultSet rs2 = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");
	      
	      //SQL statements
	      String selectSQL = " SELECT m.meter_reading, m.annual_cons, m.id_meter_reason, m.meter_reading_prev," +
	 										" m.meter_read_dt_prev, m.id_meter_time_frame, m.id_reading_type, m.id_reading_type_prev," +
                      "  m.is_start_reading" +                      
	 										" FROM METER_reading_with_prev_vw m WHERE upper(m.meter_id) = ? and m.counter_no = ?" +
	 										" AND m.meter_read_dt = ?" +
	 										" AND m.is_exported = 'Y' "; 
	       
        // Constant and capacity come from the newest exported reading on or before the read date
        // for this meter and counter.
        String selectDetailsSql = " SELECT md.meter_const, md.no_of_digits FROM METER_reading_vw md" +
                        " WHERE upper(md.meter_id) = ? and md.counter_no = ?" +
                        " AND md.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw " +
                        " WHERE upper(meter_id) = upper(md.meter_id) and is_exported = 'Y' and counter_no = md.counter_no" +
                        " AND meter_read_dt <= ?) AND md.is_exported = 'Y' "; 
        
	    stmt = conn.prepareStatement(selectSQL); 
      stmt.setString(1,mrvo.getMeterNo());
	    stmt.setString(2,mrvo.getCounterNo());
	    stmt.setString(3, mrvo.getReadDt());
      
	    rs = stmt.executeQuery();

		  rs = stmt.executeQuery();
		  if(rs.next())
		  {
		  	String tmpstr = rs.getString(1);
		  	mrvo.setMeterReading(rs.wasNull()? "0" : tmpstr);
        	
		  	tmpstr = rs.getString(2);
		  	mrvo.setConsumption(rs.wasNull()? "0" : tmpstr);
        	 
		  	tmpstr = rs.getString(3);
		  	mrvo.setIdMeterReason(rs.wasNull()? "" : tmpstr);
        	 
		  	tmpstr = rs.getString(4);
		    mrvo.setOldMeterReading(rs.wasNull()? "0" : tmpstr);
        	
		    tmpstr = rs.getString(5);
		  	mrvo.setOldReadDt(rs.wasNull()? "" : tmpstr);
       	 
		  	tmpstr = rs.getString(6);
		  	mrvo.setSVKDesc(rs.wasNull()? "" : tmpstr);
       		
       		tmpstr = rs.getString(7);
        	mrvo.setReadingType(rs.wasNull()? "" : tmpstr);
        	mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
        	
        	tmpstr = rs.getString(8);
        	mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr );

        	tmpstr = rs.getString(9);
        	mrvo.setStartReading(rs.wasNull() ? "" : tmpstr );
        
        	
          // Details are fetched only when the reading itself was found.
          detailstmt = conn.prepareStatement(selectDetailsSql); 
          detailstmt.setString(1,mrvo.getMeterNo());
          detailstmt.setString(2,mrvo.getCounterNo());
          detailstmt.setString(3, mrvo.getReadDt());
          detailrs = detailstmt.executeQuery();
          if (detailrs.next()) {
              tmpstr = detailrs.getString(1);
                mrvo.setConstant(detailrs.wasNull()? "" : tmpstr);
             
                tmpstr = detailrs.getString(2);
                mrvo.setCapacity(detailrs.wasNull()? "" : tmpstr);
          }
		  }		
		  
		  return mrvo;
	  
	  } catch (SQLException sqlEx)  {			
			// Catch DB Error and throw non-recoverable DB error.
			throw new DAOException(sqlEx);     	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
      } finally {
			closeSocket(rs, rs2, stmt, stmt2, conn);
      } 
		
	  
	}

	/**
	 * Narrows the estimation's valid and plausible ranges for HL and LL so their lower bound
	 * becomes the latest reading whenever that reading lies inside the range. Example: a latest
	 * reading of 500 with a range of 400–600 moves the minimum to 500, while 700 leaves it as it
	 * is. insideInterval treats a blank bound as inside, so a blank range also gets the latest
	 * reading as its minimum.
	 */
	@Override
	public void validateNegativeConsumption(MeterReadingEstimationVO estimationVO, MeterReadingVO latestMrvo){
		// The HL bounds are touched only when the latest reading is not blank.
		if( latestMrvo.getMeterReading() != null && !latestMrvo.getMeterReading().equals("")){
			if(insideInterval(latestMrvo.getMeterReading(), estimationVO.getReadingMinValidValueHL(), estimationVO.getReadingMaxValidValueHL())){
				estimationVO.setReadingMinValidValueHL(latestMrvo.getMeterReading());
			}
			if(insideInterval(latestMrvo.getMeterReading(), estimationVO.getReadingMinValueHL(), estimationVO.getReadingMaxValueHL())){
				estimationVO.setReadingMinValueHL(latestMrvo.getMeterReading());
			}
		}
		// The same steps apply to the LL reading and the LL ranges.
		if( latestMrvo.getMeterReadingLL() != null && !latestMrvo.getMeterReadingLL().equals("")){
			if(insideInterval(latestMrvo.getMeterReadingLL(), estimationVO.getReadingMinValidValueLL(), estimationVO.getReadingMaxValidValueLL())){
				estimationVO.setReadingMinValidValueLL(latestMrvo.getMeterReadingLL());
			}
			if(insideInterval(latestMrvo.getMeterReadingLL(), estimationVO.getReadingMinValueLL(), estimationVO.getReadingMaxValueLL())){
				estimationVO.setReadingMinValueLL(latestMrvo.getMeterReadingLL());
			}
		}
	}

	@Override
	public MeterReadingVO getClosestBeforeCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");
	      
	      //SQL statements
	      String selectSQL = " SELECT m.meter_reading, m.annual_cons, m.id_meter_reason, m.meter_reading_prev," +
	 										" m.meter_read_dt_prev, m.id_meter_time_frame, m.meter_const, m.no_of_digits," +
	 										" m.id_reading_type FROM METER_reading_with_prev_vw m WHERE upper(m.id_facility) = ? and upper(m.meter_id) = ? " +
	 										" and m.counter_no = ? " +
	 										" AND m.meter_read_dt <= ? AND m.is_exported = 'Y' " + 
	 										" AND m.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_with_prev_vw" +
	 										" WHERE meter_read_dt <= ? AND upper(meter_id) = upper(m.meter_id) AND upper(id_facility) = upper(m.id_facility) and counter_no = m.counter_no and is_exported = 'Y' )";


	    stmt = conn.prepareStatement(selectSQL); 
	    stmt.setString(1,mrvo.getInstallationId());
	    stmt.setString(2,mrvo.getMeterNo());
      stmt.setString(3,mrvo.getCounterNo());
      stmt.setString(4, mrvo.getReadDt());
	    stmt.setString(5, mrvo.getReadDt());
	    
	    rs = stmt.executeQuery();
	    
		  if(rs.next())
		  {
		  	String tmpstr = rs.getString(1);
		  	mrvo.setMeterReading(rs.wasNull()? "0" : tmpstr);
		  	tmpstr = rs.getString(2);
		  	mrvo.setConsumption(rs.wasNull()? "0" : tmpstr);
		  	tmpstr = rs.getString(3);
		  	mrvo.setIdMeterReason(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(4);
		    mrvo.setOldMeterReading(rs.wasNull()? "0" : tmpstr);
		    tmpstr = rs.getString(5);
		  	mrvo.setOldReadDt(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(6);
		  	mrvo.setSVKDesc(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(7);
		  	mrvo.setConstant(rs.wasNull()? "" : tmpstr);
		  	tmpstr = rs.getString(8);
		  	mrvo.setCapacity(rs.wasNull()? "" : tmpstr);
        tmpstr = rs.getString(9);
        mrvo.setReadingType(rs.wasNull()? "" : tmpstr);
		  }
		  // The first statement is closed by hand, ignoring errors, so the variables can be reused
		  // for the annual consumption query; finally closes the second one.
		  try {
			if (rs != null) {
			    rs.close();
			}
		  } catch (Exception ignore) {
		  }
		  try {
			if (stmt != null) {
			    stmt.close();
			}
		  } catch (Exception ignore) {
		  }
		  
          // Annual consumption of the newest exported reading of the meter and counter, with no
          // date limit and no facility filter; NULL gives "0".
          String selectSQL2 = " SELECT ac.annual_cons FROM METER_reading_vw ac" +
	 			" WHERE (( upper(ac.meter_id) = ? and ac.counter_no = ? and ac.is_exported = 'Y' ) AND" + 
	 			"(ac.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw" +
	 			" WHERE upper(meter_id) = upper(ac.meter_id) and counter_no = ac.counter_no" +
	 			" and is_exported = 'Y'))) ";
		  
		  stmt = conn.prepareStatement(selectSQL2); 
		  stmt.setString(1,mrvo.getMeterNo());
		  stmt.setString(2,mrvo.getCounterNo());
		  
		  rs = stmt.executeQuery();
		  if(rs.next())
		  {
		  	String tmpstr = rs.getString(1);
	    	mrvo.setAnnualConsumption(rs.wasNull()? "0" :tmpstr);
		  }
	      
		  return mrvo;
	  } catch (SQLException sqlEx)  {			
			// Catch DB Error and throw non-recoverable DB error.
			throw new DAOException(sqlEx);     	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		} 
	 
	}

	//We do not delete data in MDMS
	@Override
	public void deleteMeterReading(String measurandId, String readDt, String readingType,
			String isStartReading) throws ParameterException, DAOException, LogicException {
	}

	@Override
	public void deleteMeterReadingForced(String measurandId, String readDt, String readingType,
			String isStartReading) throws ParameterException, DAOException, LogicException {
	}

	/**
	 * Returns all exported readings of the measurand on or after startDt. There is no ORDER BY, so
	 * the order is whatever the database returns.
	 */
	@Override
	public Collection getMeterReadings(String measurandId, String startDt)
			throws ParameterException, LogicException, DAOException, DataNotFoundException {
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  Collection coll = new Vector();
	  MeterReadingVO mrvo = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
		  String tmpstr;
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");

	      StringBuffer buff = new StringBuffer(150);
	      buff.append("select meter_id, counter_no, meter_read_dt, ");
	      buff.append("id_reading_type, id_meter_reason, meter_reading ");
	      buff.append("from METER_reading_vw ");
	      buff.append("where upper(id_facility) = ? ");
	      buff.append("and upper(meter_id) = ? ");
	      buff.append("and counter_no = ?  ");
	      buff.append("and meter_read_dt >= ?  ");
	      buff.append("and is_exported = 'Y' ");

	      MeasurandInfo info = getMeasurandInfo(measurandId);

	      stmt = conn.prepareStatement(buff.toString());
	      stmt.setString(1, info.instId);
	      stmt.setString(2,info.meterId);
	      stmt.setString(3,info.counterNo);
	      stmt.setString(4, startDt);

	      rs = stmt.executeQuery();

	      while (rs.next()) {
	        mrvo = new MeterReadingVO();
	        // The same installation, meter and counter are mapped back to a measurand id on every
	        // row, which costs one InstallationDB query per row.
	        mrvo.setMeasurandId(getMeasurandId(info.instId,info.meterId,info.counterNo));
        	
	        tmpstr = rs.getString(3);
	        mrvo.setReadDt(rs.wasNull() ? "" : tmpstr );
	        tmpstr = rs.getString(4);
	        mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
	        tmpstr = rs.getString(5);
	        mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
	        tmpstr = rs.getString(6);
        	mrvo.setMeterReading(rs.wasNull()? "" : tmpstr); 
        	 
	        coll.add(mrvo);
	      }
	      
	      
	  } catch (SQLException sqlEx)  {			
	    	// The message uses the measurand id of the last row built, or the argument when no row
	    	// was built yet.
	    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " 
	    			+ (mrvo != null ? mrvo.getMeasurandId() : measurandId)
			        + "skulle hämtas från databasen.",
			        sqlEx.getMessage(),
					getClass().getName() + ".getLatestMeterReading()",
			        "Mätvärdesdatabasen", sqlEx);    	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}

		return coll;	
	}

	@Override
	public Collection getMeterReadings(String measurandId, int numOfReadings)
			throws ParameterException, LogicException, DAOException, DataNotFoundException {
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  Collection coll = new Vector();
	  MeterReadingVO mrvo = null;
	  ConnectionFactory connFty = null;
	  Connection conn = null;
	  
	  try {
		  String tmpstr;
	      connFty = ConnectionFactory.getFactory();
	      conn =  connFty.getConnection("MDMSMeterDB");

	      StringBuffer buff = new StringBuffer(150);
	      buff.append("select meter_id, counter_no, meter_read_dt as read_dt, ");
	      buff.append("id_reading_type, id_meter_reason, meter_reading, id_reading_type ");
	      buff.append("from METER_reading_vw ");
	      buff.append("where upper(id_facility) = ? ");
	      buff.append("and upper(meter_id) = ? ");
	      buff.append("and counter_no = ?  ");
	      buff.append("and is_exported = 'Y'  ");
	      // Newest exported readings first; setMaxRows below caps the result at numOfReadings
	      // rows, and under JDBC 0 means no limit.
	      buff.append("order by read_dt desc ");
	      
	      MeasurandInfo info = getMeasurandInfo(measurandId);

	      stmt = conn.prepareStatement(buff.toString());
	      stmt.setString(1, info.instId);
	      stmt.setString(2,info.meterId);
	      stmt.setString(3,info.counterNo);
	      stmt.setMaxRows(numOfReadings);

	      rs = stmt.executeQuery();

	      while (rs.next()) {
	        mrvo = new MeterReadingVO();
	        mrvo.setMeasurandId(getMeasurandId(info.instId,info.meterId,info.counterNo));
        	
	        tmpstr = rs.getString(3);
	        mrvo.setReadDt(rs.wasNull() ? "" : tmpstr );
	        tmpstr = rs.getString(4);
	        mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
	        tmpstr = rs.getString(5);
	        mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
	        tmpstr = rs.getString(6);
        	mrvo.setMeterReading(rs.wasNull()? "" : tmpstr); 
        	tmpstr = rs.getString(7);
        	// Column 7 repeats id_reading_type, so this sets the same value again.
        	mrvo.setIdReadingType( rs.wasNull() ? "A" : tmpstr );
        	 
	        coll.add(mrvo);
	      }
	      
	      // Resets the row limit; the statement is closed in finally anyway.
	      stmt.setMaxRows(0);
	      
	  } catch (SQLException sqlEx)  {			
	    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " 
	    			+ (mrvo != null ? mrvo.getMeasurandId() : measurandId)
			        + "skulle hämtas från databasen.",
			        sqlEx.getMessage(),
					getClass().getName() + ".getMeterReadings()",
			        "Mätvärdesdatabasen", sqlEx);    	
	  } catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(rs, stmt, conn);
		}

		return coll;
	}
	
	/** Only readings of type B are handed to the estimation service; the empty estimation is always returned. */
	@Override
	public MeterReadingEstimationVO calculateMeterReading(MeterReadingVO mrvo)
	throws Exception
  {
    // Only readings of type "B" are passed to the asynchronous service, and the service response
    // is not checked.
    if(mrvo.getIdReadingType().equals("B")){
      getMdmsASyncServiceWrapper().calculateMeterReading(mrvo);
    }

    // READING_ESTIMATION_EMTPY is defined in a supertype.
    return READING_ESTIMATION_EMTPY;
  }

    @Override
    public MeterReadingEstimationVO calculateInBetween(MeterReadingVO mrvo) throws LogicException, DAOException {
        throw new LogicException("Not supported in MDMS version");
    }

  @Override
  public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(
      MeterReadingVO mrvo, String meterReadingType) throws DAOException
  {
    String selectSQL = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    StringBuffer query = new StringBuffer();
    ConnectionFactory connFty = null;
    Connection conn = null;     
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      // Newest exported reading strictly before mrvo's from-date, not its read date, with the
      // given reading type; only the first row is used.
      selectSQL = " SELECT mrvw.meter_reading, mrvw.meter_read_dt as read_dt, mrvw.id_reading_type"
          + " FROM METER_reading_vw mrvw"
          + " WHERE upper(mrvw.id_facility) = ? and upper(mrvw.meter_id) = ? and mrvw.counter_no = ? "
          + " AND mrvw.meter_read_dt < ? "
          + " AND mrvw.id_reading_type = ? "
          + " and mrvw.is_exported = 'Y' "
          + " ORDER BY read_dt DESC";
      // The lookup runs only when the installation is blank, and it then overwrites counter and
      // meter as well.
      if(StringUtil.isBlank(mrvo.getInstallationId())) {
              MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
              mrvo.setCounterNo(info.counterNo);
              mrvo.setMeterNo(info.meterId);
              mrvo.setInstallationId(info.instId);
      }
      pstmt = conn.prepareStatement(selectSQL);
      pstmt.setString(1, mrvo.getInstallationId());
      pstmt.setString(2, mrvo.getMeterNo());
      pstmt.setString(3, mrvo.getCounterNo());
      pstmt.setString(4, mrvo.getFromDt());
      pstmt.setString(5, meterReadingType);
      TimerUtil.getInstance().startTimer("getLatestMeterReadingBeforeDateAndByReadingType");
      rset = pstmt.executeQuery();
      TimerUtil.getInstance().endTimer("getLatestMeterReadingBeforeDateAndByReadingType");
      
      // The result goes into the old-reading fields; with no match they keep their earlier values.
      if (rset.next()) {
        String tmpstr = rset.getString(1);
        mrvo.setOldMeterReading(rset.wasNull() ? "0" : tmpstr);
        tmpstr = rset.getString(2);
        mrvo.setOldReadDt(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(3);
        mrvo.setOldReadingType(rset.wasNull() ? "" : tmpstr);
      }
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när datan för mätpunkten med id "
              + mrvo.getMeasurandId() + "skulle hämtas från databasen.",
          sqlEx.getMessage(), getClass().getName() + ".getMeterReadings()", "Mätvärdesdatabasen", sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      closeSocket(rset, pstmt, conn);
    }

    return mrvo;
  }

  /**
   * Returns the latest exported non-start reading of the measurand on readDate, plus LL reading
   * and consumption when an LL measurand is given.
   */
  @Override
  public MeterReadingVO getLatestStopMeterReading(String measurandId,
      String measurandIdLL, String readDate)
          throws DataNotFoundException, DAOException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement stmt2 = null;
    ResultSet rs2 = null;
    int i = 0;
    String selectSql = null;
    MeterReadingVO mrvo = new MeterReadingVO();
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      // readDate is bound twice: once for the exact date and once as the exclusive upper limit of
      // the subquery.
      selectSql = " SELECT m.meter_read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading,"
          + " m.annual_cons AS consumption,"
          + " m.is_start_reading, m.meter_const, m.no_of_digits"
          + " FROM METER_reading_vw m WHERE upper(m.meter_id) = ? and m.counter_no = ?"
          + " AND m.meter_read_dt = ? "
          + " AND upper(m.is_start_reading) != 'Y' AND m.is_exported = 'Y' "
          + " AND m.meter_read_dt="
          + "(SELECT MAX(meter_read_dt)"
          + " FROM METER_reading_vw"
          + " WHERE "
          + " upper(m.meter_id) = upper(meter_id) AND m.counter_no = counter_no"
          + " AND meter_read_dt < ?" + " AND is_exported = 'Y' )";

      stmt = conn.prepareStatement(selectSql);

      // Looked up after the statement is prepared; an unknown measurand gives an empty VO without
      // running the query.
      MeasurandInfo info = getMeasurandInfo(measurandId);
      if (info == null)
        return mrvo;

      stmt.setString(1, info.meterId);
      stmt.setString(2, info.counterNo);
      stmt.setString(3, readDate);
      stmt.setString(4, readDate);
      rs = stmt.executeQuery();
      if (rs.next()) {
        String tmpstr = rs.getString(1);
        mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(2);
        mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
        tmpstr = rs.getString(3);
        mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(4);
        mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(5);
        mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(6);
        mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(7);
        mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(8);
        mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
        mrvo.setMeasurandId(measurandId);
        // The LL lookup uses the same SQL with the LL measurand's own meter and counter.
        if ((measurandIdLL != null) && (!measurandIdLL.equals(""))) {
          // Populate the meter reading data from the LL Meter
          selectSql = " SELECT m.meter_read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading,"
              + " m.annual_cons AS consumption,"
              + " m.is_start_reading, m.meter_const, m.no_of_digits"
              + " FROM METER_reading_vw m WHERE upper(m.meter_id) = ? and m.counter_no = ?"
              + " AND m.meter_read_dt = ? "
              + " AND upper(m.is_start_reading) != 'Y' AND m.is_exported = 'Y' "
              + " AND m.meter_read_dt="
              + "(SELECT MAX(meter_read_dt)"
              + " FROM METER_reading_vw"
              + " WHERE "
              + " upper(m.meter_id) = upper(meter_id) AND m.counter_no = counter_no"
              + " AND meter_read_dt < ?" + " AND is_exported = 'Y' )";

          MeasurandInfo infoLL = getMeasurandInfo(measurandIdLL);
          stmt2 = conn.prepareStatement(selectSql);
          stmt2.setString(1, infoLL.meterId);
          stmt2.setString(2, infoLL.counterNo);
          stmt2.setString(3, readDate);
          stmt2.setString(4, readDate);
          rs2 = stmt2.executeQuery();
          if (rs2.next()) {
            String tmpstr1 = rs2.getString(4);
            mrvo.setMeterReadingLL(rs2.wasNull() ? "" : tmpstr1);

            tmpstr1 = rs2.getString(5);
            mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr1);
          }
        }
      } else {
        // If the main query finds no row, a DataNotFoundException is thrown.
        throw new DataNotFoundException("Data not found"
                + getClass().getName() + mrvo.getMeasurandId());
      }
    } catch (SQLException sqlEx) {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
        closeSocket(rs, rs2, stmt, stmt2, conn);        
    }
    return mrvo;
  }

  @Override
  public void saveMeterReading(MeterReadingVO mrvo, Integer capacityDecimal)
          throws ParameterException, LogicException, DAOException,
          UnreasonableMeterReadingException, Exception {
      // The capacity decimal is not used; the one-argument save does the work.
      saveMeterReading(mrvo);//not using capacity here
  }
  @Override
  public void saveMeterReading(MeterReadingVO mrvo)
    throws ParameterException, LogicException,
    UnreasonableMeterReadingException, DAOException, Exception      
  {      
    // Runs the same checks and meter number lookup as newMeterReading, but without the LL reading,
    // time frame, record type or the "S" force rule.
    validateMeterValue(mrvo);
    if(StringUtil.isBlank(mrvo.getMeterNo()))
      mrvo.setMeterNo(getMeterNumber(mrvo.getInstallationId(), mrvo.getMeasurandId()));
    
    MdmsServiceWrapper mdmsServiceWrapper = getMdmsSyncServiceWrapper();
    ServiceResponse serviceResponse = mdmsServiceWrapper.saveMeterReading(mrvo);
    validateReturnResult(mrvo, serviceResponse);
  }
   /**
   * @param mrvo
   * @param serviceResponse
   * @throws UnreasonableMeterReadingException
   */
  private void validateReturnResult(MeterReadingVO mrvo, ServiceResponse serviceResponse)
    throws UnreasonableMeterReadingException, DAOException
  {    
    // any status other than 1 is a failure
    if( serviceResponse.getStatus() != 1) {
        // Any status other than 1 fails, and the service result, cast to String, becomes the
        // DAOException text.
        String errorStr = (String) serviceResponse.getResult();
        throw new DAOException(errorStr);
    }
  }


  /*
   * This method is a very simple validation of the provided meter value. Only
   * performs basic validation according to below; Measurand id set, value
   * contains only digits.
   * 
   * @param - MeterReadingVO - The Meter reading value object @return - None
   */
  private void validateMeterValue(MeterReadingVO mrvo)
    throws ParameterException
  {
    // A null VO or a blank measurand id gives a ParameterException with a Swedish message.
    if ((mrvo == null) || (mrvo.getMeasurandId() == null)
            || (mrvo.getMeasurandId().equals("")))
    {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }
    try {
      // Integer.parseInt decides what passes: "00123" is accepted, while "12.5", null and values
      // above 2147483647 are rejected. parseInt also accepts an optional leading sign.
      Integer.parseInt(mrvo.getMeterReading());
    } catch (NumberFormatException nex) {
      throw new ParameterException("Mätarställningen får enbart innehålla siffror.");
    }
    
    // User responsible for this operation
    if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase(""))
      setUser(mrvo.getExternalSystemName());
    
    // fix the date if necessary
    FormatDate formatDate = new FormatDate();
    // FormatDate.formatDate returns null for a date it cannot handle, and that null is turned into
    // ParameterException. A blank date is left as it is.
    if ((mrvo.getReadDt() != null) && (!mrvo.getReadDt().equals(""))) {
      mrvo.setReadDt(formatDate.formatDate(mrvo.getReadDt()));
      if (mrvo.getReadDt() == null) {
        throw new ParameterException("Datumet för mätarställningen är felaktigt ifyllt.");
      }
    }
    // "Y" forces the save; newMeterReading also forces on "S".
    if (mrvo.getIgnoreValidation().equals("Y"))
      mrvo.setSaveFlag("FORCE");
    
  }

  /**
   * Returns every exported reading of the installation for all counters, newest first. Consumption
   * is computed from each row's previous reading, and the measurand id is mapped back through
   * InstallationDB.
   */
  @Override
  public Collection getAllMeterReadingsByInstallation(String installationId)
      throws ParameterException, LogicException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector meterReadings = new Vector();
    MeterReadingVO mr = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    String query = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      query = 
         new StringBuilder(" select m.meter_reading,  m.meter_read_dt,  m.id_reading_type,  m.id_meter_reason,  m.meter_reading_prev,  m.meter_read_dt_prev,")
                     .append("  m.id_reading_type_prev,  m.id_meter_time_frame,  m.meter_const,  m.no_of_digits,  m.counter_no,  m.meter_id,")
                     .append("  m.id_net_area,  TO_CHAR(m.registration_time, 'YYYY-MM-DD HH24:MI:SS') ")
                     .append(" from METER_READING_WITH_PREV_VW m where upper(m.id_facility) = ? ")
                     .append(" and m.IS_EXPORTED = 'Y'  ") 
                     .append(" order by m.meter_read_dt desc")
                     .toString();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, installationId);
      rs = stmt.executeQuery();      
      while (rs.next()) {
        mr = new MeterReadingVO();        
        int i = 0;
        String tmpstr = rs.getString(++i);
        mr.setMeterReading(rs.wasNull() ? "0" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        // Uses isBlank rather than wasNull, so an empty previous reading also becomes "0".
        mr.setOldMeterReading(StringUtil.isBlank(tmpstr) ? "0" : handleCapacityDigits(tmpstr));
        tmpstr = rs.getString(++i);
        mr.setOldReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setOldReadingType(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i); 
        mr.setSVKDesc(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setConstant(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setCapacity(handleCapacityDigits(tmpstr));
        tmpstr = rs.getString(++i);
        mr.setCounterNo(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setMeterNo(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setNetwork(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
        
        // Consumption comes from this row's reading, previous reading and capacity.
        calculateConsumption(mr);
        if(StringUtil.isBlank(mr.getConsumption()))
          mr.setConsumption("0");
        // One InstallationDB query per row, giving null when no measurand matches.
        mr.setMeasurandId(getMeasurandId(installationId, mr.getMeterNo(), mr.getCounterNo()));
        meterReadings.addElement(mr);
      }     
    } catch (SQLException sqlEx) {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
        closeSocket(rs, stmt, conn);
    }
    return meterReadings;
  }

  @Override
  public Collection getMeterReadingsByInstallation(MeterReadingVO mrvo)
          throws ParameterException, LogicException, DAOException,
          DataNotFoundException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector meterReadings = new Vector();
    MeterReadingVO mr = null;
    ConnectionFactory connFty = null;
    Connection conn = null; 
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      // All counters of the installation on the network that have a reading on exactly the read
      // date; the annual consumption column is returned as consumption.
      String selectSQL = " SELECT m.meter_read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading,"
          + " m.annual_cons AS consumption"
          + " FROM METER_reading_vw m WHERE upper(m.id_facility) = ?"
          + " AND m.id_net_area = ? "
          + " AND m.meter_read_dt = ? "
          + " AND m.is_exported = 'Y' ";

      stmt = conn.prepareStatement(selectSQL);
      stmt.setString(1, mrvo.getInstallationId());
      stmt.setString(2, mrvo.getNetwork());
      stmt.setString(3, mrvo.getReadDt());
      rs = stmt.executeQuery();
      while (rs.next()) {
        mr = new MeterReadingVO();
        String tmpstr = rs.getString(1);
        mr.setReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(2);
        mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
        tmpstr = rs.getString(3);
        mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(4);
        mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(5);
        mr.setConsumption(rs.wasNull() ? "" : tmpstr );
        meterReadings.addElement(mr);
      }
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när datan för mätpunkten med id "
              + mrvo.getMeasurandId() + "skulle hämtas från databasen.",
          sqlEx.getMessage(), getClass().getName()
              + ".getMeterReadingsByInstallation()", "Mätvärdesdatabasen", sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      closeSocket(rs, stmt, conn);
    }

    return meterReadings;
  }


  @Override
  public void validateMeterReading(MeterReadingVO mrvo, Connection anlConn)
      throws DAOException, LogicException, UnreasonableMeterReadingException
  {
  }

  /**
   * see {@link MeasurandDAO#getRemovedMeterReadingsForInstallation(String)}
   */
  @Override
  public List getRemovedMeterReadingsForInstallation(String installationId) throws DAOException
  {
    String selectSQL = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List removedMRList = new ArrayList();
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");

      // Returns every exported reading of the installation, newest first.
      selectSQL = " SELECT mr.meter_read_dt AS read_dt, mr.id_reading_type, mr.annual_cons AS consumption,"
              + " mr.meter_reading, mr.measurand_id AS mid_measurand"
              + " FROM METER_reading_vw mr"
              + " WHERE upper(id_facility)=? "
              + "  AND mr.is_exported = 'Y' "
              + " ORDER BY read_dt DESC";

      pstmt = conn.prepareStatement(selectSQL);
      pstmt.setString(1, installationId);

      rs = pstmt.executeQuery();

      while (rs.next()) {
        RemovedMeterReadingVO vo = new RemovedMeterReadingVO();
        vo.setMeasurandId(rs.getString("mid_measurand"));
        vo.setIdReadingType(rs.getString("id_reading_type"));
        if (StringUtil.isBlank(vo.getIdReadingType())) {
          vo.setIdReadingType("A");
        }
        vo.setInstallationId(installationId);
        // getLong returns 0 for SQL NULL, so a missing reading or consumption comes back as 0.
        vo.setMeterReading(rs.getLong("meter_reading"));
        // The read date is read as a timestamp rather than as a string, unlike in the other
        // methods.
        vo.setReadDt(rs.getTimestamp("read_dt"));
        vo.setConsumption(rs.getLong("consumption"));
        removedMRList.add(vo);
      }
      return removedMRList;
    } catch (SQLException sqlEx) {
      throw new DAOException(
              "Ett databasfel uppstod när borttagna mätarställningar för installation med id "
                      + installationId + " skulle hämtas från databasen.",
              sqlEx.getMessage(), getClass().getName()
                      + ".getRemovedMeterReadingsForInstallation()", "Mätvärdesdatabasen", sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
        closeSocket(rs, pstmt, conn);       
    }    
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

			// Exported readings of the installation on the network at or before the read date,
			// newest first.
			stmt = conn
					.prepareStatement(" SELECT  m.meter_read_dt as read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading, "
							+ "m.annual_cons, m.counter_no,  m.meter_id "
							+ " FROM METER_reading_vw m "
							+ "WHERE upper(m.id_facility) = ? AND m.id_net_area = ? AND m.meter_read_dt <= ? " + "aND m.is_exported = 'Y'  ORDER BY read_dt DESC");

			stmt.setString(1, mrvo.getInstallationId());
			stmt.setString(2, mrvo.getNetwork());
			stmt.setString(3, mrvo.getReadDt());
			rs = stmt.executeQuery();

			// Only the newest row fills mr; with no row, an empty VO comes back.
			if (rs.next()) {
				mr = new MeterReadingVO();

				String tmpstr = rs.getString(1);
				mr.setReadDt(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(2);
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

				// A second row on the same date is treated as the LL counter. The query has no
				// secondary sort, so which counter comes first on a shared date is not fixed by
				// it. Example: two rows dated 2021-03-01 for counters 1 and 2 give counter 2 as LL
				// when the database returns them in that order.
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

			closeSocket(rs, stmt, conn);
		}

		return mr;

	}

	/**
	 * Returns the newest exported reading of an installation between two dates, using the first
	 * one or two active measurands found through instConn. instConn belongs to the caller and is
	 * not closed.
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
			// Takes active rows only (end_date null), ordered by counter number; at most the first
			// two are used.
			sql.append("select meterno, counterno from anladm.info_inst_measurand iim ");
			sql.append("where ");
			sql.append("end_date is null ");
			sql.append("and installation_id=? and network=? ");
			sql.append("order by counterno ");
			stmt = instConn.prepareStatement(sql.toString());
			stmt.setString(1, installationId);
			stmt.setString(2, network);
			rs = stmt.executeQuery();
			if (!rs.next()) {
				throw new DataNotFoundException("Det finns inga mätpunkter för anläggning: " + installationId + ".", "Data not found",
						this.getClass().getName() + ".getMeterReading()", "Anläggningsdatabasen", new Object[0]);
			}

			MeasurandInfo measurand1 = new MeasurandInfo();
			MeasurandInfo measurand2 = new MeasurandInfo();
			measurand1.meterId = rs.getString("meterno");
			measurand1.counterNo = rs.getString("counterno");
			measurand1.instId = installationId;
			// A second active measurand is optional. When it is absent, its meterId stays null and
			// the SQL below gets a single counter filter.
			if (rs.next()) {
				measurand2.meterId = rs.getString("meterno");
				measurand2.counterNo = rs.getString("counterno");
				measurand2.instId = installationId;
			}

			// Closed by hand because stmt is reused for MDMSMeterDB; finally closes only the
			// second statement along with conn.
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
			sql.append("where ( m.is_exported = 'Y' and upper(m.id_facility) = ? and upper(m.meter_id) = ? and (m.counter_no = ? ");

			// Both counters are matched on measurand1's meter. The extra placeholder is added only
			// when there is a second measurand, which keeps the bind indexes below in step.
			if (measurand2.meterId != null) {
				sql.append("or m.counter_no = ?)) ");
			} else {
				sql.append(")) ");
			}

			// BETWEEN includes both fromDate and toDate.
			sql.append("and m.meter_read_dt between ? and ? ");
			sql.append(" order by read_dt desc, m.counter_no");

			// The timer covers only prepareStatement, not the query.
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

			// When no exported reading falls in the interval, a DataNotFoundException is thrown.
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
			if (StringUtil.isBlank(mrvo.getIdReadingType())) {
				mrvo.setIdReadingType("A");
			}
			mrvo.setIdMeterReason(NVL(rs.getString("id_meter_reason")));
			mrvo.setMeterReading(NVL(rs.getString("meter_reading")));
			mrvo.setMeasurandId(getMeasurandId(measurand1.instId, measurand1.meterId, measurand1.counterNo));
			// created_by is the literal 'wms' from the SQL.
			mrvo.setCreatedBy(rs.getString("created_by"));

			if (measurand2.meterId != null) {

				// The next row counts as the LL reading only when it has the same read date. Rows
				// are sorted by date and then by counter number as text, so on one date "1" comes
				// before "2", but "10" would come before "2".
				if (rs.next()) { // second measurand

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

	@Override
	public boolean isMeasurandReadInTimeSpan(String measurandId, String fromDate, String toDate) throws DAOException {

		// The quoted '?' is a reading-type literal, not a bind marker; JDBC ignores it, which
		// leaves eight placeholders. The subquery finds the newest exported date of type A, S or ?
		// between fromDate and toDate, and the outer query checks that such a row exists.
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

			// Binds installation, meter and counter for the outer query and again for the
			// subquery, then toDate as the upper limit and fromDate as the lower.
			MeasurandInfo info = getMeasurandInfo(measurandId);
			stmt.setString(1, info.instId);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, info.instId);
			stmt.setString(5, info.meterId);
			stmt.setString(6, info.counterNo);
			stmt.setString(7, toDate);
			stmt.setString(8, fromDate);

			TimerUtil.getInstance().startTimer("isMeasurandReadInTimeSpan sql");
			rs = stmt.executeQuery();
			TimerUtil.getInstance().endTimer("isMeasurandReadInTimeSpan sql");
			// True when at least one qualifying reading exists.
			return rs.next();
		}

		catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod när avläsning som beräknad avl beräknats på skulle hämtas. ",
					e.getMessage(), this.getClass().getName() + ".isMeasurandReadInTimeSpan()", "MATDB", e);
		}

		catch (Exception e) {
			// Any other exception is wrapped too, with the exception class name as detail.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() + ".isMeasurandReadInTimeSpan", e.getClass()
					.getName(), e.getMessage(), "MATDB", e);
		}

		finally {

			closeSocket(rs, stmt, conn);

		}

	}

	@Override
	public String getMeasurandDescription(String measurandId, String counterNo, Connection anlConn) throws DAOException {

		PreparedStatement stat = null;
		ResultSet rs = null;

		try {

			// Reads the counter description through the caller's connection by joining the counter
			// function table to the installation measurand; anlConn is not closed here.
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

			// When there is no description, the text "Räkneverk" followed by the counter number is
			// returned.
			return "Räkneverk " + counterNo;

		}

		catch (Exception e) {
			throw new DAOException("Fel uppstod när beskrivning för räkneverk: " + measurandId + " skulle hämtas", "", "", "",
					e);
		}

		finally {
			// Errors while closing are ignored, including a null rs or stat when preparing failed.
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

			// The meter reason and meter reading filters are added only when mrvo has them, and
			// the binds below follow the same conditions.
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

			// Placeholder 5 holds the reason or the reading, whichever is set alone; when both are
			// set, the reason goes to 5 and the reading to 6.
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
				
				mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);

				tmpstr = rs.getString(8);
				mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);

				tmpstr = rs.getString(9);
				mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);

				// Constant and capacity of the newest exported reading of this measurand_id up to
				// the read date; the meter is taken from mrvo, not from the lookup.
				String selectDetailsSql = " SELECT md.meter_const, md.no_of_digits FROM METER_reading_vw md"
						+ " WHERE md.is_exported = 'Y' and upper(md.meter_id) = ? AND "
						+ "md.meter_read_dt = (SELECT MAX(meter_read_dt) FROM METER_reading_vw"
						+ " WHERE  is_exported = 'Y' AND md.measurand_id = measurand_id";

				// For meter reason "4" the limit is strictly before the read date; otherwise it is
				// on or before it.
				if (mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")
						&& mrvo.getIdMeterReason().equals("4")) {

					selectDetailsSql += " AND meter_read_dt < ? )";
				}

				else {

					selectDetailsSql += " AND meter_read_dt <= ? )";
				}

				detailstmt = conn.prepareStatement(selectDetailsSql);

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

				// The first statement is closed as soon as its row has been read.
				pstmt.close();
				rs.close();

				// get the annual consumption of the latest reading up to the
				// read date
				String selectSQL2 = " SELECT ac.annual_cons FROM METER_reading_vw ac "
						+ " WHERE upper(ac.meter_id) = ? " + "   AND ac.is_exported = 'Y' " + " AND ac.meter_read_dt = (SELECT max(meter_read_dt)"
						+ " FROM METER_reading_vw WHERE is_exported = 'Y' AND measurand_id =  ac.measurand_id "
						+ " AND to_date(meter_read_dt,'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD')+1  )";

				// to_date(?)+1 combined with < covers the whole read date: "2020-05-10" allows
				// readings before 2020-05-11.
				pstmt2 = conn.prepareStatement(selectSQL2);
				pstmt2.setString(1, mrvo.getMeterNo());
				pstmt2.setString(2, mrvo.getReadDt());

				rs2 = pstmt2.executeQuery();

				if (rs2.next()) {
					tmpstr = rs2.getString(1);
					mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
				}

				// For a calculated reading (type "B"), the old reading is replaced by the newest
				// earlier reading that is not "B"; a NULL type on that row gives "A".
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
			// Any other exception gets the same Swedish message as an SQL error.
			BaseLogHandler.debug(getClass().getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
			throw new DAOException("Ett databasfel uppstod när ställning för mätpunkten med id " + mrvo.getMeasurandId()
					+ " skulle hämtas från databasen.", Ex.getMessage(), this.getClass().getName() + ".getCompleteMeterVO()",
					"Mätvärdesdatabasen", Ex);
		} finally {

			closeSocket(rs, detailrs, rs2, rs3, pstmt, detailstmt, pstmt2, pstmt3, conn);

		}

		return mrvo;
	}

	/**
	 * True because annual consumption is sent through the asynchronous MDMS service.
	 */
	@Override
	public boolean isAsyncronusAnnualConsumption() {
		return true;
	}

	@Override
	public AnnualConsumptionVO getLatestAnnualConsumptionFull(String measurandId)
		throws DAOException, LogicException, ParameterException, DataNotFoundException{

		PreparedStatement stmt = null;
		ResultSet rs = null;

		// A blank id is rejected before any lookup.
		if (measurandId==null || measurandId.equals("")) {
			Vector v = new Vector(1);
			v.add("Ingen mätpunkt angavs för att hämta årsförbrukning!");
			ParameterException pex = new ParameterException(v);
			throw pex;
		}

		ConnectionFactory connFty = null;
		Connection conn = null;
	    try {
			MeasurandInfo info = getMeasurandInfo(measurandId) ;		
					
	    	// Newest exported reading of the counter. The subquery repeats the three filters, so
	    	// binds 4–6 repeat 1–3.
	    	String selectSQL = "SELECT m.meter_id, " +
					"m.counter_no, " +
					"m.meter_read_dt, " +
					"m.annual_cons, " +
					"m.id_utility " +
					"FROM METER_READING_VW m " +
					"WHERE upper(m.id_facility) = ? " +	 // 1
					" AND upper(m.meter_id) = ? " +		 // 2
					" AND m.counter_no = ? " +			 // 3
					" AND m.is_exported = 'Y' " +
					" AND m.METER_READ_DT = " + // tar senaste avl.
   				    " (SELECT max(m2.METER_READ_DT) " +
				    " FROM METER_READING_VW m2" +
                    " WHERE upper(m2.id_facility) = ? " +  // 4
                    " AND upper(m2.meter_id) = ? " +	   // 5
				    " AND m2.is_exported = 'Y' " +

                    " AND m2.counter_no = ?)" 			   // 6
                    ;

			connFty = ConnectionFactory.getFactory();
    	    conn = connFty.getConnection("MDMSMeterDB");
    	    stmt = conn.prepareStatement( selectSQL );
			stmt.setString(1, info.instId);
			stmt.setString(2, info.meterId);
			stmt.setString(3, info.counterNo);
			stmt.setString(4, info.instId);
			stmt.setString(5, info.meterId);
			stmt.setString(6, info.counterNo);
			TimerUtil.getInstance().startTimer("getLatestAnnualConsumptionFull");
	    	rs = stmt.executeQuery();
			TimerUtil.getInstance().endTimer("getLatestAnnualConsumptionFull");
			if (rs.next()) {
				AnnualConsumptionVO latestConsumption = new AnnualConsumptionVO();
				// The id is mapped back from installation, meter and counter, so it can differ
				// from the argument.
				latestConsumption.setMeasurandId(getMeasurandId(info.instId, info.meterId, info.counterNo));
				String tmpstr = rs.getString(3);
				latestConsumption.setFromDate((rs.wasNull() ? "" : tmpstr));
				String idUtility = rs.getString("id_utility");
				// Reactive counters report "0".
				if ("kVArh".equalsIgnoreCase(idUtility) || "VArh".equalsIgnoreCase(idUtility)) {
					latestConsumption.setConsumption("0");
				} else {
					tmpstr = rs.getString(4);
					// NULL gives ""; otherwise the decimal part is cut off.
					latestConsumption.setConsumption((rs.wasNull() ? "" : tmpstr.split("\\.")[0]));
				}
			
				return latestConsumption;
			} else {
				// With no reading at all, counter number "2" gives consumption "0", and any other
				// counter gives DataNotFoundException.
				if (info.counterNo.equals("2")) { 
					// No reading, OK then there is no consumption for reactiv -> 0
					AnnualConsumptionVO latestConsumption = new AnnualConsumptionVO();
					latestConsumption.setMeasurandId(measurandId);
					latestConsumption.setConsumption("0");
					return latestConsumption;
				} else {
					throw new DataNotFoundException("MeterNo:" + info.meterId + " CounterNo:" + info.counterNo);
				}			
			}
		
		} catch (SQLException sqlEx) {
 	    	throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
    	} finally {
	    	closeSocket(rs, stmt, conn);
    	}
	}

	@Override
	public long getTotalLatestAnnualConsumption(String installationId, String networkId) throws DAOException {
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;

		
	    ConnectionFactory connFty = null;
	    Connection conn = null;
	    try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MDMSMeterDB");
			// One row per distinct measurand id of the installation on the network.
			String sql = " SELECT DISTINCT m.id_facility, m.id_net_area, m.measurand_id" +
					" FROM METER_reading_vw m" +
					" WHERE upper(m.id_facility) = ? " +
					" AND m.id_net_area = ? " +  
					"  AND m.is_exported = 'Y' ";
	    	pstmt = conn.prepareStatement( sql );
			pstmt.setString(1, installationId);
			pstmt.setString(2, networkId);		
			rs = pstmt.executeQuery();

			long totalConsumption = 0;
			while (rs.next()) {
				// Each measurand is looked up with its own connections while this result set is
				// still open, and a blank consumption is skipped. Example: 1200, "0" for a
				// reactive counter and 350 add up to 1550.
				AnnualConsumptionVO acvo = getLatestAnnualConsumptionFull(rs.getString(3));
				if (acvo!=null && !acvo.getConsumption().equals("")) {
					totalConsumption += Long.parseLong(acvo.getConsumption());
				}			
			}
			return totalConsumption;
	    } catch (SQLException sqlEx) {
	    	throw new DAOException(sqlEx);
	    } catch (DataNotFoundException dnfEx) {
	    	// A DataNotFoundException for any one measurand aborts the whole sum and becomes a
	    	// DAOException.
	    	throw new DAOException(dnfEx);
        } catch (LogicException lEx) {
            throw new DAOException(lEx);
	    } catch (ParameterException pEx) {
	    	throw new DAOException(pEx);
	    } catch (ConnectionFactoryException e) {
    		throw new DAOException(e);
	    } finally {
	        closeSocket(rs, pstmt, conn);
	    }
	}
	
	@Override
	public void recalculateMeterReading(String measurandId, String date) throws DAOException, ConstraintException {
        throw new LogicException("Not supported in MDMS version");		
	}
	
	@Override
	public MeterReadingVO  getLatestStartMeterReading(String measurandId)
		throws ParameterException, LogicException, DAOException, DataNotFoundException{

       
        PreparedStatement stmt = null;
	    ResultSet rs = null;
	    MeterReadingVO mrvo = null;

	    ConnectionFactory connFty = null;
	    Connection conn = null;
	    try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("MDMSMeterDB");
                // Finds the newest exported start reading for each measurand_id. The loop keeps
                // the last row, so when several measurands share meter and counter, the last row
                // returned wins. With no row, mrvo stays null.
                String selectSQL = " SELECT m.measurand_id, m.meter_read_dt AS read_date," +
                        " m.id_reading_type," +
                        " m.id_meter_reason," +
                        " m.meter_reading," +
                        " m.annual_cons," +
                        " m.is_start_reading" +
                        " FROM METER_reading_vw m" +
                        " WHERE upper(m.meter_id) = ? and m.counter_no = ? and m.is_exported = 'Y' " +
                        " AND m.is_start_reading = 'Y'" +
                        " AND m.meter_read_dt = (SELECT MAX(meter_read_dt)" +
                        " FROM METER_reading_vw" +
                        " WHERE is_exported = 'Y' AND measurand_id = m.measurand_id" +
                        " AND is_start_reading = 'Y') " ;
               
	    		stmt = conn.prepareStatement( selectSQL );
                MeasurandInfo info = getMeasurandInfo(measurandId);
                stmt.setString(1,info.meterId);
                stmt.setString(2,info.counterNo);
                rs = stmt.executeQuery();
                while (rs.next()) {
					mrvo = new MeterReadingVO();
					String tmpstr = null;
					tmpstr = rs.getString(1);
					mrvo.setMeasurandId((rs.wasNull() ? "" : tmpstr));

                    tmpstr = rs.getString(2);
					mrvo.setReadDt((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(3);
					mrvo.setIdReadingType((rs.wasNull() ? "A" : tmpstr));
                    tmpstr = rs.getString(4);
					mrvo.setIdMeterReason((rs.wasNull() ? "" : tmpstr));
					tmpstr = rs.getString(5);
                    mrvo.setMeterReading((rs.wasNull() ? "" : tmpstr));
                    tmpstr = rs.getString(6);
                    mrvo.setConsumption((rs.wasNull() ? "" : tmpstr));
					tmpstr = rs.getString(7);
					mrvo.setReadBy((rs.wasNull() ? "" : tmpstr));
				}
				return mrvo;
	    } catch (SQLException sqlEx) {
	    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " + measurandId +
                                                                                "skulle hämtas från databasen.",
	    			sqlEx.getMessage(), getClass().getName() + ".getLatestMeterReading()", "Mätvärdesdatabasen", sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
	    } finally {
	    	closeSocket(rs, stmt, conn);
	    }
	}

	@Override
	public String getMeasurandCounterCodeByEndDate(String installationId, String measurandId, String date, Connection conn) throws DAOException {
        // Delegates to getMeasurandCounterCode, which returns "" in this class.
        return getMeasurandCounterCode(installationId, measurandId, date, "END_DATE", conn);
    }

	/**
	 * Returns "" whatever the arguments.
	 */
	public String getMeasurandCounterCode(String installationId, String measurandId, String date, String dateType, Connection conn) throws DAOException {
		return "";
	}
	
	@Override
	public String getMeasurandCounterCodeByStartDate(String InstallationId, String measurandId, String date, Connection conn) throws DAOException {
		return "";
	}

	@Override
	public String getMeasurandCounterCodeByDate(String InstallationId, String measurandId, String date, Connection conn) throws DAOException {
        return "";
    }

	/**
	 * Returns ""; newMeterReading calls the superclass version instead to get a time frame.
	 */
	@Override
	public String getActiveMeasurandCounterCode(String InstallationId, String measurandId, Connection conn) throws DAOException {
		return "";
	}

	@Override
	public boolean isReaktivMeasurand(String measurandId) throws DAOException {
		PreparedStatement pstmt = null;
	    ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		
	    boolean isReaktiv = false;

	    ConnectionFactory connFty = null;
	    Connection conn = null;
	    try {
	    	connFty = ConnectionFactory.getFactory();
	    	// Reads InstallationDB directly. A measurand counts as reactive when its counter unit
	    	// contains "VAR" in any case, such as "kVArh".
	    	conn = connFty.getConnection("InstallationDB");	
	    	buff.append("select F.MEASURAND_UNIT ");
			buff.append("  from ANLADM.INFO_INST_MEASURAND i, anladm.info_function_counter f ");
			buff.append(" where F.COUNTERNO = I.COUNTERNO ");
			buff.append("   and F.FUNCTION_ID = I.FUNCTION_ID ");
			buff.append("   and UPPER(F.MEASURAND_UNIT) like '%VAR%' ");
			buff.append("   and i.INSTALLATION_ID = ? ");
			buff.append("   and i.METERNO = ? ");
			buff.append("   and i.COUNTERNO = ? ");
			pstmt = conn.prepareStatement(buff.toString());
			MeasurandInfo info = getMeasurandInfo(measurandId);

			// An unknown measurand gives false without running the query.
			if (info != null) {
				pstmt.setString(1, info.instId);
				pstmt.setString(2,info.meterId);
				pstmt.setString(3,info.counterNo);
			
				rset = pstmt.executeQuery();
				if(rset.next()) isReaktiv = true;
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so the caller gets false.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, e);			
	    } finally {
	    	closeSocket(rset, pstmt, conn);
	    }
	    return isReaktiv;
	}

    @Override
    public void savePreCalculatedMeterReading(MeterReadingVO changedReading) throws DAOException, LogicException {
        throw new LogicException("Not supported in MDMS version");
     }

	@Override
	public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId,  String fromDate) throws DAOException, DataNotFoundException, ParameterException {
        Vector errvec = new Vector(2);
        // Messages are collected and thrown together in one ParameterException.
        if (measurandId==null || measurandId.equals(""))
            errvec.add("Ingen mätpunkt angavs för att hämta årsförbrukning!");
        if (fromDate==null || fromDate.equals("")) {
            errvec.add("Inget fråndatum angavs för att hämta årsförbrukning!");
        try {
            KSSUtil.formatStringToDate(fromDate);
        } catch (ParameterException pe) {
		      errvec.add("Fråndatumet " + fromDate+ " är inget datum.");
        }
        }

        if (!errvec.isEmpty()) {
        	throw new ParameterException(errvec);
        }




        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Newest exported reading on or before fromDate; only the first row is read.
        String selectSQL2 = " SELECT mr.annual_cons, " +
                "        mr.meter_read_dt as read_dt " +
                "  FROM METER_reading_vw mr " +

                "  WHERE upper(mr.id_facility) = ? " +   // 1
                "    AND upper(mr.meter_id) = ? " +      // 2
                "    AND mr.counter_no = ? " +           // 3
                "    AND mr.meter_read_dt <= ? " +        // 4
				"    AND mr.is_exported = 'Y' "+
                "  ORDER BY mr.meter_read_dt desc ";

        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");
            stmt = conn.prepareStatement( selectSQL2 );
            MeasurandInfo info = getMeasurandInfo(measurandId);
            stmt.setString(1,info.instId);
            stmt.setString(2,info.meterId);
            stmt.setString(3,info.counterNo);

			stmt.setString(4, fromDate);
			rs = stmt.executeQuery();
            if (rs.next()) {
				String tmpstr = rs.getString(1);
                String maxfromdate = rs.getString(2);
				AnnualConsumptionVO consumption = new AnnualConsumptionVO();

				// Unlike getAnnualConsumptionForMeasurandIdAndDate, this keeps the decimals; NULL
				// becomes "0".
				consumption.setConsumption(tmpstr == null ? "0" : tmpstr);
                consumption.setMeasurandId(measurandId);
                // The from-date returned is the date of the reading found, not the requested date.
                consumption.setFromDate(maxfromdate);
				return consumption;
            } else {
                DataNotFoundException dnfex = new DataNotFoundException(
                "Det finns ingen årsförbrukning för mätpunkten med id " + measurandId + " på datumet " + fromDate + ".",
                "Nyckelfel", getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
                "Mätvärdesdatabasen", new Object[0]);
                throw dnfex;
			}
		} catch (SQLException sqlEx) {
 	    	throw new DAOException(sqlEx);
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
    	} finally {
	    	closeSocket(rs, stmt, conn);
    	}
	}

	@Override
	public void savePreCalculatedAnnualConsumption(MeterReadingVO changedReading) throws DAOException, LogicException {
        throw new LogicException("Not supported in MDMS version");
     }

	@Override
	public void calculateAnnualConsumption(CompositeExportMeasurandVO measurandVO) throws DAOException, ConstraintException {
		throw new LogicException("Not supported in MDMS version");
	}

	/**
	 * Populate the input CompositeExportMeasurandVO with the following
	 * information: prevMeterReadingDate, prevType, prevMeterReading,
	 * consumption, constant, capacity
	 */
	@Override
	public CompositeExportMeasurandVO populateMeasurandInfo(CompositeExportMeasurandVO measurand) throws DAOException {
		// Latest exported reading of type A, S or ? for each measurand_id, or rows with no date;
		// id_meter_time_frame is selected but not read.
		String selectSQL = " SELECT m.meter_read_dt," +
		  				   		   " m.id_reading_type," +
		                           " m.meter_reading," +
                                   " m.annual_cons," +
		                           " m.meter_const," +
                                   " m.no_of_digits," +
                                   " m.id_meter_time_frame" +
								   " FROM METER_reading_vw m" +

						 " WHERE  (m.meter_read_dt=(SELECT MAX(meter_read_dt) "+
						 				"FROM METER_reading_vw WHERE m.measurand_id=measurand_id AND is_exported = 'Y' AND id_reading_type IN ('A','S','?') ) OR m.meter_read_dt IS NULL)"+
						 " AND upper(m.meter_id) = ? and m.counter_no = ?" +
						 " AND m.is_exported = 'Y' ";
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection( "MDMSMeterDB" );
			// Counts columns so each ++i reads the next one.
			int i = 0; // used for counting column numbers

			pstmt = conn.prepareStatement( selectSQL );
			pstmt.clearParameters();
			MeasurandInfo info = getMeasurandInfo(measurand.getMeasurandId());
			
			pstmt.setString(1, info.meterId);
			pstmt.setString(2,info.counterNo);
		
			rs = pstmt.executeQuery();

			if ( rs.next() ) {
				measurand.setPrevMeterReadingDate( rs.getString( ++i ) );
				measurand.setPrevType( rs.getString( ++i ) );
				measurand.setPrevMeterReading( rs.getString( ++i ) );
				measurand.setConsumption( rs.getString( ++i ) );
				measurand.setConstant( rs.getString( ++i ) );
				measurand.setCapacity( rs.getString( ++i ) );
			} else {
				// A missing row is raised as SQLException so the catch below logs it and wraps it
				// as DAOException.
				throw new SQLException( getClass().getName()
				+ ".populateMeasurandInfo - Could not found measurand for measurandid "
				+ measurand.getMeasurandId() );
			}
		} catch ( SQLException e ) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
			throw new DAOException( e );
		} catch ( ConnectionFactoryException e ) {
		BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);
		throw new DAOException( e );
		} finally {
			closeSocket( rs, pstmt, conn );
		}
		return measurand;
	}

	/**
	 * Ad hoc entry point that runs one annual consumption lookup with fixed arguments and prints
	 * the result; errors are only logged.
	 */
	public static void main(String[] args) {		
	    try {
			MeasurandDAO dao = new MDMSMeasurandDAO();	
			AnnualConsumptionVO aVO = dao.getAnnualConsumptionForMeasurandIdAndDate("5225930","2000-01-01");
			System.out.println("Truduu: " + aVO.getConsumption());
	    } catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", false, e);			
	    } 
	}
	
	/**
	 * Opens a connection straight through DriverManager with fixed settings instead of
	 * ConnectionFactory. Errors print a stack trace and null is returned; the caller owns the
	 * connection and must close it.
	 */
	public Connection getConnection() {
	 	Connection  matConn = null;
	 	
		BaseLogHandler.debug("se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO", true, "Begin...");  
		try {
				Class.forName("oracle.jdbc.driver.OracleDriver");
				matConn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:DEVMEA", "MDMS", "<db-password>");
		} catch (ClassNotFoundException e) {
		    e.printStackTrace();
		} catch (SQLException e) {
		  e.printStackTrace();
		}
		
		return matConn;
	}

    /**
     * A blank value or bound counts as inside. When max > min the range is min..max inclusive;
     * otherwise it wraps around, so 60–40 accepts 70 and 30 but not 50. With min == max every
     * value is inside. parseInt throws for non-integer text.
     */
    private boolean insideInterval(String valueS, String minS, String maxS) {
       if (valueS==null || valueS.trim().equals("") ||
           minS==null || minS.trim().equals("") ||
           maxS==null || maxS.trim().equals("")) {
           return true;
       }
       int value = Integer.parseInt(valueS);
       int min = Integer.parseInt(minS);
       int max = Integer.parseInt(maxS);
       if (max>min) { // t.ex. 80 - 120
           if (value>=min && value<=max) {
               // ok
           } else {
               return false;
           }
       } else { // t.ex.  60 - 40
           if (value>=min || value<=max) {
           } else {
               return false;
           }
       }
       return true;
    }


    protected MeasurandInfo getMeasurandInfo(String meausandId) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Returns null for a null id, and also when the id has no InstallationDB row.
        if (meausandId == null) return null;
        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = instConn.prepareStatement("select meterno, counterno, installation_id, end_date " +
                    " from anladm.info_inst_measurand where measurand_id = ?");

            pstmt.setString(1, meausandId);
            rs = pstmt.executeQuery();
            MeasurandInfo meterinfo = null;
            // The first row is always taken; later rows replace it only if their end_date is null.
            // Example: ended A then open B gives B; open B then ended A keeps B; with only ended
            // rows the first one stays.
            while (rs.next()) {
                if (meterinfo != null && rs.getString(4) != null) {
                    continue;
                }

                meterinfo = new MeasurandInfo();
                meterinfo.meterId = rs.getString(1);
                meterinfo.counterNo = rs.getString(2);
                meterinfo.instId = rs.getString(3);
            }
            return meterinfo;
        }
        finally {
            closeSocket(rs, pstmt, instConn);
        }
    }


    /**
     * Same rule as the one-argument version, restricted to one installation.
     */
    protected MeasurandInfo getMeasurandInfo(String meausandId, String installation_id) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        if (meausandId == null) return null;
        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = instConn.prepareStatement("select meterno, counterno, installation_id, end_date " +
                    " from anladm.info_inst_measurand where measurand_id = ? and installation_id=? ");

            pstmt.setString(1, meausandId);
            pstmt.setString(2, installation_id);
            rs = pstmt.executeQuery();
            MeasurandInfo meterinfo = null;
            while (rs.next()) {
                if (meterinfo != null && rs.getString(4) != null) {
                    continue;
                }

                meterinfo = new MeasurandInfo();
                meterinfo.meterId = rs.getString(1);
                meterinfo.counterNo = rs.getString(2);
                meterinfo.instId = rs.getString(3);
            }
            return meterinfo;
        }
        finally {
            closeSocket(rs, pstmt, instConn);
        }
    }


    /**
     * Reverse of getMeasurandInfo: returns the first matching measurand id, or null. end_date is
     * not filtered, so ended links also match.
     */
    protected String getMeasurandId(String installationId, String meterId, String counterNo)

            throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = instConn.prepareStatement("select measurand_id "
                    + "  from ANLADM.INFO_INST_MEASURAND "
                    + " where installation_id = ? "
                    + "   and meterno= ? "
                    + "   and counterno = ?");

            pstmt.setString(1, installationId);
            pstmt.setString(2, meterId);
            pstmt.setString(3, counterNo);

            rs = pstmt.executeQuery();

            if (!rs.next()) return null;

            return rs.getString(1);
        }
        finally {

            closeSocket(rs, pstmt, instConn);
        }
    }


    /**
     * Returns the active meter (end_date null) of the installation linked to the measurand, or
     * null.
     */
    private String getMeterNumber(String installationId, String measurandId) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");

            String sql = "select i.meterno from anladm.info_inst_meter i, anladm.info_inst_measurand m "
                    + " where i.installation_id= ? and i.end_date is null "
                    + " and i.meterno = m.meterno   "
                    + " and m.MEASURAND_ID = ?";

            pstmt = instConn.prepareStatement(sql);
            pstmt.setString(1, installationId);
            pstmt.setString(2, measurandId);

            rs = pstmt.executeQuery();

            if (!rs.next()) {

                return null;
            }

            return rs.getString(1);
        }
        finally {

            closeSocket(rs, pstmt, instConn);
        }
    }

    /**
     * Decides the record type sent with a save to MDMS.
     */
    private String getRecordType(String measurandId) throws ConnectionFactoryException, SQLException {

        Connection instConn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");

            String sql = "select F.MEASURAND_UNIT from ANLADM.INFO_INST_MEASURAND i, anladm.info_function_counter f"
                    + " where I.MEASURAND_ID = ?"
                    + " and F.COUNTERNO = I.COUNTERNO and F.FUNCTION_ID = I.FUNCTION_ID ";

            pstmt = instConn.prepareStatement(sql);
            pstmt.setString(1, measurandId);

            rs = pstmt.executeQuery();

            if (!rs.next()) {

              return "NORMAL";
            }
            // Only the exact unit "kWh" and a missing row give NORMAL; any other unit, including
            // NULL or "KWH", gives HOURLY.
            return "kWh".equals(rs.getString(1)) ? "NORMAL" : "HOURLY";
        }
        finally {

            closeSocket(rs, pstmt, instConn);
        }
    }
    /**
     * Always returns an empty value object.
     */
    @Override
    public EquipMeasurandVO getInactiveMeasurandByInstallationId(
            String installationId, String endDate) throws DAOException {
        return new EquipMeasurandVO();
    }

    @Override
    public Collection getMeterReadingsByInstallationWithCorrectionMeterReason(
            String pInstallationId, Date pDateFrom, Date pDateTo,
            boolean includeMeterChangeReadings) throws DAOException {

        // Delegates to the plain installation query with the same arguments.
        return this.getMeterReadingsByInstallation(pInstallationId, pDateFrom, pDateTo, includeMeterChangeReadings);

    }

    /**
     * Lists an installation's exported readings newest first and computes consumption for each
     * row. Meter-change readings at the interval ends are dropped unless the caller asks to keep
     * them. A measurand's history stops at its reason "5" reading. A second measurand's reading on
     * the same date is folded into the previous entry as LL.
     */
    @Override
    public Collection getMeterReadingsByInstallation(String installationId,
            Date startDate, Date endDate, boolean includeMeterChangeReadings)
            throws DAOException {

        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        MeterReadingVO prevMr = new MeterReadingVO();
        ConnectionFactory connFty = null;
        Connection conn = null;
        Collection values = new ArrayList();
        Vector readingVec = new Vector();
        String startDateStr = "";
        String endDateStr = "";
        int i=0;
        try {
            BaseLogHandler.debug(getClass(), "installationId = " + installationId
                    + " startDate = " + (startDate == null ? "null" : XDINUtil.getDateAsString(startDate))
                    + " endDate= " + (endDate == null ? "null" : XDINUtil.getDateAsString(endDate))
                    + " include = " + includeMeterChangeReadings);

            // A blank id returns null, not an empty collection.
            if(StringUtil.isBlank(installationId)){
                return null;
            }
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MDMSMeterDB");
            StringBuffer buff = new StringBuffer(300);
            buff.append(" select ");
            // This synthesized id is read but replaced at once by the id mapped through
            // InstallationDB.
            buff.append(" m.meter_id || '-' || m.id_meter_time_frame measurand_id, ");
            buff.append(" m.meter_read_dt, ");
            buff.append(" TO_CHAR (m.registration_time, 'YYYY-MM-DD HH24:MI:SS') registration_date, ");
            buff.append(" m.id_reading_type, ");
            buff.append(" m.id_meter_reason, ");
            buff.append(" m.meter_reading, ");
            buff.append(" m.no_of_digits, ");
            // Constant texts: read_by is always 'mdms', and meter reason and reading type are
            // always 'NaN'.
            buff.append(" 'mdms' read_by, ");
            buff.append(" 'NaN' METER_REASON, ");
            buff.append(" 'NaN' READING_TYPE, ");
            buff.append(" m.id_meter_time_frame, ");
            buff.append(" m.counter_no, ");
            buff.append(" m.meter_id, ");
            buff.append(" m.id_net_area, ");
            buff.append(" m.meter_reading_prev, ");
            buff.append(" m.meter_read_dt_prev, ");
            buff.append(" m.id_reading_type_prev, ");
            buff.append(" m.meter_const ");
            buff.append(" from METER_READING_WITH_PREV_VW m");
            buff.append(" where UPPER (m.id_facility) = ?");
            buff.append(" and m.is_exported = 'Y' ");

            // Both the column and the bound value are converted with TO_DATE, so the bound dates
            // must be in yyyy-MM-dd form.
            if (startDate != null) {
                buff.append("      AND TO_DATE (m.meter_read_dt, 'YYYY-MM-DD') >= TO_DATE (?, 'YYYY-MM-DD') ");
            }
            if (endDate != null) {
                buff.append("      AND TO_DATE (m.meter_read_dt, 'YYYY-MM-DD') <= TO_DATE (?, 'YYYY-MM-DD') ");
            }
            buff.append(" ORDER BY meter_read_dt DESC, id_meter_reason DESC, id_meter_time_frame DESC");

            stmt = conn.prepareStatement(buff.toString());
            // i tracks the placeholder index so the optional date binds land in the right
            // positions.
            stmt.setString(++i, installationId);

            if (startDate != null) {
                stmt.setString(++i, XDINUtil.getDateAsString(startDate));
                startDateStr = KSSUtil.getDateAsString(startDate);
            }
            if (endDate != null) {
                stmt.setString(++i, XDINUtil.getDateAsString(endDate));
                endDateStr = KSSUtil.getDateAsString(endDate);
            }
            rs = stmt.executeQuery();
            // We dont add readings that belong to the meters that have reason = 5
            String measurandId = null;
            String measurandIdLL = null;
            // Hold up to two measurand ids whose reason "5" reading has been seen. Rows arrive
            // newest first, so older readings of those measurands are skipped; a third such
            // measurand overwrites the second slot.
            String noMoreReadingsForMeasurnad1 = null;
            String noMoreReadingsForMeasurnad2 = null;
            while (rs.next()) {
                int j = 0;
                mr = new MeterReadingVO();

                String tmpstr = rs.getString(++j);
                // Mapped through InstallationDB on each row.
                tmpstr = getMeasurandId(installationId, rs.getString("meter_id"), rs.getString("counter_no"));
                mr.setMeasurandId(tmpstr);

                // The skip check comes before the remaining columns are read.
                if (!StringUtil.isBlank(noMoreReadingsForMeasurnad1) && noMoreReadingsForMeasurnad1.equals(mr.getMeasurandId())
                        || !StringUtil.isBlank(noMoreReadingsForMeasurnad2) && noMoreReadingsForMeasurnad2.equals(mr.getMeasurandId())) {
                    continue;
                }

                tmpstr = rs.getString(++j);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setCapacity(handleCapacityDigits(tmpstr));

                tmpstr = rs.getString(++j);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterTimeFrame(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setCounterNo(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setMeterNo(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setNetwork(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setOldMeterReading(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setOldReadDt(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setOldReadingType(rs.wasNull() ? "" : tmpstr);

                tmpstr = rs.getString(++j);
                mr.setConstant(rs.wasNull() ? "" : tmpstr);
                // Consumption is computed from this row's reading, previous reading and capacity.
                calculateConsumption(mr);
                if (StringUtil.isBlank(mr.getConsumption())) {
                    mr.setConsumption("0");
                }

                // Without meter-change readings, a reason "4" reading on the start date and a
                // reason "5" reading on the end date are dropped, and prevMr is reset so the next
                // row is not merged into them. These rows are dropped before the reason "5"
                // tracking below, so they do not stop older readings.
                if (!includeMeterChangeReadings && !StringUtil.isBlank(startDateStr) && mr.getReadDt().equals(startDateStr) && "4".equals(mr.getIdMeterReason())) {

                    prevMr = new MeterReadingVO();
                    continue;
                }
                if (!includeMeterChangeReadings && !StringUtil.isBlank(endDateStr) && mr.getReadDt().equals(endDateStr) && "5".equals(mr.getIdMeterReason())) {

                    prevMr = new MeterReadingVO();
                    continue;
                }
                // The reason "5" reading itself is kept; only older readings of that measurand are
                // skipped afterwards. Example: measurand M with a 2021-05 reading of reason 5 and
                // a 2021-01 reading keeps only the 2021-05 entry.
                if ("5".equals(mr.getIdMeterReason())) {

                    if (StringUtil.isBlank(noMoreReadingsForMeasurnad1)) {
                        noMoreReadingsForMeasurnad1 = mr.getMeasurandId();
                     } else {

                        noMoreReadingsForMeasurnad2 = mr.getMeasurandId();
                     }
                }

                // A row of another measurand on the same date as the last kept row is merged into
                // that row as LL reading, consumption and registration date instead of being
                // added. The meter reason test always holds between read rows because of the 'NaN'
                // literal, and an empty prevMr never matches because its date is null.
                if (!mr.getMeasurandId().equals(prevMr.getMeasurandId()) && mr.getReadDt().equals(prevMr.getReadDt()) && mr.getMeterReason().equals(prevMr.getMeterReason())) {
                    prevMr = (MeterReadingVO) readingVec.get(readingVec.size() - 1);
                    prevMr.setMeterReadingLL(mr.getMeterReading());
                    prevMr.setConsumptionLL(mr.getConsumption());
                    prevMr.setRegistrationDateLL(mr.getRegistrationDate());
                    if (StringUtil.isBlank(measurandIdLL)) {
                        measurandIdLL = mr.getMeasurandId();
                    }
                    // Reset so a third row on the same date is added as its own entry.
                    prevMr = new MeterReadingVO();
                    continue;
                }
                readingVec.add(mr);
                prevMr = mr;

            }
        } catch (SQLException sqlEx) {
            BaseLogHandler.error(this.getClass().getName(), false, sqlEx);
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
          BaseLogHandler.error(this.getClass().getName(), false, e);
            throw new DAOException(e);
        } catch (Exception e) {
          BaseLogHandler.error(this.getClass().getName(), false, e);
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }

        return readingVec;
    }

    /**
     * Reads a 12-period consumption prognosis for the installation from a database table function.
     * SQL and connection errors reach the caller unwrapped, and no row gives an empty data object.
     */
    @Override
    public ConsumptionPrognosisData getConsumptionPrognosis(String installationId, Date startDate) throws ConnectionFactoryException, SQLException {
        ConsumptionPrognosisData consumptionPrognosisData = new ConsumptionPrognosisData();
        Connection conn = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("MDMSMeterDB");
            String sql = "select ID_FACILITY, START_TIME, " +
                     " VALUE_01, STATUS_01, " +
                     " VALUE_02, STATUS_02, " +
                     " VALUE_03, STATUS_03, " +
                     " VALUE_04, STATUS_04, " +
                     " VALUE_05, STATUS_05, " +
                     " VALUE_06, STATUS_06, " +
                     " VALUE_07, STATUS_07, " +
                     " VALUE_08, STATUS_08, " +
                     " VALUE_09, STATUS_09, " +
                     " VALUE_10, STATUS_10, " +
                     " VALUE_11, STATUS_11, " +
                     " VALUE_12, STATUS_12 " +
                     " from table(icc_wms.nextyearconsumption(?, to_date(?,'YYYY-MM-DD')))";
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, installationId);
            pstmt.setString(2, XDINUtil.getDateAsString(startDate));
            rs = pstmt.executeQuery();
            // One timestamp, taken once, is shared by all twelve entries.
            Date registrationDate = new Date();
            if (rs.next()) {
                int i = 0;
                consumptionPrognosisData.setDeliverySiteEANCode(rs.getString(++i));
                try {
                    // i is advanced before the parse, so a bad start time is only logged and does
                    // not shift the columns read below.
                    consumptionPrognosisData.setStartDate(XDINUtil.formatStringToDate(rs.getString(++i)));
                } catch (Exception e) {
                    BaseLogHandler.error(getClass(), ".getConsumptionPrognosis() for " + installationId + XDINUtil.getDateAsString(startDate), e);
                }
                Collection prognosis = new ArrayList(12);
                // i is 2 on entry and each pass reads two columns, so the loop runs for i = 2, 4,
                // …, 24, making twelve passes over columns 3 to 26.
                while (i <= 24) {
                    ConsumptionPrognosisMeterReading mr = new ConsumptionPrognosisMeterReading();
                    String consumption = rs.getString(++i);
                    if (!StringUtil.isBlank(consumption)) {
                        // A blank value becomes 0.0; otherwise the numeric column value is used.
                        mr.setConsumption(new Double(rs.getDouble(i)));
                    } else {
                        mr.setConsumption(new Double(0));
                    }
                    String status = rs.getString(++i);
                    mr.setStatus(status);
                    mr.setRegistrationDate(registrationDate);
                    prognosis.add(mr);
                }
                consumptionPrognosisData.setMeterReadingsPrognosis(prognosis);

            }


            return consumptionPrognosisData;
        } finally {
        	// Only the connection is passed to the close helper.
        	closeSocket(conn);
        }

    }
}
