/*
 * Creates, looks up and updates MSCONS metering messages through a JDBC Connection supplied by the
 * caller. Creation calls the ELVIRA_PAMP.P_MSCONS_CREATE stored procedure. The duplicate check
 * queries the v_mscons_dist view, and the status update writes t_status. Each method closes only
 * the statements it opens and leaves the connection to the caller. Error handling differs:
 * creation rethrows, while the lookup and the update log failures and return normally.
 */
package se.melritix.kss.ejb.dao.mscons;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.elvira.MsconsBean;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OraclePampMsconsMessageDAO extends BaseDAO implements PampMsconsMessageDAO { 

  /** Creates a new instance of OraclePampMsconsMessageDAO */
  public OraclePampMsconsMessageDAO() {
  }

  public MsconsBean createMsconsMessage(MsconsBean mscons, Connection conn) throws Exception {
    CallableStatement cstmt = null;
    // 33 placeholders: 30 inputs, with the two reading dates converted from 'YYYY-MM-DD' strings,
    // followed by 3 outputs.
    String procCall = "{call ELVIRA_PAMP.P_MSCONS_CREATE (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'),?,?,?,?,?,?,?,?,?)}";
    // i walks the input positions 1 to 30, then marks outputs 31 to 33. The outputs are read back
    // by fixed index, so adding an input means changing procCall and those three reads together.
    int i = 1;
    int status = 0;
    String paramoblig = null;
    try {
      cstmt = conn.prepareCall(procCall);

      // The first procedure argument is always bound as 0.
      cstmt.setInt(i, 0);i++;
      cstmt.setString(i, mscons.getSenderID());i++;
      cstmt.setString(i, mscons.getRecieverID());i++;
      cstmt.setString(i, mscons.getExtID());i++;
      cstmt.setString(i, mscons.getNetwork());i++;
      cstmt.setString(i, mscons.getIssueRef());i++;
      cstmt.setString(i, mscons.getProdCode1());i++;
      cstmt.setString(i, mscons.getBalResponsID());i++;
      cstmt.setString(i, mscons.getMessageText());i++;
      cstmt.setString(i, mscons.getSign());i++;
      cstmt.setString(i, mscons.getMeterNr1());i++;
      cstmt.setString(i, mscons.getReasonReading());i++;
      cstmt.setString(i, mscons.getActReadMethod());i++;
      cstmt.setString(i, mscons.getPrevReadMethod());i++;
      cstmt.setString(i, mscons.getConstant1());i++;
      cstmt.setString(i, mscons.getConstant2());i++;
      // An empty string binds SQL NULL, while any other value is parsed as BigDecimal, so "12.5"
      // binds 12.5. A non-numeric value throws NumberFormatException, and a null getter result
      // throws NullPointerException.
      if (!mscons.getNumber1().equals("")) {
		cstmt.setBigDecimal(i, new BigDecimal(mscons.getNumber1()));
      } else {
		cstmt.setNull(i, java.sql.Types.DOUBLE);
      }i++;
      if (!mscons.getNumber2().equals("")) {
		cstmt.setBigDecimal(i, new BigDecimal(mscons.getNumber2()));
      } else {
		cstmt.setNull(i, java.sql.Types.DOUBLE);
      }i++;
      cstmt.setString(i, mscons.getCountType1());i++;
      cstmt.setString(i, mscons.getCountType2());i++;
      cstmt.setString(i, mscons.getYearCons1());i++;
      cstmt.setString(i, mscons.getYearCons2());i++;
      cstmt.setString(i, mscons.getActReadingDate());i++;
      cstmt.setString(i, mscons.getPrevReadingDate());i++;
      cstmt.setString(i, mscons.getActMeterReading());i++;
      cstmt.setString(i, mscons.getPrevMeterReading());i++;
      cstmt.setString(i, mscons.getActMeterReading2());i++;
      cstmt.setString(i, mscons.getPrevMeterReading2());i++;
      cstmt.setString(i, mscons.getPeriodCons());i++; //Period consumption
      cstmt.setString(i, mscons.getPeriodCons2()); i++; // Period consumption 2
      cstmt.registerOutParameter(i, java.sql.Types.INTEGER); i++;
      cstmt.registerOutParameter(i, java.sql.Types.VARCHAR);i++;
      cstmt.registerOutParameter(i, java.sql.Types.INTEGER);

      cstmt.execute();


      // Outputs: 31 is the new message id, 32 is a text returned with the status, and 33 is the
      // status code.
      mscons.setMessageID(cstmt.getString(31));
      paramoblig = cstmt.getString(32);
      status = cstmt.getInt(33);
      // Any nonzero status becomes an Exception whose message ends with status;text. The message
      // id has already been set on the bean by then.
      if (status != 0) {
		throw new Exception("Fel i OraclePampMsconsMessageDAO.createMsconsMessage: " + status + ";" + paramoblig);
      }
      
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.mscons.OraclePampMsconsMessageDAO",true,"[BATCH] " + KSSUtil.getDateTimeAsString() + " Mscons skapas på anl: " + mscons.getExtID() + " : " + mscons.getNetwork());

    } catch (SQLException e) {
      // Both branches rethrow unchanged. Only the finally block adds behaviour, closing the call
      // statement and ignoring close errors.
      throw e;
    } catch (Exception e) {
      throw e;
    } finally {
      try {
	if (cstmt != null) { cstmt.close(); }
      } catch (Exception e) {}
    }

    return mscons;
  }


  /**
   * Returns a bean holding the matching message's id, issue reference and reading(s), or null when
   * nothing matches. It also returns null after any exception, which is logged, so callers cannot
   * tell the two apart.
   */
  public MsconsBean checkForIdenticatalMsConsMessage(MsconsBean mscons, Connection conn) {

    String tmp_str = null;
    MsconsBean mscons_ret = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer();
    StringBuffer buff2 = new StringBuffer();

    try {


      buff.append(" select vmd.MESSAGE_ID, vmd.ISSUE_REF, vmd.ACT_READING_READING ");
      buff.append(" from  v_mscons_dist vmd ");
      buff.append(" where vmd.EXT_ID = ? ");
      buff.append(" and vmd.NETWORK = ? ");
      // Rows with status 5 or 6 are never treated as matches.
      buff.append(" and vmd.STATUS not in (5,6) ");
      buff.append(" and vmd.EL_SUPP_ID = ? ");
      buff.append(" and vmd.BAL_RESPONS_ID = ? ");
      // Reason "6" or a null reason drops the reason condition, so any reason matches. The same
      // flag guards the bind below, which keeps the placeholder positions aligned.
      boolean filterOnReason = mscons.getReasonReading()!=null && !mscons.getReasonReading().equals("6");
      if (filterOnReason) {
		buff.append(" and vmd.REASON_READING = ? ");
      }
      buff.append(" and vmd.ACT_READING_DATE = ? ");
      buff.append(" and vmd.COUNT_TYPE1 = ? ");
      buff.append(" and vmd.METER_NR = ? ");

      stmt = conn.prepareStatement(buff.toString());
      int param = 1;
      stmt.setString(param++, mscons.getExtID());
      stmt.setString(param++, mscons.getNetwork());
      stmt.setString(param++, mscons.getElSuppID());
      stmt.setString(param++, mscons.getBalResponsID());
      if (filterOnReason) {
		stmt.setString(param++, mscons.getReasonReading());
      }
      stmt.setString(param++, mscons.getActReadingDate());
      stmt.setString(param++, mscons.getCountType1());
      stmt.setString(param++, mscons.getMeterNr1());

      rset = stmt.executeQuery();

      // Only the first row is used. The query has no ORDER BY, so which row that is can vary when
      // several match.
      if (rset.next()) {
	mscons_ret = new MsconsBean();
	tmp_str = rset.getString(1);
	// NULL columns are stored as empty strings, never null.
	if (!rset.wasNull()) {
		  mscons_ret.setMessageID(tmp_str);
	} else {
		  mscons_ret.setMessageID("");
	}
	tmp_str = rset.getString(2);
	if (!rset.wasNull()) {
		  mscons_ret.setIssueRef(tmp_str);
	} else {
		  mscons_ret.setIssueRef("");
	}
	tmp_str = rset.getString(3);
	if (!rset.wasNull()) {
		  mscons_ret.setActMeterReading(tmp_str);
	} else {
		  mscons_ret.setActMeterReading("");
	}

	// The first query's resources are closed before the variables are reused. Later close calls on
	// these objects have no effect under JDBC.
	if (rset != null) { rset.close(); }
	if (stmt != null) { stmt.close(); }

	// For count types other than 101 and 890, the second register's reading is fetched from the
	// same message. It is matched on COUNT_TYPE1 against the bean's CountType2.
	if (mscons.getCountType1()!=null && !mscons.getCountType1().equals("101") && !mscons.getCountType1().equals("890")) {
	  buff2.append(" select vmd.ACT_READING_READING ");
	  buff2.append(" from  v_mscons_dist vmd ");
	  buff2.append(" where vmd.MESSAGE_ID = ? ");
	  buff2.append(" and vmd.STATUS not in (5,6) ");
	  buff2.append(" and vmd.COUNT_TYPE1 = ? ");

	  stmt = conn.prepareStatement(buff2.toString());
	  stmt.setString(1, mscons_ret.getMessageID());
	  stmt.setString(2, mscons.getCountType2());

	  rset = stmt.executeQuery();
	  // If no row is found, ActMeterReading2 stays unset on the returned bean.
	  if (rset.next()) {
	    tmp_str = rset.getString(1);
	    if (!rset.wasNull()) {
		  mscons_ret.setActMeterReading2(tmp_str);

	    } else {
		  mscons_ret.setActMeterReading2("");
	    }
	  }
	}
      }
      if (rset != null) { rset.close(); }
      if (stmt != null) { stmt.close(); }
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.mscons.OraclePampMsconsMessageDAO", true, "SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.mscons.OraclePampMsconsMessageDAO", true, e);
    } finally {
      try {
	if (rset != null) { rset.close(); }
      } catch (Exception e) {}
      try {
	if (stmt != null) { stmt.close(); }
      } catch (Exception e) {}
    }

    return mscons_ret;
  }

  /**
   * Exactly one t_status row must change. Zero or several raise an SQLException, which is caught
   * and logged, so the caller never sees a failure.
   */
  public void updateMsconsStatus(MsconsBean mscons, Connection conn) {
    PreparedStatement pst = null;
    String sql = null;

    try {

      sql = new StringBuilder().append(" update t_status  set statuskod = ? ")
                               .append(" ")
                               .append(" where MEDDELANDEID = ? ").toString();


      pst = conn.prepareStatement(sql);
      // setObject leaves the SQL type of the status to the driver's mapping of the bean value.
      pst.setObject(1, mscons.getStatus());
      pst.setString(2, mscons.getMessageID());
      int retval = pst.executeUpdate();
      if (retval!=1) {
        throw new java.sql.SQLException("Ett databasfel uppstod vid uppdatering t_status.");
      }
      if ( pst != null ) {
        pst.close();
      }
    } catch (Exception e) {
      BaseLogHandler.debug("se.melritix.kss.ejb.dao.mscons.OraclePampMsconsMessageDAO",true,"SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.kss.ejb.dao.mscons.OraclePampMsconsMessageDAO",true,e);
    } finally {
      try {
        if (pst != null) { pst.close(); }
      } catch (Exception e) {}
    }
  }
       
  
}
