/*
 * Local EJB home whose create() returns an InvoiceExporManagerLocal; callers in the same JVM look
 * it up through COMP_NAME or JNDI_NAME.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InvoiceExporManagerHomeLocal extends EJBLocalHome
{

    public final static String COMP_NAME = "java:comp/env/ejb/InvoiceExportManagerBeanLocal";

    public final static String JNDI_NAME = "ejb/service/batchprocess/InvoiceExportManagerLocal";

    InvoiceExporManagerLocal create() throws CreateException;

}
