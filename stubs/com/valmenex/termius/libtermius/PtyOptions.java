// Stand-in for the app's native SSH library binding (not in the tree, not on Maven): the work is handed to Apache MINA SSHD.
package com.valmenex.termius.libtermius;

/** Terminal type and size asked for when a shell opens. */
public class PtyOptions {
    private String terminalType;
    private int columns;
    private int rows;

    public PtyOptions(String terminalType, int columns, int rows) {
        this.terminalType = terminalType;
        this.columns = columns;
        this.rows = rows;
    }

    public String getTerminalType() { return terminalType; }
    public void setTerminalType(String terminalType) { this.terminalType = terminalType; }
    public int getColumns() { return columns; }
    public void setColumns(int columns) { this.columns = columns; }
    public int getRows() { return rows; }
    public void setRows(int rows) { this.rows = rows; }
}
