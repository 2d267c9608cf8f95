package se.melritix.kss.ejb.service.elvira;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ElviraServiceBean implements SessionBean {

    public SessionContext objCtxt;

    /**
     * Collects the annual consumption changes valid at the given date and adds a Z06G batch entry
     * for each of them to the given bean.
	 *
     * @param z0BeanData bean holding the valid date and receiving the batch entries
     * @return the same Z0Bean with the batch entries added.
     */
    public Z0Bean loadZ06GBatchLogic(Z0Bean z0BeanData) {
        Vector newVec = new Vector();
        // One customer bean is reused for every case, so a field that loadCustomer or the supplier
        // loaders leave unset keeps the value from the previous installation.
        ElviraCustomerBean data = new ElviraCustomerBean();
        ElviraDAO dao = null;
        try {
            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);

            newVec = dao.getAnnualConsChanges(z0BeanData.getValidDate());
            for (int i = 0; i < newVec.size(); i++) {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] loadZ06GBatchLogic Nr:[" + i + " of " + newVec.size() + "]");
                try {
                    CaseBeanData cbd = new CaseBeanData();
                    cbd = (CaseBeanData) newVec.elementAt(i);
                    data.setInstallationId(cbd.getIInstallationId());
                    data.setNetwork(cbd.getINetwork());
                    data.setStartDate(cbd.getCaseDate());
                    data = loadCustomer(data);
                    data = loadRecentSuppliers(data);
                    // getElSuppID is called without a null check here, so a null supplier ID
                    // throws and the whole installation is skipped by the outer catch.
                    if (data.getElSuppID().equals("")) {
                        data = loadActiveSuppliers(data);
                    }
                    // Runs even when line 63 already ran, so an installation without a recent
                    // supplier loads active suppliers twice and any with one also gets them
                    // loaded.
                    data = loadActiveSuppliers(data);
                    Z06Bean Z0BeanTmp = null;
                    Z0BeanTmp = new Z06Bean();
                    try {
                        // Sender and net owner both take the net owner ID, and receiver and
                        // supplier both take the supplier ID.
                        Z0BeanTmp.setSenderID((data.getNetOwnerID() != null ? data.getNetOwnerID() : ""));
                        Z0BeanTmp.setNetOwnerID( (data.getNetOwnerID() != null ? data.getNetOwnerID() : ""));
                        Z0BeanTmp.setRecieverID( (data.getElSuppID() != null ? data.getElSuppID() : ""));
                        Z0BeanTmp.setElSuppID((data.getElSuppID() != null ? data.getElSuppID() : ""));
                        Z0BeanTmp.setExtID( (data.getInstallationId() != null ? data.getInstallationId() : ""));
                        Z0BeanTmp.setNetwork( (data.getNetwork() != null ? data.getNetwork() : ""));
                        // The issue reference is the installation ID, the same value as the
                        // external ID.
                        Z0BeanTmp.setIssueRef( (data.getInstallationId() != null ? data.getInstallationId() : ""));
                        Z0BeanTmp.setAnlAdress( (data.getAnlAdress() != null ? data.getAnlAdress() : ""));
                        Z0BeanTmp.setAnlPostNr( (data.getAnlPostNr() != null ? data.getAnlPostNr() : ""));
                        Z0BeanTmp.setAnlOrt( (data.getAnlOrt() != null ? data.getAnlOrt() : ""));
                        Z0BeanTmp.setAnlCountryCode("");
                        Z0BeanTmp.setValidDate( (cbd.getCaseDate() != null ? cbd.getCaseDate():""));
                        Z0BeanTmp.setReadMethod( (data.getReadMethod() != null ? data.getReadMethod():""));
                        Z0BeanTmp.setCountMethod( (data.getCalcMethod() != null ? data.getCalcMethod():""));
                        Z0BeanTmp.setCustNr( (data.getCustNr() != null ? data.getCustNr():""));
                        Z0BeanTmp.setCustType("");
                        // Unlike the other fields there is no null guard, so a missing name part
                        // becomes the text "null" in the customer name.
                        Z0BeanTmp.setCustName((data.getFirstName()+" "+data.getLastName()));
                        Z0BeanTmp.setCustAdress( (data.getAdress() != null ? data.getAdress():""));
                        Z0BeanTmp.setCustPostNr( (data.getPostNr() != null ? data.getPostNr():""));
                        Z0BeanTmp.setCustOrt( (data.getOrt() != null ? data.getOrt():""));
                        Z0BeanTmp.setCustCountryCode("");
                        Z0BeanTmp.setCustPhone( (data.getTelefon() != null ? data.getTelefon():""));
                        Z0BeanTmp.setCustFax("");
                        Z0BeanTmp.setCustEmail("");
                        Z0BeanTmp.setBalResponsID( (data.getBalResponsID() != null ? data.getBalResponsID():""));
                        Z0BeanTmp.setMessageText("Z06G Batch "+ cbd.getCaseTypeName());
                        Z0BeanTmp.setSign("Elvira");
                        Z0BeanTmp.setNewMeterNr1( (data.getMeterNr1() != null ? data.getMeterNr1():""));
                        Z0BeanTmp.setSerieID1( (data.getSerieID1() != null ? data.getSerieID1():""));
                        Z0BeanTmp.setConstant1((data.getMeterConst1() != null ? data.getMeterConst1():""));
                        Z0BeanTmp.setConstant2( (data.getMeterConst2() != null ? data.getMeterConst2():""));
                        Z0BeanTmp.setNumber1( (data.getMeterCapac1() != null ? data.getMeterCapac1():""));
                        Z0BeanTmp.setNumber2( (data.getMeterCapac2() != null ? data.getMeterCapac2():""));
                        Z0BeanTmp.setCountType1((data.getCountType1() != null ? data.getCountType1():""));
                        Z0BeanTmp.setNewCountType2( (data.getCountType2() != null ? data.getCountType2():""));
                        Z0BeanTmp.setYearCons1( (data.getYearCons1() != null ? data.getYearCons1():""));
                        Z0BeanTmp.setYearCons2( (data.getYearCons2() != null ? data.getYearCons2():""));
                        Z0BeanTmp.setChangeReason("E32");
                        // Passed through without a null default, unlike the surrounding fields.
                        Z0BeanTmp.setAnlStatus(data.getAnlStatus());
                        z0BeanData.setBeanVectorElement(Z0BeanTmp);
                    } catch (Exception ce) {
                    	// If a setter throws, the partly filled entry is still added, so every
                    	// case that reaches this point yields exactly one entry in the result.
                    	z0BeanData.setBeanVectorElement(Z0BeanTmp);
                    }
                } catch (Exception ce) {
                    // A failure before the entry is built only logs and moves on, so the returned
                    // bean can hold fewer entries than the DAO returned cases.
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadZ06GBatchLogic loop ");
                }
            }
            return z0BeanData;
        } catch (Exception ce) {
            // Only failures outside the per-case loop, such as the DAO lookup or the query, abort
            // the batch.
            throw new EJBException(ce);
        }
    }

    /**
     * Returns the Z06F cases.
     *
     * @return Vector containing CaseBeanData objects
     */
    public Vector getZ06FCases() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);

            // The connection is closed in the finally block once the DAO returns, so the returned
            // Vector must not depend on an open connection.
            return dao.getZ06FCases(conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Close failures are swallowed so they cannot hide the result or the original
            // exception.
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
        }
    }

    /**
     * Checks whether a Z06F case already exists for the given case data.
     *
     * @param cbd the case data to check
     * @return boolean as returned by the DAO.
     */
    public boolean checkForZ06FCases(CaseBeanData cbd) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);

            return dao.checkForZ06FCases(cbd, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
        }
    }

    /**
     * Destroys the active case matching the given installation, network, case date and case type.
     */
	public void deleteCase(String installationId, String network, String startDate, String statusId, String caseTypeId) throws ApplicationException {
		// The outer catch only rethrows, so every failure reaches the caller as an EJBException
		// wrapping the cause.
		try {
			try {
				CaseServiceLocal caseService = getCaseService();
				CaseBeanData cbd = new CaseBeanData();
				cbd.setIInstallationId(installationId);
				cbd.setINetwork(network);
				cbd.setCaseDate(startDate);
				cbd.setStatusId(statusId);
				cbd.setCaseTypeId(caseTypeId);
				// The lookup result replaces the search bean, and that returned case is what gets
				// destroyed.
				cbd = caseService.getActiveCaseByInstallationAndCasetypeAndCaseDate(cbd);
				// Remove the case
				cbd = caseService.destroyCase(cbd);
				return;
			} catch (Exception ce) {
				BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] Exception destroyCase:" + installationId + ":" + network+":"+ startDate);
                throw new EJBException(ce);
			}
		} catch (Throwable e) {
			throw e;
		}
	}


    /**
     * Goes through the Z02 cases in the contract interval of the given bean, creates a work order
     * for every installation with measure method Z02 and adds a status entry per installation.
     *
     * @param z0BeanData bean holding the interval and receiving the status entries
     * @return the same Z0Bean with the status entries added.
     */
    public Z0Bean z02SthlmBatch(Z0Bean z0BeanData) {
        Vector newVec = new Vector();
        ConnectionFactory connFty = null;
        InstallationLocal iLocal = null;
        CaseBeanData cbd = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            connFty = ConnectionFactory.getFactory();
            InstallationLocalHome iHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.loadZ02SthlmBatchLogic : "+z0BeanData.getContractStart());

            newVec = getZ02SthmlCases(z0BeanData.getContractStart(), z0BeanData.getContractEnd());
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] ElviraServiceBean.z02SthlmBatch "+newVec.size());

            for (int i = 0; i < newVec.size(); i++) {
            	// Lookup the Installation and create the workorder before it is batched
                cbd = (CaseBeanData)newVec.elementAt(i);
                // Runs outside the per-case try, so a missing installation aborts the whole batch
                // through the EJBException at the end.
                iLocal = iHome.findByPrimaryKey(new InstallationPK(cbd.getIInstallationId(), cbd.getINetwork()));
                try {
                    Z0Bean Z0BeanTmp = null;
                    Z0BeanTmp = new Z0Bean();
                    // Only installations with measure method Z02 get a work order
                    if (iLocal.getIMeasureMethod().equals("Z02")) {
                    	createWorkOrder(cbd);
                    }
                    try {

                        Z0BeanTmp.setExtID(iLocal.getIInstallationId());
                        Z0BeanTmp.setNetwork(iLocal.getINetwork());
                        Z0BeanTmp.setStatus(iLocal.getIMeasureMethod());
                        // The status text is set from the measure method alone, whether or not a
                        // work order was created.
                        if (iLocal.getIMeasureMethod().equals("Z02")) {
                            Z0BeanTmp.setStatusText("TIMMÄTT, satt till avslutad");
                        } else {
                            Z0BeanTmp.setStatusText("Schablon, inget gjort.");
                        }
                        z0BeanData.setBeanVectorElement(Z0BeanTmp);

                    } catch (Exception ce) {
                    	// Adds the entry even when filling it failed, mirroring the Z06G batch.
                    	z0BeanData.setBeanVectorElement(Z0BeanTmp);
                    }
                } catch (Exception ce) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, "[" + KSSUtil.getDateTimeAsString() + "] exception i loadLevByteMsconsBatchLogic loop ");
                }
            }
            return z0BeanData;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    /**
     * Loads the full case, assigns a performer unit from its district and case type, saves it and
     * then creates the work order from the case's time stamps.
     */
    public void createWorkOrder(CaseBeanData cbd) throws ApplicationException {
    	try {
    		CaseServiceLocal serviceBean = getCaseService();
    		// Lookup the case.
    		cbd = serviceBean.getCase(cbd);
    		cbd.setPerformerUnitId(getPerformerUnit(cbd.getDistrictId(),cbd.getCaseTypeId()));
    		// The performer unit is saved before the work order check, so it stays on the case
    		// even if createOrUpdateWorkOrder later rejects a missing unit.
    		cbd = serviceBean.updateOrCreateCase(cbd);

    		if (cbd.getCaseTypeId() != null && cbd.getCaseReasonId() != null) {
                    // For case type 123 with reason 24 the case date is moved back 15 days, e.g. a
                    // date of the 20th becomes the 5th. This only changes the in-memory bean after
                    // it was saved.
                    if (cbd.getCaseTypeId().equals("123") && cbd.getCaseReasonId().equals("24")) {
                        cbd.setCaseDate( KSSUtil.rollDateString(cbd.getCaseDate(), -15));
                    }
                }
    		TimeStampBeanData tsbd = new TimeStampBeanData();
    		tsbd.setCaseId(cbd.getCaseId());
    		tsbd.setCaseTypeId(cbd.getCaseTypeId());
    		tsbd = serviceBean.getTimeStamp(tsbd);


    		createOrUpdateWorkOrder(tsbd,cbd);
    	}
    	catch(Exception ce) {
    		throw new EJBException(ce);
    	}
    }

    /**
     * Requires the "Mottaget" time stamp (key "2") and a performer unit, then sets time stamp
     * "101", mails the performer, creates the master sub case and stamps it with key "1".
     */
    private void createOrUpdateWorkOrder(TimeStampBeanData tsbd, CaseBeanData cbd) throws ApplicationException {
    	TimeStampVO recTimeVO;
        HashMap timeStampMap = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        CaseBeanData timeCaseData = null;

        try {
        	CaseServiceLocal caseService = getCaseService();
            timeStampMap = tsbd.getTimeStampMap();
            // Assumes the map holds key "2"; without it the next line throws and the call fails
            // with an EJBException.
            recTimeVO = (TimeStampVO) timeStampMap.get("2");
            if (recTimeVO.getTimeStampDate() == null || recTimeVO.getTimeStampDate().equals("")) {
                // Only case types 5 and 182 may go on without a received stamp, and for them it is
                // filled in with today's date.
                if (cbd.getCaseTypeId() == null || (!cbd.getCaseTypeId().equals("5") && !cbd.getCaseTypeId().equals(String.valueOf(182)))) {
                    throw new ParameterException("Du måste ange tidsläget 'Mottaget' för att kunna ange tidsläget 'Skapa arbetsorder'.");
                } else {
                	caseService.setTimeStampValue("2", "Elvira", KSSUtil.getCurrentDateAsString(), tsbd);
                }
            }

            if (cbd.getPerformerUnitId() == null || cbd.getPerformerUnitId().equals("")) {
                throw new ParameterException("Du måste ange 'Utförarenhet' för att kunna skapa arbetsorder.");
            }

            caseService.setTimeStampValue("101", "Elvira", KSSUtil.getCurrentDateAsString(), tsbd);
            casePerformerLocal = getCasePerformerService();
            // The mail goes out before the master sub case is created, so a failure in creation
            // follows an already sent mail.
            casePerformerLocal.sendMailToPerformer(cbd);
            timeCaseData = casePerformerLocal.createMasterSubCase(cbd);

            TimeStampBeanData masterTimeData = new TimeStampBeanData();
            masterTimeData.setCaseTypeId(timeCaseData.getCaseTypeId());
            masterTimeData.setCaseId(timeCaseData.getCaseId());
            caseService.setTimeStampValue("1", "Elvira", KSSUtil.getCurrentDateAsString(), masterTimeData);

        } catch (EJBException ejbe) {
            // EJB failures from the called services are turned into ApplicationException for the
            // caller.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ConstraintException ce) {
            // Only constraint errors mark the transaction for rollback here; other exceptions
            // propagate as they are.
            objCtxt.setRollbackOnly();
            throw ce;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true, getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Creates a new local CasePerformerService instance on every call and wraps lookup or create
     * failures in EJBException.
     */
    private CasePerformerServiceLocal getCasePerformerService() {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CasePerformerServiceHomeLocal csHome = (CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(CasePerformerServiceHomeLocal.class, "java:comp/env/ejb/CasePerformerServiceBeanLocal");
            CasePerformerServiceLocal serviceBean = csHome.create();

            return serviceBean;
        } catch (HomeFactoryException hfe) {
            throw new EJBException(hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        }
    }

    /**
     * Returns whatever the DAO finds for the district and case type; an empty or null result makes
     * work order creation fail later.
     */
    public String getPerformerUnit(String district, String caseTypeId) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);

            return dao.getPerformerUnit(district, caseTypeId, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
        }
    }

    /**
     * Both interval bounds are passed to the DAO as strings, unchanged.
     */
    public Vector getZ02SthmlCases(String startIntervall, String endIntervall) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);
            return dao.getZ02SthmlCases(startIntervall, endIntervall, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            }catch(Exception e) {
            }
            }
    }

}
