package com.norlelor.wms.ext.psl.service;

import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Remote;

/**
 * PSL related code
 * 
 * Remote service for accessing and observe {@link ArticleItem} data
 * 
 */
@Remote
public interface ArticleServiceRemote {

    /**
     * Finds all {@link ArticleItem} objects
     * @return {@link ArticleItem} data Collection
     */
    public Collection<ArticleItem> findAllArticleItems() throws ApplicationException;
    
    /**
     * Finds all {@link ArticleServiceConf} objects for the article
     * @return {@link ArticleServiceConf} data Collection
     */
    public Collection<ArticleServiceConf> findAllArticleServices(Long articleId) throws ApplicationException;
    
    /**
     * Finds all {@link ArticleComponent} objects for the article
     * @return {@link ArticleComponent} data Collection
     */
    public Collection<ArticleComponent> findAllArticleComponents(Long articleId) throws ApplicationException;
    
}
