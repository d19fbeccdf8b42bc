package com.valmenex.termius.libtermius.wrappers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Looper;
import android.os.Parcelable;

import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.app.ServiceLocator;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.KnownHostsDBModel;
import com.server.auditor.ssh.client.database.models.SshConfigIdentityDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.synchronization.SyncIntentService;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.SshServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.security.KeyPair;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The app keeps its connections' state in process-wide singletons (the session manager, the
 * connection screen's pending request and the connect queues), which outlive a Robolectric test:
 * each test that connects ends it here, as closing the app's screens and service would. The set-up
 * that such tests share is here too: the session service bound, SSH servers on 127.0.0.1 that the
 * app's known hosts trust, stored hosts, and waiting on the main looper.
 */
public final class ConnectionTestState {
    private ConnectionTestState() {
    }

    public static void end() {
        SessionManager.getInstance().disconnectAllSessions();
        SessionManager.getInstance().clearSessionStorageServiceBinder();
        AppComponent2.INSTANCE.getPendingActions().clearListener();
        AppComponent2.INSTANCE.getPendingActions().reset();
        NewConnectionFlowQueue.INSTANCE.onCancelAll();
        NewConnectionFlowQueue.INSTANCE.onCancelAllPortForwarding();
        while (NewConnectionFlowQueue.INSTANCE.sftpQueueSize() > 0) {
            NewConnectionFlowQueue.INSTANCE.onFinishSftpConnecting();
        }
    }

    /** Robolectric starts no service: binding to SessionStorageService gets a set-up one. */
    public static Application bindService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SessionStorageService.class),
                Robolectric.setupService(SessionStorageService.class).onBind(null));
        return app;
    }

    /** The service bound, and the session manager bound to it. */
    public static Application bindSessionManager() {
        Application app = bindService();
        SessionManager.getInstance().bindService(app);
        return app;
    }

    /** An SSH server on 127.0.0.1 (a free port) with this host key, taking user/secret, set up further and started. */
    public static SshServer startServer(KeyPair hostKey, Consumer<SshServer> setUp) throws Exception {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
        server.setPasswordAuthenticator((user, password, session) -> "user".equals(user) && "secret".equals(password));
        setUp.accept(server);
        server.start();
        return server;
    }

    /** Such a server with a new host key, which the app's known hosts trust. */
    public static SshServer startTrustedServer(Consumer<SshServer> setUp) throws Exception {
        KeyPair hostKey = KeyUtils.generateKeyPair("ecdsa-sha2-nistp256", 256);
        SshServer server = startServer(hostKey, setUp);
        trust(server, hostKey);
        return server;
    }

    public static void trust(SshServer server, KeyPair key) {
        ServiceLocator.getInstance().getKnownHostsDb().add(new KnownHostsDBModel(
                "[127.0.0.1]:" + server.getPort(), PublicKeyEntry.toString(key.getPublic())));
    }

    /** A stored host on 127.0.0.1:port that logs in as user/secret; its id. */
    public static long addHost(String alias, int port, String identityTitle) {
        ServiceLocator locator = ServiceLocator.getInstance();
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setPort(port);
        long configId = locator.getSshConfigDb().add(config);
        long identityId = locator.getIdentityDb().add(new IdentityDBModel("user", "secret", identityTitle, false));
        locator.getSshConfigIdentityDb().add(new SshConfigIdentityDBModel(configId, identityId));
        HostDBModel host = new HostDBModel(alias, "127.0.0.1");
        host.setSshConfigId(configId);
        return locator.getHostsDb().add(host);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** Runs the main looper and the sync service's requests (Robolectric starts no service) until the condition holds, for up to 30 s. */
    public static boolean waitUntilSynced(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && SyncIntentService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(SyncIntentService.class, service).create().handleIntent();
            }
            Thread.sleep(10);
        }
        return false;
    }

    /**
     * An FTDI serial adapter as Android describes a plugged-in USB device, reporting the given manufacturer name (null:
     * none): with a serial interface, one configuration whose one interface has a bulk IN and a bulk OUT endpoint;
     * without, no configuration.
     */
    public static UsbDevice usbDevice(String manufacturerName, boolean serialInterface) throws ReflectiveOperationException {
        UsbConfiguration[] configurations = new UsbConfiguration[0];
        if (serialInterface) {
            UsbInterface port = ReflectionHelpers.callConstructor(UsbInterface.class, ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(String.class, null),
                    ClassParameter.from(int.class, UsbConstants.USB_CLASS_VENDOR_SPEC), ClassParameter.from(int.class, 0xff),
                    ClassParameter.from(int.class, 0xff));
            ReflectionHelpers.callInstanceMethod(port, "setEndpoints", ClassParameter.from(Parcelable[].class,
                    new Parcelable[]{endpoint(UsbConstants.USB_DIR_IN | 1), endpoint(UsbConstants.USB_DIR_OUT | 2)}));
            UsbConfiguration configuration = ReflectionHelpers.callConstructor(UsbConfiguration.class,
                    ClassParameter.from(int.class, 1), ClassParameter.from(String.class, null),
                    ClassParameter.from(int.class, 0x80), ClassParameter.from(int.class, 45));
            ReflectionHelpers.callInstanceMethod(configuration, "setInterfaces",
                    ClassParameter.from(Parcelable[].class, new Parcelable[]{port}));
            configurations = new UsbConfiguration[]{configuration};
        }
        Object builder = ReflectionHelpers.callConstructor(Class.forName("android.hardware.usb.UsbDevice$Builder"),
                ClassParameter.from(String.class, "/dev/bus/usb/001/002"), ClassParameter.from(int.class, 0x0403),
                ClassParameter.from(int.class, 0x6001), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(String.class, manufacturerName),
                ClassParameter.from(String.class, "FT232R"), ClassParameter.from(String.class, "1.0"),
                ClassParameter.from(UsbConfiguration[].class, configurations), ClassParameter.from(String.class, "A1"),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false));
        Class<?> reader = Class.forName("android.hardware.usb.IUsbSerialReader");
        return ReflectionHelpers.callInstanceMethod(builder, "build",
                ClassParameter.from(reader, ReflectionHelpers.callConstructor(Class.forName(reader.getName() + "$Default"))));
    }

    private static UsbEndpoint endpoint(int address) {
        return ReflectionHelpers.callConstructor(UsbEndpoint.class, ClassParameter.from(int.class, address),
                ClassParameter.from(int.class, UsbConstants.USB_ENDPOINT_XFER_BULK), ClassParameter.from(int.class, 64),
                ClassParameter.from(int.class, 0));
    }
}
