package com.norlelor.wms.psl.service.external;

import com.norlelor.wms.psl.model.article.ArticleComponent;
import com.norlelor.wms.psl.model.article.ArticleConfig;
import com.norlelor.wms.psl.model.article.ArticleItem;
import com.norlelor.wms.psl.model.article.ArticleServiceConf;

import java.util.Collection;

/**
 * The PSL article register: articles with the services (case type and performer unit) and
 * components configured for them. Offered by the event platform as the Spring bean
 * "pslArticlesService".
 */
public interface PSLArticlesService {

    /**
     * Returns articles only; their services and components come from loadArticles.
     */
    Collection<ArticleItem> loadAllArticles();

    /**
     * The articles matching the filled-in fields of the example.
     */
    Collection<ArticleItem> searchForArticleItems(ArticleItem example);

    /**
     * The configuration rows (services and components) of the given articles.
     */
    ArticleConfig[] loadArticles(Long[] articleIds);

    void insertArticle(ArticleItem articleItem);

    void updateArticle(ArticleItem articleItem);

    /**
     * Takes the article id, while removeService and removeComponent take a configuration row id
     * (ArticleConfig confId).
     */
    void removeArticle(Long articleId);

    void insertService(ArticleServiceConf articleServiceConf);

    /**
     * @param confId id of the configuration row of the service
     */
    void removeService(Long confId);

    void insertComponent(ArticleComponent articleComponent);

    /**
     * @param confId id of the configuration row of the component
     */
    void removeComponent(Long confId);

}
