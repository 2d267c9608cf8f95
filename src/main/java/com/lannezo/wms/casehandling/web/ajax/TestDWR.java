/*
 * Builds a fixed sample on construction: two ProductBeanData entries, a selection holding the
 * product ids of both, and two fixed text values, all exposed through getters and setters.
 */
package com.lannezo.wms.casehandling.web.ajax;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

public class TestDWR {
	
	/**
	 * These lists are public and mutable, so they can be changed directly as well as replaced
	 * through the setters.
	 */
	public Collection products = new ArrayList();
	public Collection selected = new ArrayList();
	
	protected String testName;
	protected String testName2;
	
	public TestDWR() {
        
        ProductBeanData product;
        
        product = new ProductBeanData();
        product.setPrDebitSystemId("1");
        product.setPrProductId("123");
        product.setPrProductCode("FD_Test");
        products.add(product);
        
        product = new ProductBeanData();
        product.setPrDebitSystemId("1");
        product.setPrProductId("1234");
        product.setPrProductCode("FD_Test2");
        products.add(product);
        
        // These ids match the setPrProductId values given above, so both sample products count as
        // selected.
        selected.add("123");
        selected.add("1234");
        
        testName = "123456";
        testName2 = "654321";
        
    }
	
	public Collection getProducts() {
        return products;
    }
	
	public void setProducts(Collection products) {
        this.products = products;
    }
	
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
	
	public Collection getSelected() {
        return selected;
    }
	
	public void setSelected(Collection selected) {
        this.selected = selected;
    }
}
