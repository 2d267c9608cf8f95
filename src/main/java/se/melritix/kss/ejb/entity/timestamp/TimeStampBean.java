/*
 * Persists and updates the timestamps of one case as an EJB entity bean with bean-managed
 * persistence, keyed by the case id. Each container callback and business method gets its own
 * connection to the "ArendeDB" source from ConnectionFactory. It hands the SQL work to an
 * OracleTimeStampDAO, or to a CaseDAO in isLastTimeStamp, and closes the connection in a finally
 * block. The setTimeStampValue overloads and setTimeStampCaseIdRef write to the database first and
 * then update the matching TimeStampVO in the bean's timeStampMap, so that map must be set before
 * they run. The static copyData helper duplicates a TimeStampBeanData together with its timestamp
 * entries.
 */
package se.melritix.kss.ejb.entity.timestamp;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.TimeStampDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocal;
import se.melritix.kss.ejb.entity.cases.itf.CaseLocalHome;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * One instance stands for all timestamps of a single case, since TimeStampPK is built from the
 * case id alone; the container supplies objCtx before any lifecycle or business call.
 */
public class TimeStampBean implements javax.ejb.EntityBean {
	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext. It supplies the
	 * caller principal name passed to the DAO and the primary key read in ejbLoad and ejbStore, so
	 * those calls need it non-null.
	 */
	public EntityContext objCtx;
	public String caseId = "";
	public String caseTypeId = "";
	public String caseTypeGroupId = "";
	
	//Flag used to indicate if control on case status should be ignored
	public boolean ignoreControl = false;
	//Vec and Map for timestamps
	public java.util.Vector timeStampVec = null;
	/**
	 * Keyed by timestamp id. The setter methods below look entries up here and change the found
	 * TimeStampVO in place, and createDynamicTimestampsForCase adds to both this map and
	 * timeStampVec. Both start null, so setTimeStampMap and setTimeStampVec must run before those
	 * methods, or the lookup throws NullPointerException, which ends up wrapped in an
	 * EJBException.
	 */
	public java.util.HashMap timeStampMap = null;
	//A list containing all subcases that should be updated when timestamp for this case is updated.
	public List updateAllSubCases = null;
	
	
	
	/**
	 * Returns caseStatus assigned by the timestamp control 
	 * @return java.lang.String
	 */
	public String getNewCaseStatus() {
		return newCaseStatus;
	}
	/**
	 * Sets case status assigned by the timestamp control
	 * @param newCaseStatus The newCaseStatus to set
	 */
	public void setNewCaseStatus(String newCaseStatus) {
		this.newCaseStatus = newCaseStatus;
	}
	
	//CaseStatus assigned by the timestamp control.
	public String newCaseStatus = "";

	/**
	 * Inserts the rows through the DAO, then records the case id. The returned key holds only that
	 * case id. Every failure becomes an EJBException that carries only the string form of the
	 * original exception, not the exception object.
	 */
	public TimeStampPK ejbCreate(TimeStampBeanData data)
			throws CreateException {
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			TimeStampDAO dao =  new OracleTimeStampDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			// Before every write the DAO is given the caller's principal name; ejbLoad, which only
			// reads, does not set it.
			dao.createTimeStamp(data, conn);
			caseId = data.getCaseId();
			//Set stored data to bean field
			setDataInternal(data);
			return new TimeStampPK(data.getCaseId());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (ConnectionFactoryException cfe) {
			// A ConnectionFactoryException is turned into a ClientException with fixed message
			// text, the failing method's name and the cause, but only its toString() reaches the
			// EJBException.
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbCreate()",
					"Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} finally {
			// The connection is closed on every exit path, including the throwing ones; a failure
			// while closing is swallowed, so it cannot replace the exception already in flight.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void ejbPostCreate(TimeStampBeanData data) {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbLoad()
	 */
	public void ejbLoad() throws EJBException {
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			TimeStampPK objKey = (TimeStampPK) objCtx.getPrimaryKey();
			// The case id is taken from the container's primary key, so the fields match the
			// identity the container assigned to this instance before the load.
			setCaseId(objKey.getCaseId());

			// Only the case id is set on data before the DAO call, so it is the only input
			// loadTimeStamp gets besides the connection.
			TimeStampBeanData data = new TimeStampBeanData();
			data.setCaseId(objKey.getCaseId());
			// Load timestamp data
			TimeStampDAO dao = new OracleTimeStampDAO();
			dao.loadTimeStamp(data, conn);
			// Set stored data to bean field
			setDataInternal(data);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbLoad()",
					"Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());

		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws RemoveException, EJBException {
	    Connection conn = null;
	    ConnectionFactory connFty = null;
	     		    
	    TimeStampDAO dao = new OracleTimeStampDAO();
	    
	    try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");			
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.deleteTimeStamp(this.getData(), conn);	
						
	    } catch (ConnectionFactoryException cfe) {
			ClientException ce = 
				new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().getName() + ".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
	    } catch (DAOException daoe) {
	        // On a DAO failure the error is logged and the transaction is marked rollback-only
	        // before the EJBException is thrown, so the container will not commit it.
	        BaseLogHandler.error("se.melritix.kss.ejb.entity.timestamp.TimeStampBean", false, daoe);
	    	objCtx.setRollbackOnly();
	    	throw new EJBException(daoe.toString());
	    } catch (Exception e) {
	    	throw new EJBException(e.toString());
	    } finally {
		      try {
		        if (conn != null) {
		          conn.close();
		        }
		      } catch (Exception ignore) {}
	    }
	}

	/**
	 * @see javax.ejb.EntityBean#ejbStore()
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		try {
			TimeStampDAO dao = new OracleTimeStampDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			TimeStampPK objKey = (TimeStampPK) objCtx.getPrimaryKey();
			TimeStampBeanData data = getData();
			// The key's case id overwrites whatever getData() placed in data, so the update is
			// addressed to this entity's case.
			data.setCaseId(objKey.getCaseId());
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.updateTimeStamp(data, conn);

		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbStore()",
					"Ärendedatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * @see javax.ejb.EntityBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException {
	}

	/**
	 * @see javax.ejb.EntityBean#setEntityContext(EntityContext)
	 */
	public void setEntityContext(EntityContext entityContext)
			throws EJBException {
		objCtx = entityContext;
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}
	
	
	



	/**
	 * Checks if the timestamp is the last timestamp in hierarchy for this case.
	 * @param tstamp
	 */
	public boolean isLastTimeStamp(TimeStampBeanData tstamp){
		ConnectionFactory connFty = null;
		Connection conn = null;
		
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// Uses the case DAO rather than the timestamp DAO, obtained from FocusDAOFactory under
			// the "CASE_DAO_FACTORY" key. Every exception, checked or not, comes out as an
			// EJBException with the cause attached.
			CaseDAO dao = (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
			
			return dao.isLastTimestamp(tstamp, conn);
			
			
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}		
	}
	
	
	

	/**
	 * Sets timestamp value for a speciffic time stamp.
	 * 
	 * @param timeStampId
	 * @param signature
	 * @param date
	 */
	public void setTimeStampValue(String timeStampId, String signature,String date,TimeStampBeanData tstamp)
			throws javax.ejb.FinderException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		TimeStampDAO dao = null;
		TimeStampVO tmp = new TimeStampVO();
		String timeStampName = "";

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleTimeStampDAO();
			// The database write comes before the in-memory lookup. If the id is missing from
			// timeStampMap, the value has already gone to the DAO by the time
			// ObjectNotFoundException is raised.
			dao.setTimeStampValue(timeStampId, signature, date,tstamp,conn);
			// Set timestamp to the bean
			tmp = (TimeStampVO) timeStampMap.get(timeStampId);
			if(tmp == null){
				//Hämta namn för saknat tidsläge
				timeStampName = dao.getTimeStampName(timeStampId,conn);
				throw new DataNotFoundException();
			}
			tmp.setTimeStampSign(signature);
			tmp.setTimeStampDate(date);
		}

		catch (DataNotFoundException dnfe) {
			// ObjectNotFoundException is a FinderException, which matches the throws clause.
			// Because it is thrown from a catch clause, it skips the catch (Exception) that
			// follows and reaches the caller. Example: for an absent id, the DAO write runs, then
			// the name lookup, then this exception carrying that name.
			throw new ObjectNotFoundException(
					"Tidsläge saknas för denna ärendetyp: " + timeStampName
							+ "!");
		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}

	}
	
	
	/**
	 * Creates and adds choosen timestamps to this bean
	 * @param tsbd data of this bean
	 * @param timestampIds ids of the timestamps to create
	 */
	public void createDynamicTimestampsForCase(TimeStampBeanData tsbd,String [] timestampIds) throws ApplicationException {
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			OracleTimeStampDAO dao =  new OracleTimeStampDAO();
			
			//new instances needed for timestampvo.
			TimeStampBeanData criteria = new TimeStampBeanData();
			
			criteria.setCaseId(tsbd.getCaseId());
			criteria.setCaseTypeId(tsbd.getCaseTypeId());
			
			// The DAO receives a fresh criteria object holding only the case id and case type id,
			// plus the requested ids. The new entries are then read back from
			// criteria.getTimeStampVec().
			dao.createTimeStamp(criteria,timestampIds, conn);
			//Add the new entries to the given TimeStampBeanData object and to this bean.
			Iterator it = criteria.getTimeStampVec().iterator();
			while(it.hasNext()) {
				TimeStampVO vo = (TimeStampVO)it.next();
				// Each created VO is added to four collections: tsbd's map and vector and this
				// bean's map and vector. All four get the same object, so a later in-place edit
				// through the bean's map also shows in tsbd. All four collections must be
				// non-null.
				tsbd.getTimeStampMap().put(vo.getTimeStampId(), vo);
				tsbd.getTimeStampVec().add(vo);
				timeStampMap.put(vo.getTimeStampId(),vo);
				timeStampVec.add(vo);
			}
			
			
		} catch (ConnectionFactoryException cfe) {
			throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
					"Databas", getClass().getName() + ".updateTimeStamp()",
					"Ärendedatabasen", cfe);
		}catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} 
		catch (Exception ce) {
			throw new EJBException(ce);
		}finally {
			try {
				// There is no null check here; if getConnection failed, close() on null throws
				// NullPointerException, which the empty catch absorbs.
				conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Sets timestamp value for a speciffic time stamp.
	 * 
	 * @param timeStampId
	 * @param signature
	 * @param date
	 * @param comment
	 */
	public void setTimeStampValue(String timeStampId, String signature,
			String date, String comment,TimeStampBeanData tstamp) throws javax.ejb.FinderException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		TimeStampDAO dao = null;
		TimeStampVO tmp = new TimeStampVO();
		String timeStampName = "";
		String caseTypeName = "";
		EJBHomeFactory hFact = null;
		CaseLocalHome ccHome = null;
		CaseLocal ccBean = null;

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleTimeStampDAO();
			//timeStampValue to the database.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			// Unlike the four-argument overload, this one passes the caller's name to the DAO and
			// also writes the comment, both to the database and to the cached entry.
			dao.setTimeStampValue(timeStampId, signature, date, comment,tstamp,conn);
			// Set timestamp to the bean
			
			tmp = (TimeStampVO) timeStampMap.get(timeStampId);
			if(tmp == null){
				timeStampName = dao.getTimeStampName(timeStampId,conn);
				throw new DataNotFoundException();
			}
			tmp.setTimeStampSign(signature);
			tmp.setTimeStampDate(date);
			tmp.setTimeStampComment(comment);
		}

		catch (DataNotFoundException dnfe) {
			//Hämta namn för ärendetypen
			try{
				CaseBeanData cb = new CaseBeanData();
				cb.setCaseId(tstamp.getCaseId());
				
				hFact = EJBHomeFactory.getFactory(); 
				ccHome =
					(CaseLocalHome) hFact.lookUpLocalHome(CaseLocalHome.class, "java:comp/env/ejb/CaseBeanLocal");
				
				ccBean = ccHome.findByPrimaryKey(new CasePK(tstamp.getCaseId())); 
				CompositeCaseVO ccVO = ccBean.getCompositeCaseVO(cb);
				caseTypeName =  ccVO.getCaseBeanData().getCaseTypeName();
			} catch (HomeFactoryException hfe) {
				
			}
			
			throw new ObjectNotFoundException("Ärendetyp "+caseTypeName+" saknar tidsläge "+timeStampName+"!");

		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}

	}
	
	/**
	 * Sets timestamp value for a speciffic time stamp.
	 * 
	 * @param tsvo
	 */
	public void setTimeStampValue(TimeStampVO tsvo) throws javax.ejb.FinderException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		TimeStampDAO dao = null;
		TimeStampVO tmp = new TimeStampVO();
		

		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleTimeStampDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			//update timeStampValue to the database.
			dao.setTimeStampValue(tsvo, conn);
			// Set timestamp to the bean
			tmp = (TimeStampVO) timeStampMap.get(tsvo.getTimeStampId());
			// An id absent from timeStampMap is not an error in this overload: the database is
			// still updated, and only the in-memory entry is left out. Five fields are copied,
			// more than the other overloads set.
			if(tmp != null){
				tmp.setTimeStampSign(tsvo.getTimeStampSign());
				tmp.setTimeStampDate(tsvo.getTimeStampDate());
				tmp.setTimeStampComment(tsvo.getTimeStampComment());
				tmp.setTimeStampPrepared(tsvo.getTimeStampPrepared());
				tmp.setTimeStampCommentId(tsvo.getTimeStampCommentId());
			}
		}

		catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}

	}
	
	

	/**
	 * Sets the foreign caseId for a sub timestamp on the main case.
	 * 
	 * @param timeStampId
	 * @param signature
	 * @param date
	 * @param caseIdRef
	 */
	public void setTimeStampCaseIdRef(String timeStampId, String signature,
			String date, String caseIdRef,TimeStampBeanData tstamp) {

		ConnectionFactory connFty = null;
		Connection conn = null;
		TimeStampDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleTimeStampDAO();
			dao.setTimeStampCaseIdRef(timeStampId, signature, date, caseIdRef,tstamp,conn);
			//The timestamp has to exist for this case.
			TimeStampVO tmp = (TimeStampVO) this.timeStampMap.get(timeStampId);
			// This EJBException is caught by the catch (Exception) below and wrapped in a second
			// EJBException before it reaches the caller.
			if (tmp == null)
				throw new EJBException("Kan ej sätta tidsläge: " + timeStampId + ", det existerar ej på ärendet");

			tmp.setTimeStampSign(signature);
			tmp.setTimeStampDate(date);
			tmp.setCaseIdRef(caseIdRef);

		} catch (Exception ce) {
			throw new EJBException(ce);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}

	}

	public TimeStampPK ejbFindByPrimaryKey(TimeStampPK key)
			throws javax.ejb.FinderException {
		Connection conn = null;
		try {
			TimeStampDAO dao = new OracleTimeStampDAO();
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// ObjectNotFoundException is not caught by either clause below, so a missing key
			// reaches the caller as a FinderException. On success the given key is returned
			// unchanged.
			if (!dao.findByPK(key, conn)){				
				throw new ObjectNotFoundException(
						"Det finns ingen tidslägesgruppering med detta id");
			}
			return key;
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName()
							+ ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public Collection ejbFindByCriteria() throws FinderException {
		return new TreeSet();
	}

	public void setData(TimeStampBeanData dataHolder) {
	}

	protected void setDataInternal(TimeStampBeanData dataHolder) {
		
	}

	public TimeStampBeanData getData() {
		return new TimeStampBeanData();
	}

	/**
	 * @return Returns the caseId.
	 */
	public String getCaseId() {
		return caseId;
	}

	/**
	 * @param caseId
	 *            The caseId to set.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
		
		
	}

	/**
	 * @return Returns the caseTypeId.
	 */
	public String getCaseTypeId() {
		return caseTypeId;
	}

	/**
	 * @param caseTypeId
	 *            The caseTypeId to set.
	 */
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	/**
	 * @return Returns the timeStampVec.
	 */
	public Vector getTimeStampVec() {
		return timeStampVec;
	}

	/**
	 * @param timeStampVec
	 *            The timeStampVec to set.
	 */
	public void setTimeStampVec(Vector timeStampVec) {
		this.timeStampVec = timeStampVec;
	}

	/**
	 * @return Returns the caseTypeGroupId.
	 */
	public String getCaseTypeGroupId() {
		return caseTypeGroupId;
	}

	/**
	 * @param caseTypeGroupId
	 *            The caseTypeGroupId to set.
	 */
	public void setCaseTypeGroupId(String caseTypeGroupId) {
		this.caseTypeGroupId = caseTypeGroupId;
	}

	public boolean isIgnoreControl() {
		return ignoreControl;
	}

	/**
	 * Sets a flag telling the bean to ignore/or not ignore control of case
	 * status
	 * 
	 * @param ignoreControl
	 *            The ignoreControl to set.
	 */
	public void setIgnoreControl(boolean ignoreControl) {
		this.ignoreControl = ignoreControl;
	}

	
	/**
	 * @return Returns the timeStampMap.
	 */
	public HashMap getTimeStampMap() {
		return timeStampMap;
	}

	/**
	 * @param timeStampMap The timeStampMap to set.
	 */
	public void setTimeStampMap(HashMap timeStampMap) {
		this.timeStampMap = timeStampMap;
	}

	/**
	 * @return Returns the updateAllSubCases.
	 */
	public List getUpdateAllSubCases() {
		return updateAllSubCases;
	}

	/**
	 * @param updateAllSubCases The updateAllSubCases to set.
	 */
	public void setUpdateAllSubCases(List updateAllSubCases) {
		this.updateAllSubCases = updateAllSubCases;
	}

	/**
	 * Makes a copy of the given data, with copies of its timestamps.
	 * @param in the data to copy
	 * @return the copy
	 */
	public static TimeStampBeanData copyData(TimeStampBeanData in) {
		// Builds a new data object from the three ids and fresh TimeStampVO copies. Each VO field
		// is assigned directly, so the VO objects are new, but any object-valued fields are shared
		// with the original.
		TimeStampBeanData out = new TimeStampBeanData();
		out.setCaseId(in.getCaseId());
		out.setCaseTypeId(in.getCaseTypeId());
		out.setCaseTypeGroupId(in.getCaseTypeGroupId());
		// A null or empty vector is not copied, so out keeps whatever vector a new
		// TimeStampBeanData starts with.
		if ( in.getTimeStampVec() != null && in.getTimeStampVec().size() > 0 ) {
			Collection ts = in.getTimeStampVec();
			Vector copyVector = new Vector(in.getTimeStampVec().size());
			TimeStampVO original = null;
			TimeStampVO copy = null;
			for ( Iterator iterator = ts.iterator(); iterator.hasNext(); ) {
				original = (TimeStampVO)iterator.next();
				copy = new TimeStampVO();
				copy.timeStampReadOnly = original.timeStampReadOnly;
				copy.timeStampHidden = original.timeStampHidden;
				copy.timeStampComment = original.timeStampComment;
				copy.timeStampCommentId = original.timeStampCommentId;
				copy.timeStampDate = original.timeStampDate;
				copy.timeStampSign = original.timeStampSign;
				copy.timeStampName = original.timeStampName;
				copy.timeStampId = original.timeStampId;
				copy.timeStampPrepared = original.timeStampPrepared;
				copy.caseId = original.caseId;
				copy.caseTypeId = original.caseTypeId;
				copy.caseIdRef = original.caseIdRef;
				copy.timeStampOrder = original.timeStampOrder;
				copy.timeStampChange = original.timeStampChange;
				copy.timeStampChangeDesc = original.timeStampChangeDesc;
				copy.performerUnitId = original.performerUnitId;
				copy.controlNull = original.controlNull;
				copyVector.add(copy);
			} // for
			out.setTimeStampVec(copyVector);
		} // if
		// The map is copied separately from the vector, so out never shares VO objects between
		// them. For example, if in holds the same 3 VOs in both, out gets 6 new ones, and editing
		// an entry of out's map leaves out's vector unchanged. Copies are keyed by the copy's
		// getTimeStampId() rather than by the original entry key.
		if ( in.getTimeStampMap() != null && in.getTimeStampMap().size() > 0 ) {
			HashMap timemap = in.getTimeStampMap();
			Set map = timemap.entrySet();
			HashMap copyMap = new HashMap();
			TimeStampVO original = null;
			TimeStampVO copy = null;
			Iterator i = map.iterator();
			Map.Entry entry = null;
			while ( i.hasNext() ) {
				entry = (Map.Entry)i.next();
				original = (TimeStampVO)entry.getValue();
				copy = new TimeStampVO();
				copy.timeStampReadOnly = original.timeStampReadOnly;
				copy.timeStampHidden = original.timeStampHidden;
				copy.timeStampComment = original.timeStampComment;
				copy.timeStampCommentId = original.timeStampCommentId;
				copy.timeStampDate = original.timeStampDate;
				copy.timeStampSign = original.timeStampSign;
				copy.timeStampName = original.timeStampName;
				copy.timeStampId = original.timeStampId;
				copy.timeStampPrepared = original.timeStampPrepared;
				copy.caseId = original.caseId;
				copy.caseTypeId = original.caseTypeId;
				copy.caseIdRef = original.caseIdRef;
				copy.timeStampOrder = original.timeStampOrder;
				copy.timeStampChange = original.timeStampChange;
				copy.timeStampChangeDesc = original.timeStampChangeDesc;
				copy.performerUnitId = original.performerUnitId;
				copy.controlNull = original.controlNull;
				copyMap.put(copy.getTimeStampId(), copy);
			} // while
			out.setTimeStampMap(copyMap);
		} // if
		return out;
	}
}
