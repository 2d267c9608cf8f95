/*
 * Session bean that stores batch result records and their attached files through
 * OracleBatchResultDAO, and reads the last successful meter-reading batch date. Each public method
 * opens its own connection from ConnectionFactory under the "ArendeDB" name and creates a fresh
 * DAO for it. It closes the connection in a finally block and ignores any error from the close, so
 * no connection or DAO outlives a single call. Failures reach the caller as EJBException. The only
 * instance state is the SessionContext kept by setSessionContext.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.batch.OracleBatchResultDAO;
import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batch.result.BatchResultPK;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class implements the javax.ejb.SessionBean interface.
 */
public class BatchResultServiceBean implements javax.ejb.SessionBean {

	private SessionContext objCtxt;

	/**
	 * Default empty constructor
	 */
	public BatchResultServiceBean() {
		super();
	}

	/**
	 *Creates a batch result object
	 * @param resultBean result data.
	 * @return batch resultBean
	 */
	public BatchResultBeanData createBatchResult(BatchResultBeanData resultBean) throws CreateException{

	    Connection conn = null;
        ConnectionFactory connFty = null;
	    OracleBatchResultDAO dao =new OracleBatchResultDAO();

		// The DAO writes resultBean on the connection, and the method then returns that same
		// instance, so the caller gets back the object it passed in.
		try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
		    dao.createBatchResult(resultBean, conn);
		    return resultBean;
		} catch (DAOException daoe) {
		    // DAO failures are wrapped with the exception itself as the cause. The other branches
		    // pass only toString() text, so the original stack trace does not travel with them.
		    throw new EJBException (daoe);
		} catch (ConnectionFactoryException cfe) {
		    // The ClientException is never thrown. It is built only to produce a descriptive
		    // message, and its toString() becomes the EJBException text.
		    ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen." ,
                    "Databasåtkomst", this.getClass().getName()+".ejbCreate()", "Ärendedatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
		} catch (Exception e) {
		    throw new EJBException(e.toString());
        } finally{
            // Runs on success and on every failure path. A failing close is ignored, so it cannot
            // replace the returned bean or the exception already being thrown.
            try{
                if (conn!=null){
                    conn.close();
                }
            }catch (Exception ignore){
            }
        }
	}

    /**
     * Finds last day successfully imported meterreading by batch
     * @return meterreading date
     */
    public Date getLastSuccessMMRBatchDate() throws DAOException{
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleBatchResultDAO dao =new OracleBatchResultDAO();

        try{
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // The finally block still closes the connection after the DAO's date has been
            // obtained. A DAOException never leaves this method as itself: it becomes an
            // EJBException carrying its text.
            return dao.getLastSuccessMMRBatchDate(conn);

        }catch (ConnectionFactoryException cfe) {
            throw new EJBException (cfe.toString());
        }catch (DAOException de) {
            throw new EJBException(de.toString());
        } finally{
            try{
                if (conn!=null){
                    conn.close();
                }
            }catch (Exception e){
            }
        }
    }

    /**
     *Updates batch result and saves batch result file in the database
     * @param resultComposite composite data
     * @param batchJobStartTime start time of the batch job
     */
    public void updateBatchResult(BatchResultCompositeVO resultComposite, String batchJobStartTime)throws DAOException{

        // With no composite, or no result bean inside it, there is nothing to save. The call logs
        // at debug level and returns before any connection is opened.
        if (resultComposite==null || resultComposite.getBatchResult()==null){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "BatchServiceBean.updateBatchResult no result objects");
            return;
        }

        BatchResultBeanData resultData = null ;
        try {

            Connection conn = null;
            ConnectionFactory connFty =null;
            OracleBatchResultDAO dao =new OracleBatchResultDAO();

             resultData = resultComposite.getBatchResult() ;

            try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("ArendeDB");
                // The lookup key is the bean's brAppid plus the caller's batchJobStartTime. If the
                // lookup or the save throws DataNotFoundException, it becomes
                // ObjectNotFoundException, and no files are added.
                dao.findBatchResultByPK(new BatchResultPK (resultData.getBrAppid(), batchJobStartTime), conn);
                dao.saveBatchResult(resultData,conn);

                // Save batch result file
                if (resultComposite!=null && resultComposite.getBatchFiles()!=null){
                    ArrayList resultVec = resultComposite.getBatchFiles();
                    // The numbered debug markers 11, 12 and 13 show in the log how far the save
                    // got.
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "11");

                    for (int i=0; i<resultVec.size();i++){
                        BatchResultFile file = (BatchResultFile)resultVec.get(i);
                        file.setBrTransactionId(resultData.getBrTransactionId());
                        dao.addBatchResultFile(file,conn);
                    }
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "12");
                }
                BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "13");
            } catch (DataNotFoundException dnfe) {
                throw new ObjectNotFoundException(dnfe.toString());
            } catch (ConnectionFactoryException cfe) {
                throw new EJBException (cfe);

            } catch (ConstraintException ce) {
                throw new EJBException(ce.toString());
            } catch (DAOException de) {
                throw new EJBException(de.toString());
            } finally{
                try{
                    if (conn!=null){
                        conn.close();
                    }
                }catch (Exception e){
                }
            }
        } catch (Exception e) {
            // Every failure from the inner block ends up here, including the EJBException it
            // throws itself. It is logged at debug and error level and wrapped once more, so the
            // caller's EJBException has the inner exception as its cause.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "Exception: " + e.getClass().getName());
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "Message: " + e.toString());
            BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, e);
            throw new EJBException(e);
        }

    }

    /**
     * Adds and saves batch result file in the database
     * @param file file containing the batch result
     * @param transactionId transaction id
     */
    public void saveBatchFile(BatchResultFile file, String transactionId)throws DAOException{


        // A null file, or one whose content array has length 0, is skipped with a debug log, and
        // no connection is opened.
        if (file==null || file.getFile().length==0){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "BatchServiceBean.saveBatchFiles no file content");
            return;
        }
        BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "20");

        try {

            Connection conn = null;
            ConnectionFactory connFty =null;
            OracleBatchResultDAO dao =new OracleBatchResultDAO();


            try {
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("ArendeDB");

                // The caller's transaction id is set on the file just before the insert. Whatever
                // id the file held before is replaced.
                file.setBrTransactionId(transactionId);
                dao.addBatchResultFile(file,conn);

            } catch (ConnectionFactoryException cfe) {
                throw new EJBException (cfe);
            } catch (ConstraintException ce) {
                throw new EJBException(ce.toString());
            } catch (DAOException de) {
                throw new EJBException(de.toString());
            } finally{
                try{
                    if (conn!=null){
                        conn.close();
                    }
                }catch (Exception e){
                }
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "Exception: " + e.getClass().getName());
            BaseLogHandler.debug("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, "Message: " + e.toString());
            BaseLogHandler.error("se.melritix.kss.ejb.service.batchprocess.BatchResultServiceBean", true, e);
            throw new EJBException(e);
        }

    }

	/**
	 * Nothing to do on activation: the bean keeps no connection or DAO between calls, only the
	 * session context.
	 */
	public void ejbActivate() throws EJBException,
			RemoteException {
	}

	public void ejbPassivate() throws EJBException,
			RemoteException {
	}

	public void ejbRemove() throws EJBException,
			RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext)
			throws EJBException, RemoteException {
		// Keeps the container-supplied context for the lifetime of the bean instance.
		objCtxt = sessionContext;
	}
}
