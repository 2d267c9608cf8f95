/*
 * In-process counterpart of BackgroundService, with the same ten operations and parameter types;
 * callers in the same JVM obtain it through BackgroundServiceHomeLocal.create(). All but one
 * method leave out RemoteException. A change to a signature here must be mirrored in the remote
 * interface to keep both views alike.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.BackgroundLogMessage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBLocalObject;
import javax.ejb.ObjectNotFoundException;

public interface BackgroundServiceLocal extends EJBLocalObject
{

    public BackgroundJobVO getBackgroundJobById( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException;

    public boolean isBackgroundJobRunning( BackgroundJobVO jobVO ) throws ApplicationException;

    public void logMessage( BackgroundLogMessage backgroundLogMessage ) throws ApplicationException;

    public void removeBackgroundJob( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException;

    public void removeOldBackgroundJob() throws ApplicationException;

    public BackgroundJobVO saveBackgroundJob( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException;

    /**
     * The raw ArrayList result means callers cast each element, as with the remote form.
     */
    public ArrayList searchBackgroundJob( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException;

    public void storeBackgroundState( BackgroundJobMonitor backgroundState ) throws ApplicationException, ObjectNotFoundException;

    public List viewBackgroundLog( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException;

    /**
     * This one method still declares RemoteException, so local callers of it must catch or rethrow
     * that exception.
     */
    public void runImmediately( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException, RemoteException;

}
