package com.norlelor.wms.core.model.casehandling.config.castor;

/**
 * Class CustomOperations: the case operations implemented by named classes.
 */
@SuppressWarnings("serial")
public class CustomOperations implements java.io.Serializable {

    /**
     * Holds the operations in document order; duplicates and nulls are kept as added.
     */
    private java.util.ArrayList _customOperationList;

    public CustomOperations() {
        super();
        _customOperationList = new java.util.ArrayList();
    }

    /**
     * Castor calls this once for each CustomOperation element it reads.
     */
    public void addCustomOperation(final CustomOperation vCustomOperation) {
        _customOperationList.add(vCustomOperation);
    }

    public java.util.Enumeration enumerateCustomOperation() {
        return new org.exolab.castor.util.IteratorEnumeration(_customOperationList.iterator());
    }

    /**
     * Returns a new array, so changing it does not change the list. An empty list gives a
     * zero-length array.
     */
    public CustomOperation[] getCustomOperation() {
        return (CustomOperation[]) _customOperationList.toArray(new CustomOperation[_customOperationList.size()]);
    }
}
