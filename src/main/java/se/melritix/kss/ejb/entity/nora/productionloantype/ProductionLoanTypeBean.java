/*
 * Bean-managed entity for a production loan type with fields id, name and active flag, stored
 * through an Oracle DAO on the "NoraDB" connection. Each lifecycle callback (create, load, store,
 * remove, find) follows the same pattern. It gets a DAO, tags it with the caller's name and
 * application "Nora", opens a connection, calls one DAO method and closes the connection in
 * finally. Data moves between the fields and the DAO through getData, setData and setDataInternal;
 * here these are empty, and a subclass overrides them. A connection-factory failure is wrapped in
 * a ClientException and then in an EJBException.
 */
package se.melritix.kss.ejb.entity.nora.productionloantype;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.nora.productionloantype.OracleProductionLoanTypeDAO;
import se.melritix.kss.ejb.dao.nora.productionloantype.ProductionLoanTypeDAO;

public class ProductionLoanTypeBean implements EntityBean {

    /**
     * Set by the container through setEntityContext before any callback runs. Every callback reads
     * the caller principal from it, and load, store and remove also read the primary key from it.
     */
    public EntityContext objCtx;

    /**
     * The fields start as empty strings, not null, until create or load fills them.
     */
    public String pltId = "";
    public String pltName = "";
    public String pltActive = "";

    public ProductionLoanTypeBean() {
    }

    public ProductionLoanTypePK ejbCreate(ProductionLoanTypeBeanData dataHolder)
            throws CreateException {

        Connection conn  = null;
        ConnectionFactory connFty = null;
        ProductionLoanTypeDAO dao = null;
        ProductionLoanTypePK pk = null;

        try {
            connFty = ConnectionFactory.getFactory();
            dao = new OracleProductionLoanTypeDAO();
            // The caller's principal name is passed to the DAO as its user, alongside the
            // application name.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            conn = connFty.getConnection("NoraDB");
            dao.createProductionLoanType(dataHolder,conn);
            // The id goes into the field first, so the instance holds its key before the other
            // fields are copied in.
            setPltId(dataHolder.getPltId());

            // Goes through setDataInternal rather than setData, so that the just-inserted values
            // are not written back to the database.
            setDataInternal(dataHolder);

            // The container uses this key as the new entity's identity; it is built from the same
            // id that was passed to the DAO.
            return new ProductionLoanTypePK(dataHolder.getPltId());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe) {
            // A missing database connection becomes a ClientException that names the failing
            // method. Its text is then carried in an EJBException, so the container sees a system
            // error.
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".metod ejbCreate()",
                    "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            // The connection is closed whether the call succeeded or failed. A failure while
            // closing is swallowed so it cannot replace the real result or exception.
            try {
                if(conn != null) conn.close();
            }
            catch(Exception ignore){}
        }
    }

    public void ejbPostCreate(ProductionLoanTypeBeanData dataHolder) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Refreshes the fields from the database for the key the container has bound to this instance.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductionLoanTypeDAO dao = null;
        ProductionLoanTypePK objKey = null;
        ProductionLoanTypeBeanData data = null;

        try {
            dao = new OracleProductionLoanTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            data = new ProductionLoanTypeBeanData();
            // The key is cast from the context; for this bean the container supplies a
            // ProductionLoanTypePK, as returned by ejbCreate and ejbFindByPrimaryKey.
            objKey = (ProductionLoanTypePK)objCtx.getPrimaryKey();
            setPltId(objKey.getPltId());
            // The holder passed to the DAO carries only the id, so the row to read is chosen by
            // that id alone.
            data.setPltId(objKey.getPltId());

            dao.loadProductionLoanType(data, conn);
            // The filled holder reaches the fields through setDataInternal, so the load does not
            // cause a write.
            setDataInternal(data);
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".metod ejbLoad()",
                    "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null) conn.close();
            }
            catch(Exception ignore){}
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the row for this instance. The id is taken from the context key first, so the holder
     * from getData names that key.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ProductionLoanTypeDAO dao = null;
        ProductionLoanTypePK objKey = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleProductionLoanTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            objKey = (ProductionLoanTypePK)objCtx.getPrimaryKey();
            setPltId(objKey.getPltId());
            // getData supplies the holder to delete; in this class it is a new, empty holder, and
            // a subclass overrides it to build one from the fields.
            dao.deleteProductionLoanType(getData(), conn);
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".ejbRemove()",
                    "Nyckelservicedatabasen / NORA", cfe);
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
                if(conn != null) conn.close();
            }
            catch(Exception ignore){}
        }
    }

    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;

        ProductionLoanTypeDAO dao = null;
        ProductionLoanTypePK objKey = null;

        ProductionLoanTypeBean data = null;

        try {
            dao = new OracleProductionLoanTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            objKey = (ProductionLoanTypePK)objCtx.getPrimaryKey();
            setPltId(objKey.getPltId());

            // The holder to write comes from getData, so what is stored depends on how the
            // subclass builds it from the current fields.
            dao.storeProductionLoanType(getData(), conn);
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".metod ejbStore()",
                    "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null) conn.close();
            }
            catch(Exception ignore){}
        }
    }

    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Confirms that a row exists for the key and returns the same key. The DAO call returns
     * normally when the row is found.
     */
    public ProductionLoanTypePK ejbFindByPrimaryKey(ProductionLoanTypePK primarykey)
            throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        ProductionLoanTypeDAO dao = null;

        try {
            dao = new OracleProductionLoanTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao.findProductionLoanTypeByPK(primarykey,conn);
        }
        catch(ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".ejbFindByPrimaryKey()",
                    "Nyckelservicedatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(DataNotFoundException dnfe) {
            // A missing row is turned into ObjectNotFoundException, the FinderException the
            // container expects for "no such entity". Every other DAO failure becomes an
            // EJBException.
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch(DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if(conn != null) conn.close();
            }
            catch(Exception ignore){}
        }
        return primarykey;
    }

    /**
     * setData, getData and setDataInternal are the hooks the lifecycle methods call to move data
     * between fields and the DAO; they do nothing here.
     */
    public void setData(ProductionLoanTypeBeanData dataHolder) {
    }

    public ProductionLoanTypeBeanData getData() {
        return new ProductionLoanTypeBeanData();
    }

    protected void setDataInternal(ProductionLoanTypeBeanData dataHolder) {
    }

    public String getPltId() {
        return pltId;
    }

    public void setPltId(String pltId) {
        this.pltId = pltId;
    }

    public String getPltName() {
        return pltName;
    }

    public void setPltName(String pltName) {
        this.pltName = pltName;
    }

    public String getPltActive() {
        return pltActive;
    }

    public void setPltActive(String pltActive) {
        this.pltActive = pltActive;
    }
}
