package se.melritix.kss.ejb.service.elvira;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that wraps ElviraDAO calls and builds batch message beans from installation and
 * case data. Each DAO method opens its own connection and closes it in a finally block.
 */
public class ElviraServiceBean implements SessionBean {



  /**
   * Set by the container in setSessionContext, and used by updateLevBytesCaseType to mark the
   * transaction for rollback.
   */
  public SessionContext objCtxt;

      /**
       * Adds one Z09Bean to z0BeanData for each installation that has the old supplier and balance
       * actors, and returns the same z0BeanData instance. Only a failure to load the installations
       * ends the call with an EJBException. A failure for one installation is logged and that
       * installation is left out.
       */
      public Z0Bean loadChangeBalanceBatchLogic(String network, String dateFrom, String changeReason, String oldLevActor, String oldBalActor, String newLevActor, String newBalActor,Z0Bean z0BeanData) {

        Vector newVec = new Vector();
        // This one customer bean is reused for every installation. Each pass sets its id and
        // network before loadCustomer, so fields from the previous pass must not be relied on.
        ElviraCustomerBean data = new ElviraCustomerBean();

        try{
            newVec = getActorInstallations(network, dateFrom, oldLevActor, oldBalActor); //Load installations for actor

            for(int i = 0; i < newVec.size(); i++)
            {
                try{
                  Z09Bean Z0BeanTmp = null;
                  Z0BeanTmp = new Z09Bean();
                  Z0BeanTmp = (Z09Bean) newVec.elementAt(i);

                  data.setInstallationId(Z0BeanTmp.getExtID());
                  data.setNetwork(Z0BeanTmp.getNetwork());
                  data = loadCustomer(data);

                  // Net owner and receiver are always "14900", and the sender is always the old
                  // supplier.
                  Z0BeanTmp.setNetOwnerID("14900");
                  Z0BeanTmp.setRecieverID("14900");
                  Z0BeanTmp.setSenderID(oldLevActor);


                  // An empty new supplier keeps the old supplier. A null new supplier throws here,
                  // so that installation is logged and skipped.
                  if(!newLevActor.equals("")){
                   Z0BeanTmp.setElSuppID(newLevActor);
                  } else {
                    Z0BeanTmp.setElSuppID(oldLevActor);
                  }
                  // The balance responsible is always set to the new actor, even when it is empty.
                  Z0BeanTmp.setBalResponsID(newBalActor);

                  // Id and network are overwritten with the values returned by loadCustomer, not
                  // the ones the DAO returned.
                  Z0BeanTmp.setExtID(data.getInstallationId());
                  Z0BeanTmp.setNetwork(data.getNetwork());
                  Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                  Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                  Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                  Z0BeanTmp.setAnlCountryCode("");
                  // Both the contract end and the valid date are dateFrom, the date the change
                  // takes effect.
                  Z0BeanTmp.setContractEnd(dateFrom);
                  Z0BeanTmp.setValidDate(dateFrom);
                  Z0BeanTmp.setIssueRef(data.getInstallationId());
                  Z0BeanTmp.setChangeReason(changeReason);
                  Z0BeanTmp.setReadMethod(data.getReadMethod());
                  Z0BeanTmp.setCountMethod(data.getCalcMethod());
                  Z0BeanTmp.setCustNr(data.getCustNr());
                  Z0BeanTmp.setCustType("");
                  // Null names are joined as the text "null". For example, first name "Anna" and a
                  // null last name give "Anna null".
                  Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                  Z0BeanTmp.setCustAdress(data.getAdress());
                  Z0BeanTmp.setCustPostNr(data.getPostNr());
                  Z0BeanTmp.setCustOrt(data.getOrt());
                  Z0BeanTmp.setCustCountryCode("");
                  Z0BeanTmp.setCustPhone(data.getTelefon());
                  Z0BeanTmp.setCustFax("");
                  Z0BeanTmp.setCustEmail("");
                  Z0BeanTmp.setMessageText("Automatgenererad");
                  Z0BeanTmp.setSign("Elvira");
                  Z0BeanTmp.setYearCons1(data.getYearCons1());

                  z0BeanData.setBeanVectorElement(Z0BeanTmp);
                }catch(Exception ce){
                // Logs and moves on to the next installation, so one bad row does not stop the
                // batch.
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadChangeBalanceBatchLogic loop");
                }

            }
        }catch(Exception ce){
            throw new EJBException(ce);
        }

        return z0BeanData;
      }

    /**
     * Reads from InstallationDB. Any DAO failure becomes an EJBException. Errors from closing the
     * connection are ignored.
     */
    public Vector getActorInstallations(String network, String startDate, String actLevActor, String actBalActor){
          ConnectionFactory connFty = null;
          Connection conn = null;
          ElviraDAO dao = null;

          try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);
            return dao.getActorInstallations(network, startDate, actLevActor, actBalActor, conn);

          }
          catch (Exception ce) {
            throw new EJBException(ce);
          }
          finally {
            try {
              if (conn!=null) conn.close();
            }
            catch (Exception e) {}
          }
        }

    /**
     * Reads from InstallationDB. The answer comes from the DAO, and any failure becomes an
     * EJBException.
     */
    public boolean checkIfActorIsOkToEnd(String extID, String network, String eDate){
          ConnectionFactory connFty = null;
          Connection conn = null;
          ElviraDAO dao = null;

          try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            return dao.checkIfActorIsOkToEnd(extID, network, eDate, conn);

          }
          catch (Exception ce) {
            throw new EJBException(ce);
          }
          finally {
            try {
              if (conn!=null) conn.close();
            }
            catch (Exception e) {}
          }
    }

  public void ejbActivate() throws EJBException, RemoteException {
  }

  public void ejbPassivate() throws EJBException, RemoteException {
  }

  public void ejbRemove() throws EJBException, RemoteException {
  }

  /**
   * Keeps the context so objCtxt.setRollbackOnly can be called later.
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    objCtxt = sessionContext;
  }

  /**
   * Case lookups in this bean use the ArendeDB connection. Close errors are ignored.
   */
  public String getCaseType(String extID, String network, String type, String reason, String date, String validBefore){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         return dao.getCaseType(extID, network, type, reason, date, validBefore, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

   public CaseBeanData getCaseTypeReturnCase(String extID, String network, String type, String reason, String date, String validBefore){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         return dao.getCaseTypeReturnCase(extID, network, type, reason, date, validBefore, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

    /**
     * getCaseService is called before the connection is opened, so if it fails no connection is
     * taken. The case date, user and installation are passed in cbd, with empty case info.
     */
    public void setCaseTimeStamp(String extID, String network, String date, String user, String caseID, String tSID, String text) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
            getCaseService(); //get EJB

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            CaseBeanData cbd = new CaseBeanData();
            cbd.setIInstallationId(extID);
            cbd.setINetwork(network);
            cbd.setCaseDate(date);
            cbd.setUserName(user);
            cbd.setCaseInfo("");


            dao.setCaseTimeStamp(cbd, caseID, tSID, text, conn);
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
        finally {
          try {
            if (conn!=null) conn.close();
          }
          catch (Exception e) {}
        }

    }

     /**
      * Maps change reasons Z21, Z22, Z23, Z24, Z26 and Z27 to case reason ids 23 to 28 in that
      * order. A null, empty or unlisted reason, Z25 included, returns "". The same table is in
      * createUpdateLevBytesCaseType, so the two must be changed together.
      */
     public String changeReasonToCaseReasonID(String changeReason) {
        String caseReasonId = "";

        try{

              try{
                if(changeReason != null && changeReason.equals("Z21")){caseReasonId = "23";}
                else if(changeReason != null && changeReason.equals("Z22")){caseReasonId = "24";}
                else if(changeReason != null && changeReason.equals("Z23")){caseReasonId = "25";}
                else if(changeReason != null && changeReason.equals("Z24")){caseReasonId = "26";}
                else if(changeReason != null && changeReason.equals("Z26")){caseReasonId = "27";}
                else if(changeReason != null && changeReason.equals("Z27")){caseReasonId = "28";}
              }
             //Snappar växelhandel och om det är tomt
              catch(Exception ce){
              // Any exception inside the mapping is only logged, and the method still returns what
              // was set so far.
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                           true, "[" + KSSUtil.getDateTimeAsString() + "] Exception:");
              }

         return caseReasonId;
        } catch (Throwable e) {
          throw e;
        }

      }

    /**
     * Adds one Z03Bean to z0BeanData for each case found for the date, and returns the same
     * z0BeanData instance. The case date becomes the contract start, and the case id becomes the
     * reference message id.
     */
    public Z0Bean getLevBytesCaseTypesForChanges(Z0Bean z0BeanData, String date) {
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try{
            newVec = getLevBytesCaseTypesForChangesCases(date);

            for(int i = 0; i < newVec.size(); i++)
            {
                  try{
                   CaseBeanData cbd = new CaseBeanData();
                   cbd = (CaseBeanData)newVec.elementAt(i);

                   Z03Bean Z0BeanTmp = null;
                   Z0BeanTmp = new Z03Bean();
                   try{
                     Z0BeanTmp.setExtID(cbd.getIInstallationId());
                     Z0BeanTmp.setNetwork(cbd.getINetwork());
                     Z0BeanTmp.setContractStart(cbd.getCaseDate());
                     Z0BeanTmp.setRefMessageID(cbd.getCaseId());

                     z0BeanData.setBeanVectorElement(Z0BeanTmp);
                   }
                   catch(Exception ce){
                           // A bean that fails partway through filling is still added, with
                           // whatever fields had been set.
                           z0BeanData.setBeanVectorElement(Z0BeanTmp);
                   }

                }
                catch(Exception ce){
                // This log line casts the element again. If the element is not a CaseBeanData, the
                // log line itself throws, and the whole call ends in the outer EJBException.
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] exception i getLevBytesCaseTypesForChanges loop"+((CaseBeanData)newVec.elementAt(i)).getCaseId());
                }
           }
        }catch(Exception ce){
           throw new EJBException(ce);
        }


     return z0BeanData;
    }


     /**
      * Cases are read from ArendeDB for the given date. Any failure becomes an EJBException.
      */
     public Vector getLevBytesCaseTypesForChangesCases(String date){
          ConnectionFactory connFty = null;
          Connection conn = null;
          ElviraDAO dao = null;

          try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            return dao.getLevBytesCaseTypesForChangesCases(date, conn);

          }
          catch (Exception ce) {
            throw new EJBException(ce);
          }
          finally {
            try {
              if (conn!=null) conn.close();
            }
            catch (Exception e) {}
          }
        }

    /**
     * On any failure the transaction is marked rollback-only before the exception is rethrown. An
     * EJBException is turned into an ApplicationException by ExceptionParser.
     */
    public void updateLevBytesCaseType(String caseID, String reason) throws ApplicationException {

       CaseBeanData cbd = new CaseBeanData();

       try {
         cbd.setCaseId(caseID);

         createUpdateLevBytesCaseType(caseID, reason);

       } catch (EJBException ejbe) {
         objCtxt.setRollbackOnly();
         ApplicationException appe = ExceptionParser.parse(ejbe);
         throw appe;
       } catch (ApplicationException ae) {
         objCtxt.setRollbackOnly();
         throw ae;
       } catch (Exception ce) {
         objCtxt.setRollbackOnly();
         throw new EJBException(ce);
       }
    }

    /**
     * Converts the reason with the same table as changeReasonToCaseReasonID, and stores "" for
     * unlisted reasons. A null reason throws here and ends as an EJBException.
     */
    public void createUpdateLevBytesCaseType(String caseID, String reason) throws ApplicationException {
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         getCaseService(); //get EJB

         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         CaseBeanData cbd = new CaseBeanData();
         cbd.setCaseId(caseID);
         if(reason.equals("Z21")){cbd.setCaseReasonId("23");}
         else if(reason.equals("Z22")){cbd.setCaseReasonId("24");}
         else if(reason.equals("Z23")){cbd.setCaseReasonId("25");}
         else if(reason.equals("Z24")){cbd.setCaseReasonId("26");}
         else if(reason.equals("Z26")){cbd.setCaseReasonId("27");}
         else if(reason.equals("Z27")){cbd.setCaseReasonId("28");}
         else {cbd.setCaseReasonId("");}


         dao.createUpdateLevBytesCaseType(cbd, conn);
       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

    /**
     * Looks up the active case in ArendeDB. The result comes from the DAO, and any failure becomes
     * an EJBException.
     */
    public String getActiveCase(String extID, String network, String type, String date, String validBefore){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         return dao.getActiveCase(extID, network, type, date, validBefore, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }

    /**
     * Looks up a future case for the installation, type and reason in ArendeDB.
     */
    public String getFutureCase(String extID, String network, String type, String reason){
       ConnectionFactory connFty = null;
       Connection conn = null;
       ElviraDAO dao = null;

       try {
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         dao = SimpleContainer.getObject(ElviraDAO.class);

         return dao.getFutureCase(extID, network, type, reason, conn);

       }
       catch (Exception ce) {
         throw new EJBException(ce);
       }
       finally {
         try {
           if (conn!=null) conn.close();
         }
         catch (Exception e) {}
       }
    }


    /**
     * Builds one Z06Bean for each Z06F case and returns the same z0BeanData instance. The change
     * reason is always "E64". A case whose data cannot be loaded is logged and skipped.
     */
    public Z0Bean loadZ06FBatchLogic(Z0Bean z0BeanData) {
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try{
            newVec = getZ06FCases();

            for(int i = 0; i < newVec.size(); i++)
            {
                // Progress is logged for each case. For example, the first of 12 cases logs "Nr:[0
                // of 12]".
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] loadZ06FBatchLogic Nr:["+i+" of "+newVec.size()+"]");

                  try{

                  //Kollar om anläggningen går att ladda och lägger sedan ihop alla beans som behövs
                  CaseBeanData cbd = new CaseBeanData();

                  cbd = (CaseBeanData)newVec.elementAt(i);

                  data.setInstallationId(cbd.getIInstallationId());
                  data.setNetwork(cbd.getINetwork());

                  data = loadCustomer(data);
                  // The case date is set as the start date before loadRecentSuppliers, so that
                  // lookup receives it.
                  data.setStartDate(cbd.getCaseDate());
                  data = loadRecentSuppliers(data);

                  // If no recent supplier is found, the active suppliers are loaded instead. A
                  // null supplier id throws here and the case is skipped.
                  if(data.getElSuppID().equals("")){data = loadActiveSuppliers(data); }

                   Z06Bean Z0BeanTmp = null;
                   Z0BeanTmp = new Z06Bean();
                  try{

                  // Sender and net owner both come from the net owner id, and receiver and
                  // supplier both come from the supplier id. Nulls become "".
                  Z0BeanTmp.setSenderID(data.getNetOwnerID()==null?"":data.getNetOwnerID());
                  Z0BeanTmp.setNetOwnerID(data.getNetOwnerID()==null?"":data.getNetOwnerID());
                  Z0BeanTmp.setRecieverID(data.getElSuppID()==null?"":data.getElSuppID());
                  Z0BeanTmp.setElSuppID(data.getElSuppID()==null?"":data.getElSuppID());
                  Z0BeanTmp.setExtID(data.getInstallationId()==null?"":data.getInstallationId());
                  Z0BeanTmp.setNetwork(data.getNetwork()==null?"":data.getNetwork());
                  Z0BeanTmp.setIssueRef(data.getInstallationId()==null?"":data.getInstallationId());
                  Z0BeanTmp.setAnlAdress(data.getAnlAdress()==null?"":data.getAnlAdress());
                  Z0BeanTmp.setAnlPostNr(data.getAnlPostNr()==null?"":data.getAnlPostNr());
                  Z0BeanTmp.setAnlOrt(data.getAnlOrt()==null?"":data.getAnlOrt());
                  Z0BeanTmp.setAnlCountryCode("");
                  Z0BeanTmp.setValidDate(cbd.getCaseDate()==null?"":cbd.getCaseDate());
                  Z0BeanTmp.setReadMethod(data.getReadMethod()==null?"":data.getReadMethod());
                  Z0BeanTmp.setCountMethod(data.getCalcMethod()==null?"":data.getCalcMethod());
                  Z0BeanTmp.setCustNr(data.getCustNr()==null?"":data.getCustNr());
                  Z0BeanTmp.setCustType("");
                  // Names are not null-guarded, unlike the other fields, so a missing name shows
                  // as "null".
                  Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                  Z0BeanTmp.setCustAdress(data.getAdress()==null?"":data.getAdress());
                  Z0BeanTmp.setCustPostNr(data.getPostNr()==null?"":data.getPostNr());
                  Z0BeanTmp.setCustOrt(data.getOrt()==null?"":data.getOrt());
                  Z0BeanTmp.setCustCountryCode("");
                  Z0BeanTmp.setCustPhone(data.getTelefon()==null?"":data.getTelefon());
                  Z0BeanTmp.setCustFax("");
                  Z0BeanTmp.setCustEmail("");
                  Z0BeanTmp.setBalResponsID(data.getBalResponsID()==null?"":data.getBalResponsID());
                  Z0BeanTmp.setMessageText("Z06F Batch " + cbd.getCaseTypeName());
                  Z0BeanTmp.setSign("Elvira");
                  Z0BeanTmp.setNewMeterNr1(data.getMeterNr1()==null?"":data.getMeterNr1());
                  Z0BeanTmp.setSerieID1(data.getSerieID1()==null?"":data.getSerieID1());
                  Z0BeanTmp.setConstant1(data.getMeterConst1()==null?"":data.getMeterConst1());
                  Z0BeanTmp.setConstant2(data.getMeterConst2()==null?"":data.getMeterConst2());
                  Z0BeanTmp.setNumber1(data.getMeterCapac1()==null?"":data.getMeterCapac1());
                  Z0BeanTmp.setNumber2(data.getMeterCapac2()==null?"":data.getMeterCapac2());
                  Z0BeanTmp.setCountType1(data.getCountType1()==null?"":data.getCountType1());
                  Z0BeanTmp.setCountType2(data.getCountType2()==null?"":data.getCountType2());
                  Z0BeanTmp.setYearCons1(data.getYearCons1()==null?"":data.getYearCons1());
                  Z0BeanTmp.setYearCons2(data.getYearCons2()==null?"":data.getYearCons2());
                  Z0BeanTmp.setChangeReason("E64");

                   z0BeanData.setBeanVectorElement(Z0BeanTmp);

                   }catch(Exception ce){
                   // A bean that fails partway through filling is still added, with the fields set
                   // so far.
                   z0BeanData.setBeanVectorElement(Z0BeanTmp);
                   }
                }catch(Exception ce){
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",
                    true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadZ06FBatchLogic loop ");
                }
            }
        }catch(Exception ce){
           throw new EJBException(ce);
        }


     return z0BeanData;
    }

}
