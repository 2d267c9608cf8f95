/*
 * Struts form for a verification file upload. The getters and setters expose the action, the
 * content type, the file type and the uploaded file, so a request can bind to fileName and
 * fileType directly. Struts calls reset before it fills the form from a request. The bean data
 * objects, the hashtable and both vectors are created with the form, so they are never null when
 * the form is first used.
 */
package se.melritix.kss.servlets.forms;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestHandler;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * The struts action form for the file upload action.
 */

public class VerificationForm extends BirkaValidatorForm implements Serializable {
	private String action = null;
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String string) {
		contentType = string;
	}
	/**
	 * Null until setContentType is called; reset does not touch it.
	 */
	protected String contentType = null;
	protected int fileSize = 0;
	protected MultipartRequestHandler multi;
	protected InputStream inputStream;
	protected CaseBeanData caseBeanData;
	/**
	 * Starts null, unlike the bean data fields below, which each start as a new empty instance.
	 */
	protected MeterReadingVO mvo = null;
	protected CaseInstallationBeanData caseInstallationBeanData = new CaseInstallationBeanData();
	protected CaseMeterBeanData caseMeterBeanData = new CaseMeterBeanData();
	protected InstallationBeanData installationBeanData = new InstallationBeanData();
	protected CaseDocumentBeanData caseDocumentBeanData = new CaseDocumentBeanData();
	protected VerificationBeanData verificationBeanData = new VerificationBeanData();
	/**
	 * Created empty together with the form and never replaced here, so it lives as long as this
	 * form instance.
	 */
	protected Hashtable functionCounterHash = new Hashtable();
	protected Vector currentTransfVect = new Vector();
	protected Vector voltageTransfVect = new Vector();
	/**
	 * Starts as an empty string, but reset sets it to null, so getFileType can return either one.
	 */
	protected String fileType = "";
	protected FormFile fileName = null;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String string) {
		fileType = string;
	}

	public FormFile getFileName() {
		return fileName;
	}

	/**
	 * The property name is fileName, so the uploaded part of a multipart request with that name is
	 * stored here.
	 */
	public void setFileName(FormFile file) {
		fileName = file;
	}

	/**
	 * Clears only the file fields; the action, the content type and all bean data stay as they
	 * were.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		fileType = null;
		fileName = null;
	}
}
