package se.melritix.kss.ejb.entity.questionnaire.question;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.questionnaire.OracleQuestionDAO;
import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;
import se.melritix.kss.ejb.entity.questionnaire.answeralternative.itf.AnswerAlternativeHomeLocal;
import se.melritix.kss.ejb.entity.questionnaire.answeralternative.itf.AnswerAlternativeLocal;

/**
 * Base functionality used by all QuestionBean subclasses.
 */

public class QuestionBean implements EntityBean
{
    /**
     * This is the primarykey of our bean.
     */
    protected String queQuestionId = "";

    /**
     * This is the variable to store value for the member queQuestionnaireTypeId
     */
    protected String queQuestionnaireTypeId = "";

    /**
     * This is the variable to store value for the member queQuestion
     */
    protected String queQuestion = "";

    /**
     * This is the variable to store value for the member queSortOrder
     */
    protected String queSortOrder = "";

    /**
     * This is the variable to store value for the member queQuestionType
     */
    protected String queQuestionType = "";

    /**
     * This is the variable to store value for the member queImportance
     */
    protected String queImportance = "";

    /**
     * This is the variable to store value for the member queAnswer
     */
    protected AnswerBeanData queAnswer = null;

    /**
     * This is the variable to store value for the member queAnswerAlternativs
     */
    protected java.util.Collection queAnswerAlternativs = null;

    /**
     * Set by the container in setEntityContext and cleared in unsetEntityContext. Every data
     * method reads the caller principal from it, so it must be set before any ejb callback runs.
     */
    public EntityContext objCtx;


    public QuestionBean()
    {
        super();
    }


    /**
     * Inserts the question through the DAO and returns its key. The key is read from
     * question.getQueQuestionId() after createQuestion runs, so the id the holder carries at that
     * point becomes the primary key.
     */
    public QuestionPK ejbCreate(QuestionBeanData question)
        throws javax.ejb.EJBException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // ArendeDB is the connection name passed to ConnectionFactory. Each method opens its
            // own connection and closes it in finally.
            conn = connFty.getConnection("ArendeDB");
            OracleQuestionDAO dao = new OracleQuestionDAO();
            // The DAO receives the caller's principal name and a fixed application name before any
            // database call.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.createQuestion(question, conn);
            queQuestionId = question.getQueQuestionId();
            // This is empty in this class. QuestionBeanBMP overrides it to copy the fields without
            // issuing a store.
            setDataInternal(question);
            QuestionPK key = new QuestionPK(queQuestionId);
            return key;
        }
        catch (ConnectionFactoryException cfe)
        {
            // Only the string form of the ClientException goes into the EJBException. The
            // ClientException carries a user-facing text, a category, the failing method and a
            // database name.
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.",
                    "Databas\u00e5tkomst", this.getClass().getName() + ".ejbCreate()",
                    "\u00c4rendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            // Any other exception is wrapped as the cause itself, unlike the branches above, which
            // pass on only text.
            throw new EJBException(e);
        }
        finally
        {
            // Close errors are swallowed, so they never replace the result or the exception of the
            // try block.
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }


    /**
     * Nothing is needed here, because ejbCreate has already set the bean state.
     */
    public void ejbPostCreate(QuestionBeanData question)
    {
    }


    /**
     * Checks that the row exists and returns the same key.
     */
    public QuestionPK ejbFindByPrimaryKey(QuestionPK key)
        throws javax.ejb.FinderException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleQuestionDAO dao = new OracleQuestionDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.findQuestionByPrimaryKey(key, conn);
            return key;
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00c4rendedatabasen.",
                    "Databas\u00e5tkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()",
                    "\u00c4rendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (DataNotFoundException dnfe)
        {
            // ObjectNotFoundException is the FinderException subtype for a missing single entity.
            // Every other failure becomes an unchecked EJBException.
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException pe)
        {
            throw new EJBException(pe.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }


    /**
     * Finds questions by questionnaire type id.
     * 
     * @param questionnaireTypeId
     *            the search data for the query.
     * @return A collection containing all found primary keys.
     * @exception javax.ejb.FinderException
     *                if any error occurs during finding or if no result is
     *                available.
     */
    public java.util.Collection ejbFindQuestionByQuestionnaireTypeId(String questionnaireTypeId)
            throws javax.ejb.FinderException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleQuestionDAO dao = new OracleQuestionDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // The DAO returns the primary keys, and the container turns them into entity
            // references.
            return dao.findQuestionByQuestionnaireTypeId(questionnaireTypeId, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00c4rendedatabasen.",
                    "Databas\u00e5tkomst",
                    this.getClass().getName() + ".findQuestionByQuestionnaireTypeId()",
                    "\u00c4rendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (DataNotFoundException dnfe)
        {
            // When the DAO throws DataNotFoundException, callers receive a FinderException, not an
            // empty collection.
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException pe)
        {
            throw new EJBException(pe.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }


    /**
     * Rebuilds the state for the key held in the context, then attaches this question's answer
     * alternatives.
     */
    public void ejbLoad()
    {
        Connection conn = null;
        AnswerAlternativeHomeLocal aahome = null;
        AnswerAlternativeLocal aabean = null;
        EJBHomeFactory hFact = null;
        Collection answerAlternativs = null;
        AnswerAlternativeLocal aBean = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleQuestionDAO dao = new OracleQuestionDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // The key comes from the context, not from queQuestionId. A pooled instance may still
            // hold fields left from another entity.
            QuestionPK key = (QuestionPK) objCtx.getPrimaryKey();
            QuestionBeanData data = new QuestionBeanData();
            data.setQueQuestionId(key.getQueQuestionId());
            // The DAO receives a holder that carries only the id.
            dao.loadQuestion(data, conn);
            // A new Vector replaces whatever the DAO set. The list therefore holds exactly the
            // alternatives found below, and is empty rather than null when none exist.
            data.setQueAnswerAlternativs(new Vector());
            // Attach the answer alternatives belonging to this question
            hFact = EJBHomeFactory.getFactory();
            // The local home is looked up again on every load, through the component-environment
            // name.
            aahome = (AnswerAlternativeHomeLocal) hFact.lookUpLocalHome(AnswerAlternativeHomeLocal.class,
                    "java:comp/env/ejb/AnswerAlternativeBeanLocal");
            answerAlternativs = aahome.findByQuestionId(data.getQueQuestionId());
            Enumeration enumeration = Collections.enumeration(answerAlternativs);
            while (enumeration.hasMoreElements())
            {
                aBean = (AnswerAlternativeLocal) enumeration.nextElement();
                // The data holder of each alternative is stored, not the local reference.
                data.getQueAnswerAlternativs().add(aBean.getData());
            }
            // In QuestionBeanBMP this copies the fields without calling ejbStore, so loading never
            // writes back.
            setDataInternal(data);
            // setData does not copy the id, so it is assigned directly.
            queQuestionId = data.getQueQuestionId();
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00c4rendedatabasen.",
                    "Databas\u00e5tkomst", this.getClass().getName() + ".ejbLoad()", "\u00c4rendedatabasen",
                    cfe);
            throw new EJBException(ce.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }


    public void ejbStore()
        throws javax.ejb.EJBException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleQuestionDAO dao = new OracleQuestionDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // This call dispatches to the override. In this class getData returns an empty holder;
            // in QuestionBeanBMP it returns a holder built from the fields.
            dao.storeQuestion(getData(), conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00c4rendedatabasen.",
                    "Databas\u00e5tkomst", this.getClass().getName() + ".ejbStore()", "\u00c4rendedatabasen",
                    cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }


    public void ejbRemove()
        throws javax.ejb.RemoveException, javax.ejb.EJBException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleQuestionDAO dao = new OracleQuestionDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            QuestionPK key = (QuestionPK) objCtx.getPrimaryKey();
            QuestionBeanData data = new QuestionBeanData();
            data.setQueQuestionId(key.getQueQuestionId());
            dao.deleteQuestion(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t \u00c4rendedatabasen.",
                    "Databas\u00e5tkomst", this.getClass().getName() + ".ejbRemove()",
                    "\u00c4rendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }


    public void ejbActivate()
    {
    }


    public void ejbPassivate()
    {
    }


    public void setEntityContext(EntityContext entityContext)
    {
        this.objCtx = entityContext;
    }


    public void unsetEntityContext()
    {
        this.objCtx = null;
    }


    public String getQueQuestionId()
    {
        return queQuestionId;
    }


    public void setQueQuestionId(String queQuestionId)
    {
        this.queQuestionId = queQuestionId;
    }


    /**
     * In this class setData and setDataInternal ignore the holder and getData returns an empty
     * one. QuestionBeanBMP overrides all three.
     */
    public void setData(QuestionBeanData dataHolder)
    {
    }


    protected void setDataInternal(QuestionBeanData dataHolder)
    {
    }


    public QuestionBeanData getData()
    {
        // A new holder is returned on every call, so changes to it never reach the bean.
        return new QuestionBeanData();
    }


    /**
     * This method returns the value of the queQuestionnaireTypeId member.
     * 
     * @return The value of the queQuestionnaireTypeId member
     */
    public java.lang.String getQueQuestionnaireTypeId()
    {
        return queQuestionnaireTypeId;
    }


    /**
     * This method sets the value of the queQuestionnaireTypeId member.
     * 
     * @param queQuestionnaireTypeId
     *            The queQuestionnaireTypeId value to set.
     */
    public void setQueQuestionnaireTypeId(java.lang.String queQuestionnaireTypeId)
    {
        this.queQuestionnaireTypeId = queQuestionnaireTypeId;
    }


    /**
     * This method returns the value of the queQuestion member.
     * 
     * @return The value of the queQuestion member
     */
    public java.lang.String getQueQuestion()
    {
        return queQuestion;
    }


    /**
     * This method sets the value of the queQuestion member.
     * 
     * @param queQuestion
     *            The queQuestion value to set.
     */
    public void setQueQuestion(java.lang.String queQuestion)
    {
        this.queQuestion = queQuestion;
    }


    /**
     * This method returns the value of the queSortOrder member.
     * 
     * @return The value of the queSortOrder member
     */
    public java.lang.String getQueSortOrder()
    {
        return queSortOrder;
    }


    /**
     * This method sets the value of the queSortOrder member.
     * 
     * @param queSortOrder
     *            The queSortOrder value to set.
     */
    public void setQueSortOrder(java.lang.String queSortOrder)
    {
        this.queSortOrder = queSortOrder;
    }


    /**
     * This method returns the value of the queQuestionType member.
     * 
     * @return The value of the queQuestionType member
     */
    public java.lang.String getQueQuestionType()
    {
        return queQuestionType;
    }


    /**
     * This method sets the value of the queQuestionType member.
     * 
     * @param queQuestionType
     *            The queQuestionType value to set.
     */
    public void setQueQuestionType(java.lang.String queQuestionType)
    {
        this.queQuestionType = queQuestionType;
    }


    /**
     * This method returns the value of the queImportance member.
     * 
     * @return The value of the queImportance member
     */
    public java.lang.String getQueImportance()
    {
        return queImportance;
    }


    /**
     * This method sets the value of the queImportance member.
     * 
     * @param queImportance
     *            The queImportance value to set.
     */
    public void setQueImportance(java.lang.String queImportance)
    {
        this.queImportance = queImportance;
    }


    /**
     * This method returns the value of the queAnswer member.
     * 
     * @return The value of the queAnswer member
     */
    public AnswerBeanData getQueAnswer()
    {
        return queAnswer;
    }


    /**
     * This method sets the value of the queAnswer member.
     * 
     * @param queAnswer
     *            The queAnswer value to set.
     */
    public void setQueAnswer(AnswerBeanData queAnswer)
    {
        this.queAnswer = queAnswer;
    }


    /**
     * This method returns the value of the queAnswerAlternativs member.
     * 
     * @return The value of the queAnswerAlternativs member
     */
    public java.util.Collection getQueAnswerAlternativs()
    {
        return queAnswerAlternativs;
    }


    /**
     * This method sets the value of the queAnswerAlternativs member.
     * 
     * @param queAnswerAlternativs
     *            The queAnswerAlternativs value to set.
     */
    public void setQueAnswerAlternativs(java.util.Collection queAnswerAlternativs)
    {
        this.queAnswerAlternativs = queAnswerAlternativs;
    }


}
