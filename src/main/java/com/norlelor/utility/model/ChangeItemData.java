package com.norlelor.utility.model;

import java.io.Serializable;

/**
 * Base of the data objects carried in a case's change items; id and correlation id let a receiver pair an original with its changed copy.
 */
public class ChangeItemData  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both are null until set. Nothing here keeps them unique or checks that a pair shares them.
     */
    private Long id;
    private Long correlationId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(Long correlationId) {
        this.correlationId = correlationId;
    }

}
