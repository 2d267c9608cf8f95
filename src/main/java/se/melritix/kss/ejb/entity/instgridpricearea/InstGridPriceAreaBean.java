/*
 * Bean-managed persistence entity for one grid price area row of an installation. The row is keyed
 * by installation id, network and start date, with grid price area id and end date as its other
 * values. Each create, load, store, remove and finder method opens its own connection named
 * InstallationDB from ConnectionFactory and tags an OracleInstGridPriceAreaDAO with the caller's
 * principal name and the application name Focus. It then makes one DAO call and closes the
 * connection in a finally block. The container must call setEntityContext first, because each of
 * these methods reads objCtx. The data-holder methods here are empty or return an empty object;
 * InstGridPriceAreaBeanBMP overrides them to copy between the fields and
 * InstGridPriceAreaBeanData.
 */
package se.melritix.kss.ejb.entity.instgridpricearea;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;


public class InstGridPriceAreaBean implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Every database method reads the
     * caller principal from it, and ejbLoad and ejbRemove also read the primary key, so it must be
     * non-null while they run.
     */
    public javax.ejb.EntityContext objCtx;


    /**
     * Key field, together with igpaNetwork and igpaStartDate; starts as an empty string and is
     * filled from the creation data in ejbCreate or from the container's primary key in ejbLoad
     * and ejbRemove.
     */
    public String igpaInstallationId = "";

    public String igpaNetwork = "";

    /**
     * Non-key value; none of the lifecycle methods here assigns it directly, only the setter and
     * the subclass's setData do.
     */
    public String igpaGridPriceAreaId = "";

    public String igpaStartDate = "";

    public String igpaEndDate = "";


    /**
     * Inserts the row through the DAO before touching any field, so a failed insert leaves the
     * bean as it was. The returned key repeats the three key values of data, e.g. installation id
     * A, network N and start date S give key (A, N, S).
     */
    public InstGridPriceAreaPK ejbCreate(InstGridPriceAreaBeanData data) throws
            CreateException {

        java.sql.Connection conn = null;
        com.lannezo.util.ConnectionFactory connFty = null;

        se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO dao = new se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO();

        try {
            connFty = com.lannezo.util.ConnectionFactory.getFactory();
            // The caller principal is read before getConnection, so a missing context fails before
            // any connection is opened.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            conn = connFty.getConnection("InstallationDB");

            dao.createInstGridPriceArea(data, conn);

            // The key setters run before setDataInternal; in the subclass each setter sets the
            // dirty flag and setDataInternal then clears it, so the freshly inserted row is not
            // written again by the next ejbStore.
            setIgpaInstallationId(data.getIgpaInstallationId());
            setIgpaNetwork(data.getIgpaNetwork());
            setIgpaStartDate(data.getIgpaStartDate());
            setDataInternal(data);

            return new InstGridPriceAreaPK(data.getIgpaInstallationId(),
                    data.getIgpaNetwork(),
                    data.getIgpaStartDate());

        } catch (ConstraintException ce) {
            // Constraint and DAO failures are passed on as EJBException carrying only the
            // exception's text, not the exception object.
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (com.lannezo.util.ConnectionFactoryException cfe) {

            // A factory failure is wrapped in a ClientException built from a Swedish user-facing
            // message, the failing method's name and the cause; only its toString text reaches the
            // EJBException.
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.", "Databas\u00e5tkomst", this.getClass().getName() + ".ejbCreate()", "Anl\u00e4ggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (Exception e) {
            // Any other exception, such as a NullPointerException from a missing context or null
            // data, is wrapped with its cause kept.
            throw new EJBException(e);
        } finally {
            // Closing runs on every path; an error while closing is swallowed so it cannot replace
            // the result or the exception already being thrown.
            try {
                if (conn != null) {
                    conn.close();
                }

            } catch (Exception ignore) {
            }

        }
    }

    public void ejbPostCreate(InstGridPriceAreaBeanData data) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Refreshes the bean for the key the container holds: the key parts go into both the bean
     * fields and a new data object, that object is handed to the DAO load, and setDataInternal
     * then copies whatever non-key values it holds into the bean without writing back.
     */
    public void ejbLoad() throws EJBException {
        com.lannezo.util.ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO dao = new se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO();

        InstGridPriceAreaPK objKey = null;
        InstGridPriceAreaBeanData data = null;

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = com.lannezo.util.ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            data = new InstGridPriceAreaBeanData();

            // The cast assumes the container's key is an InstGridPriceAreaPK; any other type ends
            // as a ClassCastException wrapped by the generic catch.
            objKey = (InstGridPriceAreaPK) objCtx.getPrimaryKey();

            setIgpaInstallationId(objKey.getIgpaInstallationId());
            setIgpaNetwork(objKey.getIgpaNetwork());
            setIgpaStartDate(objKey.getIgpaStartDate());

            data.setIgpaInstallationId(objKey.getIgpaInstallationId());
            data.setIgpaNetwork(objKey.getIgpaNetwork());
            data.setIgpaStartDate(objKey.getIgpaStartDate());

            dao.loadInstGridPriceArea(data, conn);
            setDataInternal(data);
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (com.lannezo.util.ConnectionFactoryException cfe) {

            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.", "Databas\u00e5tkomst", this.getClass().getName() + ".ejbLoad", "Anl\u00e4ggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        } finally {

            try {
                if (conn != null) {
                    conn.close();
                }

            } catch (Exception ignore) {
            }
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the row for the container's key. The key fields are set from the primary key first
     * so that getData, which the subclass rebuilds from the fields, passes those three key values
     * to the DAO.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        java.sql.Connection conn = null;
        se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO dao = new se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO();

        InstGridPriceAreaPK objKey = null;

        try {
            com.lannezo.util.ConnectionFactory connFty = com.lannezo.util.ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            objKey = (InstGridPriceAreaPK) objCtx.getPrimaryKey();
            setIgpaInstallationId(objKey.getIgpaInstallationId());
            setIgpaNetwork(objKey.getIgpaNetwork());
            setIgpaStartDate(objKey.getIgpaStartDate());

            dao.deleteInstGridPriceArea(getData(), conn);

        } catch (com.lannezo.util.ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t kunddatabasen.", "Databas\u00e5tkomst", this.getClass().getName() + ".ejbRemove()", "Kunddatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (com.lannezo.exception.DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);
        } finally {

            try {
                if (conn != null) {
                    conn.close();
                }

            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Writes whatever getData returns through the DAO on every call; the subclass only calls this
     * when its dirty flag is set.
     */
    public void ejbStore() throws EJBException {
        java.sql.Connection conn = null;

        try {
            se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO dao = new se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO();

            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            com.lannezo.util.ConnectionFactory connFty = com.lannezo.util.ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao.saveInstGridPriceArea(getData(), conn);

        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (com.lannezo.util.ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.", "Databas\u00e5tkomst", this.getClass().getName() + ".ejbStore()", "Anl\u00e4ggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        } finally {

            try {
                if (conn != null) {
                    conn.close();
                }

            } catch (Exception ignore) {
            }
        }
    }

    public void setEntityContext(EntityContext entityContext) throws EJBException {
        this.objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        this.objCtx = null;
    }


    /**
     * Asks the DAO to find a row for key and returns the same key object. A DataNotFoundException
     * becomes ObjectNotFoundException, the finder's not-found result, while connection, constraint
     * and DAO failures become EJBException.
     */
    public InstGridPriceAreaPK ejbFindByPrimaryKey(InstGridPriceAreaPK key) throws FinderException {

        java.sql.Connection conn = null;
        com.lannezo.util.ConnectionFactory connFty = null;
        se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO dao = new se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO();

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = com.lannezo.util.ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.findInstGridPriceAreaByPK(key, conn);

            return key;

        } catch (com.lannezo.util.ConnectionFactoryException cfe) {

            ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.", "Databas\u00e5tkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Anl\u00e4ggningsdatabasen", cfe);
            throw new EJBException(ce.toString());

        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Builds the key from data's three key fields after the DAO load, so it reflects whatever the
     * load left in data. Parameter and not-found errors become ObjectNotFoundException;
     * connection, constraint and DAO errors become EJBException with the cause kept. There is no
     * catch for Exception here, so a runtime exception passes through unchanged.
     */
    public InstGridPriceAreaPK ejbFindByData(InstGridPriceAreaBeanData data) throws ObjectNotFoundException {
        java.sql.Connection conn = null;
        com.lannezo.util.ConnectionFactory connFty = null;

        try {
            se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO dao = new se.melritix.kss.ejb.dao.installation.OracleInstGridPriceAreaDAO();

            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = com.lannezo.util.ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao.loadInstGridPriceArea(data, conn);

            return new InstGridPriceAreaPK(data.getIgpaInstallationId(),
                    data.getIgpaNetwork(),
                    data.getIgpaStartDate());

        } catch (com.lannezo.exception.ParameterException pe) {
            throw new ObjectNotFoundException(pe.toString());
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (com.lannezo.util.ConnectionFactoryException cfe) {
            throw new EJBException(cfe);
        } catch (ConstraintException ce) {
            throw new EJBException(ce);
        } catch (DAOException de) {
            throw new EJBException(de);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }


    public String getIgpaInstallationId() {
        return igpaInstallationId;
    }

    public void setIgpaInstallationId(String igpaInstallationId) {
        this.igpaInstallationId = igpaInstallationId;
    }

    public String getIgpaNetwork() {
        return igpaNetwork;
    }

    public void setIgpaNetwork(String igpaNetwork) {
        this.igpaNetwork = igpaNetwork;
    }

    public String getIgpaGridPriceAreaId() {
        return igpaGridPriceAreaId;
    }

    public void setIgpaGridPriceAreaId(String igpaGridPriceAreaId) {
        this.igpaGridPriceAreaId = igpaGridPriceAreaId;
    }

    public String getIgpaStartDate() {
        return igpaStartDate;
    }

    public void setIgpaStartDate(String igpaStartDate) {
        this.igpaStartDate = igpaStartDate;
    }

    public String getIgpaEndDate() {
        return igpaEndDate;
    }

    public void setIgpaEndDate(String igpaEndDate) {
        this.igpaEndDate = igpaEndDate;
    }


    /**
     * Empty here; the subclass override copies grid price area id and end date into the bean and
     * may store them.
     */
    public void setData(InstGridPriceAreaBeanData dataHolder) {
    }

    /**
     * Returns a new empty object on each call; ejbStore and ejbRemove hand whatever this returns
     * to the DAO, so the subclass override decides what they write or delete.
     */
    public InstGridPriceAreaBeanData getData() {
        return new InstGridPriceAreaBeanData();
    }

    /**
     * No-op here; ejbCreate and ejbLoad call it, and the subclass override applies the values
     * without triggering a store.
     */
    protected void setDataInternal(InstGridPriceAreaBeanData dataHolder) {
    }
}
