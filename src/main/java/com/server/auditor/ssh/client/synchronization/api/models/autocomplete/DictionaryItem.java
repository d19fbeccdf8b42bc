package com.server.auditor.ssh.client.synchronization.api.models.autocomplete;

/**
 * One entry of a bundled autocomplete dictionary (a JSON list of {"command", "rating"}): a
 * command and how high it ranks among the suggestions.
 */
public class DictionaryItem {

    private String command;
    private int rating;

    public String getCommand() {
        return command;
    }

    public int getRating() {
        return rating;
    }
}
