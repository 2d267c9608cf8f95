/*
 * Declares a local EJB persistence contract for ArticleWOConfigKey objects, adding nothing to the
 * inherited PersistenceService operations.
 */
package com.norlelor.wms.ext.psl.service.dao;

import com.norlelor.wms.core.service.internal.PersistenceService;
import com.norlelor.wms.ext.psl.model.article.ArticleWOConfigKey;

import javax.ejb.Local;

@Local
public interface WorkOrderTimestampDAO extends PersistenceService<ArticleWOConfigKey> {
	
}
