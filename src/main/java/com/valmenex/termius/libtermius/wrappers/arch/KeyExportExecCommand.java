package com.valmenex.termius.libtermius.wrappers.arch;

/**
 * Exports a public key to the remote host: runs the user's export script with the folder, the file
 * name and the key as its arguments $1, $2 and $3 (a leading "~/" of the folder means the remote
 * home). Keeps the error, or the last response with its type, for the screen to report.
 */
public class KeyExportExecCommand extends ExecCommand {

    private final String script;
    private final String folder;
    private final String fileName;
    private final String publicKey;
    private final boolean closeAfterExecute;

    private int errorType;
    private int errorCode;
    private String errorMessage;
    private int responseCode;
    private String responseMessage;

    public KeyExportExecCommand(String script, String folder, String fileName, String publicKey, boolean closeAfterExecute) {
        this.script = script;
        this.folder = folder;
        this.fileName = fileName;
        this.publicKey = publicKey;
        this.closeAfterExecute = closeAfterExecute;
    }

    private static String quote(String value) {
        if (value.startsWith("~/")) {
            return "\"$HOME\"/" + quote(value.substring(2));
        }
        return "'" + value.replace("'", "'\\''") + "'";
    }

    @Override
    public String getCommand() {
        return "sh -c " + quote(script) + " sh " + quote(folder) + " " + quote(fileName) + " " + quote(publicKey);
    }

    @Override
    public boolean closeAfterExecute() {
        return closeAfterExecute;
    }

    @Override
    public boolean onResponse(int type, String response) {
        responseCode = type;
        responseMessage = response;
        return true;
    }

    @Override
    public void onError(int type, int code, String message) {
        errorType = type;
        errorCode = code;
        errorMessage = message;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
