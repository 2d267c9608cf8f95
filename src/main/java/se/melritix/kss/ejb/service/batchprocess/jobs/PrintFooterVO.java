package se.melritix.kss.ejb.service.batchprocess.jobs;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Footer of a printed letter. It is carried in the print document value object and written to
 * the letter XML with it.
 */
public class PrintFooterVO extends KSSSerializer implements Serializable {

	/**
	 * There are no fields of its own, but keep this id fixed so serialized instances still read
	 * back.
	 */
	static final long serialVersionUID = -9337405323844609L;


	public PrintFooterVO() {
	}
}
