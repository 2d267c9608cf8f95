package se.melritix.kss.ejb.service.product.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ProductValidationParams;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;

/**
 * Local interface for Enterprise Bean: ProductService
 */
public interface ProductServiceLocal extends EJBLocalObject {
	/**
	 * Check valid product.
	 *
	 * @param productId the product id
	 * @param networkArea the network area
	 * @param customerType the customer type
	 * @param tariffCode the tariff code
	 * @return int, 0 if valid, error number if not
	 */
	public int checkValidProduct(String productId, String networkArea, String customerType, String tariffCode)
		throws ApplicationException;
	
	/**
	 * Check valid product.
	 * 
	 * @param productId the product id
	 * @param networkArea the network area
	 * @param customerType the customer type
	 * @param tariffCode the tariff code
	 * @param contractType the contract type
	 * @return int, 0 if valid, error number if not
	 */
	public int checkValidProduct(String productId, String networkArea, String customerType, String tariffCode, String contractType)
		throws ApplicationException;
	
	/**
	 * Check valid product.
	 * 
	 * @param productId the product id
	 * @param networkArea the network area
	 * @param customerType the customer type
	 * @param tariffCode the tariff code
	 * @param contractType the contract type
	 * @param productParams the product params
	 * @return int, 0 if valid, error number if not
	 */
	public int checkValidProduct(String productId, String networkArea, String customerType, String tariffCode, String contractType, ProductValidationParams productParams)
		throws ApplicationException;
	
	/**
	 * Creates/updates the list of OneTimeProducts for the specified case
	 * @param caseOneTimeProducts
	 * @return caseOneTimeProducts (composite)
	 */
	public CompositeCaseOneTimeProduct createOrUpdateCaseOneTimeProducts(CompositeCaseOneTimeProduct caseOneTimeProducts) throws ApplicationException;

	/**
	 * Disables the OneTimeProduct using the 'DISABLE' strategy, meaning that it will not be saved and invoiced
	 * @param compositeCaseOneTimeProductVO
	 * @param caseOneTimeProductId
	 * @return caseOneTimeProducts (composite)
	 */
	public CompositeCaseOneTimeProduct disableOneTimeProductForCase(CompositeCaseOneTimeProduct compositeCaseOneTimeProductVO, String caseOneTimeProductId) throws ApplicationException;
	
    /**
     * Get all available 'powercapsky' products
     * @return collection
     */
    public Collection getAvailablePomaxProducts() throws ConnectionFactoryException, ApplicationException;
    
	/**
	 * Get available products, exluding those directly referenced from an Installation (Forw, PriceAreaProd, FinalInv, MisListFee)
	 * @param networkArea
	 * @param voltageLevel
	 * @param onlyActiveProducts
	 * @param includeExpiredProducts
	 * @return available products
	 */
	public Collection getAvailableProducts(String networkArea, String voltageLevel, boolean onlyActiveProducts, boolean includeExpiredProducts)
	throws ApplicationException;

	/**
	 * Get available products. The include flags determine what type of products to include
	 * @param networkArea
	 * @param voltageLevel
	 * @param customerType
	 * @param tariffCode
	 * @param contractType
	 * @param meterType
	 * @param onlyActiveProducts
	 * @param includeSettlementProducts
	 * @param includeAdjustmentsProducts
	 * @param includeOneTimeProducts
     * @param includeExpiredProducts
	 * @return
	 */
	public Collection getAvailableProducts(String networkArea,
			String voltageLevel, String customerType, String tariffCode,
			String contractType, String meterType,
			boolean onlyActiveProducts, boolean includeSettlementProducts, boolean includeAdjustmentsProducts, boolean includeOneTimeProducts, boolean includeExpiredProducts) throws ApplicationException;

	public Collection getAvailableProducts(String fuseClassId, String startDate, String fuse,
			String concessionArea, String numOfCounters, String functionId, boolean temporaryInstallation, boolean includePomax) throws ApplicationException;

	/**
	 * The case param object determines what type of products to include
	 * @param changeCase
	 * @param networkArea
	 * @param voltageLevel
	 * @param customerType
	 * @param tariffCode
	 * @param onlyActiveProducts
	 * @return collection
	 */
	public Collection getAvailableProducts(InstallationChangeCase changeCase,
			String networkArea,
			String voltageLevel, String customerType, String tariffCode,
			boolean onlyActiveProducts) throws ApplicationException;

	/**
	 * The case param object determines what type of products to include
	 * @param changeCase
	 * @param networkArea
	 * @param voltageLevel
	 * @param customerType
	 * @param tariffCode
	 * @param onlyActiveProducts
	 * @param includeExpiredProducts
	 * @return collection
	 */
	public Collection getAvailableProducts(InstallationChangeCase changeCase,
			String networkArea,
			String voltageLevel, String customerType, String tariffCode,
			boolean onlyActiveProducts, boolean includeExpiredProducts) throws ApplicationException;

	/**
	 * Get the product as ProductBeanData
	 * @param primaryKey the product primary key
	 * @return
	 * @throws ApplicationException
	 * @throws ObjectNotFoundException
	 */
	public ProductBeanData getProduct(String primaryKey)
			throws ApplicationException, ObjectNotFoundException;

	/**
	 * @param compositeCaseOneTimeProduct with Product and financial data
	 * @return caseOneTimeProducts (composite)
	 */
	public CompositeCaseOneTimeProduct sendCaseOneTimeProductsToInvoiceSystem(CompositeCaseOneTimeProduct compositeCaseOneTimeProduct) throws ApplicationException, FinderException;

	/**
	 * Sends all OneTimeProducts to the financial system for those that have got initialValidationDate before now
	 * 
	 * @param caseBeanData 
	 * @throws FinderException
	 * @throws ApplicationException 
	 */
	public void sendCaseOneTimeProductsToInvoiceSystem(CaseBeanData caseBeanData) throws ApplicationException, FinderException;

	/**
	 * Sends the OneTimeProduct to the financial system
	 * 
	 * @param oneTimeProductVO
	 * @return the response of the send
	 */
	public OneTimeProductVO sendOneTimeProduct(OneTimeProductVO oneTimeProductVO) throws ApplicationException, FinderException;

	/**
	 * Get all the one-time products of a case
	 * @return caseOneTimeProducts, a composite bean
	 */
	public CompositeCaseOneTimeProduct getCaseOneTimeProducts(CaseBeanData caseBeanData) throws ApplicationException;

	/**
	 * Returns a list of {@link ProductValidationBeanData} for the {@link ProductBeanData} with id=productId
	 * @param productId
	 * @return
	 * @throws ApplicationException
	 */
	public Collection getProductValidationListForProduct(String productId) throws ApplicationException;
}
