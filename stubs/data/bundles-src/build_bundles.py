#!/usr/bin/env python3
"""Rebuilds the market bundles of the backend stub's data folder.

Each folder bundles-src/<code>/ (menu.json, <language>.strings) becomes the zip <data>/<code>.bundle,
served at GET /<code>.bundle (market.bundle.url.template). Entries are stored in name order with a
fixed date, so an unchanged source gives the same bytes. The md5 of each bundle is written as the
"checksum" of the language with that code in <data>/languages-ebusinessdev.json and in the app's
fallback asset src/main/assets/markets.json. The app's vg texts asset texts_en_CA.json is copied to the
other locale's asset texts_en_US.json and to the stand-in's POST /vg-text answer vg-text.post.json.
"""
import hashlib
import json
import os
import shutil
import zipfile

SRC = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.dirname(SRC)
MARKET_LISTS = [
    os.path.join(DATA, "languages-ebusinessdev.json"),
    os.path.join(DATA, "..", "..", "src", "main", "assets", "markets.json"),
]
TEXTS = os.path.join(DATA, "..", "..", "src", "main", "assets", "vgTexts")


def build(code):
    folder = os.path.join(SRC, code)
    target = os.path.join(DATA, code + ".bundle")
    with zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as bundle:
        for name in sorted(os.listdir(folder)):
            path = os.path.join(folder, name)
            if os.path.isfile(path):
                info = zipfile.ZipInfo(name, date_time=(2026, 12, 1, 0, 0, 0))
                info.compress_type = zipfile.ZIP_DEFLATED
                info.external_attr = 0o644 << 16
                with open(path, "rb") as source:
                    bundle.writestr(info, source.read())
    with open(target, "rb") as built:
        return hashlib.md5(built.read()).hexdigest()


def set_checksums(checksums):
    for path in MARKET_LISTS:
        if not os.path.isfile(path):
            continue
        with open(path, encoding="utf-8") as f:
            markets = json.load(f)
        for market in markets.get("markets", []):
            for language in market.get("languages", []):
                if language.get("code") in checksums:
                    language["checksum"] = checksums[language["code"]]
        with open(path, "w", encoding="utf-8") as f:
            json.dump(markets, f, indent=2, ensure_ascii=False)
            f.write("\n")


def main():
    checksums = {}
    for code in sorted(os.listdir(SRC)):
        if os.path.isdir(os.path.join(SRC, code)):
            checksums[code] = build(code)
            print(code + ".bundle", checksums[code])
    set_checksums(checksums)
    for copy in [os.path.join(TEXTS, "texts_en_US.json"), os.path.join(DATA, "vg-text.post.json")]:
        shutil.copyfile(os.path.join(TEXTS, "texts_en_CA.json"), copy)


if __name__ == "__main__":
    main()
