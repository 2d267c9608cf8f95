/*
 * Saves, loads, closes and voids clock-change cases by combining case service calls with lookups
 * of clock, case-clock link, installation, customer and installed-clock entities.
 * saveClockModification creates or updates the case first, then creates or updates the link
 * between that case and its clock. When the link's function id changes, it writes a type 205
 * timestamp through updateTimeStamp. loadClockModification fills one composite value object from
 * the case id and installation keys it carries, and destroyCase reuses it to return the voided
 * case. Homes are looked up on each call through private helpers. The only state is the session
 * context stored by setSessionContext, which save, close and destroy use to mark the transaction
 * rollback-only on failure.
 */
package se.melritix.kss.ejb.service.cases.incomecase.clockmodification;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ClientException;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Hanterar klockändringsärenden.
 * <p>
 * Klockor vars funktion ändras tidsstämplas med typ 205.
 */
public class ClockModificationServiceBean implements javax.ejb.SessionBean {
    /**
     * Set by the container through setSessionContext. Save, close and destroy call setRollbackOnly
     * on it so the surrounding transaction is undone when they fail.
     */
    public javax.ejb.SessionContext sessionContext;

   /**
    * Sparar in data.
    * 
    * @param data ärende- och klockdata att spara
    * @return sparad data
    */
    public CompositeClockModificationVO saveClockModification(CompositeClockModificationVO data) throws com.lannezo.exception.ApplicationException {

        se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal cLocal = null;
        se.melritix.kss.ejb.entity.cases.CaseBeanData caseData = null;
        se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal cHome = null;
        se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal ciBean = null;
        se.melritix.kss.ejb.entity.cases.CaseBeanData existingCase = null;
        se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData ccData = null;
        se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome ccHome = null;
        se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal ccLocal = null;
        se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal clHome = null;
        se.melritix.kss.ejb.entity.clock.itf.ClockLocal clLocal = null;

        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ccData = data.getCaseClockBeanData();
            //Om inget ur
            if (ccData.getClockId().equals("")) {
                // An empty clock id stops the save before anything is written, so no case is
                // created or updated without a clock.
                throw new com.lannezo.exception.LogicException("Det finns inget ur kopplat till anläggning " + data.getCaseBeanData().getIInstallationId() + "," + data.getCaseBeanData().getINetwork() + ".");
            }
            //Kolla om klockändring inte skapats
            existingCase = caseExcist(data.getCaseBeanData());
            // A duplicate is rejected only for a new case, that is, when the incoming case id is
            // empty and caseExcist returns an active case that has an id. Saving an existing case
            // skips this check even when an active case is found.
            if (data.getCaseBeanData().getCaseId().equals("") && existingCase != null && !existingCase.getCaseId().equals("")) {
                throw new com.lannezo.exception.LogicException("Det finns redan ett klockändringärende(" + existingCase.getCaseId() + ") till anläggning " + data.getCaseBeanData().getIInstallationId() + "," + data.getCaseBeanData().getINetwork() + ".");
            }
            //Skapa eller ändra ärende
            cHome = getCaseServiceHome();
            cLocal = cHome.create();
            // The same CaseBeanData object passed here is read back on the next line, so the case
            // id copied onto the link is whatever that object holds after this call.
            cLocal.updateOrCreateCase(data.getCaseBeanData());
            caseData = data.getCaseBeanData();

            // The link's key is the pair of case id and clock id, so the case id must be set
            // before the finder and create calls below use it.
            ccData.setCaseId(caseData.getCaseId());

            //Anlägg casekopp till klockändringsärende
            ccHome = (se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
            //Hämta nuvarande klocka
            clHome = (se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
            // If either finder throws ObjectNotFoundException, for a missing clock or a missing
            // link, control goes to the catch below, which creates the link instead of updating
            // it.
            try {
                clLocal = clHome.findByPrimaryKey(new se.melritix.kss.ejb.entity.clock.ClockPK(ccData.getClockId()));
                ccLocal = ccHome.findByPrimaryKey(new se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK(ccData.getCaseId(), ccData.getClockId()));
                //Om funktioner finns representerar dessa klockor som ska bytas in
                if (!ccData.getFunctionId().equals("")) {
                    //Om funktionsfälten skiljer sig
                    if (!ccData.getFunctionId().equals(ccLocal.getFunctionId())) {
                        //Om funktionen skiljer sig från klockans registrerade funktion
                        if (!ccData.getFunctionId().equals(clLocal.getClFunctionId())) {
                            // Worked cases for an existing link. Incoming function B, link A and
                            // clock A write a timestamp with prepared flag "Y". Incoming A, link B
                            // and clock A write one with an empty flag. Incoming equal to the
                            // link's function writes no timestamp.
                            updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "205", "", "", "", "Y");
                        } else {
                            updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "205", "", "", "", "");
                        }
                    }
                    // The link takes the incoming function id whenever that id is non-empty,
                    // whether or not a timestamp was written.
                    ccLocal.setFunctionId(ccData.getFunctionId());
                } else if (!ccLocal.getFunctionId().equals("")) {
                    //Om klockan tidigare markerats som klocka att sätta in men detta nollats avmarkeras denna
                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "205", "", "", "", "");
                }
                // Writes the incoming data to the link after the function change,
                // before its data is copied into the result.
                ccLocal.setData(ccData);
            } catch (javax.ejb.ObjectNotFoundException oe) {
                //Klockan ska bytas in om funktionsfältet är ifyllt 
                if (!ccData.getFunctionId().equals("") && !ccData.getFunctionId().equals(clLocal.getClFunctionId())) {
                    //Om funktionen skiljer sig från klockans registrerade funktion
                    updateTimeStamp(caseData.getCaseId(), caseData.getCaseTypeId(), "205", "", "", "", "Y");
                }
                // The new link is created from the incoming data. The "Y" timestamp is written
                // first only when the function id is set and differs from the clock's registered
                // function.
                ccLocal = ccHome.create(ccData);
            }

            // The result carries the link as it is stored, read back from the entity rather than
            // the incoming copy.
            data.setCaseClockBeanData(ccLocal.getData());

            return data;
        } catch (com.lannezo.exception.ApplicationException ae) {
            // Marking rollback-only here means the case written by updateOrCreateCase is not kept
            // when a later step fails.
            sessionContext.setRollbackOnly();
            throw ae;
        } //Spotta EJBExceptions
        catch (FinderException fe) {
            // Only finder failures outside the inner not-found handling reach this handler, and
            // they are wrapped as system exceptions.
            sessionContext.setRollbackOnly();
            throw new javax.ejb.EJBException(fe);
        } catch (javax.ejb.EJBException ejbe) {
            sessionContext.setRollbackOnly();
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            // ExceptionParser turns the container exception into an ApplicationException, so the
            // caller receives an application error.
            com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            //Rollback vid okontrollerade fel
            sessionContext.setRollbackOnly();
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new javax.ejb.EJBException(ce);            
        }
    }

    /**
     * Laddar in data.
     *
     * @param data ärende- och anläggningsnycklar att ladda från
     * @return inladdad data
     */
    public CompositeClockModificationVO loadClockModification(CompositeClockModificationVO data) throws com.lannezo.exception.ApplicationException {

        se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal cBean = null;
        se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal cHome = null;
        se.melritix.kss.ejb.entity.customer.itf.CustomerLocal cuBean = null;
        se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome cuHome = null;
        se.melritix.kss.ejb.entity.installation.itf.InstallationLocal iBean = null;
        se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome iHome = null;
        se.melritix.kss.ejb.entity.clock.itf.ClockLocal clBean = null;
        se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal clHome = null;
        se.melritix.kss.ejb.entity.instclock.itf.InstClockLocal iclBean = null;
        se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal iclHome = null;
        se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome ccHome = null;
        se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal ccLocal = null;
        Iterator clocks = null;

        try {

            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            // A case is loaded only when the incoming case id is non-empty. getCase replaces the
            // case data, so the installation keys used further down come from the stored case.
            if (!data.getCaseBeanData().getCaseId().equals("")) {
                cHome = getCaseServiceHome();
                cBean = cHome.create();
                data.setCaseBeanData(cBean.getCase(data.getCaseBeanData()));
                //hämta klockinbytesklockor
                try {
                    ccHome = (se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
                    // A case with no links is tolerated: the not-found exception is swallowed and
                    // the clock data stays as it was passed in.
                    clocks = ccHome.findByCaseId(data.getCaseBeanData().getCaseId()).iterator();
                    while (clocks.hasNext()) {
                        ccLocal = (se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal) clocks.next();
                        //Om startid finns representerar denna inkomande klocka
                        if (!ccLocal.getStartDate().equals("")) {
                            // Each link with a start date overwrites the clock data, so when
                            // several links qualify, the last one returned by the finder wins.
                            data.setCaseClockBeanData(ccLocal.getData());
                        }
                    }
                } catch (javax.ejb.ObjectNotFoundException objexp) {
                }
            }

            if (!data.getCaseBeanData().getIInstallationId().equals("")) {
                //Hämta anläggning
                iHome = getInstallationHome();
                // Without a network, the installation is looked up by id alone. More than one
                // match is rejected, exactly one is copied in, and no match leaves the
                // installation data unchanged.
                if (data.getCaseBeanData().getINetwork().equals("")) {
                    Collection instColl = iHome.findByIInstallationId(data.getCaseBeanData().getIInstallationId());
                    if (instColl.size() > 1) {
                        throw new com.lannezo.exception.LogicException("Det finns flera anläggningar med id " + data.getCaseBeanData().getIInstallationId() + ".");
                    }
                    Iterator resIter = instColl.iterator();
                    while (resIter.hasNext()) {
                        iBean = (se.melritix.kss.ejb.entity.installation.itf.InstallationLocal) resIter.next();
                        data.setInstallationBeanData(iBean.getData());
                    }
                } else {
                    // With both id and network set, the primary-key finder is used. A missing
                    // installation throws ObjectNotFoundException, a FinderException, which the
                    // outer handler wraps as an EJBException.
                    iBean = iHome.findByPrimaryKey(new se.melritix.kss.ejb.entity.installation.InstallationPK(data.getCaseBeanData().getIInstallationId(), data.getCaseBeanData().getINetwork()));
                    data.setInstallationBeanData(iBean.getData());
                }
                //Hämta anläggningsinnehavare
                try {
                    // The owner is found through ContractService by installation id and network. A
                    // not-found failure anywhere in this block leaves the customer data unset, and
                    // the load continues.
                    se.melritix.kss.ejb.service.contract.InstCustomerBeanData icdata = new se.melritix.kss.ejb.service.contract.InstCustomerBeanData();
                    icdata.setIcInstallationId(data.getInstallationBeanData().getIInstallationId());
                    icdata.setIcNetwork(data.getInstallationBeanData().getINetwork());
                    se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal cService = ((se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal) hfty.lookUpLocalHome(se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                    icdata = cService.findInstCustomerByData(icdata);
                    cuHome = getCustomerHome();
                    cuBean = cuHome.findByPrimaryKey(new se.melritix.kss.ejb.entity.customer.CustomerPK(icdata.getIcCustomerId()));
                    data.setCustomerBeanData(cuBean.getData());
                } catch (javax.ejb.ObjectNotFoundException objexp) {
                }
                // Unlike the customer lookup, failing to find the installed clock or its clock
                // entity aborts the load with a LogicException naming the installation.
                try {
                    //Hämta uppsatta klockan
                    se.melritix.kss.ejb.entity.instclock.InstClockBeanData iclbd = new se.melritix.kss.ejb.entity.instclock.InstClockBeanData();
                    iclbd.setIclInstallationId(data.getInstallationBeanData().getIInstallationId());
                    iclbd.setIclNetwork(data.getInstallationBeanData().getINetwork());
                    iclHome = getInstClockHome();
                    iclBean = iclHome.findByData(iclbd);
                    data.setInstClockBeanData(iclBean.getData());
                    clHome = getClockHome();
                    // The clock is found through the clock id held in the installed-clock record,
                    // so both records must exist before any clock data is returned.
                    clBean = clHome.findByPrimaryKey(new se.melritix.kss.ejb.entity.clock.ClockPK(iclBean.getIclClockId()));
                    data.setClockBeanData(clBean.getData());
                } catch (javax.ejb.ObjectNotFoundException objexp) {
                    throw new com.lannezo.exception.LogicException("Det finns inget ur kopplat till antläggning med id " + data.getInstallationBeanData().getIInstallationId() + "," + data.getInstallationBeanData().getINetwork() + ".");
                }
            }

            return data;
        } catch (com.lannezo.exception.ApplicationException ae) {
            // Unlike the save, none of the load's handlers mark the transaction rollback-only.
            throw ae;
        } catch (javax.ejb.FinderException fe) {
            throw new javax.ejb.EJBException(fe);
        } catch (javax.ejb.EJBException ejbe) {
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new javax.ejb.EJBException(ce);            
        }
    }

    /**
     * Söker upp och returnerar eventell uppeavarande ärende
     * @param cdata ärendet vars anläggning och ärendetyp söks på
     * @return aktivt ärende
     */
    private se.melritix.kss.ejb.entity.cases.CaseBeanData caseExcist(se.melritix.kss.ejb.entity.cases.CaseBeanData cdata) throws com.lannezo.exception.ApplicationException {
        se.melritix.kss.ejb.dao.cases.CaseDAO dao = null;
        com.lannezo.util.ConnectionFactory connFty = null;
        java.sql.Connection conn = null;

        // A connection to ArendeDB is opened on each call and closed in finally, including when
        // the DAO fails. A failure to close is ignored, so it cannot replace the result or the
        // original exception.
        try {
            connFty = com.lannezo.util.ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (se.melritix.kss.ejb.dao.cases.CaseDAO) se.melritix.kss.ejb.dao.FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // The DAO searches by the installation and case type held in cdata. The active case it
            // returns, possibly null, is what saveClockModification checks for duplicates.
            return (dao.getActiveCaseByInstallationAndCasetype(cdata, conn));
        }
        //Spotta EJBExceptions
        catch (Exception ce) {
            // Every failure, including application exceptions from the DAO, is logged and wrapped
            // as an EJBException.
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        } finally {
            //Det är säkerst att stänga connection här
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stänger ett ärende.
     * @param cdata ärendet som ska stängas
     * @throws com.lannezo.exception.ApplicationException
     */
    public void closeClockModification(se.melritix.kss.ejb.entity.cases.CaseBeanData cdata) throws com.lannezo.exception.ApplicationException {

        EJBHomeFactory hFact = null;
        String datum_txt = null;
        
        try {
            hFact = EJBHomeFactory.getFactory();
            //arende
            se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
            se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal caseService = caseServiceHome.create();
            // Status "3" with name "Avslutat" is the status destroyCase rejects, so a case closed
            // here cannot later be voided.
            cdata.setStatusId("3");
            cdata.setStatusName("Avslutat");
            
            // The status is saved before the timestamp is written, and both calls go through the
            // same CaseService instance.
            caseService.updateOrCreateCase(cdata);
            datum_txt = KSSUtil.getCurrentDateAsString();

            {//25 Closed by Focus
                TimeStampBeanData tsbd = new TimeStampBeanData();
                tsbd.setCaseId(cdata.getCaseId());
                tsbd.setCaseTypeId(cdata.getCaseTypeId());
                // The timestamp is signed "Focus" and dated with the current date string from
                // KSSUtil.
                caseService.setTimeStampValue("25", "Focus", datum_txt, tsbd);
            }

        } //Spotta EJBExceptions
        catch (javax.ejb.EJBException ejbe) {
            com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (com.lannezo.exception.ConstraintException ce) {
            // ConstraintException is caught before the general handler, so it reaches the caller
            // unchanged after rollback is marked. The other handlers here do not mark rollback,
            // and any other exception is logged and wrapped as an EJBException.
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), true, "ConstraintException " + ce.getClass().getName());
            //Setting rollback and throwing the message
            sessionContext.setRollbackOnly();
            throw ce;

        }
        catch (Exception ce) {
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }

    }
    
   /**
    * Makulerar ärendet via CaseService och laddar in det på nytt.
    * @param cdata ärendet som ska makuleras
    * @return inladdad data för det makulerade ärendet
    * @throws com.lannezo.exception.ApplicationException
    */
    public CompositeClockModificationVO destroyCase(se.melritix.kss.ejb.entity.cases.CaseBeanData cdata) throws com.lannezo.exception.ApplicationException {

        CompositeClockModificationVO data = new CompositeClockModificationVO();
        
        try {
            //arende
            if (!cdata.getStatusId().equals("") && cdata.getStatusId().equals("3")) {
                throw new com.lannezo.exception.LogicException("Ett avslutat ärende kan ej makuleras.");
            } else if (cdata.getCaseId().equals("")) {
                throw new com.lannezo.exception.LogicException("Det finns inget ärende att makulera.");

            }
            se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal caseServiceHome = getCaseServiceHome();
            se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal caseService = caseServiceHome.create();
            cdata = caseService.destroyCase(cdata);
            // The reload starts from a new value object holding only the case id. The
            // installation, customer and clock data therefore come from the stored case via
            // loadClockModification, not from cdata.
            data.getCaseBeanData().setCaseId(cdata.getCaseId());
            //Ladda in objektet igen
            return loadClockModification(data);            

        } //Spotta EJBExceptions
        catch (com.lannezo.exception.ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug(ClockModificationServiceBean.class.getName(), false, this.getClass().getName() + ": " + ce.getMessage());
            throw new javax.ejb.EJBException(ce);
        }

    }    
    
    /**
     * Tidstämplar händelser.
     * @param caseId
     * @param caseTypeId
     * @param timestampId
     * @param sign
     * @param date
     * @param comment
     * @param prepared
     * @throws com.lannezo.exception.ApplicationException
     */
    private void updateTimeStamp(String caseId, String caseTypeId, String timestampId, String sign, String date, String comment, String prepared) throws com.lannezo.exception.ApplicationException {
        se.melritix.kss.ejb.service.cases.itf.CaseService caseService = null;
        se.melritix.kss.ejb.entity.timestamp.TimeStampVO tsvo = null;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();

            //Tidstämpla
            tsvo = new se.melritix.kss.ejb.entity.timestamp.TimeStampVO();
            // All seven arguments go into one TimeStampVO. The save passes the case id, the case
            // type, id "205" and the prepared flag, and leaves sign, date and comment empty.
            tsvo.setCaseId(caseId);
            tsvo.setCaseTypeId(caseTypeId);
            tsvo.setTimeStampId(timestampId);
            tsvo.setTimeStampSign(sign);
            tsvo.setTimeStampDate(date);
            tsvo.setTimeStampComment(comment);
            tsvo.setTimeStampPrepared(prepared);
            // Unlike the other lookups, this one gets the remote CaseServiceHome under a global
            // name instead of a local home under java:comp/env.
            se.melritix.kss.ejb.service.cases.itf.CaseServiceHome caseHome = (se.melritix.kss.ejb.service.cases.itf.CaseServiceHome) hfty.lookUpHome(se.melritix.kss.ejb.service.cases.itf.CaseServiceHome.class, "ejb/service/cases/CaseService");
            caseService = caseHome.create();
            caseService.setTimeStampValue(tsvo);
        }
        catch (com.lannezo.exception.ApplicationException ae) {
            throw ae;
        } catch (javax.ejb.EJBException ejbe) {
            com.lannezo.exception.ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            // Other failures are rethrown carrying only the exception's text, so the original
            // stack trace is not chained.
            throw new javax.ejb.EJBException(ce.toString());
        }

    }

    /**
     * Each home helper gets the factory and looks up one local home under java:comp/env, turning a
     * lookup failure into a ClientException that names the helper. Nothing is cached, so every
     * call repeats the lookup.
     */
    private se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome getCustomerHome() throws com.lannezo.exception.ClientException {
        EJBHomeFactory hfty;
        se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome instCustHome;
        try {
            hfty = EJBHomeFactory.getFactory();
            instCustHome = (se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome.class, "java:comp/env/ejb/CustomerBeanLocal");

            return instCustHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getCustomerHome()", "KSS", hfe);
        }
    }

    private se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome getCaseHome() throws com.lannezo.exception.ClientException {
        EJBHomeFactory hfty;
        se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome caseHome;
        try {
            hfty = EJBHomeFactory.getFactory();
            caseHome = (se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");

            return caseHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getCaseHome()", "KSS", hfe);
        }
    }

    private se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome getInstallationHome() throws com.lannezo.exception.ClientException {
        EJBHomeFactory hfty;
        se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome iHome;
        try {
            hfty = EJBHomeFactory.getFactory();
            iHome = (se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

            return iHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getInstallationHome()", "KSS", hfe);
        }
    }

    private se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal getCaseServiceHome() throws com.lannezo.exception.ClientException {
        EJBHomeFactory hfty;
        se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal caseHome;
        try {
            hfty = EJBHomeFactory.getFactory();
            caseHome = (se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal) hfty.lookUpLocalHome(se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");

            return caseHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getCaseServiceHome()", "KSS", hfe);
        }
    }

    private se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal getClockHome() throws com.lannezo.exception.ClientException {
        EJBHomeFactory hfty;
        se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal clHome;
        try {
            hfty = EJBHomeFactory.getFactory();
            clHome = (se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");

            return clHome;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getClockHome()", "KSS", hfe);
        }
    }

    private se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal getInstClockHome() throws com.lannezo.exception.ClientException {
        EJBHomeFactory hfty;
        se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal iclHome;
        try {
            hfty = EJBHomeFactory.getFactory();
            iclHome = (se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal) hfty.lookUpLocalHome(se.melritix.kss.ejb.entity.instclock.itf.InstClockHomeLocal.class, "java:comp/env/ejb/InstClockBeanLocal");

            return iclHome;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".getInstClockHome()", "KSS", hfe);
        }
    }

//********** EJB methods */

    @Override
    public void ejbActivate() throws java.rmi.RemoteException {
    }

    @Override
    public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
    }

    @Override
    public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
    }

    /**
     * Stores the context that save, close and destroy use for setRollbackOnly. The other lifecycle
     * callbacks above do nothing.
     */
    @Override
    public void setSessionContext(javax.ejb.SessionContext sessionContext) throws javax.ejb.EJBException, java.rmi.RemoteException {
        this.sessionContext = sessionContext;
    }
}
