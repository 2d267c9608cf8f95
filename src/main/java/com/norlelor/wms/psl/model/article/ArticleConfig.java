package com.norlelor.wms.psl.model.article;

import java.io.Serializable;

/**
 * An article configuration: the article, its component and quantity and where it applies.
 */
public class ArticleConfig  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The configuration row id; removeService and removeComponent of PSLArticlesService take this
     * id, not the article id.
     */
    private Long confId;
    private Long articleId;
    private Long componentId;
    private Long quantity;
    /**
     * caseTypeId and performerUnitId give where the row applies, as in ArticleServiceConf; they
     * may be null on a component row.
     */
    private Long caseTypeId;
    private Long performerUnitId;

    public Long getConfId() {
        return confId;
    }

    public void setConfId(Long confId) {
        this.confId = confId;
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
