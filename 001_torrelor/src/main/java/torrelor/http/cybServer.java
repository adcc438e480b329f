package torrelor.http;

import torrelor.string.cybStr;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * cybServer class is used to manage several asynchronous calls to the same RPC
 * server.
 **/
public class cybServer implements cybServerEventListener {

    /** Base URL of the RPC server **/
    private String baseURL = "";

    /** Queue of the call to execute **/
    private List<cybServerItem> Queue = new ArrayList<cybServerItem>(0);

    /**
     * Number of calls to execute in parallel. Default value is 5. Warning: a
     * too high value could slow down the interface or make the sessions expire.
     */
    public int ConcurrentCalls = 5;

    /** Listener to manage the events firing **/
    protected EventListenerList listenerList = new EventListenerList();

    /** SSL flag: if set all the calls are encrypted. **/
    public boolean ssl;

    /** Identifies the encoding of the responses (default ISO-8859-15) **/
    public String encoding = "ISO-8859-15";

    /** Number of calls to process for the queue. **/
    public int numCall = 0;

    /** Calls counted in numCall that have neither finished nor left the queue. **/
    private List<cybServerItem> counted = new ArrayList<cybServerItem>(0);

    /**
     * Constructor
     *
     * @param baseURL
     *            Base URL of the RPC server.
     * @param ssl
     *            Set to true if you want all calls to be SSL encrypted.
     */
    public cybServer(String baseURL, boolean ssl) {
        // Both fields are set once here; every call added later takes ssl from this server, and
        // takes the encoding field's value at the time addToQueue runs.
        this.baseURL = baseURL;
        this.ssl = ssl;
    }

    /**
     * Add a call to the calls queue.
     *
     * @param Name
     *            Name of the call. It can be retrieved using the function
     *            getName().
     * @param Call
     *            Remote path of the cal
     * @param Params
     *            GET Parameters of the call.
     * @returns Index position of the call inside the queue.
     */
    public int addToQueue(String Name, String Call, String Params) {
        String temp = baseURL;
        if (!Call.startsWith("/")) {
            temp = cybStr.endAssert(temp, "/");
        } else if (temp.endsWith("/")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        temp = temp.concat(Call);
        // Index is the list size at the moment of adding. Later removals shift list positions but
        // never change this stored value, so after a removal it may no longer match the item's
        // position in the list.
        cybServerItem tmpServ = new cybServerItem(Name, temp, Params,
                Queue.size(), ssl, encoding);
        Queue.add(tmpServ);
        // Listeners run synchronously, before the index is returned.
        fireServerEventQueueElementAdded(new cybServerEvent(tmpServ));
        return tmpServ.Index;
    }

    /**
     * Remove a call from the calls queue. Only notexecuting calls can be
     * removed.
     *
     * @param index
     *            Index position inside the queue.
     * @returns Boolean status of the remotion.
     */
    public boolean removeFromQueue(int index) {
        // An index outside 0..size-1 throws from List.get. The instanceof test only filters out
        // null entries.
        if (Queue.get(index) instanceof cybServerItem) {
            if (!Queue.get(index).inExecution()) {
                cybServerItem removed = Queue.remove(index);
                // The event source is this server, not the removed item.
                fireServerEventQueueElementRemoved(new cybServerEvent(this));
                uncount(removed);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Remove a call from the calls queue. Only notexecuting calls can be
     * removed.
     *
     * @param name
     *            Name position of the call to remove.
     * @returns Boolean status of the remotion.
     */
    public boolean removeFromQueue(String name) {
        // Only the first waiting item with that name is removed; a running item with the same name
        // is skipped.
        for (int i = 0; i < Queue.size(); i++) {
            if (Queue.get(i).getName().equals(name)
                    && !Queue.get(i).inExecution()) {
                cybServerItem removed = Queue.remove(i);
                fireServerEventQueueElementRemoved(new cybServerEvent(this));
                uncount(removed);
                return true;
            }
        }
        return false;
    }

    /**
     * Remove all not-executing call from the queue.
     */
    public void flushQueue() {
        // Walking backwards keeps the not yet visited positions stable while items are removed. No
        // removal event is fired here.
        for (int i = Queue.size() - 1; i >= 0; --i) {
            if (Queue.get(i) instanceof cybServerItem
                    && !Queue.get(i).inExecution()) {
                Queue.remove(i);
            }
        }
    }

    /**
     * Remove every call from the queue, including the executing ones.
     */
    public void wipeQueue() {
        // Items are only dropped from the list. Their threads keep running and still report to
        // this server, which no longer counts them because they are not in the queue.
        for (int i = Queue.size() - 1; i >= 0; --i) {
            Queue.remove(i);
        }
    }

    /**
     * Get the length of the queue.
     */
    public int getLength() {
        return Queue.size();
    }

    /**
     * Get if the server queue is completed (all all calls are Executed. Note:
     * this function returns true if all the calls are executed, even if the
     * queue is not empty.
     *
     * @returns Binary response if all the calls are completed.
     */
    public boolean isQueueCompleted() {
        // An empty queue counts as completed.
        for (int i = 0; i < Queue.size(); i++) {
            if (Queue.get(i) instanceof cybServerItem
                    && !Queue.get(i).Executed) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if every call in the queue is either executed or in execution,
     * i.e. no call is still waiting to be started.
     *
     * @returns Binary response if no call in the queue is waiting.
     */
    public boolean isQueueAllExecuted() {
        // Returns true when nothing is waiting to start, including when the queue is empty.
        if (Queue.size() > 0) {
            for (int i = 0; i < Queue.size(); i++) {
                if (Queue.get(i) instanceof cybServerItem
                        && !Queue.get(i).Executed
                        && !Queue.get(i).inExecution()) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Get number of executing call.
     *
     * @returns Number of executing calls.
     */
    public int getCallsExecuting() {
        int tot = 0;
        for (int i = 0; i < Queue.size(); i++) {
            if (Queue.get(i) instanceof cybServerItem
                    && Queue.get(i).inExecution()) {
                tot++;
            }
        }
        return tot;
    }

    /**
     * Get index of the next call to execute.
     *
     * @returns Index of the next call to execute.
     */
    protected int getNextCall() {
        // Returns the first item that is neither executed nor running. It returns Queue.size()
        // when there is none, which StartCall treats as a no-op.
        int i = 0;
        for (i = 0; i < Queue.size(); i++) {
            if (Queue.get(i) instanceof cybServerItem
                    && !Queue.get(i).Executed && !Queue.get(i).inExecution()) {
                return i;
            }
        }
        return Queue.size();
    }

    /**
     * Start queue execution. If the queue is empty, nothing happens.
     */
    public void StartQueue() {
        // numCall holds the number of items present now. Each finished call that is still queued,
        // and each counted call removed from the queue, counts it down, and reaching 0 ends the
        // queue. Items added after this point are not counted.
        numCall = Queue.size();
        counted = new ArrayList<cybServerItem>(Queue);
        if (!isQueueAllExecuted()) {
            StartNextCall();
        }
    }

    /**
     * * A new asyncronous call is launched, respecting the concurrent calls
     * maximum constraint.
     */
    protected void StartNextCall() {
        // This relies on an item reporting inExecution() as soon as start() returns, so each
        // launch raises getCallsExecuting() at once. The loop stops at ConcurrentCalls running
        // calls or when none is waiting. With ConcurrentCalls at 0 or below, nothing starts.
        while (!isQueueAllExecuted()
                && getCallsExecuting() < ConcurrentCalls) {
            StartCall(getNextCall());
            // Short empty loop between two launches
            for (int i = 0; i < 100; i++)
            {
            }
        }
    }

    /**
     * Start execution of one call.
     *
     * @param qindex
     *            Index of the call to execute.
     */
    protected void StartCall(int qindex) {
        cybServerItem temp;

        // An out-of-range index, such as the Queue.size() returned by getNextCall, does nothing.
        if (qindex < Queue.size()) {
            temp = Queue.get(qindex);
            if (temp instanceof cybServerItem && !temp.inExecution()
                    && !temp.Executed) {
                // The server registers itself on the item so that each finish triggers the next
                // launch and the countdown.
                temp.addServerEventListener(this);
                temp.start();
            }
        }
    }

    /**
     * Stop the current execution of a call.
     *
     * @param name
     *            Name of the call to Stop.
     * @returns Boolean status of the operation.
     */
    public boolean StopCall(String name) {
        // Removes the first item with that name whatever its state. A running call is not
        // interrupted; its finish event is simply no longer counted, because the item has left the
        // queue.
        for (int i = 0; i < Queue.size(); i++) {
            if (Queue.get(i).getName().equals(name)) {
                cybServerItem removed = Queue.remove(i);
                fireServerEventQueueElementRemoved(new cybServerEvent(this));
                uncount(removed);
                return true;
            }
        }
        return false;
    }

    /**
     * Lower numCall for a counted call leaving the queue, ending the queue at 0.
     */
    private void uncount(cybServerItem item) {
        if (counted.remove(item) && --numCall == 0) {
            numCall = -100;
            wipeQueue();
            fireServerEventQueueEnded(new cybServerEvent(this));
        }
    }

    /**
     * Retrieve a listo of the calls in the queue and in exeuction.
     *
     * @returns Names of the calls in the queue and in execution.
     */
    public List<String> getCallNames() {
        // Names are listed in queue order, and duplicates are kept.
        List<String> nomi = new ArrayList<String>(0);
        for (cybServerItem i : Queue) {
            nomi.add(i.getName());
        }
        return nomi;
    }

    /**
     * Verify if a call name is present in the queue or it is in execution.
     *
     * @param nome
     *            Name of the call.
     * @returns Binary operation status.
     */
    public boolean isCallPresent(String nome) {
        return getCallNames().contains(nome);
    }

    // Events implementation
    /**
     * Add an event listener to the server.
     *
     * @param lst
     *            Server Event Listener that will catch the server events.
     *
     */
    public void addServerEventListener(cybServerEventListener lst) {
        listenerList.add(cybServerEventListener.class, lst);
    }

    /**
     * Remove an event listener from the server.
     *
     * @param lst
     *            Server Event Listener that will catch the server events.
     *
     */
    public void removeServerEventListener(cybServerEventListener lst) {
        listenerList.remove(cybServerEventListener.class, lst);
    }

    /**
     * Sends an cybServerEventCallStarted event to the listeners.
     *
     * @param evt
     *            cybServerEvent object associated with the event.
     * @see cybServerEventListener
     */
    private void fireServerEventCallStarted(cybServerEvent evt) {
        // getListenerList returns flat pairs of (listener class, listener), hence the step of 2.
        // The other fire methods follow the same layout.
        Object[] listeners = listenerList.getListenerList();

        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == cybServerEventListener.class) {
                ((cybServerEventListener) listeners[i + 1])
                        .cybServerEventCallStarted(evt);
            }
        }
    }

    /**
     * Sends an cybServerEventCallFinished event to the listeners.
     *
     * @param evt
     *            cybServerEvent object associated with the event.
     * @see cybServerEventListener
     */
    private void fireServerEventCallFinished(cybServerEvent evt) {
        Object[] listeners = listenerList.getListenerList();

        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == cybServerEventListener.class) {
                ((cybServerEventListener) listeners[i + 1])
                        .cybServerEventCallFinished(evt);
            }
        }
    }

    /**
     * Sends an cybServerEventQueueEnded event to the listeners.
     *
     * @param evt
     *            cybServerEvent object associated with the event.
     * @see cybServerEventListener
     */
    private void fireServerEventQueueEnded(cybServerEvent evt) {
        Object[] listeners = listenerList.getListenerList();

        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == cybServerEventListener.class) {
                ((cybServerEventListener) listeners[i + 1])
                        .cybServerEventQueueEnded(evt);
            }
        }
    }

    /**
     * Sends an cybServerEventQueueElementAdded event to the listeners.
     *
     * @param evt
     *            cybServerEvent object associated with the event.
     * @see cybServerEventListener
     */
    private void fireServerEventQueueElementAdded(cybServerEvent evt) {
        Object[] listeners = listenerList.getListenerList();

        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == cybServerEventListener.class) {
                ((cybServerEventListener) listeners[i + 1])
                        .cybServerEventQueueElementAdded(evt);
            }
        }
    }

    /**
     * Sends an cybServerEventQueueElementRemoved event to the listeners.
     *
     * @param evt
     *            cybServerEvent object associated with the event.
     * @see cybServerEventListener
     */
    private void fireServerEventQueueElementRemoved(cybServerEvent evt) {

        Object[] listeners = listenerList.getListenerList();

        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == cybServerEventListener.class) {
                ((cybServerEventListener) listeners[i + 1])
                        .cybServerEventQueueElementRemoved(evt);
            }
        }
    }

    // Override events
    /**
     * What to do when a call is started.
     *
     * @param evt
     *            Event object associated.
     */
    @Override
    public void cybServerEventCallStarted(cybServerEvent evt) {
        // The item's event is rewrapped so that listeners of the server receive the item as the
        // source.
        if (evt.getSource() instanceof cybServerItem) {
            fireServerEventCallStarted(new cybServerEvent(
                    (cybServerItem) evt.getSource()));
        }
    }

    /**
     * What to do when a call has finished his execution (launch the next
     * waiting calls, and end the queue when no call is left).
     *
     * @param evt
     *            Event object associated.
     */
    @Override
    public synchronized void cybServerEventCallFinished(cybServerEvent evt) {
        if (evt.getSource() instanceof cybServerItem) {
            // Only calls still in the queue are announced and counted here. Items removed by
            // StopCall or removeFromQueue were counted down at removal; wipeQueue does not lower
            // numCall.
            if (Queue.contains(evt.getSource())) {
                fireServerEventCallFinished(new cybServerEvent(
                        (cybServerItem) evt.getSource()));
                counted.remove(evt.getSource());
                numCall--;
            }

            if (!isQueueAllExecuted()) {
                // The queue is not completely executed yet: start next call
                StartNextCall();
            }
            // Example: StartQueue with 3 items sets numCall to 3, and the third counted finish
            // brings it to 0.
            if (numCall == 0)
            {
                // -100 keeps the counter away from 0 until the next StartQueue resets it, so the
                // end is fired once.
                numCall = -100;
                // The queue is emptied before QueueEnded fires, so listeners see an empty queue.
                // Results have to be taken from the items in the CallFinished events.
                wipeQueue();

                fireServerEventQueueEnded(new cybServerEvent(this));
            }
        }
    }

    /**
     * What to do when the queue has finished his execution.
     *
     * @param evt
     *            Event object associated.
     */
    @Override
    public void cybServerEventQueueEnded(cybServerEvent evt) {
    }

    /**
     * What to do when a call is added to the queue.
     *
     * @param evt
     *            Event object associated.
     */
    @Override
    public void cybServerEventQueueElementAdded(cybServerEvent evt) {
    }

    /**
     * What to do when a call is removed from the queue.
     *
     * @param evt
     *            Event object associated.
     */
    @Override
    public void cybServerEventQueueElementRemoved(cybServerEvent evt) {
    }
}
