/*
 * Bean-managed persistence for one answer alternative row, keyed by its answer alternative id.
 * Each create, finder, load and store callback opens its own connection from ConnectionFactory,
 * tags an OracleAnswerAlternativeDAO with the caller's principal name and an application name,
 * hands the SQL work to it, and closes the connection in a finally block. Data moves between the
 * DAO and the bean in AnswerAlternativeBeanData holders via getData and setDataInternal, which the
 * AnswerAlternativeBeanBMP subclass overrides to do the copying. Failures become EJBException,
 * except a missing row in a finder, which becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative;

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

import se.melritix.kss.ejb.dao.questionnaire.OracleAnswerAlternativeDAO;

public class AnswerAlternativeBean implements EntityBean {

    /**
     * Set by the container through setEntityContext before other callbacks; every DAO call reads
     * the caller principal from it and ejbLoad reads the primary key from it, so those methods
     * fail while it is null.
     */
    public EntityContext objCtx;
    protected String qaaAnswerAlternativeId = "";
    protected String qaaQuestionId = "";
    protected String qaaAlternative = "";
    protected String qaaImportance = "";

    public AnswerAlternativeBean() {
    }

    /**
     * Inserts the row through the DAO, takes the primary key from the id the holder carries after
     * the insert, copies the holder into the fields with setDataInternal and returns the key for
     * the container to bind to this instance.
     */
    public AnswerAlternativePK ejbCreate(AnswerAlternativeBeanData dataHolder) throws EJBException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerAlternativeDAO dao = new OracleAnswerAlternativeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.createAnswerAlternative(dataHolder, conn);
            qaaAnswerAlternativeId = dataHolder.getQaaAnswerAlternativeId();
            setDataInternal(dataHolder);
            AnswerAlternativePK pk = new AnswerAlternativePK(qaaAnswerAlternativeId);
            return pk;
        }
        catch(ConnectionFactoryException cfe) {
            // The connection failure is wrapped in a ClientException, but the EJBException
            // receives only that exception's text, not an exception cause.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(ConstraintException cone) {
            // Constraint and DAO failures likewise pass on only their text, while the final catch
            // wraps any other exception as the EJBException's cause.
            throw new EJBException(cone.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            // Close errors are swallowed so they cannot replace the result or the exception
            // already on its way out.
            try {
                if(conn != null)
                    conn.close();
            }
            catch(Exception e) {}
        }
    }

    /**
     * The container calls this after ejbCreate with the same arguments, and the EJB rules require
     * it to exist with a matching parameter list.
     */
    public void ejbPostCreate(AnswerAlternativeBeanData dataHolder) {}


    /**
     * Returns the given key unchanged when the DAO lookup completes without throwing.
     */
    public AnswerAlternativePK ejbFindByPrimaryKey(AnswerAlternativePK key) throws FinderException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerAlternativeDAO dao = new OracleAnswerAlternativeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.findAnswerAlternativeByPrimaryKey(key, conn);
            return key;
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(DataNotFoundException dnfe) {
            // ObjectNotFoundException is the FinderException the EJB rules use for a missing
            // entity; because it is thrown from a catch clause, the catch (Exception) below does
            // not wrap it again.
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch(ConstraintException pe) {
            throw new EJBException(pe.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null)
                    conn.close();
            }
            catch(Exception e) {}
        }
    }

    /**
     * Returns the DAO's collection as it is; for a bean-managed multi-object finder the container
     * expects its elements to be primary keys, which it turns into component references.
     */
    public Collection ejbFindByQuestionId(String qaaQuestionId) throws FinderException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerAlternativeDAO dao = new OracleAnswerAlternativeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            return dao.findAnswerAlternativeByQuestionId(qaaQuestionId, conn);
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByQuestionId()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch(ConstraintException pe) {
            throw new EJBException(pe.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null)
                    conn.close();
            }
            catch(Exception e) {}
        }
    }

    /**
     * Refreshes the fields for the primary key the container has bound to this instance: only the
     * id goes into a fresh holder, the DAO fills in the rest, and setDataInternal copies it in,
     * which in the BMP subclass happens without a write back.
     */
    public void ejbLoad() {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerAlternativeDAO dao = new OracleAnswerAlternativeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            AnswerAlternativePK key = (AnswerAlternativePK)objCtx.getPrimaryKey();
            AnswerAlternativeBeanData dataHolder = new AnswerAlternativeBeanData();
            dataHolder.setQaaAnswerAlternativeId(key.getQaaAnswerAlternativeId());
            dao.loadAnswerAlternative(dataHolder, conn);
            setDataInternal(dataHolder);
            // Assigned straight to the field rather than through the setter, so the BMP subclass
            // does not mark the instance modified.
            qaaAnswerAlternativeId = dataHolder.getQaaAnswerAlternativeId();
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null)
                    conn.close();
            }
            catch(Exception e) {}
        }
    }

    /**
     * Writes whatever getData returns; in the BMP subclass that holder is built from the current
     * field values.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerAlternativeDAO dao = new OracleAnswerAlternativeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.storeAnswerAlternative(getData(), conn);
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(ConstraintException cone) {
            throw new EJBException(cone.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null)
                    conn.close();
            }
            catch(Exception e) {}
        }
    }

    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleAnswerAlternativeDAO dao = new OracleAnswerAlternativeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            AnswerAlternativePK key = (AnswerAlternativePK)objCtx.getPrimaryKey();
            AnswerAlternativeBeanData dataHolder = new AnswerAlternativeBeanData();
            dataHolder.setQaaAnswerAlternativeId(key.getQaaAnswerAlternativeId());
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null)
                    conn.close();
            }
            catch(Exception e) {}
        }
    }

    public void ejbActivate() {}

    public void ejbPassivate() {}

    /**
     * Keeps the context for later callbacks; unsetEntityContext clears it when the container
     * discards the instance.
     */
    public void setEntityContext(EntityContext objCtx) {
        this.objCtx = objCtx;
    }

    public void unsetEntityContext() {
        objCtx = null;
    }

    public String getQaaAnswerAlternativeId() {
        return qaaAnswerAlternativeId;
    }

    /**
     * Plain field assignment; the BMP subclass wraps these setters to mark the instance modified
     * and drop its cached holder.
     */
    public void setQaaAnswerAlternativeId(String arg) {
        qaaAnswerAlternativeId = arg;
    }

    /**
     * Does nothing here; AnswerAlternativeBeanBMP overrides it to copy the holder into the fields
     * and store them.
     */
    public void setData(AnswerAlternativeBeanData dataHolder) {}

    /**
     * Hook that ejbCreate and ejbLoad use to copy a holder into the fields; it does nothing here
     * and is overridden in AnswerAlternativeBeanBMP.
     */
    protected void setDataInternal(AnswerAlternativeBeanData dataHolder) {}

    /**
     * Returns a new empty holder; the BMP subclass overrides it to build one from the fields,
     * which ejbStore then writes.
     */
    public AnswerAlternativeBeanData getData() {
        AnswerAlternativeBeanData dataHolder = new AnswerAlternativeBeanData();
        return dataHolder;
    }

    public String getQaaQuestionId() {
        return qaaQuestionId;
    }

    public void setQaaQuestionId(String arg) {
        qaaQuestionId = arg;
    }

    public String getQaaAlternative() {
        return qaaAlternative;
    }

    public void setQaaAlternative(String arg) {
        qaaAlternative = arg;
    }

    public String getQaaImportance() {
        return qaaImportance;
    }

    public void setQaaImportance(String arg) {
        qaaImportance = arg;
    }
}
