package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingShortHistoryEntryVO;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

	/**
	 * Get all Settletypes
	 * @return a list with settletypes.
	 * @throws DAOException
	 */
	public Collection getSettleList()
		throws DAOException
	{

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			// Each row becomes a ListBoxBeanData with id and name as strings; an empty view gives
			// an empty Vector.
			String query =
				" SELECT meas_settlement_vw.id_meas_settlement, meas_settlement_vw.NAME "
					+ "  FROM matvadm.meas_settlement_vw";
			results = stmt.executeQuery(query);
			java.util.Vector statusList = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData statusType =
					new com.lannezo.util.ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(2));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			// Closes result set, statement and connection whether the query succeeded or failed.
			closeSocket(results, stmt, conn);
		}
	}
    
	/**
	 *  Get consumptionpatterns
	 */
	public Collection getConsPatternList()
		throws DAOException
	{

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_consmpt_patt, name " + " FROM matvadm.consmpt_patt_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector statusList = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData statusType =
					new com.lannezo.util.ListBoxBeanData();
				statusType.setId(results.getString(1));
				statusType.setName(results.getString(2));
				statusList.addElement(statusType);
			}
			return statusList;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

    
	/**
	 *  Get utilities
	 */
	public Collection getUtilityList()
		throws DAOException
	{

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_utility, name " + " FROM matvadm.utility_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData type =
					new com.lannezo.util.ListBoxBeanData();
				type.setId(results.getString(1));
				type.setName(results.getString(2));
				list.addElement(type);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

	/**
	 *  Get file statuses
	 */
	public Collection getFileStatusList() throws DAOException {

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_file_status, name, shortname "
					+ " FROM matvadm.file_status_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData fileStatus =
					new com.lannezo.util.ListBoxBeanData();
				fileStatus.setId(results.getString(1));
				// Here the name column goes into the description and the short name into the name.
				fileStatus.setDescription(results.getString(2));
				fileStatus.setName(results.getString(3));
				list.addElement(fileStatus);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

	/**
	 *  Get file detail statuses
	 */
	public Collection getFileDetailStatusList() throws DAOException {

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_file_detail_status, name, shortname "
					+ " FROM matvadm.file_detail_status_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData fileStatus =
					new com.lannezo.util.ListBoxBeanData();
				fileStatus.setId(results.getString(1));
				fileStatus.setDescription(results.getString(2));
				fileStatus.setName(results.getString(3));
				list.addElement(fileStatus);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}
	
	/** 
	 * Get senders
	 */
	public Collection getSenderList() throws DAOException {

		Connection conn = null;
		java.sql.Statement stmt = null;
		ResultSet results = null;

		try {
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("MeterDB");
			stmt = conn.createStatement();
			String query =
				" SELECT id_sender, name "
					+ " FROM matvadm.sender_vw ";
			results = stmt.executeQuery(query);
			java.util.Vector list = new java.util.Vector();
			while (results.next()) {
				com.lannezo.util.ListBoxBeanData sender =
					new com.lannezo.util.ListBoxBeanData();
				sender.setId(results.getString(1));
				sender.setName(results.getString(2));
				list.addElement(sender);
			}
			return list;
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (java.sql.SQLException e) {
			throw new DAOException(e);
		} finally {
			closeSocket(results, stmt, conn);
		}
	}

	/**
	 *	Calculate annual consumption.
	 *@param measurandVO composite vo with data
	 */
	public void calculateAnnualConsumption(CompositeExportMeasurandVO measurandVO)
		throws DAOException, ConstraintException {

		String calculatedCall = "{ ? = call " +
			"matvadm.Meter_Reading_Client_Pkg.Calculate_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?)" +
			"}";

		String calculatedErrorCall ="{? = call " + "matvadm.Output_Pkg.GetMsg_F(?)}";

		Connection conn = null;
		CallableStatement cstmt = null;
		CallableStatement errorStmt = null;

		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {
			errorStmt = conn.prepareCall(calculatedErrorCall);
			cstmt = conn.prepareCall(calculatedCall);
			cstmt.clearParameters();
			// Index 1 is the function's integer return code and indexes 8 to 12 are integer out
			// parameters; only 8, 9 and 10 are read back, as calc reading, min and max. All six
			// must be registered before execute.
			cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
			cstmt.registerOutParameter(8,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(9,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(10,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(11,java.sql.Types.INTEGER);
			cstmt.registerOutParameter(12,java.sql.Types.INTEGER);

			// Integer.parseInt throws NumberFormatException on a null, empty or non-numeric
			// measurand id; that is caught by the generic Exception handler below and rethrown as
			// a DAOException, not an SQLException.
			cstmt.setInt(2, Integer.parseInt(measurandVO.getMeasurandId()));
			// The calc date must be a 'YYYY-MM-DD' string to match the to_date mask in the call.
			cstmt.setString(3,measurandVO.getCalcDate());
			cstmt.setInt(4, 1);
			cstmt.setString(5,"xdin");
			cstmt.setString(6,"N");
			// The timestamp string must match the 'YYYY-MM-DD HH24:MI:SS' mask in the call text,
			// or to_date fails with an SQLException.
			cstmt.setString(7, XDINUtil.getDateTimeAsString());
			cstmt.execute();
			int result = cstmt.getInt(1);

			// A non-zero return from Calculate_F means the calculation failed; the message is then
			// fetched from Output_Pkg.GetMsg_F on the same connection, before it is closed, and
			// reported in a LogicException.
			if (result != 0) {

				String errorMsg = "";
						errorStmt.clearParameters();
		      	      	errorStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
						errorStmt.registerOutParameter(2, java.sql.Types.VARCHAR);
						errorStmt.execute();
						errorMsg = errorStmt.getString(1);

				throw new LogicException(
					"Fel uppstod då årsförbrukning skulle beräknas för mätpunkt=, " +
						measurandVO.getMeasurandId() +
						", felmeddelande=" +
						errorMsg);
			}

			measurandVO.setCalcReading(cstmt.getString(8));
			measurandVO.setCalcMinReading(cstmt.getString(9));
			measurandVO.setCalcMaxReading(cstmt.getString(10));

		} catch (LogicException le) {
			throw le;
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException(
				"Ett databasfel uppstod när databasanrop gjordes för att beräkna årsförbrukning.",
				sqlEx.getMessage(),
				getClass().getName() + ".calculateAnnualConsumption()",
				"Mätvärdesdatabasen",
				sqlEx);

		} catch (Exception e) {
			throw new DAOException(
				"Ett oväntat fel uppstod när databasanrop gjordes för att beräkna årsförbrukning.",
				e.getMessage(),
				getClass().getName() + ".calculateAnnualConsumption()",
				"Mätvärdesdatabasen",
				e);
		} finally {
			// Closes both callable statements and the connection, whichever of them were opened.
			closeSocket(errorStmt, cstmt, conn);
		}		
	}
	
	/**
	 *	Import the excluded installations.
	 *@param installations list of excluded installations
	 */
	public void importExcludedInstallations(List installations)
		throws DAOException {

		PreparedStatement pstmt = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		
		//delete all rows from db
		String deleteRows = "DELETE FROM MATVADM. EXCLUDE_INTERPOLATION";

		//insert new rows into the db
		String insertRow = "";
		
		// The table is emptied and then refilled from the given list, so after a full run it holds
		// exactly the imported rows; an empty list leaves the table empty.
		try {
			pstmt = conn.prepareStatement(deleteRows);
			pstmt.executeUpdate();
			insertRow = "INSERT INTO MATVADM.EXCLUDE_INTERPOLATION (INSTALLATION_ID, EXCLUSION_REASON) VALUES (?,?)";
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Failed to delete data from table EXCLUDE_INTERPOLATION " + sqlEx.getMessage());
		}
		
		// The statement from the delete step is replaced here without being closed; only the
		// insert statement is closed in finally. If an insert fails after the delete, the outcome
		// depends on the connection's commit mode, since no commit or rollback is issued here.
		try {
			pstmt = conn.prepareStatement(insertRow);
			// Each element must be an ImportExcludedInstallationVO or the cast throws
			// ClassCastException, which is not caught here. Duplicate installation ids are
			// inserted as given, subject to any table constraint.
			for (Iterator i = installations.iterator(); i.hasNext();) {
				ImportExcludedInstallationVO installation = (ImportExcludedInstallationVO) i.next();
				pstmt.clearParameters();
				pstmt.setString(1, installation.getInstallationId());
				pstmt.setString(2, installation.getExclusionReason());
				pstmt.executeUpdate();
			}
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Failed to delete data from table EXCLUDE_INTERPOLATION " + sqlEx.getMessage());
		} finally {
			closeSocket(pstmt, conn);
		}
	}
	

	/**
	 *	Gets the list of imported excluded installations.
	 *@param installationFilter filter with installation id and exclusion reason
	 */
	public List getExcludedInstallations(
		ImportExcludedInstallationVO installationFilter, boolean smr, boolean mmr)
		throws DAOException {

		StringBuffer searchSql = new StringBuffer();
		PreparedStatement pstmt = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		ResultSet rs = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		
		// "WHERE 1 = 1" lets every optional filter be appended with a leading AND.
		searchSql.append("SELECT INSTALLATION_ID, EXCLUSION_REASON FROM MATVADM.EXCLUDE_INTERPOLATION WHERE 1 = 1 ");
		
		if (!StringUtil.isBlank(installationFilter.getInstallationId()))
			searchSql.append("AND INSTALLATION_ID = ? ");
		
		if (!StringUtil.isBlank(installationFilter.getExclusionReason()))
			searchSql.append("AND UPPER(EXCLUSION_REASON) = UPPER(?) ");
		
		// The smr and mmr flags only narrow the result. When both are false, rows are not filtered
		// on either exclusion column.
		if (smr)
			searchSql.append("AND EXCLUDED_FROM_SMR = 'Y' ");
		
		if (mmr)
			searchSql.append("AND EXCLUDED_FROM_MMR = 'Y' ");
		
		// Parameters are bound in the same order and under the same blank checks as the clauses
		// above. Adding a filter means changing both places together, or the placeholder indexes
		// shift.
		try {
			pstmt = conn.prepareStatement(searchSql.toString());
			pstmt.clearParameters();
			int i = 1;
			if (!StringUtil.isBlank(installationFilter.getInstallationId()))
				pstmt.setString(i++, installationFilter.getInstallationId());
			
			if (!StringUtil.isBlank(installationFilter.getExclusionReason()))
				pstmt.setString(i++, installationFilter.getExclusionReason());
			rs = pstmt.executeQuery();
			List result = new ArrayList();
			while (rs.next()) {
				ImportExcludedInstallationVO record = new ImportExcludedInstallationVO();
				record.setInstallationId(rs.getString(1));
				record.setExclusionReason(rs.getString(2));
				result.add(record);
			}
			return result;
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException("Failed to search data from table EXCLUDE_INTERPOLATION " + sqlEx.getMessage());
		} finally {
			closeSocket(rs, pstmt, conn);
		}
	}
	
	
	/**
	 * Get the latest annual consumption of a given measurand.
	 * @param measurand vo.
	 */
	public void populateLatestAnnualConsumptions(CompositeExportMeasurandVO measurand)
		throws Exception {
	
		// The id is bound twice: once for the outer filter and once for the max(FROM_DT) subquery.
		String annualConsumption =
			" select to_char(ac.FROM_DT,'YYYY-MM-DD'),  ac.consumption \n"
			+"    FROM matvadm.annual_cons_vw ac \n"
			+"    WHERE ( \n"
			+"     (ac.id_measurand = ?) \n"
			+" \tAND( ac.FROM_DT = (SELECT max(FROM_DT) \n"
			+" \t\t FROM matvadm.annual_cons_vw where id_measurand = ? )) \n"
			+"    )";

		PreparedStatement pstmt = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		ResultSet rs = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}

		try {
			// A null measurand or an empty id is rejected before any query runs. A null id is not
			// caught by this check and throws NullPointerException instead.
			if (measurand == null
				|| measurand.getMeasurandId().equals(""))
				throw new LogicException(
					"Fel uppstod då föregående förbrukning skulle hämtas för mätpunkt="
						+ (measurand == null ? null : measurand.getMeasurandId()));
			
			pstmt = conn.prepareStatement(annualConsumption);
			pstmt.clearParameters();
			pstmt.setString(1, measurand.getMeasurandId());
			pstmt.setString(2, measurand.getMeasurandId());
			rs = pstmt.executeQuery();

			// The view may hold several rows with the latest FROM_DT; only the first is used. When
			// none exist, the VO fields are left unchanged.
			if (rs.next()) {
				measurand.setAnnualConsumptionDate(rs.getString(1));
				measurand.setAnnualConsumption(rs.getString(2));
			}
									
		} catch (java.sql.SQLException sqlEx) {
			throw new DAOException(
				"Fel uppstod då föregående förbrukning skulle hämtas för mätpunkt="
					+ measurand.getMeasurandId()
					+ " "
					+ sqlEx.getMessage());
		} finally {
			closeSocket(rs, pstmt, conn);
		}
	} // populateLatestAnnualConsumptions


	/**
	 * Get data about the latest meter reading for a given measurand.
	 * @param measurand vo.
	 */
	public CompositeExportMeasurandVO populateMeasurandInfo(CompositeExportMeasurandVO measurand)
		throws DAOException {
	

		StringBuffer sql = new StringBuffer();
		

		sql.append( " SELECT  \n");
		
		sql.append( " to_char(m.read_dt,'YYYY-MM-DD'), m.id_reading_type, \n");
		sql.append( " r.NAME, \n");
		sql.append( " m.meter_reading, m.consumption, \n");
		sql.append( " to_char(m.created,'YYYY-MM-DD'), \n");
		sql.append( " m.created_by, \n");
		sql.append( " d.meter_const,  \n");
		sql.append( " d.no_of_digits, mea.id_meter_time_frame \n");		
		sql.append( " FROM matvadm.measurand_vw mea,matvadm.measurand_detail_vw d, matvadm.meter_reason_vw r, \n");
		sql.append( " matvadm.meter_reading_vw m \n");
		
 	    sql.append( " WHERE 1=1 \n");
		// (+) is Oracle's outer-join syntax. Measurand detail is returned even with no reason or
		// no meter reading; then read_dt is null, and the "or m.read_dt is null" branch keeps that
		// row.
		sql.append( " and m.id_meter_reason = r.ID_METER_REASON(+)  \n");
		sql.append( " and ( \n"); 
		sql.append( " m.read_dt=( \n");
		sql.append( "\tselect max(read_dt) from matvadm.meter_reading_vw \n");
		// Only readings of type 'A', 'S' or 'Å' decide the latest read date; other reading types
		// are ignored when picking the row.
		sql.append( "\twhere m.id_measurand=id_measurand and id_reading_type in ('A','S','Å') \n");
	    sql.append( " ) \n");
	    sql.append( " or \n");
	    sql.append( " m.read_dt is null \n");
	    sql.append( " ) \n");
		sql.append( " and m.id_measurand(+) = d.id_measurand \n");
		sql.append( " and d.id_measurand = mea.id_measurand \n"); 
		sql.append( " and d.id_measurand=? \n");
		
		Connection conn = null;
		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Columns are read by incrementing position, so setter order must follow the SELECT list.
		// id_meter_time_frame, the tenth column, is selected but never read.
		int i = 0;


		try {
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.clearParameters();

			pstmt.setString(1, measurand.getMeasurandId());
			rs = pstmt.executeQuery();
			// No row means the measurand id has no detail row. This is reported as an SQLException
			// so it is logged and wrapped like other database errors.
			if (!rs.next())
				throw new java.sql.SQLException(
					getClass().getName()
						+ ".populateMeasurandInfo - Could not found measurand for measurandid "
						+ measurand.getMeasurandId());

			measurand.setPrevMeterReadingDate(rs.getString(++i));
			measurand.setPrevType(rs.getString(++i));
			measurand.setPrevReason(rs.getString(++i));
			measurand.setPrevMeterReading(rs.getString(++i));
			
			
			measurand.setConsumption(rs.getString(++i));
			
			measurand.setCreated(rs.getString(++i));
			measurand.setCreatedBy(rs.getString(++i));
			
			measurand.setConstant(rs.getString(++i));
			measurand.setCapacity(rs.getString(++i));
			
		} catch (java.sql.SQLException e) {
			BaseLogHandler.error(
				"se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO",
				false,
				e);
			throw new DAOException(e);
		} finally {
			closeSocket(rs, pstmt, conn);
		}

	
		return measurand;
	} // populateMeasurandInfo

	/**
	 * hämtar senaste max fem avlästa mätarställningar.
	 * @param measurand composite vo.
	 */
	public java.util.Vector populateMeasurandInfoWithReadings(CompositeExportMeasurandVO measurand)
		throws DAOException {
	

		StringBuffer sql = new StringBuffer();
		
		sql.append( " SELECT TO_CHAR(mr.read_dt,'YYYY-MM-DD') reading, mr.id_reading_type, mr.meter_reading, mr.consumption,\n");
		sql.append( "        mr.id_meter_reason, md.METER_CONST, TO_CHAR(mr.created,'YYYY-MM-DD') createdDate, mr.read_by, mr.created_by, mr.is_start_reading, \n");
		sql.append( "       (SELECT consumption\n");
		sql.append( "        FROM matvadm.annual_cons_vw\n");
		sql.append( " \t   WHERE id_measurand = mr.id_measurand\n");
		sql.append( " \t     AND from_dt=(SELECT max(from_dt)\n");
		sql.append( " \t\t                FROM matvadm.annual_cons_vw\n");
		sql.append( " \t\t\t\t\t   WHERE id_measurand = mr.id_measurand\n");
		sql.append( "                          AND from_dt <= mr.read_dt)\n");
		sql.append( "       ) annual_consumption, md.NO_OF_DIGITS capacity, mr.elegans_status, mr.FORCED \n");
		sql.append( "   FROM matvadm.meter_reading_vw mr,\n");
		sql.append( " \t   matvadm.measurand_detail_vw md\n");
		sql.append( "  WHERE mr.id_measurand = ?\n");
		sql.append( " AND md.id_measurand = mr.id_measurand \n");
		// Picks the measurand_detail row in force on the reading day: the latest from_dt not after
		// trunc(read_dt). The NOT EXISTS excludes any later qualifying row.
		sql.append( " AND md.from_dt <= trunc(mr.read_dt) \n");
		sql.append( " AND NOT EXISTS (SELECT 'x'\n");
		sql.append( "                   FROM matvadm.measurand_detail_vw md2\n");
		sql.append( "                   WHERE md2.id_measurand = mr.id_measurand\n");
		sql.append( "                         AND\n");
		sql.append( "                         md2.from_dt >md.from_dt\n");
		sql.append( "                         AND\n");
		sql.append( "                         md2.from_dt <= trunc(mr.read_dt))  \n");
		// Newest first; on the same date a start reading, sorted by is_start_reading DESC, comes
		// before the others.
		sql.append( " ORDER BY mr.read_dt DESC, mr.is_start_reading DESC\n");

		
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ConnectionFactory connFty = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		}
		
		ResultSet rs = null;
		int i = 0;
		// At most five entries are returned, the newest readings, because of the counter in the
		// loop; with no readings the vector is empty. Only date and meter reading are copied, with
		// null mapped to "".
		java.util.Vector result = new java.util.Vector(5);

		try {
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.clearParameters();

			pstmt.setString(1, measurand.getMeasurandId());
			rs = pstmt.executeQuery();
			String tmpstr = "";
			int antal = 0;
			// antal is checked before rs.next() so that a sixth row is never fetched.
			while (antal < 5 && rs.next()) {
				antal++;
				MeterReadingShortHistoryEntryVO readingVO = new MeterReadingShortHistoryEntryVO();
				
				tmpstr = rs.getString(1);
				readingVO.setReadDate(rs.wasNull() ? "" : tmpstr);
				tmpstr = rs.getString(3);

				readingVO.setMeterReading(rs.wasNull() ? "" : tmpstr);
				result.add(readingVO);
			}
		} catch (java.sql.SQLException e) {
			BaseLogHandler.error(
				"se.melritix.kss.ejb.dao.measurand.OracleMeasurandDAO",
				false,
				e);
			throw new DAOException(e);
		} finally {
			closeSocket(rs, pstmt, conn);
		}

		return result;
	}

} // class OracleMeasurandDAO
