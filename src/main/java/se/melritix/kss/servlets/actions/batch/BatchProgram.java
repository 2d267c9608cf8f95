package se.melritix.kss.servlets.actions.batch;

import java.io.Serializable;

/**
 * A batch run started by hand from the batch pages (the Pomax exports), as it is listed in the
 * session for the result page: the program's name and description, when it was run and its
 * status, with the status values of the batch results.
 */
public class BatchProgram implements Serializable {

	static final long serialVersionUID = -3665067542833798373L;

	protected String name = "";
	protected String desc = "";
	/**
	 * The run date is kept as text, and nothing here parses it.
	 */
	protected String executeDate = "";
	/**
	 * The status starts at 0 until the run's result is set.
	 */
	protected int status = 0;

	public BatchProgram() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getExecuteDate() {
		return executeDate;
	}

	public void setExecuteDate(String executeDate) {
		this.executeDate = executeDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
