package com.lannezo.wms.installationchanges.ejb.service;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerPK;
import se.melritix.kss.ejb.entity.installer.itf.InstallerLocal;
import se.melritix.kss.ejb.entity.installer.itf.InstallerLocalHome;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean for closing connection cases: reads meter info and readings, stores a final meter
 * reading, and closes reconnection cases by moving installations onto the new service connection
 * (servis) before setting the case to status 3.
 */
public class ConnectionCaseServiceBean implements SessionBean {

  public SessionContext sessionContext;

  /**
   * Hämta en installtör
   */
  public InstallerBeanData getInstaller(InstallerBeanData data) throws ApplicationException {
    EJBHomeFactory hFact = null;
    InstallerLocalHome ccHome = null;
    InstallerLocal ccBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();
      ccHome = (InstallerLocalHome) hFact.lookUpLocalHome(InstallerLocalHome.class,
          "java:comp/env/ejb/InstallerBeanLocal");

      // The installer is looked up only by getInContactId. The rest of the passed data is ignored.
      ccBean = ccHome.findByPrimaryKey(new InstallerPK(data.getInContactId()));
      return ccBean.getData();
    } catch (javax.ejb.ObjectNotFoundException ce) {
      // A missing installer is reported as a LogicException rather than an EJBException, so the
      // caller gets an application error it can show.
      throw new LogicException("Det gick inte att hitta installatören.");
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
          "Applikationsfel", this.getClass().getName() + ".getInstaller()",
          "KSS", hfe);
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  } //end getInstaller

  /**
   * Hämta mätvärden. Den returnerar tyvärr enbart tomt objekt om anläggningen
   * saknar mätarkopplingar.
   */
  public MeterReadingVO getMeterReading(CaseBeanData ccdata) throws ApplicationException {
    MeterReadingVO mvo = null;

    try {
      mvo = new MeterReadingVO();
      mvo.setInstallationId(ccdata.getIInstallationId());

      mvo = getMeterInfo(mvo);
      // A latest reading is only looked up when the installation has a measurand id. Otherwise the
      // object comes back with just the installation id and whatever getMeterInfo filled in.
      if (mvo.getMeasurandId() != null && !mvo.getMeasurandId().equals("")) {
        mvo = getLatestMeterReading(mvo);
      }

      return mvo;
    } catch (ConstraintException ce) {
      throw ce;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception e) {
      ApplicationException appe2 = ExceptionParser.parse(e);
      throw appe2;
    }
  } //end getMeterReading

  /**
   * Hämta mätarid och leveransdatum från anläggningen
   */
  public MeterReadingVO getMeterInfo(MeterReadingVO mvo) throws ApplicationException {
    OracleSearchInstallationDAO dao = null;

    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      connFty = ConnectionFactory.getFactory();
      // The connection is closed in finally, even when the search fails. Errors from close are
      // swallowed so they cannot hide the original exception.
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();
      // The DAO fills mvo in place. The same object is returned.
      dao.searchInstMeasurandInfo(mvo, conn);

      return mvo;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  } //end getMeterInfo

  /**
   * Hämta senaste mätavlastning
   */
  public MeterReadingVO getLatestMeterReading(MeterReadingVO mvo) throws ApplicationException {
    MeasurandDAO dao = null;
    try {
      // The DAO is tagged with the caller's name and the "Focus" application, so callerPrincipal
      // must be available in the session context.
      dao = SimpleContainer.getObject(MeasurandDAO.class);
      dao.setUser(sessionContext.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      dao.getLatestMeterReading(mvo);

      return mvo;
    } catch (DataNotFoundException dnfe) {
      // Missing reading data is turned into a ParameterException, so callers see it as bad input
      // and not as a system error.
      throw new ParameterException(dnfe.getMessage());
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
          this.getClass().getName() + ": " + ce.getMessage());
      throw new EJBException(ce);
    }
  } //end getLatestMeterReading

  /**
   * Gets a ImportsManagerHomeLocal
   */
  private ImportsManagerHomeLocal getImportsManagerHome()
      throws ClientException {
    try {
      EJBHomeFactory hfty = EJBHomeFactory.getFactory();
      ImportsManagerHomeLocal importsManagerHome = (ImportsManagerHomeLocal) hfty.lookUpLocalHome(ImportsManagerHomeLocal.class,
          "java:comp/env/ejb/ImportsManagerBeanLocal");
      return importsManagerHome;
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
          "Applikationsfel", this.getClass().getName() + ".getImportsManagerHome()",
          "KSS", hfe);
    }
  }

  /**
   * Avsluta och stängandet av slutställningsärende
   */
  public CompositeConCaseVO endInstallation(CompositeConCaseVO data)
      throws ApplicationException {
    CaseBeanData ccdata = null;
    CaseBeanData tmpdata = null;
    ImportsManagerLocal imBean = null;

    try {
      // Avsluta avlästning
      if (data.getMeterReadingVO().getMeterReading() != null &&
          !data.getMeterReadingVO().getMeterReading().equals("")) {
        CaseServiceLocal serviceBean = getCaseService();
        ImportsManagerHomeLocal importsManagerHome = getImportsManagerHome();
        imBean = importsManagerHome.create();

        ccdata = data.getCaseData();
        // The stored case is reloaded and only its case date/time is taken from the input. Other
        // edited fields in data.getCaseData() are not saved.
        tmpdata = getConCase(ccdata);
        tmpdata.setCaseDateTime(ccdata.getCaseDateTime());
        ccdata = serviceBean.updateOrCreateCase(tmpdata);

        //Lägg avlästningen
        data.getMeterReadingVO().setInstallationId(data.getCaseData().getIInstallationId());
        imBean.saveMeterReading(data.getMeterReadingVO(), true);
      }

      return data;

    } catch (ConstraintException ce) {
      throw ce;
    } catch (ApplicationException ae) {
      sessionContext.setRollbackOnly();
      throw ae;
    } catch (EJBException ejbe) {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
          "\n" + this.getClass().getName() +
          "caught EJBException: " + ejbe.getMessage());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
          "............Parsed Exception " +
          appe.getClass().getName() + " " +
          appe.toString());
      throw appe;
    } catch (Exception e) {
      ClientException cle = new ClientException(
          "Ett oväntat fel uppstod när slutställning skulle sparas.",
          "Oväntat fel",
          this.getClass().getName() + ".endInstallation()",
          "KSS",
          e);
      // Only the text of the ClientException is passed on. Its cause is not chained into the
      // EJBException.
      throw new EJBException(cle.toString());
    }
  } //end endInstallation


  /**
   * Avsluta och stäng återkopplingsärende
   * @throws ApplicationException
   */
  public void closeReconCase(CaseBeanData data) throws ApplicationException {
    InstallationLocalHome instHome = null;
    InstallationLocal instBean = null;
    InstallationBeanData instdata = null;
    ConServisLocalHome csHome = null;
    ConServisLocal csBean = null;
    ConServisBeanData csdata = null;
    ServisLocalHome sHome = null;
    ServisLocal sBean = null;
    ServisLocalHome newsHome = null;
    ServisLocal newsBean = null;
    ServisBeanData sdata = null;

    // Initiera en EJB-HomeFactory-instans
    EJBHomeFactory hFact = null;
    InstallationServiceHomeLocal iHome = null;
    InstallationServiceLocal iBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();

      // Hämta ett installationshem-objekt
      instHome = (InstallationLocalHome)
          hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

      // Hämta ett conservishem-objekt
      csHome = (ConServisLocalHome)
          hFact.lookUpLocalHome(ConServisLocalHome.class, "java:comp/env/ejb/ConServisBeanLocal");

      // Hämta ett servishem-objekt
      sHome = (ServisLocalHome)
          hFact.lookUpLocalHome(ServisLocalHome.class, "java:comp/env/ejb/ServisBeanLocal");

      // Hämta ett servishem-objekt
      newsHome = (ServisLocalHome)
          hFact.lookUpLocalHome(ServisLocalHome.class, "java:comp/env/ejb/ServisBeanLocal");

      // A missing ConServis record for the parent case is only logged. The method still goes on to
      // set the status, write the timestamp and close the parent case.
      try {
        // Hämta conservisbeanen
        csBean = csHome.findByPrimaryKey(new ConServisPK(data.getParentCaseId()));

        csdata = csBean.getData();

        // kolla om ärendet har en servisanknytning
        if ((csdata.getServisNo() != null && !csdata.getServisNo().equals("")) &&
            (csdata.getGisServerId() != null && !csdata.getGisServerId().equals(""))) {
          // Both the new service number and its GIS server id must be non-empty. If either is
          // missing, the old service is kept and only re-saved.
          if ((csdata.getNewServisNo() != null && !csdata.getNewServisNo().equals("")) &&
              (csdata.getNewGisServerId() != null && !csdata.getNewGisServerId().equals(""))) {
            // Ny servis har skapats

             sdata = new ServisBeanData();

            // kolla om gamla servisen finns
            try{
              // The old service is read into sdata, but nothing below copies it to the new
              // service. A missing old service is only logged.
              sBean = sHome.findByPrimaryKey(new ServisPK(csdata.getServisNo(), csdata.getGisServerId()));

              sdata = sBean.getData();
            }
            catch(ObjectNotFoundException objex){
              BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " +
                  KSSUtil.getDateTimeAsString() + " (" +
                  this.sessionContext.getCallerPrincipal().getName() +
                  ") ConnectionCaseServiceBean.closeReconCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " +
                  csdata.getCaseId()
                  );
            }

            // When the new service does not exist yet, it is created from this empty object, so
            // only the Focus flag is set on it.
            ServisBeanData newServisData = new ServisBeanData();

            // kolla om nya servisen finns
            try{
              newsBean = newsHome.findByPrimaryKey(new ServisPK(csdata.getNewServisNo(), csdata.getNewGisServerId()));

              ServisBeanData tmpServisData = newsBean.getData();

              // spara över data på nya servisen
              newServisData = this.setOldServisInfo(tmpServisData, newServisData);

              newServisData.setSCreatedByFocus("Y");

              // uppdatera nya servisen
              newsBean.setData(newServisData);

              // The data is read back after setData, so the installation below gets the service
              // number and GIS id as they were stored.
              newServisData = newsBean.getData();

            }
            catch(ObjectNotFoundException objex){
              newServisData.setSCreatedByFocus("Y");
              newsBean = newsHome.create(newServisData);

              newServisData = newsBean.getData();
            }

            // kolla om ärendet har en anläggningsanknytning
            if ((data.getIInstallationId() != null && data.getINetwork() != null) &&
                (!data.getIInstallationId().equals("") && !data.getINetwork().equals(""))) {
              try {
                instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(),
                    data.getINetwork()));

                instdata = instBean.getData();

                // uppdatera anläggningen med nya servis
                instdata.setIServisNo(newServisData.getSServisNo());
                instdata.setIGisServerId(newServisData.getSGisServerId());

                instBean.setData(instdata);

                // The apartment check runs only when the installation now has a service number. An
                // empty number would match unrelated installations.
                if( instdata.getIServisNo() != null && !instdata.getIServisNo().equals("")){
                  iBean = this.getInstallationServiceHome();

                  InstallationBeanData tmpInstData = new InstallationBeanData();
                  // hämta alla anläggningar som ansluter till servisen
                  tmpInstData.setIServisNo(instdata.getIServisNo());

                  Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);

                  // The flag is set only when more than two installations share the service. With
                  // exactly two, none are changed.
                  if(servisList.size() > 2){
                    // om det finns fler än 2 anläggningar på servisen, sätt lgh-flaggan
                    Iterator it = servisList.iterator();

                    while(it.hasNext()){
                      tmpInstData = (InstallationBeanData)it.next();

                      // Each list entry is reloaded through getInstallation before its flag is
                      // read. getIApartment() is compared directly, so a null flag on a reloaded
                      // installation throws here.
                      tmpInstData = iBean.getInstallation(tmpInstData);

                      // Only "N" is changed to "Y". Other values are left untouched, and
                      // installations already at "Y" are not rewritten.
                      if(tmpInstData.getIApartment().equals("N")){
                        tmpInstData.setIApartment("Y");

                        this.updateOrCreateInstallation(tmpInstData);
                      }
                    }
                  }
                }
              }
              catch (ObjectNotFoundException objex) {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " +
                    KSSUtil.getDateTimeAsString() + " (" +
                    this.sessionContext.getCallerPrincipal().getName() +
                    ") ConnectionCaseServiceBean.closeReconCase, Anläggningen finns inte när vi försöker avsluta ärende med ärendenr: " +
                    csdata.getCaseId()
                    );
              }
            }
          } else {
            // Gammal servis berörs fortfarande
            try {
              sBean = sHome.findByPrimaryKey(new ServisPK(csdata.getServisNo(), csdata.getGisServerId()));
              sdata = sBean.getData();

              // The old service's data is written back unchanged, which re-saves the same record.
              sBean.setData(sdata);
            }
            catch(ObjectNotFoundException objex){
              BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " +
                  KSSUtil.getDateTimeAsString() + " (" +
                  this.sessionContext.getCallerPrincipal().getName() +
                  ") ConnectionCaseServiceBean.closeReconCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " +
                  csdata.getCaseId()
                  );
            }
          }
        } // slut if gamla servisanknytning
        else if ((csdata.getNewServisNo() != null && !csdata.getNewServisNo().equals("")) &&
                  (csdata.getNewGisServerId() != null && !csdata.getNewGisServerId().equals(""))) {
          // Ny servis har skapats
           ServisBeanData newServisData = new ServisBeanData();

           // kolla om nya servisen finns
           try{
             newsBean = newsHome.findByPrimaryKey(new ServisPK(csdata.getNewServisNo(), csdata.getNewGisServerId()));

             ServisBeanData tmpServisData = newsBean.getData();

             // spara över data på nya servisen
             newServisData = this.setOldServisInfo(tmpServisData, newServisData);

             newServisData.setSCreatedByFocus("Y");

             // uppdatera nya servisen
             newsBean.setData(newServisData);

             newServisData = newsBean.getData();

           }
           catch(ObjectNotFoundException objex){
             newServisData.setSCreatedByFocus("Y");
             newsBean = newsHome.create(newServisData);

             newServisData = newsBean.getData();
           }

           // kolla om ärendet har en anläggningsanknytning
           if ((data.getIInstallationId() != null && data.getINetwork() != null) &&
               (!data.getIInstallationId().equals("") && !data.getINetwork().equals(""))) {
             try {
               instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(),
                   data.getINetwork()));

               instdata = instBean.getData();

               // uppdatera anläggningen med nya servis
               instdata.setIServisNo(newServisData.getSServisNo());
               instdata.setIGisServerId(newServisData.getSGisServerId());

               instBean.setData(instdata);

               if( instdata.getIServisNo() != null && !instdata.getIServisNo().equals("")){
                 iBean = this.getInstallationServiceHome();

                 InstallationBeanData tmpInstData = new InstallationBeanData();
                 // hämta alla anläggningar som ansluter till servisen
                 tmpInstData.setIServisNo(instdata.getIServisNo());

                 Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);

                 if(servisList.size() > 2){
                   // om det finns fler än 2 anläggningar på servisen, sätt lgh-flaggan
                   Iterator it = servisList.iterator();

                   while(it.hasNext()){
                     tmpInstData = (InstallationBeanData)it.next();

                     tmpInstData = iBean.getInstallation(tmpInstData);

                     if(tmpInstData.getIApartment().equals("N")){
                       tmpInstData.setIApartment("Y");

                       this.updateOrCreateInstallation(tmpInstData);
                     }
                   }
                 }
               }
             }
             catch (ObjectNotFoundException objex) {
               BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " +
                   KSSUtil.getDateTimeAsString() + " (" +
                   this.sessionContext.getCallerPrincipal().getName() +
                   ") ConnectionCaseServiceBean.closeReconCase, Anläggningen finns inte när vi försöker avsluta ärende med ärendenr: " +
                   csdata.getCaseId()
                   );
             }
           }
         }
      }
      catch (ObjectNotFoundException objf) {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " +
            KSSUtil.getDateTimeAsString() + " (" +
            this.sessionContext.getCallerPrincipal().getName() +
            ") ConnectionCaseServiceBean.closeReconCase, Finns ingen anl. med detta ärendenr."
            );
      }

      // The case service is fetched here, after the service and installation work. A failure from
      // it still aborts the close before the status is set.
      CaseServiceLocal serviceBean = getCaseService();

      // Status "3" is written before updateOrCreateCase so the saved case carries it; the
      // timestamp and parent close below run against the returned data.
      data.setStatusId("3");

      data = serviceBean.updateOrCreateCase(data);

      TimeStampBeanData tsbd = new TimeStampBeanData();
      tsbd.setCaseId(data.getCaseId());
      tsbd.setCaseTypeId(data.getCaseTypeId());

      // The date is formatted in the Swedish short style so the stored timestamp text does not
      // depend on the server's default locale.
      DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
      serviceBean.setTimeStampValue("25", "Focus", f.format(new Date()), tsbd);

      // Avsluta föräldraärendet
      this.closeParentCase(data);
    } catch (javax.ejb.ObjectNotFoundException ce) {
      // This message names the installer, but it is reached by any ObjectNotFoundException that
      // the inner handlers do not catch, such as one from newsHome.create.
      throw new LogicException("Det gick inte att hitta installatören.");
    } catch (HomeFactoryException hfe) {
      throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
          "Applikationsfel",
          this.getClass().getName() + ".getCase()",
          "KSS",
          hfe);
    } catch (ConstraintException ce) {
      throw ce;
    } catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    } catch (Exception ce) {
      throw new EJBException(ce);
    }
  } //end closeReconCase



}
