/*
 * Reads and writes rows of arendeadm.CASE_CLOCK_INFO, which pair a case id with a clock id, over a
 * JDBC Connection that the caller supplies and that is never closed here. The finders return
 * CaseClockPK keys. loadCaseClock fills the non-key fields of a CaseClockBeanData. Store, create
 * and delete each change one row and treat any other affected-row count as an error. Empty strings
 * in the bean become SQL NULL on write, and NULL becomes an empty string on read. Each method
 * closes its own PreparedStatement in finally and reports database failures as DAOException.
 */
package se.melritix.kss.ejb.dao.cases.caseclock;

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
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;

/**
 * Holds no fields, so each call depends only on its arguments; no commit or rollback is issued
 * here, leaving transaction control to the owner of the Connection.
 */
public class OracleCaseClockDAO extends BaseDAO 
{

  /**
   * Confirms that a row exists for both parts of the key and returns the same key object it was
   * given; no column values are read from the result.
   */
  public CaseClockPK findCaseClockByPrimaryKey(CaseClockPK key, Connection conn)
    throws ParameterException, DataNotFoundException, DAOException
  {
    PreparedStatement stmt= null;
    ResultSet rset= null;
    StringBuffer buff= new StringBuffer();

    // Only a null key makes this condition true, and that case is rejected before any SQL runs.
    if( (key == null) && (key == null || key.getCaseId().equals("")))
    {
      throw new ParameterException("ParameterException in " + this.getClass().getName() + 
        ".findCaseClockByPrimaryKey(), key= " + key);
    }
    
    try 
    {
      buff.append("select CASE_ID, CLOCK_ID from arendeadm.CASE_CLOCK_INFO ");
      buff.append("where CASE_ID = ? and CLOCK_ID = ? ");

      stmt= conn.prepareStatement(buff.toString());
      stmt.setString(1, key.getCaseId());
      stmt.setString(2, key.getClockId());

      rset= stmt.executeQuery();

      // A missing row raises DataNotFoundException, which the generic handler below rethrows
      // unchanged, so callers can tell absence from a database error.
      if(!rset.next())
      {
        throw new DataNotFoundException("Cannot find case with caseId: " + key.getCaseId()+" clockId:"+key.getClockId());
      }
     
      //Hittade fallet med kopplingen med clockId
      return key;

    }
    catch(SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getCaseId(),
        sqlEx.getMessage(), getClass().getName() + ".findCaseClockByPrimaryKey()", "ARENDEDB", sqlEx);
    }
    catch(Exception ex)
    {
      if(ex instanceof DataNotFoundException) 
      {
        throw (DataNotFoundException)ex;
      }else{
        throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + key.getCaseId(),
          ex.getMessage(), getClass().getName() + ".findCaseClockByPrimaryKey()", "ARENDEDB", ex);
      }
    }
    finally
    {
      // Under JDBC rules, closing the statement also closes its ResultSet; errors from close are
      // swallowed so they cannot replace the method's result or its exception.
      try { if(stmt != null) { stmt.close(); } }catch(Exception e){ }
    }
    
  } //findCaseClockByPrimaryKey


  /**
   * Returns every key for the case ordered by start_date; a case with no rows yields an empty
   * Vector rather than DataNotFoundException.
   */
  public Collection findCaseClockByCaseId(String caseId, Connection conn)
    throws ParameterException, DataNotFoundException, DAOException
  {
    PreparedStatement stmt= null;
    ResultSet rset= null;
    String tmpstr = null;
    Vector keys = new Vector(0);
    CaseClockPK key = null;
    
    StringBuffer buff= new StringBuffer();

    // A null or empty caseId is rejected before the query is prepared.
    if(caseId == null || caseId.equals(""))
    {
      throw new ParameterException("ParameterException in " + this.getClass().getName() + 
        ".findCaseClockByCaseId(), caseId= " + caseId);
    }
    
    try 
    {
      buff.append("select CASE_ID, CLOCK_ID from arendeadm.CASE_CLOCK_INFO ");
      buff.append("where CASE_ID = ? order by start_date ");

      stmt= conn.prepareStatement(buff.toString());
      stmt.setString(1, caseId);
      rset= stmt.executeQuery();

      while(rset.next())
      {
        // A fresh key is created per row because the Vector keeps references; reusing one object
        // would make every element show the last row.
        key = new CaseClockPK();
        tmpstr = rset.getString(1);
        // SQL NULL columns become empty strings, which mirrors how the write methods turn empty
        // strings into NULL.
        key.setCaseId(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(2);
        key.setClockId(rset.wasNull() ? "" : tmpstr);
        keys.add(key);
      }
      
      //Hittade alla kopplingar mellan mätare och ärende
      return keys;

    }
    catch(SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
        sqlEx.getMessage(), getClass().getName() + ".findCaseClockByPrimaryKey()", "ARENDEDB", sqlEx);
    }
    catch(Exception ex)
    {
      if(ex instanceof DataNotFoundException) 
      {
        throw (DataNotFoundException)ex;
      }
      else
      {
        throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + caseId,
          ex.getMessage(), getClass().getName() + ".findCaseClockByPrimaryKey()", "ARENDEDB", ex);
      }
    }
    finally
    {
      try 
      { 
        if(stmt != null) 
        { 
          stmt.close(); 
        } 
      } catch(Exception e){ }
      
    }
    
  } //findCaseClockByCaseId



  /**
   * Metod för att hitta relationen case x clock som matchar angivna data
   */
  public CaseClockPK findCaseClockByData(CaseClockBeanData data, Connection conn)
    throws ParameterException, DataNotFoundException, DAOException
  {
    PreparedStatement stmt= null;
    ResultSet rset= null;
    CaseClockPK key = null;
    
    StringBuffer buff= new StringBuffer();
    // The same Vector is passed to both BaseDAO helpers, so the values gathered while the SQL is
    // built are the ones later bound to the statement.
    Vector fields = new Vector(2);

    // As in findCaseClockByPrimaryKey, only a null data object fails this test.
    if( (data == null) && (data == null || data.getCaseId().equals("")))
    {
      throw new ParameterException("ParameterException in " + this.getClass().getName() + 
        ".findCaseClockByData(), data= " + data);
    }
    
    try 
    {
    	/**
    	 * select bas select + ev fritt urval här nedan
    	 */
      buff.append("select CASE_ID, CLOCK_ID ");
      buff.append("from arendeadm.CASE_CLOCK_INFO ");
      // The always-true condition lets each optional criterion be appended with a leading "and",
      // whichever criteria end up present.
      buff.append("where 1 = 1 "); //satsskydd innan vi kommer till egentlig logik nedan
      addStringFieldToSql(buff, fields, " and CASE_ID= ? ", data.getCaseId());
      addStringFieldToSql(buff, fields, " and CLOCK_ID= ? ", data.getClockId());
      addStringFieldToSql(buff, fields, " and FUNCTION_ID= ? ", data.getFunctionId());
      addStringFieldToSql(buff, fields, " and START_DATE= ? ", data.getStartDate());
      // An empty endClock is an explicit request for rows with no end clock, so it becomes an IS
      // NULL test with no bind value; a null endClock is passed to the helper instead.
      if (data.getEndClock() != null && data.getEndClock().equals(""))
      {
    	  buff.append("and END_CLOCK is null ");
      } else {
          addStringFieldToSql(buff,fields," and END_CLOCK = ? ",data.getEndClock());
      }

      // The ParameterException thrown here is inside the try, so it lands in the generic handler
      // below, which rethrows only a DataNotFoundException unchanged and wraps anything else in a
      // DAOException.
      if(fields.isEmpty()) 
      {
        throw new ParameterException("Inga värden angavs  " + this.getClass().getName() + ".findCaseClockByData()");
      }
      
      stmt= conn.prepareStatement(buff.toString());
      addAllValuesToSql(stmt, fields);
      
      rset= stmt.executeQuery();
      
      // Only the first matching row is used and any further matches are ignored; the returned key
      // is built from that row's columns, not from data.
      if(!rset.next())
      {
        throw new DataNotFoundException("Cannot find caseClock with data:"+data);
      }
     
      //Hittade fallet med kopplingen med clockId
      key = new CaseClockPK(rset.getString(1), rset.getString(2));
      return key;

    }
    catch(SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + data.getCaseId(),
        sqlEx.getMessage(), getClass().getName() + ".findCaseClockByPrimaryKey()", "ARENDEDB", sqlEx);
    }
    catch(Exception ex)
    {
      if(ex instanceof DataNotFoundException) 
      {
        throw (DataNotFoundException)ex;
      }else{
        throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " + data.getCaseId(),
          ex.getMessage(), getClass().getName() + ".findCaseClockByPrimaryKey()", "ARENDEDB", ex);
      }
    }
    finally
    {
      try 
      { 
        if(stmt != null) 
        { 
          stmt.close(); 
        } 
      }   catch(Exception e){ }
      
    }
    
  } //findCaseClockByData
 
  
 

  /**
   *  Stores the fields of the provided CaseClock.
   * @param data - Bean att uppdatera case_clock_info med
   */
  public void storeCaseClock(CaseClockBeanData data, Connection conn)
    throws DAOException, ConstraintException
  {
    
    PreparedStatement stmt= null;
    StringBuffer buff= new StringBuffer();

    try
    {
      int i;
      // Only the four non-key columns are updated; case_id and clock_id select the row and cannot
      // be changed through this method.
      buff.append("update arendeadm.case_clock_info set ");
      buff.append("function_id= ?, start_date= ?, end_clock= ?, new_clock_id= ? ");
      buff.append("where case_id= ? and clock_id = ? ");

      stmt= conn.prepareStatement(buff.toString());

      // i is incremented before each bind, so the parameters go in placeholder order: function_id
      // 1, start_date 2, end_clock 3, new_clock_id 4, case_id 5, clock_id 6. Any added column must
      // be bound at its matching position.
      i= 0;

      // Each non-key field must be non-null: an empty string is written as SQL NULL, while a null
      // would throw NullPointerException at equals and surface as a DAOException.
      if(!data.getFunctionId().equals(""))
      {
        stmt.setString(++i, data.getFunctionId());
      }else{
        stmt.setNull(++i, Types.VARCHAR);
      }
      
      if(!data.getStartDate().equals(""))
      {
        stmt.setString(++i, data.getStartDate());
      }else{
        stmt.setNull(++i, Types.VARCHAR);
      }

      if(!data.getEndClock().equals(""))
      {
        stmt.setString(++i, data.getEndClock());
      }else{
        stmt.setNull(++i, Types.VARCHAR);
      }      
    
      if(!data.getNewClockId().equals(""))
      {
        stmt.setString(++i, data.getNewClockId());
      }else{
        stmt.setNull(++i, Types.VARCHAR);
      }
      
      // caseId is bound as an int, so it must parse as a number; "abc", for example, throws
      // NumberFormatException, which the generic handler wraps in a DAOException.
      stmt.setInt(++i, Integer.parseInt(data.getCaseId()));
      stmt.setString(++i, data.getClockId());

      int j= stmt.executeUpdate();

      // Zero rows means no such case/clock pair, and more than one means the key matched several
      // rows; both are treated as failures.
      if(j != 1)
      {
        throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getCaseId(),
          "executeUpdate", getClass().getName() + ".storeCaseClock()", "ARENDEDB");

      }
      
    }
    catch(SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getCaseId(),
        sqlEx.getMessage(), getClass().getName() + ".storeCaseClock()","ARENDEDB",sqlEx);
    }
    catch(Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID=" + data.getCaseId(),
        e.getMessage(), getClass().getName() + ".storeCaseClock()", "ARENDEDB", e);
    }
    finally
    {
      try { if(stmt != null) { stmt.close(); } }catch(Exception e){ }
      
    }
    
  } 
  
  
  
  /**
   * Creates an CaseClock
   * @param data--  Bean att skapa posten i case_clock_info med
   */
  public void createCaseClock(CaseClockBeanData data, Connection conn)
    throws DAOException, ConstraintException
  {
    
    PreparedStatement stmt= null;
    StringBuffer buff= new StringBuffer();

    try
    {
      int i;
      // All six columns are supplied on insert, including the two key columns.
      buff.append("insert into arendeadm.case_clock_info(case_id, clock_id, function_id, start_date, end_clock, new_clock_id) ");
      buff.append("values(?, ?, ?, ?, ?, ?)");
      stmt= conn.prepareStatement(buff.toString());

      // Empty values are stored as null
      String[] values = { data.getCaseId(), data.getClockId(), data.getFunctionId(),
        data.getStartDate(), data.getEndClock(), data.getNewClockId() };
      // values[k] is bound to placeholder k + 1, so the array order must match the column list.
      // With caseId "12" and an empty endClock, parameter 1 gets "12" and parameter 5 gets NULL. A
      // null entry throws NullPointerException at equals, which becomes a DAOException.
      for(int k = 0; k < values.length; k++)
      {
        if(values[k].equals(""))
        {
          stmt.setNull(k + 1, Types.VARCHAR);
        }else{
          // Here caseId is bound as a string, unlike in storeCaseClock and deleteCaseClock, which
          // bind it as an int.
          stmt.setString(k + 1, values[k]);
        }
      }

      i = stmt.executeUpdate();

      // Any affected-row count other than one is reported as a DAOException.
      if(i != 1)
      {
        throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid="
          + data.getCaseId(), "executeUpdate", getClass().getName() + ".createCaseClock()", "ARENDEDB");

      }
      
    }
    catch(SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(),
        sqlEx.getMessage(), getClass().getName() + ".storeCaseClock()","ARENDEDB",sqlEx);
    }
    catch(Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getCaseId(),
        e.getMessage(), getClass().getName() + ".storeCaseClock()", "ARENDEDB", e);
    }
    finally
    {
      try { if(stmt != null) { stmt.close(); } }catch(Exception e){ }
      
    }
    
  } 

  



  /**
   * Fills the function id, start date, end clock and new clock id of data in place, using the row
   * selected by data's caseId and clockId; both key fields must be set before the call.
   */
  public void loadCaseClock(CaseClockBeanData data, Connection conn)
    throws DAOException
  {

    PreparedStatement stmt= null;
    ResultSet rset= null;
    StringBuffer buff= new StringBuffer();
    String tmpstr= null;

    try
    {
      buff.append("select function_id, start_date, end_clock, new_clock_id ");
      buff.append("from arendeadm.case_clock_info ");
      buff.append("where case_id = ? and clock_id = ? ");

      stmt= conn.prepareStatement(buff.toString());
      stmt.setString(1, data.getCaseId());
      stmt.setString(2, data.getClockId());
      rset= stmt.executeQuery();

      // A missing row is reported here as a DAOException, not as the DataNotFoundException that
      // the finders use.
      if(!rset.next())
      {
        throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
          "loadCaseClock", getClass().getName() + ".loadCaseClock()", "ARENDEDB");

      }
      // wasNull reports only on the most recently read column, so it must be checked right after
      // each getString; a NULL value becomes an empty string.
      tmpstr= rset.getString(1);
      data.setFunctionId((rset.wasNull() ? "" : tmpstr));

      tmpstr= rset.getString(2);
      data.setStartDate((rset.wasNull() ? "" : tmpstr));
      
      tmpstr= rset.getString(3);
      data.setEndClock((rset.wasNull() ? "" : tmpstr));

      tmpstr= rset.getString(4);
      data.setNewClockId((rset.wasNull() ? "" : tmpstr));
      
    }
    catch(SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
        sqlEx.getMessage(), getClass().getName() + ".loadCaseClock()", "ARENDEDB", sqlEx);

    }
    catch(Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" + data.getCaseId(),
        e.getMessage(), getClass().getName() + ".loadCaseClock()", "ARENDEDB", e);
    }
    finally
    {
      try { if(stmt != null) { stmt.close(); } }catch(Exception e){ }
      
    } 
    
  } //loadCaseClock

  
  /**
   * Removes the CaseClock specified by the provided data
   * 
   * @param data the CaseClock to remove, identified by caseId and clockId
   * @throws DAOException
   */
  public void deleteCaseClock(CaseClockBeanData data, Connection conn) throws DAOException, ConstraintException
  {

    PreparedStatement pstmt=null;

    try {
      
      pstmt = conn.prepareStatement("DELETE FROM ARENDEADM.CASE_CLOCK_INFO WHERE CASE_ID=? AND CLOCK_ID=? ");

      // caseId is parsed to an int, so a non-numeric id fails before the delete executes and comes
      // back as a DAOException.
      pstmt.setInt(1, Integer.parseInt(data.getCaseId()));
      pstmt.setString(2, data.getClockId());
      
      int retval = pstmt.executeUpdate();
      
      // Deleting no row, or more than one, is an error, so the caller learns through this
      // exception that nothing, or too much, was removed.
      if (retval!=1) {
    	  throw new DAOException("Ett databasfel uppstod vid borttagning av post i case_meter_info", "executeUpdate", getClass().getName()+".deleteCaseClock()", "ARENDEDB");
      }
    	  
    }catch (DAOException daoe){	
      throw daoe;
    }catch(SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID= " + data.getCaseId(), sqlEx.getMessage(), getClass().getName() + ".deleteCaseClock()", "ARENDEDB", sqlEx);
    }catch(Exception e) {
        throw new DAOException("Ett databasfel uppstod vid radera mätardata med caseID=" + data.getCaseId(), e.getMessage(), getClass().getName() + ".deleteCaseClock()", "ARENDEDB", e);
    }finally {
        try {
          if(pstmt != null) { 
            pstmt.close(); 
          } 
    }catch(Exception e){ }  
}//finally
}//deleteCaseClock

 
}
