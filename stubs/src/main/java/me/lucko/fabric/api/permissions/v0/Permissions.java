// Stand-in for fabric-permissions-api's Permissions: a player's permission comes from the LuckPerms stand-in
// (its cached permission check: a true/false node that has not expired, wildcards included); when LuckPerms is not
// installed or has no value, the given default applies (false, the boolean, or the op-level check). The console
// (a source without an entity) is granted everything.
package me.lucko.fabric.api.permissions.v0;

import java.util.function.Predicate;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.util.Tristate;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public interface Permissions {
    static boolean check(class_2168 source, String permission, boolean defaultValue) {
        Tristate state = getPermissionValue(source, permission);
        return state == Tristate.UNDEFINED ? defaultValue : state.asBoolean();
    }

    static boolean check(class_2168 source, String permission, int defaultRequiredLevel) {
        Tristate state = getPermissionValue(source, permission);
        return state == Tristate.UNDEFINED ? source.method_9259(defaultRequiredLevel) : state.asBoolean();
    }

    static boolean check(class_2168 source, String permission) {
        return check(source, permission, false);
    }

    static Predicate<class_2168> require(String permission) {
        return source -> check(source, permission);
    }

    static boolean check(class_1297 entity, String permission) {
        return entity instanceof class_3222 player && lookUp(player, permission).asBoolean();
    }

    private static Tristate getPermissionValue(class_2168 source, String permission) {
        if (source.method_9228() == null) {
            return Tristate.TRUE;
        }
        class_3222 player = source.method_44023();
        return player == null ? Tristate.UNDEFINED : lookUp(player, permission);
    }

    private static Tristate lookUp(class_3222 player, String permission) {
        LuckPerms luckPerms;
        try {
            luckPerms = LuckPermsProvider.get();
        } catch (IllegalStateException notLoaded) {
            return Tristate.UNDEFINED;
        }
        User user = luckPerms.getUserManager().getUser(player.method_5667());
        if (user == null) {
            return Tristate.UNDEFINED;
        }
        return user.getCachedData().getPermissionData(luckPerms.getContextManager().getStaticQueryOptions())
                .checkPermission(permission);
    }
}
