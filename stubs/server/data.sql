-- Sample content for database.db. Categories 1 and 2 have sub-categories; category 3 has none,
-- so its items sit under sub_id '1'. final_data.final_data holds a web link for items 5, 15, 25 ...
INSERT INTO main_category VALUES
 ('1', 'Getting Started', 'First steps and basics', 'Basics', '', 1),
 ('2', 'Tips', 'Short practical tips', 'Tips and tricks', '', 2),
 ('3', 'Notes', 'Loose notes without sub-categories', 'Notes', '', 3);

INSERT INTO sub_category VALUES
 ('11', '1', 'Lessons', 'Step by step lessons', 'Lessons', '', 1),
 ('12', '1', 'Questions', 'Common questions', 'Questions', '', 2),
 ('21', '2', 'Daily Tips', 'One tip a day', 'Daily', '', 3),
 ('22', '2', 'Shortcuts', 'Time savers', 'Shortcuts', '', 4);

-- 79 items: 1-60 in 1/11, 61-65 in 1/12, 66-70 in 2/21, 71-73 in 2/22, 74-79 in 3/1.
INSERT INTO final_data
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 79)
SELECT x, x,
 CASE WHEN x <= 65 THEN '1' WHEN x <= 73 THEN '2' ELSE '3' END,
 CASE WHEN x <= 60 THEN '11' WHEN x <= 65 THEN '12' WHEN x <= 70 THEN '21' WHEN x <= 73 THEN '22' ELSE '1' END,
 'Item ' || x, 'Header ' || x, '',
 '<p>Item ' || x || ' is a sample entry with <b>bold</b> and <i>italic</i> text.</p>',
 CASE WHEN x % 3 = 0 THEN 'Demo ' || x ELSE '' END,
 CASE WHEN x % 2 = 0 THEN 'Extra ' || x ELSE '' END,
 CASE WHEN x % 10 = 5 THEN 'https://example.com/items/' || x ELSE '' END, '1', '0'
FROM n;

INSERT INTO more_info VALUES
 (1, 'app', '1', 'Sample Developer', 'developer@example.com', 'https://example.com/privacy',
  'Sample Reader', 'com.example.samplereader', '<p>A small reader app. <b>Free</b> to try.</p>');

INSERT INTO more_apps VALUES
 (1, 'Sample Notes', 'Sample Notes', 'app', 'iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEUlEQVR4nGNQnPYZjhiI4wAAp3IaoaELPw4AAAAASUVORK5CYII=', 'com.example.samplenotes', 'Keep short notes.', '1'),
 (2, 'Sample Timer', 'Sample Timer', 'app', 'iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGPwWR8ARwzEcQAZ8hSxg0OWTAAAAABJRU5ErkJggg==', 'com.example.sampletimer', 'A simple kitchen timer.', '1');

-- Keys read by AppDatabase. own_ads_status: "1" shows the own banner and makes "more apps" a
-- store search by developer_name; "0" hides it and opens the in-app list. *_enabled: "1"/"0".
-- app_id: a number kept as text. interstitial_interval: an ad is offered every (interval + 3) clicks.
INSERT INTO ads_settings VALUES
 ('developer_name', 'Sample Developer'),
 ('facebook_page_id', 'page/100000000000001'),
 ('own_ads_status', '1'),
 ('app_id', '1'),
 ('interstitial_interval', '2'),
 ('admob_enabled', '0'),
 ('facebook_enabled', '0'),
 ('admob_banner_id', ''),
 ('admob_interstitial_id', ''),
 ('admob_native_id', ''),
 ('facebook_interstitial_id', ''),
 ('facebook_banner_id', ''),
 ('facebook_native_id', ''),
 ('ironsource_app_key', ''),
 ('database_version', '1');
