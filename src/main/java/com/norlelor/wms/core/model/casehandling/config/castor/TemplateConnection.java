package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class TemplateConnection: the templates connected to a case type.
 */
@SuppressWarnings("serial")
public class TemplateConnection implements java.io.Serializable {

    private java.util.ArrayList _templateList;

    public TemplateConnection() {
        super();
        _templateList = new java.util.ArrayList();
    }

    public void addTemplate(final Template vTemplate) {
        _templateList.add(vTemplate);
    }

    /**
     * Returns a new array in insertion order, empty when no template was added.
     */
    public Template[] getTemplate() {
        return (Template[]) _templateList.toArray(new Template[_templateList.size()]);
    }

    /**
     * Removes only the first equal entry; false when none matches.
     */
    public boolean removeTemplate(final Template vTemplate) {
        return _templateList.remove(vTemplate);
    }
}
