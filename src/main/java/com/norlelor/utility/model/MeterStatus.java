package com.norlelor.utility.model;

/**
 * Status of a meter in the asset register.
 */
public enum MeterStatus {

    /**
     * Declaration order fixes ordinal() and compareTo, so adding a constant in the middle shifts
     * both.
     */
    ACTIVE, NOT_ENERGIZED, SEALED, STOCKS, RESERVED, REPARATION, DISASSEMBLE, LOST, SCRAPPED;

}
