package com.norlelor.wms.psl.model;

/**
 * Types of errand misc data and their type ids.
 */
public enum ErrandMiscInfoConstant {

    /**
     * The ids are Long objects. Compare them with equals(), because == against another Long
     * instance may be false.
     */
    METER_STATUS(1L);

    private final Long id;

    private ErrandMiscInfoConstant(long id) {
        this.id = Long.valueOf(id);
    }

    public Long getId() {
        return id;
    }

}
