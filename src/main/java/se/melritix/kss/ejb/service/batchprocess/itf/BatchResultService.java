/*
 * Remote EJB interface over batch results. createBatchResult takes and returns a
 * BatchResultBeanData, updateBatchResult takes a BatchResultCompositeVO plus an overwrite string,
 * and saveBatchFile stores a BatchResultFile under a type string.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.exception.DAOException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;

public interface BatchResultService extends EJBObject
{
    /**
     * Reports failure with CreateException, while the other three methods declare DAOException.
     */
    public BatchResultBeanData createBatchResult( BatchResultBeanData batchResultVO ) throws CreateException, RemoteException;

    public java.sql.Date getLastSuccessMMRBatchDate() throws DAOException, RemoteException;

    public void saveBatchFile( BatchResultFile data, String type ) throws DAOException, RemoteException;

    public void updateBatchResult( BatchResultCompositeVO batchResultVO, String overwrite ) throws DAOException, RemoteException;

}
