/*
 * Reads and writes rows of arendeadm.q_questionnaire through a JDBC Connection supplied by the
 * caller, mapping each row to and from a QuestionnaireBeanData whose string fields use the empty
 * string where the column holds SQL NULL. createQuestionnaire takes a new id from a database
 * sequence through getQuestionnaireSeqNr, writes it into the bean and then inserts the row.
 * storeQuestionnaire and loadQuestionnaire address that row by the bean's id, while
 * findQuestionnaireByPrimaryKey and caseIdExcist only test whether rows exist. Each method closes
 * its own statement but leaves the connection open and issues no commit or rollback. Database and
 * other errors surface as DAOException carrying the cause.
 */
package se.melritix.kss.ejb.dao.questionnaire;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.questionnaire.QuestionnaireBeanData;
import se.melritix.kss.ejb.entity.questionnaire.QuestionnairePK;

public class OracleQuestionnaireDAO extends BaseDAO 
{

	public OracleQuestionnaireDAO()
  {
  }
	
	  
  /**
   * Tests existence only and returns the same key object unchanged. A null or empty id counts as
   * not found before any query runs.
   */
  public QuestionnairePK findQuestionnaireByPrimaryKey(QuestionnairePK key, Connection conn) throws ParameterException,DataNotFoundException, DAOException
  {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      String buff = null;

      try
      {
    	// The null test comes first so that equals is never called on a null id.
    	if (key.getQuaQuestionnaireId() == null || key.getQuaQuestionnaireId().equals("")) 
          {
          	throw new DataNotFoundException("Cannot find case with id: "+key.getQuaQuestionnaireId());
          }	  							  			
        stmt = conn.prepareStatement("select questionnaire_id from arendeadm.q_questionnaire where questionnaire_id = ? ");
        stmt.setString(1,key.getQuaQuestionnaireId());
        rset = stmt.executeQuery();
        if (!rset.next()) 
        {
          throw new DataNotFoundException("Cannot find case with id: "+key.getQuaQuestionnaireId());
        }
      }
      catch (SQLException sqlEx)
      {
        throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "+key.getQuaQuestionnaireId(),sqlEx.getMessage(),getClass().getName()+".findQuestionnaireByPrimaryKey()","ARENDEDB",sqlEx);
      }
    	catch (Exception ex)
      {
      	// The broad catch would otherwise also catch the not-found exceptions thrown inside the
      	// try and wrap them as DAOException; rethrowing them keeps "no such row" separate from a
      	// database error for callers.
      	if (ex instanceof DataNotFoundException)
        {
        	throw (DataNotFoundException)ex;
        }
    		throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= "+key.getQuaQuestionnaireId(),ex.getMessage(),getClass().getName()+".findQuestionnaireByPrimaryKey()","ARENDEDB",ex);
      }
      finally
      {
      	try
        {
        	// Under JDBC, closing the statement also closes its open result set.
        	if (stmt != null) stmt.close();
        }
        catch (Exception e){}
      }
    return key;
  }
  
  /**
   * Updates the five editable columns of the row with the bean's id and leaves the type and
   * creation columns alone. Each getter must return a non-null string, because equals is called on
   * it; an empty string is written as NULL.
   */
  public void storeQuestionnaire(QuestionnaireBeanData data, Connection conn) throws DAOException, ConstraintException
  {
  	PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();
    
    try
    {
      buff.append("update arendeadm.q_questionnaire set case_id= ?, sign= ?, sign_date= ?, comments= ?, nki= ? ");               
      buff.append("where questionnaire_id= ? ");
      stmt = conn.prepareStatement(buff.toString());
        
      // Keep track of the state of the index 
      int i = 0;    
       
      // Every branch increments i before binding, so the placeholders fill in SQL order: case_id
      // is 1 and nki is 5, and the questionnaire id in the where clause ends up as 6.
      if (!data.getQuaCaseId().equals(""))
      {
      	i++;
        stmt.setString(i,data.getQuaCaseId());
      }
      else
      {
      	i++;
        stmt.setNull(i,Types.VARCHAR);
      }
      
      if (!data.getQuaSign().equals(""))
      {
      	i++;
        stmt.setString(i,data.getQuaSign());
      }
      else
      {
      	i++;
        stmt.setNull(i,Types.VARCHAR);
      }
      
      if (!data.getQuaSignDate().equals(""))
      {
      	i++;
        stmt.setString(i,data.getQuaSignDate());
      }
      else
      {
      	i++;
        stmt.setNull(i,Types.VARCHAR);
      }
      
      if (!data.getQuaComments().equals(""))
      {
      	i++;
        stmt.setString(i,data.getQuaComments());
      }
      else
      {
      	i++;
        stmt.setNull(i,Types.VARCHAR);
      }
      
      if (!data.getQuaNki().equals(""))
      {
      	i++;
        stmt.setString(i,data.getQuaNki());
      }
      else
      {
      	i++;
        // An empty nki is bound as an INTEGER null, while a filled nki is still sent as a string.
        stmt.setNull(i,Types.INTEGER);
      }
      
      i++;
      stmt.setString(i,data.getQuaQuestionnaireId());
    
      int j = stmt.executeUpdate();
      // A count other than 1 covers both a missing id (0 rows) and an id that matches several
      // rows.
      if (j != 1)
      {
        throw new DAOException("Ett databasfel uppstod vid sparande av enkät med id= "+data.getQuaQuestionnaireId(),"executeUpdate",getClass().getName()+".storeQuestionnaire()","ARENDEDB");
      }
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid sparande av enkät med id= "+data.getQuaQuestionnaireId(),sqlEx.getMessage(),getClass().getName()+".storeQuestionnaire()","ARENDEDB",sqlEx);
    }
    catch (Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid sparande av enkät med id="+data.getQuaQuestionnaireId(), e.getMessage(),getClass().getName()+".storeQuestionnaire()","ARENDEDB",e);
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
      }
      catch (Exception e){}
    }
  }

  /**
   * Assigns a fresh id from the sequence, stores it in the bean and inserts the row. The created
   * timestamp comes from the database's sysdate, and createduserid comes from getUser(). The bean
   * keeps the new id even if the insert then fails.
   */
  public void createQuestionnaire(QuestionnaireBeanData data, Connection conn) throws DAOException, ConstraintException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();
    
    try
    {
    		data.setQuaQuestionnaireId(getQuestionnaireSeqNr(conn));
    
        buff.append("insert into arendeadm.q_questionnaire(questionnaire_id,questionnaire_type_id,case_id, sign,sign_date,comments,nki,created,createduserid) ");                                  
        buff.append("values(?,?,?,?,?,?,?,sysdate,?)");
        stmt = conn.prepareStatement(buff.toString());

        // Empty values are stored as null
        String[] values = {data.getQuaQuestionnaireId(), data.getQuaQuestionnaireTypeId(), data.getQuaCaseId(),
            data.getQuaSign(), data.getQuaSignDate(), data.getQuaComments(), data.getQuaNki(), getUser()};
        // JDBC parameters start at 1, so values[k] binds to k + 1. The array order must match the
        // column list in the insert. Each value must be non-null, because equals is called on it.
        for (int k = 0; k < values.length; k++)
        {
          if (values[k].equals("")) stmt.setNull(k + 1, Types.VARCHAR);
          else stmt.setString(k + 1, values[k]);
        }
    
        int i = stmt.executeUpdate();
        // Any count other than 1 is reported as a failure, even though no SQLException was raised.
        if (i != 1)
        {
          throw new DAOException("Ett databasfel uppstod vid skapande av enkät","executeUpdate",getClass().getName()+".createQuestionnaire()","ARENDEDB");
        }
      }
      catch (SQLException sqlEx)
      {
        throw new DAOException("Ett databasfel uppstod vid skapande av enkät",sqlEx.getMessage(),getClass().getName()+".createQuestionnaire()","ARENDEDB",sqlEx);
      }
      catch (Exception e)
      {
        throw new DAOException("Ett databasfel uppstod vid skapande av enkät",e.getMessage(),getClass().getName()+".createQuestionnaire()","ARENDEDB",e);
      }
      finally
      {
        try
        {
          if (stmt != null) stmt.close();
        }
        catch (Exception e){}
      }
    }

  
  /**
   * Overwrites all seven bean fields with the row matching the bean's id. A missing row raises
   * DAOException here, not DataNotFoundException as in the finder.
   */
  public void loadQuestionnaire(QuestionnaireBeanData data, Connection conn) throws DAOException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer();
    String tmpstr = null;

    try
    {
      buff.append("select questionnaire_id,questionnaire_type_id,case_id,sign,sign_date,comments,nki ");
      buff.append("from arendeadm.q_questionnaire where questionnaire_id = ? ");
      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1,data.getQuaQuestionnaireId());
      rset = stmt.executeQuery();
      if (!rset.next())
      {
        throw new DAOException("Ett databasfel uppstod vid upläsning av enkätdata med questionnaire_id="+data.getQuaQuestionnaireId(),"loadQuestionnaire",getClass().getName()+".loadQuestionnaire()","ARENDEDB");
      }
      // wasNull is checked after each getString and turns SQL NULL into an empty string. This
      // mirrors the store and create methods, which write empty strings as NULL, so empty fields
      // survive a round trip.
      tmpstr = rset.getString(1);
      data.setQuaQuestionnaireId(rset.wasNull()?"":tmpstr);
      tmpstr = rset.getString(2);
      data.setQuaQuestionnaireTypeId(rset.wasNull()?"":tmpstr);
      tmpstr = rset.getString(3);
      data.setQuaCaseId(rset.wasNull()?"":tmpstr);
      tmpstr = rset.getString(4);
      data.setQuaSign(rset.wasNull()?"":tmpstr);
      tmpstr = rset.getString(5);
      data.setQuaSignDate(rset.wasNull()?"":tmpstr);
      tmpstr = rset.getString(6);
      data.setQuaComments(rset.wasNull()?"":tmpstr);
      tmpstr = rset.getString(7);
      data.setQuaNki(rset.wasNull()?"":tmpstr);
     
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid upläsning av enkätdata med questionnaire_id="+data.getQuaQuestionnaireId(),sqlEx.getMessage(),getClass().getName()+".loadQuestionnaire()","ARENDEDB",sqlEx);
    }
    catch (Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid upläsning av enkätdata med questionnaire_id="+data.getQuaQuestionnaireId(),e.getMessage(),getClass().getName()+".loadQuestionnaire()","ARENDEDB",e);
    }

    finally
    {
      try
      {
        if (stmt != null) stmt.close();
      }
      catch (Exception e){}
    }
  }
  
  /**
   * Fetches the next value of QUESTIONNAIRE_ID_SEQ and returns it as a decimal string, for example
   * 1234 becomes "1234". The found flag separates "query returned no row" from a real value. If no
   * row comes back, a plain Exception is thrown, and the caller wraps it in DAOException.
   */
  private String getQuestionnaireSeqNr(Connection conn) throws Exception,SQLException
  {
  	String sql = "SELECT ARENDEADM.QUESTIONNAIRE_ID_SEQ.NEXTVAL FROM DUAL";
  	Statement stmt = null;
  	int seqnr = 0;
  	boolean found = false;
  	
  	try
    {
      stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      while (rs.next())
      {
      	seqnr = rs.getInt(1);
        found = true;
      }
      rs.close();
      // The statement is closed here and again in finally. JDBC allows a second close, which has
      // no effect.
      stmt.close();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
      }
      catch (SQLException e){}
    }
    if (!found)
    {
      throw new Exception("Unable to retrive sequencenumber");
    }

    return Integer.toString(seqnr);
  }
  
  /**
   * Returns true as soon as any questionnaire row references the case id, without counting the
   * rows. A null caseId is bound as NULL, and "case_id = NULL" matches no rows in SQL, so the
   * result is false.
   */
  public boolean caseIdExcist(String caseId,Connection conn) throws DAOException
  {
  	 PreparedStatement stmt = null;
     ResultSet rset = null;
     StringBuffer buff = new StringBuffer();
     try
     {
       buff.append("select questionnaire_id ");
       buff.append("from arendeadm.q_questionnaire where case_id = ? ");
       stmt = conn.prepareStatement(buff.toString());
       stmt.setString(1,caseId);
       rset = stmt.executeQuery();
       if (rset.next())
       {
         return true; 
       }
       return false; 
     }
     catch (SQLException sqlEx)
     {
       throw new DAOException("Ett databasfel uppstod vid kontroll av caseId="+caseId,sqlEx.getMessage(),getClass().getName()+".loadQuestionnaire()","ARENDEDB",sqlEx);
     }
     catch (Exception e)
     {
       throw new DAOException("Ett databasfel uppstod vid kontroll av caseId="+caseId,e.getMessage(),getClass().getName()+".loadQuestionnaire()","ARENDEDB",e);
     }
     finally
     {
       try
       {
         if (stmt != null) stmt.close();
       }
       catch (Exception e){} 	
  }
}
}
