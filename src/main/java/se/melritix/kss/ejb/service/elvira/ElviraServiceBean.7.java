package se.melritix.kss.ejb.service.elvira;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.elvira.itf.ElviraService;
import se.melritix.kss.ejb.service.elvira.itf.ElviraServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * ElviraServiceBean.java
 *
 * Elviratjänster
 *
 */
public class ElviraServiceBean implements javax.ejb.SessionBean {

  /*==========================Z04 Med Batchkörningar==================*/
  public Z0Bean loadZ04ABatchLogic(Z0Bean z0BeanData){
      // Builds one Z04Bean per case from getZ04ACases() and appends each to z0BeanData, which is
      // also returned. A case that fails before its bean exists is logged and left out. A case
      // that fails while its bean is being filled is still appended, partly filled.
      final String methodName = "loadZ04ABatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        // This single ElviraCustomerBean is shared by every iteration. Each loop replaces it with
        // the result of esb.loadCustomer, but any field a later case does not overwrite can carry
        // over from the previous case.
        ElviraCustomerBean data = new ElviraCustomerBean();
        ElviraServiceHome esbHome = null;
        ElviraService esb = null;

        try {
          EJBHomeFactory hFact = EJBHomeFactory.getFactory();
          // Customer data is loaded through the remote ElviraService interface here. The other
          // batch methods call loadCustomer on this bean directly. A lookup or create failure
          // reaches the catch below and fails the whole batch before any case is handled.
          esbHome =
            (ElviraServiceHome)hFact.lookUpHome(
              ElviraServiceHome.class,
              "ejb/service/elvira/ElviraService");

          //skapar remote-interfacet via home-interfacet
          esb = esbHome.create();
          /*hämtar lista med cases som ska processas*/
          newVec = getZ04ACases();
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            // Per-case guard: an exception from loading this case's customer is logged with the
            // case identifiers, and the loop moves on to the next case.
            try {
              /*deklarerar z04Bean*/
              Z04Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z04Bean();
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();

              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              // The counter is zero-based, so the log for the first of five cases reads "Nr:[0 of
              // 5]".
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                                   " Nr:[" + i + " of " + newVec.size() + "]");
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data.setGetCustomer(true);
              data.setCustomerDate(cbd.getCaseDate());
              // The installation id, network, customer flag and case date must be set before this
              // call, because they identify the installation and the date whose customer is
              // loaded.
              data = esb.loadCustomer(data);

              //Hårdkodning av NetOwnerID,ElOwnerID,BalOwnerID
              String netOwnerId="14900";
              String elOwnerId="40910";
              String balOwnerId="40900";

              /*fyller z0beandatan med kunddata*/
              try {
                // If any setter or getter below throws, the catch still appends Z0BeanTmp. Fields
                // after the failing line stay at their Z04Bean defaults.
                Z0BeanTmp.setCaseID(cbd.getCaseId());
                Z0BeanTmp.setStatus(data.getAnlStatus());
                // Each owner id is written into data first and then read back. Sender and net
                // owner therefore always get netOwnerId, receiver and supplier always get
                // elOwnerId, and these values stay on the shared bean for the next case.
                data.setNetOwnerID(netOwnerId);//hårdkodning
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                data.setElSuppID(elOwnerId);//hårdkodning
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                data.setBalResponsID(balOwnerId);//hårdkodning
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setRefMessageID("");
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                // For this batch the contract start is the case date unchanged. The NoZ04ASend
                // batch can shift it by one day.
                Z0BeanTmp.setContractStart(cbd.getCaseDate());
                Z0BeanTmp.setReadMethod(data.getReadMethod());
                data.setChangeReason("Z26");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setCountMethod(data.getCalcMethod());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                // The customer number comes from getPersonNr here, while the other batches use
                // getCustNr.
                Z0BeanTmp.setCustNr(data.getPersonNr());
                Z0BeanTmp.setCustType(data.getCustType());
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                Z0BeanTmp.setMessageText("Z04A Batch " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setSerieID1(data.getSerieID1());
                Z0BeanTmp.setProdCode1("");
                Z0BeanTmp.setConstant1(data.getMeterConst1());
                Z0BeanTmp.setConstant2(data.getMeterConst2());
                Z0BeanTmp.setNumber1(data.getMeterCapac1());
                Z0BeanTmp.setNumber2(data.getMeterCapac2());
                Z0BeanTmp.setCountType1(data.getCountType1());
                Z0BeanTmp.setCountType2(data.getCountType2());
                Z0BeanTmp.setYearCons1(data.getYearCons1());
                Z0BeanTmp.setYearCons2(data.getYearCons2());
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);

              } catch (Exception ce) {
                // Appending in the catch means one bean is added per case that reached this point,
                // complete or not.
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              // The log reads the case again from newVec. If the element is null or not a
              // CaseBeanData, this line throws out of the loop, and the whole batch ends as an
              // EJBException.
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                                   methodName + " loop" +
                                   ((CaseBeanData) newVec.elementAt(i)).getIInstallationId() + "*" +
                                   ((CaseBeanData) newVec.elementAt(i)).getINetwork() + "*" +
                                   ((CaseBeanData) newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          // Any exception outside the per-case guards, such as a lookup, create or case-list
          // failure, is wrapped as an EJBException. Beans already appended to z0BeanData are then
          // not returned to the caller.
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }

  }


  //Ladda ärenden för Z04ABeställning
  public Vector getZ04ACases(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          /*loggar in via connectionpool, anropar DAO och ber om lista på z04aärenden*/
          return dao.getZ04ACases(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            // A failure while closing is swallowed, so it never replaces the returned list or the
            // EJBException thrown above.
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }

  /**
   * Fetches a single Z04A case, using cbd as the key, through the same "ArendeDB" connection
   * pattern as the list loaders.
   */
  public CaseBeanData getZ04ACase(CaseBeanData cbd){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          /*loggar in via connectionpool, anropar DAO och ber om z04a-ärendet*/
          return dao.getZ04ACase(cbd, conn);
        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }

  }

  /*==========================Z04ANoZ04ASend Batch==================*/
  public Z0Bean loadZ04ANoZ04ASendBatchLogic(Z0Bean z0BeanData){
      // Same structure as loadZ04ABatchLogic, but for cases without a sent Z04A. Customer data is
      // loaded locally, without setting the customer flag or the customer date on data.
      final String methodName = "loadZ04ANoZ04ASendBatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try {
          /*hämtar lista med cases som ska processas*/
          newVec = getZ04CasesNoZ04ASend();
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            try {
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();
              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data = loadCustomer(data);

              String netOwnerId="14900";//hårdkodning
              String elOwnerId="40910";//hårdkodning
              String balOwnerId="40900";//hårdkodning

              Z04Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z04Bean();
              //Fyll i Z0Data
              try {
                data.setNetOwnerID(netOwnerId);
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                data.setElSuppID(elOwnerId);
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                Z0BeanTmp.setRefMessageID("");
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                //för ärendetyp 4 och 181 flyttas avtalsstart en dag framåt
                if(cbd.getCaseTypeId().equals("4")||cbd.getCaseTypeId().equals(String.valueOf(181)))
                  Z0BeanTmp.setContractStart(KSSUtil.rollDateString(cbd.getCaseDate(), 1));
                else
                  Z0BeanTmp.setContractStart(cbd.getCaseDate());
                Z0BeanTmp.setReadMethod(data.getReadMethod());
                data.setChangeReason("Z26");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setCountMethod(data.getCalcMethod());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                // Unlike the Z04A batch, the customer number is getCustNr and the customer type is
                // always empty.
                Z0BeanTmp.setCustNr(data.getCustNr());
                Z0BeanTmp.setCustType("");
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                data.setBalResponsID(balOwnerId);
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setMessageText("NoZ04ASend Batch " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setSerieID1(data.getSerieID1());
                Z0BeanTmp.setProdCode1("");
                Z0BeanTmp.setConstant1(data.getMeterConst1());
                Z0BeanTmp.setConstant2(data.getMeterConst2());
                Z0BeanTmp.setNumber1(data.getMeterCapac1());
                Z0BeanTmp.setNumber2(data.getMeterCapac2());
                Z0BeanTmp.setCountType1(data.getCountType1());
                Z0BeanTmp.setCountType2(data.getCountType2());
                Z0BeanTmp.setYearCons1(data.getYearCons1());
                Z0BeanTmp.setYearCons2(data.getYearCons2());
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              } catch (Exception ce) {
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                              "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                              methodName + " loop"+((CaseBeanData)newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }
  }

  public Vector getZ04CasesNoZ04ASend(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);
          /*loggar in via connectionpool, anropar DAO och ber om lista på z04-ärenden utan skickad z04a*/
          return dao.getZ04CasesNoZ04ASend(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }

  /*==========================Z05 Med Batchkörningar==================*/
  public Z0Bean loadZ05BatchLogic(Z0Bean z0BeanData){
      // Builds one Z05Bean per case from getZ05Cases(). It loads the customer by installation,
      // then by customer id, then the suppliers for the case date.
      final String methodName = "loadZ05BatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try {
          /*hämtar lista med cases som ska processas*/
          newVec = getZ05Cases();
          // Logs the list size once, before the loop, so the total is visible even when the list
          // is empty.
          BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                               "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                               " load Storlek:" + newVec.size());
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            try {
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();
              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data.setGetCustomer(true);
              data.setCustomerDate(cbd.getCaseDate());
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                                   " load Cust start Nr[" + i + " of " + newVec.size() + "]");
              data = loadCustomer(data);
              //Ladda leverantörer
              data.setCustNr(cbd.getCCustomerId());
              data = loadCustomerWithCustId(data);
              data.setStartDate(cbd.getCaseDate());
              data = loadRecentSuppliers(data);
              // Active suppliers are loaded only when the recent-supplier lookup leaves ElSuppID
              // empty. A null ElSuppID throws here, and the case is logged and skipped without a
              // bean.
              if (data.getElSuppID().equals("")) {
                data = loadActiveSuppliers(data);
              }

              Z05Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z05Bean();

              //Fyll i Z0Data
              try {
                // Sender, receiver and balance-responsible ids come from the loaded data, not from
                // fixed values as in the Z04 batches.
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                // Z05 refers back to the case id, while Z05C sends an empty reference.
                Z0BeanTmp.setRefMessageID(cbd.getCaseId());
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                // Z05 sets a contract end, the case date, instead of a contract start.
                Z0BeanTmp.setContractEnd(cbd.getCaseDate());
                Z0BeanTmp.setReadMethod(data.getReadMethod());
                data.setChangeReason("Z23");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                Z0BeanTmp.setCustNr(data.getCustNr());
                Z0BeanTmp.setCustType("");
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setMessageText("Z05 Batch. " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              } catch (Exception ce) {
                // A bean that fails part-way through filling is still appended.
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              // Exceptions from the customer or supplier loads land here, so those cases produce
              // no bean.
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                                   methodName + " loop" +
                                   ((CaseBeanData) newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }
  }

  //Ladda Z05Cases

  public Vector getZ05Cases(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          return dao.getZ05Cases(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }

  /*==========================Z05C Med Batchkörningar==================*/
  public Z0Bean loadZ05CBatchLogic(Z0Bean z0BeanData){
      // Identical in flow to loadZ05BatchLogic, except that the reference id is empty, the change
      // reason is "Z24", and no read method is copied.
      final String methodName = "loadZ05CBatchLogic";

      try {

        /*beans som används*/
        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();

        try {
          /*hämtar lista med cases som ska processas*/
          newVec = getZ05CCases();
          /*loopar genom listan*/
          for (int i = 0; i < newVec.size(); i++) {
            try {
              /*cbd är casebeandata*/
              CaseBeanData cbd = new CaseBeanData();
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                                   "[" + KSSUtil.getDateTimeAsString() + "] " + methodName +
                                   " Nr:[" + i + " of " + newVec.size() + "]");
              /*plockar ut en casebeandata*/
              cbd = (CaseBeanData) newVec.elementAt(i);
              /*fyller elvirabeandatan med data från casebeandatan - viktig att identifiera anläggningen*/
              data.setInstallationId(cbd.getIInstallationId());
              data.setNetwork(cbd.getINetwork());
              /*hämtar alla tillgängliga kunddata */
              data.setGetCustomer(true);
              data.setCustomerDate(cbd.getCaseDate());
              data = loadCustomer(data);
              //Ladda leverantörer
              data.setCustNr(cbd.getCCustomerId());
              data = loadCustomerWithCustId(data);
              data.setStartDate(cbd.getCaseDate());
              data = loadRecentSuppliers(data);
              // Same fallback as in Z05: active suppliers are used only when the recent-supplier
              // lookup leaves ElSuppID empty.
              if (data.getElSuppID().equals("")) {
                data = loadActiveSuppliers(data);
              }

              Z05Bean Z0BeanTmp = null;
              Z0BeanTmp = new Z05Bean();

              //Fyll i Z0Data
              try {
                Z0BeanTmp.setSenderID(data.getNetOwnerID());
                Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                Z0BeanTmp.setRecieverID(data.getElSuppID());
                Z0BeanTmp.setElSuppID(data.getElSuppID());
                Z0BeanTmp.setRefMessageID("");
                Z0BeanTmp.setExtID(data.getInstallationId());
                Z0BeanTmp.setNetwork(data.getNetwork());
                Z0BeanTmp.setAnlAdress(data.getAnlAdress());
                Z0BeanTmp.setAnlPostNr(data.getAnlPostNr());
                Z0BeanTmp.setAnlOrt(data.getAnlOrt());
                Z0BeanTmp.setAnlCountryCode("");
                Z0BeanTmp.setContractEnd(cbd.getCaseDate());
                data.setChangeReason("Z24");
                Z0BeanTmp.setChangeReason(data.getChangeReason());
                Z0BeanTmp.setMeterNr1(data.getMeterNr1());
                Z0BeanTmp.setIssueRef(data.getInstallationId());
                Z0BeanTmp.setCustNr(data.getCustNr());
                Z0BeanTmp.setCustType("");
                Z0BeanTmp.setCustName(data.getFirstName() + " " + data.getLastName());
                Z0BeanTmp.setCustAdress(data.getAdress());
                Z0BeanTmp.setCustPostNr(data.getPostNr());
                Z0BeanTmp.setCustOrt(data.getOrt());
                Z0BeanTmp.setCustCountryCode("");
                Z0BeanTmp.setCustPhone(data.getTelefon());
                Z0BeanTmp.setCustFax("");
                Z0BeanTmp.setCustEmail("");
                Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                Z0BeanTmp.setMessageText("Z05CBatch " + cbd.getCaseTypeName());
                Z0BeanTmp.setSign("Elvira");
                //lägger till Bean-objektet i resultatet
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              } catch (Exception ce) {
                z0BeanData.setBeanVectorElement(Z0BeanTmp);
              }
            }
            catch (Exception ce) {
              // A null or foreign element in newVec makes this log line throw, ending the batch
              // with an EJBException.
              BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean",true,
                           "[" + KSSUtil.getDateTimeAsString() + "] exception i " +
                           methodName + " loop"+((CaseBeanData)newVec.elementAt(i)).getCaseId());
            }
          }
          return z0BeanData;
        } catch (Exception ce) {
          throw new javax.ejb.EJBException(ce);
        }

      } catch (Throwable e) {
        throw e;
      }
  }

  public Vector getZ05CCases(){

        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao = SimpleContainer.getObject(ElviraDAO.class);

          return dao.getZ05CCases(conn);

        } catch (Exception ce) {
          /*
            Vid exception, ställ om exception till EJBException.
            OBS: En EJBException är en RuntimeException vilket innebär
            att det är upp till anroparen om han/hon vill fånga
            EJB-anropets undantag eller ej.
          */
          throw new javax.ejb.EJBException(ce);
        } finally{
          try {
            // Close errors are ignored, so they cannot hide the result or the original exception.
            if (conn != null) conn.close();
          } catch (Exception e) {
          }
        }
  }

}
