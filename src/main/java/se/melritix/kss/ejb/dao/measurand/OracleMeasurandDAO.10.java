package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Oracle DAO implementation for all measurand-data.
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

    /**
     * Gets meter info by measurand id.
     */
    public MeterReadingVO getMeterInfoByMeasurandId(String measurandId,
            MeterReadingVO mrvo,
            Connection conn) throws ParameterException, LogicException,
            DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query = null;
        // The id and the read date are kept here so the not-found log message can name the values
        // the lookup was made with.
        String measurandIdTmp=mrvo.getMeasurandId();
        String readingDateTmp=mrvo.getReadDt();

        try {
            // Write a query that selects the necessary columns for the value
            // object
            query = "SELECT"
                    + "     im.meterno,"
                    + "    ifc.counterno,"
                    + "    ic.counter_code,"
                    + "    im.capacity,"
                    + "    ia.actor_id_bal,"
                    + "    ia.actor_id_del,"
                    + "    ia.startdate,"
                    + "    iim.debit_constant "
                    + "     FROM anladm" + ".info_inst_measurand iim"
                    + "    , anladm"
                    + ".info_meter im"
                    + "    , anladm" + ".info_actor ia"
                    + "    , anladm" + ".INFO_FUNCTION_COUNTER ifc"
                    + "    , anladm" + ".INFO_COUNTERS ic "
                    + "WHERE iim.measurand_id = ?"
                    + " AND im.meterno = iim.meterno"
                    + " AND ia.installation_id = iim.installation_id"
                    + " AND iim.FUNCTION_ID = ifc.FUNCTION_ID " 
                    + " AND iim.COUNTERNO = ifc.COUNTERNO "
                    + " AND ifc.COUNTER_ID = ic.COUNTER_ID"
                    + " AND TO_DATE (?, 'YYYY-MM-DD') "
			       + "BETWEEN TO_DATE (iim.start_date,"
			       + "                                                             'YYYY-MM-DD'"
			       + "                                                            )"
			       + "                                                AND NVL"
			       + "                                                      (TO_DATE (iim.end_date,"
			       + "                                                                'YYYY-MM-DD'"
			       + "                                                               ),"
			       + "                                                       SYSDATE"
			       + "                                                      )" ;
                   // Only meter reasons 5 and 4 add a third placeholder. Any other reason, or a
                   // null one, leaves the query with two.
                   if(StringUtil.equals(mrvo.getIdMeterReason(),"5")){
                   	// meter reason 5: the reading date must be the start date
                   	query += " AND iim.START_DATE = TO_DATE (?, 'YYYY-MM-DD') "  ;
                   } else if(StringUtil.equals(mrvo.getIdMeterReason(),"4")){
                   	// meter reason 4: the reading date must be the end date
                   	query += " AND iim.END_DATE = TO_DATE (?, 'YYYY-MM-DD') "  ;
                   } 

            // Execute the statement
            stmt = conn.prepareStatement(query);
            // The placeholders are bound in the order they appear in the query text: measurand id,
            // then read date.
            stmt.setString(1, mrvo.getMeasurandId());
            stmt.setString(2, mrvo.getReadDt());
            if (StringUtil.equals(mrvo.getIdMeterReason(), "5")
                    || StringUtil.equals(mrvo.getIdMeterReason(), "4")) {
                // The third placeholder exists only when the query added one above. This check
                // must keep the same reasons as the branches that build the query, or the
                // placeholder count and the bound values will not match.
                stmt.setString(3, mrvo.getReadDt());
            }
            // Read dates must be in YYYY-MM-DD form, because the query parses them with TO_DATE.
            rs = stmt.executeQuery();

            // new Meter value object
            if (rs.next()) {
                // set all values
                int i = 0;
                String tmpstr;

                // Columns are read by position, so this order must follow the SELECT list exactly.
                // Inserting or moving a column shifts every later setter.
                tmpstr = rs.getString(++i);
                // An SQL NULL is stored as an empty string, so these setters never receive null.
                mrvo.setMeterNo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setCounterNo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // The counter_code column ends up in the meter time frame field.
                mrvo.setMeterTimeFrame(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setActorBalance(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setActorSupplier(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mrvo.setFromDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // Only the first matching row is used. Further rows are ignored.
                mrvo.setConstant(rs.wasNull() ? "" : tmpstr);  
            } else {
                // nothing found, log it
                BaseLogHandler.info(getClass().getName(),
                        "getMeterInfoByMeasurandId()",
                        "Meter info not found for Measurand ID: ["
                        + measurandIdTmp + "] and Reading date: ["
                        + readingDateTmp + "]!");
            }
        } catch (SQLException sqlEx) {
            // The full query text goes into the exception message so the failing statement can be
            // seen.
            throw new DAOException(
                    "Trying to select meter info for measurand id: " + query,
                    sqlEx.getMessage(),
                    getClass().getName() + ".getMeterInfoByMeasurandId()",
                    "ANL-Database", sqlEx);
        } finally {
            // Close ResultSet and Statement; the connection belongs to the caller
            try {
                // Errors from closing are swallowed so they cannot replace the exception thrown
                // from the try block. The connection is not closed here because the caller passed
                // it in.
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
        }

        // The caller's object is filled in place and returned. If no row matched, it comes back
        // without these fields set.
        return (mrvo);
    }

    /**
     * Returns all meter readings for an installation, latest first.
     */
    public Collection getAllMeterReadingsByInstallation(String installationId)
    throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector meterReadings = new Vector();
        MeterReadingVO mr = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        String query = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            // This method opens its own connection, and the finally block releases it.
            conn = connFty.getConnection("MeterDB");

            // Write a query that selects the necessary columns for the value
            // object
            // and also write the associated values for the preparedstatements
            query = "select mmr.id_measurand, "
                    + "to_char(mmr.read_dt,'YYYY-MM-DD HH24:MI:SS') as read_dt, "
                    + "mmr.meter_reading, mmr.consumption, mm.id_net_area, "
                    + "to_char(mmr.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
                    + "from matvadm.mea_measurand mm, matvadm.mea_meter_reading mmr "
                    + "where mm.id_facility = ? "
                    + "and mm.id_measurand = mmr.id_measurand "
                    + "order by mmr.read_dt desc, mmr.is_start_reading DESC, mmr.ID_MEASURAND desc";

            // Execute the statement
            stmt = conn.prepareStatement(query);
            // Rows are ordered latest read date first. Ties go to start readings first and then to
            // the higher measurand id, so the order is repeatable.
            stmt.setString(1, installationId);
            rs = stmt.executeQuery();

            // Get the data
            while (rs.next()) {
                mr = new MeterReadingVO();

                int i = 0;
                String tmpstr = "";

                tmpstr = rs.getString(++i);
                mr.setMeasurandId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setPeriodConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setNetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

                // Add the value object to the collection
                meterReadings.addElement(mr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // When nothing matches, the result is an empty Vector, never null.
        return meterReadings;
    }

    /**
     * Returns a collection of MeterReadings for an installation and net area,
     * based on a specific date.
     */
    public Collection getMeterReadingsByInstallation(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector meterReadings = new Vector();
        MeterReadingVO mr = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            // This method opens its own connection, and the finally block closes it.
            conn = connFty.getConnection("MeterDB");

            // Write a query that selects the necessary columns for the value
            // object
            StringBuffer buff = new StringBuffer(150);
            buff.append(
                    "select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, ");
            buff.append(
                    "m.read_by, mr.name, rt.name, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt,");
            buff.append("matvadm.measurand_vw me ");
            buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append("and me.id_measurand = m.id_measurand ");
            buff.append("and me.id_facility = ? ");
            buff.append("and me.id_net_area = ? ");
            // trunc drops the time of day, so every reading on the given calendar day matches. The
            // read date must be in YYYY-MM-DD form.
            buff.append("and trunc(m.read_dt) = to_date(?,'YYYY-MM-DD') ");

            stmt = conn.prepareStatement(buff.toString());
            // The bind order is installation id, net area, read date, matching the three
            // placeholders above.
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            stmt.setString(3, mrvo.getReadDt());

            // Execute the statement
            rs = stmt.executeQuery();

            // Get the data
            while (rs.next()) {
                mr = new MeterReadingVO();

                String tmpstr = "";

                // Columns are read by position in the order of the SELECT list.
                tmpstr = rs.getString(1);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mr.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(9);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                // Add the value object to the collection
                meterReadings.addElement(mr);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när datan för mätpunkten med id "
                    + mrvo.getMeasurandId()
                    + "skulle hämtas från databasen.", sqlEx.getMessage(),
                    getClass().getName() + ".getMeterReadingsByInstallation()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // When nothing matches, the result is an empty Vector, never null.
        return meterReadings;
    }

    /**
     * Returns the latest meter reading on or before a specific date for an
     * installation and net area, together with a reading of the same date
     * from another measurand, if there is one.
     */
    public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO mrvo) throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // If no row is found, this empty object is what gets returned.
        MeterReadingVO mr = new MeterReadingVO();
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(200);
            buff.append(
                    " select to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, ");
            buff.append(
                    " m.meter_reading, m.consumption, ");
            buff.append(
                    " m.read_by, mr.name, rt.name, me.id_measurand, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS'), me.id_meter_time_frame ");
            buff.append(" from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, ");
            buff.append( " matvadm.reading_type_vw rt,matvadm.measurand_vw me ");
            buff.append( " where m.ID_METER_REASON = mr.ID_METER_REASON ");             
            buff.append(" and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append( " and me.id_measurand = m.id_measurand ");
            buff.append( " and me.id_facility = ? ");
            buff.append( " and me.id_net_area = ? ");
            // This selects readings on or before the given date. With the descending order, the
            // first row is the latest one.
            buff.append( " and trunc(m.read_dt) <= to_date(?,'YYYY-MM-DD') ");
            buff.append(" order by  m.read_dt desc ");
            
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getNetwork());
            stmt.setString(3, mrvo.getReadDt());
            
            // Execute the statement
            rs = stmt.executeQuery();
            
            // the first row holds the latest reading
            String measurandIdRow1= null;
            // Only the first row fills the main fields. All later rows are only looked at for the
            // second measurand.
            if (rs.next()) {
                mr = new MeterReadingVO();

                String tmpstr = "";

                tmpstr = rs.getString(1);
                mr.setReadDt(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                mr.setIdReadingType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(3);
                mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(4);
                mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(5);
                mr.setConsumption(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(6);
                mr.setReadBy(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(7);
                mr.setMeterReason(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(8);
                mr.setReadingType(rs.wasNull() ? "" : tmpstr);
                // The measurand id is read without a null check. If it is null, the
                // second-measurand values below are never filled.
                measurandIdRow1= rs.getString(9);
                tmpstr = rs.getString(10);
                mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
                 // The meter time frame column is stored as the counter number.
                 tmpstr = rs.getString(11);
                mr.setCounterNo(rs.wasNull() ? "" : tmpstr);
                
                
            }

            // look for a row with the same read date from another measurand
            while (rs.next()) {
                
                String dateRow2 = null;
                String measurandIdRow2 =null;
                String tmpstr = "";
                dateRow2 = rs.getString(1);
                measurandIdRow2= rs.getString(9);
                // The comparison uses the full date and time string, so only a reading from the
                // very same second counts as the same date. If the first step found no row, the
                // read date is unset and the loop cannot match.
                if(dateRow2!=null && dateRow2.equals(mr.getReadDt())){
                    // A row from the same measurand as the first row is skipped, so the LL fields
                    // only ever hold another measurand's values.
                    if(measurandIdRow1 != null && measurandIdRow2 != null && !measurandIdRow1.equals( measurandIdRow2)){
                        tmpstr = rs.getString(4);
                        mr.setMeterReadingLL(rs.wasNull() ? "" : tmpstr);
                        tmpstr = rs.getString(5);
                        mr.setConsumptionLL(rs.wasNull() ? "" : tmpstr);
                        tmpstr = rs.getString(10);
                        mr.setRegistrationDateLL(rs.wasNull() ? "" : tmpstr);
                        tmpstr = rs.getString(11);
                        mr.setCounterNoLL(rs.wasNull() ? "" : tmpstr);
                        // Only the first matching row is used.
                        break;
                    }
                }
                
            }
          
            
            
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        return mr;
    }
    /**
     * Checks whether there are readings on or after the given date.
     */
    public boolean isReadAfterDate(String installationId,
            String network,
            String readAfterDate,
            String createDateToExclude,
            String[] readingTypesToExclude) throws ParameterException, LogicException, DAOException,
            DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        MeterReadingVO mr = new MeterReadingVO();
        boolean isReadAfterDate = false;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            StringBuffer buff = new StringBuffer(200);
            // count(*) always returns exactly one row, so the result depends only on its value.
            buff.append(" select count(*) ");
            buff.append(" from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, ");
            buff.append(" matvadm.reading_type_vw rt, matvadm.measurand_vw me ");
            buff.append(" where m.ID_METER_REASON = mr.ID_METER_REASON ");
            buff.append(" and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
            buff.append(" and me.id_measurand = m.id_measurand ");
            buff.append(" and me.id_facility = ? ");
            buff.append(" and me.id_net_area = ? ");
            // The read date must be in YYYY-MM-DD form for to_date.
            buff.append(" and m.trunc(m.read_dt) >= to_date(?,'YYYY-MM-DD') ");
            // skip readings created on the given date
            if (createDateToExclude != null && (!createDateToExclude.equals(""))) {
                // This optional placeholder comes right after the three fixed ones. The binding
                // below checks the same condition so the two stay in step.
                buff.append(" and to_char(m.created,'YYYY-MM-DD') != ?");
            }

            // skip the given reading types
            if (readingTypesToExclude != null) {
                // One placeholder is added per excluded type, separated by commas. For example,
                // two types give "not in (?,?) ".
                buff.append(" and m.ID_READING_TYPE not in (");
                for (int i = 0; i < readingTypesToExclude.length; i++) {
                    buff.append("?");
                    if (i != readingTypesToExclude.length - 1) {
                        buff.append(",");
                    }
                }
                buff.append(") ");
            }

            buff.append(" order by  m.read_dt desc ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            stmt.setString(3, readAfterDate);
            // Binding continues after the three fixed placeholders, in the same order the clauses
            // were appended. For example, with a create date and two types, the date takes index 4
            // and the types take 5 and 6.
            int paramIndex = 4;
            if (createDateToExclude != null && (!createDateToExclude.equals(""))) {
                stmt.setString(paramIndex++, createDateToExclude);
            }
            if (readingTypesToExclude != null) {
                for (int i = 0; i < readingTypesToExclude.length; i++) {
                    stmt.setString(paramIndex++, String.valueOf(readingTypesToExclude[i]));
                }
            }

            // Execute the statement
            rs = stmt.executeQuery();


            // Returning from inside the try block still runs the finally block, so the connection
            // is closed.
            if (rs.next()) {
                int nr = rs.getInt(1);
                if (nr == 0) {
                    return false;
                }
                return true;

            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id "
                    + installationId
                    + "skulle hämtas från databasen.", sqlEx.getMessage(),
                    getClass().getName() + ".getMeterReadingsByInstallation()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // This is reached only if the count query returned no row.
        return isReadAfterDate;
    }

    /**
     * Returns true if the latest measuring method for the installation and
     * net area is 'Z02', or if it is 'Z01' and there is a reading on the
     * given date; otherwise false.
     */
    public boolean checkMeterReadingByInstallationAndDate(String installationId,
            String netArea,
            String readDt) throws ParameterException, LogicException, DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean exist = false;
        ConnectionFactory connFty = null;
        Connection conn = null;

        try {
            // get connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

            // Write a query that selects the necessary columns for the value
            // object
            StringBuffer buff = new StringBuffer(150);
            // This reads the measuring method. Only the newest entry, by FROM_DT, is used.
            buff.append("select md.ID_MEAS_METHOD ");
            buff.append("from  ");
            buff.append("matvadm.MEASURAND_DETAIL_VW md, ");
            buff.append("matvadm.measurand_vw me ");
            buff.append("where  ");
            buff.append("md.id_measurand = me.id_measurand ");
            buff.append("and me.id_facility = ? ");
            buff.append("and me.id_net_area = ? ");
            buff.append(" order by md.FROM_DT DESC");

            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, netArea);

            // Execute the statement
            rs = stmt.executeQuery();

            String method = null;
            if (rs.next()) {
                method = rs.getString(1);
            }

            // The first result set and statement are closed here because the variables are reused
            // for the second query. The finally block closes only whatever they refer to last.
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

            // Z02 counts as present without looking at any readings.
            if (method != null && method.equals("Z02")) {
                exist = true;
            }
            else if (method != null && method.equals("Z01")) {
                StringBuffer buff2 = new StringBuffer(150);
                buff2.append("select m.METER_READING ");
                buff2.append("from matvadm.meter_reading_vw m, ");
                buff2.append("matvadm.measurand_vw me ");
                buff2.append("where ");
                buff2.append("me.id_facility = ? ");
                buff2.append("and me.id_net_area = ? ");
                buff2.append("and me.id_measurand = m.id_measurand ");
                // The read date is compared as YYYY-MM-DD text, so the time of day is ignored.
                buff2.append("and to_char(m.read_dt,'YYYY-MM-DD') = ?");

                stmt = conn.prepareStatement(buff2.toString());
                stmt.setString(1, installationId);
                stmt.setString(2, netArea);
                stmt.setString(3, readDt);
                // Execute the statement
                rs = stmt.executeQuery();

                if (rs.next()) {
                    exist = true;
                }
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för anläggningen med id "
                    + installationId
                    + "skulle hämtas från databasen.", sqlEx.getMessage(),
                    getClass().getName() + ".getMeterReadingsByInstallation()",
                    "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // Close ResultSet, Statement and Connection
            closeSocket(rs, stmt, conn);
        }

        // The result is false when no method is found, when the method is neither Z02 nor Z01, or
        // when a Z01 installation has no reading on that day.
        return exist;
    }

}
