/*
 * Reads and writes installation records in the ANLADM schema for a caller that supplies an open
 * JDBC Connection, which no method here ever closes. Lookups run plain SQL against
 * INFO_INSTALLATION and the service, extranet and invoice-info tables, and copy each column onto
 * an InstallationBeanData, storing SQL NULL text as an empty string. Creates, saves, status
 * changes, deletes and service rows go through ANLADM stored procedures bound by parameter
 * position. Most of these procedures return a trailing error triple (sequence, description, code):
 * 0 means success, 999 raises a DAOException, and any other code raises a LogicException with the
 * procedure's text. The write methods first run an inherited validate* check and raise
 * ParameterException when it returns messages.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds no fields, so an instance keeps no state between calls. It calls validate*, handleNil,
 * handleNilStringDate, closeSocket, NVL, getApplication and getUser, none of which are defined in
 * this class, so they are inherited; their behaviour on empty or null input is decided there.
 */
public class OracleInstallationDAO extends ValidationDAO {
	/**
	 * Checks that an installation with the given PK exists
	 * 
	 * @param key
	 *            PK (installationId)
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	public void findInstallationByPK(InstallationPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();
		try {
			// Validera PK:
			error = validateFindByPK(key, conn);
			// A non-empty vector from validateFindByPK means the key was rejected; the collected
			// messages travel inside the ParameterException and no SQL runs.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			// make the sql
			pst = conn.prepareStatement("SELECT INSTALLATION_ID FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ? AND NETWORK = ?");
			// The key is composite: the installation id and the network must both match, so an id
			// that exists only under another network counts as missing.
			pst.setString(1, key.getIInstallationId());
			pst.setString(2, key.getINetwork());
			rset = pst.executeQuery();
			// Only existence is checked. No column is read and nothing is returned, so a normal
			// return is the only "found" signal.
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}
		} catch (ParameterException e) {
			// ParameterException and DataNotFoundException are rethrown unchanged so callers can
			// tell bad input and a missing row apart from the DAOException that wraps any other
			// failure, such as an SQLException from prepare or execute.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to find InstallationByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleInstallationDAO.findInstallationByPK: - Exception", e);
		} finally {
			// Closing is best-effort: an exception while closing is swallowed so it cannot replace
			// the exception, or the normal return, coming out of the try block.
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Store one Installation in the database
	 * 
	 * @param installation
	 *            InstallationBeanData
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void createInstallation(InstallationBeanData installation, Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		// errorseq, errordesc and errorcode start as 0, empty and 0 and are sent as the initial
		// values of the procedure's trailing IN OUT parameters. After execute they are overwritten
		// from those slots. The catch block also reports them, so a failure before execute reports
		// code 0 and sequence 0.
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			// Validera:
			error = validateCreate(installation, conn);
			// Validation runs before any statement is prepared, so rejected input never reaches
			// the database.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// Create Installation:
			cst = conn.prepareCall("{call ANLADM.CREATEINSTALLATION (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Parameters 1 and 2 are IN OUT. The bean's current and old ids go in, and the
			// procedure's values come back and replace them on the bean after the call.
			cst.registerOutParameter(1, java.sql.Types.VARCHAR);
			cst.registerOutParameter(2, java.sql.Types.VARCHAR);
			// Slots 58, 59 and 66 to 69 are also IN OUT. Their returned post address, GIS server
			// id and EAN parts are copied onto the bean, replacing what was sent.
			cst.registerOutParameter(58, java.sql.Types.VARCHAR); // POSTADDRESS
			cst.registerOutParameter(59, java.sql.Types.VARCHAR); // GISSERVERID
			cst.registerOutParameter(66, java.sql.Types.VARCHAR); // EANCOUNTRYCODE
			cst.registerOutParameter(67, java.sql.Types.VARCHAR); // EANINDUSTRYCODE
			cst.registerOutParameter(68, java.sql.Types.VARCHAR); // EANCOMPANYCODE
			cst.registerOutParameter(69, java.sql.Types.VARCHAR); // EANINSTALLATIONID
			// Slots 76 to 78 hold the error triple (sequence, description, code) that the
			// procedure fills. It is read back right after execute.
			cst.registerOutParameter(76, java.sql.Types.INTEGER);
			cst.registerOutParameter(77, java.sql.Types.VARCHAR);
			cst.registerOutParameter(78, java.sql.Types.INTEGER);
			// Parameters 1 to 57 are bound in strict order by the running index i, and after the
			// last i++ the index is 58, exactly where explicit numbering takes over. Adding,
			// removing or reordering a line here shifts every later position and must match the
			// ANLADM.CREATEINSTALLATION signature.
			int i = 1;
			cst.setString(i++, installation.getIInstallationId());
			cst.setString(i++, installation.getIInstallationIdOld());
			cst.setString(i++, installation.getINetwork());
			// The status is passed through
			// InstallationStatusConstantsUtil.convertInstStatusLanguage before binding rather than
			// sent as held on the bean.
			cst.setString(i++, InstallationStatusConstantsUtil.convertInstStatusLanguage(installation.getIStatus()));
			// From here the optional text fields go through the inherited handleNil helper instead
			// of setString, so that helper decides how blank values reach the procedure.
			handleNil(cst, i++, installation.getIStreet());
			handleNil(cst, i++, installation.getIStreetNo());
			handleNil(cst, i++, installation.getILetter());
			handleNil(cst, i++, installation.getIStairs());
			handleNil(cst, i++, installation.getIEntrance());
			handleNil(cst, i++, installation.getIPostCode());
			handleNil(cst, i++, installation.getICounty());
			handleNil(cst, i++, installation.getIMunicipality());
			handleNil(cst, i++, installation.getIParish());
			handleNil(cst, i++, installation.getIPropertyNo());
			handleNil(cst, i++, installation.getIBlock());
			handleNil(cst, i++, installation.getIPlot());
			handleNil(cst, i++, installation.getIApartmentNo());
			handleNil(cst, i++, installation.getIMeterboard());
			handleNil(cst, i++, installation.getIFuse());
			handleNil(cst, i++, installation.getIServisNo());
			handleNil(cst, i++, installation.getITerminalId());
			handleNil(cst, i++, installation.getIReadingPathNo());
			handleNil(cst, i++, installation.getIMultiMeter());
			handleNil(cst, i++, installation.getIDistrict());
			handleNil(cst, i++, installation.getIMeterPlacement());
			handleNil(cst, i++, installation.getIActiveDate());
			handleNil(cst, i++, installation.getIStatusDate());
			handleNil(cst, i++, installation.getIReadingInterval());
			handleNil(cst, i++, installation.getIReadingMethod());
			handleNil(cst, i++, installation.getICalculationMethod());
			handleNil(cst, i++, installation.getIMeasureMethod());
			handleNil(cst, i++, installation.getIThread());
			handleNil(cst, i++, installation.getIInvoiceInfo());
			handleNil(cst, i++, installation.getIHouseType());
			handleNil(cst, i++, installation.getITechnicalNo());
			handleNil(cst, i++, installation.getIScbCode());
			handleNil(cst, i++, installation.getISniCode());
			handleNil(cst, i++, installation.getICategoryCode());
			handleNil(cst, i++, installation.getISelfReading());
			handleNil(cst, i++, installation.getIKeyNo());
			handleNil(cst, i++, installation.getIVoltage());
			handleNil(cst, i++, installation.getIContractNo());
			handleNil(cst, i++, installation.getIPropertySpecialId());
			handleNil(cst, i++, installation.getIReadingInfo());
			handleNil(cst, i++, installation.getIPhaseNo());
			handleNil(cst, i++, installation.getIHouseTypeOther());
			handleNil(cst, i++, installation.getIConcessionArea());
			handleNil(cst, i++, installation.getIMeterStreet());
			handleNil(cst, i++, installation.getIMeterStreetNo());
			handleNil(cst, i++, installation.getIMeterLetter());
			handleNil(cst, i++, installation.getIMeterStairs());
			handleNil(cst, i++, installation.getIMeterEntrance());
			handleNil(cst, i++, installation.getITemporary());
			handleNil(cst, i++, installation.getIConnectedPower());
			// Only the connected-power start date uses handleNilStringDate, the date variant of
			// the helper. Keep it at this position, 56.
			handleNilStringDate(cst, i++, installation.getIConnectedPowerStartDate());
			handleNil(cst, i++, installation.getIReadingArea());
			handleNil(cst, i++, installation.getIWorkDistrict());
			// POSTADDRESS is always sent as an empty string. The value the procedure writes back
			// into this IN OUT slot is what ends up on the bean.
			cst.setString(58, ""); // POSTADDRESS
			cst.setString(59, installation.getIGisServerId()); // GISSERVERID
			cst.setString(60, installation.getICategoryLevel()); // CATEGORYLEVEL
			cst.setString(61, installation.getIGas()); // GAS
			cst.setString(62, installation.getIApartment()); // APARTMENT
			cst.setString(63, installation.getIApartmentExemption()); // APARTMENTEXEMPTION
			cst.setString(64, installation.getIApartmentFuseExemption()); // APARTMENTFUSEEXEMPTION
			cst.setString(65, installation.getIReadingMonth()); // READINGMONTH
			cst.setString(66, installation.getIEanCountryCode()); // EANC_COUNTRY_CODE
			cst.setString(67, installation.getIEanIndustryCode()); // EAN_INDUSTRY_CODE
			cst.setString(68, installation.getIEanCompanyCode()); // EAN_COMPANY_CODE
			cst.setString(69, installation.getIEanInstallationId()); // EAN_INSTALLATION_ID
			cst.setString(70, installation.getIEanLabel()); // EAN_LABEL
			cst.setString(71, installation.getIAmmStatus()); // AMM_STATUS
			// The two boolean flags are sent as the one-character codes Y or N. loadInstallation
			// turns them back into booleans by comparing with Y.
			if (installation.isOfficialAddress())
				cst.setString(72, "Y");
			else
				cst.setString(72, "N");
			if (installation.isUnclearLocation())
				cst.setString(73, "Y");
			else
				cst.setString(73, "N"); 
			// Application name and user come from the inherited getters and are passed as plain IN
			// parameters 74 and 75.
			cst.setString(74, getApplication());
			cst.setString(75, getUser());
			// The error triple's initial values go in here; the registered OUT side replaces them
			// after execute.
			cst.setInt(76, errorseq);
			cst.setString(77, errordesc);
			cst.setInt(78, errorcode);
			
			// Each of the five nullable Integer fields in slots 79 to 83 is bound as an int when
			// set and as SQL NULL when null. loadInstallation maps a stored 0 back to null for the
			// overload fields, so 0 does not survive a round trip there.
			if(installation.getOverloadProtectionId() != null)
				cst.setInt(79, installation.getOverloadProtectionId().intValue());
			else
				cst.setNull(79, java.sql.Types.NULL);
			if(installation.getOverloadProtectionFuse() != null)
				cst.setInt(80, installation.getOverloadProtectionFuse().intValue());
			else
				cst.setNull(80, java.sql.Types.NULL);
			if(installation.getOverloadProtectionPhase() != null)
				cst.setInt(81, installation.getOverloadProtectionPhase().intValue());
			else
				cst.setNull(81, java.sql.Types.NULL);
			if(installation.getILeasehold() != null)
				cst.setInt(82, installation.getILeasehold().intValue());
			else
				cst.setNull(82, java.sql.Types.NULL);
			if(installation.getISection() != null)
				cst.setInt(83, installation.getISection().intValue());
			else
				cst.setNull(83, java.sql.Types.NULL);
			// Object number and heated meter placement close the 85-parameter list.
			// loadInstallation reads OBJECTNO as its 18th column instead, so the two orders
			// differ.
			cst.setString(84, installation.getIObjectNo()); // objectno
			cst.setString(85, installation.getHeatedMeterPlacement());
			
			// After execute the bean is updated in place. The two ids are copied as returned, with
			// no null guard. The address, GIS and EAN values from their IN OUT slots have a NULL
			// result turned into an empty string.
			cst.execute();
			installation.setIInstallationId(cst.getString(1));
			installation.setIInstallationIdOld(cst.getString(2));
			installation.setIPostAddress((cst.getString(58) != null ? cst.getString(58) : ""));
			installation.setIGisServerId((cst.getString(59) != null ? cst.getString(59) : ""));
			installation.setIEanCountryCode((cst.getString(66) != null ? cst.getString(66) : ""));
			installation.setIEanIndustryCode((cst.getString(67) != null ? cst.getString(67) : ""));
			installation.setIEanCompanyCode((cst.getString(68) != null ? cst.getString(68) : ""));
			installation.setIEanInstallationId((cst.getString(69) != null ? cst.getString(69) : ""));
			// The error triple must be read after execute; before it, the OUT slots hold no
			// procedure values.
			errorseq = cst.getInt(76);
			errordesc = cst.getString(77);
			errorcode = cst.getInt(78);
			// Error triage: errorcode 0 is success; 999 is a technical failure and becomes the
			// DAOException below; any other value, e.g. 17, becomes a LogicException carrying the
			// procedure's description. The ids and EAN fields are copied before these checks, so a
			// rejected call can still leave them changed on the bean.
			if (errorcode != 0 && errorcode != 999) // Business exception
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstallation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstallationDAO.createInstallation:");
			}
			// The creation is logged only after both error checks pass, using the id the procedure
			// returned.
			BaseLogHandler.info(getClass().getName(), "createInstallation", "Installation [" + installation.getIInstallationId() + "] created!");
		} catch (LogicException e) {
			// LogicException and ParameterException pass through untouched. Everything else,
			// including SQLException and runtime errors from the bean getters, is wrapped in a
			// DAOException whose message appends the cause's text and carries the code and
			// sequence as last read.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to store new Installation" + e.getMessage(), String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationDAO.createInstallation: - Exception", e);
		} finally {
			// This close is also best-effort; the Connection stays open because it belongs to the
			// caller.
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Finds the installations with an activated service for a customer
	 * 
	 * @param customerId
	 *            String
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 */
	public Collection findInstallationsForServiceCustomer(String customerId, Connection conn) throws DAOException {
		// errorseq and errorcode are never changed here. They only supply 0 and 0 to the
		// DAOException.
		int errorseq = 0;
		int errorcode = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Starts empty and is returned empty when the customer has no activated service rows, so
		// callers get an empty collection, not null.
		Collection result = new java.util.ArrayList();
		StringBuffer sql;

		try {

			// The three dates are formatted by the database with to_char as year-month-day text
			// with hyphens, so the bean receives ready-made strings rather than java.sql.Date
			// values.
			sql = new StringBuffer("select ");
			sql.append(" installation_id, ");
			sql.append(" to_char(activation_date,'YYYY-MM-DD'), ");
			sql.append(" to_char(invoice_from_date,'YYYY-MM-DD'), ");
			sql.append(" to_char(invoice_to_date,'YYYY-MM-DD'), ");
			sql.append(" invoice_period, ");
			sql.append(" invoice_fee, ");
			sql.append(" is_activated ");
			sql.append(" from anladm.info_inst_service iis ");
			sql.append(" where iis.customer_id = ? ");
			// Only rows with is_activated = 'Y' are returned; other service rows for the same
			// customer are skipped.
			sql.append("   and iis.is_activated = 'Y' ");
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, customerId);

			rs = pstmt.executeQuery();
			// One bean is built per matching service row, so the same installation id can appear
			// more than once when several rows match this customer.
			while (rs.next()) {
				InstallationBeanData inst = new InstallationBeanData();
				// The column index is pre-incremented inside the null test, and the second
				// getString in the same expression reuses that index. The first pair therefore
				// reads column 1, the next column 2, and so on. The setters must follow the select
				// list exactly, and each NULL becomes an empty string.
				int i = 0;
				inst.setIInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIActiveDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoiceFromDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoiceToDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoicePeriod((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoiceFee((rs.getString(++i) != null ? rs.getString(i) : ""));
				// The is_activated column, always Y under this filter, is stored in the bean's
				// ActivateLocalIFace field.
				inst.setIActivateLocalIFace((rs.getString(++i) != null ? rs.getString(i) : ""));
				result.add(inst);
			}
		} catch (Exception e) {
			throw new DAOException("Technical error occured in " + getClass().getName() + ".loadInstallation", String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.loadInstallation: - Exception", e);
		} finally {
			// Result set then statement are released through the inherited closeSocket helper,
			// whether the loop finished or threw.
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return result;
	}

	/**
	 * load one InstallationBeanData from the database
	 * 
	 * @param installation
	 *            InstallationBeanData
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 * @throws DataNotFoundException
	 */
	public void loadInstallation(InstallationBeanData installation, Connection conn) throws DAOException, ConstraintException, DataNotFoundException {

		// The error variables are never changed and only feed 0 and 0 into the DAOException.
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		try {
			// Validera
			error = validateLoad(installation, conn);
			// validateLoad rejects the bean before any SQL is built; its messages are carried in
			// the ParameterException.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// The select list is positional: the setters below read columns by a running index in
			// this exact order, 84 columns in all, from INSTALLATION_ID at 1 to
			// HEATED_METER_PLACEMENT at 84. A column added or moved here must be matched by a
			// setter at the same position.
			sql.append(" SELECT INSTALLATION_ID, INSTALLATION_ID_OLD, NETWORK, STATUS, STREET, STREETNO, LETTER, STAIRS, ENTRANCE, POSTCODE, COUNTY, MUNICIPALITY, PARISH, PROPERTYNO, BLOCK, PLOT, APARTMENTNO, OBJECTNO, METER_BOARD, FUSE, SERVISNO, TERMINAL_ID, READING_PATH_NO, MULTI_METER, DISTRICT, METER_PLACEMENT, ACTIVE_DATE, STATUS_DATE, READING_INTERVAL, READING_METHOD, CALCULATION_METHOD, MEASURE_METHOD, THREAD, INVOICE_INFO, HOUSE_TYPE, TECHNICAL_NO, SCB_CODE, SNI_CODE, CATEGORY_CODE, SELF_READING, KEY_NO, VOLTAGE, POSTADDRESS, CONTRACTNO, PROPERTY_SPECIAL_ID,");
			sql
					.append(" READING_INFO, PHASENO, HOUSE_TYPE_OTHER, CONCESSION_AREA, METER_STREET, METER_STREETNO, METER_LETTER, METER_STAIRS, METER_ENTRANCE, TEMPORARY, CONNECTED_POWER, CONNECTED_POWER_START_DATE, READING_AREA,");
			sql
					.append(" WORK_DISTRICT,GIS_SERVER_ID, CATEGORY_LEVEL, GAS, APARTMENT, APARTMENT_EXEMPTION, APARTMENT_FUSE_EXEMPTION, READING_MONTH, EAN_COUNTRY_CODE, EAN_INDUSTRY_CODE, EAN_COMPANY_CODE, EAN_INSTALLATION_ID, EAN_LABEL, AMM_STATUS,NETSTATION_ID,X_POSITION,Y_POSITION,OFFICIAL_ADDRESS,UNCLEAR_LOCATION,OVLD_ID,OVLD_FUSE,OVLD_PHASE,LEASEHOLD,SECTION,INSTALLATION_KEY,HEATED_METER_PLACEMENT");
			sql.append(" FROM ANLADM.INFO_INSTALLATION");

			// The WHERE clause depends on which identifiers the bean carries. With no current id
			// but an old id and a network, it matches old id and network. With no current id but
			// an old id alone, it matches the old id only. In every other case it matches the
			// current id, even a blank one. Example: blank id, old id set, blank network takes the
			// second branch.
			if (StringUtil.isBlank(installation.getIInstallationId()) && (!StringUtil.isBlank(installation.getIInstallationIdOld())) && (!StringUtil.isBlank(installation.getINetwork()))) {
				sql.append(" WHERE INSTALLATION_ID_OLD = ? AND NETWORK = ?");
				pstmt = conn.prepareStatement(sql.toString());
				pstmt.setString(1, installation.getIInstallationIdOld());
				pstmt.setString(2, installation.getINetwork());
			} else if (StringUtil.isBlank(installation.getIInstallationId()) && (!StringUtil.isBlank(installation.getIInstallationIdOld()))) {
				sql.append(" WHERE INSTALLATION_ID_OLD = ?");
				pstmt = conn.prepareStatement(sql.toString());
				pstmt.setString(1, installation.getIInstallationIdOld());
			} else {
				sql.append(" WHERE INSTALLATION_ID = ?");
				pstmt = conn.prepareStatement(sql.toString());
				pstmt.setString(1, installation.getIInstallationId());
			}
			// When the old-id branches match several rows, only the first row the database returns
			// is read.
			rs = pstmt.executeQuery();
			int i = 0;
			// With no row, DataNotFoundException is thrown and the bean is left untouched, because
			// every setter sits inside this branch.
			if (rs.next()) {
				// Each text column follows the same pattern: pre-increment i, read, and store an
				// empty string for SQL NULL. i must stay in step with the select list, so these 56
				// setters follow columns 1 to 56 one for one.
				installation.setIInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIInstallationIdOld((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setINetwork((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIStatus((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIStreet((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIStreetNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setILetter((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIStairs((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIEntrance((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIPostCode((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setICounty((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMunicipality((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIParish((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIPropertyNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIBlock((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIPlot((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIApartmentNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				// OBJECTNO is the 18th column, between APARTMENTNO and METER_BOARD, so its setter
				// sits here rather than near the end as in the write methods.
				installation.setIObjectNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeterboard((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIFuse((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIServisNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setITerminalId((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIReadingPathNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMultiMeter((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIDistrict((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeterPlacement((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIActiveDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIStatusDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIReadingInterval((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIReadingMethod((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setICalculationMethod((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeasureMethod((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIThread((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIInvoiceInfo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIHouseType((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setITechnicalNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIScbCode((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setISniCode((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setICategoryCode((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setISelfReading((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIKeyNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIVoltage((rs.getString(++i) != null ? rs.getString(i) : ""));
				// POSTADDRESS, column 43, is read here. The write methods send it empty and take
				// it from the procedure instead.
				installation.setIPostAddress((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIContractNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIPropertySpecialId((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIReadingInfo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIPhaseNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIHouseTypeOther((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIConcessionArea((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeterStreet((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeterStreetNo((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeterLetter((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeterStairs((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIMeterEntrance((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setITemporary((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIConnectedPower((rs.getString(++i) != null ? rs.getString(i) : ""));
				// Replace the decimal dot with a comma
				if (!StringUtil.isBlank(installation.getIConnectedPower())) {
					installation.setIConnectedPower(installation.getIConnectedPower().replace(".", ","));
					if (installation.getIConnectedPower().startsWith(",")) {
						installation.setIConnectedPower("0" + installation.getIConnectedPower());
					}
				}
				// Reading resumes at column 57; the conversion above did not touch i.
				installation.setIConnectedPowerStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIReadingArea((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIWorkDistrict((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIGisServerId((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setICategoryLevel((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIGas((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIApartment((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIApartmentExemption((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIApartmentFuseExemption((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIReadingMonth((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIEanCountryCode((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIEanIndustryCode((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIEanCompanyCode((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIEanInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIEanLabel((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIAmmStatus((rs.getString(++i) != null ? rs.getString(i) : ""));
				// NETSTATION_ID, column 73, is stored as the bean's SubStationId.
				installation.setISubStationId((rs.getString(++i) != null ? rs.getString(i) : ""));
				// X_POSITION and Y_POSITION use getInt, which returns 0 for SQL NULL, so a missing
				// position and a real 0 arrive the same.
				installation.setISubStationXPosition(rs.getInt(++i));
				installation.setISubStationYPosition(rs.getInt(++i));
				// A Y sets the flag to true. Any other value, including NULL, leaves the bean's
				// current flag unchanged, and i still advances because the increment happens in
				// the null test.
				if (rs.getString(++i) != null && "Y".equals(rs.getString(i)))
					installation.setOfficialAddress(true);
				if (rs.getString(++i) != null && "Y".equals(rs.getString(i)))
					installation.setUnclearLocation(true);
				// For the three overload-protection columns, getInt gives 0 for SQL NULL, and 0 is
				// mapped to null. A stored 0 and a missing value both come back as null, while
				// OVLD_FUSE 16, for example, becomes Integer 16.
				installation.setOverloadProtectionId(rs.getInt(++i) != 0 ? new Integer(rs.getInt(i)) : null);
				installation.setOverloadProtectionFuse(rs.getInt(++i) != 0 ? new Integer(rs.getInt(i)) : null);
				installation.setOverloadProtectionPhase(rs.getInt(++i) != 0 ? new Integer(rs.getInt(i)) : null);
				// LEASEHOLD and SECTION are read one of two ways depending on the WMSConfig server
				// flag. Read as int, 0 and NULL both map to null. Read as strings parsed with
				// Integer.parseInt, NULL gives null, 0 stays 0, and non-numeric text throws
				// NumberFormatException, which the catch below wraps in a DAOException.
				if (WMSConfig.getServerProperty().getUseInternalResources()) {
					installation.setILeasehold(rs.getInt(++i) != 0 ? new Integer(rs.getInt(i)) : null);
					installation.setISection(rs.getInt(++i) != 0 ? new Integer(rs.getInt(i)) : null);
				} else {
					installation.setILeasehold(rs.getString(++i) == null ? null : new Integer(Integer.parseInt(rs.getString(i))));
					installation.setISection(rs.getString(++i) == null ? null : new Integer(Integer.parseInt(rs.getString(i))));
				}
				// INSTALLATION_KEY, column 83, is not stored on the bean. It only keys the service
				// lookup in loadInstService, with service id 6 passed as a literal, and runs a
				// second query while rs is still open.
				loadInstService(installation, rs.getString(++i), "6", conn);

				// HEATED_METER_PLACEMENT is read by column name instead of the running index. It
				// is the last selected column, so position 84 would match.
				installation.setHeatedMeterPlacement((rs.getString("HEATED_METER_PLACEMENT") != null) ? rs.getString("HEATED_METER_PLACEMENT") : "");
			} else {
				// The message is raised as DataNotFoundException so the catch below rethrows it as
				// is rather than wrapping it.
				throw new DataNotFoundException("Objektet saknas.");
			}

			// Check if the installation has property specific integration
			sql = new StringBuffer("SELECT ");
			// ROWNUM <= 1 limits the result to at most one row, since only whether a row exists
			// matters.
			sql.append("INSTALLATION_ID");
			sql.append(" FROM anladm.EXTRANET_PROPERTY_INSTALLATION");
			sql.append(" WHERE");
			sql.append(" INSTALLATION_ID = ?");
			sql.append(" AND ROWNUM <= 1");

			// The first statement and result set are closed before pstmt and rs are reassigned.
			// The finally block only sees the last pair, so without these calls the earlier
			// cursors would stay open.
			closeSocket(rs);
			closeSocket(pstmt);
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, installation.getIInstallationId());
			rs = pstmt.executeQuery();
			// Extranet is true when at least one row exists for the id read back from
			// INFO_INSTALLATION. After an old-id lookup, that id can differ from what the caller
			// passed.
			installation.setIExtranet(rs.next());

			// Installation type and subtype come from a separate invoice-info table. When no row
			// exists, the bean's type fields keep their previous values.
			String instTypeSql = "select installationType, installationSubType FROM anladm.info_installation_invoiceinfo WHERE installation_id = ?";
			closeSocket(rs);
			closeSocket(pstmt);
			pstmt = conn.prepareStatement(instTypeSql);
			pstmt.setString(1, installation.getIInstallationId());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				// i is reset because this is a new result set whose columns start again at 1.
				i = 0;
				installation.setIInstallationType((rs.getString(++i) != null ? rs.getString(i) : ""));
				installation.setIInstallationSubType((rs.getString(++i) != null ? rs.getString(i) : ""));
			}

		} catch (ParameterException e) {
			// ParameterException and DataNotFoundException keep their own types so callers can
			// react to bad input and a missing row. Every other exception, including SQLException
			// from the follow-up queries, becomes a DAOException.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadInstallation", String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.loadInstallation: - Exception", e);
		} finally {
			// Only the last statement and result set are still open here; the earlier pairs were
			// closed before reassignment.
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Fills the customer and invoice fields of inst from the first info_inst_service row matching
	 * the installation key and service id. With no row, the bean is left as it was, so earlier
	 * values survive. SQLException propagates raw, and loadInstallation, the caller here, wraps it
	 * in a DAOException. The statement is prepared before the try, so a failed prepare skips the
	 * finally, when nothing is open yet.
	 */
	private void loadInstService(InstallationBeanData inst, String instKey, String serviceType, Connection conn) throws SQLException, DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int i = 0;
		StringBuffer sql = new StringBuffer("select ");

		sql.append(" customer_id, ");
		// Dates come back as year-month-day text from to_char, matching the format used by
		// findInstallationsForServiceCustomer.
		sql.append(" to_char(invoice_from_date,'YYYY-MM-DD'), ");
		sql.append(" to_char(invoice_to_date,'YYYY-MM-DD'), ");
		sql.append(" invoice_period, ");
		sql.append(" invoice_fee, ");
		// is_activated is copied as stored, so unlike the customer query, which filters on Y, the
		// bean can receive any value here.
		sql.append(" is_activated ");
		sql.append(" from anladm.info_inst_service iis ");
		sql.append(" where iis.installation_key = ? ");
		sql.append("   and iis.service_id = ? ");
		pstmt = conn.prepareStatement(sql.toString());
		try {
			pstmt.setString(1, instKey);
			pstmt.setString(2, serviceType);
			rs = pstmt.executeQuery();
			// Only the first matching row is read; i starts at 0 so the pre-increments read
			// columns 1 to 6.
			if (rs.next()) {
				inst.setICustomerLocalIFace((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoiceFromDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoiceToDate((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoicePeriod((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIInvoiceFee((rs.getString(++i) != null ? rs.getString(i) : ""));
				inst.setIActivateLocalIFace((rs.getString(++i) != null ? rs.getString(i) : ""));
			}
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	/**
	 * Updates one installation in the database
	 * 
	 * @param installation
	 *            InstallationBeanData
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 */

	public void saveInstallation(InstallationBeanData installation, Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		// The error variables start at 0, empty and 0, are sent as initial values of the triple,
		// and are overwritten after execute.
		int errorcode = 0;
		Vector error = new Vector();
		try {
			// Validate:
			error = validateSave(installation, conn);
			// validateSave guards the full save; saveInstallationStatus reuses the same check.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// Save Installation:
			cst = conn
					.prepareCall("{call ANLADM.SAVEINSTALLATION (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			// Only 57, 58 and the error triple 75 to 77 come back. No ids are returned, so unlike
			// createInstallation the bean's id stays as sent.
			cst.registerOutParameter(57, java.sql.Types.VARCHAR); // POSTADDRESSREC
			cst.registerOutParameter(58, java.sql.Types.VARCHAR); // GISSERVERID
			cst.registerOutParameter(75, java.sql.Types.INTEGER);
			cst.registerOutParameter(76, java.sql.Types.VARCHAR);
			cst.registerOutParameter(77, java.sql.Types.INTEGER);
			// Parameters 1 to 56 go by running index, ending at 57 where explicit numbering
			// resumes. ANLADM.SAVEINSTALLATION has no old-id slot, so every position from the
			// network onward is one lower than in createInstallation, and the list has 84
			// placeholders instead of 85.
			int i = 1;
			cst.setString(i++, installation.getIInstallationId());
			cst.setString(i++, installation.getINetwork());
			// The status goes through the same language conversion as on create.
			cst.setString(i++, InstallationStatusConstantsUtil.convertInstStatusLanguage(installation.getIStatus()));
			handleNil(cst, i++, installation.getIStreet());
			handleNil(cst, i++, installation.getIStreetNo());
			handleNil(cst, i++, installation.getILetter());
			handleNil(cst, i++, installation.getIStairs());
			handleNil(cst, i++, installation.getIEntrance());
			handleNil(cst, i++, installation.getIPostCode());
			handleNil(cst, i++, installation.getICounty());
			handleNil(cst, i++, installation.getIMunicipality());
			handleNil(cst, i++, installation.getIParish());
			handleNil(cst, i++, installation.getIPropertyNo());
			handleNil(cst, i++, installation.getIBlock());
			handleNil(cst, i++, installation.getIPlot());
			handleNil(cst, i++, installation.getIApartmentNo());
			handleNil(cst, i++, installation.getIMeterboard());
			handleNil(cst, i++, installation.getIFuse());
			handleNil(cst, i++, installation.getIServisNo());
			handleNil(cst, i++, installation.getITerminalId());
			handleNil(cst, i++, installation.getIReadingPathNo());
			handleNil(cst, i++, installation.getIMultiMeter());
			handleNil(cst, i++, installation.getIDistrict());
			handleNil(cst, i++, installation.getIMeterPlacement());
			handleNil(cst, i++, installation.getIActiveDate());
			handleNil(cst, i++, installation.getIStatusDate());
			handleNil(cst, i++, installation.getIReadingInterval());
			handleNil(cst, i++, installation.getIReadingMethod());
			handleNil(cst, i++, installation.getICalculationMethod());
			handleNil(cst, i++, installation.getIMeasureMethod());
			handleNil(cst, i++, installation.getIThread());
			handleNil(cst, i++, installation.getIInvoiceInfo());
			handleNil(cst, i++, installation.getIHouseType());
			handleNil(cst, i++, installation.getITechnicalNo());
			handleNil(cst, i++, installation.getIScbCode());
			handleNil(cst, i++, installation.getISniCode());
			handleNil(cst, i++, installation.getICategoryCode());
			handleNil(cst, i++, installation.getISelfReading());
			handleNil(cst, i++, installation.getIKeyNo());
			handleNil(cst, i++, installation.getIVoltage());
			handleNil(cst, i++, installation.getIContractNo());
			handleNil(cst, i++, installation.getIPropertySpecialId());
			handleNil(cst, i++, installation.getIReadingInfo());
			handleNil(cst, i++, installation.getIPhaseNo());
			handleNil(cst, i++, installation.getIHouseTypeOther());
			handleNil(cst, i++, installation.getIConcessionArea());
			handleNil(cst, i++, installation.getIMeterStreet());
			handleNil(cst, i++, installation.getIMeterStreetNo());
			handleNil(cst, i++, installation.getIMeterLetter());
			handleNil(cst, i++, installation.getIMeterStairs());
			handleNil(cst, i++, installation.getIMeterEntrance());
			handleNil(cst, i++, installation.getITemporary());
			handleNil(cst, i++, installation.getIConnectedPower());
			// The connected-power start date again uses the date variant of the helper, here at
			// position 55.
			handleNilStringDate(cst, i++, installation.getIConnectedPowerStartDate());
			handleNil(cst, i++, installation.getIReadingArea());
			handleNil(cst, i++, installation.getIWorkDistrict());
			// POSTADDRESSREC is sent empty and read back after execute.
			cst.setString(57, ""); // POSTADDRESSREC
			cst.setString(58, installation.getIGisServerId()); // GISSERVERID
			cst.setString(59, installation.getICategoryLevel()); // CATEGORYLEVEL
			cst.setString(60, installation.getIGas()); // GAS
			cst.setString(61, installation.getIApartment()); // APARTMENT
			cst.setString(62, installation.getIApartmentExemption()); // APARTMENTEXEMPTION
			cst.setString(63, installation.getIApartmentFuseExemption()); // APARTMENTFUSEEXEMPTION
			cst.setString(64, installation.getIReadingMonth()); // READINGMONTH
			cst.setString(65, installation.getIEanCountryCode()); // EAN_COUNTRY_CODE
			cst.setString(66, installation.getIEanIndustryCode()); // EAN_INDUSTRY_CODE
			cst.setString(67, installation.getIEanCompanyCode()); // EAN_COMPANY_CODE
			cst.setString(68, installation.getIEanInstallationId()); // EAN_INSTALLATION_ID
			cst.setString(69, installation.getIEanLabel()); // EAN_LABEL
			cst.setString(70, installation.getIAmmStatus()); // AMM_STATUS
			if (installation.isOfficialAddress())
				cst.setString(71, "Y");
			else
				cst.setString(71, "N");
			if (installation.isUnclearLocation())
				cst.setString(72, "Y");
			else
				cst.setString(72, "N");
			// Application and user sit at 73 and 74, one lower than in the create call.
			cst.setString(73, getApplication());
			cst.setString(74, getUser());
			cst.setInt(75, errorseq);
			cst.setString(76, errordesc);
			cst.setInt(77, errorcode);
			
			// Unlike the create methods, set Integer values go through handleNil, and null ones
			// are declared as Types.INTEGER in slots 78 to 82.
			if(installation.getOverloadProtectionId() != null)
			{
				handleNil(cst, 78, installation.getOverloadProtectionId());
			}
			else
				cst.setNull(78, java.sql.Types.INTEGER);
			if(installation.getOverloadProtectionFuse() != null)
			{
				handleNil(cst, 79, installation.getOverloadProtectionFuse());
			}
			else
				cst.setNull(79, java.sql.Types.INTEGER);
			if(installation.getOverloadProtectionPhase() != null)
			{
				handleNil(cst, 80, installation.getOverloadProtectionPhase());
			}
			else
				cst.setNull(80, java.sql.Types.INTEGER);
			if(installation.getILeasehold() != null)
			{
				handleNil(cst, 81, installation.getILeasehold());
			}
			else
				cst.setNull(81, java.sql.Types.INTEGER);
			if(installation.getISection() != null)
			{
				handleNil(cst, 82, installation.getISection());
			}
			else
				cst.setNull(82, java.sql.Types.INTEGER);
			
			
			// Object number and heated meter placement are the last two of the 84 parameters.
			cst.setString(83, installation.getIObjectNo());
			cst.setString(84, installation.getHeatedMeterPlacement());
			cst.execute();
			// The returned post address and GIS id are copied without the empty-string guard used
			// on create, so a NULL from the procedure becomes null on the bean. The copy happens
			// before the error checks.
			installation.setIPostAddress(cst.getString(57));
			installation.setIGisServerId(cst.getString(58));
			errorseq = cst.getInt(75);
			errordesc = cst.getString(76);
			errorcode = cst.getInt(77);
			// Same triage as on create: 0 is success, 999 is a DAOException that includes the code
			// and description in its text, and other codes are a LogicException.
			if (errorcode != 0 && errorcode != 999) // Business exception
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel (1) vid anrop till " + getClass().getName() + ".saveInstallation errorcode = " + errorcode + ", errordesc " + errordesc, String.valueOf(errorcode),
						String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationDAO.saveInstallation:");
			}
		} catch (LogicException e) {
			// LogicException and ParameterException pass through unchanged. Other failures become
			// a DAOException with the last read error values, which are the initial ones if
			// execute itself threw.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel (2) vid anrop till " + getClass().getName() + ".saveInstallation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.saveInstallation:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates installation status in the database
	 * 
	 * @param installation
	 *            InstallationBeanData
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void saveInstallationStatus(InstallationBeanData installation, Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			// Validate:
			error = validateSave(installation, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// Eleven parameters: id, network, converted status, active and status dates, reason
			// code, application, user, then the error triple in 9 to 11.
			cst = conn.prepareCall("{call ANLADM.SAVEINSTALLATIONSTATUS (?,?,?,?,?,?,?,?,?,?,?)}");

			cst.registerOutParameter(9, java.sql.Types.INTEGER);
			cst.registerOutParameter(10, java.sql.Types.VARCHAR);
			cst.registerOutParameter(11, java.sql.Types.INTEGER);
			cst.setString(1, installation.getIInstallationId());
			cst.setString(2, installation.getINetwork());
			cst.setString(3, InstallationStatusConstantsUtil.convertInstStatusLanguage(installation.getIStatus()));
			// Both dates are bound with setString as held on the bean; no date conversion or blank
			// handling happens here.
			cst.setString(4, installation.getIActiveDate());
			cst.setString(5, installation.getIStatusDate());
			cst.setString(6, installation.getIReasonCode());
			cst.setString(7, getApplication());
			cst.setString(8, getUser());
			cst.setInt(9, errorseq);
			cst.setString(10, errordesc);
			cst.setInt(11, errorcode);
			cst.execute();
			
			
			
			// The triple is read back only after execute; the values sent at 9 to 11 were just the
			// initial zeros and empty text.
			errorseq = cst.getInt(9);
			errordesc = cst.getString(10);
			errorcode = cst.getInt(11);

			// 0 is success, 999 is a technical DAOException, and any other code is a
			// LogicException with the procedure's description.
			if (errorcode != 0 && errorcode != 999) // Business exception
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel (1) vid anrop till " + getClass().getName() + ".saveInstallationStatus: " + errordesc, String.valueOf(errorcode),
						String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationDAO.saveInstallationStatus:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel (2) vid anrop till " + getClass().getName() + ".saveInstallationStatus: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.saveInstallationStatus:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Delete one Installation from the database
	 * 
	 * @param installation
	 *            InstallationBeanData
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 */

	public void deleteInstallation(InstallationBeanData installation, Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			// Validera:
			error = validateDelete(installation, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// Delete an Installation:
			cst = conn.prepareCall("{call ANLADM.DELETEINSTALLATION (?,?,?,?,?,?,?)}");
			// Seven parameters: id, network, application, user, then the error triple in 5 to 7.
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);
			// Deletion is keyed by installation id and network only; the other bean fields are
			// ignored.
			cst.setString(1, installation.getIInstallationId());
			cst.setString(2, installation.getINetwork());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();
			// The returned code decides between success, LogicException and DAOException, as in
			// the other writers.
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			if (errorcode != 0 && errorcode != 999) // Business exception
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstallation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstallationDAO.deleteInstallation:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstallation: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.deleteInstallation:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reloads the installation with loadInstallation, overwriting the bean with stored values,
	 * then calls ANLADM.DELETEINSTINVOICEINFO with the reloaded id and network. It has no
	 * validate* step of its own; the reload's validateLoad check runs first. Only LogicException
	 * is rethrown as is; any other failure from the reload or the call, such as a missing
	 * installation, ends up wrapped in a DAOException.
	 */
	public void removeInvoiceInfo(InstallationBeanData installation, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		try {
			// Find installation's record:
			loadInstallation(installation, conn);

			// Remove the invoice info:
			cst = conn.prepareCall("{call ANLADM.DELETEINSTINVOICEINFO (?,?,?,?,?,?,?)}");

			// Same seven-parameter layout as the delete procedure: id, network, application, user
			// and the error triple in 5 to 7.
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);
			// Id and network are read after the reload, so an installation found only by its old
			// id is handled under its current id.
			cst.setString(1, installation.getIInstallationId());
			cst.setString(2, installation.getINetwork());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);
			// Triage as elsewhere: 0 is success, 999 is a technical DAOException, and any other
			// code is a LogicException.
			if (errorcode != 0 && errorcode != 999) // Business exception
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".removeInvoiceInfo: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstallationDAO.removeInvoiceInfo:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".removeInvoiceInfo: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.removeInvoiceInfo:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates amm status of an installation in the database.
	 * 
	 * @param installation
	 *            String
	 * @param newAmmStatus
	 *            String
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void updateInstallationAMMStatus(String installation, String newAmmStatus, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		// errorseq and errorcode stay 0, since this procedure has no error outputs; they only
		// supply values to the DAOException.
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			int astatus;
			// The status must be a plain decimal int for Integer.parseInt. "3" passes, while null,
			// empty, "3.0" or text with spaces throw NumberFormatException, which becomes a
			// ParameterException before any call is prepared.
			try {
				astatus = Integer.parseInt(newAmmStatus);
			} catch (NumberFormatException e) {
				throw new ParameterException("Den nya amm-statusen (" + newAmmStatus + ") kunde inte konverteras till ett heltal! ");
			}
			// Four IN parameters only, with no return values, so a call counts as successful when
			// execute does not throw.
			cst = conn.prepareCall("{call ANLADM.UPDATE_AMMSTATUS (?,?,?,?)}");

			int i = 1;
			cst.setString(i++, installation);
			cst.setInt(i++, astatus);
			// The literal WMS is passed as the application name instead of getApplication().
			cst.setString(i++, "WMS");
			cst.setString(i++, getUser());
			cst.execute();

		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to update new amm-status on Installation " + e.getMessage(), String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.updateInstallationAMMStatus: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Create a new instservice.
	 * 
	 * @param inst
	 *            InstallationBeanData
	 * @param conn
	 *            Connection
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public void createInstService(InstallationBeanData inst, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			// A 15-parameter procedure: slot 1 is registered as output, and 13 to 15 are the error
			// triple.
			cst = conn.prepareCall("{call ANLADM.createOrUpdateInstservice (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(1, java.sql.Types.VARCHAR);
			cst.registerOutParameter(13, java.sql.Types.INTEGER);
			cst.registerOutParameter(14, java.sql.Types.VARCHAR);
			cst.registerOutParameter(15, java.sql.Types.INTEGER);

			cst.setString(2, inst.getIInstallationId());
			// The service type is the literal MLI.
			cst.setString(3, "MLI");
			cst.setString(4, inst.getICustomerLocalIFace());
			// Activation is encoded by which date gets today. With ActivateLocalIFace equal to Y,
			// slot 5 gets the current date and 6 gets NULL. With any other value, including null,
			// 5 is NULL and 6 gets the current date.
			cst.setDate(5, ("Y".equals(inst.getIActivateLocalIFace()) ? XDINUtil.dateToSQLDate(XDINUtil.getCurrentDate()) : null));
			cst.setDate(6, (!"Y".equals(inst.getIActivateLocalIFace()) ? XDINUtil.dateToSQLDate(XDINUtil.getCurrentDate()) : null));
			// Empty invoice dates become NULL, and non-empty ones are parsed by
			// XDINUtil.formatStringToSQLDate. A null field throws NullPointerException on
			// length(), which ends as a DAOException.
			cst.setDate(7, (inst.getIInvoiceFromDate().length() > 0 ? XDINUtil.formatStringToSQLDate(inst.getIInvoiceFromDate()) : null));
			cst.setDate(8, (inst.getIInvoiceToDate().length() > 0 ? XDINUtil.formatStringToSQLDate(inst.getIInvoiceToDate()) : null));
			cst.setString(9, inst.getIInvoicePeriod());
			// The fee goes through NVL with "0" as the default and then Long.decode, so only whole
			// numbers fit: 150 gives 150, 0x10 gives 16, and 010 gives 8 because a leading zero is
			// read as octal. 12.50 throws NumberFormatException, which is wrapped in a
			// DAOException.
			cst.setBigDecimal(10, BigDecimal.valueOf(Long.decode(NVL(inst.getIInvoiceFee(), "0")).longValue()));
			cst.setString(11, getApplication());
			cst.setString(12, getUser());

			cst.setInt(13, errorseq);
			cst.setString(14, errordesc);
			cst.setInt(15, errorcode);
			cst.execute();

			// The triple is read back after execute and triaged as elsewhere: 0 is success, 999 is
			// a DAOException, and other codes are a LogicException.
			errorseq = cst.getInt(13);
			errordesc = cst.getString(14);
			errorcode = cst.getInt(15);

			if (errorcode != 0 && errorcode != 999) // Business exception
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstService: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstallationDAO.createInstService:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to store new inst_service" + e.getMessage(), String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.createInstService: - Exception", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates an installation and returns it with the ids set by the database.
	 * 
	 * @param installation
	 *            InstallationBeanData
	 * @param conn
	 *            Connection
	 * @return the created installation
	 * @throws DAOException
	 * @throws ConstraintException
	 */
	public InstallationBeanData createInstallationWithSetId(InstallationBeanData installation, Connection conn) throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			// Validera:
			error = validateCreate(installation, conn);
			// Uses validateCreate, the same validation as createInstallation.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// Create Installation:
			cst = conn.prepareCall("{call ANLADM.INST.CREATE_INSTALLATION (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			// Same 85-parameter layout and IN OUT slots as createInstallation, called on
			// ANLADM.INST.CREATE_INSTALLATION.
			cst.registerOutParameter(1, java.sql.Types.VARCHAR);
			cst.registerOutParameter(2, java.sql.Types.VARCHAR);
			cst.registerOutParameter(58, java.sql.Types.VARCHAR); // POSTADDRESS
			cst.registerOutParameter(59, java.sql.Types.VARCHAR); // GISSERVERID
			cst.registerOutParameter(66, java.sql.Types.VARCHAR); // EANCOUNTRYCODE
			cst.registerOutParameter(67, java.sql.Types.VARCHAR); // EANINDUSTRYCODE
			cst.registerOutParameter(68, java.sql.Types.VARCHAR); // EANCOMPANYCODE
			cst.registerOutParameter(69, java.sql.Types.VARCHAR); // EANINSTALLATIONID
			cst.registerOutParameter(76, java.sql.Types.INTEGER);
			cst.registerOutParameter(77, java.sql.Types.VARCHAR);
			cst.registerOutParameter(78, java.sql.Types.INTEGER);

			// All 57 leading values use plain setString, without handleNil or handleNilStringDate,
			// so empty strings and the connected-power start date reach the procedure as held on
			// the bean. The index again ends at 58 where explicit numbering starts.
			int i = 1;
			cst.setString(i++, installation.getIInstallationId());
			cst.setString(i++, installation.getIInstallationIdOld());
			cst.setString(i++, installation.getINetwork());
			cst.setString(i++, InstallationStatusConstantsUtil.convertInstStatusLanguage(installation.getIStatus()));
			cst.setString(i++, installation.getIStreet());
			cst.setString(i++, installation.getIStreetNo());
			cst.setString(i++, installation.getILetter());
			cst.setString(i++, installation.getIStairs());
			cst.setString(i++, installation.getIEntrance());
			cst.setString(i++, installation.getIPostCode());
			cst.setString(i++, installation.getICounty());
			cst.setString(i++, installation.getIMunicipality());
			cst.setString(i++, installation.getIParish());
			cst.setString(i++, installation.getIPropertyNo());
			cst.setString(i++, installation.getIBlock());
			cst.setString(i++, installation.getIPlot());
			cst.setString(i++, installation.getIApartmentNo());
			cst.setString(i++, installation.getIMeterboard());
			cst.setString(i++, installation.getIFuse());
			cst.setString(i++, installation.getIServisNo());
			cst.setString(i++, installation.getITerminalId());
			cst.setString(i++, installation.getIReadingPathNo());
			cst.setString(i++, installation.getIMultiMeter());
			cst.setString(i++, installation.getIDistrict());
			cst.setString(i++, installation.getIMeterPlacement());
			cst.setString(i++, installation.getIActiveDate());
			cst.setString(i++, installation.getIStatusDate());
			cst.setString(i++, installation.getIReadingInterval());
			cst.setString(i++, installation.getIReadingMethod());
			cst.setString(i++, installation.getICalculationMethod());
			cst.setString(i++, installation.getIMeasureMethod());
			cst.setString(i++, installation.getIThread());
			cst.setString(i++, installation.getIInvoiceInfo());
			cst.setString(i++, installation.getIHouseType());
			cst.setString(i++, installation.getITechnicalNo());
			cst.setString(i++, installation.getIScbCode());
			cst.setString(i++, installation.getISniCode());
			cst.setString(i++, installation.getICategoryCode());
			cst.setString(i++, installation.getISelfReading());
			cst.setString(i++, installation.getIKeyNo());
			cst.setString(i++, installation.getIVoltage());
			cst.setString(i++, installation.getIContractNo());
			cst.setString(i++, installation.getIPropertySpecialId());
			cst.setString(i++, installation.getIReadingInfo());
			cst.setString(i++, installation.getIPhaseNo());
			cst.setString(i++, installation.getIHouseTypeOther());
			cst.setString(i++, installation.getIConcessionArea());
			cst.setString(i++, installation.getIMeterStreet());
			cst.setString(i++, installation.getIMeterStreetNo());
			cst.setString(i++, installation.getIMeterLetter());
			cst.setString(i++, installation.getIMeterStairs());
			cst.setString(i++, installation.getIMeterEntrance());
			cst.setString(i++, installation.getITemporary());
			cst.setString(i++, installation.getIConnectedPower());
			cst.setString(i++, installation.getIConnectedPowerStartDate());
			cst.setString(i++, installation.getIReadingArea());
			cst.setString(i++, installation.getIWorkDistrict());
			cst.setString(58, ""); // POSTADDRESS
			cst.setString(59, installation.getIGisServerId()); // GISSERVERID
			cst.setString(60, installation.getICategoryLevel()); // CATEGORYLEVEL
			cst.setString(61, installation.getIGas()); // GAS
			cst.setString(62, installation.getIApartment()); // APARTMENT
			cst.setString(63, installation.getIApartmentExemption()); // APARTMENTEXEMPTION
			cst.setString(64, installation.getIApartmentFuseExemption()); // APARTMENTFUSEEXEMPTION
			cst.setString(65, installation.getIReadingMonth()); // READINGMONTH
			cst.setString(66, installation.getIEanCountryCode()); // EANC_COUNTRY_CODE
			cst.setString(67, installation.getIEanIndustryCode()); // EAN_INDUSTRY_CODE
			cst.setString(68, installation.getIEanCompanyCode()); // EAN_COMPANY_CODE
			cst.setString(69, installation.getIEanInstallationId()); // EAN_INSTALLATION_ID
			cst.setString(70, installation.getIEanLabel()); // EAN_LABEL
			cst.setString(71, installation.getIAmmStatus()); // AMM_STATUS
			// The flags become Y or N exactly as on createInstallation, so both create paths store
			// them the same way.
			if (installation.isOfficialAddress())
				cst.setString(72, "Y");
			else
				cst.setString(72, "N");
			if (installation.isUnclearLocation())
				cst.setString(73, "Y");
			else
				cst.setString(73, "N"); 
			cst.setString(74, getApplication());
			cst.setString(75, getUser());
			cst.setInt(76, errorseq);
			cst.setString(77, errordesc);
			cst.setInt(78, errorcode);
			
			// Nullable integers in 79 to 83 are bound as in createInstallation: int when set, SQL
			// NULL otherwise.
			if(installation.getOverloadProtectionId() != null)
				cst.setInt(79, installation.getOverloadProtectionId().intValue());
			else
				cst.setNull(79, java.sql.Types.NULL);
			if(installation.getOverloadProtectionFuse() != null)
				cst.setInt(80, installation.getOverloadProtectionFuse().intValue());
			else
				cst.setNull(80, java.sql.Types.NULL);
			if(installation.getOverloadProtectionPhase() != null)
				cst.setInt(81, installation.getOverloadProtectionPhase().intValue());
			else
				cst.setNull(81, java.sql.Types.NULL);
			if(installation.getILeasehold() != null)
				cst.setInt(82, installation.getILeasehold().intValue());
			else
				cst.setNull(82, java.sql.Types.NULL);
			if(installation.getISection() != null)
				cst.setInt(83, installation.getISection().intValue());
			else
				cst.setNull(83, java.sql.Types.NULL);
			
			cst.setString(84, installation.getIObjectNo()); // OBJECTNO
			cst.setString(85, installation.getHeatedMeterPlacement());

			cst.execute();
			// Ids are copied as returned, with no null guard; the EAN and address slots below turn
			// NULL into an empty string.
			installation.setIInstallationId(cst.getString(1));// INSTALLATION_ID
			installation.setIInstallationIdOld(cst.getString(2));// INSTALLATION_ID_OLD
			installation.setIPostAddress((cst.getString(58) != null ? cst.getString(58) : ""));
			installation.setIGisServerId((cst.getString(59) != null ? cst.getString(59) : ""));
			installation.setIEanCountryCode((cst.getString(66) != null ? cst.getString(66) : ""));
			installation.setIEanIndustryCode((cst.getString(67) != null ? cst.getString(67) : ""));
			installation.setIEanCompanyCode((cst.getString(68) != null ? cst.getString(68) : ""));
			installation.setIEanInstallationId((cst.getString(69) != null ? cst.getString(69) : ""));
			errorseq = cst.getInt(76);
			errordesc = cst.getString(77);
			errorcode = cst.getInt(78);
			// 0 is success, 999 is a DAOException, and other codes are a LogicException. The ids
			// above are already changed on the bean when either exception is thrown.
			if (errorcode != 0 && errorcode != 999) // Business exception
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createInstallationWithSetId: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstallationDAO.createInstallationWithSetId:");
			}
			BaseLogHandler.info(getClass().getName(), "createInstallationWithSetId", "Installation [" + installation.getIInstallationId() + "] created!");
			// Returns the same bean instance that was passed in, now carrying the procedure's ids
			// and codes.
			return installation;
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to store new Installation" + e.getMessage(), String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleInstallationDAO.createInstallation: - Exception", e);
		} finally {
			// The statement is released through closeSocket rather than the inline best-effort
			// close used in createInstallation.
			closeSocket(cst);
		}
	}

	/**
	 * Generates a new delivery site id
	 */
	public String generateDeliverySiteId(Connection conn) throws DAOException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		try {
			// The preferred company id from WMSConfig is split by position: characters 0 to 1, 2
			// to 5, and 6 onward. For ABCDEFGHIJ that gives AB, CDEF and GHIJ. A value shorter
			// than six characters throws StringIndexOutOfBoundsException, which ends as a
			// DAOException.
			String EAN_COUNTRY_CODE = WMSConfig.getEANProperty().getPerferdGSRNCompanyId().substring(0, 2);
			String EAN_INDUSTRY_CODE = WMSConfig.getEANProperty().getPerferdGSRNCompanyId().substring(2, 6);
			String EAN_COMPANY_CODE = WMSConfig.getEANProperty().getPerferdGSRNCompanyId().substring(6);
			// A stored function: its return value is bound as parameter 1, so the eight arguments
			// occupy slots 2 to 9.
			cst = conn.prepareCall("{? = call ANLADM.INST.GET_EAN_INST_ID(?,?,?,?,?,?,?,?)}");

			cst.registerOutParameter(1, java.sql.Types.VARCHAR);
			cst.setString(2, EAN_COUNTRY_CODE);
			cst.setString(3, EAN_INDUSTRY_CODE);
			cst.setString(4, EAN_COMPANY_CODE);
			cst.setString(5, getApplication());
			cst.setString(6, getUser());
			// Slots 7 to 9 are bound as inputs only and never registered or read, so success is
			// decided only by execute not throwing.
			cst.setInt(7, errorseq);
			cst.setString(8, errordesc);
			cst.setInt(9, errorcode);
			cst.execute();

			// The id is the three prefix parts followed by the function's result, e.g. AB + CDEF +
			// GHIJ + the returned suffix. String concatenation turns a null result into the text
			// null.
			String deliverySiteId = EAN_COUNTRY_CODE + EAN_INDUSTRY_CODE + EAN_COMPANY_CODE + cst.getString(1);
			BaseLogHandler.debug(getClass().getName(), "generateDeliverySiteId", "Delivery Site Id [" + deliverySiteId + "] generated!");
			return deliverySiteId;
		} catch (Exception e) {
			throw new DAOException("Error while trying to retrieve new delivery sit id " + e.getMessage(), String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationDAO.generateDeliverySiteId: - Exception", e);
		} finally {
			closeSocket(cst);
		}
	}

	/**
	 * Finds the installations on a property number
	 * 
	 * @param propertyNumber
	 * @param conn
	 */
	public List<InstallationBeanData> findInstallationsForPropertyNumber(String propertyNumber, Connection conn) throws DAOException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		List<InstallationBeanData> installations = new ArrayList<InstallationBeanData>();
		try {
			// Matches PROPERTYNO exactly. Only the installation id is set on each bean; every
			// other field is left as the new bean holds it.
			pst = conn.prepareStatement("select installation_id from ANLADM.info_INSTALLATION where PROPERTYNO = ?");

			pst.setString(1, propertyNumber);
			rs = pst.executeQuery();
			while (rs.next()) {
				InstallationBeanData installation = new InstallationBeanData();
				// The column is read by name rather than index, and NULL becomes an empty string.
				installation.setIInstallationId((rs.getString("installation_id") != null ? rs.getString("installation_id") : ""));
				installations.add(installation);
			}
		} catch (Exception e) {
			// Uses the two-argument DAOException constructor, so no error code or sequence is
			// attached.
			throw new DAOException("Technical error occured in " + getClass().getName() + ".loadInstallation", e);
		} finally {
			closeSocket(rs);
			closeSocket(pst);
		}
		// Returns an empty list when no installation has this property number.
		return installations;
	}
}
