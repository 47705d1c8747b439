/*
 * Stand-in for the game server, which is not rebuilt here. It holds no game logic: it prints each
 * message it receives, as the command and the payload in hex, and answers from a script.
 *
 * Run: java stubs/StandIn.java PORT SCRIPT
 *
 * Frames both ways are [byte command][int length][payload]. The script lists rules:
 *   on connect            packets sent when a client connects
 *   on CMD [HEX] [once]   packets sent for a message CMD whose payload starts with HEX; a rule
 *                         marked once answers one message only
 *   send CMD FIELD...     a packet of the rule above; fields are typed values:
 *                         byte N, short N, int N, bool true|false, utf "text", file PATH
 *                         (raw bytes, PATH relative to the script), echo FROM LEN (LEN bytes
 *                         of the received payload from offset FROM)
 * The first rule that matches answers. Lines starting with # are comments.
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class StandIn {

    record Rule(String command, String prefix, boolean once, List<List<String>> packets) {
    }

    static final List<Rule> rules = new ArrayList<>();
    static Path base;

    public static void main(String[] args) throws IOException {
        Path script = Paths.get(args[1]);
        base = script.toAbsolutePath().getParent();
        Rule rule = null;
        for (String line : Files.readAllLines(script, StandardCharsets.UTF_8)) {
            List<String> words = split(line.trim());
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            if (words.get(0).equals("on")) {
                List<String> rest = words.subList(2, words.size());
                String prefix = rest.isEmpty() || rest.get(0).equals("once") ? "" : rest.get(0).toLowerCase();
                rule = new Rule(words.get(1), prefix, rest.contains("once"), new ArrayList<>());
                rules.add(rule);
            } else if (words.get(0).equals("send") && rule != null) {
                rule.packets().add(words.subList(1, words.size()));
            } else {
                throw new IllegalArgumentException("bad script line: " + line);
            }
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 5, InetAddress.getLoopbackAddress());
        System.out.println("stand-in listening on 127.0.0.1:" + args[0]);
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> serve(socket)).start();
        }
    }

    static void serve(Socket socket) {
        try (socket) {
            System.out.println("connected " + socket.getRemoteSocketAddress());
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            answer(out, "connect", new byte[0]);
            while (true) {
                byte command = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                System.out.println("<- " + command + " [" + payload.length + "] " + HexFormat.of().formatHex(payload));
                answer(out, Byte.toString(command), payload);
            }
        } catch (IOException ex) {
            System.out.println("closed: " + ex);
        }
    }

    static synchronized void answer(DataOutputStream out, String command, byte[] received) throws IOException {
        String hex = HexFormat.of().formatHex(received);
        for (Rule rule : rules) {
            if (rule.command().equals(command) && hex.startsWith(rule.prefix())) {
                if (rule.once()) {
                    rules.remove(rule);
                }
                for (List<String> packet : rule.packets()) {
                    byte[] payload = build(packet.subList(1, packet.size()), received);
                    out.writeByte(Integer.parseInt(packet.get(0)));
                    out.writeInt(payload.length);
                    out.write(payload);
                    System.out.println("-> " + packet.get(0) + " [" + payload.length + "] " + HexFormat.of().formatHex(payload));
                }
                break;
            }
        }
        out.flush();
    }

    static byte[] build(List<String> fields, byte[] received) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(buffer);
        for (int i = 0; i + 1 < fields.size(); i += 2) {
            String value = fields.get(i + 1);
            switch (fields.get(i)) {
            case "byte" -> data.writeByte(Integer.parseInt(value));
            case "short" -> data.writeShort(Integer.parseInt(value));
            case "int" -> data.writeInt(Integer.parseInt(value));
            case "bool" -> data.writeBoolean(Boolean.parseBoolean(value));
            case "utf" -> data.writeUTF(value);
            case "file" -> data.write(Files.readAllBytes(base.resolve(value)));
            case "echo" -> data.write(received, Integer.parseInt(value), Integer.parseInt(fields.get(++i + 1)));
            default -> throw new IllegalArgumentException("bad field type: " + fields.get(i));
            }
        }
        return buffer.toByteArray();
    }

    /**
     * Splits at spaces, keeping "quoted text" as one word without its quotes.
     */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            if (line.charAt(i) == ' ' || line.charAt(i) == '\t') {
                i++;
            } else if (line.charAt(i) == '"') {
                int end = line.indexOf('"', i + 1);
                words.add(line.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = i;
                while (end < line.length() && line.charAt(end) != ' ' && line.charAt(end) != '\t') {
                    end++;
                }
                words.add(line.substring(i, end));
                i = end;
            }
        }
        return words;
    }
}
