/*
 * Represents one status-report job in the form the generic Job type expects: identity, owner,
 * status code, timestamps, error text, the HMStatusCriteria to run, and the finished report text.
 * The performer assumes parsable dates and at least one network area, which is what validate
 * checks. getPerformerInstance supplies an HMStatusJobPerformer. That performer casts the job back
 * to this class, reads its criteria, and writes the report back through setReportFileStr.
 */
package se.melritix.kss.ejb.service.hourlymeasurements.status;

import com.lannezo.exception.ParameterException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import se.melritix.kss.ejb.service.job.Job;
import se.melritix.kss.ejb.service.job.JobPerformer;
import se.melritix.kss.util.KSSUtil;

public class HMStatusJob implements Job {

    /**
     * validate accepts only values up to 4; what each number means is defined outside this class.
     */
    private int status;

    private String jobId;

    private String ownerId;

    private String errorMessage;

    private Date createdDate;

    private Date startTime;

    private Date completionTime;

    private HMStatusCriteria criteria;

    // The full contents of the output file
    private String reportFileStr;

    /**
     * Leaves every field null and status 0. Created date, job id and criteria must be set through
     * setters before validate can pass.
     */
    public HMStatusJob() {
    }

    public HMStatusJob(int status, String jobId, String ownerId, String errorMessage, Date createdDate, Date startTime, Date completionTime, HMStatusCriteria criteria ) {
    	super();
    	this.status = status;
    	this.jobId = jobId;
    	this.ownerId = ownerId;
    	this.errorMessage = errorMessage;
        this.createdDate = createdDate;
        this.startTime = startTime;
        this.completionTime = completionTime;
        this.criteria = criteria;
    }
    
    /**
     * Leaves errorMessage, startTime and completionTime null; they are filled in later through
     * their setters.
     */
    public HMStatusJob(int status, String jobId, String ownerId, Date createdDate, HMStatusCriteria criteria) {
    	this.status = status;
    	this.jobId = jobId;
    	this.ownerId = ownerId;
    	this.createdDate = createdDate;
    	this.criteria = criteria;
    }
    
    public String toString() {
        StringBuffer desc = new StringBuffer(200);
        desc.append("HMStatusJob->[ jobId=");
        desc.append(this.jobId);
        desc.append(" ][ status=");
        desc.append(this.status);
        desc.append(" ][ ownerId=");
        desc.append(this.ownerId);
        desc.append(" ][ createdTime=");
        // A null timestamp prints as an empty value instead of reaching the formatter.
        String createdTimeStr = "";
        if (this.createdDate != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            createdTimeStr = format.format(this.createdDate);
        }
            desc.append(createdTimeStr);
        desc.append(" ][ startTime=");
        String startTimeStr = "";
        if (this.startTime != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss ");
            startTimeStr = format.format(this.startTime);
        }
        desc.append(startTimeStr);
        desc.append(" ][ completionTime=");
        String completionTimeStr = "";
        if (this.completionTime != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss ");
            completionTimeStr = format.format(this.completionTime);
        }
        desc.append(completionTimeStr);
        desc.append(" ][ criteria=");
        if (this.criteria != null) {
            desc.append(this.criteria);
        } else {
            desc.append("null");
        }
        desc.append(" ][ result=");
        // The whole report text is included, so this description can be as long as the report
        // itself.
        if (this.reportFileStr != null) {
            desc.append(this.reportFileStr);
        } else {
            desc.append("null");
        }
        desc.append(" ] ");
        return desc.toString();
    }

    public Date getCompletionTime() {
        return this.completionTime;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getJobId() {
        return this.jobId;
    }

    public String getJobOwner() {
        return this.ownerId;
    }

    /**
     * Each call returns a new performer, so no performer instance is shared between calls.
     */
    public JobPerformer getPerformerInstance() {
        return new HMStatusJobPerformer();
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public int getStatus() {
        return this.status;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobOwner(String jobOwner) {
        this.ownerId = jobOwner;
    }

    public void setStatus(int newStatus) {
        this.status = newStatus;
    }

    public void setStartTime(Date d) {
        this.startTime = d;
    }

    public void setCompletionTime(Date d) {
        this.completionTime = d;
    }

    public HMStatusCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(HMStatusCriteria criteria) {
        this.criteria = criteria;
    }

    public Date getCreatedTime() {
        return this.createdDate;
    }

    public void setCreatedTime(Date d) {
        this.createdDate = d;
    }


    /**
     * Validates the contents of this Job.
     * @throws ParameterException Thrown in case of parameters invalid.
     */
    public void validate() throws ParameterException {
      // Errors are collected instead of thrown one at a time, so the caller receives every problem
      // in a single ParameterException.
      Vector paramErrs = new Vector(5);
      if (this.createdDate == null)
    	  paramErrs.add("Jobbets skapandedatum är ej satt!");
      if (this.jobId == null)
          paramErrs.add("Jobbets id är ej satt!");
      if (this.status > 4)
          paramErrs.add("Jobbets status är inte ett giltigt värde. Aktuellt värde = " + this.status);
      if (this.criteria == null)
          paramErrs.add("Jobbet har inga sökkriterier satta!");
      else {
    	  Date start = null;
    	  Date end = null;
    	  // A null or empty date is reported as missing. A non-empty date that KSSUtil cannot
    	  // parse gets a separate format message and leaves start null.
    	  if (this.criteria.getFromDate() == null || this.criteria.getFromDate().equals("")) {
    		  paramErrs.add("Från-datum får inte vara tomt!");
    	  }
    	  else {
	    	  try { start = KSSUtil.formatStringToDate(this.criteria.getFromDate()); } 
	    	  catch (ParameterException pex) {
	    		  paramErrs.add("Från-datumet är inte skrivet korrekt.");
	    	  }
    	  }
    	  if (this.criteria.getToDate() == null || this.criteria.getToDate().equals(""))
    		  paramErrs.add("Till-datum får inte vara tomt!");
    	  else {
    		  try { end = KSSUtil.formatStringToDate(this.criteria.getToDate()); } 
	    	  catch (ParameterException pex) {
	    		  paramErrs.add("Till-datumet är inte skrivet korrekt.");
	    	  }
    	  }
    	  // The span check runs only when both dates parsed and no earlier error was recorded. For
    	  // example, a missing job id suppresses any span message.
    	  if (start != null && end != null) {
    		  if (paramErrs.isEmpty()) {
	    		  if (start != null && end != null) {
		              // Checking that the difference between the beginning and ending date is 
		              // not more than max days between.
		              int daysBetween = KSSUtil.getDateSpanInDays(start, end);
		              // A negative span is reported as the start lying after the end. A span of 40
		              // days takes the second branch, because 40 exceeds MAX_DAYS_BETWEEN (32).
		              if (daysBetween < 0)
		            	  paramErrs.add("Startdatumet kan inte vara ett senare datum än slutdatumet!");
		              else if (daysBetween > HMStatusCriteria.MAX_DAYS_BETWEEN)
		                  paramErrs.add("Den angivna sökningen är på en tidsperiod av " + daysBetween
		                          + " dagar. Det är inte tillåtet att göra sökningar " 
		                          + " som sträcker sig längre än " + HMStatusCriteria.MAX_DAYS_BETWEEN + " dagar.");
              }
    		  }
    	  }
    	  // Going through the map form makes a null array and an empty array fail with the same
    	  // message.
    	  if (this.criteria.getNetAreasAsTreeMap() == null || this.criteria.getNetAreasAsTreeMap().size() < 1)
      		paramErrs.add("Du måste ha valt minst ett nätområde att kontrollera!");  
      }
      // Throws only when at least one check failed; otherwise the method returns normally and the
      // job may be performed.
      if (paramErrs.size() > 0)
          throw new ParameterException(paramErrs);
    }


	/**
	 * @return Returns the reportFileStr.
	 */
	public String getReportFileStr() {
		return reportFileStr;
	}
	/**
	 * @param reportFileStr The full contents of the output file
	 */
	public void setReportFileStr(String reportFileStr) {
		this.reportFileStr = reportFileStr;
	}
}
