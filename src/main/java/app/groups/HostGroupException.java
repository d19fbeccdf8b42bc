/*
 * A checked exception that declares no members of its own.
 */
package app.groups;

public final class HostGroupException extends Exception {

}
