/*
 * Serves the case overview screens. Most public methods open a named database connection, hand the
 * work to a case overview DAO, close the connection in a finally block and rethrow failures as
 * EJBException. getCaseInfo instead builds a CaseInfo from three sources: the case handling
 * service (the case, its main case and, on one tab, a work order case), the extranet service, and,
 * for the performer tab, the installation database. The only shared state is the session context
 * stored by setSessionContext. getCaseOverview reads the caller principal from it, so the
 * container must set it before that call.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.dao.caseoverview.CaseOverviewDAO;
import com.lannezo.wms.casehandling.dao.caseoverview.OracleCaseOverviewDAO;
import com.lannezo.wms.casehandling.data.caseinfo.CaseInfo;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewCaseInfoFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.util.AcsUserUtil;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCaseVO;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceHomeLocal;
import se.melritix.kss.external.valtech.valtechservice.itf.FocusExtranetServiceLocal;

public class CaseOverviewServiceBean implements SessionBean
{

	/**
	 * Context supplied by the container through setSessionContext; getCaseOverview uses it to name
	 * the calling user when the filter has none.
	 */
	private SessionContext objCtx;

	/**
	 * Constructor.
	 */
	public CaseOverviewServiceBean()
	{
		super();
	}

	/**
* Bean implementation of the CaseOverview class.
* 
* This method executes a query to find cases matching the filter.
* 
*/
	public Collection getCaseOverview(CaseOverviewQueryFilter querySFilter) throws ApplicationException
	{

		Connection conn = null;

		try
		{
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			// The overview DAO is obtained from SimpleContainer, whereas the other methods
			// construct OracleCaseOverviewDAO directly.
			CaseOverviewDAO dao = SimpleContainer.getObject(CaseOverviewDAO.class);

			// The filter passed in is changed in place: a blank user is replaced by the caller's
			// principal name, so both the check below and the DAO see a user.
			if (StringUtil.isBlank(querySFilter.getUser()))
			{
				querySFilter.setUser(objCtx.getCallerPrincipal().getName());
			}

			// For users of that utility type the search is widened: the filter is flagged as a CH5
			// user and single-district search is turned off. For other users both flags keep
			// whatever the caller set.
			boolean dhPreferredUtilityType = AcsUserUtil.isDHPreferredUtilityType(querySFilter.getUser());
			if (dhPreferredUtilityType)
			{
				querySFilter.setCH5User(dhPreferredUtilityType);
				querySFilter.setSingleDistrictSearch(false);
			}
			
			return dao.getCaseOverview(querySFilter, conn);

		}
		catch (Exception e)
		{
			// Every failure, including an ApplicationException from the DAO, reaches the caller as
			// an unchecked EJBException.
			throw new EJBException(e);
		}
		finally
		{
			// Runs on both the normal return and the exception path, releasing the connection
			// opened above.
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
* Bean implementation of the CaseOverview class.
* 
* This method collects the most important information of a case.
* 
*/
	public CaseInfo getCaseInfo(CaseOverviewCaseInfoFilter filter) throws com.lannezo.exception.ApplicationException
	{

		Connection conn = null;
		OracleCaseOverviewDAO dao = null;
		CaseInfo caseInfo = null;

		try
		{

			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceLocal caseHandlingServiceLocal;
			FocusExtranetServiceLocal focusExtranetServiceLocal;

			// Both local services are looked up and created on each call; a lookup or create
			// failure is turned into an EJBException by the catch clauses at the end.
			caseHandlingServiceLocal = ((CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
			focusExtranetServiceLocal = ((FocusExtranetServiceHomeLocal) hFact.lookUpLocalHome(FocusExtranetServiceHomeLocal.class, "java:comp/env/ejb/FocusExtranetServiceBeanLocal")).create();

			BaseCaseData bCaseData = null;
			BaseCaseData parBCaseData = null;

			// To get Local_Case
			bCaseData = caseHandlingServiceLocal.getCaseDataAll(filter.getCaseId());
			// To get Parent_Case
			parBCaseData = caseHandlingServiceLocal.getCaseDataAll(bCaseData.getMainCaseId());

			// Only the work-order performer tab loads the work order case and queries the
			// installation database. Every other tab starts from an empty CaseInfo.
			if (filter.getSelectedTab().equals("WO_OVERVIEW_PERFORMER"))
			{
				BaseCaseData woBCaseData = null;

				// To get WO_Case
				woBCaseData = caseHandlingServiceLocal.getCaseDataAll(filter.getWoCaseId());

				// To get InstallerId
				// 1.) From WO_Case,
				// 2.) if not found there, from Local_Case,
				// 3.) if not found in Local_Case, from Parent_Case
				if (!woBCaseData.getInstallerNr().equals(""))
				{
					filter.setInstallerId(NVL(woBCaseData.getInstallerNr()));
				}
				else if (!bCaseData.getInstallerNr().equals(""))
				{
					filter.setInstallerId(NVL(bCaseData.getInstallerNr()));
				}
				else if (!parBCaseData.getInstallerNr().equals(""))
				{
					// If all three installer numbers are empty, none of these branches runs and
					// the filter keeps whatever installer id it already held.
					filter.setInstallerId(NVL(parBCaseData.getInstallerNr()));
				}

				// To get UtrumnrortsId from installerId
				if (!filter.getInstallerId().equals(""))
				{

					try
					{
						// This connection goes to the installation database, not the case database
						// used elsewhere. The inner finally closes it before the extranet lookup
						// below.
						conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
						dao = new OracleCaseOverviewDAO();

						caseInfo = dao.getCaseInfo(filter, conn);

						// To get woInformation
						caseInfo.setWoInformation(NVL(woBCaseData.getCaseInfo()));

					}
					catch (Exception e)
					{
						throw new EJBException(e);
					}
					finally
					{
						ConnectionFactory.closeConnection(conn);
					}
				}
				else
				{
					// Without an installer id the installation query is skipped, so only the work
					// order's free text is put into the result.
					caseInfo = new CaseInfo();
					caseInfo.setWoInformation(NVL(woBCaseData.getCaseInfo()));
				}
			}
			else
			{
				caseInfo = new CaseInfo();
			}
			
			// The extranet case is fetched for every tab. Its data fills either the installation
			// tab fields or the customer and orderer fields below.
			ExtranetCaseVO extranetCaseVO = focusExtranetServiceLocal.getCase(filter.getCaseId()); 

			// The installation data tab takes the site id and network from the extranet case and
			// echoes the case id; no timestamp or customer fields are set.
			if (filter.getSelectedTab().equals("installationData"))
			{
				caseInfo.setDeliverySiteId(NVL(extranetCaseVO.getInstallationId()));
				caseInfo.setNetwork(NVL(extranetCaseVO.getNetwork()));
				caseInfo.setCaseId(NVL(filter.getCaseId()));
			}
			else
			{

				// To get the latest set timestamp and the closing comments
				try
				{
					// The empty catch below swallows any exception in this block. A failure keeps
					// the fields set so far, skips the rest of the block and does not fail the
					// call.
					TimeStampVO timeStampVO = extranetCaseVO.getTimeStampVO();
					bCaseData.getTimestampList().getLatestTimestampOfType(timeStampVO.getCaseTypeId());
					
					TimestampList ts = bCaseData.getTimestampList();
					Iterator iterator = ts.iterator();

					TimestampData timestampData = null;
					Date tempDate = null;
					// Finds the timestamp with the latest non-null date. Date.compareTo returns 1
					// only for a strictly later date, so on a tie the first one seen wins. For
					// example, dates t1, null, t3, t3 (t3 after t1) select the first t3 entry, and
					// its header and signature become the latest set timestamp.
					while (iterator.hasNext())
					{
						timestampData = (TimestampData) iterator.next();

						if (timestampData.getTimestampDate() != null)
						{
							if (tempDate == null)
							{
								tempDate = timestampData.getTimestampDate();
								caseInfo.setLatestSetTimestamp_name(NVL(timestampData.getHeader()));
								caseInfo.setLatestSetTimestamp_user(NVL(timestampData.getTimestampSignature()));
							}
							else
							{
								// keep the newest timestamp found so far
								if (timestampData.getTimestampDate().compareTo(tempDate) == 1)
								{
									tempDate = timestampData.getTimestampDate();
									caseInfo.setLatestSetTimestamp_name(NVL(timestampData.getHeader()));
									caseInfo.setLatestSetTimestamp_user(NVL(timestampData.getTimestampSignature()));
								}
							}
						}
					}
					// If no timestamp had a date, tempDate is still null here and this call
					// throws. The catch then skips the two comment lookups below as well.
					caseInfo.setLatestSetTimestamp_date(tempDate.toString());

					// The latest timestamp of type 25 supplies the closed comments and that of
					// type 444 the not-performed comments; if a type is absent, its field stays
					// unset.
					timestampData = bCaseData.getTimestampList().getLatestTimestampOfType("25");
					if (timestampData != null)
					{
						caseInfo.setTimestamp_closed_comments(NVL(timestampData.getComment()));
					}

					timestampData = bCaseData.getTimestampList().getLatestTimestampOfType("444");
					if (timestampData != null)
					{
						caseInfo.setTimestamp_notPerformed_comments(NVL(timestampData.getComment()));
					}

				}
				catch (Exception e)
				{
				}

				// To get InstallationFreeText
				caseInfo.setErrandInformation(NVL(bCaseData.getCaseInfo()));

				// To get LeveransplatsId
				caseInfo.setDeliverySiteId(NVL(bCaseData.getInstallationId()));
				// The site status is read only when the case has a site id, after NVL has turned
				// null or the text null into an empty string.
				if (!(caseInfo.getDeliverySiteId()).equals(""))
				{
					caseInfo.setDeliverySiteStatus(NVL(bCaseData.getInstallationInfo().getIStatus()));
				}

				// To get CustomerNr
				caseInfo.setCustomerNumber(NVL(bCaseData.getCustomerId()));

				// To get customernames
				caseInfo.setCustomerName(NVL(extranetCaseVO.getCustomerFirstName() + " "	+ extranetCaseVO.getCustomerLastName()));

				// To get Orderer
				if (extranetCaseVO.getOrdererId().equals(""))
				{
					// When the case's extranet record has no orderer, the main case's record is
					// fetched, and all three orderer fields come from that record.
					extranetCaseVO = focusExtranetServiceLocal.getCase(bCaseData.getMainCaseId());	
				}
				caseInfo.setOrdererId(NVL(extranetCaseVO.getOrdererId()));
				caseInfo.setOrderFirstName(NVL(extranetCaseVO.getOrdererFirstName()));
				caseInfo.setOrderLastName(NVL(extranetCaseVO.getOrdererLastName()));
				
			}
		}
		catch (HomeFactoryException hfe)
		{
			// Only lookup and create failures are caught here; other exceptions from the services
			// propagate unchanged.
			throw new EJBException(hfe);
		}
		catch (javax.ejb.CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
		return caseInfo;
	}

	/**
	 * 
	 * This method executes a query to find the documents attached to a case.
	 * 
	 * 
	 * @param docQueryFilter
	 * @return 
	 */
	public Collection showAttachedDocuments(CaseOverviewDocQueryFilter docQueryFilter)
	{
		Connection conn = null;
		OracleCaseOverviewDAO dao = null;

		try
		{
			// Each call gets its own ArendeDB connection and a fresh DAO. The connection is closed
			// in finally and any failure is rethrown as EJBException; the two work order methods
			// below follow the same pattern.
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			dao = new OracleCaseOverviewDAO();

			return dao.showAttachedDocuments(docQueryFilter, conn);

		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}

		finally
		{
			ConnectionFactory.closeConnection(conn);
		}
	}
	
	/**
	 * Set performer's name on a specific work order.
	 *
	 * @param workOrderId
	 * @param performerName
	 */
	public void updateWorkorderPerformerName(long workOrderId, String performerName) throws ApplicationException
	{
		Connection conn = null;
		OracleCaseOverviewDAO dao = null;

		try
		{
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			dao = new OracleCaseOverviewDAO();

			dao.updateWorkorderPerformerName(workOrderId, performerName, conn);
		}
		catch (Exception e)
		{
			// Because every failure is wrapped here, the method never throws its declared
			// ApplicationException itself.
			throw new EJBException(e);
		}
		finally
		{
			ConnectionFactory.closeConnection(conn);
		}
	}

	/**
	 * Get name of performer for a specific work order.
	 *
	 * @param workOrderId
	 * @return String performerName associated with the given work order id
	 */
		public String getWorkorderPerformerName(long workOrderId)
	throws ApplicationException
	{
		Connection conn = null;
		OracleCaseOverviewDAO dao = null;

		try
		{
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			dao = new OracleCaseOverviewDAO();
			
			return dao.getWorkorderPerformerName(workOrderId, conn);
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			ConnectionFactory.closeConnection(conn);
		}
	}

								
	/**
	 * Normalises text for display: null, the empty string and the literal text null all become an
	 * empty string. Anything else is returned unchanged, so NVL(" ") stays a single space.
	 */
	private String NVL(String value)
	{
		if (value == null || value.equals("null") || value.equals(""))
		{
			value = "";
		}
		return value;
	}

	/**
	 * The lifecycle callbacks do nothing, since connections are opened and closed within each
	 * method and nothing else is held between calls.
	 */
	public void ejbActivate() throws EJBException, RemoteException
	{
	}
	public void ejbPassivate() throws EJBException, RemoteException
	{
	}
	public void ejbRemove() throws EJBException, RemoteException
	{
	}
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		// Must run before getCaseOverview, which dereferences objCtx whenever the filter has no
		// user.
		this.objCtx = sessionContext;
	}
	
	
}
