package se.melritix.kss.ejb.service.mrp.export.filter;

/**
 * Used to describe that an item does not fulfill a MRP filter.
 *
 * @brief MRPFilterUnfulfilledException
 */
public class MRPFilterUnfulfilledException extends Throwable {
    /**
     * Constructs a <code>MRPFilterUnfulfilledException</code> with no detail message.
     */
    public MRPFilterUnfulfilledException() {
        super();
    }

    /**
     * Constructs a <code>MRPFilterUnfulfilledException</code>
     * with the specified detail message.
     *
     * @param msg the detail message.
     */
    public MRPFilterUnfulfilledException(String msg) {
        super(msg);
    }
}
