/*
 * Declares a public DAO interface with no methods of its own.
 */
package se.melritix.kss.ejb.dao.mrp.export;

public interface ExportProcessDAO {
}
