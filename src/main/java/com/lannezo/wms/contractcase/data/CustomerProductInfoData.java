/*
 * Serializable data holder for a collection of products and two test name strings. The constructor
 * fills it with one sample ProductBeanData and fixed test names, so a new instance is never empty.
 */
package com.lannezo.wms.contractcase.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

public class CustomerProductInfoData extends KSSSerializer implements Serializable {

    /**
     * Field initializers run before this body, so products already holds an empty ArrayList when
     * the sample product is added.
     */
    public CustomerProductInfoData() {
        ProductBeanData product = new ProductBeanData();
        product.setPrDebitSystemId("1");
        product.setPrProductId("123");
        product.setPrProductCode("FD_Test");
        products.add(product);
        testName = "123456";
        testName2 = "654321";
    }

    /**
     * Public, so callers can change it directly. setProducts replaces the reference rather than
     * copying the collection.
     */
    public Collection products = new ArrayList();

    public Collection getProducts() {
        return products;
    }

    public void setProducts(Collection products) {
        this.products = products;
    }

    protected String testName;
    protected String testName2;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestName2() {
        return testName2;
    }

    public void setTestName2(String testName2) {
        this.testName2 = testName2;
    }

}
