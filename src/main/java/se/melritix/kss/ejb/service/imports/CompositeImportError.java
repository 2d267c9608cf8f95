/*
 * Records the error side of a file import: how many records failed, how many were correct, the
 * total, the file type and the list of errors.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

public class CompositeImportError extends KSSSerializer implements Serializable {

    /**
     * Counters start at -1, so -1 means a count was never set, distinct from a real zero.
     */
    int nrOfErrors = -1;
    int total = -1;
    Vector errors = null;

    private int fileTypeId = -1;

    private int correctCounter = -1;

    public int getNrOfErrors() {
        return nrOfErrors;
    }

    public void setNrOfErrors(int nrOfErrors) {
        this.nrOfErrors = nrOfErrors;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Vector getErrors() {
        return errors;
    }

    public void setErrors(Vector errors) {
        this.errors = errors;
    }

	public void setFileTypeId(int fileType)
	{
		this.fileTypeId = fileType;
	}

	public int getFileTypeId() 
	{
		return fileTypeId;
	}

	/**
	 * Stores into correctCounter, which is reached only through the NrOfCorrect accessors.
	 */
	public void setNrOfCorrect(int correctCounter) {
		this.correctCounter = correctCounter;
	}

	public int getNrOfCorrect() {
		return correctCounter;
	}
}
