// Stand-in for Tencent Mars' network layer, STN (see Mars.java): one long link over a real TCP
// connection to the address that it is given. A frame is the command id, the sequence (the task's
// id; 0 for what the server pushes), the length and the bytes, each number a big-endian int.
// After the connect the link asks the callback for its identify buffer and sends it; tasks go out
// once the identify reply is accepted, each reply ends its task, and a lost link fails the tasks
// in flight. In the foreground a lost link is opened again after a second, a failed connect after
// five. Everything runs on one thread of its own.
package com.tencent.mars.stn;

import com.tencent.mars.BaseEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike real Mars STN, a task here has no timeout and no retry. A task that gets no reply stays
 * in sent until stopTask, reset or a lost link ends it. Priority plays no part: waiting tasks go
 * out in the order they arrived.
 */
public class StnLogic {

    public static final int ECHECK_NOW = 1;
    public static final int RESP_FAIL_HANDLE_NORMAL = 0;
    public static final int RESP_FAIL_HANDLE_TASK_END = -1;

    // the long link's states as reportConnectInfo gives them
    private static final int SERVER_FAILED = 2;
    private static final int CONNECTING = 3;
    private static final int CONNECTED = 4;
    private static final int SERVER_DOWN = 5;

    // a task's end: errType
    private static final int END_OK = 0;
    private static final int END_LOCAL = 1;
    private static final int END_NETWORK = 2;
    private static final int END_DECODE = 3;

    private static final int NOOP_CMDID = 6;

    public static class Task {
        private static final AtomicInteger ids = new AtomicInteger();

        public int taskID = ids.incrementAndGet();
        public int cmdID;
        public int channelSelect;
        public boolean needAuthed;
        public int priority;
        public boolean sendOnly;
        public Object userContext;
    }

    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdid, byte[] data);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        /**
         * Never called here, whereas real Mars reports the bytes it sends and receives through it.
         */
        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskString);
    }

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "mars-stn");
        thread.setDaemon(true);
        return thread;
    });

    private static ICallBack callBack;
    private static String host;
    private static int port;
    private static Socket socket;
    private static DataOutputStream out;
    // counts the links, so that what a closed link's reader reports is dropped
    private static int generation;
    private static boolean identified;
    private static int identifySeq;
    private static byte[] identifyHash;
    private static final Map<Integer, Task> waiting = new LinkedHashMap<>();
    private static final Map<Integer, Task> sent = new HashMap<>();

    public static void setCallBack(ICallBack callBack) {
        StnLogic.callBack = callBack;
    }

    public static void setLonglinkSvrAddr(String host, int[] ports) {
        worker.execute(() -> {
            StnLogic.host = host;
            // Only the first port is kept, whereas real Mars can try each port it is given.
            StnLogic.port = ports[0];
        });
    }

    /** The stand-in has no short link. */
    public static void setShortlinkSvrAddr(int port) {
    }

    /** The frames carry no client version. */
    public static void setClientVersion(int version) {
    }

    public static void makesureLongLinkConnected() {
        worker.execute(StnLogic::connect);
    }

    /** Closes the link; the tasks in flight fail, the waiting ones go out on the next link. */
    public static void reset() {
        worker.execute(StnLogic::close);
    }

    /** Sends a no-op frame that keeps the link open. */
    public static void keepSignalling() {
        worker.execute(() -> {
            if (identified) write(NOOP_CMDID, 0, new byte[0]);
        });
    }

    public static void startTask(Task task) {
        worker.execute(() -> {
            waiting.put(task.taskID, task);
            if (identified) sendWaiting();
            else connect();
        });
    }

    public static void stopTask(int taskID) {
        worker.execute(() -> {
            waiting.remove(taskID);
            sent.remove(taskID);
        });
    }

    private static void connect() {
        if (socket != null || host == null) return;
        int link = ++generation;
        callBack.reportConnectInfo(CONNECTING, CONNECTING);
        String[] ips = callBack.onNewDns(host);
        Socket s = new Socket();
        try {
            // Only the first address from onNewDns is tried, within ten seconds, whereas real Mars
            // can try several addresses.
            s.connect(new InetSocketAddress(ips != null && ips.length > 0 ? ips[0] : host, port), 10_000);
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
        } catch (IOException e) {
            callBack.reportConnectInfo(SERVER_FAILED, SERVER_FAILED);
            retry(5);
            return;
        }
        Thread reader = new Thread(() -> read(link, s), "mars-stn-reader");
        reader.setDaemon(true);
        reader.start();
        callBack.reportConnectInfo(CONNECTED, CONNECTED);
        ByteArrayOutputStream identify = new ByteArrayOutputStream();
        ByteArrayOutputStream hash = new ByteArrayOutputStream();
        int[] cmdId = new int[1];
        if (callBack.getLongLinkIdentifyCheckBuffer(identify, hash, cmdId) == ECHECK_NOW) {
            identifySeq = Task.ids.incrementAndGet();
            identifyHash = hash.toByteArray();
            write(cmdId[0], identifySeq, identify.toByteArray());
        } else {
            identified = true;
            sendWaiting();
        }
    }

    private static void read(int link, Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int cmdId = in.readInt();
                int seq = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                worker.execute(() -> receive(link, cmdId, seq, body));
            }
        } catch (IOException e) {
            worker.execute(() -> lost(link));
        }
    }

    private static void receive(int link, int cmdId, int seq, byte[] body) {
        if (link != generation) return;
        if (seq == 0) {
            callBack.onPush(cmdId, body);
        } else if (!identified && seq == identifySeq) {
            if (callBack.onLongLinkIdentifyResp(body, identifyHash)) {
                identified = true;
                sendWaiting();
            } else {
                close();
            }
        } else {
            Task task = sent.remove(seq);
            if (task == null) return;
            int[] errCode = new int[1];
            int result = callBack.buf2Resp(seq, task.userContext, body, errCode, task.channelSelect);
            callBack.onTaskEnd(seq, task.userContext, result == RESP_FAIL_HANDLE_NORMAL ? END_OK : END_DECODE, result);
        }
    }

    private static void sendWaiting() {
        for (Task task : new ArrayList<>(waiting.values())) {
            if (!identified) return;
            if (task.needAuthed && !callBack.makesureAuthed()) continue;
            waiting.remove(task.taskID);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int[] errCode = new int[1];
            if (!callBack.req2Buf(task.taskID, task.userContext, buffer, errCode, task.channelSelect)) {
                callBack.onTaskEnd(task.taskID, task.userContext, END_LOCAL, errCode[0]);
                continue;
            }
            if (!task.sendOnly) sent.put(task.taskID, task);
            write(task.cmdID, task.taskID, buffer.toByteArray());
            if (task.sendOnly) callBack.onTaskEnd(task.taskID, task.userContext, END_OK, 0);
        }
    }

    private static void write(int cmdId, int seq, byte[] body) {
        try {
            out.writeInt(cmdId);
            out.writeInt(seq);
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        } catch (IOException e) {
            lost(generation);
        }
    }

    private static void lost(int link) {
        if (link != generation || socket == null) return;
        close();
        callBack.reportConnectInfo(SERVER_DOWN, SERVER_DOWN);
        retry(1);
    }

    private static void retry(int seconds) {
        if (BaseEvent.foreground) worker.schedule(StnLogic::connect, seconds, TimeUnit.SECONDS);
    }

    private static void close() {
        generation++;
        identified = false;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        for (Task task : new ArrayList<>(sent.values())) {
            sent.remove(task.taskID);
            callBack.onTaskEnd(task.taskID, task.userContext, END_NETWORK, -1);
        }
    }
}
