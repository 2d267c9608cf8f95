/*
 * Declares template-driven timestamp handling: one method applies a single Template to a
 * CaseBuildComposite and returns a composite, and the other builds a TimestampList from several
 * templates for a given case.
 */
package com.norlelor.wms.core.casehandling.service.handling.template;

import com.norlelor.wms.core.model.casehandling.template.Template;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.wms.casehandling.data.casebuilder.CaseBuildComposite;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;

public interface TemplateTimestampHandling {

	CaseBuildComposite add(Template template, CaseBuildComposite caseBuildComposite);

	TimestampList add(Collection<Template> templates, BaseCaseData baseCaseData);

}
