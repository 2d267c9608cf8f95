package com.norlelor.wms.casehandling.model;

/**
 * Data of an errand that records how the errand manipulates it (adds, changes or removes it).
 */
public interface ManipulationType {

    /** How the errand manipulates the data. */
    enum Type {
        /**
         * Adding or reordering constants changes their ordinal values.
         */
        ADD, CHANGE, REMOVE
    }

    Type getManipulationType();

    void setManipulationType(Type manipulationType);

}
