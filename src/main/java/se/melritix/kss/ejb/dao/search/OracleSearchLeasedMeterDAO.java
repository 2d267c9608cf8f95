/*
 * Reads leased-meter data from the installation database and turns each row into a
 * LeasedMeterBeanData, LeasedMeterVO or ListBoxBeanData object. Most queries are limited to one
 * concession area and, except for the replacement list, to one contact. Each method takes a
 * Connection from the caller, builds its SQL in a buffer, binds parameters in placeholder order,
 * walks the ResultSet and closes only the statement and result set it opened, never the
 * connection. The ended-meter methods share a GSIL window taken from the VO's GSIL year string:
 * December 1 of the previous year through November 30 of that year. The five query methods wrap
 * SQL failures in DAOException, while the two list-box lookups log failures and return whatever
 * rows were read.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.leasedmeter.LeasedMeterBeanData;
import se.melritix.kss.ejb.service.leasedmeter.LeasedMeterVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Oracle implementation of SearchLeasedMeterDAO; it declares no fields of its own, so each call
 * works only with the VO and Connection passed in.
 */
public class OracleSearchLeasedMeterDAO extends BaseDAO implements SearchLeasedMeterDAO {

	/** * Lists active leased meters whose installation meter ended during the given GSIL year */
	public Collection updateEndedMeter(LeasedMeterVO meterVO, Connection conn) throws DAOException, ConstraintException,
			ParameterException {

		PreparedStatement pstmt = null;
		PreparedStatement pstmtUp = null;
		ResultSet rset = null;

		StringBuffer buff = new StringBuffer(400);

		// Column cursor, reset to 0 for each row so that ++i reads columns 1 to 5 in the order of
		// the select list.
		int i = 0;
		int gsilYear = 0;

		LeasedMeterBeanData leasedData = null;

		Vector endedVec = new Vector();

		try {
			// A null or non-numeric GSIL year makes parseInt throw, and the general Exception
			// catch below turns that into a DAOException before any SQL runs.
			gsilYear = Integer.parseInt(meterVO.getGsilYear());

			// Window example: for GSIL year Y, gsilYear becomes Y-1, so the bounds are the strings
			// "(Y-1)-12-01" and "Y-11-30".
			gsilYear--;

			buff.append(" select i.INSTALLATION_ID, i.NETWORK, lm.START_DATE, im.END_DATE, lm.METERNO ");
			buff.append(" from anladm.INFO_LEASED_METER lm, ");
			buff.append(" anladm.INFO_INSTALLATION i, ");
			buff.append(" anladm.INFO_INST_METER im ");
			// The two placeholders are bound at the prepareStatement step, area first and contact
			// second, matching their order in this text.
			buff.append(" where i.CONCESSION_AREA = ? ");
			buff.append(" and lm.INSTALLATION_ID = i.INSTALLATION_ID ");
			buff.append(" and lm.NETWORK = i.NETWORK ");
			buff.append(" and lm.CONTACT_ID = ? ");
			// Only leases that are still open are kept, joined to the installation-meter row for
			// the same meter whose own end date falls in the window.
			buff.append(" and lm.END_DATE is null ");
			buff.append(" and i.INSTALLATION_ID = im.INSTALLATION_ID ");
			buff.append(" and i.NETWORK = im.NETWORK ");
			buff.append(" and im.METERNO = lm.METERNO  ");
			// Both year bounds are concatenated into the SQL text as quoted literals, not bound;
			// the lower bound uses the decremented int and the upper bound uses the raw string.
			buff.append(" and im.END_DATE >= '" + gsilYear + "-12-01' ");
			buff.append(" and im.END_DATE <= '" + meterVO.getGsilYear() + "-11-30' ");

			pstmt = conn.prepareStatement(buff.toString());
			pstmt.setString(1, meterVO.getConcessionArea());
			pstmt.setString(2, meterVO.getContactId());

			rset = pstmt.executeQuery();

			// isBeforeFirst is false when the result has no rows, so an empty match ends in a
			// ParameterException ("no ended meters match these criteria") instead of an empty
			// collection.
			if (!rset.isBeforeFirst()) {
				throw new ParameterException("Det finns inga avslutade m\u00E4tare enligt dessa kriterier.");
			}

			while (rset.next()) {

				i = 0;

				leasedData = new LeasedMeterBeanData();

				leasedData.setLmInstallationId(rset.getString(++i));
				leasedData.setLmNetwork(rset.getString(++i));
				leasedData.setLmStartDate(rset.getString(++i));
				leasedData.setLmEndDate(rset.getString(++i));
				leasedData.setLmMeterNo(rset.getString(++i));

				endedVec.add(leasedData);

			}
			
			// The returned Vector holds one LeasedMeterBeanData per row, with the end date taken
			// from the installation meter and not from the lease.
			return endedVec;

		}catch (ConstraintException cex) {

			// ConstraintException is passed through unchanged, so it is not wrapped by the general
			// Exception catch below.
			throw cex;

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00E4r en uppdatering av avslutade m\u00E4tare skulle utf\u00F6ras.",
					sqlEx.getMessage(), this.getClass().getName() + ".updateEndedMeter()", "Anl\u00E4ggningsdatabasen", sqlEx);

		} catch (Exception e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00E4r en uppdatering av avslutade m\u00E4tare skulle g\u00F6ras.",
					e.getMessage(), this.getClass().getName() + ".updateEndedMeter()", "Anl\u00E4ggningsdatabasen", e);

		} finally {
			// Each close has its own try, so a failure closing the result set does not stop the
			// statements from being closed.
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmtUp != null)
					pstmtUp.close();
			} catch (Exception ignore) {
			}
		}
	}

	/** * Hämtar avslutade mätare för GSIL-året */
	public Collection replaceEndedMeter(LeasedMeterVO meterVO, Connection conn) throws DAOException, ConstraintException,
			ParameterException {

		PreparedStatement pstmt = null;
		PreparedStatement pstmtUp = null;
		ResultSet rset = null;

		StringBuffer buff = new StringBuffer(400);
		StringBuffer buffUp = new StringBuffer(400);

		LeasedMeterBeanData meterData = null;

		int gsilYear = 0;
		int i = 0;

		try {

			gsilYear = Integer.parseInt(meterVO.getGsilYear());

			// Same window as above, but here it is applied to the lease's own END_DATE, so only
			// leases that ended during the GSIL year qualify.
			gsilYear--;

			buff.append(" select im.START_DATE, ");
			buff.append(" lm.METERNO, ");
			buff.append(" lm.CATEGORY, lm.START_DATE, ");
			buff.append(" lmv.VALUE ");
			buff.append(" from anladm.INFO_LEASED_METER lm, ");
			buff.append(" anladm.INFO_INSTALLATION i, ");
			buff.append(" anladm.INFO_INST_METER im, ");
			buff.append(" anladm.INFO_METER m, ");
			buff.append(" anladm.INFO_LEASED_METER_VALUE lmv ");
			buff.append(" where i.CONCESSION_AREA = ? ");
			buff.append(" and lm.INSTALLATION_ID = i.INSTALLATION_ID ");
			buff.append(" and lm.NETWORK = i.NETWORK ");
			buff.append(" and lm.CONTACT_ID = ? ");
			buff.append(" and i.INSTALLATION_ID = im.INSTALLATION_ID ");
			buff.append(" and i.NETWORK = im.NETWORK ");
			buff.append(" and im.METERNO = m.METERNO ");
			buff.append(" and lm.END_DATE >= '" + gsilYear + "-12-01' ");
			buff.append(" and lm.END_DATE <= '" + meterVO.getGsilYear() + "-11-30' ");
			buff.append(" and lmv.CATEGORY = lm.CATEGORY ");
			// Rest values are limited to value type 1, the requested GSIL year, and a START_YEAR
			// equal to the first four characters of the installation meter's start date.
			buff.append(" and lmv.VALUE_TYPE_ID = 1 ");
			// The GSIL year is appended unquoted, as a numeric literal; parseInt above has already
			// rejected text that is not a number.
			buff.append(" and lmv.GSIL_YEAR = " + meterVO.getGsilYear());
			buff.append(" and lmv.START_YEAR = substr(im.START_DATE, 1, 4) ");

			pstmt = conn.prepareStatement(buff.toString());
			pstmt.setString(1, meterVO.getConcessionArea());
			pstmt.setString(2, meterVO.getContactId());

			rset = pstmt.executeQuery();

			// Same empty-result rule as updateEndedMeter: no rows means a ParameterException with
			// the no-ended-meters message.
			if (!rset.isBeforeFirst()) {
				throw new ParameterException("Det finns inga avslutade m\u00E4tare enligt dessa kriterier.");
			}

			while (rset.next()) {

				i = 0;

				// meterVO is rebound to a fresh object for each row, so from here on the caller's
				// original VO is no longer reachable through this variable.
				meterVO = new LeasedMeterVO();
				// Column 1 (installation meter start date) goes into productionYear and column 5
				// (the value row's VALUE) goes into restValue.
				meterVO.setProductionYear(rset.getString(++i));
				meterVO.setMeterNo(rset.getString(++i));
				meterVO.setCategory(rset.getString(++i));
				meterVO.setStartDate(rset.getString(++i));
				meterVO.setRestValue(rset.getString(++i));

				pstmtUp = conn.prepareStatement(buffUp.toString());

				pstmtUp.executeQuery();

				pstmtUp.clearParameters();

				meterData = new LeasedMeterBeanData();

				if (rset.next()) {
					meterData.setLmContactId(meterVO.getContactId());
					meterData.setLmNewInclude("Y");
					meterData.setLmRoleId("14");

				}
			}

			// A normal completion returns null, not a collection, so callers cannot iterate the
			// result of this method.
			return null;

		} catch (ParameterException pex) {

			// Rethrown explicitly so that the no-rows message reaches the caller as a
			// ParameterException rather than being wrapped as a DAOException by the general catch.
			throw pex;

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00E4r en s\u00F6kning efter kontakter skulle utf\u00F6ras.", sqlEx
					.getMessage(), this.getClass().getName() + ".replaceEndedMeter()", "Anl\u00E4ggningsdatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00E4r en s\u00F6kning efter installat\u00F6rer skulle utf\u00F6ras.", e
					.getMessage(), this.getClass().getName() + ".replaceEndedMeter()", "Anl\u00E4ggningsdatabasen", e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmtUp != null)
					pstmtUp.close();
			} catch (Exception ignore) {
			}
		}

	}

	/** * Söker efter avslutade meters med olika search criterea */
	public Collection searchEndedMeter(LeasedMeterVO meterVO, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pstmt = null;

		ResultSet rset = null;

		StringBuffer buff = new StringBuffer(400);

		List meterList = new ArrayList();

		int i = 0;
		int gsilYear = 0;

		try {

			gsilYear = Integer.parseInt(meterVO.getGsilYear());

			// Same December-to-November window, applied to the lease end date.
			gsilYear--;

			buff.append(" select i.INSTALLATION_ID, i.STREET, ");
			buff.append(" i.STREETNO, i.LETTER, im.START_DATE, ");
			buff.append(" lm.METERNO, mmc.MANUF_NAME, ");
			buff.append(" mm.TYPE_NAME, lm.CATEGORY, lm.START_DATE, ");
			buff.append(" lmv.VALUE, ic.LASTNAME ");
			buff.append(" from anladm.INFO_LEASED_METER lm, ");
			buff.append(" anladm.INFO_INSTALLATION i, ");
			buff.append(" anladm.INFO_INST_METER im, ");
			buff.append(" anladm.INFO_METER m, ");
			buff.append(" anladm.INFO_METER_MANUF mm, ");
			buff.append(" anladm.INFO_METER_MANUF_CODE mmc, ");
			buff.append(" anladm.INFO_LEASED_METER_VALUE lmv, ");
			buff.append(" anladm.INFO_CONTACT ic ");
			buff.append(" where i.CONCESSION_AREA = ? ");
			buff.append(" and lm.INSTALLATION_ID = i.INSTALLATION_ID ");
			buff.append(" and lm.NETWORK = i.NETWORK ");
			buff.append(" and lm.CONTACT_ID = ? ");
			// The join to INFO_CONTACT is there only to return the contact's last name as the
			// twelfth column.
			buff.append(" and lm.CONTACT_ID = ic.CONTACT_ID ");
			buff.append(" and lm.END_DATE >= '" + gsilYear + "-12-01' ");
			buff.append(" and lm.END_DATE <= '" + meterVO.getGsilYear() + "-11-30' ");
			buff.append(" and i.INSTALLATION_ID = im.INSTALLATION_ID ");
			buff.append(" and lm.NETWORK = im.NETWORK ");
			// Requiring equal end dates pairs each ended lease with the installation-meter
			// placement that ended on the same day.
			buff.append(" and lm.END_DATE = im.END_DATE ");
			buff.append(" and im.meterno = m.meterno ");
			buff.append(" and m.MANUF_ID = mm.MANUF_ID ");
			buff.append(" and mm.MANUF_CODE = mmc.MANUF_CODE ");
			buff.append(" and lmv.CATEGORY = lm.CATEGORY ");
			// Value type 2 is used here, and the GSIL year is compared as a quoted string, unlike
			// the unquoted numeric form in replaceEndedMeter.
			buff.append(" and lmv.VALUE_TYPE_ID = 2 ");
			buff.append(" and lmv.GSIL_YEAR = '" + meterVO.getGsilYear() + "' ");
			buff.append(" and lmv.START_YEAR = substr(im.START_DATE, 1, 4) ");

			// Start and end are year strings that filter on the installation meter's start date;
			// each clause is added only when its value is non-null and non-empty.
			if (meterVO.getStartDate() != null && !meterVO.getStartDate().equals("")) {
				buff.append(" and im.START_DATE >= ? ");
			}

			if (meterVO.getEndDate() != null && !meterVO.getEndDate().equals("")) {
				buff.append(" and im.START_DATE <= ? ");
			}

			pstmt = conn.prepareStatement(buff.toString());

			// Parameters are numbered in the same order the placeholders were appended, so these
			// two conditional blocks must match the two above or every later index shifts.
			int param = 0;
			pstmt.setString(++param, meterVO.getConcessionArea());
			pstmt.setString(++param, meterVO.getContactId());
			if (meterVO.getStartDate() != null && !meterVO.getStartDate().equals("")) {
				// Example: a start year X binds "X-01-01" and an end year Z binds "Z-12-31", so
				// both whole years are included.
				pstmt.setString(++param, meterVO.getStartDate() + "-01-01");
			}
			if (meterVO.getEndDate() != null && !meterVO.getEndDate().equals("")) {
				pstmt.setString(++param, meterVO.getEndDate() + "-12-31");
			}

			rset = pstmt.executeQuery();

			// Unlike the two methods above, no rows simply yields an empty list with no exception.
			while (rset.next()) {
				i = 0;

				meterVO = new LeasedMeterVO();
				meterVO.setInstallationId(rset.getString(++i));
				meterVO.setStreet(rset.getString(++i));
				meterVO.setStreetNo(rset.getString(++i));
				meterVO.setLetter(rset.getString(++i));
				meterVO.setProductionYear(rset.getString(++i));
				meterVO.setMeterNo(rset.getString(++i));
				meterVO.setFactory(rset.getString(++i));
				meterVO.setTypeName(rset.getString(++i));
				meterVO.setCategory(rset.getString(++i));
				meterVO.setStartDate(rset.getString(++i));
				meterVO.setRestValue(rset.getString(++i));
				// The twelfth column, the contact's LASTNAME, is stored through setContactId.
				meterVO.setContactId(rset.getString(++i));

				meterList.add(meterVO);
			}

			return meterList;

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00E4r en s\u00F6kning efter kontakter skulle utf\u00F6ras.", sqlEx
					.getMessage(), this.getClass().getName() + ".searchContactRelation()", "Anl\u00E4ggningsdatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00E4r en s\u00F6kning efter installat\u00F6rer skulle utf\u00F6ras.", e
					.getMessage(), this.getClass().getName() + ".searchInstaller()", "Anl\u00E4ggningsdatabasen", e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
	}

	/** * Söker efter aktiva leasade meters med olika search criterea */
	public Collection listAllLeasedMeter(LeasedMeterVO meterVO, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pstmt = null;

		ResultSet rset = null;

		StringBuffer buff = new StringBuffer(400);

		List meterList = new ArrayList();

		int i = 0;
		int gsilYear = 0;

		try {

			gsilYear = Integer.parseInt(meterVO.getGsilYear());

			// The decremented year feeds no clause in this query; the window does not apply to
			// active leases.
			gsilYear--;

			buff.append(" select i.INSTALLATION_ID, i.STREET, ");
			// lm.START_DATE is selected twice; columns 5 and 10 both carry the lease start date,
			// into productionYear and startDate.
			buff.append(" i.STREETNO, i.LETTER, lm.START_DATE, ");
			buff.append(" lm.METERNO, mmc.MANUF_NAME, ");
			buff.append(" mm.TYPE_NAME, lm.CATEGORY, lm.START_DATE, ");
			buff.append(" lmv.VALUE ");
			buff.append(" from anladm.INFO_LEASED_METER lm, ");
			buff.append(" anladm.INFO_INSTALLATION i, ");
			buff.append(" anladm.INFO_METER m, ");
			buff.append(" anladm.INFO_METER_MANUF mm, ");
			buff.append(" anladm.INFO_METER_MANUF_CODE mmc, ");
			buff.append(" anladm.INFO_LEASED_METER_VALUE lmv ");
			buff.append(" where i.CONCESSION_AREA = ? ");
			buff.append(" and lm.INSTALLATION_ID = i.INSTALLATION_ID ");
			buff.append(" and lm.NETWORK = i.NETWORK ");
			buff.append(" and lm.CONTACT_ID = ? ");
			// Only open leases qualify, and the meter is joined straight from the lease number,
			// with no installation-meter row involved.
			buff.append(" and lm.END_DATE IS NULL ");
			buff.append(" and lm.METERNO = m.METERNO ");
			buff.append(" and m.MANUF_ID = mm.MANUF_ID ");
			buff.append(" and mm.MANUF_CODE = mmc.MANUF_CODE ");
			buff.append(" and lmv.CATEGORY = lm.CATEGORY ");
			buff.append(" and lmv.VALUE_TYPE_ID = 2 ");
			buff.append(" and lmv.GSIL_YEAR = '" + meterVO.getGsilYear() + "' ");
			// Rest value rows are matched on the start year of the lease itself, the first four
			// characters of lm.START_DATE.
			buff.append(" and lmv.START_YEAR = substr(lm.START_DATE,1,4) ");

			// The optional year filters here apply to the lease start date, with the same "-01-01"
			// and "-12-31" padding at binding.
			if (meterVO.getStartDate() != null && !meterVO.getStartDate().equals("")) {
				buff.append(" and lm.START_DATE >= ? ");
			}

			if (meterVO.getEndDate() != null && !meterVO.getEndDate().equals("")) {
				buff.append(" and lm.START_DATE <= ? ");
			}

			pstmt = conn.prepareStatement(buff.toString());

			int param = 0;
			pstmt.setString(++param, meterVO.getConcessionArea());
			pstmt.setString(++param, meterVO.getContactId());
			if (meterVO.getStartDate() != null && !meterVO.getStartDate().equals("")) {
				pstmt.setString(++param, meterVO.getStartDate() + "-01-01");
			}
			if (meterVO.getEndDate() != null && !meterVO.getEndDate().equals("")) {
				pstmt.setString(++param, meterVO.getEndDate() + "-12-31");
			}

			rset = pstmt.executeQuery();

			while (rset.next()) {
				i = 0;

				meterVO = new LeasedMeterVO();
				meterVO.setInstallationId(rset.getString(++i));
				meterVO.setStreet(rset.getString(++i));
				meterVO.setStreetNo(rset.getString(++i));
				meterVO.setLetter(rset.getString(++i));
				meterVO.setProductionYear(rset.getString(++i));
				meterVO.setMeterNo(rset.getString(++i));
				meterVO.setFactory(rset.getString(++i));
				meterVO.setTypeName(rset.getString(++i));
				meterVO.setCategory(rset.getString(++i));
				meterVO.setStartDate(rset.getString(++i));
				meterVO.setRestValue(rset.getString(++i));

				meterList.add(meterVO);
			}

			return meterList;

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00E4r en s\u00F6kning efter kontakter skulle utf\u00F6ras.", sqlEx
					.getMessage(), this.getClass().getName() + ".searchContactRelation()", "Anl\u00E4ggningsdatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00E4r en s\u00F6kning efter installat\u00F6rer skulle utf\u00F6ras.", e
					.getMessage(), this.getClass().getName() + ".searchInstaller()", "Anl\u00E4ggningsdatabasen", e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
	}

	/** * Lista alla metrar tillverkade från 1993 som saknar aktiv leasing */
	public Collection listReplacingMeter(LeasedMeterVO meterVO, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pstmt = null;

		ResultSet rset = null;

		StringBuffer buff = new StringBuffer(400);

		List meterList = new ArrayList();

		int i = 0;
		int gsilYear = 0;

		try {

			buff.append(" select i.INSTALLATION_ID, i.STREET, ");
			buff.append(" i.STREETNO, i.LETTER, im.START_DATE, ");
			buff.append(" im.METERNO, mmc.MANUF_NAME, ");
			buff.append(" mm.TYPE_NAME, mm.TRAFO, ");
			// The category is computed by a database function from the model's phase count and
			// trafo flag; the subquery below calls the same function to find the matching category
			// description.
			buff.append(" anladm.get_leased_meter_category(mm.phase_no, mm.trafo) category, ");
			// Scalar subquery: it yields null when no value row matches, and if more than one row
			// matches Oracle raises an SQLException, which ends as a DAOException.
			buff.append(" (SELECT value ");
			buff.append(" FROM anladm.info_leased_meter_value lv, anladm.info_leased_meter_v_category lc ");
			buff.append(" WHERE lv.value_type_id = 2 ");
			buff.append(" AND  lv.category = lc.category ");
			buff.append(" AND  lc.category_desc = anladm.get_leased_meter_category(mm.phase_no, mm.trafo) ");
			buff.append(" AND  lv.start_year = SUBSTR(IM.START_DATE,1,4) ");
			// This placeholder comes first in the SQL text, which is why the GSIL year is bound as
			// parameter 1 before the concession area.
			buff.append(" AND lv.GSIL_YEAR = ?) value ");
			buff.append(" from ");
			buff.append(" anladm.INFO_INSTALLATION i,");
			buff.append(" anladm.INFO_INST_METER im, ");
			buff.append(" anladm.INFO_METER m, ");
			buff.append(" anladm.INFO_METER_MANUF mm, ");
			buff.append(" anladm.INFO_METER_MANUF_CODE mmc ");
			buff.append(" where i.CONCESSION_AREA = ? ");
			buff.append(" and i.INSTALLATION_ID = im.INSTALLATION_ID ");
			buff.append(" and i.NETWORK = im.NETWORK ");
			// Only current placements (no end date) whose meter was manufactured on or after the
			// fixed cutoff date are listed.
			buff.append(" AND im.END_DATE is NULL ");
			buff.append(" and im.meterno = m.meterno ");
			buff.append(" and m.MANUFACTURE_DATE >= '1993-01-01' ");
			buff.append(" and m.MANUF_ID = mm.MANUF_ID ");
			buff.append(" and mm.MANUF_CODE = mmc.MANUF_CODE ");
			// Meters that appear in any open lease are excluded, leaving only installed meters
			// without an active lease.
			buff.append(" and im.METERNO not in (select METERNO from anladm.INFO_LEASED_METER where end_date is null) ");

			if (meterVO.getStartDate() != null && !meterVO.getStartDate().equals("")) {
				buff.append(" and im.START_DATE >= ? ");
			}

			if (meterVO.getEndDate() != null && !meterVO.getEndDate().equals("")) {
				buff.append(" and im.START_DATE <= ? ");
			}

			pstmt = conn.prepareStatement(buff.toString());

			int param = 0;
			// Binding order: GSIL year, area, then the optional start and end years in the same
			// order their clauses were appended.
			pstmt.setString(++param, meterVO.getGsilYear());
			pstmt.setString(++param, meterVO.getConcessionArea());
			if (meterVO.getStartDate() != null && !meterVO.getStartDate().equals("")) {
				pstmt.setString(++param, meterVO.getStartDate() + "-01-01");
			}
			if (meterVO.getEndDate() != null && !meterVO.getEndDate().equals("")) {
				pstmt.setString(++param, meterVO.getEndDate() + "-12-31");
			}

			rset = pstmt.executeQuery();

			while (rset.next()) {
				i = 0;

				meterVO = new LeasedMeterVO();
				meterVO.setInstallationId(rset.getString(++i));
				meterVO.setStreet(rset.getString(++i));
				meterVO.setStreetNo(rset.getString(++i));
				meterVO.setLetter(rset.getString(++i));
				meterVO.setProductionYear(rset.getString(++i));
				meterVO.setMeterNo(rset.getString(++i));
				meterVO.setFactory(rset.getString(++i));
				meterVO.setTypeName(rset.getString(++i));
				// Column 9 is the trafo flag; this result carries no lease start date, since no
				// lease row is joined.
				meterVO.setTrafo(rset.getString(++i));
				meterVO.setCategory(rset.getString(++i));
				meterVO.setRestValue(rset.getString(++i));

				meterList.add(meterVO);
			}

			return meterList;

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00E4r en s\u00F6kning efter kontakter skulle utf\u00F6ras.", sqlEx
					.getMessage(), this.getClass().getName() + ".searchContactRelation()", "Anl\u00E4ggningsdatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett tekniskt fel uppstod n\u00E4r en s\u00F6kning efter installat\u00F6rer skulle utf\u00F6ras.", e
					.getMessage(), this.getClass().getName() + ".searchInstaller()", "Anl\u00E4ggningsdatabasen", e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Builds list-box entries for every contact that holds role 14, with the contact id as the
	 * entry id.
	 */
	public Collection getLeasedMeterOwnerList(Connection conn) {

		Statement stmt = null;

		ResultSet rs = null;

		StringBuffer buff = new StringBuffer();

		ListBoxBeanData data = null;

		Vector leased_meter_list = new Vector();

		try {
			buff.append(" select c.CONTACT_ID, c.FIRSTNAME, c.LASTNAME ");
			buff.append(" from anladm.INFO_CONTACT c, anladm.INFO_CONTACT_ROLE cr ");
			buff.append(" where c.contact_id = cr.CONTACT_ID and cr.role_id = 14 ");

			stmt = conn.createStatement();

			rs = stmt.executeQuery(buff.toString());

			while (rs.next()) {
				data = new ListBoxBeanData();

				// Null columns become empty strings; the name is first name, a space, then last
				// name, so a contact with both missing shows a single space.
				data.setId(rs.getString(1) != null ? rs.getString(1) : "");
				data.setName((rs.getString(2) != null ? rs.getString(2) : "") + " "
						+ (rs.getString(3) != null ? rs.getString(3) : ""));

				leased_meter_list.add(data);
			}
		}
		catch (Exception e) {

			// Failures are logged and swallowed, so the caller gets the entries read before the
			// error, possibly none, and never an exception.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchLeasedMeterDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchLeasedMeterDAO", true, e);
		}
		finally {

			try {

				if (rs != null)
					rs.close();
			}
			catch (Exception ignore) {}
			try {

				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignore) {}
		}
		// Returned after cleanup whether or not the query succeeded.
		return leased_meter_list;

	}
	
	/**
	 * Returns all leased-meter value categories ordered by CATEGORY, with the code as the list-box
	 * id and the description as the name.
	 */
	public Collection getLeasedMeterVCategory(Connection conn) {

		Statement stmt = null;

		ResultSet rs = null;

		StringBuffer buff = new StringBuffer();

		ListBoxBeanData data = null;

		Vector leased_meter_list = new Vector();

		try {
			buff.append(" select CATEGORY, CATEGORY_DESC ");
			buff.append(" from anladm.INFO_LEASED_METER_V_CATEGORY ");
			buff.append(" order by CATEGORY ");

			stmt = conn.createStatement();

			rs = stmt.executeQuery(buff.toString());

			while (rs.next()) {
				data = new ListBoxBeanData();

				data.setId(rs.getString(1) != null ? rs.getString(1) : "");
				// A null description becomes an empty name, so every row still yields an entry.
				data.setName(rs.getString(2) != null ? rs.getString(2) : "");

				leased_meter_list.add(data);
			}
		}
		catch (Exception e) {

			// As in getLeasedMeterOwnerList, errors are only logged, and a partial or empty list
			// is returned.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleSearchLeasedMeterDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleSearchLeasedMeterDAO", true, e);
		}
		finally {

			try {

				if (rs != null)
					rs.close();
			}
			catch (Exception ignore) {}
			try {

				if (stmt != null)
					stmt.close();
			}
			catch (Exception ignore) {}
		}
		return leased_meter_list;

	}

}
