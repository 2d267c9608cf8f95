/*
 * Serializable holder that groups borrower, company and order bean data with two collections,
 * order keys and orders, for passing as one object. Every field starts as an empty object, so the
 * getters return non-null values unless a setter was given null.
 */
package se.melritix.kss.ejb.service.nora.order;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.nora.order.OrderBeanData;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.ejb.service.nora.loan.CompanyVO;

public class OrderComposite implements Serializable {

	private BorrowerVO borrowerVO = new BorrowerVO();
	private CompanyVO companyVO = new CompanyVO(); 
	private OrderBeanData orderBeanData = new OrderBeanData();
	/**
	 * Both Vectors are handed out as live references by their getters, so adding to a returned
	 * collection changes this composite directly.
	 */
	private Collection orderKeys = new Vector();
	private Collection orders = new Vector();
	
 	public OrderComposite() {
		super();
	}
 
	public BorrowerVO getBorrowerVO() {
		return borrowerVO;
	}

	public void setBorrowerVO(BorrowerVO borrowerBeanData) {
		this.borrowerVO = borrowerBeanData;
	}

	public CompanyVO getCompanyVO() {
		return companyVO;
	}

	public void setCompanyVO(CompanyVO companyVO) {
		this.companyVO = companyVO;
	}

	public OrderBeanData getOrderBeanData() {
		return orderBeanData;
	}

	public void setOrderBeanData(OrderBeanData orderBeanData) {
		this.orderBeanData = orderBeanData;
	}

	public Collection getOrderKeys() {
		return orderKeys;
	}

	public void setOrderKeys(Collection orderKeys) {
		this.orderKeys = orderKeys;
	}

	public Collection getOrders() {
		return orders;
	}

	public void setOrders(Collection orders) {
		this.orders = orders;
	}

}
