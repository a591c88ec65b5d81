/*
 * Writes one row into the searchDUP table per call, with the seven values bound in the same order
 * as the column list; a connection from DatabaseManager is opened and closed for each insert.
 */
package fr.mirator.ucgeneralfabric.SearchCookiesDup;

import fr.mirator.ucgeneralfabric.Database.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class SearchCookieDupBDD {

    public static void insertSearchDUP(String pseudo,
                                       String serverName,
                                       String coordonnees,
                                       String itemName,
                                       int quantity,
                                       int slotIndex,
                                       String invName) {
        String query = "INSERT INTO searchDUP " +
                "(pseudo, serverName, coordonnees, itemName, quantity, slotIndex, invName) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?)";
        // Connection and statement share one try-with-resources, so both close even when
        // executeUpdate throws. The SQLException is then only printed, and the caller gets no sign
        // that the row was not written.
        try (Connection connection = DatabaseManager.getInstance().getConnection();
             PreparedStatement ps = connection.prepareStatement(query)) {
            ps.setString(1, pseudo);
            ps.setString(2, serverName);
            ps.setString(3, coordonnees);
            ps.setString(4, itemName);
            ps.setInt   (5, quantity);
            ps.setInt   (6, slotIndex);
            ps.setString(7, invName);
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
