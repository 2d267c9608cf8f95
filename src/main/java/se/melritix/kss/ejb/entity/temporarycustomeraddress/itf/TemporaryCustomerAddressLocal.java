package se.melritix.kss.ejb.entity.temporarycustomeraddress.itf;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;

/**
 * Local view of the same entity: same accessors without RemoteException, for callers in the same
 * container.
 */
public interface TemporaryCustomerAddressLocal extends EJBLocalObject {
//------------------------------------------------------------------------------
// Attributers åtkomstmetoder
//------------------------------------------------------------------------------
  /**
   * Get-metod för attributet ACaseId
   * label är ACaseId.
   * Kontakten
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getACaseId();

  /**
   * Set-metod för attributet ACaseId.
   */
  public void setACaseId(String source);
  /**
   * Get-metod för attributet ACo
   * label är ACo.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getACo();

  /**
   * Set-metod för attributet ACo.
   */
  public void setACo(String source);
  /**
   * Get-metod för attributet ACustomerId
   * label är ACustomerId.
   * Kontakten
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getACustomerId();

  /**
   * Set-metod för attributet ACustomerId.
   */
  public void setACustomerId(String source);
  /**
   * Get-metod för attributet AInstallationId
   * label är AInstallationId.
   * Installationen
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAInstallationId();

  /**
   * Set-metod för attributet AInstallationId.
   */
  public void setAInstallationId(String source);
  /**
   * Get-metod för attributet AStreet
   * label är AStreet.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAStreet();

  /**
   * Set-metod för attributet AStreet.
   */
  public void setAStreet(String source);
  /**
   * Get-metod för attributet APostCode
   * label är APostCode.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAPostCode();

  /**
   * Set-metod för attributet APostCode.
   */
  public void setAPostCode(String source);
  /**
   * Get-metod för attributet APostAddress
   * label är APostAddress.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAPostAddress();

  /**
   * Set-metod för attributet APostAddress.
   */
  public void setAPostAddress(String source);
//------------------------------------------------------------------------------
// Operationer
//------------------------------------------------------------------------------
  /**
   * Efterfråga ett <code>TemporaryCustomerAddressBeanData</code> instance av <code>TemporaryCustomerAddressBeanData</code>.
   * <br>
   * @return <code>TemporaryCustomerAddressBeanData</code>.
   */
  public TemporaryCustomerAddressBeanData getData();

  /**
   * Initialisera med data av <code>TemporaryCustomerAddressBeanData</code>.
   * @param source Datakälla av typen <code>TemporaryCustomerAddressBeanData</code>
   */
  public void setData(TemporaryCustomerAddressBeanData source);

  /**
   * Sök primärnyckeln utifrån data av <code>TemporaryCustomerAddressBeanData</code>.
   */
  public TemporaryCustomerAddressPK ejbFindByData(TemporaryCustomerAddressBeanData source) throws FinderException;
}
