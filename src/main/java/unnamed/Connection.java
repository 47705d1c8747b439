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
    private Thread owner;

    public synchronized void begin(byte command) {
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
            if (out == null) {
                socket = (StreamConnection) Connector.open(ServerConfig.serverUrl);
                out = socket.openDataOutputStream();
                in = socket.openDataInputStream();
                new Thread(this).start();
            }
            byte[] payload = buffer.toByteArray();
            out.writeByte(command);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        } catch (Exception ex) {
            lost(out);
        } finally {
            owner = null;
            notifyAll();
        }
    }

    public void writeByte(int value) {
        try {
            body.writeByte(value);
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
        DataOutputStream mine = out;
        DataInputStream input = in;
        try {
            while (true) {
                byte code = input.readByte();
                byte[] payload = new byte[input.readInt()];
                input.readFully(payload);
                Net.dispatch(new Message(code, payload));
            }
        } catch (IOException ex) {
            lost(mine);
        }
    }

    /**
     * Closes the socket that failed, unless a newer one has replaced it, and goes back to the
     * login form. The next send opens a new socket.
     */
    private synchronized void lost(DataOutputStream failed) {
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
}
