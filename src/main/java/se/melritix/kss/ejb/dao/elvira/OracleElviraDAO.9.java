package se.melritix.kss.ejb.dao.elvira;
import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Data-access methods that read meter readings, case and performer information,
 * and measurand descriptions from the database.
 */
public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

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
      String selectSQL = "SELECT meter_reading, meter_cons, id_meter_reason, meter_reading_prev, to_char(meter_read_dt_prev, 'YYYY-MM-DD'), id_meter_time_frame, id_reading_type, id_reading_type_prev,  is_start_reading, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS')  FROM matvadm.meter_reading_with_prev_vw where ID_MEASURAND = ?  and METER_READ_DT = to_date(?, 'YYYY-MM-DD')";

      // The optional reason filter is appended to the query text here. It must be bound as
      // parameter 3 below under exactly the same condition, or the bind count will not match.
      if (null != mrvoIn.getMeterReason() && !mrvoIn.getMeterReason().equals("")) {
        selectSQL = selectSQL + " and id_meter_reason = ? ";
      }

      stmt = conn.prepareStatement(selectSQL);
      // A measurand id that is not numeric throws NumberFormatException. The generic catch turns
      // it into a DAOException.
      stmt.setInt(1, Integer.parseInt(mrvoIn.getMeasurandId()));
      stmt.setString(2, mrvoIn.getReadDt());
      if (null != mrvoIn.getMeterReason() && !mrvoIn.getMeterReason().equals("")) {
        stmt.setString(3, mrvoIn.getMeterReason());
      }

      rs = stmt.executeQuery();
      while (rs.next()) {
        mrvo = new MeterReadingVO();
        mrvo.setMeasurandId(mrvoIn.getMeasurandId());
        mrvo.setReadDateTime(mrvoIn.getReadDateTime());
        // This value is always overwritten from column 1 just below. Only measurand id and read
        // date-time survive from the input.
        mrvo.setMeterReading(mrvoIn.getMeterReading());

        String tmpstr = rs.getString(1);
        // Numeric columns that are NULL become "0" and text columns become "". Callers never get
        // null for these fields from this row.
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
        // Reading type and its id both come from column 7. wasNull still refers to that column,
        // because no other column is read in between.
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
        // The detail, annual and previous-reading statements are prepared again for every row of
        // the outer query, using that row's measurand and read date.
        detailstmt = conn.prepareStatement(selectDetailsSql);
        detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
        detailstmt.setString(2, mrvo.getReadDt());
        detailrs = detailstmt.executeQuery();
        // Only one detail row is read. If none qualifies, constant and capacity stay unset.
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
          // If no annual consumption row exists, the field is left unset rather than "0".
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
          // When no earlier non-calculated reading exists, the previous reading, date and type
          // from the view are kept.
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

      // Closing here and again in finally is harmless, since the finally block ignores exceptions
      // from close.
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
      // All rows are read and the last one is kept. With ascending case_date this yields the
      // customer of the newest open case with status 1 or 2.
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }

      // No matching case gives "" rather than null.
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
      // If several performer groups match, the last row returned is used. The query has no ORDER
      // BY, so which one that is depends on the database.
      while (rset.next()) {
        tmp_str = rset.getString(1);
      }
      // No matching group gives "".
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
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Counter codes are quoted and comma separated so they can be searched as text in the loop
    // below.
    String NLTypes = "'101','890'";
    String HLTypes =
        "'201','203','205','207','209','211','213','215','221','223','225','227','231','241','251','253','262','271','273','281','293','301','321','351','371','401','411','421','431','441'";
    String LLTypes =
        "'202','204','206','208','210','212','214','216','222','224','226','228','232','242','252','254','261','272','274','282','294','302','322','352','372','402','412','422','432','442'";

    try {
      String selectSQL =
          " select ic.COUNTER_CODE  from anladm.INFO_INST_MEASURAND iim,  anladm.INFO_FUNCTION_COUNTER ifc,  anladm.INFO_COUNTERS ic  where iim.FUNCTION_ID = ifc.FUNCTION_ID  and ifc.COUNTER_ID = ic.COUNTER_ID  and iim.MEASURAND_ID = ?  and iim.METERNO = ? ";

      stmt = conn.prepareStatement(selectSQL);
      stmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));
      stmt.setString(2, mrvo.getMeterNo());

      rs = stmt.executeQuery();

      // Every counter row is checked against all three lists. A later matching row overwrites the
      // description an earlier row set, so with several normal or high codes the last row wins.
      while (rs.next()) {
        // Get Tidsindelning
        String tmpstr = rs.getString(1);
        if (tmpstr != null) {

          // Each list begins with a quote character, so indexOf is greater than zero whenever the
          // counter code occurs anywhere in it. A code found at index 0 cannot happen here.
          if (NLTypes.indexOf(tmpstr) > 0) {
            mrvo.setSVKDesc((rs.wasNull()) ? "" : tmpstr);
          }

          // Normal and high codes write the same field, so the low list is the only one kept
          // apart, in the LL field.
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
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      String selectSQL = " select m.ID_METER_TIME_FRAME  from matvadm.measurand_vw m, matvadm.measurand_detail_vw md \n where m.ID_MEASURAND = md.ID_MEASURAND\n and m.ID_FACILITY = ?  and m.ID_NET_AREA = ?  and md.ID_MEASURAND =  ? ";

      stmt = conn.prepareStatement(selectSQL);
      stmt.setString(1, mrvo.getInstallationId());
      stmt.setString(2, mrvo.getNetwork());
      stmt.setInt(3, Integer.parseInt(mrvo.getMeasurandId()));

      rs = stmt.executeQuery();
      // Stays "" when no row matches. A row with a NULL time frame returns null.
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
      // Only the latest method decides. No row, or a NULL method, gives false.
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
