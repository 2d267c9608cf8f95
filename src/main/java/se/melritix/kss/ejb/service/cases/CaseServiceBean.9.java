package se.melritix.kss.ejb.service.cases;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.WMSHandler;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that writes case timestamps. Non-WMS cases go through the TimeStamp entity bean;
 * WMS cases go through the case handling service. Checked failures are turned into
 * ApplicationException, and anything else is wrapped in EJBException.
 */
public class CaseServiceBean implements SessionBean {
    
    public SessionContext objCtxt;
    
    /**
     * Copies a timestamp that has comment "26" onto the later empty timestamps in the chain 309 ->
     * 310 -> 311. Then, if any timestamp in the vector has comment "23", it switches the
     * installation's self-reading flag from "Y" to "N".
     */
    public void checkTimeStampComment(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData data) throws com.lannezo.exception.ApplicationException {
        HashMap timestamp_map = null;
        Vector timestamp_vec = null;
        TimeStampVO timeVO1 = null;
        TimeStampVO timeVO2 = null;
        TimeStampVO timeVO3 = null;
        CaseBeanData caseData = new CaseBeanData();
        InstallationBeanData instData = new InstallationBeanData();
        boolean changeSelfReading = false;
        
        try {
            timestamp_map = data.getTimeStampMap();
            timestamp_vec = data.getTimeStampVec();
            
            // Nothing at all happens, including the self-reading check, when the map is null or
            // empty.
            if(timestamp_map != null && timestamp_map.size() > 0) {
                if(timestamp_map.get(String.valueOf(309)) != null) {
                    timeVO1 = (TimeStampVO) timestamp_map.get(String.valueOf(309));
                    
                    // Only a dated 309 with comment "26" is copied. Sign, date and comment id go
                    // to 310 and 311, and each is saved right away through setTimeStampValue.
                    if(timeVO1 != null && timeVO1.getTimeStampDate() != null && !timeVO1.getTimeStampDate().equals("") && timeVO1.getTimeStampCommentId() != null &&
                        timeVO1.getTimeStampCommentId().equals("26")) {
                    
                        if(timestamp_map.get(String.valueOf(310)) != null) {
                            timeVO2 = (TimeStampVO) timestamp_map.get(String.valueOf(310));
                            
                            if(timeVO2 != null && timeVO2.getTimeStampDate() == null || timeVO2.getTimeStampDate().equals("")) {
                                timeVO2.setTimeStampSign(timeVO1.getTimeStampSign());
                                timeVO2.setTimeStampDate(timeVO1.getTimeStampDate());
                                timeVO2.setTimeStampCommentId(timeVO1.getTimeStampCommentId());
                                
                                setTimeStampValue(timeVO2);
                            }
                        }
                        
                        if(timestamp_map.get(String.valueOf(311)) != null) {
                            timeVO3 = (TimeStampVO) timestamp_map.get(String.valueOf(311));
                            
                            if(timeVO3 != null && timeVO3.getTimeStampDate() == null || timeVO3.getTimeStampDate().equals("")) {
                                timeVO3.setTimeStampSign(timeVO1.getTimeStampSign());
                                timeVO3.setTimeStampDate(timeVO1.getTimeStampDate());
                                timeVO3.setTimeStampCommentId(timeVO1.getTimeStampCommentId());
                                
                                setTimeStampValue(timeVO3);
                            }
                        }
                    }
                    else {
                        // 309 did not qualify, so 310 can act as the source instead, but only for
                        // 311.
                        if(timestamp_map.get(String.valueOf(310)) != null) {
                            timeVO2 = (TimeStampVO) timestamp_map.get(String.valueOf(310));
                            
                            if(timeVO2 != null && timeVO2.getTimeStampDate() != null && !timeVO2.getTimeStampDate().equals("") && timeVO2.getTimeStampCommentId() != null && 
                                timeVO2.getTimeStampCommentId().equals("26")) {
                                
                                if(timestamp_map.get(String.valueOf(311)) != null) {
                                    timeVO3 = (TimeStampVO) timestamp_map.get(String.valueOf(311));
                                    
                                    if(timeVO3 != null && timeVO3.getTimeStampDate() == null || timeVO3.getTimeStampDate().equals("")) {
                                        timeVO3.setTimeStampSign(timeVO2.getTimeStampSign());
                                        timeVO3.setTimeStampDate(timeVO2.getTimeStampDate());
                                        timeVO3.setTimeStampCommentId(timeVO2.getTimeStampCommentId());
                                        
                                        setTimeStampValue(timeVO3);
                                    }
                                }
                            }
                        }
                    }   
                }
                
                // The vector is read only after the map was found non-empty. The first entry with
                // comment "23" is enough to stop the loop.
                for(int i = 0; i < timestamp_vec.size(); i++) {
                    timeVO1 = (TimeStampVO) timestamp_vec.get(i);
                    
                    if(timeVO1.getTimeStampCommentId() != null && timeVO1.getTimeStampCommentId().equals("23")) {
                        changeSelfReading = true;
                        break;
                    }
                }
                
                // Loads the case to find its installation and network, then loads the installation
                // itself. It is written back only when the flag is actually "Y", so "N" or null
                // causes no update.
                if(changeSelfReading){
                    caseData.setCaseId(data.getCaseId());
                    caseData = getCase(caseData);

                    instData.setIInstallationId(caseData.getIInstallationId());
                    instData.setINetwork(caseData.getINetwork());

                    instData = getInstallation(instData);
                    if(instData.getISelfReading() != null && instData.getISelfReading().equals("Y")){
                       instData.setISelfReading("N");
                       updateOrCreateInstallation(instData);
                    }
                    
                }
            }
        }
        catch(EJBException ejbe) {
            // An EJBException from a nested call is parsed back into the ApplicationException it
            // carries, so callers see the business error.
            ApplicationException appe = (ApplicationException)ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
        
    }
    
    /**
     * Stores the document for a timestamp.
     * @param data the containing timestampVO with the document.
     * @return TimeStampBeanData with updated TimeStampVO.
     */
    public se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData updateOrCreateTimeStampDocument(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData data) throws com.lannezo.exception.ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        HashMap timestampmap = null;
        TimeStampVO tsvo = null;
        HashMap new_timestampmap = new HashMap();
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            
            timestampmap = data.getTimeStampMap();
                        
            // Every entry is rebuilt into a new map keyed by the id each VO returns after storing.
            // If two VOs share an id, the later one replaces the earlier.
            Set map = timestampmap.entrySet();
            Iterator i = map.iterator();
            
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next(); 
                tsvo = (TimeStampVO) entry.getValue(); 
                
                //Store the document and add it to tsvo.
                tsvo = this.updateOrCreateTimeStampDocument(tsvo, conn);
                new_timestampmap.put(tsvo.getTimeStampId(), tsvo);
            }
            
            //Add modifed timestampmap to data.
            data.setTimeStampMap(new_timestampmap);
            return data;
        }
        catch(ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", 
                    this.getClass().getName() + ".updateOrCreateTimeStampDocument()", "Ärendedatabasen", cfe);
        }
        catch(ApplicationException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            ApplicationException appe = (ApplicationException)ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
        finally {
            // Errors while closing are ignored so they do not hide the real result or exception.
            try {
                if(conn != null) conn.close();
            }
            catch(Exception e){}
        }
    }
    
    /**
     * Stores the document for a timestamp. 
     * @param tsvo the timestampVO with the document.
     * @return TimeStampVO with updated documentId that refers to the stored document.
     */
    public TimeStampVO updateOrCreateTimeStampDocument(TimeStampVO tsvo) throws com.lannezo.exception.ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            
            // All document work shares this one connection, which is closed in the finally block
            // below.
            return this.updateOrCreateTimeStampDocument(tsvo, conn);
        }
        catch(ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", 
                    this.getClass().getName() + ".updateOrCreateTimeStampDocument()", "Ärendedatabasen", cfe);
        }
        finally {
            try {
                if(conn != null) conn.close();
            }
            catch(Exception e){}
        }
    }
    
    /**
     * Stores the document for a timestamp.
     * @param tsvo the timestampVO with the document to save.
     * @param conn connection.
     * @return TimeStampVO with updated document id.
     */
    private TimeStampVO updateOrCreateTimeStampDocument(TimeStampVO tsvo, Connection conn) throws ApplicationException {
        CaseDAO dao = null;
        
        try {
            dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
           
            //Check if update is required (blob present) referenced by timestamp
             if(tsvo.getDocumentId() != null && !tsvo.getDocumentId().equals("")) {
                 //Update BLOB if one is attached to tsvo 
                 if(tsvo.getFileSize() > 0) dao.updateTimeStampDocument(tsvo, conn);
             }
             //Check if a new document (blob) has been attached
             else if(tsvo.getFileSize() > 0) {
                 //Store the blob in arendedb.
                 tsvo = dao.newTimeStampDocument(tsvo, conn);
             }
            
            return tsvo;
        }
        catch(ConstraintException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            ApplicationException appe = (ApplicationException)ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
    }
    
    public void setTimeStampValue(String timeStampId, String signature, String date, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        // The short form always filters before saving and always checks whether the case should be
        // closed.
        this.setTimeStampValue(timeStampId, signature, date, tstamp, true, true);
    }
    
    public void setTimeStampValueInNewTransaction(String timeStampId, String signature, String date, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        this.setTimeStampValue(timeStampId, signature, date, tstamp);
    }
    public void setTimeStampValue(String timeStampId, String signature, String date, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp, boolean filter, boolean checkClose) throws ApplicationException {
        TimeStampLocalHome tsHome = null;
        TimeStampLocal tsBean = null;
        EJBHomeFactory hFact = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try {
            // Get casetypeId if missing
            if(tstamp.getCaseTypeId() == null || tstamp.getCaseTypeId().equals("")) {
                // Needed to check if WMS-case
                conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                tstamp.setCaseTypeId(dao.getCaseTypeId(tstamp.getCaseId(), conn));
            }

            // The WMS path only forwards the value. Case relations, the "25" check, filtering and
            // case closing all run only on the other path.
            if (WMSHandler.getInstance().isWMSCaseType(tstamp.getCaseTypeId()))
            {
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

                Date timestampdate = null;
                
                // A null or empty date is passed on as a null Date.
                if (date != null && !date.equals(""))
                {
                    FormatDate fd = new FormatDate();
                    timestampdate = fd.parseDate(date) ;
                }
                
                caseHandlingService.fastSetTimestamp(tstamp.getCaseId(), tstamp.getCaseTypeId(), timeStampId, signature, timestampdate);
            }
            else
            {
                hFact = EJBHomeFactory.getFactory();
                tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

                // The entity is keyed by case id. If no row exists, ObjectNotFoundException
                // becomes a LogicException and the transaction is marked for rollback.
                tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tstamp.getCaseId()));
                
                // Related cases are stamped before this case's own value is written.
                if(tsBean.getData() != null) {
                    //Set time on timestamps of related cases
                    this.handleCaseRelation(tsBean.getData(), tstamp.getCaseId(), date, timeStampId);
                }
                
                TimeStampVO vo = new TimeStampVO();
                vo.setTimeStampId(timeStampId);
                vo.setTimeStampSign(signature);
                vo.setTimeStampDate(date);
                // The pre-set hook gets a separate VO holding the new id, sign and date. It runs
                // before the entity write.
                this.doBeforeSetTimestamp(vo, tstamp.getCaseId(), tstamp.getCaseTypeId());
                
                tsBean.setTimeStampValue(timeStampId, signature, date, tstamp);
                
                // Keeps the caller's map in step with the new sign and date, so the filter and the
                // last-timestamp check below see the value just set.
                if(tstamp.getTimeStampMap() != null){
                    TimeStampVO tmp = (TimeStampVO)tstamp.getTimeStampMap().get(timeStampId);
                    if(tmp != null){
                        tmp.setTimeStampSign(signature);
                        tmp.setTimeStampDate(date);
                    }
                }
                
                //Timestamp 25 may not be set while work orders or notifications in the case group are still open
                if(timeStampId.equals("25")) {
                    if(!checkCasePerformer(tstamp)) throw new ParameterException("Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");
                }
                
                //Filter the timestamps before saving
                if(filter) this.filterForSaveTimeStamp(tstamp);

                // Only when requested, and only when the entity reports that this was the last
                // timestamp, the case is closed with the same signature.
                if(checkClose) {
                    if(tsBean.isLastTimeStamp(tstamp)) {
                        this.closeCase(tstamp, signature);
                    }
                }
            }
        }
        catch(HomeFactoryException hfe) {
            // Home lookup, missing entity and business errors all mark the transaction for
            // rollback before being rethrown.
            objCtxt.setRollbackOnly();
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                    this.getClass().getName() + ".setTimeStampValue()", "KSS", hfe);
        }
        catch(ObjectNotFoundException oe) {
            objCtxt.setRollbackOnly();
            throw new LogicException(oe);
        }
        catch(ApplicationException ce) {
            objCtxt.setRollbackOnly();
            throw ce;
        }
        catch(EJBException ejbe) {
            // This path logs the timestamp and case, then rethrows the parsed ApplicationException
            // without calling setRollbackOnly here.
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            ApplicationException appe = (ApplicationException)ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            throw new EJBException(ce);
        }
        finally{
            try{
                if(conn != null) conn.close();
            }
            catch(Exception e){
                //do nothing here..
            }
        }
    }
    
    /**
     * All timestamps in the list are set to the same value.
     * @param caseIds array with caseIds for the cases whose timestamp will be set.
     * @param timestampId id of the timestamp to be set.
     */
    public void setTimestampOnCases(String[] caseIds, String timestampId) throws ApplicationException {
        TimeStampBeanData tsbd = null;
        // Reset for every case so that a substitution made for one case does not carry over to the
        // next.
        String timestampToBeSet = timestampId;

        for(int i = 0; i< caseIds.length; i++) {
            tsbd = getTimeStamp(caseIds[i]);           
            timestampToBeSet = timestampId;
            
            //if 319 is already signed, set 333 or 326 instead
            if(timestampId.equals("319")) {
                TimeStampVO tsVO319 = (TimeStampVO)tsbd.getTimeStampMap().get("319");
                TimeStampVO tsVO326 = (TimeStampVO)tsbd.getTimeStampMap().get("326");
                TimeStampVO tsVO333 = (TimeStampVO)tsbd.getTimeStampMap().get("333");
                
                if(tsVO319.getTimeStampSign() != null && !tsVO319.getTimeStampSign().equals("")) {
                    //if 326 is already signed too, set 333
                    if(tsVO326 != null && !tsVO326.getTimeStampSign().equals("") && tsVO333 != null) {
                        timestampToBeSet = "333";
                    }
                    else if(tsVO326 != null) {
                        timestampToBeSet = "326";
                    }
                }
            }
            
            // Each case is stamped with the caller's principal name and the current date, one
            // setTimeStampValue call per case.
            this.setTimeStampValue(timestampToBeSet, objCtxt.getCallerPrincipal().getName(), KSSUtil.getDateAsString(new Date()), tsbd);
        }
            
    }

    
    /**
     * Check if there is ongoing work orders for the case
     * within case group.
     *
     * @param caseId id of case to load.
     * 
     * @return boolean true if performer done
     */
    public boolean checkCasePerformer(String caseId) throws ApplicationException {
        TimeStampBeanData timedata = new TimeStampBeanData();
        
        timedata.setCaseId(caseId);
        
        return checkCasePerformer(timedata);
    }
    
    /**
     * Check if there is ongoing work orders for the case
     * within case group.
     *
     * @return boolean true if performer done
     */
    public boolean checkCasePerformer(se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData timeStampData) throws ApplicationException {
        HashMap timeMap = null;
        TimeStampBeanData timedata = null;
        CaseBeanData performerdata = new CaseBeanData();
        String[] caseTypeIds = { "60", "63" };
        
        //case type 36 needs no check
        if(timeStampData != null && timeStampData.getCaseTypeId() != null && timeStampData.getCaseTypeId().equals("36")) return true;
        
        timedata = new TimeStampBeanData();
        
        try {
            //Check if every child case of these types is closed
            for(int i = 0; i < caseTypeIds.length; i++) {
                performerdata.setCaseTypeId(caseTypeIds[i]);
                performerdata.setParentCaseId(timeStampData.getCaseId());
                performerdata = getCaseByParentCaseId(performerdata);
                
                // An empty case id means there is no child of this type, and that type passes.
                if(!performerdata.getCaseId().equals("")) {
                    //check timestamps for case
                    timedata.setCaseId(performerdata.getCaseId());
                    timedata.setCaseTypeId(performerdata.getCaseTypeId());
                    timedata = getTimeStamp(timedata);
                    
                    timeMap = timedata.getTimeStampMap();
                    TimeStampVO endedtimeVO = (TimeStampVO)timeMap.get("25");
                    TimeStampVO destroyedtimeVO = (TimeStampVO)timeMap.get("218");
                    
                    // A child counts as finished if timestamp 25 or 218 has a non-empty date, or
                    // if its status is "3" or "4". The first unfinished child makes the method
                    // return false.
                    if( 
                         (endedtimeVO != null && endedtimeVO.getTimeStampDate() != null && !endedtimeVO.getTimeStampDate().equals("")) ||
                         (destroyedtimeVO != null && destroyedtimeVO.getTimeStampDate() != null && !destroyedtimeVO.getTimeStampDate().equals("")) ||  
                         ( performerdata.getStatusId().equals("3") || performerdata.getStatusId().equals("4") ) 
                   ) {
                        //do nothing this is good
                    }
                    else return false;
                }
            }
            
            // Reached only when every child that was found is finished.
            return true;        
        }
        catch(ObjectNotFoundException  oe) {
            throw new LogicException(oe.getMessage());
        }
        catch(ConstraintException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            ApplicationException appe = (ApplicationException)ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            throw new EJBException(ce);
        }
    }

    public void setTimeStampValueInNewTransaction(String timeStampId, String signature, String date, String comment, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        this.setTimeStampValue(timeStampId, signature, date, comment, tstamp);
    }

    /**
     * Variant that also carries a comment. Unlike the six-argument form, it always filters and
     * checks closing, it does not update the caller's map, and its catches do not mark the
     * transaction for rollback.
     */
    public void setTimeStampValue(String timeStampId, String signature, String date, String comment, se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData tstamp) throws ApplicationException {
        TimeStampLocalHome tsHome = null;
        TimeStampLocal tsBean = null;
        EJBHomeFactory hFact = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        
        try {
            // Get casetypeId if missing
            if(tstamp.getCaseTypeId() == null || tstamp.getCaseTypeId().equals("")) {
                // Needed to check if WMS-case
                conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                tstamp.setCaseTypeId(dao.getCaseTypeId(tstamp.getCaseId(), conn));
            }

            // As above, WMS cases only forward the value, here together with the comment.
            if (WMSHandler.getInstance().isWMSCaseType(tstamp.getCaseTypeId()))
            {
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();

                Date timestampdate = null;
                
                if (date != null && !date.equals(""))
                {
                    FormatDate fd = new FormatDate();
                    timestampdate = fd.parseDate(date) ;
                }
                
                caseHandlingService.fastSetTimestamp(tstamp.getCaseId(), tstamp.getCaseTypeId(), timeStampId, signature, timestampdate, comment);
            }
            else
            {
                hFact = EJBHomeFactory.getFactory();
                tsHome = (TimeStampLocalHome)hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");

                tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tstamp.getCaseId()));
                
                if(tsBean.getData() != null) {
                    //Set time on timestamps of related cases
                    this.handleCaseRelation(tsBean.getData(), tstamp.getCaseId(), date, timeStampId);
                }
                
                TimeStampVO vo = new TimeStampVO();
                vo.setTimeStampId(timeStampId);
                vo.setTimeStampSign(signature);
                vo.setTimeStampDate(date);
                this.doBeforeSetTimestamp(vo, tstamp.getCaseId(), tstamp.getCaseTypeId());
                
                tsBean.setTimeStampValue(timeStampId, signature, date, comment, tstamp);
                
                //Timestamp 25 may not be set while work orders or notifications in the case group are still open
                if(timeStampId.equals("25")) {
                    if(!checkCasePerformer(tstamp)) throw new ParameterException("Du får inte avsluta ett ärenden som har pågående arbetsorder eller avisering.");
                }
                
                //Filter the timestamps before saving
                this.filterForSaveTimeStamp(tstamp);

                if(tsBean.isLastTimeStamp(tstamp)) {
                    this.closeCase(tstamp, signature);
                }
            } 
        }
        catch(HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", 
                    this.getClass().getName() + ".setTimeStampValue()", "KSS", hfe);
        }
        catch(ObjectNotFoundException oe) {
            throw new LogicException(oe.getMessage());
        }
        catch(ConstraintException ce) {
            throw ce;
        }
        catch(EJBException ejbe) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            
            ApplicationException appe = (ApplicationException)ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
            
            throw new EJBException(ce);
        }
        finally{
            try{
                if(conn != null) conn.close();
            }
            catch(Exception e){
                //do nothing here..
            }
        }
    }
}
