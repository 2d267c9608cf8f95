/*
 * Client-side wrapper around one remote ElviraService EJB whose single business call, getActor,
 * takes a role id and returns a Collection. init must succeed first, because it creates the remote
 * object that getActor uses.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;

import se.melritix.kss.ejb.service.elvira.itf.ElviraService;
import se.melritix.kss.ejb.service.elvira.itf.ElviraServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ElviraServiceDelegate extends BaseDelegate {

  /**
   * Remote reference created in init; it is null before that.
   */
  ElviraService service = null;

  @Override
  public void init(FortumGenericPrincipal fp) throws ClientException {

    try {
      super.init(fp);
      ElviraServiceHome servHome = (ElviraServiceHome)lookUpHome(ElviraServiceHome.class,
               "ejb/service/elvira/ElviraService");
      service = servHome.create();
    } catch(ClientException ce) {
      // Passed through untouched, so failures from the base init or the lookup keep their own
      // message and are not logged here.
      throw ce;
    } catch(Exception e) {
      BaseLogHandler.error("se.melritix.kss.delegate.ElviraServiceDelegate", true, e);
      throw new ClientException(
        "Exception in ElviraServiceDelegate, could not look up ElviraServiceDelegate: " +
        e.getMessage());
    }
  }

  /**
   * Forwards roleId unchanged. An EJBException becomes a ClientException, while a RemoteException
   * is converted by ExceptionParser.parse and the result is thrown directly.
   */
  public Collection getActor(String roleId) throws ApplicationException {

    try {
      return service.getActor(roleId);
    } catch(javax.ejb.EJBException ejbe){
      throw new ClientException("An unexpected error occurred when a search for AtcorList was made",
                                "Unexpected Error",
                                getClass().getName()+"getActor()",
                                "Focus",
                                ejbe);
    } catch(java.rmi.RemoteException re) {
      throw ExceptionParser.parse(re);
    }
  }
}
