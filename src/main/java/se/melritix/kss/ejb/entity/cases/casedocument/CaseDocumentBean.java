/*
 * Bean-managed persistence entity bean for a case document keyed by docId, holding the document's
 * metadata and content bytes in public fields. Each container callback that touches the database
 * (create, load, store and the two finders) gets a connection to "ArendeDB" from
 * ConnectionFactory. It then delegates the database work to OracleCaseDocumentDAO and closes the
 * connection in a finally block. DAO and connection failures become EJBException, while a missing
 * row in a finder becomes ObjectNotFoundException. The container must call setEntityContext first,
 * because create, load and store read the caller principal or the primary key from objCtx.
 */
package se.melritix.kss.ejb.entity.cases.casedocument;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.cases.casedocument.OracleCaseDocumentDAO;

/**
 * Entiteten CaseDocument bean implementation class.
 */
public class CaseDocumentBean implements EntityBean
{
    // Instansvariabler med initialisering
    public EntityContext objCtx;
    /**
     * Fields start empty, zero or null; ejbCreate, ejbLoad and ejbStore set only docId directly.
     */
    public String fileId = "";
    public String docId = "";
    public String storage = "";
    public String mimeType = "";
    public String linkName = "";
    public String userId = "";
    public String storageDate = "";
    public String caseId = "";
    public int fileSize = 0;
    /**
     * Held by reference, so getDocument and setDocument share the same array with the caller.
     */
    public byte[] document = null;

    /**
     * Create metod
     *
     * @param data Objektets data
     * @return CaseDocumentPK id:t till den skapande entiteten
     */
    public CaseDocumentPK ejbCreate(CaseDocumentBeanData data) throws CreateException
    {
        // The DAO records the caller principal's name as the user and "Focus" as the application
        // before it creates the row. docId is read from data only after createCaseDocument
        // returns. That same value becomes both the bean's docId and the returned key.
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseDocumentDAO dao = null;
        CaseDocumentPK pk = null;

        try
        {
            connFty = ConnectionFactory.getFactory();
            dao = new OracleCaseDocumentDAO();
            conn = connFty.getConnection("ArendeDB");

            // Inloggad användare och applikation till databasen
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Skapa objektet i databasen
            dao.createCaseDocument(data, conn);

            // Sätt primärnycklen
            setDocId(data.getDocId());

            //Spara data
            setDataInternal(data);

            return new CaseDocumentPK(data.getDocId());
        } catch (ConstraintException ce)
        {
            throw new javax.ejb.EJBException(ce.toString());
        } catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()", "Ärendedatabasen / KSS", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        } catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        } finally // Stäng alltid ned connectiond db'n.
        {
            try
            {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore)
            {
            }
        }
    }

    /**
     * Post create metod
     *
     * @param data Objektets data
     */
    public void ejbPostCreate(CaseDocumentBeanData data)
    {
        // Do nothing
    }

    /**
     * Aktiverings metod.
     */
    public void ejbActivate() throws javax.ejb.EJBException
    {
    }

    /**
     * Laddnings metod
     */
    public void ejbLoad() throws javax.ejb.EJBException
    {
        // The key comes from the entity context, so this needs setEntityContext and an identity
        // already assigned by create or a finder. The DAO receives a fresh holder that carries
        // only docId, together with the open connection.
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleCaseDocumentDAO dao = new OracleCaseDocumentDAO();
        CaseDocumentPK objKey = null;
        CaseDocumentBeanData data = null;

        try
        {
            // Connecta till databasen
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            data = new CaseDocumentBeanData();

            // Hämta primärnyckeln
            objKey = (CaseDocumentPK)objCtx.getPrimaryKey();

            // Sätt primärnyckeln
            setDocId(objKey.getDocId());

            // Kopiera det till data containern
            data.setDocId(objKey.getDocId());
            dao.loadCaseDocument(data, conn);

            // Spara data
            setDataInternal(data);
        } catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".metod ejbLoad()", "Ärendedatabasen / KSS", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        } catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        } finally // Stäng alltid ned connection till db
        {
            try
            {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore)
            {
            }
        }
    }

    /**
     * Passiverings metod.
     */
    public void ejbPassivate() throws javax.ejb.EJBException
    {
    }

    /**
     * Remove metoden
     */
    public void ejbRemove() throws RemoveException, javax.ejb.EJBException
    {
    }

    /**
     * Store metod
     */
    public void ejbStore() throws javax.ejb.EJBException
    {
        // docId is refreshed from the context key, and then the holder returned by getData is
        // handed to storeCaseDocument with the open connection.
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseDocumentDAO dao = new OracleCaseDocumentDAO();
        CaseDocumentPK objKey = null;
        CaseDocumentBeanData data = null;

        try
        {
            // Connecta till databasen
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // Hämta primärnyckel
            objKey = (CaseDocumentPK)objCtx.getPrimaryKey();

            // Sätt primärnyckeln
            setDocId(objKey.getDocId());

            // Anropa DAOn
            dao.storeCaseDocument(getData(), conn);
        } catch (ConstraintException ce)
        {
            throw new javax.ejb.EJBException(ce.toString());
        } catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".metod ejbStore()", "Ärendedatabasen / KSS", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        } catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        } finally // Stäng alltid ned connectiond db'n.
        {
            try
            {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore)
            {
            }
        }
    }

    /**
     * @param entityContext entitetens kontext
     * @throws javax.ejb.EJBException - if a system-level occurs. The Bean Class method will not be
     *                                called.
     */
    public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException
    {
        // The context is kept for the caller principal in ejbCreate and for the primary key in
        // ejbLoad and ejbStore.
        objCtx = entityContext;
    }

    /**
     * Nollställer entitetens kontext.
     */
    public void unsetEntityContext() throws javax.ejb.EJBException
    {
        // Until a new context is set, calls that read objCtx end in an EJBException through their
        // generic catch.
        objCtx = null;
    }

    /**
     * ejbFindByPrimaryKey method
     */
    public CaseDocumentPK ejbFindByPrimaryKey(CaseDocumentPK key) throws FinderException
    {
        // Local variable declaration
        Connection conn = null;
        // Existence check only: if findCaseDocumentByPrimaryKey returns without throwing, the same
        // key object is returned. DataNotFoundException becomes ObjectNotFoundException, which is
        // a FinderException, so callers can tell "not found" apart from system errors, which
        // arrive as EJBException.
        ConnectionFactory connFty = null;
        OracleCaseDocumentDAO dao = new OracleCaseDocumentDAO();

        try
        {
            // Connecta mot databasen
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // Detta är ett test som kollar att primärnyckeln finns i db
            dao.findCaseDocumentByPrimaryKey(key, conn);
        } catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        } catch (DataNotFoundException dnfe)
        {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException pe)
        {
            throw new javax.ejb.EJBException(pe.toString());
        } catch (DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        } catch (Exception e)
        {
            throw new EJBException(e);
        } finally // Stäng alltid ned connectiond db'n.
        {
            try
            {
                if (conn != null)
                    conn.close();
            } catch (Exception e)
            {
            }
        }
        return key; // om vi når hit fanns den nycklen
    }

    /**
     * ejbFindByCaseId method
     */
    public Collection ejbFindByCaseId(String caseId) throws FinderException
    {
        // Local variable declaration
        Connection conn = null;
        // The DAO's collection is returned as it is. Because the return happens inside the try,
        // the finally block still closes the connection before the caller receives the collection.
        // DataNotFoundException becomes ObjectNotFoundException.
        ConnectionFactory connFty = null;
        OracleCaseDocumentDAO dao = new OracleCaseDocumentDAO();

        try
        {
            // Connecta mot databasen
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // Anropa sökmetod
            return dao.findCaseDocumentByCaseId(caseId, conn);
        } catch (DataNotFoundException dnfe)
        {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException ce)
        {
            throw new javax.ejb.EJBException(ce.toString());
        } catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbFindByCaseId()", "Ärendedatabasen / KSS", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        } catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        } finally // Stäng alltid ned connectiond db'n.
        {
            try
            {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore)
            {
            }
        }
    }

    /**
     * Gör ingenting; datat sparas inte.
     */
    public void setData(CaseDocumentBeanData dataHolder)
    {
    }

    /**
     * Returnerar en ny, tom datahållare.
     */
    public CaseDocumentBeanData getData()
    {
        return new CaseDocumentBeanData();
    }

    /**
     * Gör ingenting; datat sparas inte.
     */
    protected void setDataInternal(CaseDocumentBeanData dataHolder)
    {
    }

    // Setters and getters
    public String getDocId()
    {
        return docId;
    }

    /**
     * docId is the primary key value; ejbLoad and ejbStore overwrite it from the context key on
     * every call.
     */
    public void setDocId(String docId)
    {
        this.docId = docId;
    }

    public String getFileId()
    {
        return fileId;
    }

    public void setFileId(String fileId)
    {
        this.fileId = fileId;
    }

    public String getStorage()
    {
        return storage;
    }

    public void setStorage(String storage)
    {
        this.storage = storage;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public String getLinkName()
    {
        return linkName;
    }

    public void setLinkName(String linkName)
    {
        this.linkName = linkName;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getStorageDate()
    {
        return storageDate;
    }

    public void setStorageDate(String storageDate)
    {
        this.storageDate = storageDate;
    }

    public String getCaseId()
    {
        return caseId;
    }

    public void setCaseId(String caseId)
    {
        this.caseId = caseId;
    }

    /**
     * fileSize is a plain int, so it starts at 0 and can never be null.
     */
    public int getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(int fileSize)
    {
        this.fileSize = fileSize;
    }

    public byte[] getDocument()
    {
        return document;
    }

    /**
     * Stores the array reference without copying it, so later changes by the caller show through
     * getDocument.
     */
    public void setDocument(byte[] document)
    {
        this.document = document;
    }
}
