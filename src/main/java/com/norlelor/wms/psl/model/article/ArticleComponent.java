package com.norlelor.wms.psl.model.article;

import java.io.Serializable;

/**
 * A component of an article.
 */
public class ArticleComponent  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long articleId;
    /**
     * Links a component to the article with id articleId; quantity is the count of that component.
     * All fields are nullable wrappers, null meaning unset.
     */
    private Long componentId;
    private Long quantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

}
