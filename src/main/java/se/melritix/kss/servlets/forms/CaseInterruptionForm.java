/*
 * Holds an uploaded Struts FormFile, a Hashtable of file elements, and the case and
 * case-installation holders that callers set on the form and read back. Nothing here copies values
 * between them. reset clears only fileType and fileName, so action, the table and both holders
 * keep their values on a reused form.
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

public class CaseInterruptionForm extends BirkaValidatorForm implements Serializable {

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
     * This accessor pair forms the JavaBeans property fileName1, so the upload input must use that
     * name even though the value lands in the fileName field.
     */
    public FormFile getFileName1() {
        return fileName;
    }
    public void setFileName1(FormFile fileName) {
        this.fileName = fileName;
    }

    /**
     * The property is fileElements, backed by hashTable; the table is stored and returned as the
     * same reference.
     */
    public Hashtable getFileElements() {
        return hashTable;
    }

    public void setFileElements(Hashtable hashTable) {
        this.hashTable = hashTable;
    }

    /**
     * Clearing fileName means a request that uploads no file sees null rather than an earlier
     * upload.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        fileType = null;
        fileName = null;
    }

    public CaseBeanData getCaseBeanData() {
        return caseBeanData;
    }

    public void setCaseBeanData(CaseBeanData caseBeanData) {
        this.caseBeanData = caseBeanData;
    }

    public CaseInstallationBeanData getCaseInstBeanData() {
        return caseInstBeanData;
    }

    public void setCaseInstBeanData(CaseInstallationBeanData caseInstBeanData) {
        this.caseInstBeanData = caseInstBeanData;
    }
}
