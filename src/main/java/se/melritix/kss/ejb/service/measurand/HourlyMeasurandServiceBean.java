/*
 * Session bean facade for hourly measurands. Most methods follow one path: take a DAO from
 * SimpleContainer, stamp it with the caller's principal name (and sometimes an application name),
 * then delegate. ApplicationExceptions pass through unchanged, and other exceptions become a
 * ClientException or an EJBException. Create, update, stop and restart also keep an export record
 * in step through MeasurandDAO, always looked up by measurand id with the constants "1" and "0".
 * The SessionContext supplied by setSessionContext is shared state read by every business method,
 * so it must be set before any of them runs.
 */
package se.melritix.kss.ejb.service.measurand;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.measurand.HourlyMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.HourlyMeasurementsDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;

public class HourlyMeasurandServiceBean implements SessionBean
{
  /**
   * Assigned only in setSessionContext; used to get the caller's name and to mark the transaction
   * rollback-only.
   */
  private SessionContext objCtxt;



  /**
   * getHourlyMeasurand
   *
   * @param measurandId String
   * @return HourlyMeasurandVO
   */
  public HourlyMeasurandVO getHourlyMeasurand(String measurandId) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      // The DAO is given the caller's name before each call, so the work it does is attributed to
      // whoever invoked the bean.
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      return dao.loadHourlyMeasurand(measurandId);
    }
    catch(ApplicationException ae)
    {
      // Rethrown as is, so the caller sees the specific application error; only other exceptions
      // are wrapped below.
      throw ae;
    }
    catch(Exception e)
    {
      throw new ClientException("Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.", "Oväntat fel", this.getClass().getName()+".getHourlyMeasurand()", "FOCUS", e);
    }
  }

  /**
   * @param measurandId String
   * @return Collection
   */
  public Collection getHourlyMeasurandDetailHistory(String measurandId) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      return dao.getHourlyMeasurandDetailHistory(measurandId);
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
    catch(Exception e)
    {
      throw new ClientException("Ett oväntat fel uppstod när datan för versioner för timmätta mätpunkten med id "+measurandId+" skulle hämtas.", "Oväntat fel", this.getClass().getName()+".getHourlyMeasurandDetailHistory()", "FOCUS", e);
    }
  }

  public String getLatestAnnualConsumption(String measurandId) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      return dao.getLatestAnnualConsumption(measurandId);
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
    catch(Exception e)
    {
      throw new ClientException("Ett oväntat fel uppstod när datan för versioner för timmätta mätpunkten med id "+measurandId+" skulle hämtas.", "Oväntat fel", this.getClass().getName()+".getHourlyMeasurandDetailHistory()", "FOCUS", e);
    }
  }


  public Collection searchHourlyMeasurandsAllVersions(HourlyMeasurandVO searchVO) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      return dao.searchHourlyMeasurandsAllVersions(searchVO);
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
    catch(Exception e)
    {
      throw new ClientException("Ett oväntat fel uppstod när sökning efter timmätta mätpunkter skulle utföras.", "Oväntat fel", this.getClass().getName()+".searchHourlyMeasurandsAllVersions()", "FOCUS", e);
    }
  }

  /**
   * getHourlyMeasurandsForInstallation
   *
   * @param installationId String
   * @param networkId String
   * @return Collection
   */
  public Collection getHourlyMeasurandsForInstallation(String installationId, String networkId) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      return dao.getHourlyMeasurandsForInstallation(installationId, networkId);
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
    catch(Exception e)
    {
      throw new ClientException("Ett oväntat fel uppstod när en mätpunkts data skulle hämtas.", "Oväntat fel", this.getClass().getName()+".getHourlyMeasurandsForInstallation()", "FOCUS", e);
    }
  }



  /**
   * createHourlyMeasurand
   *
   * @param emvo HourlyMeasurandVO
   * @return HourlyMeasurandVO
   */
  public HourlyMeasurandVO createHourlyMeasurand(HourlyMeasurandVO emvo) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      // The returned object, not emvo, feeds the export record below, so that record takes the
      // measurand id and from date as the DAO returned them.
      HourlyMeasurandVO newMeasurand = dao.createHourlyMeasurand(emvo);

      //Store information in the EXPORT_MEASURAND table
      if(!newMeasurand.getConvIdOut().equalsIgnoreCase(""))
      {
        // Reached only when convIdOut is non-empty; for example, a value of "X" creates an export
        // record starting at the new measurand's from date, while "" creates none.
        MeasurandDAO measDao = null;
        measDao = SimpleContainer.getObject(MeasurandDAO.class);
        measDao.setUser(objCtxt.getCallerPrincipal().getName());
        ExportMeasurandVO exportData = new ExportMeasurandVO();
        exportData.setMeasurandId(newMeasurand.getMeasurandId());
        exportData.setStartDate(newMeasurand.getFromDate());
        // These constants make up the key that later lookups pass to getExportMeasurand as
        // (measurandId, "1", "0").
        exportData.setIdExternalSystem("0");
        exportData.setIdExportValuetype("1");
        measDao.createExportMeasurand(exportData);
      }
      return newMeasurand;
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
  }


  /**
   * Uppdaterar en mätpunkt
   *
   * @param emvo HourlyMeasurandVO
   */
  public void updateHourlyMeasurand(HourlyMeasurandVO emvo) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());

      //Store information in the EXPORT_MEASURAND table
      MeasurandDAO measDao = null;
      measDao = SimpleContainer.getObject(MeasurandDAO.class);
      measDao.setUser(objCtxt.getCallerPrincipal().getName());
      ExportMeasurandVO exportData = new ExportMeasurandVO();
      // For a non-empty convIdOut, the existing export record is reopened: its start date becomes
      // the measurand's from date, and its end date is cleared to "".
      if(!emvo.getConvIdOut().equalsIgnoreCase(""))
      {
        try
        {
          exportData = measDao.getExportMeasurand(emvo.getMeasurandId(), "1", "0");
          exportData.setStartDate(emvo.getFromDate());
          exportData.setEndDate("");
          measDao.updateExportMeasurand(exportData);
        }
        catch(DataNotFoundException e)
        {
          // A failed lookup never reassigns exportData, so this fills the empty object made above
          // and creates a record with the same constants as createHourlyMeasurand.
          exportData.setMeasurandId(emvo.getMeasurandId());
          exportData.setStartDate(emvo.getFromDate());
          exportData.setIdExternalSystem("0");
          exportData.setIdExportValuetype("1");
          measDao.createExportMeasurand(exportData);
        }
      }
      else
      {
        try
        {
          // For an empty convIdOut, the export record is closed by setting its end date to the
          // measurand's from date; if no record exists, there is nothing to close.
          exportData = measDao.getExportMeasurand(emvo.getMeasurandId(), "1", "0");
          exportData.setEndDate(emvo.getFromDate());
          measDao.updateExportMeasurand(exportData);
        }
        catch(DataNotFoundException e)
        {
          //Ignore the error!
        }
      }
      // The measurand itself is saved only after the export record step has finished.
      dao.saveHourlyMeasurand(emvo);
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
  }


  /**
   * Raderar en mätpunkt
   * @param measurandId String
   */
  public void deleteHourlyMeasurand(String measurandId) throws ApplicationException
  {
    try
    {
      // Deletion goes through the general MeasurandDAO rather than the hourly one and does not
      // touch the export record.
      MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("FOCUS");
      dao.deleteMeasurand(measurandId);
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
  }

  /**
   * Stängar av en mätpunkt
   * @param measurandId String
   * @param stopDate String
   */
  public void stopHourlyMeasurand(String measurandId, String stopDate) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("FOCUS");
      // The measurand is stopped first; only then is the export record's end date set to the same
      // stopDate.
      dao.stopHourlyMeasurand(measurandId, stopDate);

      //Store information in the EXPORT_MEASURAND table
      try
      {
        MeasurandDAO measDao = SimpleContainer.getObject(MeasurandDAO.class);
        measDao.setUser(objCtxt.getCallerPrincipal().getName());
        // A missing export record is caught just below and does not stop the method, so stopping
        // works with or without a record.
        ExportMeasurandVO exportData = measDao.getExportMeasurand(measurandId, "1", "0");
        exportData.setEndDate(stopDate);
        measDao.updateExportMeasurand(exportData);
      }
      catch(DataNotFoundException e)
      {
        //Just do nothing, we want to continue anyway
      }

    }
    catch(ApplicationException ae)
    {
      // Marks the container transaction rollback-only before rethrowing, so a stop or export
      // update that ran before the failure is not committed.
      objCtxt.setRollbackOnly();
      throw ae;
    }
  }

  /**
   * Startar om en mätpunkt
   * @param measurandId String
   */
  public void restartHourlyMeasurand(String measurandId) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("FOCUS");
      dao.restartHourlyMeasurand(measurandId);

      // The measurand is read back after the restart to get its current convIdOut, which decides
      // whether the export record is reopened; a failure in that read is wrapped in
      // getHourlyMeasurand's own ClientException.
      HourlyMeasurandVO measVo = getHourlyMeasurand(measurandId);
      if(!measVo.getConvIdOut().equalsIgnoreCase(""))
      {
        //Store information in the EXPORT_MEASURAND table
        try
        {
          MeasurandDAO measDao = SimpleContainer.getObject(MeasurandDAO.class);
          measDao.setUser(objCtxt.getCallerPrincipal().getName());

          ExportMeasurandVO exportData = measDao.getExportMeasurand(measurandId, "1", "0");
          // Clearing the end date reopens the export record closed by a stop.
          exportData.setEndDate("");
          measDao.updateExportMeasurand(exportData);
        }
        catch(DataNotFoundException e)
        {
          //Just do nothing, we want to continue anyway
        }
      }
    }
    catch(ApplicationException ae)
    {
      objCtxt.setRollbackOnly();
      throw ae;
    }
  }

  /**
   * Söker efter en mätpunktsserie (pomax)
   * @return ArrayList
   * @param criteria Mättidsserieinstance
   */
  public ArrayList performPomaxIdSearch(PomaxSeriesVO criteria) throws ApplicationException
  {
    // This method owns the connection; the DAO gets it only for the duration of the search.
    Connection conn = null;
    try
    {
      ConnectionFactory connFact = ConnectionFactory.getFactory();
      // Opens a connection by the name "PomaxDB" from the shared ConnectionFactory.
      conn = connFact.getConnection("PomaxDB");

      HourlyMeasurementsDAO dao = SimpleContainer.getObject(HourlyMeasurementsDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      return dao.performPomaxIdSearch(criteria, conn);
    }
    catch(ApplicationException ae)
    {
      throw ae;
    }
    catch(Exception e)
    {
      ClientException cle = new ClientException("Ett oväntat fel uppstod när sökning efter Pomax-ID skulle utföras.", "Oväntat fel", this.getClass().getName()+".performPomaxIdSearch()", "Pomax", e);
      throw cle;
    }
    finally
    {
      // Errors on close are ignored so they cannot replace the search result or an exception
      // already on its way out; the null check covers a failed getConnection.
      try { if (conn != null) conn.close(); }  catch(Exception ignore) {}
    }
  }


  /**
   * Returns the object it was given, so any values the DAO set on it reach the caller.
   */
  public HourlyMeasurandVO updateOrCreateCalculatedMeasurand(HourlyMeasurandVO measurandVO) throws ApplicationException, DAOException, ConstraintException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      dao.updateOrCreateCalculatedMeasurand(measurandVO);
    }
    catch (ApplicationException daoe)
    {
      // Rolls back the update or create before passing the application error on.
      objCtxt.setRollbackOnly();
      throw daoe;
    }
    catch (Exception ce)  //Shall never happen
    {
      // Any other exception becomes an EJBException, which the EJB container treats as a system
      // exception.
      throw new EJBException(ce);
    }

    return measurandVO;
  }

  public ArrayList searchHourlyMeasurands(HourlyMeasurandVO searchVO) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      return dao.searchHourlyMeasurands(searchVO);
    }
    catch (ApplicationException daoe)
    {
      throw daoe;
    }
    catch (Exception ce)  //Shall never happen
    {
      throw new EJBException(ce);
    }
  }

  /**
   * maxEndDate goes to the DAO as an unparsed String; no date handling happens here.
   */
  public Collection getHourlyMeasurandIdsForAnnualConsumptionCalculation(String maxEndDate) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      return dao.getHourlyMeasurandIdsForAnnualConsumptionCalculation(maxEndDate);
    }
    catch (ApplicationException daoe)
    {
      throw daoe;
    }
    catch (Exception ce)  //Shall never happen
    {
      throw new EJBException(ce);
    }
  }


  public Collection getInstallationIdsWithHourlyMeasurands() throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      return dao.getInstallationIdsWithHourlyMeasurands();
    }
    catch (ApplicationException daoe)
    {
      throw daoe;
    }
    catch (Exception ce)  //Shall never happen
    {
      throw new EJBException(ce);
    }
  }

  /**
   * Calculation and insert both happen in one DAO call, which returns the inserted consumption.
   */
  public AnnualConsumptionVO calculateAndInsertAnnualConsumption(String measurandId, String toDate) throws ApplicationException
  {
    try
    {
      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      return dao.calculateAndInsertAnnualConsumption(measurandId, toDate);
    }
    catch (ApplicationException daoe)
    {
      throw daoe;
    }
    catch (Exception ce)  //Shall never happen
    {
      throw new EJBException(ce);
    }
  }

  public Collection getHourlyMeasurandNetReport(HourlyMeasurandNetReportSearchVO searchVO) throws ApplicationException
  {
    Connection anlConn = null;
    try
    {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      // The report query runs on a connection named "InstallationDB", which is passed to the DAO
      // and closed in finally.
      anlConn = connFty.getConnection("InstallationDB");

      HourlyMeasurandDAO dao = SimpleContainer.getObject(HourlyMeasurandDAO.class);
      dao.setUser(objCtxt.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      return dao.getHourlyMeasurandNetReport(searchVO, anlConn);
    }
    catch(ConnectionFactoryException cfe)
    {
      // A failure to get the connection becomes a ClientException, separate from the general
      // EJBException path below.
      throw new ClientException("Systemet kunde inte komma åt mätvärdessdatabasen.", "Databas", this.getClass().getName()+".calculateAndInsertAnnualConsumption()", "Mätvärdessdatabasen", cfe);
    }
    catch (ApplicationException daoe)
    {
      throw daoe;
    }
    catch (Exception ce)  //Shall never happen
    {
      throw new EJBException(ce);
    }
    finally
    {
      // Close errors are swallowed; if getConnection failed and anlConn is still null, the
      // resulting exception is swallowed by the same catch.
      try { anlConn.close(); } catch(Exception e) {}
    }
  }

  /**
   * Empty session bean life cycle implementation
   */
  public void ejbActivate() throws EJBException, RemoteException
  {
  }
  public void ejbRemove() throws EJBException, RemoteException
  {
  }
  public void ejbPassivate() throws EJBException, RemoteException
  {
  }
  /**
   * Called by the container before any business method; every method depends on the context stored
   * here.
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
  {
    objCtxt = sessionContext;
  }
}
