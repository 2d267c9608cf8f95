package com.lannezo.wms.planrollout.web.form;

import com.lannezo.validation.BirkaValidatorForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import java.io.Serializable;
import javax.servlet.http.HttpServletRequest;

/**
 * Struts form of the import of a work order statistics report file. The uploaded file is posted
 * as the multipart field "fileName".
 */
public class StatisticsImportForm extends BirkaValidatorForm implements Serializable {

    /**
     * Null until Struts binds the multipart field "fileName"; renaming the getter and setter pair
     * breaks that binding.
     */
    private FormFile fileName = null;

    public StatisticsImportForm() {
        super();
    }

    public FormFile getFileName() {
        return fileName;
    }

    public void setFileName(FormFile fileName) {
        this.fileName = fileName;
    }

    /**
     * Reset bean properties to their default state, as needed.
     *
     * @param mapping The mapping used to select this instance
     * @param request The servlet request we are processing
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Drops any file left from an earlier request before Struts fills the form again.
        this.fileName = null;
    }
}
