package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class TemplateConfiguration: the case templates.
 */
@SuppressWarnings("serial")
public class TemplateConfiguration implements java.io.Serializable {

    /**
     * Holds the templates in insertion order; duplicates and nulls are kept.
     */
    private java.util.ArrayList _templateList;

    public TemplateConfiguration() {
        super();
        _templateList = new java.util.ArrayList();
    }

    public void addTemplate(final Template vTemplate) {
        _templateList.add(vTemplate);
    }

    /**
     * Returns a new array, so changing it does not change the list.
     */
    public Template[] getTemplate() {
        return (Template[]) _templateList.toArray(new Template[_templateList.size()]);
    }

    /**
     * Template does not override equals, so only the same instance is removed. Returns false if
     * that instance is absent.
     */
    public boolean removeTemplate(final Template vTemplate) {
        return _templateList.remove(vTemplate);
    }
}
