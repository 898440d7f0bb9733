#!/usr/bin/env python3
"""Stand-in for the app's web API (its PHP server is not part of this project).

Answers GET /api.php?type=... on loopback, on the port of app.txt's appUrl, computing each answer
from a data file (default: data.json beside this file): category, tag, year and page filters,
text search, weekdays, rankings by hits, the home blocks, video details and the parse call
(type=jx) that a source with jxjson "ok" makes. /jx?url= sends a player on to the url (a parse
api without JSON) and /fx.html is the web tab's page.

    python3 stubs/server/api.py [data.json]
"""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
APP_TXT = os.path.join(HERE, "..", "..", "src", "main", "assets", "app.txt")
ALL = "全部"


def load(path, base=""):
    with open(path, encoding="utf-8") as f:
        return json.loads(f.read().replace("{base}", base))


class Api:
    def __init__(self, data, base):
        self.d, self.base = data, base
        self.vods = {v["vod_id"]: v for v in data["vods"]}

    def card(self, v, *extra):
        keys = ("vod_id", "vod_name", "vod_pic", "vod_remarks") + extra
        return {k: v[k] for k in keys}

    def cards(self, ids, *extra):
        return [self.card(self.vods[i], *extra) for i in ids]

    def block(self, b):
        out = {k: b[k] for k in ("switch", "layout", "gridnum", "title", "icon")}
        out["list"] = self.cards(b["ids"])
        return out

    def plays(self, v):
        plays = []
        for n, s in enumerate(self.d["sources"]):
            urls = "#".join("第%d集$%smedia/%d/%d/%d.mp4" % (e, self.base, v["vod_id"], n, e)
                            for e in range(1, v["eps"] + 1))
            plays.append({"name": s["name"], "urls": urls,
                          "jxapi": s["jxapi"], "jxjson": s["jxjson"]})
        return plays

    def answer(self, q):
        t, d = q.get("type", ""), self.d
        if t == "getDivAd":
            return d["divad"]
        if t == "getHome":
            h = d["home"]
            out = {"home_title": h["home_title"], "ant": h["ant"],
                   "home_lun": {"switch": h["lun_switch"], "list": self.cards(h["lun"])}}
            for k in ("home_tja", "home_tjb", "home_tjc"):
                out[k] = self.block(h[k])
            return out
        if t == "getsort":
            return {"list": [{"type_id": s["type_id"], "type_name": s["type_name"],
                              "tj_title": s["tj_title"], "tj_icon": s["tj_icon"],
                              "tj_list": self.cards(s["tj"]) if s["tj"] != "no" else "no",
                              "lun": self.cards(s["lun"]) if s["lun"] != "no" else "no",
                              "type_extend": {"class": s["class"], "year": s["year"]}}
                             for s in d["sorts"]]}
        if t == "getvod":
            tag, year = q.get("tag", ALL), q.get("year", ALL)
            hits = [v for v in d["vods"] if str(v["type_id"]) == q.get("type_id")
                    and tag in (ALL, v["tag"]) and year in (ALL, v["year"])]
            page, size = int(q.get("page", "1")), d["pagesize"]
            return {"list": [self.card(v) for v in hits[(page - 1) * size:page * size]]}
        if t == "getWeekVod":
            return {"visible": d["week_visible"],
                    "list": [self.card(v) for v in d["vods"] if str(v["week"]) == q.get("wekid")]}
        if t == "getPhb":
            p = d["phb"]
            data = []
            for tab in p["tabs"]:
                vods = [v for v in d["vods"] if tab["type_id"] in (0, v["type_id"])]
                vods.sort(key=lambda v: -v["hits"])
                data.append({"type_name": tab["type_name"],
                             "list": [self.card(v, "vod_blurb") for v in vods[:p["size"]]]})
            return {"visible": p["visible"], "data": data}
        if t in ("getFx", "getver"):
            return d[t]
        if t == "getsearch":
            text = q.get("text", "").strip()
            return {"list": [self.card(v, "vod_blurb") for v in d["vods"]
                             if text and (text in v["vod_name"] or text in v["vod_blurb"])]}
        if t == "getvodinfo":
            v = self.vods.get(int(q.get("vod_id", "0") or 0))
            if v is None:
                return {"code": 404, "msg": "no such video"}
            return dict(self.card(v, "vod_blurb"), play=self.plays(v))
        if t == "jx":
            return {"code": 200, "url": q.get("url", "")}
        return {"code": 400, "msg": "unknown type"}


def serve(data_path, port):
    base = "http://127.0.0.1:%d/" % port
    api = Api(load(data_path, base), base)

    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlparse(self.path)
            if url.path == "/jx":  # a parse api without JSON: sends the player on to the url
                self.send_response(302)
                self.send_header("Location", parse_qs(url.query).get("url", [""])[0])
                self.end_headers()
                return
            if url.path == "/fx.html":  # the web tab's page
                self.reply("text/html", api.d["fx_page"])
                return
            if url.path != "/api.php":
                self.send_error(404)
                return
            q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
            self.reply("application/json", json.dumps(api.answer(q), ensure_ascii=False))

        def reply(self, kind, text):
            body = text.encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", kind + "; charset=utf-8")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("API stand-in on http://127.0.0.1:%d/api.php" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    port = urlparse(load(APP_TXT)["appUrl"]).port
    serve(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "data.json"), port)
