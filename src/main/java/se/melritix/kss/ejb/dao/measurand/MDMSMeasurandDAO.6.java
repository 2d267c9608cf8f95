package se.melritix.kss.ejb.dao.measurand;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.booking.performer.util.TimerUtil;
import com.lannezo.wms.integration.mdms.webservice.MdmsServiceWrapper;
import com.lannezo.wms.integration.mdms.webservice.ServiceResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.RemovedMeterReadingVO;

public class MDMSMeasurandDAO extends OracleMeasurandDAO implements MeasurandDAO {
  class MeasurandInfo {
    String meterId = null, counterNo = null, instId = null ;
  }

  @Override
  public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(
      MeterReadingVO mrvo, String meterReadingType) throws DAOException
  {
    String selectSQL = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    StringBuffer query = new StringBuffer();
    ConnectionFactory connFty = null;
    Connection conn = null;     
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      selectSQL = " SELECT mrvw.meter_reading, mrvw.meter_read_dt as read_dt, mrvw.id_reading_type"
          + " FROM METER_reading_vw mrvw"
          + " WHERE upper(mrvw.id_facility) = ? and upper(mrvw.meter_id) = ? and mrvw.counter_no = ? "
          + " AND mrvw.meter_read_dt < ? "
          + " AND mrvw.id_reading_type = ? "
          + " and mrvw.is_exported = 'Y' "
          + " ORDER BY read_dt DESC";
      // When no installation id is given, the meter, counter and installation ids are all filled
      // in from the measurand and written back into the caller's object, which is also the return
      // value.
      if(StringUtil.isBlank(mrvo.getInstallationId())) {
              MeasurandInfo info = getMeasurandInfo(mrvo.getMeasurandId());
              mrvo.setCounterNo(info.counterNo);
              mrvo.setMeterNo(info.meterId);
              mrvo.setInstallationId(info.instId);
      }
      pstmt = conn.prepareStatement(selectSQL);
      pstmt.setString(1, mrvo.getInstallationId());
      pstmt.setString(2, mrvo.getMeterNo());
      pstmt.setString(3, mrvo.getCounterNo());
      // The fromDt string is bound as the upper limit, and the comparison is strict, so a reading
      // taken exactly at that date is not returned.
      pstmt.setString(4, mrvo.getFromDt());
      pstmt.setString(5, meterReadingType);
      TimerUtil.getInstance().startTimer("getLatestMeterReadingBeforeDateAndByReadingType");
      rset = pstmt.executeQuery();
      TimerUtil.getInstance().endTimer("getLatestMeterReadingBeforeDateAndByReadingType");
      
      // Rows are ordered by read date descending, so only the first row is used: the most recent
      // exported reading before the date. With no row, the old-reading fields keep whatever the
      // caller had set.
      if (rset.next()) {
        String tmpstr = rset.getString(1);
        // A null reading is stored as "0" so later arithmetic on the old reading has a number to
        // work with; null dates and types become empty strings.
        mrvo.setOldMeterReading(rset.wasNull() ? "0" : tmpstr);
        tmpstr = rset.getString(2);
        mrvo.setOldReadDt(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(3);
        mrvo.setOldReadingType(rset.wasNull() ? "" : tmpstr);
      }
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när datan för mätpunkten med id "
              + mrvo.getMeasurandId() + "skulle hämtas från databasen.",
          sqlEx.getMessage(), getClass().getName() + ".getMeterReadings()", "Mätvärdesdatabasen", sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      closeSocket(rset, pstmt, conn);
    }

    return mrvo;
  }

  @Override
  public MeterReadingVO getLatestStopMeterReading(String measurandId,
      String measurandIdLL, String readDate)
          throws DataNotFoundException, DAOException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement stmt2 = null;
    ResultSet rs2 = null;
    int i = 0;
    String selectSql = null;
    MeterReadingVO mrvo = new MeterReadingVO();
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      // The subquery picks the latest exported reading strictly before the given date for the same
      // meter and counter, and the outer query only matches it if that reading's date also equals
      // the given date and it is not a start reading.
      selectSql = " SELECT m.meter_read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading,"
          + " m.annual_cons AS consumption,"
          + " m.is_start_reading, m.meter_const, m.no_of_digits"
          + " FROM METER_reading_vw m WHERE upper(m.meter_id) = ? and m.counter_no = ?"
          + " AND m.meter_read_dt = ? "
          + " AND upper(m.is_start_reading) != 'Y' AND m.is_exported = 'Y' "
          + " AND m.meter_read_dt="
          + "(SELECT MAX(meter_read_dt)"
          + " FROM METER_reading_vw"
          + " WHERE "
          + " upper(m.meter_id) = upper(meter_id) AND m.counter_no = counter_no"
          + " AND meter_read_dt < ?" + " AND is_exported = 'Y' )";

      stmt = conn.prepareStatement(selectSql);

      // With no measurand info the empty value object is returned at once, without a
      // DataNotFoundException, unlike the no-row case below.
      MeasurandInfo info = getMeasurandInfo(measurandId);
      if (info == null)
        return mrvo;

      stmt.setString(1, info.meterId);
      stmt.setString(2, info.counterNo);
      stmt.setString(3, readDate);
      stmt.setString(4, readDate);
      rs = stmt.executeQuery();
      if (rs.next()) {
        String tmpstr = rs.getString(1);
        mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(2);
        // A missing reading type defaults to "A", the same default used by the other readers in
        // this class.
        mrvo.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
        tmpstr = rs.getString(3);
        mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(4);
        mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(5);
        mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(6);
        mrvo.setStartReading(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(7);
        mrvo.setConstant(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(8);
        mrvo.setCapacity(rs.wasNull() ? "" : tmpstr);
        mrvo.setMeasurandId(measurandId);
        // The LL measurand is only queried when the main reading was found and the LL id is
        // non-empty; only its reading and consumption are copied, into the LL fields.
        if ((measurandIdLL != null) && (!measurandIdLL.equals(""))) {
          // Populate the meter reading data from the LL Meter
          selectSql = " SELECT m.meter_read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading,"
              + " m.annual_cons AS consumption,"
              + " m.is_start_reading, m.meter_const, m.no_of_digits"
              + " FROM METER_reading_vw m WHERE upper(m.meter_id) = ? and m.counter_no = ?"
              + " AND m.meter_read_dt = ? "
              + " AND upper(m.is_start_reading) != 'Y' AND m.is_exported = 'Y' "
              + " AND m.meter_read_dt="
              + "(SELECT MAX(meter_read_dt)"
              + " FROM METER_reading_vw"
              + " WHERE "
              + " upper(m.meter_id) = upper(meter_id) AND m.counter_no = counter_no"
              + " AND meter_read_dt < ?" + " AND is_exported = 'Y' )";

          stmt2 = conn.prepareStatement(selectSql);
          stmt2.setString(1, measurandIdLL);
          stmt2.setString(2, readDate);
          rs2 = stmt2.executeQuery();
          if (rs2.next()) {
            String tmpstr1 = rs2.getString(4);
            mrvo.setMeterReadingLL(rs2.wasNull() ? "" : tmpstr1);

            tmpstr1 = rs2.getString(5);
            mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr1);
          }
        }
      } else {
        // Reached only when the main query returns no row; the message is built from the measurand
        // id still unset on the new object.
        throw new DataNotFoundException("Data not found"
                + getClass().getName() + mrvo.getMeasurandId());
      }
    } catch (SQLException sqlEx) {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
        // All five resources are closed together here, including the second statement and result
        // set, which stay null when the LL branch is skipped.
        closeSocket(rs, rs2, stmt, stmt2, conn);        
    }
    return mrvo;
  }

  @Override
  public void saveMeterReading(MeterReadingVO mrvo, Integer capacityDecimal)
          throws ParameterException, LogicException, DAOException,
          UnreasonableMeterReadingException, Exception {
      // The capacity decimal count is not used for this data source; the call goes straight to the
      // single-argument save.
      saveMeterReading(mrvo);//not using capacity here
  }
  @Override
  public void saveMeterReading(MeterReadingVO mrvo)
    throws ParameterException, LogicException,
    UnreasonableMeterReadingException, DAOException, Exception      
  {      
    // Validation runs first because it may rewrite the read date, set the save flag and set the
    // acting user before anything is sent.
    validateMeterValue(mrvo);
    // A missing meter number is looked up from installation and measurand before the service call,
    // since the saved reading needs it.
    if(StringUtil.isBlank(mrvo.getMeterNo()))
      mrvo.setMeterNo(getMeterNumber(mrvo.getInstallationId(), mrvo.getMeasurandId()));
    
    MdmsServiceWrapper mdmsServiceWrapper = getMdmsSyncServiceWrapper();
    // The reading is saved through the MDMS web service rather than by SQL; the response status
    // decides success.
    ServiceResponse serviceResponse = mdmsServiceWrapper.saveMeterReading(mrvo);
    validateReturnResult(mrvo, serviceResponse);
  }
   /**
   * @param mrvo
   * @param serviceResponse
   * @throws UnreasonableMeterReadingException
   */
  private void validateReturnResult(MeterReadingVO mrvo, ServiceResponse serviceResponse)
    throws UnreasonableMeterReadingException, DAOException
  {    
    // any status other than 1 is a failure
    if( serviceResponse.getStatus() != 1) {
        // On failure the result field is expected to carry the error text and is cast to String
        // for the exception message.
        String errorStr = (String) serviceResponse.getResult();
        throw new DAOException(errorStr);
    }
  }


  /*
   * This method is a very simple validation of the provided meter value. Only
   * performs basic validation according to below; Measurand id set, value
   * contains only digits.
   * 
   * @param - MeterReadingVO - The Meter reading value object @return - None
   */
  private void validateMeterValue(MeterReadingVO mrvo)
    throws ParameterException
  {
    // A null object or a missing or empty measurand id is rejected before any other field is read.
    if ((mrvo == null) || (mrvo.getMeasurandId() == null)
            || (mrvo.getMeasurandId().equals("")))
    {
      Vector v = new Vector(1);
      v.add("Ingen mätpunkt angavs för att spara den nya mätarställningen på!");
      ParameterException pex = new ParameterException(v);
      throw pex;
    }
    try {
      // The value must parse as an int, so a leading sign is accepted, while decimals, blanks and
      // values beyond the int range are rejected.
      Integer.parseInt(mrvo.getMeterReading());
    } catch (NumberFormatException nex) {
      throw new ParameterException("Mätarställningen får enbart innehålla siffror.");
    }
    
    // User responsible for this operation
    if (mrvo.getExternalSystemName() != null && !mrvo.getExternalSystemName().equalsIgnoreCase(""))
      setUser(mrvo.getExternalSystemName());
    
    // fix the date if necessary
    FormatDate formatDate = new FormatDate();
    if ((mrvo.getReadDt() != null) && (!mrvo.getReadDt().equals(""))) {
      // The formatter returns null for a date it cannot handle, which is turned into a
      // ParameterException; an empty or null date is left as it is.
      mrvo.setReadDt(formatDate.formatDate(mrvo.getReadDt()));
      if (mrvo.getReadDt() == null) {
        throw new ParameterException("Datumet för mätarställningen är felaktigt ifyllt.");
      }
    }
    // A value of "Y" asks the service to store the reading without its own checks by sending the
    // save flag "FORCE".
    if (mrvo.getIgnoreValidation().equals("Y"))
      mrvo.setSaveFlag("FORCE");
    
  }

  @Override
  public Collection getAllMeterReadingsByInstallation(String installationId)
      throws ParameterException, LogicException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector meterReadings = new Vector();
    MeterReadingVO mr = null;
    ConnectionFactory connFty = null;
    Connection conn = null;
    String query = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      // The view supplies each reading together with its previous reading, newest first; the
      // column order must match the indexed reads below.
      query = 
         new StringBuilder(" select m.meter_reading,  m.meter_read_dt,  m.id_reading_type,  m.id_meter_reason,  m.meter_reading_prev,  m.meter_read_dt_prev,")
                     .append("  m.id_reading_type_prev,  m.id_meter_time_frame,  m.meter_const,  m.no_of_digits,  m.counter_no,  m.meter_id,")
                     .append("  m.id_net_area,  TO_CHAR(m.registration_time, 'YYYY-MM-DD HH24:MI:SS') ")
                     .append(" from METER_READING_WITH_PREV_VW m where upper(m.id_facility) = ? ")
                     .append(" and m.IS_EXPORTED = 'Y'  ") 
                     .append(" order by m.meter_read_dt desc")
                     .toString();
      stmt = conn.prepareStatement(query);
      stmt.setString(1, installationId);
      rs = stmt.executeQuery();      
      while (rs.next()) {
        mr = new MeterReadingVO();        
        int i = 0;
        // The column index is advanced before each read, so inserting or moving a column in the
        // query shifts every following field.
        String tmpstr = rs.getString(++i);
        mr.setMeterReading(rs.wasNull() ? "0" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        // The previous reading is blank-checked rather than tested with wasNull, so an empty
        // string also becomes "0"; otherwise it is passed through handleCapacityDigits before
        // being stored.
        mr.setOldMeterReading(StringUtil.isBlank(tmpstr) ? "0" : handleCapacityDigits(tmpstr));
        tmpstr = rs.getString(++i);
        mr.setOldReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setOldReadingType(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i); 
        mr.setSVKDesc(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setConstant(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        // The capacity is handled without a null check, so its null handling is left to
        // handleCapacityDigits.
        mr.setCapacity(handleCapacityDigits(tmpstr));
        tmpstr = rs.getString(++i);
        mr.setCounterNo(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setMeterNo(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setNetwork(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(++i);
        mr.setRegistrationDate(rs.wasNull() ? "" : tmpstr);
        
        // Consumption is derived from the fields set above, so every column must be read before
        // this call; a blank result is replaced by "0".
        calculateConsumption(mr);
        if(StringUtil.isBlank(mr.getConsumption()))
          mr.setConsumption("0");
        // Each row makes a further lookup to resolve its measurand id from installation, meter
        // number and counter number, so one query per reading follows the main query.
        mr.setMeasurandId(getMeasurandId(installationId, mr.getMeterNo(), mr.getCounterNo()));
        meterReadings.addElement(mr);
      }     
    } catch (SQLException sqlEx) {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
        closeSocket(rs, stmt, conn);
    }
    return meterReadings;
  }

  @Override
  public Collection getMeterReadingsByInstallation(MeterReadingVO mrvo)
          throws ParameterException, LogicException, DAOException,
          DataNotFoundException {

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector meterReadings = new Vector();
    MeterReadingVO mr = null;
    ConnectionFactory connFty = null;
    Connection conn = null; 
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");
      // Only exported readings for the given installation, network area and exact read date are
      // returned; several counters may match, so the result can hold more than one row.
      String selectSQL = " SELECT m.meter_read_dt, m.id_reading_type, m.id_meter_reason, m.meter_reading,"
          + " m.annual_cons AS consumption"
          + " FROM METER_reading_vw m WHERE upper(m.id_facility) = ?"
          + " AND m.id_net_area = ? "
          + " AND m.meter_read_dt = ? "
          + " AND m.is_exported = 'Y' ";

      stmt = conn.prepareStatement(selectSQL);
      stmt.setString(1, mrvo.getInstallationId());
      stmt.setString(2, mrvo.getNetwork());
      stmt.setString(3, mrvo.getReadDt());
      rs = stmt.executeQuery();
      while (rs.next()) {
        mr = new MeterReadingVO();
        String tmpstr = rs.getString(1);
        mr.setReadDt(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(2);
        mr.setIdReadingType(rs.wasNull() ? "A" : tmpstr);
        tmpstr = rs.getString(3);
        mr.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(4);
        mr.setMeterReading(rs.wasNull() ? "" : tmpstr);
        tmpstr = rs.getString(5);
        mr.setConsumption(rs.wasNull() ? "" : tmpstr );
        meterReadings.addElement(mr);
      }
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod när datan för mätpunkten med id "
              + mrvo.getMeasurandId() + "skulle hämtas från databasen.",
          sqlEx.getMessage(), getClass().getName()
              + ".getMeterReadingsByInstallation()", "Mätvärdesdatabasen", sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      closeSocket(rs, stmt, conn);
    }

    return meterReadings;
  }


  /**
   * This data source performs no reading validation here; the method accepts any reading without
   * error.
   */
  @Override
  public void validateMeterReading(MeterReadingVO mrvo, Connection anlConn)
      throws DAOException, LogicException, UnreasonableMeterReadingException
  {
  }

  /**
   * see {@link MeasurandDAO#getRemovedMeterReadingsForInstallation(String)}
   */
  @Override
  public List getRemovedMeterReadingsForInstallation(String installationId) throws DAOException
  {
    String selectSQL = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List removedMRList = new ArrayList();
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MDMSMeterDB");

      selectSQL = " SELECT mr.meter_read_dt AS read_dt, mr.id_reading_type, mr.annual_cons AS consumption,"
              + " mr.meter_reading, mr.measurand_id AS mid_measurand"
              + " FROM METER_reading_vw mr"
              + " WHERE upper(id_facility)=? "
              + "  AND mr.is_exported = 'Y' "
              + " ORDER BY read_dt DESC";

      pstmt = conn.prepareStatement(selectSQL);
      pstmt.setString(1, installationId);

      rs = pstmt.executeQuery();

      // Every exported reading of the installation is listed, newest first, with reading type "A"
      // substituted when the type is blank.
      while (rs.next()) {
        RemovedMeterReadingVO vo = new RemovedMeterReadingVO();
        vo.setMeasurandId(rs.getString("mid_measurand"));
        vo.setIdReadingType(rs.getString("id_reading_type"));
        if (StringUtil.isBlank(vo.getIdReadingType())) {
          vo.setIdReadingType("A");
        }
        vo.setInstallationId(installationId);
        // getLong yields 0 for a null database value, so a missing reading or consumption cannot
        // be told apart from a real zero.
        vo.setMeterReading(rs.getLong("meter_reading"));
        vo.setReadDt(rs.getTimestamp("read_dt"));
        vo.setConsumption(rs.getLong("consumption"));
        removedMRList.add(vo);
      }
      // The list is returned from inside the try, so the finally block still closes the result
      // set, statement and connection.
      return removedMRList;
    } catch (SQLException sqlEx) {
      throw new DAOException(
              "Ett databasfel uppstod när borttagna mätarställningar för installation med id "
                      + installationId + " skulle hämtas från databasen.",
              sqlEx.getMessage(), getClass().getName()
                      + ".getRemovedMeterReadingsForInstallation()", "Mätvärdesdatabasen", sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
        closeSocket(rs, pstmt, conn);       
    }    
  }
}
