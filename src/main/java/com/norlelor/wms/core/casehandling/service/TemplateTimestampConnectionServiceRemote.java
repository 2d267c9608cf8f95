package com.norlelor.wms.core.casehandling.service;

import com.norlelor.wms.core.model.casehandling.template.Template;
import com.norlelor.wms.core.model.casehandling.template.TemplateTimestampConnection;
import com.norlelor.wms.core.service.internal.PersistenceService;

import java.util.Collection;

import javax.ejb.Remote;

/**
 * The Interface TemplateTimestampConnectionServiceRemote.
 */
@Remote
public interface TemplateTimestampConnectionServiceRemote extends PersistenceService<TemplateTimestampConnection> {

    /**
     * Find timestamp connections.
     *
     * @param template
     *            the template
     * @return the collection
     */
    Collection<TemplateTimestampConnection> findTimestampConnections(Template template);
}
