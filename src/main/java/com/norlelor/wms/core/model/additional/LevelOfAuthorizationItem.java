package com.norlelor.wms.core.model.additional;

import java.io.Serializable;

/**
 * A level of authorization of installers.
 */
public class LevelOfAuthorizationItem  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer levelId;
    private String levelDesc;

    /**
     * The only constructor needs both values, though the setters can still set the level id to
     * null.
     */
    public LevelOfAuthorizationItem(int levelId, String levelDesc) {
        this.levelId = Integer.valueOf(levelId);
        this.levelDesc = levelDesc;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

}
