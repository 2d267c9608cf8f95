/*
 * Bundles one BatchProgramBeanData with two Vectors, executionPatternVec and paramBeanVec, plus an
 * oldStartDate string array, into a serializable value object handled as a unit. Equality and
 * hashing look only at the three bundled parts, so two objects that differ only in oldStartDate
 * compare equal. The field named BatchProgramBeanData has the same name as its type. Within
 * expressions in this class, that name refers to the field.
 */
package se.melritix.kss.ejb.service.batchprocess;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;

public class CompositeBatchAdminVO extends  KSSSerializer implements Serializable {
    /**
     * Left out of equals and hashCode. The setter stores the caller's array itself, so later
     * changes to that array show through the getter.
     */
    protected String[] oldStartDate=null;

    public String[] getOldStartDate() {
        return oldStartDate;
    }

    public void setOldStartDate(String[] oldStartDate) {
        this.oldStartDate = oldStartDate;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompositeBatchAdminVO)) return false;

        final CompositeBatchAdminVO compositeBatchAdminVO = (CompositeBatchAdminVO) o;

        // Each part is compared null-safely: two nulls count as equal, a single null does not.
        // Vector equality goes element by element in order, so the same beans in a different order
        // make the objects unequal.
        if (BatchProgramBeanData != null ? !BatchProgramBeanData.equals(compositeBatchAdminVO.BatchProgramBeanData) : compositeBatchAdminVO.BatchProgramBeanData != null) return false;
        if (executionPatternVec != null ? !executionPatternVec.equals(compositeBatchAdminVO.executionPatternVec) : compositeBatchAdminVO.executionPatternVec != null) return false;
        if (paramBeanVec != null ? !paramBeanVec.equals(compositeBatchAdminVO.paramBeanVec) : compositeBatchAdminVO.paramBeanVec != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        // Folds the three hashes with multiplier 29, in the order execution patterns, program,
        // parameters; a null part adds 0. For example, hashes 1, 2 and 3 give (29*1+2)*29+3 = 902.
        // Equal objects have equal parts, so they get equal hashes.
        result = (executionPatternVec != null ? executionPatternVec.hashCode() : 0);
        result = 29 * result + (BatchProgramBeanData != null ? BatchProgramBeanData.hashCode() : 0);
        result = 29 * result + (paramBeanVec != null ? paramBeanVec.hashCode() : 0);
        return result;
    }

    /**
     * Field initialisers run before the constructor body, so the three-argument constructor
     * replaces these empty Vectors, with null if given null. Only the no-argument constructor
     * keeps them.
     */
    protected Vector executionPatternVec=new Vector();
    protected BatchProgramBeanData BatchProgramBeanData=null;
    protected Vector paramBeanVec=new Vector();

    /**
     * Stores the given Vectors themselves, not copies, so the caller's later changes to them are
     * visible here and affect equals and hashCode.
     */
    public CompositeBatchAdminVO(Vector executionPatternBeanData, BatchProgramBeanData batchProgramBeanData,Vector paramBeanVec) {
        this.executionPatternVec = executionPatternBeanData;
        this.BatchProgramBeanData = batchProgramBeanData;
        this.paramBeanVec = paramBeanVec;
    }

    public CompositeBatchAdminVO() {
    }

    public Vector getExecutionPatternVec() {
        return executionPatternVec;
    }

    public void setExecutionPatternVec(Vector executionPatternVec) {
        this.executionPatternVec = executionPatternVec;
    }

    public BatchProgramBeanData getBatchProgramBeanData() {
        return BatchProgramBeanData;
    }

    public void setBatchProgramBeanData(BatchProgramBeanData batchProgramBeanData) {
        this.BatchProgramBeanData = batchProgramBeanData;
    }

    public Vector getParamBeanVec() {
        return paramBeanVec;
    }

    public void setParamBeanVec(Vector paramBeanVec) {
        this.paramBeanVec = paramBeanVec;
    }
}
