/*
 * Holds the template settings of one property node: a template library and one template name each
 * for PRODAT, MSCons, APERAK and CONTRL messages. reload reads all five by key through
 * getProperty. The getters return the stored strings, which are null until the first reload.
 * getInfoString lists them.
 */
package com.lannezo.ediel.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class TemplateProperty extends PropertyNode
{

    @Override
    public synchronized void reload() throws ApplicationException
    {
        templateLibrary = getProperty("templateLibrary").getStringValue();
        prodatTemplate  = getProperty("prodatTemplate") .getStringValue();
        msconsTemplate  = getProperty("msconsTemplate") .getStringValue();
        aperakTemplate  = getProperty("aperakTemplate") .getStringValue();
        contrlTemplate  = getProperty("contrlTemplate") .getStringValue();
    }

    private String templateLibrary;
    private String prodatTemplate;
    private String msconsTemplate;
    private String aperakTemplate;
    private String contrlTemplate;

    /**
     * Returns the library setting, which is kept apart from the four message template names.
     */
    public String getTemplateLibrary()
    {
        return templateLibrary;
    }

    public String getProdatTemplate()
    {
        return prodatTemplate;
    }

    public String getMsconsTemplate()
    {
        return msconsTemplate;
    }

    public String getAperakTemplate()
    {
        return aperakTemplate;
    }

    public String getContrlTemplate()
    {
        return contrlTemplate;
    }

    @Override
    public String getInfoString()
    {
        // One " * name: value" line per template setting, under the node id in brackets.
        return "\n[" + getPropertyNodeId() + "](\n" +
                " * templateLibrary: " + templateLibrary + "\n" +
                " * prodatTemplate: " + prodatTemplate + "\n" +
                " * msconsTemplate: " + msconsTemplate + "\n" +
                " * aperakTemplate: " + aperakTemplate + "\n" +
                " * contrlTemplate: " + contrlTemplate + "\n" +
                ")"
                 ;
    }
}
