/*
 * Reads and writes hourly (type H) measurands in the meter database. Most methods take a MeterDB
 * connection from ConnectionFactory, run either a SELECT over measurand_vw joined with
 * measurand_detail_vw or a matvadm package function, and release everything through
 * BaseDAO.closeSocket in a finally block. Reads usually keep only the detail row with the greatest
 * from_dt and copy its columns, in SELECT order, into an HourlyMeasurandVO, turning SQL NULL into
 * an empty string. Package functions return zero on success. Most callers treat any other value by
 * fetching a message through Output_Pkg.GetMsg_F and throwing LogicException. The net report
 * method combines meter rows with installation rows read over a connection the caller supplies.
 */
package se.melritix.kss.ejb.dao.measurand;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINLogger;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportSearchVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Builds on BaseDAO, whose getUser(), getApplication(), addStringFieldToSql, addIntFieldToSql,
 * addAllValuesToSql and closeSocket the methods below rely on. Apart from two static constants
 * there are no fields here, so each call works with its own connection and statements. Most
 * methods get a fresh MeterDB connection; the tariff and net report methods use a connection the
 * caller passes in.
 */
public class OracleHourlyMeasurandDAO extends BaseDAO implements HourlyMeasurandDAO 
{

	/**
	 * Mode selector for addOrupdateAnnualConsumptionForHourlyMeasurand. INSERT_AC picks
	 * annual_cons_pkg.Insert_F and UPDATE_AC picks Update_F. Any other int makes that method throw
	 * DAOException before it opens a connection.
	 */
	private static final int INSERT_AC = 1;
	private static final int UPDATE_AC = 2;	

	// Empty constructor
	public OracleHourlyMeasurandDAO() {}

	/**
	 * Stores the user in BaseDAO. getUser() later fills the user argument of the create, save,
	 * stop and annual consumption calls.
	 */
	public OracleHourlyMeasurandDAO(String user) {
	    super(user);
	}

	/**
	 * Also stores an application name, which updateOrCreateCalculatedMeasurand passes on to the
	 * MeasurandDAO it looks up when the internal unit changes.
	 */
	public OracleHourlyMeasurandDAO(String application, String user) {
		super(application, user);
	}

	/**
	 * Creates a new hourly measurand for a facility.
	 * @param	hm		Vo containing info about the new hourly measurand.
	 * @return	The vo with new generated id number.
	 */
	public HourlyMeasurandVO createHourlyMeasurand(HourlyMeasurandVO hm)
		throws ApplicationException, ConstraintException {

        // The first statement is closed and the variable reassigned if Insert_F fails, so
        // closeSocket in finally always receives whichever statement is current.
        CallableStatement cst = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
		int i;
		int result = 0;
		// errorseq and errorcode stay zero and are only formatted into the wrapping DAOException.
		// The error vector gathers validation messages so they can be thrown together.
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
            // Get the connection to the meter DB
            connFty = ConnectionFactory.getFactory();
            // The connection is taken before the from date is checked, so a rejected date still
            // goes through the finally block that releases it.
            conn = connFty.getConnection("MeterDB");
			// Check fromdate
			if (hm.getFromDate() != null && !hm.getFromDate().equals("")) {
				// KSSUtil.formatStringToDate is called only for its ParameterException and its
				// result is discarded. The unchanged string is what Insert_F receives, and to_date
				// in the call reads it with the YYYY-MM-DD mask.
				try {
					KSSUtil.formatStringToDate(hm.getFromDate());
				} catch (ParameterException pe) {
					error.add("Startdatumet för mätpunkten är inte ett giltigt datum (" + hm.getFromDate() + ").");
				}
			} else error.add("Startdatumet ej angivet för timmätt mätpunkt!");
			// A missing, empty or unparsable from date ends here. Only the date is validated, so
			// the vector holds at most one message.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// Placeholder layout: index 1 is the status Insert_F returns, indices 2 to 22 are
			// inputs, and index 23 is an out parameter. The literals 'H', the two nulls and 'N'
			// sit between placeholders and take no index. The ++i sequence below must follow
			// exactly this order.
			String createSqlStr = "{ ? = call matvadm.measurand_pkg.Insert_F(?,?,?,?,'H',?,to_date(?,'YYYY-MM-DD'),?,?,?,?,?,?,?,?,null,null,?,?,?,?,?,?,?,'N',?)}";
			// i is advanced with ++i before each bind, so it always equals the index just used.
			// After the final registerOutParameter it is 23, which is where the new id is read
			// from.
			i = 0;
			cst = conn.prepareCall(createSqlStr);
			// Index 1 receives the integer status. Insert_F reports failure through this value
			// rather than through an SQLException.
			cst.registerOutParameter(++i, Types.INTEGER);
			cst.setString(++i,hm.getInstallationId());
			cst.setString(++i,hm.getNetwork());
			cst.setString(++i,hm.getIdUtility());
			cst.setString(++i,hm.getMeasurandName());
			cst.setString(++i,hm.getIdUnitInternal());
			cst.setString(++i,hm.getFromDate());
			cst.setString(++i,hm.getMeasureMethod()); //measuring method
			cst.setString(++i,"0"); //measuring adjustment
			cst.setString(++i,hm.getConsmptPatt());
			cst.setString(++i,hm.getIdUnitExternal());
			cst.setString(++i,hm.getConvIdIn());
			cst.setString(++i,hm.getConvIdOut());
			// Sign flags are normalised to Y or N with opposite defaults. For the in flag,
			// anything except N (any case) becomes Y; for the out flag, anything except Y becomes
			// N. Example: two empty strings give Y and N. A null flag throws NullPointerException,
			// which the generic catch wraps in DAOException.
			cst.setString(++i,hm.getSignConvIn().equalsIgnoreCase("N") ? "N" : "Y");
			cst.setString(++i,hm.getSignConvOut().equalsIgnoreCase("Y") ? "Y" : "N");
			// Min and max are bound as strings here. saveHourlyMeasurand instead parses them to
			// integers and binds NULL when they are empty.
			cst.setString(++i,hm.getMinValue());
			cst.setString(++i,hm.getMaxValue());
			// The DAO's user fills the user argument. The two following constants are the fixed
			// values bound for the parameters their comments name.
			cst.setString(++i,getUser());
			cst.setString(++i,"101"); //hard coded constant for DYN_STOP_INST
			cst.setInt(++i, 1); //hard coded constant for OK_IF_INST_STOPPED
			// An empty capacity is bound as SQL NULL. Any other value must parse as an int;
			// otherwise NumberFormatException reaches the generic catch and becomes DAOException.
			if (hm.getCapacity().equals(""))
				cst.setNull(++i,Types.INTEGER);
			else
				cst.setInt(++i,Integer.parseInt(hm.getCapacity()));
			// The calculated flag is sent as Y only when it equals Y in any case. Anything else,
			// including an empty string, becomes N.
			cst.setString(++i,hm.getCalculated().equalsIgnoreCase("Y") ? "Y" : "N");
			cst.registerOutParameter(++i, Types.INTEGER);
			// Execution succeeds at the JDBC level even when Insert_F rejects the data, so the
			// status in index 1 must be checked before the out id is trusted.
			cst.execute();
			result = cst.getInt(1);
			// On a non-zero status the insert statement is closed and replaced by a GetMsg_F call
			// on the same connection. Its varchar result becomes the LogicException message, and
			// no id is set on the VO.
			if (result != 0)
			{
				cst.close();
				cst = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cst.registerOutParameter(1,Types.VARCHAR);
				cst.setString(2, "test");
				cst.execute();
				throw new LogicException(cst.getString(1));
			}

			// i is 23 here, the out parameter holding the generated measurand id. The argument VO
			// itself is updated and returned, so a caller that keeps its own reference also sees
			// the new id. updateOrCreateCalculatedMeasurand depends on that.
			hm.setMeasurandId(cst.getString(i));
			return hm;

		} catch (ApplicationException e) {
			// Exceptions that are ApplicationException subclasses pass through unchanged. Every
			// other exception, such as SQLException or NumberFormatException, is wrapped in
			// DAOException that names the meter database as source.
			throw e;
		} catch (Exception e) {
			throw new DAOException("Ett fel uppstod i databasen när en ny timmätt mätpunkt för anläggning skulle skapas.",
								   String.valueOf(errorcode), String.valueOf(errorseq), "Mätvärdesdatabasen", e);
		} finally {
            // Runs on every path, including the early validation throw, when cst is still null.
            closeSocket(cst, conn);
		}
	}

    /**
       Method loads an hourly measurand from the MeterDB database.
       Note! This method loads the latest version of the measurand (latest detail record).
    */
    public HourlyMeasurandVO loadHourlyMeasurand(String measurandId)
        throws DAOException, ConstraintException, DataNotFoundException {
            // local variables
            PreparedStatement stmt = null;
            // Returns the latest version of one H measurand. Measurand-level columns and the
            // newest detail row's columns are joined into one row, plus the earliest from_dt as
            // the begin date.
            ResultSet rs = null;
            // variables needed for database connection
            ConnectionFactory connFty = null;
            Connection conn = null;
            // The join keeps only the detail row whose from_dt equals the greatest from_dt for
            // this id. BEGIN_DATE comes from a correlated subselect taking the smallest from_dt.
            // The column order of this SELECT is the contract for the numbered reads below.
            try {
                // this SQL selects one hourly measurand with its data. The comments show from which SQL-table each data field is loaded
                String selectSql = 
                    /*m*/ "SELECT m.id_measurand, " +
                    /*m*/ 	"m.id_facility, " +
                    /*m*/ 	"m.id_net_area, " +
                    /*m*/ 	"m.id_utility, " +
                    /*m*/ 	"m.utility_name, " +
                    /*m*/ 	"m.name, " +
                    /*m*/ 	"m.id_meter_time_frame, " +
                    /*m*/ 	"m.calculated, " +
                    /*m*/ 	"m.id_unit_internal,  " +
                    /*m*/ 		"to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, " +
                    /*m*/ 	"m.created_by,        " +
                    /*md*/ 	"to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, " +
                    /*md*/ 	"md.id_meas_method, " +
                    /*md*/ 	"md.id_meas_settlement, " +
                    /*md*/ 	"md.id_consmpt_patt, " +
                    /*md*/ 	"md.id_unit_external,        " +
                    /*md*/ 	"md.conv_id_in, " +
                    /*md*/ 	"md.conv_id_out, " +
                    /*md*/ 	"md.sign_conv_in, " +
                    /*md*/ 	"md.sign_conv_out, " +
                    /*md*/ 	"md.min_value, " +
                    /*md*/ 	"md.max_value, " +
                    /*md*/ 	"md.meter_const, " +
                    /*md*/ 	"md.no_of_digits, " +
                    /*sub select*/ "  (select to_char(min(from_dt),'YYYY-MM-DD') " +
                    /***/ 		"from matvadm.measurand_detail_vw md2 where md2.id_measurand = m.id_measurand) " +
                    /***/ 	" BEGIN_DATE," +
                    /*m*/ 	"m.formula_limit, " +
                    /*m*/ 	"m.id_formula_rule " +
                    " FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m  " +
                    " where m.id_measurand = ? " + //1
                    " and m.id_measurand = md.id_measurand " +
                    " and md.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where id_measurand = m.id_measurand) " +
                    " and m.id_measurand_type = 'H' ";

                // Get a connection to the data source
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("MeterDB");
                // measurandId is parsed to int for the bind. A null or non-numeric id makes
                // Integer.parseInt throw NumberFormatException, which neither catch below handles,
                // so it reaches the caller as is.
                stmt = conn.prepareStatement(selectSql);

                // set the measurand id value
                stmt.setInt(1, Integer.parseInt(measurandId));
                // Then search for the measurand
                rs = stmt.executeQuery();

                int i;
                String tmpstr;
                // Only the first row is read. If two detail rows share the greatest from_dt, the
                // join yields two rows and the second is ignored.
                if (rs.next()) {
                        // The counter starts at 0 and each read uses ++i, so the 27 reads cover
                        // columns 1 to 27 in SELECT order. Adding a column to the SELECT needs a
                        // read in the same position.
                        i = 0;
                        HourlyMeasurandVO hrMeasurandVO = new HourlyMeasurandVO();
                        // first init the hrMeasurandVO from the rs data fetched from database. We just go on from a 0 counter and add each time one
                        // more to fetch the next column from the ResultSet
                        tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandId(rs.wasNull()?"":tmpstr);// m.id_measurand
                        tmpstr = rs.getString(++i); hrMeasurandVO.setInstallationId(rs.wasNull()?"":tmpstr);// m. id_facility
                        tmpstr = rs.getString(++i); hrMeasurandVO.setNetwork(rs.wasNull()?"":tmpstr);// m. id_net_area
                        tmpstr = rs.getString(++i); hrMeasurandVO.setIdUtility(rs.wasNull()?"":tmpstr);// m. id_utility
                        tmpstr = rs.getString(++i); hrMeasurandVO.setUtilityName(rs.wasNull()?"":tmpstr);// m. utility_name
                        tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandName(rs.wasNull()?"":tmpstr);// m.name
                        tmpstr = rs.getString(++i); hrMeasurandVO.setIdMeterTimeFrame(rs.wasNull()?"":tmpstr);// m.id_meter_time_frame
                        tmpstr = rs.getString(++i); hrMeasurandVO.setCalculated(rs.wasNull()?"":tmpstr);// m.calculated
                        tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitInternal(rs.wasNull()?"":tmpstr);// m.id_unit_internal
                        tmpstr = rs.getString(++i); hrMeasurandVO.setStopDate(rs.wasNull()?"":tmpstr);// m.stop_dt
                        tmpstr = rs.getString(++i); hrMeasurandVO.setCreatedBy(rs.wasNull()?"":tmpstr);// m.created_by
                        // FromDate is the start of the latest version, while BeginDate further
                        // down is the start of the earliest. For a measurand with a single detail
                        // row both hold the same date.
                        tmpstr = rs.getString(++i); hrMeasurandVO.setFromDate(rs.wasNull()?"":tmpstr);// md.from_dt
                        tmpstr = rs.getString(++i); hrMeasurandVO.setMeasureMethod(rs.wasNull()?"":tmpstr);// md.id_meas_method
                        // The settlement column is stored in the VO's calculation method field.
                        // searchHourlyMeasurands filters id_meas_settlement from that same field.
                        tmpstr = rs.getString(++i); hrMeasurandVO.setCalculationMethod(rs.wasNull()?"":tmpstr);// md.id_meas_settlement
                        tmpstr = rs.getString(++i); hrMeasurandVO.setConsmptPatt(rs.wasNull()?"":tmpstr);// md.id_consmpt_patt
                        tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitExternal(rs.wasNull()?"":tmpstr);// md.id_unit_external
                        tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdIn(rs.wasNull()?"":tmpstr);// md.conv_id_in
                        tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdOut(rs.wasNull()?"":tmpstr);// md.conv_id_out
                        tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvIn(rs.wasNull()?"":tmpstr);// md.sign_conv_in
                        tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvOut(rs.wasNull()?"":tmpstr);// md.sing_conv_out
                        tmpstr = rs.getString(++i); hrMeasurandVO.setMinValue(rs.wasNull()?"":tmpstr);// md.min_value
                        tmpstr = rs.getString(++i); hrMeasurandVO.setMaxValue(rs.wasNull()?"":tmpstr);// md.max_value
                        tmpstr = rs.getString(++i); hrMeasurandVO.setConstant(rs.wasNull()?"":tmpstr);// md.meter_const
                        // no_of_digits lands in the capacity field. createHourlyMeasurand and
                        // saveHourlyMeasurand bind that field as an integer, or NULL when empty.
                        tmpstr = rs.getString(++i); hrMeasurandVO.setCapacity(rs.wasNull()?"":tmpstr);// md.no_of_digits
                        tmpstr = rs.getString(++i); hrMeasurandVO.setBeginDate(rs.wasNull()?"":tmpstr);// min(md.from_dt)
                        tmpstr = rs.getString(++i); hrMeasurandVO.setLimitationValue(rs.wasNull()?"":tmpstr);// m.formula_limit
                        tmpstr = rs.getString(++i); hrMeasurandVO.setLimitationRule(rs.wasNull()?"":tmpstr);// m.id_formula_rule

                        return hrMeasurandVO;
                } else {
                    // Thrown when no row matched. That covers an unknown id, a measurand of
                    // another type, and a measurand without any detail row, since the join needs
                    // one.
                    throw new DataNotFoundException("Timmätta mätpunkten med id " + measurandId + " " +
                                                    "finns inte i mätvärdesdatabasen.");
                }
            } catch (SQLException sqlEx) {
                throw new DAOException("Ett databasfel uppstod när datan för timmätta mätpunkten med id " + 
                                       measurandId + "skulle hämtas från databasen.",
                                       sqlEx.getMessage(), getClass().getName() + ".loadHourlyMeasurand()",                                       "Mätvärdesdatabasen",
                                       sqlEx);
            } catch (ConnectionFactoryException e) {
                // A failure to obtain a connection is wrapped without extra text.
                throw new DAOException(e);
            } finally {
                // Result set, statement and connection are released in that order on every path,
                // including the return from inside the if.
                closeSocket(rs, stmt, conn);
            }
    } // END loadHourlyMeasurand()

	/**
	 * Returns the consumption from the annual_cons_vw row with the latest from_dt for the
	 * measurand, as text. It returns "0" when there is no row or the value is NULL. Example: two
	 * rows where the later from_dt holds 1500 give "1500".
	 */
	public String getLatestAnnualConsumption(String measurandId)
    throws DAOException, ConstraintException, DataNotFoundException {
        // local variables
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // variables needed for database connection
        ConnectionFactory connFty = null;
        Connection conn = null;
        // The default makes the method never return null; callers get "0" for a measurand without
        // annual consumption.
        String annualConsumption = "0";

        try {
            // this SQL selects the latest annual consumption of one hourly measurand
            String selectSql =
                "select m.CONSUMPTION " +
                "from matvadm.ANNUAL_CONS_VW m " +
                "where m.ID_MEASURAND = ? " +
                "and m.FROM_DT = (select max(from_dt) from matvadm.ANNUAL_CONS_VW where id_measurand = m.id_measurand) ";


			// Get a connection to the data source
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			stmt = conn.prepareStatement(selectSql);
			// set the measurand id value
			stmt.setInt(1, Integer.parseInt(measurandId));

			// Then search for the consumption
			rs = stmt.executeQuery();
			
			if (rs.next()) 
			{
				// The same column is read twice: the first read decides between the value and the
				// "0" fallback.
				annualConsumption = rs.getString(1) != null ? rs.getString(1) : "0";				
			}
			return annualConsumption;
			
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för timmätta mätpunkten med id " + 
                                   measurandId + "skulle hämtas från databasen.",
                                   sqlEx.getMessage(), getClass().getName() + ".loadHourlyMeasurand()",                                       "Mätvärdesdatabasen",
                                   sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    } // END getLatestAnnualConsumption()
    
    
    /**
	* Saves changes of an hourly measurand to the database.
	*/
    public void saveHourlyMeasurand(HourlyMeasurandVO hrm) throws ApplicationException, ConstraintException {
        // Validation and error handling mirror createHourlyMeasurand. The differences lie in the
        // parameter list of Update_F and in how min, max and the id are bound.
        CallableStatement cst = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        int i;
        int result = 0;
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();

        try{
            // Get the connection to the meter DB
            connFty = ConnectionFactory.getFactory();
            // The from date is required and checked as in createHourlyMeasurand, after the
            // connection is obtained.
            conn = connFty.getConnection("MeterDB");
            // Check fromdate
			if (hrm.getFromDate() != null && !hrm.getFromDate().equals("")) {
				try {
					KSSUtil.formatStringToDate(hrm.getFromDate());
				} catch (ParameterException pe) {
					error.add("Startdatumet för mätpunkten är inte ett giltigt datum (" + hrm.getFromDate() + ").");
				}
			} else error.add("Startdatumet ej angivet för timmätt mätpunkt!");
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

            // Update_F placeholders: index 1 is the returned status and indices 2 to 22 are
            // inputs. Unlike Insert_F there is no out id and no calculated flag, and the measurand
            // id comes first.
            String createSqlStr = "{ ? = call matvadm.measurand_pkg.Update_F(?,?,?,?,?,?,to_date(?,'YYYY-MM-DD'),?,?,?,?,?,?,?,?,null,null,?,?,?,?,?,?,'N')}";
            i = 0;
            cst = conn.prepareCall(createSqlStr);
            cst.registerOutParameter(++i, Types.INTEGER);
            // The id is bound as an int. An empty or non-numeric id throws NumberFormatException,
            // which the generic catch wraps in DAOException.
            cst.setInt(   ++i,Integer.parseInt(hrm.getMeasurandId()));
            cst.setString(++i,hrm.getInstallationId());
            cst.setString(++i,hrm.getNetwork());
            cst.setString(++i,hrm.getIdUtility());
            cst.setString(++i,hrm.getMeasurandName());
            cst.setString(++i,hrm.getIdUnitInternal());
            cst.setString(++i,hrm.getFromDate());
            cst.setString(++i,hrm.getMeasureMethod());  //measuring method
            cst.setString(++i,"0");                      //measuring adjustment
            cst.setString(++i,hrm.getConsmptPatt());
            cst.setString(++i,hrm.getIdUnitExternal());
            cst.setString(++i,hrm.getConvIdIn());
            cst.setString(++i,hrm.getConvIdOut());
            cst.setString(++i,hrm.getSignConvIn().equalsIgnoreCase("N") ? "N" : "Y");
            cst.setString(++i,hrm.getSignConvOut().equalsIgnoreCase("Y") ? "Y" : "N");
            // Min and max are parsed here, with empty meaning NULL. A decimal such as 1.5 fails
            // Integer.parseInt, so the save ends in DAOException.
            if (hrm.getMinValue().equals(""))
                cst.setNull(++i,Types.INTEGER);
            else
                cst.setInt(++i,Integer.parseInt(hrm.getMinValue()));
            if (hrm.getMaxValue().equals(""))
                cst.setNull(++i,Types.INTEGER);
            else
                cst.setInt(++i,Integer.parseInt(hrm.getMaxValue()));
            cst.setString(++i,getUser());
            cst.setString(++i,"101");				//hard coded constant for DYN_STOP_INST
            cst.setInt(   ++i, 1);					//hard coded constant for OK_IF_INST_STOPPED
            // Capacity follows the same empty-means-NULL rule as in createHourlyMeasurand.
            if (hrm.getCapacity().equals(""))
                cst.setNull(++i,Types.INTEGER);
            else
                cst.setInt(++i,Integer.parseInt(hrm.getCapacity()));
            cst.execute();
            result = cst.getInt(1);
            // A non-zero status is turned into a LogicException carrying the GetMsg_F text,
            // exactly as in createHourlyMeasurand.
            if (result != 0)
            {
                cst.close();
                cst = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cst.registerOutParameter(1,Types.VARCHAR);
                cst.setString(2, "test");
                cst.execute();
                throw new LogicException(cst.getString(1));
            }
        } catch (ApplicationException e) {
            // ApplicationException subclasses pass through unchanged; any other exception is
            // wrapped below.
            throw e;
        } catch (Exception e) {
            throw new DAOException("Ett fel uppstod i databasen när en ny timmätt mätpunkt för anlägning skulle skapas.",
								   String.valueOf(errorcode), String.valueOf(errorseq),
								   "Mätvärdesdatabasen", e);
        } finally {
            closeSocket(cst, conn);
		}
    } // END saveHourlyMeasurand()

    /**
       Method to get the detail records (versions) of an hourly measurand with a certain measurandId.

       The returned HourlyMeasurandVO-collection is sorted in DESC-order on begin date.
    */
    public Collection getHourlyMeasurandDetailHistory(String measurandId)
            throws DAOException, DataNotFoundException
	{
		
        // local variables
        PreparedStatement stmt = null;
        // Lists every version of one H measurand, newest first, each version as its own VO.
        ResultSet rs = null;
		// variables needed for database connection
        ConnectionFactory connFty = null;
        Connection conn = null;

		// variables
		ArrayList detailHistoryList = null;

        // The SELECT has no filter on from_dt, so every detail row of the measurand comes back,
        // newest first. There is no BEGIN_DATE or formula column. Each row repeats the same
        // measurand-level fields.
        try {
            // this SQL selects all detail records of one hourly measurand. The comments show from which SQL-table each data field is loaded
            String selectSql = 
            /*m1*/ "SELECT m.id_measurand, " +
            /*m1*/ 	"m.id_facility, " +
            /*m1*/ 	"m.id_net_area, " +
            /*m1*/ 	"m.id_utility, " +
            /*m1*/ 	"m.utility_name, " +
            /*m1*/ 	"m.name, " +
            /*m1*/ 	"m.id_meter_time_frame, " +
            /*m1*/ 	"m.calculated, " +
            /*m1*/ 	"m.id_unit_internal,  " +
            /*m1*/ 		"to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, " +
            /*m1*/ 	"m.created_by,        " +
            /*m2*/ 	"to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, " +
            /*m2*/ 	"md.id_meas_method, " +
            /*m2*/ 	"md.id_meas_settlement, " +
            /*m2*/ 	"md.id_consmpt_patt, " +
            /*m2*/ 	"md.id_unit_external,        " +
            /*m2*/ 	"md.conv_id_in, " +
            /*m2*/ 	"md.conv_id_out, " +
            /*m2*/ 	"md.sign_conv_in, " +
            /*m2*/ 	"md.sign_conv_out, " +
            /*m2*/ 	"md.min_value, " +
            /*m2*/ 	"md.max_value, " +
            /*m2*/ 	"md.meter_const, " +
            /*m2*/ 	"md.no_of_digits " +
            " FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m  " +
            " where m.id_measurand = ? " + // 1
            " and m.id_measurand = md.id_measurand " +
            " and m.id_measurand_type = 'H' " +
            " order by md.from_dt desc";


			// Get a connection to the data source
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			stmt = conn.prepareStatement(selectSql);
			// set the measurand id value
			stmt.setInt(1, Integer.parseInt(measurandId));

			// Then search for measurands
			rs = stmt.executeQuery();
			
			// isBeforeFirst is false when the result has no rows. An unknown id or a non-H
			// measurand therefore yields an empty list, not DataNotFoundException, despite the
			// throws clause.
			if (!rs.isBeforeFirst()) 
			{
				return new ArrayList(0);
			}

			// The capacity of 5 is only a sizing hint; the list grows with the rows.
			detailHistoryList = new ArrayList(5);
			while (rs.next()) 
			{
				int i = 0;
				HourlyMeasurandVO hrMeasurandVO = new HourlyMeasurandVO();
				// first init the hrMeasurandVO from the rs data fetched from database. We just go on from a 0 counter and add each time one
				// more to fetch the next column from the ResultSet
				String tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandId(rs.wasNull()?"":tmpstr);// m.id_measurand
				tmpstr = rs.getString(++i); hrMeasurandVO.setInstallationId(rs.wasNull()?"":tmpstr);// m. id_facility
				tmpstr = rs.getString(++i); hrMeasurandVO.setNetwork(rs.wasNull()?"":tmpstr);// m. id_net_area
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUtility(rs.wasNull()?"":tmpstr);// m. id_utility
				tmpstr = rs.getString(++i); hrMeasurandVO.setUtilityName(rs.wasNull()?"":tmpstr);// m. utility_name
				tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandName(rs.wasNull()?"":tmpstr);// m.name
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdMeterTimeFrame(rs.wasNull()?"":tmpstr);// m.id_meter_time_frame
				tmpstr = rs.getString(++i); hrMeasurandVO.setCalculated(rs.wasNull()?"":tmpstr);// m.calculated
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitInternal(rs.wasNull()?"":tmpstr);// m.id_unit_internal
				tmpstr = rs.getString(++i); hrMeasurandVO.setStopDate(rs.wasNull()?"":tmpstr);// m.stop_dt
				tmpstr = rs.getString(++i); hrMeasurandVO.setCreatedBy(rs.wasNull()?"":tmpstr);// m.created_by
				tmpstr = rs.getString(++i); hrMeasurandVO.setFromDate(rs.wasNull()?"":tmpstr);// md.from_dt
				tmpstr = rs.getString(++i); hrMeasurandVO.setMeasureMethod(rs.wasNull()?"":tmpstr);// md.id_meas_method
				tmpstr = rs.getString(++i); hrMeasurandVO.setCalculationMethod(rs.wasNull()?"":tmpstr);// md.id_meas_settlement
				tmpstr = rs.getString(++i); hrMeasurandVO.setConsmptPatt(rs.wasNull()?"":tmpstr);// md.id_consmpt_patt
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitExternal(rs.wasNull()?"":tmpstr);// md.id_unit_external
				tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdIn(rs.wasNull()?"":tmpstr);// md.conv_id_in
				tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdOut(rs.wasNull()?"":tmpstr);// md.conv_id_out
				tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvIn(rs.wasNull()?"":tmpstr);// md.sign_conv_in
				tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvOut(rs.wasNull()?"":tmpstr);// md.sing_conv_out
				tmpstr = rs.getString(++i); hrMeasurandVO.setMinValue(rs.wasNull()?"":tmpstr);// md.min_value
				tmpstr = rs.getString(++i); hrMeasurandVO.setMaxValue(rs.wasNull()?"":tmpstr);// md.max_value
				tmpstr = rs.getString(++i); hrMeasurandVO.setConstant(rs.wasNull()?"":tmpstr);// md.meter_const
				tmpstr = rs.getString(++i); hrMeasurandVO.setCapacity(rs.wasNull()?"":tmpstr);// md.no_of_digits

				detailHistoryList.add(hrMeasurandVO);
			}
			
			return detailHistoryList;

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när datan för versioner för timmätta mätpunkten med id " + 
                                   measurandId + "skulle hämtas från databasen.",
                                   sqlEx.getMessage(), getClass().getName() + ".getHourlyMeasurandDetailHistory()",                                       "Mätvärdesdatabasen",
                                   sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    } // END getHourlyMeasurandDetailHistory()

	/**
	 * Returns all hourly measurands (latest detail record) that belong to the specified installation.
	 * @param	installationId	The installation id (required)
	 * @param	networkId		The network (optional)
	 * @exception DAOException Database access fails.
	 * @return	Returns zero or more HourlyMeasurandVO objects in an ArrayList.
	 */
	public Collection getHourlyMeasurandsForInstallation(String installationId, String networkId)
        throws DAOException
	{
		
		// local variables
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// variables needed for database connection
		ConnectionFactory connFty = null;
		Connection conn = null;

		// variables
		ArrayList detailHistoryList = null;

		// Builds the SQL from the given ids and returns the latest version of each H measurand at
		// the installation. When a network is given, only measurands in that net area are
		// returned.
		try {
			// get a connection to the database
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			// fields collects bind values in the order their conditions are appended, so
			// addAllValuesToSql can bind them by position once the statement is prepared.
			Vector fields = new Vector();
			// The query ends with where 1=1 so each condition can be appended with a leading and.
			StringBuffer selectSql = new StringBuffer("SELECT m.id_measurand, " +
								"m.id_facility, " +
								"m.id_net_area, " +
								"m.id_utility, " +
								"m.utility_name, " +
								"m.name, " +
								"m.id_meter_time_frame, " +
								"m.calculated, " +
								"m.id_unit_internal,  " +
								"to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, " +
								"m.created_by,        " +
								"to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, " +
								"md.id_meas_method, " +
								"md.id_meas_settlement, " +
								"md.id_consmpt_patt, " +
								"md.id_unit_external,        " +
								"md.conv_id_in, " +
								"md.conv_id_out, " +
								"md.sign_conv_in, " +
								"md.sign_conv_out, " +
								"md.min_value, " +
								"md.max_value, " +
								"md.meter_const, " +
								"md.no_of_digits " +
								",   (select to_char(min(from_dt),'YYYY-MM-DD') from matvadm.measurand_detail_vw md2 where md2.id_measurand = m.id_measurand)" +
								" BEGIN_DATE " +
								"FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m where 1=1");

			// The code treats a return value below 1 from addStringFieldToSql as the installation
			// id not having been added, which is how a missing id is detected.
			int requiredField = 0;
			// add required field installationId (id_facility)
			requiredField = addStringFieldToSql(selectSql, fields, " and m.id_facility = ? ", installationId);
			// This ParameterException is caught by the generic catch below, so callers receive it
			// wrapped in DAOException, the only exception the method declares.
			if (requiredField < 1)
				throw new ParameterException("Anläggningsid måste anges för att söka efter timmättpunkter för en anläggning.");

			// add optional field networkId (id_net_area)
			addStringFieldToSql(selectSql, fields, " and m.id_net_area = ? ", networkId);
			// The join and the latest-version filter are appended after the criteria. The network
			// condition before them is optional and its return value is not checked.
			selectSql.append(" and m.id_measurand = md.id_measurand and md.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where id_measurand = m.id_measurand) ");
			selectSql.append(" and m.id_measurand_type = 'H'  ");
			// Results are ordered by conv_id_in ascending, then id_utility descending.
			selectSql.append("order by md.conv_id_in asc, id_utility desc ");

			stmt = conn.prepareStatement(selectSql.toString());
			addAllValuesToSql(stmt, fields);

			// Then search for measurands
			rs = stmt.executeQuery();
			// No matching rows give an empty list.
			if (!rs.isBeforeFirst())   {
				return new ArrayList(0);
			}

			detailHistoryList = new ArrayList(5);
			while (rs.next()) 
			{
				int i = 0;
				HourlyMeasurandVO hrMeasurandVO = new HourlyMeasurandVO();
				// first init the hrMeasurandVO from the rs data fetched from database. We just go on from a 0 counter and add each time one
				// more to fetch the next column from the ResultSet
				String tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandId(rs.wasNull()?"":tmpstr);// m.id_measurand
				tmpstr = rs.getString(++i); hrMeasurandVO.setInstallationId(rs.wasNull()?"":tmpstr);// m. id_facility
				tmpstr = rs.getString(++i); hrMeasurandVO.setNetwork(rs.wasNull()?"":tmpstr);// m. id_net_area
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUtility(rs.wasNull()?"":tmpstr);// m. id_utility
				tmpstr = rs.getString(++i); hrMeasurandVO.setUtilityName(rs.wasNull()?"":tmpstr);// m. utility_name
				tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandName(rs.wasNull()?"":tmpstr);// m.name
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdMeterTimeFrame(rs.wasNull()?"":tmpstr);// m.id_meter_time_frame
				tmpstr = rs.getString(++i); hrMeasurandVO.setCalculated(rs.wasNull()?"":tmpstr);// m.calculated
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitInternal(rs.wasNull()?"":tmpstr);// m.id_unit_internal
				tmpstr = rs.getString(++i); hrMeasurandVO.setStopDate(rs.wasNull()?"":tmpstr);// m.stop_dt
				tmpstr = rs.getString(++i); hrMeasurandVO.setCreatedBy(rs.wasNull()?"":tmpstr);// m.created_by
				tmpstr = rs.getString(++i); hrMeasurandVO.setFromDate(rs.wasNull()?"":tmpstr);// md.from_dt
				tmpstr = rs.getString(++i); hrMeasurandVO.setMeasureMethod(rs.wasNull()?"":tmpstr);// md.id_meas_method
				tmpstr = rs.getString(++i); hrMeasurandVO.setCalculationMethod(rs.wasNull()?"":tmpstr);// md.id_meas_settlement
				tmpstr = rs.getString(++i); hrMeasurandVO.setConsmptPatt(rs.wasNull()?"":tmpstr);// md.id_consmpt_patt
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitExternal(rs.wasNull()?"":tmpstr);// md.id_unit_external
				tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdIn(rs.wasNull()?"":tmpstr);// md.conv_id_in
				tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdOut(rs.wasNull()?"":tmpstr);// md.conv_id_out
				tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvIn(rs.wasNull()?"":tmpstr);// md.sign_conv_in
				tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvOut(rs.wasNull()?"":tmpstr);// md.sing_conv_out
				tmpstr = rs.getString(++i); hrMeasurandVO.setMinValue(rs.wasNull()?"":tmpstr);// md.min_value
				tmpstr = rs.getString(++i); hrMeasurandVO.setMaxValue(rs.wasNull()?"":tmpstr);// md.max_value
				tmpstr = rs.getString(++i); hrMeasurandVO.setConstant(rs.wasNull()?"":tmpstr);// md.meter_const
				tmpstr = rs.getString(++i); hrMeasurandVO.setCapacity(rs.wasNull()?"":tmpstr);// md.no_of_digits
				// 25 columns are read, including BEGIN_DATE. The formula columns that
				// loadHourlyMeasurand reads are not selected here.
				tmpstr = rs.getString(++i); hrMeasurandVO.setBeginDate(rs.wasNull()?"":tmpstr);// min(md.from_dt)

				detailHistoryList.add(hrMeasurandVO);
			}
			return detailHistoryList;

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när de timmätta mätpunkterna kopplade till anläggning " + 
                                   installationId + " (" + networkId + ")" +
                                   " skulle hämtas från databasen.",
                                   sqlEx.getMessage(), getClass().getName() + ".getHourlyMeasurandsForInstallation()",                                       "Mätvärdesdatabasen",
                                   sqlEx);
		} catch (Exception e) {
            // Any other failure, including the ParameterException for a missing installation id,
            // is wrapped with its message copied into the DAOException.
            throw new DAOException("Ett fel uppstod när de timmätta mätpunkterna kopplade till anläggning " + 
                                   installationId + " (" + networkId + ")" +
                                   " skulle hämtas från databasen.",
                                   e.getMessage(), getClass().getName() + ".getHourlyMeasurandsForInstallation()",                                       "Mätvärdesdatabasen",
                                   e);
		} finally {
            closeSocket(rs, stmt, conn);
		}
	}

    /**
	   Method to stop and 'end' (End-date) an hourly measurand.
    */
	public void stopHourlyMeasurand(String measurandId, String endDate)
		throws ParameterException, LogicException, DAOException
	{
		// first check the incoming data
		Vector errVector = new Vector(2);

		// Both inputs are checked before any connection is opened, and both messages can be
		// reported at once; Vector(2) fits that maximum.
		if ((measurandId == null) || measurandId.equals(""))
			errVector.add("Ingen mätpunkt angavs när timmätt mätpunkt skulle avslutas!");
		if (endDate != null && !endDate.equals("")) {
			try {
				// Only a date that fails to parse is rejected here. The original string is passed
				// on, and to_date in the call reads it with the YYYY-MM-DD mask.
				KSSUtil.formatStringToDate(endDate);
			} catch (ParameterException pe) {
					errVector.add("Avslutningsdatumet för mätpunkten är inte ett giltigt datum (" + endDate + ").");
			}
		} else errVector.add("Avslutningsdatum ej angivet för när timmätt mätpunkt skall avslutas!");

		if (!errVector.isEmpty())
			throw new ParameterException(errVector);

        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

		// Stop_Hour_Meter_F receives the id, the end date and the user, and returns a status in
		// index 1.
		String procCall = "{ ? = call matvadm.measurand_pkg.Stop_Hour_Meter_F(?,to_date(?,'YYYY-MM-DD'),?)}";
        try
		{
			// Get the connection to the meter db
			connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
			cstmt = conn.prepareCall(procCall);
			cstmt.registerOutParameter(1, Types.INTEGER);
			// A non-numeric id throws NumberFormatException, which none of the catches below
			// handle.
			cstmt.setInt(2, Integer.parseInt(measurandId));
			cstmt.setString(3, endDate);
			cstmt.setString(4, getUser());
			cstmt.execute();

			// Get the return status
            int result = cstmt.getInt(1);
            // If the return value is not zero we have an error.
            if (result != 0)
            {
				// Get the internal db procedure call for getting the error message
				cstmt.close();
                // On failure the message text is read first and the message number second. Both
                // come from Output_Pkg functions on the same connection, after the failing call.
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1,Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();				
				String errorMsg = cstmt.getString(1);

				// load output message number; message number 1146 is not treated as an error
				cstmt.close();
				cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsgNum_F}");
                cstmt.registerOutParameter(1,Types.INTEGER);
                cstmt.execute();
				int outputNum = cstmt.getInt(1);
				// A non-zero status whose message number is 1146 is not treated as a failure: the
				// method returns normally, as after a successful stop. Any other number raises
				// LogicException with the fetched text.
				if (outputNum != 1146) {
					throw new LogicException("Logiskt fel vid avslut av timmätt mätpunkt: " + errorMsg);
				}
            }
        } catch (LogicException le) {
			// LogicException is caught and rethrown ahead of the SQLException branch, so it
			// reaches the caller unwrapped.
			throw le;			
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när databasanrop för att avsluta en timmätt mätpunkt utfördes.",
                                   sqlEx.getMessage(), getClass().getName() + ".stopHourMeasurand()",                                       "Mätvärdesdatabasen",
                                   sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            // The statement last assigned, whether the stop call or a message call, is the one
            // released.
            closeSocket(cstmt, conn);
		}
	}
   
   	/**
   	 * Reactivates a stopped hourly measurand through Start_Stopped_Meter_F. Unlike
   	 * stopHourlyMeasurand, every non-zero status ends in LogicException, whatever the message
   	 * number.
   	 */
   	public void restartHourlyMeasurand(String measurandId)
		throws LogicException, DAOException, ParameterException 
	{
		// first check the incoming data
		Vector errVector = new Vector(2);

		// Only the id is required. A null or empty id is rejected before any connection is opened.
		if ((measurandId == null) || measurandId.equals(""))
			errVector.add("Ingen mätpunkt angavs när timmätt mätpunkt skulle återaktiveras!");

		if (!errVector.isEmpty())
			throw new ParameterException(errVector);

        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

		String procCall = "{ ? = call matvadm.measurand_pkg.Start_Stopped_Meter_F(?)}";
        try
		{
			// Get the connection to the meter db
			connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
			cstmt = conn.prepareCall(procCall);
			cstmt.registerOutParameter(1, Types.INTEGER);
			// A non-numeric id throws NumberFormatException, which the catches below do not
			// handle.
			cstmt.setInt(2, Integer.parseInt(measurandId));
			cstmt.execute();

			// Get the return status
            int result = cstmt.getInt(1);
            // If the return value is not zero we have an error.
            if (result != 0)
            {
				// Get the internal db procedure call for getting the error message
				cstmt.close();
                cstmt = conn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1,Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();				
				String errorMsg = cstmt.getString(1);
				// The GetMsg_F text is appended to a fixed prefix so the caller sees which
				// operation failed.
				throw new LogicException("Logiskt fel vid återaktivering av timmätt mätpunkt: " + errorMsg);
            }
        } catch (LogicException le) {
			throw le;			
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när databasanrop för att återaktivera en timmätt mätpunkt utfördes.",
                                   sqlEx.getMessage(), getClass().getName() + ".restartHourlyMeasurand()",                                       "Mätvärdesdatabasen",
                                   sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, conn);
		}
   	} // END restartHourlyMeasurand

	/**
	 * Updates or creates a new 'calculated' hourly measurand depending of the
	 * provided data.
	 * If a measurandId is provided the method will try to update the specified
	 * measurand.
	 * If only a installationId is provided the method will create a new calculated
	 * measurand of the type 'H'.
	 * <br><br>
	 * @param measurandVO VO containing the data that are to be used to update
	 * or create a measurand.
	 */
	public void updateOrCreateCalculatedMeasurand(HourlyMeasurandVO measurandVO)
		throws ApplicationException, ConstraintException, LogicException
	{
		// an installation id is required
		if (measurandVO.getInstallationId().equalsIgnoreCase("")) {
			// An empty installation id is rejected here. A null one throws NullPointerException on
			// the check above.
			Vector missingNameErr = new Vector(1);
			missingNameErr.add("Ingen mätpunktsbeteckning/anläggningsid angiven.");
			throw new ParameterException(missingNameErr);
		}

		// An empty measurand id selects the create branch. Any other value is taken as an existing
		// id and loaded from the database.
		if (measurandVO.getMeasurandId().equalsIgnoreCase("")) {
			// Defaults for a new calculated measurand: flag Y, the installation id as name, method
			// Z02, settlement 0, constant 1 and an empty capacity, which createHourlyMeasurand
			// binds as NULL. Settlement and constant stay on the VO only, because
			// createHourlyMeasurand does not bind them.
			measurandVO.setCalculated("Y");
			// Use installationId as measurand name
			measurandVO.setMeasurandName(measurandVO.getInstallationId());
			measurandVO.setMeasureMethod("Z02");
			measurandVO.setCalculationMethod("0");
			measurandVO.setConstant("1");
			// Capacity must be a empty string
			measurandVO.setCapacity("");			
			// Create a new measurand
			createHourlyMeasurand(measurandVO);

			// Create the export measurand if the convIdOut is set
			if (!measurandVO.getConvIdOut().equalsIgnoreCase("")) {
				// createHourlyMeasurand has already written the generated id into this same VO,
				// which is why getMeasurandId below returns the new id. The export record is
				// created only after the measurand exists. It is created by a MeasurandDAO from
				// SimpleContainer that carries this DAO's user.
				MeasurandDAO measDao = SimpleContainer.getObject(MeasurandDAO.class);
				measDao.setUser(getUser());
				ExportMeasurandVO exportData = new ExportMeasurandVO();
				// The export record takes the new measurand's id and from date as its start date,
				// together with the fixed values 0 and 1 for external system and export value
				// type.
				exportData.setMeasurandId(measurandVO.getMeasurandId());
				exportData.setStartDate(measurandVO.getFromDate());
				exportData.setIdExternalSystem("0");
				// Use hard coded data
				exportData.setIdExportValuetype("1");
				measDao.createExportMeasurand(exportData);
			}
		} else {
			// update measurand	
			try {
				// load the VO from the DB and update this VO with the updated data
				// from the incoming VO
				HourlyMeasurandVO storedMeasurand = loadHourlyMeasurand(measurandVO.getMeasurandId());
				// Only network, name, installation id and, when the internal unit changed, unit
				// and utility come from the incoming VO. All other fields keep the stored
				// latest-version values, so saveHourlyMeasurand writes them back as they were,
				// including that version's from date.
				storedMeasurand.setNetwork(measurandVO.getNetwork());
				// Use installationId as measurand name
				storedMeasurand.setMeasurandName(measurandVO.getInstallationId());
				storedMeasurand.setInstallationId(measurandVO.getInstallationId());
				// Update the utility data if needed
				if (!measurandVO.getIdUnitInternal().equalsIgnoreCase(storedMeasurand.getIdUnitInternal())) {
					storedMeasurand.setIdUnitInternal(measurandVO.getIdUnitInternal());
					// load the new id_utility
					MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
					measurandDAO.setUser(getUser());
					measurandDAO.setApplication(getApplication());
					// The value loadIdUtility returns for the new unit replaces the stored utility
					// id before the save.
					String changedUtility = measurandDAO.loadIdUtility(measurandVO.getIdUnitInternal());
					storedMeasurand.setIdUtility(changedUtility);
				}
				// save the updated measurand
				saveHourlyMeasurand(storedMeasurand);

			} catch (DataNotFoundException e) {
				// A measurand that cannot be loaded is reported as a LogicException naming the id,
				// not as DataNotFoundException.
				Vector err = new Vector(1);
				err.add("Det finns ingen mätpunkt med det id-numret (" + measurandVO.getMeasurandId() + ").");
				throw new LogicException(err);
			}
		}
	} // END updateOrCreateCalculatedMeasurand()


	/**
	 * Search hourly measurands for the first 1000 hits.
	 * 
	 * @param searchVO the search criteria
	 * @return the found measurands
	 */
	public ArrayList searchHourlyMeasurands(HourlyMeasurandVO searchVO)
		throws ApplicationException, ParameterException
	{
        // Searches the latest versions of H measurands on up to eight criteria and returns at most
        // 1000 VOs, ordered by conv_id_in.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        ConnectionFactory connFty = null;
        Connection conn = null;

		try
		{

			// Get a connection to the data source
			connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");

			StringBuffer buff;

			buff = new StringBuffer(600);
			buff.append("SELECT m.id_measurand, " +
						"m.id_facility, " +
						"m.id_net_area, " +
						"m.id_utility, " +
						"m.utility_name, " +
						"m.name, " +
						"m.id_meter_time_frame, " +
						"m.calculated, " +
						"m.id_unit_internal,  " +
						"to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, " +
						"m.created_by, to_char(m.created,'YYYY-MM-DD') created,        " +
						"to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, " +
						"md.id_meas_method, " +
						"md.id_meas_settlement, " +
						"md.id_consmpt_patt, " +
						"md.id_unit_external,        " +
						"md.conv_id_in, " +
						"md.conv_id_out, " +
						"md.sign_conv_in, " +
						"md.sign_conv_out, " +
						"md.min_value, " +
						"md.max_value, " +
						"md.meter_const, " +
						"md.no_of_digits " +
						",   (select to_char(min(from_dt),'YYYY-MM-DD') " +
						"   from matvadm.measurand_detail_vw md2 where md2.id_measurand = m.id_measurand)" +
						" BEGIN_DATE " +
						"FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m WHERE 1=1  ");

			// Bind values are collected in append order; Vector(12) is only a sizing hint.
			Vector fields = new Vector(12);			

			// Only the measurand id, installation id and measurand name add to this count.
			// Calculated flag, network, method, settlement and the fixed aggregation filter narrow
			// a search but cannot start one on their own.
			int requiredFieldsAdded = 0;
			// measurandId
			requiredFieldsAdded += addIntFieldToSql(buff, fields, "and m.id_measurand = ? ", searchVO.getMeasurandId());
			// is calculated
			addStringFieldToSql(buff, fields, "and m.calculated = ? ", searchVO.getCalculated());
			// installationId
			requiredFieldsAdded += addStringFieldToSql(buff, fields, "and m.id_facility = ? ", searchVO.getInstallationId());
			// networkId
			addStringFieldToSql(buff, fields, "and m.id_net_area = ? ", searchVO.getNetwork());
			// measuring method and measuring adjustment
			addStringFieldToSql(buff, fields, "and md.id_meas_method = ? ", searchVO.getMeasureMethod());
			// The settlement criterion reads the VO's calculation method field, matching how
			// loadHourlyMeasurand fills that field. The next condition always adds
			// is_aggr_facility = N, so aggregation installations are never returned.
			addStringFieldToSql(buff, fields, "and md.id_meas_settlement = ? ", searchVO.getCalculationMethod());
			// exclude aggregation installations
			addStringFieldToSql(buff, fields, "and m.is_aggr_facility = ? ", "N");
			// measurand name
			requiredFieldsAdded += addStringFieldToSql(buff, fields, "and m.name LIKE %?% ", searchVO.getMeasurandName());

			// not enough search criteria added
			if (requiredFieldsAdded < 1)
				throw new ParameterException(	"Sökkriterierna är för obegränsade och kan därför resultera i ett för stort resultat.");
			// finalize the string
			buff.append(" and md.FROM_DT = (select max(from_dt) from matvadm.measurand_detail_vw where id_measurand = m.id_measurand) ");
			// Type, join and latest-version conditions are appended after the count check, so they
			// cannot satisfy the required-criteria rule.
			buff.append(" and m.id_measurand_type = 'H'  ");
			// Results are ordered by conv_id_in ascending; the row cap below keeps the first 1000
			// rows in that order.
			buff.append(" and m.id_measurand = md.id_measurand order by md.conv_id_in asc ");

			pstmt = conn.prepareStatement(buff.toString());

			// Values are bound after the statement is prepared, in the same order their conditions
			// were appended.
			addAllValuesToSql(pstmt, fields);

			// Then search for measurands
			rs = pstmt.executeQuery();
			ArrayList foundMeasurands = new ArrayList(20);
			// The cap is enforced in Java. The loop reads the next row first, then compares
			// currPos before incrementing it. With 1500 matching rows, rows 1 to 1000 see currPos
			// 0 to 999 and are kept. Row 1001 sees 1000 and ends the loop, so at most 1000 VOs are
			// returned.
			int MAX_SIZE = 1000;
			int currPos = 0;
			// process the data
			while (rs.next() && currPos++ < MAX_SIZE) 
			{
				int i = 0;
				HourlyMeasurandVO hrMeasurandVO = new HourlyMeasurandVO();

				// now populate the vo from the results object (rs)
				String tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandId(rs.wasNull()?"":tmpstr);// m.id_measurand
				tmpstr = rs.getString(++i); hrMeasurandVO.setInstallationId(rs.wasNull()?"":tmpstr);// m. id_facility
				tmpstr = rs.getString(++i); hrMeasurandVO.setNetwork(rs.wasNull()?"":tmpstr);// m. id_net_area
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUtility(rs.wasNull()?"":tmpstr);// m. id_utility
				tmpstr = rs.getString(++i); hrMeasurandVO.setUtilityName(rs.wasNull()?"":tmpstr);// m. utility_name
				tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandName(rs.wasNull()?"":tmpstr);// m.name
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdMeterTimeFrame(rs.wasNull()?"":tmpstr);// m.id_meter_time_frame
				tmpstr = rs.getString(++i); hrMeasurandVO.setCalculated(rs.wasNull()?"":tmpstr);// m.calculated
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitInternal(rs.wasNull()?"":tmpstr);// m.id_unit_internal
				tmpstr = rs.getString(++i); hrMeasurandVO.setStopDate(rs.wasNull()?"":tmpstr);// m.stop_dt
				tmpstr = rs.getString(++i); hrMeasurandVO.setCreatedBy(rs.wasNull()?"":tmpstr);// m.created_by
				// This query also selects the created date as column 12, so every later column
				// sits one place further than in loadHourlyMeasurand. 26 columns are read in
				// total.
				tmpstr = rs.getString(++i); hrMeasurandVO.setCreated(rs.wasNull()?"":tmpstr);// m.created
				tmpstr = rs.getString(++i); hrMeasurandVO.setFromDate(rs.wasNull()?"":tmpstr);// md.from_dt
				tmpstr = rs.getString(++i); hrMeasurandVO.setMeasureMethod(rs.wasNull()?"":tmpstr);// md.id_meas_method
				tmpstr = rs.getString(++i); hrMeasurandVO.setCalculationMethod(rs.wasNull()?"":tmpstr);// md.id_meas_settlement
				tmpstr = rs.getString(++i); hrMeasurandVO.setConsmptPatt(rs.wasNull()?"":tmpstr);// md.id_consmpt_patt
				tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitExternal(rs.wasNull()?"":tmpstr);// md.id_unit_external
				tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdIn(rs.wasNull()?"":tmpstr);// md.conv_id_in
				tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdOut(rs.wasNull()?"":tmpstr);// md.conv_id_out
				tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvIn(rs.wasNull()?"":tmpstr);// md.sign_conv_in
				tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvOut(rs.wasNull()?"":tmpstr);// md.sing_conv_out
				tmpstr = rs.getString(++i); hrMeasurandVO.setMinValue(rs.wasNull()?"":tmpstr);// md.min_value
				tmpstr = rs.getString(++i); hrMeasurandVO.setMaxValue(rs.wasNull()?"":tmpstr);// md.max_value
				tmpstr = rs.getString(++i); hrMeasurandVO.setConstant(rs.wasNull()?"":tmpstr);// md.meter_const
				tmpstr = rs.getString(++i); hrMeasurandVO.setCapacity(rs.wasNull()?"":tmpstr);// md.no_of_digits
				tmpstr = rs.getString(++i); hrMeasurandVO.setBeginDate(rs.wasNull()?"":tmpstr);// min(md.from_dt)
				foundMeasurands.add(hrMeasurandVO);
			} // while (rs.next())
			return foundMeasurands;
		} catch (SQLException sqlEx) {
			throw new DAOException(	"Ett databasfel uppstod när sökning efter mätpunkter utfördes mot mätvärdesdatabasen.",
									sqlEx.getMessage(),
									getClass().getName() + ".searchHourlyMeasurands()",
									"Mätvärdesdatabasen", sqlEx);
        } catch (ApplicationException ae) {
            // ApplicationException subclasses raised inside the try pass through unchanged; the
            // catch-all below wraps every other exception.
            throw ae;
        } catch (Exception e) {
			throw new DAOException(	"Ett databasfel uppstod när sökning efter mätpunkter utfördes mot mätvärdesdatabasen.",
									e.getMessage(),
									getClass().getName() + ".searchHourlyMeasurands()",
									"Mätvärdesdatabasen", e);
		} finally {
			closeSocket(rs, pstmt, conn);
 		}
	} // END searchHourlyMeasurands

    /**
       Method to fetch all measurandIds for Hourly measurands which will have a
       new annual consumption updated in the AnnualConsumption table. The query to get
	   the correct ids only selects measurands where the latest DetailRecord has a value
	   in the column CONV_ID_OUT.
    */
    public Collection getHourlyMeasurandIdsForAnnualConsumptionCalculation(String maxEndDate)
            throws DAOException, ParameterException {
        // local variables
        PreparedStatement pstmt = null;
        // Returns ids of H measurands whose version in force just before maxEndDate has a
        // conv_id_out and that have no annual consumption row dated exactly maxEndDate.
        ResultSet rs = null;
        // variables needed for database connection
        ConnectionFactory connFty = null;
        Connection meterConn = null;
        // collection to return
        Collection results = new ArrayList(100);

        try {
            // get a connection to the meter database
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");

			// sql statement used for locating measurands not having an
			// annual consumption for the given date
            String sql = " select distinct mv.id_measurand,md.conv_id_out " +
				 		 " from matvadm.measurand_vw mv, " +
				 		 "matvadm.measurand_detail_vw md " +
				 		 "where mv.ID_MEASURAND_TYPE = 'H' and  " +
						 "        md.id_measurand = mv.id_measurand and  " +
            		"    md.from_dt < to_date(?,'YYYY-MM-DD')  " +
            		"    and md.from_dt = (select max(from_dt) from matvadm.measurand_detail_vw where  " +
            		"   				   id_measurand = mv.id_measurand  " +
            		"						   and from_dt < to_date(?,'YYYY-MM-DD')) " +
            		"    and md.CONV_ID_OUT is not null " +
            		"and (select count(*) from matvadm.annual_cons_vw  " +
            		"     where id_measurand = mv.id_measurand " +
					" 	     and from_dt=to_date(?,'YYYY-MM-DD') )=0 ";

			// For each H measurand the query keeps the detail row with the greatest from_dt
			// strictly before maxEndDate and requires a conv_id_out on it. Measurands that already
			// have an annual_cons_vw row with from_dt equal to maxEndDate are excluded.
			pstmt = meterConn.prepareStatement(sql);
            // maxEndDate fills all three placeholders: the outer bound, the bound inside the max
            // subselect, and the existing-consumption check. It must be in YYYY-MM-DD form for
            // to_date.
            pstmt.setString(1, maxEndDate);
            pstmt.setString(2, maxEndDate);
            pstmt.setString(3, maxEndDate);

            rs = pstmt.executeQuery();
			while (rs.next()) {
				// Only the id in column 1 is collected. distinct applies to the id and conv_id_out
				// pair, so an id repeats only if two detail rows share that latest from_dt with
				// different conv_id_out values.
				results.add(rs.getString(1));
			}
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när mätpunktsid:n skulle hämtas.",
								   sqlEx.getMessage(), "OracleHourlyMeasurandDAO.getHourlyMeasurandIds()",
								   "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, pstmt, meterConn);
        }

        // Returned after the finally block has released resources; the list is empty when nothing
        // qualifies.
        return results;
    } // END getHourlyMeasurandIdsForAnnualConsumptionCalculation()

    /**
       Method to fetch all installations containing hourly measurands.
       Only installations where the newest detail record of current 'hour measurands' contains data in the column 'conv_id_out' is returned. 
    */
    public Collection getInstallationIdsWithHourlyMeasurands()
        throws DAOException, ParameterException {
        // local variables
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // variables needed for database connection
        ConnectionFactory connFty = null;
		Connection conn = null;
		InstallationBeanData ibd = null;
		Vector instVec = new Vector();
        // Only unstopped H measurands with internal unit kWh/h and a conv_id_out on their newest
        // detail row count. distinct keeps each facility and net area pair once, so a facility
        // appears once per net area however many such measurands it has.
        try {
            // this SQL selects installations with active kWh/h hourly measurands having a conv_id_out
			String sql = " SELECT DISTINCT mv.id_facility, mv.id_net_area " +
				"FROM matvadm.measurand_vw mv,  matvadm.measurand_detail_vw md " +
				"WHERE md.id_measurand = mv.id_measurand AND mv.id_measurand_type = 'H' AND " +
				"	  mv.id_unit_internal = 'kWh/h' AND md.CONV_ID_OUT is not null AND " +
				"    mv.stop_dt IS NULL AND " +
				"	  md.from_dt = ( " +
				" 	  	  SELECT MAX(from_dt) FROM matvadm.measurand_detail_vw " +
				"		  WHERE id_measurand = mv.id_measurand " +
				"	  )  ";

			// get a connection to the data source
			connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("MeterDB");
			pstmt = conn.prepareStatement(sql);		
			// Then search for installations
			rs = pstmt.executeQuery();
			while (rs.next()) 
			{
				// Each pair becomes an InstallationBeanData holding only the installation id and
				// network, each passed through KSSUtil.NVL.
				ibd = new InstallationBeanData();
				ibd.setIInstallationId(KSSUtil.NVL(rs.getString(1)));
				ibd.setINetwork(KSSUtil.NVL(rs.getString(2)));
				instVec.addElement(ibd);
			}
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när anläggningar med timmätta mätpunkter skulle hämtas.",
								   sqlEx.getMessage(), "OracleHourlyMeasurandDAO.getInstallationIdsWithHourlyMeasurands()",
								   "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, pstmt, conn);
        }

        // A Vector of InstallationBeanData, empty when nothing matches.
        return instVec;
    } // END getInstallationIdsWithHourlyMeasurands()

    /**
       Method to calculate the annual consumption for a measurandId from the database. The date parameter is used when the 
       calculation of the annual consumption takes place. The value 'consumption' is returned.
    */
    public double calculateAnnualConsumptionForHourlyMeasurand(String measurandId, String oneYearBackFromThisDate)
            throws DAOException, LogicException {
        // local variables
        CallableStatement cstmt = null;
        // variables needed for database connection
        ConnectionFactory connFty = null;
        // Returns the value Calc_Annual_Value_F computes for one measurand and a reference date,
        // or throws LogicException with the database message when the function reports failure.
        Connection meterConn = null;
        // callable statement
        String procCall = "{ ? = call matvadm.calc_hour_value_pkg.Calc_Annual_Value_F(?,to_date(?,'YYYY-MM-DD'),?)}";
        
        try
        {
            // get the connection and set up a callable statement
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");
            // Index 1 is the status, 2 the measurand id, 3 the reference date read with the
            // YYYY-MM-DD mask, and 4 the computed consumption as a double.
            cstmt = meterConn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            // A non-numeric id throws NumberFormatException, which is not among the caught
            // exceptions.
            cstmt.setInt(2, Integer.parseInt(measurandId));
            cstmt.setString(3, oneYearBackFromThisDate);
            cstmt.registerOutParameter(4, Types.DOUBLE);
            cstmt.execute();

            // Get the return status
			int result = cstmt.getInt(1);
			// On a non-zero status the statement is replaced by a GetMsg_F call. Here index 2 is
			// registered as out as well as set to an empty string.
			if (result != 0)	{
				// Get the internal db procedure call for getting the error message
				cstmt.close();
				cstmt = meterConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
				cstmt.registerOutParameter(1,Types.VARCHAR);
				cstmt.registerOutParameter(2,Types.VARCHAR);
				cstmt.setString(2, "");
				cstmt.execute();				
				String errorMsg = cstmt.getString(1);
				throw new LogicException(errorMsg);					
			}

            // Read from the original statement, which is still open because the error branch
            // always throws before reaching this point.
            double calculatedAnnualConsumption = cstmt.getDouble(4);
            return calculatedAnnualConsumption;
			
        } catch (LogicException le) {
        	throw le;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när databasanrop för att beräkna årsförbrukning för en timmätt mätpunkt utfördes.",
							   sqlEx.getMessage(), getClass().getName() + ".calculateAnnualConsumptionForHourlyMeasurand()",
							   "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, meterConn);
        }
    } // END calculateAnnualConsumptionForHourlyMeasurand()

    /**
       Method adds an annual consumption to an hourly measurand.
    */
    public void addAnnualConsumptionForHourlyMeasurand(String measurandId, double consumption, String fromDate) throws ParameterException, LogicException, DAOException {
        // Delegates with INSERT_AC, so annual_cons_pkg.Insert_F is called.
        this.addOrupdateAnnualConsumptionForHourlyMeasurand(INSERT_AC, measurandId, consumption, fromDate);
    }
    
    /**
       Method updates an annual consumption to an hourly measurand.
    */
    public void updateAnnualConsumptionForHourlyMeasurand(String measurandId, double consumption, String fromDate) throws ParameterException, LogicException, DAOException {
        // Delegates with UPDATE_AC, so annual_cons_pkg.Update_F is called.
        this.addOrupdateAnnualConsumptionForHourlyMeasurand(UPDATE_AC, measurandId, consumption, fromDate);
    }

    /**
     * Shared body for inserting or updating an annual consumption row. It picks the package
     * function from MODE, validates id and date, calls the function with id, date, value and user,
     * and turns a non-zero status into LogicException with the database message.
     */
    private void addOrupdateAnnualConsumptionForHourlyMeasurand(int MODE, String measurandId, double consumption, String fromDate) throws ParameterException, LogicException, DAOException {
        Vector paramErrs = new Vector(3);
		String procedureDesc;
        String procedureToCall;
		// The function name is chosen from these two literals before being concatenated into the
		// call text, so the call can only name Insert_F or Update_F.
		if (MODE == INSERT_AC) {
			procedureToCall = "Insert_F";
			procedureDesc = "lägga till ny årsförbrukning";
		} else if (MODE == UPDATE_AC) {
			procedureToCall = "Update_F";
			procedureDesc = "uppdatera årsförbrukning";
		} else {
			// An unknown MODE is rejected before validation and before a connection is opened.
			throw new DAOException("Anropet till metoden angav ett felaktigt uppdateringssätt.", "", getClass().getName() + ".addOrupdateAnnualConsumptionForHourlyMeasurand()", "Mätvärdesdatabasen");
		}
		
		// validate data
        if (measurandId == null || measurandId.equals(""))
            paramErrs.add("Ingen mätpunkt angavs för att " + procedureDesc + " årsförbrukning!");
        
        // A non-empty fromDate is replaced by the result of FormatDate.formatDate, and a null
        // result counts as invalid. A null or empty fromDate skips this check and is passed to the
        // call unchanged.
        FormatDate formatDate = new FormatDate();
        if (fromDate != null && !fromDate.equals("")) {
            fromDate = formatDate.formatDate(fromDate);
            if (fromDate == null)
                paramErrs.add("Fråndatumet för årsförbrukningen är felaktigt ifyllt.");
        }
        // All collected messages are thrown together before a connection is taken.
        if (!paramErrs.isEmpty())
            throw new ParameterException(paramErrs);		
		
        CallableStatement cstmt = null;
        ConnectionFactory connFty = null;
        Connection meterConn = null;
        // callable statement
        String procCall = "{ ? = call matvadm.annual_cons_pkg." + procedureToCall + "(?, to_date(?,'YYYY-MM-DD'), ?, ?)}";
        
        try {
            connFty = ConnectionFactory.getFactory();
            meterConn = connFty.getConnection("MeterDB");
            cstmt = meterConn.prepareCall(procCall);
            cstmt.registerOutParameter(1, Types.INTEGER);
            // Here the measurand id is bound as a string rather than parsed to int, so no
            // NumberFormatException can arise.
            cstmt.setString(2, measurandId);
            cstmt.setString(3, fromDate);
            cstmt.setDouble(4, consumption);
            cstmt.setString(5, getUser());
            cstmt.execute();

            // Get the return status
            int result = cstmt.getInt(1);
            // If the return value is not zero we have an error.
            if (result != 0) {
				// Get the internal db procedure call for getting the error message
				cstmt.close();
                // GetMsg_F supplies the text of the LogicException thrown below.
                cstmt = meterConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1,Types.VARCHAR);
                cstmt.setString(2, "");
                cstmt.execute();				
				// LogicException is not caught by either catch below, so it reaches the caller
				// unwrapped.
				throw new LogicException(cstmt.getString(1));
			}
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när databasanropet för att " + procedureDesc + " för ett visst datum utfördes.",
							   sqlEx.getMessage(), getClass().getName() + ".addOrupdateAnnualConsumptionForHourlyMeasurand()",
							   "Mätvärdesdatabasen", sqlEx);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } finally {
            closeSocket(cstmt, meterConn);
        }
    } // END addOrupdateAnnualConsumptionForHourlyMeasurand()

    /**
       Method calculates the annual consumption for a certain day and then inserts annual consumption for that day. 
       The inserted AnnualConsumptionVO is returned.
    */
    public AnnualConsumptionVO calculateAndInsertAnnualConsumption(String measurandId, String toDate)
            throws LogicException, DAOException, ParameterException {
        // first calculate the annual consumption up to the requested date (toDate)
        double consumption = this.calculateAnnualConsumptionForHourlyMeasurand(measurandId, toDate);
        // then format the value so no decimals occur
        consumption = Double.parseDouble(KSSUtil.formatDouble(String.valueOf(consumption), 0));
        // insert the calculated consumption to the database
        this.addAnnualConsumptionForHourlyMeasurand(measurandId, consumption, toDate);
        // The added data should now be available in the database. Let's make an VO
        // containing this data 
        AnnualConsumptionVO insertedConsumption = new AnnualConsumptionVO();
        // The VO is built from the arguments and the rounded value, not read back from the
        // database. toDate serves both as the calculation reference date and as the from date of
        // the inserted row. The VO keeps toDate as given, although the insert path passes it
        // through FormatDate.
        insertedConsumption.setMeasurandId(measurandId);
        insertedConsumption.setFromDate(toDate);
        // set the consumption value formatted as earlier
        insertedConsumption.setConsumption(String.valueOf(consumption));

        // The consumption is a double, so String.valueOf gives text with a decimal part: a rounded
        // 1500 is stored as "1500.0".
        return insertedConsumption;
    }
    /**
	 * Search hourly measurands for all versions (all detail records), max 100 rows.
	 * 
	 * @param searchVO the search criteria
	 * @return the found measurand versions
	 */
	public Collection searchHourlyMeasurandsAllVersions(HourlyMeasurandVO searchVO)
		throws DAOException, ParameterException
	{
		// local variables
		PreparedStatement stmt = null;
		// Searches every version of matching H measurands, capped at 100 rows, ordered by
		// facility, measurand and newest version first.
		ResultSet rs = null;
		// variables needed for database connection
		ConnectionFactory connFty = null;
		Connection conn = null;

		// variables
		ArrayList detailHistoryList = null;

		try {
			// get a connection to the database
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");

			// No latest-version filter is applied, so each detail row of a matching measurand is
			// its own result. The SELECT has 24 columns and no BEGIN_DATE.
			StringBuffer selectSql = new StringBuffer(
				" SELECT m.id_measurand, " +
				"m.id_facility, " +
				"m.id_net_area, " +
				"m.id_utility, " +
				"m.utility_name, " +
				"m.name, " +
				"m.id_meter_time_frame, " +
				"m.calculated, " +
				"m.id_unit_internal,  " +
				"to_char(m.stop_dt,'YYYY-MM-DD') mstopdt, " +
				"m.created_by,        " +
				"to_char(md.from_dt,'YYYY-MM-DD') mdfromdt, " +
				"md.id_meas_method, " +
				"md.id_meas_settlement, " +
				"md.id_consmpt_patt, " +
				"md.id_unit_external,        " +
				"md.conv_id_in, " +
				"md.conv_id_out, " +
				"md.sign_conv_in, " +
				"md.sign_conv_out, " +
				"md.min_value, " +
				"md.max_value, " +
				"md.meter_const, " +
				"md.no_of_digits  " +
				"FROM matvadm.measurand_detail_vw md, matvadm.measurand_vw m " +
				"where m.id_measurand = md.id_measurand  " +
				"and m.id_measurand_type = 'H' ");

			Vector fields = new Vector(8, 8);
			// Each of the four LIKE criteria counts. At least one must be added, or
			// ParameterException is thrown before the statement is prepared.
			int requiredFields = 0;
			// Installation
			requiredFields += addStringFieldToSql(selectSql, fields, " and upper(m.id_facility) LIKE upper(%?%) ", searchVO.getInstallationId());
			// measurand name
			requiredFields += addStringFieldToSql(selectSql, fields, " and upper(m.name) LIKE upper(%?%) ", searchVO.getMeasurandName());
			// series
			requiredFields += addStringFieldToSql(selectSql, fields, " and upper(md.conv_id_in) LIKE upper(%?%) ", searchVO.getConvIdIn());
			// pomax
			requiredFields += addStringFieldToSql(selectSql, fields, " and upper(md.conv_id_out) LIKE upper(%?%) ", searchVO.getConvIdOut());

			if (requiredFields < 1)
				throw new ParameterException("Du måste ange minst ett sökvillkor för att söka bland timmätta mätpunkter.");
			// add the ordering
			selectSql.append(" order by m.ID_FACILITY asc, m.id_measurand, md.from_dt desc");
			// The ordering appended just before keeps all versions of one measurand together,
			// newest first, within each facility.
			stmt = conn.prepareStatement(selectSql.toString());
			// set max 100 rows
			stmt.setMaxRows(100);

			// setMaxRows(100), called before binding, makes the driver deliver at most 100 rows,
			// which caps the returned list at 100 entries.
			addAllValuesToSql(stmt, fields);

			// Then search for measurands
			rs = stmt.executeQuery();
			// check the amount of rows returned
			int foundRecordsCount = 0;

			// isBeforeFirst is false when there are no rows, and an empty list is returned.
			if (rs.isBeforeFirst()) 
			{
				detailHistoryList = new ArrayList(5);
				while (foundRecordsCount <= 100 && rs.next()) 
				{
					foundRecordsCount++;
					int i = 0;
					HourlyMeasurandVO hrMeasurandVO = new HourlyMeasurandVO();

					String tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandId(rs.wasNull()?"":tmpstr);// m.id_measurand
					tmpstr = rs.getString(++i); hrMeasurandVO.setInstallationId(rs.wasNull()?"":tmpstr);// m. id_facility
					tmpstr = rs.getString(++i); hrMeasurandVO.setNetwork(rs.wasNull()?"":tmpstr);// m. id_net_area
					tmpstr = rs.getString(++i); hrMeasurandVO.setIdUtility(rs.wasNull()?"":tmpstr);// m. id_utility
					tmpstr = rs.getString(++i); hrMeasurandVO.setUtilityName(rs.wasNull()?"":tmpstr);// m. utility_name
					tmpstr = rs.getString(++i); hrMeasurandVO.setMeasurandName(rs.wasNull()?"":tmpstr);// m.name
					tmpstr = rs.getString(++i); hrMeasurandVO.setIdMeterTimeFrame(rs.wasNull()?"":tmpstr);// m.id_meter_time_frame
					tmpstr = rs.getString(++i); hrMeasurandVO.setCalculated(rs.wasNull()?"":tmpstr);// m.calculated
					tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitInternal(rs.wasNull()?"":tmpstr);// m.id_unit_internal
					tmpstr = rs.getString(++i); hrMeasurandVO.setStopDate(rs.wasNull()?"":tmpstr);// m.stop_dt
					tmpstr = rs.getString(++i); hrMeasurandVO.setCreatedBy(rs.wasNull()?"":tmpstr);// m.created_by
					tmpstr = rs.getString(++i); hrMeasurandVO.setFromDate(rs.wasNull()?"":tmpstr);// md.from_dt
					tmpstr = rs.getString(++i); hrMeasurandVO.setMeasureMethod(rs.wasNull()?"":tmpstr);// md.id_meas_method
					tmpstr = rs.getString(++i); hrMeasurandVO.setCalculationMethod(rs.wasNull()?"":tmpstr);// md.id_meas_settlement
					tmpstr = rs.getString(++i); hrMeasurandVO.setConsmptPatt(rs.wasNull()?"":tmpstr);// md.id_consmpt_patt
					tmpstr = rs.getString(++i); hrMeasurandVO.setIdUnitExternal(rs.wasNull()?"":tmpstr);// md.id_unit_external
					tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdIn(rs.wasNull()?"":tmpstr);// md.conv_id_in
					tmpstr = rs.getString(++i); hrMeasurandVO.setConvIdOut(rs.wasNull()?"":tmpstr);// md.conv_id_out
					tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvIn(rs.wasNull()?"":tmpstr);// md.sign_conv_in
					tmpstr = rs.getString(++i); hrMeasurandVO.setSignConvOut(rs.wasNull()?"":tmpstr);// md.sing_conv_out
					tmpstr = rs.getString(++i); hrMeasurandVO.setMinValue(rs.wasNull()?"":tmpstr);// md.min_value
					tmpstr = rs.getString(++i); hrMeasurandVO.setMaxValue(rs.wasNull()?"":tmpstr);// md.max_value
					tmpstr = rs.getString(++i); hrMeasurandVO.setConstant(rs.wasNull()?"":tmpstr);// md.meter_const
					tmpstr = rs.getString(++i); hrMeasurandVO.setCapacity(rs.wasNull()?"":tmpstr);// md.no_of_digits

					detailHistoryList.add(hrMeasurandVO);
				}
				// reset max rows to 0 (no limit)
				stmt.setMaxRows(0);
				return detailHistoryList;
			} 
			else 
			{
				return new ArrayList(0);
			}
		} catch (ParameterException pe) {
			// ParameterException is rethrown as is, ahead of the catch-all that would otherwise
			// wrap it.
			throw pe;
		} catch (SQLException sqlEx) {
			throw new DAOException(	"Ett databasfel uppstod när sökning efter timmätta mätpunkter utfördes.",
									sqlEx.getMessage(),
									getClass().getName() + ".getHourlyMeasurandDetailHistory()",
									"Mätvärdesdatabasen", sqlEx);
		} catch (Exception e) {
			throw new DAOException(	"Ett oväntat fel uppstod när sökning efter timmätta mätpunkter utfördes.",
									e.getMessage(),
									getClass().getName() + ".getHourlyMeasurandDetailHistory()",
									"Mätvärdesdatabasen", e);
		} finally {
            closeSocket(rs, stmt, conn);
        }
	} // END searchHourlyMeasurandsAllVersions();

	/**
	 * Appends a comma separated list of bind placeholders to the SQL.
	 */
	private static void appendPlaceholders(StringBuffer sql, int count) {
		// Example: count 3 appends "?, ?, ?". Count 0 appends nothing, so callers only call this
		// when they have at least one value for the surrounding IN list.
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sql.append(", ");
			}
			sql.append("?");
		}
	}
    
	 /**
	* Hämtar anläggningspunkt- och mätarbeskrivning + anläggningsdata för att kunna
	* skapa en nätrapport i ci.
	*
	* När man skapar en nätrapport skapar man för alla anläggningar som matchar sökkriteriet
	* en rad per timmätt mätpunkt på anläggningen. Om man t.ex. har en AMR-mätare med fem serier kommer man alltså få fem rader
	* för varje anläggning.
	*
	* @param searchVO sökkriterierna
	* @param anlConn anslutning till anläggningsdatabasen
	*
	* @return rapportraderna
	*/
    public Collection getHourlyMeasurandNetReport(HourlyMeasurandNetReportSearchVO searchVO, Connection anlConn) throws DAOException, ParameterException, LogicException {
   
    	
    	// The start time is used only for the elapsed-time log entry at the end.
    	long start = System.currentTimeMillis();
    	
        // local variables
    	PreparedStatement anlStat = null;
        PreparedStatement matStat = null;
        OracleCallableStatement cstmt = null;
        ConnectionFactory connFty = null;
		Connection matConn = null;
		ResultSet anlRS = null;
        ResultSet matRS = null;
        
        XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getHourlyMeasurandNetReport");

        try
        {
	       	// Get a connection to the data source
            connFty = ConnectionFactory.getFactory();
            // Only the meter connection is opened here. anlConn belongs to the caller and is not
            // passed to closeSocket, so it stays open.
            matConn = connFty.getConnection("MeterDB");
            
            //First get all installations that matches search conditions other than on measurand id.
            //Only do this if any tariff has been chosen.
            ArrayList installationIds = new ArrayList();
            // The tariff filter applies only when the array exists and its first element is
            // non-empty; an empty first element means no tariff was chosen.
            if (searchVO.getTariffArray()!=null && !searchVO.getTariffArray()[0].equals("")) {
	            // A count query runs first, to decide whether the installations with these active
	            // tariffs are few enough to pass into the meter query as an IN list.
	            StringBuffer anlSQL = new StringBuffer("select count(ii.installation_id) ");
	            anlSQL.append("from anladm.info_installation ii ");
	            anlSQL.append("inner join anladm.info_inst_tariff iit on ii.installation_id=iit.installation_id and iit.end_date is null ");
	            anlSQL.append("where ");
	            anlSQL.append(" tariff_id IN (");
	            appendPlaceholders(anlSQL, searchVO.getTariffArray().length);
	            anlSQL.append(")");
	            
        		anlStat = anlConn.prepareStatement(anlSQL.toString());
        		// Tariff values are bound by position, one per placeholder appended above.
        		for (int i=0;i<searchVO.getTariffArray().length;i++) {
        			anlStat.setString(i+1, searchVO.getTariffArray()[i]);
        		}
	            
	            ResultSet rs = anlStat.executeQuery();
	            // A COUNT query without grouping always returns one row, so next() is not checked.
	            rs.next();
	            int count = rs.getInt(1);
	            rs.close();
	            anlStat.close();
	            
	            // Below 1000 matches, the ids are fetched and later restrict the meter query. At
	            // 1000 or more, installationIds stays empty, the meter query gets no installation
	            // restriction, and tariffs are filtered only by the later installation query,
	            // which still carries the tariff IN condition.
	            if (count<1000) {
		            anlSQL = new StringBuffer("select ii.installation_id ");
		            anlSQL.append("from anladm.info_installation ii ");
		            anlSQL.append("inner join anladm.info_inst_tariff iit on ii.installation_id=iit.installation_id and iit.end_date is null ");
		            anlSQL.append("where ");
		            anlSQL.append(" tariff_id IN (");
		            appendPlaceholders(anlSQL, searchVO.getTariffArray().length);
		            anlSQL.append(")");
		            
		    		anlStat = anlConn.prepareStatement(anlSQL.toString());
		    		for (int i=0;i<searchVO.getTariffArray().length;i++) {
		    			anlStat.setString(i+1, searchVO.getTariffArray()[i]);
		    		}
		            
		            rs = anlStat.executeQuery();
		            while (rs.next()) {
		            	String instId = rs.getString(1);
		            	// Null or empty installation ids are skipped, so the list can be shorter
		            	// than the count.
		            	if (instId != null && !instId.equals("")) {
		            		installationIds.add(instId);
		            	}
		            }
		            rs.close();
		            anlStat.close();
	            }
            }
            
            // Reads the latest detail row of each H measurand. Columns are read back by name or
            // alias, so their order here does not matter.
            StringBuffer matSQL = new StringBuffer();
            matSQL.append(" select");
            matSQL.append(" mvw.id_measurand measurandid,");
            matSQL.append(" conv_id_in,");
            matSQL.append(" conv_id_out,");
            matSQL.append(" id_facility,");
            matSQL.append(" id_net_area,");
            matSQL.append(" name,");
            matSQL.append(" id_utility");
            
            matSQL.append(" from matvadm.measurand_vw mvw");
            matSQL.append(" inner join matvadm.measurand_detail_vw mdvw on mvw.id_measurand=mdvw.id_measurand");
            matSQL.append(" and mdvw.from_dt = (select max(from_dt) from matvadm.measurand_detail_vw where id_measurand = mvw.id_measurand)");
            matSQL.append(" where 1=1");
            matSQL.append(" and id_measurand_type='H'");
            
            Vector fields = new Vector(8, 8);
			int requiredFields = 0;
			
			// Records whether a facility id range is among the criteria. When it is, both the
			// concession area prefixes and the installation id list are left out.
			boolean installationSearch = false;
			// Selection codes: 1 is a facility id range, 2 a measurand id range, 3 a conv_id_in
			// range and 4 a conv_id_out range. Any other code adds nothing.
			if (searchVO.getSelection1().equals("1")) {//Anläggningsid
				installationSearch = true;
				requiredFields += addStringFieldToSql(matSQL, fields, " and id_facility>=? ", searchVO.getSelectionFrom1());
				requiredFields += addStringFieldToSql(matSQL, fields, " and id_facility<=? ", searchVO.getSelectionTo1());
			} else if (searchVO.getSelection1().equals("2")) {//Mätpunktsid
				requiredFields += addStringFieldToSql(matSQL, fields, " and mvw.id_measurand>=? ", searchVO.getSelectionFrom1());
				requiredFields += addStringFieldToSql(matSQL, fields, " and mvw.id_measurand<=? ", searchVO.getSelectionTo1());
			} else if (searchVO.getSelection1().equals("3")) {//Seriesid
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_in>=? ", searchVO.getSelectionFrom1());
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_in<=? ", searchVO.getSelectionTo1());
			} else if (searchVO.getSelection1().equals("4")) {//Pomaxid
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_out>=? ", searchVO.getSelectionFrom1());
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_out<=? ", searchVO.getSelectionTo1());
			}
			
			// The second selection works the same way and combines with the first, for example a
			// facility range together with a conv_id_out range.
			if (searchVO.getSelection2().equals("1")) {//Anläggningsid
				installationSearch = true;
				requiredFields += addStringFieldToSql(matSQL, fields, " and id_facility>=? ", searchVO.getSelectionFrom2());
				requiredFields += addStringFieldToSql(matSQL, fields, " and id_facility<=? ", searchVO.getSelectionTo2());
			} else if (searchVO.getSelection2().equals("2")) {//Mätpunktsid
				requiredFields += addStringFieldToSql(matSQL, fields, " and mvw.id_measurand>=? ", searchVO.getSelectionFrom2());
				requiredFields += addStringFieldToSql(matSQL, fields, " and mvw.id_measurand<=? ", searchVO.getSelectionTo2());
			} else if (searchVO.getSelection2().equals("3")) {//Seriesid
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_in>=? ", searchVO.getSelectionFrom2());
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_in<=? ", searchVO.getSelectionTo2());
			} else if (searchVO.getSelection2().equals("4")) {//Pomaxid
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_out>=? ", searchVO.getSelectionFrom2());
				requiredFields += addStringFieldToSql(matSQL, fields, " and conv_id_out<=? ", searchVO.getSelectionTo2());
			}
			
			// Values 1 and 2 select measurands with or without a conv_id_out, and any other value
			// applies no filter. The next two blocks follow the same pattern for conv_id_in and
			// for id_utility Wh/h versus VArh/h.
			if (searchVO.getSeriesWithPomaxId().equals("1")) {//Bara serier med Pomaxid
				matSQL.append(" and conv_id_out is not null");
			} else if (searchVO.getSeriesWithPomaxId().equals("2")) {//Bara serier utan Pomaxid
				matSQL.append(" and conv_id_out is null"); 
			}
			
			if (searchVO.getCollectedSeries().equals("1")) {//Bara aktuellt insamlade serier
				matSQL.append(" and conv_id_in is not null");
			} else if (searchVO.getCollectedSeries().equals("2")) {//Bara bortkoplade serier(ej insamlade)
				matSQL.append(" and conv_id_in is null"); 
			}
			
			if (searchVO.getMeasurandType().equals("1")) {//Avgiftsbelagd
				matSQL.append(" and id_utility='Wh/h'");
			} else if (searchVO.getMeasurandType().equals("2")) {//Icke avgiftsbelagd
				matSQL.append("  and id_utility='VArh/h'"); 
			}
                        
			// Concession areas become prefix matches on the facility id, one per area. The
			// conditions are joined with OR, so any listed prefix may match. They are skipped
			// when the facility id range is itself a search criterion.
			if (searchVO.getConcessionAreaArray()!=null && !searchVO.getConcessionAreaArray()[0].equals("") && !installationSearch) {
				// Example: areas A and B without a facility range produce and ( id_facility like ?
				// or id_facility like ? ), bound with A% and B%.
				matSQL.append(" and (");
		    	for (int i=0;i<searchVO.getConcessionAreaArray().length;i++) {
		    		String cId = searchVO.getConcessionAreaArray()[i];
		    		addStringFieldToSql(matSQL, fields, i>0 ? " or id_facility like ? " : " id_facility like ? ", cId + "%");
		    	}
				matSQL.append(")");
			}
			
			if (!installationSearch) {
				// The list from the tariff step is added only when it is non-empty and no facility
				// range is used. Each id gets its own placeholder, and there are at most 999
				// because the list is built only when the count is under 1000.
				if (!installationIds.isEmpty()) {
					matSQL.append(" and id_facility in (");
					for (int i=0;i<installationIds.size();i++) {
						addStringFieldToSql(matSQL, fields, i>0 ? ", ?" : "?", (String)installationIds.get(i));
					}
					matSQL.append(")");
				}
			}
    		// The generated SQL is logged at level 10000, before the statement is prepared.
    		BaseLogHandler.log(logger, 10000, "mätSQL: "+matSQL.toString());
    		
    		matStat = matConn.prepareStatement(matSQL.toString());
    		BaseLogHandler.log(logger, 10000, "Search performed");
    		
	        // Bind values go in the order their conditions were appended, prefixes and ids
	        // included.
	        addAllValuesToSql(matStat, fields);
	        
	        matRS = matStat.executeQuery();
	        
	        // instMap maps an installation id to a map from measurand id to VO. It is the only
	        // link between the meter rows and the installation rows read later.
	        HashMap instMap = new HashMap();
	        
	        int count = 0;
	        
	        while (matRS.next()) {
	        	count++;
	        	// A progress entry is logged every 100 rows.
	        	if (count%100 == 0) {
	        		BaseLogHandler.log(logger, 10000, count+" rows processed");
	        	}
	        	HourlyMeasurandNetReportVO vo = new HourlyMeasurandNetReportVO();
	        	vo.setMeasurandId(matRS.getString("measurandid"));
	        	vo.setSerieId(matRS.getString("conv_id_in"));
	        	vo.setPomaxId(matRS.getString("conv_id_out"));
	        	vo.setInstallationId(matRS.getString("id_facility"));
	        	vo.setNetwork(matRS.getString("id_net_area"));
	        	vo.setMeasurandName(matRS.getString("name"));
	        	vo.setActiveReactiveType(matRS.getString("id_utility"));
	        	// Measurands are grouped per installation id. Inside a group they are keyed by
	        	// measurand id, so a repeated measurand id keeps only the last row read.
	        	HashMap measMap = (HashMap)instMap.get(vo.getInstallationId());
	        	if (measMap == null) {
	        		measMap = new HashMap();
		        	instMap.put(vo.getInstallationId(),measMap);
	        	}
	        	measMap.put(vo.getMeasurandId(),vo);
	        }
	        
	        matRS.close();
	        matStat.close();
	        
            // VOs reach tempResults only for installations the installation query returns. Its
            // joins are inner joins, so measurands whose installation lacks an active tariff,
            // product, concession area or time division row are left out of the report.
            Collection tempResults = new ArrayList();
            
            // Joins active tariffs (end_date null) with product, concession area and time
            // division. The text is built once and reused as the prefix of every batch.
            StringBuffer anlSQL = new StringBuffer();
            anlSQL.append("select ");
            anlSQL.append(" ii.installation_id instid, ");
            anlSQL.append(" concession_area_desc,");
            anlSQL.append(" iit.tariff_id,");
            anlSQL.append(" it.product_name_internal,");
            anlSQL.append(" ptd.counter_code_nn_hl,");
            anlSQL.append(" ptd.counter_code_nn_ll ");
            anlSQL.append(" from");
            anlSQL.append(" anladm.info_installation ii");
            anlSQL.append(" inner join anladm.info_inst_tariff iit on ii.installation_id=iit.installation_id and iit.end_date is null");
            anlSQL.append(" inner join anladm.info_product it on it.product_id=iit.tariff_id");
            anlSQL.append(" inner join anladm.info_inst_concession_area ica on ica.concession_area=ii.concession_area");
            anlSQL.append(" inner join anladm.info_product_time_division ptd on it.time_division_id=ptd.time_division_id ");
            anlSQL.append(" where");
            anlSQL.append(" 1=1");
           
            
	                    	
	    	// Concession area values come first and tariff values second, matching their
	    	// placeholders. In each batch they are bound before the batch ids.
	    	ArrayList anlParams = new ArrayList();
	    	// Here concession areas match ii.concession_area exactly, whereas in the meter query
	    	// they were facility id prefixes.
	    	if (searchVO.getConcessionAreaArray()!=null && !searchVO.getConcessionAreaArray()[0].equals("")) {
		    	anlSQL.append(" and ii.concession_area IN (");
		    	appendPlaceholders(anlSQL, searchVO.getConcessionAreaArray().length);
		    	for (int i=0;i<searchVO.getConcessionAreaArray().length;i++) {
		    		anlParams.add(searchVO.getConcessionAreaArray()[i]);
		    	}
		    	anlSQL.append(")");
	    	}
	    	
	    	if (searchVO.getTariffArray()!=null && !searchVO.getTariffArray()[0].equals("")) {
		    	anlSQL.append(" and tariff_id IN (");
		    	appendPlaceholders(anlSQL, searchVO.getTariffArray().length);
		    	for (int i=0;i<searchVO.getTariffArray().length;i++) {
		    		anlParams.add(searchVO.getTariffArray()[i]);
		    	}
		    	anlSQL.append(")");
	    	}
	    	
	    	// query the installation data in batches of at most 1000 installation ids
	    	Iterator it = instMap.keySet().iterator();
	    	boolean continueLoop;
	    	do {
	    		count = 0;
	    		continueLoop = true;
	    		ArrayList batchIds = new ArrayList();
	    		while (count<1000) {
	    			count++;
	    			if (!it.hasNext()) {
	    				continueLoop = false;
	    				break;
	    			}
	    			batchIds.add(String.valueOf(it.next()));
	    		}
	    		if (!batchIds.isEmpty()) {
	    			// Each batch copies the shared prefix, so the IN list of one batch never
	    			// carries into the next.
	    			StringBuffer batchSQL = new StringBuffer(anlSQL.toString());
	    			batchSQL.append(" and ii.installation_id in (");
	    			appendPlaceholders(batchSQL, batchIds.size());
	    			batchSQL.append(")");
		    		BaseLogHandler.log(logger, 10000, "anlSQL: "+batchSQL.toString());
		    		
		    		anlStat = anlConn.prepareStatement(batchSQL.toString());
		    		// paramIndex runs across both loops, so the batch ids follow directly after
		    		// the shared parameters.
		    		int paramIndex = 0;
		    		for (int j=0;j<anlParams.size();j++) {
		    			anlStat.setString(++paramIndex, (String)anlParams.get(j));
		    		}
		    		for (int j=0;j<batchIds.size();j++) {
		    			anlStat.setString(++paramIndex, (String)batchIds.get(j));
		    		}

		    		BaseLogHandler.log(logger, 10000, "Done");
		    		
			        anlRS = anlStat.executeQuery();
		            
		            // Each installation row copies concession area, tariff name and counter codes
		            // onto every measurand VO of that installation and adds them to tempResults.
		            // An installation with two active tariff rows therefore adds the same VO
		            // objects twice, each holding the values of the last row read.
		            while (anlRS.next()) {
            			String installationId = anlRS.getString("instid");
            			Map map = (Map)instMap.get(installationId);
		            
            			if (map != null) {
                			Iterator measIt = map.values().iterator();
                			while (measIt.hasNext()) {
                				HourlyMeasurandNetReportVO vo = (HourlyMeasurandNetReportVO)measIt.next();
                				vo.setConcessionAreaName(anlRS.getString("concession_area_desc"));
                				vo.setTariffName(anlRS.getString("product_name_internal"));
                				vo.setCounterCodeHL(anlRS.getString("counter_code_nn_hl"));
                				vo.setCounterCodeLL(anlRS.getString("counter_code_nn_ll"));
                				tempResults.add(vo);
                			}
	            		}
		            }
	        		// Each batch's result set is closed before the next batch prepares its
	        		// statement.
	        		anlRS.close();
	    		}
	    	}while (continueLoop);
            
            // Called once per VO. Status goes in 1; measurand id, from date, to date, period and
            // HL counter code in 2 to 6; and a MATVADM.METER_NET_REPORT_TAB_TYPE collection in 7.
            // The 'Y' literal takes no index.
            String createSqlStr = "{ ?=call matvadm.Formula_Pkg.Make_Net_Average_Report_F(?,to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'),'Y',?,?,?)}";
            
            it = tempResults.iterator();
            
            
            count = 0;
            long row = 0;
            Collection finalResults = new ArrayList();
            HourlyMeasurandNetReportVO tempVO;
            while (it.hasNext()) {
            	count++;
            	if (count%10 == 0) {
            		BaseLogHandler.log(logger, 10000, "Fetched statistics for "+count+" of "+tempResults.size()+" measurands");
            	}
            	tempVO = (HourlyMeasurandNetReportVO) it.next();
                // A fresh statement is prepared for each VO and closed at the end of the
                // iteration. The cast to OracleCallableStatement requires the MeterDB connection
                // to come from the Oracle driver.
                cstmt = (OracleCallableStatement)matConn.prepareCall(createSqlStr);
                
                // Register output parameters
                cstmt.registerOutParameter(1,Types.INTEGER);
                cstmt.registerOutParameter(7,OracleTypes.ARRAY,"MATVADM.METER_NET_REPORT_TAB_TYPE");
                
                cstmt.setInt(2,Integer.parseInt(tempVO.getMeasurandId()));
                cstmt.setString(3,searchVO.getDateFrom());
                // The to date passes through KSSUtil.rollDateString with 1. For DAY periods the
                // returned period end later passes through it with -1.
                cstmt.setString(4,KSSUtil.rollDateString(searchVO.getDateTo(),1));

                cstmt.setString(5, searchVO.getChoosenPeriod());
                cstmt.setString(6, tempVO.getCounterCodeHL());
                
                cstmt.execute();

                // Get the return status
                int result = cstmt.getInt(1);
                // If the return value is not zero we have an error.
                if (result != 0) 
                {
                    // Get the internal db procedure call for getting the error message
                    cstmt.close();
                    // The GetMsg_F text is appended to a fixed prefix in the LogicException, which
                    // ends the whole report.
                    cstmt = (OracleCallableStatement)matConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                    cstmt.registerOutParameter(1,Types.VARCHAR);
                    cstmt.setString(2, "category"); 
                    cstmt.execute();				
                    throw new LogicException("Fel i callablestatement när nätnetto skulle hämtas: " + cstmt.getString(1));
                }
	            
	            // getARRAY returns the collection, and getOracleArray gives one STRUCT per report
	            // row, read as eight attributes in fixed positions.
	            ARRAY array= cstmt.getARRAY(7);
	            Object[] table_rows = (Object[])array.getOracleArray();
	            for(int i = 0; i < table_rows.length; i ++)
	            {
	            	HourlyMeasurandNetReportVO reportVO = new HourlyMeasurandNetReportVO();
	            	row++;
	            	reportVO.setRow(String.valueOf(row));
	            	
	                Object[] columns= ((STRUCT) table_rows[i]).getAttributes();
	                
	                // Attribute 0 arrives as BigDecimal and is converted through intValue. A null
	                // there throws NullPointerException, which the catch-all wraps in
	                // DAOException.
	                String measurandId = String.valueOf(((BigDecimal)columns[0]).intValue());
	                // Only the first ten characters of each date attribute's text are kept, which
	                // is the YYYY-MM-DD part when that text starts with the date.
	                String from_date = String.valueOf(columns[1]).substring(0,10);
	                String to_date = String.valueOf(columns[2]).substring(0,10);
	                // String.valueOf on a null attribute yields the text null, not a null
	                // reference. The comparison with "null" is what turns missing energy, power
	                // and status values into 0.
	                String energy_ll = String.valueOf(columns[3]);
	                if (energy_ll==null||energy_ll.equals("null")) {
	                	energy_ll="0";
	                }
	                String energy_hl = String.valueOf(columns[4]);
	                if (energy_hl==null||energy_hl.equals("null")) {
	                	energy_hl="0";
	                }
	                String max_power_ll = String.valueOf(columns[5]);
	                if (max_power_ll==null||max_power_ll.equals("null")) {
	                	max_power_ll="0";
	                }
	                String max_power_hl = String.valueOf(columns[6]);
	                if (max_power_hl==null||max_power_hl.equals("null")) {
	                	max_power_hl="0";
	                }
                    String worst_status = String.valueOf(columns[7]);
	                if (worst_status==null||worst_status.equals("null")) {
	                	worst_status="0";
	                }
	                
	                // Every returned row is logged as semicolon-separated values at level 10000.
	                BaseLogHandler.log(logger, 10000, measurandId+";"+from_date+";"+to_date+";"+energy_ll+";"+energy_hl+";"+max_power_ll+";"+max_power_hl+";"+worst_status);
	                
	            	reportVO.setDateFrom(searchVO.getDateFrom());
	            	reportVO.setDateTo(searchVO.getDateTo());
	            	
	            	reportVO.setRow(String.valueOf(row));
	            	reportVO.setEnergyLL(energy_ll);
	            	reportVO.setEnergyHL(energy_hl);
	            	// The LL maximum power goes to setMaxPower and the HL value to setMaxPowerHL.
	            	reportVO.setMaxPower(max_power_ll);
	            	reportVO.setMaxPowerHL(max_power_hl);
	            	reportVO.setWorstStatus(worst_status);
	            	reportVO.setPeriod(searchVO.getChoosenPeriod());
	            	reportVO.setPeriodFrom(from_date);
	            	
	            	// Only DAY periods have their end date moved back through rollDateString with
	            	// -1; other periods keep the returned to date.
	            	if (searchVO.getChoosenPeriod().equals("DAY")) {
	            		reportVO.setPeriodTo(KSSUtil.rollDateString(to_date,-1));
	            	} else reportVO.setPeriodTo(to_date);
	            	
	            	// Installation and measurand data are copied from the tempVO, so each report
	            	// row carries them on its own.
	            	reportVO.setActiveReactiveType(tempVO.getActiveReactiveType());
	            	reportVO.setConcessionAreaName(tempVO.getConcessionAreaName());
	            	reportVO.setCounterCodeHL(tempVO.getCounterCodeHL());
	            	reportVO.setCounterCodeLL(tempVO.getCounterCodeLL());
	            	reportVO.setInstallationId(tempVO.getInstallationId());
	            	reportVO.setMeasurandId(tempVO.getMeasurandId());
	            	reportVO.setMeasurandName(tempVO.getMeasurandName());
	            	reportVO.setNetwork(tempVO.getNetwork());
	            	reportVO.setPomaxId(tempVO.getPomaxId());
	            	reportVO.setReportDate(tempVO.getReportDate());
	            	reportVO.setSerieId(tempVO.getSerieId());
	            	reportVO.setTariffName(tempVO.getTariffName());
	            	
	            	
	            	finalResults.add(reportVO);
	            }
            	row++;
            	cstmt.close();
            }
            // Logs the elapsed milliseconds since the start of the method.
            BaseLogHandler.log(logger, 10000, "Time: "+String.valueOf(System.currentTimeMillis()-start));
            return finalResults;
            
        } catch (ParameterException pe)
		{
            // ParameterException and LogicException pass through unwrapped; SQLException and the
            // catch-all below wrap the rest.
            throw pe;
        } catch (LogicException e) {
            throw e;
        } catch (SQLException sqlEx) 
		{
			throw new DAOException("Ett databasfel uppstod när sökning efter timmätta mätpunkter utfördes.",
								   sqlEx.getMessage(), getClass().getName() + ".getHourlyMeasurandNetReport()",
								   "Mätvärdesdatabasen", sqlEx);
		} catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod när sökning efter timmätta mätpunkter utfördes.",
								   e.getMessage(), getClass().getName() + ".getHourlyMeasurandNetReport()",
								   "Mätvärdesdatabasen", e);
        } finally {
			// anlStat is whichever installation statement was assigned last; anlConn is left to
			// the caller.
			closeSocket(anlRS,matRS,anlStat,matStat,matConn);
        }
    } 
    
    /**
     * Lists products with debit_system_id '0' that have a time division row, as ListBoxBeanData
     * pairs of product id and product code. It reads over the caller's installation connection and
     * leaves that connection open.
     */
    public Collection getAvailableNetReportTariffs(Connection conn) throws DAOException {
		Statement stat = null;
        ResultSet rs = null;
		Vector v;
        
        try {
            StringBuffer sql =  new StringBuffer("select t.product_id, t.product_code from anladm.info_product t ");
            sql.append(" inner join anladm.info_product_time_division ptd on t.time_division_id=ptd.time_division_id ");
            sql.append(" where t.debit_system_id='0' ");
            stat = conn.createStatement();
            rs = stat.executeQuery(sql.toString());
            v = new Vector();
            while (rs.next()) {
            	ListBoxBeanData lbbd = new ListBoxBeanData(rs.getString(1),rs.getString(2));
            	v.add(lbbd);
            }
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel när tariffer skulle hämtas.",
							   sqlEx.getMessage(), getClass().getName() + ".getAvailableNetReportTariffs()",
							   "Mätvärdesdatabasen", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett oväntat fel uppstod när tariffer skulle hämtas.",
							   e.getMessage(), getClass().getName() + ".getAvailableNetReportTariffs()",
							   "Mätvärdesdatabasen", e);
        }
        finally {
            // Each close is wrapped separately and its failure ignored. A close error, or a null
            // rs or stat when the query never ran, therefore cannot replace the DAOException being
            // thrown.
            try {rs.close();} catch (Exception e) {};
            try {stat.close();} catch (Exception e) {};
        }
        // v is assigned inside the try, and every path that skips the assignment throws, so it is
        // never null here.
        return v;
	}
	
		  
    /**
     * Standalone entry point. It connects directly through DriverManager, runs
     * Make_Net_Average_Report_F once for a fixed measurand, span and WEEK period, and prints each
     * returned row as semicolon-separated values. It uses no DAO instance.
     */
    public static void main (String[] args) {
		
        Connection matConn = null;
        Connection anlConn = null;
		
		// Log4J output is turned off through BaseLogHandler before the first debug call.
		BaseLogHandler.disableLog4J();
		try {
			BaseLogHandler.debug(OracleHourlyMeasurandDAO.class.getName(), true, "Begin...");
			// Loading the driver class registers it with DriverManager for the connections that
			// follow.
			Class.forName("oracle.jdbc.driver.OracleDriver");
			matConn = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:TMAT","METER_DB_USER","METER_DB_PASSWORD");
			anlConn = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:TANL","INSTALLATION_DB_USER","INSTALLATION_DB_PASSWORD");

			
			String createSqlStr = "{ ?=call matvadm.Formula_Pkg.Make_Net_Average_Report_F(?,to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'),'Y',?,?,?)}";
			
            OracleCallableStatement cstmt = (OracleCallableStatement)matConn.prepareCall(createSqlStr);
            
            // Register output parameters
            cstmt.registerOutParameter(1,Types.INTEGER);
            cstmt.registerOutParameter(7,OracleTypes.ARRAY,"MATVADM.METER_NET_REPORT_TAB_TYPE");
            
            cstmt.setInt(2,6541635);
            cstmt.setString(3,"2003-01-01");
            cstmt.setString(4,"2005-06-01");
            cstmt.setString(5, "WEEK");
            // Parameter 6, the HL counter code, is bound as null.
            cstmt.setString(6, null);
            
            cstmt.execute();

            // Get the return status
            int result = cstmt.getInt(1);
            // If the return value is not zero we have an error.
            if (result != 0) 
            {
                // Get the internal db procedure call for getting the error message
                cstmt.close();
                cstmt = (OracleCallableStatement)matConn.prepareCall("{? = call matvadm.Output_Pkg.GetMsg_F(?)}");
                cstmt.registerOutParameter(1,Types.VARCHAR);
                // Here the GetMsg_F argument is registered as out as well as set to an empty
                // string.
                cstmt.registerOutParameter(2,Types.VARCHAR);
                cstmt.setString(2, ""); 
                cstmt.execute();				
                String errorMessage = cstmt.getString(1);
                throw new LogicException(errorMessage);
            }
            
            ARRAY array= cstmt.getARRAY(7);
            Object[] table_rows = (Object[])array.getOracleArray();
            for(int i = 0; i < table_rows.length; i ++)
            {
                Object[] columns= ((STRUCT) table_rows[i]).getAttributes();
                
                String measurandId = String.valueOf(((BigDecimal)columns[0]).intValue());
                // Unlike the report method, dates are printed in full and null attributes are
                // printed as the text null.
                String from_date = String.valueOf(columns[1]);
                String to_date = String.valueOf(columns[2]);
                String energy_ll = String.valueOf(columns[3]);
                String energy_hl = String.valueOf(columns[4]);
                String max_power_ll = String.valueOf(columns[5]);
                String max_power_hl = String.valueOf(columns[6]);
                String worst_status = String.valueOf(columns[7]);
    
                System.out.println(measurandId+";"+from_date+";"+to_date+";"+energy_ll+";"+energy_hl+";"+max_power_ll+";"+max_power_hl+";"+worst_status);
            }


			cstmt.close();

		} catch (Exception e) {
			// Errors are logged and not rethrown, so main ends normally after any failure.
			BaseLogHandler.error(OracleHourlyMeasurandDAO.class.getName(),false,e);
        } finally {
            // Each close failure is ignored, including the NullPointerException when a connection
            // was never opened.
            try {matConn.close();} catch (Exception e) {};
            try {anlConn.close();} catch (Exception e) {};
        }
	
	}
	
	/**
	 * Calls Formula_Pkg.get_HourValueReport_f for a fixed measurand and span on the given
	 * connection. It prints the four double outputs rounded to whole numbers, then the varchar
	 * output, then 0. Exceptions propagate to the caller.
	 */
	public static void test2(Connection conn) throws Exception {
		
			// Index 1 is the status, 2 to 4 the inputs and 5 to 9 the outputs; the 'Y' and null
			// literals take no index.
			String createSqlStr = "{ ? = call matvadm.Formula_Pkg.get_HourValueReport_f(?,to_date(?,'YYYY-MM-DD'),to_date(?,'YYYY-MM-DD'),'Y', null,?,?,?,?,?)}";
			CallableStatement cstmt = conn.prepareCall(createSqlStr);
			// Register output parameter
			cstmt.registerOutParameter(1,Types.INTEGER);
			
			cstmt.setInt(2,6541635);
			cstmt.setString(3,"2000-01-01");
			cstmt.setString(4,"2005-06-01");
			
			cstmt.registerOutParameter(5, Types.DOUBLE); //energy ll
			cstmt.registerOutParameter(6, Types.DOUBLE); //energy hl
			cstmt.registerOutParameter(7, Types.DOUBLE); //max power ll
			cstmt.registerOutParameter(8, Types.DOUBLE); //max power hl
			cstmt.registerOutParameter(9, Types.VARCHAR); //most serious period
			
			cstmt.execute();

			// Get the return status
			cstmt.getInt(1);

			// Math.round on a double returns a long, so each value prints without a decimal part.
			// An SQL NULL output reads as 0.0 through getDouble and prints 0.
			System.out.println(String.valueOf(Math.round(cstmt.getDouble(5))));
			System.out.println(String.valueOf(Math.round(cstmt.getDouble(6))));
			System.out.println(String.valueOf(Math.round(cstmt.getDouble(7))));
			System.out.println(String.valueOf(Math.round(cstmt.getDouble(8))));
			System.out.println(cstmt.getString(9));
			System.out.println("0");
	}
	
}
