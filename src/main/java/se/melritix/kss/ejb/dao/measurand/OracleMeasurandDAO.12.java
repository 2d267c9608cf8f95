package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class OracleMeasurandDAO extends BaseDAO
    implements MeasurandDAO  {
    /**
     * Stops a measurand at the given end reading and date through a stored function. Missing id or
     * reading is reported together in a single ParameterException before any connection is opened.
     */
    public void  stopMeasurand ( String measurandId,
                                  String endReading,
                                  String endDate,
                                  String ignoreValidation,
                                  String counterNo, String readingTypeId,
                                  String numberOfLaps, Integer capacityDecimal)
      throws ParameterException, LogicException, DAOException {
        //Behandla inparametrar
        Vector v = new Vector(1);
        if (measurandId == null || measurandId.equals(""))
            v.add("Ingen m\u00e4tpunkt angavs n\u00e4r m\u00e4tpunkt skulle avslutas!");
        
        if (endReading == null || endReading.equals(""))
            v.add("Ingen st\u00e4llning angavs n\u00e4r m\u00e4tpunkt skulle avslutas!");
        if (v.size()>0)
          throw new ParameterException(v);
        //Skapa anropsstatement
        CallableStatement cstmt = null;
        // Positional binding depends on this text: the return code is index 1, the six plain
        // arguments are 2 to 8 (the end date string is 4), and the second to_date takes the
        // current time at index 9. Both dates must arrive as 'YYYY-MM-DD HH24:MI:SS', e.g.
        // "2020-01-31 00:00:00", or Oracle rejects the call.
        String procCall = "{ ? = call matvadm.measurand_pkg.Stop_Meter_F(?,?,to_date(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";
        
        // The capacity decimal is passed only when given, so a null value selects the
        // nine-argument form and index 10 is never bound; the two branches further down must stay
        // in step with this choice.
        if (capacityDecimal != null)
              procCall = "{ ? = call matvadm.measurand_pkg.Stop_Meter_F(?,?,to_date(?,'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'), ?)}";     
        
        ConnectionFactory connFty  = null;
        Connection conn  = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            // Integer.parseInt and Double.parseDouble throw NumberFormatException on non-numeric
            // input, and nothing here catches it, so it propagates unwrapped. Only null and empty
            // values are rejected above.
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setDouble(3, Double.parseDouble(endReading));
            cstmt.setString(4, endDate);
            cstmt.setString(5, ignoreValidation);
            cstmt.setString(6, getUser());
	        cstmt.setString(7, readingTypeId);
            if (numberOfLaps != null && !numberOfLaps.equalsIgnoreCase("")){
                int numberOfLapsInt = (Integer.parseInt(numberOfLaps));
                cstmt.setInt(8, numberOfLapsInt);
            }else
                cstmt.setNull(8, Types.INTEGER);
	
    	    cstmt.setString(9,com.lannezo.util.XDINUtil.getDateTimeAsString());
	    
            if (capacityDecimal != null){
    	      cstmt.setInt(10, capacityDecimal.intValue());
            }
    	
            cstmt.execute();
            int result = cstmt.getInt(1);
            // A non-zero return code means the procedure refused the stop; the reason is read back
            // afterwards from the message package on the same connection, so the connection must
            // not be released before then.
            if (result != 0) {
                cstmt.close();
                Vector errorVect = new Vector(1);
                HashMap h = new HashMap();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "test");
                cstmt.execute();
                // The confirm message puts the counter number on its own line ahead of the
                // database text; the backslash is escaped, so the result holds a literal "\n"
                // sequence rather than a newline.
                h.put("confirmMsg", "R\u00e4kneverk nr " + counterNo + "\\n" +  cstmt.getString(1));
                String errorMsg = cstmt.getString(1);
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                // Message number 1027 asks the caller to confirm and retry, so the message goes
                // back inside a QueryForceCaseException with the confirm code. Number 1146 is
                // accepted and the method returns normally as if the stop succeeded; any other
                // number becomes a LogicException.
                if (cstmt.getInt(1) == 1027){
                    h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
                    v.addElement(h);
                    
                    throw new QueryForceCaseException(errorMsg, v, 4);
                }else if (cstmt.getInt(1) != 1146) {
                    throw new LogicException("Logiskt fel vid avslut av m\u00e4tpunkt: " + errorMsg, errorVect);
                }

            }
        } catch (LogicException le) {
            throw le;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när databasanrop för att avsluta en mätpunkt."
                                                , sqlEx.getMessage()
                                                , getClass().getName()+".stopMeasurand()"
                                                , "Mätvärdesdatabasen"
                                                , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }
    
    public void  deleteMeasurand (String measurandId)
    throws DAOException, LogicException, ParameterException {
        CallableStatement cstmt = null;
        int intMeasurandId;
        String procCall = "{ ? = call MATVADM.MEASURAND_PKG.DELETE_F( ? ) }";
        try {
            // The id is parsed before a connection is taken, so an invalid id never costs a
            // database round trip.
            intMeasurandId = Integer.parseInt(measurandId);
        } catch (NumberFormatException e) {
            throw new ParameterException("Mätpunktsid " + measurandId +
                                         " måste vara ett giltigt heltal.");
        }
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, intMeasurandId);
            cstmt.execute();
            int result = cstmt.getInt(1);
            // Any non-zero result is turned into a LogicException carrying the text from GetMsg_F.
            // Unlike stopMeasurand, the message number is never inspected here.
            if (result != 0) {
                cstmt.close();
                cstmt =
                    conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();
                throw new LogicException(cstmt.getString(1));
            }
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }    


    /**
     * Finds a measurand only when it has a start reading marked 'Y'. A measurand with no start
     * reading counts as missing and raises DataNotFoundException.
     */
    public void findMeasurandByPK(String measurandId)
		  throws DAOException, ConstraintException, DataNotFoundException {
		  PreparedStatement pst = null;
		  ResultSet rset = null;
        ConnectionFactory connFty  = null;
        Connection conn  = null;	  
    	 try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");
          StringBuffer sql = new StringBuffer();
          sql.append("SELECT m.ID_MEASURAND FROM MATVADM.MEASURAND_VW m, matvadm.meter_reading_vw mr ");
          sql.append("WHERE mr.id_measurand = m.id_measurand and mr.is_start_reading='Y' ");
          sql.append("AND m.ID_MEASURAND = ? ");	
          
          pst = conn.prepareStatement(sql.toString());			
		      pst.setString(1, measurandId);
          rset = pst.executeQuery();
          if (!rset.next())
		        throw new DataNotFoundException("Mätpunkten saknas");
		  } catch (DataNotFoundException e) {
          throw e;
      } catch (Exception e) {
        throw new DAOException("Error while trying to find MeasurandByPK", String.valueOf(999), 
                               String.valueOf(999),
                               "DATABASE_NAME: OracleMeasuradnDAO.findMeasurandByPK: - Exception", e);
		  } finally {
				closeSocket(rset, pst, conn);
		  }
    }
    
    /**
     * Succeeds only when an export row exists for this exact combination of measurand, value type
     * and external system; otherwise it throws DataNotFoundException.
     */
    public void findExportMeasurandByPK(String measurandId, String exportValuetypeId, String externalSystemId)
		  throws DAOException, ConstraintException, DataNotFoundException {
		  PreparedStatement pst = null;
		  ResultSet rset = null;
        ConnectionFactory connFty  = null;
        Connection conn  = null;	  
    	 try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");
          pst = conn.prepareStatement("SELECT ID_EXPORT_MEASURAND FROM MATVADM.EXPORT_MEASURAND_VW WHERE ID_MEASURAND = ? and id_export_valuetype = ? and id_external_system = ? ");
		    pst.setString(1, measurandId);
        pst.setString(2, exportValuetypeId);
        pst.setString(3, externalSystemId);
        rset = pst.executeQuery();
        if (!rset.next())
		      throw new DataNotFoundException("Export saknas");
		  } catch (DataNotFoundException e) {
          throw e;
      } catch (Exception e) {
        throw new DAOException("Error while trying to find ExportMeasurandByPK", String.valueOf(999), 
                               String.valueOf(999),
                               "DATABASE_NAME: OracleMeasuradnDAO.findExportMeasurandByPK: - Exception", e);
		  } finally {
				closeSocket(rset, pst, conn);
		  }
    }

    /**
     * Fills the given value object from the first reading on the installation's read day, matching
     * on the date part only. If no row is found, the object comes back unchanged and no exception
     * is thrown. SQL nulls are stored as empty strings.
     */
    public MeterReadingVO getStartMeterReadingByInstallationId (MeterReadingVO mrvo)
    throws ParameterException, LogicException, DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            StringBuffer buff = new StringBuffer(150);
            buff.append("select mrv.id_measurand, to_char(mrv.read_dt, 'YYYY-MM-DD HH24:MI:SS'), ") ;
            buff.append("mrv.id_reading_type, mrv.meter_reading, to_char(mrv.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
            buff.append("from matvadm.meter_reading_VW mrv, matvadm.MEASURAND_VW mv ");
            buff.append("where mv.id_facility = ? ");
            buff.append("AND mrv.id_measurand = mv.id_measurand ");
            // trunc drops the time from read_dt, so the value passed in must be a 'YYYY-MM-DD'
            // date, e.g. "2020-01-31", with no time part.
            buff.append("and trunc(mrv.read_dt) = to_date(?,'YYYY-MM-DD') ");
	    	
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, mrvo.getInstallationId());
            stmt.setString(2, mrvo.getReadDt());
            rs = stmt.executeQuery();
            if (rs.next()) {
                String tmpstr = rs.getString(1);
                mrvo.setMeasurandId (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(2);
                mrvo.setReadDt (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(3);
                mrvo.setIdReadingType (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(4);
                mrvo.setMeterReading (rs.wasNull()?"":tmpstr);
                tmpstr = rs.getString(5);
                mrvo.setRegistrationDate (rs.wasNull()?"":tmpstr);
            }
      
        } catch (SQLException sqlEx) {
            throw new DAOException(
                                   "Ett databasfel uppstod när datan för mätpunkten med id " +
                                   mrvo.getMeasurandId() + "skulle hämtas från databasen."
                                   , sqlEx.getMessage()
                                   , getClass().getName()+".getMeterReadingsByInstallation()"
                                   , "Mätvärdesdatabasen"
                                   , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
        return mrvo;
    }
    
    public void meterChange(String measurandId, String counterCode,
                            String oldMeterReading, String newMeterReading,
                            String meterContant, String capacity,
                            String createDate, String ignoreValidation, String readingTypeId,
                            String oldNumberOfLaps,
                            Date startDate, Date stopDate,
                            Integer capacityDecimalOldMeter, Integer capacityDecimalNewMeter) 
      throws ConstraintException, DAOException {
        CallableStatement cstmt = null;
        String procCall =  "{ ? = call matvadm.measurand_pkg.Meter_Change_F(?,?,?,?,?,?,to_date(?,'YYYY-MM-DD HH24:MI:SS'), to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'),?,?)}";
        Vector errorvect = new Vector(); 
        FormatDate formatDate = new FormatDate();
        
        ConnectionFactory connFty  = null;
        Connection conn  = null;
        String createDate_old = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // Without explicit dates, the single create date is normalized and set to midnight,
            // and it serves as both the old meter's stop time and the new meter's start time. With
            // explicit dates, each one is formatted on its own, and a missing one stays as given
            // or as null.
            if (startDate == null && stopDate == null){
    
                if (!StringUtil.isBlank(createDate)) {
                    createDate = formatDate.formatDate(createDate);
                    if (createDate == null) {
                        errorvect.add( "Datumet är felaktigt ifyllt." );
                    }else {
                        createDate = createDate.concat( " 00:00:00" );
                        createDate_old = createDate;
                    }
                }
            }else {
                   if (startDate != null) 
                     createDate = XDINUtil.formatDateToDateTime(startDate);
                   if (stopDate != null)
                     createDate_old = XDINUtil.formatDateToDateTime(stopDate);
            }
            if (measurandId == null || measurandId.equals("")) {
                errorvect.add("Mätpunktsid saknas.");
            }
            if (oldMeterReading == null || oldMeterReading.equals("")) {
                errorvect.add("Den gamla mätarens avslutningsställning saknas.");
            }
            if (newMeterReading == null || newMeterReading.equals("")) {
                errorvect.add("Den nya mätarens startställning saknas.");
            }
            if (meterContant == null || meterContant.equals("")) {
                errorvect.add("Debiteringskonstant saknas.");
            }
            if (capacity == null || capacity.equals("")) {
                errorvect.add("Kapacitet saknas");
            }
            if (readingTypeId == null || readingTypeId.equals("")) {
                errorvect.add("Avläsningstyp saknas");
            }
            // A blank ignoreValidation defaults to "N" instead of being reported as an error.
            if (ignoreValidation == null || ignoreValidation.equals("")) {
                ignoreValidation = "N";
            }
            // All missing-field errors, together with a bad date, are gathered and thrown at once.
            // This happens after a connection has been opened, and the finally block releases it.
            if (errorvect.size() > 0)
                throw new ParameterException(errorvect);
            
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, counterCode);
            cstmt.setDouble(4, Double.parseDouble(oldMeterReading));
            cstmt.setDouble(5, Double.parseDouble(newMeterReading));
            cstmt.setInt(6, Integer.parseInt(meterContant));
            cstmt.setInt(7, Integer.parseInt(capacity));
            cstmt.setString(8, createDate_old);
            cstmt.setString(9, createDate);
            cstmt.setString(10, getUser());
            cstmt.setString(11, getUser());
            cstmt.setString(12, ignoreValidation);
            cstmt.setString(13, readingTypeId);
            if ( oldNumberOfLaps != null && !oldNumberOfLaps.equalsIgnoreCase("") ){
                int oldNumberOfLapsInt = (Integer.parseInt(oldNumberOfLaps));
                cstmt.setInt(14, oldNumberOfLapsInt);
            }else
                cstmt.setNull(14, Types.INTEGER);
            cstmt.setString(15,com.lannezo.util.XDINUtil.getDateTimeAsString());
            // Both decimal counts are unboxed without a null check, so a null value here causes a
            // NullPointerException that is not caught as a database error.
            cstmt.setInt(16, capacityDecimalOldMeter.intValue());
            cstmt.setInt(17, capacityDecimalNewMeter.intValue());
            
            cstmt.execute();
            int result = cstmt.getInt(1);
            if (result != 0) {
                String errorCategory = "";
                Vector v = new Vector(1);
                HashMap h = new HashMap();
                String errorMsg = "";

    
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, errorMsg);
                cstmt.execute();
                // A null or empty message from the database is replaced with a generic text, so
                // the confirm message is never blank.
                errorMsg = cstmt.getString(1) !=null?cstmt.getString(1):"";
                if (errorMsg.equals(""))
                    errorMsg = "Ett fel har uppstått. Felmeddelande saknas";
                h.put("confirmMsg", errorMsg);
                
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                // Same outcome rules as in stopMeasurand: 1027 asks for confirmation, 1146 is
                // accepted as success, and any other number becomes a LogicException.
                if (cstmt.getInt(1) == 1027){
                    h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
                    v.addElement(h);
                    
                    throw new QueryForceCaseException(errorMsg, v, 4);
                }else if (cstmt.getInt(1) != 1146) {
                    throw new LogicException(errorMsg, v);
                }
            }
        } catch (ConstraintException le) {
            throw le;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                                   "Ett databasfel uppstod när databasanrop för att återanvända mätpunkt."
                                   , sqlEx.getMessage()
                                   , getClass().getName()+".meterChange()"
                                   , "Mätvärdesdatabasen"
                                   , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }
    
    
    public void undoMeterChange (String measurandId)
    throws ConstraintException, DAOException {
        CallableStatement cstmt = null;
        String procCall = "{ ? = call matvadm.measurand_pkg.Undo_Meter_Change_F(?)}";

        ConnectionFactory connFty  = null;
        Connection conn  = null;
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            // The id is checked only after a connection has been opened; the finally block still
            // closes it when the check throws.
            if (measurandId == null || measurandId.equals(""))
                throw new ParameterException("Mätpunktsid saknas.");
        
            cstmt = conn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            cstmt.setInt(2, Integer.parseInt(measurandId));
        
            cstmt.execute();
            int result = cstmt.getInt(1);
            if (result != 0) {
                String errorMsg = "";
                cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1, Types.VARCHAR);
                cstmt.setString(2, "test");
                cstmt.execute();
                errorMsg = cstmt.getString(1);
                cstmt.close();
                // The message number is fetched but never read; every non-zero result ends in a
                // LogicException.
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1, Types.INTEGER);
                cstmt.execute();
                throw new LogicException(errorMsg);
            }
        } catch (ConstraintException le) {
            throw le;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                                   "Ett databasfel uppstod när databasanrop för att ånfra återanvända mätpunkt."
                                   , sqlEx.getMessage()
                                   , getClass().getName()+".undoMeterChange()"
                                   , "Mätvärdesdatabasen"
                                   , sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
        }
    }

}
