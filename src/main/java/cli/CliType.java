package cli;

/**
 * The remote login shell, as detected from $SHELL; it says where the shell keeps its history.
 */
public enum CliType {
    unknown,
    bash,
    zsh,
    fish,
    sh;

    /**
     * The type named by the last path segment of a shell path ("/usr/bin/zsh" is zsh).
     */
    public static CliType fromShellPath(String path) {
        if (path == null) {
            return unknown;
        }
        String name = path.trim();
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        for (CliType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return unknown;
    }
}
