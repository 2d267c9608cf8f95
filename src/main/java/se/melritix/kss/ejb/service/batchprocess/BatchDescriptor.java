/*
 * Defines a stateless class whose only member is a no-argument constructor.
 */
package se.melritix.kss.ejb.service.batchprocess;

public class BatchDescriptor {
	
	public BatchDescriptor() {
		super();
	}
}
