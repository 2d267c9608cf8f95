package com.lannezo.dsm.servlets.forms.excludelisthandling;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * Clasee til import af excluded list Installations
 */
public class ExcludedInstallationImportForm extends BirkaValidatorForm implements Serializable {

    //action der anvendes til indikere i hvilken funktion formen er aktiv
    private String action = null;

    //fil type der bruges
    protected String fileType = "";

    //fil navn hvor vi skal importre excluded list installations fra
    protected FormFile fileName = null;

    //parent case id, attached case der vælges
    protected String parentCaseId = "";

    //Den valgte modtagende unit
    protected String performerUnitId = "";

    /**
     * Getter til action
     * @return action String
     */
    public String getAction() {
        // Action is not cleared by reset, so a value set on an earlier request stays on the form
        // until it is set again.
        return action;
    }

    /**
     * Setter til action
     * @param action Action String
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Getter til filtype
     * @return String filtype
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * Setter til filetype
     * @param fileType filtype
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Getter til filnavn
     * @return filnavn
     */
    public FormFile getFileName() {
        // Holds the uploaded file itself, not a name string; it is null until an upload is bound
        // or after reset.
        return fileName;
    }

    /**
     * Setter til filenavn
     * @param fileName filenavn
     */
    public void setFileName(FormFile fileName) {
        this.fileName = fileName;
    }

    /**
     * Getter til parent case id
     * @return parent case id string
     */
    public String getParentCaseId() {
        return parentCaseId;
    }

    /**
     * Setter til parent case id
     * @param parentCaseId parent case id string
     */
    public void setParentCaseId(String parentCaseId) {
        this.parentCaseId = parentCaseId;
    }

    /**
     * Getter til performer unit
     * @return performerUnitid
     */
    public String getPerformerUnitId() {
        return performerUnitId;
    }

    /**
     * Setter til performer unit
     * @param performerUnitId string
     */
    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    /**
     * reset af form
     * @param mapping ActionMapping
     * @param request HttpServletRequest
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Reset sets every field to null, not to the empty-string defaults the declarations use,
        // so code that reads these values after a reset must handle null.
        fileType = null;
        fileName = null;
        parentCaseId = null;
        performerUnitId = null;
    }
}
