package com.lannezo.wms.background;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.background.web.BackgroundActionManager;

import java.io.Serializable;

/**
 * This class is extended to create a new job. You simply need to override the execute method and
 * place the code to perform. To get your data waiting for the job you can use getJobData that will return
 * a BackgroundJobData object.
 */
public class BackgroundJobVO extends KSSSerializer  implements java.io.Serializable {
  /**
   * These statuses are public static and not final, so any code can reassign them.
   */
  static public String  STATUS_STARTED  = "Startar";
  static public String  STATUS_ONGOING = "Pågående";
  static public String  STATUS_FINISHED = "Klart";
  static public String  STATUS_FAILED = "Fel";

  protected String name = "";
  protected String email = "";

  protected String status = "";
  protected String statusDate = "";
  protected String createDate = "";


  protected String jobId = "";
  protected String sign = "";

  private String actionClassName = "";

  private String requestURI = "";

  /**
   * Also passed on to the monitor through setRunInBackground.
   */
  private boolean runInBackground = true;  // If true, logg to database and show monitor on web and set state in database.
	protected	BackgroundJobData jobData = new BackgroundJobData();   // You can use this to store data that you want extra.

  public BackgroundJobVO() {
      // The monitor is created with the empty jobId, so it logs and stores nothing until setJobId
      // gives it an id.
      jobData.addData("BackgroundJobMonitor", new BackgroundJobMonitor(jobId));
    }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

    /**
     * Runs the job: calls execute with the job monitor and the job data, and then afterExecute.
     */
    public final void preExecute() throws Exception {
      // afterExecute runs only if execute returns normally, so changes that must not be repeated
      // belong there.
      this.execute(getBackgroundJobMonitor(), jobData);
      this.afterExecute();
    }

    public boolean isResumable() {
    	return false;
    }
    
	/**
	 * This method is called after execute has finished. When this method is called
	 * you can get your data above from the attribute data and use it to do db transations and so on.
	 * Usually you place everything here that will do changes that can not be done twice on your object or any object
	 * changed in execute above.
	 */
	protected void afterExecute() throws Exception{

	}
	
	/**
	 * The implementation of a job. This is the method to override in the implementation class.
	 *
	 * @param backgroundJobMonitor
	 * @param jobData
	 */
	public void execute(BackgroundJobMonitor backgroundJobMonitor, BackgroundJobData jobData)  throws Exception{

	}

 
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	void postExecute(){
		
	}

	public BackgroundJobData getJobData() {
		return jobData;
	}

	public void setJobData(BackgroundJobData jobData) {
		this.jobData = jobData;
	}


    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
        // Keeps the monitor id in step with the job id. This throws NullPointerException if the
        // job data holds no monitor.
        getBackgroundJobMonitor().setJobId(jobId);
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
	
	public BackgroundJobMonitor getBackgroundJobMonitor(){
		return (BackgroundJobMonitor) jobData.getData("BackgroundJobMonitor");
	}


	/**
	 * Sets class name instance of BackgroundActionManager that handles the report.
	 *
	 * @param cn Class Name.
	 */
	public void setBackgoundActionManager(String cn){
		actionClassName = cn;
	}

	/**
	 * Gets class name instance of BackgroundActionManager that this VO is handled by.
	 */
	public Class getBackgoundActionManager() throws Exception{
		try{
			// An empty or null class name fails here. ClassNotFoundException is rewrapped keeping
			// only its message.
			return Class.forName(actionClassName);
		}catch(ClassNotFoundException e){
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Sets the URI to go to when back ground job is finished.
	 */
	public void setRequestURI(String s){
		requestURI = s;
	}

	/**
	 * Returns the URI to go to when back ground job is finished.
	 */
	public String getRequestURI() {
		return requestURI;
	}

  public String getEmail() {
    return email;
  }

  /**
   * Any failure, such as a missing monitor, gives "0%".
   */
  public String getPercentCompleted(){
      String s = "0%";
      try{
        s= this.getBackgroundJobMonitor().getPercentCompleted();
      }catch(Exception e){}
      return s;
  }

  public String getPercentCompletedAsInt(){
      String s = "0";
      try{
        String pgr = this.getPercentCompleted();
        // "45 %" becomes "45". Without a percent sign, substring throws and "0" is returned.
        s = pgr.substring(0,pgr.indexOf("%")).trim();
      }catch(Exception e){}
      return s;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setRunInBackground(boolean runInBackground) {
      this.runInBackground = runInBackground;
      getBackgroundJobMonitor().setRunInBackground(runInBackground);
  }

    /**
     * You can override this method to set data when a report job is created.
     */
    public void init(BackgroundJobData data) {
        // A null or empty name becomes "JOB - " and the job id.
        this.name = this.name!=null && !this.name.equals("") ? this.name :  "JOB - " + getJobId();
    }

    /**
     * Gets a delegate from the given delegate class.
     *
     * @param className Class of the delegate.
     * @return An initiated delegate.
     */
    protected BaseDelegate getDelegate(Class className) throws Exception {
        // A class that is not a BaseDelegate is still instantiated before this throws
        // IllegalArgumentException.
        Object o = className.newInstance();
        if (o instanceof BaseDelegate) {
            BaseDelegate delegate = (BaseDelegate) o;
            String appServer = System.getProperty("app.server");
            // Both branches init the delegate the same way, with the job's sign as principal.
            if (appServer != null && appServer.equals("jboss")) {
                delegate.init(new FortumGenericPrincipal(this.sign,""));
            } else {
                delegate.init(new FortumGenericPrincipal(this.sign,""));
            }
            return delegate;
        }
        throw new IllegalArgumentException("The class is not a valid Delegate! It should have an init(FortumGenericPrincipal principal) method ");
    }
	/**
	 * Gets a BackgroundJobVO implementation instance using the job VO tellin the class name.
	 * @throws Exception
	 */
	public static Object getBackgroundJobInstance(BackgroundJobVO job) throws Exception {
		// Creates the manager class named in the job and returns the job implementation it builds.
		// The result holds none of the given job's properties.
		Class theClass = job.getBackgoundActionManager();
		BackgroundActionManager tmp = (BackgroundActionManager) theClass.newInstance();
		return tmp.getBackgoundJobImpl();
	}

	/**
	 * Copys the properties from the given background job to this job.
	 */
	public void copyProperties(BackgroundJobVO job) throws Exception {
		// Order matters. setJobData replaces the data before setJobId, so the id goes to the
		// copied job's monitor. The job data object is shared with the other job, not copied.
		this.setBackgoundActionManager(job.getBackgoundActionManager().getName());
		this.setCreateDate(job.getCreateDate());
		this.setEmail(job.getEmail());
		this.setJobData(job.getJobData());
		this.setJobId(job.getJobId());
		this.setName(job.getName());
		this.setRequestURI(job.getRequestURI());
		this.setSign(job.getSign());
		this.setStatus(job.getStatus());
		this.setStatusDate(job.getStatusDate());		
	}
}
