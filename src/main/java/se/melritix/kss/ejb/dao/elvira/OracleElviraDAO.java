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

public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

	/**
	 * Returns actors for one role, sorted by name, with null columns mapped to "". A non-numeric
	 * roleId throws inside the try and yields an empty collection after logging. The caller owns
	 * conn, and it is not closed here.
	 */
	public Collection getActor(String roleId, Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		ElviraActorBean eab = null;
		Vector eabv = new Vector();

		try {
			pst = conn.prepareStatement("SELECT ar.actor_id, ar.name, ar.role_id, ars.role_desc " + "FROM anladm.ACTOR_ROLE ar, " + "anladm.ACTOR_ROLES ars  " + "where ar.role_id=? and ar.role_id = ars.role_id " + "order by name");
			// roleId is parsed to an int, so a value outside the int range also ends up in the
			// catch.
			pst.setInt(1, Integer.parseInt(roleId));
			rset = pst.executeQuery();
			while (rset.next()) {
				eab = new ElviraActorBean();
				tmp_str = rset.getString(1);
				eab.setActorID(rset.wasNull() ? "" : tmp_str);

				tmp_str = rset.getString(2);
				eab.setName(rset.wasNull() ? "" : tmp_str);

				tmp_str = rset.getString(3);
				eab.setRoleID(rset.wasNull() ? "" : tmp_str);

				tmp_str = rset.getString(4);
				eab.setRoleDesc(rset.wasNull() ? "" : tmp_str);

				eabv.addElement(eab);
			}
			// Closing here and again in finally is harmless. The finally block covers the
			// exception path, and closing an already closed JDBC object has no effect.
			rset.close();
			pst.close();
		} catch (Exception e) {
			// Every failure, not only SQLException, is logged and swallowed. The caller receives
			// whatever was collected so far.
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
	 * Returns null when no row matches, when the ids are not numeric, or when the query fails. If
	 * several rows match, the last one read wins.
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
	 * Unlike the other methods, this one opens its own InstallationDB connection and closes it in
	 * finally. Networks are ordered by description, not by their own value, and a null network is
	 * added as null. On failure, the rows read so far are returned.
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

			// Closed last, after the result set and the statement that depend on it.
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
	 * Returns the same bean it was given. On no match or on error, its case date is unchanged.
	 */
	public CaseBeanData getZ05CaseMaxDate (CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			// Two aggregate selects joined by union, each yielding exactly one row, which is null
			// when nothing matches. Union drops a duplicate, so equal dates give one row. No order
			// by is given, so if the two dates differ, the row read last sets the case date.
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

			// Placeholders are bound in textual order: 1 and 2 belong to the case type 4 branch, 3
			// and 4 to the case type 14 branch. Both branches filter on the same installation and
			// network.
			pst.setString(1, cbdIn.getIInstallationId());
			pst.setString(2, cbdIn.getINetwork());
			pst.setString(3, cbdIn.getIInstallationId());
			pst.setString(4, cbdIn.getINetwork());

			rset = pst.executeQuery();
			while (rset.next()) {

				tmp_str = rset.getString(1);
				if (rset.wasNull()) {
					tmp_str = "";
				}

				// Only a non-empty date overwrites the bean, so a null row leaves any earlier case
				// date in place.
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
	 * Fills the bean's case date with the latest type 4, status 4 case date for its installation
	 * and network. The caller's connection stays open.
	 */
	public CaseBeanData getZ05CCaseMaxDate(CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {

			// The timestamp table is joined twice. ct requires timestamp 74 to be set, and ct2
			// requires timestamp 83 to be still unset on the same case.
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

			// The aggregate always returns one row. Its value is null when no case matches, and
			// then the bean's case date is left untouched.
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
	 * Same contract as the other max-date lookups: the bean is returned, and it is updated only
	 * when a date is found.
	 */
	public CaseBeanData getZ04CCaseMaxDate(CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			// Covers both case types 14 and 4 with status 3 and timestamp 74 unset. max() returns
			// one row, which is null when none qualify.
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

				// tmp_str was already replaced by "" on null, so only a real date reaches the
				// setter.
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
	 * Same contract as the other max-date lookups, but for the listed case types and timestamp
	 * combination.
	 */
	public CaseBeanData getZ10CaseMaxDate(CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			// ct must carry one of the listed timestamps with a date, while ct2 must have
			// timestamp 98 without one. tt only ties ct to a known timestamp type.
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
				// A null aggregate means no matching case, so the bean keeps its previous case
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

}
