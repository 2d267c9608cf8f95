/*
 * Local twin of BatchResultService, with the same four operations and checked exceptions minus
 * RemoteException. A change to a signature here has to be repeated in the remote interface.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.exception.DAOException;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;

public interface BatchResultServiceLocal extends EJBLocalObject
{
    public BatchResultBeanData createBatchResult( BatchResultBeanData batchResultVO ) throws CreateException;

    public java.sql.Date getLastSuccessMMRBatchDate() throws DAOException;

    public void saveBatchFile( BatchResultFile data, String type ) throws DAOException;

    /**
     * overwrite is passed as a String rather than a boolean, so the values it accepts are set by
     * the implementing bean.
     */
    public void updateBatchResult( BatchResultCompositeVO batchResultVO, String overwrite ) throws DAOException;

}
