-- Content database (database.db) served zipped by server.py; read by myobfuscated.AppDatabase.
CREATE TABLE main_category (
    main_id TEXT PRIMARY KEY,
    main_title TEXT,
    main_description TEXT,
    main_header TEXT,
    main_image TEXT,
    main_manual_id INTEGER
);
CREATE TABLE sub_category (
    sub_id TEXT PRIMARY KEY,
    main_id TEXT,
    sub_title TEXT,
    sub_description TEXT,
    sub_header TEXT,
    sub_image TEXT,
    sub_manual_id INTEGER
);
CREATE TABLE final_data (
    final_id INTEGER PRIMARY KEY,
    final_manual_id INTEGER,
    main_id TEXT,
    sub_id TEXT,
    final_title TEXT,
    final_header TEXT,
    final_image TEXT,
    final_description TEXT,
    final_demo TEXT,
    final_extra TEXT,
    final_data TEXT,
    final_status TEXT,
    favorite TEXT DEFAULT '0'
);
-- Read by index: 2 own status ("1" on, "0" off), 6 app title, 7 package name, 8 HTML description.
CREATE TABLE more_info (
    info_id INTEGER PRIMARY KEY,
    info_type TEXT,
    own_status TEXT,
    developer_name TEXT,
    developer_email TEXT,
    privacy_url TEXT,
    app_title TEXT,
    package_name TEXT,
    description TEXT
);
CREATE TABLE more_apps (
    id INTEGER PRIMARY KEY,
    name TEXT,
    title TEXT,
    type TEXT,
    image TEXT,
    package_name TEXT,
    description TEXT,
    status TEXT
);
-- Ad and app settings as name/value pairs (keys listed in data.sql).
CREATE TABLE ads_settings (
    name TEXT PRIMARY KEY,
    value TEXT
);
