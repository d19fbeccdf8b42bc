package types;

/**
 * Terminal emulation a transport is set to; transports start as VT100.
 */
public enum TerminalSessionType {
    VT100
}
