/*
 * Implements InstEquipmentDAO, which declares no methods, so this class adds no behaviour.
 */
package se.melritix.kss.ejb.dao.instequipment;

public class OracleInstEquipmentDAO implements InstEquipmentDAO {
}
