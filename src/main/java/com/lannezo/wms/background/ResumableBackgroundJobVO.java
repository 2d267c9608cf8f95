package com.lannezo.wms.background;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundService;
import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundServiceHome;

/**
 * 
 * This class extends BackgroundJobVO to add resume, pause functionality for BackgroundJob
 * 
 * Note that this is only one part of the logic needed to implement pause functionality. This class makes it possible pause, resume and cancel the backgroundjob, however if the backgroundjob
 * should be able to pause and resume - i.e. not start from the beginning every time, the sub class should handle this.
 * 
 */
public abstract class ResumableBackgroundJobVO extends BackgroundJobVO {

    public static String ACTION_RESUME = "ACTION_RESUME";
    public static String ACTION_PAUSE = "ACTION_PAUSE";
    public static String ACTION_START = "ACTION_START";
    public static String ACTION_CANCEL = "ACTION_CANCEL";

    public static String STATUS_PAUSED = "Paused";
    public static String STATUS_CANCELED = "Makulerat";

    /**
     * The action starts empty and is only set through setAction.
     */
    protected String action = "";

    /**
     * This is final, so every subclass reports itself as resumable.
     */
    @Override
    public final boolean isResumable() {
        return true;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Resumes the job and then handles a pending pause or cancel request.
     */
    public final void preResume() throws Exception {
        // afterExecute runs after resume, so a pause or cancel requested during the resumed run is
        // saved and handled.
        resume(getBackgroundJobMonitor(), jobData);
        afterExecute();
    }

    @Override
    protected final void afterExecute() throws Exception {
        // The job is saved before the callback, so the stored state already shows the new status
        // when pause or cancel runs.
        if (STATUS_PAUSED.equals(status)) {
            createBackgoundService().saveBackgroundJob(this);
            pause();
        }
        if (STATUS_CANCELED.equals(status)) {
            createBackgoundService().saveBackgroundJob(this);
            cancel();
        }
    }

    /**
     * A paused job is not running, so afterExecute will not fire. Cancel is saved and run here
     * directly. From any other old status, cancel is left to afterExecute.
     */
    public final void preCancel(String oldStatus) throws Exception {
        // if old status equals STATUS_PAUSED, we need to update the job in the DB and execute cancel. Otherwise
        // we only do stuff in afterExecute()
        if (STATUS_PAUSED.equals(oldStatus)) {
            createBackgoundService().saveBackgroundJob(this);
            cancel();
        }
    }

    public final void prePause(String oldStatus) throws Exception {
        System.out.println("Paused");
    }

    private BackgroundService createBackgoundService() throws NamingException, HomeFactoryException, CreateException, RemoteException {
        EJBHomeFactory.getFactory();
        // A new BackgroundService is created on each call.
        BackgroundServiceHome home = (BackgroundServiceHome) EJBHomeFactory.getFactory().lookUpHome(BackgroundServiceHome.class, "ejb/service/batchprocess/BackgroundService");
        BackgroundService service = home.create();
        return service;

    }

    /**
     * Resumes the job.
     */
    public abstract void resume(BackgroundJobMonitor monitor, BackgroundJobData data) throws Exception;

    /**
     * 
     * A method that will be called after pause has been issued
     */
    public abstract void pause();

    /**
     * 
     * A method that will be called after cancel has been issued
     */
    public abstract void cancel();

    /**
     * 
     * Recover the JOB after system fail. Execution will be restarted after this.
     */
    public abstract void recover();

}
