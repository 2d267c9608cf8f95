/*
 * Stand-in for the JDK 8 doclet API's com.sun.javadoc.FieldDoc (removed from the JDK in 13), not the
 * vendor's code: only the members PropertySQLGeneratorJavadoc calls, so that it compiles on JDK 17.
 * Running it as a doclet still takes a javadoc tool of JDK 12 or older, which brings the real API.
 */
package com.sun.javadoc;

/** A documented field. */
public interface FieldDoc {

    /** The field's name. */
    String name();

    /** The field comment's tags of the given name. */
    Tag[] tags(String tagname);
}
