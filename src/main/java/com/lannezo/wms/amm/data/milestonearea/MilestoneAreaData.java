/*
 * Holds the id, name and region of one milestone area as strings, each starting empty so getters
 * return "" rather than null until set. The class adds nothing beyond plain get and set.
 */
package com.lannezo.wms.amm.data.milestonearea;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Data container for MilestoneArea
 * 
 *  
 */
public class MilestoneAreaData extends KSSSerializer implements Serializable {
    /**
     * All three values are stored as given, with no checks on format or length when set.
     */
    private String milestoneAreaId = "";

    private String milestoneAreaName = "";

    private String milestoneAreaRegion = "";

    public String getMilestoneAreaId() {
        return milestoneAreaId;
    }

    public void setMilestoneAreaId(String milestoneAreaId) {
        this.milestoneAreaId = milestoneAreaId;
    }

    public String getMilestoneAreaName() {
        return milestoneAreaName;
    }

    public void setMilestoneAreaName(String milestoneAreaName) {
        this.milestoneAreaName = milestoneAreaName;
    }

    public String getMilestoneAreaRegion() {
        return milestoneAreaRegion;
    }

    public void setMilestoneAreaRegion(String milestoneAreaRegion) {
        this.milestoneAreaRegion = milestoneAreaRegion;
    }
}
