package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

/**
 * Describes one import run. Its string fields are public, so code can change them without going
 * through the setters.
 */
public class ImportExecutionVO extends KSSSerializer {
	
	public String executionId = "";
	public String importedBy = "";
    public String extrenalId = "";
    public String startDate = "";
    public String endDate = "";
    
    /**
     * These counters are package-private, not private. -1 means "not set yet", which is distinct
     * from a real count of 0.
     */
    int nrOfErrors = -1;
    int total = -1;
    
    /**
     * Exposed as NrOfCorrect through its accessors even though the field is named correctCounter.
     * -1 means "not set yet".
     */
    private int correctCounter  = -1;
    /**
     * -1 means no file type has been assigned.
     */
    private int fileTypeId  = -1;
    
    /**
     * @return Returns the nrOfErrors.
     */
    public int getNrOfErrors() {
        return nrOfErrors;
    }
    /**
     * @param nrOfErrors The nrOfErrors to set.
     */
    public void setNrOfErrors(int nrOfErrors) {
        this.nrOfErrors = nrOfErrors;
    }
    /**
     * @return Returns the total.
     */
    public int getTotal() {
        return total;
    }
    /**
     * @param total The total to set.
     */
    public void setTotal(int total) {
        this.total = total;
    }
    /**
	 * @param correctCounter The correctCounter to set.
	 */
	public void setNrOfCorrect(int correctCounter) {
		this.correctCounter = correctCounter;
	}
	
	/**
	 * @return correctCounter.
	 */
	public int getNrOfCorrect() {
		return correctCounter;
	}
    
	public ImportExecutionVO(String executionId,
			 String importedBy,
             String extrenalId,
             String startDate,
             String endDate) {
		this.executionId = executionId;
		this.importedBy = importedBy;
		this.extrenalId = extrenalId;
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	/**
	 * executionId is left as "", for a run that has no id assigned yet.
	 */
	public ImportExecutionVO( 
			 String importedBy,
            String extrenalId,
            String startDate,
            String endDate) {
		this.importedBy = importedBy;
		this.extrenalId = extrenalId;
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	/**
	 * All strings stay "" and all counters stay -1.
	 */
	public ImportExecutionVO() {
	}
	/**
	 * @return Returns the endDate.
	 */
	public String getEndDate() {
		return endDate;
	}
	/**
	 * @param endDate The endDate to set.
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**
	 * @return Returns the executionId.
	 */
	public String getExecutionId() {
		return executionId;
	}
	/**
	 * @param executionId The executionId to set.
	 */
	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}
	/**
	 * @return Returns the extrenalId.
	 */
	public String getExtrenalId() {
		return extrenalId;
	}
	/**
	 * @param extrenalId The extrenalId to set.
	 */
	public void setExtrenalId(String extrenalId) {
		this.extrenalId = extrenalId;
	}
	/**
	 * @return Returns the importedBy.
	 */
	public String getImportedBy() {
		return importedBy;
	}
	/**
	 * @param importedBy The importedBy to set.
	 */
	public void setImportedBy(String importedBy) {
		this.importedBy = importedBy;
	}
	/**
	 * @return Returns the startDate.
	 */
	public String getStartDate() {
		return startDate;
	}
	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public int getFileTypeId() {
		return fileTypeId;
	}
	public void setFileTypeId(int fileTypeId) {
		this.fileTypeId = fileTypeId;
	}
}
