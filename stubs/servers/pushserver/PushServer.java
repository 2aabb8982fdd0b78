package pushserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the push server (NotificationService's TCP peer), on loopback. It registers devices
 * and hands out tokens, accepts logins and pings, sends a notification given to it to a device, and
 * reads the receipt.
 * Wire layout (the app's NotificationFrame): 1 command byte, a 4-byte body length (low byte
 * first), then the body: id (4 bytes, low byte first), then device token, machine UUID collection,
 * app code and payload, each a 4-byte length and UTF-8 bytes. Every client frame has a body; the
 * server answers register (0x01) and sends notifications (0xAA) with a body, and answers login,
 * ping, receipt and cancel with the command byte alone.
 * Standalone: {@code java -cp target/test-classes pushserver.PushServer [port]} (default 9901),
 * then commands on standard input: {@code devices}, {@code send <token> <id> <appCode> <payload JSON
 * or @file>}, {@code drop}, {@code quit}.
 */
public class PushServer implements Closeable {
	public static final byte REGISTER = 0x01, CANCEL = 0x02, FEEDBACK = 0x03, PING = 0x04, LOGIN = 0x05;
	public static final byte NOTI = (byte) 0xAA;

	private final ServerSocket serverSocket;
	/** token -> the device's machine UUID collection (JSON), in order of registering. */
	private final Map<String, String> devices = new HashMap<>();
	private final List<String> registered = new ArrayList<>();
	private final List<String> logins = new ArrayList<>();
	private final List<Integer> receipts = new ArrayList<>();
	private final Map<String, Socket> online = new HashMap<>();
	private final List<Socket> sockets = new ArrayList<>();
	private int pings;

	private PushServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "push-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts on loopback; port 0 takes a free one (see getPort). */
	public static PushServer start(int port) throws IOException {
		return new PushServer(port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public synchronized List<String> registered() {
		return new ArrayList<>(registered);
	}

	public synchronized List<String> logins() {
		return new ArrayList<>(logins);
	}

	public synchronized List<Integer> receipts() {
		return new ArrayList<>(receipts);
	}

	public synchronized int pings() {
		return pings;
	}

	/** Sends a notification to the device's open connection; false when it has none. */
	public boolean send(String token, int id, String appCode, String payload) throws IOException {
		Socket socket;
		synchronized (this) {
			socket = online.get(token);
		}
		if (socket == null) {
			return false;
		}
		write(socket, frame(NOTI, id, null, null, appCode, payload));
		return true;
	}

	/** Closes every device connection, as a server that drops them would. */
	public synchronized void dropConnections() {
		for (Socket socket : sockets) {
			closeQuietly(socket);
		}
		sockets.clear();
		online.clear();
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
		dropConnections();
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				synchronized (this) {
					sockets.add(socket);
				}
				Thread reader = new Thread(() -> serve(socket), "push-device");
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket socket) {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte command = in.readByte();
				byte[] body = new byte[Integer.reverseBytes(in.readInt())];
				in.readFully(body);
				ByteBuffer buffer = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
				int id = buffer.getInt();
				String token = text(buffer);
				String machine = text(buffer);
				handle(socket, command, id, token, machine);
			}
		} catch (IOException e) {
			closeQuietly(socket);
		}
	}

	private void handle(Socket socket, byte command, int id, String token, String machine) throws IOException {
		switch (command) {
			case REGISTER:
				String issued = UUID.randomUUID().toString();
				synchronized (this) {
					devices.put(issued, machine);
					registered.add(issued);
					online.put(issued, socket);
				}
				log("registered " + issued + " " + machine);
				write(socket, frame(REGISTER, id, issued, null, null, null));
				break;
			case LOGIN:
				synchronized (this) {
					devices.putIfAbsent(token, null);
					logins.add(token);
					online.put(token, socket);
				}
				log("login " + token);
				write(socket, new byte[]{LOGIN});
				break;
			case PING:
				synchronized (this) {
					pings++;
				}
				write(socket, new byte[]{PING});
				break;
			case FEEDBACK:
				synchronized (this) {
					receipts.add(id);
				}
				log("receipt " + id + " from " + token);
				write(socket, new byte[]{FEEDBACK});
				break;
			case CANCEL:
				synchronized (this) {
					devices.remove(token);
					online.remove(token);
				}
				log("cancelled " + token);
				write(socket, new byte[]{CANCEL});
				break;
			default:
				log("unknown command " + command);
		}
	}

	private static byte[] frame(byte command, int id, String... fields) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(littleEndian(id));
		for (String field : fields) {
			byte[] bytes = field == null ? new byte[0] : field.getBytes(StandardCharsets.UTF_8);
			body.write(littleEndian(bytes.length));
			body.write(bytes);
		}
		ByteArrayOutputStream whole = new ByteArrayOutputStream();
		whole.write(command);
		whole.write(littleEndian(body.size()));
		body.writeTo(whole);
		return whole.toByteArray();
	}

	private static byte[] littleEndian(int value) {
		return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
	}

	private static String text(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.getInt()];
		buffer.get(bytes);
		return bytes.length == 0 ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	private static void write(Socket socket, byte[] bytes) throws IOException {
		synchronized (socket) {
			OutputStream out = socket.getOutputStream();
			out.write(bytes);
			out.flush();
		}
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	private static void log(String line) {
		System.out.println("push server: " + line);
	}

	public static void main(String[] args) throws IOException {
		PushServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9901);
		log("listening on 127.0.0.1:" + server.getPort());
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = console.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+", 5);
			if (words[0].equals("devices")) {
				synchronized (server) {
					log("devices " + server.devices.keySet() + ", online " + server.online.keySet());
				}
			} else if (words[0].equals("send") && words.length == 5) {
				String payload = words[4].startsWith("@")
						? new String(Files.readAllBytes(Paths.get(words[4].substring(1))), StandardCharsets.UTF_8) : words[4];
				log(server.send(words[1], Integer.parseInt(words[2]), words[3], payload) ? "sent" : "device not online");
			} else if (words[0].equals("drop")) {
				server.dropConnections();
			} else if (words[0].equals("quit")) {
				break;
			} else if (!words[0].isEmpty()) {
				log("commands: devices | send <token> <id> <appCode> <payload JSON or @file> | drop | quit");
			}
		}
		server.close();
	}
}
