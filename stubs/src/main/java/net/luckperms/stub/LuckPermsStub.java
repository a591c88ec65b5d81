// Stand-in for a LuckPerms server: the served net.luckperms.api interfaces the mods reach, registered with
// LuckPermsProvider, with a shared SQL storage as the network's servers have: each user's nodes (key, value, expiry)
// are rows of the table luckperms_user_permissions in the network's database (host.NetworkDatabase, made when
// missing). Interfaces are implemented with java.lang.reflect.Proxy over small classes below: a call goes to the
// class's method of the same name and parameters, else to the interface's default method, else throws
// UnsupportedOperationException.
// Behaviour kept from LuckPerms: users live in the storage (saveUser, and modifyUser through it, writes a user's
// nodes there; loadUser and a player's login read them back) and loaded users are what getUser sees; data().add
// refuses (FAIL_ALREADY_HAS) a node whose key (ignoring case) and temporary-or-not match an existing one, whatever
// its value; expired temporary nodes are dropped (the audit); checkPermission looks at the exact key (a temporary
// node winning over a permanent one), then the wildcards a.b.*, a.*, *.
// Host hooks: LuckPermsStub.install() once at start; LuckPermsStub.login(uuid, name) when a player connects (before
// ServerPlayConnectionEvents.JOIN, as LuckPerms loads users at login) and logout(uuid) when they leave.
package net.luckperms.stub;

import host.NetworkDatabase;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;
import java.time.temporal.TemporalAmount;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.cacheddata.CachedPermissionData;
import net.luckperms.api.context.ContextManager;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeBuilder;
import net.luckperms.api.node.NodeBuilderRegistry;
import net.luckperms.api.node.types.PermissionNode;
import net.luckperms.api.query.QueryOptions;
import net.luckperms.api.util.Tristate;

/**
 * Serves users whose permission checks depend only on each user's own nodes, under one fixed set
 * of query options. LuckPerms also resolves group inheritance and contexts, so a key such as
 * group.x counts here only as a plain permission key.
 */
public final class LuckPermsStub {
    private static final Map<UUID, User> LOADED = new ConcurrentHashMap<>();
    /**
     * Only toString is implemented, so any other QueryOptions call on this object, such as reading
     * its contexts, throws, while LuckPerms' query options answer those calls.
     */
    private static final QueryOptions STATIC_OPTIONS = proxy(QueryOptions.class, new Object() {
        @Override
        public String toString() {
            return "QueryOptions(static)";
        }
    });
    private static LuckPerms api;

    private LuckPermsStub() {
    }

    /** Host hook: makes LuckPermsProvider.get() answer. */
    public static synchronized LuckPerms install() {
        if (api == null) {
            NetworkDatabase.update("CREATE TABLE IF NOT EXISTS luckperms_user_permissions (uuid CHAR(36) NOT NULL, "
                    + "permission VARCHAR(200) NOT NULL, value BOOLEAN NOT NULL, expiry BIGINT NULL, KEY (uuid))");
            api = proxy(LuckPerms.class, new Api());
            try {
                Method register = LuckPermsProvider.class.getDeclaredMethod("register", LuckPerms.class);
                register.setAccessible(true);
                register.invoke(null, api);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot register the LuckPerms stand-in", e);
            }
        }
        return api;
    }

    /** Host hook: the player's user is loaded from storage (getUser finds it). */
    public static User login(UUID uuid, String username) {
        return load(uuid, username);
    }

    /** Host hook: the player's user is unloaded (getUser gives null); unsaved changes are lost. */
    public static void logout(UUID uuid) {
        LOADED.remove(uuid);
    }

    private static User load(UUID uuid, String username) {
        User user = LOADED.computeIfAbsent(uuid, id -> proxy(User.class, new UserImpl(id, username)));
        List<Node> stored = new ArrayList<>();
        for (Object[] row : NetworkDatabase.query("SELECT permission, value, expiry FROM luckperms_user_permissions WHERE uuid = ?",
                uuid.toString())) {
            Instant expiry = row[2] == null ? null : Instant.ofEpochSecond(((Number) row[2]).longValue());
            stored.add(proxy(PermissionNode.class, new NodeImpl((String) row[0], (Boolean) row[1], expiry)));
        }
        ((UserImpl) unwrap(user)).nodes.set(stored);
        return user;
    }

    // ---- the API objects ----

    private static final class Api {
        private final UserManager userManager = proxy(UserManager.class, new Users());
        private final ContextManager contextManager = proxy(ContextManager.class, new Contexts());
        private final NodeBuilderRegistry nodeBuilders = proxy(NodeBuilderRegistry.class, new Builders());

        public UserManager getUserManager() {
            return userManager;
        }

        public ContextManager getContextManager() {
            return contextManager;
        }

        public NodeBuilderRegistry getNodeBuilderRegistry() {
            return nodeBuilders;
        }

        @Override
        public String toString() {
            return "LuckPerms(stand-in)";
        }
    }

    private static final class Users {
        public CompletableFuture<User> loadUser(UUID uuid, String username) {
            // The storage query runs on the caller's thread and the future is already complete
            // when returned, whereas LuckPerms loads users on its own executor and completes the
            // future later.
            return CompletableFuture.completedFuture(load(uuid, username));
        }

        public User getUser(UUID uuid) {
            return LOADED.get(uuid);
        }

        /** Replaces the user's rows with its nodes, in one transaction. */
        public CompletableFuture<Void> saveUser(User user) {
            // The rows are written before this method returns, on the caller's thread, while
            // LuckPerms saves on its own executor and completes the future afterwards.
            String uuid = user.getUniqueId().toString();
            try (Connection connection = NetworkDatabase.connect()) {
                // Read committed takes no gap locks, so two users saved at once do not deadlock.
                connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                connection.setAutoCommit(false);
                NetworkDatabase.prepare(connection, "DELETE FROM luckperms_user_permissions WHERE uuid = ?", uuid).executeUpdate();
                for (Node node : ((UserImpl) unwrap(user)).nodes.toCollection()) {
                    NetworkDatabase.prepare(connection, "INSERT INTO luckperms_user_permissions (uuid, permission, value, expiry) VALUES (?, ?, ?, ?)",
                            uuid, node.getKey(), node.getValue(), node.hasExpiry() ? node.getExpiry().getEpochSecond() : null).executeUpdate();
                }
                connection.commit();
            } catch (SQLException e) {
                // A database error is thrown straight to the caller here, whereas LuckPerms would
                // complete the returned future exceptionally.
                throw new IllegalStateException(e);
            }
            return CompletableFuture.completedFuture(null);
        }
    }

    private static final class Contexts {
        public Optional<QueryOptions> getQueryOptions(User user) {
            return LOADED.containsKey(user.getUniqueId()) ? Optional.of(STATIC_OPTIONS) : Optional.empty();
        }

        public QueryOptions getStaticQueryOptions() {
            return STATIC_OPTIONS;
        }
    }

    private static final class Builders {
        public NodeBuilder<?, ?> forKey(String key) {
            return forPermission().permission(key);
        }

        public PermissionNode.Builder forPermission() {
            return proxy(PermissionNode.Builder.class, new NodeBuilderImpl());
        }
    }

    private static final class UserImpl {
        private final UUID uuid;
        private final String username;
        private final NodeMapImpl nodes = new NodeMapImpl();
        private final NodeMap data = proxy(NodeMap.class, nodes);
        private final CachedDataManager cachedData = proxy(CachedDataManager.class, new CachedData(nodes));

        UserImpl(UUID uuid, String username) {
            this.uuid = uuid;
            this.username = username;
        }

        public UUID getUniqueId() {
            return uuid;
        }

        public String getUsername() {
            return username;
        }

        public NodeMap data() {
            return data;
        }

        /** No transient data here, so the nodes are the data's. */
        public Collection<Node> getNodes() {
            return nodes.toCollection();
        }

        public CachedDataManager getCachedData() {
            return cachedData;
        }

        @Override
        public String toString() {
            return "User(" + (username == null ? uuid : username) + ")";
        }
    }

    private static final class NodeMapImpl {
        private final List<Node> nodes = new ArrayList<>();

        synchronized void set(Collection<Node> stored) {
            nodes.clear();
            nodes.addAll(stored);
        }

        /** The audit: expired temporary nodes go away. */
        private void audit() {
            nodes.removeIf(Node::hasExpired);
        }

        private static boolean sameSlot(Node a, Node b) {
            return a.getKey().equalsIgnoreCase(b.getKey()) && a.hasExpiry() == b.hasExpiry();
        }

        public synchronized Collection<Node> toCollection() {
            audit();
            return List.copyOf(nodes);
        }

        public synchronized DataMutateResult add(Node node) {
            audit();
            if (nodes.stream().anyMatch(n -> sameSlot(n, node))) {
                return DataMutateResult.FAIL_ALREADY_HAS;
            }
            nodes.add(node);
            return DataMutateResult.SUCCESS;
        }

        public synchronized DataMutateResult remove(Node node) {
            audit();
            return nodes.removeIf(n -> sameSlot(n, node)) ? DataMutateResult.SUCCESS : DataMutateResult.FAIL_LACKS;
        }

        public synchronized void clear() {
            nodes.clear();
        }

        synchronized Tristate check(String permission) {
            audit();
            String key = permission.toLowerCase(Locale.ROOT);
            Tristate exact = valueOf(key);
            if (exact != Tristate.UNDEFINED) {
                return exact;
            }
            for (int dot = key.lastIndexOf('.'); dot > 0; dot = key.lastIndexOf('.', dot - 1)) {
                Tristate wildcard = valueOf(key.substring(0, dot) + ".*");
                if (wildcard != Tristate.UNDEFINED) {
                    return wildcard;
                }
            }
            return valueOf("*");
        }

        /** A temporary node wins over a permanent one. */
        private Tristate valueOf(String key) {
            Node best = null;
            for (Node node : nodes) {
                if (node.getKey().equalsIgnoreCase(key) && (best == null || node.hasExpiry() && !best.hasExpiry())) {
                    best = node;
                }
            }
            return best == null ? Tristate.UNDEFINED : Tristate.of(best.getValue());
        }
    }

    private static final class CachedData {
        private final CachedPermissionData permissionData;

        CachedData(NodeMapImpl nodes) {
            this.permissionData = proxy(CachedPermissionData.class, new Object() {
                public Tristate checkPermission(String permission) {
                    return nodes.check(permission);
                }
            });
        }

        /**
         * The query options are ignored, so every context gets the same answer, unlike LuckPerms,
         * which computes separate permission data for each set of query options.
         */
        public CachedPermissionData getPermissionData(QueryOptions queryOptions) {
            return permissionData;
        }
    }

    private static final class NodeBuilderImpl {
        private String permission;
        private boolean value = true;
        private Instant expiry;

        public NodeBuilderImpl permission(String permission) {
            this.permission = permission;
            return this;
        }

        public NodeBuilderImpl value(boolean value) {
            this.value = value;
            return this;
        }

        /** LuckPerms keeps expiry times in whole seconds. */
        public NodeBuilderImpl expiry(TemporalAmount duration) {
            this.expiry = Instant.ofEpochSecond(Instant.now().plus(duration).getEpochSecond());
            return this;
        }

        public PermissionNode build() {
            if (permission == null) {
                throw new IllegalStateException("No permission has been specified");
            }
            return proxy(PermissionNode.class, new NodeImpl(permission, value, expiry));
        }
    }

    private record NodeImpl(String permission, boolean value, Instant expiry) {
        public String getKey() {
            return permission;
        }

        public String getPermission() {
            return permission;
        }

        public boolean getValue() {
            return value;
        }

        public boolean hasExpiry() {
            return expiry != null;
        }

        public Instant getExpiry() {
            return expiry;
        }

        public boolean hasExpired() {
            return expiry != null && expiry.isBefore(Instant.now());
        }

        @Override
        public String toString() {
            return "PermissionNode(" + permission + "=" + value + (expiry == null ? "" : ", expiry=" + expiry) + ")";
        }
    }

    // ---- the proxy plumbing ----

    private record Handler(Class<?> type, Object impl) implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Method target;
            try {
                target = impl.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                throw new UnsupportedOperationException(type.getSimpleName() + "." + method.getName()
                        + " is not implemented by the LuckPerms stand-in");
            }
            if (method.getName().equals("equals") && args.length == 1) {
                args = new Object[] {unwrap(args[0])};
            }
            target.setAccessible(true);
            try {
                Object result = target.invoke(impl, args);
                return result == impl ? proxy : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    private static <T> T proxy(Class<T> type, Object impl) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new Handler(type, impl)));
    }

    private static Object unwrap(Object object) {
        if (object != null && Proxy.isProxyClass(object.getClass()) && Proxy.getInvocationHandler(object) instanceof Handler handler) {
            return handler.impl();
        }
        return object;
    }
}
