/*
 * Reads a customer's invoice address for one installation. The caller sets both ids, the command
 * is executed, and myExecute loads the address over the given connection into the field that
 * getInvoiceAddress returns; that field stays null until then. getDAOFactoryClass names a factory,
 * but myExecute does not use the DAO it receives and builds its own address DAO.
 */
package se.melritix.kss.ejb.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.InvoiceConnectionCommandBase;
import com.lannezo.wms.invoice.dao.AmmCheckDAOFactory;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.ejb.dao.customer.OracleWMSAddressDAO;
import se.melritix.kss.ejb.entity.address.AddressBeanData;

public class GetInvoiceAddressCommand extends InvoiceConnectionCommandBase {
	private String customerId;
	private String installationId;
	private AddressBeanData invoiceAddress;

	protected void myExecute(BaseCustomerAccessDAO dao, Connection conn) throws ApplicationException {
		AddressDAOItf invoiceAddressDAO = new OracleWMSAddressDAO();
		// Both ids must be non-blank; otherwise a ParameterException is thrown and invoiceAddress
		// keeps its previous value.
		if (StringUtil.isBlank(customerId) || StringUtil.isBlank(installationId)) {
			throw new ParameterException("Customer id and installation id is required.");
		}
		this.invoiceAddress = invoiceAddressDAO.getCustomerInvoiceAddress(customerId, installationId, conn);

	}

	protected Class getDAOFactoryClass() {
		return AmmCheckDAOFactory.class;
	}
	
	public String getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public String getInstallationId() {
		return installationId;
	}
	
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	
	public AddressBeanData getInvoiceAddress() {
		return invoiceAddress;
	}
}
