/*
 * Stand-in for the crawler's controller, a device that is not here. It listens on a TCP port,
 * sends the app a status frame every half second (40 bytes from 0x55 0xAA: pressure in bytes 3
 * and 4, battery in byte 15, distance in bytes 25 to 28 in thousandths of a metre, heating in byte
 * 33) while the crawler moves on, and reads, prints and acts on the app's commands (0x55 0xAA, four
 * bytes, a checksum).
 *
 * Run: java stubs/controller/zywl/controller/CrawlerController.java PORT
 */
package zywl.controller;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrawlerController {
    /** The crawler moves on by this much between two frames. */
    static final int STEP_MM = 20;

    private final ServerSocket server;
    private volatile boolean running = true;
    public volatile int distanceMm;
    public volatile int pressureWhole = 1, pressureTenths = 4;
    public volatile int battery = 85;
    public volatile int heating;
    public volatile int assistLight, mainLight;
    public volatile String camera = "stop";
    /** How many times the app connected. */
    public volatile int connections;
    private volatile Socket current;
    /** What each command that came in meant, in order. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    public CrawlerController(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        CrawlerController controller = new CrawlerController(Integer.parseInt(args[0]));
        System.out.println("controller stand-in listening on 127.0.0.1:" + args[0]);
        controller.serve();
    }

    /** Serves on a thread of its own. */
    public CrawlerController start() {
        new Thread(this::serve).start();
        return this;
    }

    /** Serves one app connection after another until close(). */
    public void serve() {
        while (running) {
            try (Socket socket = server.accept()) {
                current = socket;
                connections++;
                System.out.println("app connected");
                Thread sender = new Thread(() -> send(socket));
                sender.start();
                read(socket.getInputStream());
                sender.interrupt();
            } catch (IOException e) {
                if (running) {
                    System.out.println("connection ended: " + e.getMessage());
                }
            }
        }
    }

    public void close() throws IOException {
        running = false;
        server.close();
    }

    /** Ends the app's connection, as the device does when it is switched off. */
    public void hangUp() throws IOException {
        current.close();
    }

    private void send(Socket socket) {
        try {
            OutputStream out = socket.getOutputStream();
            while (!Thread.currentThread().isInterrupted()) {
                out.write(frame());
                out.flush();
                Thread.sleep(500);
                synchronized (this) {
                    distanceMm += STEP_MM;
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app went away
        }
    }

    synchronized byte[] frame() {
        byte[] frame = new byte[40];
        frame[0] = 0x55;
        frame[1] = (byte) 0xaa;
        frame[3] = (byte) pressureWhole;
        frame[4] = (byte) pressureTenths;
        frame[15] = (byte) battery;
        frame[33] = (byte) heating;
        // the app splits the frame's hex text at "55aa": a distance that spells it is passed over
        while (true) {
            for (int i = 0; i < 4; i++) {
                frame[25 + i] = (byte) (distanceMm >> (24 - 8 * i));
            }
            if (hex(frame, frame.length).indexOf("55aa", 1) < 0) {
                return frame;
            }
            distanceMm++;
        }
    }

    private void read(InputStream in) throws IOException {
        byte[] command = new byte[7];
        int length = 0;
        int b;
        while ((b = in.read()) >= 0) {
            // a command starts with 0x55 0xAA; anything before that is skipped
            if ((length == 0 && b != 0x55) || (length == 1 && b != 0xaa)) {
                length = b == 0x55 ? 1 : 0;
                continue;
            }
            command[length++] = (byte) b;
            if (length == command.length) {
                length = 0;
                act(command);
            }
        }
    }

    synchronized void act(byte[] command) {
        int sum = 0;
        for (int i = 2; i < 6; i++) {
            sum += command[i] & 0xff;
        }
        String text = hex(command, 7);
        if ((byte) sum != command[6]) {
            System.out.println("command " + text + ": bad checksum");
            return;
        }
        int kind = (command[2] & 0xff) << 8 | (command[3] & 0xff);
        int value = command[4] & 0xff;
        String meaning;
        if (kind == 0x0404) {
            heating = value == 1 ? 1 : 0;
            meaning = value == 1 ? "warm on" : "warm off";
        } else if (kind == 0x0204) {
            assistLight = value;
            meaning = "assist light " + value;
        } else if (kind == 0x0303) {
            mainLight = value;
            meaning = "main light " + value;
        } else if (kind == 0x0401) {
            String[] moves = {"", "up", "down", "", "", "stop", "centre"};
            camera = value < moves.length && !moves[value].isEmpty() ? moves[value] : "unknown " + value;
            meaning = "camera " + camera;
        } else {
            meaning = "unknown";
        }
        commands.add(meaning);
        System.out.println("command " + text + ": " + meaning);
    }

    static String hex(byte[] bytes, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(String.format("%02x", bytes[i] & 0xff));
        }
        return text.toString();
    }
}
