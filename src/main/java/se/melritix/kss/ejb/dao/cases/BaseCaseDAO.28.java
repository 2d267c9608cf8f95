package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.model.additional.CaseTimestampGroup;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeCaseVO;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	/**
	 * Lists all cases that are due for a customer guarantee check.
	 */
	public Collection getCasesToCheckForCustomerGuaranteeBatch(Connection conn) throws DAOException {
		int i;
		Collection coll;
		CaseBeanData cb;
		String buff;
		String tmpstr;
		PreparedStatement stat = null;
		ResultSet rs = null;
		XDINLogger logger = BaseLogHandler.getLogger(getClass(),"getCasesToCheckForCustomerGuaranteeBatch");
		try {
			
			// to_char fixes the date text to 'YYYY-MM-DD HH24:MI:SS', which is the string handed
			// to DateUtil.parseSimpleDate below.
			buff = " select  CASE_ID, PARENT_CASE_ID, CASE_TYPE_ID, INSTALLATION_ID, NETWORK,  " +
					"NAME, to_char(CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), CUSTOMER_ID, CASE_REASON_ID " +
					" from ARENDEADM.MRP_CUSTOMERS_FOR_GUARANTEE ";
			stat = conn.prepareStatement(buff);
			logger.debug("Executing query to fetch cases to close.");
			rs   = stat.executeQuery();
			logger.debug("Done fetching. Traversing result set.");
			coll = new ArrayList();
			
			while (rs.next()) {
				// The index is reset to 1 for each row. The setter calls below must stay in the
				// same order as the columns in the select list, because each getString moves to
				// the next column.
				i = 1;
				cb = new CaseBeanData();
				cb.setCaseId(NVL(rs.getString(i++)));
				cb.setParentCaseId(NVL(rs.getString(i++)));
				cb.setCaseTypeId(NVL(rs.getString(i++)));
				cb.setIInstallationId(NVL(rs.getString(i++)));
				cb.setINetwork(NVL(rs.getString(i++)));
				cb.setCaseTypeName(NVL(rs.getString(i++)));
				tmpstr = rs.getString(i++);
				// The wasNull check refers to the column read just before it, so the getString
				// call must stay directly above it. A null CASE_DATE gives a null date-time rather
				// than a parsed value.
				cb.setCaseDateTime(rs.wasNull () ? null
						: DateUtil.parseSimpleDate(tmpstr));
				cb.setCCustomerId(NVL(rs.getString(i++)));
				cb.setCaseReasonId(NVL(rs.getString(i++)));
				coll.add(cb);
				
			}
			
			return coll;
		} catch (Exception e) {
			// Every failure, including a date that does not parse, is wrapped in a DAOException. A
			// caller never gets a partly filled collection.
			throw new DAOException(
					"Error fetching cases to check for customer guarentee",
					"", "",
					"BaseCaseDAO.getCasesToCheckForCustomerGuaranteeBatch", e);
		} finally {
			// If prepareStatement or executeQuery failed, rs or stat is still null. The resulting
			// NullPointerException is caught and ignored, so the first exception is the one that
			// reaches the caller.
			try { rs.close();    } catch (Exception ignore ) { }
			try { stat.close();	} catch (Exception ignore ) { }
		}
		
	}
	
		public List getLevByteMsconsCases(Connection conn) throws DAOException {
		PreparedStatement pst = null;
		ResultSet  rset = null;
		String tmp_str = null;
		String sql     = null;
		CaseBeanData cbd = null;
		List casev = new ArrayList();
		try {
			sql = 
				new StringBuilder().append("select distinct c.installation_id,c.network, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ").append(
						     						" c.CASE_TYPE_ID, c.CASE_REASON_ID ").append(
						     " from arendeadm.case_info c, ").append(
						     							WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ct ").append(
						     " where c.CASE_ID = ct.CASE_ID ").append(
						     " and c.CASE_TYPE_ID in (123) ").append(
						     " and c.CASE_REASON_ID = 24 ").append( 
						     " and ct.TIMESTAMP_ID in (91,92) ").append( 
						     " and ct.TIMESTAMP_DATE is null ").append( 
						     " and c.STATUS_ID in (2) ").append( 
						     " and trunc(c.CASE_DATE) <= to_date('").append( 
						     KSSUtil.getCurrentDateAsString()).append( 
						     "','YYYY-MM-DD') ").toString();
		// This adds a fixed lower bound after the builder is done. Together with the upper bound,
		// only cases dated after 2005-06-01 up to and including today are selected.
		sql = sql+" and trunc(c.CASE_DATE) > to_date('2005-06-01','YYYY-MM-DD') ";
		
		pst = conn.prepareStatement(sql);
		rset = pst.executeQuery();
		while (rset.next()) {
			cbd = new CaseBeanData();
			tmp_str = rset.getString ( 1 );
			// NULL columns become empty strings, except the case date, which becomes null.
			cbd.setIInstallationId (rset.wasNull () ? "" : tmp_str);
			tmp_str = rset.getString ( 2 );
			cbd.setINetwork (rset.wasNull () ? "" : tmp_str);
			tmp_str = rset.getString ( 3 );
			cbd.setCaseDateTime (rset.wasNull () ? null
					: DateUtil.parseSimpleDate(tmp_str));
			tmp_str = rset.getString ( 4 );
			cbd.setCaseTypeId (rset.wasNull () ? ""
					: tmp_str);
			tmp_str = rset.getString ( 5 );
			cbd.setCaseReasonId (rset.wasNull () ? ""
					: tmp_str);

			casev.add(cbd);
		}
		
		} catch (Exception e) {
			// The error is logged at both debug and error level and then rethrown, so the caller
			// still sees the failure.
			BaseLogHandler.debug(getClass().getName(),true,"[" +KSSUtil.getDateTimeAsString()+ "] SQLException " + e.getMessage());
			BaseLogHandler.error(getClass().getName(), true,e);
			throw new DAOException(
					"Error fetching cases to calculate meterreading for supplierchanges",
					"", "",
					"BaseCaseDAO.getLevByteMsconsCases", e);
		} finally {
			try { if (rset != null) rset.close(); } catch(Exception ignore) {}
			try { if (pst != null) pst.close(); } catch(Exception ignore) {}
		}
	// The list is built inside the try block and returned only after the finally has closed the
	// statement. When no rows match, the list is empty, never null.
	return casev;
	}

	public List getRemaingCases(Connection conn) throws DAOException {
		PreparedStatement pst = null;
		ResultSet  rset = null;
		String tmp_str = null;
		String sql     = null;
		CaseBeanData cbd = null;
		List casev = new ArrayList();
		try {
			sql = 
				new StringBuilder().append("select ci.case_id, ct.TIMESTAMP_SIGN ").append(
			     						" from   arendeadm.CASE_INFO ci, ").append( 
			     " arendeadm.CASE_REPARATION cr,   " ).append(
			     							WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ").append(
			     " where ci.CASE_ID = cr.CASE_ID ").append(
			     " and ci.STATUS_ID = 1 ").append(
			     " and cr.REMINDER_IN_DAYS is not null ").append( 
			     " and cr.CASE_ID = ct.CASE_ID ").append( 
			     " and ct.TIMESTAMP_ID = 1 ").append( 
			     " and (ct.TIMESTAMP_DATE + cr.REMINDER_IN_DAYS) < sysdate  ").toString();
		pst = conn.prepareStatement(sql);
		rset = pst.executeQuery();
		while (rset.next()) {
			cbd = new CaseBeanData();
			tmp_str = rset.getString ( 1 );
			cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
			tmp_str = rset.getString ( 2 );
			// TIMESTAMP_SIGN is stored in the userName field of the bean.
			cbd.setUserName (rset.wasNull () ? "" : tmp_str);
			
			casev.add(cbd);
		}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO",true,"[" +KSSUtil.getDateTimeAsString()+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,e);
			throw new DAOException(
					"Error fetching remaining cases",
					"", "",
					"BaseCaseDAO.getRemaingCases", e);
		} finally {
			try { if (rset != null) rset.close(); } catch(Exception ignore) {}
			try { if (pst != null) pst.close(); } catch(Exception ignore) {}
		}		
		return casev;
	}	

	public List getCaseInterruptionList(Connection conn) throws DAOException {
		PreparedStatement pst = null;
		ResultSet  rset = null;
		String tmp_str = null;
		String sql     = null;
		CaseBeanData cbd = null;
		List casev = new ArrayList();
		try {
			sql = new StringBuilder().append("select ci.case_id, ci.case_type_id ")
									 .append(" from   arendeadm.CASE_INFO ci,  ")
									 .append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
									 .append(" ct ")
									 .append(" where ci.CASE_ID = ct.CASE_ID ").append(" and ci.case_type_id = 50 ")
									 .append(" and ci.status_id != 3 ").append(" and ct.TIMESTAMP_ID = ").append("341") 
									 .append(" and add_months(ct.TIMESTAMP_DATE,6) < sysdate ").toString();
		pst = conn.prepareStatement(sql);
		rset = pst.executeQuery();
		while (rset.next()) {
			cbd = new CaseBeanData();
			tmp_str = rset.getString ( 1 );
			cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
			tmp_str = rset.getString ( 2 );
			cbd.setCaseTypeId (rset.wasNull () ? "" : tmp_str);
			
			casev.add(cbd);
		}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO",true,"[" +KSSUtil.getDateTimeAsString()+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,e);
			throw new DAOException("Error fetching remaining cases",
					"", "",
					"BaseCaseDAO.getCaseInterruptionList", e);
		} finally {
			try { if (rset != null) rset.close(); } catch(Exception ignore) {}
			try { if (pst != null) pst.close(); } catch(Exception ignore) {}
		}		
		return casev;
	}

	/**
	 * Manual run of the remote meter change result query against a database.
	 */
	public static void main(String[] args) {
		Connection conn = null;
		BaseCaseDAO dao = null;
		try {
			
			BaseLogHandler.disableLog4J();
			XDINLogger logger = BaseLogHandler.getLogger("BaseCaseDAO");
			BaseLogHandler.debug(logger,"Begin...");
			// The property is set before the DAO is called, so anything that reads
			// REMOTE_METER_CHANGE_CASE_FROM during the query sees this value.
			System.setProperty("REMOTE_METER_CHANGE_CASE_FROM", "2500624");
			// The Oracle driver class is loaded explicitly before DriverManager is asked for a
			// thin connection.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			conn = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:TARENDE", "<db-user>", "<db-password>");
			// The abstract class cannot be instantiated, so the Oracle subclass is used to run the
			// query.
			dao = new OracleCaseDAO();
			
			RemoteMeterChangeResultSearchVO searchVO = new RemoteMeterChangeResultSearchVO();
			
			searchVO.setNetwork("NHA");
			
			CompositeRemoteMeterChangeResult result = dao.getRemoteMeterChangeResult(searchVO, conn);
			
			BaseLogHandler.debug(logger, result
					.getTotalCases()
					+ ", "
					+ result.getTotalSent()
					+ ", "
					+ result.getTotalReceived()
					+ ", "
					+ result.getTotalPerformed()
					+ ", "
					+ result.getTotalNotPerformed()
					+ ", "
					+ result.getTotalError()
					+ ", "
					+ result.getTotalFinished());
			
			List list = result.getCases();
			
			
			for (int i = 0; i < list.size(); i++) {
				
				RemoteMeterChangeCaseVO composite = (RemoteMeterChangeCaseVO) list
						.get(i);
				
				BaseLogHandler.debug(logger,composite
						.getCaseId());
				
			}
		} catch (Exception e) {
			BaseLogHandler.error(
					"se.melritix.kss.ejb.dao.cases.BaseCaseDAO", false, e);
		} finally {
			// conn is still null if loading the driver or connecting failed. The close then
			// throws, and that exception is ignored.
			try { conn.close();} catch (Exception ignore) { }
		}
	}

	/**
	 * This method updates the PERFORMER_UNIT_ID for the specified case.
	 *
     * @param performerUnitId The performer unit for the specified case
     * @param caseId The id of the case.
     * @param conn The database connection to use when executing this operation.
     *
     * @throws DAOException
     * @throws ParameterException
     */
    public void updatePerformerUnitId(String performerUnitId, String caseId, Connection conn)
	    	throws DAOException, ParameterException {

    	PreparedStatement pstmt = null;
		
		String sql = "UPDATE " + "arendeadm.CASE_INFO" + " SET PERFORMER_UNIT_ID = ?" +
				 	 "where CASE_ID = ? ";
	
		try {
			pstmt = conn.prepareStatement(sql);
	
			// Missing values are collected first, so one ParameterException can report every
			// missing value at once.
			Vector v = new java.util.Vector(1);
			// A null argument throws NullPointerException here. A non-numeric value throws
			// NumberFormatException. Neither is a SQLException, so both pass out unwrapped.
			if (!performerUnitId.equals("")) {
				pstmt.setInt(1, Integer.parseInt(performerUnitId));
			} else {
				v.add("Utförandeid saknas!");
			}
			if (!caseId.equals("")) {
				pstmt.setInt(2, Integer.parseInt(caseId));
			} else {
				v.add("Ärendeid saknas!");
			}
			// The check runs before executeUpdate, so the update is never attempted with an unset
			// parameter.
			if (!v.isEmpty()) {
				throw new ParameterException("Kan inte uppdatera ärendet.", v);
			}
			int i = pstmt.executeUpdate();
	
			// Exactly one row must change. Zero rows, or more than one, raises a DAOException with
			// the actual count as its second argument.
			if (i != 1) {
				throw new DAOException("Det gick inte att uppdatera ärendet med id " 
						+ caseId + " till databasen.", String.valueOf(i), this.getClass().getName() + 
						".updatePerformerUnitId()", "Ärendedatabasen");
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när ärendet med id " + caseId +
					"skulle uppdateras till databasen.", sqlEx.getMessage(), this.getClass().getName() +
					".updatePerformerUnitId()", "Ärendedatabasen", sqlEx);
			
		} finally {
			try {if (pstmt != null) pstmt.close();} catch (Exception ignore) {}
		}
    }
    
/**
	 * Fetches the name of the region with the given id.
	 * 
	 * @param regionId the id of the region.
	 * @param conn the DatabaseConnection to be used for this operation.
	 * 
	 * @return the region name, or null if no region has the id
	 * @throws DAOException
	 */	
	public String getRegionName(String regionId,Connection conn) 
		throws DAOException {
		
		PreparedStatement stmt = null;
		ResultSet  rs    = null; 
		String region = null;
		try {
			// The id is bound as a string, so no numeric parse happens on this side.
			stmt = conn.prepareStatement("select region from arendeadm.region where region_id = ?");
			stmt.setString(1, regionId);
			rs = stmt.executeQuery();
			// If several regions share the id, the last row read wins. If none match, null is
			// returned.
			while (rs.next()) {
				region = rs.getString(1);
			}
		
			return region;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+".getRegionName",
					e.getMessage(),
					getClass().getName() + ".getRegionName()",
					"ARENDEDB",e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception ignore) {}
			try { if (stmt != null) stmt.close();	} catch(Exception ignore) {}
		}
		
	}	
	
	/**
	 * Get all case timestamp groups 
	 * 
	 * @return A List containing all case timestamp groups 
	 * @throws DAOException 
	 */
	public List<CaseTimestampGroup> getCaseTimestampGroups(Connection conn) throws DAOException {
		
		Statement stmt = null;
		ResultSet  rs = null;
		try {
			List<CaseTimestampGroup> caseTimestampGroups = new ArrayList();
			
			stmt = conn.createStatement();
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append(" CASE_TIMESTAMP_GROUP_ID, ");
			sql.append(" NAME ");
			// CaseSchemaUtil supplies the schema-qualified table name, so the query follows
			// whichever schema is configured.
			sql.append(" FROM "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_GROUP"));
			// The groups are returned sorted by name, because the list keeps the database order.
			sql.append(" ORDER BY NAME ASC ");
			
			rs = stmt.executeQuery(sql.toString());
			
			while (rs.next()) {
				CaseTimestampGroup caseTimestampGroup = new CaseTimestampGroup();
				
				caseTimestampGroup.setId(rs.getInt("CASE_TIMESTAMP_GROUP_ID"));
				caseTimestampGroup.setName(rs.getString("NAME"));
				
				caseTimestampGroups.add(caseTimestampGroup);
			}
			
			return caseTimestampGroups;
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"A database error occurred while loading case timestamp groups!",
					sqlEx.getMessage(), this.getClass().getName() + ".getAllCaseTimestampGroups()", "ARENDEDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "+getClass().getName()+".getRegionName",
					e.getMessage(),
					getClass().getName() + ".getRegionName()",
					"ARENDEDB",e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception ignore) {}
			try { if (stmt != null) stmt.close();	} catch(Exception ignore) {}
		}
		
	}	
	/**
	 * Unlike the other methods here, errors are only logged. The caller gets the rows read so far,
	 * or an empty Vector, and no exception.
	 */
	public Collection getServiceList(Connection conn) {
		
		Statement stmt = null;
		ResultSet  rs    = null; 
		String buff;
		String tmpstr;
		ListBoxBeanData data;
		Vector service_list = new Vector();
		
		try {

			// Ordering by SERVICE_ID keeps the list box entries in a stable order.
			buff = "select SERVICE_ID, SERVICE_NAME from "+CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("WMS_SERVICE")+" order by SERVICE_ID";
			stmt = conn.createStatement();
			
			rs = stmt.executeQuery(buff);
			
					while (rs.next()) {
							data = new ListBoxBeanData();
							tmpstr = rs.getString(1);
							data.setId (rs.wasNull () ? ""
										: tmpstr);
							tmpstr = rs.getString(2);
							data.setName (rs.wasNull () ? ""
										: tmpstr);
							
							service_list.add(data);
						
					}
			
		
			
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception ignore) {}
			try { if (stmt != null) stmt.close();	} catch(Exception ignore) {}
		}
		
		
		
		return service_list;
	}	
}
