package com.lannezo.wms.planrollout.data.searchcriterias;

import java.io.Serializable;

/**
 * A saved (specified) plan roll-out search criteria: its name, the class of the outermost
 * criteria, the criteria as XML (see XMLParser) and when it was last run.
 */
public class SpecifySearchCriteriaXMLData implements Serializable {

    private String id = "";
    private String name = "";
    /**
     * XMLParser.xmlToCriteria skips its class check when the class name is empty, so an unset
     * className accepts whatever class the XML names.
     */
    private String className = "";
    private String xml = "";
    /**
     * Kept as a String, not a date, so its format is not fixed here.
     */
    private String executed = "";

    public SpecifySearchCriteriaXMLData() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getExecuted() {
        return executed;
    }

    public void setExecuted(String executed) {
        this.executed = executed;
    }
}
