#!/usr/bin/env python3
"""A plain stand-in for Double Magic's game server, not the real one: it answers
the game's slots.aspx requests on localhost so that play against a server can be tried.

A request is slots.aspx?spin6~<user>~<session>~<command>~[<bet>~<coins>], amounts in cents.
"refresh" answers refresh-ok with the bets and the player's reel stops; "spin" draws its own
random stops, takes bet x coins from the user's credits (100.00 to start) and pays twice that
when two stops or more are alike: spin-win or spin-lose with the credits. A request it cannot
read gets refresh-error, or spin-error for a spin. Every reply echoes the game code, spin6.

Run: python3 stubs/game_server.py [port]   (8080 unless given; stubs/server.jad points there)
"""
import random
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import unquote

BETS = [25, 50, 100, 200, 500]
credits = {}
stops = {}


def answer(fields):
    if len(fields) < 4 or fields[0] != 'spin6' or fields[3] not in ('refresh', 'spin'):
        return 'refresh-error~Bad request~The server could not read the request.'
    user, command = fields[1], fields[3]
    balance = credits.setdefault(user, 10000)
    reels = stops.setdefault(user, [0, 0, 0])
    if command == 'refresh':
        return 'refresh-ok~%d~%s~%s~1' % (BETS[0], '~'.join(map(str, BETS)), '~'.join(map(str, reels)))
    try:
        bet, coins = int(fields[4]), int(fields[5])
    except (IndexError, ValueError):
        bet, coins = 0, 0
    if bet not in BETS or coins not in (1, 2):
        return 'spin-error~Bad bet~The server does not take that bet.'
    if bet * coins > balance:
        return 'spin-error~Out of credits~Your credits do not cover the bet.'
    reels[:] = [random.randrange(12) for _ in range(3)]
    win = 2 * bet * coins if len(set(reels)) < 3 else 0
    credits[user] = balance - bet * coins + win
    kind = 'spin-win~%d' % win if win else 'spin-lose'
    return '%s~%d~%s' % (kind, credits[user], '~'.join(map(str, reels)))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        body = ('spin6~' + answer(unquote(self.path.partition('?')[2]).split('~'))).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'text/plain')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    HTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
