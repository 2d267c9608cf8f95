package se.melritix.kss.ejb.dao.elvira;

import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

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

            // The case_timestamp table is joined three times: ct needs one of timestamps 204, 206,
            // 211 or 227 to be set, while ct2 (202) and ct3 (98) must exist but still be unset.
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
            // Null columns become empty strings, so callers never get null installation, network
            // or date values.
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

        PreparedStatement pst = null;
        ResultSet rset = null;
        String tmp_str = null;
        String sql = null;
        Vector casev = new Vector();
        boolean z06fCaseFound = false;
        StringBuilder buff;

        try {

            // This applies the same timestamp conditions as getZ06FCases but without the ct3
            // check, and accepts any status other than 4 instead of only status 3.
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
            // The bean's case date is bound as a string and compared with the DATE column, so it
            // relies on the session date format unless it is in the form the database accepts by
            // default.
            pst.setString(1, cbd.getIInstallationId());
            pst.setString(2, cbd.getINetwork());
            pst.setString(3, cbd.getCaseDate());

            rset = pst.executeQuery();
            // Finding a single row is enough; on any error the method logs it and returns false.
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
            // This method opens its own MeterDB connection and closes it in the finally block,
            // while the case queries use the caller's connection and leave it open.
            conn = connFty.getConnection("MeterDB");

            buff.append(" select distinct mm.ID_FACILITY, mm.ID_NET_AREA, to_char(mac.FROM_DT, 'YYYY-MM-DD')");
            buff.append(" from matvadm.MEA_ANNUAL_CONS mac, matvadm.MEA_MEASURAND mm ");
            buff.append(" where mac.ID_MEASURAND = mm.ID_MEASURAND  ");
            // The creation time is compared as YYYY-MM-DD text, so the date parameter must use
            // that format, for example "2010-05-03".
            buff.append(" and to_char(mac.CREATED,'YYYY-MM-DD') = ? ");
            buff.append(" and mac.FROM_DT > to_date('2003-04-18','YYYY-MM-DD') ");
            buff.append(" and mac.FROM_DT <= sysdate ");
            // The subquery selects the same measurand id and only matches when an earlier FROM_DT
            // exists, so a measurand's first annual consumption row is never reported as a change.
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

            // Only a non-empty end date is reformatted, and a date that FormatDate cannot read is
            // turned into an EJBException; that exception is then caught below, logged, and an
            // empty list is returned.
            if(endIntervall != null && !endIntervall.equals("")) {

                endIntervall = formatDate.formatDate(endIntervall);

                if(endIntervall == null) {
                    throw new EJBException("Felaktigt avläsningsdatum.");
                }
            }

            // Column 4 is the case type and column 5 the case id; this query, unlike the other two
            // case queries, copies both into the bean.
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

            // A start date of four characters or fewer is treated as absent; the matching clause
            // and its second parameter must both follow this same test, or the placeholder count
            // will not match the bound values.
            if (startIntervall != null && startIntervall.length() > 4)
                sql = sql + " and c.CASE_DATE >= to_date(?,'YYYY-MM-DD') ";

            pst = conn.prepareStatement(sql);
            // The end date is always bound, even when it is null or empty; in that case to_date
            // gets a null and no rows can satisfy the upper bound.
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
                    .append("id_reading_type_prev,  is_start_reading, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS')  ")
                    .append("FROM matvadm.meter_reading_with_prev_vw where ID_MEASURAND = ?")
                    .append(" and METER_READ_DT = to_date(?")
                    .append(", 'YYYY-MM-DD')").toString();

            // An empty or null reason or reading leaves its filter out, so the lookup then matches
            // on measurand and read date alone and takes the first row found.
            if(mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")) {
                selectSQL = selectSQL + " and id_meter_reason = ? ";
            }

            if(mrvo.getMeterReading() != null && !mrvo.getMeterReading().equals("")) {
                selectSQL = selectSQL + " and meter_reading = ? ";
            }


            stmt = conn.prepareStatement(selectSQL);
            // Parameters are bound in the same order the optional clauses were appended, so the
            // index has to follow the same two conditions as the SQL building above.
            int paramIndex = 1;
            stmt.setString(paramIndex++, mrvo.getMeasurandId());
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

            // With no matching reading the value object is returned unchanged, and none of the
            // follow-up lookups run.
            if (rs.next()) {
                //Hamta och spara avlasningsvardet
                tmpstr = rs.getString(1);
                // A null reading, consumption or old reading becomes "0", not "", so callers can
                // parse these three as numbers; the other fields fall back to "".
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
                // Column 7 feeds both the reading type and its id, so the 'B' check further down
                // sees the same value the view returned.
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

                if(mrvo.getIdMeterReason() != null && !mrvo.getIdMeterReason().equals("")
                        && mrvo.getIdMeterReason().equals("4")) {// korrigeringsavlasning

                    // Reason code "4" takes the measurand details valid strictly before the read
                    // date; every other reason also accepts details whose FROM_DT equals the read
                    // date.
                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT < to_date(?, 'YYYY-MM-DD') )";
                }
                else {
                    selectDetailsSql = selectDetailsSql + " and md2.FROM_DT <= to_date(?, 'YYYY-MM-DD') )";
                }

                detailstmt = conn.prepareStatement(selectDetailsSql);
                //id_measurand
                detailstmt.setInt(1, Integer.parseInt(mrvo.getMeasurandId()));


                detailstmt.setString(2, mrvo.getReadDt());
                detailrs = detailstmt.executeQuery();

                if(detailrs.next()){
                    //Hamta och spara konstant
                    tmpstr = detailrs.getString(1);
                    mrvo.setConstant(detailrs.wasNull() ? "" : tmpstr);
                    //Hamta och spara antal siffror
                    tmpstr = detailrs.getString(2);
                    mrvo.setCapacity(detailrs.wasNull() ? "" : tmpstr);
                }

                // The first statement and result set are closed as soon as they are read; the
                // finally block closes them again together with the rest.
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
            // Every result set, statement and the connection are closed here whether or not the
            // branches that create them ran; variables that were never assigned stay null.
            closeSocket(rs,detailrs, rs2,rs3, stmt,detailstmt, stmt2,stmt3 , conn);
        }

        return mrvo;

    } // getCompleteMeterReading
	
	

}
