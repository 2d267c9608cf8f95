package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.util.KSSUtil;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO {

 /**
   * Finds out the maximum power that has occurred during a measuring period for a measure point.
   * @param measurandId The id for the measure point that you're interested in.
   * @param readDate The date that you are looking at (date as 'YYYY-MM-DD').
   * @param civo The object that gets the maximum power and its date.
   * @return The given object with maximum power and maximum power date set.
   */
  public CompositeInstallationVO getMaxPower(String measurandId, String readDate, CompositeInstallationVO civo) 
        throws ParameterException, DAOException, LogicException {
    ResultSet latestRS = null;
    CallableStatement cstmt = null;
    String procCall = "{ ? = call matvadm.Calc_Hour_Value_Pkg.Get_Max_Power_F(?,to_date(?,'YYYY-MM-DD'),?,?)}";
    ConnectionFactory connFty = null;
    Connection conn  = null;
    try {
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("MeterDB");
      cstmt = conn.prepareCall(procCall);
      cstmt.registerOutParameter(1,Types.INTEGER);
      cstmt.registerOutParameter(4,Types.INTEGER);  
            cstmt.registerOutParameter(5,Types.TIMESTAMP);
      // measurandId must be a whole number; a non-numeric value throws NumberFormatException,
      // which none of the catch blocks here handle.
      cstmt.setInt(2,Integer.parseInt(measurandId));
      cstmt.setString(3,readDate);
      cstmt.execute();
      int result = cstmt.getInt(1);
      // A nonzero return from the stored function means a logical failure; the explanatory text is
      // then fetched from Output_Pkg on the same connection and thrown as a LogicException instead
      // of reading the out parameters.
      if(result!=0) {
        // The first statement is closed before cstmt is reassigned, otherwise it would never reach
        // closeSocket in the finally block.
        cstmt.close();
        cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
        cstmt.registerOutParameter(1,Types.VARCHAR);
        cstmt.setString(2,"");
        cstmt.execute();
        throw new LogicException(cstmt.getString(1));

      }
      // Out parameter 4 is registered as INTEGER but read as a string, so the max power reaches
      // the VO as its text form.
      civo.setMaxPower(cstmt.getString(4));
           // A missing max power timestamp is stored as an empty string rather than null.
           if (cstmt.getTimestamp(5) != null) {
              civo.setMaxPowerDate(KSSUtil.getOracleDateTimeAsString(cstmt.getTimestamp(5)));
           } else {
              civo.setMaxPowerDate("");
            }
    } catch (SQLException sqlEx) {
        // Only SQLException and ConnectionFactoryException are wrapped; the LogicException thrown
        // above passes through unchanged.
        throw new DAOException("Ett databasfel uppstod när maxeffekt skulle hämtas.",sqlEx.getMessage(), getClass().getName()
            +".getMaxPower()","Mätvärdesdatabasen",sqlEx);
    } catch (ConnectionFactoryException e) {
        throw new DAOException(e);
    } finally {
        closeSocket(latestRS,cstmt,conn);
    }
    return civo;
  }
/**
   * Returns the measurand units, ordered by unit order.
   * @return
   * Collection list of the different units
   * @throws DAOException will be thrown if something went wrong with the SQL-Query!
   */
  public Collection getMeasurandUnitList() throws DAOException {

    Statement stmt = null;
    ResultSet results = null;
    ConnectionFactory connFty = null;
    Connection conn  = null;
    try
    {
      connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
      stmt = conn.createStatement();
      String query = " select id_unit, name, id_utility from matvadm.unit_vw order by unit_order ASC";
      results = stmt.executeQuery(query);

      // The initial capacity is only a sizing hint; the list grows with the number of rows and is
      // empty when the view has none.
      Vector list = new Vector(24);

      while (results.next())
      {
        ListBoxBeanData unit = new ListBoxBeanData();
        unit.setId(results.getString(1));
        unit.setName(results.getString(2));
        unit.setDescription(results.getString(3));
        list.addElement(unit);
      }
      return list;
    } catch (Exception ce) {
            throw new DAOException("Ett databasfel uppstod när listan över enheter skulle hämtas från mätvärdesdatabasen.", ce.getMessage(),
                getClass().getName()+".getMeasurandUnitList()","Mätvärdesdatabasen",ce);
    } finally {
        closeSocket(results,stmt,conn);
    }
  }
  /**
   * Ta bort mätpunktnummer och dess export id:n
   * @param exportVO            Mätpunkts id
   * @exception ParameterException, LogicException, DAOException
   */
 public void deleteExportMeasurand(ExportMeasurandVO exportVO) throws ParameterException, LogicException, DAOException {
    // The guard checks the measurand id, but the stored function is called with
    // getIdExportMeasurand, which must also parse as an integer.
    if(exportVO.getMeasurandId() == null || exportVO.getMeasurandId().equals("")) {
        Vector v = new Vector(1);
        v.add ("Ingen mätpunkt angavs när export skulle raderas!");
        ParameterException pex = new ParameterException(v);
        throw pex;
    }
    CallableStatement cstmt = null;
    String procCall = "{ ? = call matvadm.export_pkg.delete_F(?)}";
    ConnectionFactory connFty = null;
    Connection conn  = null;
    try {
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("MeterDB");
      cstmt = conn.prepareCall("{ ? = call matvadm.export_pkg.delete_F(?)}");
                
        cstmt.registerOutParameter(1,Types.INTEGER);
                
        // A missing or non-numeric export id throws NumberFormatException, which escapes without
        // being wrapped as a DAOException.
        cstmt.setInt(2,Integer.parseInt(exportVO.getIdExportMeasurand()));
       
        cstmt.execute();
        int result = cstmt.getInt(1);

        if(result!=0) {
             cstmt.close();
             cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
             cstmt.registerOutParameter(1,Types.VARCHAR);
             cstmt.setString(2,"test"); //category
             cstmt.execute();
             throw new LogicException(cstmt.getString(1));
        }
    } catch (LogicException le) {
        throw le;
    } catch(SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när databasanrop för att radera export rad.",
            sqlEx.getMessage(), this.getClass().getName()+".deleteExportMeasurand()",
            "Mätvärdesdatabasen",sqlEx);
    } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
             closeSocket(cstmt,conn);
        }
    }
    
 
     /**
   * Uppdatera id/id:n
   * @param exportVO Mätpunkts id
   * @exception ParameterException, LogicException, DAOException
   */
  public void updateExportMeasurand(ExportMeasurandVO exportVO) throws ParameterException, LogicException, DAOException {
    if(exportVO.getMeasurandId() == null || exportVO.getMeasurandId().equals("")) {
        Vector v = new Vector(1);
        v.add("Ingen mätpunkt angavs för att spara debiteringssystem på!");
        ParameterException pex = new ParameterException(v);
        throw pex;
    } else {

      CallableStatement cstmt = null;
      String procCall = "{ ? = call matvadm.Export_Pkg.Update_F(?, ?, to_date(?,'YYYY-MM-DD'))}";
      ConnectionFactory connFty = null;
      Connection conn = null;
      try {
          connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
          FormatDate formatDate = new FormatDate();
          // A non-empty end date is normalised through FormatDate before use; a null result means
          // it could not be parsed and is reported as a ParameterException.
          if (exportVO.getEndDate() != null && !exportVO.getEndDate().equals("")) {
              exportVO.setEndDate(formatDate.formatDate(exportVO.getEndDate()));
              if (exportVO.getEndDate() == null) {
                  throw new ParameterException("Slutdatum är felaktigt ifyllt.");
              }
          }  
        cstmt = conn.prepareCall("{ ? = call matvadm.Export_Pkg.Update_F(?, ?, to_date(?,'YYYY-MM-DD'))}");
        cstmt.registerOutParameter(1, Types.INTEGER);

        cstmt.setInt(2, Integer.parseInt(exportVO.getIdExportMeasurand()));
        // Both the export id and the external system id must parse as integers; otherwise
        // NumberFormatException escapes unwrapped.
        cstmt.setInt(3, Integer.parseInt(exportVO.getIdExternalSystem()));
        // An empty end date is sent as SQL NULL, which clears the stop date instead of passing an
        // empty string to to_date.
        if (exportVO.getEndDate() != null && !exportVO.getEndDate().equalsIgnoreCase("")) {
            cstmt.setString(4, exportVO.getEndDate());
        } else {
            cstmt.setNull(4, Types.DATE);
        }
     
        cstmt.execute();
        int result = cstmt.getInt(1);
        if(result!=0) {
          cstmt.close();
          cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
          cstmt.registerOutParameter(1,Types.VARCHAR);
          cstmt.setString(2,"category");
          cstmt.execute();
          throw new LogicException("Logiskt fel när debiteringssystem skulle updateras: "+cstmt.getString(1));

        }
       
      } catch (LogicException le) {
          throw le;
      } catch (SQLException sqlEx) {
          throw new DAOException(sqlEx);
      } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
          closeSocket(cstmt,conn);
      }
    }
  }

    
      /**
       * Fills the given VO from the row matching its export id; if no row matches, the VO is
       * returned unchanged and no exception is thrown.
       */
      public ExportMeasurandVO getExportMeasurand(ExportMeasurandVO emvo) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            buff.append("select em.id_export_measurand, em.id_measurand, em.id_export_valuetype, em.id_external_system, em.start_dt, em.stop_dt from matvadm.EXPORT_MEASURAND_VW em WHERE id_export_measurand = ?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, emvo.getIdExportMeasurand());
            rset = stmt.executeQuery();

            // Columns are read in select-list order through the pre-incremented index, so the
            // setter order must match the column order in the query.
            if (rset.next()) {
                int i = 0;
                emvo.setIdExportMeasurand(rset.getString(++i));
                emvo.setMeasurandId(rset.getString(++i));
                emvo.setIdExportValuetype(rset.getString(++i));
                emvo.setIdExternalSystem(rset.getString(++i));
                emvo.setStartDate(rset.getString(++i));
                emvo.setEndDate(rset.getString(++i));
            }
        } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod när enextn mätpunkt skulle hämtas.",sqlEx.getMessage()
                                        , getClass().getName() + ".getExportMeasurand", "Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset,stmt,conn);
        }
        return emvo;
      }   

  /**
   * Unlike the id lookup, this variant throws DataNotFoundException when no export row matches all
   * three keys; only the first match is used if several exist.
   */
  public ExportMeasurandVO getExportMeasurand(String measuandId, String exportValuetypeId, String externalSystemId) throws DAOException, DataNotFoundException {
    PreparedStatement stmt = null;
    ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ExportMeasurandVO emvo = new ExportMeasurandVO();
        ConnectionFactory connFty = null;
        Connection conn = null;
    try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            buff.append("select em.id_export_measurand, em.id_measurand, em.id_export_valuetype, em.id_external_system, em.start_dt, em.stop_dt from matvadm.EXPORT_MEASURAND_VW em WHERE em.id_measurand = ? and em.id_export_valuetype = ? and em.id_external_system = ?");
        stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, measuandId);
            stmt.setString(2, exportValuetypeId);
            stmt.setString(3, externalSystemId);
            rset = stmt.executeQuery();

            if (rset.next()) {
                int i = 0;
                emvo.setIdExportMeasurand(rset.getString(++i));
                emvo.setMeasurandId(rset.getString(++i));
                emvo.setIdExportValuetype(rset.getString(++i));
                emvo.setIdExternalSystem(rset.getString(++i));
                emvo.setStartDate(rset.getString(++i));
                emvo.setEndDate(rset.getString(++i));
            } else {
                throw new DataNotFoundException("Det finns ingen exportmätpunkt för de angivna kriterierna. (Mätpunkt: "+measuandId+", exporttyp: "+exportValuetypeId+", externt system: "+externalSystemId+").");
            }
    } catch (SQLException sqlEx) {
        throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset,stmt,conn);
    }
        return emvo;
  }   
   
  /**
   * Gets the latest export id's which has not been terminated if it has been provided.
   * @param emvo
   * @param active
   * @return
   * @throws DAOException will be thrown if something went wrong with the SQL-Query!
   */
  public ExportMeasurandVO getLatestExportMeasurand(ExportMeasurandVO emvo, boolean active) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
            buff.append("select em.id_export_measurand, em.id_measurand, em.id_export_valuetype, em.id_external_system, em.start_dt, em.stop_dt from matvadm.EXPORT_MEASURAND_VW em WHERE id_measurand = ?");
            // With active set, only rows without a stop date are considered. The query has no
            // ORDER BY, so "latest" is simply the first row the view returns.
            if(active) {
                buff.append(" and em.stop_dt is null");
            }
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, emvo.getMeasurandId());
            rset = stmt.executeQuery();

            // With no matching row the passed VO comes back untouched, so callers cannot tell a
            // miss from a hit by the return value alone.
            if (rset.next()) {
                int i = 0;
                emvo.setIdExportMeasurand(rset.getString(++i));
                emvo.setMeasurandId(rset.getString(++i));
                emvo.setIdExportValuetype(rset.getString(++i));
                emvo.setIdExternalSystem(rset.getString(++i));
                emvo.setStartDate(rset.getString(++i));
                emvo.setEndDate(rset.getString(++i));
            }
        } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod när enextn mätpunkt skulle hämtas.",sqlEx.getMessage()
                                        , getClass().getName() + ".getExportMeasurand", "Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rset,stmt,conn);
        }
        return emvo;
      }
  
  /**
   * Corrects the meter reading by calling the function Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(..).
   *
   * @param reading object which keeps information about the corrected values
   * that should be used in the correction update.
   */
  public void correctMeterReading(MeterReadingVO reading) throws DAOException, LogicException, ParameterException {
      // The current reading type is passed as the type before the change, so this overload
      // corrects without changing the reading type.
      correctMeterReading(reading, reading.getReadingType());
  }
  
    /**
     * Corrects the meter reading by calling the function Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(..).
     * 
     * @param reading  to use in the correction update as input values.
     * @param reagingTypeBeforeChange The reading type before the change.
     * @throws DAOException
     * @throws LogicException
     * @throws ParameterException
     */
    public void correctMeterReading(MeterReadingVO reading,String reagingTypeBeforeChange) 
                        throws DAOException, LogicException, ParameterException {
      
     
        CallableStatement cstmt = null;     
        int intMeasurand = 0;
        int intReading = 0;
		// Both numeric fields are checked before any throw, so one ParameterException reports
		// every invalid input together.
		Vector paramErrs = new Vector(2);

     try
     {
         if (reading.getMeasurandId() != null && !reading.getMeasurandId().equalsIgnoreCase("")) {
                intMeasurand =  Integer.parseInt(reading.getMeasurandId());
            } else {
                paramErrs.add("Mätpunktsid angavs ej vid anrop till funktionen för rätta mätarställning");
            }
        } catch (NumberFormatException e) {
            paramErrs.add("Det angivna mätpunktsid '" + reading.getMeasurandId() + "' är inte ett heltal.");            
        }

        try {
            if (reading.getMeterReading() != null && !reading.getMeterReading().equalsIgnoreCase("")) {
                intReading = Integer.parseInt(reading.getMeterReading());
            } else {
                paramErrs.add("Ingen mätarställning angavs vid anrop till funktionen för rätta mätarställning");
            }
        } catch (NumberFormatException e) {
            paramErrs.add("Den angivna mätarställningen '" + reading.getMeterReading() + "' är inte ett heltal.");
        }
        // Validation finishes before a connection is taken, so bad input never opens a database
        // connection.
        if (paramErrs.isEmpty()==false) {
            throw new ParameterException(paramErrs);
        }


                   String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}";

        ConnectionFactory connFty = null;
        Connection conn  = null;
        try
        {
           
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");

          cstmt = conn.prepareCall("{ ? = call matvadm.Meter_Reading_Client_Pkg.CORRECTION_UPDATE_F(?,to_date(?,'YYYY-MM-DD'),?,?,?,?,?,?,?,?,?,?,?,to_date(?, 'YYYY-MM-DD HH24:MI:SS'))}");

         cstmt.registerOutParameter(1,Types.INTEGER);
    
         cstmt.setInt(2,intMeasurand);
         cstmt.setString(3,reading.getReadDt());
         cstmt.setString(4,reading.getReadingType()); 
         cstmt.setString(5,reagingTypeBeforeChange);
            // Any non-empty start reading other than "Y" in any case is sent as "N"; only an empty
            // or null value becomes SQL NULL.
            if(reading.getStartReading()!=null && !reading.getStartReading().equalsIgnoreCase("") ) {
                cstmt.setString(6,reading.getStartReading().equalsIgnoreCase("Y") ? "Y" : "N");
            } else {
                cstmt.setNull(6,Types.VARCHAR);
            }

            // Reason "4" maps to 4 for parameter 7 and every other reason to 6; getMeterReason
            // must not be null, and it must be numeric for parameter 8.
            if(!reading.getMeterReason().equals("4")) {
                cstmt.setInt(7,6);
            } else {
                cstmt.setInt(7,4);
            }

           cstmt.setInt(8,Integer.parseInt(reading.getMeterReason()));
           cstmt.setInt(9,intReading);

            // Consumption and the number of laps are optional; empty values go as SQL NULL, but
            // non-numeric text throws NumberFormatException unwrapped.
            if(reading.getConsumption()!=null && !reading.getConsumption().equalsIgnoreCase("") ) {
                cstmt.setInt(10,Integer.parseInt(reading.getConsumption()));
            } else {
                cstmt.setNull(10,Types.INTEGER);                
            }
            
            cstmt.setString(11,reading.getIgnoreValidation());

            if(reading.getNumberOfLaps()!=null && !reading.getNumberOfLaps().equalsIgnoreCase("") ) {
                int oldNumberOfLapsInt = Integer.parseInt(reading.getNumberOfLaps());
                cstmt.setInt(12, oldNumberOfLapsInt);
            } else {
                cstmt.setNull(12, Types.INTEGER);                
            }

            //Name of the system that calls this correction
            if(reading.getExternalSystemName()!=null && !reading.getExternalSystemName().equalsIgnoreCase("") ) {
             cstmt.setString(13, reading.getExternalSystemName());
            } else {
                cstmt.setString(13, getUser());
            }

            //The user that has done this correction
            if(reading.getExternalReadBySign()!=null && !reading.getExternalReadBySign().equalsIgnoreCase("") ) {
                cstmt.setString(14, reading.getExternalReadBySign()); 
            } else {
                cstmt.setString(14, getUser());
            }
            
            // A blank registration date is replaced by the current date and time, which must match
            // the 'YYYY-MM-DD HH24:MI:SS' mask used in the call.
            if(StringUtil.isBlank(reading.getRegistrationDate())) {
              cstmt.setString(15,XDINUtil.getDateTimeAsString());  
            } else {
              cstmt.setString(15, reading.getRegistrationDate());  
            }
            
            cstmt.execute();
            int result = cstmt.getInt(1);

           if(result!=0) {
             cstmt.close();
             cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
             cstmt.registerOutParameter(1,Types.VARCHAR);
             cstmt.setString(2,"");
             cstmt.execute();
             String errorMsg = cstmt.getString(1);
             cstmt.close();
             
             // Felmeddelande 1027 kräver bekräftelse
            cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}"); 
            cstmt.registerOutParameter(1,Types.INTEGER);
            cstmt.execute();
            
            // Error number 1027 is the only failure that becomes a QueryForceCaseException
            // carrying the code under "confirmCode", so the caller can ask the user to confirm and
            // retry; every other nonzero result ends as a plain LogicException.
            if(cstmt.getInt(1) == 1027) {
                HashMap h = new HashMap();
                Vector v = new Vector(1);
                h.put("confirmCode", String.valueOf(cstmt.getInt(1)));
                v.addElement(h);
  
                throw new QueryForceCaseException(errorMsg, v, 4);
            } else {
                 throw new LogicException(errorMsg);               
            }            
           }                       
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mätarställningen skulle ändras.",
            sqlEx.getMessage(), getClass().getName() + ".correctMeterReading()",
            "Mätvärdesdatabasen",sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {

         closeSocket(cstmt,conn);
        }     
  }   

  /**
   * Stoppar en aktuell mätare med angivna parametrar
   * @param measurandId Mätpunkts id
   * @param endReading Mätarställning i slutet av perioden
   * @param endDate Slutdatum för mätarens aktualitet
   * @param ignoreValidation Läs avstämningtillåtelse flagga
   * @param counterNo Mätarnummer
   * @param readingTypeId Mätarställningstyp id
   * @param numberOfLaps Antal varv
   * @exception ParameterException
   *            LogicException
   *            DAOException
   */
  public void stopMeasurand(String measurandId, String endReading, String endDate, String ignoreValidation, String counterNo, String readingTypeId, String numberOfLaps) throws ParameterException, LogicException, DAOException {
      // Delegates with a null final argument to the overload that takes one more parameter.
      stopMeasurand(measurandId, endReading, endDate, ignoreValidation, counterNo, readingTypeId, numberOfLaps, null);
  }
  }
