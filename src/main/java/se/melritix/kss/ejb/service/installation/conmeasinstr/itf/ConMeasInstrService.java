/*
 * Declares the remote client view of a service over cases and installed measuring equipment.
 * Loaders return composite value objects (CompositeCaseVO, CompositeMeter, CompositeInstallation)
 * or single bean data records, and savers take CompositeCaseVO instances back, so a typical client
 * loads a composite, edits it and passes it to a save method. Every method declares
 * ApplicationException for business failures and RemoteException for transport or container
 * failures. Calls go through RMI, so arguments and results travel as serialized copies, and edits
 * to a returned object reach the server only when it is sent back through a save method.
 */
package se.melritix.kss.ejb.service.installation.conmeasinstr.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeInstallation;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * The container supplies the implementation of this interface, and clients obtain it through
 * ConMeasInstrServiceHome.create() rather than constructing it.
 */
public interface ConMeasInstrService extends EJBObject 
{
  /**
   * Has the same parameter list (two strings and a HashMap) as activateAndEndInNewTransaction, so
   * a caller can switch between the two without reshaping its arguments.
   */
  public void activateAndEnd(String par0, String par1, HashMap par2) throws ApplicationException, RemoteException;
  public void resendActivateInstallationToCAB(String par0, String par1, String par2, String par3, String par4) throws ApplicationException, RemoteException;
  public void changePresentMeter(String par0, String par1) throws ApplicationException, RemoteException;
  /**
   * Returns a raw Vector, and getAvailableProducts a raw Collection, so element types are not
   * checked at compile time and callers must cast each element themselves.
   */
  public Vector findInstallations(String par0, String par1, String par2) throws ApplicationException, RemoteException;
  public Collection getAvailableProducts(String par0, String par1, String par2, String par3, String par4, boolean par5) throws ApplicationException, RemoteException;
  /**
   * Takes the same single string as loadCaseInNewTransaction, so either can be called with the
   * same argument.
   */
  public CompositeCaseVO loadCase(String par0) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadCaseInstallation(String par0) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadCaseMeter(String par0, String par1) throws ApplicationException, RemoteException;
  public CompositeMeter loadPresentMeter(String par0, String par1, String par2, String par3) throws ApplicationException, RemoteException;
  public CompositeInstallation loadCaseOverview(String par0) throws ApplicationException, RemoteException;
  public CaseCurrentTransfBeanData loadNewCaseCurrentTransf(String par0) throws ApplicationException, RemoteException;
  public CaseClockBeanData loadCaseClock(String par0, String par1) throws ApplicationException, RemoteException;
  public CaseVoltageTransfBeanData loadNewCaseVoltageTransf(String par0) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadNewCaseMeter(String par0, String par1) throws ApplicationException, RemoteException;
  public CaseClockBeanData loadNewCaseClock(String par0, String par1) throws ApplicationException, RemoteException;
  public CaseClockBeanData loadEndedCaseClock(String par0) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadNewCaseCounter(String par0, String par1, String par2) throws ApplicationException, RemoteException;
  public CompositeMeter loadPresentTransf(String par0, String par1, String par2, String par3) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadCaseTransf(String par0) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadPresentCaseMeterReading(String par0) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadPresentCaseMeter(String par0) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadNotPresentCaseMeter(String par0) throws ApplicationException, RemoteException;
  public CompositeInstallation loadPresentInstallationInstruments(String par0, String par1) throws ApplicationException, RemoteException;
  public CompositeInstallation loadPresentInstallation(String par0, String par1) throws ApplicationException, RemoteException;
  public void rollbackCaseAction(CompositeCaseVO par0, String par1) throws ApplicationException, RemoteException;
  public void saveCaseClockEnd(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  public void saveCaseClock(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  /**
   * Matches saveAllInNewTransaction parameter for parameter, including the untyped HashMap whose
   * keys and values are not constrained by the compiler.
   */
  public void saveAll(String par0, String par1, HashMap par2) throws ApplicationException, RemoteException;
  /**
   * Both arguments here, and in saveCaseMeterModification, are CompositeCaseVO, so only their
   * position tells them apart and swapping them still compiles.
   */
  public void saveCaseMeterChange(CompositeCaseVO par0, CompositeCaseVO par1) throws ApplicationException, RemoteException;
  public void saveCaseInstallation(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  public void saveCaseMeterModification(CompositeCaseVO par0, CompositeCaseVO par1) throws ApplicationException, RemoteException;
  public void saveCaseCurrentTransf(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  public void saveCaseDate(String par0, String par1) throws ApplicationException, RemoteException;
  public void saveCaseClockChange(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  /**
   * Unlike saveAll, activateAndEnd and loadCase, this method has no counterpart without the
   * InNewTransaction suffix in this interface.
   */
  public void saveCaseAllInNewTransaction(CompositeCaseVO par0, CompositeCaseVO par1, String par2) throws ApplicationException, RemoteException;
  public void saveNewCaseMeter(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  public void saveCaseMeterReading(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  public void saveCaseMeterEnd(CompositeCaseVO par0, String par1) throws ApplicationException, RemoteException;
  public void activateAndEndInNewTransaction(String par0, String par1, HashMap par2) throws ApplicationException, RemoteException;
  public CompositeCaseVO loadCaseInNewTransaction(String par0) throws ApplicationException, RemoteException;
  public void saveCaseVoltageTransf(CompositeCaseVO par0) throws ApplicationException, RemoteException;
  public void saveAllInNewTransaction(String par0, String par1, HashMap par2) throws ApplicationException, RemoteException;
}
