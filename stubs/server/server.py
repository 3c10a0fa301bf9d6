#!/usr/bin/env python3
# A stand-in for the travel app's server, written for the tests and the local start only:
# it is not the real service, and it talks to no real payment gateway and sends no SMS.
#
# Python 3 standard library only. It serves the app's made-up hosts over http (port 80) and
# https (port 443) on one address, SERVER_IP (default 127.0.0.1). At start it writes, into
# run/ beside this file: a hosts file and a self-signed certificate (both from the one list
# HOSTS), a PKCS12 trust store truststore.p12 (password changeit), and last, once both ports
# listen, server.pid (the readiness signal). SIGTERM or SIGINT stops it and removes server.pid.
#
# Conventions (see shared/notes/jobs-and-api.md §0 and §4): every API call is a POST; the
# per-request values arrive as HTTP headers whose values are raw UTF-8 bytes, the common values
# (ver, uid, token, seqnum, channel) form-encoded in the body. Every answer is HTTP 200 with
# {"code", "msg", "data"}: 200 success, 501 bad token, any other code a message for the user.
# The data lives in data/*.json; users, tokens, verify requests, orders and stock live in memory
# for the server's life.

import datetime
import hashlib
import hmac
import json
import math
import os
import re
import secrets
import signal
import socket
import ssl
import struct
import subprocess
import sys
import threading
import time
import traceback
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA_DIR = os.path.join(HERE, "data")
RUN_DIR = os.path.join(HERE, "run")
SERVER_IP = os.environ.get("SERVER_IP", "127.0.0.1")
HTTP_PORT, HTTPS_PORT = 80, 443

# The one host list: the hosts file and the certificate are both written from it.
H_HOME = "api.tour.example"              # home content, recommendations, city lookup
H_MOBILE = "mobile.tours.example"        # locations, hot search (http), unpaid count (https)
H_APP = "app.example"                    # search, search bar, version update
H_USER = "app.tourapp.example"           # verify code, login
H_DETAIL = "api.travel.example"          # product detail (https)
H_TRAVEL = "app.travel.example"          # calendar, create order, order list
H_SHOP = "app.shop.example"              # order detail, Gson shape (https)
H_PAY = "api.tourshop.example"           # order detail, JSON shape, pay, gateway notify (https)
H_SERVICE = "app.travel-service.example"  # cancel order (https)
H_WEB = "m.travel.example"               # agreement, banner pages, product share pages
H_IMG = "img.travel.example"             # placeholder images
H_DL = "dl.travel.example"               # the update APK
HOSTS = [H_HOME, H_MOBILE, H_APP, H_USER, H_DETAIL, H_TRAVEL, H_SHOP, H_PAY, H_SERVICE,
         H_WEB, H_IMG, H_DL]

PAY_WINDOW = 30 * 60          # seconds an unpaid order may be paid
RECOMMEND_PAGE_SIZE = 4
PRODUCT_PAGE_SIZE = 5
ORDER_PAGE_SIZE = 10
NATIONWIDE = "全国"
PHONE_RE = re.compile(r"^1\d{10}$")
EMAIL_RE = re.compile(r"^[^@\s]+@[^@\s]+\.[^@\s]+$")
TOOLS = {"plane", "train", "ship", "bus", "car", "speedboat"}
TYPE_NAMES = {"1": "跟团游", "2": "自由行"}
STATUS_STR = {"0": "待支付", "1": "已支付", "5": "已确认", "6": "已完成", "8": "待退款",
              "9": "已退款", "10": "已取消"}
PAY_NAMES = {"wxpay": "微信支付", "alipay": "支付宝"}
SIGN_KEY = secrets.token_bytes(32)   # signs the pay parameters; new at every start


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def ok(data, msg=""):
    return {"code": 200, "msg": msg, "data": data}


def num(x):
    """A price as a JSON number: whole values without a fraction."""
    x = round(float(x), 2)
    return int(x) if x.is_integer() else x


def img(name):
    return "https://%s/img/%s" % (H_IMG, name)


def unset(v):
    return v is None or v.strip() in ("", "null")


def to_int(v, default=None):
    try:
        return int(str(v).strip())
    except (TypeError, ValueError):
        return default


def load(name):
    with open(os.path.join(DATA_DIR, name), encoding="utf-8") as f:
        return json.load(f)


def epoch(day):
    """Local midnight of a date, in epoch seconds."""
    return int(time.mktime(day.timetuple()))


# ---------------------------------------------------------------- data and in-memory stores

class Store:
    def __init__(self):
        self.lock = threading.RLock()
        self.today = datetime.date.today()
        self.started = datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")
        self.cities = load("cities.json")
        self.home = load("home.json")
        self.filters = load("filters.json")
        self.version = load("version.json")
        pdata = load("products.json")
        self.common = pdata["common"]
        self.products = pdata["products"]
        self.by_id = {p["id"]: p for p in self.products}
        self.country = {c["id"]: c for c in self.filters["destinations"]}
        self.city = {c["id"]: c["title"] for d in self.filters["destinations"] for c in d["cities"]}
        self.special_title = {(g["enName"], v["id"]): v["title"]
                              for g in self.filters["special"] for v in g["list"]}
        # Calendar dates come from day offsets, so they never age.
        self.stock = {}   # product id -> "yyyyMMdd" -> trip id (str) -> seats left
        for p in self.products:
            p["_deps"] = {}
            self.stock[p["id"]] = {}
            for d in sorted(p["departures"], key=lambda d: d["offset"]):
                day = self.today + datetime.timedelta(days=d["offset"])
                key = day.strftime("%Y%m%d")
                p["_deps"][key] = dict(d, date=day)
                self.stock[p["id"]][key] = {str(t): n for t, n in d["stock"].items()}
        self.users = {}          # uid (str) -> user
        self.users_by_phone = {}
        self.verify = {}         # phone -> time the code was asked for
        self.orders = {}         # order id -> order, in creation order
        self.next_uid = 10001
        self.next_order = 1
        self.check()

    # Fails the start when the data files disagree with each other.
    def check(self):
        names = {c["n"] for c in self.cities["cities"]}
        problems = []
        for p in self.products:
            pid = p["id"]
            problems += ["product %s: departure city %s not in cities.json" % (pid, c)
                         for c in p["departure_cities"] if c not in names]
            if p["country"] not in self.country:
                problems.append("product %s: unknown country %s" % (pid, p["country"]))
            problems += ["product %s: unknown city id %s" % (pid, c)
                         for c in p["cities"] if c not in self.city]
            problems += ["product %s: unknown %s value %s" % (pid, k, v)
                         for k, vs in p["special"].items() for v in vs
                         if (k, v) not in self.special_title]
            trips = {str(pl["trip_id"]) for pl in p["plans"]}
            problems += ["product %s: beds_per_room < 1" % pid
                         for pl in p["plans"] if pl["beds_per_room"] < 1]
            problems += ["product %s: offset %s stock names unknown plans" % (pid, d["offset"])
                         for d in p["departures"] if set(d["stock"]) - trips]
        words = ([t["params"] for t in self.home["topicSpan"] + self.home["playPlan"]]
                 + [t["title"] for t in self.home["hotDestination"] + self.home["subHotDestination"]]
                 + self.home["hotSearch"]
                 + [b["keywords"] for b in self.home["slideShow"] if b["type"] == 3])
        problems += ["home keyword %s finds no product" % w for w in words
                     if not any(self.has_words(p, w) for p in self.products)]
        problems += ["banner product %s unknown" % b["product_id"]
                     for b in self.home["slideShow"] if b["type"] == 2 and b["product_id"] not in self.by_id]
        problems += ["hot/nearby city %s not in cities.json" % c for c in
                     self.cities["hot"] + list(self.cities["nearby"].values()) if c not in names]
        if problems:
            raise ValueError("data check failed: " + "; ".join(problems))

    def product(self, pid):
        p = self.by_id.get((pid or "").strip())
        if p is None:
            raise ApiError(404, "产品不存在或已下架")
        return p

    # --- product facts derived from the live stock
    def seats(self, p, key):
        return sum(self.stock[p["id"]][key].values())

    def bookable(self, p):
        """(date, departure) pairs with seats left, in date order."""
        return [(k, d) for k, d in p["_deps"].items() if self.seats(p, k) > 0]

    def from_price(self, p):
        deps = [d for _, d in self.bookable(p)] or list(p["_deps"].values())
        prices = [d["price"] + pl.get("extra", 0) for d in deps for pl in p["plans"]]
        return min(prices) if prices else 0

    def search_text(self, p):
        parts = [p["name"], p["title"], TYPE_NAMES.get(p["productType"], ""),
                 self.country[p["country"]]["name"]]
        parts += p["tags"] + p["keywords"] + [self.city[c] for c in p["cities"]]
        parts += [self.special_title[(k, v)] for k, vs in p["special"].items() for v in vs]
        return " ".join(parts).lower()

    def has_words(self, p, words):
        text = self.search_text(p)
        return all(w in text for w in words.lower().split())

    # --- orders
    def expire_orders(self):
        """Unpaid orders past their deadline are closed and give their seats back."""
        now = int(time.time())
        for o in self.orders.values():
            if o["status"] == "0" and now > o["last_pay_time"]:
                self.release(o)
                o["status"] = "10"

    def release(self, o):
        self.stock[o["product_id"]][o["key"]][o["trip_id"]] += o["adt_num"] + o["chd_num"]


STORE = None


def auth(p):
    """The user named by the body's uid + token (get-unpay-num also sends userId/accessToken)."""
    uid = p.get("uid")
    if unset(uid) or uid.strip() == "0":
        uid = p.get("userId")
    token = p.get("token")
    if unset(token):
        token = p.get("accessToken")
    user = STORE.users.get((uid or "").strip())
    if user is None or unset(token) or not hmac.compare_digest(user["token"], token.strip()):
        raise ApiError(501, "登录已失效，请重新登录")
    return user


def own_order(p, user, name="orderId"):
    o = STORE.orders.get((p.get(name) or "").strip())
    if o is None or o["user_id"] != user["id"]:
        raise ApiError(404, "订单不存在")
    return o


# ---------------------------------------------------------------- home (api.tour.example)

def api_topic_span(p):
    h = STORE.home
    slides = []
    for b in h["slideShow"]:
        params = {1: {"url": "http://%s%s" % (H_WEB, b.get("page", ""))},
                  2: {"product_id": b.get("product_id")},
                  3: {"keywords": b.get("keywords")}}[b["type"]]
        slides.append({"image": img(b["image"]), "type": b["type"], "params": params})
    tiles = lambda items: [dict(t, pic=img(t["pic"])) for t in items]
    return ok({"slideShow": slides, "topicSpan": tiles(h["topicSpan"]),
               "playPlan": tiles(h["playPlan"])})


def api_hot_destination(p):
    h = STORE.home
    return ok({"hotDestination": [{"title": d["title"], "pic": img(d["pic"])} for d in h["hotDestination"]],
               "subHotDestination": [{"title": d["title"]} for d in h["subHotDestination"]]})


def api_recommend(p):
    site = (p.get("citySite") or "").strip()
    nationwide = site in ("", "null", NATIONWIDE)
    page = max(1, to_int(p.get("page"), 1))
    chosen = [x for x in STORE.products
              if x["recommend"] and (nationwide or site in x["departure_cities"])]
    start = (page - 1) * RECOMMEND_PAGE_SIZE
    items = []
    for x in chosen[start:start + RECOMMEND_PAGE_SIZE]:
        cities = x["departure_cities"]
        where = site if not nationwide else (cities[0] if len(cities) == 1 else "多地")
        items.append({"productId": x["id"], "productTypeName": TYPE_NAMES[x["productType"]],
                      "departureName": where + "出发", "salePrice": num(STORE.from_price(x)),
                      "marketPrice": num(x["market_price"]), "productName": x["name"],
                      "image": img(x["image"]), "tags": [{"name": t} for t in x["tags"]]})
    return ok(items)


def city_value(c):
    return {"n": c["n"], "p": c["p"], "ps": c["ps"]}


def api_city_pname(p):
    name = (p.get("cityName") or "").strip()
    if not name:
        raise ApiError(400, "缺少城市名称")
    if len(name) > 1 and name.endswith("市"):
        name = name[:-1]
    by_name = {c["n"]: c for c in STORE.cities["cities"]}
    site = by_name.get(name) or by_name.get(STORE.cities["nearby"].get(name, ""))
    return ok(city_value(site or STORE.cities["nationwide"]))


# ---------------------------------------------------------------- mobile.tours.example

def api_all_locations(p):
    cities = sorted(STORE.cities["cities"], key=lambda c: c["p"])
    by_name = {c["n"]: c for c in cities}
    # The picker puts its own located-city group first, then the hot group (led by the
    # nationwide site, so it can be chosen again), then the letter groups.
    hot = [city_value(STORE.cities["nationwide"])] + [city_value(by_name[n]) for n in STORE.cities["hot"]]
    groups = {}
    for c in cities:
        groups.setdefault(c["p"][0].upper(), []).append(city_value(c))
    city_list = [{"name": k, "value": v} for k, v in sorted(groups.items())]
    return ok({"city_list": city_list, "hot_city_list": [{"name": "热门", "value": hot}],
               "city_all": [city_value(c) for c in cities]})


def api_destination_menu(p):
    return ok({"hotSearch": [{"name": n} for n in STORE.home["hotSearch"]]})


def api_unpay_num(p):
    user = auth(p)
    n = sum(1 for o in STORE.orders.values() if o["user_id"] == user["id"] and o["status"] == "0")
    return ok({"num": str(n)})


# ---------------------------------------------------------------- search (app.example)

def basic_match(x, p):
    ptype = (p.get("productType") or "").strip()
    if ptype in ("1", "2") and x["productType"] != ptype:
        return False
    tour = (p.get("tourType") or "").strip()
    if tour in ("0", "1") and x["tourType"] != tour:
        return False
    words = p.get("keyWords")
    return unset(words) or STORE.has_words(x, words)


def full_match(x, p):
    if not basic_match(x, p):
        return False
    country, city = p.get("destinationCountry"), p.get("destination")
    if not unset(country) and country.strip() != "0" and x["country"] != country.strip():
        return False
    if not unset(city) and city.strip() != "0" and city.strip() not in x["cities"]:
        return False
    days = p.get("tourDays")
    if not unset(days) and to_int(days) != x["days"]:
        return False
    start, end = to_int(p.get("departureStartTime"), 0), to_int(p.get("departureEndTime"), 0)
    if start > 0:
        end = end if end > 0 else 2 ** 62
        if not any(start <= epoch(d["date"]) <= end for _, d in STORE.bookable(x)):
            return False
    for group in STORE.filters["special"]:
        want = p.get(group["enName"])
        if not unset(want) and want.strip() not in x["special"].get(group["enName"], []):
            return False
    site = (p.get("citySite") or "").strip()
    return site in ("", "null", NATIONWIDE) or site in x["departure_cities"]


SORTS = {
    "price_asc": (lambda x: STORE.from_price(x), False),
    "price_desc": (lambda x: STORE.from_price(x), True),
    "days_asc": (lambda x: x["days"], False),
    "sales_desc": (lambda x: x["sales"], True),
}


def api_products(p):
    found = [x for x in STORE.products if full_match(x, p)]
    sort = (p.get("sort") or "").strip()
    if sort in SORTS:
        key, reverse = SORTS[sort]
        found.sort(key=key, reverse=reverse)
    elif not unset(sort):
        raise ApiError(400, "不支持的排序方式")
    page = max(1, to_int(p.get("page"), 1))
    page_count = max(1, math.ceil(len(found) / PRODUCT_PAGE_SIZE))
    rows = found[(page - 1) * PRODUCT_PAGE_SIZE:page * PRODUCT_PAGE_SIZE]
    return ok({"totalCount": len(found), "pageNumber": min(page, page_count), "pageCount": page_count,
               "list": [{"product_id": x["id"], "productType": x["productType"],
                         "productTypeName": TYPE_NAMES[x["productType"]], "productName": x["name"],
                         "salePrice": num(STORE.from_price(x)),
                         "departureCity": "、".join(x["departure_cities"]),
                         "image": img(x["image"]), "tags": x["tags"]} for x in rows]})


def api_search_bar(p):
    found = [x for x in STORE.products if basic_match(x, p)]
    destination = []
    for c in STORE.filters["destinations"]:
        mine = [x for x in found if x["country"] == c["id"]]
        if mine:
            ids = {i for x in mine for i in x["cities"]}
            destination.append({"name": c["name"], "enName": "",
                                "list": [{"id": c["id"], "title": "全部" + c["name"]}]
                                + [dict(t) for t in c["cities"] if t["id"] in ids]})
    time_groups = []
    days = sorted({x["days"] for x in found})
    if days:
        time_groups.append({"name": "行程天数", "list": [{"id": str(d), "title": "%d天" % d} for d in days]})
    months = sorted({(d["date"].year, d["date"].month) for x in found for _, d in STORE.bookable(x)})
    if months:
        entries = []
        for y, m in months:
            first = datetime.date(y, m, 1)
            nxt = datetime.date(y + m // 12, m % 12 + 1, 1)
            title = "%d月" % m if y == STORE.today.year else "%d年%d月" % (y, m)
            entries.append({"title": title, "departureStartTime": epoch(first),
                            "departureEndTime": epoch(nxt) - 1})
        time_groups.append({"name": "出发时间", "list": entries})
    special = []
    for g in STORE.filters["special"]:
        have = {v for x in found for v in x["special"].get(g["enName"], [])}
        values = [dict(v) for v in g["list"] if v["id"] in have]
        if values:
            special.append({"name": g["name"], "enName": g["enName"], "list": values})
    return ok({"destination": {"list": destination}, "time": {"list": time_groups},
               "special": {"list": special}, "sort": {"list": [dict(s) for s in STORE.filters["sort"]]}})


# ---------------------------------------------------------------- version update

def api_version_update(p):
    code = to_int(p.get("versionCode"))
    if code is None:
        raise ApiError(400, "缺少版本号")
    v = STORE.version
    newer = code < v["versionCode"]
    return ok({"isUpdate": newer, "force": newer and code < v["minVersionCode"],
               "versionName": v["versionName"], "versionCode": str(v["versionCode"]),
               "url": "http://%s/apk/%s" % (H_DL, v["apk"]), "message": v["message"]},
              "发现新版本" if newer else "已是最新版本")


# ---------------------------------------------------------------- sign-in (app.tourapp.example)

def api_verify_code(p):
    phone = (p.get("phoneNum") or "").strip()
    if not PHONE_RE.match(phone):
        raise ApiError(400, "请输入正确的手机号")
    if unset(p.get("verifyImageCode")):
        raise ApiError(400, "请输入图形验证码")
    STORE.verify[phone] = time.time()      # no SMS is sent
    return ok([], "验证码已发送")


def api_login(p):
    phone = (p.get("phoneNum") or "").strip()
    code = (p.get("verifyCode") or "").strip()
    if not PHONE_RE.match(phone):
        raise ApiError(400, "请输入正确的手机号")
    if phone not in STORE.verify:
        raise ApiError(400, "请先获取验证码")
    if not re.fullmatch(r"\d{6}", code):
        raise ApiError(400, "验证码错误")
    user = STORE.users_by_phone.get(phone)
    if user is None:
        user = {"id": STORE.next_uid, "phone": phone, "user_name": phone[:3] + "****" + phone[7:]}
        STORE.next_uid += 1
        STORE.users_by_phone[phone] = user
        STORE.users[str(user["id"])] = user
    user["token"] = secrets.token_hex(16)   # the previous token stops working
    return ok({"id": user["id"], "access_token": user["token"], "user_name": user["user_name"]}, "登录成功")


# ---------------------------------------------------------------- product detail and calendar

def section(title, value):
    return {"title": title, "value": value} if value else None


def flight_legs(legs, day):
    return [dict(leg, day_num=str(day), duration_day="第%d天" % day) for leg in legs]


def api_product_detail(p):
    x = STORE.product(p.get("productId"))
    pid, common, made = x["id"], STORE.common, STORE.started
    months = []
    for _, d in STORE.bookable(x):
        if str(d["date"].month) not in months:
            months.append(str(d["date"].month))
    basic = {"productId": pid, "share_url": "http://%s/share/product/%s.html" % (H_WEB, pid),
             "productType": x["productType"], "productTypeName": TYPE_NAMES[x["productType"]],
             "productName": x["name"], "productTitle": x["title"],
             "sale_price": num(STORE.from_price(x)), "base_price": num(x["market_price"]),
             "month": "、".join(months) or None, "sell_out": 0 if months else 1,
             "image": img(x["image"]), "tourType": x["tourType"],
             "tags": [{"tag_name": t} for t in x["tags"]],
             "departureCity": [{"name": c} for c in x["departure_cities"]],
             "destination": [{"name": STORE.city[c]} for c in x["cities"]],
             "organization": x.get("organization", common["organization"])}
    intro = []
    for part in x.get("introduce") or []:
        if part.get("pics"):
            intro.append({"type": part["type"], "content": None,
                          "content_pic": [{"img": img(n)} for n in part["pics"]]})
        else:
            intro.append({"type": part["type"], "content": part["content"], "content_pic": []})
    information = {"introduce": {"title": "产品介绍", "value": intro} if intro else None,
                   "light": section("产品亮点", x.get("light")),
                   "rule": section("退改政策", x.get("rule", common["rule"])),
                   "contain": section("费用包含", x.get("contain")),
                   "no_contain": section("费用不包含", x.get("no_contain")),
                   "prompt": section("出行提示", x.get("prompt")),
                   "notice": section("出行须知", x.get("notice", common["notice"])),
                   "mode": section("签约方式", x.get("mode", common["mode"]))}
    travel = []
    for i, day in enumerate(x.get("travel") or [], 1):
        ext = [{"type": "text", "content": day["content"], "content_pic": []}]
        if day.get("pic"):
            ext.append({"type": "pic", "content": None, "content_pic": [{"img": img(day["pic"])}]})
        travel.append({"id": "%s%02d" % (pid, i), "product_id": pid, "stay_hotel": day["stay_hotel"],
                       "breakfast": day["breakfast"], "lunch": day["lunch"], "dinner": day["dinner"],
                       "is_del": "0", "create_time": made, "update_time": made, "content_ext": ext,
                       "location": [{"type": "tools" if w in TOOLS else "location", "content": w}
                                    for w in day["location"]]})
    flights = None
    if x.get("flights"):
        flights = []
        for i, f in enumerate(x["flights"], 1):
            go, back = f["go"], f["back"]
            flights.append({"id": "%s%02d" % (pid, i), "product_id": pid, "flight_type": "1",
                            "inbound": "%s-%s" % (go[0]["departure_city"], go[-1]["arrive_city"]),
                            "outbound": "%s-%s" % (back[0]["departure_city"], back[-1]["arrive_city"]),
                            "is_del": "0", "create_time": made,
                            "inbound_ext": flight_legs(go, 1), "outbound_ext": flight_legs(back, x["days"])})
    hotels = None
    if x.get("hotels"):
        hotels = [{"id": "%s%02d" % (pid, i), "product_id": pid, "cn_name": h["cn_name"],
                   "en_name": h["en_name"], "level": h["level"], "bed": h["bed"], "room": h["room"],
                   "facility": h["facility"], "meals": h["meals"], "hotel_img": img(h["pic"]),
                   "is_del": "0", "max_person": "2", "create_time": made, "tel": h["tel"],
                   "cn_address": h["cn_address"], "en_address": h["en_address"],
                   "erp_hotel_no": "H%s%02d" % (pid, i)} for i, h in enumerate(x["hotels"], 1)]
    return ok({"basic": basic, "information": information, "travelInfo": travel or None,
               "flight": flights, "hotel": hotels})


def price_bean(x, key, plan, seq):
    d = x["_deps"][key]
    return {"id": seq, "price": str(num(d["price"] + plan.get("extra", 0))),
            "list_price": num(d["list_price"] + plan.get("extra", 0)),
            "child_price": num(d["child_price"]), "bed_price": num(plan["bed_price"]),
            "ious_price": 0, "beds_per_room": plan["beds_per_room"],
            "stock": STORE.stock[x["id"]][key][str(plan["trip_id"])],
            "sold": d["stock"][str(plan["trip_id"])] - STORE.stock[x["id"]][key][str(plan["trip_id"])],
            "book_before": plan["book_before"], "min": plan["min"], "max": plan["max"],
            "period": x["days"], "child_min": plan["child_min"], "child_max": plan["child_max"]}


def month_blocks(days):
    """[(key, stock, price)] in date order -> [{year, month, days:[{day, stock, price}]}]."""
    blocks = []
    for key, stock, price in days:
        y, m, d = key[:4], key[4:6], key[6:]
        if not blocks or (blocks[-1]["year"], blocks[-1]["month"]) != (y, m):
            blocks.append({"year": y, "month": m, "days": []})
        blocks[-1]["days"].append({"day": d, "stock": stock, "price": price})
    return blocks


def api_calendar(p):
    x = STORE.product(p.get("product_id"))
    keys = sorted(x["_deps"])
    details, seq = {}, 1
    for key in keys:
        beans = {}
        for plan in x["plans"]:
            beans[str(plan["trip_id"])] = price_bean(x, key, plan, seq)
            seq += 1
        open_beans = {t: b for t, b in beans.items() if b["stock"] > 0}
        # A plan without seats that day is left out, so the app disables it; a day without any
        # seats keeps all its plans, so the date never lacks a plan.
        details[key] = open_beans or beans
    top = [(k, sum(b["stock"] for b in details[k].values()),
            str(min(num(b["price"]) for b in details[k].values()))) for k in keys]
    plans = []
    for plan in x["plans"]:
        t = str(plan["trip_id"])
        plans.append({"trip_id": plan["trip_id"], "name": plan["name"], "calendar": month_blocks(
            [(k, STORE.stock[x["id"]][k][t], str(num(x["_deps"][k]["price"] + plan.get("extra", 0))))
             for k in keys])})
    return ok({"calendar": month_blocks(top), "plans": plans, "details": details})


# ---------------------------------------------------------------- orders

def api_create_order(p):
    user = auth(p)
    x = STORE.product(p.get("product_id"))
    plan = next((pl for pl in x["plans"] if str(pl["trip_id"]) == (p.get("trip_id") or "").strip()), None)
    if plan is None:
        raise ApiError(400, "请选择套餐")
    y, m, d = to_int(p.get("year")), to_int(p.get("month")), to_int(p.get("day"))
    key = "%04d%02d%02d" % (y, m, d) if None not in (y, m, d) else ""
    if key not in x["_deps"]:
        raise ApiError(400, "该日期不可预订，请重新选择出行日期")
    dep, trip = x["_deps"][key], str(plan["trip_id"])
    adults, children = to_int(p.get("adult_num")), to_int(p.get("child_num") or "0")
    if adults is None or children is None:
        raise ApiError(400, "请选择出行人数")
    if not plan["min"] <= adults <= plan["max"]:
        raise ApiError(400, "成人数需在%d至%d人之间" % (plan["min"], plan["max"]))
    if not plan["child_min"] <= children <= plan["child_max"]:
        raise ApiError(400, "儿童数需在%d至%d人之间" % (plan["child_min"], plan["child_max"]))
    name, phone, email = (p.get(k) or "" for k in ("contact_name", "contact_phone", "contact_email"))
    if not name.strip():
        raise ApiError(400, "请填写联系人姓名")
    if not PHONE_RE.match(phone.strip()):
        raise ApiError(400, "请填写正确的联系人手机号")
    if not EMAIL_RE.match(email.strip()):
        raise ApiError(400, "请填写正确的邮箱")
    ahead = (dep["date"] - datetime.date.today()).days
    if ahead < to_int(plan["book_before"], 0):
        raise ApiError(400, "该日期需提前%s天预订" % plan["book_before"])
    left = STORE.stock[x["id"]][key][trip]
    if adults + children > left:
        raise ApiError(409, "该日期已售罄" if left <= 0 else "余位不足，仅剩%d个名额" % left)
    # The app's own formula (SelectAdultAndChildNum.getTotalPrice), on the server's prices.
    price = dep["price"] + plan.get("extra", 0)
    rest = adults % plan["beds_per_room"]
    single = plan["beds_per_room"] - rest if rest else 0
    total = adults * price + children * dep["child_price"] + plan["bed_price"] * single
    STORE.stock[x["id"]][key][trip] = left - adults - children
    now = int(time.time())
    order_id = "%s%04d" % (time.strftime("%y%m%d%H%M", time.localtime(now)), STORE.next_order)
    STORE.next_order += 1
    STORE.orders[order_id] = {
        "order_id": order_id, "user_id": user["id"], "product_id": x["id"], "product_name": x["name"],
        "product_title": x["title"], "product_type": x["productType"],
        "product_type_str": TYPE_NAMES[x["productType"]], "image": x["image"], "trip_id": trip,
        "plan_name": plan["name"], "key": key, "date": dep["date"], "adt_num": adults,
        "chd_num": children, "total_price": num(total), "status": "0", "order_time": now,
        "last_pay_time": now + PAY_WINDOW, "payment": "",
        "contact": {"name": name.strip(), "phone_num": phone.strip(), "email": email.strip(),
                    "user_remark": p.get("contact_remark") or ""},
        "additional": [{"name": "单房差", "comment": "%d个空床位按每床位%s元补足" % (single, num(plan["bed_price"])),
                        "cost_price": num(plan["bed_price"]), "total_price": num(plan["bed_price"] * single),
                        "product_num": single}] if single else []}
    return ok({"order_sn": order_id}, "下单成功")


def api_order_list(p):
    user = auth(p)
    status = (p.get("status") or "0").strip()
    want = {"0": None, "1": "0", "2": "6"}
    if status not in want:
        raise ApiError(400, "订单状态参数错误")
    mine = [o for o in STORE.orders.values() if o["user_id"] == user["id"]
            and (want[status] is None or o["status"] == want[status])]
    mine.reverse()   # newest first (the store keeps creation order)
    page = max(1, to_int(p.get("pageNum"), 1))
    page_count = max(1, math.ceil(len(mine) / ORDER_PAGE_SIZE))
    now = int(time.time())
    rows = [{"order_id": o["order_id"], "product_name": o["product_name"], "order_status": o["status"],
             "status_str": STATUS_STR[o["status"]], "pay_status": "1" if o["status"] == "1" else "0",
             "order_type": o["product_type_str"], "product_type": o["product_type"],
             "img": img(o["image"]), "order_time": o["order_time"], "total_price": o["total_price"],
             "tour_date": o["date"].isoformat(), "last_pay_time": o["last_pay_time"], "server_time": now,
             "jump_url": "", "jump_order": False}
            for o in mine[(page - 1) * ORDER_PAGE_SIZE:page * ORDER_PAGE_SIZE]]
    return ok({"totalCount": len(mine), "pageNumber": min(page, page_count), "pageCount": page_count,
               "list": rows})


def api_order_detail(p):
    """One shape for both hosts: the Gson OrderDetail fields plus last_pay_time/server_time."""
    o = own_order(p, auth(p))
    return ok({
        "orderStatus": {"status": o["status"], "status_str": STATUS_STR[o["status"]]},
        "orderInfo": {"order_id": o["order_id"], "origin_date": o["date"].isoformat(),
                      "order_time": time.strftime("%Y-%m-%d %H:%M", time.localtime(o["order_time"])),
                      "chd_num": o["chd_num"], "adt_num": str(o["adt_num"]),
                      "total_price": o["total_price"], "payment": o["payment"],
                      "last_pay_time": o["last_pay_time"], "server_time": int(time.time()),
                      "plan_name": o["plan_name"]},
        "product": {"product_id": o["product_id"], "product_name": o["product_name"],
                    "product_title": o["product_title"], "product_type": o["product_type"],
                    "product_type_str": o["product_type_str"]},
        "contact": dict(o["contact"]),
        "passengers": [],
        "additional": [dict(a) for a in o["additional"]]})


def sign(text):
    return hmac.new(SIGN_KEY, text.encode("utf-8"), hashlib.sha256).hexdigest().upper()


def api_pay(p):
    user = auth(p)
    method = (p.get("pay_method") or "").strip()
    if method not in ("wxpay", "alipay"):
        raise ApiError(400, "请选择支付方式")
    o = own_order(p, user, "master_order_sn")
    if o["status"] != "0":
        raise ApiError(409, "订单%s，无法支付" % STATUS_STR[o["status"]])
    now = int(time.time())
    if now > o["last_pay_time"]:
        raise ApiError(409, "订单支付超时")
    # No gateway is called and nothing becomes paid: these are the fields the client reads. The
    # payment is noted as started with this method, so only its gateway's notify can confirm it.
    o["paying"] = method
    if method == "alipay":
        order = ('partner="stand-in",seller_id="stand-in",out_trade_no="%s",subject="%s",body="%s",'
                 'total_fee="%s",service="mobile.securitypay.pay",payment_type="1",'
                 '_input_charset="utf-8",it_b_pay="%dm"'
                 % (o["order_id"], o["product_name"], o["product_title"], o["total_price"],
                    max(1, (o["last_pay_time"] - now) // 60)))
        return ok({"sign": sign(order), "pay_info": {"order_special": quote(order, safe="")}})
    info = {"prepayid": "wx" + secrets.token_hex(14), "packageValue": "Sign=WXPay",
            "nonce_str": secrets.token_hex(16), "timestamp": str(now)}
    return ok({"sign": sign("&".join("%s=%s" % kv for kv in sorted(info.items()))), "pay_info": info})


def api_pay_notify(p):
    """The gateway's confirmation of a started payment. The app never calls it; a test or a
    person does, standing in for the gateway."""
    o = STORE.orders.get((p.get("master_order_sn") or "").strip())
    method = (p.get("pay_method") or "").strip()
    if o is None or o.get("paying") != method:
        raise ApiError(404, "支付不存在")
    if o["status"] != "0":
        raise ApiError(409, "订单%s，无法支付" % STATUS_STR[o["status"]])
    o["status"], o["payment"] = "1", PAY_NAMES[method]
    return ok({"order_id": o["order_id"], "status": "1", "status_str": STATUS_STR["1"]}, "success")


def api_cancel_order(p):
    o = own_order(p, auth(p))
    if o["status"] != "0":
        raise ApiError(409, "订单%s，无法取消" % STATUS_STR[o["status"]])
    STORE.release(o)
    o["status"] = "10"
    return ok({"order_id": o["order_id"], "status": "10", "status_str": STATUS_STR["10"]}, "订单已取消")


ROUTES = {
    (H_HOME, "/home/api/get-topic-span"): api_topic_span,
    (H_HOME, "/home/api/get-hot-destination"): api_hot_destination,
    (H_HOME, "/home/api/get-recommend-product"): api_recommend,
    (H_HOME, "/api-common/get-city-pname"): api_city_pname,
    (H_MOBILE, "/api-common/get-all-locations"): api_all_locations,
    (H_MOBILE, "/product/api-search/destination-menu"): api_destination_menu,
    (H_MOBILE, "/user/api-order/get-unpay-num"): api_unpay_num,
    (H_APP, "/product/api-search/get-products"): api_products,
    (H_APP, "/product/api-search/get-search-bar"): api_search_bar,
    (H_APP, "/api-common/version-update"): api_version_update,
    (H_USER, "/user/api-user/get-verify-code"): api_verify_code,
    (H_USER, "/user/api-user/login"): api_login,
    (H_DETAIL, "/product/api-product/render-product-detail"): api_product_detail,
    (H_TRAVEL, "/product/api-product/get-calendar-data"): api_calendar,
    (H_TRAVEL, "/order/api-tour/create-order"): api_create_order,
    (H_TRAVEL, "/user/api-order/get-order-list"): api_order_list,
    (H_SHOP, "/user/api-order/get-order-detail"): api_order_detail,
    (H_PAY, "/user/api-order/get-order-detail"): api_order_detail,
    (H_PAY, "/payment/index/pay"): api_pay,
    (H_PAY, "/payment/index/notify"): api_pay_notify,
    (H_SERVICE, "/user/api-order/cancel-order"): api_cancel_order,
}


# ---------------------------------------------------------------- placeholder files (GET)

def tiny_png():
    def chunk(kind, body):
        return (struct.pack(">I", len(body)) + kind + body
                + struct.pack(">I", zlib.crc32(kind + body) & 0xFFFFFFFF))
    rows = b"".join(b"\x00" + b"\x2e\x9c\xe0" * 8 for _ in range(8))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 8, 8, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


PNG = tiny_png()
APK = b"PK\x05\x06" + b"\x00" * 18   # an empty zip: a placeholder, not an installable APK


def page(title, *paragraphs):
    body = "".join("<p>%s</p>" % t for t in paragraphs)
    return ('<!DOCTYPE html>\n<!-- a placeholder page of the app\'s server stand-in -->\n'
            '<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
            '<title>%s</title></head><body><h1>%s</h1>%s</body></html>\n' % (title, title, body)).encode("utf-8")


def static_file(host, path):
    """(content type, bytes) for a GET, or None."""
    if host == H_IMG and re.fullmatch(r"/img/[\w.-]+\.png", path):
        return "image/png", PNG
    if host == H_DL and path == "/apk/" + STORE.version["apk"]:
        return "application/vnd.android.package-archive", APK
    if host != H_WEB:
        return None
    if path == "/about-us/sign_agreement.html":
        return "text/html; charset=utf-8", page(
            "网签协议", "本协议由旅游者与悦途旅行（组团社）在线签订，双方在平等自愿的基础上就旅游行程、服务标准、费用及违约责任达成一致。",
            "旅游者下单并完成支付即视为确认本协议及所选产品的行程单、费用说明与退改政策。",
            "组团社应按行程单约定提供服务；因不可抗力导致行程变更的，双方按相关法律法规处理。")
    banner_pages = {b.get("page") for b in STORE.home["slideShow"] if b["type"] == 1}
    if path in banner_pages:
        first = STORE.products[0]
        return "text/html; charset=utf-8", page(
            "夏日出游季", "精选海岛与古城线路限时特惠。",
            '<a href="javascript:goNative.goItineraryProductDetail(\'%s\')">%s</a>' % (first["id"], first["name"]))
    m = re.fullmatch(r"/share/product/(\w+)\.html", path)
    if m and m.group(1) in STORE.by_id:
        x = STORE.by_id[m.group(1)]
        return "text/html; charset=utf-8", page(x["name"], x["title"], "¥%s起" % num(STORE.from_price(x)))
    return None


# ---------------------------------------------------------------- HTTP plumbing

def header_text(v):
    """Header values arrive as raw UTF-8 bytes that http.server decoded as latin-1."""
    try:
        v = v.encode("latin-1").decode("utf-8")
    except UnicodeError:
        pass
    if re.search(r"%[0-9A-Fa-f]{2}", v):
        v = unquote(v)
    return v


class Params:
    """Each value from the request headers first, then the form body, then the query string."""
    def __init__(self, headers, body, query):
        self.headers = headers
        self.form = parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True)
        self.query = parse_qs(query, keep_blank_values=True)

    def get(self, name):
        v = self.headers.get(name)      # case-insensitive
        if v is not None:
            return header_text(v)
        for source in (self.form, self.query):
            if name in source:
                return source[name][0]
        return None


class Handler(BaseHTTPRequestHandler):
    server_version = "TravelAppStandIn/1.0"
    timeout = 30

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (time.strftime("%H:%M:%S"), fmt % args))

    def read_body(self):
        if "chunked" in (self.headers.get("Transfer-Encoding") or "").lower():
            parts = []
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    while self.rfile.readline() not in (b"\r\n", b"\n", b""):
                        pass
                    return b"".join(parts)
                parts.append(self.rfile.read(size))
                self.rfile.readline()
        n = to_int(self.headers.get("Content-Length"), 0)
        return self.rfile.read(n) if n > 0 else b""

    def host(self):
        return (self.headers.get("Host") or "").split(":")[0].strip().lower()

    def send(self, status, ctype, body, head=False):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.send_header("Connection", "close")
        self.end_headers()
        if not head:
            self.wfile.write(body)

    def do_POST(self):
        url = urlsplit(self.path)
        body = self.read_body()
        route = ROUTES.get((self.host(), url.path))
        if route is None:
            answer = {"code": 404, "msg": "接口不存在", "data": None}
        else:
            params = Params(self.headers, body, url.query)
            with STORE.lock:
                try:
                    STORE.expire_orders()
                    answer = route(params)
                except ApiError as e:
                    answer = {"code": e.code, "msg": e.msg, "data": None}
                except Exception:
                    traceback.print_exc()
                    answer = {"code": 500, "msg": "服务器开小差了，请稍后再试", "data": None}
        self.send(200, "application/json; charset=utf-8",
                  json.dumps(answer, ensure_ascii=False).encode("utf-8"))

    def do_GET(self, head=False):
        found = static_file(self.host(), urlsplit(self.path).path)
        if found is None:
            self.send(404, "text/plain; charset=utf-8", b"not found\n", head)
        else:
            self.send(200, found[0], found[1], head)

    def do_HEAD(self):
        self.do_GET(head=True)


class Server(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True


class TLSServer(Server):
    """The TLS handshake runs in the request's own thread, so a slow client blocks no one."""
    def __init__(self, address, handler, context):
        self.context = context
        super().__init__(address, handler)

    def finish_request(self, request, client_address):
        request.settimeout(Handler.timeout)
        try:
            conn = self.context.wrap_socket(request, server_side=True)
        except (ssl.SSLError, OSError) as e:
            sys.stderr.write("TLS handshake with %s failed: %s\n" % (client_address[0], e))
            return
        try:
            self.RequestHandlerClass(conn, client_address, self)
        finally:
            conn.close()


# ---------------------------------------------------------------- start and stop

def run_path(name):
    return os.path.join(RUN_DIR, name)


def write_run_files():
    """The hosts file, the certificate and the trust store, all from HOSTS."""
    with open(run_path("hosts"), "w") as f:
        f.write("# written by stubs/server/server.py (the app's server stand-in) at start\n")
        f.write("127.0.0.1 localhost %s\n" % socket.gethostname())
        for h in HOSTS:
            f.write("%s %s\n" % (SERVER_IP, h))
    san = ",".join(["DNS:" + h for h in HOSTS] + ["IP:" + SERVER_IP])
    cert, key, trust, stamp = (run_path(n) for n in ("cert.pem", "key.pem", "truststore.p12", "cert.san"))
    if all(os.path.exists(f) for f in (cert, key, trust, stamp)):
        with open(stamp) as f:
            if f.read() == san:
                return    # the same hosts and address: keep the certificate the JVM may trust
    for f in (cert, key, trust, stamp):
        if os.path.exists(f):
            os.remove(f)
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-sha256",
                    "-days", "3650", "-subj", "/O=Travel app server stand-in/CN=" + HOSTS[0],
                    "-addext", "subjectAltName=" + san, "-keyout", key, "-out", cert],
                   check=True, capture_output=True)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "travel-app-stand-in",
                    "-file", cert, "-keystore", trust, "-storetype", "PKCS12",
                    "-storepass", "changeit"], check=True, capture_output=True)
    with open(stamp, "w") as f:
        f.write(san)


def alive(pid):
    try:
        os.kill(pid, 0)
        return True
    except (OSError, ValueError):
        return False


def main():
    global STORE
    os.makedirs(RUN_DIR, exist_ok=True)
    pid_file, boot_file, error_file = run_path("server.pid"), run_path("server.boot"), run_path("server.error")
    if os.path.exists(error_file):
        os.remove(error_file)
    try:
        with open(pid_file) as f:
            old = int(f.read().strip())
        if old != os.getpid() and alive(old):
            msg = "a server of this checkout already runs (pid %d, %s)" % (old, pid_file)
            with open(error_file, "w") as f:
                f.write(msg + "\n")
            sys.exit("server.py: " + msg)
        os.remove(pid_file)
    except (OSError, ValueError):
        pass
    with open(boot_file, "w") as f:          # lets with_server.sh stop a server still starting
        f.write("%d\n" % os.getpid())
    servers = []
    try:
        STORE = Store()
        write_run_files()
        context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        context.load_cert_chain(run_path("cert.pem"), run_path("key.pem"))
        for port, make in ((HTTP_PORT, lambda: Server((SERVER_IP, HTTP_PORT), Handler)),
                           (HTTPS_PORT, lambda: TLSServer((SERVER_IP, HTTPS_PORT), Handler, context))):
            try:
                servers.append(make())
            except OSError as e:
                raise OSError("cannot listen on %s:%d (%s)" % (SERVER_IP, port, e.strerror or e)) from e
    except Exception as e:
        detail = e.stderr.decode(errors="replace").strip() if isinstance(e, subprocess.CalledProcessError) else ""
        msg = ("cannot start: %s %s" % (e, detail)).strip()
        with open(error_file, "w") as f:
            f.write(msg + "\n")
        for s in servers:
            s.server_close()
        os.remove(boot_file)
        sys.exit("server.py: " + msg)
    for s in servers:
        threading.Thread(target=s.serve_forever, daemon=True).start()
    with open(pid_file + ".tmp", "w") as f:
        f.write("%d\n" % os.getpid())
    os.replace(pid_file + ".tmp", pid_file)     # the readiness signal: both ports listen
    sys.stderr.write("server stand-in on %s: http %d, https %d, pid %d\n"
                     % (SERVER_IP, HTTP_PORT, HTTPS_PORT, os.getpid()))
    stop = threading.Event()
    signal.signal(signal.SIGTERM, lambda *_: stop.set())
    signal.signal(signal.SIGINT, lambda *_: stop.set())
    while not stop.wait(0.5):
        pass
    for s in servers:
        s.shutdown()
        s.server_close()
    for f in (pid_file, boot_file):
        if os.path.exists(f):
            os.remove(f)
    sys.stderr.write("server stand-in stopped\n")


if __name__ == "__main__":
    main()
