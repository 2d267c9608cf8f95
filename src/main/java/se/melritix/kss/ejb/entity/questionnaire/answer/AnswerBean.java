/*
 * Maps one questionnaire answer row to an EJB 2.x entity bean that persists itself through
 * OracleAnswerDAO. Each container callback follows the same steps: it gets the connection named
 * "ArendeDB" from ConnectionFactory, tags a new DAO with the caller's principal name and the
 * application "Focus", makes one DAO call, and closes the connection in a finally block. Checked
 * failures become EJBException. The exception is a DataNotFoundException in a finder, which
 * becomes ObjectNotFoundException. The six string fields hold the entity state. In this class
 * setData, setDataInternal and getData carry no state, and AnswerBeanBMP overrides them to copy
 * the fields in and out.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.questionnaire.OracleAnswerDAO;

public class AnswerBean implements EntityBean
{
    /**
     * Assigned in setEntityContext and cleared in unsetEntityContext. Every database callback
     * reads the caller principal from it, and ejbLoad and ejbRemove also read the primary key from
     * it. If it is null, the resulting NullPointerException reaches the catch-all and is rethrown
     * as an EJBException.
     */
    public EntityContext objCtx;

    /**
     * State fields start as empty strings rather than null, so the getters return "" before
     * anything is loaded.
     */
    protected String qanAnswerId = "";
    protected String qanQuestionId = "";
    protected String qanQuestionnaireId = "";
    protected String qanImportanceQuestion = "";
    protected String qanImportanceAnswer = "";
    protected String qanAnswerAlternativeId = "";

    public AnswerBean() {}

    /**
     * Inserts the row through the DAO and builds the primary key from the answer id held in data
     * after createAnswer returns. Whatever id the data object holds at that point becomes the
     * entity's identity.
     */
    public AnswerPK ejbCreate(AnswerBeanData data)
        throws EJBException
    {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerDAO dao = new OracleAnswerDAO();
            // The DAO receives the caller name and application before its first call, and this
            // happens in every callback below.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.createAnswer(data, conn);
            // The answer id is set here because setDataInternal, as AnswerBeanBMP implements it,
            // copies only the other five fields.
            qanAnswerId = data.getQanAnswerId();

            // Copies the remaining fields into the bean without writing them back. Under
            // AnswerBeanBMP, storing is turned off during this call.
            setDataInternal(data);
            AnswerPK key = new AnswerPK(qanAnswerId);
            return key;

        } catch (ConnectionFactoryException cfe) {
            // The connection failure is wrapped in a ClientException that carries a user-facing
            // message, a category, the failing method and the database name. Only its toString
            // text passes into the EJBException, not the exception object.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbCreate()",
                "Ärendedatabasen",
                cfe);
            throw new EJBException(ce.toString());

        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);

        } finally {
            // A failure while closing is swallowed, so it cannot replace the returned key or an
            // exception that is already propagating.
            try {

                if (conn != null)
                    conn.close();

            } catch (Exception ignore) {
            }
        }
    }

    public void ejbPostCreate(AnswerBeanData data) {
    }

    /**
     * Works only as an existence check. The DAO's return value is ignored; if the call completes
     * without exception, the same key object that was passed in is returned.
     */
    public AnswerPK ejbFindByPrimaryKey(AnswerPK key)
        throws FinderException
    {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerDAO dao = new OracleAnswerDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.findAnswerByPrimaryKey(key, conn);

            return key;

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbFindByPrimaryKey()",
                "Ärendedatabasen",
                cfe);
            throw new EJBException(ce.toString());

        } catch (DataNotFoundException dnfe) {
            // ObjectNotFoundException is a FinderException, so the client sees "no such entity"
            // rather than a system error. It is thrown from a catch block, so the catch-all below
            // does not rewrap it.
            throw new ObjectNotFoundException(dnfe.toString());

        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);

        } finally {
            try {

                if (conn != null)
                    conn.close();

            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Single-object finder: returns whatever key the DAO finds for this question and questionnaire
     * pair. If the DAO reports no data, the result is an ObjectNotFoundException.
     */
    public AnswerPK ejbFindByQuestionIdAndQuestionnaireId(String questionId, String questionnaireId)
        throws FinderException
    {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerDAO dao = new OracleAnswerDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.ejbFindByQuestionIdAndQuestionnaireId(questionId, questionnaireId, conn);
         } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbFindByQuestionIdAndQuestionnaireId()",
                "Ärendedatabasen",
                cfe);
            throw new EJBException(ce.toString());

        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());

        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);

        } finally {
            try {

                if (conn != null)
                    conn.close();

            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Multi-object finder. The container turns each element of the returned collection into an
     * entity reference, so the DAO must return primary keys.
     */
    public Collection ejbFindByQuestionnaireId(String questionnaireId)
        throws FinderException
    {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerDAO dao = new OracleAnswerDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            return dao.ejbFindByQuestionnaireId(questionnaireId, conn);

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbFindByQuestionnaireId()",
                "Ärendedatabasen",
                cfe);
            throw new EJBException(ce.toString());

        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());

        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);

        } finally {
            try {

                if (conn != null)
                    conn.close();

            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds a probe object that holds only the answer id from the context's primary key, lets the
     * DAO fill the rest from the database, then copies the result into the bean's fields.
     */
    public void ejbLoad()  {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerDAO dao = new OracleAnswerDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            AnswerPK key = (AnswerPK) objCtx.getPrimaryKey();
            AnswerBeanData data = new AnswerBeanData();
            data.setQanAnswerId(key.getQanAnswerId());
            dao.loadAnswer(data, conn);
            setDataInternal(data);
            // Set separately because setDataInternal does not copy the answer id under
            // AnswerBeanBMP.
            qanAnswerId = data.getQanAnswerId();

        } catch (ConnectionFactoryException cfe) {
             ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbLoad()",
                "Ärendedatabasen",
                cfe);
            throw new EJBException(ce.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);

        } finally {
            try {

                if (conn != null)
                    conn.close();

            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Writes the snapshot returned by getData. In this class that snapshot is a fresh empty
     * object; AnswerBeanBMP builds it from the fields and calls this method only when a field
     * changed.
     */
    public void ejbStore()
        throws EJBException
    {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerDAO dao = new OracleAnswerDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.storeAnswer(getData(), conn);

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
            "Databasåtkomst",
            this.getClass().getName() + ".ejbStore()",
            "Ärendedatabasen",
            cfe);
            throw new EJBException(ce.toString());

        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);

        } finally {
            try {

                if (conn != null)
                    conn.close();

            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Deletes by the id in the context's primary key, not the bean's fields, so removal needs only
     * the entity's identity. Although RemoveException is declared, every failure here surfaces as
     * an EJBException.
     */
    public void ejbRemove()
        throws RemoveException, EJBException
    {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerDAO dao = new OracleAnswerDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            AnswerPK key = (AnswerPK) objCtx.getPrimaryKey();
            AnswerBeanData data = new AnswerBeanData();
            data.setQanAnswerId(key.getQanAnswerId());
            dao.deleteAnswer(data, conn);
            
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                "Databasåtkomst",
             this.getClass().getName() + ".ejbRemove()",
                "Ärendedatabasen",
                cfe);
            throw new EJBException(ce.toString());

        } catch (Exception e) {
            throw new EJBException(e);

        } finally {
            try {

                if (conn != null)
                   conn.close();

            } catch (Exception ignore) {
            }
        }
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext entityContext) {
        objCtx = entityContext;
    }

    public void unsetEntityContext() {
        objCtx = null;
    }

    public String getQanAnswerId() {
        return qanAnswerId;
    }

    public void setQanAnswerId(String qanAnswerId) {
        this.qanAnswerId = qanAnswerId;
    }

    /**
     * No-op here; AnswerBeanBMP copies the fields and stores them.
     */
    public void setData(AnswerBeanData dataHolder)
    {
    }

    protected void setDataInternal(AnswerBeanData dataHolder)
    {
    }

    /**
     * Returns a new empty object on every call here; AnswerBeanBMP returns a cached snapshot of
     * the fields.
     */
    public AnswerBeanData getData()
    {
        return new AnswerBeanData();
    }

    public String getQanQuestionId() {
        return qanQuestionId;
    }

    public void setQanQuestionId(String qanQuestionId) {
        this.qanQuestionId = qanQuestionId;
    }

    public String getQanQuestionnaireId() {
        return qanQuestionnaireId;
    }

    public void setQanQuestionnaireId(String qanQuestionnaireId) {
        this.qanQuestionnaireId = qanQuestionnaireId;
    }

    public String getQanImportanceQuestion() {
        return qanImportanceQuestion;
    }

    public void setQanImportanceQuestion(String qanImportanceQuestion) {
        this.qanImportanceQuestion = qanImportanceQuestion;
    }

    public String getQanImportanceAnswer() {
        return qanImportanceAnswer;
    }

    public void setQanImportanceAnswer(String qanImportanceAnswer) {
        this.qanImportanceAnswer = qanImportanceAnswer;
    }

    public String getQanAnswerAlternativeId() {
        return qanAnswerAlternativeId;
    }

    public void setQanAnswerAlternativeId(String qanAnswerAlternativeId) {
        this.qanAnswerAlternativeId = qanAnswerAlternativeId;
    }
}
