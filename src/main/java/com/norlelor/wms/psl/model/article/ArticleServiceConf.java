package com.norlelor.wms.psl.model.article;

import java.io.Serializable;

/**
 * An article configured for a case type and performer unit.
 */
public class ArticleServiceConf  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long articleId;
    /**
     * The pair of case type and performer unit says where the article is offered.
     */
    private Long caseTypeId;
    private Long performerUnitId;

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

    public Long getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(Long caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public Long getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(Long performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

}
