/*
 * Serves the case district handling operations over the ArendeDB connection: each business method
 * opens its own connection, calls an Oracle DAO and closes the connection in a finally block.
 * Loading and searching delegate straight to the DAOs. Saving validates the composite and replaces
 * every stored group and handler for its case type and district. It then repeats the save for each
 * sub case type in the sub/parent relation cache, and reloads the handler group cache once at the
 * end.
 */
package com.lannezo.wms.administration.casedistricthandling.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheItem;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlerVO;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingAdministrationComposite;
import com.lannezo.wms.administration.casedistricthandling.data.CaseDistrictHandlingGroupVO;
import com.lannezo.wms.casehandling.cache.CaseDistrictHandlerGroupCacheLoader;
import com.lannezo.wms.casehandling.cache.SubParentCaseRelationCacheLoader;
import com.lannezo.wms.casehandling.dao.casedistricthandler.CaseDistrictHandlerDAO;
import com.lannezo.wms.casehandling.dao.casedistricthandler.OracleCaseDistrictHandlerDAO;
import com.lannezo.wms.casehandling.dao.casedistricthandlinggroup.CaseDistrictHandlingGrpDAO;
import com.lannezo.wms.casehandling.dao.casedistricthandlinggroup.OracleCaseDistrictHandlingGrpDAO;
import com.lannezo.wms.casehandling.data.casedistricthandler.CaseDistrictHandlerData;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;
import com.lannezo.wms.casehandling.data.casetype.SubParentCaseRelation;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CaseDistrictHandlingServiceBean implements SessionBean {

	public SessionContext objCtxt;

	/**
	 * @throws com.lannezo.exception.ApplicationException
	 */
	public CaseDistrictHandlingAdministrationComposite loadCaseDistrictHandlingAdministrationComposite(String caseTypeId, String districtId) throws com.lannezo.exception.ApplicationException {
		
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDistrictHandlerDAO dao = null ;
		
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleCaseDistrictHandlerDAO();
			return dao.loadCaseDistrictHandlingAdministrationComposite(caseTypeId,districtId,conn);

		}catch(com.lannezo.util.ConnectionFactoryException cfe){
			throw new ClientException("The system could not contact it's database.",
															  "DatabaseError",
															  getClass().getName() + ".findCaseDistrictHandlingGroupsByData()",
															  "WMS",
														      cfe);
		}catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch(EJBException ejbe){
            // Only an EJBException from the try body lands here and is turned into the declared
            // ApplicationException; one thrown by the catch blocks above leaves the method
            // unchanged.
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}finally {
			try{
				// Close errors are swallowed so they cannot replace the result or the exception
				// already leaving the method.
				if(conn != null) conn.close();
			}catch(Exception e){
            }
		}		
	}
	
	/**
	 * @throws com.lannezo.exception.ApplicationException
	 */
	public void saveCaseDistrictHandlingAdministrationComposite(CaseDistrictHandlingAdministrationComposite adminComp) throws com.lannezo.exception.ApplicationException {
		// Recursive calls for sub case types pass false, so the handler group cache is reloaded
		// once per top-level save.
		__saveCaseDistrictHandlingAdministrationComposite(adminComp, true);
	}
	
	/**
	 * Example: if the sub/parent relation cache lists sub types A and B for case type P, saving P
	 * writes the rows for P, then for A and then for B, and reloads the cache once at the end.
	 */
	public void __saveCaseDistrictHandlingAdministrationComposite(CaseDistrictHandlingAdministrationComposite adminComp, boolean reloadCache) throws com.lannezo.exception.ApplicationException {
		boolean defaultIsSet = false;
		int i = 0;
		Iterator it = adminComp.getCaseDistrictHandlingGroupVOs();
		CaseDistrictHandlingGroupVO group = null;
		// Validation runs before a connection is opened, so a rejected composite leaves stored
		// data untouched; afterwards group is the last group iterated, or null for an empty
		// composite.
		while (it.hasNext()){
			group = (CaseDistrictHandlingGroupVO) it.next();
			// Only a flag equal to "1" marks a group as default.
			if (StringUtil.equals(group.getDefaultHandlingGroup(), "1")){
				defaultIsSet = true;			
			}
			Iterator it2 = group.getCaseDistrictHandlerVOs();
			// One group without handlers rejects the whole save.
			if (!it2.hasNext()){
				throw new ParameterException("Handläggargruppen '"+group.getName()+"' saknar handläggare.");
			}
			i++;
		}
		// Om ingen av alla handläggargrupper satts till standardgruppr skall denna sättas till standardgrupp
		if (!defaultIsSet && group != null){
			group.setDefaultHandlingGroup("1");
		}
		if (group == null){
			// group stays null only when the composite holds no groups.
			throw new ParameterException("Minst en handläggargrupp med handläggare måste finnas per ärendetyp och distrikt.");
		}
		Connection conn = null;
		
		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			CaseDistrictHandlingGrpDAO cdhgdao = new OracleCaseDistrictHandlingGrpDAO();
			CaseDistrictHandlerDAO cdhdao = new OracleCaseDistrictHandlerDAO();
			// Stored handlers go first and groups second, the reverse of the insert order below,
			// so the rows for this case type and district are replaced rather than merged.
			cdhdao.removeCaseDistrictHandlersByCaseTypeAndDistrict(adminComp.getCaseTypeId(), adminComp.getDistrictId(), conn);
			cdhgdao.removeCaseDistrictHandlingGroupByCaseTypeAndDistrict(adminComp.getCaseTypeId(), adminComp.getDistrictId(),conn);

			
			Iterator groups = adminComp.getCaseDistrictHandlingGroupVOs();
			while (groups.hasNext()){
				CaseDistrictHandlingGroupVO hgvo = (CaseDistrictHandlingGroupVO)groups.next();
				cdhgdao.createCaseDistrictHandlingGrp(createCaseDistrictHandlingGroupData(adminComp.getCaseTypeId(), adminComp.getDistrictId(),hgvo),conn);
				
				Iterator users = hgvo.getCaseDistrictHandlerVOs();
				while (users.hasNext()){
					CaseDistrictHandlerVO hvo = (CaseDistrictHandlerVO) users.next();
					
					// Each handler row takes its handling group id from the handler VO, not from
					// the enclosing group, and its case type and district from the composite.
					cdhdao.createCaseDistrictHandler(createCaseDistrictHandlerData(adminComp.getCaseTypeId(),adminComp.getDistrictId(),hvo),conn);					
				}				
			}
			// The cache is keyed by case type id; a SubParentCaseRelation hit lists the sub case
			// types that receive copies of the same groups and handlers.
			CacheItem ci = Cache.getInstance().getCachedItem(SubParentCaseRelationCacheLoader.class, adminComp.getCaseTypeId());
			if (ci != null && ci instanceof SubParentCaseRelation){
				SubParentCaseRelation spcr = (SubParentCaseRelation)ci;
				for (Iterator it3 = spcr.getSubCaseTypeIds().iterator(); it3.hasNext();){
					String caseTypeId = (String)it3.next();
					// The caller's composite is changed in place and ends with the last sub case
					// type as its case type id. Each nested call validates again, uses its own
					// connection while this one is still open, and also follows the sub types of
					// that sub type.
					adminComp.setCaseTypeId(caseTypeId);
					__saveCaseDistrictHandlingAdministrationComposite(adminComp, false);
					
					
				}
			}
			if (reloadCache){
				// Runs only in the outermost call, after all sub case types have been written.
				Cache.getInstance().reloadCacheList(CaseDistrictHandlerGroupCacheLoader.class);
			}
		}catch(com.lannezo.util.ConnectionFactoryException cfe){
			throw new ClientException("The system could not contact it's database.",
															  "DatabaseError",
															  getClass().getName() + ".saveCaseDistrictHandlingAdministrationComposite()",
															  "ArendeDB",
														      cfe);
		}catch(DAOException daoe){
            throw new EJBException(daoe.toString());
        }catch(EJBException ejbe){
            // Covers EJBExceptions raised by the DAOs, the cache or a nested save.
            throw com.lannezo.exception.ExceptionParser.parse(ejbe);                                                              
        }catch(Exception ce){
        	throw new EJBException(ce);
        }finally {
        	try{
				if (conn != null) conn.close();
        	}catch(Exception e){
            }
        }
	}

	private CaseDistrictHandlingGrpData createCaseDistrictHandlingGroupData(String caseTypeId,
	                                                                        String districtId,
	                                                                        CaseDistrictHandlingGroupVO hgvo){
		// Only the keys and the default flag are copied; the group name is not passed on.
		CaseDistrictHandlingGrpData hgd = new CaseDistrictHandlingGrpData();
		
		hgd.setCaseTypeId(caseTypeId);
		hgd.setDistrictId(districtId);
		hgd.setHandlingGroupId(hgvo.getHandlingGroupId());
		hgd.setDefaultHandlingGroup(hgvo.getDefaultHandlingGroup());
		
		return hgd;
	}
	
	private CaseDistrictHandlerData createCaseDistrictHandlerData(String caseTypeId,
																  String districtId,
																  CaseDistrictHandlerVO hvo){
		CaseDistrictHandlerData hgud = new CaseDistrictHandlerData();
		
		hgud.setCaseTypeId(caseTypeId);
		hgud.setDistrictId(districtId);
		hgud.setHandlingGroupId(hvo.getHandlingGroupId());
		hgud.setUserId(hvo.getUserId());
		hgud.setPreferedContactId(hvo.getPreferedContactId());
				
		return hgud;
	}
	
	/**
	 * Method findCaseDistrictHandlingGroupsByData.
	 * @param caseDistrictHandlingGrpData
	 * @return List
	 * @throws com.lannezo.exception.ApplicationException
	 */
	public List findCaseDistrictHandlingGroupsByData(
		CaseDistrictHandlingGrpData caseDistrictHandlingGrpData)
		throws com.lannezo.exception.ApplicationException {
		
		ConnectionFactory connFty = null;
		Connection conn = null;
		CaseDistrictHandlingGrpDAO dao = null ;		
			
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
	
			dao = new OracleCaseDistrictHandlingGrpDAO();
			
			return dao.findCaseDistrictHandlingGrpsByData(caseDistrictHandlingGrpData,conn);
				
		}catch(DataNotFoundException daoex){
			// Caught ahead of the broader handlers so a no-match result reaches the caller as
			// DataNotFoundException instead of being wrapped.
			throw daoex;
		}catch(com.lannezo.util.ConnectionFactoryException cfe){
			throw new ClientException("The system could not contact it's database.",
								  "DatabaseError",
								  getClass().getName() + ".findCaseDistrictHandlingGroupsByData()",
								  "WMS",
								  cfe);
		}catch(com.lannezo.exception.ConstraintException cone){
			// Constraint and DAO failures keep only their message text inside the EJBException.
			throw new EJBException(cone.toString());
		}catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}catch(EJBException ejbe){
	        ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
	        throw appe;
		}catch(Exception ce){
			throw new EJBException(ce);
		}finally {
			try{
				if(conn != null) conn.close();
			}catch(Exception e){
				}
		}
	}

     
    
    /**
     * Empty method implementation.
     */
    public void ejbActivate()            throws java.rmi.RemoteException {
    }

    /**
     * Empty method implementation.
     */
    public void ejbPassivate()           throws javax.ejb.EJBException,java.rmi.RemoteException {
    }

    /**
     * Empty method implementation.
     */
    public void ejbRemove()              throws javax.ejb.EJBException,java.rmi.RemoteException {
    }

    public void setSessionContext(SessionContext sessionContext) throws javax.ejb.EJBException,java.rmi.RemoteException {
        objCtxt = sessionContext;
    }
}
