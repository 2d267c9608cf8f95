package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Result summary of a supplier-change import.
 */
public class ImportSupplierChangeOutputVO extends KSSSerializer {

    /**
     * Both counts start at 0. Nothing here keeps errorNumber equal to the size of errorList.
     */
    private int totalNumber = 0;

    private int errorNumber = 0;

    /**
     * Starts as an empty, modifiable list. setErrorList can replace it with the caller's
     * collection, or with null.
     */
    private Collection errorList = new ArrayList();

    /**
     * @return Returns the totalNumber.
     */
    public int getTotalNumber() {
        return this.totalNumber;
    }
    /**
     * @param totalNumber The totalNumber to set.
     */
    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * @return Returns the errorNumber.
     */
    public int getErrorNumber() {
        return this.errorNumber;
    }
    /**
     * @param errorNumber The errorNumber to set.
     */
    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    /**
     * @return Returns the errorList.
     */
    public Collection getErrorList() {
        return this.errorList;
    }
    /**
     * @param errorList The errorList to set.
     */
    public void setErrorList(Collection errorList) {
        this.errorList = errorList;
    }

}
