/*
 * Reads and writes rows of ANLADM.INFO_FUNCTION_COUNTER, each keyed by a function id and a counter
 * number, over a JDBC Connection that the caller supplies and no method here closes. Create, save
 * and delete first run the inherited validation and then call a stored procedure whose last three
 * in-out parameters return an error sequence, a description and a code: 0 means success, 999 a
 * technical failure, and any other value a logical error. Finding by key and loading use plain
 * SELECTs and raise DataNotFoundException when no row matches. Three lookups join INFO_COUNTERS on
 * counter_id to map between counter codes, function ids and counter numbers. Each method closes
 * its own statements and result sets and ignores errors from closing.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;

/**
 * The validateX, getApplication and getUser calls used below are inherited from ValidationDAO; the
 * class keeps no state of its own, so one instance can serve calls on different connections.
 */
public class OracleFunctionCounterDAO extends ValidationDAO {

    /**
     * Returns normally only when a row with both key values exists, so callers use it as an
     * existence check; nothing is read into the key object.
     */
    public void findFunctionCounterByPK(FunctionCounterPK functioncounteripk, Connection dbConn)
            throws DAOException, ConstraintException,DataNotFoundException
    {
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {

            // A non-empty Vector means the key failed validation, and no query is run in that
            // case.
            error = validateFindByPK(functioncounteripk,dbConn);
            if(error.size() != 0){
                throw new ParameterException("", error);
            }

            // Selecting COUNTERNO is enough, because only the presence of a row is tested.
            pst = dbConn.prepareStatement("SELECT COUNTERNO FROM ANLADM.INFO_FUNCTION_COUNTER WHERE FUNCTION_ID = ? AND COUNTERNO = ?");
            pst.setString(1,functioncounteripk.getFcFunctionId());
            pst.setString(2,functioncounteripk.getFcCounterNo());
            rset = pst.executeQuery();

            // Hittar inte kombinationen funktionId/räkneverksnummer
            if (rset.next() == false) {
                // Thrown inside the try, but the catch below rethrows it unchanged, so callers
                // receive DataNotFoundException rather than a wrapped DAOException.
                throw new DataNotFoundException("PK saknas");
            }

        } catch (ParameterException pe) {
            // Fel i kriterierna
            throw pe;
        } catch (DataNotFoundException de) {
            throw de;
        } catch (Exception e) {
            // Any other failure, such as an SQLException, is wrapped with the fixed code and
            // sequence 999, which matches the value the procedures use for technical errors.
            throw new DAOException("Error while trying to find functioncounterByPK",
                    String.valueOf(999),
                    String.valueOf(999),
                            "DATABASE_NAME: OracleFunctionCounterDAO.findfunctioncounterByPK: - Exception",e);
        } finally {
            // Closing the result set before the statement keeps the release order the reverse of
            // the opening order.
            try  {
                if ( rset != null) rset.close();
                if ( pst != null ) pst.close();
            } catch ( Exception ex )
            {
            }
        }
    }

    /**
     * Inserts a new function counter through ANLADM.CREATEFUNCTION_COUNTER and reports the
     * procedure's outcome only through exceptions; a normal return means the code came back as 0.
     */
    public void createFunctionCounter(FunctionCounterBeanData functioncounterbeandata, Connection dbConn)
            throws DAOException,ConstraintException {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();
        try {

            // Koll om parametrarna är korrekta enligt java validering
            error = validateCreate(functioncounterbeandata,dbConn);
            if(error.size() != 0){
                throw new ParameterException("", error);
            }

            // The procedure takes eleven placeholders: six data fields, the application and user,
            // then the three error values at positions 9 to 11.
            cst = dbConn.prepareCall("{call ANLADM.CREATEFUNCTION_COUNTER (?,?,?,?,?,?,?,?,?,?,?)}");

            // Sätt ut paramerarna som ska komma tillbaka
            cst.registerOutParameter(9, java.sql.Types.INTEGER);
            // Positions 9 to 11 are registered as out parameters and also given starting values
            // further down, which makes them in-out values that start at 0, an empty description
            // and 0.
            cst.registerOutParameter(10,java.sql.Types.VARCHAR);
            cst.registerOutParameter(11,java.sql.Types.INTEGER);

            // Lagg in paramerarna
            int i = 1;
            // i runs from 1 to 11, so the order of these calls must match the procedure's
            // parameter order; adding a field here would shift the positions used for the out
            // parameters and their reads below.
            cst.setString(i++,functioncounterbeandata.getFcFunctionId());
            cst.setString(i++,functioncounterbeandata.getFcCounterNo());
            cst.setString(i++,functioncounterbeandata.getFcCounterNoDesc());
            cst.setString(i++,functioncounterbeandata.getFcCounterId());
            cst.setString(i++,functioncounterbeandata.getFcNoDebit());
            cst.setString(i++,functioncounterbeandata.getFcMeasurandUnit());
            // Application and user come from the inherited base methods and are passed at
            // positions 7 and 8 on every write call.
            cst.setString(i++,getApplication());
            cst.setString(i++,getUser());
            cst.setInt(i++,errorseq);
            cst.setString(i++,errordesc);
            cst.setInt(i++,errorcode);

            // Anropa funktionen
            cst.execute();

            // The values are read back into the same locals so that any exception after this point
            // carries the procedure's real code and sequence.
            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);

            // For example, code 5 raises LogicException with the procedure's text, code 999 builds
            // a DAOException, and 0 falls through as success.
            if (errorcode != 0 && errorcode != 999){
                // Logiskt fel
                throw new LogicException(errordesc);
            }
            else if (errorcode != 0){
                // Tekniskt fel i databasproceduren
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
                        ".createFunctionCounter: " + errordesc,String.valueOf(errorcode),
                        String.valueOf(errorseq),"DATABASE_NAME: OracleFunctionCounterDAO.createFunctionCounter:");
            }

        } catch (LogicException le) {
            // Logiskt fel
            throw le;
        } catch (ParameterException pe) {
            // Fel i kriterierna
            throw pe;
        } catch (Exception e) {
            // By this point errorcode and errorseq hold the procedure's outputs if execute
            // succeeded, or their initial zeros if the failure came earlier.
            throw new DAOException("Error while trying to create new functioncounter",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleFunctionCounterDAO.createFunctionCounter: - Exception",e);
        } finally {
            try  {
                if ( cst != null) cst.close();
            } catch ( Exception ex )
            {
            }

        }
    }

    /**
     * Fills the passed bean in place from the row that matches its function id and counter number;
     * the two key fields must already be set on the bean.
     */
    public void loadFunctionCounter(FunctionCounterBeanData functioncounterbeandata, Connection dbConn)
            throws DAOException,ConstraintException, DataNotFoundException{
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector error = new Vector();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            error = validateLoad(functioncounterbeandata,dbConn);
            if(error.size() != 0){
                throw new ParameterException("", error);
            }

            // The key columns are not selected, because they are already present in the bean.
            pstmt = dbConn.prepareStatement("SELECT COUNTERNO_DESC, COUNTER_ID, NO_DEBIT, " +
                    "MEASURAND_UNIT FROM ANLADM.INFO_FUNCTION_COUNTER WHERE FUNCTION_ID = ? " +
                    "AND COUNTERNO = ?");
            pstmt.setString(1,functioncounterbeandata.getFcFunctionId());
            pstmt.setString(2,functioncounterbeandata.getFcCounterNo());
            rs = pstmt.executeQuery();

            if(rs.next()) {
                // A null column becomes an empty string, so after a successful load none of the
                // four fields are null; if several rows matched, only the first one would be used.
                functioncounterbeandata.setFcCounterNoDesc(rs.getString(1) != null ? rs.getString(1) : "");
                functioncounterbeandata.setFcCounterId(rs.getString(2) != null? rs.getString(2) : "");
                functioncounterbeandata.setFcNoDebit(rs.getString(3) != null ? rs.getString(3) : "");
                functioncounterbeandata.setFcMeasurandUnit(rs.getString(4) != null ? rs.getString(4) : "");
            }
            else{
                // Caught below and rethrown as it is, so callers can tell a missing row apart from
                // a technical error.
                throw new DataNotFoundException("Objektet saknas.");
            }
        }catch (ParameterException pe) {
            // Fel i kriterierna
            throw pe;
        } catch (DataNotFoundException de) {
            throw de;
        } catch (Exception e) {
            // errorcode and errorseq are never changed in this method, so this wrapper always
            // reports them as 0.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
                    ".loadFunctionCounter",String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleFunctionCounterDAO.loadFunctionCounter: - Exception",e);
        } finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // closing one still lets the other be closed.
            try  {
                if ( rs != null ) rs.close();
            } catch ( Exception ex )
            {
            }
            try  {
                if ( pstmt != null ) pstmt.close();
            } catch ( Exception ex )
            {
            }
        }

    }

    /**
     * Removes the row named by the bean's function id and counter number; only those two fields
     * are read from the bean.
     */
    public void deleteFunctionCounter(FunctionCounterBeanData functioncounterbeandata, Connection dbConn)
            throws DAOException,ConstraintException{

        // Ta bort via proceduren ANLADM.DELETEFUNCTION_COUNTER
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();
        try {
            error = validateDelete(functioncounterbeandata,dbConn);
            if(error.size() != 0){
                throw new ParameterException("", error);
            }

            // Seven placeholders: function id, counter number, application, user, then the error
            // sequence, description and code at positions 5 to 7.
            cst = dbConn.prepareCall("{call ANLADM.DELETEFUNCTION_COUNTER (?,?,?,?,?,?,?)}");

            // Sätt ut paramerarna som ska komma tillbaka
            cst.registerOutParameter(5, java.sql.Types.INTEGER);
            cst.registerOutParameter(6,java.sql.Types.VARCHAR);
            cst.registerOutParameter(7,java.sql.Types.INTEGER);

            // Lägg in paramerarna
            int i = 1;
            // The positions set here from i = 1 to 7 must stay aligned with the out parameters
            // registered at 5 to 7.
            cst.setString(i++,functioncounterbeandata.getFcFunctionId());
            cst.setString(i++,functioncounterbeandata.getFcCounterNo());
            cst.setString(i++,getApplication());
            cst.setString(i++,getUser());
            cst.setInt(i++,errorseq);
            cst.setString(i++,errordesc);
            cst.setInt(i++,errorcode);

            cst.execute();

            // Read back so that the check below and any wrapping exception carry the procedure's
            // outputs.
            errorseq = cst.getInt(5);
            errordesc = cst.getString(6);
            errorcode = cst.getInt(7);

            // This uses the same code convention as create: 0 is success, 999 is a technical
            // error, and anything else is a logical rejection carried by errordesc.
            if (errorcode != 0 && errorcode != 999){
                // Logiskt fel
                throw new LogicException(errordesc);
            }
            else if (errorcode != 0){
                // Tekniskt fel i databasproceduren
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
                        ".deleteFunctionCounter: " + errordesc,String.valueOf(errorcode),
                        String.valueOf(errorseq), "DATABASE_NAME: OracleFunctionCounterDAO.deleteFunctionCounter:");
            }
        }
        catch (LogicException le) {
            // Logiskt fel
            throw le;
        }catch (ParameterException pe) {
            // Fel i kriterierna
            throw pe;
        }
        catch (Exception e) {
            // Unlike create and save, this wrapper also includes errordesc, which is still empty
            // if the failure happened before execute returned.
            throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
                    ".deleteFunctionCounter: " + errordesc,String.valueOf(errorcode),
                    String.valueOf(errorseq), "DATABASE_NAME: OracleFunctionCounterDAO.deleteFunctionCounter:",e);
        } finally {
            try  {
                if ( cst != null) cst.close();
            } catch ( Exception ex )
            {
            }

        }

    }

    /**
     * Updates an existing row through ANLADM.SAVEFUNCTION_COUNTER, using the same eleven-parameter
     * layout and error protocol as createFunctionCounter.
     */
    public void saveFunctionCounter(FunctionCounterBeanData functioncounterbeandata, Connection dbConn)
            throws DAOException,ConstraintException{
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        Vector error = new Vector();
        try {

            // Koll om parametrarna är korrekta enligt java validering
            error = validateSave(functioncounterbeandata,dbConn);
            if(error.size() != 0){
                throw new ParameterException("", error);
            }

            // The placeholder layout is identical to the create call, so both parameter lists must
            // be changed together if the bean gains a field.
            cst = dbConn.prepareCall("{call ANLADM.SAVEFUNCTION_COUNTER (?,?,?,?,?,?,?,?,?,?,?)}");

            // Sätt ut paramerarna som ska komma tillbaka
            cst.registerOutParameter(9, java.sql.Types.INTEGER);
            cst.registerOutParameter(10,java.sql.Types.VARCHAR);
            cst.registerOutParameter(11,java.sql.Types.INTEGER);

            // Lägg in paramerarna
            int i = 1;
            // The eight input values fill positions 1 to 8 in the same order as create, followed
            // by the three in-out error values.
            cst.setString(i++,functioncounterbeandata.getFcFunctionId());
            cst.setString(i++,functioncounterbeandata.getFcCounterNo());
            cst.setString(i++,functioncounterbeandata.getFcCounterNoDesc());
            cst.setString(i++,functioncounterbeandata.getFcCounterId());
            cst.setString(i++,functioncounterbeandata.getFcNoDebit());
            cst.setString(i++,functioncounterbeandata.getFcMeasurandUnit());
            cst.setString(i++,getApplication());
            cst.setString(i++,getUser());
            cst.setInt(i++,errorseq);
            cst.setString(i++,errordesc);
            cst.setInt(i++,errorcode);

            // Anropa funktionen
            cst.execute();

            errorseq = cst.getInt(9);
            errordesc = cst.getString(10);
            errorcode = cst.getInt(11);

            // A nonzero code other than 999 is treated as a business rule violation and is passed
            // on as a LogicException with the procedure's description.
            if (errorcode != 0 && errorcode != 999){
                // Logiskt fel
                throw new LogicException(errordesc);
            }
            else if (errorcode != 0){
                // Tekniskt fel i databasproceduren
                throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
                        ".saveFunctionCounter: " + errordesc,String.valueOf(errorcode),
                        String.valueOf(errorseq),"DATABASE_NAME: OracleFunctionCounterDAO.saveFunctionCounter:");
            }
        } catch (LogicException le) {
            // Logiskt fel
            throw le;
        } catch (ParameterException pe) {
            // Fel i kriterierna
            throw pe;
        } catch (Exception e) {
            // The generic message is paired with the code and sequence, so a failure after execute
            // still shows what the procedure returned.
            throw new DAOException("Error while trying to save FunctionCounter",
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: OracleFunctionCounterDAO.saveFunctionCounter: - Exception",e);
        } finally {
            try  {
                if ( cst != null) cst.close();
            } catch ( Exception ex )
            {
            }

        }

    }

    /**
     * Returns a Map with counter code (svkCounterNo) --> counterno, with counterno in String format
     * @param dbConn the database connection
     * @return map from counter code to counterno
     * @throws DAOException
     */
    public Map getSVKCounterNoMapping(Connection dbConn) throws DAOException{
        PreparedStatement pst = null;
        ResultSet rset = null;
        String str = "";
        Vector error = new Vector();

        try {

            // Only rows whose energy_type is 'Aktiv In' are included; the ordering puts the
            // counter numbers of each counter code in descending order.
            pst = dbConn.prepareStatement("select counter_code, counterno from anladm.info_counters c inner join anladm.info_function_counter fc on c.counter_id=fc.counter_id where energy_type='Aktiv In' order by counter_code, counterno desc");
            rset = pst.executeQuery();
            Map map = new HashMap();

            while(rset.next()){
                // put replaces earlier values, so for each counter code the last row wins; with
                // descending order, rows "3", "2", "1" for the same code leave code mapped to "1",
                // the lowest counterno in the column's sort order.
                map.put(rset.getString(1), rset.getString(2));
            }
            return map;

        } catch (Exception e) {
            throw new DAOException("Error while trying to getSVKCounterNoMapping",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleFunctionCounterDAO.getSVKCounterNoMapping: - Exception", e);
        } finally {
            try  {
                if ( rset != null) rset.close();
                if ( pst != null ) pst.close();
            } catch ( Exception ex )
            {
            }
        }
    }


    /**
     * Returns a new bean for each counter of one function, sorted by counterno ascending; an
     * unknown function id gives an empty collection, not an exception.
     */
    public Collection findByFunctionId(String functionId, Connection dbConn)
            throws DAOException
    {

        PreparedStatement stmt = null;
        ResultSet rs = null;

        // The function id is not selected, since every row has the value passed in.
        String listQuery =
                "SELECT counterno, COUNTERNO_DESC, COUNTER_ID, NO_DEBIT, MEASURAND_UNIT " +
                        " FROM anladm.info_function_counter WHERE function_id = ?"
                        + " ORDER BY counterno ASC";
        try
        {
            stmt = dbConn.prepareStatement(listQuery);
            stmt.setString(1, functionId);
            rs = stmt.executeQuery();

            Collection result = new ArrayList();

            while (rs.next())
            {
                FunctionCounterBeanData data = new FunctionCounterBeanData();
                int index = 1;
                // The function id is copied from the argument, and the counter number is stored as
                // read, while the other four columns have null replaced by an empty string.
                data.setFcFunctionId(functionId);
                data.setFcCounterNo(rs.getString(1));
                data.setFcCounterNoDesc(rs.getString(2) != null ? rs.getString(2) : "");
                data.setFcCounterId(rs.getString(3) != null ? rs.getString(3) : "");
                data.setFcNoDebit(rs.getString(4) != null ? rs.getString(4) : "");
                data.setFcMeasurandUnit(rs.getString(5) != null ? rs.getString(5) : "");

                result.add(data);
            }
            // The caller receives a fresh ArrayList of FunctionCounterBeanData.
            return result;
        }catch (SQLException sqlEx) {
            // Database errors pass the SQL message as the second argument and name the database,
            // so they can be told apart from the unexpected-error case below.
            DAOException daoe
                    = new DAOException("Ett databasfel uppstod när sökning efter funktionsräkneverk på funktionsidutfördes.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".ejbFindByFunctionId()",
                    "Anläggningsdatabasen",
                    sqlEx);
            throw daoe;
        }
        catch (Exception e)
        {
            // Any non-SQL failure is labelled as unexpected and attributed to the application.
            DAOException daoe
                    = new DAOException("Ett oväntat fel uppstod när sökning efter funktionsräkneverk på funktionsidutfördes.",
                    "Oväntat fel",
                    getClass().getName() + ".ejbFindByFunctionId()",
                    "KSS",
                    e);
            throw daoe;
        }finally {
            try  {
                if ( rs != null) rs.close();
            } catch ( Exception ex )
            {
            }
            try  {
                if ( stmt != null) stmt.close();
            } catch ( Exception ex )
            {
            }


        }


    }



    /**
     * Looks up the counter code for one function and counter number pair through the counter_id
     * join; the caller must pass a pair that exists, because the result of next() is not checked
     * before reading.
     */
    public String getCounterCode(String functionId, String counterNo, Connection dbConn) throws ApplicationException {
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            // The join through counter_id means that a function counter with no matching
            // INFO_COUNTERS row is not found by this query.
            stat = dbConn.prepareStatement("select counter_code from anladm.info_counters c inner join anladm.info_function_counter fc on c.counter_id=fc.counter_id where function_id=? and counterno=?");
            stat.setString(1, functionId);
            stat.setString(2, counterNo);

            rs = stat.executeQuery();
            rs.next(); // Alltid funktions-id som finns
            // This reads the first matching row; only SQLException is caught and wrapped, with
            // empty detail fields.
            return rs.getString(1);

        } catch (SQLException e) {
            throw new DAOException("Fel när countercode skulle hämtas", "", "", "", e);
        }finally {
            try  {
                rs.close();
            } catch ( Exception ex )
            {
            }
            try  {
                stat.close();
            } catch ( Exception ex )
            {
            }

        }
    }

    /**
     * Finds the function id that reads a given counter code, restricted to 'Aktiv In' energy and a
     * measure unit matching the pattern.
     */
    public String getFirstFunctionId(String counterCode, Connection dbConn) throws ApplicationException, ObjectNotFoundException {
        PreparedStatement stat = null;
        ResultSet rs = null;
        try {
            // In LIKE, the underscore matches any single character; ordering by function_id makes
            // the first row the lowest matching id.
            stat  = dbConn.prepareStatement("select function_id from anladm.info_counters c inner join anladm.info_function_counter fc on c.counter_id=fc.counter_id where c.counter_code=? and measure_unit like 'St_llning' and energy_type='Aktiv In' order by function_id");
            stat.setString(1,counterCode);
            rs = stat.executeQuery();
            if (!rs.next()) {
                // ObjectNotFoundException is not an SQLException, so it passes through the catch
                // below unchanged to the caller.
                throw new ObjectNotFoundException("Hittade inte mätarfunktion för svk-kod: " + counterCode);
            }
            // Only the first row is returned, even if several functions share the counter code.
            return rs.getString(1);

        } catch (SQLException e) {
            throw new DAOException("Fel när countercode skulle hämtas","","","",e);
        }finally {
            try  {
                rs.close();
            } catch ( Exception ex )
            {
            }
            try  {
                stat.close();
            } catch ( Exception ex )
            {
            }

        }
    }

    /**
     * Takes a Connection and returns a Map with key "functionId-counterNo" (string) and
     * the counterfunction bean data as object.
     * @param dbConn the database connection
     * @return Counter function id + counter no / counter function bean data
     * @throws DAOException
     */
    public Map getCounterFunctionsDescriptionMap(Connection dbConn) throws DAOException
    {
        // The whole table is read with no filter, so the map holds one entry per row and grows
        // with the table.
        PreparedStatement pst = null;
        ResultSet rset = null;

        try {

            pst = dbConn.prepareStatement("SELECT function_id, counterno, " +
                    "counterno_desc, counter_id, no_debit, measurand_unit FROM anladm.info_function_counter");
            rset = pst.executeQuery();
            Map map = new HashMap();

            while (rset.next()) {
                FunctionCounterBeanData counterFunction = new FunctionCounterBeanData();
                counterFunction.setFcFunctionId(rset.getString(1) != null ? rset.getString(1) : "");
                counterFunction.setFcCounterNo(rset.getString(2) != null ? rset.getString(2) : "");
                counterFunction.setFcCounterNoDesc(rset.getString(3) != null ? rset.getString(3) : "");
                counterFunction.setFcCounterId(rset.getString(4) != null ? rset.getString(4) : "");
                counterFunction.setFcNoDebit(rset.getString(5) != null ? rset.getString(5) : "");
                counterFunction.setFcMeasurandUnit(rset.getString(6) != null ? rset.getString(6) : "");

                // The key joins the two defaulted fields with a hyphen, for example function "F1"
                // and counter "2" give "F1-2"; a null function id gives "-2", and a repeated key
                // overwrites the earlier bean.
                String key = counterFunction.getFcFunctionId() + "-" + counterFunction.getFcCounterNo();
                map.put(key, counterFunction);
            }
            return map;
        } catch (Exception e) {
            throw new DAOException("Error while trying to getCounterFunctionsDescriptionMap",
                    String.valueOf(999),
                    String.valueOf(999),
                    "DATABASE_NAME: OracleFunctionCounterDAO.getCounterFunctionsDescriptionMap: - Exception", e);
        } finally {
            try {
                if (rset != null) rset.close();
                if (pst != null) pst.close();
            } catch (Exception ex) {
            }
        }
    }

}
