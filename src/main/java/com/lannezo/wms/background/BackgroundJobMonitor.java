/*
 * Tracks a job's progress as current out of max and, after each change, pushes the whole monitor
 * to a lazily fetched background service, which also receives log text in numbered chunks. Nothing
 * is sent while the job id is null or "-1" or running in background is off, and state pushes also
 * wait for setActivated(true).
 */
package com.lannezo.wms.background;

import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.NumberFormat;

import javax.ejb.CreateException;
import javax.naming.NamingException;

import se.melritix.kss.ejb.service.batchprocess.itf.BackgroundService;

/**
 * Keeps track of the progress of a background job, stores its state and logs its messages
 * through the background service.
 */
public final class BackgroundJobMonitor extends KSSSerializer implements java.io.Serializable  {
      /**
       * The constructor sets at least two integer digits, so 5 of 100 formats with a leading zero,
       * as in 05%.
       */
      NumberFormat nf = NumberFormat.getPercentInstance();
	private String jobId = "";
	private int current = 0;
  /**
   * Sequence number for log chunks, starting at 1 and incremented once per chunk, across all
   * calls.
   */
  private int index = 1;
	private int max = 100;
	private int min=0;
	private String status = "Pågående";

  private boolean activated = false;
	/**
	 * Transient, so after deserialization it is null and retrieveBackgroundService fetches it
	 * again.
	 */
	transient BackgroundService service = null;
  private String currentPercentage = "";

    private boolean runInBackground = true;

    public BackgroundJobMonitor(String jobId) {
        nf.setMinimumIntegerDigits(2);
        this.currentPercentage = this.getPercentCompleted();
		this.activated = false;
        this.jobId = jobId;
    }

	public BackgroundJobMonitor() {
		this("-1");
	}


	public  synchronized void logMessage(String s) throws Exception {
        if (jobId == null || jobId.equals("-1")) return;
        
        if (!runInBackground) return;
        // Messages are logged in parts of at most 3999 characters
        do{
            String part = s.substring(0, s.length() >= 3999 ? 3999 : s.length());
            BackgroundLogMessage m = new BackgroundLogMessage(getJobId(), index++, part);
            retrieveBackgroundService().logMessage(m);
            s = s.substring(s.length() >= 3999 ? 3999 : s.length());
        }while (s.length() > 0);
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
		storeState();
	}
	
	public void incrementProgress() {
		this.current++;
		storeState();
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
		storeState();
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
		storeState();
	}

	public String getStatus() {
		return status;
	}
        
	public String getPercentCompleted(){
		// Adding 0.0 forces floating division: current 30 and max 120 give 0.25, formatted as 25%;
		// min takes no part.
		String s = nf.format (current/(max+0.0));
		return s;
	}
	public void setStatus(String status) {
		this.status = status;
		storeState();
	}


	public synchronized BackgroundService retrieveBackgroundService() throws NamingException, HomeFactoryException, CreateException, RemoteException {
		if (service == null) {
			service = BackgroundJobUtil.getBackgroundService("");
		}
		return service;
	}

	private void storeState() {
		if (jobId == null || jobId.equals("-1")) return;
		if (!runInBackground) return;
		if (activated) {
			// Failures are printed and dropped, so setters never throw; the percentage is
			// refreshed first so the stored object matches current and max.
			try {
                this.currentPercentage = getPercentCompleted();
				retrieveBackgroundService().storeBackgroundState(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setActivated(boolean activated) {
      this.activated = activated;
    }

    public void setRunInBackground(boolean runInBackground) {
        this.runInBackground = runInBackground;
    }
}
