package com.norlelor.wms.core.casehandling.service;

import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.service.internal.PersistenceService;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.util.Collection;

import javax.ejb.Remote;

/**
 * The Interface TemplateTimestampServiceRemote.
 */
@Remote
public interface TemplateTimestampServiceRemote extends PersistenceService<Template> {

    /**
     * Position values for add(): FIRST is index 0 and LAST uses Integer.MAX_VALUE to mean "after
     * everything".
     */
    Integer FIRST = new Integer(0);
    Integer LAST = new Integer(Integer.MAX_VALUE);

    /**
     * Adds the.
     *
     * @param position
     *            the position
     * @param template
     *            the template
     * @param caseBuildComposite
     *            the case build composite
     * @return the case build composite
     */
    public abstract CaseBuildComposite add(Integer position, Template template,
            CaseBuildComposite caseBuildComposite);

    /**
     * Find templates for case type.
     *
     * @param caseTypeId
     *            the case type id
     * @return the templates
     */
    public abstract Collection<Template> findTemplatesForCaseType(String caseTypeId);

    /**
     * Find case types for template.
     *
     * @param templateId
     *            the template id
     * @return the collection
     */
    public abstract Collection<CaseTypeData> findCaseTypesForTemplate(Long templateId);

    public abstract void addTemplateToCaseType(Long templateId, String caseTypeId);

    public abstract void removeTemplateFromCaseType(Long templateId, String caseTypeId);
}
