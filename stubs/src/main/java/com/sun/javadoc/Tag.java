/*
 * Stand-in for the JDK 8 doclet API's com.sun.javadoc.Tag (removed from the JDK in 13), not the
 * vendor's code: only the members PropertySQLGeneratorJavadoc calls, so that it compiles on JDK 17.
 * Running it as a doclet still takes a javadoc tool of JDK 12 or older, which brings the real API.
 */
package com.sun.javadoc;

/** A tag of a doc comment, such as "@node module=...". */
public interface Tag {

    /** The text of the tag, after its name. */
    String text();
}
