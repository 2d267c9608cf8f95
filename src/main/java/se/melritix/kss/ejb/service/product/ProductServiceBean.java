/*
 * Lists tariff products for an installation, checks whether a product is valid for an installation
 * and date, and manages the one-time products attached to a case. One-time products start as
 * priced offers read from the installation database through a DAO. They are merged with any rows
 * already stored per case and product code in a local entity bean, saved back through
 * createOrUpdateCaseOneTimeProducts, then sent to the invoice system and flagged as sent. Listing
 * and validation combine installation entity data, fuse class, grid price area and meter function
 * from other local beans, and caller-supplied values win where given. The container must set the
 * session context before any method reads the caller principal or marks a rollback.
 */
package se.melritix.kss.ejb.service.product;

import com.norlelor.wms.core.service.additional.InstallationMeterService;
import com.norlelor.wms.core.service.additional.ProductService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.integration.ContractServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleProductDAO;
import se.melritix.kss.ejb.dao.installation.OracleProductValidationDAO;
import se.melritix.kss.ejb.dao.installation.OracleTariffDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.CaseOneTimeProductBeanData;
import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductLocal;
import se.melritix.kss.ejb.entity.cases.caseonetimeproduct.itf.CaseOneTimeProductLocalHome;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.entity.product.itf.ProductHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.contract.ProductValidationParams;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Keeps no per-caller state apart from the container-set session context, and looks up every EJB
 * home again on each call rather than caching it.
 */
public class ProductServiceBean implements SessionBean {
	/**
	 * Set by setSessionContext. It supplies the caller principal name given to the DAOs and is
	 * used to mark rollback when saving rows fails.
	 */
	private SessionContext objCtxt;
	/**
	 * Debit system ids compared with ProductBeanData.getPrDebitSystemId in checkValidProduct to
	 * choose the validation path.
	 */
	private static final String DEBIT_SYSTEM_POMAX = "0";
	private static final String DEBIT_SYSTEM_ELEGANS = "1";
	private static final String DEBIT_SYSTEM_CAB = "2";
	
	/**
	 * Obtained from the service container when the bean instance is constructed; the
	 * product-listing overloads and getAvailablePomaxProducts delegate to it.
	 */
	protected ProductService productService = ServiceContainer.get(ProductService.class);

	/**
	 * Reads the stored row's data, sets the sent flag to "Y" and writes the whole data object
	 * back; no other field of the VO is copied. A missing row surfaces as a FinderException from
	 * the finder.
	 */
	public void setSentToInvoice(CaseOneTimeProductVO cotp) throws ApplicationException, FinderException {
		CaseOneTimeProductLocal cotpBean = this.getCaseOneTimeProduct(cotp.getCaseId(), cotp.getProductCode());
		CaseOneTimeProductBeanData cbd = cotpBean.getData();
		cbd.setSentToInvoice("Y");
		cotpBean.setData(cbd);
	}

	/**
	 * For each product offered for the case type, installation and case date, the row is filled
	 * from the stored case row if one exists, or else from the offer. An empty composite, with no
	 * case data and no rows, is returned when the case id is null or empty or CAB is not the
	 * active invoice system.
	 */
	public CompositeCaseOneTimeProduct getCaseOneTimeProducts(CaseBeanData caseData) throws ApplicationException {
	
		// Engångsprodukter hämtas bara när CAB är aktivt faktureringssystem
		if (caseData != null && caseData.getCaseId() != null && !caseData.getCaseId().equals("") && CABControllerFactory.cabIsActiveInvoiceSystem()) {
		
			Collection coll = null;	
			// Without both installation id and network no offers are looked up, so the result
			// carries the case data but zero rows.
			if (caseData.getIInstallationId()!=null && !caseData.getIInstallationId().equals("") && caseData.getINetwork()!=null && !caseData.getINetwork().equals("")) {
				coll = getAvailableOneTimeProducts(caseData.getCaseTypeId(), caseData.getIInstallationId(), caseData.getINetwork(), caseData.getCaseDate()); 
			} else {
				coll = new ArrayList();
			}
			
			if (coll == null) {
				coll = new ArrayList();
			}
		
			Iterator it = coll.iterator();
			CompositeCaseOneTimeProduct compVO = new CompositeCaseOneTimeProduct();
			compVO.setCaseData(caseData);
			// The array is sized to the offer count and filled in iteration order. The map keyed
			// by product code holds the same objects, so a duplicate product code leaves two array
			// entries but only the later one in the map.
			CaseOneTimeProductVO[] cotpList = new CaseOneTimeProductVO[coll.size()];
			for (int i=0; i < cotpList.length; i++) {
				OneTimeProductVO otp = (OneTimeProductVO) it.next();
				
				try {
					// A stored row exists, so its chosen price, sent flag, sequence number and
					// disabled flag are kept. Prices, label and unit come from the current offer,
					// and customer, installation, network and debit date come from the case.
					CaseOneTimeProductVO cotp = getCaseOneTimeProductVO(caseData.getCaseId(), otp.getProductCode());
					cotp.setAvailablePrices(otp.getAvailablePrices());
					cotp.setCustomerSpecifiedPrice(otp.isCustomerSpecifiedPrice());
					cotp.setCustomerId(caseData.getCCustomerId());
					cotp.setInstallationId(caseData.getIInstallationId());
					cotp.setNetwork(caseData.getINetwork());
					cotp.setProductDebitDate(caseData.getCaseDate());
					cotp.setLabel(otp.getLabel());
					cotp.setPriceUnit(otp.getPriceUnit());
					cotpList[i] = cotp;
					compVO.getCotpMap().put(cotp.getProductCode(), cotp);
				} catch(ObjectNotFoundException e) {
					CaseOneTimeProductVO cotp = new CaseOneTimeProductVO();
					cotp.setAvailablePrices(otp.getAvailablePrices());
					cotp.setCaseId(caseData.getCaseId());
					cotp.setCustomerId(caseData.getCCustomerId()); 
					cotp.setCustomerSpecifiedPrice(otp.isCustomerSpecifiedPrice());
					cotp.setInstallationId(caseData.getIInstallationId()); 
					cotp.setNetwork(caseData.getINetwork()); 
					cotp.setProductDebitDate(caseData.getCaseDate());
					cotp.setProductCode(otp.getProductCode());
					cotp.setChoosenPrice(otp.getChoosenPrice());
					cotp.setLabel(otp.getLabel());
					cotp.setPriceUnit(otp.getPriceUnit());
					cotp.setSentToInvoice(false);
					cotp.setSeqNo(null);
					cotpList[i] = cotp;
					compVO.getCotpMap().put(cotp.getProductCode(), cotp);
				}
		
			}
			compVO.setCaseOneTimeProducts(cotpList);
			return compVO;
		}
		return new CompositeCaseOneTimeProduct();
	}

	/**
	 * Updates the stored row found by case id and product code, or creates one when the finder
	 * reports not found, for every row in the composite. Returns null when the composite or its
	 * row array is null.
	 */
	public CompositeCaseOneTimeProduct createOrUpdateCaseOneTimeProducts(CompositeCaseOneTimeProduct compVO) throws ApplicationException {
	 	if (compVO != null && compVO.getCaseOneTimeProducts()!=null) {
	 		try {
				for (int i=0; i< compVO.getCaseOneTimeProducts().length; i++) {
					CaseOneTimeProductVO cotp = compVO.getCaseOneTimeProducts()[i];
					// Example: a chosen price of "-1" or "" is stored as null, null stays null,
					// and "100" is stored as is.
					if(cotp.getChoosenPrice()!=null && (cotp.getChoosenPrice().equals("-1") || cotp.getChoosenPrice().equals(""))) { // Kunden har ej valt något pris => skicka null i choosenPrice.
						cotp.setChoosenPrice(null);
					}
					try {
						CaseOneTimeProductLocal cotpBean = getCaseOneTimeProduct(cotp.getCaseId(), cotp.getProductCode()); 
						CaseOneTimeProductBeanData cbd = cotpBean.getData();
						// Only customer, installation, network, price and disabled flag are
						// written; the stored sent flag and sequence number are left unchanged.
						cbd.setCustomerId(cotp.getCustomerId());
						cbd.setInstallationId(cotp.getInstallationId());
						cbd.setNetwork(cotp.getNetwork());
						cbd.setPrice(cotp.getChoosenPrice());
						if (cotp.isDisabled()) {
							cbd.setDisabled("Y");
						} else {
							cbd.setDisabled("N");
						}
						cotpBean.setData(cbd);
					} catch(ObjectNotFoundException e) {
						CaseOneTimeProductBeanData cbd = new CaseOneTimeProductBeanData();
						// The case id of a new row comes from the composite's case data, not from
						// the row VO.
						cbd.setCaseId(compVO.getCaseData().getCaseId());
						cbd.setProductCode(cotp.getProductCode());
						cbd.setCustomerId(cotp.getCustomerId());
						cbd.setInstallationId(cotp.getInstallationId());
						cbd.setNetwork(cotp.getNetwork());
						cbd.setPrice(cotp.getChoosenPrice());
						if (cotp.isDisabled()) {
							cbd.setDisabled("Y");
						} else {
							cbd.setDisabled("N");
						}
						getCaseOneTimeProductHome().create(cbd);
					}
				}
				// Rereads the whole view so the caller gets stored values merged with current
				// offers; it is empty when CAB is not the active invoice system.
				return getCaseOneTimeProducts(compVO.getCaseData());
			} catch(FinderException e) {
	 			// Marks the container transaction for rollback so rows already updated or created
	 			// earlier in this loop are not committed, then wraps the cause.
	 			objCtxt.setRollbackOnly();
				throw new ClientException("Resursfel i "+getClass().getName()+".createOrUpdateCaseOneTimeProducts", "", "", "", e);
	 		} catch (CreateException e) {
				objCtxt.setRollbackOnly();
				throw new ClientException("Resursfel i "+getClass().getName()+".createOrUpdateCaseOneTimeProducts", "", "", "", e);
			}
	 	}
	 	return null;
	}

	/**
	 * Only "Y" maps to true for the sent and disabled flags, so null and "N" both give false.
	 */
	public CaseOneTimeProductVO getCaseOneTimeProductVO(String caseId, String productCode) throws ApplicationException, ObjectNotFoundException {
		try {
			CaseOneTimeProductBeanData cbd = getCaseOneTimeProductHome().findByCaseIdAndProduct(caseId, productCode).getData();
			CaseOneTimeProductVO vo = new CaseOneTimeProductVO();
			vo.setCaseId(caseId);
			vo.setChoosenPrice(cbd.getPrice());
			vo.setCustomerId(cbd.getCustomerId());
			vo.setInstallationId(cbd.getInstallationId());
			vo.setNetwork(cbd.getNetwork());
			vo.setProductCode(cbd.getProductCode());
			vo.setSentToInvoice(cbd.getSentToInvoice()!=null && cbd.getSentToInvoice().equals("Y"));
			vo.setSeqNo(cbd.getSeqNo());
			vo.setDisabled(cbd.getDisabled()!=null && cbd.getDisabled().equals("Y"));
			return vo;
		} catch(ObjectNotFoundException e) {
			// Rethrown unwrapped because callers catch it to detect a missing row. This catch must
			// stay ahead of the FinderException catch, which would otherwise wrap it.
			throw e;
		} catch(FinderException e) {
			throw new ClientException("Resursfel i "+getClass().getName()+".getCaseOneTimeProduct", "", "", "", e);
		}
	}

	/**
	 * Callers rely on the ObjectNotFoundException raised by this finder when the case has no row
	 * for the product code.
	 */
	public CaseOneTimeProductLocal getCaseOneTimeProduct(String caseId, String productCode) throws ApplicationException, FinderException {
		return getCaseOneTimeProductHome().findByCaseIdAndProduct(caseId, productCode);
	}

	/**
	 * Resolves the installation's latest fuse class and its grid price area for the date, then
	 * delegates to the nine-argument overload. An installation with no grid price area for the
	 * date yields an empty collection rather than an error.
	 */
	public Collection getAvailableOneTimeProducts(String caseTypeId, String installationId, String network, String date) throws ApplicationException {
	  try {
		String fuseClassId = this.getFuseClassForInstallation(installationId, network);
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();

		String gridPriceAreaId = null;
		try {
			gridPriceAreaId = ((InstallationServiceHomeLocal)hfty.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal")).create().getGridPriceAreaForInstallation(installationId, network, date).getGpaGridPriceAreaId();
		} catch(ObjectNotFoundException e) {
			return new ArrayList();
		}

		// Empty strings, not null, are passed as the type, unit and period filters for the price
		// lookup.
		String typeId = "";
		String unitId = "";
		String periodId = "";

		return getAvailableOneTimeProducts(caseTypeId, installationId, network, typeId, unitId, periodId, gridPriceAreaId, fuseClassId, date);
	  } catch(HomeFactoryException e) {
		throw new ClientException("HomeFactoryException in ProductServiceBean.getAvailableOneTimeProducts", "", "", "", e);
      } catch(javax.ejb.CreateException e)   {
		throw new ClientException("CreateException in ProductServiceBean.getAvailableOneTimeProducts", "", "", "", e);
      }
	}

	/**
	 * Disables one row by product code, clears its chosen price and saves every row of the
	 * composite. If the product code is not in the map, nothing is saved; either way the composite
	 * passed in is returned, not the view reread by the save.
	 */
	public CompositeCaseOneTimeProduct disableOneTimeProductForCase(CompositeCaseOneTimeProduct compVO, String productCode) throws ApplicationException {	
		if(compVO!=null && compVO.getCotpMap().get(productCode)!=null) {
			CaseOneTimeProductVO cotp = ((CaseOneTimeProductVO)compVO.getCotpMap().get(productCode));
			cotp.setDisabled(true);
			cotp.setChoosenPrice(null);
			// When the composite was built by getCaseOneTimeProducts, the map and the row array
			// share the same VO objects, so the change made through the map is what the save reads
			// from the array.
			this.createOrUpdateCaseOneTimeProducts(compVO);
		}
		return compVO;
	}

	/**
	 * For each product id and code pair the DAO returns, looks up the price for the given area,
	 * fuse class and filters and builds one offer. Products whose price lookup throws
	 * PriceOnProductNotFoundException are skipped. The connection opened here is closed in the
	 * finally block.
	 */
	public Collection getAvailableOneTimeProducts(String caseTypeId, String installationId, String network, String typeId, String unitId, String periodId, String gridPriceAreaId, String fuseClassId, String date) throws ApplicationException {
		Connection anlConn = null;
		Collection result = null;
    	try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			anlConn = connFty.getConnection("InstallationDB");
			// Hämta lista av engångsprodukter för ärendetypen och datumet
			OracleProductDAO dao = new OracleProductDAO();
			// The DAO is given the application name and the caller's principal name before any
			// query runs.
			dao.setApplication("Focus");
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			Collection otpCodeList = dao.findOneTimeProductsByCaseTypeIdAndDate(caseTypeId, date, anlConn);

			// Slå upp priset för engångsprodukten
			Iterator it = otpCodeList.iterator();
			result = new ArrayList();
			while(it.hasNext()) {
			    // Each DAO row is a String array with the product id at index 0 and the product
			    // code at index 1.
			    String[] info = (String[])it.next();
			    String productId = info[0];
			    String productCode = info[1];
				try {
					ProductPriceVO productPrice = dao.getProductPrice(productId, gridPriceAreaId, fuseClassId, date, typeId, periodId, unitId, anlConn);

					OneTimeProductVO vo = new OneTimeProductVO();
					vo.setCustomerSpecifiedPrice(false);
					// A price record with a null price makes the product customer-priced: its
					// available price list stays empty and no price is preselected.
					if(productPrice.getPrice()==null) {
						vo.setCustomerSpecifiedPrice(true);
					}
					vo.setInstallationId(installationId);					
					vo.setNetwork(network);
					vo.setProductCode(productCode);

					// The label shown is the product code itself.
					vo.setLabel(productCode);
					
					List avPrices = new ArrayList();
					if(!vo.isCustomerSpecifiedPrice()) {
						avPrices.add(productPrice.getPrice());
					}
					vo.setAvailablePrices(avPrices);

					// Om endast ett alternativ finns i listan availablePrices används det direkt !
					if(vo.getAvailablePrices()!=null && vo.getAvailablePrices().size()==1) {
						vo.setChoosenPrice((String)vo.getAvailablePrices().get(0));
					}
					vo.setPriceUnit("kr");

					result.add(vo);
				} catch(PriceOnProductNotFoundException e) {
					// Ignorera produkter som inte har pris
				}
			}
    	} catch(ConnectionFactoryException e) {
			throw new ClientException("Resursfel i "+getClass().getName()+".getAvailableOneTimeProducts", "", "", "", e);
    	} finally {
			// Errors while closing are ignored so they cannot replace the method's result or
			// exception.
			try { anlConn.close(); } catch(Exception e) {}
	   }
		return result;
	}

	/**
	 * Sends one product to the invoice system and flags it as sent in the stored row. For a case
	 * product the stored row is checked first; other OneTimeProductVO instances are sent without
	 * any stored flag. The VO passed in is returned.
	 */
	public OneTimeProductVO sendOneTimeProduct(OneTimeProductVO otp) throws ApplicationException, FinderException {
		CaseOneTimeProductVO cotpVO = null;
		if (otp instanceof CaseOneTimeProductVO) {
			try {
				cotpVO = this.getCaseOneTimeProductVO(((CaseOneTimeProductVO)otp).getCaseId(), otp.getProductCode());
				// Checked before sending so the same product is not sent twice.
				// sendCaseOneTimeProductsToInvoiceSystem catches this LogicException and only logs
				// it.
				if (cotpVO.isSentToInvoice()){ 
					throw new LogicException("Eng\u00e5ngsprodukten \u00e4r redan skickad till CAB");
				}				
			} catch (ObjectNotFoundException e) {
				// Saknas engångsprodukten i KSS finns den bara i det inskickade VO:t,
				// den måste först sparas i KSS och sedan hämtas på nytt från KSS för att skickas
				
				CompositeCaseOneTimeProduct missingProduct = new CompositeCaseOneTimeProduct();
				CaseOneTimeProductVO[] missingproductrows = new CaseOneTimeProductVO[1]; // Det är bara den enda produkten vi försöker skicka
				missingproductrows[0] = (CaseOneTimeProductVO)otp;
				missingProduct.setCaseOneTimeProducts(missingproductrows);
				// Case data is loaded because createOrUpdateCaseOneTimeProducts takes the case id
				// for a new row from it and rereads the view with it.
				CaseBeanData caseData = getCaseService().getCase(((CaseOneTimeProductVO)otp).getCaseId());
				missingProduct.setCaseData(caseData);
				// Saving does not mark the row as sent; the flag is set only after the send below.
				missingProduct = createOrUpdateCaseOneTimeProducts(missingProduct); // Spara
				missingproductrows = missingProduct.getCaseOneTimeProducts();
				// The stored row for this product is read back by case id and product code.
				cotpVO = this.getCaseOneTimeProductVO(((CaseOneTimeProductVO)otp).getCaseId(), otp.getProductCode());
			}
		}
		
		// The send happens only while CAB is the active invoice system; the stored row is flagged
		// below either way.
		if(CABControllerFactory.cabIsActiveInvoiceSystem()) {
			ContractServiceInterface contractServiceExt = ServiceLocator.getLocalService(ContractServiceInterface.class);
			contractServiceExt.sendOneTimeProduct(otp);
		}
				
		// Flagging runs after the send call returns, so an exception from sending leaves the row
		// unflagged.
		if (cotpVO != null) {
			cotpVO.setSentToInvoice(true);
			setSentToInvoice(cotpVO);
		}
		return otp;
	}

	/**
	 * Sends every row that has a non-blank chosen price and is not disabled, so rows without a
	 * price, such as customer-priced ones never filled in, are skipped. A row already sent only
	 * produces a logged warning and the loop goes on. Any other exception ends the loop and
	 * propagates. Returns the same composite.
	 */
	public CompositeCaseOneTimeProduct sendCaseOneTimeProductsToInvoiceSystem(CompositeCaseOneTimeProduct compVO) throws ApplicationException, FinderException {
		for (int i=0; i< compVO.getCaseOneTimeProducts().length; i++) {
			CaseOneTimeProductVO cotp = compVO.getCaseOneTimeProducts()[i];
			if(cotp.getChoosenPrice()!=null && !cotp.getChoosenPrice().trim().equals("") && !cotp.isDisabled()) {
				try {
					sendOneTimeProduct(cotp);	
				} catch(LogicException e) {
					BaseLogHandler.log(this.getClass().getName(), "sendCaseOneTimeProductsToInvoiceSystem", "Varning eng\u00e5ngsprodukt redan skickad !", e);	
				}
			}
		}
		return compVO;
	}

	public void sendCaseOneTimeProductsToInvoiceSystem(CaseBeanData caseData) throws ApplicationException, FinderException {
		// Builds the current view for the case and sends its rows; the returned composite is
		// discarded.
		sendCaseOneTimeProductsToInvoiceSystem(getCaseOneTimeProducts(caseData));
	}

	/**
	 * Collects the installation's entity flags and meter function. With getAllProductsOnConcession
	 * set, only concession area, function and flags filter the list. Otherwise the fuse class
	 * (looked up only while CAB is the active invoice system), fuse size and the latest meter's
	 * counter count are added.
	 */
	public Collection getAvailableProducts(String installationId, String network, boolean includePomax, boolean getAllProductsOnConcession) throws ApplicationException {

		try {
			String fuseClassId = null;
			if(CABControllerFactory.cabIsActiveInvoiceSystem()) {
				fuseClassId  = this.getFuseClassForInstallation(installationId, network);
			}			

			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			InstallationLocalHome iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
			InstallationBeanData ibd = iHome.findByPrimaryKey(new InstallationPK(installationId, network)).getData();
			MeasurandServiceHomeLocal mHome = (MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");	
			boolean apartment = false;
			// Each installation flag is true only for the exact string "Y"; null or any other
			// value gives false.
			if ("Y".equals(ibd.getIApartment())) apartment  = true ;
			boolean apartmentExemption = false;
			if ("Y".equals(ibd.getIApartmentExemption())) apartmentExemption  = true ;
			boolean apartmentFuseExemption = false;
			if ("Y".equals(ibd.getIApartmentFuseExemption())) apartmentFuseExemption = true ;
			boolean temporaryInstallation = false;
			if ("Y".equals(ibd.getITemporary())) temporaryInstallation = true ;
			String functionId = mHome.create().getMeterFunctionForInstallation(installationId, network);
			// A missing meter function is passed on as an empty string rather than null.
			if (functionId == null) {
				functionId = "";
			}

			if(getAllProductsOnConcession) {
		        // Hämta alla produkter för koncessionen
				return getAvailableProducts(null, null, "", ibd.getIConcessionArea(), "", functionId, temporaryInstallation, apartment, apartmentExemption, apartmentFuseExemption, includePomax);
			} else {
				String fuse = ibd.getIFuse();
				InstallationMeterService installationMeterService = ServiceContainer.get(InstallationMeterService.class);
				CompositeMeter latestInstMeter = installationMeterService.getLatestInstMeter(installationId, network);
				String numOfCounters = null;
				if(latestInstMeter != null) {
				    // Example: a latest meter with three counters gives "3"; no latest meter, or
				    // no counter map, leaves null.
				    numOfCounters = latestInstMeter.getCounterMap()==null?null:String.valueOf(latestInstMeter.getCounterMap().size());
				}				
		        // Hämta produkter för anläggningens säkring och mätare
				return getAvailableProducts(fuseClassId, null, fuse, ibd.getIConcessionArea(), numOfCounters, functionId, temporaryInstallation, apartment, apartmentExemption, apartmentFuseExemption, includePomax);		
			}
		} catch(ApplicationException e) {
			throw e;
		} catch(FinderException e) {
			throw new ClientException("Resursfel i ProductServiceBean.getAvailableProducts", "", "", "", e);
		} catch(CreateException e) {
			throw new ClientException("Resursfel i ProductServiceBean.getAvailableProducts", "", "", "", e);
		} catch(HomeFactoryException e) {
			throw new ClientException("Resursfel i ProductServiceBean.getAvailableProducts", "", "", "", e);
		}
	}	

	
	public Collection getAvailableProducts(String fuseClassId, String startDate, String fuse, String concessionArea, String numOfCounters, String functionId, boolean temporaryInstallation, boolean apartment, boolean apartmentExemption, boolean apartmentFuseExemption, boolean includePomax) throws ApplicationException {
		// Delegates to the product service, passing null as its first argument.
		return productService.getAvailableProducts(null, fuseClassId, startDate, fuse, concessionArea, numOfCounters, functionId, temporaryInstallation, apartment, apartmentExemption, apartmentFuseExemption, includePomax);
	}
	
	
	public Collection getAvailableProducts(String fuseClassId, String startDate, String fuse, 
							   String concessionArea, String numOfCounters, String functionId, boolean temporaryInstallation, boolean includePomax) throws ApplicationException {
		// Form without apartment flags, passed unchanged to the product service.
		return productService.getAvailableProducts(fuseClassId, startDate, fuse, concessionArea, numOfCounters, functionId, temporaryInstallation, includePomax);
	}
	
	/**
	 * Checkar om en given tariff är giltig givet anläggning/nät och datum.
	 */
	public int checkValidProduct(String productId, String installationId, String network, String productFromDate) throws ApplicationException { 
		// Passes a null fuse class, so for non-Elegans products the six-argument overload receives
		// no fuse class, and its CAB path looks one up from the installation.
		return this.checkValidProduct(productId, null, installationId, network, productFromDate);
	}
	
	/**
	 * Checkar om en given tariff är giltig givet anläggning/nät och datum.
	 * Om fuseClassId skickas så används den, annars hämtas anläggningens säkringsklass.
	 */
	public int checkValidProduct(String productId, String fuseClassId, String installationId, String network, String productFromDate) throws ApplicationException {
		// The product and installation are read here only to build the parameters, and the
		// six-argument overload reads both again. A missing product is an ObjectNotFoundException,
		// a FinderException, so it is wrapped in ClientException below.
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();

			ProductBeanData product = this.getProduct(productId);
			InstallationLocalHome iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
			InstallationBeanData ibd = iHome.findByPrimaryKey(new InstallationPK(installationId, network)).getData();
			// Elegans validation gets the installation fuse size; every other debit system gets
			// only the fuseClassId passed in, which may be null.
			if(product.getPrDebitSystemId().equals(DEBIT_SYSTEM_ELEGANS)) { // Elegans
				ProductValidationParams params = new ProductValidationParams();
				params.setFuseSize(ibd.getIFuse());
				return this.checkValidProduct(productId, installationId, network, productFromDate, ibd.getIConcessionArea(), params);
			} else {
				ProductValidationParams params = new ProductValidationParams();
				params.setFuseClassId(fuseClassId);
				return this.checkValidProduct(productId, installationId, network, productFromDate, ibd.getIConcessionArea(), params);
			}
		} catch(FinderException e) {
			throw new ClientException("Resursfel i ProductServiceBean.checkValidProduct", "", "", "", e);
		} catch(HomeFactoryException e) {
			throw new ClientException("Resursfel i ProductServiceBean.checkValidProduct", "", "", "", e);
		}
	}
		
	/**
	 * Checkar om en given tariff är giltig givet anläggning/nät och datum.
	 * Värden i params används före anläggningens egna uppgifter.
	 */
	public int checkValidProduct(String productId, String installationId, String network, String productFromDate, String concessionArea, ProductValidationParams params) throws ApplicationException {
	  Connection anlConn = null;
	  // Returns 4 when the date is past either end date, 1 for a valid product, and 3 for an
	  // Elegans tariff that fails validation. For a CAB product it returns whatever status the DAO
	  // check gives.
	  try {
		String fuseClassId = null;
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();

		ProductBeanData product = this.getProduct(productId);

		// This check runs before the end-date checks, so an expired CAB tariff still raises
		// LogicException while CAB is inactive.
		if(product.getPrDebitSystemId().equals(DEBIT_SYSTEM_CAB) && !CABControllerFactory.cabIsActiveInvoiceSystem()) {
			throw new LogicException("Kan ej v\u00e4lja CAB-tariff n\u00e4r CAB ej \u00e4r aktivt faktureringssystem");
		}

		// The product is not valid from a date after its end date
		if(product.getPrEndDate() != null && !product.getPrEndDate().equals("") && KSSUtil.compareDate(productFromDate, product.getPrEndDate())) {
			return 4;
		}
		// The end date for new contracts is checked the same way; either date alone is enough to
		// return 4.
		if(product.getPrEndDateNewContract() != null && !product.getPrEndDateNewContract().equals("") && KSSUtil.compareDate(productFromDate, product.getPrEndDateNewContract())) {
			return 4;
		}		
		
		if(product.getPrDebitSystemId().equals(DEBIT_SYSTEM_CAB)) { // CAB product
			fuseClassId = params.getFuseClassId();
			// A fuse class from params wins, and only a null or empty one triggers the lookup of
			// the installation's latest fuse class.
			if(fuseClassId==null || fuseClassId.equals("")) {
				// Finns ingen säkringsklass på anläggningen => Ej giltig
				fuseClassId = getFuseClassForInstallation(installationId, network);
				if(fuseClassId==null || fuseClassId.equals("")) {
					throw new LogicException("Det finns ingen s\u00e4kringsklass p\u00e5 anl\u00e4ggningen");
				}
			}

			InstallationLocalHome iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
			InstallationBeanData ibd = iHome.findByPrimaryKey(new InstallationPK(installationId, network)).getData();
			// A concession area given by the caller is kept even when empty; only null is replaced
			// by the installation's.
			if(concessionArea==null && ibd!=null) {
				concessionArea = ibd.getIConcessionArea();
			}

			// Hämta prisområde för koncessionen
			String gridPriceAreaId = ((InstallationServiceHomeLocal)hfty.lookUpLocalHome(InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal")).create().getGridPriceAreaForConcession(concessionArea, productFromDate);
			
			
			MeasurandServiceHomeLocal mHome = (MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
      		boolean apartment = false;
      		// A set param wins: "Y" in params gives true, any other non-null param value gives
      		// false, and only a null param falls back to the installation. Example: params "N"
      		// with installation "Y" gives false; params null with installation "Y" gives true.
      		if ("Y".equals(params.getApartment()) || ("Y".equals(ibd.getIApartment()) && params.getApartment()==null)) apartment = true;
			boolean apartmentExemption = false;
      		if ("Y".equals(params.getApartmentExemption()) || ("Y".equals(ibd.getIApartmentExemption()) && params.getApartmentExemption()==null)) apartmentExemption = true;
			boolean apartmentFuseExemption = false;
      		if ("Y".equals(params.getApartmentFuseExemption()) || ("Y".equals(ibd.getIApartmentFuseExemption()) && params.getApartmentFuseExemption()==null)) apartmentFuseExemption = true;
      		boolean temporaryInstallation = false;
      		if ("Y".equals(params.getTemporaryInstallation()) || ("Y".equals(ibd.getITemporary()) && params.getTemporaryInstallation()==null)) temporaryInstallation = true;
      		// A function id from params is used even when empty. Only null triggers the lookup of
      		// the installation's meter function, and a missing one becomes an empty string.
      		String functionId = params.getFunctionId();
      		if(functionId==null) {
				functionId = mHome.create().getMeterFunctionForInstallation(installationId, network);
				if (functionId == null) {
					functionId = "";
				}
      		}
			
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			anlConn = connFty.getConnection("InstallationDB");
			OracleProductDAO dao = new OracleProductDAO();
			
			// The booleans are passed to the DAO as "Y" or "N" strings.
			int validationStatus = dao.checkAvailableProductId(productId, productFromDate, gridPriceAreaId, fuseClassId, temporaryInstallation?"Y":"N", apartment?"Y":"N", apartmentExemption?"Y":"N", apartmentFuseExemption?"Y":"N", functionId, anlConn);

        	BaseLogHandler.debug(this.getClass().getName(), "checkValidProduct", "CAB product with parameters: productId: "+productId+", gridPriceAreaId: "+gridPriceAreaId+", fuseClassId: "+fuseClassId+", temporary: "+temporaryInstallation+", apartment: "+apartment+", apartmentExemption: "+apartmentExemption+", functionId: "+functionId+" VALID: "+validationStatus);
        	
			return validationStatus;
		} else if(product.getPrDebitSystemId().equals(DEBIT_SYSTEM_ELEGANS)) { // ELEGANS product

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			anlConn = connFty.getConnection("InstallationDB");
			OracleTariffDAO otdao = new OracleTariffDAO();

			String numOfCounters = params.getNoOfCounters();
			String fuse = null;
			// Ifall inte fuse skickas med används säkringen på anläggningen
			InstallationLocalHome iHome = (InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal");
			InstallationBeanData ibd = iHome.findByPrimaryKey(new InstallationPK(installationId, network)).getData();
			// A non-null fuse size from params wins; the five-argument overload fills it from the
			// installation's fuse.
			fuse = params.getFuseSize();
			if(fuse==null) {
				fuse = ibd.getIFuse();
			}

			// Ifall inte numOfCounters skickas så används antalet mätpunkter på anläggningen
			if(numOfCounters==null) {
				InstMeasurandHomeLocal imdHome = (InstMeasurandHomeLocal)hfty.lookUpLocalHome(InstMeasurandHomeLocal.class, "java:comp/env/ejb/InstMeasurandBeanLocal");
				Collection coll = imdHome.findByInstallation(installationId, network);
				// Example: two measurand rows give "2"; none gives an empty string rather than
				// "0".
				numOfCounters = String.valueOf(coll.size());
				if(numOfCounters.equals("0")) {
					numOfCounters = "";
				}
			}

			boolean valid = otdao.checkValidElegansTariff(productId, fuse, concessionArea, numOfCounters, anlConn);

        	BaseLogHandler.debug(this.getClass().getName(), "checkValidProduct", "Elegans product with parameters: productId: "+productId+", fuse: "+fuse+", concessionArea: "+concessionArea+", numOfCounter: "+numOfCounters+" VALID: "+valid);

        	if(valid) {
        		return 1;
			} else {
				return 3;
			}
		} else {
			// Any debit system id other than the CAB and Elegans ids reaches this branch.
			return 1; // All POMAX tariffs are valid
		}
	  } catch(LogicException le){
		  throw le;
	  } catch(ApplicationException ae) {
		  throw ae;
	  } catch(EJBException ejbe) {
	  	ApplicationException appe = ExceptionParser.parse(ejbe);
		throw appe;
	  } catch(Exception ce) {
		  throw new javax.ejb.EJBException(ce.toString());
	  } finally {
		 // The null check covers paths that return or throw before a connection is opened, such as
		 // the end-date returns and the final debit-system branch.
		 try { if(anlConn!=null) anlConn.close(); } catch(Exception e) {}
	  }
	}	

	/**
	 * Not-found is rethrown as ObjectNotFoundException so callers can tell it apart, while home
	 * lookup and other finder failures are wrapped in ClientException.
	 */
	public ProductBeanData getProduct(String productId) throws ApplicationException, ObjectNotFoundException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			ProductHomeLocal pHome = (ProductHomeLocal)hfty.lookUpLocalHome(ProductHomeLocal.class, "java:comp/env/ejb/ProductBeanLocal");					
			return pHome.findByPrimaryKey(new ProductPK(productId)).getData();
		} catch(HomeFactoryException e) {
			throw new ClientException("Resursfel i ProductServiceBean.getProduct", "", "", "", e);
		} catch(ObjectNotFoundException e) {
			throw e;
		} catch(FinderException e) {
			throw new ClientException("Resursfel i ProductServiceBean.getProduct", "", "", "", e);
		}
	}

	/**
	 * Opens and closes its own connection and tags the DAO with the application name and caller
	 * principal before reading the validation rows for the product.
	 */
	public Collection getProductValidationListForProduct(String productId) throws ApplicationException {
		Connection anlConn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			anlConn = connFty.getConnection("InstallationDB");
			OracleProductValidationDAO dao = new OracleProductValidationDAO();
			dao.setApplication("Focus");
			dao.setUser(objCtxt.getCallerPrincipal().getName());
			return dao.getProductValidationListForProduct(productId, anlConn);
		} catch(ConnectionFactoryException e) {
			throw new ClientException("Resursfel i "+getClass().getName()+".getProductValidationListForProduct", "", "", "", e);
		} finally {
			try { anlConn.close(); } catch(Exception e) {}
		}
	 }


	public Collection getAvailablePomaxProducts() throws ConnectionFactoryException, ApplicationException {
		// Delegates to the product service; a ConnectionFactoryException from it propagates
		// unwrapped.
		return productService.getAvailablePomaxProducts();
	}
	

	/**
	 * Creates a fuse class service bean and returns the id of the installation's latest fuse
	 * class. Lookup and create failures propagate as checked exceptions for the callers to wrap.
	 */
	private String getFuseClassForInstallation(String installationId, String network) throws HomeFactoryException, javax.ejb.CreateException, ApplicationException {
		EJBHomeFactory hfty = EJBHomeFactory.getFactory();
		return ((FuseClassServiceHomeLocal)hfty.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal")).create().getLatestInstFuseClass(installationId, network).getIfcFuseClassId();
	}
	
	
	/**
	 * Any failure in the lookup, checked or unchecked, becomes a ClientException.
	 */
	private CaseOneTimeProductLocalHome getCaseOneTimeProductHome() throws ApplicationException {
		try {
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			CaseOneTimeProductLocalHome cotpHome = (CaseOneTimeProductLocalHome)hfty.lookUpLocalHome(CaseOneTimeProductLocalHome.class, "java:comp/env/ejb/CaseOneTimeProductBeanLocal");
			return cotpHome;
		} catch(Exception e) {
			throw new ClientException("Could not get home interface f\u00f6r CaseOneTimeProductBean", "", "", "", e);
		}		
	}


	public Collection getAvailableProducts(InstallationChangeCase caseData, String phaseFromRequest, String fuseFromRequest, String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll) throws ApplicationException {
		// Same as the seven-argument form with includePomax true.
		return getAvailableProducts(caseData, phaseFromRequest, fuseFromRequest, apartmentExemptionFromRequest, apartmentFuseExemptionFromRequest, showAll, true);
	}

	/**
	 * Phase, fuse and exemption flags come from the request first, then the case's CHANGED
	 * installation info, then the installation entity. The fuse class is the calculated one, then
	 * the changed one, then the installation's latest. With showAll, every product on the
	 * concession is listed instead. Any failure falls back to that full concession list, and null
	 * is returned if the fallback also fails.
	 */
	public Collection getAvailableProducts(InstallationChangeCase caseData, String phaseFromRequest, String fuseFromRequest, String apartmentExemptionFromRequest, String apartmentFuseExemptionFromRequest, boolean showAll, boolean includePomax) throws ApplicationException {
		String installationId = null;
		String network 		  = null;
		
		try {
			installationId = caseData.getInstallationId();
			network = caseData.getNetwork();

			EJBHomeFactory hfty 	= EJBHomeFactory.getFactory();

			CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");

			InstallationBeanData ibd = ((InstallationLocalHome)hfty.lookUpLocalHome(InstallationLocalHome.class, "java:comp/env/ejb/InstallationBeanLocal")).findByPrimaryKey(new InstallationPK(caseData.getInstallationId(), caseData.getNetwork())).getData();
		
			// The installation's current meter function, used as the fallback when the case yields
			// no new function id.
			String oldFunctionId	= ((MeasurandServiceHomeLocal)hfty.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal")).create().getMeterFunctionForInstallation(caseData.getInstallationId(), caseData.getNetwork());
			String newFunctionId	= getNewFunctionId(caseData);
			// Example: request "" and changed "3" with installation "1" gives "3"; if request and
			// changed are both null or empty, the installation value is used as is, even null.
			String phase 			= getValue(phaseFromRequest, changedInst.getPhaseno(), ibd.getIPhaseNo());
			String fuse 			= getValue(fuseFromRequest, changedInst.getFuse(), ibd.getIFuse());
			String apartmentExemption = getValue(apartmentExemptionFromRequest, changedInst.getApartmentExemption(), ibd.getIApartmentExemption());
			String apartmentFuseExemption = getValue(apartmentFuseExemptionFromRequest, changedInst.getApartmentFuseExemption(), ibd.getIApartmentFuseExemption());			
			// With null as the last source, functionId is null when both the new and the old
			// function ids are null or empty.
			String functionId 		= getValue(newFunctionId, oldFunctionId, null);
			String calculatedFuseClass = null;
			// A failed calculation is swallowed so the fuse class can fall back to the changed or
			// latest one.
			try {
				calculatedFuseClass = getFuseClassService().calculateNewFuseClassForInstallation(ibd.getIInstallationId(), ibd.getINetwork(), caseData.getCaseDate(), fuse, phase, functionId, null);
			} catch(Exception e) {
				// calculatedFuseClass förblir null om beräkningen misslyckas
			}
			// Apartment and temporary flags come only from the installation entity, while the two
			// exemption flags use the request, case and installation chain above.
			boolean apartment = false;
			if("Y".equals(ibd.getIApartment())) {
				apartment = true;
			}
			boolean apartmentExemptionBool = false;
			if("Y".equals(apartmentExemption)) {
				apartmentExemptionBool = true;
			}
			boolean apartmentFuseExemptionBool = false;
			if("Y".equals(apartmentFuseExemption)) {
				apartmentFuseExemptionBool = true;
			}			
			boolean temporaryInstallation = false;
			if("Y".equals(ibd.getITemporary())) {
				temporaryInstallation = true;
			}			
			// Beräknad säkringsklass i första hand, sedan ändrad, sist anläggningens senaste
			String fuseClassId = getValue(calculatedFuseClass, changedInst.getFuseClass(), 
					getFuseClassService().getLatestInstFuseClass(caseData.getInstallationId(), caseData.getNetwork()).getIfcFuseClassId());
			if(!showAll) {
				// The counter count is passed as an empty string.
				return getAvailableProducts(fuseClassId, caseData.getCaseDate(), fuse, ibd.getIConcessionArea(), "", functionId, temporaryInstallation, apartment, apartmentExemptionBool, apartmentFuseExemptionBool, includePomax);
			} else {
				// showAll ignores every computed value and lists all products on the concession.
				return getAvailableProducts(ibd.getIInstallationId(), ibd.getINetwork(), includePomax, true);
			}			
				
		} catch(ApplicationException e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts", "Applikationsfel n\u00e4r Ajax f\u00f6r att h\u00e4mta produkter k\u00f6rdes", e);  
			// The fallback always includes Pomax products whatever includePomax was. It uses the
			// installation id and network read at the start of the try, which stay null if reading
			// them failed.
			try {
				// Kör alternativ väg: alla produkter för anläggningens koncession
				return getAvailableProducts(installationId, network, true, true);	
			} catch(Exception e2) {
				return null;
			}
		} catch(Exception e) {
			BaseLogHandler.debug(this.getClass().getName(), "getAvailableProducts", "Resursfel n\u00e4r Ajax f\u00f6r att h\u00e4mta produkter k\u00f6rdes", e); 
			try {
				// Kör alternativ väg: alla produkter för anläggningens koncession
				return getAvailableProducts(installationId, network, true, true);	
			} catch(Exception e2) {
				return null;
			}
		} 
	}

	/**
	 * Only the first ORIGINAL meter is considered. If the case has a CHANGED row for it (non-empty
	 * info id), a replacement meter number selects the NEW meter's function, or else a non-empty
	 * changed function id is used. In every other case, including no CHANGED row, the original
	 * function id is returned.
	 */
	protected String getNewFunctionId(InstallationChangeCase caseData) throws ApplicationException {
		CaseMeterInfoData originalMeter 	= (CaseMeterInfoData)caseData.getCaseMeterList("ORIGINAL").get(0);
		CaseMeterInfoData changedMeter 		= caseData.getCaseMeter("CHANGED", originalMeter.getMeterno());
		String oldFunctionId 				= originalMeter.getFunctionId();
		
		if(changedMeter.getCaseMeterInfoId()!=null && !changedMeter.getCaseMeterInfoId().equals("")) {
			// Om det finns en ny mätare så är det den som gäller
			if(changedMeter.getNewMeterno()!=null && !changedMeter.getNewMeterno().equals("")) {
				return caseData.getCaseMeter("NEW", changedMeter.getNewMeterno()).getFunctionId();
			} else {
				String newFunctionId = changedMeter.getFunctionId();
				if(newFunctionId!=null && !newFunctionId.equals("")) {
					return newFunctionId;
				}
				// inte ens ett nytt funktionsid har valts, ta det gamla
				return oldFunctionId;
			}
		}
		return oldFunctionId;
	}

	/**
	 * Returns the first of the first two values that is neither null nor empty, otherwise the
	 * third as is, which may itself be null or empty.
	 */
	private String getValue(String from1, String from2, String from3) {
		return (from1!=null && !from1.equals("")) ? from1 : ( (from2!=null && !from2.equals("")) ? from2 : from3 );
	} 

	/**
	 * Creates a new fuse class service bean on every call; home lookup and create failures become
	 * an unchecked EJBException.
	 */
	protected FuseClassServiceLocal getFuseClassService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			FuseClassServiceHomeLocal csHome = (FuseClassServiceHomeLocal)hFact.lookUpLocalHome(FuseClassServiceHomeLocal.class, "java:comp/env/ejb/FuseClassServiceBeanLocal");
			FuseClassServiceLocal serviceBean = csHome.create();
			return serviceBean;
		} catch(HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch(javax.ejb.CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	/**
	 * Nothing to release or restore here, since the bean holds only the session context and the
	 * product service reference.
	 */
	public void ejbActivate() throws EJBException, RemoteException {}
	public void ejbPassivate() throws EJBException, RemoteException {}
	public void ejbRemove() throws EJBException, RemoteException {}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		// Keeps the context for caller principal lookups and rollback marking.
		this.objCtxt = sessionContext;
	}
	
	/**
	 * Supplies the case data that sendOneTimeProduct needs before saving a missing row; lookup and
	 * create failures become an EJBException.
	 */
	private CaseServiceLocal getCaseService() {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal csHome = (CaseServiceHomeLocal)hFact.lookUpLocalHome(CaseServiceHomeLocal.class, "java:comp/env/ejb/CaseServiceBeanLocal");
			CaseServiceLocal serviceBean = csHome.create();
			return serviceBean;
		} catch(HomeFactoryException hfe) {
			throw new EJBException(hfe);
		} catch(javax.ejb.CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}
	
	
}
