/*
 * Reads and writes rows of the arendeadm.q_question table over a caller-supplied JDBC Connection,
 * closing only the statements it opens. findQuestionByPrimaryKey confirms that a question id
 * exists, and findQuestionByQuestionnaireTypeId lists the question ids of one questionnaire type
 * in sort_order. Both treat a null or empty input as DataNotFoundException, but only the key
 * lookup treats a missing row as not found. createQuestion, storeQuestion, loadQuestion and
 * deleteQuestion move the string fields of a QuestionBeanData to and from one row; every field is
 * bound with setString, so empty strings are stored as they are, while loadQuestion maps NULL
 * columns to empty strings.
 */
package se.melritix.kss.ejb.dao.questionnaire;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.questionnaire.question.QuestionBeanData;
import se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK;

public class OracleQuestionDAO extends BaseDAO {

	  /**
	   * Checks existence by looking the question id up as question_id in q_question, and
	   * returns the given key when a row exists.
	   */
	  public QuestionPK findQuestionByPrimaryKey(QuestionPK key, Connection conn)
	      throws ParameterException, DataNotFoundException, DAOException
	  {
	    PreparedStatement stmt = null;
	    ResultSet rset = null;
	    String buff = null;

	    try
	    {
	      if (key.getQueQuestionId() == null || key.getQueQuestionId().equals(""))
	      {
	        throw new DataNotFoundException("Cannot find case with id: " + key.getQueQuestionId());
	      }
	      stmt = conn.prepareStatement("select question_id from arendeadm.q_question where question_id = ? ");
	      stmt.setString(1, key.getQueQuestionId());

	      rset = stmt.executeQuery();

	      // Only the existence of a row counts; the key returned is the caller's own object,
	      // unchanged.
	      if (!rset.next())
	      {
	        throw new DataNotFoundException("Cannot find case with id: " + key.getQueQuestionId());
	      }
	    }
	    catch (SQLException sqlEx)
	    {
	      throw new DAOException("Ett databasfel uppstod vid uppläsning av mätardata med caseid= " +
	          key.getQueQuestionId(),
	                             sqlEx.getMessage(),
	                             this.getClass().getName() + ".findQuestionByPrimaryKey()",
	                             "ARENDEDB",
	                             sqlEx);
	    }
	    catch (Exception ex)
	    {
	      // The not-found exception from inside the try reaches this catch too, so it is rethrown
	      // unchanged rather than wrapped as DAOException.
	      if (ex instanceof DataNotFoundException)
	      {
	        throw (DataNotFoundException) ex;
	      }
	      throw new DAOException(
	          "Ett databasfel uppstod vid uppläsning av mätardata med caseid= " +
	          key.getQueQuestionId(), ex.getMessage(),
	          this.getClass().getName() + ".findQuestionByPrimaryKey()", "ARENDEDB", ex);
	    }
	    finally
	    {
	      try
	      {
	        if (stmt != null)
	        {
	          stmt.close();
	        }
	      }
	      catch (Exception e)
	      {}
	    }

	    return key;
	  }
	  
	  
	  	/**
	  	 * Returns a QuestionPK for each question of the given type, ordered by sort_order. Unlike
	  	 * the answer lookup by questionnaire, no matching row gives an empty collection rather
	  	 * than DataNotFoundException.
	  	 */
	  	public Collection findQuestionByQuestionnaireTypeId(String questionnaireTypeId, Connection conn) throws ParameterException, 
		  																DataNotFoundException, 
		  																DAOException
		{
		  PreparedStatement stmt = null;
		  ResultSet rset = null;
		  Collection coll = new Vector();	
		  QuestionPK key = null;
		
		  try
		  {
		    // Only a null or empty type id counts as not found; the query itself never raises it.
		    if (questionnaireTypeId == null || questionnaireTypeId.equals(""))
		    {
		      throw new DataNotFoundException("Cannot find questions for type with id: " + questionnaireTypeId);
		    }
			// The order comes from the sort_order column in the database, so callers receive the
			// questions in that sequence.
			stmt = conn.prepareStatement("select question_id from arendeadm.q_question where questionnaire_type_id = ? order by sort_order");
			stmt.setString(1, questionnaireTypeId);
			
			rset = stmt.executeQuery();
			
			while (rset.next())
			{
				// Each row gets its own QuestionPK, appended in the order the query returns the
				// rows.
				key = new QuestionPK();
				key.setQueQuestionId(rset.getString(1));
				
				coll.add(key);
			}
		}
		catch (SQLException sqlEx)
		{
			throw new DAOException("Ett databasfel uppstod vid uppläsning av frågor med questionnaireTypeId= " +
		                             questionnaireTypeId,
		                             sqlEx.getMessage(),
						                   this.getClass().getName() + ".findQuestionByQuestionnaireTypeId()",
							               "ARENDEDB",
						                   sqlEx);
		}
		catch (Exception ex)
		{
		  if (ex instanceof DataNotFoundException)
			{
		      throw (DataNotFoundException)ex;
			}
			throw new DAOException("Ett databasfel uppstod vid uppläsning av frågor med questionnaireTypeId= " +
		                             questionnaireTypeId, ex.getMessage(),
						                   this.getClass().getName() + ".findQuestionByQuestionnaireTypeId()",
							               "ARENDEDB",
										   ex);
		}
		finally
		{
			try
			{
				if (stmt != null)
				{
				  stmt.close();
				}
			}
			catch (Exception e)
			{
			}
		}
		
		return coll;
	} 
  
   /**
   * <p> Save to the database </p>
   * <p> </p>
   * @param data QuestionBeanData
   * @param conn Connection
   * @throws DAOException
   * @throws ConstraintException
   */
  public void storeQuestion(QuestionBeanData data, Connection conn) throws DAOException,
      ConstraintException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();
    new FormatDate();
    try
    {
      buff.append(
         "update arendeadm.q_question set questionnaire_type_id= ?, question= ?, sort_order= ?, question_type= ?, importance= ? ");
      buff.append("where question_id= ? ");

      stmt = conn.prepareStatement(buff.toString());
      // i counts up as each placeholder is bound, in the column order of the update, with the
      // question id last for the where clause. Every value, including sort_order and importance,
      // is bound as a string, so an empty string is written as it is and not as NULL.
      int i = 0;
      stmt.setString(++i, data.getQueQuestionnaireTypeId());
      stmt.setString(++i, data.getQueQuestion());
      stmt.setString(++i, data.getQueSortOrder());
      stmt.setString(++i, data.getQueQuestionType());
      stmt.setString(++i, data.getQueImportance());
      stmt.setString(++i, data.getQueQuestionId());
  
      int j = stmt.executeUpdate();
      // Exactly one row must change; zero means no question with that id. The DAOException thrown
      // here is caught by the generic catch below and wrapped again.
      if (j != 1)
      {
        throw new DAOException(
            "Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getQueQuestionId(),
            "executeUpdate",
            this.getClass().getName() + ".storeQuestion()",
            "ARENDEDB");
      }
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID= " + data.getQueQuestionId(),
                             sqlEx.getMessage(),
                             this.getClass().getName() + ".storeQuestion()", "ARENDEDB", sqlEx);
    }
    catch (Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid sparande av mätardata med caseID=" + data.getQueQuestionId(),
                             e.getMessage(),
                             this.getClass().getName() + ".storeQuestion()", "ARENDEDB", e);
    }
    finally
    {
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (Exception e)
      {}
    }
  }
  
  
  /**
   * Inserts the question under the id data carries; whatever the database rejects comes back as
   * DAOException.
   */
  public void createQuestion(QuestionBeanData data, Connection conn) throws DAOException,
      ConstraintException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StringBuffer buff = new StringBuffer();
    try
    {
		buff.append("insert into arendeadm.q_question(question_id, questionnaire_type_id, question, sort_order, question_type, importance) ");
		buff.append("values(?,?,?,?,?,?)");
		stmt = conn.prepareStatement(buff.toString());
		// question_id is taken from the bean as given; no id is generated here, so the caller
		// chooses the key for the new row.
		stmt.setString(1, data.getQueQuestionId());
		stmt.setString(2, data.getQueQuestionnaireTypeId());
		stmt.setString(3, data.getQueQuestion());
		// sort_order and importance are bound as strings, leaving any conversion to the database.
		stmt.setString(4, data.getQueSortOrder());
		stmt.setString(5, data.getQueQuestionType());
		stmt.setString(6, data.getQueImportance());

		int i = stmt.executeUpdate();
		// A count other than one is thrown inside the try and then wrapped by the generic catch.
		if(i!=1)
		{
			throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getQueQuestionId(),
								 "executeUpdate", this.getClass().getName() + ".createQuestion()", "ARENDEDB");
		}
    }
    catch(SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getQueQuestionId(),
                             sqlEx.getMessage(),
                             this.getClass().getName() + ".storeQuestion()", "ARENDEDB", sqlEx);
    }
    catch(Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid skapande av mätardata med caseid=" + data.getQueQuestionId(),
                             e.getMessage(),
                             this.getClass().getName() + ".storeQuestion()", "ARENDEDB", e);
    }
    finally
    {
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (Exception e)
      {}
    }
  }
  
  
  /**
   * Fills the given bean in place from the q_question row that matches its question id. A missing
   * row is reported as DAOException, not DataNotFoundException.
   */
  public void loadQuestion(QuestionBeanData data, Connection conn) throws DAOException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer();
    String tmpstr = null;

    try
    {
      buff.append("select question_id,questionnaire_type_id,question,sort_order,question_type,importance ");
      buff.append("from arendeadm.q_question where question_id = ? ");

      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, data.getQueQuestionId());

      rset = stmt.executeQuery();
      if (rset.next())
      {
        // wasNull is checked right after each getString because it refers only to the last column
        // read; NULL columns become empty strings in the bean.
        tmpstr = rset.getString(1);
        data.setQueQuestionId(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(2);
        data.setQueQuestionnaireTypeId(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(3);
        data.setQueQuestion(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(4);
        data.setQueSortOrder(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(5);
        data.setQueQuestionType(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(6);
        data.setQueImportance(rset.wasNull() ? "" : tmpstr);
      }
      else
      {
        // This DAOException is thrown inside the try, so the generic catch below wraps it in a
        // second DAOException.
        throw new DAOException(
            "Ett databasfel uppstod vid upläsning av mätardata med caseid=" +
            data.getQueQuestionId(),
            "loadQuestion",
            this.getClass().getName() + ".loadQuestion()",
            "ARENDEDB");
      }
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" +
                             data.getQueQuestionId(),
                             sqlEx.getMessage(),
                             this.getClass().getName() + ".loadQuestion()",
                             "ARENDEDB",
                             sqlEx);
    }
    catch (Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid upläsning av mätardata med caseid=" +
                             data.getQueQuestionId(),
                             e.getMessage(),
                             this.getClass().getName() + ".loadQuestion()",
                             "ARENDEDB",
                             e);
    }
    finally
    {
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (Exception e)
      {}
    }
  }


  /**
   * Deletes the q_question row with data's question id; any count other than one is reported as
   * DAOException.
   */
  public void deleteQuestion(QuestionBeanData data, Connection conn) throws DAOException
  {
    PreparedStatement stmt = null;

    try
    {
      stmt = conn.prepareStatement("delete from arendeadm.q_question where question_id = ? ");
      stmt.setString(1, data.getQueQuestionId());

      int i = stmt.executeUpdate();
      if (i != 1)
      {
        throw new DAOException(
            "Ett databasfel uppstod vid borttagning av fråga med id=" + data.getQueQuestionId(),
            "executeUpdate",
            this.getClass().getName() + ".deleteQuestion()",
            "ARENDEDB");
      }
    }
    catch (DAOException daoe)
    {
      // Caught separately so the count-mismatch DAOException thrown above passes through
      // unwrapped, while other failures are wrapped below.
      throw daoe;
    }
    catch (Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid borttagning av fråga med id=" + data.getQueQuestionId(),
                             e.getMessage(),
                             this.getClass().getName() + ".deleteQuestion()", "ARENDEDB", e);
    }
    finally
    {
      try
      {
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (Exception e)
      {}
    }
  }
}
