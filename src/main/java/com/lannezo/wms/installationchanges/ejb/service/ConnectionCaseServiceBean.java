/*
 * Coordinates connection cases, meaning a main case with its sub cases, on top of several other
 * local beans. It validates and stores cases through the case services. It keeps the single servis
 * (service connection) record and the single inspection record, both keyed by the main case id, in
 * step with the installations of the sub cases. It also maintains inspection protocol records and
 * their rows, and closes sub cases and then their parent once no sibling has another status than
 * "3". Collaborator beans are looked up by java:comp/env name and created anew on each call,
 * entity beans are read and written by primary key, and JDBC connections from named pools are
 * opened only around DAO calls and closed in finally blocks. The only instance state is
 * sessionContext, which supplies the caller name for time stamp signatures and DAO user fields,
 * and the transaction rollback flag.
 */
package com.lannezo.wms.installationchanges.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceHomeLocal;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import java.sql.Connection;
import java.util.List;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseInstallationVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.util.KSSUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import java.util.Collection;
import java.util.Iterator;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import java.util.Hashtable;
import se.melritix.kss.ejb.dao.cases.conrecord.ConRecordDAO;
import se.melritix.kss.ejb.dao.cases.conrecord.OracleConRecordDAO;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordPK;
import se.melritix.kss.ejb.entity.cases.conrecord.itf.ConRecordHomeLocal;
import se.melritix.kss.ejb.entity.cases.conrecord.itf.ConRecordLocal;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionPK;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocal;
import se.melritix.kss.ejb.entity.cases.coninspection.itf.ConInspectionLocalHome;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.installationchanges.web.action.CompositeConnectionServisVO;
import se.melritix.kss.ejb.dao.installation.OracleServisDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationPK;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf.PreInstallationNotificationLocal;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.itf.PreInstallationNotificationLocalHome;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.dao.cases.coninspection.OracleConInspectionDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import java.util.HashMap;
import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.DataNotFoundException;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.installer.InstallerPK;
import se.melritix.kss.ejb.entity.installer.itf.InstallerLocal;
import se.melritix.kss.ejb.entity.installer.itf.InstallerLocalHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;
import java.rmi.RemoteException;
import se.melritix.kss.ejb.dao.installation.OracleContactDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstallerDAO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;


/**
 * Stateless-style session bean that copies connection cases and creates or updates connection sub
 * cases. Each public method maps a ConstraintException to a rollback and rethrows it, turns an
 * EJBException into an ApplicationException via ExceptionParser, and wraps any other exception in
 * an EJBException.
 *
 * Session bean that loads connection case data with its related customer,
 * installer, service, inspection and notification records, and that updates
 * or creates connection cases and their installations.
 *
 * Session bean whose methods look up ConRecord and ConInspection entity beans by local JNDI name
 * and rethrow failures as ApplicationException, mapping EJBException through ExceptionParser.
 *
 * Session bean that looks up installers, installations and customers and
 * attaches installers to connection cases.
 *
 * Session bean for closing connection cases: reads meter info and readings, stores a final meter
 * reading, and closes reconnection cases by moving installations onto the new service connection
 * (servis) before setting the case to status 3.
 *
 * Session bean handling connection cases.
 */
public class ConnectionCaseServiceBean implements SessionBean 
{


    /**
     * Set by the container through setSessionContext before any business method runs. Methods read
     * the caller principal's name from it for time stamp signatures and for the user field of the
     * DAOs, and call setRollbackOnly on it to doom the container transaction after a
     * ConstraintException.
     */
    public SessionContext sessionContext;
	
	/**
	 * Looks up the local CaseService home under its java:comp/env name and creates a new bean on
	 * every call; nothing is cached between calls. A failed lookup or a CreateException comes back
	 * as an unchecked EJBException, so a caller's EJBException handler passes it through
	 * ExceptionParser like any other container failure.
	 */
	private CaseServiceLocal getCaseService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal csHome = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,"java:comp/env/ejb/CaseServiceBeanLocal");
			CaseServiceLocal serviceBean = csHome.create();
			return serviceBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Same lookup-then-create pattern as getCaseService, for the case performer service that finds
	 * and creates master performer sub cases; failures become EJBException.
	 */
	private CasePerformerServiceLocal getCasePerformerService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CasePerformerServiceHomeLocal csHome = (CasePerformerServiceHomeLocal) hFact.lookUpLocalHome(CasePerformerServiceHomeLocal.class,"java:comp/env/ejb/CasePerformerServiceBeanLocal");
			CasePerformerServiceLocal serviceBean = csHome.create();
			return serviceBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Same lookup-then-create pattern for the case handling service, which works on the typed case
	 * objects (SimpleCaseData, MainConnectionCase, ConnectionCase) rather than on CaseBeanData.
	 */
	private CaseHandlingServiceLocal getCaseHandlingService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal csHome = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			CaseHandlingServiceLocal serviceBean = csHome.create();
			return serviceBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}


	/**
	 * Same lookup-then-create pattern for the contract service used to read contracts and
	 * installation-customer relations.
	 */
	private ContractServiceLocal getContractService(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal csHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class,"java:comp/env/ejb/ContractServiceBeanLocal");
			ContractServiceLocal contractBean= csHome.create();
			return contractBean;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
	}

	/**
	 * Returns only the entity home, not a bean, because callers either create a new servis or find
	 * one by its two-part key; a lookup failure becomes EJBException.
	 */
	private ServisLocalHome getServisHome(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ServisLocalHome csHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,"java:comp/env/ejb/ServisBeanLocal");
			
			return csHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
	}

	/**
	 * Entity home for the per-case servis link records (ConServis), keyed by a single case id; a
	 * lookup failure becomes EJBException.
	 */
	private ConServisLocalHome getConServisHome(){
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ConServisLocalHome csHome = (ConServisLocalHome) hFact.lookUpLocalHome(ConServisLocalHome.class,"java:comp/env/ejb/ConServisBeanLocal");
			
			return csHome;
		}
		catch (HomeFactoryException hfe)
		{
			throw new EJBException(hfe);
		}
	}





	 //update or create the main case, its servis and inspection data, and update its child cases.
	 public CompositeConCaseVO updateOrCreateConCase(CompositeConCaseVO compVO) throws ApplicationException
	{
		// tmp, cHome and cBean are reused inside the child-case loop further down; the remaining
		// locals hold the four parts of the composite after null defaults are applied.
		CaseBeanData tmp = null;
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		CaseBeanData caseData = null;
		ConServisBeanData csdata = null;
		ConInspectionBeanData cidata = null;
		CompositeServisVO csvo = null;
		CompositeConCaseVO concaseComposite = null;
		
		try
		{
		
			// The case service bean is created once here and used for every case read, write,
			// search and time stamp call in this method.
			CaseServiceLocal serviceBean = getCaseService();
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Each missing part of the composite is replaced by an empty bean so the steps below
			// can read fields without null checks; the replacements are local and are not written
			// back into compVO.
			caseData = compVO.getCaseData();
			if (caseData == null)
			{
				caseData = new CaseBeanData();
			}
			cidata = compVO.getInspectionData();
			if (cidata == null)
			{
				cidata = new ConInspectionBeanData();
			}
			csvo = compVO.getServisData();
			if (csvo == null)
			{
				csvo = new CompositeServisVO();
			}
			csdata = csvo.getConServisBean();
			if (csdata == null)
			{
				csdata = new ConServisBeanData();
			}
		
		
//			Region,Distrikt och Ärendetyp måste matas in för att kunna skapa ett ärende.

			tmp = new CaseBeanData();

				// A case without an id is new and starts at status "1"; the parent-promotion block
				// below moves a parent from "1" to "2".
				if ( (caseData.getCaseId() == null)||(caseData.getCaseId().equals("")) )
				{
					caseData.setStatusId("1");
				}

				// Region and district are enforced only for the type ids 19, 164, 38 and 163, and
				// the check ignores whether the case is new, so an update of such a case without
				// region or district is rejected as well.
				if ( (caseData.getCaseTypeId()!= null) && ( (caseData.getCaseTypeId().equals("19")) || (caseData.getCaseTypeId().equals(String.valueOf(164))) || (caseData.getCaseTypeId().equals("38")) || (caseData.getCaseTypeId().equals(String.valueOf(163)))) )
				{
					if ( caseData.getRegionId() == null || caseData.getRegionId().equals("") || caseData.getDistrictId() == null || caseData.getDistrictId().equals("") )
					{
						throw new ParameterException("Du måste ange 'Region' och 'Distrikt' för att kunna skapa ett nytt ärende.");
					}
					
					if ( caseData.getCaseTypeId() == null || caseData.getCaseTypeId().equals("") )
					{
						throw new ParameterException("Du måste ange 'Ärendetyp' för att kunna skapa ett nytt ärende.");
					}
				}
				
				// The returned copy replaces caseData because it carries the case id assigned on
				// create and the stored parent id, which every later step reads.
				caseData = serviceBean.updateOrCreateCase(caseData);
				
				
				// Only a sub case, meaning one whose non-empty parent id differs from its own id,
				// can promote its parent; a main case is stored as its own parent.
				if ( !(caseData.getParentCaseId().equals(caseData.getCaseId())) && ( caseData.getParentCaseId() != null && !(caseData.getParentCaseId().equals("") )))
				{
					//hämta parent casedata
					CaseBeanData parentCase = new CaseBeanData();
					parentCase.setCaseId(caseData.getParentCaseId());
					// The parent is reloaded from storage so the status check below sees the
					// stored status, not a value from the caller.
					parentCase = serviceBean.getCase(parentCase);
					
					// om ärendet status = registrerat ändra till aktiv
					if (parentCase.getCaseId() != null && !(parentCase.getCaseId().equals("")) && parentCase.getStatusId()!= null && parentCase.getStatusId().equals("1"))
					{
						// Short date format for the sv/SE locale; every time stamp date written by
						// this class is produced the same way.
						DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
						// The parent is stored first, then its time stamp set is loaded and tagged
						// with the parent's type id so that stamp "2" lands in the parent's own
						// set, signed with the caller's name and today's date.
						parentCase.setStatusId("2");
						serviceBean.updateOrCreateCase(parentCase);
						TimeStampBeanData timeData = new TimeStampBeanData();
						timeData.setCaseId(parentCase.getCaseId());
						timeData = serviceBean.getTimeStamp(timeData);
						timeData.setCaseTypeId(parentCase.getCaseTypeId());
						serviceBean.setTimeStampValue("2",this.sessionContext.getCallerPrincipal().getName(),f.format(new Date()),timeData);
					}
					
				}

				// For the four type ids the servis link comes straight from the caller's input,
				// bound to the stored case id. For any other type the stored link of the case is
				// loaded, or an empty one is used when none exists, and only the servis number and
				// the responsible field are taken from the input, so every other stored field
				// keeps its value.
				if (caseData.getCaseTypeId()!= null && (caseData.getCaseTypeId().equals("38") || ( caseData.getCaseTypeId().equals(String.valueOf(163))
								|| (caseData.getCaseTypeId().equals("19") || (caseData.getCaseTypeId().equals(String.valueOf(164)))) ) ) )
				{
					
					csdata.setCaseId(caseData.getCaseId());
					csvo = new CompositeServisVO();
					csvo.setConServisBean(csdata);
						
				}
				else
				{
					// getConServis looks up the link by the case id set on this template and also
					// attaches the matching servis, or an empty one.
					ConServisBeanData cstemp = new ConServisBeanData();
					cstemp.setCaseId(caseData.getCaseId());
					csvo = getConServis(cstemp);
					cstemp = csvo.getConServisBean();
					if (cstemp == null)
					{
						cstemp = new ConServisBeanData();
					}
					// Servis number and responsible field come from csdata, the caller's input or
					// the empty default created at the start.
					cstemp.setServisNo(csdata.getServisNo());
					cstemp.setServisResp(csdata.getServisResp());
					cstemp.setCaseId(caseData.getCaseId());
					csvo.setConServisBean(cstemp);

				}
			
				// The lookup is keyed by the case id set here, so the stored inspection of this
				// case is found; the case id is set again before the save.
				ConInspectionBeanData citemp =  new ConInspectionBeanData();
				citemp.setCaseId(caseData.getCaseId());
				citemp = getConInspection(citemp);

				// Only the responsible person and the inspection date come from the caller; every
				// other inspection field keeps the value just loaded, or stays empty when the case
				// had no inspection.
				citemp.setInspectionResp(cidata.getInspectionResp());
				citemp.setInspectionDate(cidata.getInspectionDate());

				citemp.setCaseId(caseData.getCaseId());
				
				// Updates the inspection row keyed by the case id when it exists and creates it
				// otherwise, so a first save of a new case also creates its inspection.
				cidata = updateOrCreateConInspection(citemp);
				
			/*hämta de ärenden som har huvudärendet som parent
			  och uppdatera dessa*/
			  
			  	CaseBeanData tmpCase = new CaseBeanData();
			  	// The search template carries only the parent id of the stored case, so it returns
			  	// every case the case service files under that parent.
			  	tmpCase.setParentCaseId(caseData.getParentCaseId());
			  	// The case service is expected to return a Vector here; the cast fails with
			  	// ClassCastException, reported as EJBException, for any other collection type.
			  	Vector cases = (Vector) serviceBean.searchCase(tmpCase);

			  	for (int i =0; i < cases.size(); i++)
			  	{
			  		tmp = (CaseBeanData) cases.elementAt(i);
			  		// The entity home is looked up again on every pass; the two setters below
			  		// write straight to the entity bean and skip the validation done by
			  		// updateOrCreateCase.
			  		cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class,"java:comp/env/ejb/CaseBeanLocal");
					CasePK pk = new CasePK(tmp.getCaseId());
					cBean = cHome.findByPrimaryKey(pk);
					// Case reason and performer unit of the saved case are pushed to every case
					// found, which keeps them equal across the group.
					cBean.setCaseReasonId(caseData.getCaseReasonId());
					cBean.setPerformerUnitId(caseData.getPerformerUnitId());
			  	}

				caseData.setParentCaseId(caseData.getCaseId());
				// The result is rebuilt from storage; getConCaseWithCustomerInstallationCases
				// reads only the case id and climbs to the main case itself when the id belongs to
				// a sub case.
				concaseComposite = getConCaseWithCustomerInstallationCases(caseData);
				
				return concaseComposite;

		}
		catch (HomeFactoryException hfe)
		{
			// A failed home lookup becomes a ClientException with a user-facing message; its
			// origin field names this method.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName() + ".updateOrCreateConCase()","FOCUS",hfe);
		}
		catch (ConstraintException ce)
		{
			// Marks the container transaction rollback-only before passing the ConstraintException
			// on, so the case, inspection and child updates written so far are undone when the
			// transaction ends.
			sessionContext.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"EJBException "+ejbe.getMessage());

			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ejbe);
			// ExceptionParser maps the EJBException, which includes failures wrapped by the
			// get...Service helpers, to an ApplicationException subtype for the caller.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"Exception "+ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
			// Any other checked exception, for example ObjectNotFoundException from
			// findByPrimaryKey in the child loop, leaves the bean wrapped in an EJBException.
			throw new EJBException(ce);
		}
	}

	 /**
	  * Turns an existing case into a connection request. It creates a new main case of type 38 in
	  * the same region and district with the old case's customer as orderer, copies stamp "1" of
	  * the old case onto stamp "58" of the new case, signs stamps "25" and, when still empty, "2"
	  * on the old case, and sets the old case to status "3" with a note that names the new case
	  * id.
	  */
	 public CompositeConCaseVO createConnectionRequest(CaseBeanData caseData) throws ApplicationException
	{
			// The composite, both time stamp holders and the template case are created before the
			// try so the catch clauses can run even if a lookup fails early.
			CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
			CaseBeanData tmpCase = new CaseBeanData();
			TimeStampBeanData timeData = new TimeStampBeanData();
			TimeStampBeanData tmpTimeData = new TimeStampBeanData();
			TimeStampVO tsvo = null;
			
			

		try
		{
		
			CaseServiceLocal serviceBean = getCaseService();

			// Skapa nytt huvudärende

			tmpCase.setRegionId(caseData.getRegionId());
			// Region and district are required by updateOrCreateConCase for type 38, so a caseData
			// missing either fails there with a ParameterException before anything is stored.
			tmpCase.setDistrictId(caseData.getDistrictId());
			// Group "1" is the group that getConCaseWithCustomerInstallationCases accepts for a
			// main case; any other non-empty group is rejected there.
			tmpCase.setCaseTypeGroupId("1");
			tmpCase.setCaseTypeId("38");
			// The old case's customer id becomes the orderer of the new request case.
			tmpCase.setOrdererId(caseData.getCCustomerId());

			concaseComposite.setCaseData(tmpCase);

			// A direct Java call into this bean, so it runs in the same transaction; a
			// ConstraintException inside it marks rollback-only and then reaches the handler below
			// as well.
			concaseComposite = updateOrCreateConCase(concaseComposite);

			//hämta det nyskapade ärendet
			timeData.setCaseId(concaseComposite.getCaseData().getCaseId());
			// Loads the time stamps of the newly created case through CaseService; type "38" is
			// set afterwards so the new case's stamp set is addressed.
			timeData = getTimeStamp(timeData);
			timeData.setCaseTypeId("38");

			//Hämta tidstämplarna ifrån det hittillsvarande ärendet
			tmpTimeData.setCaseId(caseData.getCaseId());
			// The old case's own time stamps are loaded and tagged with the old case's type id for
			// the writes below.
			tmpTimeData = getTimeStamp(tmpTimeData);
			tmpTimeData.setCaseTypeId(caseData.getCaseTypeId());
			
			// The map is keyed by stamp id string; the old case needs an entry for stamp "1",
			// because its signature and date are read on the next line to sign stamp "58" on the
			// new case.
			tsvo = (TimeStampVO) tmpTimeData.getTimeStampMap().get("1"); //hämta inkommit
			// The new case's stamp "58" receives exactly the signature and date of the old case's
			// stamp "1", not the caller or today.
			serviceBean.setTimeStampValue("58",tsvo.getTimeStampSign(),tsvo.getTimeStampDate(),timeData);

			//Sätt nuvarande signatur med nuvarande datum
			DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv","SE"));
			// The caller's principal name is the signature for the stamps written on the old case.
			String user = this.sessionContext.getCallerPrincipal().getName();
			// Stamp "25" on the old case is always written, with the caller and today's date.
			serviceBean.setTimeStampValue("25",user,f.format(new Date()),tmpTimeData);
			
			
			// Stamp "2" is written only when its date or signature is still blank, so a stamp
			// already set on the old case keeps its original signer and date.
			tsvo = (TimeStampVO) tmpTimeData.getTimeStampMap().get("2");
			if( tsvo.getTimeStampDate() == null || tsvo.getTimeStampDate().equals("") || tsvo.getTimeStampSign() == null || tsvo.getTimeStampSign().equals(""))
			{
				serviceBean.setTimeStampValue("2",user,f.format(new Date()),tmpTimeData);
			}

			
			
			// The note names the new case id, today's date and the caller; it replaces any case
			// info the old case had.
			String caseInfo = "Ärendet har skickats vidare som ett anslutningsärende av typen Förfrågan med ärendenr: " + timeData.getCaseId() + " . Datum: " + f.format(new Date())+ " av: "+user+ ". ";
			
			// The old case is reloaded so the status and note are applied to its stored version
			// and not to the caller's copy.
			caseData = getConCase(caseData);
			// Status "3" closes the old case; closeConCase documents "3" as the closed status.
			caseData.setStatusId("3");
			caseData.setCaseInfo(caseInfo);
			caseData = serviceBean.updateOrCreateCase(caseData);

			// Returns the full view of the new request case, not of the old one.
			return getConCaseWithCustomerInstallationCases(concaseComposite.getCaseData());


		}
		catch (ConstraintException ce)
		{
			sessionContext.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"EJBException "+ejbe.getMessage());

			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"Exception "+ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
	
	/**
	 * Loads the full request case through the case handling service, then creates a new main
	 * connection case from the factory template for type id 159, copying only orderer, district
	 * and region; the request case itself is left unchanged.
	 */
	public MainConnectionCase createNewConCaseFromConnectionRequest(MainConnectionCase caseData) throws ApplicationException
	{
		MainConnectionCase newCaseData = null;
		
		try
		{
			// The typed case handling service is used here because the input and output are
			// MainConnectionCase objects, not CaseBeanData.
			CaseHandlingServiceLocal serviceBean = getCaseHandlingService();

			//get the old case data		
			caseData = ((MainConnectionCase)serviceBean.getCaseDataAll(caseData.getCaseId()));
			
			// The factory returns a fresh case object prepared for type id 159; the cast fails if
			// the factory maps that id to another class.
			newCaseData = (MainConnectionCase) CaseDataFactory.getInstance().getCaseData(159);
			newCaseData.setOrdererId(caseData.getOrdererId());
			newCaseData.setDistrictId(caseData.getDistrictId());
			newCaseData.setRegionId(caseData.getRegionId());
			
			// The stored copy, with its new case id, is returned; no sub cases, servis or
			// inspection are created here.
			newCaseData = (MainConnectionCase) serviceBean.updateOrCreateCase(newCaseData);
			
			return newCaseData;
		}
		catch (ConstraintException ce)
		{
			sessionContext.setRollbackOnly();
			throw ce;
		}
		catch (EJBException ejbe)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"EJBException "+ejbe.getMessage());

			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,"Exception "+ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",true,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
		
	}




    /**
     * Creates a new connection case based on an old
     *
     * <p>
     * Creates a new connection case, servis, installation,
     * installation-customer-relation and installation-tariff-relation
     * and a sub case for them. The new servis is copied from the servis
     * connected to the old case but with a new street. A new installation
     * based on the old one, with the address submitted as parameter, is
     * created. The customer of the old installation is copied to the new
     * installation-customer relation and the tariff of the old contract is
     * copied to the new installation-tariff relation.
     *
     *
     * @param caseData the connection case to copy
     * @param instData a new InstallationBeanData that holds the address information of the installation to copy
     * @param servisData a new ServisBeanData that holds the address information of the servis to copy
     * @return a new Concase data object
     * @exception ApplicationException if an error occurs.
     *
     */
    public MainConnectionCase copyConCase(MainConnectionCase caseData, InstallationBeanData instData,
                                          ServisBeanData servisData)
            throws ApplicationException {
        // Holds the single new sub case; only the first old sub case is copied.
        ConnectionCase subCaseData = null; // The sub case.

        MainConnectionCase oldCaseData = null; // The old connection case to copy
        ConnectionCase oldSubCaseData = null; // The old sub case to copy

        Connection conn = null; // Connection

        ConnectionFactory connFty = null; // The connection factory

        InstallationServiceHomeLocal iHome = null; // InstallationServiceHome

        InstallationServiceLocal iBean = null; // InstallationService

        List oldSubCases = null; // Old sub cases

        InstallationBeanData oldInstallation = new InstallationBeanData(); // The old installation

        CompositeInstallationVO compInstVO = new CompositeInstallationVO(); // The new composite installation

        InstCustomerBeanData instCustData = new InstCustomerBeanData(); // The installation customer relation

        InstTariffBeanData instTariffData = new InstTariffBeanData(); // The installation tariff relation, not used.

        CompositeServisVO compServisVO = new CompositeServisVO(); // The composite servis, not used.

        ServisLocalHome sHome = null;
        ServisLocal sBean = null;
        ConServisLocalHome csHome = null;

        ContractVO oldcontract = new ContractVO();
        ContractServiceHomeLocal contractHome = null; // Local home for ContractService
        ContractServiceLocal contractBean = null; // The ContractService

        try {
            // Obtains the connection factory; a missing factory or pool ends in the generic catch
            // as EJBException.
            connFty = ConnectionFactory.getFactory();

            // The connection is opened from the "InstallationDB" pool here and closed in the
            // finally block whatever path the method takes.
            conn = connFty.getConnection("InstallationDB");

            // Select the old connection case and all the related subcases

            // Create new connection case
            CaseHandlingServiceLocal serviceBean = getCaseHandlingService();

            // Reads the old case with all its parts so its servis info, ids and classification are
            // available for the copy.
            oldCaseData =
                    (MainConnectionCase)
                    serviceBean.getCaseDataAll(caseData.getCaseId());



            // A fresh factory object for the same type id replaces the caller's caseData; only the
            // fields set below are copied from the old case, and the caller's copy supplied
            // nothing but the case id.
            caseData =
                    (MainConnectionCase)CaseDataFactory.getInstance().getCaseData(oldCaseData.getCaseTypeId());

            // Region, district, type, reason, performer unit, case info, installer and orderer are
            // copied; servis info is set later, once the new servis exists.
            caseData.setRegionId(oldCaseData.getRegionId());
            caseData.setDistrictId(oldCaseData.getDistrictId());
            caseData.setCaseTypeId(oldCaseData.getCaseTypeId());
            caseData.setCaseReasonId(oldCaseData.getCaseReasonId());
            caseData.setPerformerUnitId(oldCaseData.getPerformerUnitId());
            caseData.setCaseInfo(oldCaseData.getCaseInfo());
            caseData.setInstallerNr(oldCaseData.getInstallerNr());
            caseData.setOrdererId(oldCaseData.getOrdererId());
            // The copy starts at status "2" directly, skipping the "1" state used for new cases in
            // updateOrCreateConCase.
            caseData.setStatusId("2");

            // The stored copy, carrying the new case id, is needed before the sub case can point
            // at it as main case.
            caseData = (MainConnectionCase) serviceBean.updateOrCreateCase(caseData);


            // The filter starts from nothing and enables only installation, customer and relation
            // data, which are the only sub case parts read below.
            FocusGetCaseFilter filter = new FocusGetCaseFilter();
            filter.setGetNone();
            filter.setGetInstallationInfo(true);
            filter.setGetCustomerInfo(true);
            filter.setGetRelations(true);

            // Sub cases are found by the old case's main case id, leaving out those with work
            // orders.
            oldSubCases =
                    (List)
                    serviceBean.getSubCasesWithoutWorkOrder(oldCaseData.getMainCaseId(), filter);

            // A null or empty result stops the copy with a ParameterException; at that point the
            // new main case has already been stored.
            if (oldSubCases == null || oldSubCases.size() <= 0)
                throw new ParameterException("Detta ärende har inga underärenden och kan därför inte kopieras.");

            // The order of the list decides which sub case is copied; any further old sub cases
            // are left uncopied.
            oldSubCaseData = (ConnectionCase)oldSubCases.get(0); // Only the first sub case is copied

            // The new sub case starts from the factory template of the old sub case's type, and
            // then gets type id 160 set explicitly below.
            subCaseData = (ConnectionCase)CaseDataFactory.getInstance().getCaseData(oldSubCaseData.getCaseTypeId());

            subCaseData.setMainCaseId(caseData.getCaseId());
            subCaseData.setRegionId(caseData.getRegionId());
            subCaseData.setDistrictId(caseData.getDistrictId());
            subCaseData.setPerformerUnitId(caseData.getPerformerUnitId());
            subCaseData.setCaseReasonId(caseData.getCaseReasonId());
            // Type id 160 is also the case type passed to updateOrCreateAllInstallation further
            // down.
            subCaseData.setCaseTypeId(String.valueOf(160));

            // Servis
            ServisBeanData oldServisData = new ServisBeanData();

            // The servis entity home is used to create the copied servis.
            sHome = getServisHome();

            // The old case's servis link must exist with a case id; otherwise a ParameterException
            // ends the copy before any servis is created.
            CaseServisInfoData oldConServisData = oldCaseData.getCaseServisInfo();

            if (oldConServisData == null || oldConServisData.getCaseId() == null || oldConServisData.getCaseId().equals(""))
                throw new ParameterException("Det måste finnas en servis kopplad till det ärende du försöker kopiera.");

            // The old servis is looked up by its two-part key of servis number and GIS server id.
            oldServisData.setSServisNo(oldConServisData.getServisNo());
            oldServisData.setSGisServerId(oldConServisData.getGisServerId());

            // getServis returns an empty bean instead of failing when the old servis is missing,
            // so the copy would then start from empty fields.
            oldServisData = getServis(oldServisData);

            // The new servis is the old one with number and GIS server id blanked and the street
            // taken from the servisData argument; every other field is kept.
            oldServisData.setSServisNo("");
            oldServisData.setSGisServerId("");
            oldServisData.setSStreet(servisData.getSStreet());

            // The entity create stores the copy; the key it ends up with is read back through
            // getData on the next line.
            sBean = sHome.create(oldServisData);

            // servisData now holds the stored new servis, including the number and GIS server id
            // the create produced.
            servisData = sBean.getData();

            // The new main case is linked to the new servis by number and GIS server id and stored
            // a second time.
            CaseServisInfoData conServisData = new CaseServisInfoData();
            conServisData.setServisNo(servisData.getSServisNo());
            conServisData.setGisServerId(servisData.getSGisServerId());
            caseData.setCaseServisInfo(conServisData);
            // This second store writes the servis link onto the case created above.
            caseData = (MainConnectionCase)serviceBean.updateOrCreateCase(caseData);

            // Installation
            instData.setIServisNo(servisData.getSServisNo());
            // The new installation is placed on the new servis; the GIS server id comes from
            // conServisData, which was filled from servisData above, so both values match.
            instData.setIGisServerId(conServisData.getGisServerId());

            // The old sub case must name an installation id and a network, otherwise the copy
            // stops with a ParameterException.
            if (oldSubCaseData.getInstallationId() == null || oldSubCaseData.getInstallationId().equals("")
                    || oldSubCaseData.getNetwork() == null || oldSubCaseData.getNetwork().equals(""))
                throw new ParameterException("Det finns ingen anläggning kopplad till det ursprungliga ärendet.");

            // The old installation is loaded by its two-part key; getInstallationByPK turns a
            // missing row into a LogicException.
            oldInstallation.setIInstallationId(oldSubCaseData.getInstallationId());
            oldInstallation.setINetwork(oldSubCaseData.getNetwork());

            oldInstallation = getInstallationByPK(oldInstallation);
            // The loaded old installation is the template: its id is replaced by instData's id and
            // its street always by instData's street.
            oldInstallation.setIInstallationId(instData.getIInstallationId());
            oldInstallation.setIStreet(instData.getIStreet());

            // Street number, letter, entrance, stairs, apartment, servis number and GIS server id
            // are overwritten only when instData has a non-empty value, so blank input keeps the
            // old installation's values.
            if (instData.getIStreetNo() != null && !instData.getIStreetNo().equals(""))
                oldInstallation.setIStreetNo(instData.getIStreetNo());

            if (instData.getILetter() != null && !instData.getILetter().equals(""))
                oldInstallation.setILetter(instData.getILetter());
            if (instData.getIEntrance() != null && !instData.getIEntrance().equals(""))
                oldInstallation.setIEntrance(instData.getIEntrance());
            if (instData.getIStairs() != null && !instData.getIStairs().equals(""))
                oldInstallation.setIStairs(instData.getIStairs());
            if (instData.getIApartmentNo() != null && !instData.getIApartmentNo().equals(""))
                oldInstallation.setIApartmentNo(instData.getIApartmentNo());

            if (instData.getIServisNo() != null && !instData.getIServisNo().equals(""))
                oldInstallation.setIServisNo(instData.getIServisNo());

            if (instData.getIGisServerId() != null && !instData.getIGisServerId().equals(""))
                oldInstallation.setIGisServerId(instData.getIGisServerId());

            // Status date and active date are cleared so the new installation does not inherit the
            // old one's life cycle dates.
            oldInstallation.setIStatusDate("");
            oldInstallation.setIActiveDate("");

            // Installation tariff
            contractBean = getContractService();
            // The old installation's contract is read with a null third argument; only its tariff
            // data is reused.
            oldcontract =
                    contractBean.getContract(
                            oldSubCaseData.getInstallationId(),
                            oldSubCaseData.getNetwork(), null);

            // The tariff relation of the old contract becomes the tariff relation of the new
            // installation.
            compInstVO.setInstTariffBeanData(oldcontract.getInstTariffBeanData());

            // The adapted old installation data becomes the new installation inside the composite.
            compInstVO.setInstallationBeanData(oldInstallation);

            // Installation customer
            if (oldSubCaseData.getCustomerId() == null || oldSubCaseData.getCustomerId().equals(""))
                throw new ParameterException("Det finns ingen kund kopplad till det ursprungliga ärendet.");

            // The customer relation is looked up by the old installation id and network; a blank
            // customer id on the old sub case has already stopped the copy.
            instCustData.setIcInstallationId(oldSubCaseData.getInstallationId());
            instCustData.setIcNetwork(oldSubCaseData.getNetwork());

            EJBHomeFactory hFact = EJBHomeFactory.getFactory();

            // A second contract service bean is created here with its own lookup; contractBean
            // from above would serve the same home.
            ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
            ContractServiceLocal cService = cHome.create();

            // Loads the old installation-customer relation; its installation id and network are
            // blanked so the relation is stored for the new installation by
            // updateOrCreateAllInstallation.
            instCustData = cService.findInstCustomerByData(instCustData);
            instCustData.setIcInstallationId("");
            instCustData.setIcNetwork("");

            // The relation keeps the old customer and its other fields, so the new installation
            // gets the same customer.
            compInstVO.setInstCustBeanData(instCustData);

            // Create installation, installation customer relation, installation tariff relation
            iBean = getInstallationServiceHome();
            // Creates the installation, the customer relation and the tariff relation in one call,
            // passing type 160; the returned composite carries the stored relation.
            compInstVO = iBean.updateOrCreateAllInstallation(compInstVO, subCaseData.getCaseTypeId());

            // Create Subcase
            subCaseData.setInstallationId(compInstVO.getInstCustBeanData().getIcInstallationId());
            // The sub case takes installation id, network and customer id from the stored
            // relation, which reflects the ids assigned to the new installation.
            subCaseData.setNetwork(compInstVO.getInstCustBeanData().getIcNetwork());
            subCaseData.setCustomerId(compInstVO.getInstCustBeanData().getIcCustomerId());

            // The sub case is stored together with an empty installation info object.
            CompositeCaseInstallationVO compCaseInstVO = new CompositeCaseInstallationVO();

            compCaseInstVO.setCaseData(subCaseData);
            compCaseInstVO.setCaseInstallationData(new CaseInstallationInfoData());

            // The private one-argument overload stores the sub case and copies the new
            // installation's servis onto the main case's servis link when that link has no servis
            // number yet.
            updateOrCreateCustomerInstallationCase(compCaseInstVO);

            // The new main case is reloaded so the returned object includes the servis info and
            // sub case written above.
            return ((MainConnectionCase)serviceBean.getCaseDataAll(caseData.getCaseId()));
        }
        catch (ConstraintException ce) {
            // A ConstraintException dooms the transaction, which also undoes the servis,
            // installation and cases created so far.
            sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (EJBException ejbe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "EJBException " + ejbe.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ejbe);

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "Exception " + ce.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ce);

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",
                    true,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            // The InstallationDB connection is closed on every exit path; a failure while closing
            // is ignored so it cannot hide the real outcome.
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception e) {
            } // Do nothing;
        }
    }



    /**
     * Creates a new sub-connection case
     *
     * <p>
     * Creates or updates a connection sub case and changes the status of the main case to active
     * </p>
     *
     *
     * @param caseData the connection case to create
     * @return a new Concase data object
     * @exception ApplicationException if an error occurs.
     *
     */
    public CaseBeanData updateOrCreateSubConCase(CaseBeanData caseData)
            throws ApplicationException {
        // Only the installation entity bean, its data and the ConServis parts of these locals are
        // used below.
        InstallationLocalHome instHome = null; // LocalHome for InstallationBean
        InstallationLocal instBean = null; // LocalBean for InstallationBean
        InstallationServiceHomeLocal iHome = null; // LocalHome for InstallationService
        InstallationServiceLocal iBean = null; // LocalBean for InstallationService
        InstallationBeanData instdata = null; // Installation data object

        ConServisLocalHome csHome = null; // LocalHome for ConServisBean
        ConServisLocal csBean = null; // LocalBean for ConServisBean
        ConServisBeanData csData = new ConServisBeanData(); // ConServisData object

        InstCustomerBeanData instCustData= new InstCustomerBeanData(); // Installation-Customer relation

        CaseBeanData parentCase = new CaseBeanData();

        try {
            // CaseService is used because this method works on CaseBeanData.
            CaseServiceLocal serviceBean = getCaseService();
            // The factory is needed for the entity home lookups of installation, servis link and
            // contract service.
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();


            // A new sub case starts at status "2", unlike a new case in updateOrCreateConCase,
            // which starts at "1".
            if (caseData.getCaseId() == null || caseData.getCaseId().equals(""))
                caseData.setStatusId("2");

            // When a parent is named, the parent is read first so that its performer unit
            // overrides whatever the caller supplied for the sub case.
            if (caseData.getParentCaseId() != null && !caseData.getParentCaseId().equals("")) {
                // The performer unit is taken from the parent case.

                parentCase.setCaseId(caseData.getParentCaseId());
                // parentCase stays an empty bean when no parent id is given, so the promotion
                // check below then does nothing.
                parentCase = serviceBean.getCase(parentCase);

                // The performer unit is taken from the parent even when the caller set a different
                // one.
                caseData.setPerformerUnitId(parentCase.getPerformerUnitId());
            }

            // The stored copy replaces caseData because it carries the case id assigned on create.
            caseData =
                    serviceBean.updateOrCreateCase(
                            caseData);

            // If status of parent case is notactive, change it to active.

            // Change status
            if (parentCase.getCaseId() != null && !parentCase.getCaseId().equals("") && parentCase.getStatusId() != null && parentCase.getStatusId().equals("1")) {
                // The parent is stored with status "2" before its time stamps are loaded, then
                // stamp "2" is signed with the caller's name and today's date.
                parentCase.setStatusId("2");
                serviceBean.updateOrCreateCase(parentCase);

                // The time stamp holder is keyed by the parent's case id and tagged with the
                // parent's type id so the parent's stamp set is addressed.
                TimeStampBeanData timeData = new TimeStampBeanData();
                timeData.setCaseId(parentCase.getCaseId());
                timeData = serviceBean.getTimeStamp(timeData);
                timeData.setCaseTypeId(parentCase.getCaseTypeId());

                DateFormat f =
                        DateFormat.getDateInstance(
                                DateFormat.SHORT,
                                new Locale("sv", "SE"));


                // The caller principal is read from the session context at the moment of writing.
                serviceBean.setTimeStampValue("2", sessionContext.getCallerPrincipal().getName(), f.format(new Date()), timeData);
            }

            // The servis and reconnection steps run only when the sub case names both an
            // installation id and a network; a missing installation raises
            // ObjectNotFoundException, which the generic catch wraps in EJBException.
            if (caseData.getIInstallationId() != null && !caseData.getIInstallationId().equals("") && caseData.getINetwork() != null && !caseData.getINetwork().equals("")) {
                // Get servis data from the installation
                instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
                // The installation entity bean is kept in instBean because the reconnection block
                // below writes the status back through it.
                instBean = instHome.findByPrimaryKey(new InstallationPK(caseData.getIInstallationId(), caseData.getINetwork()));
                // instdata is the installation as stored, not as the caller described it.
                instdata = instBean.getData();

               // Only store the servis when the installation has one.
               if (instdata.getIServisNo() != null && !instdata.getIServisNo().equals("")) {
                    // The servis link is keyed by the parent case id, so all sub cases under one
                    // main case share one link, and the last sub case saved with a servis sets its
                    // values.
                    csData.setServisNo(instdata.getIServisNo());
                    csData.setGisServerId(instdata.getIGisServerId());
                    csData.setDistrict(instdata.getIDistrict());
                    // An empty parent id here would key the link by an empty case id.
                    csData.setCaseId(caseData.getParentCaseId());

                    // The ConServis home is looked up only when there is a servis to store.
                    csHome = (ConServisLocalHome)hFact.lookUpLocalHome(ConServisLocalHome.class, "java:comp/env/ejb/ConServisBeanLocal");

                    // Find-or-create: an existing link gets number, GIS server id and district
                    // replaced, and a missing one is created in the ObjectNotFoundException
                    // handler.
                    try {
                        // The lookup uses the parent case id set on csData above.
                        csBean = csHome.findByPrimaryKey(new ConServisPK(csData.getCaseId()));

                        // If the bean already exists, update the ConServisBean otherwise create it.
                        csData = csBean.getData();

                        // The stored link is loaded first so fields other than number, GIS server
                        // id and district keep their stored values.
                        csData.setServisNo(instdata.getIServisNo());
                        csData.setGisServerId(instdata.getIGisServerId());
                        csData.setDistrict(instdata.getIDistrict());

                        // Writes the updated link back through the entity bean.
                        csBean.setData(csData);
                    }
                    catch (ObjectNotFoundException oe) {
                        // If the CaseId is not found,  create a new one
                        csBean = csHome.create(csData, new ConServisPK(csData.getCaseId()));
                    }

                }

           // The reconnection block for type ids 17 and 174 sits outside the servis check, so it
           // also runs for an installation without a servis number.
           if (caseData.getCaseTypeId() != null && (caseData.getCaseTypeId().equals("17") || caseData.getCaseTypeId().equals(String.valueOf(174)))) {
                    // Check if the installation STATUS id 'Avslutad'
                    if (!InstallationStatusLangComparator.compare(instdata.getIStatus(), "Completed")) {
                        // Reconnection requires the installation status to compare equal to
                        // "Completed" under the language-aware comparator; otherwise a
                        // ParameterException stops the save after the sub case has been stored.
                        throw new ParameterException("Den anläggning har ej status 'Avslutad' och kan därför ej återanslutas.");
                    }
                    // The contract service is created only for reconnections, with its own home
                    // lookup.
                    ContractVO contract;

                    // Lookup and create of the contract service bean; a failure here ends as
                    // EJBException or ClientException through the catch chain.
                    ContractServiceHomeLocal cHome = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
                    ContractServiceLocal cService = cHome.create();
                    // Check if there is a contract of status
                    // 'uppsagd' on the installation. If this is
                    // true, create a new contract with status
                    // 'inkoppling'. Otherwise there must be a
                    // contract with status
                    // 'inkoppling'.
                    contract = cService.getLatestContract(instdata.getIInstallationId(),instdata.getINetwork());

                    // If contract is uppsagd, create new contract based on the old one
                    if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd")) {
                        // With status "Uppsagd" a new contract is derived from the old one, starts
                        // today and is created as a reconnection; with "Inkoppling" the existing
                        // contract gets today as start date and is updated with "2"; any other
                        // status, null included, raises a LogicException.
                        contract = contract.getNewContractBasedOnOld();
                        contract.setStartDate(KSSUtil.formatDate(new Date()));

                        cService.createContractInstallationReconnection(
                                contract,
                                true);
                    }
                    else if (contract.getStatus() != null && contract.getStatus().equals("Inkoppling")) {
                        contract.setStartDate(KSSUtil.formatDate(new Date()));
                        // The "2" passed to updateContract is an argument of the contract service;
                        // its meaning is defined there.
                        cService.updateContract(contract, "2");
                    }
                    else {
                        // A LogicException here leaves the stored sub case in place unless the
                        // container rolls the transaction back.
                        throw new LogicException("Det finns ingen kontrakt med status inkoppling eller uppsagd på anläggningen, kan ej återansluta.");

                    }

                    // The installation's status becomes the language-converted "Connecting" value
                    // and is written back through the entity bean.
                    instdata.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Connecting"));

                    // setData writes the whole installation data object, including the status just
                    // changed.
                    instBean.setData(instdata);
                }
            }

            // Returns the stored case, with its id, not the caller's input object.
            return caseData;
        }
        catch (ConstraintException ce) {
            // A ConstraintException dooms the transaction so the sub case, parent promotion,
            // servis link and contract changes are undone together.
            sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (EJBException ejbe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "EJBException " + ejbe.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ejbe);

            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "Exception " + ce.getMessage() );
            BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ce);

            BaseLogHandler.debug(
                    "se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",
                    true,
                    this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    /**
     * Adds a new customer to an existing sub case
     *
     * <p>
     * Adds a new customer to the given sub case and returns the connection case
     * the sub case belongs to.
     * </p>
     *
     *
     * @param data a caseBeanData object holding the subcase id and the new customer id
     * @return a new Concase data object
     * @exception ApplicationException if an error occurs.
     *
     */
    public CompositeConCaseVO addNewCustomerToSubCase(CaseBeanData data)
            throws ApplicationException {


        // Holds the stored case; only its new customer id is changed before it is saved again.
        CaseBeanData caseData = new CaseBeanData();
        try {
            // CaseService bean for reading the stored case by id.
            CaseServiceLocal serviceBean = getCaseService();

            // Update the case
            caseData.setCaseId(data.getCaseId());

            // The stored case replaces the template, so every field except the new customer id
            // keeps its stored value.
            caseData = serviceBean.getCase(caseData);
            // The new customer id is the only value taken from the caller's data.
            caseData.setNewCustomerId(data.getNewCustomerId());

            // Saving through updateOrCreateSubConCase reruns its side effects: the performer unit
            // comes from the parent, the parent may be promoted, the servis link is refreshed and
            // a reconnection check may run.
            updateOrCreateSubConCase(caseData);

            // Get the connection case and return
            data = new CaseBeanData();
            // The view is built for the parent case id of the stored sub case, so the whole
            // connection case is returned.
            data.setCaseId(caseData.getParentCaseId());

            // getConCaseWithCustomerInstallationCases reloads everything from storage.
            return getConCaseWithCustomerInstallationCases(data);
        }
        catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        }
        catch (EJBException ejbe) {
            // Unlike most methods here, the EJBException is parsed without being logged first.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
         }
    }
    
    
    /** 
     * Returns the connection case for the given caseid (or its parent case) together with its 
     * customer installation cases and related records.
     */
    public CompositeConCaseVO getConCaseWithCustomerInstallationCases(CaseBeanData data) throws ApplicationException  {  
        // The composite is filled piece by piece; parts whose preconditions fail stay unset.
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
        CaseBeanData                    tmp  = new CaseBeanData();
        ConServisBeanData csdata              = new ConServisBeanData();
        CompositeServisVO                      csvo  = null;
        ConInspectionBeanData cidata          = new ConInspectionBeanData();
        CompositeAllInstCustomerVO compAllVO = null;
        PreInstallationNotificationBeanData     preInstNotData        = new PreInstallationNotificationBeanData();        
        CasePerformerServiceLocal casePerformerLocal            = null;       
        
        try  {
            // One CaseService bean serves all reads of this method.
            CaseServiceLocal serviceBean = getCaseService();
            // tmp is reused as lookup key, then as search template.
            tmp.setCaseId(data.getCaseId());
            CaseBeanData parent=null;
            try {                
                // The case is read by the given id; a ConstraintException from the read is passed
                // on unchanged.
                parent =  serviceBean.getCase(tmp);               
                // When the given case is a sub case, meaning its id differs from its parent id,
                // the parent is loaded instead, so the steps below work on the main case.
                if(!parent.getCaseId().equals(parent.getParentCaseId())){                    
                    tmp.setCaseId(parent.getParentCaseId());                    
                    parent =  serviceBean.getCase(tmp);
                }  
                // The composite's case data is the main case when the input was a sub case.
                concaseComposite.setCaseData(parent);
            } 
            catch(ConstraintException ce){
                // The inner catch passes the ConstraintException on unchanged and the outer
                // handler does the same.
                throw ce;
            }
            
            /* Om parent är samma id som insänt id så finns inget huvudärende 
            betraktas denna som parent*/
            if(parent.getCaseId().equals(parent.getParentCaseId())){
                // A self-parented case whose case type group is set and not "1" is rejected with a
                // ParameterException that points the user to the general case search view.
                if(parent.getCaseTypeGroupId()!=null && !parent.getCaseTypeGroupId().equals("") && !parent.getCaseTypeGroupId().equals("1"))
                    throw new ParameterException("Ärende "+parent.getCaseId()+" är inget anslutningsärende och kan därför inte behandlas i denna bild. Sök ärendet i bilden 'Sök ärende' för att identifiera äredentypen.");
                // Clearing id and type and setting the parent id makes searchCase return every
                // case filed under this main case.
                tmp.setCaseId("");
                tmp.setParentCaseId(parent.getCaseId());
                tmp.setCaseTypeId("");
                
                // A null or empty result leaves instCustomers unset.
                Vector res = (Vector)serviceBean.searchCase(tmp);
                try {
                    // The performer service is looked up only when there is at least one hit.
                    if ( (res!= null) && (res.size()>0)) {                    
                        // A single performer service bean is used for all hits of the loop.
                        casePerformerLocal  = getCasePerformerService();                        
                        CompositeInstCustomerVO compTmp = null;
                        Vector instCustomerVec = new Vector();
                        // One template is reused for every hit; only its parent id changes per
                        // pass.
                        CaseBeanData casePerformerData = new CaseBeanData();
                        for (int i=0; i<res.size(); i++) {                       
                            //hämtar igenom cases
                            compTmp = serviceBean.getCompositeInstCustomerVO((CaseBeanData)res.get(i));
                            // Each hit's composite gets the master performer case found with the
                            // hit's case id as parent id.
                            casePerformerData.setParentCaseId(compTmp.getCaseBeanData().getCaseId());
                            //kolla och Slå upp i Performer 
                            compTmp.setCasePerformerData(casePerformerLocal.getMasterCaseByParentCaseId(casePerformerData));                                                            
                            // Hits are added in the order the search returns them.
                            instCustomerVec.add(compTmp);
                            // The same vector is set on every pass, so after the loop the
                            // composite holds the full list.
                            concaseComposite.setInstCustomers(instCustomerVec);
                        }
                    }
                }
                catch (ConstraintException e){
                    // do nothing
                }
            } else {
                compAllVO=getInstallationCustomerCase(parent);                        
                concaseComposite.setInstallationCustomerCase(compAllVO);                
            }
            
            // The orderer is looked up only for a non-empty orderer id; the lookup adds the
            // customer's addresses and main address.
            if(!parent.getOrdererId().equals("")){
                // Only the customer id is set; getCompositeCustomerVO loads the rest.
                CustomerBeanData customer = new CustomerBeanData();                
                customer.setCCustomerId(parent.getOrdererId());                
                concaseComposite.setOrderer(getCompositeCustomerVO(customer));
            }
            // Installer data is read only when an installer number is set; installer, firm contact
            // and installer contact are copied separately into the composite.
            if(!parent.getInstallerNr().equals("")){      
                // The CaseBeanData overload reloads the case and then looks up the installer by
                // number and firm contact id.
                CompositeInstallerVO installer = getCompositeInstallerVO(parent);                
                concaseComposite.setInstallerData(installer.getInstallerBeanData());
                concaseComposite.setContactFirmData(installer.getContactFirmBeanData());
                concaseComposite.setContactInstallerData(installer.getContactInstallerBeanData());
            }
            // The servis link is keyed by the main case id: the parent id when the loaded case is
            // still a sub case, otherwise its own id.
            if(parent.getCaseId()!=null && !parent.getCaseId().equals("")){
                // This choice mirrors the keying in updateOrCreateSubConCase, which stores the
                // link under the parent case id.
                if (!(parent.getCaseId().equals(parent.getParentCaseId())))
                    csdata.setCaseId(parent.getParentCaseId());
                else
                    csdata.setCaseId(parent.getCaseId());                
                // getConServis returns empty servis and link beans instead of failing when nothing
                // is stored.
                csvo = getConServis(csdata);
                concaseComposite.setServisData(csvo);
            }
            
                   
            // The inspection uses the same main-case key rule as the servis link.
            if (!parent.getCaseId().equals("")) {  
                if (!(parent.getCaseId().equals(parent.getParentCaseId())))
                    cidata.setCaseId(parent.getParentCaseId());
                else
                    cidata.setCaseId(parent.getCaseId());
                // getConInspection returns an empty bean when no inspection exists and adds an
                // installation address when it can find one.
                cidata = getConInspection(cidata);    
                concaseComposite.setInspectionData(cidata);
            }
            
            // The pre-installation notification is read by the loaded case's own id, not by the
            // parent id.
            if (!parent.getCaseId().equals("")) {  
                preInstNotData.setCaseId(parent.getCaseId());
                // A missing notification yields an empty bean, so the composite's notification
                // part is filled whenever the case id is non-empty.
                preInstNotData = getPreInstallationNotification(preInstNotData);    
                concaseComposite.setPreInstNotData(preInstNotData);
            }
            // The composite holds the case, the sub case list or the installation-customer view,
            // and whichever optional parts applied.
            return concaseComposite;
        }
        catch(ConstraintException ce){
            // ConstraintException is passed on without marking rollback, since this method only
            // reads.
            throw ce;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce){
            throw new EJBException(ce);
        }
    }
    
    /** 
     * Returns the case for the given caseid together with its 
     * customer installation cases.
     */    
    public CompositeConCaseVO getCustomerInstallationCases(CaseBeanData data) throws ApplicationException  {  
        // Same structure as getConCaseWithCustomerInstallationCases without the climb to the
        // parent, the group check and the orderer, installer, servis, inspection and notification
        // parts.
        CompositeConCaseVO concaseComposite = new CompositeConCaseVO();
        CaseBeanData                    tmp  = new CaseBeanData();
        CompositeAllInstCustomerVO compAllVO = null;
        CasePerformerServiceLocal casePerformerLocal            = null;       
        
        try  {
            CaseServiceLocal serviceBean = getCaseService();
            tmp.setCaseId(data.getCaseId());
            CaseBeanData parent=null;
            try {                
                // The case is read by the given id and not replaced by its parent; a sub case id
                // therefore takes the installation-customer branch below, and a main case id gets
                // its list of cases.
                parent =  serviceBean.getCase(tmp);               
                concaseComposite.setCaseData(parent);                
            } 
            catch(ConstraintException ce){
                throw ce;
            }
            
            /* Om parent är samma id som insänt id så finns inget huvudärende 
            betraktas denna som parent*/
            if(parent.getCaseId().equals(parent.getParentCaseId())){
                // Clearing id and type and setting the parent id turns the template into a search
                // for every case filed under this main case.
                tmp.setCaseId("");
                tmp.setParentCaseId(parent.getCaseId());
                tmp.setCaseTypeId("");
                
                // A ConstraintException inside the following loop is swallowed, leaving only the
                // composites added before it.
                Vector res = (Vector)serviceBean.searchCase(tmp);
                try {
                    if ( (res!= null) && (res.size()>0)) {                    
                        casePerformerLocal  = getCasePerformerService();                        
                        CompositeInstCustomerVO compTmp = null;
                        Vector instCustomerVec = new Vector();
                        CaseBeanData casePerformerData = new CaseBeanData();
                        for (int i=0; i<res.size(); i++) {                       
                            //hämtar igenom cases
                            compTmp = serviceBean.getCompositeInstCustomerVO((CaseBeanData)res.get(i));
                            casePerformerData.setParentCaseId(compTmp.getCaseBeanData().getCaseId());
                            //kolla och Slå upp i Performer 
                            compTmp.setCasePerformerData(casePerformerLocal.getMasterCaseByParentCaseId(casePerformerData));                                                            
                            instCustomerVec.add(compTmp);
                            concaseComposite.setInstCustomers(instCustomerVec);
                        }
                    }
                }
                catch (ConstraintException e){
                    // do nothing
                }
            } else {
                // For a sub case the view is the installation, its customer relation at the case
                // date and the customer with address.
                compAllVO=getInstallationCustomerCase(parent);                        
                concaseComposite.setInstallationCustomerCase(compAllVO);                
            }                     
            // Only the case data and one of the two case-related parts are set.
            return concaseComposite;
        }
        catch(ConstraintException ce){
            throw ce;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch(Exception ce){
            throw new EJBException(ce);
        }
    }
    
    /**
     * Get a case with its installation customer, customer and installation
     *
     */
    public CompositeAllInstCustomerVO getInstallationCustomerCase(CaseBeanData data) throws ApplicationException {
        // Builds the installation-customer view of one case: the stored case, the
        // installation-customer relation looked up with the case date as start date, the customer
        // with address and the installation.
        CompositeAllInstCustomerVO  concaseComposite        = new CompositeAllInstCustomerVO();
        CaseBeanData                tmpdata                 = new CaseBeanData();
        InstCustomerBeanData		    instCustomer  = null;
        InstallationBeanData	    installation  = null;
        CustomerBeanData               	customer              = null;
        CompositeCustomerVO             cc                    = null;

        try {    
        CaseServiceLocal serviceBean = getCaseService();  
        
        // tmpdata keeps the date-time passed in before data is replaced by the stored case; its
        // getCaseDate supplies the start date of the relation lookup, so the stored case's own
        // date is not used.
        tmpdata.setCaseDateTime(data.getCaseDateTime());

        // The stored case supplies the installation id and network of the lookup.
        data = serviceBean.getCase(data); 
        concaseComposite.setCaseData(data);
        
        instCustomer = new InstCustomerBeanData();
        // The relation is searched by installation, network and start date.
        instCustomer.setIcInstallationId(data.getIInstallationId());
        instCustomer.setIcNetwork(data.getINetwork());
        // The start date comes from the caller's date-time captured in tmpdata.
        instCustomer.setIcStartDate(tmpdata.getCaseDate());
        // The returned relation supplies the customer id and the installation key used next.
        instCustomer = serviceBean.getInstCustomer(instCustomer);
        concaseComposite.setInstCustomerData(instCustomer);
        customer = new CustomerBeanData();
        // The customer id comes from the relation, not from the case.
        customer.setCCustomerId(instCustomer.getIcCustomerId());
        // Loads the customer together with its address data.
        cc = serviceBean.getCustomerWithAddress(customer);
        concaseComposite.setCompositeCustomerVO(cc);
           installation = new InstallationBeanData(); 
           // The installation key comes from the relation, which normally names the same
           // installation as the case.
           installation.setIInstallationId(instCustomer.getIcInstallationId());
           installation.setINetwork(instCustomer.getIcNetwork());
           // The installation is read through CaseService, not through the installation entity
           // home.
           installation = serviceBean.getInstallation(installation);                    
           concaseComposite.setInstallationData(installation);
        return concaseComposite;
        }
           catch (ConstraintException ce) {
            throw ce;
        }
           catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe); 
            throw appe;
        }
        catch (Exception ce) {
            throw new EJBException(ce);
        }
    }
    
   /**  
     * Update or create the customer installation case together with its installation.
	 * Returns the case.
     *
     */
    public ConnectionCase updateOrCreateCustomerInstallationCase(CompositeCaseInstallationVO data, CompositeInstallationVO compInstVO) throws ApplicationException {
		InstallationLocal       instBean            = null;           
		ConServisLocalHome      csHome              = null;
		ConServisLocal          csBean              = null;         
		EJBHomeFactory          hFact               = null;
		InstallationBeanData        instdata            = null;
		ConServisBeanData           csData              = new ConServisBeanData();
		CaseInstallationLocalHome   ciHome              = null;
		CaseInstallationLocal       ciBean              = null;
		CaseInstallationBeanData        ciData              = null;
		ConnectionCase           ccData              = null;
		CaseInstallationInfoData           caseInstData        = null;
	
	try {
		// ccData is the case part of the request; it is replaced by the stored copy further down.
		ccData          = data.getCaseData();
		
		// A blank AMM status on the installation defaults to "1" before the installation is
		// stored.
		if((compInstVO.getInstallationBeanData().getIAmmStatus()==null)||compInstVO.getInstallationBeanData().getIAmmStatus().equals(""))
			compInstVO.getInstallationBeanData().setIAmmStatus("1");
		
		// The installation is stored before the case so the case can take the stored installation
		// id, network and customer id from the returned composite; the case type id is passed
		// along to the installation service.
		compInstVO = updateOrCreateAllInstallation(compInstVO,ccData.getCaseTypeId());
		// updateAllSubCases only decides whether the self-reading flag is spread to every sub
		// case; it must not be null, because it is compared with "" below.
		String updateAllSubCases = data.getUpdateAllSubCases();
		String selfReading = data.getSelfReading();
		hFact       = EJBHomeFactory.getFactory();
		// The case handling service stores the typed ConnectionCase.
		CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
		// For an existing case, only installation id, network, customer id and date-time are taken
		// over onto the fully reloaded stored case; all other fields the caller sent are ignored.
		if(ccData.getCaseId()!=null && !ccData.getCaseId().equals("")){
			// The stored case is loaded with all its parts so nothing else is lost on save.
			SimpleCaseData tmp = caseHandlingService.getCaseDataAll(ccData.getCaseId());
			tmp.setInstallationId(compInstVO.getInstallationBeanData().getIInstallationId());
			tmp.setNetwork(compInstVO.getInstallationBeanData().getINetwork());
			tmp.setCustomerId(compInstVO.getInstCustBeanData().getIcCustomerId());
			tmp.setCaseDateTime(ccData.getCaseDateTime());
			// The cast assumes the stored case for this id is a ConnectionCase; another subtype
			// fails with ClassCastException.
			ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(tmp);
		}else{
			// A new case takes installation id, network and installation info from the stored
			// installation.
			ccData.setInstallationId(compInstVO.getInstallationBeanData().getIInstallationId());
			ccData.setNetwork(compInstVO.getInstallationBeanData().getINetwork());
			ccData.setInstallationInfo(compInstVO.getInstallationBeanData());
			// The main case is loaded by the new case's main case id to supply performer and case
			// info.
			MainConnectionCase mainCase = (MainConnectionCase)caseHandlingService.getCaseDataAll(ccData.getMainCaseId());
			// The new sub case's performer unit is the main case's meter performer, and its case
			// info is copied from the main case.
			ccData.setPerformerUnitId(mainCase.getPerformerMeter());
			ccData.setCaseInfo(mainCase.getCaseInfo());
			// Stores the new sub case; the returned copy carries its new id.
			ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(ccData);
		}        
		
		// instdata takes the stored installation only when the saved case names an installation
		// and a network.
		if(ccData.getInstallationId()!=null && !ccData.getInstallationId().equals("") && ccData.getNetwork()!=null && !ccData.getNetwork().equals(""))
			instdata = compInstVO.getInstallationBeanData();
		
		// With the net contract mail flag "Y", sendMailOrSMS notifies the configured recipients on
		// every save of such a case, not only on the first.
		if (ccData.getNetContractMail() != null && (ccData.getNetContractMail().equals("Y")))
			sendMailOrSMS(ccData.getMainCaseId(), ccData.getInstallationId());
		
		// ciData is never assigned in this method, so this block only runs when it is set; the
		// mail call above has already run by then.
		if (ccData.getNetContractMail() != null && (ccData.getNetContractMail().equals("Y")) && ciData != null &&
				(ciData.getNetcontractMail()==null||ciData.getNetcontractMail().equals(""))) {
			ciData.setNetcontractMail(ccData.getNetContractMail());
			sendMailOrSMS(ccData.getMainCaseId(), ccData.getInstallationId());
		}
		
		
		// Any non-empty value of updateAllSubCases triggers the spread of the self-reading flag to
		// every sub case of the main case.
		if(!updateAllSubCases.equals("")){
			// The factory's search object, given null, is filled with the main case id only, so
			// every case under that main case is found.
			BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			searchCaseData.setMainCaseId(ccData.getMainCaseId());
			// Each hit is a BaseSearchCaseData carrying installation id and network.
			Collection cases = caseHandlingService.searchCase(searchCaseData);                
			Iterator it = cases.iterator();
			while(it.hasNext()){
				BaseSearchCaseData tmpCase = (BaseSearchCaseData)it.next();
				// Each hit's installation is reloaded, gets the self-reading flag and is stored
				// through the installation service.
				updateAllSubCaseInstallation(tmpCase,selfReading);
			}
		}
		return ccData;
	} 
	catch (ConstraintException ce) {        
		// A ConstraintException dooms the transaction, undoing the installation and case writes
		// done before it.
		sessionContext.setRollbackOnly();
		throw ce;
	} catch (HomeFactoryException hfe) {
	// A failed home factory lookup becomes a ClientException with a user-facing message.
	throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
													"Applikationsfel",
                                                    this.getClass().getName()+".getConRecord()",
                                                    "KSS",
                                                    hfe);
    } catch (ApplicationException appexc) {
        // ApplicationException is caught before EJBException and Exception so it passes on
        // unchanged instead of being wrapped; ConstraintException is still handled first because
        // its clause comes earlier.
        throw appexc; 
    } catch (EJBException ejbe) {
        // Container failures are mapped to an ApplicationException subtype by ExceptionParser.
        ApplicationException appe = ExceptionParser.parse(ejbe); 
            throw appe;
                } catch (Exception ce) {
                throw new EJBException(ce);     
        }    
    }    

    
     /**  
     * Update or create the customer installation case and its service connection data.
     *
     */
    private ConnectionCase updateOrCreateCustomerInstallationCase(CompositeCaseInstallationVO data) throws ApplicationException {
        // Stores a connection sub case as given and then copies its installation's servis onto the
        // main case's servis link when that link has no servis number yet; optionally spreads the
        // self-reading flag to all sub cases.
        InstallationLocalHome   instHome            = null;
        InstallationLocal       instBean            = null;           
        ConServisLocalHome      csHome              = null;
        ConServisLocal          csBean              = null;         
        EJBHomeFactory          hFact               = null;
        InstallationBeanData        instdata            = null;
        ConServisBeanData           csData              = new ConServisBeanData();
        CaseInstallationLocalHome   ciHome              = null;
        CaseInstallationLocal       ciBean              = null;
        CaseInstallationInfoData        ciData              = null;
	ConnectionCase 			ccData             = null;
	CaseInstallationInfoData    caseInstData        = null;
	
        try {
            // ccData is replaced by the stored copy below; caseInstData is read from the request.
            ccData      = data.getCaseData();
            caseInstData    = data.getCaseInstallationData();
			String updateAllSubCases = data.getUpdateAllSubCases();
			String selfReading = data.getSelfReading();
            hFact       = EJBHomeFactory.getFactory();
			CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
			// An existing case is reloaded and gets only installation id, network, customer id and
			// date-time from the caller; a new case is stored exactly as passed.
			if(ccData.getCaseId()!=null && !ccData.getCaseId().equals("")){
				// Loading the complete stored case keeps every field the caller did not touch.
				SimpleCaseData tmp = caseHandlingService.getCaseDataAll(ccData.getCaseId());
				tmp.setInstallationId(ccData.getInstallationId());
				tmp.setNetwork(ccData.getNetwork());
				tmp.setCustomerId(ccData.getCustomerId());
				tmp.setCaseDateTime(ccData.getCaseDateTime());
				ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(tmp);
			}else{
				// The stored copy carries the new case id and, in copyConCase, is the sub case
				// pointing at the new main case.
				ccData = (ConnectionCase)caseHandlingService.updateOrCreateCase(ccData);
			}      
            
            // copy the installation's service connection data to the main case
            if(ccData.getInstallationId()!=null && !ccData.getInstallationId().equals("") && ccData.getNetwork()!=null && !ccData.getNetwork().equals("")){
                // The installation is read as an entity by its two-part key; a missing row ends in
                // the generic catch as EJBException.
                instHome = (InstallationLocalHome)hFact.lookUpLocalHome(InstallationLocalHome.class,"java:comp/env/ejb/InstallationBeanLocal");
                instBean = instHome.findByPrimaryKey(new InstallationPK(ccData.getInstallationId(),ccData.getNetwork()));
                instdata = instBean.getData();
                // Only an installation that has a servis number can fill the servis link.
                if(instdata.getIServisNo()!=null && !instdata.getIServisNo().equals("")) {
                    csData.setServisNo(instdata.getIServisNo());
                    csData.setGisServerId(instdata.getIGisServerId());
                    csData.setDistrict(instdata.getIDistrict());
                    // The link is keyed by the main case id, so all sub cases of one main case
                    // share it.
                    csData.setCaseId(ccData.getMainCaseId());
                    // The ConServis home is looked up only when there is servis data to store.
                    csHome = (ConServisLocalHome)hFact.lookUpLocalHome(ConServisLocalHome.class,"java:comp/env/ejb/ConServisBeanLocal");
                   try {
                       // Find-or-create: the lookup is by the main case id set above.
                       csBean = csHome.findByPrimaryKey(new ConServisPK(csData.getCaseId()));
                       ConServisBeanData tempdata = csBean.getData();
                      
                       // Unlike updateOrCreateSubConCase, an existing link is filled only while
                       // its servis number is blank, so a servis already set on the main case is
                       // never overwritten by a sub case.
                       if(tempdata.getServisNo() == null || tempdata.getServisNo().equals("")) {
                         tempdata.setServisNo(csData.getServisNo());
                         tempdata.setGisServerId(csData.getGisServerId());
                         tempdata.setDistrict(csData.getDistrict());
                         csBean.setData(tempdata);
                       }
                    } catch(ObjectNotFoundException oe) {
                       // A missing link is created from the installation's number, GIS server id
                       // and district.
                       csBean = csHome.create(csData, new ConServisPK(csData.getCaseId()));
                    }
                }
           }
            
			// Any non-empty updateAllSubCases spreads the self-reading flag to every case under
			// the main case.
			if(!updateAllSubCases.equals("")){
				BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				searchCaseData.setMainCaseId(ccData.getMainCaseId());
				Collection cases = caseHandlingService.searchCase(searchCaseData);                
                Iterator it = cases.iterator();
                while(it.hasNext()){
					BaseSearchCaseData tmpCase = (BaseSearchCaseData)it.next();
					updateAllSubCaseInstallation(tmpCase,selfReading);
				}
			}
            
           return ccData;
        } catch (ConstraintException ce) {        
            // session ctx för att rulla tillbaka
            sessionContext.setRollbackOnly();
            // After the rollback mark, the ConstraintException is passed on unchanged.
            throw ce;
        } catch (HomeFactoryException hfe) {
        throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                                                        "Applikationsfel",
                                                        this.getClass().getName()+".getConRecord()",
                                                        "KSS",
                                                        hfe);
        } catch (ApplicationException appexc) {
            throw appexc; 
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe); 
                throw appe;
                    } catch (Exception ce) {
                    throw new EJBException(ce);     
            }    
    }

    /**
     * For each of nine installation fields, writes a time stamp on the case marked prepared "Y"
     * when the field is filled and blank when it is not; signature, date and comment stay empty.
     * Each call goes through updateTimeStamp, which looks up and creates a CaseService bean per
     * call, so one invocation performs nine lookups and nine writes.
     */
    public void setCaseInstallationTimeStamp(CaseBeanData ccData, CaseInstallationBeanData caseInstData) {

        try {

            // Each field is tested for null and for empty string; both count as not filled.
            if (caseInstData.getMeterboard() != null && !caseInstData.getMeterboard().equals("")) {
                // Field-to-stamp ids used below: meter board 228, meter placement 229, fuse 208,
                // fuse class 338, tariff 203, measure method 227, reading method 231, reading
                // interval 223, calculation method 206.
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(228), "", "", "", "Y");
            } else {
                // A blank prepared value is written rather than skipping the stamp, so an earlier
                // "Y" is reset when the field has been emptied.
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(228), "", "", "", "");
            }
            if (caseInstData.getMeterPlacement() != null && !caseInstData.getMeterPlacement().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(229), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(229), "", "", "", "");
            }
            if (caseInstData.getFuse() != null && !caseInstData.getFuse().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(208), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(208), "", "", "", "");
            }
            if (caseInstData.getFuseClass() != null && !caseInstData.getFuseClass().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(338), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(338), "", "", "", "");
            }
            if (caseInstData.getTariff() != null && !caseInstData.getTariff().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(203), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(203), "", "", "", "");
            }
            if (caseInstData.getMeasureMethod() != null && !caseInstData.getMeasureMethod().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(227), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(227), "", "", "", "");
            }
            if (caseInstData.getReadingMethod() != null && !caseInstData.getReadingMethod().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(231), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(231), "", "", "", "");
            }
            if (caseInstData.getReadingInterval() != null && !caseInstData.getReadingInterval().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(223), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(223), "", "", "", "");
            }
            if (caseInstData.getCalculationMethod() != null && !caseInstData.getCalculationMethod().equals("")) {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(206), "", "", "", "Y");
            } else {
                updateTimeStamp(ccData.getCaseId(), ccData.getCaseTypeId(), String.valueOf(206), "", "", "", "");
            }
        } catch (Exception ce) {
            // This single catch also wraps an ApplicationException from updateTimeStamp, so every
            // failure leaves the method as an unchecked EJBException.
            throw new EJBException(ce);
        }


    }

    /**
     * Returns ConRecordBeanData with all Data for a(some) specific object(s).
     *
     * @param data ConRecordBeanData with the identificator(s) for the object(s) to search for
     * @return the ConRecordBeanData that corresponds to the identificators in data.
     * @throws ApplicationException
     */
    public ConRecordBeanData getConRecord(ConRecordBeanData data) throws ApplicationException, ObjectNotFoundException {

        // Loads one protocol record and completes it with its rows, the row hash, the meter list
        // of the case and a default report title.
        EJBHomeFactory hFact = null;
        ConRecordHomeLocal rHome = null;
        ConRecordLocal rBean = null;
        ConRecordBeanData record = null;

        try {
            // Home factory for the record entity lookup; a failure here becomes a ClientException
            // in the catch chain.
            hFact = EJBHomeFactory.getFactory();
            rHome = (ConRecordHomeLocal) hFact.lookUpLocalHome(ConRecordHomeLocal.class,
                    "java:comp/env/ejb/ConRecordBeanLocal");

            // Records are keyed by case id plus record number.
            rBean = rHome.findByPrimaryKey(new ConRecordPK(data.getCaseId(), data.getRecordNr()));
            record = rBean.getData();
            // Rows and the row hash come from two separate DAO calls, each opening and closing its
            // own "ArendeDB" connection.
            record.setRecordRowVec(getConRecordRows(record));
            // The hash is a second view of the same rows; its keys and values are defined by the
            // DAO.
            record.setHash(getConRecordRowsHash(record));
            // The meter list joins the meter boards of the installations of the case's sub cases;
            // see getMeterList.
            record.setMeterDesc(getMeterList(record.getCaseId()));
            // A blank report title becomes "Besiktning".
            if (record.getReportTitle() == null || record.getReportTitle().equals(""))
                record.setReportTitle("Besiktning");

            return record;
        } catch (ObjectNotFoundException onfe) {
            // ObjectNotFoundException is declared on the method and passed on unchanged, so
            // callers can treat a missing record separately from other failures.
            throw onfe;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getConRecord()", "KSS",
                    hfe);
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


    /**
     * Reads the rows of one protocol record through the con record DAO on a connection from the
     * "ArendeDB" pool; the connection is closed in finally and a failing close is ignored.
     */
    public Vector getConRecordRows(ConRecordBeanData data) throws ApplicationException {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // A missing pool becomes a ClientException with a user-facing message.
            conn = connFty.getConnection("ArendeDB");
            ConRecordDAO ccdao = new OracleConRecordDAO();
            // The DAO result is cast to Vector; another collection type would fail with
            // ClassCastException, wrapped in EJBException.
            return (Vector) ccdao.getConRecordRows(data, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databas", this.getClass().getName() + ".searchConRecordsForCase()",
                    "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ge) {
            }
        }
    }

    /**
     * Same connection handling as getConRecordRows, but returns the DAO's Hashtable view of the
     * rows.
     */
    public Hashtable getConRecordRowsHash(ConRecordBeanData data) throws ApplicationException {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            ConRecordDAO ccdao = new OracleConRecordDAO();
            // The DAO receives the open connection; this method closes it afterwards in finally.
            return ccdao.getConRecordRowsHash(data, conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databas", this.getClass().getName() + ".searchConRecordsForCase()",
                    "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ge) {
            }
        }
    }

    /**
     * Method to search for ConRecords for a specific case.
     *
     * @param data the CaseBeanData of the case.
     * @return a collection of ConRecordBeanData for the case
     * @throws ApplicationException
     */
    public Collection searchConRecordsForCase(CaseBeanData data) throws ApplicationException {
        // Lists the protocol records of a case, each completed with the meter list of its case;
        // the rows themselves are not loaded here.
        Connection conn = null;
        Vector recordVec = new Vector();
        ConRecordBeanData record = null;
        Vector result = new Vector();
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            ConRecordDAO ccdao = new OracleConRecordDAO();
            // The DAO search runs on one "ArendeDB" connection, held open while the meter lists
            // are built.
            recordVec = (Vector) ccdao.getRecordsForConCase(data, conn);

            // A null or empty DAO result gives an empty collection.
            if (recordVec != null && recordVec.size() > 0) {
                for (int i = 0; i < recordVec.size(); i++) {
                    record = (ConRecordBeanData) recordVec.elementAt(i);
                    // getMeterList runs a case search plus one installation lookup per sub case,
                    // so its cost grows with records times sub cases.
                    record.setMeterDesc(getMeterList(record.getCaseId()));
                    result.add(record);
                }
            }
            return result;
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databas", this.getClass().getName() + ".searchConRecordsForCase()",
                    "Ärendedatabasen", cfe);
        } catch (DAOException daoe) {
            // DAOException is passed on unchanged so callers see the database error type.
            throw daoe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ge) {
            }
        }
    }

    /**
     * Creates connection sub cases under the main case ccdata from the ConnectionCase templates in
     * instvec, syncs the main case's servis link from each installation, and handles type 174
     * reconnections. With no templates it only syncs the servis link from the main case's own
     * servis info.
     */
    public MainConnectionCase createSubCases(MainConnectionCase ccdata, Vector instvec) throws ApplicationException {
        EJBHomeFactory hFact = null;
        ConnectionCase newdata = null;
        InstallationLocalHome instHome = null;
        InstallationLocal instBean = null;
        InstallationBeanData instdata = null;
        ConServisLocalHome csHome = null;
        ConServisLocal csBean = null;
        ConServisBeanData csdata = new ConServisBeanData();
        InstCustomerBeanData icdata = new InstCustomerBeanData();
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;
        MainConnectionCase parentCase = null;

        try {
            CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
            // Short sv/SE date format object.
            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
            hFact = EJBHomeFactory.getFactory();
            // The installation entity home is looked up once and reused for every template.
            instHome = (InstallationLocalHome) hFact.lookUpLocalHome(
                    InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");

            // When instvec is null the method only stores the main case's own servis info in its
            // servis link, and only when that info has a non-blank servis number.
            if (instvec == null || instvec.equals("")) {
                // getCaseServisInfo must be non-null on ccdata here.
                if (!StringUtil.isBlank(ccdata.getCaseServisInfo().getServisNo())) {
                    csdata.setServisNo(ccdata.getCaseServisInfo().getServisNo());
                    csdata.setGisServerId(ccdata.getCaseServisInfo().getGisServerId());
                    csdata.setDistrict(ccdata.getCaseServisInfo().getDistrict());
                    // The link is keyed by the main case id.
                    csdata.setCaseId(ccdata.getCaseId());
                    csHome = (ConServisLocalHome) hFact.lookUpLocalHome(
                            ConServisLocalHome.class, "java:comp/env/ejb/ConServisBeanLocal");
                    try {
                        // Find-or-create: an existing link gets number, GIS server id and district
                        // from the main case info; a missing one is created from csdata in the
                        // ObjectNotFoundException handler.
                        csBean = csHome.findByPrimaryKey(new ConServisPK(csdata.getCaseId()));
                        csdata = csBean.getData();
                        csdata.setServisNo(ccdata.getCaseServisInfo().getServisNo());
                        csdata.setGisServerId(ccdata.getCaseServisInfo().getGisServerId());
                        csdata.setDistrict(ccdata.getCaseServisInfo().getDistrict());
                        csdata.setCaseId(ccdata.getCaseId());
                        csBean.setData(csdata);
                    } catch (ObjectNotFoundException oe) {
                        // The create uses the values set before the lookup, which are the same as
                        // those written in the update branch.
                        csBean = csHome.create(csdata, new ConServisPK(csdata.getCaseId()));
                    }
                }
            } else {
                // Each template must name an installation id and network; a missing installation
                // raises ObjectNotFoundException, wrapped in EJBException by the generic catch,
                // and stops the loop.
                for (int i = 0; i < instvec.size(); i++) {
                    newdata = (ConnectionCase) instvec.elementAt(i);

                    // The installation is read as an entity so the reconnection branch can write
                    // its status back.
                    instBean = instHome.findByPrimaryKey(
                            new InstallationPK(newdata.getInstallationId(), newdata.getNetwork()));
                    instdata = instBean.getData();

                    // Type id 168 is refused for an installation whose status compares equal to
                    // "Completed".
                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(
                                    String.valueOf(168)) &&
                            InstallationStatusLangComparator.compare(
                                    instdata.getIStatus(),
                                    "Completed")) {
                        throw new LogicException(
                                "Det går inta att göra servisändring på en avslutad anläggning.");
                    }

                    // The same refusal applies to type id 209.
                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(
                                    String.valueOf(209)) &&
                            InstallationStatusLangComparator.compare(
                                    instdata.getIStatus(),
                                    "Completed")) {
                        throw new LogicException(
                                "Det går inta att göra servisändring på en avslutad anläggning.");
                    }
                    // Add ServisNo to CaseServis
                    if (instdata.getIServisNo() != null && !instdata.getIServisNo().equals("")) {

                        // Every template with an installation that has a servis number rewrites
                        // the main case's servis link, so the last such template in the vector
                        // decides the stored values.
                        csdata.setServisNo(instdata.getIServisNo());
                        csdata.setGisServerId(instdata.getIGisServerId());
                        csdata.setDistrict(instdata.getIDistrict());
                        // The link is keyed by the main case id, not by the sub case.
                        csdata.setCaseId(ccdata.getCaseId());
                        csHome = (ConServisLocalHome) hFact.lookUpLocalHome(
                                ConServisLocalHome.class, "java:comp/env/ejb/ConServisBeanLocal");
                        try {
                            // Find-or-create: an existing link keeps its other fields and gets
                            // number, GIS server id and district from the installation.
                            csBean = csHome.findByPrimaryKey(new ConServisPK(csdata.getCaseId()));
                            csdata = csBean.getData();
                            csdata.setServisNo(instdata.getIServisNo());
                            csdata.setGisServerId(instdata.getIGisServerId());
                            csdata.setDistrict(instdata.getIDistrict());
                            csBean.setData(csdata);
                        } catch (ObjectNotFoundException oe) {
                            csBean = csHome.create(csdata, new ConServisPK(csdata.getCaseId()));
                        }
                    }

                    // Main case id, district, region, installer, orderer and performer unit are
                    // always taken from the main case, overriding the template.
                    newdata.setMainCaseId(ccdata.getCaseId());
                    newdata.setDistrictId(ccdata.getDistrictId());
                    newdata.setRegionId(ccdata.getRegionId());
                    newdata.setInstallerNr(ccdata.getInstallerNr());
                    newdata.setOrdererId(ccdata.getOrdererId());
                    newdata.setPerformerUnitId(ccdata.getPerformerUnitId());
                    // Only type 471 keeps a case date-time, defaulting to the main case's when the
                    // template has none; every other type has it set to null before it is stored.
                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(String.valueOf(471))) {
                        if (newdata.getCaseDateTime() == null) {
                            newdata.setCaseDateTime(ccdata.getCaseDateTime());
                        }
                    } else {
                        // Setting null leaves the date-time to whatever the case handling service
                        // fills in on save.
                        newdata.setCaseDateTime(null);
                    }
                    // New sub cases start at status "2".
                    newdata.setStatusId("2");
                    // The stored copy replaces the template in the local variable; the vector
                    // still holds the unsaved template.
                    newdata = (ConnectionCase) serviceBean.updateOrCreateCase(newdata);

                    // The reconnection runs after the sub case has been stored.
                    if (newdata.getCaseTypeId() != null &&
                            newdata.getCaseTypeId().equals(String.valueOf(174))) {
                        // Reconnection requires the installation status to compare equal to
                        // "Completed"; otherwise a ParameterException stops the loop.
                        if (!InstallationStatusLangComparator.compare(
                                instdata.getIStatus(),
                                "Completed")) {
                            throw new ParameterException(
                                    "Den anläggning har ej status 'Avslutad' och kan därför ej återanslutas.");
                        } else {

                            ContractServiceLocal cService = (
                                    (ContractServiceHomeLocal) hFact.lookUpLocalHome(
                                            ContractServiceHomeLocal.class,
                                            "java:comp/env/ejb/ContractServiceBeanLocal")).create();
                            ContractVO contract = cService.getLatestContract(
                                    instdata.getIInstallationId(), instdata.getINetwork());
                            // Contract handling matches updateOrCreateSubConCase: "Uppsagd" yields
                            // a new contract starting today, "Inkoppling" gets today as start date
                            // and is updated with "2", and anything else raises a LogicException.
                            if (contract.getStatus() != null && contract.getStatus().equals("Uppsagd")) {
                                contract = contract.getNewContractBasedOnOld();
                                contract.setStartDate(KSSUtil.formatDate(new Date()));
                                cService.createContractInstallationReconnection(contract, true);
                            } else if (contract.getStatus() != null &&
                                    contract.getStatus().equals("Inkoppling")) {
                                contract.setStartDate(KSSUtil.formatDate(new Date()));
                                cService.updateContract(contract,
                                        "2");
                            } else {
                                throw new LogicException(
                                        "Det finns ingen kontrakt med status inkoppling eller uppsagd på anläggningen, kan ej återansluta.");
                            }
                            // The installation status becomes the language-converted "Connecting"
                            // value and is written back through the entity bean.
                            instdata.setIStatus(
                                    InstallationStatusConstantsUtil.convertInstStatusLanguage(
                                            "Connecting"));
                            instBean.setData(instdata);
                        }
                    }
                }
            }
            // Returns ccdata as passed in; the created sub cases are not attached to it, so
            // callers reload the main case to see them.
            return ccdata;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".createSubCases()",
                    "FOCUS", hfe);
        } catch (ConstraintException ce) {
            sessionContext.setRollbackOnly();
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }


    }


/*--------------------------- BEANHANTERINGSMETODER --------------------- */
	public ConRecordBeanData addConRecordRow(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
		// conn is opened only in the branch that appends to an existing record and is closed in
		// finally.
		EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null;
		Vector rowVec = new Vector(); Connection conn = null;;
				try {
					hFact = EJBHomeFactory.getFactory();
					// The entity home for protocol records is looked up once per call.
					rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
					// An existing record gets the row appended; otherwise a new record is created with it
					if(!r.getCaseId().equals("") && (r.getRecordNr() != null && !r.getRecordNr().equals(""))){
						// The row store goes through the DAO on an "ArendeDB" connection, while
						// the record header is changed through the entity bean.
						ConnectionFactory connFty	= ConnectionFactory.getFactory();
						conn 						= connFty.getConnection("ArendeDB");
						ConRecordDAO ccdao 			= new OracleConRecordDAO();
						// r must carry a non-null case id; a null one fails on the emptiness check
						// above.
						rBean = rHome.findByPrimaryKey(new ConRecordPK(r.getCaseId(), r.getRecordNr()));
						// Report title, meter description and inspection date are written straight
						// to the stored record before the rows are saved.
						rBean.setReportTitle(r.getReportTitle());
						rBean.setMeterDesc(r.getMeterDesc());
						rBean.setInspectionDate(r.getInspectionDate());
						// Loads the stored rows through a separate connection; the new row is
						// appended after them.
						rowVec = this.getConRecordRows(r);
						// The row takes the record number of the record it joins.
						row.setRecordNr(r.getRecordNr());
						// The new row's order id and old order id are the stored row count plus
						// one, so with 4 stored rows the new row becomes number 5.
						row.setOrderId(""+(rowVec.size()+1));
						row.setOldOrderId(""+(rowVec.size()+1));
						rowVec.add(row);
						r.setRecordRowVec(rowVec);
						// The whole row vector, old rows plus the new one, is handed to the DAO
						// together with the record.
						ccdao.storeConRecordVec(r, conn);
						// The record is reread from the entity and its rows reloaded, so the
						// result reflects what was stored.
						r = rBean.getData();
						r.setRecordRowVec(getConRecordRows(r));
					}else{
						// Without a case id or a record number, a new record is created holding
						// just this row.
						rowVec.add(row);
						r.setRecordRowVec(rowVec);
						// The entity create receives the record with its one-row vector; the key
						// it assigns is read back through getData.
						rBean = rHome.create(r);
						r = rBean.getData();
						r.setRecordRowVec(getConRecordRows(r));
					}
				}catch(ConnectionFactoryException cfe){
					throw new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databas",this.getClass().getName()+".searchConRecordsForCase()","Ärendedatabasen",cfe);
				}catch (EJBException ejbe) {
					ApplicationException appe = ExceptionParser.parse(ejbe);
					throw appe;
				}catch(HomeFactoryException hfe){
					throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
				}catch(Exception ce){
					throw new EJBException(ce);
				}finally{
					try{
						// Closes the connection when one was opened; a failing close is ignored.
						if(conn != null)conn.close();
					} catch(Exception e){};
				}
		// Returns the reread record with its current rows.
		return r;
	}

	public ConRecordBeanData updateConRecordRow(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null; Connection conn = null;
			try {
					
					// The "ArendeDB" connection is opened before the record lookup and closed in
					// finally.
					ConnectionFactory connFty	= ConnectionFactory.getFactory();
					conn 						= connFty.getConnection("ArendeDB");
					ConRecordDAO ccdao 			= new OracleConRecordDAO();
					hFact = EJBHomeFactory.getFactory();
					rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
					// The record is found by the case id and record number of r, not of the row.
					rBean = rHome.findByPrimaryKey(new ConRecordPK(r.getCaseId(), r.getRecordNr()));
					// Header fields are always written, even when the row itself is not stored
					// below.
					rBean.setReportTitle(r.getReportTitle());
					rBean.setMeterDesc(r.getMeterDesc());
					rBean.setInspectionDate(r.getInspectionDate());
					// The row is stored only when it has a non-empty case id and an empty remark
					// number; row.getRemarknr() must be non-null for this check.
					if(!row.getCaseId().equals("") && row.getRemarknr().equals("")){
						// The DAO writes the single row on the open connection.
						ccdao.storeRecordRow(row, conn);
					}
					// The record is reread and its rows reloaded so the result shows the stored
					// state.
					r = rBean.getData();
					r.setRecordRowVec(getConRecordRows(r));
					// The meter list is rebuilt from the current sub cases of the record's case.
					r.setMeterDesc(getMeterList(r.getCaseId()));
				}catch (EJBException ejbe) {
					ApplicationException appe = ExceptionParser.parse(ejbe);
					throw appe;
				}catch(HomeFactoryException hfe){
					throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
				}catch(Exception ce){
					throw new EJBException(ce);
				}finally{
					try{
						if(conn != null)conn.close();
					} catch(Exception e){};
				}
		return r;
	}

	/**
	 * Searches remark codes through the con record DAO on an "ArendeDB" connection; a null or
	 * empty code is refused before any connection is opened.
	 */
	public Collection searchRemarkCode(String remarkCode)throws ApplicationException{
		Connection conn = null;
		try {
			// The ParameterException thrown for a blank code passes through the catch clauses
			// below like any other failure of this method.
			if(remarkCode == null || remarkCode.equals("")){
				throw new ParameterException("Du måste ange en anmärkningskod för att kunna söka.");
			}
			ConnectionFactory connFty  = ConnectionFactory.getFactory();
			conn  		= connFty.getConnection("ArendeDB");
			ConRecordDAO ccdao 			= new OracleConRecordDAO();						
			// The DAO's collection is returned as it is.
			return ccdao.searchRemarkCode(remarkCode,conn);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}finally{
			try{
				if(conn != null)conn.close();
			} catch(Exception e){};
		}
	}

											  

	/**
	 * Removes one row from a protocol record through the entity bean and returns the record with
	 * its reloaded rows.
	 */
	public ConRecordBeanData removeConRecordRow(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null; ConRecordBeanData record = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
			// The record is found by the row's case id and record number; the r argument is not
			// used for the key.
			rBean = rHome.findByPrimaryKey(new ConRecordPK(row.getCaseId(), row.getRecordNr()));
			// Removing the row, and any renumbering that follows, is done by the entity bean.
			rBean.removeRowFromRecord(row);
			record = rBean.getData();
			record.setRecordRowVec(getConRecordRows(record));
			return record;
		}catch(ConstraintException cex){
			// A ConstraintException from the removal is turned into a ParameterException with the
			// same message instead of being passed on as it is.
			throw new ParameterException(cex.getMessage());
	
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
				
		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}

	/**
	 * Changes a row's position inside its protocol record through the entity bean and returns the
	 * record with its reloaded rows.
	 */
	public ConRecordBeanData changeProtocolRowNr(ConRecordBeanData r, ConRecordRowData row) throws ApplicationException {
					EJBHomeFactory hFact = null;
				ConRecordHomeLocal rHome = null;
				ConRecordLocal rBean = null; ConRecordBeanData record = null;
				try {
					hFact = EJBHomeFactory.getFactory();
					rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
					// As in removeConRecordRow, the record key comes from the row.
					rBean = rHome.findByPrimaryKey(new ConRecordPK(row.getCaseId(), row.getRecordNr()));
					// The new position is read from the row by the entity bean.
					rBean.changeProtocolRowNr(row);
					record = rBean.getData();
					record.setRecordRowVec(getConRecordRows(record));
					return record;
				} catch (EJBException ejbe) {
					ApplicationException appe = ExceptionParser.parse(ejbe);
					throw appe;
						
				}catch(HomeFactoryException hfe){
					throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".createConRecord()","KSS",hfe);
				}catch(Exception ce){
					throw new EJBException(ce);
				}
	}
	 
	
	/**
	 * Deletes a whole protocol record by case id and record number; a missing record or a failed
	 * remove ends in the generic catch as EJBException.
	 */
	public void removeConRecord(ConRecordBeanData record) throws ApplicationException {
			EJBHomeFactory hFact = null;
		ConRecordHomeLocal rHome = null;
		ConRecordLocal rBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			rHome = (ConRecordHomeLocal)hFact.lookUpLocalHome(ConRecordHomeLocal.class,"java:comp/env/ejb/ConRecordBeanLocal");
			// The record must exist; findByPrimaryKey raises ObjectNotFoundException otherwise.
			rBean = rHome.findByPrimaryKey(new ConRecordPK(record.getCaseId(), record.getRecordNr()));
			// The entity remove deletes the record; what happens to its rows is up to the entity
			// bean.
			rBean.remove();
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
				
		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".removeConRecord()","KSS",hfe);
		}catch(Exception ce){
			throw new EJBException(ce);
		}
	}
	
		/**
		 * Creates an inspection keyed by the case id of the data; a case that already has one
		 * makes create fail, so updateOrCreateConInspection is the choice when the row may exist.
		 */
		public ConInspectionBeanData newConInspection(ConInspectionBeanData objAddMe) throws ApplicationException{
		ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ciHome = (ConInspectionLocalHome)hFact.lookUpLocalHome(ConInspectionLocalHome.class,"java:comp/env/ejb/ConInspectionBeanLocal");
			// The key is the case id only, so each case has at most one inspection.
			ciBean = ciHome.create(objAddMe, new ConInspectionPK(objAddMe.getCaseId()));
			return ciBean.getData();
		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".newConInspection()","KSS",hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}
	
		/**
		 * Updates the inspection of the case when it exists and creates it otherwise; callers such
		 * as updateOrCreateConCase load the stored inspection first and change only a few fields
		 * before passing it here.
		 */
		public ConInspectionBeanData updateOrCreateConInspection(ConInspectionBeanData objAddMe) throws ApplicationException{
			ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ciHome = (ConInspectionLocalHome)hFact.lookUpLocalHome(ConInspectionLocalHome.class,"java:comp/env/ejb/ConInspectionBeanLocal");
			try{
				// Lookup by the case id of the passed data.
				ciBean = ciHome.findByPrimaryKey(new ConInspectionPK(objAddMe.getCaseId()));
				// The data object is written as passed; the stored row is read back to return it.
				ciBean.setData(objAddMe);
				return ciBean.getData();
			} catch(ObjectNotFoundException oe){
				// No inspection exists for the case yet, so create one
				ciBean = ciHome.create(objAddMe, new ConInspectionPK(objAddMe.getCaseId()));
				// The created row is read back so the result reflects the stored values.
				return ciBean.getData();
			} 

		}catch(HomeFactoryException hfe){
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateConInspection()","KSS",hfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean",false,this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce);
		}
	}

    /*
     * Interface methods
     */

	/**
	 * Gets existing or creates new servis (customer). 
	 * Updates customer information that may have changed during case handling.
	 * Updates all installations that is attached to the servis.
	 * @param conservisVO Case and customer information that this method would like to set or check.
	 *
	 */
	public CompositeConnectionServisVO updateOrCreateConServis(CompositeConnectionServisVO conservisVO) throws ApplicationException {
		// sHome and newsHome come from the same JNDI name; newsHome is used only for the existence
		// check of the new servis number.
		EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		// new servis stuff		
		ServisLocalHome newsHome = null;
		CaseServisInfoData mainCaseServisInfo = null;
		// The servis DAO and the installation search DAO share the one "InstallationDB" connection
		// opened below, which is closed in finally.
		OracleServisDAO dao = new OracleServisDAO();
		// The installation search DAO resolves a district from a GIS server id.
		SearchInstallationDAO inst_dao = new OracleSearchInstallationDAO();
		Connection conn = null;

		InstallationServiceHomeLocal iHome = null;
		InstallationServiceLocal iBean = null;
		
		ServisBeanData sdata = null;
		MainConnectionCase mainCase = null;
		
		//will be sent on to the validate sp
		ServisBeanData validatedata = null;
		try {
			// The servis bean in the VO may be null and then defaults to an empty bean below.
			sdata = conservisVO.getServisBean();
			mainCase = conservisVO.getMainConnectionCase();

			// validatedata collects the new servis values that are checked by validateServis.
			validatedata=new ServisBeanData();
			
    		// A missing pool becomes a ClientException in the catch chain.
    		ConnectionFactory connFty = ConnectionFactory.getFactory();
    		conn = connFty.getConnection("InstallationDB");
			
			hFact = EJBHomeFactory.getFactory();
			CaseServiceLocal serviceBean = getCaseService();
			CaseHandlingServiceLocal caseHandlingBean = getCaseHandlingService();
			// The main case must carry servis info; its object is changed in place and stored
			// together with the main case.
			mainCaseServisInfo = mainCase.getCaseServisInfo();
			
			//001 Get any existing servis info
			if (sdata == null) {
				// An empty servis bean skips both create paths below unless cable type or servis
				// type is set.
				sdata = new ServisBeanData();
			}
			
			// Home for reading and writing the current servis.
			sHome = (ServisLocalHome) hFact.lookUpLocalHome(
					ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");
					
				// Second home under the same name, used only to check whether the new servis
				// number already exists.
				newsHome = (ServisLocalHome) hFact.lookUpLocalHome(
						ServisLocalHome.class,
						"java:comp/env/ejb/ServisBeanLocal");		
			
			//002 update/create servis
						
			if (mainCase.getCaseTypeId()!=null && !mainCase.getCaseTypeId().equals ("12")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(173))
					&& !mainCase.getCaseTypeId().equals ("20")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(171))
					&& !mainCase.getCaseTypeId().equals ("22")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(165))
					&& !mainCase.getCaseTypeId().equals ("24")
					&& !mainCase.getCaseTypeId().equals (String.valueOf(167))) {
												
				// This step runs only for a non-null case type that is none of 12, 173, 20, 171,
				// 22, 165, 24 and 167. With a servis number the servis is updated, or created
				// flagged "Y" when missing; without one, a servis is created only when cable type
				// or servis type is given.
				if (sdata.getSServisNo() != null && !sdata.getSServisNo().equals("")) {
					try {
						// Find by the two-part key of servis number and GIS server id.
						sBean = sHome.findByPrimaryKey(new ServisPK(sdata.getSServisNo(), sdata.getSGisServerId()));
						
						// A blank created-by flag from the caller is replaced by the stored flag,
						// so an update never clears it.
						if (sdata.getSCreatedByFocus() == null || sdata.getSCreatedByFocus().equals("")) {
							//Keep the stored created-by-Focus flag
							ServisBeanData tmpServisData = sBean.getData();
							sdata.setSCreatedByFocus(tmpServisData.getSCreatedByFocus());
						}
						// The caller's data replaces the stored servis data.
						sBean.setData(sdata);
					} catch (ObjectNotFoundException oe) {
						// A servis created here is flagged "Y".
						sdata.setSCreatedByFocus("Y");
						// The create uses the caller's number and GIS server id.
						sBean = sHome.create(sdata);
					}
					//Use the new Servisdata
					sdata = sBean.getData();
				} else if (!KSSUtil.isEmpty(sdata.getSCableType()) || !KSSUtil.isEmpty(sdata.getSServisType())){
					//Only consider creating servis on a caseType where it's allowed
					if (mainCase.isCaseType(179)) {
						// Case type 179 may not create a new servis; the LogicException names the
						// case type.
						throw new LogicException("Ny servis får ej skapas på ärendetyp: " + CaseUtil.getCaseTypeName(mainCase));
					}
					// A servis without a number is created flagged "Y"; the stored data, with the
					// key create gave it, replaces sdata on the next line.
					sdata.setSCreatedByFocus("Y");
					sBean = sHome.create(sdata);
					//Use the new Servisdata
					sdata = sBean.getData();
				}
			}


			//003 clear the new district when there is no new servis number
			if ( mainCaseServisInfo.getNewServisNo() == null || mainCaseServisInfo.getNewServisNo().equals("")){
	            // A blank new servis number clears the new district, so a stale district cannot be
	            // validated alone.
	            mainCaseServisInfo.setNewDistrict("");
	        }

			// 004 Set servisNr		
			if(mainCaseServisInfo.getServisNo() == null ||
				mainCaseServisInfo.getServisNo().equals("") ){
				// The main case takes the number of the servis just stored only when it has none,
				// so an existing link is kept.
				mainCaseServisInfo.setServisNo(sdata.getSServisNo());
			}
			
			if(mainCaseServisInfo.getGisServerId() == null ||
					mainCaseServisInfo.getGisServerId().equals("") ){
				// The GIS server id is filled the same way, only when blank.
				mainCaseServisInfo.setGisServerId(sdata.getSGisServerId());
			}			
			
			//add validate
			if (mainCaseServisInfo.getNewServisNo() != null && !mainCaseServisInfo.getNewServisNo().equals("")){
				// Example: with new GIS server id "G" and a blank new district, the district is
				// derived from "G"; the district then resolves to a GIS server id that overwrites
				// "G" below.
				if (mainCaseServisInfo.getNewGisServerId() != null && !mainCaseServisInfo.getNewGisServerId().equals("") && (mainCaseServisInfo.getNewDistrict() == null || mainCaseServisInfo.getNewDistrict().equals(""))){
					// The district lookup runs on the shared "InstallationDB" connection.
					mainCaseServisInfo.setNewDistrict(inst_dao.getDistrictIdByGisServerId(mainCaseServisInfo.getNewGisServerId(),conn));
				}
				// Resolves the GIS server id of the new district; no match raises a
				// ParameterException stating that no district has this id.
				String gisServerId = dao.getGisServerId(mainCaseServisInfo.getNewDistrict(), conn);
				// A null or empty GIS server id counts as no match.
				if (gisServerId == null || gisServerId.equals("")) {
					throw new ParameterException("Det finns inget distrikt med detta distriktid. ");
			    } else {					    	
			    	// The resolved GIS server id replaces whatever new GIS server id the main case
			    	// had.
			    	mainCaseServisInfo.setNewGisServerId(gisServerId);
			    }
				
				// new, to later use in gui
				try{
					
					// Only tests existence; the found servis is not changed here.
					newsHome.findByPrimaryKey(new ServisPK(mainCaseServisInfo.getNewServisNo(),mainCaseServisInfo.getNewGisServerId()));
					// alreadyExisting is a string, "true" or "false", for the view to read.
					conservisVO.setAlreadyExisting("true");
				}catch(ObjectNotFoundException oe){
					//it was not found
					conservisVO.setAlreadyExisting("false");
				}		

				// validatedata takes every non-empty new servis field of the main case, see
				// setNewServisInfo, and is flagged "Y".
				validatedata = setNewServisInfo(mainCase,validatedata);
				validatedata.setSCreatedByFocus("Y");
				
				// The DAO records the caller's name and a fixed application name for the
				// validation call.
				dao.setUser(sessionContext.getCallerPrincipal().getName());
				dao.setApplication("Focus");
				// validateServis checks the new servis data on the shared connection; its failures
				// reach the catch chain below.
				dao.validateServis(validatedata,conn);
				
			}
			
			// Types 159 and 169 update the installations of their sub cases here as well; the case
			// type id must not be null at this point.
			if (mainCase.getCaseTypeId().equals(Integer.toString(159)) || 
				mainCase.getCaseTypeId().equals(Integer.toString(169))) {
				//skaffa underärendena.
				CaseHandlingServiceLocal caseservice = getCaseHandlingService();
				// An empty filter is passed to getSubCases; what it selects is defined by the case
				// handling service.
				FocusGetCaseFilter filter = new FocusGetCaseFilter();
				// Sub cases are fetched by the main case id.
				Collection subCaseColl = caseservice.getSubCases(mainCase.getCaseId(),filter);
				// This block runs only with more than one sub case; with one, the later
				// updateServiceNoOnSubCases call still updates it.
				if (subCaseColl != null && subCaseColl.size() > 1) {
					Iterator it = subCaseColl.iterator();
					ConnectionCase subCase = null;
					while (it.hasNext()) {
						subCase = (ConnectionCase)it.next();
						//skaffa subcasens installation, sätta servisnummer och spara.
						if (subCase.getInstallationId()!=null && !subCase.getInstallationId().equals("") && subCase.getNetwork() != null && !subCase.getNetwork().equals("")) {
								// Each sub case with installation id and network gets its
								// installation reloaded and updated.
								InstallationBeanData idata = new InstallationBeanData();
								idata.setIInstallationId(subCase.getInstallationId());
								idata.setINetwork(subCase.getNetwork());
								idata = serviceBean.getInstallation(idata);
								//sätt servisnr, distrikt och GIS-server på installationen.
								idata.setIServisNo(mainCaseServisInfo.getServisNo());
								// Servis number and GIS server id are always taken from the main
								// case, while the district only when the main case has one.
								if (mainCaseServisInfo.getDistrict() != null && !mainCaseServisInfo.getDistrict().equals("")) {
									idata.setIDistrict(mainCaseServisInfo.getDistrict());
								}
								// The GIS server id may be blank when the main case has none.
								idata.setIGisServerId(mainCaseServisInfo.getGisServerId());
								// Stores the installation through the installation service.
								idata = updateOrCreateInstallation(idata);
								// The apartment rule only applies when the stored installation has
								// a servis number.
								if (idata.getIServisNo() != null && !idata.getIServisNo().equals("")) {
									//markera anläggningarna som lägenheter om servisen har fler än två.
									iBean = getInstallationServiceHome();
									// The template carries only the servis number for the count
									// below.
									InstallationBeanData tmpInstData = new InstallationBeanData();
									tmpInstData.setIServisNo(idata.getIServisNo());
									// Lists the installations on the servis.
									Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);
									// With more than two installations on the servis, for example
									// three, each one still flagged "N" is set to "Y" and stored;
									// "Y" flags are never reset here.
									if(servisList.size() > 2) {
										Iterator service_it = servisList.iterator();
										while(service_it.hasNext()) {
											tmpInstData = (InstallationBeanData) service_it.next();
											tmpInstData = iBean.getInstallation(tmpInstData);
											// getIApartment must be non-null on every listed
											// installation for this comparison.
											if(tmpInstData.getIApartment().equals("N")) {
												tmpInstData.setIApartment("Y");
												updateOrCreateInstallation(tmpInstData);
											}
											
										}
									}
								}
						}
					}
				}
			}
			
			//005 update mainCase servisInfo in db

			caseHandlingBean.updateOrCreateCase(mainCase);
 
			
			//006 locate subcases and update their installations.
			updateServiceNoOnSubCases(getCaseHandlingService(),mainCase.getCaseId(),serviceBean, mainCaseServisInfo );

            // After the main case is stored and updateServiceNoOnSubCases has written the servis
            // onto every sub case installation, the apartment rule runs once more for the main
            // case's servis number.
            updateApartment(mainCaseServisInfo);

		} catch (ConnectionFactoryException cfe) {
			// A missing pool becomes a ClientException with a user-facing message.
			throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasfel",
						this.getClass().getName() + ".searchServis()", "Ärendedatabasen", cfe);
		} catch (HomeFactoryException hfe){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, hfe.getMessage());
			// A failed home lookup becomes EJBException here, not ClientException as in most
			// methods.
			throw new EJBException(hfe);
 		}catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());	
			ApplicationException appe = ExceptionParser.parse(ejbe);
			// EJBException is logged and mapped by ExceptionParser.
			throw appe;
 		} catch (ConstraintException ce) {
			// ConstraintException is passed on without marking rollback in this method.
			throw ce;
 		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
  			throw new EJBException(ce);
 		} finally {
			try {
				if (conn != null) {
					// The shared connection is closed on every path; a failing close is ignored.
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}			
		// Returns the same VO; its main case object was changed in place, and the servis stored
		// above is not put back into it.
		return conservisVO;
	}

	
	/**
	 * Writes the main case's servis number, GIS server id and, if set, district onto the
	 * installation of every ConnectionCase sub case that names an installation and a network;
	 * other sub case kinds are skipped. Unlike the type 159/169 block in updateOrCreateConServis,
	 * there is no minimum sub case count and no apartment rule.
	 */
	private void updateServiceNoOnSubCases(CaseHandlingServiceLocal caseservice,String mainCaseId,CaseServiceLocal serviceBean, CaseServisInfoData mainCaseServisInfo ) throws ApplicationException {
		
		Collection subCaseColl = null;
		FocusGetCaseFilter filter =  new FocusGetCaseFilter();
		// An empty filter is passed to getSubCases.
		subCaseColl = caseservice.getSubCases(mainCaseId,filter);
		// A null or empty result leaves the method without changes.
		if (subCaseColl != null && subCaseColl.size()>0) {
			Iterator it = subCaseColl.iterator();
			while (it.hasNext()) {
				SimpleCaseData subCaseData = (SimpleCaseData) it.next();
				// Only ConnectionCase sub cases carry an installation key.
				if(subCaseData instanceof ConnectionCase){
					ConnectionCase subCase = (ConnectionCase)subCaseData;
					// Installation id and network must both be non-empty.
					if (subCase.getInstallationId()!=null && !subCase.getInstallationId().equals("") && subCase.getNetwork() != null && !subCase.getNetwork().equals("")) {
						InstallationBeanData idata = new InstallationBeanData();
						idata.setIInstallationId(subCase.getInstallationId());
						idata.setINetwork(subCase.getNetwork());
						// The installation is read through CaseService and written through the
						// installation service.
						idata = serviceBean.getInstallation(idata);
						//sätt servisnr, distrikt och GIS-server på installationen.
						idata.setIServisNo(mainCaseServisInfo.getServisNo());
						if (mainCaseServisInfo.getDistrict() != null && !mainCaseServisInfo.getDistrict().equals("")) {
							idata.setIDistrict(mainCaseServisInfo.getDistrict());
						}
						idata.setIGisServerId(mainCaseServisInfo.getGisServerId());
						// updateOrCreateInstallation turns container failures into
						// ApplicationException.
						updateOrCreateInstallation(idata);
					}
				}
			}
		}	
	}

    /**
     * Applies the apartment rule to every installation on the main case's servis; a blank servis
     * number leaves everything unchanged.
     */
    private void updateApartment(CaseServisInfoData mainCaseServisInfo) throws ApplicationException {
        // The rule runs only for a non-empty servis number.
        if(mainCaseServisInfo.getServisNo() != null &&
                !mainCaseServisInfo.getServisNo().equals("")) {
            InstallationServiceLocal iBean = getInstallationServiceHome();
            InstallationBeanData tmpInstData = new InstallationBeanData();
            tmpInstData.setIServisNo(mainCaseServisInfo.getServisNo());
            // Lists the installations on the servis.
            Collection serviceList = iBean.checkNoOfInstallationOnServis(tmpInstData);
            // With more than two installations, for example three, every one flagged "N" becomes
            // "Y"; with two or fewer nothing changes.
            if(serviceList.size() > 2) {
                Iterator service_it = serviceList.iterator();
                while(service_it.hasNext()) {
                    tmpInstData = (InstallationBeanData) service_it.next();
                    tmpInstData = iBean.getInstallation(tmpInstData);
                    // getIApartment must be non-null for each listed installation.
                    if(tmpInstData.getIApartment().equals("N")) {
                        tmpInstData.setIApartment("Y");
                        updateOrCreateInstallation(tmpInstData);
                    }
                }
            }
        }
    }

    
	/**
	 * Marks a servis as destroyed by writing today's short sv/SE date into its destroyed field and
	 * returns the stored data; with a blank number or GIS server id, the input is returned
	 * unchanged.
	 */
	public ServisBeanData clearServisData(ServisBeanData sdata) throws ApplicationException {
		EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		try {
			hFact = EJBHomeFactory.getFactory();
			sHome = (ServisLocalHome) hFact.lookUpLocalHome(
					ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");					
			// Both key parts must be non-empty before anything is looked up.
			if (sdata.getSServisNo()!=null && !sdata.getSServisNo().equals("") && sdata.getSGisServerId()!=null && !sdata.getSGisServerId().equals("")){
				try {
						// The date format is created only when the servis will be written.
						DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
						// Find by the two-part key; a missing servis leads to the
						// ParameterException below.
						sBean = sHome.findByPrimaryKey(new ServisPK(sdata.getSServisNo(), sdata.getSGisServerId()));
						sdata = sBean.getData();
						// The destroyed field takes today's date as formatted text.
						sdata.setSDestroyedByFocus(f.format(new Date()));
						sBean.setData(sdata);
						} catch (ObjectNotFoundException oe) {
							//this should imply an error, the servis is incorrect.
							throw new ParameterException("Det finns ingen servis i databasen med följande servisnr: " + sdata.getSServisNo());
				}				
			}
		// Returns the stored servis data after the update, or the input when the keys were blank.
		return sdata;	
		}catch (HomeFactoryException hfe){
			throw new EJBException(hfe);
 		} catch (EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "\n" + this.getClass().getName() + "caught EJBException: " + ejbe.getMessage());	
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
 		} catch (ConstraintException ce) {
			// Both this clause and the generic one mark the transaction rollback-only, so a failed
			// destroy mark is not committed.
			sessionContext.setRollbackOnly();
			throw ce;
 		} catch (Exception ce) {
			// Rollback is marked before the exception is wrapped and passed on.
			sessionContext.setRollbackOnly();
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
 			throw new EJBException(ce);
 		} 
	}	
	
    /**
     * Reads one case through CaseService; container failures are mapped by ExceptionParser and
     * other exceptions wrapped in EJBException.
     */
    public CaseBeanData getConCase(CaseBeanData caseData) throws ApplicationException {
    	try {
    		CaseServiceLocal serviceBean = getCaseService();
	    	caseData = serviceBean.getCase(caseData);
	    	return caseData;
		} catch (ConstraintException ce) {
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		} 
    }

	/**
	 * retrieves a PreInstallationNotificationBeanData object
	 * @param preInstData
	 * @return PreInstallationNotificationBeanData
	 */
	public PreInstallationNotificationBeanData getPreInstallationNotification(PreInstallationNotificationBeanData preInstData) throws ApplicationException {
    	// Reads the pre-installation notification of a case by case id; a missing one is returned
    	// as an empty bean rather than as an error.
    	PreInstallationNotificationLocalHome preInstHome = null;
    	PreInstallationNotificationLocal preInstBean = null; 
        
		try {
		    preInstHome = getPreInstallationNotificationHome();
	         
	        try {
	            // The notification key is the case id only.
	            preInstBean = preInstHome.findByPrimaryKey(new PreInstallationNotificationPK(preInstData.getCaseId()));
	            // The stored data replaces the argument.
	            preInstData = preInstBean.getData();
	        } catch (ObjectNotFoundException oex) {
	            // not found: return an empty notification
	            preInstData = new PreInstallationNotificationBeanData();
	        }
	        
	        // On the not-found path the returned empty bean has no case id set.
	        return preInstData;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	/**
	 * updates a PreInstallationNotificationBeanData
	 * @param preInstDataIn
	 * @return PreInstallationNotificationBeanData
	 */
	public PreInstallationNotificationBeanData savePreInstallationNotification(PreInstallationNotificationBeanData preInstDataIn) throws ApplicationException {
    	// Updates only the complementary information of an existing notification and returns it as
    	// stored.
    	PreInstallationNotificationLocalHome preInstHome = null;
    	PreInstallationNotificationLocal preInstBean = null; 
        PreInstallationNotificationBeanData preInstData = new PreInstallationNotificationBeanData();
         
		try {
		    preInstHome = getPreInstallationNotificationHome();
	         
	        try {
	            // Lookup by the input's case id.
	            preInstBean = preInstHome.findByPrimaryKey(new PreInstallationNotificationPK(preInstDataIn.getCaseId()));
	            preInstData = preInstBean.getData();
    	        // Only complementary information is taken from the input; every other field keeps
    	        // its stored value.
    	        preInstData.setComplementaryInformation(preInstDataIn.getComplementaryInformation());
                // The changed data is written back through the entity bean.
                preInstBean.setData(preInstData);
                
	            // Read back after the write so the result reflects the stored state.
	            preInstData = preInstBean.getData();	                	            
	        } catch (ObjectNotFoundException oex) {
	            // not found: nothing is created, an empty notification is returned
	            preInstData = new PreInstallationNotificationBeanData();
	        }
	        // An empty bean is returned when nothing was found.
	        return preInstData;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

    
    /**
	 *  Spara info i anslutningsärendet
	 * 
	 * @param caseData
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CaseBeanData  
	 * @ejb.interface-method
	 */
    public CaseBeanData saveCaseInfo(CaseBeanData caseData) throws ApplicationException {
    	// Writes the case info of one case and copies it to every case found under the case's
    	// parent id, all directly on the case entity beans.
    	CaseLocalHome cHome = null;
        CaseLocal cBean = null;
        CaseBeanData tmpBean = null;
        
		try{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// The case entity home is used directly, without the case service's update logic.
			cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
			cBean = cHome.findByPrimaryKey(new CasePK(caseData.getCaseId()));
			// The info is written first, then the whole case data is read back.
			cBean.setCaseInfo(caseData.getCaseInfo());
			// caseData now holds the stored case, whose parent id drives the search below.
			caseData = cBean.getData();
			
			CaseServiceLocal serviceBean = getCaseService();
			
			CaseBeanData tmpCase = new CaseBeanData();
			// The template carries only the parent id, so the search returns every case filed
			// under it.
			tmpCase.setParentCaseId(caseData.getParentCaseId());

			// The cast expects a Vector from the case service.
			Vector cases = (Vector) serviceBean.searchCase(tmpCase);
			
			for (int i = 0; i < cases.size(); i++) {
				tmpBean = (CaseBeanData) cases.elementAt(i);
				cHome = (CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
				CasePK pk = new CasePK(tmpBean.getCaseId());
				cBean = cHome.findByPrimaryKey(pk);
				// Every case found gets the same info text as the saved case.
				cBean.setCaseInfo(caseData.getCaseInfo());
			}
			
			return caseData;
		} catch (HomeFactoryException hfe) {
			// A failed lookup becomes a ClientException with a user-facing message.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getConInspection()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "EJBException " + ejbe.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ejbe);
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, "Exception " + ce.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}	
    }    
    
    /**
	 *  Hämtar ett anslutningsärende
	 * 
	 * @param caseData
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CompositeConCaseVO  
	 * @ejb.interface-method
	 */
    public CompositeConCaseVO getCompositeConCase(CaseBeanData caseData) throws ApplicationException {
    	CompositeConCaseVO concaseComposite = null;
		
		try{
	
			CaseServiceLocal serviceBean = getCaseService();
			
			if(!caseData.getCaseId().equals("") && !caseData.getParentCaseId().equals("")){
				throw new LogicException("Ärendenummer måste angives.");
			}
			
			concaseComposite = new CompositeConCaseVO();
			caseData = serviceBean.getCase(caseData);
			
			return concaseComposite;
		}catch(ApplicationException ae){
			throw ae;
		}catch(javax.ejb.EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}catch(java.lang.Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
    	
    }    
    
    /** hämtar installatörsadress för conCase
	 * 	<p><b><u>Användning</b></u>
	 * <p>Tjäntesessionsbönan hämta en samling med installatörer
	 * @param caseData
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CompositeInstallerVO med installatörsuppgifter
	 * @ejb.interface-method 
	 */
    public CompositeInstallerVO getCompositeInstallerVO(CaseBeanData caseData) throws ApplicationException {
        // Only the installer data and result locals are used below; the customer service lookup
        // happens in the two-string overload.
        com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal csHome = null;
        se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal csBean = null;
        CompositeInstallerVO result = null;
        InstallerBeanData installerData = null;
        ContactBeanData contactData = new ContactBeanData();
        
        try {
        	// Empty installer data, used for the empty result when no case id is given.
        	installerData = new InstallerBeanData();
        	// Hämtar data om koncessionärsärende
       	 	if (!caseData.getCaseId().equals("")) {
       	 		// A non-empty case id makes the case reload from storage so its stored installer
       	 		// number and firm contact id are used.
       	 		caseData = getConCase(caseData);
       	 		// Delegates to the overload, which returns an empty result when the installer
       	 		// number is blank.
       	 		return getCompositeInstallerVO(caseData.getInstallerNr(), caseData.getFirmContactId());
       	 	} else {
        		// Without a case id the result is empty, with an empty address vector and an empty
        		// installer bean.
        		result = new CompositeInstallerVO();
        		result.setInstallerAddresses(new Vector());
        		result.setInstallerBeanData(installerData);
        	}
			
            return result;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new javax.ejb.EJBException(ce);
		}
}
    
   
    
	/**
	 * Looks up an installer's addresses by installer number, optionally narrowed by a firm contact
	 * id; a blank installer number gives an empty result without any service call.
	 */
	public CompositeInstallerVO getCompositeInstallerVO(String installerNr, String firmContactId) throws ApplicationException {
		
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal csHome = null;
		se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal csBean = null;
		CompositeInstallerVO result = null;
		InstallerBeanData installerData = null;
		ContactBeanData contactData = new ContactBeanData();
        
        try {
        	installerData = new InstallerBeanData();
			hFact = EJBHomeFactory.getFactory();
			
        	// The customer service is created only when there is an installer number.
        	if (installerNr != null && !installerNr.equals("")) {
        		// Sätter upp inparametrar till databasanropet        	
        		installerData.setInContactId(installerNr);
				// The installer number goes into the installer data as its contact id.
				csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
				csBean = csHome.create();
				// The firm contact id is set only when given; otherwise an empty contact bean is
				// passed.
				if (firmContactId != null && !firmContactId.equals("")) {
					contactData.setConContactId(firmContactId);
				}				
				// The customer service returns the composite with installer, contacts and
				// addresses.
				result = csBean.getInstallerAddresses(installerData, contactData);
        	} else {
    		// Empty result with an empty address vector, so callers can iterate without a null
    		// check.
    		result = new CompositeInstallerVO();
    		result.setInstallerAddresses(new Vector());
    		result.setInstallerBeanData(installerData);
	    	}
			
            return result;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName() + ".()","KSS",hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new javax.ejb.EJBException(ce);
		}
}    



	/**
	 * Hämtar besiktningsdata från anslutningsärendet
	 * from the database
	 * 
	 * @param objAddMe
	 * @exception com.lannezo.exception.ApplicationException
	 * @return ConInspectionBeanData
	 * 
	 * @ejb.interface-method
	 */
	public ConInspectionBeanData getConInspection(
		ConInspectionBeanData objAddMe)
		throws ApplicationException {
			
		// ccdata is the search template; address collects the installation address text.
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		ConInspectionLocalHome ciHome = null;
		ConInspectionLocal ciBean = null;
		ConInspectionBeanData data = null;
		InstallationLocalHome iHome = null;
		InstallationLocal iBean = null;
		InstallationBeanData idata = null;
				
		CaseBeanData ccdata = new CaseBeanData();
		
		String address = "";
		
		try {
			hFact =	com.lannezo.ejb.util.EJBHomeFactory.getFactory();
			// Both the inspection and installation homes are looked up up front.
			ciHome = (ConInspectionLocalHome)
				hFact.lookUpLocalHome(ConInspectionLocalHome.class,
					"java:comp/env/ejb/ConInspectionBeanLocal");
			iHome = (InstallationLocalHome)
				hFact.lookUpLocalHome(InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");
					
			// A missing inspection becomes an empty bean, which has a blank case id and so skips
			// the address step below.
			try {
				// Inspections are keyed by case id.
				ciBean = ciHome.findByPrimaryKey(new ConInspectionPK(objAddMe.getCaseId()));
				data = ciBean.getData();
			} catch (ObjectNotFoundException oe){
				// The empty bean is returned as it is.
				data = new ConInspectionBeanData();
			}			
					
			// The address step searches the cases filed under the inspection's case id as parent.
			if (data.getCaseId() != null && !data.getCaseId().equals("")) {
				ccdata.setParentCaseId(data.getCaseId());
				CaseServiceLocal serviceBean = getCaseService();
	
				Vector cases = (Vector) serviceBean.searchCase(ccdata);
	
				// With more than one hit, the address comes from the hit at index 1.
				if (cases!= null && cases.size() > 1) {
					CaseBeanData tmpCase = new CaseBeanData();
					// Index 0 is passed over, as in getMeterList and closeParentCase.
					tmpCase = (CaseBeanData) cases.elementAt(1);
					
					// The hit must name an installation; the installation must then exist, or the
					// lookup fails with ObjectNotFoundException, wrapped in EJBException.
					if (tmpCase.getIInstallationId() != null && !tmpCase.getIInstallationId().equals("")) {
						iBean = iHome.findByPrimaryKey(new InstallationPK(tmpCase.getIInstallationId(), tmpCase.getINetwork()));
						idata = iBean.getData();
						// The address is street, street number and letter joined by single spaces,
						// for example "Elm Road 12 B"; a null part appears as the text "null".
						address = idata.getIStreet() + " " + idata.getIStreetNo() + " " + idata.getILetter();
						data.setInstallationAddress(address);
					}
				}
				// With exactly one hit, the address is added only when that hit's type id is
				// "118".
				if (cases != null && cases.size() == 1) {
					CaseBeanData tmpCase = new CaseBeanData();
					tmpCase = (CaseBeanData) cases.elementAt(0);
					// The type test uses the raw id string "118".
					if (tmpCase.getCaseTypeId() != null && tmpCase.getCaseTypeId().equals("118")) {
						if (tmpCase.getIInstallationId() != null && !tmpCase.getIInstallationId().equals("")) {
							iBean = iHome.findByPrimaryKey(new InstallationPK(tmpCase.getIInstallationId(), tmpCase.getINetwork()));
							idata = iBean.getData();
							address = idata.getIStreet() + " " + idata.getIStreetNo() + " " + idata.getILetter();
							data.setInstallationAddress(address);
						}
					}
				}
			}

			// Returns the inspection, with an address when one was found.
			return data;
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".getConInspection()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			throw new javax.ejb.EJBException(ce);
		}
	}

		/**
	 *  Hämtar plomberingsbevakning från databasen
	 * 
	 * @exception com.lannezo.exception.ApplicationException
	 * @return Vector
	 * 
	 * @ejb.interface-method
	 */
		
		public Vector getSealWatch() throws ApplicationException {
			// Reads the seal watch list through the con inspection DAO on an "ArendeDB"
			// connection; the connection is closed in finally and a failing close is ignored.
			Connection conn = null;
			try
			{
				ConnectionFactory connFty = ConnectionFactory.getFactory();
				// A missing pool becomes a ClientException with a user-facing message.
				conn = connFty.getConnection("ArendeDB");
				OracleConInspectionDAO ccdao = new OracleConInspectionDAO();
				// The DAO result is cast to Vector.
				return (Vector) ccdao.getSealWatch(conn);
			} catch (ConnectionFactoryException cfe) {
				throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasfel", this.getClass().getName() + ".getSealWatch()", "Ärendedatabasen", cfe);
			} catch (java.lang.Exception ce) {
				BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
				throw new javax.ejb.EJBException(ce);
			} finally {
				try {
					if ( conn != null ) {
						conn.close();
					}
				} catch (Exception e) {}
			}
		}

	// *----------------* PROTOKOLLBEVAKNING *---------------------------* //


	/**
	 *  Hämtar ärenden för protokollbevakning från databasen.
	 * 
	 * @exception com.lannezo.exception.ApplicationException
	 * @return Vector
	 * 
	 * @ejb.interface-method
	 */

	public Vector getProtocolWatch() throws ApplicationException {
		// Same pattern as getSealWatch for the protocol watch list.
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			OracleConInspectionDAO ccdao = new OracleConInspectionDAO();
			// The DAO receives the open connection and this method closes it.
			return (Vector) ccdao.getProtocolWatch(conn);
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasfel", this.getClass().getName() + ".getSealWatch()", "Ärendedatabasen", cfe);
		} catch (java.lang.Exception ce) {
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		} finally {
			try {
				if ( conn != null ) {
					conn.close();
				}
			} catch (Exception e) {}
		}
	}

	/**
	 *  Hämtar servisuppgifter för anslutningsärendet samt tillhörande servis.
	 * 
	 * @param cc
	 * @exception com.lannezo.exception.ApplicationException
	 * @return CompositeServisVO
	 * 
	 * @ejb.interface-method
	 */
	public CompositeServisVO getConServis(ConServisBeanData cc) throws ApplicationException {
					
		// Builds the composite of a case's servis link and the servis it points to; both parts are
		// always set, as empty beans when missing.
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		ConServisLocalHome csHome = null;
		ConServisLocal csBean = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		
		CompositeServisVO compositeBean = new CompositeServisVO();
		
		try {

			hFact =	com.lannezo.ejb.util.EJBHomeFactory.getFactory();
			csHome = (ConServisLocalHome)
				hFact.lookUpLocalHome(ConServisLocalHome.class,
					"java:comp/env/ejb/ConServisBeanLocal");
			sHome = (ServisLocalHome)
			hFact.lookUpLocalHome(ServisLocalHome.class,
				"java:comp/env/ejb/ServisBeanLocal");
				
			try {
				
				// The link is keyed by the case id of the argument.
				csBean = csHome.findByPrimaryKey(new ConServisPK(cc.getCaseId()));
				compositeBean.setConServisBean(csBean.getData());
			}catch(ObjectNotFoundException oe){
				// A missing link yields an empty link bean.
				ConServisBeanData conServisData = new ConServisBeanData();
				compositeBean.setConServisBean(conServisData);
			}
			
			try {
			
				// The servis is looked up by the number and GIS server id of whichever link was
				// set above; not found yields an empty ServisBeanData.
				sBean = sHome.findByPrimaryKey(new ServisPK(compositeBean.getConServisBean().getServisNo(), compositeBean.getConServisBean().getGisServerId()));
				compositeBean.setServisBean(sBean.getData());
			}catch(ObjectNotFoundException oe){
				// With an empty link this lookup normally runs with empty key parts.
				ServisBeanData servisData = new ServisBeanData();
				compositeBean.setServisBean(servisData);
			}
			
			return compositeBean;
	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".newConCase()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}
	
	/**
	 *  Hämtar en servis. Finns den inte returneras en tom servis.
	 * 
	 * @param data
	 * @exception com.lannezo.exception.ApplicationException
	 * @return ServisBeanData
	 * 
	 * @ejb.interface-method
	 */
	public ServisBeanData getServis(ServisBeanData data) throws ApplicationException {
					
		// Reads one servis by number and GIS server id; a missing servis yields an empty bean
		// instead of an error, which callers such as copyConCase and searchServis rely on.
		com.lannezo.ejb.util.EJBHomeFactory hFact = null;
		ServisLocalHome sHome = null;
		ServisLocal sBean = null;
		
		try {
			hFact =	com.lannezo.ejb.util.EJBHomeFactory.getFactory();
			
			try {
				sHome = (ServisLocalHome)
				hFact.lookUpLocalHome(ServisLocalHome.class,
					"java:comp/env/ejb/ServisBeanLocal");
				
				// The key is built from the two fields of the argument.
				sBean = sHome.findByPrimaryKey(new ServisPK(data.getSServisNo(), data.getSGisServerId()));
				
				return sBean.getData();
			}catch(ObjectNotFoundException oe){
				// A new empty bean is returned, not the argument.
				ServisBeanData servisData = new ServisBeanData();
				return servisData;
			}

	
		} catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
			"Applikationsfel",
			this.getClass().getName() + ".newConCase()",
			"KSS",
			hfe);
		} catch (javax.ejb.EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (java.lang.Exception ce) {
			BaseLogHandler.error("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, ce);
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}

	/** Söker efter en lista med servis.
	 *  
	 * @param sdata sökvärden
	 * @exception com.lannezo.exception.ApplicationException 
	 * @return En Collection med servisar
	 *
	 * @ejb.interface-method
	 */
	public Collection searchServis(ServisBeanData sdata) throws ApplicationException{

		
		// servisVec is used only for the direct lookup path.
		java.sql.Connection conn = null; 
		Vector servisVec = new Vector();
		
		try {
			//Om servisnummer och GIS-server är angivna hämtas servisen direkt.
			if (sdata.getSServisNo() != null && !sdata.getSServisNo().equals("") && 
					sdata.getSGisServerId() != null && !sdata.getSGisServerId().equals("")) {
				// With both number and GIS server id given, the servis is fetched directly and
				// returned as a one-element vector, holding an empty bean when not found.
				sdata = getServis(sdata);
				// The search criteria are replaced by the result.
				servisVec.add(sdata);
				return servisVec;
			}
			
			// Otherwise the DAO searches on an "InstallationDB" connection, closed in finally.
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			SearchInstallationDAO ccdao = new OracleSearchInstallationDAO();
			// The DAO decides which criteria it uses.
			return ccdao.searchServis(sdata,conn);
		}catch(ConstraintException cex) {
			// ConstraintException from the direct lookup passes on unchanged.
			throw cex;
		}catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", 
									  "Databasfel", 
									  this.getClass().getName() + ".searchServis()",
									  "Ärendedatabasen",
									  cfe
									  );
		}catch(java.lang.Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}finally{
			try{
				if ( conn != null )
					conn.close();
			}catch (Exception e) {}
		}
	}
	
	/** Söker efter en lista med anläggningsadresser.
	 *  
	 * @param obj sökvärden
	 * @exception com.lannezo.exception.ApplicationException 
	 * @return En Collection med anläggningar
	 *
	 * @ejb.interface-method
	 */
	public Collection searchInstAddress(InstallationBeanData obj) throws ApplicationException{
		
		// Searches installation addresses through the installation search DAO on an
		// "InstallationDB" connection, closed in finally.
		java.sql.Connection conn = null; 
		
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			SearchInstallationDAO ccdao = new OracleSearchInstallationDAO();
			// The DAO decides which fields of the argument are used as criteria.
			return ccdao.searchInstAddress(obj,conn);
		}catch(ConnectionFactoryException cfe){
			throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", 
									  "Databasfel", 
									  this.getClass().getName() + ".searchInstAddress()",
									  "Anläggningsdatabasen",
									  cfe
									  );
		}catch(java.lang.Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true, this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}finally{
			try{
				if ( conn != null )
					conn.close();
			}catch (Exception e) {}
		}
	}


    /**
     * Söker på anläggning med hjälp av olika parametrar
     * 
     * @param obj
     *            Ett objekt som anger vad som skall sökas
     * 
     * @return Collection med anläggningar och kunder (CompositeInstCustomerVO)
     * @ejb.interface-method
     */
    public Collection searchInstallationCustomer(InstallationBeanData obj) throws ApplicationException {
        // Uses two connections, one to the customer database named by the DAO and one to
        // "InstallationDB"; both are closed in finally, each in its own try so a failing close
        // does not skip the other.
        Connection conn_cus = null;
        Connection conn_inst = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // The DAO comes from the factory registered as "SEARCH_INST_CUST_DAO_FACTORY", so its
            // implementation is chosen by that factory.
            BaseSearchInstCustDAO ccdao = (BaseSearchInstCustDAO) FocusDAOFactory
                    .getInstance("SEARCH_INST_CUST_DAO_FACTORY").getDAO();
            // The customer database name comes from the DAO.
            conn_cus = connFty.getConnection(ccdao.getCustomerDBName());
            // The installation connection is opened second.
            conn_inst = connFty.getConnection("InstallationDB");

            // The search joins installation and customer data across the two connections.
            Collection<CompositeInstCustomerVO> installationVOs = ccdao.searchInstallationCustomer(obj, conn_inst,
                    conn_cus);

            if (installationVOs != null) {
                // Each result gets its latest meter, when one exists.
                for (CompositeInstCustomerVO insCustomerVO : installationVOs) {
                    // The meter service is fetched from the service container on every pass.
                    InstallationMeterService instMeterService = ServiceContainer.get(InstallationMeterService.class);

                    // The latest meter is found by installation id and network.
                    CompositeMeter compositeMeter = instMeterService.getLatestInstMeter(
                            insCustomerVO.getInstallationBeanData().getIInstallationId(),
                            insCustomerVO.getInstallationBeanData().getINetwork());

                    // Without a meter the result keeps the meter vector the DAO gave it.
                    if (compositeMeter != null) {
                        // With a meter the vector is replaced by a new one holding only that
                        // meter's data.
                        insCustomerVO.setInstMeterVec(new Vector<>());
                        insCustomerVO.getInstMeterVec().add(compositeMeter.getInstMeterBeanData());
                    }
                }
            }

            return installationVOs;

        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasfel",
                    getClass().getName() + ".searchInstallationCustomer()", "Anläggningsdatabasen", cfe);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", true,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                // The installation connection is closed first.
                if (conn_inst != null)
                    conn_inst.close();
            } catch (Exception e) {
            }
            // The customer connection is closed in its own try.
            try {
                if (conn_cus != null)
                    conn_cus.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the master performer sub case of the given case, found by the case id as parent id.
     */
    public CaseBeanData getCasePerformer(String caseId) throws ApplicationException {
        CasePerformerServiceLocal performerServiceBean = null;

        try {
            performerServiceBean = getCasePerformerService();
            CaseBeanData masterSubCase = new CaseBeanData();
            // Only the parent id is set on the template.
            masterSubCase.setParentCaseId(caseId);
            // The performer service's result replaces the template.
            masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase);
            return masterSubCase;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Funktion som hämtar utförarärendet under huvudärendet med status "63"
     * 
     * @param caseId
     * @return CaseBeanData
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public CaseBeanData getCaseNotification(String caseId) throws ApplicationException {
        // Same lookup as getCasePerformer, narrowed by the status argument "63" passed to the
        // performer service.
        CasePerformerServiceLocal performerServiceBean = null;
        try {
            performerServiceBean = getCasePerformerService();
            CaseBeanData masterSubCase = new CaseBeanData();
            masterSubCase.setParentCaseId(caseId);
            // The status argument is passed to the performer service.
            masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase, "63");
            return masterSubCase;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Hämtar samtliga tidsstämplar för ett ärende
     * 
     * @param data
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public TimeStampBeanData getTimeStamp(TimeStampBeanData data) throws ApplicationException {
        // Delegates to CaseService; container failures are mapped by ExceptionParser.
        CaseServiceLocal serviceBean = null;

        try {
            serviceBean = getCaseService();
            // The argument's case id, and optionally its type id, select the stamps.
            return serviceBean.getTimeStamp(data);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Hämtar samtliga ärenden under huvudärendet genom parent case id
     * 
     * @param parentCaseId
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public Hashtable getSubCaseIdTable(String parentCaseId) throws ApplicationException {
        // Delegates to CaseService; the table's keys and values are defined there.
        CaseServiceLocal serviceBean = null;

        try {
            serviceBean = getCaseService();
            // The parent case id selects the sub cases.
            return serviceBean.getSubCaseIdTable(parentCaseId);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Uppdaterar ärendet och kopierar angivna tidsstämplar till ärendena under
     * samma huvudärende
     * 
     * @param data
     * @param timestampIdList
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public SimpleCaseData updateTimeStamp(SimpleCaseData data, List timestampIdList) throws ApplicationException {
        // Stores the case first, then copies the latest stamps of the listed ids onto every case
        // with the same type under the same main case; a case the search returns, including data
        // itself, is written the same way.
        CaseHandlingServiceLocal serviceBean = null;
        CaseBeanData ccdata = null;
        CaseBeanData ccdata1 = null;
        CaseBeanData mainCase = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        String createdWorkOrderCaseId = null;

        try {
            // The case handling service performs both the save and the search; the saved copy
            // replaces data.
            serviceBean = getCaseHandlingService();
            // Uppdatera ärendet
            data = (SimpleCaseData) serviceBean.updateOrCreateCase(data);

            // Hämta ärenden med samma ärendetyp och huvudärende och uppdatera
            // angivna tidsstämplar
            BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
            // The search template filters by the saved case's type id and main case id.
            filter.setCaseTypeId(data.getCaseTypeId());
            filter.setMainCaseId(data.getMainCaseId());

            // A null or empty result skips the copy.
            List subcases = (List) serviceBean.searchCase(filter);
            if (subcases != null && subcases.size() > 0) {
                BaseSearchCaseData ser = null;
                for (int i = 0; i < subcases.size(); i++) {
                    ser = (BaseSearchCaseData) subcases.get(i);
                    // Each hit gets the listed stamps from the saved case; see
                    // updateAllSubCaseTimeStamp.
                    updateAllSubCaseTimeStamp(ser, data, timestampIdList);
                }
            }

            // Returns the saved case.
            return data;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * @param caseId
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public String getMeterList(String caseId) throws ApplicationException {
        // Builds a comma-separated list of the meter boards of the installations of the cases
        // filed under caseId as parent, passing over index 0 of the search result.
        CaseServiceLocal serviceBean = null;
        CaseBeanData ccdata = null;
        String meterList = "";

        InstallationBeanData instdata = null;
        InstallationLocalHome instHome = null;
        InstallationLocal refInstallation = null;

        EJBHomeFactory hFact = null;

        try {
            // The factory is needed for the installation entity lookups in the loop.
            hFact = EJBHomeFactory.getFactory();
            // Hämta Subcases
            serviceBean = getCaseService();
            // The template holds only the parent id.
            ccdata = new CaseBeanData();
            ccdata.setParentCaseId(caseId);
            // The cast expects a Vector from the case service.
            Vector cases = (Vector) serviceBean.searchCase(ccdata);

            // The loop starts at index 1; an empty result or a single hit gives an empty string.
            for (int i = 1; i < cases.size(); i++) {
                CaseBeanData tmpCase = new CaseBeanData();
                tmpCase = (CaseBeanData) cases.elementAt(i);

                // getIInstallationId and getINetwork must be non-null on each hit; hits with an
                // empty installation id or network are skipped.
                if (!tmpCase.getIInstallationId().equals("") && !tmpCase.getINetwork().equals("")) {
                    instdata = new InstallationBeanData();
                    instdata.setIInstallationId(tmpCase.getIInstallationId());
                    instdata.setINetwork(tmpCase.getINetwork());
                    // The entity home is looked up on every pass.
                    instHome = (InstallationLocalHome) hFact.lookUpLocalHome(InstallationLocalHome.class,
                            "java:comp/env/ejb/InstallationBeanLocal");

                    refInstallation = instHome.findByPrimaryKey(new InstallationPK(instdata.getIInstallationId(),
                            instdata.getINetwork()));
                    instdata = refInstallation.getData();
                    // Hit 1 starts the list and later hits append a comma and their board, so
                    // boards M1 and M2 give "M1,M2", while a hit 1 without installation makes hit
                    // 2 alone give ",M2".
                    if (i == 1) {
                        meterList = instdata.getIMeterboard();
                    } else {
                        // A null meter board appears as the text "null".
                        meterList = meterList + "," + instdata.getIMeterboard();
                    }
                }
            }

            // Returns the joined list, possibly empty.
            return meterList;
        } catch (ObjectNotFoundException onfe) {
            // A missing installation becomes a LogicException naming the installation id and
            // network of the failed lookup.
            throw new LogicException("Kunde inte hitta anläggning med id= " + instdata.getIInstallationId()
                    + " och nätområde=" + instdata.getINetwork());
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                    getClass().getName() + ".getInstallation()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Bygger tidsstämpeldata för ärendet; inget sparas
     * 
     * @param ccdata
     * @param tsdata
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public void updateSubCaseTimeStamp(CaseBeanData ccdata, TimeStampBeanData tsdata) throws ApplicationException {
        TimeStampBeanData tmpdata = null;

        try {
            tmpdata = new TimeStampBeanData();
            tmpdata.setCaseId(ccdata.getCaseId());
            tmpdata.setCaseTypeId(ccdata.getCaseTypeId());
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }

    }

    /**
     * Reloads the installation of one search hit, sets its self-reading flag and stores it through
     * the installation service.
     */
    public void updateAllSubCaseInstallation(BaseSearchCaseData ccdata, String selfReading) throws ApplicationException {
        InstallationServiceLocal serviceBean = null;
        InstallationServiceHomeLocal serviceLocal = null;
        InstallationBeanData instData = new InstallationBeanData();

        try {
            // The hit supplies installation id and network.
            instData.setIInstallationId(ccdata.getInstallationId());
            instData.setINetwork(ccdata.getNetwork());

            serviceBean = getInstallationServiceHome();
            // The stored installation replaces the key template, so all other fields are kept.
            instData = serviceBean.getInstallation(instData);

            // Only the self-reading flag changes, and it may be null or empty.
            instData.setISelfReading(selfReading);
            // Stores the installation.
            serviceBean.updateOrCreateInstallation(instData);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * For each listed stamp id, copies the latest stamp of that type from the source case onto the
     * target hit; ids without a stamp on the source are skipped.
     */
    public void updateAllSubCaseTimeStamp(BaseSearchCaseData ccdata, SimpleCaseData tsdata,
            List timestampIdList) throws ApplicationException {
        CaseHandlingServiceLocal serviceBean = null;

        TimeStampBeanData tmpdata = null;
        HashMap tmpmap = null;
        TimeStampVO tsvo = null;

        try {
            serviceBean = getCaseHandlingService();

            // The list holds stamp ids as strings.
            for (int i = 0; i < timestampIdList.size(); i++) {

                String timeStampId = (String) timestampIdList.get(i);
                // The source case must be a BaseCaseData; another SimpleCaseData subtype fails
                // with ClassCastException.
                BaseCaseData baseCase = (BaseCaseData) tsdata;
                TimestampList timstampList = baseCase.getTimestampList();
                // Only the latest stamp of each type is copied.
                TimestampData timeData = timstampList.getLatestTimestampOfType(timeStampId);
                // A null result means the source has no stamp of that type.
                if (timeData != null) {
                    // Writes signature and date on the target case, identified by its case id and
                    // type id.
                    serviceBean.fastSetTimestamp(ccdata.getCaseId(), ccdata.getCaseTypeId(), timeStampId, timeData
                            .getTimestampSignature(), timeData.getTimestampDate());
                }
            }

            return;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * Creates a work order, meaning a master performer sub case, when stamp "101" was empty before
     * and is now given. The performer is mailed first, then the master case is created, and a
     * comment from the new stamp is copied into stamp "1" of the master case.
     */
    private void createworkOrder(CaseBeanData ccdata, TimeStampVO createWorkOrder, String createdWorkOrderCaseId)
            throws ApplicationException {
        CaseServiceLocal serviceBean = null;
        CasePerformerServiceLocal casePerformerLocal = null;
        try {
            // Create Work Order

            serviceBean = getCaseService();
            // The current stored stamps of the case are loaded to compare with the new stamp.
            TimeStampBeanData oldTimedata = new TimeStampBeanData();
            oldTimedata.setCaseId(ccdata.getCaseId());
            oldTimedata.setCaseTypeId(ccdata.getCaseTypeId());
            oldTimedata = serviceBean.getTimeStamp(oldTimedata);

            HashMap oldTimeMap = oldTimedata.getTimeStampMap();
            // Stamp "101" in the stored map is the before-state.
            TimeStampVO oldCreateWorkOrder = (TimeStampVO) oldTimeMap.get("101");

            // The work order is created only when the stored stamp exists with an empty date and
            // the new stamp has a date.
            if (oldCreateWorkOrder != null && (oldCreateWorkOrder.getTimeStampDate() == null || oldCreateWorkOrder.getTimeStampDate().equals(""))) {
                // And the new time stamp is created and has a value
                if (createWorkOrder != null && createWorkOrder.getTimeStampDate() != null
                        && !createWorkOrder.getTimeStampDate().equals("")) {
                    // No work order is created when createdWorkOrderCaseId already equals this
                    // case id.
                    if (!oldTimedata.getCaseId().equals(createdWorkOrderCaseId)) {
                        // Only create a new work order if none was already
                        // created for this case

                        if (ccdata.getPerformerUnitId() == null || ccdata.getPerformerUnitId().equals("")) {
                            // A blank performer unit stops the creation with a ParameterException.
                            throw new ParameterException(
                                    "Du måste ange 'Utförarenhet' för att kunna skapa arbetsorder.");
                        }

                        // The performer service is created only when a work order is made.
                        casePerformerLocal = getCasePerformerService();
                        // The performer is mailed before the master case is created.
                        casePerformerLocal.sendMailToPerformer(ccdata);

                        // ccdata becomes the new master case, so the stamp below is written on it.
                        ccdata = casePerformerLocal.createMasterSubCase(ccdata);

                        // Get possible time stamp and save it on the new master
                        // work order

                        if (createWorkOrder.getTimeStampComment() != null
                                && !createWorkOrder.getTimeStampComment().equals("")) {
                            // The comment is copied only when non-empty, together with the
                            // signature and date of the new stamp.
                            TimeStampBeanData masterTimeData = new TimeStampBeanData();
                            masterTimeData.setCaseTypeId(ccdata.getCaseTypeId());
                            masterTimeData.setCaseId(ccdata.getCaseId());
                            // Stamp "1" of the new master case gets signature, date and comment.
                            serviceBean.setTimeStampValue("1", createWorkOrder.getTimeStampSign(),
                                    createWorkOrder.getTimeStampDate(), createWorkOrder.getTimeStampComment(),
                                    masterTimeData);
                        } // end set time stamp
                    }
                }
            }

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", false,
                    getClass().getName() + ": " + ce.getMessage());

            throw new EJBException(ce);
        }
    }

    /**
     * @ejb.interface-method
     */
    public CompositeConCaseVO updateOrCreateOrderer(CaseBeanData caseData) throws ApplicationException {
        // Sets the orderer of a case and returns the full connection case view.
        CaseServiceLocal serviceBean = null;
        CaseBeanData data = null;

        try {
            serviceBean = getCaseService();

            // The stored case is loaded and only its orderer id is changed.
            data = serviceBean.getCase(caseData);
            // The orderer id is the only value taken from the caller.
            data.setOrdererId(caseData.getOrdererId());

            // An empty case id after the load sends the data through updateOrCreateSubConCase,
            // which creates a sub case.
            if (data.getCaseId().equals("")) {
                // The created case replaces data so the view below uses its new id.
                data = updateOrCreateSubConCase(data);
            } else {
                // An existing case is stored directly through CaseService.
                serviceBean.updateOrCreateCase(data);
            }

            // The view climbs to the main case when data is a sub case.
            return getConCaseWithCustomerInstallationCases(data);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     * @ejb.interface-method
     */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CaseBeanData data, CompositeCustomerVO objAddMe)
            throws ApplicationException {

        // Delegates the customer composite save to CaseService.
        CaseServiceLocal serviceBean = null;

        try {
            serviceBean = getCaseService();

            // The service's result replaces the argument.
            objAddMe = serviceBean.updateOrCreateCompositeCustomerVO(objAddMe);

            return objAddMe;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n"
                    + getClass().getName() + "caught EJBException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
                    "Throwing " + appe.getClass().getName());
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true,
                    getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }

    /**
     *
     * @param iBean
     * @return
     * @throws ApplicationException
     * @ejb.interface-method
     */
    public Collection searchInstallerWithAddress(CompositeInstallerVO iBean) throws ApplicationException {
        // Delegates the installer search with addresses to the customer service.
        CustomerServiceHomeLocal csHome = null;
        CustomerServiceLocal csBean = null;

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            csHome = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,
                    "java:comp/env/ejb/CustomerServiceBeanLocal");

            // The customer service bean is created on every call.
            csBean = csHome.create();

            // The criteria object is passed on as it is.
            return csBean.searchInstallerWithAddress(iBean);

        } catch (ConstraintException ce) {
            throw ce;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel",
                    getClass().getName() + ".updateOrCreateInstaller()", "KSS", hfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


	/**
	 * Serch installer
	 * @param iBean CompositeInstallerVO
	 * @return Collection
	 * @throws ApplicationException
	 */
	public Collection searchInstaller(CompositeInstallerVO iBean)
		throws ApplicationException {
		// Delegates the installer search to the customer service.
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			csHome =
				(CustomerServiceHomeLocal) hFact
					.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
			// Create the local interface
			csBean = csHome.create();
			// The returned collection comes straight from the customer service.
			return csBean.searchInstaller(iBean);
		}catch (ConstraintException ce){
			throw ce;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".updateOrCreateInstaller()",
					"KSS",
					hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}
	
	/**
	 * Updates the installer specified
	 * Throws exception if data is incomplete
	 * 
	 * @param installer CompositeInstallerVO
	 * @return CompositeInstallerVO
	 */
	public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO installer)
		throws ApplicationException {
		// Delegates the installer save to the customer service.
		CustomerServiceHomeLocal csHome = null;
		CustomerServiceLocal csBean = null;
		CompositeInstallerVO compositeInstaller = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			csHome =
				(CustomerServiceHomeLocal) hFact
					.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
			// Create the local interface
			csBean = csHome.create();
			// The stored composite replaces the argument.
			compositeInstaller = csBean.updateOrCreateCompositeInstallerVO(installer);
			return compositeInstaller;
		}catch (ConstraintException ce){
			throw ce;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".updateOrCreateInstaller()",
					"KSS",
					hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}

	}


	
	/**
	 * Add an installer to cases related to the specified case.
	 * @param caseData MainConnectionCase
	 * @return CompositeConCaseVO
	 * @throws ApplicationException
	 */
	public CompositeConCaseVO addInstallerToCase(MainConnectionCase caseData)
		throws ApplicationException {
		// Sets the installer number and firm contact id on every case filed under the given case
		// id as parent, each through the case handling service, and returns the view.
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceLocal serviceBean = getCaseService();
			CaseBeanData tmp = new CaseBeanData();
			// The template holds only the parent id.
			tmp.setParentCaseId(caseData.getCaseId());
			// The cast expects a Vector.
			Vector res = (Vector) serviceBean.searchCase(tmp);
			CasePK pk = null;
			// Installer number and firm contact id are read once and applied to every hit.
			String installerNr = caseData.getInstallerNr();
			String firmContactId = caseData.getFirmContactId();
			// Connect to the case handling service bean
			CaseHandlingServiceLocal caseServiceBean = getCaseHandlingService();
			// A null result makes res.size() fail.
			for (int i = 0; i < res.size(); i++) {
				tmp = (CaseBeanData) res.elementAt(i);
				// Each hit is reloaded as a full typed case.
				BaseCaseData baseCaseData = caseServiceBean.getCaseDataAll(tmp.getCaseId());
				baseCaseData.setInstallerNr(installerNr);
				// ConnectionCase hits are stored as such; every other hit is cast to
				// MainConnectionCase, so a hit of another type fails with ClassCastException,
				// wrapped in EJBException.
				if (baseCaseData instanceof ConnectionCase) {
					ConnectionCase connCase = (ConnectionCase) baseCaseData;
					connCase.setFirmContactId(firmContactId);
					caseServiceBean.updateOrCreateCase(connCase);
				} else {
					// The firm contact id is set separately for each of the two types.
					MainConnectionCase mainConnCase = (MainConnectionCase) baseCaseData;
					mainConnCase.setFirmContactId(firmContactId);
					caseServiceBean.updateOrCreateCase(mainConnCase);
				}
			}
			// tmp is the last hit, or the search template when there were none; its case id is set
			// to the given case.
			tmp.setCaseId(caseData.getCaseId());
			// The view is rebuilt for the given case id.
			return getConCaseWithCustomerInstallationCases(tmp);
		} catch (ConstraintException ce){
			throw ce;
		} catch (HomeFactoryException hfe) {

			throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".updateOrCreateInstaller()",
					"KSS",
					hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}


	/**
	 * Gets the installation by primary key data
	 * Throws Exception if data is broken or some part is missing
	 * 
	 * @param idata InstallationBeanData
	 * @return InstallationBeanData
	 * 
	 */
	public InstallationBeanData getInstallationByPK(InstallationBeanData idata)
		throws ApplicationException {
		// Reads an installation by installation id and network through the entity home; a missing
		// one becomes a LogicException naming both.
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal refInstallation = null;

		try {
			hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			instHome =
				(InstallationLocalHome) hFact.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");

			// The key is built from the argument's installation id and network.
			InstallationPK key =
				new InstallationPK(
					idata.getIInstallationId(),
					idata.getINetwork());

			// The entity's data is returned, not the argument.
			refInstallation = instHome.findByPrimaryKey(key);
			return refInstallation.getData();
		} catch (ObjectNotFoundException onfe) {

			// The message names the installation id and network that were looked up.
			throw new LogicException(
				"Kunde inte hitta installation med id= "
					+ idata.getIInstallationId()
					+ " och nätområde="
					+ idata.getINetwork());
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstallation()",
				"KSS",
				hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception ce) {
			throw new EJBException(ce);
		}

	}
	
	/**
	 * Gets the installations with the specified installation id
	 * 
	 * @param idata InstallationBeanData
	 * @return Vector
	 * @throws ApplicationException
	 */

	public Vector getInstallationByInstallationId(InstallationBeanData idata)
		throws ApplicationException {
		// Returns every installation with the given installation id, whatever its network, as a
		// Vector of installation data.
		EJBHomeFactory hFact = null;
		InstallationLocalHome instHome = null;
		InstallationLocal refInstallation = null;
		Collection refinst = null;
		Vector instvec = new Vector<>();
		try {
			hFact = EJBHomeFactory.getFactory();
			//Connect to the finder
			instHome =
				(InstallationLocalHome) hFact.lookUpLocalHome(
					InstallationLocalHome.class,
					"java:comp/env/ejb/InstallationBeanLocal");

			// The finder searches by installation id only.
			refinst =
				instHome.findByIInstallationId(
					idata.getIInstallationId());

			// One hit or several, every installation is added; an empty or null result gives an
			// empty vector.
			if (refinst != null && refinst.size() == 1) {
				refInstallation =
					(InstallationLocal) refinst.iterator().next();
				instvec.addElement(refInstallation.getData());
			} else if (refinst != null && refinst.size() > 1) {
				Iterator institerate = refinst.iterator();
				while (institerate.hasNext()) {
					refInstallation = (InstallationLocal) institerate.next();
					instvec.addElement(refInstallation.getData());
				}
			}
			// Returns a new vector each call.
			return instvec;
		} catch (ObjectNotFoundException onfe) {

			// The message includes the argument's network, which this finder does not use.
			throw new LogicException(
				"Kunde inte hitta installation med id= "
					+ idata.getIInstallationId()
					+ " och nätområde="
					+ idata.getINetwork());
		} catch (HomeFactoryException hfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt en viktig resurs.",
				"Applikationsfel",
				getClass().getName() + ".getInstallation()",
				"KSS",
				hfe);

		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception ce) {
			throw new EJBException(ce);
		}
	}

	 /**
     * Updates the installation specified
     * Throws exception if data is incomplete
     *@param installation InstallationBeanData
     * @return InstallationBeanData
     */
     public InstallationBeanData updateOrCreateInstallation(InstallationBeanData installation)
         throws ApplicationException
     {
         // Stores an installation through the installation service; unlike most methods, any other
         // exception is also mapped by ExceptionParser, so callers always get an
         // ApplicationException subtype or a ConstraintException.
         EJBHomeFactory hFact = null;
         InstallationServiceHomeLocal instHome = null;
         InstallationServiceLocal instBean = null;
         try
         {
             hFact = EJBHomeFactory.getFactory();
             // Performs its own lookup instead of using getInstallationServiceHome.
             instHome = (InstallationServiceHomeLocal)hFact.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
             instBean = instHome.create();
             // The stored installation is returned.
             InstallationBeanData result = instBean.updateOrCreateInstallation(installation);
             return result;
         }
         catch(ConstraintException ce)
		{
			throw ce;
        }
 		catch(EJBException ejbe)
 		{
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
 			ApplicationException appe = ExceptionParser.parse(ejbe);
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
 			throw appe;
 		}
 		catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
 			// HomeFactoryException and CreateException also pass through ExceptionParser here.
 			ApplicationException appe = ExceptionParser.parse(e);
 			throw appe;
        }
     }
	
	/**
	 * This method both Updates Creates installations and Creates/updates installation lvar
	 * 
	 * @param installation CompositeInstallationVO
	 * @param caseTypeId String
	 * @return CompositeInstallationVO
	 * @throws ApplicationException
	 */
     public CompositeInstallationVO updateOrCreateAllInstallation(CompositeInstallationVO installation , String caseTypeId)
         throws ApplicationException
     {
         // Stores the installation with its customer and tariff relations through the installation
         // service; the case type id is passed along.
         EJBHomeFactory hFact = null;
         InstallationServiceLocal instBean = null;
         try
         {
             hFact = EJBHomeFactory.getFactory();
             // getInstallationServiceHome returns a created bean.
             instBean = getInstallationServiceHome();
             CompositeInstallationVO result = instBean.updateOrCreateAllInstallation(installation, caseTypeId);
             return result;
         }
         catch(ConstraintException ce)
		{
			throw ce;
        }
 		catch(EJBException ejbe)
 		{
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
 			ApplicationException appe = ExceptionParser.parse(ejbe);
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
 			throw appe;
 		}
 		catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
 			// Other exceptions are mapped by ExceptionParser, not wrapped in EJBException.
 			ApplicationException appe = ExceptionParser.parse(e);
 			throw appe;
        }
     }
	

	/**
	 * Method getCompositeCustomerVOByOrgNo.
	 * this method invoke a searchCustomer method that could use the organisation number , workplase number, or the customer number for
	 * finding a customer.The result is a Vector of composite data that support the
	 * composite pattern.
	 * @param customer CustomerBeanData
	 * @return Collection
	 * @throws ApplicationException
	 */
	public Collection getCompositeCustomerVOByOrgNo(CustomerBeanData customer)
		throws ApplicationException {
		// Returns a collection of customer composites: one composite for a plain customer id when
		// neither organisation number nor workplace number is given, otherwise the customer
		// service's search by those numbers.
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		Vector custVec = new Vector<>();
		CompositeCustomerVO composite = new CompositeCustomerVO();
		AddressBeanData address = new AddressBeanData();
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Connect to the finder
			cusHome =
				(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class,
					"java:comp/env/ejb/CustomerServiceBeanLocal");
			// Create the local interface
			cusBean = cusHome.create();
			// Both numbers blank routes to the lookup by customer id.
			if (StringUtil.isBlank(customer.getCOrgNo())
				&& StringUtil.isBlank(customer.getWorkplaceNo())) {
				// A blank customer id too gives an empty vector.
				if (customer.getCCustomerId() != null
					&& !customer.getCCustomerId().equals("")) {
					// The stored customer replaces the argument.
					customer = cusBean.getCustomer(customer);
					address.setACustomerId(customer.getCCustomerId());
					// The main address is the address of type "HA".
					address.setAAddressType("HA");
					address = cusBean.getMainAddress(address);
					composite.setCustomerBeanData(customer);
					composite.setMainAddressBeanData(address);
					custVec.add(composite);
				}
			} else {
				// The search result is cast to Vector.
				custVec = (Vector)cusBean.getCustomersByOrgNo(customer);
			}
			// Returns the vector, possibly empty.
			return custVec;
		}catch (ConstraintException ce){
			throw ce;
		} catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
	}

	/**
	 * Method getCompositeCustomerVO.
	 * This methods get one customer given customerID
	 * @param customer CustomerBeanData
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 */
	public CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customer)
		throws ApplicationException {
		// Returns one customer with all its addresses plus its "HA" main address; a blank customer
		// id gives an empty composite without any service call.
		CompositeCustomerVO result = new CompositeCustomerVO();
		CustomerServiceHomeLocal cusHome = null;
		CustomerServiceLocal cusBean = null;
		AddressBeanData address = new AddressBeanData();
		try {
			// The customer service is created only for a non-empty id.
			if (customer.getCCustomerId() != null
				&& !customer.getCCustomerId().equals("")) {
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				// Connect to the finder
				cusHome =
					(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
				// Create the local interface
				cusBean = cusHome.create();
				// The composite with all addresses comes from the customer service.
				result = cusBean.getCustomerAddresses(customer);
				address.setACustomerId(customer.getCCustomerId());
				// The main address type is "HA".
				address.setAAddressType("HA");
				address = cusBean.getMainAddress(address);
				result.setMainAddressBeanData(address);
				
			}

		} catch (ConstraintException ce){
			throw ce;	
		} catch (EJBException ejbe) {

			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		} catch (Exception e) {
			ApplicationException appe = ExceptionParser.parse(e);
			throw appe;
		}
		// The empty composite is returned when the id was blank.
		return result;

	}

	/**
	 * Method getOrderer
	 * @param data MainConnectionCase
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 */
	public CompositeCustomerVO getOrderer(MainConnectionCase data)
		throws ApplicationException {
		// Reads the main case of the given case and returns its orderer with addresses; no orderer
		// gives an empty composite.
		CustomerBeanData cusdata = new CustomerBeanData();
		CompositeCustomerVO result = new CompositeCustomerVO();

		try {
			//Connect to the case handling service bean
			CaseHandlingServiceLocal serviceBean = getCaseHandlingService();
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			filter.setGetNone();
			// The main case is loaded by the argument's main case id with a filter that loads no
			// extra parts.
			data = (MainConnectionCase) serviceBean.getCaseData(data.getMainCaseId(), filter);
			// The orderer id must be non-empty for the customer lookup.
			if (data.getOrdererId() != null && !data.getOrdererId().equals("")) {
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
				cusdata.setCCustomerId(data.getOrdererId());
				// Connect to the finder
				CustomerServiceHomeLocal csHome =
					(CustomerServiceHomeLocal) hFact.lookUpLocalHome(
						CustomerServiceHomeLocal.class,
						"java:comp/env/ejb/CustomerServiceBeanLocal");
				// Create the local interface
				CustomerServiceLocal csBean = csHome.create();
				// The customer service returns the orderer with its addresses.
				result = csBean.getCustomerAddresses(cusdata);
			}
		} catch (ConstraintException ce){
				throw ce;	
		} catch (EJBException ejbe)
 		{
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
 			ApplicationException appe = ExceptionParser.parse(ejbe);
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
 			throw appe;
 		}
 		catch(Exception e)
        {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
 			ApplicationException appe = ExceptionParser.parse(e);
 			throw appe;
        }
		// The empty composite is returned when there is no orderer.
		return result;
	}

	/**
	 * Method getCustomerInSubCase
	 * Gets the customer set in the sub case at index 1 of the main case specified
	 * @param data CaseBeanData
	 * @return CompositeCustomerVO
	 * @throws ApplicationException
	 */
	public CompositeCustomerVO getCustomerInSubCase(CaseBeanData data)
		throws ApplicationException {
		// cusdata carries the customer id of the sub case for the lookup.
		CustomerBeanData cusdata = new CustomerBeanData();
		CaseBeanData ccdata = new CaseBeanData();
		Vector res = null;
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		EJBHomeFactory hFact = null;
		CompositeCustomerVO result = new CompositeCustomerVO();
		try {
			hFact = EJBHomeFactory.getFactory();
			CaseServiceLocal serviceBean = getCaseService();

			// get the sub child which in index 1
			ccdata.setParentCaseId(data.getCaseId());
			// Searches the cases filed under the given case id as parent.
			res = (Vector)serviceBean.searchCase(ccdata);
			CasePK pk = null;
			// At least two hits are needed; with fewer, an empty composite is returned.
			if (res != null && res.size() > 1) {
				// The hit at index 1 is used.
				ccdata = (CaseBeanData) res.elementAt(1);
				cHome =
					(CaseLocalHome) hFact.lookUpLocalHome(
						CaseLocalHome.class,
						"java:comp/env/ejb/CaseBeanLocal");

				pk = new CasePK(ccdata.getCaseId());
				// The customer id is read straight from the case entity.
				cBean = cHome.findByPrimaryKey(pk);
				// Both null and empty customer ids give an empty composite.
				if (cBean.getCCustomerId() != null)
					if (!cBean.getCCustomerId().equals("")) {
						cusdata.setCCustomerId(cBean.getCCustomerId());
						// Reads the customer with address through CaseService.
						result = serviceBean.getCustomerWithAddress(cusdata);
					}
			}

		} catch (ConstraintException ce){
			throw ce;	
		} catch (ObjectNotFoundException onfe) {

				throw new LogicException(
					"Kunde inte hitta kunden med kundnr= "
						+ cusdata.getCCustomerId());
			} catch (HomeFactoryException hfe) {
				throw new ClientException(
					"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					getClass().getName() + ".getInstallation()",
					"KSS",
					hfe);
	
			} catch (EJBException ejbe)
	 		{
	 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught EJBException: " + ejbe.getMessage());
	 			ApplicationException appe = ExceptionParser.parse(ejbe);
	 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "............Parsed Exception " + appe.getClass().getName() + " " + appe.toString());
	 			throw appe;
	 		}
	 		catch(Exception e)
	        {
	            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, e.getClass().getName());
	 			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "\n" +getClass().getName() + "caught Exception: " + e.getMessage());
	 			ApplicationException appe = ExceptionParser.parse(e);
	 			throw appe;
	        }
		// Returns the customer, or the empty composite.
		return result;
	}

  /**
   * Hämta en installtör
   */
  public InstallerBeanData getInstaller(InstallerBeanData data) throws ApplicationException {
    // Reads an installer by contact id through the entity home; a missing one becomes a
    // LogicException.
    EJBHomeFactory hFact = null;
    InstallerLocalHome ccHome = null;
    InstallerLocal ccBean = null;

    try {
      hFact = EJBHomeFactory.getFactory();
      ccHome = (InstallerLocalHome) hFact.lookUpLocalHome(InstallerLocalHome.class,
          "java:comp/env/ejb/InstallerBeanLocal");

      // The key is the installer's contact id.
      ccBean = ccHome.findByPrimaryKey(new InstallerPK(data.getInContactId()));
      return ccBean.getData();
    } catch (javax.ejb.ObjectNotFoundException ce) {
      // The message says the installer could not be found.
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
    // Reads an installation's meter info and, when a measurand is found, its latest reading.
    MeterReadingVO mvo = null;

    try {
      mvo = new MeterReadingVO();
      // Only the installation id is taken from the case.
      mvo.setInstallationId(ccdata.getIInstallationId());

      // The DAO fills the object in place.
      mvo = getMeterInfo(mvo);
      // The reading is fetched only when a measurand id was found; otherwise the object returns
      // with just the meter info.
      if (mvo.getMeasurandId() != null && !mvo.getMeasurandId().equals("")) {
        mvo = getLatestMeterReading(mvo);
      }

      // The same object is returned.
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
    // Fills meter and delivery info into the given object through the installation search DAO on
    // an "InstallationDB" connection, closed in finally.
    OracleSearchInstallationDAO dao = null;

    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      connFty = ConnectionFactory.getFactory();
      // A missing pool ends in the generic catch as EJBException.
      conn = connFty.getConnection("InstallationDB");

      dao = new OracleSearchInstallationDAO();
      // The DAO writes into mvo; nothing is returned by the call.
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
    // Fills the latest meter reading into mvo through the measurand DAO from the simple container.
    MeasurandDAO dao = null;
    try {
      // The DAO comes from the container, not from a constructor.
      dao = SimpleContainer.getObject(MeasurandDAO.class);
      // The caller's name and a fixed application name are set on the DAO before use.
      dao.setUser(sessionContext.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      // The reading is written into mvo.
      dao.getLatestMeterReading(mvo);

      return mvo;
    } catch (DataNotFoundException dnfe) {
      // Missing data becomes a ParameterException with the DAO's message.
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
    // Looks up the imports manager home; a failed lookup becomes a ClientException.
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
    // Closes the final reading step of a case: when a meter reading is given, the case is stored
    // with the caller's date-time and the reading is saved for the case's installation. With no
    // reading, nothing is stored.
    CaseBeanData ccdata = null;
    CaseBeanData tmpdata = null;
    ImportsManagerLocal imBean = null;

    try {
      // Avsluta avlästning
      if (data.getMeterReadingVO().getMeterReading() != null &&
          !data.getMeterReadingVO().getMeterReading().equals("")) {
        // CaseService and the imports manager are created only when there is a reading.
        CaseServiceLocal serviceBean = getCaseService();
        ImportsManagerHomeLocal importsManagerHome = getImportsManagerHome();
        // The imports manager bean saves the reading.
        imBean = importsManagerHome.create();

        ccdata = data.getCaseData();
        // The stored case replaces the caller's case, keeping only the date-time from the caller.
        tmpdata = getConCase(ccdata);
        // The caller's date-time overrides the stored one.
        tmpdata.setCaseDateTime(ccdata.getCaseDateTime());
        // Stores the case.
        ccdata = serviceBean.updateOrCreateCase(tmpdata);

        //Lägg avlästningen
        data.getMeterReadingVO().setInstallationId(data.getCaseData().getIInstallationId());
        // The reading is tied to the case's installation id and saved with the flag true.
        imBean.saveMeterReading(data.getMeterReadingVO(), true);
      }

      // Returns the input composite, not the stored case.
      return data;

    } catch (ConstraintException ce) {
      // ConstraintException is caught before ApplicationException, so it passes on without the
      // rollback mark below.
      throw ce;
    } catch (ApplicationException ae) {
      // Every other ApplicationException marks the transaction rollback-only, so the case save is
      // undone when the reading fails.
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
      // An unexpected exception becomes a ClientException whose text is the message of a new
      // EJBException; the original is not chained as the cause.
      ClientException cle = new ClientException(
          "Ett oväntat fel uppstod när slutställning skulle sparas.",
          "Oväntat fel",
          this.getClass().getName() + ".endInstallation()",
          "KSS",
          e);
      // Only the text of the ClientException is carried.
      throw new EJBException(cle.toString());
    }
  } //end endInstallation


  /**
   * Avsluta och stäng återkopplingsärende
   * @throws ApplicationException
   */
  public void closeReconCase(CaseBeanData data) throws ApplicationException {
    // sdata, sBean and the services are filled on some paths below; the case is closed whatever
    // the servis outcome.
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
      // All homes are looked up before any data is read; sHome and newsHome share one name.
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

      // Servis handling is skipped with a log line when the case's parent has no servis link.
      try {
        // Hämta conservisbeanen
        csBean = csHome.findByPrimaryKey(new ConServisPK(data.getParentCaseId()));

        // The link is keyed by the parent id of the case.
        csdata = csBean.getData();

        // kolla om ärendet har en servisanknytning
        if ((csdata.getServisNo() != null && !csdata.getServisNo().equals("")) &&
            (csdata.getGisServerId() != null && !csdata.getGisServerId().equals(""))) {
          // With old and new servis keys both set, the new servis is prepared and the installation
          // moved onto it.
          if ((csdata.getNewServisNo() != null && !csdata.getNewServisNo().equals("")) &&
              (csdata.getNewGisServerId() != null && !csdata.getNewGisServerId().equals(""))) {
            // Ny servis har skapats

             sdata = new ServisBeanData();

            // kolla om gamla servisen finns
            try{
              // The old servis is read when present; its absence is only logged.
              sBean = sHome.findByPrimaryKey(new ServisPK(csdata.getServisNo(), csdata.getGisServerId()));

              // sdata is not used further in this branch.
              sdata = sBean.getData();
            }
            catch(ObjectNotFoundException objex){
              // The log line names the caller and the case id of the link.
              BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " +
                  KSSUtil.getDateTimeAsString() + " (" +
                  this.sessionContext.getCallerPrincipal().getName() +
                  ") ConnectionCaseServiceBean.closeReconCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " +
                  csdata.getCaseId()
                  );
            }

            // newServisData starts empty and takes the copied fields.
            ServisBeanData newServisData = new ServisBeanData();

            // kolla om nya servisen finns
            try{
              // Looks for an existing servis with the new number and GIS server id.
              newsBean = newsHome.findByPrimaryKey(new ServisPK(csdata.getNewServisNo(), csdata.getNewGisServerId()));

              // The found servis's own data is the source of the copy.
              ServisBeanData tmpServisData = newsBean.getData();

              // spara över data på nya servisen
              newServisData = this.setOldServisInfo(tmpServisData, newServisData);

              // setOldServisInfo copies the descriptive fields, not the key, and the copy is
              // flagged "Y".
              newServisData.setSCreatedByFocus("Y");

              // uppdatera nya servisen
              newsBean.setData(newServisData);

              // Read back after the write.
              newServisData = newsBean.getData();

            }
            catch(ObjectNotFoundException objex){
              // When the new servis does not exist, one is created from a bean that carries only
              // the flag "Y".
              newServisData.setSCreatedByFocus("Y");
              // The installation below takes the number and GIS server id read back from the
              // created servis.
              newsBean = newsHome.create(newServisData);

              newServisData = newsBean.getData();
            }

            // kolla om ärendet har en anläggningsanknytning
            if ((data.getIInstallationId() != null && data.getINetwork() != null) &&
                (!data.getIInstallationId().equals("") && !data.getINetwork().equals(""))) {
              // The installation is moved onto the new servis only when the case names
              // installation id and network.
              try {
                // Lookup by the case's installation key.
                instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(),
                    data.getINetwork()));

                // The stored installation is updated in place.
                instdata = instBean.getData();

                // uppdatera anläggningen med nya servis
                instdata.setIServisNo(newServisData.getSServisNo());
                // The GIS server id follows the new servis too.
                instdata.setIGisServerId(newServisData.getSGisServerId());

                // Written back through the entity bean.
                instBean.setData(instdata);

                // The apartment rule runs when the installation now has a servis number.
                if( instdata.getIServisNo() != null && !instdata.getIServisNo().equals("")){
                  iBean = this.getInstallationServiceHome();

                  InstallationBeanData tmpInstData = new InstallationBeanData();
                  // hämta alla anläggningar som ansluter till servisen
                  tmpInstData.setIServisNo(instdata.getIServisNo());

                  // Lists the installations on the new servis.
                  Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);

                  // More than two installations set every "N" flag to "Y".
                  if(servisList.size() > 2){
                    // om det finns fler än 2 anläggningar på servisen, sätt lgh-flaggan
                    Iterator it = servisList.iterator();

                    while(it.hasNext()){
                      tmpInstData = (InstallationBeanData)it.next();

                      tmpInstData = iBean.getInstallation(tmpInstData);

                      // getIApartment must be non-null on every listed installation.
                      if(tmpInstData.getIApartment().equals("N")){
                        tmpInstData.setIApartment("Y");

                        this.updateOrCreateInstallation(tmpInstData);
                      }
                    }
                  }
                }
              }
              catch (ObjectNotFoundException objex) {
                // A missing installation is logged and the case is still closed.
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
              // With only the old servis, it is read and written back unchanged.
              sBean = sHome.findByPrimaryKey(new ServisPK(csdata.getServisNo(), csdata.getGisServerId()));
              sdata = sBean.getData();

              // setData writes back the same data that was just read.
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
             // With only new servis keys, the same prepare-and-move steps run without reading any
             // old servis.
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
             // A missing new servis is created from the flag-only bean.
             newsBean = newsHome.create(newServisData);

             newServisData = newsBean.getData();
           }

           // kolla om ärendet har en anläggningsanknytning
           if ((data.getIInstallationId() != null && data.getINetwork() != null) &&
               (!data.getIInstallationId().equals("") && !data.getINetwork().equals(""))) {
             try {
               // Installation move and apartment rule as in the first branch.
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
        // A missing servis link is logged and the case is still closed.
        BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " +
            KSSUtil.getDateTimeAsString() + " (" +
            this.sessionContext.getCallerPrincipal().getName() +
            ") ConnectionCaseServiceBean.closeReconCase, Finns ingen anl. med detta ärendenr."
            );
      }

      // Closing runs after the servis handling, whatever its outcome.
      CaseServiceLocal serviceBean = getCaseService();

      // Status "3" closes the case.
      data.setStatusId("3");

      // The stored copy is used for the stamp and the parent close.
      data = serviceBean.updateOrCreateCase(data);

      // The stamp is addressed by the stored case's id and type.
      TimeStampBeanData tsbd = new TimeStampBeanData();
      tsbd.setCaseId(data.getCaseId());
      tsbd.setCaseTypeId(data.getCaseTypeId());

      DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
      // Stamp "25" is signed with a fixed application string rather than the caller's name.
      serviceBean.setTimeStampValue("25", "Focus", f.format(new Date()), tsbd);

      // Avsluta föräldraärendet
      this.closeParentCase(data);
    } catch (javax.ejb.ObjectNotFoundException ce) {
      // An ObjectNotFoundException outside the inner handlers becomes a LogicException.
      throw new LogicException("Det gick inte att hitta installatören.");
    } catch (HomeFactoryException hfe) {
      // A failed lookup becomes a ClientException.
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

    /**
     * Closes a connection/disconnection case.
     * @throws ApplicationException
    */
    public void closeChangeConCase(CaseBeanData data)
        throws ApplicationException
    {
        // lookup all installation home object
        InstallationLocalHome instHome = null;
        // The locals cover installation, servis link, servis, customer and move handling; each is
        // filled only on its path.
        InstallationLocal instBean = null;
        InstallationBeanData instdata = null;


        // lookup all conservis home object
        ConServisLocalHome csHome = null;
        ConServisLocal csBean = null;

        //lookup customercaseservice bean
        CustomerCaseServiceHomeLocal ccHome = null;
        CustomerCaseServiceLocal ccBean = null;
        CompositeMoveManagementVO cmmVO = null;

        ConServisBeanData csdata = null;

        // lookup servis
        ServisLocalHome sHome = null;
        ServisLocal sBean = null;
        ServisBeanData sdata = null;

        ServisLocalHome newsHome = null;
        ServisLocal newsBean = null;
        ServisBeanData newServisData = null;

        CompositeCustomerVO customerComposite = null;
        CustomerBeanData custData = new CustomerBeanData();
        AddressBeanData address = new AddressBeanData();
        AddressBeanData tmp = null;

        EJBHomeFactory hFact = null;

        // Create intallation service home object, local interface
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;

        // Lookups happen first; any failure stops before anything is written.
        try {

            // Get the home factory
            hFact = EJBHomeFactory.getFactory();

            // Get the case service bean
            CaseServiceLocal serviceBean=getCaseService();

            //    Lookup the installation home bean
            instHome = (InstallationLocalHome)
                                hFact.lookUpLocalHome(
                                  InstallationLocalHome.class,
                                  "java:comp/env/ejb/InstallationBeanLocal"
                                  );

            // Create conservis home object
            csHome = (ConServisLocalHome)hFact.lookUpLocalHome(
                                                          ConServisLocalHome.class,
                                                         "java:comp/env/ejb/ConServisBeanLocal");

             // Create servis home object
             sHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,
                                                             "java:comp/env/ejb/ServisBeanLocal");

             // Create servis home object
             newsHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,
                                                                "java:comp/env/ejb/ServisBeanLocal");



             // servis handling is skipped for case types 23 and 166 and when no case type is set
             if ( (data.getCaseTypeId() != null) && !( data.getCaseTypeId().equals("23") ) && !(data.getCaseTypeId().equals(String.valueOf(166)) ) ) {


                 // load conservis data
                 try {
                     // The link is keyed by the case's parent id; a missing link skips the servis
                     // steps with a log line.
                     csBean = csHome.findByPrimaryKey(  new ConServisPK( data.getParentCaseId() ) );
                     // The link data decides which of the three servis paths runs.
                     csdata = csBean.getData();



                     // Both old key parts must be non-empty for the old-servis paths.
                     if (( csdata.getServisNo() != null && csdata.getServisNo().equals("") == false ) 
                         && ( csdata.getGisServerId() != null && csdata.getGisServerId().equals("") == false ) ) {
                        // With new keys as well, the new servis is prepared and the installation
                        // moved onto it.
                        if( (csdata.getNewServisNo() != null && csdata.getNewServisNo().equals("") == false) && (csdata.getNewGisServerId() != null && csdata.getNewGisServerId().equals("") == false )) {
                          // sdata is filled from the old servis when present.
                          sdata = new ServisBeanData();

                          //load servis
                          try {
                              // A missing old servis is only logged.
                              sBean = sHome.findByPrimaryKey( new ServisPK( csdata.getServisNo(),  csdata.getGisServerId() ) );
                              sdata = sBean.getData();
                          } catch( javax.ejb.ObjectNotFoundException objex ) {
                              BaseLogHandler.debug( "se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId() );
                          }

                          // set new servis
                          newServisData = new ServisBeanData();

                          // See if a servis already exists with the new servis no
                          try {
                              // An existing new servis gets its descriptive fields copied onto a
                              // fresh bean, flagged "Y" and written back.
                              newsBean = newsHome.findByPrimaryKey(new ServisPK(csdata.getNewServisNo(), csdata.getNewGisServerId() ) );
                              ServisBeanData tmpServisData = newsBean.getData();
                              // setOldServisInfo copies descriptive fields only, not the servis
                              // key.
                              newServisData = setOldServisInfo(tmpServisData, newServisData);
                              newServisData.setSCreatedByFocus("Y");
                              newsBean.setData(newServisData);
                              newServisData = newsBean.getData();

                          } catch (javax.ejb.ObjectNotFoundException objex ) {
                               // Existing servis not found, create new one
                               newServisData.setSCreatedByFocus("Y");

                               // Otherwise a servis is created from the flag-only bean; the
                               // installation then takes the key read back from it.
                               newsBean = newsHome.create(newServisData);
                               newServisData = newsBean.getData();
                          }


                          // Only update installation if data exists
                          if((data.getIInstallationId() != null && data.getINetwork() != null) && (data.getIInstallationId().equals("") == false && data.getINetwork().equals("") == false)){
                               // The installation is moved only when the case names installation
                               // id and network.
                               try {
                                   instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(), data.getINetwork()));
                                   instdata = instBean.getData();

                                   // set new servisno
                                   instdata.setIServisNo(newServisData.getSServisNo());
                                   instdata.setIGisServerId(newServisData.getSGisServerId());

                                   // The new servis number and GIS server id are written through
                                   // the entity bean.
                                   instBean.setData(instdata);

                                   // The apartment rule runs for a non-empty servis number.
                                   if( instdata.getIServisNo() != null && instdata.getIServisNo().equals("") == false ) {
                                       // Creata ejb object
                                       iBean = getInstallationServiceHome();
                                       InstallationBeanData tmpInstData = new InstallationBeanData();
                                       tmpInstData.setIServisNo(instdata.getIServisNo());
                                       
                                       // Lists the installations on the servis.
                                       Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);
                                       
                                       // More than two set every "N" flag to "Y".
                                       if (servisList.size() > 2) {
                                           Iterator it = servisList.iterator();
                                           while( it.hasNext() ) {
                                                tmpInstData = (InstallationBeanData)it.next();
                                                tmpInstData = iBean.getInstallation(tmpInstData);
                                                    
                                                // getIApartment must be non-null on every listed
                                                // installation.
                                                if(tmpInstData.getIApartment().equals("N")){
                                                     tmpInstData.setIApartment("Y");
                                                     updateOrCreateInstallation(tmpInstData);
                                                }
                                           }
                                       }
                                      
                                   }

                               } catch (javax.ejb.ObjectNotFoundException objex ) {
                                    // Installationen finns ej
                                    BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Anläggningen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId());
                               }
                          }

                        }else{

                          // load servis
                          try {
                              // With only the old servis, its data is read and written back
                              // unchanged.
                              sBean = sHome.findByPrimaryKey( new ServisPK( csdata.getServisNo(),  csdata.getGisServerId() ) );
                              sdata = sBean.getData();
                              // Writes the same data that was just read.
                              sBean.setData(sdata);

                          } catch( javax.ejb.ObjectNotFoundException objex ) {
                              BaseLogHandler.debug( "se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId() );
                          }
                        }
                     } else if( (csdata.getNewServisNo() != null && csdata.getNewServisNo().equals("") == false) && (csdata.getNewGisServerId() != null && csdata.getNewGisServerId().equals("") == false )){

                            // With only new keys, the prepare-and-move steps run without an old
                            // servis.
                            newServisData = new ServisBeanData();

                            //load new servis
                            try {
                                // Same find-or-create as above.
                                newsBean = newsHome.findByPrimaryKey(new ServisPK(csdata.getNewServisNo(), csdata.getNewGisServerId() ) );
                                ServisBeanData tmpServisData = newsBean.getData();
                                newServisData = setOldServisInfo(tmpServisData, newServisData);
                                newServisData.setSCreatedByFocus("Y");
                                newsBean.setData(newServisData);
                                newServisData = newsBean.getData();

                            } catch (javax.ejb.ObjectNotFoundException objex ) {
                                 // Existing servis not found, create new one
                                 newServisData.setSCreatedByFocus("Y");

                                 newsBean = newsHome.create(newServisData);
                                 newServisData = newsBean.getData();
                            }


                            // Only update installation if data exists
                            if((data.getIInstallationId() != null && data.getINetwork() != null) && (data.getIInstallationId().equals("") == false && data.getINetwork().equals("") == false)){
                                 try {
                                     instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(), data.getINetwork()));
                                     instdata = instBean.getData();

                                     // set new servisno
                                     instdata.setIServisNo(newServisData.getSServisNo());
                                     instdata.setIGisServerId(newServisData.getSGisServerId());

                                     instBean.setData(instdata);

                                     if( instdata.getIServisNo() != null && instdata.getIServisNo().equals("") == false ) {
                                         // Creata ejb object
                                         iBean = getInstallationServiceHome();
                                         InstallationBeanData tmpInstData = new InstallationBeanData();
                                         tmpInstData.setIServisNo(instdata.getIServisNo());
                                         
                                         Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);
                                         
                                         if (servisList.size() > 2) {
                                             Iterator it = servisList.iterator();
                                             while( it.hasNext() ) {
                                                  tmpInstData = (InstallationBeanData)it.next();
                                                  tmpInstData = iBean.getInstallation(tmpInstData);
                                                      
                                                  if(tmpInstData.getIApartment().equals("N")){
                                                       tmpInstData.setIApartment("Y");
                                                       updateOrCreateInstallation(tmpInstData);
                                                  }
                                             }
                                         }

                                     }
                                 } catch (javax.ejb.ObjectNotFoundException objex ) {
                                     // Installationen finns ej
                                     BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Anläggningen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId() );
                                }
                            }
                     }
                 } catch (javax.ejb.ObjectNotFoundException objf) {
                     // Ingen installation finns
                     BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Finns ingen anl. med detta ärendenr.");

                 }
               }
             // for case types 25, 168 and 209 the installation is no longer temporary
             if ( data.getCaseTypeId() != null &&( (data.getCaseTypeId().equals("25")) ||(data.getCaseTypeId().equals(String.valueOf(168))) || (data.getCaseTypeId().equals(String.valueOf(209)))) ) {
                 // update temporary in installation
                 instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(), data.getINetwork()));
                 instdata = instBean.getData();
                 // For these types the case must name installation id and network; a missing
                 // installation becomes the LogicException at the end. Only a "Y" temporary flag
                 // is changed to "N", so getITemporary must be non-null.
                 if(instdata.getITemporary().equals("Y")){
                    instdata.setITemporary("N");
                    instBean.setData(instdata);
                 }
             }

            //create history if new customer
            if(data.getNewCustomerId() != null && data.getNewCustomerId().equals("") == false && data.getNewCustomerId().equals(data.getCCustomerId()) == false){
                // History is written only for a new customer id that differs from the current one.
                // The home address search runs only when the current customer id is non-empty;
                // otherwise the empty AddressBeanData supplies sequence and type to the move
                // record.
                if(data.getCCustomerId().equals("") == false){

                    // The addresses are read for the new customer.
                    custData.setCCustomerId(data.getNewCustomerId());
                    // CaseService returns the customer with its address vector.
                    customerComposite = serviceBean.getCustomerAddresses(custData);

                    // A null vector leaves the empty address in place.
                    Vector addresses = customerComposite.getAddresses();

                    if (addresses != null) {
                        for(int i = 0; i < addresses.size(); i++) {
                            tmp = (AddressBeanData) addresses.elementAt(i);
                            // The first address of type "HA" is used; getAAddressType must be
                            // non-null on each entry.
                            if(tmp.getAAddressType().equals("HA")) {
                                address = tmp;
                                break;
                            }
                        }
                    }
                }

                // Add customer history
                cmmVO = new CompositeMoveManagementVO();
                // The customer case service is created only when history is written.
                ccHome = (CustomerCaseServiceHomeLocal) hFact.lookUpLocalHome(CustomerCaseServiceHomeLocal.class,
                                                                              "java:comp/env/ejb/CustomerCaseServiceBeanLocal");
                // Bean used for the move record.
                ccBean = ccHome.create();

                // The move record names installation, network, old and new customer, the home
                // address and the case date as start date.
                cmmVO.setInstallationId(data.getIInstallationId());
                cmmVO.setNetwork(data.getINetwork());
                cmmVO.setCustIdAv(data.getCCustomerId());
                cmmVO.setCustIdIn(data.getNewCustomerId());
                // Sequence and type come from the chosen address or from the empty bean.
                cmmVO.setAdrsekvIn(address.getAAddressSeq());
                cmmVO.setAdrtypeIn(address.getAAddressType());
                cmmVO.setStartDate(data.getCaseDate());

                // Creates the move record and closes it in one call.
                ccBean.CreateAndCloseMoveManagement(cmmVO);
            }



            // connection closed
            data.setStatusId("3");

            // Status "3" is stored and the stored copy replaces data.
            data = serviceBean.updateOrCreateCase(data);

            // timestamp data for the case
            TimeStampBeanData tsbd = new TimeStampBeanData();
            // The stamp holder is addressed by the stored case; no stamp is written from it in
            // this method.
            tsbd.setCaseId(data.getCaseId());
            tsbd.setCaseTypeId(data.getCaseTypeId());


            // close the parent case
            closeParentCase(data);

        } catch (javax.ejb.ObjectNotFoundException ce) {
            // An ObjectNotFoundException outside the inner handlers, for example a missing
            // installation of a type 25, 168 or 209 case, becomes a LogicException.
            throw new LogicException(
                "Det gick inte att hitta installatören."
                );
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                "Systemet kunde inte komma åt en viktig resurs.",
                "Applikationsfel",
                this.getClass().getName() + ".getCase()",
                "KSS",
                hfe);
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            // Try top figure out the real cause
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }

    /**
    * Sets servis info
    * @param olddata
    * @param newdata
    * @return  ServisBeanData
    * @throws ApplicationException
    */
    public ServisBeanData setOldServisInfo(ServisBeanData olddata, ServisBeanData newdata)
        throws ApplicationException
    {
        // Copies 18 descriptive fields from olddata onto newdata and returns newdata; servis
        // number and GIS server id are not among them, so newdata keeps its own key.
        try {
             newdata.setSCableType( olddata.getSCableType() );
             newdata.setSFuse(olddata.getSFuse());
             newdata.setSTotalLength(olddata.getSTotalLength());
             newdata.setSReplacementFor(olddata.getSReplacementFor());
             newdata.setSStreet(olddata.getSStreet());
             newdata.setSMaxSCCDate(olddata.getSMaxSCCDate());
             newdata.setSSCImpDate(olddata.getSSCImpDate());
             newdata.setSMaxSCC(olddata.getSMaxSCC());
             newdata.setSSCImp(olddata.getSSCImp());
             newdata.setSConnectionPoint(olddata.getSConnectionPoint());
             newdata.setSServisType(olddata.getSServisType());
             newdata.setSMaxInitialCurrent(olddata.getSMaxInitialCurrent());
             newdata.setSMaxInitialCurrentDate(olddata.getSMaxInitialCurrentDate());
             newdata.setSNoOfCables(olddata.getSNoOfCables());
             newdata.setSCableFuse(olddata.getSCableFuse());
             // The created-by and destroyed-by fields are copied too, so callers set the created
             // flag afterwards.
             newdata.setSCreatedByFocus(olddata.getSCreatedByFocus());
             newdata.setSDestroyedByFocus(olddata.getSDestroyedByFocus());
             // The zone is copied as it is.
             newdata.setSZone(olddata.getSZone());

             // newdata is changed in place and returned.
             return newdata;

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }

	/**
	 * Lifecycle callbacks with no work: the bean holds no resources between calls besides
	 * sessionContext.
	 */
	public void ejbActivate() throws RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * Called by the container before any business method; stores the context used for caller names
	 * and rollback marks.
	 */
	public void setSessionContext(SessionContext sessionContext)
	throws EJBException, RemoteException {
		// The only state kept by the bean.
		this.sessionContext = sessionContext;
	}

	/**
	 * Copies each non-empty new servis field of the main case's servis info onto sdata and returns
	 * it; empty fields leave sdata's value as it was. getCaseServisInfo must be non-null.
	 */
	public ServisBeanData setNewServisInfo(MainConnectionCase csdata, ServisBeanData sdata) throws ApplicationException {
		try{

			// Number and GIS server id are copied only when given, so validateServis sees the key
			// of the new servis.
			if( csdata.getCaseServisInfo().getNewServisNo() != null && !(csdata.getCaseServisInfo().getNewServisNo().equals("")) ){
				sdata.setSServisNo(csdata.getCaseServisInfo().getNewServisNo());
			}

			// The same non-empty rule applies to each field below.
			if( csdata.getCaseServisInfo().getNewGisServerId() != null && !(csdata.getCaseServisInfo().getNewGisServerId().equals("")) ){
				sdata.setSGisServerId(csdata.getCaseServisInfo().getNewGisServerId());
			}

			if( csdata.getCaseServisInfo().getNewCableFuse() != null && !(csdata.getCaseServisInfo().getNewCableFuse().equals("")) ){
				sdata.setSCableFuse(csdata.getCaseServisInfo().getNewCableFuse());
			}

			if( csdata.getCaseServisInfo().getNewCableType() != null && !(csdata.getCaseServisInfo().getNewCableType().equals("")) ){
				sdata.setSCableType(csdata.getCaseServisInfo().getNewCableType());
			}

			if( csdata.getCaseServisInfo().getNewCableArea() != null && !(csdata.getCaseServisInfo().getNewCableArea().equals("")) ){
				sdata.setSCableArea(csdata.getCaseServisInfo().getNewCableArea());
			}

			if( csdata.getCaseServisInfo().getNewStreet() != null && !(csdata.getCaseServisInfo().getNewStreet().equals("")) ){
				sdata.setSStreet(csdata.getCaseServisInfo().getNewStreet());
			}

			if( csdata.getCaseServisInfo().getNewTotalLength() != null && !(csdata.getCaseServisInfo().getNewTotalLength().equals("")) ){
				sdata.setSTotalLength(csdata.getCaseServisInfo().getNewTotalLength());
			}

			if( csdata.getCaseServisInfo().getNewMaxSCC() != null && !(csdata.getCaseServisInfo().getNewMaxSCC().equals("")) ){
				sdata.setSMaxSCC(csdata.getCaseServisInfo().getNewMaxSCC());
			}

			if( csdata.getCaseServisInfo().getNewMaxSCCDate() != null && !(csdata.getCaseServisInfo().getNewMaxSCCDate().equals("")) ){
				sdata.setSMaxSCCDate(csdata.getCaseServisInfo().getNewMaxSCCDate());
			}

			if( csdata.getCaseServisInfo().getNewSCImp() != null && !(csdata.getCaseServisInfo().getNewSCImp().equals("")) ){
				sdata.setSSCImp(csdata.getCaseServisInfo().getNewSCImp());
			}

			if( csdata.getCaseServisInfo().getNewSCImpDate() != null && !(csdata.getCaseServisInfo().getNewSCImpDate().equals("")) ){
				sdata.setSSCImpDate(csdata.getCaseServisInfo().getNewSCImpDate());
			}

			if( csdata.getCaseServisInfo().getNewServisType() != null && !(csdata.getCaseServisInfo().getNewServisType().equals("")) ){
				sdata.setSServisType(csdata.getCaseServisInfo().getNewServisType());
			}

			if( csdata.getCaseServisInfo().getNewFuse() != null && !(csdata.getCaseServisInfo().getNewFuse().equals("")) ){
				sdata.setSFuse(csdata.getCaseServisInfo().getNewFuse());
			}

			if( csdata.getCaseServisInfo().getNewNoOfCables() != null && !(csdata.getCaseServisInfo().getNewNoOfCables().equals("")) ){
				sdata.setSNoOfCables(csdata.getCaseServisInfo().getNewNoOfCables());
			}

			if( csdata.getCaseServisInfo().getNewConnectionPoint() != null && !(csdata.getCaseServisInfo().getNewConnectionPoint().equals("")) ){
				sdata.setSConnectionPoint(csdata.getCaseServisInfo().getNewConnectionPoint());
			}

			if( csdata.getCaseServisInfo().getNewSystem() != null && !(csdata.getCaseServisInfo().getNewSystem().equals("")) ){
				sdata.setSSystem(csdata.getCaseServisInfo().getNewSystem());
			}

			if( csdata.getCaseServisInfo().getNewGCC() != null && !(csdata.getCaseServisInfo().getNewGCC().equals("")) ){
				sdata.setSGCC(csdata.getCaseServisInfo().getNewGCC());
			}

			if( csdata.getCaseServisInfo().getNewGCCDate() != null && !(csdata.getCaseServisInfo().getNewGCCDate().equals("")) ){
				sdata.setSGCCDate(csdata.getCaseServisInfo().getNewGCCDate());
			}

			if( csdata.getCaseServisInfo().getNewGCImp() != null && !(csdata.getCaseServisInfo().getNewGCImp().equals("")) ){
				sdata.setSGCImp(csdata.getCaseServisInfo().getNewGCImp());
			}

			if( csdata.getCaseServisInfo().getNewGCImpDate() != null && !(csdata.getCaseServisInfo().getNewGCImpDate().equals("")) ){
				sdata.setSGCImpDate(csdata.getCaseServisInfo().getNewGCImpDate());
			}

			// The zone is parsed as an integer: "7" gives 7 and "7a" gives -1.
			if( csdata.getCaseServisInfo().getNewZone() != null && !(csdata.getCaseServisInfo().getNewZone().equals("")) ){
				try{
					// Integer.valueOf accepts only digits with an optional sign.
					sdata.setSZone(Integer.valueOf(csdata.getCaseServisInfo().getNewZone()));
				}catch(NumberFormatException nfe){
					// -1 marks a zone that could not be parsed.
					sdata.setSZone(-1);
				}
			}

			// sdata is changed in place and returned.
			return sdata;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}
	}

	/**
	  * Avslutar ett delärende (status 3), sätter tidsstämpel 25 och avslutar
	  * därefter huvudärendet om alla deluppgifter är avslutade.
	  * @param data delärendets data med huvudärende Id.
	  * @throws ApplicationException
	  */
	public void closeConCase(CaseBeanData data) throws ApplicationException{
		// user falls back to a fixed string when the principal has no name.
		String user = null;
		try {
			// The caller's principal name signs the closing stamp.
			user = sessionContext.getCallerPrincipal().getName();
			// A null or empty name is replaced by the fixed fallback.
			if( user == null || user.equals("") ) user = "FOCUS";
			CaseServiceLocal serviceBean = getCaseService();
			// Status "3" is set before the save.
			data.setStatusId("3");
			// The save goes through CaseService.
			serviceBean.updateOrCreateCase(data);
			TimeStampBeanData tsbd = new TimeStampBeanData();
			tsbd.setCaseId(data.getCaseId());
			tsbd.setCaseTypeId(data.getCaseTypeId());
			DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
			// Stamp "25" is signed with the user and today's short date.
			serviceBean.setTimeStampValue("25", user, f.format(new Date()), tsbd);
			// The parent is closed only when no other sub case has another status.
			closeParentCase(data);
		} catch(ConstraintException ce){
			throw ce;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}

	}

	/**
	  * Avslutar huvudärendet om alla deluppgifter är avslutade.
	  * @param data innehåller ett delärendes data och huvudärende Id.
	  */
	public void closeParentCase(CaseBeanData data) throws ApplicationException{
		// Closes the main case when none of the cases under it, past index 0 of the search, has a
		// status other than "3".
		CaseLocalHome cHome = null;
		CaseLocal cBean = null;
		CasePK pk = null;
		// allended starts true, so an empty search or one with a single hit closes the parent.
		boolean allended = true;
		CaseBeanData tmp = new CaseBeanData();
		EJBHomeFactory hFact = null;
		try{
			CaseServiceLocal serviceBean = getCaseService();
			hFact = EJBHomeFactory.getFactory();
			//	 Hämta alla deluppgifter och kontrollera om dessa är avslutade.
			tmp.setParentCaseId(data.getParentCaseId());
			// The search template holds only the parent id of the given case.
			Vector res = (Vector)serviceBean.searchCase(tmp);
			// Index 0 is passed over; statuses are read from the case entities.
			for(int i=1;i<res.size();i++) {
				tmp = (CaseBeanData)res.elementAt(i);
				cHome = (CaseLocalHome)hFact.lookUpLocalHome( 	CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
				pk = new CasePK(tmp.getCaseId());
				cBean = cHome.findByPrimaryKey(pk);
				// A null status counts as closed, so statuses "3","3" and null close the parent,
				// while "3","2" leaves it open.
				if (cBean.getStatusId()!=null) {
					if (!cBean.getStatusId().equals("3")) {
						allended = false;
					}
				}
			}
			// The parent is loaded, set to status "3" and stored.
			if (allended) {
				tmp = new CaseBeanData();
				tmp.setCaseId(data.getParentCaseId());
				// The parent is read by the given case's parent id.
				tmp = serviceBean.getCase(tmp);
				tmp.setStatusId("3");
				// The parent's status is written through CaseService.
				serviceBean.updateOrCreateCase(tmp);
				TimeStampBeanData tsbd = new TimeStampBeanData();
				tsbd.setCaseId(tmp.getCaseId());
				tsbd.setCaseTypeId(tmp.getCaseTypeId());
				DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));
				// The parent's stamp "25" is signed with a fixed application string and today's
				// date.
				serviceBean.setTimeStampValue("25", "Focus", f.format(new Date()), tsbd);
			}
		} catch (HomeFactoryException hfe) {
			throw new ClientException(	"Systemet kunde inte komma åt en viktig resurs.",
					"Applikationsfel",
					this.getClass().getName()+".metodXXXXX()",
					"KSS",
					hfe);
		} catch(ConstraintException ce){
			throw ce;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}
	}

	/**
	  * Kontrollera ifall installatör är behörig att göra arbetet.
	  * @param instData installatörens data.
	  * @return instData
	  * @exception ConstraintException kastas vidare från kontrollen.
	  */
	public InstallerBeanData checkInstallerAutohorityId(InstallerBeanData instData) throws ApplicationException{
		// Checks through the installer DAO whether the installer is authorised; the DAO may raise
		// ConstraintException, which passes on unchanged.
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleInstallerDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleInstallerDAO();
			// The caller's name and a fixed application name are set on the DAO.
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The check works on the data and the "InstallationDB" connection.
			dao.checkInstallerAutohorityId(instData, conn);
			return instData;
		} catch(ConstraintException ce){
			// ConstraintException passes on unchanged to the caller.
			throw ce;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(	"Systemet kunde inte komma åt Anläggningsdatabasen.",
									"Applikationsfel",
									this.getClass().getName()+".searchProperty()",
									"Anläggningsdatabasen",
									cfe);

		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean",
									false,
									this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception ignored){}
		}
	}

	/**
	  * Kontrollera ifall kontakt finns.
	  * @param instData kontaktens data.
	  * @return instData, även om kontrollen ger ConstraintException.
	  */
	public ContactBeanData checkContactOrgNo(ContactBeanData instData) throws ApplicationException{
		// Checks the contact's organisation number through the contact DAO.
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleContactDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleContactDAO();
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The check works on the data and the "InstallationDB" connection.
			dao.checkContactOrgNo(instData, conn);
			return instData;
		} catch(ConstraintException ce){
			// A ConstraintException from the check is swallowed and the data is returned as it is.
			return instData;
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException(	"Systemet kunde inte komma åt Anläggningsdatabasen.",
									"Applikationsfel",
									this.getClass().getName()+".searchProperty()",
									"Anläggningsdatabasen",
									cfe);

		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean",
									false,
									this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception ignored){}
		}
	}

	/**
	  * Hittar huvudärendet till ett delärende, med alla deluppgifter.
	  */
	public CompositeConCaseVO getConCaseBySubCaseId(CaseBeanData data) throws ApplicationException{
		// Returns the full view of the main case that a sub case belongs to.
		try {
			CaseServiceLocal serviceBean = getCaseService();
			// The sub case is read first to get its parent id.
			data = (serviceBean.getCase(data));
			// The parent is read by id through the string overload of getCase.
			data = (serviceBean.getCase(data.getParentCaseId()));			
			// The view is built for the parent.
			return getConCaseWithCustomerInstallationCases( data );
		} catch(ConstraintException ce){
			throw ce;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce){
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		}
	}

	/**
	 * Updates a servis zone through the servis DAO on an "InstallationDB" connection, closed in
	 * finally; every failure is unchecked.
	 */
	public void updateServisZone(ServisBeanData servis){
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleServisDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao = new OracleServisDAO();
			dao.setUser(sessionContext.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			// The caller's name and a fixed application name are recorded on the DAO.
			dao.updateServisZone(servis, conn);
		} catch (ConnectionFactoryException hfe) {
			throw new EJBException(hfe);
		} catch(Exception ce){
			BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean",
									false,
									this.getClass().getName()+": "+ce.getMessage());
			throw new EJBException(ce); // TODO Logga felet, slå i db?
		} finally {
			try {
				if (conn != null) { conn.close(); }
			} catch (Exception ignored){}
		}
	}

	/**
	 * Looks up the pre-installation notification home; a failed lookup becomes a ClientException.
	 */
	private PreInstallationNotificationLocalHome getPreInstallationNotificationHome() throws ClientException{
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			PreInstallationNotificationLocalHome home = (PreInstallationNotificationLocalHome)
							hfty.lookUpLocalHome(	PreInstallationNotificationLocalHome.class,
									"java:comp/env/ejb/PreInstallationNotificationBeanLocal");
			return home;

		} catch (HomeFactoryException hfe) {
			throw new ClientException(	"Systemet kunde inte komma åt en viktig resurs.",
									"Applikationsfel",
									this.getClass().getName()+".getPreInstallationNotificationHome()",
									"Kss",
									hfe);

		}
	}

	/**
	 * Writes one time stamp through the non-local CaseService home looked up under
	 * "ejb/service/cases/CaseService", with a bean created per call.
	 */
	private void updateTimeStamp(String caseId, String caseTypeId, String timestampId, String sign,  String date, String comment, String prepared) throws ApplicationException{
		CaseService caseService = null;
		TimeStampVO tsvo = null;
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			tsvo = new TimeStampVO();
			tsvo.setCaseId(caseId);
			tsvo.setCaseTypeId(caseTypeId);
			tsvo.setTimeStampId(timestampId);
			tsvo.setTimeStampSign(sign);
			tsvo.setTimeStampDate(date);
			tsvo.setTimeStampComment(comment);
			tsvo.setTimeStampPrepared(prepared);
			// lookUpHome is used here, not lookUpLocalHome as elsewhere.
			CaseServiceHome caseHome = (CaseServiceHome)hfty.lookUpHome(CaseServiceHome.class,"ejb/service/cases/CaseService");
			caseService = caseHome.create();
			// All stamp fields come from the arguments.
			caseService.setTimeStampValue(tsvo);
		} catch(ApplicationException ae){
			throw ae;
		} catch(EJBException ejbe){
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch(Exception ce) {
			// Other failures keep only their text in the EJBException, not the original cause.
			throw new EJBException(ce.toString()); // TODO Logga, slå i db?
		}
	}

	/**
	 * Mails the configured net contract recipients about a case and installation; with no
	 * recipients nothing is sent, and a failed send is ignored.
	 */
	private void sendMailOrSMS(String caseId, String installationId) throws ApplicationException{
	 	EJBHomeFactory hFact = null;
	 	SendMailServicesHomeLocal smHome = null;
	 	SendMailServicesLocal smBean = null;
	 	String maillist = null;
	 	SendMailBean mailBean = new SendMailBean();

	 	try {
			hFact = EJBHomeFactory.getFactory();
			smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome( SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal");
			smBean = smHome.create();
			// The recipient list comes from the mail service.
			maillist = smBean.getRecieversForNetContract();
	 		// A null or empty list ends the method without sending.
	 		if( maillist == null || maillist.equals("") ){
	 			return;
	 		}else{
				// The list goes into the to-address as one string.
				mailBean.setToAddress(maillist);
				// The sender address comes from the mail configuration.
				mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
				mailBean.setSubject("Nätavtal");
				mailBean.setText("Ny mätarsäkring är större än 160 A. Ett nätavtal bör skapas för ärendet med ärendenr: "+caseId+". Gäller anläggning med anläggningsid: "+installationId);
				try{
					// Send failures are caught and ignored, so the save that triggered the mail is
					// not affected.
					smBean.send(mailBean);
				}catch(Exception e){
					// Fel vid utskick ignoreras
				}
				return;
	 		}

	 	}catch (Exception e){
	 		// Other failures become a ClientException with the original message text.
	 		throw new ClientException("Ohanterat fel: "+e.getMessage());
	 	}
	 }

	/**
	 * Despite its name, returns a created installation service bean, not the home; a failed lookup
	 * becomes a ClientException and a failed create an EJBException.
	 */
	private InstallationServiceLocal getInstallationServiceHome() throws ClientException{
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home = (InstallationServiceHomeLocal)
							hfty.lookUpLocalHome(	InstallationServiceHomeLocal.class,
									"java:comp/env/ejb/InstallationServiceBeanLocal");
			// A new bean is created on every call.
			InstallationServiceLocal instLocal = home.create();
			return instLocal;
		} catch (HomeFactoryException hfe) {
			throw new ClientException(	"Systemet kunde inte komma åt en viktig resurs.",
									"Applikationsfel",
									this.getClass().getName()+".InstallationServiceHomeLocal()",
									"Kss",
									hfe);
		}catch (CreateException ejbe){
			throw new EJBException(ejbe);
		}
	}


	/**
	 * Looks up the fuse class service home and creates a bean; failures become EJBException.
	 */
	private FuseClassServiceLocal getFuseClassService(){
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();			
			// Lookup and create happen in one expression.
			return ((FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create();
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch(CreateException ejbe){
			throw new EJBException(ejbe);			
		} 
	}
}
