package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO
{

  /*-----------------------------------------------------------------------------------
  | Method to get the meter reading for a measurand and the related lowlevel measurand
  ------------------------------------------------------------------------------------*/
  @Override
  public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo) throws ParameterException,LogicException,DAOException,DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PreparedStatement stmt2 = null;
    ResultSet rs2 = null;

    int i = 0;
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");
      
      StringBuffer buff = new StringBuffer(150);
      buff.append("select m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, m.read_by, mr.name, rt.name,md.METER_CONST,md.NO_OF_DIGITS, to_char(m.REGISTRATION_DATE, 'YYYY-MM-DD HH24:MI:SS') ");
      buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt, matvadm.MEASURAND_DETAIL_VW md ");
      buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
      buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
      buff.append("and md.ID_MEASURAND = m.ID_MEASURAND ");
      // The same measurand id is bound to all three placeholders. The detail subquery picks the
      // constant and digit count from the most recent FROM_DT day, and the reading subquery
      // restricts rows to the most recent read day. Both compare at day precision, so several rows
      // can match.
      buff.append("and TRUNC(md.FROM_DT, 'DDD') = TRUNC((select max(from_dt) from matvadm.MEASURAND_DETAIL_VW where id_measurand = ? ), 'DDD') ");
      buff.append("and m.ID_MEASURAND = ? ");
      buff.append("and TRUNC(m.read_dt, 'DDD') = TRUNC((select max(read_dt) from matvadm.meter_reading_vw where id_measurand = ? ), 'DDD') ");
      // The SQL is kept in buff so the lowlevel lookup below can reuse the identical query with a
      // different id.
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1,mrvo.getMeasurandId());
      stmt.setString(2,mrvo.getMeasurandId());
      stmt.setString(3,mrvo.getMeasurandId());
      
      rs = stmt.executeQuery();
      while (rs.next())
      {
        	// Rows come only from the latest reading day and the latest measurand detail day. The
        	// first row is always taken, and any later row flagged IS_START_READING = 'Y'
        	// overwrites it, so the last start reading of that day wins over an ordinary one.
        	if(i == 0 || rs.getString(1).equals("Y"))
        	{
	          String tmpstr = rs.getString(2);
	          mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
	          tmpstr = rs.getString(3);
	          mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(4);
	          mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(5);
	          mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(6);
	          mrvo.setConsumption(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(7);
	          mrvo.setReadBy(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(8);
	          mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(9);
	          mrvo.setReadingType(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(10);
	          mrvo.setConstant(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(11);
	          mrvo.setCapacity(rs.wasNull() ? "" : tmpstr );
	          tmpstr = rs.getString(12);
	          mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr );
	          
	          i++;
        	}
      }
      // No row for the measurand at all is reported as missing data. The lowlevel lookup is only
      // tried once the main reading exists.
      if (i == 0)
        throw new DataNotFoundException("Det finns inget data för mätpunkten " + mrvo.getMeasurandId() + ".",
                                  "Data not found",
                                  getClass().getName() + ".getLatestMeterReading()",
                                  "Mätvärdesdatabasen",
                                  new Object[0]);
      else if(mrvo.getMeasurandIdLL()!=null && !(mrvo.getMeasurandIdLL().equals("")))
      {
      	
      	// This runs the same query for the lowlevel measurand but copies only the reading, the
      	// consumption and the registration date, into the LL fields. The other fields of mrvo keep
      	// the values taken from the main measurand.
      	stmt2 = conn.prepareStatement(buff.toString());
      	stmt2.setString(1,mrvo.getMeasurandIdLL());
      	stmt2.setString(2,mrvo.getMeasurandIdLL());
      	stmt2.setString(3,mrvo.getMeasurandIdLL());
      	
      	rs2 = stmt2.executeQuery();
      	// The counter is reset so that the first lowlevel row is taken and later start readings
      	// override it, the same rule as above. No lowlevel row leaves the LL fields untouched and
      	// raises no error.
      	i=0;
      	
      	while(rs2.next())
      	{
      		if(i == 0 || rs2.getString(1).equals("Y"))
        	{
      			
      			String tmpstr = rs2.getString(5);
	            mrvo.setMeterReadingLL(rs2.wasNull() ? "" : tmpstr );
		        tmpstr = rs2.getString(6);
		        mrvo.setConsumptionLL(rs2.wasNull() ? "" : tmpstr );
		        tmpstr = rs2.getString(12);
		        mrvo.setRegistrationDateLL(rs2.wasNull() ? "" : tmpstr );
		        
      		}
      			
      		i++;
      	}
      }  
    	}
    catch (SQLException sqlEx)
    {
      throw new DAOException(sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      // Both result sets and statements are closed together with the connection, including the
      // ones that stayed null when no lowlevel id was given.
      closeSocket(rs,rs2,stmt,stmt2,conn);
    }
    return mrvo;
  }
  

  /*----------------------------------------------------------------------
  | Method to get the last meter reading for an installation and network
   -----------------------------------------------------------------------*/
  @Override
  public MeterReadingVO getLastMeterReadingInInterval(String installationId, String network, String fromDate, String toDate, Connection instConn)
    throws ParameterException, LogicException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      try {

        /* Factory. */
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("MeterDB");

        /* Get the measurand ID of the first counter and, if there is one, of the second counter. */
        StringBuffer sql = new StringBuffer();
        sql.append("select measurand_id, counterno from anladm.info_inst_measurand iim ");
        sql.append("where ");
        sql.append("end_date is null ");
        sql.append("and installation_id=? and network=? ");
        sql.append("order by counterno ");
        // Measurand ids are looked up through the caller's instConn, while readings come from the
        // MeterDB connection opened here. Only conn is passed to closeSocket, so instConn stays
        // open for the caller.
        stmt = instConn.prepareStatement(sql.toString());
        stmt.setString(1, installationId);
        stmt.setString(2, network);
        rs = stmt.executeQuery();
        if(!rs.next())
        {
          throw new DataNotFoundException("Det finns inga mätpunkter för anläggning: " + installationId + ".",
                  "Data not found",
                  getClass().getName() + ".getMeterReading()",
                  "Anläggningsdatabasen",
                  new Object[0]);
        }
        // Active rows are ordered by counterno. The first becomes the high-level measurand, the
        // second, if present, the lowlevel one, and any further counters are ignored.
        String measurandIdHL = rs.getString("measurand_id");
        String measurandIdLL = null;
        if(rs.next())
        {
          measurandIdLL = rs.getString("measurand_id");
        }
        rs.close();
        stmt.close();

        sql = new StringBuffer();
        sql.append("select m.IS_START_READING," +
                "to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), " +
                "m.id_reading_type, " +
                "m.id_meter_reason, " +
                "m.meter_reading, " +
                "m.consumption, " +
                "m.read_by, " +
                "mr.name, " +
                "rt.name, " +
                "m.id_measurand, " +
                "m.created_by, " +
                "to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') as registration_date ");
        sql.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
        sql.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
        sql.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
        // The opening parenthesis is always closed in one of the two branches below. With a
        // lowlevel counter both ids match, otherwise only the high-level one.
        sql.append("and (m.ID_MEASURAND = ? ");
        if(measurandIdLL != null)
        {
          sql.append("or m.ID_MEASURAND = ?) ");
        }
        else
        {
          sql.append(") ");
        }
        // Descending read_dt puts the newest reading in the interval first, and only that row and
        // possibly the next one are read.
        sql.append("and trunc(m.read_dt) between ? and ? order by m.read_dt desc");

        stmt = conn.prepareStatement(sql.toString());
        // The placeholder index depends on whether the lowlevel id was bound. For example it is
        // 1..3 without a lowlevel counter and 1..4 with one, so fromDate and toDate always land on
        // the last two.
        int index = 1;
        stmt.setString(index++, measurandIdHL);
        if(measurandIdLL != null)
        {
          stmt.setString(index++, measurandIdLL);
        }
        stmt.setString(index++,fromDate);
        stmt.setString(index++,toDate);
        rs = stmt.executeQuery();
        String readDate = null;
          if(!rs.next())
        {
          throw new DataNotFoundException("Det finns inget data för anläggning " + installationId + ".",
                  "Data not found",
                  getClass().getName() + ".getMeterReading()",
                  "Anläggningsdatabasen",
                  new Object[0]);
        }
      MeterReadingVO mrvo = new MeterReadingVO();
      mrvo.setInstallationId(installationId);
      mrvo.setNetwork(network);

      // Column 10 tells which counter the first row belongs to. Its reading goes to either the
      // high-level or the LL fields. Consumption, reason, type, creator and registration date
      // always come from this first row.
      String measurandId = rs.getString(10);
      String tmpstr = rs.getString(2);
      readDate = tmpstr;
      mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(3);
      mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(4);
      mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(5);
      if(measurandId.equals(measurandIdHL))
      {
        mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
        mrvo.setMeasurandId(measurandId);
      }
      else if(measurandId.equals(measurandIdLL))
      {
        mrvo.setMeterReadingLL(rs.wasNull() ? "" : tmpstr);
        mrvo.setMeasurandIdLL(measurandId);
      }
      tmpstr = rs.getString(6);
      mrvo.setConsumption(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(7);
      mrvo.setReadBy(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(8);
      mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr);
      tmpstr = rs.getString(9);
      mrvo.setReadingType(rs.wasNull() ? "" : tmpstr);
      mrvo.setCreatedBy(rs.getString("created_by"));
      mrvo.setRegistrationDate(rs.getString("registration_date"));

      // A second row is merged only when a lowlevel counter exists and its formatted read time
      // equals the first row's to the second. This way one visit registering both counters fills
      // both readings. A row from another time is ignored.
      if(measurandIdLL != null && rs.next() && rs.getString(2).equals(readDate))
      {
        measurandId = rs.getString(10);
        tmpstr = rs.getString(5);
        if(measurandId.equals(measurandIdHL))
        {
          mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr);
          mrvo.setMeasurandId(measurandId);
        }
        else if(measurandId.equals(measurandIdLL))
        {
          mrvo.setMeterReadingLL(rs.wasNull() ? "" : tmpstr);
          mrvo.setMeasurandIdLL(measurandId);
        }
      }

      return mrvo;
      }
      catch (SQLException sqlEx)
      {
        throw new DAOException("Ett databasfel uppstod när datan för anläggning med id " + installationId + "skulle hämtas från databasen.",
                sqlEx.getMessage(),
                getClass().getName() + ".getMeterReading()",
                "Anläggningsdatabasen",
                sqlEx);
      } catch (ConnectionFactoryException e) {
        throw new DAOException(e);
      }
    } finally {
      // This finally wraps both catch blocks, so the MeterDB resources are released also when a
      // DataNotFoundException or DAOException is thrown.
      closeSocket(rs,stmt,conn);
    }
  }
  /*----------------------------------------------------------------------
  | Method to get the meter reading for a measurand by date
   -----------------------------------------------------------------------*/
  @Override
  public MeterReadingVO getMeterReading(String measurandId, String date) throws ParameterException,LogicException,DAOException,DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    int i = 0;
    // The method returns null, not an exception, when the measurand has no reading on the given
    // date.
    MeterReadingVO mrvo = null;
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("MeterDB");
      
      StringBuffer buff = new StringBuffer(150);
      buff.append("select m.IS_START_READING,to_char(m.read_dt,'YYYY-MM-DD HH24:MI:SS'), m.id_reading_type, m.id_meter_reason, m.meter_reading, m.consumption, ");
      buff.append("m.read_by, mr.name, rt.name, to_char(m.registration_date, 'YYYY-MM-DD HH24:MI:SS') ");
      buff.append("from matvadm.meter_reading_vw m, matvadm.meter_reason_vw mr, matvadm.reading_type_vw rt ");
      buff.append("where m.ID_METER_REASON = mr.ID_METER_REASON ");
      buff.append("and m.ID_READING_TYPE = rt.ID_READING_TYPE ");
      buff.append("and m.ID_MEASURAND = ? ");
      // trunc drops the time part, so any reading on that calendar day matches the date string.
      buff.append("and trunc(m.read_dt) = ? ");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1,measurandId);
      stmt.setString(2,date);
      rs = stmt.executeQuery();
      // Only the first matching row is read. Any further readings on the same date are ignored.
      if (rs.next())
      {
    	  mrvo = new MeterReadingVO();
    	  if(i == 0 || rs.getString(1).equals("Y"))
        {
          	String tmpstr = rs.getString(2);
          	mrvo.setReadDt(rs.wasNull() ? "" : tmpstr);
          	tmpstr = rs.getString(3);
          	mrvo.setIdReadingType(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(4);
          	mrvo.setIdMeterReason(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(5);
          	mrvo.setMeterReading(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(6);
          	mrvo.setConsumption(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(7);
          	mrvo.setReadBy(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(8);
          	mrvo.setMeterReason(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(9);
          	mrvo.setReadingType(rs.wasNull() ? "" : tmpstr );
          	tmpstr = rs.getString(10);
          	mrvo.setRegistrationDate(rs.wasNull() ? "" : tmpstr );
       
          	i++;
        }
      }
    	}
    catch (SQLException sqlEx)
    {
    	throw new DAOException("Ett databasfel uppstod när datan för mätpunkten med id " + measurandId + "skulle hämtas från databasen.",
                sqlEx.getMessage(),
                getClass().getName() + ".getMeterReading()",
                "Mätvärdesdatabasen",
                sqlEx);
    } catch (ConnectionFactoryException e) {
      throw new DAOException(e);
    } finally {
      closeSocket(rs,stmt,conn);
    }
    return mrvo;
  }

  /*-----------------------------------------------------------------------------------
  | Method to delete the latest meter reading of a measurand ( from matvadm.meter_reading_vw )
  ------------------------------------------------------------------------------------*/
    @Override
  public void deleteLatestMeterReading(String measurandId) throws ParameterException, DAOException, LogicException
  {
      PreparedStatement stmt = null;
      ResultSet latestRS = null;
      CallableStatement cstmt = null;

    // The measurand id is bound to both placeholders. Only rows with the exact latest read_dt are
    // selected, and only the first of them is used.
    String selectLatestSQL = new StringBuilder().append(" select to_char(mr.read_dt, 'YYYY-MM-DD') latest_read_date, mr.id_reading_type, mr.is_start_reading from matvadm.meter_reading_vw mr WHERE mr.ID_MEASURAND = ")
        .append("?").append(" AND").append(" mr.read_dt = (SELECT max(read_dt) FROM matvadm.meter_reading_vw WHERE ID_MEASURAND = ")
        .append("?").append(")").toString();

    String procCall = "{ ? = call matvadm.Meter_Reading_Client_Pkg.Delete_F(?,to_date(?,'YYYY-MM-DD'),?,?,?)}";
      ConnectionFactory connFty = null;
      Connection conn = null;

      try {
          // get meter connection
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("MeterDB");
          // get last reading
          stmt = conn.prepareStatement(selectLatestSQL);
          stmt.setString(1, measurandId);
          stmt.setString(2, measurandId);
          latestRS = stmt.executeQuery();
          // check if exists
          boolean hasNext = latestRS.next();
          // no reading found: report it
          if (!hasNext)
          {
              Vector v = new Vector(1);
              v.add("Det finns inga avläsningar för mätpunkten med id " + measurandId + ".");
              throw new LogicException(v);
          }
          String tmpStr = latestRS.getString(1);
          // The YYYY-MM-DD format of readDate matches the to_date mask in procCall, so the
          // procedure receives the read day without its time part.
          String readDate = latestRS.wasNull() ? "" : tmpStr;
          tmpStr = latestRS.getString(2);
          String readType = latestRS.wasNull() ? "" : tmpStr;
          tmpStr = latestRS.getString(3);
          String isStartReading = latestRS.wasNull() ? "" : tmpStr;

          // check is startreading
          if (isStartReading != null && isStartReading.equalsIgnoreCase("Y"))
          {
              Vector isStartReadingErr = new Vector(1);
              isStartReadingErr.add(new StringBuilder().append("Avläsningen på datumet ").append(readDate)
                       .append(" är en startavläsning.\\n").append("Det går ej att ta bort en startavläsning.\\n").toString());
              throw new LogicException(isStartReadingErr);
          }

          cstmt = conn.prepareCall(procCall);

          // out parameter
          cstmt.registerOutParameter(1, Types.INTEGER);
          // in parameters
          cstmt.setInt(2, Integer.parseInt(measurandId));
          cstmt.setString(3, readDate);
          cstmt.setString(4, readType);
          cstmt.setString(5, isStartReading);
          cstmt.setString(6, getUser());

          cstmt.execute();

          int result = cstmt.getInt(1);
          // A non-zero result means the procedure refused the delete. The reason is then fetched
          // from Output_Pkg on the same connection and thrown as a LogicException.
          if (result != 0)
          {
              final String msgCall = "{? = call matvadm.Output_Pkg.GetMsg_F(?)}";

              // pick up error message
              cstmt = conn.prepareCall(msgCall);
              cstmt.registerOutParameter(1, Types.VARCHAR);
              cstmt.setString(2, "");
              cstmt.execute();
              throw new LogicException(cstmt.getString(1));
          }
      }
      catch (SQLException sqlEx)
      {
          throw new DAOException(sqlEx);
      }
      catch (ConnectionFactoryException e)
      {
          throw new DAOException(e);
      }
      finally
      {
          closeSocket(latestRS, stmt, cstmt, conn);
      }

  }

}
