/*
 * Implements ArticleService as a pure pass-through: every article, service-configuration and
 * component query or change is forwarded unchanged to the remote ArticleServiceInterfaceRemote.
 * Results and ApplicationExceptions from the remote side reach the caller as they are. The class
 * keeps no state, and its constructor does no work; each method resolves the remote service
 * through getService at the moment of the call.
 */
package com.norlelor.wms.core.service.external.impl;

import com.norlelor.wms.core.service.additional.ArticleService;
import com.norlelor.wms.core.service.integration.ArticleServiceInterfaceRemote;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

public class ArticleServiceExternal implements ArticleService {

	@Override
    public Collection<ArticleItem> findAllArticleItems() throws ApplicationException {
		
	    return getService().findAllArticleItems();
    }

	@Override
    public Collection<ArticleItem> searchForArticleItems(final ArticleItem articleItem) throws ApplicationException {

		return getService().searchForArticleItems(articleItem);
    }

	@Override
    public Collection<ArticleServiceConf> findAllArticleServices(final Long articleId) throws ApplicationException {
		
	    return getService().findAllArticleServices(articleId);
    }

	@Override
    public Collection<ArticleComponent> findAllArticleComponents(final Long articleId) throws ApplicationException {
		
	    return getService().findAllArticleComponents(articleId);
    }


	@Override
    public void insertArticle(final ArticleItem articleItem) throws ApplicationException {
		
		getService().insertArticle(articleItem);
    }

	@Override
    public void updateArticle(final ArticleItem articleItem) throws ApplicationException {
		
		getService().updateArticle(articleItem);
    }

	/**
	 * Removal takes only the id, while insert and update pass the whole ArticleItem on; nothing is
	 * checked on this side, so a null id or item reaches the remote service as is.
	 */
	@Override
    public void removeArticle(final Long articleItemId) throws ApplicationException {
		
		getService().removeArticle(articleItemId);
    }


	@Override
    public void insertService(final ArticleServiceConf service) throws ApplicationException {
		
		getService().insertService(service);
    }

	@Override
    public void removeService(final Long serviceId) throws ApplicationException {
		
		getService().removeService(serviceId);
    }


	@Override
    public void insertComponent(final ArticleComponent component) throws ApplicationException {
		
		getService().insertComponent(component);
    }

	@Override
    public void removeComponent(final Long componentId) throws ApplicationException {
		
		getService().removeComponent(componentId);
    }

	/**
	 * Looks the remote service up through ServiceLocator on every call rather than caching it in a
	 * field, so each public method does one lookup followed by one delegated call. Any change to
	 * how the service is found belongs here, not in the individual methods.
	 */
	private ArticleServiceInterfaceRemote getService() {
		
		return ServiceLocator.getService(ArticleServiceInterfaceRemote.class);
	}
}
