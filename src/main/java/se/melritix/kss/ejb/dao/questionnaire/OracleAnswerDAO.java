/*
 * Reads and writes rows of the arendeadm.q_answer table over a JDBC Connection passed in by the
 * caller; each method closes only the statement it opens and leaves the connection open. The two
 * finders turn answer ids into AnswerPK keys and report an empty input or a missing row with
 * DataNotFoundException. createAnswer, storeAnswer, loadAnswer and deleteAnswer move the string
 * fields of an AnswerBeanData to and from a single row. createAnswer first draws a new id from a
 * database sequence through getAnswerSeqNr and then inserts. Empty bean strings are written as SQL
 * NULL, NULL columns are read back as empty strings, and other failures are wrapped in
 * DAOException.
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
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerPK;

public class OracleAnswerDAO extends BaseDAO {

  /**
   * Confirms that a q_answer row with the key's answer id exists and returns the same key object
   * unchanged. A null or empty id is rejected before any statement is prepared.
   */
  public AnswerPK findAnswerByPrimaryKey(AnswerPK key, Connection conn)
      throws ParameterException, DataNotFoundException, DAOException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer();

    try
    {
      if (key.getQanAnswerId() == null || key.getQanAnswerId().equals(""))
      {
        throw new DataNotFoundException(
            "Cannot find case with id: " + key.getQanAnswerId());
      }

      buff.append("select answer_id ");
      buff.append("from arendeadm.q_answer where answer_id = ? ");

      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, key.getQanAnswerId());

      rset = stmt.executeQuery();

      // Only the presence of a first row matters; the selected column is never read.
      if (!rset.next())
      {
        throw new DataNotFoundException(
            "Cannot find case with id: " + key.getQanAnswerId());
      }
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException(
                "Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
                    + key.getQanAnswerId(),
                sqlEx.getMessage(),
                this.getClass().getName() + ".findAnswerByPrimaryKey()",
                "ARENDEDB",
                sqlEx);
    }
    catch (Exception ex)
    {
      // The DataNotFoundException thrown inside the try also lands in this generic catch, so it is
      // rethrown as it is to keep not-found apart from database errors.
      if (ex instanceof DataNotFoundException)
      {
        throw (DataNotFoundException) ex;
      }
      throw new DAOException(
                "Ett databasfel uppstod vid uppläsning av mätardata med caseid= "
                    + key.getQanAnswerId(),
                ex.getMessage(),
                this.getClass().getName() + ".findAnswerByPrimaryKey()",
                "ARENDEDB",
                ex);
    }
    finally
    {
      // Only the statement is closed here; the connection stays with the caller for further work.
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

    return key;
  }
  
    /**
     * Looks up the answer to one question within one questionnaire and returns a new AnswerPK
     * holding that row's answer_id. A match is required, so the method never returns null.
     */
    public AnswerPK ejbFindByQuestionIdAndQuestionnaireId(String questionId, String questionnaireId, Connection conn)
      throws ParameterException, DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		AnswerPK key = null;
		StringBuffer buff = new StringBuffer();
		
		try
		{
			// Both ids must be missing for this early exit; for example questionId "" with
			// questionnaireId "7" passes the check, and the query then runs with the empty string
			// bound.
			if ((questionId == null || questionId.equals("")) && (questionnaireId == null || questionnaireId.equals("")))
			{
				throw new DataNotFoundException("Cannot find answer with id: " + questionId + "," + questionnaireId);
			}

 		    buff.append("select answer_id ");
            buff.append("from arendeadm.q_answer where question_id = ? ");
			buff.append("and questionnaire_id = ? ");
			
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1,questionId);
			stmt.setString(2, questionnaireId);

			rset = stmt.executeQuery();

			// The query has no ordering, so if several rows match only the first one the database
			// returns is used.
			if (rset.next())
			{
			  key = new AnswerPK();
			  key.setQanAnswerId(rset.getString(1));
			}

			// key is only assigned when a row was read, so it is still null exactly when nothing
			// matched, and that miss becomes DataNotFoundException.
			if (key == null)
			{
			  throw new DataNotFoundException("Cannot find answer with id: " + questionId + "," + questionnaireId);
			}
		}
		catch (SQLException sqlEx)
		{
			throw new DAOException("Ett databasfel uppstod vid uppläsning av svar",
							  sqlEx.getMessage(),
							  this.getClass().getName() +
									".ejbFindByQuestionIdAndQuestionnaireId()",
							  "ARENDEDB",
							  sqlEx);
		}
		catch (Exception ex)
		{
			if (ex instanceof DataNotFoundException)
			{
			   throw (DataNotFoundException)ex;
			}
			throw new DAOException("Ett databasfel uppstod vid uppläsning av svar",
							  ex.getMessage(),
							  this.getClass().getName() +
									".ejbFindByQuestionIdAndQuestionnaireId()",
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
		return key;

   }
  
   /**
    * Collects an AnswerPK for each q_answer row of the given questionnaire into a Vector, in the
    * order the database returns the rows.
    */
   public Collection ejbFindByQuestionnaireId(String questionnaireId, Connection conn) throws ParameterException, 
  																DataNotFoundException, 
  																DAOException
  {
	PreparedStatement stmt = null;
	ResultSet rset = null;
	Collection coll = new Vector();	
	AnswerPK key = null;
	StringBuffer buff = new StringBuffer();
	
	try
	{
	  if (questionnaireId == null || questionnaireId.equals(""))
	  {
		throw new DataNotFoundException("Cannot find answer with id: " + questionnaireId);
	  }
		
 		buff.append("select answer_id ");
		buff.append("from arendeadm.q_answer where questionnaire_id = ? ");

		stmt = conn.prepareStatement(buff.toString());
		stmt.setString(1, questionnaireId);

		rset = stmt.executeQuery();

		while (rset.next())
		{
			// A new AnswerPK is made for every row so that the collected keys do not share one
			// object.
			key = new AnswerPK();
			key.setQanAnswerId(rset.getString(1));
			coll.add(key);
		}

		// key is set only inside the loop, so it remains null exactly when no row matched; a
		// questionnaire without answers therefore ends in DataNotFoundException, never in an empty
		// collection.
		if (key == null)
		{
		  throw new DataNotFoundException("Cannot find answer with id: " + questionnaireId);
		}
	}
	catch (SQLException sqlEx)
	{
		throw new DAOException("Ett databasfel uppstod vid uppläsning av svar",
						  sqlEx.getMessage(),
						  this.getClass().getName() +
								".ejbFindByQuestionnaireId()",
						  "ARENDEDB",
						  sqlEx);
	}
	catch (Exception ex)
	{
		if (ex instanceof DataNotFoundException)
		{
		   throw (DataNotFoundException)ex;
		}
		throw new DAOException("Ett databasfel uppstod vid uppläsning av svar",
						  ex.getMessage(),
						  this.getClass().getName() +
								".ejbFindByQuestionnaireId()",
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
   * @param data AnswerBeanData
   * @param conn Connection
   * @throws DAOException
   * @throws ConstraintException
   */
  public void storeAnswer(AnswerBeanData data, Connection conn) throws DAOException,
      ConstraintException
  {
    PreparedStatement stmt = null;
    StringBuffer buff = new StringBuffer();
    try
    {
        // Updates the answer alternative and both importance values of an existing row found by
        // answer id; the question and questionnaire columns are left unchanged.
        buff.append("update arendeadm.q_answer set answer_alternative_id = ?, importance_question = ?, importance_answer = ? ");
        buff.append("where answer_id= ? ");
        stmt = conn.prepareStatement(buff.toString());
        // i counts up as each placeholder is bound, so the setter order must match the
        // placeholders: alternative id, question importance, answer importance, then the answer id
        // for the where clause.
        int i = 0;
        // An empty string is stored as NULL. A non-empty importance must parse as a double, for
        // example "3" binds 3.0; text such as "high" throws NumberFormatException, which the
        // generic catch wraps as DAOException.
        if(!data.getQanAnswerAlternativeId().equals("") ){
        	stmt.setString(++i, data.getQanAnswerAlternativeId());
        }else{
        	stmt.setNull(++i, Types.VARCHAR);	
    	}
        if(!data.getQanImportanceQuestion().equals("") ){
        	stmt.setDouble(++i, Double.parseDouble(data.getQanImportanceQuestion()));
        }else{
        	stmt.setNull(++i, Types.INTEGER);	
    	}
        
        if(!data.getQanImportanceAnswer().equals("") ){
        	stmt.setDouble(++i, Double.parseDouble(data.getQanImportanceAnswer()));
        }else{
        	stmt.setNull(++i, Types.INTEGER);	
    	}
        stmt.setString(++i, data.getQanAnswerId());
      int j = stmt.executeUpdate();
      // Exactly one row must change. Zero means no row has that answer id; the DAOException thrown
      // here is caught by the generic catch below and wrapped in a second DAOException.
      if (j != 1)
      {
        throw new DAOException(
            "Ett databasfel uppstod vid sparande av svar med id= " + data.getQanAnswerId(),
            "executeUpdate", this.getClass().getName() + ".storeAnswer()", "ARENDEDB");
      }
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException(
          "Ett databasfel uppstod vid sparande av svar med id= " + data.getQanAnswerId(), sqlEx.getMessage(),
          this.getClass().getName() + ".storeAnswer()", "ARENDEDB", sqlEx);
    }
    catch (Exception e)
    {
      throw new DAOException("Ett databasfel uppstod vid sparande av svar med id=" +
          data.getQanAnswerId(), e.getMessage(),
                             this.getClass().getName() + ".storeAnswer()", "ARENDEDB", e);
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
   * <p> Create an entry in the database and set the PK of the data object. </p>
   * <p> </p>
   * @param data AnswerBeanData
   * @param conn Connection
   * @throws DAOException
   * @throws ConstraintException
   */
  public void createAnswer(AnswerBeanData data, Connection conn) throws DAOException,
      ConstraintException
  {
    PreparedStatement stmt = null;
    StringBuffer buff = new StringBuffer();
    try
    {
        // The id is fetched from the sequence before the insert, so the bean already carries the
        // new id even if the insert then fails. Integer.toString never yields an empty string, so
        // the NULL branch for column 1 does not fire for it.
        data.setQanAnswerId(getAnswerSeqNr(conn));
        
        buff.append(
           "insert into arendeadm.q_answer(answer_id, question_id, questionnaire_id, importance_question, "
           + "importance_answer, answer_alternative_id, created, createduserid) ");
        
        // created is filled by the database's sysdate, so only seven placeholders are bound.
        buff.append("values(?,?,?,?,?,?,sysdate,?)");

        stmt = conn.prepareStatement(buff.toString());

        // Empty values are stored as null
        if (data.getQanAnswerId().equals("")) stmt.setNull(1, Types.VARCHAR); else stmt.setString(1, data.getQanAnswerId());
        if (data.getQanQuestionId().equals("")) stmt.setNull(2, Types.VARCHAR); else stmt.setString(2, data.getQanQuestionId());
        if (data.getQanQuestionnaireId().equals("")) stmt.setNull(3, Types.VARCHAR); else stmt.setString(3, data.getQanQuestionnaireId());
        // Importance values are parsed as double before binding; a non-numeric string ends as
        // DAOException through the generic catch.
        if (data.getQanImportanceQuestion().equals("")) stmt.setNull(4, Types.INTEGER); else stmt.setDouble(4, Double.parseDouble(data.getQanImportanceQuestion()));
        if (data.getQanImportanceAnswer().equals("")) stmt.setNull(5, Types.INTEGER); else stmt.setDouble(5, Double.parseDouble(data.getQanImportanceAnswer()));
        if (data.getQanAnswerAlternativeId().equals("")) stmt.setNull(6, Types.VARCHAR); else stmt.setString(6, data.getQanAnswerAlternativeId());
        // createduserid comes from the inherited getUser(); an empty user name is stored as NULL,
        // like the other empty fields.
        if (getUser().equals("")) stmt.setNull(7, Types.VARCHAR); else stmt.setString(7, getUser());

        int i = stmt.executeUpdate();
        // A count other than one is thrown inside the try and then wrapped again by the generic
        // catch.
        if (i != 1)
        {
          throw new DAOException(
              "Ett databasfel uppstod vid skapande av enkätsvar med answerid=" +
              data.getQanAnswerId(), "executeUpdate",
              this.getClass().getName() + ".createAnswer()", "ARENDEDB");
        }
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException(
          "Ett databasfel uppstod vid skapande av enkätsvar med answerid=" +
          data.getQanAnswerId(), sqlEx.getMessage(),
                             this.getClass().getName() + ".createAnswer()", "ARENDEDB", sqlEx);
    }
    catch (Exception e)
    {
      throw new DAOException(
          "Ett databasfel uppstod vid skapande av enkätsvar med answerid="  +
          data.getQanAnswerId(), e.getMessage(),
                             this.getClass().getName() + ".createAnswer()", "ARENDEDB", e);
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
   * <p> Loads an answer into the data object </p>
   * <p> </p>
   * @param data AnswerBeanData
   * @param conn Connection
   * @throws DAOException
   */
  public void loadAnswer(AnswerBeanData data, Connection conn) throws DAOException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer();
    String tmpstr = null;

    try
    {
      // Fills the caller's bean in place from the row whose answer_id the bean already holds;
      // every column is read with getString.
      buff.append(
          "select answer_id, question_id,questionnaire_id, importance_question, importance_answer, answer_alternative_id ");
      buff.append("from arendeadm.q_answer where answer_id = ? ");

      stmt = conn.prepareStatement(buff.toString());
      stmt.setString(1, data.getQanAnswerId());

      rset = stmt.executeQuery();
      if (rset.next())
      {
        // wasNull reports only on the column read just before it, so it is checked after each
        // getString. NULL columns become empty strings, mirroring store and create, which turn
        // empty strings into NULL.
        tmpstr = rset.getString(1);
        data.setQanAnswerId(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(2);
        data.setQanQuestionId(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(3);
        data.setQanQuestionnaireId(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(4);
        data.setQanImportanceQuestion(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(5);
        data.setQanImportanceAnswer(rset.wasNull() ? "" : tmpstr);
        tmpstr = rset.getString(6);
        data.setQanAnswerAlternativeId(rset.wasNull() ? "" : tmpstr);
      }
      else
      {
        // A missing row is reported as DAOException here, not DataNotFoundException, and the
        // generic catch below wraps it once more.
        throw new DAOException(
            "Ett databasfel uppstod vid upläsning av enkätsvar med id="  +
            data.getQanAnswerId(), "loadAnswer",
                               this.getClass().getName() + ".loadAnswer()",
                               "ARENDEDB");
      }
    }
    catch (SQLException sqlEx)
    {
      throw new DAOException(
          "Ett databasfel uppstod vid upläsning av enkätsvar med id="  +
          data.getQanAnswerId(), sqlEx.getMessage(),
                             this.getClass().getName() + ".loadAnswer()", "ARENDEDB", sqlEx);
    }
    catch (Exception e)
    {
      throw new DAOException(
          "Ett databasfel uppstod vid upläsning av enkätsvar med id="  +
          data.getQanAnswerId(), e.getMessage(),
                             this.getClass().getName() + ".loadAnswer()", "ARENDEDB", e);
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
   * Deletes the q_answer row with data's answer id; any count other than one is reported as
   * DAOException.
   */
  public void deleteAnswer(AnswerBeanData data, Connection conn) throws DAOException
  {
    PreparedStatement stmt = null;

    try
    {
      stmt = conn.prepareStatement("delete from arendeadm.q_answer where answer_id = ? ");
      stmt.setString(1, data.getQanAnswerId());

      int i = stmt.executeUpdate();
      if (i != 1)
      {
        throw new DAOException(
            "Ett databasfel uppstod vid borttagning av enkätsvar med id=" + data.getQanAnswerId(),
            "executeUpdate", this.getClass().getName() + ".deleteAnswer()", "ARENDEDB");
      }
    }
    catch (DAOException daoe)
    {
      // Caught separately so the count-mismatch DAOException thrown above passes through without
      // being wrapped by the generic catch.
      throw daoe;
    }
    catch (Exception e)
    {
      throw new DAOException(
          "Ett databasfel uppstod vid borttagning av enkätsvar med id=" + data.getQanAnswerId(), e.getMessage(),
                             this.getClass().getName() + ".deleteAnswer()", "ARENDEDB", e);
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
   * Fetches the next value of ARENDEADM.ANSWER_ID_SEQ through DUAL and returns it as a decimal
   * string, for example 1234 becomes "1234".
   */
  private String getAnswerSeqNr(Connection conn) throws Exception,
        SQLException
    {
      String sql = "SELECT ARENDEADM.ANSWER_ID_SEQ.NEXTVAL FROM DUAL";
      Statement stmt = null;
      int seqnr = 0;
      boolean found = false;

      try
      {
        stmt = conn.createStatement();

        ResultSet rs = stmt.executeQuery(sql);

        // The query normally yields a single row; the loop keeps the last value read, and found
        // records whether any row came back.
        while (rs.next())
        {
          seqnr = rs.getInt(1);
          found = true;
        }

        rs.close();

        // The statement is closed here and again in finally; in JDBC, closing a Statement that is
        // already closed has no effect.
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
          if (stmt != null)
          {
            stmt.close();
          }
        }
        catch (SQLException e) {}
      }
      // found is still false only when the query returned no row; the plain Exception raised here
      // reaches createAnswer, which wraps it in DAOException.
      if (!found)
      {
        throw new Exception("Unable to retrive sequencenumber");
      }
      return Integer.toString(seqnr);
    }	
}
