# Stand-in for the app's config, data and registration servers, which can't be had. It serves
#   /data/AppInfo.json  the config: data/config.json plus each data set's version, the modification
#                       time (ms) of the data file it is built from,
#   /app/PlayerBasic14.zip, PlayerPro14.zip, Ti14Free.zip, Ti14Pro.zip  built on each request from
#                       data/players_basic.json, players_pro.json and prices.json: one JSON array
#                       entry of PlayerRecord or PlayerExtra objects (the Java field names),
#   /Reg/IsRegistered?email=, R?email=&password=..., U?email=  answering 1 or 0 from the
#                       registrations it keeps in memory; R, which carries the password, only
#                       over TLS.
# Start it with start.sh: python3 server.py HTTP_PORT HTTPS_PORT CERT_FILE KEY_FILE
import io
import json
import os
import ssl
import sys
import threading
import time
import zipfile
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data')
DAY_MS = 86400000

registrations = {}
registrations_lock = threading.Lock()


def read_data(name):
	"""The file's rows as objects keyed by its column names, and the file's version."""
	path = os.path.join(DATA, name)
	with open(path, encoding='utf-8') as f:
		table = json.load(f)
	rows = [dict(zip(table['columns'], row)) for row in table['rows']]
	return rows, int(os.path.getmtime(path) * 1000)


def players(name):
	rows = read_data(name)[0]
	for row in rows:
		# The birthday (Birthday) is written as a date.
		birthday = datetime.strptime(row['updatedAt'], '%Y-%m-%d').replace(tzinfo=timezone.utc)
		row['updatedAt'] = int(birthday.timestamp() * 1000)
	return rows


def prices(free):
	rows = read_data('prices.json')[0]
	now = int(time.time() * 1000)
	for row in rows:
		# A price's age in days gives its LastUpdate, so fresh prices stay fresh.
		row['timestamp'] = now - row.pop('ageDays') * DAY_MS
	if free:
		basic = set(row['playerId'] for row in players('players_basic.json'))
		rows = [row for row in rows if row['extraId'] in basic]
	return rows


def app_info():
	with open(os.path.join(DATA, 'config.json'), encoding='utf-8') as f:
		config = json.load(f)
	del config['about']
	config['playerBasicVersion'] = read_data('players_basic.json')[1]
	config['playerProVersion'] = read_data('players_pro.json')[1]
	config['tiFreeVersion'] = config['timestamp'] = read_data('prices.json')[1]
	return config


ZIPS = {
	'PlayerBasic14': lambda: players('players_basic.json'),
	'PlayerPro14': lambda: players('players_pro.json'),
	'Ti14Free': lambda: prices(True),
	'Ti14Pro': lambda: prices(False),
}


def zipped(name, rows):
	buffer = io.BytesIO()
	with zipfile.ZipFile(buffer, 'w', zipfile.ZIP_DEFLATED) as archive:
		archive.writestr(name + '.json', json.dumps(rows))
	return buffer.getvalue()


def register(query):
	"""1 when the e-mail is now registered with this password, 0 when it is missing or taken."""
	email = query.get('email', [''])[0]
	password = query.get('password', [''])[0]
	if '@' not in email or not password:
		return 0
	with registrations_lock:
		known = registrations.setdefault(email, password)
	return 1 if known == password else 0


class Handler(BaseHTTPRequestHandler):

	def do_GET(self):
		url = urlsplit(self.path)
		query = parse_qs(url.query)
		email = query.get('email', [''])[0]
		name = os.path.splitext(os.path.basename(url.path))[0]
		if url.path == '/data/AppInfo.json':
			self.answer('application/json', json.dumps(app_info()).encode('utf-8'))
		elif url.path.startswith('/app/') and url.path.endswith('.zip') and name in ZIPS:
			self.answer('application/zip', zipped(name, ZIPS[name]()))
		elif url.path in ('/Reg/IsRegistered', '/Reg/U'):
			with registrations_lock:
				self.answer('text/plain', b'1' if email in registrations else b'0')
		elif url.path == '/Reg/R' and isinstance(self.connection, ssl.SSLSocket):
			self.answer('text/plain', str(register(query)).encode('ascii'))
		else:
			self.send_error(404)

	def answer(self, content_type, body):
		self.send_response(200)
		self.send_header('Content-Type', content_type)
		self.send_header('Content-Length', str(len(body)))
		self.end_headers()
		self.wfile.write(body)


def main(http_port, https_port, cert_file, key_file):
	plain = ThreadingHTTPServer(('', int(http_port)), Handler)
	secure = ThreadingHTTPServer(('', int(https_port)), Handler)
	context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
	context.load_cert_chain(cert_file, key_file)
	secure.socket = context.wrap_socket(secure.socket, server_side=True)
	threading.Thread(target=secure.serve_forever, daemon=True).start()
	plain.serve_forever()


if __name__ == '__main__':
	main(*sys.argv[1:5])
