/*
 * Stand-in for the JDK 8 doclet API's com.sun.javadoc.ClassDoc (removed from the JDK in 13), not the
 * vendor's code: only the members PropertySQLGeneratorJavadoc calls, so that it compiles on JDK 17.
 * Running it as a doclet still takes a javadoc tool of JDK 12 or older, which brings the real API.
 */
package com.sun.javadoc;

/** A documented class. */
public interface ClassDoc {

    /** Simple name. */
    String name();

    /** Fully qualified name. */
    String qualifiedName();

    /** The superclass, or null for java.lang.Object and interfaces. */
    ClassDoc superclass();

    /** The class comment's tags of the given name. */
    Tag[] tags(String tagname);

    /** The fields. */
    FieldDoc[] fields();
}
