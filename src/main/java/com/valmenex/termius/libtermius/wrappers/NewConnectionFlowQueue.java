/*
 * Serializes connection setup by kind. Terminal sessions, port-forwarding rules and SFTP sessions
 * each wait in their own static FIFO queue, and only the head of each queue is being connected at
 * a time. A start call appends an item and launches it right away only if its queue was empty;
 * otherwise the item waits. When the head finishes or is disconnected it is removed and the new
 * head is launched: terminal items go through TerminalConnectionManager.startTerminalSession, and
 * the other two kinds by invoking their stored callback. Callers must report each finish or
 * disconnect so that the next queued item can run.
 */
package com.valmenex.termius.libtermius.wrappers;

import callbacks.SessionStartCallback;

import com.server.auditor.ssh.client.app.AppComponent2;
import com.server.auditor.ssh.client.models.connections.Connection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class NewConnectionFlowQueue {

    /**
     * The queues are static, so this single instance and every caller share the same state for the
     * whole process.
     */
    public static final NewConnectionFlowQueue INSTANCE = new NewConnectionFlowQueue();
    private static final ConcurrentLinkedQueue<TerminalSessionQueueItem> terminalSessionQueue = new ConcurrentLinkedQueue<>();
    private static final java.util.concurrent.ConcurrentLinkedQueue<PortForwardingRuleQueueItem> portForwardingQueue = new java.util.concurrent.ConcurrentLinkedQueue<>();
    private static final java.util.concurrent.ConcurrentLinkedQueue<SftpQueueItem> sftpQueue = new java.util.concurrent.ConcurrentLinkedQueue<>();

    private NewConnectionFlowQueue() {
    }

    /**
     * Host of the item at the head, or null when the queue is empty; the SFTP and terminal
     * variants below work the same way.
     */
    public final Long getPortForwardingHostId() {
        PortForwardingRuleQueueItem head = portForwardingQueue.peek();

        return head != null ? head.getHostId() : null;
    }

    /**
     * Returns activeSessionIds followed by the ids of all queued rules in queue order, each
     * narrowed to int. For example, active [1, 2] with queued rules 5 then 7 gives [1, 2, 5, 7].
     * Duplicates are kept, and the input list is not modified because plus builds a new list.
     */
    public final List<Integer> getPortForwardingQueuedIds(final List<Integer> activeSessionIds) {
        java.util.Collection arrayList;
        
        arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(portForwardingQueue, 10));

        Iterator it = portForwardingQueue.iterator();
        while (it.hasNext()) {
            arrayList.add(Integer.valueOf((int) ((PortForwardingRuleQueueItem) it.next()).getId()));
        }

        return CollectionsKt.plus(activeSessionIds, arrayList);
    }

    public final Long getSftpConnectionHostId() {
        SftpQueueItem head = sftpQueue.peek();

        return head != null ? head.getHostId() : null;
    }

    public final Long getTerminalConnectionHostId() {
        TerminalSessionQueueItem head = terminalSessionQueue.peek();

        return head != null ? head.getHostId() : null;
    }

    /**
     * Scans the whole queue, not just the head, so a rule that is still waiting also counts as
     * queued.
     */
    public final boolean isPortForwardingInQueue(final long id) {
        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = portForwardingQueue;
        
        for (Object element : concurrentLinkedQueue) {
            if (((PortForwardingRuleQueueItem) element).getId() == id) {
                return true;
            }
        }
        return false;
    }

    public final boolean isTerminalConnectionInQueue(final long id) {
        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = terminalSessionQueue;
        
        for (Object element : concurrentLinkedQueue) {
            if (((TerminalSessionQueueItem) element).getId() == id) {
                return true;
            }
        }
        return false;
    }

    public final void keepPortForwardingConnectionForRestart() {

        // Re-enqueues the current head so it runs again once the queue advances.
        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = portForwardingQueue;
        PortForwardingRuleQueueItem item = (PortForwardingRuleQueueItem) concurrentLinkedQueue.peek();
        // On an empty queue nothing is added. Otherwise the head stays in place, so it sits in the
        // queue twice until onFinishPortForwardingConnecting polls the first copy.
        if (item != null) {
            concurrentLinkedQueue.add(item);
        }
    }

    /**
     * Same as the port-forwarding variant: the head is appended again at the tail, leaving two
     * copies, and an empty queue is left unchanged.
     */
    public final void keepSftpConnectionForRestart() {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = sftpQueue;
        {
            SftpQueueItem item = (SftpQueueItem) concurrentLinkedQueue.peek();
            if (item != null) {
                concurrentLinkedQueue.add(item);
            }
        }
    }

    /**
     * Unlike the other two keep methods, this does not add to terminalSessionQueue. It hands the
     * head's connection and callback to TerminalConnectionManager.enqueueStartTerminalSession, and
     * does nothing when the queue is empty.
     */
    public final void keepTerminalConnectionForRestart() {

        ConcurrentLinkedQueue<TerminalSessionQueueItem> terminalSessionQueue$delegate = terminalSessionQueue;
        
        TerminalSessionQueueItem head = terminalSessionQueue$delegate.peek();
        if (head == null) {
            return;
        }
        TerminalConnectionManager.enqueueStartTerminalSession(head.getConnection(), head.getCallback());
    }

    /**
     * Handles an id that stops connecting. If it is the head, only the head is removed and the
     * next rule's callback, if any, is invoked to start it. If it is only waiting, every matching
     * entry is removed and nothing is started. For example, queue [3, 8, 3] with id 8 leaves [3,
     * 3]. With id 3 it removes just the head, leaving [8, 3], and starts 8.
     */
    public final void onDisconnectPortForwardingConnecting(final long id)  {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = portForwardingQueue;
        
        PortForwardingRuleQueueItem head = (PortForwardingRuleQueueItem) concurrentLinkedQueue.peek();
        if (head != null && head.getId() == id) {
            concurrentLinkedQueue.poll();
            PortForwardingRuleQueueItem portForwardingQueueItem = (PortForwardingRuleQueueItem) concurrentLinkedQueue.peek();
            if (portForwardingQueueItem != null) {
                Function0<Unit> callback = portForwardingQueueItem.getCallback();
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            }
            return;
        }

        Function1<PortForwardingRuleQueueItem, Boolean> predicate = new Function1<PortForwardingRuleQueueItem, Boolean>() {
            @Override
            public final Boolean invoke(PortForwardingRuleQueueItem it) {
                return (it.getId() == id);
            }
        };
        
        // removeIf drops all matches, including copies added by
        // keepPortForwardingConnectionForRestart.
        concurrentLinkedQueue.removeIf(it -> predicate.invoke((PortForwardingRuleQueueItem) it));
    }

    /**
     * Same rules as onDisconnectPortForwardingConnecting, applied to sftpQueue.
     */
    public final void onDisconnectSftpConnecting(final long id) {

        java.util.concurrent.ConcurrentLinkedQueue<SftpQueueItem> concurrentLinkedQueue = sftpQueue;
        {
            SftpQueueItem head = concurrentLinkedQueue.peek();
            if (head != null && head.getId() == id) {
                concurrentLinkedQueue.poll();

                SftpQueueItem item = concurrentLinkedQueue.peek();
                if (item != null) {
                    Function0<Unit> callback = item.getCallback();
                    if (callback != null) {
                        callback.invoke();
                        return;
                    }
                    return;
                }
                return;
            }

            Function1<SftpQueueItem, Boolean> predicate = new Function1<SftpQueueItem, Boolean>() {
                @Override
                public final Boolean invoke(SftpQueueItem it) {
                    return (it.getId() == id);
                }
            };
            
            concurrentLinkedQueue.removeIf(it -> predicate.invoke(it));
        }
    }

    /**
     * While the pending actions component has a listener, the call returns at once and the queue
     * is left untouched, so the disconnected item stays queued.
     */
    public final void onDisconnectTerminalSession(final long id) {

        if (AppComponent2.INSTANCE.getPendingActions().hasListener()) {
            return;
        }


        ConcurrentLinkedQueue concurrentLinkedQueue = terminalSessionQueue;

        TerminalSessionQueueItem head =  (TerminalSessionQueueItem) concurrentLinkedQueue.peek();
        // Only the head is in progress; removing it starts the next terminal item through
        // performStart.
        if (head != null && head.getId() == id) {
            concurrentLinkedQueue.poll();
            TerminalSessionQueueItem terminalSessionQueueItem = (TerminalSessionQueueItem) concurrentLinkedQueue.peek();
            if (terminalSessionQueueItem != null) {
                performStart(terminalSessionQueueItem.getConnection(), terminalSessionQueueItem.getCallback());
                return;
            }
            return;
        }

        Function1<TerminalSessionQueueItem, Boolean> predicate = new Function1<TerminalSessionQueueItem, Boolean>() {
            @Override
            public final Boolean invoke(TerminalSessionQueueItem it) {
                return (it.getId() == id);
            }
        };
        
        // A waiting item is dropped without starting anything, since the head is still connecting.
        concurrentLinkedQueue.removeIf(it -> predicate.invoke((TerminalSessionQueueItem) it));
    }

    /**
     * Polls the head without checking its id, so whatever is at the head is treated as finished.
     * The next rule's callback then starts it when not null. On an empty queue poll and peek both
     * yield null and nothing runs.
     */
    public final void onFinishPortForwardingConnecting() {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = portForwardingQueue;
        
        concurrentLinkedQueue.poll();
        PortForwardingRuleQueueItem head = (PortForwardingRuleQueueItem) concurrentLinkedQueue.peek();
        if (head != null) {
            Function0<Unit> callback = head.getCallback();
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    /**
     * Same as onFinishPortForwardingConnecting, applied to sftpQueue.
     */
    public final void onFinishSftpConnecting() {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = sftpQueue;
        
        concurrentLinkedQueue.poll();
        SftpQueueItem head = (SftpQueueItem) concurrentLinkedQueue.peek();
        if (head != null) {
            Function0<Unit> callback = head.getCallback();
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    /**
     * Polls the head without an id check and starts the next terminal item; if the queue is now
     * empty there is nothing to start.
     */
    public final void onFinishTerminalSessionConnecting() {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = terminalSessionQueue;

        concurrentLinkedQueue.poll();
        TerminalSessionQueueItem head = (TerminalSessionQueueItem) concurrentLinkedQueue.peek();
        if (head != null) {
            performStart(head.getConnection(), head.getCallback());
        }
    }

    /**
     * The single place where queued terminal items are launched, used by startTerminalSession and
     * both terminal advance paths.
     */
    private final void performStart(final Connection connection, final SessionStartCallback callback) {

        TerminalConnectionManager.startTerminalSession(connection, callback);
    }

    /**
     * The head is peeked before adding, so the new rule starts immediately only when nothing was
     * queued; otherwise its callback runs later, once it reaches the head. The item is added even
     * when started at once, because it must sit at the head until a finish or disconnect call
     * removes it.
     */
    public final void startPortForwarding(final long id, final Long hostId, final Function0<Unit> callback) {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = portForwardingQueue;

        PortForwardingRuleQueueItem it = (PortForwardingRuleQueueItem) concurrentLinkedQueue.peek();

        concurrentLinkedQueue.add(new PortForwardingRuleQueueItem(id, hostId, callback));
        if (it != null) {
            return;
        }

        callback.invoke();
    }

    /**
     * Same pattern as startPortForwarding, applied to sftpQueue.
     */
    public final void startSftpSession(final int id, final Long hostId, final Function0<Unit> callback) {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = sftpQueue;

        SftpQueueItem it = (SftpQueueItem) concurrentLinkedQueue.peek();

        concurrentLinkedQueue.add(new SftpQueueItem(id, hostId, callback));
        if (it != null) {
            return;
        }

        callback.invoke();
    }

    /**
     * The item's id and host id are read from the connection itself. Like the other start methods,
     * it is launched through performStart only when the queue was empty before this add.
     */
    public final void startTerminalSession(final Connection connection, final SessionStartCallback callback) {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = terminalSessionQueue;
        {
            TerminalSessionQueueItem it = (TerminalSessionQueueItem) concurrentLinkedQueue.peek();

            concurrentLinkedQueue.add(new TerminalSessionQueueItem(connection.getId(), connection.getHostId(), connection, callback));
            if (it != null) {
                return;
            }

            performStart(connection, callback);
        }
    }

    /**
     * Reports the kind of the first non-empty queue, checked in the order terminal, port
     * forwarding, SFTP, and otherwise Unknown. The flag is true when that queue holds exactly one
     * item. For example, an empty terminal queue with two port-forwarding rules gives
     * PortForwardingConnection(false).
     */
    public final TypeOfCurrentConnection typeOfCurrentConnection() {

        java.util.concurrent.ConcurrentLinkedQueue concurrentLinkedQueue = terminalSessionQueue;

        TypeOfCurrentConnection typeOfCurrentConnection;
        if (!concurrentLinkedQueue.isEmpty()) {
            typeOfCurrentConnection = new TypeOfCurrentConnection.TerminalConnection(concurrentLinkedQueue.size() == 1);
        } else {
            java.util.concurrent.ConcurrentLinkedQueue<PortForwardingRuleQueueItem> portForwardingQueue$delegate = portForwardingQueue;

            if (!portForwardingQueue$delegate.isEmpty()) {
                typeOfCurrentConnection = new TypeOfCurrentConnection.PortForwardingConnection(portForwardingQueue$delegate.size() == 1);
            } else {
                java.util.concurrent.ConcurrentLinkedQueue<SftpQueueItem> sftpQueue$delegate = sftpQueue;
                typeOfCurrentConnection = !sftpQueue$delegate.isEmpty() ? new TypeOfCurrentConnection.SftpConnection(sftpQueue$delegate.size() == 1) : TypeOfCurrentConnection.Unknown.INSTANCE;
            }
        }
        return typeOfCurrentConnection;
    }

    /**
     * Clears only the terminal queue: port-forwarding rules have onCancelAllPortForwarding, and
     * SFTP items are not cleared here. Nothing is started after clearing.
     */
    public final void onCancelAll() {

        terminalSessionQueue.clear();
    }

    public final void onCancelAllPortForwarding() {

        portForwardingQueue.clear();
    }

    /**
     * The size counts duplicates added by the keep-for-restart methods.
     */
    public final int portForwardingQueueSize() {

        return portForwardingQueue.size();
    }

    public final int sftpQueueSize() {

        return sftpQueue.size();
    }

    public final int terminalSessionQueueSize() {

        return terminalSessionQueue.size();
    }

    public static final int $stable = 8;
}
