/*
 * Declares the local contract for maintaining article items and the service configurations and
 * components attached to them. Items are found in full or by example and then inserted or updated
 * as whole objects. Attached services and components are listed per selected item id and removed
 * by their own Long id. Every method declares ApplicationException.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Local;

@Local
public interface ArticleService {
    Collection<ArticleItem> findAllArticleItems() throws ApplicationException;
    /**
     * The item passed in serves as a search example, and the matches come back as a collection.
     */
    Collection<ArticleItem> searchForArticleItems(ArticleItem item) throws ApplicationException;
    Collection<ArticleServiceConf> findAllArticleServices(Long selectedArticleItemId) throws ApplicationException;
    Collection<ArticleComponent> findAllArticleComponents(Long selectedArticleItemId) throws ApplicationException;
    void insertArticle(ArticleItem articleItem) throws ApplicationException;
    void updateArticle(ArticleItem articleItem) throws ApplicationException;

    /**
     * Items, services and components are each removed by a Long id alone; no object is passed.
     */
    void removeArticle(Long selectedArticleId) throws ApplicationException;
    void insertService(ArticleServiceConf newArticleService) throws ApplicationException;
    void removeService(Long selectedArticleServiceId) throws ApplicationException;
    void insertComponent(ArticleComponent newArticleComponent) throws ApplicationException;
    void removeComponent(Long selectedArticleComponentId) throws ApplicationException;
}
