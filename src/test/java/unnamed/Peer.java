package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * The server's end of the program's connection: one socket for the whole test run, which the
 * program reaches through its serverUrl setting.
 */
final class Peer {

    private static ServerSocket server;
    private static Socket socket;

    static synchronized void start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            ServerConfig.serverUrl = "socket://127.0.0.1:" + server.getLocalPort();
        }
        Emulator.boot();
    }

    private static Socket socket() throws IOException {
        if (socket == null) {
            socket = server.accept();
            socket.setSoTimeout(5000);
        }
        return socket;
    }

    /**
     * The commands of the requests that the last request() skipped.
     */
    static String skipped;

    /**
     * The payload of the next request with this command; requests before it are skipped.
     */
    static DataInputStream request(int command) throws IOException {
        DataInputStream in = new DataInputStream(socket().getInputStream());
        skipped = "";
        while (true) {
            byte code = in.readByte();
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            if (code == command) {
                return new DataInputStream(new ByteArrayInputStream(payload));
            }
            skipped += code + " ";
        }
    }

    static void send(int command, byte[] payload) throws IOException {
        DataOutputStream out = new DataOutputStream(socket().getOutputStream());
        out.writeByte(command);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    /**
     * Builds a payload field by field: Integer as int, Short as short, Byte as byte, Boolean and
     * String as UTF.
     */
    static byte[] fields(Object[] values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < values.length; i++) {
                Object v = values[i];
                if (v instanceof Integer) {
                    out.writeInt(((Integer) v).intValue());
                } else if (v instanceof Short) {
                    out.writeShort(((Short) v).shortValue());
                } else if (v instanceof Byte) {
                    out.writeByte(((Byte) v).byteValue());
                } else if (v instanceof Boolean) {
                    out.writeBoolean(((Boolean) v).booleanValue());
                } else {
                    out.writeUTF((String) v);
                }
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        return bytes.toByteArray();
    }

    /**
     * Hands a message to the program's listeners, as its reader thread does.
     */
    static void receive(int command, Object[] values) {
        Net.dispatch(new Message((byte) command, fields(values)));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue(Emulator.await(condition));
    }
}
