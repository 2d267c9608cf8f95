package com.norlelor.wms.core.service.integration;

import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Local;

/**
 * Interface for the services handling articles
 */
@Local
public interface ArticleServiceInterface {

	/**
	 * Returns all article items in the repository 
	 * @return All article items in the repository 
	 * @throws ApplicationException
	 */
	public Collection<ArticleItem> findAllArticleItems() throws ApplicationException;
	
	/**
	 * Searches for article items with specified search string, or product id.
	 * @param articleItem The search string to use, or product id {@link ArticleItem#setFunctionalPartId(java.lang.String) }.
	 * @return All articles matching the search string.
	 * @throws ApplicationException
	 */
	public Collection<ArticleItem> searchForArticleItems(ArticleItem articleItem) throws ApplicationException;
	
	/**
	 * Returns all the service configurations for a specified article id.
	 * @param articleId The article id of which services to return.
	 * @return All {@link ArticleServiceConf} for the specified article. 
	 * @throws ApplicationException
	 */
	public Collection<ArticleServiceConf> findAllArticleServices(Long articleId) throws ApplicationException;
	
	/**
	 * Returns all components for a specified article id.
	 * @param articleId The article id for which the component should be returned.
	 * @return All components for the specified article id.
	 * @throws ApplicationException
	 */
	public Collection<ArticleComponent> findAllArticleComponents(Long articleId) throws ApplicationException;
	
	/**
	 * Inserts a new article item with specified details.
	 * @param articleItem {@link ArticleItem} to insert into DB.
	 * @throws ApplicationException
	 */
	public void insertArticle(ArticleItem articleItem) throws ApplicationException;
	
	/**
	 * Modifies a specified article item in repository.
	 * @param articleItem {@link ArticleItem} to update in DB.
	 * @throws ApplicationException
	 */
	public void updateArticle(ArticleItem articleItem) throws ApplicationException;
	
	/**
	 * Removes the specified article item.
	 * @param articleId the id of the article to remove.
	 * @throws ApplicationException
	 */
	public void removeArticle(Long articleId) throws ApplicationException;
	
	/**
	 * Adds a new service configuration to an article.
	 * @param articleService the new service configuration to add to an article
	 * @throws ApplicationException
	 */
	public void insertService(ArticleServiceConf articleService) throws ApplicationException;
	
	/**
	 * Removes a service configuration.
	 * @param articleServiceId The id of the service configuration to be removed.
	 * @throws ApplicationException
	 */
	public void removeService(Long articleServiceId) throws ApplicationException;
	
	/**
	 * Inserts a new component for an article.
	 * @param articleComponent Component to insert for an article.
	 * @throws ApplicationException
	 */
	public void insertComponent(ArticleComponent articleComponent) throws ApplicationException;
	
	/**
	 * Removes {@link ArticleComponent} for an article.
	 * @param articleComponentId id of the component to remove for an article.
	 * @throws ApplicationException
	 */
	public void removeComponent(Long articleComponentId) throws ApplicationException;
	
}
