package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class CustomOperation: an operation id and the class that implements it.
 */
@SuppressWarnings("serial")
public class CustomOperation implements java.io.Serializable {

    /**
     * Both id and implementation are XML attributes of CustomOperation. Each stays null until set,
     * and no check ties implementation to an existing class.
     */
    private String _id;
    private String _implementation;

    public CustomOperation() {
        super();
    }

    public String getId() {
        return this._id;
    }

    public void setId(final String id) {
        this._id = id;
    }

    public String getImplementation() {
        return this._implementation;
    }

    public void setImplementation(final String implementation) {
        this._implementation = implementation;
    }
}
