package com.norlelor.wms.core.model.casehandling.configuration;

import com.norlelor.wms.core.model.PersistentEntityBase;
import java.io.File;
import java.util.Date;

/**
 * A stored version of the case configuration XML.
 */
public class XMLConfiguration extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    /**
     * All fields are null until set, and nothing here checks version or status.
     */
    private Long id;
    private String version;
    private String status;
    private String comment;
    /**
     * The Date is kept and returned by reference, so changing it changes this entity.
     */
    private Date date;
    /**
     * Holds a File reference, not the XML text; reading the content needs that file to exist.
     */
    private File xml;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public File getXml() {
        return xml;
    }

    public void setXml(File xml) {
        this.xml = xml;
    }

}
