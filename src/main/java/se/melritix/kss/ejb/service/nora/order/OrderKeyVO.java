/*
 * Serializable pairing of a customer key's bean data with an order key's bean data, plus a copy
 * constructor and a static comparator for sorting lists of these pairs.
 */
package se.melritix.kss.ejb.service.nora.order;

import java.io.Serializable;
import java.util.Comparator;

import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.nora.orderkey.OrderKeyBeanData;

public class OrderKeyVO implements Serializable {

	private CustomerKeyBeanData customerKeyBeanData = new CustomerKeyBeanData();
	private OrderKeyBeanData orderKeyBeanData = new OrderKeyBeanData();
	
	public OrderKeyVO() {
		super();
	}

	/**
	 * Builds new bean-data instances from the source's through their copy constructors, so the two
	 * VOs never share those objects; a null argument throws NullPointerException.
	 */
	public OrderKeyVO(OrderKeyVO data) {
		super();
		customerKeyBeanData = new CustomerKeyBeanData(data.getCustomerKeyBeanData());
		orderKeyBeanData = new OrderKeyBeanData(data.getOrderKeyBeanData());
	}
	
	public CustomerKeyBeanData getCustomerKeyBeanData() {
		return customerKeyBeanData;
	}

	public void setCustomerKeyBeanData(CustomerKeyBeanData customerKeyBeanData) {
		this.customerKeyBeanData = customerKeyBeanData;
	}

	public OrderKeyBeanData getOrderKeyBeanData() {
		return orderKeyBeanData;
	}

	public void setOrderKeyBeanData(OrderKeyBeanData orderKeyBeanData) {
		this.orderKeyBeanData = orderKeyBeanData;
	}
	
	/**
	 * Sorts by ckeArcId ascending, then by ckeNumber descending as an integer: with the same arc
	 * id, numbers "3" and "7" give 7 - 3 = 4, placing "7" first.
	 */
	public static Comparator getComparatorForKeyNumber() {
		 
		return new Comparator() {
			public int compare(Object data1, Object data2) {
				int num1 = 0;
				int num2 = 0;
				int retVal = 0;
				
				// Any exception, such as a non-numeric ckeNumber, null fields or an argument that
				// isn't an OrderKeyVO, makes the pair compare as equal instead of propagating.
				try {
					OrderKeyVO vo1 = (OrderKeyVO) data1;
					OrderKeyVO vo2 = (OrderKeyVO) data2;
					
					try {
						retVal = vo1.getCustomerKeyBeanData().getCkeArcId().compareTo(vo2.getCustomerKeyBeanData().getCkeArcId());
						
						if(retVal == 0) {
							num1 = Integer.parseInt(vo1.getCustomerKeyBeanData().getCkeNumber());
							num2 = Integer.parseInt(vo2.getCustomerKeyBeanData().getCkeNumber());
							return num2 - num1;
						} else {
							return retVal;
						}
						
					} catch(Exception e) {
						// Return an equal value
						return 0;
					} 
				} catch(Exception e) {
					// Return an equal value
					return 0;
				} 
			} 
		};
	}
	
}
