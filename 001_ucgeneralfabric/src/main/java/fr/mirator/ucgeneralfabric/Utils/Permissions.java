/*
 * Adds or removes a permission node built from the given key on a user that is already loaded,
 * then saves that user through Main.getLuckPerms() after each change.
 */
package fr.mirator.ucgeneralfabric.Utils;

import fr.mirator.ucgeneralfabric.Main;

import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;

/**
 * Helpers LuckPerms pour ajouter/retirer des permissions booléennes.
 */
public class Permissions {

    public static void addPermission(User user, String permission) {
        user.data().add(Node.builder(permission).build());
        Main.getLuckPerms().getUserManager().saveUser(user);
    }

    public static void removePermission(User user, String permission) {
        user.data().remove(Node.builder(permission).build());
        Main.getLuckPerms().getUserManager().saveUser(user);
    }
}
