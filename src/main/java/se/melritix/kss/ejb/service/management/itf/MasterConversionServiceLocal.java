/*
 * Local EJB view for searching invoices by installation id and master conversion table entries by
 * a filter object; both return untyped Lists and may throw ApplicationException.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.management.MasterConversionTableData;

public interface MasterConversionServiceLocal extends EJBLocalObject {

  public abstract List searchInvoice(String installationId)
      throws ApplicationException;

  public abstract List searchMasterConversionTable(MasterConversionTableData masterConversionTableData)
      throws ApplicationException;
}
