package se.melritix.kss.ejb.entity.temporarycustomeraddress.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressPK;

/**
 * Remote view of the temporary customer address entity; every call may throw RemoteException.
 */
public interface TemporaryCustomerAddress extends EJBObject {
//------------------------------------------------------------------------------
// Attributers åtkomstmetoder
//------------------------------------------------------------------------------
  /**
   * Get-metod för attributet ACaseId
   * label är ACaseId.
   * Kontakten
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getACaseId() throws RemoteException;

  /**
   * Set-metod för attributet ACaseId.
   */
  public void setACaseId(String source) throws RemoteException;
  /**
   * Get-metod för attributet ACo
   * label är ACo.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getACo() throws RemoteException;

  /**
   * Set-metod för attributet ACo.
   */
  public void setACo(String source) throws RemoteException;
  /**
   * Get-metod för attributet ACustomerId
   * label är ACustomerId.
   * Kontakten
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getACustomerId() throws RemoteException;

  /**
   * Set-metod för attributet ACustomerId.
   */
  public void setACustomerId(String source) throws RemoteException;
  /**
   * Get-metod för attributet AInstallationId
   * label är AInstallationId.
   * Installationen
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAInstallationId() throws RemoteException;

  /**
   * Set-metod för attributet AInstallationId.
   */
  public void setAInstallationId(String source) throws RemoteException;
  /**
   * Get-metod för attributet AStreet
   * label är AStreet.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAStreet() throws RemoteException;

  /**
   * Set-metod för attributet AStreet.
   */
  public void setAStreet(String source) throws RemoteException;
  /**
   * Get-metod för attributet APostCode
   * label är APostCode.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAPostCode() throws RemoteException;

  /**
   * Set-metod för attributet APostCode.
   */
  public void setAPostCode(String source) throws RemoteException;
  /**
   * Get-metod för attributet APostAddress
   * label är APostAddress.
   *
   * @return <code>java.lang.String</code> Datatyp.
   */
  public String getAPostAddress() throws RemoteException;

  /**
   * Set-metod för attributet APostAddress.
   */
  public void setAPostAddress(String source) throws RemoteException;
//------------------------------------------------------------------------------
// Operationer
//------------------------------------------------------------------------------
  /**
   * Efterfråga ett <code>TemporaryCustomerAddressBeanData</code> instance av <code>TemporaryCustomerAddressBeanData</code>.
   * <br>
   * @return <code>TemporaryCustomerAddressBeanData</code>.
   */
  public TemporaryCustomerAddressBeanData getData() throws RemoteException;

  /**
   * Initialisera med data av <code>TemporaryCustomerAddressBeanData</code>.
   * @param source Datakälla av typen <code>TemporaryCustomerAddressBeanData</code>
   */
  public void setData(TemporaryCustomerAddressBeanData source) throws RemoteException;

  /**
   * Sök primärnyckeln utifrån data av <code>TemporaryCustomerAddressBeanData</code>.
   */
  public TemporaryCustomerAddressPK ejbFindByData(TemporaryCustomerAddressBeanData source) throws FinderException, RemoteException;
}
