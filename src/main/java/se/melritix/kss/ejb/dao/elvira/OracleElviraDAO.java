package se.melritix.kss.ejb.dao.elvira;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.elvira.ElviraActorBean;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.container.SimpleContainer;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import com.lannezo.util.FormatDate;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJBException;
import se.melritix.kss.ejb.service.elvira.Z09Bean;
import java.math.BigDecimal;
import com.lannezo.exception.DAOException;
import java.sql.SQLException;


/**
 * Runs database queries and updates for the Elvira case and meter reading data.
 *
 * Oracle access for the Elvira batch bookkeeping, case lookups and actor queries. Every public
 * method logs and swallows its exceptions, so callers get the default result (false, "", an empty
 * Vector or the unchanged bean) instead of an error.
 *
 * Data-access methods that read meter readings, case and performer information,
 * and measurand descriptions from the database.
 */
public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

	/**
	 * Lists every actor in the given role as ElviraActorBeans ordered by actor name, turning SQL
	 * nulls into empty strings. roleId must parse as an int; a non-numeric or null roleId throws
	 * before the query runs, and like any SQL failure that is logged and an empty Vector is
	 * returned. The connection belongs to the caller and stays open.
	 */
	public Collection getActor(String roleId, Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		ElviraActorBean eab = null;
		Vector eabv = new Vector();

		try {
			// The join to ACTOR_ROLES only adds the role description, but it also means an actor
			// whose role id has no ACTOR_ROLES row is left out of the result.
			pst = conn.prepareStatement("SELECT ar.actor_id, ar.name, ar.role_id, ars.role_desc " + "FROM anladm.ACTOR_ROLE ar, " + "anladm.ACTOR_ROLES ars  " + "where ar.role_id=? and ar.role_id = ars.role_id " + "order by name");
			pst.setInt(1, Integer.parseInt(roleId));
			rset = pst.executeQuery();
			while (rset.next()) {
				eab = new ElviraActorBean();
				tmp_str = rset.getString(1);
				// wasNull reports on the column most recently read, so each getString must be
				// followed directly by its own wasNull check before the next column is read.
				eab.setActorID(rset.wasNull() ? "" : tmp_str);

				tmp_str = rset.getString(2);
				eab.setName(rset.wasNull() ? "" : tmp_str);

				tmp_str = rset.getString(3);
				eab.setRoleID(rset.wasNull() ? "" : tmp_str);

				tmp_str = rset.getString(4);
				eab.setRoleDesc(rset.wasNull() ? "" : tmp_str);

				eabv.addElement(eab);
			}
			// Closing here and again in finally does no harm, because JDBC treats close on an
			// already closed object as a no-op; the finally copy covers the path where the loop
			// throws.
			rset.close();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}
		return eabv;
	}

	/**
	 * Returns the name stored for the actor in the given role, or null when no row matches or the
	 * lookup fails. Both ids are parsed as ints, so a non-numeric id takes the logged-failure path
	 * and also gives null.
	 */
	public String getActorName(String actorId, String roleId, Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		ElviraActorBean eab = null;
		Vector eabv = new Vector();

		try {
			pst = conn.prepareStatement("SELECT ar.name FROM anladm.ACTOR_ROLE ar " + " where ar.actor_id=? " + " and ar.role_id=? ");
			pst.setInt(1, Integer.parseInt(actorId));
			pst.setInt(2, Integer.parseInt(roleId));
			rset = pst.executeQuery();
			// The loop keeps only the last row. The query has no ORDER BY, so when an actor id and
			// role id pair occurs more than once, the returned name is whichever row the database
			// delivers last.
			while (rset.next()) {
				tmp_str = rset.getString(1);
			}
			rset.close();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}
		return tmp_str;
	}

	/**
	 * Opens its own InstallationDB connection from ConnectionFactory, reads every network code
	 * ordered by its description, and closes the connection before returning. A failure at any
	 * step is logged and the codes read so far are returned.
	 */
	public Collection getInstallationNetworkList() {
		Connection conn = null;
		Statement stmt = null;
		ResultSet results = null;
		String network = null;
		Vector networkList = new Vector();

		String query = " SELECT network FROM anladm.LIST_NETWORK ORDER BY network_desc ASC";

		try
		{
			ConnectionFactory cfty = ConnectionFactory.getFactory();
			conn = cfty.getConnection("InstallationDB");
			stmt = conn.createStatement();

			results = stmt.executeQuery(query);
			while(results.next())
			{
				network = results.getString(1);
				networkList.addElement(network);
			}
		}
		catch(Exception e)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		}
		finally
		{
			// Result set, statement and connection are closed in separate try blocks, so a failing
			// close on one still lets the others be released.
			try
			{
				if(results != null)
				results.close();
			}
			catch(Exception ignore)
			{}

			try
			{
				if(stmt != null)
				stmt.close();
			}
			catch(Exception ignore)
			{}

			try
			{
				if(conn != null)
				conn.close();
			}
			catch(Exception ignore)
			{}

		}

		return networkList;
	}

	/**
	 * Fills cbdIn's case date with the latest pending case date, as 'YYYY-MM-DD', for its
	 * installation and network, and returns the same bean. The bean keeps its earlier case date
	 * when no case qualifies or the query fails.
	 */
	public CaseBeanData getZ05CaseMaxDate (CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			// The first branch takes type 4 cases in any status but 4, the second only type 14
			// cases in status 3; both require timestamp 74 to exist on the case and still be
			// unset. The timestamp table name is fetched from the case-handling configuration on
			// every call.
			pst = conn.prepareStatement(
					  "(select to_char(max(c.CASE_DATE),'YYYY-MM-DD') from arendeadm.case_info c, "
					 + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
					 + " ct " + " where c.CASE_ID = ct.CASE_ID " + " and case_type_id in (4) " + " and ct.TIMESTAMP_ID = 74 " + " and ct.TIMESTAMP_DATE is null " + " and c.STATUS_ID != 4 " + " and c.CASE_DATE is not null "
					 + " and c.INSTALLATION_ID = ? " + " and c.NETWORK = ?) " +

					  " union " +

					  " (select to_char(max(c.CASE_DATE),'YYYY-MM-DD') from arendeadm.case_info c, "
					 + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
					 + " ct " + " where c.CASE_ID = ct.CASE_ID " + " and case_type_id in (14) " + " and ct.TIMESTAMP_ID = 74 " + " and ct.TIMESTAMP_DATE is null " + " and c.STATUS_ID = 3 " + " and c.CASE_DATE is not null "
					 + " and c.INSTALLATION_ID = ? " + " and c.NETWORK = ?)");

			// Each UNION branch has its own pair of placeholders, so installation and network are
			// bound twice, in branch order.
			pst.setString(1, cbdIn.getIInstallationId());
			pst.setString(2, cbdIn.getINetwork());
			pst.setString(3, cbdIn.getIInstallationId());
			pst.setString(4, cbdIn.getINetwork());

			rset = pst.executeQuery();
			// Each branch is an aggregate and always yields one row, null when nothing matches,
			// and UNION merges equal rows, so one or two rows come back. Every non-empty date
			// overwrites the bean's case date, and with no ORDER BY the row read last decides.
			// Example: branch results of null and a real date give two rows, and only the real
			// date is stored.
			while (rset.next()) {

				tmp_str = rset.getString(1);
				// An aggregate over no rows gives SQL null, which becomes "" here and is skipped
				// below, leaving the bean untouched.
				if (rset.wasNull()) {
					tmp_str = "";
				}

				if (tmp_str.length() > 0) {
					cbdIn.setCaseDate(tmp_str);
				} else {
					tmp_str="";
				}
			}
			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}

		return cbdIn;
	}

	/**
	 * Sets cbdIn's case date to the latest date among type 4 cases in status 4 whose timestamp 74
	 * is set and timestamp 83 still unset, for the bean's installation and network. Two aliases of
	 * the timestamp table test both timestamps on the same case. No match or a failure leaves the
	 * bean's date as it was.
	 */
	public CaseBeanData getZ05CCaseMaxDate(CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {

			pst = conn.prepareStatement("select to_char(max(c.CASE_DATE),'YYYY-MM-DD') from arendeadm.case_info c, "
			                          + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
			                          + " ct, "
			                          + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
			                          + " ct2  "
			                          + " where c.CASE_ID = ct.CASE_ID "
			                          + " and c.CASE_ID = ct2.CASE_ID  "
			                          + " and case_type_id in (4) "
			                          + " and ct.TIMESTAMP_ID = 74 "
			                          + " and ct.TIMESTAMP_DATE is not null "
			                          + " and ct2.TIMESTAMP_ID = 83  "
			                          + " and ct2.TIMESTAMP_DATE is null  "
			                          + " and c.CASE_DATE is not null "
			                          + " and c.STATUS_ID = 4 "
			                          + " and c.INSTALLATION_ID = ? "
			                          + " and c.NETWORK = ? ");
			pst.setString(1, cbdIn.getIInstallationId());
			pst.setString(2, cbdIn.getINetwork());

			rset = pst.executeQuery();

			while (rset.next()) {
				tmp_str = rset.getString(1);

				// max() yields a null row when no case matches
				if (tmp_str != null && tmp_str.length() > 0) {
					cbdIn.setCaseDate((rset.wasNull() ? "" : tmp_str));
				}
			}

			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}
		return cbdIn;
	}

	/**
	 * Sets cbdIn's case date to the latest date among type 4 and type 14 cases in status 3 with
	 * timestamp 74 unset, for its installation and network. Unlike getZ05CaseMaxDate, type 4 cases
	 * in statuses 1 and 2 do not count here. No match leaves the bean unchanged.
	 */
	public CaseBeanData getZ04CCaseMaxDate(CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			pst = conn.prepareStatement("select to_char(max(c.CASE_DATE),'YYYY-MM-DD') from arendeadm.case_info c, "
			                          + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
			                          + " ct "
			                          + " where c.CASE_ID = ct.CASE_ID "
			                          + " and case_type_id in (14,4) "
			                          + " and ct.TIMESTAMP_ID = 74 "
			                          + " and ct.TIMESTAMP_DATE is null "
			                          + " and c.STATUS_ID = 3 "
			                          + " and c.CASE_DATE is not null "
			                          + " and c.INSTALLATION_ID = ? "
			                          + " and c.NETWORK = ? ");
			pst.setString(1, cbdIn.getIInstallationId());
			pst.setString(2, cbdIn.getINetwork());
			rset = pst.executeQuery();

			while (rset.next()) {
				tmp_str = rset.getString(1);
				if (rset.wasNull()) {
					tmp_str = "";
				}

				if (tmp_str.length() > 0) {
					cbdIn.setCaseDate((rset.wasNull() ? "" : tmp_str));
				}

			}

			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}
		return cbdIn;
	}

	/**
	 * Sets cbdIn's case date to the latest date among completed cases of the listed types that
	 * have at least one of timestamps 202, 206, 208 or 209 set while timestamp 98 is still unset.
	 * The join to the TIMESTAMP_TYPE table, resolved through CaseSchemaUtil, also requires the set
	 * timestamp id to be defined there.
	 */
	public CaseBeanData getZ10CaseMaxDate(CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			pst = conn.prepareStatement("select to_char(max(c.CASE_DATE),'YYYY-MM-DD') from arendeadm.case_info c, "
			                          + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
			                          + " ct, "
			                          + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
			                          + " ct2, "
			                          + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
			                          + " tt  "
			                          + " where c.CASE_ID = ct.CASE_ID "
			                          + " and c.CASE_ID = ct2.CASE_ID "
			                          + " and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID "
			                          + " and c.case_type_id in (18,21,23,25,27,39,40,41) "
			                          + " and ct.TIMESTAMP_ID in (208,209,206,202) "
			                          + " and ct.TIMESTAMP_DATE is not null "
			                          + " and c.STATUS_ID = 3 "
			                          + " and c.CASE_DATE is not null "
			                          + " and ct2.TIMESTAMP_ID = 98 "
			                          + " and ct2.TIMESTAMP_DATE is null "
			                          + " and c.INSTALLATION_ID = ? "
			                          + " and c.NETWORK = ? ");

			pst.setString(1, cbdIn.getIInstallationId());
			pst.setString(2, cbdIn.getINetwork());

			rset = pst.executeQuery();

			while (rset.next()) {

				tmp_str = rset.getString(1);
				// The null test is what keeps an empty aggregate from clearing the bean's existing
				// date.
				if (tmp_str != null) {
					if (tmp_str.length() > 0) {
						cbdIn.setCaseDate((rset.wasNull() ? "" : tmp_str));
					}
				}

			}

			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}

		return cbdIn;
	}


	/**
	 * Collects Z04A candidates from three queries into one Vector, in query order: completed cases
	 * of types 7, 13, 17 and 28, then type 5 cases that share a parent with a completed type 4
	 * case, then type 5 cases that share a parent with a type 4 case in status 2 with timestamp
	 * 237 set. Each bean carries installation, network, case type, case date and a case id.
	 */
	public Vector getZ04ACases(Connection conn) {
		String tmp_str = null;
		String sql1 = null;
		String sql2 = null;
		String sql3 = null;
		int counter1 = 0;
		int counter2 = 0;
		int counter3 = 0;
		PreparedStatement pst = null;
		PreparedStatement pst1 = null;
		PreparedStatement pst2 = null;
		ResultSet rset = null;
		ResultSet rset1 = null;
		ResultSet rset2 = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();
		try {
			// sql1 leaves out network NSM and needs timestamp 77 unset and status 3. The case date
			// must be after the fixed lower bound and earlier than sysdate-2; sysdate carries the
			// time of day, so a case date stored at midnight qualifies only once 48 hours have
			// passed since that midnight. Rows come sorted by case id.
			sql1 = "select c.installation_id, c.network, c.case_type_id, to_char(c.case_date,'YYYY-MM-DD'), c.case_id "
					+ " from arendeadm.case_info c, "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct "
					+ " where c.CASE_ID = ct.CASE_ID "
					+ " and c.NETWORK != 'NSM' "
					+
					// 7, 13, 17 and 28 are the sendtype=Z04
					" and c.case_type_id in (7,13,17,28) "
					+
					// Z04A must not have been sent.
					" and ct.TIMESTAMP_ID = 77 "
					+ " and ct.TIMESTAMP_DATE is null "
					+
					// The case must have a date and the status Done.
					" and c.CASE_DATE is not null "
					+ " and c.STATUS_ID = 3 " +
					// Lower limit:
					" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') "
					+
					// Only cases older than two days.
					" and c.case_date < sysdate-2 "
					+ " order by c.case_id asc ";
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - 13,17,28 sql1:");
			pst = conn.prepareStatement(sql1);
			rset = pst.executeQuery();
			while (rset.next()) {
				counter1++;
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseTypeId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(5);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			// Each query has its own statement and result set variables, so the finally block can
			// release whichever of the three were opened before a failure.
			rset.close();
			pst.close();
			/*
			 * Type 5 cases sharing the parent with a type 4 case that has
			 * ct.TIMESTAMP_ID = 70 set, ct2.TIMESTAMP_ID = 77 (Z04A) not set
			 * and ct3.TIMESTAMP_ID = 74 set.
			 */
			sql2 = "select c5.installation_id,c5.network, c5.case_type_id, to_char(c5.case_date,'YYYY-MM-DD'), c.case_id "
					+

					" from arendeadm.case_info c,  arendeadm.case_info c5,  "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName() + " ct2, " + " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct3 "
					+ " where c.CASE_ID = ct.CASE_ID "
					+ " and c.CASE_ID = ct2.CASE_ID "
					+ " and c.CASE_ID = ct3.CASE_ID "
					+ " and c.NETWORK != 'NSM' "
					+ " and c.case_type_id = 4 "
					+ " and ct.TIMESTAMP_ID = 70 "
					+ " and ct.TIMESTAMP_DATE is not null "
					+ " and ct2.TIMESTAMP_ID = 77 "
					+ " and ct2.TIMESTAMP_DATE is null "
					+ " and ct3.TIMESTAMP_ID = 74"
					+ " and ct3.TIMESTAMP_DATE is not null "
					+ " and c.STATUS_ID = 3 "
					+ " and c5.CASE_DATE is not null " +
					// Lower limit:
					" and c5.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') "
					+
					// Only cases older than two days.
					" and c5.case_date < sysdate-2  "
					+ " and c.PARENT_CASE_ID = c5.PARENT_CASE_ID "
					+ " and c5.CASE_TYPE_ID = 5 "
					+ " order by c5.case_id asc ";
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - 5 sql2:");
			// Column 5 of sql2 is c.case_id, the type 4 case, while the other four columns come
			// from the type 5 case c5; beans from this query therefore pair the type 5 case's
			// installation, network, type and date with the type 4 case's id. Several type 5 cases
			// sharing the parent give one bean each.
			pst1 = conn.prepareStatement(sql2);
			rset1 = pst1.executeQuery();
			while (rset1.next()) {
				counter2++;
				cbd = new CaseBeanData();
				tmp_str = rset1.getString(1);
				cbd.setIInstallationId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(2);
				cbd.setINetwork(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(3);
				cbd.setCaseTypeId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(4);
				cbd.setCaseDate(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(5);
				cbd.setCaseId(rset1.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset1.close();
			pst1.close();

			/*
			 * As above, but with ct4.TIMESTAMP_ID = 237 also set and the type 4
			 * case in status 2. The Z04A is not sent yet (ct2.TIMESTAMP_ID = 77).
			 */
			sql3 = "select c5.installation_id,c5.network, c5.case_type_id, to_char(c5.case_date,'YYYY-MM-DD'), c.case_id "
					+

					" from arendeadm.case_info c,  arendeadm.case_info c5,  "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct2, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct3, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName() + " ct4 "
					+ " where c.CASE_ID = ct.CASE_ID "
					+ " and c.CASE_ID = ct2.CASE_ID "
					+ " and c.CASE_ID = ct3.CASE_ID "
					+ " and c.CASE_ID = ct4.CASE_ID "
					+ " and c.NETWORK != 'NSM' "
					+ " and c.case_type_id = 4 "
					+ " and ct.TIMESTAMP_ID = 70 "
					+ " and ct.TIMESTAMP_DATE is not null "
					+ " and ct2.TIMESTAMP_ID = 77 "
					+ " and ct2.TIMESTAMP_DATE is null "
					+ " and ct3.TIMESTAMP_ID = 74"
					+ " and ct3.TIMESTAMP_DATE is not null "
					+ " and ct4.TIMESTAMP_ID = 237"
					+ " and ct4.TIMESTAMP_DATE is not null "
					+ " and c.STATUS_ID = 2 "
					+ " and c5.CASE_DATE is not null " +
					// Lower limit:
					" and c5.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') "
					+
					// Only cases older than two days.
					" and c5.case_date < sysdate-2  "
					+ " and c.PARENT_CASE_ID = c5.PARENT_CASE_ID "
					+ " and c5.CASE_TYPE_ID = 5 "
					+ " order by c5.case_id asc ";
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - 5 sql3:");
			// sql3 differs from sql2 only in wanting the type 4 case in status 2 with timestamp
			// 237 set, and it also returns the type 4 case's id in column 5.
			pst2 = conn.prepareStatement(sql3);
			rset2 = pst2.executeQuery();
			while (rset2.next()) {
				counter3++;
				cbd = new CaseBeanData();
				tmp_str = rset2.getString(1);
				cbd.setIInstallationId(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(2);
				cbd.setINetwork(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(3);
				cbd.setCaseTypeId(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(4);
				cbd.setCaseDate(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(5);
				cbd.setCaseId(rset2.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset2.close();
			pst2.close();

			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - KLAR!");

		} catch (Exception e) {
			// Beans are added while each query runs, so a failure in the second or third query
			// still returns the rows the earlier queries produced.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException "
							+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
				if (rset1 != null) {
					rset1.close();
				}
				if (rset2 != null) {
					rset2.close();
				}
			} catch (Exception rsete) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
				if (pst1 != null) {
					pst1.close();
				}
				if (pst2 != null) {
					pst2.close();
				}
			} catch (Exception pste) {
			}
		}
		return casev;
	}

	/**
	 * Looks up a type 5 case in status 3, older than seven days, whose case date falls on the
	 * bean's date, for its installation and network, and stores its id in the bean. With several
	 * matches the last row read wins; with none the bean's case id is left as it was.
	 */
	public CaseBeanData getZ04ACase(CaseBeanData cbd, Connection conn) {
		String tmp_str = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			pst = conn
					.prepareStatement("select c.CASE_ID "
							+ " from arendeadm.case_info c "
							+ " where case_type_id = 5 " + " and c.STATUS_ID = 3 "
							+ " and c.CASE_DATE is not null "
							+
							// Only cases older than seven days.
							" and c.case_date < sysdate-7 "
							+ " and c.INSTALLATION_ID = ? "
							+ " and c.NETWORK = ? "
							+ " and to_char(c.CASE_DATE,'YYYY-MM-DD') = ? "
							+ "");
			pst.setString(1, cbd.getIInstallationId());
			pst.setString(2, cbd.getINetwork());
			// The bean date is compared with to_char of the case date, so it must be exactly
			// 'YYYY-MM-DD' text; any other form matches nothing.
			pst.setString(3, cbd.getCaseDate());
			rset = pst.executeQuery();
			while (rset.next()) {
				tmp_str = rset.getString(1);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
			} // while
			rset.close();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException "
							+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception rsete) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception pste) {
			}
		}
		return cbd;
	}
	
	/*
	* Finds distinct Z04 cases without a sent Z04A, older than seven days,
	* for which a Lev case (type 123) exists on or after the case date and
	* not dated the 1st of a month.
	*/
	public Vector getZ04CasesNoZ04ASend(Connection conn) {
		String tmp_str = null;
		PreparedStatement pst = null;
		PreparedStatement pst1 = null;
		ResultSet rset = null;
		ResultSet rset1 = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();
		try {
			// The first query uses DISTINCT over installation, network, type and date and selects
			// no case id, so several qualifying cases of one installation on the same day give a
			// single bean whose case id stays unset. The IN subquery is correlated on installation
			// and network and works as an existence test.
			pst = conn
					.prepareStatement("select distinct c.installation_id,c.network, c.case_type_id, to_char(c.case_date,'YYYY-MM-DD')"
							+ " from arendeadm.case_info c, "
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName()
							+ " ct "
							+ " where c.CASE_ID = ct.CASE_ID " +
							// 13, 17 and 28 are the sendtype=Z04;
							// 7 is handled in getZ04ACases
							" and c.case_type_id in (13,17,28) " +
							// Z04A must not have been sent.
							" and ct.TIMESTAMP_ID = 77 "
							+ " and ct.TIMESTAMP_DATE is null "
							+
							// The status must be Done.
							" and c.STATUS_ID = 3 "
							+ " and c.CASE_DATE is not null "
							+
							// Only cases older than seven days.
							" and c.case_date < sysdate-7 "
							+
							// A Lev case exists from the case date on
							" and c.INSTALLATION_ID in (select distinct cLev.installation_id"
							+ " from arendeadm.case_info cLev,"
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName() + " ctLev"
							+ " where cLev.CASE_ID = ctLev.CASE_ID "
							+ " and cLev.CASE_TYPE_ID = 123 "
							+ " and cLev.INSTALLATION_ID = c.INSTALLATION_ID "
							+ " and cLev.NETWORK = c.NETWORK "
							+ " and cLev.STATUS_ID in (1,2) "
							+ " and cLev.CASE_DATE >= c.CASE_DATE "
							+ " and to_char(cLev.CASE_DATE,'DD') != '01') " + "");
			// Neither query has an ORDER BY, so the order of beans within each part is whatever
			// the database returns.
			rset = pst.executeQuery();
			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseTypeId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset.close();
			pst.close();

			/*
			 * Type 5 cases sharing the parent with a type 4 case that has
			 * ct.TIMESTAMP_ID = 70 set and the Z04A not sent yet
			 * (ct2.TIMESTAMP_ID = 77).
			 */
			pst1 = conn
					.prepareStatement("select distinct c5.installation_id,c5.network, c5.case_type_id, to_char(c5.case_date,'YYYY-MM-DD')"
							+ " from arendeadm.case_info c, arendeadm.case_info c5, "
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName()
							+ " ct, "
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName()
							+ " ct2 "
							+ " where c.CASE_ID = ct.CASE_ID "
							+ " and c.CASE_ID = ct2.CASE_ID "
							+ " and c.case_type_id = 4 "
							+ " and ct.TIMESTAMP_ID = 70 "
							+ " and ct.TIMESTAMP_DATE is not null "
							+ " and ct2.TIMESTAMP_ID = 77 "
							+ " and ct2.TIMESTAMP_DATE is null "
							+ " and c.STATUS_ID = 3 "
							+ " and c5.CASE_DATE is not null "
							+ " and c5.case_date < sysdate-7  "
							+ " and c.PARENT_CASE_ID = c5.PARENT_CASE_ID "
							+ " and c5.CASE_TYPE_ID = 5 "
							+
							// A Lev case exists from the case date on
							" and c.INSTALLATION_ID in (select cLev.installation_id"
							+ " from arendeadm.case_info cLev,"
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName() + " ctLev"
							+ " where cLev.CASE_ID = ctLev.CASE_ID "
							+ " and cLev.CASE_TYPE_ID = 123 "
							+ " and cLev.INSTALLATION_ID = c.INSTALLATION_ID "
							+ " and cLev.NETWORK = c.NETWORK "
							+ " and cLev.STATUS_ID in (1,2) "
							+ " and cLev.CASE_DATE >= c.CASE_DATE "
							+ " and to_char(cLev.CASE_DATE,'DD') != '01') " + "");
			// The second query has no lower date bound and no NSM exclusion, unlike the queries in
			// getZ04ACases, and its beans are appended after the first query's without removing
			// any that repeat across the two.
			rset1 = pst1.executeQuery();
			while (rset1.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset1.getString(1);
				cbd.setIInstallationId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(2);
				cbd.setINetwork(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(3);
				cbd.setCaseTypeId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(4);
				cbd.setCaseDate(rset1.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset1.close();
			pst1.close();

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException "
							+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
				if (rset1 != null) {
					rset1.close();
				}
			} catch (Exception rsete) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
				if (pst1 != null) {
					pst1.close();
				}
			} catch (Exception pste) {
			}
		}
		return casev;
	}


	/**
	 *
	 * The method that queries the DB for Z05 cases
	 *
	 *
	 * @return Vector with Z05 cases
	 *
	 *
	 */
	public Vector getZ05Cases(Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();
		String sql=null;

		try {
			// Oldest open case of type 4 per installation, plus all type 14 cases with status 3, where timestamp 74 is not set
			sql = new StringBuilder().append("(select c.installation_id,c.network, c.case_id, c.CUSTOMER_ID ")
				.append(",to_char(c.CASE_DATE,'YYYY-MM-DD')  ")
				.append("from arendeadm.case_info c,  ")
				.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
				.append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 4 ")
				.append(" and ct.TIMESTAMP_ID = 74 ").append(" and ct.TIMESTAMP_DATE is null ")
				.append(" and c.CASE_DATE is not null ")
				.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
				.append(" and c.STATUS_ID in (1,2,3) ")
				.append(" and c.CASE_ID = (select min(cs.CASE_ID) ")
				.append(" from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" cts, ")
				.append(" arendeadm.case_info cs  ").append(" where cs.CASE_ID = cts.CASE_ID ")
				.append(" and cs.installation_id = c.installation_id ")
				.append(" and cs.CASE_TYPE_ID = 4 ")
				.append(" and cts.TIMESTAMP_ID = 74 ")
				.append(" and cts.TIMESTAMP_DATE is null ")
				.append(" and cs.CASE_DATE is not null ")
				.append(" and cs.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
				.append(" and cs.STATUS_ID in (1,2,3)))") .append(" union")
				.append(" (select c.installation_id,c.network, c.case_id,c.CUSTOMER_ID ")
				.append(",to_char(c.CASE_DATE,'YYYY-MM-DD') ")
				.append(" from arendeadm.case_info c, ")
				.append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
				.append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 14 ")
				.append(" and ct.TIMESTAMP_ID = 74 ")
				.append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE is not null ")
				.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
				.append(" and c.STATUS_ID = 3) ").toString();

			// The first branch keeps, per installation, only the qualifying type 4 case with the
			// lowest case id; its subquery filters on installation but not on network. Example:
			// qualifying type 4 cases with ids 10 and 12 on one installation give only case 10.
			// The type 14 branch has no such limit, and UNION drops rows identical in all five
			// columns.
			pst = conn.prepareStatement(sql);
			rset = pst.executeQuery();

			// Each bean gets installation, network, case id, customer id and case date, with SQL
			// nulls as empty strings; the case type is not read here.
			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCCustomerId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(5);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			}

			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {

			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}

		return casev;
	}

	/**
	 *
	 * The method that queries the DB for Z05 cases with status 4 where timestamp 74 is set and timestamp 83 is not
	 *
	 *
	 * @return Vector with Z05 cases
	 *
	 *
	 */
	public Vector getZ05CCases(Connection conn) {
		// Lists type 4 cases in status 4 with timestamp 74 set and timestamp 83 unset, the same
		// rule getZ05CCaseMaxDate applies per installation, plus the fixed lower date bound.
		// DISTINCT over five columns that include the case id gives one bean per case, sorted by
		// case id. The row count is logged before returning.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();

		try {

			pst = conn.prepareStatement(new StringBuilder().append("select distinct c.installation_id,c.network, c.case_id,c.CUSTOMER_ID ").append(",to_char(c.CASE_DATE,'YYYY-MM-DD')  ").append(" from arendeadm.case_info c, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2 ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.CASE_ID = ct2.CASE_ID  ").append(" and case_type_id in (4) ").append(" and ct.TIMESTAMP_ID = 74 ").append(" and ct.TIMESTAMP_DATE is not null ").append(" and ct2.TIMESTAMP_ID = 83  ").append(" and ct2.TIMESTAMP_DATE is null  ").append(" and c.CASE_DATE is not null ").append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ").append(" and c.STATUS_ID = 4 ").append(" order by c.case_id ").toString());
			rset = pst.executeQuery();

			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCCustomerId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(5);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			}
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] getZ05CCases vector Szie:" + casev.size());
			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {

			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}

		return casev;
	}

	/**
	 *
	 * The method that queries the DB for Z10 cases
	 *
	 *
	 * @return Vector with Z10 cases
	 *
	 *
	 */
	public Vector getZ10Cases(Connection conn) {
		// Lists completed cases of the listed types with timestamp 202 set and timestamp 98 unset,
		// after the fixed lower date bound. This type list adds 114, 128, 129 and 132 and leaves
		// out 27, and only timestamp 202 counts, whereas getZ10CaseMaxDate accepts any of 202,
		// 206, 208 and 209. ORDER BY 4 sorts on the fourth selected column, the case id.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();

		try {

			pst = conn.prepareStatement(new StringBuilder().append("select distinct c.installation_id, c.network, to_char(c.case_date, 'YYYY-MM-DD'), c.CASE_ID ").append(" from arendeadm.case_info c, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2, ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")).append(" tt ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.CASE_ID = ct2.CASE_ID ").append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ").append(" and c.case_type_id in (18,21,23,25,39,40,41,114,128,129,132) ").append(" and ct.TIMESTAMP_ID = 202 ").append(" and ct.TIMESTAMP_DATE is not null ").append(" and c.STATUS_ID = 3 ")
							 .append(" and c.CASE_DATE is not null ").append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ").append(" and ct2.TIMESTAMP_ID = 98 ").append(" and ct2.TIMESTAMP_DATE is null ").append(" order by 4 asc ").toString());
			rset = pst.executeQuery();

			// Column order differs from the other case queries: date is column 3 and case id
			// column 4, so these getString indexes must follow the select list whenever it
			// changes.
			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			}

			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {

			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}

		return casev;
	}

	/**
	 *
	 * The method that sets the given timestamp to sysdate on cases with the same installation and network
	 * whose case date lies within 20 days of the given case's date
	 *
	 *
	 */
	public void createUpdateCaseTimeStamp(CaseBeanData cbd, String timeStampID, Connection conn) {
		// Stamps the given timestamp with sysdate and sign Elvira on every case of cbd's
		// installation and network that has that timestamp unset, is in status 2 or 3, and has a
		// case date within 20 days of cbd's date, both ends included. Example: for a bean date D,
		// cases dated D-20 through D+20 are stamped, not only the bean's own case.
		PreparedStatement pst = null;
		try {
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira'").append(", SYS_UPDATED=sysdate ").append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID in (").append(" select c.case_id ").append(" from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, arendeadm.case_info c ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and ct.TIMESTAMP_ID= ? ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE <= to_date(?,'YYYY-MM-DD')+20 ").append(" and c.CASE_DATE >= to_date(?,'YYYY-MM-DD')-20 ").append(" and c.STATUS_ID in (2,3)) ").toString());

			// The timestamp id is bound twice: once to choose which timestamp row of each case is
			// updated, and once inside the subquery to choose the cases whose copy of that
			// timestamp is still unset.
			pst.setString(1, timeStampID);
			pst.setString(2, timeStampID);
			pst.setString(3, cbd.getIInstallationId());
			pst.setString(4, cbd.getINetwork());
			// The bean date fills both window ends and must be 'YYYY-MM-DD'; to_date yields
			// midnight, so the plus and minus 20 count whole days from that midnight.
			pst.setString(5, cbd.getCaseDate());
			pst.setString(6, cbd.getCaseDate());

			// The update count is not read and failures are only logged, so the caller cannot tell
			// how many cases, if any, were stamped.
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 *
	 * The method that sets the given timestamp of the case to sysdate with the given comment
	 *
	 *
	 */
	public void setSysDateOnCaseTimeStamp(CaseBeanData cbd, String timeStampID, String comment, Connection conn) {
		// Stamps one timestamp of one case with sysdate, sign Elvira and the given comment,
		// overwriting any earlier value. The case id must parse as an int; otherwise the
		// NumberFormatException is logged and nothing is updated.
		PreparedStatement pst = null;
		try {
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ")
							 .append(" set TIMESTAMP_DATE = sysdate, TIMESTAMP_SIGN = 'Elvira', ")
							 .append(" SYS_UPDATED = sysdate, TIMESTAMP_COMMENT = ? ")
							 .append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID = ? ").toString());
			pst.setString(1, comment);
			pst.setString(2, timeStampID);
			pst.setInt(3, Integer.parseInt(cbd.getCaseId()));

			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 *
	 * The method that takes a case and updates its caseTimeStamp
	 *
	 *
	 */
	public void createUpdateCaseTimeStampZ05(CaseBeanData cbd, String timeStampID, Connection conn) {
		// Stamps the given timestamp on the same two groups getZ05Cases reads, for cbd's
		// installation and network: type 4 cases in any status but 4, and type 14 cases in status
		// 3, each with that timestamp unset and a case date present. There is no date window, so
		// every such case on the installation is stamped at once.
		PreparedStatement pst = null;
		ResultSet rset = null;

		try {
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira' ").append(", SYS_UPDATED=sysdate").append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID in ((select c.case_id from ").append(" arendeadm.case_info c, ").append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 4 ").append(" and ct.TIMESTAMP_ID = ? ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE is not null ").append(" and c.STATUS_ID != 4) ")
																											 .append(" union").append(" (select  c.case_id from ").append(" arendeadm.case_info c, ").append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 14 ").append(" and ct.TIMESTAMP_ID = ? ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE is not null ").append(" and c.STATUS_ID = 3))").toString());
			// Seven parameters in SQL order: the outer timestamp id, then timestamp id,
			// installation and network for the type 4 branch, then the same three for the type 14
			// branch.
			pst.setString(1, timeStampID);
			pst.setString(2, timeStampID);
			pst.setString(3, cbd.getIInstallationId());
			pst.setString(4, cbd.getINetwork());
			pst.setString(5, timeStampID);
			pst.setString(6, cbd.getIInstallationId());
			pst.setString(7, cbd.getINetwork());

			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 *
	 * The method that sets the timestamp for move in
	 *
	 *
	 */
	public void createUpdateCaseTimeStampMoveCase(String installationId, String network, String moveDate, Connection conn) {
		// Stamps timestamp 74 with sysdate on completed cases of the installation and network
		// whose timestamp 74 is unset and whose case date lies within 20 days either side of
		// moveDate, which must be 'YYYY-MM-DD'. The two local ids hold the same value and feed the
		// outer and the inner timestamp condition.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String timeStampID = "74";
		String setTimeStampID = "74";

		try {
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira' ").append(", SYS_UPDATED=sysdate").append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID in (").append(" select c.case_id from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, arendeadm.case_info c ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and ct.TIMESTAMP_ID= ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and c.CASE_DATE <= to_date(?,'YYYY-MM-DD')+20 ").append(" and c.CASE_DATE >= to_date(?,'YYYY-MM-DD')-20 ").append(" and c.STATUS_ID = 3) ").toString());

			pst.setString(1, setTimeStampID);
			pst.setString(2, timeStampID);
			pst.setString(3, installationId);
			pst.setString(4, network);
			pst.setString(5, moveDate);
			pst.setString(6, moveDate);

			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}


    /**
     * Stamps timestamp 83 on type 4 cases in status 4 of the installation and network whose
     * timestamp 74 is set, whose timestamp 83 is unset and whose case date, as 'YYYY-MM-DD',
     * equals moveDate. These match the conditions getZ05CCases lists by, so a stamped case drops
     * out of that list.
     */
    public void createUpdateCaseTimeStampZ05C(String installationId, String network, String moveDate, Connection conn) {
        PreparedStatement pst = null;
        String sql = null;
        ResultSet rset = null;
        String timeStampID = "84";
        try {
            sql = "update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                    + " set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira' "
                    + ", SYS_UPDATED=sysdate"
                    + " WHERE TIMESTAMP_ID = 83 "
                    + " AND CASE_ID in ("
                    + " select distinct c.case_id from arendeadm.case_info c, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2 "
                    + " where c.CASE_ID = ct.CASE_ID "
                    + " and c.CASE_ID = ct2.CASE_ID  "
                    + " and case_type_id in (4) "
                    + " and ct.TIMESTAMP_ID = 74 "
                    + " and ct.TIMESTAMP_DATE is not null "
                    + " and ct2.TIMESTAMP_ID = 83  "
                    + " and ct2.TIMESTAMP_DATE is null  "
                    + " and c.CASE_DATE is not null "
                    + " and c.INSTALLATION_ID = ? "
                    + " and c.NETWORK = ? "
                    + " and to_char(c.case_date,'YYYY-MM-DD') = ? "
                    + " and c.STATUS_ID = 4)";

            pst = conn.prepareStatement(sql);
            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, moveDate);
            // A moveDate that matches no case simply updates no rows; nothing signals that to the
            // caller.
            pst.executeUpdate();
            pst.close();
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
    }

    /**
     * Returns the latest timestamp date over every timestamp row of every case on the installation
     * and network, in the text form the JDBC driver gives a date column through getString. Returns
     * null when the installation has no timestamps or the query fails.
     */
    public String getMaxCaseDate(String installationId, String network, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String date = null;
        StringBuffer buff = new StringBuffer();
        try {
            buff.append("select max(ct.timestamp_date) ");
            buff.append("from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct ");
            buff.append("where c.CASE_ID = ct.CASE_ID ");
            buff.append("and c.INSTALLATION_ID = ? ");
            buff.append("and c.NETWORK = ? ");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            rset = stmt.executeQuery();

            // max() always yields exactly one row, so this branch runs even with no data, and
            // getString then returns null.
            if (rset.next()) {
                date = rset.getString(1);
            }
            rset.close();
            stmt.close();

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return (date);
    }

    /**
     * Finds the measurand that was in use before the given date and returns the closest earlier
     * complete meter reading for it, fetched through MeasurandDAO, with the meter number added.
     * Returns an empty MeterReadingVO when no measurand row matches, and null when the lookup
     * fails before the VO is created.
     */
    public MeterReadingVO loadOldZ10Data(String installationId, String network, String date, Connection instConn) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        MeterReadingVO mrvo = null;
        try {
            // MeasurandDAO is resolved from SimpleContainer before any SQL runs; a failure to
            // obtain it is caught like any SQL error and gives null.
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
            buff.append(" select measurand_id, start_date, meterno ");
            buff.append(" from anladm.INFO_INST_MEASURAND imd, anladm.INFO_FUNCTION_COUNTER ifc, anladm.INFO_COUNTERS ic ");
            buff.append(" where imd.INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?");
            // The measurand row must start on or before the date, end on or before it or have no
            // end, and start on the latest start date strictly before the date. The subquery
            // filters on installation, and its network condition refers to the outer alias imd.
            // Example: periods starting on day 1 and day 10 with a date of day 10 select the day-1
            // period, since the subquery comparison is strict.
            buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
            buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
            buff.append(" or imd.end_date is null) ");
            buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand  ");
            buff.append(" where to_date(start_date,'YYYY-MM-DD') <  to_date(?,'YYYY-MM-DD')");
            buff.append(" and INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?)");

            stmt = instConn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            stmt.setString(3, date);
            stmt.setString(4, date);
            stmt.setString(5, date);
            stmt.setString(6, installationId);
            stmt.setString(7, network);
            rset = stmt.executeQuery();
            mrvo = new MeterReadingVO();
            // Only the first row is used. The VO passed on to MeasurandDAO carries the measurand's
            // start date as readDt, not the date given to this method.
            if (rset.next()) {
                mrvo.setMeasurandId(rset.getString(1) != null ? rset.getString(1) : "");
                mrvo.setReadDt(rset.getString(2) != null ? rset.getString(2) : "");
                // The VO returned by getClosestBeforeCompleteMeterReading replaces mrvo, and the
                // meter number is set on that returned object.
                mrvo = dao.getClosestBeforeCompleteMeterReading(mrvo);
                mrvo.setMeterNo(rset.getString(3) != null ? rset.getString(3) : "");
            }
            return mrvo;
        }catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

        }finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return mrvo;
    }

    /**
     * Returns the latest case date, as 'YYYY-MM-DD', among move-related cases of the installation
     * and network, or "" when none; a failure before the null check leaves null. Branches: cases
     * of types 7, 13, 17 and 28 within 20 days of date with their own timestamp 77 unset; type 5
     * cases in that window whose parent has timestamp 77 unset; type 5 cases in status 1 whose
     * parent has timestamp 237 set, with no date window.
     */
    public String getMoveMentCaseDate(String extID, String network, String date, Connection conn) {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        try {
            sql = "(select to_char(c.case_date,'YYYY-MM-DD') from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct "
                    + "where c.case_type_id in (7,13,17,28) "
                    + "and c.INSTALLATION_ID = ? "
                    + "and c.NETWORK = ? "
                    + "and c.CASE_DATE is not null "
                    + "and c.CASE_DATE between to_date(?,'YYYY-MM-DD')-20 "
                    + " and to_date(?,'YYYY-MM-DD')+20 "
                    + "and c.STATUS_ID != 4 "
                    + "and c.CASE_ID = ct.CASE_ID "
                    + "and ct.TIMESTAMP_ID = 77 "
                    + "and ct.TIMESTAMP_DATE is null) "
                    + "UNION "
                    + "(select to_char(c.case_date,'YYYY-MM-DD') "
                    + "from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct "
                    + "where c.case_type_id  = 5 "
                    + "and c.INSTALLATION_ID = ? "
                    + "and c.NETWORK = ? "
                    + "and c.CASE_DATE is not null "
                    + "and c.CASE_DATE between to_date(?,'YYYY-MM-DD')-20 "
                    + " and to_date(?,'YYYY-MM-DD')+20 "
                    + "and c.STATUS_ID != 4 "
                    + "and c.PARENT_CASE_ID = ct.CASE_ID "
                    + "and ct.TIMESTAMP_ID = 77 "
                    + "and ct.TIMESTAMP_DATE is null) "
                    + "UNION "
                    + "(select to_char(c.case_date,'YYYY-MM-DD') "
                    + "from arendeadm.case_info c, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct "
                    + "where c.CASE_TYPE_ID = 5 "
                    + "and c.INSTALLATION_ID = ? "
                    + "and c.NETWORK = ? "
                    + "and c.CASE_DATE is not null "
                    + "and c.STATUS_ID = 1 "
                    + "and c.PARENT_CASE_ID = ct.CASE_ID "
                    + "and ct.TIMESTAMP_ID = 237 "
                    + "and ct.TIMESTAMP_DATE is not null) "
                    + "order by 1 asc ";

            // Ten parameters in SQL order: installation, network and the date twice for each of
            // the first two branches, then installation and network for the third.
            pst = conn.prepareStatement(sql);
            pst.setString(1, extID);
            pst.setString(2, network);
            pst.setString(3, date);
            pst.setString(4, date);
            pst.setString(5, extID);
            pst.setString(6, network);
            pst.setString(7, date);
            pst.setString(8, date);
            pst.setString(9, extID);
            pst.setString(10, network);
            rset = pst.executeQuery();
            // Rows are sorted ascending and the loop keeps the last one, so the result is the
            // latest date. Example: branch dates on day 3 and day 15 return day 15.
            while (rset.next()) {
                tmp_str = rset.getString(1);
            }
            if (tmp_str == null) {
                tmp_str = "";
            }
            rset.close();
            pst.close();
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return tmp_str;
    }

    /**
     * Returns the latest case date of any type 4 case on the installation and network that is not
     * in status 4, as 'YYYY-MM-DD', or "" when there is none; the ascending sort and the keep-last
     * loop pick the latest.
     */
    public String getOutMoveMentCaseDate(String extID, String network, Connection conn) {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        try {
            sql = " select to_char(c.case_date,'YYYY-MM-DD')  "
                    + "from arendeadm.case_info c  where c.case_type_id = 4  "
                    + "and c.INSTALLATION_ID = ?  and c.NETWORK = ?  and c.CASE_DATE is not null  "
                    + "and c.STATUS_ID != 4  order by c.case_date asc ";
            pst = conn.prepareStatement(sql);
            pst.setString(1, extID);
            pst.setString(2, network);
            rset = pst.executeQuery();
            while (rset.next()) {
                tmp_str = rset.getString(1);
            }
            if (tmp_str == null) {
                tmp_str = "";
            }
            rset.close();
            pst.close();
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return tmp_str;
    }

    /**
     * Opens its own MeterDB connection and lists, per distinct facility, net area, read date and
     * reason, the meter readings whose reading row was created on the given day. CaseBeanData is
     * only a carrier: installation id holds the facility, network the net area, case date the read
     * date and case type id the meter reason id. Read dates must lie after the fixed lower bound
     * and not in the future.
     */
    public Collection getMSCONSMeterReadings(String date) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmp_str = null;
        CaseBeanData cbd = null;
        Vector casev = new Vector();
        StringBuffer buff = new StringBuffer();
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            buff.append(" select distinct mr.ID_FACILITY, mr.ID_NET_AREA, to_char(mr.METER_READ_DT,'YYYY-MM-DD'), mr.ID_METER_REASON ");
            buff.append(" from matvadm.METER_READING_WITH_PREV_VW mr ,matvadm.METER_READING_VW m ");
            buff.append(" where  mr.ID_METER_REASON in ('1','3','4','5','6','7')  ");
            // The Unicode escape puts a non-ASCII reading type code into the SQL text regardless
            // of the source file encoding.
            buff.append(" and mr.ID_READING_TYPE in ('A','\u00c5','S') ");
            buff.append(" and mr.ID_MEASURAND = m.ID_MEASURAND ");
            buff.append(" and mr.METER_READ_DT = m.READ_DT  ");
            // m.CREATED is compared as 'YYYY-MM-DD' text, so date must use that format and matches
            // every time on that day. The join on measurand and read date ties each
            // reading-with-previous row to its own reading row.
            buff.append(" and to_char(m.CREATED,'YYYY-MM-DD') = ? ");
            buff.append(" and mr.METER_READ_DT > to_date('2003-04-18','YYYY-MM-DD') ");
            buff.append(" and mr.METER_READ_DT <= sysdate ");
            buff.append(" order by 1,2,3");

            stmt = conn.prepareStatement(buff.toString());
            // The creation day is the only bound value; the lower bound and sysdate are written in
            // the SQL.
            stmt.setString(1, date);
            rset = stmt.executeQuery();

            while (rset.next()) {
                cbd = new CaseBeanData();

                tmp_str = rset.getString(1);
                cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(2);
                cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(3);
                cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(4);
                cbd.setCaseTypeId(rset.wasNull() ? "" : tmp_str);
                casev.addElement(cbd);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            // The inherited closeSocket receives the result set, the statement and the connection
            // this method opened.
            closeSocket(rset, stmt, conn);
        }
        return casev;
    }

    /**
     * Fills mrvo with the measurand ids and meter number active on its fromDt for its installation
     * and network, and returns the same object. Rows with counter number "1" set measurandId and
     * meterNo; every other counter sets measurandIdLL. When several rows of one kind match, the
     * last one read wins.
     */
    public MeterReadingVO getMeasurandId(MeterReadingVO mrvo, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmp_str = null;
        try {
            buff.append(" select counterno, measurand_id, meterno ");
            buff.append(" from anladm.info_inst_measurand imd ");
            buff.append(" where imd.INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?");
            // Conditions here are inclusive: start on or before fromDt, end on or after it or
            // open, and start equal to the latest start on or before fromDt.
            // getClosestBeforeMeasurandId and loadOldZ10Data use a strict comparison in the
            // subquery and want an end date on or before the date instead.
            buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
            buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') >= to_date(?,'YYYY-MM-DD')");
            buff.append(" or imd.end_date is null) ");
            buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand  ");
            buff.append(" where to_date(start_date,'YYYY-MM-DD') <=  to_date(?,'YYYY-MM-DD')");
            buff.append(" and INSTALLATION_ID = ?");
            buff.append(" and imd.NETWORK = ?)");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            stmt.setString(3, mrvo.getFromDt());
            stmt.setString(4, mrvo.getFromDt());
            stmt.setString(5, mrvo.getFromDt());
            stmt.setString(6, mrvo.getInstallationId());
            stmt.setString(7, mrvo.getNetwork());
            rset = stmt.executeQuery();

            while (rset.next()) {
                tmp_str = rset.getString(1);
                if (tmp_str.equals("1")) {
                    tmp_str = rset.getString(2);
                    mrvo.setMeasurandId(rset.wasNull() ? "" : tmp_str);
                    tmp_str = rset.getString(3);
                    mrvo.setMeterNo(rset.wasNull() ? "" : tmp_str);
                } else {
                    tmp_str = rset.getString(2);
                    mrvo.setMeasurandIdLL(rset.wasNull() ? "" : tmp_str);
                }
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
                    + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception e) {
                // error closing ResultSet.
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception e) {
                // error closing Statement.
            }
        }
        return mrvo;
    }


	/**
     * Method returnerar senaste measurandId på installationen.     
     * @param installationId.
     * @param network.
     * @return MeterReadingVO med measurandId, mätarnummer och startdatum.
     */ 
    public MeterReadingVO getLatestMeasurandId(String installationId,String network,Connection conn){
    	PreparedStatement stmt = null;    	
        ResultSet rset= null;
    	StringBuffer buff = new StringBuffer();
    	MeterReadingVO mrvo =null;
        String str = null;
    	try{
    	
    		// Takes the rows of the most recent measurand period for the installation and network,
    		// whatever their end date. Counter "1" gives measurandId, meterNo and the period start
    		// as readDt; other counters give measurandIdLL.
    		buff.append(" select counterno, measurand_id, meterno, start_date ");
    		buff.append(" from anladm.info_inst_measurand imd  ");
    		buff.append(" where imd.INSTALLATION_ID = ?");
    		buff.append(" and imd.NETWORK = ?");
    		buff.append(" and imd.start_date = (select max(start_date) from anladm.info_inst_measurand where ");
    		buff.append(" INSTALLATION_ID = ?");
    		buff.append(" and NETWORK = ?)"); 
    			
            
    		stmt = conn.prepareStatement(buff.toString());
    		stmt.setString(1, installationId);
    		stmt.setString(2, network);
    		stmt.setString(3, installationId);
    		stmt.setString(4, network);

        	rset =stmt.executeQuery();   
        	// The VO is created only after the query has run, so a failure while preparing or
        	// running it returns null, while an empty result returns a blank VO.
        	mrvo = new MeterReadingVO();
        	
        	while(rset.next()){
        		str = rset.getString(1);
        		// The counter number is compared as text with equals, so only exactly "1" takes
        		// this branch; any other text, such as "01", goes to the LL branch.
        		if(str.equals("1")){
        			str = rset.getString(2);
        			mrvo.setMeasurandId(rset.wasNull()?"":str);
        			str = rset.getString(3);
        			mrvo.setMeterNo(rset.wasNull()?"":str);
        			str = rset.getString(4);
        			mrvo.setReadDt(rset.wasNull()?"":str);
        		}else{
        			str = rset.getString(2);
        			mrvo.setMeasurandIdLL(rset.wasNull()?"":str);
        		}
        	}
        	
       }catch(Exception e){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
       }finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}                
                try{ if (stmt != null) stmt.close();}
                catch(Exception e){}       
       } 
    	
      return mrvo;  
    }
    
    /**
     * Method returnerar measurandId på installationen för rätt datum     
     * @param installationId.
     * @param network.
     * @param date datum för avläsning.
     * @return MeterReadingVO med measurandId och mätarnummer.
     */ 
    public MeterReadingVO getClosestBeforeMeasurandId(String installationId,String network,String date,Connection conn){
    	
    	PreparedStatement stmt = null;
        ResultSet rset= null;
    	StringBuffer buff = new StringBuffer(); 
    	MeterReadingVO mrvo =null;
        String str = null;
    	try{      		
    		// Same counter mapping as getMeasurandId, but the period must start strictly before
    		// date and end on or before it or be open. Example: periods starting on day 1 and day
    		// 10 with a date of day 10 select the day-1 period. A failure before the VO exists
    		// returns null; no matching row returns a blank VO.
    		buff.append(" select counterno, measurand_id, meterno ");
    		buff.append(" from anladm.info_inst_measurand imd ");
        	buff.append(" where imd.INSTALLATION_ID = ?");
        	buff.append(" and imd.NETWORK = ?");
        	buff.append(" and to_date(imd.start_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
        	buff.append(" and (to_date(imd.end_date,'YYYY-MM-DD') <= to_date(?,'YYYY-MM-DD')");
        	buff.append(" or imd.end_date is null) ");
        	buff.append(" and imd.start_date  = (select max(start_date) from anladm.info_inst_measurand  ");
        	buff.append(" where to_date(start_date,'YYYY-MM-DD') < to_date(?,'YYYY-MM-DD')");
    		buff.append(" and INSTALLATION_ID = ?");
    		buff.append(" and imd.NETWORK = ?)"); 
    			
            
    		stmt = conn.prepareStatement(buff.toString());
    		stmt.setString(1, installationId);
    		stmt.setString(2, network);
    		stmt.setString(3, date);
    		stmt.setString(4, date);
    		stmt.setString(5, date);
    		stmt.setString(6, installationId);
    		stmt.setString(7, network);

        	rset =stmt.executeQuery();   
        	mrvo = new MeterReadingVO();
        	
        	while(rset.next()){
        		str = rset.getString(1);
        		if(str.equals("1")){
        			str = rset.getString(2);
        			mrvo.setMeasurandId(rset.wasNull()?"":str);
        			str = rset.getString(3);
        			mrvo.setMeterNo(rset.wasNull()?"":str);
        		}else{
        			str = rset.getString(2);
        			mrvo.setMeasurandIdLL(rset.wasNull()?"":str);
        		}
        	}
        	
       }catch(Exception e){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
       }finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}
          
                try{ if (stmt != null) stmt.close();}
                catch(Exception e){}       
       }
    
      return mrvo;  
    }
    
    /**
     * Method returnerar ärenden av typ 123 med status 2 som saknar tidsstämpel 91/92,
     * med ärendedatum till och med avläsningsdatum.
     * @param levStartDate minsta ärendedatum.
     * @param readingDate avläsningsdatum.
     * @param network nätägare. Komma separerad notation.
     * @return Vector med ärenden.
     */ 
    public Vector getLevByteMsconsCases(String levStartDate,String readingDate,
    									String network,Connection conn){
        PreparedStatement pst = null;
        ResultSet rset = null;
        StringBuilder sql = null;   
        String str = null;
      	CaseBeanData cbd = null;
        Vector casev = new Vector();
        List<String> networks = null;
                          
        try{
        	FormatDate formatDate = new FormatDate();
        	// A non-empty reading date is normalised by FormatDate; a null result throws
        	// EJBException, which this method's own catch logs, so the caller gets an empty Vector
        	// instead of an exception.
        	if(readingDate!=null && !readingDate.equals("")){
        		readingDate = formatDate.formatDate(readingDate);
        		if(readingDate==null){
        			throw new EJBException("Felaktigt avl\u00e4sningsdatum.");
        		}
        	}
        	
        	// Lists type 123 cases in status 2 where timestamp 91 or 92 is still unset and the
        	// case date is on or before the reading date. DISTINCT collapses the one or two
        	// timestamp rows a case can match into one bean per installation, network, date, type
        	// and reason. The formatted reading date is written into the SQL text, not bound.
        	sql = new StringBuilder().append("select distinct c.installation_id,c.network, to_char(c.CASE_DATE,'YYYY-MM-DD'), c.CASE_TYPE_ID, c.CASE_REASON_ID ")
        	.append(" from arendeadm.case_info c, ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
			.append(" where c.CASE_ID = ct.CASE_ID ")
			.append(" and c.CASE_TYPE_ID in (123) ")
			.append(" and ct.TIMESTAMP_ID in (91,92) ")
			.append(" and ct.TIMESTAMP_DATE is null ")
			.append(" and c.STATUS_ID in (2) ")
			.append(" and c.CASE_DATE <= to_date('").append(readingDate).append("','YYYY-MM-DD') ");
        	
			// Networks are filtered only when the text is longer than two characters:
			// "'STH','TBY'" becomes two bound values behind "(?, ?)", while null, "" or a
			// two-character text leaves every network in.
			if(network!=null && network.length()>2){
     			 networks = parseNetworkList(network);
     			 sql = sql.append(" and c.NETWORK in (").append(placeholders(networks.size())).append(") ");
     		 } 
			
			// Utan startdatum tas ärenden efter 2003-04-18.
			if(levStartDate!=null && levStartDate.length()>0){
				
     			// A given start date is normalised and written into the SQL as an inclusive bound;
     			// without one the fixed lower bound applies, and that one is exclusive.
     			levStartDate = formatDate.formatDate(levStartDate);
     			if(levStartDate==null){
     				throw new EJBException("Felaktigt avl\u00e4sningsdatum (startdatum).");
     			}    			
     			sql = sql.append(" and c.CASE_DATE >= to_date('").append(levStartDate)
     			.append("','YYYY-MM-DD') ");
     		 }else{
     			sql = sql.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ");
     		 }         
     		 
      		
      		// Only the network values are bound, starting at index 1, because both dates already
      		// sit in the SQL text.
      		pst = conn.prepareStatement(sql.toString());	
      		if(networks!=null){
      			int idx = 1;
      			for(String n : networks){
      				pst.setString(idx++, n);
      			}
      		}
      		        	 
        	rset = pst.executeQuery();
                
			while(rset.next()){
           		cbd = new CaseBeanData();
           		str = rset.getString(1);
           		cbd.setIInstallationId(rset.wasNull()?"":str);
           		str = rset.getString(2);
           		cbd.setINetwork(rset.wasNull()?"":str);
           		str = rset.getString(3);
           		cbd.setCaseDate(rset.wasNull()?"":str);
           		str = rset.getString(4);
           		cbd.setCaseTypeId(rset.wasNull()?"":str);
           		str = rset.getString(5);
           		cbd.setCaseReasonId(rset.wasNull()?"":str);
           		casev.addElement(cbd);
      		}
			rset.close();
			pst.close();
		}catch(Exception e){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		}finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}
          
                try{ if (pst != null) pst.close();}
                catch(Exception e){}       
        }
      return casev;        
      }
    
    
    /**
     * Method returnerar ärenden av typ 4 med status 3 som saknar tidsstämpel 78 och
     * inte har ett öppet ärende av typ 123 dagen efter.
     * @param levBytesDate minsta ärendedatum.
     * @param readingDate avläsningsdatum.
     * @param network nätägare. Komma separerad notation.
     * @return Vector med ärenden.
     */ 
    public Vector getMoveMsconsCases(String levBytesDate,String readingDate,
    		String network,Connection conn){
        PreparedStatement pst = null;
        ResultSet rset = null;
        StringBuilder sql = null;
    	String str = null;
      	CaseBeanData cbd = null;
        Vector casev = new Vector();
        List<String> networks = null;
        
        try{
        	FormatDate formatDate = new FormatDate();
        	// Same reading date check as getLevByteMsconsCases; an invalid date ends in a logged
        	// EJBException and an empty Vector.
        	if(readingDate!=null && !readingDate.equals("")){
        		readingDate = formatDate.formatDate(readingDate);
        		if(readingDate==null){
        			throw new EJBException("Felaktigt avl\u00e4sningsdatum.");
        		}
        	}
        	
        	// Lists completed type 4 cases with timestamp 78 unset and a case date on or before
        	// the reading date, leaving out installations that have an open type 123 case (status
        	// 1 or 2, timestamp 91 or 92 unset) dated exactly one day after the case. The NOT IN
        	// subquery compares c2.CASE_DATE-1 with the outer case date, so both must carry the
        	// same time of day to match.
        	sql = new StringBuilder().append("select distinct c.installation_id,c.network, to_char(c.CASE_DATE,'YYYY-MM-DD'), c.CASE_TYPE_ID ")
        	.append(" from arendeadm.case_info c, ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
			.append(" where c.CASE_ID = ct.CASE_ID ")
			.append(" and c.CASE_TYPE_ID in (4) ")
			.append(" and ct.TIMESTAMP_ID in (78) ")
			.append(" and ct.TIMESTAMP_DATE is null ")
			.append(" and c.STATUS_ID in (3) ")
			.append(" and c.CASE_DATE  <= to_date('").append(readingDate).append("','YYYY-MM-DD') ")
			.append(" and c.INSTALLATION_ID not in (select distinct c2.installation_id  ") 
			.append(" from arendeadm.case_info c2, ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2 ")
			.append(" where c2.CASE_ID = ct2.CASE_ID ")
			.append(" and c2.CASE_TYPE_ID in (123) ")
			.append(" and ct2.TIMESTAMP_ID in (91,92) ")
			.append(" and ct2.TIMESTAMP_DATE is null ")
			.append(" and c2.STATUS_ID in (1,2) ")
			.append(" and c2.CASE_DATE-1 =  c.CASE_DATE) ");
			
        	
			 // Same network filter as getLevByteMsconsCases: applied only to texts longer than two
			 // characters.
			 if(network!=null && network.length()>2){
     			 networks = parseNetworkList(network);
     			 sql = sql.append(" and c.NETWORK in (").append(placeholders(networks.size())).append(") ");
     		 }
			
			// Here only null skips the start condition, so an empty levBytesDate still adds a
			// bound date placeholder. Unlike the reading date, levBytesDate is bound as a
			// parameter and not passed through FormatDate.
			if(levBytesDate!=null){
     			sql = sql.append(" and c.CASE_DATE  >= to_date(?,'YYYY-MM-DD') ");
     		}else{
     			sql = sql.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ");
     		}
             
      		
      		pst = conn.prepareStatement(sql.toString());	
      		// idx runs on past the network values, so the start date, when present, binds to the
      		// last placeholder.
      		int idx = 1;
      		if(networks!=null){
      			for(String n : networks){
      				pst.setString(idx++, n);
      			}
      		}
      		if(levBytesDate!=null){
      			pst.setString(idx, levBytesDate);
      		}
      		        	 
        	rset = pst.executeQuery();
                
			while(rset.next()){
           		cbd = new CaseBeanData();
           		str = rset.getString(1);
           		cbd.setIInstallationId(rset.wasNull()?"":str);
           		
           		str = rset.getString(2);
           		cbd.setINetwork(rset.wasNull()?"":str);
           		
           		str = rset.getString(3);
           		cbd.setCaseDate(rset.wasNull()?"":str);
           		
           		str = rset.getString(4);
           		cbd.setCaseTypeId(rset.wasNull()?"":str);
           		           			
           		casev.addElement(cbd);  			
      		}
			rset.close();
			pst.close();
		}catch(Exception e){
          BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
          BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		}finally{
                try{ if (rset != null) rset.close();}
                catch(Exception e){}
          
                try{ if (pst != null) pst.close();}
                catch(Exception e){}       
        }
      return casev;        
      }
    
    
    /**
     * Metod sätter tidsstämpel 25 på ärenden av typ 123 och, om någon uppdaterades,
     * sätter ärendestatus till 3.
     * @param installationId anläggnings id.
     * @param network Nätbolag.
     * @param readingDate avläsdatum.
     */
    public void createUpdateCaseTimeStampLevByteMsCons(String installationId,String network,
    		String readingDate,Connection conn){        
    	
        PreparedStatement pst = null;
        PreparedStatement pst2 = null;
        ResultSet rset= null;
        ResultSet rset2 = null;
        String sql = null;
        String sql2 = null;
        
        try {     
        	// Sets timestamp 25 with sysdate on type 123 cases of the installation and network
        	// that are not in status 4, whose case date is compared with the reading date text or
        	// with the reading date minus one day, and whose timestamps 91 and 92 both carry a
        	// sign and a date. The two scalar subqueries return the case's own id only when that
        	// timestamp row qualifies, so they act as existence tests.
        	sql = new StringBuilder()
        	.append("update ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ")
            .append(" set TIMESTAMP_DATE=sysdate, ")       
            .append( " TIMESTAMP_SIGN='Elvira', ")
            .append(" SYS_UPDATED=sysdate ")
            .append(" WHERE TIMESTAMP_ID = 25 ")
            .append(" AND CASE_ID in (select c.case_id ")  
            .append(" from arendeadm.case_info c ")
            .append(" where c.CASE_TYPE_ID = 123 ")
            .append(" and c.INSTALLATION_ID =  ? ")
            .append(" and c.NETWORK = ? ")
            .append(" and (to_char(c.case_date,'YYYY-MM-DD') = ? ")
            .append(" or to_char(c.CASE_DATE) = to_date(?,'YYYY-MM-DD')-1) ")
            .append(" and c.STATUS_ID !=4 ")
            .append(" and c.CASE_ID = (select ct1.CASE_ID ")
        	.append(" from ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct1 ")
            .append(" where ct1.CASE_ID = c.CASE_ID ")
            .append(" and ct1.TIMESTAMP_ID = 91 ")
            .append(" and ct1.TIMESTAMP_SIGN is not null ")
            .append(" and ct1.TIMESTAMP_DATE is not null) ")
            .append(" and c.CASE_ID = (select ct2.CASE_ID ")
        	.append(" from ")
        	.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2 ")
            .append(" where ct2.CASE_ID = c.CASE_ID ")
            .append(" and ct2.TIMESTAMP_ID = 92 ")
            .append(" and ct2.TIMESTAMP_SIGN is not null ")
            .append(" and ct2.TIMESTAMP_DATE is not null))").toString();
           
           
            pst = conn.prepareStatement(sql);
            pst.setString(1, installationId);
            pst.setString(2, network);
            pst.setString(3, readingDate);
            pst.setString(4, readingDate);
            // The update count decides the next step: the status change runs only when at least
            // one timestamp 25 was set.
            int i = pst.executeUpdate();
            pst.close();
            
            if(i>0){
            	// The status update sets status 3 on type 123 cases in status 1 or 2 with the same
            	// installation, network and date test; it repeats the date test but not the
            	// timestamp 91 and 92 checks.
            	sql2 = new StringBuilder().append("update arendeadm.case_info set STATUS_ID = 3 ")
            	.append(" WHERE CASE_TYPE_ID = 123 ")
            	.append(" and INSTALLATION_ID = ? ")
            	.append(" and NETWORK = ? ")
            	.append(" and (to_char(case_date,'YYYY-MM-DD') = ? ")
            	.append(" or to_char(CASE_DATE) = to_date(?,'YYYY-MM-DD')-1) ")
            	.append(" and STATUS_ID in (1,2) ").toString();
      		
            	pst2 = conn.prepareStatement(sql2);
            	pst2.setString(1, installationId);
            	pst2.setString(2, network);
            	pst2.setString(3, readingDate);
            	pst2.setString(4, readingDate);
            	pst2.executeUpdate();
            	pst2.close();
         }
        	
        }catch(Exception e){
        	BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
        	BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        }finally {
            try{if(rset!=null)rset.close();
            	if(rset2!=null)rset2.close();
            }catch(Exception e){}            
            
            try{if(pst!=null)pst.close();
            	if(pst2!=null)pst2.close();
            }catch(Exception e){}            
        }        
    }
    
    /**
     * Method returnerar metod och beskrivning från z_lookup för angivet id.
     * @param Id.
     * @return Collection med strängar på formen "metod - beskrivning".
     */
    public Collection loadFromZLookup(String Id,Connection conn){
        // Returns one string per z_lookup row for the id, sorted by method, in the form "method -
        // description". A null method becomes "" and yields " - description"; a null description
        // turns the whole entry into "", dropping the method as well. The unqualified table name
        // resolves in the connection's default schema.
        PreparedStatement pst = null;
        ResultSet rset = null;   
        String str = null;
        String method = null;
        Vector eabv = new Vector();
        
        try{
      		pst = conn.prepareStatement("select method, description from z_lookup where id=? order by method ");      		
      		
      		// Id is bound as an int; a non-numeric Id throws before the query runs, and the method
      		// returns the empty Vector.
      		pst.setInt(1,Integer.parseInt(Id));
        	        	 
        	rset = pst.executeQuery();
                
            while(rset.next()){	    
	      	  		str = rset.getString(1);
	      	  		if(!rset.wasNull()){
	      	  			method =str;
	      	  		}else{
	      	  			method ="";
	      	  		}
	      	  		
	      	  		str = rset.getString(2);
	      	  		if(!rset.wasNull()){
	      	  			method = method + " - "+str;
	      	  		}else{
	      	  			method ="";
	      	  		}
	      	  		eabv.addElement(method);
            }
            rset.close();
            pst.close();
        }catch(Exception e){
           BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
           BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
           
        }finally{
            try{if(rset!=null)rset.close();}
            catch(Exception e){}            
            
            try{if(pst!=null)pst.close();}
            catch(Exception e){}            
        }
      return eabv;        
      }
    
    /**
     * Method för att kontrollera om batchen är den enda som körs.
     * @param batchName batchens namn.
     * @return true om batchen saknas i Z_ELVIRA_BATCH.
     */
    public boolean isOnlyBatchRunner(String batchName,Connection conn){
        // Returns true when Z_ELVIRA_BATCH has no row for the batch name, meaning no run is marked
        // as in progress. The count is read as text and compared with "0"; a failure leaves false,
        // so an error reads as the batch already running.
        PreparedStatement pst = null;
        ResultSet rset = null;   
        String str = null;
        boolean exist = false;
        
        
        try{
        	
      		pst = conn.prepareStatement("select count(*) from Z_ELVIRA_BATCH where BATCHNAME = ?");      		
      		pst.setString(1, batchName);
      		      		
        	rset = pst.executeQuery();
                
            str="";
        
	      	if(rset.next()){
	      		str =rset.getString(1); 	  		
            }
	      	if(rset!=null) rset.close();
            if(pst!=null) pst.close();
                  
            // str starts as "" so a missing row also leaves false; only a count of exactly zero
            // returns true.
            if(str.equals("0")){
        	   exist =true;       	
            }
            
        }catch(Exception e){
           BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
           BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
           
        }finally{
            try{if(rset!=null)rset.close();}
            catch(Exception e){}            
            
            try{if(pst!=null)pst.close();}
            catch(Exception e){}            
        }
      return exist;        
    } 
    
    /**
     * Splits a comma separated network list, trims each part and strips one pair of surrounding
     * single quotes. Example: "'STH', 'TBY'" gives STH and TBY, and a bare "STH" stays STH. Empty
     * parts between commas are kept as empty strings.
     */
    private static List<String> parseNetworkList(String network){
    	List<String> values = new ArrayList<String>();
    	for(String part : network.split(",")){
    		String v = part.trim();
    		if(v.length()>=2 && v.startsWith("'") && v.endsWith("'")){
    			v = v.substring(1, v.length()-1);
    		}
    		values.add(v);
    	}
    	return values;
    }

  /**
   * Builds count JDBC placeholders separated by ", ". Example: 3 gives "?, ?, ?", and 0 gives an
   * empty string.
   */
  private static String placeholders(int count) {
    StringBuffer marks = new StringBuffer();
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        marks.append(", ");
      }
      marks.append("?");
    }
    return marks.toString();
  }


	/**
	 * Method for checking to get the status of batch.
	 * Returns true if the batch has no history entry started today.
	 * 
	 * @param batchName
	 * @param conn
	 * @return
	 */
	public boolean batchHasNotRunToday(String batchName, Connection conn) {

		// Returns true when Z_ELVIRA_BATCH_HISTORY holds no row for the batch whose start date
		// falls on today's date, both sides converted with to_date and 'YYYY-MM-DD'. As in
		// isOnlyBatchRunner the count is compared as text with "0", and a failure returns false.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		String sql = "";

		boolean exist = false;

		try {
			sql = " select count(*) " +
					" from Z_ELVIRA_BATCH_HISTORY " +
					" where BATCHNAME = ?" +
					" and to_date(START_DATE, 'YYYY-MM-DD') = to_date(sysdate, 'YYYY-MM-DD') ";

			pst = conn.prepareStatement(sql);
			pst.setString(1, batchName);
			rset = pst.executeQuery();
			tmp_str = "";
			if (rset.next()) {
				tmp_str = rset.getString(1);
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

			if (tmp_str.equals("0")) {
				exist = true;
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return exist;
	}

	/**
	 * Method for checking to see if the batch is already running. Returns who and when it started
	 * 
	 * @param batchName
	 * @param conn
	 * @return
	 */
	public String getOnlyBatchRunner(String batchName, Connection conn) {

		// Returns the user name and start date of the batch's in-progress marker joined by a
		// space, the start date in the text form getString gives, or "" when no marker exists or
		// the query fails. Only the first row is read.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		String runner = "";

		try {
			pst = conn.prepareStatement("select  USERNAME, START_DATE from Z_ELVIRA_BATCH where BATCHNAME = ?");
			pst.setString(1, batchName);
			rset = pst.executeQuery();
			tmp_str = "";
			if (rset.next()) {
				tmp_str = rset.getString(1);
				runner = tmp_str + " " + rset.getString(2);
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return runner;
	}

	/**
	 * Marks the batch as running and records its start in the batch history.
	 * 
	 * @param batchName
	 * @param userId
	 * @param conn
	 */
	public void setOnlyBatchRunner(String batchName, String userId, Connection conn) {

		// Writes the in-progress marker first and then the start row in Z_ELVIRA_BATCH_HISTORY,
		// both with sysdate. The history insert has its own try, so its failure is logged only at
		// debug level and the marker stays. No commit or rollback is issued here, so the caller's
		// connection settings decide when the rows become permanent.
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		String select_str = null;

		try {

			select_str = "insert into Z_ELVIRA_BATCH (BATCHNAME,USERNAME,START_DATE) VALUES (? ,?,sysdate)";

			pst = conn.prepareStatement(select_str);
			pst.setString(1, batchName);
			pst.setString(2, userId);
			// If the marker insert fails, the outer catch is reached directly and the history
			// insert never runs.
			pst.executeUpdate();
			pst.close();

			try {
				select_str = "insert into Z_ELVIRA_BATCH_HISTORY (BATCHNAME,USERNAME,START_DATE) VALUES (?,?,sysdate)";
				pst2 = conn.prepareStatement(select_str);
				pst2.setString(1, batchName);
				pst2.setString(2, userId);
				pst2.executeUpdate();
				pst2.close();
			} catch (Exception e) {
				BaseLogHandler
						.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
								+ "] SQLException Kunde inte skriva till  Z_ELVIRA_BATCH_HISTORY" + e.getMessage());
			}
		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (pst != null) pst.close();
				if (pst2 != null) pst2.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Marks the batch as running and records its start, with an info text, in the batch history.
	 * 
	 * @param batchName
	 * @param infoText
	 * @param userId
	 * @param conn
	 */
	public void setOnlyBatchRunnerWithText(String batchName, String infoText, String userId, Connection conn) {
		// Same as setOnlyBatchRunner, except that the history row also stores infoText.
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		String select_str = null;

		try {

			select_str = "insert into Z_ELVIRA_BATCH (BATCHNAME,USERNAME,START_DATE) VALUES (? ,?,sysdate)";

			pst = conn.prepareStatement(select_str);
			pst.setString(1, batchName);
			pst.setString(2, userId);
			pst.executeUpdate();
			pst.close();

			try {
				select_str = "insert into Z_ELVIRA_BATCH_HISTORY (BATCHNAME,INFO_TEXT,USERNAME,START_DATE) VALUES (? ,?,?,sysdate)";
				pst2 = conn.prepareStatement(select_str);
				pst2.setString(1, batchName);
				pst2.setString(2, infoText);
				pst2.setString(3, userId);
				pst2.executeUpdate();
				pst2.close();

			} catch (Exception e) {
				BaseLogHandler
						.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
								+ "] SQLException Kunde inte skriva till  Z_ELVIRA_BATCH_HISTORY" + e.getMessage());
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (pst != null) pst.close();
				if (pst2 != null) pst2.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * The batch job is done: removes its running marker and sets the end date in the batch history.
	 * 
	 * @param batchName
	 * @param userId
	 * @param conn
	 */
	public void setDoneBatchRunner(String batchName, String userId, Connection conn) {
		// Deletes the marker only where both user name and batch name match, so a marker written
		// under another user name stays in place. The history update then sets end_date on one
		// open run; a failure there is logged at debug level only.
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		String select_str = null;

		try {
			select_str = "delete from Z_ELVIRA_BATCH WHERE USERNAME = ?"
					+ " AND BATCHNAME = ?";
			pst = conn.prepareStatement(select_str);
			pst.setString(1, userId);
			pst.setString(2, batchName);
			pst.executeUpdate();
			pst.close();

			try {

				// The subquery finds the newest start date among the batch's open rows, and only
				// rows with that start date are closed. Example: two unfinished runs for the batch
				// leave the older one open.
				select_str = " update Z_ELVIRA_BATCH_HISTORY "
						+ " set end_date = sysdate "
						+ " where BATCHNAME = ? "
						+ " and END_DATE is null "
						+ " and START_DATE = (select max(start_date) "
						+ "  from Z_ELVIRA_BATCH_HISTORY "
						+ "  where BATCHNAME = ? "
						+ "  and END_DATE is null) ";
				pst2 = conn.prepareStatement(select_str);
				pst2.setString(1, batchName);
				pst2.setString(2, batchName);
				pst2.executeUpdate();
				pst2.close();

			} catch (Exception e) {
				BaseLogHandler
						.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
								+ "] SQLException Kunde inte skriva till  Z_ELVIRA_BATCH_HISTORY" + e.getMessage());
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Checks for an earlier, unfinished move case on the installation before the start date.
	 * 
	 * @param inInstallationId
	 * @param inNetwork
	 * @param startDate
	 * @param conn
	 * @return
	 */
	public boolean earlierMoveCaseExist(String inInstallationId, String inNetwork, String startDate, Connection conn) {

		// Returns true when the installation and network have a type 5 case in status 2 dated
		// before startDate, which must be 'YYYY-MM-DD', with timestamp 70 set and timestamp 77
		// unset. Only the first row is tested, and a failure is logged and gives false.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		boolean exist = false;

		try {

			pst = conn
					.prepareStatement(
							"" + "select c.CASE_ID from arendeadm.case_info c, "
									+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
									+ " ct, "
									+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
									+ " ct2 "
									+ " where c.CASE_ID = ct.CASE_ID " +
									" and c.CASE_ID = ct2.CASE_ID " +
									" and case_type_id = 5 " +
									" and ct.TIMESTAMP_ID = 70 " +
									" and ct.TIMESTAMP_DATE is not null " +
									" and ct2.TIMESTAMP_ID = 77 " +
									" and ct2.TIMESTAMP_DATE is null " +
									" and c.STATUS_ID = 2 " +
									" and c.CASE_DATE is not null " +
									" and c.case_date < to_date(?,'YYYY-MM-DD') " +
									" and c.INSTALLATION_ID = ? " +
									" and c.NETWORK = ? ");

			pst.setString(1, startDate);
			pst.setString(2, inInstallationId);
			pst.setString(3, inNetwork);

			rset = pst.executeQuery();

			tmp_str = "";
			if (rset.next()) {
				tmp_str = rset.getString(1);
				if (rset.wasNull()) tmp_str = "";
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

			// An empty id, from no row or an SQL null id, means no earlier case; any other value
			// sets true.
			if (tmp_str.equals("")) {
				// No earlier move case exist OK
			} else {
				exist = true;
			}
		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return exist;
	}

	/**
	 * Lists the installations with an active actor pair (balance and delivery actor) in the given networks.
	 * 
	 * @param inNetwork
	 * @param startDate
	 * @param actLevActor
	 * @param actBalActor
	 * @param conn
	 * @return
	 */
	public Vector getActorInstallations(String inNetwork, String startDate, String actLevActor, String actBalActor, Connection conn) {

		// Lists active actor rows, those with no end date, in the given networks whose balance and
		// delivery actors match, as Z09Beans holding installation, network and start date. A
		// non-empty startDate that FormatDate rejects throws EJBException, which the method's own
		// catch logs, giving an empty Vector.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		Z09Bean Z0BeanTmp = null;
		Vector z09v = new Vector();

		try {

			FormatDate formatDate = new FormatDate();

			// Validate the Start date
			if (startDate != null && !startDate.equals("")) {
				startDate = formatDate.formatDate(startDate);
				if (startDate == null) {
					throw new EJBException("Felaktigt Giltighetsdatum.");
				}
			}

			// inNetwork is split into its values and one placeholder per value is built. A null
			// inNetwork yields a single null value bound to one placeholder, and IN (NULL) matches
			// no rows.
			Vector networks = splitSqlList(inNetwork);
			StringBuffer networkParams = new StringBuffer();
			for (int i = 0; i < networks.size(); i++) {
				// The placeholder list puts commas only between values, and the binding loop below
				// walks the values in the same order.
				networkParams.append(i == 0 ? "?" : ",?");
			}

			pst = conn.prepareStatement("" +
					"select installation_id, network, startdate from anladm.info_actor ia " +
					"  where ia.NETWORK in (" + networkParams + ") " +
					" and ia.ACTOR_ID_BAL = ? " +
					" and ia.ACTOR_ID_DEL = ? " +
					" and ia.ENDDATE is null ");
			int idx = 1;
			for (int i = 0; i < networks.size(); i++) {
				pst.setString(idx++, (String) networks.elementAt(i));
			}
			// Only the first value of each actor list is used; example: "'12','34'" binds 12. The
			// balance actor binds before the delivery actor, matching the SQL.
			pst.setString(idx++, (String) splitSqlList(actBalActor).elementAt(0));
			pst.setString(idx, (String) splitSqlList(actLevActor).elementAt(0));
			rset = pst.executeQuery();

			while (rset.next()) {
				Z0BeanTmp = new Z09Bean();
				tmp_str = rset.getString(1);
				Z0BeanTmp.setExtID(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				Z0BeanTmp.setNetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				Z0BeanTmp.setContractStart(rset.wasNull() ? "" : tmp_str);

				z09v.addElement(Z0BeanTmp);
			}
			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return z09v;
	}

	/**
	 * Splits a comma separated list of SQL values (plain or single quoted) into its values.
	 */
	private static Vector splitSqlList(String list) {
		Vector values = new Vector();
		if (list == null) {
			values.addElement(null);
			return values;
		}
		StringBuffer cur = new StringBuffer();
		boolean quoted = false;
		// Walks the text once, tracking whether it is inside single quotes. Commas outside quotes
		// end a value, a doubled quote inside a quoted value gives one quote, and whitespace
		// outside quotes is dropped. Example: "'A', 'O''B'" gives A and O'B; "" gives one empty
		// value; null gives a single null element.
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			if (c == '\'') {
				if (quoted && i + 1 < list.length() && list.charAt(i + 1) == '\'') {
					cur.append('\'');
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (c == ',' && !quoted) {
				values.addElement(cur.toString());
				cur.setLength(0);
			} else if (quoted || !Character.isWhitespace(c)) {
				cur.append(c);
			}
		}
		values.addElement(cur.toString());
		return values;
	}

	/**
	 * 
	 * @param inExtId
	 * @param inNetwork
	 * @param endDate
	 * @param conn
	 * @return
	 */
	public boolean checkIfActorIsOkToEnd(String inExtId, String inNetwork, String endDate, Connection conn) {
		// Returns true if the installation has an actor with no end date
		// or with an end date equal to the given end date

		PreparedStatement pst = null;
		ResultSet rset = null;
		int tmp_str = 0;

		boolean exist = false;
		String sql = "";
		try {

			FormatDate formatDate = new FormatDate();

			// Validate the end date
			if (endDate != null && !endDate.equals("")) {
				endDate = formatDate.formatDate(endDate);
				if (endDate == null) {
					throw new EJBException("Felaktigt Giltighetsdatum.");
				}
			}

			// The end date, once FormatDate has normalised it, is bound as a string and compared
			// directly with ENDDATE. A null endDate makes ENDDATE = ? never true, so then only
			// actors with no end date count.
			sql = " select count(*)" +
					" from anladm.info_actor ia " +
					"  where ia.installation_id = ?" +
					" and ia.NETWORK = ?" +
					" and (ia.ENDDATE is null " +
					" or  ia.ENDDATE = ?) ";

			pst = conn.prepareStatement(sql);
			pst.setString(1, inExtId);
			pst.setString(2, inNetwork);
			pst.setString(3, endDate);

			rset = pst.executeQuery();
			tmp_str = 0;
			if (rset.next()) {
				// count(*) always returns one row; any count above zero gives true.
				tmp_str = rset.getInt(1);
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

			if (tmp_str > 0) {
				exist = true;
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return exist;
	}

	/**
	 * Finds an open lev_bytes case for the installation with a case date within 20 days of the given
	 * case date, and sets its id as case id and parent case id.
	 * 
	 * @param cbdIn
	 * @param conn
	 * @return
	 */

	public CaseBeanData getLevBytesExist(CaseBeanData cbdIn, Connection conn) {

		// Looks for a type 123 case in status 1 or 2 with timestamp 77 unset, on the bean's
		// installation and network, dated within 20 days either side of the bean's date. A found
		// id is stored as both case id and parent case id, and the last row wins; with no row the
		// bean is returned unchanged.
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			pst = conn.prepareStatement("" +
					"select c.CASE_ID " +
					" from arendeadm.case_info c, " +
					WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct  " +
					" where c.CASE_ID = ct.CASE_ID " +
					" and c.CASE_TYPE_ID in (123) " +
					" and ct.TIMESTAMP_ID in (77) " +
					" and ct.TIMESTAMP_DATE is null " +
					" and c.STATUS_ID in (1,2) " +
					" and c.INSTALLATION_ID = ? " +
					" and c.NETWORK = ? " +
					" and c.CASE_DATE <= to_date(?,'YYYY-MM-DD')+20 " +
					" and c.CASE_DATE >= to_date(?,'YYYY-MM-DD')-20 ");

			// The bean date fills both window ends and must be 'YYYY-MM-DD'.
			pst.setString(1, cbdIn.getIInstallationId());
			pst.setString(2, cbdIn.getINetwork());
			pst.setString(3, cbdIn.getCaseDate());
			pst.setString(4, cbdIn.getCaseDate());

			rset = pst.executeQuery();

			while (rset.next()) {
				tmp_str = rset.getString(1);
				if (rset.wasNull())
					tmp_str = "";
				if (tmp_str.length() > 0) {
					cbdIn.setCaseId(tmp_str);
					cbdIn.setParentCaseId(tmp_str);
				} else {
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
							"[" + KSSUtil.getDateTimeAsString() + "] ");
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
							"[" + KSSUtil.getDateTimeAsString() + "] " + "[DAO] OracleElviraDAO.getLevBytesExist, No getLevBytesExist " + tmp_str);
				}
			}
			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return cbdIn;
	}


  /**
   * Opens its own MeterDB connection and lists, one VO per distinct day, the readings of the
   * facility and net area dated after readDate, sorted ascending. Dates are compared as
   * 'YYYY-MM-DD' strings, which sort in calendar order, so readDate must use that same format. A
   * failure returns what was collected so far.
   */
  public Vector getLaterMeterReadings(String installationId, String network, String readDate) {
    ConnectionFactory connFty = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String tmp_str = null;
    MeterReadingVO mvo = null;
    Vector mvov = new Vector();
    StringBuffer buff = new StringBuffer();

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");
      buff.append(" select distinct md.ID_FACILITY, md.ID_NET_AREA, to_char(m.READ_DT,'YYYY-MM-DD') ");
      buff.append(" from matvadm.MEASURAND_VW md ,matvadm.METER_READING_VW m ");
      buff.append(" where  md.ID_MEASURAND = m.ID_MEASURAND ");
      buff.append(" and md.ID_FACILITY = ? ");
      buff.append(" and md.ID_NET_AREA = ? ");
      buff.append(" and to_char(m.READ_DT,'YYYY-MM-DD') > ? ");
      buff.append(" order by to_char(m.READ_DT,'YYYY-MM-DD') asc ");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, installationId);
      stmt.setString(2, network);
      stmt.setString(3, readDate);
      rset = stmt.executeQuery();
      while (rset.next()) {
        mvo = new MeterReadingVO();
        tmp_str = rset.getString(1);
        mvo.setInstallationId(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(2);
        mvo.setNetwork(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(3);
        mvo.setReadDt(rset.wasNull() ? "" : tmp_str);
        mvov.addElement(mvo);

      }

    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      closeSocket(rset, stmt, conn);
    }
    return mvov;
  }

  /**
   * Returns the case type id of the latest case on the installation and network that matches the
   * type list, the status rule and the optional date test, or "0" when none matches. The ascending
   * sort by case date plus the keep-last loop picks the latest.
   */
  public String getCaseType(String extID, String network, String status, String caseType, String caseDate,
      String intervall, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    StringBuffer strBuff = new StringBuffer(300);
    try {
      // The type list is wrapped in single quotes before parsing, so values only split where the
      // caller wrote a quoted separator. Example: 4','14 becomes "'4','14'" and gives 4 and 14,
      // while 4,14 becomes one quoted value "4,14".
      String[] caseTypes = parseList("'" + caseType + "'");
      String[] statuses = null;
      strBuff.append(" select c.case_type_id ");
      strBuff.append(" from arendeadm.case_info c ");
      strBuff.append(" where 1=1 ");
      strBuff.append(" and c.INSTALLATION_ID = ? ");
      strBuff.append(" and c.NETWORK = ? ");
      strBuff.append(" and c.case_type_id in (" + placeholders(caseTypes.length) + ") ");
      // An empty status means any status but 4; otherwise the status text is wrapped and parsed
      // like the type list and bound as IN values.
      if (status != null && status.equals("")) {
        strBuff.append(" and c.STATUS_ID != 4 ");
      } else {
        statuses = parseList("'" + status + "'");
        strBuff.append(" and c.STATUS_ID in (" + placeholders(statuses.length) + ") ");
      }
      if (caseDate != null && !caseDate.equals("")) {
        if (intervall != null && !intervall.equals("")) {
          // With an interval n, the given date must fall between case date minus n and case date
          // plus n days, compared as 'YYYY-MM-DD' text. Example: n = 3 and a case on day 10 match
          // a caseDate from day 7 to day 13 of that month. Without an interval the date must equal
          // the case date exactly.
          strBuff.append(" and ? between  to_char(c.case_date-?,'YYYY-MM-DD') and to_char(c.case_date+?,'YYYY-MM-DD') ");
        } else {
          strBuff.append(" and to_char(c.case_date,'YYYY-MM-DD') = ? ");
        }
      }

      strBuff.append(" order by c.case_date asc ");
      pst = conn.prepareStatement(strBuff.toString());
      // Parameters follow the SQL text: installation, network, each type, each status, then the
      // date and the interval twice.
      int idx = 1;
      pst.setString(idx++, extID);
      pst.setString(idx++, network);
      for (int i = 0; i < caseTypes.length; i++) {
        pst.setString(idx++, caseTypes[i]);
      }
      if (statuses != null) {
        for (int i = 0; i < statuses.length; i++) {
          pst.setString(idx++, statuses[i]);
        }
      }
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(idx++, caseDate);
        if (intervall != null && !intervall.equals("")) {
          // The interval is bound as a number so the date arithmetic stays numeric; a non-numeric
          // interval throws NumberFormatException, which is logged, and the method returns null.
          BigDecimal days = new BigDecimal(intervall.trim());
          pst.setBigDecimal(idx++, days);
          pst.setBigDecimal(idx++, days);
        }
      }
      rset = pst.executeQuery();
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      if (tmp_str == null) {
        tmp_str = "0";
      }
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return tmp_str;
  }

  /**
   * Returns the earliest matching case as a filled CaseBeanData, or an empty bean when none
   * matches or the lookup fails. Filters match getCaseType, except that type and status lists are
   * parsed as given, so "'4','14'" and 4,14 both give two values, and a null status also means any
   * status but 4.
   */
  public CaseBeanData getCaseTypeReturnCase(String extID, String network, String status, String caseType, String caseDate,
      String intervall, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    StringBuffer strBuff = new StringBuffer(300);
    CaseBeanData cbd = new CaseBeanData();
    try {
      strBuff.append(" select c.CASE_ID, c.case_type_id, to_char(c.CASE_DATE, 'YYYY-MM-DD'), ");
      strBuff.append(" c.INSTALLATION_ID, c.NETWORK, c.CASE_REASON_ID, c.PARENT_CASE_ID, c.STATUS_ID ");
      strBuff.append(" from arendeadm.case_info c ");
      strBuff.append(" where 1=1 ");
      strBuff.append(" and c.INSTALLATION_ID = ? ");
      strBuff.append(" and c.NETWORK = ? ");
      String[] caseTypes = parseList(caseType);
      String[] statuses = null;
      strBuff.append(" and c.case_type_id in (" + placeholders(caseTypes.length) + ") ");
      if (status != null && !status.equals("")) {
        statuses = parseList(status);
        strBuff.append(" and c.STATUS_ID in (" + placeholders(statuses.length) + ") ");
      } else {
        strBuff.append(" and c.STATUS_ID != 4 ");
      }
      if (caseDate != null && !caseDate.equals("")) {
        if (intervall != null && !intervall.equals("")) {
          strBuff.append(" and ? between  to_char(c.case_date-?,'YYYY-MM-DD') and to_char(c.case_date+?,'YYYY-MM-DD') ");
        } else {
          strBuff.append(" and to_char(c.case_date,'YYYY-MM-DD') = ? ");
        }
      }

      strBuff.append(" order by c.case_date asc ");
      pst = conn.prepareStatement(strBuff.toString());
      int idx = 1;
      pst.setString(idx++, extID);
      pst.setString(idx++, network);
      for (int i = 0; i < caseTypes.length; i++) {
        pst.setString(idx++, caseTypes[i]);
      }
      if (statuses != null) {
        for (int i = 0; i < statuses.length; i++) {
          pst.setString(idx++, statuses[i]);
        }
      }
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(idx++, caseDate);
        if (intervall != null && !intervall.equals("")) {
          BigDecimal days = new BigDecimal(intervall.trim());
          pst.setBigDecimal(idx++, days);
          pst.setBigDecimal(idx++, days);
        }
      }
      rset = pst.executeQuery();
      // Only the first row is read and the sort is ascending by case date, so this returns the
      // earliest case, whereas getCaseType keeps the latest.
      if (rset.next()) {
        tmp_str = rset.getString(1);
        if (!rset.wasNull()) {
          cbd.setCaseId(tmp_str);
        } else {
          cbd.setCaseId("");
        }
        tmp_str = rset.getString(2);
        if (!rset.wasNull()) {
          cbd.setCaseTypeId(tmp_str);
        } else {
          cbd.setCaseTypeId("");
        }
        tmp_str = rset.getString(3);
        if (!rset.wasNull()) {
          cbd.setCaseDate(tmp_str);
        } else {
          cbd.setCaseDate("");
        }
        tmp_str = rset.getString(4);
        if (!rset.wasNull()) {
          cbd.setIInstallationId(tmp_str);
        } else {
          cbd.setIInstallationId("");
        }
        tmp_str = rset.getString(5);
        if (!rset.wasNull()) {
          cbd.setINetwork(tmp_str);
        } else {
          cbd.setINetwork("");
        }
        tmp_str = rset.getString(6);
        if (!rset.wasNull()) {
          cbd.setCaseReasonId(tmp_str);
        } else {
          cbd.setCaseReasonId("");
        }
        tmp_str = rset.getString(7);
        if (!rset.wasNull()) {
          cbd.setParentCaseId(tmp_str);
        } else {
          cbd.setParentCaseId("");
        }
        tmp_str = rset.getString(8);
        if (!rset.wasNull()) {
          cbd.setStatusId(tmp_str);
        } else {
          cbd.setStatusId("");
        }
      }
      if (rset != null)
        rset.close();
      if (pst != null)
        pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return cbd;
  }

  /**
   * Sets one timestamp, with the given value as date, the bean's user name as sign and its case
   * info as comment, on every case of the given type for the bean's installation, network and
   * exact case date that is not in status 4. The value is bound as a string, so the database
   * converts it with its session date format.
   */
  public void setCaseTimeStamp(CaseBeanData cbd, String caseTypeID, String timeStampID, String timeStampValue,
      Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String sql = null;
    try {

      // Nine placeholders: value, sign, comment and timestamp id for the outer update, then
      // timestamp id, case type, installation, network and case date for the subquery.
      sql = "update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " " + " set TIMESTAMP_DATE = ?, "
          + " TIMESTAMP_SIGN = ?, " + " TIMESTAMP_COMMENT = ?, " + " SYS_UPDATED=sysdate" + " WHERE TIMESTAMP_ID = ? "
          + " AND CASE_ID in (" + " select c.case_id " + " from "
          + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, arendeadm.case_info c "
          + " where c.CASE_ID = ct.CASE_ID " + " and ct.TIMESTAMP_ID = ? " + " and c.CASE_TYPE_ID = ? "
          + " and c.INSTALLATION_ID = ? " + " and c.NETWORK = ? " + " and c.CASE_DATE = to_date(?,'YYYY-MM-DD')"
          + " and c.STATUS_ID != 4) ";
      pst = conn.prepareStatement(sql);
      pst.setString(1, timeStampValue);
      pst.setString(2, cbd.getUserName());
      pst.setString(3, cbd.getCaseInfo());
      pst.setString(4, timeStampID);
      pst.setString(5, timeStampID);
      pst.setString(6, caseTypeID);
      pst.setString(7, cbd.getIInstallationId());
      pst.setString(8, cbd.getINetwork());
      pst.setString(9, cbd.getCaseDate());
      pst.executeUpdate();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return;
  }

  /**
   * Lists type 123 cases with no case reason and a case date on or before startDate, compared as
   * 'YYYY-MM-DD' text. createUpdateLevBytesCaseType writes a reason back one case at a time, after
   * which that case no longer appears here.
   */
  public Vector getLevBytesCaseTypesForChangesCases(String startDate, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    CaseBeanData cbd = null;
    Vector casev = new Vector();

    try {
      pst = conn
          .prepareStatement("select c.INSTALLATION_ID, c.NETWORK, c.CASE_ID , to_char(c.CASE_DATE,'YYYY-MM-DD')   "
              + "from arendeadm.case_info c  where c.CASE_TYPE_ID = 123 and c.CASE_REASON_ID is null and to_char(c.CASE_DATE,'YYYY-MM-DD') <= ?");
      pst.setString(1, startDate);
      rset = pst.executeQuery();
      while (rset.next()) {
        cbd = new CaseBeanData();
        tmp_str = rset.getString(1);
        cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(2);
        cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(3);
        cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
        tmp_str = rset.getString(4);
        cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
        casev.addElement(cbd);
      }
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] getLevBytesCaseTypesForChangesCases vector Szie:"+casev.size());
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return casev;
  }

  /**
   * Sets the case reason of the one case with the bean's id; a failure is only logged.
   */
  public void createUpdateLevBytesCaseType(CaseBeanData cbd, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    try {
      pst = conn.prepareStatement("update arendeadm.case_info c  set CASE_REASON_ID= ?  WHERE CASE_ID = ? ");
      pst.setString(1, cbd.getCaseReasonId());
      pst.setString(2, cbd.getCaseId());
      pst.executeUpdate();
      pst.close();

    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return;
  }

  /**
   * Returns the id of the latest open case, status 1 or 2, of the given type on the installation
   * and network, or "0" when none exists. With a date and an interval n the case date must lie
   * within n days either side of the date; with a date alone it must equal that date at midnight.
   */
  public String getActiveCase(String extID, String network, String caseType, String caseDate, String intervall,
      Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    String sql = null;
    try {
      sql = " select c.case_id " + " from arendeadm.case_info c " + " where 1=1 " + " and c.INSTALLATION_ID = ? "
          + " and c.NETWORK = ? " + " and c.case_type_id = ? "
          + " and c.STATUS_ID in ('1','2') ";

      if (caseDate != null && !caseDate.equals("")) {
        if (intervall != null && !intervall.equals("")) {
          // The interval is subtracted from and added to the date at midnight, so the range spans
          // whole days on both sides.
          sql += " and c.case_date >=  to_date(?,'YYYY-MM-DD')-? ";
          sql += " and c.case_date <=  to_date(?,'YYYY-MM-DD')+? ";
        } else {
          sql += " and c.case_date =  to_date(?,'YYYY-MM-DD') ";
        }
      }
      sql += " order by c.case_date asc ";
      pst = conn.prepareStatement(sql);
      pst.setString(1, extID);
      pst.setString(2, network);
      pst.setString(3, caseType);
      // Placeholders bind in text order: the date at 4, then interval, date again and interval at
      // 5 to 7.
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(4, caseDate);
        if (intervall != null && !intervall.equals("")) {
          BigDecimal days = new BigDecimal(intervall.trim());
          pst.setBigDecimal(5, days);
          pst.setString(6, caseDate);
          pst.setBigDecimal(7, days);
        }
      }
      rset = pst.executeQuery();
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      if (tmp_str == null) {
        tmp_str = "0";
      }
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return tmp_str;
  }

  /**
   * Returns the id of the latest open case, status 1 or 2, of the type on the installation and
   * network dated after caseDate, or of any open case of that type when no date is given; "0" when
   * none exists.
   */
  public String getFutureCase(String extID, String network, String caseType, String caseDate, Connection conn) {
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;
    String sql = null;
    try {
      sql = " select c.case_id " + " from arendeadm.case_info c " + " where 1=1 " + " and c.INSTALLATION_ID = ? "
          + " and c.NETWORK = ? " + " and c.case_type_id = ? "
          + " and c.STATUS_ID in ('1','2') ";

      if (caseDate != null && !caseDate.equals("")) {
          // The comparison is strict, so a case dated on caseDate itself does not count as a
          // future case.
          sql += " and c.case_date >  to_date(?,'YYYY-MM-DD') ";
      }
      sql += " order by c.case_date asc ";
      pst = conn.prepareStatement(sql);
      pst.setString(1, extID);
      pst.setString(2, network);
      pst.setString(3, caseType);
      if (caseDate != null && !caseDate.equals("")) {
        pst.setString(4, caseDate);
      }
      rset = pst.executeQuery();
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      if (tmp_str == null) {
        tmp_str = "0";
      }
      rset.close();
      pst.close();
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
          "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);

    } finally {
      try {
        if (rset != null)
          rset.close();
      } catch (Exception ignore) {

      }

      try {
        if (pst != null)
          pst.close();
      } catch (Exception ignore) {

      }

    }
    return tmp_str;
  }

  /**
   * Same quote-aware splitting as splitSqlList, returned as an array. String.valueOf turns null
   * into the text "null", which comes back as one value. Example: "'1','2'" gives 1 and 2;
   * "'a''b'" gives a'b.
   */
  private static String[] parseList(String list) {
    Vector values = new Vector();
    StringBuffer value = new StringBuffer();
    boolean quoted = false;
    String text = String.valueOf(list);
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ch == '\'') {
        if (quoted && i + 1 < text.length() && text.charAt(i + 1) == '\'') {
          value.append(ch);
          i++;
        } else {
          quoted = !quoted;
        }
      } else if (!quoted && ch == ',') {
        values.addElement(value.toString());
        value.setLength(0);
      } else if (quoted || !Character.isWhitespace(ch)) {
        value.append(ch);
      }
    }
    // The value being built when the text ends is always added, so input without commas gives one
    // value and a trailing comma gives a final empty value.
    values.addElement(value.toString());
    String[] result = new String[values.size()];
    values.copyInto(result);
    return result;
  }


    /**
     * Returnera alla ärenden av typ Z06F som är väntande
     */
    public Vector getZ06FCases(Connection conn){

        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        CaseBeanData cbd = null;
        Vector casev = new Vector();
        StringBuilder buff;

        try {

            // Lists completed cases of the listed types that have one of timestamps 204, 206, 211
            // or 227 set with timestamps 202 and 98 both unset, after the fixed lower date bound.
            // The case id is part of DISTINCT but is not stored, so two cases with the same
            // installation, network and date give two identical beans. ORDER BY 4 sorts on the
            // case id.
            buff = new StringBuilder()
                    .append("select distinct c.installation_id,")
                    .append("c.network, ")
                    .append("to_char(c.case_date, 'YYYY-MM-DD'), c.case_id ")
                    .append(" from arendeadm.case_info c, ")
                    .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                    .append(" ct, ")
                    .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                    .append(" ct2, ")
                    .append(" ")
                    .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                    .append(" ct3, ")
                    .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE"))
                    .append(" tt ")
                    .append(" where c.CASE_ID = ct.CASE_ID ")
                    .append(" and c.CASE_ID = ct2.CASE_ID ")
                    .append(" and c.CASE_ID = ct3.CASE_ID ")
                    .append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ")
                    .append(" and c.case_type_id in (18,21,23,25,27,39,40,41,128,129) ")
                    .append(" and ct.TIMESTAMP_ID in(204,206,211,227) ")
                    .append(" and ct.TIMESTAMP_DATE is not null ")
                    .append(" and ct2.TIMESTAMP_ID = 202 ")
                    .append(" and ct2.TIMESTAMP_DATE is null ")
                    .append(" and c.STATUS_ID = 3 ")
                    .append(" and c.CASE_DATE is not null ")
                    .append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
                    .append(" and ct3.TIMESTAMP_ID = 98 ")
                    .append(" and ct3.TIMESTAMP_DATE is null ")
                    .append(" order by 4 asc ");
            sql = buff.toString();

            pst = conn.prepareStatement(sql);

            rset = pst.executeQuery();
            while(rset.next()){
                cbd = new CaseBeanData();

                tmp_str = rset.getString(1);
                cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(2);
                cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(3);
                cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);

                casev.addElement(cbd);
            }
            rset.close();

            pst.close();

        }catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        }finally {
            try { if (rset != null) rset.close(); } catch (Exception e) {};
            try { if (pst != null) pst.close(); } catch (Exception e) {};
        }

        return casev;

    } // getZ06FCases

    /**
     * Returnera om det finns något ärende av typ Z06F kvar
     */
    public boolean checkForZ06FCases(CaseBeanData cbd, Connection conn){

        // Returns true once one case exists on the bean's installation, network and case date with
        // the same type and timestamp 204/206/211/227 against 202 rule as getZ06FCases. It accepts
        // any status but 4 and ignores timestamp 98. The case date is bound as a string against a
        // date column, so the session date format governs the conversion.
        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        Vector casev = new Vector();
        boolean z06fCaseFound = false;
        StringBuilder buff;

        try {

            buff = new StringBuilder()
                    .append("select distinct c.installation_id,")
                    .append("c.network, ")
                    .append("to_char(c.case_date, 'YYYY-MM-DD'), c.case_id ")
                    .append(" from arendeadm.case_info c, ")
                    .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                    .append(" ct, ")
                    .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                    .append(" ct2, ")
                    .append(" ")
                    .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                    .append(" ct3, ")
                    .append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE"))
                    .append(" tt ")
                    .append(" where c.installation_id = ? ")
                    .append(" and  c.network =  ? ")
                    .append(" and  c.case_date =  ? ")
                    .append(" and c.CASE_ID = ct.CASE_ID ")
                    .append(" and c.CASE_ID = ct2.CASE_ID ")
                    .append(" and c.CASE_ID = ct3.CASE_ID ")
                    .append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ")
                    .append(" and c.case_type_id in (18,21,23,25,27,39,40,41,128,129) ")
                    .append(" and ct.TIMESTAMP_ID in(204,206,211,227) ")
                    .append(" and ct.TIMESTAMP_DATE is not null ")
                    .append(" and ct2.TIMESTAMP_ID = 202 ")
                    .append(" and ct2.TIMESTAMP_DATE is null ")
                    .append(" and c.STATUS_ID != 4 ");
            sql = buff.toString();

            pst = conn.prepareStatement(sql);
            pst.setString(1, cbd.getIInstallationId());
            pst.setString(2, cbd.getINetwork());
            pst.setString(3, cbd.getCaseDate());

            rset = pst.executeQuery();
            // Only existence matters, so the first row is enough and no columns are read.
            if (rset.next())
                z06fCaseFound=true;

            rset.close();

            pst.close();

        }catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try { if (rset != null) rset.close(); } catch (Exception e) {};
            try { if (pst != null) pst.close(); } catch (Exception e) {};
        }

        return z06fCaseFound;

    } // checkForZ06FCases
	
    /**
     * Returnera alla ändrade årsförbrukningar
     */
    public Vector getAnnualConsChanges(String date){

        // Opens its own MeterDB connection and lists, per distinct facility, net area and start
        // date, the annual consumption rows created on the given day whose start date lies after
        // the fixed bound and not in the future. The facility goes in installation id, the net
        // area in network and the start date in case date.
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmp_str = null;
        CaseBeanData cbd = null;
        Vector casev = new Vector();
        StringBuffer buff = new StringBuffer();

        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            buff.append(" select distinct mm.ID_FACILITY, mm.ID_NET_AREA, to_char(mac.FROM_DT, 'YYYY-MM-DD')");
            buff.append(" from matvadm.MEA_ANNUAL_CONS mac, matvadm.MEA_MEASURAND mm ");
            buff.append(" where mac.ID_MEASURAND = mm.ID_MEASURAND  ");
            buff.append(" and to_char(mac.CREATED,'YYYY-MM-DD') = ? ");
            buff.append(" and mac.FROM_DT > to_date('2003-04-18','YYYY-MM-DD') ");
            buff.append(" and mac.FROM_DT <= sysdate ");
            // The equality holds only when the subquery returns this same measurand, which it does
            // when at least one earlier annual consumption row exists, so a measurand's first such
            // row is never listed.
            buff.append(" and mac.ID_MEASURAND = (select distinct mac2.ID_MEASURAND ");
            buff.append(" from matvadm.MEA_ANNUAL_CONS mac2 ");
            buff.append(" where mac2.ID_MEASURAND = mac.ID_MEASURAND ");
            buff.append(" and mac2.FROM_DT < mac.FROM_DT) ");
            buff.append(" order by 1,2,3");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, date);
            rset = stmt.executeQuery();

        while(rset.next()){
            cbd = new CaseBeanData();

            tmp_str = rset.getString(1);
            cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
            tmp_str = rset.getString(2);
            cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
            tmp_str = rset.getString(3);
            cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);

            casev.addElement(cbd);
        }
        } catch(Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            closeSocket(rset, stmt, conn);
        }

        return casev;

    } // getAnnualConsChanges


    /**
     * Returnera alla ärenden av typ Z02S som är väntande för ORV
     *
     *
     * @param startIntervall Startintervall av ärenden
     * @param endIntervall Slutintervall av ärenden
     * @return Vector med ärendedata
     */
    public Vector getZ02SthmlCases(String startIntervall, String endIntervall, Connection conn){

        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        CaseBeanData cbd = null;
        Vector casev = new Vector();

        try {

            FormatDate formatDate = new FormatDate();

            if(endIntervall != null && !endIntervall.equals("")) {

                endIntervall = formatDate.formatDate(endIntervall);

                if(endIntervall == null) {
                    throw new EJBException("Felaktigt avläsningsdatum.");
                }
            }

            sql = new StringBuilder()
                    .append("select distinct c.installation_id,")
                    .append("c.network, ")
                    .append("to_char(c.CASE_DATE,'YYYY-MM-DD'), c.CASE_TYPE_ID, c.case_id ")
                    .append(" from arendeadm.case_info c, ")
                    .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
                    .append(" ct ")
                    .append(" where c.CASE_ID = ct.CASE_ID ")
                    .append(" and c.NETWORK in ('STH','TBY','LDG') ")
                    .append(" and c.CASE_TYPE_ID = 123 ")
                    .append(" and ct.TIMESTAMP_ID = 101 ")
                    .append(" and ct.TIMESTAMP_DATE is null ")
                    .append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
                    .append(" and c.STATUS_ID = 2 ")
                    .append(" and c.CASE_DATE <= to_date(?,'YYYY-MM-DD') ")
                    .toString();

            if (startIntervall != null && startIntervall.length() > 4)
                sql = sql + " and c.CASE_DATE >= to_date(?,'YYYY-MM-DD') ";

            pst = conn.prepareStatement(sql);
            pst.setString(1, endIntervall);
            if (startIntervall != null && startIntervall.length() > 4)
                pst.setString(2, startIntervall);

            rset = pst.executeQuery();
            while(rset.next()){
                cbd = new CaseBeanData();

                tmp_str = rset.getString(1);
                cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(2);
                cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(3);
                cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(4);
                cbd.setCaseTypeId(rset.wasNull() ? "" : tmp_str);
                tmp_str = rset.getString(5);
                cbd.setCaseId(rset.wasNull() ? "" : tmp_str);

                casev.addElement(cbd);
            }
            rset.close();
            pst.close();

        }catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
        } finally {
            try { if (rset != null) rset.close(); } catch (Exception e) {};
            try { if (pst != null) pst.close(); } catch (Exception e) {};
        }

        return casev;

    } // getZ02SthmlCases


    /**
     * Hamta avlasningar for ORV
     *
     * @param mrvo Avlasningar
     * @return MeterReadingVO Avlasningar
     */
    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo) throws DAOException {
        // Opens its own MeterDB connection and completes mrvo from the reading stored for its
        // measurand and read date: values, reason, previous reading, time frame, types, start flag
        // and registration time, then meter constant and digit count, annual consumption, and for
        // calculated readings the last non-calculated one. A set reason or meter reading narrows
        // the match. With no matching reading mrvo comes back as given.
        PreparedStatement stmt = null;
        PreparedStatement detailstmt = null;
        PreparedStatement stmt2 = null;
        PreparedStatement stmt3 = null;
        ResultSet rs = null;
        ResultSet detailrs = null;
        ResultSet rs2 = null;
        ResultSet rs3 = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            //Hamta avlasning
            String selectSQL = new StringBuilder()
                    .append("SELECT meter_reading, meter_cons, id_meter_reason, meter_reading_prev, ")
                    .append("to_char(meter_read_dt_prev, 'YYYY-MM-DD'), id_meter_time_frame, id_reading_type, ")
                    .append("id_reading_type_prev,  is_start_reading, to_char(registration_date, 'YYYY-MM-DD HH24:MI:SS')  ")
                    .append("FROM matvadm.meter_reading_with_prev_vw where ID_MEASURAND = ?")
                    .append(" and METER_READ_DT = to_date(?")
                    .append(", 'YYYY-MM-DD')").toString();

            // Optional filters are appended here and bound in the same order below; both pairs of
            // tests must stay identical or the placeholder count will not match the bound values.
            if(mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                selectSQL = selectSQL + " and id_meter_reason = ? ";
            }

            if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                selectSQL = selectSQL + " and meter_reading = ? ";
            }


            stmt = conn.prepareStatement(selectSQL);
            int paramIndex = 1;
            stmt.setString(paramIndex++, mrvo.getMeasurandId());
            // readDt is bound as text and converted with to_date 'YYYY-MM-DD', so it must use that
            // format.
            stmt.setString(paramIndex++, mrvo.getReadDt());
            if(mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                stmt.setString(paramIndex++, mrvo.getIdMeterReason());
            }
            if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                // bound as a number so the decimal separator does not depend on the session locale
                stmt.setBigDecimal(paramIndex++, new BigDecimal(mrvo.getMeterReading().trim()));
            }
            rs = stmt.executeQuery();
            String tmpstr ;

            if (rs.next()) {
                //Hamta och spara avlasningsvardet
                tmpstr = rs.getString(1);
                // A null reading, consumption or previous reading becomes "0"; other null columns
                // become "".
                mrvo.setMeterReading(rs.wasNull() ? "0" : tmpstr);
                //Hamta och spara forbrukningen
                tmpstr = rs.getString(2);
                mrvo.setConsumption(rs.wasNull() ? "0" : tmpstr);
                //Hamta och spara anledningen for avlasningen
                tmpstr = rs.getString(3);
                mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                //Hamta och spara 'gammalt' avlasningsvarde
                tmpstr = rs.getString(4);
                mrvo.setOldMeterReading(rs.wasNull() ? "0" : tmpstr);
                //Hamta och spara 'gammalt' avlasningsdatum
                tmpstr = rs.getString(5);
                mrvo.setOldReadDt(rs.wasNull() ? "" : tmpstr);
                //Hamta och spara tidzon (SVK id)
                tmpstr = rs.getString(6);
                mrvo.setSVKDesc(rs.wasNull() ? "" : tmpstr);
                //Hamta och spara avlasningstypens id
                tmpstr = rs.getString(7);
                // The reading type fills both readingType and idReadingType, and the
                // calculated-reading test further down reads idReadingType.
                mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
                mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                //Hamta och spara gammal avlasningstyp
                tmpstr = rs.getString(8);
                mrvo.setOldReadingType(rs.wasNull() ? "" : tmpstr);
                //Hamta och spara start avlasning
                tmpstr = rs.getString(9);
                mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
                //Hamta och spara registreringsdatum
                tmpstr = rs.getString(10);
                mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                // Korrigeringsavlasning skall hamta maxkonsdatum mindre an
                // avlasningsdatum, ovriga mindre an eller lika med avlasningsdatum
                String selectDetailsSql =" select md.meter_const, md.no_of_digits " +
                        " from matvadm.measurand_detail_vw md "+
                        " where md.ID_MEASURAND = ? and md.FROM_DT = " +
                        "(Select max(md2.FROM_DT) " +
                        " from  matvadm.measurand_detail_vw md2 where  md.id_measurand = md2.id_measurand";

                // Reason 4 takes the detail period that began strictly before the read date; other
                // reasons also accept a period starting on the read date. Example: details from
                // day 1 and day 10 with read date day 10 give the day-1 details for reason 4 and
                // the day-10 details otherwise.
                if(mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")
                        && mrvo.getIdMeterReason().equals("4")) {// korrigeringsavlasning

                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT < to_date(?, 'YYYY-MM-DD') )";
                }
                else {
                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
                }

                // The measurand id is parsed as an int for this and the later lookups; a
                // non-numeric id raises NumberFormatException, which reaches the caller as
                // DAOException.
                detailstmt = conn.prepareStatement(selectDetailsSql);
                //id_measurand
                detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));


                detailstmt.setString(2, mrvo.getReadDt());
                detailrs = detailstmt.executeQuery();

                // When no detail period qualifies, constant and capacity keep whatever values mrvo
                // already had.
                if(detailrs.next()){
                    //Hamta och spara konstant
                    tmpstr = detailrs.getString(1);
                    mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);
                    //Hamta och spara antal siffror
                    tmpstr = detailrs.getString(2);
                    mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);
                }

                // The main statement and result set are closed early here and passed to
                // closeSocket again in finally.
                stmt.close();
                rs.close();

                //Hamta arsforbrukning for aktuellt matvarde
                String selectSQL2 =" select ac.consumption  " +
                        "FROM matvadm.annual_cons_vw ac " +
                        "WHERE ac.id_measurand = ?  " +
                        "AND   ac.FROM_DT = " +
                        "(SELECT max(FROM_DT)  " +
                        "FROM matvadm.annual_cons_vw  " +
                        "where id_measurand =  ac.id_measurand  " +
                        "and FROM_DT < to_date(?,'YYYY-MM-DD')+1  )";

                // Takes the annual consumption with the latest start before the day after the read
                // date, so a period starting on the read date itself, at any time that day, is
                // included. Example: periods from day 1 and day 10 with read date day 10 give the
                // day-10 value; no period leaves the existing value.
                stmt2 = conn.prepareStatement(selectSQL2);
                //id_measurand
                stmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                //avlasningsdatum
                stmt2.setString(2, mrvo.getReadDt());
                rs2 = stmt2.executeQuery();

                if(rs2.next()){
                    //Hamta och spara arsforbrukning
                    tmpstr = rs2.getString(1);
                    mrvo.setAnnualConsumption(rs2.wasNull() ? "0" : tmpstr);
                }

                //Hamta senaste avlasning som ej ar av avlasningstypen Beraknad
                if(mrvo.getIdReadingType() != null && !mrvo.getIdReadingType().equals("")
                        && mrvo.getIdReadingType().equals("B")) {// Beraknad
                    // For a calculated reading, type B, the previous reading from the view is
                    // replaced by the newest earlier reading that is not calculated, if one
                    // exists; only the first row of the descending sort is read.
                    String selectNextReadingNotCalcSQL = "select mrvw.METER_READING,  to_char(mrvw.READ_DT, 'YYYY-MM-DD'), mrvw.ID_READING_TYPE  " +
                            "FROM matvadm.meter_reading_vw mrvw  " +
                            "where mrvw.ID_MEASURAND = ?  and   mrvw.READ_DT < to_date(?, 'YYYY-MM-DD')  and   mrvw.ID_READING_TYPE != 'B'  " +
                            "order by mrvw.READ_DT desc";

                    stmt3 = conn.prepareStatement(selectNextReadingNotCalcSQL);
                    //id_measurand
                    stmt3.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
                    //avlasningsdatum
                    stmt3.setString(2, mrvo.getReadDt());
                    rs3 = stmt3.executeQuery();

                    if(rs3.next()){
                        //Hamta och spara det forra avlasningsvardet
                        tmpstr = rs3.getString(1);
                        mrvo.setOldMeterReading(rs3.wasNull() ? "0" : tmpstr);
                        //Hamta och spara det forra avlasningsdatumet
                        tmpstr = rs3.getString(2);
                        mrvo.setOldReadDt(rs3.wasNull() ? "" : tmpstr);
                        //Hamta och spara typen av det forra avlasningsvardet
                        tmpstr = rs3.getString(3);
                        mrvo.setOldReadingType(rs3.wasNull() ? "" : tmpstr);
                    }
                }
            }
        } catch (SQLException sqlEx) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() +"] exception:"+sqlEx.getMessage());
            throw new DAOException(sqlEx);
        } catch (Exception Ex) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString() +"] exception:"+Ex.getMessage());
            throw new DAOException(Ex);
        } finally {
            closeSocket(rs,detailrs, rs2,rs3, stmt,detailstmt, stmt2,stmt3 , conn);
        }

        return mrvo;

    } // getCompleteMeterReading


  /**
   * Returns a Collection of MeterReadingVOs with all meter related info from DB
   *
   * @param mrvoIn MeterReadingVO
   * @param conn Connection
   * @return Collection
   * @throws DAOException
   */
  public Collection getCompleteMeterReadingCol(MeterReadingVO mrvoIn, Connection conn) throws
      DAOException {
    // Like getCompleteMeterReading but on the caller's connection, returning one new VO per stored
    // reading that matches measurand, read date and optional reason instead of completing the
    // given VO. Failures become DAOException with a message naming the measurand id. An empty
    // Vector means no reading matched.
    PreparedStatement stmt = null;
    PreparedStatement detailstmt = null;
    PreparedStatement stmt2 = null;
    PreparedStatement stmt3 = null;
    ResultSet rs = null;
    ResultSet detailrs = null;
    ResultSet rs2 = null;
    ResultSet rs3 = null;
    MeterReadingVO mrvo = null;
    Vector vec = new Vector();

    try {
      String selectSQL = "SELECT meter_reading, meter_cons, id_meter_reason, meter_reading_prev, to_char(meter_read_dt_prev, 'YYYY-MM-DD'), id_meter_time_frame, id_reading_type, id_reading_type_prev,  is_start_reading, to_char(registration_date, 'YYYY-MM-DD HH24:MI:SS')  FROM matvadm.meter_reading_with_prev_vw where ID_MEASURAND = ?  and METER_READ_DT = to_date(?, 'YYYY-MM-DD')";

      if (null != mrvoIn.getMeterReason() && !mrvoIn.getMeterReason().equals("")) {
        selectSQL = selectSQL + " and id_meter_reason = ? ";
      }

      stmt = conn.prepareStatement(selectSQL);
      stmt.setInt(1, Integer.parseInt(mrvoIn.getMeasurandId()));
      stmt.setString(2, mrvoIn.getReadDt());
      if (null != mrvoIn.getMeterReason() && !mrvoIn.getMeterReason().equals("")) {
        stmt.setString(3, mrvoIn.getMeterReason());
      }

      rs = stmt.executeQuery();
      while (rs.next()) {
        mrvo = new MeterReadingVO();
        // Measurand id, read date-time and meter reading are copied from the input; the meter
        // reading is then replaced by the stored value read just below.
        mrvo.setMeasurandId(mrvoIn.getMeasurandId());
        mrvo.setReadDateTime(mrvoIn.getReadDateTime());
        mrvo.setMeterReading(mrvoIn.getMeterReading());

        String tmpstr = rs.getString(1);
        mrvo.setMeterReading((rs.wasNull()) ? "0" : tmpstr);
        tmpstr = rs.getString(2);
        mrvo.setConsumption((rs.wasNull()) ? "0" : tmpstr);
        tmpstr = rs.getString(3);
        mrvo.setIdMeterReason((rs.wasNull()) ? "" : tmpstr);
        tmpstr = rs.getString(4);
        mrvo.setOldMeterReading((rs.wasNull()) ? "0" : tmpstr);
        tmpstr = rs.getString(5);
        mrvo.setOldReadDt((rs.wasNull()) ? "" : tmpstr);
        tmpstr = rs.getString(6);
        mrvo.setSVKDesc((rs.wasNull()) ? "" : tmpstr);
        tmpstr = rs.getString(7);
        mrvo.setReadingType((rs.wasNull()) ? "" : tmpstr);
        mrvo.setIdReadingType((rs.wasNull()) ? "" : tmpstr);
        tmpstr = rs.getString(8);
        mrvo.setOldReadingType((rs.wasNull()) ? "" : tmpstr);
        tmpstr = rs.getString(9);
        mrvo.setStartReading((rs.wasNull()) ? "" : tmpstr);
        tmpstr = rs.getString(10);
        mrvo.setRegistrationDate((rs.wasNull()) ? "" : tmpstr);

        // Get the measurand detail info for this reading
        String selectDetailsSql =
            " select md.meter_const, md.no_of_digits  from matvadm.measurand_detail_vw md where md.ID_MEASURAND = ? and md.FROM_DT = (Select max(md2.FROM_DT)  from  matvadm.measurand_detail_vw md2 where  md.id_measurand = md2.id_measurand";
        /**
         * For meter reason 4 only measurand details valid before the read date are used;
         * otherwise details that start on the read date are included.
         */
        if (null != mrvo.getIdMeterReason() && !mrvo.getIdMeterReason().equals("") &&
            mrvo.getIdMeterReason().equals("4")) {
          selectDetailsSql = selectDetailsSql + " and md2.FROM_DT < to_date(?, 'YYYY-MM-DD') )";
        }
        else {
          selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
        }
        // The detail and annual consumption lookups follow the same rules as in
        // getCompleteMeterReading, applied to each row's own reason and read date.
        detailstmt = conn.prepareStatement(selectDetailsSql);
        detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
        detailstmt.setString(2, mrvo.getReadDt());
        detailrs = detailstmt.executeQuery();
        if (detailrs.next()) {
          tmpstr = detailrs.getString(1);
          mrvo.setConstant((detailrs.wasNull()) ? "" : tmpstr);
          tmpstr = detailrs.getString(2);
          mrvo.setCapacity((detailrs.wasNull()) ? "" : tmpstr);
        }

        // Get the annual consumption for this reading
        String selectSQL2 =
            " select ac.consumption  FROM matvadm.annual_cons_vw ac WHERE ac.id_measurand = ?  AND   ac.FROM_DT = (SELECT max(FROM_DT)  FROM matvadm.annual_cons_vw  where id_measurand =  ac.id_measurand  and FROM_DT < to_date(?,'YYYY-MM-DD')+1  )";
        stmt2 = conn.prepareStatement(selectSQL2);
        stmt2.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
        stmt2.setString(2, mrvo.getReadDt());
        rs2 = stmt2.executeQuery();
        if (rs2.next()) {
          tmpstr = rs2.getString(1);
          mrvo.setAnnualConsumption((rs2.wasNull()) ? "0" : tmpstr);
        }

        /**
         * If the reading is a calculated reading (type B), the previous reading is replaced
         * by the latest earlier reading that wasn't a calculated one.
         */
        if (null != mrvo.getIdReadingType() && !mrvo.getIdReadingType().equals("") &&
            mrvo.getIdReadingType().equals("B")) {
          String selectNextReadingNotCalcSQL =
              "select mrvw.METER_READING,  to_char(mrvw.READ_DT, 'YYYY-MM-DD'), mrvw.ID_READING_TYPE  FROM matvadm.meter_reading_vw mrvw  where mrvw.ID_MEASURAND = ?  and   mrvw.READ_DT < to_date(?, 'YYYY-MM-DD')  and   mrvw.ID_READING_TYPE != 'B'  order by mrvw.READ_DT desc";

          stmt3 = conn.prepareStatement(selectNextReadingNotCalcSQL);
          stmt3.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
          stmt3.setString(2, mrvo.getReadDt());
          rs3 = stmt3.executeQuery();
          if (rs3.next()) {
            tmpstr = rs3.getString(1);
            mrvo.setOldMeterReading((rs3.wasNull()) ? "0" : tmpstr);
            tmpstr = rs3.getString(2);
            mrvo.setOldReadDt((rs3.wasNull()) ? "" : tmpstr);
            tmpstr = rs3.getString(3);
            mrvo.setOldReadingType((rs3.wasNull()) ? "" : tmpstr);
          }
        }
        vec.addElement(mrvo);
      }

      // The early close of stmt and rs is repeated in finally, where every resource is closed in
      // its own try.
      stmt.close();
      rs.close();
      return (vec);
    }
    catch (SQLException sqlEx) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" +
                           sqlEx.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när ställning för mätpunkten med id " + mrvoIn.getMeasurandId() +
          " skulle hämtas från databasen.", sqlEx.getMessage(),
          this.getClass().getName() + ".getCompleteMeterVO()", "Mätvärdesdatabasen", sqlEx);
    }
    catch (Exception Ex) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när ställning för mätpunkten med id " + mrvoIn.getMeasurandId() +
          " skulle hämtas från databasen.", Ex.getMessage(),
          this.getClass().getName() + ".getCompleteMeterVO()", "Mätvärdesdatabasen", Ex);
    }
    finally {
      try { if (rs != null) rs.close(); } catch (Exception ignore) {}
      try { if (detailrs != null) detailrs.close(); } catch (Exception ignore) {}
      try { if (rs2 != null) rs2.close(); } catch (Exception ignore) {}
      try { if (rs3 != null) rs3.close(); } catch (Exception ignore) {}

      try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
      try { if (detailstmt != null) detailstmt.close(); } catch (Exception ignore) {}
      try { if (stmt2 != null) stmt2.close(); } catch (Exception ignore) {}
      try { if (stmt3 != null) stmt3.close(); } catch (Exception ignore) {}
    }
  }

  /**
   * Get customerId from the cases of an installation
   *
   * @param extID String
   * @param network String
   * @param caseType String
   * @param conn Connection
   * @return String
   */
  public String getCustIdFromCase(String extID, String network, String caseType, Connection conn) {
    // Returns the customer id of the latest open case, status 1 or 2, of the given type on the
    // installation and network, or "" when there is none or that case's customer id is null. The
    // ascending date sort plus the keep-last loop picks the latest case.
    String sql = null;
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;

    try {

      sql =
          " select c.CUSTOMER_ID  from arendeadm.case_info c  where 1=1  and c.INSTALLATION_ID = ?  and c.NETWORK = ?  and c.case_type_id = ?  and c.STATUS_ID in ('1','2')  order by c.case_date asc ";
      pst = conn.prepareStatement(sql);
      pst.setString(1, extID);
      pst.setString(2, network);
      pst.setString(3, caseType);
      rset = pst.executeQuery();
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }

      if (tmp_str == null) {
        tmp_str = "";
      }
      rset.close();
      pst.close();
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" +
          KSSUtil.getDateTimeAsString() +
          "] SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
    }
    finally {
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception e) {
      }
      try {
        if (pst != null) {
          pst.close();
        }
      } catch (Exception e) {
      }
    }
    return tmp_str;
  }

  /**
   * Get the performerId from PerformerGroup
   *
   * @param district String
   * @param caseTypeId String
   * @param conn Connection
   * @return String
   */
  public String getPerformerUnit(String district, String caseTypeId, Connection conn) {

    // Returns the performer unit configured for the case type and district, the last row read if
    // several exist, or "" when none exists.
    String sql = null;
    PreparedStatement pst = null;
    ResultSet rset = null;
    String tmp_str = null;

    try {
      sql =
          " select PERFORMER_UNIT_ID  from arendeadm.PERFORMER_GROUP  where CASE_TYPE_ID = ?  and DISTRICT_ID = ? ";
      pst = conn.prepareStatement(sql);
      pst.setString(1, caseTypeId);
      pst.setString(2, district);
      rset = pst.executeQuery();
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      if (tmp_str == null) {
        tmp_str = "";
      }
      rset.close();
      pst.close();
    }
    catch (Exception e) {
      BaseLogHandler.debug(
          "se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" +
          KSSUtil.getDateTimeAsString() +
          "] SQLException in getPerformerUnit " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
    }
    finally {
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception e) {
      }
      try {
        if (pst != null) {
          pst.close();
        }
      } catch (Exception e) {
      }
    }
    return tmp_str;
  }

  /**
   * Sets the tidsindelning (SVK description) on the reading from the counter codes
   * of its measurand and meter
   *
   * @param mrvo MeterReadingVO
   * @param conn Connection
   * @return MeterReadingVO
   * @throws DAOException
   */
  public MeterReadingVO getSVKDesc(MeterReadingVO mrvo, Connection conn) throws DAOException {
    // Sets time-frame codes on mrvo from the counter codes linked to its measurand and meter
    // number through the function and counter tables, and returns the same VO. Codes in the NL or
    // HL list set SVKDesc, codes in the LL list set SVKDescLL, and later rows overwrite earlier
    // ones. A non-numeric measurand id or an SQL failure becomes DAOException.
    PreparedStatement stmt = null;
    ResultSet rs = null;

    String NLTypes = "'101','890'";
    String HLTypes =
        "'201','203','205','207','209','211','213','215','221','223','225','227','231','241','251','253','262','271','273','281','293','301','321','351','371','401','411','421','431','441'";
    String LLTypes =
        "'202','204','206','208','210','212','214','216','222','224','226','228','232','242','252','254','261','272','274','282','294','302','322','352','372','402','412','422','432','442'";

    try {
      String selectSQL =
          " select ic.COUNTER_CODE  from anladm.INFO_INST_MEASURAND iim,  anladm.INFO_FUNCTION_COUNTER ifc,  anladm.INFO_COUNTERS ic  where iim.FUNCTION_ID = ifc.FUNCTION_ID  and ifc.COUNTER_ID = ic.COUNTER_ID  and iim.MEASURAND_ID = ?  and iim.METERNO = ? ";

      stmt = conn.prepareStatement(selectSQL);
      // The measurand id must parse as an int; the meter number is bound as text.
      stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
      stmt.setString(2, mrvo.getMeterNo());

      rs = stmt.executeQuery();

      while (rs.next()) {
        // Get Tidsindelning
        String tmpstr = rs.getString(1);
        if (tmpstr != null) {

          // indexOf searches the quoted list text, where index 0 is always the opening quote, so
          // any hit is above 0. It matches substrings: "201" is found at index 1 in the HL list,
          // and a shorter code such as "01" also hits inside "'101'".
          if (NLTypes.indexOf(tmpstr) > 0) {
            mrvo.setSVKDesc((rs.wasNull()) ? "" : tmpstr);
          }

          if (HLTypes.indexOf(tmpstr) > 0) {
            mrvo.setSVKDesc((rs.wasNull()) ? "" : tmpstr);
          }

          if (LLTypes.indexOf(tmpstr) > 0) {
            mrvo.setSVKDescLL((rs.wasNull()) ? "" : tmpstr);

          }

        }
      }

      return mrvo;
    }
    catch (SQLException sqlEx) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" +
                           sqlEx.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när SVKDesc skulle hämtas med id " + mrvo.getMeasurandId() +
          " skulle hämtas från databasen.", sqlEx.getMessage(),
          this.getClass().getName() + ".getSVKDesc()", "Anläggningsdatabasen", sqlEx);
    }
    catch (Exception Ex) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när SVKDesc skulle hämtas med id " + mrvo.getMeasurandId() +
          " skulle hämtas från databasen.", Ex.getMessage(),
          this.getClass().getName() + ".getSVKDesc()", "Anläggningsdatabasen", Ex);
    }

    finally {
      try { if (rs != null) rs.close(); } catch (Exception ignore) {}
      try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
    }

  }

  /**
   * Returns the tidsindelning for the measurand at the specific facility and netarea
   *
   * @param mrvo MeterReadingVO
   * @param conn Connection
   * @return String
   * @throws DAOException
   */
  public String getSpecificSVKDesc(MeterReadingVO mrvo, Connection conn) throws DAOException {
    // Returns the time frame id of the first measurand row that matches facility, net area and
    // measurand id, "" when none matches, or null when the column is null; failures become
    // DAOException.
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      String selectSQL = " select m.ID_METER_TIME_FRAME  from matvadm.measurand_vw m, matvadm.measurand_detail_vw md \n where m.ID_MEASURAND = md.ID_MEASURAND\n and m.ID_FACILITY = ?  and m.ID_NET_AREA = ?  and md.ID_MEASURAND =  ? ";

      stmt = conn.prepareStatement(selectSQL);
      stmt.setString(1, mrvo.getInstallationId());
      stmt.setString(2, mrvo.getNetwork());
      stmt.setInt(3, Integer.parseInt(mrvo.getMeasurandId()));

      rs = stmt.executeQuery();
      String tmpstr = "";
      // Get Tidsindelning
      if (rs.next()) {
        tmpstr = rs.getString(1);
      }

      return tmpstr;
    }
    catch (SQLException sqlEx) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" +
                           sqlEx.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när SVKDesc skulle hämtas med id " + mrvo.getMeasurandId() +
          " skulle hämtas från databasen.", sqlEx.getMessage(),
          this.getClass().getName() + ".getSVKDesc()", "Anläggningsdatabasen", sqlEx);
    }
    catch (Exception Ex) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när SVKDesc skulle hämtas med id " + mrvo.getMeasurandId() +
          " skulle hämtas från databasen.", Ex.getMessage(),
          this.getClass().getName() + ".getSVKDesc()", "Anläggningsdatabasen", Ex);
    }

    finally {
      try { if (rs != null) rs.close(); } catch (Exception ignore) {}
      try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
    }

  }

  /**
   * Finds if the metermeasure method is Z02 for a facility and date
   *
   * @param installationId String
   * @param readDate String
   * @param conn Connection
   * @return boolean
   * @throws DAOException
   */
  public boolean isZ02FindByInstallationAndDate(String installationId, String readDate,
                                                Connection conn) throws DAOException {
    // Returns true only when the newest calculation method of the installation starting on or
    // before readDate is "Z02"; only the first row of the descending sort is checked, and no row
    // gives false. readDate is bound as a string against START_DATE. Failures become DAOException.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean isZ02 = false;

    try {
      // Read the latest measure method /mätmetod to see if it is Z02
      String selectSQL = " select iicm.MEASURE_METHOD  from anladm.INFO_INST_CALC_METHOD iicm  where iicm.INSTALLATION_ID = ?  and iicm.START_DATE <= ?  order by iicm.START_DATE desc ";
      stmt = conn.prepareStatement(selectSQL);
      stmt.setString(1, installationId);
      stmt.setString(2, readDate);

      rs = stmt.executeQuery();
      if (rs.next()) {
        String measureMethod = rs.getString(1);
        if (null != measureMethod && measureMethod.equals("Z02")) {
          isZ02 = true;
        }
      }
    }
    catch (SQLException sqlEx) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" +
                           sqlEx.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när mätmetod skulle hämtas med id " + installationId +
          " skulle hämtas från databasen.", sqlEx.getMessage(),
          this.getClass().getName() + ".isZ02FindByInstallationAndDate()", "Anläggningsdatabasen",
          sqlEx);
    }
    catch (Exception Ex) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception:" + Ex.getMessage());
      throw new DAOException(
          "Ett databasfel uppstod när mätmetod skulle hämtas med id " + installationId +
          " skulle hämtas från databasen.", Ex.getMessage(),
          this.getClass().getName() + ".isZ02FindByInstallationAndDate()", "Anläggningsdatabasen",
          Ex);
    }

    finally {
      try { if (rs != null) rs.close(); } catch (Exception ignore) {}
      try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
    }
    return isZ02;
  }
}
