# Stand-in for the app's API server: serves the content database and the answers of myobfuscated.ApiService.
# Run: python3 server.py [port] [data folder]  (arguments only, as the start and the tests pass them; defaults 8765 and this folder).
# The folder holds schema.sql + data.sql (built once into the content database, served as database.zip) and settings.json
# (the database version, the ad settings and the other apps), read again on every request.
import io, json, os, sqlite3, struct, sys, zipfile, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PORT = int(sys.argv[1] if len(sys.argv) > 1 else 8765)
DATA = sys.argv[2] if len(sys.argv) > 2 else os.path.dirname(os.path.abspath(__file__))
KEY = 'local-test-key'
BASE = 'http://127.0.0.1:%d/' % PORT

# The content database, built in memory once and kept as the bytes of its file.
con = sqlite3.connect(':memory:')
for name in ('schema.sql', 'data.sql'):
    with open(os.path.join(DATA, name)) as f:
        con.executescript(f.read())
DB = con.serialize()


def database_zip():
    # database.zip with entry database.db, which carries the version that database_info reports.
    # The same settings give the same bytes (fixed entry date), so a download can be resumed.
    con = sqlite3.connect(':memory:')
    con.deserialize(DB)
    con.execute("REPLACE INTO ads_settings VALUES ('database_version', ?)", (settings()['database_version'],))
    con.commit()
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w') as z:
        z.writestr(zipfile.ZipInfo('database.db'), con.serialize(), zipfile.ZIP_DEFLATED)
    return buf.getvalue()


def rows(sql, as_lists=False):
    # Every value as text (null stays null): the app's Gson reads them as strings.
    con = sqlite3.connect(':memory:')
    con.deserialize(DB)
    cur = con.execute(sql)
    names = [d[0] for d in cur.description]
    out = [[None if v is None else str(v) for v in r] for r in cur]
    con.close()
    return out if as_lists else [dict(zip(names, r)) for r in out]


def settings():
    with open(os.path.join(DATA, 'settings.json')) as f:
        return json.load(f)


def png(name):
    # An 8x8 icon in one colour taken from the name.
    c = zlib.crc32(name.encode())
    raw = (b'\0' + bytes([c >> 16 & 255, c >> 8 & 255, c & 255]) * 8) * 8
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 8, 8, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def answer(path):
    if path == 'database_info':
        s = settings()
        return {'status': 'true', 'items': [{'downloadUrl': BASE + 'database.zip', 'version': s['database_version']}],
                'apps': [dict(a, url=BASE + a['url']) for a in s['apps']]}
    if path == 'ads':
        return {'status': 'true', 'items': [{'name': k, 'value': v} for k, v in settings()['ads'].items()]}
    if path == 'categories':
        return {'status': 'true', 'items': rows('SELECT * FROM main_category'), 'subItems': rows('SELECT * FROM sub_category')}
    if path == 'favorites':
        # Each favourite as an array: the 13 final_data columns, then its category's main_title.
        return {'status': 'true', 'items': rows("SELECT f.*, m.main_title FROM final_data f LEFT JOIN main_category m"
                                                 " ON f.main_id = m.main_id WHERE f.favorite != '0'", True)}
    if path == 'content':
        return {'status': 'true', 'items': rows('SELECT * FROM final_data')}
    return None


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind, headers=()):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        for h in headers:
            self.send_header(*h)
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path.strip('/')
        if path == 'database.zip':
            data = database_zip()
            # A resumed download asks for "Range: bytes=N-" and gets the rest of the file.
            rng = self.headers.get('Range', '')
            if not rng.startswith('bytes='):
                return self.send(200, data, 'application/zip', [('Accept-Ranges', 'bytes')])
            start = int(rng[6:].split('-')[0] or 0)
            if start >= len(data):
                return self.send(416, b'', 'application/zip', [('Content-Range', 'bytes */%d' % len(data))])
            return self.send(206, data[start:], 'application/zip',
                             [('Content-Range', 'bytes %d-%d/%d' % (start, len(data) - 1, len(data)))])
        if path.startswith('icons/') and path.endswith('.png'):
            return self.send(200, png(path[6:-4]), 'image/png')
        body = answer(path)
        if body is None:
            return self.send(404, b'not found', 'text/plain')
        if parse_qs(url.query).get('api_key') != [KEY]:
            body = {'status': 'false', 'items': []}
        self.send(200, json.dumps(body).encode(), 'application/json')


server = ThreadingHTTPServer(('127.0.0.1', PORT), Handler)
print('API server listening on %s (data: %s)' % (BASE, DATA), flush=True)
server.serve_forever()
