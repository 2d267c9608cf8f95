/*
 * Remote home for PwService: create() returns a new remote reference, with JNDI_NAME as the global
 * lookup name and COMP_NAME as the component-environment name.
 */
package se.melritix.kss.ejb.service.pw.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PwServiceHome extends EJBHome 
{
	public static final String COMP_NAME = "java:comp/env/ejb/PwServiceBean";
	public static final String JNDI_NAME = "ejb/service/pw/PwService";
	
	public PwService create() throws CreateException, RemoteException;
}
