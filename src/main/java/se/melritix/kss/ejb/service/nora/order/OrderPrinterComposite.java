/*
 * Holds one Collection, initially an empty Vector, so getOrder() returns non-null until set
 * otherwise; unlike OrderComposite it isn't Serializable.
 */
package se.melritix.kss.ejb.service.nora.order;

import java.util.Collection;
import java.util.Vector;

public class OrderPrinterComposite {

	private Collection order;

	public OrderPrinterComposite() {
		super();
		order = new Vector(0);
	}

	public Collection getOrder() {
		return order;
	}

	public void setOrder(Collection order) {
		this.order = order;
	}

}
