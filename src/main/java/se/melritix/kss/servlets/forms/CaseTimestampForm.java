/*
 * Pairs an uploaded FormFile and a Hashtable of file elements with one SimpleCaseData, stored and
 * returned unchanged by its accessors. reset clears only fileType and fileName, leaving action,
 * caseData and the table set on a reused form.
 */
package se.melritix.kss.servlets.forms;

import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.validation.BirkaValidatorForm;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestHandler;

public class CaseTimestampForm extends BirkaValidatorForm implements Serializable {

    private String action = null;
    protected String contentType = null;
    protected int fileSize = 0;
    protected String fileType;
    protected FormFile fileName;
    protected MultipartRequestHandler multi;
    protected InputStream inputStream;
    protected Hashtable hashTable;
    protected SimpleCaseData caseData;

    public SimpleCaseData getCaseData() {
        return caseData;
    }

    public void setCaseData(SimpleCaseData caseData) {
        this.caseData = caseData;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * The JavaBeans property name is fileName1, not fileName, so the file input must be named
     * fileName1.
     */
    public FormFile getFileName1() {
        return fileName;
    }

    public void setFileName1(FormFile fileName) {
        this.fileName = fileName;
    }

    /**
     * The property is fileElements, backed by hashTable and returned as the same reference.
     */
    public Hashtable getFileElements() {
        return hashTable;
    }

    public void setFileElements(Hashtable hashTable) {
        this.hashTable = hashTable;
    }


    /**
     * Clearing fileName means a request without a file leaves it null rather than holding the
     * previous upload.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        fileType = null;
        fileName = null;

    }

}
