/*
 * Serializable holder for a failure-status answer. It keeps its own return code and status, three
 * counts for related history and announcement records, and name fields for area, station, line and
 * group. It also holds a failure count alongside an untyped list of failures. Unlike the other
 * answer holders it does not extend the base answer, so it declares its return code itself.
 */
package se.melritix.kss.external.succel;

import java.io.Serializable;
import java.util.ArrayList;

public class FailureStatusAnswerVO implements Serializable {

	private int returnCode;

    private int status;

    private int numberOfCustomerHistoric;

    /**
     * The field and its accessors use the spelling Installtion, so any property lookup by name has
     * to use that spelling.
     */
    private int numberOfInstalltionHistoric;

    private int numberOfAnnouncements;

    private String areaName;

    /**
     * The accessors are getfStatName and setfStatName, with a lowercase f after get or set, so
     * their bean property name differs from the usual capitalisation.
     */
    private String fStatName;

    private String szLine;

    private String fldNStatGroup;

    /**
     * The count is set separately from the list, and nothing here keeps numberOfFailures equal to
     * the size of failures.
     */
    private int numberOfFailures;
    private ArrayList failures;



	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNumberOfCustomerHistoric() {
		return numberOfCustomerHistoric;
	}

	public void setNumberOfCustomerHistoric(int numberOfCustomerHistoric) {
		this.numberOfCustomerHistoric = numberOfCustomerHistoric;
	}

	public int getNumberOfInstalltionHistoric() {
		return numberOfInstalltionHistoric;
	}

	public void setNumberOfInstalltionHistoric(int numberOfInstalltionHistoric) {
		this.numberOfInstalltionHistoric = numberOfInstalltionHistoric;
	}

	public int getNumberOfAnnouncements() {
		return numberOfAnnouncements;
	}

	public void setNumberOfAnnouncements(int numberOfAnnouncements) {
		this.numberOfAnnouncements = numberOfAnnouncements;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getfStatName() {
		return fStatName;
	}

	public void setfStatName(String fStatName) {
		this.fStatName = fStatName;
	}

	public String getSzLine() {
		return szLine;
	}

	public void setSzLine(String szLine) {
		this.szLine = szLine;
	}

	public String getFldNStatGroup() {
		return fldNStatGroup;
	}

	public void setFldNStatGroup(String fldNStatGroup) {
		this.fldNStatGroup = fldNStatGroup;
	}

	public int getNumberOfFailures() {
		return numberOfFailures;
	}

	public void setNumberOfFailures(int numberOfFailures) {
		this.numberOfFailures = numberOfFailures;
	}

	public ArrayList getFailures() {
		return failures;
	}

	public void setFailures(ArrayList failures) {
		this.failures = failures;
	}
}
