package app.host;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder for a host being edited. id stays -1 until assigned, favorite is a Boolean and so
 * may be null, and tags starts as an empty list.
 */
public class HostDraft {

    public long id = -1;
    public String title;
    public String hostname;
    public GroupDBModel group;
    public Boolean favorite;
    public List<TagDBModel> tags = new ArrayList<>();
    public SshProperties sshProperties;
    public TelnetProperties telnetProperties;
    public LocalProperties localProperties;
    public ChainingHost chainingHost;
    public String identity;
    public String notes;
    public boolean selected = false;
    /** Shared with the team. */
    public boolean selectedForSharing = false;
    /** The sharing credentials mode value (credentials.CredentialsMode), null when not set. */
    public String credentialsMode;
    /** Backspace sends DEL when true; null follows the default. */
    public Boolean backspaceType;
    /** Path of the local terminal's shell (local hosts). */
    public String localPath;

}
