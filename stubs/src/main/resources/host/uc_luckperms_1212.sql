-- Stand-in for the old LuckPerms database of the network (uc_luckperms_1212) that /rendrepokemon* reads;
-- only the columns its queries use. The host runs this at start; rows are added by hand (see README).
CREATE DATABASE IF NOT EXISTS uc_luckperms_1212;
CREATE TABLE IF NOT EXISTS uc_luckperms_1212.uc_luckperms_1212players (
    uuid VARCHAR(36) PRIMARY KEY,
    username VARCHAR(16) NOT NULL
);
CREATE TABLE IF NOT EXISTS uc_luckperms_1212.uc_luckperms_1212user_permissions (
    id INT AUTO_INCREMENT PRIMARY KEY,
    uuid VARCHAR(36) NOT NULL,
    permission VARCHAR(200) NOT NULL,
    value TINYINT(1) NOT NULL DEFAULT 1,
    expiry BIGINT NOT NULL DEFAULT 0
);
