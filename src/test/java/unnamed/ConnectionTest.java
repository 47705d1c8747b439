package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/**
 * The program's connection against a socket that the test holds as the server.
 */
public class ConnectionTest {

    static ServerSocket server;
    static Socket peer;

    @BeforeClass
    public static void boot() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServerConfig.serverUrl = "socket://127.0.0.1:" + server.getLocalPort();
        Emulator.boot();
    }

    /**
     * The server's end, accepted on the first request the program sends.
     */
    static Socket peer() throws IOException {
        if (peer == null) {
            peer = server.accept();
        }
        return peer;
    }

    static DataInputStream readFrame(int command) throws IOException {
        DataInputStream in = new DataInputStream(peer().getInputStream());
        assertEquals(command, in.readByte());
        byte[] payload = new byte[in.readInt()];
        in.readFully(payload);
        return new DataInputStream(new java.io.ByteArrayInputStream(payload));
    }

    static void writeFrame(int command, byte[] payload) throws IOException {
        DataOutputStream out = new DataOutputStream(peer().getOutputStream());
        out.writeByte(command);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    @Test
    public void loginSendsTheAccountAndTheAnswerOpensTheWorldMap() throws Exception {
        new LoginTask("nongdan", "secret").perform();
        DataInputStream request = readFrame(1);
        assertEquals("nongdan", request.readUTF());
        assertEquals("secret", request.readUTF());

        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(answer);
        fields.writeInt(1001);
        fields.writeUTF("Nông dân");
        writeFrame(1, answer.toByteArray());
        assertTrue(Emulator.await(() -> Game.currentScreen == WorldMap.getInstance()));
        assertEquals(1001, GameMidlet.player.id);
        assertEquals("Nông dân", GameMidlet.player.name);
        assertEquals(-1, World.sceneId);
    }

    @Test
    public void readerThreadHandsAMessageToRegisteredListeners() throws Exception {
        final Message[] received = new Message[1];
        new HandlerBase() {
            public void handlePacket(Message packet) {
                if (packet.command == 99) {
                    received[0] = packet;
                }
            }
        };
        Net.getConnection().requestScene(10);
        assertEquals(10, readFrame(2).readByte());
        writeFrame(99, new byte[] { 0, 42 });
        assertTrue(Emulator.await(() -> received[0] != null));
        assertEquals(42, received[0].reader().readShort());
    }
}
