/*
 * Local twin of InvoiceExporManager. findCase and findInstallationsForExport declare no checked
 * exceptions, and only importMeterreading declares ApplicationException.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.exception.ApplicationException;

import javax.ejb.EJBLocalObject;

public interface InvoiceExporManagerLocal extends EJBLocalObject
{

    public void findCase();

    public java.util.Collection findInstallationsForExport( String p_matnr );

    public int importMeterreading( String aDate ) throws ApplicationException;

}
