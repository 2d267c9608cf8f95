/*
 * Carries the settings for one run of a batch program: an application id, a start date and an
 * execution time as Strings, a Hashtable of input values, and an optional execution pattern. The
 * class extends KSSSerializer and implements Serializable. The private no-argument constructor
 * cannot be called from outside the class, so other code must supply the three strings.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;

/**
 * Describes one execution of a batch program: application id, start date,
 * execution time, input parameters and execution pattern.
 */
public class BatchExecutionDescriptor extends KSSSerializer implements Serializable {

	private String appId = "";
	private String startDate = "";
	private String executionTime = "";
	/**
	 * Starts as an empty Hashtable, so getInputObject returns non-null unless setInputObject
	 * receives null.
	 */
	private Hashtable inputObject = new Hashtable();
	private ExecutionPatternBeanData executionPattern=null;
	private BatchExecutionDescriptor() {
	}

	public BatchExecutionDescriptor(String appId, String startDate,
		String executionTime) {
		this.appId = appId;
		this.startDate = startDate;
		this.executionTime = executionTime;
	}

	public BatchExecutionDescriptor(
		String appId,
		String startDate,
		String executionTime,
		Hashtable inputObject) {
		this.appId = appId;
		this.startDate = startDate;
		this.executionTime = executionTime;
		// A null map is ignored, which keeps the empty default, so passing null here behaves like
		// the three-argument constructor.
		if (inputObject != null) {
			this.inputObject = inputObject;
		}
	}

	public Hashtable getInputObject() {
		return inputObject;
	}

	public void setInputObject(Hashtable hashtable) {
		inputObject = hashtable;
	}

	public String getAppId() {
		return appId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setAppId(String string) {
		appId = string;
	}

	public void setStartDate(String string) {
		startDate = string;
	}

	public String getExecutionTime() {
		return executionTime;
	}

	public void setExecutionTime(String string) {
		executionTime = string;
	}
	
	public void setExecutionPattern(ExecutionPatternBeanData ep) {
		executionPattern = ep;
	}

	public ExecutionPatternBeanData getExecutionPattern() {
		return executionPattern;
	}

}
