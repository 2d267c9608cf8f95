/*
 * Bean-managed entity bean for the link between a meter and an installation, identified by
 * installation id, network, meter number and start date together. The EJB container drives
 * ejbCreate, ejbLoad, ejbStore and ejbRemove, each of which builds or reads that four-part key and
 * hands the database work to an installation-meter DAO. The finder methods instead query a search
 * DAO and, except where a DAO returns keys itself, turn each returned data row into an
 * InstMeterPK. Every method that opens a connection takes it from the "InstallationDB" pool and
 * closes it in a finally block. DAO and connection failures reach the caller as EJBException, and
 * finders that report no match do so with ObjectNotFoundException. The entity context stored by
 * setEntityContext supplies the caller name given to each DAO and the primary key read by ejbLoad,
 * ejbRemove and changeInstMeter, so it has to be set before those run.
 */
package se.melritix.kss.ejb.entity.instmeter;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.InstMeterDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstMeterDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;

public class InstMeterBean implements EntityBean {
    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Read for the caller principal's
     * name, which is passed to every DAO through setUser, and for the current primary key.
     */
    public EntityContext objCtx;

    /**
     * The four fields imInstallationId, imNetwork, imMeterNo and imStartDate mirror the four parts
     * of InstMeterPK. They start as empty strings rather than null and are assigned by ejbCreate,
     * ejbLoad and changeInstMeter.
     */
    public String imInstallationId = "";
    public String imNetwork = "";
    public String imMeterNo = "";

    /**
     * Not part of the key. In this class imEndDate is written only by changeInstMeter, while
     * imInstAddress and imConcessionArea change only through their setters.
     */
    public String imStartDate = "";
    public String imInstAddress = "";
    public String imConcessionArea = "";
    public String imEndDate = "";

    public InstMeterBean() {
    }

    /**
     * The key parts are copied into the fields before the insert, so the InstMeterPK built after
     * it holds exactly what was passed in. For example, data with installation I1, network N1,
     * meter M1 and start S1 yields PK(I1, N1, M1, S1). Only DAOException and ConstraintException
     * are caught, and each becomes an EJBException carrying just the original's toString text, not
     * the exception itself as cause.
     */
    public InstMeterPK ejbCreate(InstMeterBeanData data) throws CreateException {
        try {
            imInstallationId = data.getImInstallationId();
            imNetwork = data.getImNetwork();
            imMeterNo = data.getImMeterNo();
            imStartDate = data.getImStartDate();

            // The DAO is looked up by interface through SimpleContainer rather than created
            // directly, and the create call takes only the data holder, with no connection
            // argument.
            InstMeterDAO dao = SimpleContainer.getObject(InstMeterDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // User and application must be set before createInstMeter so that the DAO has them
            // when it writes.
            dao.setApplication("Focus");

            // The data is sent into the dao and the data is saved in the DB.
            // The InstMeterPK is created and the pk values are written
            // back to the pk object.
            // InstMeterPK is returned to the caller.

            dao.createInstMeter(data);
            setDataInternal(data);

            // Built from the fields just copied from data, so the returned key matches the
            // inserted row.
            InstMeterPK key = new InstMeterPK();
            key.setImInstallationId(imInstallationId);
            key.setImNetwork(imNetwork);
            key.setImMeterNo(imMeterNo);
            key.setImStartDate(imStartDate);

            return key;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        }
    }

    /**
     * On success the finder returns the very key it was given; the DAO call serves only to prove
     * that the row exists. findInstMeterByPK signals a missing row with DataNotFoundException,
     * which becomes ObjectNotFoundException, the finder contract's exception for no match. An
     * exception thrown inside a catch clause is not caught by a later clause of the same try, so
     * that ObjectNotFoundException reaches the container unwrapped.
     */
    public InstMeterPK ejbFindByPrimaryKey(InstMeterPK key) throws FinderException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleInstMeterDAO dao = new OracleInstMeterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.findInstMeterByPK(key, conn);
            return key;
        } catch (ConnectionFactoryException cfe) {
            // ClientException is built only to format a detailed message: a Swedish user text, a
            // category, the failing method's name and the database concerned, with the pool
            // exception attached. Only its toString text goes into the EJBException. The same
            // pattern recurs in every method that uses the pool.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindByPrimaryKey()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Unlike the clauses above, this one passes the exception itself, so its stack trace
            // is kept as the cause.
            throw new EJBException(e);
        } finally {
            try {
                // The null check covers a failure before getConnection returned. Errors from close
                // are swallowed so they cannot replace the method's result or the exception
                // already in flight.
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The container calls this to refresh the bean from the database for the key held in the
     * context. The key parts are copied into a fresh holder, and loadInstMeter receives that
     * holder and the pooled connection. The key fields are then read back from the same holder
     * before setDataInternal is given it. The catch-all clause keeps only the text of the
     * exception, so the stack trace of, for example, a ClassCastException from the key cast is
     * lost.
     */
    public void ejbLoad() throws EJBException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // ej generell
            InstMeterPK key = (InstMeterPK) objCtx.getPrimaryKey();

            // The holder is seeded with only the four key parts; it is what loadInstMeter
            // receives.
            InstMeterBeanData data = new InstMeterBeanData();
            data.setImInstallationId(key.getImInstallationId());
            data.setImNetwork(key.getImNetwork());
            data.setImMeterNo(key.getImMeterNo());
            data.setImStartDate(key.getImStartDate());

            OracleInstMeterDAO dao = new OracleInstMeterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.loadInstMeter(data, conn);

            // Read back from the holder after the load, not from the key, so the fields reflect
            // the holder's state once the DAO returns.
            imInstallationId = data.getImInstallationId();
            imNetwork = data.getImNetwork();
            imMeterNo = data.getImMeterNo();
            imStartDate = data.getImStartDate();

            setDataInternal(data);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbLoad()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The container calls this to write the bean state back. The holder returned by getData is
     * passed to saveInstMeter on a DAO looked up through SimpleContainer. Any failure, including
     * an unreachable pool, becomes an EJBException, which the container treats as a system
     * exception.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterDAO dao = SimpleContainer.getObject(InstMeterDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            InstMeterBeanData data = getData();
            dao.saveInstMeter(data);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbStore()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Deletes the row for the key held in the context, not for the field values, so it works even
     * if ejbLoad never ran. RemoveException is declared, but every caught failure is rethrown as
     * EJBException.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleInstMeterDAO dao = new OracleInstMeterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // ej generell
            InstMeterPK key = (InstMeterPK) objCtx.getPrimaryKey();
            // deleteInstMeter is given a holder carrying only the four key parts, along with the
            // pooled connection.
            InstMeterBeanData data = new InstMeterBeanData();
            data.setImInstallationId(key.getImInstallationId());
            data.setImNetwork(key.getImNetwork());
            data.setImMeterNo(key.getImMeterNo());
            data.setImStartDate(key.getImStartDate());
            dao.deleteInstMeter(data, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbRemove()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    ////////////////////////////////////////////////// Finder-metoder //////////////////////////////////////////////////

    public Collection ejbFindByData(InstMeterBeanData data, boolean onlyActive) throws FinderException {
        // Returns one InstMeterPK for each row that the search DAO matches against the given
        // holder, with onlyActive passed through unchanged. Unlike the other collection finders,
        // an empty result here throws ObjectNotFoundException instead of returning an empty
        // collection. The cast requires searchInstMeters to return a Vector; any other type causes
        // a ClassCastException, which ends as an EJBException.
        Connection conn = null;
        // Declared outside the loop, but each iteration assigns a new InstMeterPK, so no two
        // entries in the result share an object.
        InstMeterPK key = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            Vector foundMeters = (Vector) dao.searchInstMeters(data, onlyActive, conn);
            if (foundMeters.isEmpty()) {
                // Thrown inside the try, so it passes through the catch clauses below.
                throw new ObjectNotFoundException("Sökning av koppling mellan mätare - anläggning gav inga träffar");
            }

            // Sized to the row count so that one key is added per row, in the DAO's order, with
            // duplicates kept. For example, two rows for meters M1 and M2 give a two-element
            // Vector [PK(..M1..), PK(..M2..)].
            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (ObjectNotFoundException daoe) {
            // This clause comes before catch (Exception) and rethrows the exception unchanged.
            // Without it, the no-match exception from the try block would be turned into an
            // EJBException.
            throw daoe;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindByData()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Finds keys for the active links of one installation on one network through
     * searchActiveInstMeters. No FinderException is declared, so a search with no hits gives an
     * empty collection, and every failure gives an EJBException.
     */
    public Collection ejbFindActive(String installationId, String networkArea) {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(installationId);
            imbd.setImNetwork(networkArea);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            // The probe holder carries only installation id and network. The other fields are left
            // as InstMeterBeanData's constructor sets them.
            Vector foundMeters = (Vector) dao.searchActiveInstMeters(imbd, conn);

            if (foundMeters.isEmpty()) {
                // The empty Vector from the DAO is returned as it is, so callers get an empty
                // collection rather than an exception.
                return foundMeters;
            }
            // The same data-to-key conversion as in the other finders: the four key parts of each
            // row, in the DAO's order.
            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                InstMeterPK key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindActive()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Same flow as ejbFindActive, but calls the two-argument searchInstMeters, without the
     * onlyActive flag that the three-argument call in the collection ejbFindByData passes.
     */
    public Collection ejbFindByInstallationAndNetwork(String installationId, String networkArea) {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(installationId);
            imbd.setImNetwork(networkArea);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            Vector foundMeters = (Vector) dao.searchInstMeters(imbd, conn);

            if (foundMeters.isEmpty()) {
                return foundMeters;
            }
            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                InstMeterPK key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindByInstallationAndNetwork()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Same flow as ejbFindActive, using searchLatestActiveInstMeters. An empty search returns an
     * empty collection.
     */
    public Collection ejbFindLatestActive(String installationId, String networkArea) {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(installationId);
            imbd.setImNetwork(networkArea);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            Vector foundMeters = (Vector) dao.searchLatestActiveInstMeters(imbd, conn);

            if (foundMeters.isEmpty()) {
                return foundMeters;
            }

            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                InstMeterPK key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindLatestActive()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Same flow as ejbFindLatestActive, using searchLatestInActiveInstMeters.
     */
    public Collection ejbFindLatestInActive(String installationId, String networkArea) {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(installationId);
            imbd.setImNetwork(networkArea);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            Vector foundMeters = (Vector) dao.searchLatestInActiveInstMeters(imbd, conn);

            if (foundMeters.isEmpty()) {
                return foundMeters;
            }

            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                InstMeterPK key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindLatestInActive()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Uses the same searchActiveInstMeters call as ejbFindActive, but the probe holder carries
     * only the meter number instead of installation id and network.
     */
    public Collection ejbFindByMeterNo(String meterNo) {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImMeterNo(meterNo);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            Vector foundMeters = (Vector) dao.searchActiveInstMeters(imbd, conn);

            if (foundMeters.isEmpty()) {
                return foundMeters;
            }
            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                InstMeterPK key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindByMeterNo()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Hittar alla metare for en viss instalation som har sluttdatum
     */
    public Collection ejbFindByEndDate(String installationId, String network, String endDate) {
        // The probe carries installation id, network and end date, and searchInstMetersByEndDate
        // does the matching. The returned keys still hold each row's start date, because the end
        // date is not part of InstMeterPK.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(installationId);
            imbd.setImNetwork(network);
            imbd.setImEndDate(endDate);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            Vector foundMeters = (Vector) dao.searchInstMetersByEndDate(imbd, conn);

            if (foundMeters.isEmpty()) {
                return foundMeters;
            }

            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                InstMeterPK key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindByEndDate()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Hittar alla metare for en viss instalation som har startdatum
     */
    public Collection ejbFindByStartDate(String installationId, String network, String startDate) {
        // Same flow as ejbFindByEndDate, with the start date in the probe and
        // searchInstMetersByStartDate doing the matching.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(installationId);
            imbd.setImNetwork(network);
            imbd.setImStartDate(startDate);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            Vector foundMeters = (Vector) dao.searchInstMetersByStartDate(imbd, conn);

            if (foundMeters.isEmpty()) {
                return foundMeters;
            }

            Vector keyVector = new Vector(foundMeters.size());
            Enumeration foundEnum = foundMeters.elements();
            while (foundEnum.hasMoreElements()) {
                InstMeterBeanData instMeterData = (InstMeterBeanData) foundEnum.nextElement();
                InstMeterPK key = new InstMeterPK();
                key.setImInstallationId(instMeterData.getImInstallationId());
                key.setImMeterNo(instMeterData.getImMeterNo());
                key.setImNetwork(instMeterData.getImNetwork());
                key.setImStartDate(instMeterData.getImStartDate());
                keyVector.add(key);
            }
            return keyVector;
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindByStartDate()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Metod för att hitta en aktiv installation meter med ett givet startdatum
     */
    public Collection ejbFindActiveByStartDate(String installationId, String networkArea, String meterno, String startDate) throws FinderException {
        // All four key parts go into the probe. The DAO's collection is returned as it is, without
        // the data-to-key loop the other finders use, so its elements reach the container
        // unchanged. A DataNotFoundException from the DAO becomes ObjectNotFoundException.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeterBeanData imbd = new InstMeterBeanData();
            imbd.setImInstallationId(installationId);
            imbd.setImNetwork(networkArea);
            imbd.setImMeterNo(meterno);
            imbd.setImStartDate(startDate);
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            return dao.getActiveInstMeterByStartDate(imbd, conn);
        } catch (DAOException daoe) {
            // This clause comes before the DataNotFoundException clause and the code compiles, so
            // the language guarantees that DataNotFoundException is not a subclass of DAOException
            // and is handled by its own clause.
            throw new EJBException(daoe.toString());
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".getActiveInstMeterByStartDate()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * Hittar kopplingen mellan mätare och anläggning som matchar givna data
     */
    public InstMeterPK ejbFindByData(InstMeterBeanData data) throws FinderException {
        // Single-object overload of the collection ejbFindByData. The DAO's searchInstMeter
        // already returns the InstMeterPK, so no conversion is needed. The DAO reports no match
        // with DataNotFoundException, which becomes ObjectNotFoundException.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            SearchInstallationDAO dao = new OracleSearchInstallationDAO();
            return dao.searchInstMeter(data, conn);

        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                    , "Databasåtkomst"
                    , getClass().getName() + ".ejbFindByData()"
                    , "Anläggningsdatabasen"
                    , cfe);
            throw new EJBException(ce.toString());

        } catch (Exception e) {
            throw new EJBException(e.toString());

        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Replaces the current link with a new one. The old link is given an end date equal to the new
     * link's start date, the old record is saved, the new record is created, and then the fields
     * switch to the new key. Example: context key (I1, N1, M1, S1) and data (I1, N1, M2, S2) set
     * imEndDate to S2, save, insert the new link, and return PK(I1, N1, M2, S2). The context's
     * primary key is unchanged, so callers need the returned key to reach the new row.
     */
    public InstMeterPK changeInstMeter(InstMeterBeanData data) throws EJBException {
        InstMeterPK objKey = null;
        try {
            InstMeterDAO dao = SimpleContainer.getObject(InstMeterDAO.class);
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // ej generell
            objKey = (InstMeterPK) objCtx.getPrimaryKey();
            setImInstallationId(objKey.getImInstallationId());
            setImNetwork(objKey.getImNetwork());
            setImMeterNo(objKey.getImMeterNo());
            setImStartDate(objKey.getImStartDate());

            // stäng gamla och skapa ny
            setImEndDate(data.getImStartDate());

            // The old record is saved before the new one is created. If saveInstMeter fails,
            // createInstMeter never runs and the fields still hold the old key.
            dao.saveInstMeter(getData());
            dao.createInstMeter(data);

            // Only after both DAO calls succeed do the fields take the new key. A failure in
            // either call leaves them describing the old link.
            setImInstallationId(data.getImInstallationId());
            setImNetwork(data.getImNetwork());
            setImMeterNo(data.getImMeterNo());
            setImStartDate(data.getImStartDate());
            setDataInternal(data);
            return new InstMeterPK(data.getImInstallationId(), data.getImNetwork(),
                    data.getImMeterNo(), data.getImStartDate());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Passes the exception itself, so its stack trace is kept as the cause.
            throw new EJBException(e);
        }
    }

    ////////////////////////////////////////////////// Post-metod //////////////////////////////////////////////////

    public void ejbPostCreate(InstMeterBeanData data) {
    }

    ////////////////////////////////////////////////// Livscykel-metoder //////////////////////////////////////////////////

    public void ejbActivate() throws EJBException {
    }

    /**
     * No resources are held between calls, because each method opens and closes its own
     * connection, so passivation has nothing to release.
     */
    public void ejbPassivate() throws EJBException {
    }

    ////////////////////////////////////////////////// Context-hantering //////////////////////////////////////////////////

    public void setEntityContext(EntityContext entityContext) throws EJBException {
        // Must run before any method that reads objCtx. Every DAO call and every key lookup in
        // this class goes through it.
        objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        // After this, any method that reads objCtx would fail with a NullPointerException until a
        // new context is set.
        objCtx = null;
    }

    ////////////////////////////////////////////////// Business-metoder //////////////////////////////////////////////////

    public void setData(InstMeterBeanData dataHolder) {}


    /**
     * Called with the holder after ejbCreate, ejbLoad and changeInstMeter have set the key fields.
     * Its body here is empty, and being protected, it can be overridden.
     */
    protected void setDataInternal(InstMeterBeanData dataHolder) {
    }

    /**
     * Returns a new InstMeterBeanData on every call. ejbStore and changeInstMeter pass this result
     * to saveInstMeter.
     */
    public InstMeterBeanData getData() {
        return new InstMeterBeanData();
    }

///// Getters & Setters /////////

    public String getImInstallationId() {
        return imInstallationId;
    }

    /**
     * changeInstMeter calls this and the other key setters twice: once to restore the old key from
     * the context, then to switch to the new one.
     */
    public void setImInstallationId(String imInstallationId) {
        this.imInstallationId = imInstallationId;
    }

    public String getImNetwork() {
        return imNetwork;
    }

    public void setImNetwork(String imNetwork) {
        this.imNetwork = imNetwork;
    }

    public String getImMeterNo() {
        return imMeterNo;
    }

    public void setImMeterNo(String imMeterNo) {
        this.imMeterNo = imMeterNo;
    }

    public String getImStartDate() {
        return imStartDate;
    }

    public void setImStartDate(String imStartDate) {
        this.imStartDate = imStartDate;
    }

    public String getImEndDate() {
        return imEndDate;
    }

    /**
     * changeInstMeter sets this to the new link's start date to close the old link before saving
     * it.
     */
    public void setImEndDate(String imEndDate) {
        this.imEndDate = imEndDate;
    }

    public String getImInstAddress() {
        return imInstAddress;
    }

    /**
     * Neither this field nor imConcessionArea is read or written by any lifecycle or finder method
     * here; they change only through these setters.
     */
    public void setImInstAddress(String imInstAddress) {
        this.imInstAddress = imInstAddress;
    }

    public String getImConcessionArea() {
        return imConcessionArea;
    }

    public void setImConcessionArea(String imConcessionArea) {
        this.imConcessionArea = imConcessionArea;
    }
}
