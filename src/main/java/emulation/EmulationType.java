package emulation;

/**
 * Terminal emulation a session answers as; it picks the escape sequences of the function keys F5 to F10.
 */
public enum EmulationType {
    VT100,
    XTERM
}
