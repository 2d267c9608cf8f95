package com.norlelor.wms.psl.model;

/**
 * A customer as answered by the customer system, with its verification state.
 */
public class Customer extends com.norlelor.utility.model.customer.Customer {

    /**
     * This class has the same simple name as the utility Customer it extends, so the import
     * decides which one is meant. ExtendedErrand's orderer uses the utility type.
     */
    private static final long serialVersionUID = 1L;

    private Verified verified;

    /**
     * How the customer's identity has been verified; the ids are those of the customer register.
     */
    public enum Verified {
        /**
         * The ids are strings, and DISABLED uses "-1". No lookup from an id back to a constant is
         * given here.
         */
        DISABLED("-1"), NOT_VERIFIED("0"), AGAINST_SPAR("1"), AGAINST_BASUN("2"), UNKNOWN_VALUE("3");

        private final String id;

        private Verified(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public Verified getVerified() {
        return verified;
    }

    public void setVerified(Verified verified) {
        this.verified = verified;
    }

}
