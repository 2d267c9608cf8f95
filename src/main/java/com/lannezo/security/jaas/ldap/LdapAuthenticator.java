/*
 * Checks a user's name and password against an LDAP directory through JNDI. It binds as that user
 * and then searches for the user's entry by uid under a fixed people subtree, escaping the name
 * once for the distinguished name and once for the search filter. Directory errors are turned into
 * the package's AuthenticationException, and the message depends on whether a root cause is
 * present.
 */
package com.lannezo.security.jaas.ldap;

import com.lannezo.security.AuthenticationException;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

/**
 * LdapAuthenticator.
 */
public class LdapAuthenticator {

  /**
   * Default constructor.
   */
  private LdapAuthenticator() {
      super();
  }

  /**
   * Autehinticate a user
   * 
   * @param userName
   * @param userPass
   * @param properies
   * @return
   */
  public static boolean authenticate(String userName, String userPass, Properties properies)
                                                                                            throws AuthenticationException {

      boolean authenticated = false;
      // The properties are cloned so that the bind principal and password set here never reach the
      // caller's configuration, which is shared across users.
      Properties p = (Properties) properies.clone();
      p.setProperty(Context.SECURITY_PRINCIPAL, "uid=" + escapeDnValue(userName) + ",ou=People,o=Example,c=se");
      p.setProperty(Context.SECURITY_CREDENTIALS, userPass);

      // Create initial context
      try {
          // No anyonymus login
          if (userPass == null || userPass.trim().equals("")) {
              // Returning before any bind matters because LDAP servers can treat a simple bind
              // with a name and an empty password as an unauthenticated bind that succeeds, so a
              // blank password would otherwise pass.
              return false;
          }

          // TODO use roles - improve. Here we need to set up different searches,
          // map the result to roles and return them to be set in JaaS workflow.
          SearchControls searchcontrols = new SearchControls();
          searchcontrols.setSearchScope(SearchControls.SUBTREE_SCOPE);
          // Creating the context performs the bind, so a wrong password surfaces here as a
          // NamingException and reaches the outer catch.
          InitialDirContext initialdircontext = new InitialDirContext(p);
          try {
          NamingEnumeration namingenumeration = initialdircontext.search("ou=People, o=Example, c=se", "(uid=" + escapeFilterValue(userName) + ")",
                                                                         searchcontrols);

          // The user counts as authenticated as soon as the search returns at least one entry; an
          // empty result after a successful bind still returns false.
          while ((namingenumeration != null) && namingenumeration.hasMore()) {

              authenticated = true;
              SearchResult searchresult = (SearchResult) namingenumeration.next();
              Attributes attributes = searchresult.getAttributes();
              if (attributes == null)
                  continue;
              NamingEnumeration namingenumeration1 = attributes.getAll();

              while (namingenumeration1.hasMoreElements()) {
                  Attribute attribute = (Attribute) namingenumeration1.next();
                  attribute.getID();
              }
          }
          return authenticated;
          } finally {
              // The context is closed on every path out of the search, whether by return or by
              // exception, and a failure while closing cannot replace the result.
              closeQuietly(initialdircontext);
          }

      } catch (NamingException namingexception) {
          if (namingexception.getRootCause() != null) {
              throw new AuthenticationException("Ett fel uppstod i behörighetssystemet. Var vänlig kontakta administratören.");
          } else {
              throw new AuthenticationException("Could not login.");
          }
      }
  }

  /**
   * get naming enumeration
   * 
   * @param userName
   * @param properies
   * @return
   */
  public static NamingEnumeration getUser(String userName, Properties properies) throws AuthenticationException {

      Properties p = (Properties) properies.clone();
      p.setProperty(Context.SECURITY_PRINCIPAL, "uid=" + escapeDnValue(userName) + ",ou=People,o=Example,c=se");
      // Create initial context
      try {
          // Only the principal is added here, so any credentials must already be in the passed
          // properties. The context is not closed because the caller reads the returned
          // enumeration through it.
          InitialDirContext initialdircontext = new InitialDirContext(p);

          SearchControls searchcontrols = new SearchControls();
          searchcontrols.setSearchScope(SearchControls.SUBTREE_SCOPE);
          NamingEnumeration namingenumeration = initialdircontext.search("ou=People, o=Example, c=se", "(uid=" + escapeFilterValue(userName) + ")",
                                                                         searchcontrols);

          return namingenumeration;

      } catch (NamingException namingexception) {
          if (namingexception.getRootCause() != null) {
              throw new AuthenticationException("Ett fel uppstod i behörighetssystemet. Var vänlig kontakta administratören.");
          } else {
              throw new AuthenticationException("Could not login.");
          }
      }
  }

  /**
   * Escapes an attribute value for use in a distinguished name.
   */
  private static String escapeDnValue(String value) {
      // Rdn.escapeValue backslash-escapes DN special characters. For example, the name a,b gives
      // the principal uid=a\,b,ou=People,o=Example,c=se, so a comma cannot add an extra component.
      return value == null ? null : Rdn.escapeValue(value);
  }

  /**
   * Closes a directory context, ignoring any error on close.
   */
  private static void closeQuietly(InitialDirContext ctx) {
      try {
          ctx.close();
      } catch (NamingException e) {
          // ignored
      }
  }

  /**
   * Escapes the characters that have a special meaning in an LDAP search filter.
   */
  private static String escapeFilterValue(String value) {
      if (value == null) {
          return null;
      }
      // Each special character becomes a backslash and its two-digit hex code, so a name cannot
      // widen or rewrite the uid filter. For example, a)(uid=* becomes a\29\28uid=\2a.
      StringBuilder sb = new StringBuilder();
      for (char c : value.toCharArray()) {
          switch (c) {
              case '\\': sb.append("\\5c"); break;
              case '*': sb.append("\\2a"); break;
              case '(': sb.append("\\28"); break;
              case ')': sb.append("\\29"); break;
              case '\0': sb.append("\\00"); break;
              default: sb.append(c);
          }
      }
      return sb.toString();
  }

  /**
   * Tries an authentication against a test server.
   * 
   * @param args
   *          not used
   */
  public static void main(String[] args) throws Exception {

      // Builds a simple-bind configuration for the JDK's LDAP provider with debug on and runs one
      // authenticate call; the boolean result is discarded.
      Properties prop = new Properties();
      prop.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
      prop.setProperty(Context.PROVIDER_URL, "ldap://ldap.example:389");
      prop.setProperty("debug", "true");
      prop.setProperty(Context.SECURITY_AUTHENTICATION, "simple");

      authenticate("exampleuser", "<password>", prop);
  }

}
