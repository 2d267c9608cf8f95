package com.lannezo.security.jaas;

/**
 * Classes implementing this interfaces are authentication handlers
 * for different kind of authentication schemes.
 * For example, some use password based authentication (standard username/password),
 * while one of them can use clientcert for auhtentication.
 * The purpose of introducing this abstract level is that the same
 * authenticator code can be used inside different kind of containers
 * (Apache drivers, servlet filters...) for producing either username/password
 * based or clientcert based authentication.
 *
 *
 *  AuthHandler is an interface for authenticate user.
 *
 */
public 
interface AuthHandler 
{ 
}
