/*
 * Declares an interface with no methods, so implementers take on no obligations.
 */
package se.melritix.kss.ejb.dao.instequipment;

public interface InstEquipmentDAO {
}
