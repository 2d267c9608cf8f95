/*
 * Runs a simulated meter change for one installation change case and feeds the result back in as
 * if a field report had arrived. The case is loaded and skipped when its installation's AMM status
 * is above 2. Otherwise timestamp 443 is stored as a planned work order, the work order created
 * from that timestamp is found and given timestamp 469, and a WorkOrderReport is built and passed
 * to the performer integration service. The new meter comes from a database join keyed by
 * installation id. Current registers come from the case's ORIGINAL meter counters, with end
 * readings from the measurand service, and one new register mirrors each current register.
 * Outcomes are written through the batch test service under the parameter's batch id.
 */
package com.lannezo.wms.tests.threads;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.threadhandling.AbstractThreadedProcess;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegisterList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.types.ReadingType;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceHomeLocal;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceLocal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import org.exolab.castor.types.Date;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class AmmMeterChangeProcess extends AbstractThreadedProcess
{
    /**
     * The case is loaded before the try, so a failed lookup, a failed cast or a non-numeric AMM
     * status escapes process instead of producing a status row.
     */
    public Object process(Object param) throws ApplicationException
    {
        AmmMeterChangeProcessData ammMeterChangeProcessData = (AmmMeterChangeProcessData) param;
        
        BaseCaseData workorder = null;
        WorkOrderReport workOrderReport = null;
        CaseHandlingServiceLocal caseService = getCaseService();
        
        // Hämta ärendet
        BaseSearchCaseData searchCaseData = ammMeterChangeProcessData.getSearchCaseData();
        // The filter fetches everything except customer info and case documents, and it is reused
        // below to load the work order case.
        FocusGetCaseFilter cleanfilter = new FocusGetCaseFilter();
        cleanfilter.setGetAll();
        cleanfilter.setGetCustomerInfo(false);
        cleanfilter.setGetCaseDocuments(false);
        InstallationChangeCase subCase = (InstallationChangeCase) caseService.getCaseData(searchCaseData.getCaseId(), cleanfilter);
        
        // A null status becomes -1 and passes the gate. For example, "3" gives 3 > 2, writes "AMM
        // status > 2: 3" and returns, while "2" proceeds.
        int amm_status = subCase.getInstallationInfo().getIAmmStatus() != null ? Integer.parseInt(subCase.getInstallationInfo().getIAmmStatus()) : -1;
        if(amm_status > 2)
        {
            getAmmBatchTestService().updateAmmMeterStatus(
                    ammMeterChangeProcessData.getBatchId(), 
                    subCase.getCaseId(), 
                    null, 
                    subCase.getInstallationId(),
                    "AMM status > 2: " + amm_status,
                    null);
            return "AMM status > 2";
        }

        // Both values are set on the in-memory case before it is passed to
        // setTimestampInNewTransaction. The case date set here is what every report timestamp
        // below is parsed from.
        subCase.setPerformerUnitId(ammMeterChangeProcessData.getPerformerUnitId());
        subCase.setCaseDate(ammMeterChangeProcessData.getRolloutDate());
        
        try
        {
            // Sätt tidsstämpel 443 med planerad arbetsorder
            BaseTimestampData tsData = (BaseTimestampData) subCase.getTimestampList().getLatestTimestampOfType("443");
            // The planned flag is set on the timestamp object before it is stored, and this
            // timestamp's id is then used to find the work order relation.
            tsData.setWorkorderPlanned(true);
            caseService.setTimestampInNewTransaction(subCase,tsData);
            
            // Läs upp arbetsordern
            Iterator itCaseRelations = subCase.getRelations().iterator();
            // Scans the case relations for the first one whose created-on timestamp equals the 443
            // timestamp id. The other side of that relation, caseId2, is loaded as the work order;
            // later matches are ignored because of the break.
            while(itCaseRelations.hasNext())
            {
                CaseTimestampRelationData ctrd = (CaseTimestampRelationData)itCaseRelations.next();
                if(ctrd.getCreatedOnCaseTimestamp().equals(tsData.getCaseTimestampId()))
                {
                    workorder = (BaseCaseData)caseService.getCaseData(ctrd.getCaseId2(), cleanfilter);
                    break;
                }
            }
            
            // When no relation matched, a status row with the message is written and the method
            // returns that message instead of OK.
            if(workorder == null)
            {
                // Meddela att testet har misslyckats
                getAmmBatchTestService().updateAmmMeterStatus(
                        ammMeterChangeProcessData.getBatchId(), 
                        subCase.getCaseId(), 
                        null, 
                        subCase.getInstallationId(),
                        "Arbetsordern hittades ej",
                        null);
                return "Arbetsordern hittades ej";
            }
            
            // Sätt tidsstämpel 469 på arbetsordern
            tsData = (BaseTimestampData) workorder.getTimestampList().getLatestTimestampOfType("469");
            caseService.setTimestampInNewTransaction(workorder,tsData);
            
            // Skapa arbetsorderrapport
            workOrderReport = new WorkOrderReport();
            workOrderReport.setData(new Data());
            workOrderReport.setHeader(new Header());
            workOrderReport.getData().setTaskTypeId(workorder.getCaseTypeId());
            workOrderReport.getData().setTaskId(workorder.getCaseId());
            workOrderReport.getData().setDeliverySite(new DeliverySite());
            // The delivery site id is the work order's installation id; it later also appears in
            // each new register's measurand name.
            workOrderReport.getData().getDeliverySite().setDeliverySiteId(workorder.getInstallationId());
            
            workOrderReport.getHeader().setMessageType("WorkOrderReport");
            workOrderReport.getHeader().setMessageVersion("2.0");

            // Ny mätare
            MeterBeanData newMeterTmp = getAmmMeter(subCase.getInstallationId());
            if(newMeterTmp == null)
                return "Mätare saknas i WMS";
            
            NewMeter newMeter = new NewMeter();
            newMeter.setMeterId(newMeterTmp.getMMeterNo());
            // Capacity and decimal count are stored as strings and parsed here. A null or
            // non-numeric value throws NumberFormatException, which the catch records as an
            // unknown error.
            newMeter.setCapacity(Integer.parseInt(newMeterTmp.getMCapacity()));
            newMeter.setCapacityDecimal(Integer.parseInt(newMeterTmp.getMCapacityDecimal()));
            
            workOrderReport.getData().setNewMeter(newMeter);
            
            // Current registers
            CurrentRegisterList currentRegisterList = new CurrentRegisterList();
            
            // Only the first ORIGINAL meter is used; an empty list throws
            // IndexOutOfBoundsException into the catch.
            CaseMeterInfoData caseMeter = (CaseMeterInfoData)subCase.getCaseMeterList("ORIGINAL").get(0);
            // Each counter of that meter number becomes one CurrentRegister, in the order the case
            // returns them.
            Iterator it = subCase.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno()).iterator();
            int i = 0;
            while (it.hasNext()) 
            {
                CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
                CurrentRegister currRegister = new CurrentRegister();
                // The same latest reading is fetched for every counter, and i counts only the
                // iterations where it exists. Example with three counters: i=1 uses the HL
                // measurand and reading, i=2 uses the LL ones, and i=3 gets an END MeterReading
                // with no reading value set. Without a latest reading, no MeterReading is attached
                // at all.
                MeterReadingVO lastReading = subCase.getLatestMeterReading();
                
                // Beräkna slutställning från senaste avläsningen
                if(lastReading != null)
                {
                    i++;
                    MeterReadingVO mrvo = new MeterReadingVO();
                    // The estimation request always uses the current date and the same reason and
                    // save flag; only the measurand id differs between the two branches.
                    mrvo.setReadDt(KSSUtil.getCurrentDateAsString());
                    mrvo.setIdMeterReason("1");
                    mrvo.setSaveFlag("N");
    
                    MeterReading mr = new MeterReading();
                    mr.setReadingCategory(ReadingCategoryType.END);
                    mr.setReadingType(ReadingType.VALUE_5);
    
                    if(i == 1)
                    {
                        mrvo.setMeasurandId(lastReading.getMeasurandId());
                        MeterReadingEstimationVO calcMeterReading = getMeasurandService().calculateMeterReading(mrvo);
                        // The estimated value comes back as a string and is parsed to double; a
                        // null or malformed value throws into the catch.
                        mr.setReading(Double.parseDouble(calcMeterReading.getMeterReadingHL()));
                    }
                    else if(i == 2)
                    {
                        mrvo.setMeasurandId(lastReading.getMeasurandIdLL());
                        MeterReadingEstimationVO calcMeterReading = getMeasurandService().calculateMeterReading(mrvo);
                        mr.setReading(Double.parseDouble(calcMeterReading.getMeterReadingLL()));
                    }
                    
                    currRegister.setMeterReading(mr);
                }
                
                // The svk code and measurand unit are copied from the counter whether or not a
                // reading was attached.
                currRegister.setSvkCode(ccData.getCounterCode());
                currRegister.setMeasurandUnit(ccData.getMeasurandUnit());
                currentRegisterList.addCurrentRegister(currRegister);
            }
            
            workOrderReport.getData().setCurrentRegisterList(currentRegisterList);
    
            // NewRegisters
            NewRegisterList newRegisterList = new NewRegisterList();
            // New registers are built from the finished current register list, so they match it
            // one to one in count and order.
            Enumeration enumCR = currentRegisterList.enumerateCurrentRegister();
            while(enumCR.hasMoreElements())
            {
                CurrentRegister currentRegister = (CurrentRegister)enumCR.nextElement();
                NewRegister newRegister = new NewRegister();
                newRegister.setSvkCode(currentRegister.getSvkCode());
                // Every new register gets constant 1 and consumption 12000. Its measurand name is
                // "Test: " followed by the delivery site id, for example "Test: " plus the
                // installation id set above.
                newRegister.setConstant(1);
                newRegister.setConsumption(12000);
                newRegister.setMeasurandName("Test: " + workOrderReport.getData().getDeliverySite().getDeliverySiteId());
                newRegister.setMeasurandUnit(currentRegister.getMeasurandUnit());
                newRegister.setMeasureUnit("Ställning");
    
                MeterReading startMr = new MeterReading();
                newRegister.setMeterReading(startMr);
                // Each new register starts from a zero reading with type VALUE_1 and category
                // START, while current registers carry END readings.
                startMr.setReading(0d);
                new Date(new java.util.Date());
                startMr.setReadingType(ReadingType.VALUE_1);
                startMr.setReadingCategory(ReadingCategoryType.START);
    
                newRegisterList.addNewRegister(newRegister);
            }
            
            workOrderReport.getData().setNewRegisterList(newRegisterList);
            
            // TimestampList
            workOrderReport.getData().setTimestampList(new TimestampList());
    
            // 208
            TimestampData tsd208 = workorder.getLatestTimestamp("208");
            if(tsd208!=null)
            {
                TimestampInfo ts208 = new TimestampInfo();
                ts208.setTimestampTypeId(208);
                // Every timestamp uses the case date, which was set from the rollout date above,
                // along with fixed comment "1000" and user "AMM". A rollout date that
                // formatStringToDate cannot parse fails here and lands in the catch.
                ts208.setTimestampDate(KSSUtil.formatStringToDate(subCase.getCaseDate()));
                ts208.setTimestampFixedComment("1000");
                ts208.setTimestampUser("AMM");
                workOrderReport.getData().getTimestampList().addTimestampInfo(ts208);
            }
            
            // 499
            TimestampInfo ts499 = new TimestampInfo();
            ts499.setTimestampTypeId(499);
            ts499.setTimestampDate(KSSUtil.formatStringToDate(subCase.getCaseDate()));
            ts499.setTimestampFixedComment("1000");
            ts499.setTimestampUser("AMM");
            workOrderReport.getData().getTimestampList().addTimestampInfo(ts499);
            
            // 500
            TimestampInfo ts500 = new TimestampInfo();
            ts500.setTimestampTypeId(500);
            ts500.setTimestampDate(KSSUtil.formatStringToDate(subCase.getCaseDate()));
            ts500.setTimestampFixedComment("1000");
            ts500.setTimestampUser("AMM");
            workOrderReport.getData().getTimestampList().addTimestampInfo(ts500);
            
            // 501
            TimestampInfo ts501 = new TimestampInfo();
            ts501.setTimestampTypeId(501);
            ts501.setTimestampDate(KSSUtil.formatStringToDate(subCase.getCaseDate()));
            ts501.setTimestampFixedComment("1000");
            ts501.setTimestampUser("AMM");
            workOrderReport.getData().getTimestampList().addTimestampInfo(ts501);
    
            // 502
            TimestampInfo ts502 = new TimestampInfo();
            ts502.setTimestampTypeId(502);
            ts502.setTimestampDate(KSSUtil.formatStringToDate(subCase.getCaseDate()));
            ts502.setTimestampFixedComment("1000");
            ts502.setTimestampUser("AMM");
            workOrderReport.getData().getTimestampList().addTimestampInfo(ts502);
            
            // 202
            TimestampInfo ts202 = new TimestampInfo();
            ts202.setTimestampTypeId(202);
            ts202.setTimestampDate(KSSUtil.formatStringToDate(subCase.getCaseDate()));
            ts202.setTimestampFixedComment("1000");
            ts202.setTimestampUser("AMM");
            workOrderReport.getData().getTimestampList().addTimestampInfo(ts202);
            
            // 25
            TimestampInfo ts25 = new TimestampInfo();
            ts25.setTimestampTypeId(25);
            ts25.setTimestampDate(KSSUtil.formatStringToDate(subCase.getCaseDate()));
            ts25.setTimestampFixedComment("1000");
            ts25.setTimestampUser("AMM");
            workOrderReport.getData().getTimestampList().addTimestampInfo(ts25);
            
            // The task id is the work order's case id; it is passed both inside the report and as
            // a string key.
            getPerformerIntegrationService().receiveWorkorderReport(workOrderReport, String.valueOf(workOrderReport.getData().getTaskId()));
           
            // Uppdatera status i temp tabell
            getAmmBatchTestService().updateAmmMeterStatus(
                    ammMeterChangeProcessData.getBatchId(), 
                    subCase.getCaseId(), 
                    String.valueOf(workOrderReport.getData().getTaskId()),
                    subCase.getInstallationId(),
                    "OK",
                    null);
        }
        catch(Exception e)
        {
            // Uppdatera status i temp tabell
            getAmmBatchTestService().updateAmmMeterStatus(
                    ammMeterChangeProcessData.getBatchId(), 
                    subCase.getCaseId(), 
                    workOrderReport != null ? String.valueOf(workOrderReport.getData().getTaskId()) : null, 
                    subCase.getInstallationId(),
                    "Okänt fel", 
                    e.getMessage());

            // The log runs after the status update, so if the batch service throws in the catch,
            // the log is skipped and that exception escapes process.
            BaseLogHandler.log(this.getClass().getName(), "startMeterChangeTest", "Error creating WO for installation: " + subCase.getInstallationId() + ", caseId: " + subCase.getCaseId(), e);
        }
        
        // OK is returned both after success and after a caught failure; only the early returns
        // give a specific message.
        return "OK";
    }
    
    /**
     * Looks up the local home and creates a new bean on each call, wrapping lookup and create
     * failures in unchecked EJBExceptions.
     */
    private CaseHandlingServiceLocal getCaseService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
        }
        catch(HomeFactoryException hfe)
        {
            throw new EJBException(hfe);
        }
        catch(CreateException ejbe)
        {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Same pattern as getCaseService; it is called on every status update, including the one in
     * the catch.
     */
    private AmmBatchTestServiceLocal getAmmBatchTestService()
    {
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            return ((AmmBatchTestServiceHomeLocal) hFact.lookUpLocalHome(AmmBatchTestServiceHomeLocal.class, "java:comp/env/ejb/AmmBatchTestServiceBeanLocal")).create();
        }
        catch(HomeFactoryException hfe)
        {
            throw new EJBException(hfe);
        }
        catch(CreateException ejbe)
        {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Any lookup or create failure becomes a ClientException with the cause attached. It is only
     * called inside the try, so it ends up as an unknown error status.
     */
    private PerformerIntegrationServiceLocal getPerformerIntegrationService() throws ApplicationException
    {
        try
        {
            // Don't cache home reference
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal) hFact.lookUpLocalHome(PerformerIntegrationServiceHomeLocal.class,"java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");
            return home.create();
        }
        catch(Exception e)
        {
            throw new ClientException("Fel när PerformerIntegrationServiceLocal skulle hämtas", "", "", "", e);
        }
    }

    /**
     * Called once per counter that gets an estimated reading, each time creating a new bean;
     * failures become a ClientException caught in process.
     */
    private MeasurandServiceLocal getMeasurandService() throws ApplicationException
    {
        try
        {
            // Don't cache home reference
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class,"java:comp/env/ejb/MeasurandServiceBeanLocal");
            return home.create();
        }
        catch(Exception e)
        {
            throw new ClientException("Fel när MeasurandServiceLocal skulle hämtas", "", "", "", e);
        }
    }

    /**
     * Joins the temp meter table to the meter table on meter number for the given installation.
     * Returns null when there is no row; with several rows each one overwrites the previous, so
     * the last row read is returned.
     */
    private MeterBeanData getAmmMeter(String installationId) throws ApplicationException 
    {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        Connection connAnl = null;
        MeterBeanData meter = null;
        
        try
        {
            // Connections come from the factory's "InstallationDB" source, and all three resources
            // are released in the finally block.
            connAnl = ConnectionFactory.getFactory().getConnection("InstallationDB");
            pstmt = connAnl.prepareStatement("select tmp.METERNO, m.CAPACITY, m.CAPACITY_DECIMAL from anladm.TEMP_AMM_METERS tmp, anladm.METER m where tmp.METERNO = m.METERNO   and tmp.INSTALLATION_ID = ?");
            pstmt.setString(1, installationId);
            rs = pstmt.executeQuery();
            
            while(rs.next())
            {
                meter = new MeterBeanData();
                meter.setMMeterNo(rs.getString(1));
                meter.setMCapacity(rs.getString(2));
                meter.setMCapacityDecimal(rs.getString(3));
            }
        }
        catch(SQLException sqlEx)
        {
            // SQL failures become a DAOException carrying the method and database context; any
            // other exception becomes an ApplicationException built from its toString.
            throw new DAOException(
            "Ett databasfel uppstod när ny mätare skulle hämtas från databasen.",
            sqlEx.getMessage(),
            this.getClass().getName() + ".getAmmMeter()",
            "Anläggningsdatabasen",
            sqlEx);
        }
        catch(Exception e)
        {
            throw new ApplicationException(e.toString());
        }
        finally
        {
            // Each close has its own try so that a null resource from an earlier failure, or a
            // failing close, neither stops the other closes nor replaces the exception already
            // thrown.
            try{rs.close();}catch(Exception ignore){}
            try{pstmt.close();}catch(Exception ignore){}
            try{connAnl.close();}catch(Exception ignore){}
        }

        return meter;
    }
}
