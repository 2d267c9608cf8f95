/*
 * Forwards case overview queries, case info lookups, attached-document listings and work-order
 * performer name reads and writes to a remote EJB. init performs the base initialisation, looks up
 * the home interface and creates the remote object kept in caseOverviewServiceObj, which every
 * other method uses, so init must run first. A RemoteException from any call goes straight to
 * ExceptionParser.parse and the result is thrown. Unlike CaseHandlingServiceDelegate, nothing is
 * logged before translating.
 */
package com.lannezo.wms.casehandling.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.caseinfo.CaseInfo;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewCaseInfoFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewDocQueryFilter;
import com.lannezo.wms.casehandling.data.caseoverview.CaseOverviewQueryFilter;
import com.lannezo.wms.casehandling.ejb.service.caseservice.CaseOverviewService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.CaseOverviewServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * A delegate for the case overview service.
 * 
 * @see com.lannezo.wms.casehandling.ejb.service.caseservice.CaseOverviewService
 */


public class CaseOverviewServiceDelegate extends BaseDelegate {
    
  /**
   * Remote object used by every method. It stays null until init succeeds.
   */
  CaseOverviewService caseOverviewServiceObj;
   
   public void init(FortumGenericPrincipal genericPrincipal) throws ClientException{
        
  
        try{
          super.init(genericPrincipal);
  		    
          CaseOverviewServiceHome coHome = (CaseOverviewServiceHome) lookUpHome(CaseOverviewServiceHome.class,
              "ejb/service/caseservice/CaseOverviewService");
          caseOverviewServiceObj = coHome.create();
  		    
        }catch(ClientException ce){
          throw ce;
        }catch(Exception e){
          BaseLogHandler.error("CaseOverviewServiceDelegate", true, e);
                
          throw new ClientException("Exception in CaseOverviewServiceDelegate, could not look up CaseOverviewService: " + e.getMessage(), "", "", "", e);
                                      
        }
    }     

  public Collection getCaseOverview(CaseOverviewQueryFilter queryFilter)
      throws ApplicationException{
    
    try{
      return caseOverviewServiceObj.getCaseOverview(queryFilter);
    }catch(RemoteException re){
      // The remote failure is translated without logging its cause.
      throw ExceptionParser.parse(re);
    }
  }
    
  public CaseInfo getCaseInfo(CaseOverviewCaseInfoFilter filter)
      throws ApplicationException{
    
    try{
      return caseOverviewServiceObj.getCaseInfo(filter);
    }catch(RemoteException re){
      throw ExceptionParser.parse(re);
    }
  }
  
  public Collection showAttachedDocuments(CaseOverviewDocQueryFilter docQueryFilter)
      throws ApplicationException{
    
    try{
      return caseOverviewServiceObj.showAttachedDocuments(docQueryFilter);
    }catch(RemoteException re){
      throw ExceptionParser.parse(re);
    }
  }
  
  public void updateWorkorderPerformerName(long workorderId, String performerName)
      throws ApplicationException{
    
    try {
      // The work order is identified by its numeric id, and the service stores the new performer
      // name.
      caseOverviewServiceObj.updateWorkorderPerformerName(workorderId, performerName);
    } catch (RemoteException re){
      throw ExceptionParser.parse(re);
    }
  }
  
  public String getWorkorderPerformerName(long workorderId) throws ApplicationException{
    
    try {
      // Returns the name exactly as the service returns it.
      return caseOverviewServiceObj.getWorkorderPerformerName(workorderId);
    } catch (RemoteException re){
      throw ExceptionParser.parse(re);
    }
  }

  
  
} // class CaseOverviewServiceDelegate
