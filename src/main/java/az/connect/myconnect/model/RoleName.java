/*
 * Four role constants, each spelled with the ROLE_ prefix.
 */
package az.connect.myconnect.model;

public enum RoleName {
    ROLE_USER,
    ROLE_GUEST,
    ROLE_PM,
    ROLE_ADMIN
}
