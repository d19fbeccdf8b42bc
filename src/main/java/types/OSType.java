package types;

/**
 * Operating system of the remote side of a terminal session, as `uname -s` names it (matched
 * without regard to case). Transports that cannot detect it report Unknown; completion then
 * offers the MikroTik dictionary, else the saved commands or the default dictionary.
 */
public enum OSType {
    Unknown,
    Linux,
    Darwin,
    FreeBSD,
    OpenBSD,
    NetBSD,
    SunOS,
    AIX,
    Windows
}
