/*
 * Serves article operations by passing each call to a PSLArticlesService bean that is looked up by
 * name in the Spring context. Inserts, updates, removals and searches go straight through to that
 * bean. The two find methods load all configuration rows for one article and split them by
 * content: rows with a case type id become ArticleServiceConf objects, and rows with a component
 * id become ArticleComponent objects. A row that has both ids appears in both results, and a row
 * with neither appears in none.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.wms.core.service.integration.ArticleServiceInterface;
import com.norlelor.wms.core.service.integration.ArticleServiceInterfaceRemote;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleConfig;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;
import com.norlelor.wms.psl.service.external.PSLArticlesService;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * The Stateless session bean for the ejb Articles.
 * 
 * 
 */
@Stateless(name = "ejb3/ArticleServiceInterfaceRemote")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class ArticleServiceInterfaceImpl implements ArticleServiceInterface, ArticleServiceInterfaceRemote {

    @Resource
    private SessionContext context;

    public Collection<ArticleItem> findAllArticleItems() throws ApplicationException {
        return getService().loadAllArticles();
    }

    public Collection<ArticleItem> searchForArticleItems(ArticleItem articleItem) throws ApplicationException {
        return getService().searchForArticleItems(articleItem);
    }

    /**
     * Rejects a null id with ApplicationException before any lookup. An article with no service
     * rows gives an empty collection.
     */
    public Collection<ArticleServiceConf> findAllArticleServices(Long articleId) throws ApplicationException {
        if (articleId == null) {
            throw new ApplicationException("articleId is null");
        }
        Collection<ArticleServiceConf> articleServices = new ArrayList<ArticleServiceConf>();
        // The single id is wrapped in a one-element array, and every returned row is checked,
        // since one article can have several configuration rows.
        ArticleConfig[] articleConfigItems = getService().loadArticles(new Long[] { articleId });
        for (ArticleConfig articleConfigItem : articleConfigItems) {
            // Only rows with a case type id count as services. The row's configuration id becomes
            // the service's id, which is the id removeService takes.
            if (articleConfigItem.getCaseTypeId() != null) {
                ArticleServiceConf articleServiceConf = new ArticleServiceConf();
                articleServiceConf.setArticleId(articleConfigItem.getArticleId());
                articleServiceConf.setCaseTypeId(articleConfigItem.getCaseTypeId());
                articleServiceConf.setPerformerUnitId(articleConfigItem.getPerformerUnitId());
                articleServiceConf.setId(articleConfigItem.getConfId());
                articleServices.add(articleServiceConf);
            }
        }
        return articleServices;

    }

    /**
     * Same pattern as findAllArticleServices, with a null check first and an empty collection when
     * no row has a component.
     */
    public Collection<ArticleComponent> findAllArticleComponents(Long articleId) throws ApplicationException {
        if (articleId == null) {
            throw new ApplicationException("articleId is null");
        }
        Collection<ArticleComponent> articleComponents = new ArrayList<ArticleComponent>();
        ArticleConfig[] articleConfigItems = getService().loadArticles(new Long[] { articleId });
        for (ArticleConfig articleConfigItem : articleConfigItems) {
            // Only rows with a component id count as components. The configuration id becomes the
            // component's id, which matches what removeComponent takes.
            if (articleConfigItem.getComponentId() != null) {
                ArticleComponent articleComponent = new ArticleComponent();
                articleComponent.setComponentId(articleConfigItem.getComponentId());
                articleComponent.setQuantity(articleConfigItem.getQuantity());
                articleComponent.setArticleId(articleConfigItem.getArticleId());
                articleComponent.setId(articleConfigItem.getConfId());
                articleComponents.add(articleComponent);
            }
        }
        return articleComponents;
    }

    public void insertArticle(ArticleItem articleItem) throws ApplicationException {
        getService().insertArticle(articleItem);
    }

    public void updateArticle(ArticleItem articleItem) throws ApplicationException {
        getService().updateArticle(articleItem);
    }

    public void removeArticle(Long articleId) throws ApplicationException {
        getService().removeArticle(articleId);
    }

    public void insertService(ArticleServiceConf articleServiceConf) throws ApplicationException {
        getService().insertService(articleServiceConf);
    }

    public void removeService(Long confId) throws ApplicationException {
        getService().removeService(confId);
    }

    public void insertComponent(ArticleComponent articleComponent) throws ApplicationException {
        getService().insertComponent(articleComponent);
    }

    public void removeComponent(Long confId) throws ApplicationException {
        getService().removeComponent(confId);
    }

    /**
     * The bean is looked up again on every call rather than kept in a field, so each public method
     * fetches it itself.
     */
    private PSLArticlesService getService() {
        return (PSLArticlesService) PSLSpringContextHolder.getBean("pslArticlesService");
    }
}
