/*
 * Keeps one shared TCP connection to the controller and moves framed bytes over it.
 * startConnSocket opens qtSocket on a pool thread and reports progress to an OnSocketConnListener.
 * startUpdatas must come after it, since its read loop runs only while qtSocket is open; it passes
 * each 80 bytes received to an OnSocketUpdataListener. sendToQt and sendToQtDelay frame a command
 * with NetTool.getSendByteArray and write it on a new thread, while closeSocket stops the loop and
 * drops the socket and reConnSocket runs close, connect and startUpdatas in turn.
 */
package zywl.workdemo.tools.nettools;

import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketTools {
    private SocketTools() {
    }

    /**
     * Created on first use by getInstance; every caller shares its socket, buffer and thread pool.
     */
    static SocketTools singleton;
    public Socket qtSocket;
    boolean showWork = true;
    /**
     * Collects the bytes of the frame being built across reads by the startUpdatas loop.
     */
    ArrayList<Byte> qtByteArray = new ArrayList<>();
    /**
     * Six threads; each running startUpdatas loop keeps one of them busy until it ends.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(6);

    /**
     * 双重锁
     *
     * @return
     */
    public static SocketTools getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (SocketTools.class) {
                if (singleton == null) {
                    singleton = new SocketTools();
                }
            }
        }
        return singleton;
    }


    /**
     * 订阅QT信息
     *
     * @param onSocketUpdataListener
     */
    public void startUpdatas(final OnSocketUpdataListener onSocketUpdataListener) {
        showWork = true;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Loops until closeSocket clears showWork, or the socket is nulled or closed. Any
                // read or callback exception is swallowed and the loop reads again. When the
                // controller ends the connection, the socket is closed and the loop ends.
                while (showWork && qtSocket != null && !qtSocket.isClosed()) {
                    try {
                        byte[] buf = new byte[300];
                        int read = qtSocket.getInputStream().read(buf);
                        // -1 means the peer has closed its side of the stream.
                        if (read == -1) {
                            qtSocket.close();
                            break;
                        }

                        byte[] realBytes = NetTool.subBytes(buf, 0, read);


                        for (int i = 0; i < realBytes.length; i++) {
                            // Bytes are added only while 80 or fewer are held, so the buffer can
                            // reach 81 and the rest of the read is dropped. With 70 held and 20
                            // read, 11 are added, the first 80 go to the listener, and clear
                            // discards the 81st.
                            if (qtByteArray.size() <= 80) {
                                qtByteArray.add(realBytes[i]);
                            }
                        }
                        if (qtByteArray.size() >= 80) {
                            byte[] responBytes = new byte[80];

                            for (int i = 0; i < responBytes.length; i++) {
                                responBytes[i] = qtByteArray.get(i);
                            }
                            // Runs on the pool thread, not on the UI thread.
                            onSocketUpdataListener.onQtUpdatas(responBytes);

                            qtByteArray.clear();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 建立连接
     */
    public void startConnSocket(OnSocketConnListener onConnSocketListener) {
        // Replaces the no-op default, so later events go to the newest listener.
        this.listener = onConnSocketListener;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // onStart(0) is sent before connecting and onStart(1) after; any failure,
                    // including a connect that takes longer than 1000 ms, gives onFail(0).
                    listener.onStart(0);
                    qtSocket = new Socket();
                    SocketAddress socketAddress = getControllerAddress();
                    qtSocket.connect(socketAddress, 1000);
                    qtSocket.setKeepAlive(true);
                    listener.onStart(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail(0);
                }
            }
        });
    }

    /**
     * A no-op, in place until startConnSocket supplies a listener.
     */
    OnSocketConnListener listener = new OnSocketConnListener() {
        @Override
        public void onFail(int code) {

        }

        @Override
        public void onStart(int code) {

        }

    };

    public interface OnSocketConnListener {
        void onStart(int code);

        void onFail(int code);

    }

    public interface OnSocketUpdataListener {
        void onQtUpdatas(byte[] bytes);

    }


    /**
     * 发送消息给QT
     *
     * @param contentByte
     */
    public void sendToQt(byte[] contentByte) {
        // Each send gets its own thread, so writes from separate calls can arrive in any order; a
        // null or closed socket only prints a trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] requestBuffer = NetTool.getSendByteArray(contentByte);
                try {
                    qtSocket.getOutputStream().write(requestBuffer);
                    Log.i("QtSocket", "sendToQn");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 延时发送消息给QT
     *
     * @param contentByte 指令
     * @param delay 延迟时间
     */
    public void sendToQtDelay(byte[] contentByte, int delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // qtSocket is read after the delay, so the command goes to whichever socket is
                    // open at that time.
                    Thread.sleep(delay);
                    byte[] requestBuffer = NetTool.getSendByteArray(contentByte);
                    qtSocket.getOutputStream().write(requestBuffer);
                    Log.i("QtSocket", "sendToQn");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The controller's address: 192.168.1.254:8080, unless the system properties
     * zywl.controller.host and zywl.controller.port name another.
     */
    static SocketAddress getControllerAddress() {
        // Integer.getInteger also falls back to 8080 when the port property is not an integer.
        return new InetSocketAddress(System.getProperty("zywl.controller.host", "192.168.1.254"),
                Integer.getInteger("zywl.controller.port", 8080));
    }

    public void closeSocket() {
        // Clearing the flag first lets the read loop end: closing the socket makes a blocked read
        // throw, the catch swallows it, and the loop condition then sees false.
        showWork = false;
        if (qtSocket != null) {
            // A socket that never connected is not closed, but it is dropped either way.
            if (qtSocket.isConnected()) {
                try {
                    qtSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            qtSocket = null;
        }
    }

    public void reConnSocket(OnSocketUpdataListener onSocketUpdataListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits one second after closing and again after connecting before reading
                    // restarts; startUpdatas sets showWork back to true. Any failure only prints a
                    // trace, and no listener is told.
                    SocketTools.getInstance().closeSocket();
                    Thread.sleep(1000);
                    qtSocket = new Socket();
                    SocketAddress socketAddress = getControllerAddress();
                    qtSocket.connect(socketAddress, 1000);
                    qtSocket.setKeepAlive(true);
                    Thread.sleep(1000);
                    SocketTools.getInstance().startUpdatas(onSocketUpdataListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
