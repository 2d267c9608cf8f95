package com.norlelor.wms.core.service.internal.bean;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService
{
    //variabler
    @Resource
    SessionContext sessionContext;

    /**
	*Deletes Meter Reading for measurand on date
	*@param MeterReadingVO mrvo
    */
    public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB) throws ApplicationException
    {
        deleteMeterReading(mrvo, deleteMeterReadingInCAB, false);
	}

	/**
	*Deletes Meter Reading for measurand on date
	*@param MeterReadingVO mrvo
    */
    public void deleteMeterReading(MeterReadingVO mrvo, boolean deleteMeterReadingInCAB, boolean ignoreMRCabException) throws ApplicationException
    {
		try
		{
            MeasurandDAO dao = getMeasurandDAO();
            //se om mrvo innehåller information om meterreason mm...hur gör vi då???
            String focusUser = sessionContext.getCallerPrincipal().getName();
            // The DAO works on a clone, so mrvo keeps the requested read date and the check below
            // can tell whether the stored reading is on exactly that date.
            MeterReadingVO mrvoTmp = dao.getCompleteMeterReading((MeterReadingVO) mrvo.clone());
            // getCompleteMeterReading can return a reading for a different date. Nothing is
            // deleted unless the dates match exactly; otherwise the method returns quietly.
            if (mrvoTmp.getReadDt().equals(mrvo.getReadDt())) //Om mätarställning finns i databasen
            {
                // The stored reading, reason and time frame are copied into mrvo before the row is
                // deleted, so the CAB deletion below still has the full values.
                mrvo.setMeterReading(mrvoTmp.getMeterReading());
                mrvo.setIdMeterReason(mrvoTmp.getIdMeterReason());
                mrvo.setMeterTimeFrame(mrvoTmp.getSVKDesc());

                // The local row is removed first. CAB is touched only afterwards, and only when
                // both the caller's flag and the active-invoice-system check allow it.
                dao.deleteMeterReading(mrvo.getMeasurandId(), mrvo.getReadDt(), mrvo.getIdReadingType(), mrvo.getStartReading());

                if (deleteMeterReadingInCAB)
                {
                    if (CABControllerFactory.cabIsActiveInvoiceSystem())
                    {
                        /*Borttagning i CAB*/
                        deleteMeterReadingForOneMeasurandInCAB(mrvo, focusUser, ignoreMRCabException);
                    }
                }
			}
        }
        catch (ApplicationException ae)
        {
            // ApplicationException is rethrown unchanged, so the generic catch below does not wrap
            // it a second time.
            throw ae;
        }
		catch (EJBException ejbe)
		{
			// EJBException from the DAO is converted to the application exception type, so callers
			// only see ApplicationException subclasses.
			ApplicationException appe = ExceptionParser.parse(ejbe);
				throw appe;
		}
		catch (Exception e)
         {
			 // Any other failure is wrapped as a ClientException.
			 throw new ClientException(e);
		 }
    }

    /**
     * The composite is seeded with only installation id and network; getMeterReadingConfiguration
     * fills in the rest.
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public CompositeMeterReadingVO getCompositeMeterReadingVO(String installationId, String network) throws ApplicationException
    {
        CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
        InstallationBeanData installation = new InstallationBeanData();
        installation.setIInstallationId(installationId);
        installation.setINetwork(network);
        readingConfiguration.setInstBean(installation);
        return getMeterReadingConfiguration(readingConfiguration);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getMeterReadingForSearch(String installationId, String network) throws ApplicationException
    {
        return getMeterReadingForSearch(getCompositeMeterReadingVO(installationId, network));
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getMeterReadingForSearch(CompositeMeterReadingVO cmrVO) throws ApplicationException
    {
        MeterReadingVO mrvo = new MeterReadingVO();

        mrvo.setInstallationId(cmrVO.getInstBean().getIInstallationId());
        mrvo.setNetwork(cmrVO.getInstBean().getINetwork());

        // Measurand "1" is read without a null check. Measurand "2" is optional and only set when
        // present.
        InstMeasurandBeanData measurand = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("1");
        InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("2");
        mrvo.setMeasurandId(measurand.getImdMeasurandId());
        if (measurandLL != null)
        {
            mrvo.setMeasurandIdLL(measurandLL.getImdMeasurandId());
        }

        return mrvo;
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getLatestMeterReadingWOEntityCalls(String installationId, String network) throws ApplicationException
    {
        // A null or empty installation id returns an empty VO without touching any database.
        if ((installationId == null) || (installationId.equals("")))
        {
            return new MeterReadingVO();
        }
        else
        {
            Connection instConn = null;
            try
            {
                instConn = ConnectionFactory.getFactory().getConnection("InstallationDB");
                MeterReadingVO mrvo = new MeterReadingVO();
                mrvo.setInstallationId(installationId);
                mrvo.setNetwork(network);
                InstMeterBeanData imFilter = new InstMeterBeanData();
                imFilter.setImInstallationId(installationId);
                imFilter.setImNetwork(network);
                // This start date is passed as the filter for the active-meter lookup. Only the
                // first meter returned is used.
                imFilter.setImStartDate("2099-01-01");

                Collection imList = getSearchInstallationDAO().getActiveInstMeterDataByStartDate(imFilter, instConn);
                if ((imList == null) || (imList.size() == 0))
                {
                    return new MeterReadingVO();
                }
                InstMeterBeanData instMeter = (InstMeterBeanData) imList.iterator().next();
                MeterBeanData meterData = new MeterBeanData();
                meterData.setMMeterNo(instMeter.getImMeterNo());
                getMeterDAO().loadMeter(meterData);
                mrvo.setMeterNo(meterData.getMMeterNo());

                Collection fcList = getFunctionCounterDAO().findByFunctionId(meterData.getMFunctionId(), instConn);
                Iterator fcIter = fcList.iterator();

                while(fcIter.hasNext())
                {
                    FunctionCounterBeanData fcData = (FunctionCounterBeanData) fcIter.next();
                    // Only counters "1" (main measurand) and "2" (LL measurand) are used. Other
                    // counters are ignored, and if a counter appears twice, the later one wins.
                    if (fcData.getFcCounterNo().equals("1"))
                    {
                        InstMeasurandBeanData imdData = findInstMeasurandByCounter(installationId, network, instMeter.getImStartDate(), instMeter.getImMeterNo(), meterData.getMFunctionId(), fcData.getFcCounterNo());
                        mrvo.setMeasurandId(imdData.getImdMeasurandId());
                    }
                    else if (fcData.getFcCounterNo().equals("2"))
                    {
                        InstMeasurandBeanData imdData = findInstMeasurandByCounter(installationId, network, instMeter.getImStartDate(), instMeter.getImMeterNo(), meterData.getMFunctionId(), fcData.getFcCounterNo());
                        mrvo.setMeasurandIdLL(imdData.getImdMeasurandId());
                    }
                }
                MeasurandDAO mDao = getMeasurandDAO();

                // The DAO fills the latest readings into mrvo in place.
                mDao.getLatestMeterReading(mrvo);

                return mrvo;
            }
            catch (ApplicationException e)
            {
                throw e;
            }
            catch (Exception e)
            {
				throw new ClientException("Resursfel när senaste mätarställning skulle hämtas på anläggning: " + installationId, "", "", "", e);
			}
			finally
			{
                try
                {
                    instConn.close();
                }
                catch (Exception e){}
            }
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getLatestMeterReading(String installationId, String network) throws ApplicationException
    {

        MeasurandDAO dao = null;
        try {
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setInstallationId(installationId);
            mrvo.setNetwork(network);

            CompositeMeterReadingVO readingConfiguration = new CompositeMeterReadingVO();
            InstallationBeanData installation = new InstallationBeanData();
            installation.setIInstallationId(installationId);
            installation.setINetwork(network);
            readingConfiguration.setInstBean(installation);
            CompositeMeterReadingVO cmrVO = getMeterReadingConfiguration(readingConfiguration);

            // Same convention: key "1" is the main counter, key "2" the optional LL counter.
            InstMeasurandBeanData measurand = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("1");
            InstMeasurandBeanData measurandLL = (InstMeasurandBeanData) cmrVO.getInstMeasurands().get("2");

            mrvo.setMeasurandId(measurand.getImdMeasurandId());

            mrvo.setCounterNo(measurand.getImdCounterNo());
            if (measurandLL != null)
            {
                mrvo.setMeasurandIdLL(measurandLL.getImdMeasurandId());
                mrvo.setCounterNoLL(measurandLL.getImdCounterNo());
            }
            // The meter number is set only when the configuration has an installed meter.
            if (cmrVO.getInstMeterBean() != null)
            {
                mrvo.setMeterNo(cmrVO.getInstMeterBean().getImMeterNo());
            }

            dao = getMeasurandDAO();
            dao.getLatestMeterReading(mrvo);
            return mrvo;
        }
        catch (ApplicationException ce)
        {
            throw ce;

        }
        catch (Exception e) {
             throw new ClientException("Oväntat fel när senaste mätarställning skulle hämtas på anläggning: " + network + " " + installationId, "", "", "", e);
         }

    }


    public Collection getAllMeterReadingsByInstallation(String installationId) throws ApplicationException
    {
        Connection connANL = null;
        try {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            connANL = connFact.getConnection("InstallationDB");
   		 //get the DAO
            MeasurandDAO dao = getMeasurandDAO();
            //get the collections
            Collection c = dao.getAllMeterReadingsByInstallation(installationId);
            //get the iterator
            Iterator it = c.iterator();
            boolean first = true;
            boolean setOldMeterToPreviousMeterReading = false;
            MeterReadingVO previousMeterReading = null;
            Set<String> invalidMeasurands = new HashSet<String>();

            while (it.hasNext())
            {
                MeterReadingVO temp = (MeterReadingVO) it.next();
				// The raw reading is saved here because getCompleteMeterReading replaces temp. It
				// is written back further down so the reading returned is the one from the
				// installation query.
				String meterReading = temp.getMeterReading();

                // invalidMeasurands contains measurand id's that we couldn't find meters for, don't try go find meter again
                // there might be improvements to be made here, but this works for now.
                if(invalidMeasurands.contains(temp.getMeasurandId()))
                {
                    // Once a measurand has had no meter found, its later readings are skipped.
                    // They stay in the returned collection without consumption or meter info, and
                    // previousMeterReading is not advanced for them.
                    continue;
                }

                try
                {
                    // A missing annual consumption is not an error; it becomes an empty string.
                    AnnualConsumptionVO annualConsumption = dao.getAnnualConsumptionByDate(temp.getMeasurandId(), temp.getReadDt());
                    temp.setAnnualConsumption(annualConsumption.getConsumption());
                }
                catch (DataNotFoundException e)
                {
                    temp.setAnnualConsumption("");
                }

                temp = dao.getCompleteMeterReading(temp);

                String measurandId = temp.getMeasurandId();
                dao.getMeterInfoByMeasurandId(measurandId, temp, connANL);

                // A null meter number marks the measurand so its remaining readings skip the
                // lookups.
                if(temp.getMeterNo() == null)
                {
                    invalidMeasurands.add(temp.getMeasurandId());
                }

                temp.setMeterReading(meterReading);

                // A reading sharing date and measurand with the one before it takes the meter of the reading after it
                if (setOldMeterToPreviousMeterReading)
                {
                    // This gives a meter number to the second of two consecutive readings that
                    // share date and measurand, using the reading that follows them. Example: with
                    // A(d1,m1), B(d1,m1), C, reading B gets C's meter number.
                    previousMeterReading.setMeterNo(temp.getMeterNo());
                    setOldMeterToPreviousMeterReading = false;
                }

                if (!first)
                {
                    // Only adjacent readings are compared, so the rule depends on the DAO
                    // returning readings grouped by date and measurand.
                    if (previousMeterReading.getReadDt().equals(temp.getReadDt()) &&
                       previousMeterReading.getMeasurandId().equals(temp.getMeasurandId()))
                    {
                        setOldMeterToPreviousMeterReading = true;
                    }
                }
                else
                {
                    first = false;
                }

                previousMeterReading = temp;
            }

            com.lannezo.wms.integration.services.MeterReadingService service = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
            // Consumption is calculated over the same collection c, which is then returned,
            // including the readings that were skipped above.
            service.calculateReadingConsumption(c);

          		return c;
       }
       catch (ConnectionFactoryException cfe)
       {
           // Connection failures get the same message as other errors, but are wrapped with the
           // factory exception as cause.
           throw new ClientException("All meter reading by installation id", "Error during read meter readings from DB", this.getClass().getName() + ".getAllMeterReadingsByInstallation()", "MEA or ANL DB", cfe);
       }
	    catch (ApplicationException ae)
	    {
	        throw ae;
	    }
	    catch (EJBException ejbe)
	    {
	        ApplicationException appe = ExceptionParser.parse(ejbe);
	        throw appe;
	    }
       catch (Exception e)
       {
           throw new ClientException("All meter reading by installation id", "Error during read meter readings from DB", this.getClass().getName() + ".getAllMeterReadingsByInstallation()", "MEA or ANL DB", e);
       }
		finally
		{
            try
            {
                if (connANL != null)
                {
                    connANL.close();
                }
            }
            catch (Exception ignore){}
        }
    }


    public Collection getMeterReadingsByInstallation(String installationId, String network, String readDt) throws ApplicationException
    {
		 MeterReadingVO mrvo = null;
	 	try
		{
          MeasurandDAO dao = getMeasurandDAO();

			mrvo = new MeterReadingVO();
          mrvo.setInstallationId(installationId);
          mrvo.setNetwork(network);
          // readDt must be in the format DateUtil.parseSimpleDate accepts. A parse failure ends up
          // as a ClientException.
          mrvo.setReadDateTime(DateUtil.parseSimpleDate(readDt));
          return dao.getMeterReadingsByInstallation(mrvo);
       }
       catch (ApplicationException ae)
       {
          throw ae;
       }
       catch (EJBException ejbe)
       {
          ApplicationException appe = ExceptionParser.parse(ejbe);
          throw appe;
       }
       catch (Exception e)
       {
			throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation()", "KSS", e);
       }
    }

    public boolean checkMeterReadingByInstallationAndDate(String installationId, String network, String readDt) throws ApplicationException
    {
        boolean exist = false;
        try
		{
            MeasurandDAO dao = getMeasurandDAO();

            // The date string is passed to the DAO unparsed.
            exist = dao.checkMeterReadingByInstallationAndDate(installationId, network, readDt);
            return exist;
        }
        catch (ApplicationException ae)
        {
            throw ae;
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".checkMeterReadingByInstallationAndDate()", "KSS", e);
        }
    }
    public MeterReadingVO getMeterReadingsByInstallationAndDate(MeterReadingVO meterReadingVO) throws ApplicationException
    {
        try
		{
            MeasurandDAO dao = getMeasurandDAO();

            return dao.getMeterReadingsByInstallationAndDate(meterReadingVO);
        }
        catch (ApplicationException ae)
        {
            throw ae;
        }
        catch (EJBException ejbe)
        {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation()", "KSS", e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection getMeterReadingsByInstallation(String installationId, String meterNo, Date startDate, Date endDate) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            MeasurandDAO dao = getMeasurandDAO();
            SearchInstallationDAO searchDao = SimpleContainer.getObject(SearchInstallationDAO.class);
            // The caller's name and the application label are set on the search DAO before any
            // search.
            searchDao.setUser(sessionContext.getCallerPrincipal().getName());
            searchDao.setApplication("Focus");

            // With a meter number, the requested period is narrowed to the meter's installed
            // period. Example: if the request starts 2020-01-01 and the meter starts 2021-03-01,
            // 2021-03-01 is used; a null start takes the meter's start.
            if (!StringUtil.isBlank(meterNo)){
                ConnectionFactory cfty = ConnectionFactory.getFactory();
                conn = cfty.getConnection("InstallationDB");

                InstMeterBeanData imbd = new InstMeterBeanData();
                imbd.setImInstallationId(installationId);
                imbd.setImMeterNo(meterNo);

                Collection col = searchDao.searchInstMetersNew(imbd, 1, conn);
                // If the meter is not found on the installation, an empty result is returned
                // without querying readings.
                if (col.size() <= 0)
                {
                    return new Vector();
                }
                else
                {
                    imbd = (InstMeterBeanData) col.iterator().next();
                    Date meterStartDate = KSSUtil.formatStringToDate(imbd.getImStartDate());
                    if (startDate == null)
                    {
                        startDate = meterStartDate;
                    }
                    else if (meterStartDate.compareTo(startDate) > 0)
                    {
                        startDate = meterStartDate;
                    }
                    // A blank meter end date leaves endDate as given, which may be null
                    // (open-ended).
                    if (!StringUtil.isBlank(imbd.getImEndDate())){
                        Date meterEndDate = KSSUtil.formatStringToDate(imbd.getImEndDate());
                        if (endDate == null)
                        {
                            endDate = meterEndDate;
                        }
                        else if (meterEndDate.compareTo(endDate) < 0)
                        {
                            endDate = meterEndDate;
                        }
                    }
                }
            }

            // The last argument is true when no meter filter was given.
            Collection meterReadings = dao.getMeterReadingsByInstallation(installationId, startDate, endDate, StringUtil.isBlank(meterNo));
            com.lannezo.wms.integration.services.MeterReadingService service = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
            // Consumption is calculated over the readings before they are returned.
            return service.calculateReadingConsumption(meterReadings);
        }
        catch (ConnectionFactoryException e)
        {
            BaseLogHandler.error(getClass(), e);
        }
        catch (ApplicationException ae)
        {
            // Errors are logged here and then rethrown.
            BaseLogHandler.error(getClass(), ae);
            throw ae;
        }
        catch (EJBException ejbe)
        {
            BaseLogHandler.error(getClass(), ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            BaseLogHandler.error(getClass(), e);
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation() 2", "KSS", e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore){}
        }
        return new Vector();
    }

    /**
     * Get MeterReadingVO objects with correction meter reason for a certain installation.
     * @param installationId installation to search on
     * @param meterNo meterNo to search on (can be null)
     * @param startDate start date, narrowed to the meter's start date if meterNo is given
     * @param endDate end date, narrowed to the meter's end date if meterNo is given
     * @return Collection of MeterReadingVO objects
     * @throws ApplicationException in case of errors
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection<MeterReadingVO> getMeterReadingsByInstallationWithCorrectionMeterReason(String installationId, String meterNo, Date startDate, Date endDate) throws ApplicationException
    {
        Connection conn = null;
        try
        {
            MeasurandDAO dao = getMeasurandDAO();
            SearchInstallationDAO searchDao = getSearchInstallationDAO();

            if (!StringUtil.isBlank(meterNo))
            {
                ConnectionFactory cfty = ConnectionFactory.getFactory();
                conn = cfty.getConnection("InstallationDB");

                InstMeterBeanData imbd = new InstMeterBeanData();
                imbd.setImInstallationId(installationId);
                imbd.setImMeterNo(meterNo);

                // This follows the same narrowing as the method above, but parses dates with
                // DateUtil instead of KSSUtil.
                Collection col = searchDao.searchInstMetersNew(imbd, 1, conn);
                if (col.size() <= 0)
                {
                    return new ArrayList<MeterReadingVO>();
                }
                else
                {
                    imbd = (InstMeterBeanData) col.iterator().next();
                    Date meterStartDate = DateUtil.parseSimpleDate(imbd.getImStartDate());
                    if (startDate == null)
                    {
                        startDate = meterStartDate;
                    }
                    else if (meterStartDate.compareTo(startDate) > 0)
                    {
                        startDate = meterStartDate;
                    }
                    if (!StringUtil.isBlank(imbd.getImEndDate()))
                    {
                        Date meterEndDate = DateUtil.parseSimpleDate(imbd.getImEndDate());
                        if (endDate == null)
                        {
                            endDate = meterEndDate;
                        }
                        else if (meterEndDate.compareTo(endDate) < 0)
                        {
                            endDate = meterEndDate;
                        }
                    }
                }
            }

            // The last argument is true when no meter filter was given, matching
            // getMeterReadingsByInstallation.
            Collection<MeterReadingVO> meterReadings = dao.getMeterReadingsByInstallationWithCorrectionMeterReason(installationId, startDate, endDate, StringUtil.isBlank(meterNo));
            com.lannezo.wms.integration.services.MeterReadingService service = SimpleContainer.getObject(com.lannezo.wms.integration.services.MeterReadingService.class);
            return service.calculateReadingConsumption(meterReadings);
        }
        catch (ConnectionFactoryException e)
        {
            BaseLogHandler.error(getClass(), e);
        }
        catch (ApplicationException ae)
        {
            BaseLogHandler.error(getClass(), ae);
            throw ae;
        }
        catch (EJBException ejbe)
        {
            BaseLogHandler.error(getClass(), ejbe);
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception e)
        {
            BaseLogHandler.error(getClass(), e);
            throw new ClientException("Ett oväntat fel uppstod när avläsnings data skulle laddas.", "Oväntat fel", this.getClass().getName() + ".getMeterReadingsByInstallation() 2", "KSS", e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore){}
        }
        return new ArrayList<MeterReadingVO>();
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List getRemovedMeterReadingsForInstallation(String installationId) throws ApplicationException
    {
        // This method has no exception wrapping; DAO exceptions reach the caller as thrown.
        MeasurandDAO dao = getMeasurandDAO();
        return dao.getRemovedMeterReadingsForInstallation(installationId);
    }
}
