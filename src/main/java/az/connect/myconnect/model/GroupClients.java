/*
 * Mutable pair of a hash string and a boxed Boolean root flag, set by the constructor or the
 * setters.
 */
package az.connect.myconnect.model;

public class GroupClients {

    public String hash;

    public Boolean root;
    public GroupClients() {
    }

    public String getHash() {
        return this.hash;
    }

    /**
     * Returns the boxed value, which is null until set; unboxing it in a condition then throws
     * NullPointerException.
     */
    public Boolean isRoot() {
        return this.root;
    }


    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setRoot(Boolean root) {
        this.root = root;
    }

    public GroupClients(String hash, Boolean root) {
        this.hash = hash;
        this.root = root;
    }
}
