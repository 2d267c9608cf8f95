/*
 * Client-side wrapper around the remote product group service. init looks up the remote home,
 * creates the service object and keeps it in a field, and each later method passes its
 * ProductGroupData on to that service. Remote failures come back as application exceptions: a
 * RemoteException goes through ExceptionParser, and an EJBException is wrapped in a
 * ClientException. init must run first, because until then the service field is null and every
 * call would throw a NullPointerException.
 */
package com.lannezo.wms.administration.productgroup.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;
import com.lannezo.wms.administration.productgroup.ejb.service.itf.ProductGroupService;
import com.lannezo.wms.administration.productgroup.ejb.service.itf.ProductGroupServiceHome;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;

public class ProductGroupDelegate extends BaseDelegate {
  
  /**
   * Set only by init and used by all three forwarding methods.
   */
  ProductGroupService service = null;

  public void init(FortumGenericPrincipal principal) throws ClientException {
    try {
      super.init(principal);
      ProductGroupServiceHome serviceHome = (ProductGroupServiceHome)lookUpHome(
          ProductGroupServiceHome.class,
          ProductGroupServiceHome.JNDI_NAME);
      service = serviceHome.create();
    } catch (ClientException e) {
      e.printStackTrace(System.out);
      // A ClientException from super.init or from the lookup is rethrown unchanged, so the generic
      // wrapping below applies only to other failures, such as a failed create on the home.
      throw e;
    } catch (Exception e) {
      e.printStackTrace(System.out);
      throw new ClientException("Exception in ProductGroupDelegate, could not look up ProductGroupDelegateDelegateService: " + e.getMessage());
    }    
  }
  
  public List findProductGroupByData(ProductGroupData data)
      throws ApplicationException {
    
    try {
      List l = service.findProductGroupsByData(data);
      return l;
    }
    catch (EJBException ejbe) {
      throw new ClientException(
          "An unexpected error occurred when a search for ProductGroupDataInfos was made", 
          "Unexpected Error", getClass().getName() + "findProductGroupByData()", " ", ejbe);
    }
    catch (RemoteException re) {
      // ExceptionParser turns the remote failure into an ApplicationException. An
      // ApplicationException raised by the service itself is not caught here and passes through,
      // as the method signature declares.
      throw ExceptionParser.parse(re);
    }
    
  }
  
  public ProductGroupData createProductGroupData(ProductGroupData data)
      throws ApplicationException {
    
    try {
      // Returns the object the service hands back, not the argument.
      return service.createProductGroupData(data);
    }
    catch (EJBException ejbe) {
      throw new ClientException(
          "An unexpected error occurred when a ProductGroupDataInfos was about to be created", 
          "Unexpected Error", getClass().getName() + "findProductGroupByData()", " ", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
    
  }
  
  public void removeProductGroupData(ProductGroupData data)
      throws ApplicationException {
    
    try {
      service.removeProductGroupData(data);
    }
    catch (EJBException ejbe) {
      throw new ClientException(
          "An unexpected error occurred when a MaterialInfo was about to be removed",
          "Unexpected Error",
          getClass().getName() + "removeMaterialInfo()", " ", ejbe);
    }
    catch (RemoteException re) {
      throw ExceptionParser.parse(re);
    }
    
  }
}
