/*
 * Builds each request in a memory buffer and writes it to a socket as one frame, while a reader
 * thread turns incoming frames into Messages for Net.dispatch. A caller must call begin, then the
 * write methods, then send. Begin holds the connection for one thread until send releases it, so
 * writes from two threads never mix in one buffer. When the current socket breaks, the user goes
 * to the login form, and the next send reconnects.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * Requests go out framed as [byte command][int length][payload]. A request is built between
 * begin and send, and other threads wait for it. The socket opens on the first send, with the
 * reader thread that hands each message to Net's listeners.
 */
public final class Connection implements Runnable {

    private StreamConnection socket;
    private DataOutputStream out;
    private DataInputStream in;
    private ByteArrayOutputStream buffer;
    private DataOutputStream body;
    private byte command;
    /**
     * The thread that is building a request, or null when none is.
     */
    private Thread owner;

    public synchronized void begin(byte command) {
        // Other threads wait here until send clears the owner. The owning thread passes straight
        // through, so calling begin again starts a fresh buffer and drops what it had written.
        while (owner != null && owner != Thread.currentThread()) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
        owner = Thread.currentThread();
        this.command = command;
        buffer = new ByteArrayOutputStream();
        body = new DataOutputStream(buffer);
    }

    public synchronized void send() {
        try {
            // A null stream means there is no socket yet or the last one was closed, so the
            // socket, both streams and a new reader thread are opened here.
            if (out == null) {
                socket = (StreamConnection) Connector.open(ServerConfig.serverUrl);
                out = socket.openDataOutputStream();
                in = socket.openDataInputStream();
                new Thread(this).start();
            }
            // For example, requestBuy writes a 5-byte payload (one byte and two shorts), so its
            // frame is 1 + 4 + 5 = 10 bytes.
            byte[] payload = buffer.toByteArray();
            out.writeByte(command);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (Exception ex) {
            // If Connector.open failed, out is still null and so is the argument, so lost still
            // tears down and shows the login form.
            lost(out);
        } finally {
            // Released in every case, failure included, which wakes the threads waiting in begin.
            owner = null;
            notifyAll();
        }
    }

    /**
     * These writes go to the current request's in-memory body and belong between begin and send.
     */
    public void writeByte(int value) {
        try {
            body.writeByte(value);
        } catch (IOException ex) {
        }
    }

    public void writeShort(int value) {
        try {
            body.writeShort(value);
        } catch (IOException ex) {
        }
    }

    public void writeInt(int value) {
        try {
            body.writeInt(value);
        } catch (IOException ex) {
        }
    }

    public void writeUTF(String value) {
        try {
            body.writeUTF(value);
        } catch (IOException ex) {
        }
    }

    public void run() {
        // Local copies of this socket's streams, so a reader that outlives a reconnect reports
        // only its own socket to lost.
        DataOutputStream mine = out;
        DataInputStream input = in;
        try {
            while (true) {
                byte code = input.readByte();
                // Each frame is read as a code, a length and exactly that many payload bytes, the
                // reverse of the framing in send.
                byte[] payload = new byte[input.readInt()];
                input.readFully(payload);
                // Dispatch runs on this reader thread, one message at a time.
                Net.dispatch(new Message(code, payload));
            }
        } catch (IOException ex) {
            lost(mine);
        }
    }

    /**
     * Closes the socket; the next send opens a new one.
     */
    public synchronized void close() {
        if (out != null) {
            // Clearing out before closing makes the reader's coming failure on this socket a stale
            // report that lost ignores, so closing on purpose does not bring up the login form.
            out = null;
            try {
                socket.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Closes the socket that failed, unless a newer one has replaced it, and goes back to the
     * login form. The next send opens a new socket.
     */
    private synchronized void lost(DataOutputStream failed) {
        // A stale failure from a socket that was replaced or closed.
        if (failed != out) {
            return;
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ex) {
        }
        socket = null;
        out = null;
        in = null;
        LoginForm.getInstance().show(Texts.noConnection);
    }

    /**
     * The payload is two modified-UTF-8 strings, each with a two-byte length prefix.
     */
    public void requestLogin(String username, String password) {
        begin((byte) 1);
        writeUTF(username);
        writeUTF(password);
        send();
    }

    public void requestScene(int scene) {
        begin((byte) 2);
        writeByte(scene);
        send();
    }

    public void requestFriends() {
        begin((byte) 4);
        send();
    }

    public void requestLandReply(int landId, int answer) {
        begin((byte) 5);
        writeInt(landId);
        writeByte(answer);
        send();
    }

    /**
     * Yes to the server's question of type 72.
     */
    public void requestConfirm(byte type) {
        begin((byte) 8);
        writeByte(type);
        send();
    }

    public void requestDelete(int itemId) {
        begin((byte) 9);
        writeInt(itemId);
        send();
    }

    public void requestLand(int landId) {
        begin((byte) 61);
        writeInt(landId);
        send();
    }

    /**
     * Buys items; currency is 0 for coins and 2 for gems.
     */
    public void requestBuy(int itemId, int amount, int currency) {
        begin((byte) 62);
        writeByte(currency);
        writeShort(itemId);
        writeShort(amount);
        send();
    }

    public void requestSell(int itemId, int amount) {
        begin((byte) 63);
        writeShort(itemId);
        writeShort(amount);
        send();
    }

    public void requestPlant(int landId, int plotIndex, int seedId) {
        begin((byte) 64);
        writeInt(landId);
        // The plot index and the seed id each go as one byte.
        writeByte(plotIndex);
        writeByte(seedId);
        send();
    }

    /**
     * A tool on a plot, or on an object by its id.
     */
    public void requestUseTool(int landId, int target, int toolId) {
        begin((byte) 65);
        writeInt(landId);
        writeByte(target);
        writeShort(toolId);
        send();
    }

    public void requestHarvest(int landId, int plotIndex) {
        begin((byte) 66);
        writeInt(landId);
        writeByte(plotIndex);
        send();
    }

    public void requestCollect(int landId, int objectId) {
        begin((byte) 74);
        writeInt(landId);
        writeByte(objectId);
        send();
    }

    public void requestFeed(int landId, int objectId) {
        begin((byte) 79);
        writeInt(landId);
        writeByte(objectId);
        send();
    }

    /**
     * The first step of widening the land; the server answers with the choice of currency, and
     * requestExpand with step 1 pays.
     */
    public void requestBuyPlot(int landId) {
        requestExpand(0, 0);
    }

    /**
     * step 0 asks, step 1 pays in the chosen currency.
     */
    public void requestExpand(int step, int currency) {
        // For example, requestExpand(1, 2) sends command 80 with the payload bytes 1 and 2.
        request((byte) 80, step, currency);
    }

    public void requestHire(int step, int currency) {
        request((byte) 81, step, currency);
    }

    public void requestImage(int imageId) {
        begin((byte) 82);
        writeShort(imageId);
        send();
    }

    public void requestUnlock(int step) {
        request((byte) 84, step, 0);
    }

    public void requestStorage(int step) {
        request((byte) 86, step, 0);
    }

    public void requestWorkers(int step, int currency) {
        request((byte) 90, step, currency);
    }

    public void requestReset(short dealId) {
        begin((byte) 91);
        writeShort(dealId);
        send();
    }

    public void requestUpgrade(int step) {
        request((byte) 93, step, 0);
    }

    public void requestPets(int step, int currency) {
        request((byte) 94, step, currency);
    }

    /**
     * The stepped requests share this method; step and currency each go as one byte, which keeps
     * only their low 8 bits.
     */
    private void request(byte command, int step, int currency) {
        begin(command);
        writeByte(step);
        writeByte(currency);
        send();
    }

    public void requestReward(int userId, byte type, int day) {
        // The key is recorded before sending; for example, user 12, type 3 and day 5 give 12-3-5.
        RewardLog.getInstance().add(userId + "-" + type + "-" + day);
        begin((byte) 75);
        writeInt(userId);
        writeByte(type);
        writeInt(day);
        send();
    }

    /**
     * Sells an object of the land.
     */
    public void sendCollectProduce(int landId, byte objectId) {
        begin((byte) 73);
        writeInt(landId);
        writeByte(objectId);
        send();
    }

    public void sendBuyLand(short dealId) {
        begin((byte) 6);
        writeShort(dealId);
        send();
    }

    public void sendConsume(short itemId, byte count, int landId) {
        // The payload order is item id, count, then land id: 2 + 1 + 4 = 7 bytes.
        begin((byte) 10);
        writeShort(itemId);
        writeByte(count);
        writeInt(landId);
        send();
    }

    /**
     * mode 1 takes the item from stock, mode 2 buys it.
     */
    public void sendUseItem(InventoryItem item, int mode) {
        begin((byte) 71);
        writeShort(item.id);
        writeByte(mode);
        send();
    }
}
