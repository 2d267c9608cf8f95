/*
 * Declares the in-process client view of the same service as ConMeasInstrService. It mirrors that
 * interface method for method in name, parameters and return types, but without RemoteException,
 * so only ApplicationException reaches callers. It is obtained from
 * ConMeasInstrServiceHomeLocal.create() and can be used only by callers in the same JVM as the
 * bean. Local EJB calls pass arguments and results by reference, so a CompositeCaseVO handed to a
 * save method, or one returned by a load method, is shared with the bean rather than copied. Any
 * signature change here needs the same change in the remote interface to keep the two views
 * aligned.
 */
package se.melritix.kss.ejb.service.installation.conmeasinstr.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.casecurrenttransf.CaseCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeInstallation;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Extending EJBLocalObject means the container-generated implementation also offers remove() and
 * isIdentical() to callers.
 */
public interface ConMeasInstrServiceLocal extends EJBLocalObject 
{
  /**
   * Because the HashMap is passed by reference, entries the caller adds or removes after this call
   * returns are visible to anything that kept the map.
   */
  public void activateAndEnd(String par0, String par1, HashMap par2) throws ApplicationException;
  public void resendActivateInstallationToCAB(String par0, String par1, String par2, String par3, String par4) throws ApplicationException;
  public void changePresentMeter(String par0, String par1) throws ApplicationException;
  /**
   * Returns a raw Vector, so callers must cast each element themselves, just as with the remote
   * findInstallations.
   */
  public Vector findInstallations(String par0, String par1, String par2) throws ApplicationException;
  public Collection getAvailableProducts(String par0, String par1, String par2, String par3, String par4, boolean par5) throws ApplicationException;
  public CompositeCaseVO loadCase(String par0) throws ApplicationException;
  public CompositeCaseVO loadCaseInstallation(String par0) throws ApplicationException;
  public CompositeCaseVO loadCaseMeter(String par0, String par1) throws ApplicationException;
  public CompositeMeter loadPresentMeter(String par0, String par1, String par2, String par3) throws ApplicationException;
  public CompositeInstallation loadCaseOverview(String par0) throws ApplicationException;
  public CaseCurrentTransfBeanData loadNewCaseCurrentTransf(String par0) throws ApplicationException;
  public CaseClockBeanData loadCaseClock(String par0, String par1) throws ApplicationException;
  public CaseVoltageTransfBeanData loadNewCaseVoltageTransf(String par0) throws ApplicationException;
  public CompositeCaseVO loadNewCaseMeter(String par0, String par1) throws ApplicationException;
  public CaseClockBeanData loadNewCaseClock(String par0, String par1) throws ApplicationException;
  public CaseClockBeanData loadEndedCaseClock(String par0) throws ApplicationException;
  public CompositeCaseVO loadNewCaseCounter(String par0, String par1, String par2) throws ApplicationException;
  public CompositeMeter loadPresentTransf(String par0, String par1, String par2, String par3) throws ApplicationException;
  public CompositeCaseVO loadCaseTransf(String par0) throws ApplicationException;
  public CompositeCaseVO loadPresentCaseMeterReading(String par0) throws ApplicationException;
  public CompositeCaseVO loadPresentCaseMeter(String par0) throws ApplicationException;
  public CompositeCaseVO loadNotPresentCaseMeter(String par0) throws ApplicationException;
  public CompositeInstallation loadPresentInstallationInstruments(String par0, String par1) throws ApplicationException;
  public CompositeInstallation loadPresentInstallation(String par0, String par1) throws ApplicationException;
  public void rollbackCaseAction(CompositeCaseVO par0, String par1) throws ApplicationException;
  public void saveCaseClockEnd(CompositeCaseVO par0) throws ApplicationException;
  public void saveCaseClock(CompositeCaseVO par0) throws ApplicationException;
  /**
   * Matches saveAllInNewTransaction parameter for parameter, so callers can switch between them
   * without reshaping arguments.
   */
  public void saveAll(String par0, String par1, HashMap par2) throws ApplicationException;
  /**
   * Both arguments are CompositeCaseVO, so only their position tells them apart and swapping them
   * still compiles; the same holds for saveCaseMeterModification.
   */
  public void saveCaseMeterChange(CompositeCaseVO par0, CompositeCaseVO par1) throws ApplicationException;
  public void saveCaseInstallation(CompositeCaseVO par0) throws ApplicationException;
  public void saveCaseMeterModification(CompositeCaseVO par0, CompositeCaseVO par1) throws ApplicationException;
  public void saveCaseCurrentTransf(CompositeCaseVO par0) throws ApplicationException;
  public void saveCaseDate(String par0, String par1) throws ApplicationException;
  public void saveCaseClockChange(CompositeCaseVO par0) throws ApplicationException;
  public void saveCaseAllInNewTransaction(CompositeCaseVO par0, CompositeCaseVO par1, String par2) throws ApplicationException;
  public void saveNewCaseMeter(CompositeCaseVO par0) throws ApplicationException;
  public void saveCaseMeterReading(CompositeCaseVO par0) throws ApplicationException;
  public void saveCaseMeterEnd(CompositeCaseVO par0, String par1) throws ApplicationException;
  public void activateAndEndInNewTransaction(String par0, String par1, HashMap par2) throws ApplicationException;
  public CompositeCaseVO loadCaseInNewTransaction(String par0) throws ApplicationException;
  public void saveCaseVoltageTransf(CompositeCaseVO par0) throws ApplicationException;
  public void saveAllInNewTransaction(String par0, String par1, HashMap par2) throws ApplicationException;
}
