/*
 * Describes a serializable unit of work that runs against a BatchServiceBean and returns any
 * result object.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs;

import com.lannezo.ejb.util.HomeFactoryException;

import java.io.Serializable;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchServiceBean;

public interface ProcessExecutor extends Serializable {

	Object execute(BatchServiceBean batchServiceBean) throws CreateException, HomeFactoryException;
}
