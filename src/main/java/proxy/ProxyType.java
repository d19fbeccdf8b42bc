/*
 * Three proxy kinds whose lowercase constant names are also what name() returns.
 */
package proxy;

public enum ProxyType {
    http,
    socks,
    socks4
}
