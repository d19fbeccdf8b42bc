// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

import java.util.concurrent.CompletableFuture;

/** Questions from the server (password, verification code, ...): the app resolves them with answers or cancels. */
public class KeyboardInteractiveRequest {
    private final String name;
    private final String instruction;
    private final SshPrompt[] prompts;
    final CompletableFuture<String[]> answer = new CompletableFuture<>();

    public KeyboardInteractiveRequest(String name, String instruction, SshPrompt[] prompts) {
        this.name = name;
        this.instruction = instruction;
        this.prompts = prompts;
    }

    public String getName() { return name; }
    public String getInstruction() { return instruction; }
    public SshPrompt[] getPrompts() { return prompts; }

    public void resolve(String[] answers) { answer.complete(answers); }
    public void cancel() { answer.complete(null); }
}
