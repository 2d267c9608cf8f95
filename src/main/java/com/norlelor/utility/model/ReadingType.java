package com.norlelor.utility.model;

/**
 * Quality of a meter reading value.
 */
public enum ReadingType {

    /**
     * The mixed-case names are the valueOf keys, so lookups need the exact spelling, for example
     * "ManualAccept".
     */
    Measured, Entered, Calculated, Estimated, ManualAccept, Adjusted, Uncertain, Incomplete, Invalid, Undefined;

}
