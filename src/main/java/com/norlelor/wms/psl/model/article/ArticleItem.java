package com.norlelor.wms.psl.model.article;

import java.io.Serializable;

/**
 * An article.
 */
public class ArticleItem  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The only field besides id; searchForArticleItems matches on the filled-in fields.
     */
    private String articleName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

}
