/*
 * Serializable holder grouping an installation tariff record, a product record and a fuse record;
 * each starts null and is stored by reference through plain accessors.
 */
package se.melritix.kss.external.valtech.valtechservice;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;

public class ExtranetCompositeTariffFuseVO implements Serializable {

	/**
	 * The field is named instProductBeanData but is reached only through the InstTariffBeanData
	 * accessors below.
	 */
	private InstTariffBeanData instProductBeanData = null;
	
	private ProductBeanData productBeanData = null;
	
	private FuseBeanData fuseBeanData = null;
    /**
     * @return Returns the productBeanData.
     */
    public ProductBeanData getProductBeanData() {
        return productBeanData;
    }
    /**
     * @param productBeanData The productBeanData to set.
     */
    public void setProductBeanData(ProductBeanData productBeanData) {
        this.productBeanData = productBeanData;
    }
    /**
     * @return Returns the fuseBeanData.
     */
    public FuseBeanData getFuseBeanData() {
        return fuseBeanData;
    }
    /**
     * @param fuseBeanData The fuseBeanData to set.
     */
    public void setFuseBeanData(FuseBeanData fuseBeanData) {
        this.fuseBeanData = fuseBeanData;
    }
    
	/**
	 * Returns the tariff record kept in instProductBeanData, which is null until
	 * setInstTariffBeanData is called.
	 */
	public InstTariffBeanData getInstTariffBeanData() {
		return instProductBeanData;
	}
	
	public void setInstTariffBeanData(InstTariffBeanData instProductBeanData) {
		this.instProductBeanData = instProductBeanData;
	}
    
	
}
