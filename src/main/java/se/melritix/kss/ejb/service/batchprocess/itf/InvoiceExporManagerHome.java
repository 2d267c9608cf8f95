/*
 * Remote EJB home whose create() returns an InvoiceExporManager. Its COMP_NAME and JNDI_NAME spell
 * the bean as InvoiceExportManager, so lookups must use that spelling.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InvoiceExporManagerHome extends EJBHome
{

    public final static String COMP_NAME = "java:comp/env/ejb/InvoiceExportManagerBean";

    public final static String JNDI_NAME = "ejb/service/batchprocess/InvoiceExportManager";

    InvoiceExporManager create() throws CreateException, RemoteException;

}
