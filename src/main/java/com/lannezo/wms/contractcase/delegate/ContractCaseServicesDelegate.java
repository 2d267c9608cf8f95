/*
 * Client-side delegate for the remote ContractCaseService session bean. init must run first: it
 * lets BaseDelegate take the principal, looks up the home under its JNDI name and creates the
 * remote service that loadContractCase then calls. EJB and remote failures are turned into
 * ClientExceptions with Swedish user messages.
 */
package com.lannezo.wms.contractcase.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.contractcase.ejb.service.itf.ContractCaseService;
import com.lannezo.wms.contractcase.ejb.service.itf.ContractCaseServiceHome;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.logging.BaseLogHandler;

public class ContractCaseServicesDelegate extends BaseDelegate {

    /**
     * Null until init succeeds. Calling loadContractCase before that ends in a
     * NullPointerException, which is not caught here.
     */
    ContractCaseService contractCaseService;

    public ContractCaseServicesDelegate() {
        super();
    }

    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            super.init(principal);
            ContractCaseServiceHome cchome = (ContractCaseServiceHome)lookUpHome(ContractCaseServiceHome.class,
                    "ejb/service/contractcase/ContractCaseService");
            contractCaseService = cchome.create();

        } catch (ClientException e) {
            // ClientExceptions from the base init or the lookup pass through unchanged. Only other
            // failures are logged and wrapped again.
            throw e;
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.delegate.CommandServicesDelegate", true, e);
            throw new ClientException("Exception in ContractCaseServiceDelegate, could not look up ContractCaseServiceHome: "
                    + e.getMessage());
        }
    }

    /**
     * Returns the case the service gives back, not the one passed in. ApplicationExceptions from
     * the bean propagate as they are.
     */
    public ContractCase loadContractCase(ContractCase moveoutCase) throws ApplicationException {
        try {
            return contractCaseService.loadContractCase(moveoutCase);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett ov\u00e4ntat fel uppstod uppstod n\u00e4r flytthantering skulle h\u00e4mtas ", "Ov\u00e4ntat fel",
                    getClass().getName() + ".loadContractCase()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett datakommunikationsfel uppstod n\u00e4r en flytthantering skulle h\u00e4mtas", "Kommunikationsfel",
                    getClass().getName() + ".loadContractCase()", "KSS", re);
        }
    }

}
