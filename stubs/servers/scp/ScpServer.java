/*
 * Stand-in for the app's own socket server (the real one can't be had): a small SCP server on
 * loopback that speaks the framing the app's SCPConnection writes and reads (a command line,
 * "Key: Value" headers, Content-Length, a gzip body when Compress is set; replies "SCP <status>"
 * with the Call-ID echoed, a Session-ID, and Content-Type app/bsx on XML). It answers each XML
 * request with the response type the app expects, computed from data.xml (users, passwords and
 * profiles, the address book, friend groups, status, icons, plugin apps, configs, update info,
 * device bindings), which sign-on, friend, signature, password, config and binding requests
 * change in memory. A failed sign-on answers the SCP authentication status (203 unknown user,
 * 207 wrong password, 208 locked user, 212 when data.xml's update is required, 204/205/209/210/211
 * by the device's binding; GetUpdateInfo answers before a sign-on too); a refused
 * request answers status 500 with a FailureResponse. Besides "Service" (XML) it serves "Discover"
 * {"GetUpdateInfo":...} on a side connection and "Register" {"AuditApply":{}}, and, over HTTP on a
 * second port, the APKs under files/ with Range requests, sent in small paced chunks like a slow
 * link.
 * Run: java stubs/servers/scp/ScpServer.java [port (6061)] [http port (6062)]
 * Tests: ScpServer.start(0, 0) on free ports (or start(dataFile, 0, 0)), port(), httpPort(), stop().
 */
package scp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Accepts loopback connections on one daemon thread and serves each connection on its own daemon
 * thread, reading one framed request at a time and answering it before reading the next. A request
 * without a Session-ID keeps that connection's previous ID, or gets a new UUID the first time. The
 * Session made for that ID stays in the shared map across connections, so isOnline counts
 * signed-on sessions from every connection. All handling holds a lock on the parsed data document,
 * so its in-memory edits happen one at a time. A Refused thrown by any handler becomes a 500
 * FailureResponse. XML requests other than sign-on, device binding and update info answer 202
 * until a sign-on succeeds.
 */
public class ScpServer {
    public static final File HOME = new File("stubs/servers/scp");
    public static final int DEFAULT_PORT = 6061;
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String NS = "http://www.eltevo.com/smartbox/";
    private static final int CHUNK = 256;
    private static final int CHUNK_PAUSE_MS = 50;
    private static final String[] USER_INFO_FIELDS = {"Gender", "IconCode", "OfficeInfoUserDesc", "OrgCode",
            "OrgName", "Signature", "UnitCode", "UnitName", "UserCard", "UserCardType", "UserDuty", "UserDutyLevel",
            "UserEmail", "UserExtPhone", "UserFax", "UserFullName", "UserHomeAddres", "UserHomePhone", "UserHomePost",
            "UserMonbilePhone", "UserName", "UserNick", "UserOfficePhone", "UserOfficeRoom", "UserSecurityLevel"};
    /** Contact fields and the user fields they are read from. */
    private static final String[][] CONTACT_FIELDS = {{"ContactCode", "uid"}, {"ContactUid", "uid"},
            {"FullName", "UserFullName"}, {"NickName", "UserNick"}, {"Gender", "Gender"}, {"Signature", "Signature"},
            {"IconCode", "IconCode"}, {"CompanyName", "UnitName"}, {"Department", "OrgName"},
            {"JobTite", "UserDuty"}, {"MobilePhone", "UserMonbilePhone"}, {"Email1Address", "UserEmail"},
            {"BusinessPhone", "UserOfficePhone"}, {"ExtPhone", "UserExtPhone"}, {"BusinessFax", "UserFax"},
            {"Office", "UserOfficeRoom"}};
    private static final Pattern JSON_COMMAND = Pattern.compile("^\\s*\\{\\s*\"(\\w+)\"");

    private final ServerSocket serverSocket;
    private final HttpServer http;
    private final Document data;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();

    private static class Session {
        final String id;
        String uid;
        String deviceId;
        boolean signedOn;
        Set<String> installed = new LinkedHashSet<>();

        Session(String id) {
            this.id = id;
        }
    }

    private static class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A refused request: answered with status 500 and a FailureResponse. */
    private static class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ScpServer(File dataFile, int port, int httpPort) throws Exception {
        data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        serverSocket = new ServerSocket(port, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::download);
        http.start();
        Thread acceptor = new Thread(this::accept, "scp-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Serves data.xml; port 0 takes a free port. */
    public static ScpServer start(int port, int httpPort) throws Exception {
        return start(new File(HOME, "data.xml"), port, httpPort);
    }

    /** Serves another data file of data.xml's form. */
    public static ScpServer start(File dataFile, int port, int httpPort) throws Exception {
        return new ScpServer(dataFile, port, httpPort);
    }

    public static void main(String[] args) throws Exception {
        ScpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT + 1);
        System.out.println("SCP server on 127.0.0.1:" + server.port() + ", downloads on " + server.httpBase());
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    private String httpBase() {
        return "http://127.0.0.1:" + httpPort() + "/";
    }

    public void stop() {
        http.stop(0);
        try {
            serverSocket.close();
        } catch (IOException e) {
        }
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                Thread t = new Thread(() -> serve(socket), "scp-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- framing ----

    private void serve(Socket socket) {
        String sessionId = null;
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String command;
            while ((command = readLine(in)) != null) {
                Map<String, String> headers = new HashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                    }
                }
                String length = headers.get("Content-Length");
                byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
                boolean compress = headers.containsKey("Compress");
                if (compress && body.length > 0) {
                    body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
                }
                String id = headers.get("Session-ID");
                if (id == null) {
                    id = sessionId != null ? sessionId : UUID.randomUUID().toString();
                }
                sessionId = id;
                Session session = sessions.computeIfAbsent(id, Session::new);
                String content = new String(body, StandardCharsets.UTF_8);
                Reply reply;
                boolean xml = command.trim().equals("Service");
                synchronized (data) {
                    reply = xml ? service(session, content) : item(command.trim(), session, content);
                }
                write(out, reply, headers.get("Call-ID"), id, xml && reply.body != null, compress);
            }
        } catch (Exception e) {
            // The peer closed the connection, or sent what this server can't read.
        } finally {
            sockets.remove(socket);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                byte[] bytes = line.toByteArray();
                int n = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, n, StandardCharsets.UTF_8);
            }
            line.write(c);
        }
        return null;
    }

    private static void write(OutputStream out, Reply reply, String callId, String sessionId, boolean xml,
            boolean compress) throws IOException {
        byte[] body = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("SCP " + reply.status + "\r\n");
        if (callId != null) {
            head.append("Call-ID: ").append(callId).append("\r\n");
        }
        if (xml) {
            head.append("Content-Type: app/bsx\r\n");
        }
        head.append("Session-ID: ").append(sessionId).append("\r\n");
        if (compress && body.length > 0) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            head.append("Compress: Gzip\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\n\r\n");
        synchronized (out) {
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        }
    }

    // ---- SCP items (JSON) ----

    private Reply item(String command, Session session, String json) {
        Matcher m = JSON_COMMAND.matcher(json);
        String name = m.find() ? m.group(1) : "";
        if (command.equals("Discover") && name.equals("GetUpdateInfo")) {
            Element update = first(data.getDocumentElement(), "update");
            return new Reply(200, "{\"GetUpdateInfo\":{\"buildVer\":" + update.getAttribute("buildVer")
                    + ",\"version\":\"" + update.getAttribute("version") + "\",\"url\":\"" + httpBase()
                    + update.getAttribute("file") + "\"}}");
        }
        if (command.equals("Register") && name.equals("AuditApply")) {
            if (session.uid == null || findUser(session.uid) == null) {
                return new Reply(400, "{\"AuditApply\":{\"error\":\"sign on first\"}}");
            }
            setDevice(session.uid, session.deviceId, "applying");
            return new Reply(200, "{\"AuditApply\":{\"state\":\"applying\"}}");
        }
        return new Reply(404, "{\"" + name + "\":{\"error\":\"unknown\"}}");
    }

    // ---- XML requests ----

    private Reply service(Session session, String xml) {
        Element req;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            req = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
        } catch (Exception e) {
            return failure("0001", "bad request");
        }
        String type = req.getAttributeNS(XSI, "type");
        type = type.substring(type.indexOf(':') + 1);
        try {
            if (type.equals("SignInRequest")) {
                return signIn(session, req);
            } else if (type.equals("ApplyDeviceBindRequest")) {
                Element user = checkPassword(text(req, "userUid"), text(req, "userPwd"));
                setDevice(user.getAttribute("uid"), text(req, "deviceId"), "applying");
                return success();
            } else if (type.equals("GetUpdateInfoRequest")) {
                Element update = first(data.getDocumentElement(), "update");
                return ok(new Xml("GetUpdateInfoResponse", "").leaf("version", update.getAttribute("version"))
                        .leaf("buildVer", update.getAttribute("buildVer")).leaf("url", httpBase() + update.getAttribute("file")));
            } else if (!session.signedOn) {
                return new Reply(202, null);
            }
            return signedOn(type, session, findUser(session.uid), req);
        } catch (Refused e) {
            return failure(e.code, e.getMessage());
        }
    }

    private Reply signIn(Session session, Element req) {
        String uid = text(req, "userUid");
        session.uid = uid;
        session.deviceId = text(req, "deviceId");
        session.signedOn = false;
        Element user = findUser(uid);
        if (user == null) {
            return new Reply(203, null);
        }
        if (!user.getAttribute("pwd").equals(text(req, "userPwd"))) {
            return new Reply(207, null);
        }
        if (user.getAttribute("locked").equals("true")) {
            return new Reply(208, null);
        }
        if (first(data.getDocumentElement(), "update").getAttribute("required").equals("true")) {
            return new Reply(212, null);
        }
        Element device = findDevice(uid, session.deviceId);
        String state = device != null ? device.getAttribute("state")
                : user.getAttribute("bindDevice").equals("true") ? "unbound" : "bound";
        int status = state.equals("unbound") ? 205 : state.equals("applying") ? 211 : state.equals("rejected") ? 210
                : state.equals("lost") ? 204 : state.equals("disabled") ? 209 : 200;
        if (status != 200) {
            return new Reply(status, null);
        }
        session.signedOn = true;
        return ok(new Xml("SignInResponse", "").leaf("MainVersion",
                first(data.getDocumentElement(), "update").getAttribute("version")));
    }

    private Reply signedOn(String type, Session session, Element user, Element req) throws Refused {
        Element root = data.getDocumentElement();
        String uid = user.getAttribute("uid");
        Xml x;
        switch (type) {
        case "SignOutRequest":
            session.signedOn = false;
            return success();
        case "GetGlobalConfigRequest":
            x = new Xml("GetGlobalConfigResponse", "");
            for (Element config : children(root, "config")) {
                x.open("Config").leaf("com:Key", config.getAttribute("key"))
                        .leaf("com:Value", config.getAttribute("value")).close("Config");
            }
            return ok(x);
        case "GetUserInfoRequest":
            x = new Xml("GetUserInfoResponse", "").open("UserInfo");
            for (String field : USER_INFO_FIELDS) {
                if (user.hasAttribute(field)) {
                    x.leaf("com:" + field, user.getAttribute(field));
                }
            }
            return ok(x.leaf("com:UserUid", uid).close("UserInfo"));
        case "ChangePwdRequest":
            if (!user.getAttribute("pwd").equals(text(req, "OldPwd"))) {
                throw new Refused("0008", "wrong password");
            }
            user.setAttribute("pwd", text(req, "NewPwd"));
            return success();
        case "VerifyUserRequest":
            checkPassword(uid, text(req, "userPwd"));
            return success();
        case "ChangeSignatureRequest":
            user.setAttribute("Signature", text(req, "Signature"));
            return success();
        case "ChangeUserInfoRequest":
            for (String[] field : new String[][] {{"UserExtPhone", "UserExtPhone"}, {"UserFax", "UserFax"},
                    {"UserMobilePhone", "UserMonbilePhone"}, {"UserOfficePhone", "UserOfficePhone"},
                    {"UserOfficeRoom", "UserOfficeRoom"}}) {
                if (text(req, field[0]) != null) {
                    user.setAttribute(field[1], text(req, field[0]));
                }
            }
            return success();
        case "GetPersonalSysConfigRequest":
            x = new Xml("GetPersonalSysConfigResponse", "").open("Configs");
            for (Element config : children(user, "config")) {
                x.open("com:Config").leaf("com:Key", config.getAttribute("key"))
                        .leaf("com:Value", config.getAttribute("value")).close("com:Config");
            }
            return ok(x.close("Configs"));
        case "SetPersonalSysConfigRequest":
            for (Element config : elements(req, "Config")) {
                Element mine = byAttribute(user, "config", "key", text(config, "Key"));
                if (mine == null) {
                    mine = (Element) user.appendChild(data.createElement("config"));
                    mine.setAttribute("key", text(config, "Key"));
                }
                mine.setAttribute("value", text(config, "Value"));
            }
            return success();
        case "RemovePersonalSysConfigRequest":
            Element removed = byAttribute(user, "config", "key", text(req, "Key"));
            if (removed == null) {
                throw new Refused("0004", "no such config");
            }
            user.removeChild(removed);
            return success();
        case "GetDefaultIconCodesRequest":
            List<String> codes = new ArrayList<>();
            for (Element icon : children(root, "icon")) {
                if (icon.getAttribute("default").equals("true")) {
                    codes.add(icon.getAttribute("code"));
                }
            }
            return ok(new Xml("GetDefaultIconCodesResponse", "").leaf("IconCode", String.join(",", codes)));
        case "GetIconRequest":
            return ok(new Xml("GetIconResponse", "").leaf("Icon", icon(text(req, "IconCode"))));
        case "GetUsingIconRequest":
            String code = text(req, "IconCode");
            return ok(new Xml("GetUsingIconResponse", "").leaf("IconCode", code).leaf("Icon", icon(code)));
        case "GetImageRequest":
            x = new Xml("GetImageResponse", "");
            for (Element uri : elements(req, "ImageUris")) {
                String imageUri = uri.getTextContent();
                Element icon = byAttribute(root, "icon", "code", imageUri.substring(imageUri.lastIndexOf('/') + 1));
                x.open("Images").leaf("ImageUri", imageUri);
                if (icon != null) {
                    x.leaf("ImageData", icon.getTextContent().trim());
                }
                x.close("Images");
            }
            return ok(x);
        case "GetContactCategorysRequest":
            x = new Xml("GetContactCategorysResponse", "xtb").open("xtb:ContactCategoryList");
            for (Element category : children(root, "category")) {
                x.open("xtb:ContactCategory").leaf("xtb:ContactCategoryCode", category.getAttribute("code"))
                        .leaf("xtb:ContactCategoryName", category.getAttribute("name"))
                        .leaf("xtb:CategoryType", category.getAttribute("type")).close("xtb:ContactCategory");
            }
            return ok(x.close("xtb:ContactCategoryList"));
        case "GetContactGroupsByCategoryRequest":
            return ok(groups("GetContactGroupsByCategoryResponse",
                    byAttribute(root, "category", "code", text(req, "ParentCategoryCode"))));
        case "GetContactGroupsByParentGroupRequest":
            return ok(groups("GetContactGroupsByParentGroupResponse", findGroup(text(req, "ParentGroupCode"))));
        case "GetContactsRequest":
            Element group = findGroup(text(req, "GroupCode"));
            if (group == null) {
                throw new Refused("0004", "no such group");
            }
            return ok(contacts(new Xml("GetContactsResponse", "xtb"), "xtb", children(group, "contact")));
        case "GetContactRequest":
            Element contact = findContact(text(req, "ContactUid"));
            if (contact == null) {
                throw new Refused("0004", "no such contact");
            }
            return ok(contact(new Xml("GetContactResponse", "xtb"), "xtb", "xtb:Contact", contact));
        case "QueryContactRequest":
            String query = text(req, "queryPara");
            int count = Integer.parseInt(text(req, "rcount"));
            List<Element> found = new ArrayList<>();
            for (Element u : children(root, "user")) {
                if (found.size() < count && (u.getAttribute("uid").contains(query)
                        || u.getAttribute("UserFullName").contains(query)
                        || u.getAttribute("UserMonbilePhone").contains(query))) {
                    found.add(u);
                }
            }
            return ok(contacts(new Xml("QueryContactResponse", "xtb"), "xtb", found));
        case "GetContactsByContactCodesRequest":
            List<Element> users = new ArrayList<>();
            for (Element friendUid : elements(req, "FriendUid")) {
                Element u = findUser(friendUid.getTextContent());
                if (u != null) {
                    users.add(u);
                }
            }
            return ok(contacts(new Xml("GetContactsByContactCodesResponse", ""), "com", users));
        case "GetUserStatusRequest":
            x = new Xml("GetUserStatusResponse", "").open("UserStatusList");
            for (Element userUid : elements(req, "UserUid")) {
                Element u = findUser(userUid.getTextContent());
                x.open("com:UserStatus").leaf("com:UserUid", userUid.getTextContent())
                        .leaf("com:Status", u == null ? "UnKnown" : isOnline(u) ? u.getAttribute("status") : "Offline")
                        .leaf("com:Description", u == null ? "" : u.getAttribute("description"))
                        .close("com:UserStatus");
            }
            return ok(x.close("UserStatusList"));
        case "GetFriendGroupsRequest":
            x = new Xml("GetFriendGroupsResponse", "").open("FriendGroupList");
            int sequence = 0;
            for (Element friendGroup : children(user, "friendGroup")) {
                x.open("com:FriendGroup").leaf("com:FriendGroupId", friendGroup.getAttribute("id"))
                        .leaf("com:GroupName", friendGroup.getAttribute("name"))
                        .leaf("com:GroupType", friendGroup.getAttribute("type")).leaf("com:OwnerUid", uid)
                        .leaf("com:Sequence", String.valueOf(sequence++)).close("com:FriendGroup");
            }
            return ok(x.close("FriendGroupList"));
        case "GetFriendByGroupRequest":
            Element friendGroup = friendGroup(user, text(req, "groupId"));
            x = new Xml("GetFriendByGroupResponse", "").open("FriendList");
            int position = 0;
            for (Element friend : children(friendGroup, "friend")) {
                Element u = findUser(friend.getAttribute("uid"));
                x.open("com:Friend").leaf("com:FriendGroupId", friendGroup.getAttribute("id"))
                        .leaf("com:FriendUid", friend.getAttribute("uid"))
                        .leaf("com:FriendUserName", u == null ? "" : u.getAttribute("UserFullName"))
                        .leaf("com:OwnerUid", uid).leaf("com:Sequence", String.valueOf(position++))
                        .close("com:Friend");
            }
            return ok(x.close("FriendList"));
        case "AddFriendGroupRequest":
            String groupId = text(req, "FriendGroupId");
            if (groupId == null || groupId.isEmpty()) {
                groupId = "fg-" + uid + "-" + UUID.randomUUID();
            } else if (byAttribute(user, "friendGroup", "id", groupId) != null) {
                throw new Refused("0005", "group exists");
            }
            Element added = (Element) user.appendChild(data.createElement("friendGroup"));
            added.setAttribute("id", groupId);
            added.setAttribute("name", text(req, "GroupName"));
            added.setAttribute("type", "UserAdd");
            return ok(new Xml("AddFriendGroupResponse", "").leaf("FriendGroupId", groupId));
        case "ModFriendGroupRequest":
            friendGroup(user, text(req, "FriendGroupId")).setAttribute("name", text(req, "GroupName"));
            return success();
        case "RemoveFriendGroupRequest":
            user.removeChild(friendGroup(user, text(req, "FriendGroupId")));
            return success();
        case "AddFriendsRequest":
            Element into = friendGroup(user, text(req, "groupId"));
            for (Element friend : elements(req, "FriendUid")) {
                addFriend(into, friend.getTextContent());
            }
            return success();
        case "MoveFriendsToGroup2Request":
            Element from = friendGroup(user, text(req, "oldGroupId"));
            Element to = friendGroup(user, text(req, "newGroupId"));
            for (Element friendUid : elements(req, "FriendUid")) {
                Element friend = byAttribute(from, "friend", "uid", friendUid.getTextContent());
                if (friend == null) {
                    throw new Refused("0004", "not a friend in the group");
                }
                from.removeChild(friend);
                addFriend(to, friendUid.getTextContent());
            }
            return success();
        case "RemoveFriendsRequest":
            for (Element friendUid : elements(req, "FriendUid")) {
                for (Element g : children(user, "friendGroup")) {
                    Element friend = byAttribute(g, "friend", "uid", friendUid.getTextContent());
                    if (friend != null) {
                        g.removeChild(friend);
                    }
                }
            }
            return success();
        case "RemoveFriendsFromGroupRequest":
            Element of = friendGroup(user, text(req, "GroupId"));
            for (Element friendUid : elements(req, "FriendUid")) {
                Element friend = byAttribute(of, "friend", "uid", friendUid.getTextContent());
                if (friend != null) {
                    of.removeChild(friend);
                }
            }
            return success();
        case "SetInstalledAppRequest":
            session.installed.clear();
            for (Element appCode : elements(req, "AppCode")) {
                session.installed.add(appCode.getTextContent());
            }
            return ok(new Xml("SetInstalledAppResponse", "and"));
        case "GetSelfAppRequest":
            x = new Xml("GetSelfAppResponse", "");
            for (Element app : children(root, "app")) {
                Element mine = byAttribute(user, "selfApp", "name", app.getAttribute("name"));
                x.open("Applications").leaf("com:Name", app.getAttribute("name"))
                        .leaf("com:Enable", (mine != null ? mine : app).getAttribute("enable")).close("Applications");
            }
            return ok(x);
        case "SetSelfAppRequest":
            for (Element application : elements(req, "Applications")) {
                String name = text(application, "Name");
                Element mine = byAttribute(user, "selfApp", "name", name);
                if (mine == null) {
                    mine = (Element) user.appendChild(data.createElement("selfApp"));
                    mine.setAttribute("name", name);
                }
                mine.setAttribute("enable", text(application, "Enable"));
            }
            return success();
        case "QuerySystemInfoRequest":
            x = new Xml("QuerySystemInfoResponse", "and");
            for (Element app : children(root, "app")) {
                if (session.installed.contains(app.getAttribute("name"))) {
                    x.open("and:AppInfos").leaf("aco:Name", app.getAttribute("name"));
                    for (Element action : children(app, "action")) {
                        x.leaf("aco:Actions", action.getTextContent());
                    }
                    x.leaf("aco:WebUrl", app.getAttribute("webUrl")).close("and:AppInfos");
                }
            }
            return ok(x);
        case "QueryInstallAppRequest":
            boolean installed = "INSTALL".equals(text(req, "SearchType"));
            List<Element> apps = new ArrayList<>();
            for (Element app : children(root, "app")) {
                if (session.installed.contains(app.getAttribute("name")) == installed) {
                    apps.add(app);
                }
            }
            int pageSize = Integer.parseInt(text(req, "PageSize"));
            int start = Math.max(0, (Integer.parseInt(text(req, "PageNo")) - 1) * pageSize);
            x = new Xml("QueryInstallAppResponse", "and").leaf("and:TotalCount",
                    String.valueOf(apps.size()));
            for (Element app : apps.subList(Math.min(start, apps.size()), Math.min(start + pageSize, apps.size()))) {
                x.open("and:InstallApp").leaf("aco:AppCode", app.getAttribute("name"))
                        .leaf("aco:Ver", app.getAttribute("ver")).leaf("aco:BuildVer", app.getAttribute("buildVer"))
                        .leaf("aco:DisplayName", app.getAttribute("displayName"))
                        .leaf("aco:ImageUri", "server://icon/" + app.getAttribute("icon"))
                        .leaf("aco:DownloadUri", httpBase() + app.getAttribute("file"))
                        .leaf("aco:WebUrl", app.getAttribute("webUrl")).close("and:InstallApp");
            }
            return ok(x);
        case "QueryHomeAppRequest":
            x = new Xml("QueryHomeAppResponse", "and").leaf("and:TotalCount",
                    String.valueOf(children(root, "app").size()));
            for (Element app : children(root, "app")) {
                x.open("and:HomeApps").leaf("aco:AppCode", app.getAttribute("name"))
                        .leaf("aco:BuildVer", app.getAttribute("buildVer"))
                        .leaf("aco:DisplayName", app.getAttribute("displayName"))
                        .leaf("aco:ImageUri", "server://icon/" + app.getAttribute("icon"));
                if (app.hasAttribute("webUrl")) {
                    x.leaf("aco:WebUrl", app.getAttribute("webUrl"));
                }
                x.close("and:HomeApps");
            }
            return ok(x);
        case "GetAppDownloadRequest":
            String appCode = text(req, "AppCode");
            Element app = "Main".equals(appCode) ? first(root, "update") : byAttribute(root, "app", "name", appCode);
            if (app == null) {
                throw new Refused("0004", "no such app");
            }
            return ok(new Xml("GetAppDownloadResponse", "").leaf("DownloadUrl", httpBase() + app.getAttribute("file")));
        case "GetTokenUrlRequest":
            String appUrl = text(req, "AppUrl");
            return ok(new Xml("GetTokenUrlResponse", "").leaf("TokenUrl",
                    appUrl + (appUrl.contains("?") ? "&" : "?") + "uid=" + uid + "&token=" + session.id));
        case "SubmitFeedbackRequest":
            String feedback = text(req, "content");
            if (feedback == null || feedback.trim().isEmpty()) {
                throw new Refused("0003", "empty feedback");
            }
            Element stored = (Element) root.appendChild(data.createElement("feedback"));
            stored.setAttribute("user", uid);
            stored.setTextContent(feedback);
            return success();
        default:
            throw new Refused("0002", "unknown request " + type);
        }
    }

    // ---- data ----

    private Element findUser(String uid) {
        return byAttribute(data.getDocumentElement(), "user", "uid", uid);
    }

    /** A user, else an address-book contact without an account, which holds the user fields itself. */
    private Element findContact(String uid) {
        Element user = findUser(uid);
        for (Element contact : elements(data.getDocumentElement(), "contact")) {
            if (user == null && contact.getAttribute("uid").equals(uid) && contact.hasAttribute("UserFullName")) {
                return contact;
            }
        }
        return user;
    }

    private boolean isOnline(Element user) {
        for (Session session : sessions.values()) {
            if (session.signedOn && user.getAttribute("uid").equals(session.uid)) {
                return true;
            }
        }
        return false;
    }

    private Element checkPassword(String uid, String pwd) throws Refused {
        Element user = findUser(uid);
        if (user == null || !user.getAttribute("pwd").equals(pwd)) {
            throw new Refused("0008", "wrong user or password");
        }
        return user;
    }

    private Element findDevice(String uid, String deviceId) {
        for (Element device : children(data.getDocumentElement(), "device")) {
            if (device.getAttribute("user").equals(uid) && device.getAttribute("id").equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    private void setDevice(String uid, String deviceId, String state) {
        Element device = findDevice(uid, deviceId);
        if (device == null) {
            device = (Element) data.getDocumentElement().appendChild(data.createElement("device"));
            device.setAttribute("id", String.valueOf(deviceId));
            device.setAttribute("user", uid);
        }
        device.setAttribute("state", state);
    }

    private Element findGroup(String code) {
        for (Element group : elements(data.getDocumentElement(), "group")) {
            if (group.getAttribute("code").equals(code)) {
                return group;
            }
        }
        return null;
    }

    private Element friendGroup(Element user, String id) throws Refused {
        Element group = byAttribute(user, "friendGroup", "id", id);
        if (group == null) {
            throw new Refused("0004", "no such friend group");
        }
        return group;
    }

    private void addFriend(Element group, String uid) throws Refused {
        if (findUser(uid) == null) {
            throw new Refused("0004", "no such user " + uid);
        }
        if (byAttribute(group, "friend", "uid", uid) == null) {
            ((Element) group.appendChild(data.createElement("friend"))).setAttribute("uid", uid);
        }
    }

    private String icon(String code) throws Refused {
        Element icon = byAttribute(data.getDocumentElement(), "icon", "code", code);
        if (icon == null) {
            throw new Refused("0004", "no such icon");
        }
        return icon.getTextContent().trim();
    }

    private Xml groups(String type, Element parent) throws Refused {
        if (parent == null) {
            throw new Refused("0004", "no such category or group");
        }
        Xml x = new Xml(type, "xtb").open("xtb:ContactGroupList");
        for (Element group : children(parent, "group")) {
            x.open("xtb:ContactGroup").leaf("xtb:ContactGroupCode", group.getAttribute("code"))
                    .leaf("xtb:ContactGroupName", group.getAttribute("name"))
                    .leaf("xtb:ContactGroupHasChild", String.valueOf(!children(group, "group").isEmpty()))
                    .close("xtb:ContactGroup");
        }
        return x.close("xtb:ContactGroupList");
    }

    private Xml contacts(Xml x, String prefix, List<Element> contacts) {
        String list = prefix.equals("com") ? "ContactList" : prefix + ":ContactList";
        x.open(list);
        for (Element contact : contacts) {
            Element user = contact.getTagName().equals("user") ? contact : findContact(contact.getAttribute("uid"));
            contact(x, prefix, prefix + ":Contact", user);
        }
        return x.close(list);
    }

    private Xml contact(Xml x, String prefix, String element, Element user) {
        x.open(element);
        for (String[] field : CONTACT_FIELDS) {
            x.leaf(prefix + ":" + field[0], user.getAttribute(field[1]));
        }
        for (Element group : elements(data.getDocumentElement(), "group")) {
            if (byAttribute(group, "contact", "uid", user.getAttribute("uid")) != null) {
                Node category = group;
                while (!category.getNodeName().equals("category")) {
                    category = category.getParentNode();
                }
                x.leaf(prefix + ":ContactGroupCode", group.getAttribute("code"))
                        .leaf(prefix + ":CategoryCode", ((Element) category).getAttribute("code"));
                break;
            }
        }
        return x.close(element);
    }

    // ---- DOM helpers ----

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                list.add((Element) n);
            }
        }
        return list;
    }

    private static Element first(Element parent, String tag) {
        List<Element> list = children(parent, tag);
        return list.isEmpty() ? null : list.get(0);
    }

    private static Element byAttribute(Element parent, String tag, String attribute, String value) {
        for (Element e : children(parent, tag)) {
            if (e.getAttribute(attribute).equals(value)) {
                return e;
            }
        }
        return null;
    }

    /** Descendants by local name, whatever their namespace (request elements) or tag (data). */
    private static List<Element> elements(Element parent, String name) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName("*");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            String local = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
            if (local.equals(name)) {
                list.add(e);
            }
        }
        return list;
    }

    private static String text(Element parent, String name) {
        List<Element> list = elements(parent, name);
        return list.isEmpty() ? null : list.get(0).getTextContent();
    }

    // ---- replies ----

    private static Reply ok(Xml x) {
        return new Reply(200, x.toString());
    }

    private static Reply success() {
        return ok(new Xml("SuccessResponse", ""));
    }

    private static Reply failure(String code, String message) {
        return new Reply(500, new Xml("FailureResponse", "").leaf("Code", code).leaf("Msg", message).toString());
    }

    /**
     * A Response document: the root in the response namespace (also the default one for its
     * children), with the prefixes com (common), xtb (xtbg), and (response/android) and aco
     * (common/android) declared; xsi:type names the type with the prefix of its namespace ("" for
     * the response one).
     */
    private static class Xml {
        private final StringBuilder b = new StringBuilder();

        Xml(String type, String prefix) {
            b.append("<Response xmlns=\"").append(NS).append("response\" xmlns:xsi=\"").append(XSI)
                    .append("\" xmlns:com=\"").append(NS).append("common\" xmlns:xtb=\"").append(NS)
                    .append("xtbg\" xmlns:and=\"").append(NS).append("response/android\" xmlns:aco=\"").append(NS)
                    .append("common/android\" xsi:type=\"").append(prefix.isEmpty() ? "" : prefix + ":").append(type).append("\">");
        }

        Xml open(String name) {
            b.append('<').append(name).append('>');
            return this;
        }

        Xml close(String name) {
            b.append("</").append(name).append('>');
            return this;
        }

        Xml leaf(String name, String text) {
            String escaped = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            return open(name).append(escaped).close(name);
        }

        private Xml append(String text) {
            b.append(text);
            return this;
        }

        @Override
        public String toString() {
            return b + "</Response>";
        }
    }

    // ---- HTTP downloads ----

    private void download(HttpExchange exchange) throws IOException {
        try {
            File file = new File(new File(HOME, "files"), new File(exchange.getRequestURI().getPath()).getName());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            long from = 0;
            long to = bytes.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (m != null && m.matches()) {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            }
            byte[] part = Arrays.copyOfRange(bytes, (int) from, (int) to + 1);
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(m != null && m.matches() ? 206 : 200, part.length);
            OutputStream out = exchange.getResponseBody();
            for (int i = 0; i < part.length; i += CHUNK) {
                out.write(part, i, Math.min(CHUNK, part.length - i));
                out.flush();
                if (part.length > 1) {
                    Thread.sleep(CHUNK_PAUSE_MS);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }
}
