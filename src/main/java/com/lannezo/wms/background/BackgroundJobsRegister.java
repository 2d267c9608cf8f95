package com.lannezo.wms.background;

import com.lannezo.command.CommandUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundServiceHome;

/**
 * It holds and keeps backgroung jobs that are resumable. On initialization the ongoing and paused
 * resumable jobs are loaded into the register.
 */
public class BackgroundJobsRegister { 
	
	/**
	 * Holds jobs in order; each job appears at most once, as tested by equals.
	 */
	private Collection<ResumableBackgroundJobVO>  backgroundJobs = new ArrayList<ResumableBackgroundJobVO>();
	
	private static BackgroundJobsRegister singleton;
	
	/**
	 * Hide constructor (get an instance using getInstance)
	 */
	private BackgroundJobsRegister() {
		
	}
 	
	/**
	 * Not synchronized, so two threads can both initialize. If initialization fails, the partly
	 * filled singleton is discarded so that a later call initializes again.
	 */
	public static BackgroundJobsRegister getInstance() throws ApplicationException {
		if (singleton == null) {
			singleton = new BackgroundJobsRegister();
			try {
				initializeRegister(singleton);
			} catch (Exception e) {
				singleton = null;
				throw new ApplicationException("Error while initializing background jobs register!!");
			}
		}		
	  return singleton;
	}

	private static void initializeRegister(BackgroundJobsRegister register) throws Exception, HomeFactoryException, CreateException, RemoteException, ApplicationException {
		EJBHomeFactory factory = new EJBHomeFactory("**", "****");
		BackgroundServiceHome backgroundServiceHome = (BackgroundServiceHome) EJBHomeFactory.getFactory().lookUpHome(BackgroundServiceHome.class, "ejb/service/batchprocess/BackgroundService");
		// The created bean is not kept.
		backgroundServiceHome.create();
		// Not used.
		BackgroundJobVO summaryJob = new BackgroundJobVO();
		Collection backgroundJobs = null;
		try {
			//Get all ongoing and paused jobs
			backgroundJobs = ((GetAllBackgroundJobsCommand)CommandUtil.getCommand(GetAllBackgroundJobsCommand.class, "**").execute()).getBackgroundJobs();
			// Only jobs whose implementation says isResumable are added. They get the stored job's
			// properties and must be ResumableBackgroundJobVO, or the cast fails.
			for (Object backgroundJobVO : backgroundJobs) {
				BackgroundJobVO backgroundJob = (BackgroundJobVO)BackgroundJobVO.getBackgroundJobInstance(((BackgroundJobVO)backgroundJobVO));
				if (backgroundJob.isResumable()) {
					((ResumableBackgroundJobVO)backgroundJob).copyProperties(((BackgroundJobVO)backgroundJobVO));
					register.addBackgroundJob((ResumableBackgroundJobVO)backgroundJob);
				}
			}
		} catch (ObjectNotFoundException e) {
			//No background jobs exists
		}
	}	

	
	
	/**
	 * Returns a background job given an ID.
	 */
	public ResumableBackgroundJobVO getBackgroundJob(String backgroundJobId) {
		// Throws NullPointerException if a registered job has a null id.
		for (ResumableBackgroundJobVO job : backgroundJobs) {
			if (job.getJobId().equals(backgroundJobId))
				return job;
		}
		return null;
	}
	
	/**
	 * Add a new job to this register.
	 */
	public void addBackgroundJob(ResumableBackgroundJobVO job) {
		if (! backgroundJobs.contains(job)) {
			backgroundJobs.add(job);
		}
	}

	/**
	 * Remove this job from the register.
	 */
	public void removeBackgroundJob(ResumableBackgroundJobVO job) {
		if (backgroundJobs.contains(job))
			backgroundJobs.remove(job);
	}

	/**
	 * Get running background jobs.
	 */
	public Collection<ResumableBackgroundJobVO> getBackgroundJobs() {
		// Returns the live collection, so callers see and can change the register.
		return backgroundJobs;
	}
}
