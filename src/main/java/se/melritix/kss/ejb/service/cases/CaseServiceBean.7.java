package se.melritix.kss.ejb.service.cases;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.itf.CaseRelationLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBean;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.management.ViewFilterTimestampComposite;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;

public class CaseServiceBean implements SessionBean
{
    public SessionContext objCtxt;

    /**
     * createCaseRelation method for the SessionBean.
     *
     * @param data a CaseRelationBeanData object containing information about
     *        the relation to be stored.
     * @throws ApplicationException If relation is not possible to store in the database.
     */
    public void createCaseRelation(CaseRelationBeanData data) throws ApplicationException
    {
        //Get EJB home instance.
        //Setup CaseRelation bean.
        try
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseRelationLocalHome home = (CaseRelationLocalHome) hFact
                    .lookUpLocalHome(CaseRelationLocalHome.class,"java:comp/env/ejb/CaseRelationBeanLocal");
            //Call create method on the bean.
            home.create(data);
        }
        catch (Exception e)
        {
            //The creation of the bean failed. Throw ClientException to inform the user.
            throw new ClientException("Resursfel när relation mellan ärenden skulle sparas", "", "", "", e);
        }
    }

    /**
     * updateCaseStatus method for the SessionBean. Updates the case status in the
     * ArendeDB.
     *
     * @param caseId the id for the case to be updated.
     * @param newStatus the status for the case.
     * @throws ClientException
     */
    private void updateCaseStatus(String caseId, String newStatus) throws ApplicationException
    {
            Connection conn = null;
            try
            {
                    //Create DAOFactory to be able to get a DAO for connection to a specific application.
                    CaseDAO dao = (CaseDAO)
                    FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                    // The DAO is tagged with the calling user and the application name before use.
                    dao.setUser(objCtxt.getCallerPrincipal().getName());
                    dao.setApplication("Focus");
                    //Get a connection from the database.
                    conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                    dao.updateCaseStatus(caseId, newStatus, conn);
            }
            catch (ConnectionFactoryException e)
            {
                    throw new ClientException("Ett resursfel uppstod när ärendestatus skulle uppdateras", "", "", "", e);
            }
            finally
            {
                    // If getConnection failed, conn is still null here and the close call throws
                    // into the empty catch.
                    try
                    {
                            // A failure to close is swallowed so it does not hide the result or
                            // the original exception.
                            conn.close();
                    }
                    catch (Exception ce)
                    {
                    }
            }
    }

    /**
     * getCaseStatusFromDB method for the SessionBean.
     *
     * @param caseId the id for the case to read the status for.
     * @throws ApplicationException
     */
    public String getCaseStatusFromDB(String caseId) throws ApplicationException
    {
            Connection conn = null;
            try
            {
                    //Create DAOFactory to be able to get a DAO for connection to a specific application.
                    CaseDAO dao = (CaseDAO)
                    FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
                    dao.setUser(objCtxt.getCallerPrincipal().getName());
                    dao.setApplication("Focus");
                    //Get a connection from the database.
                    conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
                    // The status is read before the finally block closes the connection.
                    return dao.getCaseStatus(caseId, conn);
            }
            catch (ConnectionFactoryException e)
            {
                    throw new ClientException("Ett resursfel uppstod när ärendestatus skulle läsas upp", "", "", "", e);
            }
            finally
            {
                    try
                    {
                            conn.close();
                    }
                    catch (Exception ce)
                    {
                    }
            }
    }

    /**
     * closeMRPWorkOrderIfCustomerVisit method for the SessionBean. Will close the work order (time stamp 108)
     * if it is not yet set, the 97 meter reading order is set and a customer visit (time stamp 308) with a
     * comment is finalized.
     *
     * @param data the data chunk containing the time stamps.
     * @throws ApplicationException if something goes wrong during execution.
     */
    private void closeMRPWorkOrderIfCustomerVisit(TimeStampBeanData data) throws ApplicationException
    {
            if(data.getTimeStampMap() != null)
            {
                    TimeStampVO ts97 = (TimeStampVO) data.getTimeStampMap().get("97");
                    TimeStampVO ts308 = (TimeStampVO) data.getTimeStampMap().get("308");
                    TimeStampVO ts108 = (TimeStampVO) data.getTimeStampMap().get("108");

                    // All four conditions must hold: 308 has a date and a comment id, 97 has a
                    // date, and 108 exists but has no date yet. Once 108 is dated, later saves
                    // leave it alone.
                    if( (ts308 != null && ts308.getTimeStampDate() != null && !ts308.getTimeStampDate().equals(""))
                        && (ts308.getTimeStampCommentId() != null && !ts308.getTimeStampCommentId().equals("")) &&
                        (ts97 != null && ts97.getTimeStampDate() != null && !ts97.getTimeStampDate().equals("")) &&
                        (ts108 != null && ( (ts108.getTimeStampDate() == null || ts108.getTimeStampDate().equals("")))))
                    {
                            // The closing date is today, not the date of the customer visit.
                            ts108.setTimeStampDate(KSSUtil.getCurrentDateAsString());
                            ts108.setTimeStampSign(this.objCtxt.getCallerPrincipal().getName());
                            ts108.setTimeStampComment("Arb. order avslutad då Besök Kund har utförts.");
                            ts108.setCaseId(data.getCaseId());
                            // The stamp is stored at once through setTimeStampValue, apart from
                            // the save of the rest of data.
                            this.setTimeStampValue(ts108, false ,false);
                    }
            }
    }


   /**
     * Method ensureNoCustomerGuarantee.
     * Method for checking if the case is considered to not be eligible for no readings from the customer. Will update
     * the eligibility time stamp with date and signature if so.
     *
     * @param data the data to be checked for eligibility.
     * @throws ApplicationException if something goes wrong during execution.
     * @throws NotValidDateException thrown if the date parsing fails.
     */
    private void ensureNoCustomerGuarantee(TimeStampBeanData data) throws ApplicationException, NotValidDateException
    {
            if(data.getTimeStampMap() != null)
            {
                    TimeStampVO ts337 = (TimeStampVO) data.getTimeStampMap().get("337");

                    Date latestQualifiedTryDate = null;

                    BaseLogHandler.debug(this.getClass().getName(), "filterForSaveTimestamp", "Checking customer guarantee non-eligibility.");

                    int qualifiedTries = 0;

                    //case: Scard sent
                    //The qualified scard prolongation date is 7 days after scard sent.
                    TimeStampVO ts215 = (TimeStampVO) data.getTimeStampMap().get("215");
                    if(ts215 != null)ts215.setCaseId( data.getCaseId() );
                    if(ts215 != null)
                    {
                            printTSinfo(ts215);
                            //Was the card sent out?
                            boolean sentScard = (ts215.getTimeStampDate() != null && !ts215.getTimeStampDate().equals(""));
                            if(sentScard)
                            {
                                    //How many days ago?
                                    String dateSentScard = ts215.getTimeStampDate();
                                    //Was this one delayed?

                                    boolean scardDelayed = KSSUtil.formatStringToDate(dateSentScard).before(  KSSUtil.formatStringToDate( KSSUtil.rollDateString( KSSUtil.getCurrentDateAsString(), -7)));
                                    // The scard counts only when its sent date falls before today
                                    // minus 7 days; with today on day 20, a card sent on day 12
                                    // counts and one sent on day 13 or later does not.
                                    if(sentScard && scardDelayed)
                                    {
                                            qualifiedTries = qualifiedTries + 1;
                                            // The try date is pushed 7 days past the send date, so
                                            // a card sent on day 12 gives day 19 as its candidate
                                            // latest try date.
                                            String sCardSentPlusSeven = KSSUtil.rollDateString(dateSentScard, 7);
                                            latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, sCardSentPlusSeven);
                                    }
                            }
                    }

                    //case: Scard reminder sent
                    //The qualified scard prolongation date is 7 days after scard reminder sent.
                    TimeStampVO ts307 = (TimeStampVO) data.getTimeStampMap().get("307");
                    if(ts307 != null)ts307.setCaseId( data.getCaseId() );
                    if(ts307 != null)
                    {
                            printTSinfo(ts307);
                            //Was the reminder sent out?
                            boolean sentScardReminder = (ts307.getTimeStampSign() != null && !ts307.getTimeStampSign().equals(""));
                            if(sentScardReminder)
                            {
                                    //How many days ago?
                                    String dateSentScardReminder = ts307.getTimeStampDate();
                                    //Was this one delayed?

                                    boolean scardDelayedReminder = KSSUtil.formatStringToDate(dateSentScardReminder).before(  KSSUtil.formatStringToDate( KSSUtil.rollDateString( KSSUtil.getCurrentDateAsString(), -7)));
                                    if(sentScardReminder && scardDelayedReminder)
                                    {
                                            qualifiedTries = qualifiedTries + 1;
                                            // As for the scard, the candidate try date is the
                                            // reminder date plus 7 days.
                                            String sCardReminderSentPlusSeven = KSSUtil.rollDateString(dateSentScardReminder, 7);
                                            latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, sCardReminderSentPlusSeven);
                                    }
                            }
                    }

                    //Case: Phone call try(s) to customer.
                    //A call counts when it is signed and not made to a faulty address (comment id 37).
                    //Any number of such calls gives one qualified try; the latest call date is kept.
                    TimeStampVO ts309 = (TimeStampVO) data.getTimeStampMap().get("309");
                    if(ts309 != null)ts309.setCaseId( data.getCaseId() );
                    TimeStampVO ts310 = (TimeStampVO) data.getTimeStampMap().get("310");
                    if(ts310 != null)ts310.setCaseId( data.getCaseId() );
                    TimeStampVO ts311 = (TimeStampVO) data.getTimeStampMap().get("311");
                    if(ts311 != null)ts311.setCaseId( data.getCaseId() );

                    //Skip if valid time stamps for phone calls are not found.
                    if(ts309 != null && ts310 != null && ts311 != null)
                    {
                            ArrayList phoneCallTsList = new ArrayList(3);
                            printTSinfo(ts309);phoneCallTsList.add(ts309);
                            printTSinfo(ts310);phoneCallTsList.add(ts310);
                            printTSinfo(ts311);phoneCallTsList.add(ts311);
                            int phoneCallTries = 0;
                            //Loop trough the time stamps to check if calls have been made.
                            for (int i = 0;i < phoneCallTsList.size();i++)
                            {
                                    TimeStampVO phoneCallTs = (TimeStampVO) phoneCallTsList.get(i);
                                    //Check if the call was made.
                                    if(phoneCallTs.getTimeStampSign() != null && !phoneCallTs.getTimeStampSign().equals(""))
                                    {
                                            //Check if call was made but not at faulty address.
                                            if(!phoneCallTs.getTimeStampCommentId().equals("37"))
                                            {
                                                    //I.e: try made and try made correctly
                                                    phoneCallTries = phoneCallTries + 1;

                                                    // Every counted call may move the latest try date
                                                    // forward, but together the calls add at most one
                                                    // qualified try.
                                                    latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, phoneCallTs.getTimeStampDate());

                                            }
                                    }
                            }

                            // Three counted calls still give one try, so calls alone never reach
                            // the limit of two below.
                            if (phoneCallTries > 0)
                            {
                                    qualifiedTries = qualifiedTries + 1;
                            }
                    }

                    //Case: try making reading from customer
                    TimeStampVO ts308 = (TimeStampVO) data.getTimeStampMap().get("308");
                    if(ts308 != null)ts308.setCaseId( data.getCaseId() );
                    // printTSinfo ignores null, so this call is fine before the null check that
                    // follows.
                    printTSinfo(ts308);
                    if(ts308 != null && (ts308.getTimeStampSign() != null && !ts308.getTimeStampSign().equals("")))
                    {
                         //Check that the try was not on faulty address.
                         if( !(ts308.getTimeStampCommentId().equals("37")) )
                         {
                                qualifiedTries = qualifiedTries + 1;
                                //Count this as one customer guarantee try.
                                latestQualifiedTryDate = this.setLatestQualifiedTryDate(latestQualifiedTryDate, ts308.getTimeStampDate());
                         }
                    }

                    // At most four tries can be counted here: scard, reminder, calls and the
                    // customer reading try.
                    BaseLogHandler.debug(this.getClass().getName(), "filterForSaveTimestamp", "QT: " + qualifiedTries);

                    //Case: 2 or more qualified tries
                    if(qualifiedTries >= 2)
                    {
                            BaseLogHandler.debug(this.getClass().getName(), "filterForSaveTimestamp", "Qualified tries for no cust. guar. met. " + qualifiedTries + " tries reached.");

                            //Case: Not set
                            if(ts337 != null && ts337.getTimeStampSign().equals(""))
                            {
                                      //Set!
                                      ts337.setTimeStampDate( KSSUtil.getCurrentDateAsString() );
                                      ts337.setTimeStampSign( this.objCtxt.getCallerPrincipal().getName() );
                                      // Comment id 61 marks the stamp as set by this rule; the
                                      // else branch only prolongs stamps that carry it.
                                      ts337.setTimeStampCommentId("61");

                                      ts337.setCaseId( data.getCaseId() );

                                      //Set description.
                                      ts337.setTimeStampComment( KSSUtil.getCurrentDateAsString() + ": " + qualifiedTries +  " försök har gjorts att få avläsning från kund.");
                                      // The two false flags are passed as in
                                      // closeMRPWorkOrderIfCustomerVisit; the stamp is saved at
                                      // once, apart from the caller's own save.
                                      this.setTimeStampValue(ts337, false ,false);
                            }
                            //Case: Previously set
                            else
                            {
                                  //Previously set tries
                                  if(ts337 != null && !ts337.getTimeStampSign().equals("") && ts337.getTimeStampCommentId().equals("61") && !ts337.getTimeStampDate().equals(""))
                                  {
                                          // The stored date is parsed each time; an unparsable
                                          // date ends the method with the parse exception.
                                          Date currentSetTryDate = KSSUtil.formatStringToDate( ts337.getTimeStampDate() );
                                          //A new try has been made. Make prolongation.
                                          if(latestQualifiedTryDate != null && ( latestQualifiedTryDate.after (currentSetTryDate)))
                                          {
                                                      //Modify time stamp '337'. (I.e set the latest qualified try date)
                                                      ts337.setTimeStampDate( KSSUtil.formatDate(latestQualifiedTryDate) );
                                                      ts337.setTimeStampSign( this.objCtxt.getCallerPrincipal().getName() );
                                                      ts337.setTimeStampCommentId("61");

                                                      ts337.setCaseId( data.getCaseId() );

                                                      //Set description.
                                                      ts337.setTimeStampComment(" KG NEJ framflyttat. Minst " + KSSUtil.getCurrentDateAsString() + ": " + qualifiedTries + " försök har gjorts att få avläsning från kund.");
                                                      this.setTimeStampValue(ts337, false ,false);
                                          }
                                  }
                            }
                    }
            }
    }

    /**
     * Compares the old and new latest prolongation try dates.
     *
     * @param latestQualifiedTryDate The old date.
     * @param tryDate the string containing the date for the new date for the latest try.
     * @return the later of the two dates; the old date if the new one is missing or not valid.
     * @throws ParameterException
     */
    private Date setLatestQualifiedTryDate(Date latestQualifiedTryDate, String tryDate) throws ParameterException
    {
            // A missing try date leaves the running latest date as it was, so a stamp with a sign
            // but no date still counts as a try without moving the date.
            if(tryDate == null || tryDate.equals(""))
            {
                    return latestQualifiedTryDate;
            }

            Date tryDateDate = null;

            try
            {
                    tryDateDate = KSSUtil.formatStringToDate(tryDate);
            }
            catch (ParameterException e)
            {
                    // An unparsable date is ignored in the same way rather than failing the whole
                    // check.
                    return latestQualifiedTryDate;
            }

            // The first valid date found becomes the running latest date.
            if(latestQualifiedTryDate == null)
            {
                    return tryDateDate;
            }
            else
            {
                    // Ties keep the older object; only a strictly later date replaces it. For
                    // example, day 19 against day 15 gives day 19, and day 15 against day 15 keeps
                    // the first one.
                    if(tryDateDate.after(latestQualifiedTryDate))
                    {
                            return tryDateDate;
                    }
                    else
                    {
                            return latestQualifiedTryDate;
                    }
            }
    }

    /**
     * Help method to print info for time stamp to log.
     *
     * @param ts the time stamp to print info on.
     */
    private void printTSinfo(TimeStampVO ts)
    {
            if(ts != null)
            {
                    BaseLogHandler.debug(this.getClass().getName(), "printTSinfo", "TS " + ts.getTimeStampId() + " S: " + ts.getTimeStampSign() + " D: " + ts.getTimeStampDate() + " CID: " + ts.getTimeStampCommentId());
            }
    }

    /**
     * filterValidTimestampToView
     *
     * Help method to filter time stamps for view according to current settings. This is loaded via the view filter composite.
     *
     * @param data the current time stamp collection without filtering.
     */
    private TimeStampBeanData filterValidTimestampToView(TimeStampBeanData data)
    {
            // Only case type 36 is filtered; every other type gets back the same object it passed
            // in.
            if(data.getCaseTypeId().equals("36"))
            {

                    // The filtering below clears and refills the map, so it works on the copy from
                    // copyData rather than on the object passed in.
                    data = TimeStampBean.copyData(data);

                    try
                    {
                            ListBoxCacheManager cache = ListBoxCacheManager.getInstance();
                            ViewFilterTimestampComposite composite = (ViewFilterTimestampComposite) cache.getCachedObject( "VIEW_FILTER_FOR_TIMESTAMPS" );

                            CaseBeanData caseData = this.getCase(data.getCaseId());

                            InstallationBeanData instData = new InstallationBeanData();
                            instData.setIInstallationId( caseData.getIInstallationId() );
                            instData.setINetwork( caseData.getINetwork() );
                            instData = this.getInstallation(instData);

                            // Self reading is true only for the exact value "Y"; a null value
                            // throws and ends up in the catch below.
                            boolean isSelfReading = instData.getISelfReading().equals("Y");

                            Vector timestamps = data.getTimeStampVec();
                            HashMap map = data.getTimeStampMap();
                            // When no filtering applies to this case reason, the copy is returned
                            // unchanged.
                            if(!composite.shouldTimestampsBeFiltered(caseData.getCaseReasonId()) )
                            {
                                    return data;
                            }
                            timestamps = composite.filter(caseData.getCaseReasonId(), isSelfReading, timestamps);
                            data.setTimeStampVec(timestamps);
                            // The map is rebuilt from the filtered vector so both hold the same
                            // stamps, keyed by stamp id; a repeated id keeps the last one.
                            map.clear();
                            for(int i = 0, l = timestamps.size();i<l;i++)
                            {
                                    TimeStampVO timeStampVO = (TimeStampVO) timestamps.elementAt(i);
                                    map.put( timeStampVO.getTimeStampId(), timeStampVO);
                            }

                            data.setTimeStampMap(map);

                            return data;
                    }
                    catch(Exception e)
                    {
                            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", true, "CaseServiceBean.filterValidTimestampToView " + e.getMessage());
                            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, e);
                            // Any failure, including a missing cached composite, is logged and
                            // raised as an EJBException, not an ApplicationException.
                            throw new EJBException(e);
                    }
            }

            return data;
    }

    public Collection getBasicTimeStampForSuperviseCase(TimeStampBeanData data)
            throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        TimeStampDAO dao = null;
        try
        {
            //Get connection to database
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = new OracleTimeStampDAO();
            return dao.getBasicTimeStampForSuperviseCase(data , conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            // A missing database is reported to the user as a ClientException; other failures
            // become an EJBException below.
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas",
                this.getClass().getName() + ".updateTimeStamp()", "Ärendedatabasen", cfe);
        }
        catch (EJBException ejbe)
        {
            // EJB exceptions carrying a business rule are turned back into the matching
            // ApplicationException for the caller.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            //Business rule violated
            throw appe;
        }
        catch (Exception ce)
        {
            throw new EJBException(ce);
        }
        finally
        {
            try
            {
                // conn stays null when getting the connection failed, so close is only called on a
                // real connection.
                if (conn != null)
                    conn.close();
            }
            catch (Exception ce)
            {
            }
        }
    }

    /**
     * deleteCaseTimestamp
     *
     * @param data the case whose time stamps are removed
     * @throws ApplicationException
     */
    public void deleteCaseTimestamp(CaseBeanData data) throws ApplicationException
    {
            TimeStampLocalHome tsHome = null;
            TimeStampLocal tsBean = null;
            try
            {
                    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                    tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");
                    // The key holds only the case id, so the bean found covers all time stamp rows
                    // of the case, and remove deletes them together.
                    tsBean = tsHome.findByPrimaryKey(new TimeStampPK(data.getCaseId()) );
                    //Remove all rows for this case.
                    tsBean.remove();
            }
            catch (ObjectNotFoundException oe)
            {
                    // A case with no time stamps is reported as a parameter error, not as a
                    // resource error.
                    throw new ParameterException("Det finns inga tidslägen för ärende: " + data.getCaseId() + " i databasen");
            }
            catch (HomeFactoryException hfe)
            {
                throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",this.getClass().getName() + ".getTimeStamp()",
                                "KSS", hfe);
            }
            catch (EJBException ejbe)
            {
                ApplicationException appe = ExceptionParser.parse(ejbe);
                //Business rule violated
                throw appe;
            }
            catch (Exception ce)
            {
                throw new EJBException(ce);
            }
    }

	  /******************************************************************************
	   * Update time stamp for all sub cases. Including existing sub cases and arbetsorder.
	   *****************************************************************************/

	  public TimeStampBeanData updateTimeStampOnAllSubcases(TimeStampBeanData data) throws ApplicationException
	  {
		    CaseBeanData ccdata = null;
		    CaseBeanData ccdata1 = null;
		    CaseBeanData mainCase = null;
		    CasePerformerServiceLocal casePerformerLocal = null;
		    String createdWorkOrderCaseId = null;
		    try
		    {
		      ccdata = new CaseBeanData();
		      ccdata.setCaseId(data.getCaseId());
		      // The case is read from the database to get its parent and to hand it to the work
		      // order and sub case steps below.
		      ccdata = getCase(ccdata);
		      //passes ccdata to this main case's sub cases at the end of this method

		      //need to get main case to put on the new work order case's fields
		      mainCase = new CaseBeanData();
		      mainCase.setCaseId(ccdata.getParentCaseId());
		      // The main case is the parent of this case; its performer unit is the fallback for
		      // the work order.
		      mainCase = getCase(mainCase);

		      //we get the time stamps for this case id from the database
		      //so we can compare with the current one
		      TimeStampBeanData oldTimedata = new TimeStampBeanData();
		      oldTimedata.setCaseId(data.getCaseId());
		      //set the original case type id
		      oldTimedata.setCaseTypeId(data.getCaseTypeId());
		      // The stored stamps are compared with the incoming ones to find out whether stamp
		      // 101 gets its date in this save.
		      oldTimedata = getTimeStamp(oldTimedata);

			    HashMap oldTimeMap = oldTimedata.getTimeStampMap();
			    HashMap timeMap = data.getTimeStampMap();
			    TimeStampVO oldCreateWorkOrder = (TimeStampVO)oldTimeMap.get("101");
			    TimeStampVO createWorkOrder = (TimeStampVO)timeMap.get("101");
			    // A work order is created only when stamp 101 goes from no date in the database to
			    // a date in this save; saving again with the date already stored does not create a
			    // second one.
			    if ((oldCreateWorkOrder != null)&&(oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals(""))
		    		&&(createWorkOrder!= null) && (createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals("")))
			    {
			    	// An empty performer unit on stamp 101 is filled in from the main case.
			    	if(createWorkOrder.getPerformerUnitId() == null || createWorkOrder.getPerformerUnitId().equals(""))
			    		createWorkOrder.setPerformerUnitId(mainCase.getPerformerUnitId());

			    	// Without a performer unit from either source, no work order can be created
			    	// and the save stops with a message to the user.
			    	if(createWorkOrder.getPerformerUnitId() == null || createWorkOrder.getPerformerUnitId().equals(""))
					    throw new ParameterException("Du m\u00E5ste ange 'Utf\u00F6rarenhet' f\u00F6r att kunna skapa arbetsorder.");

			    	//date was filled, create work order case!

				    casePerformerLocal = getCasePerformerService();

				    // The performer unit must be set on ccdata before both the mail and the sub
				    // case creation, which read it from there.
				    ccdata.setPerformerUnitId(createWorkOrder.getPerformerUnitId()); //passes performer unit to create work order case

				    // The mail is sent before the work order case is created, so it goes out even
				    // if the creation fails afterwards.
				    casePerformerLocal.sendMailToPerformer(ccdata);

		        ccdata = casePerformerLocal.createMasterSubCase(ccdata);
		        // The created work order's id is read from the parent case id of the returned data
		        // and is passed to each sub case update below.
		        createdWorkOrderCaseId = ccdata.getParentCaseId();

		        // check if there is any comment in create work order time stamp
			    if((createWorkOrder.getTimeStampComment() != null)&&(!createWorkOrder.getTimeStampComment().equals("")))
			    {
			      TimeStampBeanData masterTimeData = new TimeStampBeanData();
			      masterTimeData.setCaseTypeId(ccdata.getCaseTypeId());
			      masterTimeData.setCaseId(ccdata.getCaseId());
			      //the comment goes to time stamp 1 of the master case (work order)

			      setTimeStampValue("1",createWorkOrder.getTimeStampSign(),createWorkOrder.getTimeStampDate(),
			                    createWorkOrder.getTimeStampComment(), masterTimeData);
		   		}
		  }
			else if((createWorkOrder!= null) && (createWorkOrder.getTimeStampDate() != null && !createWorkOrder.getTimeStampDate().equals("")) )
			{
			    //for updating master case time stamp if the comment changes
			    if(!createWorkOrder.getTimeStampComment().equals(oldCreateWorkOrder.getTimeStampComment()))
			    {
			      CaseBeanData masterCase = new CaseBeanData();

			      // The existing work order is looked up as the case of type 60 whose parent is
			      // this case.
			      masterCase.setCaseTypeId("60");
			      masterCase.setParentCaseId(data.getCaseId());

			      //get master case bean
			      casePerformerLocal = getCasePerformerService();
			      masterCase = casePerformerLocal.getMasterCaseByParentCaseId(masterCase);

			      TimeStampBeanData masterTimeData = new TimeStampBeanData();
			      masterTimeData.setCaseTypeId(masterCase.getCaseTypeId());
			      masterTimeData.setCaseId(masterCase.getCaseId());

			      //the comment goes to time stamp 1 of the master case (work order)

			      setTimeStampValue("1",createWorkOrder.getTimeStampSign(),createWorkOrder.getTimeStampDate(),
			                    createWorkOrder.getTimeStampComment(), masterTimeData);
			    }
			}
		    //sub cases(including arbetsorder)
			//updates for new time stamp
			    if((data.getUpdateAllSubCases()!=null)&&(!data.getUpdateAllSubCases().equals("")))
			    {

				    ccdata1  = new CaseBeanData();
				    // Sub cases are searched under the main case's parent, one level above this
				    // case's parent.
				    ccdata1.setParentCaseId(mainCase.getParentCaseId());


				    //get all sub cases of this case
				    Vector cases = (Vector)searchCase(ccdata1);

				    // The loop starts at 1, so the first case in the search result is never
				    // updated.
				    for(int i = 1; i < cases.size(); i++)
				    {
				      CaseBeanData tmpCase = new CaseBeanData();

				      tmpCase = (CaseBeanData)cases.elementAt(i);
				      // Each sub case gets the performer unit of ccdata, which after a work order
				      // is created is the one from stamp 101.
				      tmpCase.setPerformerUnitId(ccdata.getPerformerUnitId());
				      updateAllSubCaseTimeStamp(tmpCase,data,createdWorkOrderCaseId);
				    }
				    // The group id is set again right after the if block, so this line changes
				    // nothing on its own.
				    data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));
		    	}
			    data.setCaseTypeGroupId(getCaseTypeGroup(data.getCaseTypeId()));
				  // The sub cases are updated first and the case itself last, with its case type
				  // group set.
				  return updateTimeStamp(data);
	    }
	    catch(ConstraintException ce)
	    {
	      // ConstraintException is thrown on as it is, before the general catch below could wrap
	      // it.
	      throw ce;
	    }
		    catch (EJBException ejbe)
		    {
		        ApplicationException appe = ExceptionParser.parse(ejbe);
		        //Business rule violated
		        throw appe;
	    }
	    catch (Exception ce)
	    {
	    	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() +": " + ce.getMessage());
	        // Any other failure, including a missing main case or work order, is wrapped in an
	        // EJBException.
	        throw new EJBException(ce);
	    }
    }
}
