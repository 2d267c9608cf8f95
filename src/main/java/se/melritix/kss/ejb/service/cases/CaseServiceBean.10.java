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
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.conrecord.OracleConRecordDAO;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampPK;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocal;
import se.melritix.kss.ejb.entity.timestamp.itf.TimeStampLocalHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseServiceBean implements SessionBean
{

	/**
	 * Updates or inserts one timestamp value.
	 */
	public void setTimeStampValue(TimeStampVO tsvo, boolean filter, boolean checkClose)
	  throws ApplicationException
	{
	  TimeStampLocalHome tsHome = null;
	  TimeStampLocal      tsBean = null;
	  ConnectionFactory connFty = null;
	  Connection              conn = null;

		try
    {
			// When the case type id is null or empty it is looked up from the case id before
			// anything else. The WMS branch test below depends on it, and the looked-up value is
			// written back into tsvo, so the caller's object is changed.
			if ((tsvo.getCaseTypeId() == null) || (tsvo.getCaseTypeId().equals("")))
			{
				// The connection is opened only when the case type must be looked up. It stays
				// null otherwise, which is why the finally block checks for null before closing.
				conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
				CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
				tsvo.setCaseTypeId(dao.getCaseTypeId(tsvo.getCaseId(), conn));
			}
			
			// WMS case types bypass the TimeStamp entity completely. Relation handling,
			// doBeforeSetTimestamp, the "25" check, filtering and closing are skipped, and the
			// filter and checkClose flags have no effect.
			if (WMSHandler.getInstance().isWMSCaseType(tsvo.getCaseTypeId()))
			{
				CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
				Date timestampdate = null;
				
				// A null or empty date string is passed on as a null Date rather than being
				// parsed.
				if (tsvo.getTimeStampDate() != null && !tsvo.getTimeStampDate().equals(""))
				{
					FormatDate fd = new FormatDate();
					timestampdate = (Date)fd.parseDate(tsvo.getTimeStampDate());
				}
				
				caseHandlingService.fastSetTimestamp(tsvo.getCaseId(), tsvo.getCaseTypeId(), tsvo.getTimeStampId(), tsvo.getTimeStampSign(), timestampdate, tsvo.getTimeStampComment());
			}
			else
			{
				EJBHomeFactory hFact = EJBHomeFactory.getFactory();
	      tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");
	      // An unknown case id makes findByPrimaryKey throw ObjectNotFoundException, which is
	      // rethrown as a LogicException carrying its message.
	      tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tsvo.getCaseId()));      
	      TimeStampBeanData data =  tsBean.getData();
	     
	      // Case relations are handled with the data as it was before this timestamp is written.
	      if (data != null)
	      	handleCaseRelation(data,tsvo.getCaseId(), tsvo.getTimeStampDate(), tsvo.getTimeStampId());
	      
	      // doBeforeSetTimestamp runs after handleCaseRelation and before the value is stored, so
	      // its effects are in place when the bean update happens.
	      doBeforeSetTimestamp(tsvo, tsvo.getCaseId(), tsvo.getCaseTypeId());
	      
	      // Kommer att uppdatera datat
	      tsBean.setTimeStampValue(tsvo);
	      // Fortsätt med datat
	      data = (TimeStampBeanData)tsBean.getData();

	      // Timestamp id "25" is checked only after the bean has stored the new value, so
	      // checkCasePerformer sees the updated data. A ParameterException thrown here arrives as
	      // a checked exception and is wrapped by the generic Exception handler below.
	      if (tsvo.getTimeStampId().equals("25"))
	      	if (!checkCasePerformer(data))
	      		throw new ParameterException("Du f\u00e5r inte avsluta ett \u00e4renden som har p\u00e5g\u00e5ende arbetsorder eller avisering.");
	      
	      if (filter)
	      	filterForSaveTimeStamp(data);
	      
	      // The case is closed only when the caller asks for it and this is the last timestamp.
	      // closeCase is given freshly read bean data rather than the local copy.
	      if (checkClose)
	      {
	        if (tsBean.isLastTimeStamp(data))
	        {
	          closeCase(tsBean.getData());
	        }
	      }
      }
    }
    catch (HomeFactoryException hfe)
    {
      throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                              "Applikationsfel",
                              getClass().getName() + ".setTimeStampValue()",
                              "KSS",
                              (Exception) hfe);
    }
    catch (ObjectNotFoundException oe)
    {
      throw new LogicException(oe.getMessage());
    }
    catch (ConstraintException ce)
    {
      // ConstraintException is rethrown unchanged so that the generic Exception handler below does
      // not wrap it in an EJBException.
      throw ce;
    }
    catch (EJBException ejbe)
    {
    	// EJBExceptions from the container or the beans are logged and then turned back into an
    	// ApplicationException by ExceptionParser.
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + tsvo.getTimeStampId() + " for case: " + tsvo.getCaseId());
    	
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + tsvo.getTimeStampId() + " for case: " + tsvo.getCaseId());
      // Any other checked failure, including the ParameterException above, is logged and wrapped
      // in an EJBException.
      throw new EJBException(ce);
    }
    finally
    {
      // Closing is best effort. A failure to close is ignored so that it cannot replace the
      // original exception.
      try { if (conn != null) conn.close(); } catch (Exception ignore) {}
    }
	}

	/**
	 * Updates or inserts one timestamp value.
	 */
	public void setTimeStampValue(TimeStampVO tsvo)
	  throws ApplicationException
	{
		setTimeStampValue(tsvo, true, true);
	}

	/**
	 * Updates or inserts one timestamp value.
	 */
	public void updateTimeStampWithoutRollback(TimeStampVO tsvo)
	  throws ApplicationException
	{
		try
		{
			setTimeStampValue(tsvo);
		}
		catch (ConstraintException ce)
		{
			throw ce;
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
	}

	/**
	 * Updates or inserts one timestamp value.
	 */
	public void setTimeStampCaseIdRef(String timeStampId, String signature, String date, String caseIdRef, TimeStampBeanData tstamp)
	  throws ApplicationException
	{
	  TimeStampLocalHome tsHome = null;
	  TimeStampLocal tsBean = null;
		
		try
    {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      tsHome = (TimeStampLocalHome) hFact.lookUpLocalHome(TimeStampLocalHome.class, "java:comp/env/ejb/TimeStampBeanLocal");
      tsBean = tsHome.findByPrimaryKey(new TimeStampPK(tstamp.getCaseId()));

      if (tsBean.getData() != null)
      	handleCaseRelation(tsBean.getData(), tstamp.getCaseId(), date, timeStampId);
      
      // This VO only carries id, sign and date for doBeforeSetTimestamp. The case id and type come
      // from tstamp instead.
      TimeStampVO vo = new TimeStampVO();
      
      vo.setTimeStampId(timeStampId);
      vo.setTimeStampSign(signature);
      vo.setTimeStampDate(date);
      
      doBeforeSetTimestamp(vo, tstamp.getCaseId(), tstamp.getCaseTypeId());

      tsBean.setTimeStampCaseIdRef(timeStampId, signature, date, caseIdRef, tstamp);
      
      // The in-memory map entry is updated to match what was stored, so that the "25" check,
      // filtering and isLastTimeStamp below see the new values. When there is no map, or no entry
      // for this id, the tstamp passed in stays as it was.
      if (tstamp.getTimeStampMap() != null && tstamp.getTimeStampMap().get(timeStampId) != null)
      {
      	vo = (TimeStampVO)tstamp.getTimeStampMap().get(timeStampId);
      	
      	if (vo != null)
      	{
      		vo.setCaseIdRef(caseIdRef);
      		vo.setTimeStampSign(signature);
      		vo.setTimeStampDate(date);
      	}
      }

      // The "25" rule is checked against tstamp after the store call, the same way as in
      // setTimeStampValue.
      if (timeStampId.equals("25"))
      	if (!checkCasePerformer(tstamp))
      		throw new ParameterException("Du f\u00e5r inte avsluta ett \u00e4renden som har p\u00e5g\u00e5ende arbetsorder eller avisering.");
      
      filterForSaveTimeStamp(tstamp);

      if (tsBean.isLastTimeStamp(tstamp))
      {
        closeCase(tstamp);
      }
    }
    catch (HomeFactoryException hfe)
    {
      // The origin text names setTimeStampValue() even though this method is
      // setTimeStampCaseIdRef.
      throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.",
                              "Applikationsfel",
                              getClass().getName() + ".setTimeStampValue()",
                              "KSS",
                              (Exception) hfe);
    }
    catch (EJBException ejbe)
    {
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce)
    {
    	BaseLogHandler.error("se.melritix.kss.ejb.service.cases.CaseServiceBean", "", "Error saving timestamp: " + timeStampId + " for case: " + tstamp.getCaseId());
      throw new EJBException(ce);
    }
	}

	/**
	 * Retrieves file by document id.
	 */
	public TimeStampVO getFile(String documentId)
	  throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return (TimeStampVO)dao.getFile(documentId, conn);
		}
	  catch (ConnectionFactoryException cfe)
	  {
	  	// A failure to obtain the "ArendeDB" connection reaches the client as a ClientException
	  	// naming the case database.
	  	throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
        "Databas",
        getClass().getName() + ".getFile()",
        "\u00c4rendedatabasen",
        (Exception)cfe);
	  }
	  catch (ConstraintException ce)
	  {
	    throw ce;
	  }
	  catch (EJBException ejbe)
	  {
	    ApplicationException appe = ExceptionParser.parse(ejbe);
	    throw appe;
	  }
	  catch (Exception ce)
	  {
	    throw new EJBException(ce);
	  }
	  finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the contractor list.
	 */
	public Collection getContractorList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;
		
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getContractorList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the region list.
	 */
	public Collection getRegionList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getRegionList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the service list.
	 */
	public Collection getServiceList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getServiceList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the remarkcode list.
	 */
	public Hashtable getRemarkCodeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleConRecordDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao = new OracleConRecordDAO();

			return dao.getRemarkCodeList(conn);
		}
	  catch (Exception ce)
	  {
	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the district list.
	 */
	public Collection getDistrictList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getDistrictList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the district list by region
	 */
	public Collection getDistrictListByRegion(DistrictVO dvo)
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getDistrictListByRegion(conn, dvo);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the con case type list.
	 */
	public Collection getConCaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getConCaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}


	/**
	 * Retrieves the connection case list.
	 */
	public Collection getConnectionCaseTypeList(String districtId, String caseTypeGroupId)
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getConnectionCaseTypeList(districtId, caseTypeGroupId, conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the special case list.
	 */
	public Collection getSpecial1CaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao		 =  null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao	= (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getSpecial1CaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

			throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }		
	}



	/**
	 * Retrieves the workorder group type list.
	 */
	public Collection getWorkOrderGroupTypeList()
	{
		Connection conn = null;

		try
		{
		    ConnectionFactory connFty = ConnectionFactory.getFactory();
		    conn = connFty.getConnection("ArendeDB");
		    CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
		    
		    return dao.getWorkOrderGroupTypeList(conn);
			}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

			throw new EJBException(ce);
	  }
		finally
	  {
		    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }	
	}

	/**
	 * Retrieves the workorder casetype list.
	 */
	public Collection getWorkOrderCaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
		    conn = connFty.getConnection("ArendeDB");
		    dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();


			return dao.getWorkOrderCaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

	/**
	 * Retrieves the casetype ALL
	 */
	public Collection getCaseTypeListAll()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getCaseTypeListAll(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}
	
	public Collection getCaseTypeListAccountString()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getCaseTypeListAccountString(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}	

	/**
	 * Retrieves the casetype list
	 */
	public Collection getCaseTypeList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getCaseTypeList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}
	
  public Collection getTimestampCommentCaseTypeList()
  {

    ConnectionFactory connFty = null;
    Connection conn = null;
    CaseDAO dao = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

      return dao.getTimestampCommentCaseTypeList(conn);

    }
    catch (Exception ce)
    {
      BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

      throw new EJBException(ce);
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore)
      {}
    }
  }
  
	public Collection getExtranetCaseTypeGroupList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
		  conn = connFty.getConnection("ArendeDB");
		  dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			return dao.getExtranetCaseTypeGroupList(conn);
		}
	  catch (Exception ce)
	  {
	  	BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());

	  	throw new EJBException(ce);
	  }
		finally
	  {
	    try { if (conn != null) conn.close(); } catch (Exception ignore) {}
	  }
	}

}
