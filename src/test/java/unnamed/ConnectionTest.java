/*
 * Drives the program's network layer against Peer, which holds the server side of the socket. A
 * login task writes the account name and password, and the reply the test sends back must put the
 * world map on screen with the player's id and name set. A second case checks that a packet of
 * command 99 reaches a handler through the reader thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameMidlet;

/**
 * The program's connection against a socket that the test holds as the server.
 */
public class ConnectionTest {

    @BeforeClass
    public static void boot() throws Exception {
        Peer.start();
    }

    @Test
    public void loginSendsTheAccountAndTheAnswerOpensTheWorldMap() throws Exception {
        new LoginTask("nongdan", "secret").perform();
        DataInputStream request = Peer.request(1);
        assertEquals("nongdan", request.readUTF());
        assertEquals("secret", request.readUTF());

        Peer.send(1, Peer.fields(new Object[] { 1001, "Nông dân" }));
        Peer.await(() -> Game.currentScreen == WorldMap.getInstance());
        assertEquals(1001, GameMidlet.player.id);
        assertEquals("Nông dân", GameMidlet.player.name);
        assertEquals(-1, World.sceneId);
    }

    @Test
    public void readerThreadHandsAMessageToRegisteredListeners() throws Exception {
        final Message[] received = new Message[1];
        // Nothing keeps a reference to this handler, so the check depends on its construction
        // alone making it a listener.
        new HandlerBase() {
            public void handlePacket(Message packet) {
                if (packet.command == 99) {
                    received[0] = packet;
                }
            }
        };
        Net.getConnection().requestScene(10);
        assertEquals(10, Peer.request(2).readByte());
        // The payload bytes 0, 42 read back as the big-endian short 42.
        Peer.send(99, new byte[] { 0, 42 });
        Peer.await(() -> received[0] != null);
        assertEquals(42, received[0].reader().readShort());
    }
}
