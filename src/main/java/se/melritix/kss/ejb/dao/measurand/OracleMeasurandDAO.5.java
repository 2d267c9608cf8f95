package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.exception.ApplicationException;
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
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * @see se.melritix.kss.ejb.dao.measurand.MeasurandDAO
 * @see se.melritix.kss.ejb.dao.BaseDAO
 */
public class OracleMeasurandDAO extends BaseDAO implements MeasurandDAO
{

    /**
     * @param mrvo
     * @param elegansStatus
     * @throws ApplicationException
     * @throws DAOException
     * @see se.melritix.kss.ejb.dao.measurand.MeasurandDAO#setElegansMeterReadingStatus(se.melritix.kss.ejb.service.imports.MeterReadingVO, java.lang.String)
     */
    public void setElegansMeterReadingStatus(
            se.melritix.kss.ejb.service.imports.MeterReadingVO mrvo, String elegansStatus)
    throws ApplicationException, DAOException
    {
        // Satter elegans status pa matvardesraden i FOCUS
        CallableStatement cstmt = null;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
            // Get Connection Factory
            connFty = ConnectionFactory.getFactory();

            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );


            String procCall = "{ ? = call matvadm.meter_reading_pkg.Set_Elegans_Status_F(?, to_date(?,'YYYY-MM-DD'), ?, ?, ? )}";
            cstmt = conn.prepareCall( "{ ? = call matvadm.meter_reading_pkg.Set_Elegans_Status_F(?, to_date(?,'YYYY-MM-DD'), ?, ?, ? )}" );

            cstmt.registerOutParameter( 1, java.sql.Types.INTEGER );
            // If the measurand ID is not numeric, the NumberFormatException ends up as an
            // ApplicationException through the catch at 150, not as a DAOException.
            cstmt.setInt( 2, Integer.parseInt( mrvo.getMeasurandId() ) );

            cstmt.setString( 3, mrvo.getReadDt() );

            // An empty reading type ID is filled from the reading type, and this writes back into
            // the caller's mrvo. The second call at 104 therefore sends the same filled value. If
            // getIdReadingType() returns null, this throws a NullPointerException, which the catch
            // at 150 turns into an ApplicationException.
            if ( mrvo.getIdReadingType().equalsIgnoreCase( "" ) )
            {
                mrvo.setIdReadingType( mrvo.getReadingType() );
            }

            cstmt.setString( 4, mrvo.getIdReadingType() );
            // An empty start-reading flag is sent to the procedure as "N".
            cstmt.setString( 5, mrvo.getStartReading().equalsIgnoreCase( "" ) ? "N" : mrvo.getStartReading() );
            cstmt.setString( 6, elegansStatus );

            cstmt.execute();

            int result = cstmt.getInt( 1 );

            // Any nonzero return code means the procedure refused the update. The reason text is
            // then fetched from the output package on the same connection and thrown as a
            // LogicException.
            if ( result != 0 )
            {
                cstmt.close();

                cstmt = conn.prepareCall( "{? = call matvadm.Output_Pkg.GetMsg_F(?)}" );
                cstmt.registerOutParameter( 1, java.sql.Types.VARCHAR );
                cstmt.setString( 2, "test" );
                cstmt.execute();

                String failMsg = cstmt.getString( 1 );
                throw new LogicException( failMsg );
            }
            else
            {
                cstmt.close();

                // The second update, for the LL measurand, runs only if the main update returned 0
                // and an LL ID is present. If this second call fails, the first update is not
                // undone anywhere in this method.
                if ( mrvo.getMeasurandIdLL() != null
                     && !mrvo.getMeasurandIdLL().equalsIgnoreCase( "" ) )
                {
                    // Uppdatera LL-matvardet
                    cstmt = conn
                    .prepareCall( "{ ? = call matvadm.meter_reading_pkg.Set_Elegans_Status_F(?, to_date(?,'YYYY-MM-DD'), ?, ?, ? )}" );

                    cstmt.registerOutParameter( 1, java.sql.Types.INTEGER );
                    cstmt.setInt( 2, Integer.parseInt( mrvo.getMeasurandIdLL() ) );
                    cstmt.setString( 3, mrvo.getReadDt() );
                    cstmt.setString( 4, mrvo.getIdReadingType() );
                    cstmt.setString( 5,
                            mrvo.getStartReading().equalsIgnoreCase( "" ) ? "N"
                                    : mrvo.getStartReading() );
                    cstmt.setString( 6, elegansStatus );

                    cstmt.execute();

                    int resultLL = cstmt.getInt( 1 );

                    if ( resultLL != 0 )
                    {
                        cstmt.close();

                        cstmt = conn.prepareCall( "{? = call matvadm.Output_Pkg.GetMsg_F(?)}" );
                        cstmt.registerOutParameter( 1, java.sql.Types.VARCHAR );
                        cstmt.setString( 2, "test" );
                        cstmt.execute();

                        String failMsg = cstmt.getString( 1 );
                        throw new LogicException( failMsg );
                    }
                }

            }
        }
        catch ( SQLException sqlEx )
        {
            // Only SQL errors are logged here. Logic and other failures are passed on without a
            // log entry.
            BaseLogHandler.error(
                    OracleMeasurandDAO.class.getName(),
                    false,
                    sqlEx );
            throw new DAOException(
                    "Ett databasfel uppstod när ställningen för mätpunkt "
                    + mrvo.getMeasurandId() + " skulle få uppdaterad status mot Elegans i FOCUS.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".setElegansMeterReadingStatus()",
                    "Mätvärdesdatabasen",
                    sqlEx );
        }
        catch ( LogicException le )
        {
            // The LogicException is rethrown unchanged, so the catch-all below does not wrap it
            // into an ApplicationException.
            throw le;
        }
        catch ( Exception e )
        {
            throw new ApplicationException( e.getMessage() );
        }
        finally
        {
            // This closes only the statement that is current at that point. The statements
            // replaced earlier were closed explicitly before prepareCall was called again.
            closeSocket( cstmt, conn );
        }
    }


    /**
     * Method getCompleteVolume.
     *
     * @param mrvo
     * @return MeterReadingVO
     * @throws DAOException
     * @see se.melritix.kss.ejb.dao.measurand.MeasurandDAO#getCompleteVolume(MeterReadingVO)
     */
    public MeterReadingVO getCompleteVolume(MeterReadingVO mrvo) throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet	      rs   = null;

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
            // Get Connection Factory
            connFty = ConnectionFactory.getFactory();
            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );

            String tmpstr;
            // Column 1 and column 2 both read vr.VALUE, so the meter reading and the consumption
            // get the same value. Column 3 is the constant 1, and columns 9 and 10 are the
            // constant 'A'. vr is the raw value whose date, formatted as YYYY-MM-DD, equals the
            // read date. vr2 is the latest raw value before vr and supplies the old reading and
            // the old date. md is the latest detail row.
            String selectSQL
            = " select vr.VALUE, vr.VALUE, 1, vr2.value,  to_char(vr2.FROM_DT,'YYYY-MM-DD'), m.id_meter_time_frame,"
              + "  md.meter_const, md.no_of_digits, 'A','A' "
              + " from matvadm.measurand_detail_vw md,matvadm.measurand_vw m, matvadm.raw_value_vw vr, matvadm.raw_value_vw vr2"
              + "   where md.ID_MEASURAND = ? "
              + " and m.ID_MEASURAND = md.ID_MEASURAND "
              + " and md.FROM_DT = (Select max(FROM_DT) from "
              + " matvadm.measurand_detail_vw where "
              + " m.id_measurand = id_measurand)"
              + " and (m.STOP_DT is null or m.STOP_DT = (Select max(STOP_DT) from "
              + " matvadm.measurand_vw where "
              + " m.id_measurand = id_measurand and STOP_DT<=vr.FROM_DT))  "
              + "  and vr.ID_MEASURAND=md.ID_MEASURAND and to_char(vr.FROM_DT,'YYYY-MM-DD') = ?"
              + " and vr2.ID_MEASURAND=vr.ID_MEASURAND and vr2.FROM_DT = ("
              + "Select max(FROM_DT) from "
              + " matvadm.raw_value_vw where "
              + " m.id_measurand = id_measurand and FROM_DT < vr.FROM_DT)";

              stmt = conn.prepareStatement( selectSQL );

              stmt.setInt( 1,
                      Integer.parseInt( mrvo.getMeasurandId() ) );

              stmt.setString( 2, mrvo.getReadDt() );

              rs = stmt.executeQuery();

              // If no row matches, mrvo is returned with these fields left as they were.
              if ( rs.next() )
              {
                  tmpstr = rs.getString( 1 );
                  mrvo.setMeterReading(
                          rs.wasNull() ? "0" : tmpstr );
                  tmpstr = rs.getString( 2 );
                  mrvo.setConsumption(
                          rs.wasNull() ? "0" : tmpstr );
                  tmpstr = rs.getString( 3 );
                  mrvo.setIdMeterReason(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 4 );
                  mrvo.setOldMeterReading(
                          rs.wasNull() ? "0" : tmpstr );
                  tmpstr = rs.getString( 5 );
                  mrvo.setOldReadDt(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 6 );
                  mrvo.setSVKDesc(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 7 );
                  mrvo.setConstant(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 8 );
                  mrvo.setCapacity(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 9 );
                  mrvo.setReadingType(
                          rs.wasNull() ? "" : tmpstr );
                  // This reuses the wasNull result from column 9, so the ID reading type always
                  // equals the reading type just set.
                  mrvo.setIdReadingType(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 10 );
                  mrvo.setOldReadingType(
                          rs.wasNull() ? "" : tmpstr );
              }

              // The first result set and statement are closed here because both variables are
              // reused for the second query. Only that second pair is closed in finally.
              try
              {
                  if ( rs != null ) rs.close();
              }
              catch ( Exception ignore )
              {
              }
              try
              {
                  if ( stmt != null ) stmt.close();
              }
              catch ( Exception ignore )
              {
              }


              // This takes the newest annual consumption whatever its date, not the one valid on
              // the read date.
              String selectSQL2
              = " select ac.consumption"
                + "     FROM matvadm.annual_cons_vw ac"
                + "    WHERE (     ( ac.id_measurand = ? ) "
                + "\tAND( ac.FROM_DT = (SELECT max(FROM_DT)  "
                + "\t\t FROM matvadm.annual_cons_vw where id_measurand =  ac.id_measurand "
                + " ))"
                + "    )";

              stmt = conn
              .prepareStatement( selectSQL2 );

              stmt.setInt( 1,
                      Integer.parseInt( mrvo.getMeasurandId() ) );

              rs = stmt.executeQuery();

              if ( rs.next() )
              {
                  tmpstr = rs.getString( 1 );

                  // If no annual consumption row exists, the annual consumption in mrvo keeps its
                  // previous value.
                  mrvo.setAnnualConsumption(
                          rs.wasNull() ? "0" : tmpstr );
              }

              return mrvo;
        }
        catch ( SQLException sqlEx )
        {

            throw new DAOException(
                    "Ett databasfel uppstod när uppställning för mätpunkten med id "
                    + mrvo.getMeasurandId() + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCompleteVolume()",
                    "Mätvärdesdatabasen", sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
            // A NumberFormatException from parseInt is not caught and propagates to the caller
            // unwrapped.
            throw new DAOException( e );
        }
        finally
        {
            closeSocket( rs, stmt, conn );
        }
    }

    /**
     * Finds the latest start meter reading of the measurand in the database.
     * @param measurandId
     * @return MeterReadingVO
     * @throws DAOException
     */
    public MeterReadingVO getStartMeterReading( String measurandId ) throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The query selects the measurand's latest reading marked as a start reading. It picks the
        // detail row in force at that time, meaning the newest from_dt not after the read date. It
        // also picks the annual consumption valid on the day of the reading. The read date keeps
        // its time of day (HH24:MI:SS).
        String selectSQL = " SELECT TO_CHAR(mr.read_dt,'YYYY-MM-DD HH24:MI:SS') reading, "
                           + "mr.id_reading_type, mr.meter_reading, mr.consumption, "
                           + "       mr.id_meter_reason, md.METER_CONST, "
                           + "      (SELECT consumption "
                           + "\t\tFROM matvadm.annual_cons_vw "
                           + "\t\tWHERE id_measurand = mr.id_measurand "
                           + "      \tAND from_dt = (select max(from_dt) "
                           + "\t   \t\tFROM matvadm.annual_cons_vw "
                           + "\t   \t\tWHERE id_measurand = mr.id_measurand and "
                           + "\t   \t\tfrom_dt <= trunc(mr.read_dt)) "
                           + "\t\t) annual_consumption, "
                           + "md.no_of_digits, m.ID_METER_TIME_FRAME, m.id_measurand, to_char(mr.registration_date, 'YYYY-MM-DD HH24:MI:SS') "
              + " FROM matvadm.meter_reading_vw mr, matvadm.measurand_detail_vw md, matvadm.measurand_vw m "
              + " WHERE mr.id_measurand = ?"
              + " "
              + "  AND mr.id_measurand = md.id_measurand"
              + "  and mr.read_dt = (select max(read_dt) from matvadm.meter_reading_vw where id_measurand = ? and is_start_reading = 'Y')"
              + "  AND md.id_measurand = mr.id_measurand "
              + "  and mr.is_start_reading = 'Y'"
              + "  AND md.from_dt <= mr.read_dt "
              + "  AND NOT EXISTS (SELECT 'x'"
              + "                   FROM matvadm.measurand_detail_vw md2"
              + "                   WHERE md2.id_measurand = mr.id_measurand"
              + "                         AND"
              + "                         md2.from_dt >md.from_dt"
              + "                         AND"
              + "                         md2.from_dt <= trunc(mr.read_dt))"
              + " and mr.id_measurand = m.id_measurand";
        String tmpstr;
        MeterReadingVO readingVO = new MeterReadingVO();

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
            // Get Connection Factory
            connFty = ConnectionFactory.getFactory();

            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );
            stmt = conn.prepareStatement( selectSQL );
            // The same ID is bound as a string to both placeholders, the outer filter and the
            // max(read_dt) subquery.
            stmt.setString( 1, measurandId );
            stmt.setString( 2, measurandId );
            rs = stmt.executeQuery();
            // If there is no start reading, an empty VO is returned rather than an exception being
            // thrown. Callers have to detect the unset fields.
            if (rs.next())
            {
                tmpstr = rs.getString( 1 );
                readingVO.setReadDt(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 2 );
                readingVO.setReadingType( 
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 3 );
                readingVO.setMeterReading(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 4 );
                readingVO.setConsumption(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 5 );
                readingVO.setMeterReason( 
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 6 );
                readingVO.setConstant(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 7 );
                readingVO.setAnnualConsumption(
                        rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 8 );
                readingVO.setCapacity(
                		rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 9 );
                readingVO.setSVKDesc(
                		rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 10 );
                readingVO.setMeasurandId(
                		rs.wasNull() ? "" : tmpstr );
                tmpstr = rs.getString( 11 );
                readingVO.setRegistrationDate(rs.wasNull() ? "" : tmpstr);

            }
            return readingVO;
        }
        catch ( SQLException sqlEx )
        {
            throw new DAOException(
                    "Ett databasfel uppstod när uppställning för mätpunkten med id "
                    + measurandId + " skulle hämtas från databasen.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getStartMeterReading()",
                    "Mätvärdesdatabasen", sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
            throw new DAOException( e );
        }
        finally
        {
            closeSocket( rs, stmt, conn );
        }

    }

    /**
     * 
     * 
     * @param measurandId
     * @return
     * @throws DAOException
     * @throws LogicException
     * @throws ParameterException
     * @throws DataNotFoundException
     */
    public String getLatestAnnualConsumption( String measurandId ) throws DAOException,
    LogicException,
    ParameterException,
    DataNotFoundException
    {
        // This passes on the ParameterException and DataNotFoundException from the full lookup, so
        // it never returns for a missing row.
        AnnualConsumptionVO latestConsumption =
            getLatestAnnualConsumptionFull( measurandId );
        return
        latestConsumption.getConsumption();

    }

    /**
     * Fetches the latest annual consumption of the measurand from the meter database.
     * @param measurandId
     * @return
     * @throws DAOException
     * @throws LogicException
     * @throws ParameterException
     * @throws DataNotFoundException
     */
    public AnnualConsumptionVO getLatestAnnualConsumptionFull( String measurandId ) throws DAOException,
    LogicException,
    ParameterException,
    DataNotFoundException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Check in parameters.
        if ( measurandId == null || measurandId.equals( "" ) )
        {
            // A null or empty ID is rejected before any connection is opened.
            Vector<String> v = new Vector( 1 );
            v.add( "Ingen mätpunkt angavs för att hämta årsförbrukning!" );
            ParameterException pex = new ParameterException( v );
            throw pex;
        }

        // The ID is bound twice, to the outer filter and to the max(FROM_DT) subquery, so both
        // must get the same value.
        String selectSQL
        = " select ac.id_measurand, TO_CHAR(ac.FROM_DT,'YYYY-MM-DD'), "
          + " ac.consumption, TO_CHAR(ac.created,'YYYY-MM-DD'), ac.created_by"
          + "     FROM matvadm.annual_cons_vw ac"
          + "    WHERE (     (ac.id_measurand = ?)"
          + " \tAND( ac.FROM_DT = (SELECT max(FROM_DT) "
          + " \t\t FROM matvadm.annual_cons_vw where id_measurand = ? ))"
          + "    )";

          ConnectionFactory connFty = null;
          Connection conn = null;

          try
          {
              connFty = ConnectionFactory.getFactory();

              conn = connFty.getConnection( "MeterDB" );

              stmt = conn.prepareStatement( selectSQL );
              stmt.setString( 1, measurandId );
              stmt.setString( 2, measurandId );
              rs = stmt.executeQuery();
              // Only the first row is used. If several rows share the latest FROM_DT, the one
              // returned depends on database order.
              if ( rs.next() )
              {
                  AnnualConsumptionVO latestConsumption
                  = new AnnualConsumptionVO();

                  String tmpstr = rs.getString( 1 );
                  latestConsumption.setMeasurandId(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 2 );
                  latestConsumption.setFromDate(
                          rs.wasNull() ? "" : tmpstr );
                  tmpstr = rs.getString( 3 );
                  latestConsumption.setConsumption(
                          rs.wasNull() ? "" : tmpstr );

                  tmpstr = rs.getString( 4 );
                  latestConsumption.setCreatedDate(
                          rs.wasNull() ? "" : tmpstr );

                  tmpstr = rs.getString( 5 );
                  latestConsumption.setCreatedBy(
                          rs.wasNull() ? "" : tmpstr );

                  return
                  latestConsumption;
              }
              else
              {
                  // An absence of rows is reported as DataNotFoundException, not as null.
                  throw new DataNotFoundException(
                          "Det finns ingen årsförbrukning för mätpunkten med id "
                          + measurandId + ".",
                          "Nyckelfel",
                          getClass().getName() + ".getLatestAnnualConsumption()",
                          "Mätvärdesdatabasen" );
              }

          }
          catch ( SQLException sqlEx )
          {
              // Unlike the other methods, this wraps the SQL error without a descriptive message.
              DAOException dex = new DAOException( sqlEx );
              throw dex;
          }
          catch ( ConnectionFactoryException e )
          {
              throw new DAOException( e );
          }
          finally
          {
              closeSocket( rs, stmt, conn );
          }
    }

    /**
     * Fetches the annual consumption valid on the given date.
     * @param measurandId
     * @param fromDate
     * @return
     * @throws DAOException
     * @throws DataNotFoundException
     * @throws ParameterException
     */
    public AnnualConsumptionVO getAnnualConsumptionForMeasurandIdAndDate( String measurandId, String fromDate )
    throws DAOException, DataNotFoundException, ParameterException
    {
        // Init value object to return
        AnnualConsumptionVO consumption = null;

        // Declarations for database access
        PreparedStatement stmt = null;
        ResultSet		  rs   = null;
        String			  tmpstr;
        
    	// Check in parameters. Ensure that measurand id is not null.
	    Vector<String> errvec = new Vector( 2 );
    	if( (measurandId == null) || (measurandId.equals( "" )) )
	    {
		    errvec.add( "Ingen mätpunkt angavs för att hämta årsförbrukning!" );
    	}
    	
    	if( (fromDate == null) || (fromDate.equals( "" )) )
    	{
    	    errvec.add("Inget fråndatum angavs för att hämta årsförbrukning!");
    	    try
    	    {
                KSSUtil.formatStringToDate( fromDate );
    	    }
    	    catch( ParameterException pe )
    	    {
                errvec.add("Fråndatumet "+ fromDate +" är inget datum.");
    	    }
    	}
    	
    	// All parameter messages are gathered first, so one ParameterException can report both a
    	// missing ID and a missing date.
    	if (!errvec.isEmpty())
    	{
    		throw new ParameterException(errvec);
    	}

        // Get the annual consumption valid on the given date
        String selectSQL2 = "SELECT consumption " +
                       "       FROM matvadm.annual_cons_vw ac " +
                       "\t   WHERE ac.id_measurand = ?  " +
                       "\t     AND ac.from_dt=(SELECT max(from_dt) " +
                       "\t\t                FROM matvadm.annual_cons_vw " +
                       "\t\t\t\t\t   WHERE id_measurand = ac.id_measurand " +
                       "                         AND trunc(from_dt) <= ?)";

        ConnectionFactory connFty = null;
        Connection meterConn = null;

        try
        {
        	// Get Connection Factory
        	connFty = ConnectionFactory.getFactory();

            // Establish database connection
            meterConn = connFty.getConnection( "MeterDB" );

            stmt = meterConn.prepareStatement( selectSQL2 );

            // Fetch the correct row with requested year of consumption from database
            stmt.setInt( 1,Integer.parseInt( measurandId ) );
            // The date is bound as a string and compared with trunc(from_dt), so the database does
            // the conversion to a date.
            stmt.setString( 2, fromDate );
            rs = stmt.executeQuery();

			if ( rs.next() )
			{
    			tmpstr = rs.getString( 1 );

    			// Create full annual consumption value object, including checking for null values
    			consumption = new AnnualConsumptionVO();
    			// A null consumption is reported as "0".
    			consumption.setConsumption(rs.wasNull() ? "0" : tmpstr );
    			consumption.setMeasurandId(measurandId);
    			// The from date is set to the requested date, not to the start date of the row
    			// that was found. getAnnualConsumptionByDate returns the row's own start date
    			// instead.
    			consumption.setFromDate(fromDate);
			}
			else
			{
    			/*
    			 * The consumption could not be found, throw DataNotFoundException.
    			 */
    			throw new DataNotFoundException(
    				"Det finns ingen årsförbrukning för mätpunkten med id "+measurandId+" på datumet "+fromDate+".",
    				"Nyckelfel",
					getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
					"Mätvärdesdatabasen" );
			}
        }
        catch ( SQLException sqlEx )
        {
            throw new DAOException(
                "Ett databasfel uppstod när årsförbrukningen för mätpunkten med id "+measurandId+" på datumet "+fromDate+
				" skulle hämtas från databasen.",
	            sqlEx.getMessage(),
	            getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
	            "Mätvärdesdatabasen", sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
        	throw new DAOException( e );
        }
        finally
        {
        	closeSocket( rs, stmt, meterConn );
        }

		// This is reached only when a row was found, so a non-null VO is always returned.
		return consumption;
	}

    /**
     * This does the same lookup as getAnnualConsumptionForMeasurandIdAndDate, but the returned
     * from date is the start date of the matching row, formatted as YYYY-MM-DD.
     */
    public AnnualConsumptionVO getAnnualConsumptionByDate( String measurandId, String fromDate)
        throws DAOException, DataNotFoundException, ParameterException
    {
        // Init value object to return
        AnnualConsumptionVO consumption = null;

        // Declarations for database access
        PreparedStatement stmt = null;
        ResultSet		  rs   = null;
        String			  tmpstr;
        String			  maxfromdate;
        
    	// Check in parameters. Ensure that measurand id is not null.
	    Vector<String> errvec = new Vector( 2 );
    	if( (measurandId == null) || (measurandId.equals( "" )) )
	    {
		    errvec.add( "Ingen mätpunkt angavs för att hämta årsförbrukning!" );
    	}
    	
    	if( (fromDate == null) || (fromDate.equals( "" )) )
    	{
    	    errvec.add("Inget fråndatum angavs för att hämta årsförbrukning!");
    	    try
    	    {
                KSSUtil.formatStringToDate( fromDate );
    	    }
    	    catch( ParameterException pe )
    	    {
                errvec.add("Fråndatumet "+ fromDate +" är inget datum.");
    	    }
    	}
    	
    	if (!errvec.isEmpty())
    	{
    		throw new ParameterException(errvec);
    	}

        // Get the annual consumption valid on the given date, with its start date
        String selectSQL2 = "SELECT consumption,to_char(from_dt,'YYYY-MM-DD')  " +
                       "       FROM matvadm.annual_cons_vw ac " +
                       "\t   WHERE ac.id_measurand = ?  " +
                       "\t     AND ac.from_dt=(SELECT max(from_dt) " +
                       "\t\t                FROM matvadm.annual_cons_vw " +
                       "\t\t\t\t\t   WHERE id_measurand = ac.id_measurand " +
                       "                         AND trunc(from_dt) <= ?)";

        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
        	// Get Connection Factory
        	connFty = ConnectionFactory.getFactory();

            // Establish database connection
            conn = connFty.getConnection( "MeterDB" );

            stmt = conn.prepareStatement( selectSQL2 );

            // Fetch the correct row with requested year of consumption from database
            stmt.setInt( 1,Integer.parseInt( measurandId ) );
            stmt.setString( 2, fromDate );
            rs = stmt.executeQuery();

			if ( rs.next() )
			{
    			tmpstr = rs.getString( 1 );
    			// Reading column 2 changes what wasNull reports, so the null check for consumption
    			// below tests tmpstr directly.
    			maxfromdate = rs.getString( 2 );

    			// Create full annual consumption value object, including checking for null values
    			consumption = new AnnualConsumptionVO();
    			// A null consumption is reported as "0", as in the other date lookup.
    			consumption.setConsumption(tmpstr == null ? "0" : tmpstr );
    			consumption.setMeasurandId(measurandId);
    			consumption.setFromDate(maxfromdate);
			}
			else
			{
    			/*
    			 * The consumption could not be found, throw DataNotFoundException.
    			 */
    			throw new DataNotFoundException(
    				"Det finns ingen årsförbrukning för mätpunkten med id "+measurandId+" på datumet "+fromDate+".",
    				"Nyckelfel",
					getClass().getName() + ".getAnnualConsumptionForMeasurandIdAndDate()",
					"Mätvärdesdatabasen" );
			}
        }
        catch ( SQLException sqlEx )
        {
            // The SQL error is wrapped without a descriptive message.
            throw new DAOException( sqlEx );
        }
        catch ( ConnectionFactoryException e )
        {
        	throw new DAOException( e );
        }
        finally
        {
        	closeSocket( rs, stmt, conn );
        }

		return consumption;
	    
    }

}
