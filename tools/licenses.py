#!/usr/bin/env python3
"""Writes src/main/assets/licenses.json, the dependency report the licences screen reads
(GetDependenciesReport): one entry per library of tools/flat-list.txt with the name, author,
licence and url of the library's POM in the local Maven repository. Rerun after resolve.py."""
import json, os, sys
import xml.etree.ElementTree as ET

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
repo = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))


def text(pom, path):
    """The text at a slash path of POM elements, whatever the POM's namespace."""
    ns = pom.tag[:pom.tag.index("}") + 1] if pom.tag.startswith("{") else ""
    value = pom.findtext("/".join(ns + part for part in path.split("/")))
    # a value made from Maven properties (${project.artifactId}) is not a name
    return value.strip() if value and value.strip() and "${" not in value else None


entries = []
for line in open(os.path.join(root, "tools", "flat-list.txt")):
    parts = line.strip().split(":")
    if len(parts) < 3:
        continue
    group, artifact, version = parts[:3]
    path = os.path.join(repo, *group.split("."), artifact, version, f"{artifact}-{version}.pom")
    pom = ET.parse(path).getroot() if os.path.exists(path) else None
    entries.append({
        "name": (pom is not None and text(pom, "name")) or f"{group}:{artifact}",
        "author": pom is not None and (text(pom, "organization/name") or text(pom, "developers/developer/name")) or None,
        "license": pom is not None and text(pom, "licenses/license/name") or None,
        "url": pom is not None and text(pom, "url") or None,
    })
out = os.path.join(root, "src", "main", "assets", "licenses.json")
os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, "w") as f:
    json.dump(entries, f, indent=1)
    f.write("\n")
print(f"{len(entries)} libraries -> {out}", file=sys.stderr)
