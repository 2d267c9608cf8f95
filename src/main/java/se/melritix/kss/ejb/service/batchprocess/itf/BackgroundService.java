/*
 * Remote EJB business interface for background jobs. Most operations take or return a
 * BackgroundJobVO: fetch by id, search, save, remove, check whether one is running, view its log,
 * or run it at once; others take a BackgroundLogMessage or a BackgroundJobMonitor. Every method
 * declares RemoteException, as EJBObject methods must, so callers handle transport failures as
 * well as ApplicationException.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.BackgroundLogMessage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBObject;
import javax.ejb.ObjectNotFoundException;

public interface BackgroundService extends EJBObject
{

    public BackgroundJobVO getBackgroundJobById( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    public boolean isBackgroundJobRunning( BackgroundJobVO jobVO ) throws ApplicationException, RemoteException;

    public void logMessage( BackgroundLogMessage backgroundLogMessage ) throws ApplicationException, RemoteException;

    public void removeBackgroundJob( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    public void removeOldBackgroundJob() throws ApplicationException, RemoteException;

    public BackgroundJobVO saveBackgroundJob( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    /**
     * Returns a raw ArrayList, so callers must cast each element; this signature does not fix the
     * element type.
     */
    public ArrayList searchBackgroundJob( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    public void storeBackgroundState( BackgroundJobMonitor backgroundState ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    /**
     * Also a raw List, so log entries need a cast on the caller's side.
     */
    public List viewBackgroundLog( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    public void runImmediately( BackgroundJobVO jobVO ) throws ApplicationException, ObjectNotFoundException, RemoteException;

}
