/*
 * Runs session bean business methods that each follow one pattern: get one or two JDBC connections
 * from ConnectionFactory by data source name, build a new OracleProofOfConceptDAO tagged with the
 * caller's principal name and a fixed application name, pass the input and connections to a single
 * DAO call, and return that call's result unchanged. Methods ending in Rollback do the same DAO
 * work and then mark the container transaction rollback-only, so the caller still gets the result
 * but the transaction can only roll back. Every method translates errors the same way and closes
 * each connection it opened in a finally block. The only state the methods share is the
 * SessionContext that the container injects through setSessionContext, and that must happen before
 * any business method runs.
 */
package se.melritix.kss.ejb.service.proofofconcept;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.proofofconcept.OracleProofOfConceptDAO;
import se.melritix.kss.ejb.dao.proofofconcept.ProofOfConceptDAO;

/**
 * This is the bean class for the ProofOfConceptServiceBean enterprise bean.
*/
public class ProofOfConceptServiceBean implements SessionBean {
    
	/**
	 * Set only by setSessionContext and read by every business method for getCallerPrincipal and
	 * setRollbackOnly. If a business method ran before injection, the resulting
	 * NullPointerException would fall into the generic catch and reach the caller as an
	 * EJBException.
	 */
	private SessionContext objCtxt;


    /**
     * 
     * @throws com.lannezo.exception.ApplicationException
     * @ejb.interface-method view-type="both"
     */
    public Collection databasePerformanceTest(int numOfCalls) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        // The DAO fills this list through the argument rather than through a return value, so the
        // list must exist before the call; the same list object is what the caller receives.
        Vector performanceReport = new Vector();
        
        try {
            
        // Each call gets the factory afresh and holds no connection in a field, so no connection
        // outlives a single business method.
        ConnectionFactory cfty = ConnectionFactory.getFactory();
        
        // If the data source cannot be reached, this throws ConnectionFactoryException before any
        // DAO exists; the first catch handles it, and conn stays null so the finally skips closing
        // it.
        conn = cfty.getConnection("MeterPOCDB");
        
        dao = new OracleProofOfConceptDAO();
        // The DAO is told the identity of the authenticated caller, taken from the container's
        // security context, so its work is tied to that caller and not to a value the client
        // supplies.
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        
        // The connection is only borrowed by the DAO; this method stays the owner and closes it in
        // the finally block below.
        dao.testProofOfConcept(performanceReport, conn);
        
        // The return value is fixed here, but the finally block still runs and closes the
        // connection before the caller receives the list.
        return performanceReport;
        
        }
        catch (ConnectionFactoryException cfe) {
            // A failure to get a connection becomes a ClientException that carries display text, a
            // category, an operation label built from the runtime class name, and the original
            // exception as its cause. An exception thrown from a catch block is not seen by the
            // catches that follow, so this one reaches the caller as it is.
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".updateOrCreateMeasurand()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            // Rethrown unchanged so that the generic catch (Exception) below cannot wrap an
            // application-level error into an EJBException; this catch must stay ahead of that
            // one.
            throw ae;        
        } catch (EJBException ejbe) {
            // ExceptionParser turns a system-level EJBException, such as one from a nested bean
            // call, into an ApplicationException, so the caller gets the checked type declared in
            // the signature.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Anything else, whether a SQLException, a RuntimeException or a NullPointerException,
            // is wrapped in EJBException. Under EJB rules that is a system exception, so the
            // container rolls back the transaction and reports a remote or EJB error to the
            // client.
            throw new EJBException(ce);
        } finally {
            // The close is wrapped in its own try and its failure is ignored, so a close error can
            // neither replace the exception already being thrown nor turn a successful return into
            // a failure.
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }   
    }
    
    /**
     * Passes the statement text through untouched to the DAO, using a connection to MeterPOCDB.
     * Whatever the DAO builds from the statement is returned as the result Collection, and the
     * bean adds no checks of its own on the SQL.
     */
    public Collection runSql(String sqlStatement) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        try {
        
        ConnectionFactory cfty = ConnectionFactory.getFactory();
        
        conn = cfty.getConnection("MeterPOCDB");
        
        dao = new OracleProofOfConceptDAO();
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        // The result is held in a local and returned from inside the try, so the connection is
        // closed in the finally block only after the DAO has finished producing the Collection.
        result = dao.runSql(sqlStatement, conn);
        return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".updateOrCreateMeasurand()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }
        
    }
    
    public Collection generisRunSql(String sqlStatement) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        try {
        
        ConnectionFactory cfty = ConnectionFactory.getFactory();
        
        // This is the same flow as runSql, except that the connection goes to the
        // GenerisMeterPOCDB data source and the DAO's generisRunSql method is called. That pairing
        // of data source and DAO method holds for every Generis method in this class.
        conn = cfty.getConnection("GenerisMeterPOCDB");
        
        dao = new OracleProofOfConceptDAO();
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        // The statement text goes straight to the DAO; any SQL error it causes arrives here as an
        // exception that the catches below translate.
        result = dao.generisRunSql(sqlStatement, conn);
        return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".updateOrCreateMeasurand()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }
        
    }


    /**
     * Jag provar att skapa register med en annan SequenceDAO som kopplas upp mot installation
     * databasen.
     * @param registers
     * @throws ApplicationException
     */
    public Collection testCreateRegister(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        // The second connection goes to a different data source and is passed to the DAO
        // separately from the main one, per the Javadoc above for the sequence lookup. Both
        // connections are owned by this method.
        Connection conn_to_seq = null;

        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterPOCDB");
            // If this second lookup fails, conn is already open. The ConnectionFactoryException
            // path still reaches the finally block, which closes conn because it is non-null.
            conn_to_seq = cfty.getConnection("InstallationDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The DAO receives the main connection first and the sequence connection second, and
            // the order of these arguments must match the DAO signature.
            return dao.testCreateRegister(registers, conn, conn_to_seq);
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testCreateRegister()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Each connection has its own try, so a failure while closing the first one does not
            // stop the second from being closed.
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
            try {if (conn_to_seq != null) conn_to_seq.close();} catch (Exception ignore) {}
        }
        
    }

    /**
     * Does the same work as testCreateRegister and then marks the transaction rollback-only. The
     * caller sees the Collection the DAO produced while the container-managed transaction is
     * forced to roll back when the method ends.
     */
    public Collection testCreateRegisterRollback(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        Connection conn_to_seq = null;
        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("MeterPOCDB");
            conn_to_seq = cfty.getConnection("InstallationDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The DAO call must finish before rollback is requested, because a DAO exception here
            // skips setRollbackOnly and takes the catch path instead.
            result = dao.testCreateRegister(registers, conn, conn_to_seq);
            
            // setRollbackOnly only works inside a container-managed transaction. Without one it
            // throws IllegalStateException, which the generic catch wraps in EJBException. A
            // rollback marked here still lets the return below go ahead normally.
            objCtxt.setRollbackOnly();
            
            return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testCreateRegisterRollback()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
            try {if (conn_to_seq != null) conn_to_seq.close();} catch (Exception ignore) {}
        }
        
    }
    
    /**
     * This is the rollback twin of testGenerisCreateMeasurement. It writes through the
     * GenerisMeterPOCDB connection, uses InstallationDB as the second connection, and marks the
     * transaction rollback-only after the DAO returns.
     */
    public Collection testGenerisCreateMeasurementRollback(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        Connection conn_to_seq = null;
        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("GenerisMeterPOCDB");
            conn_to_seq = cfty.getConnection("InstallationDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // The DAO method name is spelled testGenerisCreateMeasurment, and the call must match
            // it exactly as written.
            result = dao.testGenerisCreateMeasurment(registers, conn, conn_to_seq);
            
            // Rollback is requested only after a successful DAO call. If that call fails, the
            // exception path decides what happens to the transaction.
            objCtxt.setRollbackOnly();
            
            return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisCreateMeasurement()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
            try {if (conn_to_seq != null) conn_to_seq.close();} catch (Exception ignore) {}
        }
        
    }

    
    /**
     * Returns the DAO's result with no rollback marker, so the work commits or rolls back
     * according to the container's transaction outcome. It takes the same two connections as its
     * Rollback twin.
     */
    public Collection testGenerisCreateMeasurement(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Connection conn_to_seq = null;
        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            conn = cfty.getConnection("GenerisMeterPOCDB");
            conn_to_seq = cfty.getConnection("InstallationDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Returning from inside the try means both finally closes run after the DAO has built
            // its result.
            return dao.testGenerisCreateMeasurment(registers, conn, conn_to_seq);
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisCreateMeasurementRollback()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
            try {if (conn_to_seq != null) conn_to_seq.close();} catch (Exception ignore) {}
        }
        
    }

    /**
     * Needs only the MeterPOCDB connection; unlike register creation, no second connection is
     * opened for stopping registers.
     */
    public Collection testStopRegister(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;

        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("MeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            // Returns the Collection produced by testStopRegister directly. The finally block
            // closes the single connection after that.
            return dao.testStopRegister(registers, conn);
            
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testStopRegister()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }
        
    }

    /**
     * Calls the same DAO method as testStopRegister on the same data source, then forces the
     * transaction to roll back so that the stop can be tried without a lasting effect.
     */
    public Collection testStopRegisterRollback(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("MeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            result = dao.testStopRegister(registers, conn);
            
            // Marking the transaction rollback-only after the result has been captured lets the
            // caller inspect what the DAO returned even though the transaction will not commit.
            objCtxt.setRollbackOnly();
            
            return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testStopRegisterRollback()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }        
        
    }

    /**
     * This is the Generis counterpart of testStopRegister. It uses one GenerisMeterPOCDB
     * connection and the DAO's testGenerisStopMeasurement.
     */
    public Collection testGenerisStopMeasurement(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;

        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("GenerisMeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            // The registers Collection is passed unchanged; any checking of empty or null input
            // happens only in the DAO, if anywhere.
            return dao.testGenerisStopMeasurement(registers, conn);
            
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisStopMeasurement()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }
        
    }
    
    /**
     * Runs testGenerisStopMeasurement and then marks the transaction rollback-only. It has a
     * single connection, so the finally block closes just that one.
     */
    public Collection testGenerisStopMeasurementRollback(Collection registers) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("GenerisMeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            result = dao.testGenerisStopMeasurement(registers, conn);
            
            // A DAO exception thrown before this line means rollback-only is never set here; the
            // catch blocks decide the outcome instead.
            objCtxt.setRollbackOnly();
            
            return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisStopMeasurement()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }        
        
    }

    /**
     * Passes the installations to the DAO over one MeterPOCDB connection and returns whatever
     * Collection the DAO reports back.
     */
    public Collection testStoreNewInstallation(Collection installations) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;

        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("MeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            // The bean does not copy or inspect the input Collection; the DAO gets the caller's
            // object as it is.
            return dao.testStoreNewInstallation(installations, conn);
            
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testStoreNewInstallation()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }
        
    }
    
    /**
     * This is the rollback twin of testStoreNewInstallation. It does the same DAO call and then
     * calls setRollbackOnly so the container will not commit the transaction.
     */
    public Collection testStoreNewInstallationRollback(Collection installations) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("MeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            result = dao.testStoreNewInstallation(installations, conn);
            
            // The result is already in the local variable, so marking rollback here does not
            // affect what the caller receives.
            objCtxt.setRollbackOnly();
            
            return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testStoreNewInstallationRollback()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }        
        
    }

    /**
     * Sends installations to testGenerisCreateMeteringPoint over a single GenerisMeterPOCDB
     * connection and returns the DAO's result.
     */
    public Collection testGenerisCreateMeteringPoint(Collection installations) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;

        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("GenerisMeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            // The finally block runs after this return and closes the connection whether or not
            // the DAO threw.
            return dao.testGenerisCreateMeteringPoint(installations, conn);
            
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisCreateMeteringPoint()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }
        
    }
    
    /**
     * Does the same DAO call as testGenerisCreateMeteringPoint, then marks the transaction
     * rollback-only before returning the DAO's Collection.
     */
    public Collection testGenerisCreateMeteringPointRollback(Collection installations) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Collection result = null;
        try {
            
            ConnectionFactory cfty = ConnectionFactory.getFactory();
            
            conn = cfty.getConnection("GenerisMeterPOCDB");
            
            dao = new OracleProofOfConceptDAO();
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            result = dao.testGenerisCreateMeteringPoint(installations, conn);
            
            // Requires a container-managed transaction; otherwise the IllegalStateException from
            // setRollbackOnly ends up wrapped in EJBException.
            objCtxt.setRollbackOnly();
            
            return result;
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisCreateMeteringPoint()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }        
        
    }

    /**
     * Only one object!!!!!!
     */
    public ReadMeterReadingInformationData testMeterReading(ReadMeterReadingInformationData data) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Vector performanceReport = new Vector();
        
        try {
            
        ConnectionFactory cfty = ConnectionFactory.getFactory();
        
        conn = cfty.getConnection("MeterPOCDB");
        
        dao = new OracleProofOfConceptDAO();
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        
        // The DAO takes a single ReadMeterReadingInformationData, not a Collection, and returns an
        // object of the same type, which this method passes back as it is.
        return dao.testMeterReading(data, conn);
        
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testMeterReading()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }   
    }
    
    
    /**
     * Unlike the other methods, this one opens no connection itself. It gets a ProofOfConceptDAO
     * implementation from SimpleContainer by interface, so there is nothing to close and no
     * finally block.
     */
    public ReadMeterReadingInformationData testMeterReadingVStore(ReadMeterReadingInformationData data) throws ApplicationException
    {
        ProofOfConceptDAO dao = null;
        Vector performanceReport = new Vector();
        
        try {
            
        // SimpleContainer chooses the implementation class for the interface, and the user and
        // application name are still set on it before use, just as with the directly constructed
        // DAOs.
        dao = SimpleContainer.getObject(ProofOfConceptDAO.class);
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        
        // The DAO call takes only the data object, so acquiring and releasing any connection is
        // left to the DAO.
        return dao.testMeterReadingVStore(data);
        
        }
        catch (ApplicationException ae) {
            // With no ConnectionFactory call here, no ConnectionFactoryException catch is needed.
            // The remaining chain still passes ApplicationException through, converts EJBException
            // and wraps everything else.
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }  
    }

    
    public MeterReadingView testGenerisMeterReading(MeterReadingView data) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Vector performanceReport = new Vector();
        
        try {
            
        ConnectionFactory cfty = ConnectionFactory.getFactory();
        
        conn = cfty.getConnection("GenerisMeterPOCDB");
        
        dao = new OracleProofOfConceptDAO();
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        
        // Takes a MeterReadingView and returns the DAO's MeterReadingView from a GenerisMeterPOCDB
        // connection; the bean adds no transformation.
        return dao.testGenerisMeterReading(data, conn);
        
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisMeterReading()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }  finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }  
    }

    public ReadMeterReadingInformationData testGenerisReadMeterReadingInformation(ReadMeterReadingInformationData data) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Vector performanceReport = new Vector();
        
        try {
            
        ConnectionFactory cfty = ConnectionFactory.getFactory();
        
        conn = cfty.getConnection("GenerisMeterPOCDB");
        
        dao = new OracleProofOfConceptDAO();
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        
        // Reads from GenerisMeterPOCDB and returns the ReadMeterReadingInformationData the DAO
        // builds. The finally block closes the connection afterwards.
        return dao.testGenerisReadMeterReadingInformation(data, conn);
        
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisMeterReading()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }  finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }  
    }
    
    public ReadAnnualConsumptionData testGenerisReadAnnualConsumption(ReadAnnualConsumptionData data) throws ApplicationException
    {
        OracleProofOfConceptDAO dao = null;
        Connection conn = null;
        Vector performanceReport = new Vector();
        
        try {
            
        ConnectionFactory cfty = ConnectionFactory.getFactory();
        
        conn = cfty.getConnection("GenerisMeterPOCDB");
        
        dao = new OracleProofOfConceptDAO();
        dao.setUser(objCtxt.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        
        // Returns the ReadAnnualConsumptionData produced by testGenerisReadAnnualConsumption; the
        // connection is closed in the finally block once the DAO has finished.
        return dao.testGenerisReadAnnualConsumption(data, conn);
        
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdessdatabasen.",
                    "Databas",
                    this.getClass().getName() + ".testGenerisMeterReading()",
                    "Mätvärdessdatabasen",
                    cfe);
        } catch (ApplicationException ae) {
            throw ae;        
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }  finally {
            try {if (conn != null) conn.close();} catch (Exception ignore) {}
        }  
    }

    /**
     * Empty because the bean keeps no connection or other resource in fields between calls; each
     * method opens and closes its own connections, so there is nothing to restore on activation.
     */
    public void ejbActivate() throws EJBException, RemoteException
    {
    }

    /**
     * Nothing needs releasing before passivation, since the only field is the SessionContext and
     * the container handles that field itself.
     */
    public void ejbPassivate() throws EJBException, RemoteException
    {

    }

    /**
     * Empty for the same reason: no resource outlives a business method, so removal has nothing to
     * clean up.
     */
    public void ejbRemove() throws EJBException, RemoteException
    {
    }

    /**
     * Called by the container before any business method, and the stored context is what the
     * caller-identity and rollback calls depend on.
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
    {
        // The context is kept for the bean's whole life; it is never replaced or cleared anywhere
        // else in this class.
        objCtxt = sessionContext;
    }

}
