// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/** One prompt of a keyboard-interactive request. */
public class SshPrompt {
    private final String text;
    private final boolean echo;

    public SshPrompt(String text, boolean echo) {
        this.text = text;
        this.echo = echo;
    }

    public String getText() { return text; }
    public boolean isEcho() { return echo; }
}
