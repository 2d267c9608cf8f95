/*
 * Reads a list of installations and their new fuse values from a work table, then records each
 * change through remote case-handling and installation services. main picks the target environment
 * from the first argument, loads the installation-to-fuse map in database mode, looks up four
 * remote service beans and hands the map to createInstallationChangeErrands. That method creates
 * one main case, then for each installation saves a linked sub case, stamps the work table row,
 * updates the installation fuse and fuse class, and sets sub case timestamps. It finishes by
 * setting timestamps on the main case. The environment flags are static state that the service
 * getters and getConnection read to choose endpoints and databases.
 */
package com.lannezo.wms.tests;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeService;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHome;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instfuseclass.InstFuseClassBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassService;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Command-line tool that updates the fuse on installations and records the
 * changes as a main case with one sub case per installation.
 */
public class ChangeFuseOnInstallations {

    /**
     * A recognized first argument sets exactly one of these flags and clears the others; an
     * unrecognized one leaves all five false, and the getters then fall through to their final
     * else branch.
     */
    protected static boolean prod = false;
    protected static boolean local = false;
    protected static boolean cte = false;     
    protected static boolean relc = false;     
    protected static boolean edu = false;     
    /**
     * These four beans are assigned in main before createInstallationChangeErrands runs, which
     * calls them directly; they stay null if main never reaches the lookup block.
     */
    static CaseHandlingService caseService;
    static InstallationService instService;
    static FuseClassService fuseClassService;
    static MeterReadingServices meterReadingService;

    /**
     * The first argument selects the environment and the second must be "database" for any work to
     * be loaded; every other combination ends after the argument checks without touching data.
     */
    public static void main(String[] args) {
                
        // Maps installation id to new fuse value, both as strings; it stays empty unless the
        // database branch fills it.
        Map installationMap = new HashMap();
        String separator = ",";
        // con stays null here; getInstallationsToUpdate and createInstallationChangeErrands each
        // open their own connection to ARENDE and ignore the value passed in.
        Connection con = null;
        
        // Usage is printed for no arguments or a help request, but main does not return here; with
        // fewer than two arguments the map stays empty and the run ends quietly.
        if (args.length == 0 || (args.length > 0 && (args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase("-?")))) {
            System.out.println("No arguements were provided. Please chose environment and input the errands you want to recalculate, ");
            System.out.println("separeted by commas. Or you can chose to fetch them from the database by giving");
            System.out.println("the arguement database.");
            System.out.println("    Ex. java ChangeFuseOnInstallations prod 8533133,5145836,7617843 ");
            System.out.println("        java ChangeFuseOnInstallations prod database ");
            System.out.println("For further questions contact support@helpdesk.example ");                        
        }
        
        // Each block is checked independently, and each resets all five flags, so only the
        // matching name's flag ends up true.
        if (args.length >= 1) {
            if(args[0].equalsIgnoreCase("prod")){
                prod = true;
                local = false;
                cte = false;
                relc = false;
                edu = false;
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Environment set to prod");                
            }
            if(args[0].equalsIgnoreCase("local")){
                prod = false;
                local = true;
                cte = false;
                relc = false;
                edu = false;
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Environment set to local");                
            }
            if(args[0].equalsIgnoreCase("cte")){
                prod = false;
                local = false;
                cte = true;
                relc = false;
                edu = false;
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Environment set to cte");                
            }
            if(args[0].equalsIgnoreCase("relc")){
                prod = false;
                local = false;
                cte = false;
                relc = true;
                edu = false;
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Environment set to relb");                
            }
            if(args[0].equalsIgnoreCase("edu")){
                prod = false;
                local = false;
                cte = false;
                relc = false;
                edu = true;
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Environment set to edu");                
            }
        } else {
            // This branch runs only with zero arguments, which also means no second argument, so
            // the cte flag is set but nothing is loaded.
            cte = true;
            BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "No environment chosen, set to cte instead");
        }
        
        // Only the exact word "database", compared case-insensitively, as the second argument
        // triggers loading; any other second argument leaves the map empty.
        if (args.length >= 2 && args[1].equalsIgnoreCase("database")) {
            // Read from DB            
            BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Getting errands from the database.");
            try {
                // getInstallationsToUpdate opens its own ARENDE connection from the flags set
                // above, so the environment must be chosen before this call.
                installationMap = getInstallationsToUpdate(con);
            } catch (SQLException e) {
                // On an SQLException the map keeps its empty starting value, so the logged size is
                // zero and the size check below skips all updates.
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Found " + installationMap.size() + " installations update.");
            }
        } else if(args.length >= 2) {
        }
        // The null check is kept alongside the size check; with an empty map no service is looked
        // up and no case is created.
        if (installationMap != null && installationMap.size() > 0) {
            BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Found " + installationMap.size() + " installations to update.");
            try {
                // All four services are looked up before any installation is processed, so a
                // failed lookup skips every update; the getters each overwrite the same JNDI
                // system properties, which is harmless because they compute the same values.
                caseService = getCaseHandlingService();
                instService = getInstallationService();
                fuseClassService = getFuseClassService();
                meterReadingService = getMeterReadingService();
                
                // Per-installation failures are caught inside this call, so only errors in the
                // main case creation or the connection setup reach the catches below.
                createInstallationChangeErrands(installationMap, con);
            } catch (HomeFactoryException hfe) {
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "An error (1) occurred when getting service bean!");
                hfe.printStackTrace();
            } catch (CreateException ce) {
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "An error (2) occurred when getting service bean!");
                ce.printStackTrace();
            } catch (RemoteException re) {
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "An error (3) occurred when getting service bean!");
                re.printStackTrace();
            } catch (Exception e) {
                BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "An error occurred!");
                e.printStackTrace();
            }
            // This line runs after any of the catches as well, so it marks the end of the run
            // rather than success.
            BaseLogHandler.debug("ChangeFuseOnInstallations", "main", "Update done!");
        }
    }

    /**
     * Creates the main case once, then one sub case per map entry, and finally sets the main case
     * timestamps. Each installation runs in its own try, so one failure is logged and the loop
     * moves on; the main case block has its own try as well. The con argument is replaced by a
     * fresh ARENDE connection.
     */
    private static void createInstallationChangeErrands(Map installations, Connection con) throws Exception {
        con = getConnection("ARENDE");
        // HashMap key order is unspecified, so installations are processed in no particular order.
        Iterator it = installations.keySet().iterator();
        // The same signature string is written on every timestamp set by this method, on both sub
        // cases and the main case.
        String signature = "xsysuser";
        
            // Create a maincase (222)
            MainConnectionCase mainCaseData = (MainConnectionCase)CaseDataFactory.getInstance().getCaseData(222);
            mainCaseData.setCaseDateTime(XDINUtil.getCurrentDate());
            mainCaseData.setCaseTypeId("222");
            mainCaseData.setCaseReasonId("86");            
            mainCaseData.setPerformerUnitId("1");
            CaseServisInfoData csiData = new CaseServisInfoData();
            mainCaseData.setCaseServisInfo(csiData);
            // updateOrCreateCase returns the stored case; reassigning it gives mainCaseData the
            // case id that every sub case links to through setMainCaseId.
            mainCaseData = (MainConnectionCase)caseService.updateOrCreateCase(mainCaseData);
            BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Creating main case: " +mainCaseData.getCaseId());

            /* Loop and create all subcases (for all installations that will be 
             * updated) with "fixed" timestamps */
            while (it.hasNext()) {
                // This try wraps one installation, so an exception at any step stops only that
                // installation's remaining steps; steps already done, such as the saved sub case,
                // stay in place.
                try {
                    String installationID = (String)it.next();
                    // The map values are the new fuses read from the work table's new_fuse column.
                    String newFuse = (String)installations.get(installationID);                

                    BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Adding installation: " + installationID + " with fuse: " + newFuse);

                    // Create subcase (223)
                    BaseCaseData subCase = CaseDataFactory.getInstance().getCaseData(223);
                    // The sub case uses type 223 and the same reason id as the main case, and
                    // links to it through the main case id.
                    subCase.setCaseTypeId("223");
                    subCase.setCaseReasonId("86");
                    subCase.setInstallationId(installationID);
                    subCase.setMainCaseId(mainCaseData.getCaseId());
                    subCase.setCaseDateTime(XDINUtil.getCurrentDate());
                    // The returned case is cast to ConnectionCase and carries the case id used for
                    // the work table row and the timestamp calls below.
                    subCase = (ConnectionCase)caseService.updateOrCreateCase(subCase);
                    // The work table row is stamped with this case id right after the save, so the
                    // row records it even if a later step for this installation fails;
                    // updateInstallationWithDate logs its own errors and does not throw.
                    BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "SubCase created: " +subCase.getCaseId());

                    // Record the fix date and the new case id for the installation.
                    updateInstallationWithDate(con, installationID, subCase.getCaseId());

                    /* Retreive corresponding Installation objects and update the fuse */
                    InstallationBeanData ibData = new InstallationBeanData();
                    // If the lookup returns no rows, currInst stays null, and the later
                    // currInst.getINetwork() call throws into this installation's catch.
                    InstallationBeanData currInst = null;
                    // The query object carries only the installation id; the service returns a
                    // Vector and the first element is taken as the installation.
                    ibData.setIInstallationId(installationID);
                    Vector vInst = instService.getInstallationByInstallationId(ibData);
                    if (vInst.size() > 0) {
                        currInst = (InstallationBeanData)vInst.get(0);
                        currInst.setIFuse(newFuse);
                    }
                    // The fuse is written before the fuse class is calculated; the calculation
                    // below is also passed newFuse directly.
                    instService.updateOrCreateInstallation(currInst);                
                    BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands",  "Installation: " +installationID +" Fuse updated");

                    // Get current fuseClass
                    InstMeterBeanData imbData = new InstMeterBeanData();
                    // The meter search is keyed by installation id and the network read from the
                    // installation just loaded.
                    imbData.setImInstallationId(installationID);
                    imbData.setImNetwork(currInst.getINetwork());                    
                    Collection instMeterColl = meterReadingService.findInstMeters(imbData, true);                
                    // Only the first meter found is used; an empty collection throws
                    // NoSuchElementException from next(), which ends this installation's steps.
                    imbData = (InstMeterBeanData)instMeterColl.iterator().next();
                    BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Found meter: " +imbData.getImMeterNo());
                    MeterReadingVO mvo = new MeterReadingVO();
                    mvo.setInstallationId(installationID);
                    mvo.setMeterNo(imbData.getImMeterNo());
                    // get function id                
                    String functionID = instService.getMeterInfo(mvo).getFunctionId();                
                    // The old fuse class is read only for the log line below; the new class is
                    // calculated independently of it.
                    InstFuseClassBeanData oldFuseClass = fuseClassService.getLatestInstFuseClass(installationID, currInst.getINetwork());
                    BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Old fuse class: " +oldFuseClass.getIfcFuseClassId());                

                    // Get proposed fuse class                        
                    String newFuseClass = fuseClassService.calculateNewFuseClassForInstallation(installationID, currInst                                                                        .getINetwork()
                                                                                                , XDINUtil.getCurrentDateAsString(), newFuse                                                                         
                                                                                                , currInst.getIPhaseNo(), functionID                                                                                                             
                                                                                                , null);                                    
                    // The calculation uses the current date as a string, the new fuse, the phase
                    // count and the meter's function id; a null result means no class could be
                    // calculated.
                    BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "New fuse class calculated: " +newFuseClass);                

                    // Save proposed fuse class
                    if (newFuseClass != null) {
                        /* Fuseclass was successfully calculated and can be used
                           when saving installation 
                         */
                         fuseClassService.updateOrCreateFuseClass(installationID, currInst.getINetwork(), newFuseClass
                                                                  , XDINUtil.getCurrentDateAsString(), null, false
                                                                  , false, true);
                         // Nothing is saved when newFuseClass is null; the installation then keeps
                         // its new fuse with the previous fuse class.
                         BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Installation: " +installationID +" Fuse Class updated");
                    }
                   
                   // Create timestamps (208 and 338)
                   TimestampData ts = subCase.getTimestampList().getLatestTimestampOfType("208");
                   // Timestamp 208 is created only when the freshly saved sub case does not
                   // already hold one, so a second run on the same case does not add a duplicate.
                   if (ts == null) {
                       // Does not exist, create the timestamp
                       BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Timestamp 208 does not exist...");
                       
                       // The operation is run on the server by class name with coInfo; the
                       // parameter string selects which timestamp type the operation creates.
                       CreateTimestampFunction tsFunc = new CreateTimestampFunction();
                       CaseOperationInfo coInfo = new CaseOperationInfo();
                       coInfo.setParameters("TIMESTAMP_ID=208");
                       tsFunc.setCaseOperationInfo(coInfo);
                       // Running the operation changes the stored case, not the local subCase,
                       // which is why the case is reloaded before the timestamps are edited.
                       caseService.runOperationByClassName(subCase, CreateTimestampFunction.class.getName(), coInfo);
                       BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Timestamp 208 created.");                                              
                   } else {
                       BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Timestamp 208 already exists.");                    
                   }
                   TimestampData ts2 = subCase.getTimestampList().getLatestTimestampOfType("338");
                   // The same create-if-missing check is repeated for timestamp 338 with its own
                   // CaseOperationInfo.
                   if (ts2 == null) {
                       // Does not exist, create the timestamp
                       BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Timestamp 338 does not exist...");
                       
                       CreateTimestampFunction tsFunc = new CreateTimestampFunction();
                       CaseOperationInfo coInfo2 = new CaseOperationInfo();
                       coInfo2.setParameters("TIMESTAMP_ID=338");
                       tsFunc.setCaseOperationInfo(coInfo2);
                       caseService.runOperationByClassName(subCase, CreateTimestampFunction.class.getName(), coInfo2);
                       BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Timestamp 338 created.");                                              
                   } else {
                       BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "Timestamp 338 already exists.");                    
                   }
                   
                   // Refresh the subcase and set all timestamps with correct dates and signature
                   
                   // Update 208
                   subCase = caseService.getCaseDataAll(subCase.getCaseId());
                   // subCase was reloaded on the line above, so this list includes timestamps
                   // created by the operations; the list is read once and reused for all five
                   // updates below.
                   TimestampList tListSub = subCase.getTimestampList();
                   TimestampData tData208 = tListSub.getLatestTimestampOfType("208");
                   // Each timestamp gets the current date and the fixed signature, then
                   // setTimestamp writes it back together with the case.
                   tData208.setTimestampDate(XDINUtil.getCurrentDate());
                   tData208.setTimestampSignature(signature);
                   caseService.setTimestamp(subCase, tData208);                   
                   BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "SubCase: " +subCase.getCaseId() +" updated with timestamp 208.");                                                    
                   
                   // Update 458
                   TimestampData tData458 = tListSub.getLatestTimestampOfType("458");
                   // Timestamp 458 is not created in this method, so it must already exist on the
                   // reloaded case; if it is missing, the null dereference ends this
                   // installation's remaining updates, including 338, 336 and 25.
                   tData458.setTimestampDate(XDINUtil.getCurrentDate());
                   tData458.setTimestampSignature(signature);
                   caseService.setTimestamp(subCase, tData458);                                      
                   BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "SubCase: " +subCase.getCaseId() +" updated with timestamp 458.");                                                    
                   
                   // force items 
                   subCase.forceItem(1, 2);
                   // The forced item values are set on the local subCase, which is then passed to
                   // the following setTimestamp calls for 338, 336 and 25.
                   subCase.forceItem(2, 1);
                   subCase.forceItem(5, 2);
                   subCase.forceItem(10, 2);
                   subCase.forceItem(22, 2);
                   
                   // Update 338
                   TimestampData tData338 = tListSub.getLatestTimestampOfType("338");
                   // 338 was created above if missing, so it is expected to be present; it is
                   // updated after the forced items are set.
                   tData338.setTimestampDate(XDINUtil.getCurrentDate());
                   tData338.setTimestampSignature(signature);
                   caseService.setTimestamp(subCase, tData338);                  
                   BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "SubCase: " +subCase.getCaseId() +" updated with timestamp 338.");                                                    
                          
                   // Update 336
                   TimestampData tData336 = tListSub.getLatestTimestampOfType("336");
                   // Like 458, timestamps 336 and 25 are not created here and must already be
                   // present on the sub case.
                   tData336.setTimestampDate(XDINUtil.getCurrentDate());
                   tData336.setTimestampSignature(signature);
                   caseService.setTimestamp(subCase, tData336);                                      
                   BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "SubCase: " +subCase.getCaseId() +" updated with timestamp 336.");
                   
                   // Update 25
                   TimestampData tData25 = tListSub.getLatestTimestampOfType("25");
                   // Timestamp 25 is the last sub case update; it is also set on the main case
                   // after the loop.
                   tData25.setTimestampDate(XDINUtil.getCurrentDate());
                   tData25.setTimestampSignature(signature);
                   caseService.setTimestamp(subCase, tData25);                                      
                   BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "SubCase: " +subCase.getCaseId() +" updated with timestamp 25.");
                   
                } catch (Exception e) {
                   // The exception is logged and printed and the loop continues with the next
                   // installation; nothing done earlier for this installation is undone.
                   BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "An error occurred!");
                   e.printStackTrace();
                }
                    
            } // end while for installationIDs

           // This block runs even if every installation failed, since the loop catches each
           // failure itself.
           try {            
            // Refresh the maincase and set all timestamps with correct dates and signature

            // Update 533 
            mainCaseData = (MainConnectionCase)caseService.getCaseDataAll(mainCaseData.getCaseId());
            // The main case is reloaded first so that timestamps added while the sub cases were
            // processed are in the list.
            TimestampList tListMain = mainCaseData.getTimestampList();
            // Timestamps 533, 575 and 25 must already be on the main case; a missing one throws
            // and the remaining main case updates in this block are skipped.
            TimestampData tData533 = tListMain.getLatestTimestampOfType("533");
            tData533.setTimestampDate(XDINUtil.getCurrentDate());
            tData533.setTimestampSignature(signature);
            caseService.setTimestamp(mainCaseData, tData533);
            BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "MainCase: " + mainCaseData.getCaseId() +" updated with timestamp 533.");

            // Update 575
            TimestampData tData575 = tListMain.getLatestTimestampOfType("575");
            tData575.setTimestampDate(XDINUtil.getCurrentDate());
            tData575.setTimestampSignature(signature);
            caseService.setTimestamp(mainCaseData, tData575);
            BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "MainCase: " + mainCaseData.getCaseId() +" updated with timestamp 575.");

            // Update 25
            TimestampData tData25Main = tListMain.getLatestTimestampOfType("25");
            // Timestamp 25 is set on the main case last, after 533 and 575, using the same date
            // and signature pattern as the sub cases.
            tData25Main.setTimestampDate(XDINUtil.getCurrentDate());
            tData25Main.setTimestampSignature(signature);
            caseService.setTimestamp(mainCaseData, tData25Main);
            BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "MainCase: " + mainCaseData.getCaseId() +" updated with timestamp 25.");

            } catch(Exception e) {
                // Failures here are only logged, so the sub case work is kept even when the main
                // case timestamps are not set.
                BaseLogHandler.debug("ChangeFuseOnInstallations", "createInstallationChangeErrands", "An error occurred!");
                e.printStackTrace();
            }
    }


    /**
     * Returns installation id to new fuse for each work table row whose new fuse differs from its
     * current fuse. The con argument is replaced by a new ARENDE connection, and only the
     * statement and result set are closed.
     */
    private static Map getInstallationsToUpdate(Connection con) throws SQLException {
        
         // getConnection returns null on failure, in which case prepareStatement throws and the
         // catch below logs it.
         con = getConnection("ARENDE");
         // Rows with equal new and current fuse are filtered out by the query's WHERE clause, so
         // they never reach the map.
         Map resultMap = new HashMap();
         PreparedStatement pst = null;
         ResultSet rset = null;
         try {                     
             pst = con.prepareStatement("select ft.installation_id, ft.new_fuse from datakvalitet.tmp_lp_fuse_change ft where ft.NEW_FUSE <> ft.CURRENT_FUSE");
             rset = pst.executeQuery();
         } catch (Exception e) {
             // A prepare or execute failure is only logged, leaving rset null for the loop below.
             BaseLogHandler.debug("ChangeFuseOnInstallations", "getInstallationsToUpdate2", e.getMessage());
         }
         
         int i = 0;
         try {
             while (rset.next()) {
                  // i is reset on each row so the two pre-increments always read column 1 as the
                  // key and column 2 as the value.
                  i = 0;
                  String key = rset.getString(++i);
                  String value = rset.getString(++i);
                  // A repeated installation id overwrites its earlier entry, so the last row
                  // returned wins.
                  resultMap.put(key, value);
             }
          } catch (SQLException e) {
              // Read errors are rethrown to main after the finally block closes the result set and
              // statement.
              throw e;
          } finally {
             // Close errors are ignored so they cannot replace an exception that is already
             // propagating.
             try {
                 if (rset != null) {
                  rset.close();
               }
               if (pst != null) {
                  pst.close();
               }
             } catch (Exception ignore) {
             }
          }
       // An empty map, not null, is returned when no rows match.
       return resultMap;
    }


    /**
     * Sets fix_date to the database time and stores the sub case id on the work table row for one
     * installation. Every failure, including a null connection or a count other than one, is
     * caught and logged here, so the declared SQLException never reaches the caller.
     */
    private static void updateInstallationWithDate(Connection con, String installationID, String caseID) throws SQLException {

        PreparedStatement pst = null;
        ResultSet rset = null;
        int res = 0;
        try {
            // sysdate is evaluated by the Oracle server, so fix_date uses database time rather
            // than the client clock.
            StringBuffer sqlInst = new StringBuffer("update datakvalitet.tmp_lp_fuse_change");
            sqlInst.append(" set fix_date = sysdate,");
            sqlInst.append(" new_case_id = ?");
            sqlInst.append(" where installation_id = ?");
            pst = con.prepareStatement(sqlInst.toString());
            // Parameter 1 is the case id for new_case_id and parameter 2 is the installation id in
            // the WHERE clause.
            pst.setString(1, caseID);
            pst.setString(2, installationID);
            res = pst.executeUpdate();
            // Exactly one row must change; for an id found twice, res is 2, the LogicException is
            // logged, and both rows stay updated because the connection keeps JDBC's default
            // auto-commit.
            if (res != 1)
               throw new LogicException("Det gick inte att updatera datakvalitet.tmp_lp_fuse_change med: " + installationID);
            BaseLogHandler.debug("ChangeFuseOnInstallations", "updateInstallationWithDate", "New_case_id added on: " + installationID);  
        } catch (Exception e) {
            // Only the message and installation id are logged; the caller carries on with the fuse
            // update either way.
            BaseLogHandler.debug("ChangeFuseOnInstallations", "updateInstallationWithDate", e.getMessage() +" Installation:" +installationID);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (Exception ignore) {
            }
        }

    }
    
    /**
     * Builds the JNDI environment, copies it into the JVM system properties, then looks up the
     * case handling home and creates a bean. Because the values are global, each later getter
     * overwrites them with its own.
     */
    private static CaseHandlingService getCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial", "com.evermind.server.ApplicationClientInitialContextFactory");
        String providerUrl = null;
        // prod is checked first, then cte, then edu; local, relc and the no-flag case all share
        // the final provider URL, and edu shares cte's.
        if (prod) {
            providerUrl = "ormi://localhost:23797/WMSAPP";
        } else if (cte) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else if (edu) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else {
            providerUrl = "ormi://localhost:23791/WMSAPP";            
        }
         env.put("java.naming.provider.url", providerUrl);
         BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", providerUrl);
        env.put("java.naming.security.principal", "wmsclient");
        env.put("java.naming.security.credentials", "<PASSWORD>");
        // Putting the environment into system properties makes it visible to any naming lookup in
        // the JVM, not only this one.
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", "getting factory");
        // The factory is given the same principal that was put into the environment above.
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("wmsclient", "<PASSWORD>");

        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", "getting home");
        // The home is found by its JNDI name and cast to the case handling home interface.
        CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome (CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
        BaseLogHandler.debug(CaseHandlingService.class.getName(), "getCaseHandlingService", "create bean");

        // create() returns a new remote session bean and can throw CreateException or
        // RemoteException to main.
        return home.create();
    }

    /**
     * Follows the same environment and lookup steps as getCaseHandlingService, but resolves the
     * fuse class service home.
     */
    private static FuseClassService getFuseClassService() throws HomeFactoryException, CreateException, RemoteException {
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial", "com.evermind.server.ApplicationClientInitialContextFactory");
        String providerUrl = null;
        if (prod) {
            providerUrl = "ormi://localhost:23797/WMSAPP";
        } else if (cte) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else if (edu) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else {
            providerUrl = "ormi://localhost:23791/WMSAPP";            
        }
         env.put("java.naming.provider.url", providerUrl);
         BaseLogHandler.debug(CaseHandlingService.class.getName(), "getFuseClassService", providerUrl);
        env.put("java.naming.security.principal", "wmsclient");
        env.put("java.naming.security.credentials", "<PASSWORD>");
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);
        BaseLogHandler.debug(FuseClassService.class.getName(), "getFuseClassService", "getting factory");
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("wmsclient", "<PASSWORD>");

        BaseLogHandler.debug(FuseClassService.class.getName(), "getFuseClassService", "getting home");
        FuseClassServiceHome home = (FuseClassServiceHome) hFact.lookUpHome (FuseClassServiceHome.class, "ejb/service/fuse/FuseClassService");
        BaseLogHandler.debug(FuseClassService.class.getName(), "getFuseClassService", "create bean");

        return home.create();
    }

    /**
     * Like the other getters, this one sends edu to port 23795.
     */
    private static MeterReadingServices getMeterReadingService() throws HomeFactoryException, CreateException, RemoteException {
        // Builds the same environment as the other getters and resolves the meter reading services
        // home by its JNDI name.
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial", "com.evermind.server.ApplicationClientInitialContextFactory");
        String providerUrl = null;
        if (prod) {
            providerUrl = "ormi://localhost:23797/WMSAPP";
        } else if (cte) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else if (edu) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else {
            providerUrl = "ormi://localhost:23791/WMSAPP";            
        }
         env.put("java.naming.provider.url", providerUrl);
         BaseLogHandler.debug(CaseHandlingService.class.getName(), "getMeterReadingService", providerUrl);
        env.put("java.naming.security.principal", "wmsclient");
        env.put("java.naming.security.credentials", "<PASSWORD>");
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);
        BaseLogHandler.debug(MeterReadingServices.class.getName(), "getMeterReadingService", "getting factory");
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("wmsclient", "<PASSWORD>");

        BaseLogHandler.debug(MeterReadingServices.class.getName(), "getMeterReadingService", "getting home");
        MeterReadingServicesHome home = (MeterReadingServicesHome) hFact.lookUpHome (MeterReadingServicesHome.class, "ejb/service/installation/meterreading/MeterReadingServices");
        BaseLogHandler.debug(MeterReadingServices.class.getName(), "getMeterReadingService", "create bean");

        return home.create();
    }
    
    /**
     * Follows the same environment steps but resolves the installation change service home; main
     * does not call this getter.
     */
    private static InstallationChangeService getInstallationChangeService() throws HomeFactoryException, CreateException, RemoteException {
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial", "com.evermind.server.ApplicationClientInitialContextFactory");
        String providerUrl = null;
        if (prod) {
            providerUrl = "ormi://localhost:23797/WMSAPP";
        } else if (cte) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else if (edu) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else {
            providerUrl = "ormi://localhost:23791/WMSAPP";            
        }
         env.put("java.naming.provider.url", providerUrl);
         BaseLogHandler.debug(InstallationChangeService.class.getName(), "getInstallationChangeService", providerUrl);
        env.put("java.naming.security.principal", "wmsclient");
        env.put("java.naming.security.credentials", "<PASSWORD>");
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);
        BaseLogHandler.debug(InstallationChangeService.class.getName(), "getInstallationChangeService", "getting factory");
        // This factory call passes empty strings instead of the principal used by the case, fuse
        // class and meter getters.
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("", "");

        BaseLogHandler.debug(InstallationChangeService.class.getName(), "getInstallationChangeService", "getting home");
        InstallationChangeServiceHome home = (InstallationChangeServiceHome) hFact.lookUpHome (InstallationChangeServiceHome.class, "ejb/service/installationchange/InstallationChangeService");
        BaseLogHandler.debug(InstallationChangeService.class.getName(), "getInstallationChangeService", "create bean");

        return home.create();
    }

    /**
     * Resolves the installation service home with the same environment steps as the other getters.
     */
    private static InstallationService getInstallationService() throws HomeFactoryException, CreateException, RemoteException {
        Hashtable env = new Hashtable();
        env.put("java.naming.factory.initial", "com.evermind.server.ApplicationClientInitialContextFactory");
        String providerUrl = null;
        if (prod) {
            providerUrl = "ormi://localhost:23797/WMSAPP";
        } else if (cte) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else if (edu) {
            providerUrl = "ormi://localhost:23795/WMSAPP";
        } else {
            providerUrl = "ormi://localhost:23791/WMSAPP";            
        }
         env.put("java.naming.provider.url", providerUrl);
         BaseLogHandler.debug(InstallationService.class.getName(), "getInstallationService", providerUrl);
        env.put("java.naming.security.principal", "wmsclient");
        env.put("java.naming.security.credentials", "<PASSWORD>");
        Properties p = System.getProperties();
        p.putAll(env);
        System.setProperties(p);
        BaseLogHandler.debug(InstallationService.class.getName(), "getInstallationService", "getting factory");
        // Like getInstallationChangeService, this passes empty strings to the factory while the
        // environment still carries the principal set above.
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("", "");

        BaseLogHandler.debug(InstallationService.class.getName(), "getInstallationService", "getting home");
        InstallationServiceHome home = (InstallationServiceHome) hFact.lookUpHome (InstallationServiceHome.class, "ejb/service/installation/InstallationService");
        BaseLogHandler.debug(InstallationService.class.getName(), "getInstallationService", "create bean");

        return home.create();
    }
        

    /**
     * Opens a JDBC connection to one of three named databases, choosing user and URL by name and
     * environment flag. It returns null when the driver class or the connection fails, so callers
     * see the failure only when they use the connection.
     */
    private static Connection getConnection(String dbName) {
        Connection conn = null;
        BaseLogHandler.debug("ChangeFuseOnInstallations", "getConnection", "Getting connection to " + dbName);
        try {

            // Loading the Oracle driver class registers it with DriverManager before getConnection
            // is called.
            Class.forName("oracle.jdbc.driver.OracleDriver");

            String dbUrl = "";
            String userName = "";
            String password = "";

            // Names are compared case-insensitively; an unknown name leaves URL, user and password
            // empty unless the system properties below supply them.
            if ("ANL".equalsIgnoreCase(dbName)) {
                userName = "anladm";

                password = "<DB_PASSWORD>";

                // local shares cte's database URL; if no flag is true, the URL stays empty for
                // this name.
                if (prod)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.15:1521:ANL";
                else if (local)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.31:1521:DSMCTE";
                else if (cte)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.31:1521:DSMCTE";
                else if (relc)
                    dbUrl = "jdbc:oracle:thin:@10.250.246.91:1521:RELCDSM";
                else if (edu)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.107:1521:WMSEDU";

            } else if ("MAT".equalsIgnoreCase(dbName)) {
                userName = "matvadm";
                password = "<DB_PASSWORD>";
                if (prod)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.15:1521:MAT";
                else if (local)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.31:1521:MATCTE";
                else if (cte)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.31:1521:MATCTE";
                else if (relc)
                    dbUrl = "jdbc:oracle:thin:@10.250.246.91:1521:RELCMEA";
                else if (edu)
                    dbUrl = "jdbc:oracle:thin:@203.0.113.107:1521:WMSEDU";
            } else if ("ARENDE".equalsIgnoreCase(dbName)) {
                // ARENDE is the only name used in this class, by getInstallationsToUpdate and
                // createInstallationChangeErrands.
                userName = "arendeadm";
                password = "<DB_PASSWORD>";
               
                if (prod) 
                     dbUrl = "jdbc:oracle:thin:@203.0.113.15:1521:ARENDE";
                else if (local) 
                     dbUrl = "jdbc:oracle:thin:@203.0.113.31:1521:WMSCTE";
                else if (cte) 
                     dbUrl = "jdbc:oracle:thin:@203.0.113.31:1521:WMSCTE";
                else if (relc) 
                     dbUrl = "jdbc:oracle:thin:@10.250.246.91:1521:RELCWMS";
                else if (edu) 
                     dbUrl = "jdbc:oracle:thin:@203.0.113.107:1521:WMSEDU";
            }

            // the database is a setting here (changefuse.dburl/dbuser/dbpwd); the addresses above are the defaults
            dbUrl = System.getProperty("changefuse.dburl", dbUrl);
            // User and password are overridden the same way as the URL, so all three can be
            // supplied with no code change.
            userName = System.getProperty("changefuse.dbuser", userName);
            password = System.getProperty("changefuse.dbpwd", password);
            BaseLogHandler.debug("ChangeFuseOnInstallations", "getConnection", "Creating driver..." +userName);

            // With an empty or unreachable URL, DriverManager throws SQLException, which the catch
            // below prints before null is returned.
            conn = DriverManager.getConnection(dbUrl, userName, password);

            BaseLogHandler.debug("ChangeFuseOnInstallations", "getConnection", "Driver created...");
            
        } catch (ClassNotFoundException e) {
            // A missing driver class is printed and null returned, which makes the later
            // prepareStatement calls fail.
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Null is returned after either caught failure; the connection is owned by the caller, and
        // this method does not close it.
        return conn;
    }

}
