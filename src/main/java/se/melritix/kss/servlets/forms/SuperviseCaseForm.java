/*
 * Struts form that carries a file upload and two case beans between a request and its action. The
 * getters and setters expose the action string, the uploaded file, a hashtable and the case and
 * case installation data. Struts calls reset before it fills the form from a request.
 */
package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestHandler;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;

/**
 * The struts action form for the file upload action.
 */

public class SuperviseCaseForm extends BirkaValidatorForm implements Serializable {
	/**
	 * Null until setAction is called; reset leaves it unchanged.
	 */
	private String action = null;
	protected String contentType = null;
	protected int fileSize = 0;
	protected String fileType;
	protected FormFile fileName;
	protected MultipartRequestHandler multi;
	protected InputStream inputStream;

	protected Hashtable hashTable;

	protected CaseBeanData caseBeanData;
	protected CaseInstallationBeanData caseInstBeanData;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * The getter is named getFileName1, so the request property bound to the fileName field is
	 * fileName1.
	 */
	public FormFile getFileName1() {
		return fileName;
	}

	public void setFileName1(FormFile fileName) {
		this.fileName = fileName;
	}

	public Hashtable getFileElements() {
		return hashTable;
	}

	public void setFileElements(Hashtable hashTable) {
		this.hashTable = hashTable;
	}

	/**
	 * Clears only fileType and fileName, so the action, hashtable and bean data keep whatever an
	 * earlier use of this instance set.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		fileType = null;
		fileName = null;
	}

	/**
	 * Starts null and is only filled through the setter.
	 */
	public CaseBeanData getCaseBeanData() {
		return caseBeanData;
	}

	public void setCaseBeanData(CaseBeanData cbd) {
		this.caseBeanData = cbd;
	}

	public CaseInstallationBeanData getCaseInstBeanData() {
		return caseInstBeanData;
	}

	public void setCaseInstBeanData(CaseInstallationBeanData cibd) {
		this.caseInstBeanData = cibd;
	}
}
