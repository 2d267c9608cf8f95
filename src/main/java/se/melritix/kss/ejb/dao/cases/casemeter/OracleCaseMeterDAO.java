/*
 * Reads and writes meter rows in ARENDEADM.CASE_METER_INFO, each keyed by a case id and a meter
 * number, using a JDBC Connection that the caller supplies and that no method here closes. The
 * finders check or collect keys, loadCaseMeter copies one row into a CaseMeterBeanData, and the
 * store, create and delete methods write from such an object. Throughout, a SQL NULL becomes ""
 * when read and "" becomes NULL when written. Each SQL or runtime failure comes back as a
 * DAOException carrying the database name "ARENDEDB". The only other exceptions that reach callers
 * are ParameterException for bad input and DataNotFoundException from the two single-row finders.
 */
package se.melritix.kss.ejb.dao.cases.casemeter;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;

public class OracleCaseMeterDAO extends BaseDAO {
    public OracleCaseMeterDAO() {
    }

    /**
     * Confirms that a row with this exact case id and meter number exists and returns the same key
     * object it was given. Nothing is read from the row itself.
     */
    public CaseMeterPK findCaseMeterByPrimaryKey(CaseMeterPK key, Connection conn) throws ParameterException, DataNotFoundException, DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();

        // A null key is turned away before any SQL runs.
        if (key == null || (key == null && key.getCaseId().equals("")))
        {
          throw new ParameterException("ParameterException in " + this.getClass().getName() + ".findCaseMeterByPrimaryKey(), key= " + key);
        }
        try
        {
            //kontrollera nyckeln i case_meter_info
            buff.append("select CASE_ID from arendeadm.CASE_METER_INFO where CASE_ID = ? AND METERNO = ?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, key.getCaseId());
            stmt.setString(2, key.getMeterNo());
            rset = stmt.executeQuery();
            // The query only tests for a row. No match becomes DataNotFoundException, not a
            // DAOException.
            if (!rset.next())
                throw new DataNotFoundException("Cannot find case with id: " + key.getCaseId());

        } catch ( SQLException sqlEx){
            throw  new  DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + key.getCaseId(),
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".findCaseMeterByPrimaryKey()",
                    "ARENDEDB",
                    sqlEx);
        } catch(Exception ex){
           // The generic handler also catches the DataNotFoundException thrown above, so it passes
           // it on unchanged. Callers can then tell "no such meter" apart from a database error.
           if (ex instanceof DataNotFoundException) throw (DataNotFoundException) ex;
            throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + key.getCaseId(),
                    ex.getMessage(),
                    this.getClass().getName() + ".findCaseMeterByPrimaryKey()",
                    "ARENDEDB",
                    ex);

        }finally{
            // Only the statement is closed here. Errors while closing are swallowed so they cannot
            // replace the exception or result already on its way out.
            try{
                  if(stmt != null)
                      stmt.close();
            }
            catch(Exception e){}
        }

        return key;
    }

    /**
     * Returns the key of one meter for a case, optionally filtered on the PRESENT flag. When
     * several rows match, the one that sorts first by start_date is used.
     */
    public CaseMeterPK findPresentCaseMeterByCaseId(String caseId, String present, Connection conn) throws ParameterException, DataNotFoundException, DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        CaseMeterPK key = null;
        String tmpstr = null;
        // A null or empty caseId is rejected with ParameterException before any query runs.
        if (caseId == null || caseId.equals("")) {
           throw new ParameterException("ParameterException in " + this.getClass().getName() + ".findCaseMeterByPrimaryKey(), key= " + caseId);
        }
        try
        {
            //kontrollera nyckeln i case_meter_info
            buff.append("select CASE_ID, METERNO from arendeadm.CASE_METER_INFO where CASE_ID = ? ");
            // present must not be null. "Y" adds a bound "PRESENT = ?" filter, "N" matches rows
            // whose PRESENT is NULL, and any other value adds no filter. For example, caseId "42"
            // with present "N" gives "... where CASE_ID = ? and PRESENT is null order by
            // start_date", with only one parameter to bind.
            if (present.equals("Y")) buff.append("and PRESENT = ? ");
            else if (present.equals("N")) buff.append("and PRESENT is null ");
            buff.append("order by start_date ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            // The second parameter exists only in the "Y" branch. Binding it for any other value
            // would point at a placeholder the SQL does not have.
            if (present.equals("Y")) stmt.setString(2, present);
            rset = stmt.executeQuery();
            // Only the first row is read, which after the ordering is the earliest start_date. An
            // empty result becomes DataNotFoundException.
            if (!rset.next())
                throw new DataNotFoundException("Cannot find case with id: " + caseId);
            else {
               key = new CaseMeterPK();
               tmpstr = rset.getString(1);
               // wasNull must be checked right after the getString it refers to, so each column is
               // read into tmpstr and tested before the next column is read.
               key.setCaseId(rset.wasNull() ? "" : tmpstr);
               tmpstr = rset.getString(2);
               key.setMeterNo(rset.wasNull() ? "" : tmpstr);

            }
        } catch ( SQLException sqlEx){
            throw  new  DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + caseId,
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".findPresentCaseMeterByPrimaryKey()",
                    "ARENDEDB",
                    sqlEx);
        } catch(Exception ex){
           // The not-found signal is passed through unchanged. Every other failure becomes a
           // DAOException.
           if (ex instanceof DataNotFoundException) throw (DataNotFoundException) ex;
            throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + caseId,
                    ex.getMessage(),
                    this.getClass().getName() + ".findPresentCaseMeterByPrimaryKey()",
                    "ARENDEDB",
                    ex);

        }finally{
            try{
                  if(stmt != null)
                      stmt.close();
            }
            catch(Exception e){}
        }

        return key;
    }

    /**
     * Collects a CaseMeterPK for every meter row of the case, in whatever order the database
     * returns them.
     */
    public Collection findCaseMeterByCaseId(String caseId, Connection conn) throws ParameterException, DataNotFoundException, DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String tmpstr = null;
        // The Vector starts empty. If the case has no meter rows, the method returns it empty
        // rather than throwing DataNotFoundException.
        Vector keys = new Vector(0);
        CaseMeterPK key = null;
        StringBuffer buff = new StringBuffer();

        if (caseId == null || caseId.equals("")) {
           throw new ParameterException("ParameterException in " + this.getClass().getName() + ".findCaseMeterByCaseId(), caseId= " + caseId);
        }
        try {
            //kontrollera nyckeln i case_meter_info
            buff.append("select CASE_ID, METERNO from arendeadm.CASE_METER_INFO where CASE_ID = ? ");
            // Here the case id is bound as a string, whereas storeCaseMeter and deleteCaseMeter
            // bind it as an int.
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, caseId);
            rset = stmt.executeQuery();
            while (rset.next()) {
               key = new CaseMeterPK();
               tmpstr = rset.getString(1);
               key.setCaseId(rset.wasNull() ? "" : tmpstr);
               tmpstr = rset.getString(2);
               key.setMeterNo(rset.wasNull() ? "" : tmpstr);
               // A new key object is made for each row, so every element of the result is a
               // separate instance.
               keys.add(key);
            }
        } catch ( SQLException sqlEx){
            throw  new  DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + caseId,
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".findCaseMeterByCaseId()",
                    "ARENDEDB",
                    sqlEx);
        } catch(Exception ex) {
           if (ex instanceof DataNotFoundException) throw (DataNotFoundException) ex;
            throw new DAOException("Ett databasfel uppstod vid uppl\u00e4sning av m\u00e4tardata med caseid= " + caseId,
                    ex.getMessage(),
                    this.getClass().getName() + ".findCaseMeterByCaseId()",
                    "ARENDEDB",
                    ex);

        } finally {
            try{
               if(stmt != null)
                  stmt.close();
            }
            catch(Exception e){}
        }

        return keys;
    }

    /**
     * Overwrites every non-key column of the row chosen by case id and meter number with the
     * values in data, and requires exactly one row to change.
     */
    public void storeCaseMeter(CaseMeterBeanData data, Connection conn) throws DAOException, ConstraintException
    {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer();
        int i = 0, j = 0;

        try
        {
           //uppdatera objektet i databasen

           buff.append("update arendeadm.case_meter_info set phase_no= ?, counters= ?, meter_sort= ?, capacity= ?, ");
           buff.append("capacity_decimal= ?, constant= ?, function_id= ?, start_date= ?, end_meter= ?, present= ?, ");
           buff.append("new_meterno= ?, done= ?, status= ? ");
           buff.append("where case_id= ? and meterno= ?");

           stmt = conn.prepareStatement(buff.toString());
           // i is the running placeholder index. It is raised once per field, so the 13 SET
           // columns take 1 to 13 and the WHERE keys take 14 and 15. Adding or reordering a column
           // here means changing the SQL text above in the same order.
           i = 0;
           // Each getter must return a non-null string. "" is written as SQL NULL. For example, an
           // empty phase number becomes setNull(1, VARCHAR), and a null getter result ends up as a
           // DAOException from the generic handler.
           if(!data.getPhaseNo().equals("")) { i++; stmt.setString(i, data.getPhaseNo()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getCounters().equals("")) { i++; stmt.setString(i, data.getCounters()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getMeterSort().equals("")) { i++; stmt.setString(i, data.getMeterSort()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getCapacity().equals("")) { i++; stmt.setString(i, data.getCapacity()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getCapacityDecimal().equals("")) { i++; stmt.setString(i, data.getCapacityDecimal()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           // constant and function_id are given the SQL type INTEGER when set to NULL. Filled
           // values are still bound as strings.
           if(!data.getConstant().equals("")) { i++; stmt.setString(i, data.getConstant()); }
           else { i++; stmt.setNull(i, Types.INTEGER); }

           if(!data.getFunctionId().equals("")) { i++; stmt.setString(i, data.getFunctionId()); }
           else { i++; stmt.setNull(i, Types.INTEGER);}

           if(!data.getStartDate().equals("")) { i++; stmt.setString(i, data.getStartDate()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getEndMeter().equals("")) { i++; stmt.setString(i, data.getEndMeter()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getPresent().equals("")) { i++; stmt.setString(i, data.getPresent()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getNewMeterNo().equals("")) { i++; stmt.setString(i, data.getNewMeterNo()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getDone().equals("")) { i++; stmt.setString(i, data.getDone()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           if(!data.getStatus().equals("")) { i++; stmt.setString(i, data.getStatus()); }
           else { i++; stmt.setNull(i, Types.VARCHAR); }

           // The case id must parse as an int. A non-numeric id throws NumberFormatException,
           // which the generic handler below wraps in a DAOException.
           i++; stmt.setInt(i, Integer.parseInt(data.getCaseId()));
           i++; stmt.setString(i, data.getMeterNo());
           j = stmt.executeUpdate();
           // Any update count other than 1 is an error. With 0 the row does not exist, and the
           // update never creates it.
           if(j !=  1)
              throw  new  DAOException("Ett databasfel uppstod vid sparande av m\u00e4tardata med caseID= " + data.getCaseId(),
                      "executeUpdate",
                      this.getClass().getName() + ".storeCaseMeter()",
                      "ARENDEDB");

        }
        catch(DAOException daoe)	{ throw daoe; }
        catch(SQLException sqlEx) {
            throw  new  DAOException("Ett databasfel uppstod vid sparande av m\u00e4tardata med caseID= " + data.getCaseId(),
                                     sqlEx.getMessage(),
                                     this.getClass().getName() + ".storeCaseMeter()",
                                     "ARENDEDB",
                                     sqlEx);
        }
        catch(Exception e) {
            throw new DAOException("Ett databasfel uppstod vid sparande av m\u00e4tardata med caseID=" + data.getCaseId(),
                                   e.getMessage(),
                                   this.getClass().getName() + ".storeCaseMeter()",
                                   "ARENDEDB",
                                   e);
        }
        finally {
           try {
                if (stmt != null) stmt.close();
           }
           catch(Exception e) {}
        }

   }

    /** Create meterData */
    public void createCaseMeter(CaseMeterBeanData data, Connection conn) throws DAOException, ConstraintException
    {
      PreparedStatement stmt = null;
      StringBuffer buff = new StringBuffer();

      int i = 0;
      try {
         //Skapa metarinformation
         buff.append("insert into arendeadm.case_meter_info(case_id, phase_no, counters, meter_sort, meterno, ");
         buff.append("function_id, capacity, capacity_decimal, constant, start_date, end_meter, present, new_meterno, done, status) ");
         buff.append("values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
         stmt = conn.prepareStatement(buff.toString());
         // The array order must match the column list in the INSERT exactly, because element k is
         // bound to placeholder k + 1. For example, values[4] (the meter number) goes to
         // placeholder 5, which is meterno.
         String[] values = { data.getCaseId(), data.getPhaseNo(), data.getCounters(), data.getMeterSort(),
                  data.getMeterNo(), data.getFunctionId(), data.getCapacity(), data.getCapacityDecimal(),
                  data.getConstant(), data.getStartDate(), data.getEndMeter(), data.getPresent(),
                  data.getNewMeterNo(), data.getDone(), data.getStatus() };
         // tomma värden sparas som null
         for (int k = 0; k < values.length; k++) {
            // Every empty value is stored as a VARCHAR NULL, including the case id and meter
            // number, and each value must be non-null for equals to be called on it.
            if (values[k].equals("")) stmt.setNull(k + 1, Types.VARCHAR);
            else stmt.setString(k + 1, values[k]);
         }

         i = stmt.executeUpdate();
         // A successful insert changes exactly one row. Any other count is reported as a failure.
         if(i != 1)
            throw  new  DAOException("Ett databasfel uppstod vid skapande av m\u00e4tardata med caseid=" + data.getCaseId(),
                    "executeUpdate",
                    this.getClass().getName() + ".createCaseMeter()",
                    "ARENDEDB");
      }
      catch(SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid skapande av m\u00e4tardata med caseid=" + data.getCaseId(),
           sqlEx.getMessage(),
           this.getClass().getName() + ".createCaseMeter()",
           "ARENDEDB",
           sqlEx);
       }
       catch(Exception e) {
         throw new DAOException("Ett databasfel uppstod vid skapande av m\u00e4tardata med caseid=" + data.getCaseId(),
                                e.getMessage(),
                                this.getClass().getName() + ".createCaseMeter()",
                                "ARENDEDB",
                                e);

       }
       finally {
         try {
                if(stmt != null)
                    stmt.close();
         }
         catch(Exception e) {}
      }
    }


    /**
     * Fills the passed data object in place from the row matching its case id and meter number.
     * The caller must set both keys before the call.
     */
    public void loadCaseMeter(CaseMeterBeanData data, Connection conn) throws DAOException
    {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;

        try {
            buff.append("select phase_no, counters, meter_sort, capacity, capacity_decimal, constant, meterno, ");
            buff.append("function_id, start_date, end_meter, present, new_meterno, done, status ");
            buff.append("from arendeadm.case_meter_info where case_id = ? and meterno = ? ");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, data.getCaseId());
            stmt.setString(2, data.getMeterNo());
            rset = stmt.executeQuery();
            // Only the first row is used. If none matches, the result is a DAOException and not
            // DataNotFoundException, unlike the finders.
            if (rset.next()) {
               tmpstr = rset.getString(1);
               data.setPhaseNo((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(2);
               data.setCounters((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(3);
               data.setMeterSort((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(4);
               data.setCapacity((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(5);
               data.setCapacityDecimal((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(6);
               data.setConstant((rset.wasNull()) ? "" : tmpstr);
               // meterno is read back from the row as well, so data.getMeterNo() afterwards holds
               // the database value. It becomes "" if that column is NULL.
               tmpstr = rset.getString(7);
               data.setMeterNo((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(8);
               data.setFunctionId((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(9);
               data.setStartDate((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(10);
               data.setEndMeter((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(11);
               data.setPresent((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(12);
               data.setNewMeterNo((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(13);
               data.setDone((rset.wasNull()) ? "" : tmpstr);
               tmpstr = rset.getString(14);
               data.setStatus((rset.wasNull()) ? "" : tmpstr);
               }
            else
               throw  new  DAOException("Ett databasfel uppstod vid upl\u00e4sning av m\u00e4tardata med caseid=" + data.getCaseId(),
                       "loadCaseMeter",
                       this.getClass().getName() + ".loadCaseMeter()",
                       "ARENDEDB");
            }
        catch(SQLException sqlEx){
            throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av m\u00e4tardata med caseid=" + data.getCaseId(),
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".loadCaseMeter()",
                    "ARENDEDB",
                    sqlEx);
        }
        catch(Exception e) {
            throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av m\u00e4tardata med caseid=" + data.getCaseId(),
                                   e.getMessage(),
                                   this.getClass().getName() + ".loadCaseMeter()",
                                   "ARENDEDB",
                                   e);
        }
        finally {
            try{
                   if(stmt != null)
                   stmt.close();
            }
            catch(Exception e){}
        }

    }


   /**
    * Deletes the single row for the case id and meter number in data. It is an error if anything
    * other than one row is removed.
    */
   public void deleteCaseMeter(CaseMeterBeanData data, Connection conn) throws DAOException, ConstraintException
   {
        PreparedStatement pstmt = null;
		int retval;

        try
        {
        	pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.CASE_METER_INFO WHERE CASE_ID=? AND METERNO=? ");
        	// As in storeCaseMeter, the case id must be numeric. A parse failure becomes a
        	// DAOException through the generic handler.
        	pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
        	pstmt.setString(2, data.getMeterNo());
	        retval = pstmt.executeUpdate();
    	    // Deleting a row that does not exist gives 0 and is reported as a DAOException, so
    	    // callers cannot use this method to delete a row that may or may not be there.
    	    if(retval != 1)
       		   throw  new  DAOException("Ett databasfel uppstod vid borttagning av post i case_meter_info",
              	                                      "executeUpdate",
                  	                                  this.getClass().getName() + ".deleteCaseMeter()",
                      	                              "ARENDEDB");

       }
       catch(DAOException daoe)	{ throw daoe; }
       catch(SQLException sqlEx)
       {
           throw  new  DAOException("Ett databasfel uppstod vid radera m\u00e4tardata med caseID= " + data.getCaseId(),
                                             sqlEx.getMessage(),
                                             this.getClass().getName() + ".deleteCaseMeter()",
                                             "ARENDEDB",
                                             sqlEx);
       }
       catch(Exception e)
       {
           throw  new  DAOException("Ett databasfel uppstod vid radera m\u00e4tardata med caseID=" + data.getCaseId(),
                                             e.getMessage(),
                                             this.getClass().getName() + ".deleteCaseMeter()",
                                             "ARENDEDB",
                                             e);
       }
       finally
       {
           // Only the statement is closed, and errors while closing are ignored. The connection
           // stays open for the caller.
           try {
                if (pstmt != null) pstmt.close();
           }
           catch(Exception e){}
       }
   }
}
