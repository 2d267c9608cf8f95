package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

/**
 * Pairs a supplier-change input row that failed with the message explaining why.
 */
public class ImportSupplierChangeError extends KSSSerializer {
    
    /**
     * Both fields start as null, unlike the "" defaults in the other value objects, so callers
     * must check for null.
     */
    private ImportSupplierChangeInputVO supplierChange = null;
    private String errorMsg = null;
    
    /**
     * @return Returns the supplierChange.
     */
    public ImportSupplierChangeInputVO getSupplierChange() {
        return this.supplierChange;
    }
    /**
     * @param supplierChange The supplierChange to set.
     */
    public void setSupplierChange(ImportSupplierChangeInputVO supplierChange) {
        this.supplierChange = supplierChange;
    }
    /**
     * @return Returns the errorMsg.
     */
    public String getErrorMsg() {
        return this.errorMsg;
    }
    /**
     * @param errorMsg The errorMsg to set.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    
}
