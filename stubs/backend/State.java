package backend;

import com.daltavia.model.CashPreview;
import com.daltavia.model.Consume;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.model.Cupid;
import com.daltavia.model.Moment;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.model.Product;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The backend stand-in's data, in memory: members and their sign-in accounts, sessions, phone
 * captchas, video rooms, products and orders. The server runs one request at a time under this
 * object's lock; tests seed and read it through these synchronized methods.
 */
public class State {

    public final JsonObject configuration = ServerConfiguration.build();
    public final Map<String, V2Member> members = new LinkedHashMap<>();
    /**
     * Member id by sign-in account: "wechat:<code's account>", "huawei:<account>", "phone:<number>".
     */
    final Map<String, String> accounts = new HashMap<>();
    /**
     * Member id by token; a token left out of live is expired: it can only renew its session.
     */
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Boolean> live = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> registerAt = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, VideoRoom> videoRooms = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final Random random = new Random();
    /**
     * Member numbers go on from State to State: a test's app may still keep the members of the test
     * before in its static caches (NimLiveUtils' name cards).
     */
    private static int nextMember = 1;
    private int nextRoomId = 1;
    private int nextOrder = 1;

    public State() {
        addProduct("1", "60支玫瑰", "6", 3);
        addProduct("2", "300支玫瑰", "30", 3);
        addProduct("3", "980支玫瑰", "98", 3);
    }

    public static class Order {
        public String member_id;
        public String product_id;
        public String method;
        public boolean paid;
    }

    /**
     * A new member with no profile yet.
     */
    public synchronized V2Member addMember() {
        V2Member member = new V2Member();
        // The AES form of a numeric id, as member ids are; Agora knows the member by that number.
        member.id = com.daltavia.utils.AESUtil.encrypt(String.valueOf(nextMember++), com.daltavia.utils.AESUtil.KeyIv.MEMBER);
        members.put(member.id, member);
        return member;
    }

    public synchronized V2Member addMember(String nickname, int sex) {
        V2Member member = addMember();
        member.nickname = nickname;
        member.sex = sex;
        return member;
    }

    /**
     * The member of a sign-in account, made on first sign-in. wasNew tells which.
     */
    synchronized V2Member account(String account, boolean[] wasNew) {
        String id = accounts.get(account);
        wasNew[0] = id == null;
        if (id == null) {
            id = addMember().id;
            accounts.put(account, id);
        }
        return members.get(id);
    }

    /**
     * A sign-in: a new live token for the member; every older token of the member dies, so a
     * device signed in before loses its session. The token is her IM token too: her IM card gets
     * her nickname.
     */
    public synchronized String signIn(String memberId) {
        com.netease.nimlib.sdk.LocalIm.setName(memberId, members.get(memberId).nickname);
        tokens.values().removeIf(memberId::equals);
        live.keySet().retainAll(tokens.keySet());
        return newSession(memberId);
    }

    synchronized String newSession(String memberId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, memberId);
        live.put(token, true);
        return token;
    }

    /**
     * The member of a live session, or null.
     */
    public synchronized String sessionMember(String token) {
        return token != null && live.containsKey(token) ? tokens.get(token) : null;
    }

    /**
     * Ends the session of token; the token can still renew it (a re-login).
     */
    public synchronized void expire(String token) {
        live.remove(token);
    }

    /**
     * A new 4-digit captcha for phone, as an SMS gateway would send it.
     */
    synchronized String newCaptcha(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(phone, code);
        return code;
    }

    /**
     * The captcha last sent to phone and not used yet, or null.
     */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    /**
     * A live video room hosted by host, empty seats.
     */
    public synchronized VideoRoom addVideoRoom(V2Member host, String name) {
        VideoRoom room = new VideoRoom();
        room.room_id = String.valueOf(nextRoomId++);
        room.chat_room_id = "chat_" + room.room_id;
        room.name = name;
        room.status = "living";
        room.member = liveMember(host);
        videoRooms.put(room.room_id, room);
        return room;
    }

    public static LiveMember liveMember(V2Member m) {
        LiveMember lm = new LiveMember();
        lm.member_id = m.id;
        lm.nickname = m.nickname;
        lm.avatar_url = m.avatar_url;
        lm.sex = m.sex;
        lm.age = m.age;
        lm.height = m.height;
        lm.location = m.location;
        lm.is_matchmaker = m.is_matchmaker;
        return lm;
    }

    public synchronized Product addProduct(String id, String name, String price, int skuType) {
        Product product = new Product();
        product.id = id;
        product.name = name;
        product.price = price;
        product.sku_type = skuType;
        products.put(id, product);
        return product;
    }

    synchronized String addOrder(String memberId, String productId, String method) {
        Order order = new Order();
        order.member_id = memberId;
        order.product_id = productId;
        order.method = method;
        String outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        orders.put(outTradeNo, order);
        return outTradeNo;
    }

    public synchronized Order order(String outTradeNo) {
        return orders.get(outTradeNo);
    }

    // ---- home: card likes, question banks, voice rooms, matchmaker applications, video calls ----
    /**
     * Per member, the members she answered on her cards: true liked, false passed.
     */
    public final Map<String, Map<String, Boolean>> likes = new HashMap<>();
    final Map<String, Integer> questionBanks = new HashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    /**
     * Matchmaker applications by member id.
     */
    public final Map<String, Cupid> cupids = new LinkedHashMap<>();
    public final Map<String, VideoCall> videoCalls = new LinkedHashMap<>();

    public synchronized void like(String memberId, String targetId, boolean like) {
        likes.computeIfAbsent(memberId, k -> new HashMap<>()).put(targetId, like);
    }

    /**
     * Whether the member answered the target on her cards.
     */
    public synchronized boolean answered(String memberId, String targetId) {
        return likes.containsKey(memberId) && likes.get(memberId).containsKey(targetId);
    }

    // ---- reports and black lists (ReportRoutes) ----
    /** Each member's black list: the ids of the members she blocked, in order. */
    public final Map<String, java.util.Set<String>> blacks = new LinkedHashMap<>();
    /** Every report received, in order. */
    public final java.util.List<com.daltavia.model.Report> reports = new java.util.ArrayList<>();

    public synchronized java.util.Set<String> blacks(String memberId) {
        return blacks.computeIfAbsent(memberId, id -> new java.util.LinkedHashSet<>());
    }

    // ---- money: wallets, rose records, invite codes, live-video statements ----
    public final Map<String, Integer> cash = new HashMap<>();
    public final Map<String, CashPreview.RealNameCertification> certifications = new HashMap<>();
    public final Map<String, List<Integer>> cashRequests = new HashMap<>();
    public final Map<String, List<Consume>> consumes = new HashMap<>();
    public final Map<String, List<LiveDurationsDetail>> liveDurations = new HashMap<>();
    final Map<String, String> inviteCodes = new HashMap<>();
    /**
     * The invite filled in by each member: the inviter's id and when.
     */
    final Map<String, String[]> invitedBy = new LinkedHashMap<>();
    public final Map<String, Integer> shares = new HashMap<>();
    final String[] payMethods = {"weixin", "alipay", "kuaiqian_pay", "kuaiqian_pay_c", "yeeyk_pay"};

    /**
     * The member's cash in cents.
     */
    public synchronized int cash(String memberId) {
        Integer cents = cash.get(memberId);
        return cents == null ? 0 : cents;
    }

    public synchronized Consume addConsume(String memberId, String desc, int rose) {
        Consume consume = new Consume();
        consume.desc = desc;
        consume.rose = rose;
        consume.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        consumes.computeIfAbsent(memberId, k -> new ArrayList<>()).add(0, consume);
        return consume;
    }

    /**
     * The member's invite code, made on first ask.
     */
    public synchronized String inviteCode(String memberId) {
        return inviteCodes.computeIfAbsent(memberId, k -> Integer.toString(0x100000 + random.nextInt(0xEFFFFF), 36));
    }

    /**
     * Whether the member has paid any order.
     */
    synchronized boolean hasPaid(String memberId) {
        for (Order order : orders.values()) {
            if (order.paid && order.member_id.equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    // ---- live rooms (liveroom): the audio rooms, their mic requests, mutes and contributions, and the gifts ----
    public final java.util.List<com.daltavia.model.live.Gift> gifts = new java.util.ArrayList<>();
    public final Map<String, java.util.List<com.daltavia.model.live.MicRequests>> micRequests = new HashMap<>();
    /** Room id to member id to the time (ms) the mute ends. */
    public final Map<String, Map<String, Long>> gags = new HashMap<>();
    /** Room id to member id to the roses given in the room. */
    final Map<String, Map<String, Integer>> contributions = new HashMap<>();
    int nextMicRequest = 1;
    /** Video room id to its managers. */
    final Map<String, java.util.Set<String>> videoManagers = new HashMap<>();
    /** Video room id to the members asking for its stage. */
    public final Map<String, java.util.List<String>> videoMicRequests = new HashMap<>();

    {
        String[][] catalog = {{"玫瑰", "1"}, {"巧克力", "10"}, {"钻戒", "66"}, {"婚礼", "49999"}, {"鸡蛋", "1"}};
        for (String[] item : catalog) {
            com.daltavia.model.live.Gift gift = new com.daltavia.model.live.Gift();
            gift.gift_id = gifts.size() + 1;
            gift.name = item[0];
            gift.price = Integer.parseInt(item[1]);
            gift.count = 1;
            gift.against = "鸡蛋".equals(item[0]);
            gifts.add(gift);
        }
    }

    /**
     * An audio room presented by presenter, empty stage.
     */
    public synchronized com.daltavia.model.live.Room addRoom(V2Member presenter, String name) {
        com.daltavia.model.live.Room room = new com.daltavia.model.live.Room();
        room.room_id = String.valueOf(nextRoomId++);
        room.chat_room_id = "room_" + room.room_id;
        room.channel_id = "channel_room_" + room.room_id;
        room.name = name;
        room.mode = "normal";
        room.status = "直播中";
        room.is_processing = true;
        room.presenter = presenter;
        room.blind_date_list = new java.util.ArrayList<>();
        rooms.put(room.room_id, room);
        return room;
    }

    // ---- messages: conversations, their messages, friends (MessageRoutes) ----
    /**
     * A conversation of two members, a and b, of type "normal" or "system_msg". closed holds who
     * removed it from their list; unread counts per member.
     */
    public static class Chat {
        public int id;
        public String a;
        public String b;
        public String type = "normal";
        public boolean qa;
        public boolean free_chat;
        public final java.util.List<com.daltavia.model.Msg> msgs = new java.util.ArrayList<>();
        public final Map<String, Integer> unread = new HashMap<>();
        public final java.util.Set<String> closed = new java.util.HashSet<>();

        public String other(String memberId) {
            return memberId.equals(a) ? b : a;
        }
    }

    /**
     * A friend request from one member to another, "waitting", then "agree" (friends) or "refuse".
     */
    public static class FriendLink {
        public int id;
        public String from;
        public String to;
        public String status = "waitting";
    }

    public final Map<Integer, Chat> chats = new LinkedHashMap<>();
    public final Map<Integer, FriendLink> friendLinks = new LinkedHashMap<>();
    public final Map<String, com.daltavia.model.live.VideoBlindDateRequest> videoBlindDates = new LinkedHashMap<>();
    /**
     * The message centre's private messages: from, to, content, created_at and read ("true"/"false").
     */
    public final java.util.List<Map<String, String>> privateMsgs = new java.util.ArrayList<>();

    public synchronized void addPrivateMsg(String from, String to, String content) {
        Map<String, String> msg = new LinkedHashMap<>();
        msg.put("id", String.valueOf(privateMsgs.size() + 1));
        msg.put("from", from);
        msg.put("to", to);
        msg.put("content", content);
        msg.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        msg.put("read", "false");
        privateMsgs.add(msg);
    }
    private int nextChatId = 1;
    private int nextMsgId = 1;
    private int nextFriendId = 1;

    /**
     * The conversation of two members, started on first use.
     */
    public synchronized Chat chat(String a, String b) {
        for (Chat c : chats.values()) {
            if ((c.a.equals(a) && c.b.equals(b)) || (c.a.equals(b) && c.b.equals(a))) {
                return c;
            }
        }
        Chat c = new Chat();
        c.id = nextChatId++;
        c.a = a;
        c.b = b;
        chats.put(c.id, c);
        return c;
    }

    /**
     * A message from member into chat, unread for the other; content is its text or file address.
     */
    public synchronized com.daltavia.model.Msg addMsg(Chat chat, String from, String metaType, String content) {
        com.daltavia.model.Msg msg = new com.daltavia.model.Msg();
        msg.msg_id = nextMsgId++;
        msg.conversation_id = chat.id;
        msg.member_id = from;
        msg.member = members.get(from);
        msg.meta_type = metaType;
        com.daltavia.model.Msg.Meta meta = new com.daltavia.model.Msg.Meta();
        meta.content = content;
        if ("text".equals(metaType)) msg.text = meta;
        if ("image".equals(metaType)) msg.image = meta;
        if ("audio".equals(metaType)) msg.audio = meta;
        if ("distance".equals(metaType)) msg.distance = meta;
        chat.msgs.add(msg);
        chat.unread.merge(chat.other(from), 1, Integer::sum);
        chat.closed.clear();
        return msg;
    }

    public synchronized FriendLink friendLink(String a, String b) {
        for (FriendLink f : friendLinks.values()) {
            if ((f.from.equals(a) && f.to.equals(b)) || (f.from.equals(b) && f.to.equals(a))) {
                return f;
            }
        }
        return null;
    }

    public synchronized FriendLink addFriendLink(String from, String to) {
        FriendLink f = new FriendLink();
        f.id = nextFriendId++;
        f.from = from;
        f.to = to;
        friendLinks.put(f.id, f);
        return f;
    }

    // ---- teams: teams, their members and invitations (TeamRoutes) ----
    /**
     * A team: status "visible" (found by search), "invisible", or "dismiss" once dissolved;
     * members by id with their role ("owner", "manager", "common") and gag; invites by id.
     */
    public static class TeamRec {
        public int id;
        public String name;
        public String desc;
        public String avatar_url;
        public String location;
        public String status = "visible";
        public String owner;
        public final Map<String, com.daltavia.model.TeamMembers> members = new LinkedHashMap<>();
        public final Map<Integer, com.daltavia.model.TeamRequest> invites = new LinkedHashMap<>();
        public final java.util.Set<String> muted = new java.util.HashSet<>();
    }

    public final Map<Integer, TeamRec> teams = new LinkedHashMap<>();
    private int nextTeamId = 1;
    private int nextInviteId = 1;

    /**
     * A new team of owner, found by search.
     */
    public synchronized TeamRec addTeam(String owner, String name, String desc) {
        TeamRec team = new TeamRec();
        team.id = nextTeamId++;
        team.name = name;
        team.desc = desc;
        team.owner = owner;
        teams.put(team.id, team);
        joinTeam(team, owner, "owner");
        return team;
    }

    public synchronized com.daltavia.model.TeamMembers joinTeam(TeamRec team, String memberId, String role) {
        com.daltavia.model.TeamMembers member = new com.daltavia.model.TeamMembers();
        member.id = team.members.size() + 1;
        member.member = members.get(memberId);
        member.role = role;
        team.members.put(memberId, member);
        return member;
    }

    synchronized com.daltavia.model.TeamRequest addInvite(TeamRec team) {
        com.daltavia.model.TeamRequest invite = new com.daltavia.model.TeamRequest();
        invite.id = nextInviteId++;
        invite.team_id = team.id;
        invite.status = "waitting";
        team.invites.put(invite.id, invite);
        return invite;
    }

    // ---- moments ----
    public final Map<String, Moment> moments = new LinkedHashMap<>();
    /**
     * The members who praised each moment, by moment id.
     */
    final Map<String, Set<String>> praises = new HashMap<>();
    int nextMomentId = 1;

    // ---- profiles: the gifts sent, which the gift ranking counts ----

    public static class SentGift {
        public String from;
        public String to;
        public Gift gift;
        public long at;
    }

    final List<SentGift> sentGifts = new ArrayList<>();

    /**
     * count of gift that from gave to now; the gift endpoint records it here and hands on the record.
     */
    public synchronized SentGift giftSent(String from, String to, Gift gift, int count) {
        SentGift sent = new SentGift();
        sent.from = from;
        sent.to = to;
        sent.gift = new Gson().fromJson(new Gson().toJson(gift), Gift.class);
        sent.gift.count = count;
        sent.at = System.currentTimeMillis();
        sentGifts.add(sent);
        return sent;
    }

    // ---- settings: help text, app versions, push client ids, uploaded logs ----
    public final List<String> guide = new ArrayList<>(Arrays.asList(
            "1. 完善资料、上传真实头像，更容易获得异性的关注。",
            "2. 在首页和直播间可以认识新朋友，喜欢就主动打招呼吧。",
            "3. 遇到骚扰或欺诈，可在对方资料页举报或拉黑，拉黑后对方无法再联系你。",
            "4. 视频免打扰打开后，将不再收到视频邀请。"));
    /**
     * Released versions, oldest first: each {version name, what changed, apk url}.
     */
    public final List<String[]> appVersions = new ArrayList<>();
    public final Map<String, String> getuiCids = new HashMap<>();
    /**
     * The zipped log each member's app sent last, by member id.
     */
    public final Map<String, byte[]> logs = new HashMap<>();

    public synchronized void addAppVersion(String version, String desc, String url) {
        appVersions.add(new String[]{version, desc, url});
    }

    // ---- calls: invitations onto a video room's seat, answered by the invited member ----
    public static class RoomInvite {
        public int id;
        public String room_id;
        public String member_id;
        public boolean free;
        public String status = "waiting";
    }

    public final Map<Integer, RoomInvite> videoInvites = new LinkedHashMap<>();

    public synchronized RoomInvite addVideoInvite(VideoRoom room, V2Member member) {
        RoomInvite invite = new RoomInvite();
        invite.id = videoInvites.size() + 1;
        invite.room_id = room.room_id;
        invite.member_id = member.id;
        videoInvites.put(invite.id, invite);
        return invite;
    }

    // ---- video rooms: invite messages sent, scores by member and invite ----
    long videoInviteMsgs;
    /** "member/invite" (or "member/call id") to the score given. */
    public final Map<String, String> videoScores = new HashMap<>();

    // ---- video rooms' seats: since when each guest sits, the roses he paid there, his minute's charge ----
    public static class Seat {
        public long since = System.currentTimeMillis();
        public int roses;
        java.util.TimerTask minute;
    }

    /** "room/member" to the guest on that seat. */
    public final Map<String, Seat> videoSeats = new HashMap<>();
    /** Call id to the call's time since connected, the roses paid in it and its minute's charge. */
    public final Map<String, Seat> callMinutes = new HashMap<>();
    /** A minute in ms: the server charges a seated guest each one after his first, a call's payer each one begun. */
    public long videoMinute = 60_000;
    final java.util.Timer minutes = new java.util.Timer(true);

    /**
     * From delay on, charges the member price each minute (desc, as LiveRoutes.pay records it) while
     * on holds, counting it in seat's roses; the minute he can't pay runs hangUp.
     */
    void chargeMinutes(Seat seat, String memberId, int price, String desc, long delay, java.util.function.BooleanSupplier on, Runnable hangUp) {
        seat.minute = new java.util.TimerTask() {
            @Override
            public void run() {
                synchronized (State.this) {
                    V2Member member = members.get(memberId);
                    if (!on.getAsBoolean()) {
                        cancel();
                    } else if (member.rose_count < price) {
                        hangUp.run();
                    } else {
                        LiveRoutes.pay(State.this, member, price, desc);
                        seat.roses += price;
                    }
                }
            }
        };
        minutes.schedule(seat.minute, delay, videoMinute);
    }

    /** The server stops: no seat's minute runs on. */
    synchronized void stop() {
        videoSeats.clear();
        minutes.cancel();
    }

    // ---- effects: a gift given in a chat is a message of that chat ----
    public synchronized com.daltavia.model.Msg giftMsg(String chatId, V2Member from, Gift gift, int count) {
        Chat chat = chats.get(Integer.valueOf(chatId));
        if (chat == null) {
            return null;
        }
        com.daltavia.model.Msg msg = addMsg(chat, from.id, "consume_record", null);
        msg.consume_record = new com.daltavia.model.live.GiftConsumeRecord();
        msg.consume_record.member = liveMember(from);
        msg.consume_record.gift = new com.daltavia.model.live.GiftConsumeRecord.ConsumeGift();
        msg.consume_record.gift.name = gift.name;
        msg.consume_record.gift.price = gift.price;
        msg.consume_record.count = count;
        return msg;
    }
}
